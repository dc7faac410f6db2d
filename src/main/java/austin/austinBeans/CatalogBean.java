/*
 * Wraps an ICatalog as an INamed with type "Catalog", taking its name from the wrapped catalog. An
 * optional tag extends the type to "Catalog tag" and gives getWhichString the suffix "_tag".
 */
package austin.austinBeans;

import austin.util.StringUtils;

import alsanor.interfaces.ICatalog;

import cyvalor.interfaces.INamed;

public class CatalogBean implements INamed {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/CatalogBean.java#9 $";
    private static final String cvsTagName = "$Name:  $";

	ICatalog bean;
	String whichBean;
	String type;
	
	public ICatalog  getBean() {
	    return bean;
	}

	public void setBean(ICatalog c) {
	    bean = c;
	}

	public String getType(){
		if (whichBean!=null)
		    return type +" "+whichBean;
		else
		    return type;
	}

	/**
	 * Delegates to the wrapped catalog, so bean must be non-null before this is called.
	 */
	public String getName() {
		return bean.getName();
	}

	public String getWhichString() {
		if(whichBean!= null)
			return "_"+whichBean;
		else
			return "";
	}

	private void initFields() {
		whichBean = null;
		type = "Catalog";
	}

	public CatalogBean(ICatalog catalog) {
		initFields();
	    bean = catalog;
	}

	/**
	 * The tag is stored only when checkString does not yield an empty string; otherwise the bean
	 * behaves as if built without one.
	 */
	public CatalogBean(ICatalog catalog, String tag) {
	    this(catalog);
	    if (!StringUtils.checkString(tag,"").equals("")){
	        whichBean=tag;
	    }
	}
}
