/*
 * Returns a category's display name for a given Locale, with both the category and the locale
 * computed by operands evaluated against the variable map. The constructor clears both operand
 * fields, and _init sets them from the first two entries of the operand list.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import alsanor.interfaces.ICategory;

public class GenGetDisplayNameForLocaleOperation extends COperation {

    protected IOperation m_iopCateg, m_iopLoc; 

protected void _init (ArrayList cl) throws AustinException{        
    m_iopCateg = (IOperation)cl.get(0);
    // Both operands are required; an operand list with fewer than two entries makes get(1) throw
    // IndexOutOfBoundsException.
    m_iopLoc   = (IOperation)cl.get(1);
}

@Override
protected Object _invoke (HashMap vm) throws AustinException{        
    ICategory cat = (m_iopCateg!=null) ? (ICategory)m_iopCateg.invoke(vm): null;
    // The locale is passed as evaluated to getLocaleDisplayName, so a null operand result reaches
    // that call unchanged.
    Locale loc    = (m_iopLoc!=null)   ? (Locale)m_iopLoc.invoke(vm)      : null;
    
    return cat.getLocaleDisplayName(loc);
}

  /**
   * GenGetDisplayNameForLocaleOperation constructor.
   */
  public GenGetDisplayNameForLocaleOperation() {
    super();
    this_ ();
  }

  /**
   * Initialize this class.
   */
  private final void this_ () {
    m_iopCateg = null;
    m_iopLoc   = null;
  }
}
