/*
 * Wraps one document-store file for processing: setFilePath fetches the document, downloads it to
 * a local copy and loads the catalog spec named by the document's spec id attribute. getName,
 * getIgnoreHeader and getFileSemantics read attributes of that document, while getFileType and
 * getDelimiter read the spec. So setFilePath, or setSpec for the spec getters, must run first, or
 * these calls reach a null field.
 */
package austin.austinBeans;

import austin.context.AustinContext;
import austin.enum_.gen.DocAttrsEnum;
import austin.enum_.gen.SpecAttributeEnum;
import austin.error.AustinException;
import austin.util.StringUtils;

import selnovel.interfaces.IDoc;

import cyvalor.interfaces.INamed;
import cyvalor.interfaces.ISpec;

public class FileBean implements INamed {	/*----- CVS Version ----- */
	private static final String cvsHeader =
		"$Header: " + "//depot/dev/release/4_1_0/hpbreakfix/src/java/austin/austinBeans/FileBean.java#9 $"; //$NON-NLS-1$
	private static final String cvsTagName = "$Name:  $"; //$NON-NLS-1$
															/*----- End of CVS Version -----*/
	public AustinContext ctx;
	public ISpec m_spec;
	private String filePath = null;
	private String fs_fullname = null;
	private IDoc doc = null;

	public String getType() {
		return "File";
	}

	public String getName() {
		try {
			// Any AustinException from the attribute lookup is swallowed and reported as a null
			// name.
			return doc.getAttribute("fileName");
		} catch (AustinException ae) {
			return null;
		}
	}

	public String getFileType() throws AustinException {
		return m_spec.getAttributeValue(SpecAttributeEnum.FILE_TYPE_ENUM.db);
	}

	public String getDelimiter() throws AustinException {
		return m_spec.getAttributeValue(SpecAttributeEnum.DELIMITER_ENUM.db);
	}

	public String getIgnoreHeader() throws AustinException {
		return doc.getAttribute(DocAttrsEnum.IGNORE_HEADER_ENUM.db);
	}

	public String getFileSemantics() throws AustinException {
		return doc.getAttribute(DocAttrsEnum.FILE_SEMANTICS_ENUM.db);
	}

	public String getFullName() throws AustinException {
		return filePath;
	}
	
	public String getFSFullName() throws AustinException {
		return fs_fullname;
	}

	public void setFilePath(String docPath) throws AustinException {
		this.filePath = docPath;
		// the document is downloaded to a local copy under /tmp/
		this.fs_fullname = ( new StringBuffer("/tmp/"))
							.append(StringUtils.getNameFromPath(docPath)).toString();
		this.doc = ctx.getDocStoreMgr().get(docPath);
		// The download needs the doc fetched just above and runs before the spec lookup, so a
		// failure here leaves filePath and fs_fullname set while m_spec keeps its earlier value.
		ctx.getDocStoreMgr().download(doc, this.fs_fullname);
		// A spec id attribute that is not a decimal integer makes parseInt throw
		// NumberFormatException after the file has already been downloaded.
		this.m_spec = ctx.getCatalogMgr().getSpecById(Integer.parseInt(doc.getAttribute(
							 DocAttrsEnum.SPEC_ID_ENUM.db)));
	}
	
	public ISpec getSpec() throws AustinException {
		return m_spec;
	}
		
	public void setSpec(ISpec spec) throws AustinException {
		this.m_spec = spec;
	}

	public FileBean(AustinContext ctx) { this.ctx = ctx; }
}
