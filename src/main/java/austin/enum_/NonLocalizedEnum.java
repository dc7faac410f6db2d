package austin.enum_;

import austin.context.AustinContext;

/**
 * Enum whose display text is a fixed string rather than a resource lookup, so it shows the same
 * text in every locale.
 */
public abstract class NonLocalizedEnum extends Enum {

	/**
	 * Holds the string used to uniquely identify the file version in CVS.
	 */
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/acmebreakfix/src/java/austin/enum/NonLocalizedEnum.java#9 $";

	/**
	 * Holds the string used to uniquely identify the tag name in CVS.
	 */
	private static final String cvsTagName = "$Name:  $";


	/**
	 * The non-localized string value (the string that is shown to the user)
	 * that represents this enum.
	 */
	public final String str;

	/**
	 * The non-localized string that is shown to the user for this enum.
	 */
	private String nonLocalizedStr;

	/**
	 * Since this is a non-localized enum, this method always returns that
	 * non-localized string.
	 * 
	 * @return Returns <code>nonLocalizedStr</code>. The passed in
	 *         context is ignored.
	 */
	public final String toString(AustinContext context) {
		// The context is never read, so passing null is fine here, unlike in the base class.
		return nonLocalizedStr;
	}

	/**
	 * Returns the non-localized string.
	 * 
	 * @return Returns <code>toString(null)</code>.
	 */
	public final String getNonLocalizedString() {
		// Relies on toString(AustinContext) ignoring its argument.
		return toString(null);
	}


	/**
	 * Constructs a new <code>NonLocalizedEnum</code> object with the specified
	 * parameters.
	 * 
	 * @param db the non-localized string used in the database.
	 * @param nonLocalizedStr the non-localized string used in the GUI.
	 * @param num the numeric value used in the database when <tt>num</tt> is
	 *        set instead of <tt>db</tt>.
	 */
	protected NonLocalizedEnum(String db, String nonLocalizedStr, int num) {
		// Passes -1 as the resource index because this class never looks up a resource. Code that
		// reads strIndex directly must not treat -1 as a real index.
		super(db, -1, num);
		this.nonLocalizedStr = nonLocalizedStr;
		// str and nonLocalizedStr always hold the same value. Only str is public.
		str = nonLocalizedStr;
	}

}
