package quaneza.interfaces;

/**
 *  The interface for the ActionWidget<br>
 *  The action widget is an extension of the <em>button widget</em>. The action widget generates all the 
 *  infrastructural support that is needed for a button and is described by <em>IWidget</em> interface. Additional
 *  properties associated with an action are managed and retained by this interface.
 */
public interface IActionWidget extends IWidget
{
    /**
     *  A number that is represented by the property <em>PROPERTY_ACCESSKEY</em>.<br>
     *  Its value is set to an integer. A modification in the value of a property of this widget results in 
     *  the generation of a <em>DO_SYNCHRONIZE_ACCESS_KEY</em> event. This is an <em>asynchronous</em> property.
     *                                                    
     */
    IWidget.IPropertyName PROPERTY_ACCESSKEY = new IWidget.PropertyName("accesskey");

    /**
     *  A string that is represented by the property <em>PROPERTY_ALERT</em>.<br>
     *  It is set to the renderer associated with the widget. If a string is present after the renderer string,
     *  then, it is used as data in invoking <em>javascript</em> function alert, which displays the value as a string
     *  in a dialog box. A modification in the value of a property of this widget results in the generation of a
     *  <em>DO_RECOMPUTE_MESSAGE</em> event. This is an <em>asynchronous</em> property.
     *                                                    
     */
    IWidget.IPropertyName PROPERTY_ALERT = new IWidget.PropertyName("alert");

    /**
     *  A boolean that is represented by the property <em>PROPERTY_CLICKED</em>.<br>
     *  It is set to a boolean value. If the value of this boolean is true, then the rerendered page is refreshed, else the page
     *  retains its old value. A modification in the value of a property of this widget results in the generation of a 
     *  <em>DO_RECOMPUTE_MESSAGE</em> event. This is an <em>asynchronous</em> property.
     *                                                    
     */
    IWidget.IPropertyName PROPERTY_CLICKED = new IWidget.PropertyName("clicked");

    /**
     *  A boolean that is represented by the property <em>PROPERTY_DONE</em>.<br>
     *  Its value is set to TRUE once the rendering is performed. A modification in the value of a property of this widget 
     *  results in the generation of a <em>DO_RECOMPUTE_MESSAGE</em> event. This is an <em>asynchronous</em> property.
     *                                                    
     */
    IWidget.IPropertyName PROPERTY_DONE = new IWidget.PropertyName("done");
    /**
     *  An object that is represented by the property <em>PROPERTY_CONFIRM</em>.<br>
     *  Its value is an object. A modification in the value of a property of this widget 
     *  results in the generation of a <em>DO_RECOMPUTE_MESSAGE</em> event. This is an <em>asynchronous</em> property.
     *                                                    
     */
    IWidget.IPropertyName PROPERTY_CONFIRM = new IWidget.PropertyName("confirm");
    /**
     *  An object that is represented by the property <em>PROPERTY_CONFIRMED</em>.<br>
     *  Its value is an object. A modification in the value of a property of this widget 
     *  results in the generation of a <em>DO_RECOMPUTE_MESSAGE</em> event. This is an <em>asynchronous</em> property.
     *                                                    
     */
    IWidget.IPropertyName PROPERTY_CONFIRMED = new IWidget.PropertyName("confirmed");
    // whether to show ok or cancel in confirm dialog
    IWidget.IPropertyName PROPERTY_CONFIRM_WITH_OK = new IWidget.PropertyName("confirmWithOk");
    
    /**
     *  An object that is represented by the property <em>PROPERTY_ENABLED</em>.<br>
     *  Its value is an object. A modification in the value of a property of this widget 
     *  results in the generation of a <em>DO_RECOMPUTE_MESSAGE</em> event. This is an <em>asynchronous</em> property.
     *                                                    
     */
    IWidget.IPropertyName PROPERTY_ENABLED = new IWidget.PropertyName("enabled");
    /**
     *  A string that is represented by the property <em>PROPERTY_ONE_TIME_JS</em>.<br>
     *  It is set to the js script to be used for the next rendering and erased.
     *                                                    
     */
    IWidget.IPropertyName PROPERTY_ONE_TIME_JS = new IWidget.PropertyName("jsOneTime");
    
    /**
     * The name is in snake case, unlike the other property names in this interface.
     */
    IWidget.IPropertyName PROPERTY_SUBMIT_ALTERNATE = new IWidget.PropertyName("alternate_submit_function"); //$NON-NLS-1$
    /**
     *  A boolean that is represented by the property <em>PROPERTY_VISIBLE</em>.<br>
     *  It is set to a boolean value. A modification in the value of a property of this widget results in the generation of a 
     *  <em>DO_SYNCHRONIZE_VISIBILITY_MESSAGE</em> event. This is an <em>asynchronous</em> property.
     */
    IWidget.IPropertyName PROPERTY_VISIBLE = new IWidget.PropertyName("visible");
    /**
     *  A collection that is represented by the property <em>PROPERTY_SELECTED_VALUE</em>.<br>
     */
    IWidget.IPropertyName PROPERTY_SELECTED_VALUE = new IWidget.PropertyName("selectedValue");
    /**
     *  A collection that is represented by the property <em>PROPERTY_OPTIONS</em>.<br>
     */
    IWidget.IPropertyName PROPERTY_OPTIONS = new IWidget.PropertyName("options");
    /**
     *  A list that is represented by the property <em>PROPERTY_ORDERED_OPTIONS</em>.<br>
     */
    IWidget.IPropertyName PROPERTY_ORDERED_OPTIONS = new IWidget.PropertyName("orderedOptions"); //$NON-NLS-1$     
}
