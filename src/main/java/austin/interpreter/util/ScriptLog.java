package austin.interpreter.util;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.util.StringUtils;
import austin.util.TmpFileWriter;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is used handle script log. Each script has an errors file, which
 * lists any errors that occur during the rendering of the document, a
 * warnings file, which lists any warning messages generated during the
 * rendering of the document, and an error lines file.
 * 
 *
 */
public class ScriptLog {

    // version control info
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/util/ScriptLog.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    
    // filename with error messages
    public static final String m_sERRORS_FILENAME = "errors.csv";
    
    // filename with all lines that had an error.
    public static final String m_sERROR_LINES_FILENAME = "error_lines.csv";
    
    // filename with warning messages
    public static final String m_sWARNINGS_FILENAME = "warnings.csv";    

    // catalog output filename
    public static final String m_sCATALOG_FILENAME = "catalog.out";

    // pos output filename
    public static final String m_sPOS_FILENAME = "pos.out";

    // report file    
    public static final String m_sREPORT_FILENAME = "report.out";

    /**
     * Creates the error, warning and error lines files (UTF-8) in the script
     * context and writes the headers.
     * @param context AustinContext instance.
     * @param scriptContext contains the information about current process.  Configured and managed by Interpreter.
     */
    public static void addErrAndWrn(AustinContext context, 
                                    HashMap scriptContext) 
     throws AustinException
    {                
        // The charset is forced to UTF-8 only while these files are created and is restored in the
        // finally block, even if it was null before.
        String currentCharset = (String) scriptContext.get(ScriptContextEnum.CHARSET_ENUM.db);

        scriptContext.put(ScriptContextEnum.CHARSET_ENUM.db, "UTF-8");
        
        try 
        {
            // The alias comes from the script-context enum and the filename is the fixed CSV name.
            // saveErrAndWrn looks the files up again by these filenames.
            Writer errWriter = ScriptFileTools.newScriptFile(scriptContext, 
                                                             ScriptContextEnum.ERR_ENUM.db, 
                                                             m_sERRORS_FILENAME, "text/plain");
    
            Writer wrnWriter = ScriptFileTools.newScriptFile(scriptContext, 
                                                             ScriptContextEnum.WRN_ENUM.db, 
                                                             m_sWARNINGS_FILENAME, "text/plain");

            ScriptFileTools.newScriptFile(scriptContext, 
                                          ScriptContextEnum.ERR_LINES_ENUM.db, 
                                          m_sERROR_LINES_FILENAME, "text/plain");

            // Only the errors and warnings files get the timestamp header. The error lines file
            // starts empty.
            writeErrorsAndWarningsHeaders(context, errWriter, wrnWriter);
        }
        catch (Exception e) 
        {
            throw new AustinException(e);
        }
        finally
        {
            scriptContext.put(ScriptContextEnum.CHARSET_ENUM.db, currentCharset);
        }
    }

    /**
     * Saves errors and warnings to docstore.
     * 
     * @param context
     *            AustinContext instance
     * @param scriptContext
     *            Map of context variables (specifically, the ERR and WRN
     *            attributes) in the interpreter
     * @param pathPrefix
     *            Path to folder on docstore which will contain errors and
     *            warnings documents.
     * @return An Array List of IDocs of saved docstore entries for errors and
     *         warnings.
     */
    public static ArrayList saveErrAndWrn(AustinContext context,
                                          HashMap scriptContext,
                                          String pathPrefix) 
     throws AustinException
    {
        return saveErrAndWrn(context, scriptContext, pathPrefix, context.getSecurityContext().getDefaultObjectGroupId());
    }
    
    /**
     * Saves errors and warnings to docstore.
     * 
     * @param context
     *            AustinContext instance
     * @param scriptContext
     *            Map of context variables (specifically, the ERR and WRN
     *            attributes) in the interpreter
     * @param pathPrefix
     *            Path to folder on docstore which will contain errors and
     *            warnings documents.
     * @param objectGroupId
     *            The object group to be associated with any files created.
     * 
     * @return An Array List of IDocs of saved docstore entries for errors and
     *         warnings.
     */
    public static ArrayList saveErrAndWrn(AustinContext context,
                                          HashMap scriptContext,
                                          String pathPrefix,
                                          int objectGroupId) 
     throws AustinException
    {
        try {
            TmpFileWriter errWriter = (TmpFileWriter) scriptContext.get(ScriptContextEnum.ERR_ENUM.db);
            TmpFileWriter wrnWriter = (TmpFileWriter) scriptContext.get(ScriptContextEnum.WRN_ENUM.db);
            TmpFileWriter errLinesWriter = (TmpFileWriter) scriptContext.get(ScriptContextEnum.ERR_LINES_ENUM.db);

            ArrayList list = new ArrayList();

            // Each file is saved only if its writer is still in the context. Saving removes OUTS
            // entries by writer but removes context entries by filename, so these aliases remain
            // in the context.
            if (errWriter != null) {
               list.add(ScriptFileTools.saveFileToDocStore(context, scriptContext, pathPrefix, m_sERRORS_FILENAME, objectGroupId));
            }

            if (wrnWriter != null) {
               list.add(ScriptFileTools.saveFileToDocStore(context, scriptContext, pathPrefix, m_sWARNINGS_FILENAME, objectGroupId));
            }

            if (errLinesWriter != null) {
                list.add(ScriptFileTools.saveFileToDocStore(context, scriptContext, pathPrefix, m_sERROR_LINES_FILENAME, objectGroupId));
             }

            return list;
        }
        catch (Exception e) {
            throw new AustinException(e);
        }
    }

    protected static void writeErrorsAndWarningsHeaders(AustinContext context,
                                                        Writer errWriter, 
                                                        Writer wrnWriter) 
     throws AustinException
    {
        try {
           // The header line is the current date and time with seconds, written once to each file.
           String dt = context.getDateContext().getCurrentDateTimeWithSeconds() + '\n';
           errWriter.write(dt);
           wrnWriter.write(dt);
        }
        catch (Exception e) {
           throw new AustinException(e);
        }
    }

    /**
     * Writes an error message to the errors file. The flush method must be
     * called on the errWriter after this is called.
     */
    public static void writeError(ScriptStats stats,
                                  Writer errWriter, 
                                  String loc, 
                                  String msg) 
     throws AustinException
    {
        try 
        {
            if (stats != null) {
                stats.incrErrorCnt();
            }
            
            // The location and message are CSV-escaped so that commas or newlines in a message
            // keep one record per line.
            errWriter.write(StringUtils.escapeForCSV(loc));
            errWriter.write(",");
            errWriter.write(StringUtils.escapeForCSV(msg));
            errWriter.write("\n");
        }
        catch (Exception e) {
            throw new AustinException(e);
        }
    }

    /**
     * Writes a warning message to the warnings file. The flush method must be
     * called on the wrnWriter after this is called.
     */
    public static void writeWarning(ScriptStats stats,
                                    Writer wrnWriter, 
                                    String loc, 
                                    String msg) 
     throws AustinException
    {
        try 
        {
            if (stats != null) {
                stats.incrWarningCnt();
            }
            
            // Unlike writeError, a null warnings writer is tolerated: the count is still
            // incremented but nothing is written.
            if (wrnWriter != null) {
                wrnWriter.write(StringUtils.escapeForCSV(loc));
                wrnWriter.write(",");
                wrnWriter.write(StringUtils.escapeForCSV(msg));
                wrnWriter.write("\n");
            }
        }
        catch (Exception e) {
            throw new AustinException(e);
        }
    }

    /**
     * Writes an error message to the error lines file. This file contains
     * a copy of all lines that failed to generate the output document.
     * @param stats - Statistics to update, may be null.
     * @param errLinesWriter - Writer of the error lines file.
     * @param line - The line of text in the original data file which generated an error.
     */
    public static void writeErrorLine(	ScriptStats stats,
    									Writer errLinesWriter, 
    									String line ) 
    throws AustinException
    {
        try 
        {
            // A null line is skipped and not counted. Lines are written as is, without CSV
            // escaping.
            if (line != null) {
                if (stats != null) {
                    stats.incrErrorLineCnt();
                }
                
                errLinesWriter.write(line + '\n');
            }
        }
        catch (Exception e) {
            throw new AustinException(e);
        }
    }
    
}
