/*
 * Reads one attribute value of an entry by path: operand 0 yields an IEntry, operand 1 yields a
 * String path, and the entry resolves that path to an AttrValue.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.common.AttrValue;
import cyvalor.interfaces.IEntry;

public class GenGetCategoryAttribOperation extends COperation {
  protected IOperation m_iopEntry;
  protected IOperation m_iopSEntryAttribPath;
  protected void _init(ArrayList p_al) throws AustinException {
    m_iopEntry = (IOperation)p_al.get(0);
    m_iopSEntryAttribPath = (IOperation)p_al.get(1);
  }


  protected Object _invoke(HashMap p_h) throws AustinException {
    IEntry l_entry = (IEntry)((m_iopEntry != null) ? m_iopEntry.invoke(p_h): null) ;
    // The path operand must evaluate to a String or null; any other type fails this cast with
    // ClassCastException.
    String l_stEntryAttribPath = (String)((m_iopSEntryAttribPath != null) ? m_iopSEntryAttribPath.invoke(p_h): null) ;
    AttrValue l_attrValue = l_entry.getAttributeValueUsingPath(l_stEntryAttribPath);
    // A path that resolves to no AttrValue yields null to the script instead of an error;
    // otherwise the value held by the AttrValue is returned.
    return (l_attrValue == null) ? null : l_attrValue.getValue();
  }

  private final void this_() {
    m_iopEntry = null;
    m_iopSEntryAttribPath = null;
  }


  public GenGetCategoryAttribOperation() {
    this_();
  }
}
