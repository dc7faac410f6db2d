/*
 * Builds SQL text that finds items or categories whose category in a given category tree has a
 * chosen attribute matching the search data inherited from AbstractSearchCriteria. getQuery picks
 * one of three sources by attribute: the full-path table for the two full-path attributes, a
 * column of the category table for display name and code, and the category system-attribute table
 * for everything else. Each source then branches on the container: a catalog yields item ids
 * through the item-category map, the tree itself yields its own category ids, and another tree
 * yields its categories mapped onto categories of m_ctr. Every joined table is limited to rows
 * valid at the container's version id, and the comparison text comes from getSQLForCondition.
 */
package alsanor.common;

import austin.enum_.gen.CategoryAttributeEnum;
import austin.logger.Logger;
import austin.util.StringUtils;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;

import cyvalor.interfaces.IContainer;

/**
 * The tree and the attribute are fixed at construction; the container, search data and negation
 * flag are inherited fields read each time a query string is built.
 */
public class CategorizationSearchCriteria extends AbstractSearchCriteria
{
/**
 * Tree whose categories are tested; its id filters the CAT, CFP, CSA and CTA rows, and its name
 * appears in toString and in the constructor's label.
 */
protected ICategoryTree m_ctr;
/**
 * Attribute to test; its num selects the query form, and its db text is written into the SQL as a
 * column name in the CAT form and as a quoted value in the CSA and CFP forms.
 */
protected CategoryAttributeEnum m_enCategoryAttrib;

public String toString()
	{
	// Appends to the parent's text, so a tree named Products gives ...CTR=[Products] followed by
	// ATTRIBUTE=[<db>] on its own line.
	return	new StringBuffer()
		.append(super.toString())
		.append("CTR=[")
		.append(m_ctr.getName())
		.append("]\nATTRIBUTE=[")
		.append(m_enCategoryAttrib.db)
		.append("]\n").toString();
	}
public String getId()
	{
	// Joins container id, tree id and attribute db with underscores, e.g. container 10 and tree 20
	// give 10_20_<db>_searchByMappedCategory; criteria differing only in search data or negation
	// share one id.
	return new StringBuffer()
		.append(m_container.getId())
		.append('_')
		.append(m_ctr.getId())
		.append('_')
		.append(m_enCategoryAttrib.db)
		.append("_searchByMappedCategory")
		.toString();
	}

protected String getQuery()
	{
	// Enum entries are matched by their num values, not by reference.
	if ((m_enCategoryAttrib.num == CategoryAttributeEnum.NAME_FULL_PATH_ENUM.num)
		|| (m_enCategoryAttrib.num == CategoryAttributeEnum.CODE_FULL_PATH_ENUM.num))
		return getQueryWithCFP();
	else if ((m_enCategoryAttrib.num == CategoryAttributeEnum.CAT_DISPLAY_NAME_ENUM.num)
		|| (m_enCategoryAttrib.num == CategoryAttributeEnum.CAT_CODE_ENUM.num))
		return getQueryWithCAT();
	// Any attribute not named above, LEVEL included, is searched in the system-attribute table.
	return getQueryWithCSA();
	}
protected String getSQLForCondition()
	{
	// For LEVEL, when checkInt with default -1 yields a negative value, the search data is ignored
	// and the value is compared with the string '1': ">= '1'" normally, "< '1'" when negated;
	// every other case uses the inherited condition.
	if ((m_enCategoryAttrib.num == CategoryAttributeEnum.LEVEL_ENUM.num)
		&& (StringUtils.checkInt(m_sSearchData, -1) < 0))
		return new StringBuffer().append((m_bNegated?"<":">="))
				.append(" '1' ").toString();
	return super.getSQLForCondition();
	}
protected String getQueryWithCSA()
	{
	// Stays empty, and is returned so, when the container is neither a catalog nor a category
	// tree.
	String sqlString="";
	boolean checkRoots = false;
	// Only a checkInt result of exactly -1 sets checkRoots, while getSQLForCondition reacts to any
	// negative value; when set, the chosen builder appends a UNION over the tree's root category.
	if ((m_enCategoryAttrib.num == CategoryAttributeEnum.LEVEL_ENUM.num)
		&& (StringUtils.checkInt(m_sSearchData, -1) == -1))
			checkRoots = true;

	if (m_container instanceof ICatalog)
		sqlString = getICMQueryWithCSA(checkRoots);
	else if (m_container instanceof ICategoryTree)
		{
		// When the container's id and m_ctr's id compare equal with ==, categories are read
		// directly; otherwise they are reached through the category-category map from the
		// container tree into m_ctr.
		if (m_container.getId() == m_ctr.getId())
			sqlString = getCATQueryWithCSA(checkRoots);
		else
			sqlString = getCCMQueryWithCSA(checkRoots);
		}
	return sqlString;
	}
protected String getQueryWithCAT()
	{
	String sqlString="";

	// Items are joined to their categories in m_ctr and the attribute's db column is tested
	// directly; DISTINCT lists an item once even if several matching categories hold it. Each
	// version window is inclusive: a row with version 3 and next version 7 is used for container
	// versions 3 to 7, not 8.
	if (m_container instanceof ICatalog)
			sqlString = new StringBuffer()
				.append(" SELECT DISTINCT ICM_ITEM_ID ITM_ID")
				.append(" FROM")
				.append(" TCTG_ICM_ITEM_CATEGORY_MAP,")
				.append(" TCTG_CAT_CATEGORY")
				.append(" WHERE")
				.append(" ICM_CATALOG_ID = ")
				.append(m_container.getId())
				.append(" AND")
				.append("   ICM_VERSION_ID <= ")
				.append(m_container.getVersionId())
				.append(" AND")
				.append("   ICM_NEXT_VERSION_ID >= ")
				.append(m_container.getVersionId())
				.append(" AND")
				.append("   CAT_CAT_TREE_ID = ")
				.append(m_ctr.getId())
				.append(" AND")
				.append("   CAT_VERSION_ID <= ")
				.append(m_container.getVersionId())
				.append(" AND")
				.append("   CAT_NEXT_VERSION_ID >= ")
				.append(m_container.getVersionId())
				.append(" AND")
				.append("   ICM_CATEGORY_ID = CAT_ID AND")
				.append("   ")
				.append(m_enCategoryAttrib.db)
				.append(' ')
				.append(getSQLForCondition()).toString();
	else if (m_container instanceof ICategoryTree)
		{
		if (m_container.getId() == m_ctr.getId())
			{
			// Only the version window and the attribute column filter the tree's own categories
			// here.
			sqlString = new StringBuffer()
				.append(" SELECT CAT_ID")
				.append(" FROM")
				.append(" TCTG_CAT_CATEGORY")
				.append(" WHERE")
				.append(" CAT_CAT_TREE_ID = ")
				.append(m_container.getId())
				.append(" AND")
				.append("   CAT_VERSION_ID <= ")
				.append(m_container.getVersionId())
				.append(" AND")
				.append("   CAT_NEXT_VERSION_ID >= ")
				.append(m_container.getVersionId())
				.append(" AND")
				.append("   ")
				.append(m_enCategoryAttrib.db)
				.append(' ')
				.append(getSQLForCondition()).toString();
			}
		else
			{
			// Returns source categories of the container tree whose destination category in m_ctr
			// matches; the CAT window also uses the container's version id.
			sqlString = new StringBuffer()
				.append(" SELECT CCM_SRC_CATEGORY_ID CAT_ID")
				.append(" FROM")
				.append(" TCTG_CCM_CATEGORY_CATEGORY_MAP,")
				.append(" TCTG_CAT_CATEGORY")
				.append(" WHERE")
				.append(" CCM_SRC_CAT_TREE_ID = ")
				.append(m_container.getId())
				.append(" AND")
				.append("   CCM_VERSION_ID <= ")
				.append(m_container.getVersionId())
				.append(" AND")
				.append("   CCM_NEXT_VERSION_ID >= ")
				.append(m_container.getVersionId())
				.append(" AND")
				.append("   CAT_CAT_TREE_ID = ")
				.append(m_ctr.getId())
				.append(" AND")
				.append("   CAT_VERSION_ID <= ")
				.append(m_container.getVersionId())
				.append(" AND")
				.append("   CAT_NEXT_VERSION_ID >= ")
				.append(m_container.getVersionId())
				.append(" AND")
				.append("   CCM_DST_CATEGORY_ID = CAT_ID AND")
				.append("   ")
				.append(m_enCategoryAttrib.db)
				.append(' ')
				.append(getSQLForCondition()).toString();
			}
		}

	return sqlString;
	}

protected String getQueryWithCFP()
	{
	String sqlString="";

	// The full-path row must belong to m_ctr and carry the attribute's db value as its path type,
	// so name paths and code paths are matched separately. The search data goes through
	// StringUtils.escapeDelimiter with the arguments shown and then the one-argument
	// getSQLForCondition, not the no-argument form.
	if (m_container instanceof ICatalog)
		sqlString = new StringBuffer()
				.append(" SELECT ICM_ITEM_ID ITM_ID")
				.append(" FROM")
				.append(" TCTG_ICM_ITEM_CATEGORY_MAP,")
				.append(" TCTG_CFP_CAT_FULL_PATHS")
				.append(" WHERE")
				.append(" ICM_CATALOG_ID = ")
				.append(m_container.getId())
				.append(" AND")
				.append("   ICM_VERSION_ID <= ")
				.append(m_container.getVersionId())
				.append(" AND")
				.append("   ICM_NEXT_VERSION_ID >= ")
				.append(m_container.getVersionId())
				.append(" AND")
				.append("   ICM_CATEGORY_ID = CFP_CATEGORY_ID AND")
				.append("   CFP_CAT_TREE_ID = ")
				.append(m_ctr.getId())
				.append(" AND")
				.append("   CFP_VERSION_ID <= ")
				.append(m_container.getVersionId())
				.append(" AND")
				.append("   CFP_NEXT_VERSION_ID >= ")
				.append(m_container.getVersionId())
				.append(" AND")
				.append("   CFP_FULL_PATH_TYPE = '")
				.append(m_enCategoryAttrib.db)
				.append("' AND")
				.append("   CFP_FULL_PATH ")
				.append(getSQLForCondition(StringUtils.escapeDelimiter(m_sSearchData,"\\","/","\uf8ff"))).toString();
	else if (m_container instanceof ICategoryTree)
		{
		if (m_container.getId() == m_ctr.getId())
			{
			// Applies the same full-path test to the container tree's own categories.
			sqlString = new StringBuffer()
				.append(" SELECT CAT_ID")
				.append(" FROM")
  				.append(" TCTG_CAT_CATEGORY,")
				.append(" TCTG_CFP_CAT_FULL_PATHS")
				.append(" WHERE")
				.append(" CAT_CAT_TREE_ID = ")
				.append(m_container.getId())
				.append(" AND")
				.append("   CAT_VERSION_ID <= ")
				.append(m_container.getVersionId())
				.append(" AND")
				.append("   CAT_NEXT_VERSION_ID >= ")
				.append(m_container.getVersionId())
              			.append(" AND")
              		        .append("   CAT_ID = CFP_CATEGORY_ID AND")
				.append("   CFP_CAT_TREE_ID = ")
				.append(m_ctr.getId())
				.append(" AND")
				.append("   CFP_VERSION_ID <= ")
				.append(m_container.getVersionId())
				.append(" AND")
				.append("   CFP_NEXT_VERSION_ID >= ")
				.append(m_container.getVersionId())
				.append(" AND")
				.append("   CFP_FULL_PATH_TYPE = '")
				.append(m_enCategoryAttrib.db)
				.append("' AND")
				.append("   CFP_FULL_PATH ")
				.append(getSQLForCondition(StringUtils.escapeDelimiter(m_sSearchData,"\\","/", "\uf8ff"))).toString();
			}
		else
			{
			// Applies the same full-path test to the destination category of each mapping out of
			// the container tree.
			sqlString = new StringBuffer()
				.append(" SELECT CCM_SRC_CATEGORY_ID CAT_ID")
				.append(" FROM")
				.append(" TCTG_CCM_CATEGORY_CATEGORY_MAP,")
				.append(" TCTG_CFP_CAT_FULL_PATHS")
				.append(" WHERE")
				.append(" CCM_SRC_CAT_TREE_ID = ")
				.append(m_container.getId())
				.append(" AND")
				.append("   CCM_VERSION_ID <= ")
				.append(m_container.getVersionId())
				.append(" AND")
				.append("   CCM_NEXT_VERSION_ID >= ")
				.append(m_container.getVersionId())
              			.append(" AND")
              		        .append("   CCM_DST_CATEGORY_ID = CFP_CATEGORY_ID AND")
				.append("   CFP_CAT_TREE_ID = ")
				.append(m_ctr.getId())
				.append(" AND")
				.append("   CFP_VERSION_ID <= ")
				.append(m_container.getVersionId())
				.append(" AND")
				.append("   CFP_NEXT_VERSION_ID >= ")
				.append(m_container.getVersionId())
				.append(" AND")
				.append("   CFP_FULL_PATH_TYPE = '")
				.append(m_enCategoryAttrib.db)
				.append("' AND")
				.append("   CFP_FULL_PATH ")
				.append(getSQLForCondition(StringUtils.escapeDelimiter(m_sSearchData,"\\","/", "\uf8ff"))).toString();
			}
		}
	return sqlString;
	}

protected String getICMQueryWithCSA(boolean checkRoot)
	{
	// Matches items whose category has a system attribute named by the attribute's db whose value
	// meets the condition.
	String sqlString= new StringBuffer()
		.append(" SELECT DISTINCT ICM_ITEM_ID ITM_ID")
		.append(" FROM")
		.append(" TCTG_ICM_ITEM_CATEGORY_MAP,")
		.append(" TCTG_CSA_CAT_SYS_ATTR")
		.append(" WHERE")
		.append(" ICM_CATALOG_ID = ")
		.append(m_container.getId())
		.append(" AND")
		.append("   ICM_VERSION_ID <= ")
		.append(m_container.getVersionId())
		.append(" AND")
		.append("   ICM_NEXT_VERSION_ID >= ")
		.append(m_container.getVersionId())
		.append(" AND")
		.append("   ICM_CATEGORY_ID = CSA_CATEGORY_ID AND")
		.append("   CSA_CAT_TREE_ID = ")
		.append(m_ctr.getId())
		.append(" AND")
		.append("   CSA_VERSION_ID <= ")
		.append(m_container.getVersionId())
		.append(" AND")
		.append("   CSA_NEXT_VERSION_ID >= ")
		.append(m_container.getVersionId())
		.append(" AND")
		.append("   CSA_NAME = '")
		.append(m_enCategoryAttrib.db)
		.append("' AND")
		.append("   CSA_VALUE ")
		.append(getSQLForCondition()).toString();
	
	// Adds items mapped directly to the tree's root; the root id is stored as text in CTA_VALUE
	// under ROOT_CATEGORY_ID, hence TO_NUMBER for the join. UNION also drops duplicates across
	// both halves.
	if (checkRoot)
		{
		sqlString = new StringBuffer()
			.append(sqlString)
			.append(" UNION ")
			.append("SELECT DISTINCT ICM_ITEM_ID ITM_ID")
			.append(" FROM")
			.append(" TCTG_ICM_ITEM_CATEGORY_MAP,")
			.append(" TCTG_CTA_CATEG_TREE_ATTRIBUTE")
			.append(" WHERE")
			.append(" ICM_CATALOG_ID = ")
			.append(m_container.getId())
			.append(" AND")
			.append("   ICM_VERSION_ID <= ")
			.append(m_container.getVersionId())
			.append(" AND")
			.append("   ICM_NEXT_VERSION_ID >= ")
			.append(m_container.getVersionId())
			.append(" AND")
			.append("   ICM_CATEGORY_ID = TO_NUMBER(CTA_VALUE) AND")
			.append("   CTA_CAT_TREE_ID = ")
			.append(m_ctr.getId())
			.append(" AND")
			.append("   CTA_NAME = 'ROOT_CATEGORY_ID'")
			.append(" AND")
			.append("   CTA_VERSION_ID <= ")
			.append(m_container.getVersionId())
			.append(" AND")
			.append("   CTA_NEXT_VERSION_ID >= ")
			.append(m_container.getVersionId())
			.toString();
		}
	return sqlString;
	}

protected String getCATQueryWithCSA(boolean checkRoot)
	{
	String sqlString = new StringBuffer()
		.append(" SELECT CAT_ID")
		.append(" FROM")
		.append(" TCTG_CAT_CATEGORY,")
		.append(" TCTG_CSA_CAT_SYS_ATTR")
		.append(" WHERE")
		.append(" CAT_CAT_TREE_ID = ")
		.append(m_container.getId())
		.append(" AND")
		.append("   CAT_VERSION_ID <= ")
		.append(m_container.getVersionId())
		.append(" AND")
		.append("   CAT_NEXT_VERSION_ID >= ")
		.append(m_container.getVersionId())
		.append(" AND")
		.append("   CAT_ID = CSA_CATEGORY_ID AND")
		.append("   CSA_CAT_TREE_ID = ")
		.append(m_ctr.getId())
		.append(" AND")
		.append("   CSA_VERSION_ID <= ")
		.append(m_container.getVersionId())
		.append(" AND")
		.append("   CSA_NEXT_VERSION_ID >= ")
		.append(m_container.getVersionId())
		.append(" AND")
		.append("   CSA_NAME = '")
		.append(m_enCategoryAttrib.db)
		.append("' AND")
		.append("   CSA_VALUE ")
		.append(getSQLForCondition()).toString();

	if (checkRoot)
		{
			// Reads the root id straight from the tree attribute, so the root is returned even
			// without a matching system-attribute row; m_ctr's id stands in for the container id
			// because the caller found them equal.
			sqlString = new StringBuffer()
				.append(sqlString)
				.append(" UNION ")
				.append(" SELECT TO_NUMBER(CTA_VALUE) CAT_ID")
				.append(" FROM")
				.append(" TCTG_CTA_CATEG_TREE_ATTRIBUTE")
				.append(" WHERE")
				.append(" CTA_CAT_TREE_ID = ")
				.append(m_ctr.getId())
				.append(" AND")
				.append(" CTA_NAME = 'ROOT_CATEGORY_ID'")
				.append(" AND")
				.append("   CTA_VERSION_ID <= ")
				.append(m_container.getVersionId())
				.append(" AND")
				.append("   CTA_NEXT_VERSION_ID >= ")
				.append(m_container.getVersionId())
				.toString();
		}
	return sqlString;
	}

protected String getCCMQueryWithCSA(boolean checkRoot)
	{
	String sqlString = new StringBuffer()
		.append(" SELECT CCM_SRC_CATEGORY_ID CAT_ID")
		.append(" FROM")
		.append(" TCTG_CCM_CATEGORY_CATEGORY_MAP,")
		.append(" TCTG_CSA_CAT_SYS_ATTR")
		.append(" WHERE")
		.append(" CCM_SRC_CAT_TREE_ID = ")
		.append(m_container.getId())
		.append(" AND")
		.append("   CCM_VERSION_ID <= ")
		.append(m_container.getVersionId())
		.append(" AND")
		.append("   CCM_NEXT_VERSION_ID >= ")
		.append(m_container.getVersionId())
		.append(" AND")
		.append("   CCM_DST_CATEGORY_ID = CSA_CATEGORY_ID AND")
		.append("   CSA_CAT_TREE_ID = ")
		.append(m_ctr.getId())
		.append(" AND")
		.append("   CSA_VERSION_ID <= ")
		.append(m_container.getVersionId())
		.append(" AND")
		.append("   CSA_NEXT_VERSION_ID >= ")
		.append(m_container.getVersionId())
		.append(" AND")
		.append("   CSA_NAME = '")
		.append(m_enCategoryAttrib.db)
		.append("' AND")
		.append("   CSA_VALUE ")
		.append(getSQLForCondition()).toString();
		
	if (checkRoot)
			{
			// Adds container-tree categories whose mapping points at m_ctr's root category.
			sqlString = new StringBuffer()
				.append(sqlString)
				.append(" UNION ")
				.append("SELECT CCM_SRC_CATEGORY_ID CAT_ID")
				.append(" FROM")
				.append(" TCTG_CCM_CATEGORY_CATEGORY_MAP,")
				.append(" TCTG_CTA_CATEG_TREE_ATTRIBUTE")
				.append(" WHERE")
				.append(" CCM_SRC_CAT_TREE_ID = ")
				.append(m_container.getId())
				.append(" AND")
				.append("   CCM_VERSION_ID <= ")
				.append(m_container.getVersionId())
				.append(" AND")
				.append("   CCM_NEXT_VERSION_ID >= ")
				.append(m_container.getVersionId())
				.append(" AND")
				.append("   CCM_DST_CATEGORY_ID = TO_NUMBER(CTA_VALUE) AND")
				.append("   CTA_CAT_TREE_ID = ")
				.append(m_ctr.getId())
				.append(" AND")
				.append("   CTA_NAME = 'ROOT_CATEGORY_ID'") 
				.append(" AND")
				.append("   CTA_VERSION_ID <= ")
				.append(m_container.getVersionId())
				.append(" AND")
				.append("   CTA_NEXT_VERSION_ID >= ")
				.append(m_container.getVersionId())
				.toString();
			}
		return sqlString;
		}

	/**
	 * Null when the class initializes, so the block below always resolves it.
	 */
	static Class cachedCategorizationSearchCriteriaClass;
	
	/**
	 * Resolves this class through its array type to name the logger.
	 */
	static 
		{
			if (cachedCategorizationSearchCriteriaClass == null)
				cachedCategorizationSearchCriteriaClass =
					classForName("[Lalsanor.common.CategorizationSearchCriteria;", false);
			
			// Runs before the logger declaration below in textual order; that declaration has no
			// initializer, so this value is kept, whereas adding "= null" there would reset it
			// after this block.
			logger = Logger.getLogger(
				cachedCategorizationSearchCriteriaClass.getName());
		}
	private static Logger logger;
	/**
	 * With keepArray false the loaded class is replaced by its component type, so an array
	 * descriptor like the one above yields its element class and a non-array name yields null.
	 */
	static Class classForName(String className, boolean keepArray) {
		try {
			Class found = Class.forName(className);
			if (!keepArray)
				found = found.getComponentType();
			return found;
		} catch (ClassNotFoundException e) {
			// A missing class is rethrown as an error that carries only the original message.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	
	public CategorizationSearchCriteria(IContainer iCont, ICategoryTree theCtr, CategoryAttributeEnum enCategoryAttrib)
		{
		// The parent receives the label [<tree name>: <attribute text for the container's
		// context>]; iCont, theCtr and enCategoryAttrib are dereferenced here, so none may be
		// null.
		super(iCont, new StringBuffer()
			.append('[')
			.append(theCtr.getName())
			.append(": ")
			.append(enCategoryAttrib.toString(iCont.getContext()))
			.append(']')
			.toString());
		// These fields are still null while the parent constructor runs, so toString, getId or a
		// query builder called from it would throw NullPointerException.
		m_ctr=theCtr;
		m_enCategoryAttrib=enCategoryAttrib;
		}
	}
