/*
 * Imports environment content described by an XML control file whose Container elements each name
 * a target container. importEnv reads the control file and passes each Container node to
 * importContents. For collaboration-area content, importContents checks out the listed entries at
 * a workflow step and saves the area's source container. For other content, it uploads the entry
 * data file into the doc store and runs a catalog or category tree import script against it.
 * Catalog and category tree imports that fail during importEnv are recorded as pending in the
 * shared EnvObjectContainer, and importPendingObjects later retries only those. The instance
 * fields carry the control file path, import type and export/import logger between calls, so
 * importPendingObjects relies on expimpLogger having been set by an earlier importEnv on the same
 * instance.
 */
package elderix.common;

import austin.context.AustinContext;
import austin.context.interfaces.ILockingContext;
import austin.enum_.gen.ContainerTypeEnum;
import austin.enum_.gen.CtgVersionEnum;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.ExportTypeEnum;
import austin.enum_.gen.FeedTypeEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgVerVersion;
import austin.interpreter.util.ScriptLog;
import austin.interpreter.util.ScriptStats;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.AustinNode;
import austin.util.AustinReader;
import austin.util.Const;
import austin.util.Progress;
import austin.util.StringUtils;
import austin.util.XMLUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import welvelix.common.DataImporter;

import alsanor.common.ItemMergeSet;
import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;

import selnovel.interfaces.IDoc;

import cyvalor.common.ProcessingOptions;
import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IUnique;

import elderix.interfaces.IEnvImporter;
import elderix.utils.ExportImportLogger;

import calrenor.common.CollaborationArea;
import calrenor.common.steps.StepAtPath;
import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;

/**
 *
 * <p>
 * This is the import implementation for content
 * </p>
 */

public class ContentImporter implements IEnvImporter {
	/**
	 * Assigned in the static initializer below, from the class name resolved there.
	 */
	private static Logger logger;
	/**
	 * Passed to useTransaction when collaboration area entries are saved.
	 */
	private static final boolean B_AFTER = true;
	private ExportImportLogger expimpLogger;
	private String m_sControlFilePath;
	/**
	 * Shared pending-object registry; failed imports are added to it and successful retries are
	 * removed from it under the current import type.
	 */
	private EnvObjectContainer m_envPendingObjects;
	private String m_sCurrentImportType;
	/**
	 * Stays null during importEnv, so a failed catalog or category tree import is added as
	 * pending. importPendingObjects replaces it with a list, which switches those methods to
	 * removing objects that now succeed; the list also collects the names of the pending objects
	 * processed.
	 */
	private ArrayList m_alPendingObj;

	/**
	 * The first key must be the control file path. Containers are imported in document order with
	 * a 1-based position and the total count for progress messages. Errors inside a single
	 * container are handled by importContents, so later containers still run. An AustinException
	 * reaching here ends the action as failed, while an IOException from reading the file is
	 * logged without an end action.
	 */
	public void importEnv(AustinContext ctx, ArrayList a_oKeys,
			EnvObjectContainer envPendingObjects, ExportImportLogger expimpLogger)
			throws AustinException {
		this.expimpLogger = expimpLogger;
		this.m_envPendingObjects = envPendingObjects;
		m_sCurrentImportType = envPendingObjects.getCurrentType();
		String thisAction = "import of " + envPendingObjects.getCurrentType();
		expimpLogger.logStartAction(ctx, thisAction);
		try {
			// filepath of content control file
			m_sControlFilePath = StringUtils.checkString((String)a_oKeys.get(0), "");
			// An empty path is only logged; reading the file is still attempted below.
			if (StringUtils.isEmpty(this.m_sControlFilePath)) {
				expimpLogger.logError(ctx, "control file path not specified");
			}
			// go through the Container node list
			int importTime = 1;
			BufferedReader br = new BufferedReader(new AustinReader(
					this.m_sControlFilePath, Const.CHARSET_VALUE));
			AustinNode austinnode = new AustinNode(XMLUtils.read(br, false)
					.getDocumentElement());
			AustinNode containerNodeList[] = austinnode.getNodes("Container",
					false);
			if (containerNodeList != null) {
				for (int i = 0; i < containerNodeList.length; i++) {
					importContents(ctx, containerNodeList[i], importTime++,
							containerNodeList.length);
				}
			}
			expimpLogger.logSuccessEndAction(ctx, thisAction);
		} catch (AustinException e1) {
			expimpLogger.logFailedEndAction(ctx, thisAction);
			logger.error("FAILED [" + thisAction + ']', e1);
		} catch (IOException e1) {
			expimpLogger.logError(ctx, "reading content control file ["
					+ this.m_sControlFilePath + ']');
			logger.error("ERROR reading content control file ["
					+ this.m_sControlFilePath + ']', e1);
		}
	}

	/**
	 * Returns true only when the container's own import succeeded, and any AustinException is
	 * caught and logged so the caller can move on. The import type chosen in importEnv or
	 * importPendingObjects decides between the collaboration-area branch and the file upload
	 * branch.
	 */
	private final boolean importContents(AustinContext ctx, AustinNode containerNode,
			int a_iTime, int totalContainers) throws AustinException {
		String currentContainer = containerNode.getValue("ContainerName");
		boolean bImportSuccess = false;
		try {
			String containerType = containerNode.getValue("ContainerType");
			String encoding = containerNode.getValue("Encoding");
			String repositoryPath = null;
			IContainer container = null;
			Object ocontainer = null;
			String sStepPath = null;
			// Collaboration-area content: the container name is a collaboration area name, and the
			// work runs in its own transaction.
			if (this.m_sCurrentImportType.equals(ExportTypeEnum.COLLABAREACONTENT_ENUM.db)) {
				String sCAName = currentContainer;
				String sCheckedOutEntries = null;
				ctx.getDBContext().useTransaction();
				ICollaborationArea oCA = null;
				ICollaborationArea ca = ctx.getWorkflowMgr().getCollaborationAreaByName(sCAName);
				// An unknown area rolls back the transaction just opened and reports the import as
				// failed without touching any container.
				if (ca == null) {
					ctx.getDBContext().rollback();
					expimpLogger.logError(ctx, " Invalid [" + containerType
							+ "] [" + currentContainer + ']');
					return bImportSuccess;
				}
				if (ca != null) {
					container = ca.getSrcContainer();
					sStepPath = containerNode.getValue("StepPath");
					sCheckedOutEntries = containerNode.getValue("CheckedOutEntries");
				}
				
				// The step path text is resolved against the area's workflow; a null result skips
				// the checkout below.
				IStepAtPath stepAtPath = StepAtPath.getByTextPath(ctx, ca.getWorkflow().getId(), sStepPath);
				ArrayList nodeIds = new ArrayList();
				// checked out entries are stored as a comma separated list
				String[] entries = StringUtils.getFields(sCheckedOutEntries, ",");
				for (int i = 0; i < entries.length; i++) {
					System.out.println("entry " + entries[i]);
					if (entries[i] != null)
						nodeIds.add(entries[i]);
				}
				
				// Checkout needs at least one entry and a resolved step. A failed checkout rolls
				// back and leaves the result false, yet the source container is still saved
				// afterwards.
				if (nodeIds.size() > 0 && stepAtPath != null) {
					try {
						((CollaborationArea)ca).checkOutEntries(nodeIds,
										stepAtPath);
						bImportSuccess = true;
						ctx.getDBContext().commit();
					} catch (AustinException ex) {
						bImportSuccess = false;
						ctx.getDBContext().rollback();
					}
				}
				saveCollabAreaEntries(ctx, container, sStepPath);
			}
			else {
				// upload the entry data file lying next to the control file into the doc store
				String contentDataFile = containerNode.getValue("EntryDataFilePath");
				// The data file is taken from the control file's directory, keeping only its file
				// name. For control file /imp/ctl.xml and EntryDataFilePath old/data.csv this
				// yields /imp/data.csv.
				String fullDataFilePath = 
					StringUtils.concatPath(StringUtils.getParentPath(this.m_sControlFilePath),
							StringUtils.getNameFromPath(contentDataFile));
				// The doc is stored under the aggregated-files subdirectory by file name alone, so
				// the import scripts read it from repositoryPath.
				repositoryPath = 
					DirectoriesEnum.AGGREGATED_FILES_SUBDIR_ENUM.str 
					+ StringUtils.getNameFromPath(contentDataFile);
				IDoc oDoc = ctx.getDocStoreMgr().upload(fullDataFilePath,
						repositoryPath, encoding);
				HashMap h = new HashMap();
				// The doc's charset attribute is set to the container's declared encoding.
				h.put(DocAttrsEnum.CHARSET_ENUM.db, encoding);
				oDoc.setAttributes(h);
				// The container is looked up by name together with its database type name; a null
				// result is reported as invalid below.
				container = ctx.getCatalogMgr().getContainerByNameType(
						currentContainer, 
						ContainerTypeEnum.getEnumFromDbName(containerType));
			}
			if (container != null) {
				// Collaboration-area success is decided by the checkout alone; only file-based
				// imports dispatch by container type. Types other than catalog and category tree
				// leave the result false.
				if (!this.m_sCurrentImportType.equals(ExportTypeEnum.COLLABAREACONTENT_ENUM.db)) {
					if (ContainerTypeEnum.CATALOG_ENUM == container.getContainerType()) {
						bImportSuccess = importCatalog(ctx, (ICatalog)container,
								repositoryPath, encoding, sStepPath);
					}
					if (ContainerTypeEnum.CATEGORY_TREE_ENUM == container.getContainerType()) {
						bImportSuccess = importCategoryTree(ctx, 
								(ICategoryTree)container,
								repositoryPath, encoding, sStepPath);
					}
				}
			}
			else {
				expimpLogger.logError(ctx, " Invalid [" + containerType
						+ "] [" + currentContainer + ']');
			}
			if (bImportSuccess) {
				expimpLogger.logMessage(ctx, 
						"imported [" + container.getName() + ']', a_iTime, totalContainers);
			}
			// Removes the uploaded data file once the file-based import has run, whatever its
			// outcome.
			if (!this.m_sCurrentImportType.equals(ExportTypeEnum.COLLABAREACONTENT_ENUM.db))
				ctx.getDocStoreMgr().delete(repositoryPath);
		}catch (AustinException e) {
			expimpLogger.logError(ctx, " import of " + m_sCurrentImportType + " [" + currentContainer + ']');
            e.printStackTrace();
			logger.error("ERROR import of " + m_sCurrentImportType + " [" + currentContainer + ']', e);
		}
		return bImportSuccess;
	}

	/**
	 * Runs the catalog import script over the uploaded file through a DataImporter bound to the
	 * current locking context. Success removes the catalog from the pending list only during a
	 * pending retry. Any exception is logged, naming a lookup table or a catalog, and during a
	 * normal run the catalog is added as pending; the method then returns false rather than
	 * throwing.
	 */
	private final boolean importCatalog(AustinContext ctx, ICatalog a_oCatalog,
			String a_sFilePath, String a_sCharSet, String a_sStepPath)
			throws AustinException {
		try {
			// start performance logging
			ctx.getPerfLog().beginIteration(this.m_sCurrentImportType + " Import: [" + a_oCatalog.getName() + ']');
			DataImporter importer = new DataImporter(ctx, 
					ctx.getDBContext().getLockingContext());
			importer.importCatalog("CONTENT_IMPORT",
					DirectoriesEnum.CTG_IMPORT_SCRIPTS_DIR_ENUM.str
					+ "environment_catalog_content_import.script", null,
					a_sFilePath, a_oCatalog, a_oCatalog
							.getPrimaryCategoryTree(), null,
					6,
					"~~~~~",
					FeedTypeEnum.ITEM_FEED_ENUM, a_sStepPath);
			// A non-null pending list means this is a retry, so the now-imported catalog is
			// cleared from the pending objects.
			if (this.m_alPendingObj != null)
				this.m_envPendingObjects.removeObjectFromList(
						this.m_sCurrentImportType,
						new PendingImportObjInfo(this.m_sControlFilePath,
								a_oCatalog.getName()));
			ctx.getPerfLog().endIteration(this.m_sCurrentImportType + " Import: [" + a_oCatalog.getName() + ']');
		}
		catch (Exception e) {
            e.printStackTrace();
			this.expimpLogger.logError(ctx, "FAILED to import into "
					+ (a_oCatalog.isLkp() ? "lookup table" : "catalog")
					+ " [" + a_oCatalog.getName() + ']');
			logger.error("FAILED to import into "
					+ (a_oCatalog.isLkp() ? "lookup table" : "catalog")
					+ " [" + a_oCatalog.getName() + ']', e);
			if (this.m_alPendingObj == null)
				this.m_envPendingObjects.addObject(this.m_sCurrentImportType,
						new PendingImportObjInfo(this.m_sControlFilePath,
								a_oCatalog.getName()));
			return false;
		}
		return true;
	}

	/**
	 * Same flow as importCatalog, but with the category tree script and feed type. No catalog is
	 * passed, so the script works on the tree alone.
	 */
	private final boolean importCategoryTree(AustinContext ctx, 
			ICategoryTree a_oCategoryTree, String a_sFilePath,
			String a_sCharSet, String a_sStepPath) throws AustinException {
		try {
			ctx.getPerfLog().beginIteration(this.m_sCurrentImportType + " Import: [" + a_oCategoryTree.getName() + ']');
			DataImporter importer = new DataImporter(ctx, 
					ctx.getDBContext().getLockingContext());
			importer
					.importCatalog(
							"CONTENT_IMPORT",
							DirectoriesEnum.CTR_IMPORT_SCRIPTS_DIR_ENUM.str
							+ "environment_category_tree_content_import.script",
							null, a_sFilePath, null, a_oCategoryTree,
							null, 6, "~~~~~",
							FeedTypeEnum.CATEGORY_TREE_FEED_ENUM, a_sStepPath);
			if (this.m_alPendingObj != null)
				this.m_envPendingObjects.removeObjectFromList(
						this.m_sCurrentImportType,
						new PendingImportObjInfo(this.m_sControlFilePath,
								a_oCategoryTree.getName()));
			ctx.getPerfLog().endIteration(this.m_sCurrentImportType + " Import: [" + a_oCategoryTree.getName() + ']');
		} catch (Exception e) {
			this.expimpLogger.logError(ctx, "FAILED to import into category tree ["
					+ a_oCategoryTree.getName() + ']');
			logger.error("FAILED to import into category tree ["
					+ a_oCategoryTree.getName() + ']', e);
			if (this.m_alPendingObj == null)
				this.m_envPendingObjects.addObject(this.m_sCurrentImportType,
						new PendingImportObjInfo(this.m_sControlFilePath,
								a_oCategoryTree.getName()));
			return false;
		}
		return true;
	}

	/**
	 * Saves a collaboration area's source container, choosing the save path by container type. A
	 * catalog is saved by building and closing an ItemMergeSet over the step path text. A category
	 * tree is written with toDB, then committed or rolled back depending on the collected errors.
	 * Before saving, a manual-modifications version is tagged and unique validation is removed.
	 * AustinException is rethrown after logging, while other exceptions are only logged.
	 */
	private final void saveCollabAreaEntries(AustinContext ctx, IContainer a_oContainer, String sText)
			throws AustinException {
		Object oContainer = null;
		ICategoryTree oCategoryTree = null;
		ICatalog oCatalog = null;
		ItemMergeSet oItemMergeSet = null;
		boolean bReleaseMergeSet = false;
		List lErrors = new ArrayList();
		try {
			// Any container type other than catalog is cast to a category tree.
			if (a_oContainer.getContainerType() == ContainerTypeEnum.CATALOG_ENUM)
				oCatalog = (ICatalog) a_oContainer;
			else
				oCategoryTree = (ICategoryTree) a_oContainer;
			ctx.getDBContext().useTransaction(B_AFTER);
			if (oCatalog != null) {
				// The merge set gets an isolated locking context rather than the transaction's own
				// one.
				ILockingContext oLockingContext = ctx.getDBContext().getIsolatedLockingContext();
				int iContainerTypeId = oCatalog.getObjectGroupId();
				this.tag(oCatalog, false, ctx);
				oCatalog.setValidateOptions(oCatalog.getValidateOptions()
								.remove(ProcessingOptions.UNIQUE_VALIDATION));
				HashMap hOut = new HashMap();
				// The error and line-error writers for the merge set come from the map that
				// ScriptLog fills.
				ScriptLog.addErrAndWrn(ctx, hOut);
				Writer oLineErr = (Writer) hOut
						.get(ScriptContextEnum.ERR_LINES_ENUM.db);
				Writer oErr = (Writer) hOut
						.get(ScriptContextEnum.ERR_ENUM.db);
				ScriptStats oScriptStats = new ScriptStats();
			    oItemMergeSet = new ItemMergeSet(ctx, oCatalog, sText, 6, 
						new Progress(),
						oScriptStats, oErr /* out */, oLineErr /* outLines */,
						oLockingContext, -6);
				// Marks that the catalog took the merge set path; the finally block uses this to
				// tag an upload version even without category tree errors.
				bReleaseMergeSet = true;
				oItemMergeSet.closeSet();
			}
			else {
				int iContainerTypeId = oCategoryTree.getObjectGroupId();
				this.tag(oCategoryTree, false, ctx);
				oCategoryTree.setValidateOptions(oCategoryTree.getValidateOptions()
								.remove(ProcessingOptions.UNIQUE_VALIDATION));
				oCategoryTree = (ICategoryTree) a_oContainer;
				// toDB reports problems into lErrors instead of throwing, and the commit decision
				// below depends on that list.
				oCategoryTree.toDB(2, lErrors, null, true);
				if (lErrors.size() == 0)
					ctx.getDBContext().commit();
				else
					ctx.getDBContext().rollback();
			}
		}
		catch (Exception e) {
			// Non-Austin exceptions stop here after logging, so the finally block still tags the
			// container.
			logger.error("Error Occurred while saving CA entries", e);
			if (e instanceof AustinException)
				throw (AustinException) e;
		}
		finally {
			if (oItemMergeSet != null && !bReleaseMergeSet) {
				try {
					oItemMergeSet.release();
				}
				catch (Throwable t) {
					logger.warn("Error releasing mergeSet", t);
				}
			}
			// The transaction is cleaned up before the final tagging, so the upload version is
			// inserted outside it.
			ctx.getDBContext().cleanUp();
			// lErrors is filled only by the category tree path, so a catalog is always tagged
			// here. A category tree is tagged only when toDB reported no errors.
			if (lErrors.size() == 0 || bReleaseMergeSet) {
				if (oCategoryTree != null)
					this.tag(oCategoryTree, true, ctx);
				if (oCatalog != null)
					this.tag(oCatalog, true, ctx);
			}
		}
	}

	/**
	 * Inserts a new catalog version for the object. When fUpload is false, the version is typed
	 * and described as manual modifications. When it is true, it is typed and described as an
	 * upload from file.
	 */
	private final GenCtgVerVersion tag(IUnique a_oTaggableObject,
			boolean fUpload, AustinContext ctx) throws AustinException {
		return ctx.getCatalogMgr().insertNewVersion(
				a_oTaggableObject, 
				(!fUpload ? CtgVersionEnum.MANUAL_MODIFICATIONS_ENUM.db : CtgVersionEnum.CATALOG_UPLOAD_ENUM.db), 
						(!fUpload ? ctx.getMessage(ResourceList.AGGREGATION_INFO_MANUAL_CHANGES_TO_CATALOG, null)
									: ctx.getMessage(ResourceList.AGGREGATION_INFO_CATALOG_UPLOAD_TO_DB_FROM_FILE, null)));
	}
	
	/**
	 * Retries the pending objects recorded for the current type. The control file comes from the
	 * first pending entry, and each pending name is matched against the ContainerName of every
	 * Container node. An empty pending list reads no file and logs success directly. Because
	 * m_alPendingObj becomes non-null here, successes are removed from the pending list and
	 * failures are not added again.
	 */
	public void importPendingObjects(AustinContext ctx,
			EnvObjectContainer envPendingObjects) throws AustinException {
		this.m_envPendingObjects = envPendingObjects;
		this.m_sCurrentImportType = envPendingObjects.getCurrentType();
		AustinNode containerNodeList[] = null;
		try {
			ArrayList alNodes = (ArrayList) envPendingObjects.getObjList(this.m_sCurrentImportType);
			this.m_alPendingObj = new ArrayList();
			this.expimpLogger.logStartAction(ctx, "Import of pending " + this.m_sCurrentImportType);
			int importTime = 1;
			for (int i = 0; i < alNodes.size(); i++) {
				PendingImportObjInfo oPendingImportObjInfo = (PendingImportObjInfo) alNodes.get(i);
				// the control file is read once, from the first pending object
				if (i == 0) {
					this.m_sControlFilePath = StringUtils.checkString(oPendingImportObjInfo.sFilePath, "");
					if (StringUtils.isEmpty(this.m_sControlFilePath))
						this.expimpLogger.logError(ctx, "control file path not specified");
					BufferedReader br = new BufferedReader(new AustinReader(this.m_sControlFilePath, Const.CHARSET_VALUE));
					AustinNode austinnode = new AustinNode(XMLUtils.read(
									br, false).getDocumentElement());
					containerNodeList = austinnode.getNodes("Container", false);
				}
				// If one ContainerName appears in several nodes, each matching node is imported;
				// progress is counted against the number of pending objects.
				for (int j = 0; containerNodeList != null && j < containerNodeList.length; j++) {
					if (oPendingImportObjInfo.sObjName.equals(containerNodeList[j].getValue("ContainerName")))
						importContents(ctx, containerNodeList[j], importTime++, alNodes.size());
				}
				this.m_alPendingObj.add(oPendingImportObjInfo.sObjName);
			}

			this.expimpLogger.logSuccessEndAction(ctx,
					"Import of pending " + this.m_sCurrentImportType);
		} catch (AustinException e) {
			this.expimpLogger.logFailedEndAction(ctx, this.m_sCurrentImportType);
			logger.error("FAILED [" + this.m_sCurrentImportType + ']', e);
		} catch (IOException e) {
			this.expimpLogger.logError(ctx, "reading content control file [" + this.m_sControlFilePath + ']');
			logger.error("ERROR reading content control file [" + this.m_sControlFilePath + ']', e);
		}
	}

    /**
     * Cached once by the static initializer.
     */
    static Class contentImporterClass = null;

    /**
     * Loads the class by name. With initialize true the loaded class is returned; with false its
     * component type is returned, which is null unless the name denotes an array class.
     */
    static Class classForName(String className, boolean initialize) {
        try {
            Class clazz = Class.forName(className);
            return (initialize) ? clazz : clazz.getComponentType();
        }catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    
    // resolves this class through its array descriptor to name the logger
    static 
    {
    	// The array descriptor loads the array class for ContentImporter, and its component type
    	// is ContentImporter itself, so the logger is named after this class.
    	if(contentImporterClass == null)
    		contentImporterClass = classForName("[Lelderix.common.ContentImporter;", false);
    	logger = Logger.getLogger(contentImporterClass.getName());  
    } 
    
    /**
     * Clears the per-run state, so m_alPendingObj starts null and importEnv begins in non-retry
     * mode.
     */
    private final void initFields() {
        m_sControlFilePath = null;
        m_envPendingObjects = null;
        m_sCurrentImportType = null;
        m_alPendingObj = null;
    }
    
    public ContentImporter() {
        initFields();
    }
}
