package elderix.common;

import austin.context.AustinContext;
import austin.enum_.gen.ExportTypeEnum;
import austin.enum_.gen.ScheduleStatusEnum;
import austin.error.AustinException;
import austin.gendb.GenSchScjJobTable;
import austin.gendb.GenSchScjJob;
import austin.logger.Logger;
import austin.util.AustinNode;
import austin.util.Configuration;
import austin.util.Const;
import austin.util.FileUtils;
import austin.util.IExecutable;
import austin.util.IProgress;
import austin.util.StringUtils;
import austin.util.SynchProgress;
import austin.util.TestUtils;
import austin.util.XMLUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.w3c.dom.Document;

import selnovel.interfaces.IDoc;

import elderix.interfaces.IEnvImporter;
import elderix.utils.ExportImportLogger;

import ralsanix.common.ScheduleStatus;

public class EnvironmentImporter implements IExecutable
{


	/*
	 * Result string for this job
	 */
	private String m_sReturnValue;

	private static Logger logger = Logger
			.getLogger(EnvironmentImporter.class.getName());

	/*
	 * Synchronous feedback agent
	 */
	private IProgress m_progress;

	//this string stores the DocStore directory path for importing of controlfile
	private String m_dir;

	private ExportImportLogger expimpLogger;

	private String sFilePath;

	//flag used for commandline import
	private boolean bCommandLine;
	
	 // Default Constructor
	 
	public EnvironmentImporter()
	{
		initFields();
	}

	 // Method to initialise the fields.
	private final void initFields()
	{
		m_sReturnValue=null;
		m_progress=null;
		m_dir=null;
		sFilePath=null;
		bCommandLine=false;
	}

	/*
	 * it provide the progress bar to show the progress of Austin Environment
	 * Export import Operation
	 */

	/**
	 * @return Returns the percentage completed.
	 */
	public int getProgress()
	{
		if (m_progress == null)
		{
			return 0;
		}
		synchronized (m_progress)
		{
			return m_progress.getPercentCompleted();
		}
	}

	/**
	 * Abandons job when it receives the kill flag.
	 * 
	 * @return boolean
	 */
	public boolean _kill()
	{
		return false;
	}

	/**
	 * The required parameters for locating resource information of by job name
	 * 
	 */
	public String[] getRequiredParams()
	{
		return new String[] {
			"doc_store_path"
		};
	}

	/*
	 * Optional parameters
	 */
	public String[] getAddedParams()
	{
		return new String[] {};
	}

	/**
	 * It gives Description about the job
	 */
	public String getDescription()
	{
		return "Import Company Environment";
	}

	
	public boolean execute(AustinContext context, HashMap params)
			throws AustinException
	{
		ScheduleStatus sc = null;
		try
		{
			// Scheduled runs need job_desc to find this run's status record. Command-line runs
			// have no schedule, so sc stays null.
			if(!bCommandLine)
			{
				// This compares only the count, not the names. A map with one unrelated key
				// passes, and doc_store_path may still be null.
				if (params.size() < this.getRequiredParams().length)
				{
					throw new AustinException("Not enough parameters");
				}
				
				//fetch the schedule object against the job desc
				String jobDesc = (String) params.get("job_desc");
				GenSchScjJob jobTable = GenSchScjJobTable.getByJobDescCmpId(context,
								context.getCompanyId(), jobDesc);
				
				sc = ScheduleStatus.getLastRunByJobId(context, jobTable.getJobId());
			}
			
			//initialise the expimpLogger
			m_progress = new SynchProgress(context);
			expimpLogger = new ExportImportLogger(m_progress);
			if(bCommandLine)
				expimpLogger.switchOnCommandLineLogs();

			//DocStore path of zip file
			String sZipDocStorePath = (String) params.get("doc_store_path");

			String sErrCount = Configuration.getValue("max_error_count");
			// The result is discarded, so max_error_count has no effect here.
			StringUtils.checkInt(sErrCount, 50);

			String sTempPathDir = Configuration.getValue("supplier_base_dir");

			StringBuffer sbTempDir = new StringBuffer(sTempPathDir);
			if (sbTempDir.charAt(sbTempDir.length() - 1) != '/')
			{
				sbTempDir.append("/");
			}
			sTempPathDir = sbTempDir.toString();
			sTempPathDir = StringUtils.concatPath(Const.TOP, sTempPathDir);

			// Create a date-stamped temp folder for this import
			String sDateString = context.getDateContext().formatAustinFilename(
					new Date());
			// Temp folder for this import: <base>/<company>/envexpimp/<date>temp. It is created
			// but never removed in this class.
			m_dir = StringUtils.concatPath(sTempPathDir, new StringBuffer().append(context.
							getSecurityContext().getCompanyName()).append(
							"/envexpimp/")
							.append(sDateString)
							.append("temp")
							.toString());

			if (!StringUtils.isEmpty(m_dir))
			{ new File(m_dir).mkdirs(); }


			// When the path has no '/', lastIndexOf returns -1, so slash is 0 and the whole path
			// is used as the file name.
			int slash = sZipDocStorePath.lastIndexOf("/")+1;
			String fileName = sZipDocStorePath.substring(slash);

			sFilePath = StringUtils.concatPath(m_dir, fileName);
			// Command-line runs treat the path as a local file. Scheduled runs fetch it from the
			// docstore.
			if(!bCommandLine) this.docStoreZipFile(sZipDocStorePath, context);
			else FileUtils.copyFile(sZipDocStorePath, sFilePath);

			expimpLogger.logMessage(context, new StringBuffer("Unzipping the archive file [")
							.append(sZipDocStorePath).append(']').toString());
			FileUtils.unzip(sFilePath, m_dir);
			String sControlFilePath = new StringBuffer().append(m_dir).append('/')
					.append("ImportEnvControl.xml").toString();
			// This returns null when the control file is missing or the version check fails; both
			// lead to the failed status below.
			HashMap objectMap = this.parseControlFile(context, m_dir, sControlFilePath);
			if(objectMap != null && objectMap.size() > 0)
			{
				expimpLogger.setTotalObjType(objectMap.size());
				expimpLogger.logStartAction(context, "Import");
				EnvObjectContainer objectContainer = new EnvObjectContainer();
				// Types are imported in ExportTypeEnum.dbNames order, not control-file order, so
				// that dependencies come first. Types not listed in the enum are ignored.
				for(int i = 0; i < ExportTypeEnum.dbNames.length; i++)
				{
					String objectType = ExportTypeEnum.dbNames[i];
					ArrayList objects = (ArrayList) objectMap.get(objectType);
					if(objects != null)
					{
						objectContainer.setType(objectType);
						IEnvImporter importer = ImportEnvFactory
								.getEnvImporter(objectType);
						if (importer != null)
						{
							importer.importEnv(context, objects, objectContainer, expimpLogger);
						}
					}
				}
				expimpLogger.logSuccessEndAction(context, "Import");
				int currentObjectCount = objectContainer.getCurrentObjectCount();
				if(currentObjectCount > 0)
				{
					// Objects put aside because their dependencies were missing are retried once
					// the first pass has filled in the rest.
					importPendingObjects(context, objectContainer, currentObjectCount, expimpLogger);
				}
				
				if (sc != null)
				{ 
					sc.setStatus(ScheduleStatusEnum.COMPLETED_ENUM); 
				}
				m_sReturnValue = "Environment Import Completed";
			}
			else
			{ 
				//mark the scheduled job as failed
				if (sc != null)
				{	
					sc.setStatus(ScheduleStatusEnum.ERROR_ENUM); 
				}
				m_sReturnValue = "Environment Import failed to complete successfully.";
			}
			
		}
		catch (Exception e)
		{
			e.printStackTrace();

			logger.error("Exception while importing:\n",e);
			m_sReturnValue = "Environment Import failed to complete successfully.";
			if (sc != null)
			{ 
				sc.setStatus(ScheduleStatusEnum.ERROR_ENUM); 
			}
		}
	// This always returns true; the outcome is reported only through m_sReturnValue and the
	// schedule status.
	return true;
	}

	/*
	 * ZIP file in docstore is now copied to local directory, where import
	 * takes place
	 */
	private final void docStoreZipFile(String sZipDocStorePath,
			AustinContext context) throws Exception
	{
		IDoc aZipDoc = context.getDocStoreMgr().get(sZipDocStorePath);
		context.getDocStoreMgr().download(aZipDoc, sFilePath);
	}

	/*
	 * Reads the import control file and returns the enabled object types
	 * mapped to the list of their file paths.
	 */
	private final HashMap parseControlFile(AustinContext context, String tempDir, String sControlFilePath) throws AustinException
	{
		HashMap objectTypeMap = null;
		try
		{
			Document doc = XMLUtils.read(new FileReader(sControlFilePath), false);
			AustinNode rootNode = new AustinNode(doc);
			boolean isVersionOn = Boolean.valueOf(StringUtils.checkString(Configuration.getValue("enable_version_check"), "false")).booleanValue();
			
			String relversion = rootNode.getValue("@version");
			String releaseVerNo = "4.1.0.12a#03 ";
			System.out.println("the Version is :"+relversion+"constant : "+releaseVerNo );
			if (isVersionOn && !releaseVerNo.equals(relversion))
			{
				StringBuffer stringBuffer = new StringBuffer("Aborting import.");
				stringBuffer.append("The release version in the control file does");
				stringBuffer.append(" not match with existing Trigo Release version");
				expimpLogger.logError(context, stringBuffer.toString());
				return null;
			}
			AustinNode[] impListNode = rootNode.getNodes("Import");
			objectTypeMap = new HashMap();
			for (int i = 0; impListNode != null && i < impListNode.length; i++)
			{
				String isEnable = impListNode[i].getValue("@enable");
				// Only Import elements with enable="true" (in any case) are kept. A missing enable
				// attribute makes this throw if getValue returns null.
				if (isEnable.toLowerCase().equals("true"))
				{
					String objectType = impListNode[i].getValue("@type");
					
					AustinNode[] fileNode = impListNode[i].getNodes("File");
					ArrayList fileList = new ArrayList();
					for (int j = 0; fileNode != null && j < fileNode.length; j++)
					{
						String location = StringUtils.concatPath(tempDir, fileNode[j].getValue());
						// Each File entry must resolve, after canonicalising, inside the unzip
						// folder. Entries using ".." to reach outside it are logged and skipped.
						if (!isWithinDir(tempDir, location))
						{
							expimpLogger.logError(context, new StringBuffer("Invalid file entry in import control file [")
									.append(fileNode[j].getValue()).append(']').toString());
							continue;
						}
						fileList.add(location);
					}
					// A repeated type attribute replaces the earlier list for that type.
					objectTypeMap.put(objectType, fileList);
				}
			}
		}
		catch (FileNotFoundException e)
		{
			expimpLogger.logError(context, "Invalid archive file [import control file not found]");
			logger.error("EnvironmentImporter: Unable to find the import control file", e);
		}
		
		return objectTypeMap;
	}

	/*
	 * Checks that the given path resolves to a location inside the base directory.
	 */
	private static boolean isWithinDir(String baseDir, String path)
	{
		try
		{
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			// The separator is appended so that a sibling such as "/tmp/abc" does not match a base
			// of "/tmp/ab".
			return target.equals(base) || target.startsWith(base + File.separator);
		}
		catch (IOException e)
		{
			return false;
		}
	}

	/**
	 * Returns the return value of the job
	 */
	public String getReturnValue()
	{
		return (m_sReturnValue == null) ? "processing..." : m_sReturnValue;
	}

	/*
	 * This method cleans up deleting of files
	 */
	private final void deleteFiles(File tempDir)
	{
		File filelistcurr[];
		if (tempDir.isDirectory())
		{
			filelistcurr = tempDir.listFiles();
			// This throws on a directory that listFiles cannot read, since it then returns null.
			for (int i = 0; i < filelistcurr.length; i++)
			{
				if (tempDir.isFile())
				{
					filelistcurr[i].delete();
				}
				else
					deleteFiles(filelistcurr[i]);
			}
		}
		tempDir.delete();
	}
	
	/**
	 * Method invoked from the command line. This method invoked when starting
	 * environment import from the command line and triggering the import from a
	 * shell script.
	 * 
	 * @param args
	 */
	public static void main(String args[]) throws Exception
	{
		AustinContext context = null;
		ScheduleStatus sc = null;
		// At least two arguments are needed: company code and zip path.
		if (args.length < 2 || "--help".equals(args[0]))
			EnvironmentImporter.printUsage(0);

		HashMap inputArgMap = TestUtils.parseInputParameters(args);
		String companyCode = StringUtils.checkString((String) inputArgMap.get("companycode"));
		
		String sZipDocStorePath = StringUtils.checkString((String) inputArgMap.get("zipfilepath"));
		
		try
		{
			context = AustinContext.getInitializedContext(companyCode,"Admin");
		}
		catch (Exception e)
		{
			System.err.println(new StringBuffer("--- Unknown company code <").append(companyCode).append('>').toString());
			System.exit(0);
		}
		//put the file path in argmap for execute method
		inputArgMap.put("doc_store_path", sZipDocStorePath);
		
		EnvironmentImporter importer = new EnvironmentImporter();
		// Set before execute so that the schedule lookup is skipped and the local file copy is
		// used.
		importer.bCommandLine = true;
		boolean retvalue = importer.execute(context, inputArgMap);
		
		System.exit(0);
	}

	/*
	 * print usage of EnvironmentImport
	 */

	public static void printUsage(int n)
	{
		System.out.println("Usage:\n-companycode=xxx\n-zipfilepath=aaa");
		System.exit(n);
	}

	/**
	 * Utility method used for importing the pending objects.
	 * 
	 * @param context
	 * @param objectContainer
	 * @param previousCount
	 * @param logger
	 * @throws austin.error.AustinException
	 */
	public void importPendingObjects(AustinContext context,
			EnvObjectContainer objectContainer, int previousCount,
			ExportImportLogger logger) throws AustinException
	{
		/*
		 * For each object type again make a call to object importer.
		 */
		logger.setTotalObjType(objectContainer.getObjTypeSize());
		logger.logStartAction(context, "Import of pending objects");
		
		ArrayList objectList = objectContainer.getObjTypeList();
		for (int i = 0; i < ExportTypeEnum.dbNames.length; i++)
		{
			String objectType = ExportTypeEnum.dbNames[i];
			if(objectList.contains(objectType))
			{
				objectContainer.setType(objectType);
				IEnvImporter importer = ImportEnvFactory
						.getEnvImporter(objectType);
				if (importer != null)
				{
					importer.importEnv(context, null, objectContainer, logger);
				}
			}
		}
		
		logger.logSuccessEndAction(context, "Import of pending objects");
		int currentObjectCount = objectContainer.getCurrentObjectCount();
		/*
		 * The same object will/maybe again put inside the container in the 
		 * subsequent import calls by importers.
		 * CurrentCount with previous count indicates the number of objects left
		 * which depend upon non-imported objects.
		 */
		if(currentObjectCount != 0 && (currentObjectCount < previousCount))
		{
			importPendingObjects(context, objectContainer, 
					currentObjectCount, logger);
		}
		else if(currentObjectCount >= previousCount)
		{
			/*
			 * It is found that still objects exists in the container
			 * whose import is not triggered by any other objects
			 * but remains unsuccessfully imported.
			 */
			logger.logFailedEndAction(context, "Import of pending objects. Unending recursions");
		}
		
	}

	
}
