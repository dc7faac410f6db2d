/*
 * Creates a widget of a given type and name for a script. The widget either stands alone or
 * belongs to the widget the script runs in. _invoke reads the renderer, the current widget, the
 * context and the HTTP request from the script variable map, then evaluates the type and name
 * operands. Which manager builds the widget depends only on whether a current widget is set.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.locale.ResourceList;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import quaneza.interfaces.IRenderer;
import quaneza.interfaces.IWidget;

;
public class GenBuildWidgetOperation
extends COperation
{
    
    
    
    protected IOperation m_iopSType;
    //1::String
    
    
    protected IOperation m_iopSName;
    //2::String
    
    
    
    
    protected void _init(ArrayList p_al) throws AustinException
    {
        
        
        
        m_iopSType = (IOperation)p_al.get(0);
        
        
        
        m_iopSName = (IOperation)p_al.get(1);
        
    }
    
    protected Object _invoke(HashMap p_hmContext) throws AustinException
    {
        
        
        IRenderer renderer = (IRenderer)getVariable(p_hmContext , ScriptContextEnum.RENDERER_ENUM.db);
        
        
        IWidget THIS = (IWidget)getVariable(p_hmContext , ScriptContextEnum.THIS_ENUM.db);
        
        
        AustinContext context = (AustinContext)getVariable(p_hmContext , ScriptContextEnum.CTX_ENUM.db);
        
        
        
        HttpServletRequest request = (HttpServletRequest)getVariable(p_hmContext , ScriptContextEnum.HTTP_REQUEST_ENUM.db);
        
        
        
        String type = null;
        
        
        type = (m_iopSType == null) ? null : (String)m_iopSType.invoke(p_hmContext);
        
        
        String name = null;
        
        
        name = (m_iopSName == null) ? null : (String)m_iopSName.invoke(p_hmContext);
        
        
        // With no current widget, the context's rendering manager builds a stand-alone widget from
        // the request, type and name, and passes ResourceList.PAGE_OBJ_INVOKER; the renderer is
        // not used on this path.
        if (THIS == null) {
            return(context.getRenderingMgr().getNewStandAloneWidget(request, type,
                    name,
                    ResourceList.PAGE_OBJ_INVOKER));
            
            
        } else {
            // Inside a widget, computeAbsolutePath on the current widget first resolves the name,
            // and the renderer's widgets manager receives that resolved path instead of the bare
            // name.
            return(renderer.getWidgetsManager().getNewWidget(type,
                    THIS.computeAbsolutePath(name)));
            
            
        }
    }
    
    private final void resetFields()
    {
        
        
        m_iopSType = null;
        
        
        m_iopSName = null;
        
        
    }
    
    public GenBuildWidgetOperation()
    {
        resetFields();
        
    }
    
    
    
}
