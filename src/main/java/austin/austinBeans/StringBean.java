package austin.austinBeans;

import cyvalor.interfaces.INamed;

/**
 * A named string value held in the session for select beans: the name is the
 * value chosen (e.g. a locale or a user name), the type qualifies it.
 */
public class StringBean implements INamed
{
	String name;
	String type;

	public String getName()             { return name; }
	public void setName(String string)  { name = string; }
	public String getType()             { return type; }
	public void setType(String string)  { type = string; }

	/**
	 * Takes the value first and its type second. Both are Strings, so swapping them compiles
	 * unnoticed.
	 */
	public StringBean(String n, String t) {
		name = n;
		type = t;
	}
}
