/*
 * Base class for environment exporters and importers that move one entity type between the
 * database and XML files. exportEnv opens a UTF-8 file under a directory named by getEntityType
 * and writes the root header. It then hands the writer and the container's selected codes to the
 * subclass's _export, and keeps the file only if abortXML is clear afterwards. importEnv parses
 * each given file and passes its root node to _import, or calls importPendingObjects when no files
 * are given. The protected write helpers emit the XML lines both sides share, and main runs one
 * export or import from the command line inside a database transaction.
 */
package elderix.common;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.AustinNode;
import austin.util.AustinReader;
import austin.util.StringUtils;
import austin.util.TestUtils;
import austin.util.XMLUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;

import elderix.interfaces.IEnvExporter;
import elderix.interfaces.IEnvImporter;
import elderix.utils.ExportImportLogger;

public abstract class AbstractExporterImporter implements IEnvExporter, IEnvImporter
{
	private final static Logger logger = Logger.getLogger(AbstractExporterImporter.class.getName());

	/**
	 * Marker in a code list that selects every entity instead of named ones.
	 */
	protected final static String ALL = "*";
	protected final static String XML_ATTR_NAME = "@name";

	private final static String ARG_COMPANYCODE = "company_code";
	private final static String ARG_USERNAME = "username";
	private final static String ARG_ACTION = "action";
	private final static String ARG_IMPORT = "import";
	private final static String ARG_EXPORT = "export";
	private final static String ARG_TYPE = "type";
	private final static String ARG_EXPORT_DOCFILEPATH = "exportDocFilePath";
	private final static String ARG_IMPORT_FILEPATH = "importFilePath";

	protected abstract String getExportImportType();
	protected abstract String getEntityType();
	protected abstract void _export (AustinContext context, Writer w, Collection codeList, ExportImportLogger logger) throws AustinException;
	protected abstract void _import(AustinContext context, AustinNode doc, ExportImportLogger logger) throws AustinException;

	protected String m_sCurrentExportType;
	/**
	 * Subclasses set it in _export to tell exportEnv to drop the file; nothing in exportEnv resets
	 * it, so a value from an earlier call on the same instance carries over unless _export sets
	 * it.
	 */
	protected boolean abortXML;
	protected String m_sFileName;
	protected EnvObjectContainer m_envPendingObjects;

	//========================================================================================================================
	public void importEnv(AustinContext context, ArrayList arrFiles, EnvObjectContainer objContainer, ExportImportLogger expLogger) throws AustinException {

		this.m_envPendingObjects = objContainer;
		// A null container marks a direct call such as the one from main; m_envPendingObjects then
		// stays null, which decides in the catch below whether failures are rethrown.
		this.m_sCurrentExportType = objContainer != null ? objContainer.getCurrentType() : null;

		AustinReader reader;
		AustinNode node;
		Document document = null;
		String actionName = "import of " + getExportImportType();

		try
		{
			if (arrFiles != null && arrFiles.size() != 0 )
			{
				expLogger.logStartAction(context, actionName);
				for (int i=0;i<arrFiles.size();i++)
				{
					this.m_sFileName = (String)arrFiles.get(i);
					// m_sFileName names the file being imported while its _import runs; each file
					// is parsed fully into a DOM before its root element is wrapped and handed
					// over.
					reader = new AustinReader(((String)arrFiles.get(i)));
					document = XMLUtils.read(reader, false);
					node = new AustinNode(document.getDocumentElement());
					_import (context, node, expLogger);
				}
				expLogger.logSuccessEndAction(context, actionName);
			}
			else
			{
				// With no files, pending objects held in the container are imported instead; the
				// base importPendingObjects does nothing.
				expLogger.logStartAction(context, "import of pending " + this.m_sCurrentExportType );
				this.importPendingObjects(context,this.m_envPendingObjects,expLogger);
				expLogger.logSuccessEndAction(context, "import of pending " + this.m_sCurrentExportType);
			}
			objContainer = this.m_envPendingObjects;
		}
		catch (Exception e)
		{
			logger.error("Error during import",e);
			e.printStackTrace();
			expLogger.logFailedEndAction(context, actionName);
			// Only main passes no container; it commits unless the failure reaches it.
			if (this.m_envPendingObjects == null) {
				// Other exceptions are wrapped in RuntimeException so the throws clause still
				// holds; with a container present, the error is only logged and the method returns
				// normally.
				if (e instanceof AustinException) throw (AustinException)e;
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Does nothing here; importEnv calls it when no files are given.
	 */
	public void importPendingObjects(AustinContext context, EnvObjectContainer objContainer, ExportImportLogger expLogger) throws AustinException {}

	//========================================================================================================================
	public List exportEnv(AustinContext context, EnvObjectContainer objContainer, String fileDir, ExportImportLogger expLogger) throws AustinException {

		Writer w = null;
		Collection objList;

		m_sCurrentExportType = objContainer.getCurrentType();
		String pathFile = null;
		String actionName = "export of " + getExportImportType();


		expLogger.logStartAction(context, actionName);
		try {
			String exportImportType = getEntityType();
			// fileDir is joined by plain concatenation, so it needs a trailing separator:
			// /data/env/ with entity ACG gives /data/env/ACG/ACG.xml.
			String newDir = fileDir + exportImportType + "/";
			if (!StringUtils.isEmpty(newDir)) (new File(newDir)).mkdirs();
			pathFile = newDir + exportImportType + ".xml";
			w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(pathFile), "UTF-8"));
			writeHeader(w);
			// The container's list for this entity type is passed as is; _export decides whether
			// it means ALL or specific names.
			objList = (Collection)objContainer.getObjList(exportImportType);
			_export(context, w, objList, expLogger);

			// The footer is written only after _export leaves abortXML clear, so an aborted file
			// is never completed and is deleted in finally.
			if (abortXML) {
				expLogger.logFailedEndAction(context, actionName);
				return null;
			}
			writeFooter(w);
			ArrayList arrFiles = new ArrayList();
			arrFiles.add(pathFile);

			expLogger.logSuccessEndAction(context, actionName);

			return arrFiles;

		}
		catch (Exception e) {
			logger.error("Error during export",e);
			e.printStackTrace();
			expLogger.logFailedEndAction(context, actionName);
			return null;
		}
		finally {
			try{
				// The writer is flushed and closed only when the export is kept; when abortXML is
				// set, the file at pathFile is deleted instead. Cleanup errors are logged and not
				// rethrown, so the value already chosen for return stands.
				if (w  != null &&  !abortXML) {
					w.flush();
					w.close();
				}
				if (abortXML) {
					File f = new File(pathFile);
					if (f.exists()) f.delete();
				}
			}
			catch(Exception e) {
				e.printStackTrace();
				logger.error("Temp file could not be deleted" , e);
			}
		}
	}

	//========================================================================================================================
	protected void writeHeader(Writer w) throws IOException {
		w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		// The root element is named by getExportImportType and carries a fixed version attribute;
		// writeFooter closes the same element.
		w.write("<" + getExportImportType() + " version=\"" + "4.1.0.12a#03 ".trim() + "\">\n");
	}

	protected void writeFooter(Writer w) throws IOException {
		w.write("</" + getExportImportType() + ">\n");
	}

	protected void writeEntityHeader(Writer w) throws IOException {
		w.write("<"+ getEntityType() +">\n");
	}

	protected void writeEntityFooter(Writer w) throws IOException {
		w.write("</"+ getEntityType() +">\n");
	}

	protected void writeGroupHeader(Writer w, String groupName) throws IOException {
		w.write("<"+ groupName +">\n");
	}

	protected void writeGroupHeader(Writer w, String groupName,String attName) throws IOException {
		w.write("<"+ groupName + " name=\""+attName+"\">\n");
	}

	protected void writeGroupFooter(Writer w, String groupName) throws IOException {
		w.write("</"+ groupName +">\n");
	}

	protected void writeEntityHeaderAttribute(Writer w, String attrKey, String attrValue) throws IOException {
		w.write("<"+ getEntityType() + " "+ attrKey +"=\"" + attrValue + "\">\n");
	}

	protected void writeEntityAttribute(Writer w, String key, String val) throws IOException {
		// Key and value are written as given with no escaping; the CDATA variants below wrap the
		// value in a CDATA section instead.
		w.write("<"+ key + ">" + val + "</"+ key +">\n");
	}

	protected void writeEntityAttributeWithCDATA(Writer w, String key, String val) throws IOException {
		w.write("<" + key + "><![CDATA[" + val + "]]></" + key + ">\n");
	}

	protected void writeEntityWithAttributeAndCDATA(Writer w, String key, String attrKey, String attrVal, String val)
	throws IOException {
		w.write("<"+ key + " "+ attrKey+"=\""+attrVal+"\">" +"<![CDATA[" + val+ "]]>" + "</"+ key +">\n");
	}

	protected void writeEntityWithMultipleAttributesAndCDATA(Writer w, String key, String attrKeyValue, String val)
	throws IOException {
		// attrKeyValue is inserted verbatim, so it has to hold complete key="value" pairs already.
		w.write("<"+ key + " "+ attrKeyValue+" >" +"<![CDATA[" + val+ "]]>" + "</"+ key +">\n");
	}

	protected void writeEntityAttribute(Writer w, String key, String attrKey, String attrVal, String val) throws IOException {
		w.write("<"+ key + " "+ attrKey+"=\""+attrVal+"\">"+ val + "</"+ key +">\n");
	}

	protected void writeEntityAttributes(Writer w, String entity, HashMap attr) throws IOException {
		// Builds one self-closing element from the map. HashMap iteration order is unspecified, so
		// attribute order can vary: {id=7} with entity Row gives <Row id="7" />, with a space left
		// before the slash.
		String strAttr = "";
		Iterator i = attr.keySet().iterator();
		while (i.hasNext()) {
			String key = (String)i.next();
			strAttr += key + "=\"" + (String)attr.get(key) + "\" ";
		}
		w.write("<"+ entity + " "+ strAttr +"/>\n");
	}

	// ========================================================================================

	public static void main(String[] args) {

		// --help alone prints usage and exits; otherwise the defaults below are overridden by
		// whatever TestUtils.parseInputParameters returns for args.
		if (args.length == 1 && "--help".equals(args[0])) printUsage(0);

		// mandatory arguments
		HashMap params = new HashMap();
		params.put(ARG_COMPANYCODE, "trigo");
		params.put(ARG_USERNAME, "trigo_root");
		params.put(ARG_ACTION, "export");
		params.put(ARG_TYPE, "HierarchiesExporterImporter");

		// optional arguments
		params.put(ARG_EXPORT_DOCFILEPATH, "/tmp/export.xml");
		params.put(ARG_IMPORT_FILEPATH, "/tmp/export.xml");

		HashMap args2 = TestUtils.parseInputParameters(args);

		params.putAll(args2);

		final String companyCode = (String)params.get(ARG_COMPANYCODE) ;
		final String username = (String)params.get(ARG_USERNAME) ;
		final String action = (String)params.get(ARG_ACTION) ;
		final String type = (String)params.get(ARG_TYPE) ;
		final String exportDocFilePath = (String)params.get(ARG_EXPORT_DOCFILEPATH) ;
		final String importFilePath = (String)params.get(ARG_IMPORT_FILEPATH) ;

		ExportImportLogger logger = new ExportImportLogger();
		AustinContext context = null;
		AbstractExporterImporter ie = null;
		try
		{
			// type is a simple class name in elderix.common, for example ACGExporterImporter; any
			// failure to load or instantiate it ends with an error message.
			ie = (AbstractExporterImporter)Class.forName("elderix.common." + type).newInstance();
		}
		catch (Exception e)
		{
			printErrorAndExit("Unknown type <" + type + '>');
		}
		try
		{
			// The context is opened for the default company code and then switched to companyCode
			// only when it differs.
			context =	AustinContext.getInitializedContext("trigo", username);
			if (!"trigo".equals(companyCode) && !context.getSecurityContext().setEffCmpUsingCode(companyCode)){
				printErrorAndExit("Unknown company code <" + companyCode + '>');
			}
			// The action runs inside one transaction: commit follows a normal return, and any
			// exception reaching the catch rolls it back.
			context.getDBContext().useTransaction();

			if (action.equals("export"))
			{
				EnvObjectContainer objContainer = new EnvObjectContainer();
				objContainer.setType(type);
				objContainer.addAll();
				// exportDocFilePath is passed to exportEnv as its directory prefix.
				ie.exportEnv(context, objContainer, exportDocFilePath, logger);
			}
			else if (action.equals("import"))
			{
				ArrayList alImportFilePaths = new ArrayList();
				alImportFilePaths.add(importFilePath);

				// A null container makes importEnv rethrow failures, so they reach the rollback
				// below.
				ie.importEnv(context, alImportFilePaths, null, logger);
			}
			else
			{
				printErrorAndExit("Invalid value for <" + action + '>');
			}
			context.getDBContext().commit();
		}
		catch(Exception e)
		{
			if (context != null) context.getDBContext().rollback();
			e.printStackTrace();
		}
		finally
		{
			if (context != null) context.getDBContext().cleanUp();
			// The process exits with status 0 in every path through this block, including after a
			// rollback.
			System.exit(0);
		}
	}

	public static void printUsage(int exitCode)
	{
		System.out.println(
			"Usage:\n" +
			"\t-" + ARG_COMPANYCODE + "=xxx\n" +
			"\t-" + ARG_USERNAME + "=yyy\n" +
			"\t-" + ARG_ACTION + "=(export|import)\n" +
			"\t-" + ARG_TYPE + "\n" +
			"\t-" + ARG_EXPORT_DOCFILEPATH + "=eee\n" +
			"\t-" + ARG_IMPORT_FILEPATH + "=iii\n" +
			"\t--help\n" +
			"\n" +
			"Default values: trigo Admin export HierarchiesExporterImporter and /tmp/export.xml\n");
		System.exit(exitCode);
	}
	public static void printErrorAndExit(String message)
	{
		System.err.println("Error:" + message);
		System.exit(0);
	}
	static public void dumpParams(HashMap params)
	{
		System.out.println("+++ PARAMS +++");
		for (Iterator i=params.keySet().iterator(); i.hasNext(); )
		{
			Object key = i.next();
			// Keys are padded to 24 characters so the arrows line up.
			System.out.println(StringUtils.padRight("" + key, 24, ' ') + " -> " + params.get(key));
		}
		System.out.println("==============\n");
	}

	// ========================================================================================

	private final void initFields() {
		// Each new instance starts with abortXML clear and with no file, type or container
		// recorded.
		abortXML = false;
		m_sCurrentExportType = null;
		m_sFileName = null;
		m_envPendingObjects = null;
	}

	public AbstractExporterImporter() {
		super();

		initFields();
	}
}
