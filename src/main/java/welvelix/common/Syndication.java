/*
 * Keeps a syndication row together with the Job that runs it, and offers static helpers to query,
 * load, delete and classify syndications. Each instance holds the row in m_genSyn and the job in
 * m_job. getById or insert fills m_job, and runNow needs that job to add an immediate schedule to.
 * insert writes the job before the row so the row can store the job id, then posts an "added"
 * event; deleteById removes both and posts a "deleted" event. The getSynAccessible queries build
 * SQL text and return raw rows. main inserts one syndication from command-line arguments.
 */
package welvelix.common;

import austin.context.AustinContext;
import austin.enum_.gen.ExecutableEnum;
import austin.enum_.gen.ScheduleTypeEnum;
import austin.enum_.gen.ScriptTypeEnum;
import austin.enum_.gen.SyndicationTypeEnum;
import austin.error.AustinException;
import austin.event.Enqueue;
import austin.gendb.GenCtgSynSyndication;
import austin.gendb.GenCtgSynSyndicationTable;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.common.Attributes;
import austin.util.interfaces.IAttributes;

import alsanor.interfaces.ICatalog;

import ralsanix.common.Job;
import ralsanix.common.Schedule;

/**
 * Syndication: collection of Attributes required to perform syndication.
 * 
 * <p>
 * Persistence for Syndications is handled through a Job object with the
 * executable enum field set to content syndication:
 * ExecutableEnum.DBTOMKT_ENUM.
 * </p>
 * 
 * 
 */
public class Syndication {

	/** The header. */
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/welvelix/common/Syndication.java#9 $";

	/** The tag name. */
	private static final String cvsTagName = "$Name:  $";

	/** The logger. */
	private static Logger logger;

	/**
	 * setupJob
	 *
	 * @param context
	 *            the context
	 * @return the job
	 * @throws AustinException
	 *             the Austin exception
	 */
	public Job setupJob(AustinContext context) throws AustinException {
		// Only the syndication id goes into the job attributes, so the id must already be set on
		// m_genSyn before this runs.
		IAttributes
				attrs = new Attributes();
		attrs.addToValues("syn_id",
				m_genSyn.getSyndicationId());
		// Message arguments in order: syndication name, catalog name, marketplace spec name. The
		// catalog lookup is dereferenced directly, unlike the null-checked lookups in insert and
		// deleteById.
		Object[] args = { m_genSyn.getName(),
				context.getCatalogMgr().getCatalogById(
						m_genSyn.getCatalogId()).getName(),
				context.getCatalogMgr().getSpecNameById(
						m_genSyn.getMktplaceSpecId()) };
		String jobSummary = context.getMessage(
				ResourceList.DISTRIBUTION_INFO_SYNDICATION_SUMMARY, args);
		// The job is created with the content syndication executable and owned by the current user
		// and company. The character argument is passed through unchanged.
		return new Job(context, ExecutableEnum.DBTOMKT_ENUM, jobSummary,
				context.getSecurityContext().getUserId(), context
						.getCompanyId(), attrs, 'R');
	}

	/**
	 * Gets the syndications accessible for the company within the given
	 * catalog groups. Syndications pointing to lookup tables are always
	 * included.
	 *
	 * @param context
	 *            the context
	 * @param companyId
	 *            the company id
	 * @param catGroupIds
	 *            the cat group ids
	 * @param p_isCatalogLevel
	 *            whether to ignore the catalog groups
	 * @return the syndication rows
	 * @throws AustinException
	 *             the Austin exception
	 */
	public static String[][] getSynAccessible(AustinContext context,
			int companyId, String catGroupIds, boolean p_isCatalogLevel)
			throws AustinException {

		// Group ids are only parsed in group mode, because the catalog-level query chosen below
		// never uses them. Parsing rebuilds the list from numbers, so the text placed in the IN
		// clause holds only digits, minus signs and commas.
		String groupIds = p_isCatalogLevel ? catGroupIds : toIdList(catGroupIds);

		// Always show the syndications pointing to lookup tables
		String lookupQueryPart = "\nSELECT DISTINCT\n"
				+ "       syn_company_id,\n" + "       syn_syndication_id,\n"
				+ "       syn_type,\n" + "       syn_mktplace_spec_id,\n"
				+ "       syn_script_path,\n" + "       syn_file_type,\n"
				+ "       syn_catalog_id,\n" + "       syn_spec_map_id,\n"
				+ "       syn_version_id,\n" + "       syn_cat_tree_id,\n"
				+ "       syn_version_id_2,\n" + "       syn_diff_types,\n"
				+ "       syn_selection_id,\n" + "       syn_job_id,\n"
				+ "       syn_distributions,\n"
				+ "       syn_distribution_groups,\n"
				+ "       syn_request_id,\n" + "       syn_charset_name,\n"
				+ "       syn_params_doc_path,\n"
				+ "       ctg_object_group_id,\n"
				+ "       syn_name\n"
				+ "  FROM tctg_syn_syndication,\n"
				+ "       tctg_ctg_catalog\n" + " WHERE syn_company_id = "
				+ companyId + "\n"
				+ "   AND\n       (\n       syn_catalog_id = ctg_id\n"
				+ "       AND ctg_type = '"
				+ "LOOKUP_TABLE"
				+ "'\n       )\n" + "\n"
				+ " ORDER BY syn_catalog_id, syn_mktplace_spec_id, "
				+ "syn_file_type, syn_file_type";

		// The lookup-table rows are appended with UNION, which also drops a lookup-table row that
		// the group filter matched as well. Both SELECT lists must name the same 21 columns in the
		// same order, since callers read each row by position.
		String sql = "\nSELECT DISTINCT\n" + "       syn_company_id,\n"
				+ "       syn_syndication_id,\n" + "       syn_type,\n"
				+ "       syn_mktplace_spec_id,\n"
				+ "       syn_script_path,\n" + "       syn_file_type,\n"
				+ "       syn_catalog_id,\n" + "       syn_spec_map_id,\n"
				+ "       syn_version_id,\n" + "       syn_cat_tree_id,\n"
				+ "       syn_version_id_2,\n" + "       syn_diff_types,\n"
				+ "       syn_selection_id,\n" + "       syn_job_id,\n"
				+ "       syn_distributions,\n"
				+ "       syn_distribution_groups,\n"
				+ "       syn_request_id,\n" + "       syn_charset_name,\n"
				+ "       syn_params_doc_path,\n"
				+ "       ctg_object_group_id,\n"
				+ "       syn_name\n"
				+ "  FROM tctg_syn_syndication,\n"
				+ "       tctg_ctg_catalog\n" + " WHERE syn_company_id = "
				+ companyId + "\n" + "   AND ctg_object_group_id in ("
				+ groupIds + ")\n" + "   AND syn_catalog_id = ctg_id\n"
				+ "\nUNION\n" + lookupQueryPart;

		// Same as the group query but with no group filter: every syndication of the company whose
		// catalog exists, plus the lookup-table rows.
		String plainCatalogSql = "\nSELECT DISTINCT\n" + "       syn_company_id,\n"
				+ "       syn_syndication_id,\n" + "       syn_type,\n"
				+ "       syn_mktplace_spec_id,\n"
				+ "       syn_script_path,\n" + "       syn_file_type,\n"
				+ "       syn_catalog_id,\n" + "       syn_spec_map_id,\n"
				+ "       syn_version_id,\n" + "       syn_cat_tree_id,\n"
				+ "       syn_version_id_2,\n" + "       syn_diff_types,\n"
				+ "       syn_selection_id,\n" + "       syn_job_id,\n"
				+ "       syn_distributions,\n"
				+ "       syn_distribution_groups,\n"
				+ "       syn_request_id,\n" + "       syn_charset_name,\n"
				+ "       syn_params_doc_path,\n"
				+ "       ctg_object_group_id,\n"
				+ "       syn_name\n"
				+ "  FROM tctg_syn_syndication,\n"
				+ "       tctg_ctg_catalog\n" + " WHERE syn_company_id = "
				+ companyId + "\n"
				+ "   AND syn_catalog_id = ctg_id\n" + "\nUNION\n"
				+ lookupQueryPart;

		// Each result row holds, by position, the 21 selected columns, from syn_company_id first
		// to syn_name last.
		String results[][];
		// Catalog-level callers get plainCatalogSql, and the group query built above is discarded.
		if (p_isCatalogLevel) {
			sql = plainCatalogSql;
		}
		logger.debug("Executing query for getSynAccessible: " + sql);
		// The trailing ORDER BY in the lookup part sorts the whole UNION result, not just its
		// second half.
		results = context.getDBContext().executeQuery(sql);
		return results;
	}

	/**
	 * method getSynAccessibleCtgId
	 *
	 * @param context
	 *            the context
	 * @param companyId
	 *            the company id
	 * @param catalogId
	 *            the catalog id
	 * @param catGroupIds
	 *            the cat group ids
	 * @param p_isCatalogLevel
	 *            whether to ignore the catalog groups
	 * @return the syn accessible ctg id
	 * @throws AustinException
	 *             the Austin exception
	 */
	public static String[][] getSynAccessibleCtgId(AustinContext context,
			int companyId, int catalogId, String catGroupIds,
			boolean p_isCatalogLevel) throws AustinException {

		// As in getSynAccessible, group ids are only parsed when the group-filtered query will
		// run.
		String groupIds = p_isCatalogLevel ? catGroupIds : toIdList(catGroupIds);

		// Always show the syndications pointing to lookup tables
		String lookupQueryPart = "\nSELECT DISTINCT\n"
				+ "       syn_company_id,\n" + "       syn_syndication_id,\n"
				+ "       syn_type,\n" + "       syn_mktplace_spec_id,\n"
				+ "       syn_script_path,\n" + "       syn_file_type,\n"
				+ "       syn_catalog_id,\n" + "       syn_spec_map_id,\n"
				+ "       syn_version_id,\n" + "       syn_cat_tree_id,\n"
				+ "       syn_version_id_2,\n" + "       syn_diff_types,\n"
				+ "       syn_selection_id,\n" + "       syn_job_id,\n"
				+ "       syn_distributions,\n"
				+ "       syn_distribution_groups,\n"
				+ "       syn_request_id,\n" + "       syn_charset_name,\n"
				+ "       syn_params_doc_path,\n"
				+ "       ctg_object_group_id,\n"
				+ "       syn_name\n"
				+ "  FROM tctg_syn_syndication,\n"
				+ "       tctg_ctg_catalog\n" + " WHERE syn_company_id = "
				+ companyId + "\n" + "   AND syn_catalog_id = " + catalogId
				+ "\n" + "   AND\n       (\n       syn_catalog_id = ctg_id\n"
				+ "       AND ctg_type = '"
				+ "LOOKUP_TABLE"
				+ "'\n       )\n" + "\n"
				+ " ORDER BY syn_catalog_id, syn_mktplace_spec_id, "
				+ "syn_file_type, syn_file_type";

		// Both halves of the UNION are narrowed to the one catalog, so the lookup-table half can
		// add rows only when that catalog is itself a lookup table.
		String sql = "\nSELECT DISTINCT\n" + "       syn_company_id,\n"
				+ "       syn_syndication_id,\n" + "       syn_type,\n"
				+ "       syn_mktplace_spec_id,\n"
				+ "       syn_script_path,\n" + "       syn_file_type,\n"
				+ "       syn_catalog_id,\n" + "       syn_spec_map_id,\n"
				+ "       syn_version_id,\n" + "       syn_cat_tree_id,\n"
				+ "       syn_version_id_2,\n" + "       syn_diff_types,\n"
				+ "       syn_selection_id,\n" + "       syn_job_id,\n"
				+ "       syn_distributions,\n"
				+ "       syn_distribution_groups,\n"
				+ "       syn_request_id,\n" + "       syn_charset_name,\n"
				+ "       syn_params_doc_path,\n"
				+ "       ctg_object_group_id,\n"
				+ "       syn_name\n"
				+ "  FROM tctg_syn_syndication,\n"
				+ "       tctg_ctg_catalog\n" + " WHERE syn_company_id = "
				+ companyId + "\n" + "   AND ctg_object_group_id in ("
				+ groupIds + ")\n" + "   AND syn_catalog_id = "
				+ catalogId + "\n" + "   AND syn_catalog_id = ctg_id\n"
				+ "\nUNION\n" + lookupQueryPart;

		// Catalog-level variant: all of the company's syndications on this catalog, with no group
		// filter.
		String plainCatalogSql = "\nSELECT DISTINCT\n" + "       syn_company_id,\n"
				+ "       syn_syndication_id,\n" + "       syn_type,\n"
				+ "       syn_mktplace_spec_id,\n"
				+ "       syn_script_path,\n" + "       syn_file_type,\n"
				+ "       syn_catalog_id,\n" + "       syn_spec_map_id,\n"
				+ "       syn_version_id,\n" + "       syn_cat_tree_id,\n"
				+ "       syn_version_id_2,\n" + "       syn_diff_types,\n"
				+ "       syn_selection_id,\n" + "       syn_job_id,\n"
				+ "       syn_distributions,\n"
				+ "       syn_distribution_groups,\n"
				+ "       syn_request_id,\n" + "       syn_charset_name,\n"
				+ "       syn_params_doc_path,\n"
				+ "       ctg_object_group_id,\n"
				+ "       syn_name\n"
				+ "  FROM tctg_syn_syndication,\n"
				+ "       tctg_ctg_catalog\n" + " WHERE syn_company_id = "
				+ companyId + "\n" + "   AND syn_catalog_id = " + catalogId
				+ "\n" + "   AND syn_catalog_id = ctg_id\n" + "\nUNION\n"
				+ lookupQueryPart;

		// Which of the two prepared queries runs depends only on the flag; the other string is
		// built and then dropped.
		if (p_isCatalogLevel) {
			sql = plainCatalogSql;
		}

		logger.debug("Executing query for getSynAccessibleCtgId: " + sql);
		// Rows come back in the same 21-column layout as getSynAccessible.
		String results[][] = context.getDBContext().executeQuery(sql);

		return results;
	}

	/**
	 * method getSynAccessibleCtrId
	 *
	 * @param context
	 *            the context
	 * @param companyId
	 *            the company id
	 * @param catTreeId
	 *            the cat tree id
	 * @param catGroupIds
	 *            the cat group ids
	 * @param p_isCatalogLevel
	 *            whether to ignore the catalog groups
	 * @return the syn accessible ctr id
	 * @throws AustinException
	 *             the Austin exception
	 */

	public static String[][] getSynAccessibleCtrId(AustinContext context,
			int companyId, int catTreeId, String catGroupIds,
			boolean p_isCatalogLevel) throws AustinException {

		// Group ids are parsed only for the group-filtered query, as in the two methods above.
		String groupIds = p_isCatalogLevel ? catGroupIds : toIdList(catGroupIds);

		// Always show the syndications pointing to lookup tables
		String lookupQueryPart = "\nSELECT DISTINCT\n"
				+ "       syn_company_id,\n" + "       syn_syndication_id,\n"
				+ "       syn_type,\n" + "       syn_mktplace_spec_id,\n"
				+ "       syn_script_path,\n" + "       syn_file_type,\n"
				+ "       syn_catalog_id,\n" + "       syn_spec_map_id,\n"
				+ "       syn_version_id,\n" + "       syn_cat_tree_id,\n"
				+ "       syn_version_id_2,\n" + "       syn_diff_types,\n"
				+ "       syn_selection_id,\n" + "       syn_job_id,\n"
				+ "       syn_distributions,\n"
				+ "       syn_distribution_groups,\n"
				+ "       syn_request_id,\n" + "       syn_charset_name,\n"
				+ "       syn_params_doc_path,\n"
				+ "       ctg_object_group_id,\n"
				+ "       syn_name\n"
				+ "  FROM tctg_syn_syndication,\n"
				+ "       tctg_ctg_catalog\n" + " WHERE syn_company_id = "
				+ companyId + "\n" + "   AND syn_cat_tree_id = " + catTreeId
				+ "\n" + "   AND\n       (\n       syn_catalog_id = ctg_id\n"
				+ "       AND ctg_type = '"
				+ "LOOKUP_TABLE"
				+ "'\n       )\n"
				+ " ORDER BY syn_catalog_id, syn_mktplace_spec_id, "
				+ "syn_file_type, syn_file_type";

		// Both UNION halves filter on syn_cat_tree_id, so lookup-table syndications appear only
		// when they use this category tree.
		String sql = "\nSELECT DISTINCT\n" + "       syn_company_id,\n"
				+ "       syn_syndication_id,\n" + "       syn_type,\n"
				+ "       syn_mktplace_spec_id,\n"
				+ "       syn_script_path,\n" + "       syn_file_type,\n"
				+ "       syn_catalog_id,\n" + "       syn_spec_map_id,\n"
				+ "       syn_version_id,\n" + "       syn_cat_tree_id,\n"
				+ "       syn_version_id_2,\n" + "       syn_diff_types,\n"
				+ "       syn_selection_id,\n" + "       syn_job_id,\n"
				+ "       syn_distributions,\n"
				+ "       syn_distribution_groups,\n"
				+ "       syn_request_id,\n" + "       syn_charset_name,\n"
				+ "       syn_params_doc_path,\n"
				+ "       ctg_object_group_id,\n"
				+ "       syn_name\n"
				+ "  FROM tctg_syn_syndication,\n"
				+ "       tctg_ctg_catalog\n" + " WHERE syn_company_id = "
				+ companyId + "\n" + "   AND syn_cat_tree_id = " + catTreeId
				+ "\n" + "   AND ctg_object_group_id in (" + groupIds
				+ ")\n" + "   AND syn_catalog_id = ctg_id\n" + "\nUNION\n"
				+ lookupQueryPart;

		// Catalog-level variant: the company's syndications on this category tree, with no group
		// filter.
		String plainCatalogSql = "\nSELECT DISTINCT\n" + "       syn_company_id,\n"
				+ "       syn_syndication_id,\n" + "       syn_type,\n"
				+ "       syn_mktplace_spec_id,\n"
				+ "       syn_script_path,\n" + "       syn_file_type,\n"
				+ "       syn_catalog_id,\n" + "       syn_spec_map_id,\n"
				+ "       syn_version_id,\n" + "       syn_cat_tree_id,\n"
				+ "       syn_version_id_2,\n" + "       syn_diff_types,\n"
				+ "       syn_selection_id,\n" + "       syn_job_id,\n"
				+ "       syn_distributions,\n"
				+ "       syn_distribution_groups,\n"
				+ "       syn_request_id,\n" + "       syn_charset_name,\n"
				+ "       syn_params_doc_path,\n"
				+ "       ctg_object_group_id,\n"
				+ "       syn_name\n"
				+ "  FROM tctg_syn_syndication,\n"
				+ "       tctg_ctg_catalog\n" + " WHERE syn_company_id = "
				+ companyId + "\n" + "   AND syn_cat_tree_id = " + catTreeId
				+ "\n" + "   AND syn_catalog_id = ctg_id\n" + "\nUNION\n"
				+ lookupQueryPart;

		if (p_isCatalogLevel) {
			sql = plainCatalogSql;
		}

		logger.debug("Executing query for getSynAccessibleCtrId: " + sql);
		// The same 21-column row layout is returned here as from the other two query methods.
		String results[][] = context.getDBContext().executeQuery(sql);

		return results;
	}

	/**
	 * Rebuilds a comma-separated list of numeric ids.
	 *
	 * @param ids
	 *            the comma-separated ids
	 * @return the id list
	 * @throws AustinException
	 *             if an entry is not a number
	 */
	private static String toIdList(String ids) throws AustinException {
		// A null list is passed back as is, not parsed.
		if (ids == null) {
			return null;
		}
		StringBuffer buf = new StringBuffer();
		// Entries are split on commas and each is trimmed. Trailing empty pieces are dropped by
		// split, so "12, 7 ,3," becomes "12,7,3".
		String[] parts = ids.split(",");
		for (int i = 0; i < parts.length; i++) {
			long id;
			try {
				// An empty or non-numeric entry, such as the middle one in "1,,2", or an empty
				// input string, fails here and the whole call throws.
				id = Long.parseLong(parts[i].trim());
			} catch (NumberFormatException e) {
				throw new AustinException(e);
			}
			// A comma goes in only between ids, so the result has no leading or trailing comma.
			if (buf.length() > 0) {
				buf.append(",");
			}
			buf.append(id);
		}
		return buf.toString();
	}

	/**
	 * method getById
	 *
	 * @param context
	 *            the context
	 * @param syndicationId
	 *            the syndication id
	 * @return the syndication
	 * @throws AustinException
	 *             the Austin exception
	 */
	public static Syndication getById(AustinContext context,
			int syndicationId) throws AustinException {

		// The row is looked up within the current context company, so ids from another company are
		// not found through this method.
		GenCtgSynSyndication genSyn = GenCtgSynSyndicationTable.getById(
				context, context.getCompanyId(), syndicationId);
		Syndication that = new Syndication(context, genSyn);
		// The job is loaded from the row's job id, so a syndication from getById is ready for
		// runNow.
		that.setJob(Job.getById(context, genSyn.getJobId()));
		return that;
	}

	/**
	 * method getByName
	 *
	 * @param context
	 *            the context
	 * @param name
	 *            the name
	 * @return the syndication
	 * @throws AustinException
	 *             the Austin exception
	 */
	public static Syndication getByName(AustinContext context,
			String name) throws AustinException {
		// Unlike getById, this does not load the job. A caller must call setJob before runNow.
		GenCtgSynSyndication genSyn = GenCtgSynSyndicationTable.getByName(
				context, context.getCompanyId(), name);
		// A missing name gives null instead of an exception.
		if (genSyn == null) {
			return null;
		}
		return new Syndication(context, genSyn);
	}

	/**
	 * method deleteById
	 *
	 * @param context
	 *            the context
	 * @param syndicationId
	 *            the syndication id
	 * @throws AustinException
	 *             the Austin exception
	 */
	public static void deleteById(AustinContext context, int syndicationId)
			throws AustinException {
		// The row is read before anything is deleted because its job id and catalog id are needed
		// after the row is gone.
		GenCtgSynSyndication genSyn = GenCtgSynSyndicationTable.getById(
				context, context.getCompanyId(), syndicationId);
		// The job is deleted first, then the syndication row that points to it.
		Job.delById(context, genSyn.getJobId());
		GenCtgSynSyndicationTable.delById(context, context.getCompanyId(),
				syndicationId);

		ICatalog catalog = context.getCatalogMgr().getCatalogById(
				genSyn.getCatalogId());
		// If the catalog can no longer be found, a localized "not available" text stands in for
		// its name in the event message.
		String catalogName = (catalog != null) ? catalog.getName()
				: context.getMessage(
						ResourceList.DISTRIBUTION_INFO_NOT_AVAILABLE, null);

		// Posts a "syndication deleted" event carrying the localized message and the catalog name.
		Enqueue.enQueueSyndicationDeleted(context, context.getMessage(
				ResourceList.DISTRIBUTION_INFO_SYNDICATION_DELETED,
				new Object[] { catalogName }), catalogName);

	}

	/**
	 * getGenSyn
	 *
	 * @return the gen syn
	 */
	public GenCtgSynSyndication getGenSyn() {
		return m_genSyn;
	}

	/**
	 * method setJob
	 *
	 * @param job
	 *            the new job
	 */
	public void setJob(Job job) {
		// Replaces the job used by runNow; nothing here writes it to the database.
		m_job = job;
	}

	/**
	 * method getJob
	 *
	 * @return the job
	 */
	public Job getJob() {
		return m_job;
	}

	/**
	 * method insert
	 *
	 * @param context
	 *            the context
	 * @throws AustinException
	 *             the Austin exception
	 */
	public void insert(AustinContext context) throws AustinException {
		// A plain insert counts as coming from a screen, so a new id is always drawn from the
		// sequence.
		insert(context, true);
	}

	/**
	 * method insert
	 *
	 * @param context
	 *            the context
	 * @param fromScreen
	 *            the from screen
	 * @throws AustinException
	 *             the Austin exception
	 */
	public void insert(AustinContext context, boolean fromScreen)
			throws AustinException {
		// Only screen inserts draw a new id; other callers must have set the id on the row
		// beforehand.
		if (fromScreen) {
			m_genSyn.setSyndicationId(GenCtgSynSyndicationTable.getSequence(context));
		}
		// This must come after the id is set, because setupJob copies the syndication id into the
		// job attributes.
		m_job = setupJob(context);
		m_job.insertToDb();
		// The job is written first so its id exists and can be stored in the syndication row
		// before the row is inserted.
		m_genSyn.setJobId(m_job.getJobId());
		GenCtgSynSyndicationTable.insertAll(context, m_genSyn);
		
		// Notify Event Queue to add the Syndication
		ICatalog catalog = context.getCatalogMgr().getCatalogById(
				m_genSyn.getCatalogId());
		// Same fallback as in deleteById: a localized "not available" text when the catalog is
		// missing.
		String catalogName = (catalog != null) ? catalog.getName()
				: context.getMessage(
						ResourceList.DISTRIBUTION_INFO_NOT_AVAILABLE, null);
		
		// Posts a "syndication added" event once both the job and the row are written.
		Enqueue.enQueueSyndicationAdded(context, context.getMessage(
				ResourceList.DISTRIBUTION_INFO_SYNDICATION_ADDED,
				new Object[] { catalogName }), catalogName);
	}

	/**
	 * method runNow
	 *
	 * @param context
	 *            the context
	 * @return the schedule id
	 * @throws AustinException
	 *             the Austin exception
	 */
	public int runNow(AustinContext context) throws AustinException {

		// insert the run-now schedule
		Schedule sched = new Schedule(context, -1, context.getMessage(
				ResourceList.DISTRIBUTION_INFO_CATALOG_SYNDICATION, null),
				ScheduleTypeEnum.IMMEDIATE_ENUM);
		// m_job must be set, either by getById, insert or setJob; otherwise this call fails with a
		// NullPointerException.
		m_job.addSchedule(sched);
		// The job is written again so the new immediate schedule is stored with it.
		m_job.insertToDb();
		// The id is read from the schedule after the job has been written.
		return sched.getScheduleId();
	}

	/**
	 * method mapSyndicationTypeToScriptType
	 *
	 * @param type
	 *            the type
	 * @return the script type enum
	 */
	public static ScriptTypeEnum mapSyndicationTypeToScriptType(
			SyndicationTypeEnum type) {
		// Switches on the enum's numeric value, so a null type throws a NullPointerException.
		switch (type.num) {
	
		// Value 0 maps to a full catalog export.
		case 0:
			return ScriptTypeEnum.CTG_EXPORT_ENUM;
	
		// Values 1 and 2 both map to a catalog diff export.
		case 1:
		case 2:
			return ScriptTypeEnum.CTG_DIFF_EXPORT_ENUM;
	
		// Value 3 maps to an image export.
		case 3:
			return ScriptTypeEnum.IMG_EXPORT_ENUM;
	
		// Values 4 and 5 both map to an image diff export.
		case 4:
		case 5:
			return ScriptTypeEnum.IMG_DIFF_EXPORT_ENUM;
		}
		// Any other value has no script type and yields null.
		return null;
	}

	/**
	 * main
	 *
	 * @param argv
	 *            the argv
	 */
	public static void main(String[] argv) {
		// Exactly eight arguments are needed. With any other count only the failure line prints,
		// and control falls through to exit status 1.
		if (argv.length != 8) {
			System.out
					.println("Export: add new Syndication: FAILED: Not Enough parameters");
		}

		else {
			AustinContext context = new AustinContext();

			try {
				// Argument order: company name, marketplace spec name, script path, catalog id,
				// user name, charset, table catalog id, stylesheet path.
				String company_name = argv[0];
				String mktspace_name = argv[1];
				String url = argv[2];
				int catalog_id = Checks.checkCatalogId(argv[3]);
				String uname = argv[4];
				String charset_name = argv[5];
				int table_catalog_id = Checks.checkCatalogId(argv[6]);
				String xslt_stylesheet = argv[7];
				// The type is always content-all, and the diff types, selection, category tree,
				// job and request are derived from null inputs.
				SyndicationTypeEnum syn_type = SyndicationTypeEnum.CONTENT_ALL_ENUM;
				String diff_types_in = null;
				int selection_id = Checks.checkSelectionId(null);
				int catTree = Checks.checkCategoryTreeId(null);

				GenSecCmpCompany a_company = GenSecCmpCompanyTable.getByName(
						context, company_name);
				GenSecScuUser a_user = GenSecScuUserTable.getByUsername(
						context, uname);
				// Security data for the looked-up user and company is loaded before any later call
				// reads the company from the context.
				context.getSecurityContext().getUserData(
						a_user.getUserId(), a_company.getCompanyId());
				int mktplace_spec_id = context.getCatalogMgr()
						.getSpecByName(mktspace_name, context.getCompanyId()).getId();
				// The file name is the text after the last slash, so "exports/out/cat.xml" gives
				// "cat.xml". With no slash, lastIndexOf gives -1, so the start is 0 and the whole
				// path is kept.
				String filename = url.substring(url.lastIndexOf("/") + 1, url
						.length());

				// The row is built with the default syndication id; insert(context) then assigns a
				// sequence id because it counts as a screen insert.
				GenCtgSynSyndication genSyn = new GenCtgSynSyndication
						(context
						.getCompanyId(),
						GenCtgSynSyndicationTable.SYNDICATION_ID_DEFAULT_VALUE,
						syn_type.db, mktplace_spec_id, url, filename,
						catalog_id, table_catalog_id, -1, catTree, -1,
						diff_types_in, selection_id, Checks.checkJobId(null),
						"", "", Checks.checkRequestId(null), charset_name,
						"", xslt_stylesheet);
				logger
						.info(a_company.getCompanyId() + " " + catalog_id
								+ " " + mktplace_spec_id + " " + selection_id
								+ " " + "-1" + " " + filename + " "
								+ a_user.getUserId() + charset_name + syn_type
								.db + diff_types_in);
				Syndication syndication = new Syndication(context, genSyn);
				// Inserting also creates and writes the job and posts the "added" event, all
				// inside the transaction committed below.
				syndication.insert(context);
				logger
						.info("Export: add new Syndication: SUCCESS: added one Syndication");
				// Commit, then exit with status 0 inside the try block, so a successful run never
				// reaches the exit(1) below.
				context.getDBContext().commit();
				System.exit(0);
			} catch (Exception e) {
				// Any failure rolls back the job and row writes, is logged and printed, and then
				// leads to exit status 1.
				context.getDBContext().rollback();
				logger.error("Export: add new Syndication: FAILURE: " + e);
				e.printStackTrace();
			}
		}
		// The process exits with status 0 on success and status 1 on failure.
		System.exit(1);
	}
	
	/** The m gen syn. */
	private GenCtgSynSyndication m_genSyn;
	
	/** The m job. */
	// associated job:
	private Job m_job;
	
	/** The thisClass. */
	static java.lang.Class thisClass;

	/**
	 * The Constructor.
	 *
	 * @param context
	 *            the context
	 * @param genSyn
	 *            the gen syn
	 */
	public Syndication(AustinContext context, GenCtgSynSyndication genSyn) {
		// The row is held as given, with no copy made. The job starts null and is set by getById,
		// insert or setJob.
		m_genSyn = genSyn;
		m_job = null;
	}
	
	static {
		Class cls = thisClass;
		if (cls == null) {
			// Loading the array type "[L...;" and taking its component type gives this class
			// itself, so the logger is named after it.
			cls = loadClass("[Lwelvelix.common.Syndication;", false);
			thisClass = cls;
		}
		// The logger is assigned in this static block, and every other method here uses it.
		logger =  Logger.getLogger(cls.getName());
	}
	
	/**
	 * loadClass
	 *
	 * @param name
	 *            the name
	 * @param isClass
	 *            the is class
	 * @return the class
	 */
	static Class loadClass(String name, boolean isClass) {
		try {
			// Class.forName here loads the named class, or the array class when the name is an
			// array descriptor as in the static block.
			Class aClass = Class.forName(name);
			// With isClass false, the array's element type is returned instead of the array class.
			if (!isClass)
				aClass = aClass.getComponentType();
			return aClass;
		} catch (ClassNotFoundException e) {
			String msg = e.getMessage();
			// The checked exception is rethrown as NoClassDefFoundError with the same message.
			// Being an Error, it needs no throws clause, so the static initializer can call this
			// method.
			NoClassDefFoundError t = new NoClassDefFoundError(msg);
			throw t;
		}
	}
}
