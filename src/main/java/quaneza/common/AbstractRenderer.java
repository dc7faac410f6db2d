package quaneza.common;

import austin.context.AustinContext;
import austin.interpreter.util.ScriptUtils;
import austin.logger.Logger;
import austin.util.StringUtils;

import java.io.Writer;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

import quaneza.interfaces.IRenderer;
import quaneza.interfaces.IRenderingDebugger;
import quaneza.interfaces.IWidget;
import quaneza.interfaces.IWidgetsManager;

//---------------------------------------------------------------------------------------------------------------------

public abstract class AbstractRenderer implements IRenderer
{
   private static Logger logger = Logger.getLogger(AbstractRenderer.class.getName());
   
   protected int                  m_subMenu;
   
   protected AustinContext        m_ctx;
   protected IWidgetsManager      m_wmgr;
   protected IRenderingDebugger   m_dbg;
   protected String               m_sTopWidgetType;
   protected String               m_sTopWidgetPath;
   protected boolean              m_bDebug;
   protected HttpServletRequest   m_request;
   
   public int getSubMenu()
   {
      return m_subMenu;
   }
   
   public void setDebug(boolean bDebug)
   {
      m_bDebug = bDebug;
      if (m_bDebug)
      {
         // Debug mode always gets a fresh RenderingDebugger, so any state recorded by an earlier
         // one is dropped.
         m_dbg = new RenderingDebugger(this);
      }
      else
      {
         // Only re-init m_dbg if it was a RenderingDebugger
         if (m_dbg instanceof RenderingDebugger)
         {
            // Turning debug off replaces only a RenderingDebugger; any other debugger
            // implementation that was installed stays in place.
            m_dbg = new DummyRenderingDebugger(this);
         }
      }
   }
   
   public boolean isDebug()
   {
      return m_bDebug;
   }
   
   public HttpServletRequest getRequest()
   {
      return m_request;
   }
   
   public IWidgetsManager getWidgetsManager()
   {
      return m_wmgr;
   }
   
   public IRenderingDebugger getDebugger()
   {
      return m_dbg;
   }
   
   public IWidget getTopWidget()
   {
      // The top widget is looked up by type and path on every call rather than cached, so it
      // follows whatever the widgets manager holds now.
      return m_wmgr.getWidget(m_sTopWidgetType, m_sTopWidgetPath);
   }
   
   public void processRequest(HttpServletRequest request)
   {
      // The request is exposed through getRequest only while values are applied and listeners
      // notified; it is null again afterwards.
      m_request = request;
      updateValues(request);
      // Async listeners run after all parameters are applied, so they see the whole request's
      // changes at once.
      m_wmgr.notifyAsyncListeners();
      // This line is skipped if updateValues or the listeners throw, leaving the request
      // referenced.
      m_request = null;
   }
   
   public void render(Writer out)
   {
      // Renders the whole tree, starting from the top widget's own path.
      render(out, getTopWidget().getWidgetPath());
   }
   
   public abstract void render(Writer out, String sSubWidgetPath);

   public abstract String getSubWidgetPath();
   
   //---------------------------------------------------------------------------------------------------------------------
   // Paths encoding and decoding functions 
   //---------------------------------------------------------------------------------------------------------------------

   public static String encodePath(String sPath)
   {
      // Identity mapping; decodePath must stay its exact inverse because parameter names are
      // decoded with it.
      return sPath;
   }

   public static String decodePath(String sEncodedPath)
   {
      return sEncodedPath;
   }
   
   //---------------------------------------------------------------------------------------------------------------------
   // Private functions 
   //---------------------------------------------------------------------------------------------------------------------

   private final void updateValues(HttpServletRequest request)
   {
      // Reset the changed state before applying the request values
      m_wmgr.clearChanged();
      // Parameter order follows the servlet container, so widgets must not depend on the order in
      // which their values are set.
      Enumeration enumeration = request.getParameterNames();
      while (enumeration.hasMoreElements())
      {
         String sEncodedParamName = (String) enumeration.nextElement();
         String sDecodedParamName = decodePath(sEncodedParamName);
         String[] parameterValues = request.getParameterValues(sEncodedParamName);

         Object oValue;
         // A parameter sent once arrives as a one-element array and is stored as a plain String.
         if (parameterValues.length == 1)
         {
            // Just one value => This is a basic value (array always specify several values, a 1 dim array of 1 item is a String).
            oValue = parameterValues[0];
         }
         else
         {
            // Several values => This is an associative array. Transform it into a HashMap.
            oValue = ScriptUtils.buildHashMapFromArray(parameterValues);
         }

         // The name is the path of the widget which needs to be updated (or just an input name if different from a path)
         IWidget widgetOwningPath = m_wmgr.getWidgetOwningPath(sDecodedParamName);
         // Names that match no widget path are kept on the top widget under a "$fromRequest$"
         // prefix, e.g. "q" becomes "$fromRequest$q".
         if (widgetOwningPath == null)
         {
            // Path did not exactly match => Put the value on the top widget with a special name so it can be accessed by $ widgets.
            IWidget topWidget = getTopWidget();
            IWidget.PropertyName name = new IWidget.PropertyName("$fromRequest$" + sDecodedParamName);
            topWidget.setProperty(name, oValue);
         }
         else
         {
            // The property name is made relative to the owning widget, so nested paths land on the
            // right property.
            widgetOwningPath.setProperty(widgetOwningPath.computeRelativePath(sDecodedParamName), oValue);
         }
      }
   }

   //---------------------------------------------------------------------------------------------------------------------
   // Constructor 
   //---------------------------------------------------------------------------------------------------------------------

   private final void initFields()
   {
      m_ctx = null;
      m_wmgr = null;
      m_dbg = null;
      m_sTopWidgetType = null;
      m_sTopWidgetPath = null;
      m_bDebug = false;
      m_request = null;
   }

   public AbstractRenderer(AustinContext ctx, String sTopWidgetType, String sTopWidgetName, int subMenu)
   {
      initFields();
      
      m_ctx = ctx;
      // The widgets manager gets this renderer, so it must be created after m_ctx is set.
      m_wmgr = new WidgetsManager(m_ctx, this);
      m_dbg = new DummyRenderingDebugger(this);
      m_sTopWidgetType = sTopWidgetType;
      // The top widget path is the name under the root "/".
      m_sTopWidgetPath = StringUtils.concatPath("/", sTopWidgetName);
      m_subMenu = subMenu;
   }
}
