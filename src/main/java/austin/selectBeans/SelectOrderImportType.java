/*
 * Provides a drop-down that sets the type of an OrderImport. getCurrent starts the list at the
 * import's current type and makes the control editable with no edit, view or new actions. It fills
 * the options from OrderImportTypeEnum: localized strings as the visible texts and database names
 * as the values. doSelect stores the submitted database name on the import and refreshes the
 * NamedBean's display name to the matching localized string.
 */
package austin.selectBeans;

import austin.austinBeans.NamedBean;
import austin.context.AustinContext;
import austin.enum_.gen.OrderImportTypeEnum;

import javax.servlet.http.HttpServletRequest;

import daldelia.common.OrderImport;

/**
 * Select type for an OrderImport
 */

public class SelectOrderImportType extends DropDownSelectBean {
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectOrderImportType.java#9 $";
    private static final String cvsTagName =
        "$Name:  $";

    /**
     * set the initial value from the type of the OrderImport and fill the list of types.
     */
    public StringBuffer getCurrent(HttpServletRequest request) throws austin.error.AustinException {
        NamedBean nbean = (NamedBean) bean;
        OrderImport aOrderImport = (OrderImport) nbean.getBean();

        // When the import has no type, the fallback "" is the initial value.
        String initVal = austin.util.StringUtils.checkString(aOrderImport.getOrderImportType(), "");
        initialValue = initVal;
        final String PNAME = "order_import_type";
        final String PVALUE = "";
        String parmNames[] = new String[2];

        // The first parameter slot is left blank and the second is "order_import_type", the same
        // name doSelect reads back.
        parmNames[0] = PVALUE;
        parmNames[1] = PNAME;
        fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, parmNames);
        fmEdit = null;
        fmView = null;
        fmNew = null;
        // viewOnly is forced to false, so the list is always offered for editing.
        viewOnly = false;
        // Both arrays come from the same enum, one as localized labels and one as database names,
        // and are used as parallel option arrays.
        selectTxts = OrderImportTypeEnum.getStrValues(ctx);
        selectValues = OrderImportTypeEnum.getDbNames();
        return super.getCurrent(request);
    }

    /**
     * make selection based on HttpRequest
     */
    public void doSelect(HttpServletRequest request) throws austin.error.AustinException {
        setRequest(request);
        String name = austin.util.StringUtils.checkString(request.getParameter("order_import_type"), "");
        NamedBean nbean = (NamedBean) bean;
        OrderImport aOrderImport = (OrderImport) nbean.getBean();
        aOrderImport.setOrderImportType(name);
        // The stored database name is mapped back to its enum and localized, so the display name
        // follows the new selection.
        nbean.setName(OrderImportTypeEnum.getEnumFromDbName(aOrderImport.getOrderImportType()).toString(ctx));
    }

    public SelectOrderImportType(AustinContext context, OrderImport aOrderImport) throws austin.error.AustinException {
        // The initial display name is derived the same way doSelect derives it after a change.
        super(context, new NamedBean(aOrderImport, "Order Import Type", OrderImportTypeEnum.getEnumFromDbName(aOrderImport.getOrderImportType()).toString(context)));
        this.prefix = "order_import_type";
    }
}
