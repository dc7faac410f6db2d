package calrenor.common;

import austin.context.AustinContext;
import austin.enum_.gen.WorkflowDeadlineTypeEnum;
import austin.error.AustinException;
import austin.util.Checks;

import java.util.Date;

import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;

/**
 * A deadline is either a fixed DATE or a DURATION in milliseconds measured from the moment it is
 * evaluated. It counts as set only for a non-null date or a positive duration.
 */
public class WorkflowDeadline {

    /**
     * cvs header string
     */
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/calrenor/common/WorkflowDeadline.java#9 $";

    /**
     * cvs tag name string
     */
    private static final String cvsTagName = "$Name:  $";
    
    /***************************************************************************
     *  This is a small(ish) static class which is instantiated for the
     *  sole purpose of returning two things from WorkflowDeadline::effectiveDeadline:
     *   - integer ID of a StepAtPath (Checks.PATH_ID_DEFAULT_VALUE ==> none)
     *   - date time of that StepAtPath's deadline.
     ***************************************************************************/
    public static class StepAtPathIdAndDate {
        private int m_stepAtPathId;
        private Date m_date;

        public void setId(int stepAtPathId) {
            m_stepAtPathId = stepAtPathId;
        }

        public int getId() {
            return m_stepAtPathId;
        }

        public void setDate(Date d) {
            m_date = d;
        }

        public Date getDate() {
            return m_date;
        }

        /**
         * PATH_ID_DEFAULT_VALUE as the id means the date came from the collaboration area itself,
         * not from a step.
         */
        private final void init() {
            m_stepAtPathId = Checks.PATH_ID_DEFAULT_VALUE;
            m_date = null;
        }

        public StepAtPathIdAndDate() {
            init();
        }
        public StepAtPathIdAndDate(int stepAtPathId, Date d) {
            init();
            m_stepAtPathId = stepAtPathId;
            m_date = d;
        }
    } // End static class StepAtPathIdAndDate.


    /***************************************************************************
     * Given a Collaboration Area and a StepAtPath in its workflow, visit every
     * StepAtPath (from the given step up to the root) and find the earliest
     * CA deadline or step deadline.
     *
     * @param context an AustinContext.
     * @param collaborationArea the CA for which we want to calculate the deadline.
     * @param stepAtPath the StepAtPath on the CA workflow for which we want to
     *                   calculate the deadline.
     * @return StepAtPathIdAndDate object; null is a valid value.
     *
     * @throws AustinException
     ***************************************************************************/
    public static StepAtPathIdAndDate effectiveDeadline(
            AustinContext context,
            ICollaborationArea collaborationArea,
            IStepAtPath stepAtPath) throws AustinException {

        // A non-null result may still carry a null date. Because DURATION deadlines are measured
        // from now, two calls can return different dates.
        StepAtPathIdAndDate returnObject = null;
        Date earliestDeadline = null;
        int stepAtPathId = Checks.PATH_ID_DEFAULT_VALUE;
        Date stepDeadline = null;

        /*
         * Visit every Step in the workflow, from the given StepAtPath to the root
         * Step and find the earliest deadline, regardless of any cascading.
         */
        if(collaborationArea != null && collaborationArea.getDeadline() != null) {
            // if returns null then deadline object and/or date and/or duration is null or unset.
            earliestDeadline = collaborationArea.getDeadline().effectiveDeadline();
            // The date may be null here when the area's deadline object exists but is not set.
            returnObject = new StepAtPathIdAndDate(Checks.PATH_ID_DEFAULT_VALUE, earliestDeadline);
        }
    
        // Without a step, the result is the area's deadline, or null when there is no area or it
        // has no deadline object.
        if(stepAtPath == null) {
            return returnObject;
        }
        
        IStepAtPath tempSAP = stepAtPath;
        int depth = tempSAP.pathDepth();
        
        // Walks from the given step toward the root. A starting depth of 0 or less visits no step.
        while(depth > 0) {
            
            // look up node and get "effective step deadline".
            tempSAP.getPath();
            WorkflowDeadline workflowDeadline = tempSAP.getStep().getDeadline();
            // if returns null then deadline object and/or date and/or duration is null or unset.
            stepDeadline = workflowDeadline.effectiveDeadline();

            // While nothing has been found, each step replaces the result even when its own date
            // is null. Example: the area is unset, depth 3 is unset, depth 2 has D2 and depth 1
            // has D1 < D2; the result is depth 1's id with D1. If every deadline is unset, the
            // result is the root step's id with a null date.
            if(earliestDeadline == null) {
                // If there is no deadline yet, then we first encountered this one.
                earliestDeadline = stepDeadline;
                returnObject = new StepAtPathIdAndDate(tempSAP.getId(), earliestDeadline);
            } else {
                // ...and if we have an existing stepDeadline...
                // ...and if that is earlier than any earlier deadline...
                if((stepDeadline != null) && (stepDeadline.compareTo(earliestDeadline) < 0)) {
                    // ...then we have a new earliest deadline!!!
                    earliestDeadline = stepDeadline;
                    returnObject.setDate(stepDeadline);
                    returnObject.setId(tempSAP.getId());
                }
            }

            // Stops at depth 1 before asking for a parent, so the root's parent is never
            // requested.
            if(depth <= 1) {
                break;
            }

            tempSAP = tempSAP.getParent();
            depth = tempSAP.pathDepth();
        }

        return returnObject;
    }

    
    /***************************************************************************
     * Returns the effective deadline of a WorkflowDeadline object (provided
     * such a thing actually exists).  Effective deadline means (if the type
     * is DATE) the date presented in the date member variable.  If the type
     * is DURATION then the duration in milliseconds is added to the current
     * system time and then returned.
     *
     * @return Date the effective deadline of this WorkflowDeadline, or null.
     *         null is returned if the deadline is not set.
     *
     * @throws AustinException if a negative duration is seen.
     ***************************************************************************/
    public Date effectiveDeadline() throws AustinException {
        // Returns the stored date for DATE, or now plus the duration for DURATION. Returns null
        // whenever isSet() is false.
        if(!isSet()) {
            return null;
        }

        if(WorkflowDeadlineTypeEnum.DURATION_ENUM == getType()) {
            if(0 > getDuration()) {
                throw new AustinException("Negative duration seen=" + getDuration());
            }
            // Example: a duration of 3600000 yields one hour after the time of this call, so every
            // call gives a later date.
            return new Date(System.currentTimeMillis() + getDuration());
        }

        return getDate();
    }

    
    /***************************************************************************
     * Fills this WorkflowDeadline object with duration information.
     *
     * @param milliSeconds duration of the deadline in milli-seconds
     ***************************************************************************/
    public void set(long milliSeconds) {
        // Clears the date. A zero or negative duration leaves isSet() false.
        setType(WorkflowDeadlineTypeEnum.DURATION_ENUM);
        m_deadlineDuration = milliSeconds;
        m_deadlineDate = null;
    }
    
    
    /***************************************************************************
     * Fills this WorkflowDeadline object with date time information.
     *
     * @param date Date of the deadline.
     ***************************************************************************/
    public void set(Date date) {
        // Zeroes the duration. A null date leaves isSet() false.
        setType(WorkflowDeadlineTypeEnum.DATE_ENUM);
        m_deadlineDate = date;
        m_deadlineDuration = 0;
    }

    
    /***************************************************************************
     * Resets this deadline to a zero duration with no date, so that isSet()
     * reports that no legitimate WorkflowDeadline exists for this object.
     ***************************************************************************/
    public void unset() {
        // A zero DURATION is what makes isSet() report false.
        setType(WorkflowDeadlineTypeEnum.DURATION_ENUM);
        m_deadlineDuration = 0;
        m_deadlineDate = null;
    }
    
    
    /***************************************************************************
     * Returns whether or not this WorkflowDeadline object is valid based on
     * internal values: a DATE type needs a date, a DURATION type needs a
     * duration greater than 0.
     *
     * @return boolean true if deadline is set, false if not.
     ***************************************************************************/
    public boolean isSet() {
        // A null type matches neither branch and returns false.
        if((WorkflowDeadlineTypeEnum.DATE_ENUM == getType()) && (getDate() != null)) {
            return true;
        }
        if((WorkflowDeadlineTypeEnum.DURATION_ENUM == getType()) && (0 < getDuration())) {
            return true;
        }

        return false;
    }
    
    
    /***************************************************************************
     * Returns the deadline type.
     *
     * @return the deadline type of this object.
     ***************************************************************************/
    public WorkflowDeadlineTypeEnum getType() {
        return m_deadlineType;
    }
    
    
    /***************************************************************************
     *  Return deadline date for this object.
     *
     *  @return Date object for this object.
     ***************************************************************************/
    public Date getDate() {
        return m_deadlineDate;
    }
    
    
    /***************************************************************************
     * Return deadline duration for this object.
     *
     * @return long value for the duration of this object, in milliseconds.
     ***************************************************************************/
    public long getDuration() {
        return m_deadlineDuration;
    }
    
    
    /***************************************************************************
     * Sets the deadline type for this object.
     *
     * @param type the new deadline type.
     ***************************************************************************/
    public void setType(WorkflowDeadlineTypeEnum type) {
        m_deadlineType = type;
        return;
    }
    
    
    /***************************************************************************
     * Sets the date for this deadline object.
     *
     * @param date the new deadline date.
     ***************************************************************************/
    public void setDate(Date date) {
        m_deadlineDate = date;
        return;
    }
    
    
    /***************************************************************************
     * Sets the deadline duration for this object.
     *
     * @param duration the new duration for this object.
     ***************************************************************************/
    public void setDuration(long duration) {
        m_deadlineDuration = duration;
        return;
    }
    
    
    /***************************************************************************
     * Gives a text representation of this WorkflowDeadline object.
     *
     * @return String containing readable data for this object.
     ***************************************************************************/
    public String toString() {
        String retVal;

        retVal = "<== object 'WorkflowDeadline'\n" +
            "type: [" + getType().db + "]\n" +
            "date: " + getDate() + "\n" +
            "duration: " + getDuration() + "\n" +
            "==>\n";

        return retVal;
    }

    
    /***************************************************************************
     * A collection of code to put common constructor initialization stuff in one
     * place for all constructors, so we don't end up with a mass of stuff in each
     * individual constructor and having to maintain code in multiple places.
     ***************************************************************************/
    private final void init() {
        // Initialize data members.
        m_deadlineType = null;
        m_deadlineDate = null;
        m_deadlineDuration = 0;
    }

    
    /***************************************************************************
     * Constructor, which constructs an empty or "uninitialized" object.
     * If nothing more is done with the returned object, isSet() will return false.
     ***************************************************************************/
    public WorkflowDeadline() {
        // unset() gives the type DURATION, so an object built this way never has a null type.
        init();
        unset();
    }

    
    /***************************************************************************
     * Constructor, which sets the type of deadline.
     *
     * @param type type of the deadline (DATE_ENUM or DURATION_ENUM).
     ***************************************************************************/
    public WorkflowDeadline(WorkflowDeadlineTypeEnum type) {
        // The object stays unset until a date (for DATE) or a positive duration (for DURATION) is
        // supplied.
        init();
        m_deadlineType = type;
        m_deadlineDate = null;
        m_deadlineDuration = 0;
        return;
    }

    
    /***************************************************************************
     * Constructor, which sets a date deadline.
     *
     * @param date Date of the deadline.
     ***************************************************************************/
    public WorkflowDeadline(Date date) {
        init();
        setType(WorkflowDeadlineTypeEnum.DATE_ENUM);
        m_deadlineDate = date;
        m_deadlineDuration = 0;
        return;
    }
    
    
    /***************************************************************************
     * Constructor, which sets a duration deadline.
     *
     * @param duration duration of deadline in milliseconds.
     ***************************************************************************/
    public WorkflowDeadline(long duration) {
        init();
        setType(WorkflowDeadlineTypeEnum.DURATION_ENUM);
        m_deadlineDuration = duration;
        m_deadlineDate = null;
        return;
    }
    
    
    /***********************************************
     ********* BEGIN MEMBER VARIABLES **************
     ***********************************************/
    private WorkflowDeadlineTypeEnum m_deadlineType;    // The deadline type for this object.
    /**
     * Package-private, so other classes in calrenor.common can change the date and duration
     * without going through the setters.
     */
    Date m_deadlineDate;                // The date of the deadline as a Date object.
    long m_deadlineDuration;            // The duration of the deadline in milliseconds.
    /***********************************************
     ********* END   MEMBER VARIABLES **************
     ***********************************************/
    
}
