/*
 * Renders a tab bar for a work entry's single view and adds a right-hand corner with a search
 * popup, plus a validation-error popup while the entry's state is validation failed. _init builds
 * the image buttons, popups and content widgets, and sets up pulls of the single view and entry
 * state from the holder property. _setProperty turns those values into tab labels, a selected
 * index and the error flag, and hands the holder down to the content widgets. The content widgets
 * report a tab name back, which is mapped to a tab index. renderRightCorner reads the flag kept by
 * the state branch.
 */
package alsanor.widgets;

import austin.enum_.gen.WorkEntryStateEnum;
import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.logger.Logger;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

import alsanor.common.CtgTab;
import alsanor.interfaces.ICtgView;

import quaneza.interfaces.IActionWidget;
import quaneza.widgets.ClickableImageWidget;
import quaneza.widgets.PopupWidget;
import quaneza.widgets.TabsWidget;

public class EntryNodeTabsWidget
	extends TabsWidget
{
	private static final String TABS_SEARCH_ELE_ID = "tabs_search_ele_id";
	private static final String TABS_SEARCH_ICON_ALT = "Attribute Search";
	private static final String TABS_VALIDATION_ELE_ID = "tabs_validation_ele_id";
	private static final String TABS_VALIDATION_ICON_ALT = "Validation Failed";

	/**
	 * IPropertyName for WORKENTRY_HOLDER Property
	 * Value is of class WorkEntryHolder
	 */
	final public static IPropertyName PROPERTY_WORKENTRY_HOLDER = new PropertyName("workEntryHolder");
	final private static IPropertyName PROPERTY_WORKENTRY_STATE = new PropertyName("workEntryState");
	final private static IPropertyName PROPERTY_SINGLE_VIEW = new PropertyName("singleView");
	final private static IPropertyName PROPERTY_SELECTED_TAB_NAME = new PropertyName("selectedTabName");
	
	/**
	 * IWidgetName for the Search Image Button. 
	 */
	final public static IWidgetName WIDGET_WSEARCHBUTTON = new WidgetName("wSearchButton", "RBT", "rendering/ClickableImageWidget");
	 
	/**
	 * IWidgetName for the Validation error Image Button. 
	 */
	final public static IWidgetName WIDGET_WVALIDATIONBUTTON = new WidgetName("wValidationButton", "VBT", "rendering/ClickableImageWidget");
	
	/*
	 * IWidgetName for the Search PopUp. 
	 */
	final public static IWidgetName WIDGET_WSEARCHPOPUP = new WidgetName("wSearchPopup", "SPP", "rendering/PopupWidget");

	/**
	 * IWidgetName for the Validation PopUp. 
	 */
	final public static IWidgetName WIDGET_WVALIDATIONPOPUP = new WidgetName("wValidationPopup", "VPP", "rendering/PopupWidget");
	
	/**
	 * IWidgetName for the Validation Error Widget. 
	 */
	final public static IWidgetName WIDGET_VALIDATION_ERROR = new WidgetName("wValidationError", "VER", "content/ValidationErrorWidget");
	
	/**
	 * IWidgetName for the View Search Widget. 
	 */
	final public static IWidgetName WIDGET_VIEW_SEARCH = new WidgetName("wViewSearch", "VSR", "content/ViewSearchWidget");
	
	/**
	 * The ValidationErrorWidget subwidget. 
	 */
	private ValidationErrorWidget wValidationError;
	private ViewSearchWidget wViewSearch;
	
	/**
	 * The PopupWidget subwidget. 
	 */
	private PopupWidget wPopupValidation;
	private PopupWidget wPopupSearch;
	
	/**
	 * The ClickableImageWidget sub widget. 
	 */
	private ClickableImageWidget wButtonValidation;
	private ClickableImageWidget wButtonSearch;

	/**
	 * The view whose tab list supplies the labels; it stays null until the single view is set, and
	 * the tab-name branch checks for that.
	 */
	private ICtgView m_ctgView;
	/**
	 * True only while the holder's state equals the validation-failed value; it decides whether
	 * renderRightCorner draws the validation popup cell.
	 */
	private boolean m_showErrorWidget;
	/**
	 * The state branch reads from this field, so a holder must be set before a state change
	 * arrives.
	 */
	protected WorkEntryHolder m_wWorkEntryHolder;
	private static Logger logger = Logger.getLogger(TabsWidget.class.getName());
	
	protected void _init() throws Exception
	{
		// Sets the holder to null first so the two pulls below have a source property to bind to;
		// _setProperty passes it only to subwidgets that have already been built.
		setProperty(PROPERTY_WORKENTRY_HOLDER,null);
		pullPropertyFromWidget(PROPERTY_SINGLE_VIEW,PROPERTY_WORKENTRY_HOLDER,WorkEntryHolder.PROPERTY_SINGLE_VIEW);
		pullPropertyFromWidget(PROPERTY_WORKENTRY_STATE,PROPERTY_WORKENTRY_HOLDER,WorkEntryHolder.PROPERTY_WORKENTRY_STATE);
		
		// The validation trigger is a 16x16 error image whose tooltip is the validation alt text.
		MessageBundle.Image imgError = m_ctx.getImage(ResourceList.COMMON_IMAGE_SEARCH_ERROR);
		wButtonValidation = (ClickableImageWidget)buildWidget(WIDGET_WVALIDATIONBUTTON);
		wButtonValidation.setProperty(ClickableImageWidget.PROPERTY_SRC, imgError.getSrc());
		wButtonValidation.setProperty(ClickableImageWidget.PROPERTY_WIDTH, "16");
		wButtonValidation.setProperty(ClickableImageWidget.PROPERTY_HEIGHT, "16");
		wButtonValidation.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, TABS_VALIDATION_ICON_ALT);
		wValidationError = (ValidationErrorWidget)buildWidget(WIDGET_VALIDATION_ERROR);
		// The selected tab name is pulled from the error widget only when it was built.
		if(wValidationError!=null)
			pullPropertyFromWidget(PROPERTY_SELECTED_TAB_NAME,wValidationError,AbstractHighlightEntryNodeWidget.PROPERTY_SELECTED_TAB_NAME);
		wPopupValidation = (PopupWidget)buildWidget(WIDGET_WVALIDATIONPOPUP);
		// The popup gets a title, the widget shown inside it, and the button that opens it.
		wPopupValidation.setContent("Show Validation Errors",wValidationError,wButtonValidation);
		wPopupValidation.setProperty(PopupWidget.PROPERTY_HEIGHT, "300");
		wPopupValidation.setProperty(PopupWidget.PROPERTY_WIDTH, "300");
		MessageBundle.Image imgSearch = m_ctx.getImage(ResourceList.COMMON_IMAGE_SEARCH);
		wButtonSearch = (ClickableImageWidget)buildWidget(WIDGET_WSEARCHBUTTON);
		wButtonSearch.setProperty(ClickableImageWidget.PROPERTY_SRC, imgSearch.getSrc());
		wButtonSearch.setProperty(ClickableImageWidget.PROPERTY_WIDTH, "16");
		wButtonSearch.setProperty(ClickableImageWidget.PROPERTY_HEIGHT, "16");
		wButtonSearch.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, TABS_SEARCH_ICON_ALT);
		// The search button gets the access key "F".
		wButtonSearch.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "F");
		wViewSearch = (ViewSearchWidget)buildWidget(WIDGET_VIEW_SEARCH);
		if(wViewSearch!=null)
			pullPropertyFromWidget(PROPERTY_SELECTED_TAB_NAME,wViewSearch,AbstractHighlightEntryNodeWidget.PROPERTY_SELECTED_TAB_NAME);
		
		wPopupSearch = (PopupWidget)buildWidget(WIDGET_WSEARCHPOPUP);
		wPopupSearch.setContent("Search Tabs",wViewSearch,wButtonSearch);
		wPopupSearch.setProperty(PopupWidget.PROPERTY_HEIGHT, "400");
		wPopupSearch.setProperty(PopupWidget.PROPERTY_WIDTH, "600");
	}
	
	public EntryNodeTabsWidget()
	{
		super();
		// Starts with the error cell hidden and no holder.
		initFields();
	}
	
	protected void _setProperty(IPropertyName pname,Object pvalue,ISetPropertyFlag flag) throws Exception
	{
		if(pname.equals(PROPERTY_WORKENTRY_HOLDER))
		{
			// The holder goes to each content widget that exists, and invalidate() makes the tab
			// bar render again.
			m_wWorkEntryHolder = (WorkEntryHolder)pvalue;
			if(wValidationError!=null)
				wValidationError.setProperty(ValidationErrorWidget.PROPERTY_WORKENTRY_HOLDER,m_wWorkEntryHolder);
			if(wViewSearch!=null)
				wViewSearch.setProperty(ViewSearchWidget.PROPERTY_WORKENTRY_HOLDER,m_wWorkEntryHolder);
			invalidate();
		}
		else if(pname.equals(PROPERTY_SINGLE_VIEW))
		{
			m_ctgView = (ICtgView)pvalue;
			ArrayList lstTabs = m_ctgView.getTabs();
			// Each label is keyed by its index as a string, so tabs [General, Prices] give
			// {"0":"General","1":"Prices"}.
			HashMap hmTabsLabels = new HashMap(lstTabs.size());
			for(int i=0;i<lstTabs.size();++i)
			{
				CtgTab tab = (CtgTab)lstTabs.get(i);
				hmTabsLabels.put(i+"",tab.getTabName());
			}
			setProperty(PROPERTY_TABS_LABELS,hmTabsLabels);
			// first tab if there is any, otherwise no selection
			setProperty(PROPERTY_SELECTED_TAB_INDEX,lstTabs.size()>0?0:-1);
			invalidate();
		}
		else if(pname.equals(PROPERTY_WORKENTRY_STATE))
		{
			// The state is read from the stored holder rather than from pvalue.
			String wWorkEntryState = m_wWorkEntryHolder.getPropertyAsString(WorkEntryHolder.PROPERTY_WORKENTRY_STATE);
			if(wWorkEntryState.equals(WorkEntryStateEnum.VALIDATION_FAILED_ENUM.db))
				m_showErrorWidget=true;
			else
				m_showErrorWidget=false;
			invalidate();
		}
		else if(pname.equals(PROPERTY_SELECTED_TAB_NAME))
		{
			// The name is matched against every tab, and each match sets the index, so with tabs
			// [A,B,A] and name "A" the index becomes 0 and then 2, and the last match wins.
			String selTabName = (String)pvalue;
			if(selTabName!=null && m_ctgView!=null)
			{
				ArrayList lstTabs = m_ctgView.getTabs();
				if(lstTabs!=null && lstTabs.size()>0)
				{
					for(int i=0;i<lstTabs.size();i++)
					{
						if(selTabName.equals(((CtgTab)lstTabs.get(i)).getTabName()))
							setProperty(PROPERTY_SELECTED_TAB_INDEX, i);
					}
				}
			}
		}
		else if(pname.equals(PROPERTY_SELECTED_TAB_INDEX))
		{
			// Every index change clears the name first; the null passes through the name branch
			// without effect, so the name-to-index mapping above does not recurse.
			setProperty(PROPERTY_SELECTED_TAB_NAME, null);
			super._setProperty(pname,pvalue,flag);
		}
		else
			super._setProperty(pname,pvalue,flag);
	}

	/**
	 * Rendering is left entirely to TabsWidget; this class only supplies the right corner.
	 */
	protected void _render(Writer w)throws Exception
	{
		super._render(w);
	}
	
	/**
	 * Draws a one-row table: the validation popup cell only while m_showErrorWidget is true, then
	 * the search popup cell every time.
	 */
	protected void renderRightCorner(Writer w)throws Exception
	{
		w.write("<table height='16' width='100%' border='0' cellspacing='0' cellpadding='0'>");
		w.write("<tr>");
		if(m_showErrorWidget)
		{
			w.write("<td height='16' ><span refresh=true>");
			wPopupValidation.render(w,this);
			w.write("</span></td>");
		}
		w.write("<td height='16' ><span refresh=true>");
		wPopupSearch.render(w,this);
		w.write("</span></td>");
		w.write("</tr>");
		w.write("</table>");
	}

	private final void initFields()
	{
		m_showErrorWidget = false;
		m_wWorkEntryHolder = null;
	}
}
