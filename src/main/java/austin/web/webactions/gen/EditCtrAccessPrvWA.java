/*
 * Generates the page pieces for an action that sends a category tree id, a role id and a role
 * name. The form comes from WebAction.getForm and the script function from WebAction.getJSAction,
 * both built from one shared list of parameter names. Buttons, links or bare script then call that
 * function with this instance's values. Values arrive through the value constructor, the setters,
 * or the request constructor, which reads parameters of the same names. An Exp given to a setter
 * is stored in the inherited _expMap, and each script builder writes its text in place of the
 * matching field.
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

public class EditCtrAccessPrvWA extends WebAction
{
  /**
   * These two names appear both in what getForm and getJSAction produce and in every call the
   * instance methods write, so a page works only when both sides use these same strings.
   */
  public static final String FORM_NAME = "editctraccessprv_webaction_form";
  public static final String JS_FCT_NAME = "editctraccessprv_webaction";

  public static String DOIT = "edit_access";
  public static int ACTION = ResourceList.PAGE_OBJ_CTR_ACCESS_PRV;
  private static String ALT = "";
  private static String TARGET = null;

  /**
   * Each name serves three roles: the request parameter read by the request constructor, an entry
   * in the list given to getForm and getJSAction, and a key into _expMap.
   */
  private static final String CATEGORY_TREE_ID_PARAM_NAME = "category_tree_id";
  private static final String ROLEID_PARAM_NAME = "roleid";
  private static final String ROLENAME_PARAM_NAME = "rolename";
  private int _categoryTreeId;
  private int _roleid;
  private String _rolename;

  public int getCategoryTreeId() { return _categoryTreeId; }

  public void setCategoryTreeId(int parm) { _categoryTreeId = parm; }
  /**
   * Storing an Exp leaves _categoryTreeId unchanged, so getCategoryTreeId still returns the old
   * int while generated scripts use the expression instead; the same holds for the other Exp
   * setters here.
   */
  public void setCategoryTreeId(Exp parm) { _expMap.put(CATEGORY_TREE_ID_PARAM_NAME, parm); }
  public int getRoleid() { return _roleid; }

  public void setRoleid(int parm) { _roleid = parm; }
  public void setRoleid(Exp parm) { _expMap.put(ROLEID_PARAM_NAME, parm); }
  public String getRolename() { return _rolename; }

  public void setRolename(String parm) { _rolename = parm; }
  public void setRolename(Exp parm) { _expMap.put(ROLENAME_PARAM_NAME, parm); }


  /**
   * Returns only the script, with no attribute wrapper, for a caller to place in its own handler.
   * With ids 5 and 7, name Admin, no Exp and no confirm text, it reads return
   * editctraccessprv_webaction(document.editctraccessprv_webaction_form,5,7,'Admin'); provided
   * escapeForJS leaves those values unchanged.
   */
  public String getJsSubmit()
  {
    StringBuffer retVal = new StringBuffer();
    // The confirm text comes escaped from getConfirm, so a message containing a quote keeps the
    // script intact.
    if (getConfirm() != null) retVal.append("if(!confirm('").append(getConfirm()).append("'))return false;");
    // Arguments follow the form object in the order tree id, role id, role name. The ints are
    // written unquoted. The name is wrapped in single quotes only when it comes from _rolename,
    // while an Exp's text goes in bare and is read as script. A null _rolename becomes the text
    // null between quotes, since appending a null String to a StringBuffer writes null.
    retVal.append("return ")
        .append(JS_FCT_NAME)
        .append("(")
        .append("document")
        .append(".").append(FORM_NAME)
        .append(",")
        .append(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" : "")
        .append(StringUtils.escapeForJS(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? new StringBuffer().append(_categoryTreeId).toString() : _expMap.get(CATEGORY_TREE_ID_PARAM_NAME).toString()))
        .append(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" : "")
        .append(",")
        .append(_expMap.get(ROLEID_PARAM_NAME) == null ? "" : "")
        .append(StringUtils.escapeForJS(_expMap.get(ROLEID_PARAM_NAME) == null ? new StringBuffer().append(_roleid).toString() : _expMap.get(ROLEID_PARAM_NAME).toString()))
        .append(_expMap.get(ROLEID_PARAM_NAME) == null ? "" : "")
        .append(",")
        .append(_expMap.get(ROLENAME_PARAM_NAME) == null ? "'" : "")
        .append(StringUtils.escapeForJS(_expMap.get(ROLENAME_PARAM_NAME) == null ? new StringBuffer().append(_rolename).toString() : _expMap.get(ROLENAME_PARAM_NAME).toString()))
        .append(_expMap.get(ROLENAME_PARAM_NAME) == null ? "'" : "")
        .append(");");
    return retVal.toString();
  }

  /**
   * Builds attribute text, an optional tabindex followed by an onclick running the same call as
   * getJsSubmit. It hands that text, with the context, _imageMap, _alt and newLook, to
   * UtilBean.getSubmitButtonJS and returns the result. With _tabIdx 3 the text starts tabindex=3,
   * then two spaces, then onclick=.
   */
  public String getSubmit(boolean newLook)
  {
    AustinContext ctx = _ctx;
    MessageBundle.ImageMapLink map = _imageMap;
    String alt = _alt;
    StringBuffer onclick = new StringBuffer();
    // The tabindex part appears only when _tabIdx differs from INVALID_TAB_INDEX; its trailing
    // space keeps it apart from the attribute that follows.
    onclick.append(_tabIdx != INVALID_TAB_INDEX ? new StringBuffer().append("tabindex=").append(_tabIdx).append(' ').toString() : "");
    onclick.append(" onclick=\"");
    // The confirm test comes before the return so that cancelling the dialog returns false and the
    // action function is never called.
    if (getConfirm() != null) onclick.append("if(!confirm('").append(getConfirm()).append("'))return false;");
    onclick.append("return ")
        .append(JS_FCT_NAME)
        .append("(")
        .append("document")
        .append(".").append(FORM_NAME)
        .append(",")
        .append(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" : "")
        .append(StringUtils.escapeForJS(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? new StringBuffer().append(_categoryTreeId).toString() : _expMap.get(CATEGORY_TREE_ID_PARAM_NAME).toString()))
        .append(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" : "")
        .append(",")
        .append(_expMap.get(ROLEID_PARAM_NAME) == null ? "" : "")
        .append(StringUtils.escapeForJS(_expMap.get(ROLEID_PARAM_NAME) == null ? new StringBuffer().append(_roleid).toString() : _expMap.get(ROLEID_PARAM_NAME).toString()))
        .append(_expMap.get(ROLEID_PARAM_NAME) == null ? "" : "")
        .append(",")
        .append(_expMap.get(ROLENAME_PARAM_NAME) == null ? "'" : "")
        .append(StringUtils.escapeForJS(_expMap.get(ROLENAME_PARAM_NAME) == null ? new StringBuffer().append(_rolename).toString() : _expMap.get(ROLENAME_PARAM_NAME).toString()))
        .append(_expMap.get(ROLENAME_PARAM_NAME) == null ? "'" : "")
        .append(");\"");
    return UtilBean.getSubmitButtonJS(ctx, map, alt, onclick.toString(), newLook);
  }

  /**
   * Same output as getSubmit(boolean), except that the caller's image map is passed instead of
   * _imageMap; the alt text still comes from _alt.
   */
  public String getSubmit(MessageBundle.ImageMapLink map, boolean newLook)
  {
    AustinContext ctx = _ctx;
    String alt = _alt;
    StringBuffer onclick = new StringBuffer();
    onclick.append(_tabIdx != INVALID_TAB_INDEX ? new StringBuffer().append("tabindex=").append(_tabIdx).append(' ').toString() : "");
    onclick.append(" onclick=\"");
    if (getConfirm() != null) onclick.append("if(!confirm('").append(getConfirm()).append("'))return false;");
    onclick.append("return ")
        .append(JS_FCT_NAME)
        .append("(")
        .append("document")
        .append(".").append(FORM_NAME)
        .append(",")
        .append(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" : "")
        .append(StringUtils.escapeForJS(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? new StringBuffer().append(_categoryTreeId).toString() : _expMap.get(CATEGORY_TREE_ID_PARAM_NAME).toString()))
        .append(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" : "")
        .append(",")
        .append(_expMap.get(ROLEID_PARAM_NAME) == null ? "" : "")
        .append(StringUtils.escapeForJS(_expMap.get(ROLEID_PARAM_NAME) == null ? new StringBuffer().append(_roleid).toString() : _expMap.get(ROLEID_PARAM_NAME).toString()))
        .append(_expMap.get(ROLEID_PARAM_NAME) == null ? "" : "")
        .append(",")
        .append(_expMap.get(ROLENAME_PARAM_NAME) == null ? "'" : "")
        .append(StringUtils.escapeForJS(_expMap.get(ROLENAME_PARAM_NAME) == null ? new StringBuffer().append(_rolename).toString() : _expMap.get(ROLENAME_PARAM_NAME).toString()))
        .append(_expMap.get(ROLENAME_PARAM_NAME) == null ? "'" : "")
        .append(");\"");
    return UtilBean.getSubmitButtonJS(ctx, map, alt, onclick.toString(), newLook);
  }

  /**
   * Returns a complete anchor element rather than going through UtilBean, with the label inserted
   * as given between the tags. The onclick returns the action function's result, or false when the
   * confirm is cancelled; a false result stops the browser from following the empty href.
   */
  public String getSubmit(String label)
  {
    StringBuffer onclick = new StringBuffer();
    onclick.append("<a href=''");
    // Here the tabindex text follows href='' with no space in between.
    onclick.append(_tabIdx != INVALID_TAB_INDEX ? new StringBuffer().append("tabindex=").append(_tabIdx).append(' ').toString() : "");
    onclick.append(" onclick=\"");
    if (getConfirm() != null) onclick.append("if(!confirm('").append(getConfirm()).append("'))return false;");
    onclick.append("return ")
        .append(JS_FCT_NAME)
        .append("(")
        .append("document")
        .append(".").append(FORM_NAME)
        .append(",")
        .append(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" : "")
        .append(StringUtils.escapeForJS(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? new StringBuffer().append(_categoryTreeId).toString() : _expMap.get(CATEGORY_TREE_ID_PARAM_NAME).toString()))
        .append(_expMap.get(CATEGORY_TREE_ID_PARAM_NAME) == null ? "" : "")
        .append(",")
        .append(_expMap.get(ROLEID_PARAM_NAME) == null ? "" : "")
        .append(StringUtils.escapeForJS(_expMap.get(ROLEID_PARAM_NAME) == null ? new StringBuffer().append(_roleid).toString() : _expMap.get(ROLEID_PARAM_NAME).toString()))
        .append(_expMap.get(ROLEID_PARAM_NAME) == null ? "" : "")
        .append(",")
        .append(_expMap.get(ROLENAME_PARAM_NAME) == null ? "'" : "")
        .append(StringUtils.escapeForJS(_expMap.get(ROLENAME_PARAM_NAME) == null ? new StringBuffer().append(_rolename).toString() : _expMap.get(ROLENAME_PARAM_NAME).toString()))
        .append(_expMap.get(ROLENAME_PARAM_NAME) == null ? "'" : "")
        .append(");\">")
        .append(label)
        .append("</a>");
    return onclick.toString();
  }

  /**
   * The name array lists the parameters in the same order the instance methods write their
   * arguments; the form gets the default TARGET, which is null.
   */
  public static String getForm(AustinContext cntxt, BackLink backTo)
  {
    String[] args = {CATEGORY_TREE_ID_PARAM_NAME, ROLEID_PARAM_NAME, ROLENAME_PARAM_NAME};
    return WebAction.getForm(cntxt, args, FORM_NAME, DOIT, ACTION, TARGET, backTo);
  }

  /**
   * Identical to the two-argument form except that the caller's target replaces TARGET.
   */
  public static String getForm(AustinContext cntxt, BackLink backTo, String target)
  {
    String[] args = {CATEGORY_TREE_ID_PARAM_NAME, ROLEID_PARAM_NAME, ROLENAME_PARAM_NAME};
    return WebAction.getForm(cntxt, args, FORM_NAME, DOIT, ACTION, target, backTo);
  }

  public static String getJSAction()
  {
    String[] args = {CATEGORY_TREE_ID_PARAM_NAME, ROLEID_PARAM_NAME, ROLENAME_PARAM_NAME};
    return WebAction.getJSAction(args, JS_FCT_NAME);
  }

  public static String getJSAction(boolean backLink)
  {
    String[] args = {CATEGORY_TREE_ID_PARAM_NAME, ROLEID_PARAM_NAME, ROLENAME_PARAM_NAME};
    return WebAction.getJSAction(args, JS_FCT_NAME, backLink);
  }

  public static String getFormAndJS(AustinContext cntxt, BackLink backTo)
  {
    return getForm(cntxt, backTo) + getJSAction();
  }

  /**
   * The target reaches only the script part; the form is still built with the default TARGET
   * through the two-argument getForm.
   */
  public static String getFormAndJS(AustinContext cntxt, BackLink backTo, String target)
  {
    String[] args = {CATEGORY_TREE_ID_PARAM_NAME, ROLEID_PARAM_NAME, ROLENAME_PARAM_NAME};
    return getForm(cntxt, backTo) + WebAction.getJSAction(args, JS_FCT_NAME, target);
  }

  public static String getFormAndJS(AustinContext cntxt, BackLink backTo, boolean prepareBackLink)
  {
    return getForm(cntxt, backTo) + getJSAction(prepareBackLink);
  }

  /**
   * _ctx must be set before setIcon, since the icon is looked up through it, and setAlt runs after
   * setIcon because it copies the alt text from that icon.
   */
  public EditCtrAccessPrvWA(AustinContext cntxt, int categoryTreeId, int roleid, String rolename)
  {
    super();
    _categoryTreeId = categoryTreeId;
    _roleid = roleid;
    _rolename = rolename;
    _ctx = cntxt;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    setAlt(getIcon().getAlt());
  }

  public EditCtrAccessPrvWA(AustinContext cntxt, HttpServletRequest request)
  {
    super();
    // Request values go through checkInt with -1 as the fallback for both ids and through
    // checkString with an empty string as the fallback for the name.
    _categoryTreeId = StringUtils.checkInt(request.getParameter(CATEGORY_TREE_ID_PARAM_NAME), -1);
    _roleid = StringUtils.checkInt(request.getParameter(ROLEID_PARAM_NAME), -1);
    _rolename = StringUtils.checkString(request.getParameter(ROLENAME_PARAM_NAME), "");
    _ctx = cntxt;
    setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
    setAlt(getIcon().getAlt());
  }

}
