package alsanor.common;

import austin.context.AustinContext;
import austin.db.IQuery;
import austin.db.Int1DProcessor;
import austin.db.QueryExec;
import austin.enum_.gen.SelectionTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgSelSelection;
import austin.locale.ResourceList;
import austin.util.Checks;

import junit.framework.TestCase;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.IItemSet;
import alsanor.interfaces.ISelection;

/**
 * Selection to represent all items in a given {@link ICatalog}.
 */
public class EntireCatalogSelection implements ISelection {

  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbranch/src/java/alsanor/common/EntireCatalogSelection.java#9 $"; //$NON-NLS-1$
  private static final String cvsTagName = "$Name:  $"; //$NON-NLS-1$

  /**
   * {@link AustinContext} instance.
   */
  AustinContext m_ctx;

  /**
   * The catalog.
   */
  ICatalog m_ctg;

  /**
   * Selection record built for {@link #m_ctg}.
   */
  GenCtgSelSelection m_db_sel;

  /**
   * Return the list of contained item IDs.
   */
  public int[] getItemList() throws AustinException {

    // The message is resolved inside the try so that a failure to look it up is also wrapped in
    // the generic generation error below.
    String errMsg = null;
    try {
      errMsg = m_ctx.getMessage(ResourceList.CATALOG_ERROR_FAILED_TO_RETRIEVE_ITEM_SELECTION_LIST, null);
      // The query text comes from toSql, so the item list always matches the SQL this selection
      // reports.
      IQuery itemQuery = m_ctx.getDBContext().newQuery(this.toSql());
      itemQuery.setErrMsg(errMsg);
      return (int[]) itemQuery.execute(Int1DProcessor.inst());
    } catch (Exception e) {
      // Every failure, whether in message lookup, query building or execution, is rethrown as one
      // AustinException with the cause kept.
      throw new AustinException(m_ctx.getMessage(ResourceList.CATALOG_ERROR_FAILED_ITEM_SELECTION_LIST_GENERATION, null),
                                e);
    }
  }

  /**
   * Return the SQL query representing this selection.
   */
  public String toSql() throws AustinException {
    StringBuffer sb = new StringBuffer();
    // A row is current at the catalog version when ITM_VERSION_ID <= version <=
    // ITM_NEXT_VERSION_ID; for version 7, a row spanning 5..9 is included and one spanning 8..9 is
    // not.
    sb.append("SELECT ITM_ID ") //$NON-NLS-1$
      .append("   FROM TCTG_ITM_ITEM ") //$NON-NLS-1$
      .append("   WHERE ITM_COMPANY_ID = ") //$NON-NLS-1$
      .append(getCompanyId())
      .append("   AND ITM_CATALOG_ID = ") //$NON-NLS-1$
      .append(getCatalogId())
      .append("   AND ITM_VERSION_ID <= ") //$NON-NLS-1$
      .append(getVersionId())
      .append("   AND ITM_NEXT_VERSION_ID >= ") //$NON-NLS-1$
      .append(getVersionId());
    return sb.toString();
  }



  /**
   * Return an {@link IItemSet} instance composed of {@link Item}s represented by this {@link ISelection}.
   * Useful for generating item content, as opposed to {@link #getItemList()} if only the list of IDs is needed.
   *
   * @param copy
   *          Passed on to the {@link ItemSet}.
   */
  public IItemSet getItemSet(boolean copy) throws AustinException {
    // Runs the ID query each time it is called, so the item set reflects the database at call
    // time.
    return new ItemSet(m_ctx, m_ctg, this.getItemList(), copy);
  }

  /**
   * See {@link GenCtgSelSelection#getSelectionType()}.
   */
  public String getType() {
    return m_db_sel.getSelectionType();
  }

  /**
   * See {@link GenCtgSelSelection#getSelectionId()}.
   */
  public int getId() {
    return m_db_sel.getSelectionId();
  }

  /**
   * See {@link GenCtgSelSelection#getSelectionName()}.
   */
  public String getName() {
    return m_db_sel.getSelectionName();
  }

  /**
   * See {@link GenCtgSelSelection#getHiddenFlag()}.
   */
  public String getHiddenFlag() {
    return m_db_sel.getHiddenFlag();
  }

  public ICatalog getCatalog() {
    return m_ctg;
  }

  public int getCatalogId() {
    return m_ctg.getId();
  }

  /**
   * This selection is its own selection record holder, so it returns itself.
   */
  public ISelection getSelection() {
    return this;
  }

  public int getVersionId() {
    return m_ctg.getVersionId();
  }

  /**
   * The company comes from the context, not from the catalog.
   */
  public int getCompanyId() {
    return m_ctx.getCompanyId();
  }

  /**
   * <b>Note:</b> This object is not directly represented in database, it is composed from queries for ever catalog.
   */
  public void setId(int id) {
  }

  /**
   * <b>Note:</b> This object is not directly represented in database, it is composed from queries for ever catalog.
   */
  public void setName(String name) {
  }

  /**
   * Sets the object group id on the selection record, unless it is -1.
   */
  public void setObjectGroupId(int id) {
    // If -1, object group id was not provided.
    if (-1 != id) {
      // Only the in-memory record changes; toDB writes nothing, so the value is never persisted
      // from here.
      m_db_sel.setObjectGroupId(id);
    }
  }

  public int getObjectGroupId() throws AustinException {
    return m_db_sel.getObjectGroupId();
  }

  /**
   * <b>Note:</b> This object is not directly represented in database, it is composed from queries for ever catalog.
   */
  public void toDB() throws AustinException {
  }

  /**
   * <b>Note:</b> Not implemented; always throws.
   */
  public int delete(boolean x) throws AustinException {
    // Unchecked, so callers see it even though only AustinException is declared.
    throw new RuntimeException("not yet implemented"); //$NON-NLS-1$
  }

  /**
   * <b>Note:</b> Not implemented; always throws.
   */
  public int delete() throws AustinException {
    throw new RuntimeException("not yet implemented"); //$NON-NLS-1$
  }

  /**
   * Return a {@link SelectionIdSource} over this selection.
   */
  public ItemIdSource getItemIdSource() {
    return new SelectionIdSource(m_ctx, this);
  }

  /**
   * Ctor.
   */
  public EntireCatalogSelection(AustinContext ctx, ICatalog ctg) throws AustinException {
    // The record is built entirely from the catalog and context, with a localized name, the
    // primary category tree as its tree, and a visible flag; passing null to checkSelectionId
    // yields the ID used for a selection not stored on its own.
    m_db_sel =
        new GenCtgSelSelection(ctx.getCompanyId(), ctg.getId(), ctg.getVersionId(), ctx
            .getMessage(ResourceList.CATALOG_INFO_ENTIRE_CATALOG, null), Checks.checkSelectionId(null),
                               SelectionTypeEnum.ENTIRECATALOG_ENUM.db, ctg.getPrimaryCategoryTreeId(),
                               SelectionTypeEnum.VISIBLESELECTION_ENUM.db, ctg.getObjectGroupId());
    // Fields are set only after the record is built, so a failure in the constructor leaves no
    // partly built object in use.
    m_ctg = ctg;
    m_ctx = ctx;
  }

  /**
   * Unit test: See that the item ID source returns the correct number of IDs for the whole catalog.
   */
  public static class UnitTest01 extends TestCase {
    private AustinContext m_ctx;

    /**
     * Standard JUnit test setup.
     */
    public void setUp() {
      // Setup a context.
      try {
        // Needs a live, initialized database context; setUp fails the test when none can be
        // obtained.
        m_ctx = AustinContext.getInitializedContext("trigo", "Admin"); //$NON-NLS-1$ //$NON-NLS-2$
      } catch (AustinException e) {
        fail();
      }
    }

    /**
     * Unit test: See that the item ID source returns the correct number of IDs for the whole catalog.
     */
    public void testIdSource() {
      try {
        // Get the catalogs.
        ICatalog[] rs_catalogs = m_ctx.getCatalogMgr().getCatalogs();
        // Check each one.
        for (int i = 0; i < rs_catalogs.length; i++) {
          ICatalog catalog = rs_catalogs[i];
          // Get the count query.
          int[] details =
              (int[]) QueryExec.getItemCountInCtgVerQ(m_ctx, m_ctx.getCompanyId(), catalog.getId(),
                                                      catalog.getVersionId(), 999999999).execute(Int1DProcessor.inst());
          int expected_count = details[0];
          // Now get the number of IDs in the entire catalog.
          int actual_count = new EntireCatalogSelection(m_ctx, catalog).getItemIdSource().getIds().length;
          // For each catalog, the count query and the ID source must agree on how many items are
          // current at the catalog's version.
          assertEquals(new StringBuffer()
              .append("Got unexpected item count for catalog [").append(catalog.getName()).append("] having id [") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
              .append(catalog.getId())
              .append(']').toString(), expected_count, actual_count);
        }
      } catch (AustinException e) {
        fail(new StringBuffer().append(e).toString());
      }
    }

    /**
     * Standard JUnit declaration.
     */
    public UnitTest01(String name) {
      super(name);
    }
  }
}
