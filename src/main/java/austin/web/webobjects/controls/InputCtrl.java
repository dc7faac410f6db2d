package austin.web.webobjects.controls;

import austin.context.AustinContext;
import austin.jspTools.UtilBean;
import austin.locale.ResourceList;
import austin.util.Configuration;
import austin.util.StringUtils;
import austin.web.webactions.Exp;
import austin.web.webobjects.Form;
import austin.web.webobjects.JSEventHandler;
import austin.web.webobjects.validators.AggregateCtrlValidator;
import austin.web.webobjects.validators.IInputValidator;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base of all form input controls: holds name, value, form, context, JS event handlers keyed by
 * event number, and an optional aggregate validator.
 */
abstract public class InputCtrl extends Ctrl
{
    //////////////////////////////////////////////////////////////////////
    static private String[] POSTBACK_PROPERTIES =
        new String[] {};

    //////////////////////////////////////////////////////////////////////
    public static final String PROPERTY_ONCHANGE = "onchange";
    public static final String PROPERTY_ONFOCUS = "onfocus";
    /**
     * The key string is "onkeypress" although the constant says KEYDOWN; callers must use this
     * exact string.
     */
    public static final String PROPERTY_ONKEYDOWN = "onkeypress";
    public static final String PROPERTY_ONPASTE = "onpaste";
    public static final String PROPERTY_FOCUS = "focus";
    public static final String PROPERTY_HELPTEXT = "helptext";


    //////////////////////////////////////////////////////////////////////
    private static final String[] PROPERTY_STRINGS =
    {
        PROPERTY_ONCHANGE,
        PROPERTY_ONFOCUS,
        PROPERTY_ONKEYDOWN,
        PROPERTY_ONPASTE,
        PROPERTY_FOCUS
    };

    //////////////////////////////////////////////////////////////////////
    private static final Set PROPERTY_SET = initPropertySet(PROPERTY_STRINGS);

    //////////////////////////////////////////////////////////////////////
    private static AustinContext _systemctx = new AustinContext();

    //////////////////////////////////////////////////////////////////////
    /**
    * @return whether this control has focus turned on
    */
    public boolean getFocus()
    {
        return _focus;
    }

    //////////////////////////////////////////////////////////////////////
    /**
     * @return the helptext of this control
     */
    public String getHelpText()
    {
        return _helptext;
    }

    //////////////////////////////////////////////////////////////////////
    /**
     * get the javascript associated with the setting a focus.
     * The focus is tied to the control's name
     * @param ctrl_name the control associated with this focus
     * @return a focus javascript if this object has focus turned on
     */
    public String getFocusJs(String ctrl_name)
    {
        if (_focus)
            return ((new StringBuffer()).
                    append("setFocusOnElement(\'").
                    append(ctrl_name).
                    append("');").toString());
        else
            return "";
    }

    //////////////////////////////////////////////////////////////////////
    /**
     * The helptext is tied to the control name
     * @return the helptext associated with this ctrl
     */
    public String getHelpTextJS()
    {
        return ((getHelpText()!=null) ?
                ((new StringBuffer(" helptext=\'")).
                 append(StringUtils.escapeForJS(getHelpText())).
                 append("' ").toString()) : "");
    }
    //////////////////////////////////////////////////////////////////////
    /**
    * @param keystring the property name
    * @return whether this control supports the property
    */
    public boolean hasProperty(String keystring)
    {
        boolean rv = false;
        if ((PROPERTY_SET.contains(keystring)) ||
            (super.hasProperty(keystring)))
            rv = true;
        return rv;
    }

    //////////////////////////////////////////////////////////////////////
    /**
    * @return the post back properties
    */
    public String[] getPostBackProps()
    {
        return POSTBACK_PROPERTIES;
    }

    private boolean _focus;
    private final String formatHandler(int i)
    {
        // Handler lists are keyed by the event number as a string, e.g. 5 becomes "5".
        List l = (List)getMappedHandlers().get(i + "");
        if ((l != null) && (l.size() > 0))
        {
            StringBuffer sb = new StringBuffer();
            Iterator iter = l.iterator();
            while (iter.hasNext())
                sb.append(iter.next()+";");
            return sb.toString();
        }
        // Null, not "", when no handlers are registered for this event.
        return null;
    }

    private final void addToHandler(int key, Object value)
    {
        // Replaces any existing handlers for this key with at most one; a null value leaves an
        // empty list and so clears them.
        List l = new ArrayList(1);
        if (value != null)
            l.add(new JSEventHandler(value+""));
        getMappedHandlers().put(key + "", l);
    }


    //////////////////////////////////////////////////////////////////////
    /**
     * get property for key
     * @param key the property in question
     * @return the value associated w/ a property
     */
    public Object getProperty(String key)
    {
        if (key != null)
        {
            // Event numbers: 0 change, 4 focus, 5 key press, 6 paste.
            if (key.equals(PROPERTY_ONCHANGE))
                return formatHandler(0);
            else if (key.equals(PROPERTY_ONKEYDOWN))
                return formatHandler(5);
            else if (key.equals(PROPERTY_ONPASTE))
                return formatHandler(6);
            else if (key.equals(PROPERTY_ONFOCUS))
                return formatHandler(4);
            else if (key.equals(PROPERTY_FOCUS))
                return new Boolean(_focus);
            else if (key.equals(PROPERTY_HELPTEXT))
                return _helptext;
            else
                return super.getProperty(key);
        }
        return null;
    }

    //////////////////////////////////////////////////////////////////////
    /**
    * set property for key
    * @param key the property in question
    * @param value the value to associate with the property
    */
    public void setProperty(String key, Object value)
    {
        if (key != null)
        {
            if (key.equals(PROPERTY_ONCHANGE))
                addToHandler(0, value);

            if (key.equals(PROPERTY_ONFOCUS))
                addToHandler(4, value);
            else if (key.equals(PROPERTY_ONKEYDOWN))
                addToHandler(5, value);
            else if (key.equals(PROPERTY_ONPASTE))
                addToHandler(6, value);
            else if (key.equals(PROPERTY_FOCUS))
                _focus = StringUtils.checkBoolean(value+"", _focus);
            else if (key.equals(PROPERTY_HELPTEXT))
                _helptext = StringUtils.checkString(value+"", null);
            else
                super.setProperty(key, value);
        }
    }

    /**
    * Intially this function expects one string, empty string
    * are permitted.
    * Child classes are expected to override this expecting more than
    * one parameter
    * @param args a string array of initial values
    */
    abstract public void init(String[] args);

    /**
    * init the named object w/ the values in the string array.
    * 
    * @param name ignored
    * @param values the initial values
    */
    public void init(String name, String values[] )
    {
        // The name argument is ignored.
        init( values);
    }
    /**
    * Returns the string representation of the current value of the
    * control.
    * 
    * @return a String object representing this servlet's
    *   input control.
    */
    public String getValue()
    {
        return _value;
    }

    /**
    * Sets the textfield value to the supplied String.
    * 
    * @param value the String to place in this servlet's
    *   input control.
    */
    public void setValue(String value)
    {
        _value = value;
    }

    /**
    * All input controls must be named. At the HTML level, this is the 
    * NAME field of the input object when rendered to a browser.
    * 
    * @return a String object representing this servlet's
    *   name.
    */
    public String getName()
    {
        return _name;
    }

    /**
     * get a string array of all parameter names associated
     * with this object
     * @return a string array of all parameter names associated
     */
    public String[] getParameterNames()
    {
        return new String[]{getName()};
    }
    /**
    * Sets the name of the input field.
    * 
    * @param name The new name
    */
    public void setName(String name)
    {
        _name = name;
    }

    /**
    * The form is part of a hierarchy of components which include
    * forms, controls,layouts, ect. The getForm() method
    * is used for traversing the hierarchy in the direction 
    * from component to parent.
    * 
    * @return returns the Form to which this control belongs. 
    */
    public Form getForm()
    {
        return _form;
    }

    /**
    * The form is part of a hierarchy of components which include
    * forms, controls, layouts, ect. The setForm(Form) method is
    * used for traversing the hierarchy in the opposite direction 
    * from the above "get" method.
    * 
    * @param frm The new form.
    */
    public void setForm(Form frm)
    {
        _form = frm;
    }

    /**
    * abstract method for components that wish to use javascript
    * as part of their functionality.
    * 
    * @return A string object containing the name of the object's
    *   javascript variable.
    */
    abstract public String getJSName();

    /**
    * Returns the javascript handle of this control in its form.
    * 
    * @return A string object containing the name of the JS Handle
    */
    public String getJSHandle()
    {
        // Fails with a NullPointerException if no form has been set.
        return "document." + getForm().getName() + "." + getName();
    }

    public Exp getJSValueHandle()
    {
        return new Exp( getJSHandle() + ".value");
    }

    /**
    * Some controls render a hidden field. Since it is used
    * by generic layouts, we define a getHidden method as a part of
    * the interface.
    * 
    * @return A string object containing a hidden field.
    */
    public String getHidden()
    {
        return  "<input type=\"hidden\" name=\"" + 
                StringUtils.escapeForHTML(getName()) + 
                "\" value=\"" + 
                StringUtils.escapeForHTML(getValue() == null ? "" : getValue()) + "\">";
    }

    /**
    * Add a Javascript event handler to this input control.
    * 
    * @param handlerKey A constant integer that ties the handler to a specific
    *   event.
    * @param handler an object that encapsulates Javascript functionality 
    */
    public void addJSEventHandler(int handlerKey, JSEventHandler handler)
    {
        Map mappedHndlrs = getMappedHandlers();
        String key = Integer.toString(handlerKey);
        List  list = (List) mappedHndlrs.get(key);
        // Handlers accumulate in insertion order and render in that order; duplicates are kept.
        if (list == null)
        {
            list = new ArrayList(2);
            mappedHndlrs.put(key, list);
        }
        list.add(handler);
    }

    /**
    * accessor for the map object that contains the map of String-List objects.
    * 
    * @return A map where the Keys are the event keys as Strings and the
    *   values are lists of JSEventHandlers.
    */
    public Map getMappedHandlers()
    {
        // Created lazily so controls without handlers do not allocate a map.
        if (_mappedHandlers == null)
        {
            _mappedHandlers = new HashMap(4);
        }
        return _mappedHandlers;
    }

    /**
     * Add a validator to ensure this control is filled in correctly
     * 
     * @param validator the validator to associate with this control
     */
    public void addValidator( IInputValidator validator)
    {
        // The aggregate is created on first use; clearValidator drops it and the next add starts a
        // new one.
        if ( _validator == null)
        {
            _validator = new AggregateCtrlValidator();
        }
        _validator.addValidator( validator);
    }

    /**
     * Remove all validators from the current ctrl
     * @return the pre-existing validator
     */
    public IInputValidator clearValidator()
    {
        IInputValidator ret_val = _validator;
        _validator = null;
        return ret_val;
    }

    /**
     * Get the controls validator - and Aggregate object.
     * @return the validator currently assigned to this control
     * else null
     */
    public IInputValidator getCtrlValidator()
    {
        return _validator;
    }

    /**
     * Sets the value to the first argument, or to an empty string if there is none
     * @param args the initial values
     */
    protected void defaultInit( String[] args)
    {
        //
        // for our purposes here, put up the argument passed in
        // if provided
        //
        if ((args != null) && (args.length > 0))
        {
            _value = args[0];
        }
        else
        {
            _value = "";
        }
    }

    /**
     * return the context associated with this object
     * @return the context associated with this object
     */
    public AustinContext getContext()
    {
        return _ctx;
    }

    /**
     * Get the child classes JS file 
     * @param jsClassName get the name of the JS control for the specifc class
     * @return the name of the file
     */
    private final static String getJsFilenameForClass(String jsClassName)
    {
        String top = Configuration.getValue( "TOP");
        // Only the simple class name is kept, e.g. a.b.LabelCtrl becomes LabelCtrl, then converted
        // to underscore form under TOP/etc/runtime/web_ctrl_js.
        jsClassName = jsClassName.substring(jsClassName.lastIndexOf('.')+1);
        return top +
               "/etc/runtime/web_ctrl_js/" +
                StringUtils.toUnderscore(jsClassName) +
                ".js";
    }

    /**
     * Static method to load the javascript class for the class name supplied
     * @param className name of the class to load javascript for
     * @return the requested javascript file
     */
    public static String loadJs(String className)
    {
        String filename = getJsFilenameForClass(className);

        try
        {
            StringBuffer sb = new StringBuffer();
            BufferedReader br = new BufferedReader(new FileReader(filename));
            String line = null;
            while ((line = br.readLine()) != null)
                sb.append(line + "\n");
            return sb.toString();
        }
        catch (IOException ioe)
        {
            String msg = _systemctx.getMessage( ResourceList.WEB_ERROR_JAVASCRIPT_FILE_NOT_FOUND, 
                    new Object[] { filename, className});
            // A missing or unreadable file is turned into an unchecked exception carrying a
            // localized message with file and class names.
            throw new RuntimeException( msg);
        }
    }

    protected String getUrlPopUpFromForm(AustinContext ctx, String form_name, String ctrl_name)
    {
        return getUrlPopUpFromForm(ctx, null, form_name, ctrl_name);
    }

    /**
    * This function returns a JS function that takes the content from a form control,
    * prepends the passed in URL and opens up a trigoPopupWin with this URL.
    * Useful control for browsing contents of a page or opening up a resource link
    * provided the static text for the search to perform precedes the search
    */

    protected String getUrlPopUpFromForm(AustinContext ctx, String resourse_url, String form_name, String ctrl_name)
    {
       String image_text = "";
       String ctrl_handle = "";
       // With a unique id the control is looked up by element; otherwise by form name and control
       // name. The &#x27; entities are quotes inside the HTML onClick attribute.
       if (getUniqueId() != null)
           ctrl_handle = "getElement(&#x27;" + ctrl_name + "&#x27;)";
       else
           ctrl_handle = "document." + form_name + "[&#x27;" + ctrl_name + "&#x27;]";

       boolean enabled = isEnabled();
       // When disabled the button does nothing; otherwise it opens a popup only if the field is
       // not empty, prefixing resourse_url when one is given.
       String onclick_handler = (!enabled) ? "onclick='return false;'" :
              "onClick='if (" + ctrl_handle + ".value != \"\")  " +
              "{   var image_win = " +
              "openTrigoPopupWin(       " +
              (resourse_url == null ? ctrl_handle + ".value); };" : ( "\"" + resourse_url + "\" + " + ctrl_handle + ".value); };")) +
              " return false;'";

       String button_title = (resourse_url == null) ? "View content in a new window"
              : "view these contents in a new window";

       return UtilBean.getSubmitButtonJS( ctx,
                                          ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON),
                                          button_title,
                                          onclick_handler, true);
    }

   /**
     *
     * @return whether this control is disabled
     */
    public boolean isDisabled()
    {
        // Always false here; subclasses override to report a disabled state.
        return false;
    }

    //////////////////////////////////////////////////////////////////////
    /*
    / Sets the default field values
    */
    private final void this_()
    {
       _helptext = null;
    } //private void this_


    protected Map          _mappedHandlers;
    protected Form         _form;
    protected String       _value;
    private String       _name;
    public AustinContext   _ctx;
    private String       _helptext;
    private AggregateCtrlValidator _validator;

    //////////////////////////////////////////////////////////////////////
    /**
    * Default constructor.
    */
    public InputCtrl()
    {
        super();
        this_();
    }

    //////////////////////////////////////////////////////////////////////
    /**
    * Constructor - sets this object's context and name.
    * 
    * @param ctx Austin Context - contains useful environment variables for this session
    * @param name A String object naming this servlet's input control.
    */
    public InputCtrl(AustinContext ctx, String name)
    {
        super();
        this_();
        _ctx = ctx;
        _name = name;
    }
}
