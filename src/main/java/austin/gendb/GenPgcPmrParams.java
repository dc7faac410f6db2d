/*
 * Holds one tpgc_pmr_params row in memory: company id, instance id, display name and parameter
 * value. Both constructors first set every field to a default through initFields; the
 * four-argument constructor then replaces null strings with "" and truncates them to the column
 * sizes. The setters truncate but do not replace null. clone gives a field-by-field copy.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenPgcPmrParams implements Cloneable {

   public static final GenPgcPmrParams[] EMPTY_ARRAY = new GenPgcPmrParams[0];

   protected int m_companyId;

   protected int m_instanceId;

   protected String m_displayName;

   protected String m_paramValue;

   public int getCompanyId() {
      return m_companyId;
   }

   public void setCompanyId(int companyId) {
      m_companyId = companyId;
   }

   public int getInstanceId() {
      return m_instanceId;
   }

   public void setInstanceId(int instanceId) {
      m_instanceId = instanceId;
   }

   public String getDisplayName() {
      return m_displayName;
   }

   /**
    *  @param displayName will be truncated to Max length if necessary (100 chars).
    */
   public void setDisplayName(String displayName) {
      // Limited to 100 characters, the size of pmr_display_name in the table's create statement.
      // Unlike the constructor, this setter does not pass the value through checkString first.
      m_displayName = StringUtils.checkStringLength(displayName, 100);
   }

   public String getParamValue() {
      return m_paramValue;
   }

   /**
    *  @param paramValue will be truncated to Max length if necessary (1000 chars).
    */
   public void setParamValue(String paramValue) {
      m_paramValue = StringUtils.checkStringLength(paramValue, 1000);
   }

   public String toString() {
      String tmpStr = "<== object 'GenPgcPmrParams'\n" + 
         "    m_companyId = '" + m_companyId + "'\n" + 
         "    m_instanceId = '" + m_instanceId + "'\n" + 
         "    m_displayName = '" + m_displayName + "'\n" + 
         "    m_paramValue = '" + m_paramValue + "'\n" + 
         "==>\n";
      return tmpStr;
   }

   public Object clone() throws CloneNotSupportedException {
      Object _obj = null;
      // Object.clone makes a shallow copy; the String fields are shared, which is harmless because
      // strings are immutable.
      _obj = super.clone();
      return _obj;
   }

   public GenPgcPmrParams() {
      initFields();
   }

   public GenPgcPmrParams(
      int companyId, int instanceId, String displayName, String paramValue
   ) {
      // for not null_able fields, empty string assigned, if null reference passed
      initFields();
      m_companyId = companyId;
      m_instanceId = instanceId;
      // A null first becomes "" and is then cut to 100 characters. The parameter value on the next
      // line follows the same steps with a 1000-character limit.
      m_displayName = StringUtils.checkStringLength(StringUtils.checkString(displayName, ""), 100);
      m_paramValue = StringUtils.checkStringLength(StringUtils.checkString(paramValue, ""), 1000);
   }

   private final void initFields() {
      // Ids default to -1, the same value GenPgcPmrParamsTable substitutes for SQL NULL.
      m_companyId = -1;
      m_instanceId = -1;
      m_displayName = "";
      m_paramValue = "";
   } // initFields()

} // end class GenPgcPmrParams
