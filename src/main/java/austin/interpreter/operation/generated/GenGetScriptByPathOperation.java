/*
 * Resolves a document path to a parsed Script, or to null when the document store has no document
 * at that path. The path operand is evaluated against the variable map. The session's short-term
 * cache is then checked under a key built from the path. Only on a miss is the document read, its
 * JSP-like attribute tested and its content parsed. The result is written back under the same key,
 * even when it is null.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.engine.Script;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import selnovel.interfaces.IDoc;

public class GenGetScriptByPathOperation extends COperation
{
    protected IOperation m_iopSScriptPath;

    protected void _init(ArrayList list) throws AustinException
    {
        this.m_iopSScriptPath = (IOperation)list.get(0);
    }

    protected Object _invoke(HashMap map) throws AustinException
    {
        AustinContext context = (AustinContext)this.getVariable(map, ScriptContextEnum.CTX_ENUM.db);
        String scriptPath = null;
        if (this.m_iopSScriptPath != null)
            scriptPath = (String)this.m_iopSScriptPath.invoke(map);

        // Parsed scripts (or a missing one) are cached per session under the path
        Script script = (Script)context.getSessionContext().getFromShortTermCache("SCRIPT_AT_:" + scriptPath);
        if (script == null)
        {
            IDoc doc = context.getDocStoreMgr().get(scriptPath, false);
            if (doc == null)
            {
                script = null;
            }
            else
            {
                Object jspLikeAttr = doc.getAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db);
                // Only the exact string "true" turns the flag on; a missing attribute or any other
                // value gives false.
                boolean jspLike = "true".equals(jspLikeAttr);
                script = Script.getScript(context, doc.getContentReader(), jspLike);
            }

            // This runs on every cache miss; once a Script is cached, a later call with the same
            // path in this session returns it without reading the store.
            context.getSessionContext().putInShortTermCache("SCRIPT_AT_:" + scriptPath, script);
        }

        return script;
    }

    private final void this_() {
        this.m_iopSScriptPath = null;
    }

    public GenGetScriptByPathOperation() {
        this.this_();
    }
}
