/*
 * Holds one role-to-script row of company id, role id and script name, which defaults to -1, -1
 * and "". The script name passes through StringUtils.checkStringLength with a limit of 500 in both
 * the setter and the full constructor, and the constructor first maps it through
 * StringUtils.checkString with "" as the fallback.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenSecRsmRoleToScriptMap implements Cloneable
{
  /**
   * A shared zero-length array, handy as the type argument to toArray.
   */
  public static final GenSecRsmRoleToScriptMap[] EMPTY_ARRAY = new GenSecRsmRoleToScriptMap[0];

  protected int m_companyId;
  protected int m_roleId;
  protected String m_scriptName;

  public int getCompanyId () {
    return m_companyId;
  }
  public void setCompanyId (int companyId) {
    m_companyId = companyId;
  }

  public int getRoleId () {
    return m_roleId;
  }
  public void setRoleId (int roleId) {
    m_roleId = roleId;
  }

  public String getScriptName () {
    return m_scriptName;
  }
  public void setScriptName (String scriptName) {
    m_scriptName = StringUtils.checkStringLength(scriptName, 500);
  }

  public String toString () {
    return new StringBuffer (128)
        .append ("<== object 'GenSecRsmRoleToScriptMap'\n")
          .append ("    m_companyId = '").append ( m_companyId ).append ("'\n")
          .append ("    m_roleId = '").append ( m_roleId ).append ("'\n")
          .append ("    m_scriptName = '").append ( m_scriptName ).append ("'\n")
        .append ("==>\n")
        .toString ();
  }

  /**
   * super.clone copies the fields one for one; all of them are primitives or a String reference.
   */
  public Object clone () throws CloneNotSupportedException {
    return super.clone();
  }

  private final void initDefaults () {
    this.m_companyId = -1;
    this.m_roleId = -1;
    this.m_scriptName = "";
  }

  public GenSecRsmRoleToScriptMap () {
    initDefaults();
  }

  public GenSecRsmRoleToScriptMap (int companyId, int roleId, String scriptName) {
    // Defaults are set first, and then all three fields are overwritten with the arguments.
    initDefaults();
    m_companyId = companyId;
    m_roleId = roleId;
    m_scriptName = StringUtils.checkStringLength(StringUtils.checkString(scriptName, ""), 500);
  }


}
