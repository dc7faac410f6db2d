package austin.selectBeans;

import austin.austinBeans.ObjectBean;
import austin.austinBeans.ObjectTypeBean;
import austin.context.AustinContext;
import austin.logger.Logger;
import austin.security.ObjectActionInfo;
import austin.security.ObjectTypeInfo;
import austin.util.Checks;
import austin.util.MultiTypeList;

import javax.servlet.http.HttpServletRequest;

import alsanor.common.CatalogMgr;
import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;

/**
 * This select bean does a select from a list of objects (Catalogs, CategoryTrees)<br><br>
 * The request parameters are from the perspective of the select bean (base name is "sel_obj_")<br>
 * "sel_obj_id": the id of the selected object<br>
 * "sel_obj_name": the name of the selected object<br>
 * <br>
 */
public class SelectObject extends DropDownSelectBean {
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectObject.java#9 $";

    private static final String cvsTagName =
        "$Name:  $";

    private static Logger logger;

    ObjectTypeBean obtBean;
    Object extraBean;

    /** HTML edit button */
    public boolean m_bShowEdit;

    /** HTML new button */
    public boolean m_bShowNew;

    /**
     * Gets the form to edit the selected bean.
     */
    public StringBuffer getCurrent(HttpServletRequest request) throws austin.error.AustinException {
        // The two names are passed to the select form mapping in this order, name first and id
        // second, matching the "sel_obj_name" and "sel_obj_id" parameters that doSelect reads
        // back.
        String[] parmNames = new String[2];
        parmNames[0] = "sel_obj_name";
        parmNames[1] = "sel_obj_id";
        fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, parmNames);

        // Clearing both mappings means this bean never offers new or edit links, even though
        // m_bShowNew and m_bShowEdit are set to true.
        fmNew = null;
        fmEdit = null;
        if (obtBean != null) {
           int id = obtBean.getBean().getId();
           if (id == ObjectTypeInfo.Catalog) {
               Object objActionId = ctx.getSecurityContext().getSelectBeanSecurityObject(ObjectActionInfo.Catalog__modify_items);
               int objTypeId = austin.gendb.GenCtgSpcSpecificationTable.ID_DEFAULT_VALUE;
               // The cast assumes the security context returns an Integer for this action; any
               // other type throws ClassCastException here.
               int actionId = ((Integer) objActionId).intValue();
               String userObjsString = "";
               String userGroupIds = "-1";
               boolean isAdmin = ctx.getSecurityContext().isAdmin();
               if(isAdmin){
                   // We have the admin press just select all catalogs. User object string and
                   // obg_id are not needed.
                   userObjsString = "isAdmin";
               }
               // The group ids are joined with commas; when the joined string is empty or null,
               // checkString substitutes "-1" as the group list.
               userGroupIds = austin.util.StringUtils.checkString(austin.util.DelimitedStringTools.arrayListToDelim(ctx.getSecurityContext().
                        getObjectGroupsWithObjectAction(actionId),","), "-1");
               String [][] catalogArray = null;
               // catalogArray is only filled when objTypeId is not a valid spec id, so the length
               // check that follows depends on this branch having run.
               if (!Checks.isSpecIdValid(objTypeId)){
                  catalogArray = CatalogMgr.getCtgAccessibleByCompany(ctx, eff_comp_id, userGroupIds, isAdmin);
               }
               // With an empty result the select arrays are left as they were, so the parent
               // renders whatever lists it already holds.
               if (catalogArray.length != 0){
                  selectTxts = new String [catalogArray.length];
                  selectValues = new String [catalogArray.length];
                  for(int i = 0; i< catalogArray.length; i++){
                      // Catalog_id and catalog_name correspond to index 1 and 2 respectively
                      selectTxts[i] = catalogArray[i][2];
                      selectValues[i] = catalogArray[i][1];
                  }
               }
           } else if (id == ObjectTypeInfo.CategoryTree) {
               String userObjsString = "";
               String userGroupIds = "";
               boolean isAdmin = ctx.getSecurityContext().isAdmin();
               if(isAdmin){
                   // We have the admin press just select all catalogs. User object string and
                   // obg_id are not needed.
                   userObjsString = "isAdmin";
               }
               // Get all the userObjs from both permissions(with right: modify_category_names and modify_category_attributes)
               int actionId = 0;
               actionId = ObjectActionInfo.CategoryTree__modify_category_attributes;
               // Groups from both actions are merged into one list; a group granted both rights
               // appears twice in the joined id string.
               MultiTypeList userGroupIdsList = ctx.getSecurityContext().getObjectGroupsWithObjectAction(actionId);
               actionId = ObjectActionInfo.CategoryTree__modify_category_names;
               userGroupIdsList.addAll(ctx.getSecurityContext().getObjectGroupsWithObjectAction(actionId));
               // An empty merged list becomes "-1" rather than an empty string before it is passed
               // to the lookup.
               userGroupIds = austin.util.StringUtils.checkString(austin.util.DelimitedStringTools.arrayListToDelim(userGroupIdsList,","), "-1");
               String [][] ctrArray = CatalogMgr.getCtrAccessibleByCompany(ctx, eff_comp_id, userGroupIds, isAdmin);

               if (ctrArray.length != 0){
                  selectTxts = new String [ctrArray.length];
                  selectValues = new String [ctrArray.length];
                  for(int i = 0; i< ctrArray.length; i++){
                      // category_tree_id and category_tree_name correspond to index 1 and 2 respectively
                      selectTxts[i] = ctrArray[i][2];
                      selectValues[i] = ctrArray[i][1];
                  }
               }
           }
        }
        // The parent renders the mappings and lists prepared above, so these must be set before
        // this call.
        return super.getCurrent(request);
    }

    /**
     * make selection based on HttpRequest - copy relevant data
     */
    public void doSelect(HttpServletRequest request) throws austin.error.AustinException
    {
        // The request is stored before the parameters are read, in the same way as the other
        // select beans.
        setRequest(request);
        if (obtBean != null) {
           int id = obtBean.getBean().getId();
           if (id == ObjectTypeInfo.Catalog) {
              // The id is passed through checkCatalogId before the lookup; the name comes straight
              // from the request and is not matched against the loaded catalog.
              ICatalog aCatalog = ctx.getCatalogMgr().getCatalogById(
                  Checks.checkCatalogId(request.getParameter("sel_obj_id")));
              String name = request.getParameter("sel_obj_name");
              ((ObjectBean)bean).setBean(aCatalog);
              ((ObjectBean)bean).setName(name);
           } else if (id == ObjectTypeInfo.CategoryTree) {
              ICategoryTree aTree = ctx.getCatalogMgr().getCategoryTreeById(
                  Checks.checkCategoryTreeId(request.getParameter("sel_obj_id")));
              String name = request.getParameter("sel_obj_name");
              ((ObjectBean)bean).setBean(aTree);
              ((ObjectBean)bean).setName(name);
           }
        }
    }
    /**
     * Returns the Class object associated with the class or interface with the given string name,
     * or its component type unless bKeepArray is set.
     */
    static Class loadClass(String sClassName, boolean bKeepArray) {
        try {
            // Loading an array type name such as "[Lx;" and taking its component type gives the
            // element class x.
            Class myC = Class.forName(sClassName);
            if (bKeepArray == false) {
                return myC.getComponentType();
            } else {
                return myC;
            }
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown as an Error, so it fails class initialisation instead of
            // being handled as a checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    /** Class object corresponding to austin.selectBeans.SelectObject */
    static Class selectObjectClass;

    /**
     * initialize all fields to show them
     */
    private final void initFields() {
        m_bShowNew = true;
        m_bShowEdit = true;
    }

    public SelectObject(AustinContext context, ObjectTypeBean obtBean, ObjectBean bean) throws austin.error.AustinException
    {
        super(context, bean);
        initFields();
        this.obtBean = obtBean;
        this.prefix = "obj";
    }

    public SelectObject(AustinContext context, ObjectTypeBean obtBean, ObjectBean bean, Object extraBean) throws austin.error.AustinException
    {
        this(context, obtBean, bean);
        this.extraBean = extraBean;
    }

    static {
        Class cls = selectObjectClass;
        if (cls == null) {
            // The array form of this class's own name is loaded, and its component type is
            // SelectObject itself, which gives the logger its name.
            cls = loadClass("[Laustin.selectBeans.SelectObject;", false);
            selectObjectClass = cls;
        }
        logger = Logger.getLogger(cls.getName());
    }
}
