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

 /**
  * Generated WebAction to view a workflow step in the setup page.
  */
 public class ViewWorkflowStepWA extends WebAction {
   /**
    * These names must match the "document.viewworkflowstep_webaction_form" and
    * "viewworkflowstep_webaction" literals in the submit builders below.
    */
   public static final String FORM_NAME           = "viewworkflowstep_webaction_form";
   public static final String JS_FCT_NAME         = "viewworkflowstep_webaction";

   public static String DOIT="view_wfl_step";
   public static int ACTION=ResourceList.PAGE_OBJ_WORKFLOW_STEP_SETUP;


   /**
    * Unlike ViewSpecWA, the alt text is this fixed string, not the icon's own alt.
    */
   private static String ALT      = "View Workflow Step";
   private static String TARGET   = null;

   private static final String WFL_ID_PARAM_NAME               = "wfl_id";

   private static final String WFL_NAME_PARAM_NAME             = "wfl_name";

   private static final String WFL_STEP_ID_PARAM_NAME          = "wfl_step_id";

   private static final String WFL_STEP_NAME_PARAM_NAME        = "wfl_step_name";

   private int  _wflId;
   private String  _wflName;
   private String  _wflStepId;
   private String  _wflStepName;


  /**Get the wfl_id attribute. */
  public int getWflId() {
    return _wflId;
  }
  /**Set the wfl_id attribute. */
  public void setWflId(int wflId) {
    _wflId = wflId;
  }

  /**Set the expression used for wfl_id. */
  public void setWflId(Exp exp) {
    _expMap.put(WFL_ID_PARAM_NAME, exp);
  }

  /**Get the wfl_name attribute. */
  public String getWflName() {
    return _wflName;
  }
  /**Set the wfl_name attribute. */
  public void setWflName(String wflName) {
    _wflName = wflName;
  }

  /**Set the expression used for wfl_name. */
  public void setWflName(Exp exp) {
    _expMap.put(WFL_NAME_PARAM_NAME, exp);
  }

  /**Get the wfl_step_id attribute. */
  public String getWflStepId() {
    return _wflStepId;
  }
  /**Set the wfl_step_id attribute. */
  public void setWflStepId(String wflStepId) {
    _wflStepId = wflStepId;
  }

  /**Set the expression used for wfl_step_id. */
  public void setWflStepId(Exp exp) {
    _expMap.put(WFL_STEP_ID_PARAM_NAME, exp);
  }

  /**Get the wfl_step_name attribute. */
  public String getWflStepName() {
    return _wflStepName;
  }
  /**Set the wfl_step_name attribute. */
  public void setWflStepName(String wflStepName) {
    _wflStepName = wflStepName;
  }

  /**Set the expression used for wfl_step_name. */
  public void setWflStepName(Exp exp) {
    _expMap.put(WFL_STEP_NAME_PARAM_NAME, exp);
  }


       /**Get the JavaScript call to submit the data.
     * This is the way you use a WebAction directly inside your code.
     * @return the JavaScript call as a string.
     */
    public String getJsSubmit() {
      StringBuffer jsBuff = new StringBuffer();
      jsBuff.append((getConfirm() != null) ? "if(!confirm('" + getConfirm() + "'))return false;" : "");

      // Arguments are emitted in the order wfl_id, wfl_name, wfl_step_id, wfl_step_name, matching
      // the parameter-name arrays given to getForm and getJSAction; the script pairs them with
      // form fields by position.
      jsBuff.append("return viewworkflowstep_webaction(document.viewworkflowstep_webaction_form," );

      // wfl_id is an int and is never quoted; the other three are quoted only when they come from
      // fields and not from an Exp.
      jsBuff.append((_expMap.get(WFL_ID_PARAM_NAME) != null) ? "" : "");
      // A registered Exp for a parameter always replaces the matching field, whichever setter was
      // called last.
      jsBuff.append(StringUtils.escapeForJS(((_expMap.get(WFL_ID_PARAM_NAME) != null) ? _expMap.get(WFL_ID_PARAM_NAME).toString() : "" + _wflId)));
      jsBuff.append((_expMap.get(WFL_ID_PARAM_NAME) != null) ? "" : "");
      jsBuff.append(',');
      jsBuff.append((_expMap.get(WFL_NAME_PARAM_NAME) != null) ? "" : "'");
      // A null string field becomes the quoted text 'null' and not an empty argument; the request
      // constructor avoids this by defaulting to "".
      jsBuff.append(StringUtils.escapeForJS(((_expMap.get(WFL_NAME_PARAM_NAME) != null) ? _expMap.get(WFL_NAME_PARAM_NAME).toString() : "" + _wflName)));
      jsBuff.append((_expMap.get(WFL_NAME_PARAM_NAME) != null) ? "" : "'");
      jsBuff.append(',');
      jsBuff.append((_expMap.get(WFL_STEP_ID_PARAM_NAME) != null) ? "" : "'");
      jsBuff.append(StringUtils.escapeForJS(((_expMap.get(WFL_STEP_ID_PARAM_NAME) != null) ? _expMap.get(WFL_STEP_ID_PARAM_NAME).toString() : "" + _wflStepId)));
      jsBuff.append((_expMap.get(WFL_STEP_ID_PARAM_NAME) != null) ? "" : "'");
      jsBuff.append(',');
      jsBuff.append((_expMap.get(WFL_STEP_NAME_PARAM_NAME) != null) ? "" : "'");
      jsBuff.append(StringUtils.escapeForJS(((_expMap.get(WFL_STEP_NAME_PARAM_NAME) != null) ? _expMap.get(WFL_STEP_NAME_PARAM_NAME).toString() : "" + _wflStepName)));
      jsBuff.append((_expMap.get(WFL_STEP_NAME_PARAM_NAME) != null) ? "" : "'");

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
      // This duplicates getJsSubmit inside an onclick attribute; argument order and quoting must
      // stay the same across getJsSubmit and all three getSubmit overloads.
      String js = " onclick=\"" + (getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : "") +
      "return viewworkflowstep_webaction(document.viewworkflowstep_webaction_form," +
      StringUtils.escapeForJS(((_expMap.get(WFL_ID_PARAM_NAME) != null) ? _expMap.get(WFL_ID_PARAM_NAME).toString() : _wflId + "")) +
      ',' +
      ((_expMap.get(WFL_NAME_PARAM_NAME) != null) ? "" : "'") +
      StringUtils.escapeForJS(((_expMap.get(WFL_NAME_PARAM_NAME) != null) ? _expMap.get(WFL_NAME_PARAM_NAME).toString() : "" + _wflName)) +
      ((_expMap.get(WFL_NAME_PARAM_NAME) != null) ? "" : "'") +
      ',' +
      ((_expMap.get(WFL_STEP_ID_PARAM_NAME) != null) ? "" : "'") +
      StringUtils.escapeForJS(((_expMap.get(WFL_STEP_ID_PARAM_NAME) != null) ? _expMap.get(WFL_STEP_ID_PARAM_NAME).toString() : "" + _wflStepId)) +
      ((_expMap.get(WFL_STEP_ID_PARAM_NAME) != null) ? "" : "'") +
      ',' +
      ((_expMap.get(WFL_STEP_NAME_PARAM_NAME) != null) ? "" : "'") +
      StringUtils.escapeForJS(((_expMap.get(WFL_STEP_NAME_PARAM_NAME) != null) ? _expMap.get(WFL_STEP_NAME_PARAM_NAME).toString() : "" + _wflStepName)) +
      ((_expMap.get(WFL_STEP_NAME_PARAM_NAME) != null) ? "" : "'") +
      ");\"";
      // 32768 means no tab index; any other value is prefixed as a tabindex attribute.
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
      "return viewworkflowstep_webaction(document.viewworkflowstep_webaction_form," +
      StringUtils.escapeForJS(((_expMap.get(WFL_ID_PARAM_NAME) != null) ? _expMap.get(WFL_ID_PARAM_NAME).toString() : _wflId + "")) +
      ',' +
      ((_expMap.get(WFL_NAME_PARAM_NAME) != null) ? "" : "'") +
      StringUtils.escapeForJS(((_expMap.get(WFL_NAME_PARAM_NAME) != null) ? _expMap.get(WFL_NAME_PARAM_NAME).toString() : "" + _wflName)) +
      ((_expMap.get(WFL_NAME_PARAM_NAME) != null) ? "" : "'") +
      ',' +
      ((_expMap.get(WFL_STEP_ID_PARAM_NAME) != null) ? "" : "'") +
      StringUtils.escapeForJS(((_expMap.get(WFL_STEP_ID_PARAM_NAME) != null) ? _expMap.get(WFL_STEP_ID_PARAM_NAME).toString() : "" + _wflStepId)) +
      ((_expMap.get(WFL_STEP_ID_PARAM_NAME) != null) ? "" : "'") +
      ',' +
      ((_expMap.get(WFL_STEP_NAME_PARAM_NAME) != null) ? "" : "'") +
      StringUtils.escapeForJS(((_expMap.get(WFL_STEP_NAME_PARAM_NAME) != null) ? _expMap.get(WFL_STEP_NAME_PARAM_NAME).toString() : "" + _wflStepName)) +
      ((_expMap.get(WFL_STEP_NAME_PARAM_NAME) != null) ? "" : "'") +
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
      // The tabindex is appended directly after href='' with no separating space, and text goes
      // into the anchor unescaped.
      sb.append("<a href=''").
      append((_tabIdx != INVALID_TAB_INDEX) ? ("tabindex=" + _tabIdx + ' ') : "").
      append(" onclick=\"").
      append((getConfirm() != null) ? ("if(!confirm('" + getConfirm() + "'))return false;") : "").
      append("return viewworkflowstep_webaction(document.viewworkflowstep_webaction_form,").

      append((_expMap.get(WFL_ID_PARAM_NAME) != null) ? "" : "").
      append(StringUtils.escapeForJS(((_expMap.get(WFL_ID_PARAM_NAME) != null) ?
      _expMap.get(WFL_ID_PARAM_NAME).toString() : "" + _wflId))).
      append((_expMap.get(WFL_ID_PARAM_NAME) != null) ? "" : "").
      append(',').
      append((_expMap.get(WFL_NAME_PARAM_NAME) != null) ? "" : "'").
      append(StringUtils.escapeForJS(((_expMap.get(WFL_NAME_PARAM_NAME) != null) ?
      _expMap.get(WFL_NAME_PARAM_NAME).toString() : "" + _wflName))).
      append((_expMap.get(WFL_NAME_PARAM_NAME) != null) ? "" : "'").
      append(',').
      append((_expMap.get(WFL_STEP_ID_PARAM_NAME) != null) ? "" : "'").
      append(StringUtils.escapeForJS(((_expMap.get(WFL_STEP_ID_PARAM_NAME) != null) ?
      _expMap.get(WFL_STEP_ID_PARAM_NAME).toString() : "" + _wflStepId))).
      append((_expMap.get(WFL_STEP_ID_PARAM_NAME) != null) ? "" : "'").
      append(',').
      append((_expMap.get(WFL_STEP_NAME_PARAM_NAME) != null) ? "" : "'").
      append(StringUtils.escapeForJS(((_expMap.get(WFL_STEP_NAME_PARAM_NAME) != null) ?
      _expMap.get(WFL_STEP_NAME_PARAM_NAME).toString() : "" + _wflStepName))).
      append((_expMap.get(WFL_STEP_NAME_PARAM_NAME) != null) ? "" : "'").append(");").
        append("\">").append(text).append("</a>");

        return sb.toString();
    }
   /**Get the form objects and the global BackLink, if any.*/
   public static String getForm(AustinContext ctx, BackLink backLink) {
     // The parameter array order here defines the field order and must match the argument order in
     // the submit builders.
     return getForm(ctx, new String[] { WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, WFL_STEP_ID_PARAM_NAME, WFL_STEP_NAME_PARAM_NAME }, FORM_NAME, DOIT, ACTION, TARGET, backLink);
   }
   /**Get the form objects and the global BackLink, if any.*/
   public static String getForm(AustinContext ctx, BackLink backLink, String target) {
     return getForm(ctx, new String[] { WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, WFL_STEP_ID_PARAM_NAME, WFL_STEP_NAME_PARAM_NAME }, FORM_NAME, DOIT, ACTION, target, backLink);
   }

   /**Get the JavaScript for this WebAction.*/
   public static String getJSAction() {
     return getJSAction(new String[] { WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, WFL_STEP_ID_PARAM_NAME, WFL_STEP_NAME_PARAM_NAME }, JS_FCT_NAME);
   }

   /**Get the JavaScript for this WebAction.*/
   public static String getJSAction(boolean backLink) {
     return getJSAction(new String[] { WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, WFL_STEP_ID_PARAM_NAME, WFL_STEP_NAME_PARAM_NAME }, JS_FCT_NAME, backLink);
   }

   /**Get the form objects, the matching JavaScript, and the global BackLink, if any.*/
   public static String getFormAndJS(AustinContext ctx, BackLink backLink) {
     return new StringBuffer().
     append(getForm(ctx, backLink)).
     append(getJSAction(new String[] { WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, WFL_STEP_ID_PARAM_NAME, WFL_STEP_NAME_PARAM_NAME }, JS_FCT_NAME)).
     toString();
   }
   /**Get the form objects, the matching JavaScript, and the global BackLink, if any.*/
   public static String getFormAndJS(AustinContext ctx, BackLink backLink, String target) {
     // The target reaches only getJSAction; the form from getForm keeps the class TARGET, which is
     // null.
     return new StringBuffer().
     append(getForm(ctx, backLink)).
     append(getJSAction(new String[] { WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, WFL_STEP_ID_PARAM_NAME, WFL_STEP_NAME_PARAM_NAME }, JS_FCT_NAME, target)).
     toString();
   }
   /**Get the form objects, the matching JavaScript, and the global BackLink, if any.*/
   public static String getFormAndJS(AustinContext ctx, BackLink backLink, boolean prepareBackLink) {
     return new StringBuffer().
     append(getForm(ctx, backLink)).
     append(getJSAction(new String[] { WFL_ID_PARAM_NAME, WFL_NAME_PARAM_NAME, WFL_STEP_ID_PARAM_NAME, WFL_STEP_NAME_PARAM_NAME }, JS_FCT_NAME, prepareBackLink)).
     toString();
   }



   /** Constructor*/
   public ViewWorkflowStepWA(AustinContext ctx, int wfl_id, String wfl_name, String wfl_step_id, String wfl_step_name){
     _wflId = wfl_id;
     _wflName = wfl_name;
     _wflStepId = wfl_step_id;
     _wflStepName = wfl_step_name;
     _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
    setAlt(ALT);
   }

   /** Constructor*/
   public ViewWorkflowStepWA(AustinContext ctx,HttpServletRequest req){
     // A missing or non-numeric wfl_id falls back to -1, and the string parameters fall back to
     // "", so none of the fields are null after this constructor.
     _wflId = StringUtils.checkInt(req.getParameter(WFL_ID_PARAM_NAME),-1);
     _wflName = StringUtils.checkString(req.getParameter(WFL_NAME_PARAM_NAME),"");
     _wflStepId = StringUtils.checkString(req.getParameter(WFL_STEP_ID_PARAM_NAME),"");
     _wflStepName = StringUtils.checkString(req.getParameter(WFL_STEP_NAME_PARAM_NAME),"");
     _ctx = ctx;
    // The icon is set before the alt text; a null image from the context does not fail here,
    // because the alt comes from ALT rather than the icon.
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
    setAlt(ALT);
   }

 }
