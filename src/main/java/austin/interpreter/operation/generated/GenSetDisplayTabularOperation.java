/*
 * Turns tabular display of a tab row on or off, but only when the row points at a grouping node of
 * its spec. The row and a flag string come from the sub-operations; the spec is fetched by the
 * row's spec id through the catalog manager of the db context, and the node by the row's node id.
 * Any exception during lookup or update is printed, logged and swallowed, so _invoke returns null
 * either way.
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

import cyvalor.interfaces.IMutableSpec;
import cyvalor.interfaces.INode;

/**
*
* Operation that turns tabular display of a grouping tab row on ("T") or off.
*
*/

public class GenSetDisplayTabularOperation extends COperation {

  //accepts 2 operation parameters
  protected IOperation		m_iopTabRow; //0
  protected IOperation		m_iopStr; //1

	protected void _init (ArrayList ialLParameters)
		throws AustinException {
			int i=0;
			m_iopTabRow = (IOperation) ialLParameters.get(i++);
			m_iopStr = (IOperation) ialLParameters.get(i++);
	} //_init

	protected Object _invoke(HashMap hmpResultsData)
		throws AustinException {

		Object oRet = null;

		AustinContext actx = (AustinContext) getVariable(hmpResultsData, ScriptContextEnum.CTX_ENUM.db);
		CtgTabRow gcTabRow=null;
		if(m_iopTabRow != null)
			gcTabRow = (CtgTabRow) m_iopTabRow.invoke(hmpResultsData);

		String s = null;
                    if(m_iopStr!=null)
                    	s = (String)m_iopStr.invoke(hmpResultsData);
                try {
                    
                    // When no spec matches the id, ientry is null and the row is left unchanged.
                    IMutableSpec ientry = actx.getCatalogMgr().getMutableSpecById(gcTabRow.getSpecId());
                  
                    if(ientry!=null) {

                        INode inode = ientry.getINode(gcTabRow.getNodeId());
                        if(inode!=null && inode.isGrouping()) {
                            // Only the exact string "T" enables tabular display; "t", "true" or
                            // any other string disables it, and a null flag throws inside the try
                            // and is caught below.
                            gcTabRow.setDisplayTabular(s.equals("T"));

                            
                        }
                    }
                } catch(Exception ex) {
                    System.out.println("settabular Exception thrown->"+ex);
                    Logger log = Logger.getLogger("GenSetTabular");
                    log.error("Exception caught",ex);
                }

	  return oRet;
	} //_invoke

	private final void clearFields ()
	{
    m_iopTabRow = null;
    m_iopStr = null;
	} //clearFields

	public GenSetDisplayTabularOperation () {
		super();
		clearFields();
	} //GenSetDisplayTabularOperation
} //GenSetDisplayTabularOperation
