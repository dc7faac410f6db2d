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

 /**
  * Generated WebAction to view a specification.
  */
 public class ViewSpecWA extends WebAction {
   /**
    * The form name and the function name must match the literal "document.viewspec_webaction_form"
    * and "viewspec_webaction" strings hard-coded in every submit builder below; renaming one
    * without the others breaks the generated onclick.
    */
   public static final String FORM_NAME           = "viewspec_webaction_form";
   public static final String JS_FCT_NAME         = "viewspec_webaction";

   public static String DOIT   = "view";
   public static int ACTION   = ResourceList.PAGE_OBJ_SPEC_TREE;

   private static String ALT      = "";
   private static String TARGET   = null;

   private static final String SPECID_PARAM_NAME               = "specid";

   private static final String SPEC_TYPE_PARAM_NAME            = "spec_type";

   private int  _specid;
   private String  _specType;


  /**Get the specid attribute. */
  public int getSpecid() {
    return _specid;
  }
  /**Set the specid attribute. */
  public void setSpecid(int specid) {
    _specid = specid;
  }

  /**Set the expression used for specid. */
  public void setSpecid(Exp exp) {
    _expMap.put(SPECID_PARAM_NAME, exp);
  }

  /**Get the spec_type attribute. */
  public String getSpecType() {
    return _specType;
  }
  /**Set the spec_type attribute. */
  public void setSpecType(String specType) {
    _specType = specType;
  }

  /**Set the expression used for spec_type. */
  public void setSpecType(Exp exp) {
    _expMap.put(SPEC_TYPE_PARAM_NAME, exp);
  }


       /**Get the JavaScript call to submit the data.
     * This is the way you use a WebAction directly inside your code.
     * @return the JavaScript call as a string.
     */
    public String getJsSubmit() {
      StringBuffer jsBuff = new StringBuffer();
      jsBuff.append((getConfirm() != null) ? "if(!confirm('" + getConfirm() + "'))return false;" : "");

      // The argument order here (specid, then spec_type) must match the order of the parameter
      // names passed to getForm and getJSAction, since the script maps arguments to form fields by
      // position.
      jsBuff.append("return viewspec_webaction(document.viewspec_webaction_form," );

      // Both halves of this ternary are empty, so specid is never quoted: a literal int or an
      // expression string is emitted as a bare script value.
      jsBuff.append((_expMap.get(SPECID_PARAM_NAME) != null) ? "" : "");
      // When an Exp is registered for specid it replaces the int field, so setSpecid(Exp) wins
      // over setSpecid(int) no matter which was called last.
      jsBuff.append(StringUtils.escapeForJS(((_expMap.get(SPECID_PARAM_NAME) != null) ? _expMap.get(SPECID_PARAM_NAME).toString() : "" + _specid)));
      jsBuff.append((_expMap.get(SPECID_PARAM_NAME) != null) ? "" : "");
      jsBuff.append(',');
      // A literal spec_type is wrapped in single quotes, but an Exp is emitted unquoted so the
      // browser evaluates it; a null _specType becomes the quoted text 'null'.
      jsBuff.append((_expMap.get(SPEC_TYPE_PARAM_NAME) != null) ? "" : "'");
      jsBuff.append(StringUtils.escapeForJS(((_expMap.get(SPEC_TYPE_PARAM_NAME) != null) ? _expMap.get(SPEC_TYPE_PARAM_NAME).toString() : "" + _specType)));
      jsBuff.append((_expMap.get(SPEC_TYPE_PARAM_NAME) != null) ? "" : "'");

      jsBuff.append(");");

      return jsBuff.toString();
    }
    /**Get the submit button for this object.
     * @param newLook passed on to UtilBean.getSubmitButtonJS.
    */
    public String getSubmit(boolean newLook) {
      AustinContext ctx = _ctx;
      MessageBundle.ImageMapLink imageMap = _imageMap;
      String name_parm      = _alt;
      // This repeats the argument building of getJsSubmit inside an onclick attribute; any change
      // to argument order or quoting must be made in all three builders.
      String js = " onclick=\"" + (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") +
      "return viewspec_webaction(document.viewspec_webaction_form," +
      StringUtils.escapeForJS(((_expMap.get(SPECID_PARAM_NAME) != null) ? _expMap.get(SPECID_PARAM_NAME).toString() : _specid + "")) +
      ',' +
      ((_expMap.get(SPEC_TYPE_PARAM_NAME) != null) ? "" : "'") +
      StringUtils.escapeForJS(((_expMap.get(SPEC_TYPE_PARAM_NAME) != null) ? _expMap.get(SPEC_TYPE_PARAM_NAME).toString() : "" + _specType)) +
      ((_expMap.get(SPEC_TYPE_PARAM_NAME) != null) ? "" : "'") +
      ");\"";
      // 32768 marks "no tab index set"; any other value, including 0 or negatives, is emitted as a
      // tabindex attribute in front of the onclick.
      js = ((_tabIdx != INVALID_TAB_INDEX) ? ("tabindex=" + _tabIdx + ' ') : "") + js;
      return UtilBean.getSubmitButtonJS(ctx,imageMap, name_parm, js, newLook);
    }

    /**Get the submit button for this object.
     * @param imageMap the image map link used for the button.
     * @param newLook passed on to UtilBean.getSubmitButtonJS.
    */
    public String getSubmit(MessageBundle.ImageMapLink imageMap,boolean newLook) {
      AustinContext ctx = _ctx;
      String name_parm      = _alt;
      String js = " onclick=\"" + (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") +
      "return viewspec_webaction(document.viewspec_webaction_form," +
      StringUtils.escapeForJS(((_expMap.get(SPECID_PARAM_NAME) != null) ? _expMap.get(SPECID_PARAM_NAME).toString() : _specid + "")) +
      ',' +
      ((_expMap.get(SPEC_TYPE_PARAM_NAME) != null) ? "" : "'") +
      StringUtils.escapeForJS(((_expMap.get(SPEC_TYPE_PARAM_NAME) != null) ? _expMap.get(SPEC_TYPE_PARAM_NAME).toString() : "" + _specType)) +
      ((_expMap.get(SPEC_TYPE_PARAM_NAME) != null) ? "" : "'") +
      ");\"";
      js = ((_tabIdx != INVALID_TAB_INDEX) ? ("tabindex=" + _tabIdx + ' ') : "") + js;
      return UtilBean.getSubmitButtonJS(ctx,imageMap, name_parm, js, newLook);
    }

    /**For special cases, allows the developer to decide what link will be used.
     * The logic for how the javascript is built is not open to
     * modification. We assume that submitting the form via this webaction is used.
     * @param text String. The actual text of the link.
     * @return the html for creating a link.
     */
    public String getSubmit(String text) {
      StringBuffer sb = new StringBuffer();
      // The tabindex text follows the href value with no space, so a set tab index gives
      // href=''tabindex=N; text is appended as given, without escaping.
      sb.append("<a href=''").
      append((_tabIdx != INVALID_TAB_INDEX) ? ("tabindex=" + _tabIdx + ' ') : "").
      append(" onclick=\"").
      append((getConfirm() != null) ? ("if(!confirm('" + getConfirm() + "'))return false;") : "").
      append("return viewspec_webaction(document.viewspec_webaction_form,").

      append((_expMap.get(SPECID_PARAM_NAME) != null) ? "" : "").
      append(StringUtils.escapeForJS(((_expMap.get(SPECID_PARAM_NAME) != null) ?
      _expMap.get(SPECID_PARAM_NAME).toString() : "" + _specid))).
      append((_expMap.get(SPECID_PARAM_NAME) != null) ? "" : "").
      append(',').
      append((_expMap.get(SPEC_TYPE_PARAM_NAME) != null) ? "" : "'").
      append(StringUtils.escapeForJS(((_expMap.get(SPEC_TYPE_PARAM_NAME) != null) ?
      _expMap.get(SPEC_TYPE_PARAM_NAME).toString() : "" + _specType))).
      append((_expMap.get(SPEC_TYPE_PARAM_NAME) != null) ? "" : "'").append(");").
        append("\">").append(text).append("</a>");

        return sb.toString();
    }
   /**Get the form objects and the global BackLink, if any.*/
   public static String getForm(AustinContext ctx, BackLink backLink) {
     // The form is always built with the class TARGET, which is null here; use the overload with a
     // target to set one.
     return getForm(ctx, new String[] { SPECID_PARAM_NAME, SPEC_TYPE_PARAM_NAME }, FORM_NAME, DOIT, ACTION, TARGET, backLink);
   }
   /**Get the form objects and the global BackLink, if any.*/
   public static String getForm(AustinContext ctx, BackLink backLink, String target) {
     return getForm(ctx, new String[] { SPECID_PARAM_NAME, SPEC_TYPE_PARAM_NAME }, FORM_NAME, DOIT, ACTION, target, backLink);
   }

   /**Get the JavaScript for this WebAction.*/
   public static String getJSAction() {
     return getJSAction(new String[] { SPECID_PARAM_NAME, SPEC_TYPE_PARAM_NAME }, JS_FCT_NAME);
   }

   /**Get the JavaScript for this WebAction.*/
   public static String getJSAction(boolean backLink) {
     return getJSAction(new String[] { SPECID_PARAM_NAME, SPEC_TYPE_PARAM_NAME }, JS_FCT_NAME, backLink);
   }

   /**Get the form objects, the matching JavaScript, and the global BackLink, if any.*/
   public static String getFormAndJS(AustinContext ctx, BackLink backLink) {
     return new StringBuffer().
     append(getForm(ctx, backLink)).
     append(getJSAction(new String[] { SPECID_PARAM_NAME, SPEC_TYPE_PARAM_NAME }, JS_FCT_NAME)).
     toString();
   }
   /**Get the form objects, the matching JavaScript, and the global BackLink, if any.*/
   public static String getFormAndJS(AustinContext ctx, BackLink backLink, String target) {
     // The target goes only to getJSAction; getForm is called without it, so the form keeps the
     // class TARGET.
     return new StringBuffer().
     append(getForm(ctx, backLink)).
     append(getJSAction(new String[] { SPECID_PARAM_NAME, SPEC_TYPE_PARAM_NAME }, JS_FCT_NAME, target)).
     toString();
   }
   /**Get the form objects, the matching JavaScript, and the global BackLink, if any.*/
   public static String getFormAndJS(AustinContext ctx, BackLink backLink, boolean prepareBackLink) {
     return new StringBuffer().
     append(getForm(ctx, backLink)).
     append(getJSAction(new String[] { SPECID_PARAM_NAME, SPEC_TYPE_PARAM_NAME }, JS_FCT_NAME, prepareBackLink)).
     toString();
   }



   /** Constructor*/
   public ViewSpecWA(AustinContext ctx, int specid, String spec_type){
     _specid = specid;
     _specType = spec_type;
     _ctx = ctx;
    // The alt text is taken from the view icon, so the icon must be set before setAlt; a null
    // image from the context fails here.
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
    setAlt(getIcon().getAlt());
   }

   /** Constructor*/
   public ViewSpecWA(AustinContext ctx,HttpServletRequest req){
     // Request values go through Checks.checkSpecId and, for spec_type, StringUtils.checkString
     // with "" as the fallback, so a missing spec_type reads as the empty string rather than null.
     _specid = Checks.checkSpecId(req.getParameter(SPECID_PARAM_NAME));
     _specType = StringUtils.checkString(req.getParameter(SPEC_TYPE_PARAM_NAME),"");
     _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
    setAlt(getIcon().getAlt());
   }

 }
