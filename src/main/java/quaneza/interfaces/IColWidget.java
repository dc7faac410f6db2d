/*
 * Declares the property names a table column widget exposes, each a PropertyName constant whose
 * equals compares by name only.
 */
package quaneza.interfaces;

public interface IColWidget extends IWidget
{	
	IWidget.IPropertyName	PROPERTY_MAXLENGTH 	= new IWidget.PropertyName("maxLength");	
	IWidget.IPropertyName	PROPERTY_WIDTH 	= new IWidget.PropertyName("width");	
	IWidget.IPropertyName	PROPERTY_COLNUMBER 	= new IWidget.PropertyName("colNumber");
	IWidget.IPropertyName	PROPERTY_COLID 		= new IWidget.PropertyName("colId");	 // the colx in $/tableWidget/colx
	IWidget.IPropertyName	PROPERTY_LABEL 		= new IWidget.PropertyName("label");	
	/**
	 * The same name as the visible property of IRowWidget and IActionWidget, so these constants
	 * compare equal to one another.
	 */
	IWidget.IPropertyName   PROPERTY_VISIBLE    = new IWidget.PropertyName("visible");	
}
