package austin.interpreter.util;

import austin.context.AustinContext;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.util.Const;
import austin.util.StringUtils;
import austin.util.TmpFileWriter;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

import selnovel.interfaces.IDoc;

/**
 * ScriptFileTools provides functionality to create and save temporary script
 * files. In order to use it, first create an output HashMap and an outS. Pass
 * this to newScriptFile then write to the outS. Once done, save them to the
 * docstore or delete them.
 *
 */
public class ScriptFileTools {
    // version control info
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/util/ScriptFileTools.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    
    //name of the attribute under which we store the output filename for each temp
    //file in the OUTS HashMap.
    public static final String FILENAME = "$name";

    /**
     * Creates a new temporary script file of the current character set.
     * 
     * @param context
     *            Map of context variables in the interpreter
     * @param outputAlias
     *            Alias of the output variable
     * @return outS Writer with which content to be saved as a temporary file can
     *         be streamed.
     */
    public static Writer newScriptFile(HashMap context, String outputAlias) throws AustinException {
        return newScriptFile(context, outputAlias, outputAlias);
    }

    /**
     * Creates a new temporary script file of the current character set. Same as
     * newScriptFile, but also registers the outS by a given name, instead of
     * just a generic alias.
     * 
     * @param context
     *            Map of context variables in the interpreter
     * @param outputAlias
     *            Alias of the output variable
     * @param sFilename
     *            Filename of the script.
     * @return outS Writer with which content to be saved as a temporary file can
     *         be streamed.
     */
    public static Writer newScriptFile(HashMap context, String outputAlias, String sFilename) throws AustinException {
        return newScriptFile(context, outputAlias, sFilename, null);
    }
    
    /**
     * Creates a new temporary script file of the current character set. Same as
     * newScriptFile, but also registers the outS by a given name, instead of
     * just a generic alias.
     * 
     * @param context
     *            Map of context variables in the interpreter
     * @param outputAlias
     *            Alias of the output variable
     * @param sFilename
     *            Filename of the script.
     * @param contentType
     *            Content type.
     * @return outS Writer with which content to be saved as a temporary file can
     *         be streamed.
     */
    public static Writer newScriptFile(HashMap context, String outputAlias, String sFilename, String contentType) throws AustinException {
        // A missing or empty charset in the script context falls back to the default download
        // charset.
        String strDefaultCharset = StringUtils.checkString( (String) context.get(ScriptContextEnum.CHARSET_ENUM.db),
                                                            Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE);
        return newScriptFile(context, outputAlias, sFilename, contentType, strDefaultCharset);
    }
    
    /**
     * Creates a new temporary script file of the specified character set. Same
     * as newScriptFile, but also registers the outS by a given name, instead of
     * just a generic alias.
     * 
     * @param context
     *            Map of context variables in the interpreter
     * @param outputAlias
     *            Alias of the output variable
     * @param sFilename
     *            Filename of the script.
     * @param contentType
     *            Content type - can be null.
     * @param strCharSet
     *            character set of new file
     * @return outS Writer with which content to be saved as a temporary file can
     *         be streamed.
     */
    public static Writer newScriptFile(HashMap context, String outputAlias, String sFilename, String contentType, String strCharSet) throws AustinException {
        TmpFileWriter outS = null;

        try {
            outS = new TmpFileWriter(strCharSet);
        } catch (Exception e) {
            throw new AustinException(e);
        }
        // A null alias makes the writer reachable under its own generated name.
        if (outputAlias == null) {
            outputAlias = outS.getName();
        }
        
        // OUTS maps each writer to its attribute map. The map is created on first use, so later
        // lookups of OUTS may assume it exists once a file has been made.
        HashMap outs = (HashMap) context.get(ScriptContextEnum.OUTS_ENUM.db);
        if (outs == null) {
            outs = new HashMap();
            context.put(ScriptContextEnum.OUTS_ENUM.db, outs);
        }

        // Each writer is a fresh key here, so this lookup normally finds nothing and a new
        // attribute map is created.
        HashMap tempFile = (HashMap) outs.get(outS);
        if (tempFile == null) {
            tempFile = new HashMap();
            outs.put(outS, tempFile);
        }
        // FILENAME is the key that saveFileToDocStore matches aliases against, so two files
        // registered with the same filename are ambiguous and the first one found wins.
        tempFile.put(FILENAME, sFilename);
        if (contentType != null) {
           tempFile.put(DocAttrsEnum.CONTENT_TYPE_ENUM.db, contentType);
        }

        // Registering the writer under the alias replaces any writer already stored under that
        // alias in the context, without closing it.
        context.put(outputAlias, outS);

        return outS;
    }

    /**
     * Deletes an already created script file.
     * 
     * @param context
     *            Map of context variables (specifically, the OUTS HashMap) in
     *            the interpreter
     * @param outS
     *            Writer of file to be deleted.
     * 
     */
    public static void deleteScriptFile(HashMap context, TmpFileWriter outS) throws AustinException {
        try {
            // Throws when OUTS is absent, and the error surfaces as AustinException.
            HashMap outs = (HashMap) context.get(ScriptContextEnum.OUTS_ENUM.db);
            HashMap tempFile = (HashMap) outs.get(outS);
            String outputAlias = null;
            if (tempFile != null) {
                outputAlias = (String) tempFile.get(FILENAME);
            }

            outS.flush();
            outS.close();

            outS.delete();
            outs.remove(outS);
            // Removes the context entry that holds this writer: the one named by the stored
            // filename when it does (the alias of the one-name overload), else the first found.
            if (context.get(outputAlias) == outS) {
                context.remove(outputAlias);
            } else {
                context.values().remove(outS);
            }

        } catch (Exception e) {
            throw new AustinException("Unable to delete script file", e);
        }

    }

    /**
     * Saves a script file to the docstore.
     * 
     * @param context
     *            AustinContext instance
     * @param sDocName
     *            Path prefix that is prepended to the file name to form the
     *            document name on the docstore.
     * @param strAlias
     *            Alias of script file to save.
     * @return TrigoDocStore IDoc of file saved to docstore
     */
    public static IDoc saveFileToDocStore(AustinContext context, HashMap scriptContext, String sDocName, String strAlias) throws AustinException {
        return saveFileToDocStore(context, scriptContext, sDocName, strAlias, null, context.getSecurityContext().getDefaultObjectGroupId());
    }
    
    /**
     * Saves a script file to the docstore.
     * 
     * @param context
     *            AustinContext instance
     * @param sDocName
     *            Path prefix that is prepended to the file name to form the
     *            document name on the docstore.
     * @param strAlias
     *            Alias of script file to save.
     * @param objectGroupId
     *            The object group that the file will be associated with.
     * 
     * @return TrigoDocStore IDoc of file saved to docstore
     */
    public static IDoc saveFileToDocStore(AustinContext context, HashMap scriptContext, String sDocName, String strAlias, int objectGroupId) throws AustinException {
       return saveFileToDocStore(context, scriptContext, sDocName, strAlias, null, objectGroupId);
    }

    /**
     * Saves a script file to the docstore.
     * 
     * @param context
     *            AustinContext instance
     * @param sDocName
     *            Path prefix that is prepended to strDocName to form the
     *            document name on the docstore.
     * @param strAlias
     *            Alias of script file to save. This is filename of the output
     *            file - not to be confused with the sDocName, which is the
     *            path prefix of the output document.
     * @param strDocName
     *            the name to give this new file
     * 
     * @return TrigoDocStore IDoc of file saved to docstore
     */
    protected static IDoc saveFileToDocStore(AustinContext context, HashMap scriptContext, String sDocName, String strAlias, String strDocName) throws AustinException {
       return saveFileToDocStore(context, scriptContext, sDocName, strAlias, strDocName, context.getSecurityContext().getDefaultObjectGroupId());
    }

    /**
     * Saves a script file to the docstore.
     * 
     * @param context
     *            AustinContext instance
     * @param sDocName
     *            Path prefix that is prepended to strDocName to form the
     *            document name on the docstore.
     * @param strAlias
     *            Alias of script file to save. This is filename of the output
     *            file - not to be confused with the sDocName, which is the
     *            path prefix of the output document.
     * @param strDocName
     *            the name to give this new file
     * @param objectGroupId
     *            The object group that the file will be associated with.
     *
     * @return TrigoDocStore IDoc of file saved to docstore
     */
    protected static IDoc saveFileToDocStore(AustinContext context, HashMap scriptContext, String sDocName, String strAlias, String strDocName, int objectGroupId) throws AustinException {
        // A null document name defaults to the alias, so the docstore name becomes sDocName +
        // strAlias.
        if (strDocName == null) {
            strDocName = strAlias;
        }
        
        HashMap outs = (HashMap) scriptContext.get(ScriptContextEnum.OUTS_ENUM.db);
        // The keys are copied into an array first because the save call below removes the matched
        // writer from OUTS.
        Object[] outStreams = outs.keySet().toArray();

        HashMap temp;
        TmpFileWriter out;

        for (int i = 0; i < outStreams.length; i++) {
            out = (TmpFileWriter) outStreams[i];
            temp = (HashMap) outs.get(out);
            // A file whose attributes have no FILENAME throws a NullPointerException here, since
            // the lookup is called on strAlias.
            if (strAlias.equals(((String) temp.get(FILENAME)))) {
                return saveFileToDocStore(context, scriptContext, sDocName + strDocName, out, strAlias, temp, objectGroupId);
            }
        }

        // alias not found, throw exception
        throw new AustinException(context.getMessage(ResourceList.DOCSTORE_ERROR_PATH_NOT_FOUND, null));
    }

    /**
     * Saves a script file to the docstore, associated with the default object
     * group.
     * 
     * @param context
     *            AustinContext instance
     * @param sDocName
     *            Full document name on the docstore.
     * @param strAlias
     *            Alias of script file to save.
     * @param tempFile
     *            the HashMap associated with the TmpFileWriter containing the
     *            file attributes (i.e. file name, etc.)
     * 
     * @return TrigoDocStore IDoc of file saved to docstore
     */
    public static IDoc saveFileToDocStore(AustinContext context, HashMap context2, String sDocName, TmpFileWriter out, String strAlias, HashMap tempFile) throws AustinException {
       return saveFileToDocStore(context, context2, sDocName, out, strAlias, tempFile, context.getSecurityContext().getDefaultObjectGroupId());
    }

    /**
     * Saves a script file to the docstore.
     * 
     * @param context
     *            AustinContext instance
     * @param sDocName
     *            Full document name on the docstore.
     * @param tempFile
     *            the HashMap associated with the TmpFileWriter containing the
     *            file attributes (i.e. file name, etc.)
     * @param strAlias
     *            Alias of script file to save. This is filename of the output
     *            file - not to be confused with the sDocName, which is the full
     *            document name of the output file.
     * 
     * @return TrigoDocStore IDoc of file saved to docstore
     */
    public static synchronized IDoc saveFileToDocStore(AustinContext context, HashMap context2, String sDocName, TmpFileWriter out, String strAlias, HashMap tempFile, int objectGroupId) throws AustinException {
       // Flush and close must come before upload so that the whole temp file is on disk. The
       // charset is recorded from the writer's actual encoding.
       try {
          out.flush();
          out.close();

          IDoc docDest = context.getDocStoreMgr().create(sDocName, false, objectGroupId);

          tempFile.put(DocAttrsEnum.CHARSET_ENUM.db, out.getEncoding());
          docDest.setAttributes(tempFile);

          // Write output file to documentstore under sDocName
          context.getDocStoreMgr().upload(out.getPath(), sDocName);
          // After a successful upload the temp file is deleted and unregistered. A failure
          // part-way leaves the writer closed but still listed in OUTS.
          out.delete();

          ((HashMap) context2.get(ScriptContextEnum.OUTS_ENUM.db)).remove(out);
          // Removes by the alias given. This clears the context variable only when the file was
          // registered under that same alias.
          context2.remove(strAlias);

          return docDest;
        } catch (Exception e) {
           throw new AustinException(e);
        }
    }

    /**
     * Saves script files to the docstore (with the same names as they were
     * written with).
     * 
     * @param context
     *            AustinContext instance
     * @param sDocName
     *            Path prefix that is prepended to each file name to form the
     *            document names on the docstore.
     * 
     * @return TrigoDocStore IDoc of file saved to docstore
     */
    public static IDoc[] saveFilesToDocStore(AustinContext context, HashMap scriptContext, String sDocName) throws AustinException {
       return saveFilesToDocStore(context, scriptContext, sDocName, context.getSecurityContext().getDefaultObjectGroupId());
    }

    /**
     * Saves script files to the docstore (with the same names as they were
     * written with).
     * 
     * @param context
     *            AustinContext instance
     * @param sDocName
     *            Path prefix that is prepended to each file name to form the
     *            document names on the docstore.
     * @param objectGroupId
     *            The object group ultimately associated to any of the files
     *            created.
     * 
     * @return TrigoDocStore IDoc of file saved to docstore
     */
     public static IDoc[] saveFilesToDocStore(AustinContext context, HashMap scriptContext, String sDocName, int objectGroupId) throws AustinException {
        ArrayList saved = new ArrayList();

        HashMap outs = null;
        if (scriptContext.get(ScriptContextEnum.OUTS_ENUM.db) != null) {
           outs = (HashMap) scriptContext.get(ScriptContextEnum.OUTS_ENUM.db);
           // The keys are copied up front because each save removes its writer from OUTS during
           // the loop. If one save fails, the exception ends the loop and files already saved stay
           // saved.
           Object[] outStreams = outs.keySet().toArray();

           HashMap temp;
           TmpFileWriter out;

           for (int i = 0; i < outStreams.length; i++) {
              out = (TmpFileWriter) outStreams[i];
              temp = (HashMap) outs.get(out);
              String strAlias = (String) temp.get(FILENAME);
              saved.add(saveFileToDocStore(context, scriptContext, sDocName + strAlias, out, strAlias, temp, objectGroupId));
           }
        }
        IDoc[] savedF = new IDoc[saved.size()];
        for (int i = 0; i < saved.size(); i++) {
           savedF[i] = (IDoc) saved.get(i);
        }

        return savedF;
     }


}
