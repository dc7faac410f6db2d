/*
 * Splits a string at the first separator, a single char or a substring, that is not escaped by a
 * backslash. Each constructor runs the search and stores the index in iIndex, the text before in
 * sBefore and the text after in sAfter. split builds a new Separator on each sAfter in turn to
 * collect every piece. Backslashes stay in the pieces.
 */
package austin.util;

import java.util.ArrayList;

public class Separator
{
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/austin/util/Separator.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    /**
     * Index of the separator, or -1 if none was found; a null line leaves it at 0 with both
     * strings empty.
     */
    public int iIndex;
    public String sBefore;
    public String sAfter;

    // Finds the first unescaped occurrence of aChar; a backslash escapes the next char.
    public int indexOf(String aString, char aChar)
    {
        for (int i = 0; i < aString.length(); i++)
        {
            char aCurrentChar = aString.charAt(i);

            // A backslash makes the loop skip the next char: in a\|b the bar is skipped and -1
            // results, while in a\\|b the second backslash is the escaped char and the bar at
            // index 3 is found.
            if (aCurrentChar == '\\')
            {
                i++;
            }
            else if (aCurrentChar == aChar)
            {
                return i;
            }
        }

        return -1;
    }

    // Finds the first unescaped occurrence of aSubString; a backslash escapes the next char.
    public int indexOf(String aString, String aSubString)
    {
        for (int i = 0; i < aString.length(); i++)
        {
            char aCurrentChar = aString.charAt(i);

            if (aCurrentChar == '\\')
            {
                i++;
            }
            else if ((aCurrentChar == aSubString.charAt(0)) && (aString.indexOf(aSubString, i) == i))
            {
                return i;
            }
        }

        return -1;
    }

    public static ArrayList split(String sStr, String aSep)
    {
        ArrayList aList = new ArrayList();
        boolean bSepIsChar = false;

        if (aSep.length() == 1)
        {
            bSepIsChar = true;
        }

        for (;;)
        {
            Separator sep;

            if (bSepIsChar)
            {
                sep = new Separator(sStr, aSep.charAt(0));
            }
            else
            {
                sep = new Separator(sStr, aSep);
            }

            // Every piece is kept, even empty ones: splitting a||b on | gives [a, , b], and a
            // trailing separator adds a final empty string.
            aList.add(sep.sBefore);

            if (sep.iIndex == -1)
            {
                return aList;
            }

            sStr = sep.sAfter;
        }
    }

    public static void main(String[] args)
    {
        String sStr1 = "hello\\|ann||bert";
        String sStr2 = "hello\\\\|ann||bert";
        Separator sep1 = new Separator(sStr1, "|");
        System.out.println("sep1. String");
        System.out.println("sep1.sBefore [" + sep1.sBefore + ']');
        System.out.println("sep1.sAfter [" + sep1.sAfter + ']');

        Separator sep2 = new Separator(sStr2, "|");
        System.out.println("sep2. String");
        System.out.println("sep2.sBefore [" + sep2.sBefore + ']');
        System.out.println("sep2.sAfter [" + sep2.sAfter + ']');

        Separator sep3 = new Separator(sStr1, '|');
        System.out.println("sep3. Char");
        System.out.println("sep3.sBefore [" + sep3.sBefore + ']');
        System.out.println("sep3.sAfter [" + sep3.sAfter + ']');

        Separator sep4 = new Separator(sStr2, '|');
        System.out.println("sep4. Char");
        System.out.println("sep4.sBefore [" + sep4.sBefore + ']');
        System.out.println("sep4.sAfter [" + sep4.sAfter + ']');

        // No trimming is done, so the second and third pieces keep their surrounding spaces.
        ArrayList aList = split("aaa, bbbbbb , cccc", ",");
        System.out.println(aList);
    }

    private final void initFields()
    {
        this.sBefore = "";
        this.sAfter = "";
    }

    public Separator(String aLine, char aSeparator)
    {
        this.initFields();

        if (aLine != null)
        {
            iIndex = indexOf(aLine, aSeparator);

            if (iIndex == -1)
            {
                sBefore = aLine;
                sAfter = "";
            }
            else
            {
                sBefore = aLine.substring(0, iIndex);
                // Adding 1 skips the one-char separator; the string form skips aSeparator.length()
                // chars.
                sAfter = aLine.substring(iIndex + 1);
            }
        }
    }

    public Separator(String aLine, String aSeparator)
    {
        this.initFields();

        if (aLine != null)
        {
            // An empty separator makes indexOf throw StringIndexOutOfBoundsException from
            // charAt(0) when aLine is not empty.
            iIndex = indexOf(aLine, aSeparator);

            if (iIndex == -1)
            {
                sBefore = aLine;
                sAfter = "";
            }
            else
            {
                sBefore = aLine.substring(0, iIndex);
                sAfter = aLine.substring(iIndex + aSeparator.length());
            }
        }
    }
}
