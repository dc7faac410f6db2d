/*
 * Deletes the category that its single operand evaluates to, only when that category has no
 * children, then writes the category tree through toDB. It returns null, so a script gets no value
 * from the call.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.locale.ResourceList;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategory;

public class DeleteCategoryOperation extends COperation{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/DeleteCategoryOperation.java#9 $";
  private static final String cvsTagName = "$Name:  $";
	IOperation m_iopCat;

   /**
    * Private method used in the constructor
  */
	private final void this_(){
	    m_iopCat = null;
	}
    protected void _init( ArrayList inoperands ) throws AustinException {
        m_iopCat = ( IOperation ) inoperands.get( 0 );
    }

    /**
     * Invoked from the interpreter's script
     */
	protected Object _invoke( HashMap variables ) throws AustinException {
	  AustinContext _ctx = (AustinContext)getVariable(variables,  ScriptContextEnum.CTX_ENUM.db);
      ICategory cat = (ICategory) m_iopCat.invoke(variables);
      String sCatName = cat.getName();
      // A category with any child is refused with a localized error naming it, before anything is
      // deleted.
      if(cat.getChildren().values().toArray().length > 0){
        throw new AustinException(_ctx.getMessage(ResourceList.CATEGORY_ERROR_CATEGORY_HAS_CHILDREN, new Object[] {sCatName}));
      }
	  cat.delete();
      // toDB runs only after delete, so the tree write follows the removal.
      cat.getCategoryTree().toDB(2, new ArrayList());
      return null;
  	}

  public DeleteCategoryOperation() {
	this_();
  }
}
