/*
 * Wraps an ICollaborationArea as an INamed with type "Collaboration Area" and the area's own name.
 * The two-argument constructor adds an optional tag that extends the type and gives getWhichString
 * the suffix "_tag".
 */
package austin.austinBeans;

import austin.util.StringUtils;

import cyvalor.interfaces.INamed;

import calrenor.interfaces.ICollaborationArea;

public class CollaborationAreaBean implements INamed {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/CollaborationAreaBean.java#9 $";
    private static final String cvsTagName = "$Name:  $";

	ICollaborationArea bean;
	String whichBean;
	String type;
	
	public ICollaborationArea  getBean() {
	    return bean;
	}

	public void setBean(ICollaborationArea c) {
	    bean = c;
	}

	public String getType(){
		if (whichBean!=null)
		    return type +" "+whichBean;
		else
		    return type;
	}

	/**
	 * Reads the name from the wrapped area each time, so it follows later renames but needs bean
	 * to be non-null.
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
		type = "Collaboration Area";
	}

	public CollaborationAreaBean(ICollaborationArea collaborationArea) {
	    initFields();
	    bean = collaborationArea;	    
	}

	/**
	 * Runs the one-argument constructor first for the defaults, then keeps the tag only if
	 * checkString does not return an empty string.
	 */
	public CollaborationAreaBean(ICollaborationArea collaborationArea, String tag) {
	    this(collaborationArea);
	    if (!StringUtils.checkString(tag,"").equals("")){
	        whichBean=tag;
	    }
	}
}
