/*
 * Inserts a tab into a category view at a given position. _invoke evaluates the view, the tab and
 * the Integer index. It acts only when the view is non-null and Checks.isCtgViewIdValid accepts
 * its view id. Any exception from the insert is printed and logged rather than rethrown, and the
 * operation always returns null.
 */
package austin.interpreter.operation.generated;

import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.logger.Logger;
import austin.util.Checks;

import alsanor.common.CtgTab;
import alsanor.interfaces.ICtgView;

public class GenInsertCtgTabAtOperation extends COperation
{
    protected IOperation m_iopCtgView;
    protected IOperation m_iopTab;
    protected IOperation m_iopIndex;

    protected void _init(java.util.ArrayList alParams) throws austin.error.AustinException
    {
        m_iopCtgView = (IOperation)alParams.get(0);
        m_iopTab = (IOperation)alParams.get(1);
        m_iopIndex = (IOperation)alParams.get(2);
    }

   protected Object _invoke(java.util.HashMap hmEnv) throws austin.error.AustinException
   {
        ICtgView oCtgView = (m_iopCtgView != null ? (ICtgView)m_iopCtgView.invoke(hmEnv) : null);
        CtgTab oTab = (m_iopTab != null ? (CtgTab)m_iopTab.invoke(hmEnv) : null);
        Integer iIndex = (m_iopIndex != null ? (Integer)m_iopIndex.invoke(hmEnv) : null);

        try 
        {
            // If the view is null or its id fails the validity check, the insert is skipped and
            // the script gets no error.
            if( oCtgView != null && Checks.isCtgViewIdValid(oCtgView.getViewId()) ) 
            {
                oCtgView.getTabs();
                oCtgView.insertCtgTabAt(oTab, iIndex);
            }
        } 
        catch (Exception e)
        {
            System.out.println("insertctgtabsat Exception thrown->" + e);
            Logger oLogger = Logger.getLogger("GenInsertCtgTabAt");
            oLogger.error("Exception caught",e);
        }
        
        return null;
    }

    private final void this_() 
    {
       m_iopCtgView = null;
       m_iopTab = null;
       m_iopIndex = null;
   }

   public GenInsertCtgTabAtOperation() 
   {
      this_();
   }

}
