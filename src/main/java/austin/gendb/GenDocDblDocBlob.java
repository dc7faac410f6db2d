/*
 * Holds one document blob row: a company id, a document id and an Oracle BLOB handle, which stay
 * -1, -1 and null until they are set. getBlob copies the blob's bytes into a caller's stream, and
 * setBlob copies a caller's stream into the blob; either can go through gzip. Both methods need a
 * non-null blob, which only the three-argument constructor supplies, as
 * GenDocDblDocBlobTable.processRecord does when it builds objects from query rows. An object made
 * with the no-arg constructor throws from either method.
 */
package austin.gendb;

import austin.error.AustinException;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import oracle.sql.BLOB;

public class GenDocDblDocBlob
                                       implements Cloneable
{		
	/**
	 * A shared zero-length array. The table class passes it to toArray so that query results come
	 * back typed as GenDocDblDocBlob[].
	 */
	public static final GenDocDblDocBlob[] EMPTY_ARRAY =
		new GenDocDblDocBlob[0];

	// PROPERTIES
	//
    protected int m_cmpId;

    protected int m_docId;

    protected BLOB m_blob;


    /**
     * Property getter.
     * @return int
     */
    public int getCmpId() { return m_cmpId; }


	/**
	 * Property setter.
	 */
	public void setCmpId(int value) { m_cmpId = value; }


    /**
     * Property getter.
     * @return int
     */
    public int getDocId() { return m_docId; }


	/**
	 * Property setter.
	 */
	public void setDocId(int value) { m_docId = value; }


    /**
     * Copies in 1024-byte chunks until read returns -1. With isGzip the stored bytes are
     * decompressed first, so data that is not gzip fails there and is reported as an
     * AustinException. The blob's input stream is closed, but os is left open for the caller.
     */
    public void getBlob(
                    OutputStream os,
                    boolean isGzip)
                throws AustinException
    {
        if (m_blob == null)
            throw new AustinException(
                            "Tried to get/set a stream from an empty blob.");

        try
        {
            InputStream is = null;
            byte[] byteArray = new byte[1024];
            int bytesRead = -1;

            if (isGzip)
                is = new GZIPInputStream(m_blob.getBinaryStream());
            else
                is = m_blob.getBinaryStream();

            while ((bytesRead = is.read(byteArray)) != -1)
                os.write(byteArray, 0, bytesRead);

            is.close();
        }
        catch (Exception e)
        {
            throw new AustinException("Failed trying to retrieve a blob", e);
        }
    } // getBlob(OutputStream, boolean)


    public void setBlob(
                    InputStream is,
                    boolean isGzip)
                throws AustinException
    {
        if (m_blob == null)
            throw new AustinException(
                            "Tried to get/set a stream from an empty blob.");

        try
        {
            OutputStream os = null;
            // The chunk size is the buffer size that the BLOB itself reports.
            byte[] byteArray = new byte[m_blob.getBufferSize()];
            int bytesRead = -1;

            if (isGzip)
                os = new GZIPOutputStream(m_blob.getBinaryOutputStream());
            else
                os = m_blob.getBinaryOutputStream();

            while ((bytesRead = is.read(byteArray)) != -1)
                os.write(byteArray, 0, bytesRead);

            // Closing os is what makes GZIPOutputStream write its trailer; without it the
            // compressed data would be incomplete. The caller's input stream is not closed here.
            os.close();
        }
        catch (Exception e)
        {
            throw new AustinException("Failed trying to update a blob", e);
        }
    } // setBlob(InputStream, boolean)


	// CONSTRUCTOR
	//
	public GenDocDblDocBlob()
    {
        init();
    } // no-arg constructor


	public GenDocDblDocBlob(
		int paramCmpId,
		int paramDocId,
		BLOB paramBlob)
    {
        init();
		m_cmpId = paramCmpId;
		m_docId = paramDocId;
		m_blob = paramBlob;
	}

    /**
     * Perform initializations common to all constructors.
     *
     */
    private final void init()
	{
		// -1 and null mark unset values. The three-argument constructor calls init first and then
		// overwrites all three fields.
		m_cmpId = -1;
		m_docId = -1;
		m_blob = null;
    } // init()

	/**
	 * Print for debugging purposes.
	 * @return String
	 */
	public String toString()
	{
		StringBuffer buff = new StringBuffer();
		buff.append("<== object 'GenDocDblDocBlob'\n");
		buff.append("    m_cmpId = '");
		buff.append(m_cmpId);
		buff.append("'\n");
		buff.append("    m_docId = '");
		buff.append(m_docId);
		buff.append("'\n");
		buff.append("    m_blob = '");
		buff.append(m_blob);
		buff.append("'\n");
		buff.append("==>\n");
		return buff.toString();
	}


	public Object clone()
        throws CloneNotSupportedException
	{
		// Object.clone makes a shallow copy, so the clone shares the same BLOB handle as the
		// original.
		return super.clone();
	}


} // GenDocDblDocBlob
