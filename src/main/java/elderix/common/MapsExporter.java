/*
 * Exports catalog spec maps for one export type into a directory named after that type, writing
 * each map to its own XML file plus a MAPS.xml control file that lists the path of each map file
 * written. exportEnv picks the maps, either all maps of the current company or the names in the
 * container's list, and hands each to exportSpecMaps. exportSpecMaps converts the map with
 * SpecMapBridge and appends its path to the shared controlfile, which exportEnv opens before any
 * map is written. exportEnv returns a list holding only the control file path, or null when no
 * maps exist or an error escapes.
 */
package elderix.common;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenCtgObmObjectMap;
import austin.gendb.GenCtgObmObjectMapTable;
import austin.logger.Logger;
import austin.util.AustinWriter;
import austin.util.StringUtils;
import austin.util.XMLUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;

import alsanor.impexp.SpecMapBridge;
import alsanor.interfaces.ISpecMap;

import elderix.interfaces.IEnvExporter;
import elderix.utils.ExportImportLogger;

public class MapsExporter implements IEnvExporter {
	static private Logger logger = Logger.getLogger(MapsExporter.class.getName());

	private ExportImportLogger expimpLogger;

	/**
	 * Opened by exportEnv and written by exportSpecMaps, so exportSpecMaps only works after
	 * exportEnv has opened it.
	 */
	AustinWriter controlfile;

	public List exportEnv(AustinContext ctxt, EnvObjectContainer eoc, String path, ExportImportLogger expLogger)
			throws AustinException {
		try {
			this.expimpLogger = expLogger;
			String type = eoc.getCurrentType();
			List objList = (List) eoc.getObjList(type);
			ArrayList exportedFiles = new ArrayList();

			path = StringUtils.concatPath(path, type);
			if (!StringUtils.isEmpty(path)) {
				new File(path).mkdirs();
			}
			this.controlfile = new AustinWriter(StringUtils.concatPath(path, "MAPS.xml"));
			// a star exports all maps
			boolean all = objList.contains("*");
			this.expimpLogger.logStartAction(ctxt, "export of Maps");
			// k counts successful exports only, while total includes skipped and failed maps; with
			// three maps of which one is skipped, the messages read 1 of 3 and 2 of 3.
			int k = 1;
			if (all) {
				GenCtgObmObjectMap specMaps[] = GenCtgObmObjectMapTable.getByCompanyIdVersion(ctxt,
						ctxt.getCompanyId(), 999999999);
				if (specMaps.length == 0 || specMaps == null) {
					this.expimpLogger.logInfo(ctxt, "No Maps defined");
					this.expimpLogger.logFailedEndAction(ctxt, "export of Maps");
					return null;
				}
				int total = specMaps.length;
				for (int i = 0; i < specMaps.length; i++) {

					ISpecMap specMap = ctxt.getCatalogMgr().getSpecMapById(specMaps[i].getId());

					String specMapName = specMap.getName();

					// there's one specially named, which is derived from
					// another map.
					// it's just extra baggage - so let's not export it

					if ((specMap.getSrcObject().getName().indexOf(" (generated during feed)") != -1)
							|| (specMap.getSrcObject().getName().indexOf(" (generated during feed)") != -1)) {
						this.expimpLogger.logInfo(ctxt, "skipping export of [" + specMapName + ']');
						continue;
					}

					if (exportSpecMaps(ctxt, specMap, path)) {
						expimpLogger.logMessage(ctxt, "exported [" + specMapName + ']', k++, total);
					} else {
						this.expimpLogger.logError(ctxt, "exporting [" + specMapName + ']');
					}
				}
			} else {
				if (objList != null) {
					int total = objList.size();
					for (int i = 0; i < total; i++) {
						GenCtgObmObjectMap dobj = null;
						String objUniqueName = (String) objList.get(i);
						// The lookup sits in try/finally: if it throws, the finally still logs the
						// name as invalid, and the exception then reaches the outer catch, which
						// ends the whole export with null.
						try {
							dobj = GenCtgObmObjectMapTable.getByNameVersion(ctxt, ctxt.getCompanyId(), objUniqueName,
									999999999, 999999999);
						} finally {
							if (dobj == null) {
								expimpLogger.logError(ctxt, "Invalid map name [" + objUniqueName + ']');
							} else {
								// The map is fetched again by name from the catalog manager; the
								// table row only confirms that the name exists.
								ISpecMap specMap = ctxt.getCatalogMgr().getSpecMapByName(objUniqueName);
								if (exportSpecMaps(ctxt, specMap, path)) {
									expimpLogger.logMessage(ctxt, "exported [" + objUniqueName + ']', k++, total);
								} else {
									expimpLogger.logError(ctxt, "exporting [" + objUniqueName + ']');
								}
							}
						}
					}
				}
			}
			this.controlfile.close();
			this.expimpLogger.logSuccessEndAction(ctxt, "export of Maps");
			exportedFiles.add(StringUtils.concatPath(path, "MAPS.xml"));
			return exportedFiles;
		} catch (Exception pe) {
			this.expimpLogger.logError(ctxt, "exporting MAPS" + pe);
			logger.error("ERROR exporting MAPS", pe);
			pe.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns false on any failure; the control file line is written only after the map file is
	 * closed, so a map whose file fails is not listed.
	 */
	protected boolean exportSpecMaps(AustinContext ctx, ISpecMap sm, String path) {
		try {
			Document dom = new SpecMapBridge(ctx, sm).toXML();
			path = StringUtils.concatPath(path, sm.getName() + ".xml");
			AustinWriter outputfile = new AustinWriter(path);
			XMLUtils.write(dom, outputfile);
			outputfile.close();
			controlfile.write(path + '\n');
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	private final void init() {
		controlfile = null;
	}

	public MapsExporter() {
		init();
	}

}
