package austin.util;

import austin.error.AustinException;
import austin.logger.Logger;

import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import org.apache.regexp.RE;

public class  StringUtils
{
   static String TOP   = System.getProperty("TOP");

   private final static String cvsHeader     = "$Header: //depot/dev/release/4_1_0/sampleproject/src/java/austin/util/StringUtils.java#9 $";
   private final static String cvsTagName    = "$Name:  $";

   public static final char DEFAULT_SQL_ESCAPE_CHAR = '\\';
   public static final boolean USE_CRLF_LINES = true;

   static public final HashMap	reverseHashMapOfArrayList(HashMap hm)
   {
   HashMap	retValue=null;
   if (hm == null)
      return null;

   retValue = new HashMap();
   Iterator it = hm.keySet().iterator();
   while (it.hasNext()){
      // Keys are cast to String. Each value becomes a key listing every key that held it, for
      // example {k1:[a,b], k2:[a]} gives {a:[k1,k2], b:[k1]}.
      String	key    = (String)it.next();

      ArrayList	values = (ArrayList)hm.get(key);

      for (int i = 0; i < values.size(); i++){
         String value = (String)values.get(i);

         ArrayList list = (ArrayList)retValue.get(value);
         if (list == null){
            list = new ArrayList();
            retValue.put(value, list);
         }
         list.add(key);
      } // for()
   } // while()
   return retValue;
   }

   static public final HashMap	convertArrayListToHashMap(ArrayList al)
   {
   HashMap	retValue=new HashMap(al.size());
   Object	item = null;

   for (int i = 0; i < al.size(); i++){
      item = al.get(i);
      // Keys are the positions as text: "0", "1", and so on.
      retValue.put(""+i,item);
   } // for()
   return retValue;
   }

   static public final HashMap	forceIncrementInHm(HashMap hm, String key, int incValue)
   {
   HashMap	retValue  = null;
   Integer	iCount    = null;

   if (hm == null)
      return null;

   // The given map is changed in place and returned; a missing key starts at 0.
   retValue = hm;
   iCount = (Integer)retValue.get(key);
   if (iCount == null)
      iCount = new Integer(0);

   retValue.put(key, new Integer(iCount.intValue() + incValue));
   return retValue;
   }

   static public final ArrayList deserialize(String str, String seperator){
     return DelimitedStringTools.delimStringToStringArrayList(str, seperator);
   }

   static public final String serialize(Collection al, String seperator){
     return DelimitedStringTools.arrayListToDelim(al, seperator);
   }


   public final static boolean  isEmpty(String value){
   boolean	retValue=false;

   if (value == null || value.length() == 0)
      retValue = true;

   return retValue;
   }

   static public final boolean	isUpperCase(String value){
   boolean	retValue=true;

   // Only letters are checked, so "" and "AAA_123.JPG" give true.
   for (int i = 0; i < value.length(); i++){
      if (Character.isLowerCase(value.charAt(i)) == true){
         retValue = false;
         break;
      }
   }

   return retValue;
   }


   static public final boolean	isLowerCase(String value){
   boolean	retValue=true;

   for (int i = 0; i < value.length(); i++){
      if (Character.isUpperCase(value.charAt(i)) == true){
         retValue = false;
         break;
      }
   }

   return retValue;
   }


   static public final String    someOrNone(int value, String none)
   {
   String      retValue        = null;

   if (value == 0)
      retValue = none;
   else
      retValue = ""+value;

   return retValue;
   }

   static public final String    oneOrMore(int value, String noun)
   {
   String      retValue        = null;

   if (value == 0)
      retValue = "No "+noun+"s";
   else
   if (value == 1)
      retValue = value+" "+noun;
   else
      retValue = value+" "+noun+"s";

   return retValue;
   }

   static public final String	escapeTop(String value){
     String	retValue=value;

     // TOP is read from the system property once, when the class loads.
     retValue = replaceString(retValue, TOP, "${TOP}");

     return	retValue;
   }

   static public final List	split(String value, String delimiterString)
   {
     List retValue = new ArrayList();
     StringTokenizer tokenizer = new StringTokenizer(value, delimiterString);

     while (tokenizer.hasMoreTokens()){
       retValue.add(tokenizer.nextToken());
     }
     // special case the last substring if it ends in the delimiterString
     if (value.endsWith(delimiterString))
       retValue.add(value);

     return retValue;
   }

   static public final List	split(String value, char delimiterChar)
   {
     return split(value, new StringBuffer().append(delimiterChar).toString());
   }


  static public final String	breakString(String value, int width){
  String	retValue="";

  // Every chunk is followed by "<br>", including the last. For example "abcdefg" at width 3 gives
  // "abc<br>def<br>g<br>". A string shorter than width is returned unchanged.
  if (value.length() >= width){
      for (int i = 0; i < value.length(); i += width){
        if (i + width < value.length())
           retValue = retValue + value.substring(i, i + width);
        else
           retValue = retValue + value.substring(i, value.length());

        retValue = retValue + "<br>";
      }
  }
  else
     retValue = value;

  return retValue;
  }


   static public final String    padString(String strObj, int totalCharLen, char paddingChar, boolean bAlignLeft){
     String              retValue        = null;
     StringBuffer        sb              = new StringBuffer(totalCharLen);
     int					 len				 = strObj.length();
     int                 spacesNeeded = totalCharLen-len;

     if (bAlignLeft){
         sb.append(strObj);
     }

     // A string already at or over totalCharLen is returned as is, never cut.
     if (len < totalCharLen){
         for (int i=0; i < spacesNeeded; i++){
             sb.append(paddingChar);
         }
     }

     if (bAlignLeft==false){
         sb.append(strObj);
     }

     retValue = sb.toString();
     return retValue;
   }


   public final static String padRight(String strObj, int totalCharLen, char paddingChar){
     return padString(strObj, totalCharLen, paddingChar, true);
   }

   public final static String padLeft(String strObj, int totalCharLen, char paddingChar){
     return padString(strObj, totalCharLen, paddingChar, false);
   }

   // Returns the index over in string to where it should continue looking
   private final static int returnLastMatch(String string, String pattern, int indexOverInString){
     // An empty pattern means every pattern character has matched, so the index just past the
     // match in the original string is returned.
     if (pattern.length() == 0)
       return indexOverInString;

     if (string.length() == 0)
       return -1;
     else if (pattern.charAt(0) != '?' && string.charAt(0) != pattern.charAt(0))
       return -1;
     else
       return returnLastMatch(string.substring(1), pattern.substring(1), indexOverInString+1);
   }


   /**
   * Replace all occurances of strSearch with strReplace and allow strSearch to have wildcard?:
   *    e.g. If you call StringUtils.replaceStringWithWildcard("mystring", "s?", "ST") you'll get "mySTring"
   *
   * @param        String strOriginal    Original String that we're going to do the replacing.
   * @param        String strOldValue    String we're looking for.
   * @param        String strReplacement String to use to replace strOldValue
   * @return       String strOriginal   Resulting original string after the replacements
   **/
   static public final String replaceStringWithWildcard(String strOriginal, String strOldValue, String strReplacement){
      if (strReplacement == null){
         strReplacement = "";
      }

      if ((strOldValue == null) || ("".equals(strOldValue)) || (strOldValue.equals(strReplacement))){
          return strOriginal;
      }
      if (strOldValue.indexOf("?")==-1){
        return replaceString(strOriginal, strOldValue, strReplacement);
      }
      // A null original becomes "" here, so the loop below does not fail on null.
      strOriginal = checkString(strOriginal);

      StringBuffer buf = new StringBuffer();
      int          i   = 0;
      while (i<strOriginal.length()){
        // newi is the absolute index just after a match starting at i, or -1 when nothing matches
        // at i. For example "mystring" with "s?" matches at 2 and resumes at 4, giving "mySTring".
        int newi = returnLastMatch(strOriginal.substring(i), strOldValue, i);
        if (newi==-1){ // adds character to string
          buf.append(strOriginal.charAt(i));
          i++;
        }
        else{
          buf.append(strReplacement);
          // Scanning resumes after the replaced text, so matches never overlap.
          i = newi;
        }
      }
      return buf.toString();
   }

   /**
   * Replace all occurances of strSearch with strReplace
   *
   * @param        String strOriginal    Original String that we're going to do the replacing.
   * @param        String strOldValue    String we're looking for.
   * @param        String strReplacement String to use to replace strOldValue
   * @return       String strOriginal   Resulting original string after the replacements
   **/
   static public final String replaceString(String strOriginal, String strOldValue, String strReplacement){
      if (strReplacement == null){
         strReplacement = "";
      }

      // Empty search text would match at every index, so it returns the input unchanged. Replacing
      // a value with itself is also skipped.
      if ((strOldValue == null) || ("".equals(strOldValue)) || (strOldValue.equals(strReplacement))){
          return strOriginal;
      }

      // A null or empty original gives "" rather than null.
      if ((strOriginal == null) || (strOriginal.equals(""))){
          return "";
      }

      StringBuffer buf =  new StringBuffer();
      int start     =  0;
      int end       =  strOriginal.indexOf(strOldValue);

      // if not exist return the same original string
      if (end < 0){
          return strOriginal;
      }

      // Matches are taken left to right and never overlap. For example "12300000" with "00"
      // replaced by "" gives "1230".
      do{
          buf.append(strOriginal.substring(start, end)).append(strReplacement);
          start = end + strOldValue.length();
          end   = strOriginal.indexOf(strOldValue, start);
      } while (end >= 0);

      buf.append(strOriginal.substring(start));
      return buf.toString();
   }

   /**
   * Remove the occurrence tags ("#4") from the nodes of the path
   * e.g. /foo/bar#4/car#0 becomes /foo/bar/car
   *
   * @param        String path    path we want to change
   * @return       String path    new resulting path minus the tags
   **/
   public final static String getNodePathFromPathWithOccurences(String path){
      int position = 0;
      int start    = 0;
      int end      = 0;
      if ((position = path.indexOf("#")) < 0){
         return path;
      } else {
         StringBuffer newPath = new StringBuffer(path.length());
         // Each '#' cuts text up to the next '/'. After the last '#' with no following '/', the
         // rest is dropped, so "/eat/now#2" ends as "/eat/now".
         while (position >= 0){
            end = position;
            newPath.append(path.substring(start, end));
            position = path.indexOf("/", end + 1);
            if (position >= 0){
               start = position;
               position = path.indexOf("#", start);
            }
         }
         return newPath.toString();
      }
   }

   /**
   * Count the number of times strSearch appears in the strOriginal
   *
   * @param        String strOriginal    Original String where we're looking in.
   * @param        String strSearch      String we're looking for.
   * @return       int                   how many times it appears
   **/
   public final static int countOccurences(String strOriginal, String strSearch)
   {
      int count=0;
      if ((strSearch == null) || ("".equals(strSearch))){
          return 0;
      }
      strOriginal = checkString(strOriginal);
      int    start   =  0;
      int    end     =  strOriginal.indexOf(strSearch);
      // if not exist return 0
      if (end < 0) return 0;
      // Counts matches that do not overlap, for example "aaa" with "aa" counts 1.
      do{
          count++;
          start = end + strSearch.length();
          end   = strOriginal.indexOf(strSearch, start);
      } while (end >= 0);
      return count;
   }


   public final static String    getRootNameFromPath(String path, String dirDelimiter)
   {
   String      retValue        = null;
   int         pos             = 0;

   pos = path.indexOf(dirDelimiter);
   // No delimiter, or a delimiter only in the last position, gives "". For example "hello/" gives
   // "", while "hello/world" gives "hello".
   if ((pos == -1) || (pos == path.length()-1))
      retValue = "";
   else
      retValue = path.substring(0, pos);

   return retValue;
   }

   public final static String    getRidOfRootNameInPath(String path, String dirDelimiter)
   {
   String      retValue        = null;
   int         pos             = 0;

   pos = path.indexOf(dirDelimiter);
   // Uses the same rule as getRootNameFromPath: "hello" and "hello/" give "", and "hello/world"
   // gives "world".
   if ((pos == -1) || (pos == path.length()-1))
      retValue = "";
   else
      retValue = path.substring(pos+1);

   return retValue;
   }

   public final static String    truncate(String strObj, int maxLength)
   {
   String      retValue        = null;

   // A maxLength equal to the length takes the substring branch and gives the whole string.
   if (maxLength > strObj.length())
      retValue = strObj;
   else
      retValue = strObj.substring(0,maxLength);

    return retValue;
   }

    public final static String	capitalizeFirst(String name){
        String retValue=name;

        if (name != null && name.length() != 0){
            if (name.length() == 1){
                retValue = name.toUpperCase();
            }
            else {
                retValue =
                    new StringBuffer().append(Character.toUpperCase(name.charAt(0))).append(name.substring(1)).toString();
            }
        }
        return retValue;
    }


   public final static String    toTitleCase(String inputString){
   String      retValue        = null;

   // The input is lowercased first, then each letter that follows a non-letter is title-cased. For
   // example "hELLO wORLD" gives "Hello World".
   inputString = inputString.toLowerCase();
   int				 length 			 = inputString.length();
   char				 c 					 = ' ';
   boolean		 nextTitle		 = true;
   StringBuffer sb 				 = new StringBuffer(length);

   for (int x=0; x < length; x++) {
       c = inputString.charAt(x);
       if (Character.isLetter(c) && nextTitle) {
           sb.append(Character.toTitleCase(c));
           nextTitle = false;
       } else {
           sb.append(c);
           nextTitle = !Character.isLetter(c);
       }
   }
   retValue = sb.toString();

   return retValue;
   }


   public final static String    toUnderscore(String myStr)
   {
    StringBuffer buf = new StringBuffer();
    char[] charArr = myStr.toCharArray();
    for(int i=0; i<charArr.length; i++){
      char ch = charArr[i];
      // An underscore goes before every uppercase letter except the first. For example "AaaBbbCcc"
      // gives "aaa_bbb_ccc".
      if (Character.isUpperCase(ch)){
        if (i!=0) buf.append('_');
      }
      buf.append(Character.toLowerCase(ch));
    }
    return buf.toString();
  }


   public final static String    toCamel(String myStr, boolean bFirstIsUpperCase)
   {
    StringBuffer buf = new StringBuffer();
    char[] charArr = myStr.toCharArray();
    boolean bUpper = bFirstIsUpperCase;
    for(int i=0; i<charArr.length; i++){
      char ch = charArr[i];
      // Underscores are dropped and mark the next character as uppercase. For example
      // "aaa_bbb_ccc" with false gives "aaaBbbCcc".
      if (ch=='_'){
        bUpper=true;
      }
      else {
        ch = (bUpper)?Character.toUpperCase(ch):Character.toLowerCase(ch);
        buf.append(ch);
        bUpper=false;
      }
    }
    return buf.toString();
  }

  public final static boolean checkValidChars(String inputStr){
     // The characters listed here are the forbidden ones. The result is true only when the input
     // contains none of them.
     return checkValidChars(inputStr, new String("[]{}:\\/\"'#@<>,*|"));
  }

  public final static boolean checkValidChars(String inputStr, String validationChars){
     return checkValidChars(inputStr, validationChars.toCharArray());
  }

  public final static boolean checkValidChars(String inputStr, char validationChars[]){
    if (inputStr!=null && validationChars!=null){
      char[] charArr = inputStr.toCharArray();
      for(int i=0; i<charArr.length; i++){
        char ch = charArr[i];
        for(int j=0; j<validationChars.length; j++){
          if (ch==validationChars[j]){
            return false;
          }
        }
      }
    }
    else{
      // a null input or null validationChars[] is treated as invalid
      return false;
    }
    return true;
  }

   public	final static String replaceCharWithStr(String inputStr, char inputChar, String replacementValue){
      StringBuffer	sb=new StringBuffer(inputStr.length());
      for(int i=0;i<inputStr.length();i++){
         char ch=inputStr.charAt(i);
         // if the current char matches the input, append the replacement
         // else append whatever character the loop encounters
         if (ch==(inputChar)){
             sb.append(replacementValue);
         }
         else{
             sb.append(ch);
         }
      }
      return sb.toString();
   }

   // Drops every non-ASCII character; a null input gives an empty string
   public static final String stripOutNonAscii(String inStr){
      int byteOutside=128; // any character with value 128 or above is dropped
      inStr=(inStr==null)?"":inStr;
      StringBuffer buf=new StringBuffer(inStr.length());
      for (int i=0; i<inStr.length(); i++){
         char currByte=inStr.charAt(i);
         // A null input gives "". Characters at or above 128 are dropped.
         if (currByte<byteOutside) buf.append(currByte);
      }
      return buf.toString();
   }

   public final static String oneLiner(String inputStr){
       return oneLiner(inputStr, "_%_");
   }

   public final static String oneLiner(String inputStr, String newLineDelimiter){
      StringBuffer buf=new StringBuffer(inputStr.length());
      // StringTokenizer skips empty lines, so "a\n\nb" gives "a_%_b". Each line is trimmed.
      StringTokenizer tok=new StringTokenizer(inputStr, "\n");
      boolean bFirst=true;
      while (tok.hasMoreElements()){
         if (bFirst) bFirst=false;
         else buf.append(newLineDelimiter);
         buf.append(checkString(tok.nextToken(), ""));
      }
      return buf.toString();
   }

   public final static String removeTrailingReturns(String strOriginal){
      strOriginal=checkString(strOriginal, "");
      int length=strOriginal.length();
      char c='\n';
      while ((length>0) && (strOriginal.charAt(length-1)==c)) length--;
      if (length!=strOriginal.length()){
         strOriginal=strOriginal.substring(0, length);
      }
      return strOriginal;
   }

   public final static boolean	stringIsNormal(String strOriginal){
      // An empty string gives true. Otherwise the first character must be a letter or digit and
      // the rest may also be '_', so "_world" gives false.
      if (strOriginal.length()>0){
         char ch=strOriginal.charAt(0);
         if (Character.isLetterOrDigit(ch)==false){
            return false;
         }
      }
      for (int i=0; i<strOriginal.length(); i++){
         char ch=strOriginal.charAt(i);
         if ((Character.isLetterOrDigit(ch)==false) && (ch!='_')){
            return false;
         }
      }
      return true;
   }

   public static final String	toCstStyleString(String str){
      str=str.trim();
      char from=' ';
      char to='_';
      // Only spaces become underscores, after the outer whitespace is trimmed.
      str = str.replace(from,to);
      str = str.toUpperCase();
      return str;
   }

   // escape character for $ for example is \$
   // escape character for \ for example is \\
   public final static String	escapeSqlLike(String str, char escapeChar){
      int length=str.length();
      StringBuffer buf=new StringBuffer(length);
      for (int i=0; i<length; i++){
         char ch=str.charAt(i);
         // A single quote is doubled. '%', '_' and the escape character get the escape prefix, for
         // example "50%_a" gives "50\%\_a".
         if (ch=='\''){
            buf.append(ch);
         }
         else if ((ch=='%') || (ch=='_') || (ch==escapeChar)){
            buf.append(escapeChar);
         }
         buf.append(ch);
      }
      return buf.toString();
   }

   public final static String	escapeSqlExact(String str){
      int length=str.length();
      StringBuffer buf=new StringBuffer(length);
      for (int i=0; i<length; i++){
         char ch=str.charAt(i);
         if (ch=='\''){
            buf.append(ch);
         }
         buf.append(ch);
      }
      return buf.toString();
   }

   public final static String	escapeSqlLike(String str){
      char escapeChar='\\';
      return escapeSqlLike(str, escapeChar);
   }

   public final static String	escapeSqlSearch(String origString){
     String     strReplacement=null;
     if (origString != null){
       // Escaping happens before '*' becomes '%', so a user's '*' stays a live wildcard while a
       // literal '%' is escaped.
       strReplacement = escapeSqlLike(origString.toUpperCase()).trim().replace('*','%');
     }
     return strReplacement;
   }

   public static final boolean checkCstStyleString(String str){
      boolean	 retValue = true;
      for (int i = 0; i < str.length(); i++){
          char ch = str.charAt(i);
          if (!(
             ((ch>='A')&&(ch<='Z'))||
             ((ch>='0')&&(ch<='9'))|| (ch=='_')
            )){
             retValue = false;
             break;
           }
        }
      return retValue;
   }


   public final static String	escapeStringCst(String str){
      int length=str.length();
      StringBuffer buf=new StringBuffer(length);
      for (int i=0; i<length; i++){
         char ch=str.charAt(i);
         if (ch=='\"'){
            buf.append("\\\"");
         }
         else{
            buf.append(ch);
         }
      }
      return buf.toString();
   }


   public final static String removeSpaces(String inputStr){
      StringTokenizer st	=null;
      st					=new StringTokenizer(inputStr);
     // Runs of whitespace become a single '_', and leading and trailing whitespace is dropped.
     // Input with at most one token is returned untouched.
     if (st.countTokens()>1){
      StringBuffer buf=new StringBuffer("");
      buf.append(st.nextToken());
      while(st.hasMoreTokens()){
      buf.append(new StringBuffer("_").append(st.nextToken()).toString());
      }
      return(buf.toString());
     }
    else{return(inputStr);}
   }

   public final static String stripSpaces(String original){
	   char delimToRemove = ' ';
	   if (original == null)
		   return null;
	   StringBuffer buf = new StringBuffer();
	   for (int i=0; i<original.length(); i++){
		   char ch=original.charAt(i);
		   if (ch != delimToRemove) {
			   buf.append(ch);
		   }
	   }
	   return buf.toString();
   }

   public final static String	removeCarriageReturnsAndLineFeeds(String inputStr){
    char from = '\r';
    char to   = ' ';

    inputStr = inputStr.replace(from,to);
    from = '\n';
    to   = ' ';
    inputStr = inputStr.replace(from,to);

    return inputStr;
   }

   public final static String	removeHTML(String inputStr){
      char[]	tempArray=inputStr.toCharArray();
      char[]	charArray=new char[tempArray.length];
      int tempVar=0;
      boolean bDeleting=false;
      for (int i=0; i<tempArray.length; i++){
         // Everything from '<' through the next '>' is dropped. A '<' that is never closed drops
         // the rest of the text.
         if ('<'==tempArray[i])
            bDeleting=true;
         if (bDeleting==false)
            charArray[tempVar++]=tempArray[i];
         if ('>'==tempArray[i])
            bDeleting=false;
      }
      return new String(charArray, 0, tempVar);
   }

   final static public String    removeAnchors(String text)
   {
   String      retValue        = text;

   try{
      // The patterns are compiled on every call. Any failure returns the input unchanged.
      RE            anchor    = new RE("<a .*?>", RE.MATCH_CASEINDEPENDENT | RE.MATCH_SINGLELINE);
      RE            endAnchor = new RE("</a>",  RE.MATCH_CASEINDEPENDENT | RE.MATCH_SINGLELINE);

      String      temp      = anchor.subst(retValue, "");
      retValue = endAnchor.subst(temp, "");
   } catch (Exception e){
      retValue = text;  // fail gracefully
   }
   return retValue;
   }

/*
         Unescapes text in which escString1 escapes itself and escString1Val:
         a doubled escString1 becomes escString1, escString1 followed by escString1Val
         becomes escString1Val, and any other escString1Val becomes escString2Val.
         Usage:
              StringUtils.escapeDelimiter(text,"~","x","\n");
*/
   final static public String    escapeDelimiter(String text, String escString1, String escString1Val, String escString2Val)
   {
         String               strEscString1 = null;
         String               strEscString2 = null;
         String               retValue      = "";


        if ((text == null) || ("".equals(text))){
             return "";
        }
        StringBuffer buf =  new StringBuffer();

        strEscString1 = escString1+escString1;
        strEscString2 = escString1+escString1Val;

        for (int i=0;i < text.length();i++){
            // A doubled escString1 is checked before escString1+escString1Val, so "~~x" gives "~x"
            // rather than "~" followed by a converted "x".
            if (text.startsWith(strEscString1,i)){
                buf.append(escString1);
                // The extra increment skips only one more character, so escString1 and
                // escString1Val are taken as single characters.
                i++;
            }
            else if(text.startsWith(strEscString2,i)){
                buf.append(escString1Val);
                i++;
            }
            else if(text.startsWith(escString1Val,i)){
                // This checks for escString1Val without an escape before it, and only the first
                // character of the match is consumed.
                buf.append(escString2Val);
            }
            else{
                buf.append(text.charAt(i));
            }
        }
                retValue = buf.toString();
      return retValue;
   }


   /**
    * Escapes backslashes, quotes and newlines for use inside a JavaScript string.
    *
    * @param  String text
    * @return String with everything escaped that needs to be.
    **/
   final static public String    escapeForJS(String text)
   {
      return escapeForJS(text, false);
   }

   /**
    * Escapes backslashes, quotes and newlines for use inside a JavaScript string.
    *
    * @param  String text
    * @param  boolean doNewline - writes \r\n escapes where newlines are found.
    * @return String with everything escaped that needs to be.
    **/
   final static public String    escapeForJS(String text, boolean doNewline)
   {
      String retValue = null;
      // Backslashes are doubled first, so the backslashes added by the later steps are not doubled
      // again.
      retValue =  replaceString(text, "\\", "\\\\");
      if (doNewline){
         // '\r' is always removed. With doNewline each '\n' becomes the four characters \r\n,
         // which leaves no '\n' for the step below.
         retValue = replaceString(retValue, "\r", "");
         retValue = replaceString(retValue, "\n", "\\r\\n");
      }
      else{
         retValue = replaceString(retValue, "\r", "");
      }
      retValue = replaceString(retValue, "\n", "\\n");
      retValue = replaceString(retValue, "'", "\\'");
      retValue = replaceString(retValue, "\"", "\\\"");
      return retValue;
   }

   /**
    * Quotes a CSV field when it contains a comma, newline or quote.
    *
    * @param  String str
    * @return String with everything escaped that needs to be.
    **/
   public final static String	escapeForCSV(String str) {
      StringBuffer buf=new StringBuffer();
      if (str!=null) {
         // A field is quoted only when it holds a comma, CR, LF or double quote. Inner quotes are
         // doubled, so a"b becomes "a""b".
         if ((str.indexOf(",") >= 0) || (str.indexOf("\n") >= 0) || (str.indexOf("\r") >= 0) || (str.indexOf("\"") >= 0)) {
            buf.append("\"");
            str = replaceString(str, "\"", "\"\"");
            buf.append(str);
            buf.append("\"");
         } else {
            buf.append(str);
         }
      }
      // Null input gives "".
      return buf.toString();
   }

   final static public String escapeForHTML(String unescaped){
     String retValue=unescaped;

     // '&' must be replaced first, or the '&' in the entities added after it would be escaped
     // again.
     retValue = replaceString(retValue, "&", "&amp;");
     retValue = replaceString(retValue, "<", "&lt;");
     retValue = replaceString(retValue, ">", "&gt;");
     retValue = replaceString(retValue, "\"", "&quot;");
     retValue = replaceString(retValue, "\'", "&#39;");

     return retValue;
   }

   public static final String	getRidOfLessThan(String str){
      str = replaceString(str, "<","&lt");
      return str;
   }

   // You want to determine if a fileName is a subset of a directory path
   // root is the root of your local tree, e.g. /server/tester1
   // path is the path that you want to test against e.g. /server/tester1/mytests/mancheck.cst
   // if delimiter is "/" then this test will pass
   public static final boolean isSubPath(String root, String path, String delimiter){
      boolean retVal=true;
      // The delimiter is appended to root first, so root "/server/tester1" does not match
      // "/server/tester10/x". A path equal to root with no trailing delimiter also fails.
      root              = concatPath(root, delimiter);
      retVal            = path.startsWith(root);
      return retVal;
   }

   public static final String getParentPath(String fname){
      return getParentFromDelimitedPath(fname, "/");
   }

   public static final String getNameFromPath(String fname){
      return getNameFromDelimitedPath(fname, "/");
   }

   public static final String getNameFromDelimitedPath(String fname, String delimiter){
      if (fname==null) return null;
      String name=fname;
      int index=fname.lastIndexOf(delimiter);
      // With a trailing delimiter the name is "", for example "/usr/" gives "".
      if (-1!=index){
         name=fname.substring(index+1, fname.length());
      }
      return name;
   }

   public static final String getParentFromDelimitedPath(String fnameIn, String delimiter){
      String retValue=null;
      if (fnameIn==null) return retValue;
      int index=fnameIn.lastIndexOf(delimiter);
      // With no delimiter the parent is "". With a trailing delimiter the parent is the path
      // without it, for example "/usr/" gives "/usr".
      if (-1==index){
         index=0;
      }
      retValue = fnameIn.substring(0, index);
      return retValue;
   }

   public static final String concatPath(String strBase, String strAddition, String delimiter){
      String retValue=null;
      // At most one delimiter is dropped from each side, so ("a/","/b") gives "a/b" and ("a","b")
      // gives "a/b".
      boolean bBase=strBase.endsWith(delimiter);
      boolean bAddition=strAddition.startsWith(delimiter);
      int lBase=(bBase)?(strBase.length()-1):strBase.length();
      int lAddition=(bAddition)?1:0;
      int len=strBase.length()+strAddition.length();
      StringBuffer strTemp=new StringBuffer(len);
      strTemp.append(strBase.substring(0, lBase));
      strTemp.append(delimiter);
      strTemp.append(strAddition.substring(lAddition, strAddition.length()));
      retValue=strTemp.toString();
      return retValue;
   }

   public static final String concatPath(String strBase, String strAddition){
      return (concatPath(strBase, strAddition, "/"));
   }

   public final static String    escapeFileName(String badFileName)
   {
   String      str     = badFileName;
   String      retValue= null;

   retValue = str;
   retValue = replaceString(retValue, "?",   "_");
   retValue = replaceString(retValue, " ",   "_");
   retValue = replaceString(retValue, "<",   "_");
   retValue = replaceString(retValue, ">",   "_");
   retValue = replaceString(retValue, ":",   "_");
   retValue = replaceString(retValue, "*",   "_");
   retValue = replaceString(retValue, "\\",  "_");
   retValue = replaceString(retValue, "/",   "_");
   retValue = replaceString(retValue, "|",   "_");

   return retValue;
   }


   /**
     * Returns a price similarly to checkDouble() except
     * that it first strips out any '+', '$', ',', ' ', '(' and ')'
     * because the price may come from an Input.
     *
     * @param  text the string to convert to a price
     * @return a double
     */
   public final static double getPrice(String text){
      // Double.MIN_VALUE is the smallest positive double, not a negative number.
      return getPrice(text, Double.MIN_VALUE);
   }

   public final static double getPrice(String text, double def){
      // Strips formatting first, for example "$1,123.12" gives "1123.12", then 1123.12. A failed
      // parse returns def.
      text = replaceString(text, "+", "");
      text = replaceString(text, "$", "");
      text = replaceString(text, ",", "");
      text = replaceString(text, " ", "");
      text = replaceString(text, "(", "");
      text = replaceString(text, ")", "");
      return checkDouble(text, def);
   }

   public final static boolean checkBoolean(String text, boolean def){
      boolean	retValue=def;

      // Only "true" or "false" in any case, after trimming, changes the result. Any other text
      // gives def.
      if (text==null) {            // quick check for null
      }
      else {
         text = text.trim();
         if (text.equals("")) {   // quick check for 0-length string
         }
         else {
            if (text.toUpperCase().equals("TRUE")){
               retValue=true;
            }
            else if (text.toUpperCase().equals("FALSE")){
               retValue=false;
            }
         }
      }
      return	retValue;
   }


   /**
     * Returns an int version of a string.
     *
     * @param  text the string to convert to an int
     * @return an int
     */
   public final static int checkInt(String text, int def){
     int retValue=def;

     if (text==null) {            // quick check for null
     }
     else {
       text = text.trim();
       if (text.equals("")) {   // quick check for 0-length string
       }
       else {
         // Text that does not parse, or that overflows int, leaves def in place.
         try {
            retValue=Integer.parseInt(text);
         }
         catch (NumberFormatException nfe) {
         }
       }
     }
     return	retValue;
   }

   /**
     * Returns a long version of a string.
     *
     * @param  text the string to convert to a long
     * @return a long
     */
   public final static long checkLong(String text, long def){
      long retValue=def;

   if (text==null) {            // quick check for null
   }
   else {
   text = text.trim();
   if (text.equals("")) {   // quick check for 0-length string
   }
   else {
   try {
   retValue=Long.parseLong(text);
   }
   catch (NumberFormatException nfe) {
   }
   }
   }
   return    retValue;
   }


   /**
     * Returns a float version of a string.
     *
     * @param  text the string to convert to a float
     * @return a float
     */
   public final static float checkFloat(String text, float def){
   float retValue=def;

   if (text==null) {            // quick check for null
   }
   else {
   text = text.trim();
   if (text.equals("")) {   // quick check for 0-length string
   }
   else {
   try {
   retValue=Float.parseFloat(text);
   }
   catch (NumberFormatException nfe) {
   }
   }
   }
   return    retValue;
   }


   /**
     * Returns a double version of a string.
     *
     * @param  text the string to convert to a double
     * @return a double
     */
   public final static double checkDouble(String text, double def){
   double retValue=def;

   if (text==null) {            // quick check for null
   }
   else {
   text = text.trim();
   if (text.equals("")) {   // quick check for 0-length string
   }
   else {
   try {
   retValue=Double.parseDouble(text);
   }
   catch (NumberFormatException nfe) {
   }
   }
   }
   return    retValue;
   }


  /**
   * Check the length of the string.  If it does not fit within maxLength, then
   * truncate the string to fit.
   */
  public final static String checkStringLength(String inStr, int maxLength){
    String  retValue=null;
    if (inStr==null){
      return retValue;
    }

    // The warning carries a new RuntimeException so that the log shows the caller's stack.
    if (inStr.length()>maxLength){
       retValue=inStr.substring(0, maxLength);
       String category="truncated_strings";
       Logger myLogger=Logger.getLogger(StringUtils.class.getName());
       myLogger.warn(new StringBuffer().append("Had to truncate string to insert into db varchar2 of length: ").append(maxLength).append("\nLength of string:").append(inStr.length()).append("\nString: ").append(inStr).toString(), new RuntimeException());
    }
    else{
       retValue=inStr;
    }
    return retValue;
  }

   /**
     * Checks the string value, first trimming it for whitespace. If it's
     * null or 0-length, the method returns a 0-length string.
     *
     * @param  orig the string to check
     * @return a non-null, possibly 0-length, string
     */
   public final static String checkString(String orig){
      orig=checkString(orig, "", false);
      return orig;
   }

   // "checkString".  We also use this to trim the string.  The other thing about this
   // is that it gives us a string of any object for free.  I forced the value for the default to be a string - make a String.valueOf(def)
   // if you want to get fancy
   public final static String checkString(Object origIn, String def){
      if (origIn==null) return def;         // quick check for null
      // Any object is turned into text through StringBuffer.append, then trimmed.
      String s=new StringBuffer().append(origIn).toString();
      return checkString(s, def, false);
   }

   /**
     * Checks the string value, first trimming it for whitespace.  If it's
     * null or 0-length, the method returns the default string
     *
     * @param  orig the string to check
     * @return a non-null, possibly 0-length, string
     */
   public final static String checkString(String orig, String def){
      return checkString(orig, def, false);
   }

   /**
    * Returns def for null, and for a string that is empty after the optional trim. Otherwise it
    * returns the trimmed text.
    */
   public final static String checkString(String orig, String def, boolean dontTrimIt){
     String retValue=def;

     if (orig==null){
        return retValue;       // quick check for null
     }
     else{
       if (!dontTrimIt){
         orig = orig.trim();
       }
       if (orig.equals("")) {   // quick check for 0-length string
       }
       else{
          retValue=orig;
       }
     }
     return    retValue;
   }



   /**
     * Checks the string value to see that it can be converted to an int
     * If it's null or 0-length, or cannot be converted to an int the method
     * returns a 0-length string.
     *
     * @param  num the string to check
     * @return a non-null, possibly 0-length, string
     */
   public final static String parseInt(String num){
      return parseInt(num, Integer.MIN_VALUE, "");
   }

   /**
     * Checks the string value to see that it can be converted to an int
     * If it's null or 0-length, or cannot be converted to an int the method
     * returns the default value passed
     *
     * @param  num the string to check
     * @param  def the sting to return back if num is null or cannot be converted to an int
     * @return a non-null, possibly 0-length, string
     */
   public final static String parseInt(String num, int intDef, String def)
   {
   String retValue=def;

   int tempInt = checkInt(num,intDef);
   // A parsed value equal to intDef cannot be told apart from a failed parse, so it returns def;
   // with the one-argument form an input of Integer.MIN_VALUE gives "".
   if (tempInt != intDef)
   {
      retValue = String.valueOf(tempInt);
   }

   return    retValue;
   }


   /**
     * Checks the string value to see that it can be converted to a double
     * If it's null or 0-length, or cannot be converted to a double the method
     * returns a 0-length string.
     *
     * @param  num the string to check
     * @return a non-null, possibly 0-length, string
     */
   public final static String parseDouble(String num){
   return parseDouble(num, Double.MIN_VALUE, "");
   }

   /**
     * Checks the string value to see that it can be converted to a double
     * If it's null or 0-length, or cannot be converted to a double the method
     * returns the default value passed
     *
     * @param  num the string to check
     * @param  def the sting to return back if num is null or cannot be converted to a double
     * @return a non-null, possibly 0-length, string
     */
   public final static String parseDouble(String num, double dblDef, String def)
   {
   String retValue=def;

   double tempDouble = checkDouble(num,dblDef);
   // A parsed value equal to dblDef cannot be told apart from a failed parse, so that value also
   // returns def.
   if (tempDouble != dblDef)
   {
   retValue = String.valueOf(tempDouble);
   if (retValue.indexOf(".") == -1)
	   return retValue;	// we did not find a "." defined as a decimal.
   else
   {
		// remove 0's if all trailing numbers are zeros and move to significant number.
		int pos = retValue.length() - 1;
		// Strips trailing zeros from the decimal form, for example "1.50" becomes "1.5" and "2.0"
		// becomes "2". When only a '.' is left after the zeros, the dot is dropped too.
		while (pos >= 0 && retValue.charAt(pos) == '0')
			pos--;
		// This runs only when a digit or '.' is left before position 0, so a string made up only
		// of zeros is not cut.
		if (pos > 0)
		{
			if (retValue.charAt(pos) == '.')
				retValue = retValue.substring(0,pos);
			else
				retValue = retValue.substring(0,pos+1);
		}

   }
   }

   return    retValue;
   }

   /**
     * Checks the string value to see that it can be converted to a float
     * If it's null or 0-length, or cannot be converted to a float the method
     * returns a 0-length string.
     *
     * @param  num the string to check
     * @return a non-null, possibly 0-length, string
     */
   public final static String parseFloat(String num){
   return parseFloat(num, Float.MIN_VALUE, "");
   }

   /**
     * Checks the string value to see that it can be converted to a float
     * If it's null or 0-length, or cannot be converted to a float the method
     * returns the default value passed
     *
     * @param  num the string to check
     * @param  def the sting to return back if num is null or cannot be converted to a float
     * @return a non-null, possibly 0-length, string
     */
   public final static String parseFloat(String num, float fltDef, String def)
   {
   String retValue=def;

   double tempDouble = checkFloat(num,fltDef);
   // The float result is widened to double before this comparison and before String.valueOf, so
   // the text is the double form of the float value.
   if (tempDouble != fltDef)
   {
   retValue = String.valueOf(tempDouble);
   }

   return    retValue;
   }


   public static final int[] toIntArray(String[] strAry){
     int[] intAry=new int[strAry.length];
     for (int i=0; i<strAry.length;i++){
       intAry[i]=Integer.parseInt(strAry[i]);
     }
     return intAry;
   }

   public static final int[] toIntArray(String[][] strAry){
     int[] intAry=new int[strAry.length];
     for (int i=0; i<strAry.length;i++){
         int first=0;
         // Only the first entry of each row is used.
         intAry[i]=Integer.parseInt(strAry[i][first]);
     }
     return intAry;
   }

   public static final int[] toIntArray(Collection c){
      int    retVal[] = new int[c.size()];
      int    count=0;
      Iterator i=c.iterator();
      while (i.hasNext()){
          // Every element must be a String that holds an int; anything else throws.
          retVal[count]=Integer.parseInt((String)i.next());
          count++;
      }
      return retVal;
   }

   public final static String    getCommaSeperatedEntryIds(int[] entryIds)
   {
   StringBuffer buf =  new StringBuffer();

   for(int i = 0; i < entryIds.length; i++){
      if (i != 0){
          buf.append(", ");
      }
      buf.append(entryIds[i]);
   }
   return buf.toString();
   }

   public final static String    getDelimiterSeperatedEntryIds(String []entryIds, String delim)
   {
   StringBuffer buf =  new StringBuffer();

   for(int i = 0; i < entryIds.length; i++){
      if (i != 0){
          // A space is appended after each delim, unlike the ArrayList form, which uses delim as
          // is.
          buf.append(new StringBuffer().append(delim).append(' ').toString());
      }
      buf.append(entryIds[i]);
   }
   return buf.toString();
   }

   public final static String    getCommaSeperatedEntryIds(String []entryIds)
   {
       return getDelimiterSeperatedEntryIds(entryIds, ",");
   }

   public static final String    getCommaSeperatedEntryIds(ArrayList items)
   {
      return getDelimiterSeperatedEntryIds(items, ", ");
   }

   public static final String    getDelimiterSeperatedEntryIds(ArrayList items, String delim)
   {
   StringBuffer buf =  new StringBuffer();

   for(int i = 0; i < items.size(); i++){
      if (i != 0){
         buf.append(delim);
      }
      buf.append(items.get(i));
   }
   return buf.toString();
   }

   public final static String	unescapeEntities(String str){
      StringBuffer buf=new StringBuffer((str.length()));
      int position=0;
      int end=0;
      while (position >= 0){
         end=str.indexOf("&#", position);
         if (end < 0){
            buf.append(str.substring(position));
            break;
         }
         buf.append(str.substring(position, end));
         // The text between "&#" and ';' is parsed as a decimal code, for example "&#64;" gives
         // '@'. The int is cast to char, so only the low 16 bits are kept.
         position=str.indexOf(";", end);
         if (position>=0){
            try{
               int num=((new Integer(str.substring(end+2, position))).intValue());
               buf.append((char)num);
               position++;
            }
            catch(NumberFormatException e){
               // On text that is not a number, "&#" is copied as is and scanning resumes right
               // after it, so a later valid entity is still decoded.
               buf.append("&#");
               position=end+2;
            }
         }
         else{
            // A "&#" with no ';' after it copies the rest of the string unchanged.
            buf.append(str.substring(end));
            break;
         }
      }
      return buf.toString();
   }

   public final static boolean enclosedIn(String str, String enclosureStart, String enclosureEnd){
      boolean retValue=false;
      if (str!=null){
         // The string must be strictly longer than both markers together, so "()" is not enclosed
         // in "(" and ")".
         if ((str.length() > (enclosureStart.length()+enclosureEnd.length())) &&
         (str.startsWith(enclosureStart)) &&
         (str.endsWith(enclosureEnd))){
            retValue=true;
         }
      }
      return retValue;
   }

   public final static  Locale getLocaleFromLocaleString(String localeStr){
     Locale retLocale=null;
     // Expects the form "ll_CC". Characters 0-1 are the language and 3-4 the country, and the
     // separator character is not checked.
     if ((localeStr!=null) && (localeStr.length() >= 5)){
       String language=localeStr.substring(0, 2);
       String country=localeStr.substring(3, 5);
       retLocale=new Locale(language, country);
     }
     return retLocale;
   }


   public final static String getStringAsCodes(String str){
      if (str==null){
         return "<null>";
      }
      StringBuffer buf=new StringBuffer();
      for (int i=0; i<str.length(); i++){
         buf.append(new StringBuffer().append("\\u").append(Integer.toHexString(str.charAt(i))).toString());
      }
      return buf.toString();
   }


   public final static String escapeWithEntities(String str){
      StringBuffer buf=new StringBuffer();
      for (int i=0; i<str.length(); i++){
         char c=str.charAt(i);
         // Only characters above 128 become entities; 128 itself is kept as is.
         if (c>128){
            buf.append(new StringBuffer().append("&#").append((int)c).append(';').toString());
         }
         else{
            buf.append(str.charAt(i));
         }
      }
      return buf.toString();
   }

   public final static String unpackQueryString(String queryString){
     return replaceString(
       replaceString(queryString, "__amp__", "&"),
     "__equal__", "=");
   }

   public final static String packQueryString(String queryString){
     return replaceString(
       replaceString(queryString, "&", "__amp__"),
     "=", "__equal__");
   }

   // like String.split() but the separator is taken literally and empty fields are kept
   public final static String[] getFields(String str, String fieldSeperator){
      ArrayList alRetValue=new ArrayList();
      int begin=0;
      int end=0;
      // Null or empty input gives an empty array. Empty fields are kept: "a,,b" gives ["a","","b"]
      // and "a," gives ["a",""].
      if ((str!=null) && (str.length() > 0)){
         while (begin >= 0){
            end=str.indexOf(fieldSeperator, begin);
            if (end < 0){
               alRetValue.add(str.substring(begin));
               break;
            }
            alRetValue.add(str.substring(begin, end));
            begin=end+fieldSeperator.length();
         }
      }
      return (String[])alRetValue.toArray(new String[0]);
   }

   public final static void testUnescape(String sDisplay, String sOriginal){
        System.out.println(new StringBuffer().append("sDisplay is [").append(sDisplay).append(']').toString());
        System.out.println(new StringBuffer().append("sOriginal is [").append(sOriginal).append(']').toString());
        String sCodes=getStringAsCodes(sOriginal);
        System.out.println(new StringBuffer().append("sCodes is [").append(sCodes).append(']').toString());
        String sUnescaped=unescapeEntities(sOriginal);
        System.out.println(new StringBuffer().append("sUnescaped is [").append(sUnescaped).append(']').toString());
        String sCodesUnescaped=getStringAsCodes(sUnescaped);
        System.out.println(new StringBuffer().append("sCodesUnescaped is [").append(sCodesUnescaped).append(']').toString());
        System.out.println("------------------------------");
   }

   public final static String getStackTrace(){
      return getStackTrace(false);
   }

   public final static String getStackTrace(boolean replaceNewLines){
      CharArrayWriter cw=new CharArrayWriter(1000);
      PrintWriter writer=new PrintWriter(cw);
      // The trace includes this method's own frame.
      Exception e=new Exception();
      e.printStackTrace(writer);
      writer.close();
      String stackTrace=cw.toString();
      if (replaceNewLines) stackTrace=replaceString(stackTrace, "\n", " | ");
      return stackTrace;
   }

   // returns a string with lot of new lines in it
   public final static String getThrowableStackTrace(Throwable t)throws AustinException{
      return getThrowableStackTrace(t, false);
   }

   public final static String getThrowableStackTrace(Throwable t, boolean replaceNewLines)throws AustinException{
      String stackTrace=null;
      if (t!=null) {
         CharArrayWriter cw=new CharArrayWriter(1000);
         PrintWriter writer=new PrintWriter(cw);
         t.printStackTrace(writer);
         writer.close();
         stackTrace=cw.toString();
         if (replaceNewLines){
            stackTrace=replaceString(stackTrace, "\n", " | ");
         }
      }
      else{
         // Null is rejected with an exception rather than returning null.
         throw new AustinException("Null Throwable given");
      }
      return stackTrace;
   }

   public final static String escapeWithHTMLEntities(String str, int minEntityLimit, int maxEntityLimit){
      // characters outside [minEntityLimit, maxEntityLimit] become numeric entities
      StringBuffer buf=new StringBuffer();
      for (int i=0; i<str.length(); i++){
         char c=str.charAt(i);
         if ((c<minEntityLimit) || (c>maxEntityLimit)){
            buf.append(new StringBuffer().append("&#").append((int)c).append(';').toString());
         }
         else{
            buf.append(str.charAt(i));
         }
      }
      return buf.toString();
   }

   public final static void main(String[] argv){
      String sOriginal="/archives/\u0888\u0666";
      String escaped=escapeWithEntities(sOriginal);
      String encoded=URLEncoder.encode(escaped);
      String decoded=URLDecoder.decode(encoded);
      String sRecovered=unescapeEntities(decoded);
      String sPath="abc/def/ghi/jkl";

      String huh="\u00C0\u00C1\u00C7\u00C7";
      System.out.println(huh);
      String escapedHuh=escapeWithHTMLEntities(huh, 32, 125);
      System.out.println(escapedHuh);
      String unescapedHuh=unescapeEntities(escapedHuh);
      System.out.println(unescapedHuh);



      System.out.println(new StringBuffer().append("sPath parent is [").append(StringUtils.getParentPath(sPath)).append("] name is [").append(StringUtils.getNameFromDelimitedPath(sPath, "/")).append(']').toString());
      System.out.println(new StringBuffer().append("sOriginal is [").append(sOriginal).append("] as codes is [").append(getStringAsCodes(sOriginal)).append(']').toString());
      System.out.println(new StringBuffer().append("sEscaped is [").append(escaped).append(']').toString());
      System.out.println(new StringBuffer().append("sEncoded is [").append(encoded).append(']').toString());
      System.out.println(new StringBuffer().append("sDecoded is [").append(decoded).append(']').toString());
      System.out.println(new StringBuffer().append("sRecovered is [").append(sOriginal).append("] as codes is [").append(getStringAsCodes(sRecovered)).append("]\n\n").toString());
      String sDisplay="\\u0065Hello\\u0066";
      sOriginal="eHellof";
      testUnescape(sDisplay, sOriginal);
      sDisplay="&#64;Hello&#&#64;";
      sOriginal="&#64;Hello&#&#65;";
      testUnescape(sDisplay, sOriginal);
      sDisplay=sOriginal="&#8482;";
      testUnescape(sDisplay, sOriginal);

      UnitTest01.main(argv);

      System.out.println(getNameFromPath("/usr/local/vim/catalog.out"));
      System.out.println(getNameFromPath("/usr/local"));
      System.out.println(getNameFromPath("/usr/"));

      System.out.println(getParentPath("/usr/"));
      String sInput="the catalog <a hREF\n='dsssss'>master ctg</a> is ready for <li>upload to <a href='ssss'>ariba</A>";
      String sOutput=removeAnchors(sInput);
      System.out.println(sOutput);
      sOutput=removeHTML(sInput);
      System.out.println(sOutput);
      String test="hello\n\n";
      String test2=removeTrailingReturns(test);
      System.out.println(new StringBuffer().append("--").append(test2).append("--").toString());

      test="ABcDDe";
      System.out.println(new StringBuffer().append("isUpperCase(ABcDDe): ").append(isUpperCase(test)).toString());
      test="";
      System.out.println(new StringBuffer().append("isUpperCase(): ").append(isUpperCase(test)).toString());

      test="a";
      System.out.println(new StringBuffer().append("isUpperCase(a): ").append(isUpperCase(test)).toString());

      test="A";
      System.out.println(new StringBuffer().append("isUpperCase(A): ").append(isUpperCase(test)).toString());

      test="AAA_123.JPG";
      System.out.println(new StringBuffer().append("isUpperCase(AAA_123.JPG)): ").append(isUpperCase(test)).toString());

      //isLowerCase
      test="ABcDDe";
      System.out.println(new StringBuffer().append("isLowerCase(ABcDDe): ").append(isLowerCase(test)).toString());
      test="";
      System.out.println(new StringBuffer().append("isLowerCase(): ").append(isLowerCase(test)).toString());

      test="A";
      System.out.println(new StringBuffer().append("isLowerCase(A): ").append(isLowerCase(test)).toString());

      test="a";
      System.out.println(new StringBuffer().append("isLowerCase(a): ").append(isLowerCase(test)).toString());

      test="aaa_123.jpg";
      System.out.println(new StringBuffer().append("isLowerCase(aaa_123.jpg): ").append(isLowerCase(test)).toString());

      String p = "hello/";
      System.out.println(new StringBuffer().append("getRidOfRootNameInPath(\"hello/\", \"/\") is [").append(getRidOfRootNameInPath(p, "/")).append(']').toString());
      p = "hello";
      System.out.println(new StringBuffer().append("getRidOfRootNameInPath(\"hello\", \"/\") is [").append(getRidOfRootNameInPath(p, "/")).append(']').toString());
      p = "hello/world";
      System.out.println(new StringBuffer().append("getRidOfRootNameInPath(\"hello/world\", \"/\") is [").append(getRidOfRootNameInPath(p, "/")).append(']').toString());

      String str = "/foo/bar#4/car#0/can#4/we/eat/now#2";
      String path = getNodePathFromPathWithOccurences(str);
      System.out.println(new StringBuffer().append("getNodePathFromPathWithOccurences(\"").append(str).append("\") is [").append(path).append(']').toString());

      String mystring="mystring";
      System.out.println(new StringBuffer().append("without wildcard->").append(replaceString(mystring, "s?", "ST")).toString());
      String mystring2="mystring sz_St";
      System.out.println(new StringBuffer().append("with with wildcard->").append(replaceStringWithWildcard(mystring2, "s?", "ST")).toString());

      for (int i=0; i<256; i++){
        String t=new StringBuffer().append("&#").append(i).append(';').toString();
        System.out.println(new StringBuffer().append(t).append(' ').append((StringUtils.unescapeEntities(t))).toString());
      }
   }

   public static class UnitTest01{

     public final static void main(String[] argv){
       System.out.println(StringUtils.replaceString("didier's <h1>chair's", "<", "&lt;"));
       System.out.println(StringUtils.replaceString("12300000", "00", ""));
       System.out.println(StringUtils.getPrice("$1,123.12"));
       System.out.println(StringUtils.breakString("THIS IS THE REAL LIFE THIS IS NOT FANTASY>> CAUGHT IN A LANDSLIE NO ESCAPE FROM REALITY", 10));
       System.out.println(StringUtils.toCamel("aaa_bbb_ccc", false));
       System.out.println(StringUtils.toCamel("aaa_bbb_ccc", true));
       System.out.println(StringUtils.toUnderscore("aaaBbbCcc"));
       System.out.println(StringUtils.toUnderscore("AaaBbbCcc"));

       System.out.println(StringUtils.toUnderscore("aTreeFor"));

       System.out.println(StringUtils.stringIsNormal("hello world"));
       System.out.println(StringUtils.stringIsNormal("hello_world"));
       System.out.println(StringUtils.stringIsNormal("hello12world"));
       System.out.println(StringUtils.stringIsNormal("1world"));
       System.out.println(StringUtils.stringIsNormal("_world"));

       System.out.println(StringUtils.escapeSqlLike("%aabb_%_dd_\\"));
       System.out.println(StringUtils.escapeSqlLike("%aabb_%_dd_$$", '$'));

     }
   }

   public static void outputRequestData(HttpServletRequest request){
     // Request logging is skipped entirely in production runs.
     if(Configuration.isProductionRun()) return;
     int maxBufLength=1000;
     StringBuffer buf=new StringBuffer(maxBufLength);
     buf.append(new StringBuffer().append("request parameters for: ").append(request.getRequestURI()).append('\n').toString());
     for (Enumeration e=request.getParameterNames(); e.hasMoreElements();){
        String paramName=(String)e.nextElement();
        String[] paramValues=request.getParameterValues(paramName);
        // A single value is logged directly; otherwise the whole array, or null, is passed to
        // Debug.toStr.
        if ((paramValues!=null) && (paramValues.length==1)){
          buf.append(new StringBuffer().append("\t").append((Debug.toStr(paramName))).append(" [").append((Debug.toStr(paramValues[0]))).append("]\n").toString());
        }
        else{
          buf.append(new StringBuffer().append("\t").append((Debug.toStr(paramName))).append(" [").append((Debug.toStr(paramValues))).append("]\n").toString());
        }
      }
      Logger.getLogger("jsp_request").debug(buf.toString());
   }


}
