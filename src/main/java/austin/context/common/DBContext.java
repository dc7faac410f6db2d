/*
 * Gives callers one handle for database updates, queries, stored procedures and locking during a
 * unit of work. Each operation runs either on one shared transaction connection or on a fresh
 * pooled connection per call. The shared state is two booleans and the transaction connection.
 * useTransaction opens the shared connection with autocommit off, getConnection hands it out, and
 * releaseConnection keeps it out of the pool, so updates and stored procedures between
 * useTransaction and commit or rollback run on it. In batch mode updates are only queued in a map
 * keyed by query id, and they run on commitBatch, which commit calls before committing. Both
 * commit and rollback end by leaving transaction mode, dropping any queued batch and disposing the
 * cached locking context.
 */
package austin.context.common;

import austin.context.AustinContext;
import austin.context.interfaces.IDBContext;
import austin.context.interfaces.IDBContextStateView;
import austin.context.interfaces.ILockingContext;
import austin.db.DBManagerInstance;
import austin.db.IQuery;
import austin.db.Query;
import austin.db.QueryExec;
import austin.db.StoredProcRes;
import austin.error.AustinException;
import austin.logger.Logger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import norvano.common.LockingContext;

/**
 * Provides database connections which are capable of participation in local transactions.
 * While a transaction is in use, this component holds the transaction connection, which is
 * released using commit() or rollback().
 *
 * Updates may also be collected into batches, which are executed on commitBatch() or commit().
*/

public class DBContext implements IDBContext {
        private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/context/common/DBContext.java#13 $";
    private static final String cvsTagName  =
        "$Name:  $";

    /**
     * Map key under which raw SQL update strings are queued; each such entry holds a null int
     * array and a one-element string array with the statement text, and commitPrepBatch skips this
     * key.
     */
    private static final int m_iBATCH_QUERY_ID = -1;
        /**
         * Returned by every queued update in place of a row count, since nothing has executed yet;
         * in batch mode callers cannot learn how many rows changed.
         */
        private static final int m_iBATCH_RETURN_VALUE = 1;

        /**
         * True from useTransaction(true, ...) until the next commit, rollback or cleanUp. It stays
         * true with a null m_connTx when opening the connection failed, and then getConnection
         * throws and isReady returns false.
         */
        private boolean m_bUseTransaction;
        protected boolean m_bUseBatch;
        /**
         * The transaction connection, taken from the pool with autocommit off; only releaseTxConn
         * returns it, after restoring autocommit.
         */
        private Connection m_connTx;

        private static Logger logger = Logger.getLogger(DBContext.class.getName());

        protected AustinContext  m_ctx;
        /**
         * Created lazily by getLockingContext and disposed and cleared by commit or rollback, so
         * one locking context spans one unit of work.
         */
        private   ILockingContext m_LockingCtx;
        /**
         * Queued batch updates: Integer query id to an ArrayList of Object[]{int[], String[]} in
         * call order; null when nothing is queued or batching has been turned off.
         */
        private   HashMap m_hmBatchParams;

        /**
         * Returns the same locking context on every call until commit or rollback disposes it; the
         * next call after that builds a new one bound to m_ctx.
         */
        public ILockingContext getLockingContext()
                throws AustinException
        {
                if (m_LockingCtx == null)
                {
                        m_LockingCtx = new LockingContext(m_ctx);
                }
                return(m_LockingCtx);
        }


        public void initContext(AustinContext anAustinCtx) {
                m_ctx = anAustinCtx;
        }

        public void useTransaction() {
                useTransaction(true, false);
        }

        public void useTransaction(boolean p_bUse) {
                useTransaction(p_bUse, false);
        }

        /**
         * @param p_bUse a boolean which determines if we're using this as transaction boundary. 
         * @param p_bKeep a boolean which, when a transaction is already in use, keeps the
         * current connection instead of releasing it in favor of getting a new one.
        */
        public void useTransaction(boolean p_bUse, boolean p_bKeep) {
                // Keeping applies only when a transaction is already open: useTransaction(true,
                // true) then leaves the connection, batch and locking context untouched, while
                // useTransaction(true, false) rolls back the open work first.
                if (p_bUse && m_bUseTransaction && p_bKeep)
                        return;

                // cleanUp rolls back any open transaction, returns its connection, discards queued
                // batch updates and disposes the locking context, so switching modes never carries
                // work across.
                cleanUp();
                m_bUseTransaction = p_bUse;

                if (p_bUse) {
                        try {
                                m_connTx = DBManagerInstance.getInstance().getConnection();
                                // Autocommit off is what marks this as the transaction connection:
                                // releaseConnection keeps connections in this state out of the
                                // pool.
                                m_connTx.setAutoCommit(false);
                        } catch (Exception e) {
                                // On failure the flag stays true with no connection, so later
                                // getConnection calls throw an AustinException instead of running
                                // outside the transaction.
                                releaseTxConn();
                                // If we had to get here, we should just go back to business as usual
                                logger.warn("tx constructor: " + e);
                        }
                }
        }

        public void useBatch() {
                useBatch(true);
        }

        public void useBatch(boolean p_bUse) {
                // Turning batching off drops all queued parameters without running them; turning
                // it on keeps anything already queued.
                m_bUseBatch = p_bUse;

                if (!p_bUse)
                        m_hmBatchParams = null;
        }

        /**
         * Queues one update under its query id, creating the list on first use, so repeated calls
         * with id 7 build one list that commitPrepBatch runs as a single prepared-statement batch.
         * The parameter arrays are stored as given, not copied, so changing them before the batch
         * runs changes what is sent.
         */
        protected int executeUpdateBatch(int p_iId, int[] p_ai, String[] p_as) {
                if (m_hmBatchParams == null)
                        m_hmBatchParams = new HashMap();

                ArrayList als = (ArrayList)m_hmBatchParams.get(new Integer(p_iId));

                // Add the batch, or get the batch and add them to it.
                if (als == null) {
                        als = new ArrayList();
                        m_hmBatchParams.put(new Integer(p_iId), als);
                }

                // Add this set of parameters to the current batch
                als.add(new Object[] {p_ai, p_as});

                return m_iBATCH_RETURN_VALUE;
        }

        public int executeUpdate(int arg0, int[] arg1, String[] arg2)
                throws AustinException
        {
                return executeUpdate(arg0, arg1, arg2, "");
        }

        /**
         * @see austin.context.interfaces.IDBContext#executeUpdate(int, int[], String[])
         */
        public int executeUpdate(
                int p_iQueryId,
                int[] p_aiParams,
                String[] p_asParams,
                String p_strErrMsg)
                throws AustinException {
                // In batch mode nothing touches the database here and the return value is always
                // 1, not a row count.
                if (m_bUseBatch)
                        return executeUpdateBatch(p_iQueryId, p_aiParams, p_asParams);
                else {
                        Connection l_conn = null;
                        try {
                                // Inside a transaction this is the shared connection, which
                                // releaseConnection leaves open; otherwise a pooled connection is
                                // borrowed for just this update.
                                l_conn = getConnection();
                                return DBContext.executeUpdate(m_ctx, l_conn, p_iQueryId, p_aiParams, p_asParams, p_strErrMsg);
                        }
                        finally {
                                // Null when getConnection threw, so there is nothing to release.
                                if (l_conn != null)
                                        releaseConnection(l_conn);
                        }
                }
        }

        public int executeUpdate(String arg0)
                throws AustinException
        {
                return executeUpdate(arg0, "");
        }

        /**
         * @see austin.context.interfaces.IDBContext#executeUpdate(String)
         */
        public int executeUpdate(String p_strQuery, String p_strErrMsg)
                throws AustinException {
                // Raw SQL is queued under the reserved key -1 as a one-element string array; the
                // int parameters are null because commitDynamicBatch reads only the text.
                if (m_bUseBatch)
                        return executeUpdateBatch(m_iBATCH_QUERY_ID, null, new String[] { p_strQuery });
                else {
                        Connection l_conn = null;

                        try {
                                l_conn = getConnection();
                                return DBContext.executeUpdate(m_ctx, l_conn, p_strQuery, p_strErrMsg);
                        }
                        finally {
                                if (l_conn != null)
                                        releaseConnection(l_conn);
                        }
                }
        }

        /**
         * Shared by the id-based overloads. It runs the update on the given connection; on
         * SQLException it logs the query id with its parameters rendered as strings, then wraps
         * the error with the caller's message appended.
         */
        private static final int executeUpdate(AustinContext ctx, Connection p_conn, int p_iQueryId, int[] p_aiParams, String[] p_asParams, String p_errMsg)
                throws AustinException
        {
                try {
                        return Query.executeUpdate(ctx, p_iQueryId, p_aiParams, p_asParams, p_conn);
                }
                catch (SQLException e) {
                        // Well, since we caught we need to log
                        String[] l_query = QueryExec.getParamsAsStringArray(p_iQueryId, p_aiParams, p_asParams);
                        logger.logDBError(p_iQueryId, l_query);
                        throw new AustinException("Update failed, the operation has been rolled back: " + p_errMsg, e);
                }
        }

        /**
         * String-query counterpart of the method above; on failure it logs the SQL text itself.
         */
        private static final int executeUpdate(AustinContext ctx, Connection p_conn, String p_strQuery, String p_errMsg)
                throws AustinException
        {
                try {
                        return Query.executeUpdate(ctx, p_strQuery, p_conn);
                }
                catch (SQLException e) {
                        // Well, since we caught we need to log
                        logger.logDBError(p_strQuery);
                        throw new AustinException("Update failed, the operation has been rolled back: " + p_errMsg, e);
                }
        }

        public IQuery newQuery(int p_iQueryId, int[] p_aiParams, String[] p_asParams) {
                return new Query(m_ctx, p_iQueryId, p_aiParams, p_asParams, this);
        }

        public IQuery newQuery(String p_strQuery) {
                return new Query(m_ctx, p_strQuery, this);
        }

        public IQuery newQuery(String p_strQuery, int p_iStart, int p_iEnd) {
                // Builds the plain query first, then asks it for the row-range variant bounded by
                // p_iStart and p_iEnd.
                return newQuery(p_strQuery).getRangeQuery(p_iStart, p_iEnd);
        }

        /**
         * @see austin.context.interfaces.IDBContext#executeQuery(int, int[], String[])
         */
        public String[][] executeQuery(int p_iQueryId, int[] p_aiParams, String[] p_asParams)
                throws AustinException {
                // The cast requires execute() to yield a String[][] for this query; any other
                // result throws ClassCastException.
                return (String[][]) newQuery(p_iQueryId, p_aiParams, p_asParams).execute();
        }

        /**
         * @see austin.context.interfaces.IDBContext#executeQuery(int, int[], String[], String)
         */
        public String[][] executeQuery(int p_iQueryId, int[] p_aiParams, String[] p_asParams, String p_strErrMsg)
                throws AustinException {
                // Same as the three-argument form, except that the message is set on the query
                // before it runs.
                IQuery l_q = newQuery(p_iQueryId, p_aiParams, p_asParams);
                l_q.setErrMsg(p_strErrMsg);
                return (String[][]) l_q.execute();
        }

        /**
         * @see austin.context.interfaces.IDBContext#executeQuery(String)
         */
        public String[][] executeQuery(String p_strQuery)
                throws AustinException {
                return (String[][]) newQuery(p_strQuery).execute();
        }

        /**
         * @see austin.context.interfaces.IDBContext#executeQuery(String)
         */
        public String[][] executeQuery(String p_strQuery, String p_strErrMsg)
                throws AustinException {
                IQuery l_q = newQuery(p_strQuery);
                l_q.setErrMsg(p_strErrMsg);
                return (String[][]) l_q.execute();
        }

        public String[][] executeQuery(String p_strQuery, int p_iStart, int p_iEnd)
                throws AustinException {
                return (String[][]) newQuery(p_strQuery, p_iStart, p_iEnd).execute();

        }

        public String[][] executeQuery(String p_strQuery, int p_iStart, int p_iEnd, String p_strErrMsg)
                throws AustinException {
                IQuery l_q = newQuery(p_strQuery, p_iStart, p_iEnd);
                l_q.setErrMsg(p_strErrMsg);
                return (String[][]) l_q.execute();
        }

        public StoredProcRes executeStoredProc(int storedProcID, String[] inputParams)
                throws AustinException
        {
                return executeStoredProc(storedProcID, inputParams, "");
        }

        /**
         * @see austin.context.interfaces.IDBContext#executeStoredProc(int, String[], String)
         */
        public StoredProcRes executeStoredProc(int p_iStoredProcId, String[] p_strInputParams, String p_strErrMsg)
                throws AustinException {
                Connection l_conn = null;
                try {
                        // Stored procedures are never queued: they run at once even in batch mode,
                        // on the transaction connection when one is open.
                        l_conn = getConnection();
                        return Query.executeStoredProc(m_ctx, p_iStoredProcId, p_strInputParams, l_conn);
                } catch (SQLException e) {
                        // Well, since we caught we need to log
                        String[] l_query = QueryExec.getParamsAsStringArray(p_iStoredProcId, null, p_strInputParams);
                        logger.logDBError(p_iStoredProcId, l_query);

                        // Inform the client that the stored procedure failed
                        throw new AustinException("Database stored procedure failed.", e);
                }
                finally {
                        // Passes null when getConnection threw; in transaction mode
                        // releaseConnection returns early for null and for the transaction
                        // connection alike.
                        releaseConnection(l_conn);
                }
        }

        /**
         * Order matters: queued updates run first on the transaction connection so the commit
         * covers them. If the batch throws, commitTx is skipped and cleanUp in the finally block
         * rolls the whole transaction back.
         */
        public void commit()
                throws AustinException
        {
                try {
                        // Commit any batch
                        commitBatch();
                        commitTx();
                }
                catch (SQLException e) {
                        throw new AustinException("Failed to commit", e);
                }

                finally {
                        // After a successful commit the rollback inside cleanUp finds nothing to
                        // undo, but it still returns the connection, ends transaction mode and
                        // clears the batch.
                        cleanUp();
                        if (m_LockingCtx != null)
                        {
                                ((LockingContext)m_LockingCtx).dispose();
                                m_LockingCtx = null;
                        }
                }
        }


        private final void commitTx()
                throws SQLException
        {
                // Outside transaction mode there is nothing to commit here, since each update ran
                // on its own borrowed pooled connection.
                if (m_bUseTransaction && m_connTx != null)
                        m_connTx.commit();
        }

        // Commit the dynamic queries
        private final void commitDynamicBatch(Connection p_conn)
                throws AustinException
        {
                // Only entries under key -1 are handled here; each holds the SQL text as the first
                // string of its second element.
                ArrayList l_alQueries = (ArrayList) m_hmBatchParams.get(new Integer(m_iBATCH_QUERY_ID));

                // If the list is null we are finished
                if (l_alQueries == null)
                        return;

                Statement l_stmt = null;
                try {
                        // One plain Statement collects every queued SQL string in queue order and
                        // sends them all in a single executeBatch call.
                        l_stmt = p_conn.createStatement();

                        for (int i = 0; i < l_alQueries.size(); i++) {
                                Object[] oa = (Object[]) l_alQueries.get(i);

                                // This will be the query string.
                                String sQuery = ((String[]) oa[1])[0];
                                try {
                                        l_stmt.addBatch(sQuery);
                                } catch (SQLException e) {
                                        throw new AustinException("There was an error while adding the batch query: " + sQuery, e);
                                }
                        }
                        try {
                                l_stmt.executeBatch();
                        } catch (SQLException e) {
                                throw new AustinException("There was an error while executing the batch statement.", e);
                        }
                }
                catch (AustinException l_ae) {
                        // Rethrown unchanged so the specific messages above are not wrapped again
                        // by the SQLException handler below, which covers createStatement.
                        throw l_ae;
                }
                catch (SQLException l_e) {
                        throw new AustinException(l_e);
                }
                finally {
                        if (l_stmt != null)
                        {
                                try {
                                        // Close failures are ignored so they cannot mask the
                                        // outcome of the batch itself.
                                        l_stmt.close();
                                } catch (Exception e)     {}
                        }
                        
                }

        }

        // Commit the prepared queries
        private final void commitPrepBatch(Connection p_conn)
                throws AustinException
        {
                // HashMap key order is unspecified, so batches for different query ids run in no
                // guaranteed order, and the raw SQL batch has already run before any of them. Only
                // the order within one id's list follows call order.
                Set l_ks = m_hmBatchParams.keySet();
                int l_iQueryId;

                // Everything, except for the batch
                for (Iterator i = l_ks.iterator(); i.hasNext();) {
                        l_iQueryId = ((Integer) i.next()).intValue();

                        //
                        // Skip the previous set of batch queries.
                        //
                        if (l_iQueryId == m_iBATCH_QUERY_ID)
                                continue;

                        ArrayList l_alQueries = (ArrayList) m_hmBatchParams.get(new Integer(l_iQueryId));
                        PreparedStatement l_ps = null;

                        // Run the Prepared Statement batch
                        try {
                                // One prepared statement per query id carries all of that id's
                                // queued parameter sets.
                                l_ps = Query.getStatement(l_iQueryId, p_conn);
                                // Cleared before use in case the statement already holds batched
                                // entries.
                                l_ps.clearBatch();

                                for (int j = 0; j < l_alQueries.size(); j++) {
                                        Object[] oa = (Object[]) l_alQueries.get(j);
                                        int[] ia = (int[]) oa[0];
                                        String[] sa = (String[]) oa[1];

                                        try {
                                                // Binds the int and string arrays as Query defines
                                                // for this id, then adds them as one batch row.
                                                Query.populateStmt(l_ps, ia, sa, l_iQueryId);
                                                l_ps.addBatch();
                                        } catch (SQLException e) {
                                                throw new AustinException("There was an error while adding the batch query.", e);
                                        }
                                }

                                try {
                                        l_ps.executeBatch();
                                } catch (SQLException e) {
                                        throw new AustinException("There was an error while executing the batch statement.", e);
                                }
                        } catch (SQLException e) {
                                // Covers SQLExceptions from getStatement and clearBatch; the first
                                // failing query id ends the loop, so later ids do not run.
                                throw new AustinException(e);

                        }
                        finally {
                                if (l_ps != null) {
                                        try {
                                                // Cleared again afterwards, even on failure, so the
                                                // statement keeps no pending rows; errors here are
                                                // only printed to standard output.
                                                l_ps.clearBatch();
                                        } catch (Exception e) {
                                                System.out.println("Caught exception clearing batch: " + e.getMessage());
                                        }
                                }



                        }

                }
        }

        public void commitBatch()
                throws AustinException
        {
                Connection l_conn = null;

                try {
                        // With nothing queued no connection is taken, but the finally block still
                        // runs cancelBatch, which switches batching off.
                        if (m_hmBatchParams == null)
                                return;

                        l_conn = getConnection();
                        // Timing is recorded only while batching is on; if a batch throws,
                        // endIteration is never reached.
                        if (m_bUseBatch) {
                                m_ctx.getPerfLog().beginIteration("DB::CommitBatch");
                        }

                        // Commit the dynamic queries
                        commitDynamicBatch(l_conn);
                        // Commit the prepared queries
                        commitPrepBatch(l_conn);
                        if (m_bUseBatch) {
                                m_ctx.getPerfLog().endIteration("DB::CommitBatch");
                        }
                }
                finally {
                        releaseConnection(l_conn);
                        // The queue is discarded and batching switched off whether or not the
                        // batch succeeded, so a failed batch is never retried; call useBatch again
                        // to queue more.
                        cancelBatch();
                }
        }

        public void cancelBatch() {
                useBatch(false);
        }

        /**
         * Never throws on database errors: a failed rollback is ignored and the connection is
         * still released, so error paths can always call it.
         */
        public void rollback()
        {
                if (m_bUseTransaction && m_connTx != null) {
                        try {
                                m_connTx.rollback();
                        } catch (SQLException e) {}

                }

                // Restores autocommit and returns the transaction connection to the pool before
                // the batch and flags are reset.
                releaseTxConn();
                cancelBatch();

                // Clear the transaction connection and leave transaction mode
                m_connTx = null;
                m_bUseTransaction = false;
                if (m_LockingCtx != null)
                {
                        ((LockingContext)m_LockingCtx).dispose();
                        m_LockingCtx = null;
                }
        }

        public Connection getConnection()
                throws AustinException
        {
                Connection l_con;
                // Every caller hands the result back through releaseConnection, so the pairing is
                // the same in both modes; the transaction connection survives that release.
                if (m_bUseTransaction) {
                        if (m_connTx == null)
                                throw new AustinException("No connection present for database operation.");
                        l_con = m_connTx;
                } else {
                        // Outside a transaction each call borrows a separate pooled connection, so
                        // two updates in a row may run on different connections.
                        l_con =  DBManagerInstance.getInstance().getConnection();
                }

                return l_con;
        }

        public void releaseConnection(Connection p_conn)
        {
                try {
                        // The test is on autocommit, not on identity, so any other connection with
                        // autocommit turned off is also kept out of the pool while in transaction
                        // mode.
                        if (m_bUseTransaction) {
                                // Connections whose autocommit is still off belong to the
                                // transaction and are not returned to the pool.
                                if (p_conn == null || !p_conn.getAutoCommit())
                                        return;
                                // otherwise, we're fine to be returning connections to
                                // the pool.
                        }

                        DBManagerInstance.getInstance().closeConnection(p_conn);

                }
                catch (Exception sqle) {
                        // Failures are only logged, so releaseConnection never throws to its
                        // caller.
                        logger.warn("Failed to close connection", sqle);
                }
        }

        // Release any connections we may have had hanging around.
        public void cleanUp() {

                // cleanUp is a full rollback, so calling it while work is uncommitted discards
                // that work.
                rollback();
        }

        private final void releaseTxConn()
        {
                if (m_connTx == null)
                        return;
                try {
                        // Autocommit is restored so the connection goes back to the pool in its
                        // normal state; the finally block returns it and clears the field even if
                        // that fails.
                        m_connTx.setAutoCommit(true);
                } catch (SQLException e) {}
                finally {
                        DBManagerInstance.getInstance().closeConnection(m_connTx);
                        m_connTx = null;
                }

        }

        public boolean isReady()
        {
                // Not ready only in transaction mode without a connection, as after a failed
                // useTransaction; outside a transaction a connection is fetched per call, so it
                // reports ready.
                if (m_bUseTransaction) {
                        boolean l_bIsReady = false;
                        if (m_connTx != null)
                                l_bIsReady = true;

                        return l_bIsReady;
                }

                return true;
        }

        public boolean inTransaction()
        {
                return m_bUseTransaction;
        }

        /**
         * Always borrows a fresh pooled connection, even inside a transaction, so work on it is
         * outside the transaction; pair it with releaseNewConnection.
         */
        public Connection getNewConnection()
                throws AustinException
        {
                return DBManagerInstance.getInstance().getConnection();
        }

        public void releaseNewConnection(Connection p_conn)
                throws AustinException
        {
                // Closes directly, without the transaction check that releaseConnection applies.
                DBManagerInstance.getInstance().closeConnection(p_conn);
        }

        public ILockingContext getIsolatedLockingContext()
                throws AustinException
        {
                // Neither cached nor bound to m_ctx, and commit and rollback do not dispose it, so
                // the caller must pass it to releaseIsolatedLockingContext.
                return new LockingContext();
        }

        public void releaseIsolatedLockingContext(ILockingContext p_ctx)
        {
                if (p_ctx != null)
                        ((LockingContext) p_ctx).dispose();
        }




        public IDBContextStateView stateView() {
                // Each call returns a fresh view, which reads the outer fields when toString runs,
                // not when the view is created.
                return new StateView();
        }
        private class StateView implements IDBContextStateView
        {

                /*
                 * (non-Javadoc)
                 * 
                 * @see austin.context.interfaces.IDBContextStateView#initContext(austin.context.AustinContext)
                 */
                public void initContext(AustinContext ctx)
                {
                }
                /*
                 * (non-Javadoc)
                 * 
                 * @see java.lang.Object#toString()
                 */
                public String toString()
                {
                        try
                        {
                                String tx_con;
                                String tx_autocomm;
                                tx_con = m_connTx != null ? m_connTx.hashCode() + "" : "[null m_connTx]";
                                // getAutoCommit can throw SQLException, and then toString returns
                                // the exception text instead of the state.
                                tx_autocomm = m_connTx != null ? m_connTx.getAutoCommit() + "" : "[null m_connTx]";
                                return new StringBuffer("InnerState for DBContext [").append(DBContext.this.hashCode()).append("] {\n  m_bUseTransaction: ").append(
                                        m_bUseTransaction).append("\n  m_bUseBatch: ").append(
                                        m_bUseBatch).append("\n  m_connTx: ").append(
                                        tx_con).append("  (autocommit: ").append(
                                        tx_autocomm).append("\n}\n").toString();
                        }
                        catch (SQLException e)
                        {
                                return new StringBuffer().append(e).toString();
                        }

                }

        }

        /**
         * For example, "[Ljava.lang.String;" with forClass false yields String.class, while a
         * non-array name with forClass false yields null, since getComponentType returns null for
         * non-array classes.
         */
        static Class classForName(String name, boolean forClass)
        {
                // Loads a class by name; unless forClass is set, the name denotes
                // an array class and its component type is returned.
                try
                {
                        Class clazz = Class.forName(name);
                        if (!forClass)
                                clazz = clazz.getComponentType();
                        return clazz;
                }
                catch (ClassNotFoundException e)
                {
                        String msg = e.getMessage();
                        // Turns the checked exception into an Error with the same message, so
                        // callers need no throws clause; the original exception is not attached as
                        // the cause.
                        throw new NoClassDefFoundError(msg);
                }
        }


        private final void resetState()
        {
                // Both constructors start here: no transaction, no batching, no connection and no
                // queue.
                m_bUseTransaction = m_bUseBatch = false;
                m_connTx = null;
                m_hmBatchParams = null;
        }

        /**
         * Leaves m_ctx null, so initContext must run before anything that uses it, such as
         * getLockingContext, the queries and commitBatch with batching on.
         */
        public DBContext()
        {
                this.resetState();
        }

        public DBContext(AustinContext anAustinCtx)
        {
                this.resetState();
                this.initContext(anAustinCtx);
        }

}
