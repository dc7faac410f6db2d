package austin.util;

import java.util.ArrayList;

/**
 * Splits a rule on whitespace, keeping bracketed attribute names and quoted strings together even
 * when they contain spaces.
 */
public class LiteralTokenizer {
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/LiteralTokenizer.java#9 $";
  private static final String cvsTagName = "$Name:  $";
  public final static boolean KEEP_SAME = true;
  public final static boolean UNESCAPE = false;

  public final static char ESCAPE_CHAR = '\\';
  public final static char START_ATTR_CHAR = '[';
  public final static char END_ATTR_CHAR = ']';
  public final static char QUOTE_CHAR = '"';
  public final static char START_GROUP_CHAR = '(';
  public final static char END_GROUP_CHAR = ')';
  
  ArrayList m_tokens;      // after the tokenized version is here
  /**
   * KEEP_SAME keeps the quotes and escapes; UNESCAPE strips them.
   */
  boolean m_mode;          // quotes will be left as printable chars
                           // if this is set to true
                           // quotes will be removed if this is set to false
  boolean m_empty_string;  // keep track of last empty quoted string found
  
  public ArrayList getTokens() {
    return m_tokens;
  }

  // adds a non-empty token, then a pending empty-string token
  // if an empty quoted string was just found
  private final void addSingleToken(String s) {
    // Only a pending empty quoted string can produce an empty token.
    if ( (s!=null)&&(!"".equals(s)) ) {
      // append as normal
      m_tokens.add(s);
    }
    if (m_empty_string) {
      m_tokens.add("");
      m_empty_string=false;
    } 
  }

  // basic starter
  private final void parseIntoTokens(String rule) {
    int i=0;
    StringBuffer sb_buf = new StringBuffer();
    
    while(i<rule.length()) {
      char c = rule.charAt(i);
      if (c==START_ATTR_CHAR) {
        addSingleToken(sb_buf.toString());
        sb_buf=new StringBuffer();
        // getAttr stops at ']' without consuming it, so the ']' and any text after it fall through
        // to the plain-character branch. For example "[a b]x" gives the single token "[a b]x".
        i=getAttr(rule,i,sb_buf);
      } else if (c==QUOTE_CHAR) {
        addSingleToken(sb_buf.toString());
        sb_buf=new StringBuffer();
        // The quoted text starts a fresh buffer that stays open after the close quote. In UNESCAPE
        // mode "a"b gives the token ab.
        i=getQuoted(rule,i,sb_buf);
      } else if ((c==START_GROUP_CHAR)||(c==END_GROUP_CHAR) ) {
        addSingleToken(sb_buf.toString());
        // The parenthesis is always a token of its own, so "(x" gives "(" and "x".
        addSingleToken(""+c);
        sb_buf=new StringBuffer("");
        ++i;
      } else if ((c==' ')||(c=='\t')||(c=='\n')||(c=='\r')||(c=='\f')) {
        addSingleToken(sb_buf.toString());
        sb_buf=new StringBuffer("");
        ++i;
      } else {
        sb_buf.append(""+c);
        ++i;
      }
    }
    addSingleToken(sb_buf.toString());
  }


  // copy till we find the end attr char
  // the end attr char itself is left for the caller
  private final int getAttr(String s,int start,StringBuffer sb_buf) {
    int i=start;
    // Without a ']', the rest of the string is copied.
    while ( (i<s.length()) && (s.charAt(i)!=END_ATTR_CHAR) ) {
      sb_buf.append(s.charAt(i));
      ++i;
    }
    return i;
  }

  // de-quote works back on an open quote
  // return the end
  private final int getQuoted(String s,int start,StringBuffer sb_buf) {
    // The opening quote sits at start, so a close quote at start+1 means an empty string.
    int old_start = start;
    int i=start;
    
    ++i;
    // if keep same push in the beginning quote
    if (m_mode==KEEP_SAME) {
      sb_buf.append('"');
    }
    // An unclosed quote consumes the rest of the input.
    while ( Boolean.valueOf(i<s.length()).booleanValue() ) {
      if ( (i+1<s.length()) && 
           (s.charAt(i)==ESCAPE_CHAR) &&
           (s.charAt(i+1)==QUOTE_CHAR) ) {
             // escaped end quote found 
             // add both characters if needed
             // else, just add the escaped quote
             i+=2;
             if (m_mode==KEEP_SAME) {
               sb_buf.append('\\');
             } 
             sb_buf.append('"');
      } else if ( (i+1<s.length()) && 
           (s.charAt(i)==ESCAPE_CHAR) &&
           (s.charAt(i+1)==ESCAPE_CHAR) ) {
             // escaped escape char found
             // add both characters if needed
             // else, just add the escaped escape char
             i+=2;
             if (m_mode==KEEP_SAME) {
               sb_buf.append('\\');
             } 
             sb_buf.append('\\');
      } else if ( (s.charAt(i)!=QUOTE_CHAR) ) {
        // simply add the next character to the buffer
        sb_buf.append(s.charAt(i));
        ++i;
      } else {
        // unescaped close quote found        
        // depending on mode, we push quote in
        if (m_mode==KEEP_SAME) {
          sb_buf.append('"');
        }
        // if it is the quotes that make it back to back
        // set this to true now so we will add it on ahead
        if ((i==old_start+1)&&(m_mode!=KEEP_SAME)) {
          m_empty_string=true;
        }
        // swallow up that end quote either way
        ++i;
        break;
      }
    }
    
    return i;
  }

  public static void main(String[] args) {
    
    String rule = "(([bar bar bar] contains \"foo\") AND ([foo foo foo] != \"bar\")) or ([car] contains \"g]) ]{] ([]\\\"as\")"; 
    System.err.println("rule is ["+rule+"]");
    LiteralTokenizer lt = new LiteralTokenizer(rule,KEEP_SAME);
    for (int i=0; i<lt.getTokens().size(); i++) {
       System.err.println(""+i+"th token is [" + (String)lt.getTokens().get(i) + "]");
    }
  }
  
  private final void init() {
    m_tokens = new ArrayList();
    m_mode=UNESCAPE;
    m_empty_string=false;
  }
  public LiteralTokenizer(String rule, boolean mode) {
    init();
    m_mode=mode; // KEEP_SAME or UNESCAPE
    
    parseIntoTokens(rule);
  }
}
