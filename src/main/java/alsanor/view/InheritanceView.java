/*
 * Renders, as nested HTML tables, the tree of catalogs and category trees that inheritance reaches
 * from one source, based on a rule's flattened filter rows. Rows are loaded by rule and container
 * id. populateMaps indexes them by order and by parent order and fetches HTML-escaped names for
 * every id involved. The main overload places the source at the bottom of a grid and each target
 * above it by its order, and getGridRow draws each target's connector icons by walking up parent
 * orders, with hasMoreSiblings choosing between continuing and ending lines.
 */
package alsanor.view;

import austin.context.AustinContext;
import austin.db.Query;
import austin.db.String2DProcessor;
import austin.error.AustinException;
import austin.gendb.GenCtgFltInhFlatTargets;
import austin.gendb.GenCtgFltInhFlatTargetsTable;
import austin.logger.Logger;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class will display the inheritance which is applied as the result of
 * the running specified rules.
 */

public class InheritanceView
{

  private static final String CLASSNAME = InheritanceView.class.getName();

  /**
   * Logger for the debug traces of map and grid building.
   */
  private static Logger logger = Logger.getLogger(CLASSNAME);

  
  /**
   * Image tags for the tree drawing, each 16 by 20 pixels. CATALOG and CATEGORYTREE mark a node's
   * kind, and the rest are connector pieces.
   */
  static String CATALOG = "<img src='/locales/en_US/images/spec/reverse_inheritance_tree_catalog.gif' alt='Catalog' width='16' height='20' align='absmiddle'>"; 
  static String CATEGORYTREE = "<img src='/locales/en_US/images/spec/reverse_inheritance_tree_category.gif' alt='Category Tree' width='16' height='20' align='absmiddle'>";
  static String SPACER = "<img src='/locales/en_US/images/spec/reverse_inheritance_tree_spacer.gif' width='16' height='20' align='absmiddle'>";
  static String HORIZONTAL = "<img src='/locales/en_US/images/spec/reverse_inheritance_tree_horizontal.gif' width='16' height='20' align='absmiddle'>";
  static String VERTICAL = "<img src='/locales/en_US/images/spec/reverse_inheritance_tree_vertical.gif' width='16' height='20' align='absmiddle'>";
  static String LAST = "<img src='/locales/en_US/images/spec/reverse_inheritance_tree_last.gif' width='16' height='20' align='absmiddle'>";
  static String CROSS = "<img src='/locales/en_US/images/spec/reverse_inheritance_tree_cross.gif' width='16' height='20' align='absmiddle'>";

  /**
   * Clickable view with no highlighted ids.
   */
  public static String getHierarchicalViewForRuleVersion(
                                                          AustinContext ctx, 
                                                          int ruleId,
                                                          int ctrId) throws AustinException
  {
    return getHierarchicalViewForRuleVersion(ctx, ruleId, ctrId, true, null, null); 
  }
  
  /**
   * Loads the flattened rows for the rule, passing ctrId for both the destination container
   * argument and the destination catalog argument. It returns "No Data Found" when there are none,
   * a check that also lets the overload below read element 0. Renders with onlyOneChild false.
   */
  public static String getHierarchicalViewForRuleVersion(AustinContext ctx,
                                                         int ruleId,
                                                         int ctrId,
                                                         boolean clickable,
                                                         ArrayList specialCtgId,
                                                         ArrayList dstCtrIds) throws AustinException
  {
    final GenCtgFltInhFlatTargets flts[] = GenCtgFltInhFlatTargetsTable
            .getByRuleIdByDstCtrCtgId(ctx, ctx.getCompanyId(), ruleId, ctrId, ctrId);
    
    
    if (flts.length == 0)
    {
      return "No Data Found"; 
    }

    return getHierarchicalViewForRuleVersion(ctx,
                                             flts,
                                             Integer.toString(ruleId),
                                             ctrId, 
                                             clickable, 
                                             specialCtgId, 
                                             dstCtrIds,
                                             false);
  }    
  
  /**
   * Builds one HTML row per filter plus one for the source, then wraps them in a grey bordered
   * table. Any exception, including one from name lookups or the database, yields "Error
   * Displaying Rule [id]" instead of partial HTML.
   */
  public static String getHierarchicalViewForRuleVersion(AustinContext ctx,
                                                         GenCtgFltInhFlatTargets[] flattenedFilters,
                                                         String id,
                                                         int ctrId, 
                                                         boolean clickable,
                                                         ArrayList specialCtgId,
                                                         ArrayList specialCtrIds,
                                                         boolean onlyOneChild )
  {
    try
    {
      StringBuffer hierarchy = new StringBuffer(2000);
      
      HashMap hmCatalogName = new HashMap();
      HashMap hmCategoryTreeName = new HashMap();
      
      HashMap hmOrderToFlt = new HashMap();
      HashMap hmHierarchy = new HashMap();
      populateMaps(ctx, flattenedFilters, hmOrderToFlt, hmHierarchy, hmCatalogName, hmCategoryTreeName);
      logger.debug("populateMaps, hmOrderToFlt=" + hmOrderToFlt
                    + ", hmHierarchy=" + hmHierarchy 
                    + ", hmCatalogName=" + hmCatalogName
                    + ",  hmCategoryTreeName=" + hmCategoryTreeName);
      
      // The first row's source is taken as the root. A catalog source wins over a category-tree
      // source, and with neither the name stays "Unknown" with the catalog icon.
      GenCtgFltInhFlatTargets flt = flattenedFilters[0];
      String startName = "Unknown";
      boolean isCatalog = true; 
      if (flt != null)
      {
        if (flt.getSrcCtgId() != -1)
        {
          startName = (String)hmCatalogName.get(""+flt.getSrcCtgId());
          isCatalog = true;
        }
        else if (flt.getSrcCtrId() != -1)
        {
          startName = (String)hmCategoryTreeName.get(""+flt.getSrcCtrId());
          isCatalog = false;
        }
      }
      
      // One slot per filter plus one for the source, which takes the last slot so it prints at the
      // bottom.
      int gridSize = flattenedFilters.length + 1;
      
      String grid[] = new String[gridSize]; 
      
      int gridOrderStart = gridSize - 1;
      grid[gridOrderStart] = getGridRow(startName, isCatalog, null, hmOrderToFlt, hmHierarchy);
      
      logger.debug("GRID START: srcName=" + startName + ", isCatalog=" + isCatalog 
                   + ", bottomPos=" + gridOrderStart + ", grid[grid_size_vertical - 1] = " + grid[gridSize - 1]);
      
      // With onlyOneChild every row sits one slot higher.
      int levelOffset = 1;
      if (onlyOneChild){
        levelOffset ++;
      }
      
      for (int i = 0; i < flattenedFilters.length; i++)
      {
        GenCtgFltInhFlatTargets nextFlt = flattenedFilters[i];
        // Rows with a higher order are placed higher. Example: 3 filters give gridSize 4, so order
        // 1 with offset 1 goes to slot 2 and order 3 to slot 0. With onlyOneChild the offset is 2,
        // which moves order 1 to slot 1.
        int pos = gridSize - (nextFlt.getOrder() + levelOffset);
        logger.debug("GRID BUILDING LOOP, next pos=" + pos + ", next flt=" + nextFlt);  
        String next = "Unknown";
        // A catalog destination takes precedence over a category-tree one. If neither is set, the
        // name stays "Unknown" and isCatalog keeps its previous value.
        if (nextFlt.getDstCtgId() != -1)
        {
          next = (String)hmCatalogName.get(""+nextFlt.getDstCtgId());
          // The highlight lists hold ids as strings, so the id is converted before contains.
          if (specialCtgId != null && specialCtgId.contains(""+nextFlt.getDstCtgId()))
          {
            next = "<font color=red><b>" + next + "</b></font>";
          }
          
          if (clickable)
          {
            // The link passes the id to the script call, and the click returns false so the empty
            // href is not followed.
            next = "&nbsp;&nbsp;<a href=\"\" onClick='submitViewCatalogRules(" + nextFlt.getDstCtgId() + "); return false'>" + next + "</a>"; 
          }
          isCatalog = true; 
        }
        else if (nextFlt.getDstCtrId() != -1)
        {
          next = (String)hmCategoryTreeName.get(""+nextFlt.getDstCtrId());
          if (specialCtrIds != null && specialCtrIds.contains(""+nextFlt.getDstCtrId()))
          {
            next = "<font color=red><b>" + next + "</b></font>";
          }
          if (clickable)
          {
            next = "&nbsp;&nbsp;<a href=\"\" onClick='submitViewCategoryRules(" + nextFlt.getDstCtrId() + "); return false'>" + next + "</a>"; 
          }
          isCatalog = false; 
        }
        
        grid[pos] = getGridRow(next, isCatalog, nextFlt, hmOrderToFlt, hmHierarchy);
      }

      hierarchy.append("<table bgcolor=999999 cellpadding=10 cellspacing=1><tr><td bgcolor='dddddd'>\n");
      
      hierarchy.append("<table border='0' cellspacing='0' cellpadding='0'>\n");
      
      // Slots are written top to bottom, so the source row ends the inner table.
      for (int i = 0; i < grid.length; i++)
      {
        hierarchy.append(grid[i] + '\n');
      }
      
      hierarchy.append("</table>\n");
      hierarchy.append("</td></tr></table>\n");
      return hierarchy.toString();
    }
    catch (Exception ex)
    {   
      return "Error Displaying Rule [" + id + ']';
    }
    
  }
  
  /**
   * Builds one table row with the name right-aligned and its kind icon. For a target it then adds
   * HORIZONTAL and its own connector, CROSS if later siblings follow or LAST if it is the last
   * child. For each ancestor up to depth it adds a spacer plus VERTICAL, or a second spacer,
   * depending on whether that ancestor has later siblings. Example: depth 1 gives HORIZONTAL, the
   * own connector, then one pair for the parent.
   */
  private static final String getGridRow(String name, boolean isCatalog, GenCtgFltInhFlatTargets flt, HashMap hmOrderToFlt, HashMap hmHierarchy)
  {
    String row = "<tr> <td class='tree' nowrap height='20' valign='middle' align='right'>  \n" + name + " &nbsp;" + (isCatalog ? CATALOG : CATEGORYTREE);

    if (flt != null)
    {
      String str = HORIZONTAL;
      int depth = flt.getDepth();
      
      for (int i = 0; i < (depth + 1); i++)
      {
        if (i != 0)
        {
          GenCtgFltInhFlatTargets nextFlt = flt;
          // Walks i steps up through parent orders from this row to reach the ancestor that column
          // i describes.
          for (int j = 0; j < i; j++)
          {
            nextFlt = (GenCtgFltInhFlatTargets)hmOrderToFlt.get("" + nextFlt.getParentOrder());
          }
          if (hasMoreSiblings(hmOrderToFlt, hmHierarchy, nextFlt))
          {
            str = str + SPACER + VERTICAL;
          }
          else
          {
            str = str + SPACER + SPACER;
          }
        }
        else
        {
          if (hasMoreSiblings(hmOrderToFlt, hmHierarchy, flt))
          {
            str = str + CROSS;
          }
          else
          {
            str = str + LAST;
          }
        }
      }
      row = row + str;
    }
    
    row = row + "</td> </tr>";
    return row;
  }

  /**
   * True when flt is not the last child recorded under its parent order; children are kept in
   * input order and compared by identity. A null flt, or no recorded children, gives false.
   */
  private static final boolean hasMoreSiblings(HashMap hmOrderToFlt, HashMap hmHierarchy, GenCtgFltInhFlatTargets flt)
  {
    if (flt == null) {return false;}
    
    ArrayList siblings = (ArrayList)hmHierarchy.get("" + flt.getParentOrder());
    if (siblings == null || siblings.size() == 0)
    {
      return false;
    }
    
    Object lastSibling = siblings.get(siblings.size() - 1);
    if ((GenCtgFltInhFlatTargets)lastSibling == flt)
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  /**
   * Fills the four maps passed in: order to filter, parent order to its children in array order,
   * and id to escaped name for catalogs and for category trees. Every key is a string.
   */
  private static final void populateMaps(AustinContext ctx,
                                         GenCtgFltInhFlatTargets[] flattenedFilters, 
                                         HashMap hmOrderToFlt, 
                                         HashMap hmHierarchy, 
                                         HashMap hmCatalogName, 
                                         HashMap hmCategoryTreeName) throws AustinException
  {
    GenCtgFltInhFlatTargets gen = null;
    // Each list starts with -1 so the SQL IN clause is never empty. Every source and destination
    // id other than -1 is appended, repeats included, for example "-1, 5, 7".
    String dstCtgIds = "-1";
    String dstCtrIds = "-1";
    
    for (int i = 0; i < flattenedFilters.length; i++)
    {
      gen = flattenedFilters[i];
      hmOrderToFlt.put(""+gen.getOrder(), gen);
      ArrayList children = (ArrayList)hmHierarchy.get("" + gen.getParentOrder());
      if (children == null)
      {
        children = new ArrayList();
        hmHierarchy.put("" + gen.getParentOrder(), children);
      }
      
      children.add(gen);
      
      int srcCtgId = gen.getSrcCtgId(); 
      int dstCtgId = gen.getDstCtgId();
      if (srcCtgId != -1) {dstCtgIds = dstCtgIds + ", " + srcCtgId;}
      if (dstCtgId != -1) {dstCtgIds = dstCtgIds + ", " + dstCtgId;}
      
      int dstCtrId = gen.getDstCtrId();
      int srcCtrId = gen.getSrcCtrId();
      if (srcCtrId != -1) {dstCtrIds = dstCtrIds + ", " + srcCtrId;}
      if (dstCtrId != -1) {dstCtrIds = dstCtrIds + ", " + dstCtrId;}
    }
    
    String root = "0";

    HashMap hmByOrder = new HashMap();    
    HashMap hmTree = new HashMap();
    
    gen = flattenedFilters[0];
    hmTree.put(root, gen);
    
    for (int i = 0; i < flattenedFilters.length; i++)
    {
      gen = flattenedFilters[i];
    }  
    
    // Names come from the ctr and ctg tables; distinct drops the rows that repeated ids would
    // duplicate.
    String q = "select distinct ctr_id, ctr_name from ctr where ctr_id in (" + dstCtrIds + ')';
    String[][] ctrIdName = (String[][])new Query(ctx, q, null).execute(String2DProcessor.inst());
    
    
    q = "select distinct ctg_id, ctg_name from ctg where ctg_id in (" + dstCtgIds + ')'; 
    String[][] ctgIdName = (String[][])new Query(ctx, q, null).execute(String2DProcessor.inst());
    
    // Names are HTML-escaped once here, before getGridRow embeds them in markup.
    for (int i = 0; i < ctgIdName.length; i++)
    {
      hmCatalogName.put(ctgIdName[i][0], escapeHtml(ctgIdName[i][1]));
    }
    
    for (int i = 0; i < ctrIdName.length; i++)
    {
      hmCategoryTreeName.put(ctrIdName[i][0], escapeHtml(ctrIdName[i][1]));
    }
    
  }

  /**
   * Replaces the five HTML-special characters with entities; for example "A&B<" becomes
   * "A&amp;B&lt;". Null stays null.
   */
  private static String escapeHtml(String s)
  {
    if (s == null) {return null;}
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
    
  /**
   * Command-line check that reads the cmp and rule_id parameters. It prints usage when rule_id is
   * missing (defaulting to -1) or is -1; otherwise it prints the default clickable view for a
   * fixed container id. Every path exits with status 0.
   */
  public static void main(String[] args)
  {

    try
    {
      HashMap parameters = austin.util.TestUtils.parseInputParameters(args);
      String cmp = StringUtils.checkString((String) parameters
        .get("cmp"), null);

      AustinContext ctx=new AustinContext();
      ctx.getSecurityContext().setCompanyId(1);
      ctx.getSecurityContext().setEffCmpUsingCode(cmp);
      int ruleId = 
        StringUtils.checkInt((String) parameters.get("rule_id"), -1);
      if (ruleId == -1)
      {
        System.out.println("USAGE ->\n $JAVA_RT alsanor.view.InheritanceView --cmp=acme --rule_id=3 ");
        System.exit(0); 
      }

      System.out.println(" Getting data for rule_id -> " + ruleId);
      String hierarchy =
        InheritanceView.getHierarchicalViewForRuleVersion(ctx,  
                                                          ruleId,
                                                          999999999);
      
      System.out.println(hierarchy);
      System.exit(0);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      System.exit(0);  
    }
  }

}
