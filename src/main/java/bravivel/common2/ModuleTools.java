package bravivel.common2;

import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Common tools for module and adapter development. Static methods of this class
 * are intended to take info out of HashMap and return a meaningful result.
 *
 */
public class ModuleTools {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/bravivel/common2/ModuleTools.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Returns the values of the given property from the HashMap. Returns an
     * empty list if no such property exists.
     * <p>
     * @param properties a reference to map containing parameters
     * @param propertyName property needed
     * @return list of property values
     */
    public static ArrayList getParamValues(final HashMap properties,
                                           final String propertyName) {

        // The map's own list is returned, not a copy, so changes the caller makes show in the map.
        ArrayList result = new ArrayList();

        // A key that maps to null returns null, not an empty list.
        if (properties.containsKey(propertyName))
            result = (ArrayList)properties.get(propertyName);

        return result;

    }

    /**
     * Returns a value of the given property from the HashMap. Returns emptyValue
     * if property value is empty, and missingValue parameter if property is not
     * found in the map.
     * <p>
     * @param properties a reference to map containing parameters
     * @param propertyName property needed
     * @param emptyValue value to return in case of property being empty
     * @param missingValue value to return in case of property missing
     * @return single property value
     */
    public static String getParamVal(final HashMap properties,
                                     final String propertyName,
                                     final String emptyValue,
                                     final String missingValue) {

        ArrayList values = new ArrayList();
        String result = new String("");

        // A present key with a null or empty list gives emptyValue, and an absent key gives
        // missingValue. For example, {a:[]} with "a" returns emptyValue.
        if (properties.containsKey(propertyName)) {

            values = (ArrayList)properties.get(propertyName);

            if ((values!=null)&&(values.size()>0)) {

                // Only the first of several values is returned.
                result = StringUtils.checkString((String)values.get(0));

            } else {

                result = emptyValue;

            }

        } else {

            result = missingValue;

        }

        return result;

    }

    /**
     * Returns a value of the given property from the HashMap. Returns defaultValue
     * if either property value is empty, or if the property is not found in
     * the map.
     * <p>
     * @param properties a reference to map containing parameters
     * @param propertyName property needed
     * @param defaultValue value to return in case of problems
     * @return single property value
     */
    public static String getParamVal(final HashMap properties,
                                     final String propertyName,
                                     final String defaultValue) {
        return getParamVal( properties, propertyName, defaultValue, defaultValue );
    }

    /**
     * Returns a value of the given property from the HashMap. Returns default value
     * if either property value is empty, or if the property is not found in
     * the map. Default value for the property in this case is -1.
     * <p>
     * @param properties a reference to map containing parameters
     * @param propertyName property needed
     * @return single property value
     */
    public static String getParamVal(final HashMap properties,
                                     final String propertyName) {
        // Both an empty and a missing property yield the string "-1".
        return getParamVal( properties, propertyName, "-1" );
    }

}
