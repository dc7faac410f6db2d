/*
 * Builds the two list boxes of a catalog view editor and saves what the user picks. noPreSel and
 * adminSel fill an "available" list from the catalog spec's attribute nodes and any
 * category-specific attributes, and a "selected" list from stored view details; each list is a
 * pair of index-aligned text and value arrays whose slot 0 is a header with value "-1". adminSel
 * keeps only attributes found in a node-id privilege map, such as the one unionOfAttributesForRole
 * merges from the user's roles, and tags each entry (V) or (V+E). displayTable renders both lists
 * with add, remove and reorder buttons into a TableBean, and toDB turns the submitted node ids,
 * viewable flags and positions into view detail rows.
 */
package austin.jspTools;

import austin.context.AustinContext;
import austin.enum_.gen.SessionBeanEnum;
import austin.error.AustinException;
import austin.gendb.GenSecCapCtgAccessPrv;
import austin.gendb.GenSecCapCtgAccessPrvTable;
import austin.gendb.GenSecCmaCapRoleObjectMap;
import austin.gendb.GenSecCmaCapRoleObjectMapTable;
import austin.gendb.GenSecCvdCtgViewDetail;
import austin.gendb.GenSecCvdCtgViewDetailTable;
import austin.gendb.GenSecRolRole;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.StringUtils;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import alsanor.interfaces.ICatalog;

import cyvalor.common.CategorySpecAttrib;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

/**
 *  View Dimension
 *
 */

public class AttrViewCatalog {
	/* Cvs information. */
	private final static String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientbranch/src/java/austin/jspTools/AttrViewCatalog.java#9 $";
	private final static String cvsTagName = "$Name:  $";

	// logger
	private static Logger logger = Logger.getLogger(AttrViewCatalog.class.getName());
	/**
	 * Allocates a value array whose slot 0 holds "-1", the value of the list header entry; all
	 * other slots stay null until the caller fills them, and arraySize must be at least 1 or the
	 * slot 0 write throws.
	 */
	public static String[] intializeValues(int arraySize)
	{
		String[] values= new String[arraySize];
		values[0] = "-1";
		return values;
	}
	/**
	 * Text companion of intializeValues: slot 0 holds the padded "Catalog Attributes" label that
	 * pairs with the "-1" header value.
	 */
	public static String[] initializeTexts(int arraySize)
	{
		String[] values= new String[arraySize];
		values[0] = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Catalog Attributes&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
		return values;
	}
	/**
	 * Same as initializeTexts but with the "Modified Attributes" label, used for the selected
	 * list.
	 */
	public static String[] initializeTexts_sel(int arraySize)
	{
		String[] values= new String[arraySize];
		values[0] = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Modified Attributes&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
		return values;
	}
	
	/**
	 * Builds the available and selected attribute lists for a catalog view.
	 * Returns [available texts, available values, selected texts, selected values].
	 */
	public static ArrayList noPreSel(AustinContext austinContext, ICatalog catalog, String[] avail_Values, String[] avail_Texts,String [] selected_Values,String [] selected_Texts,int pageCount, int rowCount,CategorySpecAttrib categorySpecAttrib[])
	{
		int catalogId = catalog.getId();
		int companyId = austinContext.getCompanyId();
		// nothing is preselected
		GenSecCvdCtgViewDetail viewDetails[] = new GenSecCvdCtgViewDetail[0];
                // arr stays empty if any exception reaches the outer catch, so callers get an
                // empty list instead of the four arrays.
                ArrayList arr = new ArrayList();		        
        try
        {    	
            	
		/**
		 * Calculating the array sizes
		 */
		int viewCount;
		INode orderedNodes[]=null;
		ISpec spec = catalog.getSpec();
		INode iNode[] = null;
		try 
		{
			// The spec's ordered attribute node list fixes the order of the available list; iNode
			// refers to the same array.
			orderedNodes = (INode[]) spec.getOrderedAttributeNodeList().toArray(new INode[0]);			
			iNode = orderedNodes;			
		}catch (Exception e) 
		{
				System.out.println("Exception :" + e);
		}
		// The size is one header slot plus one slot per node, e.g. 5 nodes give 6; with category
		// attributes a second header and one slot per attribute are added, e.g. 5 nodes and 3
		// attributes give 5+2+3 = 10.
		if(categorySpecAttrib == null || categorySpecAttrib.length == 0 )
		{
			viewCount = iNode.length;
			viewCount += 1;
		}
		else
		{
			// 2 extra slots for the Catalog Attributes and Category Specific headers
			viewCount = iNode.length+2;
			viewCount += categorySpecAttrib.length;
		}
		
		String catAttrValues[] =  intializeValues(viewCount);			
		String catAttrTexts[]= initializeTexts(viewCount);
		
    	// viewDetails is empty here, so both selected arrays have length 1 and hold only their
    	// header, and the matching loop below has nothing to copy.
    	String selectedCatAttrValues[] =  intializeValues(viewDetails.length+1) ;
    	String selectedCatAttrTexts[]  = initializeTexts_sel(viewDetails.length+1);

			//To display the attribute nodes
		int orderedCount = 1;
		for (int i = 0; i < iNode.length; i++) 
		{
			INode catalogNode = iNode[i];
			int nodeId = catalogNode.getId();
			String nodePath = catalogNode.getPath();

			// Locale nodes are shown with their locale or their display name
			if (catalogNode.isLocaleNode())
			{
			    // A locale node without a display name is labelled with its parent's path and the
			    // locale's display name, e.g. parent "/Desc" and a French locale give "/Desc
			    // (French)"; with a display name the label is the grandparent's path, a slash and
			    // that name; otherwise the node's own path is kept.
			    if (StringUtils.isEmpty(catalogNode.getDisplayName()))
			    {
				Locale locale = catalogNode.getLocale();
				if (locale != null)
				{
				    nodePath = catalogNode.getParent().getPath() + " (" + locale.getDisplayName() + ')';
				}
			    }
			    else if (catalogNode.getParent() != null && catalogNode.getParent().getParent() != null)
			    {
				    nodePath = catalogNode.getParent().getParent().getPath() + '/' + catalogNode.getDisplayName();
			    }
			}
			// Each text reads catalogName:path (attrType)(C) and the value at the same index is
			// the node id as a string, which keeps texts and values aligned.
			catAttrTexts[orderedCount]= catalog.getName() + ":" + nodePath+ " (" +		iNode[i].getAttrType().toString(austinContext) + ")(C)";
			catAttrValues[orderedCount]= ""+nodeId;
			orderedCount++;
		}		
		
		//To display the CategorySpecAttrib
		if(categorySpecAttrib != null && categorySpecAttrib.length != 0)
		{
			if(categorySpecAttrib.length > 0)
			{
				// The second header goes right after the last node, at iNode.length+1, and again
				// carries "-1" so it is never taken for a real id.
				catAttrValues[iNode.length+1] = "-1";
				catAttrTexts[iNode.length+1] = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Category Specific&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";			
			}
		}
		
		if(categorySpecAttrib != null)
		{

			for(int i = 0; i < categorySpecAttrib.length; i++)
			{
			  	// Category attributes fill slots from iNode.length+2 onward; e.g. with 5 nodes,
			  	// attribute 0 lands in slot 7 and attribute 2 in slot 9.
			  	catAttrTexts[i+iNode.length + 2] = categorySpecAttrib[i].getDisplayAttributeName();
			  	// The id is turned into an int through its string form; a non-integer id throws
			  	// NumberFormatException, which the outer catch turns into an empty result.
			  	int categoryAttributeId = Integer.parseInt(categorySpecAttrib[i].getId()+"");
			  	catAttrValues[i+iNode.length + 2]= "" + categoryAttributeId;
			}
						 
		}
		int flag;
		// For each stored detail, flag becomes 1 when its node id equals any value already in the
		// available list; only matched details are copied into the selected list.
		for (int i=0; i<viewDetails.length; i++)
		{
			flag = 0;
			int viewNodeId = viewDetails[i].getNodeId();
			
			for (int j=0; j<catAttrValues.length; j++)
			{
				if (catAttrValues[j] != null)
				{
					if (catAttrValues[j].equalsIgnoreCase(viewNodeId+""))
				    {
					flag=1;
				    }
				}
			}
			
			if (flag==1)		
			{
				// Type 1 marks a category-specific attribute, labelled from the categorySpecAttrib
				// entry whose id equals the node id, the last match winning; every other type is
				// looked up as a spec node.
				if (viewDetails[i].getType() == 1)
				{
					int index = -1;
					for(int j = 0; j < categorySpecAttrib.length; j++)
					{
						int catAttributeId = Integer.parseInt("" + categorySpecAttrib[j].getId());
						if(catAttributeId == viewNodeId)
							index = j;
					}
					

					// A viewable flag of 'V' appends (V); any other flag appends (V+E).
					if (viewDetails[i].getViewable()=='V')
					{
						selectedCatAttrTexts[viewDetails[i].getOrder()]= categorySpecAttrib[index].getDisplayAttributeName() + "(V)";
					}
					else
					{
						selectedCatAttrTexts[viewDetails[i].getOrder()]= categorySpecAttrib[index].getDisplayAttributeName() + "(V+E)";
					}
				}
				else
				{
					//To display the attribute nodes
					INode selNode = spec.getINode(viewNodeId);
					if (viewDetails[i].getViewable()=='V')
					{
						selectedCatAttrTexts[viewDetails[i].getOrder()]= catalog.getName()+":"+ selNode.getPath() + " (" + selNode.getAttrType().toString(austinContext) +")(C)" + "(V)";
						
					}
					else
					{
						selectedCatAttrTexts[viewDetails[i].getOrder()]=  catalog.getName()+":"+ selNode.getPath() + " (" + selNode.getAttrType().toString(austinContext) +")(C)"+ "(V+E)" ;
						
					}
				}
				// getOrder() is used as the index, so stored orders must lie between 1 and
				// viewDetails.length to fit after the header slot.
				selectedCatAttrValues[viewDetails[i].getOrder()]=viewNodeId+"";
			}
		}
			
	    	
		            // The order of these four adds is the contract callers read back by position.
		            arr.add(catAttrTexts);
		            arr.add(catAttrValues);
		            arr.add(selectedCatAttrTexts);
		            arr.add(selectedCatAttrValues);
						
		 }
        catch (Exception e)
        {
        	System.out.println("In AttrViewCatalog nopresel");
        		e.printStackTrace();
        }
	
		return arr;
	}
        /**
         * Merges the catalog access privileges of all roles of the current user
         * plus the default role (-1). Maps node id to "V,type" or "E,type";
         * editable wins over viewable.
         */
        public static HashMap unionOfAttributesForRole(AustinContext austinContext,ICatalog catalog) 
        {
                int catalogId = catalog.getId();
                int userId = austinContext.getSecurityContext().getUserId();
                GenSecRolRole roles[] = austinContext.getSecurityContext().getRolesForUser(userId,austinContext.getCompanyId());
                int roleId = -1;                                
                GenSecCmaCapRoleObjectMap capBean = null;
                HashMap attrMap = new HashMap();
                // The loop runs roles.length+1 times; the final pass uses role id -1 so the
                // default role's privileges are merged as well.
                for (int i=0; i<=roles.length; i++)
                {
                    roleId=-1;
                    if(i < roles.length)
                    {
                        roleId = roles[i].getRoleId();
                        
                    }
                    else if(i == roles.length)
                    {
                        roleId = -1;
                    }
                        GenSecCapCtgAccessPrv accessPrvs[] = null;
                        try
                        {
                            // Privileges are found in two steps: the capability mapped to this
                            // catalog and role, then that capability's access privileges; a role
                            // with no mapping contributes nothing.
                            capBean = GenSecCmaCapRoleObjectMapTable.getByObjectRole(austinContext, catalogId, SessionBeanEnum.CTG_ENUM.db,roleId);
                            if(capBean != null)
                                    	accessPrvs = GenSecCapCtgAccessPrvTable.getByCapId(austinContext, capBean.getCapId());
                            else
                                    accessPrvs = new GenSecCapCtgAccessPrv[0];
                        }
                        catch (Exception e)
                        {
                            System.out.println("Exception in unionofAttributes for role");
                        }
                        
                        
                        // Keys are node ids as strings and values are "flag,type", e.g. "E,0"; a
                        // later 'E' overwrites an entry, a later 'V' never replaces one, so "E,1"
                        // followed by "V,1" stays "E,1".
                        for(int count=0; count<accessPrvs.length; count++)
                        {
                            int nodeId = accessPrvs[count].getNodeId();
                            char viewOrEdit = accessPrvs[count].getViewable();
                            int dim = accessPrvs[count].getType();
                            if (attrMap.containsKey(nodeId + "")) 
                            {
                                if (viewOrEdit == 'E')
                                    attrMap.put(nodeId + "", "E,"+dim);
                            }
                            else attrMap.put(nodeId + "", viewOrEdit+","+dim);
                            

                        }
                                                                                
                }                
                return attrMap;
        }
                
        
	/**
	 * Builds the available and selected attribute lists restricted to the attributes in attrMap.
	 * Returns [available texts, available values, selected texts, selected values].
	 */
	public static ArrayList adminSel(AustinContext austinContext, ICatalog catalog, HashMap attrMap, String[] avail_Values, String[] avail_Texts,String [] selected_Values,String [] selected_Texts,int view_id, int sub_view_id, CategorySpecAttrib categorySpecAttrib[])
	{
		int viewLen = attrMap.size();
		int catalogId = catalog.getId();
		int companyId = austinContext.getCompanyId();
		INode iNode = null;
                
		/**
		* Calculating the actual array sizes
		*/
		int viewCount;
		// One slot per map entry plus the header and the Category Specific header, e.g. 4 entries
		// give 6.
		viewCount=viewLen+2;
		
		String catAttrValues[] =  intializeValues(viewCount);			
		String catAttrTexts[]= initializeTexts(viewCount);
		// arr stays empty if any exception reaches the outer catch.
		ArrayList arr =new ArrayList();
    try
    {	    	
		

		// The stored details of this view and sub-view are the preselected entries, so the
		// selected arrays are sized to their count plus the header.
		GenSecCvdCtgViewDetail viewDetails[] = GenSecCvdCtgViewDetailTable.getByViewIdSubView(austinContext, companyId, view_id, sub_view_id);
	    	
    	String selectedCatAttrValues[] =  intializeValues(viewDetails.length+1) ;
    	String selectedCatAttrTexts[]  = initializeTexts_sel(viewDetails.length+1);

		
		ISpec spec = catalog.getSpec();
		// index moves only when an entry is written, so available entries are packed after the
		// header with no gaps.
		int index = 1;
		
			//To display the attribute nodes
		INode orderedNodes[]=null;
		try 
		{
			// Unlike noPreSel, only the direct children of the spec's root node are considered
			// here.
			orderedNodes =spec.getRootNode().getChildren();
    	
		}catch (Exception e) 
		{
				System.out.println("Exception :" + e);
		}

		// populating catAttrValues, catAttrTexts

			/*to display all Catalg Attributes.*/

		for(int i = 0; i < orderedNodes.length; i++)
		{
			iNode = orderedNodes[i];
			int nodeId = iNode.getId();
			// A node is listed only when it is a key of attrMap, the spec defines it and its
			// privilege is exactly "V,0" or "E,0"; entries of other types fall through without
			// taking a slot.
			if(attrMap.containsKey(nodeId+""))
			{
				String displayString = "";
				
				if(spec.definesNode(nodeId))
				{
					String temp = (String)attrMap.get(nodeId+""); 
					if(temp.equalsIgnoreCase("V,0"))
					{
						displayString = catalog.getName() + ":" + iNode.getPath() + " (" +	iNode.getAttrType().toString(austinContext) + ")(C)(V)";
						catAttrValues[index]= nodeId + "";
						catAttrTexts[index++]= displayString;
					}			
					else if(temp.equalsIgnoreCase("E,0"))
					{
						displayString = catalog.getName() + ":" + iNode.getPath() + " (" +	iNode.getAttrType().toString(austinContext) + ")(C)(V+E)";
						catAttrValues[index]= nodeId + "";
						catAttrTexts[index++]= displayString;
					}	
				}						
				
			}
		}			
		/*To display all the CategorySpecificAttributes*/
	
		
		 boolean isRoot = false;
	 	
	 String temp = "";
	if(categorySpecAttrib == null || categorySpecAttrib.length == 0)
	{
		
	}
	else
	{
		// The Category Specific header, valued "-1", takes the next free index only when category
		// attributes exist.
		catAttrValues[index] = -1+"";
		catAttrTexts[index] = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Category Specific&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
		index++;
	}

	if(categorySpecAttrib != null)
	{

	for(int i = 0; i < categorySpecAttrib.length; i++)
	{
	 	String key = categorySpecAttrib[i].getId()+"";
		int key_int = Integer.parseInt(key);
		isRoot = false;
		
		// isRoot only records whether this attribute's id is a key of attrMap.
		if(attrMap.containsKey(key))
		{
			isRoot = true;
		}
		if(isRoot)
		{

		   temp=(String)attrMap.get(key_int+"");
			
		   String displayString = "";
		 	// Only the privileges "V,1" and "E,1" produce entries, tagged (V) or (V+E)
		 	// respectively.
		 	if(temp.equalsIgnoreCase("V,1"))
		   {
		   		displayString = categorySpecAttrib[i].getDisplayAttributeName() + "(V)";
		   		catAttrValues[index]= key;
		   		catAttrTexts[index++]= displayString;
		  	}			
		  	else if(temp.equalsIgnoreCase("E,1"))
		   {
		   		displayString = categorySpecAttrib[i].getDisplayAttributeName() + "(V+E)";
		   		catAttrValues[index]= key;
		   		catAttrTexts[index++]= displayString;
		   		
		   }	
				
			
		}		
	}
	}

		

		/*Populate the selectedAttrValues and the selectedAttrTexts*/
	for (int i=0; i<viewDetails.length; i++)
	{
		int flag = 0;
		int viewNodeId = viewDetails[i].getNodeId();
		
		for (int j=0; j<catAttrValues.length; j++)
		{
			if (catAttrValues[j] != null)
			{
				if (catAttrValues[j].equalsIgnoreCase(viewNodeId+""))
			    {
				flag=1;
			    }
			}
		}		

		// A detail reaches the selected list only when its node is both among the available values
		// and a key of attrMap.
		if (attrMap.containsKey(viewNodeId+"")  && flag==1)
		{
							// Type 1 details are labelled from the categorySpecAttrib entry with a
							// matching id, the last match winning.
							if (viewDetails[i].getType() == 1)
				{
					int categoryAttIndex = -1;
					for(int categoryAttributeIndex = 0; categoryAttributeIndex < categorySpecAttrib.length; categoryAttributeIndex++)
					{
						int catAttributeId = Integer.parseInt("" + categorySpecAttrib[categoryAttributeIndex].getId());
						if(catAttributeId == viewNodeId)
							categoryAttIndex = categoryAttributeIndex;
					}
		
					if (viewDetails[i].getViewable()=='V')
					{
						selectedCatAttrTexts[viewDetails[i].getOrder()]= categorySpecAttrib[categoryAttIndex].getDisplayAttributeName() + "(V)";
					}
					else
					{
						String checkAttribute =(String)attrMap.get(viewNodeId+"");
						
						// A view stored as editable is shown as viewable only when the merged
						// privilege is exactly "V,1", the viewable privilege of a category
						// attribute.
						if(checkAttribute.equalsIgnoreCase("V,1"))
						{
							selectedCatAttrTexts[viewDetails[i].getOrder()]= categorySpecAttrib[categoryAttIndex].getDisplayAttributeName() + "(V)";
						}
						else
							selectedCatAttrTexts[viewDetails[i].getOrder()]= categorySpecAttrib[categoryAttIndex].getDisplayAttributeName() + "(V+E)";
					}
				}
				else
				{
					//To display the attribute nodes
					INode selNode = spec.getINode(viewNodeId);
					// A stored 'V' always shows (V); for any other flag the merged privilege
					// decides the tag below.
					if (viewDetails[i].getViewable()=='V')
					{
						selectedCatAttrTexts[viewDetails[i].getOrder()]= catalog.getName()+":"+ selNode.getPath() + " (" + selNode.getAttrType().toString(austinContext) +")(C)(V)" ;
						
					}
					else
					{
						String checkAttribute =(String)attrMap.get(viewNodeId+"");
						
						// A detail stored as editable is shown as (V) when the merged privilege
						// for the node is exactly "V,0", so the label follows the user's role
						// grants rather than the stored flag.
						if(checkAttribute.equalsIgnoreCase("V,0"))
						{
							selectedCatAttrTexts[viewDetails[i].getOrder()]= catalog.getName()+":"+ selNode.getPath() + " (" + selNode.getAttrType().toString(austinContext) +")(C)(V)";
							
						}
						else
						{
							selectedCatAttrTexts[viewDetails[i].getOrder()]= catalog.getName()+":"+ selNode.getPath() + " (" + selNode.getAttrType().toString(austinContext) +")(C)"+ "(V+E)" ;
							
						}
				
					}
				}

			// As in noPreSel, getOrder() must lie between 1 and viewDetails.length for this write
			// to fit.
			selectedCatAttrValues[viewDetails[i].getOrder()]= viewNodeId + "";
			}			
	}		
	            // Same four-array order as noPreSel, so callers can treat both results alike.
	            arr.add(catAttrTexts);
		    arr.add(catAttrValues);
		    arr.add(selectedCatAttrTexts);
		    arr.add(selectedCatAttrValues);

		            
       }
    catch (Exception e)
    {
    	System.out.println("In AttrViewCatalog presel");
    		e.printStackTrace();
    	
    }
    return arr;
	}


	/**
	 * Builds a one-column TableBean of three rows: the available list, a row of buttons, and the
	 * user list with up and down buttons beside it. The buttons call client-side functions through
	 * document.strFormName, so strFormName must name the form that holds both lists.
	 */
	public static TableBean displayTable(AustinContext austinContext, String Available_Values[], String Available_Texts[], String User_Values[], String User_Texts[], int rowcount, HttpServletRequest request,String strFormName,String strHiddenTag,boolean bEditable) {
        String cellStrings[] = new String[1];

        TableBean table = new TableBean(request, austinContext, rowcount, strHiddenTag,
                    1, null, null, "");

        // Code to add the first row with availablelist content
        SelectInputCtrl AvailableListInputCtrl = new SelectInputCtrl(austinContext,"availableList", Available_Texts, Available_Values);
        AvailableListInputCtrl.setStyle(2);
        // Sorting is off so the header entry and the order built by noPreSel or adminSel are kept.
        AvailableListInputCtrl.setSorted(false);
        AvailableListInputCtrl.setSize(10);
        cellStrings[0]=AvailableListInputCtrl.toString();
        // cellStrings holds the single cell of each row and is refilled before every addRow.
        table.addRow(cellStrings);

        StringBuffer tempStr=new StringBuffer();
        //Stores the Submit button that allows the user to add attribute with Viewable permission. 
        tempStr.append("<table><tr><td>"+UtilBean.getSubmitButtonJS(austinContext,austinContext.getMap(ResourceList.PER_MAP_ADD_VIEWABLE),"onclick='" + "copyOptionHorizViewable(document."+strFormName+".availableList, "+"document."+strFormName+".userList); return false'",true) + "</td>"); 
		 
		//Stores the Submit button that allows the user to add attribute with Editable permission.
	    if(bEditable)
        {
            // The Add Editable button is added only when bEditable is true; Add Viewable and
            // Remove are always present.
            tempStr.append("<td>"+UtilBean.getSubmitButtonJS(austinContext, austinContext.getMap(ResourceList.PER_MAP_ADD_EDITABLE),"onclick='" +"copyOptionHorizEditable(document."+strFormName+".availableList, "+"document."+strFormName+".userList); return false'",true) + "</td>");
		}
	    //Stores the Submit button that allows the user to remove attribute from the selected attribute list.
        tempStr.append("<td>"+UtilBean.getSubmitButtonJS(austinContext, austinContext.getMap(ResourceList.PER_MAP_REMOVE),"onclick='"+"removeMultipleSelectedOption(document."+strFormName+".userList); return false'",true) + "</td></tr></table>");			

        cellStrings[0]=tempStr.toString();
        table.addRow(cellStrings);

        // Code to add multipleSelect list containing the Userlist Values
        SelectInputCtrl UserListInputCtrl = new SelectInputCtrl(austinContext,"userList", User_Texts, User_Values);
        UserListInputCtrl.setStyle(2);
        UserListInputCtrl.setSorted(false);
        UserListInputCtrl.setSize(10);
		
        // Stores the string required for acts as Up Button that moves the selected attribute to one rank up in the selected attribute list.
        //
        String UpButton = UtilBean.getSubmitButtonJS(austinContext,
										austinContext.getImage(ResourceList.COMMON_IMAGE_UP_BUTTON),
										"onclick='" + "moveOptionVert(document."+strFormName+".userList, \"up\"); return false'",
										true)+"<br>"; 
		//Stores the string required for acts as Down Button that moves the selected attribute to one rank down in the selected attribute list.
        String DownButton = UtilBean.getSubmitButtonJS(austinContext,
										austinContext.getImage(ResourceList.COMMON_IMAGE_DOWN_BUTTON),
										"onclick='" + "moveOptionVert(document."+strFormName+".userList, \"down\"); return false'",
										true);
        

        // Up and down buttons sit in a cell to the left of the user list, inside a nested table.
        cellStrings[0] = "<table><tr><td>" + UpButton + DownButton +"</td><td>" + UserListInputCtrl.toString() +"</td></tr></table>";    

        table.addRow(cellStrings);
		
		return table;
	}


	public static boolean toDB(
		AustinContext austinContext, 
		ICatalog catalog, 
		int viewId,
		String storeNodeIds,
		String storeViewable,
		String positions, 
		int sub_view_id) throws AustinException {

// order counts rows written, starting at 1, the same numbering the selected lists use as slot
// indexes after the header.
int order = 1;
int catalogId = catalog.getId();
int companyId = austinContext.getCompanyId();


// The three comma-separated strings are parallel: the n-th token of each describes one row, and
// reading stops once any of them runs out, so extra tokens in the longer strings are ignored.
StringTokenizer stNodeIds=new StringTokenizer(storeNodeIds,",");
StringTokenizer stViewable=new StringTokenizer(storeViewable,",");
StringTokenizer stPositions=new StringTokenizer(positions,",");

		while (stNodeIds.hasMoreTokens() && stViewable.hasMoreTokens() && stPositions.hasMoreTokens())
		{
			int nodeId=Integer.parseInt(stNodeIds.nextToken());
			// A non-numeric token throws NumberFormatException out of the method.
			int viewable_not=Integer.parseInt(stViewable.nextToken());
			int position=Integer.parseInt(stPositions.nextToken());
			int viewable = 0;
			// A viewable token of 1 stores 'V' and any other number stores 'E', e.g. tokens "1,0"
			// give 'V' then 'E'.
			if (viewable_not == 1) viewable = (int) 'V';
			else viewable = (int) 'E';
				// Each row is inserted on its own call, with order rising by one per row while
				// position comes from the submitted string.
				GenSecCvdCtgViewDetailTable.insert(austinContext, new GenSecCvdCtgViewDetail(companyId,viewId, nodeId, -1,sub_view_id, (char) viewable, order++, position));
		}
		// true is returned once the shortest token string is used up.
		return true;
		
	}
}
