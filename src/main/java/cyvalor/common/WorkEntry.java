package cyvalor.common;

import austin.enum_.gen.WorkEntryStateEnum;
import austin.logger.Logger;
import austin.util.Checks;

import java.util.List;

import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IWorkEntry;

/**
 * A WorkEntry object is a wrapper around an Entry object. Meant to be used in a client
 * (Web Client or Swing client) area where entries of interest must be fetched from the
 * database, modified, then put back into the database.
 */






public class WorkEntry implements IWorkEntry
{
   private static Logger logger = Logger.getLogger(WorkEntry.class.getName());
   /** cvs header/footer and tag */
   private static final String cvsHeader =
      "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/cyvalor/common/WorkEntry.java#9 $";
   private static final String cvsTagName =
      "$Name:  $";

   /** An invalid id. Workentries can have this id, and that implies that the entry id is undetermined */
   public static final int ENTRY_INVALID_ID = -1;

   /** the entry state */
   protected WorkEntryStateEnum _state;

   /** the entry id or -1 if undetermined */
   protected int m_id;

   /** the entry itself */
   protected IEntry m_entry;

   /** is entry marked for saving or deletion?*/
   protected boolean m_bMarked;

   /** is entry marked new for saving? */
   protected boolean m_bMarkedNew;

   /**
    * Validation errors of the last failed validation; only returned while the state
    * is VALIDATION_FAILED.
    */
   protected EntryNodeValidationErrors _validationErrors;

   /**
    * Contains the validation errors of the last failed validation.
    */
   protected List _errs;

   /**
    * Creates a new WorkEntry object wrapped around a null IEntry
    * @see #getId()
    */
   public WorkEntry()
   {
      this(ENTRY_INVALID_ID);
   }

   /**
    * Creates a new WorkEntry object wrapped around a null IEntry
    *
    * @param i_id The entry id
    */
   public WorkEntry(int i_id)
   {
      init();

      m_id = i_id;
   }

   /**
    * Wraps an existing IEntry object.
    *
    * @param a_entry
    */
   public WorkEntry(IEntry a_entry)
   {
      this(a_entry, false);
   }

   /**
    * Wraps an existing IEntry object.
    *
    * @param a_entry
    * @param markNew If IEntry object is really new
    */
   public WorkEntry(IEntry a_entry, boolean markNew)
   {
      init();

      // The id is taken from the entry, and this WorkEntry registers itself as the entry's state
      // listener, so the entry's notify calls drive the on... methods below.
      setEntry(a_entry);

      // Without markNew the state set by init, DB_SYNC, is kept and the entry counts as unmarked.
      if(markNew)
      {
         setState(WorkEntryStateEnum.NEW_ENUM);

         m_bMarked = true;

         m_bMarkedNew = true;
      }
   }

   /**
    * This method will return the internal workentry entry
    *
    * @return The workentry's entry
    */
   public IEntry getEntry()
   {
      return m_entry;
   }

   /**
    * This method will set the generic entry for this workentry
    *
    * @param a_entry Generic entry
    */
   public void setEntry(IEntry a_entry)
   {
      m_entry = a_entry;

      if(m_entry != null)
      {
         // Assume this is always consistent!
         m_id = m_entry.getId();

         // Registers a state listener
         m_entry.addStateListener(this);
      }
   }

   /**
    * getId
    *
    * @return The entry id
    */
   public int getId()
   {
      return m_id;
   }

   /**
    * Returns true if this workentry is marked (for saving/deletion)
    *
    * @return true if marked
    */
   public boolean isMarked()
   {
      return m_bMarked;
   }

   /**
    * Returns true if this workentry is marked as save new
    *
    * @return true if marked
    */
   public boolean isMarkedNew()
   {
      return m_bMarkedNew;
   }

   /**
    * Sets Marked flag of this WorkEntry
    *
    * @param m
    */
   public void setMarked(boolean m)
   {
      m_bMarked = m;
   }

   /**
    * toString
    */
   public String toString()
   {
      StringBuffer sb = new StringBuffer("");

      sb.append("[");

      {
         sb.append("[id=").append(m_id).append("]");

         sb.append("[marked=").append(m_bMarked).append("]");

         sb.append("[").append(m_entry).append("]");
      }

      sb.append("]");

      return sb.toString();
   }

   /**
    * getState
    *
    * @return The current state
    */
   public WorkEntryStateEnum getState()
   {
      return _state;
   }

   /**
    * Sets the state to processing
    */
   public void onEntryQueued()
   {
      setState(WorkEntryStateEnum.PROCESSING_ENUM);
   }

   /**
    * Sets the state to dirty (or new if marked new) and marks the entry
    */
   public void onEntryDoneProcessing()
   {
      // After any such event, the user is expected to re-validate, so set the
      // stales
      if(!isMarkedNew())
      {
      setState(WorkEntryStateEnum.DIRTY_ENUM);
      }
      else
      {
      setState(WorkEntryStateEnum.NEW_ENUM);
      }
      setMarked(true);
   }

   /**
    * getValidationErrs
    *
    * @return The validation errors
    */
   public List getValidationErrs()
   {
      return _errs;
   }

   /**
    * Sets the validation state to failed if there are errors
    *
    * @param a_errs
    */
   public void onEntryValidated(List a_errs)
   {
      // A null or empty list counts as success and leaves the state and the earlier errors as they
      // are.
      boolean bSevereErrors = !Checks.isEmpty(a_errs);

      // On failure
      if(bSevereErrors)
      {
         setState(WorkEntryStateEnum.VALIDATION_FAILED_ENUM);

         _errs = a_errs;

         // Builds up the new validation errors based on the given errors
         _validationErrors = new EntryNodeValidationErrors(a_errs);
      }
   }

   /**
    * getValidationErrors
    *
    * @return The validation errors, or null unless validation failed
    */
   public EntryNodeValidationErrors getValidationErrors()
   {
      EntryNodeValidationErrors dvr = null;
      // The stored errors are kept after the state changes, but they are only handed out while the
      // state is VALIDATION_FAILED.
      if(_state == WorkEntryStateEnum.VALIDATION_FAILED_ENUM)
      {
      dvr = _validationErrors;
      }
      return dvr;
   }

   /**
    * Sets the state to reverted
    */
   public void onEntryReverted()
   {
      setState(WorkEntryStateEnum.DB_SYNC_ENUM);
   }

   /**
    * Sets the state to saved or failed
    *
    * @param a_bSaved
    */
   public void onEntrySaved(boolean a_bSaved)
   {
      // We are definitely marked
      m_bMarked = true;

      // Failure is expected to occur via validation sometimes
      if(_state != WorkEntryStateEnum.VALIDATION_FAILED_ENUM)
      {
      if(a_bSaved)
      {
      setState(WorkEntryStateEnum.DB_SYNC_ENUM);

      m_bMarkedNew = false;
      m_bMarked = false;

      // If the entry exists in the database at this point then we can be sure
      // of this id
      if(m_entry != null)
      {
      // The id is read again because a newly inserted entry may only get its final id on save.
      m_id = m_entry.getId();
      }
      }
      else
      {
      setState(WorkEntryStateEnum.SAVE_FAILED_ENUM);
      }
      }
   }

   /**
    * onEntryCheckedOut
    *
    * @param a_checkedOut true if the check out succeeded
    */
   public void onEntryCheckedOut(boolean a_checkedOut)
   {
      // We are definitely marked
      m_bMarked = true;

      if(a_checkedOut)
      {
      setState(WorkEntryStateEnum.DB_SYNC_ENUM);
      }
      else
      {
      setState(WorkEntryStateEnum.ENTRY_LOCKED_ENUM);
      }
   }

   /**
    * onEntryEnteredStep
    */
   public void onEntryEnteredStep()
   {
      setMarked(false);

      setState(WorkEntryStateEnum.DB_SYNC_ENUM);
   }

   /**
    * Marks entries to be dirty. This does not apply if the record is marked new, or
    * if it is currently running validation scripts (PROCESSING).
    */
   public void markEntryDirty()
   {
      // An entry marked new or being processed keeps its state; passing null to onEntryValidated
      // below changes nothing.
      if(!isMarkedNew() && (_state != WorkEntryStateEnum.PROCESSING_ENUM))
      {
         setState(WorkEntryStateEnum.DIRTY_ENUM);

         onEntryValidated(null);
      }
   }

   /**
    * setState
    *
    * @param state The new state
    */
   void setState(WorkEntryStateEnum state)
   {
      _state = state;
   }

   /**
    * Loads a class by name
    *
    * @param a_className The class name
    * @param a_mustBeArray If false, the component type of the loaded array class is returned
    * @return The class
    */
   static Class classForName(String a_className, boolean a_mustBeArray)
   {
   Class cRet = null;

   try
   {
   cRet = Class.forName(a_className);

   /* must be done by array string or we get wrong type */
   if(!a_mustBeArray)
   {
   // With a_mustBeArray false, a_className has to name an array class; for any other class
   // getComponentType returns null, and that null is returned.
   cRet = cRet.getComponentType();
   }
   }
   catch(ClassNotFoundException cnfe)
   {
   // THIS MUST NEVER HAPPEN
   String tmp = cnfe.getMessage();

   // A missing class is reported as an Error, which callers do not have to declare or catch.
   throw new NoClassDefFoundError(tmp);
   }

   return cRet;
   }

   /**
    * Initializes the default state
    */
   private final void init()
   {
      // A new WorkEntry counts as in sync with the database and unmarked until a listener event or
      // setMarked changes that.
      _state = WorkEntryStateEnum.DB_SYNC_ENUM;

      m_id = ENTRY_INVALID_ID;

      m_bMarked = false;

      m_bMarkedNew = false;
   }
}
