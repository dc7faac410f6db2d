/*
 * Renders a tab strip as nested HTML tables: first a one-row spacer table, then a row of tabs,
 * then the selected pane's content widget, then a hidden input holding the selected index. Every
 * setting lives in widget properties, and the five colour properties are also copied into fields
 * that the cell writers read. The number of tabs is the size of the contents map, and the title,
 * content and access-key maps are all keyed by the tab index written as a decimal string. Clicking
 * an unselected tab writes its index into the hidden input and submits the form, so the next
 * render selects that pane.
 */
package quaneza.widgets;

import austin.logger.Logger;

import java.io.Writer;
import java.util.HashMap;

import quaneza.interfaces.IWidget;

public class TabbedPaneWidget extends AbstractWidget
{
  private static Logger logger;

  /**
   * Property keys for this widget; each is created once in the static block below.
   */
  public static final IPropertyName PROPERTY_SELECTED_PANE_INDEX;
  public static final IPropertyName PROPERTY_WIDTH;
  public static final IPropertyName PROPERTY_HEIGHT;
  public static final IPropertyName PROPERTY_PANES_TITLES;
  public static final IPropertyName PROPERTY_PANES_CONTENTS;
  public static final IPropertyName PROPERTY_PANES_ACCESSKEYS;
  public static final IPropertyName PROPERTY_UNSELECTEDPANECOLOR;
  public static final IPropertyName PROPERTY_SELECTEDPANECOLOR;
  public static final IPropertyName PROPERTY_UNSELECTEDSECONDARYCOLOR;
  public static final IPropertyName PROPERTY_SELECTEDSECONDARYCOLOR;
  public static final IPropertyName PROPERTY_BORDERCOLOR;

  private static final int TABHEIGHT = 23;
  private static final String WHITE = "#ffffff";

  /**
   * Copies of the colour properties, kept current by _setProperty so the render code can read them
   * as plain strings.
   */
  private String m_sUnselectedPaneColor;
  private String m_sSelectedPaneColor;
  private String m_sUnselectedSecondaryColor;
  private String m_sSelectedSecondaryColor;
  private String m_sBorderColor;

  /**
   * Holds the Class object once the static block has resolved it.
   */
  static Class tabbedPaneWidgetClass;

    static
    {
		Class c;
        // The lookup runs only while the holder is still null; after that the held class is
        // reused.
        if (tabbedPaneWidgetClass == null)
        {
            // With false, class$ returns the component type of this array type name, which is
            // TabbedPaneWidget itself.
            c = tabbedPaneWidgetClass = class$("[Lquaneza.widgets.TabbedPaneWidget;",false);
        }
        else
        {
			c = tabbedPaneWidgetClass;
        }
        // The logger is named after the resolved class's name.
        logger = Logger.getLogger(c.getName());
        PROPERTY_SELECTED_PANE_INDEX = new PropertyName("selectedPaneIndex");
        PROPERTY_WIDTH = new PropertyName("width");
        PROPERTY_HEIGHT = new PropertyName("height");
        PROPERTY_PANES_TITLES = new PropertyName("panesTitles");
        PROPERTY_PANES_CONTENTS = new PropertyName("panesContents");
        PROPERTY_PANES_ACCESSKEYS = new PropertyName("panesAccessKeys");
        PROPERTY_UNSELECTEDPANECOLOR = new PropertyName("unselectedPaneColor");
        PROPERTY_SELECTEDPANECOLOR = new PropertyName("selectedPaneColor");
        PROPERTY_UNSELECTEDSECONDARYCOLOR = new PropertyName("unselectedSecondaryColor");
        PROPERTY_SELECTEDSECONDARYCOLOR = new PropertyName("selectedSecondaryColor");
        PROPERTY_BORDERCOLOR = new PropertyName("borderColor");
	}

  /**
   * Index "0" selects the first tab. The three maps start empty, so a fresh widget writes an empty
   * tab row and no content.
   */
  protected void _init() throws Exception
  {
    setProperty(PROPERTY_SELECTED_PANE_INDEX, "0");
    setProperty(PROPERTY_HEIGHT, "100%");
    setProperty(PROPERTY_WIDTH, "100%");
    setProperty(PROPERTY_PANES_TITLES, new HashMap());
    setProperty(PROPERTY_PANES_CONTENTS, new HashMap());
    setProperty(PROPERTY_PANES_ACCESSKEYS, new HashMap());
    setProperty(PROPERTY_UNSELECTEDPANECOLOR, "#a4a4a4");
    setProperty(PROPERTY_SELECTEDPANECOLOR, "#c4c4c4");
    setProperty(PROPERTY_UNSELECTEDSECONDARYCOLOR, "#747474");
    setProperty(PROPERTY_SELECTEDSECONDARYCOLOR, "#949494");
    setProperty(PROPERTY_BORDERCOLOR, "#444444");
  }

  protected void _setProperty(IPropertyName p_propertyName, Object p_value, ISetPropertyFlag p_setPropertyFlag) throws Exception
  {
    // Only the five colour properties are copied into fields; any other property name falls
    // through with no assignment.
    if (p_propertyName.equals(PROPERTY_UNSELECTEDPANECOLOR))
      m_sUnselectedPaneColor = extractString(p_value);
    else if (p_propertyName.equals(PROPERTY_SELECTEDPANECOLOR))
      m_sSelectedPaneColor = extractString(p_value);
    else if (p_propertyName.equals(PROPERTY_UNSELECTEDSECONDARYCOLOR))
      m_sUnselectedSecondaryColor = extractString(p_value);
    else if (p_propertyName.equals(PROPERTY_SELECTEDSECONDARYCOLOR))
      m_sSelectedSecondaryColor = extractString(p_value);
    else if (p_propertyName.equals(PROPERTY_BORDERCOLOR))
      m_sBorderColor = extractString(p_value);
    // Runs for every property, including ones with no field.
    invalidate();
  }

  protected void _render(Writer out) throws Exception
  {
    // The width is escaped because it is written inside a double-quoted attribute.
    out.write(new StringBuffer("<table"+" width=\"").append(escapeHtml(getPropertyAsString(PROPERTY_WIDTH))).append("\""+" cellpadding=0 cellspacing=0 border=0").append(">").toString());
      out.write("<tr>");
        // Writes a single cell 3 pixels high and 1 wide, with no colour, above the tabs.
        writeTDWidthSpacer(out, 3, 1, "", 1, 1);
      out.write("</tr>");
    out.write("</table>");
    // The tabs must be written before the content and the hidden input so the markup comes out in
    // page order.
    writeTableForTabs(out);
    writeTableForContent(out);
    // The input's name is the same path that each tab's onclick passes to setEltValue, so a click
    // changes this value before submitForm runs.
    out.write(new StringBuffer("<input type=\"hidden\" name=\"").append(computeAbsolutePath(PROPERTY_SELECTED_PANE_INDEX)).append("\" value=\"").append(escapeHtml(getPropertyAsString(PROPERTY_SELECTED_PANE_INDEX))).append("\">").toString());
  }

  private final void writeTableForTabs(Writer out) throws Exception
  {
    // The tab count comes from the contents map, not the titles map. A title without matching
    // content gets no tab.
    HashMap panesContents = (HashMap)getProperty(PROPERTY_PANES_CONTENTS);
    int selectedTab = getPropertyAsInt(PROPERTY_SELECTED_PANE_INDEX);
    out.write("<table width=\"100%\""+" cellpadding=0 border=0 cellspacing=0"+" height=\"23\""+">");
      out.write("<tr>");
        // For example, with 3 panes and index 1 selected the cells come out as: first-left
        // unselected, title 0, separator for index 1 (current selected), title 1, separator for
        // index 2 (previous selected), title 2, last-right unselected.
        for (int j = 0; j < panesContents.size(); j++)
        {
          boolean isSelected = false;

          if (j == selectedTab)
            isSelected = true;
          // When there is only one pane, j 0 is both first and last, so it gets both edge cells.
          if (j == 0)
           writeTDLeftOfFirstTab(out, isSelected);
          else
           writeTDLeftOfTab(out, j);
          writeTDForTabTitle(out, j);
          if (j == panesContents.size() - 1)
           writeTDRightOfLastTab(out, isSelected);
        }
      out.write("</tr>");
    out.write("</table>");
  }

  /**
   * The left edge is 5 pixels wide and 23 high. Selected: a 5-high image above 18-high columns (1
   * border, 1 white, 3 pane colour), so 5+18 = 23. Unselected: 17-high columns plus a 1-high
   * border row across all three, so 5+17+1 = 23.
   */
  private final void writeTDLeftOfFirstTab(Writer out, boolean isSelected) throws Exception
  {
    if (isSelected)
    {
      out.write("<td width=5"+" valign=''"+">");
        out.write("<table border=0"+" width=5"+" cellspacing=0"+" cellpadding=0"+" height=23"+">");
          out.write("<tr>");
            writeTDWidthImg(out, 5, 5, "", 3, 1, "/locales/en_US/images/rendering/tab_first_selected_topleft.gif");
          out.write("</tr>");
          out.write("<tr>");
            writeTDWidthSpacer(out, 18, 1, m_sBorderColor, 1, 1);
            writeTDWidthSpacer(out, 18, 1, "#ffffff", 1, 1);
            // No bottom border row follows in the selected case, so the pane colour reaches the
            // bottom of the strip.
            writeTDWidthSpacer(out, 18, 3, m_sSelectedPaneColor, 1, 1);
          out.write("</tr>");
        out.write("</table>");
      out.write("</td>");
    }
    else
    {
      out.write("<td width=5"+" valign=''"+">");
        out.write("<table border=0"+" width=5"+" cellspacing=0"+" cellpadding=0"+" height=23"+">");
          out.write("<tr>");
            writeTDWidthImg(out, 5, 5, "", 3, 1, "/locales/en_US/images/rendering/tab_first_unselected_topleft.gif");
          out.write("</tr>");
          out.write("<tr>");
            writeTDWidthSpacer(out, 17, 1, m_sBorderColor, 1, 1);
            writeTDWidthSpacer(out, 17, 1, "#ffffff", 1, 1);
            writeTDWidthSpacer(out, 17, 3, m_sUnselectedPaneColor, 1, 1);
          out.write("</tr>");
          out.write("<tr>");
            // This is the 1-pixel border row spanning all three columns that sits under an
            // unselected tab.
            writeTDWidthSpacer(out, 1, 5, m_sBorderColor, 3, 1);
          out.write("</tr>");
        out.write("</table>");
      out.write("</td>");
    }
  }

  /**
   * Writes the 6-pixel separator before tab p_tabIndex. It looks at the selected index to choose
   * between three layouts: the tab on the left is selected, this tab is selected, or neither is.
   */
  private final void writeTDLeftOfTab(Writer out, int p_tabIndex) throws Exception
  {
    int selectedTab = getPropertyAsInt(PROPERTY_SELECTED_PANE_INDEX);

    // The tab to the left is selected. Its 3+1+1 columns run 18 high with rowspan 2, down to the
    // bottom of the strip. The last column is 17 high, and the 1x1 border cell in the next row
    // completes it to 23.
    if (selectedTab == p_tabIndex - 1)
    {
      out.write("<td width=6"+" valign=''"+">");
        out.write("<table border=0"+" width=6"+" cellspacing=0"+" cellpadding=0"+" height=23"+">");
          out.write("<tr>");
            writeTDWidthImg(out, 5, 6, "", 4, 1, "/locales/en_US/images/rendering/tab_selected_unselected.gif");
          out.write("</tr>");
          out.write("<tr>");
            writeTDWidthSpacer(out, 18, 3, m_sSelectedPaneColor, 1, 2);
            writeTDWidthSpacer(out, 18, 1, m_sSelectedSecondaryColor, 1, 2);
            writeTDWidthSpacer(out, 18, 1, m_sBorderColor, 1, 2);
            writeTDWidthSpacer(out, 17, 1, m_sUnselectedSecondaryColor, 1, 1);
          out.write("</tr>");
          out.write("<tr>");
            writeTDWidthSpacer(out, 1, 1, m_sBorderColor, 1, 1);
          out.write("</tr>");
        out.write("</table>");
      out.write("</td>");
    }
    else if (selectedTab == p_tabIndex)
    {
      // This tab is selected. The mirror case: one 17-high unselected column plus a 1x1 border
      // under it, then border, white and 3 pane-colour columns at 18 high, so 1+1+1+3 = 6 wide.
      out.write("<td width=6"+" valign=''"+">");
        out.write("<table border=0"+" width=6"+" cellspacing=0"+" cellpadding=0"+" height=23"+">");
          out.write("<tr>");
            writeTDWidthImg(out, 5, 6, "", 4, 1, "/locales/en_US/images/rendering/tab_unselected_selected.gif");
          out.write("</tr>");
          out.write("<tr>");
            writeTDWidthSpacer(out, 17, 1, m_sUnselectedPaneColor, 1, 1);
            writeTDWidthSpacer(out, 18, 1, m_sBorderColor, 1, 2);
            writeTDWidthSpacer(out, 18, 1, "#ffffff", 1, 2);
            writeTDWidthSpacer(out, 18, 3, m_sSelectedPaneColor, 1, 2);
          out.write("</tr>");
          out.write("<tr>");
            writeTDWidthSpacer(out, 1, 1, m_sBorderColor, 1, 1);
          out.write("</tr>");
        out.write("</table>");
      out.write("</td>");
    }
    else
    {
      // Neither neighbour is selected. All four columns are 17 high, and a border row spanning all
      // 4 columns closes the bottom.
      out.write("<td width=6"+" valign=''"+">");
        out.write("<table border=0"+" width=6"+" cellspacing=0"+" cellpadding=0"+" height=23"+">");
          out.write("<tr>");
            writeTDWidthImg(out, 5, 6, "", 4, 1, "/locales/en_US/images/rendering/tab_unselected_unselected.gif");
          out.write("</tr>");
          out.write("<tr>");
            writeTDWidthSpacer(out, 17, 3, m_sUnselectedPaneColor, 1, 1);
            writeTDWidthSpacer(out, 17, 1, m_sBorderColor, 1, 1);
            writeTDWidthSpacer(out, 17, 1, "#ffffff", 1, 1);
            writeTDWidthSpacer(out, 17, 1, m_sSelectedPaneColor, 1, 1);
          out.write("</tr>");
          out.write("<tr>");
            writeTDWidthSpacer(out, 1, 1, m_sBorderColor, 4, 1);
          out.write("</tr>");
        out.write("</table>");
      out.write("</td>");
    }
  }

  /**
   * The right edge is 5 wide and has the same height rule as the left edge. Selected: 18-high
   * columns. Unselected: 17-high columns plus a 1-high border row spanning 3.
   */
  private final void writeTDRightOfLastTab(Writer out, boolean isSelected) throws Exception
  {
    if (isSelected)
    {
      out.write("<td width=5"+" height=23"+">");
        out.write("<table border=0"+" width=5"+" cellspacing=0"+" cellpadding=0"+" height=\"23\">");
          out.write("<tr>");
            writeTDWidthImg(out, 5, 5, "", 3, 1, "/locales/en_US/images/rendering/tab_last_selected_topright.gif");
          out.write("</tr>");
          out.write("<tr>");
            writeTDWidthSpacer(out, 18, 3, m_sSelectedPaneColor, 1, 1);
            writeTDWidthSpacer(out, 18, 1, m_sUnselectedSecondaryColor, 1, 1);
            writeTDWidthSpacer(out, 18, 1, m_sBorderColor, 1, 1);
          out.write("</tr>");
        out.write("</table>");
      out.write("</td>");
    }
    else
    {
      out.write("<td width=5"+" valign=''"+">");
        out.write("<table border=0"+" width=5"+" cellspacing=0"+" cellpadding=0"+" height=\"23\">");
          out.write("<tr>");
            writeTDWidthImg(out, 5, 5, "", 3, 1, "/locales/en_US/images/rendering/tab_last_unselected_topright.gif");
          out.write("</tr>");
          out.write("<tr>");
            writeTDWidthSpacer(out, 17, 3, m_sUnselectedPaneColor, 1, 1);
            writeTDWidthSpacer(out, 17, 1, m_sSelectedSecondaryColor, 1, 1);
            writeTDWidthSpacer(out, 17, 1, m_sBorderColor, 1, 1);
          out.write("</tr>");
          out.write("<tr>");
            writeTDWidthSpacer(out, 1, 1, m_sBorderColor, 3, 1);
          out.write("</tr>");
        out.write("</table>");
      out.write("</td>");
    }
  }

  /**
   * Writes one title cell. Only writeTableForTabs calls it, from inside its loop, so the contents
   * map holds at least one entry and the division below has a non-zero divisor.
   */
  private final void writeTDForTabTitle(Writer out, int tabIndex) throws Exception
  {
    HashMap panesContents = (HashMap)getProperty(PROPERTY_PANES_CONTENTS);
    // Integer division shares the width evenly. For example, 3 panes give 100/3 = 33, so each
    // title cell is "33%".
    String panesWidth = new StringBuffer().append(100 / panesContents.size()).append('%').toString();
    HashMap panesTitles = (HashMap)getProperty(PROPERTY_PANES_TITLES);
    HashMap panesAccessKeys = (HashMap)getProperty(PROPERTY_PANES_ACCESSKEYS);

    boolean isSelected = false;
    if (tabIndex == getPropertyAsInt(PROPERTY_SELECTED_PANE_INDEX))
      isSelected = true;
    out.write(new StringBuffer("<td"+" style=\"font-size:8pt\""+" width=\"").append(panesWidth).append("\""+" height=23").append(">").toString());
      out.write("<table"+" width=100%"+" border=0"+" cellspacing=0"+" cellpadding=0"+" height=23"+">");
        // An unselected tab leaves its top two rows without a colour. Its border row therefore
        // starts two rows lower than a selected tab's border.
        out.write(new StringBuffer("<tr><td bgcolor=\"").append(escapeHtml(isSelected ? m_sBorderColor : "")).append("\"></td></tr>").toString());
        out.write(new StringBuffer("<tr><td bgcolor=\"").append(isSelected ? "#ffffff" : "").append("\"></td></tr>").toString());
        out.write(new StringBuffer("<tr><td bgcolor=\"").append(escapeHtml(isSelected ? m_sSelectedPaneColor : m_sBorderColor)).append("\"></td></tr>").toString());
        out.write(new StringBuffer("<tr><td bgcolor=\"").append(escapeHtml(isSelected ? m_sSelectedPaneColor : "#ffffff")).append("\"></td></tr>").toString());
        out.write(new StringBuffer("<tr><td bgcolor=\"").append(escapeHtml(isSelected ? m_sSelectedPaneColor : m_sUnselectedPaneColor)).append("\"></td></tr>").toString());
        // The opening td tag is left unclosed so that the id, style and onclick for an unselected
        // tab can be added before ">".
        out.write(new StringBuffer("<tr><td nowrap height=17"+" bgcolor=\"").append(escapeHtml(isSelected ? m_sSelectedPaneColor : m_sUnselectedPaneColor)).append('"').toString());
        if (!isSelected)
        {
          // The id joins this instance's hashCode and the tab index (for index 2 it ends in "_2").
          // This keeps ids apart between tab panes on the same page, and registerShortcut uses it
          // to find the cell.
          String id = new StringBuffer("tab_").append(hashCode()).append('_').append(tabIndex).toString();
          out.write(new StringBuffer(" id=").append(id).toString());
          out.write(" style=\"cursor:hand;color:rgb(0,0,0)\" ");
          // Only unselected tabs get a click handler. Clicking the selected tab does nothing.
          out.write(new StringBuffer(" onclick=\"setEltValue('").append(computeAbsolutePath(PROPERTY_SELECTED_PANE_INDEX)).append("', 'value', '").append(tabIndex).append("'); submitForm();\"").append(">").toString());
          // The access key is looked up by the index as a string, for example "2". If there is no
          // entry, no shortcut is written.
          String accessKey = (String)panesAccessKeys.get(new StringBuffer().append(tabIndex).toString());
          if (accessKey != null)
          {
            // Registers the keyboard shortcut that triggers this tab's onclick
            out.write("<span refresh='true'><script>");
            out.write(new StringBuffer("registerShortcut(\"").append(escapeJs(accessKey)).append("\", \"").append(id).append("\", \"onclick\");").toString());
            out.write("</script></span>");
          }
        }
        else
          out.write(">");
        // The title is looked up with the same string key as the access key.
        String title = (String)panesTitles.get(new StringBuffer().append(tabIndex).toString());
        out.write(new StringBuffer("<font color='#000000'><b>&nbsp;").append(escapeHtml(title)).append("&nbsp;</b></font>").toString());
        out.write("</td>");
        out.write("</tr>");
        out.write("<tr>");
            // The last row is pane-coloured for the selected tab, so it joins the content below.
            // For other tabs it is a border line.
            out.write(new StringBuffer("<td"+" bgcolor=\"").append(escapeHtml(isSelected ? m_sSelectedPaneColor : m_sBorderColor)).append("\">").toString());
        out.write("</td>");
        out.write("</tr>");
      out.write("</table>");
    out.write("</td>");
  }

  /**
   * Looks up the content by the selected index as a string (for example "1"). A missing entry
   * renders nothing.
   */
  private final void writeTableForContent(Writer out) throws Exception
  {
    HashMap panesContents = (HashMap)getProperty(PROPERTY_PANES_CONTENTS);
    String selectedTab = getPropertyAsString(PROPERTY_SELECTED_PANE_INDEX);
    IWidget content = (IWidget)panesContents.get(selectedTab);
    // This widget is passed as the second argument of the content's render call.
    if (content != null)
      content.render(out, this);
  }

  /**
   * A plain cell: the same as writeTDWidthImg, using the spacer image. Note that the argument
   * order is height before width.
   */
  private final void writeTDWidthSpacer(Writer out, int height, int width, String color, int colspan, int rowspan) throws Exception
  {
    writeTDWidthImg(out, height, width, color, colspan, rowspan, "/locales/en_US/images/rendering/spacer.gif");
  }

  /**
   * Writes one td sized by colspan, rowspan, width and height, with an image of the same width and
   * height inside it. The colour is HTML-escaped and quoted; an empty colour gives bgcolor="".
   */
  private final void writeTDWidthImg(Writer out, int height, int width, String color, int colspan, int rowspan, String imgSrc) throws Exception
  {
    out.write(new StringBuffer("<td colspan=").append(colspan).append(" rowspan=").append(rowspan).append(" width=").append(width).append(" bgcolor=").append('"').append(escapeHtml(color)).append('"').append(" height=").append(height).append('>').toString());
    out.write(new StringBuffer("<img src=").append('\'').append(imgSrc).append('\'').append(" border=0 width=").append(width).append(" height=").append(height).append('>').toString());
    out.write("</td>");
  }

  /**
   * Returns null for null input. Otherwise it replaces the five characters that are special in
   * HTML text and attributes; for example a"b becomes a&quot;b.
   */
  private static String escapeHtml(String s)
  {
    if (s == null)
      return null;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  private static String escapeJs(String s)
  {
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c < 0x20 || c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&' || c == '/' || c == '\u2028' || c == '\u2029')
      {
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        for (int k = hex.length(); k < 4; k++)
          sb.append('0');
        sb.append(hex);
      }
      else
        sb.append(c);
    }
    return sb.toString();
  }

  // Loads a class by name; for an array type name with isClass false, returns its component class
  static Class class$(String s, boolean isClass)
  {
	Class c;
	try
	{
	  // This can throw ClassNotFoundException, which the catch below handles.
	  c = Class.forName(s);
	  if (!isClass) {
	  	c = c.getComponentType();
	  }
    }
    catch (ClassNotFoundException e)
    {
      // The checked exception is rethrown as NoClassDefFoundError with the same message. Because
      // that is an Error, the static initializer can call this method without declaring the
      // exception.
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
    return c;
  }
}
