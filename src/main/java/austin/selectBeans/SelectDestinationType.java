package austin.selectBeans;

import austin.austinBeans.NamedBean;
import austin.context.AustinContext;
import austin.enum_.gen.DestinationEnum;
import austin.error.AustinException;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

import welvelix.common.Distribution;

/**
 * Select destination type.
 *
 */
public class SelectDestinationType extends DropDownSelectBean {
        private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectDestinationType.java#9 $";
        private static final String cvsTagName = "$Name:  $";

	private Distribution dist;

	/**
	 * Get select bean title and select widget.
	 * Initializes the form mappings, data members and call the super class's
	 * getCurrent method.
	 * <ul>
	 * <li>Set initialValue using the destination type of the distribution.
	 * <li>Initialize mappings of forms. <i>fmSelect</i> contains action URL,
	 *     sequence number and fields. <i>fmEdit</i>, <i>fmView</i> and <i>fmNew</i>
	 *     are set to <i>null</i> because we don't need them.
	 * <li>viewOnly is false.
	 * <li>Set select texts and values.
	 * </ul>
	 * @param request servlet request
	 * @return select bean title and select widget
	 */
	public StringBuffer getCurrent(HttpServletRequest request)
			throws AustinException {

		// A null destination type gives an empty initial value.
		initialValue = StringUtils.checkString(((Distribution)((NamedBean)bean).getBean()).getDestinationType(), "");
		fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
				new String[] {"", "sel_dest_type"} );
		fmEdit = null;
		fmView = null;
		fmNew = null;
		viewOnly = false;
		// Texts come from the localized strings and values from the db names, the same
		// pairing as in the other drop-downs. Both arrays must stay the same length and in the same
		// order.
		selectTxts = DestinationEnum.getStrValues(ctx);
		selectValues = DestinationEnum.getDbNames();
		return super.getCurrent(request);
	}

	/**
	 * Do select destination type.
	 * Set resources(request and bean), get newly selected destination type,
	 * set it on the distribution object.
	 * Finally, the name of the named bean is set from the destination type.
	 * @param request servlet request
	 */
	public void doSelect(HttpServletRequest request) throws AustinException {

		setRequest(request);
		// A missing parameter becomes an empty string. The name lookup below then has to resolve
		// that empty db name.
		String value = StringUtils.checkString(request.getParameter(getSelectBeanString()), "");
		// The type is written to the distribution before the name is derived from it, so the label
		// always matches the stored type.
		dist.setDestinationType(value);
		((NamedBean)this.bean).setName(DestinationEnum.getEnumFromDbName(dist.getDestinationType()).toString(ctx));
	}

	/**
	 * Constructs instance of select destination type bean.
	 * Call super class and set prefix variable.
	 * @param ctx austin context
	 * @param dist distribution
	 */
	public SelectDestinationType(AustinContext ctx, Distribution dist) throws AustinException {
		// The label is resolved from the destination type when the widget is built, so the
		// distribution must already have a type that the lookup accepts.
		super(ctx, new NamedBean(dist, "destination type", DestinationEnum.getEnumFromDbName(dist.getDestinationType()).toString(ctx)));
		this.dist = dist;
		this.prefix = "dest_type";
	}
}
