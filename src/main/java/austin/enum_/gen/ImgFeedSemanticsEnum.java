/*
 * Defines a single-instance enumeration whose dbName is "U", whose number is 0 and whose label
 * comes from a resource index. Three parallel arrays hold the dbName, label index and number at
 * matching positions. The instance array is built from them, and a static block then fills two
 * lookup maps. Lookups by dbName or by number go through those maps, while label lookups and
 * drop-down controls ask the context to translate each resource index on every call.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumerator for the locale-specific feed semanticsareas.
 **/
public final class ImgFeedSemanticsEnum extends austin.enum_.Enum
{

public static final String[] dbNames =
{
	"U"
};

public static final int[] strIndices =
{
	ResourceList.IMGFEEDSEMANTICSENUM_ENUM_STR_FEED_UPDATE
};

public static final int[] intValues =
{
	0
};

/**
 * Built from position 0 of each parallel array, so it must come after those arrays, because static
 * fields initialize top to bottom.
 */
private static final ImgFeedSemanticsEnum[] enums =
{
	new ImgFeedSemanticsEnum( dbNames[0], strIndices[0], intValues[0] )
};

public static final int FEED_UPDATE = 0;

public static final ImgFeedSemanticsEnum FEED_UPDATE_ENUM = enums[ FEED_UPDATE ];

/**
 * Keyed by dbName, so a code that is not listed, such as "X", yields null rather than an error.
 */
private static Map dbNameToEnum = new HashMap();
private static Map intValueToEnum = new HashMap();
static
{
    for ( int i = 0; i < dbNames.length; i++ )
    {
        dbNameToEnum.put( dbNames[i], enums[i] );
        // Keys are decimal strings, so number 0 is stored under "0", and getEnumFromIntValue must
        // build the same string form.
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
  // A null value skips setValue, so the control keeps whatever selection it starts with.
  if ( value != null ) ctrl.setValue(value);
  return ctrl;
}

public static final ImgFeedSemanticsEnum[] getEnums ()
{
	return enums;
}

public static final String[] getDbNames ()
{
	return ImgFeedSemanticsEnum.dbNames;
}

public static final int[] getIntValues ()
{
	return intValues;
}

public static final ImgFeedSemanticsEnum getEnumFromDbName ( String dbName )
{
	return (ImgFeedSemanticsEnum) ImgFeedSemanticsEnum.dbNameToEnum.get( dbName );
}

public static final ImgFeedSemanticsEnum getEnumFromIntValue ( int intValue )
{
	return (ImgFeedSemanticsEnum) ImgFeedSemanticsEnum.intValueToEnum.get( "" + intValue );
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


public static final ImgFeedSemanticsEnum
getEnumFromStrValue(
	AustinContext context,
	String strValue
)
throws AustinException
{
	for (int i=0; i < strIndices.length; i++) {
		// The first matching translated label wins; with no match the loop ends and the exception
		// below carries the unmatched text.
		if ( context.getMessage( strIndices[i], null ).equals( strValue ) ) {
			return enums[i];
		}
	}
	throw new AustinException( context.getMessage( ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strValue } ) );
}

private ImgFeedSemanticsEnum ( String dbName, int strIndex, int intValue )
{
	super( dbName, strIndex, intValue );
}

}
