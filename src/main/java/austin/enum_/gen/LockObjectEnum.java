/*
 * Defines eight lock object kinds whose dbName and text are the same fixed string, such as
 * "ITEM_PK", numbered 0 to 7. Each instance is built with its text directly rather than a resource
 * index, so getStrValues and getEnumFromStrValue need no context. Text lookup goes through a third
 * map, filled by a second static block. Drop-downs are built from the fixed texts and the dbNames
 * without translation. The int constants name positions in enums, and the _ENUM fields take their
 * instances from those positions.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.enum_.NonLocalizedEnum;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumerator for locale-independent lock object values.
 **/
public final class LockObjectEnum extends NonLocalizedEnum
{

public static final String[] dbNames =
{
	"CATALOG",
	"COLLABORATION_AREA",
	"CATEGORY_TREE",
	"SCHEDULE",
	"ITEM",
	"CATEGORY",
	"PATHS_FOR_CATEGORY",
	"ITEM_PK"
};

/**
 * Matches dbNames entry for entry; the second static block loops to dbNames.length, so this array
 * must be at least as long.
 */
public static final String[] nonLocalizedStrValues =
{
	"CATALOG",
	"COLLABORATION_AREA",
	"CATEGORY_TREE",
	"SCHEDULE",
	"ITEM",
	"CATEGORY",
	"PATHS_FOR_CATEGORY",
	"ITEM_PK"
};

public static final int[] intValues =
{
	0,
	1,
	2,
	3,
	4,
	5,
	6,
	7
};

/**
 * Passes a String text instead of a resource index to the NonLocalizedEnum constructor.
 */
private static final LockObjectEnum[] enums =
{
	new LockObjectEnum(  dbNames[0], nonLocalizedStrValues[0], intValues[0] ),
	new LockObjectEnum( dbNames[1], nonLocalizedStrValues[1], intValues[1] ),
	new LockObjectEnum( dbNames[2], nonLocalizedStrValues[2], intValues[2] ),
	new LockObjectEnum( dbNames[3], nonLocalizedStrValues[3], intValues[3] ),
	new LockObjectEnum( dbNames[4], nonLocalizedStrValues[4], intValues[4] ),
	new LockObjectEnum( dbNames[5], nonLocalizedStrValues[5], intValues[5] ),
	new LockObjectEnum( dbNames[6], nonLocalizedStrValues[6], intValues[6] ),
	new LockObjectEnum( dbNames[7], nonLocalizedStrValues[7], intValues[7] )
};

/**
 * These are positions in enums, so ITEM_PK = 7 selects the last entry.
 */
public static final int CATALOG = 0;
public static final int COLLABORATION_AREA = 1;
public static final int CATEGORY_TREE = 2;
public static final int SCHEDULE = 3;
public static final int ITEM = 4;
public static final int CATEGORY = 5;
public static final int PATHS_FOR_CATEGORY = 6;
public static final int ITEM_PK = 7;

public static final LockObjectEnum CATALOG_ENUM = enums[ CATALOG ];
public static final LockObjectEnum COLLABORATION_AREA_ENUM = enums[ COLLABORATION_AREA ];
public static final LockObjectEnum CATEGORY_TREE_ENUM = enums[ CATEGORY_TREE ];
public static final LockObjectEnum SCHEDULE_ENUM = enums[ SCHEDULE ];
public static final LockObjectEnum ITEM_ENUM = enums[ ITEM ];
public static final LockObjectEnum CATEGORY_ENUM = enums[ CATEGORY ];
public static final LockObjectEnum PATHS_FOR_CATEGORY_ENUM = enums[ PATHS_FOR_CATEGORY ];
public static final LockObjectEnum ITEM_PK_ENUM = enums[ ITEM_PK ];

private static Map dbNameToEnum = new HashMap();
private static Map intValueToEnum = new HashMap();
static
{
    for ( int i = 0; i < dbNames.length; i++ )
    {
        dbNameToEnum.put( dbNames[i], enums[i] );
        intValueToEnum.put( "" + intValues[i], enums[i] );
    }
}

/**
 * Declared after the first static block but before the second, which fills it, because fields and
 * blocks run in the order written.
 */
private static Map strValueToEnum = new HashMap();
static
{
    for ( int i = 0; i < dbNames.length; i++ )
    {
        // Keys are the exact texts, so "ITEM" finds ITEM_ENUM while "Item" finds nothing.
        strValueToEnum.put( nonLocalizedStrValues[i], enums[i] );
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
  // No context is needed for the texts; it is passed only to the control.
  SelectInputCtrl ctrl = new SelectInputCtrl(context, name, getStrValues(), getDbNames() );
  if ( value != null ) ctrl.setValue(value);
  return ctrl;
}

public static final LockObjectEnum[] getEnums ()
{
	return enums;
}

public static final String[] getDbNames ()
{
	return LockObjectEnum.dbNames;
}

public static final int[] getIntValues ()
{
	return intValues;
}

public static final LockObjectEnum getEnumFromDbName ( String dbName )
{
	return (LockObjectEnum) LockObjectEnum.dbNameToEnum.get( dbName );
}

public static final LockObjectEnum getEnumFromIntValue ( int intValue )
{
	return (LockObjectEnum) LockObjectEnum.intValueToEnum.get( "" + intValue );
}

public static final String[]
getStrValues()
{
	// Returns the shared static array, so the caller must not modify it.
	return nonLocalizedStrValues;
}


public static final LockObjectEnum
getEnumFromStrValue(
	String strValue
)
{
    // An unmatched text returns null here instead of throwing, so callers must check the result.
    return (LockObjectEnum) LockObjectEnum.strValueToEnum.get( strValue );
}

private LockObjectEnum ( String dbName, String strValue, int intValue )
{
	super( dbName, strValue, intValue );
}

}
