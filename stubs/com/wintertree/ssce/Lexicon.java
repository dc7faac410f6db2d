/*
 * STAND-IN: replaces com.wintertree.ssce.Lexicon of the Wintertree SSCE spelling engine, which no
 * Maven repository serves. Written from the calls in lornevik.spell.
 */
package com.wintertree.ssce;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A word list for the spelling engine. Each word carries an action: {@link #IGNORE_ACTION} (a
 * correct word), {@link #AUTO_CHANGE_ACTION} and {@link #CONDITIONAL_CHANGE_ACTION} (the word is
 * replaced, always or after asking, by its other word) or {@link #EXCLUDE_ACTION} (the word is
 * reported as misspelt even if another lexicon holds it). Words are kept as given and found by
 * exact or case-blind look-up.
 */
public abstract class Lexicon {

  public static final int IGNORE_ACTION = 'i';
  public static final int AUTO_CHANGE_ACTION = 'A';
  public static final int CONDITIONAL_CHANGE_ACTION = 'c';
  public static final int EXCLUDE_ACTION = 'e';

  /** One word of the lexicon. */
  static final class Entry {
    final String word;
    final int action;
    final String other;

    Entry( String word, int action, String other ) {
      this.word = word;
      this.action = action;
      this.other = other == null ? "" : other;
    }
  }

  /** lower-cased word -> the entries spelt that way in any case */
  private final Map<String, List<Entry>> m_words;

  protected Lexicon( int size ) {
    m_words = new HashMap<String, List<Entry>>( Math.max( 16, size ) );
  }

  /** Adds (or replaces) a word with its action and other word. */
  protected synchronized void put( String word, int action, String other ) {
    if( word == null || word.length() == 0 ) return;
    String key = word.toLowerCase();
    List<Entry> l = m_words.get( key );
    if( l == null ) {
      l = new ArrayList<Entry>( 1 );
      m_words.put( key, l );
    }
    for( int i = 0; i < l.size(); i++ ) {
      if( l.get( i ).word.equals( word ) ) {
        l.set( i, new Entry( word, action, other ) );
        return;
      }
    }
    l.add( new Entry( word, action, other ) );
  }

  /** @return the entry spelt exactly like word, or null */
  synchronized Entry findExact( String word ) {
    List<Entry> l = m_words.get( word.toLowerCase() );
    if( l != null ) {
      for( Entry e : l ) {
        if( e.word.equals( word ) ) return e;
      }
    }
    return null;
  }

  /** @return the first entry spelt like word in any case, or null */
  synchronized Entry findAnyCase( String word ) {
    List<Entry> l = m_words.get( word.toLowerCase() );
    return l == null || l.isEmpty() ? null : l.get( 0 );
  }

  /**
   * Looks a word up.
   * @param otherWord receives the other word of a change action (if not null)
   * @return the word's action, or 0 if the lexicon does not hold it
   */
  public int findWord( String word, boolean caseSensitive, StringBuffer otherWord ) {
    Entry e = caseSensitive ? findExact( word ) : findAnyCase( word );
    if( e == null ) return 0;
    if( otherWord != null ) {
      otherWord.setLength( 0 );
      otherWord.append( e.other );
    }
    return e.action;
  }

  /** @return a snapshot of all entries */
  synchronized List<Entry> entries() {
    List<Entry> all = new ArrayList<Entry>( m_words.size() );
    for( Collection<Entry> l : m_words.values() ) all.addAll( l );
    return all;
  }

  /** @return the number of words held */
  public synchronized int numWords() {
    int n = 0;
    for( List<Entry> l : m_words.values() ) n += l.size();
    return n;
  }
}
