/*
 * Builds a drop-down for choosing one specification and loads the chosen one into a SpecBean.
 * getCurrent sets up the select, edit and new form mappings and fills parallel name and id arrays.
 * The entries come either from an id-to-name map supplied for spreadsheet mode or from a query of
 * the company's specs by type, which can merge lookup and catalog specs and hide names generated
 * during a feed. doSelect replaces the spec in the bean by the posted id, and getAfter reports the
 * selection. setLkpIncluded, setSpecsToShow and setFilter must be called before getCurrent to take
 * effect.
 */
package austin.selectBeans;

import austin.austinBeans.NamedBean;
import austin.austinBeans.SpecBean;
import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.SpecAttributeEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.menu.Tools;
import austin.security.ObjectActionInfo;
import austin.util.Checks;
import austin.util.Const;
import austin.util.SessionBeanBasket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

public class SelectSpec extends DropDownSelectBean {

    public static final boolean bMASTER_SPEC       = true;
    public static final boolean bREGULAR_SPEC      = false;
    
    private SpecTypeEnum        specType;
    private String              whichBean;
    /**
     * Comes from the constructor, or from the session basket under whichBean when the constructor
     * gets null.
     */
    private SpecBean            specBean;    // used to init SpecBean from 
                                             // session if not in model.

    //used to filter if the user is in spreadsheet mode
    private String              sGeneratedSpecToShow;
    /**
     * When non-null, this map alone supplies the entries and the query is skipped.
     */
    private HashMap             m_specIdtoName;
    /**
     * 
     * when set and the spec is a LKP or CAT spec, both the LKP and the
     * CAT specs are listed
     *  
     */
    private boolean lkpIncluded;

    public void setLkpIncluded() {
        this.lkpIncluded = true;
    }

    //used from the spreadsheet mode to show only the generated spec
    public void setSpecsToShow(HashMap m_specIdtoName) {
        this.m_specIdtoName = m_specIdtoName;
    }

    public void setFilter(String sGeneratedSpecToShow) {
        this.sGeneratedSpecToShow = sGeneratedSpecToShow;
    }

    // =======================================================================
    // overidden methods of dropdown adapter and interface
    // -----------------------------------------------------------------------
    public StringBuffer getCurrent(HttpServletRequest request)
                                                        throws AustinException {
        // The initial value is an id, matching selectValues, so the current spec is preselected.
        initialValue = Integer.toString(specBean.getBean().getId());

        // Without the modify-spec-map right the drop-down is shown view-only.
        viewOnly = ! ctx.getSecurityContext().hasAccess(
                ObjectActionInfo.Spec__modify_spec_map);
        
        // doSelect reads only sel_spec_id from this mapping.
        fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
                        new String[] {"sel_spec_name", "sel_spec_id"});

        // The edit link opens the spec tree page with the selected id sent as specid.
        fmEdit   = new FormMapping(Tools.getURL(ctx, ResourceList
                .PAGE_OBJ_SPEC_TREE), "edit", 1, new String [] {
                        "" , "specid" });
        if (specType == null) {
            fmNew    = new FormMapping(Tools.getURL(ctx, ResourceList
                    .PAGE_OBJ_SPEC_TREE), "new", 1, null);
        } else {
            // With a known type, the new-spec form carries a hidden spec_type holding the type's
            // db value.
            fmNew    = new FormMapping(Tools.getURL(ctx, ResourceList
                    .PAGE_OBJ_SPEC_TREE), "new_with_type", 1, null,
                    new StringBuffer().append(
                       "<input type=hidden name=spec_type value='")
                       .append(specType.db)
                       .append("'>").
                    toString());
        }
        ArrayList alDisplayNames = new ArrayList();
        ArrayList alIds = new ArrayList();

        // HashMap iteration order is unspecified, so the drop-down order follows the map's
        // internal order, not id or name.
        if (m_specIdtoName != null) {
            Iterator itIds = m_specIdtoName.keySet().iterator();
            while (itIds.hasNext()) {
                String sId = (String) itIds.next();
                alDisplayNames.add((String) m_specIdtoName.get(sId));
                alIds.add(sId);
            }

        } else {

            String[][] as2dSpecs = null;

            // Merging applies only when setLkpIncluded was called and the bean's type is the
            // lookup or catalog type; lookup specs come first, then catalog specs.
            if (this.lkpIncluded
                    && ((specBean.getType().equals(SpecTypeEnum.LKP_SPEC_ENUM.db))
                            || (specBean.getType()
                                    .equals(SpecTypeEnum.CAT_SPEC_ENUM.db)))) {
                ArrayList specsList = new ArrayList();
                String[][] lkpSpecs = QueryExec.getSpecsByCompanyAndType(ctx,
                        eff_comp_id, -2, SpecAttributeEnum.TYPE_ENUM.db,
                        SpecTypeEnum.LKP_SPEC_ENUM.db);
                for (int i = 0; i < lkpSpecs.length; i++) {
                    specsList.add(lkpSpecs[i]);
                }
                String[][] catSpecs = QueryExec.getSpecsByCompanyAndType(ctx,
                        eff_comp_id, -2, SpecAttributeEnum.TYPE_ENUM.db,
                        SpecTypeEnum.CAT_SPEC_ENUM.db);
                for (int i = 0; i < catSpecs.length; i++) {
                    specsList.add(catSpecs[i]);
                }
                as2dSpecs = (String[][]) specsList.toArray(
                        Const.JAVA_LANG_STRING_EMPTY_ARRAY_2D);
            }

            // Still null when no merge happened, so the query falls back to the bean's own type.
            if (as2dSpecs == null) {
                as2dSpecs = QueryExec.getSpecsByCompanyAndType(ctx,
                        eff_comp_id, -2, SpecAttributeEnum.TYPE_ENUM.db,
                        specBean.getType());
            }

            // ------------------------------------
            // Extract the names & ids from blocks
            if (as2dSpecs.length != 0) {
                for (int i = 0; i < as2dSpecs.length; i++) {
                    // Column 0 is the id and column 1 the name. With filter 'X (generated during
                    // feed)', the row X (generated during feed) is kept, Y (generated during feed)
                    // is dropped, and Z is kept.
                    if (this.sGeneratedSpecToShow == null
                            || // we are not in spreadsheet mode
                            as2dSpecs[i][1].equals(this.sGeneratedSpecToShow)
                            || // the generated spec to show, or
                            // a spec not generated during a feed
                            !as2dSpecs[i][1]
                                    .endsWith(" (generated during feed)")) {
                        alDisplayNames.add(as2dSpecs[i][1]);
                        alIds.add(as2dSpecs[i][0]);
                    }
                }
            }
        }

        // Both lists grew in step, so the arrays have equal length and matching indexes.
        selectTxts = new String[alDisplayNames.size()];
        selectValues = new String[alIds.size()];
        for (int i = 0; i < selectTxts.length; i++) {
               selectTxts[i] = (String) alDisplayNames.get(i);
               selectValues[i] = (String) alIds.get(i);
        }

        return super.getCurrent(request);
    }

    // -------------------------------------------------------------------------
    public StringBuffer getAfter() {

        // specBean is null only when neither the constructor nor the session basket supplied one;
        // the superclass summary is used then.
        if (specBean != null) {

            StringBuffer info = new StringBuffer("\n<table border=0><tr>\n");
            info.append("<td>").append(ctx.getMessage(
                    ResourceList.SELECTBEANS_INFO_SELECTED_WITH_TYPE, new Object[] {
                       bean.getType(),specBean.getName() })).append("</td>\n");
            info.append("</tr></table>\n");
            return info;

        } else {

            return super.getAfter();
        }
    }

    // -------------------------------------------------------------------------
    public void doSelect(HttpServletRequest request) throws AustinException {
        // The fetched spec replaces the one wrapped by specBean; the id is first passed through
        // Checks.checkSpecId.
        specBean.setBean(ctx.getCatalogMgr().getSpecById(Checks
                .checkSpecId(request.getParameter("sel_spec_id"))));
    }

    // =======================================================================
    // setup and construction
    // -----------------------------------------------------------------------
    private final void this_() {
        specType = null;
        whichBean = null;
        specBean = null;
        sGeneratedSpecToShow = null;
        m_specIdtoName = null;
        lkpIncluded = false;
    }

    public SelectSpec(AustinContext austinCtx, SpecBean specBean)
            throws AustinException {
        // Delegates with an empty whichBean and no type, so the new form is untyped.
        this(austinCtx, specBean, "", null);
    }

    public SelectSpec(AustinContext austinCtx, SpecBean specBean,
            String whichBean) throws AustinException {
        this(austinCtx, specBean, whichBean, null);
    }

    public SelectSpec(AustinContext austinCtx, SpecBean specBean,
            String whichBean, SpecTypeEnum specType)
            throws AustinException {

        // The label becomes 'specification' for an empty whichBean, or 'source specification' for
        // 'source'.
        super(austinCtx, new NamedBean(specBean, new StringBuffer().append(
                                       "".equals(whichBean) ? "" : 
                                                         whichBean + " ")
                                  .append("specification")
                                  .toString(), whichBean));
        // Runs after super, so the fields are reset and then assigned below.
        this_();
        this.specType = specType;
        this.specBean = specBean;

        if (this.specBean == null) {
            this.specBean = SessionBeanBasket.getSpec(austinCtx, whichBean);
        }

        this.whichBean = whichBean;
        // For example, whichBean 'source' gives prefix specsource.
        this.prefix = new StringBuffer().append(
                "spec").append(this.whichBean).toString();
    }
}
