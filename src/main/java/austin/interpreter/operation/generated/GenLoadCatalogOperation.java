/*
 * Imports a document into a catalog for a script. Five arguments give the catalog, document path,
 * file spec, spec map and feed type. A default import script is generated from the spec, and a
 * DataImporter loads the document into the catalog's primary category tree under an isolated
 * locking context that the finally block releases whatever the import's outcome. The run is timed
 * through the context's performance log, and the operation returns null.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.context.interfaces.ILockingContext;
import austin.enum_.gen.FeedTypeEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.generation.GenerateImportScript;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

import welvelix.common.DataImporter;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ISpecMap;

import cyvalor.interfaces.ISpec;

public class GenLoadCatalogOperation extends COperation{

	protected IOperation m_iopCatalog;
	protected IOperation m_iopSDocPath;
	protected IOperation m_iopFileSpec;
	protected IOperation m_iopSpecMap;
	protected IOperation m_iopSFeedType;

	protected void _init(ArrayList args) throws AustinException {
		m_iopCatalog = (IOperation) args.get(0);
		m_iopSDocPath = (IOperation) args.get(1);
		m_iopFileSpec = (IOperation) args.get(2);
		m_iopSpecMap = (IOperation) args.get(3);
		m_iopSFeedType = (IOperation) args.get(4);
	}

	protected Object _invoke(HashMap values) throws AustinException {
			// The script context is read from the values map. It supplies the performance log, the
			// database context and the context for both the script generator and the importer.
			AustinContext trigoCtx = (AustinContext)getVariable(values, ScriptContextEnum.CTX_ENUM.db);

			ICatalog l_catalog = (ICatalog) (m_iopCatalog != null ? m_iopCatalog.invoke(values) : null);
			String l_docPath = (String) (m_iopSDocPath != null ? m_iopSDocPath.invoke(values) : null);
			ISpec l_iSpec = (ISpec) (m_iopFileSpec != null ? m_iopFileSpec.invoke(values) : null);
			ISpecMap l_iSpecMap = (ISpecMap) (m_iopSpecMap != null ? m_iopSpecMap.invoke(values) : null);
                        String l_feedType = (String) (m_iopSFeedType != null ? m_iopSFeedType.invoke(values) : null);
			
//This is to trace the performance of the script
              trigoCtx.getPerfLog().begin("Script::run::loadCatalog");
                        
			// Upper-casing lets the feed type be given in any case, so "xml" reaches the enum
			// lookup as "XML". The feed type must be non-null, because this line runs before any
			// lock is taken.
			l_feedType = l_feedType.toUpperCase();

			// Declared outside the try so the finally block can release it. It stays null if
			// acquiring the context throws.
			ILockingContext lockctx = null;

			GenerateImportScript scriptGenMgr = new GenerateImportScript(trigoCtx, l_iSpec);
			// The default script is generated before any locking context is acquired, so a failure
			// here leaves nothing to release.
			String l_DefaultScript = scriptGenMgr.generateDefault();
				
			try {
			    // Get isolated locking context
			    lockctx = trigoCtx.getDBContext().getIsolatedLockingContext();

			    DataImporter importer = new DataImporter( trigoCtx, lockctx, -5);

			    // The primary category tree of the catalog is the import target. A null catalog
			    // throws here and reaches the script as an error.
			    importer.importCatalog("$loadCatalog",
			                           l_DefaultScript,
			                           "",
			                           l_docPath,
			                           l_catalog,
			                           l_catalog.getPrimaryCategoryTree(),
			                           l_iSpecMap,
			                           6,
			                           "/",
			                           FeedTypeEnum.getEnumFromDbName(l_feedType),
			                           null);
			} catch(Exception e) {
			    // Every exception from acquiring the context or importing, AustinException
			    // included, is wrapped in a new AustinException. The finally block runs before it
			    // propagates.
			    throw new AustinException(e);
			} finally {
				// release the locking context
			    trigoCtx.getDBContext().releaseIsolatedLockingContext(lockctx);
			}
			
			// This end call pairs with the begin above. It runs only if nothing before it threw,
			// the import included.
			trigoCtx.getPerfLog().end("Script::run::loadCatalog");

                        return null;
	}

	private void initFields(){
		m_iopCatalog = null;
		m_iopSDocPath = null;
		m_iopFileSpec = null;
		m_iopSpecMap = null;
		m_iopSFeedType = null;
	}

	public GenLoadCatalogOperation(){
		initFields();
	}
}
