package austin.parsing;

import austin.error.AustinException;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Generic delimited line parser
 * 
 */
public abstract class Parser
{
	// the current line (more than one if a \n was read as part of an attribute)
	public String line;
	public int nbLines;
	public BufferedReader reader;
	
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/parsing/Parser.java#9 $";
    private static final String cvsTagName =
        "$Name:  $";
	
	// reads the next non-blank line, or null at end of input
	protected String nextLine() throws IOException
	{
		// Blank or whitespace-only lines are skipped, so no parser ever returns an empty record
		// for them.
		do
		{
			// Also sets the shared line field that the subclasses parse.
			line = reader.readLine();
			if (line == null)
			{
				return null;
			}
		}
		while (line.trim().equals(""));
		return line;
	}
	
	// returns one line of res if there's something to read, null otherwise
	public abstract String[] splitLine() throws AustinException, IOException;

	private void init()
	{
		line = "";
		nbLines = 0;
	}
	
	public Parser(BufferedReader r)
	{
		init();
		reader = r;
	}
	
}
