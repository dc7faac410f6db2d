/*
 * Reads a named property from a widget for a script. _init keeps the widget and name operations in
 * that order. _invoke evaluates both against the environment map, replaces a stand-alone widget
 * with its top widget, and then asks the IWidget for the property, passing the name wrapped in a
 * PropertyName.
 */
package austin.interpreter.operation.generated;

import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import quaneza.interfaces.IStandAloneWidget;
import quaneza.interfaces.IWidget;

public class GenGetWidgetPropertyOperation extends COperation
{
    protected IOperation m_iopOWidget;
    protected IOperation m_iopSPropertyName;

    protected void _init(java.util.ArrayList alParams) throws austin.error.AustinException
    {
        m_iopOWidget = (IOperation)alParams.get(0);
        m_iopSPropertyName = (IOperation)alParams.get(1);
    }

   protected Object _invoke(java.util.HashMap hmEnv) throws austin.error.AustinException
   {
        Object oWidget = (m_iopOWidget != null ? m_iopOWidget.invoke(hmEnv) : null);
        String sPropertyName = (m_iopSPropertyName != null ? (String)m_iopSPropertyName.invoke(hmEnv) : null);

        // A stand-alone widget is not queried directly; its top widget answers instead, so the
        // property is read from that widget.
        if(oWidget instanceof IStandAloneWidget)
        {
            oWidget = ((IStandAloneWidget)oWidget).getTopWidget();
        }


        return ((IWidget)oWidget).getProperty(new IWidget.PropertyName(sPropertyName));
    }

    private final void this_() 
    {
       m_iopOWidget = null;
       m_iopSPropertyName = null;
   }

   public GenGetWidgetPropertyOperation() 
   {
      this_();
   }

}
