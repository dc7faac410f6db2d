/*
 * Script operation that adds one named object to an export object container. Its arguments are the
 * container, the entity name and an optional object type. When the type is present and non-null,
 * it is set on the container before the name is added; otherwise setType is not called.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import elderix.common.EnvObjectContainer;

public class GenAddObjectByNameToExportOperation extends COperation {
  protected IOperation m_iopEnvObjectList;
  protected IOperation m_iopSEntityName;
  protected IOperation m_iopSObjectType;

  protected void _init(ArrayList args) throws AustinException {
    m_iopEnvObjectList = (IOperation) args.get(0);
    m_iopSEntityName = (IOperation) args.get(1);
    // With only two arguments, the type operation stays null from the constructor.
    if (args.size() > 2)
      m_iopSObjectType = (IOperation) args.get(2);
  }

  protected Object _invoke(HashMap delta) throws AustinException {
    EnvObjectContainer envObjectList = null;
    String sEntityName = null;
    String sObjectType = null;

    if (m_iopEnvObjectList != null) {
      Object o = m_iopEnvObjectList.invoke(delta);
      envObjectList = (EnvObjectContainer) o;
    }

    if (m_iopSEntityName != null) {
      Object o = m_iopSEntityName.invoke(delta);
      sEntityName = (String) o;
    }

    if (m_iopSObjectType != null) {
      Object o = m_iopSObjectType.invoke(delta);
      sObjectType = (String) o;
    }

    if (sObjectType != null) {
      envObjectList.setType(sObjectType);
      envObjectList.add(sEntityName);
    } else {
      // Both branches add the same name; they differ only in the setType call.
      envObjectList.add(sEntityName);
    }

    return null;
  }

  private final void this_() {
    m_iopEnvObjectList = null;
    m_iopSEntityName = null;
    m_iopSObjectType = null;
  }

  public GenAddObjectByNameToExportOperation() {
    super();
    this_();
  }

}
