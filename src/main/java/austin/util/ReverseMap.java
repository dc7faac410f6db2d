/*
 * Declares a class holding only two private string constants, with no methods.
 */
package austin.util;

public class ReverseMap
{
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/austin/util/ReverseMap.java#9 $";
    private static final String cvsTagName = "$Name:  $";
}
