package austin.logger;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.LogManager;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.xml.DOMConfigurator;

import austin.db.Query;
import austin.db.QueryXML;

/**
 * The project's logger: a thin wrapper over a log4j 1.2 category of the same name.
 * Services configure log4j once with {@link #configureUsingFile(String)}
 * ($TOP/etc/logs/&lt;svc&gt;.log.xml); failed database statements are written
 * at error level with the logDBError methods.
 */
public class Logger
{
    /**
     * Set after the first configuration. A later call with a missing file then keeps the current
     * setup instead of adding a second console appender.
     */
    private static boolean s_bConfigured = false;

    private final org.apache.log4j.Logger m_log;

    protected Logger(String name)
    {
        m_log = org.apache.log4j.Logger.getLogger(name);
    }

    /** @return the logger of the given name (normally the class name). */
    public static Logger getLogger(String name)
    {
        // This returns a new wrapper on each call. log4j gives the same category for the same
        // name, so wrappers of one name share its level and appenders.
        return new Logger(name);
    }

    /**
     * Configures log4j from a file: an XML file (DOMConfigurator) when its name
     * ends in ".xml", a properties file otherwise. When the file does not exist
     * a console configuration is used so that messages are not lost.
     */
    public static synchronized void configureUsingFile(String fileName)
    {
        if (fileName != null && new File(fileName).isFile()) {
            // Clears the earlier appenders so that a new configuration replaces the current one
            // instead of adding to it.
            LogManager.resetConfiguration();
            // The suffix test ignores case, so "svc.LOG.XML" is also read as XML.
            if (fileName.toLowerCase().endsWith(".xml"))
                DOMConfigurator.configure(fileName);
            else
                PropertyConfigurator.configure(fileName);
        } else {
            System.err.println("Logger: log configuration file not found: " + fileName
                    + ", logging to the console");
            if (!s_bConfigured)
                BasicConfigurator.configure();
        }
        s_bConfigured = true;
    }

    /** @return the stack trace of t as text, "" for null. */
    public static String getStackTrace(Throwable t)
    {
        if (t == null)
            return "";
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    public void debug(Object message) { m_log.debug(message); }
    public void debug(Object message, Throwable t) { m_log.debug(message, t); }
    public void info(Object message) { m_log.info(message); }
    public void info(Object message, Throwable t) { m_log.info(message, t); }
    public void warn(Object message) { m_log.warn(message); }
    public void warn(Object message, Throwable t) { m_log.warn(message, t); }
    public void error(Object message) { m_log.error(message); }
    public void error(Object message, Throwable t) { m_log.error(message, t); }
    public void fatal(Object message) { m_log.fatal(message); }
    public void fatal(Object message, Throwable t) { m_log.fatal(message, t); }

    /** Logs a failed query (its name, id and SQL with the values filled in). */
    public void logDBError(Query query)
    {
        writeDBError("FAILED QUERY: " + query);
    }

    /** Logs a failed static statement given by its QueryXML id and its parameter values. */
    public void logDBError(int queryId, String[] params)
    {
        StringBuffer sb = new StringBuffer("FAILED QUERY: [id: ").append(queryId).append(']');
        // An id outside the QueryXML range logs only the id and the parameters, without a name or
        // statement.
        if (queryId >= 0 && queryId < QueryXML.QueryName.length)
            sb.append(" [name: ").append(QueryXML.QueryName[queryId]).append("]\n")
              .append(QueryXML.statements[queryId]);
        sb.append("\n[params:");
        // A null params array gives "[params:]". The array {"a", "b"} gives "[params: 'a', 'b']".
        for (int i = 0; params != null && i < params.length; i++)
            sb.append(i == 0 ? " '" : ", '").append(params[i]).append('\'');
        sb.append(']');
        writeDBError(sb.toString());
    }

    /** Logs a failed dynamic statement. */
    public void logDBError(String query)
    {
        writeDBError("FAILED QUERY: [" + query + "]");
    }

    private void writeDBError(String msg)
    {
        m_log.error(msg);
    }
}
