/*
 * Holds a script expression whose toString text the actions' getParams writes, JS-escaped, in
 * place of a parameter's numeric value.
 */
package austin.web.webactions;

public class Exp {
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/web/webactions/Exp.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	private String _exp; //could there be a better default value?
	
	public String toString () { return _exp;}
	
	private final void init () {
		_exp = "";
	}
	
	protected Exp (){
		init ();
	}

	public Exp (String exp) {
		init ();
		// A null argument replaces the empty default, so toString then returns null.
		_exp = exp;
	}

}
