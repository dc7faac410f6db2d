package austin.util;

/**
 *<p>Title: AustinTokenizer</p>
 * <p>Description: This class is meant to replace the StringTokenizer class
 * It strickly follows the contracts from that class and more.
 * It does fix the fact that the StringTokenizer treats multiple delimiters
 * as the same delimiters. For example |||| use to be one delimiters in the
 * StringTokenizer class. But it will correctly handle the example if you put
 * this class
 * </p>
 */
public class AustinTokenizer
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/AustinTokenizer.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  public boolean hasMoreTokens()
  {
    // Uses <= so that a trailing delimiter still yields one final empty token; for "a|" the tokens
    // are "a" and "".
    return (currentIndex <= length) ? true : false;
  }

  public boolean hasMoreElements()
  {
    return hasMoreTokens();
  }

  public int countTokens()
  {
    // Counts tokens from the current position: each delimiter adds one. Returns 0 when
    // currentIndex equals length, even though one empty token may still remain.
    int count = 1;
    int tempIndex = currentIndex;
    if(currentIndex >= length) return 0;
    while((tempIndex = string.indexOf(delim,tempIndex)) != -1){
        if(tempIndex < length){
          count++;
        }
        else
            break;
        tempIndex++;
    }
    return count;
  }
  public String nextToken()
  {
    // Adjacent delimiters produce empty tokens; "a||b" gives "a", "", "b".
    int nextIndex = string.indexOf(delim,currentIndex);
    if(nextIndex == -1)
      nextIndex = length;
    String token = string.substring(currentIndex,nextIndex);
    // Skips past the delimiter, so after the last token currentIndex is length + 1 and
    // hasMoreTokens turns false.
    currentIndex = nextIndex + 1;
    return token;
  }

  public Object nextElement()
  {
    return nextToken();
  }

  public static void main(String args[])
  {
    // Leading, doubled and trailing delimiters show that empty tokens are kept.
    String str = "|a|a|a|a||a|||";
    AustinTokenizer tok = new AustinTokenizer(str,'|');
    while(tok.hasMoreTokens()){
      String token = tok.nextToken();
      System.out.println("token  = "+token);
    }
    System.out.println("ACount = "+tok.countTokens());
    AustinTokenizer tok2 = new AustinTokenizer(str,'|');
    int count = tok2.countTokens();
    for(int i=0;i<count;i++){
      String token= tok2.nextToken();
      System.out.println("token  = "+token);
    }
    System.out.println("ACount = "+tok2.countTokens());
  }
  public AustinTokenizer(String tokenize,char delimiter)
  {
    delim = delimiter;
    string = tokenize;
    currentIndex = 0;
    length = tokenize.length();
  }
  public AustinTokenizer(String tokenize,String delimiter) throws Exception
  {
    // Only a single character is supported; any other length is rejected.
    if(delimiter.length()!=1)
      throw new Exception("AustinTokenizer: Delimiter can only be one character long");
    delim = delimiter.charAt(0);
    string = tokenize;
    currentIndex = 0;
    length = tokenize.length();
  }
  String string;
  char delim;
  int currentIndex;
  int length;

}
