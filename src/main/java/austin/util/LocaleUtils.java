/*
 * Builds HTML fragments for viewing and choosing locales, and reads and saves locale lists for
 * users, roles, specs and the company. Locales travel as comma-separated "ll_CC" strings.
 * getLocalesFromCSVLocaleString turns such a string into a set of Locale objects, and
 * getCSVLocaleStringForLocales turns a set back into a string. Most lookups are then narrowed to
 * the company's locales. The selection controls keep the chosen list in the hidden
 * "selected_locales_str" field on the client, and getSelectedLocales later reads that field from
 * the request. Saving the company list also rewrites the locales of admin roles and re-saves specs
 * that carry dropped locales; main runs that same save from the command line.
 */
package austin.util;

import austin.context.AustinContext;
import austin.enum_.gen.SpecAttributeEnum;
import austin.error.Assertion;
import austin.error.AustinException;
import austin.gendb.GenSecRatRoleAttributes;
import austin.gendb.GenSecRatRoleAttributesTable;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecRolRoleTable;
import austin.jspTools.TableBean;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.security.ObjectActionInfo;
import austin.web.webobjects.Form;
import austin.web.webobjects.JSEventHandler;
import austin.web.webobjects.controls.SelectCountryCtrl;
import austin.web.webobjects.controls.SelectInputCtrl;
import austin.web.webobjects.controls.SelectLanguageCtrl;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import cyvalor.interfaces.IMutableSpec;
import cyvalor.interfaces.ISpec;

/**
 * This class contains utility functions to help manage locales.
 */
public class LocaleUtils
{
    //==============================  DATA  ===============================
    private static Logger logger = Logger.getLogger(LocaleUtils.class.getName());
    
    //==============================  CODE  ===============================

    /** 
     * Get the displayable locales for a user represented by the given locale 
     * string.
     */
    public static String viewLocalesForUserSetting(AustinContext context,
                                                   String csvUserLocales)
    {
        // The CSV string is parsed first, so short or malformed entries never reach the control; a
        // null string gives a control with no options.
        return getLocaleDisplayControl(context,
                                       getLocalesFromCSVLocaleString(csvUserLocales));
    }

    /** 
     * Return a control for selecting the locales of a user.
     */
    public static String selectLocalesForUserSetting(AustinContext context,
                                                     String formName,
                                                     String csvUserLocales) throws AustinException
    {
        // The user's valid locales are the choices and the stored ones are preselected;
        // getLocaleSelectionControl drops any stored locale that is not among the valid ones.
        return getLocaleSelectionControl(context,
                                         context.getSecurityContext().getValidLocalesForUser(),
                                         getLocalesFromCSVLocaleString(csvUserLocales),
                                         formName);
    }

    /**
     * Return the displayable locales for the specified spec as a table.
     */
    public static String viewLocalesForSpec(AustinContext context,
                                            ISpec spec) throws AustinException
    {
        // The returned set is narrowed in place by the retainAll below.
        Set specLocaleSet = spec.getLocales(context);

        // Retain only locales allowed to this company.
        specLocaleSet.retainAll(context.getSecurityContext().getCompanyLocales());

        // Example: spec locales {en_US, ja_JP} and company locales {en_US, fr_FR} display only
        // en_US.
        return getLocaleDisplayControl(context,
                                       specLocaleSet);
    }

    /**
     * Return the selectable locales for the specified spec as a table.
     */
    public static String selectLocalesForSpec(AustinContext context,
                                              String formName,
                                              ISpec spec) throws AustinException
    {
        // The spec's locales are not filtered here; getLocaleSelectionControl calls retainAll on
        // the set returned by spec.getLocales, so only company locales stay preselected.
        return getLocaleSelectionControl(context,
                                         context.getSecurityContext().getCompanyLocales(),
                                         spec.getLocales(context),
                                         formName);
    }

    /**
     * Look at the request parameters and insert the locales into the specified spec.
     * If no locales parameter is supplied the spec is not modified.
     */
    public static void handleLocalesForSpec(HttpServletRequest request,
                                            IMutableSpec spec)
    {
        // Null means the request had no "selected_locales_str" parameter, and the spec keeps its
        // values; an empty string is not null, so it still reaches setAttributeValues.
        String newLocales = getSelectedLocales(request);
        if (newLocales != null)
        {
            // The raw CSV is split on commas and stored as it stands, without the ll_CC parsing
            // that getLocalesFromCSVLocaleString applies.
            spec.setAttributeValues(SpecAttributeEnum.LOCALE_IDENTIFIER_ENUM.db,
                                    StringUtils.deserialize(newLocales, ","));
        }
    }

    /**
     * Return any specs with a "LOCALE_IDENTIFIER" attribute matching any of
     * the supplied locales for the current company.
     */
    private static final ArrayList getSpecsWithLocales(AustinContext context,
                                                       Set localeSet) throws AustinException
    {
        // An empty set returns early; otherwise the SQL would end in an empty "IN ( )" list.
        if (localeSet.size() == 0)
        {
            return new ArrayList();
        }

        // Selects distinct spec ids in the current company whose LOCALE_IDENTIFIER value is one of
        // the quoted locales and whose SPA_NEXT_VERSION_ID equals the constant that is also passed
        // to bulkGetMutableSpecs. Example: the set {fr_FR, de_DE} gives "SPA_VALUE IN (
        // 'fr_FR','de_DE')", in set iteration order.
        String sql =
            new StringBuffer().append("\n")
                              .append("SELECT DISTINCT SPA_SPEC_ID \n")
                              .append("  FROM TCTG_SPA_SPEC_ATTRIBUTES \n")
                              .append(" WHERE SPA_COMPANY_ID = ").append(context.getCompanyId())
                              .append("\n")
                              .append("   AND SPA_NAME = 'LOCALE_IDENTIFIER' \n")
                              .append("   AND SPA_VALUE IN ( ")
                              .append(getCSVLocaleStringForLocales(localeSet, true))
                              .append(")\n")
                              .append("   AND SPA_NEXT_VERSION_ID =  ")
                              .append(999999999)
                              .toString();


        // Each row is a String array, and column 0 holds the spec id as text.
        String[][] rows = context.getDBContext().executeQuery(sql);

        int[] specIds = new int[rows.length];
        for (int i = 0; i < rows.length; i++)
        {
            // Integer.parseInt throws NumberFormatException if the column is not plain numeric
            // text.
            specIds[i] = Integer.parseInt(rows[i][0]);
        }

        // The ids are fetched in one bulk call, with the same constant as in the query's version
        // filter.
        return context.getCatalogMgr().bulkGetMutableSpecs(specIds, 999999999);
    }

    /**
     * Get all the locales for the current user.
     */
    public static Set getLocalesForUser(AustinContext context) throws AustinException
    {
        // Takes the union over every role of the current user, so a locale granted by any one role
        // counts once.
        GenSecRolRole[] roles = context.getSecurityContext().getAllRolesForUser(
                context.getSecurityContext().getUserId());
        Set locales = new HashSet();
        for (int i = 0; i < roles.length; ++i)
        {
            locales.addAll(getRoleLocales(context, roles[i].getRoleId()));
        }
        // Only return locales allowed to this company.
        locales.retainAll(context.getSecurityContext().getCompanyLocales());
        // Example: role A gives {en_US}, role B gives {en_US, fr_FR}, and the company allows
        // {en_US}; the result is {en_US}.
        return locales;
    }

    /**
     * Get the request parameter for new locales and save them to the role specified.
     */
    public static void handleLocalesForRole(AustinContext context,
                                            HttpServletRequest request,
                                            int roleId) throws AustinException
    {
        // The raw request string, or null when the field is absent, goes to setRoleLocales without
        // being parsed.
        setRoleLocales(context, roleId, getSelectedLocales(request));
    }

    /**
     * Set the specified role's attributes to contain the new locales supplied.
     */
    public static void setRoleLocales(AustinContext context,
                                      int roleId,
                                      String newLocales) throws AustinException
    {
        // The value is stored unparsed; getRoleLocales parses and filters it on read.
        GenSecRatRoleAttributes attr =
            new GenSecRatRoleAttributes(context.getCompanyId(),
                                        roleId,
                                        "ROLE_LOCALES",
                                        newLocales);
        // Deleting by company, role and name before the insert makes the new row replace any
        // earlier ROLE_LOCALES rows instead of sitting beside them.
        GenSecRatRoleAttributesTable.delByCompanyIdRoleIdName(context, 
                                                              context.getCompanyId(),
                                                              roleId,
                                                              "ROLE_LOCALES");
        GenSecRatRoleAttributesTable.insert(context, attr);

        // The cache is reset only after the insert, so no locale data cached before the write
        // outlives it.
        context.getSecurityContext().resetLocaleCache();
    }


    /**
     * Return a set of locales for the role specified. Any locales retrieved which
     * the company doesn't allow will be filtered out.
     *
     * @param context
     * @param roleId <code>int</code> 
     * @return Set
     */
    public static Set getRoleLocales( AustinContext context,
                                       int roleId )
        throws AustinException
    {
        // A missing attribute row gives null, which becomes a null CSV string and therefore an
        // empty set.
        GenSecRatRoleAttributes localeAttribute = 
            GenSecRatRoleAttributesTable.getByRoleIdName( context, roleId, "ROLE_LOCALES" );

        Set allCompanyLocales = context.getSecurityContext().getCompanyLocales();
        Set roleLocales = 
            getLocalesFromCSVLocaleString( (localeAttribute == null) ? null : localeAttribute.getAttrValue() );
        // Example: the stored value "en_US,fr_FR,xx" parses to {en_US, fr_FR}, because "xx" is too
        // short; with company locales {en_US}, the result is {en_US}.
        roleLocales.retainAll( allCompanyLocales );

        return roleLocales;
    }

    /**
     * Return a control allowing role locales modification which only contains
     * locales the company supports.
     *
     * @param context
     * @param formName <code>String</code> 
     * @param roleId <code>int</code> 
     * @return String
     */
    public static String selectLocalesForRole( AustinContext context,
                                                String formName,
                                                int roleId )
                                     throws AustinException
    {
        // The company locales are the choices and the role's filtered locales are preselected.
        return getLocaleSelectionControl( context,
                                          context.getSecurityContext().getCompanyLocales(),
                                          getRoleLocales( context, roleId ),
                                          formName );
    }

    /**
     * Return a display which only contains locales the company supports.
     *
     * @param context
     * @param roleId <code>int</code> 
     * @return String
     */
    public static String displayLocalesForRole( AustinContext context,
                                                 int roleId )
                                     throws AustinException
    {
        Set allCompanyLocales = context.getSecurityContext().getCompanyLocales();
        Set roleLocales = getRoleLocales( context, roleId );
        roleLocales.retainAll( allCompanyLocales );

        // Renders the same read-only list control as the user and spec views.
        return getLocaleDisplayControl( context, roleLocales );
    }

    /**
     * Fill the given set with the locales selected in the request.
     */
    public static void getSelectedLocales(HttpServletRequest request, Set toPopulate) throws AustinException
    {
        // The target set must be supplied, because the method fills it in place instead of
        // returning a new one.
        Assertion.failIfNot(toPopulate != null);
        // Clearing first leaves only the request's locales in the set; a missing parameter leaves
        // it empty.
        toPopulate.clear();
        toPopulate.addAll(getLocalesFromCSVLocaleString(getSelectedLocales(request)));
    }

    /**
     * Return the raw hidden field stored in the request with the new locales. 
     */
    public static String getSelectedLocales(HttpServletRequest request)
    {
        // This name matches the hidden input written by getLocaleSelectionControl and rewritten by
        // its move scripts on every Add or Remove.
        return request.getParameter("selected_locales_str");
    }

    /**
     * Converts a standard locale string to a locale. 
     */
    public static Locale getLocaleFromLocaleString(String localeString)
    {
        // Only the "ll_CC" form is read: characters 0-1 are the language, 3-4 the country, and
        // anything after index 5 is ignored. For example "fr_FR" gives language "fr", country
        // "FR". Strings shorter than 5 characters give null, which the CSV parser then leaves out
        // of its set.
        if (localeString == null || localeString.length() < 5)
            return null;
        // The character at index 2 is not checked, so "frXFR" also gives fr_FR. The Locale
        // constructor lowercases the language and uppercases the country, so "FR_fr" also becomes
        // fr_FR.
        return new Locale(localeString.substring(0, 2), localeString.substring(3, 5));
    }

    /**
     * Converts a set of Locale objects to a comma separated String containing the
     * locales represented.
     */
    public static String getCSVLocaleStringForLocales(Set localeSet)
    {
        // Unquoted output is used for the hidden field values. Example: {en_US, fr_FR} gives
        // "en_US,fr_FR", in set iteration order.
        return getCSVLocaleStringForLocales(localeSet, false);
    }

    /**
     * Converts a set of Locale objects to a comma separated String containing the
     * locales represented surrounded with single quotes.
     */
    public static String getCSVLocaleStringForLocales(Set localeSet, boolean surroundWithSingleQuotes)
    {
        // The loop runs once for each element in iterator order; with a HashSet that order is not
        // fixed. An empty set gives "".
        int size = localeSet.size();
        Iterator it = localeSet.iterator();

        String singleQuote = (surroundWithSingleQuotes ? "\'" : "");

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < size; ++i)
        {
            Object locale = it.next();
            // String.valueOf uses each element's toString, which gives "ll_CC" for a Locale.
            String value = String.valueOf(locale);
            // Quoted values are used in SQL, so embedded quotes are doubled.
            if (surroundWithSingleQuotes)
                value = value.replace("'", "''");
            // A comma goes before every value except the first. Example, quoted: {en_US, fr_FR}
            // gives 'en_US','fr_FR'.
            sb.append(((i == 0) ? "" : ",") + singleQuote + value + singleQuote);
        }
        return sb.toString();
    }

    /**
     * Converts a standard comma separated list of locales into a set of locales.
     */
    public static Set getLocalesFromCSVLocaleString(String csvLocaleString)
    {
        // Always returns a new, modifiable set, and null input gives an empty one; callers rely on
        // this because they call retainAll on the result.
        Set localeSet = new HashSet();
        if (csvLocaleString != null)
        {
            // StringTokenizer skips empty fields, so "en_US,,fr_FR" gives two tokens. Spaces are
            // not trimmed, so " fr_FR" is read at shifted offsets.
            StringTokenizer st = new StringTokenizer(csvLocaleString, ",");
            while (st.hasMoreTokens())
            {
                String nextToken = st.nextToken();
                Locale locale = getLocaleFromLocaleString(nextToken);
                // Entries that parse to null are dropped, and the HashSet merges duplicates, so
                // "en_US,en_US" gives one entry.
                if ( ! "".equals(nextToken) && locale != null)
                    localeSet.add(locale);
            }
        }
        return localeSet;
    }

    /**
     * Display a set of locales based on the given csv list.
     */
    public static String getLocaleDisplayControl(AustinContext context, String csvLocaleString)
    {
        return getLocaleDisplayControl(context, getLocalesFromCSVLocaleString(csvLocaleString));
    }

    /**
     * Display a set of locales as a control.
     */
    public static String getLocaleDisplayControl(AustinContext context, Set localeSet)
    {
        // A null set is shown as an empty list.
        if (localeSet == null)
            localeSet = new HashSet();

        int size = localeSet.size();
        // Entries are ordered by display name, not by the ll_CC code.
        Locale[] sortedSet = convertLocaleSetToSortedArray(localeSet);

        String[] options = new String[size];
        String[] values = new String[size];

        for (int i = 0; i < sortedSet.length; ++i)
        {
            Locale l = sortedSet[i];
            // The value is the ll_CC code, and the label is the display name in the JVM's default
            // locale.
            values[i] = l.toString();
            options[i] = l.getDisplayName();
        }

        // The control is named "selected_locales", the same name as the right-hand list of the
        // selection control.
        SelectInputCtrl selected = new SelectInputCtrl(context, "selected_locales", options, values);
        selected.setDisplayNoOptionsMessage(false);
        selected.setStyle(2);
        // Left unsorted because the arrays are already in display-name order.
        selected.setSorted(false);
        selected.setSize(10);
        selected.setWidth("200 px");
        // StringBuffer.append(Object) inserts the control's toString output into the table cell.
        return new StringBuffer().append(
                "\n")
                              .append("    <table>\n")
                              .append("       <tr>\n")
                              .append("           <td><b>Selected Locales</b></td>\n")
                              .append("       </tr>\n")
                              .append("       <tr>\n")
                              .append("           <td>").append(
                selected)
                              .append("</td>\n")
                              .append("       </tr>\n")
                              .append("    </table>")
                              .toString();
    }

    /**
     * Convert a set of locales to an array and sort it.
     */
    public static Locale[] convertLocaleSetToSortedArray(Set localeSet)
    {
        // toArray fills the exactly sized array given to it, so the sort sees no empty slots.
        Locale[] sortedSet = new Locale[localeSet.size()];
        localeSet.toArray(sortedSet);
        // Sorts by display name, ignoring case, in the default locale. Arrays.sort on objects is
        // stable, so locales with equal names keep their set order. Example with an English
        // default: fr_FR ("French (France)") comes before de_DE ("German (Germany)").
        Arrays.sort(sortedSet,
                    new Comparator()
                    {
                        // Each element is cast to Locale, so a set holding anything else makes the
                        // sort throw ClassCastException.
                        public final int compare(Object a, Object b)
                        {
                            return ((Locale) a).getDisplayName().compareToIgnoreCase(
                                    ((Locale) b).getDisplayName());
                        }
                    });

        return sortedSet;
    }

    /**
     * Display a control which allows the user to select which locales they would like.
     */
    public static String getLocaleSelectionControl(AustinContext context,
                                                   Set allLocalesSet,
                                                   Set selectedLocalesSet,
                                                   String formName)
    {
        // Null inputs are treated as empty sets, so the control is still built.
        if (allLocalesSet == null)
            allLocalesSet = new HashSet();
        if (selectedLocalesSet == null)
            selectedLocalesSet = new HashSet();

        // Keep only selected locales that are among the available ones.
        selectedLocalesSet.retainAll(allLocalesSet);

        Locale[] sortedAllSet = convertLocaleSetToSortedArray(allLocalesSet);

        // The sizes are exact because the selected set is now a subset of the available set.
        // Example: available {en_US, fr_FR, de_DE} and selected {fr_FR, it_IT} become selected
        // {fr_FR}, so there are 2 options left.
        String[] options = new String[allLocalesSet.size() - selectedLocalesSet.size()];
        String[] values = new String[allLocalesSet.size() - selectedLocalesSet.size()];

        // i counts only the locales that are not selected, so the arrays fill with no gaps, in
        // sorted order.
        int i = 0;
        for (int j = 0; j < sortedAllSet.length; ++j)
        {
            Locale l = sortedAllSet[j];
            if (!selectedLocalesSet.contains(l))
            {
                values[i] = l + "";
                options[i] = l.getDisplayName();
                ++i;
            }
        }
        // The left list holds the locales that are not yet selected.
        SelectInputCtrl available = new SelectInputCtrl(context, "available_locales", options, values);
        available.setDisplayNoOptionsMessage(false);
        available.setStyle(2);
        // Moves the chosen options from the available list to the selected list with the page
        // script moveSelection. It then writes the selected list into selected_locales_str with
        // flatten, joined by commas. formName must name the form that holds these controls,
        // because every path starts at document.<formName>.
        available.addJSEventHandler(1,
                                    new JSEventHandler(
                                            new StringBuffer().append(
                                                "moveSelection(document.")
                                                              .append(formName)
                                                              .append(".available_locales, document.")
                                                              .append(formName)
                                                              .append(".selected_locales); document.")
                                                              .append(formName)
                                                              .append(
                                                ".selected_locales_str.value = flatten(document.")
                                                              .append(formName)
                                                              .append(
                                                ".selected_locales, \',\'); return false;")
                                                              .toString()));
        available.setSorted(false);
        available.setSize(10);
        available.setWidth("200 px");

        // The right list is sorted on its own, from the narrowed selected set.
        Locale[] sortedSet = convertLocaleSetToSortedArray(selectedLocalesSet);
        String[] selected_options = new String[sortedSet.length];
        String[] selected_values = new String[sortedSet.length];

        for (int j = 0; j < sortedSet.length; ++j)
        {
            Locale l = sortedSet[j];
            selected_values[j] = l.toString();
            selected_options[j] = l.getDisplayName();
        }
        SelectInputCtrl selected = new SelectInputCtrl(context, "selected_locales", selected_options, selected_values);
        selected.setDisplayNoOptionsMessage(false);
        selected.setStyle(2);
        // Works in the opposite direction, moving options from selected back to available, and
        // again rewrites the hidden field from the selected list.
        selected.addJSEventHandler(1,
                                   new JSEventHandler(
                                           new StringBuffer().append(
                                               "moveSelection(document.")
                                                             .append(formName)
                                                             .append(".selected_locales, document.")
                                                             .append(formName)
                                                             .append(".available_locales); document.")
                                                             .append(formName)
                                                             .append(
                                               ".selected_locales_str.value = flatten(document.")
                                                             .append(formName)
                                                             .append(".selected_locales, ")
                                                             .append("\',\'); return false;")
                                                             .toString()));
        selected.setSorted(false);
        selected.setSize(10);
        selected.setWidth("200 px");

        // The order of the adds fixes the placeholders below: {0} is the available list, {1} the
        // Add button, {2} the Remove button and {3} the selected list.
        ArrayList au = new ArrayList(4);
        au.add(available);
        // The Add button runs the same script as the available list's handler; "return false" in
        // the onclick keeps the click from submitting the form.
        au.add(UtilBean.getSubmitButtonJS(context,
                                          context.getMap(ResourceList.PER_MAP_ADD),
                                          new StringBuffer().append(
                "onclick=\' ")
                                                            .append(" moveSelection(document.")
                                                            .append(formName)
                                                            .append(".available_locales, document.")
                                                            .append(formName)
                                                            .append(".selected_locales); document.")
                                                            .append(formName)
                                                            .append(
                ".selected_locales_str.value = flatten(document.")
                                                            .append(formName)
                                                            .append(".selected_locales, \",\");  return false\' ")
                                                            .toString(),
                                          false));
        // The Remove button mirrors the selected list's handler.
        au.add(UtilBean.getSubmitButtonJS(context,
                                          context.getMap(ResourceList.PER_MAP_REMOVE),
                                          new StringBuffer().append(
                "onclick=\' ")
                                                            .append(" moveSelection(document.")
                                                            .append(formName)
                                                            .append(".selected_locales, document.")
                                                            .append(formName)
                                                            .append(".available_locales); document.")
                                                            .append(formName)
                                                            .append(
                ".selected_locales_str.value = flatten(document.")
                                                            .append(formName)
                                                            .append(".selected_locales, \",\");  return false\' ")
                                                            .toString(),
                                          false));
        au.add(selected);
        // MessageFormat puts each control's toString output into its placeholder. The hidden
        // field's value is appended into the pattern before formatting, so it starts with the
        // preselected locales, and the scripts rewrite it on every move.
        return java.text.MessageFormat.format(
            new StringBuffer().append(
                "\n")
                              .append("    <table>\n")
                              .append("       <tr>\n")
                              .append(
                "           <td><b>Available Locales</b></td>\n")
                              .append("           <td></td>\n")
                              .append(
                "           <td><b>Selected Locales</b></td>\n")
                              .append("       </tr>\n")
                              .append("       <tr>\n")
                              .append(
                "           <td>{0}</td>\n")
                              .append(
                "           <td><center>{1}</center><br><center>{2}</center><br></td>\n")
                              .append(
                "           <td>{3}</td>\n")
                              .append("       </tr>\n")
                              .append("    </table>\n")
                              .append(
                "<input name=\"selected_locales_str\" type=\"hidden\" value=\"")
                              .append(getCSVLocaleStringForLocales(selectedLocalesSet))
                              .append("\">")
                              .toString(),
            au.toArray(new Object[]{ }));
    }

    /**
     * Puts together the company locales table.
     */
    public static TableBean displayLocalizationTable(AustinContext context, HttpServletRequest request, Form form)
        throws AustinException
    {
        // A local constant set to false, so the editable layout, the Add and Remove buttons and an
        // enabled list are always built.
        boolean DISABLE_LOCALE_EDITING = false;

        // The company list comes straight from the COMPANY_LOCALES attribute through
        // getCompanyLocales.
        Locale[] sortedSet = convertLocaleSetToSortedArray(getCompanyLocales(context));

        int size = sortedSet.length;

        String csvLocaleString = "";
        String[] options = new String[size];
        String[] values = new String[size];
        for (int i = 0; i < sortedSet.length; ++i)
        {
            Locale l = sortedSet[i];
            // Example label with an English default locale: "French - France (fr_FR)".
            options[i] = l.getDisplayLanguage() + " - " + l.getDisplayCountry() + " (" + l + ")";
            values[i] = l.toString();
            // Builds the starting value of the hidden "selected_locales_for_company" field.
            // Example: de_DE and fr_FR give "de_DE,fr_FR".
            csvLocaleString += (StringUtils.isEmpty(csvLocaleString) ? "" : ",") + l;
        }

        TableBean tbln = new TableBean(request, context, context.getLocalContext().getPage(), "", 1, null, null, "width=100%");
        tbln.setType(1);

        // The editable pattern takes five arguments: {0} languages, {1} countries, {2} Remove, {3}
        // Add and {4} the locale_selection list. Remove comes before Add here, the reverse of the
        // selection control.
        String table =
            (!DISABLE_LOCALE_EDITING) ?
            new StringBuffer().append(
                "\n")
                .append("<table width=\'100%\'>\n")
                .append("   <tr>\n")
                .append("       <td valign=top>\n")
                .append("           <table width=\'100%\'>\n")
                .append("              <tr>\n")
                .append("                  <td><b>Languages</b></td>\n")
                .append("                  <td><b>Countries</b></td>\n")
                .append("              </tr>\n")
                .append("              <tr>\n")
                .append("                  <td>{0}</td>\n")
                .append("                  <td>{1}</td>\n")
                .append("              </tr>\n")
                .append("           </table>\n")
                .append("       </td>\n")
                .append("       <td><center>{2}</center><br><center>{3}</center><br></td>\n")
                .append("       <td valign=top>\n")
                .append("           <table width=\'100%\' border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n")
                .append("              <tr>\n")
                .append("                  <td><b>Selected</b></td>\n")
                .append("              </tr>\n")
                .append("              <tr>\n")
                .append("                  <td>{4}</td>\n")
                .append("              </tr>\n")
                .append("           </table>\n")
                .append("      </td>\n")
                .append("   </tr>\n")
                .append("</table>\n")
                .append("<input name=\"selected_locales_for_company\" type=\"hidden\" value=\"")
                .append(csvLocaleString)
                .append("\">")
                .toString()

            :

            new StringBuffer().append(
                "\n")
                .append("<table width=\'100%\'>\n")
                .append("   <tr>\n")
                .append("       <td>\n")
                .append("           <table width=\'100%\'>\n")
                .append("              <tr>\n")
                .append("                  <td><b>Selected</b></td>\n")
                .append("              </tr>\n")
                .append("              <tr>\n")
                .append("                  <td>{0}</td>\n")
                .append("              </tr>\n")
                .append("           </table>\n")
                .append("      </td>\n")
                .append("   </tr>\n")
                .append("</table>")
                .toString();
        
        ArrayList au = new ArrayList(8);

        // The language and country lists supply the parts that the Add script combines into a new
        // locale.
        SelectInputCtrl languages = new SelectLanguageCtrl(context, "languages");
        languages.setStyle(2);
        languages.setSorted(false);
        languages.setSize(10);
        languages.setWidth("200 px");
        if (!DISABLE_LOCALE_EDITING)
        {
            au.add(languages);
        }
        SelectInputCtrl countries = new SelectCountryCtrl(context, "countries");
        countries.setStyle(2);
        countries.setSorted(false);
        countries.setSize(10);
        countries.setWidth("200 px");
        if (!DISABLE_LOCALE_EDITING)
        {
            au.add(countries);
        }

        if (!DISABLE_LOCALE_EDITING)
        {
            // Removes the highlighted options from locale_selection, if there are any. It then
            // writes the remaining list into selected_locales_for_company with flatten. Both steps
            // are page script functions addressed through form.getName().
            au.add(UtilBean.getSubmitButtonJS(context,
                                              context.getMap(ResourceList.PER_MAP_REMOVE),
                                              new StringBuffer().append(
                    "onclick=\' ")
                                                                .append(" if (anyOptionsSelected(document.")
                                                                .append(form.getName())
                                                                .append(
                    ".locale_selection))") 
                                                                .append("  { ")
                                                                .append("   removeMultipleSelectedOption(document.")
                                                                .append(form.getName())
                                                                .append(
                    ".locale_selection);") 
                                                                .append("  } ")
                                                                .append("document.")
                                                                .append(form.getName())
                                                                .append(
                    ".selected_locales_for_company.value = ")
                                                                .append("    flatten(document.")
                                                                .append(form.getName())
                                                                .append(".locale_selection, \",\"); ")
                                                                .append(" return false\' ")
                                                                .toString(),
                                              false));
            // copyOptionHorizLocalization builds an entry from the chosen language and country and
            // adds it to locale_selection. The hidden field is then rewritten from that list in
            // the same way.
            au.add(UtilBean.getSubmitButtonJS(context,
                                              context.getMap(ResourceList.PER_MAP_ADD),
                                              new StringBuffer().append(
                    "onclick=\' ")
                                                                .append(" copyOptionHorizLocalization( ")
                                                                .append("     document.")
                                                                .append(form.getName())
                                                                .append(".languages, ")
                                                                .append("     document.")
                                                                .append(form.getName())
                                                                .append(".countries, ")
                                                                .append("     document.")
                                                                .append(form.getName())
                                                                .append(".locale_selection);")
                                                                .append("  document.")
                                                                .append(form.getName())
                                                                .append(
                    ".selected_locales_for_company.value = ")
                                                                .append("    flatten(document.")
                                                                .append(form.getName())
                                                                .append(".locale_selection, \",\"); ")
                                                                .append(" return false\' ")
                                                                .toString(),
                                              false));
        }

        // The name "locale_selection" must match the name used in both button scripts.
        SelectInputCtrl selected = new SelectInputCtrl(context, "locale_selection", options, values);
        selected.setDisplayNoOptionsMessage(false);
        selected.setStyle(2);
        selected.setSorted(false);
        selected.setSize(10);
        selected.setWidth("300 px");
        selected.setDisabled(DISABLE_LOCALE_EDITING);
        // Added last, so it fills {4} in the editable pattern.
        au.add(selected);

        // The whole layout is one cell in a one-row TableBean.
        tbln.addRow(new String[]{MessageFormat.format(table, au.toArray(new Object[]{ }))});
        return tbln;
    }

    public static void printUsage()
    {
        System.out.println("Usage: LocaleUtils -cmp_code=aaa -locales=en_US,en_GB,fr_FR");
        // Exits with status 0 even though the run did nothing.
        System.exit(0);
    }

    /**
     * Provide this class with locales and it will load the company's configuration with those locales.
     * Updates the admin roles and the specs affected by the new company locales.
     *
     * @param args String[]
     */
    public static void main(String[] args)
    {
        HashMap inputParms = TestUtils.parseInputParameters(args);

        AustinContext context = new AustinContext();

        String cmpCode = StringUtils.checkString((String) inputParms.get("cmp_code"), null);
        String locales = StringUtils.checkString((String) inputParms.get("locales"), null);

        // printUsage ends the process, so the lines below run only when both values are present.
        if (StringUtils.isEmpty(cmpCode) || StringUtils.isEmpty(locales))
            printUsage();

        try
        {
            context.getSecurityContext().setCompanyId(1);

            // A false result means the company code was not found, and the process exits with
            // status 1.
            if (!context.getSecurityContext().setEffCmpUsingCode(cmpCode))
            {
                System.err.println("--- Unknown company code <" + cmpCode + '>');
                System.exit(1);
            }

            // Runs the same save path as the web form: company locales, admin roles, then affected
            // specs.
            handleLocalizationTable(context, StringUtils.checkString(locales));
            System.out.println("done");
        }
        catch (Exception e)
        {
            // Exceptions are only printed, so the process still exits with status 0 after a
            // failure.
            e.printStackTrace();
        }
        System.exit(0);
    }

    /**
     * Saves the company locales submitted in the request.
     *
     * @param context
     * @param request HttpServletRequest
     * @throws AustinException 
     */
    public static void handleLocalizationTable(AustinContext context, HttpServletRequest request) throws AustinException
    {
        // Reads the hidden field that displayLocalizationTable writes and that its Add and Remove
        // scripts keep in step with the list.
        handleLocalizationTable(context, StringUtils.checkString(
        request.getParameter("selected_locales_for_company")));
    }

    /**
     * Saves the new list of company locales, gives the admin roles the new locales
     * and re-saves the specs that carry locales removed from the company.
     *
     * @param context
     * @param csvLocales String
     * @throws AustinException 
     */
    public static void handleLocalizationTable(AustinContext context, String csvLocales) throws AustinException
    {
        // Read before saving, because saveCompanyLocales resets the locale cache.
        Set oldLocalesSet = context.getSecurityContext().getCompanyLocales();

        saveCompanyLocales(context, csvLocales);

        // The result is the set read before the save minus the set read after it, that is, the
        // locales just removed. Example: old {en_US, fr_FR} and new "en_US,de_DE" leave {fr_FR}.
        oldLocalesSet.removeAll(context.getSecurityContext().getCompanyLocales());

        Set newLocales = null;

        // Roles with admin access get the new company locales
        GenSecRolRole[] rolesInCompany = GenSecRolRoleTable.getByCompany(context, context.getCompanyId());
        if (rolesInCompany != null)
        {
            for (int i = 0; i < rolesInCompany.length; i++)
            {
                int roleId = rolesInCompany[i].getRoleId();
                // Only roles with Admin__access get the full new CSV string, replacing their
                // previous ROLE_LOCALES. Other roles keep their stored value, which getRoleLocales
                // filters against the company list on read.
                if (context.getSecurityContext().hasAccessToObjectActionForRole(roleId, ObjectActionInfo.Admin__access))
                    setRoleLocales(context, roleId, csvLocales);
            }
        }

        //get the spec objects
        ArrayList specsWithLocales = getSpecsWithLocales(context, oldLocalesSet);

        // Only specs tagged with a removed locale are re-saved; an empty removed set gives an
        // empty list and no saves.
        for (int i = 0; i < specsWithLocales.size(); i++)
        {
            IMutableSpec spec = (IMutableSpec) specsWithLocales.get(i);
            try
            {
                // Each spec is saved in its own transaction. A failure is logged and rolled back,
                // and the loop goes on to the next spec.
                context.getDBContext().useTransaction();
                spec.toDB(2);
                context.getDBContext().commit();
            }
            catch (Exception e)
            {
                logger.warn("Failed to save spec by id [" + spec.getId() + ']', e);
                context.getDBContext().rollback();
            }
        }
    }

    /**
     * This method saves the locales for the company.
     */
    public static void saveCompanyLocales(AustinContext context, String csvLocaleString)
        throws AustinException
    {
        // The CSV string is stored unchecked; getCompanyLocales parses it on read and drops
        // entries shorter than five characters.
        Companies.setCompanyAttribute(context, "COMPANY_LOCALES", csvLocaleString);
        context.getSecurityContext().resetLocaleCache();
    }

    /**
     * This method retrieves the country locales for the company.
     */
    public static Set getCompanyLocales(AustinContext context)
        throws AustinException
    {
        // Parses the stored attribute on every call and returns a new set, which callers may
        // change freely.
        return getLocalesFromCSVLocaleString(
                Companies.getCompanyAttribute(context, "COMPANY_LOCALES"));
    }
}
