/*
 * Wraps one page-customization row, together with the context it belongs to, as an IPageLayout. A
 * layout is either found by page name within the context's company or built around a fresh row for
 * that company. toDB with action 0 gives the row a new sequence id and inserts it. It also adds a
 * preference row that links the new page to a fixed module. Name and id getters read straight
 * through to the row.
 */
package austin.page.common;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.enum_.gen.SessionBeanEnum;
import austin.error.AustinException;
import austin.gendb.GenPgcModModule;
import austin.gendb.GenPgcModModuleTable;
import austin.gendb.GenPgcPfrPreferences;
import austin.gendb.GenPgcPfrPreferencesTable;
import austin.gendb.GenPgcPgcPageCustomization;
import austin.gendb.GenPgcPgcPageCustomizationTable;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.page.interfaces.IPageLayout;

public class PageLayout 
  implements IPageLayout
{

  /**
   * Source Control Header
   */
  final static private String cvsHeader =
    "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/page/common/PageLayout.java#9 $";
  /**
   * Source Control Tag Name
   */
  final static private String cvsTagName = "$Name:  $";

  /* Logger for this class */
  private static Logger logger = Logger.getLogger(loadClass(
    "[Laustin.page.common.PageLayout;", false).getName());

  /**
   * Backing row for every getter and setter; the constructors never leave it null.
   */
  GenPgcPgcPageCustomization m_pgcDb;
  AustinContext m_ctx;

  public String getName() {
    return m_pgcDb.getPageName();
  }

  public int getId() {
    return m_pgcDb.getPageId();
  }

  public ScriptContextEnum getScriptContextType() {
    return ScriptContextEnum.CURRENT_PAGE_LAYOUT_ENUM;
  }

  public String getType() {
    return SessionBeanEnum.PAGE_LAYOUT_ENUM.db;
  }

  public int getPageId() {
    return m_pgcDb.getPageId();
  }

  public void setName(String aString) {
    m_pgcDb.setPageName(aString);
  }

  /**
   * Gets one PageLayout by name. 
   */
  public static IPageLayout getByName(AustinContext ctx, String object_name)
    throws AustinException
  {
    // Find the PageLayout by name
    GenPgcPgcPageCustomization pgcDb = GenPgcPgcPageCustomizationTable.getByPageName(
      ctx, ctx.getCompanyId(), object_name);
    // An unknown name yields null rather than an exception.
    return (pgcDb != null) ? new PageLayout(ctx, pgcDb) : null;
  }

  // Store one record
  public int toDB(int action)// only add (0) is supported
    throws AustinException
  {
    // Stays -1 for any action other than 0, so callers can tell nothing was stored.
    int returnCode = -1;
    switch (action) {

    case 0:////////////////////////////////////////////////////////////
      try {
        // The sequence id becomes the row's page id before insertion and is reused as the page id
        // of the preference row.
        int pageId = GenPgcPgcPageCustomizationTable.getSequence(m_ctx);
        m_pgcDb.setPageId(pageId);

        //insert it
        GenPgcPgcPageCustomizationTable.insertAll(m_ctx, m_pgcDb);

        // The module is looked up by a fixed class name, and its id goes into a preference row
        // that has its own sequence id.
        GenPgcModModule pageModule = GenPgcModModuleTable.getByClassName(m_ctx, -1,
            "bravivel.samples2.SampleModuleOne");

        int pfrId = GenPgcPfrPreferencesTable.getSequence(m_ctx);
        GenPgcPfrPreferences pageModulePrefDb = new GenPgcPfrPreferences(m_ctx.
            getCompanyId(), pfrId, pageId, pageModule.getModuleId(), 0);
        GenPgcPfrPreferencesTable.insertAll(m_ctx, pageModulePrefDb);

        returnCode = 1;
      } catch (Exception e) {
        logger.error("error saving page layout:" + e);
        throw new AustinException(
          m_ctx.getMessage(ResourceList.PAGE_LAYOUT_ERROR_CANNOT_SAVE_PGL,
                           null), e);
      }
      break; // ADD

    } // switch
    return returnCode;
  }

  static Class pageLayoutClass;

  /**
   * Resolves the name once and caches that class in pageLayoutClass; later calls ignore name. With
   * isComponent false, it returns the component type of the cached class. The logger passes
   * "[Laustin.page.common.PageLayout;", so Class.forName yields the PageLayout[] class and
   * getComponentType yields PageLayout. A class that cannot be found is rethrown as
   * NoClassDefFoundError.
   */
  static Class loadClass(String name, boolean isComponent) {
    Class ucls = pageLayoutClass;
    try {
      if (ucls == null) {
        ucls = Class.forName(name);
        pageLayoutClass = ucls;
      }
      if (!isComponent) {
        ucls = ucls.getComponentType();
      }
      return ucls;
    } catch (ClassNotFoundException e) {
      String msg = e.getMessage();
      throw new NoClassDefFoundError(msg);
    }
  }

  /**
   * Clears both fields before the constructor assigns them.
   */
  private final void initFields() {
    m_pgcDb = null;
    m_ctx = null;
  }

  public PageLayout(AustinContext ctx) {
    this(ctx, null);
  }

  public PageLayout(AustinContext ctx, GenPgcPgcPageCustomization pgcDb) {
    initFields();
    m_ctx = ctx;
    // Without a row, a new one is created and stamped with the context's current company id, so
    // toDB can later insert it.
    if (pgcDb == null) {
      pgcDb = new GenPgcPgcPageCustomization();
      pgcDb.setCompanyId(m_ctx.getCompanyId());
    }
    m_pgcDb = pgcDb;
  }

} // class PageLayout
