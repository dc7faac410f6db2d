/*
 * Models one import feed of a company, backed by a row of the feed table. Static queries list the
 * feeds a user may see, and getById or getByName rebuild a Feed from its row. insert and
 * deleteById create and remove that row together with its jobs and fetched-file records. A Feed
 * holds the row's values, a loaded data source bean, and the fetch and load Job objects, which
 * saveFetchJobInfo and saveLoadJobInfo create and keep in fjob and ljob. insert calls those two
 * methods before writing the row so the new job ids can be stored in it.
 */
package welvelix.common;

import austin.austinBeans.DataSourceBean;
import austin.context.AustinContext;
import austin.db.Query;
import austin.enum_.gen.DataSourceEnum;
import austin.enum_.gen.DataSourceTypeEnum;
import austin.enum_.gen.ExecutableEnum;
import austin.enum_.gen.ExtraAttribsEnum;
import austin.enum_.gen.FeedTypeEnum;
import austin.enum_.gen.SpecMapType;
import austin.error.AustinException;
import austin.event.Enqueue;
import austin.gendb.GenCtgFeeFeed;
import austin.gendb.GenCtgFeeFeedTable;
import austin.gendb.GenCtgFtfFetchedFiles;
import austin.gendb.GenCtgFtfFetchedFilesTable;
import austin.gendb.GenCtgObmObjectMapTable;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.security.ObjectActionInfo;
import austin.util.DelimitedStringTools;
import austin.util.StringUtils;
import austin.util.common.Attributes;
import austin.util.interfaces.IAttributes;

import java.util.ArrayList;
import java.util.HashMap;

import selnovel.common.FetchDocStore;

import cyvalor.interfaces.IMutableSpec;

import ralsanix.common.Job;

public class Feed {
	/** Version tracking variables. */
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/examplefix/src/java/welvelix/common/Feed.java#9 $"; //$NON-NLS-1$
	private static final String cvsTagName = "$Name:  $"; //$NON-NLS-1$

	/** logger */
	private static Logger logger = Logger.getLogger(Feed.class.getName());

	// ------------------------------------------------------------------------
	/** FEED properties */
	int feed_id;
	String feed_name;
	String feed_type;
	String feed_semantics;
	/**
	 * Data source loaded by id in the constructor; getById and getByName then replace it through
	 * setDataSource. saveFetchJobInfo reads its source type and connection values, and insert
	 * reads its sourceId.
	 */
	DataSourceBean dsource;
	int file_spec_id;
	String doc_store_path;
	int ctg_id;
	int spec_map_id;
	int ctr_id;
	/**
	 * Creator of the jobs built by the save methods; the static loaders fill it from the current
	 * security context's user, not from the stored row.
	 */
	int user_id;
	/**
	 * Null until saveFetchJobInfo builds a job; it stays null for source types other than doc
	 * store and pull FTP.
	 */
	public Job fjob;
	/**
	 * Null until saveLoadJobInfo runs, which always builds a load job.
	 */
	public Job ljob;
	String script_path;
	int request_id;
	String sCharsetName;
	/**
	 * Extra attributes held in memory; the feed row stores them flattened to a string, and loaders
	 * rebuild them with Attributes.unflatten.
	 */
	IAttributes m_extraAttribs;
	int object_group_id;
	/**
	 * Set only when the constructor receives a non-empty workflow step path, which is also written
	 * into m_extraAttribs.
	 */
	String m_sWflStepPath;

	/**
	 * @throws austin.error.AustinException
	 */
	public static String[][] getFeedsAccessible(AustinContext context, int companyId, String objectGroupIds, boolean isOverrideObjectAccess) throws AustinException {

		// Feeds of the company whose catalog is a lookup table; both variants below union this in,
		// so such feeds are returned whatever their object group.
		String subQuery = new StringBuffer()
			.append("\nSELECT DISTINCT") //$NON-NLS-1$
			.append("\n       fee_company_id,")//$NON-NLS-1$
			.append("\n       fee_feed_id,")//$NON-NLS-1$
			.append("\n       fee_name,")//$NON-NLS-1$
			.append("\n       fee_feed_type,")//$NON-NLS-1$
			.append("\n       fee_feed_semantics,")//$NON-NLS-1$
			.append("\n       fee_data_source_id,")//$NON-NLS-1$
			.append("\n       fee_file_spec_id,")//$NON-NLS-1$
			.append("\n       fee_script_path,")//$NON-NLS-1$
			.append("\n       fee_ctg_id,")//$NON-NLS-1$
			.append("\n       fee_spec_map_id,")//$NON-NLS-1$
			.append("\n       fee_ctr_id,")//$NON-NLS-1$
			.append("\n       fee_doc_store_path,")//$NON-NLS-1$
			.append("\n       fee_fetch_job_id,")//$NON-NLS-1$
			.append("\n       fee_load_job_id,")//$NON-NLS-1$
			.append("\n       fee_request_id,")//$NON-NLS-1$
			.append("\n       fee_charset_name,")//$NON-NLS-1$
			.append("\n       fee_extra_attribs,")//$NON-NLS-1$
			.append("\n       fee_object_group_id")//$NON-NLS-1$
			.append("\n  FROM tctg_fee_feed,")//$NON-NLS-1$
			.append("\n       tctg_ctg_catalog")//$NON-NLS-1$
			.append("\n WHERE fee_company_id = ").append(companyId)//$NON-NLS-1$
			.append("\n   AND (\n       fee_ctg_id = ctg_id\n       AND ctg_type = 'LOOKUP_TABLE'\n       )")//$NON-NLS-1$
			.toString();
		
		// Feeds in the given object groups, plus the lookup-table feeds. objectGroupIds is placed
		// as-is between the IN parentheses, so it must already be a comma-separated list of ids.
		String restrictedQuery = new StringBuffer()
			.append("SELECT DISTINCT") //$NON-NLS-1$
			.append("\n       fee_company_id,")//$NON-NLS-1$
			.append("\n       fee_feed_id,")//$NON-NLS-1$
			.append("\n       fee_name,")//$NON-NLS-1$
			.append("\n       fee_feed_type,")//$NON-NLS-1$
			.append("\n       fee_feed_semantics,")//$NON-NLS-1$
			.append("\n       fee_data_source_id,")//$NON-NLS-1$
			.append("\n       fee_file_spec_id,")//$NON-NLS-1$
			.append("\n       fee_script_path,")//$NON-NLS-1$
			.append("\n       fee_ctg_id,")//$NON-NLS-1$
			.append("\n       fee_spec_map_id,")//$NON-NLS-1$
			.append("\n       fee_ctr_id,")//$NON-NLS-1$
			.append("\n       fee_doc_store_path,")//$NON-NLS-1$
			.append("\n       fee_fetch_job_id,")//$NON-NLS-1$
			.append("\n       fee_load_job_id,")//$NON-NLS-1$
			.append("\n       fee_request_id,")//$NON-NLS-1$
			.append("\n       fee_charset_name,")//$NON-NLS-1$
			.append("\n       fee_extra_attribs,")//$NON-NLS-1$
			.append("\n       fee_object_group_id")//$NON-NLS-1$
			.append("\n  FROM tctg_fee_feed")//$NON-NLS-1$
			.append("\n WHERE fee_company_id = ").append(companyId)//$NON-NLS-1$ 
			.append("\n   AND fee_object_group_id in (").append(objectGroupIds).append(")")//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			.append("\nUNION").append(subQuery)//$NON-NLS-1$
			.toString();

		// Every feed of the company; the union with the lookup-table subset adds no new rows, and
		// UNION drops the duplicates.
		String nonRestrictedQuery = new StringBuffer()
			.append("\nSELECT DISTINCT") //$NON-NLS-1$
			.append("\n       fee_company_id,")//$NON-NLS-1$
			.append("\n       fee_feed_id,")//$NON-NLS-1$
			.append("\n       fee_name,")//$NON-NLS-1$
			.append("\n       fee_feed_type,")//$NON-NLS-1$
			.append("\n       fee_feed_semantics,")//$NON-NLS-1$
			.append("\n       fee_data_source_id,")//$NON-NLS-1$
			.append("\n       fee_file_spec_id,")//$NON-NLS-1$
			.append("\n       fee_script_path,")//$NON-NLS-1$
			.append("\n       fee_ctg_id,")//$NON-NLS-1$
			.append("\n       fee_spec_map_id,")//$NON-NLS-1$
			.append("\n       fee_ctr_id,")//$NON-NLS-1$
			.append("\n       fee_doc_store_path,")//$NON-NLS-1$
			.append("\n       fee_fetch_job_id,")//$NON-NLS-1$
			.append("\n       fee_load_job_id,")//$NON-NLS-1$
			.append("\n       fee_request_id,")//$NON-NLS-1$
			.append("\n       fee_charset_name,")//$NON-NLS-1$
			.append("\n       fee_extra_attribs,")//$NON-NLS-1$
			.append("\n       fee_object_group_id")//$NON-NLS-1$
			.append("\n  FROM tctg_fee_feed")//$NON-NLS-1$
			.append("\n WHERE fee_company_id = ").append(companyId)//$NON-NLS-1$
			.append("\nUNION").append(subQuery)//$NON-NLS-1$
			.toString();

		// With override set, object-group filtering is skipped. Each result row holds the 19
		// selected columns, in the order of the select list.
		String query = (isOverrideObjectAccess) ? nonRestrictedQuery : restrictedQuery;
		logger.debug(new StringBuffer("Executing query for getFeedsAccessible: ").append(query).toString()); //$NON-NLS-1$
		return context.getDBContext().executeQuery(query);
	}

	// ------------------------------------------------------------------------
	/**
	 * @throws austin.error.AustinException
	 */
	public static String[][] getFeedsAccessibleCtgId(AustinContext context, int companyId, int ctgId, String objectGroupIds, boolean isOverrideObjectAccess) throws AustinException {

		// Same as the lookup-table subquery of getFeedsAccessible, but also limited to feeds of
		// catalog ctgId. It returns rows only when ctgId is itself a lookup-table catalog.
		String subQuery = new StringBuffer()
			.append("\nSELECT DISTINCT") //$NON-NLS-1$
			.append("\n       fee_company_id,")//$NON-NLS-1$
			.append("\n       fee_feed_id,")//$NON-NLS-1$
			.append("\n       fee_name,")//$NON-NLS-1$
			.append("\n       fee_feed_type,")//$NON-NLS-1$
			.append("\n       fee_feed_semantics,")//$NON-NLS-1$
			.append("\n       fee_data_source_id,")//$NON-NLS-1$
			.append("\n       fee_file_spec_id,")//$NON-NLS-1$
			.append("\n       fee_script_path,")//$NON-NLS-1$
			.append("\n       fee_ctg_id,")//$NON-NLS-1$
			.append("\n       fee_spec_map_id,")//$NON-NLS-1$
			.append("\n       fee_ctr_id,")//$NON-NLS-1$
			.append("\n       fee_doc_store_path,")//$NON-NLS-1$
			.append("\n       fee_fetch_job_id,")//$NON-NLS-1$
			.append("\n       fee_load_job_id,")//$NON-NLS-1$
			.append("\n       fee_request_id,")//$NON-NLS-1$
			.append("\n       fee_charset_name,")//$NON-NLS-1$
			.append("\n       fee_extra_attribs,")//$NON-NLS-1$
			.append("\n       fee_object_group_id")//$NON-NLS-1$
			.append("\n  FROM tctg_fee_feed,")//$NON-NLS-1$
			.append("\n       tctg_ctg_catalog")//$NON-NLS-1$
			.append("\n WHERE fee_company_id = ").append(companyId).append("\n   AND fee_ctg_id = ").append(ctgId)//$NON-NLS-1$ //$NON-NLS-2$
			.append("\n   AND (\n       fee_ctg_id = ctg_id\n       AND ctg_type = 'LOOKUP_TABLE'\n       )")//$NON-NLS-1$
			.toString();
		
		// Feeds of catalog ctgId in the given object groups, plus that catalog's feeds when it is
		// a lookup table. objectGroupIds must already be a comma-separated id list.
		String restrictedQuery = new StringBuffer()
			.append("\nSELECT DISTINCT") //$NON-NLS-1$
			.append("\n       fee_company_id,")//$NON-NLS-1$
			.append("\n       fee_feed_id,")//$NON-NLS-1$
			.append("\n       fee_name,")//$NON-NLS-1$
			.append("\n       fee_feed_type,")//$NON-NLS-1$
			.append("\n       fee_feed_semantics,")//$NON-NLS-1$
			.append("\n       fee_data_source_id,")//$NON-NLS-1$
			.append("\n       fee_file_spec_id,")//$NON-NLS-1$
			.append("\n       fee_script_path,")//$NON-NLS-1$
			.append("\n       fee_ctg_id,")//$NON-NLS-1$
			.append("\n       fee_spec_map_id,")//$NON-NLS-1$
			.append("\n       fee_ctr_id,")//$NON-NLS-1$
			.append("\n       fee_doc_store_path,")//$NON-NLS-1$
			.append("\n       fee_fetch_job_id,")//$NON-NLS-1$
			.append("\n       fee_load_job_id,")//$NON-NLS-1$
			.append("\n       fee_request_id,")//$NON-NLS-1$
			.append("\n       fee_charset_name,")//$NON-NLS-1$
			.append("\n       fee_extra_attribs,")//$NON-NLS-1$
			.append("\n       fee_object_group_id")//$NON-NLS-1$
			.append("\n  FROM tctg_fee_feed")//$NON-NLS-1$
			.append("\n WHERE fee_company_id = ").append(companyId)//$NON-NLS-1$ 
			.append("\n   AND fee_ctg_id = ").append(ctgId)//$NON-NLS-1$
			.append("\n   AND fee_object_group_id in (").append(objectGroupIds).append(")")//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			.append("\n\nUNION").append(subQuery)//$NON-NLS-1$
			.toString();

		// All feeds of catalog ctgId for the company; the union with the lookup-table subset adds
		// no new rows.
		String nonRestrictedQuery = new StringBuffer()
			.append("\nSELECT DISTINCT") //$NON-NLS-1$
			.append("\n       fee_company_id,")//$NON-NLS-1$
			.append("\n       fee_feed_id,")//$NON-NLS-1$
			.append("\n       fee_name,")//$NON-NLS-1$
			.append("\n       fee_feed_type,")//$NON-NLS-1$
			.append("\n       fee_feed_semantics,")//$NON-NLS-1$
			.append("\n       fee_data_source_id,")//$NON-NLS-1$
			.append("\n       fee_file_spec_id,")//$NON-NLS-1$
			.append("\n       fee_script_path,")//$NON-NLS-1$
			.append("\n       fee_ctg_id,")//$NON-NLS-1$
			.append("\n       fee_spec_map_id,")//$NON-NLS-1$
			.append("\n       fee_ctr_id,")//$NON-NLS-1$
			.append("\n       fee_doc_store_path,")//$NON-NLS-1$
			.append("\n       fee_fetch_job_id,")//$NON-NLS-1$
			.append("\n       fee_load_job_id,")//$NON-NLS-1$
			.append("\n       fee_request_id,")//$NON-NLS-1$
			.append("\n       fee_charset_name,")//$NON-NLS-1$
			.append("\n       fee_extra_attribs,")//$NON-NLS-1$
			.append("\n       fee_object_group_id")//$NON-NLS-1$
			.append("\n  FROM tctg_fee_feed")//$NON-NLS-1$
			.append("\n WHERE fee_company_id = ").append(companyId)//$NON-NLS-1$ 
			.append("\n   AND fee_ctg_id = ").append(ctgId)//$NON-NLS-1$
			.append("\nUNION").append(subQuery)//$NON-NLS-1$
			.toString();

		String query = (isOverrideObjectAccess) ? nonRestrictedQuery : restrictedQuery;
		logger.debug(new StringBuffer("Executing query for getFeedsAccessibleCtgId: ").append(query).toString()); //$NON-NLS-1$
		return context.getDBContext().executeQuery(query);
	}

	// ------------------------------------------------------------------------
	/**
	 * @throws austin.error.AustinException
	 */
	public static String[][] getFeedsAccessibleCtrId(AustinContext context, int companyId, int ctrId, String objectGroupIds, boolean isOverrideObjectAccess) throws AustinException {
		// Unlike the other two listings, this one has no lookup-table union: category tree feeds
		// are filtered by object group alone.
		String restrictedQuery = new StringBuffer()
			.append("\nSELECT DISTINCT") //$NON-NLS-1$
			.append("\n       fee_company_id,")//$NON-NLS-1$
			.append("\n       fee_feed_id,")//$NON-NLS-1$
			.append("\n       fee_name,")//$NON-NLS-1$
			.append("\n       fee_feed_type,")//$NON-NLS-1$
			.append("\n       fee_feed_semantics,")//$NON-NLS-1$
			.append("\n       fee_data_source_id,")//$NON-NLS-1$
			.append("\n       fee_file_spec_id,")//$NON-NLS-1$
			.append("\n       fee_script_path,")//$NON-NLS-1$
			.append("\n       fee_ctg_id,")//$NON-NLS-1$
			.append("\n       fee_spec_map_id,")//$NON-NLS-1$
			.append("\n       fee_ctr_id,")//$NON-NLS-1$
			.append("\n       fee_doc_store_path,")//$NON-NLS-1$
			.append("\n       fee_fetch_job_id,")//$NON-NLS-1$
			.append("\n       fee_load_job_id,")//$NON-NLS-1$
			.append("\n       fee_request_id,")//$NON-NLS-1$
			.append("\n       fee_charset_name,")//$NON-NLS-1$
			.append("\n       fee_extra_attribs,")//$NON-NLS-1$
			.append("\n       fee_object_group_id")//$NON-NLS-1$
			.append("\n  FROM tctg_fee_feed")//$NON-NLS-1$
			.append("\n WHERE fee_company_id = ").append(companyId)//$NON-NLS-1$ 
			.append("\n   AND fee_ctr_id = ").append(ctrId)//$NON-NLS-1$
			.append("\n   AND fee_object_group_id in (").append(objectGroupIds).append(')')//$NON-NLS-1$
			.toString();

		// All feeds of the company attached to category tree ctrId.
		String nonRestrictedQuery = new StringBuffer()
			.append("\nSELECT DISTINCT") //$NON-NLS-1$
			.append("\n       fee_company_id,")//$NON-NLS-1$
			.append("\n       fee_feed_id,")//$NON-NLS-1$
			.append("\n       fee_name,")//$NON-NLS-1$
			.append("\n       fee_feed_type,")//$NON-NLS-1$
			.append("\n       fee_feed_semantics,")//$NON-NLS-1$
			.append("\n       fee_data_source_id,")//$NON-NLS-1$
			.append("\n       fee_file_spec_id,")//$NON-NLS-1$
			.append("\n       fee_script_path,")//$NON-NLS-1$
			.append("\n       fee_ctg_id,")//$NON-NLS-1$
			.append("\n       fee_spec_map_id,")//$NON-NLS-1$
			.append("\n       fee_ctr_id,")//$NON-NLS-1$
			.append("\n       fee_doc_store_path,")//$NON-NLS-1$
			.append("\n       fee_fetch_job_id,")//$NON-NLS-1$
			.append("\n       fee_load_job_id,")//$NON-NLS-1$
			.append("\n       fee_request_id,")//$NON-NLS-1$
			.append("\n       fee_charset_name,")//$NON-NLS-1$
			.append("\n       fee_extra_attribs,")//$NON-NLS-1$
			.append("\n       fee_object_group_id")//$NON-NLS-1$
			.append("\n  FROM tctg_fee_feed")//$NON-NLS-1$
			.append("\n WHERE fee_company_id = ").append(companyId)//$NON-NLS-1$ 
			.append("\n   AND fee_ctr_id = ").append(ctrId)//$NON-NLS-1$
			.toString();

		String query = (isOverrideObjectAccess) ? nonRestrictedQuery : restrictedQuery;
		logger.debug(new StringBuffer("Executing query for getFeedsAccessibleCtrId: ").append(query).toString()); //$NON-NLS-1$
		return context.getDBContext().executeQuery(query);
	}

	// ------------------------------------------------------------------------
	/**
	 * @throws austin.error.AustinException
	 */
	public static Feed getByName(AustinContext context, String name) throws AustinException {

		// The name lookup is scoped to the current company; when no feed has that name, null is
		// returned instead of an exception.
		GenCtgFeeFeed fee_feed = GenCtgFeeFeedTable.getByName(context, context.getCompanyId(), name);
		if (fee_feed == null)
			return null;

		// The data source is loaded under the effective company id, which can differ from the
		// company id used in the name lookup.
		DataSourceBean source = new DataSourceBean(context, context.getSecurityContext().getEffCmpId());
		source.getById(fee_feed.getDataSourceId());

		// The workflow step path is read out of the extra attributes and passed back to the
		// constructor, which writes it into the same attributes again when it is non-empty.
		IAttributes aExtraAttribs = Attributes.unflatten(fee_feed.getExtraAttribs());
		String sWflStepPath = aExtraAttribs.getValue(ExtraAttribsEnum.WORKFLOW_STEP_PATH_ENUM.db);
		
		Feed feed = new Feed(
			context, 
			fee_feed.getFeedId(), 
			fee_feed.getName(), 
			fee_feed.getFeedType(), 
			fee_feed.getFeedSemantics(), 
			fee_feed.getDataSourceId(), 
			fee_feed.getFileSpecId(), 
			fee_feed.getDocStorePath(), 
			fee_feed.getCtgId(), 
			fee_feed.getSpecMapId(), 
			fee_feed.getCtrId(), 
			context.getSecurityContext().getUserId(),
			fee_feed.getScriptPath(), 
			fee_feed.getRequestId(), 
			fee_feed.getCharsetName(), 
			aExtraAttribs, 
			fee_feed.getObjectGroupId(), sWflStepPath);
		// The constructor has already loaded a DataSourceBean for the same id; this replaces it
		// with the one loaded above.
		feed.setDataSource(source);

		return feed;
	}

	/**
	 * @throws austin.error.AustinException
	 */
	public static Feed getById(AustinContext context, int id) throws AustinException {
		// Looks the feed up by id alone; getByName, by contrast, scopes its lookup to the company.
		GenCtgFeeFeed fee_feed = GenCtgFeeFeedTable.getById(context, id);

		// Same rebuilding steps as getByName: load the data source, unflatten the extra
		// attributes, and pass the workflow step path on to the constructor.
		DataSourceBean source = new DataSourceBean(context, context.getSecurityContext().getEffCmpId());
		source.getById(fee_feed.getDataSourceId());

		IAttributes aExtraAttribs = Attributes.unflatten(fee_feed.getExtraAttribs());
		String sWflStepPath = aExtraAttribs.getValue(ExtraAttribsEnum.WORKFLOW_STEP_PATH_ENUM.db);
		
		Feed feed = new Feed(
			context, 
			fee_feed.getFeedId(), 
			fee_feed.getName(), 
			fee_feed.getFeedType(), 
			fee_feed.getFeedSemantics(), 
			fee_feed.getDataSourceId(), 
			fee_feed.getFileSpecId(), 
			fee_feed.getDocStorePath(), 
			fee_feed.getCtgId(), 
			fee_feed.getSpecMapId(), 
			fee_feed.getCtrId(), 
			context.getSecurityContext().getUserId(),
			fee_feed.getScriptPath(), 
			fee_feed.getRequestId(), 
			fee_feed.getCharsetName(), 
			aExtraAttribs, 
			fee_feed.getObjectGroupId(), 
			sWflStepPath);

		feed.setDataSource(source);
		return feed;
	}

	/**
	 * Replaces the bean that the constructor loaded; insert and saveFetchJobInfo read whatever
	 * bean is set here.
	 */
	public void setDataSource(DataSourceBean s) {
		dsource = s;
	}

	/**
	 * @throws austin.error.AustinException
	 */
	public void insert(AustinContext context) throws AustinException {
		//Check for Duplicated Feeds Names
		GenCtgFeeFeed feed = GenCtgFeeFeedTable.getByName(context, context.getCompanyId(), feed_name);
		// Names must be unique within the current company; a second insert with the same name
		// fails here, before any job is created.
		if (feed != null)
			throw new AustinException("Feed with given name already exists."); //$NON-NLS-1$

		feed = new GenCtgFeeFeed();

		// The jobs are created and written before the feed row, so their ids exist by the time
		// they are copied into it. A source type other than doc store or pull FTP leaves fjob
		// null, and the fetch job id is then not set.
		saveFetchJobInfo(context);// sets fjob

		if (fjob != null)
			feed.setFetchJobId(fjob.getJobId());

		// Always creates a load job, so the load job id is always set; saveLoadJobInfo calls
		// equals on the feed type, which therefore must be non-null.
		saveLoadJobInfo(context);

		if (ljob != null)
			feed.setLoadJobId(ljob.getJobId());

		// The feed id is whatever value was passed to the constructor; nothing here assigns a new
		// one.
		feed.setFeedId(feed_id);
		feed.setCompanyId(context.getSecurityContext().getEffCmpId());
		feed.setName(feed_name);
		feed.setFeedType(feed_type);
		feed.setFeedSemantics(feed_semantics);
		feed.setDataSourceId(dsource.sourceId);
		feed.setFileSpecId(file_spec_id);
		feed.setScriptPath(script_path);
		feed.setDocStorePath(doc_store_path);
		feed.setCtgId(ctg_id);
		feed.setSpecMapId(spec_map_id);
		feed.setCtrId(ctr_id);
		feed.setRequestId(request_id);
		feed.setCharsetName(sCharsetName);
		// Null attributes are stored as null; otherwise they are flattened into the string form
		// that loaders read back with Attributes.unflatten.
		feed.setExtraAttribs(m_extraAttribs == null
			? null
			: m_extraAttribs.flatten());
		feed.setObjectGroupId(object_group_id);

		// The feed-added event is queued only after the row is written, so a failed insert sends
		// no event.
		GenCtgFeeFeedTable.insertAll(context, feed);

		//		Enqueue the feed added event message
		Enqueue.enQueueFeedAdded(context,
			context.getMessage(ResourceList.DISTRIBUTION_INFO_FEED_ADDED, new Object[] { feed.getName() }),
			feed.getName());
		System.out.println("feed " + feed.getName() + " inserted."); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @permission Delete
	 * @permission.objectGroup Import
	 */
	public static void deleteById(AustinContext context, int feed_id) throws AustinException {

		// Deleting needs the import delete right on the feed's object group; without it, a
		// localized not-authorized error is thrown before anything is removed.
		int right_needed = ObjectActionInfo.Import__delete;

		GenCtgFeeFeed feed = GenCtgFeeFeedTable.getById(context, feed_id);
		if (!context.getSecurityContext().hasAccess(right_needed, feed.getObjectGroupId()))
			throw new AustinException(context.getMessage(ResourceList.FEEDS_ERROR_NOT_AUTHORIZED_TO_DELETE, null));

		// need to delete jobs
		try {
			// The load job is removed before the fetch job. Any exception from either call is only
			// logged at debug level, and deletion of the feed goes on.
			Job.delById(context, feed.getLoadJobId());
			Job.delById(context, feed.getFetchJobId());
		} catch (Exception e) {
			logger.debug(new StringBuffer("Unable to delete job for the feed:[").append(feed.getName()).append(']').toString(), e); //$NON-NLS-1$
		}

		// get referenced feed
		GenCtgFeeFeed fee_feed = GenCtgFeeFeedTable.getById(context, feed_id);
		// The row is read again to get the file spec id; a null spec skips the cleanup below.
		IMutableSpec filespec = context.getCatalogMgr().getMutableSpecById(fee_feed.getFileSpecId());

		//		The file spec may have been generated during this feed... if so, delete it			
		if (filespec != null && filespec.getName().endsWith(" (generated during feed)")) { //$NON-NLS-1$
			//			Drop the spec map and delete the file spec
			GenCtgObmObjectMapTable.delBySrcType(context, context.getCompanyId(), filespec.getId(), SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM.db);
			filespec.toDB(1);
		}

		// The feed row and all of its fetched-file records are removed, and the feed-deleted event
		// is queued last.
		GenCtgFeeFeedTable.delById(context, feed_id);
		GenCtgFtfFetchedFilesTable.delByFeedId(context, context.getCompanyId(), feed_id);

		//		Enqueue the feed deleted event message
		Enqueue.enQueueFeedDeleted(context,
			context.getMessage(ResourceList.DISTRIBUTION_INFO_FEED_DELETED, new Object[] { feed.getName() }),
			feed.getName());
	}

	public int saveFetchJobInfo(AustinContext aContext) throws AustinException {
		String descrip = ""; //$NON-NLS-1$

		// save fetch job
		String source_type = ""; //$NON-NLS-1$
		// With no data source set, the type stays empty and no fetch job is built; a bean that
		// returns null for the source type instead causes the exception below.
		if (dsource != null)
			source_type = dsource.get(DataSourceEnum.SOURCE_TYPE_ENUM.db);

		if (source_type == null)
			throw new AustinException(aContext.getMessage(ResourceList.DISTRIBUTION_ERROR_MISSING_SOURCE_TYPE, null));

		ExecutableEnum execEnum = null;

		IAttributes m_attribs = new Attributes();

		// Doc store sources yield a doc store fetch job. Its description names the source path,
		// the destination path derived from that path and the feed name, and the feed.
		if (source_type.equals(DataSourceTypeEnum.DOC_STORE_ENUM.db)) {
			// fetching from a doc store
			String path = dsource.get(DataSourceEnum.DOC_STORE_PATH_ENUM.db);
			String dstPath = FetchDocStore.getDocStoreDstPath(path, getName());
			execEnum = ExecutableEnum.FETCHDOCSTORE_ENUM;
			m_attribs.addToValues("feed_id", feed_id); //$NON-NLS-1$
			descrip = aContext.getMessage(ResourceList.DISTRIBUTION_INFO_DOCSTORE_FETCH_SUMMARY, new Object[] { path, dstPath, feed_name });
		} else if (source_type.equals(DataSourceTypeEnum.PULL_FTP_ENUM.db)) {
			// fetching from an FTP site
			String file = dsource.get(DataSourceEnum.FILENAME_ENUM.db);
			execEnum = ExecutableEnum.FETCHFTPFILE_ENUM;
			m_attribs.addToValues("feed_id", feed_id); //$NON-NLS-1$
			descrip = aContext.getMessage(ResourceList.DISTRIBUTION_INFO_FTP_FETCH_SUMMARY,
				new Object[] { dsource.get(DataSourceEnum.SERVER_ADDRESS_ENUM.db),
				StringUtils.checkString(dsource.get(DataSourceEnum.DIRECTORY_ENUM.db), ""), file, feed_name });
		}

		// Both job kinds carry only the feed id as an attribute. The job is written to the
		// database at once, and its new id is returned.
		if (execEnum != null) {
			fjob = new Job(aContext, execEnum, descrip, user_id, aContext.getSecurityContext().getEffCmpId(), m_attribs, 'R');
			fjob.insertToDb();
			return fjob.getJobId();
		}

		// Any other source type creates no job and leaves fjob unchanged.
		return -1;
	}

	public int saveLoadJobInfo(AustinContext aContext) throws AustinException {
		String descrip = ""; //$NON-NLS-1$
		IAttributes attribs = new Attributes();

		ExecutableEnum execEnum = null;
		// Binary feeds load through the image-to-filesystem executable, and the three zip settings
		// are copied from the extra attributes when those exist. Every other feed type uses the
		// catalog-to-database executable.
		if (getFeedType().equals(FeedTypeEnum.BINARY_FEED_ENUM.db)) {
			execEnum = ExecutableEnum.IMGTOFS_ENUM;

			if (m_extraAttribs != null) {

				attribs.addToValues("zip_keep_path", m_extraAttribs.getValue(ExtraAttribsEnum.ZIP_KEEP_PATH_ENUM.db)); //$NON-NLS-1$
				attribs.addToValues("zip_docstore_path", m_extraAttribs.getValue(ExtraAttribsEnum.ZIP_DOCSTORE_PATH_ENUM.db)); //$NON-NLS-1$
				attribs.addToValues("zip_file_action", m_extraAttribs.getValue(ExtraAttribsEnum.ZIP_FILE_ACTION_ENUM.db)); //$NON-NLS-1$
			}

		} else {
			execEnum = ExecutableEnum.CTGTODB_ENUM;
		}

		// For every feed type, params_doc_path is passed on when extra attributes exist; the job
		// then always gets the feed id, the feed type and the doc store path marker.
		if (m_extraAttribs != null) {
			attribs.addToValues("params_doc_path", m_extraAttribs.getValue("params_doc_path")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		attribs.addToValues("feed_id", feed_id); //$NON-NLS-1$
		attribs.addToValues("feed_type", getFeedType()); //$NON-NLS-1$
		attribs.addToValues("doc_store_path", "_GET_LATEST_FTF");//Special value designating latest Feed Transfer File (FTF) //$NON-NLS-1$ //$NON-NLS-2$

		// Binary feeds get a plain load description. Category tree feeds name the tree found by
		// ctr_id, and all other types name the catalog found by ctg_id.
		if (FeedTypeEnum.BINARY_FEED_ENUM.db.equals(getFeedType())) {
			descrip = aContext.getMessage(ResourceList.DISTRIBUTION_INFO_LOAD_LATEST_FEED, new Object[] { feed_name });
		} else if (FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db.equals(getFeedType())) {
			descrip = aContext.getMessage(ResourceList.DISTRIBUTION_INFO_LOAD_LATEST_FEED_INTO_CATALOG,
				new Object[] { feed_name, aContext.getCatalogMgr().getCategoryTreeNameById(ctr_id) });
		} else { //LOOKUP TABLE, regular catalog
			descrip = aContext.getMessage(ResourceList.DISTRIBUTION_INFO_LOAD_LATEST_FEED_INTO_CATALOG,
				new Object[] { feed_name, aContext.getCatalogMgr().getCatalogNameById(ctg_id) });
		}

		// Unlike the fetch job, a load job is always created, stored in ljob, written to the
		// database, and its id returned.
		ljob = new Job(aContext, execEnum, descrip, user_id, aContext.getSecurityContext().getEffCmpId(), attribs, 'R');
		ljob.insertToDb();
		return ljob.getJobId();
	}

	public int getFeedId() {
		return feed_id;
	}

	public String getFeedType() {
		return feed_type;
	}

	// ------------------------------------------------------------------------
	/**
	 * @throws austin.error.AustinException
	 */
	public static String getFeedTypeById(AustinContext context, int companyId, int feedId) throws AustinException {

		// Reads the feed type from the stored row for feedId.
		GenCtgFeeFeed fee_feed = GenCtgFeeFeedTable.getById(context, feedId);
		return fee_feed.getFeedType();
	}

	public String getFeedSemantics() {
		return feed_semantics;
	}

	public DataSourceBean getDsource() {
		return dsource;
	}

	public int getFileSpecId() {
		return file_spec_id;
	}

	public String getScriptPath() {
		return script_path;
	}

	public String getDocStorePath() {
		return doc_store_path;
	}

	public int getRequestId() {
		return request_id;
	}

	public int getCtgId() {
		return ctg_id;
	}

	public int getCtrId() {
		return ctr_id;
	}

	// ------------------------------------------------------------------------
	/**
	 * @return	The feed's extra attributes.
	 */
	public IAttributes getAttributes() {
		return m_extraAttribs;
	}

	public int getSpecMapId() {
		return spec_map_id;
	}

	public String getCharsetName() {
		return sCharsetName;
	}

	public String getName() {
		return feed_name;
	}

	public int getObjectGroupId() {
		return object_group_id;
	}

	public void setObjectGroupId(int object_group_id) {
		this.object_group_id = object_group_id;
	}

	// ------------------------------------------------------------------------
	/**
	 * Convenience function to reduce individual database calls
	 */
	public static HashMap bulkGetFetchedFiles(AustinContext aContext, ArrayList aFeedIds) {
		// Result maps each feed id, as a decimal string, to an ArrayList of its fetched-file rows.
		// Feeds with no fetched files get no entry.
		HashMap map = new HashMap();
		int iChunkSize = 100;
		try {
			int numRows = aFeedIds.size();
			// Integer division plus one gives the chunk count: for 250 ids, 250/100 + 1 = 3 chunks
			// covering indexes 0–99, 100–199 and 200–299. Math.round has no effect on this int
			// value.
			int numIters = Math.round(numRows / iChunkSize + 1);
			GenCtgFtfFetchedFiles[] fetchedFiles;
			for (int i = 0; i < numIters; i++) {
				// Each pass joins up to 100 ids with commas, from index i*100 to i*100+99.
				String feedIDs = DelimitedStringTools.arrayListToDelim(aFeedIds, ",", i * iChunkSize, ((i * iChunkSize) + (iChunkSize - 1))); //$NON-NLS-1$

				// When the id count is an exact multiple of 100, such as 200, a third pass still
				// runs over indexes 200–299; this check skips the query when a pass yields an
				// empty string.
				if (feedIDs.length() > 0) {
					String expression = new StringBuffer()
						.append("\nselect * \nfrom tctg_ftf_fetched_files \n where ftf_company_id = ").append(aContext.getCompanyId()).append("\n   AND ")//$NON-NLS-1$ //$NON-NLS-2$
						.append(DelimitedStringTools.fixInStatementMaxExpression("ftf_feed_id in", feedIDs, false)).append("\n   ORDER BY ftf_feed_id, ftf_date_fetched DESC").toString(); //$NON-NLS-1$

					// The query orders rows by feed id and then by fetch date, newest first, so
					// the first element of each feed's list is its latest fetched file.
					fetchedFiles = (GenCtgFtfFetchedFiles[])new Query(aContext, expression, null).execute(GenCtgFtfFetchedFilesTable.inst());

					if (fetchedFiles != null) {
						ArrayList filesForFeed = null;
						for (int j = 0; j < fetchedFiles.length; j++) {
							GenCtgFtfFetchedFiles fileFetched = fetchedFiles[j];
							// Rows from different chunks share one map, so a feed's list is
							// created on its first row and appended to afterwards.
							filesForFeed = (ArrayList)map.get(new StringBuffer().append(fileFetched.getFeedId()).toString());
							if (filesForFeed == null) {
								filesForFeed = new ArrayList();
								map.put(new StringBuffer().append(fileFetched.getFeedId()).toString(), filesForFeed);
							}
							filesForFeed.add(fileFetched);
						}
					}
				}
			}
			return map;
		} catch (AustinException ex) {
			// A query failure is logged and the map built so far is returned, so callers may get
			// results for only the earlier chunks.
			logger.error("Error getting file list ", ex);//$NON-NLS-1$
			return map;
		}
	}

	// ------------------------------------------------------------------------

	public Feed(AustinContext context, int feed_id2, String name, String type, String semantics, int ds, int spec, String dspath, int ctg, int map, int ctr, int uID, String script, int request, String ch, IAttributes extraAttrbibs, int oid) throws AustinException {
		// Passes a null workflow step path, so the extra attributes are left exactly as given.
		this(context, feed_id2, name, type, semantics, ds, spec, dspath, ctg, map, ctr, uID, script, request, ch, extraAttrbibs, oid, null);
	}
	
	/**
	 * Constructor used by getById and getByName.
	 */
	public Feed(AustinContext context, int feed_id2, String name, String type, String semantics, int ds, int spec, String dspath, int ctg, int map, int ctr, int uID, String script, int request, String ch, IAttributes extraAttribs, int oid,
		String wflStepPath) throws AustinException {
		feed_id = feed_id2;
		feed_name = name;
		feed_type = type;
		feed_semantics = semantics;

		// The data source bean is loaded here from id ds under the effective company.
		dsource = new DataSourceBean(context, context.getSecurityContext().getEffCmpId());
		dsource.getById(ds);

		file_spec_id = spec;
		doc_store_path = dspath;
		ctg_id = ctg;
		spec_map_id = map;
		ctr_id = ctr;

		user_id = uID;
		script_path = script;
		request_id = request;
		sCharsetName = ch;
		m_extraAttribs = extraAttribs;

		// A non-empty path is written into extraAttribs under the workflow step path key, so
		// extraAttribs must be non-null whenever a path is given. A null or empty path leaves
		// m_sWflStepPath null.
		if (wflStepPath != null && !wflStepPath.equals("")) {
			// keep the workflow step path in the extra attributes as well
			m_sWflStepPath = wflStepPath;
			m_extraAttribs.setValue(ExtraAttribsEnum.WORKFLOW_STEP_PATH_ENUM.db, m_sWflStepPath);
		}

		object_group_id = oid; // for object security
		// Jobs start unset; only saveFetchJobInfo and saveLoadJobInfo fill them.
		fjob = null;
		ljob = null;

	}
}
