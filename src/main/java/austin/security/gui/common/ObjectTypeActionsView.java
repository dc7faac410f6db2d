/*
 * Builds the HTML cells of a role's privilege matrix into two TableBeans supplied by the caller.
 * getView reads the role's access control group rows and finds which of the company's object
 * groups the role has no rows for. It then walks the object types, adding a header row per type
 * and one row per object action, with check boxes named by getCheckBoxName and labels from
 * getDisplayNameForObjectAction. Types flagged for the default object group go to a two-column
 * second table; the rest go to the first table, which has one column per group row plus an
 * optional column for a new group. The fields object_group_id, table1 and table2 are overwritten
 * on each getView call.
 */
package austin.security.gui.common;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.error.AustinException;
import austin.gendb.GenSecOacObjectAction;
import austin.gendb.GenSecObgObjectGroup;
import austin.gendb.GenSecObgObjectGroupTable;
import austin.gendb.GenSecObtObjectType;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecRolRoleTable;
import austin.jspTools.TableBean;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.security.ObjectActionInfo;
import austin.security.ObjectTypeInfo;
import austin.security.gui.interfaces.ISecurityAccessInfoView;
import austin.util.Checks;
import austin.util.StringUtils;

import java.util.ArrayList;

public class ObjectTypeActionsView implements ISecurityAccessInfoView {

    static private final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/examplebranch/src/java/austin/security/gui/common/ObjectTypeActionsView.java#9 $";
    static private final String cvsTagName = "$Name:  $";

    //----------------------------------------------------------------------
    static private Logger logger =
        Logger.getLogger(ObjectTypeActionsView.class.getName());

    //----------------------------------------------------------------------

    static final String sPREFIX = "obg_cb";

    /**
     * Set by getView from params[2]; -1 there is replaced by the default object group id before
     * use.
     */
    int object_group_id = -1;
    TableBean table;
    /**
     * Receives params[3] and collects the rows of object types outside the default object group.
     */
    TableBean table1;
    /**
     * Receives params[4] and collects the rows of default object group types, two cells each.
     */
    TableBean table2;

    //----------------------------------------------------------------------

    /**.
     *  Returns the name to be used for a check box.
     *  This name must be the same when accessed by the handler
     *  later.
     */
    static String getCheckBoxName( String sName, String sIdPrefix )
    {
        // Joins the prefix, the id part and the name with underscores, so "Screen__view" with id
        // part "5" gives "obg_cb_5_Screen__view". The handler has to rebuild exactly this string
        // to read the submitted box.
        return( new StringBuffer(sPREFIX).append('_').append(sIdPrefix)
                .append('_').append(sName).toString() );
    }

    //----------------------------------------------------------------------

    /** Returns the display name (HTML) for an object action. */
    static public String getDisplayNameForObjectAction( String sName )
    {
        String sDisplayName;

        // The action id is looked up from the name and the action record from the id. Only the
        // record's description is used, for the rollover title.
        int iActionId = ObjectActionInfo.getObjectActionId( sName );
        GenSecOacObjectAction oaction = ObjectActionInfo.getObjectAction( iActionId );
        // Keeps the text after the first "__" and turns underscores into spaces, e.g.
        // "Security__modify_roles_access" becomes "modify roles access". With no "__" in the name,
        // indexOf gives -1, so the result starts at index 1.
        sDisplayName = sName.substring( sName.indexOf("__") + 2, sName.length() ).replace('_', ' ');
        String sDesc = oaction.getDesc();
        // A missing description becomes an empty title, so the word null never reaches the page.
        if( sDesc == null )
        {
            sDesc = "";
        }
        // the description is shown as a rollover title
        return( new StringBuffer().append("<map title=\"")
                .append(sDesc).append("\">").append(sDisplayName).append("</map>").toString() );
    }

    //----------------------------------------------------------------------

    /**
     *  Fills two TableBeans with the privileges of a role. For each object type a
     *  header row is added, followed by a row for each of its object actions with a
     *  check box per access control group of the role. Object types that belong to
     *  the default object group go to the second table, which has a single column
     *  for the default object group. If the company has access control groups the
     *  role is not in yet, an extra column with a drop down list lets one be added.
     *  @param context - The calling context.
     *  @param params - An array to pass parameters in. The contents are:
     *    params[0] = A String with the caller's action
     *    params[1] = The Integer id of the role
     *    params[2] = The Integer id of the object group, -1 for the default object group
     *    params[3] = A TableBean for the object types of the non-default object groups
     *    params[4] = A TableBean for the object types of the default object group
     *  @return An empty String.
     */
    public String getView( AustinContext context, Object params[] )
        throws AustinException
    {
        int iRoleId;
        String sRoleName = "";
        String sRoleDesc = "";

        // The casts run before the try block, so a params entry of the wrong type throws here and
        // is not caught by the handler below.
        String sAction = (String)params[0];
        iRoleId = ((Integer)params[1]).intValue();
        object_group_id = ((Integer)params[2]).intValue();
        table1 = (TableBean)params[3];
        table2 = (TableBean)params[4];

        // check boxes can only be changed with the privilege to modify roles,
        //  and never for an admin role
        boolean bCanEdit = false;
        // Asks whether the role itself holds the admin action. Such a role's boxes are always
        // drawn disabled, whatever the caller's own privileges are.
        boolean bIsAdmin = context.getSecurityContext().hasAccessToObjectActionForRole(
            iRoleId, ObjectActionInfo.Admin__access );
        if( context.getSecurityContext().hasAccess(
            ObjectActionInfo.Security__modify_roles_access) && !bIsAdmin )
        {
            bCanEdit = true;
        }

        // The company id scopes both the role's group rows and the list of all object groups.
        int iCId = context.getCompanyId();

        try
        {
            int default_obg_id;

            default_obg_id = context.getSecurityContext().getDefaultObjectGroupId();
            // -1 selects the default object group of the security context.
            if( object_group_id == -1 )
            {
                object_group_id = default_obg_id;
            }

            StringBuffer sb = new StringBuffer("");
            GenSecRolRole role = GenSecRolRoleTable.getById(context, iRoleId);
            // An unknown role id leaves the name and description as empty strings, and the page is
            // still built.
            if( role != null )
            {
                sRoleName = role.getRoleName();
                sRoleDesc = role.getRoleDesc();
            }

            // Each row holds a group id at [0], a group name at [1] and at [2] a piece of the
            // role's access string for that group. Later loops join the [2] pieces of consecutive
            // rows that share a group id.
            String[][] rgiObgsFromOrmPlus = QueryExec.getOrmByRoleId( context, iRoleId, iCId );

            // Counts rows, not distinct groups, so each row gets its own column index even when
            // several rows belong to one group.
            int cOrm = rgiObgsFromOrmPlus.length;
            int[] rgiObgsFromOrm = new int[cOrm];
            for( int iOrm = 0; iOrm < rgiObgsFromOrmPlus.length; iOrm++ )
            {
                // Parsed ids are kept in the same order as the rows, so index iOrm refers to the
                // same group in both arrays.
                rgiObgsFromOrm[iOrm] = Checks.checkObjectGroupId(rgiObgsFromOrmPlus[iOrm][0]);
            }

            GenSecObgObjectGroup[] allObgs = GenSecObgObjectGroupTable.getAll(context, iCId);

            // collect the object groups the role has no rows for
            ArrayList al = new ArrayList(allObgs.length);
            // Nested linear scan: a group is missing when no row id matches it, so the cost is
            // groups times rows.
            for( int iAll = 0; iAll < allObgs.length; iAll++ )
            {
                GenSecObgObjectGroup obg = allObgs[iAll];
                int iObgId = obg.getId();
                boolean bFound = false;
                for( int j = 0; j < cOrm; j++ )
                {
                    if( rgiObgsFromOrm[j] == iObgId )
                    {
                        bFound = true;
                    }
                }
                if( !bFound )
                {
                    logger.debug(new StringBuffer("iObgId = ").append(iObgId).toString());
                    logger.debug(new StringBuffer("default_obg_id = ")
                                    .append(default_obg_id).toString());
                    al.add(obg);
                }
            }
            int iNoObgs = al.size();
            // When the role already has rows for every group, there is neither a drop-down nor a
            // new-group column.
            boolean bNewObgs = (iNoObgs != 0);
            logger.debug(new StringBuffer("bNewObgs=").append(bNewObgs).toString());

            // Width is one label column, one column per row and one for the new group. Two rows
            // and a missing group give 1 + 2 + 1 = 4.
            int iTotalWidth = 1 + cOrm + ((bNewObgs) ? 1 : 0 );
            String[] rgsHeader1 = new String[2];
            String[] rgsHeader2 = new String[iTotalWidth];
            String[] rgsHeader3 = new String[iTotalWidth];
            String[] rgsHeader4 = new String[2];
            String sNewObgDropDown = "";

            // add the object groups the role is not in to the drop down list

            if( bNewObgs )
            {
                String rgsObgNamesFromGen[] = null;
                String rgsObgIds[] = null;

                // For an existing role, the list starts with an empty entry whose value is
                // ID_DEFAULT_VALUE, so the choice can be left blank.
                if( !sAction.equals("add_new_role") && !sAction.equals("new_role") )
                {
                    rgsObgNamesFromGen = new String[iNoObgs + 1];
                    rgsObgIds         = new String[iNoObgs + 1];
                    rgsObgNamesFromGen[0] = "";
                    rgsObgIds[0] = GenSecObgObjectGroupTable.ID_DEFAULT_VALUE + "";
                    for( int i = 0; i < iNoObgs; i++ )
                    {
                        GenSecObgObjectGroup obg = (GenSecObgObjectGroup)al.get(i);
                        rgsObgNamesFromGen[i + 1] = obg.getName();
                        rgsObgIds[i + 1] = obg.getId() + "";
                    }
                }
                else
                {
                    // a new role gets no empty entry
                    rgsObgNamesFromGen = new String[iNoObgs];
                    rgsObgIds          = new String[iNoObgs];
                    for( int i = 0; i < iNoObgs; i++ )
                    {
                        GenSecObgObjectGroup obg = (GenSecObgObjectGroup)al.get(i);
                        rgsObgNamesFromGen[i] = obg.getName();
                        rgsObgIds[i] = obg.getId() + "";
                    }
                }

                // An existing role preselects the blank entry. A new role preselects the default
                // object group id, which only matches if that group is among the missing ones.
                String sTheDefault = GenSecObgObjectGroupTable.ID_DEFAULT_VALUE + "";
                if( sAction.equals("add_new_role") || sAction.equals("new_role") )
                {
                    sTheDefault = default_obg_id  + "";
                }
                String sKeyword = "new";

                // The drop-down's field name is "new_obg"; it goes in the header cell of the
                // new-group column.
                sNewObgDropDown = new StringBuffer().append("Access Control Group ")
                    .append(UtilBean.dropDown(context, sKeyword + "_obg",
                                              rgsObgIds, rgsObgNamesFromGen, sTheDefault,
                                              "")).toString();
            }

            for( int iOrm = 0; iOrm < cOrm ; iOrm++ )
            {
                String sTt = "";
                // A row with a null name leaves the tooltip prefix empty, and the title then
                // starts with the closing "' and role" text.
                if( rgiObgsFromOrmPlus[iOrm][1] != null )
                {
                    sTt = new StringBuffer().append("privileges for access control group '")
                        .append(rgiObgsFromOrmPlus[iOrm][1]).toString();
                }
                // Column headers begin at index 1 because index 0 holds the object type or action
                // label. The role name is escaped because it goes inside a title attribute.
                rgsHeader3[iOrm+1] = new StringBuffer().append("<map title=\"")
                    .append(sTt).append("' and role '").append(StringUtils.escapeForHTML(sRoleName)).append("'\">")
                    .append(rgiObgsFromOrmPlus[iOrm][1])
                    .append("</map>").toString();
            }

            if( !sNewObgDropDown.equals("") )
            {
                // The last cell, index iTotalWidth - 1, is kept for the new-group column.
                rgsHeader3[iTotalWidth - 1] = sNewObgDropDown;
            }

            for( int iOrm = 0; iOrm < cOrm && iOrm < 1; iOrm++ )
            {
                rgsHeader4[iOrm+1] = rgiObgsFromOrmPlus[iOrm][1];
            }
            if( !sNewObgDropDown.equals("") )
            {
                rgsHeader4[1] = "";
            }

            // Types are visited in the order of this list, and the position i is used below.
            ArrayList ai = ObjectTypeInfo.getObjectTypeIds();
            boolean bViewAtEditViews = false;
            String sUrlScreenPrivilege = "";
            for( int i = 0; i < ai.size(); i++ )
            {
                int iObjectTypeId = ((Integer) ai.get(i)).intValue();
                // A fresh two-cell array for each type keeps the previous type's default-group
                // cells out of this header. rgsHeader3 is only replaced after an action row is
                // added, so the column titles above stay in it until the first non-default row is
                // added.
                rgsHeader4 = new String[2];

                // The Admin and ObjectType types get no header and no rows.
                if( (iObjectTypeId == ObjectTypeInfo.Admin) ||
                    (iObjectTypeId == ObjectTypeInfo.ObjectType) )
                {
                    continue;
                }

                GenSecObtObjectType xobtype =
                    ObjectTypeInfo.getObjectType( iObjectTypeId );
                if( xobtype != null )
                {
                    boolean bDefaultObjectGroup = false;
                    // Only "Y" or "y" marks a type as belonging to the default object group; any
                    // other value sends it to the first table.
                    if( !xobtype.getDefaultObg().equals("Y") &&
                        !xobtype.getDefaultObg().equals("y") )
                    {
                        bDefaultObjectGroup = false;
                    }
                    else
                    {
                        bDefaultObjectGroup = true;
                    }
                    String sTypeName = xobtype.getName();
                    // Type names starting with "PAGE_OBJ_" produce no rows at all.
                    if( sTypeName.indexOf("PAGE_OBJ_") != 0 )
                    {
                        String sDesc = xobtype.getDesc();
                        String sableRowName = new StringBuffer("<map title=\"")
                            .append((sDesc == null) ? "" : sDesc )
                            .append("\">").append(sTypeName).append("</map>").toString();
                        // The type's label goes into cell 0 of whichever array the header row will
                        // use.
                        if( bDefaultObjectGroup )
                        {
                            rgsHeader4[0] = sableRowName;
                        }
                        else
                        {
                            rgsHeader3[0] = sableRowName;
                        }

                        // The Edit Screens link is built for types other than the first one in the
                        // list.
                        if( i != 0 )
                        {
                            String sUrlOfScreen = "";

                            for( int iOrm = 0; iOrm < cOrm; iOrm++ )
                            {
                                String sACGNamenull = "";
                                String sDescription = "";
                                int id = -1;

                                for( int j = 0; j < allObgs.length; j++ )
                                {
                                    GenSecObgObjectGroup obg = allObgs[j];
                                    if( obg.getId() == rgiObgsFromOrm[iOrm] )
                                    {
                                        sACGNamenull = obg.getName();
                                        sDescription = obg.getDescription();
                                    }
                                }

                                // the screen object type gets a link to edit the screens of the role
                                if( iObjectTypeId == ObjectTypeInfo.Screen )
                                {
                                    String sObgId = rgiObgsFromOrmPlus[iOrm][0];
                                    int iObgId = Checks.checkObjectGroupId(sObgId);
                                    String sNoId = "-1";
                                    String sRoleObgId = rgiObgsFromOrmPlus[iOrm][2];

                                    // consecutive rows of the same object group are handled once, on the last one
                                    if( iOrm < cOrm - 1 && sObgId.equals(rgiObgsFromOrmPlus[iOrm + 1][0]) )
                                    {
                                        sRoleObgId = new StringBuffer().append(rgiObgsFromOrmPlus[iOrm][2])
                                            .append(sRoleObgId).toString();
                                        continue;
                                    }

                                    context.getSecurityContext().hasAccessToObjectAction( sRoleObgId, ObjectActionInfo.Screen__view );

                                    // Line breaks are removed from the description before
                                    // escaping, so it fits in the single-quoted onclick attribute
                                    // as one string argument.
                                    String sKeepForm = StringUtils.escapeForHTML(
                                        StringUtils.removeCarriageReturnsAndLineFeeds( sRoleDesc ) );
                                    // The script reads whether the default group's Screen__view
                                    // box is checked. That box is named with the default object
                                    // group id, as written further down, and its state is passed
                                    // to edit_screens along with the action, role id, name and
                                    // description.
                                    sUrlOfScreen = "<u><a href='' onclick='"
                                        + "var view_all_screens = (document."
                                        + "chk_role_privileges_form."
                                        + getCheckBoxName( "Screen__view",
                                                           new StringBuffer().append(
                                                               default_obg_id ).toString() )
                                        + ".checked); "
                                        + "edit_screens(\"" + sAction
                                        + "\", \"" + iRoleId + "\", \"" + StringUtils.escapeForHTML( StringUtils.escapeForJS( sRoleName ) ) + "\", \""
                                        + sKeepForm + "\", view_all_screens); return false;'>"
                                        + "Edit Screens"
                                        + "</a></u>";
                                }

                                if( sUrlOfScreen.equals("") )
                                {
                                    // no link for this object type
                                }
                                else if( bDefaultObjectGroup && iOrm < 1 )
                                {
                                    rgsHeader4[iOrm + 1] = sUrlOfScreen;
                                }
                                else if( !bDefaultObjectGroup && iOrm < (rgsHeader3.length - 1) )
                                {
                                    rgsHeader3[iOrm + 1] = sUrlOfScreen;
                                }
                            }
                        }

                        // The header row goes to the table that matches the type's default-group
                        // flag.
                        if( bDefaultObjectGroup )
                        {
                            table2.addHeader(rgsHeader4);
                        }
                        else
                        {
                            table1.addHeader(rgsHeader3);
                        }

                        ArrayList alActions = ObjectTypeInfo.getObjectActionsForObjectType(iObjectTypeId);
                        boolean bObjectTypeIsViewable = false;
                        String sObjectActionSaysultOf = "";

                        for( int iObjectAction = 0;
                             iObjectAction < alActions.size(); iObjectAction++ )
                        {
                            // Action records that cannot be found are passed over and produce no
                            // row.
                            int iOaid = ((Integer) alActions.get(iObjectAction)).intValue();
                            GenSecOacObjectAction oaction =
                                ObjectActionInfo.getObjectAction(iOaid);
                            if( oaction != null )
                            {
                                String sOaName = oaction.getName();
                                String sLabel = getDisplayNameForObjectAction( sOaName );

                                // The action label replaces the type label in cell 0, so each
                                // action row starts with its own name.
                                if( bDefaultObjectGroup )
                                {
                                    rgsHeader4[0] = sLabel;
                                }
                                else
                                {
                                    rgsHeader3[0] = sLabel;
                                }

                                // Gathers the [2] pieces across consecutive rows of one group.
                                // Rows (5,"A"), (5,"B"), (7,"C") give "A", then "B"+"A" = "BA",
                                // which is checked for group 5, and then "C", which is checked for
                                // group 7.
                                String sRoleObgAccess = "";
                                for( int iOrm = 0; iOrm < cOrm; iOrm++ )
                                {
                                    String sObgId = rgiObgsFromOrmPlus[iOrm][0];
                                    Checks.checkObjectGroupId(sObgId);
                                    String sNoId = "-1";
                                    String sRoleObgId = new StringBuffer().append(rgiObgsFromOrmPlus[iOrm][2])
                                        .append(sRoleObgAccess).toString();

                                    // consecutive rows of the same object group hold the pieces of its access;
                                    // they are put together and handled once, on the last one
                                    if( iOrm < cOrm - 1 && sObgId.equals(rgiObgsFromOrmPlus[iOrm + 1][0]) )
                                    {
                                        // Cells of the earlier rows in a run are left unset; only
                                        // the run's last row gets a check box.
                                        sRoleObgAccess = sRoleObgId;
                                    }
                                    else
                                    {
                                        sRoleObgAccess = "";
                                        // Whether the box is checked comes from the joined access
                                        // string of the whole run, tested for this action id.
                                        boolean bFoundit = context.getSecurityContext().hasAccessToObjectAction( sRoleObgId, iOaid );
                                        String s = getCheckBoxName( sOaName, sObgId );

                                        // A default-group type fills only column 1, from row 0.
                                        // Its checked state comes from the role-wide test, not
                                        // from the row string. If row 0 shares its group with row
                                        // 1, this branch is never reached for it.
                                        if( bDefaultObjectGroup && iOrm < 1 )
                                        {
                                            boolean bObjectHasAccess = context.getSecurityContext().hasAccessToObjectActionForRole(
                                                iRoleId, iOaid );

                                            // default object group types are keyed by the default object group id
                                            String sDefaultCol = getCheckBoxName( sOaName,
                                                new StringBuffer().append( default_obg_id ).toString() );
                                            // Disabled inputs are not submitted by the browser, so
                                            // a role that cannot be edited sends back no changes.
                                            if( bCanEdit )
                                            {
                                                rgsHeader4[iOrm + 1] =
                                                    "<input type=checkbox name=" + sDefaultCol
                                                    + (bObjectHasAccess ? " checked" : "")
                                                    + '>';
                                            }
                                            else
                                            {
                                                rgsHeader4[iOrm + 1] =
                                                    "<input type=checkbox name=" + sDefaultCol
                                                    + (bObjectHasAccess ? " checked" : "")
                                                    + " disabled>";
                                            }
                                        }
                                        else if( !bDefaultObjectGroup )
                                        {
                                            if( bCanEdit )
                                            {
                                                rgsHeader3[iOrm + 1] =
                                                    "<input type=checkbox name=" + s
                                                    + (bFoundit ? " checked" : "")
                                                    + '>';
                                            }
                                            else
                                            {
                                                rgsHeader3[iOrm + 1] =
                                                    "<input type=checkbox name=" + s
                                                    + (bFoundit ? " checked" : "")
                                                    + " disabled>";
                                            }
                                        }
                                    }
                                } // end of looping of orms

                                // the column for a new object group
                                if( bNewObgs )
                                {
                                    // New-group boxes are named "obg_cb_new_<action>", so the
                                    // handler can tell them from boxes of existing groups.
                                    String sNewCol = getCheckBoxName( sOaName, "new" );

                                    // Width below 3 means the role has no rows, so column 1 is the
                                    // new-group column. Such a default-group box is named with the
                                    // default object group id and starts unchecked. When the role
                                    // has rows, default types get no new-group box.
                                    if( bDefaultObjectGroup && iTotalWidth < 3 )
                                    {
                                        String sNewerCol = getCheckBoxName( sOaName,
                                            context.getSecurityContext().getDefaultObjectGroupId() + "");
                                        rgsHeader4[iTotalWidth -1] =
                                            "<input type=checkbox name=" + sNewerCol
                                            + '>';
                                    }
                                    else if( !bDefaultObjectGroup )
                                    {
                                        rgsHeader3[iTotalWidth -1] =
                                            "<input type=checkbox name=" + sNewCol
                                            + ">";
                                    }
                                }

                                // After each row is added, a fresh array replaces the current one,
                                // so the next action starts with empty cells instead of the
                                // previous action's boxes.
                                if( bDefaultObjectGroup )
                                {
                                    table2.addRow(rgsHeader4);
                                    rgsHeader4 = new String[2];
                                }
                                else
                                {
                                    table1.addRow(rgsHeader3);
                                    rgsHeader3 = new String[iTotalWidth];
                                }
                            }
                        } // end of looping of object actions
                    }
                } // each object type
            } // for all object types
        }
        catch( Exception e )
        {
            // Any failure in the try block is printed. The tables keep the rows already added, and
            // the method still returns an empty string.
            e.printStackTrace();
        }

        // the returned string is always empty
        return( "" );
    }  // getView

//-------------------------------------------------------------------------------------------

/**.
 *  Tester method only.
 */
public static void main( String args[] )
{
    // Builds a context and validates an administrator login, so the security checks in getView
    // have a user to run against.
    AustinContext context = new AustinContext();
    context.getSecurityContext().validate("Admin", "<password>", "examplecorp");

    // The page resource id is only passed through to the TableBean constructors.
    int resource_id = ResourceList.PAGE_OBJ_EDIT_ACCESS_CONTROL_GROUP;

    String action = "test";
    int objectGroupId = 1;
    int iRoleId = 1;
    String sTitle = "Object Details";

    TableBean table = new TableBean( null, context, resource_id, sTitle, 2, null, null, "" );
    TableBean table1 = new TableBean( null, context, resource_id, sTitle, 2, null, null, "" );
    TableBean table2 = new TableBean( null, context, resource_id, sTitle, 2, null, null, "" );

    ObjectTypeActionsView view = new ObjectTypeActionsView();

    // The params follow the layout getView expects. Object group 1 is not -1, so it is not
    // replaced by the default object group.
    Object[] params = new Object[5];
    params[0] = action;
    params[1] = new Integer( iRoleId );
    params[2] = new Integer( objectGroupId );
    params[3] = table1;
    params[4] = table2;

    try
    {
        // getView returns an empty string, so the tester prints an empty line; the table contents
        // are not printed.
        String messages = view.getView(context, params);
        System.err.println( messages );
    }
    catch( Exception e )
    {
        e.printStackTrace();
    }

    // Exits the JVM explicitly once the view has been built, whether or not getView threw.
    System.exit( 0 );
}

}  // class
