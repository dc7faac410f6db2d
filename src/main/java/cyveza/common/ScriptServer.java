/*
 * Server side of the SOAP script service: each public method authenticates the caller, builds a
 * Script, runs it inside a database transaction and returns everything the script wrote to its
 * output writer. executeInlineScript takes the script text directly, while executeScript loads it
 * by name from the trigger scripts directory and honours its JSP-like attribute.
 */
package cyveza.common;

import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.interpreter.engine.Script;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;

import selnovel.interfaces.IDoc;

/**
 * This class is the server-side section of the execution of scripts through the SOAP interface.
 * It handles both inline scripts and scripts stored in the repository. The input and output
 * parameter handling is provided in this class.
 */
public class ScriptServer {

    public ScriptServer() {
    }

    public String executeInlineScript(String username, String company_name, String script_data, String password)
            throws Exception {
        String result = null;
 
        AustinContext context = new AustinContext();
        // Credentials are checked before any script is parsed, so a failed login never reaches the
        // document store or the database.
        if (!context.getSecurityContext().validate(username, password, company_name)) {
            throw new Exception("Login failed");
        }

        StringReader script_data_reader = new StringReader(script_data);

        Script script = Script.getScript(context, script_data_reader);

        // setup the out writer
        HashMap extraScriptParameters = new HashMap();
        StringWriter writer = new StringWriter();
        // Registering the StringWriter under the OUT key is what captures the script's output; its
        // contents become the return value.
        extraScriptParameters.put(ScriptContextEnum.OUT_ENUM.db, writer);

        // If run throws, commit is skipped and the exception propagates to the SOAP caller.
        context.getDBContext().useTransaction();
        script.run(context, "soap invoked script", extraScriptParameters);
        context.getDBContext().commit();

        result = writer.toString();

        return result;
    }
    
    public String executeScript(String username, String company_name, String script_name, String password)
            throws Exception {
        String result = null;
 
        AustinContext context = new AustinContext();
        if (!context.getSecurityContext().validate(username, password, company_name)) {
            throw new Exception("Login failed");
        }

        // The name is appended directly to the directory prefix with no separator added, so a name
        // "daily" becomes that prefix followed by "daily".
        String script_path = DirectoriesEnum.TRIGGER_SCRIPTS_DIR_ENUM.str + script_name;

        IDoc script_doc = context.getDocStoreMgr().get(script_path);
        // Only the exact attribute value "true" enables JSP-like tags; any other value, or null,
        // leaves them off.
        boolean useJspTags = "true".equals(script_doc.getAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db));

        Script script = Script.getScript(context, script_doc.getContentReader(), useJspTags);

        // setup the out writer
        HashMap extraScriptParameters = new HashMap();
        StringWriter writer = new StringWriter();
        extraScriptParameters.put(ScriptContextEnum.OUT_ENUM.db, writer);

        context.getDBContext().useTransaction();
        script.run(context, "soap invoked script", extraScriptParameters);
        context.getDBContext().commit();

        result = writer.toString();

        return result;
    }
    
}
