package quaneza.interfaces;

/**
 *  The interface for a Table Row Widget<br>
 */  
public interface IRowWidget extends IWidget
{

	/**
	 *  An object that is represented by the property <em>PROPERTY_VISIBLE</em>.<br>
	 *  Its value is an object. A modification in the value of a property of this widget 
	 *  results in the generation of a <em>DO_RECOMPUTE_MESSAGE</em> event. This is an <em>asynchronous</em> property.
	 *                                                    
	 */
	IWidget.IPropertyName PROPERTY_VISIBLE  = new IWidget.PropertyName("visible");
	
	/**
	 *  An object that is represented by the property <em>PROPERTY_HEIGHT</em>.<br>
	 *  Its value is an object. A modification in the value of a property of this widget 
	 *  results in the generation of a <em>DO_RECOMPUTE_MESSAGE</em> event. This is an <em>asynchronous</em> property.
	 *                                                    
	 */
	IWidget.IPropertyName PROPERTY_HEIGHT   = new IWidget.PropertyName("height");
	/**
	 *  An object that is represented by the property <em>PROPERTY_READONLY</em>.<br>
	 *  Its value is an object. A modification in the value of a property of this widget 
	 *  results in the generation of a <em>DO_RECOMPUTE_MESSAGE</em> event. This is an <em>asynchronous</em> property.
	 *                                                    
	 */
	IWidget.IPropertyName PROPERTY_READONLY	= new IWidget.PropertyName("readonly");
}
