package austin.util;

import austin.error.AustinException;

import java.io.PrintWriter;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * This class is a wrapper around the DOM Node class.  In addition to allowing
 * the XML parser implementation to be swappable, this class provide generic
 * and powerful navigation utilities by using URL-like strings familiar to most
 * people.  It also features auto-creation of missing nodes when setting values
 * that can greatly reduce developpment and debugging time.
 */
public class AustinNode {
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/AustinNode.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  /** Node object encapsulated by this instance */
  Node node;

  /**
   * Helper method used to apply and retrieve the content of a path from a node.
   * @param node Node object that contains the tree to search the path
   * @param path Navigation path from Node before reaching the value
   * @return Node pointed by the path, or null if there is an error
   */
  protected Node gotoNode(Node node, String path){
    // Lookup only: a missing node makes the result null rather than creating it.
    return gotoNode(node, path, false);
  }

  /**
   * Helper method used to apply and retrieve the content of a path from a node.
   * @param node Node object that contains the tree to search the path
   * @param path Navigation path from Node before reaching the value
   * @param auto If true, automatically create missing elements when some
   * sub-nodes have unspecfied index.
   * @return Node pointed by the path, or null if there is an error
   */
  protected Node gotoNode(Node node, String path, boolean auto){
    // If no path, return this node
    if (path.length() == 0) return node;

    // Extract the first path item and parse it
    // Format is like node1/node2#2/node3#-2: first-of#index/rest
    Separator sSlash = new Separator(path, '/');
    // The part before '/' is split at '#' into a name and an optional index, e.g. "emp#-1/name"
    // gives name "emp", index "-1", rest "name".
    Separator sSharp = new Separator(sSlash.sBefore, '#');
    String sToken1 = sSharp.sBefore;
    String sToken2 = sSharp.sAfter;
    String sToken3 = sSlash.sAfter;

    // Get the first node in path
    ArrayList alNodes;
    try {
      // Candidates are the children of node named sToken1; an empty result list is used when none
      // are found.
      alNodes = XMLUtils.findNodes(node, sToken1, false);
      if (alNodes == null) alNodes = new ArrayList();
    } catch(AustinException e) {
      return null;
    }

    // Get the index of node to get
    int iIndex = 0;
    // With no '#' the index stays 0, meaning the first matching child.
    if (sSharp.iIndex != -1) {
      // '+' means the index after the last element
      if ("+".equals(sToken2)) {
        // "+" points one past the last match, so with auto set it always appends a new element.
        iIndex = alNodes.size();

        // Otherwise, just convert to a number and handle negative values
      } else {
        try { iIndex = Integer.parseInt(sToken2); }
        catch (NumberFormatException e) { return null; }
        // Negative indexes count from the end: with 3 matches, -1 becomes 2; an index still
        // negative is missing, so it is created at the end when auto is set.
        if (iIndex < 0) iIndex = alNodes.size() + iIndex;
        if (iIndex < 0) { if (! auto) return null; iIndex = alNodes.size(); }
      }
    }

    // Is there is enough nodes in the list?
    if (alNodes.size() <= iIndex) {
      // Check we can add missing ones
      if (! auto) return null;

      // Add required nodes
      for (int ii = alNodes.size(); ii <= iIndex; ++ii)
        alNodes.add(XMLUtils.addElement(node, sToken1));
    }

    // Recursive call to Node
    return gotoNode((Node)alNodes.get(iIndex), sToken3, auto);
  }

  /**
   * Helper method used to apply and retrieve the content of a path from a node.
   * @param node Node object that contains the tree to search the path
   * @param path Navigation path from Node before reaching the value
   * @param auto If true, automatically create missing elements when some
   * sub-nodes have unspecfied index.
   * @param bEscape escape XML data
   * @return Node pointed by the path, or null if there is an error
   */
  protected Node gotoNode(Node node, String path, boolean auto,
                          boolean bEscape)
  {
    // If no path, return this node
    if (path.length() == 0) return node;

    // Extract the first path item and parse it
    // Format is like node1/node2#2/node3#-2: first-of#index/rest
    Separator sSlash = new Separator(path, '/');
    // Same parsing as the three-argument form; the only difference is that bEscape is passed to
    // the first lookup.
    Separator sSharp = new Separator(sSlash.sBefore, '#');
    String sToken1 = sSharp.sBefore;
    String sToken2 = sSharp.sAfter;
    String sToken3 = sSlash.sAfter;

    // Get the first node in path
    ArrayList alNodes;
    try {
      // Only this first step uses bEscape; the recursive call below uses the three-argument form,
      // so deeper steps do not.
      alNodes = XMLUtils.findNodes(node, sToken1, false, bEscape);
      if (alNodes == null) alNodes = new ArrayList();
    } catch(AustinException e) {
      return null;
    }

    // Get the index of node to get
    int iIndex = 0;
    if (sSharp.iIndex != -1) {
      // '+' means the index after the last element
      if ("+".equals(sToken2)) {
        iIndex = alNodes.size();

        // Otherwise, just convert to a number and handle negative values
      } else {
        try { iIndex = Integer.parseInt(sToken2); }
        catch (NumberFormatException e) { return null; }
        if (iIndex < 0) iIndex = alNodes.size() + iIndex;
        if (iIndex < 0) { if (! auto) return null; iIndex = alNodes.size(); }
      }
    }

    // Is there is enough nodes in the list?
    if (alNodes.size() <= iIndex) {
      // Check we can add missing ones
      if (! auto) return null;

      // Add required nodes
      for (int ii = alNodes.size(); ii <= iIndex; ++ii)
        alNodes.add(XMLUtils.addElement(node, sToken1));
    }

    // Recursive call to Node
    return gotoNode((Node)alNodes.get(iIndex), sToken3, auto);
  }

  /**
   * Retrieve the content of a path from this node.
   * @param path Navigation path from this Node before reaching the value
   * @return Requested node
   * @throws AustinException if node does not exist
   */
  public AustinNode getNode(String path)
  throws AustinException
  {
    // Default true means a missing node raises an exception.
    return getNode(path, true);
  }

  /**
   * Retrieve the content of a path from this node.
   * @param path Navigation path from this Node before reaching the value
   * @param bIgnoreCase if true, a missing node raises an exception
   * @return Requested node, or null if it does not exist
   * @throws AustinException if node does not exist and bIgnoreCase is true
   */
  public AustinNode getNode(String path, boolean bIgnoreCase)
  throws AustinException
  {
    // Never creates missing nodes.
    Node result = gotoNode(node, path);
    if (result == null) {
      if (bIgnoreCase)
        throw new AustinException("Error finding node: " + path);
      else
        return null;
    }
    return new AustinNode(result);
  }

  /**
   * Retrieve the content of a path from this node.  Return an array of AustinNodes
   * that have the same name as the last item in path.
   * @param path Navigation path from this Node before reaching the value
   * @return Requested nodes
   * @throws AustinException
   */
  public AustinNode[] getNodes(String path)
  throws AustinException
  {
    // Missing node raises an exception by default.
    return getNodes(path, true);
  }

  /**
   * Retrieve the content of a path from this node.
   * @param path Navigation path from this Node before reaching the value
   * @param bIgnoreCase if true, a missing node raises an exception
   * @param bEscape escape XML data
   * @return Requested node, or null if it does not exist
   * @throws AustinException if node does not exist and bIgnoreCase is true
   */
  public AustinNode getNode(String path, boolean bIgnoreCase, boolean bEscape)
  throws AustinException
  {
    // bEscape reaches only the first path step of the lookup.
    Node result = gotoNode(node, path, false, bEscape);
    if (result == null) {
      if (bIgnoreCase)
        throw new AustinException("Error finding node: " + path);
      else
        return null;
    }
    return new AustinNode(result);
  }

  /**
   * Retrieve the content of a path from this node.  Return an array of AustinNodes
   * that have the same name as the last item in path.
   * @param path Navigation path from this Node before reaching the value
   * @return Requested nodes, or null if the node does not exist
   * @throws AustinException
   */
  public AustinNode[] getNodes(String path, boolean bIgnoreCase)
  throws AustinException
  {
    // Get the requested node
    AustinNode mnode = getNode(path, bIgnoreCase);
    // Only reachable when bIgnoreCase is false and the node is missing.
    if (mnode == null) return null;

    // Find all sibling nodes
    String sName = mnode.node.getNodeName();
    // Returns every sibling with the same name under the parent, so an index in the path only
    // picks which name to match, not which nodes come back.
    ArrayList alNodes = XMLUtils.findNodes(
      mnode.node.getParentNode(), sName, bIgnoreCase);

    // Convert to a array of AustinNode
    AustinNode aNodes[] = new AustinNode[alNodes.size()];
    for (int ii = 0; ii < alNodes.size(); ++ii)
      aNodes[ii] = new AustinNode((Node)alNodes.get(ii));
    return aNodes;
  }

  /**
   * Retrieve the value of this node.
   * @return Value of the node
   * @throws AustinException
   */
  public String getValue() throws AustinException { return getValue("", true); }

  /**
   * Retrieve the value of a path from this node.
   * @param path Navigation path from this Node before reaching the value
   * @return Value pointed by the path
   */
  public String getValue(String path)
  throws AustinException
  {
    return getValue(path, true);
  }

  /**
   * Retrieve the value of a path from this node.
   * @param path Navigation path from this Node before reaching the value
   * @param bIgnoreCase if true, a missing node raises an exception
   * @return Value pointed by the path, or null if it does not exist
   */
  public String getValue(String path, boolean bIgnoreCase)
  throws AustinException
  {
    // Extract the attribute name, if any
    Separator sAt = new Separator(path, '@');
    // "a/b@attr" splits into the node path "a/b" and the attribute "attr"; with no '@' the node's
    // text is read.
    String path2 = sAt.sBefore;
    String value = sAt.sAfter;

    // Get the AustinNode we are interested
    AustinNode mnode = getNode(path2, bIgnoreCase);
    if (mnode == null) return null;

    // Get the text value or attribute value
    if ("".equals(value)) {
      // Check if we have a CDATA section
      Node cdata = XMLUtils.findNode(
        mnode.node, "#cdata-section", false);
      // Without a CDATA child the first child is used, which may not be text if the element has
      // child elements.
      if (cdata == null) cdata = mnode.node.getFirstChild();
      // An element with no children reads as an empty string, not null.
      if (cdata == null) return "";
      return cdata.getNodeValue();
    } else {
      String val = XMLUtils.getAttribute(
        mnode.node, value, bIgnoreCase);
      // An empty attribute value is reported as null, so an empty attribute and a missing one look
      // the same to callers.
      return ("".equals(val))? null : val;
    }
  }

  /**
   * Retrieve the value of a path from this node.
   * @param path Navigation path from this Node before reaching the value
   * @param bIgnoreCase if true, a missing node raises an exception
   * @param bEscape escape XML data
   * @return Value pointed by the path, or null if it does not exist
   */
  public String getValue(String path, boolean bIgnoreCase, boolean bEscape)
  throws AustinException
  {
    // Extract the attribute name, if any
    Separator sAt = new Separator(path, '@');
    // Same as the two-flag form apart from passing bEscape to the node lookup.
    String path2 = sAt.sBefore;
    String value = sAt.sAfter;

    // Get the AustinNode we are interested
    AustinNode mnode = getNode(path2, bIgnoreCase, bEscape);
    if (mnode == null) return null;

    // Get the text value or attribute value
    if ("".equals(value)) {
      // Check if we have a CDATA section
      Node cdata = XMLUtils.findNode(
        mnode.node, "#cdata-section", false);
      if (cdata == null) cdata = mnode.node.getFirstChild();
      if (cdata == null) return "";
      return cdata.getNodeValue();
    } else {
      String val = XMLUtils.getAttribute(
        mnode.node, value, bIgnoreCase);
      // Empty attribute reported as null, as in the other form.
      return ("".equals(val))? null : val;
    }
  }

  /**
   * Set the value of a path from this node.
   * @param path Navigation path from this Node where to write the value
   * @return Node at the end of the path
   */
  public AustinNode setValue(String path)
  {
    // A null value creates the path without giving it content.
    return setValue(path, null);
  }

  /**
   * Set the value of a path from this node.
   * @param path Navigation path from this Node where to write the value
   * @param value New node value
   * @return Node at the end of the path
   */
  public AustinNode setValue(String path, String value)
  {
    // Text is stored as a plain text node unless asked for CDATA.
    return setValue(path, value, false);
  }

  /**
   * Set the value of a path from this node.
   * @param path Navigation path from this Node where to write the value
   * @param value New node value
   * @param bCdata set to TRUE if you want the data to be written out as a
   *   CDATA section
   * @return Node at the end of the path
   */
  public AustinNode setValue(String path, String value, boolean bCdata)
  {
    // Extract the attribute name, if any
    Separator sAt = new Separator(path, '@');
    // Splits the path from an optional attribute name after '@'.
    String path2 = sAt.sBefore;
    String value2 = sAt.sAfter;

    // Get the AustinNode we are interested.  Create it if we can.
    Node result = gotoNode(node, path2, true);

    // Set node value or attribute value
    if ("".equals(value2)) {
      // Check if we have a CDATA section
      Node cdata = result.getFirstChild();
      // An existing first child is overwritten whatever its kind, so bCdata only matters when the
      // node has no children yet.
      if (cdata != null)
        cdata.setNodeValue(value);
      else if (bCdata)
        result.appendChild(result.getOwnerDocument().createCDATASection(value));
      else
        result.appendChild(result.getOwnerDocument().createTextNode(value));
    } else {
      // Get the attributes list of this node
      NamedNodeMap attrs = result.getAttributes();

      // Set the value of this attribute
      Node attr = attrs.getNamedItem(value2);
      // An existing attribute is updated in place; otherwise the node is treated as an Element and
      // the attribute is created.
      if (attr != null)
        attr.setNodeValue(value);
      else
        ((Element)result).setAttribute(value2, value);
    }

    // Return the new node built
    return new AustinNode(result);
  }

  public Node getNode(){ return node; }

  /** Simple test application for this class */
  public static void main(String args[])
  {
    UnitTest01.main(args);
  }

  //============================================================================
  // Class constructors
  //============================================================================

  /**
   * Initialized a new AustinNode by using a DOM Document. The root node of the
   * document will be used as this node.
   * @param document DOM document to use.
   */
  public AustinNode(Document document)
  {
    this(document.getDocumentElement());
  }

  /**
   * Initialize an AustinNode by using a DOM Node.
   * @param node DOM Node to use
   */
  public AustinNode(Node node)
  {
    // Initialize this instance
    this.node = node;
  }

  /** Simple test application for this class */
  public static class UnitTest01
  {
    public static void main(String args[])
    {
      try {
        // Craft the basic document and a root node
        Document document = XMLUtils.createDocument("myXML");
        AustinNode root = new AustinNode(document);
        root.setValue("@name", "pat");

        // Create various nodes and set their values
        root.setValue("emps/emp/name", "pat");
        root.setValue("emps/emp/role", "engineer");
        // "#+" appends a new emp, and "#-1" on the next line addresses that newest one.
        root.setValue("emps/emp#+/role", "semi business guy");
        root.setValue("emps/emp#-1/name", "sam");
        root.setValue("emps/emp#-1/nickname", "sammy");
        // Index 5 creates emp elements until six exist, some left empty.
        root.setValue("emps/emp#5/name", "robin");
        root.setValue("emps/emp#5/nickname", "robbo");
        root.setValue("emps/emp#5/role", "business guy");
        root.setValue("cars/car@name", "ford tempo");
        root.setValue("cars/car@alias", "migthy ford");
        root.setValue("cars/car/quality", "crappy");
        root.setValue("cars/car/quality", "very crappy");
        root.setValue("cars/car#+");
        root.setValue("cars/car#-1/name", "x");
        root.setValue("cars/car#-1/type", "y");
        root.setValue("cars/car#+");
        root.setValue("cars/car#-1/name", "x2");
        root.setValue("cars/car#-1/type", "y2");

        // Get all employees and append a 'super' to their role
        AustinNode[] emps = root.getNodes("emps/emp");
        for (int ii = 0; ii < emps.length; ++ii) {
          // Passing false skips emps without a role instead of throwing.
          String role = emps[ii].getValue("role",false);
          if (role != null) {
            emps[ii].setValue("role", "super "+role);
            emps[ii].setValue("@company", "examplecorp");
          }
        }

        // Write out the built node
        XMLUtils.write(document, new PrintWriter(System.out));

        // Get the last employee
        AustinNode emp = root.getNode("emps/emp#-1");
        System.out.println(
          emp.getValue("name") + " is a " + emp.getValue("role")
          + " for " + emp.getValue("@company"));

        System.out.println(root.getValue("@name"));

      } catch (Exception e) {
        e.printStackTrace();
      }

      // Forces the JVM to exit after the test, even if the output has not completed.
      System.exit(0);
    }
  }

}
