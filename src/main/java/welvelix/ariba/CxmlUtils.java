/*
 * Static helpers for the cXML classes: reading a file or a stream fully into bytes, making payload
 * IDs and timestamps, and splitting comma-separated text into a set. getFile closes the stream it
 * opens, while streamToByteArray leaves closing to its caller.
 */
package welvelix.ariba;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

public class CxmlUtils 
{
	private     static final String cvsHeader =  "$Header: //depot/dev/release/4_1_0/custbranch/src/java/welvelix/ariba/CxmlUtils.java#9 $";
	private     static final String cvsTagName = "$Name:  $";

	public static byte[] getFile(File srcFile)throws IOException
	{

		InputStream contentInputStream = new FileInputStream(srcFile);
		try {
			return streamToByteArray(contentInputStream);
		} finally {
			// Runs even when reading throws, so the file handle is released on both paths.
			contentInputStream.close();
		}
		
	}

	/**
	 * Fills a 10 KB buffer and copies it out each time it is full, then copies the partial
	 * remainder after end of stream. For example, 25600 bytes give two full blocks of 10240
	 * followed by a remainder of 5120. A read that returns 0 throws an IOException.
	 */
	public static byte[] streamToByteArray(InputStream inStream) throws IOException
	{

		int bytesRead = 0, nTotalBytesRead = 0;
		final int BLOCK_SIZE = 10 * 1024;
		ByteArrayOutputStream bustream = new ByteArrayOutputStream(BLOCK_SIZE);
		byte[] data = new byte[BLOCK_SIZE];

		for(;;) {
			if(inStream.available() < 0) break;
			bytesRead = inStream.read(data, nTotalBytesRead, BLOCK_SIZE - nTotalBytesRead);
			if(bytesRead == -1) break;
			else if (bytesRead > 0) nTotalBytesRead += bytesRead;
			else throw new IOException(new StringBuffer("read returned ").append(bytesRead).toString());
			if(nTotalBytesRead < BLOCK_SIZE) continue;
			// block is full: flush it and start filling from the beginning again
			bustream.write(data);
			nTotalBytesRead = 0;
		}
		if (nTotalBytesRead > 0) {
				bustream.write(data, 0, nTotalBytesRead);
		}
		return bustream.toByteArray();
	}	
		


  public static Random rand = new Random();

    /**
     * Joins the formatted time, '.', a random int that may be negative, '@' and the local host
     * name; any exception gives an empty string instead.
     */
    public static String newPayloadId() {  try {
          return new String(new StringBuffer().append(new SimpleDateFormat("yyyyMMddhhmmssmm").format(new Date()))
            .append('.').append((new Long(rand.nextInt())).toString()).append('@').append(InetAddress.getLocalHost().getHostName()).toString());
    } catch(Exception ex) {
        return new String();
    }
}
/**
 * Splits at every comma without trimming, and equal pieces collapse into one entry. For example,
 * "a,,b" gives {"a", "", "b"}, and an empty input gives a set holding one empty string.
 */
public static Set csvToSet(String csv) {
        Set hashSet = new HashSet();
        int comma  = 0, last = 0;
        while((comma  = csv.indexOf(',', last)) != -1) {
                hashSet.add(csv.substring(last, comma));
                last = comma + 1;
        }
        hashSet.add(csv.substring(last, csv.length()));
        return hashSet;
}

/*
  * create the timestamp string
*/
public static String Now() {
    // The offset carries a sign, two-digit hours and minutes, and includes DST, so for example
    // UTC+5:30 gives "+05:30", and UTC-3 gives "-03:00".
    Date now = new Date();
    // getOffset returns milliseconds including DST, so dividing by 60000 gives minutes; for
    // example, -10800000 becomes -180.
    int offset = TimeZone.getDefault().getOffset(now.getTime()) / (60 * 1000);
    String sign = offset < 0 ? "-" : "+";
    offset = Math.abs(offset);
    return  new StringBuffer().append(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(now)).append(sign).append(offset / 60 < 10 ? "0" : "").append(offset / 60).append(':').append(offset % 60 < 10 ? "0" : "").append(offset % 60).toString();
}




}
