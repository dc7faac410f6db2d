/*
 * Renders the multiple-edit pane as a top bar in multi mode above an item grid, or above an "Empty
 * workset." placeholder when the work list has no items. A WorkListHolder set from outside is
 * forwarded to both children, and the height expression set here becomes the grid height. A change
 * in work list size triggers a redraw only when the size moves to or from zero.
 */
package alsanor.widgets;

import austin.logger.Logger;

import java.io.Writer;

import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;

/**
 * Multi item edit widget. Shows items as a grid.
 */
public class ItemMultiEdit extends AbstractWidget {

  /** Logger */
  private static Logger logger= Logger.getLogger(ItemMultiEdit.class.getName());

  public static final IWidget.IPropertyName PROPERTY_EDIT_HEIGHT_EXPRESSION= new IWidget.PropertyName("heightExpression");

  public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER= new IWidget.PropertyName("workListHolder");

  public static final IWidget.IPropertyName PROPERTY_WORKLIST_SIZE= new IWidget.PropertyName("workListSize");

  public static final IWidget.IWidgetName WIDGET_WEDITTOPBAR= new IWidget.WidgetName("wEditTopBar", "ETB", "content/EditTopBar");

  public static final IWidget.IWidgetName WIDGET_WMULTIEDITGRID= new IWidget.WidgetName("wMultiEditGrid", "MEG", "content/ItemMultiEditGrid");

  protected IWidgetName getMultiEditGridWN() {

    return WIDGET_WMULTIEDITGRID;

  }

  protected void _init() throws Exception {

    wEditTopBar= (EditTopBar)buildWidget(WIDGET_WEDITTOPBAR);

    wEditTopBar.setProperty(EditTopBar.PROPERTY_MULTI_MODE, true);

    wMultiEditGrid= (ItemMultiEditGrid)buildWidget(getMultiEditGridWN());

    wMultiEditGrid.setProperty(ItemMultiEditGrid.PROPERTY_GRID_WIDTH, "expression(document.body.clientWidth-140)");

    // Initialize properties
    setProperty(PROPERTY_EDIT_HEIGHT_EXPRESSION, "600");

    setProperty(PROPERTY_WORKLIST_HOLDER, null);

    // Propagate properties
    pullPropertyFromWidget(PROPERTY_WORKLIST_SIZE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_WORKLIST_SIZE);

  }

  protected void _setProperty(IWidget.IPropertyName propertyName, Object value, IWidget.ISetPropertyFlag flag) throws Exception {

    if (propertyName.equals(PROPERTY_WORKLIST_HOLDER)) {

      m_wWorkListHolder= (WorkListHolder)value;

      // A null holder still invalidates, but the children keep whatever holder they had before.
      if (m_wWorkListHolder != null) {

        wMultiEditGrid.setProperty(ItemMultiEditGrid.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);

        wEditTopBar.setProperty(EditTopBar.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);

      }

      invalidate();

    } else if (propertyName.equals(PROPERTY_EDIT_HEIGHT_EXPRESSION)) {

      // Wraps the caller's expression and subtracts 80 for the grid, so the default "600" gives
      // expression(600-80).
      wMultiEditGrid.setProperty(ItemMultiEditGrid.PROPERTY_GRID_HEIGHT, new StringBuffer("expression(").append(value).append("-80)").toString());

      invalidate();

    } else if (propertyName.equals(PROPERTY_WORKLIST_SIZE)) {

     // The unbraced if guards only invalidate(), and the size is always stored. For the size
     // sequences 0 to 3, 3 to 7 and 7 to 0, the result is a redraw, no redraw, then a redraw.
     // Starting from -1, a first size of 5 does not redraw.
     int workListSize= extractInt(value);

     // Re-render only when switching between empty and non-empty work set
     if ((m_nWorkListSize == 0) || (workListSize == 0))

     invalidate();

     m_nWorkListSize= workListSize;

    }

  }

  /**
   * This is -1 until a size arrives. _render treats -1 like 0 and shows the placeholder.
   */
  private int m_nWorkListSize;

  private WorkListHolder m_wWorkListHolder;

  private EditTopBar wEditTopBar;

  private ItemMultiEditGrid wMultiEditGrid;

  public void _render(Writer writer) throws Exception {

    writer.write("<table border=0 cellspacing=0 cellpadding=0 width=\"100%\">");

    writer.write("<tr>");

    writer.write("<td>");

    wEditTopBar.render(writer, this);

    writer.write("</td>");

    writer.write("</tr>");

    writer.write("<tr bgcolor=\"#eeeeee\">");

    writer.write("<td style=\"padding-left:0; padding-top:3; padding-bottom:3; padding-right:0\">");

    if (m_nWorkListSize > 0) {

      wMultiEditGrid.render(writer, this);

    } else {

      // The placeholder uses the raw height expression, without the 80 that is subtracted for the
      // grid.
      writer.write(new StringBuffer("<div style=\"height=expression(").append(getPropertyAsString(PROPERTY_EDIT_HEIGHT_EXPRESSION)).append("); width:100%; overflow:auto;\">").toString());

      writer.write("Empty workset.");

      writer.write("</div>");

    }

    writer.write("</td>");

    writer.write("</tr>");

    writer.write("</table>");

  }

  private final void initFields() {

    // Called from the constructor so the size starts at -1 rather than 0, which stops the first
    // non-zero size from forcing a redraw.
    m_nWorkListSize= -1;

  }

  public ItemMultiEdit() {

    super();

    initFields();

  }

}
