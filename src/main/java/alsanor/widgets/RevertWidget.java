/*
 * Places a 20 by 20 clickable revert image on a work list action bar, with access key U. When the
 * action is applied, it asks the current work list holder to revert its marked entries. The image
 * source and tooltip both come from one locale image resource.
 */
package alsanor.widgets;

import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.logger.Logger;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;
import quaneza.widgets.ClickableImageWidget;

public class RevertWidget extends WorkListActionWidget
{
    private static Logger logger = 	Logger.getLogger(RevertWidget.class.getName());

    public static final IWidget.IWidgetName WIDGET_WREVERT      = new IWidget.WidgetName("wRevert", "RVT", "rendering/ClickableImageWidget");

    private ClickableImageWidget wRevert;

    protected void _init() throws Exception
    {
        // The image's source and alt text come from this one resource, so the tooltip always
        // matches the image's alt text.
        MessageBundle.Image revertImage = m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_REVERT);
        wRevert = (ClickableImageWidget) buildWidget(WIDGET_WREVERT);
        wRevert.setProperty(ClickableImageWidget.PROPERTY_SRC,     	revertImage.getSrc()   );
        wRevert.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, 	revertImage.getAlt()   );
        wRevert.setProperty(IActionWidget.PROPERTY_ACCESSKEY, 		"U"   );
        wRevert.setProperty(ClickableImageWidget.PROPERTY_WIDTH,   	"20"  );
        wRevert.setProperty(ClickableImageWidget.PROPERTY_HEIGHT,  	"20"  );
        // Clicks arrive asynchronously at this widget, and the button is passed to
        // setWorkListActionWidget before super._init is called.
        wRevert.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

        setWorkListActionWidget(wRevert);
        super._init();
    }


    protected String buildConfirmMsg() throws Exception { return null;  }
    protected void applyAction() throws Exception
    {
        WorkListHolder workOn = getWorkListHolder();
        // With no holder, applying the action does nothing.
        if(workOn != null)
            workOn.revertMarked();
    }
}
