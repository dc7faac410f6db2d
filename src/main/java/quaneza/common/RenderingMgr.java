/*
 * Keeps a per-session cache of stand-alone widgets, keyed by the top widget's type and name joined
 * with an underscore. getStandAloneWidget returns the cached widget or builds a new one with its
 * own SmartRenderer and stores it. getExistingStandAloneWidget only looks up and may return null.
 * The cache is a MonitoredCacheLRU that receives this manager, which in turn supplies the session
 * cache key built from the current user's name. initContext must be called before the cache key is
 * requested or a widget is created, because both read the context.
 */
package quaneza.common;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.StringUtils;

import java.util.Collection;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import cyvalor.common.MonitoredCacheLRU;
import cyvalor.interfaces.ISessionCacheMgr;

import quaneza.interfaces.IRenderingMgr;
import quaneza.interfaces.IStandAloneWidget;
import quaneza.widgets.StandAloneWidget;

//---------------------------------------------------------------------------------------------------------------------

public class RenderingMgr implements IRenderingMgr, ISessionCacheMgr
{
   private static Logger logger = Logger.getLogger(RenderingMgr.class.getName());
   private AustinContext m_ctx;
   private Map m_hmStandAloneWidgets;
   
   public void initContext(AustinContext ctx)
   {
      m_ctx = ctx;
   }
   
   public String getSessionCacheKey()
   {
      // A missing user name falls back to "None Available", and the identity hash keeps two
      // managers for the same user apart, giving for example "RenderingMgr: admin[12345]".
      String sUserName = StringUtils.checkString(m_ctx.getSecurityContext().getUsername(), "None Available");
      int nHashCode = this.hashCode();
      return "RenderingMgr: " + sUserName + '[' + nHashCode + ']';
   }
   
   public IStandAloneWidget getExistingStandAloneWidget(String sTopWidgetType, String sTopWidgetName)
   {
      // A type "grid" and name "orders" give the key "grid_orders", the same formula used when a
      // widget is stored.
      String sWidgetKey = sTopWidgetType + '_' + sTopWidgetName;
      return (IStandAloneWidget)m_hmStandAloneWidgets.get(sWidgetKey);
   }
   
   public IStandAloneWidget getNewStandAloneWidget(HttpServletRequest request, String sTopWidgetType, String sTopWidgetName, int nSubMenu) throws AustinException
   {
      logger.debug("getNewStandAloneWidget entry, sRootWidgetType=" + sTopWidgetType + ", sRootWidgetName="
            + sTopWidgetName + ", subMenu=" + nSubMenu);

      // Because put replaces any entry with the same key, calling this for a type and name already
      // cached drops the cached widget from the map without freeing it.
      String sWidgetKey = sTopWidgetType + '_' + sTopWidgetName;
      SmartRenderer renderer = new SmartRenderer(m_ctx, sTopWidgetType, sTopWidgetName, nSubMenu);
      IStandAloneWidget widget = new StandAloneWidget(m_ctx, renderer);

      logger.debug("getNewStandAloneWidget, widget=" + widget);
      // The key is stored on the widget so that freeStandAloneWidget can later remove the entry
      // from the widget alone.
      widget.setKey(sWidgetKey);
      m_hmStandAloneWidgets.put(widget.getKey(), widget);
      return widget;
   }

   public IStandAloneWidget getStandAloneWidget(HttpServletRequest request, String sTopWidgetType, String sTopWidgetName, int nSubMenu) throws AustinException
   {
      return getStandAloneWidget(request, sTopWidgetType, sTopWidgetName, nSubMenu, true);
   }
   
   public IStandAloneWidget getExistingStandAloneWidget(HttpServletRequest request, String sTopWidgetType, String sTopWidgetName, int nSubMenu) throws AustinException
   {
      return getStandAloneWidget(request, sTopWidgetType, sTopWidgetName, nSubMenu, false);
   }
   
   public void freeStandAloneWidget(IStandAloneWidget widget)
   {
      // The entry is removed before the widget is freed and marked invalid, so the invalid widget
      // can no longer be found through the lookup methods.
      m_hmStandAloneWidgets.remove(widget.getKey());
      widget.freeWidget();
      widget.setValid(false);
   }
   
   public IStandAloneWidget[] getWidgets()
   {
      Collection listWidgets = m_hmStandAloneWidgets.values();
      // Returns a new array copied from the cache, so changes to the cache after this call do not
      // alter it.
      return (IStandAloneWidget[]) listWidgets.toArray(new IStandAloneWidget[listWidgets.size()]);
   }

   /**
    * With bCreate false, a missing widget yields null instead of a new widget.
    */
   private final IStandAloneWidget getStandAloneWidget(HttpServletRequest request, String sTopWidgetType, String sTopWidgetName, int nSubMenu, boolean bCreate) throws AustinException
   {
      IStandAloneWidget widget = null;
      widget = getExistingStandAloneWidget(sTopWidgetType, sTopWidgetName);
      if (widget == null && bCreate)
      {
         widget = getNewStandAloneWidget(request, sTopWidgetType, sTopWidgetName, nSubMenu);
      }
      return widget;
   }
   
   public void cleanUp()
   {
      // Nothing to do more than freeing the cached representations
      m_hmStandAloneWidgets.clear();
   }
   
   private final void initFields()
   {
      m_ctx = null;
      // The cache is created here, so lookups work before initContext, but creating a widget does
      // not.
      m_hmStandAloneWidgets = new MonitoredCacheLRU(this, 100);
   }
   
   public RenderingMgr()
   {
      initFields();
   }
}
