/*
 * Renders a form widget for choosing categories from one category tree, by text search and by a
 * client-side drill-down tree, and reports completion through a Done counter. Properties arrive
 * through _setProperty, which keeps the pipe-delimited selected and focus id strings in step with
 * their parsed lists and recomputes whether Done is enabled. Button clicks come back through
 * _onchange, which runs the search, clears it or raises the Done count. _render writes the
 * selected list, search box, results, drill-down script and Done button, then hidden inputs
 * carrying both id strings, which the page scripts read and edit. _init must run before rendering:
 * it builds the sub widgets and, through clear(), fills the selected and focus lists that the
 * render helpers read.
 */
package alsanor.widgets;

import austin.db.Int1DProcessor;
import austin.db.QueryExec;
import austin.error.AustinException;
import austin.jspTools.CategoryTreeView;
import austin.jspTools.TableBean;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.Const;
import austin.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;

import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.IItem;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IClosableWidget;
import quaneza.widgets.AbstractWidget;
import quaneza.widgets.TextBoxWidget;
import quaneza.widgets.TextButtonWidget;

/**
 *  -Pick a category inside a category tree
 *  Pass a <link>ICategoryTree</link>: if null, not rendered
 *  Checkbox next to each search result, Select button below the results
 *  Display selected categories only (not intermediate tree nodes)
 *  <br>
 *  <link>DONE</link> = 
 *  After JSP post and inside the sever, increment 
 *  property DONE of the CategoryPickerWidget
 *  Until then, display a "Done" submit button
 *  @see ICategoryTree 
 */
public class CategoryPickerWidget extends AbstractWidget implements IClosableWidget  {
    
    private static Logger logger = Logger.getLogger(CategoryPickerWidget.class.getName());
    
    // Property names
    
    // Set the category tree used to pick the category
    public static final IPropertyName PROPERTY_CATEGORYTREE = new PropertyName("categoryTree");
    // Delimited list of selected category ids
    public static final IPropertyName PROPERTY_SELECTEDCATEGORIESIDS_STRING = new PropertyName("selectedCategoriesIdsString");
    // Delimited list of category ids to be displayed by the view
    public static final IPropertyName PROPERTY_FOCUSCATEGORYIDS_STRING = new PropertyName("focusCategoriesIdsString");
    // entry to extract the categories from
    public static final IPropertyName PROPERTY_SELECTED_ENTRY = new PropertyName("entry");
    // allow for no categories to be selected
    public static final IPropertyName PROPERTY_ALLOW_EMPTY_SELECTION = new PropertyName("bAllowEmptySelection");
    
    // Widget names
    
    public static final IWidgetName WIDGET_WSEARCHBOX = new WidgetName("wSearchBox", "SRB", "rendering/TextBoxWidget");
    /**
     * Each widget name pairs a sub-widget name with a three-letter code and the template that
     * renders it; _init builds one sub widget for each of these six names.
     */
    public static final IWidgetName WIDGET_WCLEARSEARCH = new WidgetName("wClearSearch", "CSR", "rendering/TextButtonWidget");
    public static final IWidgetName WIDGET_WSEARCH = new WidgetName("wSearch", "SRC", "rendering/TextButtonWidget");
    
    public static final IWidgetName WIDGET_WDONE = new WidgetName("wDone", "DON", "rendering/TextButtonWidget");
    public static final IWidgetName WIDGET_WCANCEL = new WidgetName("wCancel", "CAN", "rendering/TextButtonWidget");
    
    /**
     * Select gets no server listener; its click only runs the page-script function that _init sets
     * before the form is posted.
     */
    public static final IWidgetName WIDGET_WSELECT = new WidgetName("wSelect", "SEL", "rendering/TextButtonWidget");
    
    // Search for span
    private static final String SEARCH_BOX_SPAN = "search_box_span";
    // Span displaying the search results
    private static final String SEARCH_RESULTS_SPAN = "search_results_span";
    // Span for selected categories
    private static final String SELECTED_CATEGORIES_SPAN = "selected_categories_span";
    // Span for done and cancel buttons
    private static final String DONE_CANCEL_SPAN = "done_cancel_span";
    // Span for the picker's tree
    private static final String TREE_SPAN = "tree_span";
    
    // Sub widgets
    
    private TextBoxWidget wSearchBox;
    private TextButtonWidget wClearSearch, wSearch, wSelect;
    private TextButtonWidget wDone, wCancel;
    
    // All checkboxes that can be rendered in this widget share the same elt name
    // for search or history
    private String CHECKBOX_ELT_NAME;
    // Category tree the user is picking a category from
    private ICategoryTree m_ctr;
    
    //Selected categories ids when the submits the drill down form        
    private String m_sSelectedCategoriesIds;
    // Ids of the categories where to start the drill down
    private String m_sFocusCategoriesIds;
    
    // ArrayList of selected categories ids
    private ArrayList m_alSelectedCategoriesIds;
    // ArrayList of focus categories ids
    private ArrayList m_alFocusCategoriesIds;
    // ArrayList of the search results' ids
    private ArrayList m_alMatchedCategoriesIds;
    
    // number of times that the user clicked on "Done"
    private int m_nDone;
    
    /**
     * initFields runs before _init, so the selected and focus lists are still null here until
     * _init's clear() assigns them.
     */
    public CategoryPickerWidget() {
        super();
        initFields();
    }
    
    /**
     *  Implements <link>IClosableWidget</link>#<link>clear</link>
     */
    public void clear() {
        // runClearSearch uses wSearchBox, so clear() works only after _init has built it. The two
        // empty strings then reset both id lists through _setProperty, and the null entry matches
        // no branch there.
        runClearSearch();
        setProperty(PROPERTY_SELECTEDCATEGORIESIDS_STRING, "");
        setProperty(PROPERTY_FOCUSCATEGORYIDS_STRING, "");
        setProperty(PROPERTY_SELECTED_ENTRY, null);
    }
    
    // **** Accessors
    
    // ArrayList of category id strings
    public ArrayList getSelectedCategoriesIds() {
        // Returns the field itself, a list of id strings such as "12", rather than a copy; a new
        // list replaces it each time the selected id string is set.
        return m_alSelectedCategoriesIds;
    }
    
    // **** Implements Widget template methods
    
    /**
     *  Builds sub widgets
     */    
    protected void _init() throws Exception { 
        // Sub widgets are built before clear() runs below, because clear() resets wSearchBox, and
        // setting the selected ids calls enableDisableDone, which uses wDone.
        wSearchBox = (TextBoxWidget)buildWidget(WIDGET_WSEARCHBOX);
        wClearSearch = (TextButtonWidget)buildWidget(WIDGET_WCLEARSEARCH);
        wClearSearch.setProperty(TextButtonWidget.PROPERTY_LABEL, "Clear Search");
        wClearSearch.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
        wSearch = (TextButtonWidget)buildWidget(WIDGET_WSEARCH);        
        wSearch.setProperty(TextButtonWidget.PROPERTY_LABEL, "Search");
        wSearch.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
        wDone = (TextButtonWidget)buildWidget(WIDGET_WDONE);
        wDone.setProperty(TextButtonWidget.PROPERTY_LABEL, "Done");
        wDone.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
        wCancel = (TextButtonWidget)buildWidget(WIDGET_WCANCEL);
        wCancel.setProperty(TextButtonWidget.PROPERTY_LABEL, "Cancel");
        wCancel.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
        wSelect = (TextButtonWidget)buildWidget(WIDGET_WSELECT);
        // The named page-script function runs in the browser before Select posts the form; the
        // scripts are included by _renderForType.
        wSelect.setProperty(TextButtonWidget.PROPERTY_ONCLICK_JS_BEFORE_POST, "getFunctionByName(\"addCheckedCategoriesToSelectedList\")()");
        wSelect.setProperty(TextButtonWidget.PROPERTY_LABEL, "Select");
        
        // clear() stores empty id strings, so both lists exist before any render and Done's
        // enabled state is computed for an empty selection.
        clear();
        // A null tree triggers clear() again and makes _render write nothing until a real tree is
        // set.
        setProperty(PROPERTY_CATEGORYTREE, null);
        setProperty(PROPERTY_ALLOW_EMPTY_SELECTION, false);
        // Publishes the starting Done count of 0 as a string with the CANCEL flag; runDone later
        // publishes 1, 2 and so on.
        setProperty(IClosableWidget.PROPERTY_DONE, m_nDone + "", CANCEL);
    }
    
    /**
     *  Handles <link>PROPERTY_CATEGORYTREE</link>, <link>PROPERTY_SELECTEDCATEGORIESIDS_STRING</link>,
     *  <link>PROPERTY_ALLOW_EMPTY_SELECTION</link>, <link>PROPERTY_FOCUSCATEGORYIDS_STRING</link>,
     *  <link>PROPERTY_SELECTED_ENTRY</link> 
     */    
    protected void _setProperty(IPropertyName in_propName, Object in_value, ISetPropertyFlag in_flags) throws Exception {
        
        // Most branches store the value, update dependent state and call invalidate(); property
        // names other than these five are not handled here.
        if(in_propName.equals(PROPERTY_CATEGORYTREE)) {

            // **** Set the category tree
            
            m_ctr = (ICategoryTree)in_value;
            // Changing the tree resets the search, both id strings and the entry, so no id chosen
            // in the previous tree is kept.
            clear();
            invalidate();
        } else if(in_propName.equals(PROPERTY_SELECTEDCATEGORIESIDS_STRING)) {

            // **** Set the selected categories
            
            m_sSelectedCategoriesIds = extractString(in_value);
            // The pipe-joined string is parsed into id strings, e.g. "12|40" gives "12" and "40";
            // the string feeds the hidden input and the list feeds rendering and
            // getSelectedCategoriesIds.
            m_alSelectedCategoriesIds = StringUtils.deserialize(m_sSelectedCategoriesIds, "|");
            // Done is recomputed on every selection change, so emptying the selection disables it
            // unless empty selection is allowed.
            enableDisableDone();
            
            invalidate();
        } else if(in_propName.equals(PROPERTY_ALLOW_EMPTY_SELECTION)) {
            enableDisableDone();
        } else if(in_propName.equals(PROPERTY_FOCUSCATEGORYIDS_STRING)) {
        
            // **** Set the focus categories            
        
            m_sFocusCategoriesIds = extractString(in_value);
            // Focus ids are parsed the same way; an empty list makes the drill-down start at the
            // tree root.
            m_alFocusCategoriesIds = StringUtils.deserialize(m_sFocusCategoriesIds, "|");
            
            invalidate();
        } else if(in_propName.equals(PROPERTY_SELECTED_ENTRY) && in_value != null && m_ctr != null) {
            
            // categories for the current category tree
            ArrayList alCategories = new ArrayList();
            // This branch runs only when both the entry and the tree are set, which is why clear()
            // can pass a null entry without effect.
            if(in_value instanceof IItem) {
                IItem item = (IItem)in_value;
                // An item supplies its categories for this tree's id directly.
                alCategories = item.getCategoriesForCategoryTreeId(m_ctr.getId());
            } else if(in_value instanceof ICategory) {
                ICategory category = (ICategory)in_value;
                
                // A category of this same tree selects the values of its getParents() map; a
                // category from another tree selects the categories mapped to it in this tree.
                if(category.getCategoryTree().getId() == m_ctr.getId()) {
                    alCategories.addAll(category.getParents().values());
                } else {
                    alCategories = category.getMappedCategoriesForCategoryTreeId(m_ctr.getId());
                }
            }
            
            // Ids are joined with "|" to match the parsing above: categories 12 and 40 give
            // "12|40". No categories, or a value that is neither an item nor a category, give ""
            // and clear the selection.
            String sCategoriesIds = "";
            for(int i = 0; i < alCategories.size(); i++) {
                sCategoriesIds += (i > 0 ? "|" : "") + ((ICategory)alCategories.get(i)).getId();
            }
            // Re-entering _setProperty with the joined string updates the list and the Done state
            // and invalidates the widget.
            setProperty(PROPERTY_SELECTEDCATEGORIESIDS_STRING, sCategoriesIds);
        }
    }
    
    /**
     *  Handles click on one of the sub widgets: "Search", "Clear Search", "Done"
     */        
    protected void _onchange(String in_path) throws Exception {
        // computeRelativePath gives the path inside each sub widget, so a match with the clicked
        // property tells which button fired; at most one branch runs per change.
        if(wSearch.computeRelativePath(in_path).equals(IActionWidget.PROPERTY_CLICKED)) {

            // **** Run the search
            
            runSearch();
        } else if(wClearSearch.computeRelativePath(in_path).equals(IActionWidget.PROPERTY_CLICKED)) {
            
            // **** Clear the search results            
            
            runClearSearch();
        } else if(wDone.computeRelativePath(in_path).equals(IActionWidget.PROPERTY_CLICKED)) {

            // **** Done
            
            runDone();
        }    
    }
    
    /**
     *  Loads HTML scripts for drill down
     */
    protected void _renderForType(Writer w) throws Exception { 
        // The tree and picker scripts are written inside a refresh span; the drill-down calls and
        // the Select and delete buttons call functions on the page.
        w.write("<span refresh=true>");
        w.write("<script src=\"/js/tree.js\"></script>");
        w.write("<script src=\"/alsanor/categorypicker.js\"></script>");
        w.write("</span>");
    }
    
    protected void _render(Writer out) throws Exception {
        
        // Without a tree nothing is written at all, not even the hidden inputs.
        if(m_ctr == null) {
            return;
        }
        
        renderSelectedCategories(out);
        
        renderSearchBox(out);
        
        renderSearchResults(out);
                
        renderDrillDown(out);
        
        renderDoneCancel(out);
        
        // The hidden inputs are named by the properties' absolute paths, the same names
        // renderDrillDown hands to the page script, so client-side edits to the id strings are
        // posted under those property paths.
        out.write("<input type=hidden name='" + computeAbsolutePath(PROPERTY_SELECTEDCATEGORIESIDS_STRING)  + "' value='" + escapeAttribute(m_sSelectedCategoriesIds) + "' >");
        out.write("<input type=hidden name='" + computeAbsolutePath(PROPERTY_FOCUSCATEGORYIDS_STRING) + "' value='" + escapeAttribute(m_sFocusCategoriesIds) + "' >");        
    }
    
    /**
     *  Encodes a string for use inside an HTML attribute value.
     */
    private static String escapeAttribute(String in_s) {
        // String.valueOf turns null into the text "null". Each of & < > " ' becomes its entity,
        // e.g. 12|a'b gives 12|a&#39;b, which matters because these values sit in single-quoted
        // attributes.
        String s = String.valueOf(in_s);
        StringBuffer sb = new StringBuffer(s.length());
        for(int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch(c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    
    // **** Rendering helpers

    private final void renderSearchBox(Writer out) throws Exception {
        // The search box and Search button sit in a titled paragraph inside a span whose id is
        // this widget's absolute span path.
        out.write("<span id='" + computeAbsolutePath(SEARCH_BOX_SPAN) + "'>");
        out.write(m_ctx.getGUIContext().getLook().startParagraph(m_rend.getSubMenu(), "Search", -1));
        out.write("<table cellspacing=0 cellpadding=0 border=0>");
        out.write("<tr>");
        out.write("<td>");
        out.write("Search for:&nbsp;");
        out.write("</td>");        
        out.write("<td>");
        wSearchBox.render(out, this);
        out.write("</td>");
        out.write("<td>");
        wSearch.render(out, this);
        out.write("</td>");
        out.write("</tr>");
        out.write("</table>");
        out.write(m_ctx.getGUIContext().getLook().endParagraph());
        out.write("</span>");        
    }
    
    /**
     *  Renders the search results
     */
    private final void renderSearchResults(Writer out) throws Exception {
        // The display locale comes from the tree's context here, while runSearch reads it from the
        // widget's own context.
        final Locale displayLocale = UtilBean.getEntryDisplayLocale(m_ctr.getContext());
        
        out.write("<span id='" + computeAbsolutePath(SEARCH_RESULTS_SPAN) + "'>");        
        
        // **** Display search results    
        if(m_alMatchedCategoriesIds != null) {
            
            // A null list, meaning no search since the last clear, writes only the empty span; an
            // empty list, from a search with no hits, writes the no-results paragraph.
            int nSize = m_alMatchedCategoriesIds.size();
            if(nSize != 0) {
             
                String[] sarrWidths = {"5%", "95%"};
                TableBean tbSearchResults = new TableBean(null, m_ctx, m_rend.getSubMenu(), null, 0, null, sarrWidths, "width=100%");
                for(int i = 0; i < nSize; i++) {
                    
                    // Matched ids are strings; the box is pre-checked when the id is already
                    // selected, compared as a string, so the current selection shows in the
                    // results.
                    int nCatId = Checks.checkCategoryId((String)m_alMatchedCategoriesIds.get(i));
                    String sCatDisplayName = displayCategory(nCatId, displayLocale);
                                        
                    boolean bChecked = m_alSelectedCategoriesIds.contains(nCatId+"");
                    String sCheckBox = "<input name=\"" + CHECKBOX_ELT_NAME + "\" type=checkbox value=\"" + nCatId + "\"" + (bChecked ? " checked" : "") + ">";
                    
                    // Rows with an empty display name, as when the category lookup fails, are
                    // dropped, but nSize still counts them in the header and the height.
                    if(!"".equals(sCatDisplayName)) {
                       tbSearchResults.addRow(new String[] {
                            sCheckBox,
                            sCatDisplayName
                        });
                    }
                }
                
                out.write(m_ctx.getGUIContext().getLook().startParagraph(m_rend.getSubMenu(), "Search Results [" + nSize + " match(es)]", -1));
                // The scroll box grows 26 per result up to 105: 3 results give 78, while 5 give
                // 105 rather than 130.
                out.write("<div style='height=" + (Math.min(nSize * 26, 105)) + "; overflow=auto'>");            
                out.write(tbSearchResults.displayTable());
                out.write("</div>");
                // Select runs its page function before posting; Clear Search posts a click that
                // _onchange handles.
                wSelect.render(out, this);
                wClearSearch.render(out, this);
                out.write(m_ctx.getGUIContext().getLook().endParagraph());
            } else {
                out.write(m_ctx.getGUIContext().getLook().startParagraph(m_rend.getSubMenu(), "Search Results", -1));
                out.write("No Search Results found");
                out.write(m_ctx.getGUIContext().getLook().endParagraph());
            }
        }
        
        out.write("</span>");        
    }
    
    private final void renderDrillDown(Writer out) throws Exception {
        out.write("<span refresh=true>");
        out.write("<script>");
        // These globals give the page script the names of the two hidden id inputs and of this
        // instance's result checkboxes.
        out.write("setObjectByName(\"g_selectedCatIdsEltName\", \"" + computeAbsolutePath(PROPERTY_SELECTEDCATEGORIESIDS_STRING) + "\");");
        out.write("setObjectByName(\"g_focusCatIdsEltName\", \"" + computeAbsolutePath(PROPERTY_FOCUSCATEGORYIDS_STRING) + "\");");        
        out.write("setObjectByName(\"g_catCheckBoxEltName\", \"" + CHECKBOX_ELT_NAME + "\");");
        out.write("</script>");
        out.write("</span>");
        
        out.write(m_ctx.getGUIContext().getLook().startParagraph(m_rend.getSubMenu(), "Select a category", -1));
        
        // **** Drill down manager        

        out.write("<span refresh=true id='" + computeAbsolutePath(TREE_SPAN) + "'></span>");
        out.write("<script>");
        
        // starts at the focus categories, or at the root when there are none
        out.write(CategoryTreeView.displayDrillDown(m_ctx, 
        m_ctr, 
        m_alFocusCategoriesIds.size() == 0 ? new String[] {m_ctr.getRootCategoryId() + ""} : (String[])m_alFocusCategoriesIds.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY)));
        // After the script returned by displayDrillDown, document.write draws the tree table at
        // page load from displayDrillDownNode(cnroot, ...).
        out.write("document.write(\"<table cellspacing=0 cellpadding=0 border=0>\");");
        out.write("document.write(displayDrillDownNode(cnroot, \"\", true, true));");
        out.write("document.write(\"</table>\");");
        out.write("</script>");
        
        out.write(m_ctx.getGUIContext().getLook().endParagraph());
    }
    
    private final void renderSelectedCategories(Writer out) throws Exception {
        
        final Locale displayLocale = UtilBean.getEntryDisplayLocale(m_ctr.getContext());
                
        // **** Selected categories 
        out.write("<span id='" + computeAbsolutePath(SELECTED_CATEGORIES_SPAN) + "'>");
        // An empty selection writes only the empty span; the list must already be set, which
        // _init's clear() ensures.
        if(m_alSelectedCategoriesIds.size() > 0) {
            
            int nSize = m_alSelectedCategoriesIds.size();
            String[] sarrWidths = {"95%", "5%"};
            TableBean tbSelCategories = new TableBean(null, m_ctx, m_rend.getSubMenu(), null, 0, null, sarrWidths, "width=100%");
            for(int i = 0; i < nSize; i++) {
                
                int nCatId = Checks.checkCategoryId((String)m_alSelectedCategoriesIds.get(i));
                String sCatDisplayName = displayCategory(nCatId, displayLocale);
                
                // Each row's delete image runs the page function that removes this id from the
                // selected string, submits the form and returns false so the click triggers no
                // default action.
                String sDeleteSubmit = UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON), "onClick='getFunctionByName(\"deleteCategoryFromSelectedList\")(\"" + nCatId + "\"); submitForm(); return false;'", true);
                
                if(!"".equals(sCatDisplayName)) {
                    tbSelCategories.addRow(new String[] {
                        sCatDisplayName,
                        sDeleteSubmit
                    });
                }
            }
            
            out.write(m_ctx.getGUIContext().getLook().startParagraph(m_rend.getSubMenu(), "The selected categories", -1));
            // Height is 28 per selected category, capped at 105: 2 give 56, while 4 give 105
            // instead of 112.
            out.write("<div style='height=" + (Math.min(nSize * 28, 105)) + "; overflow=auto'>");            
            out.write(tbSelCategories.displayTable());
            out.write("</div>");
            out.write(m_ctx.getGUIContext().getLook().endParagraph());
        }
        out.write("</span>");                
    }
    
    /**
     *  Rendering of <link>DONE_CANCEL_SPAN</link>.
     */
    private final void renderDoneCancel(Writer out) throws Exception {
        // Only the Done button is written here, right-aligned in a one-cell table.
        out.write("<span id='" + computeAbsolutePath(DONE_CANCEL_SPAN) + "'>");
        
        // **** Done        
        out.write("<table border=0 cellspacing=1 cellpadding=1>");
        out.write("<tr>");
        out.write("<td align=right>");
        wDone.render(out, this);        
        out.write("</td>");
        out.write("</tr>");
        out.write("</table>");
        
        out.write("</span>");
    }
    
    // **** Implements <link>IClosableWidget</link>

    private final void runDone() {
        // Pre-increment means the first click publishes 1 after _init's 0, so each click publishes
        // a value different from the last.
        setProperty(IClosableWidget.PROPERTY_DONE, ++m_nDone);  
        invalidate();
    }
    
    private final void runClearSearch() {
        // Null rather than an empty list makes renderSearchResults skip the results block
        // entirely.
        m_alMatchedCategoriesIds = null;
        wSearchBox.setProperty(TextBoxWidget.PROPERTY_VALUE, "", CANCEL);
        
        invalidate();
    }
    
    // **** DB helper methods
    
    /**
     *  Runs the search and stores the result inside <link>m_alMatchedCategoriesIds</link>.
     */
    private final void runSearch() throws AustinException {        
        int[] narrIds;
        
        String sValue = wSearchBox.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE);
        
        // # map "*" onto "%"
        m_alMatchedCategoriesIds = new ArrayList();
        // Escaping runs before the * to % substitution, so the % it inserts is not escaped; e.g.
        // bo* becomes bo%, which both queries receive upper-cased.
        String sLiteral = StringUtils.escapeSqlLike(sValue);
        sLiteral = StringUtils.replaceString(sLiteral, "*", "%");
        
        // matches on the category display names
        int exactMatchIds[] = (int[])QueryExec.getCategoryIdByDisplayNameQ(
            m_ctx, m_ctr.getId(), sLiteral.toUpperCase(),
            m_ctr.getVersionId(), m_ctr.getVersionId()).execute(Int1DProcessor.inst());
        
        // matches on the localized display names
        // display locale for the entry editor
        Locale displayLocale = UtilBean.getEntryDisplayLocale(m_ctx);
        // The locale query reads the system attribute named after the locale, e.g.
        // locale_display_name_fr_CA; with no locale only the display-name hits are used.
        int localeMatchIds[];

        if(displayLocale != null) {
            localeMatchIds = (int[])QueryExec.getCategoriesBySysAttribIgnoreCaseQ(
                m_ctx, m_ctx.getCompanyId(), m_ctr.getId(),
                "locale_display_name_" + displayLocale.toString(),
                sLiteral.toUpperCase(), m_ctr.getVersionId(), m_ctr.getVersionId()
            ).execute(Int1DProcessor.inst());

            // merge the two arrays, duplicates are marked with -1
            if(localeMatchIds != null) {
                 // Merge example: display-name hits [3,7] and locale hits [7,9] give [3,7,-1,9],
                 // later stored as "3","7","9". Only display-name ids go into nIds, so an id
                 // repeated within the locale hits stays repeated.
                 int[] nArr = new int[exactMatchIds.length + localeMatchIds.length];
                 int nOldSize = exactMatchIds.length;
                 int nSizeToAdd = localeMatchIds.length;
                 // index in nArr
                 int i = 0;
                 // Set of id strings
                 HashSet nIds = new HashSet(nOldSize);
                 for(; i < nOldSize; i++) {
                     nArr[i] = exactMatchIds[i];
                     nIds.add(nArr[i] + "");
                 }
                 // i carries on from the display-name ids, so i - nOldSize indexes the locale hits
                 // from zero.
                 for(; i < nArr.length; i++) {
                     int nId = localeMatchIds[i - nOldSize];
                     if(!nIds.contains(nId+"")) {
                         nArr[i] = nId;
                     } else {
                         nArr[i] = -1;
                     }
                 }
                 narrIds = nArr;
             } else {
                 // A null locale result leaves the display-name hits as the whole result.
                 narrIds = exactMatchIds;
             }
         } else {
             narrIds = exactMatchIds;
        }

        // Every slot except a -1 duplicate marker is copied as a string. renderSearchResults
        // counts all of them in its "match(es)" header.
        for(int i = 0; i < narrIds.length; i++) {
            if(narrIds[i] != -1) {
                m_alMatchedCategoriesIds.add(narrIds[i] + "");
            }
        }
        
        invalidate();
    }
    
    /**
     *  Display a category in a tree.
     */
    private final String displayCategory(final int in_nCatId,
            final Locale in_displayLocale) throws AustinException {
        // s1 gathers one line per full path and is returned even when the lookup throws, then
        // possibly partial or empty; callers drop a category whose text is empty.
        String s1 = "";
        try {
            // list of delimited full path strings
            ICategory cat = m_ctr.getCategory(in_nCatId);
            
            ArrayList alData = new ArrayList();
            if(in_displayLocale == null) {
                // Path parts are joined with a private-use character that is replaced by the
                // delimiter image after HTML escaping, so the image markup itself is not escaped.
                alData.addAll(cat.getFullPaths("\uF8FF", false, true));
            } else {
                alData.addAll(cat.getFullPathsForLocale(in_displayLocale, "\uF8FF", false, true));
            }
            
            // sorts the result            
            Collections.sort(alData);

            for(int i1 = 0; i1 < alData.size(); i1++) {
                s1 +=
                StringUtils.replaceString(StringUtils.escapeForHTML(
                (String)alData.get(i1)), "\uF8FF",
                m_ctx.getImage(ResourceList.CATALOG_IMAGE_CATEGORY_FULL_PATH_DELIMITER).toString(-1, -1, "absmiddle")) + "<br>";
            }
        } catch(AustinException E) {
            return s1;
        }
        return s1;
    }
    
    /**
     *  Based on how many categories have been checked.
     */
    private final void enableDisableDone() {
        // Done is enabled when at least one id is selected or empty selection is allowed; with an
        // empty list and the flag false it is disabled.
        wDone.setProperty(IActionWidget.PROPERTY_ENABLED,
        (m_alSelectedCategoriesIds.size() > 0
        || getPropertyAsBoolean(PROPERTY_ALLOW_EMPTY_SELECTION)));
    }

    private final void initFields() {
        // Basing the checkbox name on this instance's hash code gives two pickers on one page
        // different names unless their hash codes match; renderDrillDown hands the same name to
        // the page script.
        CHECKBOX_ELT_NAME = "checkBox_" + hashCode();
        m_sSelectedCategoriesIds = "";
        m_alMatchedCategoriesIds = null;
        m_nDone = 0;
    }

}
