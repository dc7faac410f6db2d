/*
 * Builds the browser-side pieces that submit a "new script" request: a hidden form, a JavaScript
 * submit function, and buttons or links that call that function with a script type, a sequence and
 * a new-script flag. An instance is made either from a known script type or by reading the same
 * three parameters back from an HTTP request, so one class both emits and parses the submission.
 * The static getForm and getJSAction helpers must both be on the page before any getSubmit or
 * getJsSubmit output can work. A value set through an Exp setter replaces the matching plain field
 * in every generated call.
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

public class NewScriptWA extends WebAction {
  /**
   * The submit strings below hard-code "document.newscript_webaction_form" and
   * "newscript_webaction(", so these two constants and those literals must change together.
   */
  public final static String FORM_NAME = "newscript_webaction_form";
  public final static String JS_FCT_NAME = "newscript_webaction";
  public static String DOIT = "new";
  public static int ACTION = ResourceList.PAGE_OBJ_EDIT_SCRIPT;
  private static String ALT = "";
  private static String TARGET = null;

  /**
   * These names are passed to getForm and getJSAction in the same order as the three arguments the
   * submit strings pass.
   */
  private static final String SCRIPT_TYPE_PARAM_NAME = "script_type";
  private static final String SEQUENCE_PARAM_NAME = "sequence";
  private static final String NEW_SCRIPT_PARAM_NAME = "new_script";

  private int _scriptType;
  private int _sequence;
  private String _newScript;

  public int getScriptType()
  {
      return _scriptType;
  }

  public void setScriptType(int scriptType)
  {
      _scriptType = scriptType;
  }

  /**
   * Stores an expression under the parameter name; the submit strings then insert its toString()
   * text instead of the int field.
   */
  public void setScriptType(Exp scriptType)
  {
      _expMap.put(SCRIPT_TYPE_PARAM_NAME, scriptType);
  }

  public int getSequence()
  {
      return _sequence;
  }

  public void setSequence(int sequence)
  {
      _sequence = sequence;
  }

  public void setSequence(Exp sequence)
  {
      _expMap.put(SEQUENCE_PARAM_NAME, sequence);
  }

  public String getJsSubmit()
  {
     // Each argument is the Exp text if one is mapped, else the field's value, written without
     // quotes, so the new-script value reaches JavaScript as a bare token. With type 3, the
     // default sequence 0 and the default "true", and no confirm text, the result is "return
     // newscript_webaction(document.newscript_webaction_form,3,0,true);". A null _newScript is
     // rendered as null, because StringBuffer.append(null) appends "null". When confirm text is
     // set, declining the dialog returns false before the submit call runs.
     return (((getConfirm() != null)?"if(!confirm('"+getConfirm()+"'))return false;":"")+("return newscript_webaction(document.newscript_webaction_form,")+("")+(StringUtils.escapeForJS((_expMap.get(SCRIPT_TYPE_PARAM_NAME) == null)?(new StringBuffer().append(_scriptType).toString()):_expMap.get(SCRIPT_TYPE_PARAM_NAME).toString()))+("")+(',')+("")+(StringUtils.escapeForJS((_expMap.get(SEQUENCE_PARAM_NAME) == null)?(new StringBuffer().append(_sequence).toString()):_expMap.get(SEQUENCE_PARAM_NAME).toString()))+("")+(',')+("")+(StringUtils.escapeForJS((_expMap.get(NEW_SCRIPT_PARAM_NAME) == null)?(new StringBuffer().append(_newScript).toString()):_expMap.get(NEW_SCRIPT_PARAM_NAME).toString()))+("")+(");"));
  }

  public String getSubmit(boolean newLook)
  {
     // Wraps the same call as getJsSubmit in an onclick attribute, with a tabindex attribute first
     // unless the index is INVALID_TAB_INDEX, and passes it with the instance's image map and alt
     // text.
     return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt,(((_tabIdx != INVALID_TAB_INDEX)?"tabindex="+_tabIdx+' ':"")+(" onclick=\"")+((getConfirm() != null)?"if(!confirm('"+getConfirm()+"'))return false;":"")+("return newscript_webaction(document.newscript_webaction_form,")+("")+(StringUtils.escapeForJS((_expMap.get(SCRIPT_TYPE_PARAM_NAME) == null)?(new StringBuffer().append(_scriptType).toString()):_expMap.get(SCRIPT_TYPE_PARAM_NAME).toString()))+("")+(',')+("")+(StringUtils.escapeForJS((_expMap.get(SEQUENCE_PARAM_NAME) == null)?(new StringBuffer().append(_sequence).toString()):_expMap.get(SEQUENCE_PARAM_NAME).toString()))+("")+(',')+("")+(StringUtils.escapeForJS((_expMap.get(NEW_SCRIPT_PARAM_NAME) == null)?(new StringBuffer().append(_newScript).toString()):_expMap.get(NEW_SCRIPT_PARAM_NAME).toString()))+("")+(");")+("\"")),newLook);
  }

  public String getSubmit(MessageBundle.ImageMapLink link, boolean newLook)
  {
     return UtilBean.getSubmitButtonJS(_ctx, link, _alt,(((_tabIdx != INVALID_TAB_INDEX)?"tabindex="+_tabIdx+' ':"")+(" onclick=\"")+((getConfirm() != null)?"if(!confirm('"+getConfirm()+"'))return false;":"")+("return newscript_webaction(document.newscript_webaction_form,")+("")+(StringUtils.escapeForJS((_expMap.get(SCRIPT_TYPE_PARAM_NAME) == null)?(new StringBuffer().append(_scriptType).toString()):_expMap.get(SCRIPT_TYPE_PARAM_NAME).toString()))+("")+(',')+("")+(StringUtils.escapeForJS((_expMap.get(SEQUENCE_PARAM_NAME) == null)?(new StringBuffer().append(_sequence).toString()):_expMap.get(SEQUENCE_PARAM_NAME).toString()))+("")+(',')+("")+(StringUtils.escapeForJS((_expMap.get(NEW_SCRIPT_PARAM_NAME) == null)?(new StringBuffer().append(_newScript).toString()):_expMap.get(NEW_SCRIPT_PARAM_NAME).toString()))+("")+(");")+("\"")),newLook);
  }

  public String getSubmit(String text)
  {
     // The link's onclick returns whatever the JavaScript function returns, and the given text is
     // inserted as it is, without escaping.
     return ("<a href=''")+((_tabIdx != INVALID_TAB_INDEX)?"tabindex="+_tabIdx+' ':"")+(" onclick=\"")+((getConfirm() != null)?"if(!confirm('"+getConfirm()+"'))return false;":"")+("return newscript_webaction(document.newscript_webaction_form,")+("")+(StringUtils.escapeForJS((_expMap.get(SCRIPT_TYPE_PARAM_NAME) == null)?(new StringBuffer().append(_scriptType).toString()):_expMap.get(SCRIPT_TYPE_PARAM_NAME).toString()))+("")+(',')+("")+(StringUtils.escapeForJS((_expMap.get(SEQUENCE_PARAM_NAME) == null)?(new StringBuffer().append(_sequence).toString()):_expMap.get(SEQUENCE_PARAM_NAME).toString()))+("")+(',')+("")+(StringUtils.escapeForJS((_expMap.get(NEW_SCRIPT_PARAM_NAME) == null)?(new StringBuffer().append(_newScript).toString()):_expMap.get(NEW_SCRIPT_PARAM_NAME).toString()))+("")+(");\">")+(text)+("</a>");
  }

  public static String getForm(AustinContext ctx, BackLink target)
  {
     // The two-argument form uses the class TARGET, which is null; the overload below uses the
     // caller's argTarget instead.
     return WebAction.getForm(ctx, new String[] {SCRIPT_TYPE_PARAM_NAME, SEQUENCE_PARAM_NAME, NEW_SCRIPT_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, target);
  }

  public static String getForm(AustinContext ctx, BackLink target, String argTarget)
  {
     return WebAction.getForm(ctx, new String[] {SCRIPT_TYPE_PARAM_NAME, SEQUENCE_PARAM_NAME, NEW_SCRIPT_PARAM_NAME}, FORM_NAME, DOIT, ACTION, argTarget , target);
  }

  public static String getJSAction()
  {
     return WebAction.getJSAction(new String[] {SCRIPT_TYPE_PARAM_NAME, SEQUENCE_PARAM_NAME, NEW_SCRIPT_PARAM_NAME}, JS_FCT_NAME);
  }

  public static String getJSAction(boolean backLink)
  {
     return WebAction.getJSAction(new String[] {SCRIPT_TYPE_PARAM_NAME, SEQUENCE_PARAM_NAME, NEW_SCRIPT_PARAM_NAME}, JS_FCT_NAME, backLink);
  }

  public static String getFormAndJS(AustinContext ctx, BackLink target)
  {
     // Gives the form and the matching JavaScript function in one string, so a page needs only one
     // call before it renders submit controls.
     return getForm(ctx, target)+
     WebAction.getJSAction( new String[] {SCRIPT_TYPE_PARAM_NAME, SEQUENCE_PARAM_NAME, NEW_SCRIPT_PARAM_NAME}, JS_FCT_NAME);
  }

  public static String getFormAndJS(AustinContext ctx, BackLink target, String argTarget)
  {
     return getForm(ctx, target)+
     WebAction.getJSAction(new String[] {SCRIPT_TYPE_PARAM_NAME, SEQUENCE_PARAM_NAME, NEW_SCRIPT_PARAM_NAME}, JS_FCT_NAME, argTarget);
  }

  public static String getFormAndJS(AustinContext ctx, BackLink target, boolean prepareBackLink)
  {
     return getForm(ctx,target)
           +WebAction.getJSAction(new String[] {SCRIPT_TYPE_PARAM_NAME, SEQUENCE_PARAM_NAME, NEW_SCRIPT_PARAM_NAME}, JS_FCT_NAME, prepareBackLink);
  }

  /**
  * Initial values for the fields
  **/
 private final void initFields() {
      // These defaults only matter for the ctx-and-type constructor; the request constructor
      // overwrites both fields afterwards.
      _sequence = 0;
      _newScript = "true";
   }

  /**
  * New object constructor
  **/
  public NewScriptWA(AustinContext ctx,
  int argScriptType)
  {
    initFields();
    _scriptType = argScriptType;
    _ctx = ctx;

    // The alt text is taken from the icon, so the button's tooltip follows the image resource and
    // not the unused ALT constant.
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON));
    setAlt(getIcon().getAlt());
  }

  /**
  * Constructor reading the values from the request
  **/
  public NewScriptWA(AustinContext ctx, HttpServletRequest request)
  {
    initFields();
    // A missing or non-numeric type or sequence becomes -1, and a missing new-script value becomes
    // "", so a bad request still builds an object and callers must check for these fallbacks.
    _scriptType = StringUtils.checkInt(request.getParameter(SCRIPT_TYPE_PARAM_NAME), -1);
    _sequence = StringUtils.checkInt(request.getParameter(SEQUENCE_PARAM_NAME), -1);
    _newScript = StringUtils.checkString(request.getParameter(NEW_SCRIPT_PARAM_NAME), "");
    _ctx = ctx;

    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON));
    setAlt(getIcon().getAlt());
  }
}
