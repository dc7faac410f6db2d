/*
 * Builds the browser-side pieces of an "edit view" action on a category tree: a hidden form, a
 * JavaScript function that fills and submits it, and image buttons or text links whose onclick
 * calls that function with four values. An instance carries the category tree name, view name,
 * view id and sequence. These are either given directly for rendering or read back from the
 * submitted request on the server side. Each value can instead be bound to an Exp, whose text
 * replaces the value in the generated call. The onclick refers to the form and the function by
 * FORM_NAME and JS_FCT_NAME, so the markup from the static getForm/getJSAction methods has to be
 * on the same page.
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

/**
 * Relies on fields inherited from WebAction (_expMap, _ctx, _alt, _imageMap, _tabIdx) and on
 * getConfirm; the code here writes only _expMap, _ctx and the four value fields directly.
 */
public class EditCategoryTreeViewWA extends WebAction {

  /**
   * FORM_NAME is both the form name handed to WebAction.getForm and the document.FORM_NAME
   * reference in every generated call, so the two always change together.
   */
  public static final String FORM_NAME   = "editcategorytreeview_webaction_form";
  /**
   * JS_FCT_NAME names the function emitted by WebAction.getJSAction and is the function every
   * onclick built here calls.
   */
  public static final String JS_FCT_NAME = "editcategorytreeview_webaction";

  /**
   * DOIT and ACTION go into the form through getForm; they are public, static and not final, so
   * reassigning them changes every form this class renders afterwards.
   */
  public static String       DOIT        = "edit_view";
  public static int          ACTION      = ResourceList.PAGE_OBJ_CTR_VIEW;

  /**
   * Alt text set by both constructors; here it is a fixed string and is not taken from the icon.
   */
  private static String      ALT         = "Edit Selected View";

  /**
   * Target used by the two-argument getForm; the three-argument overload passes the caller's
   * target instead.
   */
  private static String      TARGET      = null;

  /**
   * Each parameter name has three uses: the request parameter read by the request constructor, the
   * key under which an Exp is stored in _expMap, and an entry in the name arrays given to getForm
   * and getJSAction. The array order (tree name, view name, view id, sequence) matches the
   * argument order of the generated call, so the two must change together.
   */
  private static final String CATEGORY_TREE_NAME_PARAM_NAME = "category_tree_name";
  private String _categoryTreeName;
  private static final String VIEWNAME_PARAM_NAME = "viewname";
  private String _viewname;
  private static final String VIEWID_PARAM_NAME = "viewid";
  /**
   * _viewid and _sequence go into the call unquoted as decimal numbers, while the two String
   * fields are wrapped in single quotes.
   */
  private int _viewid;
  private static final String SEQUENCE_PARAM_NAME = "sequence";
  private int _sequence;



  public String getCategoryTreeName() { return _categoryTreeName; }
  public void setCategoryTreeName(String categoryTreeName) { _categoryTreeName = categoryTreeName; }
  /**
   * Storing an Exp leaves _categoryTreeName untouched. While _expMap holds an entry under this
   * name, every submit builder writes the Exp's toString(), passed through escapeForJS, without
   * surrounding quotes in place of the field, so the browser evaluates it as script. A later call
   * to the String setter does not remove the Exp, which keeps precedence.
   */
  public void setCategoryTreeName(Exp categoryTreeName) { _expMap.put(CATEGORY_TREE_NAME_PARAM_NAME,categoryTreeName); }
  public String getViewname() { return _viewname; }
  public void setViewname(String viewname) { _viewname = viewname; }
  public void setViewname(Exp viewname) { _expMap.put(VIEWNAME_PARAM_NAME,viewname); }
  public int getViewid() { return _viewid; }
  public void setViewid(int viewid) { _viewid = viewid; }
  public void setViewid(Exp viewid) { _expMap.put(VIEWID_PARAM_NAME,viewid); }
  public int getSequence() { return _sequence; }
  public void setSequence(int sequence) { _sequence = sequence; }
  public void setSequence(Exp sequence) { _expMap.put(SEQUENCE_PARAM_NAME,sequence); }

  /**
   * Returns only the onclick script, with no HTML around it. A null String field goes through
   * String.valueOf and becomes the literal 'null'. Example: tree "Main", view "Default", viewid 7,
   * sequence 2, no Exp and no confirm text yields return
   * editcategorytreeview_webaction(document.editcategorytreeview_webaction_form,'Main','Default',7,2);
   * provided escapeForJS leaves those plain values unchanged.
   */
  public String getJsSubmit() {
            // When getConfirm() is non-null the script first shows a confirm box and returns false
            // if it is declined, so the function is never called. All three getSubmit methods
            // build the same prefix.
            return (new StringBuffer()).append(getConfirm()==null?"":("if(!confirm('"+getConfirm()+"'))return false;"))
                    .append("return ").append(JS_FCT_NAME).append("(document.")
            .append(FORM_NAME).append(",")
                    .append( _expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) != null ?"":("'") )
                        .append(StringUtils.escapeForJS( (_expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) != null )? _expMap.get(CATEGORY_TREE_NAME_PARAM_NAME).toString() : String.valueOf(_categoryTreeName) ))
                        .append( _expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) != null ? "":("'"))
                        .append(',')
                    .append( _expMap.get(VIEWNAME_PARAM_NAME) != null ? "":("'") )
                        .append(StringUtils.escapeForJS( (_expMap.get(VIEWNAME_PARAM_NAME) != null )? _expMap.get(VIEWNAME_PARAM_NAME).toString() : String.valueOf(_viewname) ))
                        .append( _expMap.get(VIEWNAME_PARAM_NAME) != null ? "":("'"))
                        .append(',')
                    .append( _expMap.get(VIEWID_PARAM_NAME) != null ? "":("") )
                        .append(StringUtils.escapeForJS( (_expMap.get(VIEWID_PARAM_NAME) != null )? _expMap.get(VIEWID_PARAM_NAME).toString() : Integer.toString(_viewid) ))
                        .append( _expMap.get(VIEWID_PARAM_NAME) != null ? "":(""))
                        .append(',')
                    .append( _expMap.get(SEQUENCE_PARAM_NAME) != null ? "":("") )
                        .append(StringUtils.escapeForJS( (_expMap.get(SEQUENCE_PARAM_NAME) != null )? _expMap.get(SEQUENCE_PARAM_NAME).toString() : Integer.toString(_sequence) ))
                        .append( _expMap.get(SEQUENCE_PARAM_NAME) != null ? "":(""))
                    .append(");")
            .toString();
  }

  /**
   * Renders an image submit button whose onclick holds the same call as getJsSubmit. The newLook
   * flag is passed on to UtilBean unchanged.
   */
  public String getSubmit(boolean newLook) {
    // a tab index of 32768 means none was set
    return UtilBean.getSubmitButtonJS( _ctx,
                                       _imageMap,
                                       _alt,
                                       new StringBuffer()
                                          .append( _tabIdx == INVALID_TAB_INDEX ? "" : (new StringBuffer()).append("tabindex=").append(_tabIdx).append(' ').toString() )
                                          .append(" onclick=\"")
                                          .append(getConfirm()==null?"":("if(!confirm('"+getConfirm()+"'))return false;"))
                                          .append("return ").append(JS_FCT_NAME).append("(document.")
                                          .append(FORM_NAME).append(",")
                                          .append( _expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) != null ?"":("'") )
                                          .append(StringUtils.escapeForJS( (_expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) != null )? _expMap.get(CATEGORY_TREE_NAME_PARAM_NAME).toString() : String.valueOf(_categoryTreeName) ))
                                          .append( _expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) != null ? "":("'"))
                                          .append(',')
                                          .append( _expMap.get(VIEWNAME_PARAM_NAME) != null ? "":("'") )
                                          .append(StringUtils.escapeForJS( (_expMap.get(VIEWNAME_PARAM_NAME) != null )? _expMap.get(VIEWNAME_PARAM_NAME).toString() : String.valueOf(_viewname) ))
                                          .append( _expMap.get(VIEWNAME_PARAM_NAME) != null ? "":("'"))
                                          .append(',')
                                          .append( _expMap.get(VIEWID_PARAM_NAME) != null ? "":("") )
                                          .append(StringUtils.escapeForJS( (_expMap.get(VIEWID_PARAM_NAME) != null )? _expMap.get(VIEWID_PARAM_NAME).toString() : Integer.toString(_viewid) ))
                                          .append( _expMap.get(VIEWID_PARAM_NAME) != null ? "":(""))
                                          .append(',')
                                          .append( _expMap.get(SEQUENCE_PARAM_NAME) != null ? "":("") )
                                          .append(StringUtils.escapeForJS( (_expMap.get(SEQUENCE_PARAM_NAME) != null )? _expMap.get(SEQUENCE_PARAM_NAME).toString() : Integer.toString(_sequence) ))
                                          .append( _expMap.get(SEQUENCE_PARAM_NAME) != null ? "":(""))
                                          .append(");\"")
                                          .toString(),
                                      newLook);
  }

  /**
   * Builds the same onclick as getSubmit(boolean) but takes the image from link instead of the
   * instance's _imageMap. The tabindex attribute is added only when _tabIdx differs from
   * INVALID_TAB_INDEX.
   */
  public String getSubmit(MessageBundle.ImageMapLink link, boolean newLook) {
    return UtilBean.getSubmitButtonJS( _ctx,
                                       link,
                                       _alt,
                                       new StringBuffer()
                                          .append( _tabIdx == INVALID_TAB_INDEX ? "" : (new StringBuffer()).append("tabindex=").append(_tabIdx).append(' ').toString() )
                                          .append(" onclick=\"")
                                          .append(getConfirm()==null?"":("if(!confirm('"+getConfirm()+"'))return false;"))
                                          .append("return ").append(JS_FCT_NAME).append("(document.")
                                          .append(FORM_NAME).append(",")
                                          .append( _expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) != null ?"":("'") )
                                          .append(StringUtils.escapeForJS( (_expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) != null )? _expMap.get(CATEGORY_TREE_NAME_PARAM_NAME).toString() : String.valueOf(_categoryTreeName) ))
                                          .append( _expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) != null ? "":("'"))
                                          .append(',')
                                          .append( _expMap.get(VIEWNAME_PARAM_NAME) != null ? "":("'") )
                                          .append(StringUtils.escapeForJS( (_expMap.get(VIEWNAME_PARAM_NAME) != null )? _expMap.get(VIEWNAME_PARAM_NAME).toString() : String.valueOf(_viewname) ))
                                          .append( _expMap.get(VIEWNAME_PARAM_NAME) != null ? "":("'"))
                                          .append(',')
                                          .append( _expMap.get(VIEWID_PARAM_NAME) != null ? "":("") )
                                          .append(StringUtils.escapeForJS( (_expMap.get(VIEWID_PARAM_NAME) != null )? _expMap.get(VIEWID_PARAM_NAME).toString() : Integer.toString(_viewid) ))
                                          .append( _expMap.get(VIEWID_PARAM_NAME) != null ? "":(""))
                                          .append(',')
                                          .append( _expMap.get(SEQUENCE_PARAM_NAME) != null ? "":("") )
                                          .append(StringUtils.escapeForJS( (_expMap.get(SEQUENCE_PARAM_NAME) != null )? _expMap.get(SEQUENCE_PARAM_NAME).toString() : Integer.toString(_sequence) ))
                                          .append( _expMap.get(SEQUENCE_PARAM_NAME) != null ? "":(""))
                                          .append(");\"")
                                          .toString(),
                                      newLook);
  }

  /**
   * Renders a plain anchor with href='' around text. The text is appended as is, so any HTML in it
   * stays markup. The onclick returns the function's result, and a false return, such as a
   * declined confirm, keeps the browser from following the empty href.
   */
  public String getSubmit(String text) {
    return (new StringBuffer())
                    .append("<a href=''")
                        .append( (_tabIdx == INVALID_TAB_INDEX) ? "" : "tabindex=" + _tabIdx + ' ' )
                        .append(" onclick=\"")
                    .append(getConfirm()==null?"":("if(!confirm('"+getConfirm()+"'))return false;"))
                    .append("return ").append(JS_FCT_NAME).append("(document.")
                    .append(FORM_NAME).append(",")
                    .append( _expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) != null ?"":("'") )
                        .append(StringUtils.escapeForJS(  (_expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) != null )? _expMap.get(CATEGORY_TREE_NAME_PARAM_NAME).toString() :  String.valueOf(_categoryTreeName) ))
                        .append( _expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) != null ? "":("'"))
                        .append(',')
                    .append( _expMap.get(VIEWNAME_PARAM_NAME) != null ? "":("'") )
                        .append(StringUtils.escapeForJS(  (_expMap.get(VIEWNAME_PARAM_NAME) != null )? _expMap.get(VIEWNAME_PARAM_NAME).toString() :  String.valueOf(_viewname) ))
                        .append( _expMap.get(VIEWNAME_PARAM_NAME) != null ? "":("'"))
                        .append(',')
                    .append( _expMap.get(VIEWID_PARAM_NAME) != null ? "":("") )
                        .append(StringUtils.escapeForJS(  (_expMap.get(VIEWID_PARAM_NAME) != null )? _expMap.get(VIEWID_PARAM_NAME).toString() :  Integer.toString(_viewid) ))
                        .append( _expMap.get(VIEWID_PARAM_NAME) != null ? "":(""))
                        .append(',')
                    .append( _expMap.get(SEQUENCE_PARAM_NAME) != null ? "":("") )
                        .append(StringUtils.escapeForJS(  (_expMap.get(SEQUENCE_PARAM_NAME) != null )? _expMap.get(SEQUENCE_PARAM_NAME).toString() :  Integer.toString(_sequence) ))
                        .append( _expMap.get(SEQUENCE_PARAM_NAME) != null ? "":(""))
                    .append(");\">")
                        .append(text)
                        .append("</a>")
            .toString();
  }

  /**
   * Renders the hidden form with the four parameter names, using the default TARGET together with
   * DOIT and ACTION.
   */
  public static String getForm( AustinContext ctx, BackLink backLink) {
    return WebAction.getForm( ctx, new String[] { CATEGORY_TREE_NAME_PARAM_NAME, VIEWNAME_PARAM_NAME, VIEWID_PARAM_NAME, SEQUENCE_PARAM_NAME }, FORM_NAME, DOIT, ACTION, TARGET, backLink);
  }

  /**
   * Same as the two-argument getForm except that target replaces the default TARGET.
   */
  public static String getForm( AustinContext ctx, BackLink backLink, String target) {
    return WebAction.getForm( ctx, new String[] { CATEGORY_TREE_NAME_PARAM_NAME, VIEWNAME_PARAM_NAME, VIEWID_PARAM_NAME, SEQUENCE_PARAM_NAME }, FORM_NAME, DOIT, ACTION, target, backLink);
  }

  /**
   * Delegates to WebAction.getJSAction with the four names in the order the submit builders pass
   * the values, so each position in a generated call lines up with its field name.
   */
  public static String getJSAction() {
    return WebAction.getJSAction(new String[] {CATEGORY_TREE_NAME_PARAM_NAME, VIEWNAME_PARAM_NAME, VIEWID_PARAM_NAME, SEQUENCE_PARAM_NAME}, JS_FCT_NAME);
  }

  /**
   * backLink is passed to WebAction.getJSAction, where it makes the script prepare backlink data
   * before submitting.
   */
  public static String getJSAction(boolean backLink) {
    return WebAction.getJSAction(new String[] {CATEGORY_TREE_NAME_PARAM_NAME, VIEWNAME_PARAM_NAME, VIEWID_PARAM_NAME, SEQUENCE_PARAM_NAME}, JS_FCT_NAME, backLink);
  }

  /**
   * Concatenates the form and the script so that a single call places both on the page; the script
   * part comes from the inherited getJSAction(String[], String) with the same name array.
   */
  public static String getFormAndJS( AustinContext ctx, BackLink backLink) {
      return new StringBuffer().append(getForm(ctx,backLink)).append(getJSAction(new String[] {CATEGORY_TREE_NAME_PARAM_NAME, VIEWNAME_PARAM_NAME, VIEWID_PARAM_NAME, SEQUENCE_PARAM_NAME}, JS_FCT_NAME)).toString();
  }

  /**
   * Passes target, with the name array and function name, to the inherited three-argument
   * getJSAction.
   */
  public static String getFormAndJS( AustinContext ctx, BackLink backLink, String target) {
      return new StringBuffer().append(getForm(ctx,backLink)).append(getJSAction(new String[] {CATEGORY_TREE_NAME_PARAM_NAME, VIEWNAME_PARAM_NAME, VIEWID_PARAM_NAME, SEQUENCE_PARAM_NAME}, JS_FCT_NAME,target)).toString();
  }

  /**
   * prepareBackLink is handed to getJSAction in the same way as in getJSAction(boolean).
   */
  public static String getFormAndJS( AustinContext ctx, BackLink backLink, boolean prepareBackLink) {
      return new StringBuffer().append(getForm(ctx,backLink)).append(getJSAction(new String[] {CATEGORY_TREE_NAME_PARAM_NAME, VIEWNAME_PARAM_NAME, VIEWID_PARAM_NAME, SEQUENCE_PARAM_NAME}, JS_FCT_NAME, prepareBackLink)).toString();
  }

  /**
   * Rendering constructor: stores the four values as given without any checks.
   */
  public EditCategoryTreeViewWA(AustinContext ctx,
                                String categoryTreeName,
                                String viewname,
                                int viewid,
                                int sequence)
  {
  super();
    _categoryTreeName = categoryTreeName;
    _viewname = viewname;
    _viewid = viewid;
    _sequence = sequence;
    // _ctx must be assigned before the icon lookup on the next line, which reads it; a null ctx
    // fails there.
    _ctx = ctx;
    setIcon( _ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON) );
    setAlt(ALT);
  }

  /**
   * Server-side constructor that rebuilds the action from the submitted form, reading each value
   * under the same parameter name that the form and the script use.
   */
  public EditCategoryTreeViewWA(AustinContext ctx, HttpServletRequest request) {
  super();
    // The String fields use "" as the fallback given to StringUtils.checkString.
    _categoryTreeName = StringUtils.checkString(request.getParameter(CATEGORY_TREE_NAME_PARAM_NAME), "");
    _viewname = StringUtils.checkString(request.getParameter(VIEWNAME_PARAM_NAME), "");
    // The numeric fields use -1 as the fallback given to StringUtils.checkInt.
    _viewid = StringUtils.checkInt(request.getParameter(VIEWID_PARAM_NAME), -1);
    _sequence = StringUtils.checkInt(request.getParameter(SEQUENCE_PARAM_NAME), -1);
    _ctx = ctx;
    setIcon( _ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON) );
    setAlt(ALT);
  }
}
