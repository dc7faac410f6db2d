/*
 * Holds one item-to-category mapping as seven int fields, each starting at -1 and set through the
 * full constructor or the setters. clone makes a field-by-field copy, which is complete because
 * every field is a primitive. toString prints each field on its own line between <== and ==>
 * markers.
 */
package austin.gendb;

public class GenCtgIcmItemCategoryMap
implements Cloneable
{
/**
 * Shared zero-length array, usable as a typed template or as an empty result.
 */
public static final GenCtgIcmItemCategoryMap[] EMPTY_ARRAY = new GenCtgIcmItemCategoryMap[0] ;


protected int m_companyId;
protected int m_catalogId;
protected int m_itemId;
protected int m_catTreeId;
protected int m_categoryId;
protected int m_versionId;
protected int m_nextVersionId;

public int getCompanyId()  { return m_companyId; }
public void setCompanyId(int val) { m_companyId = val;; }
public int getCatalogId()  { return m_catalogId; }
public void setCatalogId(int val) { m_catalogId = val;; }
public int getItemId()  { return m_itemId; }
public void setItemId(int val) { m_itemId = val;; }
public int getCatTreeId()  { return m_catTreeId; }
public void setCatTreeId(int val) { m_catTreeId = val;; }
public int getCategoryId()  { return m_categoryId; }
public void setCategoryId(int val) { m_categoryId = val;; }
public int getVersionId()  { return m_versionId; }
public void setVersionId(int val) { m_versionId = val;; }
public int getNextVersionId()  { return m_nextVersionId; }
public void setNextVersionId(int val) { m_nextVersionId = val;; }
public String toString()
{
 
 
StringBuffer sb = new StringBuffer();
 // For a default-built object each field line reads like: m_companyId = '-1'.
 sb.append("<== object 'GenCtgIcmItemCategoryMap'\n");
 sb.append("    m_companyId = '").append(m_companyId).append("'\n");
 sb.append("    m_catalogId = '").append(m_catalogId).append("'\n");
 sb.append("    m_itemId = '").append(m_itemId).append("'\n");
 sb.append("    m_catTreeId = '").append(m_catTreeId).append("'\n");
 sb.append("    m_categoryId = '").append(m_categoryId).append("'\n");
 sb.append("    m_versionId = '").append(m_versionId).append("'\n");
 sb.append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n");
 sb.append("==>\n");
return sb.toString();
}  
/**
 * super.clone does not throw here because the class implements Cloneable.
 */
public Object clone() throws CloneNotSupportedException {
   return super.clone();
    }
/**
 * -1 marks a field that was never given a value, and the no-argument constructor leaves every
 * field at -1.
 */
private final void initFields()
{
    m_companyId     = -1;
    m_catalogId     = -1;
    m_itemId        = -1;
    m_catTreeId     = -1;
    m_categoryId    = -1;
    m_versionId     = -1;
    m_nextVersionId = -1;
}
public GenCtgIcmItemCategoryMap()
{
     initFields();
}
/**
 * Arguments follow field order. initFields runs first, but every value it sets is then
 * overwritten.
 */
public GenCtgIcmItemCategoryMap(
                                  int pcompanyId
                                , int pcatalogId
                                , int pitemId
                                , int pcatTreeId
                                , int pcategoryId
                                , int pversionId
                                , int pnextVersionId
)
{
     initFields();
     m_companyId     = pcompanyId    ;
     m_catalogId     = pcatalogId    ;
     m_itemId        = pitemId       ;
     m_catTreeId     = pcatTreeId    ;
     m_categoryId    = pcategoryId   ;
     m_versionId     = pversionId    ;
     m_nextVersionId = pnextVersionId;
}

}
