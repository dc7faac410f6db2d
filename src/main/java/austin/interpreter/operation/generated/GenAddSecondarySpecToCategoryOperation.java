/*
 * Adds a secondary spec, found by name, to a category and repopulates the category entry when the
 * spec is not added to the picture. _init stores two or three operand operations from the argument
 * list. _invoke evaluates them against the script variable map on every run and resolves the spec
 * id through the context's catalog manager. The third operand is optional, and without it the
 * add-to-picture flag defaults to true.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategory;

import cyvalor.common.EntryPopulator;

;
public class GenAddSecondarySpecToCategoryOperation
extends COperation
{
    
    
    
    protected IOperation m_iopCategory;
    //1::ICategory
    
    
    protected IOperation m_iopSSpecName;
    //2::String
    
    
    protected IOperation m_iopBAddToPicture;
    //3::Boolean
    
    
    
    
    protected void _init(ArrayList p_al) throws AustinException
    {
        
        
        
        m_iopCategory = (IOperation)p_al.get(0);
        
        
        
        m_iopSSpecName = (IOperation)p_al.get(1);
        
        
        
        // The add-to-picture operand is read only when the list has a third element; otherwise the
        // field keeps the null set by resetFields and _invoke falls back to the default.
        if (p_al.size() > 2) {
            m_iopBAddToPicture = (IOperation)p_al.get(2);
            
        }
    }
    
    protected Object _invoke(HashMap p_hmContext) throws AustinException
    {
        AustinContext context = (AustinContext)getVariable(p_hmContext , ScriptContextEnum.CTX_ENUM.db);
        
        
        
        
        
        ICategory category = null;
        
        
        category = (m_iopCategory == null) ? null : (ICategory)m_iopCategory.invoke(p_hmContext);
        
        
        String sSpecName = null;
        
        
        sSpecName = (m_iopSSpecName == null) ? null : (String)m_iopSSpecName.invoke(p_hmContext);
        
        
        Boolean bAddToPicture = null;
        
        if (m_iopBAddToPicture != null) {
            
            bAddToPicture = (Boolean)m_iopBAddToPicture.invoke(p_hmContext);
            
        }
        
        int specId = context.getCatalogMgr().getSpecIdByName(sSpecName);
        // The flag stays true unless the third operand exists and yields Boolean.FALSE; a null
        // result from that operand also leaves it true.
        boolean bATP = true;
        if (bAddToPicture != null) {
            bATP = bAddToPicture.booleanValue();
            
        }
        
        category.addSecondarySpecDefiningMyAttrById(specId, bATP);
        
        // Only a false flag runs the populator, and it runs on the category after the spec has
        // been attached.
        if (!bATP) {
            new EntryPopulator(context, false, false, false, false, true).
                populateEntry(category);
            
        }
        return(null);
        
    }
    
    private final void resetFields()
    {
        
        
        m_iopCategory = null;
        
        
        m_iopSSpecName = null;
        
        
        m_iopBAddToPicture = null;
        
        
    }
    
    /**
     * Clearing every operand first means an operand that _init does not set stays null, and
     * _invoke then treats its value as null.
     */
    public GenAddSecondarySpecToCategoryOperation()
    {
        resetFields();
        
    }
    
    
    
}
