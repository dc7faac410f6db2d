/*
 * Edits a distribution's name as a text-field step built on SelectTextFieldBean, wrapping the
 * Distribution in a NamedBean under element name dist_name. getCurrent copies the current name
 * into the wrapper and the initial field value before the superclass renders. doSelect lets the
 * superclass process the post first, then writes any non-empty name to the wrapped distribution,
 * the element value and the dist field.
 */
package austin.selectBeans;

import austin.austinBeans.NamedBean;
import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

import welvelix.common.Distribution;

public class SelectDistributionName extends SelectTextFieldBean {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectDistributionName.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    private Distribution dist;

    public StringBuffer getCurrent(HttpServletRequest req) throws AustinException {
      Distribution distribution = (Distribution)((NamedBean)bean).getBean();
      ((NamedBean)bean).setName(distribution.getName());
      initialValue = StringUtils.checkString(distribution.getName(),"");
      return super.getCurrent(req);
    }

    public void doSelect(HttpServletRequest req) throws AustinException {
        setRequest(req);
        super.doSelect(req);
        String name = StringUtils.checkString(req.getParameter(elementName),"");
        // An empty submission makes this method leave all names untouched.
        if (name != null  && !name.equals("")) {

            ((Distribution)((NamedBean)bean).getBean()).setName(name);

            setElementValue(name);
            dist.setName(name);
        }
    }

    /**
     * Unlike doSelect it leaves the dist field alone; null or empty names are ignored.
     */
    public void setName(String name)  throws AustinException {
      if (name != null  && !name.equals("")) {
        ((Distribution)((NamedBean)bean).getBean()).setName(name);
        setElementValue(name);
      }
    }

    public SelectDistributionName(AustinContext ctx, Distribution dist) throws AustinException {
        super(ctx, new NamedBean(dist, "distribution name", dist.getName()), "dist_name", "[]{}:\\/\"'#@<>,*|");
        this.dist = dist;
    }

}
