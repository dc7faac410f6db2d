/*
 * Runs workflow events on one background thread fed by a static queue that all instances share.
 * Callers hand an event to postEvent, which builds a key from the event's company, area, class,
 * step paths and entry ids and queues the event unless an equal key is already waiting. run pulls
 * events one at a time through getNextEvent, which clears the key, then stamps the processor's
 * script context with the event's company and calls the event's handler. handleEvent does the same
 * dispatch synchronously on the caller's thread. stopEngine only sets a flag that run checks
 * before taking each next event.
 */
package calrenor.common;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.Queue;
import austin.util.StringUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntrySet;

import calrenor.common.events.AbstractWorkflowEvent;
import calrenor.interfaces.IStepAtPath;
import calrenor.interfaces.IWorkflowEvent;
import calrenor.interfaces.IWorkflowEventHandler;

/**
 * This class is the engine that drives the automation of workflow in a
 * collaboration.
 */
public class WorkflowProcessor extends Thread {
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/calrenor/common/WorkflowProcessor.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    protected static Logger logger = Logger.getLogger(WorkflowProcessor.class.getName());
    /**
     * Joins the six parts of the key built by buildEventKey.
     */
    public static final String KEY_SEPARATOR = ":::";

    // ********* STATIC MEMBERS ********** //

    static Queue workflowEventQueue;
    /**
     * Set by stopEngine and never reset here, so after a stop, a later startEngine starts a thread
     * whose loop exits at once.
     */
    private static boolean m_stopEngine;
    /**
     * True from startEngine until run exits by any path; the finally block in run clears it so
     * startEngine can start a new thread.
     */
    public static boolean m_started;
    /**
     * Maps each waiting event's key to the time it was posted; only the keys are read here.
     */
    private static HashMap pendingEvents;

    // ********* END OF STATIC MEMBERS ********** //


    protected AustinContext m_scriptCtx;

    static {
        workflowEventQueue = new Queue();
        m_stopEngine = false;
        m_started = false;
        pendingEvents = new HashMap();
    }

    /**
     * Reuses the one context this processor owns for every event, overwriting its company id and
     * effective company id with the posting context's company id before handing it to the event,
     * so script work in the handler runs under the poster's company.
     */
    private final void setScriptContext(IWorkflowEvent evt) throws AustinException {
        int aid = evt.getContext().getSecurityContext().getCompanyId();
        m_scriptCtx.getSecurityContext().setCompanyId(aid);
        m_scriptCtx.getSecurityContext().setEffCmpId(aid);
        evt.setScriptContext(m_scriptCtx);
    }

    /**
     * Each event is handled inside its own try, so a failing handler or bad event is logged and
     * the loop moves on to the next one; the outer catch only covers failures outside that inner
     * block.
     */
    public void run() {
        try {
            while (!m_stopEngine && !this.isInterrupted()) {
                AbstractWorkflowEvent evt = null;
                try {
                    evt = getNextEvent();
                    IWorkflowEventHandler handler = evt.getHandler();
                    setScriptContext(evt);
                    handler.handleEvent(evt);
                } catch (Throwable ex) {
                    String stackTrace = null;
                    try {
                        // Falls back to the plain toString when formatting the trace fails, so a
                        // failing formatter does not end the loop.
                        stackTrace = StringUtils.getThrowableStackTrace(ex);
                    } catch (Throwable ignore) {
                        stackTrace = ex.toString();
                    }
                    // evt is still null in this message when the failure came from getNextEvent
                    // itself.
                    logger.error(
                        "*** CRITICAL WORKFLOW EVENT PROCESSING EXCEPTION, FAILED TO HANDLE EVENT\n"
                            + "EXCEPTION=" + stackTrace + "\n" + "EVENT=" + evt + "\n"
                            + "*** END CRITICAL WORKFLOW EVENT PROCESSING EXCEPTION");
                }
            }
            System.err.println("\n\n WorkflowProcessor was STOPPED");
            logger.error("\n\n WorkflowProcessor was STOPPED");
        } catch (Throwable ex) {
            String stackTrace = null;
            try {
                stackTrace = StringUtils.getThrowableStackTrace(ex);
            } catch (Throwable ignore) {
                stackTrace = ex.toString();
            }
            logger.error(
                "*** CRITICAL WORKFLOW EVENT PROCESSING EXCEPTION IN RUN() METHOD\n" + "EXCEPTION="
                    + stackTrace + "\n" + "*** END CRITICAL WORKFLOW EVENT PROCESSING EXCEPTION");
        } finally {
            m_started = false;
        }
    }

    /**
     * Starts a thread only when m_started is false, and sets it to true, so only one processor
     * thread handles the shared static queue at a time.
     */
    public static void startEngine() {
        synchronized (WorkflowProcessor.class) {
            if (!m_started) {
                m_started = true;
                WorkflowProcessor t = new WorkflowProcessor();
                t.start();
            }
        }
    }

    public static void stopEngine() {
        m_stopEngine = true;
    }

    /**
     * Builds the duplicate-detection key, sorting paths and entry ids so the same destinations or
     * entries in any order give the same key. For example, effective company 7, area 12, class
     * calrenor.common.events.FooEvent, source path a/b, destinations z and m, and entry ids 5 and
     * 3 give 7:::12:::FooEvent:::a/b:::m_z:::3_5.
     */
    public String buildEventKey(IWorkflowEvent evt) throws AustinException {
        String key = "";
        // Reads the effective company id, while setScriptContext reads the plain company id.
        int aid = evt.getContext().getSecurityContext().getEffCmpId();
        int collAreaId = evt.getCollaborationArea().getId();
        // Relies on every event class being in the calrenor.common.events package; any other
        // class name gets the wrong prefix cut off, or an exception if the name is shorter.
        String evtClassName =
            evt.getClass().getName().substring("calrenor.common.events.".length());
        String srcPath = "";
        try {
            srcPath +=
                (evt.getSourceStepAtPath() == null ? "NULL_SOURCE_STEP" : evt.getSourceStepAtPath()
                    .getPath());
        } catch (Throwable t) {
            // Any failure reading the source path is rewrapped as AustinException, which postEvent
            // passes to its caller and run logs.
            throw new AustinException(t);
        }
        String destPaths = "";
        try {
            IStepAtPath[] iap = evt.getDestinationStepsAtPaths();
            // A null array and an empty array both map to the same marker text.
            if ((iap == null) || iap.length <= 0) {
                destPaths += "NULL_DESTINATION_STEPS";
            } else {
                String vap[] = new String[iap.length];
                for (int i = 0; i < iap.length; i++) {
                    vap[i] = iap[i].getPath();
                }
                Arrays.sort(vap);
                for (int i = 0; i < iap.length; i++) {
                    if (i > 0) {
                        destPaths += '_';
                    }
                    destPaths += vap[i];
                }
            }

        } catch (Throwable t) {
            throw new AustinException(t);
        }
        String entSet = "";
        IEntrySet iset = evt.getEntrySet();
        // A missing entry set and an empty one both give the same marker, so such events share a
        // key when the other parts match.
        if (iset == null || iset.getSize() <= 0) {
            entSet = "NULL_ENTRYSET";
        } else {
            int j = 0;
            int id[] = new int[iset.getSize()];
            IEntry ie = null;
            for (Iterator iterator = iset.getIterator(); iterator.hasNext();) {
                ie = (IEntry) iterator.next();
                id[j++] = ie.getId();
            }

            Arrays.sort(id);
            for (int k = 0; k < iset.getSize(); k++) {
                if (k > 0) {
                    entSet += '_';
                }
                entSet += id[k];
            }
        }
        key =
            aid + KEY_SEPARATOR + collAreaId + KEY_SEPARATOR + evtClassName + KEY_SEPARATOR
                + srcPath + KEY_SEPARATOR + destPaths + KEY_SEPARATOR + entSet;
        return key;
    }

    /**
     * Drops an event when one with an equal key is still waiting in the queue. The key is dropped
     * from pendingEvents when the event is pulled, so the same work can be posted again once it
     * has started. pendingEvents is a plain HashMap shared through static fields; access to it
     * is synchronized on the map.
     */
    public void postEvent(IWorkflowEvent evt) throws AustinException {
        String evtKey = buildEventKey(evt);
        boolean redundant;
        // The check and the insert happen under one lock, so two threads posting the same key
        // cannot both queue it.
        synchronized (pendingEvents) {
            redundant = pendingEvents.containsKey(evtKey);
            if (!redundant) {
                pendingEvents.put(evtKey, new Date());
            }
        }
        if (redundant) {
            logger.info("WORKFLOWPROCESSOR(" + this.hashCode()
                + ") POSTEVENT, discarding redundant evt, key=" + evtKey + ", queueSize now ="
                + workflowEventQueue.size() + ", evt=" + evt);
        } else {
            // The queue put happens after the lock is released, so the key is recorded just before
            // the event is in the queue.
            workflowEventQueue.put(evt);
            logger.debug("WORKFLOWPROCESSOR(" + this.hashCode()
                + ") POSTEVENT, queueSize after post=" + workflowEventQueue.size()
                + ", posted evt=" + evt);
        }

    }

    /**
     * Runs the handler synchronously on the caller's thread with the same script-context stamping
     * as run, and times it in the event context's perf log. getHandler is outside the try, so a
     * failure there propagates and skips endIteration. Handler failures are only logged, so
     * callers never see them.
     */
    public void handleEvent(IWorkflowEvent evt) throws AustinException {
        AustinContext ctx = evt.getContext();
        ctx.getPerfLog().beginIteration("WorkflowProcessor.handleEvent");
        IWorkflowEventHandler handler = evt.getHandler();
        try {
            setScriptContext(evt);
            handler.handleEvent(evt);
        } catch (Throwable ex) {
            String stackTrace = null;
            try {
                stackTrace = StringUtils.getThrowableStackTrace(ex);
            } catch (Throwable ignore) {
                stackTrace = ex.toString();
            }
            logger.error("*** CRITICAL WORKFLOW EVENT PROCESSING EXCEPTION, FAILED TO HANDLE EVENT\n"
                + "EXCEPTION=" + stackTrace + "\n" + "EVENT=" + evt + "\n"
                + "*** END CRITICAL WORKFLOW EVENT PROCESSING EXCEPTION");
        }
        ctx.getPerfLog().endIteration("WorkflowProcessor.handleEvent");
    }

    private final AbstractWorkflowEvent getNextEvent() throws AustinException {
        // The pulled object is cast to AbstractWorkflowEvent, so any other type put on the queue
        // fails here and is logged by run.
        AbstractWorkflowEvent evt = (AbstractWorkflowEvent) workflowEventQueue.pull();
        String evtKey = buildEventKey(evt);

        synchronized (pendingEvents) {
            // Removing the key as soon as the event is taken lets an equal event be posted and
            // queued while this one is still being handled.
            pendingEvents.remove(evtKey);
        }
        logger.debug("WORKFLOWPROCESSOR(" + this.hashCode()
            + ") GETNEXTEVENT, queueSize after pull=" + workflowEventQueue.size() + ", pulled evt="
            + evt);
        return evt;
    }

    private final void initFields() {
        // Each processor owns one script context, created here and filled for each event by
        // setScriptContext.
        m_scriptCtx = new AustinContext();
    }

    // Constructors
    public WorkflowProcessor() {
        initFields();
    }
}
