/*
 * Builds a German locale by copying the default locale's lang.xml and layout.xml into a new de_DE
 * directory and rewriting English strings along the way. main creates the target directory first,
 * then doLang and doLayout each read one whole source file as UTF-8 into a string, pass it through
 * a fixed chain of replacements, and write the result under the same file name in the new
 * directory. Literal swaps go through replace, and multi-line swaps go through replaceRE, which
 * keeps captured lines and puts German lines between them. Each step takes the previous step's
 * output. A replacement whose text is not found is logged and skipped, which leaves that English
 * text in the copy.
 */
package austin.setup;

import austin.error.AustinException;
import austin.util.Configuration;
import austin.util.Const;
import austin.util.StringUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import org.apache.regexp.RE;

/**
 * Utility class to generate a Deutsch (Deutschland) locale definition from the
 * default one.
 */
public class LocaleDeutschCreator
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/examplebreakfix/src/java/austin/setup/LocaleDeutschCreator.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	/**
	 * Names the directory created under locale_xml_top. The locale attribute written into the
	 * lang.xml header is a separate literal, so changing this constant alone leaves the header
	 * saying de_DE.
	 */
	private static final String LOCALE_CODE = "de_DE";
	private static final String LANG_FILE_NAME = "lang.xml";
	private static final String LAYOUT_FILE_NAME = "layout.xml";

	/**
	 * Joins TOP, locale_xml_top and default_locale with no separator between them, so the
	 * configured values must carry their own slashes. For example, "/opt/app/", "locale/" and
	 * "en_US" give "/opt/app/locale/en_US"; callers then append "/" and a file name.
	 */
	private static final String getOrigLocalePath() throws AustinException
	{
		return new StringBuffer().append(Configuration.getValue("TOP",
			true)).append(Configuration.getValue("locale_xml_top", true)).append(
			Configuration.getValue("default_locale", true)).toString();
	}

	/**
	 * Uses the same prefix as getOrigLocalePath but ends in LOCALE_CODE, so the values above give
	 * "/opt/app/locale/de_DE", a sibling of the source directory.
	 */
	private static final String getNewLocalePath() throws AustinException
	{
		return new StringBuffer().append(Configuration.getValue("TOP",
			true)).append(Configuration.getValue("locale_xml_top", true)).append(
			LOCALE_CODE).toString();
	}

	private static final void createLocaleDir() throws AustinException
	{
		File f = new File(getNewLocalePath());
		// mkdir makes only the last directory, so the parent built from TOP and locale_xml_top
		// must already exist. Its result is not checked, so an existing de_DE directory is reused
		// and its files are overwritten later.
		f.mkdir();
	}

	private static final void doLang() throws AustinException
	{
		try
		{
			// ---------------
			// create a big buffer... and read the file into the buffer ...
			// ---------------
			StringBuffer buffer = new StringBuffer();
			// readLine drops each line terminator, and appending '\n' rebuilds the text with LF
			// endings only; a newline is also added after the last line even if the file had none.
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(new StringBuffer().append(getOrigLocalePath()).append(
				"/").append(LANG_FILE_NAME).toString()), "UTF-8"));
			String line = "";
			while ((line = in.readLine()) != null)
			{
				buffer.append(new StringBuffer().append(line).append('\n').toString());
			}
			in.close();
			String fileData = buffer.toString();

			// answer holds only the English footer message built below, used as a search string.
			// The header swap that follows needs the default file's root element to read exactly
			// locale en_US, description English (US), version 1.0; otherwise replace only logs it
			// and the English header is copied.
			String answer = "";
			// ---------------
			// start making the replacement in the proper order
			// ---------------
			// header
			fileData = replace(fileData,
				"<trigoResources locale=\"en_US\" description=\"English (US)\" version=\"1.0\">",
				"<trigoResources locale=\"de_DE\" description=\"Deutsch (Deutschland)\" version=\"1.0\">");

			// replace all views
			// All Items Syndicated
			// All Binary Files Syndicated
			// Differences between two versions syndicated
			// Differences between current and last syndication
			// Binary File updates between two versions syndicated
			// Binary File updates between current and last syndication
			fileData = replace(fileData, "<alt><![CDATA[All Items Syndicated]]></alt>", "<alt><![CDATA[Alle Ausgegebenen Elemente]]></alt>");
			// Matching the whole alt element, CDATA wrapper included, means only alt texts equal
			// to the English phrase change, not longer texts that contain it.
			fileData = replace(fileData, "<alt><![CDATA[Differences between two versions syndicated]]></alt>", "<alt><![CDATA[Unterschiede zwischen zwei ausgegebene Versionen]]></alt>");
			fileData = replace(fileData, "<alt><![CDATA[Differences between current and last syndication]]></alt>", "<alt><![CDATA[Unterschiede zwischen Auktueller und letzter Ausgabe]]></alt>");
			fileData = replace(fileData, "<alt><![CDATA[All Binary Files Syndicated]]></alt>", "<alt><![CDATA[Alle ausgegenene Bin\u00e4rdateien]]></alt>");
			fileData = replace(fileData, "<alt><![CDATA[Binary File updates between two versions syndicated]]></alt>", "<alt><![CDATA[Bin\u00e4rdateien aktualisiert zwischen zwei Ausgabeversionen]]></alt>");
			fileData = replace(fileData, "<alt><![CDATA[Binary File updates between current and last syndication]]></alt>", "<alt><![CDATA[Bin\u00e4rdateien aktualisiert zwischen aktueller und vorletzter Ausgabeversion]]></alt>");

			// look at footer
			// ----------------
			// LOOK_INFO_EMAIL_AND_COPYRIGHT
			// ----------------
			answer = new StringBuffer().append("<message id=\"LOOK_INFO_EMAIL_AND_COPYRIGHT\"><![CDATA[Send email to <a href=\"mailto:").append(
				Const.SUPPORT_EMAIL_ADDRESS).append("\"><font color=\"{0}\">").append(Const.SUPPORT_EMAIL_ADDRESS).append(
				"</font></a> with questions or comments about this web site.  Copyright &copy; 2000-2002 Example Software Corp.]]></message>").toString();
			// Both the search text and the replacement are built from Const.SUPPORT_EMAIL_ADDRESS,
			// so the match follows whatever that constant holds. The {0} placeholder is carried
			// over unchanged, so the German message takes the same argument as the English one.
			fileData = replace(
				fileData,
				answer,
				new StringBuffer().append("<message id=\"LOOK_INFO_EMAIL_AND_COPYRIGHT\"><![CDATA[Email mit Fragen oder Anregungen \u00fcber diese Webseite bitte an <a href=\"mailto:").append(
					Const.SUPPORT_EMAIL_ADDRESS).append("\"><font color=\"{0}\">").append(Const.SUPPORT_EMAIL_ADDRESS).append(
					"</font></a>.  Copyright &copy; 2000-2002 Example Software Corp.]]></message>").toString());

			// GENERATED FILES SCREEN - Add Generated Files to Search and
			// Lexicons
			fileData = replace(fileData, "<message id=\"SYNDICATION_INFO_SEARCH_GENERATED_FILES\"><![CDATA[Search Generated Files]]></message>", "<message id=\"SYNDICATION_INFO_SEARCH_GENERATED_FILES\"><![CDATA[Erzeugte Dateien]]></message>");

			// replace
			fileData = replaceRE(
				fileData,
				"().*SYNDICATION_INFO_GEN_FILES_SEARCH_INSTRUCTIONS.*Enter the search.*",
				"<message id=\"SYNDICATION_INFO_GEN_FILES_SEARCH_INSTRUCTIONS\"><![CDATA[Tragen Sie die Suchkriterien ein und bet\u00e4tigen Sie die Suchtaste, um alle Dateien auszudrucken, die innerhalb des gegebenen Datumbereiches f\u00fcr den spezifizierten Dateiart festgelegt werden.]]></message>");

			// These swaps need the exact English message element, id and text, on one line. Any
			// difference in spacing or wording makes replace log "Nothing was modified" and keep
			// the English.
			fileData = replace(fileData, "<message id=\"SYNDICATION_INFO_DATE_FROM\"><![CDATA[Date From]]></message>", "<message id=\"SYNDICATION_INFO_DATE_FROM\"><![CDATA[Datum von]]></message>");
			fileData = replace(fileData, "<message id=\"SYNDICATION_INFO_DATE_TO\"><![CDATA[Date To]]></message>", "<message id=\"SYNDICATION_INFO_DATE_TO\"><![CDATA[Datum bebauen]]></message>");
			fileData = replace(fileData, "<message id=\"SYNDICATION_INFO_DATE_CREATED\"><![CDATA[Date Created]]></message>", "<message id=\"SYNDICATION_INFO_DATE_CREATED\"><![CDATA[Datum erstellt]]></message>");
			fileData = replace(fileData, "<message id=\"SYNDICATION_INFO_SELECT_SPECIFICATION\"><![CDATA[Select Specification]]></message>", "<message id=\"SYNDICATION_INFO_SELECT_SPECIFICATION\"><![CDATA[W\u00e4hlen Sie Zielspez Aus]]></message>");
			fileData = replace(fileData, "<message id=\"SYNDICATION_INFO_SEARCH_RESULTS\"><![CDATA[Search Results]]></message>", "<message id=\"SYNDICATION_INFO_SEARCH_RESULTS\"><![CDATA[Suche Resultiert]]></message>");
			fileData = replace(fileData, "<message id=\"SYNDICATION_INFO_NO_FILES_FOUND\"><![CDATA[No Files Found]]></message>", "<message id=\"SYNDICATION_INFO_NO_FILES_FOUND\"><![CDATA[Keine Dateien Gefunden]]></message>");
			// The empty group () gives replaceRE a first paren that is always empty, so the single
			// German string is prefixed with nothing. The whole line, found by its message id and
			// the start of its English text, becomes a complete new message element. The leading
			// .* also takes the line's indentation, so the new element starts at column zero; the
			// earlier SEARCH_INSTRUCTIONS call works the same way.
			fileData = replaceRE(fileData, "().*SYNDICATION_INFO_OUTCOME_STATEMENT.*The syndication of catalog.*", "<message id=\"SYNDICATION_INFO_OUTCOME_STATEMENT\"><![CDATA[Die Ausgabe des Kataloges <b>{0}</b> f\u00fcr <b>{1}</b> produzierte die <a href=\"{2}\">folgenden Dateien</a>:]]></message>");
			fileData = replace(fileData, "<message id=\"SYNDICATION_INFO_NO_FILES_PRODUCED\"><![CDATA[The syndication produced no files.]]></message>", "<message id=\"SYNDICATION_INFO_NO_FILES_PRODUCED\"><![CDATA[Die Ausgabe produzierte keine Dateien]]></message>");

			// Lexicon terms
			fileData = replace(fileData, "<message id=\"SYNDICATION_LEXICON_TYPE\"><![CDATA[Type]]></message>", "<message id=\"SYNDICATION_LEXICON_TYPE\"><![CDATA[Art]]></message>");
			fileData = replace(fileData, "<message id=\"SYNDICATION_LEXICON_CATALOG_ITEMS\"><![CDATA[Catalog: Items]]></message>", "<message id=\"SYNDICATION_LEXICON_CATALOG_ITEMS\"><![CDATA[Katalog: Elemente]]></message>");
			fileData = replace(fileData, "<message id=\"SYNDICATION_LEXICON_MAPPING\"><![CDATA[Mapping]]></message>", "<message id=\"SYNDICATION_LEXICON_MAPPING\"><![CDATA[Abbildung]]></message>");
			fileData = replace(fileData, "<message id=\"SYNDICATION_LEXICON_DESTINATION_SPEC\"><![CDATA[Destination Spec]]></message>", "<message id=\"SYNDICATION_LEXICON_DESTINATION_SPEC\"><![CDATA[Zielspez]]></message>");
			fileData = replace(fileData, "<message id=\"SYNDICATION_LEXICON_FILE_TYPE\"><![CDATA[File Type]]></message>", "<message id=\"SYNDICATION_LEXICON_FILE_TYPE\"><![CDATA[Dateiart]]></message>");
			fileData = replace(fileData, "<message id=\"SYNDICATION_LEXICON_CATEGORY_TREE\"><![CDATA[Category Tree]]></message>", "<message id=\"SYNDICATION_LEXICON_CATEGORY_TREE\"><![CDATA[Kategorienbaum]]></message>");

			// syndication_lexicon_
			fileData = replace(fileData, "<message id=\"SYNDICATION_LEXICON_JOB_INFO\"><![CDATA[Job Info]]></message>", "<message id=\"SYNDICATION_LEXICON_JOB_INFO\"><![CDATA[Auftraginfo]]></message>");
			fileData = replace(fileData, "<message id=\"SYNDICATION_LEXICON_APPROVAL\"><![CDATA[Approval]]></message>", "<message id=\"SYNDICATION_LEXICON_APPROVAL\"><![CDATA[Genehmigung]]></message>");
			fileData = replace(fileData, "<message id=\"SYNDICATION_LEXICON_ALERTS\"><![CDATA[Alerts]]></message>", "<message id=\"SYNDICATION_LEXICON_ALERTS\"><![CDATA[Alarme]]></message>");
			fileData = replace(fileData, "<message id=\"SYNDICATION_LEXICON_DESTINATION\"><![CDATA[Destination]]></message>", "<message id=\"SYNDICATION_LEXICON_DESTINATION\"><![CDATA[Ziel]]></message>");

			// warnings and errors
			fileData = replace(fileData, "<message id=\"CATALOG_INFO_NO_WARNINGS_LOGGED\"><![CDATA[<li><b>No</b> warnings were logged.</li>]]></message>", "<message id=\"CATALOG_INFO_NO_WARNINGS_LOGGED\"><![CDATA[<li><b>Keine</b> WARNING wurden protokolliert.</li>]]></message>");
			fileData = replace(fileData, "<message id=\"CATALOG_INFO_NO_ERRORS_LOGGED\"><![CDATA[<li><b>No</b> errors were logged.</li>]]></message>", "<message id=\"CATALOG_INFO_NO_ERRORS_LOGGED\"><![CDATA[<li><b>Keine</b> Fehler wurden protokolliert.</li>]]></message>");
			// The {0} count and {1} link placeholders are part of the exact search text and must
			// survive unchanged in the German text.
			fileData = replace(fileData, "<message id=\"CATALOG_INFO_WARNINGS_LOGGED\"><![CDATA[<li><b>{0}</b> <a href=\"{1}\" target=_new>warnings</a> were logged.</li>]]></message>", "<message id=\"CATALOG_INFO_WARNINGS_LOGGED\"><![CDATA[<li><b>{0}</b> <a href=\"{1}\" target=_new>WARNING</a> wurden protokolliert.</li>]]></message>");
			fileData = replace(fileData, "<message id=\"CATALOG_INFO_ERRORS_LOGGED\"><![CDATA[<li><b>{0}</b> <a href=\"{1}\" target=_new>errors</a> were logged.</li>]]></message>", "<message id=\"CATALOG_INFO_ERRORS_LOGGED\"><![CDATA[<li><b>{0}</b> <a href=\"{1}\" target=_new>Fehler</a> wurden protokolliert.</li>]]></message>");

			// ---------------
			// write updated contents to the new locale file
			// ---------------
			PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new StringBuffer().append(getNewLocalePath()).append(
				"/").append(LANG_FILE_NAME).toString()), "UTF-8")));
			// Written in UTF-8, the encoding of the locale XML files (they declare none), as
			// MessageBundle reads them.
			out.print(fileData.toString());
			// Closing the PrintWriter flushes the BufferedWriter into lang.xml. Writing needs the
			// de_DE directory, which main creates before calling doLang.
			out.close();
		}
		catch (Exception ex)
		{
			// Any failure, such as a missing source file, is printed here and rethrown wrapped in
			// AustinException, so main stops before doLayout runs.
			System.err.println(ex);
			ex.printStackTrace();
			throw new AustinException(ex);
		}
	}

	/**
	 * Rewrites layout.xml in the same way as doLang, but mostly with replaceRE, because each
	 * page's name and title sit on the lines after the line holding its id.
	 */
	private static final void doLayout() throws AustinException
	{
		try
		{
			// ---------------
			// create a big buffer... and read the file into the buffer ...
			// ---------------
			StringBuffer buffer = new StringBuffer();
			// Rebuilding the text with '\n' endings matters here: the patterns below step from
			// line to line with explicit "\n", so CRLF files still match after this read.
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(new StringBuffer().append(getOrigLocalePath()).append(
				"/").append(LAYOUT_FILE_NAME).toString()), "UTF-8"));
			String line = "";
			while ((line = in.readLine()) != null)
			{
				buffer.append(new StringBuffer().append(line).append('\n').toString());
			}
			in.close();
			String fileData = buffer.toString();

			// From the first replaceRE onward, answer carries the rewritten layout; fileData stays
			// the unmodified source.
			String answer = "";
			// ---------------
			// start making the replacement in the proper order
			// ---------------
			answer = replaceRE(fileData, "(.*PAGE_OBJ_CHANGE_LOOK.*\n).*name.*(.*\n).*title.*", new String[] { "      <name><![CDATA[Ausgabestil]]></name>", "      <title><![CDATA[Ausgabestil]]></title>" });
			answer = replaceRE(answer, "(.*PAGE_OBJ_SITE_MAP.*\n).*name.*(.*\n).*title.*", new String[] { "      <name><![CDATA[\u00dcbersicht]]></name>", "      <title><![CDATA[\u00dcbersicht]]></title>" });
			// Group 3 keeps the rest of the title line and the next two lines whole. The fourth
			// line, found by the start of its English description, becomes the German text
			// indented eight spaces. The strings pair with the groups in order: group 1 plus name,
			// group 2 plus title, group 3 plus description.
			answer = replaceRE(
				answer,
				"(.*PAGE_OBJ_SYNDICATION_MAIN.*\n).*name.*(.*\n).*title.*(.*\n.*\n.*\n).*Your one stop.*",
				new String[] { "      <name><![CDATA[Konsole]]></name>", "      <title><![CDATA[Ausgabenkonsole]]></title>", "        Ihr ein Anschlag f\u00fcr das Handhaben des Inhalts, der an M\u00e4rkte und Kunden geliefert wird." });

			answer = replaceRE(
				answer,
				"(.*PAGE_OBJ_GENERATED_FILES.*\n).*name.*(.*\n).*title.*(.*\n.*\n.*\n).*You can list and search.*",
				new String[] { "      <name><![CDATA[Erzeugte Dateien]]></name>", "      <title><![CDATA[Erzeugte Dateien]]></title>", "        Sie k\u00f6nnen alle Kataloge ausdrucken und suchen, die Sie f\u00fcr die unterschiedlichen M\u00e4rkte festgelegt haben." });

			answer = replaceRE(answer, "(.*PAGE_OBJ_SYNDICATION_HELP.*\n).*name.*(.*\n).*title.*", new String[] { "      <name><![CDATA[Seitenliste]]></name>",
				"      <title><![CDATA[Ausgabe Seitenliste]]></title>" });

			/*
			 * PAGE_OBJ_ADM_SCRIPT_SANDBOX - Skript Sandkasten
			 * PAGE_OBJ_ADM_SYSTEM_STATUS - Systemstatus
			 * PAGE_OBJ_ADM_DB_ADMIN - Datenbankadministration
			 * PAGE_OBJ_CONSOLES - Konsolen
			 * PAGE_OBJ_SCH_SCHEDULE_STATUS - Planstatus
			 * PAGE_OBJ_ADM_USR_PROFILE - Mein Profil
			 * PAGE_OBJ_USER_SETTINGS - Benutzereinstellungen
			 * PAGE_OBJ_TAIL_LOG - Ende der Systemlog anzeigen
			 * PAGE_OBJ_ADM_BROWSE_DOCSTORE - Dokumentenlager
			 */
			answer = replaceRE(answer, "(.*PAGE_OBJ_ADM_SCRIPT_SANDBOX.*\n).*name.*(.*\n).*title.*", new String[] { "      <name><![CDATA[Skript Sandkasten]]></name>",
				"      <title><![CDATA[Skript Sandkasten]]></title>" });

			// Each page block from here on follows the two-line name-and-title layout traced for
			// PAGE_OBJ_CHANGE_LOOK. A page whose id is absent is only logged.
			answer = replaceRE(answer, "(.*PAGE_OBJ_ADM_SYSTEM_STATUS.*\n).*name.*(.*\n).*title.*", new String[] { "      <name><![CDATA[Systemstatus]]></name>",
				"      <title><![CDATA[Systemstatus]]></title>" });

			answer = replaceRE(answer, "(.*PAGE_OBJ_ADM_DB_ADMIN.*\n).*name.*(.*\n).*title.*", new String[] { "      <name><![CDATA[Datenbankadministration]]></name>",
				"      <title><![CDATA[Datenbankadministration]]></title>" });

			answer = replaceRE(answer, "(.*PAGE_OBJ_CONSOLES.*\n).*name.*(.*\n).*title.*", new String[] { "      <name><![CDATA[Konsolen]]></name>",
				"      <title><![CDATA[Konsolen]]></title>" });

			answer = replaceRE(answer, "(.*PAGE_OBJ_SCH_SCHEDULE_STATUS.*\n).*name.*(.*\n).*title.*", new String[] { "      <name><![CDATA[Planstatus]]></name>",
				"      <title><![CDATA[Planstatus]]></title>" });

			answer = replaceRE(answer, "(.*PAGE_OBJ_ADM_USR_PROFILE.*\n).*name.*(.*\n).*title.*", new String[] { "      <name><![CDATA[Mein Profil]]></name>",
				"      <title><![CDATA[Mein Profil]]></title>" });

			answer = replaceRE(answer, "(.*PAGE_OBJ_USER_SETTINGS.*\n).*name.*(.*\n).*title.*", new String[] { "      <name><![CDATA[Benutzereinstellungen]]></name>",
				"      <title><![CDATA[Benutzereinstellungen]]></title>" });

			// Tail the Log - Ende der Systemlog anzeigen
			answer = replaceRE(answer, "(.*PAGE_OBJ_TAIL_LOG.*\n).*name.*(.*\n).*title.*", new String[] { "      <name><![CDATA[Ende der Systemlog anzeigen]]></name>",
				"      <title><![CDATA[Ende der Systemlog anzeigen]]></title>" });

			// Browse Document Storage - Dokumentenlager
			answer = replaceRE(answer, "(.*PAGE_OBJ_ADM_BROWSE_DOCSTORE.*\n).*name.*(.*\n).*title.*", new String[] { "      <name><![CDATA[Dokumentenlager]]></name>",
				"      <title><![CDATA[Dokumentenlager]]></title>" });

			// do the top layout pages
			answer = replaceRE(answer, "(.*top_layout_page id.*DEFAULT_LAYOUT_HOME_TAB.*\n).*name.*", "      <name><![CDATA[Start]]></name>");
			// Top-level tabs hold only a name, so these patterns keep the tab's id line as group 1
			// and replace just the line after it, using the single-string overload.
			answer = replaceRE(answer, "(.*top_layout_page id.*DEFAULT_LAYOUT_CONTENT_MGMT.*\n).*name.*", "      <name><![CDATA[Inhalt Verwaltung]]></name>");
			answer = replaceRE(answer, "(.*top_layout_page id.*DEFAULT_LAYOUT_SYNDICATION.*\n).*name.*", "      <name><![CDATA[Ausgabe]]></name>");
			answer = replaceRE(answer, "(.*top_layout_page id.*DEFAULT_LAYOUT_ORDER_MANAGEMENT.*\n).*name.*", "      <name><![CDATA[Bestellungstor]]></name>");
			answer = replaceRE(answer, "(.*top_layout_page id.*DEFAULT_LAYOUT_CHANNEL_MANAGEMENT.*\n).*name.*", "      <name><![CDATA[Analyse]]></name>");
			answer = replaceRE(answer, "(.*top_layout_page id.*DEFAULT_LAYOUT_ADMIN_TAB.*\n).*name.*", "      <name><![CDATA[Verwaltung]]></name>");

			// ---------------
			// write updated contents to the new locale file
			// ---------------
			PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new StringBuffer().append(getNewLocalePath()).append(
				"/").append(LAYOUT_FILE_NAME).toString()), "UTF-8")));
			out.print(answer.toString());
			// Closing flushes the buffered UTF-8 output into layout.xml in the new directory.
			out.close();
		}
		catch (Exception ex)
		{
			// Wrapped and rethrown as in doLang; main turns it into exit status 1.
			System.err.println(ex);
			ex.printStackTrace();
			throw new AustinException(ex);
		}
	}

	/**
	 * Simple string replace method
	 */
	private static final String replace(String origString, String s1, String s2) throws AustinException
	{
		// Returns origString unchanged when s1 is absent, so callers can chain calls without
		// checks. The indexOf test decides which message is logged and whether
		// StringUtils.replaceString is called at all. A null origString makes indexOf throw, and
		// that exception is wrapped in AustinException like any other failure.
		String answer = origString;
		try
		{
			if (origString.indexOf(s1) != -1)
			{
				answer = StringUtils.replaceString(origString, s1, s2);
				System.out.println("Modified.");
			}
			else
			{
				System.out.println(new StringBuffer("Nothing was modified for match string=[").append(s1).append(']').toString());
			}
		}
		catch (Exception ex)
		{
			System.err.println(ex);
			ex.printStackTrace();
			throw new AustinException(ex);
		}
		return answer;
	}

	/**
	 * Regular Expression String replace method
	 */
	private static final String replaceRE(String origString, String regExp, String[] s) throws AustinException
	{
		String answer = origString;
		try
		{
			// The pattern is compiled on every call, and a malformed pattern throws while
			// compiling; that exception ends up wrapped in AustinException.
			RE r = new RE(regExp);
			// match finds where the pattern first fits, and the groups captured there supply the
			// kept text for the replacement.
			if (r.match(origString))
			{
				System.out.println(new StringBuffer("Modified. RE Paren Count=").append(r.getParenCount()).toString());
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < s.length; i++)
				{
					// Builds group(i+1) followed by s[i] for each string, so s should have no more
					// entries than the pattern has groups, and any extra groups are dropped.
					// Example: groups "<page PAGE_OBJ_X>\n" and "\n" with strings N and T give
					// "<page PAGE_OBJ_X>\n" + N + "\n" + T.
					buffer.append(new StringBuffer().append(r.getParen(i + 1)).append(s[i]).toString());
				}
				// subst puts the assembled text where the pattern matched. Everything matched
				// outside the groups, such as the old name and title lines, is dropped.
				answer = r.subst(origString, buffer.toString());
			}
			else
			{
				System.out.println(new StringBuffer("Nothing was modified for RE=[").append(regExp).append(']').toString());
			}
		}
		catch (Exception ex)
		{
			System.err.println(ex);
			ex.printStackTrace();
			throw new AustinException(ex);
		}
		return answer;
	}

	/**
	 * Wraps a single replacement so that a pattern with one group, either a kept id line or the
	 * empty (), gets group 1 followed by s.
	 */
	private static final String replaceRE(String origString, String regExp, String s) throws AustinException
	{
		String[] arry =
		{ s };
		return replaceRE(origString, regExp, arry);
	}

	public static void main(String[] args)
	{
		try
		{
			// The directory must exist before either writer opens a file. doLayout runs only if
			// doLang succeeded, and any exception gives exit status 1 after printing, otherwise 0.
			createLocaleDir();
			doLang();
			doLayout();
		}
		catch (Exception ex)
		{
			System.err.println(ex);
			ex.printStackTrace();
			System.exit(1);
		}
		System.exit(0);
	}
}
