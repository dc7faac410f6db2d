/*
 * Builds a SQL query that returns the category IDs in a category tree whose spec attribute value
 * equals the ID of a specification whose name meets the base class's condition. Only the attribute
 * rows are filtered by the container's version; the specification table is joined with no version
 * check.
 */
package alsanor.common;

import austin.logger.Logger;

import alsanor.interfaces.ICategoryTree;

import cyvalor.interfaces.IContainer;

public class SpecNameSearchCriteria extends AbstractSearchCriteria
{
	private static Logger logger = Logger.getLogger(SpecNameSearchCriteria.class.getName());

	public String getId()
	{
		return new StringBuffer().append(m_container.getId()).append("_searchByMappedSpecName").toString();
	}
	
	/*
	 * Query to do a search on the Spec names mapped to a category
	 */
	protected String getQuery() 
	{
		String query = "";
		// Any container that is not a category tree gets an empty query string.
		if(m_container instanceof ICategoryTree)
		{
			query = new StringBuffer(" SELECT CSA_CATEGORY_ID CAT_ID" +
			 " FROM TCTG_CSA_CAT_SYS_ATTR," +
			 " TCTG_SPC_SPECIFICATION" +  
			 " WHERE CSA_CAT_TREE_ID = ").append(m_container.getId()).append(
	         " AND   CSA_VERSION_ID <= ").append(m_container.getVersionId()).append(
	         " AND   CSA_NEXT_VERSION_ID >= ").append(m_container.getVersionId()).append(
	         " AND   (CSA_NAME = 'ITEM_SPEC_ID' OR CSA_NAME LIKE 'spec_ctg_')" +
	         " AND   CSA_VALUE = SPC_ID" +
	         " AND   SPC_NAME ").append(getSQLForCondition()).toString();
		}
		return query;
	}
	
	public SpecNameSearchCriteria(IContainer container)
	{
		super(container, "[Spec Name]");
	}
}
