/*
 * Renders and drives a form panel where a user picks specs for a category, either item-category
 * specs or standalone specs, by searching by name, creating a simple spec, or removing entries
 * from the selected list. The selection lives as a '|'-joined id string mirrored into a list, and
 * each change to it goes through PROPERTY_SELECTEDSPECSIDS_STRING, whose branch in _setProperty
 * re-parses it and invalidates the widget. Setting PROPERTY_SELECTED_ENTRY to a category caches
 * its id strings per spec type, and PROPERTY_SPECTYPE switches the selection between those cached
 * strings. Clicks from child widgets arrive in _onchange, which dispatches to runSearch,
 * runClearSearch, runCreate or runDone. _init must run before any render, because it builds the
 * child widgets and its clear(true) call first fills the selected-id list.
 */
package alsanor.widgets;

import austin.db.QueryExec;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.NodeTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.error.AustinException;
import austin.jspTools.TableBean;
import austin.jspTools.UtilBean;
import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.menu.Tools;
import austin.util.Checks;
import austin.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategory;

import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IClosableWidget;
import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;
import quaneza.widgets.CheckBoxWidget;
import quaneza.widgets.DropDownWidget;
import quaneza.widgets.TextBoxWidget;
import quaneza.widgets.TextButtonWidget;

public class SpecPickerWidget extends AbstractWidget
        implements IClosableWidget
    {

    private static Logger logger;
    /**
     * Property keys that _setProperty handles or that are linked to child widgets; their string
     * names are assigned in the static block at the end of the class.
     */
    public static final quaneza.interfaces.IWidget.IPropertyName PROPERTY_SPECTYPE;
    public static final quaneza.interfaces.IWidget.IPropertyName PROPERTY_SELECTEDSPECSIDS_STRING;
    public static final quaneza.interfaces.IWidget.IPropertyName PROPERTY_SELECTED_ENTRY;
    public static final quaneza.interfaces.IWidget.IPropertyName PROPERTY_ADDTOCHILDREN;
    public static final quaneza.interfaces.IWidget.IPropertyName PROPERTY_ADDTOCOUSINS;
    public static final quaneza.interfaces.IWidget.IPropertyName PROPERTY_RESTICTTOCONTAINER;
    /**
     * Names of the child widgets built in _init; each carries a key, a short code and a rendering
     * path, all assigned in the static block.
     */
    public static final quaneza.interfaces.IWidget.IWidgetName WIDGET_WSPECTYPE;
    public static final quaneza.interfaces.IWidget.IWidgetName WIDGET_WSEARCHBOX;
    public static final quaneza.interfaces.IWidget.IWidgetName WIDGET_WCLEARSEARCH;
    public static final quaneza.interfaces.IWidget.IWidgetName WIDGET_WSEARCH;
    public static final quaneza.interfaces.IWidget.IWidgetName WIDGET_WCREATEBOX;
    public static final quaneza.interfaces.IWidget.IWidgetName WIDGET_WCREATE;
    public static final quaneza.interfaces.IWidget.IWidgetName WIDGET_WDONE;
    public static final quaneza.interfaces.IWidget.IWidgetName WIDGET_WCANCEL;
    public static final quaneza.interfaces.IWidget.IWidgetName WIDGET_WSELECT;
    public static final quaneza.interfaces.IWidget.IWidgetName WIDGET_WCHECKCHILDREN;
    public static final quaneza.interfaces.IWidget.IWidgetName WIDGET_WCHECKCOUSINS;
    public static final quaneza.interfaces.IWidget.IWidgetName WIDGET_WCATALOGS;
    /**
     * Keys of the spec-type dropdown options; the same keys index m_hmTypeMappedSpecIds, and
     * renderSpecPropagationOptions compares the current type against ITEM_CATEGORY_SPEC.
     */
    public static final String ITEM_CATEGORY_SPEC = "0";
    public static final String STAND_ALONE_SPEC = "1";
    /**
     * Base ids of the page spans; each is passed through computeAbsolutePath before being written,
     * so the element id is derived from this widget's path rather than used bare.
     */
    private static final String SEARCH_BOX_SPAN = "search_box_span";
    private static final String SEARCH_RESULTS_SPAN = "search_results_span";
    private static final String SELECTED_SPECS_SPAN = "selected_categories_span";
    private static final String CREATE_SPEC_SPAN = "create_spec_span";
    private static final String DONE_CANCEL_SPAN = "done_cancel_span";
    /**
     * Form name shared by every result checkbox of this instance, built in initFields from the
     * hash code and handed to the page script as g_specCheckBoxEltName.
     */
    private String CHECKBOX_ELT_NAME;
    private DropDownWidget wSpecType;
    private DropDownWidget wCatalogs;
    private CheckBoxWidget wCheckChildren;
    private CheckBoxWidget wCheckCousins;
    private TextBoxWidget wSearchBox;
    private TextBoxWidget wCreateBox;
    private TextButtonWidget wSearch;
    private TextButtonWidget wSelect;
    private TextButtonWidget wDone;
    private TextButtonWidget wClearSearch;
    private TextButtonWidget wCancel;
    private TextButtonWidget wCreate;
    /**
     * Selected spec ids as a '|'-joined string, for example "12|40", and the list parsed from it;
     * _setProperty replaces both together so they stay in step. The list is null until the first
     * assignment, which clear(true) in _init performs.
     */
    private String m_sSelectedSpecsIds;
    private ArrayList m_alSelectedSpecsIds;
    /**
     * Search hits as rows of [spec id, spec name]; null means no search is shown, while a
     * zero-length array renders the no-results message.
     */
    private String m_aasMatchingSpecs[][];
    /**
     * One-shot messages for the create section; renderCreateSpec shows each once and then sets it
     * back to null.
     */
    private String m_sSuccess;
    private String m_sError;
    /**
     * Per spec-type key ("0" or "1"), the '|'-joined spec ids taken from the last category passed
     * as PROPERTY_SELECTED_ENTRY.
     */
    private HashMap m_hmTypeMappedSpecIds;
    /**
     * Count of Done clicks, published as PROPERTY_DONE so each click yields a new value: 1, then
     * 2, and so on.
     */
    private int m_nDone;
    /**
     * Cache for the class object that class$ resolves in the static block.
     */
    static Class class$alsanor$widgets$SpecPickerWidget;

    /**
     * Full reset, which also returns the spec type to item-category specs and drops the cached
     * category ids.
     */
    public void clear()
        {
        clear(true);
        }

    /**
     * Returns the object held in the field; since _setProperty reassigns the field on every
     * selection change, a reference kept by a caller may not reflect later selections.
     */
    public ArrayList getSelectedSpecsIds()
        {
        return m_alSelectedSpecsIds;
        }

    /**
     * Every child widget is built before clear(true) runs, because clear writes to wSpecType,
     * wCreateBox, both checkboxes and wCatalogs; reversing the order would reach null fields.
     */
    protected void _init()
        throws AustinException
        {
        wSpecType = (DropDownWidget)buildWidget(WIDGET_WSPECTYPE);
        HashMap hmOptions = new HashMap();
        hmOptions.put(ITEM_CATEGORY_SPEC, "Item Category Specs");
        hmOptions.put(STAND_ALONE_SPEC, "Standalone Specs");
        wSpecType.setProperty(DropDownWidget.PROPERTY_OPTIONS, hmOptions);
        // Choosing a type resubmits the form, and the async listener lets _onchange turn the new
        // dropdown value into PROPERTY_SPECTYPE.
        wSpecType.setProperty(DropDownWidget.PROPERTY_ONCHANGE, "submitForm()");
        wSpecType.addAsyncListenerForProperty(this, DropDownWidget.PROPERTY_SELECTED_VALUE);
        wSearchBox = (TextBoxWidget)buildWidget(WIDGET_WSEARCHBOX);
        wClearSearch = (TextButtonWidget)buildWidget(WIDGET_WCLEARSEARCH);
        wClearSearch.setProperty(TextButtonWidget.PROPERTY_LABEL, "Clear Search");
        wClearSearch.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
        wSearch = (TextButtonWidget)buildWidget(WIDGET_WSEARCH);
        wSearch.setProperty(TextButtonWidget.PROPERTY_LABEL, "Search");
        wSearch.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
        wCreateBox = (TextBoxWidget)buildWidget(WIDGET_WCREATEBOX);
        wCreate = (TextButtonWidget)buildWidget(WIDGET_WCREATE);
        wCreate.setProperty(TextButtonWidget.PROPERTY_LABEL, "Create");
        wCreate.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
        wDone = (TextButtonWidget)buildWidget(WIDGET_WDONE);
        wDone.setProperty(TextButtonWidget.PROPERTY_LABEL, "Done");
        wDone.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
        wCancel = (TextButtonWidget)buildWidget(WIDGET_WCANCEL);
        wCancel.setProperty(TextButtonWidget.PROPERTY_LABEL, "Cancel");
        wCancel.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
        wSelect = (TextButtonWidget)buildWidget(WIDGET_WSELECT);
        // Select gets no click listener and _onchange has no branch for it; its click runs the
        // script function addCheckedSpecsToSelectedList, looked up by name, before the form posts.
        wSelect.setProperty(TextButtonWidget.PROPERTY_ONCLICK_JS_BEFORE_POST, (new StringBuffer("getFunctionByName(\"")).append("addCheckedSpecsToSelectedList").append("\")()").toString());
        wSelect.setProperty(TextButtonWidget.PROPERTY_LABEL, "Select");
        wCheckChildren = (CheckBoxWidget)buildWidget(WIDGET_WCHECKCHILDREN);
        // The propagation choices are exposed as this widget's own properties, linked to the
        // checked state of the two checkboxes and to the selected catalog value.
        pullPropertyFromWidget(PROPERTY_ADDTOCHILDREN, wCheckChildren, CheckBoxWidget.PROPERTY_CHECKED);
        wCheckCousins = (CheckBoxWidget)buildWidget(WIDGET_WCHECKCOUSINS);
        pullPropertyFromWidget(PROPERTY_ADDTOCOUSINS, wCheckCousins, CheckBoxWidget.PROPERTY_CHECKED);
        wCatalogs = (DropDownWidget)buildWidget(WIDGET_WCATALOGS);
        HashMap hmCatalogs = new HashMap();
        // Key "-3" is the All Catalogs entry, the value clear restores; each catalog then adds its
        // id, turned into a string, as key and its name as label.
        hmCatalogs.put("-3", "All Catalogs");
        ICatalog aCatalog[] = m_ctx.getCatalogMgr().getCatalogs();
        for(int i = 0; i < aCatalog.length; i++)
            hmCatalogs.put((new StringBuffer()).append(aCatalog[i].getId()).toString(), aCatalog[i].getName());

        wCatalogs.setProperty(DropDownWidget.PROPERTY_OPTIONS, hmCatalogs);
        pullPropertyFromWidget(PROPERTY_RESTICTTOCONTAINER, wCatalogs, DropDownWidget.PROPERTY_SELECTED_VALUE);
        // Sets the starting state and publishes PROPERTY_DONE as "0" with the CANCEL flag; runDone
        // raises it from there.
        clear(true);
        setProperty(IClosableWidget.PROPERTY_DONE, (new StringBuffer()).append(m_nDone).toString(), CANCEL);
        }

    protected void _setProperty(quaneza.interfaces.IWidget.IPropertyName pn, Object oValue, quaneza.interfaces.IWidget.ISetPropertyFlag spf)
        throws Exception
        {
        // Replacing the id string re-parses it on '|' into m_alSelectedSpecsIds and invalidates,
        // so every selection change, from runCreate, a type switch or clear, redraws the lists.
        if(pn.equals(PROPERTY_SELECTEDSPECSIDS_STRING))
            {
            m_sSelectedSpecsIds = extractString(oValue);
            m_alSelectedSpecsIds = StringUtils.deserialize(m_sSelectedSpecsIds, "|");
            invalidate();
            } else
        if(pn.equals(PROPERTY_SPECTYPE))
            {
            // Switching type resets search, create box, options and selection but keeps the
            // dropdown and m_hmTypeMappedSpecIds, and the stored ids for the new key become the
            // selection. Edits to the selection are not written back into the map, so going from
            // "0" to "1" and back reloads the category's item spec ids.
            clear(false);
            wSpecType.setProperty(DropDownWidget.PROPERTY_SELECTED_VALUE, oValue);
            setProperty(PROPERTY_SELECTEDSPECSIDS_STRING, m_hmTypeMappedSpecIds.get(oValue));
            } else
        if(pn.equals(PROPERTY_SELECTED_ENTRY))
            if(oValue != null && (oValue instanceof ICategory))
                {
                // A category fills both type slots, item spec ids under "0" and secondary spec ids
                // under "1", and the slot for the current type becomes the selection; with type
                // "1" showing, the secondary ids are selected.
                ICategory category = (ICategory)oValue;
                m_hmTypeMappedSpecIds.put(ITEM_CATEGORY_SPEC, StringUtils.serialize(category.getItemSpecIds(), "|"));
                m_hmTypeMappedSpecIds.put(STAND_ALONE_SPEC, StringUtils.serialize(category.getSecondarySpecIdsDefiningMyAttrs(), "|"));
                setProperty(PROPERTY_SELECTEDSPECSIDS_STRING, m_hmTypeMappedSpecIds.get(getPropertyAsString(PROPERTY_SPECTYPE)));
                } else
                {
                // A null or non-category entry only drops the cached ids and leaves the current
                // selection string as it is; clear(true) relies on this to empty the cache.
                m_hmTypeMappedSpecIds = new HashMap();
                }
        }

    protected void _onchange(String sRelPath)
        throws Exception
        {
        // Each child maps the changed path to one of its own properties; the checks run in a fixed
        // order (Done, Cancel, Search, Clear Search, Create, spec type) and the first child
        // reporting its own click or selection is handled.
        quaneza.interfaces.IWidget.IPropertyName pn = wDone.computeRelativePath(sRelPath);
        if(pn.equals(IActionWidget.PROPERTY_CLICKED))
            {
            runDone();
            } else
            {
            pn = wCancel.computeRelativePath(sRelPath);
            if(pn.equals(IActionWidget.PROPERTY_CLICKED))
                {
                // cancel clicks are ignored
                }
            else
            if((pn = wSearch.computeRelativePath(sRelPath)).equals(IActionWidget.PROPERTY_CLICKED))
                {
                runSearch();
                // Search results are invalidated here, whereas runClearSearch invalidates by
                // itself.
                invalidate();
                } else
            if((pn = wClearSearch.computeRelativePath(sRelPath)).equals(IActionWidget.PROPERTY_CLICKED))
                runClearSearch();
            else
            if((pn = wCreate.computeRelativePath(sRelPath)).equals(IActionWidget.PROPERTY_CLICKED))
                {
                runCreate();
                // runCreate returns early without invalidating on a blank or duplicate name; this
                // call makes sure an error set there still renders.
                invalidate();
                } else
            if((pn = wSpecType.computeRelativePath(sRelPath)).equals(DropDownWidget.PROPERTY_SELECTED_VALUE))
                setProperty(PROPERTY_SPECTYPE, wSpecType.getPropertyAsString(DropDownWidget.PROPERTY_SELECTED_VALUE));
            }
        }

    protected void _renderForType(Writer w)
        throws Exception
        {
        // Script includes are wrapped in a refresh=true span, the same wrapper this class uses for
        // the script block in renderSearchResults and for the create messages.
        w.write("<span refresh=true>");
        w.write("<script src=\"/js/tree.js\"></script>");
        w.write("<script src=\"/alsanor/specpicker.js\"></script>");
        w.write("</span>");
        }

    protected void _render(Writer w)
        throws Exception
        {
        // Sections are written in a fixed order; renderSelectedSpecs reads the list's size, so
        // _init must have run first.
        renderSpecTypeChooser(w);
        renderSelectedSpecs(w);
        renderSearchBox(w);
        renderSearchResults(w);
        renderCreateSpec(w);
        renderDoneCancel(w);
        // The hidden input carries the escaped '|'-joined selection under the absolute path of
        // PROPERTY_SELECTEDSPECSIDS_STRING, the same name given to the page script as
        // g_selectedSpecIdsEltName.
        w.write((new StringBuffer("<input type=hidden name='")).append(computeAbsolutePath(PROPERTY_SELECTEDSPECSIDS_STRING)).append("' value='").append(escapeHtml(m_sSelectedSpecsIds)).append("' >").toString());
        }

    private final void renderSpecTypeChooser(Writer w)
        throws Exception
        {
        w.write(m_ctx.getGUIContext().getLook().startParagraph(m_rend.getSubMenu(), "Type of Spec", -1));
        w.write("<table border=0 cellspacing=1 cellpadding=1>");
        w.write("<tr>");
        w.write("<td>");
        wSpecType.render(w, this);
        w.write("</td>");
        w.write("</tr>");
        w.write("</table>");
        w.write(m_ctx.getGUIContext().getLook().endParagraph());
        }

    private final void renderSearchBox(Writer w)
        throws Exception
        {
        w.write((new StringBuffer("<span id='")).append(computeAbsolutePath(SEARCH_BOX_SPAN)).append("'>").toString());
        w.write(m_ctx.getGUIContext().getLook().startParagraph(m_rend.getSubMenu(), "Search", -1));
        w.write("<table border=0 cellspacing=1 cellpadding=1>");
        w.write("<tr>");
        w.write("<td>");
        w.write("Search for:&nbsp;");
        w.write("</td>");
        w.write("<td>");
        wSearchBox.render(w, this);
        w.write("</td>");
        w.write("<td>");
        wSearch.render(w, this);
        w.write("</td>");
        w.write("</tr>");
        w.write("</table>");
        w.write(m_ctx.getGUIContext().getLook().endParagraph());
        w.write("</span>");
        }

    private final void renderSearchResults(Writer w)
        throws Exception
        {
        // Hands the page script the names of the hidden selection field and of the result
        // checkboxes through setObjectByName; this block is written on every render, even when no
        // search has run.
        w.write("<span refresh=true>");
        w.write("<script>");
        w.write((new StringBuffer("setObjectByName(\"g_selectedSpecIdsEltName\", \"")).append(computeAbsolutePath(PROPERTY_SELECTEDSPECSIDS_STRING)).append("\");").toString());
        w.write((new StringBuffer("setObjectByName(\"g_specCheckBoxEltName\", \"")).append(CHECKBOX_ELT_NAME).append("\");").toString());
        w.write("</script>");
        w.write("</span>");
        w.write((new StringBuffer("<span id='")).append(computeAbsolutePath(SEARCH_RESULTS_SPAN)).append("'>").toString());
        // When no search has run the results span is written empty.
        if(m_aasMatchingSpecs != null)
            {
            int nResults = m_aasMatchingSpecs.length;
            if(nResults != 0)
                {
				String asWidths[] = {
					"5%", "90%", "5%"
				};
				TableBean tb = new TableBean(null, m_ctx, m_rend.getSubMenu(), null, 0, null, asWidths, "width=100%");
                for(int j = 0; j < nResults; j++)
                    {
                    String sSpecId = m_aasMatchingSpecs[j][0];
                    String sSpecName = m_aasMatchingSpecs[j][1];
                    // A hit is pre-checked when its id is already in the selection.
                    boolean bChecked = m_alSelectedSpecsIds.contains(sSpecId);
                    // The id goes into the value attribute HTML-escaped, and the spec name is
                    // escaped in its own cell as well.
                    String sCheckBox = (new StringBuffer("<input name=\"")).append(CHECKBOX_ELT_NAME).append("\" type=checkbox value=\"").append(escapeHtml(sSpecId)).append('"').append(bChecked ? " checked" : "").append('>').toString();
                    String edit = getIconForSpec(sSpecId);
                    tb.addRow(new String[] {
                        sCheckBox, escapeHtml(sSpecName), edit
                    });
                    }

                w.write(m_ctx.getGUIContext().getLook().startParagraph(m_rend.getSubMenu(), (new StringBuffer("Search Results [")).append(nResults).append(" match(es)]").toString(), -1));
                // The list height is 26 per row, capped at 105: 3 hits give 78, while 5 would give
                // 130 and are cut to 105 with scrolling.
                w.write((new StringBuffer("<div style='height=")).append(Math.min(nResults * 26, 105)).append("; overflow=auto'>").toString());
                w.write(tb.displayTable());
                w.write("</div>");
                // Select and Clear Search appear only when there are hits.
                wSelect.render(w, this);
                wClearSearch.render(w, this);
                w.write(m_ctx.getGUIContext().getLook().endParagraph());
                } else
                {
                w.write(m_ctx.getGUIContext().getLook().startParagraph(m_rend.getSubMenu(), "Search Results", -1));
                w.write("No Search Results found");
                w.write(m_ctx.getGUIContext().getLook().endParagraph());
                }
            }
        w.write("</span>");
        }

    private final void renderSelectedSpecs(Writer w)
        throws Exception
        {
        // The span is written even for an empty selection so its element stays on the page; the
        // table and options appear only for a non-empty list.
        w.write((new StringBuffer("<span id='")).append(computeAbsolutePath(SELECTED_SPECS_SPAN)).append("'>").toString());
        if(m_alSelectedSpecsIds.size() > 0)
            {
            int nRows = m_alSelectedSpecsIds.size();
			String asWidths[] = {
				"90%", "5%", "5%"
			};
			TableBean tb = new TableBean(null, m_ctx, m_rend.getSubMenu(), null, 0, null, asWidths, "width=100%");
            for(int j = 0; j < nRows; j++)
                {
				String sSpecId = (String)m_alSelectedSpecsIds.get(j);
                // Each id is converted by Checks.checkSpecId before the catalog manager looks up
                // its display name.
                String sSpecName = m_ctx.getCatalogMgr().getSpecNameById(Checks.checkSpecId(sSpecId));
                String edit = getIconForSpec(sSpecId);
                // The delete button passes the id, escaped for a JavaScript string and then for
                // the single-quoted attribute, to deleteSpecFromSelectedList and submits the form;
                // returning false cancels the button's default action.
                String sDeleteButton = UtilBean.getSubmitButtonJS(m_ctx, m_ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON), (new StringBuffer("onClick='getFunctionByName(\"")).append("deleteSpecFromSelectedList").append("\")(\"").append(escapeHtml(escapeJs(sSpecId))).append("\"); submitForm(); return false;'").toString(), true);
                tb.addRow(new String[] {
                    escapeHtml(sSpecName), edit, sDeleteButton
                });
                }

            w.write(m_ctx.getGUIContext().getLook().startParagraph(m_rend.getSubMenu(), "The selected specs", -1));
            renderSpecPropagationOptions(w);
            // Height is 28 per row, capped at 105: 2 rows give 56, while 4 rows would give 112 and
            // are capped.
            w.write((new StringBuffer("<div style='height=")).append(Math.min(nRows * 28, 105)).append("; overflow=auto'>").toString());
            w.write(tb.displayTable());
            w.write("</div>");
            w.write(m_ctx.getGUIContext().getLook().endParagraph());
            }
        w.write("</span>");
        }

    private final void renderSpecPropagationOptions(Writer w)
        throws Exception
        {
        // Propagation choices apply only to item-category specs, type "0"; for standalone specs
        // nothing is written.
        if(getPropertyAsString(PROPERTY_SPECTYPE).equals(ITEM_CATEGORY_SPEC))
            {
            w.write("<table border=0>");
            w.write("<tr>");
            w.write("<td>");
            w.write("Add Specs Across Mapping");
            w.write("</td>");
            w.write("<td>");
            wCheckCousins.render(w, this);
            w.write("</td>");
            w.write("</tr>");
            w.write("<tr>");
            w.write("<td>");
            w.write("Add Specs To Children");
            w.write("</td>");
            w.write("<td>");
            wCheckChildren.render(w, this);
            w.write("</td>");
            w.write("</tr>");
            w.write("<tr>");
            w.write("<td>");
            w.write("Apply Specs To Items In");
            w.write("</td>");
            w.write("<td>");
            wCatalogs.render(w, this);
            w.write("</td>");
            w.write("</tr>");
            w.write("</table>");
            }
        }

    private final void renderCreateSpec(Writer w)
        throws Exception
        {
        w.write((new StringBuffer("<span id='")).append(computeAbsolutePath(CREATE_SPEC_SPAN)).append("'>").toString());
        w.write(m_ctx.getGUIContext().getLook().startParagraph(m_rend.getSubMenu(), "Create Simple Spec", -1));
        w.write("<table border=0 cellspacing=1 cellpadding=1>");
        w.write("<tr>");
        w.write("<td>");
        w.write("Name: ");
        w.write("</td>");
        w.write("<td>");
        wCreateBox.render(w, this);
        w.write("</td>");
        w.write("<td>");
        wCreate.render(w, this);
        w.write("</td>");
        w.write("</tr>");
        w.write("</table>");
        // Each message is rendered once and then cleared, so the alert or error shows on the
        // render following the action and not again.
        if(m_sSuccess != null)
            {
            w.write("<span refresh=true>");
            w.write(UtilBean.showAlert(m_sSuccess));
            w.write("</span>");
            m_sSuccess = null;
            }
        if(m_sError != null)
            {
            w.write("<span refresh=true>");
            w.write(UtilBean.showError(m_ctx, m_sError));
            w.write("</span>");
            m_sError = null;
            }
        w.write(m_ctx.getGUIContext().getLook().endParagraph());
        w.write("</span>");
        }

    private final void renderDoneCancel(Writer w)
        throws Exception
        {
        w.write((new StringBuffer("<span id='")).append(computeAbsolutePath(DONE_CANCEL_SPAN)).append("'>").toString());
        w.write("<table border=0 cellspacing=1 cellpadding=1>");
        w.write("<tr>");
        w.write("<td align=right>");
        wDone.render(w, this);
        w.write("</td>");
        w.write("</tr>");
        w.write("</table>");
        w.write("</span>");
        }

    private final void runCreate()
        throws Exception
        {
        String sNewSpecName = wCreateBox.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE);
        // A name that checkString turns into an empty string is ignored quietly, without any
        // message.
        if(StringUtils.checkString(sNewSpecName, "").equals(""))
            return;
        // The name is checked within the current company before anything is built; a match sets
        // the error and stops.
        if(m_ctx.getCatalogMgr().getSpecByName(sNewSpecName, m_ctx.getCompanyId()) != null)
            {
            m_sError = "Failed to create new spec. A spec with the same name already exists.";
            return;
            }
        try
            {
            IMutableSpec newSpec = m_ctx.getCatalogMgr().newSpec();
            newSpec.setName(sNewSpecName);
            newSpec.setType(SpecTypeEnum.CTG_SPEC_ENUM.db);
            newSpec.setCompanyId(m_ctx.getCompanyId());
            // The spec gets one root node whose path repeats the name, e.g. "Color/Color" for
            // "Color", set up as an optional single-valued string attribute of up to 3000
            // characters: max occurrence 1, min 0.
            IMutableNode root = newSpec.newNode((new StringBuffer()).append(sNewSpecName).append('/').append(sNewSpecName).toString());
            root.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
            root.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
            root.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "0");
            root.addToAttributeValues(SchemaFacetEnum.MAXLENGTH_ENUM.db, "3000");
            root.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.STRING_ENUM.db);
            root.setOrder(0);
            newSpec.toDB(0);
            m_sSuccess = (new StringBuffer("Successfully created new spec [")).append(sNewSpecName).append("].").toString();
            wCreateBox.setProperty(TextBoxWidget.PROPERTY_VALUE, "", CANCEL);
            // The new id is appended to the selection: "12|40" becomes "12|40|57" for id 57, while
            // an empty selection becomes just "57".
            setProperty(PROPERTY_SELECTEDSPECSIDS_STRING, (new StringBuffer()).append(m_sSelectedSpecsIds).append(m_sSelectedSpecsIds.length() <= 0 ? "" : "|").append(newSpec.getId()).toString());
            invalidate();
            }
        catch(Exception e)
            {
            // A failure while building or saving is reported through m_sError with the exception
            // message instead of propagating to _onchange.
            m_sError = (new StringBuffer("Failed to create new spec. [")).append(e.getMessage()).append("].").toString();
            }
        }

    private final void runDone()
        {
        // The pre-increment publishes 1 on the first click and 2 on the second, so no click
        // repeats the "0" set in _init.
        setProperty(IClosableWidget.PROPERTY_DONE, ++m_nDone);
        invalidate();
        }

    private final void runSearch()
        throws Exception
        {
        // The query is upper-cased and '*' becomes '%', so "col*" is sent as "COL%"; the search
        // covers CTG_SPEC_ENUM specs of the current company, whatever the type dropdown shows.
        String sName = wSearchBox.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE);
        sName = sName.toUpperCase();
        sName = StringUtils.replaceString(sName, "*", "%");
        m_aasMatchingSpecs = QueryExec.getSpecBySpecNameOrAttributeName(m_ctx, sName, SpecTypeEnum.CTG_SPEC_ENUM.db, m_ctx.getCompanyId());
        }

    private final void runClearSearch()
        {
        // Null results leave the results span empty; the search box is emptied with the CANCEL
        // flag.
        m_aasMatchingSpecs = null;
        wSearchBox.setProperty(TextBoxWidget.PROPERTY_VALUE, "", CANCEL);
        invalidate();
        }

    private final String getIconForSpec(String sSpecId)
        {
        // Builds an edit link opening the spec tree page in view mode for the id in an 800 by 600
        // popup; the id is escaped for JavaScript and then for HTML because it sits in a
        // double-quoted script string inside a single-quoted attribute.
        MessageBundle.Image image = m_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON);
        return (new StringBuffer("<a onclick='openTrigoPopupWin(\"")).append(Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_SPEC_TREE)).append("?doit=view&specid=").append(escapeHtml(escapeJs(sSpecId))).append("&spec_type=").append(SpecTypeEnum.CTG_SPEC_ENUM.db).append("\", 800, 600, 0, 0)' >").append(image.toString(SpecTypeEnum.CTG_SPEC_ENUM.toString(m_ctx), -1, -1, "absmiddle")).append("</a>").toString();
        }

    /**
     * Returns null for null input. It escapes the five HTML-special characters; for example, a'b
     * becomes a&#39;b.
     */
    private static String escapeHtml(String s)
        {
        if(s == null)
            return s;
        StringBuffer sb = new StringBuffer(s.length());
        for(int i = 0; i < s.length(); i++)
            {
            char c = s.charAt(i);
            switch(c)
                {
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

    private static String escapeJs(String s)
        {
        // Backslash-escapes backslash, both quote kinds, newline and carriage return for use
        // inside a quoted JavaScript string, so a"b becomes a\"b; null comes back as null.
        if(s == null)
            return s;
        StringBuffer sb = new StringBuffer(s.length());
        for(int i = 0; i < s.length(); i++)
            {
            char c = s.charAt(i);
            switch(c)
                {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default: sb.append(c);
                }
            }
        return sb.toString();
        }

    private final void clear(boolean bClearSpecType)
        {
        // With true, the type returns to "0" and the cached category ids are dropped through a
        // null PROPERTY_SELECTED_ENTRY; with false, as a type switch uses, both are kept. Either
        // way search, selection, create box, checkboxes and catalog choice "-3" are reset.
        if(bClearSpecType)
            {
            wSpecType.setProperty(DropDownWidget.PROPERTY_SELECTED_VALUE, ITEM_CATEGORY_SPEC);
            setProperty(PROPERTY_SELECTED_ENTRY, null);
            }
        runClearSearch();
        // On the first call, from _init, this assignment is what creates the selection list.
        setProperty(PROPERTY_SELECTEDSPECSIDS_STRING, "");
        wCreateBox.setProperty(TextBoxWidget.PROPERTY_VALUE, "", CANCEL);
        wCheckChildren.setProperty(CheckBoxWidget.PROPERTY_CHECKED, false);
        wCheckCousins.setProperty(CheckBoxWidget.PROPERTY_CHECKED, false);
        wCatalogs.setProperty(DropDownWidget.PROPERTY_SELECTED_VALUE, "-3");
        }

    static Class class$(String s, boolean flag)
        {
        // Loads the named class; with flag false it returns the component type, so the array
        // descriptor passed in the static block yields SpecPickerWidget itself. A missing class
        // becomes NoClassDefFoundError carrying the same message.
        try
            {
            Class class1 = Class.forName(s);
            return flag ? class1 : class1.getComponentType();
            }
        catch(ClassNotFoundException classnotfoundexception)
            {
            String s1 = classnotfoundexception.getMessage();
            throw new NoClassDefFoundError(s1);
            }
        }

    private final void initFields()
        {
        // Runs from the constructor, before _init, and leaves m_alSelectedSpecsIds null, so the
        // widget must not render until clear(true) in _init has set the selection.
        CHECKBOX_ELT_NAME = (new StringBuffer("checkBox_")).append(hashCode()).toString();
        m_sSelectedSpecsIds = "";
        m_aasMatchingSpecs = null;
        m_sSuccess = null;
        m_sError = null;
        m_hmTypeMappedSpecIds = new HashMap();
        m_nDone = 0;
        }

    public SpecPickerWidget()
        {
        initFields();
        }

    static 
        {
        // Resolves the class once into the cache field to name the logger, then creates the
        // property and widget names; WIDGET_WCATALOGS is registered under the key wContainers.
        Class tempClass = class$alsanor$widgets$SpecPickerWidget == null
                ? class$alsanor$widgets$SpecPickerWidget = class$("[Lalsanor.widgets.SpecPickerWidget;", false)
                : class$alsanor$widgets$SpecPickerWidget;
        logger = Logger.getLogger(tempClass.getName());
        
        PROPERTY_SPECTYPE = new PropertyName("specType");
        PROPERTY_SELECTEDSPECSIDS_STRING = new PropertyName("selectedSpecsIdsString");
        PROPERTY_SELECTED_ENTRY = new PropertyName("entry");
        PROPERTY_ADDTOCHILDREN = new PropertyName("bAddToChildren");
        PROPERTY_ADDTOCOUSINS = new PropertyName("bAddToCousins");
        PROPERTY_RESTICTTOCONTAINER = new PropertyName("restrictToContainer");
        WIDGET_WSPECTYPE = new WidgetName("wSpecType", "SPT", "rendering/DropDownWidget");
        WIDGET_WSEARCHBOX = new WidgetName("wSearchBox", "SRB", "rendering/TextBoxWidget");
        WIDGET_WCLEARSEARCH = new WidgetName("wClearSearch", "CSR", "rendering/TextButtonWidget");
        WIDGET_WSEARCH = new WidgetName("wSearch", "SRC", "rendering/TextButtonWidget");
        WIDGET_WCREATEBOX = new WidgetName("wCreateBox", "CRB", "rendering/TextBoxWidget");
        WIDGET_WCREATE = new WidgetName("wCreate", "CRT", "rendering/TextButtonWidget");
        WIDGET_WDONE = new WidgetName("wDone", "DON", "rendering/TextButtonWidget");
        WIDGET_WCANCEL = new WidgetName("wCancel", "CAN", "rendering/TextButtonWidget");
        WIDGET_WSELECT = new WidgetName("wSelect", "SEL", "rendering/TextButtonWidget");
        WIDGET_WCHECKCHILDREN = new WidgetName("wCheckChildren", "CCH", "rendering/CheckBoxWidget");
        WIDGET_WCHECKCOUSINS = new WidgetName("wCheckCousins", "CCO", "rendering/CheckBoxWidget");
        WIDGET_WCATALOGS = new WidgetName("wContainers", "CTN", "rendering/DropDownWidget");
        }
    }
