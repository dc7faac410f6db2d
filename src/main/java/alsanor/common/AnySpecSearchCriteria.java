/*
 * Builds the SQL text that selects category IDs from a category tree's system-attribute table at
 * the container's version. It keeps the categories that carry a spec attribute row or, when
 * negated, those that carry none.
 */
package alsanor.common;

import austin.logger.Logger;

import alsanor.interfaces.ICategoryTree;

import cyvalor.interfaces.IContainer;

public class AnySpecSearchCriteria extends AbstractSearchCriteria
{
    private static Logger logger = Logger
        .getLogger(AnySpecSearchCriteria.class.getName());
    /**
     * Returns an empty string when the container is not an ICategoryTree. The two version
     * conditions keep rows whose range spans the container's version: with version 7, a row with
     * CSA_VERSION_ID 5 and CSA_NEXT_VERSION_ID 9 qualifies.
     */
    protected String getQuery()
    {
        String query = "";

        if (m_container instanceof ICategoryTree)
        {
            if (isNegated() == true)
            {
                // The subquery repeats the outer tree and version filter, so a spec row excludes a
                // category only if it is valid at the same version.
                query = " SELECT CSA_CATEGORY_ID CAT_ID "
                        + "FROM TCTG_CSA_CAT_SYS_ATTR "
                        + "WHERE CSA_CAT_TREE_ID = "
                        + m_container.getId()
                        + " AND   CSA_VERSION_ID <= "
                        + m_container.getVersionId()
                        + " AND   CSA_NEXT_VERSION_ID >= "
                        + m_container.getVersionId()
                        + " AND   CSA_CATEGORY_ID"
                        + " NOT IN "
                        + "("
                        + "   SELECT CSA_CATEGORY_ID CAT_ID"
                        + "   FROM TCTG_CSA_CAT_SYS_ATTR"
                        + "   WHERE CSA_CAT_TREE_ID = "
                        + m_container.getId()
                        + "   AND   CSA_VERSION_ID <= "
                        + m_container.getVersionId()
                        + "   AND   CSA_NEXT_VERSION_ID >= "
                        + m_container.getVersionId()
                        + "   AND   (CSA_NAME = 'ITEM_SPEC_ID' OR CSA_NAME LIKE 'spec_ctg_') )";

            }
            else
            {
                // In LIKE each underscore matches exactly one character. With no DISTINCT, a
                // category with several matching rows is returned once per row.
                query = " SELECT CSA_CATEGORY_ID CAT_ID "
                        + "FROM TCTG_CSA_CAT_SYS_ATTR "
                        + "WHERE CSA_CAT_TREE_ID = "
                        + m_container.getId()
                        + " AND   CSA_VERSION_ID <= "
                        + m_container.getVersionId()
                        + " AND   CSA_NEXT_VERSION_ID >= "
                        + m_container.getVersionId()
                        + " AND   (CSA_NAME = 'ITEM_SPEC_ID' OR CSA_NAME LIKE 'spec_ctg_')";

            }
        }
        return query;
    }

    public String getSearchData()
    {
        return "xyz";
    }

    public AnySpecSearchCriteria(IContainer container)
    {
        super(container, "[Any Spec]");
    }

    /**
     * For example, a container ID of 42 gives "42_searchByMappedAnySpec".
     */
    public String getId()
    {
        return m_container.getId() + "_searchByMappedAnySpec";
    }
}
