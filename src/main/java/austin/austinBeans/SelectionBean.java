/*
 * Wraps an ISelection so it can be shown as a named item, with an optional qualifier appended to
 * the type label and to a suffix string.
 */
package austin.austinBeans;

import austin.util.StringUtils;

import alsanor.interfaces.ISelection;

import cyvalor.interfaces.INamed;

public class SelectionBean implements INamed {
	ISelection bean;
	String type;
	String whichBean;

	public ISelection getBean() {
		return bean;
	}

	public void setBean(final ISelection bean) {
		this.bean = bean;
	}

	public String getType() {
		// With whichBean "left", getType gives "group of items left" and getWhichString gives
		// "_left".
		if (whichBean != null) {
			return type + ' ' + whichBean;
		} else {
			return type;
		}
	}

	public String getWhichString() {
		if (whichBean != null) {
			return '_' + whichBean;
		} else {
			return "";
		}
	}

	public String getName() {
		return bean.getName();
	}

	// constructors
	private final void initFields() {
		type = "group of items";
		whichBean = null;
	}

	public SelectionBean(final ISelection bean, final String whichBean) {
		initFields();
		this.bean = bean;
		// whichBean stays null from initFields unless checkString yields a non-empty string.
		if (!StringUtils.checkString(whichBean, "").equals("")) {
			this.whichBean = whichBean;
		}
	}
}
