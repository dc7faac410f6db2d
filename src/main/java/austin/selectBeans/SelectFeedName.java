package austin.selectBeans;

import austin.austinBeans.DataFeedBean;
import austin.austinBeans.NamedBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 *  Selects a name for a new data feed.
 *
 */
public class SelectFeedName extends
        SelectTextFieldBean {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectFeedName.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     *  Gets the html for the feed name text field.
     *
     *@param  request             The HttpServlet request being responded to
     *@return                     The current html
     *@exception  AustinException
     */
    public StringBuffer getCurrent(HttpServletRequest request)
            throws AustinException {

        initialValue = StringUtils.checkString(((DataFeedBean) ((NamedBean) bean).getBean())
                .getFeedName(), "");

        return (super.getCurrent(request));
    }

    /**
     *  Extracts the value in the text field and stores it as the feed name.
     *
     *@param  request The HttpServlet request being responded to
     *@exception  AustinException
     */
    public void doSelect(HttpServletRequest request)
            throws AustinException {

        // The superclass handles the field first. The feed name is then taken from the raw
        // parameter, with a missing value becoming "".
        super.doSelect(request);
        setRequest(request);
        String s = StringUtils.checkString(request.getParameter(elementName), "");

        ((DataFeedBean) ((NamedBean) bean).getBean()).setFeedName(s);

        // Keeps the field's value in step with the stored feed name.
        setElementValue(s);
    }

    /**
     *  Constructs an object.
     *
     *@param  ctx
     *@param  b                   the data feed being named
     *@exception AustinException
     */
    public SelectFeedName(AustinContext ctx, DataFeedBean b)
            throws AustinException {

        // The last argument is the set of characters given to the text field for the feed name.
        super(ctx, new NamedBean(b, "feed name", b.getFeedName()), "feed_name",
                "[]{}:\\/\"'#@<>,*|");
    }
}
