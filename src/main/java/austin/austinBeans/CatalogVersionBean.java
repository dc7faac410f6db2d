/*
 * Holds a catalog version id and name as an INamed with the settable type "catalog version". An
 * optional tag changes getType to "catalog version tag" and getWhichString to "_tag". An id of -1
 * and an empty name mark a bean whose values have not been set.
 */
package austin.austinBeans;

import austin.util.StringUtils;

import cyvalor.interfaces.INamed;

public class CatalogVersionBean implements INamed {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/CatalogVersionBean.java#9 $";
    private static final String cvsTagName = "$Name:  $";

	String cat_version_name;
	int cat_version_id;
	String whichBean;
	String type;

	public CatalogVersionBean() {
		initFields();
	}

	public CatalogVersionBean(int id, String name) {
		initFields();
	    cat_version_id = id;
		cat_version_name = name;
	}

	/**
	 * This form sets no id or name, so they stay -1 and empty; the tag is kept only when
	 * checkString does not return an empty string.
	 */
	public CatalogVersionBean(String tag) {
		initFields();
	    if (!StringUtils.checkString(tag,"").equals(""))
	        whichBean=tag;
	}

	public void setType(String s) {
		type = s;
	}

	/**
	 * With type "catalog version" and tag "old", this returns "catalog version old".
	 */
	public String getType() {
		if (whichBean!=null)
		    return type +" "+whichBean;
		else return type;
	}

	public String getWhichString() {
		if(whichBean!= null)
			return "_"+whichBean;
		else
			return "";
	}

	public String getName () {
	    return (cat_version_name);
	}

	public void setName(String name) {
		cat_version_name = name;
	}
	
	public int getId() {
		return (cat_version_id);
	}
	
	public void setId(int id) {
		 cat_version_id = id;
	}
	
	private void initFields() {
		cat_version_name = "";
		cat_version_id = -1;
		type = "catalog version";
	}
}
