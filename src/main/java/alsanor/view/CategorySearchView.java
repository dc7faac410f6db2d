/*
 * Search view over a category tree's attributes, built on AbstractEntrySearchView. The constructor
 * fills the base-class state and runs init(). If a SearchParametersBean was supplied but init()
 * produced no search rows, it builds rows from the bean's parameters, or from every spec attribute
 * of the tree when the bean has none. Container attributes are computed lazily and cached, while
 * attributes outside the category tree are always an empty list.
 */
package alsanor.view;

import austin.austinBeans.SearchParametersBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.web.webobjects.Form;
import austin.web.webobjects.validators.RequiredCheckboxValidator;

import java.util.ArrayList;

import javax.servlet.ServletRequest;

import alsanor.interfaces.ICategoryTree;

import cyvalor.common.CategorySpecAttrib;
import cyvalor.interfaces.IEntrySearchView;
import cyvalor.view.AbstractEntrySearchView;

public class CategorySearchView extends AbstractEntrySearchView implements
  IEntrySearchView
{
  /**
   * Delegates to getMyCtrAttribs, so it shares that method's cache.
   */
  public ArrayList getMyContainerAttribs() throws AustinException
  {
    return getMyCtrAttribs();
  }

  public ArrayList getMyAttribsExclContainer() throws AustinException
  {
    return getMyAttribsExclCategoryTree();
  }

  /**
   * On the first call with a non-null container, builds the tree spec's attributes followed by the
   * tree's container-specific system attributes and caches them in my_container_attribs. Later
   * calls return the cached list. With no container the field is returned unchanged.
   */
  public ArrayList getMyCtrAttribs() throws AustinException
  {
    if (m_container != null && my_container_attribs == null)
    {
      my_container_attribs =
        CategorySpecAttrib.getSpecAttribs(m_ctx,
          ((ICategoryTree) m_container).getSpec(),
          (ICategoryTree) m_container, _lkpAdded, false, null);
      
      my_container_attribs.addAll(CategorySpecAttrib.getCtrSpecificSystemAttrs(m_ctx, (ICategoryTree) m_container)); 
    }
    
    return my_container_attribs;
  }

  /**
   * Returns a new empty list on every call, so callers may modify it.
   */
  protected ArrayList getMyAttribsExclCategoryTree() throws AustinException
  {
    return new ArrayList();
  }

  public CategorySpecAttrib[] getAllMyAttribs() throws AustinException
  {
    return getMyAttribs();
  }

  public CategorySearchView(AustinContext context, ICategoryTree ctgtree,
    String form_name, Form form) throws AustinException
  {
    // Delegates with no request, no search parameters and the lookup flag true, so the fallback
    // row building in the full constructor is skipped.
    this(context, ctgtree, form_name, form, null, null, true);
  }

  public CategorySearchView(AustinContext context, ICategoryTree ctgtree,
    String form_name, Form form, ServletRequest request,
    SearchParametersBean searchParameters, boolean lkpAdded)
     throws AustinException
  {
    final String m = "EntrySearchView::EntrySearchView";
    // Paired with endIteration at the end of the constructor under the same label.
    context.getPerfLog().beginIteration(m);
    
    this.m_container = ctgtree;
    m_ctx = context;
    formName = form_name;
    _form = form;
    _request = request;
    _lkpAdded = lkpAdded;
    // Validator carrying the message for a search in which no attribute checkbox is selected.
    _checkboxValidator =
      new RequiredCheckboxValidator(
        "No checkboxes selected; at least one attribute must be specified in search.");

    _searchRows = new ArrayList();
    
    // Runs only after the fields above are set; the fallback below depends on whether it filled
    // _searchRows.
    init();

    if (searchParameters != null && _searchRows.size() == 0)
    {
      // Search parameters were given but init() built no search rows.

      if (searchParameters.getNumberOfSearchParameters() > 0)
      {
        // Bean parameters are turned into attribute specs first, and those specs into input rows.
        CategorySpecAttrib[] ces =
          buildCategorySpecAttribsFromSearchParametersBean(searchParameters);

        buildSearchInputRowsFromCategorySpecAttribs(ces);
      }
      else
      {
        // Default setup of Search Input Rows if no Parameters were set.
        ArrayList attribs =
          CategorySpecAttrib.getSpecAttribs(m_ctx, ((ICategoryTree) m_container).getSpec(),
             ((ICategoryTree) m_container), _lkpAdded, false, null);

        // Converted to an array through the shared empty-array template before rows are built.
        buildSearchInputRowsFromCategorySpecAttribs((CategorySpecAttrib[])attribs
          .toArray(CategorySpecAttrib.EMPTY_ARRAY));
      }
    }

    context.getPerfLog().endIteration(m);
  }
}
