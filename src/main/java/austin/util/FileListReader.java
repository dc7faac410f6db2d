/*
 * Turns a text file into an array of words. Every line is read and the lines are joined by single
 * spaces into one string. That string is split on spaces with AustinTokenizer, and empty tokens
 * are dropped. A main method prints the result for a file named on the command line.
 */
package austin.util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class FileListReader
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/FileListReader.java#9 $";
	private static final String cvsTagName = "$Name:  $";


	public static String[] getListFromFile(String fileName)
		throws FileNotFoundException, IOException
	{
        String toReturn[] = null;
        StringBuffer buff = new StringBuffer();
        String inputLine;
        boolean isFirstLine = true;
        AustinTokenizer toker;
        ArrayList list;
        // The reader is closed on success and on failure.
        BufferedReader input = new BufferedReader(new FileReader(fileName));

        try {
        // Lines are joined with one space between them and none before the first, so lines "a" and
        // "b c" become "a b c", while a blank middle line leaves two spaces: "a", "", "b" give "a
        // b".
        while ((inputLine = input.readLine()) != null)
        {
        	if (!isFirstLine)
        	{
        		buff.append (" ");
        	}
        	else
        	{
        		isFirstLine = false;
        	}
        	buff.append(inputLine);
        }
        } finally {
            input.close();
        }

        toker = new AustinTokenizer(buff.toString(), ' ');
        // The count is taken once before the loop, so nextToken is called exactly that many times.
        int num = toker.countTokens();
        list = new ArrayList(num);

        for (int i = 0; i < num; i++)
        {
            String temp = toker.nextToken();

            // Empty tokens are skipped, so the result holds only non-empty words and is an empty
            // array for an empty file.
            if (!temp.equals(""))
            {
                list.add(temp);
            }
        }

        toReturn = (String[])list.toArray(new String[0]);

        return toReturn;
	}



public static void main(String[] args)
{
    try {
        // With no argument, args[0] throws and the catch below prints the stack trace.
        String asList[] = getListFromFile(args[0]);
        for (int i = 0; i < asList.length; i++)
        {
        System.out.println("asList[" + i + "] = [" + asList[i] + ']');
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
	return;
}
} // end class FileListReader
