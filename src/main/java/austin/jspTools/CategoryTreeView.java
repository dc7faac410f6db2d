/*
 * Builds a JavaScript string that, when run in a page, creates one tree.CatNode per category or
 * item under keys such as tree['cn_5_cat']. It then links parents to children with addChild, sets
 * item counts when a selection is given, and points tree['cnroot'] at the root node. Every
 * overload fills in defaults and ends in the eight-argument static displayDrillDown. With a valid
 * selected category, rows for that one level come from SQL queries; otherwise they come from the
 * tree's own getters filtered by privs. Optional mapped-category data adds extra constructor
 * arguments, and a target tree adds a pipe-joined list of mapped category ids.
 */
package austin.jspTools;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import alsanor.common.Category;
import alsanor.common.EntireCatalogSelection;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.ISelection;

/**
 * Builds the JavaScript that draws a category tree.
 */

public class CategoryTreeView {
    private static Logger logger = Logger.getLogger(CategoryTreeView.class.getName());
    private static final String cvsHeader =
      "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/jspTools/CategoryTreeView.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Passes a null selection, so no item rows or item counts are produced, and read-only mode
     * follows the tree's own modifiable flag.
     */
    public static String displayDrillDown(AustinContext givenContext,
                                          ICategoryTree tree, String[] privs)
      throws AustinException {
        return displayDrillDown(givenContext, null, tree, privs);
    }

    /**
     * Same as the form above, but a non-null mappedCats makes each node carry the extra values
     * stored under its id.
     */
    public static String displayDrillDown(AustinContext givenContext,
                                          ICategoryTree tree, String[] privs,
                                          HashMap mappedCats)
      throws AustinException {
        return displayDrillDown(givenContext, null, tree, privs, mappedCats);
    }

     /**
      * Calls the full form directly with Checks.CATEGORY_ID_DEFAULT_VALUE as the selected category
      * and no "_cat" root suffix, adding a target tree whose mapped category ids are attached to
      * each node.
      */
     public static String displayDrillDown(AustinContext givenContext,
                                           ICategoryTree tree, String[] privs,
                                           HashMap mappedCats,
                                           ICategoryTree targetTree)
      throws AustinException {
        return displayDrillDown(
          givenContext, null, tree, privs, Checks.CATEGORY_ID_DEFAULT_VALUE,
          false, mappedCats, targetTree
        );
    }

    /**
     * With a selection, items can appear as nodes and each node gets an nbItems count; there is no
     * extra data and no target tree.
     */
    public static String displayDrillDown(AustinContext givenContext,
                                          ISelection sel,
                                          ICategoryTree tree, String[] privs)
      throws AustinException {
        return displayDrillDown(
          givenContext, sel, tree, privs, Checks.CATEGORY_ID_DEFAULT_VALUE, false,
          null, null
        );
    }

    /**
     * Selection form that also passes per-node extra values from mappedCats; no target tree is
     * used.
     */
    public static String displayDrillDown(AustinContext givenContext,
                                          ISelection sel,
                                          ICategoryTree tree, String[] privs,
                                          HashMap mappedCats)
      throws AustinException {
        return displayDrillDown(
          givenContext, sel, tree, privs, Checks.CATEGORY_ID_DEFAULT_VALUE, false,
          mappedCats, null
        );
    }

    /**
     *
     * @param selectedCategory
     *          value for category selected
     * @param categoryIdAlt whether the root node id carries the "_cat" suffix
     */
    public String displayDrillDown(AustinContext givenContext,
                                   ISelection sel,
                                   ICategoryTree tree, String[] privs,
                                   int selectedCategory, boolean categoryIdAlt,
                                   HashMap mappedCat )
      throws AustinException {
      	// Instance form that delegates to the static full form with no target tree.
      	return displayDrillDown(givenContext, sel, tree, privs, selectedCategory,
      	                        categoryIdAlt, mappedCat, null);
    }

    /**
     *
     * @param selectedCategory
     *          value for category selected
     * @param categoryIdAlt whether the root node id carries the "_cat" suffix
     */
    public static String displayDrillDown(AustinContext givenContext,
                                          ISelection sel,
                                          ICategoryTree tree, String[] privs,
                                          int selectedCategory, boolean categoryIdAlt,
                                          HashMap mappedCat, ICategoryTree targetTree)
    throws AustinException {
        // Accumulates the whole script; each section below appends statements in the order the
        // page must run them: nodes, links, counts, root.
        StringBuffer sb = new StringBuffer();
        // Holds ids such as "12_cat" of nodes that have children of their own; both branches below
        // fill it before the node loop calls contains on it.
        ArrayList hasChildren = null;
        String[][] subNodes, nodes;
        boolean flagKeepCatNameAndValue = false;
        boolean readOnly = false;
        boolean localized = false;
        // Maps an Integer category id to its localized display name; it stays null unless the
        // localized lookup below is used.
        HashMap currentNodeOrderedSubTree = null;

        // A non-null map, even an empty one, switches every node into extra-values mode.
        if(mappedCat != null) {
            flagKeepCatNameAndValue = true;
        }
        // Read-only comes from the selection's catalog when one is given; otherwise it comes from
        // the tree itself.
        if (sel != null) {
            readOnly = !sel.getCatalog().isModifiable();
        }
        else { //allow tree in read only mode even if no selection was passed
            readOnly = !tree.isModifiable();   
        }
        // A valid id means only one level is loaded: the selected category and its direct
        // children, read straight from the database.
        if(Checks.isCategoryIdValid(selectedCategory)) {
            // Returns rows [id + "_cat", display name] for the selected category and each of its
            // children. Hierarchy and category rows count only when version_id <= tree version <=
            // next_version_id; for example, tree version 5 matches a row with version 3 and next
            // version 7.
            StringBuffer getAllCatIdFromCategoryQuery =
                new StringBuffer(" select")
                .append("  cat_id || '_cat', cat_display_name")
                .append(" from")
                .append(" tctg_chi_category_hierarchy, ")
                .append("     tctg_cat_category")
                .append(" where chi_company_id = ")
                .append(tree.getContext().getCompanyId())
                .append("   and chi_cat_tree_id = ")
                .append(tree.getId())
                .append("   and chi_parent_id = ")
                .append(selectedCategory)
                .append("   and chi_version_id <= ")
                .append(tree.getVersionId())
                .append("   and chi_next_version_id >= ")
                .append(tree.getVersionId())
                .append("   and cat_company_id = ")
                .append(tree.getContext().getCompanyId())
                .append("   and cat_cat_tree_id = ")
                .append(tree.getId())
                .append("   and cat_version_id <= ")
                .append(tree.getVersionId())
                .append("   and cat_next_version_id >= ")
                .append(tree.getVersionId())
                .append("   and (cat_id = chi_child_id ")
                .append("  or cat_id = chi_parent_id)");

            nodes = tree.getContext().getDBContext().executeQuery(getAllCatIdFromCategoryQuery.toString());
            // Items mapped directly to the selected category become nodes too, with rows [id +
            // "_itm", primary key]. The item filter from sel.toSql() is skipped when the selection
            // id is -1 or it covers the entire catalog.
            if(sel != null) { //search for items in category
                StringBuffer getAllItemIdFromCategoryQuery =
                    new StringBuffer(" select")
                    .append("  itm_id || '_itm', itm_primary_key")
                    .append(" from")
                    .append(" tctg_icm_item_category_map, ")
                    .append("     tctg_itm_item")
                    .append(" where icm_company_id = ")
                    .append(tree.getContext().getCompanyId())
                    .append("   and icm_cat_tree_id = ")
                    .append(tree.getId())
                    .append("   and icm_catalog_id = ")
                    .append(sel.getCatalogId())
                    .append("   and icm_version_id <= ")
                    .append(tree.getVersionId())
                    .append("   and icm_next_version_id >= ")
                    .append(tree.getVersionId())
                    .append("   and itm_company_id = ")
                    .append(tree.getContext().getCompanyId())
                    .append("   and itm_catalog_id = ")
                    .append(sel.getCatalogId())
                    .append("   and itm_version_id <= ")
                    .append(tree.getVersionId())
                    .append("   and itm_next_version_id >= ")
                    .append(tree.getVersionId())
                    .append(sel.getId()==-1||(sel instanceof EntireCatalogSelection)?"":
                            new StringBuffer(" and itm_id in (").append(sel.toSql()).append(')').toString())
                    .append("   and icm_category_id = ")
                    .append(selectedCategory)
                    .append("   and icm_item_id = itm_id");

                String[][] items =
                  tree.getContext().getDBContext()
                    .executeQuery(getAllItemIdFromCategoryQuery.toString());
                //now combine
                if(items.length != 0) { //not an empty category
                    if(nodes.length != 0) { //add items in the subnodes
                        // Items go first, then categories; for example, 2 items and 3 categories
                        // give 5 rows, with items at 0–1 and categories at 2–4. Only the id and
                        // name columns are copied.
                        String[][] tmp = new String[items.length + nodes.length][2];
                        int i = 0;
                        for(int j=0; j<items.length; j++) {
                            tmp[i][0] = items[j][0];
                            tmp[i][1] = items[j][1];
                            i++;
                        }
                        for(int j=0; j<nodes.length; j++) {
                            tmp[i][0] = nodes[j][0];
                            tmp[i][1] = nodes[j][1];
                            i++;
                        }
                        nodes = tmp;
                    }
                    else { //only items in the subnodes
                        nodes = items;
                    }
                }
            }

            // Rows are [parent + "_cat", child + "_cat", name], ordered by name. The addChild loop
            // reads only the first two columns.
            StringBuffer getAllCategoryChildrenIdFromCategoryQuery =
                new StringBuffer(" select")
                .append("  chi_parent_id || '_cat', chi_child_id || '_cat', cat_display_name")
                .append(" from")
                .append(" tctg_chi_category_hierarchy, cat")
                .append(" where chi_company_id = ")
                .append(tree.getContext().getCompanyId())
                .append("   and chi_cat_tree_id = ")
                .append(tree.getId())
                .append("   and chi_parent_id = ")
                .append(selectedCategory)
                .append("   and chi_version_id <= ")
                .append(tree.getVersionId())
                .append("   and chi_next_version_id >= ")
                .append(tree.getVersionId())
                .append("   and chi_child_id = cat_id ")
                .append("   and cat_cat_tree_id = ")
                .append(tree.getId())
                .append("   and cat_version_id <= ")
                .append(tree.getVersionId())
                .append("   and cat_next_version_id >= ")
                .append(tree.getVersionId())
                .append(" order by cat_display_name");

            subNodes = tree.getContext().getDBContext().executeQuery(getAllCategoryChildrenIdFromCategoryQuery.toString());
            // Items in the selected category are added as its children, with rows [category +
            // "_cat", item + "_itm", primary key], ordered by primary key.
            if(sel != null) { //search for items in category children
                StringBuffer getAllItemChildrenIdFromCategoryQuery =
                    new StringBuffer(" select")
                    .append("  icm_category_id || '_cat', icm_item_id || '_itm', itm_primary_key")
                    .append(" from")
                    .append(" tctg_icm_item_category_map, itm")
                    .append(" where icm_company_id = ")
                    .append(tree.getContext().getCompanyId())
                    .append("   and icm_cat_tree_id = ")
                    .append(tree.getId())
                    .append("   and icm_catalog_id = ")
                    .append(sel.getCatalogId())
                    .append("   and icm_version_id <= ")
                    .append(tree.getVersionId())
                    .append("   and icm_next_version_id >= ")
                    .append(tree.getVersionId())
                    .append(sel.getId()==-1||(sel instanceof EntireCatalogSelection)?"":
                            new StringBuffer(" and icm_item_id in (").append(sel.toSql()).append(')').toString())
                    .append("   and icm_category_id = ")
                    .append(selectedCategory)
                    .append("   and icm_item_id = itm_id ")
                    .append("   and itm_version_id <= ")
                    .append(tree.getVersionId())
                    .append("   and itm_next_version_id >= ")
                    .append(tree.getVersionId())
                    .append(" order by itm_primary_key");

                String[][] items =
                  tree.getContext().getDBContext()
                    .executeQuery(getAllItemChildrenIdFromCategoryQuery.toString());
                if(items.length != 0) {
                    if(subNodes.length != 0) {
                        // The merged array keeps only the parent and child columns, which is all
                        // the addChild loop reads. Item links come before category links.
                        String[][] tmp = new String[items.length+subNodes.length][2];
                        int i = 0;
                        for(int j=0; j<items.length; j++) {
                            tmp[i][0] = items[j][0];
                            tmp[i][1] = items[j][1];
                            i++;
                        }
                        for(int j=0; j<subNodes.length; j++) {
                            tmp[i][0] = subNodes[j][0];
                            tmp[i][1] = subNodes[j][1];
                            i++;
                        }
                        subNodes = tmp;
                    }
                    else {
                        subNodes = items;
                    }
                }
            }

            // For each child of the selected category that itself has children, this returns one
            // row [child + "_cat", count]. Only the id column is used, to mark the node as
            // expandable.
            StringBuffer getHasCategoryChildrenFromCategoryQuery =
                new StringBuffer(" select")
                .append("  chi_parent_id || '_cat', count(1)")
                .append(" from")
                .append(" tctg_chi_category_hierarchy")
                .append(" where chi_company_id = ")
                .append(tree.getContext().getCompanyId())
                .append("   and chi_cat_tree_id = ")
                .append(tree.getId())
                .append("   and chi_version_id <= ")
                .append(tree.getVersionId())
                .append("   and chi_next_version_id >= ")
                .append(tree.getVersionId())
                .append("   and chi_parent_id in (")
                .append("       select")
                .append("       chi_child_id")
                .append("       from tctg_chi_category_hierarchy")
                .append("       where chi_company_id = ")
                .append(tree.getContext().getCompanyId())
                .append("         and chi_cat_tree_id = ")
                .append(tree.getId())
                .append("         and chi_parent_id = ")
                .append(selectedCategory)
                .append("         and chi_version_id <= ")
                .append(tree.getVersionId())
                .append("         and chi_next_version_id >= ")
                .append(tree.getVersionId())
                .append(")")
                .append(" group by chi_parent_id || '_cat'");

            String[][] parentsWithChildren =
              tree.getContext().getDBContext().executeQuery(getHasCategoryChildrenFromCategoryQuery.toString());
            // The list is sized to the row count and holds only the "_cat" ids. A child without
            // rows here is drawn as having no children.
            hasChildren = new ArrayList(parentsWithChildren.length);
            for(int i=0; i<parentsWithChildren.length; i++) {
                hasChildren.add(parentsWithChildren[i][0]);
            }
        }
        else {
            // Without a valid selected category, the tree's getters supply the same three row
            // sets, filtered by privs. categoryIdAlt controls the "_cat" suffix on their ids.
            nodes = tree.getAllCatIdNameFromCategory(privs, categoryIdAlt);
            subNodes =
              tree.getAllCategoryChildrenIdFromCategory(privs, categoryIdAlt);
            hasChildren =
              tree.getHasCategoryChildrenFromCategory(privs, categoryIdAlt);
        }

        //test for localizable category
        if(tree.getSpec() != null && tree.getSpec().isLocalized()) {
            // Set optimistically and reset below when the display locale is missing or the spec
            // does not use it.
            localized = true;
            Locale locale = UtilBean.getEntryDisplayLocale(tree.getContext());
            boolean useLocale = (locale != null) && tree.getSpec().isUsingLocale(givenContext, locale);
            if(useLocale) {
                // Only this path fills the localized name map, so node names stay as queried
                // whenever localized ends up false.
                currentNodeOrderedSubTree =
                   tree.getAllCatIdLocaleDisplayNameFromCategory(locale, privs);
            }
            else {
                localized = false;
            }
        }

        // Per-node work values, reassigned on each pass of the node loop.
        boolean hasLocalizedChild;
        String extraMapString;
        String myNodeCat;
        String treeName;
        ArrayList curExtraValues = null;
        // Shared empty list used when a node has no entry in mappedCat, so no extra arguments are
        // written for it.
        ArrayList forEmpty = new ArrayList();
        //first draw the category node part
        if(sel != null) {
            // The script looks for a global g_tree_<catalog id> in this window, then in the
            // parent, and falls back to the window itself; catalog 7 gives window['g_tree_7'].
            treeName = "tree_"+sel.getCatalog().getId();
            sb.append("window.tree = window['g_"+treeName+"'];");
            sb.append("if(!window.tree){window.tree=window.parent['g_"+treeName+"'];}");
            sb.append("if(!window.tree){window.tree = window;}\n");
        }
        else {
             // With no selection, nodes are stored directly on the window object.
             sb.append("window.tree = window;");
        }
        // Emits one CatNode constructor per row of nodes, which may include item rows.
        for(int j=0; j<nodes.length; j++) {
            hasLocalizedChild = false;
            myNodeCat = nodes[j][0];
            String catName = nodes[j][1];
            // The lookup key is the numeric part of the id, so "42_cat" becomes Integer 42, while
            // a plain "42" is used as is.
            if(currentNodeOrderedSubTree != null) {
                // Lookup uses the numeric part of the node id; "_itm" ids are items and have no
                // localized category name, so they are skipped.
                String newName = myNodeCat.endsWith("_itm") ? null :
                  (String) currentNodeOrderedSubTree.get(new Integer(myNodeCat.endsWith("_cat")
                    ? myNodeCat.substring(0, myNodeCat.length() - 4) : myNodeCat));
                // hasLocalizedChild is true only when a localized name was actually found for this
                // node.
                if(newName != null) {
                	catName = newName;
                	hasLocalizedChild = true;
                }
            }
            // In extra-values mode the map string starts empty; otherwise it is null, and both are
            // written as "" in the constructor.
            if(flagKeepCatNameAndValue) {
                curExtraValues = (ArrayList) mappedCat.get(myNodeCat);
                extraMapString = "";
                if(curExtraValues == null) {
                    curExtraValues = forEmpty;
                }
            }
            else {
                extraMapString = null;
            }
            // Mapped category ids are joined with '|', so [3, 8, 15] becomes "3|8|15" and replaces
            // the map string. A null or empty list leaves it unchanged.
            if(targetTree != null) {
            	//retrieve the mapped categories using tree id and version number
            	int targetTreeId = targetTree.getId();
            	ArrayList mappedCats = Category.getMappedCategories(tree.getContext(),
            	                                                    Integer.parseInt(myNodeCat),
            	                                                    tree.getId(), tree.getVersionId(),
            	                                                    targetTreeId);
            	if((mappedCats != null) && (mappedCats.size()>0)) {
            		String catMapList = "";
            		for(int i=0; i<mappedCats.size(); i++) {
            			int mappedCatId = ((Integer)mappedCats.get(i)).intValue();
            			if(i == 0) {
            				catMapList += mappedCatId;
            			}
            			else {
            				catMapList += "|" + mappedCatId;
            			}
            		}
            		extraMapString = catMapList;
            	}
            }

            // Writes tree['cn_<id>'] = new tree.CatNode("id", "name", "hasChildren", "canModify",
            // "localized", "hasLocalizedChild", "map" and leaves the last argument open. Boolean
            // flags appear as quoted "true" or "false" strings, and the name is escaped for
            // JavaScript.
            sb.append(new StringBuffer("tree['cn_").append(myNodeCat)
                .append("'] = new tree.CatNode(\"")
                .append(myNodeCat).append("\", \"")
                .append(StringUtils.escapeForJS(catName))
                .append("\", \"")
                .append(hasChildren.contains(myNodeCat))
                .append("\",\"")
                .append(!readOnly) //can modify or not
                .append("\", \"")
                .append(localized)
                .append("\", \"")
                .append(hasLocalizedChild)
                .append("\", \"")
                .append(extraMapString != null?extraMapString:"")
                .toString());

            // Each extra value becomes one more quoted argument, escaped for HTML and then for
            // JavaScript.
            if(curExtraValues != null) {
            	//add extra values
                for(int k=0; k<curExtraValues.size(); k++) {
                    // Extra values are escaped for HTML and then for JavaScript, like the category
                    // name.
                    sb.append(new StringBuffer("\",\"")
                        .append(StringUtils.escapeForJS(StringUtils.escapeForHTML((String)curExtraValues.get(k)))).toString());
                }
            }
            // Closes the last string argument and the call, giving for example new
            // tree.CatNode("5_cat", "Tools", "true","true", "false", "false", "");
            sb.append("\");\n");
        }
        //then the children part
        for(int i=0; i<subNodes.length; i++) {
            // Runs after all constructor lines, so both nodes in each link are already defined
            // when the script executes.
            sb.append(new StringBuffer("tree['cn_").append(subNodes[i][0]).append("'].addChild(")
                .append("tree['cn_").append(subNodes[i][1]).append("']);\n").toString());
        }
        // Item counts are written only when a selection exists, because they are counted within
        // the selected catalog.
        if(sel != null) {
            // now the item count part
            if(Checks.isCategoryIdValid(selectedCategory)) {
                // Counts distinct items per category for the selected category and its children,
                // so an item mapped twice to one category counts once. The selection filter is
                // applied the same way as in the item queries.
                StringBuffer getAllCategoryItemCountFromCategoryQuery =
                    new StringBuffer(" select ")
                    .append(" icm_category_id || '_cat', count(distinct icm_item_id)")
                    .append(" from")
                    .append(" tctg_chi_category_hierarchy, ")
                    .append("     tctg_icm_item_category_map")
                    .append(" where chi_company_id = ")
                    .append(tree.getContext().getCompanyId())
                    .append("   and chi_cat_tree_id = ")
                    .append(tree.getId())
                    .append("   and chi_parent_id = ")
                    .append(selectedCategory)
                    .append("   and chi_version_id <= ")
                    .append(tree.getVersionId())
                    .append("   and chi_next_version_id >= ")
                    .append(tree.getVersionId())
                    .append("   and icm_company_id = ")
                    .append(tree.getContext().getCompanyId())
                    .append("   and icm_cat_tree_id = ")
                    .append(tree.getId())
                    .append("   and icm_catalog_id = ")
                    .append(sel.getCatalogId())
                    .append("   and icm_version_id <= ")
                    .append(tree.getVersionId())
                    .append("   and icm_next_version_id >= ")
                    .append(tree.getVersionId())
                    .append(sel.getId()==-1||(sel instanceof EntireCatalogSelection)?"":
                            new StringBuffer(" and icm_item_id in (").append(sel.toSql()).append(')').toString())
                    .append("   and (icm_category_id = chi_child_id ")
                    .append("  or icm_category_id = chi_parent_id)")
                    .append(" group by icm_category_id || '_cat'");

                // The count rows replace nodes, which is no longer needed once the constructors
                // have been written.
                nodes =
                  tree.getContext().getDBContext().executeQuery(getAllCategoryItemCountFromCategoryQuery.toString());
            }
            else {
                // Without a valid selected category, the tree supplies the counts for the
                // selection, filtered by privs.
                nodes =
                  tree.getAllCategoryItemCountFromCategory(sel, privs, categoryIdAlt);
            }
            // Sets nbItems on each counted node, passing "0" to StringUtils.checkString as the
            // fallback for the count text.
            for(int i=0; i<nodes.length; i++) {
                sb.append(new StringBuffer("tree['cn_").append(nodes[i][0]).append("'].nbItems = ")
                    .append(StringUtils.checkString(nodes[i][1],"0"))
                    .append(";\n").toString());
            }
        }

        //put the root
        if(categoryIdAlt) {
            // In suffixed mode the root key gets "_cat" to match node ids, so root 1 gives
            // tree['cnroot'] = tree['cn_1_cat'].
            sb.append(
              new StringBuffer("tree['cnroot'] = tree['cn_")
                .append(tree.getRootCategory(true).getId())
                .append("_cat'];\n").toString()
            );
        }
        else {
            // Without the suffix, the root key uses the bare id, as in tree['cn_1'].
            sb.append(
              new StringBuffer("tree['cnroot'] = tree['cn_")
                .append(tree.getRootCategory(true).getId())
                .append("'];\n").toString()
            );
        }

        // Returns the script as one string for the caller to place into the page.
        return sb.toString();
    }

}
