/*
 * Holds one row of category-to-spec mapping data as seven int fields with getters and setters.
 * Every field starts at -1 unless the full constructor supplies a value. clone gives a shallow
 * field copy, and toString prints each field on its own line.
 */
package austin.gendb;

public class GenCtgCsmCategorySpecMap implements Cloneable
{

  /**
   * Shared zero-length array that can serve as the toArray type argument; having no elements, it
   * can be shared without exposing any.
   */
  public static final GenCtgCsmCategorySpecMap[] EMPTY_ARRAY = new GenCtgCsmCategorySpecMap[0];
  
  protected int m_companyId;

  public int getCompanyId()
  {
    return m_companyId;
  }

  public void setCompanyId(int companyId)
  {
    m_companyId = companyId;
  }

  protected int m_catTreeId;

  public int getCatTreeId()
  {
    return m_catTreeId;
  }

  public void setCatTreeId(int catTreeId)
  {
    m_catTreeId = catTreeId;
  }

  protected int m_categoryId;

  public int getCategoryId()
  {
    return m_categoryId;
  }

  public void setCategoryId(int categoryId)
  {
    m_categoryId = categoryId;
  }

  protected int m_specId;

  public int getSpecId()
  {
    return m_specId;
  }

  public void setSpecId(int specId)
  {
    m_specId = specId;
  }

  protected int m_filterCatalogId;

  public int getFilterCatalogId()
  {
    return m_filterCatalogId;
  }

  public void setFilterCatalogId(int filterCatalogId)
  {
    m_filterCatalogId = filterCatalogId;
  }

  protected int m_versionId;

  public int getVersionId()
  {
    return m_versionId;
  }

  public void setVersionId(int versionId)
  {
    m_versionId = versionId;
  }

  protected int m_nextVersionId;

  public int getNextVersionId()
  {
    return m_nextVersionId;
  }

  public void setNextVersionId(int nextVersionId)
  {
    m_nextVersionId = nextVersionId;
  }

  
  public String toString()
  {
    // Each value is wrapped in single quotes, so an unset field prints as '-1'.
    return new StringBuffer()
    .append("<== object 'GenCtgCsmCategorySpecMap'\n")
    .append("    m_companyId = '").append(m_companyId).append("'\n")
    .append("    m_catTreeId = '").append(m_catTreeId).append("'\n")
    .append("    m_categoryId = '").append(m_categoryId).append("'\n")
    .append("    m_specId = '").append(m_specId).append("'\n")
    .append("    m_filterCatalogId = '").append(m_filterCatalogId).append("'\n")
    .append("    m_versionId = '").append(m_versionId).append("'\n")
    .append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n")
    .append("==>\n")
    .toString();
  }
  
  /**
   * Object.clone copies the fields; all of them are primitives, so the copy is fully independent.
   * Implementing Cloneable keeps super.clone from throwing.
   */
  public Object clone()
       throws CloneNotSupportedException
  {
    return super.clone();
  }

  /**
   * Sets -1 as the unset marker for every field before any constructor assigns values.
   */
  private final void initFields()
  {
    m_companyId = -1;
    m_catTreeId = -1;
    m_categoryId = -1;
    m_specId = -1;
    m_filterCatalogId = -1;
    m_versionId = -1;
    m_nextVersionId = -1;
    
  }
  
  public GenCtgCsmCategorySpecMap()
  {
    initFields();
  }
  
  public GenCtgCsmCategorySpecMap(final int companyId,
      final int catTreeId,
      final int categoryId,
      final int specId,
      final int filterCatalogId,
      final int versionId,
      final int nextVersionId)
  {
    // initFields runs first, but each of the seven fields is then overwritten by its argument.
    initFields();
    this.m_companyId = companyId;
    this.m_catTreeId = catTreeId;
    this.m_categoryId = categoryId;
    this.m_specId = specId;
    this.m_filterCatalogId = filterCatalogId;
    this.m_versionId = versionId;
    this.m_nextVersionId = nextVersionId;
  }

}
