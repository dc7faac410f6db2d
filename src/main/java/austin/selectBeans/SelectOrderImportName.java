/*
 * Provides a text field that edits the name of an OrderImport. The constructor wraps the import in
 * a NamedBean labelled "Order Import Name" and passes an element name and a character string to
 * SelectTextFieldBean. getCurrent seeds the field with the current name. doSelect writes the
 * submitted text back onto the same OrderImport instance.
 */
package austin.selectBeans;

import austin.austinBeans.NamedBean;
import austin.context.AustinContext;

import javax.servlet.http.HttpServletRequest;

import daldelia.common.OrderImport;

/**
 * Select Name for an OrderImport
 */

public class SelectOrderImportName extends SelectTextFieldBean {
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectOrderImportName.java#9 $";
    private static final String cvsTagName =
        "$Name:  $";

    /**
     * set the initial value from the name of the OrderImport.
     */
    public StringBuffer getCurrent(HttpServletRequest request) throws austin.error.AustinException {
        NamedBean nbean = (NamedBean) bean;
        OrderImport aOrderImport = (OrderImport) nbean.getBean();
        String name = aOrderImport.getName();
        // checkString is given "" as its fallback, which is used when the import has no name.
        initialValue = austin.util.StringUtils.checkString(name, "");
        return super.getCurrent(request);
    }

    /**
     * make selection based on HttpRequest
     */
    public void doSelect(HttpServletRequest request) throws austin.error.AustinException {
        // The parent's doSelect runs before this method reads the request parameter.
        super.doSelect(request);
        setRequest(request);
        // The field is read under elementName, the element name given to the parent constructor.
        String name = austin.util.StringUtils.checkString(request.getParameter(elementName), "");
        NamedBean nbean = (NamedBean) bean;
        OrderImport aOrderImport = (OrderImport) nbean.getBean();
        aOrderImport.setName(name);
        // Storing the submitted text as the element value keeps the field showing what was
        // entered.
        setElementValue(name);
    }

    public SelectOrderImportName(AustinContext context, OrderImport aOrderImport) throws austin.error.AustinException {
        // The NamedBean's display name is the import's name at construction time; later edits
        // change only the OrderImport.
        super(context, new NamedBean(aOrderImport, "Order Import Name", aOrderImport.getName()), "order_import_name", "[]{}:\\/\"'#@<>,*|");
    }
}
