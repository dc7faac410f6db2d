/*
 * Maps three item states, with dbNames "C", "O" and "D", to numbers 0 to 2 and to localized
 * labels. The dbName, label index and number sit at the same position in three parallel arrays.
 * The instances, and the named constants CURRENT, OLD and DELETED, point at those positions. A
 * static block builds the dbName and number lookup maps once at class load, while label-based
 * lookups and drop-downs translate through the caller's context on each call.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumerator for the locale-specific item state.
 **/
public final class ItemStateEnum extends austin.enum_.Enum
{

public static final String[] dbNames =
{
	"C",
	"O",
	"D"
};

public static final int[] strIndices =
{
	ResourceList.ITEMSTATEENUM_ENUM_STR_CURRENT,
	ResourceList.ITEMSTATEENUM_ENUM_STR_OLD,
	ResourceList.ITEMSTATEENUM_ENUM_STR_DELETED
};

public static final int[] intValues =
{
	0,
	1,
	2
};

/**
 * Must stay after the parallel arrays, because static fields are initialized in the order written
 * and these entries read them.
 */
private static final ItemStateEnum[] enums =
{
	new ItemStateEnum(  dbNames[0], strIndices[0], intValues[0] ),
	new ItemStateEnum( dbNames[1], strIndices[1], intValues[1] ),
	new ItemStateEnum( dbNames[2], strIndices[2], intValues[2] )
};

public static final int CURRENT = 0;
public static final int OLD = 1;
public static final int DELETED = 2;

public static final ItemStateEnum CURRENT_ENUM = enums[ CURRENT ];
public static final ItemStateEnum OLD_ENUM = enums[ OLD ];
public static final ItemStateEnum DELETED_ENUM = enums[ DELETED ];

private static Map dbNameToEnum = new HashMap();
private static Map intValueToEnum = new HashMap();
/**
 * Runs once when the class loads; looping to dbNames.length assumes that intValues and enums have
 * at least that many entries.
 */
static
{
    for ( int i = 0; i < dbNames.length; i++ )
    {
        dbNameToEnum.put( dbNames[i], enums[i] );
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
  SelectInputCtrl ctrl = new SelectInputCtrl(context, name, getStrValues(context), getDbNames() );
  if ( value != null ) ctrl.setValue(value);
  return ctrl;
}

public static final ItemStateEnum[] getEnums ()
{
	return enums;
}

public static final String[] getDbNames ()
{
	// Gives out the shared array itself, so callers must treat it as read-only.
	return ItemStateEnum.dbNames;
}

public static final int[] getIntValues ()
{
	return intValues;
}

public static final ItemStateEnum getEnumFromDbName ( String dbName )
{
	return (ItemStateEnum) ItemStateEnum.dbNameToEnum.get( dbName );
}

public static final ItemStateEnum getEnumFromIntValue ( int intValue )
{
	// getEnumFromIntValue(2) looks up "2" and returns DELETED_ENUM; a number outside 0 to 2
	// returns null.
	return (ItemStateEnum) ItemStateEnum.intValueToEnum.get( "" + intValue );
}

public static final String[]
getStrValues(
	AustinContext context
)
{
	String[] values = new String[strIndices.length];
	for (int i=0;i < strIndices.length;i++) {
		values[i] = context.getMessage( strIndices[i], null );
	}
	return values;
}


public static final ItemStateEnum
getEnumFromStrValue(
	AustinContext context,
	String strValue
)
throws AustinException
{
	// Scans the three labels in order, translating each one per comparison; dbNames are not
	// checked here, only translated labels.
	for (int i=0; i < strIndices.length; i++) {
		if ( context.getMessage( strIndices[i], null ).equals( strValue ) ) {
			return enums[i];
		}
	}
	throw new AustinException( context.getMessage( ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strValue } ) );
}

private ItemStateEnum ( String dbName, int strIndex, int intValue )
{
	super( dbName, strIndex, intValue );
}

}
