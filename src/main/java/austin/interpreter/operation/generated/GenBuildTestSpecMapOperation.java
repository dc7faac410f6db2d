/*
 * Builds a spec map that pairs the attributes of a source spec and a destination spec by position,
 * stores it and returns it. _init takes the name, type, source and destination operands from
 * positions 0 to 3. _invoke evaluates them, handles any spec map already stored under that name,
 * then creates a new one through the context's catalog manager. The work sits between begin and
 * end calls on the performance log under "Script::run::buildTestSpecMap".
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ISpecMap;

import cyvalor.interfaces.IMutableSpec;

;
public class GenBuildTestSpecMapOperation
extends COperation
{
    
    
    
    protected IOperation m_iopSMapName;
    //1::String
    
    
    protected IOperation m_iopSMapType;
    //2::String
    
    
    protected IOperation m_iopSpecSrc;
    //3::IMutableSpec
    
    
    protected IOperation m_iopSpecDst;
    //4::IMutableSpec
    
    
    
    
    protected void _init(ArrayList p_al) throws AustinException
    {
        
        
        
        m_iopSMapName = (IOperation)p_al.get(0);
        
        
        
        m_iopSMapType = (IOperation)p_al.get(1);
        
        
        
        m_iopSpecSrc = (IOperation)p_al.get(2);
        
        
        
        m_iopSpecDst = (IOperation)p_al.get(3);
        
    }
    
    protected Object _invoke(HashMap p_hmContext) throws AustinException
    {
        AustinContext context = (AustinContext)getVariable(p_hmContext , ScriptContextEnum.CTX_ENUM.db);
        
        
        
        
        
        
        
        
        
        String sName = null;
        
        
        sName = (m_iopSMapName == null) ? null : (String)m_iopSMapName.invoke(p_hmContext);
        
        
        String sType = null;
        
        
        sType = (m_iopSMapType == null) ? null : (String)m_iopSMapType.invoke(p_hmContext);
        
        
        IMutableSpec specSrc = null;
        
        
        specSrc = (m_iopSpecSrc == null) ? null : (IMutableSpec)m_iopSpecSrc.invoke(p_hmContext);
        
        
        IMutableSpec specDst = null;
        
        
        specDst = (m_iopSpecDst == null) ? null : (IMutableSpec)m_iopSpecDst.invoke(p_hmContext);
        
        
        context.getPerfLog().begin("Script::run::buildTestSpecMap");
        
        //first delete specMap
        ISpecMap specMap = context.getCatalogMgr().getSpecMapByName(sName);
        // A map found under the name goes through toDB(1) before the new one is created; when none
        // exists this step is skipped.
        if (specMap != null) {
            specMap.toDB(1);
            
        }
        specMap = context.getCatalogMgr().newSpecMap(sType, specSrc, specDst);
        specMap.setName(sName);
        
        //now create default map
        ArrayList al1 = specSrc.getOrderedAttributePathList();
        ArrayList al2 = specDst.getOrderedAttributePathList();
        
        // Pairing stops at the shorter list: three source paths and two destination paths give two
        // mappings, source 0 to destination 0 and source 1 to destination 1, and the third source
        // path stays unmapped.
        for (int i = 0; i < al1.size() && i < al2.size(); i++) {
            // Spec ids become strings by concatenation with "", so an id of 42 is passed as "42".
            specMap.addMapping(specSrc.getId() + "", (String)al1.get(i),
                               specDst.getId() + "", (String)al2.get(i));
            
        }
        specMap.setMap(null);
        // The map is written with toDB(0) only after every mapping has been added and setMap(null)
        // has been called.
        specMap.toDB(0);
        
        
        context.getPerfLog().end("Script::run::buildTestSpecMap");
        return(specMap);
        
    }
    
    private final void resetFields()
    {
        
        
        m_iopSMapName = null;
        
        
        m_iopSMapType = null;
        
        
        m_iopSpecSrc = null;
        
        
        m_iopSpecDst = null;
        
        
    }
    
    public GenBuildTestSpecMapOperation()
    {
        resetFields();
        
    }
    
    
    
}
