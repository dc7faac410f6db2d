package austin.gendb;

import austin.util.StringUtils;

import java.util.Date;

/**
 * A row holder whose constructors and setters limit the string fields to the column widths through
 * checkStringLength: 1000 for filename and 3000 for docStorePath.
 */
public class GenCtgFtfFetchedFiles implements Cloneable {
  public static final GenCtgFtfFetchedFiles[] EMPTY_ARRAY = new GenCtgFtfFetchedFiles[0];

  /** 
  * Getter method for  companyId.
  * @return int
  */
  public int getCompanyId() {
    return m_companyId;
  }

  /** 
  * Setter method for  companyId.
  * @param m_companyId The companyId to set.
  */
  public void setCompanyId(int m_companyId) {
    this.m_companyId = m_companyId;
  }

  /** Class data member to hold value of companyId */
  protected int m_companyId;

  /** 
  * Getter method for  feedId.
  * @return int
  */
  public int getFeedId() {
    return m_feedId;
  }

  /** 
  * Setter method for  feedId.
  * @param m_feedId The feedId to set.
  */
  public void setFeedId(int m_feedId) {
    this.m_feedId = m_feedId;
  }

  /** Class data member to hold value of feedId */
  protected int m_feedId;

  /** 
  * Getter method for  filename.
  * @return String
  */
  public String getFilename() {
    return m_filename;
  }

  /** 
  * Setter method for  filename.
  * @param filename The m_filename to set.
  */
  public void setFilename(String filename) {
    // Unlike the constructor, this setter does not replace null with "" before the length check.
    this.m_filename = StringUtils.checkStringLength(filename, 1000);
  }

  /** Class data member to hold value of filename */
  protected String m_filename;

  /** 
  * Getter method for  docStorePath.
  * @return String
  */
  public String getDocStorePath() {
    return m_docStorePath;
  }

  /** 
  * Setter method for  docStorePath.
  * @param docStorePath The m_docStorePath to set.
  */
  public void setDocStorePath(String docStorePath) {
    this.m_docStorePath = StringUtils.checkStringLength(docStorePath, 3000);
  }

  /** Class data member to hold value of docStorePath */
  protected String m_docStorePath;

  /** 
  * Getter method for  dateFetched.
  * @return Date
  */
  public Date getDateFetched() {
    return m_dateFetched;
  }

  /** 
  * Setter method for  dateFetched.
  * @param m_dateFetched The dateFetched to set.
  */
  public void setDateFetched(Date m_dateFetched) {
    this.m_dateFetched = m_dateFetched;
  }

  /** Class data member to hold value of dateFetched */
  protected Date m_dateFetched;

  public String toString() {
    return new StringBuffer("<== object 'GenCtgFtfFetchedFiles'").append('\n')
    .append("    m_companyId").append(" = '").append(m_companyId).append('\'').append('\n')
    .append("    m_feedId").append(" = '").append(m_feedId).append('\'').append('\n')
    .append("    m_filename").append(" = '").append(m_filename).append('\'').append('\n')
    .append("    m_docStorePath").append(" = '").append(m_docStorePath).append('\'').append('\n')
    .append("    m_dateFetched").append(" = '").append(m_dateFetched).append('\'').append('\n')
    .append("==>").append('\n').toString();
  }

  /**
   * The copy is shallow, so the clone shares the same Date object as the original.
   */
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  /** Initialize member variables */
  private final void initFields() {
    // Ids default to -1 and strings to "", while dateFetched stays null.
    m_companyId = -1;
    m_feedId = -1;
    m_filename = "";
    m_docStorePath = "";
  }

  public GenCtgFtfFetchedFiles() {
    initFields();
  }

  public GenCtgFtfFetchedFiles(int companyId, int feedId, String filename, String docStorePath, java.util.Date dateFetched) {
    initFields();
    m_companyId = companyId;
    m_feedId = feedId;
    // A null argument becomes "" first, so the length check always gets a string.
    m_filename = StringUtils.checkStringLength(StringUtils.checkString(filename, ""), 1000);
    m_docStorePath = StringUtils.checkStringLength(StringUtils.checkString(docStorePath, ""), 3000);
    m_dateFetched = dateFetched;
  }
}
