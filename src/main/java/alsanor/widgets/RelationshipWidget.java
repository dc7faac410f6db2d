/*
 * Edits an entry node whose value is either an item id or a 'catalogId|primaryKey' string, through
 * a catalog drop-down, a key text box and a view button. setCtrlsFromEntryNode splits or looks up
 * the node value to fill the controls. setEntryNodeFromCtrls turns the controls back into that
 * value whenever either control changes. The value goes to the work entry holder, if one is set,
 * and to the related-item-id property. A click on the view button checks that the item exists and
 * then queues either a popup-opening script or an alert.
 */
package alsanor.widgets;

import austin.db.QueryExec;
import austin.error.AustinException;
import austin.gendb.GenCtgItmItem;
import austin.logger.Logger;

import alsanor.common.CatalogMgr;

import cyvalor.common.EntryNode;

import quaneza.interfaces.IActionWidget;
import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;
import quaneza.widgets.ClickableImageWidget;
import quaneza.widgets.DropDownWidget;
import quaneza.widgets.TextBoxWidget;

public class RelationshipWidget extends AbstractWidget {
  private static Logger logger = Logger.getLogger(RelationshipWidget.class.getName());

  public static final IWidget.IPropertyName PROPERTY_WORKENTRY_HOLDER = new IWidget.PropertyName("workEntryHolder");
  public static final IWidget.IPropertyName PROPERTY_ENTRY_NODE = new IWidget.PropertyName("entryNode");
  public static final IWidget.IPropertyName PROPERTY_ONCHANGE = new IWidget.PropertyName("onchange");
  public static final IWidget.IPropertyName PROPERTY_RELATED_ITEM_ID = new IWidget.PropertyName("relatedItemId");
  public static final IWidget.IWidgetName WIDGET_DROPDOWN_CTGS = new IWidget.WidgetName("wDropDownCtgs", "DDC", "rendering/DropDownWidget");
  public static final IWidget.IWidgetName WIDGET_TEXTBOX_PK = new IWidget.WidgetName("wTextBoxPK", "TBP", "rendering/TextBoxWidget");
  public static final IWidget.IWidgetName WIDGET_VIEWITMBTN = new IWidget.WidgetName("wViewItmBtn", "VIB", "rendering/ClickableImageWidget");

  protected TextBoxWidget wTextBoxPK;
  protected DropDownWidget wDropDownCtgs;
  protected ClickableImageWidget wViewItmBtn;

  /**
   * Receives edits made through the controls; when null, only the related-item-id property is
   * updated.
   */
  protected WorkEntryHolder m_wWorkEntryHolder;
  protected EntryNode m_entryNode;
  /**
   * First catalog id in the accessible list, used as the selection when the node value names no
   * catalog.
   */
  protected String m_sDefaultSelectedValue;

  protected void _init() throws Exception {
    wTextBoxPK = (TextBoxWidget)buildWidget(WIDGET_TEXTBOX_PK);
    wTextBoxPK.setProperty(TextBoxWidget.PROPERTY_SIZE, 16);
    wTextBoxPK.addSyncListenerForProperty(this, TextBoxWidget.PROPERTY_VALUE);
    pushPropertyToWidget(PROPERTY_ENTRY_NODE, wTextBoxPK, TextBoxWidget.PROPERTY_ENTRY_NODE);

    wDropDownCtgs = (DropDownWidget)buildWidget(WIDGET_DROPDOWN_CTGS);
    wDropDownCtgs.addSyncListenerForProperty(this, DropDownWidget.PROPERTY_SELECTED_VALUE);
    pushPropertyToWidget(PROPERTY_ENTRY_NODE, wDropDownCtgs, DropDownWidget.PROPERTY_ENTRY_NODE);

    // Must follow the drop-down's creation, since it sets that widget's options and selected
    // value.
    initDropDownCtgs();

    austin.locale.MessageBundle.Image imgView = m_ctx.getImage(austin.locale.ResourceList.COMMON_IMAGE_VIEW_BUTTON);

    wViewItmBtn = (ClickableImageWidget)buildWidget(WIDGET_VIEWITMBTN);
    wViewItmBtn.setProperty(ClickableImageWidget.PROPERTY_SRC, imgView.getSrc());
    wViewItmBtn.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, "View Related Item");
    wViewItmBtn.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
    pushPropertyToWidget(PROPERTY_ENTRY_NODE, wViewItmBtn, ClickableImageWidget.PROPERTY_ENTRY_NODE);

    // A null node leaves the controls as initialised, because setCtrlsFromEntryNode skips null
    // nodes.
    setProperty(PROPERTY_ENTRY_NODE, null);
    setProperty(PROPERTY_WORKENTRY_HOLDER, null);
  }

  protected void _setProperty(IPropertyName name, Object value, IWidget.ISetPropertyFlag flag) throws Exception {
    if (name.equals(PROPERTY_ENTRY_NODE)) {
      m_entryNode = (EntryNode)value;

      // The controls are refreshed from the new node before invalidating, so the redraw shows its
      // value.
      setCtrlsFromEntryNode();

      invalidate();
    } else
      if (name.equals(PROPERTY_WORKENTRY_HOLDER))
        m_wWorkEntryHolder = (WorkEntryHolder)value;
      else
        if (name.equals(PROPERTY_ONCHANGE)) {
          // The handler is forwarded to both editable controls but not to the view button.
          wTextBoxPK.setProperty(TextBoxWidget.PROPERTY_ONCHANGE, value);
          wDropDownCtgs.setProperty(DropDownWidget.PROPERTY_ONCHANGE, value);
        }
  }

  /**
   * Edits to either control rewrite the node value, and a view click decides which script the
   * button runs next.
   */
  protected void _onchange(String relPath) throws Exception {
    if (wTextBoxPK.computeRelativePath(relPath).equals(TextBoxWidget.PROPERTY_VALUE) || wDropDownCtgs.computeRelativePath(relPath).equals(DropDownWidget.PROPERTY_SELECTED_VALUE))
      setEntryNodeFromCtrls();
    else
      if (wViewItmBtn.computeRelativePath(relPath).equals(IActionWidget.PROPERTY_CLICKED)) {
        int catalogId = wDropDownCtgs.getPropertyAsInt(DropDownWidget.PROPERTY_SELECTED_VALUE);
        // A null node value becomes the text 'null' here, and extractInt is given -1 as its
        // fallback.
        int itemId = extractInt(new StringBuffer().append(m_entryNode.getValue()).toString(), -1);
        boolean bItemExist = false;

        // The lookup uses 999999999 for both version bounds, the same version id placed in the
        // popup URL.
        GenCtgItmItem itm = austin.gendb.GenCtgItmItemTable.getByIdCtgVersion(m_ctx, m_ctx.getCompanyId(), catalogId, itemId, 999999999, 999999999);
        if (itm != null) bItemExist = true;

        if (bItemExist) {
          // Example: catalog 5 and item 42 give a URL ending
          // '&item_id=42&version_id=999999999&catalog_id=5&bCloseOnExit=true'. The popup name is
          // 'popup_' plus the top widget path without its first character.
          wViewItmBtn.setProperty(IActionWidget.PROPERTY_ONE_TIME_JS, new StringBuffer().append("cancelRestoreFocus();").append("openTrigoPopupWin(\"").append(austin.menu.Tools.getURL(m_ctx, austin.locale.ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY)).append("?name=popup_").append(getTopWidget().getWidgetPath().substring(1)).append("&bStandAlone=true").append("&doit=modify_item_in_data_entry").append("&item_id=").append(itemId).append("&version_id=999999999").append("&catalog_id=").append(catalogId).append("&bCloseOnExit=true\", 768, 1024, 0, 0);").toString());
        } else {
          wViewItmBtn.setProperty(IActionWidget.PROPERTY_ONE_TIME_JS, "alert(\"Item does not exit or has been deleted.\");");
        }
      }
  }

  protected void _render(java.io.Writer writer) throws Exception {
    writer.write("<table border=0>");
    writer.write("<tr>");

    writer.write("<td>");
    writer.write("Catalog:&nbsp;");
    writer.write("</td>");
    writer.write("<td>");
    wDropDownCtgs.render(writer, this);
    writer.write("</td>");

    writer.write("<td>");
    writer.write("Key:&nbsp;");
    writer.write("</td>");
    writer.write("<td>");
    wTextBoxPK.render(writer, this);
    writer.write("</td>");

    writer.write("<td>");
    wViewItmBtn.render(writer, this);
    writer.write("</td>");

    writer.write("</tr>");
    writer.write("</table>");
  }

  /**
   * Lists the company's catalogs for the object groups that hold the Catalog list action, passing
   * the admin flag along. Those group ids are comma-joined, with '-1' as checkString's fallback.
   * Column 1 gives the option value and column 2 the label, in returned order.
   */
  private final void initDropDownCtgs() throws AustinException {
    austin.util.LinkedHashMap theMap = new austin.util.LinkedHashMap();

    int objectActionId = austin.security.ObjectActionInfo.Catalog__list;
    boolean bAdmin = m_ctx.getSecurityContext().isAdmin();
    String objGroupIdToSearch = austin.util.StringUtils.checkString(austin.util.DelimitedStringTools.arrayListToDelim(m_ctx.getSecurityContext().getObjectGroupsWithObjectAction(objectActionId), ","), "-1");
    String[][] data = CatalogMgr.getCtgAccessibleByCompany(m_ctx, m_ctx.getCompanyId(), objGroupIdToSearch, bAdmin);

    // Reset so the first row becomes the default; with no rows it stays null, and null is set as
    // the selected value.
    m_sDefaultSelectedValue = null;

    for (int i = 0; i < data.length; i++) {
      String sValue = data[i][1];
      // Validates the catalog's object group id; the result is not used.
      austin.util.Checks.checkObjectGroupId(data[i][3]);
      if (m_sDefaultSelectedValue == null) m_sDefaultSelectedValue = data[i][1];
      theMap.put(sValue, data[i][2]);
    }
    wDropDownCtgs.setProperty(DropDownWidget.PROPERTY_OPTIONS, theMap);

    wDropDownCtgs.setProperty(DropDownWidget.PROPERTY_SELECTED_VALUE, m_sDefaultSelectedValue);
  }

  /**
   * Does nothing without a node, and an empty key sets the value to null.
   */
  private final void setEntryNodeFromCtrls() throws AustinException {
    if (m_entryNode != null) {
      String sTextBoxPK = wTextBoxPK.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE);
      String sSelectedCtgId = wDropDownCtgs.getPropertyAsString(DropDownWidget.PROPERTY_SELECTED_VALUE);

      String sItemId = null;

      if (!sTextBoxPK.equals("")) {
        // The selected id is passed through checkCatalogId, and the entry's version id is used as
        // both version bounds.
        GenCtgItmItem itm = austin.gendb.GenCtgItmItemTable.getByPrimaryKeyVersion(m_ctx, m_ctx.getCompanyId(), austin.util.Checks.checkCatalogId(sSelectedCtgId), sTextBoxPK, m_entryNode.getEntry().getVersionId(), m_entryNode.getEntry().getVersionId());

        // Unknown items are kept as "catalogId|primaryKey".
        if (itm != null)
          sItemId = new StringBuffer().append(itm.getId()).toString();
        else
          sItemId = new StringBuffer().append(sSelectedCtgId).append('|').append(sTextBoxPK).toString();
      }

      if (m_wWorkEntryHolder != null) m_wWorkEntryHolder.setEntryNodeValue(m_entryNode, sItemId);

      setProperty(PROPERTY_RELATED_ITEM_ID, sItemId);
    }
  }

  /**
   * Works the other way from setEntryNodeFromCtrls. A plain non-empty value is treated as an item
   * id and resolved to its key and catalog. An empty value leaves an empty key and the default
   * catalog.
   */
  private final void setCtrlsFromEntryNode() throws AustinException {
    if (m_entryNode != null) {
      String sTextBoxPK = "";
      String sSelectedCtgId = m_sDefaultSelectedValue;
      String sItemId = m_entryNode.getValue() == null ? "" : m_entryNode.getValue().toString();

      if (sItemId.indexOf("|") >= 0) {
        sSelectedCtgId = sItemId.substring(0, sItemId.indexOf("|"));
        // Only the first '|' splits, so '7|A|B' gives catalog '7' and key 'A|B'.
        sTextBoxPK = sItemId.substring(sItemId.indexOf("|") + 1);
      } else if (sItemId.length() > 0) {
        String[][] itmKeys = QueryExec.getItmPrimKeyAndCtgName(m_ctx, m_ctx.getCompanyId(), m_ctx.getCompanyId(), austin.util.Checks.checkItemId(sItemId), m_entryNode.getEntry().getVersionId(), m_entryNode.getEntry().getVersionId());

        // Any result other than exactly one row leaves the key empty and the default catalog
        // selected.
        if (itmKeys != null && itmKeys.length == 1) {
          sTextBoxPK = itmKeys[0][0];
          sSelectedCtgId = itmKeys[0][1];
        }
      }

      wTextBoxPK.setProperty(TextBoxWidget.PROPERTY_VALUE, sTextBoxPK, CANCEL);
      wDropDownCtgs.setProperty(DropDownWidget.PROPERTY_SELECTED_VALUE, sSelectedCtgId, CANCEL);
    }
  }
  
  private final void initFields() {
    m_wWorkEntryHolder = null;
    // Starts empty, but initDropDownCtgs overwrites it during _init.
    m_sDefaultSelectedValue ="";
  } 

  public RelationshipWidget() {
    initFields();
  }
}//class
