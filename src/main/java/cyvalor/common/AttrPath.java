/*
 * Splits a raw attribute path of the form catalog:path at its first colon into an optional catalog
 * name and the path, and toString rebuilds the same text. Null, empty, or input that starts or
 * ends with a colon is rejected with an AustinException carrying the malformed-path message, and
 * any runtime error during parsing becomes the same exception. UnitTest01 checks that each sample
 * survives a parse, rebuild and second parse.
 */
package cyvalor.common;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;

public class AttrPath {
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/clientbranch/src/java/cyvalor/common/AttrPath.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	
	/**
	 * Parses an attrpath into an optional catalog name and the attribute path.
	 * <p>
	 * Note: The path will not be normalized
	 * @param ctx application context
	 * @param rawPath attribute path
	 * @exception AustinException if the path is invalid
	 */
	public AttrPath(AustinContext ctx, String rawPath)
	throws AustinException {
		_ctx = ctx;
		try {
			if (rawPath == null || rawPath.length() <= 0) {
				throw new AustinException(ctx.getMessage(ResourceList.CATALOG_ERROR_MALFORMED_ATTRIBUTE_PATH, 
						new Object[]{rawPath}));
			}

			int idx;
			// Only the first colon splits, so a:b:c gives catalog a and path b:c.
			if ((idx = rawPath.indexOf(":")) != -1) {
				if (rawPath.startsWith(":") || rawPath.endsWith(":")) {
					throw new AustinException(ctx.getMessage(ResourceList.CATALOG_ERROR_MALFORMED_ATTRIBUTE_PATH, new Object[]{rawPath}));
				}
				_catalogName = rawPath.substring(0, idx);
				_attrPath = rawPath.substring(idx+1);
			}
			else {
				_attrPath = rawPath;
			}
		}
		catch (RuntimeException e) {
			// Any unchecked failure in the checks above is reported as the same malformed-path
			// error.
			throw new AustinException(ctx.getMessage(ResourceList.CATALOG_ERROR_MALFORMED_ATTRIBUTE_PATH, new Object[]{rawPath}));
		}
	}

	public String getCatalogName() { return _catalogName; };
	public String getAttrPath() { return _attrPath; };
	public String toString() { 
		return (_catalogName != null ? (_catalogName + ':') : "") + _attrPath;
	};

	private String _catalogName;
	private String _attrPath;

	private AustinContext _ctx;

	public static class UnitTest01 {
		public static void main(String[] args) {
			AustinContext ctx = new AustinContext();
			String[] tests = {
					"cg1:ske/eke/kd",
					":kd/kd",
					"fk/kfd",
					"kfd/fkjd:",
					"kjfd:kfd",
					"jfkd:",
					"kfd/dkkd",
					null,
					"",
					":"
			};

			for (int i=0; i<tests.length; i++) {
				try {
					AttrPath p = new AttrPath(ctx, tests[i]);
					String catName = p.getCatalogName();
					String attrPath = p.getAttrPath();
					AttrPath p2 = new AttrPath(ctx, (catName != null ? (catName + ':') : "") + attrPath);
					// The null test comes first, so catName.equals does not run when both names
					// are null; samples the constructor rejects, such as null, "" and ":", print
					// FAILED2.
					if (((catName == null && p2.getCatalogName() == null) || catName.equals(p2.getCatalogName()))
							&& ((attrPath == null && p2.getAttrPath() == null) || attrPath.equals(p2.getAttrPath()))
							&& p.toString().equals(p2.toString())) {
						System.err.println("PASSED: [" + tests[i] + ']');
					} else {
						System.err.println("FAILED: [" + tests[i] + ']');
					}
				}
				catch (Exception e) {
					System.err.println("FAILED2: [" + tests[i] + ']');
				}
			}
		}
	}
}
