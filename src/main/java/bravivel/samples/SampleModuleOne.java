/*
 * Sample module built around one text parameter, my_module_name, that it uses in three places. The
 * parameter form shows an input prefilled with the current value. The module body shows that value
 * as a centered heading. The module name puts a fixed label in front of it. Each value is read
 * from the hashMap through ModuleTools.getParamVal, with a default when it is absent.
 * cleanUpInstance does nothing because the module keeps no other data.
 */
package bravivel.samples;

import austin.context.AustinContext;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import bravivel.common.ModuleTools;
import bravivel.common.UserModule;

public class SampleModuleOne implements UserModule {
 
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/sampleproject/src/java/bravivel/samples/SampleModuleOne.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * The form output starts with a setupForSubmit script that always returns true, followed by
     * the text input.
     */
    public String getParamFormHTML(AustinContext context, String paramDisplayForm, HashMap hashMap) {
    
    StringBuffer out = new StringBuffer();
    ArrayList moduleParams = new ArrayList();
    String paramName = new String("");

    //insert the following JavaScript function into your method
    out.append("<script language='JavaScript'>");
    out.append("function setupForSubmit() {");
    // The script finds the form as document.<paramDisplayForm>, so the argument must be the form's
    // name as it appears on the page.
    out.append("    var formObj = document.").append(paramDisplayForm).append(';');

    //field validation would be inserted here
    out.append("    return true;");
    out.append("}");
    out.append("</script>");


    // This key is the same as the name attribute of the input built below.
    paramName = new String ("my_module_name");

    // get the parameter's current value if it exists
    paramName = new String(bravivel.common.ModuleTools.getParamVal(hashMap, paramName, ""));
    // Single quotes in the stored value are turned into &#39; so they cannot end the quoted value
    // attribute early.
    out.append("Enter the text you would like to see: ")
        .append("<input type='text' name='my_module_name' value='")
        .append(austin.util.StringUtils.replaceString(paramName, "\'", "&#39;"))
        .append("' size='25'>");

    return out.toString();
    }

    /**
     * When no value is stored, the heading shows "No value assigned". Any stored value is passed
     * through getRidOfLessThan before it goes into the markup.
     */
    public String getModuleHTML(HttpServletRequest request, AustinContext context, HashMap hashMap) {

    String paramName = new String("");
    ArrayList moduleParams = new ArrayList();

    paramName = new String("my_module_name");
    paramName = new String (ModuleTools.getParamVal(hashMap, paramName, "No value assigned"));

    //return request display here

    return new String ("<center><h3><strong>" + 
                       austin.util.StringUtils.getRidOfLessThan(paramName) +
                       "</strong></h3></center>");

    }

    /**
     * For a stored value of Hi, this returns "Sample Module One prints: Hi". An absent value gives
     * the label followed by an empty string.
     */
    public String getModuleName (AustinContext context, HashMap hashMap) {
    String paramName = new String ("");
 
    paramName = new String("my_module_name");
    paramName = new String(bravivel.common.ModuleTools.getParamVal(hashMap, paramName, ""));
  
    return new StringBuffer().append("Sample Module One prints: ").append(StringUtils.getRidOfLessThan(paramName)).toString();
    }

    /**
     * No custom tables are kept for an instance, so there is nothing to clean up when one is
     * removed.
     */
    public void cleanUpInstance(HashMap hashMap) {}
}
