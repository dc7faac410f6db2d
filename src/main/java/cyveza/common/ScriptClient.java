/*
 * Command-line client that sends a script to a SOAP service at "urn:Script" and prints the result.
 * main reads named arguments and requires user, password, code and url, plus either an inline
 * script or a stored script name. It builds four String parameters in the fixed order user, code,
 * script-or-name, password, then invokes executeInlineScript or executeScript at the given URL. It
 * prints either the returned value or the fault code and string.
 */
package cyveza.common;

import austin.util.StringUtils;
import austin.util.TestUtils;

import java.net.URL;
import java.util.HashMap;
import java.util.Vector;

import org.apache.soap.Fault;
import org.apache.soap.SOAPException;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;

/**
 * This class is able to call Austin scripts, both inline scripts or scripts stored in the
 * repository.
 */
public class ScriptClient {
    
    public static void main(String[] args) throws Exception {
        try {
            HashMap input_parms = TestUtils.parseInputParameters(args);
            String user = StringUtils.checkString((String)input_parms.get("user"), null);
            String password = StringUtils.checkString((String)input_parms.get("password"), null);
            String code = StringUtils.checkString((String)input_parms.get("code"), null);
            String url = StringUtils.checkString((String)input_parms.get("url"), null);
            String script = StringUtils.checkString((String)input_parms.get("script"), null);
            String scriptname = StringUtils.checkString((String)input_parms.get("scriptName"), null);

            // Show required parameters
            if((user == null) || (password == null) || (code == null) || (url == null)
                    || (script == null && scriptname == null)) {

                // Exits with status 0 when any required value is absent; script and scriptName are
                // alternatives, but one of them must be given.
                System.err.println("Usage: -code=aaa -user=bbb -password=fff -url=ccc [-script=ddd || -scriptName=eee]");
                System.exit(0);
            }

            // Create a call

            Call call = new Call();
            call.setTargetObjectURI("urn:Script");

            // set remote method name and parameters - in this case
            // four String parms

            boolean use_script = false;
            // When both script and scriptName are given, the inline script wins and scriptName is
            // ignored.
            if(script != null) {
                use_script = true;
            }

            Vector params = new Vector();
            // Each parameter is typed as String: the first evaluation of the conditional loads the
            // class into stringClass, and later ones reuse the cached value.
            params.addElement(new Parameter("arg0",
                    (stringClass != null) ? stringClass :
                    (stringClass = loadClass("[Ljava.lang.String;", false)), user, null));
            // The code value fills the second position, which the server methods receive as
            // company_name.
            params.addElement(new Parameter("arg1",
                    (stringClass != null) ? stringClass :
                    (stringClass = loadClass("[Ljava.lang.String;", false)), code, null));

            // send in either an inline script or the name of a stored script.
            if(use_script) {
                call.setMethodName("executeInlineScript");
                params.addElement(new Parameter("arg2",
                        (stringClass != null) ? stringClass :
                        (stringClass = loadClass("[Ljava.lang.String;", false)),script, null));

            } else {
                call.setMethodName("executeScript");
                params.addElement(new Parameter("arg2",
                        (stringClass != null) ? stringClass :
                        (stringClass = loadClass("[Ljava.lang.String;", false)), scriptname, null));
            }
            // Password goes last, matching the fourth parameter of both server methods.
            params.addElement(new Parameter("arg3",
                    (stringClass != null) ? stringClass :
                    (stringClass = loadClass("[Ljava.lang.String;", false)), password, null));

            call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
            call.setParams(params);

            // invoke the service
            Response resp = null;
            URL urlObj = new URL(url);

            try {
                // Any SOAPException ends the process with status -1, so resp is non-null after
                // this block.
                resp = call.invoke(urlObj, "");
            } catch (SOAPException se) {
                System.err.println("Caught SOAPException (" + se.getFaultCode() + "): "
                        + se.getMessage());
                System.exit(-1);
            }

            // process response
            if( !resp.generatedFault() ) {
                Parameter ret = resp.getReturnValue();
                Object value = ret.getValue();

                System.out.println(value);
            } else {
                // A fault returned by the service is printed rather than thrown.
                Fault fault = resp.getFault();

                System.err.println("Generated fault: ");
                System.out.println("  Fault Code   = " + fault.getFaultCode());
                System.out.println("  Fault String = " + fault.getFaultString());
            }
        } catch (Exception e) {
            // Other failures, such as a malformed URL, are printed as a stack trace and main
            // returns normally.
            e.printStackTrace();
        }
    }
    


        // cached component class of the String array, i.e. String itself
        static Class stringClass;
    
        /**
         * With initialize false this returns the component type, so "[Ljava.lang.String;" yields
         * String.class rather than String[].class. A missing class is rethrown as
         * NoClassDefFoundError with the original message.
         */
        static Class loadClass(String name, boolean initialize) {
            try {
                Class clas = Class.forName(name);

                return initialize ? clas : clas.getComponentType();
            } catch (ClassNotFoundException e) {
                String except = e.getMessage();
                throw new NoClassDefFoundError(except);
            }
        }
}
