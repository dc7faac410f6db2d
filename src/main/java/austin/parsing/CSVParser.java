/*
 * Splits comma-separated records into String arrays, one record per splitLine call, and handles
 * double-quoted fields that hold doubled quotes or line breaks. splitLine reads a non-blank line
 * through the inherited nextLine, then walks it with findNextComma. That method returns the index
 * where the field ends and leaves the field text in oneRes. While a quoted field is still open,
 * readNextChar appends further physical lines to line. The nested classes are command-line checks
 * that run the parser over a file or over a fixed string.
 */
package austin.parsing;

import austin.error.AustinException;
import austin.util.AustinReader;
import austin.util.Const;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

/**
 * Parse a line of comma-separated values. Takes care of "'s.
 * 
 */
public class CSVParser extends Parser
{
	/**
	 * Second result of findNextComma: the text of the field just scanned, which splitLine reads
	 * right after each call.
	 */
	String oneRes;
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/parsing/CSVParser.java#9 $";
    private static final String cvsTagName =
        "$Name:  $";
	
	
	// returns one line of res if there's something to read, null otherwise
	public String[] splitLine() throws AustinException, IOException
	{
		// nbLines ends as the number of physical lines this record used: 0 at end of input, 1 for
		// a plain line, plus one for each line that readNextChar pulls in.
		nbLines = 0;
		ArrayList res = new ArrayList();
		line = nextLine();
		if (line == null)
		{
			return null;
		}
		nbLines = 1;

		// findNextComma returns the index of the comma ending the field, or the end of the text,
		// and c++ steps past it. For the text a,"b""c", the fields come out as a, b"c and an empty
		// one added below.
		for (int c = 0; c < line.length(); c++)
		{
			c = findNextComma(c);
			res.add(oneRes);
		}
				
		// The loop stops once it passes the last comma, so the empty field after a trailing comma
		// has to be added here.
		if (line.length() > 0 && line.charAt(line.length() - 1) == ',')
		{
			res.add("");
		}
			
		return (String[])res.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
	}
	
	// returns the index where the next comma is found
	public int findNextComma(int start) throws AustinException, IOException
	{
		oneRes = "";
		char curr = line.charAt(start);
		if (curr == ',')
		{
			oneRes = "";
			return start;
		}
		if (curr != '"')
		{
			int res = line.indexOf(',', start);
			if (res == -1)
			{
				res = line.length();
			}
			oneRes = line.substring(start, res);
			return res;
		}
			
		// Quoted field: a doubled quote adds one quote, and a quote followed by a comma or by the
		// end of the text closes the field. A quote followed by anything else throws
		// AustinException.
		int index = start + 1;
		StringBuffer sb = new StringBuffer(200);
		while (true)
		{
			curr = readNextChar(index);
			index++;
			if (curr == '"')
			{
				if (index == line.length())
				{
					oneRes = sb.toString();
					return index;
				}
				char nextCh = readNextChar(index);
				index++;
				if (nextCh == '"')
				{
					sb.append('"');
				}
				else if (nextCh == ',')
				{
					oneRes = sb.toString();
					return index - 1;
				}
				else
				{
					throw new AustinException("went overboard");
				}
			}
			else
			{
				sb.append(curr);
			}
		}
	}
	
	// reads the char at index, pulling the next physical line in when a quoted value spans lines
	char readNextChar(int index) throws AustinException, IOException
	{
		if (index == line.length())
		{
			// Reads straight from reader, not through nextLine, so blank lines inside a quoted
			// value are kept. Input that ends inside quotes throws AustinException.
			String s = reader.readLine();
			if (s == null)
			{
				throw new AustinException("CSV parsing: went overboard");
			}
			line = line + '\n' + s;
			nbLines++;
		}
		return line.charAt(index);
	}

	public CSVParser(BufferedReader r)
	{
		super(r);
	}

	// unit test #1
	public static class UnitTest01
	{
		public static void main(String[] args)
		{
			try
			{
    			AustinReader r = new AustinReader(args[0]);
				String[] res;
                CSVParser p = new CSVParser(r);
				
				while ((res = p.splitLine()) != null)
				{
					for (int i = 0; i < res.length; i++)
					{
						System.out.println("res[" + i + "] [" + res[i] + ']');
					}	
				}
				r.close();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}	
			System.exit(0);
		}
	}
	
	
	public static class UnitTest02
	{
		public static void main(String[] args)
		{
			try
			{
    			AustinReader r = new AustinReader(args[0]);
				String[] res;
                CSVParser p = new CSVParser(r);
				
				while ((res = p.splitLine()) != null)
				{
				}
				
				r.close();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}	
			System.exit(0);
		}
	}
	
	
	// unit test #3 : to test input like: input="a,a  ab,c,d a\n,1 a\n1, \na,\n1,"
	// output should be "a", "a  ab", "c", "d a", "", "1 a", "1", " ", "a", "", "1", ""
	// also, all data between commas should be returned, even while empty (example "" and " ")
	public static class UnitTest03
	{
		public static void main(String[] args)
		{
			try
			{
				String input="a,a  ab,c,d a\n,1 a\n1, \na,\n1,";
				String[] output= {"a", "a  ab", "c", "d a", "", "1 a", "1", " ", "a", "", "1", ""};
				System.out.println("Running test1");
				test(input, output);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}	
			System.exit(0);
		}

		private final static void test(String input, String[] output) throws Exception
		{
			BufferedReader r=new BufferedReader (new StringReader(input));
			String[] res;
			CSVParser p = new CSVParser(r);
			ArrayList buff = new ArrayList();

			while ((res = p.splitLine()) != null)
			{
				for (int i = 0; i < res.length; i++)
					buff.add(res[i]);
			}

			String[] input_array=(String[])buff.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);

			if (input_array.length != output.length)
			{
				System.out.println("Error: got [" + input_array.length + "] tokens, expected [" + output.length + "]");
			}

			for (int i = 0; i < input_array.length; i++)
			{
				if (!input_array[i].equals(output[i]))
				{
					System.out.println("Error: for token #" + i + " got [" + input_array[i] + "] , expected [" + output[i] + "]");
				}
			}
			r.close();
		}
	}
}
