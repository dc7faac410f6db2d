/*
 * Wraps an ICategoryTree as an INamed with type "Category Tree" and the tree's own name. Its only
 * constructor takes a tag, which when non-empty extends the type and supplies the "_tag" suffix
 * from getWhichString.
 */
package austin.austinBeans;

import austin.util.StringUtils;

import alsanor.interfaces.ICategoryTree;

import cyvalor.interfaces.INamed;

public class CategoryTreeBean implements INamed {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/CategoryTreeBean.java#9 $";
    private static final String cvsTagName = "$Name:  $";

	ICategoryTree bean;
	String type;
	String whichBean;
	
	public ICategoryTree getBean() {
	    return bean;
	}

	public void setBean(ICategoryTree c) {
	    this.bean = c;
	}

	public String getType(){
		if (whichBean!=null)
		    return this.type +" "+this.whichBean;
		else 
		    return this.type;
	}
	
	public String getWhichString() {
		if(whichBean!= null)
			return "_"+whichBean;
		else
			return "";
	}

	/**
	 * Delegates to the wrapped tree, so a bean built or set with null throws NullPointerException
	 * here.
	 */
	public String getName() {
		return bean.getName();
	}

	private void initFields() {
		type = "Category Tree";
		whichBean = null;
	}

	public CategoryTreeBean(ICategoryTree catalog, String tag) {
		initFields();
	    this.bean = catalog;
	    // A null or empty tag leaves whichBean null, giving the plain type and an empty suffix.
	    if (!StringUtils.checkString(tag,"").equals("")) {
	        this.whichBean=tag;
	    }
	}
}
