/*
 * Maps two inheritance rule kinds, with dbNames "CATALOG" and "CATEGORY_TREE", to numbers 0 and 1
 * and to localized labels. Position i of dbNames, strIndices and intValues describes the same
 * constant, and the named int constants equal those positions, so CATALOG_ENUM is enums[0]. A
 * static block indexes the instances by dbName and by number. The drop-down and label methods
 * translate labels through the supplied context each time they run.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumerator for the locale-specific inheritance rule type.
 **/
public final class InheritanceRuleType extends austin.enum_.Enum
{

public static final String[] dbNames =
{
	"CATALOG",
	"CATEGORY_TREE"
};

public static final int[] strIndices =
{
	ResourceList.INHERITANCERULETYPEENUM_ENUM_STR_CATALOG,
	ResourceList.INHERITANCERULETYPEENUM_ENUM_STR_CATEGORY_TREE
};

public static final int[] intValues =
{
	0,
	1
};

/**
 * Entry order here must match the three arrays above, since the int constants below index into
 * this array.
 */
private static final InheritanceRuleType[] enums =
{
	new InheritanceRuleType(  dbNames[0], strIndices[0], intValues[0] ),
	new InheritanceRuleType( dbNames[1], strIndices[1], intValues[1] )
};

public static final int CATALOG = 0;
public static final int CATEGORY_TREE = 1;

public static final InheritanceRuleType CATALOG_ENUM = enums[ CATALOG ];
public static final InheritanceRuleType CATEGORY_TREE_ENUM = enums[ CATEGORY_TREE ];

private static Map dbNameToEnum = new HashMap();
private static Map intValueToEnum = new HashMap();
static
{
    for ( int i = 0; i < dbNames.length; i++ )
    {
        dbNameToEnum.put( dbNames[i], enums[i] );
        // Number 1 goes in under "1"; getEnumFromIntValue(1) rebuilds that key, so both sides must
        // use the same string form.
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
  // Labels and dbNames are passed in matching order, so position i of each refers to the same
  // constant.
  SelectInputCtrl ctrl = new SelectInputCtrl(context, name, getStrValues(context), getDbNames() );
  if ( value != null ) ctrl.setValue(value);
  return ctrl;
}

public static final InheritanceRuleType[] getEnums ()
{
	// Returns the shared static array, not a copy, so a change made by a caller would be seen by
	// every later use.
	return enums;
}

public static final String[] getDbNames ()
{
	return InheritanceRuleType.dbNames;
}

public static final int[] getIntValues ()
{
	return intValues;
}

public static final InheritanceRuleType getEnumFromDbName ( String dbName )
{
	// An unknown or null dbName gives null, since no such key is ever put in the map.
	return (InheritanceRuleType) InheritanceRuleType.dbNameToEnum.get( dbName );
}

public static final InheritanceRuleType getEnumFromIntValue ( int intValue )
{
	return (InheritanceRuleType) InheritanceRuleType.intValueToEnum.get( "" + intValue );
}

public static final String[]
getStrValues(
	AustinContext context
)
{
	String[] values = new String[strIndices.length];
	for (int i=0;i < strIndices.length;i++) {
		// Labels are translated fresh on each call rather than cached, so they follow the
		// context's locale at call time.
		values[i] = context.getMessage( strIndices[i], null );
	}
	return values;
}


public static final InheritanceRuleType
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
	throw new AustinException( context.getMessage( ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strValue } ) );
}

private InheritanceRuleType ( String dbName, int strIndex, int intValue )
{
	super( dbName, strIndex, intValue );
}

}
