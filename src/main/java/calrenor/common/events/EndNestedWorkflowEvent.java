package calrenor.common.events;

import austin.context.AustinContext;
import austin.enum_.gen.ColAreaEventTypeEnum;
import austin.enum_.gen.WorkflowStepExitValueEnum;
import austin.error.AustinException;
import austin.gendb.GenWflCaeCollAreaEntry;
import austin.gendb.GenWflCaeCollAreaEntryTable;
import austin.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntrySet;

import calrenor.common.ColAreaHistory;
import calrenor.common.CollaborationArea;
import calrenor.common.WorkflowDeadline;
import calrenor.common.steps.FixitStep;
import calrenor.common.steps.NestedWorkflowStep;
import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;
import calrenor.interfaces.IWorkflowEvent;
import calrenor.interfaces.IWorkflowEventHandler;
import calrenor.interfaces.IWorkflowStep;

/**
 *
 * EndNestedWorkflow event
 *
 *

event    prior step(s)     dest step(s)
1. EndNesdWorkflowEvt(col area, multi) multi(per path)  multi (per path)

this event is similar to the EnterStepsEvent it extends (which entries use, and which steps they are entering)

*/
public class EndNestedWorkflowEvent extends EnterStepsEvent
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/calrenor/common/events/EndNestedWorkflowEvent.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	/**
	*
	* @return - this event, which handles itself
	*/
    public IWorkflowEventHandler getHandler()
	{
		return this;
	}
	/**
	*
	* @param event
	* @throws Throwable
	*/
	public void handleEvent(IWorkflowEvent event) throws Throwable
	{
		// The cast fails with ClassCastException if the event is not an EndNestedWorkflowEvent.
		staticEventHandler( (EndNestedWorkflowEvent) event);

	}

	/**
	*
	* @param  event - EndNestedWorkflowEvent Object
	*
	* @throws Throwable
	*/
	public static void staticEventHandler(EndNestedWorkflowEvent event) throws Throwable
	{
		AustinContext context         = event.getContext();
		int           companyId       = context.getCompanyId();
		ICollaborationArea collArea   = event.getCollaborationArea();
		int colAreaId                 = collArea.getId();
		IEntrySet         entrySet    = event.getEntrySet();

		IStepAtPath       priStepAtPath = event.getSourceStepAtPath();
		// With no prior step, the default path id is used, and the per-entry delete below is
		// skipped.
		int               priStepPathId = (priStepAtPath != null) ? priStepAtPath.getId() : Checks.PATH_ID_DEFAULT_VALUE;
		IStepAtPath[]     destStepsAtPaths = event.getDestinationStepsAtPaths();
		if( destStepsAtPaths == null)
			throw new AustinException("destinationStepsAtPaths unexpectedly null");

		int entryIds[] = entrySet.getIdSource().getIds();
		String entryIdStrs[] = new String[entrySet.getSize()];
		StringBuffer loopErrMsg = new StringBuffer();
		int pathNum = 0;
		int i = 0;

		boolean inTransaction = true;
		try
		{
			// After this block inTransaction is true whether or not the caller already had a
			// transaction open, so every commit/useTransaction pair below runs.
			inTransaction = context.getDBContext().inTransaction();
			if( !inTransaction)//Make sure to use only one transaction
			{
				inTransaction = true;
				context.getDBContext().useTransaction();
			}
			// Each destination path is handled with a commit after each unit of work. A failure
			// rolls back only the work since the last commit, and earlier paths and entries stay
			// written.
			for( IStepAtPath destStepAtPath: destStepsAtPaths)//Loop over each dest step being set up:  most often this is a one item loop;  just for multipath steps is it multi
			{

				// Only the first destination path removes the prior path's rows. Later paths keep
				// inserting and releasing their own rows without deleting again.
				boolean priStepNullOrFirstPath = true;
				if(pathNum != 0)
					priStepNullOrFirstPath = false;

				//Process event for each dest step:
				// -- log the event in the coll area history
				// -- insert coll area entry rows for the dest path where missing, with the effective deadline
				// -- delete coll area entry rows for the pri path (first dest path only)
				// -- mark the dest path rows as available
				// -- post a leave event when the dest step is a nested workflow step
				LeaveStepEvent leaveStepEvent = null;
				IWorkflowStep destStep = destStepAtPath.getStep();
				WorkflowDeadline.StepAtPathIdAndDate effDeadlines = WorkflowDeadline.effectiveDeadline(context, collArea, destStepAtPath);

				IStepAtPath nestedLeaveStepsAtPaths[] = null;

				EndNestedWorkflowEvent logEvent = null;
				// With two or fewer destination paths, each path is logged as a separate event
				// holding just that destination. With more, the whole event is logged again on
				// each pass of the loop.
				if( 2 >= destStepsAtPaths.length)//log this path separately
				{
					logEvent = new EndNestedWorkflowEvent(context, collArea, entrySet,
														 "", priStepAtPath, new IStepAtPath[]{destStepAtPath});
					logger.debug("EndNestedWorkflowEvent generates exploded event for logging = "+logEvent);
				}
				else//log the whole event
				{
					logEvent = event;
					logger.debug("EndNestedWorkflowEvent = "+logEvent);
				}
				ColAreaHistory.logColAreaEntryEvent( logEvent);
				// Commit the history record on its own, so it persists even if the entry updates
				// for this path fail and get rolled back.
				if( inTransaction)
					context.getDBContext().commit();
				if( inTransaction)
					context.getDBContext().useTransaction();

				GenWflCaeCollAreaEntry destCaeEntry = null;
				for(i = 0; i < entryIds.length; i++)
				{
					int curEntryId = entryIds[i];
					entryIdStrs[i] = ""+curEntryId;

					destCaeEntry = GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryIdForUpdate( context, companyId, colAreaId,
																								   destStepAtPath.getPathDb().getId(), curEntryId);

					if( destCaeEntry != null)
					{
						// An existing destination row keeps its data and deadline untouched.
						destCaeEntry.getData();
						//Note: we do not reset the data here in case the user has modified it while doing the step
					}
					else
					{
						final String data = CollaborationArea.caeRowInitialData( destStep);
						// New rows start unavailable ('N'). The availability loop below flips them
						// to 'Y' once every entry for this path is in place. Without a computed
						// deadline, the row gets the default path id and a null date.
						GenWflCaeCollAreaEntry insDestCaeEntry = new GenWflCaeCollAreaEntry( companyId, colAreaId, curEntryId, destStepAtPath.getPathDb().getId(),
        		                                                         effDeadlines == null ? Checks.PATH_ID_DEFAULT_VALUE : effDeadlines.getId(), // id
                                				                                              effDeadlines == null ? null : effDeadlines.getDate(),  //effDeadline(returned)
																									  data, 'N');    //initial data, availability
						GenWflCaeCollAreaEntryTable.insert( context, insDestCaeEntry);
					}

					// remove the coll area entries for source step/path
					if( (priStepAtPath != null) && priStepNullOrFirstPath )//cases when pri step/path spec'd
					{
						GenWflCaeCollAreaEntryTable.delByCaStepPathIdEntryId( context, companyId, collArea.getId(), priStepPathId, curEntryId);
					}

					// Commit per entry, so a later entry's failure does not undo entries already
					// moved.
					if( inTransaction)
						context.getDBContext().commit();
					if( inTransaction)
						context.getDBContext().useTransaction();
				}

				if( destStep instanceof NestedWorkflowStep)//To mark entries as done
				{
					// This sets the DONE exit value on the whole entry set, not just on this path.
					// Only a NestedWorkflowStep destination builds a leave event.
					entrySet.setExitValues( WorkflowStepExitValueEnum.DONE_ENUM.db);
					leaveStepEvent = new LeaveStepEvent( context, collArea, entrySet, "", destStepAtPath);
					leaveStepEvent.setPriorStepAtPath( priStepAtPath);
					logger.debug("EndNestedWorkflowEvent for NestedWorkflowStep, leave evt= "+ leaveStepEvent);
				}
				else if( (destStep instanceof FixitStep) &&
				         (1 < destStepAtPath.pathDepth()))
				{
					// logic to handle a FixitStep in the nested case is not written, so throw error
					throw new AustinException("Unexpected (destStep instanceof FixitStep) && (1 < destStepAtPath.pathDepth()), destStep="+destStepAtPath.getPath());
				}
				// Every entry must have a row for the destination by now. A missing row aborts the
				// event, and the rollback covers only the uncommitted part.
				for(i = 0; i < entryIds.length; i++)
				{
					int curEntryId = entryIds[i];
					GenWflCaeCollAreaEntry priCaeEntry = GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryIdForUpdate( context, companyId, colAreaId,
																								   destStepAtPath.getId(), curEntryId);
					// the coll entry row is expected to exist; throw if it is missing

					if( priCaeEntry != null)
					{
						priCaeEntry.setAvailable('Y');
						GenWflCaeCollAreaEntryTable.updateAvailability( context, priCaeEntry);
					}
					else
						throw new AustinException("EndNestedWorkflowEvent got null caeEntry for path="+destStepAtPath.getPath()+" (id="+destStepAtPath.getId()+"), entryId="+curEntryId);

					if( inTransaction)
						context.getDBContext().commit();
					if( inTransaction)
						context.getDBContext().useTransaction();
				}

				// The leave event is posted only after all entries on this path are marked
				// available.
				if( leaveStepEvent != null)
					context.getWorkflowMgr().postEvent( leaveStepEvent);

				pathNum++;
			}
			if( inTransaction)
				context.getDBContext().commit();

			// Entries are notified only after the final commit, so listeners see the committed
			// state.
			Iterator entryIterator = entrySet.getIterator();
			while( entryIterator.hasNext())
			{
				((IEntry) entryIterator.next()).notifyEnteredStep();
			}
		}
		catch( Throwable e)
		{
			// Roll back the uncommitted work and rethrow the original Throwable unchanged.
			if( inTransaction)
				context.getDBContext().rollback();
			throw e;
		}
	}

    /**
	*  Adds the prior step and comment to the history attributes.
	*
	* @return the path text of the first dest step
	*/
	public String tweakAttributesForLogging(HashMap collAreaHistoryAttrs) throws AustinException
	{
		String destPathForDetailsPath;
		IStepAtPath stepAtPath = getSourceStepAtPath();
		IStepAtPath[] destStepsAtPaths = getDestinationStepsAtPaths();
		if( destStepsAtPaths == null)
			throw new AustinException("destinationStepsAtPaths unexpectedly null");

		// PRIOR_STEP and COMMENT are recorded only when a prior step exists. An empty comment is
		// not recorded.
		if( stepAtPath != null)
		{

			ArrayList transitionStepPath = new ArrayList();
			transitionStepPath.add( stepAtPath.getPathAsText());
			collAreaHistoryAttrs.put( "PRIOR_STEP", transitionStepPath);

            String comment = getComment();
			if( comment.length() > 0)
			{
				ArrayList commentList = new ArrayList();
				commentList.add( comment);
				collAreaHistoryAttrs.put( "COMMENT", commentList);
			}
		}

		// This needs at least one destination. An empty array throws
		// ArrayIndexOutOfBoundsException here.
		destPathForDetailsPath = destStepsAtPaths[0].getPathAsText();

		return destPathForDetailsPath;
	}

	/**
	*
	* @param context - AustinContext Object
	* @param collArea - ICollaborationArea
	* @param entrySet - IEntrySet - entry set
	* @param comment - String
	* @param priStepAtPath - prior step at path
	* @param destStepsAtPaths - IStepAtPath[] Object list
	*/
	public EndNestedWorkflowEvent( AustinContext context, ICollaborationArea collArea,
						    IEntrySet entrySet, String comment,
							IStepAtPath priStepAtPath, IStepAtPath[] destStepsAtPaths)
	{
		super(context, collArea, entrySet, comment, priStepAtPath, destStepsAtPaths);

		// This replaces the event type set by EnterStepsEvent, so history records it as an
		// end-nested-workflow event.
		super.setEventType(ColAreaEventTypeEnum.ENDNESTEDWORKFLOW_ENUM);
	}
}
