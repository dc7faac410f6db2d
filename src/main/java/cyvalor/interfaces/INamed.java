/*
 * Declares the type and name strings that named objects report.
 */
package cyvalor.interfaces;

public interface INamed {

	public String getType();
	public String getName();
}
