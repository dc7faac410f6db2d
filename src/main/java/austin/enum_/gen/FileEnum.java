/*
 * Enumerates fourteen constants in two groups that share one set of lookups. Positions 0 to 11
 * name the stored attributes of a file. Positions 12 and 13 are file-type codes for an uploaded
 * source file and a generated catalog. Each constant is built from the same index of four aligned
 * lists (codes, message indices, ints, instances). Static maps serve lookups by code and by int.
 * Localized labels are fetched from the AustinContext per call for reverse lookup and for the
 * dropdown.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * An enumeration of the file's attributes
 */
public final class FileEnum extends austin.enum_.Enum {

	/**
	 * Both groups share one map, so getEnumFromDbName("g") returns TYPE_GENERATED_CATALOG_ENUM
	 * just as "summary" returns ATTR_SUMMARY_ENUM; the codes must stay distinct or a later entry
	 * would overwrite an earlier one in the map.
	 */
	public static final String[] dbNames = {
		"type", 				// type of file
		"company_id", 			// company_id
		"date_created", 		// when file was created
		"mkplace_id",			// what marketplace to create the file for
		"mkplace_spec_name",	// specification name of the above marketplace for which the file was created
		"mktplace_file_name",	// name to which rename this file when delivering it to the marketplace (if different than the file name)
		"script_path",			// path to the file used to convert feed to the marketplace format
		"file_path",			// full path to the file
		"wrn_file_path",		// full path to the file with information about warnings
		"err_file_path",		// full path to the file with information about errors
		"summary",				// information summary
		"syndication_type",		// type of syndication for this file
		"u",					// source uploaded file
		"g",					// generated catalog
	};
	public static final int[] strIndices = {
		ResourceList.FILEENUM_ENUM_STR_ATTR_TYPE,
		ResourceList.FILEENUM_ENUM_STR_ATTR_COMPANY_ID,
		ResourceList.FILEENUM_ENUM_STR_ATTR_DATE_CREATED,
		ResourceList.FILEENUM_ENUM_STR_ATTR_MKTPLACE_ID,
		ResourceList.FILEENUM_ENUM_STR_ATTR_MKTPLACE_SPEC_NAME,
		ResourceList.FILEENUM_ENUM_STR_ATTR_MKTPLACE_FILE_NAME,
		ResourceList.FILEENUM_ENUM_STR_ATTR_SCRIPT_PATH,
		ResourceList.FILEENUM_ENUM_STR_ATTR_FILE_PATH,
		ResourceList.FILEENUM_ENUM_STR_ATTR_WRN_FILE_PATH,
		ResourceList.FILEENUM_ENUM_STR_ATTR_ERR_FILE_PATH,
		ResourceList.FILEENUM_ENUM_STR_ATTR_SUMMARY,
		ResourceList.FILEENUM_ENUM_STR_ATTR_SYNDICATION_TYPE,
		ResourceList.FILEENUM_ENUM_STR_TYPE_UPLOADED_FILE,
		ResourceList.FILEENUM_ENUM_STR_TYPE_GENERATED_CATALOG,
	};
	/**
	 * Each value equals its position in the arrays (TYPE_UPLOADED_FILE is 12 and sits at index
	 * 12); the code relies on the shared order, not on these numbers.
	 */
	public static final int
		ATTR_TYPE = 0,
		ATTR_COMPANY_ID = 1,
		ATTR_DATE_CREATED = 2,
		ATTR_MKTPLACE_ID = 3,
		ATTR_MKTPLACE_SPEC_NAME = 4,
		ATTR_MKTPLACE_FILE_NAME = 5,
		ATTR_SCRIPT_PATH = 6,
		ATTR_FILE_PATH = 7,
		ATTR_WRN_FILE_PATH = 8,
		ATTR_ERR_FILE_PATH = 9,
		ATTR_SUMMARY = 10,
		ATTR_SYNDICATION_TYPE = 11,
		TYPE_UPLOADED_FILE = 12,
		TYPE_GENERATED_CATALOG = 13;
	public static final int[] intValues = {
		ATTR_TYPE,
		ATTR_COMPANY_ID,
		ATTR_DATE_CREATED,
		ATTR_MKTPLACE_ID,
		ATTR_MKTPLACE_SPEC_NAME,
		ATTR_MKTPLACE_FILE_NAME,
		ATTR_SCRIPT_PATH,
		ATTR_FILE_PATH,
		ATTR_WRN_FILE_PATH,
		ATTR_ERR_FILE_PATH,
		ATTR_SUMMARY,
		ATTR_SYNDICATION_TYPE,
		TYPE_UPLOADED_FILE,
		TYPE_GENERATED_CATALOG,
	};
	/**
	 * Row i reads index i from every list, so a new entry must be appended at the same position in
	 * dbNames, strIndices, the int constants, intValues and here.
	 */
	private static final FileEnum[] enums = {
		new FileEnum(dbNames[0] ,strIndices[ 0] ,intValues[ 0] ),
		new FileEnum(dbNames[1] ,strIndices[ 1] ,intValues[ 1] ),
		new FileEnum(dbNames[2] ,strIndices[ 2] ,intValues[ 2] ),
		new FileEnum(dbNames[3] ,strIndices[ 3] ,intValues[ 3] ),
		new FileEnum(dbNames[4] ,strIndices[ 4] ,intValues[ 4] ),
		new FileEnum(dbNames[5] ,strIndices[ 5] ,intValues[ 5] ),
		new FileEnum(dbNames[6] ,strIndices[ 6] ,intValues[ 6] ),
		new FileEnum(dbNames[7] ,strIndices[ 7] ,intValues[ 7] ),
		new FileEnum(dbNames[8] ,strIndices[ 8] ,intValues[ 8] ),
		new FileEnum(dbNames[9] ,strIndices[ 9] ,intValues[ 9] ),
		new FileEnum(dbNames[10],strIndices[10] ,intValues[10] ),
		new FileEnum(dbNames[11],strIndices[11] ,intValues[11] ),
		new FileEnum(dbNames[12],strIndices[12] ,intValues[12] ),
		new FileEnum(dbNames[13],strIndices[13] ,intValues[13] ),
	};
	public static final FileEnum
		ATTR_TYPE_ENUM = enums[0],
		ATTR_COMPANY_ID_ENUM = enums[1],
		ATTR_DATE_CREATED_ENUM = enums[2],
		ATTR_MKTPLACE_ID_ENUM = enums[3],
		ATTR_MKTPLACE_SPEC_NAME_ENUM = enums[4],
		ATTR_MKTPLACE_FILE_NAME_ENUM = enums[5],
		ATTR_SCRIPT_PATH_ENUM = enums[6],
		ATTR_FILE_PATH_ENUM = enums[7],
		ATTR_WRN_FILE_PATH_ENUM = enums[8],
		ATTR_ERR_FILE_PATH_ENUM = enums[9],
		ATTR_SUMMARY_ENUM = enums[10],
		ATTR_SYNDICATION_TYPE_ENUM = enums[11],
		TYPE_UPLOADED_FILE_ENUM = enums[12],
		TYPE_GENERATED_CATALOG_ENUM = enums[13];

	private static Map dbNameToEnum = new HashMap();
	private static Map intValueToEnum = new HashMap();
	static {
		// Runs once at class load, after enums is filled, because static initializers run in
		// textual order.
		for (int i = 0; i < dbNames.length; i++) {
			dbNameToEnum.put(dbNames[i],enums[i]);
			// Stored under the int's text, e.g. ATTR_SUMMARY (10) under "10".
			intValueToEnum.put(""+intValues[i],enums[i]);
		}
	}

	public static final SelectInputCtrl newDropDown(AustinContext context,String name) { 
		return newDropDown(context,name,null);
	}

	public static final SelectInputCtrl newDropDown (
		AustinContext context,
		String name,
		String value)
	{
		// Labels and codes come in the same fourteen-entry order, so label i belongs to code i in
		// the control.
		SelectInputCtrl rv = new SelectInputCtrl(context,
			name,getStrValues(context),getDbNames());
		if (value != null) rv.setValue(value);
		return rv;
	}

	public static final FileEnum[] getEnums() {
		// Hands out the class's own array; changing an element affects all later callers.
		return enums;
	}

	public static final String[] getDbNames() {
		return dbNames;
	}

	public static final int[] getIntValues() {
		return intValues;
	}

	public static final FileEnum getEnumFromDbName(String dbName) {
		return (FileEnum) dbNameToEnum.get(dbName);
	}

	public static final FileEnum getEnumFromIntValue(int intValue) {
		// Ints outside 0 to 13, e.g. 14, find no key and return null.
		return (FileEnum) intValueToEnum.get(""+intValue);
	}

	public static final String[] getStrValues(AustinContext context) {
		// Sized from strIndices, so the result has one label per constant; each call makes
		// fourteen message lookups.
		String[] rv = new String[strIndices.length];
		for (int i = 0; i < strIndices.length; i++) {
			rv[i] = context.getMessage(strIndices[i],null);
		}
		return rv;
	}

	/**
	 * A linear scan with a fresh message lookup for each entry; the first exact match wins.
	 */
	public static final FileEnum getEnumFromStrValue(AustinContext context,String strValue) throws AustinException {
		for (int i = 0; i < strIndices.length; i++) {
			if (context.getMessage(strIndices[i],null).equals(strValue)) {
				return enums[i];
			}
		}
		// Reached only when no label matched; the message resource is formatted with strValue as
		// its argument.
		throw new AustinException(context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,new Object[] {strValue}));
	}

	private FileEnum(String dbName,int strIndex, int intValue) { super(dbName,strIndex,intValue); }
}
