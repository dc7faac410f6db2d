/*
 * Shows the link type of a spec type as a drop-down that is always view-only, with each option's
 * value being an enum db name. doSelect maps the posted db name back to the enum, then stores its
 * number in the SpecTypeBean and its display text as the NamedBean's name.
 */
package austin.selectBeans;

import austin.austinBeans.NamedBean;
import austin.austinBeans.SpecTypeBean;
import austin.context.AustinContext;
import austin.enum_.gen.SpecLinkTypeEnum;
import austin.error.AustinException;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectSpecLinkType extends DropDownSelectBean {

    public StringBuffer getCurrent(HttpServletRequest request)
                                                        throws AustinException {
        // The stored link type number is used as an index into the db names, so it must lie within
        // their range.
        initialValue = SpecLinkTypeEnum.getDbNames()[((SpecTypeBean)
                ((NamedBean) bean).getBean()).getLinkType()];
        viewOnly = true;
        fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
                      new String[] {"", "sel_spec_link_type"});
        fmEdit   = null;
        fmNew    = null;

        selectTxts = SpecLinkTypeEnum.getStrValues(ctx);
        selectValues = SpecLinkTypeEnum.getDbNames();
        return super.getCurrent(request);
    }

    // accepts the user selection
    public void doSelect(HttpServletRequest request) throws AustinException {
        setRequest(request);
        // A missing parameter falls back to the master link type.
        String name = StringUtils.checkString(request.getParameter(
                "sel_spec_link_type"), SpecLinkTypeEnum.MASTER_ENUM.db);
        NamedBean namedBean = (NamedBean) bean;
        SpecLinkTypeEnum linkEnum = SpecLinkTypeEnum.getEnumFromDbName(name);
        namedBean.setName(linkEnum.toString(ctx));
        ((SpecTypeBean) namedBean.getBean()).setLinkType(linkEnum.num);
       
    }

    // constructor
    public SelectSpecLinkType(AustinContext austinCtx, SpecTypeBean catSpecType)
            throws AustinException {
        // The NamedBean is labelled 'link type' and starts with the display text of the current
        // link type.
        super(austinCtx, new NamedBean(catSpecType, "link type", 
                                  SpecLinkTypeEnum.getStrValues(austinCtx)
                                  [catSpecType.getLinkType()]));
        prefix = "specLinkType";
    }
}
