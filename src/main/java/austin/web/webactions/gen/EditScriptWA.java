/*
 * Generates the browser side of one form action that carries six values: a script type, a selected
 * script name, a sequence, a spec id, a category id and a new-script flag. Each value is held
 * either as a field or as an Exp expression in the inherited _expMap, and the submit methods turn
 * them into a JavaScript call to editscript_webaction on the hidden form. The static getForm,
 * getJSAction and getFormAndJS methods emit that form and function from the same ordered list of
 * parameter names. Two constructors fill the fields, either from given values or from an
 * HttpServletRequest carrying the same parameter names.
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

public class EditScriptWA extends WebAction {
  /**
   * Must match the form name hard-coded as document.editscript_webaction_form inside every submit
   * string below.
   */
  public static final String FORM_NAME = "editscript_webaction_form";
  /**
   * Must match the function name hard-coded as editscript_webaction in the submit strings, since
   * getJSAction emits the function under this name.
   */
  public static final String JS_FCT_NAME = "editscript_webaction";
  /**
   * DOIT and ACTION are handed to WebAction.getForm with each form this class emits.
   */
  public static String DOIT= "edit";
  public static int ACTION= ResourceList.PAGE_OBJ_EDIT_SCRIPT;
  private static String ALT = "";
  /**
   * Null target is passed to WebAction.getForm by the two-argument getForm and by every
   * getFormAndJS overload.
   */
  private static String TARGET = null;
// DEFINE CONSTANTS
  private static final String SCRIPT_TYPE_PARAM_NAME = "script_type";
  /**
   * These names serve three roles: the request parameter keys read by the request constructor, the
   * keys of _expMap, and the parameter list handed to the form and JavaScript generators.
   */
  private static final String SEL_SCRIPT_NAME_PARAM_NAME = "sel_script_name";
  private static final String SEQUENCE_PARAM_NAME = "sequence";
  private static final String SPEC_ID_PARAM_NAME = "spec_id";
  private static final String CTG_ID_PARAM_NAME = "ctg_id";
  private static final String NEW_SCRIPT_PARAM_NAME = "new_script";
// END OF DEFINE CONSTANTS

// START INSTANCE VARS
  private int _scriptType;
  private String _selScriptName;
  private int _sequence;
  private int _specId;
  private int _ctgId;
  /**
   * Set to "false" by initDefaults and replaced only by the request constructor, since no setter
   * exists; it is written into the call unquoted, so "false" arrives as a JavaScript boolean.
   */
  private String _newScript;
// END INSTANCE VARS



  public int getScriptType() {
    return (_scriptType);
  }

  public void setScriptType(int value) {
    _scriptType = value;
  }

  /**
   * An Exp stored here takes precedence over the int field in every submit string, and its
   * toString text is emitted as a raw JavaScript expression.
   */
  public void setScriptType(Exp value) {
    _expMap.put(SCRIPT_TYPE_PARAM_NAME, value);
  }

  public String getSelScriptName() {
    return (_selScriptName);
  }

  public void setSelScriptName(String value) {
    _selScriptName = value;
  }

  /**
   * Unlike the plain string setter, an Exp name is written without the surrounding single quotes,
   * so the expression is evaluated in the browser rather than passed as literal text.
   */
  public void setSelScriptName(Exp value) {
    _expMap.put(SEL_SCRIPT_NAME_PARAM_NAME, value);
  }

  public int getSequence() {
    return (_sequence);
  }

  public void setSequence(int value) {
    _sequence = value;
  }

  public void setSequence(Exp value) {
    _expMap.put(SEQUENCE_PARAM_NAME, value);
  }

  public int getSpecId() {
    return (_specId);
  }

  public void setSpecId(int value) {
    _specId = value;
  }

  public void setSpecId(Exp value) {
    _expMap.put(SPEC_ID_PARAM_NAME, value);
  }

  public int getCtgId() {
    return (_ctgId);
  }

  public void setCtgId(int value) {
    _ctgId = value;
  }

  public void setCtgId(Exp value) {
    _expMap.put(CTG_ID_PARAM_NAME, value);
  }

  /**
   * Builds only the script body: an optional confirm guard, then the function call with the form
   * followed by the six values in fixed order, each escaped with escapeForJS. A value comes from
   * its Exp when one is mapped, otherwise from its field. Only the script name is quoted, and only
   * when no Exp is mapped. With plain alphanumeric values 2, "main", 1, 10, 20 and "false" and no
   * confirm, the result is return
   * editscript_webaction(document.editscript_webaction_form,2,'main',1,10,20,false); A null name
   * appends as 'null'.
   */
  public String getJsSubmit() {
    return ((getConfirm()!=null) ? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "")+"return editscript_webaction(document.editscript_webaction_form,"+( (_expMap.get(SCRIPT_TYPE_PARAM_NAME)==null)?"":"")+austin.util.StringUtils.escapeForJS((_expMap.get(SCRIPT_TYPE_PARAM_NAME)==null)?(new StringBuffer().append(_scriptType).toString()):_expMap.get(SCRIPT_TYPE_PARAM_NAME).toString())+(_expMap.get(SCRIPT_TYPE_PARAM_NAME)==null?"":"")+','+( (_expMap.get(SEL_SCRIPT_NAME_PARAM_NAME)==null)?"'":"")+austin.util.StringUtils.escapeForJS((_expMap.get(SEL_SCRIPT_NAME_PARAM_NAME)==null)?(new StringBuffer().append(_selScriptName).toString()):_expMap.get(SEL_SCRIPT_NAME_PARAM_NAME).toString())+(_expMap.get(SEL_SCRIPT_NAME_PARAM_NAME)==null?"'":"")+','+( (_expMap.get(SEQUENCE_PARAM_NAME)==null)?"":"")+austin.util.StringUtils.escapeForJS((_expMap.get(SEQUENCE_PARAM_NAME)==null)?(new StringBuffer().append(_sequence).toString()):_expMap.get(SEQUENCE_PARAM_NAME).toString())+(_expMap.get(SEQUENCE_PARAM_NAME)==null?"":"")+','+( (_expMap.get(SPEC_ID_PARAM_NAME)==null)?"":"")+austin.util.StringUtils.escapeForJS((_expMap.get(SPEC_ID_PARAM_NAME)==null)?(new StringBuffer().append(_specId).toString()):_expMap.get(SPEC_ID_PARAM_NAME).toString())+(_expMap.get(SPEC_ID_PARAM_NAME)==null?"":"")+','+( (_expMap.get(CTG_ID_PARAM_NAME)==null)?"":"")+austin.util.StringUtils.escapeForJS((_expMap.get(CTG_ID_PARAM_NAME)==null)?(new StringBuffer().append(_ctgId).toString()):_expMap.get(CTG_ID_PARAM_NAME).toString())+(_expMap.get(CTG_ID_PARAM_NAME)==null?"":"")+','+( (_expMap.get(NEW_SCRIPT_PARAM_NAME)==null)?"":"")+austin.util.StringUtils.escapeForJS((_expMap.get(NEW_SCRIPT_PARAM_NAME)==null)?(new StringBuffer().append(_newScript).toString()):_expMap.get(NEW_SCRIPT_PARAM_NAME).toString())+(_expMap.get(NEW_SCRIPT_PARAM_NAME)==null?"":"")+");";
  }

  /**
   * Wraps the same call as getJsSubmit in an onclick attribute, preceded by a tabindex attribute
   * whenever _tabIdx is not 0x8000. It uses the instance's image and alt text, then lets
   * UtilBean.getSubmitButtonJS render the button.
   */
  public String getSubmit(boolean newLook) {
    AustinContext ctx = _ctx;
    MessageBundle.ImageMapLink img = _imageMap;
    String alt = _alt;
    String javascript = (_tabIdx != 0x8000 ? new StringBuffer().append("tabindex=").append(_tabIdx).append(' ').toString() : "") + " onclick=\"" + ((getConfirm()!=null) ? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "")+"return editscript_webaction(document.editscript_webaction_form,"+( (_expMap.get(SCRIPT_TYPE_PARAM_NAME)==null)?"":"")+austin.util.StringUtils.escapeForJS((_expMap.get(SCRIPT_TYPE_PARAM_NAME)==null)?(new StringBuffer().append(_scriptType).toString()):_expMap.get(SCRIPT_TYPE_PARAM_NAME).toString())+(_expMap.get(SCRIPT_TYPE_PARAM_NAME)==null?"":"")+','+( (_expMap.get(SEL_SCRIPT_NAME_PARAM_NAME)==null)?"'":"")+austin.util.StringUtils.escapeForJS((_expMap.get(SEL_SCRIPT_NAME_PARAM_NAME)==null)?(new StringBuffer().append(_selScriptName).toString()):_expMap.get(SEL_SCRIPT_NAME_PARAM_NAME).toString())+(_expMap.get(SEL_SCRIPT_NAME_PARAM_NAME)==null?"'":"")+','+( (_expMap.get(SEQUENCE_PARAM_NAME)==null)?"":"")+austin.util.StringUtils.escapeForJS((_expMap.get(SEQUENCE_PARAM_NAME)==null)?(new StringBuffer().append(_sequence).toString()):_expMap.get(SEQUENCE_PARAM_NAME).toString())+(_expMap.get(SEQUENCE_PARAM_NAME)==null?"":"")+','+( (_expMap.get(SPEC_ID_PARAM_NAME)==null)?"":"")+austin.util.StringUtils.escapeForJS((_expMap.get(SPEC_ID_PARAM_NAME)==null)?(new StringBuffer().append(_specId).toString()):_expMap.get(SPEC_ID_PARAM_NAME).toString())+(_expMap.get(SPEC_ID_PARAM_NAME)==null?"":"")+','+( (_expMap.get(CTG_ID_PARAM_NAME)==null)?"":"")+austin.util.StringUtils.escapeForJS((_expMap.get(CTG_ID_PARAM_NAME)==null)?(new StringBuffer().append(_ctgId).toString()):_expMap.get(CTG_ID_PARAM_NAME).toString())+(_expMap.get(CTG_ID_PARAM_NAME)==null?"":"")+','+( (_expMap.get(NEW_SCRIPT_PARAM_NAME)==null)?"":"")+austin.util.StringUtils.escapeForJS((_expMap.get(NEW_SCRIPT_PARAM_NAME)==null)?(new StringBuffer().append(_newScript).toString()):_expMap.get(NEW_SCRIPT_PARAM_NAME).toString())+(_expMap.get(NEW_SCRIPT_PARAM_NAME)==null?"":"")+");\"";
    return UtilBean.getSubmitButtonJS(ctx, img, alt, javascript, newLook);
  }

  /**
   * Identical to the previous overload except that the caller's image replaces _imageMap.
   */
  public String getSubmit(MessageBundle.ImageMapLink img, boolean newLook) {
    AustinContext ctx = _ctx;
    String alt = _alt;
    String javascript = (_tabIdx != 0x8000 ? new StringBuffer().append("tabindex=").append(_tabIdx).append(' ').toString() : "") + " onclick=\"" + ((getConfirm()!=null) ? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "")+"return editscript_webaction(document.editscript_webaction_form,"+( (_expMap.get(SCRIPT_TYPE_PARAM_NAME)==null)?"":"")+austin.util.StringUtils.escapeForJS((_expMap.get(SCRIPT_TYPE_PARAM_NAME)==null)?(new StringBuffer().append(_scriptType).toString()):_expMap.get(SCRIPT_TYPE_PARAM_NAME).toString())+(_expMap.get(SCRIPT_TYPE_PARAM_NAME)==null?"":"")+','+( (_expMap.get(SEL_SCRIPT_NAME_PARAM_NAME)==null)?"'":"")+austin.util.StringUtils.escapeForJS((_expMap.get(SEL_SCRIPT_NAME_PARAM_NAME)==null)?(new StringBuffer().append(_selScriptName).toString()):_expMap.get(SEL_SCRIPT_NAME_PARAM_NAME).toString())+(_expMap.get(SEL_SCRIPT_NAME_PARAM_NAME)==null?"'":"")+','+( (_expMap.get(SEQUENCE_PARAM_NAME)==null)?"":"")+austin.util.StringUtils.escapeForJS((_expMap.get(SEQUENCE_PARAM_NAME)==null)?(new StringBuffer().append(_sequence).toString()):_expMap.get(SEQUENCE_PARAM_NAME).toString())+(_expMap.get(SEQUENCE_PARAM_NAME)==null?"":"")+','+( (_expMap.get(SPEC_ID_PARAM_NAME)==null)?"":"")+austin.util.StringUtils.escapeForJS((_expMap.get(SPEC_ID_PARAM_NAME)==null)?(new StringBuffer().append(_specId).toString()):_expMap.get(SPEC_ID_PARAM_NAME).toString())+(_expMap.get(SPEC_ID_PARAM_NAME)==null?"":"")+','+( (_expMap.get(CTG_ID_PARAM_NAME)==null)?"":"")+austin.util.StringUtils.escapeForJS((_expMap.get(CTG_ID_PARAM_NAME)==null)?(new StringBuffer().append(_ctgId).toString()):_expMap.get(CTG_ID_PARAM_NAME).toString())+(_expMap.get(CTG_ID_PARAM_NAME)==null?"":"")+','+( (_expMap.get(NEW_SCRIPT_PARAM_NAME)==null)?"":"")+austin.util.StringUtils.escapeForJS((_expMap.get(NEW_SCRIPT_PARAM_NAME)==null)?(new StringBuffer().append(_newScript).toString()):_expMap.get(NEW_SCRIPT_PARAM_NAME).toString())+(_expMap.get(NEW_SCRIPT_PARAM_NAME)==null?"":"")+");\"";
    return UtilBean.getSubmitButtonJS(ctx, img, alt, javascript, newLook);
  }

  /**
   * Renders a link instead of a button: the caller's text becomes the anchor body, inserted
   * without escaping, and the onclick attribute carries the same call as getJsSubmit.
   */
  public String getSubmit(String text) {
    String javascript = " onclick=\"" + ((getConfirm()!=null) ? new StringBuffer().append("if(!confirm('").append(getConfirm()).append("'))return false;").toString() : "")+"return editscript_webaction(document.editscript_webaction_form,"+( (_expMap.get(SCRIPT_TYPE_PARAM_NAME)==null)?"":"")+austin.util.StringUtils.escapeForJS((_expMap.get(SCRIPT_TYPE_PARAM_NAME)==null)?(new StringBuffer().append(_scriptType).toString()):_expMap.get(SCRIPT_TYPE_PARAM_NAME).toString())+(_expMap.get(SCRIPT_TYPE_PARAM_NAME)==null?"":"")+','+( (_expMap.get(SEL_SCRIPT_NAME_PARAM_NAME)==null)?"'":"")+austin.util.StringUtils.escapeForJS((_expMap.get(SEL_SCRIPT_NAME_PARAM_NAME)==null)?(new StringBuffer().append(_selScriptName).toString()):_expMap.get(SEL_SCRIPT_NAME_PARAM_NAME).toString())+(_expMap.get(SEL_SCRIPT_NAME_PARAM_NAME)==null?"'":"")+','+( (_expMap.get(SEQUENCE_PARAM_NAME)==null)?"":"")+austin.util.StringUtils.escapeForJS((_expMap.get(SEQUENCE_PARAM_NAME)==null)?(new StringBuffer().append(_sequence).toString()):_expMap.get(SEQUENCE_PARAM_NAME).toString())+(_expMap.get(SEQUENCE_PARAM_NAME)==null?"":"")+','+( (_expMap.get(SPEC_ID_PARAM_NAME)==null)?"":"")+austin.util.StringUtils.escapeForJS((_expMap.get(SPEC_ID_PARAM_NAME)==null)?(new StringBuffer().append(_specId).toString()):_expMap.get(SPEC_ID_PARAM_NAME).toString())+(_expMap.get(SPEC_ID_PARAM_NAME)==null?"":"")+','+( (_expMap.get(CTG_ID_PARAM_NAME)==null)?"":"")+austin.util.StringUtils.escapeForJS((_expMap.get(CTG_ID_PARAM_NAME)==null)?(new StringBuffer().append(_ctgId).toString()):_expMap.get(CTG_ID_PARAM_NAME).toString())+(_expMap.get(CTG_ID_PARAM_NAME)==null?"":"")+','+( (_expMap.get(NEW_SCRIPT_PARAM_NAME)==null)?"":"")+austin.util.StringUtils.escapeForJS((_expMap.get(NEW_SCRIPT_PARAM_NAME)==null)?(new StringBuffer().append(_newScript).toString()):_expMap.get(NEW_SCRIPT_PARAM_NAME).toString())+(_expMap.get(NEW_SCRIPT_PARAM_NAME)==null?"":"")+");\"";
    return ("<a href=''"+(_tabIdx != 0x8000 ? new StringBuffer().append("tabindex=").append(_tabIdx).append(' ').toString() : "")+javascript+">"+text+"</a>");
  }

  /**
   * The six names follow the same order as the arguments in the submit strings, so reordering one
   * side alone would shift which value lands in which form field.
   */
  public static String getForm(AustinContext ctx, BackLink ret_link) {
    String params[] = {SCRIPT_TYPE_PARAM_NAME, SEL_SCRIPT_NAME_PARAM_NAME, SEQUENCE_PARAM_NAME, SPEC_ID_PARAM_NAME, CTG_ID_PARAM_NAME, NEW_SCRIPT_PARAM_NAME};
    return WebAction.getForm(ctx, params, FORM_NAME,
       DOIT, ACTION, TARGET, ret_link);
  }

  /**
   * Same as the two-argument form except that the caller's target replaces the default null
   * TARGET.
   */
  public static String getForm(AustinContext ctx, BackLink ret_link, String target) {
    String params[] = {SCRIPT_TYPE_PARAM_NAME, SEL_SCRIPT_NAME_PARAM_NAME, SEQUENCE_PARAM_NAME, SPEC_ID_PARAM_NAME, CTG_ID_PARAM_NAME, NEW_SCRIPT_PARAM_NAME};
    return WebAction.getForm(ctx, params, FORM_NAME,
       DOIT, ACTION, target, ret_link);
  }

  /**
   * Emits the editscript_webaction function for the same six parameter names.
   */
  public static String getJSAction() {
    String params[] = {SCRIPT_TYPE_PARAM_NAME, SEL_SCRIPT_NAME_PARAM_NAME, SEQUENCE_PARAM_NAME, SPEC_ID_PARAM_NAME, CTG_ID_PARAM_NAME, NEW_SCRIPT_PARAM_NAME};
    return WebAction.getJSAction(params, JS_FCT_NAME);
  }

  /**
   * Forwards the backLink flag to WebAction.getJSAction along with the same parameter list.
   */
  public static String getJSAction(boolean backLink) {
    String params[] = {SCRIPT_TYPE_PARAM_NAME, SEL_SCRIPT_NAME_PARAM_NAME, SEQUENCE_PARAM_NAME, SPEC_ID_PARAM_NAME, CTG_ID_PARAM_NAME, NEW_SCRIPT_PARAM_NAME};
    return WebAction.getJSAction(params, JS_FCT_NAME, backLink);
  }

  /**
   * Concatenates the form with the function so a page can include both in one call; the function
   * is built through the inherited getJSAction that takes the name array and function name.
   */
  public static String getFormAndJS(AustinContext ctx, BackLink ret_link) {
    return new StringBuffer().append(getForm(ctx, ret_link)).append(getJSAction(new String[] {SCRIPT_TYPE_PARAM_NAME, SEL_SCRIPT_NAME_PARAM_NAME, SEQUENCE_PARAM_NAME, SPEC_ID_PARAM_NAME, CTG_ID_PARAM_NAME, NEW_SCRIPT_PARAM_NAME}, JS_FCT_NAME)).toString();
  }

  /**
   * Here the target goes only to the JavaScript generator; the form itself is built with the
   * default null TARGET.
   */
  public static String getFormAndJS(AustinContext ctx, BackLink ret_link, String target) {
    return new StringBuffer().append(getForm(ctx, ret_link)).append(getJSAction(new String[] {SCRIPT_TYPE_PARAM_NAME, SEL_SCRIPT_NAME_PARAM_NAME, SEQUENCE_PARAM_NAME, SPEC_ID_PARAM_NAME, CTG_ID_PARAM_NAME, NEW_SCRIPT_PARAM_NAME}, JS_FCT_NAME, target)).toString();
  }

  /**
   * The prepareBackLink flag is passed to the JavaScript generator, and the form uses the default
   * target.
   */
  public static String getFormAndJS(AustinContext ctx, BackLink ret_link, boolean prepareBackLink) {
    return new StringBuffer().append(getForm(ctx, ret_link)).append(getJSAction(new String[] {SCRIPT_TYPE_PARAM_NAME, SEL_SCRIPT_NAME_PARAM_NAME, SEQUENCE_PARAM_NAME, SPEC_ID_PARAM_NAME, CTG_ID_PARAM_NAME, NEW_SCRIPT_PARAM_NAME}, JS_FCT_NAME, prepareBackLink)).toString();
  }

  /**
   * Each constructor runs this first, so the request constructor can still overwrite the flag
   * afterwards.
   */
  private final void initDefaults() {
   _newScript = "false";
  }


  /**
   * Never reads the new-script flag, so it keeps the "false" set by initDefaults.
   */
  public EditScriptWA(AustinContext ctx, int sc_type, String script_name, int sequence, int sp, int sc) {
    initDefaults();
    _scriptType = sc_type;
    _selScriptName = script_name;
    _sequence = sequence;
    _specId = sp;
    _ctgId = sc;
    // _ctx has to be assigned before the next line, which reads the edit-button image from it; the
    // alt text is then copied from that icon.
    _ctx = ctx;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    setAlt(getIcon().getAlt());
  }

  /**
   * Reads every parameter through StringUtils.checkInt or checkString, passing -1 for the ints and
   * an empty string for the strings as the second argument.
   */
  public EditScriptWA(AustinContext ctx, HttpServletRequest request) {
    initDefaults();
    _scriptType = StringUtils.checkInt(request.getParameter(SCRIPT_TYPE_PARAM_NAME),-1);
    _selScriptName = StringUtils.checkString(request.getParameter(SEL_SCRIPT_NAME_PARAM_NAME),"");
    _sequence = StringUtils.checkInt(request.getParameter(SEQUENCE_PARAM_NAME),-1);
    _specId = StringUtils.checkInt(request.getParameter(SPEC_ID_PARAM_NAME),-1);
    _ctgId = StringUtils.checkInt(request.getParameter(CTG_ID_PARAM_NAME),-1);
    // The flag is taken from the request here, replacing the default set by initDefaults.
    _newScript = StringUtils.checkString(request.getParameter(NEW_SCRIPT_PARAM_NAME),"");
    _ctx = ctx;
    // Uses the same icon and alt setup as the value constructor, after _ctx has been set.
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    setAlt(getIcon().getAlt());
  }
}
