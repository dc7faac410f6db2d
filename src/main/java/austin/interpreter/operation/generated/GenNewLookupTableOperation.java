/*
 * Creates a lookup table with a given name over a record spec through the lookup manager, typed as
 * single string, and returns it. It returns null when the input is incomplete or creation fails.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.CatalogAttributeEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.ISpec;

public class GenNewLookupTableOperation extends COperation {

    
    /**
     * Yields the ISpec describing the table's records.
     */
    protected IOperation m_iopSpec;

    
    protected IOperation m_iopName;

    protected void _init(  ArrayList arraylist )
        throws austin.error.AustinException
    {
        m_iopSpec   = (IOperation)arraylist.get(0);
        m_iopName   = (IOperation)arraylist.get(1); 
    }

    
     protected Object _invoke(HashMap hashmap)
         throws AustinException
     {
         AustinContext ctx = (AustinContext)getVariable(hashmap, ScriptContextEnum.CTX_ENUM.db);
         ISpec recSpec = (m_iopSpec != null) ? (ISpec)m_iopSpec.invoke(hashmap) : null;
         String name = (m_iopName != null) ? (String)m_iopName.invoke(hashmap) : null;
         // A null spec, a null name or an empty name skips creation and returns null.
         if((recSpec != null) && (name != null) && (!"".equals(name)))
         {       
            try
            {
                // The lookup type is fixed to LOOKUP_SINGLE_STRING_ENUM.
                return ctx.getLkpMgr().newLookupTable(name, recSpec, CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.db);
            }
            catch (AustinException ex)
            {
                // Only AustinException is turned into null; other exceptions propagate to the
                // caller.
                return null;
            }
         }
         else
         {

             return null;
         }
     }
     private final void initFields()
    {
        m_iopSpec = null;
        m_iopName = null;
    }
    public GenNewLookupTableOperation()
    {
         initFields();
    }

}
