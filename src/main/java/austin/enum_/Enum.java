package austin.enum_;

import austin.context.AustinContext;
import austin.logger.Logger;
import austin.web.webobjects.controls.SelectInputCtrl;

/**
 * Base for the enum-like constant classes. Each instance carries a database string, a resource
 * index for its display text, and a numeric database value. Subclasses build a fixed set of
 * instances once, in static initializers.
 */
public abstract class Enum {

	/**
	 * Holds the string used to uniquely identify the file version in CVS.
	 */
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/acmebreakfix/src/java/austin/enum/Enum.java#9 $";

	/**
	 * Holds the string used to uniquely identify the tag name in CVS.
	 */
	private static final String cvsTagName = "$Name:  $";


	/**
	 * Specifies that the <tt>db</tt> value should be used.
	 */
	public static final int DB_NAME = 0;

	/**
	 * Specifies that the localized string value should be used.
	 */
	public static final int STR_VALUE = 1;

	/**
	 * Specifies that the <tt>num</tt> value should be used.
	 */
	public static final int INT_VALUE = 2;

	/**
	 * Set once in the static block below and used only by toString().
	 */
	private static Logger logger;

	static Class enumClass;

	static {
		// Loads the array class for the named type and takes its component type, so the logger is
		// named after that component class. If the class cannot be found, the error surfaces as a
		// NoClassDefFoundError while this class is initialized.
		logger = Logger.getLogger((enumClass == null ? (enumClass = class$("[Laustin.enum_.Enum;", false)) : enumClass).getName());
	}

	/**
	 * The string to be used inside the database for this enum. This is the
	 * value stored in the db, or parsed from the db into an enum. This string
	 * will uniquely identify this enum.
	 */
	public final String db;

	/**
	 * The index into a resource list for the string value.
	 */
	protected final int strIndex;

	/**
	 * The ID of "numeric" identifier for this enum. This is the value stored in
	 * the database for this enum type when intValues are desired instead of Strings.
	 */
	public final int num;


	/**
	 * Gets the string for this enum from the enum's resource list and the
	 * passed in context.
	 */
	public String toString(AustinContext context) {
		// Display text is always resolved through the context, so the same enum yields a different
		// string per locale. Subclasses without a resource index must override this.
		return context.getMessage(strIndex, null);
	}

	/**
	 * The toString method is overridden so that if someone attempts to call
	 * toString on an enum, the localized string will not be returned. Instead a
	 * Logger error message is spewed.
	 */
	public final String toString() {
		// Final so no subclass can make the plain form return display text. Every call logs an
		// error and prints a stack trace, so display code must use toString(context) instead.
		logger.error("An enum has called the .toString() method without passing a context object! (" + super.toString() + ')');
		new Exception().printStackTrace();
		// Returns the identity form from Object, never the db or display value.
		return super.toString();
	}

	/**
	 * Returns a {@link SelectInputCtrl} that represents the passed in enums.
	 * The drop down displays the localized string of each enum and uses its
	 * <code>db</code> value as the value.
	 */
	public static SelectInputCtrl newEnumDropDown(AustinContext context, String name, Enum[] enums) {
		// Passing null means the control's value is left as the control sets it.
		return newEnumDropDown(context, name, enums, null);
	}

	/**
	 * Returns a {@link SelectInputCtrl} that represents the passed in enums.
	 * The drop down displays the localized string of each enum and uses its
	 * <code>db</code> value as the value. If not null, the passed in
	 * "selected value" is set as the selected value of the drop down.
	 */
	public static SelectInputCtrl newEnumDropDown(AustinContext context, String name, Enum[] enums, String selectedValue) {
		// The two arrays are parallel: index i holds the display text and the db value of the same
		// enum. A zero-length input gives a control with no options, and a null element fails with
		// a NullPointerException.
		String[] strValues = new String[enums.length];
		String[] dbValues = new String[enums.length];
		for (int i = 0; i < enums.length; i++) {
			strValues[i] = enums[i].toString(context);
			dbValues[i] = enums[i].db;
		}
		SelectInputCtrl sic = new SelectInputCtrl(context, name, strValues, dbValues);
		// The selected value is matched against db values, not against display text.
		if (selectedValue != null) {
			sic.setValue(selectedValue);
		}
		return sic;
	}


	/**
	 * Loads the named class; unless <code>array</code> is set, the component
	 * type of the loaded array class is returned.
	 */
	static Class class$(final String name, final boolean array) {
		// With array false, the name must be an array descriptor; otherwise getComponentType()
		// returns null.
		try {
			Class c = Class.forName(name);
			if (!array) {
				c = c.getComponentType();
			}
			return c;
		} catch (final ClassNotFoundException ex) {
			// A ClassNotFoundException is rethrown as an Error, so it cannot be caught as a
			// checked failure by callers of static initialization.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * Constructs a new <code>Enum</code> object with the specified
	 * parameters.
	 * 
	 * @param db the string used in the database.
	 * @param strIndex the index into the resource list for the string used in
	 *        the GUI.
	 * @param num the numeric value used in the database when <tt>num</tt> is
	 *        set instead of <tt>db</tt>.
	 */
	protected Enum(String db, int strIndex, int num) {
		// All three fields are final, so an instance never changes after construction.
		this.db = db;
		this.strIndex = strIndex;
		this.num = num;
	}

}
