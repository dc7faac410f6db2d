/*
 * Runs a script over a docstore document to import purchase orders, then records the results and
 * reports on them. importPOs first fills one context map with the context, stats, input reader,
 * row counter, folder, an optional XML root, an empty PO set and optional marketplace entries. It
 * then runs the template script against that map. Next it saves the logs and output files under an
 * object group, calls sendAlert for each PO the script left in the set, and returns the HTML text
 * built by constructOutcomeString. forwardPO separately pushes a document to a company's
 * configured URL and email addresses, and main runs the import from the command line inside a
 * transaction.
 */
package daldelia.common;

import austin.context.AustinContext;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.PoEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.event.Enqueue;
import austin.gendb.GenPorPfwPoForward;
import austin.gendb.GenPorPfwPoForwardTable;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.interpreter.engine.Script;
import austin.interpreter.util.ScriptFileTools;
import austin.interpreter.util.ScriptLog;
import austin.interpreter.util.ScriptStats;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.menu.Tools;
import austin.util.AustinNode;
import austin.util.EmailBean;
import austin.util.StringUtils;
import austin.util.TestUtils;
import austin.util.XMLUtils;

import java.io.BufferedReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.w3c.dom.Element;

import welvelix.queuemgr.QueueMgr;

import selnovel.interfaces.IDoc;

import daldelia.interfaces.IPO;

import welrefen.common.Organization;
import welrefen.interfaces.IOrganization;

/**
 * POImporter.java   $Name:  $
 */

public class POImporter {
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/daldelia/common/POImporter.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	private static Logger logger = Logger
			.getLogger(POImporter.class.getName());
	/**
	 * Set once by the constructor; supplies the company id, messages, docstore and security
	 * context to every method here.
	 */
	protected AustinContext m_ctx;

	public POImporter(AustinContext ctx) {
		this.m_ctx = ctx;
	}

	/**
	 * Builds the alert text from the PO's marketplace and customer attributes and enqueues it for
	 * processing; the marketplace id attribute must hold a decimal integer, or Integer.parseInt
	 * throws NumberFormatException before anything is enqueued.
	 */
	protected void sendAlert(IPO iPO) throws AustinException {
		int po_id = iPO.getPoId();
		int company_id = m_ctx.getCompanyId();
		int order_network_id = Integer.parseInt(iPO
				.getAttribute(PoEnum.MARKETPLACE_ID_ENUM.db));
		String order_network_name = iPO.getAttribute(PoEnum.MARKETPLACE_NAME_ENUM
				.db);
		String customer_org_id = iPO.getAttribute(PoEnum.CUSTOMER_ORG_ID_ENUM
				.db);
		String customer_name = iPO.getAttribute(PoEnum.CUSTOMER_NAME_ENUM.db);
		// Message arguments are, in order, the PO detail page URL, the PO id as text, the
		// marketplace name, the customer name and an empty final value.
		String alert_text = m_ctx.getMessage(
				ResourceList.PO_INFO_ALERT_MESSAGE_SUMMARY,
				new Object[] { Tools.getURL(m_ctx,
						ResourceList.PAGE_OBJ_PO_DETAIL), po_id + "",
						order_network_name, customer_name, "" });

		// --------------------------------------------------------
		String company_code_bak = m_ctx.getSecurityContext().getEffCmpCode();
		// The effective company code read just above is put back right after this call, so the
		// caller keeps its own effective company whatever the enqueue leaves set.
		Enqueue.enQueueProcessPo(m_ctx, alert_text, company_id + "",
				order_network_id + "", order_network_name, customer_org_id);
		// Restore the effective company saved before enqueuing.
		m_ctx.getSecurityContext().setEffCmpUsingCode(company_code_bak);
		// --------------------------------------------------------

	}

	/**
	 * Looks up the company's forwarding settings and loads the document content before testing
	 * them, so the document is read even when no settings exist. The URL post and the email are
	 * independent: a failed post is logged in the inner catch and the email is still attempted,
	 * while any other failure is logged by the outer catch and never thrown.
	 */
	protected void forwardPO(IPO iPO, String docId) {
		try {
			int companyId = m_ctx.getCompanyId();
			GenPorPfwPoForward pfwPoForward = GenPorPfwPoForwardTable
				.getByCompany(m_ctx, companyId);
			
			IDoc docChecked = m_ctx.getDocStoreMgr().get(docId);
			
			String fileContents = docChecked.getContent();
			
			if (pfwPoForward != null) {
				// Both values are checked with a null default, and the branches below test only
				// for null.
				String urlForward = StringUtils.checkString(pfwPoForward.getUrlFwd(), null);
				String strEmail = StringUtils.checkString(pfwPoForward.getEmails(), null);
				
				if (urlForward != null) {
					try {
						URL url = new URL(urlForward);
						HttpURLConnection connection = (HttpURLConnection) url.openConnection();
						connection.setDoOutput(true);
						connection.setRequestProperty("content-type", "text/xml");
						PrintStream stream = new PrintStream(connection.getOutputStream());
						stream.print(fileContents);
						stream.close();
						// Reading the response code makes HttpURLConnection send the request and
						// wait for a reply; the code itself is discarded.
						connection.getResponseCode();
					} catch (Exception e) {
						logger.error("Error forwarding document: ", e);
					}
				}
				
				if (strEmail != null) {
					String subject = m_ctx.getMessage(ResourceList.PO_INFO_RECEIVED, null);
					EmailBean emailBean = new EmailBean(strEmail, subject, fileContents);
					QueueMgr.sendEmail(m_ctx, emailBean);
				}
			}
		} catch (Exception e) {
			logger.error("Error forwarding and sending email: ", e);
		}
	}

	/**
	 * Main logic of the import method
	 * 
	 * @param templateDocId
	 *            id of the template document
	 * @param importFileDocId
	 *            docstore id of the file to be imported
	 * @param dirPath
	 *            string path to the folder to save the warning and error log
	 *            files
	 * @return an outcome message
	 * @throws AustinException
	 */
	public String importPOs(String templateDocId, String importFileDocId,
			String dirPath) throws AustinException {
		// Shared map keyed by ScriptContextEnum db names; the script, ScriptLog and
		// ScriptFileTools all read and write through it.
		HashMap hmScriptContext = new HashMap();
		hmScriptContext.put(ScriptContextEnum.CTX_ENUM.db, m_ctx);

		// we get the template (script) now, so that we can parse the xml, if
		// needed
		IDoc docTemplate = m_ctx.getDocStoreMgr().get(templateDocId);

		// Only an attribute equal to "true" selects the JSP-like mode; an absent or other value
		// gives false.
		boolean is_js = "true".equals(docTemplate
			.getAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.toString(m_ctx)));

		Script script = Script.getScript(m_ctx, docTemplate.getContentReader(),
				is_js);

		// Registered before the run and read back from the map afterwards, so the returned counts
		// come from whatever object the map holds at the end.
		ScriptStats wstat = new ScriptStats();
		hmScriptContext.put(ScriptContextEnum.SCRIPT_STATS_ENUM.db,
				wstat);

		// initialize the warning and error logs
		ScriptLog.addErrAndWrn(m_ctx, hmScriptContext);

		ScriptFileTools.newScriptFile(hmScriptContext, ScriptContextEnum.OUT_ENUM
				.db);

		// we get the file to be imported
		IDoc docImport = m_ctx.getDocStoreMgr().get(importFileDocId);

		// The script's input reader, stored in the map and closed in the finally block through
		// that same map entry.
		BufferedReader in = new BufferedReader(docImport.getContentReader());

		hmScriptContext.put(ScriptContextEnum.IN_ENUM.db, in);
		// Row counter starts at 0 before the script reads any line.
		hmScriptContext.put(ScriptContextEnum.FILE_ROW_NUMBER_ENUM.db,
				new Integer(0));
		hmScriptContext.put(
				ScriptContextEnum.ORIGINAL_DOC_FOLDER_ENUM.db, StringUtils
						.getParentPath(importFileDocId));
		try {
			// parse the imported document as XML and put its root into the
			// data-map
			try {
				// A second reader on the same document, so parsing the XML does not use up the
				// script's input reader.
				BufferedReader inforoot = new BufferedReader(docImport.getContentReader());
				Element el = XMLUtils.read(inforoot, false).getDocumentElement();
				AustinNode root = new AustinNode(el);
				hmScriptContext.put(ScriptContextEnum.XML_ROOT_ENUM.db, root);
				inforoot.close();
			} catch (AustinException ex) {
			} // since non-xml files exist too, this would fail a lot.

			// The script adds POs to this set; the alert loop casts every element to IPO, so
			// anything else placed here fails with ClassCastException.
			HashSet hsPOs = new HashSet();
			
			hmScriptContext.put(ScriptContextEnum.POS_ENUM.db, hsPOs);

			IDoc docTemplateForMktId = m_ctx.getDocStoreMgr().get(templateDocId);
			// Call getAttribute and check its value
			String strMktId = docTemplateForMktId.getAttribute(DocAttrsEnum.ATTR_MARKETPLACE_ID_ENUM.db);
			
			// A null or empty marketplace id adds no marketplace entries. Otherwise the id must
			// parse as an int, is stored as text, and the name of the company with that id is
			// added only when it is not null.
			if( strMktId != null && !strMktId.equals( "" )) {
				int mktId = Integer.parseInt(strMktId);
				GenSecCmpCompany genSecCmpCompany =
						GenSecCmpCompanyTable.getById( m_ctx, mktId );
				// Get its name out and put into ScriptContextEnum.MKT_NAME_ENUM
				String strMktName = genSecCmpCompany.getCompanyName();
				hmScriptContext.put(ScriptContextEnum.MKT_ID_ENUM.db, mktId +"");
				// Only set if successfully retrieved
				if( strMktName != null ){
					hmScriptContext.put(ScriptContextEnum.MKT_NAME_ENUM.db, strMktName);
				}
			}
			script.run(m_ctx, templateDocId, hmScriptContext);

			// The script may leave the current organization in the map; when it does, its object
			// group replaces the security context default for the saved logs and files.
			IOrganization current_org = (Organization) hmScriptContext
					.get(ScriptContextEnum.CURRENT_ORGANIZATION_ENUM.db);

			int object_group_id = m_ctx.getSecurityContext()
					.getDefaultObjectGroupId();

			if (current_org != null)
				object_group_id = current_org.getObjectGroupId();

			ScriptLog.saveErrAndWrn(m_ctx, hmScriptContext, dirPath,
					object_group_id);

			ScriptFileTools.saveFilesToDocStore(m_ctx, hmScriptContext,
					dirPath, object_group_id);
			
			wstat = (ScriptStats) hmScriptContext
					.get(ScriptContextEnum.SCRIPT_STATS_ENUM.db);
			
			// Alerts go out only after the logs and files are saved; an exception from one alert
			// stops the rest and is wrapped by the catch below.
			Iterator iPOCounter = hsPOs.iterator();
			while (iPOCounter.hasNext()) {
				IPO iPO = (IPO) iPOCounter.next();
				sendAlert(iPO);
			}
			return constructOutcomeString(wstat, dirPath);
		} catch (Exception e) {
			// Every exception, an AustinException included, is printed and rethrown wrapped in a
			// new AustinException.
			e.printStackTrace();
			throw new AustinException(e);
		} finally {
			// Runs on success and on failure; errors while closing the input reader are ignored.
			if ((hmScriptContext != null)
					&& (hmScriptContext.get(ScriptContextEnum.IN_ENUM.db) != null)) {
				try {
					((BufferedReader) hmScriptContext
							.get(ScriptContextEnum.IN_ENUM.db)).close();
				} catch (Exception e) {
					// do not care
				}
			}
		}
	}

	/**
	 * Constructs an outcome string, describing the results of import logic. Used for
	 * an outcome alert.
	 * 
	 * @param wstat
	 * @param dirPath
	 * @return outcome string
	 * @throws AustinException
	 */
	protected String constructOutcomeString(ScriptStats wstat, String dirPath)
			throws AustinException {
		// Builds HTML with a success headline when there are zero errors and a generic error
		// headline otherwise, a two-item list of warning and error counts, and a docstore browse
		// link only if either count is positive. For example, 2 warnings and 0 errors give the
		// success headline, both list items and the link, since 2 + 0 > 0.
		int warn_count = wstat.getWarningCnt();
		int error_count = wstat.getErrorCnt();
		StringBuffer sb = new StringBuffer();
		if (error_count == 0) {
			sb.append(m_ctx.getMessage(
					ResourceList.PO_INFO_IMPORT_SUCCEEDED, null));
		} else {
			sb.append(m_ctx.getMessage(
					ResourceList.PO_ERROR_IMPORT_GENERIC_ERROR, null));
		}
		sb.append("<ul>");
		sb
				.append(new StringBuffer("<li><b>").append(
						StringUtils.someOrNone(warn_count, "No")).append(
						"</b> ").append(
						m_ctx.getMessage(
								ResourceList.PO_INFO_WARNINGS_WERE_LOGGED, null))
						.toString());
		sb
				.append(new StringBuffer("<li><b>").append(
						StringUtils.someOrNone(error_count, "No")).append(
						"</b> ").append(
						m_ctx.getMessage(
								ResourceList.PO_INFO_ERRORS_WERE_LOGGED, null))
						.toString());

		sb.append("</ul>");
		// The link takes the browse page URL and the dirPath, encoded with the single-argument
		// URLEncoder.encode, which uses the platform default encoding.
		if (warn_count + error_count > 0) {
			sb.append("<BR>");
			sb.append(m_ctx.getMessage(
					ResourceList.PO_INFO_ERROR_AND_WARNING_REPORTS,
					new Object[] {
							m_ctx
									.getPageURL(ResourceList.PAGE_OBJ_ADM_BROWSE_DOCSTORE),
							URLEncoder.encode(dirPath) }));
		}
		return sb.toString();
	}

	/**
	 * Command-line entry point: no arguments or a lone --help print the usage and exit 0.
	 * Otherwise it parses the parameters with defaults, checks that the company and user exist,
	 * loads the user's data and runs the import through POMgr with "/tmp/" as the log folder,
	 * timed by the perf log. Work is committed on a normal finish and rolled back on an exception.
	 */
	public static void main(String[] args) {
		AustinContext ctx = new AustinContext();
		if ((args.length == 0)
				|| ((args.length == 1) && ("--help".equals(args[0]))))
			printUsage(0);
		ctx.getDBContext().useTransaction();
		try {
			HashMap args_map = TestUtils.parseInputParameters(args);
			String company_code = StringUtils.checkString((String) args_map
					.get("company_code"), "trigo");
			String username = StringUtils.checkString((String) args_map
					.get("username"), "Admin");
			String script_path = StringUtils.checkString((String) args_map
					.get("script_path"), "");
			String doc_path = StringUtils.checkString((String) args_map
					.get("doc_path"), "");
			// Becomes true only after the company and user are both found and the user data is
			// loaded; any AustinException on the way leaves it false, and the same unknown-company
			// message is printed even when only the user is missing.
			boolean user_still_exists = false;
			try {
				GenSecCmpCompany cmp = GenSecCmpCompanyTable.getByCode(ctx, company_code);
				if (cmp == null)
					throw new AustinException(ctx.getMessage(
							ResourceList.SECURITY_ERROR_INVALID_COMPANY,
							new Object[] { company_code }));
				GenSecScuUser test_user = GenSecScuUserTable.getByUserCompany(ctx, username, cmp.getCompanyId());
				if (test_user == null)
					throw new AustinException(ctx.getMessage(
							ResourceList.SECURITY_ERROR_INVALID_USER,
							new Object[] { username }));
				ctx.getSecurityContext().getUserData(test_user.getUserId(), test_user.getCompanyId());
				user_still_exists = true;
			} catch (AustinException e) {
				// do nothing
			}
			if (!user_still_exists)
				System.err.println(new StringBuffer("--- Unknown company code <")
						.append(company_code).append('>').toString());
			else {
				ctx.getPerfLog().reset();
				ctx.getPerfLog().begin("POImporter::" + doc_path + "::" + script_path);
				// script_path is passed as the template document id and doc_path as the document
				// to import.
				ctx.getPOMgr().importPOs(script_path, doc_path, "/tmp/");
				ctx.getPerfLog().end("POImporter::" + doc_path + "::" + script_path);
				ctx.getPerfLog().dump();
			}
			// Reached on the unknown-company path too, so the commit happens whether or not an
			// import ran.
			ctx.getDBContext().commit();
		} catch (Exception e) {
			ctx.getDBContext().rollback();
			e.printStackTrace();
		} finally {
			ctx.getDBContext().cleanUp();
		}
		// The process exits with status 0 even after a rollback.
		System.exit(0);
	}

	/**
	 * Prints the usage line and exits with the given code, so it never returns.
	 */
	public static void printUsage(int exitCode) {
		System.out
				.println("Usage:\n\t-company_code=aaa  -script_path=bbb -doc_path=ccc\n--help");
		System.exit(exitCode);
	}
}
