/*
 * Saves an editable spec from a script and refreshes the script variable that held it. _invoke
 * inserts the spec when the company has no spec of that name and otherwise updates it under the
 * existing spec's id, then re-reads the spec by name and stores it back under the operand's
 * variable name.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IMutableSpec;

/**
 *  Save Spec
 */
public class SaveSpecOperation extends COperation
{
   @SuppressWarnings("unused")
   private static final String cvsHeader =  "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/SaveSpecOperation.java#9 $";
   @SuppressWarnings("unused")
   private static final String cvsTagName = "$Name:  $";

   IOperation m_iopSpecObj;

   protected void _init (ArrayList alParams) throws AustinException
   {
      m_iopSpecObj = (IOperation)alParams.get( 0 );
   }

   protected Object _invoke (HashMap hsmContext) throws AustinException
   {
      AustinContext context = (AustinContext)getVariable( hsmContext, ScriptContextEnum.CTX_ENUM.db );
      Object specObj = m_iopSpecObj.invoke (hsmContext);

      // Non-mutable specs are rejected before any lookup or save.
      if (!(specObj instanceof IMutableSpec)) {
         throw new AustinException( "This spec is not editable" );
      }

      IMutableSpec mutableSpec = (IMutableSpec)specObj;

      int mode = 2;

      boolean specExists = true;

      IMutableSpec existingSpec = 
         context.getCatalogMgr().getMutableSpecByName( mutableSpec.getName(), context.getCompanyId() );

      if (existingSpec == null) {
         // Mode 0 is used when no spec of this name exists; otherwise mode stays 2 and the
         // existing id is copied so the save uses it.
         mode       = 0;
      } else {
         mutableSpec.setId( existingSpec.getId() );
      }

      mutableSpec.toDB( mode );

      existingSpec = context.getCatalogMgr().getMutableSpecByName( mutableSpec.getName(), context.getCompanyId() );
      mutableSpec = existingSpec;

      // The operand must be a GetOperation, otherwise this cast throws; its variable name receives
      // the re-read spec.
      String sCallByVarName = ((GetOperation)m_iopSpecObj).getObjName();
      setVariable( hsmContext, sCallByVarName, mutableSpec );

      return null;
   }

   private final void initDefaults()
   {
      m_iopSpecObj = null;
   }
   public SaveSpecOperation()
   {
      initDefaults();
   }

}
