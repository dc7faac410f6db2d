/*
 * Evaluates three script operands to a case number, an item id and a catalog id, checks both ids,
 * then runs the one duplicate-subspec query that matches the case number for that item within the
 * context's company. Each returned row becomes a space-separated line, and a single header line
 * naming that case's columns comes first. The lines go to ScriptUtils.buildHashMapFromArray as the
 * script result. _init must run before _invoke, because _invoke evaluates the operand operations
 * that _init stores. The database context comes from the symbol table, and the performance log
 * brackets the work under one label.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.util.ScriptUtils;
import austin.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;

public class DuplicateSubspecCaseForItemOperation extends COperation
{
  private final static String cvsHeader = "$Header: //depot/dev/release/4_1_0/main_hp/src/java/austin/interpreter/operation/DuplicateSubspecCaseForItemOperation.java#1 $";
  private final static String cvsTagName = "$Name:  $";

  /**
   * Operand operations supplied by the script; they are evaluated again on every invoke, so the
   * values can depend on the current symbol table.
   */
  IOperation m_iopCaseNumber;
  IOperation m_iopCatalogId;
  IOperation m_iopItemId;

  /**
   * Operands are taken by position: index 0 is the case number, 1 the item id and 2 the catalog
   * id, which is not the order the fields are declared in; fewer than three arguments makes get
   * throw IndexOutOfBoundsException.
   */
  protected void _init( ArrayList argList ) throws AustinException
  {
    m_iopCaseNumber = (IOperation) argList.get(0);
    m_iopItemId = (IOperation) argList.get(1);
    m_iopCatalogId = (IOperation) argList.get(2);
  }

  protected Object _invoke( HashMap symbolTable ) throws AustinException
  {
    // The context supplies database access, the company id passed to every query, and the
    // performance log.
    AustinContext ctx = (AustinContext) getVariable(symbolTable, ScriptContextEnum.CTX_ENUM.db);
    ctx.getPerfLog().beginIteration("Script::run::DuplicateSubspecCaseForItemOperation");
    // Each operand must evaluate to a Number or the cast fails; intValue truncates, so a value of
    // 3.7 selects case 3.
    int caseNumber = ((Number) m_iopCaseNumber.invoke(symbolTable)).intValue();

    int itemId = ((Number) m_iopItemId.invoke(symbolTable)).intValue();
    int catalogId = ((Number) m_iopCatalogId.invoke(symbolTable)).intValue();

    String[][] subspecArray = null;

    ArrayList list = null;

    // Both ids are checked before any query runs, so a bad id fails here whatever the case number
    // is.
    if( !Checks.isItemIdValid(itemId) || !Checks.isCatalogIdValid(catalogId) )
      throw new AustinException("Invalid item id = "+itemId+" or catalog id = "+catalogId+" was given");

    // Each case differs only in the query it calls, its header text and how many columns it joins
    // per row: 4, 4, 6, 7, 7 and 9 for cases 1, 3, 5, 10, 11 and 12.
    switch(caseNumber)
    { 
      case 1:
        subspecArray = QueryExec.duplicateSubspecCaseOneForItem(ctx, itemId, catalogId, ctx.getCompanyId());  //ITEM
        // A null or empty result leaves list null, which makes the method return null instead of a
        // map.
        if( subspecArray != null && subspecArray.length > 0 )
        {
          // The capacity is the row count, but the header makes the list one entry longer: two
          // rows give three entries, the header and then one 'a b c d' line per row.
          list = new ArrayList(subspecArray.length);
          for( int j = 0; j < subspecArray.length; j+=1 )
          {
            // The header is added only on the first pass, so it appears once, and only when at
            // least one row exists.
            if( j == 0 )
              list.add("CASE 1 FOR ITEM: Item_id  First_Item_Category_Spec_id  Second_Item_Category_Spec_id  Subspec_id");
            // Columns are joined by single spaces; StringBuffer appends a null cell as the text
            // null.
            list.add
              (
                new StringBuffer().append(subspecArray[j][0]).append(' ')
                                                    .append(subspecArray[j][1]).append(' ')
                                                    .append(subspecArray[j][2]).append(' ')
                                                    .append(subspecArray[j][3]).toString()
              );
          }
        }
        break;
      case 3:
        subspecArray = QueryExec.duplicateSubspecCaseThreeForItem(ctx, itemId, catalogId, ctx.getCompanyId());  //ITEM
        if( subspecArray != null && subspecArray.length > 0 )
        {
          list = new ArrayList(subspecArray.length);
          for( int j = 0; j < subspecArray.length; j+=1 )
          {
            if( j == 0 )
              list.add("CASE 3 FOR ITEM: Item_id  Catalog_Spec_id  Item_Category_Spec_id  Subspec_id");
            list.add
              (
                new StringBuffer().append(subspecArray[j][0]).append(' ')
                                                    .append(subspecArray[j][1]).append(' ')
                                                    .append(subspecArray[j][2]).append(' ')
                                                    .append(subspecArray[j][3]).toString()
              );
          }
        }
        break;
      case 5:
        // Case 5 rows are read as six columns, indexes 0 to 5; a narrower row would throw
        // ArrayIndexOutOfBoundsException.
        subspecArray = QueryExec.duplicateSubspecCaseFiveForItem(ctx, itemId, catalogId, ctx.getCompanyId());  //ITEM
        if( subspecArray != null && subspecArray.length > 0 )
        {
          list = new ArrayList(subspecArray.length);
          for( int j = 0; j < subspecArray.length; j+=1 )
          {
            if( j == 0 )
              list.add("CASE 5 FOR ITEM: Item_id  First_Category_Id  Second_Category_Id  Catalog_Spec_id  Category_Tree_Spec_id  Subspec_id");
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
        break;
      case 10:
        subspecArray = QueryExec.duplicateSubspecCaseTenForItem(ctx, itemId, catalogId, ctx.getCompanyId());  //ITEM
        if( subspecArray != null && subspecArray.length > 0 )
        {
          list = new ArrayList(subspecArray.length);
          for( int j = 0; j < subspecArray.length; j+=1 )
          {
            if( j == 0 )
              list.add("CASE 10 FOR ITEM: Item_id  Catalog_Spec_Id  First_Category_Id  First_Item_Category_Spec_id  Second_Category_Id  Second_Item_Category_Spec_id  Subspec_id");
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
        break;

      case 11:
        subspecArray = QueryExec.duplicateSubspecCaseElevenForItem(ctx, itemId, catalogId, ctx.getCompanyId());  //ITEM
        if( subspecArray != null && subspecArray.length > 0 )
        {
          list = new ArrayList(subspecArray.length);
          for( int j = 0; j < subspecArray.length; j+=1 )
          {
            if( j == 0 )
              list.add("CASE 11 FOR ITEM: Item_id  Item_Category_Spec_Id  First_Category_Id  First_Item_Category_Spec_id  Second_Category_Id  Second_Item_Category_Spec_id  Subspec_id");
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
        break;
      case 12:
        // Case 12 joins nine columns per row, the widest of the cases.
        subspecArray = QueryExec.duplicateSubspecCaseTwelveForItem(ctx, itemId, catalogId, ctx.getCompanyId());  //ITEM
        if( subspecArray != null && subspecArray.length > 0 )
        {
          list = new ArrayList(subspecArray.length);
          for( int j = 0; j < subspecArray.length; j+=1 )
          {
            if( j == 0 )
              list.add("CASE 12 FOR ITEM: Item_id  Item_Category_Spec_Id  First_Category_Id  First_Category_Tree_Id  First_Standalone_Spec_id  Second_Category_Id  Second_Category_Tree_Id  Second_Standalone_Spec_id  Subspec_id");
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
        break;
      default:
        // Any other number, such as 2, is rejected, and the message lists the allowed values.
        throw new AustinException("Case number ="+caseNumber+" is not one of the allowed  values of 1, 3, 5, 10, 11, or 12");

    }
    ctx.getPerfLog().endIteration("Script::run::DuplicateSubspecCaseForItemOperation");

    // Null here means the chosen case found no duplicates.
    if( list == null )
      return null;
    return ScriptUtils.buildHashMapFromArray(list);
  }

  /**
   * Clears all three operand references; it is called only from the constructor.
   */
  private void this_()
  {
    m_iopCaseNumber = null;
    m_iopCatalogId = null;
    m_iopItemId = null;
  }


  public DuplicateSubspecCaseForItemOperation()
  {
    this_();
  }
}
