package quaneza.interfaces;

import austin.context.AustinContext;
import austin.util.Configuration;
import austin.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Set;

/**
 *  The interface for a Widget<br>
 *  The widget provides methods that manages functions such as an <em>event</em>, <em>property</em>, 
 *  which are implemented by the specific widget.
 */
public interface IWidget {

    /**
     *  Initializes the context and rendering information.<br>
     *  It sets the top level widget and its path for the <em>specified</em> context, renderer and path of the
     *  widget.  
     *  @param _ctx     Specified context 
     *  @param _rend    Specified renderer 
     *  @param _path    Specified path of the top level widget
     */
    public void init(AustinContext _ctx, IRenderer _rend, String _path);
    
    /**
     *  Retrieves and returns the set of property names.
     */
    public Set getPropertyNames();
    
    /**
     *  Retrieves and returns the property value of a widget <em>aName</em>.
     *  @param aName    A specified widget's property 
     */    
    public Object getProperty(IPropertyName aName);
    
    /**
     * Return a number of type int from the the value object of type Object.
     * This method handles all data conversion. 
     *
     * @param propName property name.
     * @return int a number value from the string.
     */
    public int getPropertyAsInt(IPropertyName propName);

    /**
     * Return a number of type int from the the value object of type Object.
     * This method handles all data conversion. 
     *
     * @param propName property name.
     * @param defaultValue value to return in case of failure (returned by this method) or no value set (currently not implemented).
     * @return int a number value from the string or the specified default value on failure.
     *
     * @see IWidget#getPropertyAsInt(IPropertyName)
     */
    public int getPropertyAsInt(IPropertyName propName, int defaultValue);    

    /**
     * Return a boolean value from the value fetched as <em>Object</em> associated with the <b>propName</b>.
     *
     * @param  propName property name.
     * @return boolean value corresponding to the value associated with the <b>propName</b>.
     */
    public boolean getPropertyAsBoolean(IPropertyName propName);

    /**
     *  Retrieves and returns the string of a property <em>aName</em>.
     *  @param aName  A specified widget's property
     */    
    public String getPropertyAsString(IPropertyName aName);

    /**
     *  Sets a specified property value with the given propagation flag.
     *  @param aName            A specified widget's property 
     *  @param aState           A boolean value which defines the widget property state
     *  @param PropSetFlags     A flag to set either of the properties <em>AUTO</em> or <em>FORCE</em>.
     */
    public void setProperty(IPropertyName aName, boolean aState, ISetPropertyFlag PropSetFlags);
    
    /**
     *  Sets a specified property value with the given propagation flag.
     *  @param aName            A specified widget's property name 
     *  @param val              An integer value which defines the widget property state
     *  @param PropSetFlags     A flag to set either of the properties <em>AUTO</em> or <em>FORCE</em>.
     */
    public void setProperty(IPropertyName aName, int val, ISetPropertyFlag PropSetFlags);
    
    /**
     *  Sets a specified property value with the given propagation flag.
     *  @param aName            A specified widget's property name 
     *  @param val              An object value which defines the widget property state
     *  @param PropSetFlags     A flag to set either of the properties <em>AUTO</em> or <em>FORCE</em>.
     */
    public void setProperty(IPropertyName aName, Object val, ISetPropertyFlag PropSetFlags);
    
    /**
     *  Sets a specified property value without the propagation flag.
     *  @param aName    A specified widget's property 
     *  @param aState   A boolean value which defines the widget property state
     */
    public void setProperty(IPropertyName aName, boolean aState);
    
    /**
     *  Sets a specified property value without the propagation flag.
     *  @param aName    A specified widget's property 
     *  @param val      An integer value which defines the widget property state
     */
    public void setProperty(IPropertyName aName, int val);
    
    /**
     *  Sets a specified property value without the propagation flag.
     *  @param aName    A specified widget's property 
     *  @param val      An object value which defines the widget property state
     */
    public void setProperty(IPropertyName aName, Object val);
        
    /**
     * Removes the <em>listener</em> widget from the listener repository for all the properties.
     * @param _listener     The widget to be removed from the listener repository
     * @see IWidgetsManager#removeListener(String, IWidget)
     */
    public void removeListener(IWidget _listener);

    /**
     * Removes the <em>listener</em> widget from the listener repository for the <em>aName</em> property.
     * @param aName     Specified property. This property is used to remove the listener.
     * @param _listener The widget to be removed 
     * @see IWidgetsManager#removeListener(String, IWidget)
     */
    public void removeListenerForProperty(IWidget _listener, IPropertyName aName);

    /**
     * Adds the <em>listener</em> widget in the shared widget listener repository as an <em> asynchronous </em> property. 
     * Whenever a change occurs, javascript translation of the corresponding string, as received by the scripting outlet is 
     * executed.
     * @see IWidgetsManager#addAsyncListener(String, IWidget)
     */
    public void addAsyncListener(IWidget _listener);

    /**
     * Adds the <em>listener</em> widget in the shared widget listener repository as an <em> asynchronous </em> property, 
     * identified by <em>aName</em>. Whenever a change occurs, javascript translation of the corresponding string, as 
     * received by the scripting outlet is executed.
     * @param aName         A specified widget's property  
     * @param _listener     Listener widget being added to the listener repository
     * @see IWidgetsManager#addAsyncListener(String, IWidget)
     */
    public void addAsyncListenerForProperty(IWidget _listener, IPropertyName aName);

    /**
     * Adds the <em>listener</em> widget in the shared widget listener repository as a <em> synchronous </em> property.
     * Whenever a change occurs, javascript translation of the corresponding string, as received by the scripting outlet is 
     * executed.
     * @see IWidgetsManager#addSyncListener(String, IWidget)
     */
    public void addSyncListener(IWidget _listener);
    
    /**
     * Adds the <em>listener</em> widget in the shared widget listener repository as a <em> synchronous </em> property, 
     * identified by <em>aName</em>. Whenever a change occurs, javascript translation of the corresponding string, as received 
     * by the scripting outlet is executed.
     * @param aName         A specified widget's property
     * @param _listener     Listener widget being added to the listener repository
     * @see IWidgetsManager#addSyncListener(String, IWidget)
     */
    public void addSyncListenerForProperty(IWidget _listener, IPropertyName aName);
    
    /**
     * A method used by an event originator before broadcasting an event to start processing the information it carries. 
     * Once the processing is complete, <em>event</em> notifies all the listeners.
     */
    public void onchange(String path);

    /**
     * Turns a name relative to this widget into a path in the manager's absolute namespace.
     */
    public String computeAbsolutePath(IWidgetName subPath);
    
    public String computeAbsolutePath(IPropertyName subPath);
    
    public String computeAbsolutePath(String subPath);
    
    /**
     * Inverse of computeAbsolutePath for a full path under this widget.
     */
    public IPropertyName computeRelativePath(String fullPath);
    
    /**
     * Get sub widget by name. 
     */
    public IWidget getSubWidget(IWidget.IWidgetName widgetName);
        
    /**
     * Renders a widget <em>aWidget</em> into given <em>aBuffer</em> of class <em>Writer</em>.
     * @param aBuffer   A specified character buffer used to capture all the output
     * @param aWidget   A specified renderable widget 
     */
    public void render(Writer aBuffer, IWidget aWidget);

    /**
     * Renders the type of the widget
     * @param aBuffer   A specified character buffer used to capture all the output
     */
    public void renderForType(Writer aBuffer);

    /**
     * The tests are done through class attribute & not the super class.
     */
    public boolean hasFailed();

    /**
     * Get whether this widget has been invalidated
     */
    public boolean isInvalidated();
    
    /**
     * Invalidate this widget so it's not used 
     */
    public void invalidate();
    
    /**
     * Clears the children widgets repository 
     */
    public void clearChildrenWidgets();
    
    /**
     * Adds a children of type IWidget
     */
    public void addChildWidget(IWidget aWidget);

    /**
     * Returns a collection of children widgets
     */
    public ArrayList getChildrenWidgets();
    
    /** 
     * Free a widget
     */
    public void freeWidget();
    
    /**
     * Returns the requested widget's type
     */    
    public String getWidgetType();
    
    /**
     * Returns the requested widget's path
     */    
    public String getWidgetPath();

    /**
     * Returns the requested renderer
     */    
    public IRenderer getRenderer();

    /**
     * Returns the top level widget
     */
    public IWidget getTopWidget();

    public String getSpanId();    
    
    /**
     * A nested class that implements a <em>widget property</em>.<br>
     * This is identified by a name. It is case sensitive.
     */

    public class PropertyName implements IPropertyName {
        
        /**
         *  Constructs <b>and assign</b> the <b>propertyname</b> with the given <b>aName</b>. 
         * @param  aName        A  string which will characterize the property.
         */
        public PropertyName(String aName)
        {
            this.m_sName = aName;
        }
        
        /**
         * Constructs a propertyname with given <b>aName</b>
         * that has initial part of the name the same as the full name of the given 
         * base property <b>baseprop</b>. 
         * @param baseprop base propertyname for this propertyname. 
         * @param aName    A  string which will characterize the property.     
         */
        public PropertyName(IPropertyName baseprop, String aName)
        {
            // Joined with a path separator, so a nested property name reads as a sub path of its
            // base.
            m_sName = StringUtils.concatPath(baseprop.getName(), aName);
        }
        
        /**
         *  Returns the <b>m_sName</b> of the property.
         */
        public String getName()
        {
            return m_sName;
        }
        
        public String toString()
        {
            return m_sName;
        }
    
        public int hashCode()
        {
            return m_sName == null ? 0 : m_sName.hashCode();
        }
    
        public boolean equals( Object other )
        {
            boolean ret = false;
            Object otherName = null;
                        
            // Compares by name against an IPropertyName or against a raw string, so a String equal
            // to the name also matches. hashCode is the name's hash, so equal names land in the
            // same hash bucket.
            otherName = other instanceof IPropertyName ? 
                    ((IWidget.IPropertyName)other).getName() : 
                    other;

            // If property names has been set, compare with given name
            // otherwise, we had been given null as property name, in which case
            // we are supposed to return true if the property names have not been set
            if (
                    ( ( this.m_sName != null ) && ( this.m_sName.equals( otherName ) ) )
                                    || 
                    ( ( other == null ) && ( this.m_sName == null ))
            )
                ret = true;
                        
            return ret;
            
        }
        protected String m_sName;
    }
    
    public interface IPropertyName
    {
        public String getName();
    }
    
    /**
     * A nested class that implements a <em>widget name</em>.<br>
     * This is identified by a name. It is case sensitive.
     */
    public class WidgetName implements IWidgetName {
        /**
         * Read once when the class loads; a missing setting counts as "false", so short names are
         * used.
         */
        private static final boolean USE_LONG_WIDGET_NAMES = StringUtils.checkString(Configuration.getValue("debug_use_long_widget_names"), "false").equals("true");
        
        public WidgetName(String longSubName, String shortSubName, String subType)
        {
            // Set m_sName
            m_sName = USE_LONG_WIDGET_NAMES ? longSubName : shortSubName;
            m_sType = subType;
        }
        
        /**
         * Constructs a widgetname with given <b>aName</b>
         * that has initial part of the name the same as the full name of the given 
         * base widgetname <b>basewname</b>.
         * 
         * @param basewname base widgetname for this widgetname. 
         * @param aSubName  A string which will characterize the widget relative to the baseName.
         */
        public WidgetName(IWidgetName basewname, String aSubName)
        {
            // Plain concatenation with no separator, unlike PropertyName; the type is inherited
            // from the base name.
            m_sName = new StringBuffer().append(basewname.getName()).append(aSubName).toString();
            m_sType = basewname.getType();
        }
        
        /**
         *  Returns the <b>m_sName</b> of the widget.
         */
        public String getName()
        {
            return m_sName;
        }
        
        public String getType()
        {
            return m_sType;
        }
        
        
        public String toString()
        {
            return m_sName;
        }
        
    
        protected String m_sName;
        protected String m_sType;
    }
    
    public interface IWidgetName
    {
        public String getName();
        public String getType();
    }

    public class SetPropertyFlag implements ISetPropertyFlag
    {
        public int value()
        {
            return value;
        }
        /**
         * Constructs & assign a PropertyFlg to the <b>value</b> 
         */
        public SetPropertyFlag(int v)
        {
            value = v;
        }
        public int value;
    }

    public interface ISetPropertyFlag
    {
        public int value();
    }
    
    /**
     * Flag values passed to setProperty: FORCE is 2, AUTO is 0 and CANCEL is -2.
     */
    public final static ISetPropertyFlag FORCE  = new SetPropertyFlag(2);
    public final static ISetPropertyFlag AUTO   = new SetPropertyFlag(0);
    public final static ISetPropertyFlag CANCEL = new SetPropertyFlag(-2);

    /**
     * Path prefix reserved for rendering by type.
     */
    public final static String RENDER_FOR_TYPE_PREFIX = "/__renderForType/";

}
