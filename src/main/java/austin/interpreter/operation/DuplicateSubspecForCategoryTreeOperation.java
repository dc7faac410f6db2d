/*
 * Runs four duplicate-subspec queries (cases 2, 4, 6 and 7) for a whole category tree and returns
 * the findings as text lines, converted to a map by ScriptUtils. _init stores the tree-id
 * operation and an optional flag operation, and _invoke evaluates them, validates the id and calls
 * testCategoryTree for the tree. When the flag is true, it reads the tree's inheritance rules and
 * runs testCategoryTree once on each distinct target tree. The target findings go into one
 * collector list that is nested into the output. No tree attribute or hierarchy lookup applies
 * here: the rules alone decide which trees are tested.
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

/**
 * Script operation whose only instance state is its two argument operations.
 */
public class DuplicateSubspecForCategoryTreeOperation extends COperation
{    
    private static final String cvsHeader =
            "$Header: //depot/dev/release/4_1_0/main_hp/src/java/austin/interpreter/operation/DuplicateSubspecForCategoryTreeOperation.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Must evaluate to a Number; its intValue is used as the category tree id.
     */
    IOperation	m_iopCategoryTreeId;
    /**
     * Optional; it stays null when _init gets only one argument, which leaves inheritance checking
     * off. When set, it must yield a Boolean.
     */
    IOperation	m_iopCheckInheritanceTargets;

    /**
     * An empty argument list makes args.get(0) throw IndexOutOfBoundsException, and arguments
     * after the second are ignored.
     */
    protected void _init(ArrayList args)
                        throws AustinException
    {
        m_iopCategoryTreeId = (IOperation)(args.get(0));
        if (args.size() > 1)
        {
            m_iopCheckInheritanceTargets = (IOperation)(args.get(1));
        }
    }

    protected Object _invoke(HashMap    hmapParams)
                        throws AustinException
    {
        // The context provides the company id for every query and the performance log. The begin
        // and end calls use the same label.
        AustinContext   austin = (AustinContext)(getVariable(hmapParams,
                                                          ScriptContextEnum.CTX_ENUM.db));
        austin.getPerfLog().beginIteration("Script::run::DuplicateSubspecForCategoryTreeOperation");

        // intValue truncates any Number subtype; for example, 3.7 gives tree id 3.
        Number  numCategoryTreeId = (Number)m_iopCategoryTreeId.invoke(hmapParams);
        int     iCategoryTreeId = numCategoryTreeId.intValue();
        boolean bCheckInheritance = false;
        
        if (m_iopCheckInheritanceTargets != null)
        {
            Boolean   bool = (Boolean)m_iopCheckInheritanceTargets.invoke(hmapParams);
            bCheckInheritance = bool.booleanValue();
        }
        
        // alOutput receives the tree's own findings, alInputArray collects target findings, and
        // hmTargetsChecked records the target trees already tested.
        ArrayList										alOutput = null;
        HashMap											hmTargetsChecked = null;
        ArrayList										alInputArray = null;
        GenCtgRulInheritanceRule[]						aRul = null;
				
        // The id is validated before any query. testCategoryTree checks it again.
        if (Checks.isCategoryTreeIdValid( iCategoryTreeId ) == false)
        {
            throw new AustinException("Invalid category tree id = " + iCategoryTreeId +
                                      " was given");
        }       
        
        // The tree's own lines come first, ahead of the nested target findings.
        alOutput = testCategoryTree(austin, iCategoryTreeId);
        
        if (bCheckInheritance)
        {
            hmTargetsChecked = new HashMap();
								      
            alInputArray = new ArrayList();

            // babushka is passed as the version id argument and iRulRowFetched as the row-fetch
            // argument; both hold the same value.
            int babushka = 999999999;
										
            int iRulRowFetched = 999999999;			
            
            // ** get down targets and check dups as children **
            aRul = GenCtgRulInheritanceRuleTable.getBySrcObjectId(
                                                                    austin,
                                                                    austin.getCompanyId(),
                                                                    -1,
                                                                    iCategoryTreeId,
                                                                    babushka,
                                                                    iRulRowFetched
                                                                 );
											
            // With no rules, only the tree's own findings are returned.
            if (
                (aRul != null)
                &&
                (aRul.length > 0)
               )
            {
                for (
                     int iRuleCounter = 0;
                     iRuleCounter < aRul.length;
                     iRuleCounter++
                    )
                {												
                    GenCtgRulInheritanceRule	rulCounter = aRul[iRuleCounter];
                    InheritanceRule				rul;
                    int  iTargetId;
                    int  iTargetType;
                    String	sInTargetKey;
												
                    // Each rule row is wrapped so that its targets can be read by index.
                    rul = new InheritanceRule( austin, rulCounter );
                        
                    int num_targets = rul.getTargetSize();
												
                    for ( int i=0; i < num_targets; i++ )
                    {
                        iTargetId = rul.getTargetId(i);
                        iTargetType = rul.getTargetType(i);
													
                        // target type 0 is the catalog target type
                        if ( iTargetType == 0 )
                        {
                            throw new AustinException("Unexpected CATALOG-type target for Category Tree inheritance rule, targetId="
                                                      +
                                                      iTargetId
                                                      +
                                                      ", rul="
                                                      +
                                                      rul);
                        }
													
                        // The key uses only the target id, so a tree that several rules list is
                        // tested once per invoke.
                        sInTargetKey = "CATEGORY_TREE_" + iTargetId;
            
                        if ( hmTargetsChecked.containsKey(sInTargetKey) == false )
                        {            
                            // The target is marked before it is tested, so a repeat is skipped
                            // even if the first test found nothing.
                            hmTargetsChecked.put(sInTargetKey, "" );

                            // testCategoryTree validates the target id itself, so an invalid
                            // target throws and aborts the whole operation.
                            ArrayList alTargetOutput = testCategoryTree( austin, iTargetId );
    			
                            if ( alTargetOutput.size() > 0 )
                            {
                                alInputArray.add( alTargetOutput );
                            }
                				
                            // When alOutput is still null, the collector itself becomes the
                            // output. Otherwise the collector is appended to the output as one
                            // nested element when it first becomes non-empty.
                            if ( alOutput == null )
                            {
                                alOutput = alInputArray;
                            }
                            else if ( alTargetOutput.size() > 0 && alInputArray.size() == 1 )
                            {
                                alOutput.add( alInputArray );
                            }
                        }
                    } // for ( int i=0; i < num_targets; i++ )
                }
            }
        }
		
        austin.getPerfLog().endIteration("Script::run::DuplicateSubspecForCategoryTreeOperation");
        // An empty findings list still goes to buildHashMapFromArray and is not returned as null.
        if ( alOutput == null ) return null;
        else
        {
            return ScriptUtils.buildHashMapFromArray(alOutput);
        }
    }

    /**
     * Static, so it needs no instance. It runs cases 2, 4, 6 and 7 in order for the tree and
     * context company and returns a flat list of lines. A case with rows adds a header and then
     * one space-joined line per row, and a case with a null or empty result adds nothing, so the
     * list may be empty but is never null.
     */
    public static ArrayList testCategoryTree(AustinContext austin, int iCategoryTreeId)
                                throws AustinException
    {
        // *** CASE 2. ***
        String[][] a2By2 = null;
        String[][] a7By4 = null;
			
        if (!Checks.isCategoryTreeIdValid(iCategoryTreeId))
        {
            throw new AustinException("Invalid category tree id = " + iCategoryTreeId +
                                      " was given");
        }
        // A fresh list on every call, so each target's findings stay separate when nested into the
        // collector.
        ArrayList	alOutput = new ArrayList();
				
        // testing case 2 for iCategoryTreeId
        a7By4 =
                QueryExec.duplicateSubspecCaseTwoForCategoryTree(austin, iCategoryTreeId,
                                                             austin.getCompanyId());
        if ((a7By4 != null) && (a7By4.length > 0))
        {
            for (int i = 0; i < a7By4.length; i++)
            {
                // The header is written only on the first row, so an empty result writes no
                // header.
                if (i == 0)
                {
                    alOutput.add(
                            "CASE 2 FOR CATEGORY_TREE: " +
                            "Category_Tree_Id  " + //a7By4[i][0]
                            "Child_Category_Id  " + //a7By4[i][1]
                            "First_Parent_Category_Id  " + //a7By4[i][2]
                            " " +
                            "Second_Parent_Category_Id   " + //a7By4[i][3]
                            "Category_Tree_Spec_Id   " + //a7By4[i][4]
                            "Subspec_Id"); //a7By4[i][5]
                }
                // For example, the row {1,2,3,4,5,6} becomes "1 2 3 4 5 6"; a null column appears
                // as the text null.
                alOutput.add(
                        a7By4[i][0] + " " + //Category_Tree_Id
                        a7By4[i][1]  + " " + //Child_Category_Id
                        a7By4[i][2]  + " " + //First_Parent_Category_Id
                        a7By4[i][3]  + " " + //Second_Parent_Category_Id
                        a7By4[i][4]  + " " + //Category_Tree_Spec_Id
                        a7By4[i][5]);
            }
        }
				
        // *** CASE 4 ***

        // testing case 4 for iCategoryTreeId
        a7By4 =
                QueryExec.duplicateSubspecCaseFourForCategoryTree(austin,
                                                              iCategoryTreeId,
                                                              austin.getCompanyId());
        if ((a7By4 != null) && (a7By4.length > 0))
        {
            for (int i = 0; i < a7By4.length; i++)
            {
                if (i == 0)
                {
                    alOutput.add(
                            "CASE 4 FOR CATEGORY_TREE: " +
                            "Category_Tree_Id  " + //a7By4[i][0]
                            "First_Parent_Category_Id  " + //a7By4[i][1]
                            "Second_Parent_Category_Id  " + //a7By4[i][2]
                            "Child_Category_Id  " + //a7By4[i][3]
                            " " +
                            "First_Parent_Standalone_Spec_Id  " + //a7By4[i][4]
                            "Second_Parent_Standalone_Spec_id  " + //a7By4[i][5]
                            "Child_Standalone_Spec_Id  " + //a7By4[i][6]
                            "Subspec_Id"); //a7By4[i][7]
                }
                // Eight columns are read, at indexes 0 to 7; a shorter row throws
                // ArrayIndexOutOfBoundsException.
                alOutput.add(
                        a7By4[i][0] + " " + //Category_Tree_Id
                        a7By4[i][1] + " " + //First_Parent_Category_Id
                        a7By4[i][2] + " " + //Second_Parent_Category_Id
                        a7By4[i][3] + " " + //Child_Category_Id
                        a7By4[i][4] + " " + //First_Parent_Standalone_Spec_Id
                        a7By4[i][5] + " " + //Second_Parent_Standalone_Spec_id
                        a7By4[i][6] + " " + //Child_Standalone_Spec_Id
                        a7By4[i][7]);
            }
        }
				
        // *** CASE 6. ***

        // testing case 6 for iCategoryTreeId
        a2By2 =
                QueryExec.duplicateSubspecCaseSixForCategoryTree(austin,
                                                             iCategoryTreeId, austin.getCompanyId());
        // Case 6 uses a2By2 and its own index j, and reads three columns per row.
        if ((a2By2 != null) && (a2By2.length > 0))
        {
            for (int j = 0; j < a2By2.length; j++)
            {
                if ( j == 0 )
                {
                    alOutput.add(
                                "CASE 6 FOR CATEGORY_TREE: " +
                                "Category_Id   " +	//a2By2[j][0]
                                "Standalone_Spec_Id   " +	//a2By2[j][1]
                                "Subspec_Id");	//a2By2[j][2]
                }
                alOutput.add(
                            a2By2[j][0] + " " +	//Category_Id
                            a2By2[j][1] + " " +	//Standalone_Spec_Id
                            a2By2[j][2]);	//Subspec_Id
            }
        }
				
        // *** CASE 7. ***

        // testing case 7 for iCategoryTreeId
        a7By4 =
                QueryExec.duplicateSubspecCaseSevenForCategoryTree(austin,
                                                               iCategoryTreeId,
                                                               austin.getCompanyId());
        // Case 7 is last, so its lines end the list.
        if ((a7By4 != null) && (a7By4.length > 0))
        {
            for (int i = 0; i < a7By4.length; i++)
            {
                if (i == 0)
                {
                    alOutput.add(
                            "CASE 7 FOR CATEGORY_TREE: " +
                            "Category_Id   " + //a7By4[i][0]
                            "Category_Tree_Spec_Id   " + //a7By4[i][1]
                            "Standalone_Spec_Id   " + //a7By4[i][2]
                            "Subspec_Id"); //a7By4[i][3]
                }
                alOutput.add(
                        a7By4[i][0] + " " + //Category_Id
                        a7By4[i][1] + " " + //Category_Tree_Spec_Id
                        a7By4[i][2] + " " + //Standalone_Spec_Id
                        a7By4[i][3]); //Subspec_Id
            }
        }

        // The lines come in the order case 2, 4, 6, 7, each block starting with its header.
        return alOutput;
    }

    /**
     * Clears both argument fields; they stay null until _init runs.
     */
    private final void _this()
    {
        m_iopCategoryTreeId = null;
        m_iopCheckInheritanceTargets = null;
    }

    /**
     * A no-argument constructor, so the interpreter can create the operation before calling _init.
     */
    public DuplicateSubspecForCategoryTreeOperation()
    {
        _this();
    }
}
