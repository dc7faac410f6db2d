package elderix.common;

import austin.context.AustinContext;
import austin.enum_.gen.ExportTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.logger.Logger;
import austin.security.SecurityUtils;
import austin.security.interfaces.IUserSetting;
import austin.util.AustinNode;
import austin.util.AustinReader;
import austin.util.StringUtils;
import austin.util.XMLUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import elderix.utils.ExportImportLogger;

/**
 * This class is used to export and import the User Settings of Austin.
 */
public class UserSettingsExporterImporter extends AbstractExporterImporter {

    /** this classes usual logger. */
    private static Logger logger = Logger.getLogger (UserSettingsExporterImporter.class.getName ());

    /** The Parent XML TAG <UserSettings>. */
    private static final String XML_USER_SETTINGS = "UserSettings";

    /** The XML TAG <MY_SETTINGS>. */
    private static final String XML_USER_SETTING = "MY_SETTINGS";

    /** The XML TAG <Username>. */
    private static final String XML_USERNAME = "Username";

    /** The XML TAG <Setting>. */
    private static final String XML_SETTING_NAME = "Setting";

    /** The XML TAG <Value>. */
    private static final String XML_SETTING_VALUE = "Value";

    /** The XML TAG <Instance>. */
    private static final String XML_SETTING_INSTANCE = "Instance";

    /** The XML TAG <UserSettable>. */
    private static final String XML_USER_SETTABLE = "UserSettable";

    /** Cache of user names to user ids (stored as strings). */
    private static HashMap hmNameToId = new HashMap ();

    /**
     * Set at the start of every entry point so that the private helpers, such as
     * buildSettingFromXML, can log through the same logger.
     */
    private ExportImportLogger expimpLogger; 

    /** Here we store the User names that are waiting to imported.*/
    private ArrayList alPendingObjList; 

    ////////////////////////////////////////////////////////////////////////
    // Interface methods for getting  Export types
    ////////////////////////////////////////////////////////////////////////

    protected String getExportImportType ()
    {
        // Name of this export/import type, as opposed to the tag of a single entry.
        return "UserSettings"; 
    }

    /**
     * Must match the element name _import reads with getNodes, or an exported file imports
     * nothing.
     */
    protected String getEntityType ()
    {
        return XML_USER_SETTING;
    }

    ////////////////////////////////////////////////////////////////////////
    // Interface methods for Import
    ////////////////////////////////////////////////////////////////////////

    /**
     *  Import User settings.
     * <p>
     *  @param context        the context to use.
     *  @param node           the node.
     *  @param expimpLogger   the Logger Object used for outputing messages.
     *  @throws AustinException
     */
    protected void _import (AustinContext context, AustinNode node,
                                     ExportImportLogger expimpLogger) 
        throws AustinException
    {
        this.expimpLogger = expimpLogger; 
        AustinNode[] nodes = node.getNodes (XML_USER_SETTING);
        String sCurrentSetting = null;
        // Starts at 1, so the first success is logged as 1 of size.
        int count = 1;

        // The user names whose settings were Not created in this
        // session are stored in the ArrayList alUserNoCreated.
        ArrayList alUserNoCreated = null;

        // The progress total is every MY_SETTINGS node in the file, including nodes a pending
        // retry skips.
        final int size = nodes.length ;
        String  sUsername;
        boolean status = false;

        for (int i = 0; i < nodes.length; i++)
        {
            sUsername = nodes[i].getValue (XML_USERNAME );
            sCurrentSetting = nodes[i].getValue (XML_SETTING_NAME );
            // A null list means a fresh import of every node. Otherwise only the listed user names
            // are imported, and all settings of such a user are applied again, including ones that
            // succeeded before.
            if(alPendingObjList == null || alPendingObjList.contains (sUsername))
            {
                // We are importing only pending objects
                // or alPendingObjList is null for new import/export object
                // OR the current "user setting" is in the pending object list.

                status = buildSettingFromXML (context, nodes[i]);

                if (status)
                {
                    // Only a pending retry removes anything; a fresh import has no container entry
                    // for this user yet.
                    if(alPendingObjList != null)
                    {
                        // Hence this user is successfully imported,
                        // remove if from the pending list.

                        m_envPendingObjects.removeObjectFromList (
                            ExportTypeEnum.MYSETTINGS_ENUM.db,
                            new PendingImportObjInfo (
                                "filename is not important", sUsername));

                    }
                    // count advances only on success, so the number shown counts imported settings
                    // out of size.
                    expimpLogger.logMessage (context, 
                                             "imported [" + sUsername + ":" 
                                             + sCurrentSetting + ']',
                                             count++, size);
                }
                else // status_ok == false
                {
                    // Failures are queued only on a fresh import. During a retry the existing
                    // entry is simply not removed.
                    if(alPendingObjList == null)
                    {
                        // Then we need to add 
                        if(alUserNoCreated == null )
                        {
                            alUserNoCreated = new ArrayList();
                        }
                        // A user with several failing settings is queued once. That single entry
                        // makes the retry re-read every setting of that user.
                        if( ! alUserNoCreated.contains (sUsername))
                        {
                            alUserNoCreated.add (sUsername);
                            m_envPendingObjects.addObject (
                                ExportTypeEnum.MYSETTINGS_ENUM.db,
                                new PendingImportObjInfo (m_sFileName,sUsername));
                        }
                    }
                    expimpLogger.logError  (context, 
                                            "importing [" + sUsername  + ':' 
                                            + sCurrentSetting + ']');
                }
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////
    // Interface methods for Lazy Environment Import
    ////////////////////////////////////////////////////////////////////////

    /**
     * Imports User Settings kept in the Env Objects.
     * <p>
     * Basically the implementation builds an XML doc and then reuses the 
     * import() method.
     */
    public void importPendingObjects ( AustinContext context,
                                       EnvObjectContainer m_envPendingObjects,
                                       ExportImportLogger expimpLogger)
        throws AustinException
    {
        try
        {
            this.expimpLogger = expimpLogger; 
            Iterator i = m_envPendingObjects.getObjIterator (
                ExportTypeEnum.MYSETTINGS_ENUM.db);

            // Nothing pending for this type, so no file is opened.
            if(i == null) { return; }

            // Since you import will delete any imported object from the
            // pending object list, parsing the list in the parent is a no-no.
            // Hence we get the file name for the first time only.
            alPendingObjList = new ArrayList ();
            // Only the first entry's file path is kept. Every pending name is looked up in that
            // one file.
            boolean get_file_name = true;
            String sFileName=null;

            // The names are copied out before _import runs, because _import removes entries from
            // this same container.
            while (i.hasNext())
            {
                PendingImportObjInfo envToImport 
                    = (PendingImportObjInfo)i.next ();

                alPendingObjList.add (envToImport.sObjName);
                if(get_file_name)
                {
                    sFileName = envToImport.sFilePath;
                    get_file_name = false;
                }
            }

            // Now we build the XML doc and send to import.
            AustinReader fReader = new AustinReader (sFileName);
            AustinNode xmlNodes = new AustinNode (XMLUtils.read (fReader, false).
                getDocumentElement());
            // alPendingObjList stays set after this call. Later _import calls on this instance
            // also import only the listed names.
            _import (context, xmlNodes, expimpLogger);
        }
        catch (IOException e)
        {
            // The IO error is logged and not rethrown. The pending entries stay in the container.
            expimpLogger.logError (context, " An IO Error has occured ");
        }
    }

    ////////////////////////////////////////////////////////////////////////
    // Interface methods for Export
    ////////////////////////////////////////////////////////////////////////

    /**
     * Exports a given User settings.
     * <p>
     *  @param context        the context to use.
     *  @param writer         the Writer to write out.
     *  @param alUsers        the user to export.
     *  @param expimpLogger   the Logger Object used for outputing messages.
     *  @throws AustinException
     */
    protected void _export (AustinContext context, Writer writer,
                            Collection alUsers, ExportImportLogger expimpLogger)
        throws AustinException
    {
        this.expimpLogger = expimpLogger; 
        // Check to See if the array list contains a *
        // if so, we bring out all the settings
        final boolean bMatchAll = alUsers.contains ("*");
        // Now we bring the main array of Users
        final GenSecScuUser[] auserAry =  SecurityUtils.getUsers (context);
        boolean status = false;

        // This Flag indicates that no setting was written out
        abortXML = true;
        
        int setting_count = 0;
        // When the user selects "All", we cant give user what is the
        //  number of setting exported.
        // Hence we run this loop to get the count of settings.
        {
            // Must use the same selection condition as the export loop below, or the logged total
            // will not match the number of settings written.
            for(int i=0; i<auserAry.length;i++)
            {
                final String sUsername = auserAry[ i].getUsername();

                if (bMatchAll || alUsers.contains (sUsername))
                {
                    // We need to export the same  
                    final IUserSetting[] aUserSets = 
                        context.getSecurityContext ().
                        directGetUserSettingAll (auserAry[ i].getUserId());

                    for(int j=0; j<aUserSets.length;j++)
                    {
                        // Here we loop on all the user settings for a user.
                        setting_count++;
                    }
                }
            }
        }

        int count = 1;
        
        // LOOP TO GO THROUGH ALL THE USERS 
        for(int i=0; i<auserAry.length;i++)
        {
            // Here we loop on all the Users
            final String sUsername = auserAry[ i].getUsername();

            if (bMatchAll || alUsers.contains(sUsername))
            {
                // We need to export the same  
                final IUserSetting[] aUserSets = 
                    context.getSecurityContext().directGetUserSettingAll (
                        auserAry[ i].getUserId());

                for(int j=0; j<aUserSets.length;j++)
                { 
                    // Here we loop on all the user settings for a user.
                    status = writeSettingToXML (context, writer, sUsername,
                                                aUserSets[j]);
                    if(status)
                    {

                        expimpLogger.logMessage (
                            context, "exported  [" + sUsername + ':' 
                            + aUserSets[j].getSetting() + ']',
                            count++, setting_count);
                    }
                    else
                    {
                        expimpLogger.logError  (
                            context, "exporting [" + sUsername + ':' 
                            + aUserSets[j].getSetting() + ']');
                    }
                    // Cleared once any setting of a selected user is attempted, even if writing it
                    // failed. It stays true only when no selected user has any setting.
                    abortXML = false;
                }
            }
        }
    }

    
    ////////////////////////////////////////////////////////////////////////
    // Private methods
    ////////////////////////////////////////////////////////////////////////

    /**
     * Exports the given setting to the XML format.
     *
     * @param context       the context to use.
     * @param writer        the Writer to write out.
     * @param sUsername     the user name.
     * @param setting       the actual  setting.
     *
     * @return   true if everything went fine, false otherwise.
     */
    private final boolean writeSettingToXML (AustinContext context, 
                                             Writer writer, 
                                             String sUsername, 
                                             IUserSetting setting)
    {
        boolean status = false;

        try
        {
            // Any exception returns false. Whatever was already written to the writer is not
            // undone.
            writeEntityHeader (writer);

            writeEntityAttribute(writer, XML_USERNAME, sUsername);
            writeEntityAttribute(writer, XML_SETTING_NAME, setting.getSetting());
            writeEntityAttribute(writer, XML_SETTING_INSTANCE, 
                                 setting.getInstance());
            writeEntityAttribute(writer, XML_SETTING_VALUE, 
                                 setting.getValue());
            writeEntityAttribute(writer, XML_USER_SETTABLE, 
                                 setting.getUserSettable());
            writeEntityFooter(writer);
            status = true;
        }
        catch(Exception e) { /* ignore & return false */}
        return status;
    }

    /**
     * Builds the named setting from the XML element passed in.
     *
     * @param context       the context to use.
     * @param node          the XML <code>austin.util.AustinNode</code> of
     *                      the setting.
     *
     * @return              true if everything went fine, false otherwise.
     */
    private final boolean buildSettingFromXML ( AustinContext context, 
                                                AustinNode node)
    {
        boolean status = false;

        try
        {
            String sUsername = node.getValue (XML_USERNAME );
            node.getValue (XML_USER_SETTABLE);
            String sSettingName = node.getValue (XML_SETTING_NAME);
            String sSettingInstance = node.getValue (XML_SETTING_INSTANCE);
            String sSettingValue = node.getValue (XML_SETTING_VALUE);

            // -1 means the user name is not found in the current company. This is logged here, and
            // the caller logs a second error for the same entry.
            int iUserId = getUserIdByName (context, sUsername);

            if (iUserId == -1)
            {
                expimpLogger.logError(context, "importing [" + sUsername  + ':' 
                                      + sSettingName
                                      + "] User not found");
                return false;
            }
            // The setting is stored under the user id, setting name and instance. The value from
            // the file is applied as is.
            context.getSecurityContext().directSetUserSettingValue (
                iUserId, sSettingName, sSettingInstance, sSettingValue);
            status = true;
        }
        catch(Exception e) { /* ignore & return false */ }
        return status;
    }

    /**
     * Gets User Id by Name.
     * <p>This caches all gets to the database to an internal hash 
     * @param context       the context to use.
     * @param sUsername     the user name to get Id for.
     * @throws              AustinException if anything went wrong.
     * @return              the user id, or -1 if the user was not found.
     */
    private final int getUserIdByName (AustinContext context, String sUsername) 
        throws AustinException
    {
        // The key includes the company id, so the same user name in two companies is cached
        // separately. For example, company 7 and "jsmith" give "7:jsmith". The map is static and
        // shared by all instances.
        String sKey = context.getCompanyId () + ":" + sUsername;
        int userId  = StringUtils.checkInt (
            (String) hmNameToId.get (sKey), -1);

        // A -1 here leads to a database lookup.
        if (userId == -1)
        {
            GenSecScuUser user =
                GenSecScuUserTable.getByUserCompany (context, sUsername, 
                                                     context.getCompanyId());
            // Names that are not found are not cached, so each lookup for a missing user goes to
            // the database again. Ids are cached as strings.
            if (user != null)
            {
                userId = user.getUserId ();
                hmNameToId.put (sKey, "" + userId);
            }
        }
        return (userId);
    }

    /**
     * Clears the list of pending user names.
     */
    private final void resetPendingObjList()
    {
        this.alPendingObjList = null;
    }

    /**
     * Default constructor.
     *
     */
    public UserSettingsExporterImporter ()
    {
        super();
        // Starts with no pending list, so _import processes every node until importPendingObjects
        // sets one.
        this.resetPendingObjList();
    }
   
} // End of UserSettingsExporterImporter class
