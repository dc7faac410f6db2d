package austin.gendb;

import austin.util.StringUtils;

/**
 * DB access object type for GenEvtCcpCalendarCmpPref.
 *
 */
@SuppressWarnings("all")
public class GenEvtCcpCalendarCmpPref implements Cloneable{

  /**
   * Shared zero-length array. Having no elements, it can be reused.
   */
  public static final GenEvtCcpCalendarCmpPref[] EMPTY_ARRAY = new GenEvtCcpCalendarCmpPref[0];

  private final void initFields(){
  
    // -1 marks an unset company id, matching the integer defaults used by the table classes.
    m_companyId = -1; 
    
    m_eventName = ""; 
    
  
  }

  /**
   * Default constuctor.
   */
  public GenEvtCcpCalendarCmpPref(){
    initFields();
  }

  


  /**
   * Constructor with arguments for each field.
   */
  
  public GenEvtCcpCalendarCmpPref(int cmpId,String name){
     initFields();
     m_companyId = cmpId; 
     // A null name becomes an empty string, which is then passed through the 200 limit of
     // checkStringLength.
     m_eventName = StringUtils.checkStringLength(StringUtils.checkString(name,""),200);
   
  }

  


  // startScope: protected
  protected int m_companyId;
  protected String m_eventName;
  // endScope: protected

  /**
   * Returns the company id field.
   * 
   * @return Returns the company id.
   */
  public int getCompanyId(){
    return m_companyId;
  }

  /**
   * Sets the company id field.
   *
   * @param cmpId Sets the company id.
   */
  public void setCompanyId(int cmpId){
    m_companyId = cmpId; 
    
  }

  /**
   * Returns the event name field.
   * 
   * @return Returns the event name.
   */
  public String getEventName(){
    return m_eventName;
  }

  /**
   * Sets the event name field.
   *
   * @param name Sets the event name.
   */
  public void setEventName(String name){
    // Unlike the constructor, no null-to-empty replacement is done here, so the value is passed to
    // checkStringLength as given.
    m_eventName = StringUtils.checkStringLength(name,200);
    
  }

  
  
  public String toString(){
    StringBuffer sb = new StringBuffer();
    sb.append("<== object 'GenEvtCcpCalendarCmpPref'\n");
    
    sb.append("    m_companyId = '");
    sb.append(m_companyId);
    sb.append("'\n");
    
    sb.append("    m_eventName = '");
    sb.append(m_eventName);
    sb.append("'\n");
    
    
    sb.append("==>\n");
    return sb.toString();
  }

  /**
   * Object.clone copies the fields shallowly. The int and the String reference are copied as they
   * are, and Strings cannot change.
   */
  public Object clone() throws CloneNotSupportedException{
    return super.clone();
  }
}
