/*
 * Holds one alert row in ten fields: two ids, a timestamp, five text fields, and user and cmp ids.
 * Both constructors call initFields first, which sets ints to -1 and strings to empty and leaves
 * the timestamp null; the full constructor then overwrites every field. Text passes through
 * StringUtils.checkStringLength with a per-field limit in the setters and the constructor. The
 * limits are 200 for event name and values, 25 for group name and level, and 4000 for message; the
 * constructor first applies checkString with an empty-string fallback.
 */
package austin.gendb;

import austin.util.StringUtils;

import java.util.Date;

public class GenEvtAtbAlertsTable
  implements Cloneable
{
  /**
   * Shared zero-length array, usable wherever a typed empty result is needed.
   */
  public static final GenEvtAtbAlertsTable[] EMPTY_ARRAY = new GenEvtAtbAlertsTable[0];
  protected int m_instanceId;
  protected int m_descId;
  /**
   * initFields gives this no default, so it stays null until a constructor argument or
   * setTimeStamp sets it.
   */
  protected Date m_timeStamp;
  protected String m_eventName;
  protected String m_eventGroupName;
  protected String m_level;
  protected String m_message;
  protected String m_values;
  protected int m_userId;
  protected int m_cmpId;
  
  public int getInstanceId()
  {
    return this.m_instanceId;
  }
  
  public void setInstanceId(int instanceId)
  {
    this.m_instanceId = instanceId;
  }
  
  public int getDescId()
  {
    return this.m_descId;
  }
  
  public void setDescId(int descId)
  {
    this.m_descId = descId;
  }
  
  public Date getTimeStamp()
  {
    return this.m_timeStamp;
  }
  
  public void setTimeStamp(Date timeStamp)
  {
    this.m_timeStamp = timeStamp;
  }
  
  public String getEventName()
  {
    return this.m_eventName;
  }
  
  public void setEventName(String eventName)
  {
    this.m_eventName = StringUtils.checkStringLength(eventName, 200);
  }
  
  public String getEventGroupName()
  {
    return this.m_eventGroupName;
  }
  
  public void setEventGroupName(String eventGroupName)
  {
    this.m_eventGroupName = StringUtils.checkStringLength(eventGroupName, 25);
  }
  
  public String getLevel()
  {
    return this.m_level;
  }
  
  public void setLevel(String level)
  {
    this.m_level = StringUtils.checkStringLength(level, 25);
  }
  
  public String getMessage()
  {
    return this.m_message;
  }
  
  public void setMessage(String message)
  {
    this.m_message = StringUtils.checkStringLength(message, 4000);
  }
  
  public String getValues()
  {
    return this.m_values;
  }
  
  public void setValues(String values)
  {
    this.m_values = StringUtils.checkStringLength(values, 200);
  }
  
  public int getUserId()
  {
    return this.m_userId;
  }
  
  public void setUserId(int userId)
  {
    this.m_userId = userId;
  }
  
  public int getCmpId()
  {
    return this.m_cmpId;
  }
  
  public void setCmpId(int cmpId)
  {
    this.m_cmpId = cmpId;
  }
  
  public String toString()
  {
    // Writes each field between quotes on its own line; a null timestamp prints as null.
    return new StringBuffer("<== object 'GenEvtAtbAlertsTable'\n    m_instanceId = '").append(this.m_instanceId).append("'\n    m_descId = '").append(this.m_descId).append("'\n    m_timeStamp = '").append(this.m_timeStamp).append("'\n    m_eventName = '").append(this.m_eventName).append("'\n    m_eventGroupName = '").append(this.m_eventGroupName).append("'\n    m_level = '").append(this.m_level).append("'\n    m_message = '").append(this.m_message).append("'\n    m_values = '").append(this.m_values).append("'\n    m_userId = '").append(this.m_userId).append("'\n    m_cmpId = '").append(this.m_cmpId).append("'\n==>\n").toString();
  }
  
  /**
   * Object.clone copies fields shallowly, so the copy shares the same Date object, and changing
   * that Date through one object changes it for the other.
   */
  public Object clone()
    throws CloneNotSupportedException
  {
    return super.clone();
  }
  
  private final void initFields()
  {
    // Sets -1 for every int and the empty string for every text field.
    this.m_instanceId = -1;this.m_descId = -1;this.m_eventName = "";this.m_eventGroupName = "";this.m_level = "";this.m_message = "";this.m_values = "";this.m_userId = -1;this.m_cmpId = -1;
  }
  
  public GenEvtAtbAlertsTable()
  {
    initFields();
  }
  
  /**
   * The setters skip checkString, so only this constructor applies the empty-string fallback to
   * null text.
   */
  public GenEvtAtbAlertsTable(int instanceId, int descId, Date timeStamp, String eventName, String eventGroupName, String level, String message, String values, int userId, int cmpId)
  {
    initFields();
    this.m_instanceId = instanceId;
    this.m_descId = descId;
    this.m_timeStamp = timeStamp;
    this.m_eventName = StringUtils.checkStringLength(StringUtils.checkString(eventName, ""), 200);
    this.m_eventGroupName = StringUtils.checkStringLength(StringUtils.checkString(eventGroupName, ""), 25);
    this.m_level = StringUtils.checkStringLength(StringUtils.checkString(level, ""), 25);
    this.m_message = StringUtils.checkStringLength(StringUtils.checkString(message, ""), 4000);
    this.m_values = StringUtils.checkStringLength(StringUtils.checkString(values, ""), 200);
    this.m_userId = userId;
    this.m_cmpId = cmpId;
  }
}
