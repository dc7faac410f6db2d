package quaneza.widgets;

import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.engine.Script;
import austin.interpreter.operation.ConstantObjectOperation;
import austin.interpreter.util.ScriptUtils;
import austin.logger.Logger;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

import quaneza.interfaces.IWidget;

/**
 * A widget whose behaviour is implemented by a script.
 *
 */
public class ScriptedWidget extends AbstractWidget
{
/*=-----------------------------------------------------------------------=*\
   Statics
\*=-----------------------------------------------------------------------=*/
    private static Logger logger;

/*=-----------------------------------------------------------------------=*\
   Final Members
\*=-----------------------------------------------------------------------=*/

    /** prefix*/
    private static final String PREFIX_TYPE = "script:";

    /** init function name */
    private static final String INIT_FUNCTION_NAME = "init";
    /** on change function name */
    private static final String ONCHANGE_FUNCTION_NAME = "onchange";
    /** set prop function name */
    private static final String SETPROPERTY_FUNCTION_NAME = "setProperty";
    /** render function name */
    private static final String RENDER_FUNCTION_NAME = "render";
    /** render for type function name */
    private static final String RENDERFORTYPE_FUNCTION_NAME = "renderForType";

/*=-----------------------------------------------------------------------=*\
   Members
\*=-----------------------------------------------------------------------=*/

    /** script location */
    protected String m_sScriptPath;
    /** script */
    protected Script m_script;
    /** interpreter context */
    protected HashMap m_hmContext;

/*=-----------------------------------------------------------------------=*\
   Methods
\*=-----------------------------------------------------------------------=*/

    /**
     * Initialize the object.
     * @throws Exception on any exception
     */
    protected void _init() throws Exception
    {
        // The widget type must already be set, which the constructor does before init can run; a
        // type without the prefix throws here.
        m_script = ScriptUtils.getScript(
           m_ctx,
           getScriptPathFromType(getWidgetType())
        );
        ArrayList params = null;

        // setup context
        m_hmContext.put(
           ScriptContextEnum.LOGGER_ENUM.db, logger
        );
        // Context entries are shared by every later script call, so they must be in place before
        // init runs.
        m_hmContext.put(
           ScriptContextEnum.RENDERER_ENUM.db, m_rend
        );
        m_hmContext.put(
           ScriptContextEnum.THIS_ENUM.db, this
        );
        m_hmContext.put(
           ScriptContextEnum.TOP_ENUM.db, getTopWidget()
        );
        
        // call script function 'init'
        params = new ArrayList();
        // Every script hook is optional: a script lacking the function is skipped silently rather
        // than treated as an error.
        if (m_script.hasFunction(INIT_FUNCTION_NAME))
        {
           m_script.runFunction(m_ctx, m_hmContext, INIT_FUNCTION_NAME, params);
        }
    }

    /**
     * Passes a change notification to the script.
     * @param path
     * @throws Exception on any exception
     */
    protected void _onchange(final String path) throws Exception
    {
        ArrayList params = new ArrayList();
        // The path reaches the script as its single argument, wrapped as a constant so the
        // interpreter can evaluate it.
        params.add(new ConstantObjectOperation(path));

        // call script function on change 'onchange'
        if (m_script.hasFunction(ONCHANGE_FUNCTION_NAME))
        {
           m_script.runFunction(m_ctx, m_hmContext, ONCHANGE_FUNCTION_NAME, params);
        }

    }

    /**
     * Sets the properties to the widget
     * @param propIx the property name
     * @param val the property value
     * @param pcv the set property flag
     * @throws Exception on any exception
     */
    protected void _setProperty(final IWidget.IPropertyName propIx, final Object val, final IWidget.ISetPropertyFlag pcv)
       throws Exception
    {
       ArrayList params = new ArrayList();
       params.add(new ConstantObjectOperation(propIx.getName()));
       params.add(new ConstantObjectOperation(val));
       // The flag is passed as its integer value, so the script sees a number, not the flag
       // object; arguments arrive in the order name, value, flag.
       params.add(new ConstantObjectOperation(new Integer(pcv.value())));

       // call script function set property 'setProperty'
       if (m_script.hasFunction(SETPROPERTY_FUNCTION_NAME))
       {
          m_script.runFunction(m_ctx, m_hmContext, SETPROPERTY_FUNCTION_NAME, params);
       }
    }

    /**
     * Renders the widget
     *
     * @param out the output writer
     * @throws Exception on any exception
     */
    protected void _render(final Writer out) throws Exception
    {
        ArrayList params = null;

        // add output writer
        m_hmContext.put(
           ScriptContextEnum.OUT_ENUM.db, out
        );

        // call script function render 'render'
        params = new ArrayList();
        if (m_script.hasFunction(RENDER_FUNCTION_NAME))
        {
           // The writer is visible to the script only for the duration of this call.
           m_script.runFunction(m_ctx, m_hmContext, RENDER_FUNCTION_NAME, params);
        }

        // remove output from context
        m_hmContext.put(
           ScriptContextEnum.OUT_ENUM.db, null
        );
    }

    /**
     * Renders the widget when requested for it's widget type
     *
     * @param out the output writer
     * @throws Exception on any exception
     */
    protected void _renderForType(final Writer out) throws Exception
    {
        ArrayList params = null;

        // add output writer
        m_hmContext.put(
           ScriptContextEnum.OUT_ENUM.db, out
        );

        // call script function render 'renderForType'
        params = new ArrayList();
        if (m_script.hasFunction(RENDERFORTYPE_FUNCTION_NAME))
        {
           m_script.runFunction(m_ctx, m_hmContext, RENDERFORTYPE_FUNCTION_NAME, params);
        }

        // remove output from context
        m_hmContext.put(
           ScriptContextEnum.OUT_ENUM.db, null
        );
    }

    /**
     * Extracts the script path from the widget type
     *
     * @param type the widget type
     * @return the script path following the prefix
     * @throws AustinException whenever the wiget type does not specify
     *         a script path
     */
    private final String getScriptPathFromType(final String type) throws AustinException
    {
        int ix = -1;
        // The prefix must sit at index 0; a type such as "x-script:a" contains it but is still
        // rejected. For "script:menu.js" the path returned is "menu.js".
        if ((ix = type.indexOf(PREFIX_TYPE)) == 0)
        {
            return type.substring(PREFIX_TYPE.length());
        }
        else throw new AustinException("Not a scripted widget: "+ type);
    }

/*=-----------------------------------------------------------------------=*\
   hidden Methods
\*=-----------------------------------------------------------------------=*/

    static Class cachedClass;

    static
    {
        // The class is resolved through its array type name and then unwrapped to the component
        // type, so cachedClass ends up as ScriptedWidget itself and the logger is named after it.
        if ((cachedClass) == null)  cachedClass = loadClass("[Lquaneza.widgets.ScriptedWidget;", false);
         logger = Logger.getLogger(cachedClass.getName());
    }

    static Class loadClass(String clsName, boolean isArray)
    {
        try
        {
           Class cls = Class.forName(clsName);
           // Passing false unwraps an array class to its element class; with true the array class
           // itself is returned.
           if (!isArray)  cls = cls.getComponentType();
           return cls;
        }
        catch (ClassNotFoundException e)
        {
           String msg = e.getMessage();
           // A missing class here is fatal at class initialisation, so it is rethrown as an Error
           // rather than a checked exception.
           throw new NoClassDefFoundError(msg);
        }
    }

    private final void initFields()
    {
        // Initial values
        m_sScriptPath = null;         //  script location
        // default values
        m_hmContext = new HashMap();  //  interpreter context
    }

    public ScriptedWidget(String widgetType)
    {
        initFields();
        setWidgetType(widgetType);
    }
}
