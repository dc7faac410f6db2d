/*
 * Defines seven location modes with single-letter dbNames "F", "E", "P", "A", "T", "C" and "S",
 * numbered 0 to 6 and labelled by resource index. Entry i of dbNames, strIndices and intValues
 * describes one mode, and the enums array is built from those entries. The int constants FTP
 * through STAGING_AREA are positions in that array. A static block builds the lookups by dbName
 * and by number at class load, while drop-downs and label lookups translate each resource index
 * through the context on every call.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumerator for the locale-specific location modes.
 **/
public final class LocModeEnum extends austin.enum_.Enum
{

/**
 * dbNames must be distinct, because if two were equal, the later one would overwrite the earlier
 * in dbNameToEnum.
 */
public static final String[] dbNames =
{
	"F",
	"E",
	"P",
	"A",
	"T",
	"C",
	"S"
};

public static final int[] strIndices =
{
	ResourceList.LOCMODEENUM_ENUM_STR_FTP,
	ResourceList.LOCMODEENUM_ENUM_STR_EMAIL,
	ResourceList.LOCMODEENUM_ENUM_STR_POST,
	ResourceList.LOCMODEENUM_ENUM_STR_ARIBA_CATALOG_UPLOAD,
	ResourceList.LOCMODEENUM_ENUM_STR_INCOMING_FTP,
	ResourceList.LOCMODEENUM_ENUM_STR_CUSTOM,
	ResourceList.LOCMODEENUM_ENUM_STR_STAGING_AREA
};

/**
 * Numbers equal positions, so getEnumFromIntValue(n) and enums[n] give the same instance for n
 * from 0 to 6, and this holds only while the two stay equal.
 */
public static final int[] intValues =
{
	0,
	1,
	2,
	3,
	4,
	5,
	6
};

private static final LocModeEnum[] enums =
{
	new LocModeEnum(  dbNames[0], strIndices[0], intValues[0] ),
	new LocModeEnum( dbNames[1], strIndices[1], intValues[1] ),
	new LocModeEnum( dbNames[2], strIndices[2], intValues[2] ),
	new LocModeEnum( dbNames[3], strIndices[3], intValues[3] ),
	new LocModeEnum( dbNames[4], strIndices[4], intValues[4] ),
	new LocModeEnum( dbNames[5], strIndices[5], intValues[5] ),
	new LocModeEnum( dbNames[6], strIndices[6], intValues[6] )
};

/**
 * These constants are positions in enums, and the _ENUM fields below use them as indices, so they
 * must stay in step with the array order.
 */
public static final int FTP = 0;
public static final int EMAIL = 1;
public static final int POST = 2;
public static final int ARIBA_CATALOG_UPLOAD = 3;
public static final int INCOMING_FTP = 4;
public static final int CUSTOM = 5;
public static final int STAGING_AREA = 6;

public static final LocModeEnum FTP_ENUM = enums[ FTP ];
public static final LocModeEnum EMAIL_ENUM = enums[ EMAIL ];
public static final LocModeEnum POST_ENUM = enums[ POST ];
public static final LocModeEnum ARIBA_CATALOG_UPLOAD_ENUM = enums[ ARIBA_CATALOG_UPLOAD ];
public static final LocModeEnum INCOMING_FTP_ENUM = enums[ INCOMING_FTP ];
public static final LocModeEnum CUSTOM_ENUM = enums[ CUSTOM ];
public static final LocModeEnum STAGING_AREA_ENUM = enums[ STAGING_AREA ];

private static Map dbNameToEnum = new HashMap();
private static Map intValueToEnum = new HashMap();
static
{
    for ( int i = 0; i < dbNames.length; i++ )
    {
        dbNameToEnum.put( dbNames[i], enums[i] );
        // Number 4 is stored under "4", so getEnumFromIntValue(4) gives INCOMING_FTP_ENUM.
        intValueToEnum.put( "" + intValues[i], enums[i] );
    }
}

public static final SelectInputCtrl
newDropDown(
    AustinContext context,
    String name
)
{
  return newDropDown(context, name, null );
}

public static final SelectInputCtrl
newDropDown(
    AustinContext context,
    String name,
    String value
)
{
  // Both arrays are in position order, so entry i of each belongs to enums[i].
  SelectInputCtrl ctrl = new SelectInputCtrl(context, name, getStrValues(context), getDbNames() );
  if ( value != null ) ctrl.setValue(value);
  return ctrl;
}

public static final LocModeEnum[] getEnums ()
{
	return enums;
}

public static final String[] getDbNames ()
{
	return LocModeEnum.dbNames;
}

public static final int[] getIntValues ()
{
	return intValues;
}

public static final LocModeEnum getEnumFromDbName ( String dbName )
{
	// "S" returns STAGING_AREA_ENUM, and a code that is not among the seven returns null.
	return (LocModeEnum) LocModeEnum.dbNameToEnum.get( dbName );
}

public static final LocModeEnum getEnumFromIntValue ( int intValue )
{
	return (LocModeEnum) LocModeEnum.intValueToEnum.get( "" + intValue );
}

public static final String[]
getStrValues(
	AustinContext context
)
{
	// A new array is filled on each call, so callers may keep or change it without affecting the
	// class.
	String[] values = new String[strIndices.length];
	for (int i=0;i < strIndices.length;i++) {
		values[i] = context.getMessage( strIndices[i], null );
	}
	return values;
}


public static final LocModeEnum
getEnumFromStrValue(
	AustinContext context,
	String strValue
)
throws AustinException
{
	// Makes up to seven translations per call; when two labels are the same, the lower position
	// wins.
	for (int i=0; i < strIndices.length; i++) {
		if ( context.getMessage( strIndices[i], null ).equals( strValue ) ) {
			return enums[i];
		}
	}
	throw new AustinException( context.getMessage( ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strValue } ) );
}

private LocModeEnum ( String dbName, int strIndex, int intValue )
{
	super( dbName, strIndex, intValue );
}

}
