/*
 * Opens an Excel workbook for a script through jxl's Workbook.getWorkbook. With no argument it
 * reads the temp file of the document stored in the script variables. With an argument, a String
 * result is taken as a file path, and any other result is cast to an IDoc whose temp file is read.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.locale.ResourceList;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import selnovel.interfaces.IDoc;

import jxl.Workbook;

public class NewExcelBookOperation extends COperation
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientproject/src/java/austin/interpreter/operation/NewExcelBookOperation.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  IOperation m_iopDoc;

  protected void _init(ArrayList _alArgs) throws AustinException
  {
    if (_alArgs.size() > 0)
      this.m_iopDoc = (IOperation) _alArgs.get(0);

  }

  protected Object _invoke(HashMap _hm) throws AustinException
  {
    // Fetched before the try so the catch can still build the localized message.
    AustinContext ctx = (AustinContext) getVariable(_hm, ScriptContextEnum.CTX_ENUM.db);
    IDoc doc = null;

    try
    {
      if (this.m_iopDoc == null)  // use default doc
      {
        doc = (IDoc) getVariable(_hm, ScriptContextEnum.DOC_ENUM.db);
        return Workbook.getWorkbook(doc.getTmpFile());
      }
      else  // use specified doc
      {
        Object o = this.m_iopDoc.invoke(_hm);
        if (o instanceof String)
        {
          File f = new File((String)o);
          return Workbook.getWorkbook(f);
        }
        else
        {
          doc = (IDoc) o;
          return Workbook.getWorkbook(doc.getTmpFile());
        }
      }
    }
    catch (Exception wbEx)
    {
      // Any failure, including a wrong cast or a missing file, becomes one AustinException with
      // the Excel error message; the original exception is not attached.
      throw new AustinException(ctx.getMessage(ResourceList.FILE_ERROR_EXCEL_ERROR, null));
    }

  }


  /**
   * private instance initializer
   */
  private final void this_()
  {
    this.m_iopDoc = null;
  }

  public NewExcelBookOperation()
  {
    this_();
  }
}
