package calrenor.common.events;

import austin.context.AustinContext;
import austin.enum_.gen.ColAreaEventTypeEnum;
import austin.util.Checks;

import java.util.ArrayList;
import java.util.Iterator;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;

import cyvalor.common.AbstractEntrySet;
import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntrySet;

import calrenor.common.ColAreaHistory;
import calrenor.common.steps.InitialStep;
import calrenor.common.steps.StepAtPath;
import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;
import calrenor.interfaces.IWorkflowEvent;
import calrenor.interfaces.IWorkflowEventHandler;

/**
 Collaboration area move entries to other collaboration area event.

 The entries of collaboration area A are dropped from A and then checked out
 from A's source container into a different collaboration area B, whose name
 is given as the event comment.
 */

public class MoveToOtherCollaborationAreaEvent extends AbstractWorkflowEvent
    implements IWorkflowEventHandler {
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/calrenor/common/events/MoveToOtherCollaborationAreaEvent.java#9 $";

    private static final String cvsTagName = "$Name:  $";

    /**
     * The event acts as its own handler, so dispatch reaches handleEvent on this same object.
     */
    public IWorkflowEventHandler getHandler() {
        return this;
    }

    /**
     Handle an event.

     @param  event  the workflow event to handle.

     @exception  java.lang.Throwable  indicating a problem processing the event.
     */
    public void handleEvent(IWorkflowEvent event) throws java.lang.Throwable {
        staticEventHandler(event);
    }

    /**
     Look up the source entries for the given keys in the source container.

     @param  context    AustinContext
     @param  container  source container holding the entries
     @param  srcKeys    list of entry keys to retrieve
     */
    public static IEntrySet getSrcEntries(AustinContext context,
                                             IContainer container,
                                             ArrayList srcKeys) throws Throwable {
        // Only entries that are found are collected, so the returned set can be smaller than
        // srcKeys, and it is empty when srcKeys is empty.
        ArrayList entries = new ArrayList();

        for (Iterator i = srcKeys.iterator(); i.hasNext(); ) {
            String key = (String) i.next();

            Object entry = null;
            // Keys must be decimal ids; a non-numeric key throws NumberFormatException and ends
            // the lookup.
            int srcEntryId = Integer.parseInt(key);

            // entries with the default id are skipped
            if (srcEntryId != Checks.ITEM_ID_DEFAULT_VALUE) {
                // Only catalogs and category trees are searched; for any other container every
                // lookup gives null and is logged as a failure.
                if (container instanceof ICatalog) {
                    entry = ((ICatalog) container).getItemById(srcEntryId);
                } else if (container instanceof ICategoryTree) {
                    entry = ((ICategoryTree) container).getCategory(srcEntryId);
                }

                if (entry != null) {
                    entries.add(entry);
                } else {
                    logger.error(new StringBuffer("MoveToOtherCAEvent.getSrcEntries, source entry lookup failure: source entry id=").append(srcEntryId).append(" not found in source container id=").append(container.getId()).toString());
                }
            }
        }

        IEntrySet entrySet = AbstractEntrySet.getEntrySet(context, container, entries);
        logger.debug(new StringBuffer("MoveToOtherCAEvent.getSrcEntries, src entry set size=").append(((entrySet != null) ? new StringBuffer().append(entrySet.getSize()).toString() : "null")).toString());

        return entrySet;
    }

    /**
     Handle move to other collaboration area specific event actions.

     This method processes a request by one collaboration are to move its
     entries to another specified collaboration area.

     @param  event          the generic event as an moveToOtherCA event
     */
    public static void staticEventHandler(IWorkflowEvent event) throws Throwable {
        AustinContext context = event.getContext();
        ICollaborationArea collaborationArea = event.getCollaborationArea();
        // The event comment carries the destination area name rather than free text.
        String destCAName = event.getComment();
        ICollaborationArea destCA =
            context.getWorkflowMgr().getCollaborationAreaByName(destCAName);
        // The source container is read before the drop so the moved entries can be looked up again
        // afterwards.
        IContainer container = collaborationArea.getSrcContainer();

        IEntrySet evtEntrySet = event.getEntrySet();

        // only commit or roll back a transaction started here
        boolean inTransaction = false;

        try {
            // An outer transaction is joined, not nested, so the caller keeps control of commit
            // and rollback.
            if (!context.getDBContext().inTransaction()) {
                context.getDBContext().useTransaction();
                inTransaction = true;
            }

            logger.debug(
                new StringBuffer("MoveToOtherCA event, src container=").append(
                    collaborationArea.getSrcContainer()).toString());

            // get the source entries of the event entries
            IEntrySet srcEntrySet = collaborationArea.getSrcEntries(evtEntrySet);
            logger.debug(
                new StringBuffer("MoveToOtherCA event, ca.getSrcEntries size=").append(
                    ((srcEntrySet != null)
                        ? new StringBuffer().append(srcEntrySet.getSize()).toString() : "null")).toString());

            // Ids are kept as strings because the drop invalidates the current entry objects; the
            // move continues from these keys alone.
            ArrayList srcKeys = new ArrayList();

            // srcEntrySet is used without a null check, so a null result from getSrcEntries ends
            // the move with a NullPointerException.
            for (Iterator i = srcEntrySet.getIterator(); i.hasNext(); ) {
                IEntry entry = (IEntry) i.next();
                srcKeys.add(new StringBuffer().append(entry.getId()).toString());
            }

            logger.debug(
                new StringBuffer("MoveToOtherCA event, srcKeys=").append(srcKeys).toString());

            // log entries move to the other collaboration area
            // before moving them in case something goes wrong.
            ColAreaHistory.logColAreaEntryEvent(event);

            // drop the entries from this collaboration area
            DropEvent dropEvent = null;

            // The drop runs before the checkout, and only when B is unlocked, so the entries stay
            // in area A when B is locked.
            boolean destUnlocked = destCA.isUnlocked();
            dropEvent =
                new DropEvent(context, collaborationArea, evtEntrySet, "MoveToOtherCA Drop", null);
            if (destUnlocked) {
                DropEvent.staticEventHandler(dropEvent);
            }

            // re-read the moved entries from the source container
            IEntrySet thirdEntrySet = getSrcEntries(context, container, srcKeys);
            logger.debug(
                new StringBuffer("MoveToOtherCA event, third setSrcEntries size=").append(
                    ((thirdEntrySet != null)
                        ? new StringBuffer().append(thirdEntrySet.getSize()).toString() : "null")).toString());

            // check that the destination collaboration area is unlocked
            // if so we do the move.  If not, not.
            if (destUnlocked) {
                // put entries into the initial step of the destination workflow using a checkout event
                InitialStep firstStep = destCA.getWorkflow().getInitialStep();
                // The checkout target is the child path of the initial step under the root path
                // "/".
                StepAtPath stepAtPath =
                    new StepAtPath(
                        context,
                        StepAtPath.getChildPath(context, "/", firstStep),
                        firstStep);

                CheckoutEvent nextEvent =
                    new CheckoutEvent(context, destCA, thirdEntrySet, stepAtPath);

                logger.debug(
                    new StringBuffer(
                        "Creation and synchronous processing of CheckoutEvent=").append(
                        nextEvent).toString());

                // Create a Checkout event and perform it synchronously
                CheckoutEvent.staticEventHandler(nextEvent);

            } else {
                logger.debug(
                    new StringBuffer("Destination collaboration area=").append(
                        destCA.getName()).append(" is locked; cannot do the requested move of ").append(
                        thirdEntrySet.getSize()).append(" entries from source collaboration area=").append(
                        collaborationArea.getName()).append(" into it").toString());
            }

            // With a locked destination this still commits, but no drop was done, so the entries
            // remain in A.
            if (inTransaction) {
                context.getDBContext().commit();
            }

        } catch (Throwable e) {
            // Rollback only applies when this method opened the transaction; otherwise the rethrow
            // leaves the outer owner to undo the work.
            if (inTransaction) {
                context.getDBContext().rollback();
            }
            throw e;
        }

    }

    /**
     Full constructor;
     */
    public MoveToOtherCollaborationAreaEvent(AustinContext theContext,
                                                ICollaborationArea theCA,
                                                IEntrySet theEntrySet,
                                                String theComment,
                                                IStepAtPath theStepAtPath) {
        super(theContext, theCA, theEntrySet, theComment, theStepAtPath);

        // The event type is set after super, so this value overrides any type the base constructor
        // set.
        setEventType(ColAreaEventTypeEnum.MOVETOOTHERCOLLABORATIONAREA_ENUM);

    }

}
