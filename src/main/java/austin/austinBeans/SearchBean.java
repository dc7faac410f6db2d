/*
 * Wraps a search type integer, defaulting to 3, and renders its display name through
 * SearchTypeEnum with the stored context.
 */
package austin.austinBeans;

import austin.context.AustinContext;
import austin.enum_.gen.SearchTypeEnum;

import cyvalor.interfaces.INamed;

public class SearchBean implements INamed {
	int searchType;
	protected AustinContext ctx;

	public Integer getBean() {
		return new Integer(searchType);
	}

	public void setBean(final int bean) {
		searchType = bean;
	}

	public String getType() {
		return "Search Type";
	}

	public int getSearchType() {
		return searchType;
	}

	public String getName() {
		return SearchTypeEnum.getEnumFromIntValue(searchType).toString(ctx);
	}

	// constructors
	public SearchBean(final AustinContext ctx) {
		this.ctx = ctx;
		// 3 is outside the cases SearchParametersBean.getDir lists, so a default SearchBean maps
		// to the basic search parameters directory.
		searchType = 3;
	}
}
