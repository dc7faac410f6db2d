/*
 * Holds one workflow performer, either a user or a role, as an id, a name and the matching
 * database row object. The type field decides which name getName returns and which cast
 * getDBPerformer and setDBPerformer use. With a null or other type, getName gives "",
 * getDBPerformer gives null and setDBPerformer does nothing. Both constructors set the type before
 * calling setDBPerformer, because that call depends on it. One keeps the name it is given; the
 * other reads the name from the loaded row.
 */
package calrenor.common;

import austin.context.AustinContext;
import austin.enum_.gen.WorkflowPerformerTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecRolRoleTable;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;

public class WorkflowPerformer
{
   private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/calrenor/common/WorkflowPerformer.java#9 $";
   private static final String cvsTagName = "$Name:  $";
   private WorkflowPerformerTypeEnum m_performerType;
   String m_userName;
   String m_roleName;
   int m_id;
   /**
    * Holds a GenSecScuUser for a user performer or a GenSecRolRole for a role performer. Calling
    * the typed getter for the other kind on a non-null value throws ClassCastException.
    */
   Object m_db_performer;

   public int getId()
   {
      return m_id;
   }

   public String getName()
   {
      String name = "";
      if (WorkflowPerformerTypeEnum.USER_ENUM == m_performerType) name = getUserName();
      else if (WorkflowPerformerTypeEnum.ROLE_ENUM == m_performerType) name = getRoleName();
      return name;
   }

   public String getUserName()
   {
      return m_userName;
   }

   public String getRoleName()
   {
      return m_roleName;
   }

   public WorkflowPerformerTypeEnum getType()
   {
      return m_performerType;
   }

   public Object getDBPerformer()
   {
      Object dbPerformer = null;
      if (WorkflowPerformerTypeEnum.USER_ENUM == m_performerType) dbPerformer = getUserDBPerformer();
      else if (WorkflowPerformerTypeEnum.ROLE_ENUM == m_performerType) dbPerformer = getRoleDBPerformer();
      return dbPerformer;
   }

   public GenSecScuUser getUserDBPerformer()
   {
      return (GenSecScuUser) m_db_performer;
   }

   public GenSecRolRole getRoleDBPerformer()
   {
      return (GenSecRolRole) m_db_performer;
   }

   public void setId(int id)
   {
      m_id = id;
   }

   /**
    * Sets both name fields, so getName returns this value whichever type is set.
    */
   public void setName(String name)
   {
      m_userName = name;
      m_roleName = name;
   }

   public void setUserName(String userName)
   {
      m_userName = userName;
   }

   public void setRoleName(String roleName)
   {
      m_roleName = roleName;
   }

   public void setType(WorkflowPerformerTypeEnum performerType)
   {
      m_performerType = performerType;
   }

   public void setDBPerformer(Object dbPerformer)
   {
      if (WorkflowPerformerTypeEnum.USER_ENUM == m_performerType) 
			setUserDBPerformer((GenSecScuUser)dbPerformer);
      else if (WorkflowPerformerTypeEnum.ROLE_ENUM == m_performerType) 
			setRoleDBPerformer((GenSecRolRole)dbPerformer);
   }

   public void setUserDBPerformer(GenSecScuUser dbPerformer)
   {
      m_db_performer = dbPerformer;
   }

   public void setRoleDBPerformer(GenSecRolRole dbPerformer)
   {
      m_db_performer = dbPerformer;
   }

   public String toString()
   {
      StringBuffer sb = new StringBuffer();
      sb.append("<== object 'WorkflowPerformer'\n");
      sb.append("type: [").append(getType().db).append("]\n");
      sb.append("id: ").append(getId()).append('\n');
      sb.append("name: ").append(getName()).append('\n');
      sb.append("dBPerformer: ").append(getDBPerformer()).append('\n');
      sb.append("==>\n");
      return sb.toString();
   }

   private final void initFields()
   {
      m_performerType = null;
      m_userName = null;
      m_roleName = null;
      // -1 marks an id that has not been set.
      m_id = -1;
      m_db_performer = null;
   }

   public WorkflowPerformer(AustinContext ctx, int id, String name, WorkflowPerformerTypeEnum performerType)
      throws AustinException
   {
      initFields();
      m_id = id;
      // The type must be set before setDBPerformer, which picks its cast from the type.
      m_performerType = performerType;

      if (WorkflowPerformerTypeEnum.USER_ENUM == m_performerType)
      {
         // The loaded row is stored even if it is null, and the name argument is used as given.
         setDBPerformer(GenSecScuUserTable.getById(ctx, id));
         setUserName(name);
      }
      else if (WorkflowPerformerTypeEnum.ROLE_ENUM == m_performerType)
      {
         setDBPerformer(GenSecRolRoleTable.getById(ctx, id));
         setRoleName(name); 
      }
   }

   public WorkflowPerformer(AustinContext ctx, int id, WorkflowPerformerTypeEnum performerType)
      throws AustinException
   {
      initFields();
      m_id = id;
      m_performerType = performerType;

      if (WorkflowPerformerTypeEnum.USER_ENUM == m_performerType) 
      {
         GenSecScuUser dbPerformer = GenSecScuUserTable.getById(ctx, id);
         // If no row exists, the name and database object stay null while the id and type are
         // kept.
         if (dbPerformer != null) 
         {
            setDBPerformer(dbPerformer);
            setUserName(dbPerformer.getUsername());
         }
      }
      else if (WorkflowPerformerTypeEnum.ROLE_ENUM == m_performerType) 
      {
         GenSecRolRole dbPerformer = GenSecRolRoleTable.getById(ctx, id);
         if (dbPerformer != null) 
         {
            setDBPerformer(dbPerformer);
            setRoleName(dbPerformer.getRoleName());
         }
      }
   }
}
