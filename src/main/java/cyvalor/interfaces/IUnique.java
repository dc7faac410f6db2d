/*
 * Adds an int id and a script context type to a named object.
 */
package cyvalor.interfaces;

import austin.enum_.gen.ScriptContextEnum;

public interface IUnique extends INamed {

	int getId();
	public ScriptContextEnum getScriptContextType();
}
