/*
 * Static helpers shared by the schema code generators: they map database column type names to Java
 * classes and build fragments of generated Java source. convertToString and appendParams work as a
 * pair: the first leaves int expressions unchanged and turns date, double, long and char values
 * into String expressions, the second puts int expressions in the int list and the rest in the
 * String list, and appendParamsDeclarations then prints both lists as array initialisers. The
 * Class objects for String, Date and oracle.sql.BLOB are loaded on first use and cached in static
 * fields.
 */
package austin.generate.schema;

import austin.error.AustinException;
import austin.util.StringUtils;

import java.util.List;
import java.util.StringTokenizer;

class Utils
{
    private final static String cvsHeader  = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/generate/schema/Utils.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Lazily filled caches for getJavaTypeFromDbType and convertToString; null means not yet
     * loaded.
     */
    static Class stringClass = null;
    static Class dateClass   = null;
    static Class blobClass   = null;

    /**
     * Prefixes every line of the text with the given indent, optionally adding a trailing newline.
     */
    static String formatString(String text, String indent, boolean trailingNewline)
    {
        String result = "";
        // StringTokenizer skips empty tokens, so blank lines in text are dropped rather than
        // indented, and lines are rejoined with '\n' with no trailing one unless requested.
        StringTokenizer stringtokenizer = new StringTokenizer(text, "\n");
        boolean first = true;
        do
        {
            if(!stringtokenizer.hasMoreElements())
                break;
            if(first)
                first = false;
            else
                result = (new StringBuffer()).append(result).append('\n').toString();
            String line = StringUtils.checkString(stringtokenizer.nextToken(), "");
            result = (new StringBuffer()).append(result).append(indent).append(line).toString();
        }
        while(true);
        if(trailingNewline)
            result = (new StringBuffer()).append(result).append('\n').toString();
        return result;
    }

    static Class getJavaTypeFromDbType(String dbType)
            throws AustinException
    {
        return getJavaTypeFromDbType(dbType, null);
    }


    /**
     * Maps a column type name to the Java type used in generated code, with length qualifying
     * number and char. For number, length is "precision[,scale]": "5,2" gives double, "12" gives
     * long because precision exceeds 9, and "9" or "9,0" gives int. char with length 1 or no
     * length maps to char, a longer length to String.
     */
    static Class getJavaTypeFromDbType(String dbType, String length)
            throws AustinException
    {
        if(dbType.equals("number_str"))
        {
            if(stringClass == null)
                stringClass = classFor("[Ljava.lang.String;", false);
            return stringClass;
        }
        if(dbType.equals("number"))
        {
            if(length == null)
                throw new AustinException("got number as db type, but no 'length' attribute to qualify it");
            int precisionScale[] = parseLength(length);
            // Precision must be 1 to 38 and scale from 0 up to the precision; parseLength supplies
            // 9 and 0 for parts not given.
            if(precisionScale[0] < 1 || precisionScale[0] > 38 || precisionScale[1] < 0 || precisionScale[1] > precisionScale[0])
                throw new AustinException((new StringBuffer()).append("Error in length attribute out-of-bounds; must be (]0,9],[0,9]), got:  ").append(length).toString());
            if(precisionScale[1] > 0)
                return Double.TYPE;
            if(precisionScale[0] > 9)
                return Long.TYPE;
            else
                return Integer.TYPE;
        }
        if(dbType.equals("char"))
        {
            int i = 1;
            if(length != null && !length.equals(""))
                i = Integer.parseInt(length);
            if(i == 1)
                return Character.TYPE;
            if(stringClass == null)
                stringClass = classFor("[Ljava.lang.String;", false);
            return stringClass;
        }
        if(dbType.equals("char_str"))
        {
            if(stringClass == null)
                stringClass = classFor("[Ljava.lang.String;", false);
            return stringClass;
        }
        if(dbType.equals("date"))
        {
            if(dateClass == null)
                dateClass = classFor("[Ljava.util.Date;", false);
            return dateClass;
        }
        if(dbType.equals("varchar2"))
        {
            if(stringClass == null)
                stringClass = classFor("[Ljava.lang.String;", false);
            return stringClass;
        }
        if(dbType.equals("blob"))
        {
            if(blobClass == null)
                blobClass = classFor("[Loracle.sql.BLOB;", false);
            return blobClass;
        } else
        {
            throw new AustinException((new StringBuffer()).append("Invalid sql type '").append(dbType).append('\'').toString());
        }
    }


    /**
     * Reads up to two comma-separated integers, each trimmed, into {precision, scale} over the
     * defaults {9, 0}; a non-numeric part throws NumberFormatException from Integer.parseInt.
     */
    private static final int[] parseLength(String length)
    {
        int precisionScale[] = new int[2];
        precisionScale[0] = 9;
        precisionScale[1] = 0;
        StringTokenizer stringtokenizer = new StringTokenizer(length, ",");
        int i = 0;
        while(stringtokenizer.hasMoreTokens())
            precisionScale[i++] = Integer.parseInt(stringtokenizer.nextToken().trim());
        return precisionScale;
    }

    /**
     * Wraps text as a one-line javadoc indented four spaces, matching the method indent
     * Query2.buildJavaFunction uses.
     */
    static String formatJavaDoc(String text)
    {
        StringBuffer stringbuffer = new StringBuffer((new StringBuffer()).append("    /**\n     * ").append(text).append("\n     */\n").toString());
        return stringbuffer.toString();
    }


    /**
     * Builds source for a StringUtils.checkStringLength call, e.g. expr "name" with 30 gives
     * StringUtils.checkStringLength(name, 30).
     */
    static String buildCheckStringLength(String expr, int maxLength)
    {
        return (new StringBuffer()).append("StringUtils.checkStringLength(").append(expr).append(", ").append(maxLength).append(')').toString();
    }


    /**
     * Writes the aiParams and asParams declarations of the generated method; a non-empty list
     * becomes an array initialiser with one element per line in list order, and an empty one
     * becomes null.
     */
    static void appendParamsDeclarations(List intParams, List stringParams, StringBuffer stringbuffer)
    {
        stringbuffer.append("        int[] aiParams = ");
        if(intParams.size() > 0)
        {
            stringbuffer.append("new int[]{");
            for(int i = 0; i < intParams.size(); i++)
                stringbuffer.append((new StringBuffer()).append(i <= 0 ? "\n" : ",\n").append("            ").append(intParams.get(i)).toString());

            stringbuffer.append("\n        };\n\n");
        } else
        {
            stringbuffer.append("null;\n\n");
        }
        stringbuffer.append("        String[] asParams = ");
        if(stringParams.size() > 0)
        {
            stringbuffer.append("new String[]{");
            for(int j = 0; j < stringParams.size(); j++)
                stringbuffer.append((new StringBuffer()).append(j <= 0 ? "\n" : ",\n").append("            ").append(stringParams.get(j)).toString());

            stringbuffer.append("\n        };\n\n");
        } else
        {
            stringbuffer.append("null;\n\n");
        }
    }


    /**
     * Returns source that converts expr to its bound form: dates go through the context's
     * formatJava4DBDateTime, ints stay as they are for the int array, doubles and longs become
     * strings with their MIN_VALUE mapped to null, chars go through String.valueOf, and other
     * types pass through. For a long "id" the result is (id == Long.MIN_VALUE ? null : id+ "").
     */
    static String convertToString(String expr, Class type)
    {
        // dateClass may still be unloaded if no date column was typed earlier, so it is loaded
        // here before the identity comparison.
        Class date = dateClass;
        if(date == null)
        {
            dateClass = classFor("[Ljava.util.Date;", false);
            date = dateClass;
        }
        if(type == date)
            return (new StringBuffer()).append("ctx.getDateContext().formatJava4DBDateTime(").append(expr).append(')').toString();
        if(type == Integer.TYPE)
            return expr;
        if(type == Double.TYPE)
            return (new StringBuffer()).append("(").append(expr).append(" == Double.MIN_VALUE ? null : ").append(expr).append("+ \"\")").toString();
        if(type == Long.TYPE)
            return (new StringBuffer()).append("(").append(expr).append(" == Long.MIN_VALUE ? null : ").append(expr).append("+ \"\")").toString();
        if(type == Character.TYPE)
            return (new StringBuffer()).append("String.valueOf(").append(expr).append(')').toString();
        else
            return expr;
    }


    /**
     * Only int expressions go to intParams; every other type goes to stringParams, matching the
     * int and String arrays that appendParamsDeclarations prints.
     */
    static void appendParams(List intParams, List stringParams, String expr, Class type)
    {
        if(type == Integer.TYPE)
            intParams.add(expr);
        else
            stringParams.add(expr);
    }

    /**
     * Loads className; with asArray false the name is expected to be an array descriptor and its
     * component type is returned. A missing class is rethrown as NoClassDefFoundError with the
     * same message, so callers handle no checked exception.
     */
    static Class classFor(String className, boolean asArray)
    {
        try
        {
            Class class1 = Class.forName(className);
            if(!asArray)
                class1 = class1.getComponentType();
            return class1;
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            String message = classnotfoundexception.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }

}
