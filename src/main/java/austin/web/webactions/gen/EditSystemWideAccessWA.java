/*
 * Builds the JavaScript and HTML for a request to edit system-wide access, an action that carries
 * no parameters. Each submit method writes a button or link whose click calls the function
 * JS_FCT_NAME with only the form FORM_NAME. The static methods produce that form and function
 * through WebAction with an empty name list, and the page needs both for the click code to find
 * them.
 */
package austin.web.webactions.gen;

import austin.context.AustinContext;
import austin.jspTools.UtilBean;
import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.selectBeans.BackLink;
import austin.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

public class EditSystemWideAccessWA extends WebAction {
  //form, JS function name
  public static final String FORM_NAME = "editsystemwideaccess_webaction_form";
  public static final String JS_FCT_NAME = "editsystemwideaccess_webaction";

  //short bit passed to recipient
  public static String DOIT = "edit";
  //recipient _action code
  public static int ACTION = ResourceList.PAGE_OBJ_EDIT_SYSTEM_WIDE_ACCESS;

  //default image alt
  private static String ALT = "";
  //default target window
  private static String TARGET = null;

  //accessor for the JS submit code
  public String getJsSubmit() {
    // With no confirm text the result is exactly return
    // editsystemwideaccess_webaction(document.editsystemwideaccess_webaction_form); a confirm text
    // puts if(!confirm('...'))return false; in front, so cancelling the dialog stops before the
    // call. No value is escaped because none is written.
    return new StringBuffer()
      .append((getConfirm() != null) ?
	      new StringBuffer().append("if(!confirm('").append(getConfirm())
		.append("'))return false;")
	      .toString()
	      : "")
      .append("return ").append(JS_FCT_NAME).append("(document.")
      .append(FORM_NAME).append(");").toString();
  }

  /**
   * Puts the same call into an onclick attribute, preceded by tabindex=N only when _tabIdx is not
   * INVALID_TAB_INDEX, and passes it with the stored image map and alt to
   * UtilBean.getSubmitButtonJS.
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
      .append(FORM_NAME).append(");\"").toString();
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
      .append(FORM_NAME).append(");\"").toString();
    return UtilBean.getSubmitButtonJS(ctx, imageMap, alt, onClickJS,
				      newLook);
  }

  /**
   * Returns an anchor with an empty href instead of a button; linkText sits between the tags
   * unchanged.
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
      .append(FORM_NAME).append(");\">")
      .append(linkText)
      .append("</a>").toString();
  }

  //static accessors
  public static String getForm(AustinContext ctx, BackLink compBL) {
    // The empty array gives the form no parameter names, only FORM_NAME, DOIT, ACTION, the default
    // TARGET, which is null, and compBL.
    return WebAction.getForm(ctx,
			     new String[] {  },
			     FORM_NAME, DOIT, ACTION, TARGET, compBL);
  }

  /**
   * Same as the two-argument getForm, with the caller's target window in place of TARGET.
   */
  public static String getForm(AustinContext ctx, BackLink compBL,
			       String target) {
    return WebAction.getForm(ctx,
			     new String[] {  },
			     FORM_NAME, DOIT, ACTION, target, compBL);
  }

  public static String getJSAction() {
    return WebAction.getJSAction(new String[] {  },
				 JS_FCT_NAME);
  }

  public static String getJSAction(boolean backLink) {
    return WebAction.getJSAction(new String[] {  },
				 JS_FCT_NAME,
				 backLink);
  }

  /**
   * Joins the output of the two-argument getForm with the inherited getJSAction overload that
   * takes the name array and function name, form first.
   */
  public static String getFormAndJS(AustinContext ctx, BackLink compBL) {
    return new StringBuffer().append(getForm(ctx, compBL))
      .append(getJSAction(new String[] {  },
			  JS_FCT_NAME)).toString();
  }

  /**
   * The target is passed only to the getJSAction call; the form comes from the two-argument
   * getForm and so uses TARGET.
   */
  public static String getFormAndJS(AustinContext ctx, BackLink compBL,
				    String target) {
    return new StringBuffer().append(getForm(ctx, compBL))
      .append(getJSAction(new String[] {  },
			  JS_FCT_NAME,
			  target)).toString();
  }

  public static String getFormAndJS(AustinContext ctx, BackLink compBL,
				    boolean prepareBackLink) {
    return new StringBuffer().append(getForm(ctx, compBL))
      .append(getJSAction(new String[] {  },
			  JS_FCT_NAME,
			  prepareBackLink)).toString();
  }

  //Constructor
  public EditSystemWideAccessWA(AustinContext ctx)
  {
    // With no parameters, the only state set up is the context, the edit icon and its alt, in that
    // order, since getImage needs _ctx and setAlt reads the icon.
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    setAlt(getIcon().getAlt());
  }
  //servlet-based constructor
  public EditSystemWideAccessWA(AustinContext ctx, HttpServletRequest req) {
    // The request is never read, so this constructor sets up the same state as the one taking only
    // the context.
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    setAlt(getIcon().getAlt());
  }
}
