/*
 * Shows and edits one search criterion as an include checkbox, a bold label, an optional NOT
 * checkbox and predicate selector, and an input that is either a free-text box or a dropdown of
 * possible values. _init builds the child widgets and defaults. _setProperty copies a criteria
 * object into the children and swaps between text and dropdown input. _onchange copies child edits
 * back into the criteria, and _render writes everything as nested HTML tables. The criteria must
 * be set before any user change or predicate post arrives, because those paths dereference
 * m_criteria without a null check.
 */
package alsanor.widgets;

import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.SearchPredicateEnum;
import austin.logger.Logger;
import austin.util.StringUtils;
import austin.view.HTMLWidget;
import austin.web.webobjects.controls.Ctrl;

import java.io.Writer;
import java.util.HashMap;

import alsanor.common.AbstractSearchCriteria;

import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;
import quaneza.widgets.CheckBoxWidget;
import quaneza.widgets.DropDownWidget;
import quaneza.widgets.TextBoxWidget;

public class SearchCriteriaWidget
	extends AbstractWidget
{
	/*
	 * Logging facility
	 */
	private static Logger logger = Logger.getLogger(SearchCriteriaWidget.class.getName());
	
	/*
	 * Properties
	 */
	public static final IWidget.IPropertyName PROPERTY_LABEL = new IWidget.PropertyName("label");
	/**
	 * A null PROPERTY_CRITERIA_POSSIBLE_VALUES selects text-box input, while a HashMap selects
	 * dropdown input built from its entries.
	 */
	public static final IWidget.IPropertyName PROPERTY_SHOW_NOT = new IWidget.PropertyName("bShowNot");
	public static final IWidget.IPropertyName PROPERTY_SHOW_INPUT_CTRL = new IWidget.PropertyName("bShowInputCtrl");
	public static final IWidget.IPropertyName PROPERTY_CRITERIA = new IWidget.PropertyName("criteria");
	public static final IWidget.IPropertyName PROPERTY_CRITERIA_POSSIBLE_VALUES = new IWidget.PropertyName("hmPossibleValues");
	
	/*
	 * WIDGETS
	 */
	public static final IWidget.IWidgetName WIDGET_INCLUDE = new IWidget.WidgetName("wInclude", "INC", "rendering/CheckBoxWidget");
	/**
	 * Each child name carries a short id and a rendering template; WIDGET_LEVEL is the one used to
	 * build the dropdown.
	 */
	public static final IWidget.IWidgetName WIDGET_NEGATE = new IWidget.WidgetName("wNegate", "NEG", "rendering/CheckBoxWidget");
	public static final IWidget.IWidgetName WIDGET_TEXT = new IWidget.WidgetName("wText", "TEX", "rendering/TextBoxWidget");
	public static final IWidget.IWidgetName WIDGET_LEVEL = new IWidget.WidgetName("wDropDown", "DRD", "rendering/DropDownWidget");
	
	/*
	 * Some usefull cst.
	 */
	protected static final String CTRL = "ctrl";
	/**
	 * CTRL joined with CTRL_SELECTED_VALUE by StringUtils.concatPath is the property name
	 * _setProperty matches for predicate changes, and CTRL_UNIQUEID gives predCtrl an id with the
	 * same CTRL prefix.
	 */
	protected static final String CTRL_SELECTED_VALUE = "selectedValue";
	protected static final String CTRL_UNIQUEID = "uniqueId";
	
	/*
	 * The predicate controllor.
	 */
	private Ctrl predCtrl;
	
	/*
	 * The include/exclude widget.
	 */
	private CheckBoxWidget wInclude;
	
	/*
	 * The NOT widget.
	 */
	private CheckBoxWidget wNegate;
	
	/*
	 * The text widget to eneter the data.
	 */
	private TextBoxWidget wText;
	
	/*
	 * The dropdown widget to enter the data (in case of possible values ...)
	 */
	private DropDownWidget wDropDown;
	
	/*
	 * The criteria to manage.
	 */
	private AbstractSearchCriteria m_criteria;		
	
	/*
	 * @see quaneza.widgets.AbstractWidget#_init()
	 */
	protected void _init()
		throws Exception
	{
		// The include checkbox must be built first, because getJSToCheckInclude reads its absolute
		// path for the negate, text and dropdown scripts.
		wInclude = (CheckBoxWidget)buildWidget(WIDGET_INCLUDE);
		wInclude.addSyncListenerForProperty(
			this,
			CheckBoxWidget.PROPERTY_CHECKED);
		
		wNegate = (CheckBoxWidget)buildWidget(WIDGET_NEGATE);
		// Clicking NOT runs the script that ticks the include box, so negating a criterion also
		// marks it included on the client.
		wNegate.setProperty(CheckBoxWidget.PROPERTY_ONCLICK, getJSToCheckInclude());
		wNegate.addSyncListenerForProperty(
			this,
			CheckBoxWidget.PROPERTY_CHECKED);
		
		// Text input is the starting mode, and buildText also creates the predicate selector with
		// BEGINS_WITH preselected.
		buildText();
		setProperty(PROPERTY_LABEL, "Undefined");
		setProperty(PROPERTY_CRITERIA_POSSIBLE_VALUES, null);
		
		/*
		 * Show everything.
		 */
		setProperty(PROPERTY_SHOW_NOT, true);
		setProperty(PROPERTY_SHOW_INPUT_CTRL, true);
	}
	
	/*
	 * @see quaneza.widgets.AbstractWidget#_setProperty(quaneza.interfaces.IWidget.IPropertyName, java.lang.Object, quaneza.interfaces.IWidget.ISetPropertyFlag)
	 */
	protected void _setProperty(
		IWidget.IPropertyName a_property,
		Object a_value,
		IWidget.ISetPropertyFlag a_flag)
			throws Exception
	{
		if(a_property.equals(PROPERTY_CRITERIA))
		{
			// A null criteria only clears the field; the children keep whatever values they last
			// showed and nothing is invalidated.
			m_criteria = (AbstractSearchCriteria)a_value;
			
			if(m_criteria != null)
			{
				wInclude.setProperty(CheckBoxWidget.PROPERTY_CHECKED, m_criteria.isIncluded());
				wNegate.setProperty(CheckBoxWidget.PROPERTY_CHECKED, m_criteria.isNegated());
				
				if(predCtrl != null)
				{
					// predCtrl is null in dropdown mode, so the predicate is only pushed when a
					// text box is in use.
					predCtrl.setProperty(CTRL_SELECTED_VALUE, m_criteria.getPredicate().toString(m_ctx));
				}
				
				if(wText != null)
				{
					wText.setProperty(TextBoxWidget.PROPERTY_VALUE, m_criteria.getSearchData());
				}
				
				if(wDropDown != null)
				{
					wDropDown.setProperty(DropDownWidget.PROPERTY_SELECTED_VALUE, m_criteria.getSearchData());
				}
				
				invalidate();
			}
		}
		else if(a_property.equals(PROPERTY_LABEL))
		{
			invalidate();
		}
		else if(a_property.getName().equals(StringUtils.concatPath(CTRL, CTRL_SELECTED_VALUE)))
		{
			// This branch matches by name string rather than by equals; the posted string is
			// parsed back into a SearchPredicateEnum and echoed into predCtrl so the next render
			// shows the choice.
			m_criteria.setPredicate(
				SearchPredicateEnum.getEnumFromStrValue(
					m_ctx,
					extractString(a_value)));
			
			predCtrl.setProperty(CTRL_SELECTED_VALUE, extractString(a_value));
		}
		else if(a_property.equals(PROPERTY_CRITERIA_POSSIBLE_VALUES))
		{
			/*
			 * In case of normal search, value is null.
			 */
			if(a_value == null)
			{
				buildText();
			}
			
			/*
			 * Otherwise we are handling a listvalues search.
			 */
			else
			{
				// A non-null value is cast to a raw HashMap and handed over as dropdown options,
				// replacing any text box.
				buildDropDown((HashMap)a_value);
			}
			
			invalidate();
		}
		else if(a_property.equals(PROPERTY_SHOW_NOT) ||
				a_property.equals(PROPERTY_SHOW_INPUT_CTRL))
		{
			invalidate();
		}
	}
	
	/*
	 * @see quaneza.widgets.AbstractWidget#_onchange(java.lang.String)
	 */
	protected void _onchange(String a_widgetName)
		throws Exception
	{
		// Each child is tested in turn by resolving the changed name relative to it, and the first
		// child whose relative path is its checked or value property wins.
		if(wInclude.computeRelativePath(a_widgetName).equals(CheckBoxWidget.PROPERTY_CHECKED))
		{
			m_criteria.setIncluded(wInclude.getPropertyAsBoolean(CheckBoxWidget.PROPERTY_CHECKED));
		}
		else if(wNegate.computeRelativePath(a_widgetName).equals(CheckBoxWidget.PROPERTY_CHECKED))
		{
			m_criteria.setNegated(wNegate.getPropertyAsBoolean(CheckBoxWidget.PROPERTY_CHECKED));
		}
		else if((wDropDown != null) &&
			    (wDropDown.computeRelativePath(a_widgetName).equals(DropDownWidget.PROPERTY_SELECTED_VALUE)))
		{
			// Only one of wDropDown and wText exists at a time, since each builder frees the
			// other, so at most one of these two branches can apply.
			m_criteria.setSearchData(wDropDown.getPropertyAsString(DropDownWidget.PROPERTY_SELECTED_VALUE));
		}
		else if((wText != null) &&
				(wText.computeRelativePath(a_widgetName).equals(TextBoxWidget.PROPERTY_VALUE)))
		{
			m_criteria.setSearchData(wText.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE));
		}
	}
	
	/*
	 * @see quaneza.widgets.AbstractWidget#_render(java.io.Writer)
	 */
	protected void _render(Writer a_writer)
		throws Exception
	{
		// The left cell, 287 wide, holds the include box, the label and a right-aligned NOT and
		// predicate group, and the right cell holds the input widget.
		a_writer.write("<table cellspacing=0 cellpadding=0 border=0 width='100%' style='border-top=1 solid #a4a4a4; border-left=1 solid #a4a4a4'>");
		{
			a_writer.write("<tr>");
			{
				a_writer.write("<td width=287>");
				{
					a_writer.write("<table border=0 cellpadding=0 cellspacing=0 width=287>");
					{
						a_writer.write("<tr>");
						{
							a_writer.write("<td>");
							{
								wInclude.render(a_writer, this);
							}
							a_writer.write("</td>");
							
							a_writer.write("<td nowrap>");
							{
								a_writer.write("&nbsp;<b>");
								{
									// The label is written exactly as set, defaulting to
									// "Undefined" from _init.
									a_writer.write(getPropertyAsString(PROPERTY_LABEL));
								}
								a_writer.write("</b>&nbsp;");
								a_writer.write("&nbsp;");
							}
							a_writer.write("</td>");
							
							a_writer.write("<td nowrap width=100% align=right>");
							{
								a_writer.write("<table border=0>");
								{
									a_writer.write("<tr>");
									{
										// The NOT caption and checkbox appear only while
										// PROPERTY_SHOW_NOT is true, though wNegate stays built
										// either way.
										if(getPropertyAsBoolean(PROPERTY_SHOW_NOT))
										{
											a_writer.write("<td>");
											{
												a_writer.write("<font size=1><b>NOT&nbsp;</b></font>");
											}
											a_writer.write("</td>");
											
											a_writer.write("<td>");
											{
												wNegate.render(a_writer, this);
											}
											a_writer.write("</td>");
										}
										
										if(getPropertyAsBoolean(PROPERTY_SHOW_INPUT_CTRL))
										{
											a_writer.write("<td>");
											{
												if(predCtrl != null)
												{
													// In dropdown mode predCtrl is null, leaving this
													// cell empty even when input controls are shown.
													a_writer.write(predCtrl.toString());
												}
											}
											a_writer.write("</td>");
										}										
									}
									a_writer.write("</tr>");
								}
								a_writer.write("</table>");
							}
							a_writer.write("</td>");
							
						}
						a_writer.write("</tr>");
					}
					a_writer.write("</table>");		
				}
				a_writer.write("</td>");
				
				a_writer.write("<td>");
				{
					if(getPropertyAsBoolean(PROPERTY_SHOW_INPUT_CTRL))
					{
						// The text box is checked first, but the builders ensure at most one of
						// the two inputs is non-null.
						if(wText != null)
						{
							wText.render(a_writer, this);
						}
						else if(wDropDown != null)
						{
							wDropDown.render(a_writer, this);
						}
					}					
				}
				a_writer.write("</td>");
			}
			a_writer.write("</tr>");
		}
		a_writer.write("</table>");
	}
	
	/*
	 * Build the dropdown widget for given possible values.
	 */
	private final void buildDropDown(HashMap a_hmPossibleValues)
		throws Exception
	{
		// Switching to a list frees the text box, so its typed value is lost from the widget tree.
		if(wText != null)
		{
			wText.freeWidget();
			wText = null;
		}
		
		// An existing dropdown is reused and only its options and script are replaced.
		if(wDropDown == null)
		{
			wDropDown = (DropDownWidget)buildWidget(WIDGET_LEVEL);
		}
		
		wDropDown.setProperty(DropDownWidget.PROPERTY_OPTIONS, a_hmPossibleValues);
		wDropDown.setProperty(DropDownWidget.PROPERTY_ONCHANGE, getJSToCheckInclude());
		wDropDown.addSyncListenerForProperty(
			this,
			DropDownWidget.PROPERTY_SELECTED_VALUE);
	
		// With no predicate selector, list-value searches render no predicate choice.
		predCtrl = null;
	}
	
	/*
	 * Build the text widget
	 */
	private final void buildText()
		throws Exception
	{
		// Switching back to text frees the dropdown, mirroring buildDropDown.
		if(wDropDown != null)
		{
			wDropDown.freeWidget();
			wDropDown = null;
		}
		
		if(wText == null)
		{
			wText = (TextBoxWidget)buildWidget(WIDGET_TEXT);
		}
		
		// The box shows 32 characters and accepts at most 128.
		wText.setProperty(TextBoxWidget.PROPERTY_SIZE, "32");
		wText.setProperty(TextBoxWidget.PROPERTY_MAXLENGTH, "128");
		wText.setProperty(TextBoxWidget.PROPERTY_TEXTBOX_OR_TEXTAREA, -1);
		wText.setProperty(TextBoxWidget.PROPERTY_ONPASTE, getJSToCheckInclude());
		wText.setProperty(TextBoxWidget.PROPERTY_ONKEYPRESS, getJSToCheckInclude());
		wText.addSyncListenerForProperty(
			this,
			TextBoxWidget.PROPERTY_VALUE);
		
		/*
		 * As default predicate value, use BEGINS_WITH filter.
		 */
		String defaultPredicateLabel = SearchPredicateEnum.BEGINS_WITH_ENUM.toString(m_ctx);
		
		/*
		 * The default CSS informations.
		 */
		HashMap hmPredStyle = new HashMap();
		hmPredStyle.put("font-size", "8pt");
		hmPredStyle.put("width", "120");
		
		/*
		 * The controller.
		 */
		predCtrl = HTMLWidget.getPredicateWidgetForType(
			m_ctx,
			BasicTypeEnum.STRING_ENUM,
			defaultPredicateLabel,
			defaultPredicateLabel,
			true);
		
		/*
		 * Just do like ctrl wrapper do.
		 */
		predCtrl.setProperty(CTRL_UNIQUEID, StringUtils.concatPath(getWidgetPath(), CTRL));
		predCtrl.setStyle(hmPredStyle);
	}
	
	/**
	 * Utility method that returns the code of JS to be inserted into
	 * the different widgets fired by text update in order to automatically
	 * put criteria value to 'included'.
	 * @return The JS to insert into include/not/text of javascript...
	 */
	private final String getJSToCheckInclude()
	{
		// The script finds the include checkbox by its absolute path, sets it true and fires its
		// onchange so the new state syncs back through _onchange; a missing element is skipped by
		// the if test.
		return new StringBuffer("var wInclude = getElement(\"")
			.append(wInclude.computeAbsolutePath(CheckBoxWidget.PROPERTY_CHECKED))
			.append("\"); if (wInclude) { wInclude.value = true; wInclude.onchange(); }")
			.toString();
	}
}
