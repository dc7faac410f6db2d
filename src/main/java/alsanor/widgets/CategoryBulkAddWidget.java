/*
 * Lets the user add a chosen number of new entries to the work list under parent categories picked
 * in a popup. _init builds the category picker and the popup, and registers this widget to hear
 * the picker's done property. Setting the container hands the category tree to the picker and
 * keeps it for lookups. When the picker reports done, _onchange filters the selection, passes the
 * accepted parents and the count to the work list holder, and stores an error for the rejected
 * ones. The next _render shows that error once and then clears it.
 */
package alsanor.widgets;

import austin.jspTools.UtilBean;
import austin.logger.Logger;
import austin.util.Checks;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;

import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IClosableWidget;
import quaneza.interfaces.IWidget;
import quaneza.widgets.PopupWidget;
import quaneza.widgets.TextBoxWidget;

public class CategoryBulkAddWidget extends alsanor.widgets.BulkAddWidget
{
  private static Logger logger;
  public static final IWidget.IPropertyName PROPERTY_CONTAINER;
  public static final IWidget.IPropertyName PROPERTY_ENABLED;
  public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER;
  public static final IWidget.IWidgetName WIDGET_WPOPUP;
  public static final IWidget.IWidgetName WIDGET_WCATEGORYPICKER;
  private ICategoryTree m_ctr;
  private alsanor.widgets.CategoryPickerWidget wCategoryPicker;
  private quaneza.widgets.PopupWidget wPopup;
  private String m_sError;
  /*
   * Overrides BulkAddWidget.
   */
  protected void _init()
      throws Exception
  {
    wCategoryPicker = (CategoryPickerWidget) buildWidget(WIDGET_WCATEGORYPICKER);
    // Registering this widget for the picker's done property is what brings the picker's
    // completion into _onchange, where the path is matched against PROPERTY_DONE.
    wCategoryPicker.addAsyncListenerForProperty(this
        , IClosableWidget.PROPERTY_DONE);
    wCategoryPicker.setProperty(
        CategoryPickerWidget.PROPERTY_ALLOW_EMPTY_SELECTION, false);
    super._init();
    wPopup = (PopupWidget) buildWidget(WIDGET_WPOPUP);
    wPopup.setContent("Pick Parent Category"
        , wCategoryPicker
        , getWorkListActionWidget()
        , (IActionWidget)wCategoryPicker.getSubWidget(
            CategoryPickerWidget.WIDGET_WDONE)
        );
    wPopup.setProperty(PopupWidget.PROPERTY_HEIGHT, "400");
    wPopup.setProperty(PopupWidget.PROPERTY_WIDTH, "600");
    // The container property is taken from the work list holder's container, reached through
    // PROPERTY_WORKLIST_HOLDER; arriving through _setProperty, it gives both the picker and m_ctr
    // their category tree.
    pullPropertyFromWidget(PROPERTY_CONTAINER, PROPERTY_WORKLIST_HOLDER
        , WorkListHolder.PROPERTY_CONTAINER);
  } // _init
  /*
   * Overrides BulkAddWidget.
   */
  protected void _onchange(String sAdjustedPath)
      throws Exception
  {
    // The changed path is made relative to the picker so it can be compared with the picker's own
    // done property.
    IWidget.IPropertyName pnAdjusted = wCategoryPicker
        .computeRelativePath(sAdjustedPath);
    WorkListHolder listHolder = null;
    if (pnAdjusted.equals(IClosableWidget.PROPERTY_DONE))
    {
      listHolder = getWorkListHolder();
      // If there is no holder or the container has not been set yet, the selection is dropped
      // without adding anything or raising an error.
      if(listHolder == null || m_ctr == null)
        return;
      HashSet invalidCtns = new HashSet();
      ArrayList selectedCtnIds = wCategoryPicker.getSelectedCategoriesIds();
      ArrayList parentCtns = new ArrayList();
      // A category is rejected when one already accepted is its descendant, so order matters: with
      // A the parent of B, the selection [B, A] accepts B and rejects A. The selection [A, B]
      // accepts both, because B has no descendant A. The first category is always accepted, since
      // the list starts empty.
      for (int i = 0; i < selectedCtnIds.size(); i++)
      {
        // Each selected id is passed through Checks.checkCategoryId before the tree lookup.
        ICategory ctn = m_ctr.getCategory(Checks
            .checkCategoryId((String) selectedCtnIds.get(i)));
        boolean bValid = true;
        for (int j = 0; j < parentCtns.size(); j++)
        {
          if (ctn.hasDescendent((ICategory) parentCtns.get(j)))
          {
            bValid = false;
            break;
          }
        }
        if (bValid)
        {
          parentCtns.add(ctn);
        }
        else
        {
          invalidCtns.add(ctn);
        }
      }
      // Accepted parents are added even when some were rejected, and the count defaults to 0 when
      // the box has no integer value.
      listHolder.addNewEntries(
          wNbToAdd.getPropertyAsInt(TextBoxWidget.PROPERTY_VALUE, 0)
          , parentCtns);
      if(invalidCtns.size() > 0)
      {
        // The word is singular for one rejected category and plural otherwise.
        String sMsg = "Could not add under the following "
          + (invalidCtns.size() > 1 ? "categories" : "category")
          + ": ";
        m_sError = CategoryPickerButton.buildErrorMsgForInvalidCategories(
            m_ctx, sMsg, invalidCtns);
        // Invalidating makes the widget render again, which is when the stored error is written
        // out.
        invalidate();
      }
    } // PROPERTY_DONE
    else
    {
      // Otherwise the path is checked against the add button; only a click clears the picker and
      // reaches the base handling, and any other change is ignored.
      pnAdjusted = wAdd.computeRelativePath(sAdjustedPath);
      if(pnAdjusted.equals(IActionWidget.PROPERTY_CLICKED))
      {
        wCategoryPicker.clear();
        super._onchange(sAdjustedPath);
      }
    }
  } // _onchange
  /*
   * Overrides BulkAddWidget.
   */
  protected void _setProperty(IWidget.IPropertyName pn, Object oValue
      , IWidget.ISetPropertyFlag flag)
      throws Exception
  {
    // The base class handles the property first; only the container needs extra forwarding here.
    super._setProperty(pn, oValue, flag);
    if (pn.equals(PROPERTY_CONTAINER))
    {
      wCategoryPicker.setProperty(CategoryPickerWidget.PROPERTY_CATEGORYTREE
          , oValue);
      // m_ctr stays null until a container arrives, which is why _onchange checks it.
      m_ctr = (ICategoryTree) oValue;
    }
  } // _setProperty
  /*
   * Overrides BulkAddWidget.
   */
  protected void _render(Writer out)
      throws Exception
  {
    // Lays out the count box, a spacer cell and the popup side by side.
    out.write("<table border=0 cellspacing=0 cellpadding=0>");
    out.write("<tr>");
      out.write("<td>");
      wNbToAdd.render(out, this);
      out.write("</td>");
      out.write("<td>");
      out.write("&nbsp;");
      out.write("</td>");
      out.write("<td>");
      wPopup.render(out, this);
      out.write("</td>");
    out.write("</tr>");
    out.write("</table>");
    // The error is written once and then cleared, so later renders do not repeat it.
    if (m_sError != null)
    {
      out.write("<span refresh=true>");
      out.write(UtilBean.showError(m_ctx, m_sError));
      out.write("</span>");
      m_sError = null;
    }
  } // _render
  /*
   * Overrides BulkAddWidget.
   */
  protected String buildAlertMsgForInvalidWorkList()
      throws Exception
  {
    // When the base class reports an invalid work list, the popup is told to cancel; the alert
    // text is returned unchanged either way.
    String sAlert = super.buildAlertMsgForInvalidWorkList();
    if (sAlert != null)
      wPopup.setProperty(PopupWidget.PROPERTY_CANCEL_POPUP, true);
    return sAlert;
  } // buildAlertMsgForInvalidWorkList
  /*
   * Overrides BulkAddWidget.
   */
  protected void applyAction()
      throws Exception
  {
    // Noop. The action is handled in _onchange.
  } // applyAction
  static
  {
    logger = Logger.getLogger(CategoryBulkAddWidget.class.getName());
    PROPERTY_CONTAINER = new IWidget.PropertyName("container");
    PROPERTY_ENABLED = new IWidget.PropertyName("enabled");
    PROPERTY_WORKLIST_HOLDER = new IWidget.PropertyName("workListHolder");
    WIDGET_WPOPUP = new IWidget.WidgetName("wPopup", "POP", "rendering/PopupWidget");
    WIDGET_WCATEGORYPICKER = new IWidget.WidgetName("wCategoryPicker", "CPK"
        , "content/CategoryPickerWidget");
  }
  // implementation details.
  private final void clearError()
  {
    m_sError = null;
  } // clearError
  
  /**
   * Constructor for CategoryBulkAddWidget.
   */
  public CategoryBulkAddWidget()
  {
    super();
    clearError();
  }
}
