/*
 * STAND-IN: replaces com.wintertree.ssce.LicenseKey of the Wintertree SSCE spelling engine, which
 * no Maven repository serves. This replacement engine needs no licence; the key is only kept.
 */
package com.wintertree.ssce;

/** Holds the licence key handed to the spelling engine (not checked by this replacement). */
public class LicenseKey {

  private static int s_key;

  public static void setKey( int key ) {
    s_key = key;
  }

  public static int getKey() {
    return s_key;
  }
}
