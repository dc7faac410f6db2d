/*
 * Builds the HTML and JavaScript that show a role's screen privileges as a tree of checkboxes with
 * clickable labels. getView loads the names of the actions the role holds into oac_ht and writes
 * the client-side helpers. generatePrivilegeTree then walks module and layout page elements from
 * an XML layout file, and generatePrivilegeSubTree recurses through nested pages; each emits
 * PageNode constructor calls and marks visited action ids in ht_oac_visited. Page actions the walk
 * never reached are then attached directly under the All Screens root. The fields hold per-call
 * state written by getView, so the tree methods depend on getView running first, and overlapping
 * calls on one instance would mix that state.
 */
package austin.security.gui.common;

import austin.context.AustinContext;
import austin.enum_.gen.CompanyTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenSecOacObjectAction;
import austin.generate.GenLocale;
import austin.logger.Logger;
import austin.security.ObjectActionInfo;
import austin.security.gui.interfaces.ISecurityAccessInfoView;
import austin.util.XMLUtils;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ScreenAccessView implements ISecurityAccessInfoView
{
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientbreakfix/src/java/austin/security/gui/common/ScreenAccessView.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    private static Logger logger = Logger.getLogger(ScreenAccessView.class.getName());

    /**
     * Maps each object action id (Integer) reached while walking the layout tree to Boolean.TRUE.
     * getView recreates it before building the tree, then uses it to find page actions the layout
     * never reached.
     */
    Hashtable ht_oac_visited;
    /**
     * When true, every generated node starts checked, whatever actions the role holds; set from
     * the third view parameter.
     */
    boolean viewAllScreens;
    Hashtable oac_ht;  //used to indicate which object action names actually are associated with the role

    /**
     * Company id taken from generatePrivilegeTree's second argument; generatePrivilegeSubTree uses
     * it for its viewability checks because its own signature carries no company.
     */
    int companyID;

    /**
     * Clears the per-view state; companyID is not reset here and keeps the value from the last
     * tree build.
     */
    private final void resetFields()
    {
        ht_oac_visited = null;
        viewAllScreens = false;
        oac_ht = null;
    }

/** Creates a new instance. */
    public ScreenAccessView()
    {
        resetFields();
    }

    /**
     * This method generates a list of object action privileges that is to
     * be displayed by the presentation layer.
     */
    public String getView(AustinContext context, Object[] optional_params)
        throws AustinException
    {
        // The parameters are positional: index 0 is the view type string, 1 the role id as
        // Integer, 2 the view-all flag as Boolean. A shorter array or other types throws before
        // any HTML is built.
        String view_type = (String)optional_params[0];
        int role_id = ((Integer)optional_params[1]).intValue();
        viewAllScreens = ((Boolean)optional_params[2]).booleanValue();
        StringBuffer html = new StringBuffer("");

        // hasAccess decides whether checkboxes can be edited and kept in sync by displayChecks;
        // trigoUser is true when the role being shown holds Admin__access, which forces every
        // checkbox to render disabled.
        boolean hasAccess = context.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_roles_access);
        boolean trigoUser = context.getSecurityContext().hasAccessToObjectActionForRole(role_id, ObjectActionInfo.Admin__access);
        // Only the names of the role's actions are kept, as keys with empty values, so each later
        // node check is one containsKey lookup.
        GenSecOacObjectAction [] oacs = context.getSecurityContext().getObjectTypeActionsForRole(role_id);
        oac_ht = new Hashtable(oacs.length);
        for (int i = 0; i < oacs.length; i++)
        {
            String object_action_name = oacs[i].getName();
            oac_ht.put(object_action_name, "");
        }

        // For the ok_delete_role view type nothing is appended and an empty string is returned.
        if (view_type.equals("ok_delete_role")) {
        }
        else { //if its not a delete
            try {
                int _role_id = role_id;
                int _company_id = context.getCompanyId();
                int _user_id = context.getSecurityContext().getUserId();
                int company_id = context.getSecurityContext().getCompanyId();

                // The first script block defines the form helpers; edit_screens runs
                // checkInvalidString and checkText, which are not defined in this output, and
                // submits edit_screens_form only when both return empty text.
                html.append(
                    "<script>\n" +
                    "var currentState = false;\n\n" +
                    "var window_edit_screens_popup = null;\n\n" +
                    "function edit_screens(doit, role_id, role_name, role_desc, view_all_screens)\n" +
                    "{\n" +
                    "    var f = document.edit_screens_form;\n" +
                    "    var s = \"\";\n" +
                    "    s += \"\"\n" +
                    "      + checkInvalidString(role_name, \"role name\")\n" +
                    "         + checkText(role_desc, \"role description\");\n" +
                    "    if (s != \"\")\n" +
                    "    {\n" +
                    "      showFormError(s);\n" +
                    "      return false;\n" +
                    "    }\n" +
                    "   f.doit.value = doit;\n" +
                    "   f.role_id.value = role_id;\n" +
                    "   f.role_name.value = role_name;\n" +
                    "   f.role_desc.value = role_desc;\n" +
                    "   f.view_all_screens.value = view_all_screens;\n" +
                    "   f.submit();\n" +
                    "}\n\n" +

                 "//close ze result window\n" +
                "function closeWin()\n" +
                "{\n" +
                "    if (window_edit_screens_popup != null && !window_edit_screens_popup.closed)\n" +
                "    {\n" +
                "        window_edit_screens_popup.close();\n" +
                "    }\n" +
                "}\n\n" +

                "function postRes(src_id, selected_item_ids)\n" +
                "{\n" +
                "    /**\n" +
                "     * if the category was selected and they choose a few items, refresh\n" +
                "     * if the category was unselected and they choose the entire thing, check box\n" +
                "     * if the category was partially selected, must refresh.\n" +
                "     */\n" +
                "    var f = document.browse_select_form;\n\n" +
                "    //since we passed ALL the item ids, this part is pretty EASY!\n" +
                "    f.selected_item_ids.value = selected_item_ids;\n\n" +
                "    closeWin();\n" +
                "    f.doit.value = \"get_partial_items_again\";  //we want the page to refresh so that new partial categories can be shown\n" +
                "    f.submit();\n" +
                "}\n\n");

                // validate_checks copies the global currentState into the named node only;
                // process_actions_for_object applies the same state to the node and, recursively
                // by name, to every descendant, returning true only when the node has children.
                html.append(
                "function validate_checks(oac_name)\n" +
                "{\n" +
                "      var thisnode = pnList[oac_name];\n" +
                "      thisnode.isChecked = currentState;\n" +
                "}\n" +
                "\n");

                html.append(
                "function process_actions_for_object(oac_name)\n" +
                "{\n" +
                "  validate_checks(oac_name);\n" +
                "  var thisnode = pnList[oac_name];\n" +
                 "  thisnode.isChecked = currentState;\n" +
                 "  var size = 0;\n" +
                 "  var children = thisnode.children;\n" +
                 "  if (children != null)\n" +
                  "      size = children.length;\n" +
                  "  if (size > 0)\n" +
                  "  {\n" +
                  "      for (var j = 0; j < size; j++)\n" +
                  "      {\n" +
                  "          var childnode = thisnode.children[j];\n" +
                  "          this.process_actions_for_object(childnode.name);\n" +
                  "      }\n" +
                  "      return true;\n" +
                  "  }\n" +
                  "  return false;\n" +
                  "}\n" +
                  "\n");

                // displayChecks runs after each click and walks all oacCheckBox inputs; the loop
                // body chosen below either mirrors each node's isChecked into its checkbox or
                // disables it, depending on hasAccess.
                html.append(
                "function displayChecks()\n" +
                "{\n" +
                "  var f = document.chk_role_privileges_form;\n" +
                 "  var cb = f.oacCheckBox;\n" +
                  "  var cb_size = 0;\n" +
                  "  if (cb != null)\n" +
                  "      cb_size = cb.length;\n" +
                 "  for (var i = 0; i < cb_size; i++)\n" +
                  "  {\n");
                if (hasAccess)
                {
                    html.append("      cb[i].checked = pnList[cb[i].value].isChecked;\n");
                }
                else
                {
                    html.append("      cb[i].disabled = true;\n");
                }
                html.append(
                  "  }\n" +
                  "}\n\n" +
                  "</script>\n\n");

                String checkbox_id = "oacCheckBox";
                // PageNode registers itself in pnList by name, so a second node with the same name
                // replaces the first there and later state changes reach only the newer one.
                // Node_addChild and IMG_ITEM come from tree.js.
                html.append(
                "<script src=\"/js/tree.js\"></script>\n" +
                "<script>\n\n" +
                "var pnList = new Array();\n\n" +
                "function PageNode(parentNode, group, name, desc, isChecked)\n" +
                "{\n pnList[name] = this;\n this.name = name;\n this.group = group;\n this.desc = desc;\n this.parents = new Array();\n" +
                " this.children = new Array();\n this.addChild = Node_addChild;\n this.toString = PageNode_toString;\n" +
                " this.pic = IMG_ITEM;\n if (parentNode) parentNode.addChild(this);\n this.isChecked = isChecked;}\n\n" +
                "function PageNode_toString()\n" +
                "{\n" +
                "");
                // In the generated toString, ordinary pages return a checkbox plus a link from the
                // statement built here and in the next appends; group nodes (name equal to group)
                // and the All Screens root skip it and get the link-only string built later.
                html.append(
                "   if (this.name != this.group && this.name != \"All Screens\") " +
                     "     return \"&nbsp;\" + \"<input type=\\\"checkbox\\\" name=\\\"" + checkbox_id + "\\\" value=\\\"\" + this.name +");
                // Equivalent to !hasAccess || trigoUser; the checkbox then only shows isChecked
                // and cannot be clicked. Otherwise its onClick stores the new state, updates just
                // that node and refreshes all checkboxes.
                if (!hasAccess || (hasAccess && trigoUser))
                    html.append("\"\\\" \" + ((this.isChecked) ? \"CHECKED\" : \"\") + \" disabled>\" +");
                else
                {
                    html.append("\"\\\" onClick='currentState = this.checked; validate_checks(\\\"\" + this.name + \"\\\"); displayChecks();' \"" +
                     " + ((this.isChecked) ? \"CHECKED\" : \"\") + \">\" +");
                }
                // When the viewing user's company id is 1, each label is followed by the node's
                // internal name in parentheses; for any other company the suffix is empty.
                int trigo_company = 1;
              String trigoCompanyString = (context.getSecurityContext().getCompanyId() == trigo_company)?" (\" + this.name + \")":"";
                // The link toggles the node, cascades the new state to all descendants through
                // process_actions_for_object, and returns false so the empty href does not
                // navigate.
                html.append("\"&nbsp<b><u><a href='' onclick='currentState = !this.isChecked; this.isChecked = currentState; " +
                     "process_actions_for_object(\\\"\" + this.name + \"\\\"); displayChecks(); return false;'>\" + this.desc + \"</a></u></b>\" +" +
                     " \"" + trigoCompanyString + "\";\n");
                // Reached only for group nodes and the root, which get the same link but no
                // checkbox.
                html.append("  var s = \"&nbsp<b><u><a href='' onclick='currentState = !this.isChecked; this.isChecked = currentState; " +
                     "process_actions_for_object(\\\"\" + this.name + \"\\\"); displayChecks(); return false;'>\" + this.desc + \"</a></u></b>\" +" +
                     " \"" + trigoCompanyString + "\";\n");
                html.append("  return s;\n}\n</script>\n\n");

                // Root node; module nodes and unplaced page actions are attached under this
                // variable m, and the final document.write renders from it.
                String main_page = "All Screens";
                html.append("<script>var m  = new PageNode(null,\"all_screens\", \"" + main_page + "\", \"" + main_page + "\", false);\n</script>\n");

                ArrayList oacid_list = ObjectActionInfo.getObjectActionIds();

                // Must exist before generatePrivilegeTree, which writes into it; sized to the full
                // action list because at most every id can be visited.
                ht_oac_visited = new Hashtable(oacid_list.size());
                // Argument order matters: the context company id becomes the callee's second
                // parameter (stored in companyID), and the security context company id its fourth,
                // used for layout-level checks.
                html.append(generatePrivilegeTree(_role_id, _company_id, _user_id, company_id));

                // Picks up page actions that no layout entry reached, such as a PAGE_OBJ_ action
                // with no layout_page element, and hangs them directly off the root.
                for (int i = 0; i < oacid_list.size(); i++)
                {
                    Boolean b = (Boolean)ht_oac_visited.get((Integer)oacid_list.get(i));
                    if ((b == null) || (b.booleanValue() == false))
                    {
                        int _oacid = ((Integer)oacid_list.get(i)).intValue();
                        String node_var = "n" + i;
                        GenSecOacObjectAction oac = ObjectActionInfo.getObjectAction(_oacid);
                        if (oac == null)
                            continue;
                        String oac_name = oac.getName();
                        String oac_desc = oac.getDesc();
                        // Keeps only names that start with PAGE_OBJ_ and contain no Screen__
                        // anywhere; indexOf returning 0 means a prefix match.
                        if (oac_name.indexOf("PAGE_OBJ_") != 0 || oac_name.indexOf("Screen__") >= 0)
                            continue;

                        html.append("<script>var " + node_var + " = new PageNode(m,\"" + main_page + "\", \"" + oac_name +
                                "\", \"" + oac_desc + "\", ");

                        // Preselected when viewing all screens or when the role already holds the
                        // action.
                        if (viewAllScreens || oac_ht.containsKey(oac_name))
                            html.append("true)\n");
                        else
                            html.append("false);\n");
                        html.append("</script> \n");
                    }
                }

              // Drawing happens in the browser after all PageNode scripts have run, because
              // displayNode walks the finished tree from m.
              html.append(" <script>\n" +
                        "document.write(\"<table cellspacing=0 cellpadding=0 border=0>\");\n" +
                        "document.write(displayNode(m, \"\", true, true));\n" +
                        "document.write(\"</table><P>\");\n" +
                        "</script><p>\n");
            }
            catch (Exception e) {
                // Any failure while building is logged and its text appended to the partial HTML,
                // so callers get output rather than an exception.
                logger.error("error in screens view:" + e);
                e.printStackTrace();
                html.append(e.toString());
            }
        }
        return html.toString();
    }

    /**
     * Convenience overload that passes true for the trailing flag.
     */
    public String generatePrivilegeTree(int _role_id, int company_id, int _user_id, int _company_id)
    throws Exception
   {
     return generatePrivilegeTree(_role_id, company_id, _user_id, _company_id, true);
   }

    /**
     * Walks every module element from the layout file and each of its top_layout_page children,
     * emitting one PageNode per viewable layout page and recursing into nested pages. Relies on
     * getView having set ht_oac_visited and oac_ht; after construction alone both are null and the
     * first lookup throws NullPointerException.
     */
    public String generatePrivilegeTree(int _role_id, int company_id, int _user_id, int _company_id, boolean fgcheck)
    throws Exception
    {
        String html = "";
        this.companyID = company_id;

        //first load the initial group screens
        NodeList moduleNodes = getInitialGroups();
        for (int i = 0; i < moduleNodes.getLength(); i++)
       {
            Node module_node = moduleNodes.item(i);
            String module_name = XMLUtils.getAttribute(module_node, "name", true);
            // Every module node reuses the JavaScript variable n; because script blocks run in
            // document order, the layout pages emitted right after a module attach to that module.
            String node_var = "n";
            html += "<script>var " + node_var +
                " = new PageNode(m,\"" +
                module_name +"\", \"" +
                module_name +"\", \"" +
                module_name +" layout\", ";
            if (viewAllScreens)
                html += "true)\n";
            else
                html += "false)\n";
            html += "</script>\n";

            //now load all the top layout pages
            ArrayList module_layout_pages = XMLUtils.findNodes(module_node, "top_layout_page", true);
            for (int j = 0; j < module_layout_pages.size(); j++)
            {
                Node layout_page_node = (Node)module_layout_pages.get(j);
               // A layout page's checkbox name comes from its id attribute with the __view suffix
               // appended.
               String module_page_name =
                   getScreenViewActionName(
                       GenLocale.formatName("page_obj_DEFAULT_LAYOUT",
                       XMLUtils.getAttribute(layout_page_node, "id", true)));

             String main_page = XMLUtils.getAttribute(layout_page_node, "mainpage", true);
            // Used only when the page has no mainpage attribute: the formatted name attribute with
            // __view added and each run of whitespace turned into one underscore.
            String m_page_name = removeSpaces(getScreenViewActionName(GenLocale.formatName("page_obj", XMLUtils.getAttribute(layout_page_node, "name", true))));

                String node_page_var = "n" + j;
                String layout_name;
                GenSecOacObjectAction layout_oac;

             // The lookup depends on mainpage: without it the name-based action is used, otherwise
             // the id-based one. A missing action skips the page and its subtree, and a found id
             // is marked visited even if the page later proves not viewable.
             if (main_page == null)
             {
                    int _oacid = ObjectActionInfo.getObjectActionId(m_page_name);
                    layout_oac = ObjectActionInfo.getObjectAction(_oacid);
                    if (layout_oac == null)
                        continue;
                    layout_name = layout_oac.getDesc();
                    ht_oac_visited.put(new Integer(_oacid), Boolean.TRUE);
              }
              else
              {
                int _oacid = ObjectActionInfo.getObjectActionId(module_page_name);
                layout_oac = ObjectActionInfo.getObjectAction(_oacid);
                if (layout_oac == null)
                    continue;
                layout_name = layout_oac.getDesc();

                ht_oac_visited.put(new Integer(_oacid), Boolean.TRUE);
              }
            // Viewability here is checked against the fourth argument, the security context
            // company id.
            if(isObjectActionViewable(layout_oac,_company_id))
            {
                html += "<script>var " + node_page_var +
                    " = new PageNode(" +
                    node_var + ",\"" +
                    module_name + "\", \"" +
                    module_page_name + "\", \"" +
                    layout_name + "\", ";
                if (viewAllScreens || oac_ht.containsKey(module_page_name))
                    html += "true)\n";
                else
                    html += "false)\n";
                // Child variables extend this page's variable, e.g. n0 gives n0_0, n0_1, then
                // n0_0_0 below those, so names at each level stay distinct.
                html += generatePrivilegeSubTree(
                            layout_page_node,
                            "n" + j,
                            module_page_name);
                html += "</script> \n";
            }
          }
        }
        return html;
    }

    /**
     * Depth-first over the layout_page elements found under the given node. It returns bare
     * JavaScript without script tags, because its output is spliced into the caller's open script
     * block.
     */
    public String generatePrivilegeSubTree(
            Node layout_page_node,
            String node_var,
            String parent_name)
        throws Exception
   {
        String html = "";
        ArrayList pages = XMLUtils.findNodes(layout_page_node, "layout_page");
        for (int i = 0; i < pages.size(); i++)
        {
            Node page_node = (Node)pages.get(i);
            String page_name = getScreenViewActionName(
                                    GenLocale.formatName("page_obj",
                                    XMLUtils.getAttribute(page_node, "id", true)));
            String node_page_var = node_var + '_' + i;

            int _oacid;
            GenSecOacObjectAction oac;

            _oacid = ObjectActionInfo.getObjectActionId(page_name);
            //get the oac for the name
            oac = ObjectActionInfo.getObjectAction(_oacid);
            // A name with no matching action is logged and skipped along with everything beneath
            // it.
            if (oac == null)
            {
                logger.error("error: invalid object action id");
                continue;
            }

            String obj_action_desc = oac.getDesc();

            // Marked visited before the viewability check, so a hidden page is also kept out of
            // getView's root-level fallback.
            ht_oac_visited.put(new Integer(_oacid), Boolean.TRUE);

            // Uses companyID, the context company id stored by generatePrivilegeTree, rather than
            // the id the layout level used.
            if(isObjectActionViewable(oac,companyID))
            {


                html += "var " + node_page_var +
                    " = new PageNode(" +
                    node_var + ",\"";

                html += parent_name + "\",\"";
                html += page_name + "\",\"";
                html += obj_action_desc + "\", ";
                if (viewAllScreens || oac_ht.containsKey(page_name))
                    html += "true)\n";
                else
                    html += "false)\n";

                // Recursion happens only for viewable pages, so children of a hidden page are
                // neither emitted nor marked visited here and can then appear under the root
                // through getView's fallback loop.
                html += generatePrivilegeSubTree(
                            page_node,
                            node_page_var,
                            page_name);
            }
        }
        return html;
    }

    /**
     * A null action is never viewable, and an action with no company type always is. Otherwise the
     * action is hidden only when its type equals the one CompanyTypeEnum value compared here and
     * comp_id is not 1: that type with comp_id 1 is viewable, with comp_id 7 it is not.
     */
    private final boolean isObjectActionViewable(GenSecOacObjectAction oac, int comp_id)
    {
        if(oac == null)
         return false;
        if(oac.getCompanyType() == null)
         return true;
         boolean viewable = false;
        if(((oac.getCompanyType().equals(CompanyTypeEnum.TRIGO_ENUM.str) && comp_id == 1) || (!oac.getCompanyType().equals(CompanyTypeEnum.TRIGO_ENUM.str))))
            viewable = true;
        return viewable;
    }

    /**
     * Reads etc/runtime/layout_default.xml under the directory in system property TOP; if TOP is
     * unset the path begins with "null". A missing or unreadable file throws out of the tree
     * build. Returns module elements at any depth.
     */
    private final NodeList getInitialGroups()
        throws Exception
    {
        String TOP_DIR = System.getProperty("TOP");
        String module_default = TOP_DIR + "/etc/runtime/layout_default.xml";
        Document module_doc = XMLUtils.read(new FileReader(module_default), false);
        return module_doc.getElementsByTagName("module");
    }

    /**
     * Joins whitespace-separated tokens with single underscores, so "Order  Entry Page" becomes
     * "Order_Entry_Page". Input with one or zero tokens is returned unchanged, including any
     * leading or trailing blanks; null throws.
     */
    public static String removeSpaces(String word_str)
    {
        StringTokenizer st = new StringTokenizer(word_str);
        if (st.countTokens() > 1)
        {
            StringBuffer sb = new StringBuffer("");
            sb.append(st.nextToken());
            while (st.hasMoreTokens())
            {
                sb.append("_" + st.nextToken());
            }
            return sb.toString();
        }
        return word_str;
    }

    /**
     * View action names are the base name plus "__view", e.g. "abc" gives "abc__view".
     */
    public String getScreenViewActionName(String initial_name) 
    {
        return initial_name + "__view";
    }

    /**
     * Manual check: builds a context for company 1, logs in, requests the view for role 1 with all
     * screens checked, and prints the HTML to standard error. The empty view type takes the
     * full-tree path.
     */
    public static void main(String [] argv)
    {
        ScreenAccessView view = new ScreenAccessView();
      AustinContext context = new AustinContext();
        context.getSecurityContext().setCompanyId(1);
        context.getSecurityContext().validate("Admin", "PASSWORD", "examplecorp");
        Object[] optional_params = new Object[3];
        optional_params[0] = "";
        optional_params[1] = new Integer(1); //role id
        optional_params[2] = Boolean.TRUE;
        try
        {
            System.err.println(view.getView(context, optional_params));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        System.exit(0);
    }
}
