/*
 * Keeps a whole byte buffer in memory and serves it as a read-only javax.activation DataSource.
 * One constructor drains an input stream, the other encodes a string as UTF-8 and tags it with
 * EmailBean.HTML_TYPE. Every getInputStream call opens a fresh stream over the same array, and
 * getOutputStream always throws.
 */
package austin.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import javax.activation.DataSource;

public class ByteArrayDataSource implements DataSource {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/ByteArrayDataSource.java#9 $";
    private static final String cvsTagName = "$Name:  $";

	private byte[] m_aData;
	private String m_sType;

	public InputStream getInputStream() throws IOException
	{
		// An IOException while reading in the stream constructor leaves m_aData null, so the
		// problem surfaces here instead.
		if (m_aData == null)
			throw new IOException("no m_aData");
		return (new ByteArrayInputStream(m_aData));
	}

	public OutputStream getOutputStream() throws IOException
	{
		throw(new IOException("cannot do this"));
	}

	public String getContentType()
	{
		return (m_sType);
	}

	public String getName()
	{
		return ("ByteArrayDataSource");
	}

	public ByteArrayDataSource(InputStream a_is, String a_sType)
	{
		m_sType = a_sType;
		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int c;
			// Reads one byte at a time until read() returns -1 at end of stream.
			while ((c = a_is.read()) != -1)
				baos.write(c);
			m_aData = baos.toByteArray();
		}
		catch(IOException ioex)
		{
		}
	}

	public ByteArrayDataSource(String a_sData)
	{
		try
		{
			m_aData = a_sData.getBytes("UTF-8");
		}
		catch(UnsupportedEncodingException uee)
		{
		}
		m_sType = EmailBean.HTML_TYPE;
	}
}
