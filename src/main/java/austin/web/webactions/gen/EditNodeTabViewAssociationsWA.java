/*
 * Builds the HTML and JavaScript a page uses to submit an edit request for a node's tab-view
 * associations, carrying a spec id, a node id and a view id. Static methods emit the shared form
 * and the named JavaScript submit function. Each instance renders a button or link whose onclick
 * calls that function with its own three values. Ids come either from the constructor arguments or
 * from request parameters, and an Exp stored for a parameter replaces the plain int in the
 * rendered call. Because the onclick refers to that form and function by name, the page must also
 * include the static output.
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

public class EditNodeTabViewAssociationsWA extends WebAction 
{

   /**
    * The form and function names are also written out as literals inside every submit builder
    * below, so renaming either constant without those literals leaves the onclick pointing at a
    * form or function that does not exist.
    */
   public static final String FORM_NAME = "editnodetabviewassociations_webaction_form";
   public static final String JS_FCT_NAME = "editnodetabviewassociations_webaction";
   /**
    * DOIT and ACTION are public and not final, so reassigning one changes the form that every
    * later getForm call builds for this class, not just one instance.
    */
   public static String DOIT="edit";
   public static int ACTION=ResourceList.PAGE_OBJ_NODE_TAB_VIEW_ASSOCIATIONS;
   private static String ALT="";
   private static String TARGET=null;
   /**
    * Each of these names is both the request parameter read by the request constructor and the key
    * into _expMap, so a single constant ties a submitted field to its override.
    */
   private static final String SPEC_ID_PARAM_NAME = "spec_id";
   private static final String NODE_ID_PARAM_NAME = "node_id";
   private static final String VIEW_ID_PARAM_NAME = "view_id";

   /**
    * The plain int is rendered only while no Exp is stored under spec_id. The Exp setter writes to
    * _expMap instead, so once it has run, this int setter no longer changes the output. The same
    * holds for node and view.
    */
   private int _specId;
   public int getSpecId(){ return this._specId; }
   public void setSpecId(int specId){ this._specId = specId; }
   public void setSpecId(Exp specId){ this._expMap.put(SPEC_ID_PARAM_NAME, specId); }
   private int _nodeId;
   public int getNodeId(){ return this._nodeId; }
   public void setNodeId(int nodeId){ this._nodeId = nodeId; }
   public void setNodeId(Exp nodeId){ this._expMap.put(NODE_ID_PARAM_NAME, nodeId); }
   private int _viewId;
   public int getViewId(){ return this._viewId; }
   public void setViewId(int viewId){ this._viewId = viewId; }
   public void setViewId(Exp viewId){ this._expMap.put(VIEW_ID_PARAM_NAME, viewId); }

   /**
    * Returns the bare JavaScript statement for callers that attach it themselves. When a confirm
    * text is set, a guard comes first and returns false if the user cancels. Each argument is
    * taken from _expMap when an Exp is stored there, otherwise from the int field, and is passed
    * through escapeForJS. For example, ids 5, 7 and 9 with no confirm give return
    * editnodetabviewassociations_webaction(document.editnodetabviewassociations_webaction_form,5,7,9);
    * The argument order spec, node, view must match the name arrays given to getForm and
    * getJSAction.
    */
   public String getJsSubmit(){
      return new StringBuffer()
         .append((getConfirm()!=null)?new StringBuffer().append("if(!confirm('")
                     .append(getConfirm()).append("'))return false;").toString():"")
         .append("return editnodetabviewassociations_webaction(")
         .append("document.editnodetabviewassociations_webaction_form,")
         .append("")
         .append(StringUtils.escapeForJS((_expMap.get(SPEC_ID_PARAM_NAME)==null?new StringBuffer().append(_specId).toString():_expMap.get(SPEC_ID_PARAM_NAME).toString())))
         .append("")
         .append(',')
         .append("")
         .append(StringUtils.escapeForJS((_expMap.get(NODE_ID_PARAM_NAME)==null?new StringBuffer().append(_nodeId).toString():_expMap.get(NODE_ID_PARAM_NAME).toString())))
         .append("")
         .append(',')
         .append("")
         .append(StringUtils.escapeForJS((_expMap.get(VIEW_ID_PARAM_NAME)==null?new StringBuffer().append(_viewId).toString():_expMap.get(VIEW_ID_PARAM_NAME).toString())))
         .append("")
         .append(");").toString();
   }

   /**
    * Wraps the same call in an onclick attribute. A tabindex attribute goes in front when _tabIdx
    * differs from INVALID_TAB_INDEX. The result is handed, together with this instance's image map
    * and alt text, to UtilBean.getSubmitButtonJS, and newLook is passed through unchanged.
    */
   public String getSubmit(boolean newLook){
      return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt,
                                       // a tab index of 32768 means none is set
                                       ((_tabIdx!=INVALID_TAB_INDEX)?new StringBuffer().append("tabindex=").append(_tabIdx).append(' ').toString():"")+
                                       " onclick=\""+new StringBuffer()
         .append((getConfirm()!=null)?new StringBuffer().append("if(!confirm('")
                     .append(getConfirm()).append("'))return false;").toString():"")
         .append("return editnodetabviewassociations_webaction(")
         .append("document.editnodetabviewassociations_webaction_form,")
         .append("")
         .append(StringUtils.escapeForJS((_expMap.get(SPEC_ID_PARAM_NAME)==null?new StringBuffer().append(_specId).toString():_expMap.get(SPEC_ID_PARAM_NAME).toString())))
         .append("")
         .append(',')
         .append("")
         .append(StringUtils.escapeForJS((_expMap.get(NODE_ID_PARAM_NAME)==null?new StringBuffer().append(_nodeId).toString():_expMap.get(NODE_ID_PARAM_NAME).toString())))
         .append("")
         .append(',')
         .append("")
         .append(StringUtils.escapeForJS((_expMap.get(VIEW_ID_PARAM_NAME)==null?new StringBuffer().append(_viewId).toString():_expMap.get(VIEW_ID_PARAM_NAME).toString())))
         .append("")
         .append(");\"").toString()
       ,newLook);
   }

   /**
    * Same as getSubmit(boolean), except that the caller's imageMap is used in place of the stored
    * one, so the action can be drawn with another image without changing its state.
    */
   public String getSubmit(MessageBundle.ImageMapLink imageMap, boolean newLook){
      return UtilBean.getSubmitButtonJS(_ctx, imageMap, _alt,
                                       ((_tabIdx!=INVALID_TAB_INDEX)?new StringBuffer().append("tabindex=").append(_tabIdx).append(' ').toString():"")+
                                       " onclick=\""+new StringBuffer()
         .append((getConfirm()!=null)?new StringBuffer().append("if(!confirm('")
                     .append(getConfirm()).append("'))return false;").toString():"")
         .append("return editnodetabviewassociations_webaction(")
         .append("document.editnodetabviewassociations_webaction_form,")
         .append("")
         .append(StringUtils.escapeForJS((_expMap.get(SPEC_ID_PARAM_NAME)==null?new StringBuffer().append(_specId).toString():_expMap.get(SPEC_ID_PARAM_NAME).toString())))
         .append("")
         .append(',')
         .append("")
         .append(StringUtils.escapeForJS((_expMap.get(NODE_ID_PARAM_NAME)==null?new StringBuffer().append(_nodeId).toString():_expMap.get(NODE_ID_PARAM_NAME).toString())))
         .append("")
         .append(',')
         .append("")
         .append(StringUtils.escapeForJS((_expMap.get(VIEW_ID_PARAM_NAME)==null?new StringBuffer().append(_viewId).toString():_expMap.get(VIEW_ID_PARAM_NAME).toString())))
         .append("")
         .append(");\"").toString()
       ,newLook);
   }

   /**
    * Renders a text anchor instead of a button, with the alt argument as the link text. For
    * example, alt Edit with no tab index, no confirm and ids 5, 7, 9 gives <a href=''
    * onclick="return
    * editnodetabviewassociations_webaction(document.editnodetabviewassociations_webaction_form,5,7,9);">Edit</a>.
    */
   public String getSubmit(String alt){
      return "<a href=''"+ ((_tabIdx!=INVALID_TAB_INDEX)?new StringBuffer().append("tabindex=").append(_tabIdx).append(' ').toString():"")+ " onclick=\""+
        new StringBuffer()
         .append((getConfirm()!=null)?new StringBuffer().append("if(!confirm('")
                     .append(getConfirm()).append("'))return false;").toString():"")
         .append("return editnodetabviewassociations_webaction(")
         .append("document.editnodetabviewassociations_webaction_form,")
         .append("")
         .append(StringUtils.escapeForJS((_expMap.get(SPEC_ID_PARAM_NAME)==null?new StringBuffer().append(_specId).toString():_expMap.get(SPEC_ID_PARAM_NAME).toString())))
         .append("")
         .append(',')
         .append("")
         .append(StringUtils.escapeForJS((_expMap.get(NODE_ID_PARAM_NAME)==null?new StringBuffer().append(_nodeId).toString():_expMap.get(NODE_ID_PARAM_NAME).toString())))
         .append("")
         .append(',')
         .append("")
         .append(StringUtils.escapeForJS((_expMap.get(VIEW_ID_PARAM_NAME)==null?new StringBuffer().append(_viewId).toString():_expMap.get(VIEW_ID_PARAM_NAME).toString())))
         .append("")
         .append(");\">").append(alt).append("</a>").toString();
   }

   /**
    * Emits the form with the three parameter names, DOIT, ACTION and the class default TARGET. The
    * overload below takes a caller-chosen target instead.
    */
   public static String getForm(AustinContext ctx, BackLink backLink){
       return WebAction.getForm(ctx,new String[]{SPEC_ID_PARAM_NAME,NODE_ID_PARAM_NAME,VIEW_ID_PARAM_NAME},FORM_NAME,DOIT,ACTION,TARGET,backLink);
   }
   public static String getForm(AustinContext ctx, BackLink backLink, String target){
       return WebAction.getForm(ctx,new String[]{SPEC_ID_PARAM_NAME,NODE_ID_PARAM_NAME,VIEW_ID_PARAM_NAME},FORM_NAME,DOIT,ACTION,target, backLink);
   }

   public static String getJSAction(){
       return WebAction.getJSAction(new String[]{SPEC_ID_PARAM_NAME,NODE_ID_PARAM_NAME,VIEW_ID_PARAM_NAME},JS_FCT_NAME);
   }
   public static String getJSAction(boolean backLink){
       return WebAction.getJSAction(new String[]{SPEC_ID_PARAM_NAME,NODE_ID_PARAM_NAME,VIEW_ID_PARAM_NAME},JS_FCT_NAME,backLink);
   }
   /**
    * Concatenates the form and its JavaScript function so a page can include both in one call. In
    * the target overload the target goes only to the JavaScript builder, and the form keeps the
    * default TARGET.
    */
   public static String getFormAndJS(AustinContext ctx, BackLink backLink){
       return new StringBuffer()
                .append(getForm(ctx,backLink)).append(WebAction.getJSAction(new String[]{SPEC_ID_PARAM_NAME,NODE_ID_PARAM_NAME,VIEW_ID_PARAM_NAME},JS_FCT_NAME))
                .toString();
   }
   public static String getFormAndJS(AustinContext ctx, BackLink backLink, String target){
       return new StringBuffer()
                .append(getForm(ctx,backLink)).append(WebAction.getJSAction(new String[]{SPEC_ID_PARAM_NAME,NODE_ID_PARAM_NAME,VIEW_ID_PARAM_NAME},JS_FCT_NAME,target))
                .toString();
   }
   public static String getFormAndJS(AustinContext ctx, BackLink backLink, boolean prepareBackLink){
       return new StringBuffer()
                .append(getForm(ctx,backLink)).append(WebAction.getJSAction(new String[]{SPEC_ID_PARAM_NAME,NODE_ID_PARAM_NAME,VIEW_ID_PARAM_NAME},JS_FCT_NAME,prepareBackLink))
                .toString();
   }

   /**
    * _ctx must be assigned before the icon lookup, because getImage is called on it. setAlt must
    * run after setIcon, because the default alt text is read from the icon that was just set.
    */
   public EditNodeTabViewAssociationsWA(AustinContext ctx,int specId,int nodeId,int viewId){
      this._specId = specId;
      this._nodeId = nodeId;
      this._viewId = viewId;
      this._ctx=ctx;
      setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
      setAlt(getIcon().getAlt());
   }
   /**
    * Reads each id from its request parameter through StringUtils.checkInt, passing -1 as the
    * fallback argument. The icon and alt are then set in the same order as in the other
    * constructor.
    */
   public EditNodeTabViewAssociationsWA(AustinContext ctx,HttpServletRequest request){
      this._specId = StringUtils.checkInt(request.getParameter(SPEC_ID_PARAM_NAME), -1);
      this._nodeId = StringUtils.checkInt(request.getParameter(NODE_ID_PARAM_NAME), -1);
      this._viewId = StringUtils.checkInt(request.getParameter(VIEW_ID_PARAM_NAME), -1);
      this._ctx=ctx;
      setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
      setAlt(getIcon().getAlt());
   }
}
