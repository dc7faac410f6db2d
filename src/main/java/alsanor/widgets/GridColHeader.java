/*
 * Renders one column header of a grid and relays its controls to a work-list holder. _init builds
 * four child widgets (ascending and descending sort images, a set button and a text box),
 * registers this header for their clicks, then seeds its own properties. _setProperty caches the
 * column number, editable flag and holder, restyles the children and invalidates this header or
 * the grid. _onchange turns a child's click into a sort or a column-wide set on the holder.
 * _render writes nested HTML tables whose width controls call a client-side g_grid object.
 */
package alsanor.widgets;

import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.StringUtils;

import java.io.Writer;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IColWidget;
import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;
import quaneza.widgets.ClickableImageWidget;
import quaneza.widgets.PostbackWidget;
import quaneza.widgets.TextBoxWidget;

/**
 * Grid column header with sort buttons, column width controls and a box to set a value on the checked items.
 */
public class GridColHeader extends AbstractWidget implements IColWidget {
   
  private static Logger logger = Logger.getLogger(GridColHeader.class.getName());
  
  /**
   * The grid property is read only when the width changes, so the grid can be invalidated; the
   * holder property is cached in m_wWorkListHolder.
   */
  public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");
  public static final IPropertyName PROPERTY_GRID_WIDGET     = new PropertyName("grid");
  
  public static final IPropertyName PROPERTY_COLICON         = new PropertyName("colIcon");
  public static final IPropertyName PROPERTY_EDITABLE        = new PropertyName("editable");
  /**
   * Each name carries a short code and a rendering template; _init passes them to buildWidget to
   * create the matching child.
   */
  public static final IWidgetName WIDGET_WSETBUTTON          = new WidgetName("wSetButton", "SBT", "rendering/PostbackWidget");
  public static final IWidgetName WIDGET_WSETCOLBOX          = new WidgetName("wSetColBox", "SCB", "rendering/TextBoxWidget");
  public static final IWidgetName WIDGET_WASC                = new WidgetName("wAsc", "ASC", "rendering/ClickableImageWidget");
  public static final IWidgetName WIDGET_WDESC               = new WidgetName("wDesc", "DSC", "rendering/ClickableImageWidget");
  
  /**
   * Created in _init and used without null checks in _setProperty, _onchange and _render, so _init
   * must run before any of those.
   */
  private ClickableImageWidget wAsc;
  private ClickableImageWidget wDesc;
  private TextBoxWidget wSetColBox;
  private PostbackWidget wSetButton;
  
  /**
   * When null, sort and set clicks do nothing except clear the text box.
   */
  private WorkListHolder m_wWorkListHolder;
  
  /**
   * Parsed from the PROPERTY_COLNUMBER value and written into the autofit scripts; _init seeds it
   * as "-1".
   */
  private int m_nColNumber;
  private boolean m_bEditable;
  
  protected void _init() throws Exception {
    
    // The localized image supplies both the src and the alt text, and the alt text becomes the
    // tooltip.
    MessageBundle.Image imgAsc  = m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_SORT_ASCENDING);
    wAsc = (ClickableImageWidget) buildWidget(WIDGET_WASC);
    wAsc.setProperty(ClickableImageWidget.PROPERTY_SRC, imgAsc.getSrc());
    wAsc.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, imgAsc.getAlt());
    wAsc.setProperty(ClickableImageWidget.PROPERTY_BORDER, "0");
    wAsc.setProperty(ClickableImageWidget.PROPERTY_WIDTH, "13");
    wAsc.setProperty(ClickableImageWidget.PROPERTY_HEIGHT, "11");
    // Registering for PROPERTY_CLICKED is what routes a click on this image to _onchange.
    wAsc.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
    
    MessageBundle.Image imgDesc = m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_SORT_DESCENDING);
    wDesc = (ClickableImageWidget) buildWidget(WIDGET_WDESC);
    wDesc.setProperty(ClickableImageWidget.PROPERTY_SRC, imgDesc.getSrc());
    wDesc.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, imgDesc.getAlt());
    wDesc.setProperty(ClickableImageWidget.PROPERTY_BORDER, "0");
    wDesc.setProperty(ClickableImageWidget.PROPERTY_WIDTH, "13");
    wDesc.setProperty(ClickableImageWidget.PROPERTY_HEIGHT, "11");
    wDesc.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
    
    wSetButton = (PostbackWidget) buildWidget(WIDGET_WSETBUTTON);
    // The label is raw HTML that shows a single glyph from a symbol font, not plain text.
    wSetButton.setProperty(PostbackWidget.PROPERTY_LABEL, "<span style='font-family:wingdings; font-size=10'>&#234</span>");
    wSetButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
    
    wSetColBox = (TextBoxWidget) buildWidget(WIDGET_WSETCOLBOX);
    wSetColBox.setProperty(TextBoxWidget.PROPERTY_VALUE, "");
    wSetColBox.setProperty(TextBoxWidget.PROPERTY_SIZE, "128");
    wSetColBox.setProperty(TextBoxWidget.PROPERTY_TEXTBOX_OR_TEXTAREA, -1);    
    wSetColBox.setProperty(TextBoxWidget.PROPERTY_EXTRA, " style=\"background-color=f4f4f4; border-style=solid; border-width:1;border-color:#848484; width=100%\" ");
    // Pressing Enter (keyCode 13) fires onclick on the set button's link, so Enter acts like
    // clicking the arrow; wSetButton must already be built here because its absolute path is read.
    wSetColBox.setProperty(TextBoxWidget.PROPERTY_ONKEYDOWN, 
        "if (getEvent().keyCode==13) { getElement(\"" + wSetButton.computeAbsolutePath(PostbackWidget.PROPERTY_LINK) + "\").fireEvent(\"onclick\"); }");
    
    // All properties
    setProperty(PROPERTY_GRID_WIDGET, null);
    // The holder starts null, so clicks have no effect until a holder is set.
    setProperty(PROPERTY_WORKLIST_HOLDER, null);
    setProperty(PROPERTY_COLICON, "");
    // Editable defaults to true, matching initFields.
    setProperty(PROPERTY_EDITABLE, true);
    
    // Col Widget interface attributes
    setProperty(PROPERTY_WIDTH, "");                              /* [String] -- relative to the parent container, e.g. Grid Widget */
    setProperty(PROPERTY_MAXLENGTH, "300");                       /* [Integer] */
    // Stored as a string and turned into m_nColNumber by extractInt in _setProperty.
    setProperty(PROPERTY_COLNUMBER, "-1");                        /* [Integer] -- column number related to Grid data structure */
    setProperty(PROPERTY_COLID, "");                              /* [String] -- column identifier, e.g. pmpmatch */
    setProperty(PROPERTY_LABEL, "");                              /* [String] */
    setProperty(PROPERTY_VISIBLE, true);                          /* [boolean] */
    
  }
  
  //
  // AbstractWidget implementations
  //
  protected void _setProperty(IPropertyName name, Object value, ISetPropertyFlag flag) throws Exception {
    // Label, column number and max length only mark this header for re-rendering; the column
    // number is also cached first.
    if( name.equals(PROPERTY_LABEL) ) {
      invalidate();
    } else if( name.equals(PROPERTY_COLNUMBER) ) {
      m_nColNumber = extractInt(value);
      invalidate();
    } else if( name.equals(PROPERTY_MAXLENGTH) ) {
      invalidate();
    } else if( name.equals(PROPERTY_EDITABLE) ) {
      
      // Reads the stored property, not the value argument, then switches the box between normal
      // and readonly gray styling and enables or disables the set button with a matching tooltip.
      m_bEditable = getPropertyAsBoolean(PROPERTY_EDITABLE);
      if( m_bEditable ) {
        wSetColBox.setProperty(TextBoxWidget.PROPERTY_EXTRA, "style=\"background-color=f4f4f4; border-style=solid; border-width:1;border-color:#848484; width=100%\"");
        wSetButton.setProperty(IActionWidget.PROPERTY_ENABLED, true);
        wSetButton.setProperty(PostbackWidget.PROPERTY_TOOLTIP, "Click arrow to set the value to checked items");
      } else {
        wSetColBox.setProperty(TextBoxWidget.PROPERTY_EXTRA, "readonly style=\"background-color=#ded0d0; border-style=solid; border-width:1;border-color:#848484; width=100%\"");
        wSetButton.setProperty(IActionWidget.PROPERTY_ENABLED, false);
        wSetButton.setProperty(PostbackWidget.PROPERTY_TOOLTIP, "Attribute is read-only");
      }
      
      invalidate();
      
    } else if( name.equals(PROPERTY_WORKLIST_HOLDER) ) {
      
      // The value must be a WorkListHolder or null, otherwise the cast throws ClassCastException.
      m_wWorkListHolder = (WorkListHolder)value;
    
    } else if( name.equals(PROPERTY_WIDTH) ) {
      // Width is relative to the grid, so the grid is invalidated rather than this header; if no
      // grid is set, nothing happens.
      IWidget grid = (IWidget)getProperty(PROPERTY_GRID_WIDGET);
      if( grid != null ) {
        grid.invalidate();
      }
    }  
  }
  
  //
  // AbstractWidget implementations
  //
  protected void _onchange(String key) throws Exception {
    
    // Each child maps the changed key to its own relative path; the key matching a child's clicked
    // property picks the action. Ascending is tested first, then descending, then set; any other
    // key is ignored.
    if( wAsc.computeRelativePath(key).equals(IActionWidget.PROPERTY_CLICKED) ) {
      // Ascending
      if( m_wWorkListHolder != null ) {
        // true asks for an ascending sort on this column's id; false on the descending branch asks
        // for descending.
        m_wWorkListHolder.sort(getPropertyAsString(PROPERTY_COLID), true);
      }
    } else if( wDesc.computeRelativePath(key).equals(IActionWidget.PROPERTY_CLICKED) ) {  
      // Descending
      if( m_wWorkListHolder != null ) {
        m_wWorkListHolder.sort(getPropertyAsString(PROPERTY_COLID), false);
      }
    } else if( wSetButton.computeRelativePath(key).equals(IActionWidget.PROPERTY_CLICKED) ) {
      if( m_wWorkListHolder != null ) {
        // Sends the text typed in the box as the new value for this column's id.
        m_wWorkListHolder.setColumn(getPropertyAsString(PROPERTY_COLID), wSetColBox.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE));
      }
      // The box is cleared after every set click, even when no holder is present.
      wSetColBox.setProperty(TextBoxWidget.PROPERTY_VALUE, "");
    }
    
  }
  
  /**
   * Runs from the constructor, before _init, so the cached fields hold their defaults until the
   * matching properties are set.
   */
  private void initFields() {
    m_wWorkListHolder = null;
    m_bEditable = true;
  }
  
  /**
   * Escapes the five HTML-special characters so the text can go inside a quoted attribute. For
   * example, a'b becomes a&#39;b. s must not be null.
   */
  private static String escapeAttribute(String s) {
    // Sized to the input length; the buffer grows when entities lengthen the text, for example &
    // becomes five characters.
    StringBuffer sb = new StringBuffer(s.length());
    for( int i = 0; i < s.length(); i++ ) {
      char c = s.charAt(i);
      switch( c ) {
        case '&':  sb.append("&amp;");  break;
        case '<':  sb.append("&lt;");   break;
        case '>':  sb.append("&gt;");   break;
        case '"':  sb.append("&quot;"); break;
        case '\'': sb.append("&#39;");  break;
        default:   sb.append(c);
      }
    }
    return sb.toString();
  }
  
  public GridColHeader() {
    initFields();
  }

  protected void _render(Writer out) throws Exception {
    
    // A hidden header writes no markup at all.
    if( !getPropertyAsBoolean(PROPERTY_VISIBLE) ) {
      return;
    }
    
    // Links the hidden width input below to both autofit calls, which receive it by id; it is
    // derived from this instance's hashCode.
    String wName = "hiddenWidth_" + hashCode();
    
    out.write("<table width=\"100%\" height=\"100%\" cellpadding=0 cellspacing=0 style=\"border-collapse=collapse;border-width=1px\"> ");
    out.write("<tr height=26 bgcolor=a4a4a4>");
    out.write("<td nowrap height=14 align='left'> ");
    out.write("<map title='Auto-size Column Width'>");
    // Two arguments for the widen-to-fit action; the reduce action below passes an extra 8.
    out.write("<a onclick=\"g_grid.autofitCol('" + wName + "', " + m_nColNumber + ");\" style=\"cursor:hand\">");
    out.write("<img src=/locales/en_US/images/rendering/autofit_col_max.gif border=0 align=\"absmiddle\">");
    out.write("</a>");
    out.write("</map>");
    out.write("</td> ");
    out.write("<td nowrap height=14 align='left'> ");
    out.write("<map title='Reduce Column Width'>");
    out.write("<a onclick=\"g_grid.autofitCol('" + wName + "', " + m_nColNumber + ", 8);\" style=\"cursor:hand\">");
    out.write("<img src=/locales/en_US/images/rendering/autofit_col_min.gif border=0 align=\"absmiddle\">");
    out.write("</a>");
    out.write("</map>");
    out.write("</td> ");
    out.write("<td nowrap height=14 align='left'> ");
    wAsc.render(out, this);
    out.write("</td> ");
    out.write("<td nowrap height=14 align='left'> ");
    wDesc.render(out, this);
    out.write("</td> ");
    out.write("<td nowrap height=14 width='100%' > ");
    // The column icon is written raw, so it may contain HTML.
    out.write("&nbsp;" + getPropertyAsString(PROPERTY_COLICON) + "&nbsp;");
    out.write("</td>");
    out.write("</tr> ");
    out.write("<tr>");
    out.write("<td colspan=5> ");
    // Named from this widget's absolute path plus "width" so the submitted width comes back under
    // this header; String.valueOf prints "null" if the width property is null.
    out.write("<input id='" + wName + "' type=hidden name='" + computeAbsolutePath("width") + "' value='" + escapeAttribute(String.valueOf(getProperty(PROPERTY_WIDTH))))           ;
    out.write("'>");
    // The column id shows as a hover title and the label as a readonly, borderless text value,
    // both escaped for single-quoted attributes.
    out.write("<input title='"+escapeAttribute(getPropertyAsString(PROPERTY_COLID))+"' ");
    out.write(" type=text readonly tabindex=-1 style=\"font-family=courier;border-style=none;width=100%\" ");
    out.write(" value='"+escapeAttribute(getPropertyAsString(PROPERTY_LABEL))+"' >");
    out.write("</td>");
    out.write("</tr> ");
    out.write("<tr>");
    out.write("<td colspan=5 width=\"100%\" bgcolor='#d4d4d4'> ");
    out.write("<table border=0 cellpadding=0 cellspacing=0 width=\"100%\">");
    out.write("<tr>");
    
    // Third row: the set button, then the text box stretched over the remaining width.
    out.write("<td>");
    wSetButton.render(out, this);
    out.write("</td>");
    out.write("<td align=left width=\"100%\">");
    wSetColBox.render(out, this);
    out.write("</td>");
    
    out.write("</tr>");
    out.write("</table>");
    out.write("</td>");
    out.write("</tr> ");
    out.write("</table> ");
    
  }
}
