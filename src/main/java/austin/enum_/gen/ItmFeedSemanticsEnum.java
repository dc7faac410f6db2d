/*
 * Defines three constants, FEED_UPDATE, FEED_REPLACE and FEED_DELETE, with dbNames "U", "R" and
 * "D", numbered 0 to 2 and labelled by resource index. The parallel arrays feed the instance
 * array, whose positions the int constants name, and a static block then indexes the instances by
 * dbName and by number. The dbName "U" and the number 0 also exist in ImgFeedSemanticsEnum, but
 * the two classes keep separate instances and maps, so their lookups return different types.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumerator for the locale-specific feed semantics areas.
 **/
public final class ItmFeedSemanticsEnum extends austin.enum_.Enum
{

public static final String[] dbNames =
{
	"U",
	"R",
	"D"
};

public static final int[] strIndices =
{
	ResourceList.ITMFEEDSEMANTICSENUM_ENUM_STR_FEED_UPDATE,
	ResourceList.ITMFEEDSEMANTICSENUM_ENUM_STR_FEED_REPLACE,
	ResourceList.ITMFEEDSEMANTICSENUM_ENUM_STR_FEED_DELETE
};

public static final int[] intValues =
{
	0,
	1,
	2
};

/**
 * Each entry takes the same position from all three arrays, so adding a constant means extending
 * every array and this one together, in the same order.
 */
private static final ItmFeedSemanticsEnum[] enums =
{
	new ItmFeedSemanticsEnum(  dbNames[0], strIndices[0], intValues[0] ),
	new ItmFeedSemanticsEnum( dbNames[1], strIndices[1], intValues[1] ),
	new ItmFeedSemanticsEnum( dbNames[2], strIndices[2], intValues[2] )
};

public static final int FEED_UPDATE = 0;
public static final int FEED_REPLACE = 1;
public static final int FEED_DELETE = 2;

/**
 * These read enums, so they must be declared after it.
 */
public static final ItmFeedSemanticsEnum FEED_UPDATE_ENUM = enums[ FEED_UPDATE ];
public static final ItmFeedSemanticsEnum FEED_REPLACE_ENUM = enums[ FEED_REPLACE ];
public static final ItmFeedSemanticsEnum FEED_DELETE_ENUM = enums[ FEED_DELETE ];

private static Map dbNameToEnum = new HashMap();
private static Map intValueToEnum = new HashMap();
static
{
    for ( int i = 0; i < dbNames.length; i++ )
    {
        // "R" maps to FEED_REPLACE_ENUM, but a lowercase "r" finds nothing, because HashMap keys
        // compare with equals.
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
  // Labels are translated through the context at this point, so each control shows the locale in
  // effect when it is built.
  SelectInputCtrl ctrl = new SelectInputCtrl(context, name, getStrValues(context), getDbNames() );
  if ( value != null ) ctrl.setValue(value);
  return ctrl;
}

public static final ItmFeedSemanticsEnum[] getEnums ()
{
	return enums;
}

public static final String[] getDbNames ()
{
	return ItmFeedSemanticsEnum.dbNames;
}

public static final int[] getIntValues ()
{
	return intValues;
}

public static final ItmFeedSemanticsEnum getEnumFromDbName ( String dbName )
{
	return (ItmFeedSemanticsEnum) ItmFeedSemanticsEnum.dbNameToEnum.get( dbName );
}

public static final ItmFeedSemanticsEnum getEnumFromIntValue ( int intValue )
{
	// Converts the number to its decimal string so that it matches the keys built in the static
	// block.
	return (ItmFeedSemanticsEnum) ItmFeedSemanticsEnum.intValueToEnum.get( "" + intValue );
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


public static final ItmFeedSemanticsEnum
getEnumFromStrValue(
	AustinContext context,
	String strValue
)
throws AustinException
{
	for (int i=0; i < strIndices.length; i++) {
		if ( context.getMessage( strIndices[i], null ).equals( strValue ) ) {
			return enums[i];
		}
	}
	// Reached only when no translated label equals strValue; the error message is itself fetched
	// through the context, with the text as its argument.
	throw new AustinException( context.getMessage( ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strValue } ) );
}

private ItmFeedSemanticsEnum ( String dbName, int strIndex, int intValue )
{
	super( dbName, strIndex, intValue );
}

}
