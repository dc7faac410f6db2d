/*
 * Holds one attribute row tied to a node: company, spec and node ids, a name/value pair, an
 * ordering number and a pair of version ids, kept in a mutable bean. The table class in this
 * package builds these from result-set rows, and its insert method reads them back. Both
 * constructors first run this_(), so every field starts at -1 or the empty string; the full
 * constructor then overwrites all eight. Name and value pass through StringUtils.checkStringLength
 * with limits 100 and 3000, the same lengths the table class declares for the noa_name and
 * noa_value columns.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenCtgNoaNodeAttributes implements Cloneable
{
   /**
    * Shared zero-length array of this type. The table class hands it to ArrayList.toArray so that
    * query results come back as this class's array rather than as Object[].
    */
   public static final GenCtgNoaNodeAttributes [] EMPTY_ARRAY = new GenCtgNoaNodeAttributes [0];

   public int getCompanyId() { return m_companyId; }
   public void setCompanyId(int companyId) { m_companyId = companyId; }

   public int getSpecId() { return m_specId; }
   public void setSpecId(int specId) { m_specId = specId; }

   public int getNodeId() { return m_nodeId; }
   public void setNodeId(int nodeId) { m_nodeId = nodeId; }

   public String getName() { return m_name; }
   public void setName(String name) { m_name = StringUtils.checkStringLength(name, 100); }

   public String getValue() { return m_value; }
   public void setValue(String value) { m_value = StringUtils.checkStringLength(value, 3000); }

   public int getOrder() { return m_order; }
   public void setOrder(int order) { m_order = order; }

   public int getVersionId() { return m_versionId; }
   public void setVersionId(int versionId) { m_versionId = versionId; }

   public int getNextVersionId() { return m_nextVersionId; }
   public void setNextVersionId(int nextVersionId) { m_nextVersionId = nextVersionId; }

   public String toString()
   {
      return new StringBuffer("<== object 'GenCtgNoaNodeAttributes'\n")
            .append("    m_companyId = '").append(m_companyId).append("'\n")
            .append("    m_specId = '").append(m_specId).append("'\n")
            .append("    m_nodeId = '").append(m_nodeId).append("'\n")
            .append("    m_name = '").append(m_name).append("'\n")
            .append("    m_value = '").append(m_value).append("'\n")
            .append("    m_order = '").append(m_order).append("'\n")
            .append("    m_versionId = '").append(m_versionId).append("'\n")
            .append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n")
            .append("==>\n").toString();
   }

   /**
    * Object.clone makes a field-by-field shallow copy, so the two String fields are shared with
    * the original; strings are immutable, so edits through setters never leak between copies.
    * Because the class implements Cloneable, super.clone does not throw here.
    */
   public Object clone()
      throws CloneNotSupportedException
   {
      return super.clone();
   }

   protected int m_companyId;
   protected int m_specId;
   protected int m_nodeId;
   protected String m_name;
   protected String m_value;
   protected int m_order;
   protected int m_versionId;
   protected int m_nextVersionId;

   // Generated initializer method for the class.
   private final void this_()
   {
      m_companyId = -1 ;
      m_specId = -1 ;
      m_nodeId = -1 ;
      m_name = "" ;
      m_value = "" ;
      m_order = -1 ;
      m_versionId = -1 ;
      m_nextVersionId = -1 ;
   }

   public GenCtgNoaNodeAttributes()
   {
      this_();
   }

   public GenCtgNoaNodeAttributes(int companyId, int specId, int nodeId, String name, String value, int order, int versionId, int nextVersionId)
   {
      this_();
      m_companyId = companyId;
      m_specId = specId;
      m_nodeId = nodeId;
      // The fallback "" is given to checkString before the length check, whereas setName and
      // setValue hand their argument straight to checkStringLength.
      m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 100);
      m_value = StringUtils.checkStringLength(StringUtils.checkString(value, ""), 3000);
      m_order = order;
      m_versionId = versionId;
      m_nextVersionId = nextVersionId;
   }

}
