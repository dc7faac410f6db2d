/*
 * Creates a CtgView for a container under a given view name, using the script context read from
 * the variable map. The view type is fixed to item edit and the extra map is always empty.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.CatalogViewEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.common.CtgView;

import cyvalor.interfaces.IContainer;

public class GenNewCtgViewOperation extends COperation {

   
    /**
     * Yields the IContainer the view is built on.
     */
    protected IOperation m_iopContainer;

    
    protected IOperation m_iopSViewName;

 
    /**
     * Both arguments are required; fewer than two makes ArrayList.get throw.
     */
    protected void _init(  ArrayList arraylist )
        throws austin.error.AustinException
    {
        m_iopContainer   = (IOperation)arraylist.get(0);
        m_iopSViewName  = (IOperation)arraylist.get(1);
    }

    protected Object _invoke(HashMap hashmap)
        throws AustinException
    {
	AustinContext ctx = (AustinContext)getVariable(hashmap, ScriptContextEnum.CTX_ENUM.db);
        IContainer   zContainer    = (m_iopContainer    != null) ? (IContainer)m_iopContainer.invoke(hashmap)  : null;
        String            zSViewName     = (m_iopSViewName     != null) ? (String)m_iopSViewName.invoke(hashmap)  : null;
        // Null name or container results are passed straight to the CtgView constructor without
        // checking.
        return new CtgView(ctx, zSViewName, zContainer, CatalogViewEnum.ITEM_EDIT_ENUM, new HashMap());
    }

    private final void initFields()
    {
        m_iopContainer = null;
        m_iopSViewName = null;
    }
    public GenNewCtgViewOperation()
    {
        initFields();
    }
}
