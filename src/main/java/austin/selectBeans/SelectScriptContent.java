/*
 * Renders and applies the content step of the script wizard. getCurrent picks a catalog and a
 * dynamic-rule type from the script type and asks DynamicRuleTable for the editor markup. It wraps
 * that markup in a form that posts back to the edit-script page, and doSelect then copies the
 * posted text into the shared ScriptBean. Catalog lookup reads the session's current catalog
 * selection through getCatalogForCatalogScript. isEditable combines the user's script permission,
 * the bean's own check and the constructor flag, and it decides both read-only mode and the
 * wording of getAfter.
 */
package austin.selectBeans;

import austin.austinBeans.ScriptBean;
import austin.context.AustinContext;
import austin.enum_.gen.DynamicRuleTypeEnum;
import austin.error.AustinException;
import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.menu.Tools;
import austin.security.ObjectActionInfo;
import austin.util.SessionBeanBasket;
import austin.view.DynamicRuleTable;
import austin.web.webobjects.Form;

import javax.servlet.http.HttpServletRequest;

import alsanor.interfaces.ICatalog;

import cyvalor.interfaces.ISpec;

public class SelectScriptContent extends ISelectBeanAdapter {
    private final static String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/austin/selectBeans/SelectScriptContent.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Request given at construction; getCurrent passes this one to the editor and reads doit from
     * it, not from its own parameter.
     */
    private HttpServletRequest _request;
    private ScriptBean bean;
    MessageBundle.Map buttonText;
    /**
     * Edit flag from the constructor, one of the three conditions isEditable requires.
     */
    private boolean m_Editable;

    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
        ScriptBean sb = bean;

        ICatalog ctg = null;
        int type = sb.getScriptType();

        ISpec spec = null;
        // A null or empty spec id leaves spec null; otherwise the id must parse as an int before
        // the catalog manager looks it up.
        if (sb.getSpecId() != null && !"".equals(sb.getSpecId())) {
            spec = ctx.getCatalogMgr().getSpecById(Integer.parseInt(sb.getSpecId()));
        }
        austin.enum_.gen.DynamicRuleTypeEnum dynRuleScriptlet = null;
        // Example: type 7 with container type 0 gets the session catalog and CATALOG_SCRIPT_ENUM,
        // while type 7 with any other container type gets no catalog and SCRIPTLET_ENUM.
        switch (type) {

            // catalog scripts
            case 3:
            case 6:
                ctg = getCatalogForCatalogScript(sb);
                dynRuleScriptlet = DynamicRuleTypeEnum.CATALOG_SCRIPT_ENUM;
                break;

            // cart item scripts: catalog scripts only for container type 0
            case 5:
            case 7:
            case 8:
                if (SessionBeanBasket.getContainerTypeBean(ctx).getBean().num == 0) {
                    ctg = getCatalogForCatalogScript(sb);
                    dynRuleScriptlet = DynamicRuleTypeEnum.CATALOG_SCRIPT_ENUM;
                } else
                    dynRuleScriptlet = DynamicRuleTypeEnum.SCRIPTLET_ENUM;
                break;

            // aggregate scripts
            case 16:
            case 21:
                ctg = getCatalogForCatalogScript(sb);
                dynRuleScriptlet = DynamicRuleTypeEnum.AGGREGATE_UPDATE_SCRIPT_ENUM;
                break;

            // scriptlets that still need the current catalog
            case 0:
            case 1:
            case 2:
            case 12:
            case 13:
            case 20:
                ctg = getCatalogForCatalogScript(sb);
                dynRuleScriptlet = DynamicRuleTypeEnum.SCRIPTLET_ENUM;
                break;

            // Any type not listed gets no catalog and the plain scriptlet rule type.
            default:
                ctg = null;
                dynRuleScriptlet = DynamicRuleTypeEnum.SCRIPTLET_ENUM;
        }

        // Must match the parameter name doSelect reads, or doSelect would read null and store it
        // as the content.
        String textName = "textAreaName";
        Form form = new Form(ctx, "editor");

        // Passes !isEditable() so the editor is told when editing is not allowed for this user and
        // bean.
        StringBuffer drtStringBuf = DynamicRuleTable.getHTML(ctx, form,
                                                             _request, textName,
                                                             ctg, "#s", spec, "#s",
                                                             dynRuleScriptlet,
                                                             sb.getContent(),
                                                             null, null,
                                                             !isEditable(),
                                                             null);

        StringBuffer finalHTML = new StringBuffer("<table width=\"100%\" border=0 cellspacing=0 cellpadding=0>");
        finalHTML.append("<tr><form name=editor method=post action='").append(
                new StringBuffer(Tools.getURL(ctx,
                                              ResourceList.PAGE_OBJ_EDIT_SCRIPT))).append("' ").append("onsubmit='return true;'>");
        finalHTML.append("<td>").append(drtStringBuf);

        // doit carries getSelectBeanString() and sequence carries nextSequence; the form posts
        // both back along with the edited text and the back links.
        finalHTML.append(new StringBuffer("<input type=hidden name=\"doit\" value=\"").append(getSelectBeanString()).
                         append("\">\n"));
        finalHTML.append(new StringBuffer("<input type=hidden name=\"sequence\" value=\"").append(
                nextSequence).append("\">\n"));
        finalHTML.append(new StringBuffer().append(currentBackLinks.getIntoForm()).append('\n'));
        finalHTML.append("</td></form></tr>");
        finalHTML.append("<tr><td align=left>");

        // The error line appears only when the incoming request already has doit set to
        // sel_script_content, i.e. when this page is rendered again for a post naming this content
        // step.
        if ("sel_script_content".equals(_request.getParameter("doit"))) {
            finalHTML.append(
                    "<font color=red><b>Error: </b>Syntax error found in script. Please correct it and try saving again.</font><br>");
        }

        finalHTML.append("</td></tr>");
        finalHTML.append("<tr><td align=left>");

        finalHTML.append("</td></tr></table>");

        return finalHTML;
    }

    /**
     * Returns null when the session catalog id is -1 or -2; for any other id it loads that catalog
     * through the catalog manager.
     */
    private final ICatalog getCatalogForCatalogScript(ScriptBean sb) throws
            AustinException {
        // set catalog if it is a catalog script
        ICatalog ctg = null;
        int cid = SessionBeanBasket.getCtg(ctx).getBean().getId();

        // -1 and -2 are special selections, not real catalog ids
        if (cid != -1 && cid != -2) {
            ctg = ctx.getCatalogMgr().getCatalogById(cid);
        }

        return ctg;
    }

    /**
     * Reads the same textAreaName field the editor was rendered with; a missing parameter sets the
     * content to null.
     */
    public void doSelect(HttpServletRequest request) throws AustinException {
        String content = request.getParameter("textAreaName");
        bean.setContent(content);
    }

    public StringBuffer getBefore() {
        StringBuffer beforeHTML = new StringBuffer("<table> <tr>\n");

        beforeHTML.append(new StringBuffer("<td>Create/Edit ").append(bean.getType()).append(".</td>\n"));
        beforeHTML.append("</tr></table>\n");

        return beforeHTML;
    }

    public StringBuffer getAfter() {
        if (isEditable()) {
            return new StringBuffer("Edit Script: <b>Done</b>");
        } else {
            return new StringBuffer("View Script: <b>Done</b>");
        }
    }

    /**
     * All three must hold: the create/modify-scripts permission, the bean's own isEditable for
     * this context, and m_Editable. The permission is checked first, so the bean is not asked when
     * it is missing.
     */
    public boolean isEditable() {
        boolean bResult = false;

        if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Script__create_modify_scripts)) {
            if (bean.isEditable(ctx) && m_Editable) {
                bResult = true;
            }
        }
        return bResult;
    }

    /**
     * Sets defaults; the four-argument constructor calls it first and then overwrites both fields.
     */
    private final void init() {
        buttonText = null;
        m_Editable = true;

    }

    /**
     * Editable by default, though the permission and bean checks in isEditable still apply.
     */
    public SelectScriptContent(AustinContext ctx, ScriptBean bb,
                               HttpServletRequest request) {
        this(ctx, bb, request, true);
    }

    public SelectScriptContent(AustinContext ctx, ScriptBean bb,
                               HttpServletRequest request, boolean bEditable) {
        init();
        super.prefix = "script_content";
        bean = bb;
        _request = request;
        m_Editable = bEditable;
        buttonText = ctx.getMap(ResourceList.SELECTBEANS_MAP_NEXT);
    }

}
