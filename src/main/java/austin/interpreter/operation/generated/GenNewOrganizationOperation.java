/*
 * Builds an organization from a name, a reference id and an organization type name. The type is
 * resolved through the organization manager first. Only if it exists is a new organization
 * obtained from the same manager and given the three values.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import welrefen.interfaces.IOrganization;
import welrefen.interfaces.IOrganizationType;

public class GenNewOrganizationOperation extends COperation{
    
    protected IOperation m_iopSOrgName;
    
    protected IOperation m_iopSOrgReferenceId;
    
    protected IOperation m_iopSOrgTypeName;
    
    /**
     * Three arguments are required, in the order name, reference id, type name.
     */
    protected void _init(  ArrayList arraylist ) throws austin.error.AustinException{
        m_iopSOrgName   = (IOperation)arraylist.get(0);
        m_iopSOrgReferenceId   = (IOperation)arraylist.get(1);
        m_iopSOrgTypeName  = (IOperation)arraylist.get(2);
    }
    
    protected Object _invoke(HashMap hashmap) throws AustinException{
        AustinContext ctx = (AustinContext)getVariable(hashmap, ScriptContextEnum.CTX_ENUM.db);
        IOrganization org = null;
        String zOrgName     = (m_iopSOrgName     != null) ? (String)m_iopSOrgName.invoke(hashmap)  : null;
        String zOrgRefId    = (m_iopSOrgReferenceId     != null) ? (String)m_iopSOrgReferenceId.invoke(hashmap)  : null;
        String zOrgTypeName = (m_iopSOrgTypeName     != null) ? (String)m_iopSOrgTypeName.invoke(hashmap)  : null;
        
        // An unknown type name gives null before any organization is created.
        IOrganizationType zOrgT = ctx.getOrgMgr().getOrgTypeByName(zOrgTypeName);
        if (zOrgT == null)
            return null;
        // Null name or reference id values are set as they are, and the method makes no other
        // calls on the new object before returning it.
        org = ctx.getOrgMgr().newOrg();
        org.setName(zOrgName);
        org.setReferenceId(zOrgRefId);
        org.setOrgType(zOrgT);
        
        return org;
    }
    
    private final void initFields(){
        m_iopSOrgName = null;
        m_iopSOrgReferenceId = null;
        m_iopSOrgTypeName = null;
    }
    
    public GenNewOrganizationOperation(){
        initFields();
    }
}
