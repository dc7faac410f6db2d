package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.enum_.gen.DatabaseActionEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.IItem;

import cyvalor.common.AbstractEntrySet;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntrySet;

import calrenor.common.events.EnterStepsEvent;
import calrenor.common.steps.StepAtPath;
import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;

public class GenAddEntryIntoColAreaOperation extends COperation {
  protected IOperation m_iopColArea;
  protected IOperation m_iopEntry;
  protected IOperation m_iopPath;

  protected void _init(ArrayList args) throws AustinException {
    m_iopColArea = (IOperation) args.get(0);
    m_iopEntry = (IOperation) args.get(1);
    m_iopPath = (IOperation) args.get(2);
  }

  protected Object _invoke(HashMap delta) throws AustinException {
    AustinContext ctx = (AustinContext) getVariable(delta,
            ScriptContextEnum.CTX_ENUM.db);
    ICollaborationArea colArea = null;
    IEntry entry = null;
    String path = null;

    if (m_iopColArea != null) {
      Object o = m_iopColArea.invoke(delta);
      colArea = (ICollaborationArea) o;
    }

    if (m_iopEntry != null) {
      Object o = m_iopEntry.invoke(delta);
      entry = (IEntry) o;
    }

    if (m_iopPath != null) {
      Object o = m_iopPath.invoke(delta);
      path = (String) o;
    }

    // Only collaboration areas whose container is a catalog are handled; anything else returns
    // false without making changes.
    if (!colArea.isContainerTypeCatalog())
      return new Boolean(false);

    ICatalog tgt = null;
    ICatalog src = null;

    tgt = ((IItem) entry).getCatalog();
    src = (ICatalog) colArea.getSrcContainer();

    //Check if entry exists already in tgt catalog (by primary key)
    //If it does exist, then skip it.
    ArrayList errorItemIds = new ArrayList();
    ((IItem) entry).toDB(DatabaseActionEnum.INSERT_ENUM.num, errorItemIds,
        true, true);

    if (errorItemIds.size() > 0) {
      return new Boolean(false);
    }

    //Find entry from src catalog based on matching primary key
    //If entry exists, do basic AE style operation otherwise just add
    //the entry to staging area.
    //if entry exists in src catalog, go into staging area BEFORE collab area.
    IItem checkoutItem = src.getItemByPrimaryKey(((IItem) entry).getPrimaryKey());
    IStepAtPath targetStep = new StepAtPath(ctx, path,
        colArea.getWorkflow().getId());

    boolean flag = true;
    IStepAtPath entryWS = null;

    if (checkoutItem == null)
      colArea.insertIntoCem(colArea.getId(), ((IItem) entry).getId(),
          src.getId(), Checks.ITEM_ID_DEFAULT_VALUE);
    else
      //if this returns true, then enterSteps to target colarea
      flag = colArea.targetedCheckout((IItem) entry, checkoutItem);

    // The enter-steps event is posted only when no checkout was needed or targetedCheckout
    // returned true. Even when it is not posted, the method still returns true.
    if (flag) {
      IEntry[] entries = { entry };
      IEntrySet entrySet = AbstractEntrySet.getEntrySet(ctx, tgt,
          entries);
      IStepAtPath[] steps = { targetStep };
      EnterStepsEvent enterStepsEvent = new EnterStepsEvent(ctx,
          colArea, entrySet, "", entryWS, steps);
      ctx.getWorkflowMgr().postEvent(enterStepsEvent);
    }

    return new Boolean(true);
  }

  private final void this_() {
    m_iopColArea = null;
    m_iopEntry = null;
    m_iopPath = null;
  }

  public GenAddEntryIntoColAreaOperation() {
    super();
    this_();
  }

}
