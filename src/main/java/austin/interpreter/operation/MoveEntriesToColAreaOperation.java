/*
 * Posts a workflow event that moves a set of entries from a source collaboration area to a named
 * destination area. A static initializer resolves the collaboration-area class through loadClass
 * and names the shared logger after it. _init stores the first three children. _invoke evaluates
 * them, builds a MoveToOtherCollaborationAreaEvent and posts it to the context's workflow manager.
 * A failure is reported as Boolean.FALSE instead of being thrown.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.logger.Logger;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IEntrySet;

import calrenor.common.events.MoveToOtherCollaborationAreaEvent;
import calrenor.interfaces.ICollaborationArea;

public class MoveEntriesToColAreaOperation extends COperation {

    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/clientpatch/src/java/austin/interpreter/operation/MoveEntriesToColAreaOperation.java#9 $";
    private static final String cvsTagName =
        "$Name:  $";

    protected static Logger logger;
    protected IOperation m_iopSourceColAreaObj;
    protected IOperation m_iopEntrySetObj;
    protected IOperation m_iopDropNotCheckinObj;
    protected IOperation m_iopDestColAreaNameObj;
    protected IOperation m_iopDestWflStepPathObj;
    protected ArrayList alParams;

    // this goofiness allows getting the name of the concrete class we instantiate without instantiating it.
    static Class collaborationAreaClass;
    static {
        // The field starts as null, so the first class initialisation calls loadClass. That call
        // loads the array type by name and takes its component type, which yields the element
        // class.
        Class clazz = (collaborationAreaClass != null
                      ? collaborationAreaClass
                      : (collaborationAreaClass = loadClass("[Lcalrenor.common.CollaborationArea;", false)));


        // set up logger
        logger = Logger.getLogger(
            clazz.getName() );
    }

    /**
     * Needs at least three children: the source area, the entry set and the destination name. The
     * list itself is kept, replacing the empty one set by the constructor.
     */
    public void _init(ArrayList alParams ) throws AustinException {
        m_iopSourceColAreaObj = (IOperation) alParams.get(0);
        m_iopEntrySetObj = (IOperation) alParams.get(1);
        m_iopDestColAreaNameObj = (IOperation) alParams.get(2);
        this.alParams = alParams;

    }

    protected Object _invoke(HashMap hmIvtCtx) throws AustinException {
        boolean success = true;

        ICollaborationArea srcColArea = null;
        IEntrySet entrySet = null;
        String destColAreaName = null;

        // These casts run outside the try block. A child that yields the wrong type therefore
        // throws a ClassCastException to the caller instead of producing FALSE.
        srcColArea = (ICollaborationArea)m_iopSourceColAreaObj.invoke(hmIvtCtx);
        entrySet = (IEntrySet)m_iopEntrySetObj.invoke(hmIvtCtx);
        destColAreaName = (String)m_iopDestColAreaNameObj.invoke(hmIvtCtx);

        AustinContext ctx = (AustinContext)getVariable(hmIvtCtx, ScriptContextEnum.CTX_ENUM.db);

        // Any exception in this block is logged with its stack trace and turned into
        // Boolean.FALSE. This includes a NullPointerException from a null area or a null entry set
        // in the print.
        try {
            System.out.println("colArea="+srcColArea.getName()+", entrySet.size="+entrySet.getSize()+", destColAreaName="+destColAreaName);
            MoveToOtherCollaborationAreaEvent wfEvent = new
                    MoveToOtherCollaborationAreaEvent(
                        ctx, srcColArea, entrySet, destColAreaName, null
                    );
            ctx.getWorkflowMgr().postEvent( wfEvent );
        } catch(Exception e) {
            logger.error("*** moveEntriesToColAreaOperation CRITICAL WORKFLOW SCRIPT OPERATION EXCEPTION *** " + StringUtils.getThrowableStackTrace(e) + "\n*** END CRITICAL WORKFLOW SCRIPT OPERATION EXCEPTION ***");
            return Boolean.FALSE;
        }
        return(new Boolean(success));
    }

    // relevant to ONLY this class
    static Class loadClass(String classNameParam, boolean loadItAsClassInsteadOfArrayClass ) {
        Class retVal;
        try {
            retVal = Class.forName( classNameParam );
            // When the flag is false, the name must denote an array type; otherwise
            // getComponentType returns null.
            if (!loadItAsClassInsteadOfArrayClass)
                retVal = retVal.getComponentType();
            return retVal;
        } catch(ClassNotFoundException ce) {
            String message = ce.getMessage();
            // Used from the static block, this Error makes class initialisation fail when the
            // class cannot be found.
            throw new NoClassDefFoundError( message );
        }
    }

    private final void initFields(){
        alParams = new ArrayList();
    }

    public MoveEntriesToColAreaOperation() {
        initFields();
    }

}
