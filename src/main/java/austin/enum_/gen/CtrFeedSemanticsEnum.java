package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * A single-valued enum; getEnumFromIntValue finds only 0 and getEnumFromDbName only "U".
 */
public final class CtrFeedSemanticsEnum extends austin.enum_.Enum {

	/**
	 * These are the string representations of the enumerator (used in the
	 * database)
	 */
	public static final String[] dbNames = {
			"U" // 0 - feed_update
	};

	/**
	 * These are indices into a resource bundle holding the human-readable
	 * representations of this enum
	 */
	public static final int[] strIndices = {
			ResourceList.CTRFEEDSEMANTICSENUM_ENUM_STR_FEED_UPDATE // 0
	};

	/**
	 * Int values
	 */
	public static final int[] intValues = new int[] { 0 };

	/**
	 * The enums
	 */
	private static final CtrFeedSemanticsEnum[] enums = {
			new CtrFeedSemanticsEnum(CtrFeedSemanticsEnum.dbNames[0], CtrFeedSemanticsEnum.strIndices[0],
					CtrFeedSemanticsEnum.intValues[0]) };

	/**
	 * The integer indices of the enums
	 */
	public static final int FEED_UPDATE = 0;

	/**
	 * The enums themselves
	 */
	public static final CtrFeedSemanticsEnum FEED_UPDATE_ENUM = CtrFeedSemanticsEnum.enums[CtrFeedSemanticsEnum.FEED_UPDATE];

	/**
	 * Mappings
	 */
	private static Map dbNameToEnum = new HashMap();
	/**
	 * Int keys are stored as Strings, so lookups must build them with the same conversion.
	 */
	private static Map intValueToEnum = new HashMap();

	/**
	 * Constructor
	 */
	private CtrFeedSemanticsEnum(final String dbName, final int strIndex, final int intValue) {
		// The string index is resolved to text later, through the caller's context.
		super(dbName, strIndex, intValue);
	}

	/**
	 * Static constructor - get the mappings set up
	 */
	static {
		// A runs after enums is built above; growing the enum means adding to all three arrays at
		// the same position.
		for (int i = 0; i < CtrFeedSemanticsEnum.dbNames.length; i++) {
			CtrFeedSemanticsEnum.dbNameToEnum.put(CtrFeedSemanticsEnum.dbNames[i], CtrFeedSemanticsEnum.enums[i]);
			CtrFeedSemanticsEnum.intValueToEnum.put(CtrFeedSemanticsEnum.intValues[i] + "",
					CtrFeedSemanticsEnum.enums[i]);
		}
	}

	/**
	 * Creates a new drop down control for this enumerator. Set the
	 * value to null to not select a default
	 */
	public static final SelectInputCtrl newDropDown(final AustinContext context, final String name) {
		return CtrFeedSemanticsEnum.newDropDown(context, name, null);
	}

	/**
	 * Creates a new drop down control for this enumerator. Set the
	 * given default value.
	 */
	public static final SelectInputCtrl newDropDown(final AustinContext context, final String name,
			final String value) {
		// Option i shows the localized label and submits dbNames[i].
		final SelectInputCtrl ctrl = new SelectInputCtrl(context, name,
				CtrFeedSemanticsEnum.getStrValues(context), CtrFeedSemanticsEnum.getDbNames());
		if (value != null)
			ctrl.setValue(value);
		return ctrl;
	}

	/**
	 * Getters
	 */
	public static final CtrFeedSemanticsEnum[] getEnums() {
		return CtrFeedSemanticsEnum.enums;
	}

	public static final String[] getDbNames() {
		return CtrFeedSemanticsEnum.dbNames;
	}

	public static final int[] getIntValues() {
		return CtrFeedSemanticsEnum.intValues;
	}

	public static final CtrFeedSemanticsEnum getEnumFromDbName(final String dbName) {
		// Returns null for anything other than "U", including null.
		return (CtrFeedSemanticsEnum)CtrFeedSemanticsEnum.dbNameToEnum.get(dbName);
	}

	public static final CtrFeedSemanticsEnum getEnumFromIntValue(final int intValue) {
		// Returns null for anything other than 0.
		return (CtrFeedSemanticsEnum)CtrFeedSemanticsEnum.intValueToEnum.get(intValue + "");
	}

	public static final String[] getStrValues(final AustinContext context) {
		final String[] strValues = new String[CtrFeedSemanticsEnum.strIndices.length];
		for (int i = 0; i < CtrFeedSemanticsEnum.strIndices.length; i++) {
			strValues[i] = context.getMessage(CtrFeedSemanticsEnum.strIndices[i], null);
		}
		return strValues;
	}

	/**
	 * Get enum given human-readable (possibly localized value)
	 */
	public static final CtrFeedSemanticsEnum getEnumFromStrValue(final AustinContext context, final String strValue)
			throws AustinException {
		for (int i = 0; i < CtrFeedSemanticsEnum.strIndices.length; i++) {
			// Matching uses the caller's locale; text from another locale, or null, ends in the
			// exception below.
			if (context.getMessage(CtrFeedSemanticsEnum.strIndices[i], null).equals(strValue)) {
				return CtrFeedSemanticsEnum.enums[i];
			}
		}
		throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,
				new Object[] { strValue }));
	}

}
