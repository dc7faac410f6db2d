/*
 * Renders a spec's node tree as nested HTML table rows and handles the node edits and save
 * requests posted from that page. The constructor stores the context, spec and read-only flag,
 * then builds the image fragments once. getHTML runs processRequest inside a database transaction,
 * draws the tree from the root with displayNodes, and adds a commit or edit button. Node views are
 * fetched by path through getNodeViewByPath each time one is needed, and each is given the shared
 * action-image map and the read-only flag. The _errorOccurred and _order fields carry state from
 * per-node processing into the save step and the depth-first numbering.
 */
package cyvalor.view;

import austin.context.AustinContext;
import austin.enum_.gen.SpecTypeEnum;
import austin.error.AustinException;
import austin.jspTools.UtilBean;
import austin.locale.AustinMessage;
import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.security.ObjectActionInfo;
import austin.util.ButtonList;
import austin.util.Checks;
import austin.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.INodeView;
import cyvalor.interfaces.ISpecView;

public class SpecView implements ISpecView {
  /** Header Version Tag */
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/cyvalor/view/SpecView.java#9 $";
  /** Name Tag */
  private static final String cvsTagName = "$Name:  $";
  /** The class logger */
  private static Logger logger;
  /** Whether processing of the last node request failed */
  private boolean _errorOccurred;
  /** The context  */
  protected AustinContext m_ctx;
  /** The mutable spec  */
  protected IMutableSpec m_spec;

  /** readOnly mode?  */
  protected boolean m_readOnly;

  // Images for node tree
  protected String IMG_EMPTY, IMG_LEAF;
  protected String IMG_FOLDER_OPEN, IMG_FOLDER_CLOSED;
  protected String IMG_LINK_HORI, IMG_LINK_VERT, IMG_LINK_CROSS, IMG_LINK_LAST;

  /**
   * Maps the string form of each action-image resource key to its rendered HTML. populateImages
   * fills it, and getNodeViewByPath passes it to every node view.
   */
  protected Map hmNodeActionImages;

  /**
   * Counter used by checkOrdering. processRequest resets it to zero before each save so that
   * numbering starts at the root.
   */
  private int _order;

  static Class specViewClass;

  static {
    // classForName with false loads the array type named by this JVM descriptor and returns its
    // component type, SpecView itself. Its name becomes the logger name, and specViewClass caches
    // the class.
    Class cls = specViewClass;
    if (cls == null) {
      cls = classForName("[Lcyvalor.view.SpecView;", false);
      specViewClass = cls;
    }
    logger = Logger.getLogger(cls.getName());
  }

  public IMutableSpec getSpec() {
    return m_spec;
  }

  /**
   * Renders every tree image to an HTML string with the same CSS class and alignment.
   * Action-button images get an empty alt and -1 for both dimensions. It needs m_ctx to be set,
   * and displayNodes needs these fields filled, so the constructor calls this last.
   */
  public void populateImages() {
    MessageBundle.Image img;

    img = m_ctx.getImage(ResourceList.SPECS_IMAGE_IMG_EMPTY);
    IMG_EMPTY = img.toString(img.getAlt(), "spc_img_w20h25", "absmiddle");

    img = m_ctx.getImage(ResourceList.SPECS_IMAGE_IMG_LEAF);
    IMG_LEAF = img.toString(img.getAlt(), "spc_img_w20h25", "absmiddle");

    img = m_ctx.getImage(ResourceList.SPECS_IMAGE_IMG_FOLDER_OPEN);
    IMG_FOLDER_OPEN = img.toString(img.getAlt(), "spc_img_w20h25", "absmiddle");

    img = m_ctx.getImage(ResourceList.SPECS_IMAGE_IMG_FOLDER_CLOSED);
    IMG_FOLDER_CLOSED = img.toString(img.getAlt(), "spc_img_w20h25", "absmiddle");

    img = m_ctx.getImage(ResourceList.SPECS_IMAGE_IMG_LINK_HORI);
    IMG_LINK_HORI = img.toString(img.getAlt(), "spc_img_w20h25", "absmiddle");

    img = m_ctx.getImage(ResourceList.SPECS_IMAGE_IMG_LINK_VERT);
    IMG_LINK_VERT = img.toString(img.getAlt(), "spc_img_w20h25", "absmiddle");

    img = m_ctx.getImage(ResourceList.SPECS_IMAGE_IMG_LINK_CROSS);
    IMG_LINK_CROSS = img.toString(img.getAlt(), "spc_img_w20h25", "absmiddle");

    img = m_ctx.getImage(ResourceList.SPECS_IMAGE_IMG_LINK_LAST);
    IMG_LINK_LAST = img.toString(img.getAlt(), "spc_img_w20h25", "absmiddle");

    // A new map is built on each call, so later node-view lookups receive the new map.
    hmNodeActionImages = new HashMap();
    String s = null;

    // Action buttons
    s = m_ctx.getImage(ResourceList.SPECS_IMAGE_ADD_SPEC_NODE)
             .toString("", -1, -1, "absmiddle");
    hmNodeActionImages.put(
      String.valueOf(ResourceList.SPECS_IMAGE_ADD_SPEC_NODE), s);

    s = m_ctx.getImage(ResourceList.SPECS_IMAGE_REMOVE_SPEC_NODE)
             .toString("", -1, -1, "absmiddle");
    hmNodeActionImages.put(
      String.valueOf(ResourceList.SPECS_IMAGE_REMOVE_SPEC_NODE), s);

    s = m_ctx.getImage(ResourceList.SPECS_IMAGE_IMG_MOVEUP)
             .toString("", -1, -1, "absmiddle");
    hmNodeActionImages.put(
      String.valueOf(ResourceList.SPECS_IMAGE_IMG_MOVEUP), s);

    s = m_ctx.getImage(ResourceList.SPECS_IMAGE_IMG_MOVEDOWN)
             .toString("", -1, -1, "absmiddle");
    hmNodeActionImages.put(
      String.valueOf(ResourceList.SPECS_IMAGE_IMG_MOVEDOWN), s);

    s =
      m_ctx.getImage(ResourceList.SPECS_IMAGE_ADD_ADJACENT_SPEC_NODE).toString(
        "", -1, -1, "absmiddle");
    hmNodeActionImages.put(
      String.valueOf(ResourceList.SPECS_IMAGE_ADD_ADJACENT_SPEC_NODE), s);
  }

  public int getId() {
    return m_spec.getId();
  }

  public boolean isReadOnly() {
    return m_readOnly;
  }

  public String getHTML(HttpServletRequest request, ButtonList buttonList)
      throws AustinException {
    // With no spec, a fixed placeholder table is returned and no buttons are added.
    if (m_spec == null) {
      return
        "<table> <tr> <td> No Spec Available </td> </tr> </table>";
    }

    String html, s;

    html = "";

    try {
      // Processing runs in one transaction. On success it commits. On AustinException it rolls
      // back, and the error display replaces any partial output. cleanUp runs in either case,
      // before the tree is drawn, so the tree shows the state after this request.
      m_ctx.getDBContext().useTransaction();
      html = processRequest(request);
      m_ctx.getDBContext().commit();
    } catch (AustinException e) {
      e.printStackTrace();
      m_ctx.getDBContext().rollback();
      html = UtilBean.showError(m_ctx, "Error processing request", e);
    } finally {
      m_ctx.getDBContext().cleanUp();
    }

    // Display all nodes
    s = displayNodes((IMutableNode) getSpec().getRootNode(), "", false, true);

    // The commit button appears only in edit mode, and it calls the page's save_spec script.
    if (!isReadOnly()) {
      buttonList.addButton(
        UtilBean.getSubmitButtonJS(
          m_ctx, m_ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON),
          "onclick='save_spec(); return false;'", true));
    }

    // Edit Mode
    if (
      isReadOnly()
        && m_ctx.getSecurityContext().hasAccess(
          ObjectActionInfo.Spec__modify_spec)
        && ((m_spec.getCompanyId() != -2)
          || m_ctx.isAustin())) {
      // The edit button appears only in read-only mode, for users with modify_spec access, and
      // only when the spec's company id is not -2 or the context isAustin. Because isReadOnly is
      // true here, toggleEditView receives false and the spec id.
      buttonList.addButton(
        UtilBean.getSubmitButtonJS(
          m_ctx, m_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON_LONG),
          "onclick='toggleEditView(" + !isReadOnly() + ", " + getId()
            + "); return false;'", true));
    }

    // Output order: processing HTML, a paragraph break, the tree, then another break.
    html += "<p>";

    html += s;

    html += "<p>";

    return html;
  }

  /**
   * Returns HTML snippet for given spec node set.<br>
   * 
   * @param parentNode - the node to display
   * @param sPrefix - images drawn in front of the node
   * @param bLast - whether the node is the last child of its parent
   * @param bFirst - whether the node is the top of the displayed tree
   * @return the HTML of the node and its expanded children
   */
  protected String displayNodes(
    IMutableNode parentNode, String sPrefix, boolean bLast, boolean bFirst)
      throws AustinException {
    String sSpace = "&nbsp;&nbsp;";
    String sMod;
    StringBuffer sbNodes = new StringBuffer("");
    String sT = "<td nowrap valign='middle'>";
    String sTx = "</td>", sTr = "</tr>", sClr = "<tr>";
    int iNumChildren;

    // Check if this is first node
    if (bFirst) {
      // The top call opens the table and its first cell. Each later call first closes the previous
      // node's cell and row, then opens its own row, so every node gets one row of the same table.
      sbNodes
        .append(
          "<table border=0 cellPadding=0 cellSpacing=0><tr>" + "<td nowrap valign='middle'>");
    } else {
      sbNodes.append(sSpace + sTx + sTr + "\n" + "<tr>" + sT);
    }

    // Display this node
    iNumChildren = parentNode.getChildrenList().size();
    INodeView nv =  getNodeViewByPath(parentNode.getPath()) ;
    // A leaf draws an open folder if it is the root. Otherwise it draws a last-elbow or cross
    // connector, depending on bLast, then a horizontal link and the view's own image. Its second
    // cell holds extraString, except for the root.
    if (iNumChildren == 0) {
      if (parentNode.isRoot()) {
        // Root node
        sbNodes.append(IMG_FOLDER_OPEN + sSpace + nv.toString()) ;
        sbNodes.append(
          sSpace + sTx + " <td width=10%> &nbsp;&nbsp; </td> " + sT + " ");
      } else if (bLast) {
        sbNodes.append(
          sPrefix + IMG_LINK_LAST + IMG_LINK_HORI + nv.getImage() + sSpace
            + nv.toString());
        sbNodes.append(
          sSpace + sTx + " <td width=10%> &nbsp;&nbsp; </td> " + sT + " "
            + nv.extraString());
      } else {
        sbNodes.append(
          sPrefix + IMG_LINK_CROSS + IMG_LINK_HORI
            + nv.getImage() + sSpace + nv.toString());
        sbNodes.append(
          sSpace + sTx + " <td width=10%> &nbsp;&nbsp; </td> " + sT + " "
            + nv.extraString());
      }
    } else {
      // Display folder icon
      sMod = "";
      // For a node with children, bFirst rather than isRoot decides whether the plain open-folder
      // style is used.
      if (bFirst) {
        // Root - Different icon
        sMod = "";
        sbNodes.append(IMG_FOLDER_OPEN + sSpace + nv.toString());
        sbNodes.append(
          sSpace + sTx + " <td width=10%> &nbsp;&nbsp; </td> " + sT + " ");

        //If node has a primary key attached to it then display it
        if (nv.hasPrimaryKey() && !nv.isReadOnly()) {
          // Add the primary key to the string
          // If this spec is already an id then we can't do this
          if ( !Checks.isSpecIdValid(parentNode.getSpec().getId()) &&
               (SpecTypeEnum.SUB_SPEC_ENUM != m_spec.getSpecType()) ) {
            sbNodes.append("Primary Key");
          }
        }
      } else {
        // sMod is what this node's children add to their prefix. A last child adds two blanks
        // because no sibling follows below. Any other child adds a vertical line and a blank,
        // which carries its parent's line past this subtree. For example, a child of a non-last
        // node at depth one draws VERT+EMPTY before its own connector. For the top node, sMod
        // stays empty.
        if (bLast) {
          sMod = IMG_EMPTY + IMG_EMPTY;
          sbNodes.append(sPrefix + IMG_LINK_LAST + IMG_LINK_HORI);
        } else {
          sMod = IMG_LINK_VERT + IMG_EMPTY;
          sbNodes.append(sPrefix + IMG_LINK_CROSS + IMG_LINK_HORI);
        }
        // Check whether folder is open or closed
        if (nv.isExpanded()) {
          // Close it
          sbNodes.append(
            "<a href='' "
              + nv.getExpandedJS() + " >" + IMG_FOLDER_OPEN + "</a>");
        } else {
          // Open it
          sbNodes.append(
            "<a href='' " + nv.getCollapsedJS() + " >"
              + IMG_FOLDER_CLOSED + "</a>");
        }
        sbNodes.append(sSpace + nv.toString());
        sbNodes.append(
          sSpace + sTx + " <td width=10%> &nbsp;&nbsp; </td> " + sT + " "
            + nv.extraString());
      }

      // Children are drawn only when the node is expanded, and they are appended as rows of the
      // same table. With three children, i=0 and i=1 get bLast false and i=2 gets true.
      if (nv.isExpanded()) {
        for (int i = 0; i < iNumChildren; i++) {
          IMutableNode childNode =
            (IMutableNode) parentNode.getChildren()[i];
          String sPrefix1 = sPrefix + sMod;
          boolean bLast1 = false;
          if (i == (iNumChildren - 1)) {
            bLast1 = true;
          }
          sbNodes.append(displayNodes(childNode, sPrefix1, bLast1, false));
        }
      }
    }

    // Only the top call closes the final cell, row and table.
    if (bFirst) {
      sbNodes.append(sSpace + sTx + " </tr></table>");
    }
    return sbNodes.toString();
  }

  /**
   * Numbers the nodes of the tree in depth-first order.
   * 
   * @param parentNode
   */
  protected void checkOrdering(IMutableNode parentNode) {
    // Numbers nodes in preorder and assumes the caller has reset _order. For a root with children
    // A (which has child A1) and B, the numbers are root 0, A 1, A1 2, B 3.
    parentNode.setOrder(_order);
    INode children[] = parentNode.getChildren();
    for (int x = 0; x < children.length; x++) {
      _order++;
      checkOrdering((IMutableNode) children[x]);
    }
  }

  /**
   * 
   * @param request
   * @return the HTML produced by the node's request processing
   * @throws AustinException
   */
  private final String processRequestForNode(HttpServletRequest request)
      throws AustinException {
    // Detail processing for just the affected path
    String delPath = StringUtils.checkString(
        request.getParameter("detail_node_path"), "");
    // node_path falls back to detail_node_path when absent, which in turn falls back to "".
    String nodePath = StringUtils.checkString(
        request.getParameter("node_path"), delPath);

    String html = "";
    INodeView nv = getNodeViewByPath(nodePath);

    // The flag on the NodeView is cleared before delegating, so _errorOccurred reflects this
    // request only. The cast requires the view to be a NodeView. When no view is found,
    // _errorOccurred keeps its earlier value.
    if (nv != null) {
      ((NodeView)nv).errorOccurred = false;
		  html += nv.processRequest(this, request);
		  // check if it failed
		  if (((NodeView)nv).errorOccurred) this._errorOccurred = true;
		  else this._errorOccurred = false;
    }

    return html;
  }

  /**
   * Steps run in order: per-node processing, a detail-attribute update, an optional save, then the
   * detail display for the current or newly added node. Attribute and detail HTML is placed before
   * earlier output; save messages are placed after it.
   */
  public String processRequest(HttpServletRequest request)
      throws AustinException {
    String html = "";
    String s;
    String doit = StringUtils.checkString(request.getParameter("doit"), "");
    // First check details if any
    html += processRequestForNode(request);

    String detail = StringUtils.checkString(
        request.getParameter("detail_node_path"), "");
    INodeView nv = getNodeViewByPath(detail);
    // Update the attributes of the detail node
    if (nv != null) {
      html = ((NodeView)nv).updateAttributes(request) + html;
    }

    AustinMessage error;

    if ("save_spec".equals(doit)) {
      // A save proceeds only if the last node processing did not fail and validate returns no
      // error. Numbering runs before toDB so that the orders are written. toDB gets 2 when Checks
      // accepts the spec id and 0 otherwise.
      if (!this._errorOccurred) {
        error = m_spec.validate();
        if (error == null) {
          // sequence the nodes
          _order = 0;
          checkOrdering((IMutableNode) getSpec().getRootNode());
          if (Checks.isSpecIdValid(m_spec.getId())) {
            m_spec.toDB(2);
          }
          else {
            m_spec.toDB(0);
          }
          html += "<p>"
            + UtilBean.showResult(m_ctx, "Spec saved successfully");
        }
        else {
          html += UtilBean.showError(m_ctx, error.toString());
        }
      } else {
        html += "<p>" + UtilBean.showResult(m_ctx, "Spec could not be saved");
      }
    }

    String curPath = StringUtils.checkString(
        request.getParameter("node_path"), "");

    // Detail processing
    if ("detail".equals(doit)) {
      // The "detail" action moves the detail display to node_path.
      detail = curPath;
    }
    nv = getNodeViewByPath(detail);

    // if there is a change in the node
    if (!(StringUtils.isEmpty(detail)) &&
        !("_primary".equals(doit) ||
          "add_node".equals(doit) ||
          "add_adjacent_node".equals(doit) ||
          "rem_node".equals(doit) ||
          "downnode".equals(doit) ||
          "upnode".equals(doit))) {

      // The detail view is shown unless the detail path is empty or the action is a primary-key,
      // add, remove or move action. For new_node, the value names a child of curPath: "a/b" with
      // "c" gives "a/b/c", an empty value keeps "a/b", and an empty curPath gives "c".
      if ("new_node".equals(doit)) {
        String newVal =
          StringUtils.checkString(
            request.getParameter("node_attr_value"), "");
        if (StringUtils.isEmpty(newVal)) {
          newVal = curPath;
        }
        else {
          if (!(StringUtils.isEmpty(curPath))) {
            newVal = curPath + '/' + newVal;
          }
        }
        nv = getNodeViewByPath(newVal);
      }

      // Builds a sibling path by dropping curPath's last segment: "a/b" with "c" gives "a/c". When
      // curPath has no slash, or one only at index 0, idx stays 0 and wo_last is empty, so "b"
      // with "c" gives "c".
      if ("new_adjacent_node".equals(doit)) {
        String newVal =
          StringUtils.checkString(
            request.getParameter("node_attr_value"), "");
        int idx = 0;
        if (curPath.lastIndexOf("/") > 0) {
          idx = curPath.lastIndexOf("/");
        }
        String wo_last = curPath.substring(0, idx);
        if (StringUtils.isEmpty(newVal)) {
          newVal = wo_last;
        }
        else {
          if (!(StringUtils.isEmpty(wo_last))) {
            newVal = wo_last + '/' + newVal;
          }
        }
        nv = getNodeViewByPath(newVal);
      }

      if (nv != null) {
        s = nv.getNodeDetail(request, true);
        html = s + html;
      }
    }
    
    // A trailing break is added only when there is output.
    html += "".equals(html) ? "" : "<p>";
    return html;
  }

  public INodeView getNodeViewByPath(String path) throws AustinException {
    // Returns null when the spec has no node at that path. Otherwise, before returning the view,
    // it gives it the action images and the read-only flag.
    IMutableNode node = (IMutableNode) this.getSpec().getINode(path);
    if (node != null) {
      INodeView nv = m_ctx.getCatalogMgr().getNodeView(node, this.isReadOnly());
      nv.populateImages(hmNodeActionImages);
      nv.setSpecReadOnly(this.isReadOnly());
      return nv;
    }
    return null;
  }
  
  /**
   * Returns js of spec editor form
   * 
   * @return an empty string
   */
  public String getFormJS(HttpServletRequest request) {
    return "";
  }

  public static void main(String args[]) throws Exception {
    System.out.println("hello -> ");
    AustinContext ctx = new AustinContext();
    // Builds a context, loads spec 12, prints it, constructs an editable view over it, then exits
    // with status 1.
    IMutableSpec spec = ctx.getCatalogMgr().getMutableSpecById(12);
    System.out.println("hello -> " + spec.toString() + "\n\n\n");
    SpecView specView = new SpecView(ctx, spec, false);
    System.exit(1);
  }

  /**
   * @param name - the class name
   * @param b - if false, the component type is returned
   * @return the loaded class
   */
  static Class classForName(String name, boolean b) {

    try {
      Class c = Class.forName(name);

      // When b is true, the loaded class itself is returned. A ClassNotFoundException is rethrown
      // as NoClassDefFoundError carrying its message.
      if (b) {
        return c;
      }

      return c.getComponentType();
    } catch (ClassNotFoundException x) {
      name = x.getMessage();
      throw new NoClassDefFoundError(name);
    }
  }

  private final void init() {
    _errorOccurred = false;
    m_readOnly = false;
    _order = 0;
  }

  /**
   * @param ctx -
   */
  public SpecView(AustinContext ctx, IMutableSpec spec, boolean isReadOnly)
      throws AustinException {
    // init sets the defaults, and the arguments then overwrite them. populateImages must come last
    // because it reads m_ctx.
    init();
    m_ctx = ctx;
    m_spec = spec;
    m_readOnly = isReadOnly;
    populateImages();
  }
}
