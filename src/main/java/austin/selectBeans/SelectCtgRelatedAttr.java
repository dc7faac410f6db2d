/*
 * Builds a drop-down of attributes related to a catalog, using either a chosen spec or, when no
 * spec is set, the system attributes of the catalog's category trees. getCurrent gathers
 * CategorySpecAttrib objects and turns each into a flattened option value and a shortened label.
 * doSelect rebuilds the chosen attribute from the submitted value and keeps it in m_csa. getAfter
 * then reports that attribute, or says that nothing was selected.
 */
package austin.selectBeans;

import austin.austinBeans.CatalogBean;
import austin.austinBeans.CategoryTreeBean;
import austin.austinBeans.NamedBean;
import austin.austinBeans.SpecBean;
import austin.context.AustinContext;
import austin.enum_.gen.SpecTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgSpcSpecificationTable;
import austin.locale.ResourceList;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;

import cyvalor.common.CategorySpecAttrib;
import cyvalor.interfaces.ISpec;

public class SelectCtgRelatedAttr
  extends DropDownSelectBean
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectCtgRelatedAttr.java#9 $";
  private static final String cvsTagName = "$Name:  $";
  SpecBean m_specBean;
  CatalogBean m_ctgBean;
  CategoryTreeBean m_ctrBean;
  /**
   * Set only by doSelect; getAfter uses it to decide between the selection message and "No
   * attribute selected".
   */
  CategorySpecAttrib m_csa;
  Object m_priv;
  int m_sSpecId;
  
  public StringBuffer getCurrent(HttpServletRequest request)
    throws AustinException
  {
    ICatalog cat = m_ctgBean.getBean();
    ISpec sp = m_specBean.getBean();
    ArrayList csas = new ArrayList();
    // The form posts two fields: the attribute name and its flattened value.
    fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, 
      new String[] { "sel_attr_name", 
      "sel_attr_csa" });
    if (sp == null)
    {
      // Gathers the tree-specific system attributes of every category tree in the catalog.
      Iterator itCtrs = cat.getCategoryTreeList().iterator();
      while (itCtrs.hasNext()) {
        csas.addAll(
          CategorySpecAttrib.getCtrSpecificSystemAttrs(ctx, 
          (ICategoryTree)itCtrs.next(), cat));
      }
    }
    else
    {
      // A category tree is passed only for a category-tree spec with a tree bean supplied; in
      // every other case null is passed.
      ICategoryTree ctr = null;
      if ((m_ctrBean != null) && 
        (sp.getSpecType() == SpecTypeEnum.CAT_TREE_SPEC_ENUM)) {
        ctr = m_ctrBean.getBean();
      }
      csas.addAll(CategorySpecAttrib.getSpecAttribs(ctx, sp, ctr, 
        true, false, cat));
    }
    selectTxts = new String[csas.size()];
    selectValues = new String[csas.size()];
    for (int i = 0; i < csas.size(); i++)
    {
      CategorySpecAttrib csa = (CategorySpecAttrib)csas.get(i);
      // "||" separators of the flattened attribute are carried as "@@" in the option value
      selectValues[i] = 
        StringUtils.replaceString(csa.flatten(), "||", 
        "@@");
      // Display names containing "/" have their root name removed from the path, and other names
      // are used as they are.
      selectTxts[i] = (csa.getDisplayAttributeName()
        .indexOf("/") != -1 ? 
        StringUtils.getRidOfRootNameInPath(csa.getDisplayAttributeName(), 
        "/") : 
        csa.getDisplayAttributeName());
    }
    return super.getCurrent(request);
  }
  
  public StringBuffer getAfter()
  {
    // The message combines the bean's type with the same shortened display name used for the
    // options.
    if (m_csa != null)
    {
      StringBuffer sb = new StringBuffer("\n<table border=0><tr>\n");
      sb.append(
        new StringBuffer(
        "<td>").append(
        ctx.getMessage(ResourceList.SELECTBEANS_INFO_SELECTED_WITH_TYPE, 
        new Object[] {
        bean.getType(), 
        m_csa.getDisplayAttributeName()
        .indexOf("/") != -1 ? 
        StringUtils.getRidOfRootNameInPath(m_csa.getDisplayAttributeName(), 
        "/") : 
        m_csa.getDisplayAttributeName() })).append("</td>\n")
        .toString());
      sb.append("</tr></table>\n");
      return sb;
    }
    return new StringBuffer("No attribute selected");
  }
  
  public void doSelect(HttpServletRequest request)
    throws AustinException
  {
    setRequest(request);
    // Turns "@@" back into "||" before unflatten, so an option value such as a@@b becomes a||b
    // again. The base doSelect runs afterwards.
    m_csa = CategorySpecAttrib.unflatten(
      StringUtils.replaceString(
      request.getParameter("sel_attr_csa"), "@@", 
      "||"));
    super.doSelect(request);
  }
  
  private final void this_()
  {
    m_specBean = null;
    m_ctgBean = null;
    m_ctrBean = null;
    m_csa = null;
    m_priv = null;
    m_sSpecId = GenCtgSpcSpecificationTable.ID_DEFAULT_VALUE;
  }
  
  public SelectCtgRelatedAttr(AustinContext ctx, CatalogBean ctgBean, 
    SpecBean specBean, Object priv)
    throws AustinException
  {
    // Leaves the category tree null, so getCurrent never restricts spec attributes to a tree.
    this(ctx, ctgBean, null, specBean, priv);
  }
  
  public SelectCtgRelatedAttr(AustinContext ctx, CatalogBean ctgBean, 
    CategoryTreeBean ctrBean, SpecBean specBean, Object priv)
    throws AustinException
  {
    // The base class is given a NamedBean that wraps specBean, not specBean itself.
    super(ctx, new NamedBean(specBean, "Catalog Related Attribute", ""));
    // Runs after the superclass constructor and before the arguments are stored.
    this_();
    prefix = "catalogRelatedAttr";
    m_specBean = specBean;
    m_ctgBean = ctgBean;
    m_ctrBean = ctrBean;
    m_priv = priv;
  }
}
