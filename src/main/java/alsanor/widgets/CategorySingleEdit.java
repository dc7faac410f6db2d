package alsanor.widgets;

import austin.enum_.gen.WorkEntryStateEnum;
import austin.logger.Logger;

import java.io.Writer;

import quaneza.interfaces.IWidget;

public class CategorySingleEdit extends ItemSingleEdit
{
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/examplebreakfix/src/java/alsanor/widgets/CategorySingleEdit.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    private static Logger logger = Logger.getLogger(CategorySingleEdit.class.getName());

    public static final IWidget.IWidgetName WIDGET_WCATEGORYCOMMONATTRIBUTES =
            new IWidget.WidgetName("wCategoryCommonAttributes", "CCA", "content/CategoryCommonAttributes");

    public static final IWidget.IWidgetName WIDGET_WITEMCATEGORYSPECSLIST =
            new IWidget.WidgetName("wItemCategorySpecsList", "ICS", "content/ItemCategorySpecsList");

    public static final IWidget.IWidgetName WIDGET_WSTANDALONESPECSLIST =
            new IWidget.WidgetName("wStandAloneSpecsList", "SSL", "content/StandAloneSpecsList");

    protected CategoryCommonAttributes wCategoryCommonAttributes;

    protected ItemCategorySpecsList wItemCategorySpecsList;

    protected StandAloneSpecsList wStandAloneSpecsList;

// METHOD: _init()
// PURPOSE: Initialize CategorySingleEdit widget.
//          (Builds the category sub-widgets, then calls
//          ItemSingleEdit._init().)
// INPUT(s) : none
// RETURN  : none
// EFFECTS : buildWidget(), pushPropertyToWidget

    protected void _init() throws Exception
    {
        wCategoryCommonAttributes = (CategoryCommonAttributes)
                buildWidget(WIDGET_WCATEGORYCOMMONATTRIBUTES);

        wItemCategorySpecsList = (ItemCategorySpecsList)
                buildWidget(WIDGET_WITEMCATEGORYSPECSLIST);

        wStandAloneSpecsList = (StandAloneSpecsList)
               buildWidget(WIDGET_WSTANDALONESPECSLIST);

        pushPropertyToWidget(
                PROPERTY_WORKLIST_HOLDER,
                wCategoryCommonAttributes,
                CategoryCommonAttributes.PROPERTY_WORKLIST_HOLDER);

        pushPropertyToWidget(
                PROPERTY_WORKLIST_HOLDER,
                wItemCategorySpecsList,
                ItemCategorySpecsList.PROPERTY_WORKLIST_HOLDER);

        pushPropertyToWidget(
                PROPERTY_WORKLIST_HOLDER,
                wStandAloneSpecsList,
                StandAloneSpecsList.PROPERTY_WORKLIST_HOLDER);

        super._init();
    }  /* CategorySingleEdit._init() */

// METHOD: _setProperty
// PURPOSE: Set the widget property.
//          Handles the work list holder and the work entry state;
//          all other properties go to ItemSingleEdit.
// INPUT(s): p     = property name
//           value = property value
//           flag  = set property flag
// RETURN  : none

     protected void _setProperty(
             IPropertyName p,
             Object value,
             ISetPropertyFlag flag)
             throws Exception
     {
         // The holder is handled here and not passed to ItemSingleEdit; invalidate() forces a
         // redraw with the new holder.
         if (p.equals(PROPERTY_WORKLIST_HOLDER)) {
             m_wWorkListHolder = (WorkListHolder) value;

             invalidate();

         } else if (p.equals(PROPERTY_WORKENTRY_STATE)) {
             // Editing is disabled only while the entry is in the PROCESSING state; any other
             // state enables the common attributes.
             String entryState = extractString(value);
             boolean active = !entryState.equals(
                                      WorkEntryStateEnum.PROCESSING_ENUM.db);

             // The root node receives the computed boolean, not the raw state value.
             wRootNodeWidget.setProperty(
                     EntryNodeWidget.PROPERTY_ENABLED, active);

             wCategoryCommonAttributes.setProperty(
                     CategoryCommonAttributes.PROPERTY_ENABLED,
                     !entryState.equals(WorkEntryStateEnum.PROCESSING_ENUM.db));

         } else {
             // Every property other than the holder and the entry state falls through to
             // ItemSingleEdit unchanged.
             super._setProperty(p, value, flag);
         }
     }  /* CategorySingleEdit._setProperty() */

    protected void renderWidgetsAfterRootNodeWidget(Writer w) throws Exception
    {
        // Category specs render before the stand-alone specs, both after the root node widget.
        wItemCategorySpecsList.render(w, this);
        wStandAloneSpecsList.render(w, this);
    }

// METHOD: renderFixedAttributes
// PURPOSE: Display the category common attributes.
// INPUT(s): w = Writer
// RETURN : none
// EFFECTS: render wCategoryCommonAttributes

    protected void renderFixedAttributes(Writer w) throws Exception
    {
        wCategoryCommonAttributes.render(w, this);
    }

}
