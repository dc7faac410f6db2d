/*
 * Runs a catalog export for one syndication record and reports its progress and outcome. execute
 * loads the syndication named by "syn_id", resolves its catalog version, checks export access, and
 * creates new catalog and category-tree versions when the current ones are latest. It then builds
 * the item sets, narrowing them by the chosen difference types for difference-based syndication
 * types, and passes them to a catalog generator that produces documents. Afterwards it records an
 * outcome message and a file entry, then either parks the documents in a pending approval request
 * or commits and sends them outbound. The instance fields carry the run's state to the polling
 * getters, and sendCompletionMessages and resetAppRequestStatus read or reset the approval request
 * that execute fills in.
 */
package welvelix.common;

import austin.austinBeans.CatalogVersionBean;
import austin.context.AustinContext;
import austin.enum_.gen.CtgVersionEnum;
import austin.enum_.gen.DiffTypeEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.FileEnum;
import austin.enum_.gen.RequestStatusEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.enum_.gen.SyndicationTypeEnum;
import austin.error.AustinException;
import austin.event.Enqueue;
import austin.gendb.GenAppReqRequest;
import austin.gendb.GenAppReqRequestTable;
import austin.gendb.GenCtgSynSyndication;
import austin.gendb.GenCtgSynSyndicationTable;
import austin.gendb.GenCtgVerVersion;
import austin.gendb.GenCtgVerVersionTable;
import austin.interpreter.util.ScriptStats;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.menu.Tools;
import austin.security.ObjectActionInfo;
import austin.util.Checks;
import austin.util.IExecutable;
import austin.util.IProgress;
import austin.util.MultiTypeList;
import austin.util.StringUtils;
import austin.util.TestUtils;
import austin.util.common.Attributes;
import austin.util.interfaces.IAttributes;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import welvelix.interfaces.ICatalogGenerator;
import welvelix.queuemgr.QueueMgr;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICatalogDifferences;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.IItemSet;
import alsanor.interfaces.ISelection;
import alsanor.interfaces.ISpecMap;

import selnovel.interfaces.IDoc;

import cyvalor.interfaces.ISpec;

public class DbToMkt implements IExecutable
{
	private static final String cvsHeader  = "$Header: //depot/dev/release/4_1_0/maintbranch/src/java/welvelix/common/DbToMkt.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	
	/**
	 * Same phrase that execute writes out literally in the approval request text and the approval
	 * notification.
	 */
	public static final String sSYNDICATION_PENDING = "and is <b>pending approval</b>";
	
	private static Logger logger = Logger.getLogger(DbToMkt.class.getName());

	/**
	 * execute reads only "syn_id", but it checks just that the map is non-empty, not that this key
	 * is present.
	 */
	public String[] getRequiredParams() { return new String[] {"syn_id"}; }
	public String[] getAddedParams() { return new String[] {};}
	public String   getDescription()
	{
		return "Upload a catalog to a marketplace";
	}

	/**
	 * HTML outcome built by recordEvent; execute appends it to the approval request text, so it
	 * must be set before that request is written.
	 */
	protected String		 m_completeOutcomeString;
	/**
	 * Status message for callers; it stays null while the export runs, and getReturnValue shows
	 * "processing..." in that case.
	 */
	protected String		 m_sReturnValue;
	/**
	 * Holds the catalog generator once execute creates it, so progress reads 0 during all the work
	 * that comes before generation.
	 */
	protected IProgress		 m_progress;
	/**
	 * Kept in a field rather than a local so the catch block in execute can reset the linked
	 * approval request.
	 */
	protected Syndication	 m_syn;

	/**
	 * Locks on the progress object while reading the percentage, unlike getPercentCompleted, which
	 * reads it without a lock.
	 */
	public int getProgress()
	{
		if (m_progress == null)
			return 0;
		else
		{
			synchronized (m_progress)
			{
				return m_progress.getPercentCompleted();
			}
		}
	}
	public boolean _kill() { return false; }
	public String getReturnValue() { return (m_sReturnValue == null ? "processing..." : m_sReturnValue); }
	
	public int getPercentCompleted()
	{
		int percentCompleted = 0;
		if (m_progress != null)
			percentCompleted = m_progress.getPercentCompleted();
		return percentCompleted;
	}

	public boolean execute(AustinContext ctx, HashMap params) throws AustinException
	{
		if (params.size() < 1)
		{
			throw new AustinException("Not enough parameters");
		}

		String beforeGenKey = "DbToMkt::execute-before-calling-CatalogGenerator::generate";
		ctx.getPerfLog().begin(beforeGenKey);
		
		// Parses syn_id, using the value Checks.checkSyndicationId gives for null as the fallback.
		int syndicationId = StringUtils.checkInt((String) params.get( "syn_id" ), Checks.checkSyndicationId(null));
		String catalogName = "";
		String synName = "";
		try
		{
			m_syn = Syndication.getById(ctx, syndicationId);
			if ( m_syn != null && m_syn.getGenSyn() != null )
			{
				synName = m_syn.getGenSyn().getName();
			}
			
			ICatalog catalog = ctx.getCatalogMgr().getCatalogByIdVersion(m_syn.getGenSyn().getCatalogId(), m_syn.getGenSyn().getVersionId() );
			// Fails before any transaction is opened, so nothing needs rolling back; the failure
			// event names the catalog "Unknown" because none was loaded.
			if ( catalog == null )
			{
				m_sReturnValue = "The catalog export failed to run successfully. The catalog is invalid." ;
				logger.info (m_sReturnValue);
				Enqueue.enQueueExportFailed( ctx,  m_sReturnValue,  ctx.getCompanyId() + "", "Unknown", synName);
				return false ;
			}
			
			int objectGroupId = catalog.getObjectGroupId() ;
			int accessId      = ObjectActionInfo.Catalog__export ;
			
			// Export rights are checked against the catalog's object group, not against the
			// syndication.
			if ( ! ctx.getSecurityContext().hasAccess (accessId, objectGroupId) )
			{
				m_sReturnValue = "The user does not have enough privileges to run catalog export." ;
				logger.info (m_sReturnValue);
				catalogName = catalog.getName() ;
				Enqueue.enQueueExportFailed( ctx,  m_sReturnValue,  ctx.getCompanyId() + "", catalogName, synName );
				return false ;
			}			
	
				
			// newVer starts as the version stored on the syndication. When the catalog is the
			// latest one, a new syndication-type version is inserted and the catalog is reloaded
			// at it, so the spec, the difference calculation and the generator all use the new
			// version id.
			GenCtgVerVersion newVer = ctx.getCatalogMgr().getVerByIdForObject(catalog, m_syn.getGenSyn().getVersionId() );
			if (catalog.isLatest())
			{
				newVer = ctx.getCatalogMgr().insertNewVersion( catalog, CtgVersionEnum.SYNDICATION_ENUM.db, 
				    "Catalog Export (" + StringUtils.getNameFromPath(m_syn.getGenSyn().getScriptPath()) + ")" );
				catalog = ctx.getCatalogMgr().getCatalogByIdVersion(m_syn.getGenSyn().getCatalogId(), newVer.getId() );
			}
			
			ICategoryTree ctree;
			// An invalid tree id on the syndication falls back to the catalog's primary category
			// tree.
			if (!Checks.isCategoryTreeIdValid(m_syn.getGenSyn().getCatTreeId())) 
			{
				ctree = catalog.getPrimaryCategoryTree();
			}
			else 
			{
				ctree = catalog.getCategoryTree(m_syn.getGenSyn().getCatTreeId());
			}
			// Only cuts a new version of the tree; ctree itself is not reloaded, so the generator
			// receives the same tree object.
			if ( ctree != null && ctree.isLatest() )
			{
				ctx.getCatalogMgr().insertNewVersion( ctree, CtgVersionEnum.SYNDICATION_ENUM.db, "Catalog Export");
			}
	
			// Writes from here on join one transaction, the caller's when one is open (as main opens
			// one), so the versions cut above are kept; it is committed on the success paths and
			// rolled back in the catch block below.
			ctx.getDBContext().useTransaction(true, true);
			// The marketplace spec is loaded at the export's catalog version, newVer.
			ISpec spec = ctx.getCatalogMgr().getSpecByIdVersion(m_syn.getGenSyn().getMktplaceSpecId(), newVer.getId());
			ISpecMap specMap = ctx.getCatalogMgr().getSpecMapById( m_syn.getGenSyn().getSpecMapId() );
			IItemSet itemSet;
			IItemSet deletedItemSet = null;

			// Without a valid selection, every item of the catalog is exported; otherwise only the
			// items of the selection are exported.
			if (!Checks.isSelectionIdValid(m_syn.getGenSyn().getSelectionId()))
			{
				ctx.getPerfLog().begin("Fetching ItemSet for Catalog");
				itemSet = catalog.getItemSet(true);
				ctx.getPerfLog().end("Fetching ItemSet for Catalog");
			}
			else
			{
				ctx.getPerfLog().begin("Fetching ItemSet for Selection");
				ISelection selection = ctx.getCatalogMgr().getSelection(ctx, catalog, m_syn.getGenSyn().getSelectionId());
				itemSet = ctx.getCatalogMgr().getItemSet(selection, true);
				ctx.getPerfLog().end("Fetching ItemSet for Selection");
			}
	
			IItemSet [] itemSets = null;
			
			// The old version comes from the syndication's second version id; when it is not
			// found, an empty GenCtgVerVersion is used in its place and supplies whatever id it
			// holds by default.
			GenCtgVerVersion newCatalogVer = newVer, oldCatalogVer;
			
			GenCtgVerVersion oldVer = ctx.getCatalogMgr().getVerByIdForObject(catalog, m_syn.getGenSyn().getVersionId2() );
			if (oldVer == null)
				oldCatalogVer = new GenCtgVerVersion();
			else
				oldCatalogVer = oldVer;
			
			SyndicationTypeEnum synType = SyndicationTypeEnum.getEnumFromDbName(m_syn.getGenSyn().getType());
			String diffTypes = m_syn.getGenSyn().getDiffTypes();

			// Collects the maps returned by getItems for every chosen difference type and passes
			// them to the generator; when a later type returns an existing key, it overwrites the
			// earlier entry.
			HashMap specialColumns = new HashMap();

			// difference-based syndication types restrict the exported items to the selected diff types
			if (synType.num == 1 || synType.num == 2)
			{
				ctx.getPerfLog().begin("Doing additional processing for differences");
				ctx.getPerfLog().begin("Doing additional processing for added, modified, unchanged");
		
				CatalogVersionBean oldBean = new CatalogVersionBean(oldCatalogVer.getId(), "");
				CatalogVersionBean newBean = new CatalogVersionBean(newCatalogVer.getId(), "");               
				ICatalogDifferences catalogDifferences = ctx.getCatalogMgr().getCatalogDifferences(catalog, oldBean, newBean );
				ArrayList selectedItemIds = new ArrayList();
				
				// diffTypes is searched as a substring, so one string can hold several type codes,
				// and containing ALL's code selects every type.
				boolean isAll = (diffTypes.indexOf(DiffTypeEnum.ALL_ENUM.db) >= 0); 
				if ( isAll == true || diffTypes.indexOf(DiffTypeEnum.ADDED_ENUM.db) >= 0 )
				{
					ctx.getPerfLog().begin("Calculating Added Items");
					specialColumns.putAll(catalogDifferences.getItems(ctx, DiffTypeEnum.ADDED_ENUM));
					selectedItemIds.addAll(catalogDifferences.getItems(ctx, DiffTypeEnum.ADDED_ENUM).keySet());
					ctx.getPerfLog().end("Calculating Added Items");
				}
				
				if ( isAll == true || diffTypes.indexOf(DiffTypeEnum.MODIFIED_ENUM.db) >= 0 )
				{
					ctx.getPerfLog().begin("Calculating Modified Items");
					specialColumns.putAll(catalogDifferences.getItems(ctx, DiffTypeEnum.MODIFIED_ENUM));
					selectedItemIds.addAll(catalogDifferences.getItems(ctx, DiffTypeEnum.MODIFIED_ENUM).keySet());
					ctx.getPerfLog().end("Calculating Modified Items");
				}
				
				if ( isAll == true || diffTypes.indexOf(DiffTypeEnum.UNCHANGED_ENUM.db) >= 0 )
				{
					ctx.getPerfLog().begin("Calculating Unchanged Items");
					specialColumns.putAll(catalogDifferences.getItems(ctx, DiffTypeEnum.UNCHANGED_ENUM));
					selectedItemIds.addAll(catalogDifferences.getItems(ctx, DiffTypeEnum.UNCHANGED_ENUM).keySet());
					ctx.getPerfLog().end("Calculating Unchanged Items");	
				}
	
				ctx.getPerfLog().begin("Intersecting Ctg/Selection With Diff Items");			
				// Keeps only the ids found both in the current item set and among the selected
				// differences. For example, if the set holds ids 10, 11 and 12 and the differences
				// select 11 and 40, the rebuilt set holds only 11.
				MultiTypeList ids = new MultiTypeList();
				int [] allPossibleItemIds = itemSet.getIdSource().getIds();
				for (int i = 0; i < allPossibleItemIds.length; ++i)  ids.addInt(allPossibleItemIds[i]);
				ids.retainAll(selectedItemIds);
				itemSet = ctx.getCatalogMgr().getItemSet(catalog, ids.toArrayInt(), true);
				ctx.getPerfLog().end("Intersecting Ctg/Selection With Diff Items");
				
				ctx.getPerfLog().end("Doing additional processing for added, modified, unchanged");
				
				// Deleted items exist only in the old version, so their item set is built from the
				// catalog loaded at oldCatalogVer rather than from the current one.
				if ( isAll == true || diffTypes.indexOf(DiffTypeEnum.DELETED_ENUM.db) >= 0 )
				{
					ctx.getPerfLog().begin("Doing additional processing for deleted");		
					ICatalog oldCatalog = ctx.getCatalogMgr().getCatalogByIdVersion(catalog.getId(), oldCatalogVer.getId());
	
					ctx.getPerfLog().begin("Calculating Deleted Items");
					specialColumns.putAll(catalogDifferences.getItems(ctx, DiffTypeEnum.DELETED_ENUM));
					MultiTypeList oldCatalogSelectedItemIds = new MultiTypeList(catalogDifferences.getItems(ctx, DiffTypeEnum.DELETED_ENUM).keySet());
					ctx.getPerfLog().end("Calculating Deleted Items");
					
					MultiTypeList ids3;
					// With a selection, the deleted ids are limited to items the selection matched
					// in the old catalog; without one, every deleted id is kept.
					if ( Checks.isSelectionIdValid(m_syn.getGenSyn().getSelectionId()) )
					{
							ctx.getPerfLog().begin("Fetching ItemSet for Selection at Older Version");
							ISelection selection = ctx.getCatalogMgr().getSelection(ctx, oldCatalog, m_syn.getGenSyn().getSelectionId() );
							IItemSet catalog2Items = ctx.getCatalogMgr().getItemSet(selection, true);
							ctx.getPerfLog().end("Fetching ItemSet for Selection at Older Version");
							ctx.getPerfLog().begin("Intersecting Selection At Older Version With Deleted Items");
							MultiTypeList ids2 = new MultiTypeList();
							int [] allPossibleItemIds2 = catalog2Items.getIdSource().getIds();
							for (int i = 0; i < allPossibleItemIds2.length; ++i)  ids2.addInt(allPossibleItemIds2[i]);
							ids2.retainAll(oldCatalogSelectedItemIds);
							ids3 = ids2;
							ctx.getPerfLog().end("Intersecting Ctg/Selection At Older Version With Deleted Items");
					}
					else 
					{
						ids3 = oldCatalogSelectedItemIds;
					}
					ctx.getPerfLog().begin("Fetching the ItemSet for Items at Older Version");
					deletedItemSet = ctx.getCatalogMgr().getItemSet(oldCatalog, ids3.toArrayInt(), true);
					ctx.getPerfLog().end("Fetching the ItemSet for Items at Older Version");
					ctx.getPerfLog().end("Doing additional processing for deleted");
				}

				ctx.getPerfLog().end("Doing additional processing for differences");
			}
			// The current items always come first; the deleted items, when present, come second.
			if (deletedItemSet == null) itemSets = new IItemSet[] { itemSet };
			else itemSets = new IItemSet[] { itemSet, deletedItemSet } ;
			ICatalogGenerator gen = ctx.getCatalogMgr().getCatalogGenerator(catalog, ctree, itemSets, spec, specMap,
				m_syn.getGenSyn().getScriptPath(), m_syn.getGenSyn().getParamsDocPath(), m_syn.getGenSyn().getCharsetName(),
				oldCatalogVer, newCatalogVer, specialColumns);
	
			ctx.getPerfLog().end(beforeGenKey);
			// Publishing the generator here lets getProgress and getPercentCompleted follow the
			// long generate call.
			m_progress = gen;

			gen.setSyndicationName(synName);
			
			// docs may be null; the approval branch, the outbound branch and
			// constructOutcomeString each check for that.
			IDoc [] docs = gen.generate();
			
			String afterGenKey = "DbToMkt::execute-after-calling-CatalogGenerator::generate";
			ctx.getPerfLog().begin(afterGenKey);
	
			// remember the exported version as the base for the next difference export
			if (synType.num == 2
				|| synType.num == 5
				)
			{
				GenCtgSynSyndication gendb = m_syn.getGenSyn();
				gendb.setVersionId2(newCatalogVer.getId());
				GenCtgSynSyndicationTable.updVersionId2ById(ctx, gendb);
			}
			
			// The generator decides whether the approval step is skipped; this flag and a valid
			// request id choose between the two branches below.
			boolean bypassApprovalWorkflow = gen.getBypassApprovalWorkflow();
			// Must run before the file entry is filled in, because it sets m_sReturnValue, which
			// is stored as the entry's summary.
			recordEvent(ctx, m_syn.getGenSyn().getName(), catalog.getName(), spec.getName(), gen.getStats(), gen.getDirPath(), docs, bypassApprovalWorkflow, itemSet.getSize() );
	
			HashMap map = new HashMap();
			map.put(FileEnum.ATTR_TYPE_ENUM.db, FileEnum.TYPE_GENERATED_CATALOG_ENUM.db);
			// The entry is created with only its type, and then updated with the remaining
			// attributes under the id that comes back.
			int fileId = FileEntry.create(ctx, map);
	
			map.put(FileEnum.ATTR_MKTPLACE_ID_ENUM.db, spec.getCompanyId() + "");
			map.put(FileEnum.ATTR_MKTPLACE_SPEC_NAME_ENUM.db, spec.getName());
			map.put(FileEnum.ATTR_SYNDICATION_TYPE_ENUM.db, synType.db);
			map.put("Files", Tools.getDocURL(ctx, gen.getDirPath()));
			map.put(FileEnum.ATTR_SUMMARY_ENUM.db, m_sReturnValue);
			map.put(FileEnum.ATTR_SCRIPT_PATH_ENUM.db, m_syn.getGenSyn().getScriptPath()) ;
	
			FileEntry.update(ctx, fileId, map);
	
			// Approval path: the version id, the distribution targets and every document path are
			// stored in the request's parameters, where sendCompletionMessages later reads them.
			// The documents are limited to the approver and are not sent outbound here.
			if ( Checks.isRequestIdValid(m_syn.getGenSyn().getRequestId()) && !bypassApprovalWorkflow)
			{
				GenAppReqRequest req = GenAppReqRequestTable.getById(ctx, m_syn.getGenSyn().getRequestId(), ctx.getCompanyId());				
				IAttributes attrs = new Attributes();
				
				attrs.addToValues("ver_id", Integer.toString(newCatalogVer.getId()));
				attrs.addToValues("distribution_group_ids", m_syn.getGenSyn().getDistributionGroups());
				attrs.addToValues("distribution_ids", m_syn.getGenSyn().getDistributions());
				attrs.addToValues("catalog_name", catalog.getName());
				attrs.addToValues("spec_name", spec.getName());				
				attrs.addToValues("user_id", Integer.toString(ctx.getSecurityContext().getUserId()));
				
				if (docs != null)
				{
					for (int i = 0; i < docs.length; ++i)
					{
					    attrs.addToValues("docpath", docs[i].getPath());
					    docs[i].setAttribute(DocAttrsEnum.DOCUMENT_PERMISSION_ENUM, Integer.toString(req.getApproverId()));
					}
				}
				// Replaces the request's parameters completely with the values gathered above.
				req.setParams(attrs.flatten());
				
				req.setRequestDate(new Date());
				req.setRequesterId(ctx.getSecurityContext().getUserId());
				req.setCmpId(ctx.getCompanyId());
				req.setStatus(RequestStatusEnum.PENDING_ENUM.db);//Approval pending
				req.setRequestTxt("The generation of a catalog export has been completed and is <b>pending approval</b>. <br>" + m_completeOutcomeString);
				GenAppReqRequestTable.updateInfo(ctx, req);
				// Committing here also keeps the versions created before the transaction began, as
				// the earlier comment notes.
				ctx.getDBContext().commit();
	
				Enqueue.enQueueApprovalRequest(ctx, "The generation of a catalog export has been completed and is <b>pending approval</b> by " + UtilBean.displayUser(ctx, req.getApproverId()) + ". <br>", ctx.getCompanyId()+"", req.getApproverId()+"" );
				
			}
			else
			{
				// Commits before sending anything outbound, so the documents are queued only once
				// the export's writes are stored.
				ctx.getDBContext().commit();
				if (docs != null) 
				{
					QueueMgr.handleOutBound(ctx, docs, 
						m_syn.getGenSyn().getDistributions(), m_syn.getGenSyn().getDistributionGroups(), m_syn.getGenSyn().getName() + " export generated files for catalog : " + catalog.getName() + " for " + SpecTypeEnum.MKT_SPEC_ENUM.toString(ctx) +  " : " + spec.getName() + ".");
				}
			}
	
			ctx.getPerfLog().end(afterGenKey);
			return true;
		}
		catch(AustinException e)
		{
			// The rollback comes before resetAppRequestStatus, whose own commit then stores only
			// the request's reset state.
			ctx.getDBContext().rollback();
			logger.error(e);

			if (m_syn != null)
				resetAppRequestStatus(ctx, m_syn.getGenSyn().getRequestId());
			
			Enqueue.enQueueExportFailed( ctx,  "Error in completing the export: " + synName + " for catalog: " + catalogName,  ctx.getCompanyId() + "", catalogName, synName );
			
			m_sReturnValue = "There was an error in running this export";
			return false;
		}
		finally 
		{
			// Runs on every exit path, including the early returns for an invalid catalog and for
			// missing access.
			ctx.getDBContext().cleanUp();
		}
	}

	/**
	 * Puts a request back to NEW status with empty parameters and an error text, and commits at
	 * once; it does nothing when the request is not found.
	 */
	public static void resetAppRequestStatus(AustinContext ctx, int requestId) throws AustinException
	{
		GenAppReqRequest req = GenAppReqRequestTable.getById(ctx, requestId, ctx.getCompanyId());
		if (req != null)
		{
			Attributes attrs = new Attributes();
			req.setParams(attrs.flatten());
			req.setRequestDate(new Date());
			req.setStatus(RequestStatusEnum.NEW_ENUM.db);
			req.setRequestTxt("The generation of a catalog export could not be completed due to an error.");
			GenAppReqRequestTable.updateInfo(ctx, req);
			ctx.getDBContext().commit();
		}
	}
	/**
	 * Reads the parameters that execute stored on an approval request. For each stored document
	 * path it clears the document's permission attribute and sends it to the stored distributions
	 * and groups, then renames each stored version to "Verified Syndication". It does not commit.
	 */
	public static void sendCompletionMessages(AustinContext ctx, GenAppReqRequest req) throws AustinException
	{
		IAttributes attrs = Attributes.unflatten(req.getParams());
		ArrayList al = attrs.getValues("docpath");
		
		int size = (al == null ? 0 : al.size());

		for (int i = 0; i < size; ++i)
		{
			String docPath = (String) al.get(i);
			IDoc [] docs = new IDoc[1];
			docs[0] = ctx.getDocStoreMgr().get(docPath);
			docs[0].setAttribute(DocAttrsEnum.DOCUMENT_PERMISSION_ENUM, null);
			QueueMgr.handleOutBound(ctx, docs, 
				attrs.getValue("distribution_ids"), 
				attrs.getValue("distribution_group_ids"), null);
		}

		al = attrs.getValues("ver_id");
		size = (al == null ? 0 : al.size());

		for (int i = 0; i < size; ++i)
		{
			GenCtgVerVersion verVersion = new GenCtgVerVersion();
			// A ver_id that cannot be parsed falls back to the table's default id value.
			verVersion.setId(StringUtils.checkInt((String) al.get(i), GenCtgVerVersionTable.ID_DEFAULT_VALUE));
			verVersion.setName("Verified Syndication");
			GenCtgVerVersionTable.updById(ctx, verVersion);
		}
	}

	/**
	 * Sets both outcome fields and queues the export event with the item count. On the approval
	 * path, callers get a link to the request detail page instead of the full outcome.
	 */
	protected void recordEvent(AustinContext ctx, String synName, String catName, String specName, ScriptStats stats, String dirPath, IDoc [] docs, boolean bypassApprovalWorkflow, int itemCount) throws AustinException
	{
		String docLink = Tools.getDocURL(ctx, dirPath);
		m_completeOutcomeString = constructOutcomeString(ctx, synName, catName, specName, stats, dirPath, docs) ;
		if (Checks.isRequestIdValid(m_syn.getGenSyn().getRequestId()) && !bypassApprovalWorkflow)
		{
			m_sReturnValue = "The Export of the catalog <b>"
				+ catName 
				+ "</b> for <b>"
				+ specName
				+ "</b> has been completed and is in the <a href='"
				+ Tools.getURL(ctx, ResourceList.PAGE_OBJ_REQUEST_DETAIL)
				+ "?doit=get_by_id&request_id=" 
				+ m_syn.getGenSyn().getRequestId() 
				+ "'>approval workflow</a>.";
		}
		else
		{
			m_sReturnValue = m_completeOutcomeString ;
		}
		Enqueue.enQueueDbToMkt(ctx, (m_sReturnValue), m_syn.getGenSyn().getSyndicationId() + "", ctx.getCompanyId() + "", catName, itemCount + "");
	}
	
	/**
	 * Builds HTML that links the output folder and each generated document by file name, then adds
	 * the generator's warnings and errors and closes the list. When docs is null, an error line
	 * takes the place of the links.
	 */
	protected String constructOutcomeString(AustinContext ctx, String synName, String catName, String specName, ScriptStats stats, String dirPath, IDoc [] docs)
        throws AustinException {
		String docLink = ctx.getPageURL(ResourceList.PAGE_OBJ_ADM_VIEW_DOCUMENT) + "?docstore_selected_path=";
		StringBuffer stringBufferToBuild = new StringBuffer();
		
		if ( docs != null )
		{
			stringBufferToBuild.append(ctx.getMessage(ResourceList.SYNDICATION_INFO_OUTCOME_STATEMENT, new String[] {synName, ctx.getPageURL(ResourceList.PAGE_OBJ_ADM_BROWSE_DOCSTORE) + "?docstore_selected_path=" + URLEncoder.encode(dirPath)}));
			
			stringBufferToBuild.append("<ul>");
			for (int i = 0; i < docs.length; ++i)
			{
				String docURL = Tools.getDocURL(ctx, docs[i].getPath());
				stringBufferToBuild.append("<li><a href='" + docURL + "' target=_new>");
				stringBufferToBuild.append(StringUtils.getNameFromPath(docs[i].getPath()));
				stringBufferToBuild.append("</a>");
			}
		}
		else
		{
			stringBufferToBuild.append("There was an error in running this export");
			stringBufferToBuild.append("<ul>");
		}
		
		return stringBufferToBuild.toString() + stats.getWarningMsg(ctx, dirPath) + stats.getErrorMsg(ctx, dirPath) + "</ul>";
	}

	/**
	 * Command-line driver. It validates the user against the company, resolves the syndication by
	 * name when one is given, and runs execute inside the transaction opened here.
	 */
	public static void main(String [] args)
	{
		
		// printUsage exits the process, so code past this point always has at least one argument.
		if (args.length < 1 || "--help".equals(args[0]))
    	{
			printUsage(0);
		}
        
		HashMap params = TestUtils.parseInputParameters(args);		
		AustinContext ctx  = new AustinContext();
		ctx.getDBContext().useTransaction();
		
		try
		{
			String username     = (String) params.get("username");
			String passwd       = (String) params.get("password");
			String cmpCode      = (String) params.get("company_code");
			String synId        = (String) params.get("syndication_id") ;
			String synName      = (String) params.get("syndication_name");
	    	
			if(username == null || passwd == null || cmpCode == null || (synId == null && synName == null))
			{		
				printUsage(0);
			}
		
			// Failed validation throws a plain Exception only to reach the catch block, which
			// prints the stack trace.
			if (!ctx.getSecurityContext().validate(username, passwd, cmpCode))
			{
                System.out.println("Invalid user provided ["+username+" @ "+cmpCode+"]");
                throw new Exception();
            }
            // A syndication name takes precedence over an id and is looked up under the user's
            // effective company.
            if (synName != null)
            {
            	synId = GenCtgSynSyndicationTable.getByName (ctx, ctx.getSecurityContext().getEffCmpId(), synName).getSyndicationId() + "";
            }

            System.out.println("Running as ["+username+" @ "+cmpCode+"]");
            DbToMkt mktplace = new DbToMkt();
            HashMap parameters = new HashMap();
            parameters.put("syn_id", synId);
            mktplace.execute(ctx, parameters);
        }
        catch (Exception anyE)
		{
			anyE.printStackTrace();
        }
        finally
        {
            ctx.getDBContext().cleanUp();
        }
        try
        {
            // Every run, whether it succeeds or fails, waits 30 seconds and then exits with status
            // 1.
            Thread.sleep(30000L);
        }
        catch (InterruptedException e) {}
        System.exit(1);
    }

    /**
     * Never returns, because it always ends the process with retCode.
     */
    public static void printUsage(int retCode)
    {
		System.out.println("Usage:\n"
            + "-username=xxx -password=yyy -company_code=zzz\n" 
            + "-syndication_id=aaa\n"
            + "--help");        
        System.exit(retCode);
    }

    /**
     * Clears all four run fields; the constructor is the only caller.
     */
    private final void reset()
    {
    	m_completeOutcomeString = null ;
        m_sReturnValue          = null ;
        m_progress              = null ;
        m_syn                   = null ;
    }	    
    public DbToMkt() { reset(); }
}
