package austin.generate;

import austin.error.AustinException;
import austin.util.AustinNode;
import austin.util.AustinXMLHandler;
import austin.util.Configuration;
import austin.util.Const;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**  A base class for generators that take xml from stdin and produce
 * java code to stdout.
 * A subclass must implement methods to get the expected dtd, the generator
 * and generated class names and the package, and call the appendContent
 * method from gen to generate the code from the DOM tree.
 */
public abstract class XMLStdioGenerator {

    private static final String cvsHeader =
     "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/generate/XMLStdioGenerator.java#9 $";
    private static final String cvsTagName =
     "$Name:  $";

    /**  Field <code>newline</code> - the OS-specific newline string, for readability. */
    protected static final String newline = System.getProperty("line.separator");

    /**  Field <code>TAB</code> - the tab constant, for readability. */
    protected static final String TAB = "  ";

    /**  This flag is static, and indicates whether the code being generated is
     * final ("final ") or not (""). It is based on the value found for key
     * "production_code" in the configuration.
     */
    protected static final String FINAL = "true".equals(Configuration.getValue("production_code"))?
                                          "final ":"";

    /** The array of strings representing the name of the files to include
     * when building the resulting content
     */
    private String []includes;

    /**  Field <code>generatedContent</code> - the buffer to use.*/
     private StringBuffer generatedContent;



    /**  Concatenates the parameter to the internal state */
    protected final void appendContent(String content) {
        generatedContent.append(content);
    }

    /**  Returns the name of the generator, used in the header of the
     * generated file.
     * @return the subclass-set generator name
     */
    protected abstract String getGeneratorClassName();

    /**  Returns the name of the generated class.
     */
    protected abstract String getGeneratedClassName();

    protected abstract String getDTDFileName();

    protected abstract String getGeneratedClassPackageName();

    /**  Generates the class body from the parsed document.
     * @param node The node wrapping the root element of the parsed stream.
     * @throws AustinException if something went wrong with the generation from
     * the DOM tree.
     */
    protected abstract void gen(AustinNode node) throws AustinException;


    protected static final void process( XMLStdioGenerator gener, String[] args) {
        //gets arguments
        if( args.length != 0 ) {
            //only "-i" followed by the files to include is accepted
            if( args.length >= 2 && args[0].equals("-i")) {
                gener.includes = new String[args.length-1];
                for( int i=1; i<args.length; i++ ) {
                    gener.includes[i-1] = args[i];
                }
            } else {
                gener.usage();
                System.exit(1);
            }
        }

        try {
            gener.start();
        }catch( Exception e ) {
            e.printStackTrace();
            System.exit(1);
        }
        System.exit(0);
    }

    private final void start() throws Exception {
        //first get the xerces parser going
        DOMParser xercesParser = new DOMParser();

        //the SAX handler that collects the parsing errors
        AustinXMLHandler austinXMLHandler = new AustinXMLHandler();

        try {
            //this is done to be able to receive if the XML file is invalid
            xercesParser.setErrorHandler( austinXMLHandler );
            xercesParser.setFeature("http://xml.org/sax/features/validation", false);

            InputStreamReader isr = new InputStreamReader(System.in);
            InputSource is = new InputSource(isr);
            xercesParser.parse(is);
        }catch( Exception e ) {
            throw new RuntimeException((new StringBuffer("Error parsing XML\n")).append(e).toString());
        }

        if( austinXMLHandler.bError ) {
            String msg = (new StringBuffer()).append(austinXMLHandler.sWarning).append(austinXMLHandler.sError).append(austinXMLHandler.sFatal).toString();
            System.err.println((new StringBuffer("Error parsing XML:")).append(msg).toString());
            System.exit(1);
        }

        //get the document object and its root element
        Document document = xercesParser.getDocument();
        document.getDocumentElement().normalize();
        Element root = document.getDocumentElement();

        String beginning = (new StringBuffer("//This file is generated by ")).append(getGeneratorClassName()).append("!!  DO NOT EDIT!!!").append(newline).append("//This file is generated by ").append(getGeneratorClassName()).append("!!  DO NOT EDIT!!!").append(newline).append("package ").append(getGeneratedClassPackageName()).append(';').append(newline).append(newline).append(newline).append("/** ").append(newline).append("*  This file is auto-generated by ").append(getGeneratorClassName()).append(". DO NOT EDIT!!!").append(newline).append("*  ").append(newline).append("*/").append(newline).append(newline).toString();

        generatedContent.append((new StringBuffer(""+beginning)).append("public class ").append(getGeneratedClassName()).append(" {").append(newline).toString());

        //give control to the subclass
        try {
            gen(new AustinNode( root ) );
        }catch( AustinException austin) {
            System.err.println((new StringBuffer("Error reading DOM tree:")).append(austin).toString());
            System.exit(1);
        }

        //now deal with includes, if any
        includeIncludes();

        generatedContent.append((new StringBuffer(""+newline)).append('}').append(newline).toString());
        //flushes the generated code to stdout
        System.out.println(generatedContent);
    }

    /**  Copies all the files given with the "-i" option into the
     * current content, at the end of the class, with each line indented.
     */
    private final void includeIncludes() {
        int count = 0;
        String includeTheFile = null;
        try {
            String []values = includes;
            for( ; count < includes.length; count++ ) {
                includeTheFile = values[count];

                //then get the contents to include
                generatedContent.append((new StringBuffer(""+newline)).append(newline).append("  // content included from file: ").append(includeTheFile).append(newline).toString());
                String line;
                BufferedReader fileReader
                    = new BufferedReader(new FileReader(includeTheFile));
                //appending each line of the file to the end of the buffer
                while((line = fileReader.readLine()) != null) {
                    generatedContent.append((new StringBuffer(""+TAB)).append(line).append(newline).toString());
                }
            }
        }catch( IOException ioe ) {
            System.err.println((new StringBuffer("Error reading include file: '")).append(includeTheFile).append("'. Aborting. ").append(newline).toString());
            System.exit(1);
        }
    }

    private final void usage() {
        System.out.println((new StringBuffer("Usage: ")).append(getGeneratedClassName()).append(" < INFILE  > OUTFILE").append(newline).append("INFILE: on stdin, an input XML file stream conforming to ").append(getDTDFileName()).append(' ').append(newline).append("OUTFILE: on stdout, an output .java file stream for the generated class.").append(newline).toString());
    }

    /**  Initializes includes and the buffer */
    private final void initialize() {
        includes = Const.JAVA_LANG_STRING_EMPTY_ARRAY;
        generatedContent = new StringBuffer(32768);
    }

    public XMLStdioGenerator() {
        initialize();
    }
}
