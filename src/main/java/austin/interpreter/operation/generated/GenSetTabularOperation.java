/*
 * Switches a CtgTabRow between tabular and non-tabular display. _invoke takes the AustinContext
 * from the context map and evaluates the row and string operands stored by _init. It then asks the
 * catalog manager for the row's mutable spec and node by their ids. Any exception raised in that
 * lookup is caught and logged, and the operation always returns null.
 */
package austin.interpreter.operation.generated;

import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.common.CtgTabRow;

import cyvalor.interfaces.IMutableSpec;
import cyvalor.interfaces.INode;

public class GenSetTabularOperation extends COperation {

   protected IOperation m_iopTabRow;

   protected IOperation m_iopStr;
   
   protected void _init(ArrayList oParms) throws AustinException {
      m_iopTabRow = (IOperation)oParms.get(0);
      m_iopStr = (IOperation)oParms.get(1);      
   }

   protected Object _invoke(HashMap oContext) throws AustinException {
      // get context
      austin.context.AustinContext ctx = null;
      ctx = (austin.context.AustinContext)getVariable(oContext,ScriptContextEnum.CTX_ENUM.db);
      
      // get the parms
      CtgTabRow tr = null;
      if (m_iopTabRow != null) tr = (CtgTabRow)m_iopTabRow.invoke(oContext);
      String sTabular = null;
      if (m_iopStr != null) sTabular = (String)m_iopStr.invoke(oContext);

      // The try covers the whole lookup, so a null row, context or string raises an exception that
      // is reported here. The exception is not thrown on to the script.
      try{
      // Obtain the spec's current mutable instance from the catalog manager
      IMutableSpec mutSpec = ctx.getCatalogMgr().getMutableSpecById(tr.getSpecId());
        
      // If something went wrong, return
      if( mutSpec == null ) 
          return null;
          
      INode node = mutSpec.getINode( tr.getNodeId() );
      if( node == null )
          return null;
            
      // only grouping nodes are changed; the row is shown tabular when the value is exactly "T"
      if ( node.isGrouping() ) {
        // The comparison is case-sensitive, so "t" or "T " set the flag to false.
        tr.setDisplayTabular(sTabular.equals("T"));
      }
     }catch(Exception e){
         // Each failure is printed to standard output and also passed to the logger named
         // GenSetTabular.
         System.out.println("settabular Exception thrown->"+e);
         Logger l = Logger.getLogger("GenSetTabular");               
         l.error("Exception caught",e);        		         		
     }
      return null;
   }

   private final void initFields() {
      m_iopTabRow = null;
      m_iopStr = null;      
   }

   public GenSetTabularOperation() {
      initFields();
   }
}
