package alsanor.widgets;

import austin.enum_.gen.CategoryCommonAttrsEnum;
import austin.error.AustinException;
import austin.jspTools.UtilBean;
import austin.logger.Logger;

import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import alsanor.interfaces.ICategoryTree;

import quaneza.interfaces.ICellWidget;
import quaneza.interfaces.IWidget;

/**
 * Multi edit grid for the categories of a category tree.
 */

public class CategoryMultiEditGrid extends ItemMultiEditGrid
{

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientbranch/src/java/alsanor/widgets/CategoryMultiEditGrid.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	private static Logger logger = Logger.getLogger(CategoryMultiEditGrid.class.getName());

	
	/**
	 * Construct grid entry holder for grid header
	 *
	 * @see ItemMultiEditGrid#buildEntryForHeader()
	 */
	protected void buildEntryForHeader() throws AustinException
	{
		// The header entry is a fresh category with an empty name, so header cells come from a
		// blank category rather than an existing one.
		m_entryForHeader = ((ICategoryTree) getWorkListHolder().getContainer()).newCategory("");
	}


	protected void updateGridCols() throws AustinException
	{
		// if there is no edit list - just return
		if (m_wWorkListHolder == null || m_wWorkListHolder.getContainer() == null || m_ctgView == null)
			return;

		// clear out column properties

		clearCols();

		// col is the running column index. Each addGridCol must be followed by col++ so the next
		// column gets the following slot.
		int col = 0;
		String sSpacer = "<img src='/locales/en_US/images/rendering/spacer.gif' border=0 width=1 height=25 align=absmiddle>";
		
		// The code column exists only when the tree uses codes. That shifts the index of every
		// later column by one.
		boolean bUseTaxCodes = ((ICategoryTree) m_wWorkListHolder.getContainer()).useCodeForAggSyn();


		// Parent path and level are added as non-editable columns, while name and code are
		// editable.
		addGridCol(col, CategoryCommonAttrsEnum.PARENT_PATH_ENUM.toString(m_ctx), false, CategoryCommonAttrsEnum.PARENT_PATH_ENUM.db, sSpacer, 128);
		col++;
		addGridCol(col, CategoryCommonAttrsEnum.LEVEL_ENUM.toString(m_ctx), false, CategoryCommonAttrsEnum.LEVEL_ENUM.db, sSpacer, 128);
		col++;
		addGridCol(col, CategoryCommonAttrsEnum.NAME_ENUM.toString(m_ctx), true, CategoryCommonAttrsEnum.NAME_ENUM.db, sSpacer, 128);
		col++;

		if ( bUseTaxCodes )
		{
			addGridCol(col, CategoryCommonAttrsEnum.CODE_ENUM.toString(m_ctx), true, CategoryCommonAttrsEnum.CODE_ENUM.db, sSpacer, 128);
			col++;
		}

		//Add the columns for localized display names
		ICategoryTree oCat = (ICategoryTree) getWorkListHolder().getContainer();
	
		if (oCat.getSpec() != null && oCat.getSpec().isLocalized() ) 
		{
			// The locale set is narrowed in place by retainAll, first to locales valid for the
			// user and then to the user's chosen locales. If no locale is chosen, the second
			// filter is skipped and all valid locales stay.
			Set setSupportedLocales = oCat.getSpec().getLocales(m_ctx);
			setSupportedLocales.retainAll(m_ctx.getSecurityContext().getValidLocalesForUser());
			Set setLocChoice = UtilBean.restrictEntryDisplayToSelectedLocales(m_ctx);
			if (setLocChoice.size() > 0)
				setSupportedLocales.retainAll(setLocChoice);
	
			Iterator iter = setSupportedLocales.iterator();
			while (iter.hasNext()) 
			{
				Locale loc = (Locale) iter.next();
				// Null locales are skipped without using an index, so col stays dense.
				if (loc != null) 
				{
					addGridCol(col, (new StringBuffer("Display Name for ").append(loc.getDisplayName())).toString(), true, WorkEntryHolder.getFakeAttribPathForLocale(loc), sSpacer, 128);
					col++;
				}
			}
		}

		// update the columns for any view attributes selected for display
		addColsForViewAttributes(col);
	}

	/**
	 * returns the property of a cell based on its column id
	 * @param colIndex index of column being rendered
	 * @param rowIndex index of row being renedered
	 * @param propName property being requested
	 * @return Object Value in String format or Object based on property value being searched
	 */
	protected Object getCellProperty(int colIndex, int rowIndex, IWidget.IPropertyName propName) throws Exception
	{
		String colID = (String) m_hmColIds.get(colIndex + "");

		// Localized display name and common attribute columns are answered from the row's
		// WorkEntryHolder. Every other column goes to the parent grid.
		if( WorkEntryHolder.isCategoryLocalizedDisplayName(colID) || WorkEntryHolder.isCategoryCommonAttribute(colID) )
		{
			//we need to render the the localized display name col
			//we need to render common attribute like name, code, parentpath etc
			WorkEntryHolder we = (WorkEntryHolder) m_hmWorkEntryHolders.get( rowIndex + "");
			// Value and enabled are returned as strings, for example "false" when the attribute is
			// read-only. Any other property falls through to null.
			if (propName.equals( ICellWidget.PROPERTY_VALUE ) )
				return we.getEntryAttrValue( colID ) + "";
			else if ( propName.equals( ICellWidget.PROPERTY_SELECTID ) )
				return "";	//there is no select in category multi edit grid render
			else if (propName.equals( ICellWidget.PROPERTY_ENABLED ) )
				return !(we.isReadOnly(colID)) + "";
		}
		else
		{
			//call super and others for regular column
			return super.getCellProperty(colIndex, rowIndex, propName);
		}
	
		return null;
	
	}

}
