/*
 * Searches the nodes of the current work entry's view by text and lists the matching attributes
 * with their tab name, spec name and display string. _init builds a text box and a Search button
 * whose changes reach _onchange asynchronously. Once the widget has rendered, each change calls
 * runSearch, which queries the view, resolves each hit to an EntryNode of the entry's master node
 * and stores the hits in m_results before invalidating. _render then writes a focus script, the
 * search box and, when m_results is set, a results table filtered by the selected locales;
 * clearCaches drops the results.
 */
package alsanor.widgets;

import austin.db.QueryExec;
import austin.enum_.gen.ContainerTypeEnum;
import austin.error.AustinException;
import austin.jspTools.TableBean;
import austin.jspTools.UtilBean;
import austin.logger.Logger;
import austin.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import alsanor.interfaces.ICtgView;

import cyvalor.common.EntryNode;

import quaneza.widgets.TextBoxWidget;
import quaneza.widgets.TextButtonWidget;

public class ViewSearchWidget
    extends AbstractHighlightEntryNodeWidget {
  private static Logger logger =
      Logger.getLogger(ValidationErrorWidget.class.getName());
  public static final IWidgetName WIDGET_WSEARCHBOX = new WidgetName("wSearchBox", "SRB", "rendering/TextBoxWidget");
  public static final IWidgetName WIDGET_WSEARCH = new WidgetName("wSearch", "SRC", "rendering/TextButtonWidget");

  private TextBoxWidget wSearchBox;
  private TextButtonWidget wSearch;

  private static final String SEARCH_BOX_SPAN = "search_box_span";

  private List m_results;
  /**
   * Set by the first _render; until then _onchange does not search.
   */
  private boolean m_didRenderOnce;

  public ViewSearchWidget() {
    super();
  }

  protected void _init() throws AustinException {
    super._init();

    m_results = null;

    wSearchBox = (TextBoxWidget)buildWidget(WIDGET_WSEARCHBOX);
    wSearchBox.addAsyncListenerForProperty(this, wSearchBox.PROPERTY_VALUE);
    wSearchBox.setProperty(wSearchBox.PROPERTY_ONENTER_SUBMIT, true);
    wSearchBox.setProperty(wSearchBox.PROPERTY_MAXLENGTH, "256");
    wSearchBox.setProperty(wSearchBox.PROPERTY_TEXTBOX_OR_TEXTAREA, -1);

    wSearch = (TextButtonWidget)buildWidget(WIDGET_WSEARCH);
    wSearch.setProperty(wSearch.PROPERTY_LABEL, "Search");
    wSearch.addAsyncListenerForProperty(this, wSearch.PROPERTY_CLICKED);

    setProperty(PROPERTY_WORKENTRY_HOLDER, null);
  }

  protected void _onchange(String bc) throws Exception {
    super._onchange(bc);
    if (m_didRenderOnce) {
      runSearch();
    }
  }

  protected void _render(Writer writer) throws Exception {
    m_didRenderOnce = true;

    // Sets the page's body onload to focus the search box by its HTML field id, so the cursor
    // lands in the box after each load.
    writer.write(
        "<script refresh='true'>document.body.onload = function() {var ele = getElement('" +
        wSearchBox.getProperty( wSearchBox.PROPERTY_HTML_FIELD_ID) + "'); if(ele){" +
        "ele.focus();}" + "}" + "</script>");

    renderSearchBox(writer);
    renderSearchResults(writer);
  }

  protected void clearCaches() {
    clearWidgetMap();
    m_results = null;
  }

  private final void renderSearchBox(Writer writer) throws Exception {
    writer.write("<span id='" + computeAbsolutePath(SEARCH_BOX_SPAN) + "'>");
    writer.write(m_ctx.getGUIContext().getLook().startParagraph(m_rend.getSubMenu(),
        "Search", -1));
    writer.write("<table cellspacing=0 cellpadding=0 border=0>");
    writer.write("<tr>");

    writer.write("<td>");
    writer.write("Search for:&nbsp;");
    writer.write("</td>");

    writer.write("<td>");
    wSearchBox.render(writer, this);
    writer.write("</td>");

    writer.write("<td>");
    writer.write("&nbsp;&nbsp;&nbsp;");
    writer.write("</td>");

    writer.write("<td>");
    wSearch.render(writer, this);
    writer.write("</td>");
    writer.write("</tr>");
    writer.write("</table>");
    writer.write(m_ctx.getGUIContext().getLook().endParagraph());
    writer.write("</span>");
  }

  private final void renderSearchResults(Writer writer) throws Exception {
    // Null until runSearch has stored results, so nothing is shown before the first search or
    // after clearCaches.
    if (m_results != null) {
      String[] displayStrings = new String[3];

      TableBean tblValErrors =
          new TableBean(null, m_ctx, m_rend.getSubMenu(),
                        "Attribute Search Results", 3,
                        new String[] {"Tab Name", "Spec",
                        "Attribute"}, null);
      tblValErrors.setMsgIfEmpty("<b>No Attributes Found</b>");

      // Determine the list of selected locales before looping over
      // the search results
      Set selectedLocales = UtilBean.restrictEntryDisplayToSelectedLocales(m_ctx);

      clearWidgetMap();
      for (Iterator iter = m_results.iterator(); iter.hasNext(); ) {
        Object[] res = (Object[]) iter.next();
        String tabName = (String) res[0];
        EntryNode node = (EntryNode) res[1];
        // A node with no locale has null locale text, which the locale filter lets through.
        Locale locale = node.getNode().getLocale();
        String localeStr = (locale == null) ? null : locale.toString();

        String displayString = getEntryNodeDisplayString(node, tabName);
        String attrName = node.getNode().getSpec().getName();

        displayStrings[0] = tabName;
        displayStrings[1] = attrName;
        displayStrings[2] = displayString;

        // A row is shown when no locales are selected, when the node has no locale text, or when
        // the selected set contains the node's Locale object; otherwise the result is left out.
        if (selectedLocales == null || selectedLocales.size() <= 0 ||
           localeStr == null || localeStr.trim().equals("")) {
          tblValErrors.addRow(displayStrings);
        }
        else if (selectedLocales.contains(locale)) {
          tblValErrors.addRow(displayStrings);
        }
      }

      writer.write(tblValErrors.displayTable());
    }
  }

  private final void runSearch() throws AustinException {
    String search = wSearchBox.getPropertyAsString(wSearchBox.PROPERTY_VALUE);
    // Wraps the text in wildcards: "abc" and "*abc" both become "*abc*", and an empty box becomes
    // "*".
    if (!search.startsWith("*"))
      search = "*" + search;
    if (!search.endsWith("*"))
      search = search + '*';

    // With no work entry holder, the previous m_results stays as it was.
    if (m_wWorkEntryHolder == null)
      return;

    if (!StringUtils.isEmpty(search)) {
      ICtgView view = m_wWorkEntryHolder.getSingleView();
      ContainerTypeEnum containerType = view.getContainer().getContainerType();
      int viewId = view.getViewId();
      // Compute results
      String[][] r = null;
      // Runs viewNodeSearchQ for this view's id with the search text passed through
      // escapeSqlSearch, whichever the container type.
      if (containerType == ContainerTypeEnum.CATALOG_ENUM)
        r = (String[][]) QueryExec.viewNodeSearchQ( m_ctx,
            viewId, StringUtils.escapeSqlSearch(search)).execute();
      else
        r = (String[][]) QueryExec.viewNodeSearchQ( m_ctx,
            viewId, StringUtils.escapeSqlSearch(search)).execute();

      // A new list replaces any earlier results, so each search shows only its own hits.
      m_results = new ArrayList();
      // For each result, retrieve the EntryNode and add to return
      for (int i = 0; i < r.length; i++) {
        String tabName = r[i][0];
        String name = r[i][1];
        String type = r[i][2];

        // The node is looked up by "type/name" on the entry's master node, so type "Spec1" and
        // name "Color" give "Spec1/Color"; rows whose path resolves to no node are dropped.
        String path = type + '/' + name;
        EntryNode node = m_wWorkEntryHolder.getEntry().getMasterNode()
            .getEntryNode(path);
        if (node != null) {
          Object[] res = new Object[] {tabName, node};
          m_results.add(res);
        }
      }

      // Invalidation makes the widget render again so the new results appear.
      invalidate();
    }
  }
}
