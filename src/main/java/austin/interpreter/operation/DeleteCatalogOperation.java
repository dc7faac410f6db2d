/*
 * Deletes the catalog that its single operand evaluates to by passing that catalog's id to
 * CatalogDelete, and returns the delete's boolean outcome to the script as a Boolean.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.common.CatalogDelete;
import alsanor.interfaces.ICatalog;

public class DeleteCatalogOperation extends COperation {
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/DeleteCatalogOperation.java#9 $";
  private static final String cvsTagName = "$Name:  $";
	IOperation m_iopCtg;

   /**
    * Private method used in the constructor
  */
	private final void this_(){
	    m_iopCtg = null;
	}
    protected void _init( ArrayList inoperands ) throws AustinException {
        m_iopCtg = ( IOperation ) inoperands.get( 0 );
    }

    /**
     * Invoked from the interpreter's script
     */
	protected Object _invoke(HashMap variables) throws AustinException {
	  AustinContext _ctx = (AustinContext)getVariable(variables,  ScriptContextEnum.CTX_ENUM.db);
	  // The operand must yield an ICatalog; only its id is used afterwards.
	  ICatalog ictg = (ICatalog)m_iopCtg.invoke (variables);
	  int catalogId =ictg.getId();
	  CatalogDelete cd = new CatalogDelete();
	  HashMap hpMap = new HashMap();
	  // CatalogDelete.execute takes a parameter map, so the id goes in as a string under the
	  // catalog_id key; for id 42 the entry is "42".
	  hpMap.put("catalog_id", ""+ catalogId);
	  return new Boolean(cd.execute(_ctx, hpMap));
  	}

  public DeleteCatalogOperation() {
	this_();
  }
}
