/*
 * Exports a company environment as one zip archive and uploads it to the document store.
 * startExport runs one exporter per object type, and each exporter writes its files under a
 * temporary working directory. It then writes an XML control file that lists those files by type,
 * zips the whole directory, uploads the archive and removes the local files. The m_dir and zipOut
 * fields are shared: startExport sets both before compressFiles and createControlDoc read them.
 * main instead runs a script file for a given company code from the command line.
 */
package elderix.common;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.engine.Script;
import austin.logger.Logger;
import austin.util.AustinReader;
import austin.util.AustinWriter;
import austin.util.Configuration;
import austin.util.Const;
import austin.util.IProgress;
import austin.util.StringUtils;
import austin.util.TestUtils;
import austin.util.XMLUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import elderix.interfaces.IEnvExporter;
import elderix.utils.ExportImportLogger;

public class EnvironmentExporter {

	private static Logger logger = Logger.getLogger(EnvironmentExporter.class.getName());

	/*
	 * Directory path where the control file will be resided.
	 */
	public static final String TEMP_EXPORT_DIR = "impexp";

	/** Holds the size of the data buffer. */
	private static final int BUFFER_ZIP = 1000000;

	/**
	 * Archive stream opened by startExport and written by the recursive compressFiles calls, so it
	 * does not have to be passed down each level.
	 */
	private ZipOutputStream zipOut;

	/**
	 * Working directory of the current export; createControlDoc reads it while it still ends in
	 * '/', and compressFiles reads it after startExport strips that slash.
	 */
	private String m_dir;

	private ExportImportLogger expimpLogger;

	/*
	 * Method called for environment export.
	 * The map container will consist of the <objecttype, list> combination
	 * which will be used for creating the control file.
	 */
	public String startExport(AustinContext context, EnvObjectContainer objContainer,
			String zipFilePath, IProgress progress) throws Exception {
		// Holds object type to file list for each type whose exporter returned a list; failed or
		// null-returning types are left out.
		HashMap exportedMap = new HashMap();

		zipFilePath = StringUtils.checkString(zipFilePath, "archives/EnvArchive.zip");
		expimpLogger = new ExportImportLogger(progress);
		String zipFileName = StringUtils.checkString(
				StringUtils.getNameFromPath(zipFilePath), "EnvArchive.zip");
		String zipPath = StringUtils.getParentPath(zipFilePath);

		// The same relative path is used twice: as a subdirectory under m_dir and as the target
		// folder in the document store.
		if (zipPath.length() > 0 && zipPath.charAt(0) == '/') {
			// Remove the leading '/' character
			zipPath = zipPath.substring(1);
		}

		StringBuffer tempDirPath = new StringBuffer(
				Configuration.getValue("supplier_base_dir"));
		// Ensures a trailing '/' so the base path joins cleanly with what follows.
		if (tempDirPath.charAt(tempDirPath.length() - 1) != '/') {
			tempDirPath.append("/");
		}
		String tempPath = StringUtils.concatPath(Const.TOP, tempDirPath
				.toString());
		String dateString = context.getDateContext().formatAustinFilename(
				new Date());
		// The working directory is base/company/ followed by one name made of the date string
		// directly followed by "impexp", ending in '/'.
		m_dir = StringUtils.concatPath(tempPath, new StringBuffer().append(context
				.getSecurityContext().getCompanyName()).append('/').append(
				dateString).append("impexp/").toString());

		String temp = StringUtils.concatPath(m_dir, zipPath);
		// temp is the directory every exporter writes its files into.
		if (!StringUtils.isEmpty(temp)) {
			new File(temp).mkdirs();
		}
		if (!temp.endsWith("/")) {
			temp = new StringBuffer().append(temp).append('/').toString();
		}
		AustinWriter writer = null;
		File temZipDir = null;
		try {
			expimpLogger.logStartAction(context, "Export");
			expimpLogger.setTotalObjType(objContainer.getObjTypeSize());
			Iterator iterator = objContainer.getObjTypes();
			while (iterator.hasNext()) {
				String objType = (String) iterator.next();
				// Unknown or null types give a null exporter, which is logged below and skipped.
				IEnvExporter exporter = ExportEnvFactory.getEnvExporter(objType);
				if (exporter != null) {
					// The container is told the current type before exportEnv, so that call sees
					// the type being processed.
					objContainer.setType(objType);
					try {
						List fileList = exporter.exportEnv(context,
								objContainer, temp, expimpLogger);
						if (fileList != null) {
							exportedMap.put(objType, fileList);
						}
					} 
					catch(AustinException ae){
						// An AustinException from one type is logged and the loop moves on, so one
						// failing type does not stop the others from being exported.
						expimpLogger.logError(context, new StringBuffer(
								"ERROR exporting [").append(objType).append(']').toString());
						logger.error(new StringBuffer("ERROR exporting [").append(objType).append(']').toString(), ae);
					}
				} else {
					expimpLogger.logError(context, new StringBuffer(
							"No exporter exists for the object type = ")
							.append(objType).toString());
				}
			}
			// When no type produced a file list, no control file, archive or upload is made, and
			// null is returned instead of the success string.
			if(exportedMap.size() == 0)
			{
				expimpLogger.logInfo(context, "Company not exported");
				return null;
			}
			expimpLogger.logSuccessEndAction(context, "Export");
			// Create the control file
			String controlPath = new StringBuffer().append(m_dir).append(
					"ImportEnvControl.xml").toString();
			// The control file sits at the root of the working directory, which is where the
			// import side reads ImportEnvControl.xml after unzipping.
			Document controlFile = createControlDoc(exportedMap);
			writer = new AustinWriter(controlPath);
			XMLUtils.write(controlFile, writer);
			writer.flush();
			writer.close();
			// Cleared so the finally block does not close the writer a second time.
			writer = null;

			if (!zipFileName.endsWith(".zip")) {
				zipFileName += ".zip";
			}

			// The zip is created in tempPath, outside m_dir, so compressFiles never adds the
			// archive to itself.
			String tempFileName = StringUtils.concatPath(tempPath, zipFileName);
			zipOut = new ZipOutputStream(new FileOutputStream(tempFileName));
			// Drops the trailing '/', so compressFiles can build child paths as baseDir + '/' +
			// name without doubled slashes.
			m_dir = m_dir.substring(0, m_dir.length() - 1);
			temZipDir = new File(m_dir);
			expimpLogger.logMessage(context,
					"Archiving the exported files");
			compressFiles(context, m_dir, temZipDir);
			expimpLogger.logMessage(context, "Archiving completed");
			String archivePath = StringUtils.concatPath(zipPath, zipFileName);
			// The stream is closed before upload so the zip file on disk is complete; the finally
			// block's second close covers exit paths that skip this line.
			if (zipOut != null) {
				zipOut.close();
			}

			expimpLogger.logMessage(context,
					new StringBuffer(
							"Uploading the archived file to docstore at ")
							.append(archivePath).toString());
			// Uploads to zipPath/zipFileName in the document store, then deletes the local copy.
			context.getDocStoreMgr().upload(tempFileName, archivePath);
			expimpLogger
					.logMessage(context,
							"Uploaded the archived file to docstore ");
			File tempZipFile = new File(tempFileName);
			tempZipFile.delete();
		} 
		catch( AustinException austinEx){
			expimpLogger.logFailedEndAction(context,"Export");
			logger.error("Error occurred while exporting company environment",
				austinEx);
			// Failures are reported through the logger and the end-action status, and the exception
			// is passed on to the caller.
			throw austinEx;
		}
		catch (IOException e) 
		{
			// Reached by IOExceptions from writing the control file or handling the zip stream;
			// compressFiles wraps its own I/O errors in RuntimeException, which skips this block.
			expimpLogger.logFailedEndAction(context, "Export");
			logger.error(
					"Could not write ImportEnvControl.xml file", e);
			throw e;
		}
		finally {
			if (writer != null) {
				writer.flush();
				writer.close();
			}
			// Errors during cleanup are swallowed so they cannot replace the result or the
			// exception already in flight.
			try {
				if (zipOut != null) {
					zipOut.close();
				}
				if (temZipDir != null) {
					// compressFiles has already deleted each archived file, so this removes the
					// directory tree that remains.
					deleteEmptyDir(temZipDir);
				}
			} catch (IOException ex) {
			}
		}
		return "Environment Export Successful";
	}

	/**
	 * Compresses all the files present in the specified directory into the
	 * archive and deletes each file once it has been added.
	 */
	private final void compressFiles(AustinContext context, String baseDir,
			File temDir) {
		byte data[] = new byte[1024];
		try {
			File listFiles[] = temDir.listFiles();
			if (listFiles != null) {
				for (int i = 0; i < listFiles.length; i++) {
					// Recurses into subdirectories with baseDir extended by the child's name, so
					// entry names keep the folder structure relative to m_dir.
					if (listFiles[i].isDirectory()) {
						compressFiles(context, new StringBuffer().append(baseDir).append(
								'/').append(listFiles[i].getName()).toString(),
								listFiles[i]);
					}
					if (listFiles[i].isFile()) {
						// Removing the m_dir prefix from baseDir leaves the folder part of the
						// entry name relative to the archive root.
						String name = StringUtils.replaceString(baseDir, m_dir,
								"");
						String sourcePath = new StringBuffer().append(baseDir).append(
								'/').append(listFiles[i].getName()).toString();
						ZipEntry zipEntry = new ZipEntry(new StringBuffer().append(name)
								.append('/').append(listFiles[i].getName())
								.toString());
						zipOut.putNextEntry(zipEntry);
						InputStream origin = new BufferedInputStream(
								new FileInputStream(listFiles[i]));
						byte byteData[] = new byte[BUFFER_ZIP];
						int count = -1;
						while ((count = origin.read(byteData)) != -1) {
							zipOut.write(byteData, 0, count);
						}
						byteData = null;
						zipOut.closeEntry();
						origin.close();
						// Each file is deleted once added, which leaves only directories for
						// deleteEmptyDir.
						listFiles[i].delete();
					}
				}
			}
		}
		 catch (IOException e)
		{
			expimpLogger.logError(context,
					"Error occurred while creating export archive");
			logger.error("Error occurred while archiving...", e);
			// Wrapped in an unchecked exception because this method declares no checked
			// exceptions.
			throw new RuntimeException(e);
		}
	}

	/*
	 * After finishing the the archiving of the directory files, delete the
	 * directory too.
	 */
	private final boolean deleteEmptyDir(File dir) throws IOException {
		// Children are deleted first because File.delete removes only empty directories; the first
		// child that cannot be deleted ends the walk with false.
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean deleted = deleteEmptyDir(new File(dir, children[i]));
				if (!deleted) {
					return false;
				}
			}
		}
		return dir.delete();
	}

	/*
	 * Returns the control document for the import file.
	 */

	/**
	 * 
	 * @param map
	 *            Map containing the object type and the corresponding exported
	 *            files
	 */

	private final Document createControlDoc(HashMap map) {

		String sAttrVersion = "version";
		String sAttrName = "name";
		String sAttrCreatedDate = "CreatedDate";
		String sAttrType = "type";
		String sAttrEnable = "enable";
		String sNodeImportList = "ImportList";
		String sNodeImport = "Import";
		String sNodeFile = "File";
		boolean chmod[] = { true };
		String strName = "";
		String releaseVerNo = "4.1.0.12a#03 ";
		Date createdOn = new Date();
		Node nNode = null;
		// The root ImportList element carries the version, an empty name and the creation date;
		// the import side checks the version attribute when version checking is enabled.
		Document doc = XMLUtils.createDocument(sNodeImportList);
		Element root = doc.getDocumentElement();

		root.setAttribute(sAttrVersion, StringUtils
				.getRidOfLessThan(releaseVerNo));
		root.setAttribute(sAttrName, strName);
		root.setAttribute(sAttrCreatedDate, createdOn.toString());

		// Adds one Import element per object type with enable set to true, because the import side
		// reads only enabled entries.
		for (Iterator it = map.keySet().iterator(); it.hasNext();) {
			String sObjectType = (String) it.next();
			if (sObjectType == null)
				continue;
			nNode = XMLUtils.addElement(root, sNodeImport, null,
					new String[] { sAttrType, sAttrEnable }, new String[] {
							sObjectType, String.valueOf(true) }, chmod);
			// Each exporter's list must be an ArrayList of String paths, or this cast fails.
			ArrayList tempList = (ArrayList) map.get(sObjectType);
			for (int i = 0; i < tempList.size(); i++) {
				// Each File element holds the path with the m_dir prefix removed; for example,
				// with m_dir "/t/x/", the path "/t/x/specs/a.xml" becomes "specs/a.xml", and the
				// importer later joins it to its own temporary directory.
				XMLUtils
						.addElement(nNode, sNodeFile, StringUtils
								.replaceString((String) tempList.get(i), m_dir,
										""));
			}
		}
		return doc;
	}

	/*
	 * Method invoked from the command line. This method invoked when starting
	 * environment export from the command line and triggering the export from a
	 * shell script
	 */
	public static void main(String[] args) {
		AustinContext context = null;
		String scriptPath = null;
		try {
			// printUsage exits the JVM, so with no arguments or --help nothing else runs.
			if (args.length < 1 || "--help".equals(args[0])) {
				EnvironmentExporter.printUsage(0);
			}
			HashMap inputArgMap = TestUtils.parseInputParameters(args);
			String companyCode = StringUtils.checkString((String) inputArgMap
					.get("companycode"));

			scriptPath = StringUtils.checkString((String) inputArgMap
					.get("scriptpath"));
			try {
				context = AustinContext.getInitializedContext(companyCode,
						"Admin");
			} catch (Exception e) {
				System.err.println(new StringBuffer(
						"--- Unknown company code <").append(companyCode)
						.append('>').toString());
				// An unknown company code ends the process with status 0.
				System.exit(0);
			}

			Script script = Script.getScript(context, new FileReader(
					scriptPath), false);
			// The script gets the process's standard output, error and input streams through the
			// context map.
			HashMap contextMap = new HashMap();
			contextMap.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(
					System.out));
			contextMap.put(ScriptContextEnum.ERR_ENUM.db, new PrintWriter(
					System.err));
			contextMap.put(ScriptContextEnum.IN_ENUM.db, new AustinReader(
					System.in));
			script.run(context, contextMap);
		} catch (Exception e) {
			System.err.println(new StringBuffer(
					"Exception running the script: [").append(scriptPath)
					.append(']').toString());
			e.printStackTrace();
			logger.error("Exception caught when excuting script:\n", e);
		} finally {
			// The process exits here only when a context was created; an exception thrown before
			// that is printed and main simply returns.
			if (context != null) {
				System.exit(0);
			}
		}
	}

	/*
	 * Method that prints the usage to the command line for executing the import
	 * script from the shell
	 */
	public static void printUsage(int n) {
		// Prints the expected -companycode and -scriptpath arguments and ends the JVM with the
		// given status.
		System.out.println("Usage:\n-companycode=xxx\n-scriptpath=aaa");
		System.exit(n);
	}

}
