/*
 * Static helpers for building, searching, parsing and serializing Xerces DOM trees. Lookups scan
 * only a node's direct children or its attributes, and each overload without a doThrow flag passes
 * false, so a miss gives an empty string, null or a default instead of an AustinException.
 * Builders create elements in the parent's owner document, set filtered attributes and text, then
 * append them. read configures a DOMParser and turns parse or I/O failures into AustinException or
 * null, while write serializes with indenting and an optional DTD system id. flatten turns a
 * subtree into path-keyed entries in a Hashtable.
 */
package austin.util;

import austin.error.AustinException;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.parsers.DOMParser;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XMLUtils {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/XMLUtils.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    //start of apache-specific flags
    public static final boolean DISABLE_NAMESPACES = true;
    public static final boolean VALIDATE = true;
    public static final boolean IGNORE_SAX_EXCEPTION = true;

    /** returns the value of one of the given node's attributes. A missing
    * parent or attribute gives an empty string, unless flagged to throw. */

    public static String getAttribute (Node parent, String attName)
    throws AustinException {
        return getAttribute (parent, attName, false);
    }

    /**
     * Looks the name up in the parent's attribute map. A null parent or an absent attribute leaves
     * res null, which then either throws or becomes the empty string, so a caller without doThrow
     * cannot tell a missing attribute from an empty one.
     */
    public static String getAttribute (Node parent, String attName, boolean doThrow)
    throws AustinException {
        String res = null;

        if (parent != null) {

            Node attNode = parent.getAttributes().getNamedItem(attName);

            if (attNode != null) {
                res = attNode.getNodeValue();
            }
        }
        if (res == null) {
            if (doThrow) {
                throw new AustinException("attribute '"+attName+"' missing");
            } else {
                res = "";
            }
        }

        return res;

    }

    /** finds a child node with the given node name. A missing parent or
    * node gives null, unless flagged to throw. */

    public static Node findNode (Node parent, String nodeName) throws AustinException {

        return findNode (parent, nodeName, false);

    }

    /**
     * Scans only direct children, in document order, and returns the first whose node name equals
     * nodeName exactly. Text children are named "#text" by DOM, so element names never match them.
     * With doThrow, both a null parent and a missing child throw.
     */
    public static Node findNode (Node parent, String nodeName, boolean doThrow) throws AustinException {

        Node foundNode = null;

        if (parent != null) {

            NodeList children = parent.getChildNodes();
            for (int i=0; i<children.getLength(); i++) {
                Node thisNode = children.item(i);
                String nn = thisNode.getNodeName();
                if (nn.equals(nodeName)) {
                    foundNode = thisNode;
                    break;
                }
            }
        }

        if (foundNode == null && doThrow) {
            throw new AustinException("node '"+nodeName+"' missing");
        }


        return foundNode;
    }


    /**
     * finds all child nodes with the given node name. A missing parent
     * gives null, unless flagged to throw.
     */
    public static ArrayList findNodes(Node parent, String nodeName)
    throws AustinException {

        return findNodes (parent, nodeName, false);

    }

    /**
     * Collects every direct child with a matching name, in document order. A non-null parent with
     * no matches yields an empty list, not null, so doThrow only fires when parent itself is null.
     */
    public static ArrayList findNodes(Node parent, String nodeName,
        boolean doThrow) throws AustinException {

        ArrayList foundNodes = null;

        if (parent != null) {

            foundNodes = new ArrayList();
            NodeList children = parent.getChildNodes();
            for (int i=0; i<children.getLength(); i++) {
                Node thisNode = children.item(i);
                String nn = thisNode.getNodeName();
                if (nn.equals(nodeName)) {
                    foundNodes.add(thisNode);
                }
            }
        }

        if (foundNodes == null && doThrow) {
            throw new AustinException("node '"+nodeName+"' missing");
        }

        return foundNodes;
    }



    /**
     * finds all child nodes with the given node name, and optionally the
     * attribute of that name. A missing parent gives null, unless flagged
     * to throw.
     */
    public static ArrayList findNodes(Node parent, String nodeName,
        boolean doThrow, boolean lookNames) throws AustinException {

        ArrayList foundNodes = null;

        if (parent != null) {

            foundNodes = new ArrayList();
            NodeList children = parent.getChildNodes();
            for (int i=0; i<children.getLength(); i++) {
                Node thisNode = children.item(i);
                String nn = thisNode.getNodeName();
                if (nn.equals(nodeName)) {
                    foundNodes.add(thisNode);
                }
            }
            // When lookNames is set, an attribute of the parent with the same name is appended
            // after all matching children, so it is always the last entry.
            if (lookNames) {
                Node attNode = parent.getAttributes().getNamedItem(nodeName);
                if (attNode != null) {
                    foundNodes.add(attNode);
                }
            }
        }

        if (foundNodes == null && doThrow) {
            throw new AustinException("node '"+nodeName+"' missing");
        }

        return foundNodes;
    }


    /**
     * no error thrown. Returns the default value if node or first child is
     * null, or else the first child's value.
     */
    public static String getNodeValue(Node parent, String defaultValue) {
        String res = null;

        if (parent != null) {
              // Only the first child is read: for <a>hi</a> the result comes from "hi". For
              // <a><b/>x</a> the first child is the element b, whose DOM node value is null, and
              // that null is what goes to StringUtils.checkString.
              Node thisNode = parent.getFirstChild();
              if (thisNode == null) {
                  res = defaultValue;
              } else {
                  res = StringUtils.checkString(thisNode.getNodeValue(), defaultValue);
              }
        } else {
          res=defaultValue;
        }

        return res;
    }

    /**
     * returns the value of the named child node, or the default value if the
     * parent is null.
     */
    public static String getNodeValue(Node parent, String nodeName, 
                                      String defaultValue) 
      throws AustinException {
        String res = null;

        if (parent != null) {
          // findNode is called without doThrow, so a missing child gives null and the two-argument
          // getNodeValue then returns defaultValue.
          Node theNode = findNode (parent, nodeName);

          res = getNodeValue(theNode, defaultValue);
        } else {
          res=defaultValue;
        }

        return res;
    }

    public static void flatten (Hashtable flatTable, Node node,
                                 String parentName) {

        // Keys are slash-joined node names below the starting prefix. Flattening <a><b>t</b></a>
        // with parentName "" stores "/a/b" -> "t".
        String name = parentName+'/'+node.getNodeName();
        int type;
        NodeList children = node.getChildNodes();

        // prevent double keys
        while (flatTable.get(name) != null) {
            // A rename happens only while a value is already stored under this exact key, which is
            // the case only after an earlier node with the same path kept non-blank text. Each
            // step raises the suffix, e.g. "/a/b" becomes "/a/b_2", then "/a/b_3".
            name = XMLUtils.incrementName(name);
        }

        for (int i=0; i< children.getLength(); i++) {
            Node childNode = children.item(i);
            type =  childNode.getNodeType();
            switch (type) {
                case (Node.ATTRIBUTE_NODE) :
                  String attName = name+'/'+childNode.getNodeName();
                  String attValue = childNode.getNodeValue();
                  flatTable.put(attName, attValue);
                  break;
                case (Node.ELEMENT_NODE) :
                  // Child elements recurse with this node's possibly renamed key as their prefix,
                  // so children of a renamed "/a/b_2" become "/a/b_2/c".
                  flatten (flatTable, childNode, name);
                  break;
                case (Node.TEXT_NODE) :
                  String value = childNode.getNodeValue();
                  // Whitespace-only text such as indentation between elements is dropped. A later
                  // non-blank text node of the same element overwrites an earlier one under the
                  // same key.
                  if (!"".equals(value.trim())) {
                    flatTable.put(name, value);
                  }
                  break;
                default:
                  break;
            }
        }
    }

    /**
     * Treats whatever follows the last underscore as a numeric suffix and adds one: "x_4" gives
     * "x_5", and "x" has no underscore and gives "x_2". For "my_name" parseInt throws before
     * actualName is cut, so the whole name is kept and "my_name_2" results.
     */
    public static String incrementName(String name) {
        int subscript=1;
        String actualName=name;
        try {
            int pos = name.lastIndexOf("_");
            if (pos >=  0) {
                subscript = Integer.parseInt(name.substring(pos+1));
                actualName = name.substring(0, pos);
            }
        } catch (NumberFormatException e) {
            // nothing to do
        }
        return new StringBuffer().append(actualName).append('_').
            append(subscript+1).toString();
    }

    public static Node setElement(Element parent, String text, String[] attNames,
                                  String[] attValues, boolean[] attFilters) {
        Document doc = parent.getOwnerDocument();
        if (attNames != null) {
            for (int i=0; i<attNames.length; i++) {
                // A pair is written when its value is non-empty or its filter flag is true, so an
                // empty value is kept only when flagged. attValues and attFilters are read at the
                // same index as attNames and must be at least as long; a null attValues entry
                // throws NullPointerException.
                if (!attValues[i].equals("") || (attFilters != null && attFilters[i])){
                    parent.setAttribute(attNames[i],
                      StringUtils.getRidOfLessThan(attValues[i]));
                }
            }
        }
        if (text != null) {
            // Text goes in as a new text node after any existing children, so calling this twice
            // gives two text nodes. Both attribute values and text pass through
            // StringUtils.getRidOfLessThan first.
            parent.appendChild(doc.createTextNode(StringUtils.getRidOfLessThan(text)));
        }
        // Returns the same element it was given, which lets createElement hand back the freshly
        // built element.
        return parent;
    }


    public static Node createElement(Document doc, String tagName, String text,
                                  String[] attNames,
      String[] attValues, boolean[] attFilters) {

      // The element is created in doc but not attached anywhere; the caller must append it.
      return setElement (doc.createElement(tagName),  text,  attNames, attValues,
                                  attFilters);
    }

    public static Node addElement(Node parent, String tagName, String text,
                                  String[] attNames, String[] attValues,
                                  boolean[] attFilters) {
        // The child is built in the parent's owner document so it can be appended to parent
        // without importing.
        Node child = createElement(parent.getOwnerDocument(),tagName, text,
                                   attNames, attValues, attFilters);
        parent.appendChild(child);
        return child;
    }


    /** add simple element to parent element. */
    public static Node addElement(Node parent, String tagName) {
        return addElement(parent, tagName, null, null, null, null);
    }

    public static Node addElement(Node parent, String tagName, String value) {
        return addElement(parent, tagName, value, null, null, null);
    }

    /**
     * get the string in a node. The final element in the path is assumed to have
     * a single value or nothing.
     */
    public static String getSimpleXMLValue(Node parent, String path,
                                           boolean doThrow)
    throws AustinException {

        // path is compared as one whole child node name against direct children only; it is not
        // split into steps. A missing node gives null when doThrow is false, and a found node with
        // no children gives the empty string.
        Node aNode = findNode(parent, path, doThrow);

        if (aNode == null) {
            return null;
        }

        return getNodeValue(aNode, "");
    }

    /**
     * utility method to construct a document from an XML string. If you want
     * to implement another error handling scheme, you will have to do it
     * yourself.
     * @param ignoreSAX can be used to avoid throwing the AustinException. If
     * this flag is set to true, then null is returned if there is an error
     * @throw AustinException if a SAXException or an IOException is encountered
     */
    public static Document read(Reader inXML, boolean doValidate,
                                boolean ignoreSAX)
      throws AustinException {
        // Defaults to no error buffer and namespace processing left on.
        return read(inXML, doValidate, ignoreSAX, null);
    }

    public static Document read(Reader inXML, boolean doValidate,
                                boolean ignoreSAX, StringBuffer error)
      throws AustinException {
        return read(inXML, doValidate, ignoreSAX, error, false);
    }

    public static Document read(Reader inXML, boolean doValidate,
                                boolean ignoreSAX, StringBuffer error,
                                boolean disableNamespaces)
      throws AustinException {
        Document doc = null;

        DOMParser parser = new DOMParser () ;

        // this handler is used to get the errors when an error is encountered
        AustinXMLHandler axh = new AustinXMLHandler();

        try {
            parser.setErrorHandler(axh);
            //  This feature of parsing is used to remove the namespace/prefix
            if (disableNamespaces) {
                // Turning off the SAX namespaces feature makes the parser treat prefixed names
                // such as "x:item" as plain names with no namespace binding.
                parser.setFeature("http://xml.org/sax/features/namespaces",false);
            }
            // do not resolve external general or parameter entities
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            // Both kinds of external entity are disabled whatever doValidate is, so entity
            // references to outside resources are not fetched.
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // Validation and loading of the external DTD and its grammar all follow doValidate, so
            // a non-validating read does not load the DTD at all.
            parser.setFeature("http://xml.org/sax/features/validation",
                                      doValidate);
            parser.setFeature(
                "http://apache.org/xml/features/nonvalidating/load-external-dtd",
                doValidate);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-dtd-grammar",doValidate);

            parser.setErrorHandler( new ErrorHandler() {
                public final void error(SAXParseException e)
                throws SAXException
                {
                    System.err.println("error at ["+e.getLineNumber()+':'+
                    e.getColumnNumber() + "] - " + e.toString());
                }
                public final void fatalError(SAXParseException e)
                throws SAXException
                {
                    System.err.println(StringUtils.getStackTrace());
                    System.err.println("fatal error at ["+e.getLineNumber()+':'+
                    e.getColumnNumber() + ']');
                }
                public final void warning(SAXParseException e)
                throws SAXException
                {
                    System.err.println("warning at ["+e.getLineNumber()+':'+
                    e.getColumnNumber() + ']');
                }
            });


            // Declared final so the anonymous handler below can append to it; messages are joined
            // with no separator.
            final StringBuffer errorBuffer = new StringBuffer(1024);
            // Each setErrorHandler call replaces the last, so this is the handler in effect during
            // parse. It records errors, fatal errors and warnings into errorBuffer, and only plain
            // errors are also printed to System.err.
            parser.setErrorHandler( new ErrorHandler() {
                public final void error(SAXParseException e)
                throws SAXException
                {
                    errorBuffer.append("XML parsing error at ["+e.getLineNumber()+':'+
                    e.getColumnNumber() + "] - " + e.toString());
                    System.err.println("XML parsing error at ["+e.getLineNumber()+':'+
                    e.getColumnNumber() + "] - " + e.toString());
                }
                public final void fatalError(SAXParseException e)
                throws SAXException
                {
                    errorBuffer.append("XML parsing fatal error at ["+e.getLineNumber()+':'+
                    e.getColumnNumber() + ']');
                }
                public final void warning(SAXParseException e)
                throws SAXException
                {
                    errorBuffer.append("XML parsing warning at ["+e.getLineNumber()+':'+
                    e.getColumnNumber() + ']');
                }
            });

            parser.parse(new InputSource(inXML));

            // Collected messages reach the caller's buffer only after parse returns normally; when
            // a SAXException is thrown they are not copied.
            if (error != null) {
                String s = errorBuffer.toString();
                error.append(s);
            }
        } catch (SAXException e) {

            if (axh.bError) {
                String sErrors = new StringBuffer().append(axh.sWarning)
                    .append(axh.sError).append(axh.sFatal).toString();
                System.err.println(sErrors);
            }
            // ignoreSAX chooses between returning null and wrapping the SAXException. An
            // IOException below is always wrapped, whatever ignoreSAX is.
            if (!ignoreSAX) {
                throw new AustinException("Encountered error while processing an XML data structure:\n"+e.getMessage(),e);
            } else {
                return null;
            }

        } catch (java.io.IOException e) {
            throw new AustinException("Error reading XML file.",e);
        }

        if (axh.bError){
            String sErrors = new StringBuffer().append(axh.sWarning)
                .append(axh.sError).append(axh.sFatal).toString();
            throw new AustinException("Error parsing XML:"+sErrors);
        }


        // The DOM tree is taken from the parser only after every check above has passed.
        doc = parser.getDocument();

        return doc;

    }

    public static Document read(Reader inXML, boolean doValidate)
      throws AustinException {
        // Short form: parse failures throw, messages are not returned to the caller, and
        // namespaces stay on.
        return read(inXML, doValidate, false, null, false);
    }

    /**
     * method to write a document.
     * apache wants the DTD
     * @param forgiving currently unused
     */
    public static void write(Document doc, Writer w, String dtd,
                             boolean forgiving) throws AustinException {
        try {
            // The PrintWriter only wraps w and is flushed, not closed, so the caller keeps
            // ownership of w and must close it.
            PrintWriter out=new PrintWriter(w);

            OutputFormat format = new OutputFormat( doc );
            if (dtd != null) {
                // dtd becomes the DOCTYPE system id with no public id; when dtd is null, no
                // DOCTYPE is set here.
                format.setDoctype( null, dtd );
            }
            format.setIndenting( true );
            // A width of zero turns off line wrapping, so long text stays on one line while
            // elements are still indented.
            format.setLineWidth( 0 ); //no wraping

            XMLSerializer serial = new XMLSerializer(format);
            serial.setOutputCharStream( out );
            serial.serialize( doc );
            out.flush();
        }
        catch (java.io.IOException e) {
            throw new AustinException("Error writing XML file",e);
        }
    }

    public static void write(Document doc, Writer w, String dtd)
      throws AustinException {
        write(doc,w,dtd,false);
    }

    public static void write(Document doc, Writer w) throws AustinException {
        write(doc,w,null, false);
    }

    public static Document createDocument(String rootName) {
        // Builds an empty Xerces document holding one root element named rootName, ready for
        // addElement calls on doc.getDocumentElement().
        Document doc = new DocumentImpl();
        Element root = doc.createElement(rootName);
        doc.appendChild(root);
        return doc;
    }

    /**
     * Demonstration: builds a cXML root with a name attribute and text, appends two child
     * elements, prints the result with a DTD system id to standard output, then exits.
     */
    public static void main ( String args[] ) throws Exception {
        Document doc = new DocumentImpl();
        Element parent = doc.createElement("cXML");
        doc.appendChild(parent);
        setElement(parent, "ahahah", new String[] {"name"},
                         new String[] {"alex"}, null);

        addElement (parent, "name", "alex");
        addElement (parent, "last", "sample");
        write( doc, new PrintWriter(System.out),
               "http://xml.cXML.org/schemas/cXML/1.1.007/cXML.dtd" );
        System.exit(0);
    }

}
