/*
 * Holds one node row: company and spec ids, the node's own id, a type, a name and a pair of
 * version ids, kept in a mutable bean. Both constructors first run this_(), so every field starts
 * at -1 or the empty string; the full constructor then overwrites all seven. Type and name pass
 * through StringUtils.checkStringLength with limits 100 and 1000, in the setters and in the full
 * constructor.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenCtgNodNode implements Cloneable
{
   /**
    * Shared zero-length array of this type; because it is empty, one instance can serve every
    * caller.
    */
   public static final GenCtgNodNode [] EMPTY_ARRAY = new GenCtgNodNode [0];

   public int getCompanyId() { return m_companyId; }
   public void setCompanyId(int companyId) { m_companyId = companyId; }

   public int getSpecId() { return m_specId; }
   public void setSpecId(int specId) { m_specId = specId; }

   public int getId() { return m_id; }
   public void setId(int id) { m_id = id; }

   public String getType() { return m_type; }
   public void setType(String type) { m_type = StringUtils.checkStringLength(type, 100); }

   public String getName() { return m_name; }
   public void setName(String name) { m_name = StringUtils.checkStringLength(name, 1000); }

   public int getVersionId() { return m_versionId; }
   public void setVersionId(int versionId) { m_versionId = versionId; }

   public int getNextVersionId() { return m_nextVersionId; }
   public void setNextVersionId(int nextVersionId) { m_nextVersionId = nextVersionId; }

   public String toString()
   {
      return new StringBuffer("<== object 'GenCtgNodNode'\n")
            .append("    m_companyId = '").append(m_companyId).append("'\n")
            .append("    m_specId = '").append(m_specId).append("'\n")
            .append("    m_id = '").append(m_id).append("'\n")
            .append("    m_type = '").append(m_type).append("'\n")
            .append("    m_name = '").append(m_name).append("'\n")
            .append("    m_versionId = '").append(m_versionId).append("'\n")
            .append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n")
            .append("==>\n").toString();
   }

   /**
    * Object.clone makes a shallow, field-by-field copy, so the type and name strings are shared
    * with the original; strings are immutable, so this is harmless. Cloneable is implemented, so
    * super.clone does not throw.
    */
   public Object clone()
      throws CloneNotSupportedException
   {
      return super.clone();
   }

   protected int m_companyId;
   protected int m_specId;
   protected int m_id;
   protected String m_type;
   protected String m_name;
   protected int m_versionId;
   protected int m_nextVersionId;

   // Generated initializer method for the class.
   private final void this_()
   {
      m_companyId = -1 ;
      m_specId = -1 ;
      m_id = -1 ;
      m_type = "" ;
      m_name = "" ;
      m_versionId = -1 ;
      m_nextVersionId = -1 ;
   }

   public GenCtgNodNode()
   {
      this_();
   }

   public GenCtgNodNode(int companyId, int specId, int id, String type, String name, int versionId, int nextVersionId)
   {
      this_();
      m_companyId = companyId;
      m_specId = specId;
      m_id = id;
      // The fallback "" is given to checkString before the length check, whereas setType and
      // setName hand their argument straight to checkStringLength.
      m_type = StringUtils.checkStringLength(StringUtils.checkString(type, ""), 100);
      m_name = StringUtils.checkStringLength(StringUtils.checkString(name, ""), 1000);
      m_versionId = versionId;
      m_nextVersionId = nextVersionId;
   }

}
