/*
 * Runs one of four duplicate-subspec queries for a category and category tree, chosen by a case
 * number, and turns the returned rows into report lines. _init binds three operand operations from
 * the parameter list. _invoke evaluates them against the script variables, validates the ids, and
 * calls the matching QueryExec method with the context's company id. It then prefixes a
 * column-name header to the space-joined rows and returns them as a hash map, or null when no rows
 * came back. The constructor clears the operands, so _init must run before _invoke.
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

/**
 * Script operation that runs one of the duplicate subspec queries (case 2, 4, 6 or 7)
 * for a category and returns the rows as a hash map of report lines.
 */
public class DuplicateSubspecCaseForCategoryOperation
    extends COperation
    {
     private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/main_hp/src/java/austin/interpreter/operation/DuplicateSubspecCaseForCategoryOperation.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Operand yielding the case number; only 2, 4, 6 and 7 are accepted by _invoke.
     */
    IOperation m_iopCaseNumber;
    IOperation m_iopCategoryId;
    IOperation m_iopCategoryTreeId;

    
    /**
     * @param params - a list of the 3 parameters needed by this function
     * this is when it binds the parameters not invoke method
     */
    protected void _init(ArrayList params)
        throws AustinException
        {
        // The list needs at least three IOperation entries in this fixed order: case number,
        // category id, then category tree id. A shorter list fails here with
        // IndexOutOfBoundsException.
        m_iopCaseNumber = (IOperation)params.get(0);
        m_iopCategoryId = (IOperation)params.get(1);
        m_iopCategoryTreeId = (IOperation)params.get(2);
        } //_init

    /**
     * make a method call
     * @return HashMap
     */
    protected Object _invoke(HashMap hmpVars)
        throws AustinException
        {
        // The query context comes from the script variables under the db key; it also supplies the
        // perf log and the company id passed to every query.
        AustinContext ctx=(AustinContext)getVariable(hmpVars,ScriptContextEnum.CTX_ENUM.db);
        ctx.getPerfLog().beginIteration("Script::run::DuplicateSubspecCaseForCategoryOperation");
        // Each operand is evaluated only now, at call time, and must yield a Number; intValue
        // truncates, so 2.9 becomes case 2.
        int caseNumber=((Number)m_iopCaseNumber.invoke(hmpVars)).intValue();
        int categoryId=((Number)m_iopCategoryId.invoke(hmpVars)).intValue();
        int categoryTreeId=((Number)m_iopCategoryTreeId.invoke(hmpVars)).intValue();
        String resultSet[][]=null;
        ArrayList chunks0=null;
        Object result=null;

        // Both ids are checked before the case number, so a bad id with case 5 reports the id
        // error rather than the case error.
        if(Checks.isCategoryIdValid(categoryId) && Checks.isCategoryTreeIdValid(categoryTreeId))
            {
            switch(caseNumber)
                {
                case 2:
                    resultSet=QueryExec.duplicateSubspecCaseTwoForCategory(ctx,categoryId,categoryTreeId,ctx.getCompanyId());
                    // A null or empty result leaves chunks0 null, so the method returns null
                    // rather than an empty map.
                    if(resultSet!=null && resultSet.length>0)
                        {
                        // Capacity is the row count, but the header adds one more entry: 3 rows
                        // give a 4-element list.
                        chunks0=new ArrayList(resultSet.length);
                        for(int iter1=0;iter1<resultSet.length;iter1++)
                            {
                            // The header is added only before the first row, so it appears exactly
                            // once and only when rows exist.
                            if(iter1==0)
                                {
                                chunks0.add("CASE 2 FOR CATEGORY: "+
                                                             "Category_Tree_Id "+
                                                             " Child_Category_Id "+
                                                             " First_Parent_Category_Id  " +
                                                             " Second_Parent_Category_Id  "+
                                                             " Category_Tree_Spec_Id  " +
                                                             " Subspec_Id");
                                }
                            // Six columns are joined with single spaces; adding a char to a String
                            // concatenates it, and a null cell prints as "null". The header names
                            // the same six columns.
                            chunks0.add(resultSet[iter1][0]+' '+
                                        resultSet[iter1][1]+' '+
                                        resultSet[iter1][2]+' '+
                                        resultSet[iter1][3]+' '+
                                        resultSet[iter1][4]+' '+
                                        resultSet[iter1][5]);
                            }
                        }
                    break;
                case 4:
                    resultSet=QueryExec.duplicateSubspecCaseFourForCategory(ctx,categoryId,categoryTreeId,ctx.getCompanyId());
                    if(resultSet!=null && resultSet.length>0)
                        {
                        chunks0=new ArrayList(resultSet.length);
                        for(int iter1=0;iter1<resultSet.length;iter1++)
                            {
                            if(iter1==0)
                                {
                                chunks0.add("CASE 4 FOR CATEGORY: "+
                                                             "Category_Tree_Id "+
                                                             " First_Parent_Category_Id "+
                                                             " Second_Parent_Category_Id "+
                                                             " Child_Category_Id  "+
                                                             " First_Parent_Standalone_Spec_Id "+
                                                             " Second_Parent_Standalone_Spec_id "+
                                                             " Child_Standalone_Spec_Id "+
                                                             " Subspec_Id");
                                }
                            // Eight columns, matching the eight names in the case 4 header; the
                            // query must return at least eight columns per row.
                            chunks0.add(resultSet[iter1][0]+' '+
                                        resultSet[iter1][1]+' '+
                                        resultSet[iter1][2]+' '+
                                        resultSet[iter1][3]+' '+
                                        resultSet[iter1][4]+' '+
                                        resultSet[iter1][5]+' '+
                                        resultSet[iter1][6]+' '+
                                        resultSet[iter1][7]);
                            }
                        }
                    break;
                case 6:
                    resultSet=QueryExec.duplicateSubspecCaseSixForCategory(ctx,categoryId,categoryTreeId,ctx.getCompanyId());
                    if(resultSet!=null && resultSet.length>0)
                        {
                        chunks0=new ArrayList(resultSet.length);
                        for(int iter1=0;iter1<resultSet.length;iter1++)
                            {
                            if(iter1==0)
                                {
                                chunks0.add("CASE 6 FOR CATEGORY: "+
                                            "Category_Id  "+
                                            " Standalone_Spec_Id  "+
                                            " Subspec_Id");
                                }

                            // Case 6 rows have three columns: category, standalone spec and
                            // subspec.
                            chunks0.add(resultSet[iter1][0]+' '+resultSet[iter1][1]+' '+resultSet[iter1][2]);
                            }
                        }
                    break;
                case 7:
                    resultSet=QueryExec.duplicateSubspecCaseSevenForCategory(ctx,categoryId,categoryTreeId,ctx.getCompanyId());
                    if(resultSet!=null && resultSet.length>0)
                        {
                        chunks0=new ArrayList(resultSet.length);
                        for(int iter1=0;iter1<resultSet.length;iter1++)
                            {
                            if (iter1==0) { 
                                chunks0.add("CASE 7 FOR CATEGORY: "+
                                                             "Category_Id  "+
                                                             " Category_Tree_Spec_Id  "+
                                                             " Standalone_Spec_Id  "+
                                                             " Subspec_Id");
                            }
                            
                            // Case 7 rows have four columns, one more than case 6 for the category
                            // tree spec id.
                            chunks0.add(resultSet[iter1][0]+' '+resultSet[iter1][1]+' '+resultSet[iter1][2]+' '+resultSet[iter1][3]);
                            }
                        }
                    break;

                default:
                    // Any other case number fails, which also skips the endIteration call below.
                    throw new AustinException("Case number ="+caseNumber+" is not one of the allowed values of 2,4,6,or 7");
                    
                }
            }
        else
            {
            throw new AustinException("Invalid category id = "+categoryId+
                                      " or category tree id="+categoryTreeId+
                                      " was given");
            }
        
        // Reached only when no exception was thrown above, closing the timing begun before the
        // operands were evaluated.
        ctx.getPerfLog().endIteration("Script::run::DuplicateSubspecCaseForCategoryOperation");
        if(chunks0==null)
            {
            result=null;
            }
        else
            {
            //build a hash map out of the list of report lines
            HashMap tempmap=ScriptUtils.buildHashMapFromArray(chunks0);
            result=tempmap;
            }
        return result;
        }//_invoke


    /**
     * Resets all three operands to null; because the constructor calls this, an instance used
     * without _init fails with NullPointerException at the first operand evaluation.
     */
    private void this_()
        {
        m_iopCaseNumber=null;
        m_iopCategoryId=null;
        m_iopCategoryTreeId=null;

        } //this_()

    /**
     * constructor
     */
    public DuplicateSubspecCaseForCategoryOperation()
        {
        // Superclass setup runs first, then the operands are cleared.
        super();
        this_();
        } //DuplicateSubspecCaseForCategoryOperation

    } //class
