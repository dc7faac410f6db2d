/*
 * Holds one record of six fields, two ints and four length-limited strings, with getters, setters,
 * a debug toString and a field-by-field clone. Both constructors first set -1 and "" defaults
 * through initialize; the full constructor then overwrites them, passing each string through
 * StringUtils.checkString with "" and then StringUtils.checkStringLength with the same limits the
 * setters use.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenQmgDtrRepository implements Cloneable
{
  /**
   * A shared zero-length array, handy as the type argument to toArray.
   */
  public static final GenQmgDtrRepository[] EMPTY_ARRAY = new GenQmgDtrRepository[0];
  // instance variables
  protected int          m_id;
  protected int          m_cmpId;
  protected String       m_name;
  protected String       m_desc;
  protected String       m_protocol;
  protected String       m_param;


  // getters
  
  public int getId() {
    return (this.m_id);
  }
  
  public int getCmpId() {
    return (this.m_cmpId);
  }
  
  public String getName() {
    return (this.m_name);
  }
  
  public String getDesc() {
    return (this.m_desc);
  }
  
  public String getProtocol() {
    return (this.m_protocol);
  }
  
  public String getParam() {
    return (this.m_param);
  }

  // setters
  
  public void setId( int id ) {
    m_id = id;
  }
  
  public void setCmpId( int cmpId ) {
    m_cmpId = cmpId;
  }
  
  public void setName( String name ) {
    // The limits are 100 for name and desc, 300 for protocol and 200 for param, the same as in the
    // full constructor.
    m_name = StringUtils.checkStringLength(name,100);
  }
  
  public void setDesc( String desc ) {
    m_desc = StringUtils.checkStringLength(desc,100);
  }
  
  public void setProtocol( String protocol ) {
    m_protocol = StringUtils.checkStringLength(protocol,300);
  }
  
  public void setParam( String param ) {
    m_param = StringUtils.checkStringLength(param,200);
  }

  
  public String toString() {
    // Wraps each value in single quotes on its own line, so empty strings show as ''.
    StringBuffer strB = new StringBuffer();
    strB.append("<== object 'GenQmgDtrRepository'\n");
    strB.append("    m_id = '").append(m_id).append("'\n");
    strB.append("    m_cmpId = '").append(m_cmpId).append("'\n");
    strB.append("    m_name = '").append(m_name).append("'\n");
    strB.append("    m_desc = '").append(m_desc).append("'\n");
    strB.append("    m_protocol = '").append(m_protocol).append("'\n");
    strB.append("    m_param = '").append(m_param).append("'\n");
    strB.append("==>\n");
    return (strB.toString());
  }
  public Object clone() throws CloneNotSupportedException {
     // Object.clone makes a field-by-field copy, and Cloneable is implemented so it does not
     // throw.
     return super.clone();
  }
  private void initialize() {
    // Sets -1 for the ints and "" for the strings, so a default-constructed object has no null
    // fields.
    m_id                        = -1;
    m_cmpId                     = -1;
    m_name                      = "";
    m_desc                      = "";
    m_protocol                  = "";
    m_param                     = "";
  }
  
  // default constructor
  public GenQmgDtrRepository() {
    initialize();
  }
    
  // constructor
  public GenQmgDtrRepository(int id,
                             int cmpId,
                             String name,
                             String desc,
                             String protocol,
                             String param)
  {
    initialize();
    
    // set instance variables
    m_id                      = id;
    m_cmpId                   = cmpId;
    // Runs checkString with "" before the length check here, while the setters apply only the
    // length check.
    m_name                    = StringUtils.checkStringLength(StringUtils.checkString(name,""),100);
    m_desc                    = StringUtils.checkStringLength(StringUtils.checkString(desc,""),100);
    m_protocol                = StringUtils.checkStringLength(StringUtils.checkString(protocol,""),300);
    m_param                   = StringUtils.checkStringLength(StringUtils.checkString(param,""),200);
  }

}
// END OF GenQmgDtrRepository.java
