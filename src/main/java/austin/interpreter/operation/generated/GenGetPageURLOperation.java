/*
 * Builds a popup URL for an item, a set of items or a category, choosing the page and query string
 * by the runtime type of the object the single operand yields. The base address comes from
 * Tools.getURL with a ResourceList page constant, and ids from the object and its container are
 * appended as query parameters. Any other object, including null, produces the string "ERROR".
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.locale.ResourceList;
import austin.menu.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.IItem;
import alsanor.interfaces.IItemSet;

//--- GenGetPageURLOperation start -----------------------------------------------------------------------

public class GenGetPageURLOperation extends COperation {

    /**
     * Operand producing the object to link to; its result may be of any type.
     */
    protected IOperation
        m_iopRequiredObject;

    /***********************************************************************************************************************
     * _init method
     */
    protected void _init(ArrayList lopParameter) throws AustinException {
        m_iopRequiredObject = (IOperation) lopParameter.get(0);
    }

    /***********************************************************************************************************************
     * _invoke method
     */
    protected Object _invoke(HashMap hmpParameter) throws AustinException  {
        String sResult = null;
        AustinContext ctx = (AustinContext) getVariable(hmpParameter, ScriptContextEnum.CTX_ENUM.db);

        Object o = null;
        if( null != m_iopRequiredObject ) {
            o = m_iopRequiredObject.invoke(hmpParameter);
        }

        // Checks run in the order item, item set, category; the first match returns, so an object
        // implementing several of these interfaces takes the item branch.
        if (o instanceof IItem) {
            IItem itm = (IItem) o;
            ICatalog cat = (ICatalog) itm.getContainer();
            // For a single item the query carries item_id, version_id and catalog_id, so item 42
            // at version 3 in catalog 7 gives
            // ...?name=popup_item&bStandAlone=true&doit=modify_item_in_data_entry&item_id=42&version_id=3&catalog_id=7.
            sResult = Tools.getURL(ctx, ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY) +
                        "?name=popup_item&bStandAlone=true&doit=modify_item_in_data_entry&item_id=" + itm.getId() +
                        "&version_id=" + itm.getVersionId() +
                        "&catalog_id=" + itm.getContainer().getId();
            return sResult;
        }
        if (o instanceof IItemSet) {
            IItemSet itmSet = (IItemSet) o;
            ICatalog cat = (ICatalog) itmSet.getContainer();

            StringBuffer buf = new StringBuffer();
            IItem item;
            Iterator iter = itmSet.getIterator();
            while (iter.hasNext()) {
                item = (IItem) iter.next();
                // A separator is added before every id except the first, so ids 5, 8 and 9 become
                // "5|8|9", and an empty set gives an empty item_ids value.
                if (buf.length() > 0) buf.append("|");
                buf.append(item.getId() + "");
            }
            // Version and catalog id come from the set's container rather than from any member
            // item.
            sResult = Tools.getURL(ctx, ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY) +
                        "?name=popup_item&bStandAlone=true&doit=edit_items&item_ids=" + buf.toString() +
                        "&version_id=" + itmSet.getContainer().getVersionId() +
                        "&catalog_id=" + itmSet.getContainer().getId();
            return sResult;
        }
        if (o instanceof ICategory) {
            ICategory c = (ICategory) o;
            ICategoryTree ctr = (ICategoryTree) c.getContainer();
            // Category URLs use the category data-entry page and identify the tree through ctr_id.
            sResult = Tools.getURL(ctx, ResourceList.PAGE_OBJ_CATEGORY_DATA_ENTRY) +
                        "?name=popup_category&bStandAlone=true&doit=view_category&category_id=" + c.getId()+
                        "&version_id=" + c.getVersionId() +
                        "&ctr_id=" + ctr.getId();
            return sResult;
        }
        return "ERROR";
    }

    /**
     * Resets all member fields to a default value.<br>
     * <br>
     * <i>Important:</i> Never change anything below.
     */
    private final void resetFields() {
        m_iopRequiredObject = null;
    }

    public GenGetPageURLOperation() {
        resetFields();
    }
}
