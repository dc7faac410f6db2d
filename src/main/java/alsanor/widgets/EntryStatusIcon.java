package alsanor.widgets;

import austin.enum_.gen.WorkEntryStateEnum;
import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.StringUtils;

import java.io.Writer;
import java.util.HashMap;

import quaneza.widgets.AbstractWidget;
import quaneza.widgets.PureImageWidget;

/**
 * This Widget is responsible for rendering the WorkEntry Status Icon.
 */
public class EntryStatusIcon
	extends AbstractWidget
{	
	/**
	 * Renders a single image chosen by work entry state; an unknown state falls back to the db
	 * sync image.
	 */
	private static Logger logger = Logger.getLogger(EntryStatusIcon.class.getName());

	/**
	 * IPropertyName for STATE Property
	 * Value is of class java.lang.String
	 */
	final public static IPropertyName PROPERTY_STATE = new PropertyName("state");
	
	/**
	 * IPropertyName for ERROR_ALT Property.
	 * Value is of class java.lang.String.
	 */
	final public static IPropertyName PROPERTY_ERROR_ALT = new PropertyName("errorAlt");
	
	/**
	 * IWidgetName for the Icon subwidget.
	 */
	final public static IWidgetName WIDGET_WICON = new WidgetName("wIcon", "ICN", "rendering/PureImageWidget");

	/**
	 * map that stores relations between work entry state and their image.
	 */
	private static HashMap m_hmStateImgMap = new HashMap();
	
	/**
	 * Filling the static map with the work entry state/image .
	 */
	static
	{
		// Values are resource ids stored as strings; _setProperty turns them back into ints with
		// checkInt.
		m_hmStateImgMap.put(WorkEntryStateEnum.NEW_ENUM.db,ResourceList.DATA_ENTRY_IMAGE_NEW+"");
		m_hmStateImgMap.put(WorkEntryStateEnum.DB_SYNC_ENUM.db,ResourceList.DATA_ENTRY_IMAGE_DB_SYNC+"");
		m_hmStateImgMap.put(WorkEntryStateEnum.VALIDATION_FAILED_ENUM.db,ResourceList.DATA_ENTRY_IMAGE_VALIDATION_FAILED+"");
		m_hmStateImgMap.put(WorkEntryStateEnum.ENTRY_LOCKED_ENUM.db,ResourceList.DATA_ENTRY_IMAGE_ENTRY_LOCKED+"");
		m_hmStateImgMap.put(WorkEntryStateEnum.SAVE_FAILED_ENUM.db,ResourceList.DATA_ENTRY_IMAGE_SAVE_FAILED+"");
		m_hmStateImgMap.put(WorkEntryStateEnum.DIRTY_ENUM.db, ResourceList.DATA_ENTRY_IMAGE_DIRTY+"");
		m_hmStateImgMap.put(WorkEntryStateEnum.PROCESSING_ENUM.db,ResourceList.DATA_ENTRY_IMAGE_PROCESSING+"");
	}
	
	/**
	 * sub widget that renders the image
	 */
	private PureImageWidget wIcon;
	
	/**
	 * @return the element id of the icon image
	 */
	public String getIconImgEltId()
	{
		return wIcon.getImgEltId();
	}

	/**
	 * The icon must be built before the two setProperty calls, because both write to it.
	 */
	protected void _init() throws Exception
	{
		wIcon = (PureImageWidget)buildWidget(WIDGET_WICON);
		setProperty(PROPERTY_ERROR_ALT,"");
		// A new widget starts with the db sync image until a real state is set.
		setProperty(PROPERTY_STATE,WorkEntryStateEnum.DB_SYNC_ENUM.db);
	}

	protected void _setProperty(IPropertyName pname,Object pvalue,ISetPropertyFlag flag) throws Exception
	{
		if(pname.equals(PROPERTY_STATE))
		{
			// A state missing from the map gives a null lookup, which checkInt replaces with the
			// db sync image id.
			MessageBundle.Image img = m_ctx.getImage(StringUtils.checkInt((String)m_hmStateImgMap.get(pvalue),ResourceList.DATA_ENTRY_IMAGE_DB_SYNC));
			wIcon.setProperty(PureImageWidget.PROPERTY_SRC,img.getSrc());
			// Setting a state resets the alt text to the image's own alt and overrides any earlier
			// error alt.
			wIcon.setProperty(PureImageWidget.PROPERTY_ALT,img.getAlt());
		}
		else if(pname.equals(PROPERTY_ERROR_ALT))
			wIcon.setProperty(PureImageWidget.PROPERTY_ALT, pvalue);
	}

	protected void _render (Writer w) throws Exception
	{
		wIcon.render(w, this);
	}
}
