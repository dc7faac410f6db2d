/*
 * Backs the page that creates, edits or views a script. display() first reads the script type and
 * the doit request parameter. It then loads or resets the session's ScriptBean, builds a chain of
 * select beans, saves once that chain is complete, and writes the page. setupScriptInfo must run
 * first, because it fixes m_scriptType, m_scriptBean and the single flag that decides which extra
 * select bean is shown. The script, its container type, catalog and category tree all live in
 * session beans fetched through SessionBeanBasket, so choices made on one request carry into the
 * next. A save writes the bean and commits, or rolls back and reshows every step on failure.
 */
package austin.jspTools;

import austin.austinBeans.CatalogBean;
import austin.austinBeans.CategoryTreeBean;
import austin.austinBeans.ContainerTypeBean;
import austin.austinBeans.ScriptBean;
import austin.austinBeans.ScriptTypeBean;
import austin.austinBeans.StringBean;
import austin.context.AustinContext;
import austin.enum_.gen.ContainerTypeEnum;
import austin.enum_.gen.ScriptTypeEnum;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.security.ObjectActionInfo;
import austin.selectBeans.BackLink;
import austin.selectBeans.DropDownSelectBean;
import austin.selectBeans.ISelectBean;
import austin.selectBeans.SelectBeanManager;
import austin.selectBeans.SelectCategoryTree;
import austin.selectBeans.SelectContainerType;
import austin.selectBeans.SelectCtg;
import austin.selectBeans.SelectScript;
import austin.selectBeans.SelectScriptContent;
import austin.selectBeans.SelectScriptInputSpecName;
import austin.selectBeans.SelectScriptJspLike;
import austin.selectBeans.SelectScriptMarketplace;
import austin.selectBeans.SelectScriptName;
import austin.selectBeans.SelectScriptSpecName;
import austin.selectBeans.SelectTrigoAppWindow;
import austin.util.ButtonList;
import austin.util.SessionBeanBasket;
import austin.util.StringUtils;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

public class EditScriptHelper
{
    private AustinContext m_ctx;
    private HttpServletRequest m_request;

    /**
     * Numeric script type parsed in setupScriptInfo; it chooses the category flag below and is
     * compared against ScriptTypeEnum values when saving.
     */
    private int m_scriptType;

    /**
     * The session's ScriptBean for m_scriptType, so the script being built keeps its fields across
     * requests of the page.
     */
    private ScriptBean m_scriptBean;
    /**
     * Category flags filled by the switch in setupScriptInfo; at most one is true, and an unlisted
     * type leaves all false so only the common select beans are built.
     */
    private boolean m_isEntryScript;
    private boolean m_isImportExportScript;
    private boolean m_isPOScript;
    private boolean m_isCatalogScript;
    private boolean m_isCategoryTreeScript;
    private boolean m_isTrigoAppScript;

    /**
     * Fetched lazily from the session and cached; see getCatalogBean and getCategoryTreeBean.
     */
    private CatalogBean m_catalogBean;
    private CategoryTreeBean m_categoryTreeBean;

    private StringBean strBean;

    private JspWriter   m_out;
    /**
     * Sub-menu id passed to the select bean manager and to the look's paragraph and scroller.
     */
    private int m_subMenu;
    
    /**
     * Created anew on every display call and always added as the first button.
     */
    private BackLink m_backLink;
    
    public void display() throws AustinException, IOException
    {
        // Must run first: it sets m_scriptType, m_scriptBean and the category flags that every
        // later step reads.
        setupScriptInfo();
        m_ctx.getDBContext().useTransaction();
        m_backLink = new BackLink(m_request);
        // A missing doit means a new script; any value other than new, edit or view loads nothing
        // and leaves the manager's sequence as built.
        String doit = StringUtils.checkString( m_request.getParameter( "doit" ), "new");
        if ("new".equals(doit))
        {
            // Starts a blank script of this type with an empty name, which _display shows as [New]
            // when the access mode is 0.
            m_scriptBean.init(m_scriptType, 0);
            m_scriptBean.setName("");
        }
        else if ("edit".equals(doit) || "view".equals(doit))
        {
            m_scriptBean.init(m_scriptType, 1);
            // The name comes from script_name, falling back to sel_script_name; one of them must
            // be present, because the name is dereferenced a few lines below.
            String scriptName = m_request.getParameter( "script_name" );
            if( scriptName == null )
            {
                scriptName = m_request.getParameter( "sel_script_name" );
            }
            m_scriptBean.setName(scriptName);
            m_scriptBean.fromDb(m_ctx);

            String ctg_id = m_request.getParameter( "ctg_id" );

            // Only for names beginning with TEMP does a ctg_id parameter override the catalog id
            // read from the database; a non-numeric ctg_id makes parseInt throw
            // NumberFormatException.
            if (scriptName.startsWith("TEMP") && ctg_id != null)
            {
                int catalogId = Integer.parseInt(ctg_id);
                m_scriptBean.setCatalogId(catalogId);
            }
            if (m_isEntryScript)
            {
               ContainerTypeEnum containerTypeEnum = m_scriptBean.getContainerType();
               int containerId = m_scriptBean.getContainerId();
               // With no stored type, or a container id of -1 or -2, there is no container to
               // preselect, so the session's container selection is cleared.
               if (containerTypeEnum == null || (containerId == -1 || containerId == -2))
               {
                   SessionBeanBasket.clearContainerInfo(m_ctx);
               }
               else
               {
                   // 1 = category tree, 0 = catalog
                   if (containerTypeEnum.num == 1)
                   {
                       // Copies the stored container into the session bean that the container
                       // select bean reads, so the saved choice shows as preselected.
                       getCategoryTreeBean().setBean( m_ctx.getCatalogMgr().getCategoryTreeById(containerId) );
                   }
                   else if (containerTypeEnum.num == 0)
                   {
                       getCatalogBean().setBean( m_ctx.getCatalogMgr().getCatalogById(containerId) );
                   }
               }

               ContainerTypeBean containerTypeBean = SessionBeanBasket.getContainerTypeBean( m_ctx );
               // A null type is not stored (setBean needs one), so the cleared bean falls back to
               // catalog.
               if (containerTypeEnum != null)
                   containerTypeBean.setBean(containerTypeEnum);
            }
            else if (scriptHasCategoryTree())
            {
                int ctgId = m_scriptBean.getCategoryTreeId();
                // An id of -2 is skipped, which leaves the session's current category tree
                // selection unchanged; the catalog branch below follows the same rule.
                if ( ctgId != -2 )
                {
                    getCategoryTreeBean().setBean( m_ctx.getCatalogMgr().getCategoryTreeById(ctgId) );
                }
            }
            else if (scriptHasCatalogId())
            {
               int ctgId = m_scriptBean.getCatalogId();
               if ( ctgId != -2 )
               {
                   getCatalogBean().setBean( m_ctx.getCatalogMgr().getCatalogById(ctgId) );
               }
            }

        }
        // Edit and view set the sequence to the bean count, the value _display requires before it
        // offers the commit button; a new script starts at step 1.
        SelectBeanManager selectBeanManager = buildSelectBeans(m_subMenu, doit);
        if ("edit".equals(doit) || "view".equals(doit) )
        {
            selectBeanManager.setSequence(selectBeanManager.getBeanCount());
        }
        else if ("new".equals(doit))
        {
            selectBeanManager.setSequence(1);
        }
        // Saving runs before drawing so that the result or error message is written above the
        // form, and so that a failed save can reset the sequence first.
        saveScript(selectBeanManager, doit);
        _display(selectBeanManager, doit);
    }

    private final void saveScript(SelectBeanManager selectBeanManager, String doit) throws AustinException, IOException
    {
        // Writes the script only when every select bean is complete and the user may edit;
        // otherwise nothing is stored and no message is printed.
        boolean mayEdit = canEdit(doit);
        if( selectBeanManager.isComplete() && mayEdit)
        {
            if ( m_isEntryScript )
            {
                ContainerTypeBean jspBean = SessionBeanBasket.getContainerTypeBean( m_ctx );
                // The container type is taken from the session bean, not the ScriptBean: 1 takes
                // the category tree id, 0 the catalog id, and any other value throws before the
                // database is touched.
                int ctgType = jspBean.getBean().num;
                m_scriptBean.setContainerType(ctgType);
                int ctgId = -1;
                if ( ctgType == 1 )
                {
                    ctgId = getCategoryTreeBean().getBean().getId();
                }
                else if ( ctgType == 0 )
                {
                    ctgId = getCatalogBean().getBean().getId();
                }
                else
                {
                    throw new AustinException("Illegal container type: " + ctgType);
                }
                m_scriptBean.setContainerId(ctgId);
            }
            else if ( scriptHasCategoryTree() )
            {
                // A new script (access mode 0) always takes the selected tree; an existing one
                // takes it only when its stored tree id is not -2.
                boolean mode = (m_scriptBean.getAccessMode() == 0);
                if ( mode || m_scriptBean.getCategoryTreeId() != -2)
                {
                    m_scriptBean.setCategoryTreeId(getCategoryTreeBean().getBean().getId());
                }
            }
            else if ( scriptHasCatalogId() )
            {
                m_scriptBean.setCatalogId(getCatalogBean().getBean().getId());
            }
            else if ( m_isTrigoAppScript )
            {
                // Type 22 scripts are also saved into the session under their own name.
                m_ctx.getSessionContext().saveIntoSession(m_scriptBean.getName(), m_scriptBean);
            }

            // Export between catalogs additionally takes source and destination ids from the two
            // session catalog beans keyed source and destination.
            if( m_scriptType == ScriptTypeEnum.CTLG_CTLG_EXPORT_ENUM.num )
            {
                CatalogBean sourceBean = SessionBeanBasket.getCtg(m_ctx, "source");
                CatalogBean destinationBean = SessionBeanBasket.getCtg(m_ctx, "destination");
                m_scriptBean.setSourceCatalogId(sourceBean.getBean().getId());
                m_scriptBean.setDestinationCatalogId(destinationBean.getBean().getId());
            }

            // The commit follows only a successful toDB; on failure the error is printed, the
            // sequence is set to the bean count so all steps stay shown, and the transaction begun
            // in display is rolled back.
            try
            {
                m_scriptBean.toDB( m_ctx );
                m_ctx.getDBContext().commit();
                m_out.println( UtilBean.showResult( m_ctx, "Script has been saved successfully" ) );
            }
            catch( AustinException e )
            {
                m_out.println( UtilBean.showError( m_ctx, e.toString() ) );
                selectBeanManager.setSequence( selectBeanManager.getBeanCount() );
                m_ctx.getDBContext().rollback();
            }
        }
    }

    private final boolean canEdit(String doit)
    {
        // Requires the create/modify scripts permission; view mode always refuses, which also
        // hides the commit button in _display.
        boolean mayEdit = m_ctx.getSecurityContext().hasAccess( ObjectActionInfo.Script__create_modify_scripts);
        if( doit.equals( "view" ) ) mayEdit=false;
        return mayEdit;
    }

    /**
     * Decided by the ScriptBean's own type rather than m_scriptType.
     */
    private final boolean scriptHasCategoryTree()
    {
        boolean result = false;
        if (m_scriptBean.getScriptType() == ScriptTypeEnum.CATEGORY_TREE_ENUM.num)
        {
            result = true;
        }
        return result;
    }

    private final boolean scriptHasCatalogId()
    {
        // True only for the four catalog-bound types, and only when the bean holds a catalog id
        // other than -2; a CATALOG_ENUM script with id -2 therefore matches no container branch.
        boolean result = false;
        if (m_scriptType == ScriptTypeEnum.CATALOG_ENUM.num ||
            m_scriptType == ScriptTypeEnum.CATALOG_PREVIEW_ENUM.num ||
            m_scriptType == ScriptTypeEnum.CTLG_CTLG_EXPORT_ENUM.num ||
            m_scriptType == ScriptTypeEnum.AGGREGATE_UPDATE_ENUM.num)
        {
            if (m_scriptBean.getCatalogId() != -2)
            {
                result = true;
            }
        }
        return result;
    }

    private final void setupScriptInfo() throws AustinException
    {
        // A script_type parameter replaces the type stored in the session bean, so later requests
        // without it reuse the last type; a non-numeric type makes parseInt throw
        // NumberFormatException.
        ScriptTypeBean scripttypeBean = SessionBeanBasket.getScriptTypeBean(m_ctx);
        String lastParameter = m_request.getParameter( "script_type" );
        if (lastParameter != null)
        {
            scripttypeBean.setType(lastParameter);
        }
        
        m_scriptType = Integer.parseInt( scripttypeBean.getType() );
        
        m_scriptBean = SessionBeanBasket.getScriptBean(m_ctx, m_scriptType);

        // Maps each numeric type to one category flag; types not listed, such as 10 or 11, set
        // none.
        switch (m_scriptType)
        {
            case 0:
            case 1:
            case 2:
            // make this script imp exp
            case 12:
            case 13:

                m_isImportExportScript = true;
                break;

            case 3:
            case 6:
            case 16:
            case 21:
                
                m_isCatalogScript = true;
                break;

            case 9:
                
                m_isPOScript = true;
                break;

            case 4:
                
                m_isCategoryTreeScript = true;
                break;

            case 5:
            case 7:
            case 8:
                
                m_isEntryScript = true;
                break;
                
            case 22:
                
                m_isTrigoAppScript = true;
                break;
        }
    }
    
    private final SelectBeanManager buildSelectBeans( int subMenu, String doit) throws AustinException
    {
        // Order of the result: container type selector, category-specific selector, input spec
        // name, name (new scripts only), JSP-like, type 22 window selector, and content always
        // last.
        int scriptType = m_scriptBean.getScriptType();

        ISelectBean middleSelectBean = null;
        ISelectBean firstSelectBean = null;
        ISelectBean selectJspBeans[] = null;
        boolean editable = ! doit.equals( "view" );

        if ( m_isEntryScript )
        {
            selectJspBeans = getSelectBeansForEntryScripts();
            firstSelectBean = selectJspBeans[0];
            middleSelectBean = selectJspBeans[1];
        }
        else if ( m_isCategoryTreeScript )
        {
            middleSelectBean = new SelectCategoryTree( m_ctx, SessionBeanBasket.getCatTree(m_ctx), null);
        }
        else if ( m_isCatalogScript )
        {
            Object securityObject = m_ctx.getSecurityContext().getSelectBeanSecurityObject( ObjectActionInfo.Catalog__list );
            middleSelectBean = new SelectCtg( m_ctx, SessionBeanBasket.getCtg(m_ctx), securityObject );
        }
        else if ( m_isPOScript )
        {
            middleSelectBean = new SelectScriptMarketplace( m_ctx, m_scriptBean );
        }
        else if ( m_isImportExportScript )
        {
            middleSelectBean = new SelectScriptSpecName( m_ctx, m_scriptBean );
        }

        boolean isNewMode = false;
        if (m_scriptBean.getAccessMode() == 0)
        {
            isNewMode = true;
        }

        // Three beans are always present, and each condition adds one. A new entry script gives 3
        // + 1 name + 1 container + 1 container type = 6, and an existing catalog script gives 3 +
        // 1 = 4.
        int numOfBeans = 3 + (isNewMode ? 1 : 0) + (middleSelectBean != null? 1 : 0) +
                (m_isEntryScript ? 1 : 0) + (m_isTrigoAppScript ? 1 : 0);

        ISelectBean[] selectBeans = new ISelectBean[ numOfBeans ];
        
        if (!isNewMode)
        {
            SelectScript selectScript = new SelectScript( m_ctx, m_scriptBean, 0);

            if ((scriptType == 16) || (scriptType == 21))
            {
                int ctgId = m_scriptBean.getCatalogId();
                String ctgName = m_ctx.getCatalogMgr().getCatalogNameById(ctgId);
                String specId = m_scriptBean.getSpecId();
                selectScript.setAggregateUpdateMode(ctgName, specId);
            }
        }

        // index must end equal to numOfBeans; adding a bean below without raising the count
        // overflows the array.
        int index = 0;

        if ( m_isEntryScript )
        {
            selectBeans[ index++ ] = firstSelectBean;
        }

        if ( middleSelectBean != null )
        {
            selectBeans[ index++ ] = middleSelectBean;
        }

        selectBeans[ index++ ] = new SelectScriptInputSpecName( m_ctx, m_scriptBean );

        if ( isNewMode )
        {
            selectBeans[ index++ ] = new SelectScriptName( m_ctx, m_scriptBean );
        }

        selectBeans[ index++ ] = new SelectScriptJspLike( m_ctx, m_scriptBean );

        if ( m_isTrigoAppScript )
        {
            selectBeans[ index++ ] = new SelectTrigoAppWindow( m_ctx, m_scriptBean, "current_or_new_window" );
        }

        // The content bean receives editable false in view mode.
        selectBeans[ index++ ] = new SelectScriptContent( m_ctx, m_scriptBean, m_request, editable );
        return new SelectBeanManager( m_ctx, m_request, subMenu, " create/edit", "", false, selectBeans );
    }

    private final ISelectBean[] getSelectBeansForEntryScripts() throws AustinException
    {
        // The type is taken from the request first, then from the session bean, then 0. Type 0
        // yields a catalog selector filtered by the catalog-list security object and any other
        // type a category tree selector, so the second element is never null. With no request
        // value and session type 1, the result is a category tree selector.
        ContainerTypeBean containerTypeBean = SessionBeanBasket.getContainerTypeBean( m_ctx );
        SelectContainerType jspBean = new SelectContainerType( m_ctx, containerTypeBean );
        DropDownSelectBean containerBean = null;
        int containerType = SelectContainerType.getSelectedContainerTypeId( m_request );
        if ( containerType == -1 )
        {
            containerType = containerTypeBean.getBean().num;
        }
        if ( containerType == -1 )
        {
            containerType = 0;
        }

        if ( containerType != -1 )
        {
            if ( containerType == 0 )
            {
                Object securityObject = m_ctx.getSecurityContext().getSelectBeanSecurityObject( ObjectActionInfo.Catalog__list );
                containerBean = new SelectCtg( m_ctx, SessionBeanBasket.getCtg(m_ctx), securityObject );
            }
            else
            {
                containerBean = new SelectCategoryTree( m_ctx, SessionBeanBasket.getCatTree(m_ctx), null);
            }
        }
        return new ISelectBean[]{
                jspBean,
                containerBean
        };
    }

    private final CatalogBean getCatalogBean() throws AustinException
    {
        // Fetched once from the session and cached, so display and saveScript read and write the
        // same bean.
        if (m_catalogBean == null)
        {
            m_catalogBean = SessionBeanBasket.getCtg(m_ctx);
        }
        return m_catalogBean;
    }

    private final CategoryTreeBean getCategoryTreeBean() throws AustinException
    {
        if (m_categoryTreeBean == null)
        {
            m_categoryTreeBean = SessionBeanBasket.getCatTree(m_ctx);
        }

        return m_categoryTreeBean;
    }

    private final void _display( SelectBeanManager selectBeanManager, String doit) throws IOException, AustinException
    {
        // A new script shows [New] or [New: name], and an existing one shows [Edit: name], with
        // the name HTML-escaped; for example, the name a<b in new mode gives "  [New: a&lt;b]".
        String suffix = "";

        if (m_scriptBean.getAccessMode() == 0)
        {
            String name = m_scriptBean.getName();
            suffix = "  [New" + ((name == null || "".equals(name)) ? "" : ": " + escapeHtml(name)) + "]";
        }
        else
        {
            suffix = "  [Edit: " + escapeHtml(m_scriptBean.getName()) + "]";
        }

        m_out.write(m_ctx.getGUIContext().getLook().startParagraph( m_subMenu, m_scriptBean.getType() + suffix, -1));
        m_out.write( selectBeanManager.display().toString() );
        m_out.write( m_ctx.getGUIContext().getLook().endParagraph() );

        ButtonList buttonList = new ButtonList();
        buttonList.addButton(m_ctx, m_backLink);
        // The commit button appears only when the sequence has reached the bean count and canEdit
        // allows it, while the back link is always added.
        if (selectBeanManager.getSequence() == selectBeanManager.getBeanCount() && canEdit(doit))
        {
            buttonList.addButton(UtilBean.getSubmitButton(m_ctx,m_ctx.getImage( ResourceList.COMMON_IMAGE_COMMIT_BUTTON ),"editor",true));
        }
        m_out.println(m_ctx.getGUIContext().getLook().getScroller(m_subMenu, buttonList));
        m_out.println( buttonList.toString() );
    }
    private static String escapeHtml(String text)
    {
        // Replaces the five HTML-special characters with entities and copies everything else; null
        // returns null. For example, Tom's <b> becomes Tom&#39;s &lt;b&gt;.
        if (text == null)
        {
            return null;
        }
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private final void initFields() 
    {
        // Runs only from the constructor, so flags set by setupScriptInfo remain for the lifetime
        // of this instance.
        m_isEntryScript = false;
        m_isImportExportScript = false;
        m_isPOScript = false;
        m_isCatalogScript = false;
        m_isCategoryTreeScript = false;
        m_isTrigoAppScript = false;

        m_catalogBean = null;
        m_categoryTreeBean = null;

        strBean = null;        
    }                        
    public EditScriptHelper(AustinContext context, HttpServletRequest request, JspWriter out, int subMenu) throws AustinException
    {
        // Only stores the collaborators; nothing is read from the request until display runs.
        initFields();
        m_ctx = context;
        m_request = request;
        m_out = out;
        m_subMenu = subMenu;
    }
}
