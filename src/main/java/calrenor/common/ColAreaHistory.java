/*
 * Writes and reads history rows for collaboration-area entries in the GenWflCehCollEntryHistory
 * table. When driven by a workflow event, the code works out the step path text and hands it to
 * the per-entry overload, which writes one row for each entry in the event's entry set. A separate
 * overload writes one row from values the caller passes in, inside its own transaction. The read
 * methods filter by entry, step, date range or id, take the company id from the context, and
 * return the rows as a HashMap through ScriptUtils.
 */
package calrenor.common;

import austin.context.AustinContext;
import austin.db.IQuery;
import austin.db.QueryXML;
import austin.enum_.gen.ColAreaEventTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenWflCehCollEntryHistory;
import austin.gendb.GenWflCehCollEntryHistoryTable;
import austin.interpreter.util.ScriptUtils;
import austin.logger.Logger;
import austin.util.common.Attributes;
import austin.util.interfaces.IAttributes;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntrySet;

import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;
import calrenor.interfaces.IWorkflowEvent;

public class ColAreaHistory {

    private static Logger logger = Logger.getLogger(ColAreaHistory.class.getName());


    public static void logColAreaEntryEvent(IWorkflowEvent event) throws AustinException {
 
        // get the things we need in this method
        AustinContext context = event.getContext();
        ICollaborationArea ca = event.getCollaborationArea();
        IEntrySet entrySet = event.getEntrySet();
        ColAreaEventTypeEnum eventtype = event.getEventType();
        IStepAtPath sap = event.getSourceStepAtPath();
        // When the event has no source step, the literal text "null" is stored as the path, unless
        // the tweak call below supplies a path.
        String path_full = (sap != null) ? sap.getPathAsText() : "null";
        HashMap attributes = event.getAttributesForLogging();
        // A non-null return from tweakAttributesForLogging replaces the source-step path. A null
        // return keeps it.
        String tweaked_path = event.tweakAttributesForLogging(attributes);

        if(tweaked_path != null) {
            path_full = tweaked_path;
        }
        
        // The same attributes map, after the tweak call, goes to the per-entry overload, which may
        // override the path again for each entry.
        logColAreaEntryEvent(event, path_full, attributes);

    }
    
    /**
     * Writes exactly one row from explicit values, with no event needed. The sequence fetch,
     * insert and commit run after useTransaction. On an AustinException, the stack trace is
     * printed and the transaction rolled back, and the exception is not rethrown to the caller.
     */
    public static void logColAreaEntryEvent(AustinContext context,
            ColAreaEventTypeEnum eventtype, String primaryKey, String caName, String workflowName,
            String pathName, HashMap attributes) throws AustinException {
        
        try {
            int companyId = context.getCompanyId();
            Date now = new Date(System.currentTimeMillis());
            String userId = context.getSecurityContext().getUsername();

            IAttributes attrs = new Attributes();
            attrs.setAll(attributes);
            // The whole attribute map is stored as one flattened string column.
            String attributesFlattened = attrs.flatten();

            context.getDBContext().useTransaction();

            int newSequence = GenWflCehCollEntryHistoryTable.getSequence(context);

            GenWflCehCollEntryHistory colHistObj = new GenWflCehCollEntryHistory(companyId, newSequence, 
                    now, primaryKey, caName, workflowName, userId, pathName, eventtype.db,
                    attributesFlattened);
                    
            GenWflCehCollEntryHistoryTable.insertAll(context, colHistObj);

            context.getDBContext().commit();
        } catch (AustinException ce) {
            ce.printStackTrace();
            context.getDBContext().rollback();
        }
    }
    
    /**
     * Writes one row per entry, and every row shares the same timestamp, user, CA name and
     * workflow name. This overload starts no transaction and does not commit.
     */
    public static void logColAreaEntryEvent(IWorkflowEvent event, String path,
            HashMap HashMap) throws AustinException {

        // get the things we need in this method
        AustinContext context = event.getContext();
        ICollaborationArea ca = event.getCollaborationArea();
        IEntrySet entrySet = event.getEntrySet();
        ColAreaEventTypeEnum eventtype = event.getEventType();

        int companyId = context.getCompanyId();
        Date now = new Date(System.currentTimeMillis());
        String caName = ca.getName();
        String workflowName = ca.getWorkflow().getName();
        String userId = context.getSecurityContext().getUsername();

        // entryIdx pairs each entry with a sequence in iteration order. The iterator must yield no
        // more than getSize() entries, or sequences[entryIdx] goes out of bounds.
        int entryIdx = 0;

        // get a new sequence ID for every entry coming through
        int[] sequences = new int[entrySet.getSize()];
        // All sequence numbers are fetched before any insert. For a set of three entries, there
        // are three getSequence calls, and the rows then take sequences[0], [1] and [2] in
        // iteration order. An empty set gives a zero-length array and writes nothing.
        for(int seqIdx = 0; seqIdx < sequences.length; seqIdx++) {
            sequences[seqIdx] = GenWflCehCollEntryHistoryTable.getSequence(context);
        }

        // loop through the entries in the set and add an OBJ to the data store
        Iterator entryIter = entrySet.getIterator();
        while(entryIter.hasNext()) {
            IEntry entry = (IEntry)entryIter.next();
            // tweakAttributesForLogging may supply a step path for this entry
            String step_path = null;
            // A non-null return overrides the caller's path for this entry only. A null return
            // falls back to path.
            String tweaked_path = event.tweakAttributesForLogging(HashMap, entry);

            if(tweaked_path != null) {
                step_path = tweaked_path;
            } else {
                step_path = path;
            }

            IAttributes attrs = new Attributes();
            attrs.setAll(HashMap);
            // The map is flattened after this entry's tweak call, so each row records the map as
            // it stands at that point.
            String attributesFlattened = attrs.flatten();

            String entryKey = "";
            entryKey = entry.getPrimaryKey();

            GenWflCehCollEntryHistory colHistObj = new GenWflCehCollEntryHistory(companyId,
                    sequences[entryIdx], now, entryKey, caName, workflowName, userId,
                    step_path, eventtype.db, attributesFlattened);

            try {
                GenWflCehCollEntryHistoryTable.insertAll(context, colHistObj);
            } catch (AustinException coe) {
                // A failed insert is logged and the loop goes on to the next entry, so one bad row
                // does not stop the rest.
                logger.error("GenWflCehCollEntryHistoryTable.insertAll exception, " +
                        "obj=" + colHistObj + "\n" +
                        "    AustinException=" + coe);
            }

            // entryIdx is incremented even after a failed insert, so later entries still line up
            // with their own sequences.
            entryIdx++;
        }
    }
    
    
    // ************  History Get Methods  ***************

    public static HashMap getColAreaEntryHistory(AustinContext context,
            String caName, String workflowName, String entryName) throws AustinException {
    
        // The company id scopes every read to the current company.
        int companyId = context.getCompanyId();
        GenWflCehCollEntryHistory[] dataObjects = GenWflCehCollEntryHistoryTable.
                getByCaEntry(context, companyId, caName, workflowName, entryName);

        return ScriptUtils.buildHashMapFromArray(dataObjects);
    }    
    
    public static HashMap getColAreaStepHistory(AustinContext context,
            String caName, String workflowName, String stepName) throws AustinException {
    
        int companyId = context.getCompanyId();
        GenWflCehCollEntryHistory[] dataObjects = GenWflCehCollEntryHistoryTable.
                getByCaStep(context, companyId, caName, workflowName, stepName);

        return ScriptUtils.buildHashMapFromArray(dataObjects);
    }    

    /**
     * Unlike the entry and step reads, this one filters by CA name and a date window, with no
     * workflow name. Both dates are formatted as database date-time text and passed as string
     * parameters after caName. The company id is the only integer parameter.
     */
    public static HashMap getColAreaHistoryByDates(AustinContext context,
            String caName, Date beginDate, Date endDate) throws AustinException {

        GenWflCehCollEntryHistoryTable tableObj = new GenWflCehCollEntryHistoryTable();
        int[] qIntParms = {context.getCompanyId()};
        String[] qStrParms = {caName,
            context.getDateContext().formatJava4DBDateTime(beginDate),
            context.getDateContext().formatJava4DBDateTime(endDate)};
        String errMsg = "Failed to execute 'getByCaDates' on 'GenWflCehCollEntryHistory'.";

        IQuery query = context.getDBContext().newQuery(QueryXML.GET_CA_HISTORY_BY_DATES,
            qIntParms, qStrParms);
        query.setErrMsg(errMsg);
        // The cast relies on query.execute returning a GenWflCehCollEntryHistory array when given
        // this table object.
        GenWflCehCollEntryHistory[] dataObjects = (GenWflCehCollEntryHistory[])query.execute(tableObj);

        return ScriptUtils.buildHashMapFromArray(dataObjects);
    }    
    
    
    public static GenWflCehCollEntryHistory getById(
            AustinContext context, int Id) throws AustinException {

        int companyId = context.getCompanyId();
        
        // The id is looked up within the current company only.
        return GenWflCehCollEntryHistoryTable.getById(context, companyId, Id);
    }
    

    public static Date getColAreaHistoryTimestamp(GenWflCehCollEntryHistory colAreaHistObj) {

        return colAreaHistObj.getDate();
    }    
}
