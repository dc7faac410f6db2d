/*
 * Generates Java source for one enumeration class from an XML enum element and writes it under
 * ENUM_OBJ_DIR as <name>.java. writeEnumClass reads the element's entry children into four
 * parallel arrays (symbolic names, db names, string values, int values), validating names and
 * filling in defaults, then appends the header, class declaration, constructor and dropdown
 * factories to a single StringBuffer. It then passes the arrays to the private helpers in a fixed
 * order: duplicate db-name check, value arrays, the array of enum instances, named constants, and
 * lookup maps with accessors. That order matters because the generated static fields initialize in
 * textual order, so each array must be emitted before the code that indexes it. The "localize"
 * attribute picks one of two class shapes: resource indices resolved through an AustinContext, or
 * literal strings held in the class.
 */
package austin.generate;

import austin.util.StringUtils;
import austin.util.XMLUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EnumGenerator {

    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/clientbranch/src/java/austin/generate/EnumGenerator.java#9 $";

    private static final String cvsTagName = "$Name:  $";

    /**
     * Output directory below GenLocale.TOP; its tail matches the package line that writeEnumClass
     * writes into every generated file, so the generated sources compile where they land.
     */
    private static final String ENUM_OBJ_DIR =
        new StringBuffer()
        .append(GenLocale.TOP)
        .append("/src/main/java/austin/enum_/gen/")
        .toString();

    // An xml tag attribute
    private static final String DB_NAME = "dbvalue";
    /**
     * Like DB_NAME, each of these names an attribute read from an individual entry element, not
     * from the enclosing enum element.
     */
    private static final String STR_VALUE = "strvalue";
    private static final String INT_VALUE = "intvalue";
    private static final String SYM = "sym";
    private static final String LOCALIZE = "localize";

    /**
     * Expects enumNode to be an Element, since it is cast without a check. An unopenable output
     * file only prints a message and returns. Bad or repeated symbolic names end the whole JVM
     * through System.exit(1). Duplicate db names and XML lookup failures throw RuntimeException
     * instead.
     */
    public static final void writeEnumClass(Node enumNode) {

        Element enumElement     = (Element) enumNode;
        String  name            = enumElement.getAttribute("name");
        // This flag picks the generated base class, the constructor signature, the string array
        // and the string lookup methods, so it is threaded into every helper below.
        final boolean localized = StringUtils.checkBoolean(enumElement.getAttribute("localize"), true);
        final String javaFile   = new StringBuffer()
            .append(ENUM_OBJ_DIR)
            .append(name)
            .append(".java")
            .toString();

        System.out.println(new StringBuffer("generating ")
                           .append(StringUtils.escapeTop(javaFile)).toString());
        // The output file is opened before any entry is validated, and FileOutputStream truncates
        // an existing file, so a later exit or exception leaves an empty or partial file behind.
        final PrintWriter pw; {
            try {
                final FileOutputStream out = new FileOutputStream(javaFile);
                pw = new PrintWriter(out);
            } catch (FileNotFoundException e) {
                System.out.println(new StringBuffer("FileNotFoundException: [")
                                   .append(e).append(']').toString());
                // Returning here skips generation for this enum only; the caller gets no exception
                // and cannot tell that it failed.
                return;
            }
        }

        // XMLUtils.findNodes collects the entry nodes; any failure there is rethrown unchecked
        // with the original exception text appended, so callers need no throws clause.
        final ArrayList entries; {
            try {
                entries = XMLUtils.findNodes(enumNode, "entry");
            } catch(Exception e) {
                throw new RuntimeException(
                    new StringBuffer()
                    .append("Error parsing XML...\n")
                    .append(e)
                    .toString());
            }
        }

        // assemble the data
        final StringBuffer classBody = new StringBuffer(2048);
        // All four arrays share one index per entry, in document order; index i later becomes
        // enums[i] in the generated class.
        final String[] symbolicNames = new String[entries.size()];
        final String[] dbNames = new String[entries.size()];
        final String[] strValues = new String[entries.size()];
        final int[] intValues = new int[entries.size()];
        {
            // Running counter for entries with no explicit intvalue; it is reset by each explicit
            // value.
            int intValue = 0;
			// Used only as a set of constant-style names already seen in this enum, so duplicates
			// are caught after case conversion.
			final Map symbolicNamesHash = new HashMap(entries.size()); 
            for (int i = 0; i < entries.size(); i++) {
                final Element entry = (Element) entries.get(i);
                String sym = entry.getAttribute(SYM);
                if (sym == null || sym.equals("")) {
                    System.err.println(
                        new StringBuffer()
                        .append("Error: Empty symbolic name found for type: ")
                        .append(name)
                        .toString());
                    System.exit(1);
                }

                // constant-style form of the symbolic name; the raw name is kept for the defaults below
                final String cstSym = StringUtils.toCstStyleString(sym.toUpperCase());
                // The converted name becomes a Java identifier in the generated class, so anything
                // beyond letters, digits and '_' is rejected here rather than surfacing as a
                // compile error later.
                if (!StringUtils.checkCstStyleString(cstSym)) {
                    System.err.println(
                        new StringBuffer()
                        .append("Error: ")
                        .append("Symbolic names can only hold alphanumeric characters or '_': ")
                        .append(cstSym)
                        .append(" type: ")
                        .append(name)
                        .toString());
                    System.exit(1);
                }

                // The comparison uses the converted form, so two raw names that differ only in
                // case collide here as duplicates.
                if (symbolicNamesHash.get(cstSym) == null) {
                    symbolicNamesHash.put(cstSym, cstSym);
                } else {
                    System.err.println(
                        new StringBuffer()
                        .append("Error: ")
                        .append("Duplicate symbolic name found: ")
                        .append(cstSym)
                        .append(" in type: ")
                        .append(name)
                        .toString());
                    System.exit(1);
                }

                // Only the constant-style name goes into symbolicNames; dbNames and strValues
                // below fall back to the raw sym, keeping its original spelling.
                symbolicNames[i] = cstSym;
                dbNames[i] = entry.getAttribute(DB_NAME);

                // db names default to the symbolic name, if none is supplied
                if (dbNames[i] == null || dbNames[i].equals("")) {
                    // For example, an entry with sym="open" and no dbvalue stores "open", while
                    // its constant is derived from "OPEN".
                    dbNames[i] = sym;
                }

                // getAttribute returns an empty string for an absent attribute, so the empty check
                // is the case that actually triggers the default.
                strValues[i] = entry.getAttribute(STR_VALUE);
                // str values default to the symbolic name, only if they are not localized
                if (!localized && (strValues[i] == null || strValues[i].equals(""))) {
                    strValues[i] = sym;
                } else if (strValues[i] == null || strValues[i].equals("")) {
                    System.err.println(
                        new StringBuffer()
                        .append("Error: No string value found for: ")
                        .append(name)
                        .append('/')
                        .append(sym)
                        .toString());
                }

                // Numbering example: three entries with intvalue "", "10", "" get 0, 10, 11. No
                // uniqueness check is made, so "", "", "0" gives 0, 1, 0. Non-numeric text makes
                // parseInt throw NumberFormatException.
                final String tmpIntValue = entry.getAttribute(INT_VALUE);
                if (tmpIntValue == null || tmpIntValue.equals("")) {
                    intValues[i] = intValue;
                    intValue++;
                } else {
                    intValue = Integer.parseInt(tmpIntValue);
                    intValues[i] = intValue;
                    intValue++;
                }
            }
        }

        // Header and imports are shared by both shapes; the generated body relies on
        // AustinContext, ResourceList, AustinException, SelectInputCtrl and java.util maps from
        // these imports.
        classBody.append(
            "// This is a generated file (via GenLocale)\n" +
            "// Any changes made here will be lost\n\n" +

            "package austin.enum_.gen;\n" +
            "import austin.enum_.*;\n" +
            "import austin.context.AustinContext;\n" +
            "import austin.locale.ResourceList;\n" +
            "import austin.error.AustinException;\n" +
            "import austin.web.webobjects.controls.*;\n" +
            "import java.util.*;\n" +
            "import java.io.*;\n\n");

        // class declaration and constructor
        if (localized) {
            // The localized shape extends austin.enum_.Enum, and its private constructor takes a
            // resource index in place of a display string.
            classBody.append(
                new StringBuffer()
                .append("public final class ")
                .append(name)
                .append(" extends austin.enum_.Enum {\n\n")
                .toString());
            classBody.append(
                new StringBuffer()
                .append("    private ")
                .append(name)
                .append("(String dbName, int strIndex, int intValue){ ")
                .append("super(dbName, strIndex, intValue); }\n\n")
                .toString());
        } else {
            // The non-localized shape extends NonLocalizedEnum and passes the literal display
            // string to its super constructor.
            classBody.append(
                new StringBuffer()
                .append("public final class ")
                .append(name)
                .append(" extends NonLocalizedEnum {\n\n")
                .toString());
            classBody.append(
                new StringBuffer()
                .append("    private ")
                .append(name)
                .append("(String dbName, String str, int intValue){\n")
                .append("        super(dbName, str, intValue);\n")
                .append("    }\n\n")
                .toString());
        }
        // static factory method
        classBody.append(
            new StringBuffer()
            .append("public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {\n")
            .append("    return  newDropDown(ctx, name, null);\n}\n\n").toString());
        // static factory method
        classBody.append(
            new StringBuffer()
            .append("public static final SelectInputCtrl newDropDown(AustinContext ctx, ")
            .append("String name, String value) {\n")
            .append("    SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(")
            .append(localized ? "ctx" : "")
            .append("), getDbNames());\n")
            .append("    if(value != null) {\n        ctrl.setValue(value);\n    }\n")
            .append("    return ctrl;\n}\n\n").toString());

        // Db names are checked after defaulting, so an entry whose dbvalue is empty can still
        // collide with another entry's explicit dbvalue equal to its sym.
        checkDbNamesForDuplicates(dbNames, name);
        // The helpers must run in this order: the arrays come before enums, which reads them by
        // index, and enums comes before the _ENUM constants and the static blocks that index it.
        genValueArrays(dbNames, strValues, intValues, classBody, localized);
        genEnumArray(name, dbNames.length, classBody, localized);
        genSymNames(symbolicNames, classBody, dbNames.length, intValues, name);
        genAllTheRest(classBody, name, localized);

        //finish off class
        classBody.append("}\n");

        //write the file
        pw.println(classBody);
        // Closing flushes the PrintWriter's buffered text to the file; without it the generated
        // source may be incomplete.
        pw.close();
    }

    /**
     * Values are inserted between quotes without escaping, so a db name or string value containing
     * a quote or backslash would produce invalid Java source.
     */
    private static final void genValueArrays(
        String[] dbNames, String[] strValues, int[] intValues,
        StringBuffer classBody, boolean localized) {

        classBody.append("    public static final String[] dbNames = new String[] {");
        for (int i = 0; i < dbNames.length; i++) {
            // Suppresses the comma after the final element; with length 3, i=2 gives 3 >= 3, so
            // nothing is appended.
            final boolean isLast = ((i + 1) >= dbNames.length);
            classBody.append(
                new StringBuffer()
                .append("\n        \"")
                .append(dbNames[i])
                .append('"')
                .append((isLast) ? "" : ",")
                .toString());
        }
        classBody.append("\n    };\n\n");

        if (localized) {
            // Each strvalue is emitted as a bare field reference ResourceList.<strvalue>, so in
            // the localized shape it must name an existing int constant there or the generated
            // class will not compile.
            classBody.append("    public static final int[] strIndices = new int[] {");
            for (int i = 0; i < strValues.length; i++) {
                final boolean isLast = ((i + 1) >= strValues.length);
                classBody.append(
                    new StringBuffer()
                    .append("\n        ResourceList.")
                    .append(strValues[i])
                    .append((isLast) ? "" : ",")
                    .toString());
            }
            classBody.append("\n    };\n\n");
        } else {
            classBody.append("    public static final String[] nonLocalizedStrValues = new String[] {");
            for (int i = 0; i < strValues.length; i++) {
                final boolean isLast = ((i + 1) >= strValues.length);
                classBody.append(
                    new StringBuffer()
                    .append("\n        \"")
                    .append(strValues[i])
                    .append('"')
                    .append((isLast) ? "" : ",")
                    .toString());
            }
            classBody.append("\n    };\n\n");
        }

        // Emitted for both shapes; these numbers also become the values of the named int constants
        // and the keys of intValueToEnum.
        classBody.append("    public static final int[] intValues = new int[] {");
        for (int i = 0; i < intValues.length; i++) {
            final boolean isLast = ((i + 1) >= intValues.length);
            classBody.append(
                new StringBuffer()
                .append("\n        ")
                .append(intValues[i])
                .append((isLast) ? "" : ",")
                .toString());
        }
        classBody.append("\n    };\n\n");
    }

    /**
     * Emits one constructor call per index, reading dbNames[i], the string array and intValues[i]
     * from the arrays written by genValueArrays. numOfEnums is dbNames.length, so all arrays must
     * share that length.
     */
    private static final void genEnumArray(
        final String name, final int numOfEnums, final StringBuffer classBody, boolean localized) {

        classBody.append(
            new StringBuffer()
            .append("private  static final ")
            .append(name)
            .append("[] enums =  new ")
            .append(name)
            .append("[] {")
            .toString());

        for (int i = 0; i < numOfEnums; i++) {
            final boolean isLastLine = ((i + 1) >= numOfEnums);
            // The two branches differ only in the second argument, matching the constructor
            // signature chosen for the class shape.
            if (localized) {
                classBody.append(
                    new StringBuffer()
                    .append("\n new ")
                    .append(name)
                    .append("(dbNames[")
                    .append(i)
                    .append("], strIndices[")
                    .append(i)
                    .append("], intValues[")
                    .append(i)
                    .append("])")
                    .append((isLastLine) ? "" : ",")
                    .toString());
            } else {
                classBody.append(
                    new StringBuffer()
                    .append("\n new ")
                    .append(name)
                    .append("(dbNames[")
                    .append(i)
                    .append("], nonLocalizedStrValues[")
                    .append(i)
                    .append("], intValues[")
                    .append(i)
                    .append("])")
                    .append((isLastLine) ? "" : ",")
                    .toString());
            }
        }
        classBody.append("\n};\n\n");
    }

    /**
     * Writes two constants per entry: an int holding its value and a typed reference into enums.
     * For example, entry index 1 named OPEN with value 10 yields OPEN = 10 and OPEN_ENUM =
     * enums[1].
     */
    private static final void genSymNames(
        final String[] symbolicNames,  final StringBuffer classBody, final int length,
        final int[] intValues, String name) {

        for (int i = 0; i < length; i++) {
            classBody.append(
                new StringBuffer()
                .append("    public static final int ")
                .append(symbolicNames[i])
                .append(" = ")
                .append(intValues[i])
                .append(";\n")
                .toString());
        }
        // These instance constants must come after the enums array in the generated source, which
        // is why genEnumArray runs first.
        for (int i = 0; i < length; i++) {
            classBody.append(
                new StringBuffer()
                .append("    public static final ")
                .append(name)
                .append(' ')
                .append(symbolicNames[i])
                .append("_ENUM = enums[")
                .append(i)
                .append("];\n")
                .toString());
        }
    }

    /**
     * Writes the lookup maps and accessors. Int values are keyed as strings ("" + value) both when
     * filled and when looked up, so the keys match. A repeated db name cannot occur, but a
     * repeated int value makes the later entry win in intValueToEnum. Unknown keys make the
     * getEnumFrom methods return null.
     */
    private static final void genAllTheRest(
        final StringBuffer buff, String name, final boolean localized) {

        buff.append(
            new StringBuffer()
            .append("    private static Map dbNameToEnum = new HashMap();\n")
            .append("    private static Map intValueToEnum = new HashMap();\n\n")
            .append("    static {\n")
            .append("        for(int i = 0; i < dbNames.length; i++) {\n")
            .append("            dbNameToEnum.put(dbNames[i], enums[i]);\n")
            .append("            intValueToEnum.put(\"\" + intValues[i], enums[i]);\n")
            .append("        }\n")
            .append("    }\n")
            .append("    public final static ")
            .append(name)
            .append("[] getEnums() {\n")
            .append("        return enums;\n")
            .append("    }\n\n")
            .append(
                "    public final static " +
                "String[] getDbNames() {\n")
            .append("        return dbNames;\n")
            .append("    }\n\n")
            .append(
                "    public final static " +
                "int[] getIntValues() {\n")
            .append("        return intValues;\n")
            .append("    }\n\n")
            .append(
                "    public static final ")
            .append(name)
            .append("  getEnumFromDbName("+
                    "String dbName) {\n")
            .append("        return (")
            .append(name)
            .append(") dbNameToEnum.get(dbName);\n")
            .append("    }\n\n")
            .append(
                "    public static final ")
            .append(name)
            .append(" getEnumFromIntValue(int intValue) {\n")
            .append("        return (")
            .append(name).append(") intValueToEnum.get(\"\" + intValue);\n")
            .append("    }\n\n").toString());

        // The localized shape resolves display strings through ctx on every call instead of
        // caching them. getEnumFromStrValue scans in index order and returns the first match,
        // throwing AustinException when none matches.
        if (localized) {
            buff.append(
                new StringBuffer()
                .append(
                    "    public final static String[] getStrValues(AustinContext ctx) {\n")
                .append("        String[] strValues = new String[strIndices.length];\n")
                .append("        for (int i = 0; i < strIndices.length; i++) {\n")
                .append("            strValues[i] = ctx.getMessage(strIndices[i], null);\n")
                .append("        }\n")
                .append("        return strValues;\n")
                .append("    }\n\n")
                .append(
                    "    public static final ")
                .append(name)
                .append(
                    " getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {\n")
                .append("        for (int i = 0; i < strIndices.length; i++) {\n")
                .append("            if (ctx.getMessage(strIndices[i], null).equals(strName)) {\n")
                .append("                return enums[i];\n            }\n        }\n")
                .append(
                    "        throw new AustinException(ctx.getMessage(" +
                    "ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{ strName }));\n")
                .append("    }\n\n")
                .toString());
        } else {
            // The non-localized shape adds a second static block that fills strValueToEnum from
            // the literal strings; a repeated string keeps the later entry, and a miss returns
            // null.
            buff.append(
                new StringBuffer()
                .append(
                    "    private static Map strValueToEnum = new HashMap();\n\n")
                .append("    static {\n")
                .append("        for(int i = 0; i < dbNames.length; i++) {\n")
                .append("            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);\n")
                .append("        }\n")
                .append("    }\n")
                .append(
                    "    public final static String[] getStrValues() {\n")
                .append("        return nonLocalizedStrValues;\n")
                .append("    }\n\n")
                .append(
                    "    public static final ")
                .append(name)
                .append(" getEnumFromStrValue(String strName) {\n")
                .append("        return (").append(name).append(") strValueToEnum.get(strName);\n")
                .append("    }\n\n")
                .toString());
        }
    }

    /**
     * Compares db names exactly, case included. Unlike the symbolic-name checks, it throws instead
     * of exiting, so the caller can catch it.
     */
    private static final void checkDbNamesForDuplicates(String[] dbNames, String enumName) {
        final HashSet set = new HashSet();
        for (int i = 0; i < dbNames.length; i++) {
            final String dbName = dbNames[i];
            if (set.contains(dbName)) {
                throw new RuntimeException(
                    new StringBuffer()
                    .append("Fatal error: found duplicate dbname [").append(dbName)
                    .append("] while generating enum [").append(enumName).append(']')
                    .toString());
            } else {
                set.add(dbName);
            }
        }
    }

    /**
     * Copies the name, replacing each space, brace, hyphen, dot, slash, '#' and '$' with '_'; for
     * example "a-b.c" becomes "a_b_c". Other characters pass through unchanged.
     */
    private static final String getJavaName(String name) {
        final StringBuffer buff = new StringBuffer(name.length());
        for (int i = 0; i < name.length(); i++) {
            switch (name.charAt(i)) {
            case ' ':
            case '{':
            case '}':
            case '-':
            case '.':
            case '/':
            case '#':
            case '$':
                buff.append('_');
                break;
            default:
                buff.append(name.charAt(i));
            }
        }
        return buff.toString();
    }
}
