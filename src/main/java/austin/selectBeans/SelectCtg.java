/*
 * Builds a drop-down for choosing a catalog, limited to the catalogs the current user may reach
 * for a given object action. getCurrent queries the accessible catalogs and, when flags allow it,
 * also lookup tables and collaboration areas. Any id added through hideCatalog is dropped, and the
 * rest become parallel label and value arrays for the base class. doSelect loads the chosen
 * catalog and stores it in the CatalogBean, and getAfter reports whether that bean holds a valid
 * catalog. The setters must be called before getCurrent to have any effect.
 */
package austin.selectBeans;

import austin.austinBeans.CatalogBean;
import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.error.AustinException;
import austin.gendb.GenCtgSpcSpecificationTable;
import austin.locale.ResourceList;
import austin.menu.Tools;
import austin.util.Checks;
import austin.util.DelimitedStringTools;
import austin.util.SessionBeanBasket;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;

import javax.servlet.http.HttpServletRequest;

import alsanor.common.CatalogMgr;
import alsanor.interfaces.ICatalog;

public class SelectCtg
  extends DropDownSelectBean
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectCtg.java#9 $";
  private static final String cvsTagName = "$Name:  $";
  CatalogBean m_ctgBean;
  /**
   * Must hold an Integer action code, because getCurrent unboxes it by cast.
   */
  Object m_priv;
  int m_sSpecId;
  boolean m_lkpIncluded;
  boolean m_collaborationAreaIncluded;
  boolean m_showOnlyRecategorizingColAreas;
  boolean m_bShowNew;
  /**
   * Ids are kept as strings so they can be compared directly with the id column of the query
   * results.
   */
  HashSet hiddenCatalogIds;
  
  public StringBuffer getCurrent(HttpServletRequest request)
    throws AustinException
  {
    // Preselects the catalog already in the bean, so the bean must hold a catalog here.
    initialValue = Integer.toString(m_ctgBean.getBean().getId());
    fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, 
      new String[] { "", "sel_ctg_id" });
    fmEdit = null;
    fmView = null;
    fmNew = null;
    // A "new" link to the catalog creation page appears only while m_bShowNew is true, which is
    // the default.
    if (m_bShowNew) {
      fmNew = new FormMapping(Tools.getURL(ctx, 
        ResourceList.PAGE_OBJ_CAT_CREATE), "new_ctg", 1, null);
    }
    String[][] ctgs = null;
    String[][] lookups = new String[0][];
    String[][] collabAreas = new String[0][];
    

    int priv = ((Integer)m_priv).intValue();
    
    boolean isAdmin = ctx.getSecurityContext().isAdmin();
    String objectGroupsWithRole = "";
    if (isAdmin) {
      objectGroupsWithRole = "isAdmin";
    }
    // Object groups on which the user may perform the action, joined with commas; "-1" when
    // checkString rejects the joined text. Admin status is passed separately as isAdmin.
    objectGroupsWithRole = StringUtils.checkString(
      DelimitedStringTools.arrayListToDelim(ctx.getSecurityContext()
      .getObjectGroupsWithObjectAction(priv), ","), "-1");
    // An invalid spec id, such as the table default, lists every catalog the company can reach;
    // otherwise the list is limited to catalogs using that spec.
    if (!Checks.isSpecIdValid(m_sSpecId)) {
      ctgs = CatalogMgr.getCtgAccessibleByCompany(ctx, eff_comp_id, 
        objectGroupsWithRole, isAdmin);
    } else {
      ctgs = CatalogMgr.getCtgAccessibleBySpecId(ctx, eff_comp_id, 
        m_sSpecId, objectGroupsWithRole, isAdmin);
    }
    ArrayList ctgSelect = new ArrayList();
    // In plain mode the labels are bare catalog names from column 2, and the values are ids from
    // column 1.
    if ((!m_lkpIncluded) && (!m_collaborationAreaIncluded) && 
      (!m_showOnlyRecategorizingColAreas)) {
      if (ctgs.length != 0) {
        for (int i = 0; i < ctgs.length; i++) {
          if (!hiddenCatalogIds.contains(ctgs[i][1])) {
            ctgSelect.add(new String[] { ctgs[i][2], ctgs[i][1] });
          }
        }
      }
    } else {
      // In mixed mode each label gets a suffix naming its source. Lookup and collaboration-area
      // rows take their name from column 0 instead of column 2.
      if (m_lkpIncluded) {
        lookups = QueryExec.getLookupsByCompany(ctx, eff_comp_id);
      }
      // The recategorizing-only flag takes precedence over the general collaboration-area flag.
      if (m_showOnlyRecategorizingColAreas) {
        collabAreas = QueryExec.getRecategorizingCollaborationAreas(ctx, 
          ctx.getCompanyId(), ctx.getCompanyId());
      } else if (m_collaborationAreaIncluded) {
        collabAreas = QueryExec.getCollaborationAreaForAggregation(ctx, 
          ctx.getCompanyId());
      }
      if (ctgs.length != 0) {
        for (int i = 0; i < ctgs.length; i++) {
          if (!hiddenCatalogIds.contains(ctgs[i][1])) {
            ctgSelect.add(new String[] {
              ctgs[i][2] + " (Catalog)", ctgs[i][1] });
          }
        }
      }
      if (lookups.length != 0) {
        for (int i = 0; i < lookups.length; i++) {
          if (!hiddenCatalogIds.contains(lookups[i][1])) {
            ctgSelect.add(new String[] {
              lookups[i][0] + " (LookupTable)", 
              lookups[i][1] });
          }
        }
      }
      if (collabAreas.length != 0) {
        for (int i = 0; i < collabAreas.length; i++) {
          if (!hiddenCatalogIds.contains(collabAreas[i][1])) {
            ctgSelect.add(new String[] {
              collabAreas[i][0] + " (Collab. Area)", 
              collabAreas[i][1] });
          }
        }
      }
    }
    // Options keep the order in which they were added: catalogs, then lookup tables, then
    // collaboration areas.
    int nOption = ctgSelect.size();
    selectTxts = new String[nOption];
    selectValues = new String[nOption];
    for (int i = 0; i < nOption; i++)
    {
      String[] selectOption = (String[])ctgSelect.get(i);
      selectTxts[i] = selectOption[0];
      selectValues[i] = selectOption[1];
    }
    return super.getCurrent(request);
  }
  
  public StringBuffer getAfter()
  {
    // The base class receives whether the bean's current catalog id is valid.
    return super.getAfter(
      Checks.isCatalogIdValid(m_ctgBean.getBean().getId()));
  }
  
  public void doSelect(HttpServletRequest request)
    throws AustinException
  {
    setRequest(request);
    String ctgId = request.getParameter("sel_ctg_id");
    CatalogMgr ctgMgr = (CatalogMgr) ctx.getCatalogMgr();
    // The raw parameter goes through checkCatalogId before the lookup, and the catalog found
    // replaces the one in the bean.
    ICatalog ctg = ctgMgr.getCatalogById(Checks.checkCatalogId(ctgId));
    m_ctgBean.setBean(ctg);
  }
  
  public void setShowNew(boolean showNew)
  {
    m_bShowNew = showNew;
  }
  
  public void setCollaborationAreaIncluded(boolean isIncluded)
  {
    m_collaborationAreaIncluded = isIncluded;
  }
  
  public void showOnlyRecategorizingColAreas(boolean value)
  {
    m_showOnlyRecategorizingColAreas = value;
  }
  
  public boolean getCollaborationAreaIncluded(boolean isIncluded)
  {
    return m_collaborationAreaIncluded;
  }
  
  public void setLkpIncluded(boolean included)
  {
    m_lkpIncluded = included;
  }
  
  public boolean isLkpIncluded()
  {
    return m_lkpIncluded;
  }
  
  /**
   * One set filters catalogs, lookup tables and collaboration areas alike, so a hidden id is
   * removed from every source.
   */
  public void hideCatalog(int id)
  {
    hiddenCatalogIds.add(Integer.toString(id));
  }
  
  private final void this_()
  {
    m_priv = null;
    m_sSpecId = GenCtgSpcSpecificationTable.ID_DEFAULT_VALUE;
    m_lkpIncluded = false;
    m_collaborationAreaIncluded = false;
    m_showOnlyRecategorizingColAreas = false;
    m_bShowNew = true;
    hiddenCatalogIds = new HashSet();
  }
  
  public SelectCtg(AustinContext ctx, CatalogBean ctgBean, Object priv)
    throws AustinException
  {
    super(ctx, ctgBean);
    // Runs after the superclass constructor, so these defaults are in place before the arguments
    // are stored.
    this_();
    m_priv = priv;
    m_ctgBean = ctgBean;
    
    viewOnly = false;
    
    // fall back to the catalog kept in the session
    if (m_ctgBean == null) {
      m_ctgBean = SessionBeanBasket.getCtg(ctx);
    }
    // Needs a non-null bean after the session fallback, since the prefix is built from its
    // which-string.
    prefix = 
      "ctg" + m_ctgBean.getWhichString();
  }
}
