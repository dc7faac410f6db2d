package lornevik.spell;

import austin.appsvr.current.context.FuzaoRequest;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.AustinNode;
import austin.util.FuzaoThread;
import austin.util.LocaleUtils;
import austin.util.StringUtils;
import austin.util.XMLUtils;

import com.wintertree.ssce.CompressedLexicon;
import com.wintertree.ssce.Lexicon;
import com.wintertree.ssce.LicenseKey;
import com.wintertree.ssce.MemTextLexicon;
import com.wintertree.ssce.PropSpellingSession;
import com.wintertree.ssce.SpellingSession;
import com.wintertree.ssce.StreamTextLexicon;
import com.wintertree.ssce.StringWordParser;
import com.wintertree.ssce.SuggestionSet;
import com.wintertree.ssce.TypographicalComparator;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.w3c.dom.Document;

// Spell checker configuration information is held in a configuration file.
// All loaded lexicons can be accessed from any user interface.

//*************************************************************

/**
   Servlet that spell-checks text submitted from a web browser and
   returns XML documents describing the spelling errors found.
  */
public class SpellService extends HttpServlet {
    private static Logger logger = Logger.getLogger(SpellService.class.getName());

    // Wintertree SSCE license key
    static private int myLicenseKey = 0;

    static private final String SPELL_SERVICE_ROOT = "/services/spell";
    /**
     * The path is built once, when the class loads, from the TOP system property. If TOP is unset,
     * the text "null" becomes part of the path and the config file will not be found.
     */
    static private final String LEXICONS_ROOT_DIR = System.getProperty("TOP") + "/etc/lexicons/";

    static private final String SPELL_CHECKER_CONFIG_FILE_NAME = LEXICONS_ROOT_DIR + "lexiconsConfig.xml";    
    static private String CONF_PATH = SPELL_SERVICE_ROOT + "/" + "spellservice.properties";
    static private final String LEXICON_META_DATA_FILE_NAME = "lexicon.xml";

    // Options for the spelling engine, stored in a HashMap as pairs of ( name, value )
    static private Map spellingEngineOpts = new HashMap();

    static {
	// Option names and their bit values, as reported by getOptions()
	spellingEngineOpts.put("CASE_SENSITIVE_OPT", new Integer(1) );
	spellingEngineOpts.put("IGNORE_ALL_CAPS_WORD_OPT", new Integer(2) );
	spellingEngineOpts.put("IGNORE_CAPPED_WORD_OPT", new Integer(4) );
	spellingEngineOpts.put("IGNORE_MIXED_CASE_OPT", new Integer(8) );
	spellingEngineOpts.put("IGNORE_MIXED_DIGITS_OPT", new Integer(16) );
	spellingEngineOpts.put("IGNORE_NON_ALPHA_WORD_OPT", new Integer(32) );
	spellingEngineOpts.put("REPORT_DOUBLED_WORD_OPT", new Integer(64) );
	spellingEngineOpts.put("REPORT_MIXED_CASE_OPT", new Integer(128) );
	spellingEngineOpts.put("REPORT_MIXED_DIGITS_OPT", new Integer(256) );
	spellingEngineOpts.put("REPORT_UNCAPPED_OPT", new Integer(1024) );
	spellingEngineOpts.put("SPLIT_CONTRACTED_WORDS_OPT", new Integer(2048) );
	spellingEngineOpts.put("SPLIT_HYPHENATED_WORDS_OPT", new Integer(4096) );
	spellingEngineOpts.put("SPLIT_WORDS_OPT", new Integer(8192) );
	spellingEngineOpts.put("STRIP_POSSESSIVES_OPT", new Integer(16384) );
	spellingEngineOpts.put("SUGGEST_SPLIT_WORDS_OPT", new Integer(32768) );
	spellingEngineOpts.put("IGNORE_DOMAIN_NAMES_OPT", new Integer(65536) );
	spellingEngineOpts.put("ALLOW_ACCENTED_CAPS_OPT", new Integer(131072) );
    }

    /** Factory for lexicon structure access and reference:  key is lexicon name */
    static private HashMap lexiconsMap = new HashMap();

    /** List for lexicon structure access and reference:  order is per configuration file */
    static private List lexiconsList = new ArrayList();

    /**
     * This returns the live list itself, not a copy.
     */
    static public List getLexiconList()
    {
	return lexiconsList;
    }
    
    static {
	// Perform static initialization
	loadLexicons();
    }

    //***************************************************************************

      /**
	 Load all lexicons listed in the configuration file into memory.
	 This method is invoked once, at the start of the servlet's execution
	 (in its static initializer).
      */
    private static final void loadLexicons()
    {
	InputStream is = null;
	Document doc;

        AustinNode children[];
        AustinNode lexicon;

	try {
	    // Read and parse the configuration file for lexicon information
	    // remember to close the stream we used when we're finished
	    is = new FileInputStream( SPELL_CHECKER_CONFIG_FILE_NAME );

	    // The file is read as UTF-8 no matter what the platform's default charset is.
	    doc = XMLUtils.read( new InputStreamReader(is, "UTF-8"), false, false );

	    AustinNode sList = new AustinNode( doc );

	    // This list of lexicons will be built up by reading various
	    // elements contained in the list of "path" elements...
	    children = sList.getNodes("lexiconPaths/path");
	} catch ( Exception e ) {
	    logger.debug("Failed to read spell checker configuration file", e );

	    // If we can't read the config file there is nothing to load.
	    return;

	} finally {
	    // The finally block runs before the early return in the catch, so the config stream is
	    // closed on both paths. The same stream variable is reused for every later file.
	    closeInputStream( is );
	}

	// For each lexicon, perform a couple of associations that will make it accesible 'at the other end'...

	for( int i = 0; i < children.length; i++ ) {
	    String xmlDirName = null;
	    try {
		xmlDirName = children[i].getValue();

		// Each item in this list is a Directory path, from the Lexicon root directory,
		// at which a lexicon.xml file will be found.
		// Open said lexicon.xml file and get the pertinent metadata...
		try {
		    is = new FileInputStream( LEXICONS_ROOT_DIR + xmlDirName + "/" + LEXICON_META_DATA_FILE_NAME );

		    doc = XMLUtils.read( new InputStreamReader(is, "UTF-8"), false, false );
		} catch (Exception e) {
		    logger.debug("Failed to read lexicon configuration for ["+xmlDirName+']', e );
		    // A lexicon whose metadata cannot be read is skipped. The remaining paths are still
		    // loaded, so one bad directory does not hide the others.
		    continue;
		} finally {
		    closeInputStream( is );
		}

		// This assumes that:
		// 1) there is exactly one instance of any of these tags
		// 2) there is no 'Rootnode' tag that must first be skipped.
		lexicon = new AustinNode( doc );

		String name = lexicon.getValue("name");
		String localeString = lexicon.getValue("locale");
		String description = lexicon.getValue("description");
		String textLexicon = lexicon.getValue("tlx");
		String compressedLexicon = lexicon.getValue("clx");

		StreamTextLexicon stl = null;
		// Either lexicon file may be missing or empty in the metadata, which leaves that slot
		// null. If a named file fails to load, the whole lexicon is skipped rather than registered
		// half-loaded.
		if ( textLexicon != null && ! textLexicon.equals( "" ) ) {
                    String fileName = LEXICONS_ROOT_DIR + xmlDirName + '/' + textLexicon;

                    try {
                        is = new FileInputStream( fileName );

                        stl = new StreamTextLexicon( is );
                    } catch( Exception e ) {
                        logger.error("Failed to read text lexicon ["+fileName+']', e );
                        continue;
                    } finally {
                        closeInputStream( is );
                    }
                }

		CompressedLexicon cl = null;
		if ( compressedLexicon != null && ! compressedLexicon.equals( "" ) ) {
	    	    String fileName = LEXICONS_ROOT_DIR + xmlDirName + '/' + compressedLexicon;

                    try {
                        is = new FileInputStream( fileName );

                        cl = new CompressedLexicon( is );
                    } catch( Exception e ) {
                        logger.error("Failed to read compressed lexicon [" + fileName + ']', e );
                        continue;
                    } finally {
                        closeInputStream( is );
                    }
                }


		Locale locale = LocaleUtils.getLocaleFromLocaleString( localeString );

		// The same object goes into both structures. The map serves lookups by the name requested
		// in lexicon_name. The list keeps configuration-file order for display. If two lexicons
		// share a name, the later one wins in the map, but both stay in the list.
		TrigoLexicon tlex = new TrigoLexicon( name, locale, description, stl, cl );

		// Used later to associate the name of the lexicon with display location in list.
		lexiconsMap.put( name, tlex );
		lexiconsList.add( tlex );

	    } catch( AustinException ae ) {
		// Any AustinException while reading this entry's values abandons only this entry.
		logger.error("Failed to load lexicon for path  ["+xmlDirName+']', ae );
	    }
	}
    }
  
    /**
     * Close an input stream if it is not null, ignoring exceptions.
     */
    private static final void closeInputStream( InputStream is )
    {
        // A null stream is allowed, so callers can pass a stream that was never opened. Close
        // errors are ignored so that cleanup never masks the outcome of the caller.
        try {
            if (is != null) {
                is.close();
            }
        } catch( IOException ioe ) {}
    }


    //***************************************************************************

    /**
     * Servlet initializer, loads spell service properties from
     * configuration file.
     */
    public void init (ServletConfig config) throws ServletException
    {
        // Call parent
        super.init(config);

        // Load spellservice.properties file
        InputStream is = null;
        try {
            is = getServletContext().getResourceAsStream(CONF_PATH);
            // conf is created in the constructor, so it is never null here. If the resource is
            // missing, loading fails, and sessions start from an empty property set.
            conf.load( is );
        } catch ( Exception e ) {
            logger.error("Failed to load spellcheker properties", e );
        } finally {
            closeInputStream( is );
        }
    }

    //***************************************************************************

    /**
     * Handles HTTP GET requests, delegates to doPost().
     */
    public void doGet (HttpServletRequest req, HttpServletResponse resp)
	throws java.io.IOException
    {
      doPost( req, resp );
    }

    //***************************************************************************

    /**
      This method handles requests and dispatches them on the "action"
      parameter to the matching handler, which writes the response.
      */
    public void doPost (HttpServletRequest req, HttpServletResponse resp)
	throws java.io.IOException
    {        
      try {
        FuzaoThread.registerJSP( "SpellService" );
        // Request parameters are read through the wrapper, not the raw request. The thread
        // registration is always undone in the finally block, even when a handler throws.
        HttpServletRequest fuzaoRequest = new FuzaoRequest(req);

        String action = fuzaoRequest.getParameter("action");
        if ((action == null) || (action.equals(""))) {
          returnEntryForm(fuzaoRequest, resp);

        } else {
          if      (action.equals("Check Spelling")) onCheckSpellingBtn(fuzaoRequest, resp);
          else if (action.equals("Submit")        ) onSubmitBtn(fuzaoRequest, resp);
          else if (action.equals("Ignore")        ) onIgnoreBtn(fuzaoRequest, resp);
          else if (action.equals("Ignore All")    ) onIgnoreAllBtn(fuzaoRequest, resp);
          else if (action.equals("Change")        ) onChangeBtn(fuzaoRequest, resp);
          else if (action.equals("Change All")    ) onChangeAllBtn(fuzaoRequest, resp);
          else if (action.equals("Stop Checking") ) onStopCheckingBtn(fuzaoRequest, resp);
          else if (action.equals("Edit text")     ) returnEntryForm(fuzaoRequest, resp);
          else if (action.equals("get_options")   ) getOptions(fuzaoRequest, resp);
          else returnErrorResponse(resp, "Unknown action: " + StringUtils.escapeForHTML(action));
        }
      } finally {
        FuzaoThread.unregisterThread();
      }
    }


  /** This method is called if the user clicks on the Change All button.
    * This causes the current word to be added to our temporary
    * dictionary together with the user entered replacement word.
    */
  private final void onChangeAllBtn(HttpServletRequest req, HttpServletResponse resp) throws IOException {
  	HttpSession session = req.getSession();
  	// Handlers need both the session and the parser. If the user never ran Check Spelling, or the
  	// HTTP session expired, an error page is returned instead.
  	SpellingSession spellingSession = (SpellingSession)session.getAttribute("SpellService.spellingSession");
  	if (spellingSession == null) {
  	  System.err.println("onChangeAllBtn: no speller");
  	  returnErrorResponse(resp, "Unable to access spelling session");
  	  return;
  	}

  	// Slot 0 of the lexicon array always holds the per-session MemTextLexicon set up in
  	// onCheckSpellingBtn. The cast depends on that order.
  	MemTextLexicon mtl = (MemTextLexicon)spellingSession.getLexicons()[0];
  	if (mtl == null) {
  	  System.err.println("onChangeAllBtn: no temp lexicon");
  	  returnErrorResponse(resp, "Unable to access temporary dictionary");
  	  return;
  	}

  	StringWordParser wordParser = (StringWordParser)session.getAttribute("SpellService.wordParser");
  	if (wordParser == null) {
  	  System.err.println("onChangeAllBtn: SpellService.wordParser is null");
  	  returnErrorResponse(resp, "Unable to access text");
  	  return;
  	}

    // Strip possessive (John's -> John) to standardise against spelling session
    String word = SpellingSession.stripPossessives(wordParser.getWord());
    // If changeTo is absent, a null replacement is passed on as it is.
    String replacementWord = SpellingSession.stripPossessives(req.getParameter("changeTo"));

  	try {
  	  // Possessives are stripped on both sides so that the stored pair matches the form the
  	  // spelling session looks up. Every later occurrence of the word is then replaced by
  	  // runSpeller's automatic-replacement path. If the add fails, the error is only printed and
  	  // checking still continues.
  	  mtl.addWord(word, 65, replacementWord);
  	} catch (Exception e) {
  	  System.err.println("onChangeAllBtn: " + e);
  	}
        runSpeller(req, resp);
        }

	/** This method updates the StringWordParser in our HttpSession instance
	  * with the information provided in the user's input form.  This method
	  * is called as a response to the user clicking on the Change button.
	  */
  private final void onChangeBtn(HttpServletRequest req, HttpServletResponse resp)  throws IOException {
  	HttpSession session = req.getSession();
  	StringWordParser wordParser = (StringWordParser)session.getAttribute("SpellService.wordParser");
  	if (wordParser == null) {
  	  System.err.println("onChangeBtn: SpellService.wordParser is null");
  	  returnErrorResponse(resp, "Unable to access text");
  	  return;
  	}

  	String wordToReplace = req.getParameter("changeTo");

  	try {
  	  // Replace the word that has been identified in the text.
  	  if ((wordToReplace != null) && (wordToReplace.length() != 0)) {
      wordParser.replaceWord(wordToReplace);
    } else {
      wordParser.deleteWord(); //allow the replacement word to be nothing, rather than an empty space
    }
  	} catch (Exception e) {
  	  System.err.println("onChangeBtn: " + e);
  	}
        runSpeller(req, resp);
        }

  /**
   *   Starts a new check of the text in textArea1: a PropSpellingSession using the
   * selected lexicon and a StringWordParser for the text are stored in our HttpSession
   * instance, then runSpeller() is called to get the first spelling error.
   */
  private final void onCheckSpellingBtn(HttpServletRequest req, HttpServletResponse resp) throws IOException {
  	getServletContext();
  	// Set license key
  	LicenseKey.setKey(myLicenseKey);

  	// Create new spelling session and set parameters
  	SpellingSession spellingSession = new PropSpellingSession(conf);

        // Get the lexicon objects based upon the selected lexicon name, and load into spelling session...
        String lexiconName = req.getParameter("lexicon_name");

        TrigoLexicon trigoLexicon = (TrigoLexicon) lexiconsMap.get( lexiconName );

	// The order of slots is fixed. Slot 0 is the private, editable list that the Ignore All and
	// Change All handlers read back by index 0. Slots 1 and 2 are the shared lexicons loaded at
	// startup and used by every session.
	Lexicon lex[] = new Lexicon[3];

	// Non-shared lex that will be used for storing
  	// temporary user edits, e.g., "Ignore All".
  	lex[ 0 ] = new MemTextLexicon(30840);
	// Text-based shared Lexicon
  	lex[ 1 ] = trigoLexicon.getTextLexicon();
  	// Compressed shared Lexicon
  	lex[ 2 ] = trigoLexicon.getCompressedLexicon();

  	spellingSession.setLexicons( lex );

  	// If textArea1 is absent, null is passed to the parser as it is.
  	String text = req.getParameter("textArea1");

  	// Create a string word parser for the given text
  	StringWordParser wordParser = new StringWordParser(text, false);

  	// Add spelling session and word parser to session object
  	HttpSession httpSession = req.getSession();
  	// The parser and the spelling session are kept per HTTP session under these attribute names.
  	// Every later action reads them back under the same keys, and a new check replaces both.
  	httpSession.setAttribute("SpellService.wordParser", wordParser);
  	httpSession.setAttribute("SpellService.spellingSession", spellingSession);
    runSpeller(req, resp);
  }

  private final void onIgnoreAllBtn(HttpServletRequest req, HttpServletResponse resp) throws IOException {
  	HttpSession session = req.getSession();
  	SpellingSession spellingSession = (SpellingSession)session.getAttribute("SpellService.spellingSession");
  	if(spellingSession == null) {
  	  System.err.println("onIgnoreAllBtn: no speller");
  	  returnErrorResponse(resp, "Unable to access spelling engine");
  	  return;
  	}

  	// the MemTextLexicon is our temporary, non-shared dictionary.
  	// The user's changes (words to ignore, etc) are kept here.
  	MemTextLexicon mtl = (MemTextLexicon)spellingSession.getLexicons()[0];
  	if(mtl == null) {
  	  System.err.println("onIgnoreAllBtn: no temp lexicon");
  	  returnErrorResponse(resp, "Unable to access temporary dictionary");
  	  return;
  	}

  	StringWordParser wordParser = (StringWordParser)session.getAttribute("SpellService.wordParser");
  	if (wordParser == null) {
  	  System.err.println("onIgnoreAllBtn: SpellService.wordParser is null");
  	  returnErrorResponse(resp, "Unable to access text");
  	  return;
  	}

    // Strip possessive (John's -> John) to standardise against spelling session
    String word = SpellingSession.stripPossessives(wordParser.getWord());

  	try {
  	  // The word is stored in the session-private lexicon only. The shared lexicons are left
  	  // untouched, so other users never see it.
  	  mtl.addWord(word);
  	} catch (Exception e) {
  	  System.err.println("onIgnoreAllBtn: " + e);
  	}
    runSpeller(req, resp);
  }

  private final void onIgnoreBtn(HttpServletRequest req, HttpServletResponse resp) throws IOException {
  	HttpSession session = req.getSession();
      // Get the StringWordParser
  	StringWordParser wordParser = (StringWordParser)session.getAttribute("SpellService.wordParser");
  	if (wordParser == null) {
  	  System.err.println("onIgnoreBtn: SpellService.wordParser is null");
  	  returnErrorResponse(resp, "Internal error (no word parser)");
  	  return;
  	}
  	// Ignore the current word and advance to the next.
  	wordParser.nextWord();

    runSpeller(req, resp);
  }

  private final void onStopCheckingBtn(HttpServletRequest req, HttpServletResponse resp) throws IOException {
  	HttpSession session = req.getSession();
  	StringWordParser wordParser = (StringWordParser)session.getAttribute("SpellService.wordParser");

        int words_checked = 0;
  	// Without a parser the count reported is 0. The session attributes are left in place, so a
  	// later Edit text still shows the text as edited so far.
  	if ( wordParser != null ) {
          words_checked = wordParser.getNumWords();
        }

    // Return the complete form with the spelling update
        returnSpellingCompleteForm(resp, false, words_checked, "");

    // Note: we do not remove spellingSession or wordParser from the session.
}

  /** This method ignores the information entered into the text Area.  This
    * method returns a message thanking the user for their submission.
    * It does not do anything with the text which was passed to us.
    */
    private final void onSubmitBtn(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        returnErrorResponse(resp, "Thank you for your submission!");
    }

  /**
  Replaces every occurrence of a pattern in a string.

  @param s Input string
  @param pat Pattern to replace
  @param new_s Replacement for each occurrence of the pattern

  @return Converted string
  */
  private final String replaceString(String s, String pat, String new_s)
  {
    int pos = 0;
    // Process pattern
    while ((pos = s.indexOf(pat, pos)) >= 0) {
      s = s.substring(0, pos) + new_s + s.substring(pos + pat.length());
      pos += new_s.length();
    }
  
    return s;
  }

  /** This outputs the entry form template (/entryform.html), with !!TEXT!!
    * replaced by the text currently held by the word parser.
    */
  private final void returnEntryForm(HttpServletRequest req, HttpServletResponse resp) throws IOException {
  	resp.setContentType("text/xml");
  	PrintWriter out = resp.getWriter();
  	BufferedReader br = null;
  	InputStream in = null;

  	br = null;
  	try {
  	  in = getServletContext().getResourceAsStream("/entryform.html");
  	} catch (Exception e) {
  	  // do nothing... we'll produce an error message
    // below
    }

  	// A missing template produces an error page instead of an exception. getResourceAsStream
  	// returns null when the resource is absent.
  	if(in != null) {
  	  br = new BufferedReader(new InputStreamReader(in));
  	} else { // can't find the reply form
  	  log("Can't open /entryform.html");
      out.println("<html><body><P>Can't open entry form template file (/entryform.html)</body></head>");
      out.close();
      return;
  	}

  	// all is well

      String buff;
      String strHTML = "";
    // Get the StringWordParser
	// The word parser will have stored within it the results.
    StringWordParser wordParser = (StringWordParser)req.getSession().getAttribute("SpellService.wordParser");
    if (wordParser != null) {
      // The parser text is escaped once, here. The template lines are then substituted without
      // further escaping.
      strHTML = StringUtils.escapeForHTML(wordParser.toString()); // regurgitate the parser where it's at
    }

  	// The template is printed one line at a time, so the text is substituted in each line
  	while (( buff = br.readLine() ) != null) {
  	  out.println(replaceString(buff, "!!TEXT!!", strHTML));
  	}

  	// Close the input stream and the output stream
  	br.close();
  	out.close();
  }

  private final void returnErrorResponse(HttpServletResponse resp, String errorText) throws IOException {
  	resp.setContentType("text/xml");
  	PrintWriter out = resp.getWriter();
  	out.println("<html><body><P>" + errorText + "</body></head>");
  	out.close();
  }

  /**
   * Return the Spelling Complete form with a spelling context update.
   */
  private final void returnSpellingCompleteForm(HttpServletResponse response, boolean error, int numWords, String spellingContext) throws IOException {
  	response.setContentType("text/xml;charset=UTF-8");
  	PrintWriter out = response.getWriter();

  	// The spelling context is XML-escaped because it is the user's own text. The error and
  	// numWords parameters are not written.
  	out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"); // this is an XML doc
  	out.println("<spellService>\n");
  	out.println("  <spellingContext>"+StringUtils.escapeForHTML(spellingContext)+"</spellingContext>");
  	out.println("</spellService>");
  	out.close();
  }

  private final void getOptions(HttpServletRequest req, HttpServletResponse response) throws IOException {
      HttpSession session = req.getSession();
      // Get the SpellingSession
      SpellingSession spellingSession = (SpellingSession)session.getAttribute("SpellService.spellingSession");

      response.setContentType("text/xml;charset=UTF-8");
      PrintWriter out = response.getWriter();

      out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"); // this is an XML doc
      out.println("<spellService>\n");
      out.println("  <spellingOptions>");
      if (spellingSession != null) {
        // With no spelling session in the HTTP session, an empty spellingOptions element is
        // returned. That happens before any Check Spelling request.
        for (Iterator iter = spellingEngineOpts.entrySet().iterator(); iter.hasNext();) {
            Map.Entry entry = (Map.Entry)iter.next();
            boolean value = spellingSession.getOption(((Integer)entry.getValue()).intValue());
            out.println("  <option name=\"" + entry.getKey() + "\" value=\"" + value + "\"/>");
        }
    }
      out.println("  </spellingOptions>");
      out.println("</spellService>");
      out.close();
  }

    /**
    *   Writes an XML document describing the current spelling error, its
    * suggested replacements and the text being checked.
    */
  private final void returnSpellingForm(HttpServletResponse response, String errorType, String text,
		      String oldWord, Vector v, int indexInContext) throws IOException {
    response.setContentType("text/xml;charset=UTF-8");
  	PrintWriter out = response.getWriter();

  	out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"); // this is an XML doc
  	out.println("<spellService>\n");
    out.println("  <spellingError>\n");
    // The word and every suggestion are escaped, since both come from user text or the lexicons.
    out.println("    <word>" + StringUtils.escapeForHTML(oldWord) + "</word>\n");
    out.println("    <indexInContext>" + indexInContext + "</indexInContext>\n");
    out.println("    <suggestions>\n");
    for (int i = 0; i < v.size(); i++)
        out.println("      <suggestion>" + StringUtils.escapeForHTML((String)v.get(i)) + "</suggestion>\n");
    out.println("    </suggestions>\n");
    out.println("  </spellingError>\n");
    out.println("  <spellingContext>" + StringUtils.escapeForHTML(text) + "</spellingContext>");
  	out.println("</spellService>\n");
  	out.close();
  }

  /** This method starts the spelling evaluation going.  This may be called from
    * onCheckSpellingBtn to get the system started or may be called by other
    * functions.
    *   spellingSession.check(wordParser, dict) checks words from the wordParser and
    * places the suggested correction in the dict buffer.  It also sends back
    * a result code describing the entry.
    */
  private final void runSpeller(HttpServletRequest req, HttpServletResponse resp) throws IOException {
	HttpSession session = req.getSession(); // get the HttpSession object

  	// Get the SpellingSession
  	SpellingSession spellingSession = (SpellingSession)session.getAttribute("SpellService.spellingSession");
  	if(spellingSession == null) {
  	  System.err.println("runSpeller: SpellService.spellingSession is null");
  	  returnErrorResponse(resp, "Internal error (no spelling session)");
  	  return;
  	}

    // Get the StringWordParser
  	StringWordParser wordParser = (StringWordParser)session.getAttribute("SpellService.wordParser");
  	if(wordParser == null) {
  	  System.err.println("runSpeller: SpellService.wordParser is null");
  	  returnErrorResponse(resp, "Internal error (no word parser)");
  	  return;
  	}

  	// Call the spelling session to generate an error code
  	// Use the dict to store places to store suggestions
  	StringBuffer dict = new StringBuffer();

  	// Process doubled words, etc.
  	int errorCode;

    // Keep going while the result is 1 (replace the word with dict) or 32 (skip the word)
    do {
      // The loop only stops on a result other than 1 or 32. A code of 1 means the engine put an
      // automatic replacement in dict. That word is written into the text and the parser moves
      // past it without ever showing it to the user. A code of 32 just skips the word.
      errorCode = spellingSession.check(wordParser, dict);
      if (errorCode == 1) {
    	wordParser.replaceWord(dict.toString());
    	wordParser.nextWord();
  	  } else if (errorCode == 32) {
    	wordParser.nextWord();
  	  }
    } while (errorCode == 1 || errorCode == 32);

    // A result of 8 ends the check and returns the final text. Any other result is treated as an
    // error to report for the word at the parser's current cursor.
    if (errorCode == 8) {
      // Return the complete form with the spelling results
      returnSpellingCompleteForm(resp, true, wordParser.getNumWords(), wordParser.toString());
    } else {
  	  // Get the error description string
  	  String description = "?";
  	  // The exact match on 0x10 together with 0x80 must be tested before the single-bit tests,
  	  // since that code also has bit 0x10 set and would otherwise be labelled "Not in dictionary".
  	  // Later tests only run when earlier bits are clear, so bit 0x10 outranks bit 2, which
  	  // outranks bit 4.
  	  if ( errorCode == (0x10 | 0x80) )
  	    description = "Capitalization";
  	  else if ( (errorCode & 0x10) != 0 )
  	    description = "Not in dictionary";
  	  else if ( (errorCode & 2 ) != 0 )
  	    description = "Consider changing";
  	  else if ( (errorCode & 4 ) != 0 )
  	    description = "Doubled word";

  	  Vector v = new Vector();

	  // If the word was not in the lexicon, suggest corrections
	  // to the word.
  	  if ( (errorCode & 0x10) != 0 ) {
      SuggestionSet suggestions = new SuggestionSet(16);

      getServletContext();

      TypographicalComparator comp = new TypographicalComparator();

      spellingSession.suggest(wordParser.getWord(), 70, comp, suggestions);

  	    Enumeration words = suggestions.words();
  	    while (words.hasMoreElements())
  	      v.addElement(words.nextElement());
  	  } else {
  	    if ( (errorCode & 2) != 0 ) {
  	      v.addElement(dict.toString());
  	    }
  	  }

  	  String text = wordParser.toString();

  	  // Format the text so that the misspelled word is colored
  	  int index = wordParser.getCursor();
  	  // The cursor is a character offset into the current parser text. Text at or past that offset
  	  // plus the word's length is kept as it is. For example, cursor 4 and word "teh" in "the teh
  	  // end" wrap characters 4 to 6.
  	  String formattedText = text.substring(0, index) +
  	  "<FONT COLOR='RED'><B>" + wordParser.getWord() + "</B></FONT>" +
  	  text.substring(wordParser.getCursor() + wordParser.getWord().length());

  	  // Return the spelling form describing the error
  	  returnSpellingForm(resp, description, text, wordParser.getWord(), v, index);
  	}
    }

  /**
   * A property set used to configure the spelling session
   */
  private Properties conf;

  /**
   * Initialize <code>conf</code> property set.
   */
  private final void initConf() 
  {
    conf = new Properties();
  }

  /**
   * A default constructor which initialises the configuration properties set
   */
  public SpellService() 
  {           
    // initialize configuration data structure
    initConf();
  }
}
