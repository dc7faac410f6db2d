/*
 * Offers the alert event groups as a drop-down and loads the chosen group into the EventGroupBean.
 * getCurrent fills option texts from EventXML.groups with each option's value set to its array
 * index, and doSelect passes the posted index to getById.
 */
package austin.selectBeans;

import austin.austinBeans.EventGroupBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.event.EventXML;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 *  Select list of alert event group types.
 *
 */
public class SelectEventGroup extends
        DropDownSelectBean {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectEventGroup.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    public StringBuffer getCurrent(HttpServletRequest request)
            throws AustinException {

        initialValue = StringUtils.checkString(((EventGroupBean) bean).groupId,
                "");
        sort = false;

        fmSelect = new FormMapping(url, getSelectBeanString(),
                nextSequence, new String[] { "", "sel_group_id" });

        fmEdit = null;
        fmView = null;
        fmNew = null;

        selectTxts = new String[EventXML.groups.length];
        selectValues = new String[EventXML.groups.length];

        // The value is the index, not the name: groups {"A", "B"} give options A=0 and B=1.
        for (int i = 0; i < EventXML.groups.length; i++) {
            selectTxts[i] = EventXML.groups[i];
            selectValues[i] = i + "";
        }

        return (super.getCurrent(request));
    }

    public void doSelect(HttpServletRequest request)
            throws AustinException {
        // When sel_group_id is missing, "-1" is passed to getById.
        setRequest(request);
        ((EventGroupBean) bean).getById(StringUtils.checkString(request
                .getParameter("sel_group_id"), "-1"));
    }

    /**
     *  Constructs an object.
     *
     *@param  ctx
     *@param  b
     *@exception AustinException
     */
    public SelectEventGroup(AustinContext ctx, EventGroupBean b)
            throws AustinException {
        super(ctx, b);
        prefix = "event_group";
    }

}
