package austin.selectBeans;

import austin.austinBeans.ObjectGroupBean;
import austin.austinBeans.ObjectTypeBean;
import austin.context.AustinContext;
import austin.gendb.GenSecObgObjectGroup;
import austin.gendb.GenSecObgObjectGroupTable;
import austin.gendb.GenSecOgmObjectGroupMap;
import austin.gendb.GenSecOgmObjectGroupMapTable;
import austin.gendb.GenSecOrmObjectGroupRoleMap;
import austin.gendb.GenSecOrmObjectGroupRoleMapTable;
import austin.locale.ResourceList;
import austin.security.ObjectActionInfo;
import austin.security.ObjectTypeInfo;
import austin.util.Checks;

import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
 * This select bean does a select from a list of ObjectGroups<br><br>
 * The request parameters are from the perspective of the select bean (base name is "sel_obg_")<br>
 * "sel_obg_id": the id of the selected object group<br>
 * "sel_obg_name": the name of the selected object group<br>
 * <br>
 */
public class SelectObjectGroup extends DropDownSelectBean {
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectObjectGroup.java#9 $";

    private static final String cvsTagName =
        "$Name:  $";

    /** The objectType id to use as a constraint - the objectGroups returned will only
     *  support the ObjectType */
    ObjectTypeBean obtBean;

    /** The roleId to use as a constraint - the objectGroups returned will only be
     *  the list of ObjectGroups tied to the Role */
    int m_iRoleId;

    /** HTML edit button */
    public boolean m_bShowEdit;

    /** HTML new button */
    public boolean m_bShowNew;

    /**
     * Gets the form to edit the selected bean.
     */
    public StringBuffer getCurrent(HttpServletRequest request) throws austin.error.AustinException {
        String[] parmNames = new String[2];
        parmNames[0] = "sel_obg_name";
        parmNames[1] = "sel_obg_id";
        // The name parameter comes before the id, in the order doSelect reads them back.
        fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, parmNames);

        fmNew = null;
        fmEdit = null;
        if (m_bShowEdit) {
            String sPageName = austin.menu.Tools.getURL(ctx, ResourceList.PAGE_OBJ_EDIT_ACCESS_CONTROL_GROUP);
            parmNames = new String[2];
            // the first arg is a label that signifies the type of the keys in the second arg
            parmNames[0] = "";
            // 2nd arg is interpreted basad on it's label
            parmNames[1] = "obg_id";
            fmEdit = new FormMapping(sPageName, "edit", 1, parmNames);
        }
        // remove form mapping for new if usr does not have the permission
        //Determine if they have the security to modify security recores such as roles, and objectGroups.
        int objRightId = ObjectActionInfo.Security__modify_roles_access;

        boolean isSelBoxAccessible =  ctx.getSecurityContext().hasAccess(objRightId);
        // The new button needs both the m_bShowNew flag and the security right to modify roles.
        if (m_bShowNew && isSelBoxAccessible) {
            String sPageName = austin.menu.Tools.getURL(ctx, ResourceList.PAGE_OBJ_EDIT_ACCESS_CONTROL_GROUP);
            fmNew = new FormMapping(sPageName, "new", 1, null);
        }

        int companyId = ctx.getCompanyId();
        try {
            GenSecOgmObjectGroupMap[] ogmBeans = new GenSecOgmObjectGroupMap[0];
            // This variable is never read; duplicates are detected by comparing each entry with
            // the entry just before it.
            int previousObjectGroupId = -1;
            HashMap listVals = new HashMap();
            if (obtBean != null) {  // has object type;  
                // so, use items for this object type
                int id = obtBean.getBean().getId();   // get the ojectTypeId;
                if (Checks.isObjectTypeIdValid(id)) {  // SO use this object type to get the groups
                   ogmBeans = GenSecOgmObjectGroupMapTable.getByObjectTypeId(ctx, companyId, id);
                } else { // use the default, which is all of them
                    ogmBeans = GenSecOgmObjectGroupMapTable.getAll(ctx, companyId);
                }
                for (int i = 0; i < ogmBeans.length; i++) {
    
                    //Filter out duplicate objectGroup entries.
    
                    int objectGroupId = ogmBeans[i].getObjectGroupId();
    
                    //This id will be used in the next iteration to remove duplicates
                    int prev = -1;
                    // Only neighbouring entries are compared, so a duplicate is dropped only when
                    // the rows come back sorted by group id.
                    if (i > 0) {
                        prev = ogmBeans[i - 1].getObjectGroupId();
                    }
                    if (objectGroupId != prev) {
                        GenSecObgObjectGroup anObjectGroup = GenSecObgObjectGroupTable.getById(ctx, objectGroupId);
    
                        //Determine if they have the security to catalogs or category trees list pages
                        // of the displayed object group object.
                        //only displays accessible object group objects.
                        boolean isAccessible = true;
    
                        // For catalogs and category trees each group must also pass a list-access
                        // check; other object types keep every group.
                        if (id == ObjectTypeInfo.Catalog) {
                            isAccessible = ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__list, objectGroupId);
                        } else if (id == ObjectTypeInfo.CategoryTree) {
                            isAccessible = ctx.getSecurityContext().hasAccess(ObjectActionInfo.CategoryTree__list, objectGroupId);
                        }
    
                        if (anObjectGroup != null && isAccessible) {
                            // The map is keyed by group name, so two groups with the same name
                            // leave only the last id, and the HashMap gives no fixed display
                            // order.
                            listVals.put(anObjectGroup.getName(), "" + objectGroupId);
                        }
                    }
                }
            } else if (Checks.isRoleIdValid(m_iRoleId)) {  //  no object type, BUT has roleId
                GenSecOrmObjectGroupRoleMap[] ormBeans = new GenSecOrmObjectGroupRoleMap[0];
                GenSecOrmObjectGroupRoleMap[] roleBeans = GenSecOrmObjectGroupRoleMapTable.getByRole(ctx,companyId, m_iRoleId);
                
                for (int i = 0; i < roleBeans.length; i++) {
                    int objectGroupId = roleBeans[i].getObjectGroupId();
                    int prev = -1;
                    if (i > 0) {
                       prev = roleBeans[i - 1].getObjectGroupId();
                    }
                    if (objectGroupId != prev) {
                        GenSecObgObjectGroup anObjectGroup = GenSecObgObjectGroupTable.getById(ctx, objectGroupId);
                        if (anObjectGroup != null) {
                            listVals.put(anObjectGroup.getName(), "" + objectGroupId);
                        }
                    }
                }
            } else {  // no object type and no roleId so get all groups
                // filter out duplicates. is this needed even???
                GenSecObgObjectGroup[]  obgBeans = GenSecObgObjectGroupTable.getAll(ctx, companyId);
    
                for (int i = 0; i < obgBeans.length; i++) {
    
                    // filter duplicates
                    int objectGroupId = obgBeans[i].getId();
                    int prev = -1;
                    if (i > 0) {
                       prev = obgBeans[i - 1].getId();
                    }
                    if (objectGroupId != prev) {
                        listVals.put(obgBeans[i].getName(), "" + objectGroupId);
                    }
                }
            }


            int k = 0;
            // If no groups were found, the security context's default group is offered as the
            // single choice, when there is one.
            if (listVals.size() != 0) {
                selectTxts = new String[listVals.size()];
                selectValues = new String[listVals.size()];
                for (Iterator it = listVals.keySet().iterator(); it.hasNext(); k++) {
                    selectTxts[k] = (String) it.next();
                    selectValues[k] = (String) listVals.get(selectTxts[k]);
                }
            }
            else  {
                // then loading current defaults for none being available
                GenSecObgObjectGroup defaultOG = ctx.getSecurityContext().getDefaultObjectGroup();
                if (defaultOG != null) {
                   // PASS IN defaults to selTxt and selValue
                   selectTxts = new String[1];
                   selectValues = new String[1];
                   // k is still 0 here, so the default is written to the first and only slot.
                   selectTxts[k] = defaultOG.getName();
                   selectValues[k] = defaultOG.getId() + "";
                }
            }
            // set the first field
            //      show it if there are any
            //      or the default is none
            initialValue = "" + ((ObjectGroupBean) bean).getBean().getId();
        } catch(Exception e) {
            // hmm just give up for now
        }
        return super.getCurrent(request);
    }

    /**
     * make selection based on HttpRequest - copy relevant data
     */
    public void doSelect(HttpServletRequest request) throws austin.error.AustinException
    {
        setRequest(request);
        // A missing or non-numeric "sel_obg_id" throws NumberFormatException from here.
        int id = Integer.parseInt(request.getParameter("sel_obg_id"));
        String name = request.getParameter("sel_obg_name");
        // Only the id and name are set; the bean gets a new object rather than one loaded from the
        // table.
        GenSecObgObjectGroup aObjectGroup = new GenSecObgObjectGroup();
        aObjectGroup.setId(id);
        aObjectGroup.setName(name);
        ((ObjectGroupBean)bean).setBean(aObjectGroup);
        ((ObjectGroupBean)bean).setName(aObjectGroup.getName());
    }
    /**
     * initialize all fields to show them
     */
    private final void initFields() {
        // A role id of -1 is meant as no role, so the unfiltered branch of getCurrent is taken.
        m_iRoleId = -1;
        m_bShowNew = true;
        m_bShowEdit = true;
    }

    public SelectObjectGroup(AustinContext context, ObjectGroupBean bean) throws austin.error.AustinException
    {
        super(context, bean);
        initFields();
        this.prefix = "obg";
    }

    public SelectObjectGroup(AustinContext context, ObjectGroupBean bean, ObjectTypeBean obtBean) throws austin.error.AustinException
    {
        super(context, bean);
        initFields();
        this.obtBean = obtBean;
        this.prefix = "obg";
    }

    public SelectObjectGroup(AustinContext context, ObjectGroupBean bean, int roleId) throws austin.error.AustinException
    {
        super(context, bean);
        initFields();
        this.m_iRoleId = roleId;
        this.prefix = "obg";
    }
}
