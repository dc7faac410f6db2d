/*
 * Drops a set of temporary tables on a background thread. Each non-null entry is dropped in array
 * order and timed. A failed drop is logged as an error, and a successful one is printed with its
 * time. A final line prints the array length with the id. A throwable stops the remaining drops
 * and is logged with the id.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.db.SqlEntity;
import austin.logger.Logger;
import austin.util.FuzaoThread;

import ixvitor.common.AustinTimer;

class DropTableThread extends FuzaoThread {
  private static Logger logger = Logger.getLogger(DropTableThread.class.getName());
  private SqlEntity[] m_tempTables;
  private AustinContext m_ctx = null;
  private String m_id = "none";

  public DropTableThread(String id, SqlEntity[] tt) {
    super("drop temp table for id: " + id, "system", true);
    m_tempTables = tt;
    m_id = id;
  }

  public void fuzaoRun() {
    AustinTimer timer = new AustinTimer();
    try {
      if (m_tempTables != null) {
        for (int i = 0; i < m_tempTables.length; i++) {
          if (m_tempTables[i] != null) {
            m_ctx = m_tempTables[i].getContext();
            timer.start();
            // A false result only logs and moves on to the next table, while an exception leaves
            // the loop through the catch.
            if (!m_tempTables[i].drop(true)) {
              timer.stop();
              logger.error("failed to drop table [" + m_tempTables[i] + ']');
            }
            else {
              timer.stop();
              System.err.println("[" + m_id + "] dropped table " + m_tempTables[i].getName() + " - Time taken [" + timer.getDiff() + "] ms");
            }
          }
        }
      }
      System.err.println("[" + m_id + "] " + (m_tempTables != null ? m_tempTables.length : 0) + " temp tables deleted");
    }
    catch (Throwable t) {
      logger.error("failed to drop one or more temp tables for id  [" + m_id + ']', t);
    }
  }
}
