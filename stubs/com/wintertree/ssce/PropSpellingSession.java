/*
 * STAND-IN: replaces com.wintertree.ssce.PropSpellingSession of the Wintertree SSCE spelling
 * engine, which no Maven repository serves. Written from the calls in lornevik.spell.
 */
package com.wintertree.ssce;

import java.util.Properties;

/**
 * A spelling session whose options come from properties: each key named like an option constant
 * of {@link SpellingSession} (for example {@code CASE_SENSITIVE_OPT=true}) sets that option.
 */
public class PropSpellingSession extends SpellingSession {

  private static final Object[][] OPTS = {
    { "CASE_SENSITIVE_OPT", Integer.valueOf( CASE_SENSITIVE_OPT ) },
    { "IGNORE_ALL_CAPS_WORD_OPT", Integer.valueOf( IGNORE_ALL_CAPS_WORD_OPT ) },
    { "IGNORE_CAPPED_WORD_OPT", Integer.valueOf( IGNORE_CAPPED_WORD_OPT ) },
    { "IGNORE_MIXED_CASE_OPT", Integer.valueOf( IGNORE_MIXED_CASE_OPT ) },
    { "IGNORE_MIXED_DIGITS_OPT", Integer.valueOf( IGNORE_MIXED_DIGITS_OPT ) },
    { "IGNORE_NON_ALPHA_WORD_OPT", Integer.valueOf( IGNORE_NON_ALPHA_WORD_OPT ) },
    { "REPORT_DOUBLED_WORD_OPT", Integer.valueOf( REPORT_DOUBLED_WORD_OPT ) },
    { "STRIP_POSSESSIVES_OPT", Integer.valueOf( STRIP_POSSESSIVES_OPT ) },
  };

  public PropSpellingSession( Properties props ) {
    if( props == null ) return;
    for( Object[] o : OPTS ) {
      String v = props.getProperty( (String) o[ 0 ] );
      if( v != null ) {
        setOption( ( (Integer) o[ 1 ] ).intValue(), Boolean.valueOf( v.trim() ).booleanValue() );
      }
    }
  }
}
