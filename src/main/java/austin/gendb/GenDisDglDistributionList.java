/*
 * Mutable holder for one distribution list link: a company id, a distribution group id and a
 * distribution id. Each field starts at -1 unless the three-argument constructor sets it.
 */
package austin.gendb;

public class GenDisDglDistributionList implements Cloneable
{
   /**
    * Shared zero-length array, for use where a typed empty array is needed.
    */
   public static final GenDisDglDistributionList[] EMPTY_ARRAY = new GenDisDglDistributionList[0];
   
   public int getCompanyId()
   {
      return m_companyId;
   }
      
   public void setCompanyId(int v)
   {
      m_companyId = v;
   }
      
   public int getDistributionGroupId()
   {
      return m_distributionGroupId;
   }
      
   public void setDistributionGroupId(int v)
   {
      m_distributionGroupId = v;
   }
      
   public int getDistributionId()
   {
      return m_distributionId;
   }
      
   public void setDistributionId(int v)
   {
      m_distributionId = v;
   }
   
   /**
    * Multi-line dump enclosed in "<==" and "==>" markers, with each field's value in single
    * quotes.
    */
   public String toString()
   {
      StringBuffer sb = new StringBuffer();
      sb.append("<== object 'GenDisDglDistributionList'").append("\n");
      sb.append("    m_companyId = '").append(m_companyId).append("'").append("\n");
      sb.append("    m_distributionGroupId = '").append(m_distributionGroupId).append("'").append("\n");
      sb.append("    m_distributionId = '").append(m_distributionId).append("'").append("\n");
      sb.append("==>").append("\n");
      return sb.toString();
   }
   
   /**
    * Object.clone copies the field values; all three are ints, so the copy shares no state with
    * the original.
    */
   public Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }
   
   protected int m_companyId;
   protected int m_distributionGroupId;
   protected int m_distributionId;
   
   private final void initFields()
   {
      m_companyId = -1;
      m_distributionGroupId = -1;
      m_distributionId = -1;
   }
   
   public GenDisDglDistributionList()
   {
      initFields();
   }
   
   public GenDisDglDistributionList(
         int pCompanyId,
         int pDistributionGroupId,
         int pDistributionId)
   {
      // Sets the -1 defaults first, then overwrites each of the three fields with the given value.
      initFields();
      
      m_companyId = pCompanyId;
      m_distributionGroupId = pDistributionGroupId;
      m_distributionId = pDistributionId;
   }

}
