/*
 * Joins an array of field values into one comma-separated line, quoting a field only when it holds
 * a quote, comma, carriage return or line feed. Null fields become empty fields but keep their
 * comma.
 */
package austin.parsing;

import austin.util.StringUtils;

/**
 * Low CSV builder
 * 
 */
public class CIFGenerator
{
    private static final String cvsHeader =
        "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/parsing/CIFGenerator.java#9 $";
    private static final String cvsTagName =
        "$Name:  $";
	
	/**
	 * @param values the fields to join
	 * @return a CSV StringBuffer
	 */
	public static StringBuffer generateCIF(String[] values)
	{
		StringBuffer buff = new StringBuffer(5000);
		int nb_values = values.length;
		for (int i = 0; i < nb_values; i++)
		{
			String val = values[i];
			if (val != null)
			{
				val = StringUtils.replaceString(val, "\"", "\"\"");
				// Quotes are doubled before this check, so hello "world" comes out as "hello
				// ""world""". A zero-length array gives an empty buffer.
				if (val.indexOf('"') != -1 || val.indexOf(',') != -1 || val.indexOf('\n') != -1 || val.indexOf('\r') != -1)
				{
					val = '"' + val + '"';
				}
				buff.append(val);
			}
			if (i != nb_values - 1)
			{
				buff.append(',');
			}
		}
		return buff;
	}	
	
	public static void main(String[] args)
	{
		String[] values = {"ahahaha", "3.123", "", "hello \"world\"", "", ""};
		System.out.println(generateCIF(values));
	}
}
