/*
 * Maintains the versioned item-to-category map, where each row carries a version and a next
 * version, and a next version of 999999999 marks a row that is still open. The delete methods
 * remove mappings from a given version onward and then end the remaining ones at the version
 * before it. checkAndInsertIcm adds a mapping only when no open mapping links the item to the
 * category.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.error.AustinException;
import austin.gendb.GenCtgIcmItemCategoryMap;
import austin.gendb.GenCtgIcmItemCategoryMapTable;
import austin.gendb.GenCtgItmItem;
import austin.gendb.GenCtgItmItemTable;

import alsanor.interfaces.ICategory;

public class ItemCategoryMapDb {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/customerbreakfix/src/java/alsanor/common/ItemCategoryMapDb.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Deletes the rows of this catalog and tree from pi_version up to 999999999, then closes the
     * remaining ones at pi_version - 1, so version 8 gives them next version 7. Returns the sum of
     * both row counts.
     */
    protected static int deleteByCategoryTreeIdCatalogId(AustinContext pi_ctx, int pi_catTreeId, int pi_catalogId, int pi_version)
   throws AustinException {
        int total = 0;
        // note, from version to *
        total += GenCtgIcmItemCategoryMapTable.delByCategoryTreeCatalogVersion(pi_ctx, pi_ctx.getCompanyId(), pi_catalogId, pi_catTreeId, pi_version, 999999999);
        total += QueryExec.updateIcmCatalogCategoryTreeNextVersion(pi_ctx, pi_version - 1, pi_ctx.getCompanyId(), pi_catalogId, pi_catTreeId, 999999999);
        return total;
    }

    /**
     * Performs the same two steps, delete and then close, for every mapping of one item.
     */
    protected static int deleteByItemId(AustinContext pi_ctx, int pi_itemId, int pi_version) throws AustinException {
        int total = 0;
        // note, from version to *
        total += GenCtgIcmItemCategoryMapTable.delByItemVersion(pi_ctx, pi_ctx.getCompanyId(), pi_itemId, pi_version, 999999999);
        total += QueryExec.updateIcmItemNextVersion(pi_ctx, pi_version - 1, pi_ctx.getCompanyId(), pi_itemId, 999999999);
        return total;
    }

    protected static int deleteByCatalogIdItemPrimaryKey(AustinContext pi_ctx, int pi_catalogId, String pi_itmPrimaryKey, int pi_version) throws AustinException {
        int total = 0;
        // Looks up the current item row, with both version bounds at 999999999; an unknown key
        // changes nothing and returns 0.
        GenCtgItmItem item = GenCtgItmItemTable.getByPrimaryKeyVersion(pi_ctx, pi_ctx.getCompanyId(), pi_catalogId, pi_itmPrimaryKey, 999999999, 999999999);
        if (item == null) return 0;

        // note, from version to *
        total += GenCtgIcmItemCategoryMapTable.delByItemVersion(pi_ctx, pi_ctx.getCompanyId(), item.getId(), pi_version, 999999999);
        total += QueryExec.updateIcmItemNextVersion(pi_ctx, pi_version - 1, pi_ctx.getCompanyId(), item.getId(), 999999999);
        return total;
    }

    /**
     * Looks up the item by catalog and primary key and maps it to
     * pi_category unless that mapping already exists.
     * Returns 0 if the item does not exist.
     */
    public static int checkAndInsertIcm(AustinContext pi_ctx, int pi_companyId, ICategory pi_category, int pi_itmCatalogId, String pi_itmPrimaryKey, int pi_version)
   throws AustinException {

        // Uses the context's company both for the lookup and for the delegated call.
        GenCtgItmItem item = GenCtgItmItemTable.getByPrimaryKeyVersion(pi_ctx, pi_ctx.getCompanyId(), pi_itmCatalogId, pi_itmPrimaryKey, 999999999, 999999999);
        if (item == null) return 0;
        else return
          checkAndInsertIcm(
            pi_ctx,
            pi_ctx.getCompanyId(),
            pi_category.getCategoryTreeId(),
            pi_category.getId(),
            item.getCatalogId(),
            item.getId(),
            pi_version);
    }

    /**
     * Inserts an item-category mapping from pi_version on, unless a
     * mapping of the item to the category already exists; in that
     * case returns 0.
     */
    public static int checkAndInsertIcm(
        AustinContext pi_ctx,
        int pi_companyId,
        int pi_treeId,
        int pi_categoryId,
        int pi_itemCatalogId,
        int pi_itemId,
        int pi_version) throws AustinException {

        // Looks only for an open mapping of this item to this category.
        GenCtgIcmItemCategoryMap icm = GenCtgIcmItemCategoryMapTable.getByAll(
            pi_ctx,
            pi_companyId,
            pi_itemId,
            pi_categoryId,
            999999999,
            999999999);

        if (icm == null) {
            // Before the insert, the open rows selected by tree, catalog and item are ended at
            // pi_version - 1, the version just before the new row starts.
            QueryExec.updateIcmNextVersion(
                pi_ctx,
                pi_version - 1,
                pi_companyId,
                pi_treeId,
                -3,
                pi_itemCatalogId,
                pi_itemId,
                999999999
            );
            // The new row runs from pi_version with next version 999999999, and the insert's
            // return value is passed back to the caller.
            return GenCtgIcmItemCategoryMapTable.insert(
                pi_ctx,
                new GenCtgIcmItemCategoryMap(
                    pi_companyId,
                    pi_itemCatalogId,
                    pi_itemId,
                    pi_treeId,
                    pi_categoryId,
                    pi_version,
                    999999999
                )
            );

        } else {
            return 0;
        }
    }
}
