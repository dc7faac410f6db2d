/*
 * STAND-IN: replaces com.wintertree.ssce.SpellingSession of the Wintertree SSCE spelling engine,
 * which no Maven repository serves. Written from the calls in lornevik.spell (option bits and
 * result codes as SpellService reads them).
 */
package com.wintertree.ssce;

import java.util.List;

/**
 * Checks the words of a {@link StringWordParser} against a set of lexicons and suggests
 * corrections. {@link #check} moves past correct words and stops at the first word to report,
 * giving a result code made of the *_RSLT bits.
 */
public class SpellingSession {

  public static final int CASE_SENSITIVE_OPT = 1;
  public static final int IGNORE_ALL_CAPS_WORD_OPT = 2;
  public static final int IGNORE_CAPPED_WORD_OPT = 4;
  public static final int IGNORE_MIXED_CASE_OPT = 8;
  public static final int IGNORE_MIXED_DIGITS_OPT = 16;
  public static final int IGNORE_NON_ALPHA_WORD_OPT = 32;
  public static final int REPORT_DOUBLED_WORD_OPT = 64;
  public static final int STRIP_POSSESSIVES_OPT = 16384;

  /** the word is to be replaced by the text put in the buffer */
  public static final int AUTO_CHANGE_WORD_RSLT = 1;
  /** the word may be replaced by the text put in the buffer */
  public static final int CONDITIONALLY_CHANGE_WORD_RSLT = 2;
  /** the word repeats the word before it */
  public static final int DOUBLED_WORD_RSLT = 4;
  /** no words are left */
  public static final int END_OF_TEXT_RSLT = 8;
  /** the word is not in any lexicon (or is excluded) */
  public static final int MISSPELLED_WORD_RSLT = 0x10;
  /** with MISSPELLED_WORD_RSLT: the word is known, but in other capitals (put in the buffer) */
  public static final int UNCAPPED_WORD_RSLT = 0x80;

  private int m_options = IGNORE_MIXED_DIGITS_OPT | IGNORE_NON_ALPHA_WORD_OPT | REPORT_DOUBLED_WORD_OPT
    | STRIP_POSSESSIVES_OPT;
  private Lexicon[] m_lexicons = new Lexicon[ 0 ];
  /** cursor and word of the doubled word last reported, so it is not reported twice */
  private int m_doubledAt = -1;
  private String m_doubledWord;

  public boolean getOption( int opt ) {
    return ( m_options & opt ) != 0;
  }

  public void setOption( int opt, boolean value ) {
    m_options = value ? ( m_options | opt ) : ( m_options & ~opt );
  }

  /** Sets the lexicons searched, in order; null slots are allowed and skipped. */
  public void setLexicons( Lexicon[] lexicons ) {
    m_lexicons = lexicons == null ? new Lexicon[ 0 ] : lexicons;
  }

  public Lexicon[] getLexicons() {
    return m_lexicons;
  }

  /** Strips a possessive ending: "John's" -> "John", "James'" -> "James". Null stays null. */
  public static String stripPossessives( String word ) {
    if( word == null ) return null;
    if( word.length() > 2 && ( word.endsWith( "'s" ) || word.endsWith( "'S" ) ) ) {
      return word.substring( 0, word.length() - 2 );
    }
    if( word.length() > 2 && word.endsWith( "'" ) ) {
      return word.substring( 0, word.length() - 1 );
    }
    return word;
  }

  /**
   * Checks words from the parser's cursor on, moving past correct ones.
   * @param otherWord receives the replacement or the correctly capitalised word, if any
   * @return END_OF_TEXT_RSLT, or the result bits for the word at the cursor
   */
  public int check( StringWordParser parser, StringBuffer otherWord ) {
    otherWord.setLength( 0 );
    for( ; ; ) {
      String word = parser.getWord();
      if( word.length() == 0 ) return END_OF_TEXT_RSLT;
      int r = checkWord( parser, word, otherWord );
      if( r != 0 ) return r;
      parser.nextWord();
    }
  }

  private int checkWord( StringWordParser parser, String word, StringBuffer otherWord ) {
    if( getOption( REPORT_DOUBLED_WORD_OPT ) ) {
      String prev = parser.previousWord();
      if( prev != null && prev.equalsIgnoreCase( word ) && parser.onlyBlankBefore( prev )
          && !( m_doubledAt == parser.getCursor() && word.equals( m_doubledWord ) ) ) {
        m_doubledAt = parser.getCursor();
        m_doubledWord = word;
        return DOUBLED_WORD_RSLT;
      }
    }
    if( isIgnoredByOptions( word ) ) return 0;
    if( getOption( STRIP_POSSESSIVES_OPT ) ) word = stripPossessives( word );

    // exact spelling first, in lexicon order; an exclusion anywhere wins
    Lexicon.Entry found = null;
    for( Lexicon lex : m_lexicons ) {
      if( lex == null ) continue;
      Lexicon.Entry e = lex.findExact( word );
      if( e == null ) continue;
      if( e.action == Lexicon.EXCLUDE_ACTION ) return MISSPELLED_WORD_RSLT;
      if( found == null ) found = e;
    }
    // a capitalised or all-capitals form of a lower-case word is fine
    if( found == null && !word.equals( word.toLowerCase() ) ) {
      String lower = word.toLowerCase();
      boolean capped = word.equals( word.toUpperCase() )
        || word.equals( Character.toUpperCase( lower.charAt( 0 ) ) + lower.substring( 1 ) );
      for( int i = 0; capped && found == null && i < m_lexicons.length; i++ ) {
        if( m_lexicons[ i ] != null ) found = m_lexicons[ i ].findExact( lower );
      }
    }
    if( found != null ) {
      if( found.action == Lexicon.AUTO_CHANGE_ACTION ) {
        otherWord.append( found.other );
        return AUTO_CHANGE_WORD_RSLT;
      }
      if( found.action == Lexicon.CONDITIONAL_CHANGE_ACTION ) {
        otherWord.append( found.other );
        return CONDITIONALLY_CHANGE_WORD_RSLT;
      }
      return 0;
    }
    // known in other capitals
    for( Lexicon lex : m_lexicons ) {
      Lexicon.Entry e = lex == null ? null : lex.findAnyCase( word );
      if( e != null && e.action != Lexicon.EXCLUDE_ACTION ) {
        if( !getOption( CASE_SENSITIVE_OPT ) ) return 0;
        otherWord.append( e.word );
        return MISSPELLED_WORD_RSLT | UNCAPPED_WORD_RSLT;
      }
    }
    return MISSPELLED_WORD_RSLT;
  }

  private boolean isIgnoredByOptions( String word ) {
    boolean letters = false, digits = false, upper = false, lowerThenUpper = false, lower = false;
    for( int i = 0; i < word.length(); i++ ) {
      char c = word.charAt( i );
      if( Character.isLetter( c ) ) {
        letters = true;
        if( Character.isUpperCase( c ) ) {
          upper = true;
          if( lower ) lowerThenUpper = true;
        } else {
          lower = true;
        }
      } else if( Character.isDigit( c ) ) {
        digits = true;
      }
    }
    if( !letters ) return getOption( IGNORE_NON_ALPHA_WORD_OPT );
    if( digits && getOption( IGNORE_MIXED_DIGITS_OPT ) ) return true;
    if( upper && !lower && word.length() > 1 && getOption( IGNORE_ALL_CAPS_WORD_OPT ) ) return true;
    if( Character.isUpperCase( word.charAt( 0 ) ) && getOption( IGNORE_CAPPED_WORD_OPT ) ) return true;
    return lowerThenUpper && getOption( IGNORE_MIXED_CASE_OPT );
  }

  /**
   * Finds lexicon words like the given one and adds them to the set, spelt in the word's capitals.
   * @param depth 0..100: how unlike a word may be and still be suggested (a score of at least
   *              100 - depth / 2 by the comparator is needed)
   */
  public void suggest( String word, int depth, TypographicalComparator comp, SuggestionSet set ) {
    if( word == null || word.length() == 0 ) return;
    int min = 100 - depth / 2;
    boolean allCaps = word.length() > 1 && word.equals( word.toUpperCase() );
    boolean capped = Character.isUpperCase( word.charAt( 0 ) );
    for( Lexicon lex : m_lexicons ) {
      if( lex == null ) continue;
      List<Lexicon.Entry> entries = lex.entries();
      for( Lexicon.Entry e : entries ) {
        if( e.action == Lexicon.EXCLUDE_ACTION ) continue;
        String cand = e.action == Lexicon.AUTO_CHANGE_ACTION || e.action == Lexicon.CONDITIONAL_CHANGE_ACTION
          ? e.other : e.word;
        if( cand.length() == 0 || Math.abs( cand.length() - word.length() ) > 3 ) continue;
        int score = comp.compare( word, e.word );
        if( score < min ) continue;
        if( allCaps ) {
          cand = cand.toUpperCase();
        } else if( capped ) {
          cand = Character.toUpperCase( cand.charAt( 0 ) ) + cand.substring( 1 );
        }
        set.add( cand, score );
      }
    }
  }
}
