/*
 * Lets a user pick a saved view for a container from a dropdown and apply it with a Go button.
 * Setting the container property fills the dropdown with the container's stored view names plus a
 * "[System Default]" entry. The container and view name are also pulled from the work-list
 * holder's own properties. On a Go click the chosen name is looked up and stored as the user's
 * default view, then passed to the holder, whose window is refreshed.
 */
package alsanor.widgets;

import austin.enum_.gen.SessionBeanEnum;
import austin.error.AustinException;
import austin.gendb.GenSecCviCtgView;
import austin.gendb.GenSecCviCtgViewTable;
import austin.logger.Logger;

import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import alsanor.common.CtgView;

import cyvalor.interfaces.IContainer;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;
import quaneza.widgets.DropDownWidget;
import quaneza.widgets.ImageButtonWidget;

public class SelectView extends AbstractWidget {
    private static Logger logger = Logger.getLogger(SelectView.class.getName());
    public static final IPropertyName PROPERTY_ENABLED = new PropertyName("enabled");
    public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");
    public static final IPropertyName PROPERTY_CONTAINER = new PropertyName("container");
    public static final IPropertyName PROPERTY_VIEWNAME = new PropertyName("viewName");
    public static final IWidgetName WIDGET_WVIEWDROPDOWN =
            new WidgetName("wViewDropDown", "VDD", "rendering/DropDownWidget");
    public static final IWidgetName WIDGET_WGOBUTTON = new WidgetName("wGoButton", "GOB", "rendering/ImageButtonWidget");
    /**
     * Null until set; a Go click with no holder is ignored.
     */
    private WorkListHolder m_wWorkListHolder;
    private DropDownWidget wViewDropDown;
    private ImageButtonWidget wGoButton;

    /**
     * Builds the dropdown (access key V, sync listener on its selected value) and the Go button
     * (access key I, async click listener). It then gives the four properties starting values:
     * enabled, no holder, no container, and view name -2. The two pullPropertyFromWidget calls
     * link this widget's container and view-name properties to the matching properties of the
     * widget held in PROPERTY_WORKLIST_HOLDER.
     */
    protected void _init() throws Exception {
        this.wViewDropDown = ((DropDownWidget)buildWidget(WIDGET_WVIEWDROPDOWN));
        this.wViewDropDown.setProperty(DropDownWidget.PROPERTY_ACCESSKEY, "V");
        this.wViewDropDown.addSyncListenerForProperty(this, DropDownWidget.PROPERTY_SELECTED_VALUE);

        this.wGoButton = ((ImageButtonWidget)buildWidget(WIDGET_WGOBUTTON));
        this.wGoButton.setProperty(ImageButtonWidget.PROPERTY_LABEL, "<b>Go</b>");
        this.wGoButton.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, "Change v[I]ew");
        this.wGoButton.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE, "7pt");
        this.wGoButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR, "e4e4e4");
        this.wGoButton.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_DOWN, "c4c4c4");
        this.wGoButton.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "I");
        this.wGoButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

        setProperty(PROPERTY_ENABLED, Boolean.valueOf(true));
        setProperty(PROPERTY_WORKLIST_HOLDER, null);
        setProperty(PROPERTY_CONTAINER, null);
        setProperty(PROPERTY_VIEWNAME, Integer.valueOf(-2));

        pullPropertyFromWidget(PROPERTY_CONTAINER, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_CONTAINER);
        pullPropertyFromWidget(PROPERTY_VIEWNAME, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_VIEWNAME);
    }

    /**
     * Each property has one effect: the holder is stored, a container change rebuilds the dropdown
     * options, a view name becomes the dropdown's selected value, and the enabled flag is
     * forwarded to the dropdown.
     */
    protected void _setProperty(IPropertyName property, Object newValue, ISetPropertyFlag flag) throws Exception {
        if (property.equals(PROPERTY_WORKLIST_HOLDER)) {
            this.m_wWorkListHolder = ((WorkListHolder)newValue);
        } else if (property.equals(PROPERTY_CONTAINER)) {
            buildListViews();
        } else if (property.equals(PROPERTY_VIEWNAME)) {
            this.wViewDropDown.setProperty(DropDownWidget.PROPERTY_SELECTED_VALUE, newValue);
        } else if (property.equals(PROPERTY_ENABLED)) {
            this.wViewDropDown.setProperty(PROPERTY_ENABLED, newValue);
        }
    }

    /**
     * Acts only when the path resolves to the Go button's clicked property and a holder is set.
     */
    protected void _onchange(String relativePath) throws Exception {
        System.out.println("SelectView -> _onChnage View Change " + relativePath);

        IPropertyName prop = this.wGoButton.computeRelativePath(relativePath);
        if ((prop.equals(IActionWidget.PROPERTY_CLICKED)) &&
                (this.m_wWorkListHolder != null)) {
            IContainer container = this.m_wWorkListHolder.getContainer();

            // The selection is read at click time, so picking an entry changes nothing here until
            // Go is pressed.
            String viewName = this.wViewDropDown.getPropertyAsString(DropDownWidget.PROPERTY_SELECTED_VALUE);

            // The object type is CTG_ENUM when the container type number is 0 and CATTREE_ENUM
            // otherwise; buildListViews makes the same choice, so a name listed there can be found
            // here.
            GenSecCviCtgView view = GenSecCviCtgViewTable.getByName(this.m_ctx, this.m_ctx
                    .getCompanyId(), container.getId(), container.getContainerType().num == 0 ? SessionBeanEnum.CTG_ENUM.db : SessionBeanEnum.CATTREE_ENUM.db, viewName);

            // When no view has the chosen name, -2 is stored as the default view id, the same
            // value the view-name property starts with.
            CtgView.setDefaultViewForUser(this.m_ctx, this.m_ctx
                    .getCompanyId(), container.getId(), container.getTypeEnum(), this.m_ctx
                    .getSecurityContext().getUserId(), view == null ? -2 : view.getViewId());

            // The holder receives the name, not the view id, before its window is refreshed.
            this.m_wWorkListHolder.setProperty(WorkListHolder.PROPERTY_VIEWNAME, viewName);
            this.m_wWorkListHolder.refreshWindow();
        }
    }

    /**
     * Draws a bold "View" label with its V underlined to match the dropdown's access key, beside a
     * nested table holding the dropdown and the Go button.
     */
    protected void _render(Writer out) throws Exception {
        out.write("<table border=0>");
        out.write("<tr>");
        out.write("<td style=\"font-size:8pt\" align=\"right\" nowrap>");
        out.write("<b><u>V</u>iew</b>");
        out.write("</td>");
        out.write("<td nowrap align=\"right\">");
        out.write("<table border=0 cellspacing=0 cellpadding=0>");
        out.write("<tr>");
        out.write("<td nowrap>");
        this.wViewDropDown.render(out, this);
        out.write("</td>");
        out.write("<td>");
        this.wGoButton.render(out, this);
        out.write("</td>");
        out.write("</tr>");
        out.write("</table>");
        out.write("</td>\n");
        out.write("</tr>");
        out.write("</table>");
    }

    /**
     * Does nothing when no container is set, leaving the previous options in place. Keys and
     * values are both the view name, so two views with one name collapse into a single option. The
     * HashMap is sized for the views plus the default entry, and its iteration order is
     * unspecified.
     */
    private void buildListViews() throws AustinException {
        IContainer container = (IContainer)getProperty(PROPERTY_CONTAINER);
        if (container == null) {
            return;
        }
        GenSecCviCtgView[] views = GenSecCviCtgViewTable.getByCmpObject(this.m_ctx, this.m_ctx
                .getCompanyId(), container.getId(), container.getContainerType().num == 0 ? SessionBeanEnum.CTG_ENUM.db : SessionBeanEnum.CATTREE_ENUM.db);

        Map options = new HashMap(views.length + 1);
        options.put("[System Default]", "[System Default]");
        for (int i = 0; i < views.length; i++) {
            GenSecCviCtgView view = views[i];
            options.put(view.getViewName(), view.getViewName());
        }
        this.wViewDropDown.setProperty(DropDownWidget.PROPERTY_OPTIONS, options);
    }
}
