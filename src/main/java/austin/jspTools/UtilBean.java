package austin.jspTools;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.UserSettingEnum;
import austin.error.AustinException;
import austin.gendb.GenOrgOrgOrganization;
import austin.gendb.GenOrgOrgOrganizationTable;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.locale.AustinLocale;
import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.menu.Tools;
import austin.util.Companies;
import austin.util.LocaleUtils;
import austin.util.StringUtils;
import austin.util.TestUtils;
import austin.web.webactions.gen.EditOrganizationWA;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class UtilBean {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/acmebreakfix/src/java/austin/jspTools/UtilBean.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    private static Logger logger = Logger.getLogger(UtilBean.class.getName());


    /**
     * Returns an array list of Strings.  The array list contains
     * numbers to be displayed in a dropdown. The number ranges from
     * int from to int to.  int step is the step to get to the next
     * number.
     * @param from start number
     * @param to last number
     * @param step step to get to the next number
     * @return An arraylist of strings containing the numbers.
     */
    public static ArrayList getNumberDropDownValues(int from, int to, int step) {
        ArrayList list = new ArrayList();
        // step must be positive when from is below to, or the loop does not end. Values run up to
        // but not including to.
        for (int i = from; i < to; i = i+ step) {
            list.add(i+"");
        }
        // to is always added last, so it appears even when step does not land on it. Example: from
        // 0, to 10, step 3 gives "0", "3", "6", "9", "10". When from is at or above to, the list
        // is just to.
        list.add(to +"");
        return list;
    }


    //can make this contain logic to see if spaces should be added before and after the text
    private static final String wrapTextButton(AustinContext context, String input) {
        StringBuffer toReturn = new StringBuffer();
        toReturn.append("\n");
        toReturn.append("<table border=0 cellspacing=0 cellpadding=0><tr><td>");
        toReturn.append(input);
        toReturn.append("</td></tr></table>\n");
        return toReturn.toString();
    }



    public static final int SECRET_JS_CODE = 65789;



    /**
     * Returns a javascript submit style button
     *
     * Example: <%=util.getSubmitButtonJS(context, messages.getText(ResourceList.COMMON_SEPARATE_AUTO_POPUP_RECEIPTS_BUTTON), "onClick=\"redirectTo('" + Tools.getURL(context, ResourceList.PAGE_OBJ_WORD), "'); return false;\"")%>
     *
     * @param   text    The text to go on the button
     * @param   attrs   Any additional attributes to go into the <a> tag, e.g, "onClick='somefunction();'"
     * @return          String containing code for the button input tag
     */
    public static String getSubmitButtonJS(AustinContext context, String text, String attrs, boolean newLook) {
        StringBuffer button = new StringBuffer();

        // One random suffix ties the inner and outer cell ids together, so the mouse handlers
        // restyle only this button's cells.
        String random = ("" + (int)(Math.random()*Integer.MAX_VALUE));
        String inner = "button_inner_" + random;
        String outer = "button_outer_" + random;

        button.append(" ");
        // The text and attrs are written into the anchor as given, so callers may pass markup and
        // event handlers. Any onClick in attrs needs "return false" to keep href='' from reloading
        // the page.
        if(newLook){
            button.append("<a href='' hidefocus='true' STYLE='text-decoration:none' ");
            button.append(attrs);
            button.append("><span style=\"cursor:hand\" onMouseOver='buttonMouseOver(\"" + inner + "\",\"" + outer + "\")' onMouseDown='buttonMouseDown(\"" + inner + "\",\"" + outer + "\")' onMouseOut='buttonMouseOut(\"" + inner + "\",\"" + outer + "\")' onClick='buttonClick(\"" + inner + "\",\"" + outer + "\")'>");
            button.append("<table border=0 cellspacing=0 cellpadding=0 height=23>");
            button.append("<tr><td id='").append(outer).append("' style=\"padding-left:1;padding-right:1;padding-top:1;padding-bottom:1\">");
            button.append("<table border=0 cellspacing=0 cellpadding=0 height=100%>"); // began nesting here
            button.append("<tr>");
            button.append("<td width=1><img src='").append(context.getImageSrc(ResourceList.NEWLOOK_IMAGE_SPACER)).append("' width='1' height='21' border=0></td>");
            button.append("<td id='").append(inner).append("' height='100%' nowrap bgcolor='#d4d4d4' ");
            button.append("style=\"padding-left:2; padding-right:2; padding-top:1; padding-bottom:1; ");
            button.append("color:#000000; border-color:747474; border-style:solid; border-width:1px;\">");
            button.append(text);
            button.append("</td>");
            button.append("</tr></table>");
            button.append("</td></tr></table>");
            button.append("</span></a>");
        }
        else{
            button.append("<a href='' hidefocus='true' STYLE='text-decoration:none' ");
            button.append(attrs);
            button.append(">");
            button.append(text);
            button.append("</a>");
        }
        return button.toString();
    }

    public static String getSubmitButtonJS(AustinContext context, MessageBundle.Image img, String title, String attrs, boolean newLook) {
        return getSubmitButtonJS(context, img.toString(title), attrs, newLook);
    }
    public static String getSubmitButtonJS(AustinContext context, MessageBundle.Image img, String title, int width, int height, String borders, String attrs, boolean newLook) {
        return getSubmitButtonJS(context, img.toString(title, width, height, borders), attrs, newLook);
    }
    public static String getSubmitButtonJS(AustinContext context, MessageBundle.Map map, String title, String attrs, boolean newLook) {
        String titleTag = (title == null || title.equals("")) ? "" : (" title=\"" + title + "\"");
        // Map buttons always render in the new look whatever newLook says. The inner button is
        // wrapped in a map element so the title shows as a tooltip.
        return wrapTextButton(context, "<map" + titleTag + ">" + getSubmitButtonJS(context, map.getText(), attrs, true) + "</map>");
    }
    public static String getSubmitButtonJS( AustinContext context, MessageBundle.ImageMapLink link, String attrs, boolean newLook ) {
        return getSubmitButtonJS( context, link, "", attrs, newLook );
    }

    public static String getSubmitButtonJS( AustinContext context, MessageBundle.ImageMapLink link, String title, String attrs, boolean newLook ) {
        if( link instanceof MessageBundle.Map ) {
            // A Map link is forced to the new look, and only Image links honour newLook.
            return getSubmitButtonJS( context, (MessageBundle.Map)link, title, attrs, true );
        } else {
            return getSubmitButtonJS( context, (MessageBundle.Image)link, title, attrs, newLook );
        }
    }

    public static String getSubmitButtonJS( AustinContext context, MessageBundle.Image image, String attrs, boolean newLook ){
        return getSubmitButtonJS( context, image.toString(), attrs, newLook );
    }

    public static String getSubmitButtonJS( AustinContext context, MessageBundle.Map map, String attrs, boolean newLook ) {
        String title = map.getAlt();
        return getSubmitButtonJS( context, map, title, attrs, newLook );
    }



    /**
     * Returns a javascript submit style button that submits the named form
     *
     * @param   text    The text to go on the button
     * @param   onClickFunction The name of the form to submit, e.g, "find_in_page_search_form"
     * @return          String containing code for the button input tag
     */
    private static final String getSubmitButton(AustinContext context, String text, String onClickFunction, boolean newLook) {
        StringBuffer attrs = new StringBuffer();
        attrs.append("onClick='");
        attrs.append("if (");
        // onsubmit is called directly because form.submit() does not fire it. The form must define
        // onsubmit, and the form is sent only when it returns exactly true.
        attrs.append("document.").append(onClickFunction).append(".onsubmit()==true)");
        attrs.append(" { ");
        attrs.append("document.").append(onClickFunction).append(".submit();");
        attrs.append(" };");
        // Returning false stops the anchor's href='' from reloading the page after the click.
        attrs.append(" return false");
        attrs.append("'");
        return getSubmitButtonJS(context, text, attrs.toString(), newLook);
    }


    public static String getSubmitButton(AustinContext context, MessageBundle.Image img, String onClickFunction, boolean newLook){
        String title = img.getAlt();
        return getSubmitButton( context, img, title, onClickFunction, newLook );
    }


    public static String getSubmitButton(AustinContext context, MessageBundle.Map map, String onClickFunction, boolean newLook){
        String title = map.getAlt();
        return getSubmitButton( context, map, title, onClickFunction, newLook );
    }





    /**
     * Returns a javascript submit style button showing the given image.
     *
     * @param   input   The message bundle input Image to get value of button text
     * @param   title   The title passed to the image
     * @param   onClickFunction The name of the form to submit
     * @return          String containing code for the button input tag
     */
    public static String getSubmitButton(AustinContext context, MessageBundle.Image input, String title, String onClickFunction, boolean newLook) {
        return getSubmitButton(context, input.toString(title), onClickFunction, newLook);
    }
    public static String getSubmitButton( AustinContext context, MessageBundle.Image image, String title, int width, int height, String borders, String submitJs, boolean newLook ) {
        // Unlike the other getSubmitButton overloads, submitJs is used as the anchor attributes
        // unchanged, with no form-submit script built around it.
        return getSubmitButtonJS(context, image.toString(title, width, height, borders), submitJs, newLook);
    }
    public static String getSubmitButton(AustinContext context, MessageBundle.Map input, String title, String onClickFunction, boolean newLook) {
        String titleTag = (title == null || title.equals("")) ? "" : (" title=\"" + title + "\"");
        // The text is submitted through the form named by onClickFunction and always uses the new
        // look, ignoring newLook.
        return wrapTextButton(context, "<map" + titleTag + ">" + getSubmitButton(context, input.getText(), onClickFunction, true) + "</map>");
    }




    /*
     * Input: <%=util.getBackLinkButton(context, "Back To Selection Criteria", "formName")%>
     */
    public static String getBackLinkButton(AustinContext aContext, String aText, String aFormName ) {
        // aText becomes the title of the back-link image, and aFormName is the form that is
        // submitted.
        return getSubmitButton( aContext,
                                aContext.getImage( ResourceList.COMMON_IMAGE_BACKLINK_LEFT_CAP ),
                                aText, aFormName, true );
    }



    /**
     * Returns a javascript URL style button
     *
     * Example: <%=util.getURLButton("FemaEx", "formObjects.do?requestService=displayObjectTypeList&objectCategory=femaex")%>
     *
     * @param   text    The text to go on the button
     * @param   URL     The URL to go into the <a> tag's href, e.g, "formObjects.do?requestService=displayObjectTypeList&objectCategory=femaex"
     * @return          String containing code for the button input tag
     */
    private static final String getURLButton(AustinContext context, String text, String URL, boolean newLook) {
        StringBuffer button = new StringBuffer();
        String random = ("" + (int)(Math.random()*Integer.MAX_VALUE));
        String inner = "button_inner_" + random;
        String outer = "button_outer_" + random;

        button.append("\n");
        if(newLook){
            button.append("<table border=0 cellspacing=0 cellpadding=0>");
            button.append("<tr>");
            button.append("<td id='button_outer_").append(random).append("' ");
            button.append("style=\"padding-left:1;padding-right:1;padding-top:1;padding-bottom:1\">");
            button.append(" ");
            button.append("<table border=0 cellspacing=0 cellpadding=0 height='21'>");
            button.append("<tr>");
            button.append("   <td id='button_inner_").append(random).append("' ");
            button.append("height='21' nowrap bgcolor='#d4d4d4' ");
            button.append("     style=\"font-size:8pt; font-weight:bold; padding-left:3; padding-right:2; padding-top:1; padding-bottom:1; ");
            button.append("color:#000000; border-color:747474; border-style:solid; border-width:1px;\">");
            // The URL is written without quotes, so it must not contain spaces or '>'.
            button.append("<a href=").append(URL).append(" ");
            button.append("STYLE='text-decoration:none; color:#000000' ");
            button.append(">");
            button.append(text);
            button.append("</a>");
            button.append("  </td></tr>");
            button.append("</table>");
            button.append("</td></tr>");
            button.append("</table>");
        }
        else{
            button.append("<a href=");
            button.append(URL);
            button.append(" STYLE='text-decoration:none' ");
            button.append("><font color=#000000>");
            button.append(text);
            button.append("</font></a>");
        }
        return button.toString();
    }


    public static String getURLButton(AustinContext context, MessageBundle.Map input, String URL, boolean newLook){
        return getURLButton(context, input, null, URL, newLook);
    }
    public static String getURLButton(AustinContext context, MessageBundle.Image img, String URL, boolean newLook){
        return getURLButton(context, img, null, URL, newLook);
    }
    public static String getURLButton(AustinContext context, MessageBundle.Map input, String title, String URL, boolean newLook) {
        String titleTag = (title == null || title.equals("")) ? "" : (" title=\"" + title + "\"");
        // The title becomes a tooltip on the wrapping map element and is left out when null or
        // empty; the inner button always uses the new look.
        return wrapTextButton(context, "<map" + titleTag + ">" + getURLButton(context, input.getText(), URL, true) + "</map>");
    }



    public static String getURLButton(AustinContext context, MessageBundle.Image input, String title, String URL, boolean newLook) {
        return getURLButton(context, input.toString(title), URL, newLook);
    }




    public static String getHeadFont() {
        return "<basefont face='Arial, Helvetica, sans-serif'>\n";
    }




    /**
     * Returns the style code for the OLC
     *
     * Example: <head><%=UtilBean.getAppFont(context)%></head>
     *
     * @return          String containing style code
     */
    public static String getAppFont(AustinContext context) {
        String fontSize        = "";
        String fontSize2       = "";


        try {
            // The user setting falls back to 8pt. If the lookup throws, fontSize stays empty and
            // the rules below carry no size.
            fontSize        = StringUtils.checkString(context.getSecurityContext().getUserSettingValue(UserSettingEnum.BASE_FONT_SIZE_ENUM.db, "DEFAULT_INSTANCE"), "8pt");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String toReturn = "";

        //font style
        toReturn  = toReturn + "\n<style>\n";
        toReturn  = toReturn + "body { font-size:" +       fontSize   + "; }\n";
        toReturn  = toReturn + "td { font-size:" +         fontSize   + "; }\n";
        toReturn  = toReturn + ".form { font-size:" +      fontSize   + "; }\n";
        toReturn  = toReturn + ".formfixed { font-size:" + fontSize   + "; }\n";

        toReturn  = toReturn + "</style>\n\n";

        return toReturn;
    }



    /**
     * Returns whether the toolbar is on the top or bottom
     *
     * Example: <head><%=UtilBean.getToolbarPos(context)%></head>
     *
     * @return          String containing script variable for positioning the tool bar
     */
    public static String getToolbarPos(AustinContext context) {
        String toolbarPos = "";

        try {
            // The fallback is "top". If the lookup throws, toolbarPos stays empty and the script
            // variable is an empty string.
            toolbarPos  = StringUtils.checkString(context.getSecurityContext().getUserSettingValue(UserSettingEnum.TOOLBAR_POS_ENUM.db, "DEFAULT_INSTANCE"),
                                                    "top");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String toReturn = "";

        //JavaScript variable
        toReturn = toReturn + "\n<script type=\"text/javascript\">\n";
        toReturn = toReturn + "var toolbarPos = \"" + toolbarPos + "\";\n";
        toReturn = toReturn + "</script>\n\n";

        return toReturn;
    }



    /**
     * Returns the entry of actualValue at the position where displayValue equals item.
     *
     * @param   displayValue    The values searched for item
     * @param   actualValue     The values returned, parallel to displayValue
     * @param   item            The value to look for
     * @return                  The matching actual value, or an empty string if item is not found
     */
    public static String getDropDownText(String[] displayValue, String[] actualValue, String item) {
        String returnStr = "";

        // The two arrays are parallel. The first match wins, entries of displayValue must not be
        // null, and a null or missing item gives "".
        for (int i=0; i<displayValue.length; i++) {
            if (displayValue[i].equals(item)) {
                returnStr = actualValue[i];
                break;
            }
        }

        return returnStr;
    }

    /**
     * Format a list of drop down option values into HTML OPTION list.
     * @param list the values.
     * @param name the name of the SELECT element.
     * @param selectedValue the value that should be displayed as selected.
     * @param jsContent a fragment of java script to be included in the SELECT element.
     * @return the HTML text, the content of this text is a series of option elements.
     **/
    public static String dropDown(AustinContext context, String name, String[] values, String[] list, String selectedValue, String jsContent) {
        // Options are sorted by default.
        return dropDown(context, name, values, list, selectedValue, jsContent, true);
    }
    public static String dropDown(AustinContext context, String name, String[] values, String[] list, String selectedValue,
                                  String jsContent, boolean isSorted) {
        // Note the order: values are the submitted option values and list is the displayed text,
        // while SelectInputCtrl takes list before values.
        return dropDownCtrl(context, name, values, list, selectedValue, jsContent, isSorted).toString();
    }
    public static SelectInputCtrl dropDownCtrl(AustinContext context, String name, String[] values, String[] list, 
                                               String selectedValue, String jsContent, boolean isSorted) {        
        SelectInputCtrl retVal = new SelectInputCtrl(context, name, list, values);
        retVal.setValue(selectedValue);
        retVal.setSorted(isSorted);
        // SECRET_JS_CODE goes to setJs with every script attached through this method.
        retVal.setJs(SECRET_JS_CODE, jsContent);
         return retVal;
    }

    /**
     * Get a drop down list of markets using the database.
     * @param name the name of the drop down element (e.g. SELECT name="dropDownName")
     * @param selected the market that is selected in the list (if any).
     * @param includeAllOption should an "All" option be included.
     * @param includeBlankOption should a blank option be added to the top of the list.
     * @param js additional java script for the SELLECT element.
     * @return Returns HTML text that containing a series of &lt;OPTION&gt; elements.
     * @throws AustinException if a problem occures getting the list of market from the DB.
     **/
    public static String dropDownMkts(AustinContext context, String name, String selected, boolean includeAllOption,
                                      boolean includeBlankOption, String js) throws AustinException{
        // Without the extra option, markets come from mktList rather than fullMktList.
        return dropDownMkts(context, name, selected, includeAllOption, false, includeBlankOption, js);
    }
    public static String dropDownMkts(AustinContext context, String name, String selected, boolean includeAllOption,
                                      boolean includeMCOption, boolean includeBlankOption, String js) throws AustinException{
        String mkts[][];
        if(includeMCOption) {
            mkts = QueryExec.fullMktList(context);
        } else {
            mkts = QueryExec.mktList(context);
        }
        int len = mkts.length;
        // Each array gets one extra slot for the blank option and one fewer when the "All" row is
        // dropped, so the sizing assumes mkts holds exactly one row whose id is 1. Example: 5
        // markets including id 1, blank on, All off gives 5 + 1 - 1 = 5 slots, the blank plus 4
        // markets.
        String[] list = new String[len + ((includeBlankOption)?1:0) - ((includeAllOption)?0:1)]; //option values
        String[] names = new String[len + ((includeBlankOption)?1:0) - ((includeAllOption)?0:1)]; //option names

        int j = 0;
        if (includeBlankOption) { //add a blank selection option to top of list
            list[j] = "-1";
            names[j++] = "";
        }

        for(int i = 0; i < len ; i++){
            // parseInt runs only when the All row is being excluded, because of short-circuit
            // evaluation; a non-numeric id then throws NumberFormatException.
            if (!includeAllOption && Integer.parseInt(mkts[i][0]) == 1 )
                continue;
            list[j] = mkts[i][0];
            names[j++] = mkts[i][1];
        }
        return dropDown(context, name, list, names, selected, js);
    }



    /**
     * Returns the drop down for all single string key lookup tables linked to a given company
     *
     * @param   tableName_                      Name of resulting drop down
     * @param   company_id                      ID of company
     * @param   selectedValue                   Value of selected element, if it needs to appear as the selected option in the dropdown, null otherwise
     * @param   addOptionToSelectLookupPrompt   Adds "Select Lookup Table" as an option to the dropdown
     * @param   jsContent                       Javascript function to run on the passed in dropdown
     * @return                                  String containing code for the dropDown for the lookup tables
     */
    public static String dropDownSingleStringKeyLookupTables(AustinContext context, String tableName_, int company_id, String selectedValue, boolean addOptionToSelectLookupPrompt, String jsContent, boolean showLookupNameAsValue)
        throws Exception {

        String[][] lookups = QueryExec.getSingleStringKeyLookupsByCompany(context, company_id);
        int optionsOffset  = (addOptionToSelectLookupPrompt) ? 1 : 0;
        String [] list     = new String[lookups.length + optionsOffset];
        String [] names    = new String[lookups.length + optionsOffset];

        if (addOptionToSelectLookupPrompt) {
            list[0]      = "-1";
            names[0]     = "Select Lookup Table";

        }
        // k walks the output arrays, and k - optionsOffset walks lookups, so the prompt, if any,
        // stays in slot 0.
        for (int k = optionsOffset; k < (lookups.length + optionsOffset); k++) {

            list[k]      = lookups[k-optionsOffset][0];
            names[k]     = lookups[k-optionsOffset][1];
        }

        if (!showLookupNameAsValue) {

            // A null tableName_ falls back to the element name "lkpsList".
            return dropDown(context, tableName_ == null ? "lkpsList" : tableName_, list, names, selectedValue, jsContent);

        } else {

            // In this branch the names serve as the option values too, so the submitted value is
            // the table name. The prompt row then submits "Select Lookup Table" rather than "-1".
            return dropDown(context, tableName_ == null ? "lkpsList" : tableName_, names, names, selectedValue, jsContent);
        }
    }



    /**
     * Returns the drop down for lookup tables linked to a given company
     *
     * @param   tableName_                      Name of resulting drop down
     * @param   company_id                      ID of company
     * @param   selectedValue                   Value of selected element, if it needs to appear as the selected option in the dropdown, null otherwise
     * @param   addOptionToSelectLookupPrompt   Adds "Select Lookup Table" as an option to the dropdown
     * @param   jsContent                       Javascript function to run on the passed in dropdown
     * @return                                  String containing code for the dropDown for the lookup tables
     */
    public static String dropDownLookupTables(AustinContext context, String tableName_, int company_id, String selectedValue, boolean addOptionToSelectLookupPrompt, String jsContent, boolean showLookupNameAsValue)
        throws Exception {

        String[][] lookups = QueryExec.getLookupsByCompany(context, company_id);
        int optionsOffset  = (addOptionToSelectLookupPrompt) ? 1 : 0;
        String [] list     = new String[lookups.length + optionsOffset];
        String [] names    = new String[lookups.length + optionsOffset];

        if (addOptionToSelectLookupPrompt) {
            list[0]      = "-1";
            names[0]     = "Select Lookup Table";

        }
        // Rows are copied after the optional prompt slot, in the order the query returns them.
        for (int k = optionsOffset; k < (lookups.length + optionsOffset); k++) {

            list[k]      = lookups[k-optionsOffset][0];
            names[k]     = lookups[k-optionsOffset][1];
        }

        if (!showLookupNameAsValue) {

            return dropDown(context, tableName_ == null ? "lkpsList" : tableName_, list, names, selectedValue, jsContent);

        } else {

            // The names serve as option values here too, so the prompt row submits its label
            // rather than "-1".
            return dropDown(context, tableName_ == null ? "lkpsList" : tableName_, names, names, selectedValue, jsContent);
        }
    }



    /**
    * Prints a pop up error message that the browser/user friendly
    */
    public static String showFormError(String aMessage){
        // This appends to the page-level JavaScript variable formErrorMsg, which must be declared
        // before this script runs. Each call adds one line.
        return "<script language=\"JavaScript\">formErrorMsg += \"" + StringUtils.escapeForJS( aMessage ) + "\\n\";</script>";
    }



    /**
     * Prints a pop up error message that UI_DEVELOPERS friendly
     */
    public static String showError(AustinContext aContext, String message) {
        return showError(aContext, message, null);
    }

    public static String showError(AustinContext aContext, String message, Throwable t) {
        // The throwable's text is added only for contexts where isAustin is true, and only when
        // the message does not already contain it.
        if (t != null && aContext != null && aContext.isAustin()) {
            if (message.indexOf(t.toString()) < 0) { //if message not already contained in message
                message = message + '\n' + t.toString();
            }
        }
        String exceptionStr = "";
        // The message is logged, along with the page name and t, only when a current submenu is
        // set, meaning not -1. It always goes into the page's errorMsg script variable.
        if ( aContext != null && aContext.getGUIContext().getCurrentSubMenu() != -1 ) {
            exceptionStr = "\n\n---------------\nPage: "+ aContext.getPageName( aContext.getGUIContext().getCurrentSubMenu()) + '\n';
            logger.error(exceptionStr + message, t);
        }
        return "<script language=\"JavaScript\">errorMsg += \"" + StringUtils.escapeForJS(message) + "\\n\";</script>";
    }



    public static String showAlert(String aMessage){
        // The Java "\\n" ends up as a JavaScript \n escape, so the alert text ends with a newline.
        return "<script language=\"JavaScript\">alert(\"" + StringUtils.escapeForJS( aMessage ) + "\\n\");</script>";
    }



    public static String showResultWithLink(AustinContext aContext, String aPrefixString, int aPageId, String aPostString) {
        String linkText = "<b><u>" + aContext.getPageTitle(aPageId) + "</u></b>";
        // This changes the parent frame's location, and "return false" stops the link's own
        // href='' from loading.
        String javaScript = "onClick=\"parent.location='" + Tools.getURL(aContext, aPageId) + "'; return false;\"" ;
        // The old look keeps the link a plain anchor with the bold, underlined page title.
        String link = getSubmitButtonJS(aContext, linkText, javaScript, false);
        String newString = aPrefixString + link + aPostString;
        return showResult(aContext, newString);
    }



    /**
    * Fancy info popup
    */
    private static final String resultHeaderJSString =
    "var useThisAsResult = showResultStringA + document.getElementById('useThisAsHeader').innerHTML + showResultStringB;\n" +
    "var resultPopup = window.createPopup();\n" +
    "var resultPopupDoc = resultPopup.document;\n" +
    "resultPopupDoc.open('text/html', 'replace');\n" +
    "resultPopupDoc.write(useThisAsResult);\n" +
    "resultPopupDoc.close();\n" +
    "var resultPopupBody = resultPopup.document.body;\n" +
    "resultPopupBody.style.backgroundColor = '#ffffbb';\n" +
    "resultPopupBody.style.border = '1px solid #000000';\n" +
    "resultPopupBody.style.borderRight = '2px solid #000000';\n" +
    "resultPopupBody.style.borderBottom = '2px solid #000000';\n";
    private static final String showResultJSString = "<script>\n" + resultHeaderJSString + "</script>\n";

    /**
     * The order matters. The hidden header div comes before the popup script that reads its
     * innerHTML as it runs, and useThisAsInner comes before the call to showResultDiv that copies
     * it into the popup.
     */
    public static String showResult(AustinContext aContext, String aInnerHTML) {
        StringBuffer buff = new StringBuffer();

        buff.append("\n\n");
        buff.append("<div id='resultDiv' style='position: absolute; z-index:100; width:22; height:22; top:0; left:");
        //IE:
        buff.append("expression(document.body.clientWidth - 45)");
        buff.append("; cursor:help; border:2px outset #ffffff; background-color:009900; background: buttonface; ");
        buff.append("filter:prodid:DXImageTransform.Microsoft.dropshadow(OffX=3, OffY=3, Color=black, Positive=true)'>\n");

        buff.append("<DIV STYLE=\"display:none;\">\n<div id=\"useThisAsHeader\">\n");
        buff.append(aContext.getGUIContext().getLook().getStyleSheet());
        buff.append('\n');
        buff.append(UtilBean.getAppFont(aContext));
        buff.append("\n</div>\n</DIV>\n");

        buff.append(showResultJSString);

        buff.append("<map title='Click for details\nDouble-Click to close alert'>\n");

        buff.append("<table border=0 cellspacing=0 cellpadding=2 width='100%'><tr>\n");
        buff.append("<td id='resultCell' ");
        buff.append("align='center' ");
        buff.append("onDblClick='resultPopup.hide(); document.getElementById(\"resultDiv\").style.visibility=\"hidden\"' ");
        buff.append("onClick='showResultDiv2();'");
        buff.append(">");
        buff.append("<img src='/locales/en_US/images/newlook/show_result_icon.gif' border=0 width=18 height=18>");
        buff.append("</td>\n");
        buff.append("</tr></table>\n");

        buff.append("</map>\n");

        buff.append("<DIV STYLE=\"display:none;\">\n<div id=\"useThisAsInner\">\n");
        buff.append("<table id='resultContentTable' border=0 cellspacing=0 cellpadding='10' width='250'>\n");
        buff.append("<tr><td>");
        // Newlines in the message become line breaks in the popup.
        buff.append(StringUtils.replaceString(aInnerHTML, "\n", "<br>"));
        buff.append("</td></tr></table>\n");
        buff.append("</div>\n</DIV>\n");

        buff.append("</div>\n");

        buff.append("<script>\n");
        // The popup is placed 297 pixels in from the right edge of the page body and 3 pixels from
        // the top.
        buff.append(" var leftt = (document.body.clientWidth - 297);\n var topp = 3;\n");
        // The popup is shown briefly with zero height so its body's scrollHeight can be read, then
        // shown again at that measured height.
        buff.append(" function showResultDiv(){ " +
                                    "resultPopupBody.innerHTML = document.getElementById('useThisAsInner').innerHTML; " +
                                    "resultPopup.show(0, 0, 300, 0); " +
                                    "var thePopupHeight = resultPopupBody.scrollHeight; " +
                                    "resultPopup.hide(); " +
                                    "resultPopup.show(leftt, topp, 250, thePopupHeight, document.body); }");
        buff.append("\n");
        buff.append(" function showResultDiv2(){ " +
                                    "resultPopupBody.innerHTML = document.getElementById('useThisAsInner').innerHTML; " +
                                    "resultPopup.show(0, 0, 300, 0); " +
                                    "var thePopupHeight = resultPopupBody.scrollHeight; " +
                                    "resultPopup.hide(); " +
                                    "resultPopup.show(leftt, topp, 250, thePopupHeight, document.body); }");
        buff.append("\n");
        // The popup opens at once when the page loads; clicking the icon reopens it and
        // double-clicking hides both the popup and the icon.
        buff.append(" showResultDiv();");
        buff.append("</script>");

        return buff.toString();
    }



    /**
     * Displays the name of the marketplace given the marketplace id
     *
     * @param   marketplaceId   Id of the marketplace to get the name of
     * @return                  String containing name of marketplace specified the given id
     */
    public static String displayMarketplace(AustinContext context, int marketplaceId)
        throws AustinException {

        return displayMarketplace(context, marketplaceId, false);
    }

    public static String displayMarketplace(AustinContext context, int marketplaceId, boolean throwOnError)
        throws AustinException {

        // This default is returned when the lookup fails and throwOnError is false.
        String marketplace = "Unknown marketplace";

        try {
            marketplace = Companies.getCmpNameFromId(context, marketplaceId);
        } catch (AustinException e) {
            if (throwOnError) {
                // The original exception is replaced by one with a fixed message, so its details
                // are not passed on.
                throw new AustinException("Unknown company id");
            }
        }

        return marketplace;
    }



    /**
     * Displays the user name of a user given its id
     *
     * @param   userId          Id of the user
     * @return                  String containing the person's first and last name
     */
    public static String displayUser(AustinContext aContext, int userId) throws AustinException {
        return displayUser(aContext, userId, null, null);
    }



    public static String displayUser(AustinContext aContext, int userId, String firstName, String lastName)
        throws AustinException {

        StringBuffer toReturn = new StringBuffer(256);

        // The user is looked up only when a name is missing. Passing both names skips the database
        // read even if they do not match userId.
        if ((firstName == null) || (lastName == null)) {

            GenSecScuUser sec_scu_user = GenSecScuUserTable.getById(aContext, userId);

            if (sec_scu_user != null) {
                firstName = sec_scu_user.getFirstName();
                lastName  = sec_scu_user.getLastName();
            }
        }

        if ((firstName != null) && (lastName != null)) {
            // this user id is shown as plain text, without a link
            if ( userId == -100001 )  {
                toReturn.append(escapeHtml(firstName));
                toReturn.append(" ");
                toReturn.append(escapeHtml(lastName));
            } else {
                toReturn.append("<A HREF='");
                toReturn.append(Tools.getURL(aContext, ResourceList.PAGE_OBJ_USER_BRIEF_VIEW));
                toReturn.append("?");
                toReturn.append("user_id");
                toReturn.append("=");
                toReturn.append(userId);
                toReturn.append("'> ");
                toReturn.append(escapeHtml(firstName));
                toReturn.append(" ");
                toReturn.append(escapeHtml(lastName));
                toReturn.append("</A>");
            }
        } else
        {
            // An id with no stored user, or with a missing name, gives "Unknown".
            toReturn.append("Unknown");
        }

        return toReturn.toString();
    }

    /**
     * aText must not be null. Both quote characters are encoded, so the result can go inside
     * single- or double-quoted attributes as well as text.
     */
    private static String escapeHtml(String aText) {
        StringBuffer buff = new StringBuffer(aText.length());
        for (int i = 0; i < aText.length(); i++) {
            char c = aText.charAt(i);
            switch (c) {
                case '&':  buff.append("&amp;");  break;
                case '<':  buff.append("&lt;");   break;
                case '>':  buff.append("&gt;");   break;
                case '"':  buff.append("&quot;"); break;
                case '\'': buff.append("&#39;");  break;
                default:   buff.append(c);
            }
        }
        return buff.toString();
    }



    /**
     * Displays a bar showing the percent of something that is complete
     *
     * @param   percentComplete     The percent as an int to display
     * @return                  String containing the code to display the percent complete
     */
    public static String displayPercentComplete(int percentComplete) {
        String returnStr = "";

        // If percent complete is 0, we don't want the number to show
        if (percentComplete == 0) {
            // With zero, the red cell has no width, so "0%" is shown in the white cell instead.
            // Values are expected to fall between 0 and 100 so both widths stay non-negative.
            returnStr =
                "<table border=0 width=100%> <tr> \n" +
                "   <td bgcolor=RED width=\"" + percentComplete + "%\"> </td> " +
                "  <td bgcolor=WHITE width=\"" + (100-percentComplete) + "%\"> 0% </td></tr> </table> ";

        } else {
            returnStr =
                "<table border=0 width=100%> <tr> \n" +
                "   <td bgcolor=RED width=\"" + percentComplete + "%\">  <font color=\"white\"> " + percentComplete + "% </td>   " +
                "  <td bgcolor=WHITE width=\"" + (100-percentComplete) + "%\">  </td></tr> </table> ";
        }

        return returnStr;
    }



    /**
     * Displays a string containing html links to the pages in a set of search results
     *
     * @param   numRecords     The int containing the number of records in the results set
     * @param   resultsPerPage The int representing the max number of results per page
     * @param   currentPage    The int representing the current page number
     * @param   fnName         The javascript method to call when the link is clicked
     * @return                 String containing the html links to the pages in the results set
     */
    public static String displayPagePicker(int numRecords, int resultsPerPage, int currentPage, String fnName) {
        // A resultsPerPage of 0 counts pages as if it were 25. Example: 60 records at 25 per page
        // gives ceil(2.4) = 3 pages, labelled "1..25", "26..50" and "51..60".
        int numPages = (int)Math.ceil((double)numRecords/(resultsPerPage == 0 ? 25 : resultsPerPage));
        String returnStr = "";
        String pageNum = "";

        // One page or none gives an empty string, so no picker is shown.
        if (numPages <= 1) {
            return ("");
        }

        for (int i=0; i<numPages; i++) {
            // The last label is capped at numRecords, so a short final page shows its real end
            // rather than a full page's end.
            pageNum =  "" + (1+resultsPerPage*i) + ".." + Math.min(resultsPerPage*(i+1), numRecords);

            // currentPage is zero-based, and the same zero-based index is passed to fnName as a
            // quoted string.
            if (currentPage == i) {
                returnStr = returnStr + pageNum + "&nbsp;&nbsp;";
            }
            else {
                returnStr = returnStr + "<a href='' onClick='" + fnName + "(\"" + i + "\"); return false'>" + pageNum + "</a>&nbsp;&nbsp;";
            }

            // A line break follows every 15th page link, so long result sets wrap in rows of 15.
            if (((i+1)%15)==0) {
                returnStr = returnStr + "<BR>";
            }
        }

        return (returnStr);
    }



    /**
     * Returns a string to display a checkbox that allows all other checkboxes in the given form to be toggled
     *
     * @param   displayText     Text to be displayed next to the "all" checkbox in html
     * @param   checkboxName    Name all of the checkboxes have in the form
     * @return                  String containing the html actionscript to display the "all" checkbox
     */
    public static String getAllCheckBox(String displayText, String checkboxName) {
        return getAllCheckBox(displayText, checkboxName, "");
    }

    public static String getAllCheckBox(String displayText, String checkboxName, String jsCodeToRunOnClick) {
        StringBuffer toReturn = new StringBuffer();
        toReturn.append(displayText);
        // The toggle box is named all_ plus checkboxName. set_all_checkboxes must be defined on
        // the page, and this.form.checkboxName refers to the whole group of boxes with that name.
        toReturn.append("<input type=checkbox name=all_").append(checkboxName).append(" onClick='set_all_checkboxes(this.form.").append(checkboxName).append(", this.checked);").append(jsCodeToRunOnClick).append("'>");
        return toReturn.toString();
    }



    /**
     * Gets the "find in page" control
     *
     * @return                  String containing html code for "find in page"
     */
    public static String getFindInPageCtrl(AustinContext context) {
        return getFindInPageCtrl(context, null, null, false);
    }

    public static String getFindInPageCtrl(AustinContext context, String container, String options, boolean collapseSolidToolBox) {
        StringBuffer toReturn = new StringBuffer();
        toReturn.append("  <table border=0 cellspacing=0 cellpadding=0>");
        toReturn.append("    <tr valign=top>");
        toReturn.append("      <td nowrap>");
        // container is inserted as a bare JavaScript expression and options inside quotes. With
        // both null the call reads findInPage(this.string.value, null,'null',false).
        toReturn.append("        <form name=find_in_page_search_form onSubmit=\"return findInPage(this.string.value, "+container+",'"+options+"',"+collapseSolidToolBox+");\">");
        // Changing the search text resets occurrence_counter, so the next search starts again from
        // the first match.
        toReturn.append("          <b>Find in Page: </b><input name=string type=text size=15 onChange=\"occurrence_counter = 0;\">");
        toReturn.append("        </form>");
        toReturn.append("      </td>");
        toReturn.append("      <td>");
        // The button submits by form name, so the form name here and the name passed to
        // getSubmitButton must match. A page can hold only one of these controls.
        toReturn.append(UtilBean.getSubmitButton(context, context.getImage(ResourceList.COMMON_IMAGE_SEARCH_BUTTON), "Find in page", "find_in_page_search_form", true));
        toReturn.append("      </td>");
        toReturn.append("    </tr>");
        toReturn.append("</table>");

        return toReturn.toString();
    }



    // newlook
    /**
     * Gets the "find in page" control
     *
     * @return                  String containing html code for "find in page"
     */
    public static String getFindInPageLeftNav(AustinContext context)
    {
        return getFindInPageLeftNav(context, null, null, false);
    }

    public static String getFindInPageLeftNav(AustinContext context, String container, String options, boolean collapseSolidToolBox)
    {
        StringBuffer toReturn = new StringBuffer();
        // The output starts with a row, so the caller must place it inside an open table.
        toReturn.append("    <tr>");
        toReturn.append("      <td nowrap valign='middle' align='center' height='26'>");
        toReturn.append("       <table width='100%' height='26' border=0 cellspacing=0 cellpadding=0>");
        toReturn.append("        <tr><td colspan=2 height=3>").append(context.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER, 3, 3, null)).append("</td></tr>");
        toReturn.append("        <tr>");
        // This uses the same form name as getFindInPageCtrl, so only one of the two controls can
        // appear on a page.
        toReturn.append("        <form name=find_in_page_search_form onSubmit=\"return findInPage(this.string.value, "+container+",'"+options+"',"+collapseSolidToolBox+");\">");
        toReturn.append("        <td valign='middle' align='center'>");
        toReturn.append("        <input name=string type=text size=12 onChange=\"occurrence_counter = 0;\">");
        toReturn.append("        </td></form>");
        toReturn.append("<td valign='top'>");
        toReturn.append(UtilBean.getSubmitButton(context, context.getImage(ResourceList.COMMON_IMAGE_PREVIEW_BUTTON), "Find in page", "find_in_page_search_form", true));
        toReturn.append("        </td></tr>");
        toReturn.append("       </table>");
        toReturn.append("      </td>");
        toReturn.append("    </tr>");
        return toReturn.toString();
    }





    public static String dropDownLocales(AustinContext aContext, String aSelectName, String aSelectedLocale, boolean aNoneOptionIncluded, String aJsCode)
        throws AustinException {

        StringBuffer buff = new StringBuffer();

        ArrayList localeList = MessageBundle.getLocales();

        String[] list = new String[localeList.size() + (aNoneOptionIncluded ? 1 : 0)];
        String[] names = new String[localeList.size()+ (aNoneOptionIncluded ? 1 : 0)];

        int j = 0;

        if (aNoneOptionIncluded) { //add a blank selection option to top of list
            // The none option has the value "-1" and sits at the top of the list.
            list[j] = "-1";
            names[j++] = "None";
        }

        for ( int i=0; i < localeList.size(); i++ ) {

            list[j] = ((AustinLocale)localeList.get(i)).toString();

            names[j++] = ((AustinLocale)localeList.get(i)).getLocaleDescription();
        }
        return dropDown(aContext, aSelectName, list, names, aSelectedLocale, aJsCode);
    }

    public static String dropDownEntryLocales(AustinContext aContext, String aSelectName, String aSelectedLocale, boolean aNoneOptionIncluded, String aJsCode)
        throws AustinException {

        Set validLocales = aContext.getSecurityContext().getValidLocalesForUser();

        String[] list = new String[validLocales.size() + (aNoneOptionIncluded ? 1 : 0)];
        String[] names = new String[validLocales.size()+ (aNoneOptionIncluded ? 1 : 0)];

        int j = 0;

        if (aNoneOptionIncluded) { //add a blank selection option to top of list
            list[j] = "-1";
            names[j++] = "None";
        }

        // The set's iteration order fixes the array order, but the control is built sorted.
        for (Iterator i = validLocales.iterator(); i.hasNext(); ) {

            Locale locale = (Locale)i.next();

            list[j] = locale.toString();

            names[j++] = locale.getDisplayName();
        }
        SelectInputCtrl retVal = UtilBean.dropDownCtrl(aContext, aSelectName, list, names, aSelectedLocale, aJsCode, true);
        // The none flag is set on the control whether or not aNoneOptionIncluded is true.
        retVal.setNoneOptionIncluded(true);
        return retVal.toString();
    }    



    public static String displayOrganization(AustinContext context, int organizationId) throws AustinException {
        // The organization is looked up within the context's current company only.
        GenOrgOrgOrganization organization = GenOrgOrgOrganizationTable.getById(context, context.getCompanyId(), organizationId);
        if (organization != null) {
            // A found organization is rendered as a submit link for EditOrganizationWA, with its
            // name as the text.
            return new EditOrganizationWA(context, organizationId).getSubmit(organization.getName());
        } else {
            return "Unknown organization";
        }
    }

    public static Locale getEntryDisplayLocale(AustinContext context) throws AustinException {
        return LocaleUtils.getLocaleFromLocaleString(context.getSecurityContext().getUserSettingValue(UserSettingEnum.ITEM_CATEGORY_DISPLAY_LOCALE_ENUM.db, "DEFAULT_INSTANCE"));
    }
    
    public static Set restrictEntryDisplayToSelectedLocales(AustinContext context) throws AustinException {
        // The setting holds a comma-separated list of locale strings.
        return LocaleUtils.getLocalesFromCSVLocaleString(context.getSecurityContext().getUserSettingValue(UserSettingEnum.RESTRICT_ITEM_CATEGORY_DISPLAY_TO_SELECTED_LOCALE_ENUM.db, "DEFAULT_INSTANCE"));
    }
    
    public static void main(String[] args) throws AustinException {
        if (args.length != 0) {
            if (!(args.length == 1 && "--help".equals(args[0]))) {
            }
        }
        HashMap parameters = TestUtils.parseInputParameters(args);
        String company_code = StringUtils.checkString((String)parameters.get("company_code"), null);
        String username = StringUtils.checkString((String)parameters.get("username"), null);

        AustinContext context = new AustinContext();

        try {
            // Both company_code and username come from the command-line parameters; the user is
            // then looked up within the company found here.
            GenSecCmpCompany company = GenSecCmpCompanyTable.getByCode(context, company_code);

            if (company == null) {
                throw new AustinException("Invalid Company <" + company_code + "> does not exist.");
            }
            GenSecScuUser user = GenSecScuUserTable.getByUserCompany(context, username, company.getCompanyId());
            if (user == null) {
                throw new AustinException("Invalid User <" + username + "> does not exist.");
            }
            context.getSecurityContext().getUserData(user.getUserId(), user.getCompanyId());
        }
        catch (AustinException e) {
            e.printStackTrace();
            // Any failure, including an unknown company, is reported again as an invalid user.
            throw new AustinException("Invalid User <" + username + "> does not exist.");
        }
        // The process exits with status 0 once the user data has loaded.
        System.exit(0);
    }
}
