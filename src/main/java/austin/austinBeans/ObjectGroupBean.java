/*
 * Presents a GenSecObgObjectGroup as an INamed labelled Access Control Group, keeping a copy of
 * the group's name in its own field. setBean and both constructors refresh that copy from the
 * group, but setName changes only the copy and leaves the group object untouched.
 */
package austin.austinBeans;

import austin.gendb.GenSecObgObjectGroup;

import cyvalor.interfaces.INamed;

public class ObjectGroupBean implements INamed {	/*----- CVS Version ----- */
	private static final String cvsHeader =
		"$Header: " + "//depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/ObjectGroupBean.java#9 $"; //$NON-NLS-1$
	private static final String cvsTagName = "$Name:  $"; //$NON-NLS-1$
														/*----- End of CVS Version -----*/
	GenSecObgObjectGroup bean;
	String name;

	/**
	 * Replaces the group with a fresh GenSecObgObjectGroup and copies whatever name it starts
	 * with.
	 */
	public void init()  { bean = new GenSecObgObjectGroup(); name = bean.getName(); }

	public GenSecObgObjectGroup getBean() { return bean; }

	public void setBean(GenSecObgObjectGroup b) { bean = b; name = bean.getName(); }

	public String getType() { return "Access Control Group"; }

	public String getName() { return name; }

	public void setName(String s) { name = s;}

	private final void initFields() {
		name = "";
	}
	
	public ObjectGroupBean(GenSecObgObjectGroup b) {
		initFields();
		bean = b;
		name = b.getName();
	}

	public ObjectGroupBean() {
		initFields();
		init();
	}
}
