/*
 * Builds a labelled Save button, with access key S, for a work list action bar. When the action is
 * applied, it asks the current work list holder to save its marked entries. Workflow work lists
 * also receive this widget's comment property, so that value should be set before the action runs.
 * Other holders save without a comment. All four colour properties share one value, so hover,
 * highlight and shadow look the same as the background.
 */
package alsanor.widgets;

import austin.logger.Logger;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;
import quaneza.widgets.ImageButtonWidget;

public class SaveWidget extends WorkListActionWidget
{
    private static Logger logger = 	Logger.getLogger(SaveWidget.class.getName());

    // comment handed to workflow work lists when saving
    public static final IWidget.IPropertyName PROPERTY_COMMENT      = new IWidget.PropertyName("comment");
    public static final IWidget.IWidgetName   WIDGET_WSAVE          = new IWidget.WidgetName("wSave", "SAV", "rendering/ImageButtonWidget");

    private ImageButtonWidget wSave;

    protected void _init() throws Exception
    {
        wSave = (ImageButtonWidget) buildWidget(WIDGET_WSAVE);
        // The underlined S in the label matches the S access key set on the next line.
        wSave.setProperty(ImageButtonWidget.PROPERTY_LABEL,        "<u>S</u>ave"                );
        wSave.setProperty(IActionWidget.PROPERTY_ACCESSKEY,        "S"                          );
        wSave.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP,      "[S]ave Checked Items/Categories");
        wSave.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE,     "8pt"                        );
        wSave.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR,      "b1bbcc"                     );
        wSave.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "b1bbcc"                     );
        wSave.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR, "b1bbcc"                   );
        wSave.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR, "b1bbcc"                      );
        wSave.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

        setWorkListActionWidget(wSave);
        super._init();
    }


    protected String buildConfirmMsg() throws Exception { return null;  }

    protected void applyAction() throws Exception
    {
        WorkListHolder workOn = getWorkListHolder();
        // With no holder, applying the action does nothing.
        if(workOn != null)
        {
            // Only a workflow holder takes a comment. Whatever getPropertyAsString returns for the
            // comment, including when it was never set, is passed straight to saveMarked.
            if (workOn instanceof WorkflowWorkListHolder){
                String comment = getPropertyAsString(PROPERTY_COMMENT);
                ((WorkflowWorkListHolder)workOn).saveMarked(comment);
            } else {
                workOn.saveMarked();
            }
        }
    }
}
