/*
 * STAND-IN: replaces com.sun.image.codec.jpeg.JPEGImageEncoder of the old Sun JDK-internal JPEG
 * codec, which later JDKs dropped and no Maven repository serves. Written from its caller
 * qualerix.charts.Chart; the encoding is handed on to javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/** Writes images as JPEG to a stream, with the quality of its {@link JPEGEncodeParam}. */
public class JPEGImageEncoder {

  private final OutputStream m_out;
  private final JPEGEncodeParam m_param;

  JPEGImageEncoder( OutputStream out, JPEGEncodeParam param ) {
    m_out = out;
    m_param = param == null ? new JPEGEncodeParam() : param;
  }

  public void encode( BufferedImage image ) throws IOException {
    // JPEG holds no alpha: draw other image types onto an RGB one first
    if( image.getType() != BufferedImage.TYPE_INT_RGB && image.getType() != BufferedImage.TYPE_3BYTE_BGR ) {
      BufferedImage rgb = new BufferedImage( image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB );
      Graphics2D g = rgb.createGraphics();
      g.drawImage( image, 0, 0, null );
      g.dispose();
      image = rgb;
    }
    Iterator<ImageWriter> it = ImageIO.getImageWritersByFormatName( "jpeg" );
    if( !it.hasNext() ) throw new IOException( "no JPEG writer available" );
    ImageWriter writer = it.next();
    ImageWriteParam p = writer.getDefaultWriteParam();
    p.setCompressionMode( ImageWriteParam.MODE_EXPLICIT );
    p.setCompressionQuality( m_param.getQuality() );
    ImageOutputStream ios = ImageIO.createImageOutputStream( m_out );
    try {
      writer.setOutput( ios );
      writer.write( null, new IIOImage( image, null, null ), p );
    } finally {
      writer.dispose();
      ios.close();
    }
  }
}
