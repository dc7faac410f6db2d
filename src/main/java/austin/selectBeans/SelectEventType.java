/*
 * Offers as a drop-down the alertable event types whose group name equals the name of egb, and
 * loads the chosen type into the EventTypeBean. getCurrent scans the parallel EventXML arrays
 * eventAlertable, eventGroup and eventDesc; doSelect passes the posted index to getById.
 */
package austin.selectBeans;

import austin.austinBeans.EventGroupBean;
import austin.austinBeans.EventTypeBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.event.EventXML;
import austin.util.Const;
import austin.util.StringUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 *  Gives a list of alertable event types in an event group.
 *
 */
public class SelectEventType extends
        DropDownSelectBean {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectEventType.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    EventGroupBean egb;

    public StringBuffer getCurrent(HttpServletRequest request)
            throws AustinException {

        initialValue = StringUtils.checkString(((EventTypeBean) bean).eventTypeId,
                "");

        fmSelect = new FormMapping(url, getSelectBeanString(),
                nextSequence, new String[] { "", "sel_event_type_id" });

        fmEdit = null;
        fmView = null;
        fmNew = null;

        ArrayList dispText = new ArrayList();
        ArrayList dispIds = new ArrayList();

        // Values keep the global EventXML index, so matches at entries 2 and 5 post "2" or "5",
        // not 0 or 1.
        for (int i = 0; i < EventXML.eventAlertable.length; i++) {
            if ((EventXML.eventAlertable[i])
                    && (EventXML.eventGroup[i].equals(egb.getName()))) {
                dispText.add(EventXML.eventDesc[i]);
                dispIds.add(i + "");
            }
        }

        // Converting through the empty typed array yields String arrays of the exact size; if
        // nothing matches, the list has no options.
        selectTxts = (String[]) dispText.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
        selectValues = (String[]) dispIds.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);

        return (super.getCurrent(request));
    }

    public void doSelect(HttpServletRequest request)
            throws AustinException {
        // When sel_event_type_id is missing, "-1" is passed to getById.
        setRequest(request);
        ((EventTypeBean) bean).getById(StringUtils.checkString(request
                .getParameter("sel_event_type_id"), "-1"));
    }

    /**
     *  Constructs an object.
     *
     *@param  ctx
     *@param  b
     *@param  egb                 the event group whose event types are listed
     *@exception AustinException
     */
    public SelectEventType(AustinContext ctx, EventTypeBean b,
            EventGroupBean egb) throws AustinException {
        super(ctx, b);
        prefix = "event_type";
        // egb is read by getCurrent for every entry scanned, so it must be non-null before
        // getCurrent runs.
        this.egb = egb;
    }

}
