/*
 * Script operation that returns the company code of a user by loading the user's company by id
 * through GenSecCmpCompanyTable.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.gendb.GenSecScuUser;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenGetUserCompanyCodeOperation extends COperation
{
  protected IOperation m_iopUser;

  protected void _init(ArrayList iArgList) throws AustinException
  {
    m_iopUser = (IOperation) iArgList.get(0);
  }

  protected Object _invoke(HashMap vars) throws AustinException
  {
    GenSecCmpCompany company;
    AustinContext ictx = (AustinContext) getVariable(vars,ScriptContextEnum.CTX_ENUM.db);
    GenSecScuUser user = m_iopUser != null ? (GenSecScuUser) m_iopUser.invoke(vars) : null;
    // The user supplies a company id, which is resolved through the context to the company record
    // that holds the code; the code is returned as getCompanyCode gives it.
    company = GenSecCmpCompanyTable.getById(ictx,user.getCompanyId());
    return company.getCompanyCode();
  }

  //
  // Private section
  //
  private void initFields()
  {
    m_iopUser = null;
  }

  public GenGetUserCompanyCodeOperation()
  {
    initFields();
  }
}
