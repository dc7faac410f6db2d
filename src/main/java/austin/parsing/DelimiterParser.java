/*
 * Splits each non-blank input line on a single separator character using AustinTokenizer, and
 * returns null at end of input.
 */
package austin.parsing;

import austin.util.AustinTokenizer;

import java.io.BufferedReader;
import java.io.IOException;

public class DelimiterParser extends Parser
{
	/**
	 * Only the first character is used as the separator, so an empty string makes splitLine throw
	 * at charAt(0).
	 */
	String delim;
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/parsing/DelimiterParser.java#9 $";
    private static final String cvsTagName =
        "$Name:  $";

	public DelimiterParser(BufferedReader r, String delim)
	{
		super(r);
		this.delim = delim;
	}

	public String[] splitLine() throws IOException
	{
		nbLines = 0;
		line = nextLine();
		if (line == null)
		{
			return null;
		}
		nbLines = 1;

		// parse the line
		AustinTokenizer st = new AustinTokenizer(line, delim.charAt(0));
		int nbTokens = st.countTokens();
		String[] cli_tok = new String[nbTokens];
		for (int t = 0; t < nbTokens; t++)
		{
			cli_tok[t] = st.nextToken();
		}

		return cli_tok;
	}
}
