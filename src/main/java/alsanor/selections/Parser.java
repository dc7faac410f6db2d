package alsanor.selections;

import austin.context.AustinContext;

import java_cup.runtime.Symbol;

/** CUP generated parser.
  */
public class Parser extends java_cup.runtime.lr_parser {

  /** Construct the parser */
  public Parser() {super();}

  /** Constructor which sets the default scanner. */
  public Parser(java_cup.runtime.Scanner s) {super(s);}

  /** Production table. */
  protected static final short _production_table[][] = 
    unpackFromStrings(new String[] {
    ""});
  
  /** Access to production table. */
  public short[][] production_table() {return _production_table;}

  /** Parse-action table. */
  protected static final short[][] _action_table =
    unpackFromStrings(new String[]{
   ""});

  /** Access to parse-action table. */
  public short[][] action_table() {return _action_table;}

  /** <code>reduce_goto</code> table. */
  protected static final short[][] _reduce_table = 
    unpackFromStrings(new String[] {
    ""});
  
  /** Access to <code>reduce_goto</code> table. */
  public short[][] reduce_table() {return _reduce_table;}

  /** Instance of action encapsulation class. */
  protected CUP$Parser$actions action_obj;

  /** Action encapsulation object initializer. */
  protected void init_actions()
    {
      action_obj = new CUP$Parser$actions(this);
    }

  /** Invoke a user supplied parse action. */
  public java_cup.runtime.Symbol do_action(
  int                        act_num,
  java_cup.runtime.lr_parser parser,
  java.util.Stack            stack,
  int                        top)
    throws java.lang.Exception
  {
    return action_obj.CUP$Parser$do_action(act_num, parser, stack, top);
  }

  /** Indicates start state. */
  public int start_state() {return 0;}
  /** Indicates start production. */
  public int start_production() {return 1;}

  /** <code>EOF</code> symbol index. */
  public int EOF_sym() {return 0;}

  /** <code>error</code> symbol index. */
  public int error_sym() {return 1;}

  	public void syntax_error(Symbol s) {
	    System.err.println("" + s);
    }

	SelectionExpr selectionExpr;
	
	public SelectionExpr getSelectionExpr() {
	    return selectionExpr;
	}
	
	AustinContext ctx;
	
	public void setContext(AustinContext context) {
	    ctx = context;
	}
	
}
