package alsanor.widgets;

import austin.enum_.gen.DirectoriesEnum;
import austin.logger.Logger;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;
import quaneza.widgets.ImageButtonWidget;
import quaneza.widgets.PopupWidget;

/**
 * Runs preview scripts on items/categories, using a preview script runner in a modal popup.
 * <p>
 * Scripts are taken from the preview scripts directory.
 */
public class PreviewButton extends MacroButton
{
    private static Logger logger = Logger.getLogger(PreviewButton.class.getName());

    /**
     * Inner widget, shown to user inside a popup.
     */
    public final static IWidgetName WIDGET_WPREVIEWSCRIPTRUNNER = new WidgetName("wPreviewScriptRunner", "PSR", "content/PreviewScriptRunner");


    protected IWidgetName getScriptRunner()
    { return WIDGET_WPREVIEWSCRIPTRUNNER; }


    protected void _init() throws Exception
    {
        // Builds all inner widgets first; the settings below override the macro button's label,
        // tooltip and access key.
        super._init();

        wGoButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR, "cccccc");
        wGoButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER, "d4d4d4");
        wGoButton.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR, "cccccc");
        wGoButton.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR, "cccccc");
        wGoButton.setProperty(ImageButtonWidget.PROPERTY_LABEL, "Previe<u>w</u>");
        wGoButton.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, "Previe[w] All the Checked Items/Categories");
        wGoButton.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "W");

        // The preview popup is modal, unlike the modeless macro popup set by the parent.
        wPopup.setProperty(PopupWidget.PROPERTY_MODELESS, false);
    }

    /**
     * Only the directory changes; the same container type and id lookup picks preview scripts from
     * here.
     */
    protected String getScriptRootPath()
    { return DirectoriesEnum.ENTRY_PREVIEW_SCRIPTS_DIR_ENUM.str; }
}
