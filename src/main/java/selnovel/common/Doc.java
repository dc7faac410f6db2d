package selnovel.common;

import austin.context.AustinContext;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.DocAuditTypeEnum;
import austin.error.Assertion;
import austin.error.AustinException;
import austin.gendb.GenCtgFtfFetchedFilesTable;
import austin.gendb.GenDocDblDocBlob;
import austin.gendb.GenDocDblDocBlobTable;
import austin.gendb.GenDocDhiDocHierarchy;
import austin.gendb.GenDocDhiDocHierarchyTable;
import austin.gendb.GenDocDoaDocAttributes;
import austin.gendb.GenDocDoaDocAttributesTable;
import austin.locale.ResourceList;
import austin.util.Checks;
import austin.util.Configuration;
import austin.util.Const;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import selnovel.interfaces.IDoc;

/**
* Represents a document in the document store.
 * Two types of documents are supported:<br><br>
 * <ul>
 *     <li>The normal document, the data for which is stored in the database.</li>
 *     <li>A file system based document, the data for which is stored on a file system.
 *         See {@link selnovel.common.FileSystemDoc FileSystemDoc} for more info.
 *     </li>
 * </ul>
 */



public class Doc implements IDoc {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/selnovel/common/Doc.java#14 $";
	private static final String cvsTagName = "$Name:  $";

	static AustinContext localContext = new AustinContext();
	AustinContext 	m_ctx;
	int 			m_nDocId;
	String	 		m_sPath;
	int 			m_iObgId;
	boolean			m_systemDoc;
	GenDocDhiDocHierarchy m_genDhiRow;
	
	/**
	 * Create a Document object at the given path.
	 * If the document already exists, nothing is done and the existing 
	 * document is returned. Use this method if you want to create
	 * a doc, and don't care if you get a newly created one, or one
	 * that was already there.
	 * @param ctx AustinContext
	 * @param sPath String 
	 * @return IDoc 
	 * @throws AustinException
	 */

	public static IDoc create(AustinContext ctx, String sPath, boolean atomic)
	throws AustinException {
		return create(ctx, sPath, atomic, ctx.getSecurityContext().getDefaultObjectGroupId(), false);
	}

	/**
	 * Create a Document object at the given path.
	 * If the document already exists, nothing is done and the existing 
	 * document is returned. Use this method if you want to create
	 * a doc, and don't care if you get a newly created one, or one
	 * that was already there.
	 * @param ctx AustinContext
	 * @param sPath String 
	 * @return IDoc 
	 * @throws AustinException
	 */

	public static IDoc create(AustinContext ctx, String sPath, boolean atomic, int iObgId)
	throws AustinException {
		return create(ctx, sPath, atomic, iObgId, false);
	}

	/**
	 * Create a Document object at the given path.
	 * If the document already exists, nothing is done and the existing 
	 * document is returned. Use this method if you want to create
	 * a doc, and don't care if you get a newly created one, or one
	 * that was already there.
	 * @param ctx AustinContext
	 * @param sPath String 
	 * @return IDoc 
	 * @throws AustinException
	 */

	public static IDoc create(AustinContext ctx, String sPath, boolean atomic, int iObgId, boolean isSystem)
	throws AustinException {
		// The object group falls back to the caller's default when the given id fails the validity
		// check, so a new hierarchy row never carries an invalid group.
		Doc ret = null;
		if (!Checks.isObjectGroupIdValid(iObgId)) {
			iObgId = ctx.getSecurityContext().getDefaultObjectGroupId();
		}

		GenDocDhiDocHierarchy dhiRow = null;
		// replace all occurrences of // with /
		String tmpPath = StringUtils.replaceString(sPath, "//", "/");
		
		// The real path is resolved from the normalized path before any lookup, so a new document
		// records where its data will live at insert time.
		String sDocRealPath = MountMgr.getRealPath(localContext, tmpPath);

		int iDocId = -1;
		// The lookup is keyed by company and normalized path, so the same path in two companies
		// refers to two separate documents.
		dhiRow = GenDocDhiDocHierarchyTable.getByPath(localContext, ctx.getCompanyId(), tmpPath);
		if ( dhiRow == null ) {
			// create new doc
			iDocId = GenDocDblDocBlobTable.getSequence(localContext);
			
			// add the new doc entry to the Document hierarchy
			dhiRow = new GenDocDhiDocHierarchy(
				ctx.getCompanyId(), iDocId, tmpPath, sDocRealPath, iObgId, ""+isSystem);
			// The hierarchy row and the empty blob row are inserted together, so later content
			// reads always find a blob row to fetch.
			try {
				GenDocDhiDocHierarchyTable.insert(localContext, dhiRow);
				
				// always add an empty blob entry
				GenDocDblDocBlob dblRow = new GenDocDblDocBlob(ctx.getCompanyId(), iDocId, null);
				GenDocDblDocBlobTable.insertAll(localContext, dblRow);
			} catch (Exception e) {
				
				// With atomic set, any insert failure is reported as "already exists", and no
				// existing document is returned.
				if ( atomic ) {
					// doc already existed
					throw new AustinException(
						ctx.getMessage(ResourceList.DOCSTORE_ERROR_DOC_ALREADY_EXISTS, null));
				} else {
					
					// ah, someone else may have just inserted it
					dhiRow = GenDocDhiDocHierarchyTable.getByPath(
						localContext, ctx.getCompanyId(), tmpPath);
					if (dhiRow == null) {
						throw new AustinException("Failed to create docuemnt", e);
					}
				}
				
				// The id and real path are taken from the stored row rather than the values
				// computed here, so a concurrent creator's row is the one in effect.
				iDocId = dhiRow.getDocId();
				sDocRealPath = dhiRow.getDocRealPath();
				
				
			}
		} else {	// doc already exists
			iDocId = dhiRow.getDocId();
			sDocRealPath = dhiRow.getDocRealPath();	
		}

		// if the document has no "real path" then 
		// it is stored in the database, otherwise
		// it is stored on the filesystem
		boolean isFileSystemDoc = "".equals(sDocRealPath);
		// An empty real path selects a plain Doc. Any other value selects FileSystemDoc, with
		// variables in the stored path expanded first.
		if (isFileSystemDoc) {
			ret = new Doc(ctx, iDocId, tmpPath, dhiRow.getObjectGroupId(), Boolean.valueOf(dhiRow.getSystemDoc()).booleanValue());
		} else {
			ret = new FileSystemDoc(ctx, iDocId, tmpPath, MountMgr.expandVariables(ctx, sDocRealPath), dhiRow.getObjectGroupId(), Boolean.valueOf(dhiRow.getSystemDoc()).booleanValue());
		}

		// The hierarchy row is attached here because setAttribute, setContent and getContent lock
		// the path through it.
		ret.setDhiRow(dhiRow);
		return ret;
	}


	/**
	 * Set the dhi Row for this document
	 *
	 * <p>
	 * - note, this call is limited to only be used by the functions here, which
	 *   is why its private... we just need to glue this relationship tight.
	 *
	 * <p>
	 * @param row
	 */
	private final void setDhiRow(GenDocDhiDocHierarchy row) {
		// Only the static factories call this, so every instance they return carries the row that
		// was current when it was fetched.
		this.m_genDhiRow = row;
	}
	
	/**
	 * helper method to delete a doc and its attributes from doc store
	 *
	 * <p>
	 * @param ctx
	 * @param name
	 * @param isSystem
	 * @throws AustinException
	 */
	public static void delete(AustinContext ctx, String name, boolean isSystem) throws AustinException {

		// With errors set to false, a missing path yields null, and the delete and audit are then
		// skipped without raising anything.
		Doc doc = (Doc) Doc.get(ctx, name, false);

		if (doc != null) {
			if ((isSystem == true) && (doc.isSystemDoc() == true)) {
				throw new AustinException("User tried to delete a document that they were not allowed to '" + name + "'");
			}
			doc.delete();
			// The audit is raised only after the rows are removed, and it is passed the in-memory
			// doc, which still holds its id and path.
			localContext.getDocStoreMgr().auditEvent(doc, DocAuditTypeEnum.DELETE_ENUM);
		}
		return;
	}

	/**
	 * Get a Document object at the given path.
	 * if no doc, throw if errors is set, otherwise return null
	 */
	public static IDoc get(AustinContext ctx, String sPath, boolean errors)
	throws AustinException { 
		// Unlike create, this lookup uses the path exactly as given, so a path containing "//"
		// will not match a row stored in normalized form.
		GenDocDhiDocHierarchy dhi = GenDocDhiDocHierarchyTable.getByPath(ctx,
			ctx.getCompanyId(), sPath);
		if ( dhi == null ) {
			if (errors) {
	            throw new AustinException(
					ctx.getMessage(ResourceList.DOCSTORE_ERROR_PATH_NOT_FOUND, 
						new Object[] { "[" + sPath + "] [" + ctx.getCompanyId() + "]" }));
			}
			return null;
		}

		int iDocId = dhi.getDocId();
		int iObgId = dhi.getObjectGroupId();
		// The system flag is stored as the text of a boolean, so only a value that Boolean.valueOf
		// accepts as "true" marks a system doc.
		Boolean systemDoc = Boolean.valueOf(dhi.getSystemDoc());

		// if the document has no "real path" then 
		// it is stored in the database, otherwise
		// it is stored on the filesystem
		String sDocRealPath = MountMgr.expandVariables(ctx, dhi.getDocRealPath());
		boolean isFileSystemDoc = "".equals(sDocRealPath);
		Doc doc = null;

		if (isFileSystemDoc) {
			doc = new Doc(ctx, iDocId, sPath, iObgId, systemDoc.booleanValue());
		} else {
			doc = new FileSystemDoc(ctx, iDocId, sPath, sDocRealPath, iObgId, systemDoc.booleanValue());
		}

		doc.setDhiRow(dhi);

		return doc;
	}

	/**
	* Return the path of this document.
	 */
	public String getPath() { 
		return m_sPath;
	}



	/**
	 * Return the objectGroup id of this document.
	 */
	public int getObjectGroupId() {
		return m_iObgId;
	}

	public void setObjectGroupId(int iObgId) {
		// The in-memory group id is updated before the database write is attempted.
		m_iObgId = iObgId ;
		try {
			GenDocDhiDocHierarchy dhi = 
				GenDocDhiDocHierarchyTable.getById(
					m_ctx, m_ctx.getCompanyId(), m_nDocId);
			dhi.setObjectGroupId(iObgId);
			GenDocDhiDocHierarchyTable.update(m_ctx, dhi);
		} catch ( Exception e ) {
			// ignore
		}
	}



	/**
	* get the value of an attribute, or null if it is not set
	 */
	public String getAttribute(DocAttrsEnum docAttrEnum) throws AustinException {
		return getAttribute(docAttrEnum.db);
	}

	/**
	* get the value of an attribute, or null if it is not set
	 */
	public String getAttribute(String sAttrName) throws AustinException {
		String sAttrValue = null;

		GenDocDoaDocAttributes row = 
				GenDocDoaDocAttributesTable.getByIdName(m_ctx, 
					m_ctx.getCompanyId(), m_nDocId, sAttrName);
		// A missing attribute row yields null rather than an exception.
		sAttrValue = null == row ? null : row.getValue();

		return sAttrValue;
	}


	/**
	* get the attributes and their values in a HashMap
	 */
	public HashMap getAttributes()  throws AustinException { 
		HashMap attributes = new HashMap();

		GenDocDoaDocAttributes[] rows = 
				GenDocDoaDocAttributesTable.getById(
					m_ctx, m_ctx.getCompanyId(), m_nDocId);
		// Attribute names are unique per document, because setAttribute deletes by name before it
		// inserts, so no map entry is overwritten here.
		for (int i = 0; i < rows.length; i++) {
			attributes.put(rows[i].getName(), rows[i].getValue());
		}

		return attributes;
	}


	/**
 	 * setAttribute:
 	 * where possible, use this method for setting individual attributes
 	 * as it will ensure multi-threaded access causes no problems with
 	 * concurrent updates.
 	 * @param attributeEnum
	 * @param value
 	 */
	public void setAttribute(DocAttrsEnum attributeEnum, String value) 
	throws AustinException { 
		setAttribute(attributeEnum.db, value);
	}

	/**
 	 * setAttribute:
 	 * where possible, use this method for setting individual attributes
 	 * as it will ensure multi-threaded access causes no problems with
 	 * concurrent updates.
 	 * @param name
	 * @param value
 	 */
	public void setAttribute(String name, String value)
	throws AustinException {
		
		// This only opens and ends a transaction when the caller has none. Otherwise the caller's
		// transaction owns the commit and the rollback.
		boolean alreadyInTransaction = localContext.getDBContext().inTransaction();
		if (!alreadyInTransaction) {
			localContext.getDBContext().useTransaction();
		}

		try {
			// must lock this XML doc path, then change the attributes in 
			// the DOA table
			GenDocDhiDocHierarchyTable.lockPath(localContext, m_genDhiRow);
		
			// A set is done as a delete followed by an insert, so setting an existing name
			// replaces its value instead of adding a duplicate row.
			GenDocDoaDocAttributesTable.delByIdName(localContext, 
				m_ctx.getCompanyId(), m_nDocId, name);
			GenDocDoaDocAttributes doaRow = new GenDocDoaDocAttributes(
				m_ctx.getCompanyId(), m_nDocId, name, value);
			GenDocDoaDocAttributesTable.insert(localContext, doaRow);
			if (!alreadyInTransaction) {
				localContext.getDBContext().commit();
			}
		} finally {
			if (!alreadyInTransaction) {
				localContext.getDBContext().rollback();
				localContext.getDBContext().cleanUp();
			}
		}

		return;
	}


	/**
	 * Sets the attributes for this doc.  The input HashMap must have the
	 * attribute names for keys and the attribute values for values.  This
	 * method completely replaces the previous attribute HashMap.
	 * @throws austin.error.AustinException
	 * @param attributes java.util.HashMap
	 */
	public void setAttributes( HashMap attributes ) throws AustinException {

		// Adding the system attributes first means a full replace keeps the compressed flag and
		// stamps a fresh modification time. Note that the caller's map is changed.
		addSystemAttribues(attributes);

		boolean alreadyInTransaction = localContext.getDBContext().inTransaction();


		if (alreadyInTransaction == false) {
			localContext.getDBContext().useTransaction();
		}
		try {
			// must lock this XML doc path, then change the attributes in 
			// the DOA table
			GenDocDhiDocHierarchyTable.lockPath(localContext, m_genDhiRow);

			// clear all attributes for this doc 
			GenDocDoaDocAttributesTable.delById(localContext, 
				m_ctx.getCompanyId(), m_nDocId);
			// insert each known value
			Object [] keys = attributes.keySet().toArray();
			for (int i = 0; i < keys.length; i++) {
				GenDocDoaDocAttributes oDoa = new GenDocDoaDocAttributes(
					m_ctx.getCompanyId(), m_nDocId, (String) keys[i], (String) attributes.get(keys[i]));
				GenDocDoaDocAttributesTable.insert(localContext, oDoa);
			}

			if (alreadyInTransaction == false) {
				localContext.getDBContext().commit();
			}
		} finally {
			if (alreadyInTransaction == false) {
				localContext.getDBContext().rollback();
				localContext.getDBContext().cleanUp();
			}
		}
	}


	/**
	 * Get a stream with the contents of this Document.
	 */
	public void getContent(Writer w) throws AustinException {
		
		try {
			// The content is copied in 1024-character chunks until read returns -1 at end of
			// stream.
			char[] chars = new char[1024];
			int len = -1;
			BufferedReader r = new BufferedReader(getContentReader());
			while( (len = r.read(chars)) != -1) {
				w.write(chars, 0, len);
			}
			r.close();
		}
		catch (IOException e) {
			throw new AustinException(e);
		}
	}


	/**
	 * Copy the contents of this Document into the given OutputStream.
	 */
	public void getContent(OutputStream out)
	throws AustinException {
		getContent(out, true);
	}

	public void getContent(OutputStream out, boolean auditIt)
	throws AustinException {

		boolean alreadyInTransaction = localContext.getDBContext().inTransaction();
		if (alreadyInTransaction == false) {
			localContext.getDBContext().useTransaction();
		}
		try {

			// must lock this XML doc path before reading the blob
			GenDocDhiDocHierarchyTable.lockPath(localContext, m_genDhiRow);

			GenDocDblDocBlob dblRow = GenDocDblDocBlobTable.getById(
				localContext, m_ctx.getCompanyId(), m_nDocId);

			// The compressed attribute decides how the blob is decoded. If the attribute is
			// missing, the blob is read as uncompressed.
			boolean gzipped = StringUtils.checkBoolean(
				getAttribute(DocAttrsEnum.COMPRESSED_ENUM), false);
			dblRow.getBlob(out, gzipped);

			// audit the read if requested
			if (auditIt) {
				// The read is audited before commit, so the audit is part of the same transaction
				// as the read.
				localContext.getDocStoreMgr().auditEvent(this, DocAuditTypeEnum.READ_ENUM);
			}

			if (alreadyInTransaction == false) {
				localContext.getDBContext().commit();
			}
		} finally {
			if (alreadyInTransaction == false) {
				localContext.getDBContext().rollback();
				localContext.getDBContext().cleanUp();
			}
		}
	}

	public long getContentSize()
	throws AustinException {
		try {
			// Stream -> tmp file -> size of file
			File tmpFile = File.createTempFile("tmpcr", null, 
				new File(Configuration.getValue("tmp_dir")));
			BufferedOutputStream out = 
				new BufferedOutputStream(new FileOutputStream(tmpFile));

			getContent(out, false);
			out.flush();
			out.close();

			long size = tmpFile.length();
			// The temporary file is deleted as soon as its length has been taken.
			tmpFile.delete();

			return size;
		}
		catch (IOException e) {
			throw new AustinException(e);
		}
	}


	public File getTmpFile()
	throws AustinException {
		File tmpFile = null;
		try {
			// Stream -> tmp file
			tmpFile = File.createTempFile("tmpcr", null, 
				new File(Configuration.getValue("tmp_dir")));
			// The file is returned to the caller and is only cleaned up at JVM exit. On failure it
			// is removed at once.
			OutputStream out = new FileOutputStream(tmpFile);
			try {
				getContent(out, false);
			} finally {
				out.close();
			}
			tmpFile.deleteOnExit();
			return tmpFile;
		} catch (Exception e) {
			try {
				if (tmpFile != null && tmpFile.exists()) {
					tmpFile.delete();
					tmpFile = null;
				}
			} catch (Exception ex) {
				// ignore
			}
			throw new AustinException(e);
		}
	}

	/**
	 * Return a read stream of this Document.
	 */
	public Reader getContentReader()
	throws AustinException {
		return getContentReader(true);
	} 
	  

	/**
	 * Return a read stream of this Document.
	 */
	public Reader getContentReader(boolean auditIt)
	throws AustinException {
		// The reader decodes using the document's charset attribute, or the default charset when
		// that attribute is not set.
		return getContentReader(auditIt, StringUtils.checkString(getAttribute(DocAttrsEnum.CHARSET_ENUM.db), Const.CHARSET_VALUE));
	}
	
	/**
	 * Return a read stream of this Document.
	 */
	public Reader getContentReader(boolean auditIt, String encoding)
	throws AustinException {
		MyInputStreamReader ret = null;
		String perfId = "Doc::getContentReader";
		m_ctx.getPerfLog().beginIteration(perfId);
		try {
			// Stream -> tmp file -> new InputStream
			File tmpFile = File.createTempFile("tmpcr", null, 
				new File(Configuration.getValue("tmp_dir")));
			// The content is spooled to a temporary file so the transaction and lock end before
			// the caller starts reading. The reader deletes the file when it is closed.
			OutputStream out = new FileOutputStream(tmpFile);
			try {
				getContent(out, auditIt);
			} finally {
				out.close();
			}
			tmpFile.deleteOnExit();
			ret = new MyInputStreamReader(this, tmpFile, new FileInputStream(tmpFile), encoding);
		}
		catch (IOException e) {
			throw new AustinException(e);
		}
	
		m_ctx.getPerfLog().endIteration(perfId);

		return ret;
	}


	/**
	 * Get a String with the contents of this Document.
	 */
	public String getContent()
	throws AustinException {
			
		String ret = "";
		try {
			StringWriter s = new StringWriter();
			getContent(s);
			ret = s.toString();
		}
		catch (Exception e) {
			throw new AustinException(e);
		}

		return ret;
	}


	/**
	 * Overwrite the contents of this Document with the contents of the
	 * provided InputStream.
	 */
	public void setContent(InputStream in)
	throws AustinException {
		boolean alreadyInTransaction = localContext.getDBContext().inTransaction();
		if (alreadyInTransaction == false) {
			localContext.getDBContext().useTransaction();
		}

		try {

			// The path lock is held for the whole replace, so readers never see the deleted or
			// empty blob state.
			GenDocDhiDocHierarchyTable.lockPath(localContext, m_genDhiRow);

         m_ctx.getPerfLog().begin( "Doc::setContent:"+StringUtils.getNameFromPath(this.getPath()));

			GenDocDblDocBlob dblRow = null;

			// The old blob row is replaced with an empty one, then fetched again for update, so
			// setBlob always writes into a freshly locked row.
			GenDocDblDocBlobTable.delById(localContext, m_ctx.getCompanyId(), m_nDocId);
			GenDocDblDocBlob newRow = new GenDocDblDocBlob(m_ctx.getCompanyId(), m_nDocId, null);
			
			GenDocDblDocBlobTable.insertAll(localContext, newRow);
			
			dblRow = GenDocDblDocBlobTable.getByIdForUpdate(
				localContext, m_ctx.getCompanyId(), m_nDocId);

			boolean valid = false;
			if (dblRow != null) {
				valid = true;
			}
			Assertion.failIfNot(valid);

			// write the data 
			boolean compressed = StringUtils.checkBoolean(
				Configuration.getValue(Const.GZIP_BLOBS), true);
			dblRow.setBlob(in, compressed);
			writeLastModifiedTimeStamp();

			setAttribute(DocAttrsEnum.COMPRESSED_ENUM, "" + compressed);
		
			if (alreadyInTransaction == false) {
				localContext.getDBContext().commit();
			}

			// audit
			localContext.getDocStoreMgr().auditEvent(this, DocAuditTypeEnum.WRITE_ENUM);

		} finally {
			if (alreadyInTransaction == false) {
				localContext.getDBContext().rollback();
				localContext.getDBContext().cleanUp();
			}
         m_ctx.getPerfLog().end( "Doc::setContent:"+StringUtils.getNameFromPath(this.getPath()));
		}
	}

	/**
	 * Overwrite the contents of this Document with the String
	 */
	public void setContent(String sContent)
	throws AustinException {
		// String -> bytes -> input stream
		// uses the charset attribute of the doc, or the default charset if none is set
		String charSet = StringUtils.checkString(getAttribute(DocAttrsEnum.CHARSET_ENUM.db), Const.CHARSET_VALUE);
		byte[] bytes = null;
		try {
			// The string is encoded with the same charset that getContentReader will use to decode
			// it, so a write followed by a read round-trips.
			bytes = sContent.getBytes(charSet);
		} catch (UnsupportedEncodingException e) {
			throw new AustinException(e);
		}
		InputStream in = new ByteArrayInputStream(bytes);
		setContent(in);
		try {
			in.close();
		} catch(Exception e) {
			// ignore
		}
	}
	
	/**
	 * Get a PrintWriter for this Document.
	 */
	public PrintWriter getWriter()
	throws AustinException {

		PrintWriter pw = null;
		try {
			pw = new DocWriter(m_ctx, this);
		}
		catch (IOException e) {
			throw new AustinException("coundn't create writer",e);
		}
		return pw;
	}


	/**
	 * A useful toString method for debugging purposes.
	 */
	public String toString() {

		StringBuffer buf = new StringBuffer();
		buf.append("ID=[").append(m_nDocId).append("]\n");
		buf.append("PATH=[").append(m_sPath).append("]\n");

		try {
			// Attribute lookup errors are swallowed here so that toString can never throw.
			buf.append("ATTRS=[").append(getAttributes()).append("]\n");
		}
		catch (Exception e) {
			// ignore... don't want the toString() to throw exceptions
		}

		return buf.toString();
	}



	/** 
	 * delete all tuples related to this document
	 */
	protected void delete()
	throws AustinException {
		boolean alreadyInTransaction = localContext.getDBContext().inTransaction();
		if (alreadyInTransaction == false) {
			localContext.getDBContext().useTransaction();
		}
		try {
			// delete the hierarchy, blob and attribute rows
			GenDocDhiDocHierarchyTable.delById(localContext, m_ctx.getCompanyId(), m_nDocId);
			GenDocDblDocBlobTable.delById(localContext, m_ctx.getCompanyId(), m_nDocId);
			GenDocDoaDocAttributesTable.delById(localContext, m_ctx.getCompanyId(), m_nDocId);

			// delete any FTF files that point at it
			GenCtgFtfFetchedFilesTable.delByDocStorePath(localContext, 
				m_ctx.getCompanyId(), m_sPath);

			if (alreadyInTransaction == false) {
				localContext.getDBContext().commit();
			}
		} finally {
			if (alreadyInTransaction == false) {
				localContext.getDBContext().rollback();
				localContext.getDBContext().cleanUp();
			}
		}
	}


	/**
	 * Read the last modified time stamp attribute of the document.
	 */
	public Date getLastModifiedTimeStamp()
	throws AustinException {
		String sTimestamp = getAttribute(DocAttrsEnum.LAST_MODIFIED_TIMESTAMP_ENUM);
      // A document whose timestamp attribute is missing passes null to the parser.
      return m_ctx.getDateContext().getDatefromDateTimeWithSeconds(sTimestamp);
	}


	protected void writeLastModifiedTimeStamp()
	throws AustinException {
		String sTimestamp = m_ctx.getDateContext().formatDateTimeWithSeconds(new Date());
		setAttribute(DocAttrsEnum.LAST_MODIFIED_TIMESTAMP_ENUM, sTimestamp);
	}


	/**
	* put the system attributes (last modified time stamp and
	 * compressed flag) into the given map
	 */
	protected void addSystemAttribues(HashMap hmAttributes)
	throws AustinException {
		String sLastModifiedTimestamp = 
			m_ctx.getDateContext().formatDateTimeWithSeconds(new Date());
		// The timestamp is written in the same format that getLastModifiedTimeStamp parses.
		hmAttributes.put(DocAttrsEnum.LAST_MODIFIED_TIMESTAMP_ENUM.db, sLastModifiedTimestamp);

		// The current stored compressed flag is carried over, so replacing attributes does not
		// change how the existing blob is decoded.
		boolean compressed = StringUtils.checkBoolean(
			getAttribute(DocAttrsEnum.COMPRESSED_ENUM), false);
		hmAttributes.put(DocAttrsEnum.COMPRESSED_ENUM.db, "" + compressed);
		return;
	}


	public static void main(String [] args) {

		// This is a command-line entry point. Help, or running with no arguments, prints the usage
		// and exits with code 0.
		if (args.length < 1 || "--help".equals(args[0])) {
			printUsage(0);
		}

		HashMap params = TestUtils.parseInputParameters(args);

		// Assume company id is 1 to start with
		AustinContext ctx = new AustinContext();
		// Company 1 is only used for the lookup that follows. setEffCmpUsingCode then switches to
		// the company named by company_code, which defaults to "trigo".
		ctx.getSecurityContext().setCompanyId(1);

		ctx.getDBContext().useTransaction();
		try {


			String cmpCode = StringUtils.checkString(
				(String) params.get("company_code"), "trigo"); 
			boolean result = ctx.getSecurityContext().setEffCmpUsingCode(cmpCode); 
			if (!result) {
				System.err.println("--- Unknown company code <" + cmpCode + '>');
			} else {

				String localPath = StringUtils.checkString(
					(String) params.get("local_path"), "");
				String storePath = StringUtils.checkString(
					(String) params.get("store_path"), "/b");
				String op = StringUtils.checkString(
					(String) params.get("op"), "get");
				
				String key;
				HashMap doaParams = new HashMap();
				Object value = null;

				for (Iterator iter = params.entrySet().iterator(); iter.hasNext(); ) {
					Map.Entry entry = (Map.Entry)iter.next();
	                key = (String) entry.getKey();
	                value = entry.getValue();

					// Every parameter except the control and login keys is treated as a document
					// attribute for the set operation.
					if (!("op".equals(key)) &&
						!("store_path".equals(key)) &&
						!("local_path".equals(key)) &&
						!("username".equals(key)) &&
						!("password".equals(key)) &&
						!("company_code".equals(key))) {

						doaParams.put(key, value);
					}
				}

				if ("set".equals(op)) {

					// create is called non-atomically, so set works whether or not the document
					// already exists.
					IDoc oDoc = ctx.getDocStoreMgr().create(storePath, false);
					oDoc.setAttributes(doaParams);
					// set content too
					if (!"".equals(localPath)) {
						ctx.getDocStoreMgr().upload(localPath, storePath);
					}

				} else if ("get".equals(op)) {

					IDoc oDoc = ctx.getDocStoreMgr().get(storePath);
					System.out.println(oDoc);

				} else if ("getcontent".equals(op)) {

					IDoc oDoc = ctx.getDocStoreMgr().get(storePath);
					System.out.println(oDoc.getContent());

				} else if ("setcontent".equals(op)) {

					ctx.getDocStoreMgr().get(storePath);
					ctx.getDocStoreMgr().upload(localPath, storePath);
				}

			}

			ctx.getDBContext().commit();

		} catch (Exception e) {

			ctx.getDBContext().rollback();
			e.printStackTrace();

		} finally {

			ctx.getDBContext().cleanUp();
			// The JVM exits with code 0 even after an exception has been printed.
			System.exit(0);
		}
	}

	public static void printUsage(int code) {

		System.out.println(
		  "Usage:\n-op=get|set -local_path=ppp -store_path=qqq -company_code=zzz -attr1=value1 -attr2=value2 etc\n" +
		  "-op=getcontent -store_path=qqq -company_code=zzz\n" +
		  "-op=setcontent -local_path=ppp -store_path=qqq -company_code=zzz\n" +
		  "--help"
		);
		System.exit(code);
	}

	
	/**
	 * Get whether the doc is a system document or not
	 *
	 * <p>
	 * @return boolean
	 */
	public boolean isSystemDoc() throws AustinException {
		return m_systemDoc;
	}

	

	/*
	 * Use get() or create() in this class to obtain instances.
	 */

	protected Doc(AustinContext ctx, int id, String path, int objGrpId, boolean isSystem) {
		m_ctx = ctx;
		m_nDocId = id;
		m_sPath = path;
		m_iObgId = objGrpId;
		m_systemDoc = isSystem;
	}
}
