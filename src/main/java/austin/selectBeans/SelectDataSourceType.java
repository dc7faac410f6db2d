package austin.selectBeans;

import austin.austinBeans.DataSourceBean;
import austin.austinBeans.NamedBean;
import austin.context.AustinContext;
import austin.enum_.gen.DataSourceEnum;
import austin.enum_.gen.DataSourceTypeEnum;
import austin.error.AustinException;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Select data source type.
 *
 */
public class SelectDataSourceType extends DropDownSelectBean {
        private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectDataSourceType.java#9 $";
        private static final String cvsTagName = "$Name:  $";

	/**
	 * Get select bean title and select widget.
	 * Initializes the form mappings, data members and call the super class's
	 * getCurrent method.
	 * <ul>
	 * <li>Set initialValue using data source type from the data source bean,
	 *     or using <i>PUSH_WWW_ENUM</i> value if the bean property is <i>null</i>.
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

		// The wrapped bean must be a DataSourceBean inside a NamedBean, as the constructor builds
		// it. A null or empty source type falls back to the PUSH_WWW value, so one option is
		// always preselected.
		initialValue = StringUtils.checkString(((DataSourceBean)((NamedBean)bean).getBean()).get(DataSourceEnum.SOURCE_TYPE_ENUM.db), DataSourceTypeEnum.PUSH_WWW_ENUM.db);
		fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
				new String[] {"", "sel_source_type"} );
		fmEdit = null;
		fmView = null;
		fmNew = null;
		viewOnly = false;
		// Texts and values are parallel arrays: the text at each index is shown for the value at
		// the same index, so both lists must keep the same order.
		selectTxts=new String[]{DataSourceTypeEnum.PULL_FTP_ENUM.toString(ctx), DataSourceTypeEnum.PUSH_WWW_ENUM.toString(ctx), DataSourceTypeEnum.DOC_STORE_ENUM.toString(ctx)};
		selectValues=new String[]{DataSourceTypeEnum.PULL_FTP_ENUM.db, DataSourceTypeEnum.PUSH_WWW_ENUM.db, DataSourceTypeEnum.DOC_STORE_ENUM.db};
		return super.getCurrent(request);
	}

	/**
	 * Do select data source type.
	 * Set resources(request and bean), get newly selected source type, set it
	 * as data source type (SOURCE_TYPE_ENUM) on the wrapped data source bean
	 * and update the name of the named bean from the data source name.
	 * @param request servlet request
	 */
	public void doSelect(HttpServletRequest request) throws AustinException {

		setRequest(request);
		// A missing parameter becomes an empty string, which is then stored as the source type
		// unchanged.
		String value = StringUtils.checkString(request.getParameter(getSelectBeanString()), "");
		DataSourceBean bean = (DataSourceBean)((NamedBean)this.bean).getBean();
		// The source type is stored first and the display name is copied afterwards, so the named
		// bean always shows the data source's current name.
		bean.set(DataSourceEnum.SOURCE_TYPE_ENUM.db, value);
		((NamedBean)this.bean).setName(bean.getName());
	}

	/**
	 * Constructs instance of select data source type bean.
	 * Call super class and set prefix variable.
	 * @param ctx austin context
	 * @param bean data source bean
	 */
	public SelectDataSourceType(AustinContext ctx, DataSourceBean bean)
			throws AustinException {

		// The named bean's display name is taken from the data source name when the widget is
		// built.
		super(ctx, new NamedBean(bean, "data source type", bean.getName()));
		this.prefix = "source_type";
	}
}
