/*
 * Holds connection details for a server as public strings, reset to empty by initFields and
 * invalidate, and renders HTML controls for choosing the server type and the default port.
 */
package austin.austinBeans;

import austin.context.AustinContext;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;

import cyvalor.interfaces.INamed;

public class ServerBean implements INamed {
	public String username;
	public String password;
	public String address;
	public String port;
	public String typeOfServer;
	public AustinContext ctx;

	public String getType() {
		return "server info";
	}

	public String getName() {
		return typeOfServer;
	}

	public void invalidate() {
		username = "";
		password = "";
		address = "";
		port = "";
		typeOfServer = "";
	}

	/**
	 * The dropdown named i_method offers ftp, db-oracle and db-postgresql, preselecting the
	 * current typeOfServer.
	 */
	public String typeOfServerDD() {
		return UtilBean.dropDown(ctx, // context
				"i_method", // name
				new String[] { "ftp", "db-oracle", "db-postgresql"}, // values
				new String[] { "FTP", "Database (Oracle)",
				"Database (PostgreSQL)"}, // text
				typeOfServer, // default value
				"" // properties
		);
	}

	/**
	 * The onclick returns false, so the browser runs set_default_port without submitting the form.
	 */
	public String defaultPortBTN() {
		return UtilBean.getSubmitButtonJS(ctx, ctx
				.getMap(ResourceList.AUSTINBEANS_MAP_USE_DEFAULT_PORT),
				"onclick='set_default_port(); return false'", true);
	}

	// constructors
	private final void initFields() {
		username = "";
		password = "";
		address = "";
		port = "";
		typeOfServer = "";
	}

	public ServerBean(final AustinContext ctx) {
		initFields();
		this.ctx = ctx;
	}
}
