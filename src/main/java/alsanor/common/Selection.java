/*
 * Represents one saved selection of a catalog by pairing its table row with the catalog and a
 * delegate ISelection that does the real work. The getById overloads fill the fields in a fixed
 * order: the row is loaded or built in memory, the catalog is resolved, and the overload taking
 * the row stores all three fields and chooses the delegate from the row's type: static, dynamic,
 * or entire catalog. Item lists, SQL, persistence and the setters then forward to that delegate.
 * Id, name, type and hidden flag are read from the row.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.enum_.gen.SelectionTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgCtrCategoryTreeTable;
import austin.gendb.GenCtgSelSelection;
import austin.gendb.GenCtgSelSelectionTable;
import austin.locale.ResourceList;
import austin.util.Checks;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.IItemSet;
import alsanor.interfaces.ISelection;

public class Selection implements ISelection {
	
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/acmebreakfix/src/java/alsanor/common/Selection.java#9 $" ;
	private static final String cvsTagName = "$Name:  $" ;

	/**
	 * Delegate chosen from the selection type; every forwarding method dereferences it, so a
	 * constructor must have set it before use.
	 */
	ISelection m_selection;
	GenCtgSelSelection m_db_sel;
	ICatalog m_ctg;
	AustinContext m_ctx;

	public void getById( AustinContext ctx, int id ) 
		throws AustinException {

		// This overload needs a stored row, so an invalid id fails at once instead of falling back
		// to the entire catalog as the catalog overload does.
		if( ! Checks.isSelectionIdValid(id) )
			throw new AustinException (ctx.getMessage (ResourceList.CATALOG_ERROR_NOT_ENOUGH_INFO, null));

		GenCtgSelSelection db_sel = GenCtgSelSelectionTable.getById(ctx, ctx.getCompanyId(), id);
		if (db_sel == null) 
			throw new AustinException (ctx.getMessage (ResourceList.CATALOG_ERROR_FAILED_TO_FIND_SELECTION, null));

    // The catalog is resolved from the row's own catalog and version ids, so the loaded selection
    // is bound to the version it was saved against.
    getById(
			ctx,
			ctx.getCatalogMgr().getCatalogByIdVersion(
				db_sel.getCatalogId(),
				db_sel.getVersionId()
			),
			db_sel
		);
	}// getById

	public static ISelection getByName(AustinContext ctx, String name) 
		throws AustinException {

		GenCtgSelSelection[] db_sel = GenCtgSelSelectionTable.getByName(ctx, ctx.getCompanyId(), name);
		ISelection selection;
		
		// No match and several rows with that name both give null; only a unique name is resolved.
		if (db_sel==null || db_sel.length!=1) return null;
		// The constructor reloads the row by id through getById, so a name lookup reads the table
		// twice.
		selection = new Selection(ctx, (db_sel[0].getSelectionId()));

		return selection;
	}// getByName

	public void getById( AustinContext ctx, ICatalog catalog, int id ) 
		throws AustinException {

		GenCtgSelSelection db_sel;
		// With no valid id, a row describing the entire catalog is built in memory, named by the
		// localized entire-catalog message and tied to the catalog's primary category tree;
		// nothing is read from the table.
		if( ! Checks.isSelectionIdValid(id) ) {
			db_sel = new GenCtgSelSelection(
					ctx.getCompanyId(),
					catalog.getId (),
					catalog.getVersionId (),
					ctx.getMessage (ResourceList.CATALOG_INFO_ENTIRE_CATALOG, null),
					Checks.checkSelectionId(null),
					SelectionTypeEnum.ENTIRECATALOG_ENUM.db,
					catalog.getPrimaryCategoryTreeId(),
					SelectionTypeEnum.VISIBLESELECTION_ENUM.db,
          -1
				);
		} else {
			db_sel = GenCtgSelSelectionTable.getById(ctx, ctx.getCompanyId(), id);
		}
		
		if (db_sel == null) 
			throw new AustinException 
				(ctx.getMessage (ResourceList.CATALOG_ERROR_FAILED_TO_FIND_SELECTION, null));

		// Rejects a stored selection that belongs to a different catalog than the one given.
		if (catalog.getId() != db_sel.getCatalogId())
			throw new AustinException 
				(ctx.getMessage (ResourceList.CATALOG_ERROR_DOES_NOT_MATCH_SELECTION, null));

		getById(ctx, catalog, db_sel);
	}// getById

	public void getById( AustinContext ctx, ICatalog catalog, GenCtgSelSelection db_sel) 
		throws AustinException {
		
		// The fields are assigned first because getType and getId below read m_db_sel. An
		// entire-catalog type and the default selection id both give an EntireCatalogSelection;
		// any other type raises the unknown-selection error.
		m_db_sel = db_sel;
		m_ctg = catalog;
		m_ctx = ctx;

		if (SelectionTypeEnum.STATICSELECTION_ENUM.db.equals (getType ()))
			m_selection = StaticSelectionBean.getById(ctx, getId());
		else if (SelectionTypeEnum.DYNAMICSELECTION_ENUM.db.equals (getType ()))
			m_selection = DynamicSelectionRule.getById(ctx, catalog, getId());
		else if (getType().equals(SelectionTypeEnum.ENTIRECATALOG_ENUM.db)
          || getId() == GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE) {
			//note: the default selection id also means the entire catalog
			m_selection = new EntireCatalogSelection(ctx, catalog);
		} else 
			throw new AustinException (ctx.getMessage (ResourceList.CATALOG_ERROR_UNKNOWN_SELECTION, null));
	}//getById

	public int[] getItemList() throws AustinException {
		// All three accepted branches forward the same way; the checks only reject a delegate that
		// is neither dynamic nor static when the row is neither an entire-catalog nor a default-id
		// selection.
		if (m_selection instanceof DynamicSelectionRule) {
			return m_selection.getItemList();
		} else if (m_selection instanceof StaticSelectionBean) {
			return m_selection.getItemList();
		} else  if (getType().equals(SelectionTypeEnum.ENTIRECATALOG_ENUM.db)
          || getId() == GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE) {
			return m_selection.getItemList();
		} else 
			throw new AustinException ("Unknown selection.");
	}//getItemList

	public String toSql() throws AustinException {
		if (m_selection instanceof DynamicSelectionRule) {
			return m_selection.toSql();
		} else if (m_selection instanceof StaticSelectionBean) {
			return m_selection.toSql();
		} else  if (getType().equals(SelectionTypeEnum.ENTIRECATALOG_ENUM.db)
          || getId() == GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE) {
			return m_selection.toSql();
		} else 
			throw new AustinException ("Unknown selection.");
	}//toSql

	public IItemSet getItemSet(boolean isExclusionSet) throws AustinException {
		// Builds a fresh ItemSet from the full item list on each call; the flag is passed through
		// to mark it as an exclusion set.
		return new ItemSet (m_ctx, m_ctg, getItemList(), isExclusionSet);
	}

	public String getType() {
		return m_db_sel.getSelectionType();
	}

  public int getId() {
		return m_db_sel.getSelectionId ();
	}

  public String getName() {
		return m_db_sel.getSelectionName ();
	}

  public String getHiddenFlag() {
		return m_db_sel.getHiddenFlag ();
	}

	public ISelection getSelection() {
		return m_selection;
	}

	public ICatalog getCatalog() {
		return m_ctg;
	}

	public int getCatalogId() {
		return m_ctg.getId();
	}

	public int getVersionId() {
		return m_ctg.getVersionId();
	}

	public int getCompanyId() {
		return m_ctx.getCompanyId();
	}

	public void setId(int id) {
		m_selection.setId(id);
	}

  public void setName(String name) {
		m_selection.setName(name);
	}

  public void setObjectGroupId( int objectGroupId ) {
		// -1 means no object group and is ignored, leaving the delegate's current group unchanged.
		if( -1 != objectGroupId )
			m_selection.setObjectGroupId (objectGroupId);
	}

  public int getObjectGroupId() throws AustinException {
		return m_selection.getObjectGroupId ();
	}
	
	/**
	 * Deletes the selection, resetting its selection id.
	 * @return the number of deleted rows
	 */
	public int delete() throws AustinException {
		return delete(true);
	}
	
	/**
	 * Deletes the selection; the flag tells whether its selection id is reset.
	 * @return the number of deleted rows
	 */
	public int delete(boolean resetSelctionId) throws AustinException {
		return m_selection.delete(resetSelctionId);
	}// delete

  public ItemIdSource	getItemIdSource() {
		return m_selection.getItemIdSource ();
	}// getItemIdSource

	public void toDB() throws AustinException {
		m_selection.toDB ();
	}// toDB

  /**
	 *	Constructors
	 */
	public Selection(AustinContext ctx) throws AustinException {
		m_ctx = ctx;
		// Builds a placeholder row: default catalog id, version -1, empty name, type and hidden
		// flag, the default category tree id, and the security context's default object group.
		m_db_sel =
			new GenCtgSelSelection(
				ctx.getCompanyId(),
				Checks.checkCatalogId (null),
				-1,
				"",
				Checks.checkSelectionId (null),
				"",
				GenCtgCtrCategoryTreeTable.ID_DEFAULT_VALUE,
				"",
				m_ctx.getSecurityContext().getDefaultObjectGroupId());
		// A new, empty catalog from the catalog manager backs the placeholder.
		m_ctg = ctx.getCatalogMgr().newCatalog();
		// The default selection id means the entire catalog, as in getById.
		m_selection = new EntireCatalogSelection(ctx, m_ctg);
	}

	public Selection(AustinContext ctx, ICatalog catalog, int id) throws AustinException {
		// All loading happens in getById, including the entire-catalog fallback when the id is
		// invalid.
		getById(ctx, catalog, id);
	}

	public Selection (AustinContext ctx, int id) throws AustinException {
		getById(ctx, id);
	}
}
