/*
 * Runs the security command-line tools, the spec uploader and the export tools, each in a child
 * JVM. It checks their printed output, the files they write and the rows they leave, read back
 * through the project's own context and table classes. The private run helper builds the java
 * command and captures the merged output; createUser builds on it, and login validates against
 * company "trigo" in a fresh context each time. Names carry a millisecond suffix, so each run
 * makes new users, roles and files.
 */
package austin.security;

import static org.junit.Assert.*;

import austin.context.AustinContext;
import austin.enum_.gen.ObjectGroupEnum;
import austin.enum_.gen.UserSettingEnum;
import austin.gendb.GenSecCotCompanyAttribTable;
import austin.gendb.GenSecLotLoginTimes;
import austin.gendb.GenSecLotLoginTimesTable;
import austin.gendb.GenSecOacObjectAction;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecObgObjectGroup;
import austin.gendb.GenSecObgObjectGroupTable;
import austin.gendb.GenSecScuUserTable;
import austin.util.Companies;
import austin.util.EncryptionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;

/**
 * The security tools and the login. The tools end with System.exit, so each runs in its own JVM
 * on the test class path; what they wrote is then read through the project's code.
 */
public class SecurityToolsTest {

    /**
     * Starts the JVM under java.home with the surefire class path, or the plain class path outside
     * surefire. It passes TOP on and fixes file.encoding to ISO-8859-1, the same charset the
     * output is decoded with; tool arguments follow the main class.
     */
    private static String run(String mainClass, String... args) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList(
            new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
            System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
            "-DTOP=" + System.getProperty("TOP"), "-Dfile.encoding=ISO-8859-1", mainClass));
        cmd.addAll(Arrays.asList(args));
        // Standard error is merged into standard output so failure text lands in the returned
        // string. The stream is read to its end before waitFor, so a child that writes much output
        // does not block on a full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // The begin-of-input delimiter makes the whole stream one token; a child that prints
        // nothing leaves no token, giving the empty string.
        Scanner s = new Scanner(p.getInputStream(), "ISO-8859-1").useDelimiter("\\A");
        String out = s.hasNext() ? s.next() : "";
        p.waitFor();
        return out;
    }

    private static String createUser(String name, String password) throws Exception {
        // Every created user gets the Admin role in company "trigo". The tool prints "done" on
        // success, and that is asserted here so later steps never run against a missing user.
        String out = run("austin.security.CreateUser", "-cmp_code=trigo", "-username=" + name,
            "-firstname=First", "-lastname=Last", "-email=" + name + "@localhost", "-roles=Admin",
            "-password=" + password);
        assertTrue(out, out.contains("done"));
        return out;
    }

    private static boolean login(String name, String password) {
        // A new context per call keeps each attempt from seeing an earlier login's state.
        return new AustinContext().getSecurityContext().validate(name, password, "trigo");
    }

    private static String readFile(File f) throws Exception {
        // Reads the whole file as one token in ISO-8859-1, the charset run decodes tool output
        // with.
        Scanner s = new Scanner(f, "ISO-8859-1").useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    @Test
    public void createdUserLogsInWrongPasswordIsRefusedAndSessionIsRecorded() throws Exception {
        String name = "login" + System.currentTimeMillis();
        createUser(name, "s3cret");

        AustinContext ctx = new AustinContext();
        // A successful validate fills the context: the user name, and effective company 1, which
        // is the id of "trigo" here.
        assertTrue(ctx.getSecurityContext().validate(name, "s3cret", "trigo"));
        assertEquals(name, ctx.getSecurityContext().getUsername());
        assertEquals(1, ctx.getSecurityContext().getEffCmpId());

        AustinContext wrong = new AustinContext();
        // A password that differs only in case is refused, as is one with an extra character
        // below, and the refused context stays invalid.
        assertFalse(wrong.getSecurityContext().validate(name, "S3cret", "trigo"));
        assertFalse(wrong.getSecurityContext().isValid());
        assertFalse(login(name, "s3cret-"));
        // names compare exactly, as in Oracle: neither the user's nor the company's name in other case
        assertFalse(login(name.toUpperCase(), "s3cret") || new AustinContext().getSecurityContext().validate(name, "s3cret", "TRIGO"));

        // Binding and then unbinding the listener on the logged-in context records one session.
        // Marking the logout as manual beforehand is what makes the stored logout method "U".
        LoginLogoutListener listener = new LoginLogoutListener(ctx);
        listener.valueBound(null);
        listener.setUserLoggedOutManually(true);
        listener.valueUnbound(null);
        // The user is new, so exactly one session row exists, carrying the listener's session id
        // and both times.
        GenSecLotLoginTimes[] sessions =
            GenSecLotLoginTimesTable.getByUserId(new AustinContext(), ctx.getSecurityContext().getUserId());
        assertEquals(1, sessions.length);
        assertEquals(listener.getSessionId(), sessions[0].getSessionId());
        assertNotNull(sessions[0].getLoginTime());
        assertNotNull(sessions[0].getLogoutTime());
        assertEquals("U", sessions[0].getLogoutMethod());
    }

    @Test
    public void updatePasswordChangesWhatLoginAccepts() throws Exception {
        String name = "pwd" + System.currentTimeMillis();
        createUser(name, "old-pw");
        // UpdatePassword takes the same company and user options as CreateUser; afterwards only
        // the new password logs in.
        String out = run("austin.security.UpdatePassword", "-cmp_code=trigo", "-username=" + name, "-password=new-pw");
        assertTrue(out, out.contains("done"));
        assertFalse(login(name, "old-pw"));
        assertTrue(login(name, "new-pw"));
    }

    @Test
    public void cloneCopiesSettingsAndDisabledCloneCannotLogIn() throws Exception {
        long t = System.currentTimeMillis();
        String original = "orig" + t, clone = "clone" + t;
        createUser(original, "pw");
        AustinContext ctx = AustinContext.getInitializedContext("trigo", original);
        int originalId = ctx.getSecurityContext().getUserId();
        // Gives the original a timezone setting value "5" under "DEFAULT_INSTANCE" so the clone's
        // copy can be checked.
        ctx.getSecurityContext().directSetUserSettingValue(originalId, UserSettingEnum.TIMEZONE_ENUM.db, "DEFAULT_INSTANCE", "5");

        // The clone is created disabled (-enabled=N) with its own password. The setting must be
        // copied to a new user id, and the password must start working only after setActiveForUser
        // with "Y".
        String out = run("austin.security.CloneUser", "-cmp_code=trigo", "-original_username=" + original,
            "-username=" + clone, "-firstname=C", "-lastname=L", "-email=c@localhost", "-enabled=N", "-password=cpw");
        assertTrue(out, out.contains("done"));
        int cloneId = GenSecScuUserTable.getByUserCompany(ctx, clone, 1).getUserId();
        assertNotEquals(originalId, cloneId);
        assertEquals("5", ctx.getSecurityContext().directGetUserSettingValue(cloneId, UserSettingEnum.TIMEZONE_ENUM.db, "DEFAULT_INSTANCE"));
        assertFalse(login(clone, "cpw"));
        ctx.getSecurityContext().setActiveForUser(cloneId, "Y");
        assertTrue(login(clone, "cpw"));
    }

    @Test
    public void insertDefaultObjectGroupKeepsOneDefaultGroupPerCompany() throws Exception {
        // Runs the tool for all companies and then for "trigo" alone. After both runs, company 1
        // must have exactly one group with the default name, so the second run does not add
        // another.
        assertTrue(run("austin.security.InsertDefaultObjectGroup", "-all=yes").contains("done"));
        assertTrue(run("austin.security.InsertDefaultObjectGroup", "-cmp_code=trigo").contains("done"));
        int defaults = 0;
        for (GenSecObgObjectGroup g : GenSecObgObjectGroupTable.getAll(new AustinContext(), 1)) {
            if (ObjectGroupEnum.DEFAULT_ENUM.db.equals(g.getName()))
                defaults++;
        }
        assertEquals(1, defaults);
        // The default group is then found with a positive id.
        assertTrue(AustinContext.getInitializedContext("trigo", "trigo_root").getSecurityContext().getDefaultObjectGroupId() > 0);
    }

    @Test
    public void updateRoleObjectActionsGrantsEveryActionButAdminAccess() throws Exception {
        String role = "role" + System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        int roleId = ctx.getSecurityContext().addRole(role, "test role");
        // Grants the newly added role its actions, looked up by role name.
        String out = run("austin.security.UpdateRoleObjectActions", "-cmp_code=trigo", "-rolename=" + role);
        assertTrue(out, out.contains("done"));
        List<Integer> granted = new ArrayList<>();
        for (GenSecOacObjectAction a : ctx.getSecurityContext().getObjectTypeActionsForRole(roleId))
            granted.add(a.getId());
        // Copies the id list so removing Admin__access leaves the source list alone.
        // Integer.valueOf makes remove match by value, since remove with an int would treat it as
        // a position.
        List<Integer> expected = new ArrayList<Integer>(ObjectActionInfo.getObjectActionIds());
        expected.remove(Integer.valueOf(ObjectActionInfo.Admin__access));
        // Every other action must be granted and Admin__access must not be.
        assertTrue(granted.containsAll(expected));
        assertFalse(granted.contains(ObjectActionInfo.Admin__access));
    }

    @Test
    public void exportSecurityWritesRolesAndUsersWithStoredPasswords() throws Exception {
        long t = System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getSecurityContext().addRole("exprole" + t, "exported role");
        int userId = ctx.getSecurityContext().addUser("expuser" + t, "Ex", "Port");
        ctx.getSecurityContext().resetPasswordForUser(userId, "xpw");
        // The export target sits in a per-run directory under the temp dir, and the test does not
        // create that directory.
        File file = new File(System.getProperty("java.io.tmpdir"), "sec" + t + "/security.txt");

        // ExportSecurity takes double-dash options and writes both a roles script and a users
        // script to one file; its success message is checked before the file is read.
        String out = run("austin.security.ExportSecurity", "--company_code=trigo", "--output_file_path=" + file,
            "--export_roles_script", "--export_users_script");
        assertTrue(out, out.contains("Export of security setup completed"));
        String script = readFile(file);
        assertTrue(script, script.contains("role = createRole(\"exprole" + t + "\", \"exported role\");"));
        // The user line carries the stored password form, which equals EncryptionUtil.encrypt of
        // the plain password set just before.
        assertTrue(script, script.contains("user = createUser(\"expuser" + t + "\", \"Ex\", \"Port\", \"\", false, \""
            + EncryptionUtil.encrypt("xpw") + "\", roles, organization, false);"));
    }

    @Test
    public void exportSecurityEscapesQuotesInStoredNames() throws Exception {
        long t = System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        ctx.getSecurityContext().addRole("qrole" + t, "the \"East\" team");
        ctx.getSecurityContext().addUser("quser" + t, "Jo", "Smith \"Jr\"");
        File file = new File(System.getProperty("java.io.tmpdir"), "qsec" + t + "/security.txt");

        String out = run("austin.security.ExportSecurity", "--company_code=trigo", "--output_file_path=" + file,
            "--export_roles_script", "--export_users_script");
        assertTrue(out, out.contains("Export of security setup completed"));
        String script = readFile(file);
        // Worked example: the description the "East" team is written as the script literal "the
        // \"East\" team", each quote preceded by a backslash; the expected text here is that
        // literal in Java escapes. The user's last name is escaped the same way.
        assertTrue(script, script.contains("role = createRole(\"qrole" + t + "\", \"the \\\"East\\\" team\");"));
        assertTrue(script, script.contains("user = createUser(\"quser" + t + "\", \"Jo\", \"Smith \\\"Jr\\\"\", "));
    }

    @Test
    public void databaseUploaderLogsInAsTheSystemUserAndUploadsASpec() throws Exception {
        String spec = "upl" + System.currentTimeMillis();
        File file = new File(System.getProperty("java.io.tmpdir"), spec + ".xml");
        // Writes a one-node catalog spec in the uploader's XML, encoded as UTF-8 as its header
        // declares; the spec name is the unique file stem.
        try (java.io.PrintWriter w = new java.io.PrintWriter(file, "UTF-8")) {
            w.print("<?xml version=\"1.0\" encoding=\"UTF-8\"?><TrigoXML><Header><Type>SPEC</Type><Action>Create</Action>"
                + "<CompanyName>Trigo</CompanyName><SpecName>" + spec + "</SpecName><Attribs><Attrib><Name>TYPE</Name><Value>CAT_SPEC</Value>"
                + "</Attrib><Attrib><Name>PRIMARY_KEY</Name><Value>" + spec + "/sku</Value></Attrib></Attribs></Header><Nodes><Node><Name>sku</Name>"
                + "<Type>ATTRIBUTE</Type><Attribs><Attrib><Name>TYPE</Name><Value>STRING</Value></Attrib><Attrib><Name>MIN_OCCURRENCE</Name>"
                + "<Value>1</Value></Attrib><Attrib><Name>MAX_OCCURRENCE</Name><Value>1</Value></Attrib></Attribs></Node></Nodes></TrigoXML>");
        }
        // Action i imports the file; the spec must then be readable by name in company 1.
        String out = run("alsanor.impexp.DatabaseUploader", "-action=i", file.getPath());
        assertTrue(out, out.contains("Import SUCCEEDED"));
        assertNotNull(new AustinContext().getCatalogMgr().getSpecByName(spec, 1));
    }

    @Test
    public void translatingASpecKeepsEachValueOfAnEnumeration() throws Exception {
        File file = new File(System.getProperty("java.io.tmpdir"), "enum" + System.currentTimeMillis() + ".xml");
        try (java.io.PrintWriter w = new java.io.PrintWriter(file, "UTF-8")) {
            // The color node has two STRING_ENUMERATION attributes, red and blue.
            w.print("<?xml version=\"1.0\" encoding=\"UTF-8\"?><TrigoXML><Header><Type>SPEC</Type><Action>Create</Action>"
                + "<CompanyName>Trigo</CompanyName><SpecName>e</SpecName><Attribs><Attrib><Name>TYPE</Name><Value>CAT_SPEC</Value></Attrib></Attribs>"
                + "</Header><Nodes><Node><Name>color</Name><Type>ATTRIBUTE</Type>"
                + "<Attribs><Attrib><Name>STRING_ENUMERATION</Name><Value>red</Value></Attrib><Attrib><Name>STRING_ENUMERATION</Name>"
                + "<Value>blue</Value></Attrib></Attribs></Node></Nodes></TrigoXML>");
        }
        // Action t translates the file and writes the result beside it with ".new" appended; both
        // values must survive.
        String out = run("alsanor.impexp.DatabaseUploader", "-action=t", file.getPath());
        assertTrue(out, out.contains("Translation SUCCEEDED"));
        String translated = readFile(new File(file.getPath() + ".new"));
        assertTrue(translated, translated.contains("<Value>red</Value>") && translated.contains("<Value>blue</Value>"));
    }

    @Test
    public void insertRoleForUserMapsTheUserToTheRole() throws Exception {
        long t = System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        int roleId = ctx.getSecurityContext().addRole("maprole" + t, "mapped role");
        int userId = ctx.getSecurityContext().addUser("mapuser" + t, "Map", "User");
        // Maps the new user to the new role in company 1; the brand-new user must then have
        // exactly that one role.
        ctx.getSecurityContext().insertRoleForUser(userId, roleId, 1);
        GenSecRolRole[] roles = ctx.getSecurityContext().getRolesForUser(userId, 1);
        assertEquals(1, roles.length);
        assertEquals(roleId, roles[0].getRoleId());
    }

    @Test
    public void exportLocalesWritesTheCompanyLocales() throws Exception {
        long t = System.currentTimeMillis();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
        // Saves the current COMPANY_LOCALES value so the finally block can restore it, or delete
        // it if there was none.
        String before = Companies.getCompanyAttribute(ctx, "COMPANY_LOCALES");
        File file = new File(System.getProperty("java.io.tmpdir"), "loc" + t + "/locales.txt");
        try {
            Companies.setCompanyAttribute(ctx, "COMPANY_LOCALES", "en_US,fr_FR");
            String out = run("austin.security.ExportLocales", "--company_code=trigo", "--output_file_path=" + file);
            assertTrue(out, out.contains("Export of company locales completed"));
            // Worked example: "en_US,fr_FR" becomes two entries of a locales array in list order,
            // each built from the country part then the language part. So en_US gives new
            // Locale("US", "en"), and the entries are followed by one addToCompanyLocales call.
            assertEquals("\nlocales = [];\nlocales[0] = new Locale(\"US\", \"en\");\nlocales[1] = new Locale(\"FR\", \"fr\");"
                + "\naddToCompanyLocales(locales);", readFile(file));
        } finally {
            if (before == null)
                GenSecCotCompanyAttribTable.delByCompanyAttribName(ctx, 1, "COMPANY_LOCALES");
            else
                Companies.setCompanyAttribute(ctx, "COMPANY_LOCALES", before);
        }
    }

    /** the exit status of both export tools tells a caller whether the export worked: 0 when written, 1 for an unknown company */
    @Test
    public void exportToolsExitStatusIsZeroOnlyOnSuccess() throws Exception {
        File file = new File(System.getProperty("java.io.tmpdir"), "loc" + System.currentTimeMillis() + "/export.txt");
        // Each export tool runs once for "trigo" and once for a code no company has; the second
        // word of the ExportSecurity entry is its own option.
        for (String tool : new String[] {"austin.security.ExportLocales", "austin.security.ExportSecurity --export_roles_script"})
            for (String code : new String[] {"trigo", "nocmp" + System.currentTimeMillis()}) {
                List<String> cmd = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                    System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
                    "-DTOP=" + System.getProperty("TOP"), "--company_code=" + code, "--output_file_path=" + file));
                // Inserting at index 4, right after the TOP property, puts the main class and its
                // option ahead of the company and output options, since java treats what follows
                // the class name as program arguments.
                cmd.addAll(4, Arrays.asList(tool.split(" ")));
                // The child inherits this JVM's streams, so nothing has to be drained and only the
                // exit status is compared.
                Process p = new ProcessBuilder(cmd).inheritIO().start();
                assertEquals(tool + " " + code, "trigo".equals(code) ? 0 : 1, p.waitFor());
            }
    }
}
