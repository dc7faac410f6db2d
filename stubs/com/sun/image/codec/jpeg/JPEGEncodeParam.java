/*
 * STAND-IN: replaces com.sun.image.codec.jpeg.JPEGEncodeParam of the old Sun JDK-internal JPEG
 * codec, which later JDKs dropped and no Maven repository serves. Written from its caller
 * qualerix.charts.Chart.
 */
package com.sun.image.codec.jpeg;

/** Settings of a JPEG encoding; only the quality is used. */
public class JPEGEncodeParam {

  private float m_quality = 0.75F;

  JPEGEncodeParam() {
  }

  /**
   * @param quality 0.0 (smallest) to 1.0 (best)
   * @param forceBaseline kept for the caller's sake; javax.imageio always writes baseline JPEG
   */
  public void setQuality( float quality, boolean forceBaseline ) {
    m_quality = Math.max( 0F, Math.min( 1F, quality ) );
  }

  public float getQuality() {
    return m_quality;
  }
}
