package austin.menu;

import austin.error.AustinException;
import austin.util.StringUtils;
import austin.util.XMLUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A class for performing the XML to internal data representation binding.
 */

public class SiteXMLBinder {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/menu/SiteXMLBinder.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * The root of the XML document.
     */
    public static final String ROOT = "site";

    /**
     * An XML page list element.
     */
    public static final String PAGE_LIST = "page_list";

    /**
     * An XML page element.
     */
    public static final String PAGE = "page";

    /**
     * An XML layout list element.
     */
    public static final String LAYOUT_LIST = "layout_list";

    /**
     * An XML layout element.
     */
    public static final String LAYOUT = "layout";

    /**
     * An XML layout page element. Basic layout slot.
     */
    public static final String LAYOUT_PAGE = "layout_page";

    /**
     * Collection for all pages in this document.
     */
    protected Hashtable m_htPages;

    /**
     * Collection of Layout objects, one per layout.
     */
    protected ArrayList m_alLayouts;

    /**
     * Returns all page data hashtables.
     * @return All page data hashtables.
     */
    public Hashtable getPages() {
        return m_htPages;
    }
    
    /**
     * Gets all Layout objects, one per layout.
     * @return All Layout objects, one per layout.
     */
    public ArrayList getLayoutList() {
        return m_alLayouts;
    }
    
    /**
     * Unmarshall an XML stream to the inner mapping.
     * @param site site XML file
     */
    public void unmarshall(Reader site)
	throws AustinException
    {
	try {
	    m_htPages = new Hashtable();
	    // Both collections are replaced at the start, so a second call drops the results of the
	    // first.
	    m_alLayouts = new ArrayList();

	    // Get document as Document object
	    Document document = XMLUtils.read(site,true);
	    document.getDocumentElement().normalize();
	    Element root = document.getDocumentElement();

	    // Page list
	    Node page_list = XMLUtils.findNode(root, PAGE_LIST);

	    // Layout list
	    Node layout_list = XMLUtils.findNode(root,LAYOUT_LIST);

	    // Get page nodes
	    ArrayList pages = XMLUtils.findNodes(page_list,PAGE);

	    // Get layout nodes
	    ArrayList layouts = XMLUtils.findNodes(layout_list,LAYOUT);

	    Hashtable data;
	    // Iterate through page nodes
	    if(pages!=null) {
		for(int i=0; i<pages.size(); i++) {
		    data = new Hashtable();
		    unmarshallNode(data,(Node)pages.get(i));
		    // Pages are keyed by their "id" child or attribute; a later page with the same id
		    // replaces an earlier one, and a page without an id makes put throw, which ends as an
		    // AustinException.
		    m_htPages.put(data.get("id"),data);
		}
	    }

	    Layout layout;
	    // Iterate through layout nodes
	    if(layouts!=null) {
		for(int i=0; i<layouts.size(); i++) {
		    layout = new Layout();
		    // Each top-level layout becomes a root Layout with no parent; nested layout_page
		    // elements become its children.
		    unmarshallPageTree(layout,(Node)layouts.get(i));
		    m_alLayouts.add(layout);

		}
	    }
	}
	catch(Exception e) {
	    throw new AustinException(e);
	}
    }
    
    /**
     * Unmarshalls the page nodes in the XML document.
     * @param pdPage Data structure to store XML data in.
     * @param n Node whose children are to be analyzed.
     */
    protected void unmarshallNode(Hashtable pdPage, Node n) {
        if(n == null) return;
        
        NodeList elements = n.getChildNodes();
        for (int i=0; i<elements.getLength();i++) {
            Node node = elements.item(i);
            if (Node.ELEMENT_NODE != node.getNodeType()) { continue; }
            
            // Get node name and value, add data to hashtable
            String name = node.getNodeName();
            Node valueNode = node.getFirstChild();
            // Only the first child's value is taken, so an element with mixed or nested content
            // keeps just its leading text; an empty element gives "".
            String value = valueNode==null?"":StringUtils.checkString(valueNode.getNodeValue(),"");
            pdPage.put(name,value);
        }
        
        // Add node attributes
        NamedNodeMap attributes = n.getAttributes();
        for(int i=0; i<attributes.getLength(); i++) {
            Node attribute = attributes.item(i);

            String name = attribute.getNodeName();
            String value = attribute.getNodeValue();
            pdPage.put(name,value);
        }
    }

    /**
     * Unmarshalls the layout nodes in the XML document.
     * @param l Layout to store XML data.
     * @param n Node whose children are to be analyzed.
     */
    protected void unmarshallPageTree(Layout l, Node n) {
        if(n == null) return;

        NodeList elements = n.getChildNodes();
        for (int i=0; i<elements.getLength();i++) {
            Node ptNode = elements.item(i);
            if (Node.ELEMENT_NODE != ptNode.getNodeType()) { continue; }

            // A layout_page element opens a new child Layout and recurses; all other elements
            // become properties of the current layout.
            if(LAYOUT_PAGE.equals(ptNode.getNodeName())==true) {
                unmarshallPageTree(new Layout(l),ptNode);
            }
            else {
                // Get node name and value
                String name = ptNode.getNodeName();
                Node valueNode = ptNode.getFirstChild();
                String value = valueNode==null?"":StringUtils.checkString(valueNode.getNodeValue(),"");

                // Add property
                l.addProperty(name,value);
            }
        }

        // Add attributes
        NamedNodeMap attributes = n.getAttributes();
        for(int i=0; i<attributes.getLength(); i++) {
            Node attribute = attributes.item(i);

            String name = attribute.getNodeName();
            String value = attribute.getNodeValue();
            // As with pages, attributes override same-named child elements.
            l.addProperty(name,value);
        }
    }

    /**
     * Returns the string representation of this object.
     * @return the string representation of this object.
     */
    public String toString() {
        String ret = "";
        ret += "Pages:\n";
        ret += m_htPages.toString();
        ret += "\nLayouts:\n";
        ret += m_alLayouts.toString();
        return ret;
    }
    
    /**
     * Unmarshalls the document and represents the data in the file on standard
     * output.
     * @param args The path of the site XML file.
     */
    public static void main(String args[]) {
        SiteXMLBinder sxb = new SiteXMLBinder();
        BufferedReader bis;
        String x = "";
        try {
            System.out.println("\n\n*\n* XML\n*\n");
            // The file is opened twice, once to echo it and once to parse it; a missing argument
            // throws, and the exception is printed.
            bis = new BufferedReader(new FileReader(args[0]));
            while(x!=null) {
                System.out.println(x);
                x = bis.readLine();
            }
            
            System.out.println("\n\n*\n* Inner Representation\n*\n");
            sxb.unmarshall(new FileReader(args[0]));
            System.out.println(sxb.toString());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        System.exit(0);
    }
}
