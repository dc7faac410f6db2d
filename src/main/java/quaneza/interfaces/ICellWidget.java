package quaneza.interfaces;

/**
 *  The interface for a Table Cell Widget<br>
 */  
public interface ICellWidget extends IWidget  {
    /**
     *  A string/object that is represented by the property <em>PROPERTY_VALUE</em>.<br>
     *  This is a <em>synchronous</em> property.
     *                                                    
     */
    IWidget.IPropertyName PROPERTY_VALUE    = new IWidget.PropertyName("value");
    /**
     *  A boolean that is represented by the property <em>PROPERTY_ENABLED</em>.<br>
     *  This is a <em>synchronous</em> property.
     *                                                    
     */
    IWidget.IPropertyName PROPERTY_ENABLED  = new IWidget.PropertyName("enabled");

    // This one is a pseudo-property - not synchronised. If set this will
    // set the "onchange" attribute for the rendered input field. This can be
    // used instead of an async listener for forwarding interactive edits to
    // the model.
    IWidget.IPropertyName PROPERTY_ONCHANGE  = new IWidget.PropertyName("onchange");
    
    /**
     * The name used is "selectId".
     */
    IWidget.IPropertyName PROPERTY_SELECTID  = new IWidget.PropertyName("selectId");
}
