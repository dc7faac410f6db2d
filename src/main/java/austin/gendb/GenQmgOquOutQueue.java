/*
 * Holds one out-queue record as plain fields with getters and setters. Both constructors first
 * call initFields, which sets the ids and retry counters to -1 and the text fields to empty
 * strings and leaves the two dates null; the full constructor then overwrites every field. docPath
 * and status go through StringUtils length checks, 4000 and 1000 respectively, in both the setters
 * and the full constructor.
 */
package austin.gendb;

import austin.util.StringUtils;

import java.util.Date;

/**
 * Implements Cloneable so that clone can delegate to Object.clone.
 */
public class GenQmgOquOutQueue implements Cloneable
{
  ///////////////////////////////////////////////////////////////////////////
  /// Object variables.
  ///////////////////////////////////////////////////////////////////////////

  public static final GenQmgOquOutQueue[] EMPTY_ARRAY =
    new GenQmgOquOutQueue[]{};

  protected int m_outId;
  protected int m_cmpId;
  protected int m_qId;
  protected String m_docPath;
  /**
   * The Date fields keep the caller's object reference, so later changes to that Date show through
   * here.
   */
  protected Date m_inTime;
  protected Date m_outTime;
  protected String m_status;
  protected int m_retryCount;
  protected int m_retryTime;

  ///////////////////////////////////////////////////////////////////////////
  /// Getters and setters.
  ///////////////////////////////////////////////////////////////////////////

  public int getOutId()
  {
    return m_outId;
  }

  public void setOutId(int outId)
  {
    m_outId = outId;
  }

  public int getCmpId()
  {
    return m_cmpId;
  }

  public void setCmpId(int cmpId)
  {
    m_cmpId = cmpId;
  }

  public int getQId()
  {
    return m_qId;
  }

  public void setQId(int QId)
  {
    m_qId = QId;
  }

  public String getDocPath()
  {
    return m_docPath;
  }

  public void setDocPath(String docPath)
  {
    m_docPath = docPath;
    // Applies the same 4000 limit as the constructor, but without the checkString step the
    // constructor runs first.
    m_docPath = StringUtils.checkStringLength(m_docPath, 4000);
  }

  public Date getInTime()
  {
    return m_inTime;
  }

  public void setInTime(Date inTime)
  {
    m_inTime = inTime;
  }

  public Date getOutTime()
  {
    return m_outTime;
  }

  public void setOutTime(Date outTime)
  {
    m_outTime = outTime;
  }

  public String getStatus()
  {
    return m_status;
  }

  public void setStatus(String status)
  {
    m_status = status;
    // Uses the 1000 limit, matching the constructor.
    m_status = StringUtils.checkStringLength(m_status, 1000);
  }

  public int getRetryCount()
  {
    return m_retryCount;
  }

  public void setRetryCount(int retryCount)
  {
    m_retryCount = retryCount;
  }

  public int getRetryTime()
  {
    return m_retryTime;
  }

  public void setRetryTime(int retryTime)
  {
    m_retryTime = retryTime;
  }

  ///////////////////////////////////////////////////////////////////////////
  /// Dumping the instance in a human readable form.
  ///
  /// @see java.lang.Object#toString()
  ///////////////////////////////////////////////////////////////////////////

  public String toString()
  {
    // After the no-argument constructor the two dates print as null, since initFields does not set
    // them.
    StringBuffer sb = new StringBuffer("<== object 'GenQmgOquOutQueue'\n");

    sb.append("    m_outId = '");
    sb.append(m_outId);
    sb.append("'\n    m_cmpId = '");
    sb.append(m_cmpId);
    sb.append("'\n    m_qId = '");
    sb.append(m_qId);
    sb.append("'\n    m_docPath = '");
    sb.append(m_docPath);
    sb.append("'\n    m_inTime = '");
    sb.append(m_inTime);
    sb.append("'\n    m_outTime = '");
    sb.append(m_outTime);
    sb.append("'\n    m_status = '");
    sb.append(m_status);
    sb.append("'\n    m_retryCount = '");
    sb.append(m_retryCount);
    sb.append("'\n    m_retryTime = '");
    sb.append(m_retryTime);
    sb.append("'\n==>\n");

    return (sb.toString());
  }

  ///////////////////////////////////////////////////////////////////////////
  /// Return an object copy - adds support for Cloneable interface
  ///
  /// @see java.lang.Object#clone()
  ///////////////////////////////////////////////////////////////////////////

  public Object clone() throws CloneNotSupportedException
  {
    // Object.clone copies fields shallowly, so the copy shares both Date objects with the
    // original.
    return super.clone();
  }

  ///////////////////////////////////////////////////////////////////////////
  /// Constructors/initializers.
  ///////////////////////////////////////////////////////////////////////////

  private final void initFields()
  {
    m_outId = -1;
    m_cmpId = -1;
    m_qId = -1;
    m_docPath = "";
    m_status = "";
    m_retryCount = -1;
    m_retryTime = -1;
  }

  public GenQmgOquOutQueue()
  {
    initFields();
  }

  public GenQmgOquOutQueue(
    int outId,
    int cmpId,
    int QId,
    String docPath,
    Date inTime,
    Date outTime,
    String status,
    int retryCount,
    int retryTime)
  {
    initFields();

    m_outId = outId;
    m_cmpId = cmpId;
    m_qId = QId;
    // checkString with an empty default runs first, then the length check; the setter does only
    // the second step.
    m_docPath = StringUtils.checkStringLength(StringUtils.checkString(docPath,
      ""), 4000);
    m_inTime = inTime;
    m_outTime = outTime;
    m_status = StringUtils.checkStringLength(StringUtils.checkString(status,
      ""), 1000);
    m_retryCount = retryCount;
    m_retryTime = retryTime;
  }
}
