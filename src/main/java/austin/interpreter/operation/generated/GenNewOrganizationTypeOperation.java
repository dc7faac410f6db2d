/*
 * Creates an organization type with name, description, spec, page layout and icon, evaluated from
 * five argument operations. If a type with that name already exists it returns null. Otherwise a
 * new type from the organization manager gets all five values set and is returned.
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

import cyvalor.interfaces.ISpec;

import welrefen.interfaces.IOrganizationType;

public class GenNewOrganizationTypeOperation extends COperation{
    
    protected IOperation m_iopSOrgTypeName;
    
    protected IOperation m_iopSOrgTypeDesc;
    
    protected IOperation m_iopSOrgTypeSpec;
    
    protected IOperation m_iopSOrgTypePageLayout;
    
    protected IOperation m_iopSOrgTypeIcon;
    
    /**
     * Five arguments are required; ArrayList.get throws when fewer are supplied.
     */
    protected void _init(  ArrayList arraylist ) throws austin.error.AustinException {
        m_iopSOrgTypeName   = (IOperation)arraylist.get(0);
        m_iopSOrgTypeDesc   = (IOperation)arraylist.get(1);
        m_iopSOrgTypeSpec   = (IOperation)arraylist.get(2);
        m_iopSOrgTypePageLayout   = (IOperation)arraylist.get(3);
        m_iopSOrgTypeIcon = (IOperation)arraylist.get(4);
    }
    
    protected Object _invoke(HashMap hashmap) throws AustinException {
        AustinContext ctx = (AustinContext)getVariable(hashmap, ScriptContextEnum.CTX_ENUM.db);
        IOrganizationType orgT = null;
        ISpec spec = null;
        IPageLayout layout = null;
        String zOrgTypeName     = (m_iopSOrgTypeName != null) ? (String)m_iopSOrgTypeName.invoke(hashmap)  : null;
        String zOrgTypeDesc    = (m_iopSOrgTypeDesc != null) ? (String)m_iopSOrgTypeDesc.invoke(hashmap)  : null;
        // The third and fourth arguments must evaluate to an ISpec and an IPageLayout; other types
        // fail the cast.
        spec = (m_iopSOrgTypeSpec != null) ? (ISpec)m_iopSOrgTypeSpec.invoke(hashmap)  : null;
        layout = (m_iopSOrgTypePageLayout != null) ? (IPageLayout)m_iopSOrgTypePageLayout.invoke(hashmap)  : null;
        // The icon is taken as a String.
        String zOrgIcon = (m_iopSOrgTypeIcon != null) ? (String)m_iopSOrgTypeIcon.invoke(hashmap)  : null;
        // Every argument operation has already run by this point, so a duplicate name still
        // evaluates all of them before null is returned.
        if (ctx.getOrgMgr().getOrgTypeByName(zOrgTypeName) != null)
            return null;
        // Null values from the arguments are set unchanged; no setter call is skipped.
        orgT = ctx.getOrgMgr().newOrgType();
        orgT.setName(zOrgTypeName);
        orgT.setDesc(zOrgTypeDesc);
        orgT.setSpec(spec);
        orgT.setPageLayout(layout);
        orgT.setIcon(zOrgIcon);
        return orgT;
    }
    
    private final void initFields(){
        m_iopSOrgTypeName = null;
        m_iopSOrgTypeDesc = null;
        m_iopSOrgTypeSpec = null;
        m_iopSOrgTypePageLayout = null;
        m_iopSOrgTypeIcon = null;
    }
    public GenNewOrganizationTypeOperation(){
        initFields();
    }
    
}
