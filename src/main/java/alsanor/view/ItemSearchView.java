package alsanor.view;

import austin.austinBeans.SearchParametersBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.web.webobjects.Form;
import austin.web.webobjects.validators.RequiredCheckboxValidator;

import java.util.ArrayList;

import javax.servlet.ServletRequest;

import alsanor.interfaces.ICatalog;

import cyvalor.common.CategorySpecAttrib;
import cyvalor.interfaces.IEntrySearchView;
import cyvalor.view.AbstractEntrySearchView;

/**
 * View for an EntrySearchView.
 * 
 */
public class ItemSearchView extends AbstractEntrySearchView implements IEntrySearchView{
    /**
     * Gets my container attribs
     * @return the attributes related to the container
     */
    public ArrayList getMyContainerAttribs() throws AustinException {
	return getMyCtgAttribs();
    }

    /**
     * Gets my attributes excluding the container related.
     * @return the ArrayList of attributes
     */
    public ArrayList getMyAttribsExclContainer() throws AustinException {
	return getMyAttribsExclCatalog();
    }

    /**
     * Get my Category Specific Attributes
     * @return the ArrayList of attributes
     */
    public ArrayList getMyCtgAttribs() throws AustinException {
	if (m_container != null && my_container_attribs == null) {
	    // The result is computed once and cached for the life of the view. While the container is
	    // null, the field is returned as it stands.
	    my_container_attribs = CategorySpecAttrib.getCtgSpecAttribs(m_ctx, (ICatalog)m_container, _lkpAdded, false);
	}
	return my_container_attribs;
    }
    
    /**
     * Get my Category Specific Attributes, which DO NOT belong to catalog, but
     * do apply to catalogs in the catalog tree.
     * @return the ArrayList of attributes
     */
    protected ArrayList getMyAttribsExclCatalog () throws AustinException {
	if (m_container != null && my_attribs_excl_container == null) {
	    // The list from getCategorySpecAttribs is extended in place and cached: category
	    // attributes first, then category-tree attributes.
	    my_attribs_excl_container = CategorySpecAttrib.getCategorySpecAttribs(m_ctx, (ICatalog)m_container, _lkpAdded, false);
	    my_attribs_excl_container.addAll(CategorySpecAttrib.getCategoryTreeSpecAttribs(m_ctx, (ICatalog)m_container, _lkpAdded, false));
	}
	return my_attribs_excl_container;
    }

    protected ArrayList getLinkedCtgAttribs () throws AustinException {
	if (m_container != null && linked_attribs == null) {
	    // Linked attributes are concatenated in the order catalog, category, category tree, and
	    // built once.
	    linked_attribs = CategorySpecAttrib.getLinkCtgSpecAttribs(m_ctx, (ICatalog)m_container, _lkpAdded, false);
	    linked_attribs.addAll(CategorySpecAttrib.getLinkCategorySpecAttribs(m_ctx, (ICatalog)m_container, _lkpAdded, false));
	    linked_attribs.addAll(CategorySpecAttrib.getLinkCategoryTreeSpecAttribs(m_ctx, (ICatalog)m_container, _lkpAdded, false));
	}
	return linked_attribs;
    }

    
    /**
     * Get Category Specific Attributes that are refered to by the 
     * catalog's attributes.
     * @return the CategorySpecAttrib[] 
     */
    public CategorySpecAttrib[] getLinkedAttribs () throws AustinException {
	// This needs a container. Otherwise getLinkedCtgAttribs returns an unset list and toArray
	// cannot be called on it.
	return (CategorySpecAttrib[])getLinkedCtgAttribs().toArray(CategorySpecAttrib.EMPTY_ARRAY);
    }
    
    /**
     * Get all Category Specific Attributes: the catalog's own, the ones
     * excluding the catalog and the linked ones.
     * @return the CategorySpecAttrib[] 
     */
    public CategorySpecAttrib[] getAllMyAttribs () throws AustinException {
	// Copying first keeps the addAll calls from growing the cached catalog list, which later calls
	// would otherwise see with duplicates.
	ArrayList lst = new ArrayList(getMyCtgAttribs());
	lst.addAll(getMyAttribsExclCatalog());
	lst.addAll(getLinkedCtgAttribs());
	return (CategorySpecAttrib[])lst.toArray(CategorySpecAttrib.EMPTY_ARRAY);
    }
    
    /**
     * Constructs a new ItemSearchView with empty search inputs.
     * @param ctx the context
     * @param ctg the catalog
     * @param formName the HTML form name
     * @param form the Form
     * @exception AustinException by nested calls
     */
    public ItemSearchView(AustinContext ctx, ICatalog ctg, String formName, Form form) throws AustinException {
	// There is no request or bean, so no search rows are prefilled, and lkp fields are included.
	this(ctx, ctg, formName, form, (javax.servlet.ServletRequest)null, (austin.austinBeans.SearchParametersBean)null, true);
    }

    /**
     * Constructs a new ItemSearchView.
     * @param ctx the context
     * @param ctg the catalog
     * @param formName the HTML form name
     * @param form the Form
     * @param request the request
     * @param bean the SearchParametersBean
     * @param lkpAdded flag for including lkp fields
     * @exception AustinException by nested calls
     */
    public ItemSearchView(AustinContext ctx, ICatalog ctg, String formName, Form form, ServletRequest request, SearchParametersBean bean, boolean lkpAdded) throws AustinException {	
	String iteration = "EntrySearchView::EntrySearchView";
	// beginIteration is paired with endIteration at the end. An exception thrown in between leaves
	// the iteration open.
	ctx.getPerfLog().beginIteration(iteration);
	m_container = ctg;
	m_ctx = ctx;
	this.formName = formName;
	_form = form;
	_request = request;
	_lkpAdded = lkpAdded;
	_checkboxValidator = new RequiredCheckboxValidator("No checkboxes selected; at least one attribute must be specified in search.");
	// _searchRows must exist before init(), which may fill it from the request.
	_searchRows = new ArrayList();
	init();
	// The bean is used only when init() produced no rows, so rows taken from the request take
	// precedence.
	if (bean != null && _searchRows.size() == 0) {
	  // otherwise, the _searchRows may have been set from the request object
	  // before calling this constructor (search from search...)
	  if(bean.getNumberOfSearchParameters() > 0) {
	    buildSearchInputRowsFromCategorySpecAttribs(buildCategorySpecAttribsFromSearchParametersBean(bean));
	  } else {
	    // A bean with zero parameters yields one row per category-specific attribute of the
	    // catalog.
	    CategorySpecAttrib[] rspecattribs = (CategorySpecAttrib[])CategorySpecAttrib.getCtgSpecAttribs(m_ctx, (ICatalog)m_container).toArray(CategorySpecAttrib.EMPTY_ARRAY);
	    buildSearchInputRowsFromCategorySpecAttribs(rspecattribs);
	  }
	}
	ctx.getPerfLog().endIteration(iteration);

    }

}
