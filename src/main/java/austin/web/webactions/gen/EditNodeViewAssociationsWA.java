/*
 * Generates the form, JavaScript function and submit markup for a web action that sends an "edit"
 * command with two integers, a spec id and a node id, to the page given by the ACTION constant. A
 * page writes the form and function once, through the static getForm, getJSAction or getFormAndJS
 * methods. It then places submit strings from one or more instances, each calling that function
 * with the form and the two values. Each value comes from its int field unless an Exp has been
 * stored under its parameter name, in which case the Exp's text is used. Instances are built from
 * explicit ids or read from request parameters.
 */
package austin.web.webactions.gen;

import austin.context.AustinContext;
import austin.jspTools.UtilBean;
import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.selectBeans.BackLink;
import austin.util.StringUtils;
import austin.web.webactions.Exp;
import austin.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

public class EditNodeViewAssociationsWA extends WebAction {
  //////////// ***** Constants ***** ////////////////

  public final static String FORM_NAME = "editnodeviewassociations_webaction_form";
  public final static String JS_FCT_NAME = "editnodeviewassociations_webaction";
  /**
   * DOIT and ACTION are handed to the form builder as the command and the target page; they are
   * not final, so reassigning either changes every form rendered afterwards.
   */
  public static String DOIT = "edit";
  public static int ACTION = ResourceList.PAGE_OBJ_NODE_VIEW_ASSOCIATIONS;
  private static String ALT = "";
  /**
   * The two-argument getForm uses this null target; callers that need another target use the
   * three-argument overload.
   */
  private static String TARGET = null;

  /**
   * Every name array below lists spec_id before node_id, and every submit string passes the spec
   * value before the node value; keep both orders in step when adding or reordering a parameter.
   */
  private static final String SPEC_ID_PARAM_NAME = "spec_id";
  private static final String NODE_ID_PARAM_NAME = "node_id";

  ///////////// ***** members ****** //////////////

  private int _specId;
  private int _nodeId;

  public int getSpecId() {
    return _specId;
  }

  public void setSpecId(int obj) {
    _specId = obj;
  }

  /**
   * The stored Exp overrides the int field in all submit strings; a later setSpecId(int) updates
   * the field but leaves the Exp in place, so the Exp still wins.
   */
  public void setSpecId(Exp obj) {
    _expMap.put(SPEC_ID_PARAM_NAME, obj);
  }

  public int getNodeId() {
    return _nodeId;
  }

  public void setNodeId(int obj) {
    _nodeId = obj;
  }

  public void setNodeId(Exp obj) {
    _expMap.put(NODE_ID_PARAM_NAME, obj);
  }



  /**
   * Returns a bare handler script: an optional confirm guard that returns false when declined,
   * then a return of the form function's result. Example: specId 12, nodeId 7, no confirm text and
   * no Exp gives return
   * editnodeviewassociations_webaction(document.editnodeviewassociations_webaction_form,12,7); if
   * escapeForJS leaves digits unchanged.
   */
  public String getJsSubmit() {
    StringBuffer buf = new StringBuffer();
    buf.append(getConfirm() != null ? ("if(!confirm('" + getConfirm() + "'))return false;") : "");
    buf.append("return " + JS_FCT_NAME + "(document." + FORM_NAME + ",");
    // append Params;
    buf.append("" + StringUtils.escapeForJS(_expMap.get(SPEC_ID_PARAM_NAME) == null ? ("" + _specId) : _expMap.get(SPEC_ID_PARAM_NAME).toString()) + "");
    buf.append(",");
    buf.append("" + StringUtils.escapeForJS(_expMap.get(NODE_ID_PARAM_NAME) == null ? ("" + _nodeId) : _expMap.get(NODE_ID_PARAM_NAME).toString()) + "");
    buf.append(");");
    return buf.toString();
  }

  /**
   * Builds the same call as getJsSubmit but wraps it in an onclick attribute, preceded by a
   * tabindex attribute only when _tabIdx differs from INVALID_TAB_INDEX.
   * UtilBean.getSubmitButtonJS then renders the button from the instance's image map link and alt
   * text.
   */
  public String getSubmit(boolean newLook) {

    AustinContext ctx = _ctx;

    MessageBundle.ImageMapLink imgMapLink = _imageMap;
    String alt = _alt;
    StringBuffer buf = new StringBuffer();
    buf.append((_tabIdx != INVALID_TAB_INDEX ? ("tabindex=" + _tabIdx + " ") : ""));
    buf.append(" onclick=\"");
    buf.append(getConfirm() != null ? ("if(!confirm('" + getConfirm() + "'))return false;") : "");
    buf.append("return " + JS_FCT_NAME + "(document." + FORM_NAME + ",");
    // append Params;
    buf.append("" + StringUtils.escapeForJS(_expMap.get(SPEC_ID_PARAM_NAME) == null ? ("" + _specId) : _expMap.get(SPEC_ID_PARAM_NAME).toString()) + "");
    buf.append(",");
    buf.append("" + StringUtils.escapeForJS(_expMap.get(NODE_ID_PARAM_NAME) == null ? ("" + _nodeId) : _expMap.get(NODE_ID_PARAM_NAME).toString()) + "");

    buf.append(");\"");
    String rawPlain = buf.toString();

    return UtilBean.getSubmitButtonJS(ctx, imgMapLink, alt, rawPlain, newLook);
  }

  /**
   * Same as getSubmit(boolean) except that the caller's image map link replaces the instance's.
   */
  public String getSubmit(MessageBundle.ImageMapLink imgMapLink, boolean newLook) {
    AustinContext ctx = _ctx;
    String alt = _alt;
    StringBuffer buf = new StringBuffer();
    buf.append((_tabIdx != INVALID_TAB_INDEX ? ("tabindex=" + _tabIdx + " ") : ""));
    buf.append(" onclick=\"");
    buf.append(getConfirm() != null ? ("if(!confirm('" + getConfirm() + "'))return false;") : "");
    buf.append("return " + JS_FCT_NAME + "(document." + FORM_NAME + ",");
    // append Params;
    buf.append("" + StringUtils.escapeForJS(_expMap.get(SPEC_ID_PARAM_NAME) == null ? ("" + _specId) : _expMap.get(SPEC_ID_PARAM_NAME).toString()) + "");
    buf.append(",");
    buf.append("" + StringUtils.escapeForJS(_expMap.get(NODE_ID_PARAM_NAME) == null ? ("" + _nodeId) : _expMap.get(NODE_ID_PARAM_NAME).toString()) + "");

    buf.append(");\"");
    String rawPlain = buf.toString();

    return UtilBean.getSubmitButtonJS(ctx, imgMapLink, alt, rawPlain, newLook);
  }

  /**
   * Wraps tagRet in an anchor with an empty href whose onclick runs the guarded call; when the
   * handler returns false, the browser does not follow the link.
   */
  public String getSubmit(String tagRet) {
    StringBuffer buf = new StringBuffer();
    buf.append("<a href='" + "'");
    buf.append((_tabIdx != INVALID_TAB_INDEX ? ("tabindex=" + _tabIdx + " ") : ""));
    buf.append(" onclick=\"");
    buf.append(getConfirm() != null ? ("if(!confirm('" + getConfirm() + "'))return false;") : "");
    buf.append("return " + JS_FCT_NAME + "(document." + FORM_NAME + ",");
    // append Params;
    buf.append("" + StringUtils.escapeForJS(_expMap.get(SPEC_ID_PARAM_NAME) == null ? ("" + _specId) : _expMap.get(SPEC_ID_PARAM_NAME).toString()) + "");
    buf.append(",");
    buf.append("" + StringUtils.escapeForJS(_expMap.get(NODE_ID_PARAM_NAME) == null ? ("" + _nodeId) : _expMap.get(NODE_ID_PARAM_NAME).toString()) + "");

    buf.append(");\">");
    buf.append(tagRet);
    buf.append("</a>");
    return buf.toString();
  }

  ///////////// ***** main methods ****** //////////////
  public static String getForm(AustinContext ctx, BackLink back) {
    // Passes the two parameter names, FORM_NAME, the edit command, ACTION, the null TARGET and the
    // back link to the base class form builder.
    return (WebAction.getForm(ctx, new String[]{SPEC_ID_PARAM_NAME, NODE_ID_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, back));
  }

  public static String getForm(AustinContext ctx, BackLink back, String target) {
    return (WebAction.getForm(ctx, new String[]{SPEC_ID_PARAM_NAME, NODE_ID_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, back));    
  }
  public static String getJSAction() {
    return (WebAction.getJSAction(new String[]{SPEC_ID_PARAM_NAME, NODE_ID_PARAM_NAME}, JS_FCT_NAME));
  }
    public static String getJSAction(boolean backLink) {
    return (WebAction.getJSAction(new String[]{SPEC_ID_PARAM_NAME, NODE_ID_PARAM_NAME}, JS_FCT_NAME, backLink));
  }
  /**
   * Concatenates the form with the base class script for the same names, giving a page both parts
   * that the submit strings call.
   */
  public static String getFormAndJS(AustinContext ctx, BackLink back) {
    StringBuffer buf = new StringBuffer();
    buf.append(getForm(ctx, back));
    buf.append(getJSAction(new String[]{SPEC_ID_PARAM_NAME, NODE_ID_PARAM_NAME}, JS_FCT_NAME));
    return buf.toString();
  }  
  /**
   * The target reaches only the script part; the form itself is built with the default null
   * TARGET.
   */
  public static String getFormAndJS(AustinContext ctx, BackLink back, String target) {
    StringBuffer buf = new StringBuffer();
    buf.append(getForm(ctx, back));
    buf.append(getJSAction(new String[]{SPEC_ID_PARAM_NAME, NODE_ID_PARAM_NAME}, JS_FCT_NAME, target));
    return buf.toString();
  }
    public static String getFormAndJS(AustinContext ctx, BackLink back, boolean prepareBackLink) {
    StringBuffer buf = new StringBuffer();
    buf.append(getForm(ctx, back));
    buf.append(getJSAction(new String[]{SPEC_ID_PARAM_NAME, NODE_ID_PARAM_NAME}, JS_FCT_NAME, prepareBackLink));
    return buf.toString();
  }

  ////////////// ***** constructor ***** //////////////
  public EditNodeViewAssociationsWA(AustinContext ctx, int specId, int nodeId) {
    super();
    _specId = specId;
    _nodeId = nodeId;
    // _ctx must be set before the icon lookup below reads it.
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    // The alt text is read from the icon just set, so setIcon has to run first.
    setAlt(getIcon().getAlt());
  }

  public EditNodeViewAssociationsWA(AustinContext ctx, HttpServletRequest request) {
    super();
    // -1 is the default handed to checkInt for the spec and node parameters.
    _specId = StringUtils.checkInt(request.getParameter(SPEC_ID_PARAM_NAME), -1);
    _nodeId = StringUtils.checkInt(request.getParameter(NODE_ID_PARAM_NAME), -1);
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    setAlt(getIcon().getAlt());
  }
}
