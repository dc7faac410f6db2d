package austin.selectBeans;

import austin.austinBeans.RoleBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecRolRoleTable;
import austin.util.StringUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

public class SelectRole extends DropDownSelectBean {

    // CVS keywords
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectRole.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    // members
    boolean m_bAllRoles;

    // escapes text for use in HTML content
    private static String escapeHtml(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    /**
     * Return the HTML code which displays the selected element in the bean <br>
     * generally this display is placed after the select box HTML code <br>
     * but this is not mandatory.
     * @return StringBuffer with the HTML code generated
     */
    public StringBuffer getAfter() {
        return new StringBuffer("<table><tr><td>Select Role: <b>"+escapeHtml(bean.getName())+"</b>.</td></tr></table>\n");
    }            
    
    /**
     * Return the HTML code which displays before select box in the bean <br>
     * generally this display is placed before the select box HTML code <br>
     * but this is not mandatory.
     * @return StringBuffer with the HTML code generated
     */
    public StringBuffer getBefore() {
        // hardcoded for now here
        return new StringBuffer("<table border=0><tr><td>Select Role</td></tr></table>\n");
    }
        
    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
        initialValue = StringUtils.checkString(((RoleBean)bean).getRoleName(),"");

        // Field 0 of the form receives the selected text and field 1 the value, mapped to
        // sel_role_name and sel_role_id.
        fmSelect = new FormMapping(
            url,
            getSelectBeanString(),
            nextSequence,
            new String[] {"sel_role_name", "sel_role_id"});

        fmEdit = null;
        fmView = null;
        fmNew = null;

        // Get the arrays of data from DB. Then make it conform to
        // the select lists.
        GenSecRolRole[] roles = null;
        // Admins see every role of the company; other users only the roles assigned to them.
        if(ctx.getSecurityContext().isAdmin())
            roles = GenSecRolRoleTable.getByCompany(ctx, ctx.getCompanyId());
        else
            roles = ctx.getSecurityContext().getRolesForUser(ctx.getSecurityContext().getUserId(), ctx.getCompanyId());

        ArrayList al = new ArrayList();
        int n = 0;
        if(roles != null)
            n=roles.length;

        // Must filter out admin roles
        for(int i=0; i<n; i++) {
            if(!ctx.getSecurityContext().isAdminRole(roles[i].getRoleId()))
                al.add(roles[i]);
        }
        // After this line roles is never null, only possibly empty; the null test below is
        // therefore redundant.
        roles = (GenSecRolRole[])al.toArray(new GenSecRolRole[0]);
        
        // With no selectable roles the lists keep whatever the parent set, so no "-1" entry is
        // added.
        if(roles != null && roles.length!=0)
        {
            String[] txts  = new String[roles.length+1];
            String[] values= new String[roles.length+1];
            // Index 0 is a pseudo-entry with value "-1", matching the -1 default doSelect uses for
            // a missing role id. Two roles give arrays of length 3.
            txts[0] = m_bAllRoles ? "All Roles" : "None Required";
            values[0] = "-1";
            
            for(int i=0; i<roles.length; i++) {
                txts[i+1]   = roles[i].getRoleName();
                values[i+1] = roles[i].getRoleId()+"";
            }
        
            this.selectTxts = txts;
            this.selectValues = values;
        }
        
        return super.getCurrent(request);
    }

    public void doSelect(HttpServletRequest request) throws AustinException {
        this.setRequest(request);
        ((RoleBean)bean).setRoleName(StringUtils.checkString(request.getParameter("sel_role_name"),""));
        ((RoleBean)bean).setRoleId(StringUtils.checkInt(request.getParameter("sel_role_id"),-1));
    }
    
    //----------------------------------------------------------------- 
    // Constructors and constructor tools 
    //-----------------------------------------------------------------

    private final void this_() {
        m_bAllRoles = false;
    }    
    
    /**
     * Construct in accordance with given parameters <br>
     * @param austinContext austin Context to which the bean is linked
     * @param bean object holding the selected role
     * @param bAllRoles whether the first entry reads "All Roles" instead of "None Required"
     * @throws AustinException if the construction failed
     */
    public SelectRole(AustinContext austinContext, RoleBean bean, boolean bAllRoles) throws AustinException {
        super(austinContext, bean);
        this_();
        prefix = "sel_role";
        m_bAllRoles = bAllRoles;
    }
    
} // end of SelectRole
