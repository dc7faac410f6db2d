/*
 * Builds a drop-down of object types limited to Catalog and CategoryTree, and writes the chosen
 * type back into the wrapped ObjectTypeBean. getCurrent registers the select form mapping under
 * the parameter names sel_obt_name and sel_obt_id, fills parallel text and value arrays from
 * ObjectTypeInfo, and then lets DropDownSelectBean render. doSelect reads those same two request
 * parameters and replaces the bean's object type. The constructor sets the prefix "obt".
 */
package austin.selectBeans;

import austin.austinBeans.ObjectTypeBean;
import austin.context.AustinContext;
import austin.gendb.GenSecObtObjectType;
import austin.security.ObjectTypeInfo;
import austin.util.Const;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

public class SelectObjectType extends DropDownSelectBean {
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectObjectType.java#9 $";

    private static final String cvsTagName =
        "$Name:  $";

    /** HTML edit button */
    public boolean m_bShowEdit;

    /** HTML new button */
    public boolean m_bShowNew;

    /**
     * Gets the form to edit the selected bean.
     */
    public StringBuffer getCurrent(HttpServletRequest request) throws austin.error.AustinException {
        final String PNAME = "sel_obt_name";
        final String PVALUE = "sel_obt_id";
        String parmNames[] = new String[2];

        parmNames[0] = PNAME;
        parmNames[1] = PVALUE;
        // The name parameter comes first and the id second; doSelect reads these exact names, so
        // the two methods must change together.
        fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, parmNames);
        
        // getCurrent never consults m_bShowNew or m_bShowEdit, so no new or edit button is offered
        // whatever those flags hold.
        fmNew = null;
        fmEdit = null;
        
        try {  
           
            ArrayList al = ObjectTypeInfo.getObjectTypeIds();
            if (al != null) {
                ArrayList allKeys = new ArrayList();
                ArrayList allLabels = new ArrayList();
                for (int i = 0; i < al.size(); i++) {
                   
                    int id = ((Integer) al.get(i)).intValue();
                    // Only these two ids are kept. If getObjectTypeIds returned [Catalog, some
                    // other id, CategoryTree], the list would get two entries.
                    if (id == ObjectTypeInfo.Catalog || id == ObjectTypeInfo.CategoryTree ) {  // this is in enum
                     GenSecObtObjectType obTypeBean = ObjectTypeInfo.getObjectType(id);
                     // Skipping a null lookup before adding to either list keeps the names and ids
                     // the same length and paired by position.
                     if (obTypeBean != null) {
                        allKeys.add(obTypeBean.getName());
                        // The type name becomes the visible text and the numeric id, as a string,
                        // becomes the submitted value.
                        allLabels.add(id + "");
                     }
                    }
                }
                // Passing an empty String array makes toArray return a String[]; if no id matched,
                // both arrays are empty.
                selectTxts = (String[]) allKeys.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
                selectValues = (String[]) allLabels.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
                // set the first field
                //      show it if there are any 
                //      or the default is none
                initialValue = "" + ((ObjectTypeBean) bean).getBean().getId(); 
            }
        } catch(Exception e) {
            // hmm just give up for now
        }
        // Any exception in the lookup is caught above, so rendering still happens with whatever
        // selectTxts and selectValues currently hold.
        return super.getCurrent(request);
    }
    
    /**
     * make selection based on HttpRequest - copy relevant data
     */
    public void doSelect(HttpServletRequest request) throws austin.error.AustinException {
        setRequest(request);
        // parseInt throws NumberFormatException when sel_obt_id is missing or not numeric.
        int id = Integer.parseInt(request.getParameter("sel_obt_id"));
        String name = request.getParameter("sel_obt_name");
        // The new object carries only the submitted id and name, not a full record loaded by id.
        GenSecObtObjectType aObjectType = new GenSecObtObjectType();
        aObjectType.setId(id);
        aObjectType.setName(name);
        ((ObjectTypeBean)bean).setBean(aObjectType);
        ((ObjectTypeBean)bean).setName(aObjectType.getName());
    }
    
    /**
     * initialize all fields to show them
     */    
    private final void initFields() {
        m_bShowNew = true;
        m_bShowEdit = true;
    }
    
    public SelectObjectType(AustinContext context, ObjectTypeBean bean) throws austin.error.AustinException {
        super(context, bean);
        initFields();
        this.prefix = "obt";
    }
}
