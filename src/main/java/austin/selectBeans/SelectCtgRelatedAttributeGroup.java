/*
 * Builds a drop-down of spec choices (attribute groups) for a catalog, with the sources it draws
 * from set by the type given to the constructor. The constructor turns that type into four
 * inclusion flags. getCurrent reads those flags, the catalog bean and the optional category tree
 * bean to fill parallel name and value lists, and then hands them to the superclass to render.
 * doSelect stores the spec picked from the posted id into the shared spec bean, and getAfter shows
 * that bean as the current choice.
 */
package austin.selectBeans;

import austin.austinBeans.CatalogBean;
import austin.austinBeans.CategoryTreeBean;
import austin.austinBeans.NamedBean;
import austin.austinBeans.SpecBean;
import austin.context.AustinContext;
import austin.error.Assertion;
import austin.error.AustinException;
import austin.gendb.GenCtgSpcSpecificationTable;
import austin.locale.ResourceList;
import austin.security.ObjectActionInfo;
import austin.util.Checks;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;

import cyvalor.interfaces.ISpec;

/**
  SelectBean used to select a $SpecBean related to another $BeanBase.

 */
public class SelectCtgRelatedAttributeGroup extends DropDownSelectBean
{
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectCtgRelatedAttributeGroup.java#9 $";
    private static final String cvsTagName
        = "$Name:  $";

    /**
     * Receives the spec chosen in doSelect; getAfter shows "Implicit Attributes" while it holds no
     * spec.
     */
    SpecBean m_ctgSpecBean;
    CatalogBean m_ctgBean;
    /**
     * Optional; when it holds no tree, getCurrent lists the specs of every category tree of the
     * catalog instead of just one.
     */
    CategoryTreeBean m_ctrBean;
    Object m_priv;

    int m_sSpecId;

    /**
     * Holds the constructor's mode; getCurrent reads only the four flags derived from it, not this
     * field.
     */
    int m_type;
    public static final int ALL_GROUPS = 0;     ///< Add all possible spec groups ( those related to Catalog, CatalogTree and Implicit).
    public static final int CATEGORY_GROUPS = 1;//< Add only category spec groups
    public static final int ALL_GROUPS_NO_IMPLICIT = 2; ///< like ALL but won't allow for implicit specs.

    /**
     * These flags are false after resetFields and are set only by the type switch in the
     * constructor.
     */
    boolean m_addCategory;
    boolean m_addImplicit;
    boolean m_addCatalog;
    boolean m_addCatTree;

    /**
     * @copy_link_doc   #getCurrent__HttpServletRequest_X_P
     */
    public StringBuffer getCurrent( HttpServletRequest request )  throws AustinException
    {
        // "-1" is the value of the implicit entry, so the drop-down starts on that entry when it
        // is listed.
        initialValue = Integer.toString( -1 );
        // Without the spec-map modify right the drop-down is rendered view-only.
        viewOnly  = ! ctx.getSecurityContext().hasAccess(ObjectActionInfo.Spec__modify_spec_map);
        // Pairs the chosen entry with the sel_spec_name and sel_spec_id fields; doSelect later
        // reads sel_spec_id.
        fmSelect = new FormMapping( url, getSelectBeanString(), nextSequence,
            new String[] { "sel_spec_name", "sel_spec_id"} );

        // Every branch below adds one name and one value together, so the two lists stay
        // index-aligned.
        ArrayList names = new ArrayList();
        ArrayList values = new ArrayList();
        String spec_name;

        ICatalog ppcat = m_ctgBean.getBean();
        // A catalog bean holding no catalog leaves both lists empty, so an empty drop-down is
        // rendered.
        if( ppcat == null) // we really don't have anything to show.
        {
        }
        else
        {
            // The sections are appended in a fixed order: implicit, catalog spec, category tree
            // specs, then category specs.
            if( m_addImplicit )
            {
                names.add("--Implicit Attributes--");
                values.add("-1");
            }
            if( m_addCatalog )
            {
                ISpec spec = ppcat.getSpec();
                names.add(spec.getName());
                values.add("" + spec.getId());
            }
            if( m_addCatTree )
            {
                ArrayList ctrs = ppcat.getCategoryTreeList();
                // With no tree chosen, each tree that has a spec gives one entry labelled tree
                // name, slash, spec name (tree "Parts" with spec "Sizes" gives "Parts/Sizes");
                // trees without a spec are skipped.
                if( m_ctrBean == null || m_ctrBean.getBean() == null)
                {
                    // cycle through the category trees and get all them specs
                    for( int i=0; i < ctrs.size(); i++)
                    {
                        ICategoryTree pCtr = (ICategoryTree)ctrs.get(i);
                        ISpec spec = pCtr.getSpec();
                        if( spec != null )
                        {
                            spec_name = pCtr.getName() + '/' + spec.getName();
                            names.add(spec_name);
                            values.add("" + spec.getId());
                        }
                    }
                }
                else // get only the spec for this ctr.
                {
                    // With a tree chosen, only its own spec is listed, under the bare spec name.
                    ISpec spec = m_ctrBean.getBean().getSpec();
                    if( spec != null)
                    {
                        names.add(spec.getName());
                        values.add("" + spec.getId());
                    }
                }
            }

            if( m_addCategory)
            {
                // Stays -1 when no category tree is chosen and is passed to getCategorySpecs as it
                // is.
                int nCtrId = -1;
                if( m_ctrBean != null && m_ctrBean.getBean() != null)
                {
                    nCtrId = m_ctrBean.getBean().getId();
                }
                // Each row holds the value in column 0 and the display name in column 1, so the
                // columns are read explicitly.
                String[][] vals = ppcat.getCategorySpecs( nCtrId );
                for( int i =0; i < vals.length; i ++)
                {
                    values.add(vals[i][0]);
                    names.add(vals[i][1]);
                }
            }
        }
        // The superclass renders from these arrays, so they must be set before super.getCurrent is
        // called.
        selectTxts = (String[]) names.toArray(new String[0]);
        selectValues = (String[]) values.toArray(new String[0]);

        return super.getCurrent(request);
    }

    /**
     * @copy_link_doc   #getAfter
     */
    public StringBuffer getAfter()
    {
        StringBuffer sb ;
        // With a catalog bean set, a one-cell table names the bean type and the escaped spec name;
        // otherwise the superclass output is used.
        if( m_ctgBean != null)
        {
            sb = new StringBuffer( "\n<table border=0><tr>\n");
            sb.append( new StringBuffer( "<td>")
                .append(ctx.getMessage(
                    ResourceList.SELECTBEANS_INFO_SELECTED_WITH_TYPE,
                    new Object[]{bean.getType(),
                        m_ctgSpecBean.getBean() == null
                        ?"Implicit Attributes"
                        :escapeHtml(m_ctgSpecBean.getName())}))
                .append( "</td>\n").toString() );
            sb.append( "</tr></table>\n");
            return sb;
        }
        else return super.getAfter();
    }


    /**
     * @copy_link_doc   #doSelect__HttpServletRequest_X_P
     */
    public void doSelect(HttpServletRequest request) throws AustinException
    {
        setRequest(request);
        // The posted id is parsed by Checks.checkSpecId and resolved through the catalog manager,
        // and the result replaces the spec held by m_ctgSpecBean.
        int nSpecId = Checks.checkSpecId(request.getParameter("sel_spec_id"));
        ISpec spec = ctx.getCatalogMgr().getSpecById(nSpecId);
        m_ctgSpecBean.setBean( spec );
    }

    /**
     * Replaces the five HTML special characters with entities; for example A<B & "C" becomes
     * A&lt;B &amp; &quot;C&quot;. A null input returns null.
     */
    private static String escapeHtml(String s)
    {
        if (s == null)
            return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Clears the flags so that only the type switch in the constructor can turn sources on.
     */
    private final void resetFields()
    {
        m_priv = null;
        m_sSpecId = GenCtgSpcSpecificationTable.ID_DEFAULT_VALUE;
        m_addCategory = false;
        m_addImplicit = false;
        m_addCatalog = false;
        m_addCatTree = false;
    }

    /**
     * Passes a null category tree bean, so getCurrent lists the specs of all the catalog's trees.
     */
    public SelectCtgRelatedAttributeGroup(AustinContext ctx,
                                          CatalogBean ctgBean,
                                          SpecBean ctgSpecBean,
                                          Object priv, int nType)
    throws AustinException
    {
        this(ctx, ctgBean, null, ctgSpecBean, priv, nType);
    }

    public SelectCtgRelatedAttributeGroup( AustinContext ctx,
                                           CatalogBean ctgBean,
                                           CategoryTreeBean ctrBean,
                                           SpecBean ctgSpecBean,
                                           Object priv, int nType)
        throws AustinException
    {
        // The superclass bean is a NamedBean wrapping the catalog bean, and getAfter reads its
        // type.
        super(ctx, new NamedBean(ctgBean, "Catalog Related Attribute Group", "") );

        resetFields();
        prefix = "catalogRelatedAttributeGroup";
        m_ctgBean = ctgBean;
        m_ctrBean = ctrBean;

        m_ctgSpecBean = ctgSpecBean;
        m_priv = priv;
        m_type = nType;
        // ALL_GROUPS turns on all four sources, CATEGORY_GROUPS only category specs, and
        // ALL_GROUPS_NO_IMPLICIT all but the implicit entry; any other value goes to
        // Assertion.fellThroughSwitch.
        switch(nType)
        {
            case ALL_GROUPS:
                m_addCatalog = true;
                m_addCatTree = true;
                m_addImplicit = true;
                m_addCategory = true;
                break;
            case CATEGORY_GROUPS:
                m_addCategory = true;
                break;
            case ALL_GROUPS_NO_IMPLICIT:
                m_addCatalog = true;
                m_addCatTree = true;
                m_addCategory = true;
                break;
            default:
                Assertion.fellThroughSwitch( nType );
        }

    }
}
