/*
 * Renders an entry's tree of attribute nodes as HTML for viewing or editing, and reads the posted
 * form back into the entry. Before any rendering, the constructor reads doit, the preview script
 * and the active tab from the request, then fills non-persisted values. Without tabs,
 * displayRootEntryNode walks the tree recursively into a TableBean. With a tabbed view, the
 * header, pane and footer methods build m_sbMainStuff through displayNodeWithFilter. Rendering
 * appends hidden inputs to the shared m_sbFormHidden, and appendJS adds the scripts the buttons
 * call. The static setAttributeValues and checkItemAttr read back the field names that
 * getFieldName writes.
 */
package alsanor.view;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.SessionBeanEnum;
import austin.enum_.gen.UserSettingEnum;
import austin.error.AustinException;
import austin.jspTools.TableBean;
import austin.jspTools.UtilBean;
import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.menu.Tools;
import austin.selectBeans.BackLink;
import austin.util.ButtonList;
import austin.util.Checks;
import austin.util.StringUtils;
import austin.view.HTMLWidget;
import austin.web.webactions.WebAction;
import austin.web.webactions.gen.EditCategoryWA;
import austin.web.webactions.gen.ModifyItemWA;
import austin.web.webobjects.Form;
import austin.web.webobjects.controls.PopUpInputCtrl;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import alsanor.common.CtgTab;
import alsanor.common.CtgTabRow;
import alsanor.controls.AttrCtrl;
import alsanor.controls.RelationshipCtrl;
import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICtgView;
import alsanor.interfaces.IItem;

import cyvalor.common.AttrValue;
import cyvalor.common.EntryNode;
import cyvalor.common.EntryPopulator;
import cyvalor.common.InheritanceValue;
import cyvalor.common.ValidationError;
import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;
import cyvalor.view.AttrView;

/*
 *  does formatting/display of attributes selected for view.
 */
public abstract class EntryNodeView
{
    /**
     * Leading part of every attribute input name. getFieldName uses it when writing fields and
     * checkItemAttr uses it when reading them back, so both sides change together if it changes.
     */
    protected static final String INPUT_FIELD_PREFIX_EXTRA_ATTRIBUTE = "ita";

    /**
     * Values carried in the hidden doit field. setAttributeValues compares against these
     * constants, but the scripts written by appendJS repeat the add, delete, toggle, change-tab
     * and preview strings literally, so a change here must also be made in that script text.
     */
    public static final String sDOIT_PREVIEW_ENTRY           = "preview_entry";
    public static final String sDOIT_ADD_ATTR                = "add_item_attr";
    public static final String sDOIT_DEL_ATTR                = "del_item_attr";
    public static final String sDOIT_INHERIT_OVERIDE         = "inherit_overide_toggle";
    public static final String sDOIT_CHANGE_TAB              = "change_tab";
    public static final String sDOIT_SWITCH_CTG_VIEW         = "switch_ctg_view";

    protected static Logger logger = Logger.getLogger(EntryNodeView.class.getName());

    // used to hold row data when walking tree
    public static class  Holder
    {
        /**
         * An ancestor group node waiting for its header row, with the view and edit flags that
         * applied when it was passed down; displayEntryNode queues these and prints them just
         * before the first leaf below them.
         */
        EntryNode m_entryNode;
        boolean   m_bViewable;
        boolean   m_bEdit;

        public Holder(EntryNode entryNode, boolean bViewable, boolean bEdit)
        {
            m_entryNode = entryNode;
            m_bViewable = bViewable;
            m_bEdit = bEdit;
        }
    }

    /**
     * Clone mode, set by displayViewTable; getEditWidget then empties the primary key control and
     * drops the current value for attributes whose type num is 15.
     */
    boolean           _clone;
    /**
     * When true, getEditWidget sets each editable control to an empty value and removes its
     * validator; initFields starts it false.
     */
    boolean           _bulkrow;
    /**
     * May be null: the add, delete and spell-check buttons then render as empty strings and
     * controls are not registered with a form. appendJS and getInheritOverideButton read the
     * form's name, so they need a form.
     */
    Form              m_form;
    /**
     * Placed between the fixed prefix and the node key in each field name; for clone posts it must
     * equal the entry count that checkItemAttr inserts at the same spot.
     */
    String            m_sPrefix;      // optional prefix for, when multiple entries present in same form
    AustinContext     m_ctx;
    /**
     * Entry being shown; the constructor reads its container and master node, so it must not be
     * null.
     */
    IEntry            m_entry;
    /**
     * Hidden inputs and scripts gathered while rendering. Leaf methods append during the tree walk
     * and appendJS appends last, so the buffer is read only after both, as displayViewTable does.
     */
    StringBuffer      m_sbFormHidden;
    /**
     * Number of table columns: the master node's max depth minus one, raised to at least 3.
     * Example: max depth 6 gives 5 columns; max depth 2 gives 1, which is raised to 3.
     */
    int               m_maxDepth;
    /**
     * Only initFields resets it, so the alternating colors of parent rows carry on across all root
     * sections drawn by the same view.
     */
    int               rowCounter;     // count rows to help with deciding which color to display

    // doit passed on the request for the current view
    String            m_currentTempDoit;
    // DOIT for this view.. used mainly from the derived class to know what was done before doing this displayJSP
    String            m_doit;
    // set from jsp page, used to allow fetching of a test script to preview entry against
    String            m_preview_script_path;

    /**
     * Validation errors for the entry; null unless setInvalidAttribs got a non-empty list.
     * getDisplayName and getDisplayNameTab add a failure icon to each node that has errors in it.
     */
    ArrayList invalidAttribs;

    // used for tab view
    StringBuffer      m_sbMainStuff;
    /**
     * Extra markup shown above the tab's attributes; starts as an empty buffer and is replaced by
     * setEntryPaneTopExtra.
     */
    StringBuffer      m_sbEntryPaneTopExtra;
    /**
     * Path markup shown at the top of the tab pane; starts empty and is replaced by
     * setEntryPaneFullpathInfo.
     */
    StringBuffer      m_sbEntryPaneFullpathInfo;
    /**
     * The entry's container, the source of preview script names and inheritance settings.
     */
    IContainer        m_container;
    /**
     * Optional view. When it is null every node counts as visible and editable, orderEntryNodes
     * uses its own ordering, and tabs are off.
     */
    ICtgView          m_ctgView;
    /**
     * Index of the shown tab, read from the active_tab request field with negatives raised to 0.
     * An index past the last tab makes the pane render blank spacing.
     */
    int               m_iActiveTab;

    // for a table section, keeps track of attributes displayed
    // must be cleared as table section starts and after walking the entry tree for that section is complete.
    //      key = {node id}|{parent order}|{order of node in entry}
    //      value = id of node spec and used for comparison
    HashMap           m_hmDisplayedAttributes;

    // determines if a link to the attributes help text is displayed next to the attribute name,
    // or if the help text is displayed in a popup window when the attribute label is clicked.
    boolean m_alwaysDisplayHelpText;


    /**
     * A null or empty list is ignored, keeping whatever list was set before.
     */
    public void setInvalidAttribs(ArrayList list)
    {
        if (list != null && list.size() > 0)
        {
            invalidAttribs = list;
        }
    }

    /**
     * Returns what has been appended so far; anything appended afterwards is not included.
     */
    protected String getFormHidden()
    {
        return m_sbFormHidden.toString();
    }

    /**
     *  the meat and potatoes of the class
     *
     * @param   sButtons        any extra stuff (usually navigation and other buttons that go on top)
     * @param   bViewable       restrict to only viewable items
     * @param   bEdit           indicates that items are editable
     * @param   nBackLinkIndex  which back link this view generates
     */
    abstract protected String displayViewTable(String sButtons, boolean bViewable, boolean bEdit, ButtonList bl, int nBackLinkIndex, HttpServletRequest request, BackLink backLink) throws AustinException;


    /**
     * Same as the three-argument form with clone mode off.
     */
    protected String displayViewTable(String extraButtons, boolean bEdit) throws AustinException
    {
        return displayViewTable(extraButtons, bEdit, false);
    }

    /**
     * Renders either the tab layout or the flat table, then appends the scripts and returns the
     * hidden fields followed by the body. Requires a form, since appendJS reads its name.
     */
    protected String displayViewTable(String extraButtons, boolean bEdit, boolean bClone) throws AustinException
    {
        _clone = bClone;
        m_maxDepth = m_entry.getMasterNode().getMaxDepth() - 1;
        m_maxDepth = (m_maxDepth < 3)?3:m_maxDepth;

        String sMainStuff = "";
        String cells = "";

        // In tab view the body is built into m_sbMainStuff; otherwise the recursive walk fills a
        // TableBean that is m_maxDepth columns wide.
        if (isTabView())
        {
            displayRootEntryNodeWithTab(bEdit, bClone);
            cells = m_sbMainStuff.toString();
        }
        else
        {
            // the script log is shown in a popup, linked from the table title
            String sScriptLog = m_entry.getScriptResults().toString();
            // Newlines become <br> before JS escaping, so the log keeps its line breaks in the
            // popup, which receives it as a double-quoted JS string inside a single-quoted onclick
            // attribute.
            sScriptLog = StringUtils.replaceString(sScriptLog, "\n", "<br>");
            sScriptLog = StringUtils.escapeForJS(sScriptLog);
            String sMoreCmdLogs =
                  "<a href='#' onclick='javascript:"
                          + "var image_win = openTrigoPopupWithData(\"\", \"" + sScriptLog + "\");"
                          + " return"
                          + " false;"
                          + "'> " +
                          " LOGS " +
                          "</a>";


            // The title area holds the caller's extra buttons followed by the LOGS link.
            TableBean tb = new TableBean(null, m_ctx, m_ctx.getLocalContext().getPage(), extraButtons + sMoreCmdLogs, m_maxDepth, null, null, null, "");
            tb.verticalAltOverride();

            displayRootEntryNode(tb, bEdit, bClone);
            cells = tb.displayTable();
        }

        // append the java script function and any needed hidden fields
        appendJS();

        // wrap the table body
        sMainStuff = sMainStuff + "<span id='HELPTEXT_SPAN' onactivate='popup_help_text_event(event);'>" + cells + "</span>";

        // appendJS runs after the walk, so its doit fields and scripts follow the per-leaf hidden
        // inputs already in m_sbFormHidden. The combined block precedes the body, which is wrapped
        // in HELPTEXT_SPAN; its onactivate handler opens help for controls that carry a helptext
        // property.
        return getFormHidden().toString() + sMainStuff;
    }

    public String getDoit()
    {
        return m_doit;
    }

    /**
     * Keeps the request's temporary doit as the first choice, with the given value as
     * checkString's fallback, and stores the given value as m_doit.
     */
    public void setDoit(String doit)
    {
        setDoit(StringUtils.checkString(m_currentTempDoit, doit), doit);
    }

    /**
     * Stores the temporary doit, which appendJS uses to decide on the preview popup, and the doit
     * that appendJS echoes back into the form. tempDoit must not be null, since equals is called
     * on it.
     */
    protected void setDoit(String tempDoit, String checkedDoit)
    {
        if (
                        tempDoit.equals(sDOIT_PREVIEW_ENTRY)
                ||      tempDoit.equals(sDOIT_ADD_ATTR)
                ||      tempDoit.equals(sDOIT_DEL_ATTR)
                ||      tempDoit.equals(sDOIT_CHANGE_TAB)
                ||      tempDoit.equals(sDOIT_SWITCH_CTG_VIEW)
                ||      tempDoit.equals(sDOIT_INHERIT_OVERIDE)
            )
        {
            m_currentTempDoit = tempDoit;
            m_doit = checkedDoit;
        }
        else
        {
            m_currentTempDoit = tempDoit;
            m_doit = checkedDoit;
        }
    }

    /**
     * Adds a script drop-down and a preview button to the button list, but only when the container
     * has preview scripts. The drop-down sits in its own small form, entry_preview_form, because
     * the button's handler reads document.entry_preview_form.script_name.value.
     */
    public void getPreviewEntryCtrl(ButtonList bl) throws AustinException
    {
        // The perf log begin and end calls bracket the whole method, including the case where
        // nothing is added.
        m_ctx.getPerfLog().begin("Display Preview Entry Ctrl");

        String[] script_name_list = m_container.getPreviewScriptNames();
        if ((script_name_list != null) && (script_name_list.length > 0))
        {
            StringBuffer sButton = new StringBuffer();
            sButton.append("<table border=0 cellspacing=0 cellpading=0><tr>");

            SelectInputCtrl script_names = new SelectInputCtrl(m_ctx, "script_name", script_name_list);
            script_names.setNoneOptionIncluded(false);

            // Preselects the script posted in the previous request, so the choice survives the
            // round trip.
            if ((m_preview_script_path != null) && !"".equals(m_preview_script_path))
            {
                script_names.setValue(m_preview_script_path);
            }

            sButton.append("<form method=post name=entry_preview_form action='/' onSubmit='return false;'>" + "<td>");
            sButton.append(script_names.toString());
            sButton.append("</td>" + "</form>");
            sButton.append("</tr>" + "</table>");

            bl.addButton(sButton.toString());
            bl.addButton(UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getImage(ResourceList.COMMON_IMAGE_PREVIEW_BUTTON), "preview this entry in a popup window using the preview script selected", "onClick='submit_preview_entry_form(document.entry_preview_form.script_name.value); return false;'", true));
        }

        m_ctx.getPerfLog().end("Display Preview Entry Ctrl");
    }

    /**
     * Walks the root nodes collecting display names.
     * For each root node displays it, adding the sub rows as needed (by recursive walk)
     */
    protected void displayRootEntryNode(TableBean tb, boolean bEdit, boolean bClone) throws AustinException
    {
        // get roots
        Collection roots = m_entry.getMasterNode().getChildren();

        // Clearing first makes the duplicate checks in checkEntryNode start fresh for this walk.
        m_hmDisplayedAttributes.clear();
        if (roots != null)
        {
            // for each root node, add a row showing name and including the root nodes children as subrows
            for (Iterator iter = roots.iterator(); iter.hasNext(); )
            {
                // Each root becomes a header row spanning all m_maxDepth columns, followed by
                // everything below it.
                EntryNode rootNode = (EntryNode) iter.next();
                // root header
                String[] aHeader = { "<font size=2 color=eeeeee><b>" + rootNode.getNode().getName() + "</b></font>" };
                String[] aProp = { "bgcolor=607696 colspan=" + m_maxDepth };
                tb.addHeader(aHeader, aProp);
                // display everything underneath this node (recursive call)
                int depthLevel = 0;
                ArrayList nullArray = null;
                // Passing bFakeParent as true keeps the root itself out of the output: it gets no
                // Holder and no leaf row. Its children start with no pending Holders at depth 1,
                // or at depth 0 if the root node is localized.
                displayEntryNode(tb, rootNode, true, bEdit, true, depthLevel, nullArray);
            }
        }

        // empty the list to make sure multiple roots starts off fresh
        m_hmDisplayedAttributes.clear();
    }

    /**
     * Recursive walk that turns one subtree into table rows. Group nodes are not printed where
     * they are met. Instead the first child carries a growing list of Holders, and when a leaf or
     * an empty group is reached, the queued ancestors are printed as header rows before the leaf's
     * own row. Later siblings get a null list, so each group's header appears once, above its
     * first leaf. Flags narrow on the way down: a child is viewable or editable only if its parent
     * was and the view allows it.
     */
    public void displayEntryNode(TableBean tb, EntryNode entryNode, boolean bViewableStore, boolean bEditStore, boolean bFakeParent, int depthLevel, ArrayList array) throws AustinException
    {
        // for displaying every other color
        boolean bStore = (rowCounter % 2 == 0)?true:false;
        // The two colors alternate by rowCounter parity; an even count starts with csRowColor.
        String  csRowColor        = "a4a4a4";
        String  csAlternateColor  = "9099a7";


        ArrayList children;
        if (entryNode == null)
        {
            children = null;
        }
        else
        {
            children = entryNode.getChildrenForSpecDrivenDisplay();
        }


        if ((null != children) && (children.size() > 0))
        {
            // Reorders by the view when one is set; otherwise by the spec display order of node
            // ids, then by instance order.
            children = orderEntryNodes(children);

            int i = 0;
            for (Iterator iter = children.iterator(); iter.hasNext(); i++)
            {
                EntryNode childNode = (EntryNode) iter.next();


                // determine if the node passed permision tests
                // and attach and propagate to sub fields.
                boolean bViewable = false;
                // Visibility is inherited: a child under a non-viewable parent stays non-viewable
                // even if the view allows it.
                if (bViewableStore && isEntryNodeVisible(childNode))
                {
                    bViewable = true;
                }

                boolean bEdit = false;
                if (bEditStore && isEntryNodeEditable(childNode))
                {
                    bEdit = true;
                }

                // Only the first child extends the pending Holder list. The header rows it prints
                // on reaching a leaf cover the whole group, so its siblings pass null and print no
                // headers.
                if ((i == 0) && !bFakeParent)
                {
                    if (array == null)
                    {
                        array = new ArrayList();
                    }
                    array.add(new Holder(entryNode, bViewableStore, bEditStore));
                    // Localized nodes do not add an indentation level, so their children line up
                    // at the node's own depth.
                    displayEntryNode(tb, childNode, bViewable, bEdit, false, entryNode.getNode().isLocalized() ? depthLevel : depthLevel + 1, array);
                }
                else
                {
                    displayEntryNode(tb, childNode, bViewable, bEdit, false, entryNode.getNode().isLocalized() ? depthLevel : depthLevel + 1, null);
                }
            }
        }
        else if ((entryNode != null) && !entryNode.getNode().isLeaf())
        {
            // recall
            if (array == null)
            {
                array = new ArrayList();
            }
            // A group node with no children still gets its header: it is queued and the walk
            // recurses with a null node, which prints the queued rows and no leaf row.
            array.add(new Holder(entryNode, bViewableStore, bEditStore));

            displayEntryNode(tb, null, bViewableStore, bEditStore, false, depthLevel + 1, array);
        }
        else if (!bFakeParent)
        {
            // store if already passed permision tests
            if (bViewableStore && ((entryNode == null) || !entryNode.getNode().isHidden()))
            {
                // Reached for leaves and for the null call from an empty group; the null case
                // passes the visibility test because there is no node to check for being hidden.
                if (array == null)
                {
                    array = new ArrayList();
                }

                // Prints queued ancestors from the top down. The first one spans all columns; each
                // later one gets a narrow arrow cell spanning rows below it plus a name cell of
                // m_maxDepth - j columns, so nesting shows as indentation.
                for (int j = 0; j < array.size(); j++)
                {
                    Holder holder = (Holder) array.get(j);

                    EntryNode parentNode = holder.m_entryNode;
                    // The color comes from rowCounter parity: an even count picks csRowColor for
                    // the name cell, an odd one csAlternateColor, and each header row then
                    // increments the count. Example: a counter of 4 gives csRowColor, and the next
                    // row, at 5, gives csAlternateColor.
                    int nCount = (rowCounter % 2 == 0)?1:0;
                    bStore = (nCount == 0)?false:true;

                    // display parent title and icon, with edit/add/delete
                    if (j == 0)
                    {

                        String aCols[] =
                        {
                            displayItemParentNode(parentNode, holder.m_bEdit)
                        };
                        String aProp[] =
                        {
                            "bgcolor=" + (bStore?csRowColor:csAlternateColor) + " colspan=" + (m_maxDepth - j)
                        };

                        tb.addRow(aCols, aProp);
                        rowCounter++;
                    }
                    else
                    {
                        String aCols[] =
                        {
                            displayItemParentColumn(parentNode), displayItemParentNode(parentNode, holder.m_bEdit)
                        };
                        // The arrow cell's rowspan is the leaf count of the queued node's parent,
                        // minus one.
                        String aProp[] =
                        {
                            "bgcolor=" + (bStore?csAlternateColor:csRowColor) + " width=10 valign='top' "
                                    + "rowspan=" + (parentNode.getParent().getNoOfLeafNodes() - 1), "bgcolor=" + (bStore?csRowColor:csAlternateColor) + " colspan=" + (m_maxDepth - j)
                        };

                        tb.addRow(aCols, aProp);
                        rowCounter++;
                    }
                }

                if (null != entryNode)
                {
                    // display ednode with edit and delete button
                    String aCols[];
                    // With queued headers the leaf row gets a leading arrow cell, so it has three
                    // cells instead of two.
                    if (array.size() > 0)
                    {
                        aCols = new String[3];
                    }
                    else
                    {
                        aCols = new String[2];
                    }

                    String aProp[] = new String[aCols.length];

                    boolean bDisplay = false;
                    // checkEntryNode rejects a node key already shown for a different spec in this
                    // section; such a leaf is drawn read-only and without a hidden value field.
                    bDisplay = checkEntryNode(entryNode);

                    boolean canEdit = false;
                    if (bEditStore && bDisplay)
                    {
                        canEdit = true;
                    }

                    String aStr[] = displayItemLeafNode(entryNode, canEdit, bDisplay);

                    boolean bAddRow = true;
                    // Fills the last two cells with the name and value parts, whether the row has
                    // two cells or three.
                    if (aStr != null)
                    {
                        aCols[ aCols.length - 2] = aStr[0];
                        aCols[ aCols.length - 1] = aStr[1];
                    }
                    else
                    {
                        bAddRow = false;
                    }

                    // The name cell spans the columns not used by indentation. Example: m_maxDepth
                    // 5 and depthLevel 2 give colspan=3.
                    aProp[ aProp.length - 2] = "colspan=" + (m_maxDepth - depthLevel);
                    aProp[ aProp.length - 1] = "";

                    if (array.size() > 0)
                    {
                        // The arrow cell's rowspan follows the same rule as for queued headers:
                        // the leaf's parent's leaf count minus one.
                        aCols[ aCols.length - 3] = displayItemParentColumn(entryNode);
                        aProp[ aProp.length - 3] = "bgcolor=" + (bStore?csRowColor:csAlternateColor) + " width=10 valign='top' "
                                + "rowspan=" + (entryNode.getParent().getNoOfLeafNodes() - 1);
                    }

                    if (bAddRow)
                    {
                        tb.addRow(aCols, aProp);
                    }
                }
            }
            else
            {
                if (null != entryNode)
                {
                    // Leaves that are not viewable, or are hidden, still post their current value
                    // in a hidden field, so checkItemAttr finds a value under that name on the
                    // next post.
                    displayNonViewableItemLeafNode(entryNode);
                }
            }
        }
    }

    /**
     * Header cell for a group node: its name in bold and, in edit mode, add and delete buttons
     * when the occurrence limits allow them.
     */
    protected String displayItemParentNode(EntryNode entryNode, boolean bEdit) throws AustinException
    {
        StringBuffer sb = new StringBuffer(100);

        sb.append("<table border=0 cellspacing=0 cellpadding=0 height='100%'>");

        sb.append("  <tr>");
        sb.append("    <td nowrap><font size=2 color='111111'><b>&nbsp;");
        sb.append(entryNode.getNode().getName() + "&nbsp;</b></font></td>");

        if (bEdit)
        {
            if (canAddMoreValues(entryNode))
            {
                sb.append("<td align=left>" + getAddButton(entryNode) + "</td><td width=2>&nbsp;</td>");
            }

            if (canDelMoreValues(entryNode))
            {
                sb.append("<td align=left>" + getDelButton(entryNode) + "</td>");
            }
        }

        sb.append("  </tr>");
        sb.append("</table>");

        return sb.toString();
    }

    /**
     * Narrow indentation cell holding the item-detail arrow image.
     */
    protected String displayItemParentColumn(EntryNode entryNode)
    {
        StringBuffer sb = new StringBuffer(100);

        sb.append("<table border=0 cellspacing=0 cellpadding=0 height='100%'>" + "<tr><td height=20 valign=top>");

        sb.append(m_ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_DETAIL_ARROW));

        sb.append("</td></tr>");
        sb.append("</table>");

        return sb.toString();
    }

    // {node id}_{parent order}_{order}
    private static final String getUniqueEntryNodeString(EntryNode entryNode)
    {
        // Example: node id 12, parent order 0 and order 3 give "12_0_3". The same key names input
        // fields, the inherit/override divs and the swap store entries.
        return entryNode.getNode().getId() + "_" + entryNode.getParentOrder() + "_" + entryNode.getOrder();
    }

    private final String getFieldName(EntryNode entryNode)
    {
        // Example: with key "12_0_3" and an empty prefix the name is "ita_12_0_3"; with prefix "2"
        // it is "ita2_12_0_3", which checkItemAttr reads when bClone is set and entryCount is 2.
        return INPUT_FIELD_PREFIX_EXTRA_ATTRIBUTE + m_sPrefix + "_" + getUniqueEntryNodeString(entryNode);
    }

    protected String[] displayItemLeafNode(EntryNode entryNode, boolean bEdit) throws AustinException
    {
        // Defaults bDisplay to true, so view mode also writes the hidden value field.
        return displayItemLeafNode(entryNode, bEdit, true);
    }

    /**
     *  returns the display name cell and the value cell (inherited and overridden parts) of a leaf node.
     *
     * @param   bDisplay    in view mode, adds a hidden field with the value.
     */
    protected String[] displayItemLeafNode(EntryNode entryNode, boolean bEdit, boolean bDisplay) throws AustinException
    {
        // Returns the label in slot 0 and the value markup in slot 1. When an inherited value
        // exists, the value markup stacks an inherited part and an overridden part; only one is
        // visible, chosen by whether the value is currently inherited.
        String[] aStr = new String[2];
        boolean bHasInheritedValue = entryNode.hasInheritedValue();
        boolean bShowOverridden = !entryNode.isValueInherited();
        String uniqueName = getUniqueEntryNodeString(entryNode);
        String fieldname = getFieldName(entryNode);
        // The div ids derive from this name: "inherited_" + elementDivName gives, for example,
        // "inherited_div_12_0_3_id", which is what swap_inherit_overide looks up from the key
        // "12_0_3".
        String elementDivName = "div_" + uniqueName + "_id";
        String inheritedPart = "";
        String overriddenPart = "";

        if (bHasInheritedValue)
        {
            InheritanceValue inheritedValue = entryNode.getInheritedValue();
            AttrValue attrValue;
            if (inheritedValue != null)
            {
                attrValue = inheritedValue.getAttrValue();
            }
            else
            {
                // When the node is flagged as inheriting but has no inheritance value object, a
                // value built from the node's type alone is shown, and no popup link or jump
                // action is made.
                attrValue = AttrValue.getAttrValue(entryNode.getNode().getAttrType());
            }

            AttrView inheritedView = new AttrView(m_ctx, m_entry, entryNode.getNode().getId(), -1, attrValue, entryNode.getNode().getAttrType());
            String popupLink = "";
            String actionSubmit = "";
            if (inheritedValue != null)
            {
                // The path value is "id|containerId"; for catalogs "|CATALOGX" is appended, and
                // the whole string is URL-encoded for the query.
                String pathValue = entryNode.getNode().getId() + "|" + inheritedValue.getContainerId();

                WebAction action;
                String sImage;
                PopUpInputCtrl pc;
                // Inheritance from a catalog links to the item there, and the popup query names
                // the entry's own catalog. Otherwise it links to the category, and the query names
                // the inheriting container as the category tree.
                if (inheritedValue.isContainerCatalog())
                {
                    action = new ModifyItemWA(m_ctx, inheritedValue.getContainerId(), inheritedValue.getEntryId(), m_entry.getVersionId(), -3, -1);
                    sImage = "" + m_ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_DETAIL_INHERITANCE_CATALOG).toString(-1, -1, "absmiddle");
                    String values = pathValue + "|CATALOGX";
                    pc = new PopUpInputCtrl(m_ctx, "?catalog_id=" + m_entry.getContainerId() + "&values=" + URLEncoder.encode(values), "InheritancePath", ResourceList.PAGE_OBJ_SHOW_INHERITANCE_PATHS);
                }
                else
                {
                    action = new EditCategoryWA(m_ctx, inheritedValue.getContainerId(), inheritedValue.getEntryId(), m_entry.getVersionId(), -1);
                    sImage = "" + m_ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_DETAIL_INHERITANCE_CATEGORY).toString(-1, -1, "absmiddle");
                    pc = new PopUpInputCtrl(m_ctx, "?category_tree_id=" + inheritedValue.getContainerId(), "InheritancePath", ResourceList.PAGE_OBJ_SHOW_INHERITANCE_PATHS);
                }

                pc.setSizes(430, 300, 50, 50, true, true);
                // The popup is registered with the form before its markup is taken.
                m_form.addCtrl(pc);

                // The inheritance-path popup link is offered only for item entries; categories get
                // only the jump action.
                if (entryNode.getEntry() instanceof IItem)
                {
                    popupLink = pc.toString("" + m_ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_DETAIL_INHERITANCE_POPUP).toString(-1, -1, "absmiddle"));
                }

                // A tab index of -1 keeps the jump action out of keyboard tab order, like the
                // other helper buttons here.
                action.setTabIndex(-1);
                actionSubmit = "" + action.getSubmit(sImage);
            }

            // The inherited part is visible only while the value is inherited. Its display style
            // is always the opposite of the overridden part's, and swap_inherit_overide exchanges
            // the two.
            inheritedPart = "\n<div id='inherited_" + elementDivName + "' style=' display:" + (bShowOverridden?"none":"\"\"") + "'>\n"
                    + "<table border=0 cellspacing=0 cellpading=0 width=100%>\n"
                    + "   <tr> <td align=left width=\"100%\"> " + inheritedView.toString(bEdit) + "\n"
                    + "  </td> <td align=right>\n"
                    + "     <table border=0 cellspacing=0 cellpading=0> <tr><td>\n"
                    + "        " + popupLink + "\n"
                    + "     </td> <td>\n"
                    + "        " + actionSubmit + "\n"
                    + "  </td></tr></table>\n"
                    + "</td></tr></table></div>\n";
        }

        // bEdit serves as both edit flags, so in edit mode the label includes add and delete
        // buttons when the limits allow them.
        aStr[0] = getDisplayName(entryNode, bEdit, bEdit);

        if (!bEdit)
        {
            // View mode shows the localized value read-only. When bDisplay is set, a hidden field
            // with the escaped value carries it along with the post.
            AttrView view = new AttrView(m_ctx, m_entry, entryNode.getNode().getId(), -1, entryNode.getLocalizedValue(), entryNode.getNode().getAttrType());
            overriddenPart = "\n<div id='overridden_" + elementDivName + "' style='display:" + (bShowOverridden?"\"\"":"none") + "'>\n"
                    + view.toString(bEdit)
                    + (bDisplay ? "\n<input type=hidden name=\"" + fieldname + "\" value=\"" + escapeHtmlAttribute(entryNode.getLocalizedValue()) + "\">" : "")
                    + "\n</div>";
        }
        else
        {
            // In edit mode getEditWidget returns null when the node allows no occurrences. The
            // overridden part then stays empty, and the value travels only in the hidden field
            // that getEditWidget wrote.
            aStr[1] = getEditWidget(entryNode);
            if (aStr[1] != null)
            {
                overriddenPart = "\n\n<div id='overridden_" + elementDivName + "' style='display:" + (bShowOverridden?"\"\"":"none") + "'>\n"
                        + aStr[1] + "\n</div>";
            }
        }

        // Replaces the widget string with the combined markup, so callers get both parts in the
        // second cell.
        aStr[1] = inheritedPart + overriddenPart;
        return aStr;
    }

    /**
     * For leaves the user may not see: the current value is posted under the normal field name, so
     * checkItemAttr finds a value for it on the next post.
     */
    protected void displayNonViewableItemLeafNode(EntryNode entryNode) throws AustinException
    {
        String fieldname = getFieldName(entryNode);
        m_sbFormHidden.append("<input type=hidden name=\"" + fieldname + "\" value=\"" + escapeHtmlAttribute(entryNode.getValue()) + "\">");
    }

    /**
     * Null becomes "", and the five characters & < > " ' become entities. Example: a"b<c becomes
     * a&quot;b&lt;c.
     */
    private static String escapeHtmlAttribute(Object value)
    {
        String s = (value == null) ? "" : String.valueOf(value);
        StringBuffer out = new StringBuffer(s.length() + 16);
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '&':  out.append("&amp;");  break;
                case '<':  out.append("&lt;");   break;
                case '>':  out.append("&gt;");   break;
                case '"':  out.append("&quot;"); break;
                case '\'': out.append("&#39;");  break;
                default:   out.append(c);
            }
        }
        return out.toString();
    }


    /**
     * True only when both entry and node are present, the container defines inheritance, and the
     * node has an inherited value.
     */
    public boolean canOverideInherited(EntryNode entryNode) throws AustinException
    {
        boolean canOverideInheritedFlag = false;

        if ((m_entry != null) && (entryNode != null))
        {
            if (m_container.hasInheritanceDefined() && entryNode.hasInheritedValue())
            {
                canOverideInheritedFlag = true;
            }
        }

        return canOverideInheritedFlag;
    }

    /**
     * Returns false for missing input or a non-editable node. A max of -1 is treated as 0. Adding
     * is allowed while the instance count is below the max, or for a group node at its max that
     * has no children. Example: max 3 with 2 instances gives true; a leaf with max -1 gives false.
     */
    public boolean canAddMoreValues(EntryNode entryNode) throws AustinException
    {
        if ((m_entry == null) || (entryNode == null))
        {
            return false;
        }

        INode node = entryNode.getNode();

        if (!node.isEditable())
        {
            return false;
        }

        int maxValue = node.getMaxOccurrence();
        maxValue = (maxValue == -1)?0:maxValue;

        int currentCount = countSiblingInstances(entryNode);
        if ((currentCount < maxValue) || (!node.isLeaf() && currentCount == maxValue && entryNode.getChildren().size() == 0))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * A min of -1 or 0 is treated as 1, so this check never allows deleting the last instance.
     * Deleting is allowed only when the count exceeds the min. Example: min 0 with 2 instances
     * gives true; with 1 instance it gives false.
     */
    public boolean canDelMoreValues(EntryNode entryNode) throws AustinException
    {
        if ((m_entry == null) || (entryNode == null))
        {
            return false;
        }

        INode inode = entryNode.getNode();
        if (!inode.isEditable())
        {
            return false;
        }


        int minValue = inode.getMinOccurrence();
        minValue = (minValue == -1)?1:minValue;
        minValue = (minValue == 0)?1:minValue;

        int currentCount = countSiblingInstances(entryNode);

        if (currentCount > minValue)
        {
            return true;
        }
        else
        {
            return false;
        }
    }


    /**
     * Only shared nodes with inheritance defined for their id and a localized value get a link. It
     * opens a popup listing the inheritance entries, with entry_type "cat" for categories and
     * "itm" otherwise.
     */
    public String getInheritViewEntries(EntryNode entryNode) throws AustinException
    {
        if (!(m_container.hasInheritanceDefined() && entryNode.getNode().isSharedNode() && m_container.isInheritanceDefinedForNodeId(entryNode.getId()) && entryNode.hasLocalizedValue()))
        {
            return "";
        }

        boolean catShow = false;
        if (m_entry instanceof ICategory)
        {
            catShow = true;
        }

        PopUpInputCtrl pc = new PopUpInputCtrl(m_ctx, "?container_id=" + m_entry.getContainerId() + "&node_id=" + entryNode.getId() + "&entry_id=" + m_entry.getId() + "&entry_type=" + (catShow? "cat":"itm"), "InheritanceEntries", ResourceList.PAGE_OBJ_SHOW_INHERITANCE_ENTRIES);

        pc.setSizes(600, 400, 50, 50, true, true);

        m_form.addCtrl(pc);
        return pc.toString(m_ctx.getImage(ResourceList.SPECS_IMAGE_INHERITANCE_DETAILS).toString(-1, -1, "absmiddle"));
    }

    /**
     * Builds two alternative button groups; swap_inherit_overide toggles which one shows, swaps
     * the inherited and overridden value divs, and exchanges the field's value with a stored one.
     * bShowInheritedValue is true when the value is overridden: that hides the inherited-image
     * group and shows the override group, which carries spell check for string nodes.
     */
    public String getInheritOverideButton(EntryNode entryNode, boolean edit) throws AustinException
    {
        boolean bShowInheritedValue = !entryNode.isValueInherited();

        String uniqueName = getUniqueEntryNodeString(entryNode);
        String elementDivName = "div_" + uniqueName + "_id";
        String fieldname = getFieldName(entryNode);
        String valueHolderName = "oldVal" + uniqueName + "_overriddenValue";

        // The value is JS-escaped, and "</" becomes "<\/" so that a value containing "</script>"
        // cannot close the inline script block early.
        String jsValue = StringUtils.replaceString(StringUtils.escapeForJS("" + entryNode.getLocalizedValue()), "</", "<\\/");
        // Seeds the swap store under "oldVal<key>_overriddenValue", for example
        // "oldVal12_0_3_overriddenValue".
        String temp = "<script> swappingArrayStoreForOverriden[\""     + valueHolderName + "\"] = \"" + jsValue + "\"; </script>";
        String bvalueofinherited = "\n"
                + "<div id='inherited_button_" + elementDivName + "' style='display:" + (bShowInheritedValue?"none":"\"\"") + "'>\n"
                + UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getImage(ResourceList.SPECS_IMAGE_INHERITTED),
                            "tabindex='-1' onClick='swap_inherit_overide(\"" + uniqueName + "\", \"" + m_form.getName() + "\", \"" + fieldname + "\", \"" + valueHolderName + "\");  return false'", false)
                + "&nbsp;\n"
                + "</div>\n"
                + "<div id='overridden_button_" + elementDivName + "' style='display:" + (bShowInheritedValue?"\"\"":"none") + "'>\n"
                + "<table cellpadding=0 cellspacing=0>"
                + "<tr><td>"
                + UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getImage(ResourceList.SPECS_IMAGE_OVERRIDE),
                            "tabindex='-1' onClick='swap_inherit_overide(\"" + uniqueName + "\", \"" + m_form.getName() + "\", \"" + fieldname + "\", \"" + valueHolderName + "\");  return false'", false)
                + "</td><td>"
                + ((entryNode.getNode().getAttrType().num == BasicTypeEnum.STRING_ENUM.num)?getSpellCheckBtn(entryNode):"")
                + "</td></tr></table>\n"
                + "</div>";

        if (edit)
        {
            // The seed is emitted only while the value is inherited, so the first toggle puts the
            // node's localized value into the field. When the value is overridden, the store
            // starts empty and the script uses ''. Outside edit mode nothing is returned.
            bvalueofinherited = (bShowInheritedValue?"":temp) + bvalueofinherited;
        }
        else
        {
            bvalueofinherited = "";
        }

        return bvalueofinherited;
    }

    /**
     * Returns "" without a form. The button submits add_item_attr for node id, order and parent
     * order, and the named anchors let the returned page scroll back. Example: id 12, order 3 and
     * parent order 0 give submit_add_item_attr_form(12,3,0) and anchors "12_0" and "12_3_0", the
     * latter matching the fragment the add script appends.
     */
    public String getAddButton(EntryNode entryNode) throws AustinException
    {
        if (m_form == null)
        {
            return "";
        }

        int id = entryNode.getNode().getId();
        int order = entryNode.getOrder();
        int parentOrder = entryNode.getParentOrder();
        String submitScript = "tabindex=-1 "
                + "onClick='submit_add_item_attr_form(" + id + ',' + order + ',' + parentOrder + "); return false'";

        return "<a name='" + id + '_' + parentOrder + "'>"
                + "<a name='" + id + '_' + order + '_' + parentOrder + "'>"
                + UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_DETAIL_ADD), MessageBundle.Image.DEFAULT_ALT, -1, -1, "absmiddle", submitScript, false)
                + "</a>";
    }

    /**
     * Uses the same anchors and arguments as getAddButton, but the delete script appends only
     * "#id_parentOrder", for example "#12_0", which does not depend on the deleted instance's
     * order.
     */
    public String getDelButton(EntryNode entryNode) throws AustinException
    {
        if (m_form == null)
        {
            return "";
        }

        int id = entryNode.getNode().getId();
        int order = entryNode.getOrder();
        int parentOrder = entryNode.getParentOrder();
        String submitScript = "tabindex=-1 "
                + "onClick='submit_del_item_attr_form(" + id + ',' + order + ',' + parentOrder + "); return false'";

        return "<a name='" + id + '_' + parentOrder + "'>"
                + "<a name='" + id + '_' + order + '_' + parentOrder + "'>"
                + UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_DETAIL_DELETE), MessageBundle.Image.DEFAULT_ALT, -1, -1, "absmiddle", submitScript, false)
                + "</a>";
    }

    /**
     * The spell check finds the field through document.all by the same name that getFieldName
     * gives the control.
     */
    public String getSpellCheckBtn(EntryNode entryNode) throws AustinException
    {
        if (m_form == null)
        {
            return "";
        }

        String fieldname = getFieldName(entryNode);
        String submitScript = "tabindex=-1 "
                + "onClick='spellCheckFormInput(document.all[\"" + fieldname + "\"]); return false;'";

        return "" + UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getImage(ResourceList.CATALOG_IMAGE_SPELL_CHECK),
                "Spell Check This Entry", -1, -1, "absmiddle", submitScript, false);
    }

    /**
     * Supplies the first cell of the label built by getDisplayName.
     */
    public abstract String getSpecLink(INode node) throws AustinException;

    /**
     * Builds the label row: spec link, name, add and delete buttons when both edit flags are set,
     * help link, then either the override toggle or spell check, then the inheritance entries
     * link, attribute markers and a validation icon.
     */
    protected String getDisplayName(EntryNode entryNode, boolean bEdit, boolean bFullEdit) throws AustinException
    {
        boolean bRequired = isRequired(entryNode);
        INode node = entryNode.getNode();
        String disp = node.getName();

        // For locale nodes without a display name, the label is the parent's name plus the
        // locale's display name, for example "Description (French)" under an English default
        // locale. If the locale is null, the node's own name stays.
        if (node.isLocaleNode())
        {
            if (StringUtils.isEmpty(node.getDisplayName()))
            {
                Locale locale = node.getLocale();
                if (locale != null)
                {
                    disp = node.getParent().getName() + " (" + locale.getDisplayName() + ')';
                }
            }
            else
            {
                disp = node.getDisplayName();
            }
        }

        // The help link is left out when editing with help always shown and no override possible;
        // getEditWidget then puts the help URL on the control itself as the helptext property.
        String str = "<table border=0 cellspacing=0 cellpadding=1 width=100%><tr><td>"
                + getSpecLink(node)
                + "</td><td style='padding-left:2' width='100%'>" + disp + "&nbsp;</td><td>"
                + ((bEdit && bFullEdit && canAddMoreValues(entryNode))?getAddButton(entryNode):"")
                + "</td><td>"
                + ((bEdit && bFullEdit && canDelMoreValues(entryNode))?getDelButton(entryNode):"")
                + "</td><td>"
                + ((bEdit && !canOverideInherited(entryNode) && m_alwaysDisplayHelpText)?"":getHelpLink2(m_ctx, entryNode))
                + "</td><td>";

        if (bEdit)
        {
            // The override toggle takes precedence; a string node that can override gets its spell
            // check inside the toggle group instead.
            if (canOverideInherited(entryNode))
            {
                str = str + getInheritOverideButton(entryNode, bEdit);
            }
            else if (node.getAttrType().num == BasicTypeEnum.STRING_ENUM.num && node.isEditable())
            {
                str = str + getSpellCheckBtn(entryNode);
            }
        }

        // Non-persisted nodes get no inheritance entries link.
        str = str + "</td><td>"
                + (node.isNonPersisted()?"":getInheritViewEntries(entryNode))
                + "</td><td>"
                + node.getHTMLForAttributes(m_ctx, bRequired);

        // The failure icon appears when ValidationError finds errors for this node in
        // invalidAttribs.
        if (invalidAttribs != null)
        {
            ArrayList attrList = ValidationError.getValidationErrorsForEntry(invalidAttribs, entryNode);
            if (attrList != null && attrList.size() > 0)
            {
                str = str + "</td><td><img src=/locales/en_US/images/rendering/state_validation_failed.gif width=20 height=18 border=0>";
            }
        }

        return str + "</td></tr></table>";
    }

    /**
     * Applies the same naming rule as getDisplayName, as plain text and without needing an
     * instance.
     */
    public static String getNameOrDisplayName(INode node) throws AustinException
    {
        String sName = node.getName();

        if (node.isLocaleNode())
        {
            if (StringUtils.isEmpty(node.getDisplayName()))
            {
                Locale l = node.getLocale();
                if (l != null)
                {
                    sName = node.getParent().getName() + " ("
                            + l.getDisplayName() + ')';
                }
            }
            else
            {
                sName = node.getDisplayName();
            }
        }
        return sName;
    }


    /**
     * Generates HTML, returns the spec's name that the given node represents in bold,
     * with a spec help link.
     *
     * @param   ctx Austin session context.
     * @param   node    node to generate name in bold and link from.
     */
    public static String getNameAndHelpLink(AustinContext ctx, INode node) throws AustinException
    {
        // A null node gives an empty string.
        if (node != null)
        {
            return "<table border=0 cellspacing=0 cellpadding=0><tr><td>"
                    + "<b>" + node.getName() + "</b>" + "</td><td>&nbsp;</td>" + "<td>"
                    + getHelpLink(ctx, node) + "</td></tr></table>";
        }
        else
        {
            return "";
        }
    }

    /**
     * Returns "" when the node has no help URL. This version opens its own popup, while
     * getHelpLink2 goes through popup_help_text_url, which reuses one help window.
     */
    public static String getHelpLink(AustinContext ctx, INode node) throws AustinException
    {
        String str = "";
        String helpURL = node.getHelpURL();
        if (helpURL != null)
        {
            str = "<a tabindex='-1' href='javascript:var help_popup_win=openTrigoPopupWin(\"" + helpURL + "\")'>" + ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_DETAIL_HELP_LINK) + "</a>";
        }

        return str;
    }

    /**
     * Counts instances of the same node among the parent's children, in collection order, up to
     * this one; the instance is required when its position is within the minimum. Example: min 2
     * makes the first and second instances required and the third optional. A min of -1 counts as
     * 0, and an instance not found among the siblings is not required. The node must have a
     * parent.
     */
    static protected boolean isRequired(EntryNode entryNode) throws AustinException
    {
        int min = entryNode.getNode().getMinOccurrence();
        if (min == -1)
        {
            min = 0;
        }

        int index = 0;
        boolean value = false;
        Collection ar = entryNode.getParent().getChildren();
        for (Iterator iter = ar.iterator(); iter.hasNext(); )
        {
            EntryNode child = (EntryNode) iter.next();
            if (child.getNode().getId() == entryNode.getNode().getId())
            {
                index++;
                if (child.getOrder() == entryNode.getOrder())
                {
                    value = (index <= min)?true:false;
                    break;
                }
            }
        }

        return value;
    }

    /**
     * Counts the parent's children that have the same node id, including the node itself when
     * present; null children give 0. The node must have a parent.
     */
    static protected int countSiblingInstances(EntryNode entryNode)
    {
        int index = 0;

        // walk though all children of parent and count each element with same id
        Collection rootChildren = entryNode.getParent().getChildren();
        if (rootChildren != null)
        {
            for (Iterator iter = rootChildren.iterator(); iter.hasNext(); )
            {
                EntryNode child = (EntryNode) iter.next();
                if (child.getNode().getId() == entryNode.getNode().getId())
                {
                    index++;
                }
            }

            return index;
        }
        else
        {
            return index;
        }
    }

    protected String getEditWidget(EntryNode entryNode) throws AustinException
    {
        // In clone mode, attributes whose type num is 15 start without a value; all other
        // attributes show the current value.
        AttrValue value = _clone && entryNode.getNode().getAttrType().num == 15?null:entryNode.getValue();

        // since this is edit get the editable version of the widget
        INode node = entryNode.getNode();

        // Limits of -1 become 0 for the branch test below.
        int minOccurance = (node.getMinOccurrence() == -1)?0:node.getMinOccurrence();
        int maxOccurance = (node.getMaxOccurrence() == -1)?0:node.getMaxOccurrence();

        String name = getFieldName(entryNode);
        // The shown text is empty when the value is missing or null.
        String sWidget = (entryNode != null) && (value != null) && !value.isNull()?value.toString():"";
        BasicTypeEnum attrType = node.getAttrType();
        boolean bRequired = isRequired(entryNode);

        String widget = sWidget;

        // Because -1 maps to 0, a node with both limits unset also lands here: its value goes into
        // a hidden input, and null tells displayItemLeafNode to show no widget.
        if (minOccurance == 0 && maxOccurance == 0)
        {
            // no occurrences allowed: the value is only kept in a hidden field and no widget is returned
            m_sbFormHidden.append("<input type=hidden name=" + name + " value='" + escapeHtmlAttribute(widget) + "'>\n");
            widget = null;
        }
        else
        {
            // editable and not a calculated field: display the editable control.
            boolean bEditable = (node.isEditable() && !node.isCalculated())?true:false;

            // Controls are built only for editable, non-calculated nodes; all others are shown
            // read-only.
            if (bEditable)
            {
                // The control uses getFieldName's name, so its posted value is the one
                // checkItemAttr reads. Only leaves are bound to the entry node.
                AttrCtrl attr = new AttrCtrl(m_ctx, m_form, name, node, bRequired, HTMLWidget.EDIT_VIEW, attrType, m_container);
                if (node.isLeaf())
                {
                  attr.bind(entryNode);
                }
                if (m_form != null)
                {
                    // The control is registered with the form when there is one; it is rendered
                    // either way.
                    m_form.addCtrl(attr);
                }
                if (_bulkrow)
                {
                    // Bulk rows start empty and without validation.
                    attr.init(new String[] { "" });
                    attr.clearValidator();
                }
                if (_clone)
                {
                    // In clone mode the primary key control starts empty.
                    if (node.getSpec().getPrimaryKeyAttribute() == node.getId())
                    {
                        attr.init(new String[] { "" });
                    }
                }
                if (m_alwaysDisplayHelpText)
                {
                    String helpURL = node.getHelpURL();
                    if (helpURL != null)
                    {
                        // The helptext property is what popup_help_text_event reads from the
                        // activated element inside HELPTEXT_SPAN.
                        attr.setProperty("helptext", helpURL);
                    }
                }
                widget = attr.toString();
            }
            else
            {
                // not editable: keep the value in a hidden field and show it read only.
                String hidden = "<input type=hidden name=" + name + " value='" + escapeHtmlAttribute(widget) + "'>";
                // The hidden input keeps the value in the post even though the user cannot edit
                // it.
                AttrView view = new AttrView(m_ctx, m_entry, node.getId(), -1, (entryNode == null) ? null : value, node.getAttrType());

                widget = hidden + view.toString(bEditable);
                // Lookup-table nodes also get a link that opens the lookup table popup for the
                // table id stored in the node's attributes.
                if (node.getAttrType() == BasicTypeEnum.LOOKUP_TABLE_ENUM)
                {
                    widget += "&nbsp;&nbsp;<a href='javascript:var lkp_table_win = openTrigoPopupWin( \"" + Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_LKP_TABLE_POPUP) + "?key=&lkp_table_id=" + node.getAttributeValue(BasicTypeEnum.LOOKUP_TABLE_ENUM.db) + "&form_element_handle=" + "\")'> <img border=0 src=\"" + m_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON).getSrc() + "\"></a> ";
                }
            }
        }

        return widget;
    }

    /**
     * Builds a help link that calls popup_help_text_url with the URL and the field name; the
     * script ignores the call when either is empty. Returns "" when there is no help URL.
     */
    public String getHelpLink2(AustinContext ctx, EntryNode entryNode) throws AustinException
    {
        INode node = entryNode.getNode();
        String str = "";
        String helpURL = node.getHelpURL();
        if (helpURL != null)
        {
            str = "<a tabindex=\"-1\" href='javascript:popup_help_text_url(\"" + helpURL + "\", \"" + getFieldName(entryNode) + "\")'>" + ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_DETAIL_HELP_LINK) + "</a>";
        }

        return str;
    }

    /**
     *  appends the hidden fields and the java script used by the view.
     */
    protected void appendJS()
    {
        // Both fields echo m_doit. On the next request the constructor takes doit as the temporary
        // doit and doitActionInProgress, falling back to doit, as m_doit.
        m_sbFormHidden.append("\n  <input type=hidden name=doit value=\"" + escapeHtmlAttribute(m_doit) + "\">");
        m_sbFormHidden.append("\n  <input type=hidden name=doitActionInProgress value=\"" + escapeHtmlAttribute(m_doit) + "\">");
        // Empty fields that the add, delete and toggle scripts fill before submitting;
        // setAttributeValues reads the first three, and the constructor reads preview_script_path.
        m_sbFormHidden.append("\n  <input type=hidden name=add_del_item_attr_id>");
        m_sbFormHidden.append("\n  <input type=hidden name=add_del_item_attr_parent_order>");
        m_sbFormHidden.append("\n  <input type=hidden name=add_del_item_attr_order>");
        m_sbFormHidden.append("\n  <input type=hidden name=preview_script_path>");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n  <script language=\"JavaScript\">");
        m_sbFormHidden.append("\n  ");
        // Sets doit, appends "#id_order_parentOrder" to the form action so the reloaded page jumps
        // to the anchor getAddButton wrote, fills the three fields and submits.
        m_sbFormHidden.append("\n  function submit_add_item_attr_form(attrId, attrOrder, attrParentOrder)");
        m_sbFormHidden.append("\n  {");
        // The form is addressed by name, so every script here depends on m_form being set before
        // appendJS runs.
        m_sbFormHidden.append("\n      var f = document." + m_form.getName() + ';');
        m_sbFormHidden.append("\n      f.doit.value='add_item_attr';");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n      s = f.action;");
        m_sbFormHidden.append("\n      f.action = s + '#' + attrId + '_' + attrOrder + '_' + attrParentOrder;");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n      f.add_del_item_attr_id.value=attrId;");
        m_sbFormHidden.append("\n      f.add_del_item_attr_order.value=attrOrder;");
        m_sbFormHidden.append("\n      f.add_del_item_attr_parent_order.value=attrParentOrder;");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n      f.submit();");
        m_sbFormHidden.append("\n  }");
        m_sbFormHidden.append("\n  ");
        // Works like the add script, but with doit del_item_attr and the fragment
        // "#id_parentOrder".
        m_sbFormHidden.append("\n  function submit_del_item_attr_form(attrId, attrOrder, attrParentOrder)");
        m_sbFormHidden.append("\n  {");
        m_sbFormHidden.append("\n      var f = document." + m_form.getName() + ';');
        m_sbFormHidden.append("\n      f.doit.value='del_item_attr';");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n      s = f.action;");
        m_sbFormHidden.append("\n      f.action = s + '#' + attrId + '_' + attrParentOrder;");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n      f.add_del_item_attr_id.value=attrId;");
        m_sbFormHidden.append("\n      f.add_del_item_attr_order.value=attrOrder;");
        m_sbFormHidden.append("\n      f.add_del_item_attr_parent_order.value=attrParentOrder;");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n      f.submit();");
        m_sbFormHidden.append("\n  }");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n  ");
        // Posts doit inherit_overide_toggle with the same three fields; setAttributeValues then
        // flips the override state of the node found by id and order.
        m_sbFormHidden.append("\n  function submit_inherit_overide_toggle_item_attr_form(attrId, attrOrder, attrParentOrder)");
        m_sbFormHidden.append("\n  {");
        m_sbFormHidden.append("\n      var f = document." + m_form.getName() + ';');
        m_sbFormHidden.append("\n      f.doit.value='inherit_overide_toggle';");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n      s = f.action;");
        m_sbFormHidden.append("\n      f.action = s + '#' + attrId + '_' + attrOrder + '_' + attrParentOrder;");
        m_sbFormHidden.append("\n");
        m_sbFormHidden.append("\n      f.add_del_item_attr_id.value=attrId;");
        m_sbFormHidden.append("\n      f.add_del_item_attr_order.value=attrOrder;");
        m_sbFormHidden.append("\n      f.add_del_item_attr_parent_order.value=attrParentOrder;");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n      f.submit();");
        m_sbFormHidden.append("\n  }");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n  ");
        // Global store keyed by the names getInheritOverideButton seeds; each key holds the value
        // last swapped out of the field.
        m_sbFormHidden.append("\n   var swappingArrayStoreForOverriden = new Array(); ");
        // Finds the field. For an INPUT it exchanges the field's value with the store; for a
        // SELECT it stores the current choice and selects the option equal to the stored value. It
        // then swaps the display styles of both the value divs and the button divs. Nothing
        // changes when the field is not found.
        m_sbFormHidden.append("\n   function swap_inherit_overide(id, formname, fieldname, varname) {  ");
        m_sbFormHidden.append("\n       foundformelement = getFormField(formname, fieldname); ");
        m_sbFormHidden.append("\n       if (foundformelement != null) {  ");
        m_sbFormHidden.append("\n            ");
        m_sbFormHidden.append("\n           elmtype = foundformelement.tagName; ");
        m_sbFormHidden.append("\n           if ('INPUT' == elmtype) ");
        m_sbFormHidden.append("\n           { ");
        m_sbFormHidden.append("\n               var tempValue = foundformelement.value;  ");
        m_sbFormHidden.append("\n               if (swappingArrayStoreForOverriden[varname] == null)  ");
        m_sbFormHidden.append("\n               {  swappingArrayStoreForOverriden[varname] = '';  } ");
        m_sbFormHidden.append("\n               foundformelement.value = swappingArrayStoreForOverriden[varname]; ");
        m_sbFormHidden.append("\n               swappingArrayStoreForOverriden[varname] = tempValue; ");
        m_sbFormHidden.append("\n           } ");
        m_sbFormHidden.append("\n           if ('SELECT' == elmtype) ");
        m_sbFormHidden.append("\n           { ");
        m_sbFormHidden.append("\n               // setup placeholder if needed. ");
        m_sbFormHidden.append("\n               if (swappingArrayStoreForOverriden[varname] == null)  ");
        m_sbFormHidden.append("\n               {  swappingArrayStoreForOverriden[varname] = '';  } ");
        m_sbFormHidden.append("\n                ");
        m_sbFormHidden.append("\n               var tempValue = getSelectedValue(foundformelement).value; ");
        m_sbFormHidden.append("\n               var placeholdervalue = swappingArrayStoreForOverriden[varname]; ");
        m_sbFormHidden.append("\n    ");
        m_sbFormHidden.append("\n               // Put value we have now into the placeholder. ");
        m_sbFormHidden.append("\n               swappingArrayStoreForOverriden[varname] = tempValue; ");
        m_sbFormHidden.append("\n    ");
        m_sbFormHidden.append("\n               // set formelement to have appropriate value from place holder. ");
        m_sbFormHidden.append("\n               for (i=0; i < foundformelement.length; i++) ");
        m_sbFormHidden.append("\n               { ");
        m_sbFormHidden.append("\n                   if (placeholdervalue == foundformelement.options[i].value) ");
        m_sbFormHidden.append("\n                   { ");
        m_sbFormHidden.append("\n                       foundformelement.selectedIndex = i; ");
        m_sbFormHidden.append("\n                   } ");
        m_sbFormHidden.append("\n               } ");
        m_sbFormHidden.append("\n                ");
        m_sbFormHidden.append("\n    ");
        m_sbFormHidden.append("\n           } ");
        m_sbFormHidden.append("\n    ");
        m_sbFormHidden.append("\n           inherited_button = document.getElementById('inherited_button_div_' + id + '_id');   ");
        m_sbFormHidden.append("\n           overriden_button = document.getElementById('overridden_button_div_' + id + '_id');   ");
        m_sbFormHidden.append("\n           inherited = document.getElementById('inherited_div_' + id + '_id');   ");
        m_sbFormHidden.append("\n           overriden = document.getElementById('overridden_div_' + id + '_id');   ");
        m_sbFormHidden.append("\n            ");
        m_sbFormHidden.append("\n           tmp = inherited.style.display;   ");
        m_sbFormHidden.append("\n           inherited.style.display = overriden.style.display;   ");
        m_sbFormHidden.append("\n           overriden.style.display = tmp;   ");
        m_sbFormHidden.append("\n            ");
        m_sbFormHidden.append("\n           tmp = inherited_button.style.display;   ");
        m_sbFormHidden.append("\n           inherited_button.style.display = overriden_button.style.display;   ");
        m_sbFormHidden.append("\n           overriden_button.style.display = tmp;   ");
        m_sbFormHidden.append("\n       } ");
        m_sbFormHidden.append("\n    ");
        m_sbFormHidden.append("\n       return false; ");
        m_sbFormHidden.append("\n   }   ");
        m_sbFormHidden.append("\n    ");
        // One help window is shared: both handlers reuse it while it is open and open a new one
        // otherwise.
        m_sbFormHidden.append("\n  var helpTextWindow = null;  ");
        m_sbFormHidden.append("\n  ");
        // Fired through the onactivate handler on HELPTEXT_SPAN. Only elements that carry a
        // helptext property open help, and the event stops bubbling either way.
        m_sbFormHidden.append("\n  function popup_help_text_event(event)");
        m_sbFormHidden.append("\n  {");
        m_sbFormHidden.append("\n      ");
        m_sbFormHidden.append("\n      var src = event.srcElement;");
        m_sbFormHidden.append("\n      if(null != src && src.helptext != null)");
        m_sbFormHidden.append("\n      {");
        m_sbFormHidden.append("\n         // since source not null, check for truth");
        m_sbFormHidden.append("\n         // open new windows if never opened or already closed");
        m_sbFormHidden.append("\n         if(helpTextWindow != null && !helpTextWindow.closed)");
        m_sbFormHidden.append("\n         {");
        m_sbFormHidden.append("\n            helpTextWindow.document.expression_popupWin.location = src.helptext;");
        m_sbFormHidden.append("\n         }");
        m_sbFormHidden.append("\n         else");
        m_sbFormHidden.append("\n         {");
        m_sbFormHidden.append("\n           helpTextWindow = openTrigoPopupWin(src.helptext, 220, 440, 1, 1, src);");
        m_sbFormHidden.append("\n         }");
        m_sbFormHidden.append("\n      ");
        m_sbFormHidden.append("\n      }");
        m_sbFormHidden.append("\n      ");
        m_sbFormHidden.append("\n      event.cancelBubble=true;");
        m_sbFormHidden.append("\n      ");
        m_sbFormHidden.append("\n  }");
        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n  function popup_help_text_url(url, name)");
        m_sbFormHidden.append("\n  {");
        m_sbFormHidden.append("\n      ");
        m_sbFormHidden.append("\n      if(url != null && url != \"\" && name != null && name != \"\")");
        m_sbFormHidden.append("\n      {");
        m_sbFormHidden.append("\n         // since got url to popup, check for open window");
        m_sbFormHidden.append("\n         // open new windows if never opened or already closed");
        m_sbFormHidden.append("\n         if(helpTextWindow != null && !helpTextWindow.closed)");
        m_sbFormHidden.append("\n         {");
        m_sbFormHidden.append("\n            helpTextWindow.document.expression_popupWin.location = url;");
        m_sbFormHidden.append("\n         }");
        m_sbFormHidden.append("\n         else");
        m_sbFormHidden.append("\n         {");
        m_sbFormHidden.append("\n            helpTextWindow = openTrigoPopupWin(url, 220, 440, 1, 1);");
        m_sbFormHidden.append("\n         }");
        m_sbFormHidden.append("\n         ");
        m_sbFormHidden.append("\n      ");
        m_sbFormHidden.append("\n      }");
        m_sbFormHidden.append("\n      ");
        m_sbFormHidden.append("\n      ");
        m_sbFormHidden.append("\n  }");
        m_sbFormHidden.append("\n  ");

        // After a post with doit preview_entry, the chosen script path goes into the session and
        // the preview popup opens when the page loads. m_currentTempDoit must already be set, as
        // the constructor does when it has a request.
        if (m_currentTempDoit.equals(sDOIT_PREVIEW_ENTRY))
        {
            m_ctx.getSessionContext().saveIntoSession(SessionBeanEnum.SCRIPT_ENUM.db, m_preview_script_path);
            m_sbFormHidden.append("\n  var preview_entry_window = openTrigoPopupWin('" + Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_ENTRY_PREVIEW) + "');");
            m_sbFormHidden.append("\n  ");
        }

        m_sbFormHidden.append("\n  </script>");
        m_sbFormHidden.append("\n  ");

        // Tab view adds the active_tab field and the tab and preview scripts;
        // submit_change_tab_form posts the clicked index, which the constructor reads back into
        // m_iActiveTab.
        if (isTabView())
        {
            m_sbFormHidden.append("\n  ");
            m_sbFormHidden.append("\n  <input type=hidden name=active_tab value=" + m_iActiveTab + '>');
            m_sbFormHidden.append("\n  ");
            m_sbFormHidden.append("\n  ");
            m_sbFormHidden.append("\n  <script language=\"JavaScript\">");
            m_sbFormHidden.append("\n  function submit_change_tab_form(tab_index)");
            m_sbFormHidden.append("\n  {");
            m_sbFormHidden.append("\n      var f = document." + m_form.getName() + ';');
            m_sbFormHidden.append("\n      f.doit.value='change_tab';");
            m_sbFormHidden.append("\n      s = f.action;");
            m_sbFormHidden.append("\n      f.active_tab.value=tab_index;");
            m_sbFormHidden.append("\n      f.submit();");
            m_sbFormHidden.append("\n  }");
            // Copies the choice from the script_name_st drop-down built by getPreviewEntryCtrl2
            // into preview_script_path before posting.
            m_sbFormHidden.append("\n  function submit_preview_entry_form_st()");
            m_sbFormHidden.append("\n  {");
            m_sbFormHidden.append("\n      var f = document." + m_form.getName() + ';');
            m_sbFormHidden.append("\n      f.preview_script_path.value = f.script_name_st.value;");
            m_sbFormHidden.append("\n      f.doit.value='preview_entry';");
            m_sbFormHidden.append("\n      f.submit();");
            m_sbFormHidden.append("\n  }");
            m_sbFormHidden.append("\n  </script>");
        }

        m_sbFormHidden.append("\n  ");
        m_sbFormHidden.append("\n  ");
    }

    /**
     *  Orders the entry nodes by the spec-driven display order of their nodes, and by order
     *  among entry nodes of the same node.  The view's ordering is used when a view is set.
     */
    protected ArrayList orderEntryNodes(ArrayList list) throws AustinException
    {
        // When a view is set, ordering is left entirely to the view.
        if (getView() != null)
        {
            return getView().orderAttribsAsEntryNodes(list, 7);
        }
        // An empty list is returned as is, which also avoids list.get(0) below.
        if (list.size() == 0)
        {
            return list;
        }

        // organize the nodes by id, but order based on passed in order
        HashMap mapByNodeId = new HashMap(list.size());
        // Groups entry nodes by node id, keeping each group sorted by instance order through an
        // insertion scan.
        for (int i = 0; i < list.size(); ++i)
        {
            EntryNode node = (EntryNode) list.get(i);
            Integer key = new Integer(node.getNode().getId());
            ArrayList perIdList = (ArrayList) mapByNodeId.get(key);

            if (perIdList == null)
            {
                perIdList = new ArrayList();
            }

            // walk though the per node list and add the entry node at either at the end or in order based on order field
            int tmpOrder = 0;
            int j = 0;
            // The scan stops at the first element whose order is not below the new node's, leaving
            // tmpOrder as the order of element j-1. Example: inserting 2 into orders [1, 3] passes
            // 1 and 3 and stops with j=2 and tmpOrder 3, so the node goes to index 1, giving [1,
            // 2, 3]. Inserting 5 instead ends at the list end with tmpOrder 3 and appends.
            for (; (node.getOrder() > tmpOrder) && (j < perIdList.size()); j++)
            {
                // continue
                EntryNode tmpNode = (EntryNode) perIdList.get(j);
                tmpOrder = tmpNode.getOrder();
            }

            // j stays 0 when the group is empty or the new order is 0 or below, so the node goes
            // first.
            if (j == 0)
            {
                perIdList.add(0, node);
            }
            else if (node.getOrder() > tmpOrder)
            {
                // appending at end, if tmpOrder < node.getOrder()
                perIdList.add(j, node);
            }
            else
            {
                // put before what we were currently looking at
                perIdList.add(j - 1, node);
            }

            // put the list back
            mapByNodeId.put(key, perIdList);
        }

        // the first node leads to the parent node of the passed entry nodes
        EntryNode firstNode = (EntryNode) list.get(0);

        // In a collaboration area the locale flag stays true; elsewhere the first node's
        // bDisplayNodeForLocale decides it.
        boolean bCheckActiveForLocale = true;
        if (!m_entry.getContainer().isCollaborationArea())
            bCheckActiveForLocale = firstNode.getNode().bDisplayNodeForLocale(m_ctx);

        // the child nodes of the parent node, in display order
        ArrayList nodeList = firstNode.getNode().getParentForSpecDrivenDisplay().getChildrenListForSpecDrivenDisplay(m_ctx, bCheckActiveForLocale);

        // walk the nodes by node id, fetching the stored set of entry nodes and adding to an array list as they are gathered
        ArrayList ret = new ArrayList(list.size());
        // Walks node kinds in the parent's display order and emits each group in turn; entry nodes
        // whose node id is not in that list are left out of the result.
        for (int i = 0; i < nodeList.size(); ++i)
        {
            INode node = (INode) nodeList.get(i);

            ArrayList perIdList = (ArrayList) mapByNodeId.get(new Integer(node.getId()));
            if (perIdList != null)
            {
                ret.addAll(perIdList);
            }
        }

        return ret;
    }

    /**
     * With no view every node counts as visible; otherwise the view's permission for the node
     * decides.
     */
    protected boolean isEntryNodeVisible(EntryNode entryNode)
    {
        if (getView() == null)
        {
            return true;
        }
        return getView().isPermissionAvailable(entryNode.getNode());
    }

    /**
     * Editing has the same default; with a view, the view decides per node id and entry.
     */
    protected boolean isEntryNodeEditable(EntryNode entryNode)
    {
        if (getView() == null)
        {
            return true;
        }
        return getView().isEditable(entryNode.getNode().getId(), entryNode.getEntry());
    }

    /**
     * Stops the same node key from showing twice in one section. Example key "12|0|3": the first
     * node seen records its spec id and is shown, and a later node with the same key counts as
     * displayable only if it comes from the same spec.
     */
    private final boolean checkEntryNode(EntryNode entryNode)
    {
        boolean bDisplay = true;
        INode node = entryNode.getNode();
        if (node != null)
        {
            String key = entryNode.getId() + "|" + entryNode.getParentOrder() + "|" + entryNode.getOrder();
            String prev = (String) m_hmDisplayedAttributes.get(key);
            if (prev == null)
            {
                m_hmDisplayedAttributes.put(key, node.getSpec().getId() + "");
            }
            else
            {
                bDisplay = prev.equals(node.getSpec().getId() + "")?true:false;
            }
        }

        return bDisplay;
    }


    /**
     * Reads attribute values from passed request object and sets them in the passed entry object.
     *
     * @param   entry   entry in which to set values
     * @param   request request object to read values from (usually from doGet method of servlet)
     * @param   sb      base to add error messages to.
     * @param   bClone  when set, the entry count is part of the field names read.
     */
    static public void setAttributeValues(IEntry entry, HttpServletRequest request, AustinContext ctx, int entryCount, StringBuffer sb, StringBuffer sbCommonError, boolean bClone, ICtgView view) throws AustinException
    {
        EntryNode rootNode = entry.getMasterNode();

        // Leaf values are stored before any add, delete or toggle, so changes posted with those
        // clicks are applied to the tree as it was rendered.
        checkItemAttr(entry, rootNode, request, ctx, entryCount, sb, sbCommonError, bClone, view);

        // check to see if add or delete clicked, and deal with it
        String doit = StringUtils.checkString(request.getParameter("doit"), "-1");

        // The "-1" default means no action when the field is missing.
        boolean bAdd = doit.equals(EntryNodeView.sDOIT_ADD_ATTR);
        if (bAdd || doit.equals(EntryNodeView.sDOIT_DEL_ATTR))
        {
            try
            {
                String sName = StringUtils.checkString(request.getParameter("add_del_item_attr_id"), "");
                String sOrderStr = StringUtils.checkString(request.getParameter("add_del_item_attr_order"), "");
                String sParentOrderStr = StringUtils.checkString(request.getParameter("add_del_item_attr_parent_order"), "");

                if (bAdd)
                {
                    // The node kind comes from the posted id; the new instance goes under the
                    // master node with the posted parent order, and is then filled by the
                    // populator.
                    INode nodeToAdd = rootNode.getEntry().getNode(Integer.parseInt(sName));

                    // do the add and make sure the newly added is populated with default information
                    EntryNode addedNode = addEntryNode(rootNode, nodeToAdd, Integer.parseInt(sParentOrderStr));
                    EntryPopulator poulator = new EntryPopulator(ctx, false, false, false, false, true);
                    poulator.populateEntryNode(addedNode);
                }
                else
                {
                    // Deletion uses the posted id and order; delEntryNode applies the
                    // last-instance rule.
                    delEntryNode(rootNode, Integer.parseInt(sName), Integer.parseInt(sOrderStr));
                }

                // Ordering is rebuilt after either change.
                rootNode.getEntry().rebuildOrdering();
            }
            catch (Exception e)
            {
                // Any failure here, including missing or unparsable numbers, is printed and added
                // to sb as a message, and processing continues with the next steps.
                e.printStackTrace();
                sb.append("Error modifying number of occurances. " + e.toString() + "\n");
            }
        }


        // check to see if the inherit/override toggle was clicked
        if (doit.equals(EntryNodeView.sDOIT_INHERIT_OVERIDE))
        {
            try
            {
                String sName = StringUtils.checkString(request.getParameter("add_del_item_attr_id"), "");
                String sOrderStr = StringUtils.checkString(request.getParameter("add_del_item_attr_order"), "");
                String sParentOrderStr = StringUtils.checkString(request.getParameter("add_del_item_attr_parent_order"), "");


                // Flips the override state; failures become messages in sb.
                toggleInheritOveride(rootNode, sName, sOrderStr, sParentOrderStr);
            }
            catch (Exception e)
            {
                sb.append("Error modifying number of occurances. " + e.toString() + "\n");
            }
        }
    }

    /**
     *  reads the attribute values of the leaf nodes from the request and sets them in the entry.
     *
     * @param   ctx     context used to resolve relationship values
     * @param   bClone  when set, the entry count is part of the field names read.
     */
    static private void checkItemAttr(IEntry entry, EntryNode entryNode, HttpServletRequest request, AustinContext ctx, int entryCount, StringBuffer sb, StringBuffer sbCommonError, boolean bClone, ICtgView view) throws AustinException
    {
        // Recurses down to the leaves; only leaves read a request field.
        Collection vChildren = entryNode.getChildren();
        if ((vChildren != null) && (vChildren.size() > 0))
        {
            for (Iterator iter = vChildren.iterator(); iter.hasNext(); )
            {
                checkItemAttr(entry, (EntryNode) iter.next(), request, ctx, entryCount, sb, sbCommonError, bClone, view);
            }
        }
        else
        {
            // The root has no field.
            if (!entryNode.isRoot())
            {
                // The prefix is followed by the entry count when cloning, so the names match
                // getFieldName only when the view's prefix held that count.
                String entryName = INPUT_FIELD_PREFIX_EXTRA_ATTRIBUTE
                        + (bClone?entryCount + "":"")
                        + "_" + getUniqueEntryNodeString(entryNode);

                BasicTypeEnum attrType = entryNode.getNode().getAttrType();

                String attr = null;

                // get the value...
                // date fields are always handled uniquely
                if (BasicTypeEnum.DATE_ENUM == attrType)
                {
                    // Dates are read from a companion field with the "_date" suffix.
                    attr = request.getParameter(entryName + "_date");
                }
                else if (BasicTypeEnum.FLAG_ENUM == attrType)
                {
                    // Browsers post nothing for an unchecked checkbox, so a missing flag means
                    // FALSE. It is stored only when there is no view or the view allows the node,
                    // so flags the user could not see are not reset.
                    String sTmp = StringUtils.checkString(request.getParameter(entryName), "FALSE");
                    if ((view == null) || view.isPermissionAvailable(entryNode.getNode()))
                        attr = sTmp;
                }
                else if (BasicTypeEnum.RELATIONSHIP_ENUM == attrType)
                {
                    // Relationships use two posted controls, catalog and primary key, named with
                    // the RelationshipCtrl suffixes.
                    String entryName_catListCtrl = request.getParameter(entryName + RelationshipCtrl.CTG_CTRL_NAME_SUFFIX);
                    String entryName_primKeyCtrl = request.getParameter(entryName + RelationshipCtrl.PRIM_KEY_CTRL_NAME_SUFFIX);

                    // When both are posted and non-empty, they are resolved to an item id; when
                    // either is empty, the value is cleared; when they are not posted, the value
                    // is left untouched.
                    if (entryName_catListCtrl != null && entryName_primKeyCtrl != null)
                    {
                        if (!"".equals(entryName_catListCtrl) && !"".equals(entryName_primKeyCtrl))
                        {
                            int catalogId = Checks.checkCatalogId(entryName_catListCtrl);
                            int specId = ctx.getCatalogMgr().getCatalogSpecById(catalogId);
                            INode primKeyNode = null;
                            // The primary key node is known only when the catalog's spec id is
                            // valid; without it attr stays null and nothing is stored.
                            if (Checks.isSpecIdValid(specId))
                            {
                                primKeyNode = ctx.getCatalogMgr().getSpecById(specId).getPrimaryKeyNode();
                            }

                            String pkAttrStr = null;
                            try
                            {
                                if (primKeyNode != null)
                                {
                                    // Converting through AttrValue checks the key against the
                                    // primary key's type; a failure clears the value and adds a
                                    // message.
                                    pkAttrStr = (new AttrValue(entryName_primKeyCtrl, primKeyNode.getAttrType())).toString();
                                }
                            }
                            catch (Exception e)
                            {
                                attr = "";
                                sb.append("Value of primary key given for " + entryNode.getNode().getName() + " does not conform to its type (" + primKeyNode.getAttrType().toString(ctx) + ").\n");
                            }

                            // look up the internal entry id of the given primary key
                            if (pkAttrStr != null && primKeyNode.getAttrType() != BasicTypeEnum.RELATIONSHIP_ENUM)
                            {
                                // Looks up the item with that key in the catalog at the entry
                                // container's version; an invalid id clears the value and adds a
                                // message. A primary key that is itself a relationship is not
                                // resolved, and the value stays as it was.
                                int entryId = RelationshipCtrl.getItmId(ctx, Checks.checkCatalogId(entryName_catListCtrl), pkAttrStr, entry.getContainer().getVersionId());
                                if (Checks.isItemIdValid(entryId))
                                {
                                    attr = "" + entryId;
                                }
                                else
                                {
                                    attr = "";
                                    sb.append("Invalid relationship entry given for " + entryNode.getNode().getName() + ".\n");
                                }
                            }
                        }
                        else
                        {
                            attr = "";
                        }
                    }
                    else
                    {
                        // relationship controls not posted, leave the value as it is.
                        attr = null;
                    }
                }
                else
                {
                    // All other types read the field directly; a missing field gives null.
                    attr = request.getParameter(entryName);
                }

                // if attr is null, do not try to store it.
                // a null value indicates that the value is purposely not present.
                if (attr != null)
                {
                    // The value is converted to the node's type and set at the node's exact path.
                    AttrValue attrValue = new AttrValue(attr, attrType);
                    entry.setAttributeValueUsingPath(entryNode.getExactPath(), attrValue);
                }
            }
        }
    }

    /**
     * Flips the override state of the node found by posted id and order: an overriding node goes
     * back to inheriting, and an inheriting one starts overriding. An empty id or parent order
     * string changes nothing and returns null.
     */
    private static final EntryNode toggleInheritOveride(EntryNode entryNode, String nodeId, String sOrderStr, String sParentOrderStr) throws AustinException
    {
        EntryNode nodeToHandle = null;

        if (!"".equals(nodeId) && !"".equals(sParentOrderStr))
        {
            int nId = Integer.parseInt(nodeId);
            int nOrder = Integer.parseInt(sOrderStr);

            nodeToHandle = entryNode.getEntry().getEntryNode(nId, nOrder);

            // do opposite of current state.  if currently overriding the inherited value, unset it, otherwise set it.
            if (entryNode.getEntry().bOveride(nodeToHandle))
            {
                entryNode.getEntry().unsetOveride(nodeToHandle);
            }
            else
            {
                entryNode.getEntry().setOveride(nodeToHandle);
            }
        }

        return nodeToHandle;
    }

    /**
     *  adds a new instance of the given node, including the minimum number of instances of its children.
     */
    public static EntryNode addEntryNode(EntryNode parentNode, INode nodeToAdd, int parentOrder) throws AustinException
    {
        EntryNode addedNode = null;

        // A negative parent order, a null node to add, or a null parent returns null without
        // changes.
        if ((parentOrder >= 0) && (nodeToAdd != null) && (parentNode != null))
        {
            // The new order is the number of values already at the node's path. Example: two
            // existing values give order 2.
            String path = nodeToAdd.getPath();
            ArrayList values = parentNode.getEntry().getAttributeValuesUsingPath(path);
            int nextOrder = 0;
            if (values != null)
            {
                nextOrder = values.size();
            }

            parentNode.getEntry().setAttributeValueUsingPath(parentNode.getExactPath(), (String) null);
            // The new instance is then fetched by node id and that order.
            addedNode = parentNode.getEntry().getEntryNode(nodeToAdd.getId(), nextOrder);

            INode[] children = nodeToAdd.getChildren();
            if (children != null)
            {
                for (int i = 0; i < children.length; i++)
                {
                    // Each child kind gets max(min occurrence, 1) instances, so a min of -1 or 0
                    // still adds one and a min of 3 adds three; the recursion passes the new order
                    // as their parent order.
                    int count = Math.max(children[i].getMinOccurrence(), 1);
                    for (int k = 0; k < count; k++)
                    {
                        addEntryNode(addedNode, children[i], nextOrder);
                    }
                }
            }
        }

        return addedNode;
    }

    /**
     * Deletes the instance found by id and order. For the only instance of a group node, only its
     * children are deleted, so one empty group remains.
     */
    public static void delEntryNode(EntryNode rootNode, int nodeId, int order) throws AustinException
    {
        EntryNode nodeToDelete = rootNode.getEntry().getEntryNode(nodeId, order);

        // for the last instance of a grouping node only its children are deleted
        if ((nodeToDelete != null) && !nodeToDelete.getNode().isLeaf() && (countSiblingInstances(nodeToDelete) == 1))
        {
            ArrayList children = new ArrayList();
            // The children are copied first, so the loop walks a list that the deletions do not
            // touch.
            children.addAll(nodeToDelete.getChildren());
            for (int i = 0; i < children.size(); i++)
            {
                EntryNode child = (EntryNode) children.get(i);
                rootNode.getEntry().deleteAttributeValue(child.getId(), child.getOrder());
            }
            return;
        }

        rootNode.getEntry().deleteAttributeValue(nodeId, order);
    }

    /**
     * Builds header, pane and footer into m_sbMainStuff in that order, since the header opens
     * tables that the footer closes; an entry with no roots leaves the buffer empty.
     */
    protected void displayRootEntryNodeWithTab(boolean bEdit, boolean bClone) throws AustinException
    {
        ArrayList roots = m_entry.getMasterNode().getChildren();
        if ((roots != null) && (roots.size() > 0))
        {
            displayEntryHeader();
            displayEntryPane(bEdit);
            displayEntryFooter();
        }
    }

    /**
     * bDisplay defaults to true.
     */
    public String displayCoreLeafEntryNode(EntryNode entryNode, boolean bEdit) throws AustinException
    {
        return displayCoreLeafEntryNode(entryNode, bEdit, true);
    }

    /**
     * Builds one four-column row for a leaf in the tab layout: label, help, inheritance link and
     * override toggle, then the value part from displayItemLeafNode. Returns "" for a null node or
     * one the view does not permit.
     */
    public String displayCoreLeafEntryNode(EntryNode entryNode, boolean bEdit, boolean bDisplay) throws AustinException
    {
        StringBuffer sb = new StringBuffer(5000);

        if ((entryNode != null) && ((getView() == null) || getView().isPermissionAvailable(entryNode.getNode())))
        {
            sb.append("                    <tr bgcolor='#e4e4e4'>");
            sb.append("                     <td style='padding-left:2'>");
            sb.append("                      <font size='1'><b>" + getNameOrDisplayName(entryNode.getNode()) + "</b></font>");
            sb.append("                     </td>");
            sb.append("                     <td>");
            sb.append("                      <table border=0 cellspacing=0 cellpadding=0><tr><td>" + getHelpLink(m_ctx, entryNode.getNode()) + "</td><td>");
            sb.append(entryNode.getNode().isNonPersisted() ? "" : getInheritViewEntries(entryNode));
            sb.append("</td><td>");
            if (bEdit && canOverideInherited(entryNode))
            {
                sb.append(getInheritOverideButton(entryNode, bEdit));
            }
            sb.append("</td></tr></table>");
            sb.append("                     </td><td colspan='2'>");
            sb.append(displayItemLeafNode(entryNode, bEdit, bDisplay)[1]);
            sb.append("                     </td>");
            sb.append("                     </tr>");
            sb.append("                     <tr bgcolor='#949494'><td colspan='4'></td></tr>");
        }

        return sb.toString();
    }

    /**
     * Gives every buffer and the displayed-attribute map a fresh value; the constructor calls it
     * first, so the rendering methods start with empty buffers.
     */
    private final void initFields()
    {
        _clone = false;
        _bulkrow = false;
        m_form = null;
        m_sbFormHidden = new StringBuffer(5000);
        m_maxDepth = 0;
        rowCounter = 0;
        invalidAttribs = null;

        // used for tab view
        m_sbMainStuff = new StringBuffer(5000);
        m_sbEntryPaneTopExtra = new StringBuffer(5000);
        m_sbEntryPaneFullpathInfo = new StringBuffer(5000);

        m_hmDisplayedAttributes = new HashMap();
        m_alwaysDisplayHelpText = false;
    }

    /**
     * Reads doit, the preview script and the active tab from the request when one is given, then
     * fills non-persisted values: only those of the active tab in tab view, all of them otherwise.
     */
    protected EntryNodeView(AustinContext ctx, HttpServletRequest request, IEntry entry, String prefix, Form form, ICtgView view) throws AustinException
    {
        initFields();

        m_ctx = ctx;
        m_entry = entry;
        m_container = m_entry.getContainer();

        m_sPrefix = StringUtils.checkString(prefix, "");
        m_form = form;
        m_ctgView = view;
        // see the m_alwaysDisplayHelpText field documentation for an explanation of this code
        String userPrefHelpTxt = m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.ALWAYS_DISPLAY_HELP_TEXT_ENUM.db, "DEFAULT_INSTANCE");
        // Only the exact setting "Yes" turns always-shown help on.
        m_alwaysDisplayHelpText = "Yes".equals(userPrefHelpTxt);

        if (request != null)
        {
            String doit = StringUtils.checkString(request.getParameter("doit"), "-1");
            // doitActionInProgress, falling back to doit, becomes m_doit.
            setDoit(doit, StringUtils.checkString(request.getParameter("doitActionInProgress"), doit));
            m_preview_script_path = StringUtils.checkString(request.getParameter("preview_script_path"), "");

            m_iActiveTab = StringUtils.checkInt(request.getParameter("active_tab"), 0);
            // Negative tab indexes become 0.
            m_iActiveTab = (m_iActiveTab < 0)?0:m_iActiveTab;
        }


        if (isTabView())
        {
            // An index past the last tab populates nothing, and displayEntryPane then shows blank
            // space.
            if (m_iActiveTab < getView().getTabsCount())
            {
                CtgTab tab = (CtgTab) getView().getTabs().get(m_iActiveTab);
                m_entry.getMasterNode().populateTabNonPersisted(tab);
            }
        }
        else
        {
            m_entry.getMasterNode().populateAllNonPersisted();
        }
    }


    /**
     * Writes the tab strip into m_sbMainStuff. Up to five tabs share one row; more are split into
     * a row with the first five and a row with the rest, each row using its own image set.
     * Example: seven tabs give indexes 0–4 on the first row and 5–6 on the second. Inactive tabs
     * post their index through submit_change_tab_form.
     */
    protected void displayEntryHeaderTabs()
    {
        int itabsCnt = getView().getTabsCount();

        // we want the ability to wrap the tabs.
        // this gives us a limit on how many they can add before it begins to look bad in one line.
        int MAX_LINES_OF_TABS = 5;
        // Five or fewer tabs use the single-row layout.
        if (itabsCnt < (MAX_LINES_OF_TABS + 1))
        {
            // we will only use one row for all of the tabs
            m_sbMainStuff.append("  <tr height='19'><td>");

            m_sbMainStuff.append("    <table width='100%' height='19' border='0' cellspacing='0' cellpadding='0'><tr>");

            for (int i = 0; i < itabsCnt; i++)
            {
                m_sbMainStuff.append("      <td rowspan='4' width='6' height='19' align='left'>");
                String highlightHandler = "";
                String cellDetails = "";
                // Each tab starts with a joint image chosen by its own state and the state of the
                // tab before it. The first tab gets a left cap; after an inactive tab the active
                // one gets an unselected-to-selected joint; right after the active tab an inactive
                // one gets a selected-to-unselected joint; two inactive tabs get a plain joint.
                if (m_iActiveTab == i)
                {
                    cellDetails = "bgcolor='#c1ccde' background='/locales/en_US/images/hpdemo/tab_selected_background.gif'";
                    if (i == 0)
                    {
                        m_sbMainStuff.append("<img border=0 src='/locales/en_US/images/hpdemo/tab_leftcap_selected.gif' width='6' height='19'></td>");
                    }
                    else
                    {
                        m_sbMainStuff.append("<img border=0 src='/locales/en_US/images/hpdemo/tab_unselected_selected.gif' width='10' height='19'></td>");
                    }
                }
                else
                {
                    cellDetails = "background='/locales/en_US/images/hpdemo/tab_unselected_background.gif'";
                    if (i == 0)
                    {
                        m_sbMainStuff.append("<img border=0 src='/locales/en_US/images/hpdemo/tab_leftcap_unselected.gif' width='6' height='19'></td>");
                    }
                    else
                    {
                        if (m_iActiveTab == i - 1)
                        {
                            m_sbMainStuff.append("<img border=0 src='/locales/en_US/images/hpdemo/tab_selected_unselected.gif' width='10' height='19'></td>");
                        }
                        else
                        {
                            m_sbMainStuff.append("<img border=0 src='/locales/en_US/images/hpdemo/tab_unselected_unselected.gif' width='7' height='19'></td>");
                        }
                    }
                }

                // The active tab gets no click handler and darker, larger text.
                if (m_iActiveTab == i)
                {
                    m_sbMainStuff.append("<td nowrap rowspan='4' height='19' align='left' " + cellDetails + ">&nbsp;");
                    m_sbMainStuff.append("      ");
                    m_sbMainStuff.append("      <font color='#000000' size=2><b>");
                }
                else
                {
                    m_sbMainStuff.append("<td nowrap style='cursor:hand' onClick='submit_change_tab_form(" + i + "); return false;' rowspan='4' height='19' align='left' " + cellDetails + ">&nbsp;");
                    m_sbMainStuff.append("      ");
                    m_sbMainStuff.append("      <font color='#ffffff' size=1><b>");
                }
                m_sbMainStuff.append(((CtgTab) getView().getTabs().get(i)).getTabName());
                m_sbMainStuff.append("      </b></font>");
                m_sbMainStuff.append("      ");
                m_sbMainStuff.append("&nbsp;</td>");

                // The last tab closes with a right cap matching its state.
                if (i == getView().getTabsCount() - 1)
                {
                    m_sbMainStuff.append("      <td rowspan='4' width='6' height='19' align='left'>");
                    if (m_iActiveTab == i)
                    {
                        m_sbMainStuff.append("<img border=0 src='/locales/en_US/images/hpdemo/tab_rightcap_selected.gif' width='6' height='19'></td>");
                    }
                    else
                    {
                        m_sbMainStuff.append("<img border=0 src='/locales/en_US/images/hpdemo/tab_rightcap_unselected.gif' width='6' height='19'></td>");
                    }
                }
            }

            // A filler cell takes the remaining width, followed by the end image and three
            // one-pixel rows that form the strip's base.
            m_sbMainStuff.append("      <td height='16' width='100%'><img border=0 src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='16'></td>");
            m_sbMainStuff.append("      <td rowspan='4' width='2' height='19' align='right'><img border=0 src='/locales/en_US/images/hpdemo/tab_end.gif' width='2' height='19'></td>");
            m_sbMainStuff.append("    </tr>");

            m_sbMainStuff.append("    <tr> ");
            m_sbMainStuff.append("      <td height='1' bgcolor='#7992B1'><img border=0 src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='1'></td>");
            m_sbMainStuff.append("    </tr>");

            m_sbMainStuff.append("    <tr> ");
            m_sbMainStuff.append("      <td height='1' bgcolor='#c1ccde'><img border=0 src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='1'></td>");
            m_sbMainStuff.append("    </tr>");

            m_sbMainStuff.append("    <tr> ");
            m_sbMainStuff.append("      <td height='1' bgcolor='#c1ccde'><img border=0 src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='1'></td>");
            m_sbMainStuff.append("    </tr>");

            m_sbMainStuff.append("    </table>");

            m_sbMainStuff.append("  </td></tr>");
        }
        else
        {
            // we will need to use two rows for all the tabs
            m_sbMainStuff.append("  <tr height='19'><td>");

            m_sbMainStuff.append("    <table width='100%' height='19' border='0' cellspacing='0' cellpadding='0'><tr>");

            boolean bFirstRow = true;
            for (int i = 0; i < itabsCnt; i++)
            {
                // At index 5 the first row is closed with its own end image and base rows, and a
                // second row opens; later tabs use the "2row" images.
                if (i == MAX_LINES_OF_TABS)
                {
                    bFirstRow = false;

                    m_sbMainStuff.append("      <td height='16' width='100%'><img border=0 src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='16'></td>");
                    m_sbMainStuff.append("      <td rowspan='4' width='2' height='19' align='right'><img border=0 src='/locales/en_US/images/hpdemo/tab_end_1row.gif' width='2' height='19'></td>");
                    m_sbMainStuff.append("    </tr>");

                    m_sbMainStuff.append("    <tr> ");
                    m_sbMainStuff.append("      <td height='1' bgcolor='#627792'><img border=0 src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='1'></td>");
                    m_sbMainStuff.append("    </tr>");

                    m_sbMainStuff.append("    <tr> ");
                    m_sbMainStuff.append("      <td height='1' bgcolor='#4a627f'><img border=0 src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='1'></td>");
                    m_sbMainStuff.append("    </tr>");

                    m_sbMainStuff.append("    <tr> ");
                    m_sbMainStuff.append("      <td height='1' bgcolor='#3a5372'><img border=0 src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='1'></td>");
                    m_sbMainStuff.append("    </tr>");

                    m_sbMainStuff.append("    </table>");

                    m_sbMainStuff.append("  </td></tr>");


                    m_sbMainStuff.append("  <tr height='19'><td>");

                    m_sbMainStuff.append("    <table width='100%' height='19' border='0' cellspacing='0' cellpadding='0'><tr>");
                }

                m_sbMainStuff.append("      <td rowspan='4' width='6' height='19' align='left'>");
                String highlightHandler = "";
                String cellDetails = "";
                if (m_iActiveTab == i)
                {
                    cellDetails = "bgcolor='#c1ccde' background='/locales/en_US/images/hpdemo/tab_selected_background_" + (bFirstRow?"1":"2")
                            + "row.gif'";
                    // Index 5 starts the second row, so it also gets a left cap.
                    if ((i == 0) || (i == MAX_LINES_OF_TABS))
                    {
                        m_sbMainStuff.append("<img border=0 src='/locales/en_US/images/hpdemo/tab_leftcap_selected_" + (bFirstRow?"1":"2")
                                + "row.gif' width='6' height='19'></td>");
                    }
                    else
                    {
                        m_sbMainStuff.append("<img border=0 src='/locales/en_US/images/hpdemo/tab_unselected_selected_" + (bFirstRow?"1":"2")
                                + "row.gif' width='10' height='19'></td>");
                    }
                }
                else
                {
                    cellDetails = "background='/locales/en_US/images/hpdemo/tab_unselected_background_" + (bFirstRow?"1":"2")
                            + "row.gif'";
                    if ((i == 0) || (i == MAX_LINES_OF_TABS))
                    {
                        m_sbMainStuff.append("<img border=0 src='/locales/en_US/images/hpdemo/tab_leftcap_unselected_" + (bFirstRow?"1":"2")
                                + "row.gif' width='6' height='19'></td>");
                    }
                    else
                    {
                        if (m_iActiveTab == i - 1)
                        {
                            m_sbMainStuff.append("<img border=0 src='/locales/en_US/images/hpdemo/tab_selected_unselected_"
                                    + (bFirstRow?"1":"2")
                                    + "row.gif' width='10' height='19'></td>");
                        }
                        else
                        {
                            m_sbMainStuff.append("<img border=0 src='/locales/en_US/images/hpdemo/tab_unselected_unselected_"
                                    + (bFirstRow?"1":"2")
                                    + "row.gif' width='7' height='19'></td>");
                        }
                    }
                }

                if (m_iActiveTab == i)
                {
                    m_sbMainStuff.append("<td nowrap rowspan='4' height='19' align='left' " + cellDetails + ">&nbsp;");
                    m_sbMainStuff.append("      ");
                    m_sbMainStuff.append("      <font color='#000000' size=2><b>");
                }
                else
                {
                    m_sbMainStuff.append("<td nowrap style='cursor:hand' onClick='submit_change_tab_form(" + i + "); return false;' rowspan='4' height='19' align='left' " + cellDetails + ">&nbsp;");
                    m_sbMainStuff.append("      ");
                    m_sbMainStuff.append("      <font color='#ffffff' size=1><b>");
                }
                m_sbMainStuff.append(((CtgTab) getView().getTabs().get(i)).getTabName());
                m_sbMainStuff.append("      </b></font>");
                m_sbMainStuff.append("      ");
                m_sbMainStuff.append("&nbsp;</td>");

                // Right caps close both the fifth tab and the last tab.
                if ((i == getView().getTabsCount() - 1) || (i == MAX_LINES_OF_TABS - 1))
                {
                    m_sbMainStuff.append("      <td rowspan='4' width='6' height='19' align='left'>");
                    if (m_iActiveTab == i)
                    {
                        m_sbMainStuff.append("<img border=0 src='/locales/en_US/images/hpdemo/tab_rightcap_selected_"
                                + (bFirstRow?"1":"2")
                                + "row.gif' width='6' height='19'></td>");
                    }
                    else
                    {
                        m_sbMainStuff.append("<img border=0 src='/locales/en_US/images/hpdemo/tab_rightcap_unselected_"
                                + (bFirstRow?"1":"2")
                                + "row.gif' width='6' height='19'></td>");
                    }
                }
            }

            m_sbMainStuff.append("      <td height='16' width='100%' background='/locales/en_US/images/hpdemo/tab_end_back_2row.gif'><img border=0 src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='16'></td>");
            m_sbMainStuff.append("      <td rowspan='4' width='2' height='19' align='right'><img border=0 src='/locales/en_US/images/hpdemo/tab_end_2row.gif' width='2' height='19'></td>");
            m_sbMainStuff.append("    </tr>");

            m_sbMainStuff.append("    <tr> ");
            m_sbMainStuff.append("      <td height='1' bgcolor='#7992b1'><img border=0 src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='1'></td>");
            m_sbMainStuff.append("    </tr>");

            m_sbMainStuff.append("    <tr> ");
            m_sbMainStuff.append("      <td height='1' bgcolor='#c1ccde'><img border=0 src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='1'></td>");
            m_sbMainStuff.append("    </tr>");

            m_sbMainStuff.append("    <tr> ");
            m_sbMainStuff.append("      <td height='1' bgcolor='#c1ccde'><img border=0 src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='1'></td>");
            m_sbMainStuff.append("    </tr>");

            m_sbMainStuff.append("    </table>");

            m_sbMainStuff.append("  </td></tr>");
        }
    }


    /**
     * Opens the outer table, sized by script expressions, writes the tab strip, and leaves the
     * 'tabcontents' cell open for displayEntryPane; displayEntryFooter closes it.
     */
    protected void displayEntryHeader()
    {
        m_sbMainStuff.append("<table border='0' cellspacing='0' cellpadding='0'><tr>");

        // the tabs table is sized relative to the window
        m_sbMainStuff.append("<td id='tabstable' style='width=expression(document.body.clientWidth-50); height=expression(document.body.clientHeight-140)'>");

        m_sbMainStuff.append("<table width='100%' border='0' cellspacing='0' cellpadding='0'>");

        m_sbMainStuff.append("    <tr height='19'><td>");
        m_sbMainStuff.append("    <table width='100%' height='19' border='0' cellspacing='0' cellpadding='0'><tr>");

        displayEntryHeaderTabs();

        m_sbMainStuff.append("      <td height='16'><img border=0 src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='16'></td>");
        m_sbMainStuff.append("      <td rowspan='4' width='2' height='19' align='right'><img border=0 src='/locales/en_US/images/hpdemo/tab_end.gif' width='2' height='19'></td>");
        m_sbMainStuff.append("    </tr>");

        m_sbMainStuff.append("    <tr> ");
        m_sbMainStuff.append("      <td height='1' bgcolor='#7992B1'><img border=0 src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='1'></td>");
        m_sbMainStuff.append("    </tr>");

        m_sbMainStuff.append("    <tr> ");
        m_sbMainStuff.append("      <td height='1' bgcolor='#7992B1'><img border=0 src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='1'></td>");
        m_sbMainStuff.append("    </tr>");

        m_sbMainStuff.append("    <tr> ");
        m_sbMainStuff.append("      <td height='1' bgcolor='#7992B1'><img border=0 src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='1'></td>");
        m_sbMainStuff.append("    </tr>");

        m_sbMainStuff.append("    </table>");


        m_sbMainStuff.append("    </td></tr><tr> ");
        m_sbMainStuff.append("      <td>");

        // area for tab data
        m_sbMainStuff.append("        <table width='100%' border='0' cellspacing='0' cellpadding='1' bgcolor='#7992B1'>");

        m_sbMainStuff.append("          <tr>");
        m_sbMainStuff.append("            <td id='tabcontents'>");
    }

    /**
     * Closes the content cell and the tables opened by displayEntryHeader, and adds the bottom
     * border row.
     */
    protected void displayEntryFooter()
    {
        m_sbMainStuff.append("            </td>");
        m_sbMainStuff.append("          </tr>");
        m_sbMainStuff.append("        </table>");
        m_sbMainStuff.append("      </td>");
        m_sbMainStuff.append("    </tr>");

        m_sbMainStuff.append("    <tr><td>");
        m_sbMainStuff.append("  <table width='100%' border='0' cellspacing='0' cellpadding='0'>");
        m_sbMainStuff.append("    <tr height='3' bgcolor='#7992B1'> ");
        m_sbMainStuff.append("      <td width='6' height='3'><img border='0'  src='/locales/en_US/images/hpdemo/tab_bottom_left.gif' width='6' height='3'></td>");
        m_sbMainStuff.append("      <td height='3'><img border='0'  src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='3'></td>");
        m_sbMainStuff.append("      <td height='3'><img border='0'  src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='3'></td>");
        m_sbMainStuff.append("      <td height='3'><img border='0'  src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='3'></td>");
        m_sbMainStuff.append("      <td height='3'><img border='0'  src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='3'></td>");
        m_sbMainStuff.append("      <td height='3'><img border='0'  src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='3'></td>");
        m_sbMainStuff.append("      <td height='3'><img border='0'  src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='3'></td>");
        m_sbMainStuff.append("      <td height='3'><img border='0'  src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='3'></td>");
        m_sbMainStuff.append("      <td height='3'><img border='0'  src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='3'></td>");
        m_sbMainStuff.append("      <td height='3'><img border='0'  src='/locales/en_US/images/hpdemo/spacer.gif' width='1' height='3'></td>");
        m_sbMainStuff.append("      <td width='2' height='3' align='right'><img border='0'  src='/locales/en_US/images/hpdemo/tab_bottom_right.gif' width='2' height='3'></td>");
        m_sbMainStuff.append("    </tr>");
        m_sbMainStuff.append("  </table>");
        m_sbMainStuff.append("</td></tr></table>");
        m_sbMainStuff.append("</td>");
        m_sbMainStuff.append("</tr></table>");
    }


    /**
     *  display content in the entrypane's top row, used for the name and action buttons
     *
     * @param   bEdit   flag indicating if the edit button will be included in the row.
     */
    protected void displayEntryPaneHeaderTopRow(boolean bEdit) throws AustinException
    {
        ;
    }

    /**
     *  display content other than the standard per spec attribute name value pairs (used for the special view entry tab)
     *
     * @param   bEdit   flag indicating if the edit button will be included in the row.
     */
    protected void displayExtraTabStuff(boolean bEdit) throws AustinException
    {
        ;
    }

    /**
     * Setting null removes the path row from the pane.
     */
    public void setEntryPaneFullpathInfo(StringBuffer fullPathInfo)
    {
        m_sbEntryPaneFullpathInfo = fullPathInfo;
    }

    /**
     * display spec driven attributes of the active tab
     */
    public void displayEntryPane(boolean bFullEdit) throws AustinException
    {
        // The pane is a table with a top row filled by displayEntryPaneHeaderTopRow, then a
        // scrolling div holding the active tab's attributes. A view is required, since the tab
        // list comes from it.
        m_sbMainStuff.append("            <table width='100%' border='0' cellspacing='0' cellpadding='0' bgcolor='#b4b4b4'>");

        m_sbMainStuff.append("              <tr>");
        m_sbMainStuff.append("                <td bgcolor='#CCD7EB' height='20' style='padding-bottom:1'>");
        displayEntryPaneHeaderTopRow(bFullEdit);
        m_sbMainStuff.append("                </td>");
        m_sbMainStuff.append("              </tr>");
        m_sbMainStuff.append("              <tr><td bgcolor='#646464'><td><tr>");

        // area for tab data
        m_sbMainStuff.append("              <tr>");
        m_sbMainStuff.append("    <td valign='top' bgcolor='#ffffff'>");
        m_sbMainStuff.append("    <div id='hpdiv' style='position:relative; width=expression(document.body.clientWidth-25); height=expression(document.body.clientHeight-130); z-index:1; overflow:auto; top:0; left:0'>");


        // if the active tab is valid... display it.
        if ((m_iActiveTab >= 0) && (m_iActiveTab < getView().getTabsCount()))
        {
            // now work on the data viewer.
            m_sbMainStuff.append("             <table width='100%' border='0' cellspacing='0' cellpadding='0' bgcolor='#ffffff'>");

            // path info at the top of the display
            if (m_sbEntryPaneFullpathInfo != null)
            {
                // The path info row is skipped when the buffer was set to null.
                m_sbMainStuff.append("                 <tr><td style='padding:2; padding-bottom:2'>");
                m_sbMainStuff.append("" + m_sbEntryPaneFullpathInfo.toString() + "");
                m_sbMainStuff.append("                 </td></tr>");
            }

            // extra data between the path and the entry.
            if (m_sbEntryPaneTopExtra != null)
            {
                m_sbMainStuff.append("                 <tr><td style='padding:2; padding-bottom:2'>");
                m_sbMainStuff.append("" + m_sbEntryPaneTopExtra.toString() + "");
                m_sbMainStuff.append("                 </td></tr>");
            }

            // For an ordinary tab, the ordered tab rows name the spec nodes to show.
            CtgTab tab = (CtgTab) getView().getTabs().get(m_iActiveTab);
            ArrayList orderedTabRowList = tab.getOrderedTabRow();

            // tab id -2 is the special tab with extra content
            if (-2 == tab.getTabId())
            {
                // The special tab's content comes from displayExtraTabStuff instead of tab rows.
                displayExtraTabStuff(bFullEdit);
            }
            else if ((null != orderedTabRowList) && (orderedTabRowList.size() > 0))
            {
                boolean bDrawnSomething = false;

                m_sbMainStuff.append("                 <tr><td style='padding:2'>");
                m_sbMainStuff.append("                   <table border=0 cellspacing=0 cellpadding=0 width='100%' " + "bgcolor='#e4e4e4' style='border-style:solid; border-width:1; border-color:646464'");

                // collect the nodes of the tab rows that may be displayed
                ArrayList tabRows = new ArrayList(orderedTabRowList.size());
                // Maps node id, as a string, to "T" or "F", telling displayNodeWithFilter which
                // nodes to draw as tables.
                HashMap nodeIdTabularFlagMap = new HashMap(orderedTabRowList.size());
                Set uniqueSpecs = new HashSet();


                for (int i = 0; i < orderedTabRowList.size(); i++)
                {
                    int specId = ((CtgTabRow) orderedTabRowList.get(i)).getSpecId();
                    // Spec ids are collected once so that bulkGetSpecs can fetch them together
                    // before the loop below looks each one up.
                    uniqueSpecs.add(specId + "");
                }
                // bulk get specs,to make the next step a little quicker
                m_ctx.getCatalogMgr().bulkGetSpecs(uniqueSpecs, m_entry.getVersionId());


                // Keeps root nodes always and other nodes only when the view allows them; rows
                // whose spec or node cannot be found are skipped.
                int i = 0;
                for (; i < orderedTabRowList.size(); i++)
                {
                    CtgTabRow tabRow = (CtgTabRow) orderedTabRowList.get(i);
                    ISpec spec = m_ctx.getCatalogMgr().getSpecById(tabRow.getSpecId());

                    if (spec != null)
                    {
                        INode candidate = spec.getINode(tabRow.getNodeId());
                        if (candidate != null)
                        {
                            // if top node or has permission to see it, display it
                            if (candidate.isRoot() || getView().isPermissionAvailable(candidate))
                            {
                                tabRows.add(candidate);

                                nodeIdTabularFlagMap.put(candidate.getId() + "", (tabRow.getDisplayTabular()?"T":"F"));
                            }
                        }
                    }
                }

                for (i = 0; i < tabRows.size(); i++)
                {
                    INode node = (INode) tabRows.get(i);
                    // Only root nodes start a rendering pass. Each entry node under a root is
                    // drawn by displayNodeWithFilter, which consumes the following tab rows that
                    // lie under it.
                    if (node.isRoot())
                    {
                        ArrayList entryNodeList = m_entry.getMasterNode().getEntryNodes(node.getPath());
                        if (entryNodeList != null)
                        {
                            for (int k = 0; k < entryNodeList.size(); k++)
                            {
                                // Rendering starts at index i + 1, the first tab row after this
                                // root.
                                String bGotSomething = displayNodeWithFilter((EntryNode) entryNodeList.get(k), bFullEdit, tabRows, i + 1, 0, nodeIdTabularFlagMap, false);

                                if (bGotSomething != "")
                                {
                                    // Each root instance's output is wrapped in a row and marks
                                    // that something was drawn.
                                    m_sbMainStuff.append("<tr>" + bGotSomething + "<tr>");
                                    bDrawnSomething = true;
                                }
                            }
                        }
                    }
                }

                // A tab whose rows produce no output shows a message instead.
                if (!bDrawnSomething)
                {
                    m_sbMainStuff.append("<tr><td>No Attributes To Display</td></tr>");
                }

                m_sbMainStuff.append("                   </table>");
                m_sbMainStuff.append("                 </td></tr>");
            }
            else
            {
                m_sbMainStuff.append("<tr><td>No Attributes To Display</td></tr>");
            }

            m_sbMainStuff.append("             </table>");
        }
        else
        {
            // An active tab index outside the view's tabs shows empty paragraphs as spacing.
            m_sbMainStuff.append("<p>&nbsp;&nbsp;&nbsp;</p>");
            m_sbMainStuff.append("<p>&nbsp;&nbsp;&nbsp;</p>");
            m_sbMainStuff.append("<p>&nbsp;&nbsp;&nbsp;</p>");
            m_sbMainStuff.append("<p>&nbsp;&nbsp;&nbsp;</p>");
            m_sbMainStuff.append("<p>&nbsp;&nbsp;&nbsp;</p>");
            m_sbMainStuff.append("<p>&nbsp;&nbsp;&nbsp;</p>");
            m_sbMainStuff.append("<p>&nbsp;&nbsp;&nbsp;</p>");
            m_sbMainStuff.append("<p>&nbsp;&nbsp;&nbsp;</p>");
            m_sbMainStuff.append("<p>&nbsp;&nbsp;&nbsp;</p>");
            m_sbMainStuff.append("<p>&nbsp;&nbsp;&nbsp;</p>");
        }

        m_sbMainStuff.append("    </div></td>");
        m_sbMainStuff.append("            </tr></table>");
    }

    /**
     * Builds the buttons cell: add and delete when editing and allowed, the help link under the
     * same rule as getDisplayName, the override toggle or spell check, and the inheritance entries
     * link. Returns "" when there are no buttons, otherwise a one-row table.
     */
    protected String getExtraDisplayButtonsTab(EntryNode entryNode, boolean bEdit) throws AustinException
    {
        INode node = entryNode.getNode();

        String helpLink = getHelpLink2(m_ctx, entryNode);
        String inheritPropLink = (node.isNonPersisted())?"":getInheritViewEntries(entryNode);

        String buttons = "";

        buttons += (bEdit?(canAddMoreValues(entryNode)?"<td>" + getAddButton(entryNode) + "</td>":""):"");
        buttons += (bEdit?(canDelMoreValues(entryNode)?"<td>" + getDelButton(entryNode) + "</td>":""):"");

        buttons += (("".equals(helpLink) || (bEdit && !canOverideInherited(entryNode) && m_alwaysDisplayHelpText))?"":("<td>" + helpLink + "</td>"));

        if (bEdit)
        {
            if (canOverideInherited(entryNode))
            {
                buttons += "<td>" + getInheritOverideButton(entryNode, bEdit) + "</td>";
            }
            else if (node.getAttrType() != null
                    && node.getAttrType().num == BasicTypeEnum.STRING_ENUM.num
                    && node.isEditable())
            {
                buttons += "<td>" + getSpellCheckBtn(entryNode) + "</td>";
            }
        }

        buttons += ("".equals(inheritPropLink)?"":("<td>" + inheritPropLink + "</td>"));

        if ("".equals(buttons))
            return buttons;
        else
            return "<table width='100%' bgcolor='d4d4d4' cellspacing='0' border='0' cellpadding='2'><tr>" + buttons + "<td width=100%></td></tr></table>";
    }

    /**
     * Tab-layout label: name, validation icon and attribute markers. For locale nodes the display
     * name is used, or the parent's name with the locale's display name when the display name is
     * empty.
     */
    protected String getDisplayNameTab(EntryNode entryNode, boolean bEdit) throws AustinException
    {
        INode node = entryNode.getNode();
        String disp = node.getName();
        boolean bRequired = isRequired(entryNode);

        String sAttribs = node.getHTMLForAttributes(m_ctx, bRequired);

        String validity = "";
        if (invalidAttribs != null)
        {
            ArrayList attrList = ValidationError.getValidationErrorsForEntry(invalidAttribs, entryNode);
            if (attrList != null && attrList.size() > 0)
            {
                validity += "<td><img src=/locales/en_US/images/rendering/state_validation_failed.gif width=20 height=18 border=0></td>";
            }
        }

        if (node.isLocaleNode())
        {
            disp = node.getDisplayName();
            if (StringUtils.isEmpty(disp))
            {
                Locale locale = node.getLocale();
                if (locale != null)
                {
                    disp = node.getParent().getName() + " (" + locale.getDisplayName() + ')';
                }
            }
        }

        return disp + "&nbsp;" + validity + "&nbsp;" + sAttribs + "&nbsp;";
    }




    /**
     * Recursively renders an entry node for the tab layout, using tabRows as a filter: only child
     * nodes listed there are drawn. rowindex is the first tab row to examine. nodeTabularMap marks
     * nodes drawn as tables, and bTabularDisplay says this node sits inside such a table, where
     * column headers take the place of labels.
     */
    protected String displayNodeWithFilter(EntryNode entryNode, boolean bEditStore, ArrayList tabRows, int rowindex, int depthLevel, HashMap nodeTabularMap, boolean bTabularDisplay) throws AustinException
    {
        boolean bEdit = false;
        // Group and root nodes take the incoming edit flag unchanged; other nodes also need the
        // view's edit permission.
        if (entryNode.getNode().isGrouping() || entryNode.getNode().isRoot())
        {
            bEdit = bEditStore;
        }
        else if (bEditStore && isEntryNodeEditable(entryNode))
        {
            bEdit = true;
        }

        StringBuffer temp = new StringBuffer(5000);


        ArrayList childList = entryNode.getChildren();
        if ((childList != null) && (childList.size() > 0))
        {
            boolean bDisplayNodeAsTab = false;
            // Inside a tabular subtree, the node flagged "T" is itself drawn as one table row: its
            // buttons cell followed by its children's cells.
            if (bTabularDisplay && "T".equals(nodeTabularMap.get(entryNode.getId() + "")))
            {
                bDisplayNodeAsTab = true;
            }

            // add the stuff for the non leaf node
            if (bDisplayNodeAsTab)
            {
                // Opens the row that the closing step after the child loop ends.
                temp.append("<tr><td valign='top' bgcolor='e4e4e4'>" + getExtraDisplayButtonsTab(entryNode, bEdit) + "</td>");
            }
            else
            {
                // Otherwise the node becomes a box: a title bar (left out inside tables), a
                // buttons column, and an inner table for its children.
                temp.append("<td><table border='0' cellpadding='1' cellspacing='0' width='100%'>");

                // contents of the top part of the entry, (name descrip, image)
                if (!bTabularDisplay)
                {
                    temp.append("<tr bgcolor='646464'>" + "<td colspan='2' style='border-bottom-style:solid; border-bottom-width:1; border-bottom-color:000000; color:ffffff;'><b>" + getDisplayNameTab(entryNode, bEdit) + "</b></td></tr>");
                }

                temp.append("<tr><td align='left' valign='top' bgcolor='c4c4c4' style='padding-left:5'>");

                temp.append(getExtraDisplayButtonsTab(entryNode, bEdit));
                temp.append("</td><td width=100%><table width='100%' border='0' cellspacing='1' cellpadding='0' bgcolor='9a9b9b'>");
            }

            loop:
            for (int i = rowindex; i < tabRows.size(); i++)
            {
                INode tabRow = (INode) tabRows.get(i);
                // exit the loop the moment the tab row is no longer below this entry node.  this is true because the list is sorted.
                if (!tabRow.getPath().startsWith(entryNode.getPath()))
                {
                    // Stops at the first tab row outside this node's path; because tabRows is
                    // sorted, no later row can be under it.
                    break loop;
                }
                else
                {
                    // Hidden rows are skipped, and rows deeper than direct children are reached
                    // only through the recursive calls.
                    if (tabRow.isHidden())
                    {
                        // do nothing
                    }
                    else if (tabRow.getParent().getId() == entryNode.getId())
                    {
                        // A direct child tab row flagged tabular draws all instances of that child
                        // as rows of one table; otherwise each instance is drawn as a nested box.
                        boolean tabularDisplayThisSubtree = "T".equals(nodeTabularMap.get(tabRow.getId() + ""));
                        boolean bFirst = true;
                        for (int iLevelIndex = 0; iLevelIndex < childList.size(); iLevelIndex++)
                        {
                            String alternateColor = "ffffff";

                            EntryNode childNode = (EntryNode) childList.get(iLevelIndex);
                            // Each child entry node with this tab row's node id is rendered, in
                            // child-list order.
                            if (childNode.getId() == tabRow.getId())
                            {
                                if (tabularDisplayThisSubtree)
                                {
                                    // The table header is written once, before the first instance:
                                    // the tab row's name, then one column header for each visible
                                    // direct child tab row.
                                    if (bFirst)
                                    {
                                        temp.append("<tr>");
                                        temp.append("<td><table border='0' cellspacing='0' cellpadding='1' bgcolor='e4e4e4' width='100%'><tr>");
                                        temp.append("<td colspan='2' align='left' valign='top' bgcolor='b1bbcc'>");
                                        temp.append("<b>&nbsp;&nbsp;&nbsp;" + tabRow.getName() + "</b>");
                                        temp.append("</td></tr><tr><td align='left' valign='top' nowrap bgcolor='b1bbcc'>&nbsp;&nbsp;</td>");
                                        temp.append("<td width='100%'><table border='0' cellspacing='1' cellpadding='0' bgcolor='b0b0b0' width='100%'><tr>");
                                        temp.append("<td bgcolor='d0d0d0'>&nbsp;&nbsp;&nbsp;</td>");

                                        for (int ii = i; ii < tabRows.size(); ii++)
                                        {
                                            INode nextTabRow = (INode) tabRows.get(ii);
                                            if (!nextTabRow.getPath().startsWith(tabRow.getPath()))
                                            {
                                                break;
                                            }
                                            else
                                            {
                                                if (nextTabRow.isHidden())
                                                {
                                                    // do nothing
                                                }
                                                else if (nextTabRow.getParent().getId() == tabRow.getId())
                                                {
                                                    temp.append("<td bgcolor='d0d0d0'>" + nextTabRow.getName() + "</td>");
                                                }
                                            }
                                        }

                                        temp.append("</tr>");
                                    }

                                    // create filter map for the subtree
                                    HashMap subTreeNodeTabularMap = new HashMap();
                                    // The subtree map marks only this node, so inside the table
                                    // the nested nodes are drawn as cells of the row rather than
                                    // as further tables.
                                    subTreeNodeTabularMap.put(tabRow.getId() + "", "T");
                                    temp.append(displayNodeWithFilter(childNode, bEditStore, tabRows, i, 0, subTreeNodeTabularMap, true));

                                    bFirst = false;
                                }
                                else
                                {
                                    // put a row unless displaying the node as a tab,
                                    //      then only if the previous element is the same as the current
                                    boolean bPutRow = false;
                                    // Outside tabular rows every instance gets its own row; in a
                                    // tabular row a new row starts only when the previous instance
                                    // has the same node id.
                                    if (!bDisplayNodeAsTab)
                                    {
                                        bPutRow = true;
                                    }
                                    else if ((iLevelIndex != 0) && (((EntryNode) childList.get(iLevelIndex - 1)).getId() == childNode.getId()))
                                    {
                                        bPutRow = true;
                                    }

                                    if (bPutRow)
                                    {
                                        temp.append("<tr " + "bgcolor='" + alternateColor + "'>");
                                    }

                                    // put a cell if this is the first element or the previous element is not same as current
                                    boolean bPutColumns = false;
                                    // A new cell opens when the node id changes from the previous
                                    // instance, so consecutive instances of one node share a cell.
                                    if ((iLevelIndex == 0) || (((EntryNode) childList.get(iLevelIndex - 1)).getId() != childNode.getId()))
                                    {
                                        bPutColumns = true;
                                    }

                                    if (bPutColumns)
                                    {
                                        temp.append("<td bgcolor='" + alternateColor + "'><table border=0 " + "cellspacing=0 cellpadding=0 width=100%><tr>");
                                    }

                                    // recall for normal row
                                    temp.append(displayNodeWithFilter(childNode, bEditStore, tabRows, i, depthLevel + 1, nodeTabularMap, bDisplayNodeAsTab));

                                    // close the cell if this is the last element or the next element is not same as current
                                    if (iLevelIndex + 1 == childList.size())
                                    {
                                        // The cell closes at the end of the list or when the next
                                        // instance has a different node id.
                                        temp.append("</tr></table></td>");
                                    }
                                    else if (((EntryNode) childList.get(iLevelIndex + 1)).getId() != childNode.getId())
                                    {
                                        temp.append("</tr></table></td>");
                                    }

                                    // close the row unless displaying the node as a tab,
                                    //      then only if the next element is the same as the current
                                    if (bDisplayNodeAsTab)
                                    {
                                        // In a tabular row, the row closes only when the next
                                        // instance repeats the node id, matching the row-opening
                                        // rule above.
                                        if ((iLevelIndex + 1 != childList.size()) && (((EntryNode) childList.get(iLevelIndex + 1)).getId() == childNode.getId()))
                                        {
                                            temp.append("</tr>");
                                        }
                                    }
                                    else
                                    {
                                        temp.append("</tr>");
                                    }
                                }
                            }
                        }

                        // Closes the table opened for the first tabular instance.
                        if (!bFirst)
                        {
                            temp.append("</table></td></tr></td></tr></table></td></tr>");
                        }
                    }
                }
            }

            // close the stuff for the non leaf node
            if (bDisplayNodeAsTab)
            {
                // Ends the single row that the node drew as a table row.
                temp.append("</tr>");
            }
            else
            {
                temp.append("</table></td></tr></table>");
            }
        }
        else
        {
            String[] aStr = null;

            // Leaves pass bDisplay as false, so no hidden value field is written in view mode.
            aStr = displayItemLeafNode(entryNode, bEdit, false);

            if (aStr != null)
            {
                temp.append("<td valign='top'><table border='0' cellspacing='0' cellpadding='1' bgcolor='ffffff' width='" + "100%" + "'><tr>");
                // Inside tables the label column is left out, since the column headers carry the
                // names.
                if (!bTabularDisplay)
                {
                    temp.append("<td valign='top' width='" + 150 + "' style='border-right-style:solid; border-right-width:1; border-right-color:9a9b9b'><table border='0' cellspacing='0' "
                                + "cellpadding='1' width='100%' height='100%'><tr><td valign='top'>" + getDisplayNameTab(entryNode, bEdit) + "</td></tr>");
                    temp.append("<tr><td valign='bottom'>" + getExtraDisplayButtonsTab(entryNode, bEdit) + "</td></tr></table></td>");
                }

                temp.append("<td>" + aStr[1] + "</td>");

                temp.append("</tr></table></td>");
            }
        }

        return temp.toString();
    }


    /**
     * Tabs need a view that asks for them.
     */
    public boolean isTabView()
    {
        boolean bReturn = false;

        if ((getView() != null) && getView().isUseTabs())
        {
            bReturn = true;
        }

        return bReturn;
    }

    public ICtgView getView()
    {
        return m_ctgView;
    }

    /**
     * Setting null removes the extra row from the pane.
     */
    public void setEntryPaneTopExtra(StringBuffer sb)
    {
        m_sbEntryPaneTopExtra = sb;
    }

    public void setEntryPaneViewInfoExtra(StringBuffer sb)
    {
        ;
    }

    public void setEntryPaneCtrInfoExtra(StringBuffer sb)
    {
        ;
    }


    /**
     * Returns the tab-layout preview control: the script_name_st drop-down and a button calling
     * submit_preview_entry_form_st, which appendJS writes only in tab view. Returns "" when the
     * container has no preview scripts.
     */
    public String getPreviewEntryCtrl2() throws AustinException
    {
        m_ctx.getPerfLog().begin("Display Preview Entry Ctrl");

        StringBuffer sButton = new StringBuffer();
        String[] script_name_list = m_container.getPreviewScriptNames();
        if ((script_name_list != null) && (script_name_list.length > 0))
        {
            SelectInputCtrl script_names = new SelectInputCtrl(m_ctx, "script_name_st", script_name_list);
            script_names.setNoneOptionIncluded(false);

            // Preselects the script posted in the previous request.
            if ((m_preview_script_path != null) && !"".equals(m_preview_script_path))
            {
                script_names.setValue(m_preview_script_path);
            }

            sButton.append("<table border=0 cellspacing=0 cellpadding=0><tr><td nowrap>" + script_names.toString());
            sButton.append("&nbsp;</td><td>");
            sButton.append(UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getImage(ResourceList.COMMON_IMAGE_PREVIEW_BUTTON), "preview this entry in a popup window using the preview script selected", "onClick='submit_preview_entry_form_st(); return false;'", true));
            sButton.append("</td></tr></table>");
        }

        m_ctx.getPerfLog().end("Display Preview Entry Ctrl");

        return sButton.toString();
    }
}
