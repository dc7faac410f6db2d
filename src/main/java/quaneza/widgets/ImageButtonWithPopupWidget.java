/*
 * Extends the image button so it can run a popup script on a single render. When the showPopup
 * flag is true, _render first writes the popup property's script (if any), clears the alert
 * property, then renders the button as usual and resets showPopup to "false". With the flag false,
 * rendering and type-level output are exactly the parent's. Type-level output is suppressed on the
 * render that shows the popup.
 */
package quaneza.widgets;

import austin.logger.Logger;

import java.io.Writer;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;

public class ImageButtonWithPopupWidget extends ImageButtonWidget
{

    private static Logger logger;
    public static final IWidget.IPropertyName PROPERTY_SHOWPOPUP;
    public static final IWidget.IPropertyName PROPERTY_POPUP;
    static Class classRef;

    protected void _init() throws Exception
    {
        super._init();
        // The flag starts as "false" so the plain button path is taken until someone sets
        // showPopup.
        setProperty(PROPERTY_SHOWPOPUP, "false");
    }

    protected void _render(Writer writer) throws Exception
    {
        if (!getPropertyAsBoolean(PROPERTY_SHOWPOPUP))
        {
            super._render(writer);
        } else
        {
            // An empty popup script writes no script block and leaves the alert property
            // untouched; the button still renders.
            String szScript = getPropertyAsString(PROPERTY_POPUP);
            if (!szScript.equals(""))
            {
                writer.write("<span refresh='true'><script>\n");
                writer.write((new StringBuffer()).append(szScript).append('\n').toString());
                writer.write("</script></span>\n");
                // The alert property is cleared only after the popup script has been written.
                setProperty(IActionWidget.PROPERTY_ALERT, "");
            }
            super._render(writer);
            // Resetting the flag after rendering makes the popup run on this render only; the next
            // render goes back to the plain button path.
            setProperty(PROPERTY_SHOWPOPUP, "false");
        }
    }

    protected void _renderForType(Writer writer) throws Exception
    {
        // Skips the parent's script include while the popup is being shown.
        if (!getPropertyAsBoolean(PROPERTY_SHOWPOPUP))
            super._renderForType(writer);
    }

    public ImageButtonWithPopupWidget()
    {
    }

    // Loads a class by name; for an array type name, returns its component type unless keepArray is set
    static Class loadClass(String className, boolean keepArray)
    {
        try
        {
            Class cls = Class.forName(className);
            if(!keepArray)
                cls = cls.getComponentType();
            return cls;
        }
        catch(ClassNotFoundException e)
        {
            String s = e.getMessage();
            throw new NoClassDefFoundError(s);
        }
    }

    static 
    {
        Class cls = classRef;
        if(cls == null)
        {
            // The component type of this array type is ImageButtonWithPopupWidget itself, whose
            // name the logger uses.
            cls = loadClass("[Lquaneza.widgets.ImageButtonWithPopupWidget;", false);
            classRef = cls;
        }
        logger = Logger.getLogger(cls.getName());
        PROPERTY_SHOWPOPUP = new IWidget.PropertyName("showPopup");
        PROPERTY_POPUP = new IWidget.PropertyName("popup");
    }
}
