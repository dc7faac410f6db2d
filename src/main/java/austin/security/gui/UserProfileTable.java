/*
 * Renders a two-column profile form for one user and reads the same fields back from a submitted
 * request. getFieldNames fixes the parameter names and their order. getSubmittedUserProfile and
 * getHTML's value and label arrays all depend on that order by position, so any change must be
 * mirrored in each. getHTML uses the viewer's privileges and the action string to choose the value
 * source, whether rows are editable, and whether a modify button appears. That button calls
 * modify_usr_profile_form from getJS, which checks the required fields and submits usr_info_form.
 */
package austin.security.gui;

import austin.context.AustinContext;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.jspTools.TableBean;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.menu.Tools;
import austin.security.ObjectActionInfo;
import austin.security.common.UserData;
import austin.security.ctrls.SecurityCtrls;
import austin.security.interfaces.IUserData;
import austin.util.Checks;
import austin.util.StringUtils;
import austin.web.webobjects.controls.SelectIdCtrl;

import javax.servlet.http.HttpServletRequest;

/**
 * Class for displaying and reading back the profile of a single user
 * UI Class
 */

public class UserProfileTable
{
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientfix/src/java/austin/security/gui/UserProfileTable.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Builds a new array on each call, so callers may alter it. The names serve as request
     * parameter names, as input names in getHTML and as the fields that getJS checks. Index 8 must
     * remain the organisation field.
     */
    public static String[] getFieldNames ()
    {
        return new String[]
         { "last_name",
            "first_name",
            "user_name",
            "title",
            "email",
            "address",
            "phone",
            "fax",
            "orgIdField"
        };
    }

    /**
     * Copies each named parameter into a UserData by position, so an absent parameter passes on as
     * null. Only the organisation value goes through Checks.checkOrganizationId before it is
     * stored.
     */
    public static IUserData getSubmittedUserProfile ( HttpServletRequest request )
    {
        IUserData tableAttr = new UserData ();

        String[] fieldNames = getFieldNames();

        String[] fieldValues = new String[fieldNames.length];

        for ( int ii = 0; ii < fieldNames.length; ii++ )
        {
            fieldValues[ii] = request.getParameter ( fieldNames[ii] );
        }

        tableAttr.setLastName ( fieldValues[0] );
        tableAttr.setFirstName ( fieldValues[1] );
        tableAttr.setUsername ( fieldValues[2] );
        tableAttr.setUserTitle ( fieldValues[3] );
        tableAttr.setUserEmail ( fieldValues[4] );
        tableAttr.setUserAddress ( fieldValues[5] );
        tableAttr.setUserPhone ( fieldValues[6] );
        tableAttr.setUserFax ( fieldValues[7] );
        tableAttr.setOrganizationId ( Checks.checkOrganizationId ( fieldValues[8] ) );

        return tableAttr;
    }

    /**
     * The action string selects the mode. "new_user" shows the submitted names with the other
     * fields empty. "delete_user" and "ok_delete_user" show read-only escaped text. Any other
     * value loads the stored user and renders input fields.
     */
    public StringBuffer getHTML ( HttpServletRequest request,
                                   AustinContext context,
                                   int start_index,
                                   String action,
                                   int userID,
                                   String submitted_username,
                                   String submitted_first_name,
                                   String submitted_last_name ) throws Exception
    {
        // This is only the starting value of the edit right; the branch after the user lookup may
        // keep, widen or narrow it.
        boolean modifyUserPriv =
          context.getSecurityContext().hasAccess
            ( ObjectActionInfo.Security__modify_users );

        // Checks whether the target user has Admin__access in the current company.
        boolean accessToObjectAction =
          context.getSecurityContext().hasAccessToObjectActionForUser
            ( userID,
              context.getCompanyId(),
              ObjectActionInfo.Admin__access );

        // These are placeholders that nothing here reads from the request. New-user views and
        // failed lookups therefore show these fields empty and the organisation as -1.
        String submitted_title_txt = "";

        String submitted_email_txt = "";

        String submitted_address_txt = "";

        String submitted_phone_txt = "";

        String submitted_fax_txt = "";

        int submitted_org_id = -1;

        // Appended to the labels of exactly the five fields that getJS validates.
        String req_img = "&nbsp<img src='/locales/en_US/images/newlook/node_attrib_required.gif' alt='Required' width=16 height=16 align='absmiddle' border='0'>&nbsp";

        StringBuffer html = new StringBuffer ("");

        // Defaults in getFieldNames order; they are replaced by the stored data when the lookup
        // succeeds.
        String[] fieldValues =
          {
            submitted_last_name,
            submitted_first_name,
            submitted_username,
            submitted_title_txt,
            submitted_email_txt,
            submitted_address_txt,
            submitted_phone_txt,
            submitted_fax_txt,
            Integer.toString ( submitted_org_id )
        };

        // Labels parallel to fieldNames; the row loop indexes both with the same ii.
        String[] fieldNamesText =
          {
            new StringBuffer ()
              .append ( "Last Name" )
              .append ( req_img )
              .toString(),
            new StringBuffer ()
              .append ( "First Name" )
              .append ( req_img )
              .toString(),
            new StringBuffer ()
              .append ( "User Name" )
              .append ( req_img )
              .toString(),
            "Title",
            new StringBuffer ()
              .append ( "Email" )
              .append ( req_img )
              .toString(),
            "Address",
            "Phone",
            "Fax",
            new StringBuffer ()
              .append ( "Organization" )
              .append ( req_img )
              .toString()
        };

        String[] fieldNames = getFieldNames();

        GenSecScuUser usr = null;

        String[] tr = null;

        if ( !action.equals ( "new_user" ) )
        {
            try
            {
                usr = GenSecScuUserTable.getById ( context, userID );

                // There are three cases. A viewer with modify rights keeps them when the target
                // lacks Admin__access; otherwise an admin viewer may edit; anyone else may edit
                // only their own record. For example, user 3, who has modify rights but is not
                // admin, viewing user 7 who has Admin__access, ends with modifyUserPriv false.
                if ( modifyUserPriv && !accessToObjectAction )
                {
                    // do nothing
                }
                else if ( context.getSecurityContext().isAdmin () )
                {
                    modifyUserPriv = true;
                }
                else
                {
                    boolean isOwnerUser = false;

                    // user self can modify
                    if ( userID == context.getSecurityContext().getUserId() )
                        isOwnerUser = true;

                    modifyUserPriv = isOwnerUser;
                }
            }
            catch ( Exception e )
            {
                // When the lookup throws, the message appears above the table and usr stays null.
                // The privilege branch is skipped, so modifyUserPriv keeps its starting value.
                html.append ( UtilBean.showResult
                                  ( context,
                                    new StringBuffer ()
                                      .append ( "Could not get user info for userID:" )
                                      .append ( userID )
                                      .toString() ) );
            }

            // tr holds submitted values when deleting or when no user was loaded; only the delete
            // display reads it.
            if ( action.equals ( "ok_delete_user" ) || usr == null )      
            {
                tr = new String[]{ submitted_last_name,
                                   submitted_first_name,
                                   submitted_username,
                                   submitted_title_txt,
                                   submitted_email_txt,
                                   submitted_address_txt,
                                   submitted_phone_txt,
                                   submitted_fax_txt,
                                   Integer.toString ( submitted_org_id ) };
            }
            else
            {
                String lName = usr.getLastName ();

                String fName = usr.getFirstName ();

                String uName = usr.getUsername ();

                String title = usr.getUserTitle ();

                String email = usr.getUserEmail ();

                String addr = usr.getUserAddress ();

                String phone = usr.getUserPhone ();

                String fax = usr.getUserFax ();        

                int orgID = usr.getOrganizationId ();

                // Stored values replace the defaults. orgID is turned into text here and parsed
                // back for the organisation row.
                fieldValues = new String[]
                  { lName,
                    fName,
                    uName,
                    title,
                    email,
                    addr,
                    phone,
                    fax,
                    Integer.toString ( orgID )
                };
            }            
        }

        TableBean tb = new TableBean
                           ( request,
                             context,
                             start_index,
                             "User Profile",
                             2,
                             null,
                             null,
                             "" );

        // One two-slot buffer is reused for every row: the label goes in slot 0 and the cell
        // content in slot 1.
        String[] arry2Elem = new String[2];

        for ( int ii = 0; ii < fieldNames.length; ii++ )
        {
            arry2Elem[0] = fieldNamesText[ii];

            if ( action.equals ( "ok_delete_user" ) ||
                 action.equals ( "delete_user" ) )
            {
                // Delete views prefer tr over fieldValues, with "" as the fallback passed to
                // checkString.
                arry2Elem[1] = StringUtils.checkString ( tr != null ? tr[ii] : fieldValues[ii], "" );

                // A literal "null" string is shown as an empty cell.
                if ( arry2Elem[1].equals ( "null" ) )
                    arry2Elem[1] = "";

                arry2Elem[1] = StringUtils.escapeForHTML ( arry2Elem[1] );

                tb.addRow ( arry2Elem, new String[]{ "", "nowrap" } );
            }
            else
            {
                if ( "orgIdField".equals ( fieldNames[ii] ) )
                {
                    // fieldValues[8] always comes from Integer.toString, so this parse receives an
                    // integer string. New users pass -1.
                    SelectIdCtrl organizationsDropDownControl = 
                      SecurityCtrls.newDropDownOrgs 
                        ( context, 
                          fieldNames[ii], 
                          Integer.parseInt ( fieldValues[ii] ) );

                    organizationsDropDownControl.setSelectStr ( null );

                    // With no organisations to choose from, a hidden field keeps orgIdField in the
                    // form, and a link leads to the organisation page.
                    if ( organizationsDropDownControl.isEmpty () )
                    {
                        arry2Elem[1] = 
                          new StringBuffer ()
                            .append ( "<input type=hidden name=\"" )
                            .append ( fieldNames[ii] )
                            .append ( "\">" )
                            .append ( "<a href=" )
                            .append ( Tools.getURL
                                          ( context, 
                                            ResourceList.PAGE_OBJ_ORGANIZATION_MAIN ) )
                            .append ( ">" )
                            .append ( "Please create at least one organization" )
                            .append ( "</a>" )
                            .toString();                            
                    }
                    else
                    {
                        arry2Elem[1] = organizationsDropDownControl.toString ();    
                    }
                }
                else
                {
                    // Values are HTML-escaped before being placed in the single-quoted value
                    // attribute.
                    arry2Elem[1] = new StringBuffer ()
                      .append ( "<input type=text name=" )
                      .append ( fieldNames[ii] )
                      .append ( " size=40 value='" )
                      .append ( StringUtils.escapeForHTML
                                  ( StringUtils.checkString
                                        ( fieldValues[ii],
                                          "" ) ) )
                      .append ( "'>" )
                      .toString();
                }

                tb.addRow ( arry2Elem );
            }
        }

        String[] arry2ElemForButton = new String[2];

        // The modify button appears only in the edit mode, and only when the privilege check
        // leaves modifyUserPriv true.
        if ( !action.equals ( "ok_delete_user" ) &&
             !action.equals ( "new_user" ) &&
             !action.equals ( "delete_user" ) &&
             modifyUserPriv )
        {
            String[] arryButton = new String[1];

            arryButton[0] = new StringBuffer ()
              .append ( "<center>" )
              .append ( UtilBean.getSubmitButtonJS
                            ( context,
                              context.getMap (ResourceList.SECURITY_MAP_MODIFY_USER_PROFILE),
                              "modify current user's profile",
                              new StringBuffer ()
                                .append ( "onclick=' modify_usr_profile_form(\"" )
                                .append ( userID )
                                .append ( "\") ; return false'" )
                                .toString(),
                              true ) )
              .append ( "</center>" )
              .toString();

            // Cell attributes for the single button cell, so that it spans both columns.
            arry2ElemForButton[0] = "nowrap colspan=2";

            tb.addRow ( arryButton, arry2ElemForButton );
        }

        html.append ( tb.displayTable() );

        html.append ( "<p>\n" );

        return html;
    }

    /**
     * Returns the handler for the modify button. It joins the checkInvalidString results for user
     * name, last name, first name, email and organisation. Only when the result is empty does it
     * set doit to modify_usr_profile and submit; otherwise it passes the text to showFormError and
     * returns false.
     */
    public StringBuffer getJS ()
    {
        StringBuffer js = new StringBuffer ( "\n" );

        js.append ( "<script language=\"JavaScript\">\n" )

        .append ( "function modify_usr_profile_form(userIDField)\n" )
        .append ( "{\n" )
        .append ( "  var f = document.usr_info_form;\n" )
        .append ( "\n" )
        .append ( "  var s = \"\"\n" )
        .append ( "    + checkInvalidString(f.user_name, \"username\")\n" )
        .append ( "    + checkInvalidString(f.last_name, \"last name\")\n" )
        .append ( "    + checkInvalidString(f.first_name, \"first name\")\n" )
        .append ( "    + checkInvalidString(f.email, \"email\")\n" )
        .append ( "    + checkInvalidString(f.orgIdField, \"organization\")\n" )
        .append ( "  if (s == \"\")\n" )
        .append ( "  {\n" )
        .append ( "    f.doit.value=\"modify_usr_profile\";\n" )
        .append ( "    f.submit();\n" )
        .append ( "    return true;\n" )
        .append ( "  }\n" )
        .append ( "  showFormError(s);\n" )
        .append ( "  return false;\n" )
        .append ( "}\n\n" )

        .append ( "</script>\n\n" );

        return js;
    }
    
}
