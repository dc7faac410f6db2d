/*
 * Writes an indented text tree of a renderer's widgets to the debug log. dump builds the text
 * through dumpWidget, which starts at the renderer's top widget and recurses through _dumpWidget.
 * Children are found by scanning every path the widgets manager knows and keeping those whose
 * parent path equals the current widget's path. With the detailed flag, each widget's properties
 * are listed with the class of their value.
 */
package quaneza.common;

import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.StringUtils;

import java.util.Iterator;
import java.util.Set;

import quaneza.interfaces.IRenderer;
import quaneza.interfaces.IRenderingDebugger;
import quaneza.interfaces.IWidget;

//---------------------------------------------------------------------------------------------------------------------

public class RenderingDebugger implements IRenderingDebugger
{
   private static Logger logger = Logger.getLogger(SmartRenderer.class.getName());

   private IRenderer m_rend;

   public void dump(boolean bDetailed)
   {
      // Any failure, including a Throwable, is logged rather than thrown, so a dump cannot break
      // the caller that asked for it.
      try
      {
         StringBuffer sbDump = new StringBuffer();
         sbDump.append("\n").append(dumpWidget("WIDGETS ", bDetailed)).append("\n").append("\n");
         logger.debug(sbDump.toString());
      }
      catch (Throwable t)
      {
         logger.error("Dump failed", t);
      }
   }

   public String dumpWidget(String sPrefix, boolean bDetailed) throws AustinException
   {
      StringBuffer sbRes = new StringBuffer();
      IWidget rootWidget = m_rend.getTopWidget();
      _dumpWidget(sbRes, sPrefix + " ==== ", rootWidget, bDetailed);
      return sbRes.toString();
   }

   /**
    * Each nesting level adds four spaces to the prefix, so the prefix "WIDGETS " becomes "WIDGETS
    * ==== " at the root and "WIDGETS  ====     " at its children.
    */
   private final void _dumpWidget(StringBuffer sbRes, String sPrefix, IWidget widget, boolean bDetailed)
   {
      String sPath = widget.getWidgetPath();
      String sSubPrefix = sPrefix + "    ";
      sbRes.append(sPrefix).append(" + ").append(StringUtils.getNameFromPath(sPath));
      sbRes.append(" [ ").append(widget.getClass()).append(" ] ");
      sbRes.append("\n");

      if (bDetailed)
      {
         Set basicPropertiesSet = widget.getPropertyNames();
         Iterator it = basicPropertiesSet.iterator();
         while (it.hasNext())
         {
            String sName = (String)it.next();
            IWidget.IPropertyName fullPropertyName = new IWidget.PropertyName(sName);
            Object oValue = widget.getProperty(fullPropertyName);

            sbRes.append(sSubPrefix).append(" - ").append(fullPropertyName.getName());
            // A null value prints the word "null", because there is no class to show.
            sbRes.append(" [ ").append(oValue == null ? "null" : "" + oValue.getClass()).append(" ] ");
            sbRes.append("\n");      
         }      
      }

      // The full path set is scanned for every widget visited, so a full dump costs roughly the
      // number of widgets times the number of paths.
      Set widgetPaths = m_rend.getWidgetsManager().getWidgetsPaths();
      Iterator it = widgetPaths.iterator();
      while (it.hasNext())
      {
         String sWidgetPath = (String) it.next();
         // Skipping the widget's own path stops a path whose computed parent equals itself from
         // recursing into the same widget forever.
         if (!sWidgetPath.equals(sPath))
         {
            String sParentPath = StringUtils.concatPath("/", StringUtils.getParentPath(sWidgetPath));
            if (sParentPath.equals(sPath))
            {
               IWidget childWidget = m_rend.getWidgetsManager().getExistingWidget(sWidgetPath);
               _dumpWidget(sbRes, sSubPrefix, childWidget, bDetailed);
            }
         }
      }
   }

   //---------------------------------------------------------------------------------------------------------------------
   // Constructor 
   //---------------------------------------------------------------------------------------------------------------------
   
   public RenderingDebugger(IRenderer rend)
   {
      m_rend = rend;
   }
}
