/*
 * Holds one user setting row as three ids plus four strings, with getters, setters, a shallow
 * clone and a multi-line toString. Both constructors first run initialize, which sets the ids to
 * -1 and the strings to empty. The full constructor then overwrites every field.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenSecUstUserSetting implements Cloneable
{
  /**
   * A shared zero-length array, usable as the type argument to toArray or as an empty result.
   */
  public static final GenSecUstUserSetting[] EMPTY_ARRAY = new GenSecUstUserSetting[0];

  protected int m_companyId;
  protected int m_organizationId;
  protected int m_userId;
  protected String m_userSettable;
  protected String m_setting;
  protected String m_instance;
  protected String m_value;

  public int getCompanyId()
  {
    return m_companyId;
  }

  public void setCompanyId(int companyId)
  {
    m_companyId = companyId;
  }

  public int getOrganizationId()
  {
    return m_organizationId;
  }

  public void setOrganizationId(int organizationId)
  {
    m_organizationId = organizationId;
  }

  public int getUserId()
  {
    return m_userId;
  }

  public void setUserId(int userId)
  {
    m_userId = userId;
  }

  public String getUserSettable()
  {
    return m_userSettable;
  }

  /**
   * Each string setter passes its value through StringUtils.checkStringLength with a per-field
   * limit. The limit is 1 here, 100 for setting and instance, and 3000 for value.
   */
  public void setUserSettable(String userSettable)
  {
    m_userSettable = StringUtils.checkStringLength(userSettable, 1);
  }

  public String getSetting()
  {
    return m_setting;
  }

  public void setSetting(String setting)
  {
    m_setting = StringUtils.checkStringLength(setting, 100);
  }

  public String getInstance()
  {
    return m_instance;
  }

  public void setInstance(String instance)
  {
    m_instance = StringUtils.checkStringLength(instance, 100);
  }

  public String getValue()
  {
    return m_value;
  }

  public void setValue(String value)
  {
    m_value = StringUtils.checkStringLength(value, 3000);
  }

  public String toString()
  {
    // The initial capacity of 3000 equals the largest field limit. The buffer still grows if the
    // text runs longer.
    StringBuffer sb = new StringBuffer(3000);
    sb.append("<== object 'GenSecUstUserSetting'\n");
    sb.append("    m_companyId = '").append(m_companyId).append("'\n");
    sb.append("    m_organizationId = '").append(m_organizationId).append("'\n");
    sb.append("    m_userId = '").append(m_userId).append("'\n");
    sb.append("    m_userSettable = '").append(m_userSettable).append("'\n");
    sb.append("    m_setting = '").append(m_setting).append("'\n");
    sb.append("    m_instance = '").append(m_instance).append("'\n");
    sb.append("    m_value = '").append(m_value).append("'\n");
    sb.append("==>\n");
    return sb.toString();
  }

  /**
   * super.clone copies the fields shallowly. Since the fields are only ints and Strings, the copy
   * shares immutable values.
   */
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }

  private final void initialize()
  {
    m_companyId = -1;
    m_organizationId = -1;
    m_userId = -1;
    m_userSettable = "";
    m_setting = "";
    m_instance = "";
    m_value = "";
  }

  public GenSecUstUserSetting()
  {
    initialize();
  }

  /**
   * Unlike the setters, each string first goes through StringUtils.checkString with "" as the
   * fallback argument. It is then length-checked with the same limits as the setters.
   */
  public GenSecUstUserSetting(
      int companyId,
      int organizationId,
      int userId,
      String userSettable,
      String setting,
      String instance,
      String value
  )
  {
    initialize();
    m_companyId = companyId;
    m_organizationId = organizationId;
    m_userId = userId;
    m_userSettable = StringUtils.checkStringLength(StringUtils.checkString(userSettable, ""), 1);
    m_setting = StringUtils.checkStringLength(StringUtils.checkString(setting, ""), 100);
    m_instance = StringUtils.checkStringLength(StringUtils.checkString(instance, ""), 100);
    m_value = StringUtils.checkStringLength(StringUtils.checkString(value, ""), 3000);
  }
}
