/*
 * Holds three node kinds as shared instances, each pairing a stored name, a label resource index
 * and a code. The instances are built from three position-aligned arrays and indexed by name and
 * code in the static block. The static methods look instances up by name, code or localized label
 * and build a select control offering all three.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class NodeTypeEnum extends austin.enum_.Enum
{
    /**
     * Codes equal array positions, so intValues[i] is i and enums[1] carries code 1.
     */
    public static final int ATTRIBUTE = 0;
    public static final int TYPE = 1;
    public static final int ROOTNODE = 2;

    public static final String[] dbNames = new String[]
    {
        "ATTRIBUTE", "TYPE", "ROOTNODE" 
    };

    public static final int[] strIndices = new int[]
    {
        ResourceList.NODETYPEENUM_ENUM_STR_ATTRIBUTE,
        ResourceList.NODETYPEENUM_ENUM_STR_TYPE,
        ResourceList.NODETYPEENUM_ENUM_STR_ROOTNODE
    };
    
    public static final int[] intValues = new int[]
    {
        ATTRIBUTE,
        TYPE,
        ROOTNODE       
    };    
    
    /**
     * The constructor is private, so these three are the only instances, and the constants below
     * alias them.
     */
    private static final NodeTypeEnum[] enums = new NodeTypeEnum[]
    {
        new NodeTypeEnum(dbNames[0], strIndices[0], intValues[0]),
        new NodeTypeEnum(dbNames[1], strIndices[1], intValues[1]),
        new NodeTypeEnum(dbNames[2], strIndices[2], intValues[2])        
    };

    public static final NodeTypeEnum ATTRIBUTE_ENUM = enums[0];
    public static final NodeTypeEnum TYPE_ENUM = enums[1];
    public static final NodeTypeEnum ROOTNODE_ENUM = enums[2];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    /**
     * Runs after the arrays above because static initialization follows textual order; code keys
     * are strings, so 2 is stored as "2".
     */
    static
    {
        for (int i = 0; i < dbNames.length; i++)
        {
            dbNameToEnum.put(dbNames[i], enums[i]);

            intValueToEnum.put(intValues[i] + "", enums[i]);
        }
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name)
    {
        return newDropDown(ctx, name, null);
    }

    /**
     * The control receives labels and stored names in matching order; the optional value is
     * applied only when not null.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value)
    {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,
            getStrValues(ctx), getDbNames());

        if (value != null)
        {
            ctrl.setValue(value);
        }

        return ctrl;
    }

    /**
     * Hands out the internal array itself, so a caller's write would change it for every later
     * caller.
     */
    public static final NodeTypeEnum[] getEnums()
    {
        return enums;
    }

    public static final String[] getDbNames()
    {
        return dbNames;
    }

    public static final int[] getIntValues()
    {
        return intValues;
    }

    public static final NodeTypeEnum getEnumFromDbName(String dbName)
    {
        return (NodeTypeEnum) dbNameToEnum.get(dbName);
    }

    /**
     * Turns the int into the same string key; 2 finds ROOTNODE_ENUM, and anything outside 0 to 2
     * returns null.
     */
    public static final NodeTypeEnum getEnumFromIntValue(int intValue)
    {
        return (NodeTypeEnum) intValueToEnum.get(intValue + "");
    }

    public static final String[] getStrValues(AustinContext ctx)
    {
        String[] strValues = new String[strIndices.length];

        for (int i = 0; i < strIndices.length; i++)
        {
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }

        return strValues;
    }

    /**
     * Linear scan over freshly resolved labels with exact equals; throws a localized error
     * carrying the value when none match.
     */
    public static final NodeTypeEnum getEnumFromStrValue(AustinContext ctx, String value)
        throws AustinException
    {
        for (int i = 0; i < strIndices.length; i++)
        {
            String strValue = ctx.getMessage(strIndices[i], null);

            if (strValue.equals(value))
            {
                return enums[i];
            }
        }

        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,
            new Object[] { value }));
    }    

    private NodeTypeEnum(String dbName, int strIndex, int intValue)
    {
        super(dbName, strIndex, intValue);
    }
}
