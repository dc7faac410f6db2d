/*
 * Checks a catalog for duplicate subspecs by running six fixed duplicate-subspec queries (cases 1,
 * 3, 5, 10, 11 and 12), turning each returned row into a space-separated line under a header for
 * its case. _invoke evaluates a catalog id operand and an optional Boolean operand. When that
 * Boolean is true, it also reads the inheritance rules whose source is this catalog and repeats
 * the check on each distinct target. Catalog targets go through testCatalog and category tree
 * targets through DuplicateSubspecForCategoryTreeOperation.testCategoryTree. Target findings are
 * appended as nested lists to the catalog's own lines, and the whole list goes to
 * ScriptUtils.buildHashMapFromArray.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgRulInheritanceRule;
import austin.gendb.GenCtgRulInheritanceRuleTable;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.util.ScriptUtils;
import austin.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.common.InheritanceRule;

public class DuplicateSubspecForCatalogOperation extends COperation
{
  private final static String cvsHeader = "$Header: //depot/dev/release/4_1_0/main_hp/src/java/austin/interpreter/operation/DuplicateSubspecForCatalogOperation.java#1 $";
  private final static String cvsTagName = "$Name:  $";

  /**
   * Operand operations from the script; the second is optional and stays null when the script
   * passes only a catalog id.
   */
  IOperation m_iopCatalogId;
  IOperation m_iopCheckInheritanceTargets;

  /**
   * Index 0 is required and index 1 is read only if present, so one or two arguments are accepted.
   */
  protected void _init( ArrayList argList ) throws AustinException
  {
    m_iopCatalogId = (IOperation) argList.get(0);
    if( argList.size() > 1 )
      m_iopCheckInheritanceTargets = (IOperation) argList.get(1);
  }

  protected Object _invoke( HashMap symbolTable ) throws AustinException
  {
    AustinContext ctx = (AustinContext) getVariable(symbolTable, ScriptContextEnum.CTX_ENUM.db);
    ctx.getPerfLog().beginIteration("Script::run::DuplicateSubspecForCatalogOperation");
    int catalogId = ((Number) m_iopCatalogId.invoke(symbolTable)).intValue();

    boolean checkInheritanceTargets = false;
    // Without the second operand the inheritance check stays off; when it is given, it must
    // evaluate to a Boolean or the cast fails.
    if( m_iopCheckInheritanceTargets != null )
      checkInheritanceTargets = ((Boolean) m_iopCheckInheritanceTargets.invoke(symbolTable)).booleanValue();

    ArrayList list = null;
    ArrayList tempList = null;

    // The id is checked here before testCatalog runs, and testCatalog repeats the check for the
    // target ids it is later given.
    if( !Checks.isCatalogIdValid(catalogId) )
      throw new AustinException("Invalid catalog id was given");

    // testCatalog always returns a list, which is empty when none of the six queries found
    // anything.
    list = testCatalog(ctx, catalogId);

    // Test inheritance target catalogs and category trees if the 2nd argument is true
    if( checkInheritanceTargets )
    {
      HashMap targetHash = null; // hash of all targets already seen
      InheritanceRule rule = null;
      GenCtgRulInheritanceRule gen = null;

      // Fetches every rule whose source object is this catalog within the company; the trailing
      // numeric arguments are passed as fixed values.
      GenCtgRulInheritanceRule[] rules =
          GenCtgRulInheritanceRuleTable.getBySrcObjectId(ctx, ctx.getCompanyId(), catalogId, -1, 999999999, 999999999);
      if( rules != null && rules.length > 0 )
      {
        // The map is shared across all rules, so a target named by several rules is tested only
        // once; the CATALOG_ and CATEGORY_TREE_ key prefixes keep a catalog and a tree with the
        // same id, such as 7, apart.
        targetHash = new HashMap();
        for( int  j = 0; j < rules.length; j+=1 )
        {
          gen = rules[j];
          rule = new InheritanceRule(ctx, gen );
          int targetSize = rule.getTargetSize();
          int targetId = -1;
          ArrayList tempList1 = null;
          for( int k = 0; k < targetSize; k+=1 )
          {
            // Each target gets a fresh wrapper that holds at most one inner list, its findings.
            tempList1 = new ArrayList();
            targetId = rule.getTargetId(k);
            if( rule.getTargetType(k) == 0 ) //catalog
            {
              // A repeated target reaches continue before its wrapper is merged, so it adds
              // nothing.
              if( targetHash.containsKey("CATALOG_"+targetId) )
                continue;
              else
                targetHash.put("CATALOG_"+targetId,"");

              tempList = testCatalog(ctx, targetId);
              // A target with no findings leaves the wrapper empty, and the empty wrapper is not
              // appended below.
              if( tempList.size() > 0 )
                tempList1.add(tempList);
            }
            else // category tree
            {
              String key = "CATEGORY_TREE_"+targetId;
              if( targetHash.containsKey(key) )
                continue;
              else
                targetHash.put(key,"");

              // Category tree targets reuse the static check from the category tree operation.
              tempList = DuplicateSubspecForCategoryTreeOperation.testCategoryTree(ctx, targetId);
              if( tempList.size() > 0 )
                tempList1.add(tempList);
            }
            // Each non-empty wrapper is appended as one element, so the result mixes the catalog's
            // own text lines with nested lists: a catalog with two lines and one target with
            // findings gives three elements, the last a list holding a list of lines.
            if( list == null )
              list = tempList1;
            else if( tempList1.size() > 0 )
              list.add(tempList1);
          }
        }
      }
    }
    ctx.getPerfLog().endIteration("Script::run::DuplicateSubspecForCatalogOperation");

    if( list == null )
      return null;
    return ScriptUtils.buildHashMapFromArray(list);
  }

  /**
   * Runs the six catalog-level queries in the fixed case order 1, 3, 5, 10, 11, 12; each case that
   * returns rows appends a header line and then one space-joined line per row, and a case with a
   * null or empty result adds nothing.
   */
  public static ArrayList testCatalog(AustinContext ctx, int catalogId ) throws AustinException
  {
    ArrayList list = null;
    String subspecArray[][] = null;

    // The check is repeated here because this method is also called directly with target ids taken
    // from inheritance rules.
    if( !Checks.isCatalogIdValid(catalogId) )
      throw new AustinException("Invalid catalog id was given");

    // The list is created up front, so the method returns an empty list rather than null when
    // nothing is found.
    list  = new ArrayList();

    subspecArray = QueryExec.duplicateSubspecCaseOneForCatalog(ctx, catalogId, ctx.getCompanyId());  //CATALOG
    if( subspecArray != null && subspecArray.length > 0 )
    {
      for( int j = 0; j < subspecArray.length; j+=1 )
      {
        if( j == 0 )
          list.add("CASE 1 FOR CATALOG: Item_id  First_Item_Category_Spec_id  Second_Item_Category_Spec_id  Subspec_id");
        // For example, a case 1 row of 10, 20, 21, 5 becomes the line '10 20 21 5'.
        list.add
          (
            new StringBuffer().append(subspecArray[j][0]).append(' ')
                                                .append(subspecArray[j][1]).append(' ')
                                                .append(subspecArray[j][2]).append(' ')
                                                .append(subspecArray[j][3]).toString()
          );
      }
    }

    subspecArray = QueryExec.duplicateSubspecCaseThreeForCatalog(ctx, catalogId, ctx.getCompanyId());  //CATALOG
    if( subspecArray != null && subspecArray.length > 0 )
    {
      for( int j = 0; j < subspecArray.length; j+=1 )
      {
        if( j == 0 )
          list.add("CASE 3 FOR CATALOG: Item_id  Catalog_Spec_id  Item_Category_Spec_id  Subspec_id");
        list.add
          (
            new StringBuffer().append(subspecArray[j][0]).append(' ')
                                                .append(subspecArray[j][1]).append(' ')
                                                .append(subspecArray[j][2]).append(' ')
                                                .append(subspecArray[j][3]).toString()
          );
      }
    }

    // Case 5 rows are read as six columns, cases 10 and 11 as seven and case 12 as nine, so each
    // row must be at least that wide.
    subspecArray = QueryExec.duplicateSubspecCaseFiveForCatalog(ctx, catalogId, ctx.getCompanyId());  //CATALOG
    if( subspecArray != null && subspecArray.length > 0 )
    {
      for( int j = 0; j < subspecArray.length; j+=1 )
      {
        if( j == 0 )
          list.add("CASE 5 FOR CATALOG: Item_id  First_Category_Id  Second_Category_Id  Catalog_Spec_id  Category_Tree_Spec_id  Subspec_id");
        list.add
        (
          new StringBuffer().append(subspecArray[j][0]).append(' ')
                                              .append(subspecArray[j][1]).append(' ')
                                              .append(subspecArray[j][2]).append(' ')
                                              .append(subspecArray[j][3]).append(' ')
                                              .append(subspecArray[j][4]).append(' ')
                                              .append(subspecArray[j][5]).toString()
        );
      }
    }

    subspecArray = QueryExec.duplicateSubspecCaseTenForCatalog(ctx, catalogId, ctx.getCompanyId());  //CATALOG
    if( subspecArray != null && subspecArray.length > 0 )
    {
      for( int j = 0; j < subspecArray.length; j+=1 )
      {
        if( j == 0 )
          list.add("CASE 10 FOR CATALOG: Item_id  Catalog_Spec_Id  First_Category_Id  First_Item_Category_Spec_id  Second_Category_Id  Second_Item_Category_Spec_id  Subspec_id");
        list.add
        (
          new StringBuffer().append(subspecArray[j][0]).append(' ')
                                              .append(subspecArray[j][1]).append(' ')
                                              .append(subspecArray[j][2]).append(' ')
                                              .append(subspecArray[j][3]).append(' ')
                                              .append(subspecArray[j][4]).append(' ')
                                              .append(subspecArray[j][5]).append(' ')
                                              .append(subspecArray[j][6]).toString()
        );
      }
    }

    subspecArray = QueryExec.duplicateSubspecCaseElevenForCatalog(ctx, catalogId, ctx.getCompanyId());  //CATALOG
    if( subspecArray != null && subspecArray.length > 0 )
    {
      for( int j = 0; j < subspecArray.length; j+=1 )
      {
        if( j == 0 )
          list.add("CASE 11 FOR CATALOG: Item_id  Item_Category_Spec_Id  First_Category_Id  First_Item_Category_Spec_id  Second_Category_Id  Second_Item_Category_Spec_id  Subspec_id");
        list.add
        (
          new StringBuffer().append(subspecArray[j][0]).append(' ')
                                              .append(subspecArray[j][1]).append(' ')
                                              .append(subspecArray[j][2]).append(' ')
                                              .append(subspecArray[j][3]).append(' ')
                                              .append(subspecArray[j][4]).append(' ')
                                              .append(subspecArray[j][5]).append(' ')
                                              .append(subspecArray[j][6]).toString()
        );
      }
    }

    subspecArray = QueryExec.duplicateSubspecCaseTwelveForCatalog(ctx, catalogId, ctx.getCompanyId());  //CATALOG
    if( subspecArray != null && subspecArray.length > 0 )
    {
      for( int j = 0; j < subspecArray.length; j+=1 )
      {
        if( j == 0 )
          list.add("CASE 12 FOR CATALOG: Item_id  Item_Category_Spec_Id  First_Category_Id  First_Category_Tree_Id  First_Standalone_Spec_id  Second_Category_Id  Second_Category_Tree_Id  Second_Standalone_Spec_id  Subspec_id");
        list.add
        (
          new StringBuffer().append(subspecArray[j][0]).append(' ')
                                              .append(subspecArray[j][1]).append(' ')
                                              .append(subspecArray[j][2]).append(' ')
                                              .append(subspecArray[j][3]).append(' ')
                                              .append(subspecArray[j][4]).append(' ')
                                              .append(subspecArray[j][5]).append(' ')
                                              .append(subspecArray[j][6]).append(' ')
                                              .append(subspecArray[j][7]).append(' ')
                                              .append(subspecArray[j][8]).toString()
        );
      }
    }

    return list;
  }

  /**
   * Clears both operand references; when _init finds only one argument, the null second operand is
   * what makes _invoke leave the inheritance check off.
   */
  private void this_()
  {
    m_iopCatalogId = null;
    m_iopCheckInheritanceTargets = null;
  }

  public DuplicateSubspecForCatalogOperation()
  {
    this_();
  }
}
