/*
 * Saves the privileges ticked in a posted role form into the security context. Check boxes are
 * named from a fixed prefix, an object group id (or "new") and an action name, and buildAccess
 * turns the boxes that are on into arrays of object actions. handleSecurityAccessInfo replaces the
 * actions of each object group the role already has. For an add or edit action it also adds the
 * group picked in the form together with the default group's boxes. All writes share one database
 * transaction that is committed at the end or rolled back on any exception.
 */
package austin.security.gui.common;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.gendb.GenSecOacObjectAction;
import austin.logger.Logger;
import austin.security.ObjectActionInfo;
import austin.security.gui.interfaces.ISecurityAccessInfoViewHandler;
import austin.util.Checks;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;

public class ObjectTypeActionsViewHandler implements ISecurityAccessInfoViewHandler {

    static private final String cvsHeader = "$Header: //depot/dev/release/4_1_0/examplebranch/src/java/austin/security/gui/common/ObjectTypeActionsViewHandler.java#9 $";
    static private final String cvsTagName = "$Name:  $";

    //----------------------------------------------------------------------

    static private Logger logger =
        Logger.getLogger(ObjectTypeActionsViewHandler.class.getName());

    //----------------------------------------------------------------------

    int object_group_id = -1;

    /**
     * First part of every check box name; the view must build its names with the same prefix.
     */
    final String sPREFIX = "obg_cb";

    /**.
     *  Returns the name of the check box for an object action and an id prefix;
     *  it has to match the name used by the view.
     */
    String getCheckBoxName( String sName, String sIdPrefix )
    {
        // For example, sName "EDIT" and sIdPrefix "5" give "obg_cb_5_EDIT".
        return(new StringBuffer(sPREFIX).append('_').append( sIdPrefix)
               .append('_').append(sName).toString() );
    }

    /** Returns the object actions whose check boxes for the id prefix are checked. */
    GenSecOacObjectAction[] buildAccess( GenSecOacObjectAction[] rgobjectActions, String sIdPrefix,
                                         HttpServletRequest request )
    {
        // Sized to all actions, since at most every box can be checked.
        ArrayList alAccess = new ArrayList(rgobjectActions.length);
        for( int i = 0; i < rgobjectActions.length; i++ )
        {
            GenSecOacObjectAction oaction = rgobjectActions[i];

            // A checked HTML check box without a value attribute is posted as "on", and an
            // unchecked one is not posted at all, so getParameter returns null and the test fails.
            // The result keeps the order of rgobjectActions.
            if( "on".equals(request.getParameter( getCheckBoxName( oaction.getName(), sIdPrefix) )) )
            {
                alAccess.add(oaction);
            }
        }
        // Gives an empty array when no box is checked.
        return( (GenSecOacObjectAction[])alAccess.toArray(new GenSecOacObjectAction[0]) );
    }

    /**.
     *  Stores the privileges checked in the posted form for a role.
     *  @return "-1" if the role has admin access, otherwise a status message.
     */

    public String handleSecurityAccessInfo( AustinContext context, Object[] params)
    {
        // Collects the privilege messages of every group, separated by "<br>".
        String messages = "";

        GenSecOacObjectAction[] rgobjectActions = ObjectActionInfo.getObjectActions();

        int iCId;
        iCId = context.getCompanyId();

        // params must hold, in order, the request, the action name, the role id and the object
        // group id as Integers; a different order or type throws ClassCastException before any
        // work is done.
        HttpServletRequest request = (HttpServletRequest) params[0];
        String action = (String) params[1];
        int iRoleId = ((Integer) params[2]).intValue();
        object_group_id = ((Integer) params[3]).intValue();

        // -1 means no group was passed, so the default object group of the security context is
        // used.
        if( object_group_id == -1 )
        {
            object_group_id = context.getSecurityContext().getDefaultObjectGroupId();
        }

        // A role with admin access returns "-1" before any transaction is opened, so nothing is
        // changed for it.
        if( context.getSecurityContext().hasAccessToObjectActionForRole(
            iRoleId, ObjectActionInfo.Admin__access ) )
        {
            return( "-1" );
        }

        // Stays the failure text unless the commit below is reached.
        String status = "Modification Failed.";
        boolean bSuccess = false;
        int cId = context.getSecurityContext().getCompanyId();
        String roleName = StringUtils.checkString(request.getParameter("roleNameField"), "");

        GenSecOacObjectAction[] selected = {};

        // Every replace and update below joins this transaction and is committed or rolled back
        // together.
        context.getDBContext().useTransaction();
        try
        {
            if( Checks.isRoleIdValid( iRoleId ) )
            {
                // The first column of each row is an object group id as a string; it is the check
                // box prefix and, through Checks.checkObjectGroupId, the group id for the calls
                // below.
                String[][] rgiObgsFromOrmPlus = QueryExec.getOrmByRoleId( context, iRoleId, iCId );

                int[] rgiObgsFromOrm = new int[ (rgiObgsFromOrmPlus.length) ];

                for( int i = 0; i < rgiObgsFromOrmPlus.length; i++  )
                {
                    String sUg = rgiObgsFromOrmPlus[i][0];
                    String sOgStr = "-1";

                    GenSecOacObjectAction[] rgRoleActions = context.getSecurityContext().getObjectTypeActionsForRole(
                        iRoleId,
                        Checks.checkObjectGroupId( sUg ) );

                    boolean bHasScreenViewAccess = false;

                    // Records whether the role has screen view in this group now, to compare with
                    // the posted box.
                    if( context.getSecurityContext().hasAccessToObjectActionForRole(
                          iRoleId,
                          ObjectActionInfo.Screen__view,
                          Checks.checkObjectGroupId(sUg)) )
                    {
                        bHasScreenViewAccess = true;
                    }

                    boolean bOtherScreenViewChecked = false;
                    ArrayList alSelectedX = new ArrayList(rgRoleActions.length);

                    selected = buildAccess( rgobjectActions, sUg, request );
                    for( int k = 0; k < selected.length; k++ )
                    {
                        if( selected[k].getId() == ObjectActionInfo.Screen__view )
                        {
                            bOtherScreenViewChecked = true;
                        }
                        alSelectedX.add( selected[k] );
                    }

                    // Messages are built before the PAGE_OBJ actions are appended, so they cover
                    // only the checked boxes.
                    String sInlinedMessages = context.getSecurityContext().generatePrivilegeMessages(
                                                iRoleId, Checks.checkObjectGroupId(sUg), alSelectedX );
                    if( !sInlinedMessages.equals("") )
                    {
                        if( !messages.equals("") )
                            messages += "<br>";
                        messages += sInlinedMessages;
                    }

                    // the page privileges of the role are kept only while the screen view
                    //  privilege is unchanged
                    if( bHasScreenViewAccess == bOtherScreenViewChecked )
                    {
                        // If screen view was held and is still checked, or was not held and is
                        // still unchecked, PAGE_OBJ actions are kept; if it was held but is now
                        // unchecked, they are left out and the replace below drops them.
                        for( int m = 0; m < rgRoleActions.length; m++ )
                        {
                            GenSecOacObjectAction oaction = rgRoleActions[m];
                            // indexOf equal to 0 means the action name starts with "PAGE_OBJ".
                            if( oaction.getName().indexOf("PAGE_OBJ") == 0 )
                            {
                                alSelectedX.add(oaction);
                            }
                        }
                    }

                    selected = (GenSecOacObjectAction[])alSelectedX.toArray(
                        new GenSecOacObjectAction[0] );

                    // The role's actions for this existing group are replaced, and the object
                    // types of the group are then updated from the same array.
                    context.getSecurityContext().replaceObjectActionsForRole(
                         iCId, iRoleId, selected, Checks.checkObjectGroupId(sUg) );
                    context.getSecurityContext().updateObjectTypesForObjectGroup(
                        iCId, selected, Checks.checkObjectGroupId(sUg) );
                }
            } // if roleId is valid

            // an object group chosen in the drop down list is added to the role,
            //  along with the privileges of the default object group
            if( action.equals("add_new_role") || action.equals("ok_edit_role") )
            {
                // The posted value is turned into an int by Checks.checkRoleId; the block runs
                // only if it is a valid group id and the role id is valid too.
                int iNewObg = Checks.checkRoleId( request.getParameter( "new_obg" ) );

                if( Checks.isObjectGroupIdValid( iNewObg ) && Checks.isRoleIdValid( iRoleId ) )
                {
                    // Boxes for the group chosen in the drop down use the prefix "new".
                    selected = buildAccess( rgobjectActions, "new", request );

                    // generatePrivilegeMessages takes an array list
                    ArrayList alSelected = new ArrayList(Arrays.asList(selected));
                    String sInlinedMessages = context.getSecurityContext().generatePrivilegeMessages(
                        iRoleId, iNewObg, alSelected );
                    if( !sInlinedMessages.equals("") )
                    {
                        if( !messages.equals("") )
                            messages += "<br>";
                        messages += sInlinedMessages;
                    }
                    context.getSecurityContext().updateObjectActionsForRole(
                        iCId, iRoleId, selected, iNewObg );
                    context.getSecurityContext().updateObjectTypesForObjectGroup(
                        iCId, selected, iNewObg );

                    // The default group's boxes use its id as a decimal prefix; id 3 gives names
                    // such as "obg_cb_3_EDIT".
                    int iDefaultObg = context.getSecurityContext().getDefaultObjectGroupId();
                    String s = iDefaultObg + "";

                    selected = buildAccess( rgobjectActions, s, request );
                    context.getSecurityContext().updateObjectActionsForRole(
                        iCId, iRoleId, selected, iDefaultObg );
                    context.getSecurityContext().updateObjectTypesForObjectGroup(
                        iCId, selected, iDefaultObg );
                }
            }

            // Reached only if no call above threw.
            bSuccess = true;
            context.getDBContext().commit();

            if( bSuccess )
            {
                status = "Modification successful.";
                // With two messages the result is "Modification successful.<p>msgA<br>msgB".
                if( messages != null && !messages.equals("") )
                {
                    status = status.concat("<p>" + messages);
                }
            }
        }
        catch( Exception ex )
        {
            // Any exception, including one from commit, rolls back every change; the exception is
            // not rethrown, so the caller sees only "Modification Failed.".
            context.getDBContext().rollback();
        }
        finally
        {
            // Runs after both the commit and the rollback path.
            context.getDBContext().cleanUp();
        }

        return status;
    } // handle
}
