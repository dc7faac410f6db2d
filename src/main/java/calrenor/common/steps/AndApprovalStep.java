package calrenor.common.steps;

import austin.context.AustinContext;
import austin.enum_.gen.WorkflowPerformerTypeEnum;
import austin.enum_.gen.WorkflowStepExitValueEnum;
import austin.error.AustinException;
import austin.gendb.GenWflCaeCollAreaEntry;
import austin.gendb.GenWflCaeCollAreaEntryTable;
import austin.util.StringUtils;
import austin.util.common.Attributes;
import austin.util.interfaces.IAttributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import cyvalor.common.AbstractEntrySet;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntrySet;

import calrenor.common.WorkflowPerformer;
import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;
import calrenor.interfaces.IWorkflow;
import calrenor.interfaces.IWorkflowEvent;

/**
 *  <p>
 *
 *  	Approval step, where approval is done if all assigned performers have approved it. When
 *      an entry set is being treated in this step, approval will be taken from the user and roles
 *      performing the step. For roles, approval is implicitly taken to mean from any of the users having
 *      the role.
 *
 */

public class AndApprovalStep extends AbstractStep{

    /** CVS details */
    private static final String cvsHeader  = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/calrenor/common/steps/AndApprovalStep.java#9 $";
    /**
     * Whenever a caller already holds a transaction, this step neither commits nor rolls back.
     * Every entry row lock taken below then stays held until that caller ends its transaction.
     */
    private static final String cvsTagName = "$Name:  $";

    /**
     * Key of the attributes map to hold the AND pending approval users
     */
    public static final String NOT_APPROVED_USERS_KEY = "Pending Approval (Users)";

    /**
     * Key of the attributes map to hold the AND pending approval roles ids
     */
    public static final String NOT_APPROVED_ROLES_KEY = "Pending Approval (Roles)";

    /**
     * Key of the attributes map to hold the AND approved users
     */
    public static final String APPROVED_USERS_KEY = "Approved (Users)";

    /**
     * Key of the attributes map to hold the AND approved roles ids
     */
    public static final String APPROVED_ROLES_KEY = "Approved (Roles)";


    /**
     * Records the current user's approval on every entry arriving with an approved exit value
     * and returns the entries that may be moved out of this step. Entries with any other exit
     * value are passed through unchanged.
     *
     * @param event the IWorkflowEvent currently being processed
     * @param entrySet the IEntrySet to perform step specific action on
     * @param path the IStepAtPath on which the set has travelled from 'from step' to this step
     * @return an entrySet to be used while traversing the workflow graph, a null value indicates
     *         that there are no more entries left to be moved
     * @throws AustinException indicates a workflow specific or unknown failure; a transaction
     *                         started here is rolled back and the exception rethrown
     */
    public IEntrySet getEntrySetForMoveOut(final IWorkflowEvent event,
                                           final IEntrySet entrySet,
                                           final IStepAtPath path) throws AustinException {

        // The event comment is read once and appended to the history of every approved entry. When
        // an entry moves out, the event's comment is replaced by that history.
        final ICollaborationArea ca = event.getCollaborationArea();
        final String             comment = event.getComment();

        IEntrySet result = null;
        IEntry CURRENT_ENTRY;

        // Holds IEntry objects, not ids. These are exactly the entries handed back for move out.
        final ArrayList approvedEntryIds = new ArrayList();

        // user id
        final int USER_ID = m_ctx.getSecurityContext().getUserId();

        // user name
        final String USERNAME = m_ctx.getSecurityContext().getUsername();
        
        logger.debug(new StringBuffer().append("AndApprovalStep.getEntrySetForMoveOut, userId :[").append(USER_ID).append(']').toString());
        
        // path id
        final int PATH_ID = path.getId();

        // this step commits and rolls back the transaction only if it started it
        boolean WE_HANDLE_TX = false;

        try {

            if (!m_ctx.getDBContext().inTransaction()) {
                WE_HANDLE_TX = true;
                m_ctx.getDBContext().useTransaction();
            }

            // nothing to move out
            if (entrySet == null)
                return entrySet;
            
            // iterate through each entry in the entry set
            for (Iterator e = entrySet.getIterator(); e.hasNext();) {

                CURRENT_ENTRY = (IEntry) e.next();
                logger.debug(new StringBuffer().append("AndApprovalStep.getEntrySetForMoveOut entry id: [").append(CURRENT_ENTRY.getId()).append(']')
                                               .append(CURRENT_ENTRY.getExitValue()).toString());
                // only entries with an approved exit value go through the AND approval bookkeeping,
                // all others are moved out directly
                if (WorkflowStepExitValueEnum.APPROVED_ENUM.db.equals(CURRENT_ENTRY.getExitValue())) {

                    // lock the entry data row in collab area to ensure that only one
                    // thread operates on the data
                    final GenWflCaeCollAreaEntry collAreaEntries = GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryIdForUpdate(m_ctx,
                                                                                                                                 m_ctx.getCompanyId(),
                                                                                                                                 ca.getId(), PATH_ID,
                                                                                                                                 CURRENT_ENTRY.getId());

                    // the collab area entry may not be available, in which case this entry is skipped
                    if (collAreaEntries == null) {

                        // When this step owns the transaction, roll back to release any lock taken
                        // so far and open a fresh transaction for the next entry. Otherwise the
                        // caller's transaction is left untouched.
                        if (WE_HANDLE_TX) {
                            m_ctx.getDBContext().rollback();
                            m_ctx.getDBContext().useTransaction();
                        }

                        // try other entry
                        continue;
                    }

                    // get the attributes
                    final IAttributes attr = Attributes.unflatten(collAreaEntries.getData());

                    // get all the approval requirements from the attributes map
                    ArrayList values;
                    // All four lists hold ids as decimal strings. They are changed in place and
                    // written back to the attributes with setValues.
                    final ArrayList NOT_APPROVED_USERS = attr.getValues(NOT_APPROVED_USERS_KEY);
                    final ArrayList NOT_APPROVED_ROLES = attr.getValues(NOT_APPROVED_ROLES_KEY);
                    final ArrayList APPROVED_USERS = attr.getValues(APPROVED_USERS_KEY);
                    final ArrayList APPROVED_ROLES = attr.getValues(APPROVED_ROLES_KEY);

                    // get the comments
                    String newComment = StringUtils.checkString(attr.getValue("COMMENT"), ""); 
                    
                    // create a map for the the new comments if any
                    final Map comments = new HashMap();

                    // A null or empty event comment leaves the stored COMMENT history unchanged.
                    if (comment != null && comment.length() > 0) {

                        // create a new comments
                        final StringBuffer sb = new StringBuffer();

                        // format: "[user, date time] comment"
                        newComment = sb.append(newComment).append('[').append(USERNAME).append(", ")
                                       .append(m_ctx.getDateContext().getCurrentDateTime()).append("] ")
                                       .append(comment).append('\n').toString();

                        // update the "comments" attribute
                        attr.setValue("COMMENT", newComment);

                        values = new ArrayList();
                        values.add(comment);
                        comments.put("COMMENT", values);
                    }
                    
                    // check for permissions
                    m_ctx.getWorkflowMgr().isUserPermissioned(USERNAME, getPerformers());

                    // flag that we could find the user/role in the list
                    boolean foundUser = false;

                    // first check to see that if the user is in the NOT_APPROVED_USERS list
                    int temp = NOT_APPROVED_USERS.indexOf((new StringBuffer().append(USER_ID)).toString());

                    // The user id is matched in its decimal string form, e.g. user 42 matches the
                    // element "42". A user listed directly and also through a role is recorded
                    // under both in the same pass.
                    if (-1 != temp) {

                        // we found the user in the NOT_APPROVED_USERS list, and we can approve the
                        // entry for this user
                        NOT_APPROVED_USERS.remove(temp);
                        APPROVED_USERS.add((new StringBuffer().append(USER_ID)).toString());

                        // update the attributes map to reflect the approval
                        attr.setValues(NOT_APPROVED_USERS_KEY, NOT_APPROVED_USERS);
                        attr.setValues(APPROVED_USERS_KEY, APPROVED_USERS);

                        foundUser = true; // we may still have roles to take care of!!!
                    }

                    // see if the user is among roles to which this entry has been sent out for approval
                    int roleId;
                    WorkflowPerformer role;

                    // traverse each of the non approved role
                    for (int i = 0; i < NOT_APPROVED_ROLES.size(); ++i) {

                        // Each role id must parse as an int. A non-numeric value throws
                        // NumberFormatException, which is not an AustinException and so leaves the
                        // method without the rollback in the catch below.
                        roleId = Integer.parseInt((String) NOT_APPROVED_ROLES.get(i));

                        // create a role object for the current role
                        role = new WorkflowPerformer(m_ctx, roleId, WorkflowPerformerTypeEnum.ROLE_ENUM);

                        // list of roles
                        values = new ArrayList();
                        // Membership is tested one role at a time. A user holding several pending
                        // roles therefore approves all of them in a single call.
                        values.add(role);

                        // if the user is in the current role then we approve the entry on the account of this role
                        if (m_ctx.getWorkflowMgr().isUserPermissioned(USERNAME, values)) {

                            // we found the user in the current role, and hence we can approve the
                            // entry for this user
                            NOT_APPROVED_ROLES.remove(i);
                            // Step back after the removal so the element shifted into index i is
                            // still checked, e.g. removing index 1 of [5, 7, 9] moves 9 to index
                            // 1.
                            --i;
                            APPROVED_ROLES.add((new StringBuffer().append(roleId)).toString());

                            foundUser = true; // found the user in the current role

                            // update the attributes map to reflect the approval
                            attr.setValues(NOT_APPROVED_ROLES_KEY, NOT_APPROVED_ROLES);
                            attr.setValues(APPROVED_ROLES_KEY, APPROVED_ROLES);
                        }
                    }

                    if (foundUser)
                        logger.debug(new StringBuffer().append("AndApprovalStep.getEntrySetForMoveOut, user=").append(USERNAME).append(" WAS found among approvers for entry=")
                        		.append(CURRENT_ENTRY.getId()).toString());
                    else
                    	logger.debug(new StringBuffer().append("AndApprovalStep.getEntrySetForMoveOut, user=").append(USERNAME).append(" WAS NOT found among approvers for entry=")
                        		.append(CURRENT_ENTRY.getId()).toString());

                    // decide whether to approve this entry
                    logger.debug(new StringBuffer().append("AndApprovalStep.getEntrySetForMoveout, approvals attributes for entry=").append(CURRENT_ENTRY.getId())
                    		.append(" are now=").append(showAttributes(attr)).toString());
                    
                    // An administrator of the collaboration area moves the entry out even with
                    // approvals still pending or without being an approver at all. Anyone else
                    // moves it out only if they were an approver and no pending user or role
                    // remains.
                    final boolean USER_IS_CA_ADMIN = ca.isUserAdmin(USERNAME);
                    
                    // The entry moves out once the user's approval resolved all pending approvals,
                    // or if the user is administrator of the collaboration area
                    if ((foundUser && NOT_APPROVED_USERS.size() == 0 && NOT_APPROVED_ROLES.size() == 0) || USER_IS_CA_ADMIN) {

                        // if all the pending approvals have resolved, we can allow this entry/path
                        // pair to be moved out of this step
                        logger.debug(new StringBuffer().append("AndApprovalStep.getEntrySetForMoveOut, entry=").append(CURRENT_ENTRY.getId()).append(" is APPROVED").toString());
                        // The event's comment becomes this entry's accumulated history, so when
                        // several entries are approved the last one processed sets it.
                        approvedEntryIds.add(CURRENT_ENTRY);
                        
                        // Update the comment to event
                        event.setComment(newComment);
                        
                        // Rolling back releases this entry's row lock. The approval lists and
                        // comment changed above are not saved for an entry that moves out.
                        if (WE_HANDLE_TX) {
                            m_ctx.getDBContext().rollback();
                            m_ctx.getDBContext().useTransaction();
                        }

                        // try other entry
                        continue;
                    }

                    // mark the collaboration area entry as available and update the approval
                    // requirement to reflect the changes
                    collAreaEntries.setAvailable('Y');
                    // While approvals remain pending, the updated attributes are flattened back
                    // into the row and the entry is made available again.
                    collAreaEntries.setData(attr.flatten());

                    // save the new approval state and associated comments
                    GenWflCaeCollAreaEntryTable.updateDataAndAvailability(m_ctx, collAreaEntries);

                    // Commit per entry so its approval state is saved and its row lock released
                    // before the next entry is locked.
                    if (WE_HANDLE_TX) {
                        m_ctx.getDBContext().commit();
                        m_ctx.getDBContext().useTransaction();
                    }

                } // end of the approved exit value check

                else
                // entries without an approved exit value are moved out directly
                {
                    // Any other exit value, including null, bypasses the approval bookkeeping and
                    // takes no row lock.
                    approvedEntryIds.add(CURRENT_ENTRY);
                }

            } // end of traversing the given entry set

            // Commits the transaction opened after the last entry, or the one opened at the start
            // if the loop opened none.
            if (WE_HANDLE_TX) {

                m_ctx.getDBContext().commit();
            }

            // If no entry may move out, result stays null, which tells the caller nothing is left
            // to move.
            if (approvedEntryIds.size() > 0) {
            	logger.debug(new StringBuffer().append("approvedEntryIds:[").append(approvedEntryIds.size()).append(']').toString());
                result = AbstractEntrySet.getEntrySet(m_ctx, ca.getContainer(), (IEntry[]) approvedEntryIds.toArray(new IEntry[0]));
            }

            // return the modified entry set to carry on through the graph
            return result;

        } // end of the main try block
        catch (final AustinException e) {

            // Only a transaction this step started is rolled back; a caller's transaction is left
            // to the caller.
            if (WE_HANDLE_TX) m_ctx.getDBContext().rollback();

            // simply rethrow
            throw e;
        }
    } // end of method



    /**
     * Will return a description of the entry's attributes
     */
    public String showAttributes(final ICollaborationArea ca, final int PATH_ID, final int ENTRY_ID) throws AustinException {

        // Reads without ForUpdate, so building a description takes no row lock.
        final GenWflCaeCollAreaEntry collAreaEntries =
                GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryId(m_ctx, m_ctx.getCompanyId(), ca.getId(), PATH_ID, ENTRY_ID);

        // A missing row is an error here, whereas getEntrySetForMoveOut skips such entries.
        if (collAreaEntries == null)
            throw new AustinException((new StringBuffer().append("Entry : ").append(ENTRY_ID)
                                                         .append(" not found in the step: ").append(this.getId()).toString()));

        return showAttributes(Attributes.unflatten(collAreaEntries.getData()));

    }

    /**
     * Will return a description for the attributes that are being passed in
     */
    public String showAttributes(final IAttributes attr) throws AustinException {

        // Sections appear in a fixed order: pending users, pending roles, approved users, approved
        // roles, then comments. An empty list produces no section.
        final StringBuffer sb = new StringBuffer();
        int roleId;
        WorkflowPerformer role;

        final ArrayList tempNotApprovedUserNames = new ArrayList();
        final ArrayList tempApprovedUserNames = new ArrayList();
        final ArrayList tempNotApprovedRoleNames = new ArrayList();
        final ArrayList tempApprovedRoleNames = new ArrayList();

        // retrieve the values from the attributes
        final ArrayList NOT_APPROVED_USERS = attr.getValues(NOT_APPROVED_USERS_KEY);
        final ArrayList NOT_APPROVED_ROLES = attr.getValues(NOT_APPROVED_ROLES_KEY);
        final ArrayList APPROVED_USERS = attr.getValues(APPROVED_USERS_KEY);
        final ArrayList APPROVED_ROLES = attr.getValues(APPROVED_ROLES_KEY);
        final ArrayList comments = attr.getValues("COMMENT");

        // process all pending approvals by users
        for (int i = 0; i < NOT_APPROVED_USERS.size(); ++i) {

            // convert to user id
            final int userId = Integer.parseInt((String) NOT_APPROVED_USERS.get(i));

            // To a user
            tempNotApprovedUserNames.add(new WorkflowPerformer(m_ctx, userId, WorkflowPerformerTypeEnum.USER_ENUM).getName());
        }

        // show the names
        if (tempNotApprovedUserNames.size() > 0)
            sb.append((new StringBuffer().append(NOT_APPROVED_USERS_KEY).append(": ").append(StringUtils.getCommaSeperatedEntryIds(tempNotApprovedUserNames))
			          .append('\n').toString()));

        // process all pending approvals by roles
        for (int i = 0; i < NOT_APPROVED_ROLES.size(); ++i) {

            // convert to role id
            roleId = Integer.parseInt((String) NOT_APPROVED_ROLES.get(i));

            // create a role object for the current role
            role = new WorkflowPerformer(m_ctx, roleId, WorkflowPerformerTypeEnum.ROLE_ENUM);
            // Names are shown rather than ids, and each id costs one WorkflowPerformer lookup.
            tempNotApprovedRoleNames.add(role.getName());
        }

        // show the names
        if (tempNotApprovedRoleNames.size() > 0)
            sb.append((new StringBuffer().append(NOT_APPROVED_ROLES_KEY).append(": ").append(StringUtils.getCommaSeperatedEntryIds(tempNotApprovedRoleNames))
			          .append('\n').toString()));

        // process all approvals by users
        for (int i = 0; i < APPROVED_USERS.size(); ++i) {

            // convert to user id
            final int userId = Integer.parseInt((String) APPROVED_USERS.get(i));

            // To a user
            tempApprovedUserNames.add(new WorkflowPerformer(m_ctx, userId, WorkflowPerformerTypeEnum.USER_ENUM).getName());
        }

        // show the names
        if (tempApprovedUserNames.size() > 0)
            sb.append((new StringBuffer().append(APPROVED_USERS_KEY).append(": ").append(StringUtils.getCommaSeperatedEntryIds(tempApprovedUserNames))
			          .append('\n').toString()));

        // process all approvals by roles
        for (int i = 0; i < APPROVED_ROLES.size(); ++i) {

            // convert to role id
            roleId = Integer.parseInt((String) APPROVED_ROLES.get(i));

            // create a role object for the current role
            role = new WorkflowPerformer(m_ctx, roleId, WorkflowPerformerTypeEnum.ROLE_ENUM);
            tempApprovedRoleNames.add(role.getName());
        }

        // show the names
        if (tempApprovedRoleNames.size() > 0)
            sb.append((new StringBuffer().append(APPROVED_ROLES_KEY).append(": ").append(StringUtils.getCommaSeperatedEntryIds(tempApprovedRoleNames))
			          .append('\n').toString()));

        // process the comments if attached
        if (comments != null && comments.size() > 0) {

            // add a line;
            sb.append("\nCOMMENT:\n");

            // iterate through the comments and add them here
            for (int i = 0; i < comments.size(); ++i) {

                sb.append((new StringBuffer().append((String) comments.get(i)).append('\n').toString()));
            }
        }
        return sb.toString();
    }


    /**
     * Used to construct a step object of this type.  
     *
     * @param ctx the AustinContext within which step would be constructed
     * @param graph the IWorkflow to which this step belongs to
     * @param name by which this step would be represented in the graph
     * @throws AustinException if there was a problem creating this step
     */
    public AndApprovalStep(final AustinContext ctx, final IWorkflow graph, final String name) throws AustinException {
        super(ctx, graph, name);
    }

}
