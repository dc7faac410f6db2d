/*
 * Holds one row of a mapping among a company, an object group and an object type as three ints,
 * with -1 in each field until it is set.
 */
package austin.gendb;

public class GenSecOgmObjectGroupMap implements Cloneable{


	public static final GenSecOgmObjectGroupMap[] EMPTY_ARRAY = new GenSecOgmObjectGroupMap[0];

  
  protected int m_companyId;  
  protected int m_objectGroupId;  
  protected int m_objectTypeId;  

  public int getCompanyId(){
    return m_companyId;
  }

  public void setCompanyId(int companyId){
    m_companyId = companyId;
  }

  public int getObjectGroupId(){
    return m_objectGroupId;
  }

  public void setObjectGroupId(int objectGroupId){
    m_objectGroupId = objectGroupId;
  }

  public int getObjectTypeId(){
    return m_objectTypeId;
  }

  public void setObjectTypeId(int objectTypeId){
    m_objectTypeId = objectTypeId;
  }

	public String toString(){
		
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("<== object 'GenSecOgmObjectGroupMap'\n");
		strBuf.append("    m_companyId = '").append(m_companyId).append("'\n");
		strBuf.append("    m_objectGroupId = '").append(m_objectGroupId).append("'\n");
		strBuf.append("    m_objectTypeId = '").append(m_objectTypeId).append("'\n");
		strBuf.append("==>\n");
		return strBuf.toString();
	
	}

  /**
   * Object.clone makes a field-by-field copy, and all three fields are ints, so the copy shares no
   * state with the original.
   */
  public Object clone()throws CloneNotSupportedException{
    return super.clone();
  }

  /**
   * Both constructors start from -1 in every field; the three-argument constructor then overwrites
   * all of them.
   */
  private final void initFields(){
    
    m_companyId = -1;
    m_objectGroupId = -1;
    m_objectTypeId = -1;
    
  }

  
  
  /**
   * Leaves all three ids at -1.
   */
  public GenSecOgmObjectGroupMap() {
    
    initFields();
  }


  
  public GenSecOgmObjectGroupMap(int companyIdIn, int objectGroupIdIn, int objectTypeIdIn) {
    initFields();
    m_companyId = companyIdIn;
    m_objectGroupId = objectGroupIdIn;
    m_objectTypeId = objectTypeIdIn;
  }
}
