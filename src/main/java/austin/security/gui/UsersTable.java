/*
 * Renders the user list as an HTML table with row checkboxes, view links and enable or disable
 * buttons, and handles the form posts that come back from that page. getUsersTableHTML builds the
 * rows. getJS emits script functions that write an action name and a user id into hidden fields of
 * the form chk_users_form and then submit it. doAction reads those same field names through
 * initParams into instance fields and dispatches on the doit value to enable, disable or delete
 * users. The private helpers use the request and context that the latest doAction call stored, so
 * they only work after initParams has run.
 */
package austin.security.gui;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.event.Enqueue;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.jspTools.TableBean;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.security.ObjectActionInfo;
import austin.util.Checks;
import austin.util.StringUtils;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

public class UsersTable {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/security/gui/UsersTable.java#9 $";

	private static final String cvsTagName = "$Name:  $";

	/**
	 * Set by initParams; the helpers post their results to this request as the "showMessage"
	 * attribute.
	 */
	private HttpServletRequest request;
	/**
	 * Action names from the form, or "-1" when neither a parameter nor a request attribute
	 * supplies them.
	 */
	private String doit, doit2;
	private AustinContext ctx;

	/**
	 * Target user of a single-user action, read from the hidden fields that the script functions
	 * fill in.
	 */
	private String userNameField;
	private int userIDField;

	/**
	 * Rows are skipped for null entries and for the user whose name equals the literal below.
	 * count tallies only rendered rows, and when it is zero a message is returned instead of the
	 * table.
	 */
	public StringBuffer getUsersTableHTML( HttpServletRequest request,
			AustinContext ctx, int subMenu, String title,
			GenSecScuUser[] genUsers ) {

		String adminImg = "&nbsp<img src='/locales/en_US/images/newlook/node_attrib_required.gif' alt='Admin User' width=16 height=16 align='absmiddle' border='0'>&nbsp";

		StringBuffer buffer = new StringBuffer("");
		final int COLS = 5;
		String[] item = new String[COLS];

		String[] header = new String[COLS];
		header[0] = "";
		header[1] = "Username";
		header[2] = "Firstname";
		header[3] = "Lastname";

		header[4] = "Enabled";

		// Whether the viewer may modify users; this decides the checkbox for rows whose user is
		// not an admin.
		boolean adminRole = ctx.getSecurityContext().hasAccess(
				ObjectActionInfo.Security__modify_users);
		boolean[] sortable = { false, true, true, true, false };
		TableBean table = new TableBean(request, ctx, subMenu, title, COLS,
				header, null, "");
		table.setConfigurable(true);
		table.setSortColumns(sortable);

		// build table a row at a time
		int count = 0;

		for (int i = 0; i < genUsers.length; i++) 			{
			if ((genUsers[i] == null)
					|| genUsers[i].getUsername().equals("trigo_root"))
				continue;

			count++;
			int userId = genUsers[i].getUserId();

			// Whether this row's user holds admin access in the current company; this drives the
			// admin icon and the stricter checkbox rule.
			boolean showUserAdminImg = ctx
					.getSecurityContext()
					.hasAccessToObjectActionForUser(
							userId,
							ctx.getCompanyId(),
							ObjectActionInfo.Admin__access);

			String username = genUsers[i].getUsername();
			String firstname = genUsers[i].getFirstName();
			String lastname = genUsers[i].getLastName();
			String enabled = genUsers[i].getActive();

			boolean showModLink = ctx.getSecurityContext().isAdmin();

			// admin users may only be modified by an admin
			boolean showCheckbox = adminRole;

			// Admin rows need the viewer to be an admin. For example, a viewer with modify-users
			// rights who is not an admin sees a checkbox for plain users but a dash for admin
			// users.
			if (showUserAdminImg == true) {
				showCheckbox = showModLink;
			}

			if (showCheckbox == true) {
				// The value has the form userId#username, for example "42#jsmith", which doAction
				// splits back on '#'.
				item[0] = "<input type='checkbox' name='user_chkbox' value='"
						+ userId + '#' + StringUtils.escapeForHTML( username ) + "'>";
			} else {
				item[0] = "<center>-</center>";
			}

			String imgStr = "";
			if (showUserAdminImg == true) {
				imgStr = adminImg;
			}

			// The name is escaped for JavaScript and then for HTML because it sits inside a script
			// string within a single-quoted attribute.
			String linkStr = "<A HREF=\'\' onClick=\'view_user(\"" + userId
					+ "\", \"" + StringUtils.escapeForHTML( StringUtils.escapeForJS( username ) ) + "\"); return false;\'>" + StringUtils.escapeForHTML( username )
					+ "</A>" + imgStr;

			item[1] = "&nbsp; " + linkStr + " &nbsp;";
			item[2] = "&nbsp; " + StringUtils.escapeForHTML( firstname ) + " &nbsp;";
			item[3] = "&nbsp; " + StringUtils.escapeForHTML( lastname ) + " &nbsp;";

			// Only the exact value "Y" counts as enabled; "N" and any other value render the
			// disabled image.
			if (enabled.equals("Y")) {
				String funcStr = "return false;";
				// Clicking the button switches the user to the opposite state only when the viewer
				// may tick this row; otherwise the click does nothing.
				if (showCheckbox == true) {
					funcStr = "disable_user(" + userId + ") ; return false";
				}
				item[4] = "<center>"
						+ UtilBean.getSubmitButtonJS(
								ctx,
								ctx
										.getImage(ResourceList.SECURITY_IMAGE_USER_ENABLED),
								"This user is now enabled", "onclick='"
										+ funcStr + "\'", true) + "</center>";
			} else {
				String funcStr = "return false;";
				if (showCheckbox == true) {
					funcStr = "enable_user(" + userId + ") ; return false";
				}
				item[4] = "<center>"
						+ UtilBean.getSubmitButtonJS(
								ctx,
								ctx
										.getImage(ResourceList.SECURITY_IMAGE_USER_DISABLED),
								"This user is now disabled", "onclick='"
										+ funcStr + "\'", true) + "</center>";
			}
			table.addRow(item);
		}

		if (count <= 0)
			buffer.append("No users found. <p>");

		if (count > 0) {
			buffer.append(table.displayTable() + "<br>");
		}

		return buffer;
	}

	/**
	 * The page must carry a form named chk_users_form with the fields doit, userIDField and
	 * userNameField, which are the names that initParams reads back.
	 */
	public StringBuffer getJS() {
		StringBuffer buffer = new StringBuffer("\n");
		buffer.append("<script language=\"JavaScript\">\n");

		buffer.append("function view_user(userId, userName)\n");
		buffer.append("{\n");
		buffer.append("  var f = document.chk_users_form;\n");
		buffer.append("  f.doit.value=\"view_user\";\n");
		buffer.append("  f.userIDField.value=userId;\n");
		buffer.append("  f.userNameField.value=userName;\n");
		buffer.append("  f.submit();\n");
		buffer.append("  return true;\n");
		buffer.append("}\n");

		buffer.append("\n");
		buffer.append("function enable_user(userId)\n");
		buffer.append("{\n");
		buffer.append("  var f = document.chk_users_form;\n");
		buffer.append("  f.doit.value=\"enable_user\";\n");
		buffer.append("  f.userIDField.value=userId;\n");
		buffer.append("  f.submit();\n");
		buffer.append("  return true;\n");
		buffer.append("}\n");

		buffer.append("\n");
		buffer.append("function disable_user(userId)\n");
		buffer.append("{\n");
		buffer.append("  var f = document.chk_users_form;\n");
		buffer.append("  f.doit.value=\"disable_user\";\n");
		buffer.append("  f.userIDField.value=userId;\n");
		buffer.append("  f.submit();\n");
		buffer.append("  return true;\n");
		buffer.append("}\n");

		buffer.append("</script>\n\n");

		return buffer;
	}

	/**
	 * A request parameter takes precedence, and a request attribute is used when no parameter is
	 * sent. For example, a missing doit parameter with a doit attribute of "enable_user" still
	 * selects that action.
	 */
	private final void initParams( HttpServletRequest request, AustinContext ctx ) {
		this.ctx = ctx;
		this.request = request;

		doit = StringUtils.checkString( request.getParameter( "doit" ), "-1" );
		doit2 = StringUtils.checkString( request.getParameter( "doit2" ), "-1" );
		if ( doit.equals( "-1" ) ) {
			doit = StringUtils.checkString( ( String ) request
					.getAttribute( "doit" ), "-1" );
		}
		if ( doit2.equals( "-1" ) ) {
			doit2 = StringUtils.checkString( ( String ) request
					.getAttribute( "doit2" ), "-1" );
		}

		userIDField = Checks.checkUserId( request.getParameter( "userIDField" ) );
		userNameField = StringUtils.checkString(
				request.getParameter( "userNameField" ), "" );
	}

	/**
	 * Each branch tests doit separately, and because doit holds a single string, at most one
	 * branch runs per call.
	 */
	public void doAction( HttpServletRequest request, AustinContext ctx )
			throws AustinException {

		initParams( request, ctx );

		if ( doit.equals( "enable_user" ) ) {
			enableUser( userIDField );
		}

		if ( doit.equals( "disable_user" ) ) {
			disableUser( userIDField );
		}

		// checkbox values have the form "userId#username"
		if ( doit.equals( "enable_users" ) || doit.equals( "disable_users" ) ) {
			String[] checked = request.getParameterValues( "user_chkbox" );
			if ( checked != null ) {
				try {
					int len = checked.length;
					int id2check = Checks.checkUserId( null );
					String name2check = "";
					for ( int i = 0; i < checked.length; i++ ) {
						StringTokenizer tokens = new StringTokenizer(
								checked[i], "#" );
						// Only a value that splits into exactly two parts is parsed; "42#jsmith"
						// yields id 42 and name jsmith.
						if ( tokens.countTokens() == 2 ) {
							id2check = Checks.checkUserId( tokens.nextToken() );
							name2check = tokens.nextToken();
						}

						if ( doit.equals( "enable_users" ) ) {
							enableUser( id2check );
						}
						if ( doit.equals( "disable_users" ) ) {
							disableUser( id2check );
						}
					}
				} catch ( Exception ex ) {
				}
			}
		}

		// Only the first ticked value is read, and no user is deleted here. Its id and name are
		// stored as request attributes, and the deletion itself happens on a later post with
		// ok_delete_user, which uses userIDField.
		if ( doit.equals( "delete_user" ) ) {
			String[] checked = request.getParameterValues( "user_chkbox" );
			if ( checked != null ) {
				try {
					int len = checked.length;
					int id2check = Checks.checkUserId( null );
					String name2check = "";
					for ( int i = 0; i < 1; i++ ) {
						StringTokenizer tokens = new StringTokenizer(
								checked[i], "#" );
						if ( tokens.countTokens() == 2 ) {
							id2check = Checks.checkUserId( tokens.nextToken() );
							name2check = tokens.nextToken();
						}
					}

					request.setAttribute( "userIDField", Integer
							.toString( id2check ) );
					request.setAttribute( "userNameField", name2check );

				} catch ( Exception ex ) {
				}
			}

		}

		// Every ticked user is deleted at once, without the confirmation step used for a single
		// user.
		if ( doit.equals( "delete_users" ) ) {
			String[] checked = request.getParameterValues( "user_chkbox" );
			if ( checked != null ) {
				try {
					int len = checked.length;
					int id2check = Checks.checkUserId( null );
					String name2check = "";
					for ( int i = 0; i < checked.length; i++ ) {
						StringTokenizer tokens = new StringTokenizer(
								checked[i], "#" );
						if ( tokens.countTokens() == 2 ) {
							id2check = Checks.checkUserId( tokens.nextToken() );
							name2check = tokens.nextToken();
						}

						deleteUser( id2check );
					}

				} catch ( Exception ex ) {
				}
			}

		}

		// Any exception, including the one that deleteUser rethrows, ends here with showMessage
		// already set.
		if ( doit.equals( "ok_delete_user" ) ) {
			try {
				deleteUser();
			} catch ( Exception ex ) {

			}
		}

	}

	/**
	 * The active flag is updated before the user is looked up, so the event carries the stored
	 * name. If no user is found, the name is empty and the message reads "User () is enabled.".
	 */
	private final void enableUser( int userId ) throws AustinException{
		setActiveForUser( userId, "Y" );

		String userName="";
		GenSecScuUser gUser = GenSecScuUserTable.getById( ctx, userId );

		if( gUser != null){
			userName = gUser.getUsername();
		}
			
		Enqueue.enQueueUserEnabled( ctx, new StringBuffer( "User (" ).append( userName ).append( ") is enabled." ).toString(), userName );
		
	}

	/**
	 * Same sequence as enableUser, using "N" and the disabled event.
	 */
	private final void disableUser( int userId ) throws AustinException {
		setActiveForUser( userId, "N" );

		String userName="";
		GenSecScuUser gUser = GenSecScuUserTable.getById( ctx, userId );
		
		if( gUser != null){
			userName = gUser.getUsername();
		}		
		Enqueue.enQueueUserDisabled( ctx, new StringBuffer( "User (" ).append( userName ).append( ") is disabled." ).toString(), userName );

	}

	/**
	 * Failures do not propagate: the stack trace is printed and an error message is placed on the
	 * request as "showMessage".
	 */
	private final void setActiveForUser( int userId, String active ) throws AustinException {

		try {
			int companyId = -1;
			ctx.getSecurityContext().setActiveForUser( userId, active );
		} catch ( Exception t ) {
			t.printStackTrace();
			request.setAttribute( "showMessage", UtilBean.showError( ctx,
					"Problem updating password.", t ) );
		}
	}

	/**
	 * Deletes the user held in userIDField from initParams. The result text or the exception text
	 * goes into "showMessage", and an AustinException is rethrown after the message is set.
	 */
	private final void deleteUser() throws AustinException{
		String returnMessage = "";
		try {
			returnMessage = ctx.getSecurityContext().deleteUser( userIDField );
			request.setAttribute( "showMessage", UtilBean.showResult( ctx,
					returnMessage ) );
		} catch ( AustinException e ) {
			returnMessage = e.toString();
			request.setAttribute( "showMessage", UtilBean.showResult( ctx,
					returnMessage ) );
			throw e;
		}
	}

	/**
	 * Called once per ticked user. For delete_users, each success overwrites showMessage with a
	 * fixed sentence. A failure stores the exception text and does not rethrow, so the caller's
	 * loop moves on to the next user.
	 */
	private final void deleteUser( int userID ) throws AustinException{
		String returnMessage = "";

		try {
			returnMessage = ctx.getSecurityContext().deleteUser( userID );

			if ( doit.equals( "delete_users" ) ) {
				returnMessage = "The users were deleted successfully.";
			}

			request.setAttribute( "showMessage", UtilBean.showResult( ctx,
					returnMessage ) );
		} catch ( AustinException e ) {
			returnMessage = e.toString();
			request.setAttribute( "showMessage", UtilBean.showResult( ctx,
					returnMessage ) );

		}
	}
	
	/**
	 * Puts the user fields back to their defaults; the id default comes from
	 * Checks.checkUserId(null), the same value doAction starts from when parsing checkbox values.
	 */
	private final void reset() {
		userNameField = null;
		userIDField = Checks.checkUserId( null );
	}

	public UsersTable() {
		reset();
	}
}
