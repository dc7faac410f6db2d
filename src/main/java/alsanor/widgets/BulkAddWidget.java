/*
 * Lets the user type a number and press an Add button that appends that many new entries to the
 * work list. _init builds the text box and button, registers the button as the action widget and
 * only then runs the parent initialisation. The parent drives the action through the three
 * overridden hooks: validation of the typed count, an optional confirmation message, and
 * applyAction, which passes the count to the WorkListHolder.
 */
package alsanor.widgets;

import austin.logger.Logger;

import java.io.Writer;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;
import quaneza.widgets.ImageButtonWidget;
import quaneza.widgets.TextBoxWidget;

public class BulkAddWidget extends WorkListActionWidget {

  private static Logger logger = Logger.getLogger(BulkAddWidget.class.getName());

    /**
     * The wName of the textBox.
     */
    static final public IWidget.IWidgetName WIDGET_WNBTOADD    = new IWidget.WidgetName("wNbToAdd"    , "NTA", "rendering/TextBoxWidget");

    /**
     * The wName of the AddButton.
     */
    static final public IWidget.IWidgetName WIDGET_WADD         = new IWidget.WidgetName("wAdd"         , "ADD", "rendering/ImageButtonWidget");

    /**
     * PROPERTY_COLLABORATION_AREA (in)
     * The source catalog.
     */
    static final public IWidget.IPropertyName PROPERTY_COLLABORATION_AREA         = new IWidget.PropertyName("sourceCatalog");


    /**
     * PROPERTY_WORKFLOW_STEP (in)
     * The workflow step.
     */
    static final public IWidget.IPropertyName PROPERTY_WORKFLOW_STEP = new IWidget.PropertyName("workflowStep");
    
    
    
    protected TextBoxWidget wNbToAdd;
    protected ImageButtonWidget wAdd;

    /**
     * Initial value shown in the text box; it is read only in _init, so later typing does not
     * change this field.
     */
    protected int m_nbToAdd = 1;



    //
    // Overriden methods
    //


    protected void _init() throws Exception{

        wNbToAdd  = (TextBoxWidget)    buildWidget(WIDGET_WNBTOADD);
        // Size 4 leaves room for about four characters.
        wNbToAdd.setProperty(TextBoxWidget.PROPERTY_SIZE, 4);
        wNbToAdd.setProperty(TextBoxWidget.PROPERTY_VALUE, m_nbToAdd);

        wAdd      = (ImageButtonWidget)   buildWidget(WIDGET_WADD);
        wAdd.setProperty(ImageButtonWidget.PROPERTY_LABEL, "<u>A</u>dd");
        wAdd.setProperty(ImageButtonWidget.PROPERTY_TOOLTIP, "[A]dd New Items");
        wAdd.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "A");

        // Default font size and colours of the button
        wAdd.setProperty(ImageButtonWidget.PROPERTY_FONTSIZE , "8pt");
        wAdd.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR , "b1bbcc");
        wAdd.setProperty(ImageButtonWidget.PROPERTY_BGCOLOR_OVER , "b1bbcc");
        wAdd.setProperty(ImageButtonWidget.PROPERTY_HIGHLIGHTCOLOR , "b1bbcc");
        wAdd.setProperty(ImageButtonWidget.PROPERTY_SHADOWCOLOR , "b1bbcc");

        wAdd.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

        // Registers the Add button with the parent, which handles its click through the overridden
        // hooks below.
        setWorkListActionWidget(wAdd);

        // The parent's initialisation runs only after both child widgets exist and the button is
        // registered.
        super._init();
    }

    protected void _setProperty(IWidget.IPropertyName name, Object value, IWidget.ISetPropertyFlag flag) throws Exception {
         // Enabling or disabling is forwarded to both children and not passed to the parent; every
         // other property goes to the parent.
         if(name.equals(PROPERTY_ENABLED)) {
            wAdd.setProperty(PROPERTY_ENABLED, value);
            wNbToAdd.setProperty(PROPERTY_ENABLED, value);
        }
        else
            super._setProperty(name, value, flag);
    }





    /**
     * Lays out the count box, a non-breaking-space spacer and the button in a single three-cell
     * table row.
     */
    protected void _render(Writer out) throws Exception{
        out.write("<table border=0 cellspacing=0 cellpadding=0>");
        out.write("<tr>");
        out.write("<td>");
        wNbToAdd.render(out, this);
        out.write("</td>");
        out.write("<td>");
        out.write("&nbsp;");
        out.write("</td>");
        out.write("<td>");
        wAdd.render(out, this);
        out.write("</td>");
        out.write("</tr>");
        out.write("</table>");
    }



    //
    // Overriden methods from WorkListActionWidget
    //

    /**
     * Returns an alert message if the number of items to add is negative
     * or not a number; returns <code>null</code> otherwise.
     */
    protected String buildAlertMsgForInvalidWorkList() throws Exception {
        // Text that cannot be read as an int falls back to -1, so "abc" and "-2" both raise the
        // alert, while "0" and "3" pass.
        if (wNbToAdd.getPropertyAsInt(TextBoxWidget.PROPERTY_VALUE, -1) < 0) {
            return "Please specify a positive number.";
        }
        return null;
  }

    /**
     * No confirmation is asked before adding the items.
     */
    protected String buildConfirmMsg() throws Exception {
        return null ;
    }

    /**
     * Adds the requested number of new entries to the work list.
     */
    protected void applyAction() throws Exception {
        WorkListHolder wLh = getWorkListHolder();
        // The fallback here is 0, but validation has already rejected unreadable text; nothing is
        // added when there is no work list holder.
        if(wLh != null) wLh.addNewEntries(wNbToAdd.getPropertyAsInt(TextBoxWidget.PROPERTY_VALUE, 0));
      }
}
