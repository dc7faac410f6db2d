/*
 * Provides a drop-down for choosing a PO selection by name on a POSelectionBean. The constructor
 * builds two URLs to the PO export set page that differ only in the value of the NEW query flag.
 * getCurrent starts the list at the bean's current name, registers the select, view, edit and new
 * form mappings, and builds the options from the bean's PO selection paths. doSelect reads
 * sel_po_selection_name back into the bean's name.
 */
package austin.selectBeans;

import austin.austinBeans.POSelectionBean;
import austin.context.AustinContext;
import austin.locale.ResourceList;
import austin.menu.Tools;

import javax.servlet.http.HttpServletRequest;

/**
 * Select Name for an POSelection
 */
public class SelectPOSelection extends DropDownSelectBean {
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectPOSelection.java#9 $";

    private static final String cvsTagName =
        "$Name:  $";

    /**
     * This is the name of the query parameter appended to both page URLs to tell editing from
     * creating.
     */
    public static final String NEW = "new_po_selection";

    protected String sEditURL;
    protected String sNewURL;

    public POSelectionBean getBean() { 
        return (POSelectionBean)bean; 
    }
    
    /**
     * set the initial value from the bean name and fill the list of PO selection names.
     */
    public StringBuffer getCurrent(HttpServletRequest request) throws austin.error.AustinException {
        String name = getBean().getName();
        initialValue = austin.util.StringUtils.checkString(name, "");
        // The select, view and edit mappings all use sel_po_selection_name, which is the parameter
        // doSelect reads.
        fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[] {"", "sel_po_selection_name" } );
        // View and edit both target sEditURL, the URL with NEW set to false.
        fmView = new FormMapping(sEditURL, "", 2, new String[] { "", "sel_po_selection_name" } );
        fmEdit = new FormMapping(sEditURL, "", 2, new String[] { "", "sel_po_selection_name" } );
        // The new mapping targets sNewURL and sends no parameters.
        fmNew = new FormMapping(sNewURL, "", 1, null);
        
        String[] paths = getBean().getPOSelectionPaths(ctx);
        String[] txts = new String[paths.length];
        String[] values = new String[paths.length];
        // Each option's value and text are the same name taken from its path, so the submitted
        // value is the plain name rather than the full path.
        for (int i=0; i<values.length; i++) {
            values[i] = austin.util.StringUtils.getNameFromPath(paths[i]);
            txts[i] = values[i];
        }
        selectTxts = txts;
        selectValues = values;
        return super.getCurrent(request);
    }

    /**
     * make selection based on HttpRequest
     */
    public void doSelect(HttpServletRequest request) throws austin.error.AustinException {
        setRequest(request);
        // A missing parameter becomes the empty string, and that becomes the bean's name.
        String name = austin.util.StringUtils.checkString(request.getParameter("sel_po_selection_name"), "");
        getBean().setName(name);
    }

    private final void initFields() {
        // Both URLs are reset here and then set by the constructor right after initFields returns.
        sEditURL = null;
        sNewURL = null;
    }
    
    public SelectPOSelection(AustinContext context, POSelectionBean bean) {
        super(context, bean);
        initFields();
        // For example, this produces the page URL followed by "?new_po_selection=false".
        sEditURL =  Tools.getURL(context, ResourceList.PAGE_OBJ_PO_EXPORT_SET) + "?" + NEW + "=false";
        sNewURL =  Tools.getURL(context, ResourceList.PAGE_OBJ_PO_EXPORT_SET) + "?" + NEW + "=true";
    }
}
