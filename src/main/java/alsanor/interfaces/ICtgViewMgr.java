/*
 * Declares the manager for catalog views: setting and reading a container's default view, finding
 * views by id or name, deleting by id, and clearing cached views at several levels. It also
 * returns ICtgAccessPrv objects by role id or by container alone, and id lookups take a
 * filterWithCAP flag.
 */
package alsanor.interfaces;

import austin.context.interfaces.IManager;
import austin.enum_.gen.CatalogViewEnum;
import austin.enum_.gen.SessionBeanEnum;
import austin.error.AustinException;
import austin.gendb.GenSecCviCtgView;

import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.ISpec;

import calrenor.interfaces.IWorkflowStep;

public interface ICtgViewMgr extends IManager
{
	/**
	 * Constant true for the filterWithCAP argument of getById, so calls can name the choice
	 * instead of passing a bare boolean.
	 */
	public static final boolean FILTER_WITH_CAP = true;
	public void setDefault( IContainer container, ICtgView view ) throws AustinException;
	public void setDefault(SessionBeanEnum sessionBean, int ctgId, int ctgViewId ) throws AustinException;
	public ICtgView getDefault( IContainer container, CatalogViewEnum catalogView ) throws AustinException;
	public GenSecCviCtgView getDefaultDbView(SessionBeanEnum sessionBean, int ctgId ) throws AustinException;
	public ICtgView getById(
		IContainer container, int viewId, CatalogViewEnum catalogView, boolean filterWithCAP)
	  throws AustinException;
	public ICtgView getById(
		IContainer container, int viewId, CatalogViewEnum catalogView, boolean filterWithCAP, boolean useDefault )
		throws AustinException;
	public ICtgView getById( int ctgId, CatalogViewEnum catalogView ) throws AustinException;
	public ICtgView getByName(IContainer container, String name, CatalogViewEnum catalogView )
    throws AustinException;
	public ICtgView getByName(IContainer container, String name, CatalogViewEnum catalogView, IWorkflowStep step)
    throws AustinException;
	public boolean isDefaultView( IContainer container, int viewId ) throws AustinException;

	/**
	 * getDefaultDbView is declared twice with the same two parameter types in opposite order; both
	 * are legal overloads, and the argument order picks the method.
	 */
	public GenSecCviCtgView getDefaultDbView(int ctgId, SessionBeanEnum sessionBean ) throws AustinException;
	public void delById( int id ) throws AustinException;
	/**
	 * Cache clearing runs from everything, through one catalog id, its default view, one view and
	 * one sub view, down to a per-spec form.
	 */
	public void cleanCache();
	public void cleanCacheForDefaultView(SessionBeanEnum sessionBean, int ctgId);
	public void cleanCacheForCtg(SessionBeanEnum sessionBean, int ctgId);
	public void cleanCacheForView(SessionBeanEnum sessionBean, int ctgId, int ctgViewId);
	public void cleanCacheForSubView(SessionBeanEnum sessionBean, int ctgId, int viewId, int ctgSubViewId);
	public void cleanCacheForNewSpec( ISpec spec );
	public ICtgAccessPrv getCAPByCtgRole( IContainer container, int roleId ) throws AustinException;
	public ICtgAccessPrv getCAPByCtgUser( IContainer container ) throws AustinException;
}
