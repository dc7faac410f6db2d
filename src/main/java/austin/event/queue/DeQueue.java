package austin.event.queue;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.error.AustinException;
import austin.event.Event;
import austin.event.EventXML;
import austin.gendb.GenEvtQueQueueTable;
import austin.util.Checks;

import java.util.Date;
import java.util.StringTokenizer;

public class DeQueue {

    private static final String cvsHeader;

    private static final String cvsTagName;

    static {
        cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/event/queue/DeQueue.java#9 $";

        cvsTagName = "$Name:  $";
    }

    /**
     * return the top event descriptor from the database.
     */
    public static Event getTop(AustinContext context) throws AustinException {
    	  // Reads at most one queued row; null or no rows means the queue is empty.
    	  String packedResults[][] = QueryExec.evtGetSingleRow(context);
      if ((packedResults == null) || (packedResults.length == 0)){
         return null;
      }
      int id,eventId, cmpId, userId;
      String name, params;
      String message;
      int i=0;
      id = Integer.parseInt(packedResults[i][0]);
      userId = (Checks.checkUserId(packedResults[i][1]));
      cmpId = Integer.parseInt(packedResults[i][2]);
      name = packedResults[i][3];
      Date timeStamp = context.getDateContext().dateFromDB(packedResults[i][4]);
      message = packedResults[i][5];
      // A null parameter column is treated as an empty list so no values are read.
      params = packedResults[i][6]==null?"":packedResults[i][6];
      
      // The event name from the row selects the index into EventXML's name/type tables.
      eventId = EventXML.getEventId(name);
  
      Event event = new Event(id, eventId, message, userId, cmpId, timeStamp);

        // Values are pipe-separated; each value pairs with three name/type tokens, taken in the
        // order name, type, then the fourth field.
        String[] values = params.length() == 0 ? new String[0] : params.split("\\|");
        StringTokenizer stringTokenizerNameType =
                new StringTokenizer(EventXML.eventParamNameType[eventId], "|");
        // Extra values beyond the declared parameters end the loop through the exception rather
        // than failing the read.
        try {
            for (int v = 0; v < values.length; v++) {
                event.addParam(stringTokenizerNameType.nextToken(), stringTokenizerNameType
                        .nextToken(), values[v], stringTokenizerNameType
                        .nextToken());
            }
        } catch (Exception e) {
            // running out of name/type tokens ends the parameter list
        }

        // add the queue's company id if the event has no cmpid param
        if (event.containsName("cmpid") == false) {
            // Auditors and handlers can then always read a cmpid parameter.
            event.addParam("cmpid", "int", "" + cmpId, Boolean.FALSE.toString());
        }

        return event;
    }

    /**
     * delete the event with that ID from the database queue.
     */
    public static void deleteById(AustinContext context, Event event) throws AustinException {
        // A null event is ignored, so the result of getTop can be passed straight in.
        if (event != null) {
            GenEvtQueQueueTable.delById(context, event._db_id);
        }
    }

    public static class UnitTest01 {
        public static void main(String args[]) {
        }
    }
}
