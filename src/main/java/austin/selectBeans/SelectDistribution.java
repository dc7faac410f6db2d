package austin.selectBeans;

import austin.context.AustinContext;
import austin.enum_.gen.LocModeEnum;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.menu.Tools;
import austin.util.Checks;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import welvelix.common.Distribution;

/**
* Select distribution.
*
*/
public class SelectDistribution extends DropDownSelectBean {
        private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectDistribution.java#9 $";
        private static final String cvsTagName = "$Name:  $";


        protected ArrayList m_alDisplayTypes;


	public Distribution getBean() { return (Distribution)bean; }

	/**
	* Set texts and values for select.
	* @param alDistributions array of distribution beans.
	*/
	protected void setSelectTextsAndValues(Distribution[] alDistributions)
	{
		// On null or empty input the previous texts and values are kept unchanged.
		if(alDistributions==null || alDistributions.length==0)
			return;

		ArrayList alNames=new ArrayList();
		ArrayList alValuess=new ArrayList();
		for(int i=0;i<alDistributions.length;i++){
			// Only distributions whose type is among the configured display types are listed. The
			// names and ids are added together, so both arrays stay index-aligned.
			if(m_alDisplayTypes.contains(alDistributions[i].getDistributionType())){
				alNames.add(alDistributions[i].getName());
				alValuess.add(Integer.toString(alDistributions[i].getDistributionId()));
			}
		}
		selectTxts=(String[])alNames.toArray(new String[alNames.size()]);
		selectValues=(String[])alValuess.toArray(new String[alValuess.size()]);
	}


	/**
	* Get select bean title and select widget.
	* Initializes the form mappings, data members and call the super class's
	* getCurrent method.
	* <ul>
	* <li>Set initialValue using destinaton/distribution id of the distribution bean,
	* <li>Initialize mappings for forms. <i>fmSelect</i> contains action URL,
	*     sequence number and fields.
	* <li>viewOnly is false.
	* <li>Set select texts and values.
	* </ul>
	* @param request servlet request
	* @return select bean title and select widget
	*/
	public StringBuffer getCurrent(HttpServletRequest request) throws AustinException
	{
		StringBuffer buffDists=new StringBuffer();
		// The display types are joined with "|", for example "a|b|c", and carried as a hidden
		// field on the edit, view and new forms.
		buffDists.append("<input type=hidden name='dist_types' value='");
		for(int i=0;i<m_alDisplayTypes.size();i++){
			if(i>0)
				buffDists.append("|");
			buffDists.append(m_alDisplayTypes.get(i));
		}
		buffDists.append("'>\n");

		initialValue = Integer.toString(((Distribution)bean).getDistributionId());
		fmSelect = new FormMapping(url, "sel_dist", nextSequence, new String[] {"", "sel_dist_id"} );
		// Edit and view post the selected name and id to the distribution page.
		fmEdit = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_DISTRIBUTION), "edit_dist", 3, new String[] {"selected_distribution_name", "selected_distribution_id"}, buffDists.toString());
		fmView = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_DISTRIBUTION), "view_dist", 3, new String[] {"selected_distribution_name", "selected_distribution_id"}, buffDists.toString());
		fmNew = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_DISTRIBUTION), "new_dist", -1, null, buffDists.toString());
		viewOnly = false;
		// The options are loaded fresh on every render, for the effective company.
		Distribution[] alDists=Distribution.getByCompany(ctx, eff_comp_id);

		setSelectTextsAndValues(alDists);
		return super.getCurrent(request);
	}

	/**
	* Do select.
	* Set resources(request and bean), get distribution id and name,
	* set values for distribution bean.
	* @param request servlet request
	*/
	public void doSelect(HttpServletRequest request) throws AustinException
	{
		setRequest(request);
		Distribution diBean = (Distribution)bean;
		// The id is validated by Checks before the distribution is loaded.
		int nCurDistId=Checks.checkDistId(request.getParameter("sel_dist_id"));

		// Only the id and name are copied into the bound bean, so the bean object itself stays the
		// same instance.
		Distribution dist=Distribution.getById(ctx, nCurDistId);
		((Distribution)bean).setDistributionId(dist.getDistributionId());
		((Distribution)bean).setName(dist.getName());
	}

	private final void this_(){
		this.m_alDisplayTypes=null;
	}

	/**
	 * Constructor.
	 * Call super class constructor, set prefix variable and the
	 * distribution types to display.
	 * @param ctx austin context
	 * @param diBean distribution bean
	 * @param lmes distribution types to display
	*/
	public SelectDistribution(AustinContext ctx, Distribution diBean, LocModeEnum[] lmes) throws AustinException{
		super(ctx, diBean);
		// this_ runs after super, so it clears the display types before the loop below fills them.
		this_();
		prefix = "dist";
		m_alDisplayTypes=new ArrayList(lmes.length);
		for(int i=0;i<lmes.length;i++)
			m_alDisplayTypes.add(lmes[i].db);
	}

	/**
	 * Constructor.
	 * Call super class constructor and set prefix variable.
	 * @param ctx austin context
	 * @param diBean distribution bean
	*/
	public SelectDistribution(AustinContext ctx, Distribution diBean) throws AustinException{
		// The default list of display types is used when the caller gives none.
		this(ctx, diBean, new LocModeEnum[]{LocModeEnum.FTP_ENUM, LocModeEnum.EMAIL_ENUM, LocModeEnum.POST_ENUM, LocModeEnum.ARIBA_CATALOG_UPLOAD_ENUM, LocModeEnum.CUSTOM_ENUM, LocModeEnum.STAGING_AREA_ENUM});
	}
}
