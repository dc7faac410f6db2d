/*
 * Adapts the item rich search widget to category trees. During _init it builds a category mapping
 * search widget, labelled for common attributes, and a spec search widget, then runs the base
 * initialization. Each property change goes to the base class first and then fans out: the search
 * entry holder goes to both children, and the container goes to the mapping widget as its category
 * tree. Rendering places the search configure widget and the main mapping among the fixed
 * attributes. After the root node it writes each mapping in m_hmSearchByCategory, followed by the
 * spec search.
 */
package alsanor.widgets;

import austin.error.AustinException;
import austin.logger.Logger;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;

import alsanor.interfaces.ICategoryTree;

import cyvalor.interfaces.IContainer;

import quaneza.interfaces.IWidget;

public class CategoryRichSearch extends ItemRichSearch
{
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/examplebreakfix/src/java/alsanor/widgets/CategoryRichSearch.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    private static Logger logger = Logger.getLogger(CategoryRichSearch.class.getName());

    public static final IWidget.IWidgetName WIDGET_WMAINSEARCHBYCATEGORY =
            new IWidget.WidgetName("wMainSearchByCategory", "MSC", "content/SearchByCategoryMapping");

    public static final IWidget.IWidgetName WIDGET_WSEARCHBYSPEC =
            new IWidget.WidgetName("wSearchBySpec", "SBS", "content/SearchBySpec");

    protected SearchByCategoryMapping wMainSearchByCategory;

    protected SearchBySpec wSearchBySpec;

    /**
     * Both child widgets are assigned before super._init() runs, so these fields are already
     * non-null while the base initialization runs.
     */
    protected void _init() throws Exception
    {
        wMainSearchByCategory = (SearchByCategoryMapping)
                buildWidget(WIDGET_WMAINSEARCHBYCATEGORY);

        wMainSearchByCategory.setProperty(
                SearchByCategoryMapping.PROPERTY_LABEL,
                "Category Common Attributes");

        wSearchBySpec = (SearchBySpec)
                buildWidget(WIDGET_WSEARCHBYSPEC);

        super._init();
    }

    /**
     * The base class stores the property first, and this override then forwards the stored fields
     * m_wSearchEntryHolder and m_container rather than value; when the stored field is null, the
     * children keep their previous settings.
     */
    protected void _setProperty(IPropertyName p, Object value, ISetPropertyFlag f)
                                throws Exception
     {
         super._setProperty(p, value, f);

         if (p.equals(PROPERTY_SEARCHENTRY_HOLDER)) {
             if (m_wSearchEntryHolder != null) {
                 wMainSearchByCategory.setProperty(
                         SearchByCategoryMapping.PROPERTY_SEARCHENTRY_HOLDER,
                         m_wSearchEntryHolder);

                 wSearchBySpec.setProperty(
                         SearchBySpec.PROPERTY_SEARCHENTRY_HOLDER,
                         m_wSearchEntryHolder);
             }

         } else if (p.equals(PROPERTY_CONTAINER)) {
             if (m_container != null) {
                 wMainSearchByCategory.setProperty(
                         SearchByCategoryMapping.PROPERTY_CATEGORYTREE,
                         m_container);
             }
         }
     }

    /**
     * A container that is not an ICategoryTree makes the cast throw ClassCastException, and this
     * method returns the tree's list without copying it.
     */
    protected ArrayList getCategoryTreeList(IContainer c)
                    throws AustinException
    {
        ArrayList alCategoryTreeTargets =
                ((ICategoryTree) c).getMappedCategoryTreeList();

        return alCategoryTreeTargets;
    }

    protected void renderFixedAttributes(Writer w) throws Exception
    {
        wSearchConfigure.render(w, this);
        wMainSearchByCategory.render(w, this);
    }

    protected void renderWidgetsAfterRootNodeWidget(Writer w) throws Exception
    {
        // Mappings render in the key set's iteration order, and each map value must be a
        // SearchByCategoryMapping or the cast fails.
        for (Iterator i = m_hmSearchByCategory.keySet().iterator(); i.hasNext(); ) {
            SearchByCategoryMapping searchByCategory =
                    (SearchByCategoryMapping) m_hmSearchByCategory.get(i.next());

            searchByCategory.render(w, this);
        }

        wSearchBySpec.render(w, this);
    }
}
