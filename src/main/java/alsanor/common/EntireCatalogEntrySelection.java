/*
 * Selects every item of one catalog at the catalog's version. The constructor builds the stored
 * selection record from the catalog: an entire-catalog type, a visible flag, its primary category
 * tree and its object group. toSql turns the stored company, container and version ids into SQL
 * over the item table. getEntryIdSource passes this selection, with the saved context, to
 * ItemSelectionIdSource.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.db.SelectFromWhere;
import austin.enum_.gen.SelectionTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgSelSelection;
import austin.locale.ResourceList;
import austin.util.Checks;

import alsanor.interfaces.ICatalog;

import cyvalor.common.EntireContainerSelection;
import cyvalor.interfaces.IEntryIdSource;

public class EntireCatalogEntrySelection extends EntireContainerSelection {

  /**
   * An item row matches when its version range covers the selection version. For example, version
   * 5 matches a row with ITM_VERSION_ID 3 and ITM_NEXT_VERSION_ID 7, but not one with 6 and 9.
   * With bCount the query is wrapped in SELECT COUNT(1), giving a single count row.
   */
  public String toSql(boolean bCount) throws AustinException {
    StringBuffer b = new StringBuffer();
    if (bCount) {
      b.append("\n SELECT COUNT(1) FROM ( ");
    }
    b.append("SELECT ITM_ID ");
    b.append("   FROM TCTG_ITM_ITEM ");
    b.append("   WHERE ITM_COMPANY_ID = ").append(getCompanyId());
    b.append("   AND ITM_CATALOG_ID = ").append(getContainerId());
    b.append("   AND ITM_VERSION_ID <= ").append(getVersionId());
    b.append("   AND ITM_NEXT_VERSION_ID >= ").append(getVersionId());
    if (bCount) {
      b.append("\n ) ");
    }
    return b.toString();
  }

  public SelectFromWhere toSqlQuery() throws AustinException { return null;}
  public IEntryIdSource getEntryIdSource() { return new ItemSelectionIdSource(m_ctx, this);}
  public EntireCatalogEntrySelection(AustinContext ctx, ICatalog catalog) throws AustinException {
    setDBObj(
      new GenCtgSelSelection(
        ctx.getCompanyId(),
        catalog.getId(),
        catalog.getVersionId(),
        ctx.getMessage(ResourceList.CATALOG_INFO_ENTIRE_CATALOG, null),
        Checks.checkSelectionId(null),
        SelectionTypeEnum.ENTIRECATALOG_ENUM.db,
        catalog.getPrimaryCategoryTreeId(),
        SelectionTypeEnum.VISIBLESELECTION_ENUM.db,
        catalog.getObjectGroupId()
      )
    );

    setContainer(catalog);
    // m_ctx is only set here, and getEntryIdSource depends on it.
    m_ctx = ctx;
  }
}
