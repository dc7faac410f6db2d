package alsanor.view;

import austin.context.AustinContext;
import austin.db.IQuery;
import austin.db.QueryExec;
import austin.enum_.gen.OrderingElementType;
import austin.error.AustinException;
import austin.gendb.GenCtgOrdOrdering;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.StringUtils;

import java.io.IOException;
import java.io.Writer;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;

/**
 * Renders a category tree as HTML plus inline JavaScript: a search form, the tree pane built by
 * the init script, and a hidden form and iframe used to fetch subtrees.
 */
public class TrigoTreeView {

    private static Logger logger = Logger.getLogger(TrigoTreeView.class.getName());

    /*
     * Main method to render a tree.
     * @param context The calling context
     * @param writer the output
     * @param tree The tree to render
     * @param catalog The catalog holding the tree
     * @param prefix The prefix used to name the search form and the tree pane
     * @param script The javascript to init the treeview
     * @param treeIndex The expansion level used to render the children of the root category
     */
    public static void renderTree(AustinContext context, Writer writer, ICategoryTree tree, ICatalog catalog
    	, String prefix, String script, int treeIndex) throws AustinException, IOException {

        // Var declaration
    	int catId = catalog.getId();
    	// Both ids are embedded in every wholeTreeServerSubmit call, so the search and reset links
    	// act on this catalog and tree.
    	int treeId = tree.getId();
        

        // Searching tag for the tree
        writer.write("   <form name='search_form_" + prefix + "' style='display:inline' onSubmit=\"wholeTreeServerSubmit('search', '" + prefix + "', " + catId + ", " + treeId + ", this.searchStr.value);return false;\">\n");
        writer.write("    <table border=\"0\" cellspacing=\"0\" cellpadding=0 width=\"100%\"><tr valign=top>\n");
        writer.write("        <tr valign=\"top\">\n");
        writer.write("          <td>&nbsp;<input class=\"form\" name=\"searchStr\" type=\"text\"></td>\n");
        writer.write("          <td align=\"left\" valign='middle' width=\"10\" nowrap>\n");
        // The link reads the search box through the form name built from prefix, so it must match
        // the form name written above.
        writer.write("            <a href='javascript:wholeTreeServerSubmit(\"search\", \"" + prefix + "\", " + catId + ", " + treeId + ", document.search_form_" + prefix + ".searchStr.value)'>[S]</a>\n");
        writer.write("          </td>\n");
        writer.write("          <td align=\"left\" valign='middle' width='100%' nowrap>\n");
        writer.write("            <a href='javascript:wholeTreeServerSubmit(\"view\",  \"" + prefix + "\", " + catId + ", " + treeId + ")'>[R]</a>\n");
        writer.write("          </td>\n");
        writer.write("        </tr>\n");
        writer.write("    </table>\n");
        writer.write("  </form>\n");
        writer.write("\n");
        writer.write("<table><tr><td id='" + prefix + "_treePane'>");
        writer.write("  <script language=\"JavaScript\">\n");

        // Init script of the tree view
        writer.write(script);

            // Then generate nodes
        ICategory rootCat = tree.getRootCategory(true) ;
        // The root node must exist before renderCatNodes runs, because every generated node is
        // attached through treeModel.getCategory(parentId).
        writer.write("tree.rootNode = tree.createCategory(" + rootCat.getId() + ", '" + StringUtils.escapeForJS(rootCat.getName()) + "', true);\n");
        // treeIndex is passed as the expansion level, while the root category id is the node being
        // expanded.
        renderCatNodes(context, writer, tree, rootCat.getId(), catalog, treeIndex, false);

            // Then Render
        writer.write("    document.write(tree.display());\n");
        writer.write("  </script>\n");
        writer.write("</td></tr></table>");
        writer.write("\n");
        writer.write("\n");

        // Setting the form to try to retrieve sub tree nodes
        writer.write("  <form name=\"subtree_server_form_" + catId + "\" action=\"/alsanor/subtreeServer.jsp\" target=\"iframe_subtree_server_" + catId + "\">\n");
        writer.write("    <input type=hidden name=\"treeId\">\n");
        writer.write("    <input type=hidden name=\"ctgId\">\n");
        writer.write("    <input type=hidden name=\"ctrId\">\n");
        writer.write("    <input type=hidden name=\"catId\">\n");
        writer.write("  </form>\n");
        writer.write("  <iframe name=\"iframe_subtree_server_" + catId + "\" application=yes height=\"0\" width=\"0\"></iframe>\n");

    }

    /*
     * Generate a string containing tree javascript definition data for a specified tree level
     * @param context The calling context
     * @param writer the output
     * @param tree The tree to render
     * @param index The id of the category to be expanded
     * @param expandLevel The expansion level passed to the query
     *
     */
    public static void renderCatNodes(AustinContext context, Writer writer, ICategoryTree tree, int index, int expandLevel) throws AustinException, IOException {
        // Without a catalog, the default catalog id is used, no ordering applies, and non-fruitful
        // expansion is used.
        renderCatNodes(context, writer, tree, index, null, expandLevel, false);
    }

    /*
     * Generate a string containing tree javascript definition data for a specified tree level
     * @param context The calling context
     * @param writer the output
     * @param tree The tree to render
     * @param index The id of the category to be expanded
     * @param catalog Should be null (for a child tree) or omitted
     * @param expandLevel The expansion level passed to the query
     * @param fruitful Set to true when you need only to deploy category that has children
     */
    public static void renderCatNodes(AustinContext context, Writer writer, ICategoryTree tree
    	, int index, ICatalog catalog, int expandLevel, boolean fruitful) throws AustinException, IOException {

    	int treeId = tree.getId();
        // A null catalog falls back to the default catalog id, which also marks the tree as the
        // default tree below.
        int catalogId = (catalog == null) ? Checks.CATALOG_ID_DEFAULT_VALUE : catalog.getId();
        boolean isDefaultTree = (catalogId == Checks.CATALOG_ID_DEFAULT_VALUE);
        String[][] catsData = null ;

        // An ordering is looked up only when a catalog is given; with none, the unordered queries
        // are used.
        GenCtgOrdOrdering ordering = (catalog == null) ? null : catalog.getOrdering(tree);
        String eType = OrderingElementType.CATEGORY_CATEGORY_ENUM.db;
        //  Requête ramenant les catégories d'un niveau de l'arbre
        IQuery q;
        // Four query variants: with or without ordering, and fruitful (only categories that have
        // children) or not. The argument lists are positional and must match each query's
        // parameters exactly.
        if(ordering == null){
	        	if(fruitful){
	    			q = QueryExec.treeExplorerFruitfullyExpandNodeQ(context, catalogId, expandLevel,expandLevel,expandLevel,expandLevel,treeId , expandLevel,expandLevel
	    				, index
	    				, catalogId, expandLevel,expandLevel,treeId , expandLevel,expandLevel,treeId , index, expandLevel,expandLevel,treeId, expandLevel,expandLevel);
	        	}
	        	else{
		        	q = QueryExec.treeExplorerExpandNodeQ(context, catalogId, expandLevel,expandLevel,expandLevel,expandLevel,treeId , index, expandLevel,expandLevel,treeId , expandLevel,expandLevel);                
	    		
		        }
        }
        else{
	        	if(fruitful){
	    			q = QueryExec.treeExplorerFruitfullyExpandNodeWithOrderingQ(context, catalogId, expandLevel,expandLevel,expandLevel,expandLevel,treeId , expandLevel,expandLevel
	    				, index
	    				, catalogId, expandLevel,expandLevel,treeId , expandLevel,expandLevel,treeId , index, expandLevel,expandLevel,treeId, expandLevel,expandLevel
	    				, ordering.getId() , eType, expandLevel,expandLevel);
	        	}
	        	else{	    			
	                q = QueryExec.treeExplorerExpandNodeWithOrderingQ(context, catalogId, expandLevel,expandLevel,expandLevel,expandLevel,treeId , index, expandLevel,expandLevel,treeId , expandLevel,expandLevel, ordering.getId() , eType, expandLevel,expandLevel);                
	        	}
	        }
    		    	        
      logger.debug("renderCatNodes query is [" + q.toString() + ']');
      // Each row is read as [0] category id, [1] name, [2] item count, [3] a value whose non-null
      // state is passed as the third argument of newCategory.
      catsData = (String[][])q.execute();
  
      // Rows of the same category follow each other; only the first one is rendered
      String prevCtgId = null;
      // An empty result adds no nodes under the expanded category.
      for (int i = 0; i < catsData.length;i++) {

    	  // Rows with a null id are skipped. Only consecutive duplicates are collapsed, so the
    	  // query must return rows of one category next to each other.
    	  if(catsData[i][0] != null && !catsData[i][0].equals(prevCtgId)){
    		  // The name is escaped because it is placed inside a JavaScript double-quoted string.
    		  writer.write("category = treeModel.newCategory(" + catsData[i][0] + ", \"" + StringUtils.escapeForJS( catsData[i][1] ) + "\", " + (catsData[i][3] != null) + ");\n");

                // Item counts are written only for a real catalog; the default tree has none.
                if (!isDefaultTree)
                    writer.write("category.nbItems = " + catsData[i][2] + ";\n");

                // New nodes are attached to the category whose id was given as index, so that
                // category must already exist in treeModel.
                writer.write("treeModel.getCategory(" + index + ").addCategory(category);\n");

                prevCtgId = catsData[i][0];
        	  }
      }
    }
}
