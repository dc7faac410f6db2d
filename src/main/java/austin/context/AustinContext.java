package austin.context;

import austin.context.interfaces.IDBContext;
import austin.context.interfaces.IDateContext;
import austin.context.interfaces.IEventContext;
import austin.context.interfaces.IGUIContext;
import austin.context.interfaces.ILocalContext;
import austin.context.interfaces.ILocaleContext;
import austin.context.interfaces.IPageMgr;
import austin.context.interfaces.ISecurityContext;
import austin.context.interfaces.ISessionContext;
import austin.db.DBManagerInstance;
import austin.error.AustinException;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.locale.AustinMessage;
import austin.locale.AustinPage;
import austin.locale.MessageBundle;
import austin.locale.ResourceList;
import austin.menu.SubMenu2;

import java.util.ArrayList;

import norvano.interfaces.IJavaLockMgr;

import alsanor.common.EntryProcessorStatusMgr;
import alsanor.interfaces.ICatalogMgr;
import alsanor.interfaces.ICtgViewMgr;
import alsanor.interfaces.IInheritanceRulesMgr;
import alsanor.interfaces.ILkpMgr;

import selnovel.interfaces.IDocStoreMgr;

import daldelia.interfaces.IPOMgr;

import welrefen.interfaces.IOrgMgr;

import ixvitor.common.MemoryMonitor;
import ixvitor.interfaces.IPerfLog;

import quaneza.interfaces.IRenderingMgr;

import qualerix.interfaces.IReportMgr;

import calrenor.interfaces.IWorkflowMgr;

/** 	
 * The AustinContext which is a holder for the managers and contexts and gives quick access to them
 * as well as to localized resources.
 */
public class AustinContext {
	private static final String cvsHeader="$Header: //depot/dev/release/4_1_0/custbranch/src/java/austin/context/AustinContext.java#10 $";
	private static final String cvsTagName="$Name:  $"; 

	public static String serviceBindString = null;
	private static final boolean NEW_CONTEXT=true;
	private static final boolean REFRESH_CONTEXT=false;
	static {
		MemoryMonitor.init();
	}
	
	private ICatalogMgr catalogMgr;
	private ICtgViewMgr ctgViewMgr;
	private IDocStoreMgr docStoreMgr;
	private IEventContext eventContext;
	private IGUIContext guiContext;
	private IInheritanceRulesMgr inheritanceRulesMgr;
	private ILkpMgr lkpMgr;
	private ILocalContext localContext;
	private ILocaleContext localeContext;
	private IOrgMgr orgMgr;
	private IPOMgr poMgr;
	private IPageMgr pageMgr;
	private IRenderingMgr renderingMgr;
	private IReportMgr reportMgr;
	private ISecurityContext securityContext;
	private ISessionContext sessionContext;
	private IWorkflowMgr workflowMgr;
	private IJavaLockMgr javaLockMgr;
	private EntryProcessorStatusMgr eps;
	private boolean _valid;
    private boolean m_bIsInterrupted;

	public void initContext(boolean newContext) {
		try {
			// Builds every manager by reflection, in this fixed order, and passes this context to
			// each; later managers may read earlier ones through the getters. Any exception stops
			// the chain, is only printed, and leaves the remaining managers null.
			sessionContext = (ISessionContext)Class.forName("austin.context.common.SessionContext").newInstance();
			sessionContext.initContext(this);
			
			// A new context creates a fresh security context. A refresh keeps the existing one and
			// only resets its locale cache, so a refresh requires a security context built by an
			// earlier call.
			if(newContext) {
				securityContext = (ISecurityContext)Class.forName("austin.context.common.SecurityContext").newInstance();
				securityContext.initContext(this);
			} else {
				securityContext.resetLocaleCache();
			}
			
			catalogMgr = (ICatalogMgr)Class.forName("alsanor.common.CatalogMgr").newInstance();
			catalogMgr.initContext(this);

			ctgViewMgr = (ICtgViewMgr) Class.forName("alsanor.common.CtgViewMgr").newInstance();
			ctgViewMgr.initContext(this);

			inheritanceRulesMgr = (IInheritanceRulesMgr) Class.forName("alsanor.common.InheritanceRulesMgr").newInstance();
			inheritanceRulesMgr.initContext(this);

			docStoreMgr = (IDocStoreMgr)Class.forName("selnovel.common.DocStoreMgr").newInstance();
			docStoreMgr.initContext(this);
			
			eventContext = (IEventContext)Class.forName("austin.context.common.EventContext").newInstance();
			eventContext.initContext(this);
			
			guiContext = (IGUIContext)Class.forName("austin.context.common.GUIContext").newInstance();
			guiContext.initContext(this);
			
			lkpMgr = (ILkpMgr)Class.forName("alsanor.common.LkpMgr").newInstance();
			lkpMgr.initContext(this);
			
			localContext = (ILocalContext)Class.forName("austin.context.common.LocalContext").newInstance();
			localContext.initContext(this);

			orgMgr = (IOrgMgr)Class.forName("welrefen.common.OrgMgr").newInstance();
			orgMgr.initContext(this);
			
			workflowMgr = (IWorkflowMgr)Class.forName("calrenor.common.WorkflowMgr").newInstance();
			workflowMgr.initContext(this);
			
			pageMgr = (IPageMgr)Class.forName("austin.context.common.PageMgr").newInstance();
			pageMgr.initContext(this);
			
			poMgr = (IPOMgr)Class.forName("daldelia.common.POMgr").newInstance();
			poMgr.initContext(this);
			
			reportMgr = (IReportMgr)Class.forName("qualerix.common.ReportMgr").newInstance();
			reportMgr.initContext(this);
			
			renderingMgr = (IRenderingMgr)Class.forName("quaneza.common.RenderingMgr").newInstance();
			renderingMgr.initContext(this);

			eps = (EntryProcessorStatusMgr)Class.forName("alsanor.common.EntryProcessorStatusMgr").newInstance();
			eps.initContext(this);

			javaLockMgr = (IJavaLockMgr)Class.forName("norvano.common.JavaLockMgr").newInstance();
			javaLockMgr.initContext(this);

			// The locale context is created only for a new context, so a refresh keeps the
			// existing one.
			if(newContext) {
				localeContext = (ILocaleContext)Class.forName("austin.context.common.LocaleContext").newInstance();
				localeContext.initContext(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each part is null-checked because initContext may have stopped partway. getDBContext creates
	 * a ThreadResource for the calling thread if none exists yet.
	 */
	public void cleanUpContextForLogout() {
		if (getSessionContext() != null) {
			getSessionContext().cleanUp();
		}
		if (getRenderingMgr() != null) {
			getRenderingMgr().cleanUp();
		}
		if (getDBContext() != null) {
			getDBContext().cleanUp();
		}
	}
	
	/**
	 * return the localizer (context)
	 */
	public ILocalContext getLocalContext() {
		return localContext;
	}
	/**
	 * return the locale context
	 */
	public ILocaleContext getLocaleContext() {
		return localeContext;
	}
	/**
	 * return the database context
	 */
	public IDBContext getDBContext() {
		// Per-thread value: looked up, or created on first use, in the calling thread's
		// ThreadResource for this context, so each thread sees its own DB context.
		return ThreadResource.getResourceForCurrentThread(this).getDBContext();
	}
	/**
	 * return the perf log
	 */
	public IPerfLog getPerfLog() {
		return ThreadResource.getResourceForCurrentThread(this).getPerfLog();
	}
	/**
	 * return the GUI context
	 */
	public IGUIContext getGUIContext() {
		return guiContext;
	}
	/**
	 * return the session context
	 */
	public ISessionContext getSessionContext() {
		return sessionContext;
	}
	/**
	 * return the event context
	 */
	public IEventContext getEventContext() {
		return eventContext;
	}
	/**
	 * return the security context
	 */
	public ISecurityContext getSecurityContext() {
		return securityContext;
	}
	/**
	 * return the catalog manager
	 */
	public ICatalogMgr getCatalogMgr() {
		return catalogMgr;
	}
	/**
	 * return the inheritance rules manager
	 */
	public IInheritanceRulesMgr getInheritanceRulesMgr() {
		return inheritanceRulesMgr;
	}
	/**
	 * return the document manager
	 */
	public IDocStoreMgr getDocStoreMgr() {
		return docStoreMgr;
	}
	/**
	 * return the PO manager
	 */
	public IPOMgr getPOMgr() {
		return poMgr;
	}
	/**
	 * return a report manager
	 */
	public IReportMgr getReportMgr() {
		return reportMgr;
	}
	/**
	 * return a rendering manager
	 */
	public IRenderingMgr getRenderingMgr() {
		return renderingMgr;
	}
	public ILkpMgr getLkpMgr() {
		return lkpMgr;
	}
	/**
	 * return the date context
	 */
	public IDateContext getDateContext() {
		// Per-thread like getDBContext; a ThreadResource is created on first access from a thread.
		return ThreadResource.getResourceForCurrentThread(this).getDateContext();
	}
	/**
	 * return the organization manager
	 */
	public IOrgMgr getOrgMgr() {
		return orgMgr;
	}
	/**
	 * return the workflow manager
	 */
	public IWorkflowMgr getWorkflowMgr() {
		return workflowMgr;
	}
	/**
	 * return the page manager
	 */
	public IPageMgr getPageMgr() {
		return pageMgr;
	}
	/**
	 * return the EntryProcessorStatusMgr
	 */
	public EntryProcessorStatusMgr getEntryProcessorStatusMgr() {
		return eps;
	}
	/**
	 * return the catalog view manager
	 */
	public ICtgViewMgr getCtgViewMgr() {
		return ctgViewMgr;
	}
	/**
	 * return the java lock manager
	 */
	public IJavaLockMgr getJavaLockMgr() {
		return javaLockMgr;
	}
	/**
	 * get the localized message by key
	 */
	public AustinMessage getMessage(int iKey) {
		return getLocaleContext().getMessage(iKey);
	}
	/**
	 * get the localized message by key substituting symbols
	 */
	public String getMessage(int iKey, Object[] oaSubstitutions) {
		return getLocaleContext().getMessage(iKey, oaSubstitutions);
	}

	/**
	 * get the error message description by key
	 */
	public String getErrorMessageDescription(int iKey) {
		return getLocaleContext().getErrorMessageDescription(iKey);
	}
	
	/* IMAGES */
	
	/**
	 * get the localized image by key
	 */
	public MessageBundle.Image getImage(int iKey) {
		return getLocaleContext().getImage(iKey);
	}
	/**
	 * get the localized image by key and alt
	 */
	public MessageBundle.Image getImage(int iKey, String sAlt) {
		// Copies the localized image and overrides only its alt text. The null and -1 arguments
		// seem to leave the other image attributes unchanged.
		return MessageBundle.dup(this, getLocaleContext().getImage(iKey), null, -1, -1, null, sAlt);
	}
	/**
	 * get the src of an image by key
	 */
	public String getImageSrc(int iKey) {
		return getLocaleContext().getImageSrc(iKey);
	}

	/**
	 * get the alt of an image by key
	 */
	public String getImageAlt(int iKey) {
		return getLocaleContext().getImageAlt(iKey);
	}
	/**
	 * get the HTML string of an image by key
	 */
	public String getImageString(int iKey) {
		return getLocaleContext().getImageString(iKey);
	}
	/**
	 * get the HTML string of an image by key and alt
	 */
	public String getImageString(int iKey, String sAlt) {
		return getLocaleContext().getImageString(iKey, sAlt);
	}
	/**
	 * get the HTML string of an image by key, size, and alt
	 */
	public String getImageString(int iKey, int iWidth, int iHeight, String sAlt) {
		return getLocaleContext().getImageString(iKey, iWidth, iHeight, sAlt);
	}
	
	/**
	 * get the HTML string of an image by key, size, alt, and ALIGN
	 */
	public String getImageString(int iKey, int iWidth, int iHeight, String sAlt, String sAlign) {
		return getLocaleContext().getImageString(iKey, iWidth, iHeight, sAlt, sAlign);
	}
	
	/**
	 * get the HTML string of an image by key, image src, size, alt, and ALIGN.
	 */
	public String getImageString(int iKey, String sImageSrc, int iWidth, int iHeight, String sAlt, String sAlign) {
		return getLocaleContext().getImageString(iKey, sImageSrc, iWidth, iHeight, sAlt, sAlign);
	}
	

	/* MAPS */
	
	/**
	 * get the localized map by key
	 */
	public MessageBundle.Map getMap(int iKey) {
		return getLocaleContext().getMap(iKey);
	}
	/**
	 * get text of a map by key
	 */
	public String getMapText(int iKey) {
		return getLocaleContext().getMapText(iKey);
	}
	/**
	 * get the alt of a map by key
	 */
	public String getMapAlt(int iKey) {
		return getLocaleContext().getMapAlt(iKey);
	}
	/**
	 * get the HTML string of a map by key
	 */
	public String getMapString(int iKey) {
		return getLocaleContext().getMapString(iKey);
	}
	
	/* PAGES */

	/**
	 * get the page denoted by the key
	 */
	public AustinPage getPage(int iKey) {
		return getLocaleContext().getPage(iKey);
	}
	/**
	 * get the page id referenced by the key
	 */
	public String getPageId(int iKey) {
		return getLocaleContext().getPageId(iKey);
	}
	/**
	 * get the page id referenced by the page name
	 */
	public String getPageId(String sPageName) {
		return getLocaleContext().getPageId(sPageName);
	}
	/**
	 * get the page name referenced by the key
	 */
	public String getPageName(int iKey) {
		return getLocaleContext().getPageName(iKey);
	}
	/**
	 * get the page name referenced by the page id
	 */
	public String getPageName(String sPageId) {
		return getLocaleContext().getPageName(sPageId);
	}
	/**
	 * get the page title of page referenced by the key
	 */
	public String getPageTitle(int iKey) {
		return getLocaleContext().getPageTitle(iKey);
	}
	/**
	 * get the page URL of page referenced by the key
	 */
	public String getPageURL(int iKey) {
		return getLocaleContext().getPageURL(iKey);
	}
	/**
	 * get the page URL referenced by the page id
	 */
	public String getPageURL(String sPageId) {
		return getLocaleContext().getPageURL(sPageId);
	}
	/**
	 * get the page description of page referenced by the key
	 */
	public String getPageDescription(int iKey) {
		return getLocaleContext().getPageDescription(iKey);
	}
	/**
	 * get the page add flag of page referenced by the key
	 */
	public boolean getPageAddFlag(int iKey) {
		return getLocaleContext().getPageAddFlag(iKey);
	}
	/**
	 * get the page expandable flag of page referenced by the key
	 */
	public boolean getPageExpandableFlag(int iKey) {
		return getLocaleContext().getPageExpandableFlag(iKey);
	}
	/**
	 * get the Austin only flag of page referenced by the key
	 */
	public boolean getPageAustinOnlyFlag(int iKey) {
		return getLocaleContext().getPageAustinOnlyFlag(iKey);
	}
	/**
	 * get the Austin only flag of page referenced by the page id
	 */
	public boolean getPageAustinOnlyFlag(String sPageId) {
		return getLocaleContext().getPageAustinOnlyFlag(sPageId);
	}
	/**
	 * get the color scheme of page referenced by the key
	 */
	public String getPageColorScheme(int iKey) {
		return getLocaleContext().getPageColorScheme(iKey);
	}
	/**
	 * get the autogen description of page referenced by the key
	 */
	public String getPageAutoGen(int iKey) {
		return getLocaleContext().getPageAutoGen(iKey);
	}
	/**
	 * get the mainpage for layout page 
	 */
	public String getLayoutPageMainPage(int iKey) {
		return getLocaleContext().getLayoutPageMainPage(iKey);
	}

	/**
	 * get the menu referenced by the key
	 */
	public SubMenu2 getMenu(int iKey) {
		return getLocaleContext().getMenu(iKey);
	}
	/**
	 * get the complete menu structure
	 */
	public ArrayList getTopMenus() {
		return getLocaleContext().getTopMenus();
	}

	public String getCategoryDisplayPathDelimiter() {
		// The path delimiter is the HTML of a localized image with absmiddle alignment, not a
		// plain character.
		return getImage(ResourceList.CATALOG_IMAGE_DATA_ENTRY_CATEGORY_FULL_PATH_DELIMITER).toString(-1, -1, "absmiddle");
	}
	
	/* SHORTCUTS */
	
	/**
	 * Returns the EFFECTIVE company id of the logged in user.
	 */
	public int getCompanyId() {
		// Uses the effective company id, which can differ from the login company id that isAustin
		// reads.
		return getSecurityContext().getEffCmpId();
	}
	
	/**
	 * Returns true if the context is Austin (company id 1), otherwise false
	 */
	public boolean isAustin() {
		boolean bReturn=false;
		// Company id 1 marks the Austin company; initializedContext sets this same id before it
		// looks up users.
		if (1 == getSecurityContext().getCompanyId()) {
			bReturn=true;
		} 
		return bReturn;
	}
	
	/**
	 * check whether the Austin Context is valid.
	 */
	public boolean isValid() {
		return _valid;
	}

	/**
	 * set whether the Austin Context is valid.
	 */
	public void setValid(boolean b) {
		_valid = b;
	}


	/**
	 * clean context for new user
	 */
	public void cleanContextForNewUser() {
		// Rebuilds every manager except the security and locale contexts, which are kept from the
		// first initialisation.
		initContext(REFRESH_CONTEXT);
	}

	/**
	 * Cleans all ThreadResources associated with this context as well as the short term cache.
	 * When this method is called future access to this context should trigger a new creation of a ThreadResource for 
	 * that thread accessing it.
	 */
	public void cleanUp() {
		cleanUp(true);
	}

	/**
	 * Cleanup failures are only printed. The finally block still drops this context's
	 * ThreadResource for the calling thread when cleanResources is true. cleanUpResourcesForThread
	 * passes false because it removes the resources itself while iterating.
	 */
	public void cleanUp(boolean cleanResources) {
		try {
			// flush the short term cache to ensure fresh data entries
			if (getSessionContext() != null) {
				getSessionContext().flushShortTermCache();
			}
			// release any locks held by the thread
			if (getJavaLockMgr() != null) {
				getJavaLockMgr().releaseLocksForThread();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			if (cleanResources) {
				ThreadResource.cleanUpResourcesForCtx(this);
			}
		}
	}

	public boolean isInterrupted() {
		return m_bIsInterrupted;
	}
	
	public void setInterrupted(boolean b) {
		m_bIsInterrupted = b;
	}

	public static String getDBStatus() {
		StringBuffer sbRet = new StringBuffer();
		
		Runtime runtime = Runtime.getRuntime();
		long totalMemory = runtime.totalMemory();
		long freeMemory = runtime.freeMemory();
		// Used heap in thousands of bytes, e.g. total 64,000,000 and free 24,000,000 give
		// "40000k".
		sbRet.append("<b> Usage:: ").append((totalMemory-freeMemory)/1000).append("k </b> <p>");
                sbRet.append(DBManagerInstance.getInstance().getStatus());
		sbRet.append("<p>");
		sbRet.append(MemoryMonitor.getHTMLCacheUsage());
		
		return sbRet.toString();
	}
	
	/**
	 * Public method to call to initialize a context for use by a thread
	 * @param companyCode
	 * @param userName
	 * @exception austin.error.AustinException
	 */
	public void initializedContext(String companyCode, String userName) throws AustinException {
		// look up the company and user with Austin as the effective company
		getSecurityContext().setCompanyId(1);

		GenSecCmpCompany dbCompany = GenSecCmpCompanyTable.getByCode(this, companyCode);
		if (dbCompany == null) {
			throw new AustinException(getMessage(ResourceList.SECURITY_ERROR_INVALID_COMPANY, new Object[] {companyCode}));
		}

		// The user is looked up within the company found above, so the same user name in another
		// company does not match.
		GenSecScuUser dbUser = GenSecScuUserTable.getByUserCompany(this, userName, dbCompany.getCompanyId());
		if (dbUser == null) {
			throw new AustinException(getMessage(ResourceList.SECURITY_ERROR_INVALID_USER, new Object[] {userName}));
		}
		
		getSecurityContext().getUserData(dbUser.getUserId(), dbUser.getCompanyId());
	}

	/**
	 * Public method to call to return initialized AustinContext to caller
	 * @param companyCode
	 * @param userName
	 * @return austin.context.AustinContext
	 * @exception austin.error.AustinException
	 */
	public static AustinContext getInitializedContext(String companyCode, String userName) throws AustinException {
		AustinContext context = new AustinContext();
		context.initializedContext(companyCode, userName);
		return context;
	}
	
	/**
	 * Resets every field before initContext runs. A new context starts valid and not interrupted.
	 */
	private final void this_() {
		catalogMgr = null;
		ctgViewMgr = null;
		docStoreMgr = null;
		eventContext = null;
		guiContext = null;
		inheritanceRulesMgr = null;
		lkpMgr = null;
		localContext = null;
		localeContext = null;
		orgMgr = null;
		poMgr = null;
		pageMgr = null;
		renderingMgr = null;
		reportMgr = null;
		securityContext = null;
		sessionContext = null;
		workflowMgr = null;
		javaLockMgr = null;
		eps = null;
		_valid = true;
		m_bIsInterrupted = false;
	}

	/**
	 * Builds a complete new context, including new security and locale contexts. Construction
	 * errors are only printed, so some managers can still be null afterwards.
	 */
	public AustinContext() {
		this_();
		initContext(NEW_CONTEXT);
	}
}
