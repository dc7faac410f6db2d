package austin.event.common;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.error.AustinException;
import austin.event.CountUsage;
import austin.event.Event;
import austin.event.EventXML;
import austin.event.UsageXML;
import austin.gendb.GenUcpUcpUsageDetail;
import austin.gendb.GenUcpUcpUsageDetailTable;
import austin.gendb.GenUsgUsgUsageEvent;
import austin.gendb.GenUsgUsgUsageEventTable;

import java.util.Calendar;
import java.util.StringTokenizer;

/**
 * This  class performs the following functions
 * 1. Inserts a row in the usage event table based on the administrative company 
 * Id.
 * 2. In the case of complex events, depending on whether the event increments 
 * or decrements (or resets in some cases) maps accordingly to the company 
 * usage details table
 * 3. In the case of events which reset the change, maintains the count value for the 
 * first time the event is fired and resets it for any subsequent events fired
 */

public class PopulateUsage {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/event/common/PopulateUsage.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * The usage report rows of the given company among rows read with the company in column 0:
     * the first such row, or none.
     */
    static String[][] companyRows(String[][] rows, int cmpId) {
        for (int i = 0; i < rows.length; i++)
            if (Integer.parseInt(rows[i][0]) == cmpId)
                return new String[][] { rows[i] };
        return new String[0][];
    }

    /**
     * Adds a row in the Usage events table for the corresponding admin company id.
     *
     * @param event The Event object.
     * @exception austinException thrown if the unexpected happens
     **/
    public void addUsageData(AustinContext context, Event event) throws AustinException {

        //Usage statistics required only for administrative user
        if (event.cmpId == 1) {
            // Failures in the insert or complex-event step are swallowed, so usage data may be
            // silently partial.
            int eventId = event.id;
            try {
                GenUsgUsgUsageEventTable.insert(context, new GenUsgUsgUsageEvent(event.cmpId, EventXML.eventName[eventId], new java.util.Date() , event.userId, event.message));
                  
                // Runs only after the usage event row was inserted; an insert failure skips it.
                processComplexEvent(context, event);
                
            } catch (Exception e) {
                // usage statistics are not logged on failure
            }
        }
    }
                
      
    /**
      * For complex events that match, the fact that they match means that they
      * will be often incrementing or decrementing the usage counts, and sometimes
      * more than by one, depending on the value of the param. Since it is hard for
      * the events themselves to represent more than adding one to the current value
      * we handle complex events in a different manner. 
      *<br>
      * All of the complex events are grouped together by distinct event name in
      *  usgEvtMap <br>
      * . 
      */
    private final void processComplexEvent(AustinContext context, Event event) {
        // Each entry is usageName|...|eventName; matching uses endsWith, so an event name that is
        // a suffix of another also matches.
        String[] usgEvtMap = UsageXML.usgEvtMap;

        int eventId = event.id;
        //get name of user event
        String eventName = EventXML.eventName[eventId];

        //process the usgEvtMap array
        StringTokenizer locMap;
        String usageName = "";
        boolean matchesEvent = false;
        

        for (int i = 0; i < usgEvtMap.length; i++) {
            if ( usgEvtMap[i].endsWith(eventName) ) {
                String entryStr = usgEvtMap[i];
                locMap = new StringTokenizer(entryStr, "|");
                usageName = "";
                try {
                    if (locMap != null) {
                        usageName = locMap.nextToken();
                    }
                } catch (Exception e) {
                    //usageName stays at ""                
                }

                //get the info for the usage data type
                int usageId = -1;
                String driverStr = "";
                
                // An entry with no usage name, or one UsageXML cannot resolve to an id, gives an
                // empty driver and ends processing.
                if (!usageName.equals("")) {
                    usageId = UsageXML.getUsageId(usageName);
                }
                
                if (usageId != -1) {
                  driverStr = UsageXML.drivenByArray[usageId];
                }
                
                // The first matching entry not driven by "multiple" stops the whole scan,
                // including later matching entries.
                if (driverStr.equals("multiple")) {
                    matchesEvent = true;
                } else {
                    //if event not multiple, stop processing usgEvtMap
                    return;
                }

                //store the count data
                if (matchesEvent) {
                    //store the values in the company usage DB
                    storeUsageData(context, usageName, eventName, usageId, event);
                    
                }

            }
        }

    }
    /**
     * Callde after decides that complex event only matches on more event to a single
     * type of usage and not more than 1 usage.
     *
     * @param usageIndex The int index into the usage array for the usage
     * which matches with the event this takes in.
     * @param event The Event object
     */
    private final void storeUsageData(AustinContext context, 
				      String usageName, 
				      String eventName, 
				      int usageIndex, 
				      Event event) {
       
        int cmpId = event.cmpId;
        
        Calendar cal = Calendar.getInstance();
        // Calendar months run 0 to 11, so this holds the month, not a day.
        int date = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        
	int prevMonth = -1;
	int prevYear = -1;

        int nextMonth = -1;
        int nextYear = -1;

        // January rolls back to December of the previous year; for example month 0 of 2005 gives
        // prevMonth 11 and prevYear 2004.
        if (date > 0) {
            prevMonth = date-1;
            prevYear = year;
        } else {
        
            prevMonth = 11;
            prevYear = year-1;
        }
        
        // December rolls forward to January of the next year, so endDate is always the first of
        // the following month.
        if (date < 11) {
            nextMonth = date+1;
            nextYear = year;
        } else {
            nextMonth = 0;
            nextYear = year+1;
        }
               
        String prevStartDate = "01-" + CountUsage.getMonth(prevMonth) + '-' + prevYear ;
        String startDate = "01-" + CountUsage.getMonth(date) + '-' + year ;
        String endDate = "01-" + CountUsage.getMonth(nextMonth) + '-' + nextYear ;

        String[] evtAttMap = UsageXML.evtAttMap;
        String attForEvent = CountUsage.getAttForEvent(eventName);
    

        String [][] usageArr;
        int countNow = -1;
        int currentCount = 0;
        
        //Check if there has been an entry already in the CompanyUsageDetails table for
        // the current month for this usage type
        //currentCount has the count obtained for that month
        try {
			// Range is from the first of this month to the first of next; with several rows only
			// the last row's count is kept.
			usageArr = QueryExec.getUsageCountForMonth(context, cmpId, usageName,
					context.getDateContext().parseJava2DBDate(startDate),
					context.getDateContext().parseJava2DBDate(endDate));

			if (usageArr != null) {
				for (int j = 0; j < usageArr.length; j++) {
					// Column 3 is read as the count; a non-numeric value ends the method without
					// storing.
					currentCount = (new Integer(usageArr[j][3])).intValue();
				}
			}
        } catch(Exception e) {
           
           return ;
        }
        

        // a current month count exists
        if (currentCount > 0) {
            
            // An attribute that is neither increment nor decrement leaves countNow at -1, and -1
            // is written as the count.
            countNow = -1;
            String attForCurrentEvent = CountUsage.getAttForEvent(eventName);
            
            
            if (attForCurrentEvent.equalsIgnoreCase("increment")) {
                countNow = currentCount + 1;
            }
                                                                
            else if (attForCurrentEvent.equalsIgnoreCase("decrement")) {
                countNow = currentCount - 1;
            }                                                    
             try {
            QueryExec.updateUsageCountForMonth(context, countNow, cmpId, usageName,
					context.getDateContext().parseJava2DBDate(startDate),
					context.getDateContext().parseJava2DBDate(endDate));
             } catch (Exception e) {
                 return;
             }

        //could not find an entry for the current month
        }
            else {
                    
                // With no row this month, only incrementing events create one; a decrement is
                // dropped.
                if (attForEvent.equalsIgnoreCase("increment")) {
                
                        
                    try {

										usageArr = QueryExec.getUsageCountForMonth(context, cmpId,
												usageName, context.getDateContext()
														.parseJava2DBDate(
																prevStartDate),
												context.getDateContext()
														.parseJava2DBDate(
																startDate));
						
										if (usageArr != null) {
											for (int j = 0; j < usageArr.length; j++) {
												currentCount = (new Integer(usageArr[j][3]))
														.intValue();
											}
										}
                    } catch(Exception e) {
                        return ;
                    }

                    //set count to 1 if it a reset type
                    int countToInsert = -1;
                    // Reset usage types start each month at 1; others carry last month's count
                    // forward plus one, so 7 last month becomes 8.
                    if (UsageXML.resetArray[usageIndex]) {
                        countToInsert = 1;
                    } else {
                        countToInsert = currentCount+1;
                    }
                    try {
                       
			// Stamped with the current time, so the row falls in this month's range for the next
			// lookup.
			GenUcpUcpUsageDetailTable.insert(context, new GenUcpUcpUsageDetail(cmpId, usageName, new java.util.Date(), countToInsert));
                    } catch(Exception e) {
                        return;
                    }
                    
                }
            }
        }
    

   
    
}
