package bravivel.common;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenPerPagPages;
import austin.gendb.GenPerPagPagesTable;
import austin.gendb.GenPerParParamsTable;
import austin.gendb.GenPerPrfPreferences;
import austin.gendb.GenPerPrfPreferencesTable;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * This class executes commands for saving page updates.
 * It is NOT meant to be instantiated - it's used only to execute static
 * commands.
 * <p>
 * In commands for updating information existence of the page is not checked.
 */
public class SaveCustomize {
    // Header Name:
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/bravivel/common/SaveCustomize.java#9 $";
    // Tag Name:
    private static final String cvsTagName = "$Name:  $";
    /**
     * Used only to log which module class failed during instance clean-up.
     */
    private static Logger logger = Logger.getLogger(SaveCustomize.class
            .getName());

    /**
     * Command for deleting a page from the database.
     *
     * @param context
     *            user's austin context
     * @param pageId
     *            pages's id number
     * @exception AustinException
     *                exception for denoting errors
     */
    private static final void deletePage(AustinContext context, int pageId)
            throws AustinException {

        // delById returns the affected row count; zero means no page with this id for the
        // context's company, which is raised so the surrounding transaction rolls back.
        if (GenPerPagPagesTable.delById(context, context.getCompanyId(), pageId) == 0)
            throw new AustinException("Error in deleting the page.");
    }

    /**
     * Subclass for a special case of exception when a user tries to create a
     * new page with a name same as one of the existing page names.
     * <p>
     * This is a special case, since the user can choose other name for the new
     * page and the execution of the overall command will continue, if specified
     * name will be changed.
     */
    public static class StayOnCustomizeThisPage extends AustinException {
        /**
         * Constructor - creates exception object of default type, passing to it
         * only information about the message.
         *
         * @param msg
         *            exception message
         */
        public StayOnCustomizeThisPage(String msg) {
            super(msg);
        }
    }

    /**
     * Command for creating a new page for a user.
     *
     * @param context
     *            user's austin context
     * @param pageName
     *            new page's name
     * @param userId
     *            user number
     * @return page's id number
     * @exception StayOnCustomizeThisPage
     *                page name already exists
     * @exception AustinException
     *                general austin exception
     */
    private static final int createNewPageForUser(AustinContext context, String pageName, int userId) throws AustinException {

        // check, if new page name already exists:
        if (GenPerPagPagesTable.getByName(context, context.getCompanyId(), pageName) != null) {
            // Thrown as the subclass so makePageChanges can rethrow it unwrapped after rollback,
            // letting the caller keep the user on the customize page to choose another name.
            throw new StayOnCustomizeThisPage("Can't create new page with specified name - page with that name already exists.");
        }

        // The id is taken from the sequence before the insert so it can be stored in the row and
        // returned, since the remove, move and add steps that follow need it.
        int pageId = GenPerPagPagesTable.getSequence(context);
        GenPerPagPages pageTableData = new GenPerPagPages(context.getCompanyId(), userId, pageId, pageName);
        // A zero row count is treated as failure, so the whole save rolls back.
        if (GenPerPagPagesTable.insertAll(context, pageTableData) == 0)
            throw new AustinException("Error in creating a new page.");

        return pageId;
    }

    /**
     * Command for changing an existing page name.
     *
     * @param context
     *            user's austin context
     * @param pageId
     *            pages's id number
     * @param pageName
     *            new page's name
     * @exception StayOnCustomizeThisPage
     *                page name already exists
     * @exception AustinException
     *                general austin exception
     */
    private static final void changePageName(AustinContext context, int pageId, String pageName) throws AustinException {

        // check, if new page name already exists:
        GenPerPagPages pageWithSameName = GenPerPagPagesTable.getByName(context, context.getCompanyId(), pageName);
        // A match with the same page id is this page keeping its own name, so saving a page under
        // its current name is allowed.
        if (pageWithSameName != null && pageWithSameName.getPageId() != pageId) {
            throw new StayOnCustomizeThisPage("Can't change page name to specified name - page with that name already exists.");
        }

        GenPerPagPages pageTableData = new GenPerPagPages(context.getCompanyId(), Checks.checkUserId(null), pageId, pageName);
        if (GenPerPagPagesTable.changePageName(context, pageTableData) == 0)
            throw new AustinException("Error in changing the page name.");
    }

    /**
     * Method for calling cleaning up procedures in user modules for their
     * respective instances. It can happen that modules might need to clean up
     * some related info when their instances are deleted from the page.
     *
     * @param context
     *            user's austin context
     * @param instanceIds
     *            array list containing numbers of module instances
     * @param userId
     *            user id of the customization session
     * @param effCmpId
     *            effective company id of the customization session
     * @exception AustinException
     *                general austin exception
     */
    private static final void callModuleCleanUps(AustinContext context, ArrayList instanceIds, int userId, int effCmpId)
    throws AustinException {

        // One map is shared by every cleanUpInstance call: user id and effective company id are
        // set once, and only the instance id changes per row. Values are single-element lists,
        // matching the name-to-value-list shape of UserModule params.
        HashMap params = new HashMap();
        int i = 0;
        // send user id and effective comp id to the classes:
        ArrayList values = new ArrayList();
        values.add(Integer.toString(userId));
        params.put("__user_id__", values);
        values = new ArrayList();
        values.add(Integer.toString(effCmpId));
        params.put("__effCmpId__", values);
        // ArrayList.toString gives "[12, 15]"; cutting the brackets leaves "12, 15" for the IN
        // list of the query.
        String str = instanceIds.toString();
        str = str.substring(1, str.length() - 1);
        String query = new StringBuffer("select ").append(" prf_instance_id,").append(" mdl_class_name").append(" from   ").append(
        " tper_prf_preferences,").append(" tper_mdl_modules").append(" where ").append("  prf_instance_id").append(" in (")
        .append(str).append(")").append("         and prf_module_id").append(" = ").append("mdl_module_id").append(" order  ")
        .append(" by prf_instance_id ").toString();
        // Rows are [instance id, module class name], ordered by instance id. An instance with no
        // matching module row is not returned and gets no clean-up call.
        String[][] classNames = context.getDBContext().executeQuery(query);
        try {
            // i is declared outside the loop so the catch block can report the row that failed.
            for (i = 0; i < classNames.length; i++) {
                values = new ArrayList();
                values.add(classNames[i][0]);
                // Each instance gets a new single-element list, so a module that keeps or changes
                // its list does not affect the next instance.
                params.put("__instance_id__", values);
                ((UserModule) Class.forName(classNames[i][1]).newInstance()).cleanUpInstance(params);
                params.remove("__instance_id__");
            }
        } catch (Exception e) {
            // The first failure stops the loop, so later instances are not cleaned up.
            logger.warn(new StringBuffer("Error in cleaning up by module class: ").append(
            (i < classNames.length) ? classNames[i][1] : "none").append(" for instance_id: ").append(
            (i < classNames.length) ? classNames[i][0] : "none").append(e).toString());
            // Rethrown as AustinException so makePageChanges rolls back the whole save, and no
            // listed instance is deleted.
            throw new AustinException("Error in cleaning up by module class");
        }
    }

    /**
     * Command for deleting module instances from a page.
     *
     * @param context
     *            user's austin context
     * @param pageId
     *            page's id number
     * @param instanceIds
     *            comma delimited list of module instance id numbers
     * @param userId
     *            user id of the customization session
     * @param effCmpId
     *            effective company id of the customization session
     * @exception AustinException
     *                general austin exception
     */
    private static final void removeInstances(AustinContext context, int pageId, String instanceIds, int userId, int effCmpId)
    throws AustinException {

        // Each token goes through StringUtils.checkInt with the table's default instance id, and
        // the int is stored back as a string so the list can be joined straight into the clean-up
        // query.
        ArrayList idList = new ArrayList();
        StringTokenizer instanceIdsTokens = new StringTokenizer(instanceIds, ",", false);
        while (instanceIdsTokens.hasMoreTokens()) {
            int instanceId = StringUtils.checkInt(instanceIdsTokens.nextToken(),
            GenPerPrfPreferencesTable.INSTANCE_ID_DEFAULT_VALUE);

            idList.add(new StringBuffer().append(instanceId).toString());
        } // while

        // call whatever is needed to be done by the user modules (cleaning up
        // for example) while the instances can still be looked up:
        callModuleCleanUps(context, idList, userId, effCmpId);

        // Any id whose preference row deletes zero rows aborts the save. Parameter rows are
        // deleted without a count check, so an instance with no parameters is accepted.
        for (int j = 0; j < idList.size(); j++) {
            int instanceId = Integer.parseInt((String) idList.get(j));

            // this is used only to delete instance from the preferences list,
            // there is no GenPerPrfPreferences table data used:
            if (GenPerPrfPreferencesTable.delById(context, context.getCompanyId(), instanceId) == 0)
                throw new AustinException("Error in deleting module instances from the page.");

            // instance parameters don't need to be deleted individually, but
            // use a separate sql command:
            GenPerParParamsTable.delByInstance(context, context.getCompanyId(), instanceId);

        } // for

    }

    /**
     * Command for moving module instances on a page.
     *
     * @param context
     *            user's austin context
     * @param pageId
     *            page's id number
     * @param orderInstances
     *            comma delimited list of new order numbers and module instance
     *            id numbers
     * @exception AustinException
     *                general austin exception
     */
    private static final void moveInstances(AustinContext context, int pageId, String orderInstances) throws AustinException {

        // Tokens come in pairs "order,instanceId", e.g. "1,305,2,298" puts instance 305 at
        // position 1 and 298 at position 2. An odd token count makes the second nextToken throw
        // NoSuchElementException, which makePageChanges reports as unsaved changes after rollback.
        StringTokenizer orderInstanceTokens = new StringTokenizer(orderInstances, ",", false);
        while (orderInstanceTokens.hasMoreTokens()) {

            // new order was passed, not a difference from the old:
            int orderNum = Checks.checkOrder(orderInstanceTokens.nextToken());

            // instance id
            int instanceId = StringUtils.checkInt(orderInstanceTokens.nextToken(),
            GenPerPrfPreferencesTable.INSTANCE_ID_DEFAULT_VALUE);

            GenPerPrfPreferences pageTableData = new GenPerPrfPreferences(context.getCompanyId(), instanceId,
            Checks.checkPageId(null), Checks.checkModuleId(null), orderNum, -1);
            // A zero update count aborts the whole save.
            if (GenPerPrfPreferencesTable.changeModuleInstanceOrder(context, pageTableData) == 0)
                throw new AustinException("Error in moving module instances on the page.");
        } // while
    }

    /**
     * Command for adding new module instances to a page.
     *
     * @param context
     *            user's austin context
     * @param pageId
     *            page's id number
     * @param modules
     *            comma delimited list of module instance data (module id and
     *            new instance order number)
     * @exception AustinException
     *                general austin exception
     */
    private static final void addInstances(AustinContext context, int pageId, String modules) throws AustinException {
        boolean newPageCreated = false;

        StringTokenizer modulesTokens = new StringTokenizer(modules, ",", newPageCreated);
        // Each pass reads two tokens, "moduleId,order", e.g. "7,3" adds an instance of module 7 at
        // position 3. The instance id is the table's default value and the last field is 0.
        while (modulesTokens.hasMoreTokens()) {
            GenPerPrfPreferences pageTableData = new GenPerPrfPreferences(context.getCompanyId(), StringUtils.checkInt(null,
            GenPerPrfPreferencesTable.INSTANCE_ID_DEFAULT_VALUE), pageId, Checks.checkModuleId(modulesTokens.nextToken()),
            Checks.checkOrder(modulesTokens.nextToken()), 0);

            // A zero insert count aborts the whole save.
            if (GenPerPrfPreferencesTable.insert(context, pageTableData) == 0)
                throw new AustinException("Error in adding new module instances to the page.");

        } // while
    }

    /**
     * Main method for executing the work for saving customize page changes.
     * Method will accept all parameters which can be sent from form - default
     * behavior of all forms is to post all their parameters, even though
     * current command many not require that all of them are available.
     *
     * @param context
     *            user's austin context
     * @param userId
     *            user id of the customization session
     * @param effCmpId
     *            effective company id of the customization session
     * @param paramPageId
     *            page's id number
     * @param paramPageName
     *            page name
     * @param removeInstances
     *            comma delimited list of removed module instance id numbers
     * @param moveInstances
     *            comma delimited list of moved module instances and their new
     *            order
     * @param addInstances
     *            comma delimited list of added module instances and their
     *            order
     * @param pageRemoveFlag
     *            indication whether page should be removed from the database
     * @return id number of the saved page
     * @exception AustinException
     *                general austin exception
     */
    public static int makePageChanges(AustinContext context, int userId, int effCmpId, int paramPageId, String paramPageName,
    String removeInstances, String moveInstances, String addInstances, String pageRemoveFlag) throws AustinException {

        // Every step below runs in one transaction: any failure rolls all of them back, so a page
        // is never left partly saved.
        context.getDBContext().useTransaction();

        // Becomes the new id when a page is created, or 0 when the page is deleted. This is the
        // value returned.
        int pageId = paramPageId;
        try {

            // if page flag is set to delete page, additional commands are not
            // needed:
            if (pageRemoveFlag.equals("1")) {
                // Instances are removed before the page so module clean-ups can still look them up
                // through their preference rows. A null flag or list throws NullPointerException
                // inside the try and is reported as unsaved changes.
                if (!removeInstances.equals("-1")) {
                    // need to delete page instances first:
                    removeInstances(context, pageId, removeInstances, userId, effCmpId);
                }
                // and then the page itself:
                if (pageId != 0)
                    deletePage(context, pageId);
                // A returned 0 tells the caller the page no longer exists. This also applies when
                // a never-saved page with id 0 is discarded.
                pageId = 0;
            } else { // case when page keeps existing - Deal with new page name:
                     // if pageId is 0, then new page will have to be
                     // created, otherwise only the existing page name
                     // can be changed:
                if (pageId == 0) // new page has to be created:
                    pageId = createNewPageForUser(context, paramPageName, userId);
                else
                    changePageName(context, pageId, paramPageName);

                // check all the commands sent from form on how to update the
                // page:
                // set to "-1" when page data didn't change:
                // remove command is executed only if something was changed
                if (!removeInstances.equals("-1"))
                    removeInstances(context, pageId, removeInstances, userId, effCmpId);
                // move command is executed only if something was changed
                if (!moveInstances.equals("-1"))
                    moveInstances(context, pageId, moveInstances);
                // moveInstances command has to be executed before adding
                // command:
                // add command is executed only if something was changed
                if (!addInstances.equals("-1"))
                    addInstances(context, pageId, addInstances);

            } // else (page not delete case)

            // Commits only after every requested step has succeeded.
            context.getDBContext().commit();
        } catch (StayOnCustomizeThisPage e) { // special page already existing
                                              // exception
            context.getDBContext().rollback();
            // Rethrown as-is so the caller can tell the duplicate-name case apart. This catch must
            // stay before catch (Exception), since the type is a subclass of it.
            throw e;
        } catch (Exception e) {
            context.getDBContext().rollback();
            // Every other failure is wrapped with a message for the page, including runtime errors
            // such as missing tokens. The leading "<br>" is meant for HTML display.
            throw new AustinException("<br>Your changes have not been saved.", e);
        } finally {
            // Runs on every path, after either commit or rollback.
            context.getDBContext().cleanUp();
        }

        // Reached only after a successful commit.
        return pageId;
    }

    static Class class$(String arg0, boolean arg1) {
        try {
            Class v1 = Class.forName(arg0);
            if (!arg1) {
                v1 = v1.getComponentType();
            }
            return v1;
        } catch (ClassNotFoundException arg2) {
            throw new NoClassDefFoundError(arg2.getMessage());
        }
    }

    static Class class$bravivel$common$SaveCustomize;
}
