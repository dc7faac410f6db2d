/*
 * Script operation that stores each uploaded file of a multipart request in the document store,
 * writes the request's form fields to a text document beside them, and queues a notification
 * carrying an HTML table of what was saved. _init keeps the operations that yield the target
 * subdirectory and the charset. _invoke evaluates them against the script variables and hands the
 * context, the request and the parsed multipart data to saveMultipartData. Each upload and the
 * parameter document are committed in separate transactions, so one failed file does not undo the
 * others. The result is a map built from the documents that were stored.
 */
package welvelix.common;

import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.event.Enqueue;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;
import austin.logger.Logger;
import austin.util.Const;
import austin.util.MultipartRequest;
import austin.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import selnovel.interfaces.IDoc;

public class SaveMultipartRequestDataOperation extends COperation
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientproj/src/java/welvelix/common/SaveMultipartRequestDataOperation.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  private static Logger logger = Logger.getLogger(SendPostOperation.class.getName());

  /**
   * Operations evaluated on each call: the first yields the subdirectory name and the optional
   * second yields the charset.
   */
  protected IOperation m_iopSaveDir;
  protected IOperation m_iopCharSet;
   

  public SaveMultipartRequestDataOperation()
  {
    super();

    initFields();
  }

  /**
   * The first parameter is required; the charset operation is taken only when there are exactly
   * two parameters.
   */
  protected void _init(ArrayList vParameters)
    throws AustinException
  {
    m_iopSaveDir = (IOperation)vParameters.get(0);

    if(vParameters.size() == 2)
      m_iopCharSet = (IOperation)vParameters.get(1);    
  }

  protected Object _invoke(HashMap hmVars)
    throws AustinException
  {
    //retrieve the austin context
    AustinContext ctx = (AustinContext)getVariable(hmVars,
                            ScriptContextEnum.CTX_ENUM.db);

    //retrieve the request
    HttpServletRequest hsr = ((HttpServletRequest)getVariable(hmVars,
                            ScriptContextEnum.HTTP_REQUEST_ENUM.db));

    //retrieve the multi part request
    MultipartRequest mr = ((MultipartRequest)getVariable(hmVars,
                            ScriptContextEnum.MULTI_REQUEST_ENUM.db));

    // Without both the servlet request and the parsed multipart data there is nothing to store, so
    // the operation yields null.
    if(hsr == null || mr == null)
      return null;


      String strSaveDir = null;
      if(m_iopSaveDir != null)
        strSaveDir = (String) m_iopSaveDir.invoke(hmVars);


      // The charset defaults to the platform constant and is replaced only when a charset
      // operation was given; it is stored on each document as its charset attribute.
      String strCharSet =
        StringUtils.checkString(Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE);

      if(m_iopCharSet != null)
        strCharSet = (String)m_iopCharSet.invoke(hmVars);


    try {
      // IO errors are logged and wrapped, while an AustinException from the save passes through
      // unchanged.
      return saveMultipartData(ctx,hsr,mr,strSaveDir, strCharSet);
    } catch (IOException ioe) {
          logger.error("Error saving multipart request data", ioe);
          throw new AustinException(ioe);
    }

  }

  private final HashMap saveMultipartData(AustinContext ctx,
                              HttpServletRequest hsr,
                              MultipartRequest mr,
                              String path, String strCharSet)
    throws AustinException, IOException
  {

    Date dt = new Date();

    // Header of the notification: a JavaScript helper that sets docstore_selected_path on a form
    // named sel_file_form and submits it, called by the link in each table row.
    String strRespone = new StringBuffer()
    .append("<script language='JavaScript'>\n")
    .append("function submit_sel_file_form_by_path(sPath)\n")
    .append("{\n")
    .append("    var f = document.sel_file_form;\n")
    .append("    f.docstore_selected_path.value = sPath;\n")
    .append("    f.submit();\n")
    .append("}\n")
    .append("</script>\n")
    .append("The following files were saved through multipart request at ")
    .append(dt)
    .append(" :\n")
    .toString();

    String strResponse = new StringBuffer()
    .append(strRespone)
    .append("<table border=1 cellpadding=1>")
    .toString();

   // The formatted timestamp is used twice: as the folder name when no path is given, and as a
   // prefix on every stored file name, which keeps files from separate requests apart.
   String dtFormatted = ctx.getDateContext().formatAustinFilename(dt);

    HashMap hmAttributes = new HashMap();

    // Files go to the docstore dir, then the multipart subdir, then the path or timestamp and a
    // slash; for example, path inbox and upload report.csv give a name ending in inbox/ followed
    // by the timestamp and report.csv.
    String baseTempArchiveDir =
      new StringBuffer().append(DirectoriesEnum.DOCSTORE_DIR_ENUM.str)
                        .append(DirectoriesEnum.MULTIPART_DATA_SUBDIR_ENUM.str)
                        .toString();

    String finalDir = null;

    // Did the user specify a temp directory ?
    if(path != null)
      finalDir = new StringBuffer()
                     .append(baseTempArchiveDir)
                     .append(path)
                     .append('/')
                     .toString();
    else
      finalDir = new StringBuffer()
                     .append(baseTempArchiveDir)
                     .append(dtFormatted)
                     .append('/')
                     .toString();

    //get the file names
    Enumeration eFileNames = mr.getFileNames();

    //hold the IDoc instances
    ArrayList alFiles = new ArrayList();

    // For each file name...

    while(eFileNames != null && eFileNames.hasMoreElements())
    {
      // Get the file name and upload destination

      String strName = (String)eFileNames.nextElement();
      String strFileName = mr.getDisplayFileName(strName);
      String name = finalDir;
      String source = mr.getFile(strName).getPath();
      long size = mr.getFile(strName).length();
      String strDocStorePath = new StringBuffer()
                                 .append(dtFormatted)
                                 .append(strFileName).toString();
          name = new StringBuffer()
                         .append(name)
                         .append(strDocStorePath)
                         .toString();
          IDoc doc = null;

          // Each file gets its own transaction; a failed upload is logged and rolled back, and the
          // loop moves on to the next file.
          ctx.getDBContext().useTransaction();

          try {
            doc = ctx.getDocStoreMgr().upload(source, name, strCharSet);
            // hmAttributes is reused for every file and holds only the charset.
            hmAttributes.put(DocAttrsEnum.CHARSET_ENUM.db,  strCharSet);
            doc.setAttributes(hmAttributes);

            //add a row with the link to the saved document and the file size
            String strRef = StringUtils.escapeWithEntities(StringUtils.escapeForHTML(StringUtils.escapeForJS(name)));
            // The link target is escaped for JavaScript, then for HTML, then with entities,
            // because it sits in a JS string inside an HTML attribute; the visible text needs only
            // entity escaping. A row is added only when the upload succeeded.
            String fileSize = new StringBuffer().append(strResponse)
                                                .append("<tr>")
                                                .append("<td>")
                                                .append("<a href='' onclick='submit_sel_file_form_by_path(\"")
                                                .append(strRef)
                                                .append("\"); return false;'>")
                                                .append(StringUtils.escapeWithEntities(name))
                                                .append("</a>")
                                                .append("</td>")
                                                .append("<td align=right>")
                                                .append(size)
                                                .append("</td>")
                                                .append("</tr>")
                                                .append("<br>")
                                                .toString();
            strResponse = fileSize;

            // Only committed documents are added to the list that is returned to the script.
            ctx.getDBContext().commit();
            alFiles.add(doc);
          } catch(AustinException e) {
            logger.error("Error uploading multipart file " + name, e);
            ctx.getDBContext().rollback();
          } finally {
            ctx.getDBContext().cleanUp();

            // The uploaded temporary file is deleted whether or not storage succeeded.
            if(source != null)
              (new File(source)).delete();
          }

    } //while more file names

    //save the request parameters to a text document

    HashMap hm = new HashMap();

    // Rebuilds the same target folder as the file loop so that the parameter file sits beside the
    // uploads, named with the timestamp followed by http-params.txt.
    baseTempArchiveDir =
      new StringBuffer().append(DirectoriesEnum.DOCSTORE_DIR_ENUM.str)
                        .append(DirectoriesEnum.MULTIPART_DATA_SUBDIR_ENUM.str)
                        .toString();

    String name = null;

    // Did the user specify a temp directory ?
    if(path != null)
      name = new StringBuffer()
                     .append(baseTempArchiveDir)
                     .append(path)
                     .append('/')
                     .toString();
    else
      name = new StringBuffer()
                     .append(baseTempArchiveDir)
                     .append(dtFormatted)
                     .append('/')
                     .toString();

    String strDocStorePath = new StringBuffer()
                                 .append(dtFormatted)
                                 .append("http-params.txt")
                                 .toString();

    name = new StringBuffer()
                 .append(name)
                 .append(strDocStorePath)
                 .toString();

    String cont = "";

    Enumeration eParams = mr.getParameterNames();

    IDoc doc = null;

    // Writes one line per form field, for example "param = id, value = 42", with the single value
    // that getParameter returns for each name.
    while(eParams != null && eParams.hasMoreElements())
    {
      String field = (String)eParams.nextElement();
      String value = mr.getParameter(field);
      String parameter = new StringBuffer()
                         .append("param = ")
                         .append(field)
                         .append(", value = ")
                         .append(value)
                         .append('\n')
                         .toString();
      cont = new StringBuffer()
                 .append(cont)
                 .append(parameter)
                 .toString();
    }

    // If creating the parameter document fails, it is rolled back without logging, and the
    // notification and the returned result still go ahead.
    ctx.getDBContext().useTransaction();

    try {
      doc = ctx.getDocStoreMgr().create(name);
      hm.put(DocAttrsEnum.CHARSET_ENUM.db, strCharSet);
      doc.setAttributes(hm);
      doc.setContent(cont);
      ctx.getDBContext().commit();
    } catch(AustinException ae) {
      ctx.getDBContext().rollback();
    } finally {
      ctx.getDBContext().cleanUp();
    }

    String strFoot = new StringBuffer().append(strResponse)
                                    .append("</table>")
                                    .toString();
          
    //queue the notification listing the saved files
    Enqueue.enQueueMultipartDataSaved(ctx, strFoot);

    // The list holds only documents from successful uploads.
    return ScriptUtils.buildHashMapFromArray(alFiles);
  }

  private final void initFields()
  {
    m_iopSaveDir = null;
    m_iopCharSet = null;
  }
}
