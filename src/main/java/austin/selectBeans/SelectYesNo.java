package austin.selectBeans;

import austin.austinBeans.BooleanBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.util.StringUtils;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * SelectBean for selecting Yes or No out of a list.<br>
 * @see ISelectBeanAdapter
 * @see BooleanBean
 */
public class SelectYesNo extends SelectRadioBean
{
    private static final String cvsHeader
            = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectYesNo.java#9 $";
    private static final String cvsTagName
            = "$Name:  $";

    /**
     * Performs a specific selection.<br>
     * Sets the text stored in the <code>bean</code> to the selected
     * text in the current HTML form.<br>
     * @throws NullPointerException if bean is null.
     */
    public void doSelect(HttpServletRequest request)
            throws AustinException
    {
        // The superclass selection runs before this bean's own read of elementName. An absent
        // parameter is stored as the empty string.
        super.doSelect(request);
        setRequest(request);

        String sel =
                StringUtils.checkString(request.getParameter(elementName), "");

        // store the selection
        ((BooleanBean) bean).setName(sel);
    } // doSelect()

    /**
     * Constructor taking a <code>BooleanBean</code> bean to store the selection in
     * and a name for the select element.<br>
     * Use this name also as the element name for the select element.<br>
     * @see ISelectBeanAdapter
     */
    public SelectYesNo(AustinContext _ctx, BooleanBean _bean, String _name)
    {
        super(_ctx, _bean, _name);
        // Keys are the localized Yes/No labels and values are "true"/"false". If both messages
        // resolve to the same text, the second put replaces the first and only "false" remains.
        HashMap values = new HashMap();
        values.put(_ctx.getMessage(ResourceList.SELECTBEANS_INFO_YES, null),
                   Boolean.TRUE.toString());
        values.put(_ctx.getMessage(ResourceList.SELECTBEANS_INFO_NO, null),
                   Boolean.FALSE.toString());
        super.setTextValueMap(values);
    } // SelectYesNo()

    /**
     * Constructor taking a <code>BooleanBean</code> bean to store the selection in.<br>
     * Stores the name for the select element as "yesno".<br>
     * @see #SelectYesNo(AustinContext, BooleanBean, String)
     */
    public SelectYesNo(AustinContext _ctx, BooleanBean _bean)
    {
        // This delegates with the fixed element name "yesno".
        this(_ctx, _bean, "yesno");
    } // SelectYesNo()

} // SelectYesNo
