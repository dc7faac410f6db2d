/*
 * Turns performance-log rows into HTML for a servlet page; each row is a String array whose
 * columns hold start time, depth, action, total time, iterations, time per iteration and index
 * values. One public path builds a flat sortable table through TableBean. The collapsible path
 * builds nested div rows with formatRow and finds each row's direct children either by scanning
 * the rows or through QueryExec. A click on a row submits the page's refresh form through the
 * script from getStyleAndJs. A session flag keyed by the schedule index then chooses between the
 * top-level view and the view of the clicked node with its children.
 */
package ixvitor.view;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.error.AustinException;
import austin.jspTools.TableBean;
import austin.util.Checks;
import austin.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds only static methods and no instance state; buffers and date formats are built per call, so
 * the only state carried between requests is the session flag the collapsible view writes.
 */
public final class PerfLogViewer {
  
  private static final String cvsHeader  = "$Header: //depot/dev/release/4_1_0/custbranch/src/java/ixvitor/view/PerfLogViewer.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  /**
   * Returns the row whose action column equals pprName and whose index (column 12) equals
   * pprIndex, reduced to seven columns: start
   * time, depth, total time, iterations, time per iteration, column 10 and column 12. Returns null
   * when nothing matches or perfLogs is empty.
   */
  public static final String [][] getPerfDataForRunningJobs(String [][] perfLogs , String pprName , long pprIndex ){
	// Column 12 is parsed only for rows whose action matches, because && short-circuits, and a
	// non-numeric value there throws NumberFormatException. Example: with rows reading "Load","5"
	// and "Load","7" in columns 4 and 12, pprName "Load" with pprIndex 7 picks the second row, and
	// the break stops the search at that first hit.
	String [][] perfLogsRunningJobs = null;
	for(int i=0; i<perfLogs.length; i++){
		if (perfLogs[i][4].equals(pprName) && (Long.parseLong(perfLogs[i][12]) == pprIndex)){
			perfLogsRunningJobs = new String[1][7];
			perfLogsRunningJobs[0][0] = perfLogs[i][2];
			perfLogsRunningJobs[0][1] = perfLogs[i][3];
			perfLogsRunningJobs[0][2] = perfLogs[i][5];
			perfLogsRunningJobs[0][3] = perfLogs[i][6];
			perfLogsRunningJobs[0][4] = perfLogs[i][7];
			perfLogsRunningJobs[0][5] = perfLogs[i][10];
			perfLogsRunningJobs[0][6] = perfLogs[i][12];
			break;
		}
	}
	return perfLogsRunningJobs;
  }
	  
  public static final String[][] getChildrenPerfLogsByProfileIndex(AustinContext context,
                                                                   HttpServletRequest request,
                                                                   long parent,
                                                                   int depth,
                                                                   String actionName ,
                                                                   String[][] rowArray ,
                                                                   String schedulePk 
                                                                  )
                                                           throws AustinException {
    
    String[][] rowSet = null;
    int idx = 0 ;
    // Sized to the full row count, so the scan can never write past it, since a parent cannot have
    // more direct children than there are rows; only the first idx rows get filled, and every row
    // must have at least 13 columns.
    String [][] resultDataSetPk = new String [rowArray.length][13];
    // A null or empty schedule key selects the in-memory scan over rowArray. Any other value is
    // parsed as an int and sent to the database query, so it must be numeric or Integer.parseInt
    // throws NumberFormatException.
    if ((schedulePk == null) || schedulePk.equals(""))  
      {
        /* get the children by runnig one loop on all rows */ 
        int idxFound = 0 ;
        // The scan treats rowArray as depth-first order, with each parent followed by its whole
        // subtree and column 3 holding the depth; the child search below depends on that order.
        for (int i = 0 ; i < rowArray.length ; i++ )
          {
            
            /* search for the parent row*/ 
            if (rowArray[i][4].equals(actionName) && (Long.parseLong(rowArray[i][12]) == parent) && (Integer.parseInt(rowArray[i][3]) == depth))
              {
                // The parent is the row with the given index (column 12) and depth, so a later
                // row with the same action gets its own children.
                idxFound = i ;
                /* search for the end of the children section*/
                for ( int j = idxFound + 1 ; j < rowArray.length && (depth < Integer.valueOf(rowArray[j][3]).intValue()) && (Integer.valueOf(rowArray[j][3]).intValue() != depth);j++)
                  {

                    /* check if current row belongs to the subtree and is a direct child by comparing parent depth with current node depth*/
                    if (Integer.valueOf(rowArray[j][3]).intValue() == (depth + 1))
                      {
                        /* add data to the result dataset */ 
                        for (int k = 0 ; k < 13 ; k++)
                          {
                            resultDataSetPk[idx][k] = rowArray[j][k];	
                          }
                        idx++;
                      }
                    /* stop at the last row*/
                    if(j>=(rowArray.length - 1)){ 
                      break;
                    }
                  }
                
                // Only the first matching parent row is expanded; if no row matches, idx stays 0
                // and an empty array, not null, is returned.
                break;
              }
            
          }
        
      }

    else
      {
        /* get the children using sql query */ 
        rowSet = QueryExec.getChildrenByProfileIndexDepth(context,
                                                          parent,
                                                          Integer.parseInt(schedulePk),
                                                          depth+1,
                                                          parent,
                                                          depth,							  
                                                          Integer.parseInt(schedulePk),
                                                          Integer.parseInt(schedulePk)
                                                          );
        
        return rowSet;
      }
    /* copy the found children into an array of the exact size*/  
    rowSet = new String[idx][13];
    System.arraycopy(resultDataSetPk,
                     0,
                     rowSet,
                     0,
                     idx);
    return rowSet;
    
  }
  
  public static final String getPerfLogDetailByProfileId(AustinContext context,
	                                   HttpServletRequest request,
	                                   int profileId,
	                                   int perfProfileId,
	                                   boolean hideLastUpdated) throws AustinException {
 
    String [][] perfLogs = null;
    // perfProfileId selects the rows to load, while profileId is passed on only for display; a
    // QueryExec failure propagates to the caller as AustinException.
    perfLogs = QueryExec.getPerfProfile(context,perfProfileId);
    return getPerfLogDetailCollapsable(context, profileId, perfLogs, hideLastUpdated, request);
   
                                                         	
  }

  public static final String getPerfLogDetailByScheduleIndex(AustinContext context,
	                                   HttpServletRequest request,
	                                   int profileId,
	                                   int scheduleIndex,
	                                   boolean hideLastUpdated) throws AustinException {
 
    String [][] perfLogs = null;
    // Differs from the profile-id variant only in loading rows by schedule index; both end in the
    // public collapsible renderer, which also handles an empty result.
    perfLogs = QueryExec.getPerfProfileByScheduleIndex(context,scheduleIndex);
    return getPerfLogDetailCollapsable(context, profileId, perfLogs, hideLastUpdated, request);
   
                                                         	
  }
   
  public static final String getPerfLogDetail(AustinContext context,
                                              HttpServletRequest request,
                                              int profileId,
                                              String [][] perfLogs ) {
   
    // The six headers fix the record width, and sortColumns enables sorting only on the first
    // three columns.
    String headers[] = new String[] {"Start Time","End Time", "Action","Total Time", "# Iter.","Avg. Time Per Iter."} ;
    boolean[] sortColumns = new boolean[]{true,true,true,false,false,false};

    TableBean tbl = new TableBean(request,
                                  context,
                                  profileId,
                                  "Profile Detail",
                                  headers.length,
                                  headers,
                                  null);
    // Formats epoch milliseconds as time of day in the JVM's default time zone, dropping the date.
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS");
    int idx = 0 ;
    String [] record = new String[headers.length];
    tbl.setSortColumns(sortColumns);
    
    for (int i = 0; i < perfLogs.length; i ++ ){    
      // Column 2 holds the start time in epoch milliseconds, and Long.parseLong throws on a
      // non-numeric value.
      record[0] = sdf.format(new Date(Long.parseLong(perfLogs[i][2])));
      // An end time is shown only for exactly one iteration, as start plus total time; e.g. start
      // 12:00:00.900 with total 250 gives 12:00:01.150. Rows with any other iteration count show a
      // dash.
      record[1]= (Long.parseLong(perfLogs[i][6])==1) ? sdf.format(new Date(Long.parseLong(perfLogs[i][2]) + Long.parseLong(perfLogs[i][5]))) :"-";

      int depth = StringUtils.checkInt(perfLogs[i][3],0);
      StringBuffer strBuf = new StringBuffer();
      // Indentation grows by five non-breaking spaces per level up to depth 12, e.g. fifteen for
      // depth 3. Deeper rows show their depth in parentheses, such as "(14)", so the action column
      // stops widening.
      if (depth <= 12) {
        for (int j=0; j<depth; j++)
          strBuf.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
      } else {
        strBuf.append(new StringBuffer("&nbsp;(").append(depth).append(")&nbsp;").toString());
      }
      // Only the action text is escaped, because the indentation placed before it is deliberate
      // markup.
      record[2] = new StringBuffer().append(strBuf).append(escapeHtml(perfLogs[i][4])).toString();
      record[3] = perfLogs[i][5];
      record[4] = perfLogs[i][6];
      record[5] = perfLogs[i][7];
      tbl.addRow(record);
    }

    return tbl.displayTable();

  }  

  public static final String getPerfLogDetailCollapsable(AustinContext context,
                                                         int profileId,
                                                         String [][] perfLogs,
                                                         boolean hideLastUpdated,
                                                         HttpServletRequest request
                                                        ) {


    // Null or empty input yields a titled paragraph instead of a tree, so the private renderer,
    // which reads rowArray[0] at once, never gets an empty array.
    if( perfLogs == null || perfLogs.length == 0)  {
      return context.getGUIContext().getLook().displayParagraph(profileId,
                                                            "Performance Information",
                                                            "No Performance Information Available");
    	
    } else if (perfLogs[0].length < 11) {
      // Only the first row's width is checked. Rows with fewer than 11 columns lack column 10, the
      // last-updated time, so that column is forced hidden.
      return getPerfLogDetailCollapsable(context, perfLogs, /*hideLastUpdated=*/true, hideLastUpdated, request,profileId) ;
    }
    else {
      return getPerfLogDetailCollapsable(context, perfLogs, /*hideLastUpdated=*/hideLastUpdated, hideLastUpdated, request,profileId) ;
    }
  }

  private static final String getPerfLogDetailCollapsable(AustinContext context,
	                                                 String [][] rowArray,
	                                                 boolean hideLastUpdated,
                                                         boolean isFirstTimeVisit,
                                                         HttpServletRequest request,
	                                                 int profileId
	                                                ) {

    // htmlBuff collects the top-level view and htmlBuff2 the drilled-down view; only the one
    // matching the visit flag is filled and returned.
    StringBuffer htmlBuff = new StringBuffer(1000);
    /* first time visit*/
    StringBuffer htmlBuff2 = new StringBuffer(1000);
    /* subsequent visits*/

        
    SimpleDateFormat sd = new SimpleDateFormat("HH:mm:ss.SSS");
    String lastRowStartTime  = "" ;
    String lastRowAction     = "" ;
    String lastRowTotalTime  = "" ;
    String lastRowNbIter     = "" ;
    String lastRowTimePerIter= "" ;
    String lastRowLastUpdate = "" ;
    int  i = 0;
    String childrenSchIdx[][] = null;
    int schIndex = -1;
    boolean isParentRowHighlighted = false;
    long ppr_index_setting = 0 ;
    long pprIndex = 0 ;
    String schedulePk;
    // Column 1 of the first row is the schedule key for every child lookup, and the profile id for
    // the admin lookup. An empty value sends child lookups to the in-memory scan.
    String parentNodeName = rowArray[0][1];
    String parentNodeDepth = "1";
    /* parent depth*/
    String parentNodeStartTime  = "" ;
    String parentNodeTotalTime  = "" ;
    String parentNodeNbIter     = "" ;
    String parentNodeTimePerIter= "" ;
      

    // These parameters are the hidden form fields filled by expandCollapse from getStyleAndJs;
    // "defaultVal" means no node was clicked.
    String pprName = StringUtils.checkString(request.getParameter("ppr_name"), "defaultVal"); 
    int pprDepth = StringUtils.checkInt(request.getParameter("ppr_depth"), 1);
    
    String  pprStartTime = StringUtils.checkString(request.getParameter("ppr_start_time" ), "");

    String  pprTotalTime = StringUtils.checkString(request.getParameter("ppr_total_time" ), "");
    
    String  pprNbIteration = StringUtils.checkString(request.getParameter("ppr_no_of_iterations" ), "");
    
    String  pprTimePerIteration = StringUtils.checkString(request.getParameter("ppr_time_per_iteration" ), "");
    
    // A negative schedule index selects the running-job handling: indexes come from column 12, and
    // the selected node is refreshed from rowArray instead of the submitted values.
    schIndex = Checks.checkScheduleIndex(request.getParameter("sch_index"));
    // pprIndex is 0 when absent, and a non-numeric value throws NumberFormatException here.
    pprIndex = Long.parseLong(StringUtils.checkString(request.getParameter("ppr_index"),"0")); 
 
    String admIntCall =  StringUtils.checkString(request.getParameter("from_adm_profile"), "no");

    
    try{
      // For the admin page, the first schedule index found for the profile replaces the request
      // value, so the session key and column choice follow it. A lookup failure is only printed
      // and keeps the request value, but a non-numeric column 1 throws NumberFormatException
      // outside the catch.
      if(admIntCall.equals("yes"))
        childrenSchIdx = QueryExec.getSchIndexByProfileId(context, Integer.parseInt(parentNodeName) );    
      
    } catch (AustinException e) {
      System.out.println("!!!!!!!!! Error Getting Sch Index");
    }
    if (childrenSchIdx != null && childrenSchIdx.length != 0 ) 
      schIndex =  Integer.parseInt(childrenSchIdx[0][0]);
    
    
    
    /* first visit of the page unless the session says otherwise; without a selected node it is always a first visit */
    String firstTimeVisit = StringUtils.checkString( (String)(context.getSessionContext().getFromSession( new StringBuffer().append(schIndex).append("FIRST_VISIT").toString())),
                                                                "true");

   
		if(pprName.equals("defaultVal")) firstTimeVisit = "true";
   
    
    if ( firstTimeVisit.equals("true")){
      // The flag is cleared before rendering and set to "false" afterwards, so the next request
      // for the same schedule, normally the submit from a click, shows the drilled-down view; e.g.
      // schIndex 7 uses the key "7FIRST_VISIT".
      context.getSessionContext().flushSessionCacheByType(new StringBuffer().append(schIndex).append("FIRST_VISIT").toString());
      try {
		  
        // This div is closed by the header row, since formatRow always ends with </div>; each div
        // opened below is closed the same way by the row rendered into it.
        htmlBuff.append("<div>");
        htmlBuff.append( formatRow(/*level       =*/-1,
                                   /*nextLevel   =*/-1,
                                   /*startTime   =*/"<b>Start Time</b>",
                                   /*action      =*/"<b>Action</b>",
                                   /*totalTime   =*/"<b>Total Time (ms)</b>",
                                   /*nbIterations=*/ "<b># Iter.</b>",
                                   /*time/iter   =*/ "<b>Avg Time Per Iter. (ms)</b>",
                                   /*lastUpdated =*/ "<b>Last Updated</b>",
                                   /*hideLastUpdated=*/ hideLastUpdated,
                                   /*highlight   =*/ false,
                                   /*isExapandable=*/false,
                                   /*isParent    =*/true    ));
		  
        // Every row is visited to compute its children, but only depth 0 and 1 rows are written;
        // deeper levels are reached by clicking.
        for( i= 0; i < rowArray.length; i ++ ){
          // The following row's depth is read, with -1 for the last row.
          int nextLevel = (i == rowArray.length-1) ? -1 : StringUtils.checkInt(rowArray[i+1][3],0);
          int level = StringUtils.checkInt(rowArray[i][3],0);
          String startTime = sd.format(new Date(StringUtils.checkLong(rowArray[i][2],0)));
          String action = rowArray[i][4];
          String totalTime = rowArray[i][5];
          String nbIterations=rowArray[i][6];
          String timePerIteration=rowArray[i][7];
          String numOption;
          // The index used both to find children and to send on click comes from column 8 for a
          // known schedule and from column 12 otherwise.
          if (schIndex >= 0)
            numOption = rowArray[i][8];
          else numOption = rowArray[i][12];
          
          String lastUpdated = hideLastUpdated ? null : sd.format(new Date(StringUtils.checkLong(rowArray[i][10],0)));
          
          boolean isParentRowHighlighted2= false;
          // Any non-null value in column 11 highlights the row yellow, but only while the
          // last-updated column is shown.
          if (!hideLastUpdated && (rowArray[i][11] != null))
            isParentRowHighlighted2 = true;

          // Uses the same child lookup as the drilled-down view, costing one scan or one query per
          // row.
          String children[][] =  getChildrenPerfLogsByProfileIndex(context,
                                                                   request,
                                                                   /*parentIndex=*/Long.parseLong(numOption),
                                                                   /*parentDepth=*/level,
                                                                   /*parentAction=*/action,
                                                                   /*rowArray=*/rowArray,
                                                                   parentNodeName);
		  
          
          
          // Depth 0 rows are never expandable and render as parent rows. A depth 1 row gets the
          // plus icon and a click handler only when it has at least one direct child.
          boolean isExpandable = (level != 0) && children.length>0 ;
          boolean isParentRow  = (level == 0) ? true : false ;
          if ((level == 0) || (level == 1)) {
            htmlBuff.append(new StringBuffer("\n<div id = '").append(escapeHtml(action)).append("' width='100%'  ").toString());
            if (isExpandable) {
              // The handler passes the index, start time, depth and timing values, which
              // expandCollapse copies into the refresh form, and the div id becomes ppr_name.
              // cancelBubble keeps the click from reaching an enclosing div.
              htmlBuff.append(new StringBuffer("onclick=\" expandCollapse(this,'").append(numOption).append("' , '").append(startTime).append("','").append(level).append("','").append(totalTime).append("','").append(nbIterations).append("','").append(timePerIteration).append("');  event.cancelBubble=true\"  ").toString());
              htmlBuff.append(" style='cursor:hand' >");
            } else {
              // Childless rows still cancel bubbling, so clicking them does nothing.
              htmlBuff.append("onclick= ' event.cancelBubble=true'  ");
              htmlBuff.append(" style='cursor:default' >");
            }
            htmlBuff.append(formatRow(/*level       =*/level,
                                      /*nextLevel   =*/nextLevel,
                                      /*startTime   =*/startTime,
                                      /*action      =*/escapeHtml(action),
                                      /*totalTime   =*/totalTime,
                                      /*nbIterations=*/nbIterations,
                                      /*time/iter   =*/timePerIteration,
                                      /*lastUpdated =*/lastUpdated,
                                      /*hideLastUpdated =*/hideLastUpdated,
                                      /*highlight=*/isParentRowHighlighted2,
                                      /*isExapandable=*/isExpandable,
                                      /*isParent    =*/isParentRow    ));	  
          } 
        }
		
      } catch (AustinException e) {
        System.out.println("!!!!!!!!! Error Getting children perf logs by profile index");    
      }
      // Written even when a child lookup failed above, since the catch ends before this line.
      context.getSessionContext().saveIntoSession(new StringBuffer().append(schIndex).append("FIRST_VISIT").toString(),"false");
      
    } 
    else {
      htmlBuff2.append("<div>");
      htmlBuff2.append( formatRow(/*level       =*/-1,
                                  /*nextLevel   =*/-1,
                                  /*startTime   =*/"<b>Start Time</b>",
                                  /*action      =*/"<b>Action</b>",
                                  /*totalTime   =*/"<b>Total Time (ms)</b>",
                                  /*nbIterations=*/"<b># Iter.</b>",
                                  /*time/iter   =*/"<b>Avg Time Per Iter. (ms)</b>",
                                  /*lastUpdated =*/"<b>Last Updated</b>",
                                  /*hideLastUpdated=*/hideLastUpdated,
                                  /*highlight   =*/false,
                                  /*isExapandable=*/false,
                                  /*isParent    =*/true    )); 		
  			
      try {		  
        String[][] perfLogsRunningJobs = null;		
        // For a running job, the selected node's time, depth and counts are reread from the
        // current rows, and its last-updated cell shows the current time. If the node is not
        // found, the submitted values remain.
        if (schIndex < 0) {
          perfLogsRunningJobs = getPerfDataForRunningJobs(rowArray ,pprName ,pprIndex);
          if (perfLogsRunningJobs != null) {
            pprStartTime = sd.format(new Date(StringUtils.checkLong(perfLogsRunningJobs[0][0],0)));
            pprDepth = Integer.parseInt(perfLogsRunningJobs[0][1]);
            pprTotalTime = perfLogsRunningJobs[0][2];
            pprNbIteration = perfLogsRunningJobs[0][3];
            pprTimePerIteration = perfLogsRunningJobs[0][4];						
            lastRowLastUpdate = sd.format(new Date(System.currentTimeMillis()));
          } 
        }
        // The selected node's direct children, found with the submitted or refreshed index, depth
        // and action name.
        String [][]subRowArray = getChildrenPerfLogsByProfileIndex(context,
                                                                   request,
                                                                   /*parentIndex=*/pprIndex,
                                                                   /*parentDepth=*/pprDepth,
                                                                   /*parentAction=*/pprName,
                                                                   /*rowArray=*/rowArray,
                                                                   parentNodeName);
        if (subRowArray !=null) {
          htmlBuff2.append(new StringBuffer("\n<div id = '").append(escapeHtml(pprName)).append("' width='100%'  ").toString());
			  
          // Clicking the selected node returns to the previous view with history.back() instead of
          // resubmitting the form.
          htmlBuff2.append("onclick=\" history.back()  \" ");
          htmlBuff2.append(" style='cursor:hand' >");
          // The node's values are escaped here because they can come straight from request
          // parameters; the node row is never expandable.
          htmlBuff2.append(formatRow(/*level       =*/pprDepth,
                                     /*nextLevel   =*/-1,
                                     /*startTime   =*/escapeHtml(pprStartTime),
                                     /*action      =*/escapeHtml(pprName),
                                     /*totalTime   =*/escapeHtml(pprTotalTime),
                                     /*nbIterations=*/escapeHtml(pprNbIteration),
                                     /*time/iter   =*/escapeHtml(pprTimePerIteration),
                                     /*lastUpdated =*/lastRowLastUpdate,
                                     /*hideLastUpdated =*/hideLastUpdated,
                                     /*highlight=*/isParentRowHighlighted,
                                     /*isExapandable=*/false,
                                     /*isParent    =*/true    ));
          
          for( int j = 0; j < subRowArray.length; j ++){
            String startTime = sd.format(new Date(StringUtils.checkLong(subRowArray[j][2],0)));
            int level = StringUtils.checkInt(subRowArray[j][3],0);
            String action = subRowArray[j][4];
            String totalTime = subRowArray[j][5];
            String nbIterations=subRowArray[j][6];
            String timePerIteration=subRowArray[j][7];
            String numOption=subRowArray[j][8];                        
            long ppr_index = 0;
            // Every child's last-updated cell shows the render time rather than column 10.
            String lastUpdated = sd.format(new Date(System.currentTimeMillis()));
            if(schIndex<0){
              // Assumes a row matching pprName and pprIndex exists; a null result would throw
              // here. Each child's own index is read from its column 12.
              int lastrow = Integer.parseInt(getPerfDataForRunningJobs(rowArray ,pprName ,pprIndex)[0][1]);
              ppr_index = Long.parseLong(subRowArray[j][12]);			  
            }
            else {
              // With a schedule index, the child's own index comes from column 9; it is both the
              // grandchild lookup key and the value a click submits.
              ppr_index = Long.parseLong(subRowArray[j][9]);
            }
            String []grandChildren[] = getChildrenPerfLogsByProfileIndex(context,request,/*parentIndex=*/ppr_index,/*parentDepth=*/level,/*parentAction=*/action,rowArray,parentNodeName);
			 
            // Grandchildren are fetched only to decide whether the child gets the plus icon and a
            // click handler.
            boolean isExpandable = false;
            if (grandChildren.length > 0)
              isExpandable = true;
			  
            // The div id is the escaped action name, which expandCollapse reads back as ppr_name.
            htmlBuff2.append(new StringBuffer("\n<div id = '").append(escapeHtml(action)).append("' width='100%' ").toString());
            if (isExpandable) {
              htmlBuff2.append(new StringBuffer("onclick=\"expandCollapse(this, '").append(ppr_index).append("','").append(startTime).append("','").append(level).append("', '").append(totalTime).append("','").append(nbIterations).append("','").append(timePerIteration).append("'); event.cancelBubble=true\"  ").toString());
              htmlBuff2.append(" style='cursor:hand' >");
            } else {
              htmlBuff2.append("onclick='  event.cancelBubble=true'  ");
              htmlBuff2.append(" style='cursor:default' >");				  
            }
            htmlBuff2.append(formatRow(/*level       =*/level,
                                       /*nextLevel   =*/-1,
                                       /*startTime   =*/startTime,
                                       /*action      =*/escapeHtml(action),
                                       /*totalTime   =*/totalTime,
                                       /*nbIterations=*/nbIterations,
                                       /*time/iter   =*/timePerIteration,
                                       /*lastUpdated =*/lastUpdated,
                                       /*hideLastUpdated =*/hideLastUpdated,
                                       /*highlight=*/isParentRowHighlighted,
                                       /*isExapandable=*/isExpandable,
                                       /*isParent    =*/false    ));						
          }					
        }				
      } catch (AustinException e) {
        // Lookup errors are only printed, and whatever htmlBuff2 holds so far is still returned.
        System.out.println("PERFLOGDETAILCOLLAPSABLE!!!!!!!!!!!!!!!!!!!!!!!!!!!ERROR RETRIEVING CHILDREN"+e);
       	 
      }  			
    }

    // The flag was read before rendering, so a first visit returns htmlBuff even though the
    // session now holds "false".
    if(firstTimeVisit.equals("true"))
      return htmlBuff.toString();
    else
	  return htmlBuff2.toString();
    
  }

  /* escapes text before it is written into the page */
  private static String escapeHtml(String text) {
    // Null is returned unchanged; otherwise each of the five characters becomes its entity, e.g.
    // a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;, so the text can sit in element content or in
    // quoted attribute values such as the div ids.
    if (text == null)
      return null;
    StringBuffer buf = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&': buf.append("&amp;"); break;
        case '<': buf.append("&lt;"); break;
        case '>': buf.append("&gt;"); break;
        case '"': buf.append("&quot;"); break;
        case '\'': buf.append("&#39;"); break;
        default: buf.append(c);
      }
    }
    return buf.toString();
  }

  /**
   * Builds one row as a one-row table followed by a closing </div>, so the caller must first open
   * the div this row ends. All values are written as given, so callers escape text beforehand.
   */
  protected static final String formatRow(int level,
                                          int nextLevel,
                                          String startTime,
                                          String action,
                                          String totalTime,
                                          String nbIterations,
                                          String timePerIteration,
                                          String lastUpdated,
                                          boolean hideLastUpdated,
                                          boolean highlight,
                                          boolean isExapandable,
                                          boolean isParent ) {
	  
    StringBuffer buf = new StringBuffer();
    buf.append("<table ");
    // Yellow is applied only when the last-updated column is visible.
    if (!hideLastUpdated && highlight)
      buf.append("bgcolor='yellow' ");
        
    // A negative level marks the header row, styled with class prf_br and a gray background; data
    // rows use prf_br_notp.
    buf.append(new StringBuffer("width='100%' border='0' ").append((level < 0 )?"class='prf_br'><tr bgcolor='#d4d4d4'>" : "class='prf_br_notp'><tr>").toString());

    buf.append("<td width='100'><b>");			 
    buf.append(startTime);		  
    buf.append("</b></td>");
    buf.append("<td class=\"prf_br_lfrt\">");
    // Child rows get two spaces of extra indent, and expandable rows get a plus image before the
    // action.
    if ( !isParent )
      buf.append("&nbsp;&nbsp;");
    if ( isExapandable )
      buf.append("<img id='perftreetoggle' src='/locales/en_US/images/newlook/perf_log_table_plus.gif' class='prf_img'>&nbsp;&nbsp;");

    buf.append(action);		  
    buf.append("</td>");
    buf.append("<td class='prf_time'");
     
    buf.append(">");			 
    buf.append(totalTime);
    buf.append("</td><td width=80>");			 
		 
		 
    buf.append("<b>");			 
    buf.append(nbIterations);
    buf.append("</b></td>");
		 
    buf.append("<td width=80>");			 
		 
		 
    buf.append("<b>");			 
    buf.append(timePerIteration);
    buf.append("</b></td>");

    // The last-updated cell is omitted entirely when hidden, so header and data rows must share
    // the same hideLastUpdated value to keep their columns aligned.
    if (!hideLastUpdated) {
      buf.append("</b></td><td width=80><b>");
      buf.append(lastUpdated);
      buf.append("</b></td>");
    }
    buf.append("</tr></table>");
    buf.append("</div>");
	  
    return buf.toString();
  }
  
  /**
   * Returns a style block and script to place once on the page. The CSS hides divs nested in a
   * collapsed div, and highLight and unHighLight save and restore an element's background color.
   */
  public static final String getStyleAndJs(){
	 
    StringBuffer stayleAndScript = new StringBuffer(1000);
  
    
    stayleAndScript.append("<style>\n");
    
    stayleAndScript.append("div.collapsed     {cursor:hand}\n");
    stayleAndScript.append("div.expanded      {cursor:hand}\n");
    stayleAndScript.append("div.collapsed div {display:none}\n");
    stayleAndScript.append("</style>\n");
    stayleAndScript.append("\n");
    stayleAndScript.append("<script>\n");
    stayleAndScript.append("var subElements;\n");
    stayleAndScript.append("function highLight(elt)\n");
    stayleAndScript.append("{\n");
    stayleAndScript.append("    elt.originalBackgroundColor = elt.style.backgroundColor;\n");
    stayleAndScript.append("    elt.style.backgroundColor = \"#90C690\";\n");
    stayleAndScript.append("    window.event.cancelBubble = true;\n");
    stayleAndScript.append("}\n");
    stayleAndScript.append("\n");
    stayleAndScript.append("function unHighLight(elt)\n");
    stayleAndScript.append("{\n");
    stayleAndScript.append("    elt.style.backgroundColor = elt.originalBackgroundColor;\n");
    stayleAndScript.append("    window.event.cancelBubble = true;\n");
    stayleAndScript.append("}\n");
    stayleAndScript.append("\n");
    stayleAndScript.append("function expandCollapse(elt,eltIndex,eltStartTime,eltDepth,eltTotalTime,eltNbIterations,eltTimePerIteration)\n");
    stayleAndScript.append("{\n");

    // Uses perf_page_refresh_form and falls back to adm_perf_page_refresh_form. One of them must
    // exist with fields ppr_name, ppr_index, ppr_depth, ppr_start_time, ppr_total_time,
    // ppr_no_of_iterations and ppr_time_per_iteration, the same names the collapsible renderer
    // reads.
    stayleAndScript.append(" var f = document.perf_page_refresh_form; if(f==\"undefined\"||f==null) f = document.adm_perf_page_refresh_form; f.ppr_name.value = elt.id ;  ");

    stayleAndScript.append(" f.ppr_index.value = eltIndex; f.ppr_depth.value = eltDepth; f.ppr_start_time.value = eltStartTime; f.ppr_total_time.value = eltTotalTime; f.ppr_no_of_iterations.value = eltNbIterations; f.ppr_time_per_iteration.value = eltTimePerIteration; \n");
    // Submitting reloads the page; because the session flag is now "false", the server renders the
    // clicked node and its children.
    stayleAndScript.append("  f.submit(); \n");
    stayleAndScript.append("}\n");
    stayleAndScript.append("</script>\n");
    
    return stayleAndScript.toString();     
  }

}
