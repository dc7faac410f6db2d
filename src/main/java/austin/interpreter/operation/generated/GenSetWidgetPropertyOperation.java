/*
 * Sets a named property on a widget from a script call. The three operands give the target, the
 * property name and the value. A stand-alone widget is replaced by its top widget before the call,
 * and any other target is cast to IWidget directly.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import quaneza.interfaces.IStandAloneWidget;
import quaneza.interfaces.IWidget;

public class GenSetWidgetPropertyOperation extends COperation {

    private final void initFields() {
        m_iopOWidget = null;
        m_iopSPropertyName = null;
        m_iopOValue = null;
    }

    public GenSetWidgetPropertyOperation() {
        super();
        initFields();
    }

    protected IOperation   m_iopOWidget;
    protected IOperation   m_iopSPropertyName;
    protected IOperation   m_iopOValue;
    
	/**
	 * All three arguments are required, in the order target, name, value.
	 */
	protected void _init(ArrayList ops) throws AustinException { 
      m_iopOWidget = (IOperation)ops.get(0);
      m_iopSPropertyName = (IOperation)ops.get(1);
      m_iopOValue = (IOperation)ops.get(2);
	  } 

	protected Object _invoke(HashMap vars) throws AustinException { 
        Object svarOWidget = null;
        String svarSPropertyName = null;
        Object svarOValue = null;

        // Target and value stay untyped Objects, so a value of any type reaches setProperty
        // unchanged.
        svarOWidget = (m_iopOWidget != null) ? m_iopOWidget.invoke(vars) : null;
        svarSPropertyName = ((String) ((m_iopSPropertyName != null) ? m_iopSPropertyName.invoke(vars) : null));
        svarOValue = (m_iopOValue != null) ? m_iopOValue.invoke(vars) : null;
        
        IWidget widget = null;
        // instanceof is false for null, so a null target takes the else branch.
        if (svarOWidget instanceof IStandAloneWidget)
        {
            widget =((IStandAloneWidget)svarOWidget).getTopWidget();
        }
        else
        {
            widget =(IWidget)svarOWidget;
        }
        
        // The name string is wrapped in a new IWidget.PropertyName on every call.
        widget.setProperty(new IWidget.PropertyName(svarSPropertyName),svarOValue);

        return null;
	  }

}
