/*
 * Cuts each non-blank line into fields of fixed widths given at construction, returning exactly
 * one string per width.
 */
package austin.parsing;

import austin.util.Const;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Vector;

public class FixedWidthParser extends Parser
{
	/**
	 * Widths in characters, applied left to right from column 0.
	 */
	int[] tokenSizeArray;
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/parsing/FixedWidthParser.java#9 $";
    private static final String cvsTagName =
        "$Name:  $";

	public FixedWidthParser(BufferedReader r, int[] ints)
	{
		super(r);
		tokenSizeArray = ints;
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

		Vector v = new Vector();
		int consumed = 0;
		int nbChar = line.length();
		for (int t = 0; t < tokenSizeArray.length; t++)
		{
			// A width that runs past the end takes whatever is left, or an empty string: widths 3,
			// 4, 5 on abcdefgh give abc, defg and h.
			if (consumed + tokenSizeArray[t] > nbChar)
			{
				if (consumed < nbChar)
				{
					v.addElement(line.substring(consumed));
				}
				else
				{
					v.addElement("");
				}
			}
			else
			{
				v.addElement(line.substring(consumed, consumed + tokenSizeArray[t]));
			}
			consumed += tokenSizeArray[t];
		}

		return (String[])v.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
	}
}
