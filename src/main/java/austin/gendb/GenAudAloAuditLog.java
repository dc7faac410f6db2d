package austin.gendb;

import austin.util.StringUtils;

import java.util.Date;

   /*=======================================================================================================================================
    Class implementing audit log information
   ---------------------------------------------------------------------------------------------------------------------------------------*/

   public class GenAudAloAuditLog implements Cloneable {

          /********************************************************************************************************************************
           Fields
           --- */

          // Class constant
          public static final GenAudAloAuditLog[] EMPTY_ARRAY = {};

          // Instance variables

          // Id
          protected int m_id;
          // Company Id
          protected int m_companyId;
          // Event name
          protected String m_eventName;
          // Time of the event
          protected Date m_timestamp;
          // User that performed the action, if any
          protected int m_userId;
          // Event description
          protected String m_description;

          /********************************************************************************************************************************
           Methods
           --- */

          /********************************************************************************************************************************
           Getters and setters
           --- */

          /**
           Returns value of the id
           */
          public int getId(){ return m_id; }

          /**
           Sets value for the id
           */
          public void setId(int value){ m_id = value; }

          /**
           Returns value of the companyId
           */
          public int getCompanyId(){ return m_companyId; }

          /**
           Sets value for the companyId
           */
          public void setCompanyId(int value){ m_companyId = value; }

          /**
           Returns value of the eventName
           */
          public String getEventName(){ return m_eventName; }

          /**
           Sets value for the eventName
           */
          public void setEventName(String value){ m_eventName = StringUtils.checkStringLength(value, 100); }

          /**
           Returns value of the timestamp
           */
          public Date getTimestamp(){ return m_timestamp; }

          /**
           Sets value for the timestamp
           */
          public void setTimestamp(Date value){ m_timestamp = value; }

          /**
           Returns value of the userId
           */
          public int getUserId(){ return m_userId; }

          /**
           Sets value for the userId
           */
          public void setUserId(int value){ m_userId = value; }

          /**
           Returns value of the description
           */
          public String getDescription(){ return m_description; }

          /**
           Sets value for the description
           */
          public void setDescription(String value){ m_description = StringUtils.checkStringLength(value, 4000); }

          /********************************************************************************************************************************
           Utility
           --- */

          /**
           Return string representation of this object.
           */
          public String toString (){
                 // Built only from field values. A null field prints as the text null.
                 return new StringBuffer().append ("<== object 'GenAudAloAuditLog'\n")
                 .append("    m_id = '").append(m_id).append("'\n")
                 .append("    m_companyId = '").append(m_companyId).append("'\n")
                 .append("    m_eventName = '").append(m_eventName).append("'\n")
                 .append("    m_timestamp = '").append(m_timestamp).append("'\n")
                 .append("    m_userId = '").append(m_userId).append("'\n")
                 .append("    m_description = '").append(m_description).append("'\n")
                 .append ("==>\n").toString();
             }

           /********************************************************************************************************************************
           Clone()
           --- */

          /**
           Create a copy of this object.
           */
           public Object clone() throws CloneNotSupportedException {
               // This is the shallow copy from Object.clone. The copy and the original share the
               // same Date object for m_timestamp.
               return super.clone();
           }

           /**
            * -1 marks ids that are not set and "" marks strings that are not set. m_timestamp is
            * not set here and stays null.
            */
           private final void initFields(){
                  m_id = -1;
                  m_companyId = -1;
                  m_eventName = "";
                  m_userId = -1;
                  m_description = "";
           }

          /********************************************************************************************************************************
           Constructor(s)
           --- */

          /**
           Constructor
           */
          public GenAudAloAuditLog(){ initFields(); }

          /**
           Constructor
           */
          public GenAudAloAuditLog(
            int id, int companyId, String eventName, Date timestamp, int userId, String description
          )
          {
              // Sets the defaults first, then overwrites every field with the arguments.
              initFields();
              m_id = id;
              m_companyId = companyId;
              // The limits of 100 and 4000 match the setters. Text is passed through
              // StringUtils.checkString with "" and then through the length check. The setters
              // skip the checkString step and only apply the length check.
              m_eventName = StringUtils.checkStringLength(StringUtils.checkString(eventName, ""), 100);
              // The Date is stored as given, so the caller and this object share it.
              m_timestamp = timestamp;
              m_userId = userId;
              m_description = StringUtils.checkStringLength(StringUtils.checkString(description, ""), 4000);
          }
}
