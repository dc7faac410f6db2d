/*
 * Pairs a ContainerTypeEnum with a display name for the INamed interface. The name starts as the
 * enum's db value and is refreshed whenever setBean changes the enum.
 */
package austin.austinBeans;

import austin.enum_.gen.ContainerTypeEnum;

import cyvalor.interfaces.INamed;

public class ContainerTypeBean implements INamed
{
   private static final String cvsHeader= "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/ContainerTypeBean.java#9 $";
   private static final String cvsTagName="$Name:  $";

	ContainerTypeEnum bean;
	String name;

	public void init ()
	{
		bean = ContainerTypeEnum.CATALOG_ENUM;
		name = bean.db;
	}

	public ContainerTypeEnum  getBean () { return (bean); }
	/**
	 * Replaces any name set through setName with the new enum's db value.
	 */
	public void setBean (ContainerTypeEnum c) {
		bean = c;
		name = bean.db;
	}

	public String getType () {
		return ("Container Type");
	}

	public String getName () {
		return (name);
	}
	/**
	 * Changes only the name; the enum stays as it was.
	 */
	public void setName(String n) {
	    name=n;
	}

	private void initFields () {
		name= "";
	}
	/**
	 * The enum must be non-null, since its db field is read right away.
	 */
	public ContainerTypeBean (ContainerTypeEnum type)
	{
		initFields ();
		bean = type;
		name = bean.db;
	}

	public ContainerTypeBean ()
	{
		initFields ();
	   init ();
	}
}
