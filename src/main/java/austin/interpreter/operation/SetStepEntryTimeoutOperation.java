/*
 * Sets the deadline on the stored collaboration area entry row for one entry at one workflow step.
 * Four positional parameters give the collaboration area, the entry, the step path string and the
 * new Date; the step path is resolved to an id within the area's workflow. Inside a transaction
 * the row is read for update, given the new deadline and written back. If the row had no prior
 * deadline, its deadline step path id is set to the default so the area becomes the deadline
 * source. Returns FALSE when the database step throws and is rolled back, and TRUE otherwise,
 * including when no row matches.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.gendb.GenWflCaeCollAreaEntry;
import austin.gendb.GenWflCaeCollAreaEntryTable;
import austin.interpreter.interfaces.IOperation;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import cyvalor.interfaces.IEntry;

import calrenor.common.steps.StepAtPath;
import calrenor.interfaces.ICollaborationArea;

/**
 * This operation looks for a GenWflCaeCollAreaEntry object and resets its dueDate to correspond with the given Date value!
 * 
 */
public class SetStepEntryTimeoutOperation extends COperation
{
  private static final String cvsHeader = "$Header: /cvs/repo/austin/src/java/austin/interpreter/operation/Attic/SetStepEntryTimeoutOperation.java,v 1.1.2.1 2003/07/11 23:45:28 jdoe Exp $";
  private static final String cvsTagName = "$Name:  $";
  
  static Class collaborationAreaClass;
  protected static Logger logger;

  static
  {
    Class type = collaborationAreaClass;
    if (type == null)
    {
      type = loadClass("[Lcalrenor.common.CollaborationArea;", false);
      collaborationAreaClass = type;
    }
    // The logger is named after the component type of the loaded array class. A missing class
    // fails static initialization.
    logger = Logger.getLogger(type.getName());
  }

  protected IOperation m_iopColAreaObj;
  protected IOperation m_iopEntryObj;
  protected IOperation m_iopStepPathObj;
  protected IOperation m_iopDateObj;
  protected ArrayList  alParams;

  public void _init(ArrayList alParams) throws AustinException
  {
    m_iopColAreaObj = (IOperation) (alParams.get(0));
    m_iopEntryObj   = (IOperation) (alParams.get(1));
    m_iopStepPathObj= (IOperation) (alParams.get(2)); 
    m_iopDateObj = (IOperation) (alParams.get(3));
    // The whole parameter list is also kept in alParams, replacing the empty list set by
    // resetFields.
    this.alParams = alParams;
  }

  protected Object _invoke(HashMap hmVariables) throws AustinException
  {
    // These lookups run outside the try block, so a failure here propagates instead of returning
    // FALSE.
    ICollaborationArea col = (ICollaborationArea) m_iopColAreaObj.invoke(hmVariables);
    int caId = col.getId();
    AustinContext ctx = (AustinContext) getVariable(hmVariables, ScriptContextEnum.CTX_ENUM.db);

    IEntry entry = (IEntry) m_iopEntryObj.invoke(hmVariables);
    int entryId = entry.getId();

    String stepPath = (String) m_iopStepPathObj.invoke(hmVariables);
    int workflowId = col.getWorkflow().getId();
    // The path is resolved against the area's workflow id, so the same path text in another
    // workflow gives another id.
    int stepPathId = new StepAtPath(ctx, stepPath, workflowId).getId();

    Date date = (Date) m_iopDateObj.invoke(hmVariables);

    try
    {
      // The transaction starts before the read, so the read, the update and the commit or rollback
      // form one unit.
      ctx.getDBContext().useTransaction();
      GenWflCaeCollAreaEntry caeDb = GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryIdForUpdate(ctx, ctx
                .getCompanyId(), caId, stepPathId, entryId);

      // When no row matches, the transaction is rolled back and the method still returns TRUE.
      if (caeDb != null)
      {
        Date priorDueDate = caeDb.getDeadline();

        caeDb.setDeadline(date);
        // priorDueDate was read before the overwrite, so this tests the old deadline, not the new
        // one.
        if (priorDueDate == null)
        {
          logger.info("SetStepEntryTimeoutOperation, found null deadline, setting CA to be deadline source, caeDb="+caeDb);
          caeDb.setDeadlineStepPathId(Checks.PATH_ID_DEFAULT_VALUE);  //mark entry as gettingDD from CA   
        }
        else
          logger.info("SetStepEntryTimeoutOperation, found prior deadline="+priorDueDate +", caeDb="+caeDb);
        
        GenWflCaeCollAreaEntryTable.updateDeadline(ctx, caeDb);
        ctx.getDBContext().commit();
      } 
      else
        ctx.getDBContext().rollback();
      
    } 
    catch (Exception e)
    {
      logger.error("*** " + "setStepEntryTimeout" + " CRITICAL WORKFLOW SCRIPT OPERATION EXCEPTION *** " + StringUtils.getThrowableStackTrace(e) + "\n*** END CRITICAL WORKFLOW SCRIPT OPERATION EXCEPTION ***");
      try
      {
        ctx.getDBContext().rollback();
      }
      catch (Exception re)
      {
        logger.error("SetStepEntryTimeoutOperation, rollback failed: " + StringUtils.getThrowableStackTrace(re));
      }
      // Failure is reported to the script as FALSE instead of being thrown; a failed rollback is
      // only logged.
      return Boolean.FALSE;
    }
    return Boolean.TRUE;
  }

  static Class loadClass(String className, boolean isArrayClass)
  {
    try
    {
      Class type = Class.forName(className);
      // The same lookup as in the static block: with isArrayClass false the array class's
      // component type is returned.
      return isArrayClass ? type : type.getComponentType();
    }
    catch(ClassNotFoundException e)
    {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }

  private final void resetFields()
  {
    alParams = new ArrayList();
  }

  public SetStepEntryTimeoutOperation()
  {
    super();
    resetFields();
  }
}
