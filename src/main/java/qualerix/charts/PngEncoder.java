package qualerix.charts;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Encodes a java.awt.Image as PNG bytes (javax.imageio does the encoding). Images that are not
 * already a BufferedImage are first drawn onto an ARGB one, so they must be fully loaded.
 */
public class PngEncoder {

  private final Image m_image;

  public PngEncoder( Image image ) {
    m_image = image;
  }

  /** @return the PNG bytes, or null if there is no image, its size is not known yet, or encoding fails */
  public byte[] pngEncode() {
    if( m_image == null ) return null;
    BufferedImage bi;
    if( m_image instanceof BufferedImage ) {
      bi = (BufferedImage) m_image;
    } else {
      int w = m_image.getWidth( null );
      int h = m_image.getHeight( null );
      // getWidth/getHeight with a null observer return -1 while the size is not known yet. A zero
      // or negative size is refused here because the BufferedImage constructor would throw on it.
      if( w <= 0 || h <= 0 ) return null;
      bi = new BufferedImage( w, h, BufferedImage.TYPE_INT_ARGB );
      Graphics2D g = bi.createGraphics();
      // drawImage may draw only part of an image that is still loading, so callers must pass a
      // fully loaded image.
      g.drawImage( m_image, 0, 0, null );
      g.dispose();
    }
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // ImageIO.write returns false when no PNG writer is available, and that also gives null.
      if( !ImageIO.write( bi, "png", out ) ) return null;
      return out.toByteArray();
    } catch( IOException e ) {
      return null;
    }
  }
}
