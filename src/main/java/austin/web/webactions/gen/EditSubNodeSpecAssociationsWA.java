/*
 * Builds the JavaScript and HTML that let a page send an edit request for the spec associations of
 * a sub node, carrying a spec id and a node id. Each value is held either as an int field or as an
 * Exp kept in the inherited _expMap under its parameter name. The submit methods write a button or
 * link whose click calls the function JS_FCT_NAME with the form FORM_NAME and both values. The
 * static methods produce that form and function through WebAction, listing the two names in the
 * same order as the values in each call.
 */
package austin.web.webactions.gen;

import austin.context.AustinContext;
import austin.jspTools.UtilBean;
import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.selectBeans.BackLink;
import austin.util.Checks;
import austin.util.StringUtils;
import austin.web.webactions.Exp;
import austin.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

public class EditSubNodeSpecAssociationsWA extends WebAction {
  //form, JS function name
  public static final String FORM_NAME = "editsubnodespecassociations_webaction_form";
  public static final String JS_FCT_NAME = "editsubnodespecassociations_webaction";

  //short bit passed to recipient
  public static String DOIT = "edit";
  //recipient _action code
  public static int ACTION = ResourceList.PAGE_OBJ_SUBNODE_SPEC_ASSOCIATIONS;

  //default image alt
  private static String ALT = "";
  //default target window
  private static String TARGET = null;

  //standard spec_id parameter and its name
  private int _specId;
  /**
   * Serves as the key for an Exp in _expMap and as the first name given to the static builders,
   * matching the spec id's first place in the generated calls.
   */
  private static final String SPEC_ID_PARAM_NAME = "spec_id";
  //standard node_id parameter and its name
  private int _nodeId;
  private static final String NODE_ID_PARAM_NAME = "node_id";

  //accessors for standard parameters
  public int getSpecId() { return _specId; }
  /**
   * A value set here is not used by the submit strings while an Exp for the same name stays in
   * _expMap, since no method here removes it.
   */
  public void setSpecId(int specId) { _specId = specId; }
  /**
   * An Exp set here takes the place of _specId in each submit string, written through its
   * toString.
   */
  public void setSpecId(Exp specId) { _expMap.put(SPEC_ID_PARAM_NAME, specId); }
  public int getNodeId() { return _nodeId; }
  public void setNodeId(int nodeId) { _nodeId = nodeId; }
  /**
   * Once set, the Exp's toString replaces _nodeId in every submit string.
   */
  public void setNodeId(Exp nodeId) { _expMap.put(NODE_ID_PARAM_NAME, nodeId); }

  //accessor for the JS submit code
  public String getJsSubmit() {
    // Neither value is ever quoted, so each is written as bare JavaScript after
    // StringUtils.escapeForJS. With spec id 7, node id 12 and no confirm text, where both come out
    // of the escaping unchanged, the result is return
    // editsubnodespecassociations_webaction(document.editsubnodespecassociations_webaction_form,7,12);
    // a confirm text puts if(!confirm('...'))return false; in front so cancelling stops the call.
    return new StringBuffer()
      .append((getConfirm() != null) ?
	      new StringBuffer().append("if(!confirm('").append(getConfirm())
		.append("'))return false;")
	      .toString()
	      : "")
      .append("return ").append(JS_FCT_NAME).append("(document.")
      .append(FORM_NAME).append(',')
      .append(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "")
      .append(StringUtils.escapeForJS((_expMap.get(SPEC_ID_PARAM_NAME) == null) ? (new StringBuffer()).append(_specId).toString() : _expMap.get(SPEC_ID_PARAM_NAME).toString()))
      .append(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "")
      .append(',')
      .append(_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "")
      .append(StringUtils.escapeForJS((_expMap.get(NODE_ID_PARAM_NAME) == null) ? (new StringBuffer()).append(_nodeId).toString() : _expMap.get(NODE_ID_PARAM_NAME).toString()))
      .append(_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "")
      .append(");").toString();
  }

  /**
   * Puts the same call as getJsSubmit into an onclick attribute and passes it, with the stored
   * image map and alt, to UtilBean.getSubmitButtonJS; tabindex=N goes first only when _tabIdx is
   * not INVALID_TAB_INDEX.
   */
  public String getSubmit(boolean newLook) {
    AustinContext ctx = _ctx;
    MessageBundle.ImageMapLink imageMap = _imageMap;
    String alt = _alt;
    String onClickJS = new StringBuffer()
      .append((_tabIdx != INVALID_TAB_INDEX) ?
	      new StringBuffer().append("tabindex=").append(_tabIdx)
	      .append(' ').toString()
	      : "")
      .append(" onclick=\"")
      .append((getConfirm() != null) ?
	      new StringBuffer().append("if(!confirm('").append(getConfirm())
	      .append("'))return false;").toString()
	      : "")
      .append("return ").append(JS_FCT_NAME).append("(document.")
      .append(FORM_NAME).append(',')
      .append(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "")
      .append(StringUtils.escapeForJS((_expMap.get(SPEC_ID_PARAM_NAME) == null) ? (new StringBuffer()).append(_specId).toString() : _expMap.get(SPEC_ID_PARAM_NAME).toString()))
      .append(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "")
      .append(',')
      .append(_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "")
      .append(StringUtils.escapeForJS((_expMap.get(NODE_ID_PARAM_NAME) == null) ? (new StringBuffer()).append(_nodeId).toString() : _expMap.get(NODE_ID_PARAM_NAME).toString()))
      .append(_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "")
      .append(");\"").toString();
    return UtilBean.getSubmitButtonJS(ctx, imageMap, alt, onClickJS,
				      newLook);
  }

  /**
   * Same string as getSubmit(boolean), except that the image map comes from the caller rather than
   * _imageMap.
   */
  public String getSubmit(MessageBundle.ImageMapLink imageMap,
			  boolean newLook) {
    AustinContext ctx = _ctx;
    String alt = _alt;
    String onClickJS = new StringBuffer()
      .append((_tabIdx != INVALID_TAB_INDEX) ?
	      new StringBuffer().append("tabindex=").append(_tabIdx)
	      .append(' ').toString()
	      : "")
      .append(" onclick=\"")
      .append((getConfirm() != null) ?
	      new StringBuffer().append("if(!confirm('").append(getConfirm())
	      .append("'))return false;").toString()
	      : "")
      .append("return ").append(JS_FCT_NAME).append("(document.")
      .append(FORM_NAME).append(',')
      .append(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "")
      .append(StringUtils.escapeForJS((_expMap.get(SPEC_ID_PARAM_NAME) == null) ? (new StringBuffer()).append(_specId).toString() : _expMap.get(SPEC_ID_PARAM_NAME).toString()))
      .append(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "")
      .append(',')
      .append(_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "")
      .append(StringUtils.escapeForJS((_expMap.get(NODE_ID_PARAM_NAME) == null) ? (new StringBuffer()).append(_nodeId).toString() : _expMap.get(NODE_ID_PARAM_NAME).toString()))
      .append(_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "")
      .append(");\"").toString();
    return UtilBean.getSubmitButtonJS(ctx, imageMap, alt, onClickJS,
				      newLook);
  }

  /**
   * Returns an anchor with an empty href instead of a button; its onclick returns the value of the
   * form function, and linkText sits between the tags unchanged.
   */
  public String getSubmit(String linkText) {
    return new StringBuffer()
      .append("<a href=''")
      .append((_tabIdx != INVALID_TAB_INDEX) ?
	      new StringBuffer().append("tabindex=")
	      .append(_tabIdx).append(' ').toString()
	      : "")
      .append(" onclick=\"")
      .append((getConfirm() != null) ?
	      new StringBuffer().append("if(!confirm('")
	      .append(getConfirm()).append("'))return false;").toString()
	      : "")
      .append("return ").append(JS_FCT_NAME).append("(document.")
      .append(FORM_NAME).append(',')
      .append(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "")
      .append(StringUtils.escapeForJS((_expMap.get(SPEC_ID_PARAM_NAME) == null) ? (new StringBuffer()).append(_specId).toString() : _expMap.get(SPEC_ID_PARAM_NAME).toString()))
      .append(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "")
      .append(',')
      .append(_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "")
      .append(StringUtils.escapeForJS((_expMap.get(NODE_ID_PARAM_NAME) == null) ? (new StringBuffer()).append(_nodeId).toString() : _expMap.get(NODE_ID_PARAM_NAME).toString()))
      .append(_expMap.get(NODE_ID_PARAM_NAME) == null ? "" : "")
      .append(");\">")
      .append(linkText)
      .append("</a>").toString();
  }

  //static accessors
  public static String getForm(AustinContext ctx, BackLink compBL) {
    // Hands over the spec id and node id names with FORM_NAME, DOIT, ACTION and the default
    // TARGET, which is null.
    return WebAction.getForm(ctx,
			     new String[] { SPEC_ID_PARAM_NAME,
					    NODE_ID_PARAM_NAME },
			     FORM_NAME, DOIT, ACTION, TARGET, compBL);
  }

  /**
   * Same as the two-argument getForm, with the caller's target window in place of TARGET.
   */
  public static String getForm(AustinContext ctx, BackLink compBL,
			       String target) {
    return WebAction.getForm(ctx,
			     new String[] { SPEC_ID_PARAM_NAME,
					    NODE_ID_PARAM_NAME },
			     FORM_NAME, DOIT, ACTION, target, compBL);
  }

  /**
   * Passes the same two names, in the same order as the form, with JS_FCT_NAME to
   * WebAction.getJSAction.
   */
  public static String getJSAction() {
    return WebAction.getJSAction(new String[] { SPEC_ID_PARAM_NAME,
						NODE_ID_PARAM_NAME },
				 JS_FCT_NAME);
  }

  public static String getJSAction(boolean backLink) {
    return WebAction.getJSAction(new String[] { SPEC_ID_PARAM_NAME,
						NODE_ID_PARAM_NAME },
				 JS_FCT_NAME,
				 backLink);
  }

  /**
   * Joins the output of the two-argument getForm with the inherited getJSAction overload that
   * takes the name array and function name, form first.
   */
  public static String getFormAndJS(AustinContext ctx, BackLink compBL) {
    return new StringBuffer().append(getForm(ctx, compBL))
      .append(getJSAction(new String[] { SPEC_ID_PARAM_NAME,
					 NODE_ID_PARAM_NAME },
			  JS_FCT_NAME)).toString();
  }

  /**
   * The target is passed only to the getJSAction call; the form comes from the two-argument
   * getForm and so uses TARGET.
   */
  public static String getFormAndJS(AustinContext ctx, BackLink compBL,
				    String target) {
    return new StringBuffer().append(getForm(ctx, compBL))
      .append(getJSAction(new String[] { SPEC_ID_PARAM_NAME,
					 NODE_ID_PARAM_NAME },
			  JS_FCT_NAME,
			  target)).toString();
  }

  public static String getFormAndJS(AustinContext ctx, BackLink compBL,
				    boolean prepareBackLink) {
    return new StringBuffer().append(getForm(ctx, compBL))
      .append(getJSAction(new String[] { SPEC_ID_PARAM_NAME,
					 NODE_ID_PARAM_NAME },
			  JS_FCT_NAME,
			  prepareBackLink)).toString();
  }

  //Constructor
  public EditSubNodeSpecAssociationsWA(AustinContext ctx, int
			      specId,
			      int
			      nodeId)
  {
    // Stores both ids as plain fields, which the submit strings use until an Exp is set for the
    // same name.
    _specId = specId;
    _nodeId = nodeId;
    _ctx = ctx;
    // _ctx has to be assigned first because getImage is called on it; the icon has to be set
    // before the next line reads its alt.
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    setAlt(getIcon().getAlt());
  }
  //servlet-based constructor
  public EditSubNodeSpecAssociationsWA(AustinContext ctx, HttpServletRequest req) {
    // Reads both ids from the request parameters named by the same constants given to the static
    // builders, each through its own Checks method.
    _specId = Checks.checkSpecId(req.getParameter(SPEC_ID_PARAM_NAME));
    _nodeId = Checks.checkNodeId(req.getParameter(NODE_ID_PARAM_NAME));
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    setAlt(getIcon().getAlt());
  }
}
