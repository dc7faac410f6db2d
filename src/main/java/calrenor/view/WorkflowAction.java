package calrenor.view;

import austin.context.AustinContext;
import austin.enum_.gen.ContainerTypeEnum;
import austin.enum_.gen.WorkflowStepTypeEnum;
import austin.error.AustinException;
import austin.util.AustinTokenizer;
import austin.util.Checks;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import calrenor.common.Workflow;
import calrenor.common.WorkflowDeadline;
import calrenor.interfaces.IWorkflow;
import calrenor.interfaces.IWorkflowStep;

/**
 * Handles the workflow editor's actions (save, add step, delete, import) on the workflow held in
 * session under "workflow", and carries the flattened step graph between client and server.
 */
public class WorkflowAction {
    // The String response.
    protected String sRes;
    // vars for the 'do_it's
    protected String doit;
    protected String doit2;
    // wfl fields
    protected String wflName;
    protected int wflId;
    protected String wflDesc;
    protected String wflContainerType;
    // strings needed to pass the wfl info between the client and the server
// their format is as follows: ":val1*val2*...*valN:val1*val2*...*valN:...val1*val2*...*valN"
// where each ':'-separated part refers to a different exit value of a step
    protected String wflCurExitValNextStepIds;
    protected String wflCurExitValNextStepNames;
    protected String wflCurExitVals;
    protected String wflCurSteps;
    protected int obgId;
    protected HttpServletRequest request;
    protected AustinContext ctx;
    protected IWorkflow wfl;
    protected Map hm_wfl_steps;

    public void deleteStep(IWorkflow wfl, String step_name) throws AustinException {
        wfl.removeStep(step_name);
    }

    /**
     * Repeats "&nbsp" nrOfSpaces times; zero or a negative count gives "".
     */
    public String getSpaces(int nrOfSpaces) {
        String spaces = "";
        for (int i = 0; i < nrOfSpaces; i++)
            spaces = new StringBuffer().append(spaces).append("&nbsp").toString();
        return spaces;
    }

    // 'true' if an "action" can be done with this req (any of the needed params are provided)
// the action will be "add a step", "delete a step", "save wfl", etc
    public boolean actionable(HttpServletRequest req) {
        // any of the 'doit' buttons/links pressed
        String doit = StringUtils.checkString(req.getParameter("doit"), "");
        String doit2 = StringUtils.checkString(req.getParameter("doit2"), "");

        // doit and doit2 are tested independently and either match is enough. new_wfl is accepted
        // here only as doit2, so doit=new_wfl alone is not actionable.
        if (doit.equals("save_wfl") ||
                doit.equals("add_wfl_step") ||
                doit.equals("import_wfl") ||
                doit.equals("delete_steps") ||
                doit.equals("delete_step") ||
                doit.equals("edit_wfl") ||
                doit.equals("view_wfl") ||
            doit2.equals("get_from_session") ||
                doit2.equals("add_wfl_step") ||
                doit2.equals("edit_col_area") ||
                doit2.equals("edit_wfl") ||
                doit2.equals("view_wfl") ||
                doit2.equals("new_wfl") ||
            doit2.equals("import_wfl") ||
                doit2.equals("save_wfl")) return true;

        return false;
    }

    /**
     * Reads every request parameter into fields ("" or -1 as defaults), then settles which
     * workflow is in session before reading it back.
     */
    public void init() throws AustinException
    {
        // - handle the 2 'doit' keys - doit and doit2
        //doit
        doit = StringUtils.checkString(request.getParameter("doit"), "");
        //doit2
        doit2 = StringUtils.checkString(request.getParameter("doit2"), "");
        wflName = StringUtils.checkString(request.getParameter("wfl_name"), "");
        wflId = StringUtils.checkInt(request.getParameter("wfl_id"), -1);
        wflDesc = StringUtils.checkString(request.getParameter("wfl_desc"), "");
        wflContainerType = StringUtils.checkString(request.getParameter("wfl_container_type"), "");
        wflCurExitValNextStepIds = StringUtils.checkString(request.getParameter("cur_exit_val_next_step_ids"), "");
        wflCurExitValNextStepNames = StringUtils.checkString(request.getParameter("cur_exit_val_next_step_names"), "");
        wflCurExitVals = StringUtils.checkString(request.getParameter("cur_exit_vals"), "");
        wflCurSteps = StringUtils.checkString(request.getParameter("cur_steps"), "");
        obgId = StringUtils.checkInt(request.getParameter("object_group_id"), -1);

        // populate the session wfl:
        // if the doit=="new_wfl" then create it,
        // for edit/view get it from the database
        if (doit.equals("new_wfl")) {
            // create it
            IWorkflow my_wfl = ctx.getWorkflowMgr().newWorkflow();
            ctx.getSessionContext().saveIntoSession("workflow", my_wfl);
        }
        else if (doit.equals("edit_wfl") ||
                doit.equals("view_wfl")) {
            // automatically get it from the database
            IWorkflow my_wfl = ctx.getWorkflowMgr().getWorkflowById(wflId);
            // Edit and view always reload from the database, replacing whatever workflow the
            // session held.
            ctx.getSessionContext().saveIntoSession("workflow", my_wfl);
        }

        // retrieve values from session
        wfl = (IWorkflow) ctx.getSessionContext().getFromSession("workflow");
        if (wfl != null) hm_wfl_steps = wfl.getSteps();
    }

    /**
     * Returns "" and touches nothing when the request is not actionable; init must run before the
     * doit checks since it fills doit and doit2.
     */
    public String doAction() throws AustinException {
        // return the full str_response - empty if nothing was done
        if (!actionable(request)) return "";

        init();
        // handle the actions here
        if ("save_wfl".equals(doit) ||
                "add_wfl_step".equals(doit) ||
                "delete_step".equals(doit) ||
                "delete_steps".equals(doit) ||
                "import_wfl".equals(doit)) {
            // save the changes made to this wfl
            saveWorkflow();
        }

        // These run after saveWorkflow, so their message replaces the save message in sRes; import
        // leaves sRes alone when a step already has the nested workflow's name.
        if (doit.equals("delete_step")) {
            // delete a step from the wfl
            String step_name = request.getParameter("cb_wfl_step");
            deleteStep(step_name);
        }
        else if (doit.equals("delete_steps")) {
            // get the params
            String str_step_names[] = request.getParameterValues("cb_wfl_step");
            deleteSteps(str_step_names);
        }
        else if (doit.equals("import_wfl")) {
            // -1 when wfl_import_id is absent.
            int nested_wfl_id = StringUtils.checkInt(request.getParameter("wfl_import_id"), -1);
            importWorkflow(ctx, nested_wfl_id, wfl);
        }
        return sRes;
    }

    // (This method also constructs some vars from the request object)
    // Based on the 4 parsed strings, encode a hash map with the following structure:
// It will store <step_name, next_steps_map> pairs.
// The next_steps_map maps each exit_val to a set of <next_step_name, next_step_id> pairs.
   public HashMap getCurrentSteps() throws AustinException {
        return getCurrentSteps(false); // don't force a refresh
    }

   /**
    * The four strings are parallel: the Nth ':' token of each describes one (step, exit value)
    * pair, so a step name repeats once per exit value. E.g. steps "a:a", exit vals "ok:fail", ids
    * "x*y:z", names "X*Y:Z" give a -> {ok -> {[X,x],[Y,y]}, fail -> {[Z,z]}}.
    */
   public HashMap getCurrentSteps(boolean force_refresh) throws AustinException {

        // the strings are ':'-separated; the next step ids/names of one exit value are '*'-separated
        AustinTokenizer atk_steps = new AustinTokenizer(wflCurSteps, ':');
        AustinTokenizer atk_exit_vals = new AustinTokenizer(wflCurExitVals, ':');
        AustinTokenizer atk_next_step_ids = new AustinTokenizer(wflCurExitValNextStepIds, ':');
        AustinTokenizer atk_next_step_names = new AustinTokenizer(wflCurExitValNextStepNames, ':');

        // each step name is mapped to a HashMap of <exit_val, set of <next_step_name, next_step_id>>
        HashMap hm_all_cur_steps = new HashMap();

        // Parsing stops once the steps, exit values or ids run out; later tokens of the other
        // strings are ignored.
        while (atk_steps.hasMoreTokens() &&
                atk_exit_vals.hasMoreTokens() &&
                atk_next_step_ids.hasMoreTokens() &&
                atk_next_step_ids.hasMoreTokens()) {
            // retrieve a step and its nextSteps
            String c_step = atk_steps.nextToken();
            String c_exit_val = atk_exit_vals.nextToken();
            String c_next_step_id = atk_next_step_ids.nextToken();
            String c_next_step_name = atk_next_step_names.nextToken();

            // Important: the strings c_step and c_exit_val must not be null/empty!
            if (c_step == null || c_step.equals("")) continue;
            if (c_exit_val == null || c_exit_val.equals("")) continue;

            // retrieve the nextSteps info for the current step
            HashMap hm_cur_next_steps = new HashMap();
            // A repeated step name merges into one map; a repeated exit value for that step
            // replaces the earlier set.
            if (hm_all_cur_steps.containsKey(c_step)) hm_cur_next_steps = (HashMap) hm_all_cur_steps.get(c_step);

            // retrieve the c_next_step_name tokens
            HashSet hs_cur_next_step_info = new HashSet();

            // the next step IDs & names for the current step and exit value
            if (c_next_step_id == null ||
                    c_next_step_id.equals("") ||
                    c_next_step_name == null ||
                    c_next_step_name.equals("")) {
                // don't do anything; there are no next steps for this exit val
            }
            else {
                // Ids and names pair up by position in their '*' lists; an entry with an empty id
                // or name is dropped. An empty list stores an empty set for the exit value.
                AustinTokenizer atk_next_step_id = new AustinTokenizer(c_next_step_id, '*');
                AustinTokenizer atk_next_step_name = new AustinTokenizer(c_next_step_name, '*');

                while (atk_next_step_id.hasMoreTokens() && atk_next_step_id.hasMoreTokens() &&
                        atk_next_step_name.hasMoreTokens() && atk_next_step_name.hasMoreTokens()) {
                    // get a single next step
                    String next_step_id = atk_next_step_id.nextToken();
                    String next_step_name = atk_next_step_name.nextToken();

                    if (next_step_id == null || next_step_id.equals("")) continue;
                    if (next_step_name == null || next_step_name.equals("")) continue;

                    // build the pair <next_step_name,next_step_id> and add it to the resulting set.
                    String r_pair[] = new String[2];
                    r_pair[0] = next_step_name;
                    r_pair[1] = next_step_id;
                    // Pairs are String arrays, which a HashSet compares by identity, so equal
                    // pairs are not merged.
                    hs_cur_next_step_info.add(r_pair);
                }
            }
            // now that all the steps elements are retrieved, add them to the hash
            hm_cur_next_steps.put(c_exit_val, hs_cur_next_step_info);
            hm_all_cur_steps.put(c_step, hm_cur_next_steps);
        }

        // the rules for when the code should be executed
        boolean wflLoaded = false;
        boolean saveOrAction = false;
        boolean editOrView = false;

        // The wfl values are used to rebuild the next_steps info when the wfl is edited/viewed,
// when a refresh is forced, or when no save/step action was requested but the wfl was loaded.
        if (doit.equals("edit_wfl") || doit.equals("view_wfl"))
            editOrView = true;
        // saveOrAction is set when doit is none of the save or step actions.
        if (!(doit.equals("save_wfl") ||
                doit.equals("add_wfl_step") ||
                doit.equals("import_wfl") ||
                doit.equals("delete_step") ||
                doit.equals("delete_steps")))
            saveOrAction = true;

        if (doit2.equals("edit_wfl") ||
                doit2.equals("view_wfl") ||
        doit2.equals("edit_col_area") ||
                doit2.equals("get_from_session"))
            wflLoaded = true;

        // Rebuild from the session workflow on edit/view, on a forced refresh, or when no
        // save/step action ran and doit2 shows the workflow was loaded.
        if (wfl != null && hm_wfl_steps != null &&
                (force_refresh || editOrView ||
                (saveOrAction && wflLoaded))) {
            // rebuild the wflCur* strings based on the wfl.nextSteps mappings
            String cur_steps = "";
            String cur_exit_vals = "";
            String cur_next_step_ids = "";
            String cur_next_step_names = "";

            // update the wfl fields with what is actually in wfl
            wflName = StringUtils.checkString(wfl.getName(), wflName);
            wflDesc = StringUtils.checkString(wfl.getDesc(), wflDesc);
            wflContainerType = StringUtils.checkString(wfl.getContainerType(), wflContainerType);

            // - update the obgId from the wfl, keeping the current one as fallback
            obgId = StringUtils.checkInt(new StringBuffer().append(wfl.getObjectGroupId()).toString(), obgId);

            // build the new string values from the hm_wfl_steps
            // iterate over all the steps and construct their name, exit_values and next_step_ids
            Iterator itWflSteps = hm_wfl_steps.entrySet().iterator();
            while (itWflSteps.hasNext()) {
                Map.Entry entry = (Map.Entry) itWflSteps.next();
            String step_name = (String) entry.getKey();
                cur_steps = new StringBuffer().append(cur_steps).append(':').append(step_name).toString();

                // add the step element to the map below
                IWorkflowStep cur_step = (IWorkflowStep) entry.getValue();
                Map step_next_steps_map = cur_step.getNextSteps();
                HashMap hm_cur_next_steps = new HashMap();

                Iterator exit_val_it = step_next_steps_map.entrySet().iterator();
                while (exit_val_it.hasNext()) {
                    Map.Entry exit_val_entry = (Map.Entry) exit_val_it.next();
                    String exit_val_name = (String) exit_val_entry.getKey();
                    // Here the set holds plain next step names; each is turned into the same
                    // [name, id] pair the parser builds, e.g. "Review Doc" -> ["Review Doc",
                    // "ReviewDoc"].
                    HashSet hs_cur_next_step_info = (HashSet) exit_val_entry.getValue();
                    HashSet hs_modif_next_step_info = new HashSet();

// the exitValName as a single string
                    cur_exit_vals = new StringBuffer().append(cur_exit_vals).append(':').append(exit_val_name).toString();

                    // the next step IDs and names for the current step and exit value
                    cur_next_step_ids = new StringBuffer().append(cur_next_step_ids).append(':').toString();
                    cur_next_step_names = new StringBuffer().append(cur_next_step_names).append(':').toString();

                    // build the strings containing the next step IDs and names, each preceded by '*'
                    Iterator it_hs_cur_next_steps = hs_cur_next_step_info.iterator();

                    while (it_hs_cur_next_steps.hasNext()) {
                        // each element is the name of a next step
                        String cur_next_step_name = (String) it_hs_cur_next_steps.next();
// note: the next_step_id is the name without spaces
                        String cur_next_step_id = StringUtils.removeSpaces(cur_next_step_name);

                        String[] modif_next_step_info = new String[2];
                        modif_next_step_info[0] = cur_next_step_name;
                        modif_next_step_info[1] = cur_next_step_id;
                        hs_modif_next_step_info.add(modif_next_step_info);

                        cur_next_step_ids = new StringBuffer().append(cur_next_step_ids).append('*').append(cur_next_step_id).toString();
                        cur_next_step_names = new StringBuffer().append(cur_next_step_names).append('*').append(cur_next_step_name).toString();
                    }

                    // add all the transitions of the current exit_var to this hm
                    hm_cur_next_steps.put(exit_val_name, hs_modif_next_step_info);
                    // I don't add this info into the workflow. This will happen once
// the save_wfl/add_step actions are executed.
                }

                // add the complete info from all the step to this hm
                hm_all_cur_steps.put(step_name, hm_cur_next_steps);
            }

// if the values are already defined (not null/empty), preserve them.
            wflCurSteps = StringUtils.checkString(wflCurSteps, cur_steps);
            wflCurExitVals = StringUtils.checkString(wflCurExitVals, cur_exit_vals);
            wflCurExitValNextStepIds = StringUtils.checkString(wflCurExitValNextStepIds, cur_next_step_ids);
            wflCurExitValNextStepNames = StringUtils.checkString(wflCurExitValNextStepNames, cur_next_step_names);
        } // end: if: recompute the values from the wfl
// Note: the IWorkflowStep values are not added to hm_all_cur_steps
        return hm_all_cur_steps;
    }

    public String getWflCurStepsString() {
        return wflCurSteps;
    }

    public String getWflCurExitValsString() {
        return wflCurExitVals;
    }

    public String getWflCurExitValNextStepIdsString() {
        return wflCurExitValNextStepIds;
    }

    public String getWflCurExitValNextStepNamesString() {
        return wflCurExitValNextStepNames;
    }

    /**
     * Writes the request's step graph into the session workflow, then adds or updates it in the
     * database and stores it back in session.
     */
    protected void saveWorkflow() throws AustinException {
        // -- 0. save the current workflow state to the database & session
        String info_dir_id = "";
        // Rows 0 to 3 are the default steps: [0] the step name, [1] the type's db name.
        String steps[][] = Workflow.getDefaultSteps();
        HashMap hm_cur_steps = getCurrentSteps();
        // Set after getCurrentSteps, so later calls in this request treat the workflow as loaded.
        doit2 = "edit_wfl";

        boolean update_wfl = false;
        boolean add_wfl = true;

        boolean duplicate_name = false;
        String sustained_err = "";

        try {
            // I.  first add the default steps that are not already added to the workflow.
            Iterator it_cur_steps = hm_cur_steps.entrySet().iterator();
            while (it_cur_steps.hasNext()) {
                Map.Entry entry = (Map.Entry) it_cur_steps.next();

                String cur_step = (String) entry.getKey();

                // step_type
                WorkflowStepTypeEnum step_type = null;

                // if the step is one of the default ones - set the step_type for it
                if (cur_step.equals(steps[0][0]))
                    step_type = WorkflowStepTypeEnum.getEnumFromDbName(steps[0][1]);
                else if (cur_step.equals(steps[1][0]))
                    step_type = WorkflowStepTypeEnum.getEnumFromDbName(steps[1][1]);
                else if (cur_step.equals(steps[2][0]))
                    step_type = WorkflowStepTypeEnum.getEnumFromDbName(steps[2][1]);
                else if (cur_step.equals(steps[3][0]))
                    step_type = WorkflowStepTypeEnum.getEnumFromDbName(steps[3][1]);

                // Only default steps are created here, with just name and type; other step names
                // must already be in the workflow.
                if (cur_step.equals(steps[0][0]) ||
                        cur_step.equals(steps[1][0]) ||
                        cur_step.equals(steps[2][0]) ||
                        cur_step.equals(steps[3][0])) {
                    // add the default step if it is not yet in the wfl
                    if (!hm_wfl_steps.containsKey(cur_step)) {
                        wfl.addStep(cur_step, cur_step, step_type,
                                (ArrayList) null,
                                (Set) null, (WorkflowDeadline) null,
                                (ArrayList) null, (String) null,
                                (String) null, (String) null,
                                false, false);
                    }
                }
            }

            // II. add all the nextSteps and exitValues
            it_cur_steps = hm_cur_steps.entrySet().iterator();
            while (it_cur_steps.hasNext()) {
                Map.Entry entry = (Map.Entry) it_cur_steps.next();

                String cur_step_name = (String) entry.getKey();
                IWorkflowStep this_step = wfl.getStep(cur_step_name);
                HashMap hm_nextSteps_for_exit_vals = (HashMap) entry.getValue();

                // - add nextSteps for the current exit value
                Iterator exit_val_itr = hm_nextSteps_for_exit_vals.entrySet().iterator();
                while (exit_val_itr.hasNext()) {
                    Map.Entry exit_val_entry = (Map.Entry) exit_val_itr.next();
                    // the exitValue name
                    String exit_val_name = (String) exit_val_entry.getKey();
                    // the corresponding set of nextSteps
                    HashSet hs_cur_next_step_info = (HashSet) exit_val_entry.getValue();

                    // now add the nextSteps to this exitValue in the current step
                    // THE NEXT STEPS ARE ADDED NOT CHECKED!!!!
                    HashSet next_steps = new HashSet();
                    // A failure on one exit value is swallowed; that exit value keeps its old next
                    // steps and the loop goes on.
                    try {
                        // if the current workflow has nextSteps defined, then add them
                        if (hs_cur_next_step_info != null && hs_cur_next_step_info.size() > 0) {
                            Iterator hs_cur_next_step_info_it = hs_cur_next_step_info.iterator();
                            while (hs_cur_next_step_info_it.hasNext()) {
                                // retrieve the current nextSteps info
                                String[] cur_next_step_info = (String[]) hs_cur_next_step_info_it.next();
                                // Only the name is kept; the id half of each pair is dropped.
                                String next_step = cur_next_step_info[0];
                                next_steps.add(next_step);
                            } // end: while: items of this step's exitValues
                        } // end: if: the step has next steps to be added

                        // Also called with an empty set, so an exit value sent with no next steps
                        // ends up with none.
                        this_step.setNextStepsForExitValue(exit_val_name, next_steps, true);
                    }
                    catch (Exception nsex) {
                    }
                } // end: while: this step's exitValues
            } // end: while: iterate over all the steps of the wfl

            // 2. Check whether the wfl needs to be saved as a new workflow or just updated.
            // 2a. check whether the workflow exists in DB obtaining it from DB based on the ID
            try {
                // Update needs both a database hit by id and a valid id; otherwise add_wfl stays
                // true.
                IWorkflow wfl_by_id = ctx.getWorkflowMgr().getWorkflowById(wflId);
                String name_by_id = "";
                if (wfl_by_id != null &&
                        Checks.isWorkflowIdValid(wflId)) {
                    update_wfl = true;
                    add_wfl = false;
                    name_by_id = wfl_by_id.getName();
                }

                int wfl_id_by_name = -1;
                // 2b. check whether there is another workflow with the same name but a different ID;
// in this case deny saving this wfl
                IWorkflow wfl_by_name = ctx.getWorkflowMgr().getWorkflowByName(wflName);
                // A same-named workflow with another id blocks both add and update, but the fields
                // are still set and the workflow is still put into session.
                if (wfl_by_name == null ||
                        "".equals(wfl_by_name.getName())) {
                    if (wfl_by_id == null) {
                        add_wfl = true;
                    }
                }
                else {
// a workflow with this name exists
                    // if it has the same ID as this one, all is fine
                    if (wfl_by_name.getId() == wflId) {
                        // do nothing - all is fine - values are already set to update
                    }
                    else {
                        // not all is fine
                        duplicate_name = true;
                        update_wfl = false;
                        add_wfl = false;
                    }
                }
            }
            catch (Exception ex) {
                sRes = "Error saving workflow.\n";
                sRes = new StringBuffer().append(sRes).append(ex.toString()).toString();
                return;
            }
            // 3. Update the individual fields of the workflow, based on the values passed in the request
            try {
                wfl.setName(this.wflName);
                wfl.setDesc(this.wflDesc);
                wfl.setContainerType(ContainerTypeEnum.getEnumFromDbName(wflContainerType));
                wfl.setObjectGroupId(obgId);
            }
            catch (Exception ex) {
                sRes = "Error saving workflow.\n";
                sRes = new StringBuffer().append(sRes).append(ex.toString()).toString();
                return;
            }

            // 4. Save the workflow to the database (update or add).
            if (update_wfl) {
                wfl.toDB(2);
            }
            else if (add_wfl) {
                wfl.toDB(0);
            }
            // set the fields if that was done
            wflName = wfl.getName();
            wflId = wfl.getId();

            // 5. Put the workflow into the session.
            ctx.getSessionContext().saveIntoSession("workflow", wfl);

            // 6. Prepare an appropriate message
            if (duplicate_name) {
                sRes = "A workflow withe same name already exists. Please change the name and resubmit.";
                return;
            }
            // sRes is "" from initFields, so success is reported and the needs-save flag cleared
            // only when no message was set earlier.
            if (sRes.equals("")) {
                sRes = "Workflow successfully updated.";
                wfl.setWorkflowNeedToBeSaved(false);
            }
        }
        catch (Exception e) {
            // For other failures the message carries wfl.isValid() rather than the exception text.
            sRes = "Error saving workflow.\n";
            String valid_str = wfl.isValid();
            sRes = new StringBuffer().append(sRes).append(valid_str).toString();
            e.printStackTrace();
        }
    }

    /**
     * The needs-save flag is set only when removal and the session store both succeed.
     */
    protected void deleteStep(String step_name) throws AustinException {
        try {
            deleteStep(wfl, step_name);
            ctx.getSessionContext().saveIntoSession("workflow", wfl);
            sRes = "Step successfully deleted from workflow.";

            // this variable should only be 'false' when the workflow object is fetched from DB or just after it hs been saved
            wfl.setWorkflowNeedToBeSaved(true);
        }
        catch (Exception ex) {
            sRes = "Error deleting step in workflow.";
            ex.printStackTrace();
        }
    }

    /**
     * A null array leaves sRes unchanged. If a removal fails, earlier ones stay done and the
     * needs-save flag is not set.
     */
    public void deleteSteps(String[] str_step_names) {
        if (str_step_names == null) return;

        try {
            // step names to be deleted
            for (int i = 0; i < str_step_names.length; i++) {
                deleteStep(wfl, str_step_names[i]);
            }
            sRes = "Steps successfully deleted from workflow.";
            // this variable should only be 'false' when the workflow object is fetched from DB or just after it hs been saved
            wfl.setWorkflowNeedToBeSaved(true);
        }
        catch (Exception ex) {
            sRes = "Error deleting steps in workflow.";
            ex.printStackTrace();
        }
    }

    // Note: I don't save the workflow, just add a nested workflow step to the current workflow. The workflow
// is already in session and will be saved upon pressing 'save_wfl'
    public void importWorkflow(AustinContext ctx, int nested_wfl_id, IWorkflow wfl) throws AustinException {
       // retrieve the name of the workflow that needs to be imported
        IWorkflow nestedWfl = ctx.getWorkflowMgr().getWorkflowById(nested_wfl_id);
        // The nested workflow's name becomes the step key, so importing one whose name is already
        // a step changes nothing.
        String nestedWflName = nestedWfl.getName();

        // get the current steps of the currently edited workflow.
        Map hm_wfl_steps_cur = new HashMap();
        if (wfl != null) hm_wfl_steps_cur = wfl.getSteps();

        // check whether that step was not already added...
        if (!hm_wfl_steps_cur.containsKey(nestedWflName)) {
            try {
                wfl.addNestedWorkflowStep(nested_wfl_id,
                        nestedWflName, "imported wfl",
                        null, null, null,
                        null, null, null);
                sRes = "Nested workflow step added to workflow.";

                // this variable should only be 'false' when the workflow object is fetched from DB or just after it hs been saved
                wfl.setWorkflowNeedToBeSaved(true);
            }
            catch (Exception ex) {
                sRes = "Error adding nested workflow step.";
            }
        }
    }

    /**
     * Empty strings and -1 are the "not given" values the rest of the class tests for.
     */
    private final void initFields() {
        sRes = "";
        doit = "";
        doit2 = "";
        wflName = "";
        wflId = -1;
        wflDesc = "";
        wflContainerType = "";
        wflCurExitValNextStepIds = "";
        wflCurExitValNextStepNames = "";
        wflCurExitVals = "";
        wflCurSteps = "";
        obgId = -1;
        request = null;
        ctx = null;
        wfl = null;
        hm_wfl_steps = null;
    }

    /**
     * Nothing is read from the request until doAction calls init.
     */
    public WorkflowAction(HttpServletRequest req, AustinContext ctx) {
        initFields();
        this.request = req;
        this.ctx = ctx;
    }
}
