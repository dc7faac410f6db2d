/*
 * Copies a property from another widget into the current widget, which is read from the variable
 * map under the this key. The three operands name the destination property, identify the source
 * widget and name the source property. The source widget may be given either as a widget name
 * string or as an IWidget object, and each form goes to the matching pullPropertyFromWidget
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

public class GenPullPropertyFromWidgetOperation
    extends COperation
{
	//austin-parameters:start:_austin.engine
    protected IOperation m_iopSDestProperty;
    protected IOperation m_iopOSrcWidget;
    protected IOperation m_iopSSrcWidgetProperty;
	//austin-parameters:end

    protected void _init (ArrayList a_list) throws AustinException
    {
		//austin-init:start:_austin.engine
        m_iopSDestProperty = (IOperation) a_list.get(0);
        m_iopOSrcWidget = (IOperation) a_list.get(1);
        m_iopSSrcWidgetProperty = (IOperation) a_list.get(2);
		//austin-init:end

	}

    protected Object _invoke (HashMap a_map) throws AustinException
    {
		//austin-invoke:start:_austin.engine
        AbstractWidget me = (AbstractWidget)getVariable(a_map, ScriptContextEnum.THIS_ENUM.db);
        String destProperty = null;

        destProperty =
            ( m_iopSDestProperty != null ? (String) m_iopSDestProperty.invoke( a_map ) : null );
        Object srcWidget = null;

        srcWidget =
            ( m_iopOSrcWidget != null ? m_iopOSrcWidget.invoke( a_map ) : null );
        String srcWidgetProperty = null;

        srcWidgetProperty =
            ( m_iopSSrcWidgetProperty != null ? (String) m_iopSSrcWidgetProperty.invoke( a_map ) : null );

        // A string is wrapped as a PropertyName and passed as the widget reference. For example,
        // operands "title", "header" and "text" pull the text property of the widget named header
        // into this widget's title.
        if (srcWidget instanceof String) //widget name
        {
        me.pullPropertyFromWidget(
            new IWidget.PropertyName(destProperty),
            new IWidget.PropertyName((String)srcWidget),
            new IWidget.PropertyName(srcWidgetProperty));
        }
        else if (srcWidget instanceof IWidget)
        {
        me.pullPropertyFromWidget(
            new IWidget.PropertyName(destProperty),
            (IWidget)srcWidget,
            new IWidget.PropertyName(srcWidgetProperty));
        }

        // Any other source value, null included, matches neither branch, so nothing is pulled. The
        // operation returns null in every case.
        return null;

		//austin-invoke:end

	}

	private final void clearFields ()
	{
		//austin-clear:start:_austin.engine
        m_iopSDestProperty = null;
        m_iopOSrcWidget = null;
        m_iopSSrcWidgetProperty = null;
		//austin-clear:end

	}

	public GenPullPropertyFromWidgetOperation ()
	{
		clearFields();
	}
}

//austin-import:start:_austin.engine
//austin-import:end
