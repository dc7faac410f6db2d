/*
 * Presents a GenSecObtObjectType as an INamed labelled Object Type, keeping a copy of its name in
 * its own field. setBean and both constructors refresh that copy from the object, while setName
 * changes only the copy.
 */
package austin.austinBeans;

import austin.gendb.GenSecObtObjectType;

import cyvalor.interfaces.INamed;

public class ObjectTypeBean implements INamed {	/*----- CVS Version ----- */
	private static final String cvsHeader =
		"$Header: " + "//depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/ObjectTypeBean.java#9 $"; //$NON-NLS-1$
	private static final String cvsTagName = "$Name:  $"; //$NON-NLS-1$
														/*----- End of CVS Version -----*/
	GenSecObtObjectType bean;
	String name;

	public void init()  { bean = new GenSecObtObjectType(); name = bean.getName(); }

	public GenSecObtObjectType getBean() { return bean; }

	public void setBean(GenSecObtObjectType b) { bean = b; name = bean.getName(); }

	public String getType() { return "Object Type"; }

	public String getName() { return name; }

	public void setName(String s) { name = s;}

	private final void initFields() {
		name = "";
	}
	
	/**
	 * A null argument throws NullPointerException when its name is read.
	 */
	public ObjectTypeBean(GenSecObtObjectType b) {
		initFields();
		bean = b;
		name = b.getName();
	}

	public ObjectTypeBean() {
		initFields();
		init();
	}
}
