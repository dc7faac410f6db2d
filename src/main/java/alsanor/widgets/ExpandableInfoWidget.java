/*
 * Abstract collapsible panel that draws a header row with an expand/collapse button and the
 * subclass's title. When expanded, it adds a body row whose content the subclass writes through
 * _renderBody. The expanded state lives in PROPERTY_EXPANDED, starts as true and is pulled from
 * the button's own expanded property. Setting it pushes the value to the button and redraws. The
 * body sits in a span whose id is derived from the widget's span id, and the div around it sizes
 * its height to that span with a CSS expression.
 */
package alsanor.widgets;

import austin.logger.Logger;

import java.io.Writer;

import quaneza.widgets.AbstractWidget;
import quaneza.widgets.ExpandCollapseButton;

public abstract class ExpandableInfoWidget extends AbstractWidget {
	private static Logger logger = Logger.getLogger(ExpandableInfoWidget.class.getName());
    
	public static final IWidgetName WIDGET_EXPANDBUTTON = new WidgetName("wExpandButton", "EBT", "rendering/ExpandCollapseButton");
    
	public static final IPropertyName PROPERTY_EXPANDED = new PropertyName("expanded");
    
	private ExpandCollapseButton wExpandButton;
    
    
	protected abstract String getTitle();
    
	protected abstract void _renderBody(Writer out) throws Exception;
    
    
	protected void _init() throws Exception {
		// The button must exist before PROPERTY_EXPANDED is set, because _setProperty forwards the
		// value to it.
		wExpandButton = (ExpandCollapseButton)buildWidget(WIDGET_EXPANDBUTTON);
		
		setProperty(PROPERTY_EXPANDED, true);
		pullPropertyFromWidget(PROPERTY_EXPANDED, wExpandButton, ExpandCollapseButton.PROPERTY_EXPANDED);
	}
	
	protected void _setProperty(IPropertyName propName, Object oValue, ISetPropertyFlag flags) throws Exception {
		// Only PROPERTY_EXPANDED is handled; any other name passes through this method with no
		// action.
		if (propName.equals(PROPERTY_EXPANDED)) {
			wExpandButton.setProperty(ExpandCollapseButton.PROPERTY_EXPANDED, oValue);
			
			invalidate();
		}
	}
	
	protected void _render(Writer out) throws Exception {
		// For a span id of "w1" this gives "w1/expandableSpan", the id the div's height expression
		// looks up.
		String spanId = getSpanId() + "/expandableSpan";

		out.write("<table cellspacing=0 cellpadding=0 border=0 width='100%' " +
				"style='border-top:1px solid #ffffff; border-bottom:1px solid #848484; " +
				"border-left:1px solid #848484; border-right:1px solid #848484'>");
		out.write("<tr bgColor='#b1bbcc'><td width='12'>");
		wExpandButton.render(out, this);
		out.write("</td><td align=left>");
		out.write("<b>" + getTitle() + "</b>");
		out.write("</td></tr>");

		// When collapsed, only the header row is written and _renderBody is not called.
		if (getPropertyAsBoolean(PROPERTY_EXPANDED) == true) {
			out.write("<tr><td bgcolor='#b1bbcc' width='12'>");
			out.write("<img src='/locales/en_US/images/rendering/spacer.gif' width=12 border=0>");
			out.write("</td><td bgcolor='#e4e4e4'>");
			out.write("<div class=\"expandable_info_div\" style=\"" + getExpandableInfoDivStyle(spanId)
					+ "\" onafterupdate='document.recalc(true);'>");
			out.write("<span id='" + spanId + "'>");
			_renderBody(out);
			out.write("</span>");
			out.write("</div>");
			out.write("</td></tr>");
		}
		out.write("</table>\n");
	}
	
	protected String getExpandableInfoDivStyle(String spanId) {
		// For span id "w1" the height is the offsetHeight of element "w1/expandableSpan" plus 12
		// pixels, and a null id leaves the expression empty. The width is the body's client width
		// less 37.
		return "height:expression(" + ((spanId != null) ? ("getElementById('" + spanId + "').offsetHeight+12") : "") + "); "
				+ "width:expression(document.body.clientWidth-37); "
				+ "border:0px solid #444444;";
	}
}
