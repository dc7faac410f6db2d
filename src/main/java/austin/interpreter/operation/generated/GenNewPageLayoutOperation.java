/*
 * Creates a page layout through the page manager of the script context, sets its name from the
 * single argument operation and returns it.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.page.interfaces.IPageLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class GenNewPageLayoutOperation extends COperation{
    
    protected IOperation m_iopSPageLayoutName;
    
    protected void _init(  ArrayList arraylist ) throws austin.error.AustinException {
        // Only the first argument is read.
        m_iopSPageLayoutName   = (IOperation)arraylist.get(0);
    }
    
    protected Object _invoke(HashMap hashmap) throws AustinException{
        AustinContext ctx = (AustinContext)getVariable(hashmap, ScriptContextEnum.CTX_ENUM.db);
        IPageLayout pl = null;
        String zPlName = (m_iopSPageLayoutName != null) ? (String)m_iopSPageLayoutName.invoke(hashmap)  : null;
        
        // A new layout is made on every call; a null name is set as is, and no lookup checks for
        // an existing layout of that name.
        pl = ctx.getPageMgr().newPageLayout();
        pl.setName(zPlName);
        return pl;
    }
    
    
    
    
    private final void initFields(){
        m_iopSPageLayoutName = null;
    }
    
    
    public GenNewPageLayoutOperation(){
        initFields();
    }
}
