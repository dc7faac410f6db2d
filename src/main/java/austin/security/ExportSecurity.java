/*
 * Writes a script that recreates one company's access control groups, roles and users through
 * createAccessControlGroup, createRole and createUser calls. main parses the options and sets the
 * effective company on the context. It then opens the shared static writer on the output path and
 * runs the group, role and user exports in that order, so each group and role is defined in the
 * script before a role or user statement names it. Every export method appends to
 * m_scriptFileWriter, so none of them may run before main has opened it.
 */
package austin.security;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenSecOacObjectAction;
import austin.gendb.GenSecObgObjectGroup;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecScuUser;
import austin.util.AustinWriter;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

public class ExportSecurity
{

    public ExportSecurity()
    {
    }

    /**
     * Backslashes are doubled before double quotes are escaped; in the reverse order, the
     * backslash added in front of each quote would itself be doubled. For example the text a"b\c
     * becomes a\"b\\c. Null passes through unchanged.
     */
    private static String escapeScript(String value)
    {
        if(value == null)
            return null;
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public static void printUsage()
    {
        System.out.println("Usage: $JAVA_RT austin.security.ExportSecurity \n" + "--company_code=xxx\n" + "--output_file_path=yyy\n" + "--export_users_script\n" + "--export_acg_script\n" + "--export_roles_script\n" + "--help");
    }

    /**
     * Appends one user's statements in order: a fresh roles array holding the user's role names by
     * index, then a createUser call that uses that array and the organization variable written by
     * exportUsersScript, then setters for fax, title, phone and address. The active argument is
     * written as true only when getActive is Y or y; any other value, null included, gives false.
     */
    public static void exportUserScript(AustinContext context, GenSecScuUser user)
    throws AustinException
    {
        // Only the account named exactly Admin, compared case-sensitively, is left out of the
        // script.
        if("Admin".equals(user.getUsername()))
            return;
        // The array is reset for every user so the previous user's role entries cannot carry over
        // into this createUser call.
        m_scriptFileWriter.write("\nroles = [];");
        String roles[] = SecurityUtils.getUserRoles(context, user);
        if(roles != null && roles.length > 0)
        {
            for(int j = 0; j < roles.length; j++)
                m_scriptFileWriter.write(new StringBuffer("\nroles[").append(j).append("] = \"").append(escapeScript(roles[j])).append("\";").toString());

        }
        // Field values are written between double quotes with quotes and backslashes escaped. A
        // null getter result is written as the text null. The password is written as returned by
        // getPassword, escaped the same way.
        m_scriptFileWriter.write(new StringBuffer("\nuser = createUser(\"").append(escapeScript(user.getUsername())).append("\", \"").append(escapeScript(user.getFirstName())).append("\", \"").append(escapeScript(user.getLastName())).append("\", \"").append(escapeScript(user.getUserEmail())).append("\", ").append("Y".equalsIgnoreCase(user.getActive())).append(", \"").append(escapeScript(user.getPassword())).append("\", roles, organization, false);\n").append("user.setUserFax(\"").append(escapeScript(user.getUserFax())).append("\");\n").append("user.setUserTitle(\"").append(escapeScript(user.getUserTitle())).append("\");\n").append("user.setUserPhone(\"").append(escapeScript(user.getUserPhone())).append("\");\n").append("user.setUserAddress(\"").append(escapeScript(user.getUserAddress())).append("\");\n").toString());
    }

    public static void exportUsersScript(AustinContext context)
    throws AustinException
    {
        // Defines the organization variable that every generated createUser call passes, so it is
        // written once, ahead of all users.
        m_scriptFileWriter.write("\norganization = getCategoryTreeByName(\"Default Organization Hierarchy\").getCategoryByPath(\"Default Organization\", \"/\", true, true);");
        // Users come from the context's current company ordered by last name, so the script lists
        // them in that order.
        GenSecScuUser users[] = SecurityUtils.getUsers(context);
        for(int i = 0; i < users.length; i++)
            exportUserScript(context, users[i]);

        System.out.println(new StringBuffer("Generation of users script completed ").append(m_scriptFullPath).toString());
    }

    public static void exportACGScript(AustinContext context, GenSecObgObjectGroup accessControlGroupInfo)
    throws AustinException
    {
        // The group named exactly Default is skipped.
        if("Default".equals(accessControlGroupInfo.getName()))
            return;
        m_scriptFileWriter.write(new StringBuffer("\nacg = createAccessControlGroup(\"").append(escapeScript(accessControlGroupInfo.getName())).append("\", \"").append(escapeScript(accessControlGroupInfo.getDescription())).append("\");").toString());
    }

    public static void exportACGsScript(AustinContext context)
    throws AustinException
    {
        GenSecObgObjectGroup infoList[] = SecurityUtils.getAccessControlGroups(context);
        for(int i = 0; i < infoList.length; i++)
            exportACGScript(context, infoList[i]);

        System.out.println(new StringBuffer("Generation of acg script completed ").append(m_scriptFullPath).toString());
    }

    public static void exportRoleScript(AustinContext context, GenSecRolRole role)
    throws AustinException
    {
        // Each company's own admin and basic roles are left out; with effective company code abc
        // these are abc_admin and abc_basic, compared case-sensitively with the role name.
        String companyAdminRoleName = new StringBuffer().append(context.getSecurityContext().getEffCmpCode()).append("_admin").toString();
        String basicRoleName = new StringBuffer().append(context.getSecurityContext().getEffCmpCode()).append("_basic").toString();
        if(companyAdminRoleName.equals(role.getRoleName()) || basicRoleName.equals(role.getRoleName()))
            return;
        m_scriptFileWriter.write(new StringBuffer("\nrole = createRole(\"").append(escapeScript(role.getRoleName())).append("\", \"").append(escapeScript(role.getRoleDesc())).append("\");").toString());
        // For each group linked to the role, the script builds an hmPrivs list of the action names
        // the role holds on that group and then attaches the group by name with that list.
        GenSecObgObjectGroup infoList[] = SecurityUtils.getAccessControlGroupForRole(context, role);
        if(infoList != null && infoList.length > 0)
        {
            for(int i = 0; i < infoList.length; i++)
            {
                // The list is cleared per group so the actions of one group are not attached to
                // the next.
                m_scriptFileWriter.write("\nhmPrivs = [];");
                GenSecOacObjectAction actions[] = context.getSecurityContext().getObjectTypeActionsForRole(role.getRoleId(), infoList[i].getId());
                for(int j = 0; j < actions.length; j++)
                    m_scriptFileWriter.write(new StringBuffer("\nhmPrivs[").append(j).append("] = \"").append(actions[j].getName()).append("\";").toString());

                m_scriptFileWriter.write(new StringBuffer("\nrole.setAccessControlGroupForRoleMigration(\"").append(escapeScript(infoList[i].getName())).append("\", hmPrivs);").toString());
            }

        }
        // A blank line ends each role's block.
        m_scriptFileWriter.write("\n");
    }

    public static void exportRolesScript(AustinContext context)
    throws AustinException
    {
        GenSecRolRole allRoles[] = SecurityUtils.getRoles(context);
        for(int i = 0; i < allRoles.length; i++)
            exportRoleScript(context, allRoles[i]);

        System.out.println(new StringBuffer("Generation of roles script completed ").append(m_scriptFullPath).toString());
    }

    /**
     * Success, --help and no arguments exit with 0; usage errors and exceptions exit with 1.
     */
    public static void main(String args[])
    throws AustinException
    {
        // This flag is set when any of the three export flags is present; it decides whether the
        // writer is opened and whether the run counts as a success.
        boolean exportCompleted = false;
        boolean usersExport = false;
        boolean acgExport = false;
        boolean rolesExport = false;
        HashMap inputHashMap = null;
        String companyCode = null;
        inputHashMap = TestUtils.parseInputParameters(args);
        // The argument count is checked after parsing, so an empty command line prints usage and
        // exits with 0 without touching the database.
        if(args.length == 0)
        {
            printUsage();
            System.exit(0);
        }
        // Options arrive as a HashMap with no defined order, so when --help and an unknown option
        // are both given, the exit code depends on which key is met first.
        for(Iterator keysIterator = inputHashMap.keySet().iterator(); keysIterator.hasNext();)
        {
            String inParam = (String)keysIterator.next();
            String inValue = (String)inputHashMap.get(inParam);
            if(inParam.equals("export_users_script"))
            {
                usersExport = true;
                exportCompleted = true;
                continue;
            }
            if(inParam.equals("export_acg_script"))
            {
                acgExport = true;
                exportCompleted = true;
                continue;
            }
            if(inParam.equals("export_roles_script"))
            {
                rolesExport = true;
                exportCompleted = true;
                continue;
            }
            if(inParam.equals("company_code"))
            {
                companyCode = StringUtils.checkString(inValue, "");
                continue;
            }
            if(inParam.equals("output_file_path"))
            {
                m_scriptFullPath = StringUtils.checkString(inValue, "");
                continue;
            }
            if(inParam.equals("help"))
            {
                printUsage();
                System.exit(0);
                continue;
            }
            // Any key not matched above ends the run with status 1.
            System.err.println("FAILED unknown option specified");
            printUsage();
            System.exit(1);
        }

        AustinContext context = AustinContext.getInitializedContext("trigo", "trigo_root");
        // The effective company comes from --company_code; if it is not accepted, the run stops
        // before any file is created.
        boolean isCompanySet = context.getSecurityContext().setEffCmpUsingCode(companyCode);
        if(!isCompanySet)
        {
            System.err.println(new StringBuffer("FAILED Unknown company code <").append(companyCode).append('>').toString());
            printUsage();
            System.exit(1);
        }
        // The output path is required, and this check comes before the check that some export was
        // requested.
        if(StringUtils.isEmpty(m_scriptFullPath))
        {
            System.err.println("FAILED output file path not specified");
            printUsage();
            System.exit(1);
        }
        try
        {
            // Parent directories are created first so the writer can open a file in a directory
            // that does not exist yet.
            String scriptFileDirectory = StringUtils.getParentPath(m_scriptFullPath);
            if(!StringUtils.isEmpty(scriptFileDirectory))
            {
                File scriptFileDir = new File(scriptFileDirectory);
                scriptFileDir.mkdirs();
            }
            // The writer is opened only when an export was requested; otherwise the else branch
            // below reports that no option was given.
            if(exportCompleted)
                m_scriptFileWriter = new AustinWriter(m_scriptFullPath);
            // The exports run in the fixed order groups, roles, users, whatever order the flags
            // had on the command line.
            if(acgExport)
                exportACGsScript(context);
            if(rolesExport)
                exportRolesScript(context);
            if(usersExport)
                exportUsersScript(context);
            if(exportCompleted)
            {
                // The writer is flushed and closed before System.exit ends the process.
                m_scriptFileWriter.flush();
                m_scriptFileWriter.close();
                System.out.println("Export of security setup completed");
                System.exit(0);
            } else
            {
                System.err.println("FAILED No option specified");
                printUsage();
                System.exit(1);
            }
        }
        catch(Exception e)
        {
            // Any failure during export prints the stack trace and exits with 1; the script file
            // may then hold only some of the statements.
            e.printStackTrace();
            System.exit(1);
        }
    }

    /**
     * The output path from --output_file_path; it is also echoed in each completion message.
     */
    private static String m_scriptFullPath = null;
    /**
     * Shared by all export methods; it stays null until main opens it.
     */
    private static AustinWriter m_scriptFileWriter = null;

}
