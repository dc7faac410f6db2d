package austin.austinBeans;

import cyvalor.interfaces.INamed;

/**
 * Holds any object chosen by a select bean (a catalog, a category tree, a
 * spec node...) together with the name shown for it. Without a name set, the
 * name of a named object is used.
 */
public class ObjectBean implements INamed
{
	/**
	 * Any object; getName uses its name only when it implements INamed.
	 */
	Object bean;
	String name;
	String type;

	public Object getBean()            { return bean; }
	public void setBean(Object b)      { bean = b; }
	public void setName(String s)      { name = s; }
	public String getType()            { return type; }

	/**
	 * A name set with setName wins. With no name set, the bean's own name is used, and
	 * setName(null) restores that fallback.
	 */
	public String getName() {
		if (name == null && bean instanceof INamed)
			return ((INamed) bean).getName();
		return name;
	}

	public ObjectBean() {
		bean = null;
		name = null;
		// The constructor always sets the type to "object"; no setter for it is shown here.
		type = "object";
	}
}
