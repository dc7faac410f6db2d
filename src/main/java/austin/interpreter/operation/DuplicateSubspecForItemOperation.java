/*
 * Reports duplicate subspec assignments for one item as lines of text, and can extend the check to
 * other items reached through inheritance rules. The operation evaluates its argument operations,
 * validates the item id and calls the static testItem, which runs six case queries and turns each
 * result row into a space-separated line under a case header. When the optional third argument
 * evaluates to true, it walks each inheritance rule whose source is the item's catalog, one target
 * at a time. Findings for matching items and for the item's categories in target trees are
 * appended as nested lists, and ScriptUtils converts the combined list into the HashMap returned
 * to the script.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.db.Int1DProcessor;
import austin.db.QueryExec;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgItmItem;
import austin.gendb.GenCtgItmItemTable;
import austin.gendb.GenCtgRulInheritanceRule;
import austin.gendb.GenCtgRulInheritanceRuleTable;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.util.ScriptUtils;
import austin.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.common.InheritanceRule;

public class DuplicateSubspecForItemOperation  extends COperation{
	private final static  String cvsHeader;
	private final static  String cvsTagName;
	
	
	
	/**
	 * These operations are evaluated on every invocation: the first two must yield Numbers and the
	 * optional third a Boolean, because _invoke casts their results that way.
	 */
	IOperation m_iopItemId;
	IOperation m_iopCatalogId;
	IOperation m_iopCheckInheritanceTargets;
	
	
	
	
	
	/**
	 * Arguments are positional: item id, catalog id, then an optional flag; with fewer than two
	 * elements al.get fails.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopItemId  = (IOperation)  al.get(0);
		m_iopCatalogId = (IOperation)  al.get(1);
		
		
		// Without a third argument this field keeps the null set by this_, and _invoke then treats
		// the flag as false.
		if(al.size() > 2)
			m_iopCheckInheritanceTargets =(IOperation)  al.get(2);
	
	}
	
	
	protected Object _invoke(HashMap _var_hash_map) throws AustinException
	{
		AustinContext ctx = (AustinContext)getVariable(_var_hash_map, ScriptContextEnum.CTX_ENUM.db);
		
		// The iteration begun here is ended just before the result is built and returned.
		ctx.getPerfLog().beginIteration("Script::run::DuplicateSubspecForItemOperation");       
		
		int  iItemId = ((Number)m_iopItemId.invoke(_var_hash_map)).intValue();
		int  iCatalogId= ((Number)m_iopCatalogId.invoke(_var_hash_map)).intValue();
		
		boolean bCheckInheritanceTargets = false;
		
		if(m_iopCheckInheritanceTargets != null)
			bCheckInheritanceTargets = ((Boolean) m_iopCheckInheritanceTargets.invoke(_var_hash_map)).booleanValue();
			
		
		
		
		
		
	 String[][] asCaseOneResult = null;
	  String[][] asCaseThreeResult = null;
	  String[][] asCaseFiveResult = null;
	  String[][] asCaseTenResult = null; 
	  String[][] asCaseElevenResult = null; 
	  String[][] asCaseTwelveResult = null; 
		
		 // An invalid id skips every query and raises AustinException instead.
		 if(Checks.isItemIdValid( iItemId ))
	            {
	                 		
				// The item's own findings come first in the list; testItem returns a list for any
				// valid id, which may be empty.
				ArrayList res = testItem(ctx,iItemId,iCatalogId);
		
		
		GenCtgItmItem itm = null;
		
		String sPrimaryKey = "";		
		
		
		if(bCheckInheritanceTargets )
		{
			
			
			itm = GenCtgItmItemTable.getByIdVersion(ctx, ctx.getCompanyId(), iItemId, 999999999,999999999);
			
			sPrimaryKey = itm.getPrimaryKey();
			
			// The item's stored catalog replaces the script-supplied catalog id from here on, so
			// the rule lookup and the category-tree searches use it, while the call above used the
			// argument.
			iCatalogId = itm.getCatalogId();
			
			// Only rules whose source object is the item's catalog are fetched; null or an empty
			// array leaves res holding just the item's own findings.
			GenCtgRulInheritanceRule[] rules = GenCtgRulInheritanceRuleTable.getBySrcObjectId(ctx, ctx.getCompanyId(),iCatalogId,  -1, 999999999,999999999);
			
			if(rules != null && rules.length > 0)
			{
				
				// Keys of targets already examined, created once outside the rule loop, so a
				// target named by several rules is tested only once: two rules that both target
				// catalog 7 each produce the key "CATALOG_7", and the second is skipped.
				HashMap tested = new HashMap();
				
				for(int i = 0; i < rules.length; i++)
				{
					GenCtgRulInheritanceRule rule = rules[i];
					
					
					InheritanceRule irule = new InheritanceRule(ctx, rule);
					
					
					int size = irule.getTargetSize();
					
					String[][] asCaseOne = null;
					String[][] asCaseThree = null;
					
					
					for(int j = 0; j < size; j++)
					{
						// Collects the findings for one target and is added to res only when
						// non-empty, so every entry of res after the item's own lines is a list of
						// lists.
						ArrayList a = new ArrayList();
						
						
						int itarget_id = irule.getTargetId(j);
						
						
						
						// target type 0 is a catalog, any other type a category tree
						if(irule.getTargetType(j) == 0)
						{
							
							// The prefixes keep catalog ids and category tree ids apart in the
							// shared map, since both are plain ints.
							String key = new StringBuffer("CATALOG_").append(itarget_id).toString();
							
							if(!tested.containsKey(key))
							{
								tested.put(key,"");
								
								// The item's counterpart in the target catalog is found by the
								// item's primary key; if there is no counterpart, nothing is
								// tested for this target.
								GenCtgItmItem target_item = GenCtgItmItemTable.getByPrimaryKeyVersion(ctx, ctx.getCompanyId(), itarget_id, sPrimaryKey, 999999999,999999999);
								
								if(target_item != null)
								{
									
						          ArrayList b = testItem(ctx,target_item.getId(),target_item.getCatalogId());
						          
						          					        					          
						          if(b.size() > 0)
						          {
						  		        a.add(b);
						          }
						          
								} 
							}
							
						}
						else
						{
							
							String key = new StringBuffer("CATEGORY_TREE_").append(itarget_id).toString();
							
							if(!tested.containsKey(key))
							{
								
								tested.put(key,"");
								
								// The item's own catalog is searched by primary key; the item itself
								// is skipped since its results are already in res.
								GenCtgItmItem target_item = GenCtgItmItemTable.getByPrimaryKeyVersion(ctx, ctx.getCompanyId(), iCatalogId, sPrimaryKey, 999999999,999999999);
								
								if(target_item != null && target_item.getId() != iItemId)
								{
									
						          ArrayList b = testItem(ctx,target_item.getId(),target_item.getCatalogId());
						          
						          					        					          
						          if(b.size() > 0)
						          {
						  		        a.add(b);
						          }
						          
								} 
								
								
								
								
							 // Category ids of the original item inside the target tree.
							 int[] itm_categories = (int[])QueryExec.getCategoryIdsForItemInTreeQ(ctx,iItemId,itarget_id,999999999,999999999).execute(Int1DProcessor.inst());  
							  
							  
							  
							
							  // Categories are tested only when the array is non-empty and its
							  // first element is not -3.
							  if((itm_categories.length > 0) && itm_categories[0] != -3)
							  {
							    
							      for (int k = 0; k < (itm_categories.length); k++)
							      {
							        
							 				        
								        
								          // The category operation checks each category against
								          // the tree, and only non-empty findings are kept.
								          ArrayList dups = DuplicateSubspecForCategoryOperation.testCategory(ctx,itm_categories[k],itarget_id);
								          
								          if(dups.size() > 0)
								          {
								        	  a.add(dups);
								          }
								
								
								
								
							      }
							
							 }
								 
							} 						
							
							
						
							
						}//else
						
						
						
						if(res == null)
							res = a;
						else
						{
							if(a.size() > 0)
								res.add(a);
						}
						
					}//for j
					
					
					
				}// for i
				
				
		
			}//if(rules != null)

		}//if(bCheckInheritanceTargets)
		
		
		
		 
		
			
			
			
			 ctx.getPerfLog().endIteration("Script::run::DuplicateSubspecForItemOperation"); 
			
			// The nested list of strings and lists goes to ScriptUtils, which builds the HashMap
			// handed back to the script.
			if(res == null)
				return null;
			else
			 return (Object)ScriptUtils.buildHashMapFromArray(res);

			
			
		     
	            }//if(Checks.isItemIdValid( iItemId ))
		 else
		 	throw new AustinException("Invalid item id = "+ iItemId +" was given");
		
		
		
	}
	
	/**
	 * Runs the six item-level duplicate subspec queries, cases 1, 3, 5, 10, 11 and 12 in that
	 * order, for the given item and catalog within the context's company, and returns their rows
	 * as text. Each non-empty result adds a header naming its columns, then one line per row with
	 * the columns joined by single spaces; for example, a case 1 row {"5","8","9","12"} becomes "5
	 * 8 9 12". A null or empty result adds nothing, so an item with no duplicates yields an empty
	 * list.
	 */
	public static ArrayList testItem(AustinContext ctx,int iItemId, int iCatalogId) throws AustinException
	{
		
	 String[][] asCaseOneResult = null;
	  String[][] asCaseThreeResult = null;
	  String[][] asCaseFiveResult = null;
	  String[][] asCaseTenResult = null; 
	  String[][] asCaseElevenResult = null; 
	  String[][] asCaseTwelveResult = null; 
		
		 if(Checks.isItemIdValid( iItemId ))
	            {
	                 		
				ArrayList res = new ArrayList();					

					// Case 1 rows are read as four columns, indexes 0 to 3.
					asCaseOneResult = QueryExec.duplicateSubspecCaseOneForItem(ctx,iItemId,iCatalogId,ctx.getCompanyId());  	
		
					if(asCaseOneResult != null && asCaseOneResult.length > 0)
					{
						
						for(int j =0;j<asCaseOneResult.length;j++)
						{
								// The header is added on the first row only, so it appears once
								// per non-empty case and never for an empty one.
								if(j == 0)
									res.add("CASE 1 FOR ITEM: Item_id  First_Item_Category_Spec_id  Second_Item_Category_Spec_id  Subspec_id");
							
								res.add( new StringBuffer().append(asCaseOneResult[j][0]).append(' ').append(asCaseOneResult[j][1]).append(' ').append(asCaseOneResult[j][2]).append(' ').append(asCaseOneResult[j][3]).toString());
							
						}
						
					}
					
					
				asCaseThreeResult = QueryExec.duplicateSubspecCaseThreeForItem(ctx,iItemId,iCatalogId,ctx.getCompanyId());  
					
				if(asCaseThreeResult != null && asCaseThreeResult.length > 0)	
				{
					
					for(int j =0;j<asCaseThreeResult.length;j++)
					{
							if(j == 0)
								res.add("CASE 3 FOR ITEM: Item_id  Catalog_Spec_id  Item_Category_Spec_id  Subspec_id");
						
							res.add( new StringBuffer().append(asCaseThreeResult[j][0]).append(' ').append(asCaseThreeResult[j][1]).append(' ').append(asCaseThreeResult[j][2]).append(' ').append(asCaseThreeResult[j][3]).toString());
						
					}
					
					
					
					
				}
		
				
			
				// Case 5 rows are read as six columns, cases 10 and 11 as seven and case 12 as
				// nine; each query must return at least that many columns, or the row builder
				// throws ArrayIndexOutOfBoundsException.
				asCaseFiveResult = QueryExec.duplicateSubspecCaseFiveForItem(ctx,iItemId,iCatalogId,ctx.getCompanyId());  
				
				if(asCaseFiveResult != null && asCaseFiveResult.length > 0)	
				{					
							
							for(int j =0;j<asCaseFiveResult.length;j++)
							{
									if(j == 0)
										res.add("CASE 5 FOR ITEM: Item_id  First_Category_Id  Second_Category_Id  Catalog_Spec_id  Category_Tree_Spec_id  Subspec_id");
								
									res.add( new StringBuffer().append(asCaseFiveResult[j][0]).append(' ').append(asCaseFiveResult[j][1]).append(' ').append(asCaseFiveResult[j][2]).append(' ').append(asCaseFiveResult[j][3]).append(' ').append(asCaseFiveResult[j][4]).append(' ').append(asCaseFiveResult[j][5]).toString());
								
							}
							
							
							
							
				}		
		
				
				asCaseTenResult = QueryExec.duplicateSubspecCaseTenForItem(ctx,iItemId,iCatalogId,ctx.getCompanyId());  
				
				if(asCaseTenResult != null && asCaseTenResult.length > 0)	
				{					
							
							for(int j =0;j<asCaseTenResult.length;j++)
							{
									if(j == 0)
										res.add("CASE 10 FOR ITEM: Item_id  Catalog_Spec_Id  First_Category_Id  First_Item_Category_Spec_id  Second_Category_Id  Second_Item_Category_Spec_id  Subspec_id");
								
									res.add( new StringBuffer().append(asCaseTenResult[j][0]).append(' ').append(asCaseTenResult[j][1]).append(' ').append(asCaseTenResult[j][2]).append(' ').append(asCaseTenResult[j][3]).append(' ').append(asCaseTenResult[j][4]).append(' ').append(asCaseTenResult[j][5]).append(' ').append(asCaseTenResult[j][6]).toString());
								
							}
							
							
							
							
				}		
				
				
				asCaseElevenResult = QueryExec.duplicateSubspecCaseElevenForItem(ctx,iItemId,iCatalogId,ctx.getCompanyId());  
				
				if(asCaseElevenResult != null && asCaseElevenResult.length > 0)	
				{					
							
							for(int j =0;j<asCaseElevenResult.length;j++)
							{
									if(j == 0)
										res.add("CASE 11 FOR ITEM: Item_id  Item_Category_Spec_Id  First_Category_Id  First_Item_Category_Spec_id  Second_Category_Id  Second_Item_Category_Spec_id  Subspec_id");
								
									res.add( new StringBuffer().append(asCaseElevenResult[j][0]).append(' ').append(asCaseElevenResult[j][1]).append(' ').append(asCaseElevenResult[j][2]).append(' ').append(asCaseElevenResult[j][3]).append(' ').append(asCaseElevenResult[j][4]).append(' ').append(asCaseElevenResult[j][5]).append(' ').append(asCaseElevenResult[j][6]).toString());
								
							}
							
							
							
							
				}				
				
				
				asCaseTwelveResult = QueryExec.duplicateSubspecCaseTwelveForItem(ctx,iItemId,iCatalogId,ctx.getCompanyId());  
				
				if(asCaseTwelveResult != null && asCaseTwelveResult.length > 0)	
				{					
							
							for(int j =0;j<asCaseTwelveResult.length;j++)
							{
									if(j == 0)
										res.add("CASE 12 FOR ITEM: Item_id  Item_Category_Spec_Id  First_Category_Id  First_Category_Tree_Id  First_Standalone_Spec_id  Second_Category_Id  Second_Category_Tree_Id  Second_Standalone_Spec_id  Subspec_id");
								
									res.add( new StringBuffer().append(asCaseTwelveResult[j][0]).append(' ').append(asCaseTwelveResult[j][1]).append(' ').append(asCaseTwelveResult[j][2]).append(' ').append(asCaseTwelveResult[j][3]).append(' ').append(asCaseTwelveResult[j][4]).append(' ').append(asCaseTwelveResult[j][5]).append(' ').append(asCaseTwelveResult[j][6]).append(' ').append(asCaseTwelveResult[j][7]).append(' ').append(asCaseTwelveResult[j][8]).toString());
								
							}
							
							
							
							
				}			
				
				
				return res;
				
				
		     
	            }//if(Checks.isItemIdValid( iItemId ))
		 else
		 	throw new AustinException("Invalid item id = "+ iItemId +" was given");
		
	
	}
	
	
	////////////////////////////////////////////////////////////////////////
	///// CONSTRUCT
	////////////////////////////////////////////////////////////////////////
       
	 private final void this_()
  {
  	
	    m_iopItemId  = null;
	    m_iopCatalogId = null;
	    m_iopCheckInheritanceTargets =null;
  }
	 
	 static
    {
        cvsHeader = "$Header: //depot/dev/release/4_1_0/main_hp/src/java/austin/interpreter/operation/DuplicateSubspecForItemOperation.java#1 $";
        cvsTagName = "$Name:  $";
    }
	
	/**
	 * this_ clears the argument fields, and _init fills them afterwards.
	 */
	public DuplicateSubspecForItemOperation()
	{
		super();
	 this_();
	}


}
