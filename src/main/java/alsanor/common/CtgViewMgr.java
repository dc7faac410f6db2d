package alsanor.common;

import austin.context.AustinContext;
import austin.db.IQuery;
import austin.db.Int1DProcessor;
import austin.db.Int2DProcessor;
import austin.enum_.gen.CatalogViewEnum;
import austin.enum_.gen.SessionBeanEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgEtpEntryTabbedPane;
import austin.gendb.GenCtgEtpEntryTabbedPaneTable;
import austin.gendb.GenCtgTpaTabbedPaneAttrTable;
import austin.gendb.GenSecCduDefaultViewUser;
import austin.gendb.GenSecCduDefaultViewUserTable;
import austin.gendb.GenSecCvdCtgViewDetail;
import austin.gendb.GenSecCvdCtgViewDetailTable;
import austin.gendb.GenSecCviCtgView;
import austin.gendb.GenSecCviCtgViewTable;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.Const;
import austin.util.DelimitedStringTools;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import alsanor.interfaces.ICtgAccessPrv;
import alsanor.interfaces.ICtgView;
import alsanor.interfaces.ICtgViewMgr;

import cyvalor.common.CtgViewCacheLinkedHashMap;
import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.ISessionCacheMgr;
import cyvalor.interfaces.ISpec;

import calrenor.interfaces.IWorkflowStep;

/**
 * Session scoped.
 */

public class CtgViewMgr implements ICtgViewMgr, ISessionCacheMgr {
	private static final Logger logger = Logger.getLogger(CtgViewMgr.class.getName());

	// === Instance fields =============================
	private AustinContext m_ctx;

	// Keep a cache of the default view id.  Remove when the default view changes.
	private HashMap m_hmDefaultCtgViews;

	// Keep a cache of view a catalog can have.  Delete view id or item when changed.
	private Map m_hmCtgViews;

	// === ISessionCacheMgr =================================
	public void initContext(AustinContext ctx) {
		m_ctx = ctx;
	}

	/**
	 * The instance hash is part of the key, so two managers of the same user get different keys;
	 * "None Available" stands in when there is no username.
	 */
	public String getSessionCacheKey() {
		String un = StringUtils.checkString(m_ctx.getSecurityContext().getUsername(), "None Available");
		int hash = this.hashCode();
		return ("CtgViewMgr: "+un+"["+hash+"]");
	}

	// === ICtgViewMgr =================================
	public void setDefault(IContainer container, ICtgView defaultView) throws AustinException {
      // The view is stored as default only when it belongs to this very container; otherwise the
      // call does nothing.
      if(container != null && defaultView != null && defaultView.getContainer().getId() == container.getId()) {
	      setDefault(container.getTypeEnum(), container.getId(), defaultView.getViewId());
	   }
	}

	/**
	 * Removes the user's current default for the object before any insert, so at most one default
	 * row exists per company, object, type and user.
	 */
	public void setDefault(SessionBeanEnum objectTypeEnum, int objectId, int defaultViewId) throws AustinException {
		// delete current
		GenSecCduDefaultViewUserTable.delByObjectUser(m_ctx, m_ctx.getCompanyId(),
			objectId, objectTypeEnum.db, m_ctx.getSecurityContext().getUserId());

		// the ids -1 and -2 (system view) are never stored
		if(defaultViewId != -1 && defaultViewId != ICtgView.SYSTEM_VIEW_ID) {
			// add new one
			GenSecCduDefaultViewUser gcduvu = new GenSecCduDefaultViewUser(m_ctx.getCompanyId(), m_ctx.getSecurityContext().getUserId(),
				objectId, objectTypeEnum.db, defaultViewId);
			// The ids -1 and -2 never get a row, so choosing one of them simply leaves the object
			// with no personal default.
			GenSecCduDefaultViewUserTable.insert(m_ctx, gcduvu);
		}

		// The cached default id must be dropped after the table changes, or getDefaultViewId would
		// keep returning the old id for this session.
		cleanCacheForDefaultView(objectTypeEnum, objectId);
	}

	public ICtgView getDefault(IContainer container, CatalogViewEnum mode) throws AustinException {
		return getById(container, getDefaultViewId(container), mode, true);
	}

	/**
	 * Contains all the logic to retrieve the default catalog view id.
	 *	1) Use the cached first
	 *	2) if invalid, read from the table
	 *	3) if we still do not have it, use system default
	 */
	 private final int getDefaultViewId(IContainer container) throws AustinException {
		// personalized id of the default cat view for a given object
		GenSecCviCtgView view = null;
		int companyId = m_ctx.getCompanyId();
		int userId = m_ctx.getSecurityContext().getUserId();
		IContainer cat = null;

		int defaultId = Checks.CTG_VIEW_ID_DEFAULT_VALUE;

		// quick verification
		view = null;
		// Key is "<type db>|<object id>", e.g. "CTG|12"; it must match the key built in
		// cleanCacheForDefaultView.
		String key = computeKeyForDefaultView(container.getTypeEnum(), container.getId());
		Integer defaultIdInt = (Integer)m_hmDefaultCtgViews.get(key);
		if(null != defaultIdInt) {
			defaultId = defaultIdInt.intValue();
		}

		// compute if we do not have it in the cache
		if(  !Checks.isCtgViewIdValid(defaultId) ) {
			// get the default view of the initial catalog
			view = getDefaultDbView(container.getTypeEnum(), container.getId());
			// The computed id is cached even when it is -2, so a later setDefault must clean this
			// entry for a new default to be seen.
			defaultId = (view == null) ? ICtgView.SYSTEM_VIEW_ID : view.getViewId();

			// cache the result
			m_hmDefaultCtgViews.put(key, new Integer(defaultId));
		}

		return( defaultId );
	}

	public GenSecCviCtgView getDefaultDbView(SessionBeanEnum objectTypeEnum, int nObjectId) throws AustinException {
		// personalized id of the default cat view for a given object
		GenSecCduDefaultViewUser defaultUser = GenSecCduDefaultViewUserTable.getByObjectUser(m_ctx, m_ctx.getCompanyId(),
	      nObjectId, objectTypeEnum.db, m_ctx.getSecurityContext().getUserId());
		GenSecCviCtgView view = null;
		if(defaultUser != null) {
			view = GenSecCviCtgViewTable.getById(m_ctx, m_ctx.getCompanyId(), defaultUser.getViewId());
		}
		return view;
	}

	/**
	 * Public entry point: no workflow step and full access.
	 */
	public ICtgView getById( IContainer container, int viewId, CatalogViewEnum mode, boolean bInherit) throws AustinException  {
		return getById(container, viewId, mode, null, bInherit, true);
		}

	
	public ICtgView getById( IContainer container, int viewId, CatalogViewEnum mode, boolean bInherit, boolean fullAccess) throws AustinException  {
		return getById(container, viewId, mode, null, bInherit, fullAccess);
	}

	/**
	 * Resolves the owning container from the view row itself; only catalogs and category trees are
	 * handled, any other object type gives null, as does an unknown view id.
	 */
	public ICtgView getById( int viewId, CatalogViewEnum mode) throws AustinException  {
		GenSecCviCtgView gSCCV = GenSecCviCtgViewTable.getById(m_ctx, m_ctx.getCompanyId(), viewId);
		if(gSCCV != null) {
			int nObjectId=gSCCV.getObjectId();

			SessionBeanEnum objectTypeEnum = SessionBeanEnum.getEnumFromDbName(
			gSCCV.getObjectType());
			IContainer cat = null;
			if(objectTypeEnum==SessionBeanEnum.CTG_ENUM){
				cat = m_ctx.getCatalogMgr().getCatalogById(nObjectId);
			} else if(objectTypeEnum==SessionBeanEnum.CATTREE_ENUM){
				cat = m_ctx.getCatalogMgr().getCategoryTreeById(nObjectId);
			}else{
				return null;
			}
			return getById(cat, viewId, mode, true);
		}else{
			return null;
		}
	}
	/**
	 * Retrieve a catalog view.
	 *  the CtgView retrieved cannot be shared, because nodes have been filtered.
	 * @param bInherit is true when the view rights are merged with the access privileges of the user.
	 */
	private final ICtgView getById(IContainer initContainer, int viewId, CatalogViewEnum mode, IWorkflowStep step, boolean bInherit) throws AustinException {
		return getById(initContainer, viewId, mode, step, bInherit, true);
	}

	/**
	 * Retrieve a catalog view.
	 *  the CtgView retrieved cannot be shared, because nodes have been filtered.
	 * @param bInherit is true when the view rights are merged with the access privileges of the user.
	 */
	private final ICtgView getById(IContainer initContainer, int viewId, CatalogViewEnum mode, IWorkflowStep step, boolean bInherit, boolean fullAccess) throws AustinException {

		int companyId = m_ctx.getCompanyId();
		int userId = m_ctx.getSecurityContext().getUserId();
		
		  
		int nCatId = initContainer.getId();
		String catName = null;
		String viewName = null;
		boolean bInSessionCache = false;
		boolean masterAccess = false;
		// Master access applies only with full access on a container that is not a collaboration
		// area.
		if(fullAccess && !initContainer.isCollaborationArea())
			masterAccess = true;
		
		// if the viewId is not valid we use the system view id
		if(  !Checks.isCtgViewIdValid(viewId) ) {
			viewId = ICtgView.SYSTEM_VIEW_ID;
			catName = "[System Default]";
		}

		// 1) CHECK IF IT EXISTS IN THE MAP CACHE
		String key = computeKeyForView(initContainer.getTypeEnum(), initContainer.getId(), viewId, mode.num);
		ICtgView view = (ICtgView)m_hmCtgViews.get(key);
		if( view != null ) {
			bInSessionCache = true;
			logger.debug("found in the cache");
		} else {

			view = null;
			// 2) IF NOT CREATE IT
			// IF VIEW_ID IS THE SYSTEM ONE THEN CREATE THE SYSTEM VIEW AND PUT IT IN THE CACHE
			if( viewId != ICtgView.SYSTEM_VIEW_ID ) {

				// GET THE VIEW FROM THE DB
				GenSecCviCtgView gsCVI = GenSecCviCtgViewTable.getById(m_ctx, companyId, viewId);
				if( gsCVI != null ) {
					logger.debug("found in the db");
					catName = gsCVI.getViewName();
					int reallyViewId = gsCVI.getViewId();
					// CREATE THE VIEW
					view = new CtgView(m_ctx, reallyViewId,catName, initContainer, mode, new CtgAccessPrv.FullHashMap(), step, fullAccess);
				} else {
					// WE DO NOT HAVE ANY VIEW.
					// WE WILL USE THE SYSTEM DEFAULT VALUE.
					viewId = ICtgView.SYSTEM_VIEW_ID;
					catName = "[System Default]";

					// CHECK IF IT EXISTS IN THE MAP CACHE
					key = computeKeyForView(initContainer.getTypeEnum(), initContainer.getId(), viewId, mode.num);
					view = (ICtgView)m_hmCtgViews.get(key);
					if( view != null ) {
						logger.debug("using system view from cache");
						bInSessionCache = true;
					}
				}
			}
		}

		// Last resort, create the system view
		if(null == view)
		{
			logger.debug("using system view not found in cache");
			view = new CtgView(m_ctx, ICtgView.SYSTEM_VIEW_ID, "[System Default]", initContainer, mode, new CtgAccessPrv.FullHashMap(), step, fullAccess);
		}

		// Add the view if it was not already in the cache
		if( !bInSessionCache ) {
			// A new view is cached under whichever key is current, which is the system key after a
			// fallback.
			m_hmCtgViews.put(key, view);
		}

		// the access privileges must be taken from the source container of a collab area
		IContainer containerForRoot = initContainer;
		// A collaboration area has no rights of its own here; the node rights come from its source
		// container.
		if(initContainer.isCollaborationArea())
			containerForRoot = m_ctx.getWorkflowMgr().getCollaborationAreaByContainer(initContainer).getSrcContainer();
		
		// if the view is system, just return it. If the view is not system, we need to create a new instance of ctgview which
		// will merge node rights.
		HashMap hmNodeAccess = getCAPByCtgUser(containerForRoot).getHmHolderToValue();		// use access privilege instead
		// The system view takes the user's node rights unchanged.
		if(view.isSystemView()) {
			// no need to add rights in the system view
			return new CtgView(m_ctx, ICtgView.SYSTEM_VIEW_ID, "[System Default]", initContainer, mode, hmNodeAccess, step, fullAccess);

		} else {
			// The content of the view must be computed depending on the inheritance rights (merge)
			viewId = view.getViewId();
			catName = view.getName();
			ViewValueHolder vvh;
			ViewNodeHolder scvdH;
			int nSpecId = 0;

			// get the view already specified in it with default orders
			HashMap view_hmNodeAccess = new HashMap();

			// get the CVD at the specified mode
			GenSecCvdCtgViewDetail gs_sccvd[] = GenSecCvdCtgViewDetailTable.getByViewIdSubView(
				m_ctx, m_ctx.getCompanyId(), viewId, mode.num);

			// nodes of another spec than the container's are marked while merging
			nSpecId = initContainer.getSpecId();

			// With bInherit, a view node survives only if the user's privileges also contain it;
			// nodes absent there are dropped from the result.
			if( gs_sccvd != null && gs_sccvd.length != 0 ) {
				for( int i = 0; i < gs_sccvd.length; i++ ) {
					GenSecCvdCtgViewDetail gcvd = gs_sccvd[i];
					scvdH = new ViewNodeHolder(gcvd);
					if( bInherit ) {
						if(scvdH.getSpecId() != nSpecId) {
							// the node belongs to another spec than the container
							scvdH.setType(2);
						}
						// merge access privileges
						vvh = (ViewValueHolder)hmNodeAccess.get(scvdH);
						if(null != vvh) {
							// 'E' only when both the user's privilege and the view detail are 'E', otherwise 'V'
							char viewable = (vvh.getViewable() == 'E' && gcvd.getViewable() == 'E') ? 'E' : 'V';
							view_hmNodeAccess.put(scvdH,
								new ViewValueHolder(gcvd.getOrder(), viewable));
						}
					} else {
						// Without inheritance the view detail is taken as stored, order and
						// viewable flag included.
						view_hmNodeAccess.put(scvdH, new ViewValueHolder(gcvd.getOrder(),
							gcvd.getViewable()));
					}
				}
			}
	 		return new CtgView(m_ctx, viewId, catName, initContainer, mode, view_hmNodeAccess, step, fullAccess);
		}
	}

	public ICtgView getByName( IContainer container, String viewname, CatalogViewEnum mode) throws AustinException {
		// Short-term cache key is "VIEW::<mode db>::<container type>::<container id>::<view name>".
		String key = new StringBuffer()
			.append("VIEW::")
			.append(mode.db)
			.append("::")
			.append(container.getTypeEnum().db)
			.append("::")
			.append(container.getId())
			.append("::")
			.append(viewname).toString();
		ICtgView view = (ICtgView)m_ctx.getSessionContext().getFromShortTermCache(key);
		if(view == null) {
			view = getByName(container, viewname, mode, null);
			m_ctx.getSessionContext().putInShortTermCache(key, view);
		}
		return view;
	}

	public ICtgView getByName( IContainer container, String viewname, CatalogViewEnum mode, IWorkflowStep step) throws AustinException {
		int defaultViewId = ICtgView.SYSTEM_VIEW_ID;
		// The system view name maps straight to -2, which getById turns into the system view with
		// no view-detail restriction.
		if(!"[System Default]".equals(viewname)) { //If this is the system view, do not restrict access
			GenSecCviCtgView view = GenSecCviCtgViewTable.getByName(
				m_ctx, m_ctx.getCompanyId(), container.getId(), container.getTypeEnum().db, viewname);
			// An unknown name also leaves -2, so the system view is returned.
			if(view != null)
				defaultViewId = view.getViewId();
		}
		return getById(container, defaultViewId, mode, step, true);
	}

	public boolean isDefaultView(IContainer container, int viewId) throws AustinException {
		// personalized id of the default cat view for a given object
		int defaultViewId = getDefaultViewId(container);
		// The id is compared with what getDefaultViewId yields, so a container without a personal
		// default matches only -2.
		return defaultViewId == viewId ? true : false;
	}
	public static GenSecCviCtgView getDefaultDbView(AustinContext ctx, int companyId, int nObjectId,
		SessionBeanEnum objectTypeEnum, int userId) throws AustinException {
		// personalized id of the default cat view for a given object
		GenSecCduDefaultViewUser defaultUser = GenSecCduDefaultViewUserTable.getByObjectUser(
			ctx, companyId, nObjectId, objectTypeEnum.db, userId);
		GenSecCviCtgView view = null;
		if(defaultUser != null)
			view = GenSecCviCtgViewTable.getById(ctx, companyId, defaultUser.getViewId());
		return view;
	}

	/**
	 * Get the default view of the current user for the given object.
	 * @param nObjectId sub catalog or category
	 * @param objectTypeEnum type of the object
	 * @return the default view for this object
	 * @throws AustinException
	 */
	public GenSecCviCtgView getDefaultDbView( int nObjectId,
		SessionBeanEnum objectTypeEnum ) throws AustinException {
		// personalized id of the default cat view for a given object
		GenSecCduDefaultViewUser defaultUser = GenSecCduDefaultViewUserTable.getByObjectUser(
			  	m_ctx, m_ctx.getCompanyId(), nObjectId, objectTypeEnum.db, m_ctx.getSecurityContext().getUserId());
		GenSecCviCtgView view = null;
		if(defaultUser != null)
			view = GenSecCviCtgViewTable.getById(m_ctx, m_ctx.getCompanyId(), defaultUser.getViewId());
		return view;
	}

	/**
	 * The view row is read before anything is deleted, because its object type and id are needed
	 * to clean the cache afterwards.
	 */
	public void delById(int viewId) throws AustinException {
		int companyId = m_ctx.getCompanyId();
		GenSecCviCtgView view = GenSecCviCtgViewTable.getById(m_ctx, companyId, viewId);
		GenSecCvdCtgViewDetailTable.delByViewId(m_ctx, companyId, viewId);
		GenSecCviCtgViewTable.delById(m_ctx, companyId, viewId);
		GenSecCduDefaultViewUserTable.delByViewId(m_ctx, companyId, viewId);

		/* Delete the tabbed pane attributes of the tabs of this view */
		GenCtgEtpEntryTabbedPane[] etparray =  null;
		// Tab attributes are removed per tab of the view; the tab rows themselves are not deleted
		// here.
		etparray = GenCtgEtpEntryTabbedPaneTable.getByViewId(m_ctx, companyId, viewId) ;
		if (etparray != null) {
			for (int i = 0; i < etparray.length; i++) {
				GenCtgEtpEntryTabbedPane etp = etparray[i];
				GenCtgTpaTabbedPaneAttrTable.delByTabId(m_ctx, etp.getTabId(), companyId);
				}
		}

		// Cache cleaning is skipped when the view did not exist.
		if(view != null)
			cleanCacheForView(SessionBeanEnum.getEnumFromDbName(view.getObjectType()), view.getObjectId(), viewId);
	}

	// === CACHE CLEANING FUNCTIONS ==============================================================
	public void cleanCache() {
		m_hmCtgViews.clear();
		m_hmDefaultCtgViews.clear();
	}

	public void cleanCacheForDefaultView( SessionBeanEnum objectTypeEnum, int objectId ) {
		String key = computeKeyForDefaultView(objectTypeEnum, objectId);
		m_hmDefaultCtgViews.remove(key);
	}

	public void cleanCacheForCtg( SessionBeanEnum objectTypeEnum, int objectId ) {
		cleanCacheForPartialKey( computePartialKeyForCtg(objectTypeEnum, objectId) );
	}

	public void cleanCacheForView( SessionBeanEnum objectTypeEnum, int objectId, int viewId ) {
		cleanCacheForPartialKey( computePartialKeyForView(objectTypeEnum, objectId, viewId) );
	}

	public void cleanCacheForSubView( SessionBeanEnum objectTypeEnum,
		int objectId, int viewId, int viewable ) {
		cleanCacheForPartialKey( computeKeyForView(objectTypeEnum, objectId, viewId, viewable) );
	}

	/**
	 * Removes every cached view whose key starts with the given prefix. Prefixes end with '|' so
	 * that "CTG|12|" does not also match "CTG|123|...".
	 */
	private final void cleanCacheForPartialKey( String key ) {
		Iterator iteV = m_hmCtgViews.keySet().iterator();
		while( iteV.hasNext() ) {
			String currKey = (String)iteV.next();
			// see if the partial key is okay, remove object
			if(currKey.startsWith(key)) {
				iteV.remove();
			}
		}
	}

	/**
	 * Brings access privileges, view details and tab attributes in line with a spec's attribute
	 * list. The order matters: cached system views are evicted first, and the view/node pairs are
	 * read before the view-detail rows that produce them are deleted.
	 */
	public void cleanCacheForNewSpec(ISpec spec) {
		
		int specId = spec.getId();
		int companyId = m_ctx.getCompanyId();
		
		
		try {
			Iterator iteV = m_hmCtgViews.entrySet().iterator();
			while(iteV.hasNext()) {
				Map.Entry en = (Map.Entry) iteV.next();
				String keyCtg = (String)en.getKey();
	
				ICtgView view = (ICtgView)en.getValue();
				if(view.isSystemView())
					iteV.remove();
			}
			
			
			
			// With no ordered attributes nothing is deleted; only the cached system views have
			// been evicted.
			ArrayList attrIds =  spec.getOrderedAttributeList(true);
			if(attrIds==null || attrIds.size()==0)
				return;
	
			String sb = null;
			// The attribute ids are joined into one comma separated list, which
			// fixInStatementMaxExpression turns into the "not in" condition.
			String attrIdsAsString = StringUtils.getCommaSeperatedEntryIds((String[])attrIds.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY));
	
			sb = " DELETE FROM tsec_cap_ctg_access_prv WHERE cap_company_id = "+companyId+" AND cap_spec_id = "+specId +" AND "
			+ DelimitedStringTools.fixInStatementMaxExpression("cap_node_id not in", attrIdsAsString,true);
			m_ctx.getDBContext().executeUpdate(sb);
	
			// get distinct node and viewids relationship that is used by tabbed view/
			sb = " SELECT distinct cvd_view_id, cvd_node_id FROM tsec_cvd_ctg_view_detail WHERE cvd_company_id = "+companyId
			+" AND cvd_spec_id = "+specId+" AND "+ DelimitedStringTools.fixInStatementMaxExpression("cvd_node_id not in", attrIdsAsString,true);
			IQuery query = m_ctx.getDBContext().newQuery(sb);
			logger.debug("[selecting related viewids and nodeIds "+query.toString()+']');
			// Each row is {view id, node id} for a node that is no longer part of the spec.
			int[][] viewNodeIds = (int[][]) query.execute(Int2DProcessor.inst());
	
		// delete tab association of the removed nodes
		sb= " DELETE FROM TCTG_TPA_TABBED_PANE_ATTR  WHERE TPA_SPEC_ID = "+specId +" AND "+ DelimitedStringTools.fixInStatementMaxExpression("tpa_node_id not in", attrIdsAsString,true);
		query = m_ctx.getDBContext().newQuery(sb);

logger.debug("Delete TPA mappings for removed node [ " +query.toString()+ ']');
		m_ctx.getDBContext().executeUpdate(sb);

		// repair the (view, node) pairs that still have a tab with the node of another spec
		if(viewNodeIds==null || viewNodeIds.length==0)
			return;

		int viewNodeIdsLength = viewNodeIds.length;


		for(int i = 0; i < viewNodeIdsLength; i++) {
			// FIND WHETHER THE VIEW HAS ANOTHER CANDIDATE TAB FOR NODE+SPEC
			sb = new StringBuffer()
				.append(" SELECT DISTINCT TPA_SPEC_ID ")
				.append(" FROM TCTG_TPA_TABBED_PANE_ATTR, TCTG_ETP_ENTRY_TABBED_PANE ")
				.append(" WHERE TPA_TAB_ID = ETP_TAB_ID ")
				.append(" AND ETP_CTG_VIEW_ID = ").append(viewNodeIds[i][0])
				.append(" AND TPA_NODE_ID = ").append(viewNodeIds[i][1])
				.append(" AND TPA_SPEC_ID != ").append(specId)
				.append(" AND TPA_COMPANY_ID = ").append(companyId).toString();
			query = m_ctx.getDBContext().newQuery(sb);

			logger.debug("Checking other spec having the same node in tab view [" +
			
				query.toString()+" ]");
			int matchedSpecIds [] = (int [])query.execute(Int1DProcessor.inst());
			// Only the first matching spec is used; the node's detail rows for the item edit and
			// category edit sub-views are moved to that spec, so the later delete keeps them.
			if(matchedSpecIds.length>0) {
				// set the cvd relationship to be the same spec for same (view, node) pair
				sb = new StringBuffer()
					.append("UPDATE TSEC_CVD_CTG_VIEW_DETAIL SET CVD_SPEC_ID = ")
					.append(matchedSpecIds[0])
					.append( " WHERE CVD_SPEC_ID = ").append(specId)
					.append(" AND CVD_NODE_ID = ").append(viewNodeIds[i][1])
					.append(" AND CVD_VIEW_ID = ").append(viewNodeIds[i][0])
					.append(" AND CVD_SUB_VIEW in (")
					.append(CatalogViewEnum.ITEM_EDIT_ENUM.num)
					.append(',')
					.append(CatalogViewEnum.CATEGORY_EDIT_ENUM.num)
					.append(") AND CVD_COMPANY_ID = ")
					.append(companyId).toString();
				query = m_ctx.getDBContext().newQuery(sb);

logger.debug("updating cvd entry with new spec [" +query.toString()+ " ]");
				m_ctx.getDBContext().executeUpdate(sb);
			}
		}

		// delete the association for each view id, nodeid not in this specId
		sb = new StringBuffer()
			.append("DELETE FROM TSEC_CVD_CTG_VIEW_DETAIL ")
			.append(" WHERE CVD_SPEC_ID = ").append(specId)
			.append(" AND CVD_COMPANY_ID = ").append(companyId)
			.append(" AND ")
			.append(DelimitedStringTools.fixInStatementMaxExpression(
				"cvd_node_id not in", attrIdsAsString,true)).toString();
		query = m_ctx.getDBContext().newQuery(sb);

logger.debug("Deleting the removed spec-nodes from cvd [ " +query.toString()+ " ]");
		// delete the offending entries from the cvd table
		m_ctx.getDBContext().executeUpdate(sb);


		// CLEAN THE CACHE FOR THE OFFENDING VIEWS
		HashSet int1D = new HashSet();
		for(int i = 0; i < viewNodeIds.length; i++) {
			int nViewId = viewNodeIds[i][0];
			// put view ids into unique int buckets
			int1D.add(new Integer(nViewId));
		}

		// remove the cached views whose view id is one of the offending ones
		iteV = m_hmCtgViews.entrySet().iterator();
		while(iteV.hasNext()) {
			Map.Entry en = (Map.Entry) iteV.next();
			String keyCtg = (String)en.getKey();
			ICtgView view = (ICtgView)en.getValue();
	
			if(int1D.contains(new Integer(view.getViewId()))) {
				iteV.remove();
			}
		}

	}catch(Exception e){
		cleanCache();
		throw new RuntimeException(e);
	}
	}

	/**
	 * Must produce the same key in getDefaultViewId and cleanCacheForDefaultView.
	 */
	private final String computeKeyForDefaultView( SessionBeanEnum objectTypeEnum, int objectId ) {
		return( (new StringBuffer())
			.append(objectTypeEnum.db)
			.append('|')
			.append(objectId)
			.toString()
			);
	}

	/**
	 * The last part is the mode number; a full key for one container, view and mode.
	 */
	private final String computeKeyForView( SessionBeanEnum objectTypeEnum, int objectId,
    int viewId, int viewable ) {
		return( (new StringBuffer())
			.append(objectTypeEnum.db)
			.append('|')
			.append(objectId)
			.append('|')
			.append(viewId)
			.append('|')
			.append(viewable)
			.toString()
			);
	}

	/**
	 * Trailing '|' gives a prefix that covers every mode of one view.
	 */
	private final String computePartialKeyForView( SessionBeanEnum objectTypeEnum,
		int objectId, int viewId ) {
		return( (new StringBuffer())
			.append(objectTypeEnum.db)
			.append('|')
			.append(objectId)
			.append('|')
			.append(viewId)
			.append('|')
			.toString()
			);
	}

	/**
	 * Trailing '|' gives a prefix that covers every view and mode of one container.
	 */
	private final String computePartialKeyForCtg( SessionBeanEnum objectTypeEnum, int objectId ) {
		return( (new StringBuffer())
			.append(objectTypeEnum.db)
			.append('|')
			.append(objectId)
			.append('|')
			.toString()
			);
	}

	// === ACCESS PRIVILEGE METHODS ===================================
	public ICtgAccessPrv getCAPByCtgRole( IContainer container , int roleId) throws AustinException {
		return CtgAccessPrv.getByCtgRole(m_ctx, container, roleId);
	}
	/**
	 * Rights of the current user for the container, as used when merging views.
	 */
	public ICtgAccessPrv getCAPByCtgUser( IContainer container) throws AustinException {
		return CtgAccessPrv.getByCtgUser(m_ctx, container);
	}

	/**
	* Initializes the caches.
	*/
	private final void init() {
		m_hmDefaultCtgViews = new HashMap();
		// The view cache is a synchronized map; the default-id cache is a plain HashMap.
		m_hmCtgViews = Collections.synchronizedMap(new CtgViewCacheLinkedHashMap(this));
	}

	/**
	* CtgViewMgr Constructor
	*/
	public CtgViewMgr() {
		init();
	}

}
