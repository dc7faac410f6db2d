/*
 * Runs a job that carries item assignments across a category tree mapping. Items in each source
 * category are linked to every mapped destination category, and required attributes of those
 * destination categories get their default values written for the mapped items. execute does all
 * of this in one database transaction: it resolves both trees and the map between them,
 * write-locks the related category trees and catalogs, and walks source categories, destination
 * categories, items and spec nodes before committing. m_map feeds the private accessors, and
 * m_returnValue carries the message that getReturnValue reports afterwards.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.context.interfaces.ILockingContext;
import austin.db.QueryExec;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.LockObjectEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgItaItemAttributes;
import austin.gendb.GenCtgItaItemAttributesTable;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.menu.Tools;
import austin.util.Checks;
import austin.util.IExecutable;
import austin.util.IProgress;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.ICategoryTreeMap;

import cyvalor.interfaces.ISpec;

public class CcmUpdateItems implements IExecutable 
{
  private static final String cvsHeader="$Header: //depot/dev/release/4_1_0/samplefix/src/java/alsanor/common/CcmUpdateItems.java#9 $"; 
  private static final String cvsTagName="$Name:  $";
  
  private static Logger logger = Logger.getLogger(CcmUpdateItems.class.getName());

  private IProgress m_progress;
  /**
   * Message for the caller: the "processing..." placeholder until execute replaces it with the
   * reschedule HTML or the success text, or appends error text to it.
   */
  private String m_returnValue;
  /**
   * Map from the source category tree to the destination category tree; execute assigns it and the
   * private accessors below read it.
   */
  private ICategoryTreeMap m_map;

  public int getProgress()
  {
    // Reports 0 while no progress object is held; otherwise the percentage is read while holding
    // that object's monitor.
    if (m_progress == null) return 0;
    
    int cProgress = 0;
    synchronized(m_progress) {
      cProgress = m_progress.getPercentCompleted();
    }
    return cProgress;
  }

  private final void setPercentCompleted(int percentCompleted) {

  }
  
  public boolean _kill() {
    return false;
  }

  /**
   * execute compares the size of its parameter map with the length of this array, so a map with
   * extra keys is refused just like one with missing keys.
   */
  public String[] getRequiredParams()
  {
    return new String[] 
    {
      "src_cat_tree_id",
      "dst_cat_tree_id"
    };
  }
  public String[] getAddedParams()
  {
    return new String[] {};
  }
  public String getDescription()
  {
    return "Updates the items that are mapped to the source categories to reflect the mapping of the source categories to destination categories in the destination category tree.";
  }

  /**
   * These delegates all read m_map, so they can be used only after execute has assigned it from
   * the source tree.
   */
  private final int getCompanyId()
  { return m_map.getCompanyId(); }
  private final int getSrcId()
  { return m_map.getSrcId(); }
  private final int getDstId()
  { return m_map.getDstId(); }
  private final ICategoryTree getSrc()
  { return m_map.getSrc(); }
  private final ICategoryTree getDst()
  { return m_map.getDst(); }

  /**
   * Resets the object to its not-started values; the constructor calls it.
   */
  private final void init()
  {
    m_progress = null;
    m_returnValue = "processing...";
    m_map = null;
  }

  public CcmUpdateItems()
  {
    init();
  }
  
  /**
   * Returns true after committing every update. Returns false when the parameter count differs, or
   * when any exception reaches the outer handler, which rolls the transaction back and appends the
   * error text to m_returnValue. The database context is cleaned up on every path.
   */
  public boolean execute(AustinContext ctx, HashMap params) 
    throws AustinException
  {
    try
    {
      ILockingContext lc = ctx.getDBContext().getLockingContext();

      //get parameters
      if (params.size() != getRequiredParams().length) {
        m_returnValue +=  
          "Not enough parameters were passed. Requires " +
          getRequiredParams().length + " paremeters, given " + 
          params.size();
        return false;
      }

      int cmpId = ctx.getCompanyId();
      // Links and attribute rows are written under the catalog manager's current version, read
      // once here so every row in this run shares it.
      int versionOfItems = ctx.getCatalogMgr().getCurrentVersion();

      int srcCtrId = Checks.checkCategoryTreeId((String) params.get("src_cat_tree_id"));
      int dstCtrId = Checks.checkCategoryTreeId((String) params.get("dst_cat_tree_id")); 

      ICategoryTree src_cat_tree = ctx.getCatalogMgr().getCategoryTreeById( srcCtrId);
      ICategoryTree dst_cat_tree = ctx.getCatalogMgr().getCategoryTreeById( dstCtrId);

      m_map = src_cat_tree.getCategoryTreeMap(dst_cat_tree);

      // The reschedule form is set before any locking or writing, so if anything later fails the
      // outer handler appends the error to a message that already offers to resubmit both tree ids
      // to the map page.
      m_returnValue = 
          "<script language='JavaScript'>" + 
            "function reschedule() { go_category_tree_map_form.submit(); }"+
          "</script>" + 
          "<form method=post name=go_category_tree_map_form action=" + Tools.getURL(ctx, ResourceList.PAGE_OBJ_LOAD_CCM_MAP) + 
              " onsubmit='return true;'>" + 
            "<input type=hidden name=src_ctr_id value=" + getSrcId() + ">" + 
            "<input type=hidden name=dst_ctr_id value=" + getDstId() + ">" + 
          "</form>" + 
          "An error has been encountered while running the job. " + 
          "<a href='' onClick='go_category_tree_map_form.submit(); return false'>" + 
          "You can reschedule the job immediately" + "</a>" + ". ";
 
      // Opens the transaction that the final commit or the rollback in the outer handler closes;
      // the locks and all inserts below run inside it.
      ctx.getDBContext().useTransaction();
      
      logger.debug("Start locking category trees");

      // Each returned row carries a category tree id in column 0; a refused write lock throws,
      // which ends the run through the outer handler with a rollback.
      String ctr_ids[][] = QueryExec.ccmRunGetLockCtrIds(ctx, getCompanyId(),getSrcId()); 
      
      for (int i = 0; i < ctr_ids.length; i++)
      {
        logger.debug("Locking category tree ->" + ctr_ids[i][0]);
        if (!lc.getWriteLockForEntity(Checks.checkCategoryTreeId(ctr_ids[i][0]), LockObjectEnum.CATEGORY_TREE_ENUM, false)) {
          throw new AustinException(ctx.getMessage(ResourceList.CATEGORY_ERROR_TREE_ALREADY_IN_USE, null));          
        }
      }
      
      logger.debug("Done locking category trees");

      logger.debug("Start locking catalogs");
 
      // Same pattern for catalogs: every id in column 0 must be write-locked before any item is
      // touched.
      String ctg_ids[][] = QueryExec.ccmRunGetLockCtgIds(ctx, getCompanyId(),getCompanyId(),getSrcId());

      for (int i = 0; i < ctg_ids.length; i++)
      {
        logger.debug("Locking catalog ->" + ctg_ids[i][0]);
        if (!lc.getWriteLockForEntity(Checks.checkCategoryTreeId(ctg_ids[i][0]), LockObjectEnum.CATALOG_ENUM, false)) {
          throw new AustinException(ctx.getMessage(ResourceList.CATALOG_ERROR_CATALOG_IN_USE, null));          
        }
      }
      
      logger.debug("Done locking catalogs");
      logger.debug("Start update items");
      
      // get categories for each src 
      String src_cat_ids[][] = QueryExec.ccmRunGetSrcCategories(ctx,getCompanyId(),getSrcId()); 

      for (int i = 0; i < src_cat_ids.length; i++)
      {
        // An AustinException for one source category only skips that category. Other exceptions,
        // such as a NumberFormatException from a malformed default, escape to the outer handler
        // and roll back the whole run.
        try
        {
          ICategory src_cat =  getSrc().getCategory(Checks.checkCategoryId(src_cat_ids[i][0]));  
          // Each row names a destination tree id in column 0 and a destination category id in
          // column 1; the tree may differ from the one the job was started for.
          String dst_cat_ids[][] = QueryExec.ccmRunGetDstCategoriesForSrc(ctx,getCompanyId(),getSrcId(),src_cat.getId());
          
          for (int j = 0; j < dst_cat_ids.length; j++)
          {
            try 
            { 
              ICategoryTree dst_tree;
              
              // Reuses the destination tree already loaded when the ids match, and loads any other
              // tree through the catalog manager.
              if ((Checks.checkCategoryTreeId(dst_cat_ids[j][0]) == getDst().getId()) )
              {
                dst_tree = getDst();  
              }
              else
              {
                dst_tree = ctx.getCatalogMgr().getCategoryTreeById((Checks.checkCategoryTreeId(dst_cat_ids[j][0])));
              }
            
              ICategory dst_cat = dst_tree.getCategory(Checks.checkCategoryId(dst_cat_ids[j][1]));

              // The query takes the source category and, as text, the id of dst_tree; each
              // returned row holds a catalog id in column 0 and an item id in column 1.
              String items[][] = QueryExec.ccmRunGetItemsInSrcWithSecondCtr(ctx,getCompanyId(), getSrcId(),src_cat.getId(), getCompanyId(), new StringBuffer().append(dst_tree.getId()).toString());
              
              for (int k = 0; k < items.length; k++)
              {
                // Each item of the source category is linked to the destination category under the
                // current catalog version; the tree id passed is that of dst_tree, the tree the
                // destination category belongs to.
                ItemCategoryMapDb.checkAndInsertIcm(ctx, getCompanyId(), dst_tree.getId(), dst_cat.getId(), Checks.checkCatalogId(items[k][0]), Checks.checkItemId(items[k][1]), versionOfItems );
              }
              
              {
                // For every spec attached to the destination category, each required attribute
                // node that has a default value gets that value written for the items returned by
                // the query below.
                ArrayList<ISpec> specs = (ArrayList<ISpec>) dst_cat.getItemSpecs();

                Iterator<ISpec> iter = specs.iterator();
                while (iter.hasNext() )
                {
                  ISpec spec = iter.next();

                  logger.debug("get spec->"+ spec.getName());
                  // Node ids arrive as strings and are parsed with Integer.parseInt in the loop.
                  ArrayList acur = spec.getOrderedAttributeList();
                  logger.debug("getting nodes->"+ acur);
                  for (int l = 0; l < acur.size(); l++)
                  {
                    int node_id= Integer.parseInt((String)acur.get(l));
                    logger.debug("process node->"+ acur);
                    if (spec.getINode(node_id).isRequired()) 
                    {
                      String value_char=spec.getINode(node_id).getDefaultValue();
                      // Each value starts at its table column default; only the column that
                      // matches the attribute type is replaced below, and all three keep their
                      // defaults when the type is null.
                      double value_numeric = GenCtgItaItemAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE;
                      String value_string=GenCtgItaItemAttributesTable.VALUE_STRING_DEFAULT_VALUE;
                      Date value_date = GenCtgItaItemAttributesTable.VALUE_DATE_DEFAULT_VALUE;
                          
                      logger.debug("Default value "+value_char+" found");
                          
                      if (value_char != null) 
                      {               
                        BasicTypeEnum attrType =  spec.getINode(node_id).getAttrType();
                        if(null != attrType)
                        {
                          // Example: type 2 with default "12.5" sets value_numeric to 12.5, while
                          // the string and date values keep their table defaults. Type 3 parses
                          // the text through the date context, and every other type, 16 included,
                          // stores the text unchanged.
                          switch (attrType.num) 
                          {
                            case 2: 
                            case 8: 
                            case 10:
                              // Parsed as a double, so both whole and fractional defaults are
                              // accepted.
                              value_numeric = Double.parseDouble(value_char);
                              break;
                            case 3: 
                              value_date = ctx.getDateContext().getDatefromDateTimeWithSeconds(value_char);
                              break;
                            case 16:
                              value_string = value_char;
                              break;
                            default: value_string = value_char;
                              break;
                          }
                        }
                        
                        // The query lists items mapped to the destination category for this node;
                        // from each row the id in column 0 and the item id in column 1 go into one
                        // attribute row.
                        logger.debug("Get items to update \n ctid->"+ getSrcId()+"\n cmpid->"+getCompanyId()+"\n cat_id->" + src_cat.getId() + "\n node_id->"+node_id);                  
                        //get mapped items of the destination category        
                        String c_items[][] = QueryExec.ccmGetItemsForMod(ctx,getCompanyId(), dst_tree.getId(),dst_cat.getId(),getCompanyId(),node_id); 
                        
                        logger.debug("Found default value to add for node-> "+node_id+" totalling "+c_items.length+" ita added");
                         
                        //Assigning the default value of the attribute to every item
                        ctx.getDBContext().useBatch();
                        // Inserts are queued in the batch opened just above and flushed by
                        // commitBatch once per node.
                        for(int m = 0; m < c_items.length; m++)
                        {   
                          logger.debug("Add Value for item id-> "+c_items[m][1]);
                          // Each row carries all three value columns and the catalog version read
                          // at the start of the run.
                          GenCtgItaItemAttributesTable.insert(ctx,new GenCtgItaItemAttributes (getCompanyId(),Integer.parseInt(c_items[m][0]), Integer.parseInt(c_items[m][1]) , node_id, value_numeric, value_string, value_date, versionOfItems, 999999999, 0, 0));
                        }
                        ctx.getDBContext().commitBatch();
                      }
                    }
                  }
                }
              }
            }catch (AustinException pe) { // skip this destination category on error
              
            }
          }
        }catch (AustinException pe) { // skip this source category on error
          
        }
      }
        
      // Reached only when every lock was taken and no exception other than AustinException
      // escaped; skipped categories do not prevent the commit.
      ctx.getDBContext().commit();
      
      m_returnValue = "Items mapped to the category tree <b>" + getSrc().getName() +"</b> are all updated to reflect the category tree mapping"; 
      
      return true;

    }
    catch (Exception ex)
    {
      // Discards every link and attribute insert made in this transaction.
      ctx.getDBContext().rollback();
      
      // Appends to the current message, which by this point is usually the reschedule HTML.
      m_returnValue += "Error occured while executing ccmUpdateItems: " + ex;
      return false;
    }
    finally
    {
      ctx.getDBContext().cleanUp();
    }
  }
  
  public String getReturnValue()
  { 
    // Falls back to the placeholder when no message is held.
    if (m_returnValue == null) return "processing...";
    return m_returnValue; 
  }
    
  /**
   * Stand-alone run with source tree 4 and destination tree 2; it exits with status 1 whether or
   * not execute succeeds.
   */
  public static void main(String [] args)
    throws AustinException
  {
    HashMap map = new HashMap();
    map.put("src_cat_tree_id", "4");
    map.put("dst_cat_tree_id", "2");

    AustinContext ctx = new AustinContext();
    ctx.getSecurityContext().setCompanyId(1);
    // Prints a warning when the company code is not recognised, but the run continues.
    if (!ctx.getSecurityContext().setEffCmpUsingCode("acme")) System.err.println("--- Unknown company code <samplemart>");

    CcmUpdateItems test = new CcmUpdateItems();

    try
    {
      test.execute(ctx, map);
    }
    catch (Exception e)
    {
      System.err.println("Caught exception: " + e);
    }

    System.exit(1);
  }
}
