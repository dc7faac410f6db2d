package calrenor.common.steps;

import austin.context.AustinContext;
import austin.enum_.gen.WorkflowStepExitValueEnum;
import austin.error.AustinException;
import austin.gendb.GenWflCaeCollAreaEntry;
import austin.gendb.GenWflCaeCollAreaEntryTable;

import java.util.ArrayList;
import java.util.Iterator;

import cyvalor.common.AbstractEntrySet;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntrySet;

import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;
import calrenor.interfaces.IWorkflow;
import calrenor.interfaces.IWorkflowEvent;

/**
 * Holds an entry back until it has arrived over every incoming edge, counted per distinct source
 * step. Entries carrying the fixit exit value pass through at once.
 */
public class MergeStep extends AutomatedStep {

    /** CVS Details */
    private static final String cvsHeader  = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/calrenor/common/steps/MergeStep.java#10 $";
    private static final String cvsTagName = "$Name:  $";


    /**
	 * This method shall return the number of distinct steps 
	 * that would have come to this merge step based on the graph definition
	 *
	 * @return the mergecount, or -1 if it could not be determined
	 */
	private final int getNumberOfStepsForMerge() {

		// Counts distinct source steps with an edge into this step, so two edges from the same
		// step count once. Only numeric ids are built into the SQL text.
		final String sql = new StringBuffer().append("\nSELECT DISTINCT WFG_CMP_ID, WFG_WFL_ID, WFG_SRC_STEP_ID \n FROM TWFL_WFG_WORKFLOW_GRAPH \n")
		                                     .append("WHERE WFG_CMP_ID = ").append(m_ctx.getCompanyId())
		                                     .append("\n  AND WFG_WFL_ID = ").append(this.getWorkflow().getId())
		                                     .append("\n  AND WFG_DST_STEP_ID = ").append(this.getId())
		                                     .toString();

		try {

		    final String[][] rows = m_ctx.getDBContext().executeQuery(sql);
		    
		    // A null result and a failed query both give -1. In that case only fixit entries move
		    // out, unless a stored count itself reads -1.
		    if (rows == null) return -1;
		    else return rows.length;
		}
		catch (AustinException e) {
		    
		    e.printStackTrace();
		    return -1;
		}
	}

	/**
	 * Returns the entries that have arrived over all incoming paths of this merge step,
	 * or that carry a fixit exit value. Other entries are made available again and held back.
	 *
	 * @param event the IWorkflowEvent currently being processed
	 * @param entrySet the IEntrySet to perform step specific action on
	 * @param sourcePath the IStepAtPath on which the set has travelled from 'from step' to this step
	 * @return an entrySet to be used while traversing the workflow graph, a null value indicates
	 *         that there are no more entries left to be moved
	 * @throws AustinException indicates a workflow specific or unknown failure; a transaction
	 *                         started here is rolled back and the exception rethrown
	 */
	public IEntrySet getEntrySetForMoveOut(final IWorkflowEvent event,
	                                final IEntrySet entrySet,
	                                final IStepAtPath sourcePath) throws AustinException {

	    final ICollaborationArea ca = event.getCollaborationArea();

	    final int COMPANY_ID = m_ctx.getCompanyId();
	    final int CA_ID = ca.getId();

	    // Queried once per call, before any row lock is taken.
	    final int MERGE_COUNTER = getNumberOfStepsForMerge();
	    // get the path id
	    final int PATH_ID = sourcePath.getId();

	    IEntry CURRENT_ENTRY;
	    GenWflCaeCollAreaEntry collAreaEntries;

	    IEntrySet result = null;
	    
	    final ArrayList allEntryIds = new ArrayList();

	    // this step commits and rolls back only a transaction it started itself
	    boolean WE_HANDLE_TX = false;

	    try {

		    if (!m_ctx.getDBContext().inTransaction()) {
		
		        WE_HANDLE_TX = true;
		        m_ctx.getDBContext().useTransaction();
		    }

		    if (entrySet != null) {

			    for (Iterator iter = entrySet.getIterator(); iter.hasNext();) {
	
			    	boolean FIXIT = false;
			    	
			        CURRENT_ENTRY = (IEntry) iter.next();
			        
			        final String exitValue = CURRENT_ENTRY.getExitValue();
			        
			        if (exitValue != null && exitValue.equals(WorkflowStepExitValueEnum.FIXIT_ENUM.db)) {
			        	FIXIT = true;
			        }
			        
			        final int ENTRY_ID = CURRENT_ENTRY.getId();
			
			        // lock the entry data row in collab area to ensure that only one
			        // thread operates on the data
			        collAreaEntries = GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryIdForUpdate(m_ctx, COMPANY_ID, CA_ID, PATH_ID, ENTRY_ID);
			
		        	// The row data holds the arrival count as a decimal string. A non-numeric
		        	// value throws NumberFormatException, which the catch below does not handle.
		        	int DATA = Integer.parseInt(collAreaEntries.getData());
		            logger.debug(new StringBuffer().append("Calling sourceStep.getEntrySetForMoveOut, thread=").append(Thread.currentThread().getName())
		            .append(", +evt=").append(event.hashCode()).append(", entrySet=").append(entrySet.hashCode()).append(", entry=").append(CURRENT_ENTRY.hashCode())
		            .append(", mergeCounter=").append(MERGE_COUNTER).append(", count=").append(DATA).toString());
		
		            // E.g. with three source steps an entry waits until its count reads 3, then
		            // moves out and has its count reset to 0.
		            if (DATA != MERGE_COUNTER && !FIXIT) {
		
		                // not all incoming paths have arrived yet: mark the collaboration
		                // area entry as available again
		                collAreaEntries.setAvailable('Y');
		                // Only availability is written here; the stored count is left as it is.
		                GenWflCaeCollAreaEntryTable.updateAvailability(m_ctx, collAreaEntries);
		
		                if (WE_HANDLE_TX) {
		
		                    m_ctx.getDBContext().commit();
		                }

		                // Open a fresh transaction so the next entry's row lock is taken in a
		                // transaction of its own.
		                if (WE_HANDLE_TX) m_ctx.getDBContext().useTransaction();
		            }
		            else {
		
		                allEntryIds.add(CURRENT_ENTRY);
		
		                // reset the merge count
		                collAreaEntries.setData("0");
		                // Resetting to 0 means any later arrival is counted from zero again.
		                GenWflCaeCollAreaEntryTable.updateData(m_ctx, collAreaEntries);
		
		                if (WE_HANDLE_TX) {
		
		                    m_ctx.getDBContext().commit();
		                }

		                if (WE_HANDLE_TX) m_ctx.getDBContext().useTransaction();
		            }
			    } // end of for
		    }
		
		    if (WE_HANDLE_TX) {
		
		        // Commits the transaction opened after the last entry, or the initial one when the
		        // set is null or empty.
		        m_ctx.getDBContext().commit();
		    }

	        if (allEntryIds.size() > 0) {
	        	
	        	 // If no entry passes, result stays null, signalling nothing is left to move.
	        	 result = AbstractEntrySet.getEntrySet(m_ctx, ca.getContainer(), (IEntry[]) allEntryIds.toArray(new IEntry[0]));
	        }
		    
		    return result;
	    }
	    catch (AustinException e) {

	    	// Only a transaction this step started is rolled back; a caller's transaction is left
	    	// to the caller.
	    	if (WE_HANDLE_TX) m_ctx.getDBContext().rollback();
		    throw e;
	    }
	}


    /**
     * Used to construct a step object of this type.  
     *
     * @param ctx the AustinContext within which step would be constructed
     * @param graph the IWorkflow to which this step belongs to
     * @param name by which this step would be represented in the graph
     * @throws AustinException if there was a problem creating this step
     */
    public MergeStep(final AustinContext ctx, final IWorkflow graph, final String name) throws AustinException {

        super(ctx, graph, name);
    }
}
