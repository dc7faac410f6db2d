/*
 * Client-side copy of an IUnique. Type, name and id are stored next to the wrapped bean and
 * answered from those copies, so setName and setId change only this wrapper.
 */
package austin.austinBeans;

import austin.enum_.gen.ScriptContextEnum;

import cyvalor.interfaces.IUnique;

/**
 *    This is a client-side wrapper for IUnique beans
 */

public class UniqueBean implements IUnique {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/UniqueBean.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	IUnique bean;
	String type, name;
	int id;

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public IUnique getBean() {
		return bean;
	}

	public void setBean(IUnique b) {
		bean = b;
	}

	/**
	 * Always UNKNOWN_ENUM; the wrapped bean is not consulted.
	 */
	public ScriptContextEnum getScriptContextType() {
		return ScriptContextEnum.UNKNOWN_ENUM;
	}

	/**
	 * Takes a one-time snapshot of the bean's type, name and id. b must be non-null or this throws
	 * NullPointerException.
	 */
	public UniqueBean(IUnique b) {
		bean = b;
		type = b.getType();
		name = b.getName();
		id = b.getId();
	}

	/**
	 * The caller supplies values that may differ from b's own, and b is never dereferenced here,
	 * so it may be null.
	 */
	public UniqueBean(IUnique b, String t, String n, int id) {
		bean = b;
		type = t;
		name = n;
		this.id = id;
	}
}
