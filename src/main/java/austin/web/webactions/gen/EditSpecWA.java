/*
 * Builds the JavaScript and HTML that let a page send an edit request for a spec, carrying a spec
 * id and a spec type. Each value is held either as a plain field, set by a constructor or setter,
 * or as an Exp kept in the inherited _expMap under its parameter name. The submit methods turn the
 * values into a button or link whose click calls the function named JS_FCT_NAME with the form
 * named FORM_NAME. The static methods produce that form and function through WebAction, and the
 * page needs both for the click code to find them.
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

public class EditSpecWA extends WebAction {
  //form, JS function name
  public static final String FORM_NAME = "editspec_webaction_form";
  /**
   * Both names reach the page twice: inside each generated click call and through the static form
   * and function builders, which read the same constants.
   */
  public static final String JS_FCT_NAME = "editspec_webaction";

  //short bit passed to recipient
  public static String DOIT = "edit";
  //recipient _action code
  public static int ACTION = ResourceList.PAGE_OBJ_SPEC_TREE;

  //default image alt
  private static String ALT = "";
  //default target window
  private static String TARGET = null;

  //standard specid parameter and its name
  private int _specid;
  /**
   * Serves as the key for an Exp in _expMap and as the first name in the lists given to the static
   * builders, the same position the spec id takes in the generated calls.
   */
  private static final String SPEC_ID_PARAM_NAME = "specid";
  //standard spec_type parameter and its name
  private String _specType;
  private static final String SPEC_TYPE_PARAM_NAME = "spec_type";

  //accessors for standard parameters
  public int getSpecid() { return _specid; }
  public void setSpecid(int specid) { _specid = specid; }
  /**
   * An Exp set here takes precedence over _specid in each submit string; the spec id is never
   * quoted, so either form is written as bare JavaScript.
   */
  public void setSpecid(Exp specid) { _expMap.put(SPEC_ID_PARAM_NAME, specid); }
  public String getSpecType() { return _specType; }
  /**
   * A value set here is not used by the submit strings while an Exp for the same name stays in
   * _expMap, since no method here removes it.
   */
  public void setSpecType(String specType) { _specType = specType; }
  /**
   * Once set, the Exp's toString replaces _specType in the submit strings and loses the single
   * quotes that wrap a plain spec type, so it is written as a JavaScript expression rather than a
   * string literal.
   */
  public void setSpecType(Exp specType) { _expMap.put(SPEC_TYPE_PARAM_NAME, specType); }

  //accessor for the JS submit code
  public String getJsSubmit() {
    // Each value comes from its Exp if one is stored, else from the field, and passes through
    // StringUtils.escapeForJS. With specid 42, a spec type that escapes to abc and no confirm
    // text, the result is return editspec_webaction(document.editspec_webaction_form,42,'abc'); a
    // confirm text puts if(!confirm('...'))return false; in front, so cancelling the dialog stops
    // before the form function runs. A null spec type is appended by StringBuffer as the four
    // letters null.
    return new StringBuffer()
      .append((getConfirm() != null) ?
	      new StringBuffer().append("if(!confirm('").append(getConfirm())
		.append("'))return false;")
	      .toString()
	      : "")
      .append("return ").append(JS_FCT_NAME).append("(document.")
      .append(FORM_NAME).append(',')
      .append(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "")
      .append(StringUtils.escapeForJS((_expMap.get(SPEC_ID_PARAM_NAME) == null) ? (new StringBuffer()).append(_specid).toString() : _expMap.get(SPEC_ID_PARAM_NAME).toString()))
      .append(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "")
      .append(',')
      .append(_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? "'" : "")
      .append(StringUtils.escapeForJS((_expMap.get(SPEC_TYPE_PARAM_NAME) == null) ? (new StringBuffer()).append(_specType).toString() : _expMap.get(SPEC_TYPE_PARAM_NAME).toString()))
      .append(_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? "'" : "")
      .append(");").toString();
  }

  /**
   * Puts the same call as getJsSubmit into an onclick attribute and passes it, with the stored
   * image map and alt, to UtilBean.getSubmitButtonJS. When _tabIdx is not INVALID_TAB_INDEX,
   * tabindex=N goes first, so tab index 3 gives tabindex=3, two spaces, then onclick=".
   */
  public String getSubmit(boolean newLook) {
    AustinContext ctx = _ctx;
    MessageBundle.ImageMapLink imageMap = _imageMap;
    String alt = _alt;
    // The confirm text comes escaped from getConfirm, so a quote inside it stays in the JS
    // string.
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
      .append(StringUtils.escapeForJS((_expMap.get(SPEC_ID_PARAM_NAME) == null) ? (new StringBuffer()).append(_specid).toString() : _expMap.get(SPEC_ID_PARAM_NAME).toString()))
      .append(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "")
      .append(',')
      .append(_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? "'" : "")
      .append(StringUtils.escapeForJS((_expMap.get(SPEC_TYPE_PARAM_NAME) == null) ? (new StringBuffer()).append(_specType).toString() : _expMap.get(SPEC_TYPE_PARAM_NAME).toString()))
      .append(_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? "'" : "")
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
      .append(StringUtils.escapeForJS((_expMap.get(SPEC_ID_PARAM_NAME) == null) ? (new StringBuffer()).append(_specid).toString() : _expMap.get(SPEC_ID_PARAM_NAME).toString()))
      .append(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "")
      .append(',')
      .append(_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? "'" : "")
      .append(StringUtils.escapeForJS((_expMap.get(SPEC_TYPE_PARAM_NAME) == null) ? (new StringBuffer()).append(_specType).toString() : _expMap.get(SPEC_TYPE_PARAM_NAME).toString()))
      .append(_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? "'" : "")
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
      .append(StringUtils.escapeForJS((_expMap.get(SPEC_ID_PARAM_NAME) == null) ? (new StringBuffer()).append(_specid).toString() : _expMap.get(SPEC_ID_PARAM_NAME).toString()))
      .append(_expMap.get(SPEC_ID_PARAM_NAME) == null ? "" : "")
      .append(',')
      .append(_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? "'" : "")
      .append(StringUtils.escapeForJS((_expMap.get(SPEC_TYPE_PARAM_NAME) == null) ? (new StringBuffer()).append(_specType).toString() : _expMap.get(SPEC_TYPE_PARAM_NAME).toString()))
      .append(_expMap.get(SPEC_TYPE_PARAM_NAME) == null ? "'" : "")
      .append(");\">")
      .append(linkText)
      .append("</a>").toString();
  }

  //static accessors
  public static String getForm(AustinContext ctx, BackLink compBL) {
    // Hands over the two parameter names with FORM_NAME, DOIT, ACTION and the default TARGET,
    // which is null.
    return WebAction.getForm(ctx,
			     new String[] { SPEC_ID_PARAM_NAME,
					    SPEC_TYPE_PARAM_NAME },
			     FORM_NAME, DOIT, ACTION, TARGET, compBL);
  }

  /**
   * Same as the two-argument getForm, with the caller's target window in place of TARGET.
   */
  public static String getForm(AustinContext ctx, BackLink compBL,
			       String target) {
    return WebAction.getForm(ctx,
			     new String[] { SPEC_ID_PARAM_NAME,
					    SPEC_TYPE_PARAM_NAME },
			     FORM_NAME, DOIT, ACTION, target, compBL);
  }

  /**
   * Asks WebAction.getJSAction for the function named JS_FCT_NAME, passing the same two names in
   * the same order as the form.
   */
  public static String getJSAction() {
    return WebAction.getJSAction(new String[] { SPEC_ID_PARAM_NAME,
						SPEC_TYPE_PARAM_NAME },
				 JS_FCT_NAME);
  }

  public static String getJSAction(boolean backLink) {
    return WebAction.getJSAction(new String[] { SPEC_ID_PARAM_NAME,
						SPEC_TYPE_PARAM_NAME },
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
					 SPEC_TYPE_PARAM_NAME },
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
					 SPEC_TYPE_PARAM_NAME },
			  JS_FCT_NAME,
			  target)).toString();
  }

  /**
   * Like the other overloads, with prepareBackLink passed to getJSAction after the function name.
   */
  public static String getFormAndJS(AustinContext ctx, BackLink compBL,
				    boolean prepareBackLink) {
    return new StringBuffer().append(getForm(ctx, compBL))
      .append(getJSAction(new String[] { SPEC_ID_PARAM_NAME,
					 SPEC_TYPE_PARAM_NAME },
			  JS_FCT_NAME,
			  prepareBackLink)).toString();
  }

  //Constructor
  public EditSpecWA(AustinContext ctx, int
			      specid,
			      String
			      spec_type)
  {
    // Stores both values as plain fields, which the submit strings use until an Exp is set for the
    // same name.
    _specid = specid;
    _specType = spec_type;
    _ctx = ctx;
    // _ctx has to be assigned before this line because getImage is called on it; the icon has to
    // be set before the next line reads its alt.
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    setAlt(getIcon().getAlt());
  }
  //servlet-based constructor
  public EditSpecWA(AustinContext ctx, HttpServletRequest req) {
    // Takes both values from the request parameters named by the same constants given to the
    // static builders, the spec id through Checks.checkSpecId and the spec type through
    // StringUtils.checkString.
    _specid = Checks.checkSpecId(req.getParameter(SPEC_ID_PARAM_NAME));
    _specType = StringUtils.checkString(req.getParameter(SPEC_TYPE_PARAM_NAME), "");
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    setAlt(getIcon().getAlt());
  }
}
