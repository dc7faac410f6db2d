/*
 * Placeholder module that shows the same single-field parameter form as the first sample, with a
 * text input for my_module_name prefilled from the hashMap. Its body ignores the stored parameters
 * and always shows a fixed under-development message. Its module name is always the same fixed
 * text. It implements the common2 UserModule interface, whose cleanUpInstance is called by
 * SaveCustomize before an instance is deleted.
 */
package bravivel.samples2;

import austin.context.AustinContext;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import bravivel.common2.ModuleTools;
import bravivel.common2.UserModule;

public class SampleModuleOne implements UserModule {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/sampleproject/src/java/bravivel/samples2/SampleModuleOne.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    public String getParamFormHTML(AustinContext context, String paramDisplayForm, HashMap hashMap) {

    StringBuffer out = new StringBuffer();
    ArrayList moduleParams = new ArrayList();
    String paramName = new String("");

    //insert the following JavaScript function into your method
    out.append("<script language='JavaScript'>");
    out.append("function setupForSubmit() {");
    // The form is looked up by name through document, so paramDisplayForm must match the form's
    // name on the page.
    out.append("    var formObj = document.").append(paramDisplayForm).append(';');

    //field validation would be inserted here
    out.append("    return true;");
    out.append("}");
    out.append("</script>");


    paramName = new String ("my_module_name");

    // get the parameter's current value if it exists
    paramName = new String(bravivel.common2.ModuleTools.getParamVal(hashMap, paramName, ""));
    // Single quotes in the stored value become &#39; so they cannot close the quoted value
    // attribute early.
    out.append("Enter the text you would like to see: ")
        .append("<input type='text' name='my_module_name' value='")
        .append(austin.util.StringUtils.replaceString(paramName, "\'", "&#39;"))
        .append("' size='25'>");

    return out.toString();
    }

    public String getModuleHTML(HttpServletRequest request, AustinContext context, HashMap hashMap) {

    String paramName = new String("");
    ArrayList moduleParams = new ArrayList();

    // The body text is fixed and does not depend on the hashMap.
    paramName = new String("Module currently under development.");
    paramName = new String (paramName);

    //return request display here

    return new String ("<br><center><h3><strong>" +
                       austin.util.StringUtils.getRidOfLessThan(paramName) +
                       "</strong></h3></center>");

    }

    public String getModuleName (HashMap hashMap) {
    String paramName = new String ("");

    paramName = new String("my_module_name");
    paramName = new String(bravivel.common2.ModuleTools.getParamVal(hashMap, paramName, ""));

    // The name is the same for every instance, whatever the stored parameter holds.
    return "Sample Module One";

    }

    /**
     * SaveCustomize.callModuleCleanUps creates this class by name and calls this method before the
     * instance's rows are deleted. It does nothing here because the module keeps no extra data.
     */
    public void cleanUpInstance(HashMap hashMap) {}
}
