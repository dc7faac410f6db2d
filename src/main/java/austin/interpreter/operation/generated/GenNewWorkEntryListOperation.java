/*
 * Builds a work entry list from a catalog, a category tree or a selection, choosing the list class
 * from the runtime type of the first operand. A catalog yields an item list over that catalog, and
 * a category tree yields a category list. Any other value is cast to ISelection. For a selection,
 * optional second and third operands give a sorting node id and a sort order, which are set on the
 * selection's item id source before an item list is built over the selection's catalog from that
 * source.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.enum_.gen.SortingOrderEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.common.CategoryWorkEntryList;
import alsanor.common.ItemIdSource;
import alsanor.common.ItemWorkEntryList;
import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.ISelection;

import cyvalor.common.AttrValue;
import cyvalor.common.Node;

//austin-imports:start:_austin.engine
//austin-imports:end

public class GenNewWorkEntryListOperation
    extends COperation
{
	//austin-parameters:start:_austin.engine
    protected IOperation m_iopCtgOrSelection;
    protected IOperation m_iopSortingNodeId;
    protected IOperation m_iopSortingOrder;
	//austin-parameters:end

    protected void _init (ArrayList a_list) throws AustinException
    {
		//austin-init:start:_austin.engine
        m_iopCtgOrSelection = (IOperation) a_list.get(0);
        // The sort operands are positional and optional, so a sort order can only be supplied when
        // a sorting node id is supplied too.
        if( a_list.size() > 1 )
        {
            m_iopSortingNodeId = (IOperation) a_list.get(1);
        }
        if( a_list.size() > 2 )
		{
            m_iopSortingOrder = (IOperation) a_list.get(2);
        }
		//austin-init:end

	}

    protected Object _invoke (HashMap a_map) throws AustinException
    {
		//austin-invoke:start:_austin.engine
        AustinContext context = (AustinContext)getVariable(a_map, ScriptContextEnum.CTX_ENUM.db);
        Object ctgOrSelection = null;

        ctgOrSelection =
            ( m_iopCtgOrSelection != null ? m_iopCtgOrSelection.invoke( a_map ) : null );
        Integer sortingNodeId = null;

        sortingNodeId =
            ( m_iopSortingNodeId != null ? (Integer) m_iopSortingNodeId.invoke( a_map ) : null );
        String sortingOrder = null;

        sortingOrder =
            ( m_iopSortingOrder != null ? (String) m_iopSortingOrder.invoke( a_map ) : null );

        // The sort operands are evaluated above in every branch but read only in the selection
        // branch; catalog and category-tree lists ignore them.
        if( ctgOrSelection instanceof ICatalog )
        {
            return new ItemWorkEntryList(context, (ICatalog)ctgOrSelection);
        }
        else if( ctgOrSelection instanceof ICategoryTree )
        {
            return new CategoryWorkEntryList(context, (ICategoryTree)ctgOrSelection);
        }
        else  //ISelection
        {
            ISelection selection = (ISelection)ctgOrSelection;
            final ItemIdSource itemIdSrc = selection.getItemIdSource();

            // Sorting is set only when both values are present and the node id is not -1. For
            // example, id 12 with an order name calls setSortParameters, while id -1 skips it and
            // the source is used as it came from the selection.
            if (sortingOrder != null && sortingNodeId != null && sortingNodeId.intValue() != -1)
            {
                // The attribute db type passed with the node id is derived from that node's type,
                // which is looked up through the context.
                itemIdSrc.setSortParameters(sortingNodeId,
                    AttrValue.getDbTypeFor(
                    Node.getNodeTypeById(context, sortingNodeId)),
                    SortingOrderEnum.getEnumFromDbName(sortingOrder));
            }
            // For a selection the sort settings are applied to its item id source, and the item
            // list is filled from that source.
            return new ItemWorkEntryList(context, selection.getCatalog(), itemIdSrc);
        }
		//austin-invoke:end

	}

	private final void clearFields ()
	{
		//austin-clear:start:_austin.engine
        m_iopCtgOrSelection = null;
        m_iopSortingNodeId = null;
        m_iopSortingOrder = null;
		//austin-clear:end

	}

	public GenNewWorkEntryListOperation ()
	{
		clearFields();
	}
}

//austin-import:start:_austin.engine
//austin-import:end
