package austin.interpreter.engine;

import austin.error.AustinException;

import java.util.ArrayList;

import java_cup.runtime.Symbol;

/** 
 * CUP generated parser.
 */
public class Parser extends java_cup.runtime.lr_parser {
	/** Default constructor. */
	public Parser() {
		init();
	}

	/** Constructor which sets the default scanner. */
	public Parser(java_cup.runtime.Scanner s) {
		super(s);
		init();
	}

	protected final static short _production_table[][] = unpackFromStrings(new String[] {
		""
	});

	public short[][] production_table() {
		return _production_table;
	}

	protected final static short _action_table[][] = unpackFromStrings(new String[] {
		""
	});
	
	public short[][] action_table() {
		return _action_table;
	}

	protected final static short _reduce_table[][] = unpackFromStrings(new String[] {
		""
	});

	public short[][] reduce_table() {
		return _reduce_table;
	}

	/** Init action object. */
	protected void init_actions() {
		action_obj = new CUP$Parser$actions(this);
	}

	/** Invoke a user supplied parse action. */
	public java_cup.runtime.Symbol do_action(
		int act_num,
		java_cup.runtime.lr_parser parser,
		java.util.Stack stack,
		int top)
		throws java.lang.Exception
		{
			/* call code in generated class */
			return action_obj.CUP$Parser$do_action(act_num, parser, stack, top);
		}

		/** Indicates start state. */
		public int start_state() {
			return 0;
		}

		/** Indicates start production. */
		public int start_production() {
			return 1;
		}

		/** EOF Symbol index. */
		public int EOF_sym() {
			return 0;
		}

		/** error Symbol index. */
		public int error_sym() {
			return 1;
		}

		/**
		 * Object holding the generated parse actions.
		 */
		protected CUP$Parser$actions action_obj;


	protected Script m_script;
	protected ArrayList m_alNonFatalErrors;
	
	/**
	 * Returns the script object associated with this parsed script
	 */
	public Script getScript() {
		if (m_script == null) {
			Lexer lexer = (Lexer) getScanner();
			m_script = new Script(lexer.getMode());
		}
		return m_script;
	}
	
	/**
	 * Return the current line in the lexer
	 */
	public int getLine() {	
		Lexer lexer = (Lexer) getScanner();
		return lexer.getLine() + 1;
	}

	/**
	 * Used to report non-fatal parsing errors
	 */ 		 	
	public void syntax_error(Symbol current_token) {
		ScriptError err = new ScriptError("Syntax Error", getLine(), current_token.left, current_token.right);
		m_alNonFatalErrors.add(err);		
		report_error(err.toString(), current_token);		
	}
	
		/**
		 * Returns the list of non-fatal errors discovered 
		 *
		 */
		public ArrayList getNonFatalErrors() {
			return m_alNonFatalErrors;
		}

	/**
	 * Called when a fatal error occurs
	 */
	public void report_fatal_error(String message, Object info) throws AustinException {
		done_parsing();
		report_error(message, info);
		throw new AustinException("Fatal Parsing Error: " + message);
	}
	
	/**
	 * Internal initialization method
	 */
	private final void init() {
		m_script = null;
		m_alNonFatalErrors = new ArrayList();
	}

}
