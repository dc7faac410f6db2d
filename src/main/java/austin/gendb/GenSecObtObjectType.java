package austin.gendb;

import austin.util.StringUtils;

/**
 * Data object for an object type record.
 *
 */
public class GenSecObtObjectType
  implements Cloneable
{
  public static final GenSecObtObjectType EMPTY_ARRAY[] = new GenSecObtObjectType[0];

  protected int m_id;
  protected String m_name;
  protected String m_desc;
  protected String m_defaultObg;

  /**
   *  Getter for the id.
   */
  public int getId()
  {
    return m_id;
  }

  /**
   *  Setter for the id.
   */
  public void setId(int a_id) 
  {
    m_id = a_id ;
  }

  /**
   *  Getter for the name.
   */
  public String getName()
  {
    return m_name;
  }

  /**
   *  Setter for the name.
   */
  public void setName(String a_name) 
  {
    // Names are held to at most 60 characters, matching the limit used by the constructor.
    m_name = StringUtils.checkStringLength (a_name, 60);
  }

  /**
   *  Getter for the description.
   */
  public String getDesc()
  {
    return m_desc;
  }

  /**
   *  Setter for the description.
   */
  public void setDesc(String a_desc) 
  {
    m_desc = StringUtils.checkStringLength (a_desc, 200);
  }

  /**
   *  Getter for the default object group.
   */
  public String getDefaultObg()
  {
    return m_defaultObg;
  }

  /**
   *  Setter for the default object group.
   */
  public void setDefaultObg(String a_defaultObg) 
  {
    // The default object group flag is held to a single character.
    m_defaultObg = StringUtils.checkStringLength (a_defaultObg, 1);
  }

  public String toString ()
  {
    StringBuffer out = new StringBuffer();

    out.append ("<== object 'GenSecObtObjectType'\n")
      .append ("    m_id = '").append(m_id).append("'\n")
      .append ("    m_name = '").append(m_name).append("'\n")
      .append ("    m_desc = '").append(m_desc).append("'\n")
      .append ("    m_defaultObg = '").append(m_defaultObg).append("'\n")
      .append ("==>\n");
    return out.toString();
  }

  /**
   * A shallow copy; the String fields are shared, which is harmless because strings are immutable.
   */
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }

  private final void init() {
    // An empty object starts with id -1 and empty strings rather than nulls.
    m_id = -1;
    m_name = "";
    m_desc = "";
    m_defaultObg = "";
  }

  /**
   * Create an empty <code>GenSecObtObjectType</code>
   */
  public GenSecObtObjectType() 
  {
    init();
  }

  /**
   * Create a <code>GenSecObtObjectType</code> 
   * object template with all the needed data.
   */
  public GenSecObtObjectType( int a_id ,
        String a_name ,
        String a_desc ,
        String a_defaultObg 
  )
  {
    init();
    m_id = a_id;
    // A null argument is first replaced by the empty string and then held to the column length, so
    // fields are never null after construction.
    m_name = StringUtils.checkStringLength(
        StringUtils.checkString( a_name, "" ), 60);
    m_desc = StringUtils.checkStringLength(
        StringUtils.checkString( a_desc, "" ), 200);
    m_defaultObg = StringUtils.checkStringLength(
        StringUtils.checkString( a_defaultObg, "" ), 1);
  }
}
