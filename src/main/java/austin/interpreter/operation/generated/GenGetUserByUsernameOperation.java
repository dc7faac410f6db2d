/*
 * Script operation that finds a user record from a user name and a company code. It resolves the
 * code to a company through GenSecCmpCompanyTable, then looks the user up by name within that
 * company's id.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.gendb.GenSecScuUserTable;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetUserByUsernameOperation extends COperation
{
  protected IOperation m_iopSUserName;
  protected IOperation m_iopSCmpCode;

  protected void _init(ArrayList iArgList) throws AustinException
  {
    m_iopSUserName = (IOperation) iArgList.get(0);
    // The first argument is the user name and the second the company code, so the script must pass
    // them in that order.
    m_iopSCmpCode = (IOperation) iArgList.get(1);
  }

  protected Object _invoke(HashMap vars) throws AustinException
  {
    String sUserName;
    String sCmpCode;
    GenSecCmpCompany company;
    AustinContext ictx = (AustinContext) getVariable(vars,ScriptContextEnum.CTX_ENUM.db);
    sUserName = m_iopSUserName != null ? (String) m_iopSUserName.invoke(vars) : null;
    sCmpCode = m_iopSCmpCode != null ? (String) m_iopSCmpCode.invoke(vars) : null;
    // The user lookup takes a company id rather than a code, so the code is resolved to a company
    // first and its id is read from the result.
    company = GenSecCmpCompanyTable.getByCode(ictx,sCmpCode);
    return GenSecScuUserTable.getByUserCompany(ictx,sUserName,company.getCompanyId());
  }

  //
  // Private section
  //
  private void initFields()
  {
    m_iopSUserName = null;
    m_iopSCmpCode = null;
  }

  public GenGetUserByUsernameOperation()
  {
    initFields();
  }
}
