/*
 * Produces the submit form, JavaScript function and clickable controls for editing a node's
 * tabular associations for a tab, carrying a node id and a spec id in that order. The static
 * methods build the page-wide form and function, and each instance renders an onclick that calls
 * the function with its own values. An Exp stored for a parameter takes the place of the matching
 * int field when the call is rendered.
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

public class EditNodeTabularForTabWA extends WebAction 
{

   /**
    * Both names are repeated as literals in the submit builders, so changing one here means
    * changing those strings too.
    */
   public static final String FORM_NAME = "editnodetabularfortab_webaction_form";
   public static final String JS_FCT_NAME = "editnodetabularfortab_webaction";
   public static String DOIT="edit";
   public static int ACTION=ResourceList.PAGE_OBJ_NODE_TAB_TABULAR_ASSOCIATIONS;
   private static String ALT="";
   private static String TARGET=null;
   /**
    * These constants serve both as the request parameter names and as the _expMap keys. Their
    * order node, spec is the order used everywhere in this class.
    */
   private static final String NODE_ID_PARAM_NAME = "node_id";
   private static final String SPEC_ID_PARAM_NAME = "spec_id";

   /**
    * Used in the rendered call only while _expMap holds no Exp under node_id. After setNodeId(Exp)
    * has run, this int setter has no visible effect. The same holds for spec.
    */
   private int _nodeId;
   public int getNodeId(){ return this._nodeId; }
   public void setNodeId(int nodeId){ this._nodeId = nodeId; }
   public void setNodeId(Exp nodeId){ this._expMap.put(NODE_ID_PARAM_NAME, nodeId); }
   private int _specId;
   public int getSpecId(){ return this._specId; }
   public void setSpecId(int specId){ this._specId = specId; }
   public void setSpecId(Exp specId){ this._expMap.put(SPEC_ID_PARAM_NAME, specId); }

   /**
    * Emits an optional confirm guard followed by the function call, with each value taken from
    * _expMap when present, otherwise from the int field, and passed through escapeForJS. For
    * example, node 12 and spec 3 with no confirm give return
    * editnodetabularfortab_webaction(document.editnodetabularfortab_webaction_form,12,3); Swapping
    * the argument order here without swapping the name arrays below would send the node id as the
    * spec id.
    */
   public String getJsSubmit(){
      return new StringBuffer()
         .append((getConfirm()!=null)?new StringBuffer().append("if(!confirm('")
                     .append(getConfirm()).append("'))return false;").toString():"")
         .append("return editnodetabularfortab_webaction(")
         .append("document.editnodetabularfortab_webaction_form,")
         .append("")
         .append(StringUtils.escapeForJS((_expMap.get(NODE_ID_PARAM_NAME)==null?new StringBuffer().append(_nodeId).toString():_expMap.get(NODE_ID_PARAM_NAME).toString())))
         .append("")
         .append(',')
         .append("")
         .append(StringUtils.escapeForJS((_expMap.get(SPEC_ID_PARAM_NAME)==null?new StringBuffer().append(_specId).toString():_expMap.get(SPEC_ID_PARAM_NAME).toString())))
         .append("")
         .append(");").toString();
   }

   /**
    * Puts the same call into an onclick attribute, adds a tabindex when one is set, and passes
    * both with the stored image map and alt text to UtilBean.getSubmitButtonJS.
    */
   public String getSubmit(boolean newLook){
      return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt,
                                       // a tab index of 32768 means none is set
                                       ((_tabIdx!=INVALID_TAB_INDEX)?new StringBuffer().append("tabindex=").append(_tabIdx).append(' ').toString():"")+
                                       " onclick=\""+new StringBuffer()
         .append((getConfirm()!=null)?new StringBuffer().append("if(!confirm('")
                     .append(getConfirm()).append("'))return false;").toString():"")
         .append("return editnodetabularfortab_webaction(")
         .append("document.editnodetabularfortab_webaction_form,")
         .append("")
         .append(StringUtils.escapeForJS((_expMap.get(NODE_ID_PARAM_NAME)==null?new StringBuffer().append(_nodeId).toString():_expMap.get(NODE_ID_PARAM_NAME).toString())))
         .append("")
         .append(',')
         .append("")
         .append(StringUtils.escapeForJS((_expMap.get(SPEC_ID_PARAM_NAME)==null?new StringBuffer().append(_specId).toString():_expMap.get(SPEC_ID_PARAM_NAME).toString())))
         .append("")
         .append(");\"").toString()
       ,newLook);
   }

   /**
    * Identical except that the image map comes from the caller rather than from this instance.
    */
   public String getSubmit(MessageBundle.ImageMapLink imageMap, boolean newLook){
      return UtilBean.getSubmitButtonJS(_ctx, imageMap, _alt,
                                       ((_tabIdx!=INVALID_TAB_INDEX)?new StringBuffer().append("tabindex=").append(_tabIdx).append(' ').toString():"")+
                                       " onclick=\""+new StringBuffer()
         .append((getConfirm()!=null)?new StringBuffer().append("if(!confirm('")
                     .append(getConfirm()).append("'))return false;").toString():"")
         .append("return editnodetabularfortab_webaction(")
         .append("document.editnodetabularfortab_webaction_form,")
         .append("")
         .append(StringUtils.escapeForJS((_expMap.get(NODE_ID_PARAM_NAME)==null?new StringBuffer().append(_nodeId).toString():_expMap.get(NODE_ID_PARAM_NAME).toString())))
         .append("")
         .append(',')
         .append("")
         .append(StringUtils.escapeForJS((_expMap.get(SPEC_ID_PARAM_NAME)==null?new StringBuffer().append(_specId).toString():_expMap.get(SPEC_ID_PARAM_NAME).toString())))
         .append("")
         .append(");\"").toString()
       ,newLook);
   }

   /**
    * Returns an anchor whose text is the alt argument. When the confirm guard returns false, the
    * click stops and the empty href is not followed.
    */
   public String getSubmit(String alt){
      return "<a href=''"+ ((_tabIdx!=INVALID_TAB_INDEX)?new StringBuffer().append("tabindex=").append(_tabIdx).append(' ').toString():"")+ " onclick=\""+
        new StringBuffer()
         .append((getConfirm()!=null)?new StringBuffer().append("if(!confirm('")
                     .append(getConfirm()).append("'))return false;").toString():"")
         .append("return editnodetabularfortab_webaction(")
         .append("document.editnodetabularfortab_webaction_form,")
         .append("")
         .append(StringUtils.escapeForJS((_expMap.get(NODE_ID_PARAM_NAME)==null?new StringBuffer().append(_nodeId).toString():_expMap.get(NODE_ID_PARAM_NAME).toString())))
         .append("")
         .append(',')
         .append("")
         .append(StringUtils.escapeForJS((_expMap.get(SPEC_ID_PARAM_NAME)==null?new StringBuffer().append(_specId).toString():_expMap.get(SPEC_ID_PARAM_NAME).toString())))
         .append("")
         .append(");\">").append(alt).append("</a>").toString();
   }

   /**
    * The form's parameter names must stay in the node, spec order so that they line up with the
    * arguments in the rendered call.
    */
   public static String getForm(AustinContext ctx, BackLink backLink){
       return WebAction.getForm(ctx,new String[]{NODE_ID_PARAM_NAME,SPEC_ID_PARAM_NAME},FORM_NAME,DOIT,ACTION,TARGET,backLink);
   }
   public static String getForm(AustinContext ctx, BackLink backLink, String target){
       return WebAction.getForm(ctx,new String[]{NODE_ID_PARAM_NAME,SPEC_ID_PARAM_NAME},FORM_NAME,DOIT,ACTION,target, backLink);
   }

   public static String getJSAction(){
       return WebAction.getJSAction(new String[]{NODE_ID_PARAM_NAME,SPEC_ID_PARAM_NAME},JS_FCT_NAME);
   }
   public static String getJSAction(boolean backLink){
       return WebAction.getJSAction(new String[]{NODE_ID_PARAM_NAME,SPEC_ID_PARAM_NAME},JS_FCT_NAME,backLink);
   }
   /**
    * Joins the form with its JavaScript function. The target and prepareBackLink overloads pass
    * their extra argument only to getJSAction, while the form is always built with the default
    * TARGET.
    */
   public static String getFormAndJS(AustinContext ctx, BackLink backLink){
       return new StringBuffer()
                .append(getForm(ctx,backLink)).append(WebAction.getJSAction(new String[]{NODE_ID_PARAM_NAME,SPEC_ID_PARAM_NAME},JS_FCT_NAME))
                .toString();
   }
   public static String getFormAndJS(AustinContext ctx, BackLink backLink, String target){
       return new StringBuffer()
                .append(getForm(ctx,backLink)).append(WebAction.getJSAction(new String[]{NODE_ID_PARAM_NAME,SPEC_ID_PARAM_NAME},JS_FCT_NAME,target))
                .toString();
   }
   public static String getFormAndJS(AustinContext ctx, BackLink backLink, boolean prepareBackLink){
       return new StringBuffer()
                .append(getForm(ctx,backLink)).append(WebAction.getJSAction(new String[]{NODE_ID_PARAM_NAME,SPEC_ID_PARAM_NAME},JS_FCT_NAME,prepareBackLink))
                .toString();
   }

   /**
    * The context is stored before getImage is called on it, and the alt is set after the icon
    * because it is copied from that icon.
    */
   public EditNodeTabularForTabWA(AustinContext ctx,int nodeId,int specId){
      this._nodeId = nodeId;
      this._specId = specId;
      this._ctx=ctx;
      setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
      setAlt(getIcon().getAlt());
   }
   /**
    * Converts the request parameters through Checks.checkNodeId and Checks.checkSpecId rather than
    * a plain integer parse, then sets the icon and alt as the other constructor does.
    */
   public EditNodeTabularForTabWA(AustinContext ctx,HttpServletRequest request){
      this._nodeId = Checks.checkNodeId(request.getParameter(NODE_ID_PARAM_NAME));
      this._specId = Checks.checkSpecId(request.getParameter(SPEC_ID_PARAM_NAME));
      this._ctx=ctx;
      setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
      setAlt(getIcon().getAlt());
   }
}
