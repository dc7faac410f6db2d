/*
 * STAND-IN: replaces com.wintertree.ssce.TypographicalComparator of the Wintertree SSCE spelling
 * engine, which no Maven repository serves. Written from the calls in lornevik.spell.
 */
package com.wintertree.ssce;

/**
 * Scores how alike two words are as typing slips: 100 for the same word (case ignored), less by
 * the share of single-letter insertions, deletions, changes and swaps of neighbours needed.
 */
public class TypographicalComparator {

  /** @return a score from 0 (nothing alike) to 100 (the same) */
  public int compare( String a, String b ) {
    a = a.toLowerCase();
    b = b.toLowerCase();
    int n = a.length();
    int m = b.length();
    int max = Math.max( n, m );
    if( max == 0 ) return 100;
    int[][] d = new int[ n + 1 ][ m + 1 ];
    for( int i = 0; i <= n; i++ ) d[ i ][ 0 ] = i;
    for( int j = 0; j <= m; j++ ) d[ 0 ][ j ] = j;
    for( int i = 1; i <= n; i++ ) {
      for( int j = 1; j <= m; j++ ) {
        int cost = a.charAt( i - 1 ) == b.charAt( j - 1 ) ? 0 : 1;
        int v = Math.min( Math.min( d[ i - 1 ][ j ] + 1, d[ i ][ j - 1 ] + 1 ), d[ i - 1 ][ j - 1 ] + cost );
        if( i > 1 && j > 1 && a.charAt( i - 1 ) == b.charAt( j - 2 ) && a.charAt( i - 2 ) == b.charAt( j - 1 ) ) {
          v = Math.min( v, d[ i - 2 ][ j - 2 ] + 1 );
        }
        d[ i ][ j ] = v;
      }
    }
    return Math.max( 0, 100 * ( max - d[ n ][ m ] ) / max );
  }
}
