/*
 * Reports whether a file in the company's catalog directory was last modified within the window
 * between the start and end versions held in script variables. The single argument supplies the
 * file name, which is appended directly to the catalog directory path. Both version dates pass
 * through the context's date check before the comparison.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgVerVersion;
import austin.interpreter.interfaces.IOperation;
import austin.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class GetCtgFileDiffStatusOperation extends COperation {
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientfix/src/java/austin/interpreter/operation/GetCtgFileDiffStatusOperation.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  protected IOperation m_iopCtgFileName;

  protected void _init(ArrayList arsParams) throws AustinException {
    m_iopCtgFileName = (IOperation) arsParams.get(0);
  }

  /**
   * Tells whether the catalog file was modified between the start and end versions.
   *
   * @param hmVariables HashMap
   * @return Boolean
   * @throws austin.error.AustinException
   */
  protected Object _invoke(HashMap hmVariables) throws AustinException {
	String strFileName = (String) m_iopCtgFileName.invoke(hmVariables);
	
	AustinContext ctxObj = (AustinContext)getVariable(hmVariables, ScriptContextEnum.CTX_ENUM.db);

    GenCtgVerVersion verStartObj = (GenCtgVerVersion)getVariable(hmVariables, ScriptContextEnum.START_VER_ENUM.db);
    // Both version variables must be present; their dates are normalised by the date context so
    // that they can be compared as epoch milliseconds below.
    Date dtStart = ctxObj.getDateContext().checkDate(verStartObj.getDate());

    GenCtgVerVersion verEndObj = (GenCtgVerVersion)getVariable(hmVariables, ScriptContextEnum.END_VER_ENUM.db);
    Date dtEnd = ctxObj.getDateContext().checkDate(verEndObj.getDate());



	String strCtlgPath = FileUtils.getDirOffSupplierBase(ctxObj, ctxObj.getCompanyId(), DirectoriesEnum.CATALOG_DIR_ENUM.str);


	// The name is concatenated without a separator being added, so the directory path must already
	// end with one or the name must begin with one.
	String strFullPath = strCtlgPath + strFileName;	
	File fleSrc = new File(strFullPath );
	
	// Both bounds are inclusive and compared in milliseconds since the epoch. File.lastModified
	// returns 0 for a missing file, so a missing file yields FALSE unless the start date is at or
	// before the epoch.
	if ((fleSrc.lastModified() <= dtEnd.getTime()) && (fleSrc.lastModified() >= dtStart.getTime())) {
		return Boolean.TRUE;
	}
	else
	{
		return Boolean.FALSE;

	}
  }

  private final void this_() {
    m_iopCtgFileName = null;
  }

  public GetCtgFileDiffStatusOperation() {
    super();
    this_();
  }
}
