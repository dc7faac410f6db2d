/*
 * Finds the entries that inherit data from a given entry for one node and returns them as
 * InheritingEntries records, each holding an item id, a catalog id and a primary key. For an owner
 * that is not an item, getCategoriesInheritingDataForNode first walks the category tree below the
 * owner. The items mapped to the owner or to any of those categories are then collected, and a
 * second query adds the items in a source catalog whose primary key matches one of them, through
 * the flt rows for pi_nodeId. For an item owner only that second kind of query runs, against the
 * owner itself. processInheritanceData turns each result grid into records and drops rows that
 * belong to collaboration-area catalogs.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.db.IQuery;
import austin.db.Int2DProcessor;
import austin.db.Query;
import austin.db.String2DProcessor;
import austin.enum_.gen.ContainerTypeEnum;
import austin.error.AustinException;
import austin.util.DelimitedStringTools;
import austin.util.StringUtils;

import java.util.ArrayList;

import alsanor.interfaces.IItem;

import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntry;

public class InheritingEntries {
    /**
     * Filled from column 0 of a result row, which each query here selects as the item id.
     */
    private int m_itmId;
    /**
     * Filled from column 2 of a result row, which each query selects as the catalog id; rows whose
     * catalog is a collaboration area never become entries.
     */
    private int m_ctgId;
    private String m_primaryKey;

    public int getItemId() {return m_itmId;}
    public int getCatalogId() {return m_ctgId;}
    public String getPrimaryKey() {return m_primaryKey;}

    public String toString() {
        StringBuffer sb = new StringBuffer();
        return   sb.append("Primary Key")
                   .append(m_primaryKey)
                   .append("  Item Id: ")
                   .append(m_itmId)
                   .append("  Catalog Id : ")
                   .append(m_ctgId)
                   .toString();
    }

    /**
     * Appends one entry to pi_inheritanceData for each usable row of pi_data. Column 0 is passed
     * to the constructor as the item id, column 1 as the primary key (empty when checkString falls
     * back) and column 2 as the catalog id.
     */
    private static final void processInheritanceData(
        String[][] pi_data,
        ArrayList pi_inheritanceData,
        ArrayList pi_items) throws AustinException {
  
      for(int i=0;i<pi_data.length;i++) {
        int docId = StringUtils.checkInt(pi_data[i][2], -1);
        // pi_items holds catalog ids as strings, so the id is turned into a String before contains
        // is called; a null list keeps every row.
        if (pi_items==null||!pi_items.contains(docId+"")) {
          int catId = StringUtils.checkInt(pi_data[i][0], -1);
          String primaryKey = StringUtils.checkString(pi_data[i][1], "") ;
          // A row where either id came back from checkInt as -1 is dropped, while a row with an
          // empty key is still kept.
          if ((-1 != catId) && (-1 != docId)) {
            pi_inheritanceData.add(new InheritingEntries(catId, docId, primaryKey));
          }
        }
      }
    }  //processInheritanceData()

  /**
   * Returns an ArrayList of InheritingEntries for pi_owner and pi_nodeId, timed as one perf-log
   * iteration.
   */
  public static ArrayList getItemsInheritingDataForNode(
      AustinContext pi_ctx,
      IEntry pi_owner, int pi_nodeId) throws AustinException {

    String methodName = "InheritanceRuleMgr::getItemsInheritingDataForNode";
    pi_ctx.getPerfLog().beginIteration(methodName);

    //Catalog ids of the collaboration areas; rows from these catalogs
    //are skipped.
    ArrayList collaborationAreas = new ArrayList();
    // Stored as strings so that processInheritanceData can match them with contains.
    IContainer[] containers = pi_ctx.getCatalogMgr().getCollaborationAreaContainers(ContainerTypeEnum.CATALOG_ENUM.db);
    for (int counter =0;counter< containers.length;counter++){
      collaborationAreas.add(containers[counter].getId()+"");
    }
    
    /*
     * Will contain one row for each field value that is inherting
     * values from pi_owner.
     */
    ArrayList inheritedValues = new ArrayList();

    int companyId = pi_owner.getCompanyId();
    int versionId = pi_owner.getContainer().getVersionId();

    // Only a non-item owner can have descendants, so only this branch needs the category walk and
    // the two-pass search.
    if (!(pi_owner instanceof IItem)) {
      int[][] categoryData = getCategoriesInheritingDataForNode(pi_ctx,pi_owner,pi_nodeId);

      int treeId = pi_owner.getContainer().getId();

      /**
       * Look for descendent Folder or Category entries.
       */
      String entries = pi_owner.getId()+"";
      for(int i=0;i<categoryData.length;i++) {
        int categoryId = categoryData[i][0];
        entries += ", "+categoryId;
      }
      // Selects items mapped in this tree to any listed category, keeping only rows whose version
      // range covers versionId (version <= versionId <= next version). The column order is item
      // id, primary key, catalog id, as processInheritanceData expects.
      String items = new StringBuffer()
          .append("\nSELECT distinct ICM_ITEM_ID, itm_primary_key, ICM_CATALOG_ID ")
          .append("\n  FROM tctg_icm_item_category_map, itm, flt ")
          .append("\n  WHERE icm_company_id = ").append(companyId)
          .append("\n    AND icm_version_id <= ").append(versionId)
          .append("\n    AND icm_next_version_id >= ").append(versionId)
          .append("\n    AND icm_cat_tree_id = ").append(treeId)
          .append("\n    AND ").append(DelimitedStringTools.fixInStatementMaxExpression("icm_category_id in",entries,false))
          .append("\n    AND itm_next_version_id >= ").append(versionId)
          .append("\n    AND itm_version_id <= ").append(versionId)
          .append("\n    AND itm_company_id <= ").append(companyId)
          .append("\n    AND itm_id =  icm_item_id")
          .append("\n    AND itm_catalog_id =  icm_catalog_id")
          .append("\n    AND flt_next_version_id >= ").append(versionId)
          .append("\n    AND flt_version_id <= ").append(versionId)
          .append("\n    AND flt_dst_ctr_id = icm_cat_tree_id")
          .append("\n    AND flt_dst_ctr_ctg_id = icm_catalog_id")
          .toString();
System.out.println(" 4 [InheritanceRulesMgr.java] items -> " + items);

      IQuery items_query = new Query(pi_ctx,items,null);
      items_query.setErrMsg("Failed to Categories Children ITEMS");
      String[][] item_data = (String[][]) items_query.execute(String2DProcessor.inst());
      processInheritanceData(item_data,inheritedValues,collaborationAreas);
      // Builds a comma list of the item ids found by the first pass; entries for items 5 and 7
      // give "5,7".
      String itemsEffected = "";
      for (int i =0;i<inheritedValues.size();i++){
        InheritingEntries entry= (InheritingEntries)inheritedValues.get(i);
        itemsEffected +=  (itemsEffected.length()==0?"":",")+entry.getItemId();
      }  
      // Runs the second pass only when the first one found items. A is an item in an flt source
      // catalog that has the same primary key as a found item B in the matching destination
      // catalog for pi_nodeId.
      if (!StringUtils.isEmpty(itemsEffected)){	
        itemsEffected = new StringBuffer()
            .append("\nselect distinct A.itm_id ITMID, A.itm_primary_key ITMK, A.itm_catalog_id ITMC")
            .append("\n  from itm A, itm B, flt")
            .append("\n  where A.itm_primary_key = B.itm_primary_key")
            .append("\n    and A.itm_catalog_id  = flt_src_ctg_id ")
            .append("\n    and B.itm_catalog_id  = flt_dst_ctg_id ")
            .append("\n    and flt_node_id = ").append(pi_nodeId)
            .append("\n    and ").append(DelimitedStringTools.fixInStatementMaxExpression("B.itm_id in",itemsEffected,false))
            .append("\n    AND flt_next_version_id >= ").append(versionId)
            .append("\n    AND flt_version_id <= ").append(versionId)
            .append("\n    AND A.itm_next_version_id >= ").append(versionId)
            .append("\n    AND A.itm_version_id <= ").append(versionId)
            .append("\n    AND B.itm_next_version_id >= ").append(versionId)
            .append("\n    AND B.itm_version_id <= ").append(versionId)
            .append("\n    and A.itm_company_id = ").append(companyId)
            .append("\n    and B.itm_company_id = ").append(companyId)
            .append("\n    and flt_company_id = ").append(companyId)
            .toString();  
System.out.println(" 6 [InheritanceRulesMgr.java] itemsEffected -> " + itemsEffected);
          // The results are appended to the same list, after the entries from the first pass.
          processInheritanceData(
              (String[][])new Query(pi_ctx,itemsEffected,null).execute(String2DProcessor.inst()),
              inheritedValues,
              collaborationAreas
          );
      }
    } else {
        /*
         * Items cannot have children.
         */
      String itemsEffected = new StringBuffer()
          .append("\n        select distinct A.itm_id ITMID, A.itm_primary_key ITMK, A.itm_catalog_id ITMC")
          .append("\n          from itm A, itm B, flt")
          .append("\n          where A.itm_primary_key = B.itm_primary_key")
          .append("\n            and A.itm_catalog_id  = flt_src_ctg_id ")
          .append("\n            and B.itm_catalog_id  = flt_dst_ctg_id ")
          .append("\n            and flt_node_id = ").append(pi_nodeId)
          .append("\n            and B.itm_id =").append(pi_owner.getId())
          .append("\n            AND flt_next_version_id >= ").append(versionId)
          .append("\n            AND flt_version_id <= ").append(versionId)
          .append("\n            AND A.itm_next_version_id >= ").append(versionId)
          .append("\n            AND A.itm_version_id <= ").append(versionId)
          .append("\n            AND B.itm_next_version_id >= ").append(versionId)
          .append("\n            AND B.itm_version_id <= ").append(versionId)
          .append("\n            and A.itm_company_id = ").append(companyId)
          .append("\n            and B.itm_company_id = ").append(companyId)
          .append("\n            and flt_company_id = ").append(companyId)
          .toString();
System.out.println(" 3 [InheritanceRulesMgr.java] itemsEffected -> " + itemsEffected);

        // Uses the same join as the second pass above, but B is the owner item itself.
        IQuery items_query = new Query(pi_ctx,itemsEffected,null);
        processInheritanceData(
            (String[][])items_query.execute(String2DProcessor.inst()),
            inheritedValues,
            collaborationAreas);

    }
    pi_ctx.getPerfLog().endIteration(methodName);
    return inheritedValues;
   }
  
  /*
   * Exclude instances as they cannot be a parent.
   */
  public static int[][] getCategoriesInheritingDataForNode(
      AustinContext pi_ctx, IEntry pi_owner, int pi_nodeId) 
      throws AustinException {
    
    // Returns one row for each category below pi_owner in its tree: column 0 is the child id and
    // column 1 the tree id. getItemsInheritingDataForNode reads only column 0.
    String methodName = "InheritanceRuleMgr::getCategoriesInheritingDataForNode";
    pi_ctx.getPerfLog().beginIteration(methodName);
  
    // An item owner gives an empty array, so the caller's loop adds nothing.
    if (pi_owner instanceof IItem)
      return new int[0][0];
  
    int companyId = pi_owner.getCompanyId();
    int versionId = pi_owner.getContainer().getVersionId();

    int treeId = pi_owner.getContainer().getId();
    // The owner's id is the root parent of the hierarchical query below.
    int parentCatId = pi_owner.getId();
    // Descendant categories of this category within its category tree.
    String categoryChildren = new StringBuffer()
          .append("\n      SELECT chi_child_id, chi_cat_tree_id " )
          .append("\n      FROM tctg_chi_category_hierarchy ")
          .append("\n      CONNECT BY chi_company_id = ").append(companyId)
          .append("\n             AND chi_cat_tree_id =  ").append(treeId)
          .append("\n             AND chi_parent_id = prior chi_child_id " )
          .append("\n             AND chi_version_id <=  ").append(versionId) 
          .append("\n             AND chi_next_version_id >= ").append(versionId)
          .append("\n      START WITH chi_company_id = ").append(companyId)
          .append("\n             AND chi_cat_tree_id = ").append(treeId)
          .append("\n             AND chi_parent_id =  ").append(parentCatId)
          .append("\n             AND chi_version_id <= ").append(versionId)
          .append("\n             AND chi_next_version_id >= ").append(versionId)
          .toString();

    // CONNECT BY starts at the rows whose parent is the owner and follows each child downward,
    // filtering every level by company, tree and version. The result holds descendants at any
    // depth but not the owner itself.
    IQuery categories_query = new Query(pi_ctx,categoryChildren,null);
    categories_query.setErrMsg("Failed to Categories Children");
    int[][] result=(int[][]) categories_query.execute(Int2DProcessor.inst());

    pi_ctx.getPerfLog().endIteration(methodName);
    return result;
  }
  /**
   * Stores the values as given; processInheritanceData calls it only for rows where neither id is
   * -1.
   */
  public InheritingEntries(int pi_itmId, int pi_ctgId, String pi_primaryKey) {
    m_itmId = pi_itmId;
    m_ctgId = pi_ctgId;
    m_primaryKey = pi_primaryKey;
  }

}
