/*
 * Shows, in an expandable panel, the items linked to the entry that is currently active in the
 * work list, with one edit link per item. _init chains three properties: the container and the
 * active entry holder come from the work list holder, and the entry comes from that entry holder.
 * A new container fills a map from catalog id to catalog name. A new entry loads its linked items.
 * _renderBody writes one row per linked item whose catalog is in the map.
 */
package alsanor.widgets;

import austin.db.QueryExec;
import austin.gendb.GenCtgItmItem;
import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.menu.Tools;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategory;
import alsanor.interfaces.IItem;

import cyvalor.interfaces.IEntry;

import quaneza.interfaces.IWidget;

/**
 * Displays the list of items that are linked to the selected item
 *
 */
public class LinkedItemsList extends ExpandableInfoWidget   {

    public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");  // WorkListHolder
    public static final IPropertyName PROPERTY_WORKENTRY_HOLDER = new PropertyName("workEntryHolder"); // WorkEntryHolder
    public static final IPropertyName PROPERTY_ENTRY = new PropertyName("entry");  // IEntry
    public static final IPropertyName PROPERTY_CONTAINER = new PropertyName("container");  // ICatalog

    /**
     * Maps a catalog id, held as a String, to the catalog's name; filled from the catalogs linked
     * to the current container.
     */
    private HashMap m_hmCtgIdName;
    private ArrayList m_alLinkedGenItm;
    private IEntry m_entry;


    protected void _init() throws Exception {
        super._init();
        setProperty(PROPERTY_WORKLIST_HOLDER, null);
        setProperty(PROPERTY_WORKENTRY_HOLDER, null);
        setProperty(PROPERTY_ENTRY, null);

        // The order matters: each pull reads a property that the line before it set up, from the
        // work list holder down to the entry.
        pullPropertyFromWidget(PROPERTY_CONTAINER, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_CONTAINER);
        pullPropertyFromWidget(PROPERTY_WORKENTRY_HOLDER, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_HOLDER);
        pullPropertyFromWidget(PROPERTY_ENTRY, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_ENTRY);
     }

    protected void _setProperty(IPropertyName propertyName, Object newValue, ISetPropertyFlag flags) throws Exception {
        if (propertyName.equals(PROPERTY_ENTRY)) {
            m_entry = (IEntry)newValue;
            // A null entry or a category gives an empty list; an entry of any other type keeps the
            // previous list.
            if(m_entry == null) {
                m_alLinkedGenItm = new ArrayList();
            } else if(m_entry instanceof IItem) {
                IItem item = (IItem) m_entry;
                m_alLinkedGenItm = item.getItemsLinkedToThisItem();
            } else if(m_entry instanceof ICategory) {
                // categories have no linked items
                m_alLinkedGenItm = new ArrayList();
            }
            invalidate();
        } else if (propertyName.equals(PROPERTY_CONTAINER)) {
            // The map is replaced only when the query returns at least one row, so an empty result
            // keeps the earlier map.
            if(newValue instanceof ICatalog) {
                ICatalog cat = (ICatalog) newValue;
                String[][] catalogs = QueryExec.getAllCatalogsLinkedToThisCatalog(m_ctx, cat.getId(), cat.getVersionId(),cat.getVersionId());
                if( catalogs != null && catalogs.length > 0 ) {
                    m_hmCtgIdName = new HashMap();
                    for(int i=0; i<catalogs.length; i++  ) {
                        // Column 0 of each row is the catalog id and column 1 is its name.
                        m_hmCtgIdName.put(catalogs[i][0], catalogs[i][1]);
                    }                    
                }
            }
        } else {
            super._setProperty(propertyName, newValue, flags);
        }
    }

    protected String getTitle() {
        return "Linked Items";
    }

    protected void _renderBody(Writer out) throws Exception {
        if (m_entry != null && m_alLinkedGenItm!=null && m_alLinkedGenItm.size() != 0) {
            for (int i = 0; i < m_alLinkedGenItm.size(); i++) {
                // Even indexes use the darker colour. Skipped items still count toward i, so two
                // shown rows can share a colour.
                String rowColor = (i%2==0 ? "#e4e4e4" : "#f4f4f4");

                GenCtgItmItem item = (GenCtgItmItem) m_alLinkedGenItm.get(i);

                // Keys are Strings, so the item's int catalog id is converted before the lookup;
                // items from catalogs not in the map are not shown.
                String ctgName = (String) m_hmCtgIdName.get(Integer.toString(item.getCatalogId()));
                if( ctgName == null ) {
                    continue;
                }
                
                 // Each item gets its own one-row table, with the escaped name and key on the left
                 // and the edit icon on the right.
                 out.write( "<table border=0 cellspacing=1 cellpadding=1 width=\"100%\">" );
                out.write("<tr>");
                out.write("<td bgcolor=\"" + rowColor + "\" width=\"100%\" nowrap>");
                out.write( escapeHtml(ctgName) + " : " + escapeHtml(item.getPrimaryKey()) );
                out.write("</td>");
                out.write("<td bgcolor=\"" + rowColor + "\" align=right>");
                out.write( getIconForItem(item) );
                out.write("</td>");
                out.write("</tr>");
                out.write( "</table>" );
            }

        } else {
            out.write("&nbsp;<b>No linked items found.</b>");
            out.write("<img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=1 height=20 align=absmiddle>");
        }
    }

    // Escapes text for output inside HTML markup.
    private static String escapeHtml(Object value) {
        // String.valueOf turns null into the text "null". For example, a<b becomes a&lt;b.
        String s = String.valueOf(value);
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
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
    
    private final String getIconForItem(GenCtgItmItem item ) {
        StringBuffer iconCode = new StringBuffer();
        MessageBundle.Image imgEdit = m_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON);
        // Builds an anchor whose onclick opens the item data-entry page in a pop-up. The item and
        // catalog ids are passed in the query, and the pop-up name is the top widget path without
        // its first character.
        iconCode.append("<a onclick='openTrigoPopupWin(\"")
                    .append(Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY)).append("?")
                    .append("name=popup_").append(getTopWidget().getWidgetPath().substring(1)).append("&")
                    .append("bStandAlone=true&")
                    .append("doit=modify_item_in_data_entry&")
                    .append("item_id="+item.getId()+"&")
                    .append("version_id=999999999&")
                    .append("catalog_id="+item.getCatalogId()+"&")
                    .append("bCloseOnExit=true")
                    .append("\", 768, 1024, 0, 0)' >");
            iconCode.append( imgEdit.toString("Edit Item", -1, -1, "absmiddle") );
            iconCode.append("</a>");

        return iconCode.toString();
    }
    
    private void this_() {
        // The map and list start empty rather than null, so rendering before any property is set
        // shows the "No linked items found" text.
        m_hmCtgIdName = new HashMap();
        m_alLinkedGenItm = new ArrayList();
        m_entry = null;
        
    }

    public  LinkedItemsList() {
        this_();
    }
    private static Logger logger = Logger.getLogger(LinkedItemsList.class.getName());
}
