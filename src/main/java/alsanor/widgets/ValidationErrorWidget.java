/*
 * Renders the validation errors of the current work entry as a two-column table of attribute and
 * error text. _render adds rows only when the entry's state equals the validation-failed state
 * code. In any other state the table is written with no rows and shows its empty message. Each
 * error's entry node is turned into a display string through getTabName and the inherited
 * getEntryNodeDisplayString.
 */
package alsanor.widgets;

import austin.enum_.gen.WorkEntryStateEnum;
import austin.error.AustinException;
import austin.jspTools.TableBean;
import austin.logger.Logger;
import austin.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import alsanor.common.CtgTab;

import cyvalor.common.EntryNode;
import cyvalor.common.ValidationError;

public class ValidationErrorWidget extends AbstractHighlightEntryNodeWidget {
  private static Logger logger = Logger.getLogger(ValidationErrorWidget.class.getName());

  public ValidationErrorWidget() {
    super();
  }

  protected void _init() throws AustinException {
    super._init();
  }

  protected void _render(Writer writer) throws Exception {
    String[] row = new String[2];
    TableBean tblValErrors =
        new TableBean(null, m_ctx, m_rend.getSubMenu(), "Validation Errors", 2,
                      new String[] {"Attribute", "Error"}, null);
    tblValErrors.setMsgIfEmpty("<b>No Validation Errors</b>");
    if (m_wWorkEntryHolder.getPropertyAsString(m_wWorkEntryHolder.PROPERTY_WORKENTRY_STATE)
        .equals(WorkEntryStateEnum.VALIDATION_FAILED_ENUM.db)) {
      // The widget map is cleared before the rows are rebuilt on each failed-state render.
      clearWidgetMap();
      List valErrs = m_wWorkEntryHolder.getWorkEntry().getValidationErrors().getErrors();
      if (valErrs != null) {
        for (Iterator iter = valErrs.iterator(); iter.hasNext(); ) {
          ValidationError error = (ValidationError) iter.next();
          EntryNode node = error.getEntryNode();

          String htmlId = "";
          String displayString = "";
          // Errors without an entry node get an empty attribute cell.
          if (node != null) {
            String tabName = getTabName(node);
            displayString = getEntryNodeDisplayString(node, tabName);
          }
          // Strips the "Error: " text, so "Error: Value required" is shown as "Value required".
          String error_string = StringUtils.replaceString(error.toString(m_ctx), "Error: ", "");
          row[0] = displayString;
          row[1] = error_string;
          tblValErrors.addRow(row);
        }
      }
    }
    writer.write(tblValErrors.displayTable());
  }

  /**
   * Returns the name of the first tab of the single view whose tabs include the node's id, or null
   * when no tab does; if tabs A and B both hold id 7, A is returned.
   */
  protected String getTabName(EntryNode node) {
    int nodeId = node.getNode().getId();
    String result = null;
    ArrayList tabs = m_wWorkEntryHolder.getSingleView().getTabs();
    for (int i = 0; i < tabs.size(); i++) {
      CtgTab curTab = (CtgTab) tabs.get(i);
      if (curTab.doesTabContainNodeId(nodeId)) {
        result = curTab.getTabName();
        break;
      }
    }

    return result;
  }
}
