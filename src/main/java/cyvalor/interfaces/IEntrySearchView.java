/*
 * Declares a search view over a category's attributes. It splits them into container and
 * non-container lists and exposes all of them as CategorySpecAttrib. It also offers a Form, a
 * tabular data source and the checked attributes, and fills a SearchParametersBean through
 * populateSearchParameters. The string constants name fields in such a form.
 */
package cyvalor.interfaces;

import austin.austinBeans.SearchParametersBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.web.webobjects.Form;
import austin.web.webobjects.ITabularDataSource;

import java.util.ArrayList;
import java.util.List;

import cyvalor.common.CategorySpecAttrib;

/**
 * A utility that can generate search conditions in HTML.
 */

public interface IEntrySearchView {
	/**
	 * Code that builds the form and code that reads it must use these exact strings.
	 */
	public static final String SEARCH_ATTRIBUTE_FORM_FIELD_NAME = "search_attributes";
	public static final String INCLUDE = "include";
	public static final String NEGATE = "negate";
	public static final String PREDICATE = "op";
	public static final String SEARCH_STRING = "searchString";
	public static final int SEARCH_INPUT_BOX_LENGTH = 20;

	public ArrayList getMyContainerAttribs() throws AustinException;
	public ArrayList getMyAttribsExclContainer() throws AustinException;

	public CategorySpecAttrib[] getAllMyAttribs() throws AustinException;

	public ITabularDataSource getDataSource() throws AustinException;

	public Form getForm();

	public List getCheckedAttributes() throws AustinException;

	public void populateSearchParameters(SearchParametersBean sp) throws AustinException;

	public String getPreselectedAttribsHiddenForm(AustinContext context, String attrNamePrefix);
}
