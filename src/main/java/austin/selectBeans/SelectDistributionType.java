package austin.selectBeans;

import austin.austinBeans.NamedBean;
import austin.context.AustinContext;
import austin.enum_.gen.LocModeEnum;
import austin.error.AustinException;
import austin.util.StringUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import welvelix.common.Distribution;

/**
 * Drop-down select bean that picks the distribution type of a Distribution. The wrapped NamedBean
 * holds the distribution, and its name tracks the localized label of the current type.
 */
public class SelectDistributionType extends DropDownSelectBean {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectDistributionType.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     *  Gets the html text to be inserted in the text area for the current bean
     *
     *@param  request             the servlet request
     *@return                     The current html
     *@exception  AustinException
     */
    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {

        // The current type preselects the drop-down, and a null type becomes "" so that no option
        // is preselected.
        initialValue = StringUtils.checkString(((Distribution)((NamedBean)bean).getBean()).getDistributionType(), "");

        fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[]{"", "sel_source_type"});

        fmEdit = null;

        fmView = null;

        fmNew = null;

        viewOnly = false;

        // Option values are the database names collected by the constructor, kept in constructor
        // order.
        selectValues = (String[])m_alDisplayTypes.toArray(new String[m_alDisplayTypes.size()]);

        selectTxts = new String[selectValues.length];
        // Each label is looked up from its database name, so selectTxts and selectValues stay
        // parallel index for index.
        for (int i = 0; i < selectValues.length; i++) {
            selectTxts[i] = LocModeEnum.getEnumFromDbName(selectValues[i]).toString(ctx);
        }

        return (super.getCurrent(request));
    }

    /**
     *  Stores the selected distribution type in the bean and updates its
     *  display name
     *
     *@param  request             the servlet request
     *@exception  AustinException
     */
    public void doSelect(HttpServletRequest request) throws AustinException {

        setRequest(request);
        // A missing parameter becomes "", which is then stored as the type.
        String s = StringUtils.checkString(request.getParameter(getSelectBeanString()), "");
        Distribution d = (Distribution)(((NamedBean)bean).getBean());
        // The name is refreshed from the type read back from the distribution, so the label
        // follows whatever the distribution holds after setType.
        d.setType(s);
        ((NamedBean)bean).setName(LocModeEnum.getEnumFromDbName(d.getDistributionType()).toString(ctx));
    }

    public void setName(String theName) throws AustinException {
        ((NamedBean)bean).setName(theName);
    }

    /**
     *  Initialize all of the member variables in the object.
     *
     */
    private final void initFields() {
        // Cleared here and filled in by the constructor after the superclass is built.
        m_alDisplayTypes = null;

    }

    /* Begin member fields */

    /**
     *  Database names of the distribution types offered for selection
     *
     */
    protected ArrayList m_alDisplayTypes;

    /**
     *  Constructor for the class
     *
     *@param  context             context
     *@param  d                   the distribution being edited
     *@param displayTypes an array of display types
     *@exception  AustinException
     */
    public SelectDistributionType(AustinContext context, Distribution d, LocModeEnum[] displayTypes) throws AustinException {

        // The NamedBean starts with the raw type as its name; it is replaced below by the
        // localized label.
        super(context, new NamedBean(d, "distribution type", d.getDistributionType()));

        initFields();

        ((NamedBean)bean).setName(LocModeEnum.getEnumFromDbName(d.getDistributionType()).toString(ctx));

        // Prefix for this bean's form element names.
        prefix = "source_type";

        // Only database names are kept; labels are rebuilt for each render using the current
        // context.
        m_alDisplayTypes = new ArrayList(displayTypes.length);
        for (int i = 0; i < displayTypes.length; i++) {
            m_alDisplayTypes.add(displayTypes[i].db);
        }
    }

    /**
     *  Constructor for the SelectDistributionType object offering the default
     *  distribution types
     *
     *@param  ctx                 context
     *@param  d                   the distribution being edited
     *@exception  AustinException
     */
    public SelectDistributionType(AustinContext ctx, Distribution d) throws AustinException {

        // Default choices offered, in this display order.
        this(ctx, 
             d, 
             new LocModeEnum[]{
                 LocModeEnum.FTP_ENUM, 
                 LocModeEnum.EMAIL_ENUM, 
                 LocModeEnum.POST_ENUM, 
                 LocModeEnum.ARIBA_CATALOG_UPLOAD_ENUM, 
                 LocModeEnum.CUSTOM_ENUM});
    }
}
