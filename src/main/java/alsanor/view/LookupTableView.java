/*
 * Renders a lookup table as HTML: an optional panel for one key's values, then a paged, sortable
 * table of entries, then a reload form with the script that drives it. toHtml_rememberSort runs
 * first where a per-user sort is wanted. It saves or loads the sort in the document store, then
 * calls toHtml with the sort it found, or with nulls. toHtml filters the entries by the ids of an
 * optional source, sorts them by one node's value and pages them through a TableBean. It also
 * emits the hidden fields that the next request reads back. The displayed columns come from
 * getNodeListForDisplay, and all methods share the context and the table given to the constructor.
 */
package alsanor.view;

import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.TableRowsPerPageEnum;
import austin.enum_.gen.UserSettingEnum;
import austin.error.AustinException;
import austin.jspTools.TableBean;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.menu.Tools;
import austin.selectBeans.BackLink;
import austin.util.ButtonList;
import austin.util.Configuration;
import austin.util.PersistUtils;
import austin.util.StringUtils;
import austin.web.webobjects.Form;
import austin.web.webobjects.ILinearDataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import javax.servlet.http.HttpServletRequest;

import alsanor.interfaces.ILookupTable;

import selnovel.interfaces.IDoc;

import cyvalor.interfaces.IIdSource;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

public class LookupTableView 
{
	/**
	 * Shared by all instances; toHtml writes its sort inputs to it at debug level.
	 */
	private static Logger    logger    = Logger.getLogger(LookupTableView.class.getName()); 
	/**
	 * Set only by the constructor; supplies user settings, the document store, the look and feel
	 * and resources.
	 */
	AustinContext            m_ctx;
	/**
	 * The table being rendered; its spec, keys and values drive every method here.
	 */
	ILookupTable             m_lkp;

	
 	/**
 	 * Builds the panel for a single key: one row with that key's display values, a not-found row,
 	 * or an attention paragraph when the key is empty, followed by a close button.
 	 */
 	public 
		StringBuffer
	toHtml_KeyLookupTable
	(
		HttpServletRequest request,
		int pageObj,
		String key,
		String extra,
		boolean extraFlag
	)
		throws AustinException
	{
		StringBuffer output = new StringBuffer();

		String columnNameStrings[] = getColumnDisplayNamesForDisplay();

		TableBean tb = new TableBean(request,m_ctx,
									 pageObj,"Key [" + StringUtils.escapeForHTML(key) + "] is mapped to the following value(s) in table [" + m_lkp.getName() + "]",
									 m_lkp.getColumnCount()-1,
                                     columnNameStrings,
            						null,
            						"" );
		String[] values = null;
		ILookupTable.LkpValues currentEntryToDisplay = null;
		INode currentNodeToDisplay = null;
		String currentValueToDisplay = "";

		if (  ! "".equals(key) )
		{
			currentEntryToDisplay = m_lkp.getValuesForKey(key);
			if (currentEntryToDisplay != null)		
			{
			    // The slots follow getNodeListForDisplay order, the same order as the header names
			    // from getColumnDisplayNamesForDisplay; a node without a value gives an empty
			    // cell.
			    values = new String[getNodeListForDisplay().size()];
			    for (int i = 0;  i < values.length;  i++) 
			    {
			        currentNodeToDisplay = (INode)getNodeListForDisplay().get(i);
                    if (currentNodeToDisplay != null)
                    {
                    	currentValueToDisplay = currentEntryToDisplay.getValueForNodeId(currentNodeToDisplay.getId());
	                    values[i] = currentValueToDisplay != null ? currentValueToDisplay : "";
                    }
			    }
				tb.addRow(values);
			}
			else
			{
				// The single message cell is paired with a span of the displayed column count
				// minus one, as addRow is called for the empty-table row in toHtml.
				tb.addRow(new String[] {(new StringBuffer("No value(s) found for [")).append(StringUtils.escapeForHTML(key)).append("]").toString()},
                		new int[] {getColumnCountForDisplay()-1});
			}
			output.append(tb.displayTable());
		}
		else
		{
			output.append(m_ctx.getGUIContext().getLook().startParagraph(pageObj,"Attention!",-1)); 
            output.append("Empty key value");
            output.append(m_ctx.getGUIContext().getLook().endParagraph());
		}

		output.append("<br>");
        // The close button calls returnToParent with an empty string, the page function that the
        // key links built in toHtml_FormatSingleRow call with a key.
        output.append(UtilBean.getSubmitButtonJS(m_ctx,m_ctx.getMap(ResourceList.COMMON_MAP_CLOSE_WINDOW),"close without populating parent window's form field","onClick='returnToParent(\"\");return false;'",true));
		output.append("<p>");

		return output;
	}

    /**
     * Get 'remembered' sort column from db if sort_column param not set.
     * Call toHtml() method
     */
 	public String toHtml_rememberSort(
 	        HttpServletRequest request, 
            int pageObj,
 	        boolean bDetail,
 	        String key,
 	        boolean bKeyLookup,
 	        ButtonList buttons,
 	        BackLink backLink,
 	        String extra,
 	        boolean extraFlag,
 	        IIdSource source) throws AustinException {
 	    
 	    // Loading a saved sort depends on this setting; a missing or unparsable value counts as
 	    // false.
 	    UserSettingEnum setting = UserSettingEnum.REMEMBER_LOOKUP_TABLE_SORTS_ENUM;
        String rememberSorts = m_ctx.getSecurityContext().getUserSettingValue(setting.db, "DEFAULT_INSTANCE");
        boolean rememberSort = StringUtils.checkBoolean(rememberSorts, false);
        // This flag comes from the hidden field that the generated script sets after the user
        // confirms the remember prompt.
        boolean sortRequestByUser = StringUtils.checkString(request.getParameter("remember_lookup_table_sort"), "false").equalsIgnoreCase("true");
        
        // Both sort parameters default to "-1", which means no sort was requested.
        String sortColumnStr = StringUtils.checkString(request.getParameter("table_sort_column"), "-1");
        String sortOrderStr = StringUtils.checkString(request.getParameter("table_sort_order"), "-1");
        String savedSortColumn = null;
        String savedSortOrder = null;
        
        int id = m_lkp.getId();
        // There is one document per user and table, under the users directory, keyed by the
        // username and the table id.
        String docHandle = DirectoriesEnum.USERS_DIR_ENUM.str + m_ctx.getSecurityContext().getUsername() + "/lkp_tables_remember_sorts/" + id;
        IDoc doc = m_ctx.getDocStoreMgr().get(docHandle, false);
        // When the parameter is missing, the column is -1, so a saved sort can then be loaded
        // below.
        int sortColumn = StringUtils.checkInt(sortColumnStr, -1);
        
        // User wants to save the sort
        if (sortRequestByUser) {
            // The sort is saved only when both column and order are non-negative, and the column
            // is stored as a node id. On this path the saved values stay null, so toHtml takes the
            // sort from the request parameters that were just saved.
            int sortOrder = StringUtils.checkInt(sortOrderStr, -1);
            if (sortColumn >= 0 && sortOrder >= 0) {
                int nodeId = m_lkp.getNodeIdForColumn(sortColumn);
                m_ctx.getDocStoreMgr().create(docHandle, false);
                PersistUtils.saveParameter(m_ctx, docHandle, "sortNode", ""+nodeId);
                PersistUtils.saveParameter(m_ctx, docHandle, "sortOrder", sortOrderStr);
            }
        }
        // get a saved sort for the current user and table
        else if (rememberSort && doc != null && sortColumn < 0) {
            // Saved remember sort found
            String nodeIdStr = StringUtils.checkString(PersistUtils.getParameter(request, m_ctx, docHandle, "sortNode"), "-1");
            // This path runs only with the setting on, a stored document and no column in the
            // request. A stored node id of "-1" leaves the column null; a non-numeric one makes
            // parseInt throw.
            savedSortOrder = StringUtils.checkString(PersistUtils.getParameter(request, m_ctx, docHandle, "sortOrder"), "-1");
            savedSortColumn = nodeIdStr.equals("-1") ? null : ""+m_lkp.getColumnForNodeId(Integer.parseInt(nodeIdStr));

        }
        
        // A missing stored order arrives as "-1", which toHtml treats like no order and then sorts
        // by the primary key.
        if (savedSortColumn != null) {
            return toHtml(request, pageObj, bDetail, key, bKeyLookup, buttons, backLink, extra, extraFlag, source, savedSortColumn, savedSortOrder);
        }
        else {
            return toHtml(request, pageObj, bDetail, key, bKeyLookup, buttons, backLink, extra, extraFlag, source, null, null);
        }
 	}
 	
    /**
     * Produces the whole listing. It filters by the source ids, builds headers, sorts, emits the
     * visible page of rows, then appends the paging script and the reload form. sortCol and
     * sortOrderIn, when not null, take precedence over the request parameters.
     */
    public 
        String
    toHtml(
            HttpServletRequest request, 
            int pageObj,
            boolean bDetail,
            String key,
            boolean bKeyLookup,
            ButtonList buttons,
            BackLink backLink,
            String extra,
            boolean extraFlag,
            IIdSource source,
            String sortCol,
            String sortOrderIn
    ) throws AustinException
    {
            
            // This node supplies the first header, which is labelled as the primary key.
            INode primaryKeyNode = m_lkp.getSpec().getPrimaryKeyNode();

            System.out.println(""+ " 22 " + "[LookupTableView.java] primary_key_node -> " + primaryKeyNode);

			java.util.ArrayList selectedKeys = null;
			int nbrIds = -1;
			String selectedIds = null;

			// collect the incoming ids so only the matching entries are listed
			if (source != null)
			{
				// The ids become strings so they can match item ids below. For example, ids {4, 9}
				// give the list ["4", "9"] and selectedIds "4|9". A source with no ids leaves the
				// list empty, so no entry passes the filter.
				nbrIds = source.size();
				selectedKeys = new java.util.ArrayList(nbrIds);
				int[] ids = source.getIds();
				if ( (ids != null) && (ids.length > 0) )
				{
					for (int idIdx = 0;  idIdx < ids.length;  idIdx++)
					{
						selectedKeys.add((new StringBuffer()).append(ids[idIdx]).toString());
						selectedIds = (selectedIds == null) ? (new StringBuffer()).append(ids[idIdx]).toString() : 
														     (new StringBuffer(selectedIds)).append('|').append(ids[idIdx]).toString();
					}
				}
			}

            Form f = new Form(m_ctx,"edit_lookup_table_form");
			StringBuffer output = new StringBuffer();


			int n = 0;
			int r = 0;
            
			// The key panel comes first, and only in the popup when a key lookup was asked for.
			if ( (pageObj == ResourceList.PAGE_OBJ_LKP_TABLE_POPUP) && bKeyLookup)
				output.append(this.toHtml_KeyLookupTable(request,pageObj,key,extra,extraFlag));

			String rawNodeList[] = getColumnDisplayNamesForDisplay();
			
			// There is one slot more than the displayed nodes because slot 0 holds the primary
			// key: three display nodes give four headers.
			String headerNodes[] = new String[getColumnCountForDisplay()+1];

            headerNodes[n++] = getDisplayName(primaryKeyNode) + " (Primary Key)";

			for (r = 0;  r < rawNodeList.length;  r++)				
				headerNodes[r+n] = rawNodeList[r];
			
			String tbTitle = null;

			String keys[] = m_lkp.getKeys();
			// The popup and the non-detail view get a click instruction, or a no-items title when
			// the source had zero ids. Only the detail view shows the entry count.
			if ( (pageObj == ResourceList.PAGE_OBJ_LKP_TABLE_POPUP) || (bDetail == false) )
				tbTitle = (nbrIds == 0) ? "No lookup table items found" : "Click on a lookup table key to populate value in main window";
			else 
				tbTitle = (new StringBuffer())
								.append("Detail for table ")
								.append(m_lkp.getName())
								.append(" (contains ")
								.append(keys.length)
								.append(" entries )").toString();

			boolean bColumnSort[] = new boolean[m_lkp.getColumnCount()+2];
			bColumnSort[0] = false;  //TODO: code sorting by primary key
			// This loop marks every column sortable, index 0 included.
			for (int i = 0;  i < bColumnSort.length;  i++)
				bColumnSort[i] = true;

			TableBean tb = new TableBean(request,m_ctx,
        							 	pageObj,
									 	tbTitle,
             							m_lkp.getColumnCount()+1,
                                     	headerNodes, 
            							null,
            							"" );

			// The rows reach the bean already ordered by the Arrays.sort below, so only the
			// current page of them is added.
			tb.dontSort();
			
			tb.setSortColumns(bColumnSort);

            String szPopupRows = null;
            String szPageRows = null;    
            int nPageRows = -1;                      
            // The page size comes from the user setting, then from Configuration with "20". An
            // unparsable or non-positive value gives 20: "abc" or "0" become 20, while "50" stays
            // 50.
            szPopupRows = m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TABLE_ROWS_PER_PAGE_ENUM.db,TableRowsPerPageEnum.LOOKUP_TABLE_ENUM.db);
            szPageRows = szPopupRows;
            if (szPageRows == null) 
            {
            	szPageRows = Configuration.getValue(TableRowsPerPageEnum.LOOKUP_TABLE_ENUM.db,"20");	 //TODO default hardcoded below
            }
            try {
                nPageRows = Integer.parseInt(szPageRows);
            }
            catch (Exception e){
            	nPageRows = -1;
            }
            if (nPageRows <= 0) {
            	nPageRows = Integer.parseInt("20");				
            }
            
			tb.setPageSize(nPageRows);


  			// An empty string or "-1" from either source counts as no sort.
  			String sortColStr = null;
  			if (sortCol != null)
  			{
  				sortColStr = sortCol;  
  			} 
  			else 
  			{
  				sortColStr =request.getParameter("table_sort_column");
  			}
  			if ( ("".equals(sortColStr)) || ("-1".equals(sortColStr)) )
  				sortColStr = null;

  			String sortOrderStr = null;
  			if (sortOrderIn != null)
  			{
  				sortOrderStr = sortOrderIn;
  			} 
  			else 
  			{
	  			sortOrderStr =request.getParameter("table_sort_order");
  			}
  			if ( ("".equals(sortOrderStr)) || ("-1".equals(sortOrderStr)) )
  				sortOrderStr = null;

			// An order of 0 sorts ascending and any other number reverses the comparator; a
			// non-numeric order makes parseInt throw.
			int parsedOrder = 0;
			if (sortOrderStr != null)
			 	parsedOrder = Integer.parseInt(sortOrderStr);
			final int order = parsedOrder;

			String doit  = request.getParameter("doit");
            
            // Only entries whose item id, as a string, is among the source ids are kept; when
            // there is no source, all entries are kept.
            ILookupTable.LkpValues values[] = m_lkp.getValues();
			java.util.ArrayList sortedValuesArrayList = new java.util.ArrayList();

            for (int i = 0;  i < values.length;  i++)
			{
				ILookupTable.LkpValues v = values[i];
				if ( (selectedKeys == null) || (selectedKeys.contains((new StringBuffer()).append(v.getItemId()).toString())) )
					sortedValuesArrayList.add(v);
			}

			ILookupTable.LkpValues sortedValues[] = (ILookupTable.LkpValues[])sortedValuesArrayList.toArray(new ILookupTable.LkpValues[0]);
			

			logger.debug("LookupTable.toHtml, sortOrder=" + sortOrderIn + ", orderStr=" + sortOrderStr + ", order=" + order);
			logger.debug("LookupTable.toHtml, sortColumn=" + sortCol + ", columnStr=" + sortColStr);
			logger.debug("LookupTable.toHtml, sortedValues=" + sortedValues);

			// column 0 is the primary key; outside the popup (and view mode) the requested column is one higher
			int sortColumnIndex;
			// A column counts only when an order is present too. Outside the popup and view mode,
			// a requested column 3 becomes index 2, while in the popup it stays 3.
			if ( (sortColStr != null) && (sortOrderStr != null) )
			{
				int requestedColumn = Integer.parseInt(sortColStr);
				if ( (pageObj != ResourceList.PAGE_OBJ_LKP_TABLE_POPUP) && ( (doit == null) || !"view".equals(doit) ) )
					sortColumnIndex = requestedColumn - 1;
				else
					sortColumnIndex = requestedColumn;
			}
			else
				sortColumnIndex = 0;

			final int sortNodeId;
			// Index 0 sorts by the primary key attribute. Any other index n uses the node of
			// column n-1, so index 2 reads column 1.
			if (sortColumnIndex == 0)
				sortNodeId = m_lkp.getSpec().getPrimaryKeyAttribute();
			else
				sortNodeId = m_lkp.getNodeIdForColumn(sortColumnIndex - 1);

			Arrays.sort(sortedValues, new Comparator()
			{
				public final int compare(Object o1, Object o2)
				{
					String firstValue = ((ILookupTable.LkpValues)o1).getValueForNodeId(sortNodeId);
System.out.println(""+ " 31 " + "[LookupTableView.java] firstValue -> " + firstValue);
					String secondValue = ((ILookupTable.LkpValues)o2).getValueForNodeId(sortNodeId);
System.out.println(""+ " 32 " + "[LookupTableView.java] secondValue -> " + secondValue);
					// Two values compare as strings. A present value sorts after a missing one,
					// because a missing first value yields the default -1 and a missing second
					// yields 1. Two missing values are equal, and the sign flips when the order is
					// not 0.
					int result = -1;
					if ( (firstValue != null) && (secondValue != null) )
						result = firstValue.compareTo(secondValue);
					else if (firstValue != null)
						result = 1;
					else if (secondValue == null)
						result = 0;
					return (order == 0) ? result : -result;
				}
			});

			// Exposes the filtered, sorted array to the paging loop and to displayPartialTable;
			// the initializer block captures the array when the object is built.
			ILinearDataSource ds = new ILinearDataSource()
			{
				private Object[] m_data;
				{
					initValues();
				}
				public final int size() throws AustinException
				{
					return m_data.length;
				}
				public final Object get(int i) throws AustinException
				{
					return m_data[i];
				}
				public final Object[] toArray() throws AustinException
				{
					return m_data;
				}
				private final void initValues()
				{
					m_data = sortedValues;
				}
			};

System.out.println(""+ " -- 25 -- " + "[LookupTableView.java]  ");

			String[] dummy;
			// The visible page runs from start_row up to nPageRows rows, capped by the entry
			// count. With start 20, a page of 20 and 45 entries, rows 20 to 39 are shown.
			int start_row = StringUtils.checkInt(request.getParameter("repaginate_start_at_row"),0);
			int justInCase = 0;

  		    // Emptiness is judged on every key of the table, not on the filtered list.
  		    if (keys == null || keys.length == 0) {
  	         tb.addRow(new String[] {"Lookup table is empty."},
                  new int[] {m_lkp.getColumnCount()+1});  //allows for column boundaries
  		    }
  			else
  			{
  			    for (int i=start_row;  (i < ds.size()) && (i < start_row+nPageRows);  i++) 
                {
						// A new row array is made each pass, with one cell for the key link plus
						// one for each displayed node.
						dummy = new String[getColumnCountForDisplay()+1];
		                
						ILookupTable.LkpValues currentEntryToDisplay = (ILookupTable.LkpValues)ds.get(i);
System.out.println(""+ " 26 " + "[LookupTableView.java] currentEntryToDisplay -> " + currentEntryToDisplay);
						
						String nodeValuesOfCurrentEntry[] = null;
	                    INode currentNodeToDisplay = null;
	                    String currentValueToDisplay = "";

						nodeValuesOfCurrentEntry = new String[getNodeListForDisplay().size()];
			            for (int j = 0;  j < nodeValuesOfCurrentEntry.length;  j++) 
			            {
			                currentNodeToDisplay = (INode)getNodeListForDisplay().get(j);
			                if (currentNodeToDisplay != null)
			                {
			                	currentValueToDisplay = currentEntryToDisplay.getValueForNodeId(currentNodeToDisplay.getId());
	
			                	nodeValuesOfCurrentEntry[j] = currentValueToDisplay != null ? currentValueToDisplay : "";
			                }
			            }

					toHtml_FormatSingleRow(pageObj,tb,currentEntryToDisplay,bDetail,dummy,justInCase++,nodeValuesOfCurrentEntry,extra,extraFlag,f,"","",request);
			    }
  			}

			// This setting is read again so that the script prompts about remembering only when
			// saving is enabled.
			boolean rememberSort = StringUtils.checkBoolean(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.REMEMBER_LOOKUP_TABLE_SORTS_ENUM.db, "DEFAULT_INSTANCE"), false);
  			
//--------------------------
//---- javascript -----------
//--------------------------
			
  			StringBuffer  js = new StringBuffer();
  			String j;
  			
			// The table calls this function with a start row, an order and a column index. The
			// function copies them into the reload form and submits it, and the next request reads
			// them back as table_sort_column, table_sort_order and repaginate_start_at_row.
			j  = "function submit_reload_table_form(repaginate_start_at_row, dummy, indexOfColumnToSort) { \n";
			js.append(j);
  			j  = "     var f = document.reload_form;\n";
			js.append(j);  			
  			
  			                    if (rememberSort) {
                                        // The prompt appears only when a column is given and
                                        // either it or the order differs from the current
                                        // sortColumnIndex and order. The answer fills
                                        // remember_lookup_table_sort, which toHtml_rememberSort
                                        // checks.
                                        j = "     if ( (indexOfColumnToSort >= 0) && ((indexOfColumnToSort != "+sortColumnIndex+") || (dummy != "+order+")) )\n";
                                        js.append(j);
                                        j = "     {\n";
                                        js.append(j);
                                        j = "         if (confirm(\"Remember m_lkp sort column for m_lkp lookup table?\"))\n";
                                        js.append(j);
                                        j = "         {\n";
                                        js.append(j);
                                        j = "             f.remember_lookup_table_sort.value = \"true\";\n";
                                        js.append(j);
                                        j = "          }\n";
                                        js.append(j);
                                        j = "         else\n";
                                        js.append(j);
                                        j = "         {\n";
                                        js.append(j);
                                        j = "             f.remember_lookup_table_sort.value = \"false\";\n";
                                        js.append(j);
                                        j = "          }\n";
                                        js.append(j);
                                        j = "     }\n";
                                        js.append(j);
                                    }
                    
                    
  			j  = "     f.repaginate_start_at_row.value = repaginate_start_at_row;\n";
			js.append(j);  			
  			
            j  = "      f.table_sort_column.value = indexOfColumnToSort;\n";
			js.append(j);  			
  			                    j  = "      f.table_sort_order.value = dummy;\n";
  			js.append(j);  			
  			                    
            j  = "      f.submit();\n";
			js.append(j);  			
  			
  			j  = "  }\n ";
			js.append(j);
  			
            // The bean receives the total entry count, the start row, the name of the callback
            // function and its source.
            output.append( tb.displayPartialTable(ds.size(),start_row, "submit_reload_table_form",  js.toString())  );

			    //--------------------------------------------------------------
			    //Generate inner form validator
			    //--------------------------------------------------------------

  			output.append( "<script language=\"JavaScript\">" + f.getJSValidationCode() + "</script>");
					  	
            // The hidden field names below must match the names the script writes and the request
            // parameters this class reads.
            j  = "<form "
                    + "method=post name=reload_form action='"
 						+ Tools.getURL(m_ctx,pageObj) + "'>";
						
		    j  += "\n";
            j  += "  <input type=hidden name=repaginate_start_at_row>";
            j  += "\n";                                   
            j  += "  <input type=hidden name=table_sort_column>";
            j  += "\n";  
            j  += "  <input type=hidden name=table_sort_order>";
            j  += "\n";

						j  += "  <input type=hidden name=remember_lookup_table_sort value=\"false\">";
                        j  += "\n";

            if (selectedIds != null)
            {
					// This field carries the '|'-joined ids built from the source.
					j  += "  <input type=hidden name=selected_ids value=\"" + selectedIds + "\">";
			        j  += "\n";
            }

				  j += "  <input type=hidden name=lkp_table_name value=\"" + m_lkp.getName() + "\">";
		            j  += "\n";

		    j += "  <input type=hidden name=lkp_table_id value=\"" + m_lkp.getId() + "\">";
		    j  += "\n";

		    j += "  <input type=hidden name=ctg_ver_id value=\"" + m_lkp.getVersionId() + "\">";
		    j  += "\n";

				  // form_element_handle and key are echoed from the request after HTML escaping.
				  j += "  <input type=hidden name=form_element_handle value=\"" + StringUtils.escapeForHTML(StringUtils.checkString(request.getParameter("form_element_handle"),""))+ "\">";
		          j  += "\n";

			j += "  <input type=hidden name=key value=\"" + StringUtils.escapeForHTML(StringUtils.checkString(request.getParameter("key"),"")) + "\">";
		          j  += "\n";

			// Keeping doit=view after a reload keeps the column-index offset that depends on it
			// the same.
			if ("view".equals(request.getParameter("doit")))
			{
				j += "  <input type=hidden name=doit value=\"view\">";
				j  += "\n ";
			}

			// The back link contributes its own form content before the form closes.
			if (backLink != null)
					    j += backLink.getIntoForm().toString();
            j += "</form>";
			output.append(j);

			return output.toString();
	}


	/**
	 * Formats one entry. Cell 0 is a link that hands the key to returnToParent, and the other
	 * cells are the node values in display order. A null values array instead adds a not-found row
	 * spanning the table's column count.
	 */
	private final void toHtml_FormatSingleRow(int pageObj,TableBean tb,ILookupTable.LkpValues lkpValue,boolean bDetail,String[] dummy,int r, String nodeValuesOfCurrentEntry[],String extra,boolean extraFlag,Form f,String rowClass,String rowStyle,HttpServletRequest request) throws AustinException
	{
            int k  = 0;
            String key = lkpValue.getKey();
			
            // The key is escaped for HTML and then for JavaScript because it sits in a script
            // string inside an HTML attribute; the link text gets HTML escaping only.
            dummy[k++] = "<a href='' onClick=\"returnToParent('" + StringUtils.escapeForJS(StringUtils.escapeForHTML(key.toString())) + "');return false;\">" + StringUtils.escapeForHTML(key) + "</a>";

			if (nodeValuesOfCurrentEntry != null)
			{
        		for (int j = 0; j < nodeValuesOfCurrentEntry.length; j++)
				{
					dummy[j + k] = nodeValuesOfCurrentEntry[j];
				}

				tb.addRow(dummy,null,false,rowClass != null ? rowClass : "",rowStyle != null ? rowStyle : "");
			}
			else 
			{
				tb.addRow(new String[] {"No value(s) found for [" + StringUtils.escapeForHTML(key) + "]"},
                  new int[] {m_lkp.getColumnCount()});
			}
	}


	/**
	 * Returns null for a null node; otherwise it returns the node's entry display name followed by
	 * its attribute HTML.
	 */
	private final String getDisplayName(INode n) throws AustinException
	{
		return (n == null) ? null : (new StringBuffer()).append(n.getEntryNodeDisplayName(m_ctx)).append(n.getHTMLForAttributes(m_ctx)).toString();
	}
	
	/**
	 * This rebuilds the node list on each call, so the count follows the spec and the current
	 * locale.
	 */
	public int getColumnCountForDisplay()
	{
		int n = 0;
		java.util.ArrayList  a = getNodeListForDisplay();
		if (a != null)
			n = a.size();

		return n;
	}
	
	
	/**
	 * Walks the spec's ordered attribute names and keeps each resolved node that is not the
	 * primary key and is shown for the context locale. A null spec gives an empty list, and an
	 * AustinException is printed and returns the nodes gathered so far.
	 */
	private final java.util.ArrayList getNodeListForDisplay()      //returns a list of INodes that are valid for display purposes
	{
		java.util.ArrayList boldNodesToDisplay = new java.util.ArrayList();
			
		try
		{
			ISpec spec = m_lkp.getSpec();
			if (spec != null)
			{
				ArrayList ona = spec.getOrderedAttributeList();

	            INode n = null;
				for (int i = 0; i < ona.size(); i++)
				{
					n = m_lkp.getSpec().getINode((String)ona.get(i));
	                if ( (n != null) && ! n.isPrimaryKey() && n.bDisplayNodeForLocale(m_ctx))
	                	boldNodesToDisplay.add(n);
				}
			}			
		}
		catch(AustinException e)
		{
			e.printStackTrace();
		}
	
		return boldNodesToDisplay;
	}

	/**
	 * The array is sized from one build of the node list and filled from another, so an index
	 * stays null when a lookup throws.
	 */
	private final String[] getColumnDisplayNamesForDisplay()      //returns the display names of the INodes that are valid for display purposes
	{
		String[] columnNames = new String[getColumnCountForDisplay()];
		java.util.ArrayList  a = getNodeListForDisplay();
		
		for (int i = 0;  i < a.size();  i++)
		{
			INode n;
			try
			{
				n = (INode)a.get(i);
	            if (n != null)
	            	columnNames[i] = getDisplayName(n);
			}
			catch(AustinException e)
			{
				e.printStackTrace();
			}
		}
        
		return columnNames;
	}

	/**
	 * Binds the context and the table that every rendering method reads.
	 */
	public
	LookupTableView(AustinContext ctx,ILookupTable lkp)	{
		m_ctx = ctx;
        m_lkp = lkp;
	}
}
