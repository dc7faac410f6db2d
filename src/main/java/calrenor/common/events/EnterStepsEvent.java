package calrenor.common.events;

import austin.context.AustinContext;
import austin.enum_.gen.ColAreaEventTypeEnum;
import austin.enum_.gen.WorkflowStepExitValueEnum;
import austin.error.AustinException;
import austin.gendb.GenWflCaeCollAreaEntry;
import austin.gendb.GenWflCaeCollAreaEntryTable;
import austin.util.Checks;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import cyvalor.common.AbstractEntrySet;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntrySet;

import calrenor.common.ColAreaHistory;
import calrenor.common.CollaborationArea;
import calrenor.common.WorkflowDeadline;
import calrenor.common.steps.AbstractStep;
import calrenor.common.steps.AutomatedStep;
import calrenor.common.steps.FixitStep;
import calrenor.common.steps.MergeStep;
import calrenor.common.steps.NestedWorkflowStep;
import calrenor.common.steps.StepAtPath;
import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;
import calrenor.interfaces.IWorkflow;
import calrenor.interfaces.IWorkflowEvent;
import calrenor.interfaces.IWorkflowEventHandler;
import calrenor.interfaces.IWorkflowStep;

/**
 * An EnterStepsEvent moves a set of entries from a source step into one or
 * more destination steps.
 * <P>
 * For each destination step, in order:
 * <P>
 * (1) entries already present in the workflow's Fixit step are set aside and
 * made unique there;
 * <P>
 * (2) the remaining entries get their CAE row moved from the source step to the
 * destination step (the source row is only deleted for the first destination);
 * <P>
 * (3) if no entries remain, processing of this destination stops;
 * <P>
 * (4) otherwise the entry event is logged to the collaboration area history,
 * the step's IN() script is run, entry notifications are sent, nested workflow,
 * fixit, merge and automated steps get their special handling, and the entries
 * are made available at the destination.
 * <P>
 * For destinations after the first, a fresh clone of the original entry set is
 * used.
 */
public class EnterStepsEvent
    extends AbstractWorkflowEvent
    implements IWorkflowEventHandler
{
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/acmefix/src/java/calrenor/common/events/EnterStepsEvent.java#12 $";

    private static final String cvsTagName = "$Name:  $";

    /**
     * Return event handling code 
     * @return the handler for this event.
     */
    public IWorkflowEventHandler getHandler(
    ) {
        return this;
    }

    /**
     * Handle this event.
     * @param  ioEvent  this event.
     * @throws  Throwable  if necessary because another method chooses not to
     * catch a Throwable of its own rather than rethrowing it.
     */
    public void handleEvent(
        final IWorkflowEvent ioEvent
    ) throws Throwable {
        // The cast requires the handled event to be an EnterStepsEvent; any other type throws
        // ClassCastException.
        staticEventHandler((EnterStepsEvent) ioEvent);
    }
    
    

    /**
     * Wrapped by handleEvent(IWorkflowEvent) to avoid casting the parameter.
     * @param  ioEvent  this event.
     * @throws  Throwable  if necessary because another method chooses not to
     * catch a Throwable of its own rather than rethrowing it.
     */
    public static void staticEventHandler(
        final EnterStepsEvent ioEvent
    ) throws Throwable {
        final AustinContext lxContext = ioEvent.getContext();

        final IEntrySet lxCurrentEntries = ioEvent.getEntrySet();
        final ICollaborationArea lxCollaborationArea = ioEvent.getCollaborationArea();
        final IStepAtPath[] lxDestinationStepsAtPaths = ioEvent.getDestinationStepsAtPaths();

        // Null destinations are rejected before any transaction is started.
        if( lxDestinationStepsAtPaths == null )
        {
            throw new AustinException(
                "destinationStepsAtPaths unexpectedly null" 
            );
        }

        // map each entry id (as text) to the entry's primary key

        final HashMap lxUniqueIdSet = new HashMap( lxCurrentEntries.getSize() );

        for( final Iterator it = lxCurrentEntries.getIterator();
             it.hasNext(); )
        {
            final IEntry lxThisEntry = (IEntry) it.next();
            
            // The key is the id as text. Two entries with the same id collapse into one map slot,
            // and the later one's primary key wins.
            lxUniqueIdSet.put( ""+lxThisEntry.getId(), lxThisEntry.getPrimaryKey() );
        }
        
        boolean xb_localTran = false;

        try
        {
            // A new transaction is begun only when none is active.
            if( !lxContext.getDBContext().inTransaction() )
            {
                xb_localTran = true;

                lxContext.getDBContext().useTransaction();
            }

            // iterate through the different multiple destinations
            
            for( int k = 0; k < lxDestinationStepsAtPaths.length; ++k )
            {
                // processDestinationStep replaces the event's entry set with only the entries it
                // retained, so each later destination is rebuilt from the untouched original set.
                // Otherwise entries pruned at one destination would silently vanish from every
                // later one.
                if( k > 0 )
                {
                    // later destinations work on a fresh clone of the original entry set

                    ioEvent.setEntrySet(
                        AbstractEntrySet.cloneEntrySet(
                            lxContext,
                            lxCollaborationArea.getContainer(),
                            lxCurrentEntries.getIterator(),
                            false, true, true
                        )
                    );
                }
                
                // The same id map is passed to every destination; processDestinationStep does not
                // change it.
                processDestinationStep(
                    ioEvent, xb_localTran, k, lxUniqueIdSet
                );
            }

            if( xb_localTran )
            {
                // The commit happens before notifyEnteredStep, so entries are told they entered a
                // step only once all destinations' rows are durable. A failure in any destination
                // skips these notifications entirely.
                lxContext.getDBContext().commit();
            }
            
            // notify the original entries that they have entered a step
            
            for( final Iterator it = lxCurrentEntries.getIterator();
                 it.hasNext(); )
            {
                ( (IEntry) it.next() ).notifyEnteredStep();
            }
        }
        catch( Throwable xy_any )
        {
            if( xb_localTran )
            {
                lxContext.getDBContext().rollback();
            }

            // The original throwable is rethrown unchanged after the rollback, so callers see the
            // real cause.
            throw xy_any;
        }
    }



    /**
     * Determine if an entry is already present in the workflow's Fixit step.
     * @param   ioEvent  event under consideration.
     * @param   iEntry  the entry to check.
     * @return  true if the entry has a CAE row at the workflow's Fixit step.
     * @throws  AustinException  if the lookup fails.
     */
    public static boolean entryInFixit( final EnterStepsEvent ioEvent,
                                        final IEntry iEntry )
        throws AustinException
    {
        final AustinContext lxContext = ioEvent.getContext();
        
        final int xi_companyId = lxContext.getCompanyId();

        final ICollaborationArea lxCollaborationArea = ioEvent.getCollaborationArea();

        final int xi_caId = lxCollaborationArea.getId();
        
        final int xi_entryId = iEntry.getId(); 

        final IWorkflow lxCollaborationAreaWorkflow = lxCollaborationArea.getWorkflow();

        final IStepAtPath lxTopLevelFixitStep =
            StepAtPath.getWorkflowFixitStep(
                ioEvent.getContext(),
                lxCollaborationAreaWorkflow
            );
        
        GenWflCaeCollAreaEntry lxCheckCaeEntry = null;

        try 
        {
            // The lookup uses the id of the workflow's top-level Fixit step. A row there means the
            // entry is already in Fixit.
            lxCheckCaeEntry = 
                GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryId(
                    lxContext, xi_companyId, xi_caId,
                    lxTopLevelFixitStep.getId(), xi_entryId
                );
        }
        catch( final Throwable it_checkFixit )
        {
            // the rest of the code here is debugging output for an
            // unexpected exception during the lookup

            String lsThrowableStackTrace = null;

            // Each conversion below is guarded on its own, so a failing toString cannot hide the
            // original exception.
            try
            {
                lsThrowableStackTrace = 
                    StringUtils.getThrowableStackTrace( it_checkFixit );
            }
            catch( Throwable it_convertOnDebug )
            {
                lsThrowableStackTrace = it_checkFixit.toString();
            }
            
            String lsCollaborationArea = null;

            try 
            {
                lsCollaborationArea = lxCollaborationArea.toString();
            }
            catch( Throwable it_convertCA )
            {
                lsCollaborationArea = "COULD-NOT-GET-CA-STRING";
            }
            
            String lsLxCollaborationAreaWorkflow = null;

            try 
            {
                lsLxCollaborationAreaWorkflow = lxCollaborationAreaWorkflow.toString();
            }
            catch( Throwable it_convertCA )
            {
                lsLxCollaborationAreaWorkflow = "COULD-NOT-GET-WFL-STRING";
            }
            
            String lsLxTopLevelFixitStep = null;

            try 
            {
                lsLxTopLevelFixitStep = lxTopLevelFixitStep.toString();
            }
            catch( Throwable it_convertCA )
            {
                lsLxTopLevelFixitStep = "COULD-NOT-GET-TOPLEVELFIXITSTEP-STRING";
            }
            
            String lsIEntry = null;

            try 
            {
                lsIEntry = iEntry.toString();
            }
            catch( Throwable it_convertOnDebug )
            {
                lsIEntry = "COULD-NOT-GET-ENTRY-STRING";
            }

            logger.error(
                "\n\n\n" +
                "*** DEBUGGGING CODE DETECTED UNEXPECTED EXCEPTION AT LINE 160 OF EnterStepsEvent.java" + "\n\n" +
                "COLLABORATION AREA=" + lsCollaborationArea + "\n\n" +
                "WORKFLOW=" + lsLxCollaborationAreaWorkflow + "\n\n" +
                "TOP LEVEL FIXIT STEPATPATH=" + lsLxTopLevelFixitStep + "\n\n" +
                "ENTRY=" + lsIEntry + "\n\n" +
                "THE ACTUAL EXCEPTION=" + lsThrowableStackTrace + "\n" + "END OF THE ACTUAL EXCEPTION" + "\n\n\n" +
                "*** END OF UNEXPECTED EXCEPTION, IT WILL NOW BE RETHROWN WRAPPED INSIDE AN AUSTINEXCEPTION" + "\n\n\n"
            );

            // The failure is wrapped and rethrown after logging, so a failed lookup never counts
            // as "not in Fixit".
            throw new AustinException( it_checkFixit );
        }

        // END OF DEBUGGING CODE

        if( lxCheckCaeEntry == null )
        {
            return false;
        }
        else
        {
            return true;
        }
    }


    /**
     * Process one destinationStepAtPath component of this EnterStepsEvent.
     * Can be called once or iteratively for multiple destinations.
     * 
     * @param   ioEvent  base event.
     * @param   ti_commitsOwnTransaction  true if this code commits its own transactions.
     * @param   iDestIteration  0, 1, 2, ... ordinal of the destination.
     * @param   iUniqueIds  map of entry ids to entry primary keys.
     * @throws  AustinException  if necessary because another method chooses not to
     * catch a Throwable of its own.
     */
    public static void processDestinationStep( final EnterStepsEvent ioEvent,
                                               final boolean ti_commitsOwnTransaction,
                                               final int iDestIteration,
                                               final HashMap iUniqueIds )
        throws AustinException
    {
        final AustinContext lxContext = ioEvent.getContext();

        final int xi_companyId = lxContext.getCompanyId();

        final ICollaborationArea lxCollaborationArea = ioEvent.getCollaborationArea();

        final int xi_caId = lxCollaborationArea.getId();

        final IEntrySet lxCurrentEntries = ioEvent.getEntrySet();

        final IStepAtPath[] lxDestinationStepsAtPaths = ioEvent.getDestinationStepsAtPaths();

        final int xi_sourceStepAtPathId;
        
        final IStepAtPath lxSourceStepAtPath = ioEvent.getSourceStepAtPath();
        
        if( lxSourceStepAtPath != null )
        {
            xi_sourceStepAtPathId = lxSourceStepAtPath.getId();
        }
        else
        {
            // With no source step there is no source row to delete, and the default path id is
            // used instead.
            xi_sourceStepAtPathId = Checks.PATH_ID_DEFAULT_VALUE;
        }

        final boolean lb_isFirstTime;
        
        if( iDestIteration == 0 )
        {
            lb_isFirstTime = true;
        }
        else
        {
            lb_isFirstTime = false;
        }

        // iDestIteration must be a valid index into the destination array.
        final IStepAtPath lxDestinationStepAtPath = lxDestinationStepsAtPaths[ iDestIteration ];
        
        final IWorkflowStep lxDestinationStep = lxDestinationStepAtPath.getStep();

        // compute stepAtPathId and deadlineDate which, while different for
        // every different stepAtPath, will be the same for all entries within
        // a destinationStepAtPath
        
        final WorkflowDeadline.StepAtPathIdAndDate lxDeadlineInfo =
            WorkflowDeadline.effectiveDeadline(
                lxContext,
                lxCollaborationArea,
                lxDestinationStepAtPath
            );

        final ArrayList lxNonFixitEntries = new ArrayList();
        
        final ArrayList lxFixitEntries = new ArrayList();

        final ArrayList lxNonFixitUniqueIds = new ArrayList();
        
        for( final Iterator it = lxCurrentEntries.getIterator();
             it.hasNext(); )
        {
            final IEntry lxThisEntry = (IEntry) it.next();

            final int xi_thisEntryId = lxThisEntry.getId();

            final boolean lb_thisEntryInFixit;

            // The Fixit check is repeated for every destination. An entry that is in Fixit is
            // never moved, and it is not retained at any destination.
            lb_thisEntryInFixit = entryInFixit( ioEvent, lxThisEntry );

            if( lb_thisEntryInFixit == true )
            {
                lxFixitEntries.add( lxThisEntry );

                logger.debug(
                    "processDestinationStep finds Entry already in Fixit, entryId=" + xi_thisEntryId
                );
                
                continue;
            }

            // When this code owns its transactions, each entry's row move gets its own
            // transaction. A failure then leaves earlier entries of this destination already
            // committed.
            if( ti_commitsOwnTransaction )
            {
                lxContext.getDBContext().useTransaction();
            }
        
            final boolean lb_retainThisEntry =
                entryEnterStep(
                    xi_thisEntryId,
                    lxDeadlineInfo,
                    ioEvent,
                    ti_commitsOwnTransaction,
                    lxDestinationStepAtPath,
                    lb_isFirstTime
                );

            if( ti_commitsOwnTransaction )
            {
                lxContext.getDBContext().commit();
            }

            if( lb_retainThisEntry )
            {
                lxNonFixitEntries.add( lxThisEntry );

                lxNonFixitUniqueIds.add( "" + xi_thisEntryId );
                
                logger.debug(
                    "processDestinationStep retains entryId=" + xi_thisEntryId
                );
            }
            else
            {
                logger.debug(
                    "processDestinationStep rejects entryId=" + xi_thisEntryId
                );
            }
        }

        // Entries found in Fixit are gathered here and made unique at the workflow's top-level
        // Fixit step. This runs before the empty check, so it happens even when nothing else is
        // retained.
        if( lxFixitEntries.size() > 0 )
        {
            logger.debug(
                "processDestinationStep executues makeUnique on its fixitEntries"
            );
            
            AbstractStep.makeUnique(
                lxContext,
                lxCollaborationArea,
                AbstractEntrySet.getEntrySet(
                    lxContext,
                    lxCollaborationArea.getContainer(),
                    lxFixitEntries
                ),
                StepAtPath.getWorkflowFixitStep(
                    ioEvent.getContext(),
                    lxCollaborationArea.getWorkflow()
                )
            );
        }

        // If every entry was pruned, nothing below runs for this destination: no history row, IN()
        // script, notification, special step handling, availability or leave event.
        if( lxNonFixitEntries.size() == 0 )
        {
            logger.info(
                new StringBuffer(
            
                    "ABORT ENTERTEPSEVENT PROCESSING - " +
                    "processDestinationStep has pruned away entire entrySet\n" + 
                    "EVENT =" )
                    .append( ioEvent ).append( "\n" )
                    .append( "END ABORT ENTERSTEPSEVENT PROCESSING INFO" )
                    .toString()
            );
            
            return;
        }

        // build the set of retained entries

        final IEntrySet lxRetainedEntries =
            AbstractEntrySet.getEntrySet(
                lxContext,
                lxCollaborationArea.getContainer(),
                lxNonFixitEntries
                    
            );

        // if called to set iteration n of multiple destinations, set to only
        // the entries still unpruned. if just one destination, redundantly set
        // unpruned entry group to itself

        ioEvent.setEntrySet(
            lxRetainedEntries
        );
        
        // The ids are read from the retained set, so Fixit and rejected entries are never made
        // available below.
        final int[] llEntry_ids = lxRetainedEntries.getIdSource().getIds();

        final String[] llEntryUniqueIds = (String[]) lxNonFixitUniqueIds.toArray( new String[0] );

        // if multiple destinations, log history with an exploded event
        // that has only this destination
        
        final EnterStepsEvent lxExplodedEvent;
        
        // With two or more destinations, each history row records a single-destination event that
        // carries only this destination's retained entries. With one destination, the original
        // event is logged as is.
        if( lxDestinationStepsAtPaths.length >= 2 )
        {
            lxExplodedEvent =
                new EnterStepsEvent(
                    lxContext,
                    lxCollaborationArea,
                    lxRetainedEntries,
                    "",
                    lxSourceStepAtPath,
                    new IStepAtPath[] { lxDestinationStepAtPath }
                );
            
            logger.debug(
                "EnterStepsEvent generate exploded event, evt=" + lxExplodedEvent
            );
        }
        else
        {
            lxExplodedEvent = ioEvent;
        }

        ColAreaHistory.logColAreaEntryEvent( 
            lxExplodedEvent
        );
        
        // The history row is committed before the IN() script runs. A failing script is only
        // logged, so the history entry always stays.
        if( ti_commitsOwnTransaction )
        {
            lxContext.getDBContext().commit();
        }

        // run the step IN() script, if any; failures are only logged

        if( lxDestinationStepAtPath.getStep().getScriptPath() != null )
        {
            try
            {
                logger.debug(
                    "Running IN() script function for step full path=" + lxDestinationStepAtPath.getPathAsText()
                );        
            
                // Any Throwable from the script is caught and logged, and processing continues.
                // Step scripts therefore cannot stop entries from entering the step.
                ioEvent.runScriptFunction(
                    lxDestinationStepAtPath.getStep(), "IN", lxDestinationStepAtPath.getPathAsText()
                );
            }
            catch( final Throwable ti_any )
            {
                logger.error(
                    "*** ERROR IN WORKFLOW STEP SCRIPT - IN() ***" + "\n" +
                    "EXCEPTION=" + StringUtils.getThrowableStackTrace( ti_any ) + "\n" +
                    "EVENT =" + ioEvent + "\n" +
                    "*** END WORKFLOW STEP SCRIPT ERROR ***"
                );
            }
        }

        ( (AbstractStep) lxDestinationStep ).sendEmailNotification(
            lxDestinationStep.getEntryNotifications(),
            "into",
            lxCollaborationArea.getName(),
            llEntryUniqueIds,
            lxDestinationStepAtPath.getPathAsText()
        );

        // Special step handling runs while the destination rows are still unavailable ('N'). Any
        // leave event it builds is posted only after every row has been made available.
        final LeaveStepEvent lxLeaveStepEvent =
            handleStepEntrance(
                ioEvent, ti_commitsOwnTransaction, lxDestinationStepAtPath
            );
        
        // mark the retained entries' CAE rows available

        for( int k = 0; k < llEntry_ids.length; ++k )
        {
            final int xi_thisEntryId = llEntry_ids[ k ];

            if( ti_commitsOwnTransaction )
            {
                lxContext.getDBContext().useTransaction();
            }

            makeEntryAvailable(
                xi_thisEntryId,
                ioEvent,
                ti_commitsOwnTransaction,
                lxDestinationStepAtPath
            );

            if( ti_commitsOwnTransaction )
            {
                lxContext.getDBContext().commit();
            }
        }

        // send out possible leaveStepEvent after all CAE rows are available

        if( lxLeaveStepEvent != null )
        {
            // Posting is deferred to this point so the leave event never sees entries whose CAE
            // rows are still unavailable.
            lxContext.getWorkflowMgr().postEvent(
                lxLeaveStepEvent
            );
        }
    }

    
    /**
     * Handle the special cases of entering a destination step: nested
     * workflow, fixit, merge and automated steps.
     * @param   ioEvent  base event.
     * @param   ti_commitsOwnTransaction  true if this code commits its own transactions.
     * @param   iDestinationStepAtPath  destination being entered.
     * @return Leaving steps type event, if one needs to be posted, or null.
     * @throws  AustinException  if necessary because another method chooses not to
     * catch a Throwable of its own.
     */
    public static LeaveStepEvent handleStepEntrance(
        final EnterStepsEvent ioEvent,
        final boolean ti_commitsOwnTransaction,
        final IStepAtPath iDestinationStepAtPath
    ) throws AustinException {
        final AustinContext lxContext = ioEvent.getContext();

        final int xi_companyId = lxContext.getCompanyId();

        final ICollaborationArea lxCollaborationArea = ioEvent.getCollaborationArea();

        final int xi_caId = lxCollaborationArea.getId();

        final IEntrySet lxCurrentEntries = ioEvent.getEntrySet();

        final int[] llEntry_ids = lxCurrentEntries.getIdSource().getIds();
         
        final IStepAtPath lxSourceStepAtPath = ioEvent.getSourceStepAtPath();
        
        final int xi_sourceStepAtPathId;
        
        if( lxSourceStepAtPath != null )
        {
            xi_sourceStepAtPathId = lxSourceStepAtPath.getId();
        }
        else
        {
            xi_sourceStepAtPathId = Checks.PATH_ID_DEFAULT_VALUE;
        }

        final IWorkflowStep lxDestinationStep = iDestinationStepAtPath.getStep();

        LeaveStepEvent lxLeaveStepEvent = null;

        // for a nested workflow step, set the exit values of all the
        // entries to 'DONE' and generate a nested workflow event to
        // handle entry into the nested workflow step

        if( lxDestinationStep instanceof NestedWorkflowStep )
        {
            // Entries entering a nested workflow step get the DONE exit value before the nested
            // workflow begins.
            lxCurrentEntries.setExitValues( WorkflowStepExitValueEnum.DONE_ENUM.db );
                        
            lxLeaveStepEvent =
                new BeginNestedWorkflowEvent(
                    lxContext,
                    lxCollaborationArea,
                    lxCurrentEntries,
                    "",
                    iDestinationStepAtPath
                );
            
            // The begin event remembers the source step, which may be null when there is no
            // source.
            lxLeaveStepEvent.setPriorStepAtPath( lxSourceStepAtPath );
            
            logger.debug(
                "EnterStepsEvent destStep instanceof NestedWorkflowStep, generates event=" + lxLeaveStepEvent
            );
        }
        else
        {
            // A Fixit step is accepted only at the top level of the path, at depth 1. A deeper
            // Fixit destination is an error.
            if( ( lxDestinationStep instanceof FixitStep )
                && ( 1 < iDestinationStepAtPath.pathDepth() ) )
            {
                throw new AustinException(
                    "Unexpected (destStep instanceof FixitStep)" +
                    " && (1 < destStepAtPath.pathDepth()), destStep=" + iDestinationStepAtPath.getPath() );
            }
            else if( ( lxDestinationStep instanceof FixitStep )
                && ( 1 == iDestinationStepAtPath.pathDepth() ) )
            {
                AbstractStep.makeUnique(
                    lxContext,
                    lxCollaborationArea,
                    lxCurrentEntries,
                    iDestinationStepAtPath
                );
            }
            else if( lxDestinationStep instanceof MergeStep )
            {
                // The merge path id comes from getPathDb(), as in entryEnterStep where the row was
                // inserted.
                final int xi_stepAtPathId = iDestinationStepAtPath.getPathDb().getId();

                // increment the arrival count kept in each entry's CAE row data

                for( int k = 0; k < llEntry_ids.length; ++k )
                {
                    final int xi_thisEntryId = llEntry_ids[ k ];
                    
                    if( ti_commitsOwnTransaction )
                    {
                        lxContext.getDBContext().useTransaction();
                    }

                    // The row is locked for update so concurrent arrivals cannot lose an
                    // increment.
                    final GenWflCaeCollAreaEntry lxDestinationCaeRow =
                        GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryIdForUpdate(
                            lxContext,
                            xi_companyId,
                            xi_caId,
                            iDestinationStepAtPath.getId(), 
                            xi_thisEntryId
                        );
                    
                    if( lxDestinationCaeRow == null )
                    {
                        throw new AustinException(
                            "unexpected absence of CAE row for destStepAtPath=" + iDestinationStepAtPath.getPath() +
                            ", entryId=" + xi_thisEntryId
                        );
                    }

                    // The CAE row data of a merge step must hold an integer as text, or parseInt
                    // throws NumberFormatException. For example, data "2" becomes "3" after the
                    // third arrival.
                    final int xi_previousCount = 
                        Integer.parseInt( lxDestinationCaeRow.getData() );
                
                    lxDestinationCaeRow.setData( "" + ( xi_previousCount + 1 ) );

                    GenWflCaeCollAreaEntryTable.updateData(
                        lxContext, lxDestinationCaeRow
                    );
                    
                    if( ti_commitsOwnTransaction )
                    {
                        lxContext.getDBContext().commit();
                    }
                }
            }
        }

        // This test is separate from the chain above, and its event is assigned last. If a step
        // matched both the nested workflow and automated cases, the LeaveStepEvent would replace
        // the begin event.
        if( lxDestinationStep instanceof AutomatedStep )
        {
            final ArrayList lxExitValuesList = new ArrayList( lxDestinationStep.getExitValues() );
            
            lxLeaveStepEvent =
                new LeaveStepEvent(
                    lxContext,
                    lxCollaborationArea,
                    lxCurrentEntries,
                    "",
                    iDestinationStepAtPath
                );

            logger.debug(
                "EnterStepsEvent destStep instanceof AutomatedStep, generates event=" + lxLeaveStepEvent
            );                
        }
            
        // The result is null when the destination needs no follow-up event.
        return lxLeaveStepEvent;
    }


    /**
     * Make this entry available at the destination step by setting the
     * availability flag of its CAE row.
     * @param   iEntryId  entry for whom availability is now true.
     * @param   ioEvent  base event.
     * @param   ti_commitsOwnTransaction  true if this code commits its own transactions.
     * @param   iDestinationStepAtPath  destination being entered.
     * @throws  AustinException  if the entry has no CAE row at the destination.
     */
    public static void makeEntryAvailable(
        final int iEntryId,
        final EnterStepsEvent ioEvent,
        final boolean ti_commitsOwnTransaction,
        final IStepAtPath iDestinationStepAtPath
    ) throws AustinException {
        final AustinContext lxContext = ioEvent.getContext();

        final int xi_companyId = lxContext.getCompanyId();

        final ICollaborationArea lxCollaborationArea = ioEvent.getCollaborationArea();

        final int xi_caId = lxCollaborationArea.getId();

        final IEntrySet lxCurrentEntries = ioEvent.getEntrySet();

        final IStepAtPath lxSourceStepAtPath = ioEvent.getSourceStepAtPath();
        
        final int xi_sourceStepAtPathId;
        
        if( lxSourceStepAtPath != null )
        {
            xi_sourceStepAtPathId = lxSourceStepAtPath.getId();
        }
        else
        {
            xi_sourceStepAtPathId = Checks.PATH_ID_DEFAULT_VALUE;
        }

        final GenWflCaeCollAreaEntry lxDestinationCaeRow =
            GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryIdForUpdate(
                lxContext,
                xi_companyId,
                xi_caId,
                iDestinationStepAtPath.getId(), 
                iEntryId
            );
                    
        // A missing row means entryEnterStep did not create or find one at this destination, so it
        // is treated as an error rather than skipped.
        if( lxDestinationCaeRow == null )
        {
            throw new AustinException(
                "EnterStepsEvent got null caeEntry for path=" + iDestinationStepAtPath.getPath() +
                " (id=" + iDestinationStepAtPath.getId() + "), entryId=" + iEntryId
            );
        }

        // 'Y' marks the row available; entryEnterStep inserts new rows with 'N'.
        lxDestinationCaeRow.setAvailable(
            'Y'
        );

        GenWflCaeCollAreaEntryTable.updateAvailability(
            lxContext, lxDestinationCaeRow
        );
                    
        // When this code owns its transactions, the availability change is committed. A new
        // transaction is then opened, so the caller's following commit has one to close.
        if( ti_commitsOwnTransaction )
        {
            lxContext.getDBContext().commit();
        }
                    
        if( ti_commitsOwnTransaction )
        {
            lxContext.getDBContext().useTransaction();
        }
    }


    /**
     * Move an entry's CAE row from the source step to the destination step.
     * The source row is only deleted for the first destination; the
     * destination row is inserted, not yet available, unless it already exists.
     * @param   iEntryId  entry being moved.
     * @param   iDeadlineInfo  effective deadline at the destination, or null.
     * @param   ioEvent  base event.
     * @param   ti_commitsOwnTransaction  true if this code commits its own transactions.
     * @param   iDestinationStepAtPath  destination being entered.
     * @param   iDestStepIsFirstDestination  true for the first destination of the event.
     * @return whether to retain (true) or prune the entry from this step.
     * @throws  AustinException  if necessary because another method chooses not to
     * catch a Throwable of its own.
     */
    public static boolean entryEnterStep(
        final int iEntryId,
        final WorkflowDeadline.StepAtPathIdAndDate iDeadlineInfo,
        final EnterStepsEvent ioEvent,
        final boolean ti_commitsOwnTransaction,
        final IStepAtPath iDestinationStepAtPath,
        final boolean iDestStepIsFirstDestination
    ) throws AustinException {
        final AustinContext lxContext = ioEvent.getContext();

        final int xi_companyId = lxContext.getCompanyId();

        final ICollaborationArea lxCollaborationArea = ioEvent.getCollaborationArea();

        final int xi_caId = lxCollaborationArea.getId();

        final IEntrySet lxCurrentEntries = ioEvent.getEntrySet();

        final IStepAtPath lxSourceStepAtPath = ioEvent.getSourceStepAtPath();
        
        final int xi_sourceStepAtPathId;

        if( lxSourceStepAtPath != null )
        {
            xi_sourceStepAtPathId = lxSourceStepAtPath.getId();
        }
        else
        {
            xi_sourceStepAtPathId = Checks.PATH_ID_DEFAULT_VALUE;
        }

        // only the first destinationStepsAtPaths must delete its old place.
        
        if( lxSourceStepAtPath != null
         && iDestStepIsFirstDestination == true
         && lxSourceStepAtPath.getId() != iDestinationStepAtPath.getId() )
        {
            // (1) delete CAE row of this entry at sourceStepAtPath

            GenWflCaeCollAreaEntryTable.delByCaStepPathIdEntryId(
                lxContext,
                xi_companyId,
                lxCollaborationArea.getId(), 
                xi_sourceStepAtPathId,
                iEntryId
            );
        }
            
        // (2) insert CAE row of this entry at destinationStepAtPath,
        // unless one is already there
                     
        final GenWflCaeCollAreaEntry lxDestinationCaeRow =
            GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryIdForUpdate(
                lxContext,
                xi_companyId,
                xi_caId,
                iDestinationStepAtPath.getPathDb().getId(), 
                iEntryId
            );

        // An existing destination row is left untouched. Its deadline, data (such as a merge
        // arrival count) and availability are not reset.
        if( lxDestinationCaeRow == null )
        {
            final GenWflCaeCollAreaEntry lxCaeRow =
                new GenWflCaeCollAreaEntry(
                    xi_companyId,
                    xi_caId,  
                    iEntryId, 
                    iDestinationStepAtPath.getPathDb().getId(),  
                    iDeadlineInfo != null
                    ? iDeadlineInfo.getId()
                    : Checks.PATH_ID_DEFAULT_VALUE,
                    iDeadlineInfo != null
                    ? iDeadlineInfo.getDate()
                    : null,
                    CollaborationArea.caeRowInitialData(
                        iDestinationStepAtPath.getStep()
                    ), 
                    'N'
                );

            GenWflCaeCollAreaEntryTable.insert(
                lxContext, lxCaeRow
            );
        }

        // Always true here, so no entry is ever rejected at this point. Only the Fixit check
        // prunes entries.
        return true;
    }

    
    /**
     * Add the PRIOR_STEP and, if there is one, the COMMENT attribute to the
     * given map for logging.
     * @param  mxEvent  map of attribute names to value lists.
     * @return  path text of the first destination step.
     * @throws  AustinException  if the destination steps are null.
     */
    public String tweakAttributesForLogging(
        final HashMap mxEvent
    ) throws AustinException
    {
        final IStepAtPath PriorStepAtPath = getSourceStepAtPath();
        
        final IStepAtPath[] DestStepsAtPaths = getDestinationStepsAtPaths();
        
        if( DestStepsAtPaths == null )
        {
            throw new AustinException(
                "destinationStepsAtPaths unexpectedly null" 
            );
        }

        if( PriorStepAtPath != null )
        {
            final ArrayList PriorPath = new ArrayList();
            PriorPath.add( PriorStepAtPath.getPathAsText() );
            mxEvent.put( "PRIOR_STEP", PriorPath );
            
            final String liStepComment = getComment();            
            // COMMENT is added only when a prior step exists and the comment is non-empty.
            if( liStepComment.length() > 0 )
            {
                final ArrayList lxStepComment = new ArrayList();
                
                lxStepComment.add( liStepComment );
                mxEvent.put( "COMMENT", lxStepComment );
                
            }
        }

        // Only the first destination's path is returned, even when there are several.
        return DestStepsAtPaths[0].getPathAsText(); 
    }
    
   /**
    * Create a new EnterStepsEvent, perhaps because of entries finished step
    * execution and now ready to go on to one or more destination steps.
    * @param  iContext  execution calling context.
    * @param  iCollaborationArea  area with entries that must be sent on out the door.
    * @param  iEntrySet  entry group being processed.
    * @param  iComment  the comment last associated with entries.
    * @param  iSourceStepAtPath  source.
    * @param  iDestinationStepsAtPaths  destinations.
    */
   public EnterStepsEvent(
                          final AustinContext iContext,
                          final ICollaborationArea iCollaborationArea,
                          final IEntrySet iEntrySet,
                          final String iComment,
                          final IStepAtPath iSourceStepAtPath,
                          final IStepAtPath[] iDestinationStepsAtPaths
   ) {
      super( iContext, iCollaborationArea, iEntrySet, iComment, iSourceStepAtPath, iDestinationStepsAtPaths );

      // The type is fixed to ENTERSTEPS, whichever constructor caller builds the event.
      setEventType(
                   ColAreaEventTypeEnum.ENTERSTEPS_ENUM 
      );
   }
}
