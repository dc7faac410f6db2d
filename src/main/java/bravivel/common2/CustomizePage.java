package bravivel.common2;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.error.AustinException;
import austin.gendb.GenPgcPgcPageCustomization;
import austin.gendb.GenPgcPgcPageCustomizationTable;
import austin.jspTools.TableBean;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.util.Const;
import austin.util.StringUtils;
import austin.web.webobjects.JSEventHandler;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * This class creates html for formatting user's personal page.
 * <p>
 * It is NOT meant to be instantiated - it's used only to execute static
 * commands.
 */
public class CustomizePage {
    // Header Name:
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/bravivel/common2/CustomizePage.java#9 $";
    // Tag Name:
    private static final String cvsTagName = "$Name:  $";

    /**
     * Get page name for a specific page number.
     *
     * @param context
     *            user's austin context
     * @param page_id
     *            page number
     * @return page name for the specific page number
     * @exception austin.error.AustinException
     *                exception for denoting errors
     */
    private static final String getPageName(AustinContext context, int page_id) throws AustinException {

        String[] pageName = new String[1];
        GenPgcPgcPageCustomization pageTableData = GenPgcPgcPageCustomizationTable.getByPageId(context, context.getCompanyId(),
        page_id);
        // When no row exists for the id, the localized new-page label is shown instead.
        if (pageTableData != null) {
            pageName[0] = pageTableData.getPageName();
        } else {
            pageName[0] = context.getMessage(ResourceList.CUSTOMIZATION_INFO_NEW_PAGE, null);
        }

        return pageName[0];
    }

    /**
     * Get two dimensional array of all modules for the customization page
     * format. Column 0 has module id, column 1 module name and column 2 module
     * description.
     *
     * @param context
     *            user's austin context
     * @return modules data for all the modules available for the customization page
     * @exception austin.error.AustinException
     *                exception for denoting errors
     */
    private static final String[][] getAllModules(AustinContext context) throws AustinException {

        // Rows are [module id, name, description], as read by getScreenHTML.
        return QueryExec.getAllModules(context, context.getCompanyId());
    }

    /**
     * Get two dimensional array of all user's modules for the customization
     * page format. Column 0 has instance id, column 4 module class name,
     * column 5 parameter display name and column 6 parameter value (can be
     * null).
     *
     * @param context
     *            user's austin context
     * @param pageId
     *            page number
     * @return array of modules data for the specific page the customization page
     * @exception austin.error.AustinException
     *                exception for denoting errors
     */
    private static final String[][] getPageModule(AustinContext context, int pageId) throws AustinException {

        return QueryExec.getPageModules2(context, context.getCompanyId(), pageId);
    }

    /**
     * Method for calculating array of the user modules selected for the page.
     * The values will be the instance ids and text values will be the module
     * names as formed by the module classes.
     * <p>
     * This method for creating user list data applies formatted module name
     * method defined by various module classes and since they might need some
     * data (saved under variables of context) which are not available to this
     * method, the data will be explicitly passed on to it.
     *
     * @param context
     *            user's austin context
     * @param pageId
     *            page number
     * @param menuId
     *            user's menu number
     * @param effCompId
     *            effective company id
     * @param userId
     *            user id
     * @return two one dimensional arrays containing value and text data for the
     *         page user modules list
     * @exception austin.error.AustinException
     *                exception for denoting errors
     */
    private static final String[][] getUserListValuesTexts(AustinContext context, int pageId, int menuId, int effCompId, int userId)
    throws AustinException {

        String[] value = Const.JAVA_LANG_STRING_EMPTY_ARRAY;
        String[] text = Const.JAVA_LANG_STRING_EMPTY_ARRAY;
        ArrayList valueList = new ArrayList();
        ArrayList textList = new ArrayList();

        // Entry 0 is a blank-valued header padded with &nbsp; to widen the list. Real instances
        // start at index 1.
        valueList.add("");
        textList.add(new StringBuffer().append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(
        context.getMessage(ResourceList.CUSTOMIZATION_INFO_SELECTED_MODULES, null)).append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").toString()); // module
        // name
        String[][] modules = getPageModule(context, pageId);
        // Rows of one instance (column 0) must be adjacent, and within it rows of one parameter
        // name (column 5) too. For example, rows (12,a,x), (12,a,y), (12,b,z) give params
        // {a:[x,y], b:[z]} for instance 12.
        for (int i = 0; i < modules.length; i++) {
            HashMap params = new HashMap();
            int j = i;
            while ((j < modules.length) && (modules[j][0].equals(modules[i][0]))) {
                ArrayList values = new ArrayList();
                int k = j;
                while ((k < modules.length) && (modules[k][0].equals(modules[i][0]))
                && (StringUtils.checkString(modules[k][5], "").equals(modules[j][5]))) {
                    values.add(StringUtils.checkString(modules[k][6]));
                    k++;
                }
                // k stops at the first row with another name, so j is set to the last row of this
                // name and j++ moves to the next. A null name matches nothing here, so its row is
                // stored under the null key with an empty list.
                j = (k > j) ? k - 1 : j;

                // replace values in main container by a list of all values for
                // a name
                // (instead of just one of them as before):
                params.put(modules[j][5], values);
                j++;
            }
            // i jumps to the last row of this instance, and the for's i++ moves on to the next
            // instance.
            i = (j > i) ? j - 1 : i;

            // instance id parameter is added, since that information is not
            // finally
            // sent to the method, but is needed in calls to other methods:
            ArrayList values1 = new ArrayList();
            values1.add(modules[i][0]);
            // The reserved "__...__" keys are put after the stored parameters, so they replace any
            // parameter of the same name.
            params.put("__instance_id__", values1);
            values1 = new ArrayList();
            values1.add(new StringBuffer().append(menuId).toString());
            params.put("__subMenu__", values1);
            values1 = new ArrayList();
            values1.add(Integer.toString(effCompId));
            params.put("__effCmpId__", values1);
            values1 = new ArrayList();
            values1.add(Integer.toString(userId));
            params.put("__user_id__", values1);

            // formulate module name; if the module class can't be used, an
            // empty name is shown:
            String moduleName;
            try {
                moduleName = ((UserModule) (Class.forName(modules[i][4]).newInstance())).getModuleName(params);
            } catch (Exception e) {
                // A class that cannot be loaded or named still gets an entry with empty text, so
                // every instance stays in the list.
                moduleName = "";
            }

            valueList.add(modules[i][0]);
            textList.add(moduleName);

        } // for

        // toArray with the empty array allocates a new array of the list's size.
        value = (String[]) valueList.toArray(value);
        text = (String[]) textList.toArray(text);

        // Row 0 holds values (instance ids) and row 1 holds texts. Both have equal length, with
        // the header entry at index 0.
        return new String[][] { value, text };
    }

    /**
     * Main method for creating html screen for formatting the customize page.
     *
     * @param request
     *            the http servlet request
     * @param context
     *            user's austin context
     * @param pageId
     *            page's id number
     * @param menuId
     *            user's menu number
     * @param effCompId
     *            effective company id
     * @param userId
     *            user id
     * @return String
     *         html screen for the page to be formatted
     * @exception austin.error.AustinException
     *                exception for denoting errors
     */
    public static String getScreenHTML(HttpServletRequest request, AustinContext context, int pageId, int menuId, int effCompId, int userId)
    throws AustinException {

        TableBean ptr = new TableBean(request, context, menuId, context.getMessage(
        ResourceList.CUSTOMIZATION_INFO_CUSTOMIZE_PAGE_PREFERENCES, null), 4,
        null, null);

        String[] cell = new String[2];
        int[] attribute = new int[2];

        String pageName = getPageName(context, pageId);

        // Apostrophes become &#39; and getRidOfLessThan is applied before the page name goes into
        // the message.
        cell[0] = new StringBuffer().append("<center>").append(context.getMessage(ResourceList.CUSTOMIZATION_INFO_PAGE_NAME,
        new Object[] { StringUtils.getRidOfLessThan(StringUtils.replaceString(pageName, "'", "&#39;")) }
        )).append("</center>").toString();

        cell[1] = UtilBean.getSubmitButtonJS(context, context.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON_LONG),
        context.getMessage(ResourceList.CUSTOMIZATION_INFO_DELETE_PAGE, null), "onclick='deletePage(); return false'",
        true);

        attribute[0] = 3;
        attribute[1] = 1;
        ptr.addRow(cell, attribute);

        // The second row has four cells: available list, add/remove buttons, user list and up/down
        // buttons.
        cell = new String[4];

        // To display a select box for all the modules in the module table, the
        // bean assumes that datasets of modules and their names are given (or
        // are
        // retrieved):

        // get two dimensional array with module data
        String[][] modules = getAllModules(context);
        // parse module data into two arrays:

        String[] value = new String[modules.length + 1];
        // One extra slot for the header at index 0, so module i is stored at i+1.
        String[] text = new String[modules.length + 1];

        value[0] = "";
        text[0] = new StringBuffer().append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(
        context.getMessage(ResourceList.CUSTOMIZATION_INFO_AVAILABLE_MODULES, null)).append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").toString(); // module
        // name
        for (int i = 0; i < modules.length; i++) {
            value[i + 1] = modules[i][0]; // module id
            text[i + 1] = new StringBuffer().append(modules[i][1]).append(" (").append(modules[i][2]).append(")").toString(); // module
            // name
        }

        // and get the modules select box:
        SelectInputCtrl element1 = new SelectInputCtrl(context, "availableList", text, value);
        element1.setSize(10);
        element1.setStyle(2);
        // Runs the same copy script as the Add button.
        element1.addJSEventHandler(1, new JSEventHandler(
        "copyOptionHoriz(document.pgc_form.availableList, document.pgc_form.userList); return false;"));
        cell[0] = element1.toString();

        cell[1] = new StringBuffer().append("<center>").append(UtilBean.getSubmitButtonJS(context, context.getMap(
        ResourceList.PER_MAP_ADD),
        "onclick='copyOptionHoriz(document.pgc_form.availableList, document.pgc_form.userList); return false'",
        true)).append("</center><br><center>").append(
        UtilBean.getSubmitButtonJS(
        context,
        context.getMap(ResourceList.PER_MAP_REMOVE),
        "onclick='removeSelectedOption(document.pgc_form.userList); return false'", true)).append("</center>").toString();

        // and User's select box:
        String[][] valueText = getUserListValuesTexts(context, pageId, menuId, effCompId, userId);
        // Texts come before values, as in the available-modules control.
        SelectInputCtrl element = new SelectInputCtrl(context, "userList", valueText[1], valueText[0]);
        element.setSize(10);
        element.setStyle(2);
        // Sorting is off so the list keeps the order built by getUserListValuesTexts, which the
        // up/down buttons then change.
        element.setSorted(false);

        cell[2] = element.toString();

        cell[3] = new StringBuffer().append("<center>").append(
        UtilBean.getSubmitButtonJS(
        context,
        context.getImage(ResourceList.COMMON_IMAGE_UP_BUTTON),
        "onclick='moveOptionVert(document.pgc_form.userList, \"up\"); return false'", true)).append("<br>").append(
        UtilBean.getSubmitButtonJS(
        context,
        context.getImage(ResourceList.COMMON_IMAGE_DOWN_BUTTON),
        "onclick='moveOptionVert(document.pgc_form.userList, \"down\"); return false'",
        true)).append("</center>").toString();

        ptr.addRow(cell);

        cell = new String[1];
        attribute = new int[1];
        cell[0] = new StringBuffer().append("<center>").append(UtilBean.getSubmitButton(context, context.getImage(
        ResourceList.COMMON_IMAGE_COMMIT_BUTTON), context.getMessage(
        ResourceList.CUSTOMIZATION_INFO_SAVE_CHANGES_TO_PAGE, null), "pgc_form", true)).append(
        "</center>").toString();
        attribute[0] = 4;
        ptr.addRow(cell, attribute);

        return ptr.displayTable();
    }

}
