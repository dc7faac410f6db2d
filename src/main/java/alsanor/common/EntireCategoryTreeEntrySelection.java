package alsanor.common;

import austin.context.AustinContext;
import austin.db.SelectFromWhere;
import austin.enum_.gen.SelectionTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgSelSelection;
import austin.locale.ResourceList;
import austin.util.Checks;

import alsanor.interfaces.ICategoryTree;

import cyvalor.common.EntireContainerSelection;
import cyvalor.interfaces.IEntryIdSource;

/**
 * Selection to represent all entries in a given {@link ICategoryTree}.
 */
public class EntireCategoryTreeEntrySelection extends EntireContainerSelection {
  
  /**
   * Return the SQL query selecting all categories of the tree at this selection's version.
   * @param count - If true, this method will wrap the result as a COUNT(1)
   * @return SQL statement selecting (or counting) the entries of this {@link ISelection} instance.
   * @throws AustinException - Raised if a database error occurs.
   */
  public String toSql(boolean count) throws AustinException {
    // With count true, the ID query is wrapped as a derived table under SELECT COUNT(1), so both
    // forms share one version filter.
    return new StringBuffer()
                .append(count ? "\n SELECT COUNT(1) FROM ( " : "") //$NON-NLS-1$ //$NON-NLS-2$
                .append("SELECT CAT_ID ") //$NON-NLS-1$
                .append("   FROM TCTG_CAT_CATEGORY ") //$NON-NLS-1$
                .append("   WHERE CAT_COMPANY_ID = ") //$NON-NLS-1$
                .append(getCompanyId())
                .append("   AND CAT_CAT_TREE_ID = ") //$NON-NLS-1$
                .append(getContainerId())
                .append("   AND CAT_VERSION_ID <= ") //$NON-NLS-1$
                .append(getVersionId())
                .append("   AND CAT_NEXT_VERSION_ID >= ") //$NON-NLS-1$
                .append(getVersionId())
                .append(count ? "\n ) " : "") //$NON-NLS-1$ //$NON-NLS-2$
                .toString();
  }

  /**
   * Not supported for this selection.
   * @return Always null.
   * @throws AustinException - Raised if a database error occurs.
   */
  public SelectFromWhere toSqlQuery() throws AustinException {
    // Callers must handle null; only the string form from toSql is provided.
    return null;
  }

  /**
   * Return a {@link CategorySelectionIdSource} over this selection.
   * @return Instance of {@link CategorySelectionIdSource}
   */
  public IEntryIdSource getEntryIdSource() {
    return new CategorySelectionIdSource(m_ctx, this);
  }

  /**
   * Ctor.
   * @param ctx - An instance of {@link AustinContext}.
   * @param tree - An instance of {@link ICategoryTree}.
   * @throws AustinException - Raised if a database error occurs.
   */
  public EntireCategoryTreeEntrySelection(AustinContext ctx, ICategoryTree tree) throws AustinException {
    super();
    // The tree ID fills both the container slot and the category tree slot of the record.
    GenCtgSelSelection db_sel =
        new GenCtgSelSelection(ctx.getCompanyId(), tree.getId(), tree.getVersionId(), ctx.getMessage(
                                                                                                     ResourceList.CATALOG_INFO_ENTIRE_CATEGORY_TREE,
                                                                                                     null),
                               Checks.checkSelectionId(null), SelectionTypeEnum.ENTIRECATEGORYTREE_ENUM.db,
                               tree.getId(), SelectionTypeEnum.VISIBLESELECTION_ENUM.db,
                               tree.getObjectGroupId());
    setDBObj(db_sel);
    setContainer(tree);
    // m_ctx is set after the super-class setters, so those setters run before the context is
    // available.
    m_ctx = ctx;
  }
}
