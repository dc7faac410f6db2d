/*
 * STAND-IN: replaces com.wintertree.ssce.StreamTextLexicon of the Wintertree SSCE spelling engine,
 * which no Maven repository serves. Reads this replacement's own plain text format (below).
 */
package com.wintertree.ssce;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * A lexicon read from a text stream (UTF-8): one word a line; blank lines and lines starting with
 * '#' are skipped. A line may be {@code word<TAB><action char><other word>}, the action char being
 * i, A, c or e (see {@link Lexicon}); a plain word has action i.
 */
public class StreamTextLexicon extends MemTextLexicon {

  public StreamTextLexicon( InputStream is ) throws IOException {
    super( 1024 );
    load( new InputStreamReader( is, "UTF-8" ) );
  }

  /** Reads the lines of the text format from a reader. */
  void load( Reader r ) throws IOException {
    BufferedReader br = new BufferedReader( r );
    String line;
    while( ( line = br.readLine() ) != null ) {
      line = line.trim();
      if( line.length() == 0 || line.charAt( 0 ) == '#' ) continue;
      int tab = line.indexOf( '\t' );
      if( tab < 0 ) {
        put( line, IGNORE_ACTION, null );
      } else {
        String rest = line.substring( tab + 1 );
        int action = rest.length() > 0 ? rest.charAt( 0 ) : IGNORE_ACTION;
        put( line.substring( 0, tab ), action, rest.length() > 1 ? rest.substring( 1 ) : null );
      }
    }
  }
}
