/*
 * Assigns an IWorkflow to an object group chosen by name. _invoke takes the AustinContext from the
 * context map and evaluates the workflow and group-name operands stored by _init. It looks the
 * group up by name for the context's company id and stores the resulting id on the workflow.
 */
package austin.interpreter.operation.generated;

import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenSecObgObjectGroup;
import austin.gendb.GenSecObgObjectGroupTable;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import calrenor.interfaces.IWorkflow;

public class GenSetWflAccessControlGroupOperation extends COperation {

   protected IOperation m_iopWfl;

   protected IOperation m_iopSAcg;

   protected void _init(ArrayList oParms) throws AustinException {
      m_iopWfl = (IOperation)oParms.get(0);
      m_iopSAcg = (IOperation)oParms.get(1);
   }

   protected Object _invoke(HashMap oContext) throws AustinException {
      austin.context.AustinContext ctx = null;
      ctx = (austin.context.AustinContext)getVariable(oContext,ScriptContextEnum.CTX_ENUM.db);
      IWorkflow wfl = null;
      if (m_iopWfl != null) wfl = (IWorkflow)m_iopWfl.invoke(oContext);
      String sAcg = null;
      if (m_iopSAcg != null) sAcg = (String)m_iopSAcg.invoke(oContext);

      // Any exception in the lookup or the setter is dropped without logging, including one caused
      // by a null workflow or context. The operation still returns null.
      try{
      // Try to get the Object Group
      GenSecObgObjectGroup objGroup = GenSecObgObjectGroupTable.getByName(ctx, sAcg, ctx.getCompanyId());
      
      // Set the ObjectGroupId based on whether or not we were able to find by name.
      wfl.setObjectGroupId( objGroup == null ? ctx.getSecurityContext().getDefaultObjectGroupId():objGroup.getId() );
      }catch(Exception e){}
      // The result is null whether the group was found, the default was used or an exception was
      // dropped.
      return null;
   }

   private final void initFields() {
      m_iopWfl = null;
      m_iopSAcg = null;
   }

   public GenSetWflAccessControlGroupOperation() {
      initFields();
   }
}
