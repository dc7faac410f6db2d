/*
 * Displays a single text property, label, written straight to the output with nothing around it.
 * The label starts as an empty string. Any property change marks the widget for re-rendering,
 * whatever its name or value.
 */
package quaneza.widgets;

import austin.logger.Logger;

import java.io.Writer;

import quaneza.interfaces.IWidget;

public class LabelWidget extends AbstractWidget
{

    private static Logger logger;
    public static final IWidget.IPropertyName PROPERTY_LABEL;
    static Class classRef;

    protected void _init() throws Exception
    {
        // Unlike the button widgets, this does not call a parent _init.
        setProperty(PROPERTY_LABEL, "");
    }

    protected void _setProperty(IWidget.IPropertyName name, Object object, IWidget.ISetPropertyFlag flag)
        throws Exception
    {
        // Name, value and flag are ignored; every property set just invalidates the widget.
        invalidate();
    }

    protected void _render(Writer writer)
        throws Exception
    {
        // Writes the label text as is, with no escaping or wrapping markup.
        writer.write(getPropertyAsString(PROPERTY_LABEL));
    }

    public LabelWidget()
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
            cls = loadClass("[Lquaneza.widgets.LabelWidget;", false);
            classRef = cls;
        }
        logger = Logger.getLogger(cls.getName());
        PROPERTY_LABEL = new IWidget.PropertyName("label");
    }
}
