/*
 * Shows four clickable image buttons in a two-by-two table and turns a click on any of them into a
 * markAll call on the work-list holder it was given. _init builds and configures the buttons and
 * subscribes this widget to their clicked property. _setProperty stores the holder, _onchange maps
 * the clicked button to a pair of flags, and _render lays the buttons out. The holder must be set
 * before any click arrives.
 */
package alsanor.widgets;

import austin.error.AustinException;
import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.logger.Logger;

import java.io.Writer;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;
import quaneza.widgets.ClickableImageWidget;

public class SelectAll extends AbstractWidget {
    private static Logger logger = Logger.getLogger(SelectAll.class.getName());
    /**
     * Property under which the holder is passed in; its value must be a WorkListHolder or null,
     * since _setProperty casts it.
     */
    public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");
    /**
     * Names for the four child buttons, each rendered with the clickable-image template; _init
     * creates one child from each through buildWidget.
     */
    public static final IWidgetName WIDGET_WSELECTALLINPAGE =
            new WidgetName("wSelectAllInPage", "SAP", "rendering/ClickableImageWidget");
    public static final IWidgetName WIDGET_WUNSELECTALLINPAGE =
            new WidgetName("wUnselectAllInPage", "UAP", "rendering/ClickableImageWidget");
    public static final IWidgetName WIDGET_WSELECTALL =
            new WidgetName("wSelectAll", "SAL", "rendering/ClickableImageWidget");
    public static final IWidgetName WIDGET_WUNSELECTALL =
            new WidgetName("wUnSelectAll", "USA", "rendering/ClickableImageWidget");
    /**
     * Target of every button click; null until the holder property is set.
     */
    private WorkListHolder m_wWorkListHolder;
    private ClickableImageWidget wSelectAll;
    private ClickableImageWidget wUnselectAll;
    private ClickableImageWidget wSelectAllInPage;
    private ClickableImageWidget wUnselectAllInPage;

    /**
     * Each button takes its image source and tooltip from the same resource image (src and alt)
     * and gets no border and a 46 by 21 size. Each also gets an async listener, so its clicks
     * reach _onchange. The four blocks differ only in resource key, widget name and field.
     */
    protected void _init() throws Exception {
        MessageBundle.Image imgSelectAll = this.m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_SELECT_ALL);
        this.wSelectAll = ((ClickableImageWidget)buildWidget(WIDGET_WSELECTALL));
        this.wSelectAll.setProperty(ClickableImageWidget.PROPERTY_SRC, imgSelectAll.getSrc());
        this.wSelectAll.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, imgSelectAll.getAlt());
        this.wSelectAll.setProperty(ClickableImageWidget.PROPERTY_BORDER, "0");
        this.wSelectAll.setProperty(ClickableImageWidget.PROPERTY_WIDTH, "46");
        this.wSelectAll.setProperty(ClickableImageWidget.PROPERTY_HEIGHT, "21");
        this.wSelectAll.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

        MessageBundle.Image imgUnSelectAll = this.m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_UNSELECT_ALL);
        this.wUnselectAll = ((ClickableImageWidget)buildWidget(WIDGET_WUNSELECTALL));
        this.wUnselectAll.setProperty(ClickableImageWidget.PROPERTY_SRC, imgUnSelectAll.getSrc());
        this.wUnselectAll.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, imgUnSelectAll.getAlt());
        this.wUnselectAll.setProperty(ClickableImageWidget.PROPERTY_BORDER, "0");
        this.wUnselectAll.setProperty(ClickableImageWidget.PROPERTY_WIDTH, "46");
        this.wUnselectAll.setProperty(ClickableImageWidget.PROPERTY_HEIGHT, "21");
        this.wUnselectAll.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

        MessageBundle.Image imgSelectAllInPage = this.m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_SELECT_ALL_IN_PAGE);
        this.wSelectAllInPage = ((ClickableImageWidget)buildWidget(WIDGET_WSELECTALLINPAGE));
        this.wSelectAllInPage.setProperty(ClickableImageWidget.PROPERTY_SRC, imgSelectAllInPage.getSrc());
        this.wSelectAllInPage.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, imgSelectAllInPage.getAlt());
        this.wSelectAllInPage.setProperty(ClickableImageWidget.PROPERTY_BORDER, "0");
        this.wSelectAllInPage.setProperty(ClickableImageWidget.PROPERTY_WIDTH, "46");
        this.wSelectAllInPage.setProperty(ClickableImageWidget.PROPERTY_HEIGHT, "21");
        this.wSelectAllInPage.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

        MessageBundle.Image imgUnselectAllInPage = this.m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_UNSELECT_ALL_IN_PAGE);
        this.wUnselectAllInPage = ((ClickableImageWidget)buildWidget(WIDGET_WUNSELECTALLINPAGE));
        this.wUnselectAllInPage.setProperty(ClickableImageWidget.PROPERTY_SRC, imgUnselectAllInPage.getSrc());
        this.wUnselectAllInPage.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, imgUnselectAllInPage.getAlt());
        this.wUnselectAllInPage.setProperty(ClickableImageWidget.PROPERTY_BORDER, "0");
        this.wUnselectAllInPage.setProperty(ClickableImageWidget.PROPERTY_WIDTH, "46");
        this.wUnselectAllInPage.setProperty(ClickableImageWidget.PROPERTY_HEIGHT, "21");
        this.wUnselectAllInPage.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

        // Starts the holder property at null; a holder must be set before any click reaches
        // _onchange, which calls markAll on it directly.
        setProperty(PROPERTY_WORKLIST_HOLDER, null);
    }

    /**
     * Only the holder property is kept; any other property set on this widget has no effect here.
     * A value that is not a WorkListHolder throws ClassCastException.
     */
    protected void _setProperty(IPropertyName property, Object newValue, ISetPropertyFlag flag) throws Exception {
        if (property.equals(PROPERTY_WORKLIST_HOLDER))
            this.m_wWorkListHolder = ((WorkListHolder)newValue);
    }

    /**
     * Asks each button in turn whether the changed path is its clicked property; the first match
     * wins and the later buttons are not checked. The first markAll argument is true for the
     * select buttons and false for the unselect ones. The second is true for wSelectAll and
     * wUnselectAll and false for the two in-page buttons. A path matching no button does nothing.
     */
    protected void _onchange(String relativePath) throws AustinException {
        IPropertyName prop = this.wSelectAll.computeRelativePath(relativePath);
        if (prop.equals(IActionWidget.PROPERTY_CLICKED))
            this.m_wWorkListHolder.markAll(true, true);
        else {
            prop = this.wUnselectAll.computeRelativePath(relativePath);
            if (prop.equals(IActionWidget.PROPERTY_CLICKED))
                this.m_wWorkListHolder.markAll(false, true);
            else {
                prop = this.wSelectAllInPage.computeRelativePath(relativePath);
                if (prop.equals(IActionWidget.PROPERTY_CLICKED))
                    this.m_wWorkListHolder.markAll(true, false);
                else {
                    prop = this.wUnselectAllInPage.computeRelativePath(relativePath);
                    if (prop.equals(IActionWidget.PROPERTY_CLICKED))
                        this.m_wWorkListHolder.markAll(false, false);
                }
            }
        }
    }

    /**
     * The table's 92 by 42 size is two 46 by 21 buttons per row and per column. The in-page pair
     * fills the top row and the other pair the bottom row. Each child writes into the same writer,
     * with this widget passed along.
     */
    protected void _render(Writer out) throws Exception {
        out.write("<table border=0 cellspacing=0 cellpadding=0 width=92 height=42>");

        out.write("<tr>");
        out.write("<td>");
        this.wSelectAllInPage.render(out, this);
        out.write("</td>");
        out.write("<td>");
        this.wUnselectAllInPage.render(out, this);
        out.write("</td>");
        out.write("</tr>");

        out.write("<tr>");
        out.write("<td>");
        this.wSelectAll.render(out, this);
        out.write("</td>");
        out.write("<td>");
        this.wUnselectAll.render(out, this);
        out.write("</td>");
        out.write("</tr>");

        out.write("</table>");
    }

    /**
     * Resets the holder to null; called from the constructor.
     */
    private void initFields() {
        this.m_wWorkListHolder = null;
    }

    public SelectAll() {
        initFields();
    }
}
