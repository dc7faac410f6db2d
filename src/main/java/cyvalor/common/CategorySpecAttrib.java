/*
 * Represents one attribute of a catalog, category tree or spec schema, together with the catalog,
 * category tree and optional lookup-table node it is resolved against, and builds lists of such
 * attributes. Instances come from several sources: query rows (the class is the IRsProcessor
 * handed to QueryExec, and inst supplies the container whose catalog is stamped on every row),
 * INode objects of a spec, a flattened attribute string via unflatten, or synthetic category
 * attributes with negative ids. getRuleAttributeName produces a bracketed name shaped like
 * "[catalog@tree:path{lookupPath}]". The static ...FromRuleAttributeName helpers split that name
 * apart, and getByRuleAttributeName resolves it. The list builders share evalConditions and
 * getLkpSpecExtraAttribs for type filtering and lookup expansion.
 */
package cyvalor.common;

import austin.context.AustinContext;
import austin.db.IRsProcessor;
import austin.db.QueryExec;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.CategoryAttributeEnum;
import austin.enum_.gen.NodeTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.error.AustinException;
import austin.jspTools.UtilBean;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.Separator;
import austin.util.StringUtils;
import austin.util.common.Attributes;
import austin.util.interfaces.IAttributes;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.ILookupTable;

import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

/**
 * Identity comes from id, spec, catalog, category tree and lookup node together (see
 * getIdentifier), so several instances may share one node id while differing in context or lookup
 * node.
 */
public class CategorySpecAttrib implements IRsProcessor
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientbreakfix/src/java/cyvalor/common/CategorySpecAttrib.java#9 $"; //$NON-NLS-1$
    private static final String cvsTagName = "$Name:  $"; //$NON-NLS-1$

    /**
     * Used only for the debug trace in getByRuleAttributeName.
     */
    private static Logger logger = Logger.getLogger(CategorySpecAttrib.class.getName());

	public static CategorySpecAttrib[] EMPTY_ARRAY = new CategorySpecAttrib[0];
	/**
	 * Separators of the rule attribute name grammar "ctg@ctr:path{lkpPath}": '@' ends the catalog
	 * name and starts the tree name, ':' ends the catalog/tree prefix, and '{' '}' enclose the
	 * lookup node path. Writers (getDisplayAttributeName) and the static parsers must stay in step
	 * with these values.
	 */
	private static String LEFT_PAREN = "{"; //$NON-NLS-1$
	private static String RIGHT_PAREN = "}"; //$NON-NLS-1$
	private static String BEFORE_CTR = "@"; //$NON-NLS-1$
	private static String BEFORE_NODEPATH = ":"; //$NON-NLS-1$

    /**
     * Read only by process: when true, rows are taken without category tree columns and every
     * attribute built there gets ctr id -1 and ctr name "-1".
     */
    private boolean m_defaultCtr;

	public void setDefaultCtr(boolean b)
	{
		m_defaultCtr=b;
	}

    /**
     * Negative node ids that mark the synthetic category attributes built by
     * getCtrSpecificSystemAttrs and getByRuleAttributeName; they never come from the database.
     * getIdentifier maps each one to the matching string constant below instead of printing the
     * number.
     */
    public final static int m_nFakeCategoryFullNamePathNodeId = -3;
    public final static int m_nFakeCategoryFullCodePathNodeId = -4;
    public final static int m_nFakeCategoryLevelNodeId = -5;
    public final static int m_nFakeCategoryNameNodeId = -6;
    public final static int m_nFakeCategoryCodeNodeId = -7;

	final static String m_sFakeCategoryFullNamePathNodeId = "fakeCategoryFullNamePathNodeId"; //$NON-NLS-1$
	final static String m_sFakeCategoryFullCodePathNodeId = "fakeCategoryFullCodePathNodeId"; //$NON-NLS-1$
	final static String m_sFakeCategoryLevelNodeId = "fakeCategoryLevelNodeId"; //$NON-NLS-1$
	final static String m_sFakeCategoryNameNodeId = "fakeCategoryNameNodeId"; //$NON-NLS-1$
	final static String m_sFakeCategoryCodeNodeId = "fakeCategoryCodeNodeId"; //$NON-NLS-1$


	/**
	 * Placeholders that getIdentifier writes in place of an id that still holds its default value,
	 * so every identifier keeps exactly six '_'-separated segments.
	 */
	static final String m_sFakeNodeId="fakeNodeId"; //$NON-NLS-1$
	static final String m_sFakeSpecId="sFakeSpecId"; //$NON-NLS-1$
	static final String m_sFakeCatalogId="sFakeCatalogId"; //$NON-NLS-1$
	static final String m_sFakeCategoryTreeId="sFakeCategoryTreeId"; //$NON-NLS-1$
	static final String m_sFakeCatalogIdToLookupTo="sFakeCatalogIdToLookupTo"; //$NON-NLS-1$
	static final String m_sFakeNodeIdToLookupTo="sFakeNodeIdToLookupTo"; //$NON-NLS-1$

	/**
	 * Set by inst or setContainer; process reads it only when it is an ICatalog, to stamp catalog
	 * id and name on every attribute it builds.
	 */
	IContainer m_container;
	int id;
	String name;
	String display_name;
	String locale_identifier;
	String help_url;
	String type;
	int minOccurrence;
	String path;
	int specId;
	int ctg_id; // catalog id to which the attribute belongs
	int lkp_id; // catalog or table id to which the attribute points to
	String ctg_name;
	int ctr_id; // ctr id to which the attribute belongs
	String ctr_name;
	boolean unique;
	String validationRule;
	String valueRule;
	/**
	 * Lookup-table node this attribute resolves to, or null. When set, it adds "{path}" to the
	 * display name, fills the last two identifier segments and the lkp_ keys written by flatten.
	 */
	CategorySpecAttrib m_lkp_node;
	
	/**
	 * Every constructor reaches this first, either directly or through the twelve-argument one, so
	 * fields not passed in start from the Checks defaults rather than from 0.
	 */
	final private void initDefaults()
	{
		m_defaultCtr=false;
		specId=Checks.SPEC_ID_DEFAULT_VALUE;
		ctg_id = Checks.CATALOG_ID_DEFAULT_VALUE;
		lkp_id = Checks.CATALOG_ID_DEFAULT_VALUE;
		unique=false;
		ctr_id=Checks.CATEGORY_TREE_ID_DEFAULT_VALUE;
		ctr_name="";
		m_lkp_node = null;
	}
	
	/**
	 * Only used through inst, to make an empty row processor; all data fields keep their defaults.
	 */
	private CategorySpecAttrib(IContainer container)
	{
		initDefaults();
		m_container=container;
	}

	public CategorySpecAttrib(int id, String name, String display_name, String locale_identifier, String type,
			int min_ocurrence, String path, int specId, boolean unique, String validationRule, String valueRule, String helpURL)
	{
		initDefaults();
		this.id = id;
		this.name = name;
		this.display_name = display_name;
		this.locale_identifier = locale_identifier;
		this.help_url = helpURL;		
		this.type = type;
		this.minOccurrence = min_ocurrence;
		this.path = path;
		this.specId = specId;
		this.unique = unique;
		this.validationRule=validationRule;
		this.valueRule=valueRule;		
	}

	/**
	 * Copies a spec node; a null attribute type becomes a null type string, while getLocale and
	 * getSpec are dereferenced unconditionally.
	 */
	public CategorySpecAttrib(INode n) throws AustinException {
		this(n.getId(),
			n.getName(),
			n.getDisplayName(),
			n.getLocale().toString(),
			(n.getAttrType()==null) ? null : n.getAttrType().db,
			n.getMinOccurrence(),
			n.getPath(),
			n.getSpec().getId(),
			n.isUnique(),
			n.getValidationRule(),
			n.getValueRule(),
			n.getHelpURL());
	}

	public CategorySpecAttrib(int id, String name, String display_name, String locale_identifier, String type,
			int min_ocurrence, String path, int specId, int ctg_id, String ctg_name, boolean unique, String validationRule, String valueRule, String helpURL)
	{
		this(id, name, display_name, locale_identifier, type, min_ocurrence, path, specId, unique, validationRule, valueRule, helpURL);
		this.ctg_id=ctg_id;
		this.ctg_name=ctg_name;
	}

	public CategorySpecAttrib(int id, String name, String display_name, String locale_identifier, String type,
			int min_ocurrence, String path, int specId, int ctg_id, String ctg_name, int ctr_id, String ctr_name, boolean unique, String validationRule, String valueRule, String helpURL) {
		this(id, name, display_name, locale_identifier, type, min_ocurrence, path, specId, ctg_id, ctg_name, unique, validationRule, valueRule, helpURL);
		this.ctr_id=ctr_id;
		this.ctr_name=ctr_name;
	}

    /**
     * Full constructor; the shorter ones chain upward to it, each adding catalog, then category
     * tree, then lookup node.
     */
    public CategorySpecAttrib(	int id,
                                    String name,
                                    String display_name,
                                    String locale_identifier,
                                    String type,
                                    int min_ocurrence,
                                    String path,
                                    int specId,
                                    int ctg_id,
                                    String ctg_name,
                                    int ctr_id,
                                    String ctr_name,
                                    boolean unique,
                                    String validationRule,
                                    String valueRule,
                                    String helpURL,
                                    CategorySpecAttrib lkp_node)
	{
		this(id, name, display_name, locale_identifier, type, min_ocurrence, path, specId, ctg_id, ctg_name, ctr_id, ctr_name, unique, validationRule, valueRule, helpURL);
		this.m_lkp_node=lkp_node;
	}

	private CategorySpecAttrib(ICatalog catalog, String[] elements) throws AustinException {
		this(Integer.parseInt(elements[0]),
			StringUtils.getNameFromPath(StringUtils.checkString(elements[2], null)),
			null,
			null,
			null,
			-1,
			null,
			Checks.checkSpecId(elements[5]),
			(catalog==null) ? Checks.CATALOG_ID_DEFAULT_VALUE : catalog.getId(),
			(catalog==null) ? null : catalog.getName(),
			Integer.parseInt(elements[6]),
			elements[7],
			false,
			null,
			null,
			null);
	}

	/**
	 * Factory for the row processor passed to QueryExec.execute; a null container leaves the
	 * catalog id at its default on every row produced.
	 */
	public static CategorySpecAttrib inst(IContainer container)
	{
		return new CategorySpecAttrib(container);
	}


	/**
	 * Folds a result set into a list of attributes. Each row carries one facet: column 1 attribute
	 * id, 2 parent path, 3 name, 4 facet name, 5 facet value, 6 spec id, 7 ctr id, 8 ctr name.
	 * Rows of the same attribute must be adjacent, since a new object starts whenever the id
	 * changes; an id reappearing later yields a second object.
	 */
	public Object process(AustinContext ctx,
                          ResultSet rs) throws AustinException, SQLException
	{
		String sCN="CategorySpecAttrib::process"; //$NON-NLS-1$
		ctx.getPerfLog().beginIteration(sCN);

		int catalog_id = Checks.CATALOG_ID_DEFAULT_VALUE;
		String catalog_name = null;
		if(m_container!=null && m_container instanceof ICatalog)
		{
			catalog_id = m_container.getId();
			catalog_name = m_container.getName();
		}

		ArrayList result = new ArrayList();
		StringBuffer sbPath = new StringBuffer();
		int attr_id_db = -1;
		// Copied once into a local so every row of this pass uses the same ctr setting.
		boolean _m_defaultCtr = m_defaultCtr;
		CategorySpecAttrib current_attr = null;
		while (rs.next())
		{
			attr_id_db = rs.getInt(1);
			// getInt returns 0 for SQL NULL, so wasNull separates a real 0 from NULL; NULL becomes
			// -1, which getIdentifier later prints as the fake node id.
			attr_id_db = (attr_id_db == 0) ? (rs.wasNull() ? -1 : attr_id_db) : attr_id_db;

			// Starts a new attribute on the first row or when the id changes; for example ids
			// 5,5,5,8 give two attributes, the first collecting three facets.
			if (current_attr == null || current_attr.getId() != attr_id_db)
			{
				String name = rs.getString(3);
				int spec_id_db = rs.getInt(6);
				spec_id_db = (spec_id_db == 0) ? (rs.wasNull() ? -1 : spec_id_db)
						: spec_id_db;
				// Type, display name, locale and the rules are left null here and filled
				// afterwards by populateAttrs from the facet columns.
				current_attr = new CategorySpecAttrib(attr_id_db, name, null, null, null, -1, null,
						spec_id_db, catalog_id, catalog_name,_m_defaultCtr?-1:rs.getInt(7),_m_defaultCtr?"-1":rs.getString(8), false, null, null, null);
				// Path is parent path plus '/' plus name, e.g. "Spec" and "Color" give
				// "Spec/Color". The buffer is cleared after use so the next attribute starts
				// empty.
				sbPath.append(rs.getString(2));
				sbPath.append('/');
				sbPath.append(name);
				current_attr.path = sbPath.toString();
				sbPath.delete(0,sbPath.length());
				result.add(current_attr);
			}
			// Runs for every row, including the first one of an attribute, so each row's facet
			// lands on the current object.
			current_attr.populateAttrs(ctx,rs.getString(4),rs.getString(5));
		}

		ctx.getPerfLog().endIteration(sCN);

		return(result);
	}

	/**
	 * Rebuilds an attribute from the string written by flatten. id, minOccurrence, specId, ctg_id
	 * and ctr_id go through Integer.parseInt, so a missing or non-numeric value throws
	 * NumberFormatException; the lkp_ values fall back to defaults through checkInt instead.
	 */
	public static CategorySpecAttrib unflatten(String data)
	{
		IAttributes a = Attributes.unflatten(data);
		int id = Integer.parseInt(a.getValue("id")); //$NON-NLS-1$
		int min_ocurrence_db = Integer.parseInt(a.getValue("minOccurrence")); //$NON-NLS-1$
		int specId = Integer.parseInt(a.getValue("specId")); //$NON-NLS-1$
		int ctg_id = Integer.parseInt(a.getValue("ctg_id")); //$NON-NLS-1$
		int ctr_id = Integer.parseInt(a.getValue("ctr_id")); //$NON-NLS-1$
		String name = a.getValue("name"); //$NON-NLS-1$
		String display_name = a.getValue("display_name"); //$NON-NLS-1$
		String locale_identifier = a.getValue("locale_identifier"); //$NON-NLS-1$
		String help_url = a.getValue("help_url"); //$NON-NLS-1$
		String type = a.getValue("type"); //$NON-NLS-1$
		String path = a.getValue("path"); //$NON-NLS-1$
		String ctg_name = a.getValue("ctg_name"); //$NON-NLS-1$
		String ctr_name = a.getValue("ctr_name"); //$NON-NLS-1$
		String validationRule = a.getValue("validation_rule"); //$NON-NLS-1$
		String valueRule = a.getValue("value_rule"); //$NON-NLS-1$
		// Only the exact string "true" counts; anything else, including a missing value, gives
		// false.
		boolean unique = "true".equals(a.getValue("unique")); //$NON-NLS-1$ //$NON-NLS-2$
		
		// Set attributes of the lookup table if there is any
		int lkp_id = StringUtils.checkInt(a.getValue("lkp_id"), Checks.CATALOG_ID_DEFAULT_VALUE); //$NON-NLS-1$ 
		// A lookup node's missing minimum occurrence defaults to 0, unlike the main attribute
		// where it is required.
		int lkp_min_ocurrence_db = StringUtils.checkInt(a.getValue("lkp_minOccurrence"), 0); //$NON-NLS-1$
		int lkp_specId = StringUtils.checkInt(a.getValue("lkp_specId"), Checks.SPEC_ID_DEFAULT_VALUE); //$NON-NLS-1$
		int lkp_ctg_id = StringUtils.checkInt(a.getValue("lkp_ctg_id"), Checks.CATALOG_ID_DEFAULT_VALUE); //$NON-NLS-1$
		int lkp_ctr_id = StringUtils.checkInt(a.getValue("lkp_ctr_id"), Checks.CATEGORY_TREE_ID_DEFAULT_VALUE); //$NON-NLS-1$		
		String lkp_name = a.getValue("lkp_name"); //$NON-NLS-1$
		String lkp_display_name = a.getValue("lkp_display_name"); //$NON-NLS-1$
		String lkp_locale_identifier = a.getValue("lkp_locale_identifier"); //$NON-NLS-1$
		String lkp_help_url = a.getValue("lkp_help_url"); //$NON-NLS-1$		
		String lkp_type = a.getValue("lkp_type"); //$NON-NLS-1$
		String lkp_path = a.getValue("lkp_path"); //$NON-NLS-1$
		String lkp_ctg_name = a.getValue("lkp_ctg_name"); //$NON-NLS-1$
		String lkp_ctr_name = a.getValue("lkp_ctr_name"); //$NON-NLS-1$		
		String lkp_validationRule = a.getValue("lkp_validation_rule"); //$NON-NLS-1$
		String lkp_valueRule = a.getValue("lkp_value_rule"); //$NON-NLS-1$
		boolean lkp_unique = "true".equals(a.getValue("lkp_unique")); //$NON-NLS-1$ //$NON-NLS-2$
		
		CategorySpecAttrib lkp_spec_attr = null;
		
		// The lookup node is rebuilt only when lkp_id was present and not the default. It uses the
		// fourteen-argument constructor, so its category tree stays at the default.
		if (Checks.CATALOG_ID_DEFAULT_VALUE != lkp_id) {
			lkp_spec_attr = new CategorySpecAttrib(lkp_id, lkp_name, lkp_display_name, lkp_locale_identifier, lkp_type,
					lkp_min_ocurrence_db, lkp_path, lkp_specId, lkp_ctg_id, lkp_ctg_name, lkp_unique, lkp_validationRule, lkp_valueRule, lkp_help_url);
		}
		
		return new CategorySpecAttrib(id, name, display_name, locale_identifier, type, min_ocurrence_db, path,
				specId, ctg_id, ctg_name, ctr_id,ctr_name, unique, validationRule, valueRule, help_url, lkp_spec_attr);
	}

	/**
	 * Stamps the container onto the attribute: a catalog sets ctg id and name, a category tree
	 * sets ctr id and name. The two checks are independent, so a container implementing both
	 * interfaces sets both; a null container changes nothing but the reference.
	 */
	public void setContainer(IContainer container)
	{
		this.m_container=container;
		if(this.m_container!=null)
		{
			if(m_container instanceof ICatalog)
			{
				ctg_id = m_container.getId();
				ctg_name = m_container.getName();
			}
			if(m_container instanceof ICategoryTree)
			{
				ctr_id = m_container.getId();
				ctr_name = m_container.getName();
			}
		}
	}

	public int getCtgId()
	{
		return ctg_id;
	}

	public void setCtgId(int ctg_id)
	{
		this.ctg_id=ctg_id;
	}

	public String getCtgName()
	{
		return ctg_name;
	}

	public void setCtgName(String ctg_name)
	{
		this.ctg_name=ctg_name;
	}

	public int getCtrId()
	{
		return ctr_id;
	}

	public String getCtrName()
	{
		return ctr_name;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public String getType()
	{
		return type;
	}

	public int getMinOccurrence()
	{
		return minOccurrence;
	}

	public String getPath()
	{
		return path;
	}

	public int getSpecId()
	{
		return specId;
	}


	public CategorySpecAttrib getLkpEntry()
	{
		return m_lkp_node;
	}

	/**
	 * Includes the locale description for locale nodes; flatten and getRuleAttributeName use the
	 * locale-free form instead.
	 */
	public String getDisplayAttributeName()
	{
		return getDisplayAttributeName(true); 
	}
	
	/**
	 * Builds "ctg@ctr:path{lkpPath}", omitting parts whose ids are not valid. For example catalog
	 * "Cat", tree "Tree", path "Spec/Color" and lookup path "Lkp/Code" give
	 * "Cat@Tree:Spec/Color{Lkp/Code}"; with no valid catalog or tree the ':' is also left out.
	 */
	protected String getDisplayAttributeName(boolean bIncludeLocale)
	{
		StringBuffer result = new StringBuffer();
		if (Checks.isCatalogIdValid(getCtgId()))
			result.append(getCtgName());

		if (Checks.isCategoryTreeIdValid(getCtrId())) {
			result.append(BEFORE_CTR);
			result.append(getCtrName());
		}

		if (result.length() != 0)
			result.append(BEFORE_NODEPATH);

		// A locale node shows its parent path plus the locale, e.g. path "Spec/Desc/en_US" becomes
		// "Spec/Desc (" + the Locale's display name + " - en_US )".
		if (bIncludeLocale && isLocaleNode())
		{
        	String parentPath=StringUtils.getParentPath(getPath());
			result.append(parentPath);
			result.append(" (").append(getLocale().getDisplayName()).append(" - ").append(locale_identifier).append(" )"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else result.append(getPath());

		if (null != m_lkp_node) {
			result.append(LEFT_PAREN);
			result.append(m_lkp_node.getPath());
			result.append(RIGHT_PAREN);
		}

		return result.toString();
	}

	/**
	 * Joins six segments with '_': node id, spec id, catalog id, category tree id, lookup catalog
	 * id, lookup node id. For example id 12, spec 3, catalog 7 with no tree and no lookup node
	 * gives "12_3_7_sFakeCategoryTreeId_sFakeCatalogIdToLookupTo_sFakeNodeIdToLookupTo". Lookup
	 * copies of one attribute differ only in the last two segments.
	 */
	public String getIdentifier()
	{
		/*
		 * returns node id_spec id_catalog id_category tree id_lookup catalog id_lookup node id,
		 * a unique representation of this CategorySpecAttrib
		 */
		String prefix = "";
		String s = "";
		// Synthetic ids and -1 map to named placeholders; any other id, positive or not, is
		// printed as a number.
		switch(getId())
		{
			case m_nFakeCategoryFullNamePathNodeId: s=prefix + m_sFakeCategoryFullNamePathNodeId;break;
			case m_nFakeCategoryFullCodePathNodeId: s=prefix + m_sFakeCategoryFullCodePathNodeId;break;
			case m_nFakeCategoryLevelNodeId: s=prefix + m_sFakeCategoryLevelNodeId;break;
			case m_nFakeCategoryNameNodeId: s=prefix + m_sFakeCategoryNameNodeId;break;
			case m_nFakeCategoryCodeNodeId: s=prefix + m_sFakeCategoryCodeNodeId;break;
			case -1: s=prefix+m_sFakeNodeId;break;
			default:{
				s=prefix+getId();
				}
		}
		s+='_';
		s+=(getSpecId() == Checks.SPEC_ID_DEFAULT_VALUE) ? m_sFakeSpecId : new StringBuffer().append(getSpecId()).toString(); //$NON-NLS-1$
		s+='_';
		s+=(getCtgId() == Checks.CATALOG_ID_DEFAULT_VALUE) ? m_sFakeCatalogId : new StringBuffer().append(getCtgId()).toString(); //$NON-NLS-1$
		s+= '_';
		s+=(getCtrId() == Checks.CATEGORY_TREE_ID_DEFAULT_VALUE) ? m_sFakeCategoryTreeId : new StringBuffer().append(getCtrId()).toString(); //$NON-NLS-1$

		s+= '_';
		// The lookup segments fall back to placeholders both when there is no lookup node and when
		// its id holds the default value.
		s+=(m_lkp_node != null && m_lkp_node.getCtgId() != Checks.CATALOG_ID_DEFAULT_VALUE) ?
				new StringBuffer().append(m_lkp_node.getCtgId()).toString() //$NON-NLS-1$
			: m_sFakeCatalogIdToLookupTo;

		s+= '_';
		s+=(m_lkp_node != null && m_lkp_node.getId() != Checks.NODE_ID_DEFAULT_VALUE) ?
				new StringBuffer().append(m_lkp_node.getId()).toString() //$NON-NLS-1$
			: m_sFakeNodeIdToLookupTo;
		return s;
	}

	/**
	 * Writes ids, names, type, path and both catalog and tree names, but not display name, locale,
	 * help URL, rules or unique. A round trip through unflatten therefore does not receive those
	 * values. The lookup node is written under lkp_ keys only when present.
	 */
	public String flatten()
	{
		IAttributes a = new Attributes();
		a.setValue("id", new StringBuffer().append(getId()).toString()); //$NON-NLS-1$
		a.setValue("minOccurrence", new StringBuffer().append(getMinOccurrence()).toString()); //$NON-NLS-1$
		a.setValue("specId", new StringBuffer().append(getSpecId()).toString()); //$NON-NLS-1$
		a.setValue("ctg_id", new StringBuffer().append(getCtgId()).toString()); //$NON-NLS-1$
		a.setValue("ctr_id", new StringBuffer().append(getCtrId()).toString()); //$NON-NLS-1$
		a.setValue("name", getName()); //$NON-NLS-1$
		a.setValue("type", getType()); //$NON-NLS-1$
		a.setValue("path", getPath()); //$NON-NLS-1$
		a.setValue("ctg_name", getCtgName()); //$NON-NLS-1$
		a.setValue("ctr_name", getCtrName()); //$NON-NLS-1$
		a.setValue("trigo_path", getDisplayAttributeName(false)); //$NON-NLS-1$

		// Add lookup elements
		if (null != m_lkp_node) {
			a.setValue("lkp_id", new StringBuffer().append(m_lkp_node.getId()).toString()); //$NON-NLS-1$
			a.setValue("lkp_minOccurrence", new StringBuffer().append(m_lkp_node.getMinOccurrence()).toString()); //$NON-NLS-1$
			a.setValue("lkp_specId", new StringBuffer().append(m_lkp_node.getSpecId()).toString()); //$NON-NLS-1$
			a.setValue("lkp_ctg_id", new StringBuffer().append(m_lkp_node.getCtgId()).toString()); //$NON-NLS-1$
			a.setValue("lkp_ctr_id", new StringBuffer().append(m_lkp_node.getCtrId()).toString()); //$NON-NLS-1$
			a.setValue("lkp_name", m_lkp_node.getName()); //$NON-NLS-1$
			a.setValue("lkp_type", m_lkp_node.getType()); //$NON-NLS-1$
			a.setValue("lkp_path", m_lkp_node.getPath()); //$NON-NLS-1$
			a.setValue("lkp_ctg_name", m_lkp_node.getCtgName()); //$NON-NLS-1$
			a.setValue("lkp_ctr_name", m_lkp_node.getCtrName()); //$NON-NLS-1$
			a.setValue("lkp_trigo_path", m_lkp_node.getDisplayAttributeName(false)); //$NON-NLS-1$
		}

		return a.flatten();
	}

	/**
	 * Wraps the locale-free display name in brackets, e.g. "[Cat@Tree:Spec/Color]";
	 * getByRuleAttributeName and the static parsers expect this form.
	 */
	public String getRuleAttributeName()
	{
		return new StringBuffer("[").append(getDisplayAttributeName(false)).append(']').toString(); //$NON-NLS-1$
	}


	public boolean isUnique()
	{
		return unique;
	}


	/**
	 * True only when the name equals a non-empty locale identifier, e.g. a node named "en_US"
	 * whose locale facet is "en_US".
	 */
	public boolean isLocaleNode()
	{
		boolean b=false;
		if (!StringUtils.isEmpty(getLocaleIdentifier()) && getName().equals(getLocaleIdentifier()))
				b=true;
		return b;
	}

	public String getValidationRule()
	{
		return validationRule;
	}

	public String getValueRule()
	{
		return valueRule;
	}
	
	public String getDisplayName()
	{
		return this.display_name;
	}
	
	public String getLocaleIdentifier()
	{
		return this.locale_identifier;
	}
	
	public Locale getLocale()
	{
		return StringUtils.getLocaleFromLocaleString(locale_identifier);
	}
	
	public String getHelpURL()
	{
		return this.help_url;
	}

	/**
	 * Prefixes the attribute icons with a map element titled by the localized basic type (empty
	 * when the type string is unknown) and containing the HTML-escaped display name with locale.
	 */
	public String getHTMLForAttributesWithName(AustinContext ctx) throws AustinException
	{
		BasicTypeEnum btype = BasicTypeEnum.getEnumFromDbName(getType());
		return new StringBuffer("<map title=\"")
				.append((btype==null) ? "" : btype.toString(ctx)) //$NON-NLS-1$
				.append("\">") //$NON-NLS-1$
				.append(StringUtils.escapeForHTML(getDisplayAttributeName())).append("</map>") //$NON-NLS-1$
				.append(getHTMLForAttributes(ctx)).toString();
	}

	/**
	 * Appends up to three icons: required when minOccurrence is at least 1, unique when the unique
	 * flag is set, and validation when a validation or value rule exists.
	 */
	public String getHTMLForAttributes(AustinContext ctx) throws AustinException
	{
		String m_sHTML="";
		m_sHTML+=(1<=getMinOccurrence()) ? "<img src='/locales/en_US/images/newlook/node_attrib_required.gif' alt='Required' width=16 height=16 align='absmiddle' border='0'>" : ""; //$NON-NLS-1$
		m_sHTML += isUnique() ? new StringBuffer("&nbsp;<img src='/locales/en_US/images/newlook/node_attrib_unique.gif' alt='") //$NON-NLS-1$
								.append(SchemaFacetEnum.UNIQUE_ENUM.toString(ctx))
								.append("'width=16 height=16 align='absmiddle' border='0'>").toString() //$NON-NLS-1$
                              : "";

        // The validation tooltip lists each non-null rule under its localized facet label, one per
        // block, and is HTML-escaped before going into the alt attribute.
        String validationTitle="";
		String validationRule=getValidationRule();
		String valueRule=getValueRule();
		if(validationRule!=null)
			validationTitle += new StringBuffer(SchemaFacetEnum.VALIDATION_RULE_ENUM.toString(ctx)).append(":\n").append(validationRule).append('\n').toString(); //$NON-NLS-1$
		if(valueRule!=null)
			validationTitle += new StringBuffer(SchemaFacetEnum.VALUE_RULE_ENUM.toString(ctx)).append(":\n").append(valueRule).append('\n').toString(); //$NON-NLS-1$

        if(validationTitle.length()>0)
        {
			m_sHTML+="&nbsp;"+"<img src='/locales/en_US/images/newlook/node_attrib_validation.gif' alt='"+StringUtils.escapeForHTML(validationTitle)+"'"+"width=16 height=16 align='absmiddle' border='0'>"; //$NON-NLS-1$ //$NON-NLS-2$
        }

		return m_sHTML;
	}

	public String toString()
	{
		StringBuffer sbRet = new StringBuffer(""); //$NON-NLS-1$
		sbRet.append(new StringBuffer("[id = [").append(this.id).append("], ").toString() ); //$NON-NLS-1$ //$NON-NLS-2$
		sbRet.append(new StringBuffer("name = [").append(this.name).append("], ").toString() ); //$NON-NLS-1$ //$NON-NLS-2$
		sbRet.append(new StringBuffer("display_name = [").append(this.display_name).append("], ").toString() ); //$NON-NLS-1$ //$NON-NLS-2$
		sbRet.append(new StringBuffer("locale_identifier = [").append(this.locale_identifier).append("], ").toString() ); //$NON-NLS-1$ //$NON-NLS-2$
		sbRet.append(new StringBuffer("help_url = [").append(this.help_url).append("], ").toString() ); //$NON-NLS-1$ //$NON-NLS-2$
		sbRet.append(new StringBuffer("type = [").append( this.type ).append("], ").toString() ); //$NON-NLS-1$ //$NON-NLS-2$
		sbRet.append(new StringBuffer("minOccurrence = [").append( this.minOccurrence ).append("], ").toString() ); //$NON-NLS-1$ //$NON-NLS-2$
		sbRet.append(new StringBuffer("path = [").append( this.path ).append("], ").toString() ); //$NON-NLS-1$ //$NON-NLS-2$
		sbRet.append(new StringBuffer("ctg_id = [").append( this.ctg_id ).append("], ").toString() ); //$NON-NLS-1$ //$NON-NLS-2$
		sbRet.append(new StringBuffer("ctg_name = [").append( this.ctg_name ).append("], ").toString() ); //$NON-NLS-1$ //$NON-NLS-2$
		sbRet.append(new StringBuffer("ctr_id = [").append( this.ctr_id ).append("], ").toString() ); //$NON-NLS-1$ //$NON-NLS-2$
		sbRet.append(new StringBuffer("ctr_name = [").append( this.ctr_name ).append("], ").toString() ); //$NON-NLS-1$ //$NON-NLS-2$
		sbRet.append(new StringBuffer("specId = [").append( this.specId ).append("], ").toString() ); //$NON-NLS-1$ //$NON-NLS-2$
		if (null != m_lkp_node)
			sbRet.append(new StringBuffer("lookup node is = [").append(m_lkp_node.toString()).append(']').toString()); //$NON-NLS-1$
		sbRet.append("]"); //$NON-NLS-1$

		return sbRet.toString();
	}

    /**
     * Maps CategoryAttributeEnum numbers 2 to 6 to their labels, and null or any other number to
     * null. These labels are the paths of the system attributes and are matched again in
     * getByRuleAttributeName, so changing one breaks that lookup.
     */
    public static String getCategoryAttributeDisplayString(CategoryAttributeEnum cae) throws AustinException
    {
        String result = null;
        if( null != cae )
            switch (cae.num) {
                case 2:
					result = "CATEGORY NAME FULL PATH"; //$NON-NLS-1$
                    break;
                case 3:
                    result = "CATEGORY CODE FULL PATH"; //$NON-NLS-1$
                    break;
                case 4:
					result = "LEVEL"; //$NON-NLS-1$
                    break;
                case 5:
					result = "CATEGORY NAME"; //$NON-NLS-1$
                    break;
                case 6:
					result = "CATEGORY CODE"; //$NON-NLS-1$
                    break;
                default:
                    break;
            }

        return result;
    }

	/**
	 * Returns the attribute only when the query yields exactly one grouped attribute; zero or
	 * several give null. Because process merges one attribute's facet rows, several rows of a
	 * single id still count as one.
	 */
	public static CategorySpecAttrib getById(AustinContext ctx, int attr_id) throws AustinException
	{
		ctx.getPerfLog().endIteration("CategorySpecAttrib::getById"); //$NON-NLS-1$
		ArrayList selectArray=new ArrayList();
		selectArray = (ArrayList) QueryExec.getCategSpecAttribByIdQ(ctx,attr_id,NodeTypeEnum.ATTRIBUTE_ENUM.db, attr_id, SchemaFacetEnum.TYPE_ENUM.db, SchemaFacetEnum.DISPLAY_NAME_ENUM.db, SchemaFacetEnum.LOCALE_IDENTIFIER_ENUM.db, SchemaFacetEnum.HELP_URL_ENUM.db, SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, SchemaFacetEnum.LOOKUP_TABLE_ENUM.db, SchemaFacetEnum.VALIDATION_RULE_ENUM.db, SchemaFacetEnum.VALUE_RULE_ENUM.db, SchemaFacetEnum.UNIQUE_ENUM.db, SchemaFacetEnum.COUNTRY_CODE_ENUM.db, SchemaFacetEnum.LANGUAGE_CODE_ENUM.db, 999999999, 999999999, 999999999, 999999999).execute(inst(null));

		CategorySpecAttrib attr = null;
		if (selectArray != null && selectArray.size() == 1)
			attr = (CategorySpecAttrib)selectArray.get(0);

		return attr;
	}


	/**
	 * Strips the first and last character (the brackets) and returns null when there is no ':'.
	 * Otherwise it takes the part before ':' and, if '@' occurs, the part before '@'. For example
	 * "[Cat@Tree:Spec/Color]" yields "Cat", and "[Cat:Spec/Color]" also yields "Cat".
	 */
	public static String getCatalogNameFromRuleAttributeName(String name)
	{
		if(name==null) return null;
		name=name.substring(1,name.length()-1);
        if (name.indexOf(BEFORE_NODEPATH) < 0)
            return null;
		Separator separator= new Separator(name,BEFORE_NODEPATH);
		Separator ctrSeparator = new Separator(separator.sBefore,BEFORE_CTR);
		if (name.indexOf(BEFORE_CTR) < 0)
			return separator.sBefore;
		else
			return ctrSeparator.sBefore;
	}

	/**
	 * Returns null without ':' or without '@'; otherwise the text between '@' and ':', e.g. "Tree"
	 * from "[Cat@Tree:Spec/Color]".
	 */
	public static String getCategoryTreeNameFromRuleAttributeName(String name)
	{
		if(name==null) return null;
		name=name.substring(1,name.length()-1);
        if (name.indexOf(BEFORE_NODEPATH) < 0)
            return null;
		if (name.indexOf(BEFORE_CTR) < 0)
			return null;
		else
		{
			Separator separator= new Separator(name,BEFORE_NODEPATH);
			separator = new Separator(separator.sBefore,BEFORE_CTR);
			return separator.sAfter;
		}

	}
	/**
	 * Takes the text after ':' and then after '{', and cuts it at '}'. For example
	 * "[Cat:Spec/Color{Lkp/Code}]" yields "Lkp/Code". If the split leaves no text after '{', sTemp
	 * stays null and is returned.
	 */
	public static String getLookupTableNameFromRuleAttributeName(String name)
	{
		if(name==null) return null;
		name=name.substring(1,name.length()-1);
        if (name.indexOf(BEFORE_NODEPATH) < 0)
            return null;
		Separator separator = new Separator(name, BEFORE_NODEPATH);
		separator = new Separator(separator.sAfter,LEFT_PAREN);
		String sTemp = separator.sAfter;
		if (sTemp != null) {
						separator =  new Separator(sTemp,RIGHT_PAREN);
						sTemp = separator.sBefore;
		}

		return sTemp;
	}

    /**
     * Takes the text between ':' and '{', e.g. "Spec/Color" from
     * "[Cat@Tree:Spec/Color{Lkp/Code}]". It returns null when there is no ':'; the caller then
     * falls back to the whole name before '{'.
     */
    public static String getNodePathFromRuleAttributeName(String name)
    {
		if(name==null) return null;
		name=name.substring(1,name.length()-1);
        if (name.indexOf(BEFORE_NODEPATH) < 0)
            return null;
		Separator separator = new Separator(name, BEFORE_NODEPATH);
		separator = new Separator(separator.sAfter,LEFT_PAREN);
		return separator.sBefore;
    }

	/**
	 * Resolves a bracketed rule name to an attribute: the catalog and tree names are looked up
	 * through the container, the five category labels yield synthetic attributes, and other paths
	 * are read from the database, with the named lookup node attached when found. Input without
	 * the enclosing brackets, or a path that matches no single attribute, gives null.
	 */
	public static CategorySpecAttrib getByRuleAttributeName(AustinContext ctx, IContainer container, String name) throws AustinException
	{
		logger.debug("start getByRuleAttributeName"); //$NON-NLS-1$
		CategorySpecAttrib attr = null;

		if (StringUtils.enclosedIn(name,"[","]")) //$NON-NLS-1$ //$NON-NLS-2$
		{
			String sPath = name.substring(1,name.length()-1);

			// 1. check whether there is a catalog defined
			Separator separator = new Separator(sPath, BEFORE_NODEPATH);
			// 2. check whether there is a category tree defined
			new Separator(separator.sBefore,BEFORE_CTR);

			// 3. check whether there is a lookup table defined
			new Separator(separator.sAfter,LEFT_PAREN);

			// Tags are defined by the user
			// Variables catalogId and categoryTreeId are tags in this case
			int catalogId = Checks.CATALOG_ID_DEFAULT_VALUE;
			// Each id stays at its default unless the container resolves the matching name, so
			// unknown names silently become defaults rather than errors.
			int categoryTreeId = Checks.CATEGORY_TREE_ID_DEFAULT_VALUE;
			int lkp_catalogId = Checks.CATALOG_ID_DEFAULT_VALUE;
			int nodeId = Checks.NODE_ID_DEFAULT_VALUE;
						
			String sCatalogName = getCatalogNameFromRuleAttributeName(name);
			String sCategoryTreeName = getCategoryTreeNameFromRuleAttributeName(name);
			String sCtgNodePath = getNodePathFromRuleAttributeName(name);
			String sLkpCtgName = getLookupTableNameFromRuleAttributeName(name);
			// A name without ':' has no catalog prefix, so the node path is everything before '{',
			// e.g. "[Spec/Color{Lkp/Code}]" gives "Spec/Color".
			if (sCtgNodePath == null)
				sCtgNodePath = new Separator(sPath, LEFT_PAREN).sBefore;

			// In a catalog, the name must equal the catalog's own name or one of its linked
			// catalogs. The tree is found by name through the catalog manager and must belong to
			// this catalog.
			if(container!=null && container instanceof ICatalog)
			{
				if (!StringUtils.isEmpty(sCatalogName))
				{
					if(container.getName().equals(sCatalogName))
						catalogId=container.getId();
					else
					{
						// look the catalog up among the linked catalogs
						ICatalog cat = ((ICatalog) container).getLinkedCatalogByName(sCatalogName);
						if(cat!=null)
							catalogId=cat.getId();
					}
				}

				if (!StringUtils.isEmpty(sCategoryTreeName))
				{
					ICategoryTree ctr = ((ICatalog)container).getCategoryTree(ctx.getCatalogMgr().getCategoryTreeIdByName(sCategoryTreeName));
					if(ctr!=null) categoryTreeId=ctr.getId();
				}
			}
			else if(container!=null && container instanceof ICategoryTree)
			{

				// In a category tree only the tree id can be resolved, and only when the tree's
				// own name matches; the catalog is always left at its default.
				catalogId = Checks.CATALOG_ID_DEFAULT_VALUE;
				if(container.getName().equals(sCategoryTreeName))
					categoryTreeId = container.getId();
				else
					categoryTreeId = Checks.CATEGORY_TREE_ID_DEFAULT_VALUE;
			}

            // if getting rule attribute for Category Node then do not check DB
            // but create fake attribute
            boolean bCreateFakeAttribute = false;
            // Category labels such as "LEVEL" are never stored as nodes. They get the matching
            // negative id and the enum's db value as name and path, and no query is made.
            if( sCtgNodePath.equals(getCategoryAttributeDisplayString(CategoryAttributeEnum.NAME_FULL_PATH_ENUM)) )
            {
                nodeId = m_nFakeCategoryFullNamePathNodeId;
                sCtgNodePath = CategoryAttributeEnum.NAME_FULL_PATH_ENUM.db;
                bCreateFakeAttribute=true;
            }
            else if( sCtgNodePath.equals(getCategoryAttributeDisplayString(CategoryAttributeEnum.CODE_FULL_PATH_ENUM)) )
            {
                nodeId = m_nFakeCategoryFullCodePathNodeId;
                sCtgNodePath = CategoryAttributeEnum.CODE_FULL_PATH_ENUM.db;
                bCreateFakeAttribute=true;
            }
            else if( sCtgNodePath.equals(getCategoryAttributeDisplayString(CategoryAttributeEnum.LEVEL_ENUM)) )
            {
                nodeId = m_nFakeCategoryLevelNodeId;
                sCtgNodePath = CategoryAttributeEnum.LEVEL_ENUM.db;
                bCreateFakeAttribute=true;
            }
            else if( sCtgNodePath.equals(getCategoryAttributeDisplayString(CategoryAttributeEnum.CAT_DISPLAY_NAME_ENUM)) )
            {
                nodeId = m_nFakeCategoryNameNodeId;
                sCtgNodePath = CategoryAttributeEnum.CAT_DISPLAY_NAME_ENUM.db;
                bCreateFakeAttribute=true;
            }
            else if( sCtgNodePath.equals(getCategoryAttributeDisplayString(CategoryAttributeEnum.CAT_CODE_ENUM)) )
            {
                nodeId = m_nFakeCategoryCodeNodeId;
                sCtgNodePath = CategoryAttributeEnum.CAT_CODE_ENUM.db;
                bCreateFakeAttribute=true;
            }            

			if(bCreateFakeAttribute)
			{
				// The synthetic attribute is a string type with minimum occurrence 0 and the
				// default spec id, carrying whatever catalog and tree the container resolved.
				attr = new CategorySpecAttrib(nodeId, sCtgNodePath, sCtgNodePath, null, BasicTypeEnum.STRING_ENUM.db, 0, sCtgNodePath, Checks.SPEC_ID_DEFAULT_VALUE, catalogId, sCatalogName, categoryTreeId, sCategoryTreeName, false, null, null, null);
			}
			else
			{
				logger.debug(new StringBuffer("StringUtils.getRootNameFromPath(sCtgNodePath, ISpec.m_delim) is [").append(StringUtils.getRootNameFromPath(sCtgNodePath, "/")).append(']').toString()); //$NON-NLS-1$
				logger.debug(new StringBuffer("ctx.getCompanyId() is [").append(ctx.getCompanyId()).append(']').toString()); //$NON-NLS-1$
				logger.debug(new StringBuffer("StringUtils.getRootNameFromPath(sCtgNodePath, ISpec.m_delim) is [").append(StringUtils.getRootNameFromPath(sCtgNodePath, "/")).append(']').toString()); //$NON-NLS-1$
				logger.debug(new StringBuffer("NodeTypeEnum.ATTRIBUTE_ENUM.db is [").append(NodeTypeEnum.ATTRIBUTE_ENUM.db).append(']').toString()); //$NON-NLS-1$
				logger.debug(new StringBuffer("StringUtils.getRidOfRootNameInPath(sCtgNodePath, ISpec.m_delim) is [").append(StringUtils.getRidOfRootNameInPath(sCtgNodePath, "/")).append(']').toString()); //$NON-NLS-1$
				// The path is split into its root name, used as the spec name, and the rest, used
				// as the node path; the row processor carries the container so catalog id and name
				// are set on the result.
				ArrayList result = (ArrayList) QueryExec.getCategSpecAttribByPathQ(ctx, StringUtils.getRootNameFromPath(sCtgNodePath, "/"),ctx.getCompanyId(), StringUtils.getRootNameFromPath(sCtgNodePath, "/"),-2,NodeTypeEnum.ATTRIBUTE_ENUM.db, StringUtils.getRidOfRootNameInPath(sCtgNodePath, "/"), SchemaFacetEnum.TYPE_ENUM.db, SchemaFacetEnum.DISPLAY_NAME_ENUM.db, SchemaFacetEnum.LOCALE_IDENTIFIER_ENUM.db, SchemaFacetEnum.HELP_URL_ENUM.db, SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, SchemaFacetEnum.LOOKUP_TABLE_ENUM.db, SchemaFacetEnum.VALIDATION_RULE_ENUM.db, SchemaFacetEnum.VALUE_RULE_ENUM.db, SchemaFacetEnum.UNIQUE_ENUM.db, SchemaFacetEnum.COUNTRY_CODE_ENUM.db, SchemaFacetEnum.LANGUAGE_CODE_ENUM.db,999999999,999999999, 999999999, 999999999,999999999,999999999).execute(inst(container));

				// Anything other than exactly one attribute is treated as not found and leaves
				// attr null.
				if (result != null && result.size() == 1)
				{
					attr = (CategorySpecAttrib) result.get(0);
				}

				if (attr != null)
				{
					// The database values are replaced by the ids resolved from the name, so an
					// unresolved catalog or tree is stored as the default value even when the
					// query found one.
					attr.ctg_id=catalogId;
					attr.ctr_id=categoryTreeId;
					
					// Check whether this rule attribute has a lookup table
					// and create a lookup node if there is any
					if (Checks.isCatalogIdValid(attr.lkp_id) && !StringUtils.isEmpty(sLkpCtgName)) {
						// The lookup facet loaded by populateAttrs gives the lookup table id; the
						// node is found in that table's spec by the path taken from between the
						// braces.
						ILookupTable reflkp = ctx.getLkpMgr().getById(attr.lkp_id, 999999999);
						if (null != reflkp) {
							INode lkp_node = reflkp.getSpec().getINode(sLkpCtgName);
							if (null != lkp_node) {
								attr.m_lkp_node = new CategorySpecAttrib(lkp_node.getId(),
																		 lkp_node.getName(),
																		 lkp_node.getDisplayName(),
																		 lkp_node.getLocale().toString(),
																		 lkp_node.getAttrType().db,
																		 lkp_node.getMinOccurrence(),
																		 lkp_node.getPath(),
																		 lkp_node.getSpec().getId(),
																		 lkp_node.isUnique(),
																		 lkp_node.getAttributeValue(SchemaFacetEnum.VALIDATION_RULE_ENUM.db),
																		 lkp_node.getAttributeValue(SchemaFacetEnum.VALUE_RULE_ENUM.db),
																		 lkp_node.getHelpURL());
								// The lookup node's catalog id is set to the lookup table id,
								// which is what getIdentifier and flatten report as the lookup
								// catalog.
								attr.m_lkp_node.ctg_id = attr.lkp_id;
							}
						}
					}
				}
			}
		}
		else
			logger.debug("not attributeComplete and not bound by []'s"); //$NON-NLS-1$
		logger.debug("end getByRuleAttributeName"); //$NON-NLS-1$
		return attr;
	}




	/*add current Attribute from the result in CategorySpecAttrib object*/
	private final int populateAttrs(AustinContext ctx, String name, String value) throws AustinException {

		// Handles one facet row; a name matching none of the checks leaves the object unchanged.
		// The return value is the lookup id for the lookup facet and the default catalog id for
		// every other facet.
		if (SchemaFacetEnum.TYPE_ENUM.db.equals(name)) {
			this.type = value;
		}
		if (SchemaFacetEnum.DISPLAY_NAME_ENUM.db.equals(name)) {
			this.display_name = value;
		}
		if (SchemaFacetEnum.HELP_URL_ENUM.db.equals(name)) {
			this.help_url = value;
		}
		if (SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db.equals(name)) {
			// A non-numeric value makes Integer.parseInt throw NumberFormatException, which aborts
			// the whole process call.
			int min_ocurrence_db = Integer.parseInt(value);
			this.minOccurrence = min_ocurrence_db;
		}
		if (SchemaFacetEnum.VALIDATION_RULE_ENUM.db.equals(name)) {
			this.validationRule = value;
		}
		if (SchemaFacetEnum.VALUE_RULE_ENUM.db.equals(name)) {
			this.valueRule = value;
		}
		if (SchemaFacetEnum.UNIQUE_ENUM.db.equals(name)) {
			boolean b=false;
			// Only the exact value "yes" sets unique; any other value, including null, clears it.
			if (value != null && "yes".equals(value)) b=true;
			this.unique = b;
		}
		if (SchemaFacetEnum.LOCALE_IDENTIFIER_ENUM.db.equals(name)) {
			this.locale_identifier=value;
		}
		if (SchemaFacetEnum.COUNTRY_CODE_ENUM.db.equals(name)) {

			// Country and language may arrive in either order. When a two-character code is
			// already stored, the country is appended after it, e.g. "en" then "US" gives "en_US";
			// otherwise the value simply replaces the identifier.
			if (!StringUtils.isEmpty(this.locale_identifier) && this.locale_identifier.length() == 2) {
				this.locale_identifier = new StringBuffer().append(this.locale_identifier)
					.append('_').append(value).toString();
			} else {
				this.locale_identifier = value;
			}
		}
		if (SchemaFacetEnum.LANGUAGE_CODE_ENUM.db.equals(name)) {

			// Mirror of the country case: a stored two-character country "US" followed by language
			// "en" also gives "en_US", so the result does not depend on row order.
			if (!StringUtils.isEmpty(this.locale_identifier) && this.locale_identifier.length() == 2) {
				this.locale_identifier = new StringBuffer().append(value)
					.append('_').append(this.locale_identifier).toString();
			} else {
				this.locale_identifier = value;
			}
		}
		if (SchemaFacetEnum.LOOKUP_TABLE_ENUM.db.equals(name)) {
			// Kept in lkp_id for getByRuleAttributeName and evalConditions to expand or resolve
			// lookup nodes.
			lkp_id = Checks.checkCatalogId(value);
			return lkp_id;
		}
		return Checks.CATALOG_ID_DEFAULT_VALUE;
	}




	public static ArrayList getCategorySpecAttribs(AustinContext ctx, ICatalog ctg) throws AustinException
	{
		return getCategorySpecAttribs(ctx,ctg,true,false,false,true);
	}
	
	public static ArrayList getCategorySpecAttribs(AustinContext ctx, ICatalog ctg, boolean expandLookups, boolean skipTypeFiltering) throws AustinException
	{
		return getCategorySpecAttribs(ctx,ctg,true,false,expandLookups, skipTypeFiltering);		
	}

	public static ArrayList getLinkCategorySpecAttribs(AustinContext ctx, ICatalog ctg) throws AustinException
	{
		return getCategorySpecAttribs(ctx,ctg,true,true,false,true);
	}

	public static ArrayList getLinkCategorySpecAttribs(AustinContext ctx, ICatalog ctg, boolean expandLookups, boolean skipTypeFiltering) throws AustinException
	{
		return getCategorySpecAttribs(ctx,ctg,true,true,expandLookups,skipTypeFiltering);
	}

	public static ArrayList getCategoryTreeSpecAttribs(AustinContext ctx, ICatalog ctg) throws AustinException
	{
		return getCategorySpecAttribs(ctx,ctg,false,false,false,true);
	}

	public static ArrayList getCategoryTreeSpecAttribs(AustinContext ctx, ICatalog ctg, boolean expandLookups, boolean skipTypeFiltering) throws AustinException
	{
		return getCategorySpecAttribs(ctx,ctg,false,false,expandLookups,skipTypeFiltering);
	}

	public static ArrayList getLinkCategoryTreeSpecAttribs(AustinContext ctx, ICatalog ctg) throws AustinException
	{
		return getCategorySpecAttribs(ctx,ctg,false,true,false,true);
	}

	public static ArrayList getLinkCategoryTreeSpecAttribs(AustinContext ctx, ICatalog ctg, boolean expandLookups, boolean skipTypeFiltering) throws AustinException
	{
		return getCategorySpecAttribs(ctx,ctg,false,true,expandLookups,skipTypeFiltering);
	}

	/**
	 * Appends attr to result unless its type is relationship, password, grouping or period and
	 * onlyAdditional is false. Callers pass their skipTypeFiltering value as onlyAdditional, so
	 * true keeps every type. A null attr or result does nothing.
	 */
	private static final void evalConditions(AustinContext ctx, CategorySpecAttrib attr, ArrayList result, boolean expandLookups, boolean onlyAdditional) throws AustinException
    {
        if(attr==null || result==null) return;

        if( !onlyAdditional &&
            (
             BasicTypeEnum.RELATIONSHIP_ENUM.db.equals(attr.getType())
             || BasicTypeEnum.PASSWORD_ENUM.db.equals(attr.getType())
             || BasicTypeEnum.GROUPING_ENUM.db.equals(attr.getType())
             || BasicTypeEnum.PERIOD_ENUM.db.equals(attr.getType())
            )
          )
        {
            // do nothing
        }
        else
        {
            result.add(attr);
        }
		// Lookup expansion runs independently of the filter above, adding one copy of attr for
		// each eligible node of the lookup table's spec.
		if (expandLookups && BasicTypeEnum.LOOKUP_TABLE_ENUM.db.equals(attr.getType()))
		{
			result.addAll(getLkpSpecExtraAttribs(ctx, attr, Integer.toString(attr.lkp_id), onlyAdditional));
		}
    }

	/**
	 * Shared by the public wrappers: isCtg picks category-specific or category-tree-specific
	 * attributes, isLink walks the linked catalogs instead of ctg itself, and lookups are expanded
	 * only for category-specific attributes.
	 */
	private static final ArrayList getCategorySpecAttribs(AustinContext ctx, ICatalog ctg, boolean isCtg, boolean isLink, boolean expandLookups, boolean skipTypeFiltering) throws AustinException
	{
		String sCN="CategorySpecAttrib::getCategorySpecAttribs"; //$NON-NLS-1$
		ctx.getPerfLog().beginIteration(sCN);

		boolean _expandLookups = false;
		if (isCtg && expandLookups)
			_expandLookups = true;

		ArrayList result = new ArrayList();
		ArrayList _ctgs=new ArrayList();
		// The linked catalogs' values are copied into a new list before iteration.
		if(isLink)
			_ctgs.addAll(((ArrayList) new ArrayList(ctg.getLinkedCatalogs().values()).clone()));
		else _ctgs.add(ctg);
		for(Iterator iter = _ctgs.iterator();iter.hasNext();)
		{

			ICatalog catalog=(ICatalog) iter.next();
			ArrayList attrs = null;
			// A catalog returning null for its list contributes no spec attributes but, for trees,
			// still gets the system attributes below.
			if(isCtg) attrs = catalog.getCategorySpecificAttributes();
			else attrs = catalog.getCategoryTreeSpecificAttributes();
			if(attrs!=null)
			{
				for (int i = 0, _n = attrs.size(); i < _n; i++)
					evalConditions(ctx, (CategorySpecAttrib)attrs.get(i), result, _expandLookups, skipTypeFiltering);
			}
			// add the ctr-specific system attributes of every category tree
			if(!isCtg)
			{

				// Every category tree of the catalog adds its own set of synthetic attributes, so
				// a catalog with two trees adds two sets, told apart by ctr id.
				for(Iterator iterator = catalog.getCategoryTreeList().iterator();iterator.hasNext();)
				{
					ICategoryTree ctr = (ICategoryTree) iterator.next();
					result.addAll(getCtrSpecificSystemAttrs(ctx,ctr,catalog));
				}
			}
		}

		ctx.getPerfLog().endIteration(sCN);
		return result;
	}

	/**
	 * Applies the same type filter and lookup expansion to the catalog's secondary attributes; a
	 * null list gives an empty result.
	 */
	public static ArrayList getCategorySecondaryAttributes(AustinContext ctx, ICatalog ctg, boolean expandLookups, boolean skipTypeFiltering) throws AustinException
	{
		ArrayList attrs = ctg.getCategorySecondaryAttributes();
		ArrayList result = new ArrayList();
		if(attrs!=null)
			for (int i = 0, _n = attrs.size(); i < _n; i++)
				evalConditions(ctx, (CategorySpecAttrib)attrs.get(i), result, expandLookups, skipTypeFiltering);
		return result;
	}
	
	public static ArrayList getCtrSpecificSystemAttrs(AustinContext ctx, ICategoryTree ctr) throws AustinException
	{
		return getCtrSpecificSystemAttrs(ctx, ctr, null);
	}

	/**
	 * Always builds the name full path, category name and level attributes. The code full path and
	 * category code attributes are added only when the tree uses codes, in the order name path,
	 * code path, name, code, level. Each gets a negative id, category type, minimum occurrence 0,
	 * the label as path, and ctg's id and name or defaults when ctg is null.
	 */
	public static ArrayList getCtrSpecificSystemAttrs(AustinContext ctx, ICategoryTree ctr, ICatalog ctg) throws AustinException
	{
		ArrayList result=new ArrayList();
		boolean bUnique=false;
		String sValidationRule=null;
		String sValueRule=null;
		String sHelpURL=null;

        // add attributes for calculating properties
        result.add( new CategorySpecAttrib( m_nFakeCategoryFullNamePathNodeId,
                                                   CategoryAttributeEnum.NAME_FULL_PATH_ENUM.db,
                                                   CategoryAttributeEnum.NAME_FULL_PATH_ENUM.db,
                                                   null,
												   BasicTypeEnum.CATEGORY_ENUM.db,
                                                   0,
                                                   getCategoryAttributeDisplayString(CategoryAttributeEnum.NAME_FULL_PATH_ENUM),
                                                   Checks.SPEC_ID_DEFAULT_VALUE,
                                                   ((ctg==null) ? Checks.CATALOG_ID_DEFAULT_VALUE : ctg.getId()),
                                                   ((ctg==null) ? null : ctg.getName()),
                                                   ctr.getId(),
                                                   ctr.getName(),
                                                   bUnique,
                                                   sValidationRule,
                                                   sValueRule,
                                                   sHelpURL));

        // Code-based attributes are skipped for trees that do not use codes, so a tree of that
        // kind yields three attributes and one that uses codes yields five.
        if( ctr.useCodeForAggSyn() )
        {
		result.add( new CategorySpecAttrib( m_nFakeCategoryFullCodePathNodeId,
                                                   CategoryAttributeEnum.CODE_FULL_PATH_ENUM.db,
                                                   CategoryAttributeEnum.CODE_FULL_PATH_ENUM.db,
                                                   null,
												   BasicTypeEnum.CATEGORY_ENUM.db,
                                                   0,
                                                   getCategoryAttributeDisplayString(CategoryAttributeEnum.CODE_FULL_PATH_ENUM),
                                                   Checks.SPEC_ID_DEFAULT_VALUE,
                                                   ((ctg==null) ? Checks.CATALOG_ID_DEFAULT_VALUE : ctg.getId()),
                                                   ((ctg==null) ? null : ctg.getName()),
                                                   ctr.getId(),
                                                   ctr.getName(),
                                                   bUnique,
                                                   sValidationRule,
                                                   sValueRule,
                                                   sHelpURL));
        }

        result.add( new CategorySpecAttrib( m_nFakeCategoryNameNodeId,
                                                   CategoryAttributeEnum.CAT_DISPLAY_NAME_ENUM.db,
                                                   CategoryAttributeEnum.CAT_DISPLAY_NAME_ENUM.db,
                                                   null,
												   BasicTypeEnum.CATEGORY_ENUM.db,
                                                   0,
                                                   getCategoryAttributeDisplayString(CategoryAttributeEnum.CAT_DISPLAY_NAME_ENUM),
                                                   Checks.SPEC_ID_DEFAULT_VALUE,
                                                   ((ctg==null) ? Checks.CATALOG_ID_DEFAULT_VALUE : ctg.getId()),
                                                   ((ctg==null) ? null : ctg.getName()),
                                                   ctr.getId(),
                                                   ctr.getName(),
                                                   bUnique,
                                                   sValidationRule,
                                                   sValueRule,
                                                   sHelpURL));

        if( ctr.useCodeForAggSyn() )
        {

        result.add( new CategorySpecAttrib( m_nFakeCategoryCodeNodeId,
                                                   CategoryAttributeEnum.CAT_CODE_ENUM.db,
                                                   CategoryAttributeEnum.CAT_CODE_ENUM.db,
                                                   null,
												   BasicTypeEnum.CATEGORY_ENUM.db,
                                                   0,
                                                   getCategoryAttributeDisplayString(CategoryAttributeEnum.CAT_CODE_ENUM),
                                                   Checks.SPEC_ID_DEFAULT_VALUE,
                                                   ((ctg==null) ? Checks.CATALOG_ID_DEFAULT_VALUE : ctg.getId()),
                                                   ((ctg==null) ? null : ctg.getName()),
                                                   ctr.getId(),
                                                   ctr.getName(),
                                                   bUnique,
                                                   sValidationRule,
                                                   sValueRule,
                                                   sHelpURL));
        }

        result.add( new CategorySpecAttrib( m_nFakeCategoryLevelNodeId,
                                                   CategoryAttributeEnum.LEVEL_ENUM.db,
                                                   CategoryAttributeEnum.LEVEL_ENUM.db,
                                                   null,
												   BasicTypeEnum.CATEGORY_ENUM.db,
                                                   0,
                                                   getCategoryAttributeDisplayString(CategoryAttributeEnum.LEVEL_ENUM),
                                                   Checks.SPEC_ID_DEFAULT_VALUE,
                                                   ((ctg==null) ? Checks.CATALOG_ID_DEFAULT_VALUE : ctg.getId()),
                                                   ((ctg==null) ? null : ctg.getName()),
                                                   ctr.getId(),
                                                   ctr.getName(),
                                                   bUnique,
                                                   sValidationRule,
                                                   sValueRule,
                                                   sHelpURL));

		return result;
	}


	public static ArrayList getCtgSpecAttribs(AustinContext ctx, ICatalog ctg) throws AustinException
	{
		return getCtgSpecAttribs(ctx,ctg,false,false,true);
	}

	public static ArrayList getCtgSpecAttribs(AustinContext ctx, ICatalog ctg, boolean expandLookups, boolean skipTypeFiltering) throws AustinException
	{
		return getCtgSpecAttribs(ctx, ctg, false, expandLookups, skipTypeFiltering);
	}

	public static ArrayList getLinkCtgSpecAttribs(AustinContext ctx, ICatalog ctg) throws AustinException
	{
		return getCtgSpecAttribs(ctx,ctg,true,false,true);
	}

	public static ArrayList getLinkCtgSpecAttribs(AustinContext ctx, ICatalog ctg, boolean expandLookups, boolean skipTypeFiltering) throws AustinException
	{
		return getCtgSpecAttribs(ctx,ctg,true,expandLookups,skipTypeFiltering);
	}

	public static ArrayList getSpecAttribs(AustinContext ctx, ISpec spec) throws AustinException
	{
		return getSpecAttribs(ctx, spec, false, true, null);
	}

	public static ArrayList getSpecAttribs(AustinContext ctx, ISpec spec, boolean expandLookups, boolean skipTypeFiltering, ICatalog ctg) throws AustinException
	{
		return getSpecAttribs(ctx, spec, null, expandLookups, skipTypeFiltering, ctg);
	}

	/**
	 * Walks the spec's attributes in their stored order; a null spec gives an empty list. Locale
	 * nodes are kept only when the user may see that locale and, if a locale selection is active,
	 * when it contains it. The remaining nodes are type-filtered and optionally expanded into
	 * lookup copies.
	 */
	public static ArrayList getSpecAttribs(AustinContext ctx, ISpec spec, ICategoryTree ctr, boolean expandLookups, boolean skipTypeFiltering, ICatalog ctg) throws AustinException
	{
		ArrayList result = new ArrayList();
		if(spec==null) {
			return result;
		}
		for (String nodeId : (ArrayList<String>)spec.getOrderedAttributeList()) {
			// Ids in the ordered list are strings and are converted before lookup in the spec.
			INode n = spec.getINode(Checks.checkNodeId(nodeId));
			
			// skip locale nodes whose locale is not valid for the user
			if(!n.isLocaleNode() || (n.isLocaleNode() && ctx.getSecurityContext().getValidLocalesForUser().contains(n.getLocale()))) {
				// skip locale nodes outside the selected locales
				Set i_oLocaleToWorkOnList = UtilBean.restrictEntryDisplayToSelectedLocales(ctx);
				
				// An empty selected-locale set means no restriction, so every locale node allowed
				// for the user is kept.
				if(n.isLocaleNode() && i_oLocaleToWorkOnList.size() > 0 && !i_oLocaleToWorkOnList.contains(n.getLocale())) {
					continue;
				}
				if( skipTypeFiltering ||
					!(
				     BasicTypeEnum.RELATIONSHIP_ENUM == n.getAttrType()
				     || BasicTypeEnum.PASSWORD_ENUM == n.getAttrType()
				     || BasicTypeEnum.GROUPING_ENUM == n.getAttrType()
				     || BasicTypeEnum.PERIOD_ENUM == n.getAttrType()
				     )
				  )
				{
					boolean bUnique = n.isUnique();
					String sValidationRule=n.getAttributeValue(SchemaFacetEnum.VALIDATION_RULE_ENUM.db);
					String sValueRule=n.getAttributeValue(SchemaFacetEnum.VALUE_RULE_ENUM.db);
					String sHelpURL=n.getHelpURL();
					// The catalog and category tree come from the arguments, not from the node, so
					// one spec can be listed under different containers.
					result.add(new CategorySpecAttrib(n.getId(), n.getName(), n.getDisplayName(), n.getLocale().toString(), n.getAttrType().db, n.getMinOccurrence(), n.getPath(), n.getSpec().getId(), ((ctg != null) ? ctg.getId() : Checks.CATEGORY_TREE_ID_DEFAULT_VALUE), ((ctg != null) ? ctg.getName() : null), ((ctr != null) ? ctr.getId() : Checks.CATEGORY_TREE_ID_DEFAULT_VALUE), ((ctr != null) ? ctr.getName() : null), bUnique, sValidationRule, sValueRule, sHelpURL));
				}
				// The expansion takes the last element added to result as the base attribute, and
				// the lookup table id comes from the node's lookup facet.
				if (expandLookups && (n.getAttrType() == BasicTypeEnum.LOOKUP_TABLE_ENUM))
				{
					result.addAll(getLkpSpecExtraAttribs(ctx, (CategorySpecAttrib)result.get(result.size() - 1), n.getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db),skipTypeFiltering));
				}
			   
			}
		}
		return result;
	}


	/**
	 * Collects spec attributes for ctg alone or for each linked catalog, passing each catalog as
	 * context so the results carry its id and name; null entries are skipped.
	 */
	private static final ArrayList getCtgSpecAttribs(AustinContext ctx, ICatalog ctg, boolean isLink, boolean expandLookups, boolean skipTypeFiltering) throws AustinException
	{
		String sCN="CategorySpecAttrib::getCtgSpecAttribs"; //$NON-NLS-1$
		ctx.getPerfLog().beginIteration(sCN);
		ArrayList result = new ArrayList();
		ArrayList _ctgs=new ArrayList();
		if(isLink)
		{
			_ctgs.addAll(new ArrayList(ctg.getLinkedCatalogs().values()));
		}
		else _ctgs.add(ctg);
		for(Iterator iter = _ctgs.iterator();iter.hasNext();)
		{
			ICatalog catalog=(ICatalog) iter.next();
			 if(catalog!=null) result.addAll(getSpecAttribs(ctx, catalog.getSpec(), expandLookups, skipTypeFiltering, catalog));
		}

		ctx.getPerfLog().endIteration(sCN);
		return result;
	}

	/**
	 * Returns one copy of attr for each node of the lookup table's spec. The spec's primary key
	 * attribute is left out, and so are the filtered types when skipTypeFiltering is false. Locale
	 * nodes follow the same rules as in getSpecAttribs. Nothing is added unless attr is a lookup
	 * type and lkpId is non-empty.
	 */
	private static final ArrayList getLkpSpecExtraAttribs(AustinContext ctx, CategorySpecAttrib attr, String lkpId, boolean skipTypeFiltering) throws AustinException
	{
		ArrayList result = new ArrayList();
		if ( BasicTypeEnum.LOOKUP_TABLE_ENUM.db.equals(attr.getType()) && (lkpId != null) && !("".equals(lkpId)) ) {
			// lkpId must be numeric or Integer.parseInt throws; the returned table's spec is used
			// without a null check.
			ILookupTable reflkp = ctx.getLkpMgr().getById(Integer.parseInt(lkpId), 999999999);
			ISpec spec = reflkp.getSpec();
			for (String nodeId : (ArrayList<String>)spec.getOrderedAttributeList()) {
				INode n = null;
				n = spec.getINode(Checks.checkNodeId(nodeId));
				boolean bUnique = n.isUnique();
				String sValidationRule=n.getAttributeValue(SchemaFacetEnum.VALIDATION_RULE_ENUM.db);
				String sValueRule=n.getAttributeValue(SchemaFacetEnum.VALUE_RULE_ENUM.db);
				String sHelpURL=n.getHelpURL();				
				
				// skip locale nodes whose locale is not valid for the user
				if(!n.isLocaleNode() || (n.isLocaleNode() && ctx.getSecurityContext().getValidLocalesForUser().contains(n.getLocale()))) {
					// skip locale nodes outside the selected locales
					Set i_oLocaleToWorkOnList = UtilBean.restrictEntryDisplayToSelectedLocales(ctx);
					
					if(n.isLocaleNode() && i_oLocaleToWorkOnList.size() > 0 && !i_oLocaleToWorkOnList.contains(n.getLocale())) {
						continue;
					}
					else {
						// skip the primary key and, unless filtering is skipped, the excluded types
						if( n.getId() != spec.getPrimaryKeyAttribute() &&
							(skipTypeFiltering ||
							!(
						       BasicTypeEnum.RELATIONSHIP_ENUM == n.getAttrType()
						     || BasicTypeEnum.PASSWORD_ENUM == n.getAttrType()
						     || BasicTypeEnum.GROUPING_ENUM == n.getAttrType()
						     || BasicTypeEnum.PERIOD_ENUM == n.getAttrType()
						     )))
						{
							// Every copy keeps all of attr's own values and differs only in the
							// attached lookup node, which makes its identifier distinct.
							CategorySpecAttrib attribute = new CategorySpecAttrib(attr.getId(), attr.getName(), attr.getDisplayName(), attr.getLocaleIdentifier(), attr.getType(), attr.getMinOccurrence(), attr.getPath(), attr.getSpecId(), attr.getCtgId(), attr.getCtgName(), attr.getCtrId(), attr.getCtrName(), attr.isUnique(), attr.getValidationRule(), attr.getValueRule(), attr.getHelpURL());
							attribute.m_lkp_node = new CategorySpecAttrib(n.getId(), n.getName(), n.getDisplayName(), n.getLocale().toString(), n.getAttrType().db, n.getMinOccurrence(), n.getPath(), n.getSpec().getId(), n.isUnique(), n.getAttributeValue(SchemaFacetEnum.VALIDATION_RULE_ENUM.db), n.getAttributeValue(SchemaFacetEnum.VALUE_RULE_ENUM.db), n.getHelpURL());
							// The lookup node's catalog id is the lookup table id, as in
							// getByRuleAttributeName.
							attribute.m_lkp_node.ctg_id = Integer.parseInt(lkpId);
							result.add(attribute);
				   		}
					}
				}
			}
		}
		return result;
	}
	

	/**
	 * Fixed answers for every instance of this class: always editable and never calculated.
	 */
	public boolean isEditable()
	{
		return true;
	}

	public boolean isCalculated()
	{
		return false;
	}

	/**
	 * The eleven facets requested from the database; they are exactly the names that populateAttrs
	 * recognises, so a facet added here also needs a branch there.
	 */
	public static ArrayList attributesToRetrieve()
	{
		ArrayList result = new ArrayList(11);
		result.add(SchemaFacetEnum.TYPE_ENUM);
		result.add(SchemaFacetEnum.DISPLAY_NAME_ENUM);
		result.add(SchemaFacetEnum.LOCALE_IDENTIFIER_ENUM);
		result.add(SchemaFacetEnum.HELP_URL_ENUM);
		result.add(SchemaFacetEnum.MIN_OCCURRENCE_ENUM);
		result.add(SchemaFacetEnum.LOOKUP_TABLE_ENUM);
		result.add(SchemaFacetEnum.VALIDATION_RULE_ENUM);
		result.add(SchemaFacetEnum.VALUE_RULE_ENUM);
		result.add(SchemaFacetEnum.UNIQUE_ENUM);
		result.add(SchemaFacetEnum.COUNTRY_CODE_ENUM);
		result.add(SchemaFacetEnum.LANGUAGE_CODE_ENUM);

		return result;
	}

}
