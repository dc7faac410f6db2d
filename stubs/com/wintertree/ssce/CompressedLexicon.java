/*
 * STAND-IN: replaces com.wintertree.ssce.CompressedLexicon of the Wintertree SSCE spelling engine,
 * which no Maven repository serves. The vendor's binary .clx format is not read: this replacement
 * reads the text format of StreamTextLexicon, gzip-compressed or not.
 */
package com.wintertree.ssce;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

/** A read-only lexicon loaded from a (gzip-)compressed word list. */
public class CompressedLexicon extends Lexicon {

  public CompressedLexicon( InputStream is ) throws IOException {
    super( 4096 );
    BufferedInputStream in = new BufferedInputStream( is );
    in.mark( 2 );
    int b1 = in.read();
    int b2 = in.read();
    in.reset();
    InputStream src = ( b1 == 0x1f && b2 == 0x8b ) ? new GZIPInputStream( in ) : in;
    // read through a text lexicon, then keep its words
    StreamTextLexicon text = new StreamTextLexicon( src );
    for( Entry e : text.entries() ) {
      put( e.word, e.action, e.other );
    }
  }
}
