/*
 * Holds a parsed script: a root operation tree plus a table of named script functions, and runs
 * either the whole tree or one function against a HashMap script context. getScript goes through
 * ScriptCache, which calls _getScript to lex and parse a reader and to gather errors into the
 * caller's list. Before invoking, both run paths store the AustinContext, a new stack-frame list
 * and a new operation-to-frames map in the script context. main parses one file and prints its
 * operation tree.
 */
package austin.interpreter.engine;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.operation.ConstantObjectOperation;
import austin.interpreter.operation.FunctionOperation;
import austin.interpreter.util.OperationInfo;
import austin.logger.Logger;
import austin.util.AustinReader;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

public class Script {

    private static Logger logger = Logger.getLogger(Script.class.getName());

    /**
     * A second function with the same name replaces the first.
     */
    public void setFunction(String sVarName, FunctionOperation funcVal) {
        m_hmFunctions.put(sVarName, funcVal);
    }

    /**
     * True for any stored key, even one mapped to null.
     */
    public boolean hasFunction(String sVarName) {
        return m_hmFunctions.keySet().contains(sVarName);
    }

    public FunctionOperation getFunction(String sVarName) {
        return (FunctionOperation) m_hmFunctions.get(sVarName);
    }

    /**
     * Looks only in the built-in operation table and ignores the script's own functions.
     */
    public COperation getOperationFromAlias(String sAlias) throws AustinException {
        return OperationInfo.getOperationFromAlias(sAlias);
    }

    /**
     * A script function shadows a built-in operation with the same alias. Any failure is printed
     * to stderr with the alias and rethrown wrapped in a new AustinException, so an
     * AustinException thrown here arrives wrapped once more.
     */
    public COperation getOperationOrFunctionFromAlias(String sAlias) throws AustinException {
        COperation result;
        try {
            result = getFunctionFromAlias(sAlias);
            if (result == null) {
                result = OperationInfo.getOperationFromAlias(sAlias);
            }
        } catch (Throwable e) {
            System.err.println((new StringBuffer("Operation [")).append(sAlias).append(']').toString());
            e.printStackTrace();
            throw new AustinException(e);
        }
        return result;
    }

    /**
     * Returns a clone of the stored function, or null for an unknown name. Callers therefore init
     * the copy and not the entry held in m_hmFunctions.
     */
    public COperation getFunctionFromAlias(String sAlias) throws AustinException {
        COperation result = getFunction(sAlias);
        if (result != null) {
            result = (COperation) ((FunctionOperation) result).clone();
        }
        return result;
    }

    public void setRootOperation(IOperation rootOperation) {
        m_iopRoot = rootOperation;
    }

    public IOperation getRootOperation() {
        return m_iopRoot;
    }

    /**
     * Brackets the run with a perf-log iteration named "Script::run::" plus sAppName. The end call
     * is in finally, so the pair stays balanced when the run fails. On an AustinException only the
     * context's key set is logged before the rethrow.
     */
    public void run(AustinContext austinContext, String sAppName, HashMap scriptContext) throws AustinException {
        austinContext.getPerfLog().beginIteration((new StringBuffer("Script::run::")).append(sAppName).toString());
        try {
            run(austinContext, scriptContext);
        } catch (AustinException e) {
            logger.error((new StringBuffer("ScriptContext\n")).append(scriptContext.keySet()).toString());
            throw e;
        } finally {
            austinContext.getPerfLog().endIteration((new StringBuffer("Script::run::")).append(sAppName).toString());
        }
    }

    public void run(AustinContext austinContext, HashMap scriptContext) throws AustinException {
        // Workflow events are processed synchronously only while the tree runs, and this is
        // switched back to false even if invoke throws.
        austinContext.getWorkflowMgr().processEventsSynchronously(true);
        try {
        // These puts overwrite earlier values, so each run starts with an empty stack-frame list
        // and frame map. m_iopRoot must already be set through setRootOperation.
        scriptContext.put(ScriptContextEnum.CTX_ENUM.db, austinContext);
        scriptContext.put(ScriptContextEnum.STACK_FRAMES_ENUM.db, new ArrayList());
        scriptContext.put(ScriptContextEnum.OPERATION_STACK_FRAMES_MAP_ENUM.db, new HashMap());
        m_iopRoot.invoke(scriptContext);
        } finally {
            austinContext.getWorkflowMgr().processEventsSynchronously(false);
        }
    }

    /**
     * Plain argument values are wrapped as constant operations so the function sees only
     * COperations. An unknown sFunction fails with an AustinException.
     */
    public void runFunction(AustinContext austinContext, HashMap scriptContext, String sFunction, ArrayList arguments) throws AustinException {
        // The context entries are stored before the perf iteration begins, so the finally below
        // ends only an iteration that was actually begun.
        scriptContext.put(ScriptContextEnum.CTX_ENUM.db, austinContext);
        scriptContext.put(ScriptContextEnum.STACK_FRAMES_ENUM.db, new ArrayList());
        scriptContext.put(ScriptContextEnum.OPERATION_STACK_FRAMES_MAP_ENUM.db, new HashMap());
        austinContext.getPerfLog().beginIteration((new StringBuffer("Script::runFunction::")).append(sFunction).toString());
        try {
            ArrayList argumentsOp = new ArrayList();
            for (int i = 0; i < arguments.size(); i++) {
                Object arg = arguments.get(i);
                if (!(arg instanceof COperation)) {
                    arg = new ConstantObjectOperation(arg);
                }
                argumentsOp.add(arg);
            }
            // The function is looked up only after the arguments are wrapped. An unknown name
            // throws into the catch below, which logs the whole script context and not just its
            // keys.
            COperation operation = getFunctionFromAlias(sFunction);
            if (operation == null) {
                throw new AustinException((new StringBuffer("Function not found [")).append(sFunction).append(']').toString());
            }
            // init must come before invoke so that the clone holds its argument operations when it
            // runs.
            operation.init(argumentsOp);
            operation.invoke(scriptContext);
        } catch (AustinException e) {
            logger.error((new StringBuffer("ScriptContext\n")).append(scriptContext).toString());
            throw e;
        } finally {
            austinContext.getPerfLog().endIteration((new StringBuffer("Script::runFunction::")).append(sFunction).toString());
        }
    }

    /**
     * These overloads pass a new error list, so callers that need the individual ScriptError
     * entries must use the four-argument form.
     */
    public static Script getScript(AustinContext austinContext, Reader reader) throws AustinException {
        return getScript(austinContext, reader, false, new ArrayList());
    }

    public static Script getScript(AustinContext austinContext, Reader reader, boolean bMode) throws AustinException {
        return getScript(austinContext, reader, bMode, new ArrayList());
    }

    /**
     * Goes through ScriptCache, so the same script text given twice yields the same Script
     * instance.
     */
    public static Script getScript(AustinContext austinContext, Reader reader, boolean bMode, ArrayList errors) throws AustinException {
        return ScriptCache.getScript(austinContext, reader, bMode, errors);
    }

    /**
     * The parser's non-fatal errors also abort: if any are reported, they stay in errors and the
     * thrown message lists them. For example, two non-fatal errors leave two entries, and the
     * catch below sees bErrorExists and does not add them again before wrapping.
     */
    static Script _getScript(AustinContext austinContext, Reader reader, boolean bMode, ArrayList errors) throws AustinException {
        // austinContext may be null, as main passes it, so perf logging is then skipped.
        if (austinContext != null) {
            austinContext.getPerfLog().beginIteration("Script::parsing");
        }
        boolean bErrorExists = false;
        Script result = null;
        Parser parser = null;
        try {
            Lexer lexer = new Lexer(reader);
            lexer.setMode(bMode);
            parser = new Parser(lexer);
            parser.parse();
            errors.addAll(parser.getNonFatalErrors());
            if (errors.size() > 0) {
                bErrorExists = true;
                throw new AustinException((new StringBuffer("An error occurred in the scripting engine. [")).append(errors).append(']').toString());
            }
            result = parser.getScript();
        } catch (AustinException e) {
            // An AustinException from the lexer or parser adds the non-fatal errors gathered so
            // far plus its own message as one more ScriptError.
            if (!bErrorExists) {
                if (parser != null) {
                    errors.addAll(parser.getNonFatalErrors());
                }
                errors.add(new ScriptError(e.getMessage()));
            }
            throw new AustinException((new StringBuffer("An error occurred in the scripting engine. [")).append(errors).append(']').toString(), e);
        } catch (Throwable e) {
            if (parser != null) {
                errors.addAll(parser.getNonFatalErrors());
            }
            errors.add(new ScriptError((new StringBuffer("Script parsing failed: ")).append(e.getMessage()).toString()));
            throw new AustinException((new StringBuffer("An error occurred in the scripting engine. [")).append(errors).append(']').toString(), e);
        } finally {
            try {
                // The reader is closed on every path, and an error from close is ignored.
                reader.close();
            } catch (Exception e) {
            }
            if (austinContext != null) {
                austinContext.getPerfLog().endIteration("Script::parsing");
            }
        }
        return result;
    }

    public void dumpTree(Writer writer) throws AustinException {
        try {
            dumpTree(writer, getRootOperation(), 0);
        } catch (Exception e) {
            throw new AustinException("An error occurred in the scripting engine.", e);
        }
    }

    /**
     * Writes depth-first, two spaces of indent per level, then "[depth]" and the operation's
     * toString. A child of the root prints as "  [1]" followed by the operation, and the writer is
     * flushed after each node.
     */
    protected void dumpTree(Writer writer, IOperation operation, int nDepth) throws Exception {
        ArrayList children = operation.getChildren();
        for (int i = 0; i < nDepth; i++) {
            writer.write("  ");
        }

        writer.write((new StringBuffer("[")).append(nDepth).append(']').append(operation).toString());
        writer.write("\n");
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                dumpTree(writer, (IOperation) children.get(i), nDepth + 1);
            }

        }
        writer.flush();
    }

    public boolean getMode() {
        return m_bMode;
    }

    /**
     * printUsage calls System.exit, so without arguments, with --help, or without -scriptpath the
     * program ends there. Only the exact value "true" for -jsplike turns on JSP-like mode.
     */
    public static void main(String args[]) {
        if (args.length < 1 || "--help".equals(args[0])) {
            printUsage(0);
        }
        HashMap params = TestUtils.parseInputParameters(args);
        try {
            String sScriptFilePath = (String) params.get("scriptpath");
            String sTextInput = (String) params.get("jsplike");
            boolean bScriptJSPLike = "true".equals(StringUtils.checkString(sTextInput, "false"));
            if (sScriptFilePath == null) {
                printUsage(0);
            }
            getScript(null, new AustinReader(sScriptFilePath), bScriptJSPLike).dumpTree(new PrintWriter(System.out));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Exits with status 0 even after a parse failure has been printed.
            System.exit(0);
        }
    }

    public static void printUsage(int nExitCode) {
        System.out.println("Usage:\n-scriptpath=xxx -jsplike=true|false -dump=true|false\n--help");
        System.exit(nExitCode);
    }

    public static final boolean B_JSP_LIKE = true;
    protected HashMap m_hmFunctions;
    protected IOperation m_iopRoot;
    protected boolean m_bMode;
    public static final String CONSTANTS[] = {
        "true", "false", "\"\"", "null"
    };
    public static final String OPERATORS[] = {
        "+", "-", "*", "/", "=", "!=", "<", "<=", ">", ">=", 
        "&&", "||", "!"
    };

    /**
     * Matches only the thirteen entries of OPERATORS, whole string against whole string. "<=" is
     * an operator while "=<", null and "" are not.
     */
    public static boolean isOperator(String sCand) {
        if (sCand == null || "".equals(sCand)) {
            return false;
        }
        for (int i = 0; i < OPERATORS.length; i++) {
            if (sCand.equalsIgnoreCase(OPERATORS[i])) {
                return true;
            }
        }

        return false;
    }

    private final void initFields() {
        m_hmFunctions = new HashMap();
        m_bMode = false;
    }


    /**
     * initFields creates the function table. The root operation stays null until setRootOperation
     * is called.
     */
    public Script(boolean bMode) {
        initFields();
        m_bMode = bMode;
    }

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/engine/Script.java#9 $";
    private static final String cvsTagName = "$Name:  $";

}
