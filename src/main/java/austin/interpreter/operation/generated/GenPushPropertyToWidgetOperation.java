/*
 * Copies a property of the current widget, read from the variable map under the this key, onto
 * another widget. The three operands name the source property on this widget, identify the
 * destination widget and name the property to set there. The destination may be a widget name
 * string or an IWidget object, and each form is routed to the matching pushPropertyToWidget
 * overload.
 */
package austin.interpreter.operation.generated;

import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;

//austin-imports:start:_austin.engine
//austin-imports:end

public class GenPushPropertyToWidgetOperation
    extends COperation
{
	//austin-parameters:start:_austin.engine
    protected IOperation m_iopSSrcProperty;
    protected IOperation m_iopODestWidget;
    protected IOperation m_iopSDestWidgetProperty;
	//austin-parameters:end

    protected void _init (ArrayList a_list) throws AustinException
    {
		//austin-init:start:_austin.engine
        m_iopSSrcProperty = (IOperation) a_list.get(0);
        m_iopODestWidget = (IOperation) a_list.get(1);
        m_iopSDestWidgetProperty = (IOperation) a_list.get(2);
		//austin-init:end

	}

    protected Object _invoke (HashMap a_map) throws AustinException
    {
		//austin-invoke:start:_austin.engine
        AbstractWidget me = (AbstractWidget)getVariable(a_map, ScriptContextEnum.THIS_ENUM.db);
        String srcProperty = null;

        srcProperty = (
            m_iopSSrcProperty != null ? (String) m_iopSSrcProperty.invoke( a_map ) : null );
        Object destWidget = null;

        destWidget = (
            m_iopODestWidget != null ? m_iopODestWidget.invoke( a_map ) : null );
        String destWidgetProperty = null;

        destWidgetProperty = (
            m_iopSDestWidgetProperty != null ? (String) m_iopSDestWidgetProperty.invoke( a_map ) : null );
        
        // A string destination is wrapped as a PropertyName and used as a widget name. For
        // example, operands "title", "footer" and "text" push this widget's title into the text
        // property of the widget named footer.
        if (destWidget instanceof String) //widget name
        {
        me.pushPropertyToWidget(
            new IWidget.PropertyName(srcProperty),
            new IWidget.PropertyName((String)destWidget),
            new IWidget.PropertyName(destWidgetProperty));
        }
        else if (destWidget instanceof IWidget)
        {
        me.pushPropertyToWidget(
            new IWidget.PropertyName(srcProperty),
            (IWidget)destWidget,
            new IWidget.PropertyName(destWidgetProperty));
        }

        // A destination that is neither a string nor an IWidget, null included, is skipped without
        // error, and the result is null in every case.
        return null;
        
		//austin-invoke:end

	}

	private final void clearFields ()
	{
		//austin-clear:start:_austin.engine
        m_iopSSrcProperty = null;
        m_iopODestWidget = null;
        m_iopSDestWidgetProperty = null;
		//austin-clear:end

	}

	public GenPushPropertyToWidgetOperation ()
	{
		clearFields();
	}
}

//austin-import:start:_austin.engine
//austin-import:end
