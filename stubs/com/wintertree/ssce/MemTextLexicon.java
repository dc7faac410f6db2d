/*
 * STAND-IN: replaces com.wintertree.ssce.MemTextLexicon of the Wintertree SSCE spelling engine,
 * which no Maven repository serves. Written from the calls in lornevik.spell.
 */
package com.wintertree.ssce;

/** A lexicon held only in memory, filled by {@link #addWord}; used for a user's own words. */
public class MemTextLexicon extends Lexicon {

  /** @param size expected number of words (a capacity hint) */
  public MemTextLexicon( int size ) {
    super( size );
  }

  /** Adds a correct word (action {@link #IGNORE_ACTION}). */
  public void addWord( String word ) {
    put( word, IGNORE_ACTION, null );
  }

  /** Adds a word with an action and the other word a change action puts in its place. */
  public void addWord( String word, int action, String otherWord ) {
    put( word, action, otherWord );
  }
}
