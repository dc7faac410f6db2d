/*
 * Stores a search parameters document whose directory follows the search type of a linked
 * SearchBean, and whose attributes hold the catalog id, an input spec id and name, a parameter
 * count and each parameter flattened under its index. The constructor links the SearchBean and
 * CatalogBean first, because the type name, the directory and init all read them. Reads and writes
 * go through the DocBean attribute map, and toDB and fromDb pass straight to DocBean.
 */
package austin.austinBeans;

import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.SearchTypeEnum;
import austin.error.AustinException;
import austin.util.Checks;

import cyvalor.common.CategorySpecAttrib;
import cyvalor.interfaces.ISpec;

public class SearchParametersBean extends DocBean {
	protected AustinContext ctx;

	protected SearchBean sb;
	protected CatalogBean ctg;

	public SearchBean getSearchBean() {
		return sb;
	}

	public void setSearchBean(final SearchBean searchBean) {
		sb = searchBean;
	}

	public CatalogBean getCatalogBean() {
		return ctg;
	}

	public void setCatalogBean(final CatalogBean catalogBean) {
		ctg = catalogBean;
	}

	/**
	 * Throws a NullPointerException if no SearchBean is linked; getDir, and so both path lookups
	 * and toString, go through here.
	 */
	public int getSearchType() {
		return getSearchBean().getSearchType();
	}

	/**
	 * Returns the parameters directory for the current search type.
	 */
	public String getDir() {
		// Type 0 is basic, 1 advanced and 2 aggregate; any other value, such as the SearchBean
		// default 3, falls back to the basic directory.
		switch (getSearchType()) {
		case 0:
			return DirectoriesEnum.BASIC_SEARCH_PARAMETERS_DIR_ENUM
			.str;
		case 1:
			return DirectoriesEnum.ADVANCED_SEARCH_PARAMETERS_DIR_ENUM
			.str;
		case 2:
			return DirectoriesEnum.AGGREGATE_SEARCH_PARAMETERS_DIR_ENUM
			.str;
		default:
			return DirectoriesEnum.BASIC_SEARCH_PARAMETERS_DIR_ENUM
			.str;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see austin.austinBeans.DocBean#init()
	 */
	public void init() throws AustinException {
		// Clears the content before copying the linked catalog's id, so a fresh bean starts with
		// an empty body and a catalog id attribute.
		setContent("");

		// setting the catalog id
		setCatalogId(getCatalogBean().getBean().getId());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see austin.austinBeans.DocBean#setContent(java.lang.String)
	 */
	public void setContent(final AustinContext ctx, final String s)
	throws AustinException {
		super.setContent(s);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see austin.austinBeans.DocBean#toDB()
	 */
	public void toDB(final AustinContext ctx) throws AustinException {
		super.toDB(ctx);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see austin.austinBeans.DocBean#fromDb()
	 */
	public void fromDb(final AustinContext ctx) throws AustinException {
		super.fromDb(ctx);
	}

	/**
	 * Returns the document paths below the search parameters directory.
	 */
	public String[] getSearchParametersPaths(final AustinContext ctx)
	throws AustinException {
		return ctx.getDocStoreMgr().getSubTree(getDir());
	}

	/**
	 * Returns the document paths of all the search parameters documents that
	 * match the given set of document attributes. The two parallel string
	 * arrays <code>attrNames</code> and <code>attrValues</code> specify
	 * the name-value pairs that identify the documents to lookup.
	 *
	 * @param attrNames
	 *            the names of the attributes
	 * @param attrValues
	 *            the values of the corresponding attributes
	 * @return the document paths
	 * @exception AustinException
	 *                any Austin tier has had a problem
	 */
	public String[] getSearchParametersWithAttributes(final AustinContext ctx,
			final String[] attrNames, final String[] attrValues)
			throws AustinException {
		return ctx.getDocStoreMgr().getDocsWithAttributes(getDir(), attrNames,
				attrValues);
	}

	/**
	 * Stores the id before the lookup, so if getSpecById throws, the new id sits next to the
	 * previous name. With defaultSpecName fixed at 1 the fallback name is always "None", replaced
	 * by the spec's name when the lookup returns one.
	 */
	public void setInputSpecId(final AustinContext ctx, final int specId)
	throws AustinException {
		setAttribute(
				DocAttrsEnum.ATTR_SEARCHPARAMETERS_INPUT_SPEC_ID_ENUM.db,
				Integer.toString(specId));
		ISpec theSpec = null;
		final int defaultSpecName = 1;

		theSpec = ctx.getCatalogMgr().getSpecById(specId);

		String name = defaultSpecName == 1 ? "None" : "-";

		if (theSpec != null) {
			name = theSpec.getName();
		}

		setAttribute(
				DocAttrsEnum.ATTR_SEARCHPARAMETERS_INPUT_SPEC_NAME_ENUM
				.db, name);
	}

	/**
	 * When the attribute is absent, returns Checks.SPEC_ID_DEFAULT_VALUE as text, which
	 * needInputParameters then judges with Checks.isSpecIdValid.
	 */
	public String getInputSpecId() {
		return getAttribute(
				DocAttrsEnum.ATTR_SEARCHPARAMETERS_INPUT_SPEC_ID_ENUM.db,
				Checks.SPEC_ID_DEFAULT_VALUE + "");
	}

	public boolean needInputParameters() {
		final String inputSpecId = getInputSpecId();
		return Checks.isSpecIdValid(inputSpecId);
	}

	public String getInputSpecName() {
		return getAttribute(
				DocAttrsEnum.ATTR_SEARCHPARAMETERS_INPUT_SPEC_NAME_ENUM
				.db, "None");
	}

	// catalog
	public int getCatalogId() {
		int catalogId = Checks.CATALOG_ID_DEFAULT_VALUE;
		// The default is the catalog default rendered as a string, so Checks.checkCatalogId
		// handles a missing attribute through the same call as a stored one.
		final String catalogIdStr = getAttribute(
				DocAttrsEnum.CATALOG_ID_ENUM.db,
				Checks.CATALOG_ID_DEFAULT_VALUE + "");
		catalogId = Checks.checkCatalogId(catalogIdStr);
		return catalogId;
	}

	public void setCatalogId(final int catalogId) throws AustinException {
		setAttribute(DocAttrsEnum.CATALOG_ID_ENUM.db, catalogId
				+ "");
	}

	/**
	 * Parameters are keyed by the decimal index, so index 2 reads attribute "2"; an absent key
	 * passes null to unflatten.
	 */
	public CategorySpecAttrib getSearchParameter(final int index) {
		return CategorySpecAttrib
		.unflatten(getAttribute(index + "", null));
	}

	public void setSearchParameter(final int index,
			final CategorySpecAttrib spec) throws AustinException {
		// A null spec is ignored, leaving any earlier value at that index untouched.
		if (spec != null) {
			setAttribute(index + "", spec.flatten());
		}
	}

	public int getNumberOfSearchParameters() {
		// Returns -1 when no count was stored; a stored value that is not an integer makes
		// parseInt throw NumberFormatException.
		return Integer.parseInt(getAttribute(
				DocAttrsEnum.ATTR_SEARCHPARAMETERS_NUMBER_OF_PARAMS_ENUM
				.db, "-1"));
	}

	public void setNumberOfSearchParameters(final int nb) {
		setAttribute(
				DocAttrsEnum.ATTR_SEARCHPARAMETERS_NUMBER_OF_PARAMS_ENUM
				.db, nb + "");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		final StringBuffer sb = new StringBuffer();
		sb.append("SearchParametersBean [\n");
		sb.append("super:\n");
		sb.append(super.toString());
		sb.append("this:\n");
		sb.append("m_nSearchType: ").append(getSearchType()).append('\n');
		sb.append("_ctgid: ").append(getCatalogId()).append('\n');
		sb.append("]");

		return sb.toString();
	}

	// constructors
	public SearchParametersBean(final AustinContext ctx,
			final SearchBean searchBean, final CatalogBean cb)
	throws AustinException {
		this.ctx = ctx;
		setSearchBean(searchBean);
		setCatalogBean(cb);
		// The search type indexes the SearchTypeEnum string values, so a type beyond that array
		// throws ArrayIndexOutOfBoundsException before init runs.
		setType(SearchTypeEnum.getStrValues(ctx)[getSearchType()]);
		this.init();
	}
}
