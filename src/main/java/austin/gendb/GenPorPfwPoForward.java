/*
 * Holds one forwarding row made of a company id and two text fields, emails and urlFwd; both text
 * fields pass through StringUtils.checkStringLength with 2000, the varchar2 size declared for them
 * by GenPorPfwPoForwardTable.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenPorPfwPoForward
  implements Cloneable
{

  /**
   * GenPorPfwPoForwardTable passes this zero-length array to toArray so its result arrays have
   * this element type.
   */
  public final static GenPorPfwPoForward[] EMPTY_ARRAY = new GenPorPfwPoForward[0];

  protected int m_companyId;
  protected String m_emails;
  protected String m_urlFwd;

  public int getCompanyId() { return m_companyId; }
  public void setCompanyId(int p_intNewValue) { m_companyId = p_intNewValue; }
  public String getEmails() { return m_emails; }
  public void setEmails(String p_strNewValue) { m_emails = StringUtils.checkStringLength(p_strNewValue, 2000); }
  public String getUrlFwd() { return m_urlFwd; }
  public void setUrlFwd(String p_strNewValue) { m_urlFwd = StringUtils.checkStringLength(p_strNewValue, 2000); }


  public String toString()
  {
    StringBuffer sbBuf = new StringBuffer();
    sbBuf.append("<== object 'GenPorPfwPoForward'").append("\n");
    sbBuf.append("    m_companyId = '").append(m_companyId).append("'\n");
    sbBuf.append("    m_emails = '").append(m_emails).append("'\n");
    sbBuf.append("    m_urlFwd = '").append(m_urlFwd).append("'\n");
    sbBuf.append("==>").append("\n");

    return sbBuf.toString();
  }


  /**
   * A shallow copy from Object.clone, which is allowed because the class implements Cloneable; the
   * copy shares the String references, and strings are immutable.
   */
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }

  private void initFields()
  {
     // -1 and "" match the default constants GenPorPfwPoForwardTable uses for SQL NULL.
     m_companyId = -1;
     m_emails = "";
     m_urlFwd = "";
  }
  public GenPorPfwPoForward() { initFields(); }
  public GenPorPfwPoForward(
      int p_companyId, String p_emails, String p_urlFwd)
  {
    initFields();
    m_companyId = p_companyId;
    // The constructor runs each string through StringUtils.checkString with "" before the length
    // check, a step the setters do not take.
    p_emails = StringUtils.checkString(p_emails, "");
    m_emails  = StringUtils.checkStringLength(p_emails, 2000);
    p_urlFwd = StringUtils.checkString(p_urlFwd, "");
    m_urlFwd  = StringUtils.checkStringLength(p_urlFwd, 2000);
  }
}
