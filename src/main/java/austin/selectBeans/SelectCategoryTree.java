package austin.selectBeans;

import austin.austinBeans.CatalogBean;
import austin.austinBeans.CategoryTreeBean;
import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.menu.Tools;
import austin.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;

public class SelectCategoryTree extends DropDownSelectBean
{
     private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/examplebreakfix/src/java/austin/selectBeans/SelectCategoryTree.java#9 $";

    private static final String cvsTagName = "$Name:  $";


    /** Value for setShowSkip() that shows the 'skip' action. */
    static final boolean bSHOW_SKIP = true;
    /** Value for setShowSkip() that does NOT show the 'skip' action. */
    static final boolean bDONT_SHOW_SKIP = false;
    /** Flag determining whether Collaboration Areas are also included in the list */
    boolean m_collaborationAreaIncluded;
    /** Reference to the CatalogBean object */
    CatalogBean ctgBean;

    /** Category tree to leave out of the list, together with the category trees mapped to it. Null if not to be used. */
    CategoryTreeBean avoidThisOne;
    /** Privilege reference passed in by the caller */
    Object m_priv;
    /** Indicates whether to make the option to 'skip' available on this select bean - this is an action that deletes the reference to the CategoryTreeBean. */
    boolean bShowSkip;
    /** Indicates whether associated master catalog category trees should be determined and displayed */
    boolean bShowMasterCtgCtrs;


    /**
     * Get the html for the 'before' part of the select step
     */
    public StringBuffer getBefore()
    {
   		return super.getBefore();
    }


    /**
     * Get the currently selected category tree's display representation.
     * @param request Current servlet request.
     * @return The currently selected category tree's display presentation.
	 * @exception AustinException Category tree could not be retrieved.
     */
    public StringBuffer getCurrent( HttpServletRequest request ) throws AustinException
    {
        // The current tree's id pre-selects its entry in the list.
        initialValue = Integer.toString( ((CategoryTreeBean) bean).getBean().getId() );
        fmSelect = new FormMapping( url, getSelectBeanString(), nextSequence, new String[]{ "", "sel_ctr_id" });
        fmEdit = new FormMapping( Tools.getURL( ctx, ResourceList.PAGE_OBJ_CAT_CATEGORY), "edit", 0, new String[]{ "", "ctr_id" });
        fmView = null;
		// With a catalog, "new" opens that catalog's detail page with its id. Without one, it
		// opens the general tree creation page.
		if( ctgBean != null )
		{
	        fmNew = new FormMapping( Tools.getURL( ctx, ResourceList.PAGE_OBJ_CATALOG_DETAIL), "", 1, null,
				new StringBuffer( "<input type=hidden name=catalog_id value=\"" ).append( ctgBean.getBean().getId() ).append( "\">" ).toString() );
		}
		else
		{
			fmNew = new FormMapping( Tools.getURL( ctx, ResourceList.PAGE_OBJ_CTR_CREATE), "new", 1, null );
		}

		if( bShowSkip )
		{
	        // Skip posts sel_ctr_id -1. doSelect turns that into a new, empty category tree.
	        fmSkip = new FormMapping( url, getSelectBeanString(), nextSequence, null, "<input type=hidden name=sel_ctr_id value='-1'>" );
		}

		ArrayList categoryTreeList;

		if( ctgBean != null )
		{
			// Retrieve category trees from catalog, not catalog manager
			ICatalog catalog = ctgBean.getBean();
			// The list returned by the catalog is extended in place below.
			categoryTreeList = catalog.getCategoryTreeList(); // The m_collaborationAreaIncluded flag is not applied here
			
			// Check whether we have to get Category Tree links from Master Catalogs
			HashMap linkedCatalogHm = catalog.getLinkedCatalogs();
			if( bShowMasterCtgCtrs && linkedCatalogHm != null && linkedCatalogHm.size() > 0 )
			{
				// We have to get category trees from associated master catalogs as well
				for( Iterator iterMastCat = linkedCatalogHm.keySet().iterator(); iterMastCat.hasNext(); )
				{
					String sMasterCatalogId = (String) iterMastCat.next();
					ICatalog masterCatalog = (ICatalog) linkedCatalogHm.get( sMasterCatalogId  );
					ArrayList linkedCategoryTreeList = masterCatalog.getCategoryTreeList();
					if( linkedCategoryTreeList != null && linkedCategoryTreeList.size() > 0 )
					{
						for( int i = 0; i < linkedCategoryTreeList.size(); ++i )
						{
							for( int j = 0; j < categoryTreeList.size(); ++j )
							{
								ICategoryTree categoryTreeEntry = (ICategoryTree) categoryTreeList.get( j );
								ICategoryTree linkedCategoryTreeEntry = (ICategoryTree) linkedCategoryTreeList.get( i );
								// Trees are matched by id. A master tree the catalog already holds
								// is dropped before the merge.
								if( categoryTreeEntry.getId() == linkedCategoryTreeEntry.getId() )
								{
									// We have the same Category Tree in this Catalog and in one of the linked catalogs -> ignore to avoid duplicates
									linkedCategoryTreeList.remove( i );
									break;
								}
							}
						}
						categoryTreeList.addAll( linkedCategoryTreeList );
					}
				}
			}
		}
		else
		{
			categoryTreeList = ctx.getCatalogMgr().getCategoryTreeSummary( m_collaborationAreaIncluded );

			// Only the first tree with the avoided id is removed.
			if( avoidThisOne != null )
			{
		        for( int i = 0; i < categoryTreeList.size(); ++i )
		        {
		            if( ((ICategoryTree) categoryTreeList.get( i )).getId() == avoidThisOne.getBean().getId() )
		            {
		                categoryTreeList.remove( i );
		                break;
		            }
		        }

                // Also leave out the category trees returned by the mapping query for this one
                String strResultsForCtrId[][] = QueryExec.getCcmByDstCtrId( ctx, ctx.getCompanyId(),
                    avoidThisOne.getBean().getVersionId(), avoidThisOne.getBean().getVersionId(),
                    ctx.getCompanyId(), avoidThisOne.getBean().getId(),
                    avoidThisOne.getBean().getVersionId(), avoidThisOne.getBean().getVersionId() );

                // Column 0 of each mapping row is a tree id. The first list entry with that id is
                // removed as well.
                for( int j = 0; j < strResultsForCtrId.length; ++j )
                {
                    for( int i = 0; i < categoryTreeList.size(); ++i )
                    {
                        if( ((ICategoryTree) categoryTreeList.get( i )).getId() == Integer.parseInt( strResultsForCtrId[j][0] ) )
                        {
                            categoryTreeList.remove( i );
                            break;
                        }
                    }
                }

			}
		}


		int j = 0;
		
		selectTxts = new String[categoryTreeList.size()];
		selectValues = new String[categoryTreeList.size()];

		// i and j advance together, so both index the same list entry.
		for( int i = 0; i < selectTxts.length; ++i, ++j )
		{
			ICategoryTree ctr = (ICategoryTree) categoryTreeList.get( j );
			String strName = "";
			// Kind labels are added only when collaboration areas are listed, because only then
			// are both kinds mixed.
			if( m_collaborationAreaIncluded )
			{
				if( ctr.isCollaborationArea() )
				{
					strName = " (Collab. Area)";
				}
				else
				{
					strName = " (Category Tree)";
				}
			}
			
		    selectTxts[i] = new StringBuffer().append(ctr.getName()).append(strName).toString();
		    // The option value is the tree id that doSelect reads back from sel_ctr_id.
		    selectValues[i] = new StringBuffer().append(ctr.getId()).toString();
		}

        return super.getCurrent( request );
    }


    /**
     * Set the newly selected category tree.
     * @param request Current servlet request.
     * @exception austin.error.AustinException Threw during attempts to retrieve category tree.
     */
    public void doSelect( HttpServletRequest request ) throws AustinException
    {
        setRequest( request );
        
		// Any value other than "-1", including a missing one, is looked up as a tree id. The
		// lookup uses the catalog when one is given, otherwise the catalog manager.
		if( ! "-1".equals( request.getParameter( "sel_ctr_id" ) ) )
		{
			ICategoryTree sel_ctr_id = null;
			if( ctgBean == null )
			{
				sel_ctr_id = ctx.getCatalogMgr().getCategoryTreeById( Checks.checkCategoryTreeId( request.getParameter( "sel_ctr_id" ) ) );
			}
			else
			{
	   	 	    sel_ctr_id = ctgBean.getBean().getCategoryTree( Checks.checkCategoryTreeId( request.getParameter( "sel_ctr_id" ) ) );
			}
			((CategoryTreeBean) bean).setBean( sel_ctr_id );
		}
		else
		{
			((CategoryTreeBean) bean).setBean( ctx.getCatalogMgr().newCategoryTree() );
		}
    }


	/**
	 * Set the flag as to whether master category tree references should be shown.
	 * @param bShowMasterCtgCtrs Whether the associated Category Tree references from Master Catalogs should be shown in the select list
	 */
	public void setShowMasterCtgCtr( boolean bShowMasterCtgCtrs )
	{
		this.bShowMasterCtgCtrs = bShowMasterCtgCtrs;
	}

	
	/**
	 * Set whether to make the option to 'skip' available on this select bean.
	 * @param bShowSkip Whether to show the skip option or not.
	 */
	public void setShowSkip( boolean bShowSkip )
	{
		this.bShowSkip = bShowSkip;
	}

	
	/**
	 * If set, Collaboration Areas are also included in the select list.
	 * @param b Whether to include CollaborationAreas.
	 */
	public void setCollaborationAreaIncluded( boolean b )
	{
		m_collaborationAreaIncluded = b;
	}


	/**
	 * Retrieve whether Collaboration Areas are also included in the select list.
	 * @return Whether to include CollaborationAreas.
	 */
	public boolean getCollaborationAreaIncluded()
	{
		return( m_collaborationAreaIncluded );
	}


	/**
	 * Get the html for the 'after' part of the select step
	 */
    public StringBuffer getAfter()
    {
   		// The "after" view differs depending on whether the selected tree has a valid id.
   		return super.getAfter( Checks.isCategoryTreeIdValid( ((CategoryTreeBean) bean).getBean().getId() ) );
    }


	/**
	 * Initialize member variables.
	 */
	private final void initFields()
	{
		m_collaborationAreaIncluded = false;
		avoidThisOne = null;
		m_priv = null;
		bShowSkip = bDONT_SHOW_SKIP;
		bShowMasterCtgCtrs = false;
	}


	/**
	 * This constructor contains the additional associated catalog from which the Category Tree is to be obtained
     * @param ctx Austin context object.
     * @param bean The category tree bean.
	 * @param ctgBean The catalog the category trees are taken from.
	 * @param priv Privilege reference.
     * @exception austin.error.AustinException Error thrown from the DropDownSelectBean
	 */
    public SelectCategoryTree( AustinContext ctx, CategoryTreeBean bean, CatalogBean ctgBean, Object priv ) throws AustinException
	{
		this( ctx, bean, priv );
		// Assigned after the chained constructor, whose initFields does not touch ctgBean.
		this.ctgBean = ctgBean;
	}

	
	/**
     * @param ctx Austin context object.
     * @param bean The category tree bean.
	 * @param priv Privilege reference.
     * @exception austin.error.AustinException Error thrown from the DropDownSelectBean
	 */
    public SelectCategoryTree( AustinContext ctx, CategoryTreeBean bean, Object priv ) throws AustinException
    {
        super( ctx, bean );
		// Runs after the base constructor, so these defaults replace anything set there.
		initFields();

        // The prefix includes the bean's which-string, so several tree selectors on one page get
        // distinct names.
        prefix = new StringBuffer("ctr").append(bean.getWhichString()).toString();
		this.m_priv = priv;
    }


	/**
     * @param ctx Austin context object.
     * @param bean The category tree bean.
	 * @param avoidThisOne The category tree to leave out of the list.
	 * @param priv Privilege reference.
     * @exception austin.error.AustinException Error thrown from the DropDownSelectBean
	 */
    public SelectCategoryTree( AustinContext ctx, CategoryTreeBean bean, CategoryTreeBean avoidThisOne, Object priv ) throws AustinException
	{
		this( ctx, bean, priv );
		// Assigned after the chained constructor, because its initFields would reset this to null.
		this.avoidThisOne = avoidThisOne;
	}
}
