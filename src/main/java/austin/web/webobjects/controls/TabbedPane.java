/*
 * Renders a clickable row of tabs and the content of the selected tab as nested HTML tables,
 * appended to a StringBuffer. Panes are ICtrl objects that supply "title", "accesskey" and
 * "content" properties. The selected index makes a round trip: render writes it into a hidden
 * input named uniqueId + "/selectedPaneIndex", a click on an unselected tab sets that input and
 * submits the form, and init reads it back from the next request through setProperty. Call init
 * before render so the drawn tab matches the user's last click.
 */
package austin.web.webobjects.controls;

import austin.util.StringUtils;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import quaneza.interfaces.IWidget;

public class TabbedPane extends Ctrl {

  /**
   * Property names this control accepts itself; hasProperty checks them through PROPERTY_SET
   * before asking the superclass.
   */
  private static final String[] PROPERTY_STRINGS = new String[]{"selectedPaneIndex",
                                                                "panes",
                                                                "selectedPaneColor",
                                                                "unselectedPaneColor",
                                                                "parent",
                                                                "width",
                                                                "height"};
  /**
   * Not final: every constructor call replaces this shared static array with the result of
   * super.initPostBackProperties, so all instances see the latest value.
   */
  private static String[] POSTBACK_PROPERTIES = new String[]{"selectedPaneIndex"};
  /**
   * Built once at class load from PROPERTY_STRINGS.
   */
  private static final Set PROPERTY_SET = initPropertySet(PROPERTY_STRINGS);
  //instance vars
  private ArrayList _panes;
  /**
   * The map last passed as "panes", returned as is by getProperty("panes"); stays null if panes
   * are only added through addPane.
   */
  private HashMap _hmPanes;
  /**
   * May hold any integer after setProperty; render resets it to 0 when it is out of range.
   */
  private int _selectedPaneIndex;
  /**
   * Kept as strings. The width is written into the HTML unchanged; the height is parsed to an int
   * only in render.
   */
  private String _width, _height;
  private IWidget _parent;
  private String selectedPaneColor;
  private String unselectedPaneColor;

  /**
   * The default colours are the same greys that render hard-codes in the separator cells, so
   * changing them here makes the title cells differ from the separators.
   */
  private final void initFields() {
    _panes = new ArrayList();
    _selectedPaneIndex = 0;
    _width = "";
    _height = "";
    selectedPaneColor = "#c4c4c4";
    unselectedPaneColor = "#a4a4a4";
  }

  /**
   * initFields runs first so the fields have their defaults before any other setup.
   */
  public TabbedPane(String uniqueID) {
    initFields();
    POSTBACK_PROPERTIES = super.initPostBackProperties(POSTBACK_PROPERTIES, super.getPostBackProps());
    super.setUniqueId(uniqueID);
  }

  /**
   * With an empty id the hidden field and the click script both use the bare name
   * "/selectedPaneIndex".
   */
  public TabbedPane() {
    this("");
  }

  /**
   * The pane is appended, so it becomes the new last tab; the list holds the caller's object
   * itself.
   */
  public void addPane(ICtrl pane) {
    _panes.add(pane);
  }


  /**
   * init
   *
   * @param request HttpServletRequest
   * @see austin.web.webobjects.controls.Ctrl#init(HttpServletRequest)
   */
  public void init(HttpServletRequest request) {
    // A missing parameter arrives as null, which setProperty turns into the string "null" before
    // StringUtils.checkInt, called with 0 as its second argument.
    setProperty("selectedPaneIndex", request.getParameter(getUniqueId() + "/selectedPaneIndex"));
  }

  /**
   * render
   *
   * @param buffer StringBuffer
   * @see austin.web.webobjects.controls.Ctrl#render(StringBuffer)
   */
  public void render(StringBuffer buffer) {
    // Tab heights derive from h: separator columns are h-5 or h-6 high. For example, _height "24"
    // gives h=24 with 19 and 18 pixel columns.
    int h = StringUtils.checkInt(_height, 0);
    // Example: index 5 with three panes resets to 0. With no panes the index also becomes 0 and
    // the loop below draws nothing.
    if (_selectedPaneIndex < 0 || _selectedPaneIndex >= _panes.size()) {
      _selectedPaneIndex = 0;
    }


    // Outer table with three rows: a 3-pixel spacer, the tab strip, and the content box.
    buffer.append("<table width=\"" + _width + "\" cellpadding=0 cellspacing=0 border=0>");

    buffer.append(
        "<tr><td height=3><img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=1 height=3></td></tr>");

    buffer.append("<tr>");

    buffer.append("<td valign=\"bottom\">");

    buffer.append("<table width=\"100%\" cellpadding=0 border=0 cellspacing=0 height=\"" + _height +
                  "\">");
    buffer.append("<tr>");
    // For each tab, one left separator is chosen by position and selection, then the title cell is
    // drawn, and the last tab also gets a right-end separator. The i == 0 tests come first, so the
    // first tab never gets a 6-wide separator.
    for (int i = 0; i < _panes.size(); i++) {
      //first tab_first_selected_topleft
      if (i == 0 && _selectedPaneIndex == i) {
        buffer.append(
            "<td width=5 valign=''><table border=0 width=5 cellspacing=0 cellpadding=0 height=\"" +
            h + "\">");
        buffer.append(
            "<tr><td colspan=3 width=5><img src='/locales/en_US/images/rendering/tab_first_selected_topleft.gif' border=0 width=5 height=5></td></tr>");
        //vertical line

        buffer.append(
            "<tr><td width=1 bgcolor=#444444 height=\"" + (h - 5) + "\"><img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=1 height=\"" +
            (h - 5) + "\"></td>");
        buffer.append(
            "<td width=1 bgcolor=#ffffff height=\"" + (h - 5) + "\"><img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=1 height=\"" +
            (h - 5) + "\"></td>");
        buffer.append(
            "<td width=3 bgcolor=#c4c4c4 height=\"" + (h - 5) + "\"><img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=3 height=\"" +
            (h - 5) + "\"></td>");
        buffer.append("</tr>");

        buffer.append("</table></td>");
      }
      //first tab, unselected
      else if (i == 0 && _selectedPaneIndex != i) {
        buffer.append(
            "<td width=5 valign=''><table border=0 width=5 cellspacing=0 cellpadding=0 height=\"" +
            h + "\">");
        buffer.append(
            "<tr><td colspan=3 height=5 width=5><img src='/locales/en_US/images/rendering/tab_first_unselected_topleft.gif' border=0 width=5 height=5></td></tr>");
        //vertical line

        buffer.append(
            "<tr><td width=1 bgcolor=#444444 height=\"" + (h - 6) + "\"><img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=1 height=\"" +
            (h - 6) + "\"></td>");
        buffer.append(
            "<td width=1 bgcolor=#ffffff height=\"" + (h - 6) + "\"><img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=1 height=\"" +
            (h - 6) + "\"></td>");
        buffer.append(
            "<td width=3 bgcolor=#a4a4a4 height=\"" + (h - 6) + "\"><img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=3 height=\"" +
            (h - 6) + "\"></td>");
        buffer.append("</tr>");
        buffer.append(
            "<tr><td colspan=3 width=5 height=1 bgcolor=#444444><img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=1 height=1></td></tr>");

        buffer.append("</table></td>");
      }

      //not first tab, the one before this one selected
      else if (i != 0 && _selectedPaneIndex == i - 1) {
        buffer.append(
            "<td width=6 valign=''><table border=0 width=6 cellspacing=0 cellpadding=0 height=\"" +
            h + "\">");
        buffer.append(
            "<tr><td colspan=4 width=6><img src='/locales/en_US/images/rendering/tab_selected_unselected.gif' border=0 width=6 height=5></td></tr>");
        //vertical line

        buffer.append("<tr><td width=3 rowspan=2 bgcolor=#c4c4c4 height=\"" + (h - 5) + "\"><img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=3 height=\"" +
                      (h - 5) + "\"></td>");

        buffer.append(
            "<td rowspan=2 width=1 bgcolor=#949494 height=\"" + (h - 5) + "\"><img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=1 height=\"" +
            (h - 5) + "\"></td>");
        buffer.append(
            "<td rowspan=2 width=1 bgcolor=#444444 height=\"" + (h - 5) + "\"><img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=1 height=\"" +
            (h - 5) + "\"></td>");
        buffer.append(
            "<td width=1 bgcolor=#747474 height=\"" + (h - 6) + "\"><img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=1 height=\"" +
            (h - 6) + "\"></td>");
        buffer.append("</tr>");
        buffer.append(
            "<tr><td width=1 height=1 bgcolor=#444444><img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=1 height=1></td></tr>");

        buffer.append("</table></td>");

      }

      //tab selected, normal separator
      else if (i != 0 && _selectedPaneIndex == i) {
        buffer.append(
            "<td width=6 valign=''><table border=0 width=6 cellspacing=0 cellpadding=0 height=\"" +
            h + "\">");
        buffer.append(
            "<tr><td colspan=4 width=6><img src='/locales/en_US/images/rendering/tab_unselected_selected.gif' border=0 width=6 height=5></td></tr>");
        //vertical line

        buffer.append(
            "<tr><td width=1 bgcolor=#a4a4a4 height=\"" + (h - 6) + "\"><img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=1 height=\"" +
            (h - 6) + "\"></td>");

        buffer.append(
            "<td rowspan=2 width=1 bgcolor=#444444 height=\"" + (h - 5) + "\"><img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=1 height=\"" +
            (h - 5) + "\"></td>");
        buffer.append(
            "<td rowspan=2 width=1 bgcolor=#ffffff height=\"" + (h - 5) + "\"><img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=1 height=\"" +
            (h - 5) + "\"></td>");
        buffer.append("<td rowspan=2 width=3 bgcolor=#c4c4c4 height=\"" + (h - 5) + "\"><img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=3 height=\"" +
                      (h - 5) + "\"></td>");

        buffer.append("</tr>");
        buffer.append(
            "<tr><td width=1 height=1 bgcolor=#444444><img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=1 height=1></td></tr>");

        buffer.append("</table></td>");

      }
      //tab unselected, normal separator
      else {
        buffer.append(
            "<td width=6 valign=''><table border=0 width=6 cellspacing=0 cellpadding=0 height=\"" +
            h + "\">");
        buffer.append(
            "<tr><td colspan=4 width=6><img src='/locales/en_US/images/rendering/tab_unselected_unselected.gif' border=0 width=6 height=5></td></tr>");
        //vertical line

        buffer.append(
            "<tr><td width=3 bgcolor=#a4a4a4 height=\"" + (h - 6) + "\"><img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=3 height=\"" +
            (h - 6) + "\"></td>");

        buffer.append(
            "<td width=1 bgcolor=#949494 height=\"" + (h - 6) + "\"><img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=1 height=\"" +
            (h - 6) + "\"></td>");
        buffer.append(
            "<td width=1 bgcolor=#444444 height=\"" + (h - 6) + "\"><img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=1 height=\"" +
            (h - 6) + "\"></td>");
        buffer.append(
            "<td width=1 bgcolor=#b4b4b4 height=\"" + (h - 6) + "\"><img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=1 height=\"" +
            (h - 6) + "\"></td>");

        buffer.append("</tr>");
        buffer.append(
            "<tr><td colspan=4 width=1 height=1 bgcolor=#444444><img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=1 height=1></td></tr>");

        buffer.append("</table></td>");

      }

      // Integer division splits the width evenly, e.g. 3 panes give 33% each and 7 give 14%. The
      // loop never runs with zero panes, so there is no division by zero.
      buffer.append("<td valign='' style=\"font-size:8pt\" width=\"" + (100 / _panes.size()) +
                    "%\" height=\"" + h + "\">");
      buffer.append("<table width=100% border=0 cellspacing=0 cellpadding=0 height=\"" + h + "\"" +
                    ">");
      // These five thin rows form the top border. The selected tab starts its dark and white lines
      // two rows higher than an unselected tab, so it looks raised.
      buffer.append("<tr><td bgcolor=\"" + ( (_selectedPaneIndex == i) ? "#444444" : "") +
                    "\"></td></tr>");
      buffer.append("<tr><td bgcolor=\"" + ( (_selectedPaneIndex == i) ? "#ffffff" : "") +
                    "\"></td></tr>");
      buffer.append("<tr><td bgcolor=\"" +
                    ( (_selectedPaneIndex == i) ? "#c4c4c4" : "#444444") + "\"></td></tr>");
      buffer.append("<tr><td bgcolor=\"" +
                    ( (_selectedPaneIndex == i) ? "#c4c4c4" : "#ffffff") + "\"></td></tr>");
      buffer.append("<tr><td bgcolor=\"" +
                    ( (_selectedPaneIndex == i) ? "#c4c4c4" : "#a4a4a4") + "\"></td></tr>");
      // The title cell is h-6 high. Its opening tag is left unclosed so the branch below can add a
      // click handler or just close it.
      buffer.append("<tr><td nowrap height=\"" + (h - 6) + "\" bgcolor=\"" +
                    ( (_selectedPaneIndex == i) ? selectedPaneColor : unselectedPaneColor) + "\"");

      // Only unselected tabs are clickable. The handler writes index i into the hidden input that
      // is rendered at the end and then calls submitForm(), unless isFormBlocked() reports true.
      if (i != _selectedPaneIndex) {
        // A pane's optional keyboard shortcut; a non-String value would fail this cast.
        String key = (String)( ( (ICtrl)_panes.get(i)).getProperty("accesskey"));
        // The element id combines this object's hashCode and the tab index, e.g.
        // "tabbedPane_12345_2", so the shortcut script can find this exact cell.
        String guid = "tabbedPane_" + this.hashCode() + "_" + i;
        buffer.append(" id=" + guid +
                      " style=\"cursor:hand;color:rgb(0,0,0)\" onclick=\"javascript:if(!isFormBlocked()){var vinput = document.all['" +
                      getUniqueId() + "/selectedPaneIndex']" + ";vinput.value=" +
                      i + ";submitForm();}\">");
        // A shortcut is registered only when the pane defines an accesskey; it triggers the same
        // onclick as a mouse click.
        if (key != null) {
          buffer.append("<span refresh='true'><script>\n");
          buffer.append("registerShortcut(\"" + key + "\", \"" + guid + "\", \"onclick\");");
          buffer.append("</script></span>\n");
        }
      }
      else {
        buffer.append(">");
      }
      // The title is joined by string concatenation, so a pane without a title shows the text
      // "null".
      String panetitle = ( (ICtrl)_panes.get(i)).getProperty("title") + "&nbsp;";
      buffer.append("<font color='#000000'><b>&nbsp;" + panetitle + "</b></font>");
      buffer.append("</td>");

      buffer.append("</tr>");

      // The bottom row uses the content background for the selected tab, so it joins the box
      // below; unselected tabs get a dark line instead.
      buffer.append("<tr><td bgcolor=\"" +
                    ( (_selectedPaneIndex == i) ? selectedPaneColor : "#444444") + "\"" +
                    "></td></tr>");

      buffer.append("</table></td>");
      //last separator
      if (i == _panes.size() - 1 && _selectedPaneIndex == i) {
        buffer.append(
            "<td width=5 valign=''><table border=0 width=5 cellspacing=0 cellpadding=0 height=\"" +
            h + "\">");
        buffer.append(
            "<tr><td colspan=3 width=5><img src='/locales/en_US/images/rendering/tab_last_selected_topright.gif' border=0 width=5 height=5></td></tr>");
        buffer.append(
            "<tr><td width=3 bgcolor=#c4c4c4 height=\"" + (h - 5) + "\"><img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=3 height=\"" +
            (h - 5) + "\"></td>");

        buffer.append(
            "<td width=1 bgcolor=#747474 height=\"" + (h - 5) + "\"><img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=1 height=\"" +
            (h - 5) + "\"></td>");
        buffer.append(
            "<td width=1 bgcolor=#444444 height=\"" + (h - 5) + "\"><img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=1 height=\"" +
            (h - 5) + "\"></td>");

        buffer.append("</tr>");
        buffer.append("</table></td>");

      }
      //last separator

      else if (i == _panes.size() - 1 && _selectedPaneIndex != i) {
        buffer.append(
            "<td width=5 valign=''><table border=0 width=5 cellspacing=0 cellpadding=0 height=\"" +
            h + "\">");
        buffer.append(
            "<tr><td colspan=3 width=5><img src='/locales/en_US/images/rendering/tab_last_unselected_topright.gif' border=0 width=5 height=5></td></tr>");
        buffer.append(
            "<tr><td width=3 bgcolor=#a4a4a4 height=\"" + (h - 6) + "\"><img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=3 height=\"" +
            (h - 6) + "\"></td>");
        buffer.append(
            "<td width=1 bgcolor=#949494 height=\"" + (h - 6) + "\"><img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=1 height=\"" +
            (h - 6) + "\"></td>");
        buffer.append(
            "<td width=1 bgcolor=#444444 height=\"" + (h - 6) + "\"><img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=1 height=\"" +
            (h - 6) + "\"></td>");
        buffer.append("</tr>");
        buffer.append(
            "<tr><td colspan=3 width=5 height=1 bgcolor=#444444><img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=1 height=1></td></tr>");
        buffer.append("</table></td>");

      }

    }
    buffer.append("</tr>");
    buffer.append("</table></td></tr><tr><td>");

    // The content box uses selectedPaneColor. Inside it, a #444444 table with 1-pixel padding on
    // the left, right and bottom draws the border, and a padding-top of 0 leaves the top open
    // under the selected tab.
    buffer.append("<table width=\"" + _width + "\" cellpadding=0 cellspacing=0 bgcolor=\"" +
                  selectedPaneColor + "\"  >");

    buffer.append("<tr><td bgcolor=\"" + selectedPaneColor + "\" >");

    buffer.append("  <table width=\"100%\" border=0 cellpadding=0 cellspacing=0 bgcolor=#444444>");

    buffer.append("    <tr><td style=\"padding-left:1; padding-right:1; padding-bottom:1; padding-top:0\">");
    buffer.append("      <table  width=\"" + _width +
                  "\" border=0 cellpadding=1 cellspacing=0 bgcolor=\"" + selectedPaneColor + "\" >");
    buffer.append("        <tr><td>");
    // The index was clamped above, so get() is in range whenever panes exist; with no panes an
    // empty string is rendered.
    Object content = _panes.isEmpty() ? "" :
        ( (ICtrl)_panes.get(_selectedPaneIndex)).getProperty("content");
    // Widget content is rendered into a StringWriter with _parent and then copied in; any other
    // content is inserted through toString().
    if (content instanceof IWidget) {
      IWidget wid = (IWidget) (content);
      StringWriter out = new StringWriter();
      wid.render(out, _parent);
      buffer.append(out.toString());
    }
    else {
      buffer.append(content.toString());

    }
    buffer.append("        </td></tr>");
    buffer.append("      </table>");
    buffer.append("    </td></tr>");

    buffer.append("  </table>");

    buffer.append("</td></tr>");

    buffer.append("</table>");

    buffer.append("</td></tr></table>");

    // The hidden field carries the clamped index, so a submit without a tab click sends back the
    // current selection; init reads it under this same name.
    buffer.append("<input type=\"hidden\" id=\"" + getUniqueId() + "/selectedPaneIndex\" name=\"" +
                  getUniqueId() + "/selectedPaneIndex\" value=\"" + _selectedPaneIndex + "\">");

  }


  /**
   * setProperty
   *
   * @param property String
   * @param value Object
   * @see austin.web.webobjects.controls.ICtrl#setProperty(String, Object)
   */
  public void setProperty(String property, Object value) {
    // A null property name is ignored.
    if (property != null) {
      // The map must be keyed by decimal strings "0", "1", ... up to size-1; for example, keys
      // "0", "1" and "2" give three tabs in that order. A gap in the keys adds a null pane, and
      // the old pane list is replaced, not extended.
      if (property.equals("panes")) {
        Map hash = (Map)value;
        _panes = new ArrayList();
        for (int i = 0; i < hash.size(); i++) {
          addPane( (ICtrl)hash.get(i + ""));
        }
        // The value must be a HashMap here even though the loop above needs only a Map.
        this._hmPanes = (HashMap)value;
        return;
      }
      else if (property.equals("selectedPaneIndex")) {
        // Joining the value with "" accepts an Integer or a String alike, and the result is parsed
        // with 0 as the second argument.
        _selectedPaneIndex = StringUtils.checkInt(value + "", 0);

      }
      else if (property.equals("selectedPaneColor")) {
        selectedPaneColor = value + "";

      }
      else if (property.equals("unselectedPaneColor")) {
        unselectedPaneColor = value + "";

      }
      else if (property.equals("parent")) {
        _parent = (IWidget)value;

      }
      else if (property.equals("width")) {
        _width = value + "";

      }
      else if (property.equals("height")) {
        _height = value + "";

      }
    }
  }


  /**
   * getProperty
   *
   * @param property String
   * @see austin.web.webobjects.controls.ICtrl#getProperty(String)
   */
  public Object getProperty(String property) {
    // Colours and parent are not answered here; those names fall through to the superclass.
    if (property != null) {
      if (property.equals("selectedPaneIndex")) {
        // Returned boxed, while setProperty accepts any value whose string form parses.
        return new Integer(this._selectedPaneIndex);
      }

      else if (property.equals("panes")) {
        return _hmPanes;
      }
      else if (property.equals("width")) {
        return _width;
      }

      else if (property.equals("height")) {
        return _height;
      }

      return super.getProperty(property);
    }
    else {
      return null;
    }
  }


  /**
   * toString
   *
   * @see austin.web.webobjects.controls.Ctrl#toString()
   * @return String
   */
  public String toString() {
    // Rendering for toString also resets an out-of-range selected index to 0 as a side effect.
    StringBuffer sb = new StringBuffer();
    this.render(sb);
    return sb.toString();

  }


  /**
   * getPostBackProps
   *
   * @see austin.web.webobjects.controls.Ctrl#getPostBackProps()
   * @return String[]
   */
  public String[] getPostBackProps() {
    // Returns the shared static array that the constructors replaced.
    return POSTBACK_PROPERTIES;
  }


  /**
   * hasProperty
   *
   * @param p String
   * @see austin.web.webobjects.controls.ICtrl#hasProperty(String)
   * @return boolean
   */
  public boolean hasProperty(String p) {
    boolean res = false;
    // A name counts if this class lists it or the superclass recognises it.
    if (this.PROPERTY_SET.contains(p) || super.hasProperty(p)) {
      res = true;
    }
    return res;
  }

}
