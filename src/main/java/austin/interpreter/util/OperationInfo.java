package austin.interpreter.util;

import austin.error.AustinException;
import austin.interpreter.engine.Script;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.logger.Logger;
import austin.util.AustinNode;
import austin.util.AustinReader;
import austin.util.Configuration;
import austin.util.Const;
import austin.util.StringUtils;
import austin.util.XMLUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.apache.regexp.RE;

/**
 * Retrieves & parses the operation configuration file, operations.xml.
 */
public class OperationInfo {

    // separator used between multiple prototypes within an <operation>
    public static final String SCRIPT_PROTOTYPE_SEPARATOR = "`";
    
    // map of operation class (string) to description (string)
    protected static HashMap m_hmClassDescMap = new HashMap();
    // map of operation name (string) to operation class (string) or vice
    // versa
    protected static HashMap m_hmOpClassMap = new HashMap();
    /**
     * Reverse of m_hmOpClassMap. When two operations share an implementation class, the one
     * declared later in the file wins.
     */
    protected static HashMap m_hmClassOpMap = new HashMap();

    // logger reference
    private static Logger ms_logger = Logger.getLogger(Script.class.getName());

    // array of operations in operations.xml
    private static OperationInfo[] ms_operations;

    private static String ms_objectInfoJavascriptMap;
    private static String[] ms_scriptOperationNames;
    private static String[] ms_scriptOperationValues;
    
    static {
        // construct and populate the local HashMaps
        try {
            // Runs once when the class is first used. On failure the error is only logged, so the
            // maps stay empty and the arrays and JavaScript block stay null.
            loadOperationXML(Configuration.getValue("TOP") + Const.FILE_SCRIPT_OPERATIONS);
        } catch (Exception e) {
            e.printStackTrace();
            ms_logger.error("Failed to read/parse operations.xml", e);
        }
    }

    private static final void loadOperationXML(String filename) throws Exception {
        AustinReader reader = new AustinReader(filename);
        AustinNode root = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
        AustinNode ops[] = root.getNodes("operation");
        ArrayList operations = new ArrayList(ops.length);
        // Counts listed prototypes rather than operations: an operation with several prototypes
        // and list="true" adds one per prototype. This count sizes the two script arrays below.
        int noListCnt = 0;
        for (int i = 0; i < ops.length; i++) {
            String op = ops[i].getValue("@name");
            String implementation = ops[i].getValue("@implementation");
            String description = ops[i].getValue("desc", false);
            String list = ops[i].getValue("@list", false);
            // A missing description leaves the class out of m_hmClassDescMap rather than mapping
            // it to null.
            if (description != null) {
                m_hmClassDescMap.put(implementation, description);
            }
            m_hmOpClassMap.put(op, implementation);
            m_hmClassOpMap.put(implementation, op);
            String prototype = ops[i].getValue("prototype", false);
            // One OperationInfo is built per backtick-separated prototype, so "a(x)`b(y)" gives
            // two entries that share a name and implementation.
            StringTokenizer stoken = new StringTokenizer(prototype == null ? "" : prototype, SCRIPT_PROTOTYPE_SEPARATOR);
            // handle multiple prototypes for the same operation
            while (stoken.hasMoreTokens()) {
                String singlePrototype = stoken.nextToken().trim();
                operations.add(new OperationInfo(op, implementation, singlePrototype, description, list));
                if ("true".equals(list)) {
                    noListCnt++;
                }
            }
        }

        ms_operations = new OperationInfo[operations.size()];
        operations.toArray(ms_operations);
        // Sorting by target::name fixes the order of the script name and value arrays and of the
        // JavaScript block. Targetless operations sort first because their names start with "::".
        Arrays.sort(ms_operations, new Comparator() {
            public final int compare(Object o1, Object o2) {
                OperationInfo of1 = (OperationInfo) o1;
                OperationInfo of2 = (OperationInfo) o2;
                return of1.getQualifiedName().compareTo(of2.getQualifiedName());
            }

            // Equality is identity only. It has no effect on the sort.
            public final boolean equals(Object obj) {
                boolean ret = false;
                if (obj == this) {
                    ret = true;
                }
                return ret;
            }
        });
        
        ms_scriptOperationNames = new String[noListCnt];
        ms_scriptOperationValues = new String[noListCnt];
        StringBuffer buf = new StringBuffer("");
        
        buf.append("<script language=\"JavaScript\">\n   var mapper = new Object();\n   var parsedPrototypes = new Object();\n");
        // The counter is reset and reused as the write index, so the second pass must keep the
        // same list="true" test as the first, or the arrays will be overfilled or left with null
        // gaps.
        noListCnt = 0;
        for(int i = 0; i < ms_operations.length; i++)
        {
            if("true".equals(ms_operations[i].getList() ))
            {
                String prototype = ms_operations[i].getPrototype();
                ms_scriptOperationNames[noListCnt] = ms_operations[i].getQualifiedName();
                ms_scriptOperationValues[noListCnt] = prototype;
                // Prototype and description are JavaScript-escaped because they are placed inside
                // double-quoted string literals in the generated script block.
                buf.append("mapper[\"" + StringUtils.escapeForJS(prototype) + "\"] = \"" + StringUtils.escapeForJS(ms_operations[i].getDescription()) + "\";\n");
                buf.append("parsedPrototypes[\"" + StringUtils.escapeForJS(prototype) + "\"] = \"" + StringUtils.escapeForJS(ms_operations[i].getParsedPrototype()) + "\";\n");
                noListCnt++;
            }
        }
        buf.append("</script>\n");
        
        ms_objectInfoJavascriptMap = buf.toString();
    }

    /**
     * Returns the JavaScript block that maps the listed prototypes to their
     * descriptions and parsed prototypes.
     * 
     * @return JavaScript block with the prototype maps.
     */
    public static String getMs_objectInfoJavascriptMap() {
        return ms_objectInfoJavascriptMap;
    }

    /**
     * Returns the operation name (from operations.xml) for the given
     * IOperation.
     * 
     * @param op
     *            operation to look up
     * 
     * @return Operation name (from operations.xml)
     */
    public static String getAliasFromOperation(IOperation op) {
       // Returns null when the operation's class is not declared in the file.
       return (String)m_hmClassOpMap.get(op.getClass().getName());
    }

    /**
     * Create an instance of the COperation object based on the specified name
     * 
     * @param name
     *            name of operation
     * @return COperation instance corresponding to name
     */
    public static COperation getOperationFromAlias(String name) throws AustinException {
        // Every failure, including an unknown name, a missing class or a failed cast, is rethrown
        // as AustinException. The undefined-operation exception is itself wrapped again by the
        // catch below.
        try {
            COperation obj = null;
            String className = (String) m_hmOpClassMap.get(name);
            if (className == null) {
                throw new AustinException("Undefined Operation: [" + name + ']');
            }
            else {
                Class opClass = Class.forName(className);
                obj = (COperation)opClass.newInstance();
            }
            return obj;
        }
        catch(Throwable t) {
            throw new AustinException(t);
        }
    }
    
    /**
     * Return the qualified names of the listed script operations.
     */
    public static String[] getScriptOperationNames()
    {
        return ms_scriptOperationNames;
    }
    
    /**
     * Return the prototypes of the listed script operations.
     */
    public static String[] getScriptOperationValues()
    {
        return ms_scriptOperationValues;
    }

    private String m_name;
    private String m_implementation; // class implementation
    private String m_prototype; // prototype from operations.xml
    private String m_description;
    private String m_parsedPrototype; // the parsed prototype
    private String m_target;
    private String _list;

    /**
     * Returns the operation target for this operation as declared in
     * operations.xml. If no target is declared, null is returned.
     * 
     * @return Operation target for this operation as declared in operations.xml
     */
    public String getTarget() {
        return m_target;
    }
    
    public String getQualifiedName() {
        // A null target gives "::name", for example "::if".
        return (getTarget() == null ? "" : getTarget()) + "::" + getName();
    }

    /**
     * Returns the name of the operation as declared in operations.xml.
     * 
     * @return Name of the operation as declared in operations.xml
     */
    public String getName() {
        return m_name;
    }

    /**
     * Returns the class implementation of the operation as declared in
     * operations.xml.
     * 
     * @return Class implementation of the operation as declared
     */
    public String getImplementation() {
        return m_implementation;
    }

    /**
     * Returns the prototype of the operation as declared in operations.xml.
     * 
     * @return Prototype of the operation as declared in operations.xml.
     */
    public String getPrototype() {
        return m_prototype;
    }

    /**
     * Returns the description of the operation as declared in operations.xml.
     * 
     * @return Description of the operation as declared in operations.xml.
     */
    public String getDescription() {
        return m_description;
    }

    public String getList() {
        return _list;
    }
    
    /**
     * Returns the prototype in a form suitable for showing to the user: the
     * operation name followed by the upper-cased parameter names.
     * 
     * @return Parsed prototype.
     */
    public String getParsedPrototype() {
        return m_parsedPrototype;
    }

    private static final String parseTarget(String prototype) {
        // The literal string "null" is treated the same as a missing prototype.
        if (prototype == null || prototype.equals("") || prototype.equals("null")) {
           return null;
        }
        int idx = prototype.indexOf("::");
        if (idx == -1) {
           return null;
        }
        String target = null;
        try {
           // Expects "returnType target::op(...)". If there are fewer than two tokens before "::",
           // nextToken throws and the result is null.
           StringTokenizer stoken = new StringTokenizer(prototype.substring(0, idx), " \t");
           stoken.nextToken(); // skip over the return type
           target = stoken.nextToken();
        }
        catch(Exception e) {
           target = null;
        }
        return target;
    }
    
    // Takes an operation prototype and parses it to generate a more appropriate
    // name that can
    // be shown to the user.
    private static final String parsePrototype(String prototype) {
        // The empty string stands for a missing prototype, so m_parsedPrototype is never null.
        if ((prototype == null) || (prototype.equals("")) ||
            (prototype.equals("null")))
        {
            return "";
        }

        try {
            String strReturn = null;
            int idxTarg = prototype.indexOf("::");
            if (idxTarg == -1) {
                // handle commands that don't specify a target e.g. if(...)
                // {...}
                RE re = new RE("^([:space:]*[:javapart:]+[:space:]+)?[:space:]*([^\\(]+[\\(].*)");
                re.match(prototype);
                strReturn = re.getParen(2);
                // Uses > 0, so a '$' at index 0 does not add the "new" prefix.
                if (prototype.indexOf('$') > 0) {
                    strReturn = "new " + strReturn;
                }
            }
            else {
                strReturn = prototype.substring(idxTarg + 2);
            }

            // Only the first pair of parentheses is used. A prototype without them makes substring
            // throw, and the catch then returns "".
            int iOpen = strReturn.indexOf('(');
            int iClose = strReturn.indexOf(')');

            String op = strReturn.substring(0, iOpen);
            String paramList = strReturn.substring(iOpen + 1, iClose);

            RE arrayParam = new RE("[:space:]*\\[([:javapart:]+)(\\[\\])?[:space:]([:javapart:]+)([:space:]*\\|[:space:]*([:javapart:]+)(\\[\\])?[:space:]([:javapart:]+))*\\][:space:]*");

            RE RgxParam = new RE("([:javapart:]+)(\\[\\])?[:space:]([:javapart:]+)([:space:]*\\|[:space:]*([:javapart:]+)(\\[\\])?[:space:]([:javapart:]+))*");

            StringBuffer buff = new StringBuffer(op);
            buff.append('(');

            // Parameters are split on every comma, so a comma inside a parameter would split it.
            StringTokenizer st = new StringTokenizer(paramList, ",");
            boolean first = true;
            String param;

            while (st.hasMoreTokens()) {
                if (first == false) {
                    buff.append(", ");
                }
                else {
                    first = false;
                }
                param = st.nextToken();
                // Tokens containing a dot are copied through unchanged.
                if (param.indexOf(".") != -1) {
                    buff.append(param);
                }
                else // some kind of parameter list
                {
                    // handle arrays
                    if (arrayParam.match(param)) {
                        buff.append('[');
                        if (arrayParam.match(param)) {
                            buff.append(arrayParam.getParen(3).toUpperCase());
                        }
                        buff.append(']');
                    }
                    else
                        // Allow matching multiple parameter
                        // forms on one command
                        // # Foo(Bar1 Foo1 | Bar2 Foo2) - lets me define named
                        // parameters starting at different places.
                        if (RgxParam.match(param)) {
                            buff.append(RgxParam.getParen(3).toUpperCase());
                        }
                }
            }
            buff.append(')');
            return buff.toString();
        }
        catch (Exception e) {
            ms_logger.warn("Error parsing prototype: " + prototype);
        }

        return "";
    }

    /**
     * Construct a OperationInfo.
     * 
     * @param name
     *            Name of the operation as seen on the operations.xml
     * @param implementation
     *            Class implementation of this operation
     * @param prototype
     *            Prototype of this operation as seen on the operations.xml
     * @param description
     *            Description of this operation as seen on the operations.xml
     */
    private OperationInfo(String name, String implementation, String prototype, String description, String list) {
        // '$' in names becomes a space. parsePrototype sees the raw prototype, so its '$' check
        // still applies there.
        m_name = name.replace('$', ' ');
        m_implementation = implementation;
        m_prototype = prototype;
        m_parsedPrototype = parsePrototype(prototype);
        m_description = description;
        m_target = parseTarget(prototype);
        _list = list;
    }

    public static class UnitTest01 {
       public static void main(String[] args) {
          System.out.println(OperationInfo.parsePrototype(args[0]));
       }
    }

    public static class UnitTest02 {
       public static void main(String[] args) {
          System.out.println(OperationInfo.parseTarget(args[0]));
       }
    }
}
