package elderix.common;

import austin.context.AustinContext;
import austin.enum_.gen.ExportTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecRolRoleTable;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.logger.Logger;
import austin.security.SecurityUtils;
import austin.util.AustinNode;
import austin.util.AustinReader;
import austin.util.StringUtils;
import austin.util.XMLUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

import alsanor.interfaces.ICategory;

import elderix.utils.ExportImportLogger;

/**
 * This class is used to export and import any number of Users.
 */
public class UsersExporterImporter extends AbstractExporterImporter
{    

    /** this classes usual logger. */
    private static Logger logger = Logger.getLogger (UsersExporterImporter.class.getName ());

    /** The Parent XML TAG <Users>. */
    private static final String XML_USERS = "Users";

    /** The XML TAG of a single user entity. */
    private static final String XML_USER = ExportTypeEnum.USERS_ENUM.db;

    /** The XML TAG <Username>. */
    private static final String XML_USERNAME = "Username";

    /** The XML TAG <FirstName>. */
    private static final String XML_FIRSTNAME = "FirstName";

    /** The XML TAG <LastName>. */
    private static final String XML_LASTNAME = "LastName";

    /** The XML TAG <Fax>. */
    private static final String XML_FAX = "Fax";

    /** The XML TAG <Phone>. */
    private static final String XML_PHONE = "Phone";

    /** The XML TAG <Address>. */
    private static final String XML_ADDRESS = "Address";

    /** The XML TAG <Email>. */
    private static final String XML_EMAIL = "Email";

    /** The XML TAG <Role>. */
    private static final String XML_ROLE = "Role";

    /** The XML TAG <Active>. */
    private static final String XML_ACTIVE = "Active";

    /** The XML TAG <Password>. */
    private static final String XML_PASSWORD = "Password";

    /** The XML TAG <CompanyCode>. */
    private static final String XML_COMPANY_CODE = "CompanyCode";

    /**
     * Set at each entry point so that buildUserFromXML and writeUserToXML log through the caller's
     * logger.
     */
    private ExportImportLogger expimpLogger; 

    /** Here we store the User names that are waiting to imported.*/
    private ArrayList alPendingObjList; 

    ////////////////////////////////////////////////////////////////////////
    // Interface methods for getting  Export types
    ////////////////////////////////////////////////////////////////////////

    protected String getExportImportType ()
    {
        return "Users"; 
    }

    protected String getEntityType ()
    {
        // The same enum value is used as the element name and as the key of the pending container.
        return XML_USER;
    }

    ////////////////////////////////////////////////////////////////////////
    // Interface methods for Import
    ////////////////////////////////////////////////////////////////////////

    /**
     * Lazy Import the users. 
     * *Not really* lazy. 
     * Basically a wrapper on _import(). Just picks up the pending list from
     * the given container and calls _import. The Objects are removed
     * from the pending list by _import.
     *
     *  @param context              the context to use.
     *  @param m_envPendingObjects  the container holding the pending objects.
     *  @param expimpLogger         the Logger Object used for outputing messages.
     */
    public void importPendingObjects ( AustinContext context,
                                       EnvObjectContainer m_envPendingObjects,
                                       ExportImportLogger expimpLogger)
        throws AustinException
    {
        try
        {
            this.expimpLogger = expimpLogger; 
            Iterator i = m_envPendingObjects.getObjIterator (ExportTypeEnum.USERS_ENUM.db);

            // Nothing pending for users, so no file is read.
            if(i == null)
            {
                return;
            }

            // Since you import will delete any imported user from the
            // pending user list, parsing the list in the parent is a no-no.

            alPendingObjList = new ArrayList ();
            boolean get_file_name = true;
            String sFileName=null;

            while (i.hasNext())
            {
                PendingImportObjInfo envToImport 
                    = (PendingImportObjInfo)i.next ();

                alPendingObjList.add (envToImport.sObjName);
                // Only the first entry's file path is used. Every pending user name is looked up
                // in that one file.
                if(get_file_name)
                {
                    sFileName = envToImport.sFilePath;
                    get_file_name = false;
                }
            }

            // Now we build the XML doc and send to import.

            AustinReader fReader = new AustinReader (sFileName);
            AustinNode xmlNodes = new AustinNode (XMLUtils.read (fReader, 
                                                                 false).getDocumentElement());
            // alPendingObjList remains set afterwards. Later _import calls on this instance also
            // import only these names.
            _import (context, xmlNodes, expimpLogger);
        }
        catch (IOException e)
        {
            // Logged, not rethrown. The pending entries remain for a later attempt.
            expimpLogger.logError (context, " An IO Error has occured ");
        }
    }

    /**
     * Imports a set of users. 
     *
     *  @param context        the context to use.
     *  @param node           the node.
     *  @param expimpLogger Logger Object used for outputing messages.
     *  @throws AustinException
     */
    protected void _import (AustinContext context, AustinNode node,
                            ExportImportLogger expimpLogger)
        throws AustinException
    {
        this.expimpLogger = expimpLogger; 
        int size, count = 1;
        AustinNode[] nodes = node.getNodes (XML_USER);
        String sUsername=null;
        boolean status = false;
        // In a retry the progress total is the number of pending names. In a fresh import it is
        // the number of user nodes in the file.
        if(alPendingObjList != null)
        {
            size = alPendingObjList.size();
        }
        else
        {
            size = nodes.length;
        }

        for (int i = 0; i < nodes.length ; i++)
        {
            sUsername = nodes[i].getValue (XML_USERNAME);

            if(alPendingObjList == null || alPendingObjList.contains (sUsername))
            {
                // We are importing only pending objects
                // or alPendingObjList is null for new import/export object
                // OR the current user is in the pending object list.
                context.getPerfLog().beginIteration ("User Import: [" + sUsername + ']');
                // buildUserFromXML returns false instead of throwing, so the matching endIteration
                // below is normally reached.
                status  = buildUserFromXML (context, nodes[i]);

                if (status)
                {
                    if(alPendingObjList != null)
                    {
                        // Hence this user is successfully imported,
                        // remove if from the pending list.
                        m_envPendingObjects.removeObjectFromList (
                            ExportTypeEnum.USERS_ENUM.db,
                            new PendingImportObjInfo (
                                "filename is not important", sUsername));

                    }
                    expimpLogger.logMessage (context, "imported [" + sUsername 
                                             + ']', count++, size);
                }
                else
                {
                    // Queued only on a fresh import, and without a duplicate check. A name that
                    // appears twice in the file and fails twice is queued twice.
                    if(alPendingObjList == null)
                    {
                        // Then we need to add 
                        m_envPendingObjects.addObject (
                            ExportTypeEnum.USERS_ENUM.db,
                            new PendingImportObjInfo 
                            (m_sFileName,sUsername));
                    }
                    expimpLogger.logError (context, "importing [" + sUsername + ']');
                }
                context.getPerfLog().endIteration ("User Import: [" + sUsername + ']');
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////
    // Interface required  methods for Export
    ////////////////////////////////////////////////////////////////////////
    /**
     * Exports the given users to XML format.
     * <p>
     *  @param context      the context to use.
     *  @param writer       the Writer to write the contents to.
     *  @param alUsernames  a list containing names of users you want to
     *                      export.  This value can contain "*" to export all
     *                      the users.
     *  @throws AustinException
     */
    protected void _export (AustinContext context, Writer writer, 
                            Collection alUsernames, ExportImportLogger expimpLogger)
        throws AustinException
    {
        this.expimpLogger = expimpLogger; 
        int count = 1, size = 0;
        // A "*" anywhere in the collection selects every user, and the other names are ignored.
        final boolean bMatchAll = alUsernames.contains ("*");

        // Now we bring the main array of User
        final GenSecScuUser[] auserAry = SecurityUtils.getUsers (context);
        boolean status = false;

        if(bMatchAll)
        {
            // The total leaves out one user for the skipped "Admin" account. For example, 10 users
            // are shown as n of 9.
            size  = auserAry.length - 1; 
        }
        else
        {
            // The total is the number of requested names, including names that match no user.
            size = alUsernames.size();
        }

        String sUsername = null;
        final ArrayList alFoundList = new ArrayList (); 
        // Here we loop on all the Users.
        // The Admin user doesnt get exported.
        // This Flag indicates that None of the users was exported successfully
        abortXML = true;
        for( int k=0; k< auserAry.length;k++)
        {
            sUsername = auserAry[ k].getUsername();
            if (bMatchAll || alUsernames.contains (sUsername))
            {
                // Records every matched name, "Admin" included, so that only names matching no
                // user are reported below.
                if(!bMatchAll)  alFoundList.add (sUsername);

                // DO NOT Export Administrator user Account
                if( sUsername.equals ("Admin") )
                {
                    // The match is exact and case-sensitive. A skip is logged as info and does not
                    // clear abortXML.
                    expimpLogger.logInfo (context, "skipping export of ["
                                          + sUsername + ']');
                }
                else
                {
                    context.getPerfLog().beginIteration ("User Export: [" + sUsername + ']');
                    status = writeUserToXML (context, writer, auserAry[ k]);
                    if (status)
                    {
                        expimpLogger.logMessage (context, "exported [" + sUsername 
                                                 + ']',  count++, size);
                        // Cleared only after a successful write. If every write fails, abortXML
                        // stays true.
                        abortXML = false;
                    }
                    else
                    {
                        expimpLogger.logError (context, "exporting [" + sUsername + ']');
                    }
                    context.getPerfLog().endIteration ("User Export: [" 
                                                       + sUsername + ']');
                }
            }
        }

        // If we didnt find all the users
            if(!bMatchAll)
            {
                // The cast assumes every element is a String. Any other element type throws
                // ClassCastException here.
                for (String s : (Collection<String>) alUsernames) {
                    if(!alFoundList.contains (s))
                    {
                        expimpLogger.logError (context, "Invalid User name [" + s + ']');
                    }
                }
            }
     }

    ////////////////////////////////////////////////////////////////////////
    // Private methods
    ////////////////////////////////////////////////////////////////////////

    /**
     * Writes the given user to an XML node.
     *
     *  @param context The context to use 
     *  @param writer The Writer object
     *  @param user The user object
     *
     */
    private final boolean writeUserToXML (AustinContext context, Writer writer,
                                          GenSecScuUser user)
    {
        boolean status = false;
        try
        {
            // Extract the required fields from the user.
            String sUsername = user.getUsername ();
            String sFirstName = user.getFirstName ();
            String sLastName = user.getLastName ();
            String sEmail = user.getUserEmail ();
            String sFax = user.getUserFax ();
            String sPhone = user.getUserPhone ();
            String sAddress = user.getUserAddress ();
            // Only "Y", in any case, exports as "true". Anything else exports as "false".
            final boolean bActive = "Y".equalsIgnoreCase (user.getActive ());
            final String sPassword = user.getPassword ();
            String[] asRoleAry = SecurityUtils.getUserRoles (context, user);
            final boolean bRolesIsEmpty = (asRoleAry.length == 0);

            // A user without roles is rejected before any output is written, so no partial entity
            // appears. The caller then logs a second error.
            if(bRolesIsEmpty)
            {
                expimpLogger.logError (context, " There is no role associated"
                                       + " with user [" + sUsername + ']');
                return false;
            }
            else //  i.e. user should be exported.
            {

                writeEntityHeader (writer);

                // Output user information
                writeEntityAttribute (writer, XML_USERNAME, sUsername);
                writeEntityAttribute (writer, XML_FIRSTNAME, sFirstName);
                writeEntityAttribute (writer, XML_LASTNAME, sLastName);
                writeEntityAttribute (writer, XML_EMAIL, sEmail);
                writeEntityAttribute (writer, XML_FAX, sFax);
                writeEntityAttribute (writer, XML_PHONE, sPhone);
                writeEntityAttribute (writer, XML_ADDRESS, sAddress);
                writeEntityAttribute (writer, XML_ACTIVE, ""+bActive);
                writeEntityAttribute (writer, XML_PASSWORD, sPassword);

                // Output user roles
                for(int j=0; j < asRoleAry.length; j++)
                {
                   // One Role element is written per role. _import reads them back with getNodes.
                   writeEntityAttribute (writer, XML_ROLE, asRoleAry [ j]);
                }

                // Here we always write out the company code
                // as regardless of what the company used to export
                // we import to the current company being used by this session

                writeEntityAttribute (writer, XML_COMPANY_CODE, context.getSecurityContext().getEffCmpCode());

                writeEntityFooter (writer);

                return true;
            }
        }
        catch(Exception e){/* ignore & return false */}
        return status;
    }

    /**
     * Builds a user from the  XML element passed in.
     *
     *  @param context The context to use
     *  @param role    the XML node of the user
     *  @return <CODE>true</CODE> if successful
     *  @return <CODE>false</CODE> if unsuccessful
     *
     */
    private final boolean buildUserFromXML (AustinContext context, 
                                            AustinNode role)
    {
        boolean status = false;

        try
        {
            // Get user information from XML

            String sUsername  = role.getValue (XML_USERNAME );
            String sFirstName = role.getValue (XML_FIRSTNAME );
            String sLastName  = role.getValue (XML_LASTNAME);
            String sEmail     = role.getValue (XML_EMAIL);
            role.getValue (XML_FAX);
            role.getValue (XML_PHONE);
            role.getValue (XML_ADDRESS);
            String sActive    = role.getValue (XML_ACTIVE);
            String sPassword  = role.getValue (XML_PASSWORD);
            String sCompanyCode  = role.getValue (XML_COMPANY_CODE);
            AustinNode[] asRole    = role.getNodes (XML_ROLE);
            final ArrayList alRoleNames = new ArrayList ();
            final ArrayList alRoles = new ArrayList (asRole.length);
            GenSecRolRole genRole = null;

            for (int i=0; i< asRole.length; i++)
            {
                // A role named with the exporting company's code is renamed to the current
                // company's code. For example, with CompanyCode "C1" and effective code "C2",
                // "C1_admin" becomes "C2_admin". This applies only when the name splits into
                // exactly two tokens on "_", so "C1_site_admin" is kept as is, and so is any role
                // when the code itself contains "_".
                String roleName = asRole [i].getValue();
               // Map the exporting company's admin/basic roles to the current company
               if (roleName.startsWith (sCompanyCode + '_'))
                {
                    StringTokenizer oTokens = new StringTokenizer(roleName, "_");
                    String newRoleName = "";

                    if(oTokens.countTokens () == 2)
                    {
                        oTokens.nextToken();
                        final String roles = oTokens.nextToken();
                        if(roles != "")
                        {
                            if(roles.equalsIgnoreCase ("admin"))
                            {
                                newRoleName = context.getSecurityContext().getEffCmpCode()+"_admin";
                                roleName = newRoleName;
                            }
                            else if(roles.equalsIgnoreCase ("basic"))
                            {
                                newRoleName = context.getSecurityContext().getEffCmpCode()+"_basic";
                                roleName = newRoleName;
                            }
                        }
                    }
                }
              alRoleNames.add ( roleName );
              // Roles are looked up in the current company. One missing role rejects the whole
              // user before any user row is changed.
              genRole = GenSecRolRoleTable.getByRoleName (context, roleName, context.getCompanyId());  
              if(genRole == null)
              {
                    expimpLogger.logInfo (context,"Role [" + roleName + "] not found ");
                    return status;
              }
               alRoles.add(Integer.toString( genRole.getRoleId()));
            }

            // Check if user exists, if it does we modify the user
            final ICategory acCategory = null;
            // The existing user is looked up by the current session's company code, not by the
            // code in the file.
            GenSecScuUser userRow = SecurityUtils.getUserByName(context, context.getSecurityContext().getCompanyCode(),  sUsername);
            // If the user name exists
            if( userRow != null)
            {
                 userRow.setUsername( sUsername);
                 userRow.setUsername( sUsername);
                 userRow.setPassword( sPassword);
                 userRow.setFirstName( sFirstName);
                 userRow.setLastName( sLastName);
                 userRow.setUserEmail( sEmail);

                // Only the exact string "true" makes the user active. The create branch reads the
                // same value through checkBoolean with a default of false.
                if( sActive.equals("true")) userRow.setActive("Y");
                else userRow.setActive("N");

                // Zero updated rows is treated as failure.
                int iUpdate = GenSecScuUserTable.updUsrProfile( context, userRow);

                // If update failed, report failure
                if (iUpdate == 0)
                {
                     expimpLogger.logError (
                        context, "Update failed for User  [" + sUsername + ']');
                     return status;
                }

                int successfulUpdate = 0;
                try
                {
                    // The return inside finally discards any exception thrown by updActive, so a
                    // throw is reported as an update failure.
                    successfulUpdate = GenSecScuUserTable.updActive( context, userRow);
                }
               finally
                {
                    if( successfulUpdate == 0)
                    {
                        expimpLogger.logError (context, "Update failed for User  [" + sUsername + ']');
                        return status;
                    }
                }

                // At this point we need to add the retrieved newRoles so that it can be modified into DB.

                final String[] oldRoles = new String[alRoleNames.size()];
                // Role ids as strings, in file order. createUser below takes role names instead.
                final String[] newRoles = (String[]) alRoles.toArray(new String[0]);
                context.getSecurityContext().modifyUserRoles ( userRow.getUserId (), newRoles);
                // Else we need to create the new user
            }
            else
            {
                // A new record is created.
                 SecurityUtils.createUser(context, sUsername, sPassword,
                                         sFirstName, sLastName, sEmail,
                                         StringUtils.checkBoolean (sActive, false),
                                         acCategory, alRoleNames, false);
            }

            // After creating or modifying the record, find the user user name and update a password

            final GenSecScuUser userPaswd = SecurityUtils.getUserByName( context, context.getSecurityContext().getCompanyCode(), sUsername);
            // Runs for both created and updated users. If the lookup returns null, the exception
            // is caught below and the method returns false.
            userPaswd.setPassword( sPassword);
            int iUpdate = GenSecScuUserTable.updPasswd( context, userPaswd);

            // If update failed, report failure
            if( iUpdate == 0)
            {
                 expimpLogger.logError (context, "Update failed for User  ["  + sUsername + ']');
                 return status;
            }

            // Flag is true
            status = true;
        }
        catch(Exception e){/* ignore & return status */}
        // Any exception returns false, which _import treats as a failure and may queue as pending.
        return status;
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
    public UsersExporterImporter ()
    {
        super();
        // Starts with no pending list, so _import processes every user node until
        // importPendingObjects sets one.
        this.resetPendingObjList();
    }
}
