package alsanor.common;

import austin.context.AustinContext;
import austin.enum_.gen.ContainerTypeEnum;
import austin.enum_.gen.EntryTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgUdlUserDefinedLogs;
import austin.gendb.GenCtgUdlUserDefinedLogsTable;
import austin.gendb.GenCtgUleUserLogEntry;
import austin.gendb.GenCtgUleUserLogEntryTable;

import java.util.ArrayList;

import cyvalor.interfaces.IContainer;

/**
 * A named log that scripts keep on a catalog or category tree (table TCTG_UDL). Its lines
 * (table TCTG_ULE) belong to one entry (item or category) of the log's container; a line longer
 * than a row holds is stored in several rows sharing its id. A running log keeps every line
 * added for an entry, any other log keeps only the last one.
 */
public class UserDefinedLog
{
    public static final int LOG_ENTRY_ID_DEFAULT_VALUE = -1;
    /**
     * Characters of log text per TCTG_ULE row; longer text is split over several rows by
     * insertLogEntry.
     */
    private static final int MAX_ROW_LENGTH = 1000;

    private AustinContext m_ctx;
    private GenCtgUdlUserDefinedLogs m_udl;

    public UserDefinedLog(AustinContext ctx, String name, int containerId, int containerType,
                          String description, Boolean isRunningLog)
    {
        // Only a true isRunningLog makes a running log; null counts as "N". The id stays the
        // default value until toDb(0) takes one from the sequence.
        this(ctx, new GenCtgUdlUserDefinedLogs(ctx.getCompanyId(),
                GenCtgUdlUserDefinedLogsTable.ID_DEFAULT_VALUE, name, containerId,
                ContainerTypeEnum.getEnumFromIntValue(containerType).db, description,
                (isRunningLog != null && isRunningLog.booleanValue()) ? "Y" : "N",
                new GenCtgUleUserLogEntryTable().getTableName()));
    }

    private UserDefinedLog(AustinContext ctx, GenCtgUdlUserDefinedLogs udl)
    {
        m_ctx = ctx;
        m_udl = udl;
    }

    /** The log of the given name on the given container, or null. */
    public static UserDefinedLog getLogByName(AustinContext ctx, String name, int containerId,
                                              String containerType) throws AustinException
    {
        GenCtgUdlUserDefinedLogs udl = GenCtgUdlUserDefinedLogsTable.getByNameContainerIdType(
                ctx, ctx.getCompanyId(), name, containerId, containerType);
        return (udl != null) ? new UserDefinedLog(ctx, udl) : null;
    }

    /**
     * Writes the log: 0 inserts it (its name must be new on the container), 1 deletes it,
     * 2 stores its changed fields.
     */
    public boolean toDb(int mode) throws AustinException
    {
        if (mode == 0)
        {
            // The name check runs before a sequence value is taken, so a rejected insert uses no
            // id.
            if (getLogByName(m_ctx, getName(), getContainerId(), m_udl.getContainerType()) != null)
                throw new AustinException("A user defined log named '" + getName()
                                          + "' already exists for this container");
            m_udl.setId(GenCtgUdlUserDefinedLogsTable.getSequence(m_ctx));
            GenCtgUdlUserDefinedLogsTable.insertAll(m_ctx, m_udl);
            return true;
        }
        if (mode == 1)
        {
            // Only the log's own row is deleted here; its lines in TCTG_ULE are not touched.
            GenCtgUdlUserDefinedLogsTable.delById(m_ctx, m_udl.getCompanyId(), m_udl.getId());
            return true;
        }
        if (mode == 2)
        {
            // Storing changes is a delete and a reinsert of the whole row under the same id.
            GenCtgUdlUserDefinedLogsTable.delById(m_ctx, m_udl.getCompanyId(), m_udl.getId());
            GenCtgUdlUserDefinedLogsTable.insertAll(m_ctx, m_udl);
            return true;
        }
        // Any other mode writes nothing.
        return false;
    }

    public int getId() { return m_udl.getId(); }
    public String getName() { return m_udl.getName(); }
    public int getContainerId() { return m_udl.getContainerId(); }
    public String getDescription() { return m_udl.getDescription(); }
    public void setDescription(String description) { m_udl.setDescription(description); }
    /**
     * Only "Y" counts as running; any other stored value, null included, does not.
     */
    public boolean getRunningLog() { return "Y".equals(m_udl.getRunningLog()); }

    /** The catalog or category tree the log is kept on. */
    public IContainer getContainerObject() throws AustinException
    {
        // Every type other than catalog is read as a category tree.
        ContainerTypeEnum type = ContainerTypeEnum.getEnumFromDbName(m_udl.getContainerType());
        if (type == ContainerTypeEnum.CATALOG_ENUM)
            return m_ctx.getCatalogMgr().getCatalogById(getContainerId());
        return m_ctx.getCatalogMgr().getCategoryTreeById(getContainerId());
    }

    /** A new id for a line of the log. */
    public int getLogEntrySequence() throws AustinException
    {
        return GenCtgUleUserLogEntryTable.getSequence(m_ctx);
    }

    /**
     * Stores a line whose id is set; a log that is not running first drops the lines the entry
     * had. The text is cut into rows of MAX_ROW_LENGTH characters numbered from 0.
     */
    public void insertLogEntry(GenCtgUleUserLogEntry ule) throws AustinException
    {
        // A log that is not running drops the entry's lines on this container first, so only the
        // new line is left.
        if (!getRunningLog())
            deleteLogEntryByEntryTypeEntryId(ule.getEntryType(), ule.getEntryId());
        // A null text is stored as one empty row.
        String log = (ule.getLog() != null) ? ule.getLog() : "";
        if (log.length() <= MAX_ROW_LENGTH)
        {
            // -1 marks a line held in a single row.
            ule.setMultiRowOrder(-1);
            GenCtgUleUserLogEntryTable.insertAll(m_ctx, ule);
            return;
        }
        // The same object is inserted once per chunk, so every row shares its line id. For
        // example, 2500 characters give rows 0, 1 and 2 holding 1000, 1000 and 500 characters.
        for (int order = 0; order * MAX_ROW_LENGTH < log.length(); order++)
        {
            int start = order * MAX_ROW_LENGTH;
            ule.setLog(log.substring(start, Math.min(start + MAX_ROW_LENGTH, log.length())));
            ule.setMultiRowOrder(order);
            GenCtgUleUserLogEntryTable.insertAll(m_ctx, ule);
        }
        // Puts the full text back on the caller's object, which holds the last chunk after the
        // loop.
        ule.setLog(log);
    }

    public void deleteLogEntryById(int logEntryId) throws AustinException
    {
        GenCtgUleUserLogEntryTable.delById(m_ctx, logEntryId);
    }

    /** Deletes the lines of the given entry kept on this log's container. */
    public void deleteLogEntryByEntryTypeEntryId(String entryType, int entryId) throws AustinException
    {
        // The lookup is by entry only and spans every container, so rows are kept only when both
        // container id and container type match.
        GenCtgUleUserLogEntry[] old = GenCtgUleUserLogEntryTable.getByEntryIdEntryType(
                m_ctx, entryId, entryType);
        for (int i = 0; i < old.length; i++)
        {
            if (old[i].getContainerId() == getContainerId()
                && m_udl.getContainerType().equals(old[i].getContainerType()))
                deleteLogEntryById(old[i].getLogEntryId());
        }
    }

    /** The lines of the given entry (type given by its number) kept on this log's container. */
    public GenCtgUleUserLogEntry[] getLogEntryByEntryTypeEntryId(int entryType, int entryId)
        throws AustinException
    {
        GenCtgUleUserLogEntry[] all = GenCtgUleUserLogEntryTable.getByEntryIdEntryType(
                m_ctx, entryId, EntryTypeEnum.getEnumFromIntValue(entryType).db);
        ArrayList mine = new ArrayList(all.length);
        for (int i = 0; i < all.length; i++)
        {
            if (all[i].getContainerId() == getContainerId()
                && m_udl.getContainerType().equals(all[i].getContainerType()))
                mine.add(all[i]);
        }
        // Rows come back as fetched, so a line split over several rows appears as several
        // elements. The result is an empty array when nothing matches.
        return (GenCtgUleUserLogEntry[]) mine.toArray(GenCtgUleUserLogEntry.EMPTY_ARRAY);
    }

    public String toString()
    {
        return "UserDefinedLog '" + getName() + "' (id=" + getId() + ", container=" + getContainerId() + ")";
    }
}
