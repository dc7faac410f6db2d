/*
 * Runs four duplicate-subspec queries (cases 2, 4, 6 and 7) for one category inside one category
 * tree and returns the findings as text lines, converted to a map by ScriptUtils. The interpreter
 * calls _init once with the argument operations, and each _invoke evaluates them against the
 * parameter map, validates the ids and calls testCategory for the category itself. When the
 * optional flag evaluates to true, more checks run: each parent of the category is tested when the
 * tree's inheritance attribute is "Y", and each distinct target tree of the tree's inheritance
 * rules is tested on the category that has the same full path there. Those extra findings collect
 * in one list, which is nested once into the output.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.CategoryTreeAttributeEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgCfpCatFullPaths;
import austin.gendb.GenCtgCfpCatFullPathsTable;
import austin.gendb.GenCtgChiCategoryHierarchy;
import austin.gendb.GenCtgChiCategoryHierarchyTable;
import austin.gendb.GenCtgCtaCategTreeAttribute;
import austin.gendb.GenCtgCtaCategTreeAttributeTable;
import austin.gendb.GenCtgRulInheritanceRule;
import austin.gendb.GenCtgRulInheritanceRuleTable;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.util.ScriptUtils;
import austin.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.common.InheritanceRule;

/**
 * Script operation whose only instance state is the three argument operations, so every _invoke
 * builds fresh result lists.
 */
public class DuplicateSubspecForCategoryOperation extends COperation
{    
    private static final String cvsHeader =
            "$Header: //depot/dev/release/4_1_0/main_hp/src/java/austin/interpreter/operation/DuplicateSubspecForCategoryOperation.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Evaluated on every invoke and must yield a Number; its intValue is used as the category id.
     */
    IOperation	m_iopCategoryId;
    /**
     * Evaluated on every invoke and must yield a Number; its intValue is used as the category tree
     * id.
     */
    IOperation	m_iopCategoryTreeId;
    /**
     * Optional; it stays null when _init gets only two arguments, which leaves inheritance
     * checking off. When set, it must evaluate to a Boolean.
     */
    IOperation	m_iopCheckInheritanceTargets;

    /**
     * Takes the arguments in order: category id, tree id, then the optional inheritance flag.
     * Fewer than two arguments make args.get(1) throw IndexOutOfBoundsException, and entries after
     * the third are ignored.
     */
    protected void _init(ArrayList args)
                        throws AustinException
    {
        m_iopCategoryId = (IOperation)(args.get(0));
        m_iopCategoryTreeId = (IOperation)(args.get(1));
        if (args.size() > 2)
        {
            m_iopCheckInheritanceTargets = (IOperation)(args.get(2));
        }
    }

    protected Object _invoke(HashMap    hmapParams)
                        throws AustinException
    {
        // The context supplies database access, the company id that every query below uses, and
        // the performance log. The begin and end iteration calls use the same label so that the
        // log can pair them.
        AustinContext   ctx = (AustinContext)(getVariable(hmapParams,
                                                          ScriptContextEnum.CTX_ENUM.db));
        ctx.getPerfLog()
           .beginIteration("Script::run::DuplicateSubspecForCategoryOperation");
        
        // Each invoke evaluates the argument operation again. Any Number subtype is truncated by
        // intValue, so for example a Double of 12.9 becomes category id 12.
        Number  numCategoryId = (Number)m_iopCategoryId.invoke(hmapParams);
        int     iCategoryId = numCategoryId.intValue();

        // The Number variable is reused for the tree id. Only the int copies are used after this.
        numCategoryId = (Number)m_iopCategoryTreeId.invoke(hmapParams);
        int     iCategoryTreeId = numCategoryId.intValue();

        boolean bCheckInheritance = false;
        
        if ( m_iopCheckInheritanceTargets != null )
        {
            Boolean	bool = (Boolean)m_iopCheckInheritanceTargets.invoke(hmapParams);
            
            bCheckInheritance = bool.booleanValue();
        }
        
        // alOutput receives the category's own findings, alInputArray collects the findings of
        // parents and targets, and hmTargetsChecked records which target trees have already been
        // tested.
        ArrayList										alOutput = null;
        HashMap											hmTargetsChecked = null;
        ArrayList										alInputArray = null;
        GenCtgCfpCatFullPaths[]							aCfp = null;
        GenCtgCtaCategTreeAttribute[] 					aCta = null;
        GenCtgChiCategoryHierarchy[]					aChi = null;
        GenCtgRulInheritanceRule[]						aRul = null;
				
        // Both ids are validated before any query runs. Both checks throw the same message, which
        // names both ids, so the message does not say which id failed.
        if ( Checks.isCategoryIdValid( iCategoryId ) == false )
        {
            throw new AustinException("Invalid category id = " + iCategoryId +
                                      " or category tree id = " + iCategoryTreeId +
                                      " was given");
        }
        if ( Checks.isCategoryTreeIdValid( iCategoryTreeId ) == false )
        {
            throw new AustinException("Invalid category id = " + iCategoryId +
                                      " or category tree id = " + iCategoryTreeId +
                                      " was given");
        }       
        
        // The category's own findings come first in the output, ahead of the nested parent and
        // target findings.
        alOutput = testCategory(ctx, iCategoryId, iCategoryTreeId);
        
        if (bCheckInheritance)
        {
            hmTargetsChecked = new HashMap();
								      
            alInputArray = new ArrayList();

            // This one value is passed as the version id and as every row-fetch argument of the
            // table lookups below.
            int iVersionId = 999999999;
										
            int iChiRowFetched = 999999999;
            int iCfpRowFetched = 999999999;
            int iCtrRowFetched = 999999999;
            int iRulRowFetched = 999999999;
						
            boolean bInheritanceOn = false;
            // if Inhertance is On at category tree level, perform test on category's
            // parents
            aCta = GenCtgCtaCategTreeAttributeTable.getByCompanyNameVersion(
                                                    ctx,
                                                    ctx.getCompanyId(),
                                                    CategoryTreeAttributeEnum.INHERITANCE_ON_ENUM.db,
                                                    iVersionId,
                                                    iCtrRowFetched
                                                    );
						
            // Inheritance counts as on when any attribute row for this tree has the value "Y".
            // Rows for other trees are skipped, and a null result leaves it off.
            if ( aCta != null )
            {
                for (
                     int iCounter = 0;
                     iCounter < aCta.length;
                     iCounter++
                    )
                {
                    GenCtgCtaCategTreeAttribute ctaCounter = aCta[iCounter];
                    
                    if ((ctaCounter.getCatTreeId() ==  iCategoryTreeId)
                        &&
                        (ctaCounter.getValue().equals("Y"))
                       )
                    {
                        bInheritanceOn = true;
                    }
                }
            }
							
            // Only the parent checks depend on the tree attribute. The rule-target checks below
            // run whenever bCheckInheritance is true.
            if ( bInheritanceOn )
            {
                // ** get parents and check dups as children **
								
                aChi = GenCtgChiCategoryHierarchyTable.getByChildId(
                                                                ctx,
                                                                ctx.getCompanyId(),
                                                                iCategoryTreeId,
                                                                iCategoryId,
                                                                iVersionId,
                                                                iChiRowFetched
                                                               );
							
                // Each hierarchy row that names this category as the child gives one parent id,
                // tested in the same tree. Only parents that have findings add a list to the
                // collector, so a parent without duplicates leaves nothing in the output.
                if ( ( aChi != null ) && (aChi.length > 0 ) )
                {
                    for (
                         int i = 0;
                         i < aChi.length;
                         i++
                        )
                    {
                        GenCtgChiCategoryHierarchy   chi = aChi[i];
                        int  iParentCategoryId = chi.getParentId();
                        
                        ArrayList alParentOutput = testCategory(ctx, iParentCategoryId, iCategoryTreeId);
                        if ( alParentOutput.size() > 0 )
                        {
                            alInputArray.add( alParentOutput );
                        }
                    }
                }		
            }
									
            // ** get down targets and check dups as children **
            aRul = GenCtgRulInheritanceRuleTable.getBySrcObjectId(
                                                                    ctx,
                                                                    ctx.getCompanyId(),
                                                                    -1,
                                                                    iCategoryTreeId,
                                                                    iVersionId,
                                                                    iRulRowFetched
                                                                 );
											
            // Rules are fetched with this tree as the source object and -1 as the other id
            // argument. The category's full path is looked up only when at least one rule exists.
            if (
                (aRul != null)
                &&
                (aRul.length > 0)
               )
            {
                aCfp = GenCtgCfpCatFullPathsTable.getByCategoryId(
                                                            ctx,
                                                            ctx.getCompanyId(),
                                                            iCategoryId,
                                                            iVersionId,
                                                            iCfpRowFetched
                                                           );
                // A null result, or more than one full-path row, aborts the whole operation with
                // an exception before any target is tested.
                if (
                    ( aCfp == null )
                    ||
                    ( aCfp.length > 1 )
                   )
                {
                    throw new AustinException(
                                              "Unexpected multiple category full paths for iCategoryId="
                                              +
                                              iCategoryId
                                             );
                }
										
                // The path text and its type are the keys used to find the matching category in
                // each target tree.
                String	sFullPath = aCfp[0].getFullPath();
                String	sFullPathType = aCfp[0].getFullPathType();
										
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
												
                    // Each rule row is wrapped so that its target list can be read by index, from
                    // 0 to getTargetSize() minus 1.
                    rul = new InheritanceRule( ctx, rulCounter );
                        
                    int num_targets = rul.getTargetSize();
												
                    for ( int i=0; i < num_targets; i++ )
                    {
                        iTargetId = rul.getTargetId(i);
                        iTargetType = rul.getTargetType(i);
													
                        // target type 0 is the catalog target type
                        if ( iTargetType == 0 )
                        {
                            throw new AustinException(
                                                      "unexpected CATALOG targetType for targetId="
                                                      +
                                                      iTargetId
                                                      +
                                                      ", rul="
                                                      +
                                                      rul
                                                     );
                        }
													
                        // The key depends only on the target id, so a tree named by several rules,
                        // or twice in one rule, is tested once per invoke. For example, rules with
                        // targets 5,7 and 7,9 test trees 5, 7 and 9 once each.
                        sInTargetKey = "CATEGORY_TREE_" + iTargetId;
            
                        if ( hmTargetsChecked.containsKey(sInTargetKey) == false )
                        {            
                            // The target is marked before it is tested, so it counts as checked
                            // even when no matching category exists in it.
                            hmTargetsChecked.put(sInTargetKey, "" );
    			
                            aCfp = GenCtgCfpCatFullPathsTable.getByCtrIdTypeFullPath(ctx,
                                                                            ctx.getCompanyId(),
                                                                            iTargetId,
                                                                            sFullPathType,
                                                                            sFullPath,
                                                                            iVersionId,
                                                                            iCfpRowFetched);
    										
                            // Only the first matching row is used. A target tree with no category
                            // at that path adds nothing.
                            if ( ( aCfp != null ) && ( aCfp.length > 0 ) )
                            {
                                int				iInCategoryIdDown = aCfp[0].getCategoryId();												
    
                                // The matched category is tested in the target tree, not in the
                                // source tree.
                                ArrayList alTargetOutput = testCategory(ctx, iInCategoryIdDown, iTargetId);
                                if ( alTargetOutput.size() > 0 )
                                {
                                    alInputArray.add( alTargetOutput );
                                }
                            }
    			
                            // Links the collector into the output. When alOutput is still null,
                            // the collector itself becomes the output. Otherwise the whole
                            // collector is appended as one nested element once, when it is
                            // first seen non-empty.
                            if (alOutput == null)
                            {
                                alOutput = alInputArray;
                            }
                            else if (alInputArray.size() > 0 && !alOutput.contains(alInputArray))
                            {
                                alOutput.add(alInputArray);
                            }
                        }
                    } // for ( int i=0; i < num_targets; i++ )
                }
            }

            // Links the collector when no rule target did, so the parent findings still reach the
            // output.
            if (alInputArray.size() > 0 && !alOutput.contains(alInputArray))
            {
                alOutput.add(alInputArray);
            }
        }
		
        ctx.getPerfLog()
           .endIteration("Script::run::DuplicateSubspecForCategoryOperation");
        // An empty findings list still goes to buildHashMapFromArray and is not returned as null.
        if ( alOutput == null ) return null;
                                
        return ScriptUtils.buildHashMapFromArray(alOutput);
    }

    /**
     * Static, so it needs no operation instance. It runs cases 2, 4, 6 and 7 in that order for the
     * category, tree and context company and returns a flat list of strings. A case with at least
     * one row adds a header line and then one line per row. A case with a null or empty result
     * adds nothing, so a category without findings gives an empty list, not null.
     */
    public static ArrayList testCategory(AustinContext ctx, int iCategoryId, int iCategoryTreeId)
                                throws AustinException
    {
        // *** CASE 2. ***
        String[][] a2By2 = null;
        // a7By4 is reused for cases 2, 4 and 7, which read six, eight and four columns. a2By2
        // holds case 6, which reads three.
        String[][] a7By4 = null;
			
        // Only the category id is checked here; the tree id goes to the queries as given.
        if (!Checks.isCategoryIdValid(iCategoryId))
        {
            throw new AustinException("Invalid category id = " + iCategoryId +
                                      " was given");
        }
        // Each call builds its own list, which the caller either uses as output or nests into the
        // collector.
        ArrayList	alOutput = new ArrayList();
				
        // testing case 2 for iCategoryTreeId
        a7By4 =
                QueryExec.duplicateSubspecCaseTwoForCategory(ctx, iCategoryId,
                                                             iCategoryTreeId,
                                                             ctx.getCompanyId());
        if ((a7By4 != null) && (a7By4.length > 0))
        {
            for (int i = 0; i < a7By4.length; i++)
            {
                // The header is written inside the loop on the first row, so an empty result
                // writes no header.
                if (i == 0)
                {
                    alOutput.add(
                            "CASE 2 FOR CATEGORY: " +
                            "Category_Tree_Id  " + //a7By4[i][0]
                            "Child_Category_Id  " + //a7By4[i][1]
                            "First_Parent_Category_Id  " + //a7By4[i][2]
                            " " +
                            "Second_Parent_Category_Id   " + //a7By4[i][3]
                            "Category_Tree_Spec_Id   " + //a7By4[i][4]
                            "Subspec_Id"); //a7By4[i][5]
                }
                // Columns are joined by single spaces. For example, the row {1,2,3,4,5,6} becomes
                // "1 2 3 4 5 6", and a null column appears as the text null through string
                // concatenation.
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
                QueryExec.duplicateSubspecCaseFourForCategory(ctx,
                                                              iCategoryId,
                                                              iCategoryTreeId,
                                                              ctx.getCompanyId());
        // A null or empty case 4 result skips this block and leaves earlier lines unchanged.
        if ((a7By4 != null) && (a7By4.length > 0))
        {
            for (int i = 0; i < a7By4.length; i++)
            {
                if (i == 0)
                {
                    alOutput.add(
                            "CASE 4 FOR CATEGORY: " +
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
                // Indexes 0 to 7 are read, so a case 4 row with fewer than eight entries throws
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
                QueryExec.duplicateSubspecCaseSixForCategory(ctx,
                                                             iCategoryId,
                                                             iCategoryTreeId, ctx.getCompanyId());
        // Case 6 uses the two-dimensional array a2By2 with its own loop index j. Its block follows
        // the case 4 lines.
        if ((a2By2 != null) && (a2By2.length > 0))
        {
            for (int j = 0; j < a2By2.length; j++)
            {
                if ( j == 0 )
                {
                    alOutput.add(
                                "CASE 6 FOR CATEGORY: " +
                                "Category_Id   " +	//a2By2[j][0]
                                "Standalone_Spec_Id   " +	//a2By2[j][1]
                                "Subspec_Id");	//a2By2[j][2]
                }
                // Three columns are read per case 6 row: category, standalone spec and subspec.
                alOutput.add(
                            a2By2[j][0] + " " +	//Category_Id
                            a2By2[j][1] + " " +	//Standalone_Spec_Id
                            a2By2[j][2]);	//Subspec_Id
            }
        }
				
        // *** CASE 7. ***

        // testing case 7 for iCategoryId
        a7By4 =
                QueryExec.duplicateSubspecCaseSevenForCategory(ctx,
                                                               iCategoryId,
                                                               iCategoryTreeId,
                                                               ctx.getCompanyId());
        // Case 7 is the last block, so its lines end the list.
        if ((a7By4 != null) && (a7By4.length > 0))
        {
            for (int i = 0; i < a7By4.length; i++)
            {
                if (i == 0)
                {
                    alOutput.add(
                            "CASE 7 FOR CATEGORY: " +
                            "Category_Id   " + //a7By4[i][0]
                            "Category_Tree_Spec_Id   " + //a7By4[i][1]
                            "Standalone_Spec_Id   " + //a7By4[i][2]
                            "Subspec_Id"); //a7By4[i][3]
                }
                // Four columns are read per case 7 row, at indexes 0 to 3.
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
     * Clears the three argument fields. The constructor calls it, so the fields stay null until
     * _init runs.
     */
    private final void _this()
    {
        m_iopCategoryId = null;
        m_iopCategoryTreeId = null;
        m_iopCheckInheritanceTargets = null;
    }

    /**
     * A no-argument constructor, so the interpreter can create the operation before calling _init.
     */
    public DuplicateSubspecForCategoryOperation()
    {
        _this();
    }
}
