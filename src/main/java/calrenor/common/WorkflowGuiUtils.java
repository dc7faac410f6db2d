/*
 * Turns a workflow's displayable steps into JavaScript source text for a browser page.
 * getInitStepsFunction wraps the output in a define_steps() function: getDefineStepsFunction
 * declares one step_object variable per step and links the steps by exit value, and
 * getItmCountFunction then adds database-backed item counts and an add flag for a collaboration
 * area. Both read the map from workflow.getUnionOfAllStepInfo(). In that map, text-path keys map
 * to step objects and "/"+text-path keys map to id paths. JavaScript variable names come from id
 * paths through getTxtIdFromIdPath, so declarations and later calls name the same variables.
 */
package calrenor.common;

import austin.context.AustinContext;
import austin.enum_.gen.WorkflowStepExitValueEnum;
import austin.util.StringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import calrenor.common.steps.FailureStep;
import calrenor.common.steps.FixitStep;
import calrenor.common.steps.NestedWorkflowStep;
import calrenor.common.steps.SuccessStep;
import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IWorkflow;
import calrenor.interfaces.IWorkflowStep;

public class WorkflowGuiUtils
{
   /**
    * Generates a JS function define_steps() that declares a step_object variable for
    * each GUI step of the collaboration area's workflow, sets their next steps, and
    * sets the extra info (item count, step path id, add flag) for each step.
    */
   public static String getInitStepsFunction(AustinContext ctx, ICollaborationArea collabArea)
   {
      // Declarations and next-step links come before the set_extra_info calls, because those calls
      // use the step_ variables that getDefineStepsFunction declares.
      StringBuffer buf = new StringBuffer("function define_steps()\n{\n");
      buf.append(getDefineStepsFunction(ctx, collabArea.getWorkflow())).append('\n');
      buf.append(getItmCountFunction(ctx, collabArea)).append("}\n");
      return buf.toString();
   }

   /**
    * Overloaded version, accepts workflow as arg.
    */
   public static String getInitStepsFunction(AustinContext ctx, IWorkflow workflow)
   {
      StringBuffer buf = new StringBuffer("function define_steps()\n{\n");
      // Without a collaboration area there are no item counts, so the function holds only the step
      // declarations and their links.
      buf.append(getDefineStepsFunction(ctx, workflow)).append("}\n");
      return buf.toString();
   }
   
   /**
    * Emits one step_X.set_extra_info(count, sptId, addFlag) call for each displayable leaf step
    * found in the database. Returns an empty string for a null area. Any exception ends the work
    * silently and returns whatever was built so far.
    */
   private static final String getItmCountFunction(AustinContext ctx, ICollaborationArea collabArea)
   {
      StringBuffer dst_buf = new StringBuffer(5000);
      
      if (null != collabArea)
      {
         IWorkflow workflow = collabArea.getWorkflow();
         try
         {
            String tmpBuf;
            
            // The user counts as authorized for every step if they perform the collaboration area
            // itself; otherwise each step's own performers decide, below.
            String userName = ctx.getSecurityContext().getUsername();
            boolean bIsCAAuthorized = CollaborationArea.isUserPerformer(ctx, userName, collabArea.getId());

            // If the step map cannot be read, the empty map stays and no step ids are collected.
            HashMap stepInfo = new HashMap();
            try
            {
               stepInfo = workflow.getUnionOfAllStepInfo();
            }
            catch (Exception ignore){}

            StringBuffer sb1 = new StringBuffer(5000);
            // Builds a quoted, comma-separated id path list such as 'a','b' for the SQL IN clause;
            // bNoSteps suppresses the comma before the first entry.
            boolean bNoSteps = true;

            // Build a list of the id paths of the leaf nodes.
            for (Iterator it = stepInfo.entrySet().iterator(); it.hasNext(); )
            {
               Map.Entry key_value = (Map.Entry) it.next();
               String key = (String) key_value.getKey(); // a key will actually be a txtpath.
               if (!isKeyTxtpath(key)) continue;
               IWorkflowStep val = (IWorkflowStep) key_value.getValue();
               if (!isValidGUIStep(workflow, val)) continue;
               String txtPath = key;
               // An id path is stored under the slash-prefixed form of the text path, so text path
               // "Review" is looked up as "/Review".
               String idPath = (String) stepInfo.get("/" + txtPath);

               if (bNoSteps) bNoSteps = false;
               else sb1.append(",");
               sb1.append("'").append(idPath).append('\'');
            }

            // Query to fetch the step path ids and item counts for these leaf nodes.
            tmpBuf = "select spt_id, spt_leaf_step_path, spt_leaf_step_text_path, " +
                  "(select count(*) from cae where cae_step_path_id = spt_id and cae_cmp_id = " +
                  ctx.getCompanyId() + " and cae_ca_id = " + collabArea.getId() + ")\n" +
                  "from spt \nwhere spt_cmp_id = " + ctx.getCompanyId() +
                  "\nand spt_leaf_step_path in (" + sb1.toString() + ')';

            // Each row holds the step path id, the leaf id path, the leaf text path, and the
            // number of cae rows in this company and area that sit at that step path.
            String[][] results = ctx.getDBContext().executeQuery(tmpBuf);
            if (null != results)
            {
               for (int i=0; i<results.length; i++)
               {
                  String[] cols = results[i];
                  // An unparseable id becomes -1 and the row is skipped; an unparseable count
                  // becomes 0.
                  int spt_id = StringUtils.checkInt(cols[0], -1);
                  String spt_leaf_step_path = cols[1];
                  String spt_leaf_step_text_path = cols[2];
                  int spt_ca_cnt = StringUtils.checkInt(cols[3], 0);
                  if (-1 == spt_id) continue;
                  boolean bCaItems = (spt_ca_cnt > 0) ? true : false;

                  // The row's text path is the key that maps to the step object in stepInfo.
                  IWorkflowStep step_info = (IWorkflowStep) stepInfo.get(spt_leaf_step_text_path);
                  boolean nextstepAdd = step_info.getAddEntriesFlag();

                  boolean perm_user = step_info.isUserPerformer(userName) ? true : false;
                  boolean bIsAuthorized = (perm_user || bIsCAAuthorized) ? true : false;
                  // The flag is true only for an authorized user when the area has items in the
                  // step or the step allows adding entries. For example, with count 0, id 17, add
                  // allowed and an authorized user, the output is step_X.set_extra_info(0, 17,
                  // true).
                  dst_buf.append("step_").append(getTxtIdFromIdPath(spt_leaf_step_path))
                     .append(".set_extra_info(").append(spt_ca_cnt).append(", ").append(spt_id)
                     .append(", ").append(bIsAuthorized && (bCaItems | nextstepAdd)).append(");\n");
               }
            }
         }
         catch (Exception ignore){}
      }
      return dst_buf.toString();
   }

   /**
    * Makes two passes over the same map. All variables are declared first, so the link arrays of
    * the second pass can name any step, whatever order the HashMap iterates in. Returns an empty
    * string for a null workflow.
    */
   public static String getDefineStepsFunction(AustinContext ctx, IWorkflow workflow)
   {
      StringBuffer dst_buf = new StringBuffer(5000);

      if (null != workflow)
      {
         HashMap stepInfo = new HashMap();
         try
         {
            stepInfo = workflow.getUnionOfAllStepInfo();
         }
         catch (Exception ignore){}

         // Emit step_object code.
         for (Iterator it = stepInfo.entrySet().iterator(); it.hasNext(); )
         {
            Map.Entry key_value = (Map.Entry) it.next();
            String key = (String) key_value.getKey(); // a key will actually be a txtpath.
            if (!isKeyTxtpath(key)) continue;
            IWorkflowStep val = (IWorkflowStep) key_value.getValue();
            if (!isValidGUIStep(workflow, val)) continue;
            String txtPath = key;
            String idPath = (String) stepInfo.get("/" + txtPath);
            String txtId = getTxtIdFromIdPath(idPath);
            String desc = escapeForJS(val.getDesc());
            // The step type's display text is lowercased after escaping.
            String stepType = escapeForJS(val.getStepType().toString(ctx)).toLowerCase();
            String escTxtPath = escapeForJS(txtPath);
            // The output looks like: var step_1__2 = new step_object('1__2', 'success',
            // 'Sub/Success', 'desc');
            dst_buf.append("var step_").append(txtId).append(" = new step_object('")
               .append(txtId).append("', '").append(stepType).append("', '").append(escTxtPath)
               .append("', '").append(desc).append("');\n");
         }

         // Emit next steps code.
         dst_buf.append("\n");
         for (Iterator it = stepInfo.entrySet().iterator(); it.hasNext(); )
         {
            Map.Entry key_value = (Map.Entry) it.next();
            String key = (String) key_value.getKey(); // a key will actually be a txtpath.
            if (!isKeyTxtpath(key)) continue;
            IWorkflowStep val = (IWorkflowStep) key_value.getValue();
            if (!isValidGUIStep(workflow, val)) continue;
            String txtPath = key;
            String idPath = (String) stepInfo.get("/" + txtPath);

            Iterator exitValIt = (val.getExitValues()).iterator();
            while (exitValIt.hasNext())
            {
               String exitVal = (String) exitValIt.next();

               // Targets are resolved by getNextStepTxtPaths, which maps nested-workflow exits to
               // the outer steps and redirects nested targets to their Initial steps.
               Set nextSteps = getNextStepTxtPaths(txtPath, exitVal, stepInfo, workflow);
               
               StringBuffer ns_buf = new StringBuffer(500);
               boolean bFirst = true;
               for (Iterator it1 = nextSteps.iterator(); it1.hasNext(); )
               {
                  String txtPath1 = (String) it1.next();
                  String idPath1 = (String) stepInfo.get("/" + txtPath1);
                  // A target with no id path entry is left out, so the array names only declared
                  // variables.
                  if (null == idPath1) continue;             // not found...
                  if (!bFirst) ns_buf.append(", ");
                  bFirst = false;
                  ns_buf.append("step_").append(getTxtIdFromIdPath(idPath1));
               }
               // The output looks like: step_1__2.set_next_step('SUCCESS', [step_1__3,
               // step_1__4]); an exit with no known targets gives an empty array.
               dst_buf.append("step_").append(getTxtIdFromIdPath(idPath)).append(".set_next_step('")
                  .append(exitVal).append("', [").append((Object) ns_buf).append("]);\n");
            }
         }
      }
      return dst_buf.toString();
   }

   /**
    * Drops the last path segment: "A/B/C" gives "A/B", and "A" with no slash gives "".
    */
   private static final String getParentTxtPath(String txtPath)
   {
      int i = txtPath.lastIndexOf('/');
      String parentTxtPath = "";
      if (-1 != i) parentTxtPath = txtPath.substring(0, i);
      return parentTxtPath;
   }

   /**
    * Returns the set of text paths that a step leads to for one exit value. Success and Failure
    * steps of a nested workflow take the SUCCESS or FAILURE next steps of their parent nested step
    * and resolve them against the grandparent path. Every other step uses its own next steps,
    * resolved against its own parent. For example, "Outer/Sub/Success" under nested step
    * "Outer/Sub" with SUCCESS leading to "Next" gives "Outer/Next".
    */
   private static final Set getNextStepTxtPaths(String txtPath, String exitVal, Map stepInfo, IWorkflow curr_wf)
   {
      IWorkflowStep step = (IWorkflowStep) stepInfo.get(txtPath);
      // ASSERT: step != null

      String parentTxtPath = getParentTxtPath(txtPath);
      String nextStepTxtPathBase = parentTxtPath;
      String nextStepExitValue = null;
      Set nextStepIds = null;

      // In this branch and the next, exitVal is ignored; the nested step's own exit decides.
      if (step instanceof SuccessStep && step.getWorkflow() != curr_wf) 
      {
         IWorkflowStep parentStep = (IWorkflowStep) stepInfo.get(parentTxtPath);
         nextStepIds = ((NestedWorkflowStep)parentStep).getNextStepsForExitValue(
            WorkflowStepExitValueEnum.SUCCESS_ENUM.db);
         nextStepTxtPathBase = getParentTxtPath(parentTxtPath);
      }
      else if (step instanceof FailureStep && step.getWorkflow() != curr_wf)
      {
         IWorkflowStep parentStep = (IWorkflowStep) stepInfo.get(parentTxtPath);
         nextStepIds = ((NestedWorkflowStep)parentStep).getNextStepsForExitValue(
            WorkflowStepExitValueEnum.FAILURE_ENUM.db);
         nextStepTxtPathBase = getParentTxtPath(parentTxtPath);
      }
      else
      {
         nextStepIds = step.getNextStepsForExitValue(exitVal);
      }

      Set nextStepTxtPathsSet = new HashSet();
      Iterator idIt = nextStepIds.iterator();
      while (idIt.hasNext())
      {
         String nextStepTxtPath = nextStepTxtPathBase;
         // Joins the base and the id with "/" unless the base is empty or already ends with "/":
         // base "Outer" with "Next" gives "Outer/Next", and base "" gives "Next".
         if (!nextStepTxtPath.endsWith("/") && nextStepTxtPath != "")
         {
            nextStepTxtPath = new StringBuffer().append(nextStepTxtPath).
               append('/').append((String)idIt.next()).toString();
         }
         else
         {
            nextStepTxtPath = new StringBuffer().append(nextStepTxtPath).
               append((String)idIt.next()).toString();
         }
         IWorkflowStep nextStep = (IWorkflowStep) stepInfo.get(nextStepTxtPath);

         // A target that is itself a nested workflow is replaced by its Initial step, so
         // "Outer/Sub" becomes "Outer/Sub/Initial"; only one level is followed.
         if (nextStep instanceof NestedWorkflowStep)
         {
            nextStepTxtPath = new StringBuffer().append(nextStepTxtPath).
               append("/Initial").toString();
         }
         // The set collapses duplicate targets.
         nextStepTxtPathsSet.add(nextStepTxtPath);
      }
      return nextStepTxtPathsSet;
   }

   /**
    * Replaces "/" with "__" and "." with "_", so "1/2.3" becomes "1__2_3", which fits inside a
    * JavaScript identifier such as step_1__2_3.
    */
   private static final String getTxtIdFromIdPath(String idPath)
   {
      String tmpBuf;
      tmpBuf = StringUtils.replaceString(idPath, "/", "__");
      tmpBuf = StringUtils.replaceString(tmpBuf, ".", "_");
      return tmpBuf;
   }
   
   /**
    * Backslashes, quotes and line breaks are escaped (StringUtils.escapeForJS).
    */
   private static final String escapeForJS(String str)
   {
      return StringUtils.escapeForJS(str);
   }
   
   /**
    * Returns false for null. Any key starting with anything but '/' counts as a text path.
    */
   private static final boolean isKeyTxtpath(String key)
   {
      boolean bValid = false;
      // Id path keys start with '/', text path keys don't.
      if (null != key && key.charAt(0) != '/') bValid = true;
      return bValid;
   }
   
   private static final boolean isValidGUIStep(IWorkflow workflow, IWorkflowStep val)
   {
      // Nested workflow steps are not shown themselves; next steps point to their
      // Initial step instead. Fixit steps of nested workflows are not shown either.
      if (val instanceof NestedWorkflowStep) return false;
      if (val instanceof FixitStep && val.getWorkflow() != workflow) return false;
      return true;
   }
}
