package austin.gendb;

import austin.util.StringUtils;

/**
 * Table object for <code>GenDocStaStagingArea</code> objects.
 */
public class GenDocStaStagingArea  implements Cloneable {

  // A zero length array of this object type (for use when doing 'toArray()').
  public static final GenDocStaStagingArea[] EMPTY_ARRAY = new GenDocStaStagingArea[0];

  // GenDocStaStagingArea table columns
  protected int m_cmpId;        // STA_CMP_ID
  protected int m_id;        // STA_ID
  protected String m_name;      // STA_NAME

  /*  Getter and setter methods.
   */
 
  public int getCmpId() { return m_cmpId; }
  /**
   * The integer setters do no checking. A caller can store -1, the value that also stands for NULL
   * or unset.
   */
  public void setCmpId(int value) { m_cmpId = value; }
 
  public int getId() { return m_id; }
  public void setId(int value) { m_id = value; }
 

  public String getName() { return m_name; }
  /**
   * The setter limits the name to 3000 characters, matching varchar2(3000). Unlike the
   * constructor, it does not turn null into an empty string.
   */
  public void setName(String value) { m_name = StringUtils.checkStringLength(value, 3000); }
 
  /**
   * Returns the string representation of this <code>GenDocStaStagingArea</code> object.
   *
   * @return String representation of this <code>GenDocStaStagingArea</code> object.
   */
  public String toString() {
    return new StringBuffer()             
        .append("<== object 'GenDocStaStagingArea'\n")
        .append("    m_cmpId = '").append(m_cmpId).append("'\n")
        .append("    m_id = '").append(m_id).append("'\n")
        .append("    m_name = '").append(m_name).append("'\n")
        .append("==>\n")
        .toString();
  }
  
  /**
   * Clones this <code>GenDocStaStagingArea</code> object.
   * 
   * @return GenDocStaStagingArea object instance.
   */
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }  
  
  /**
   * No-args constructor.
   */
  public GenDocStaStagingArea() {
    initFields();
  } 

  /**
   * Sets all fields to their default values.
   */
  private final void initFields(){
    // -1 and "" match the *_DEFAULT_VALUE constants in the table class. If one side changes, the
    // other must change with it.
    m_cmpId             = -1;
    m_id             = -1;
    m_name              = "";

    
  } //**** END INITIALIZATION ****//

  /**
   * Constructor that sets all of the object attributes of this object.
   */
  public GenDocStaStagingArea(int cmpId, int id, String name) {

    initFields();
    m_cmpId = cmpId;
    m_id = id;
    // A null name becomes "" first, and the result is then limited to 3000 characters.
    m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 3000);
  } 
  
}
