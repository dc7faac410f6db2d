/*
 * Holds a script type string behind the INamed interface; its name is always empty and setName
 * discards its input.
 */
package austin.austinBeans;

import cyvalor.interfaces.INamed;

public class ScriptTypeBean implements INamed {
	public String _type;

	public String getType() {
		return _type;
	}

	public void setType(final String type) {
		_type = type;
	}

	public String getName() {
		return "";
	}

	public void setName(final String name) {
		// Empty Implementation
	}
}
