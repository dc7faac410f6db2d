/*
 * Moves a set of entries out of one step of a collaboration area within a single transaction.
 * processEntries stamps the exit value on every entry in the set and checks that the last entry
 * iterated still has a row for this area and step. It then posts a LeaveStepEvent to the workflow
 * manager and commits. Any exception rolls everything back and marks the run unsuccessful.
 */
package cyvalor.common;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenCtgEprEntryProcessorRun;
import austin.gendb.GenWflCaeCollAreaEntryTable;
import austin.logger.Logger;

import java.util.Iterator;

import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntrySet;
import cyvalor.interfaces.IWorkEntryList;

import calrenor.common.events.LeaveStepEvent;
import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;

/**
 * Moves entries in a step to next
 */
public class MoveToNxStepEntryProcessor extends AbstractEntryProcessor {
    
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/cyvalor/common/MoveToNxStepEntryProcessor.java#9 $";
    
    private static final String cvsTagName = "$Name:  $";

    private static Logger logger =
        Logger.getLogger(MoveToNxStepEntryProcessor.class.getName());
    
	private IEntrySet _entrySet;
	private IStepAtPath _stepAtPath;
	private ICollaborationArea _colArea;
	private String _exitValue;
	private String _comment;
	
    /**
     * The name is built from the collaboration area rather than from the work list container.
     */
    public String getRunnableName() {
        return new StringBuffer("MoveToNxStepEntryProcessor for [")
            .append(_colArea.getName())
            .append("] @ ")
            .append(System.currentTimeMillis())
            .toString();
    }

    public String getType() {
        return "WFL_MOVE";
    }

    /**
     * @param sync	value is discarded, this is a transactional eprun
     */
    public boolean processEntries(
        EntryProcessingLogger logger,
        GenCtgEprEntryProcessorRun run,
        boolean sync) {

        try {
            _ctx.getDBContext().useTransaction();

			// After the loop, entry holds the last entry the iterator returned. With an empty set
			// it stays null, so entry.getId() throws and the catch block rolls back.
			IEntry entry = null;
			for( Iterator iter = _entrySet.getIterator(); iter.hasNext(); ){
				entry = (IEntry)iter.next();
				entry.setExitValue(_exitValue);
			}
			
			// The last entry must still be at this step of the collaboration area
			int iCaId = _colArea.getId();
			int iStepAtPathId = _stepAtPath.getId();
			int iEntryId = entry.getId();
			// A null lookup means the last entry has no row for this area and step, so the run
			// throws and the exit values set above are rolled back.
			if(GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryId(
				_ctx,
				_ctx.getCompanyId(),
				iCaId,
				iStepAtPathId,
				iEntryId) == null) {
				throw new AustinException( new StringBuffer("No entry found in CAE for iCaId=")
					.append(iCaId)
					.append(", iStepAtPathId=")
					.append(iStepAtPathId)
					.append(", iEntryId=")
					.append(iEntryId).toString());
			}
            
            // We add a LeaveStep Event to the ColArea 
        	LeaveStepEvent event = new LeaveStepEvent(_ctx, _colArea, _entrySet, _comment, _stepAtPath);
	    // The event carries the whole set, the comment and the step, and it is posted before the
	    // commit, so an exception here also rolls back the exit values.
	    _ctx.getWorkflowMgr().postEvent(event);
			
			
	        // The processed count is the size of the entry set, not the list range given to the
	        // constructor.
	        _processed = _entrySet.getSize();
            _ctx.getDBContext().commit();

        } catch (Exception e) {
            _lastRunSuccessful = false;
            MoveToNxStepEntryProcessor.logger.error("Error occured in entryprocessor run", e);
            _ctx.getDBContext().rollback();
        } finally {
            if (logger != null)
                logger.close();
        }
        return _lastRunSuccessful;
    }

    /**
     * @param start inclusive 
     * @param end exclusive
     */
    public MoveToNxStepEntryProcessor(
        AustinContext ctx,
        ICollaborationArea colArea,
		IStepAtPath stepAtPath,
		IEntrySet entrySet,
        IWorkEntryList list,
        int start,
        int end,
		String exitValue,
		String comment)
        throws AustinException {
        // The list, start and end only reach the superclass; processEntries itself works from the
        // entry set.
        super(ctx, list, start, end, null);
		_colArea = colArea;
        _exitValue = exitValue;
        _stepAtPath = stepAtPath;
        _comment = comment;
		_entrySet = entrySet;
    }
}
