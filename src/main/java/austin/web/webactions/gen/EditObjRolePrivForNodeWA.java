/*
 * Produces the client-side parts of a web action that posts an "edit" command with a spec id and a
 * node id to the page constant PAGE_OBJ_NODE_ACCESS_PRV. The static methods emit the hidden form
 * and the JavaScript function that fills and submits it. Instance methods emit handler scripts,
 * buttons or anchors that call that function with the form and both values. A value set as an Exp
 * under its parameter name replaces the matching int field in those calls. Constructors take the
 * ids directly or parse them from an HTTP request.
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

public class EditObjRolePrivForNodeWA extends WebAction {
  //////////// ***** Constants ***** ////////////////

  public final static String FORM_NAME = "editobjroleprivfornode_webaction_form";
  public final static String JS_FCT_NAME = "editobjroleprivfornode_webaction";
  /**
   * These values are not final; any reassignment affects all forms rendered later, since getForm
   * reads them on each call.
   */
  public static String DOIT = "edit";
  public static int ACTION = ResourceList.PAGE_OBJ_NODE_ACCESS_PRV;
  private static String ALT = "";
  /**
   * The default target, used by the getForm overload without a target argument.
   */
  private static String TARGET = null;

  /**
   * The parameter name arrays and the argument order in each submit string both put spec_id first
   * and node_id second; these orders must stay in step.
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
   * Once stored, this Exp takes precedence over _specId in every submit string, even if
   * setSpecId(int) is called afterwards.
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
   * Returns the handler script without an attribute wrapper: a confirm prompt that aborts with
   * false when a confirm text is set and declined, then a return of the function call. With specId
   * 3 and nodeId 40 and no Exp, the arguments are the escaped strings "3" and "40".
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
   * Wraps the handler in onclick, adding tabindex only when _tabIdx is not INVALID_TAB_INDEX, and
   * lets UtilBean.getSubmitButtonJS render the button from the instance's image map link, alt text
   * and newLook.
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
   * Differs from getSubmit(boolean) only in taking the image map link from the caller.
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
   * Builds an anchor around tagRet with an empty href; the onclick handler makes the same guarded
   * call, and a false result stops the link from being followed.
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
    // Hands the base class the two parameter names, the form name, the edit command, the ACTION
    // page, the null TARGET and the back link.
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
   * Joins the form with the base class script for the same parameter names and function name,
   * covering both parts that submit strings depend on.
   */
  public static String getFormAndJS(AustinContext ctx, BackLink back) {
    StringBuffer buf = new StringBuffer();
    buf.append(getForm(ctx, back));
    buf.append(getJSAction(new String[]{SPEC_ID_PARAM_NAME, NODE_ID_PARAM_NAME}, JS_FCT_NAME));
    return buf.toString();
  }  
  /**
   * The target is given only to the script builder, while the form is rendered with the default
   * null TARGET.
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
  public EditObjRolePrivForNodeWA(AustinContext ctx, int specId, int nodeId) {
    super();
    _specId = specId;
    _nodeId = nodeId;
    // _ctx is assigned before the image lookup that needs it.
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    // Alt text comes from the icon set on the line before, so that call must come first.
    setAlt(getIcon().getAlt());
  }

  public EditObjRolePrivForNodeWA(AustinContext ctx, HttpServletRequest request) {
    super();
    // A missing or unusable spec_id or node_id leaves -1, the default passed to checkInt.
    _specId = StringUtils.checkInt(request.getParameter(SPEC_ID_PARAM_NAME), -1);
    _nodeId = StringUtils.checkInt(request.getParameter(NODE_ID_PARAM_NAME), -1);
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    setAlt(getIcon().getAlt());
  }
}
