/*
 * No-op debugger that the renderer holds while debugging is off: both void methods do nothing and
 * all three String-returning dump methods return null, so callers get no output and no recorded
 * changes.
 */
package quaneza.common;

import quaneza.interfaces.IRenderer;
import quaneza.interfaces.IRenderingDebugger;
import quaneza.interfaces.IWidget;

//---------------------------------------------------------------------------------------------------------------------

public class DummyRenderingDebugger implements IRenderingDebugger
{
   public void dump(boolean bVerbose)
   {
   }

   public String dumpPathType(String widgetName)
   {
      return null;
   }

   public String dumpObservedObserver(String sPath, int typeToString)
   {
      return null;
   }

   public void recordChange(String sChange)
   {
   }

   public void recordChangeHandling(String sChange, IWidget widget, int nCallback)
   {
   }

   public String dumpOnchange(String sChange)
   {
      return null;
   }
   
   /**
    * The renderer argument is ignored and no state is kept.
    */
   public DummyRenderingDebugger(IRenderer rend)
   {
   }
}
