package austin.austinBeans;

import austin.context.AustinContext;
import austin.enum_.gen.ContainerTypeEnum;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.ScriptTypeEnum;
import austin.error.Assertion;
import austin.error.AustinException;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.interpreter.engine.Script;
import austin.util.Checks;

import java.io.StringReader;
import java.util.HashMap;

import cyvalor.interfaces.ISpec;

/**
 * ScriptBean represents a script document of one of the Austin script types.
 */
public class ScriptBean extends DocBean {
	protected boolean m_bEditingMode;

	protected AustinContext ctx;

	public static final int NEW = 0;
	public static final int EDIT = 1;

	protected int m_nScriptType;
	private int m_accessMode;

	public void setScriptType(final int scriptType) {
		m_nScriptType = scriptType;
	}

	/**
	 * @return int
	 */
	public int getScriptType() {
		return m_nScriptType;
	}

	/**
	 * Determines whether this script type is of a kind that requires input
	 * parameters. This applies for scripts of type REPORT_SCRIPTS_DIR.
	 * 
	 * @return a boolean
	 */
	public boolean scriptTypeRequiresParams() {
		boolean s = false;

		// Type 18 is the report script type, the same value that selects the report script
		// directory in init.
		if (m_nScriptType == 18)
			s = true;

		return s;
	}

	/**
	 * Resets content and attributes and selects the script directory
	 * for the given script type.
	 */
	public void init(final int scriptType, final int access) throws AustinException {
		// Content and attributes are replaced first so that nothing from a previous script
		// survives; the NEW branch below then adds the GENERATED attribute to the fresh map.
		setContent("");
		setAttributes(new HashMap<>());
		m_nScriptType = scriptType;
		m_accessMode = access;

		if (m_accessMode == NEW) {
			setAttribute(DocAttrsEnum.GENERATED_ENUM.db, "");
		}

		// Each script type from 0 to 22 selects its own storage directory; any other value reaches
		// the default branch and is reported as an unhandled case.
		switch (m_nScriptType) {
		case 0:
			{
				// import script
				setDir(DirectoriesEnum.CTG_IMPORT_SCRIPTS_DIR_ENUM
						.str);
			}

			break;

		case 1:
			{
				// the export script directory
				setDir(DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM
						.str);
			}

			break;

		case 2:
			{
				// the diff export script directory
				setDir(DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM
						.str);
			}

			break;

		case 3:
			{
				// the scripts directory
				setDir(DirectoriesEnum.CTG_SCRIPTS_DIR_ENUM.str);
			}

			break;

		case 4:
			{
				// the CTR
				setDir(DirectoriesEnum.CTR_SCRIPTS_DIR_ENUM.str);
			}

			break;

		case 5:
			{
				// the entry preview
				setDir(DirectoriesEnum.ENTRY_PREVIEW_SCRIPTS_DIR_ENUM
						.str);
			}

			break;

		case 6:
			{
				// the Catalog preview
				setDir(DirectoriesEnum.CATALOG_PREVIEW_SCRIPTS_DIR_ENUM
						.str);
			}

			break;

		case 7:
			{
				// the entry build scripts directory
				setDir(DirectoriesEnum.ENTRY_BUILD_SCRIPTS_DIR_ENUM
						.str);
			}

			break;

		case 8:
			{
				// the entry macro scripts directory
				setDir(DirectoriesEnum.ENTRY_MACRO_SCRIPTS_DIR_ENUM
						.str);
			}

			break;

		case 9:
			{
				// the PO import scripts directory
				setDir(DirectoriesEnum.PO_IMPORT_SCRIPTS_DIR_ENUM
						.str);
			}

			break;

		case 10:
			{
				// the PO export scripts directory
				setDir(DirectoriesEnum.PO_EXPORT_SCRIPTS_DIR_ENUM
						.str);
			}

			break;

		case 11:
			{
				// the PO status update import scripts directory
				setDir(DirectoriesEnum.PO_STATUS_UPDATE_IMPORT_SCRIPTS_DIR_ENUM
						.str);
			}

			break;

		case 12:
			{
				// the image export script directory
				setDir(DirectoriesEnum.IMG_EXPORT_SCRIPTS_DIR_ENUM
						.str);
			}

			break;

		case 13:
			{
				// the image diff export script directory
				setDir(DirectoriesEnum.IMG_DIFF_EXPORT_SCRIPTS_DIR_ENUM
						.str);
			}

			break;

		case 14:
			{
				// the CTR Import
				setDir(DirectoriesEnum.CTR_IMPORT_SCRIPTS_DIR_ENUM
						.str);
			}

			break;

		case 15:
			{
				// the LKP Import
				setDir(DirectoriesEnum.LKP_IMPORT_SCRIPTS_DIR_ENUM
						.str);
			}

			break;

		case 16:
			{
				// the Aggregate update
				setDir(DirectoriesEnum.AGGREGATE_UPDATE_SCRIPTS_DIR_ENUM
						.str);
			}

			break;

		case 17:
			{
				// the Distribution script directory
				setDir(DirectoriesEnum.DISTRIBUTION_SCRIPTS_DIR_ENUM
						.str);
			}

			break;

		case 18:
			{
				// the Report script directory
				setDir(DirectoriesEnum.REPORT_SCRIPTS_DIR_ENUM
						.str);
			}

			break;

		case 19:
			{
				// the Trigger script directory
				setDir(DirectoriesEnum.TRIGGER_SCRIPTS_DIR_ENUM
						.str);
			}

			break;

		case 20:
			{
				// the Workflow script directory
				setDir(DirectoriesEnum.WORKFLOW_SCRIPTS_DIR_ENUM
						.str);
			}

			break;

		case 21:
			{
				// The Catalog Export directory
				setDir(DirectoriesEnum.CTLG_CTLG_EXPORT_SCRIPTS_DIR_ENUM
						.str);
			}

			break;

		case 22:
			{
				// scripts related to TrigoApps
				setDir(DirectoriesEnum.TRIGO_APP_SCRIPTS_DIR_ENUM
						.str);
			}

			break;

		default:
			Assertion.fellThroughSwitch(scriptType);

			break;
		}
	}

	/* (non-Javadoc)
	 * @see austin.austinBeans.DocBean#setContent(java.lang.String)
	 */
	public void setContent(final AustinContext ctx, final String s) throws AustinException {
		// A trailing newline is always appended, so "a=1" is stored as "a=1\n"; toDB appends one
		// more before parsing.
		final StringBuffer sb = new StringBuffer().append(s);
		sb.append('\n');
		super.setContent(sb.toString());
	}

	/* (non-Javadoc)
	 * @see austin.austinBeans.DocBean#toDB()
	 */
	public void toDB(final AustinContext ctx) throws AustinException {
		// validate the script by parsing it before storing
		final StringBuffer sb = new StringBuffer().append(this.getContent());
		sb.append('\n');

		final String content = sb.toString();
		// The attribute defaults to "false", so Boolean.valueOf yields false for a missing or
		// non-"true" value.
		final Boolean jspLike = Boolean.valueOf(getJspLike());
		// Parsing runs before super.toDB, so a script that fails to parse throws here and is never
		// stored; the result is not kept, only the check matters.
		Script.getScript(ctx, new StringReader(content), jspLike
				.booleanValue());

		super.toDB(ctx);
	}

	/* (non-Javadoc)
	 * @see austin.austinBeans.DocBean#fromDb()
	 */
	public void fromDb(final AustinContext ctx) throws AustinException {
		super.fromDb(ctx);
	}

	/**
	 * Returns the document paths below the script directory.
	 */
	public String[] getScriptPaths(final AustinContext ctx) throws AustinException {
		// The result depends on the directory chosen by init, so it lists only scripts of the
		// current type.
		return ctx.getDocStoreMgr().getSubTree(getDir());
	}

	/**
	 * Returns the document paths of all the script documents that
	 * match the given set of document attributes. The two parallel string arrays
	 * <code>attrNames</code> and <code>attrValues</code> specify the name-value pairs
	 * that identify the documents to lookup.
	 * 
	 * @param attrNames the names of the attributes
	 * @param attrValues the values of the corresponding attributes
	 * @param exactMatch if <code>true</code>, only exact matches on the attribute value
	 *     are considered, not substrings
	 * @return the document paths
	 * @exception AustinException any Austin tier has had a problem
	 */
	public String[] getScriptWithAttributes(final AustinContext ctx, final String[] attrNames,
			final String[] attrValues, final boolean[] exactMatch) throws AustinException {
		return ctx.getDocStoreMgr().getDocsWithAttributes(getDir(),
				attrNames, attrValues, exactMatch);
	}

	// attribute manipulation
	public String getJspLike() {
		return getAttribute(
				DocAttrsEnum.ATTR_JSPLIKE_ENUM.db, "false");
	}

	public void setJspLike(final String jspLike) {
		setAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db, jspLike);
	}

	public String getCurrentOrNewWindow() {
		return getAttribute(
				DocAttrsEnum.ATTR_CURRENT_OR_NEW_WINDOW_ENUM.db,
				"current");
	}

	public void setCurrentOrNewWindow(final String window) {
		setAttribute(DocAttrsEnum.ATTR_CURRENT_OR_NEW_WINDOW_ENUM
				.db, window);
	}

	public void setInputSpecId(final AustinContext ctx, final int specId)
	throws AustinException {
		setAttribute(DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM
				.db, Integer.toString(specId));
		ISpec theSpec = null;
		// The attribute id is written before the lookup, so it is kept even when no spec matches.
		final int defaultSpecName = 1;

		theSpec = ctx.getCatalogMgr().getSpecById(specId);

		// With the constant at 1 this always starts as "None"; the spec name replaces it only when
		// the lookup finds a spec.
		String name = defaultSpecName == 1 ? "None" : "-";

		if (theSpec != null) {
			name = theSpec.getName();
		}

		setAttribute(DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_NAME_ENUM
				.db, name);
	}

	public String getInputSpecId() {
		return getAttribute(
				DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db,
				Checks.SPEC_ID_DEFAULT_VALUE + "");
	}

	public boolean needInputParameters() {
		final String inputSpecId = getInputSpecId();
		// Input parameters are needed only when the stored id passes the spec id check; a missing
		// attribute falls back to the default spec id.
		return Checks.isSpecIdValid(inputSpecId);
	}

	public String getInputSpecName() {
		return getAttribute(
				DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_NAME_ENUM.db,
				"None");
	}

	// catalog
	public String getSpecName() {
		final String specName = getAttribute(DocAttrsEnum.ATTR_SPEC_NAME_ENUM
				.db, "");

		return specName;
	}

	public String getSpecId() {
		final String speId = getAttribute(DocAttrsEnum.ATTR_SPEC_ID_ENUM
				.db, "");

		return speId;
	}

	public void setSpecId(final AustinContext ctx, final int specId) throws AustinException {
		setAttribute(DocAttrsEnum.ATTR_SPEC_ID_ENUM.db, specId + "");

		ISpec theSpec = null;
		final int defaultSpecName = 1;

		theSpec = ctx.getCatalogMgr().getSpecById(specId);

		// Unlike setInputSpecId, the fallback here is "-", so an unknown spec id shows as "-".
		String name = defaultSpecName == 1 ? "-" : "None";

		if (theSpec != null) {
			name = theSpec.getName();
		}

		setAttribute(DocAttrsEnum.ATTR_SPEC_NAME_ENUM.db, name);
	}

	public int getCatalogId() {
		int catalogId = Checks.CATALOG_ID_DEFAULT_VALUE;

		final String catalogIdStr = getAttribute(DocAttrsEnum.CATALOG_ID_ENUM
				.db, Checks.CATALOG_ID_DEFAULT_VALUE + "");
		// The stored string goes through the catalog id check; a missing attribute uses the
		// default catalog id.
		catalogId = Checks.checkCatalogId(catalogIdStr);

		return catalogId;
	}

	public void setCatalogId(final int catalogId) throws AustinException {
		setAttribute(DocAttrsEnum.CATALOG_ID_ENUM.db, catalogId
				+ "");
	}

	public int getSourceCatalogId() {
		int catalogId = Checks.CATALOG_ID_DEFAULT_VALUE;

		final String catalogIdStr = getAttribute(
				DocAttrsEnum.CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_ID_ENUM
				.db, Checks.CATALOG_ID_DEFAULT_VALUE + "");
		catalogId = Checks.checkCatalogId(catalogIdStr);

		return catalogId;
	}

	public void setSourceCatalogId(final int srcCatalogId) throws AustinException {
		setAttribute(
				DocAttrsEnum.CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_ID_ENUM
				.db, srcCatalogId + "");
	}

	public int getDestinationCatalogId() {
		int catalogId = Checks.CATALOG_ID_DEFAULT_VALUE;

		final String catalogIdStr = getAttribute(
				DocAttrsEnum.CATALOG_CATALOG_EXPORT_DEST_CATALOG_ID_ENUM
				.db, Checks.CATALOG_ID_DEFAULT_VALUE + "");
		catalogId = Checks.checkCatalogId(catalogIdStr);

		return catalogId;
	}

	public void setDestinationCatalogId(final int destCatalogId)
	throws AustinException {
		setAttribute(
				DocAttrsEnum.CATALOG_CATALOG_EXPORT_DEST_CATALOG_ID_ENUM
				.db, destCatalogId + "");
	}

	public int getCategoryTreeId() {
		int categoryTreeId = Checks.CATEGORY_TREE_ID_DEFAULT_VALUE;

		final String categoryTreeIdStr = getAttribute(
				DocAttrsEnum.CATEGORY_TREE_ID_ENUM
				.db, Checks.CATEGORY_TREE_ID_DEFAULT_VALUE + "");
		categoryTreeId = Checks.checkCategoryTreeId(categoryTreeIdStr);

		return categoryTreeId;
	}

	public void setCategoryTreeId(final int categoryTreeId)
	throws AustinException {
		setAttribute(DocAttrsEnum.CATEGORY_TREE_ID_ENUM.db,
				categoryTreeId + "");
	}

	public int getContainerId() {
		int container = Checks.ID_DEFAULT_VALUE;

		final String containerStr = getAttribute(DocAttrsEnum.CONTAINER_ID_ENUM
				.db, Checks.ID_DEFAULT_VALUE + "");
		// The container id is checked with the category tree id check, not a container-specific
		// one.
		container = Checks.checkCategoryTreeId(containerStr);

		return container;
	}

	public void setContainerId(final int containerId) {
		setAttribute(DocAttrsEnum.CONTAINER_ID_ENUM.db,
				containerId + "");
	}

	public ContainerTypeEnum getContainerType() {
		ContainerTypeEnum containerType = null;

		final String containerTypeStr = getAttribute(DocAttrsEnum.CONTAINER_TYPE_ENUM
				.db, null);

		if (containerTypeStr != null) {
			// A missing attribute returns null rather than a default container type.
			containerType = ContainerTypeEnum.getEnumFromDbName(
					containerTypeStr);
		}

		return containerType;
	}

	public void setContainerType(final int containerType) {
		// The int value is mapped to its enum first and the enum's db name is stored, not the
		// number.
		final ContainerTypeEnum e = ContainerTypeEnum
		.getEnumFromIntValue(containerType);
		setAttribute(DocAttrsEnum.CONTAINER_TYPE_ENUM.db,
				e.db);
	}

	public String getMarketplaceName() {
		return getAttribute(
				DocAttrsEnum.ATTR_MARKETPLACE_NAME_ENUM.db, "");
	}

	public String getMarketplaceId() {
		return getAttribute(
				DocAttrsEnum.ATTR_MARKETPLACE_ID_ENUM.db, "-1");
	}

	public boolean getEditingMode() {
		return m_bEditingMode;
	}

	public void setEditingMode(final boolean bEditingMode) {
		m_bEditingMode = bEditingMode;
	}

	public void setMarketplaceId(final AustinContext ctx, final int marketplaceId)
	throws AustinException {
		setAttribute(DocAttrsEnum.ATTR_MARKETPLACE_ID_ENUM.db,
				marketplaceId + "");
		GenSecCmpCompany marketpl = null;
		final int defaultMarketplaceName = 1;

		marketpl = GenSecCmpCompanyTable.getById(ctx,marketplaceId);

		// Both branches give "-", so an unknown marketplace id is always labelled "-".
		String name = defaultMarketplaceName == 1 ? "-" : "-";

		if (marketpl != null) {
			name = marketpl.getCompanyName();
		}

		setAttribute(DocAttrsEnum.ATTR_MARKETPLACE_NAME_ENUM.db,
				name);
	}

	public int getAccessMode() {
		return m_accessMode;
	}

	public void setAccessMode( final int accessMode )
	{
		m_accessMode = accessMode;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		final StringBuffer sb = new StringBuffer();
		sb.append("ScriptBean [\n");
		sb.append("super:\n");
		sb.append(super.toString());
		sb.append("this:\n");
		sb.append("m_bEditingMode: ").append(m_bEditingMode).append('\n');
		sb.append("m_nScriptType: ").append(m_nScriptType).append('\n');
		// Reading the catalog id here applies the same check as getCatalogId.
		sb.append("_ctgid: ").append(getCatalogId()).append('\n');
		sb.append("]");

		return sb.toString();
	}

	// constructors
	public ScriptBean(final AustinContext ctx, final int scriptType) throws AustinException {
		this.ctx = ctx;
		m_bEditingMode = false;
		m_nScriptType = scriptType;
		// The script type indexes the string values directly, so a type outside that array throws
		// before init runs; init is then called with access -1, which is neither NEW nor EDIT, so
		// no GENERATED attribute is set.
		setType(ScriptTypeEnum.getStrValues(ctx)[m_nScriptType]);
		this.init(scriptType, -1);
	}
}
