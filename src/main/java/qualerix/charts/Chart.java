/*
 * Turns a rendered chart image into JPEG or PNG bytes for an output stream. The JPEG is encoded
 * once, on first demand, into a buffer that both the size query and the JPEG writer then reuse.
 * PNG output renders again and encodes afresh on every call.
 */
package qualerix.charts;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ConvolveOp;
import java.awt.image.ImageObserver;
import java.awt.image.Kernel;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class Chart extends Renderable implements ImageObserver {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/qualerix/charts/Chart.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	/**
	 * Holds the cached JPEG bytes; null until the first encode, and never reset, so later changes
	 * to the chart do not reach JPEG output.
	 */
	private ByteArrayOutputStream bout = null;
	
	/**
	 * Returning false tells AWT that no further image updates are wanted.
	 */
	public boolean imageUpdate(Image image, int infoflags, int i, int j, int k, int l)
	{
		return false;
	}
	
	/**
	 * Encodes the JPEG first if needed, so the reported size matches what generateJPEG writes.
	 */
	public int getImageFileSize() throws IOException
	{
		if(bout == null)
		{
			encode();
		}
		return(bout.size());
	}

	public void generateJPEG(OutputStream out) throws IOException
	{
		if (bout == null)
		{
			encode();
		}
		bout.writeTo(out);
	}

	public void generatePNG(OutputStream out) throws IOException
	{
			render();
			 
			byte[] pngImg = new PngEncoder(super.getImage()).pngEncode();
			// When the encoder returns null, nothing is written to the stream.
			if (pngImg == null)
			{
				   System.out.println("Empty Image");
			}
			else
			{ 
			   out.write(pngImg);    // Write the png bytes to the output stream
			}
	
	}	
		
	

	private final void encode() throws IOException
	{
		render();

		bout = new ByteArrayOutputStream();
		BufferedImage image = super.getImage();
		// sharpening kernel
		float kernel_data[] =
		{
		    0.0F, -1F, 0.0F, -1F, 5F, -1F, 0.0F, -1F, 0.0F
		};
		Kernel kernel = new Kernel(3, 3, kernel_data);
		// The edge flag 1 is ConvolveOp.EDGE_NO_OP, which copies border pixels unfiltered.
		BufferedImageOp convolve = new ConvolveOp(kernel, 1, null);
		BufferedImage bimg = convolve.filter(image, null);
		JPEGEncodeParam jep = JPEGCodec.getDefaultJPEGEncodeParam(bimg);
		// Sets the highest quality, with baseline-only tables not forced.
		jep.setQuality(1.0F, false);
		JPEGImageEncoder jie = JPEGCodec.createJPEGEncoder(bout, jep);
		jie.encode(image);
	}
}
