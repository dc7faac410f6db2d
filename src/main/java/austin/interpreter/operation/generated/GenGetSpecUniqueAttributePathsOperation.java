/*
 * Script operation that evaluates its one argument to a spec, collects the path of each of the
 * spec's unique nodes, and returns them as the map built by ScriptUtils.buildHashMapFromArray.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

public class GenGetSpecUniqueAttributePathsOperation extends COperation
{
  protected IOperation m_iopSpec;

  protected void _init(ArrayList iArgList) throws AustinException
  {
    m_iopSpec = (IOperation) iArgList.get(0);
  }

  protected Object _invoke(HashMap vars) throws AustinException
  {
    ISpec iSpec = m_iopSpec != null ? (ISpec) m_iopSpec.invoke(vars) : null;
    ArrayList iNodes = iSpec.getUniqueNodes();
    ArrayList pathList = new ArrayList();
    // Paths keep the order of getUniqueNodes, and an empty node list yields an empty path list
    // before the map is built.
    for ( int ii = 0; ii < iNodes.size(); ii++ )
    {
      pathList.add(((INode) iNodes.get(ii)).getPath() );
    }
    return ScriptUtils.buildHashMapFromArray(pathList);
  }

  //
  // Private section
  //
  private void initFields()
  {
    m_iopSpec = null;
  }

  public GenGetSpecUniqueAttributePathsOperation()
  {
    initFields();
  }
}
