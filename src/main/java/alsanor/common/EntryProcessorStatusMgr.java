/*
 * Tracks per-user progress of entry processing: callers record a total and a current index for a
 * user id, read back a whole percentage, and clear both with removeStatus. Both maps key on the
 * user id's decimal string, so every setter and getter uses the same conversion.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.logger.Logger;

import java.util.HashMap;

import ixvitor.common.AustinTimer;

public class EntryProcessorStatusMgr {
  
  private static final String cvsHeader = "$$"; //$NON-NLS-1$
  private static final String cvsTagName = "$$"; //$NON-NLS-1$

  private static Logger logger = Logger.getLogger(EntryProcessorStatusMgr.class.getName());
  
  private AustinContext m_ctx;
  private AustinTimer m_timer; 
    
  /**
   * Maps each user id string to an Integer total; an unknown user reads as 0.
   */
  private HashMap m_totalEntries;
  private HashMap m_currentEntry;
  
  public void initContext(AustinContext ctx) {
    m_ctx = ctx;
  }
  
  public void setTotalEntries(int usrId, int entries) {
    m_totalEntries.put(new StringBuffer().append(usrId).toString(), new Integer(entries));
  }
  
  public int getTotalEntries(int usrId) {
    Object o = m_totalEntries.get(new StringBuffer().append(usrId).toString());
    if (o == null)
      return 0;
    else return ((Integer)o).intValue();
  }

  public void setCurrentEntry(int usrId, int idx) {
    m_currentEntry.put(new StringBuffer().append(usrId).toString(), new Integer(idx));
  }

  public int getCurrentEntry(int usrId) {
    Object o = m_currentEntry.get(new StringBuffer().append(usrId).toString());
    if (o == null)
      return 0;
    else return
      ((Integer)o).intValue();
  }

  /**
   * Integer division truncates, so 7 of 9 entries gives 700 / 9 = 77; a zero or unset total
   * returns 0 instead of dividing by zero.
   */
  public int getPercentage(int usrId) {
    int totalEntries = getTotalEntries(usrId);
    int curEntry = getCurrentEntry(usrId);
    if (totalEntries == 0)
      return 0;
    else return 
      (curEntry * 100 / totalEntries);
  }
  
  /**
   * Clears both maps, so later readings for this user fall back to 0.
   */
  public void removeStatus(int usrId) {
    m_currentEntry.remove(new StringBuffer().append(usrId).toString());
    m_totalEntries.remove(new StringBuffer().append(usrId).toString());
  }
  
  public EntryProcessorStatusMgr() {
    m_timer = new AustinTimer();
    m_totalEntries = new HashMap();
    m_currentEntry = new HashMap();
  }
}
