/*
 * STAND-IN: replaces com.wintertree.ssce.SuggestionSet of the Wintertree SSCE spelling engine,
 * which no Maven repository serves. Written from the calls in lornevik.spell.
 */
package com.wintertree.ssce;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/** The best-scoring suggestions for a word, at most a given number, best first, no duplicates. */
public class SuggestionSet {

  private final int m_max;
  private final List<String> m_words = new ArrayList<String>();
  private final List<Integer> m_scores = new ArrayList<Integer>();

  public SuggestionSet( int max ) {
    m_max = max;
  }

  /** Adds a word with its score (higher is better), keeping only the best. */
  public void add( String word, int score ) {
    int old = m_words.indexOf( word );
    if( old >= 0 ) {
      if( m_scores.get( old ).intValue() >= score ) return;
      m_words.remove( old );
      m_scores.remove( old );
    }
    int i = 0;
    while( i < m_scores.size() && m_scores.get( i ).intValue() >= score ) i++;
    if( i >= m_max ) return;
    m_words.add( i, word );
    m_scores.add( i, Integer.valueOf( score ) );
    if( m_words.size() > m_max ) {
      m_words.remove( m_max );
      m_scores.remove( m_max );
    }
  }

  public int size() {
    return m_words.size();
  }

  /** @return the suggested words, best first */
  public Enumeration words() {
    return new Vector<String>( m_words ).elements();
  }
}
