/*
 * Holds the shared state of a workflow event and the script hook its handlers use. The constructor
 * stores the collaboration area, entry set, source step, destination steps and an empty logging
 * map in one name-keyed attribute map, which typed getters read back and WorkflowProcessor uses to
 * build the event's dedupe key. The comment and the two contexts live in plain fields. Before
 * handling an event, the processor puts its own script context on it, and runScriptFunction
 * prefers that context when it loads a step's script and runs it inside a database transaction.
 * toString and oldToString render the same state for logs.
 */
package calrenor.common.events;

import austin.context.AustinContext;
import austin.enum_.gen.ColAreaEventTypeEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.engine.Script;
import austin.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import selnovel.interfaces.IDoc;

import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntrySet;

import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;
import calrenor.interfaces.IWorkflowEvent;
import calrenor.interfaces.IWorkflowStep;

/**
 * This is the base class for all workflow events. All workflow events are
 * derived from this class.
 */
public abstract class AbstractWorkflowEvent implements IWorkflowEvent {

    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/calrenor/common/events/AbstractWorkflowEvent.java#10 $";
    private static final String cvsTagName = "$Name:  $";
    protected static Logger logger;
    /**
     * Context of the code that created the event; WorkflowProcessor reads its company ids for the
     * dedupe key and for the script context.
     */
    protected AustinContext m_ctx;
    /**
     * Null until WorkflowProcessor sets it just before handling, and the same object is shared by
     * every event that processor handles.
     */
    protected AustinContext m_scriptCtx;

    static {
        logger = Logger.getLogger(AbstractWorkflowEvent.class.getName());
    }

    /**
     * Backs every attribute getter and setter under fixed names such as ENTRY_SET. Getters cast on
     * read, so storing a different type under one of these names fails only when it is read back.
     */
    private HashMap args;
    private String m_comment;

    /**
     * Older multi-line dump. Each destination renders through toString(1), a null destination
     * array prints as null, and the prior step, exit value and logging map appear only when set or
     * non-empty.
     */
    public String oldToString() {
        IStepAtPath srcStep = getSourceStepAtPath();
        String dsts = "";
        IStepAtPath[] dest = getDestinationStepsAtPaths();
        if (dest != null) {
            for (int i = 0; i < dest.length; i++) {
                dsts += dest[i].toString(1);
            }
        } else {
            dsts = "    null\n";
        }
        IEntry ent = null;
        String exitValueString = "";
        if (getEntrySet() != null) {
            for (Iterator ite = getEntrySet().getIterator(); ite.hasNext();) {
                ent = (IEntry) ite.next();
                if (ent != null) {
                    // A char plus a String concatenates, so each non-null entry's exit value is
                    // appended after one space.
                    exitValueString += ' ' + ent.getExitValue();
                }
            }
        }
        return "<== object " + getClass().getName()
            + "\n  collaborationArea="
            + ((getCollaborationArea() == null) ? "null" : getCollaborationArea().getName())
            + "\n  entrySet size="
            + ((getEntrySet() == null) ? 0 : getEntrySet().getSize())
            + "\n  exitValueString="
            + exitValueString
            + "\n  comment="
            + getComment()
            + "\n  sourceStepAtPath="
            + ((srcStep == null) ? "null" : srcStep.toString(1))
            + "\n  destinationStepsAtPaths=\n"
            + dsts
            + ((getPriorStepAtPath() == null) ? ""
                                              : "  priorStepAtValue="
                                                  + getPriorStepAtPath().toString(1)
                                                  + '\n')
            + ((getExitValue() == null) ? "" : "  exitValue=" + getExitValue() + '\n')
            + ((getAttributesForLogging().size() > 0) ? "  attributesForLogging="
                                                          + getAttributesForLogging()
                                                          + '\n' : "") + "==>\n";
    }

    /**
     * Each step-path block is built in its own try, so a path that fails to render puts the
     * exception text into the output instead of failing the whole string. The entry-set loop and
     * the other getters have no such guard.
     */
    public String toString() {
        String evtName = getClass().getName();
        // Strips the package prefix the same way buildEventKey does, so it relies on the event
        // class living in that package.
        evtName =
            evtName.substring("calrenor.common.events.".length()) + '[';
        String newLine1 = "\n" + "    ";
        String srcStep = " Source StepAtPath: ";
        String priorStep = " Prior StepAtPath: ";
        String dstSteps = " Destination StepAtPaths:";
        String exitValueString = " EntrySet exit values: ";

        try {
            srcStep +=
                (getSourceStepAtPath() == null) ? "null" : newLine1
                    + getSourceStepAtPath().getPathAsText()
                    + '('
                    + getSourceStepAtPath().getPath()
                    + ')';
        } catch (Throwable t) {
            srcStep += t;
        }

        try {
            priorStep +=
                (getPriorStepAtPath() == null) ? "" : newLine1
                    + getPriorStepAtPath().getPathAsText()
                    + '('
                    + getPriorStepAtPath().getPath()
                    + ')';
        } catch (Throwable t) {
            priorStep += t;
        }

        try {
            IStepAtPath dsta[] = getDestinationStepsAtPaths();
            // A null destination array and an empty one both print as null.
            if (dsta == null || dsta.length <= 0) {
                dstSteps += "    null";
            } else {
                for (int i = 0; i < dsta.length; i++) {
                    dstSteps +=
                        newLine1 + dsta[i].getPathAsText() + '('
                            + dsta[i].getPath()
                            + ')';
                }
            }


        } catch (Throwable t) {
            dstSteps += t;
        }

        IEntry ent = null;
        if (getEntrySet() != null) {
            for (Iterator ite = getEntrySet().getIterator(); ite.hasNext();) {
                ent = (IEntry) ite.next();
                if (ent != null) {
                    exitValueString += ' ' + ent.getExitValue();
                }
            }
        }
        return "\n" + evtName + "\n" + " CollaborationArea="
            + ((getCollaborationArea() == null) ? "null" : getCollaborationArea().getName())
            + '\n' + srcStep + '\n' + dstSteps + '\n'
            + ((getPriorStepAtPath() == null) ? "" : priorStep + '\n') + " EntrySet size="
            + ((getEntrySet() == null) ? 0 : getEntrySet().getSize())
            + '\n' + exitValueString + '\n'
            + ((getComment() == null || getComment().length() <= 0) ? "" : "  comment="
                + getComment() + '\n')
            + ((getExitValue() == null) ? "" : "  exitValue=" + getExitValue() + '\n')
            + ((getAttributesForLogging().size() > 0) ? "  attributesForLogging="
                                                          + getAttributesForLogging()
                                                          + '\n' : "") + "]\n";
    }

    /**
     * Stored in the attribute map like the other fields. The constructor does not set it, so
     * getEventType returns null until a subclass calls this.
     */
    protected void setEventType(ColAreaEventTypeEnum evtType) {
        setAttributeValue("EVENT_TYPE", evtType);
    }

    public ColAreaEventTypeEnum getEventType() {
        return (ColAreaEventTypeEnum) getAttributeValue("EVENT_TYPE");
    }

    protected void setAttributeValue(String name, Object value) {
        args.put(name, value);
    }

    public Object getAttributeValue(String name) {
        return args.get(name);
    }

    public AustinContext getContext() {
        return m_ctx;
    }

    public AustinContext getScriptContext() {
        return m_scriptCtx;
    }

    public void setScriptContext(AustinContext scriptCtx) {
        m_scriptCtx = scriptCtx;
    }

    private final void setContext(AustinContext ctx) {
        m_ctx = ctx;
    }

    /**
     * True only when the creator context, the collaboration area and the entry set are all
     * non-null; steps, comment and exit value are not checked.
     */
    public boolean validateParams() {
        boolean res = true;
        if (m_ctx == null) {
            res = false;
        } else if (getCollaborationArea() == null) {
            res = false;
        } else if (getEntrySet() == null) {
            res = false;
        }
        return res;
    }

    protected void setEntrySet(IEntrySet iSet) {
        setAttributeValue("ENTRY_SET", iSet);
    }

    public IEntrySet getEntrySet() {
        return (IEntrySet) getAttributeValue("ENTRY_SET");
    }

    protected void setCollaborationArea(ICollaborationArea iColArea) {
        setAttributeValue("COLLABORATION_AREA", iColArea);
    }

    public ICollaborationArea getCollaborationArea() {
        return (ICollaborationArea) getAttributeValue("COLLABORATION_AREA");
    }

    public String getComment() {
        return m_comment;
    }

    public void setComment(String comment) {
        m_comment = comment;
    }

    protected void setSourceStepAtPath(IStepAtPath srcStepAtPath) {
        setAttributeValue("SOURCE_STEP", srcStepAtPath);
    }

    public IStepAtPath getSourceStepAtPath() {
        return (IStepAtPath) getAttributeValue("SOURCE_STEP");
    }

    /**
     * A null array is allowed; buildEventKey and toString treat it the same as an empty one.
     */
    protected void setDestinationStepsAtPaths(IStepAtPath[] dstStepsAtPaths) {
        setAttributeValue("DESTINATION_STEPS", dstStepsAtPaths);
    }

    public IStepAtPath[] getDestinationStepsAtPaths() {
        return (IStepAtPath[]) getAttributeValue("DESTINATION_STEPS");
    }

    protected void setPriorStepAtPath(IStepAtPath priorStepAtPath) {
        setAttributeValue("PRIOR_STEP", priorStepAtPath);
    }

    public IStepAtPath getPriorStepAtPath() {
        return (IStepAtPath) getAttributeValue("PRIOR_STEP");
    }

    protected void setExitValue(String exitValue) {
        setAttributeValue("EXIT_VALUE", exitValue);
    }

    public String getExitValue() {
        return (String) getAttributeValue("EXIT_VALUE");
    }

    /**
     * Does nothing when the step has no script path, when the script lacks funcName, or when the
     * event has no entry set. Otherwise it loads the script document from the doc store, parses it
     * as JSP-like only when that attribute is the string true, and calls funcName with the entry
     * set as its only argument. The area, its workflow, the step and scriptId are passed as
     * context objects.
     */
    public void runScriptFunction(IWorkflowStep step, String funcName, String scriptId)
        throws Throwable {
        AustinContext ctx = this.getScriptContext();
        // Falls back to the creator's context when WorkflowProcessor has not yet set a script
        // context on this event.
        if (ctx == null) {
            ctx = this.getContext();
            logger
                .info("runScriptFunction - event had null script context, using event context instead, evt="
                    + this);
        }
        String scriptPath = step.getScriptPath();
        if (scriptPath != null && scriptPath.length() > 0) {
            IDoc script = ctx.getDocStoreMgr().get(scriptPath);
            boolean jsplike = "true".equals(script.getAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db));
            Script script2 = Script.getScript(ctx, script.getContentReader(), jsplike);
            IEntrySet iset = getEntrySet();
            if (script2.hasFunction(funcName) && iset != null) {
                ArrayList arglist = new ArrayList(1);
                arglist.add(iset);
                HashMap ctxobjs = new HashMap(4);
                ctxobjs.put(ScriptContextEnum.CURRENT_COLAREA_ENUM.db, getCollaborationArea());
                ctxobjs.put(ScriptContextEnum.CURRENT_WORKFLOW_ENUM.db, getCollaborationArea()
                    .getWorkflow());
                ctxobjs.put(ScriptContextEnum.CURRENT_WORKFLOW_STEP_ENUM.db, step);
                ctxobjs.put(ScriptContextEnum.CURRENT_WORKFLOW_STEPPATH_ENUM.db, scriptId);
                // The function runs in a transaction that commits on normal return. On any
                // throwable it rolls back and rethrows, so the caller sees the original failure.
                ctx.getDBContext().useTransaction();
                try {
                    script2.runFunction(ctx, ctxobjs, funcName, arglist);
                    ctx.getDBContext().commit();
                } catch (Throwable t) {
                    ctx.getDBContext().rollback();
                    throw t;
                }
            }
        }
    }

    /**
     * Sets the map of log attributes (name -> value) that is shown when the
     * event is printed.
     */
    protected final void setAttributesForLogging(HashMap hm) {
        setAttributeValue("LOG_ATTRIBS", hm);
    }

    /**
     * Both base versions return null, and subclasses can override them to supply log text.
     */
    public String tweakAttributesForLogging(HashMap args, IEntry chg) throws AustinException {
        return null;
    }

    public String tweakAttributesForLogging(HashMap args) throws AustinException {
        return null;
    }

    public HashMap getAttributesForLogging() {
        return (HashMap) getAttributeValue("LOG_ATTRIBS");
    }

    /**
     * Loads class_name. With array false it returns the loaded class's component type, so the name
     * must denote an array class: [Ljava.lang.String; gives String, while a non-array name gives
     * null. A missing class becomes NoClassDefFoundError, which is unchecked.
     */
    static Class loadClass(String class_name, boolean array) {
        try {
            Class class_ = Class.forName(class_name);
            if (!array) {
                class_ = class_.getComponentType();
            }
            return class_;
        } catch (ClassNotFoundException e) {
            String message = e.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }

    /**
     * Must run first in the constructor, because every attribute setter writes into args.
     */
    private final void initFields() {
        m_ctx = null;
        m_scriptCtx = null;
        args = new HashMap();
        m_comment = null;
    }


    /**
     * Delegates with a null comment and null destination steps.
     */
    public AbstractWorkflowEvent(AustinContext ctx, ICollaborationArea iColArea, IEntrySet iSet,
        IStepAtPath srcStepAtPath) {
        this(ctx, iColArea, iSet, null, srcStepAtPath, null);
    }


    /**
     * Delegates with null destination steps.
     */
    public AbstractWorkflowEvent(AustinContext ctx, ICollaborationArea iColArea, IEntrySet iSet,
        String comment, IStepAtPath srcStepAtPath) {
        this(ctx, iColArea, iSet, comment, srcStepAtPath, null);
    }


    /**
     * The logging map starts empty rather than null, which toString and oldToString rely on when
     * they call size().
     */
    public AbstractWorkflowEvent(AustinContext ctx, ICollaborationArea iColArea, IEntrySet iSet,
        String comment, IStepAtPath srcStepAtPath, IStepAtPath[] dstStepsAtPaths) {
        initFields();
        setContext(ctx);
        setCollaborationArea(iColArea);
        setEntrySet(iSet);
        setComment(comment);
        setSourceStepAtPath(srcStepAtPath);
        setDestinationStepsAtPaths(dstStepsAtPaths);
        setAttributesForLogging(new HashMap());
    }
}
