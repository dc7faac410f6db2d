package austin.generate;

import austin.util.AustinNode;
import austin.util.AustinReader;
import austin.util.Configuration;
import austin.util.Const;
import austin.util.FileListReader;
import austin.util.StringUtils;
import austin.util.TemplateLoader;
import austin.util.XMLUtils;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.HashMap;

import org.w3c.dom.Document;

/**
 * Reads in the list of operation module files, and processes each file in
 * turn. Every operation definition gets an entry in the combined output file.
 * If the operation has no 'class' attribute, then a Java source file is
 * also generated to implement it.
 * 
 * 
 */
public class GenScriptOperations {

    private final static String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/generate/GenScriptOperations.java#9 $";
    private final static String cvsTagName = "$Name:  $";

    private static MessageFormat MF_XML_ENTRY;
    private static MessageFormat MF_JAVA_SOURCE;
    private static MessageFormat MF_IMPORT;
    private static MessageFormat MF_MEMBER_DECLARATION;
    private static MessageFormat MF_MEMBER_INITIALIZATION;
    private static MessageFormat MF_OPTIONAL_MEMBER_INITIALIZATION;
    private static MessageFormat MF_ARGUMENT_INVOCATION;
    private static MessageFormat MF_ARGUMENT_INVOCATION_DOUBLE;
    private static MessageFormat MF_CONTEXT_INPUT;

    private static final String TAB = "    ";

    static {
        try {
            String TOP = Configuration.getValue("TOP");
            String TEMPLATE_FILE = TOP + "/src/main/java/austin/generate/GenScriptOperations.include";
            // A missing template file ends the run with exit code 1 before any output is opened. A
            // missing key leaves its format null, and the first format call on it fails instead.
            HashMap formats = TemplateLoader.loadTemplates(TEMPLATE_FILE);
            MF_XML_ENTRY = (MessageFormat) formats.get("XMLEntry");
            MF_JAVA_SOURCE = (MessageFormat) formats.get("JavaSource");
            MF_IMPORT = (MessageFormat) formats.get("Import");
            MF_MEMBER_DECLARATION = (MessageFormat) formats.get("MemberDeclaration");
            MF_MEMBER_INITIALIZATION = (MessageFormat) formats.get("MemberInitialization");
            MF_OPTIONAL_MEMBER_INITIALIZATION = (MessageFormat) formats.get("OptionalMemberInitialization");
            MF_ARGUMENT_INVOCATION = (MessageFormat) formats.get("ArgumentInvocation");
            MF_ARGUMENT_INVOCATION_DOUBLE = (MessageFormat) formats.get("ArgumentInvocationDouble");
            MF_CONTEXT_INPUT = (MessageFormat) formats.get("ContextInput");
        } catch (Exception exc) {
            exc.printStackTrace();
            System.exit(1);
        }
    }

    /**
     * Return the generated class name for scripting operations.
     * 
     * @param name
     * @return
     */
    private static final String getGenClassName(String name) {
        // Keeps the first letter (upper-cased) and drops every '$' from the rest, so "foo$bar"
        // gives "GenFoobarOperation". Throws on an empty name, since charAt(0) needs at least one
        // character.
        return "Gen" + Character.toUpperCase(name.charAt(0)) + StringUtils.replaceString(name.substring(1), "$", "") + "Operation";
    }

    /**
     * Build an operation XML entry for the current operation definition and
     * write it to the output file.
     * 
     * @param out
     * @param op
     * @throws Exception
     */
    private static final void buildOperationXMLEntry(Writer out, AustinNode op) throws Exception {
        // get the input values
        String NAME = op.getValue("name");
        String CLASS = op.getValue("implementation@class", false);
        if (CLASS == null) {
            // Must match the package of the file written by buildOperationJavaFile, under
            // /src/main/java/austin/interpreter/operation/generated/, or the entry names a class that
            // is never generated.
            CLASS = "austin.interpreter.operation.generated." + getGenClassName(NAME);
        }
        String PROTOTYPE = op.getValue("prototype");
        String DESCRIPTION = StringUtils.checkString(op.getValue("description", false), "");
        // An absent list attribute defaults to "true", and an absent description to an empty
        // string.
        String LIST = StringUtils.checkString(op.getValue("list", false), "true");

        out.write(MF_XML_ENTRY.format(new String[] { NAME, CLASS, PROTOTYPE, DESCRIPTION, LIST }) + "\n\n");
    }

    /**
     * Build a java source file to implement the operation and write to the
     * required path within austin.home.
     * 
     * @param op
     * @param fullPath
     * @throws Exception
     */
    private static final void buildOperationJavaFile(AustinNode op, String fullPath) throws Exception {
        // write a header comment for reference
        String comment = "// generated from definition found in file: " + fullPath + '\n';

        // get some basic values
        String NAME = op.getValue("name");
        String TYPE = op.getValue("type");
        String CLASS_IMAGE = getGenClassName(NAME);

        // build the imports list
        StringBuffer imports = new StringBuffer();
        AustinNode[] internalImports = op.getNodes("implementation/imports/import", false);
        if (internalImports != null) {
            for (int i = 0; i < internalImports.length; i++) {
                String aImport = internalImports[i].getValue();
                imports.append(MF_IMPORT.format(new String[] { aImport }) + '\n');
            }
        }

        // build the argument declarations, initializations and invocations
        StringBuffer declarations = new StringBuffer();
        StringBuffer initializations = new StringBuffer();
        StringBuffer invocations = new StringBuffer();
        AustinNode[] operationArguments = op.getNodes("implementation/input/argument", false);
        if (operationArguments != null) {
            for (int i = 0; i < operationArguments.length; i++) {
                String ARGUMENT_NAME = operationArguments[i].getValue("@variableName");
                String ARGUMENT_MEMBER_NAME = StringUtils.capitalizeFirst(ARGUMENT_NAME);
                // An absent optional attribute counts as false, so the argument is treated as
                // required.
                boolean ARGUMENT_OPTIONAL = StringUtils.checkBoolean(operationArguments[i].getValue("@optional", false), false);
                String ARGUMENT_TYPE = operationArguments[i].getValue("@type");

                // use a tab only if declaration isn't first
                String tab = i == 0 ? "" : TAB;
                // The first line gets no tab because the template's own placement supplies that
                // indentation. Initializations and invocations get two tabs for the same reason.
                declarations.append(tab + MF_MEMBER_DECLARATION.format(new String[] { ARGUMENT_MEMBER_NAME }) + '\n');
                if (ARGUMENT_OPTIONAL) {
                    // special true/false value for optional argument
                    initializations.append(tab + tab + MF_OPTIONAL_MEMBER_INITIALIZATION.format(new String[] { i + "", ARGUMENT_MEMBER_NAME, i + "" }) + '\n');
                } else {
                    initializations.append(tab + tab + MF_MEMBER_INITIALIZATION.format(new String[] { ARGUMENT_MEMBER_NAME, i + "" }) + '\n');
                }
                if ("Double".equals(ARGUMENT_TYPE)) {
                    // Double arguments use their own invocation template
                    invocations.append(tab + tab + MF_ARGUMENT_INVOCATION_DOUBLE.format(new String[] { ARGUMENT_TYPE, ARGUMENT_NAME, ARGUMENT_MEMBER_NAME, ARGUMENT_TYPE, ARGUMENT_MEMBER_NAME }) + '\n');
                } else {
                    invocations.append(tab + tab + MF_ARGUMENT_INVOCATION.format(new String[] { ARGUMENT_TYPE, ARGUMENT_NAME, ARGUMENT_MEMBER_NAME, ARGUMENT_TYPE, ARGUMENT_MEMBER_NAME }) + '\n');
                }
            }
        }

        // context inputs from script engine runtime
        StringBuffer contextInputs = new StringBuffer();
        AustinNode[] operationContexts = op.getNodes("implementation/input/context", false);
        if (operationContexts != null) {
            for (int i = 0; i < operationContexts.length; i++) {
                String CONTEXT_VARIABLE_NAME = operationContexts[i].getValue("@variableName");
                String CONTEXT_NAME = operationContexts[i].getValue("@contextName");
                String CONTEXT_TYPE = operationContexts[i].getValue("@type");
                // CONTEXT_TYPE is passed twice, as {0} and {2}, matching the ContextInput
                // template.
                contextInputs.append(MF_CONTEXT_INPUT.format(new String[] { CONTEXT_TYPE, CONTEXT_VARIABLE_NAME, CONTEXT_TYPE, CONTEXT_NAME }) + '\n');
            }
        }

        // run the master template
        String CODE = op.getValue("implementation/code");
        // The argument order must match the placeholders {0} to {6} in the JavaSource template of
        // the include file. Reordering here silently misplaces code in every generated class.
        String operationCode = MF_JAVA_SOURCE.format(new String[] { imports.toString(), CLASS_IMAGE, declarations.toString(), initializations.toString(), contextInputs.toString(), invocations.toString(), CODE });

        // operation code is complete, write the file image
        String TOP = Configuration.getValue("TOP");
        String GEN_FILE = TOP + "/src/main/java/austin/interpreter/operation/generated/" + CLASS_IMAGE + ".java";
        // Overwrites any existing file of the same class name. Two operations whose names differ
        // only by '$' or by the case of the first letter write the same file, and the last one
        // wins.
        Writer writer = new BufferedWriter(new FileWriter(GEN_FILE));

        // show that I'm working, write to the stream
        System.out.println("generating " + StringUtils.escapeTop(GEN_FILE));
        // The comment records which module file the class came from, to trace a generated file
        // back to its definition.
        writer.write(comment + operationCode);
        writer.flush();
        writer.close();
    }

    /**
     * Process the given module file for operations by writing the XML entries
     * to the output stream, and generating Java source files where necessary.
     * 
     * @param out
     * @param path
     * @throws Exception
     */
    private static final void processModuleFile(Writer out, String path) throws Exception {
        // indicate which file is being processed, helps narrow down errors
        out.write("\n<!-- " + StringUtils.getNameFromPath(path) + " -->\n\n");

        // build each operation entry and source file where needed
        AustinReader fr = new AustinReader(path);
        // A parse failure propagates up through run and ends the whole generation. The combined
        // operations file is then left without its closing tag.
        Document doc = XMLUtils.read(fr, true);
        AustinNode operationsNode = new AustinNode(doc.getDocumentElement());

        // operations node is root node of each operation module
        AustinNode[] operations = operationsNode.getNodes("operation");
        // Module order and operation order decide the order of entries in the combined file.
        for (int i = 0; i < operations.length; i++) {
            buildOperationXMLEntry(out, operations[i]);
            // Same test as in buildOperationXMLEntry. An operation with an implementation class
            // gets only its XML entry, while one without gets the generated class name there and a
            // source file written here, so the two always agree.
            if (operations[i].getValue("implementation@class", false) == null) {
                // only generate Java source for operations with no class specified
                buildOperationJavaFile(operations[i], path);
            }
        }
    }

    /**
     * Program runs here.
     */
    public static void run() throws Exception {
        // step 1) need the file to read and need somewhere to put output
        String TOP = Configuration.getValue("TOP");
        String LISTNAME = TOP + Const.TMP_SCRIPT_OPERATIONS_FILES_LIST;
        String FILENAME = TOP + Const.FILE_SCRIPT_OPERATIONS;
        // The output is truncated as soon as it is opened, so an earlier run's content is lost
        // even if the run later fails.
        FileWriter out = new FileWriter(FILENAME);

        // show that I'm working
        System.out.println("generating " + StringUtils.escapeTop(FILENAME));

        // open the XML tag
        out.write("<?xml version=\"1.0\"?>\n<operations>\n");

        // step 2) parse the masterfile list to get each operations module file
        String[] path = FileListReader.getListFromFile(LISTNAME);
        // The list file's order decides the order of modules in the output. Each module is
        // preceded by a comment naming it, to help locate parse errors.
        for (int i = 0; i < path.length; i++) {
            String fullPath = path[i];

            // show that I'm still working
            System.out.println("reading " + StringUtils.escapeTop(fullPath));

            // step 3) load the file data and process it
            processModuleFile(out, fullPath);
        }

        // finished
        out.write("</operations>");
        out.flush();
        out.close();
    }

    /**
     * Called from command line with no arguments.
     * 
     * @param args
     */
    public static void main(String[] args) {
        try {
            run();
        } catch (Exception exc) {
            exc.printStackTrace();
            System.exit(1);
        }
        // Exits with 0 only after a successful generation; an exception exits with 1 above, so
        // callers can tell a failed generation from a successful one by the exit code.
        System.exit(0);
    }
}
