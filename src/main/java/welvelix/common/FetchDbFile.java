/*
 * Runs a caller-supplied SQL query against a remote Oracle, Informix, Sybase or PostgreSQL
 * database and writes each result row as one pipe-separated line to a new ".DB" file in the
 * company's aggregated directory. execute copies its parameter map into the instance fields, and
 * buildConnection and readDbtoFile then read those fields, so execute must set them before either
 * helper runs. Each execute call creates its own SynchProgress, and getProgress reads it under a
 * lock. The outcome text stays in m_returnValue for getReturnValue.
 */
package welvelix.common;

import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.error.AustinException;
import austin.util.AustinWriter;
import austin.util.FileUtils;
import austin.util.IExecutable;
import austin.util.IProgress;
import austin.util.SynchProgress;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.HashMap;

/**
 * Gets files from databases.
 *
 */
public class FetchDbFile implements IExecutable
{    /**
     * $Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/welvelix/common/FetchDbFile.java#9 $
     */
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/welvelix/common/FetchDbFile.java#9 $";

    /**
     * $Name:  $
     */
    private static final String cvsTagName = "$Name:  $";

    // Fields

    String m_username;
    /**
     * Connection settings and query, filled by execute from the parameter map and read by
     * buildConnection and readDbtoFile.
     */
    String m_password;
    String m_address;
    String m_port;
    String m_dbType;
    String m_instance;
    String m_query;
    String m_feedId;
    String m_docStorePath;
    String m_returnValue;

    /**
     * Replaced on every execute call and null until the first one.
     */
    protected IProgress m_progress;
    public int getProgress()
    {
        // Before the first execute there is no progress object, so this reports 0.
        if(m_progress==null)
            return 0;
        // Locks on the progress object while reading it.
        synchronized(m_progress)
        {
            return m_progress.getPercentCompleted();
        }
    }

    /**
     * Returns false without stopping anything; the row loop in readDbtoFile never checks for
     * cancellation.
     */
    public boolean _kill(){ return false; }

    /**
     * These are the map keys that execute reads; "type" selects the driver branch in
     * buildConnection.
     */
    public String[] getRequiredParams()
    {
        return new String[] { "username",
                              "password",
                              "address",
                              "port",
                              "type",
                              "instance",
                              "query",
                              "feedid",
                              "docstorepath"
                            };
    }

    public String[] getAddedParams()
    {
        return new String[] {};
    }

    public String getDescription()
    {
        return "Retrieve data from a remote database and store it in Austin.";
    }

	public boolean execute(AustinContext context, HashMap hmParams) throws AustinException
	{
        m_progress = new SynchProgress(context);
        m_progress.setPercentCompleted(10);

        boolean success = true;
		// Only the number of entries is checked, not their names, so a map lacking one of these
		// keys leaves that field null.
		if(hmParams.size() < 7)
			throw new AustinException("Not enough hmParameters");

        m_username = (String)hmParams.get("username");
        m_password = (String)hmParams.get("password");
        m_address   = (String)hmParams.get("address");
        m_port     = (String)hmParams.get("port");
        m_dbType     = (String)hmParams.get("type");
        m_instance = (String)hmParams.get("instance");
        m_query     = (String)hmParams.get("query");
        m_feedId    = (String)hmParams.get("feedid");
        m_docStorePath = (String)hmParams.get("docstorepath");

        try
        {
        	String destination = "";
           
            // readDbtoFile opens and closes its own connection. Any failure in it arrives as
            // AustinException, which the catch below turns into a false result.
            readDbtoFile(context, destination);

            m_returnValue = (success?("Upload of "+destination+ "successful!"):"Upload failed.");
        }
        catch (AustinException ae)
        {
            ae.printStackTrace();
		    success = false;
            m_returnValue = "Upload failed.";
        }

      // Progress reaches 100 whether the run succeeded or failed.
      m_progress.setPercentCompleted(100);
		
		return success;
	}

    public String getReturnValue()
    {
        return this.m_returnValue;
    }

    protected Connection buildConnection() throws AustinException
	{	    
        String jdbcUrl;
        Connection con = null;
		try
		{	
			if ("oracle".equals(m_dbType))
		    {
			    jdbcUrl = "jdbc:oracle:thin:@" + m_address + ':' + m_port + ':' + m_instance;
                // Loading the class registers the driver with DriverManager so that getConnection
                // can find it.
                Class.forName("oracle.jdbc.driver.OracleDriver");
            }
		    else if ("informix".equals(m_dbType))
		    {
			    jdbcUrl = "jdbc:" + m_address + ':' + m_port + ":informixserver=" + m_instance;
                Class.forName("com.informix.jdbc.IfxDriver");
            }
		    else if ("sybase".equals(m_dbType))
		    {
			    jdbcUrl = "jdbc:jaguar:oracle:thin:@" + m_address + ':'  + m_port + ':' + m_instance;
                Class.forName("com.sybase.jaguar.jdbc.JagDriver");
            }
		    else if ("postgresql".equals(m_dbType))
		    {
			    jdbcUrl = "jdbc:postgresql://" + m_address + ':' + m_port + '/' + m_instance;
                Class.forName("org.postgresql.Driver");
            }
		    else
			    throw new AustinException("Unknown database server m_dbType '" + m_dbType + '\'');

            con = DriverManager.getConnection(jdbcUrl, m_username, m_password);
	        con.setAutoCommit(false);
		}
		catch (ClassNotFoundException cnfe) {
		    try
			{
			    if (con != null)
				    con.close();
			}
			catch (Exception ignore)
			{ }
			throw new AustinException("Driver could not be found",cnfe);
        }
        catch (SQLException sqle) {
		    // con is non-null here only if setAutoCommit failed after the connection opened. It is
		    // closed before rethrowing.
		    try
			{
			    if (con != null)
				    con.close();
			}
			catch (Exception ignore)
			{ }
			throw new AustinException("Connection could not be made",sqle);
		}
		return con;
	}


    /**
     * The connection is opened before the try block, so a connection failure propagates directly
     * and the finally block does not run for it.
     */
    protected int readDbtoFile(AustinContext context, String fileName) throws AustinException {
        int lineCount = -1;
        Connection dbCon = buildConnection();
        Statement stmt = null;
        AustinWriter writer = null;
        
        try
        {        
            try
            {
                String filePath = FileUtils.getDirOffSupplierBase(context, context.getSecurityContext().getEffCmpId(), DirectoriesEnum.AGGREGATED_DIR_ENUM.str);
                String fullFileName = context.getDateContext().formatAustinFilename((new Date()))+".DB";
                stmt = dbCon.createStatement();
            
                ResultSet rs = null;

                // A non-numeric m_feedId throws NumberFormatException, which the generic catch
                // below wraps in AustinException. The feed's charset decides the output file's
                // encoding.
                Feed feed = Feed.getById(context, Integer.parseInt(m_feedId));
                String encoding = feed.getCharsetName();
                writer = new AustinWriter(filePath+fullFileName,encoding);

                // If the statement yields an update count rather than rows, getResultSet returns
                // null and the else branch throws.
                stmt.execute(m_query);
                rs = stmt.getResultSet();

                if(rs!=null)
                {
                    ResultSetMetaData rsmd = rs.getMetaData();
                    int columnCount = rsmd.getColumnCount();
                    while (rs.next()) {
                        String line = "";
                        // Columns 1 to n-1 are each followed by "|" and the last by a newline. For
                        // example, a row (7, "abc", SQL NULL) becomes "7|abc|null\n", because a
                        // null string concatenates as "null".
                        for (int i = 1; i < columnCount; i++) {
                            line += rs.getString(i)+"|";
                        }
                        line += rs.getString(columnCount)+'\n';
                        writer.write(line, 0, line.length());  
                        // Flushing after each row pushes every row to the file as soon as it is
                        // written.
                        writer.flush();                               
                    }
                    
                    
                }
                else throw new AustinException("Error selecting data using the provided query.");
            }
            catch(IOException ioe)
            {
                throw new AustinException("Error writing to file",ioe);
            }
            catch (Exception e)
            {
            	e.printStackTrace();
                throw new AustinException(e);
            }
        }
        finally
        {
            // Closes the statement, then the connection, then the writer. If one close throws, the
            // later ones are skipped and the wrapped exception leaves the method.
            try
            {
                if(stmt!=null)
                    stmt.close();
                if(dbCon!=null)
                    dbCon.close();
                if(writer!=null)
                    writer.close();
            }
            catch (Exception e1)
            {
                throw new AustinException(e1);
            }
        }// end finally

        return lineCount;
    }


    // Initializes fields
    private void initFields()
    {
        // Placeholder text that getReturnValue returns until execute sets a result.
        m_returnValue = "processing...\n";
        m_progress = null;
    }

    public FetchDbFile()
    {
        initFields();
    }
}
