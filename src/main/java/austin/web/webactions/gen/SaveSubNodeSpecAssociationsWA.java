/*
 * Produces the browser-side parts of a save action that carries a spec id and a node id: a hidden
 * form, a JavaScript submit function, and onclick code for buttons or links that call that
 * function. An instance is filled either from explicit ids or from the request parameters named by
 * the two PARAM_NAME constants. The submit builders then write each id into the generated call,
 * unless an Exp was registered for it through an Exp setter, in which case the expression's text
 * is written instead. The static form and JS helpers take the parameter names in the same order as
 * the call arguments, spec id then node id.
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

public class SaveSubNodeSpecAssociationsWA extends WebAction {
   /**
    * Must stay equal to JS_FCT_NAME followed by "_form", because every submit builder hard-codes
    * document.<function name>_form as the first call argument; renaming one without the other
    * makes the call look up a form that is not on the page.
    */
   public static final String FORM_NAME = "savesubnodespecassociations_webaction_form";
   public static final String JS_FCT_NAME = "savesubnodespecassociations_webaction";
   /**
    * Passed with ACTION to WebAction.getForm by both getForm overloads; both fields are static, so
    * assigning either one changes every form this class builds afterwards.
    */
   public static String DOIT = "save";
   public static int ACTION = ResourceList.PAGE_OBJ_SUBNODE_SPEC_ASSOCIATIONS;
   private static String ALT = "";
   /**
    * The null target is what the two-argument getForm passes, and every getFormAndJS overload goes
    * through that getForm.
    */
   private static String TARGET = null;
   private static final String SPEC_ID_PARAM_NAME = "spec_id";
   private int _specId;
   public int getSpecId() { return _specId; }
   public void setSpecId(int specId) { _specId = specId; }
   /**
    * Registering an Exp makes the submit builders emit e.toString() in place of _specId; the int
    * field keeps its value, and nothing in this class removes the map entry again.
    */
   public void setSpecId(Exp e) { _expMap.put(SPEC_ID_PARAM_NAME, e); }
   private static final String NODE_ID_PARAM_NAME = "node_id";
   private int _nodeId;
   public int getNodeId() { return _nodeId; }
   public void setNodeId(int nodeId) { _nodeId = nodeId; }
   public void setNodeId(Exp e) { _expMap.put(NODE_ID_PARAM_NAME, e); }
   /**
    * Gives a bare JavaScript statement for use inside the caller's own handler. With spec id 7,
    * node id 3 and no confirm text, the result is return
    * savesubnodespecassociations_webaction(document.savesubnodespecassociations_webaction_form,7,3);
    * and with confirm text, a cancelled dialog returns false before the call runs. Each argument
    * is the registered Exp's text or the int in decimal, passed through StringUtils.escapeForJS.
    */
   public String getJsSubmit() {
   StringBuffer sbuf = new StringBuffer()
   .append((getConfirm() != null) ? ("if(!confirm('" + getConfirm() + "'))return false;") : (""))
    .append("return " + "savesubnodespecassociations_webaction" + "(" + "document." + "savesubnodespecassociations_webaction" + "_form,")
   .append(StringUtils.escapeForJS(((_expMap.get(SPEC_ID_PARAM_NAME) == null)?(""):("")) + ((_expMap.get(SPEC_ID_PARAM_NAME) == null)?(_specId + ""):(_expMap.get(SPEC_ID_PARAM_NAME).toString())) + ((_expMap.get(SPEC_ID_PARAM_NAME) == null)?(""):(""))))
   .append(',')
   .append(StringUtils.escapeForJS(((_expMap.get(NODE_ID_PARAM_NAME) == null)?(""):("")) + ((_expMap.get(NODE_ID_PARAM_NAME) == null)?(_nodeId + ""):(_expMap.get(NODE_ID_PARAM_NAME).toString())) + ((_expMap.get(NODE_ID_PARAM_NAME) == null)?(""):(""))))
   .append(");");
   return sbuf.toString(); }

   /**
    * Adds a tabindex attribute only when _tabIdx differs from INVALID_TAB_INDEX, then an onclick
    * attribute in double quotes holding the same call as getJsSubmit. UtilBean.getSubmitButtonJS
    * renders the button from that string, the context, _imageMap and _alt.
    */
   public String getSubmit(boolean newLook) {
   AustinContext ctx = _ctx;
    MessageBundle.ImageMapLink imageMap = _imageMap;
     String alt = _alt;
    StringBuffer sbuf = new StringBuffer()
   .append((_tabIdx != INVALID_TAB_INDEX) ? ("tabindex=" + _tabIdx + " ") : (""))
   .append(" onclick=\"")
    .append((getConfirm() != null) ? ("if(!confirm('" + getConfirm() + "'))return false;") : (""))
    .append("return " + "savesubnodespecassociations_webaction" + "(" + "document." + "savesubnodespecassociations_webaction" + "_form,")
   .append(StringUtils.escapeForJS(((_expMap.get(SPEC_ID_PARAM_NAME) == null)?(""):("")) + ((_expMap.get(SPEC_ID_PARAM_NAME) == null)?(_specId + ""):(_expMap.get(SPEC_ID_PARAM_NAME).toString())) + ((_expMap.get(SPEC_ID_PARAM_NAME) == null)?(""):(""))))
   .append(',')
   .append(StringUtils.escapeForJS(((_expMap.get(NODE_ID_PARAM_NAME) == null)?(""):("")) + ((_expMap.get(NODE_ID_PARAM_NAME) == null)?(_nodeId + ""):(_expMap.get(NODE_ID_PARAM_NAME).toString())) + ((_expMap.get(NODE_ID_PARAM_NAME) == null)?(""):(""))))
   .append(");\"");
   return UtilBean.getSubmitButtonJS(ctx, imageMap, alt, sbuf.toString(), newLook); }

   /**
    * Same attribute string as getSubmit(boolean), but the caller's link replaces the instance's
    * _imageMap.
    */
   public String getSubmit(MessageBundle.ImageMapLink link,boolean newLook) {
   AustinContext ctx = _ctx;
     String alt = _alt;
    StringBuffer sbuf = new StringBuffer()
   .append((_tabIdx != INVALID_TAB_INDEX) ? ("tabindex=" + _tabIdx + " ") : (""))
   .append(" onclick=\"")
    .append((getConfirm() != null) ? ("if(!confirm('" + getConfirm() + "'))return false;") : (""))
    .append("return " + "savesubnodespecassociations_webaction" + "(" + "document." + "savesubnodespecassociations_webaction" + "_form,")
   .append(StringUtils.escapeForJS(((_expMap.get(SPEC_ID_PARAM_NAME) == null)?(""):("")) + ((_expMap.get(SPEC_ID_PARAM_NAME) == null)?(_specId + ""):(_expMap.get(SPEC_ID_PARAM_NAME).toString())) + ((_expMap.get(SPEC_ID_PARAM_NAME) == null)?(""):(""))))
   .append(',')
   .append(StringUtils.escapeForJS(((_expMap.get(NODE_ID_PARAM_NAME) == null)?(""):("")) + ((_expMap.get(NODE_ID_PARAM_NAME) == null)?(_nodeId + ""):(_expMap.get(NODE_ID_PARAM_NAME).toString())) + ((_expMap.get(NODE_ID_PARAM_NAME) == null)?(""):(""))))
   .append(");\"");
   return UtilBean.getSubmitButtonJS(ctx, link, alt, sbuf.toString(), newLook); }

   /**
    * Wraps val in an anchor whose onclick runs the submit call. val is appended unchanged, so the
    * caller must pass text that is already valid markup.
    */
   public String getSubmit(String val) {
   StringBuffer sbuf = new StringBuffer()
   .append("<a href=")
   .append("''")
   .append((_tabIdx != INVALID_TAB_INDEX) ? ("tabindex=" + _tabIdx + " ") : (""))
   .append(" onclick=\"")
    .append((getConfirm() != null) ? ("if(!confirm('" + getConfirm() + "'))return false;") : (""))
    .append("return " + "savesubnodespecassociations_webaction" + "(" + "document." + "savesubnodespecassociations_webaction" + "_form,")
   .append(StringUtils.escapeForJS(((_expMap.get(SPEC_ID_PARAM_NAME) == null)?(""):("")) + ((_expMap.get(SPEC_ID_PARAM_NAME) == null)?(_specId + ""):(_expMap.get(SPEC_ID_PARAM_NAME).toString())) + ((_expMap.get(SPEC_ID_PARAM_NAME) == null)?(""):(""))))
   .append(',')
   .append(StringUtils.escapeForJS(((_expMap.get(NODE_ID_PARAM_NAME) == null)?(""):("")) + ((_expMap.get(NODE_ID_PARAM_NAME) == null)?(_nodeId + ""):(_expMap.get(NODE_ID_PARAM_NAME).toString())) + ((_expMap.get(NODE_ID_PARAM_NAME) == null)?(""):(""))))
   .append(");\">")
   .append(val)
   .append("</a>");
   return sbuf.toString(); }

   /**
    * Lists spec id before node id, the order the submit builders use for the call arguments.
    */
   public static String getForm(AustinContext ctx, BackLink backLink) {
   return WebAction.getForm(ctx, new String [] {SPEC_ID_PARAM_NAME,NODE_ID_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, backLink); }
   public static String getForm(AustinContext ctx, BackLink backLink, String target) {
   return WebAction.getForm(ctx, new String [] {SPEC_ID_PARAM_NAME,NODE_ID_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, backLink); }
   public static String getJSAction() {
   return WebAction.getJSAction(new String [] {SPEC_ID_PARAM_NAME,NODE_ID_PARAM_NAME}, JS_FCT_NAME); }
   public static String getJSAction(boolean backLink) {
   return WebAction.getJSAction(new String [] {SPEC_ID_PARAM_NAME,NODE_ID_PARAM_NAME}, JS_FCT_NAME,backLink); }
   /**
    * Always uses the default TARGET for the form; the target or prepareBackLink argument only reaches
    * the JavaScript part.
    */
   public static String getFormAndJS(AustinContext ctx, BackLink backLink) {
   return getForm(ctx, backLink) + getJSAction(new String [] {SPEC_ID_PARAM_NAME,NODE_ID_PARAM_NAME},JS_FCT_NAME); }

   public static String getFormAndJS(AustinContext ctx, BackLink backLink, String target) {
   return getForm(ctx, backLink) + getJSAction(new String [] {SPEC_ID_PARAM_NAME,NODE_ID_PARAM_NAME},JS_FCT_NAME, target); }

   public static String getFormAndJS(AustinContext ctx, BackLink backLink, boolean prepareBackLink) {
   return getForm(ctx, backLink) + getJSAction(new String [] {SPEC_ID_PARAM_NAME,NODE_ID_PARAM_NAME},JS_FCT_NAME, prepareBackLink); }

   /**
    * _ctx has to be assigned before setIcon, because the icon is looked up through _ctx.getImage.
    * The alt text is copied from that icon.
    */
   public SaveSubNodeSpecAssociationsWA(AustinContext ctx,int specId,int nodeId) {
   _specId = specId;
     _nodeId = nodeId;
     _ctx = ctx;
   setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON));
   setAlt(getIcon().getAlt());
   }

   /** Expects ctx and all parameters as request parameters. */
   public SaveSubNodeSpecAssociationsWA(AustinContext ctx,HttpServletRequest req) {
   // The raw request strings pass through Checks before they are stored; what a missing or
   // malformed parameter yields is decided by those checks.
   _specId = Checks.checkSpecId(req.getParameter(SPEC_ID_PARAM_NAME));
     _nodeId = Checks.checkNodeId(req.getParameter(NODE_ID_PARAM_NAME));
     _ctx = ctx;
   setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON));
   setAlt(getIcon().getAlt());
   }

}
