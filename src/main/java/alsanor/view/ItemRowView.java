package alsanor.view;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.jspTools.TableBean;
import austin.jspTools.UtilBean;
import austin.logger.Logger;
import austin.util.ButtonList;
import austin.util.StringUtils;
import austin.web.webactions.gen.ModifyItemWA;
import austin.web.webactions.gen.ModifyItemsInDataEntryScreenWA;
import austin.web.webactions.gen.ViewItemDiffsWA;
import austin.web.webactions.gen.ViewItemWA;
import austin.web.webobjects.Form;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.ICtgView;
import alsanor.interfaces.IItem;
import alsanor.widgets.ItemDataEntryScreen;

/**
 * This class constructs a row view of a content item. The focus is a single row rather then the whole table.
 *   
 */
public class ItemRowView {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientproject/src/java/alsanor/view/ItemRowView.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    ArrayList m_alAttribs;
    ICtgView m_ctgView;
    static Class itemRowViewClass;

    TableBean m_table;

    boolean m_bCanEditItems;

    boolean m_bShowEditButton;

    boolean m_bShowViewButton;

    boolean m_bBulkEdit;

    boolean m_bShowCheckBox;

    boolean m_bClone;

    boolean m_bAdd;

    AustinContext m_ctx;

    HttpServletRequest m_request;

    boolean m_bShowViewDiffsButton;

    int m_versionId2;

    //Number of columns in table row.
    int m_iColSize;

    //Javascript check buffer
    StringBuffer m_sbJSCheck;

    //Form hidden input-fields buffer
    StringBuffer m_sbFormHidden;

    //The parent form
    private Form m_form;

    //The item category.
    private ICategory m_category;

    //The item category tree.
    private ICategoryTree m_categoryTree;

    /**
     * The name is an array class name and classForName is called with doInit false, so it returns
     * the component type; the logger is therefore named after ItemRowView.
     */
    private static final Logger logger = Logger.getLogger(((itemRowViewClass == null) ? (itemRowViewClass = classForName("[Lalsanor.view.ItemRowView;", false)) : itemRowViewClass).getName());

    /**
     * Construct the bulk-modify row of the item.
     * @param item the IItem item to display.
     * @exception AustinException in case of an error.
     */
    public void displayBulkModifyRow(IItem item) throws AustinException {
        ItemNodeView iView = new ItemNodeView(m_ctx, null, item, "0", m_ctgView, m_form);
        // leave room at the beginning for the row # and the checkbox, if specified
        int i = 1;
        // Slot 0 is left null for the row number. The values from displayBulkRow must fit the
        // remaining columns, since this loop has no bounds guard.
        String[] saAttribValues = new String[m_iColSize];
        // add the checkbox, if specified
        if (m_bShowCheckBox) {
            saAttribValues[i++] = UtilBean.getAllCheckBox("All", "itm_chkbox");
        }
        String[] bulkRowValues = iView.displayBulkRow(m_bClone, m_alAttribs);
        for (int j = 0; j < bulkRowValues.length; j++) {
            saAttribValues[i++] = bulkRowValues[j];
        }
        m_table.addRow(saAttribValues);
    }

    /**
     * Construct a row for an item.  No header.
     * @param item the IItem item to display.
     * @param itemRowCount the row number of the item.
     * @exception AustinException in case of an error.
     */
    public void addRow(IItem item, int itemRowCount) throws AustinException {
        if (item == null) {
            return;
        }
        // -3 stands in for both ids when no category or tree was given, and is passed on to
        // ItemNodeView and the modify actions.
        int catId = (m_category != null) ? m_category.getId() : -3;
        int ctrId = (m_categoryTree != null) ? m_categoryTree.getId() : -3;
        logger.debug(new StringBuffer("ItemRowView, catId=").append(catId).append(", ctrId=").append(ctrId).toString());
        ItemNodeView iView = new ItemNodeView(m_ctx, null, item, String.valueOf(itemRowCount), m_ctgView, m_form, ctrId, catId);
        // leave room at the beginning for the row # and the checkbox, if specified
        int i = 0;
        String[] saAttribValues = new String[m_iColSize];
        boolean bFirstRow = false;
        if (itemRowCount == 0) {
           bFirstRow = true;
        }
        // add the item number to the table row
        if (m_bBulkEdit) {
            saAttribValues[i++] = String.valueOf(itemRowCount);
        }
        // add the checkbox, if specified
        if (m_bShowCheckBox) {
            boolean bChecked = false;
            // Wrapping the list in pipes makes each id match whole: "12|5" becomes "|12|5|", where
            // "|5|" is found but "|1|" is not. An absent parameter is appended as the text null.
            String sParamItems = StringUtils.checkString(new StringBuffer("|").append(m_request.getParameter("pipe_delim_item_ids")).append('|').toString(), "");
            if (sParamItems.indexOf(new StringBuffer("|").append(item.getId()).append('|').toString()) != -1) {
               //item found, check it
               bChecked = true;
            }
            saAttribValues[i++] = new StringBuffer("<input type='checkbox' name='itm_chkbox' onClick='check_all_checkboxes_state(this.form.all_itm_chkbox,this.form.itm_chkbox)' value='").append(item.getId()).append("' ").append((bChecked ? " checked " : " ")).append('>').toString();
            // On row 0 the item's own checkbox is replaced by the "All" toggle for every
            // itm_chkbox.
            if (bFirstRow) {
               saAttribValues[i-1] = UtilBean.getAllCheckBox("All", "itm_chkbox");
            } 

        }
        // clear the item number on the first row
        if (m_bBulkEdit && bFirstRow) {
            // The row number sits one slot further back when a checkbox follows it.
            if(m_bShowCheckBox) {
               saAttribValues[i-2]="";
            } else {
               saAttribValues[i-1]="";
            }
        }
        String[] bulkItemValues = iView.displayBulkItem(m_bClone, m_bBulkEdit, m_alAttribs, false, m_bAdd);
        for (int j = 0; j < bulkItemValues.length; j++) {
            // Values past the last column are dropped. The last column may be filled here and then
            // overwritten by the buttons below.
            if (i < saAttribValues.length) {
                saAttribValues[i++] = bulkItemValues[j];
            }
        }
	// Add the buttons in a View table
	ButtonList bl = new ButtonList();
	boolean useEntryScreen = false;
        // Lookup catalogs never use the data entry screen.
        if (!item.getCatalog().isLkp() && ItemDataEntryScreen.useDataEntry(m_ctx)) {
           useEntryScreen = true;
        }
        // View is offered only when Edit is not, so a row never shows both.
        if (m_bShowViewButton && !m_bShowEditButton) {
            bl.addButton((new ViewItemWA(m_ctx, item.getCatalogId(), item.getId(), item.getVersionId(), "true")).getSubmit(true));
        }
	// Only the latest version of an item can be edited.
	if (item.isLatest() && m_bShowEditButton) {
            if (useEntryScreen) {
               bl.addButton((new ModifyItemsInDataEntryScreenWA(m_ctx,item.getCatalogId(),String.valueOf(item.getId()),item.getVersionId(),ctrId,catId,"false")).getSubmit(true));
             } else {
                bl.addButton((new ModifyItemWA(m_ctx, item.getCatalogId(), item.getId(), item.getVersionId(), ctrId, 0)).getSubmit(true));
             }
	}
        if (m_bShowViewDiffsButton) {
            bl.addButton((new ViewItemDiffsWA(m_ctx, item.getCatalogId(), item.getId(), item.getVersionId(), m_versionId2)).getSubmit(true));
        }
        // Buttons always occupy the last column, which the constructor reserves.
        int buttonColNum = saAttribValues.length - 1;
        // A row with no button to show leaves the last column untouched.
        if ((m_bShowViewButton) || (m_bShowEditButton && item.isLatest()) || (m_bShowViewDiffsButton)) {
            saAttribValues[buttonColNum] = new StringBuffer("<center>").append(bl.toString()).append("</center>").toString();
        }
        m_table.addRow(saAttribValues);
    }

    /**
     * <p>
     * Looks up a class by name, returning the component type for an array name
     * unless doInit is set.
     * </p>
     *
     * @param name name of class to look up
     * @param doInit perform class initialization
     * @return Class object for the specified name
     */
    static Class classForName(String name, boolean doInit) {
        // With doInit false a non-array name returns null, because getComponentType is null for
        // non-array classes. Class.forName here always initializes the class it loads.
        try {
            /* get a Class object for the specified name */
            Class cls = Class.forName(name);
            /* prepare to return the class for an array, if necessary */
            return doInit ? cls : cls.getComponentType();
        } catch (ClassNotFoundException e) {
            /* raise error if class isn't found */
            String msg = e.getMessage();
            // This is rethrown as an Error, so callers such as the static logger initializer need
            // no checked handling, and a missing class fails class loading outright.
            throw new NoClassDefFoundError(msg);
        }
    }

     private final void initBuffers() {
       m_sbJSCheck = new StringBuffer(5000);
       m_sbFormHidden = new StringBuffer(5000);
     }

    public ItemRowView(HttpServletRequest request, ICtgView ctgView, AustinContext ctx, ArrayList alAttribs, TableBean message_tbl, boolean bShowEditButton, boolean bShowViewButton, boolean bShowCheckbox, boolean bBulkEdit, boolean bClone, boolean bAdd, boolean bShowViewDiffsButton, int versionId2, Form form, ICategory category) {
      // The tree is taken from the category; a null category gives a null tree.
      this(request, ctgView, ctx, alAttribs, message_tbl, bShowEditButton, bShowViewButton, bShowCheckbox, bBulkEdit, bClone, bAdd, bShowViewDiffsButton, versionId2, form, category, category != null ? category.getCategoryTree() : null);
    }

    public ItemRowView(HttpServletRequest request, ICtgView ctgView, AustinContext ctx, ArrayList alAttribs, TableBean message_tbl, boolean bShowEditButton, boolean bShowViewButton, boolean bShowCheckbox, boolean bBulkEdit, boolean bClone, boolean bAdd, boolean bShowViewDiffsButton, int versionId2, Form form, ICategory category, ICategoryTree categoryTree) {
	initBuffers();	
	m_ctx = ctx;
	m_ctgView = ctgView;
	m_bShowCheckBox = bShowCheckbox;
	m_bShowEditButton = bShowEditButton;
	m_bCanEditItems = bShowEditButton;
	m_bShowViewButton = bShowViewButton;
	m_bBulkEdit = bBulkEdit;
	m_table = message_tbl;
	m_alAttribs = alAttribs;
	m_request = request;
	m_bClone = bClone;
	m_bAdd = bAdd;
	m_bShowViewDiffsButton = bShowViewDiffsButton;
	m_versionId2 = versionId2;
	m_form = form;
	// alAttribs must be non-null. For example, 5 attributes with buttons, checkbox and bulk edit
	// give 5 + 1 + 1 + 1 = 8 columns.
	m_iColSize = m_alAttribs.size();
	if (m_bShowEditButton || m_bShowViewButton || m_bShowViewDiffsButton) {
	  m_iColSize++;
	}
	if (m_bShowCheckBox) {
	  m_iColSize++;
	}
	if (m_bBulkEdit) {
	  m_iColSize++;
	}
        m_category = category;
        m_categoryTree = categoryTree;
   }

}
