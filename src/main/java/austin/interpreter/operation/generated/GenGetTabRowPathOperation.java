/*
 * Script operation that maps a tabular row to the path of its node. It finds the row's spec by id
 * through the context's catalog manager, then the node by the row's node id within that spec.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.common.CtgTabRow;

import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

public class GenGetTabRowPathOperation extends COperation
{
  protected IOperation m_iopTabRow;

  protected void _init(ArrayList iArgList) throws AustinException
  {
    m_iopTabRow = (IOperation) iArgList.get(0);
  }

  protected Object _invoke(HashMap vars) throws AustinException
  {
    CtgTabRow tabRow;
    ISpec iSpec;
    INode iNode;
    AustinContext ictx = (AustinContext) getVariable(vars,ScriptContextEnum.CTX_ENUM.db);
    tabRow = m_iopTabRow != null ? (CtgTabRow) m_iopTabRow.invoke(vars) : null;
    try
    {
      iSpec = ictx.getCatalogMgr().getSpecById(tabRow.getSpecId());
      // A spec or node that cannot be found gives null rather than an error.
      if (iSpec == null)
      {
        return null;
      }
      iNode = iSpec.getINode(tabRow.getNodeId());
      if (iNode == null)
      {
        return null;
      }
      return iNode.getPath();
    }
    catch (Exception e)
    {
      // Failures are printed, logged under the GenSetTabular logger name and turned into a null
      // result, so no exception reaches the caller; a null row also ends here.
      System.out.println(new StringBuffer("getTabRowPath Exception thrown->").append(e).toString());
      Logger logger = Logger.getLogger("GenSetTabular");
      logger.error("Exception caught",e);
      return null;
    }
  }

  //
  // Private section
  //
  private void initFields()
  {
    m_iopTabRow = null;
  }

  public GenGetTabRowPathOperation()
  {
    initFields();
  }
}
