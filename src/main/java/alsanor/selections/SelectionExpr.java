/*
 * Parses a selection-expression string into a tree of SelectionExpr objects. The Lexer reads the
 * text from a StringReader, and the CUP Parser is given the caller's context and then consumes
 * those tokens. The result is whatever the parser stored in its selectionExpr field. The base
 * class doubles as an empty expression: accept does nothing and toString yields an empty string,
 * and EMPTY is one shared instance of it. The nested JUnit case parses expressions from a file and
 * compares space-stripped toString output.
 */
package alsanor.selections;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.Configuration;
import austin.util.StringUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.StringReader;

import junit.framework.Assert;
import junit.framework.TestCase;

public class SelectionExpr
{
    static public SelectionExpr EMPTY = new SelectionExpr();

    public void accept(ISelectionExprVisitor visitor) {
    }
    
    /**
     * Null input is rejected before any lexing; every exception thrown while lexing or parsing is
     * wrapped in an AustinException that keeps the cause.
     */
    public static SelectionExpr newExpr(AustinContext context, String selectionExpr) throws AustinException
    {
	if ( selectionExpr == null ) {
	    throw new IllegalArgumentException("got null for newExpr");
	}
	
	SelectionExpr result=null;
	
	try {
	    Lexer lexer = new Lexer(new StringReader(selectionExpr));
	    Parser parser = new Parser(lexer);
	    
	    // The context is set before parse() so that code run during parsing can reach it through
	    // the parser's ctx field.
	    parser.setContext(context);
	    
	    parser.parse();
	    
	    result = parser.getSelectionExpr();
	}
	catch (Exception e) {
	    throw new AustinException("failed to parse selection expression", e);
	}
	
	return result;
    }
    
    /**
     * Protected so that only subclasses and code in this package can create instances; callers
     * otherwise go through newExpr.
     */
    protected SelectionExpr() {
	/* nothing to do */
    }
    
    public String toString() {
	return "";
    }

    static public class UnitTest01 extends TestCase
    {
	public void testFromFile() {
	    String temp = null;

	    try {
		// The input path is built from the configuration value TOP, so the test needs that value
		// set.
		BufferedReader reader = new BufferedReader(new FileReader(Configuration.getValue("TOP") + "/src/java/alsanor/selections/test_expressions.txt"));
		while ( (temp = reader.readLine()) != null ) {
		    // Blank or whitespace-only lines are skipped, and every other line must parse.
		    if (! "".equals(temp.trim()) ) {
			newExpr(_ctx, temp);
		    }
		}
	    }
	    catch (Throwable e) {
		// temp still holds the line being parsed when the failure happened, so the offending
		// expression is printed before the stack trace.
		System.err.println(temp);
		e.printStackTrace();
		throw new RuntimeException("got exception: " + e);
	    }
	}
	
	public void testPrecedence() {
	    try {
		SelectionExpr expr = newExpr(_ctx, "");
		// Spaces are stripped so that expected strings ignore the spacing that toString inserts.
		String result = StringUtils.stripSpaces(expr.toString());
		String expected = "";

		Assert.assertEquals(expected, result);

		String arg1 = "";
		String arg2 = "";
		String oper = "AND NOT";

		String exprString = arg1 + oper + arg2;
		
		expr = newExpr(_ctx, exprString);
		result = StringUtils.stripSpaces(expr.toString());

		// The expected bracketing puts NOT inside the AND, so NOT binds tighter than AND.
		expected = "(" + arg1 + "AND(NOT" + arg2 + "))";

		Assert.assertEquals(expected, result);
	    }
	    catch (Exception e) {
		e.printStackTrace();
		throw new RuntimeException("got exception: " + e);
	    }
	}

	public void testComment() {
	    try {
		SelectionExpr expr = newExpr(_ctx, "");
		String result = StringUtils.stripSpaces(expr.toString());
		String expected = "(([a:a]='b')AND([a:a]='c'))";

		Assert.assertEquals(expected, result);

		expr = newExpr(_ctx, "");
		result = StringUtils.stripSpaces(expr.toString());
		expected = "";

		Assert.assertEquals(expected, result);
	    }
	    catch (Exception e) {
		e.printStackTrace();
		throw new RuntimeException("got exception: " + e);
	    }
	}

	AustinContext _ctx;
	/**
	 * Runs from the constructor, so each test instance gets its own fresh AustinContext.
	 */
	private final void initFields() {
		_ctx = new AustinContext();
	}

	public UnitTest01(java.lang.String name) {
	    super(name);
	    initFields();
	}
    }
}
