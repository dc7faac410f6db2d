/*
 * STAND-IN: replaces com.wintertree.ssce.StringWordParser of the Wintertree SSCE spelling engine,
 * which no Maven repository serves. Written from the calls in lornevik.spell.
 */
package com.wintertree.ssce;

/**
 * Walks the words of a text that may be edited as it goes. A word is a run of letters and digits,
 * with apostrophes inside it ("don't", "John's"). The cursor is the offset of the current word;
 * at the end of the text it equals the text length and the current word is "".
 */
public class StringWordParser {

  private final StringBuffer m_text;
  private final boolean m_bSkipMarkup;
  private int m_cursor;

  /**
   * @param text the text (null counts as empty)
   * @param skipMarkup if true, anything between '&lt;' and '&gt;' is skipped as markup
   */
  public StringWordParser( String text, boolean skipMarkup ) {
    m_text = new StringBuffer( text == null ? "" : text );
    m_bSkipMarkup = skipMarkup;
    m_cursor = findWordStart( 0 );
  }

  /** @return the current word, or "" at the end of the text */
  public String getWord() {
    return m_text.substring( m_cursor, wordEnd( m_cursor ) );
  }

  /** @return the offset of the current word in the text */
  public int getCursor() {
    return m_cursor;
  }

  /** Moves to the next word. @return false if there is none */
  public boolean nextWord() {
    m_cursor = findWordStart( wordEnd( m_cursor ) );
    return m_cursor < m_text.length();
  }

  /** Puts another text in place of the current word; the cursor stays on it. */
  public void replaceWord( String word ) {
    m_text.replace( m_cursor, wordEnd( m_cursor ), word == null ? "" : word );
  }

  /** Removes the current word and one blank next to it, and moves to the next word. */
  public void deleteWord() {
    int start = m_cursor;
    int end = wordEnd( m_cursor );
    if( start == end ) return;
    if( start > 0 && Character.isWhitespace( m_text.charAt( start - 1 ) ) ) {
      start--;
    } else if( end < m_text.length() && Character.isWhitespace( m_text.charAt( end ) ) ) {
      end++;
    }
    m_text.delete( start, end );
    m_cursor = findWordStart( start );
  }

  /** @return the number of words before the cursor (all of them once the end is reached) */
  public int getNumWords() {
    int n = 0;
    for( int i = findWordStart( 0 ); i < m_cursor && i < m_text.length(); i = findWordStart( wordEnd( i ) ) ) {
      n++;
    }
    return n;
  }

  /** @return the word before the current one, or null */
  String previousWord() {
    String prev = null;
    for( int i = findWordStart( 0 ); i < m_cursor && i < m_text.length(); i = findWordStart( wordEnd( i ) ) ) {
      prev = m_text.substring( i, wordEnd( i ) );
    }
    return prev;
  }

  /** @return true if only blanks stand between the previous word and the current one */
  boolean onlyBlankBefore( String prev ) {
    int i = m_cursor - 1;
    while( i >= 0 && Character.isWhitespace( m_text.charAt( i ) ) ) i--;
    return i >= 0 && i + 1 < m_cursor && m_text.substring( 0, i + 1 ).endsWith( prev );
  }

  /** @return the current text, with all changes made */
  public String toString() {
    return m_text.toString();
  }

  private static boolean isWordChar( char c ) {
    return Character.isLetterOrDigit( c );
  }

  /** @return the offset of the first word starting at or after from, or the text length */
  private int findWordStart( int from ) {
    int n = m_text.length();
    int i = from;
    while( i < n ) {
      char c = m_text.charAt( i );
      if( m_bSkipMarkup && c == '<' ) {
        int close = m_text.indexOf( ">", i );
        i = close < 0 ? n : close + 1;
      } else if( isWordChar( c ) ) {
        // not in the middle of a word
        if( i == 0 || !( isWordChar( m_text.charAt( i - 1 ) ) || isInnerApostrophe( i - 1 ) ) ) return i;
        i++;
      } else {
        i++;
      }
    }
    return n;
  }

  private boolean isInnerApostrophe( int i ) {
    return m_text.charAt( i ) == '\'' && i > 0 && i + 1 < m_text.length()
      && isWordChar( m_text.charAt( i - 1 ) ) && isWordChar( m_text.charAt( i + 1 ) );
  }

  /** @return the end offset of the word starting at start */
  private int wordEnd( int start ) {
    int n = m_text.length();
    int i = start;
    while( i < n && ( isWordChar( m_text.charAt( i ) ) || isInnerApostrophe( i ) ) ) i++;
    return i;
  }
}
