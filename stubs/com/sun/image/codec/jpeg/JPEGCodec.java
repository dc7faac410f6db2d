/*
 * STAND-IN: replaces com.sun.image.codec.jpeg.JPEGCodec, the old Sun JDK-internal JPEG codec that
 * later JDKs dropped and no Maven repository serves. Written from its caller qualerix.charts.Chart;
 * the encoding is handed on to javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.OutputStream;

/** Makes JPEG encoders and their parameters. */
public class JPEGCodec {

  private JPEGCodec() {
  }

  /** @return parameters for encoding the given image: default quality 0.75 */
  public static JPEGEncodeParam getDefaultJPEGEncodeParam( BufferedImage image ) {
    // The image is ignored and every call gives quality 0.75, unlike the Sun codec, whose
    // parameters followed the image's colour model.
    return new JPEGEncodeParam();
  }

  public static JPEGImageEncoder createJPEGEncoder( OutputStream out, JPEGEncodeParam param ) {
    return new JPEGImageEncoder( out, param );
  }
}
