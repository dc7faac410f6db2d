/*
 * Writes maps between two category trees (which source categories point to which destination
 * categories) to XML, and reads them back into the database. For export, _export chooses tree
 * pairs, either every map the company has or those named in the filter, and hands each pair to
 * ExportHierMap, which uses writeHierMapToXML. For import, _import runs directly or through
 * importPendingObjects and calls buildHierMapFromXML for each map element. Maps that fail on a
 * first pass are queued in the inherited pending-object container so they can be retried later.
 * Every entry point first stores its logger in expimpLogger for the helpers.
 */
package elderix.common;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.ExportTypeEnum;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.AustinNode;
import austin.util.AustinReader;
import austin.util.Checks;
import austin.util.MultiTypeList;
import austin.util.XMLUtils;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;

import alsanor.common.CategoryTreeMap;
import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.ICategoryTreeMap;

import elderix.utils.ExportImportLogger;

/*
 * Hierarchy Map Exporter/Importer Class file
 */
public class HierarchyMapsExporterImporter extends AbstractExporterImporter {
	private static Logger logger = Logger.getLogger(CmpAttrExporterImporter.class.getName());
	private static final String XML_HIERMAPS = "HierarchyMap";
	/**
	 * Set in the static block from the enum's db name, so the per-map element name and the
	 * pending-object key are the same string.
	 */
	private static final String XML_HIERMAP;
	private static final String XML_SRC_HIERTREE = "SourceHierarchyTree";
	private static final String XML_DST_HIERTREE = "DestinationHierarchyTree";
	private static final String XML_SRC_HIER = "SourceHierarchy";
	private static final String XML_DST_HIER = "DestinationHierarchy";
	
    private ExportImportLogger expimpLogger;
    /**
     * Keys of the form "source*destination" that limit what _import reads; null means import every
     * map element. Only the constructor resets it, so after importPendingObjects runs, later
     * _import calls on the same instance stay filtered.
     */
    private ArrayList alPendingObjList;
	
	static {
		XML_HIERMAP = ExportTypeEnum.HIERARCHYMAPS_ENUM.db;
	}

	/**
	 * Generates XML Start root tag
	 *
	 * @return XML Start root tag name of the derived class
	 */
	protected String getExportImportType() {
		return XML_HIERMAPS;
	}

	/**
	 * Gets the enity tag
	 *
	 * @return entity of the class
	 */
	protected String getEntityType() {
		return XML_HIERMAP;
	}

	/**
	 * Imports the objects whose import was halted
	 *
	 * @param context AustinContext of the import.
	 */
	public void importPendingObjects(AustinContext context, EnvObjectContainer m_envPendingObjects, ExportImportLogger expimpLogger) throws AustinException {
		try
		{
            this.expimpLogger = expimpLogger;
        	AustinNode root;

			// A null iterator means nothing of this type is pending, so no file is opened.
			Iterator iterator = m_envPendingObjects.getObjIterator(ExportTypeEnum.HIERARCHYMAPS_ENUM.db);
			if (iterator == null) {
				return;
			}

            alPendingObjList = new ArrayList();
            String sFilePath = null;
			boolean bFirstTime = true;
            // Every pending key is collected, but only the first object's file path is kept, so
            // all pending maps are looked up in that one file.
            while (iterator.hasNext())
            {
                PendingImportObjInfo obj = (PendingImportObjInfo) iterator.next();
                alPendingObjList.add(obj.sObjName);
                if (bFirstTime)
                {
                  sFilePath = obj.sFilePath;
                  bFirstTime = false;
                }
            }
            AustinReader in = new AustinReader(sFilePath);
            Document doc = XMLUtils.read(in, false);
            root = new AustinNode(doc.getDocumentElement());
		
			_import(context, root, expimpLogger);
		}
		catch(IOException e) {
			this.expimpLogger.logError(context, " An IO Error has occured ");
		}
	}

	/**
	 * imports the objects from the XML File to XMLStore and then into DB
	 *
	 * @param context AustinContext of the import.
	 * @param root AustinNode representing the xml root tag.
	 */
	protected void _import(AustinContext context, AustinNode root, ExportImportLogger expimpLogger)
		throws AustinException {
		
        this.expimpLogger = expimpLogger;
		String sIterationName = null;
		AustinNode[] hiermapNodes = root.getNodes(XML_HIERMAP);
		boolean bImport = true;
        AustinNode node;
        int ndx;
        int count = 1;
        int imp_count = 0;
        // The progress total is the pending count on a retry, or else the element count; for
        // example, 3 pending keys in a file of 10 maps gives a total of 3.
        int total = (alPendingObjList != null) ? alPendingObjList.size() : hiermapNodes.length;

		ICategoryTree hierSource = null;
		ICategoryTree hierDest = null;

		for (ndx = 0; ndx < hiermapNodes.length; ++ndx)
		{
        	node = hiermapNodes[ndx];
            
            String hierSourceName = node.getValue(XML_SRC_HIERTREE); 
            String hierDestName = node.getValue(XML_DST_HIERTREE);

        	sIterationName = hierSourceName + "  "  + hierDestName;
            
            // The two tree names are joined with '*', so trees "Products" and "Web" give
            // "Products*Web"; this must match the key stored when the map was queued.
            bImport = (alPendingObjList != null) ? alPendingObjList.contains(hierSourceName + '*' + hierDestName) : true;

            if (bImport) 
            {
              context.getPerfLog().beginIteration("HierarchyMap Import: [" + sIterationName + ']');

              if (buildHierMapFromXML(context, hiermapNodes[ndx]))
              {
				// A map that imports on a retry is removed from the pending container by its key.
				if (alPendingObjList != null) /* import from pending objects was required */
				{
                  m_envPendingObjects.removeObjectFromList(ExportTypeEnum.HIERARCHYMAPS_ENUM.db, new PendingImportObjInfo("filename is not important", hierSourceName + '*' + hierDestName));
				}
                this.expimpLogger.logMessage(context,"imported [" + sIterationName + ']', count++, total);
              } 
              else
              {
				// A failure on the first pass is queued with this file's name so
				// importPendingObjects can reopen the file; a failure during a retry is not queued
				// again.
				if (alPendingObjList == null) /* import from pending objects not required */
				{
                  m_envPendingObjects.addObject(ExportTypeEnum.HIERARCHYMAPS_ENUM.db, new PendingImportObjInfo(m_sFileName, hierSourceName + '*' + hierDestName));
				}
                this.expimpLogger.logError(context,"importing [" + sIterationName + ']');
              }
                context.getPerfLog().endIteration("HierarchyMap Import: [" + sIterationName + ']');
            }
		}
		
		return;
	}

	/**
	 * exports the HIERARCHYMAPS to an xml file.
	 *
	 * @param context AustinContext of the export.
	 * @param out Writer for the output.
	 * @param hFilterMap Collection containing the filter maps.
	 */
	protected void _export(AustinContext context, Writer out, Collection hFilterMap, ExportImportLogger expimpLogger)
		throws AustinException {
		
        this.expimpLogger = expimpLogger;
        String sIterationName = null;
		HashMap hmap1 = null;
        abortXML = true;
        // The filter must hold at least one element, and each element is a HashMap;
        // iterator().next() throws on an empty collection. A "*" key in the first element means
        // every map is exported.
        boolean isWildCard = ((HashMap)hFilterMap.iterator().next()).containsKey("*");
        Iterator     iter = null;
        String sSrcHierName = null;
        String sDstHierName = null;
        // The company's maps are read even for a filtered export, so when none are defined,
        // nothing is exported in either mode. In each row, column 0 holds the source tree id and
        // column 1 the destination tree id.
        String[][] setMaps = QueryExec.getCcmByCompany(context, context.getCompanyId(), 999999999, 999999999);

        if (setMaps == null || setMaps.length == 0) {
            this.expimpLogger.logInfo(context, " No Hierarchy Maps defined");
            return;
        }

        int count = 1;
        int total = isWildCard ? setMaps.length : hFilterMap.size();
        
		ICategoryTree hierSource = null;
		ICategoryTree hierDest = null;
        
        if (!isWildCard)
        {
            iter = hFilterMap.iterator();
            while (iter.hasNext())
            {
                // Only the first entry of each filter map is read: its key is the source tree name
                // and its value is the destination tree name.
                Map.Entry me = (Map.Entry) ((HashMap)iter.next()).entrySet().iterator().next();
                sSrcHierName = (String)me.getKey();
                sDstHierName = (String)me.getValue();
				hierSource = null;
				hierDest = null;
				try {
					hierSource = context.getCatalogMgr().getCategoryTreeByName(sSrcHierName);
					hierDest = context.getCatalogMgr().getCategoryTreeByName(sDstHierName);
				} finally {
					if (hierSource == null) {
						this.expimpLogger.logError(context,"Invalid Source Hierarchy name ["+ sSrcHierName + ']');
						continue;
					} else if (hierDest == null) {
						this.expimpLogger.logError(context,"Invalid Destination Hierarchy name ["+ sDstHierName + ']');
						continue;
					}
				}
				ExportHierMap(context, out, hierSource, hierDest, count, total);
			}
        }
        else
        {
            for (int ndx = 0; ndx < setMaps.length; ++ndx)
            {
                hierSource = context.getCatalogMgr().getCategoryTreeById(Integer.parseInt(setMaps[ndx][0]));
                hierDest = context.getCatalogMgr().getCategoryTreeById(Integer.parseInt(setMaps[ndx][1]));
            	ExportHierMap(context, out, hierSource, hierDest, count, total);
            }
        }
	}
	private final void ExportHierMap(AustinContext context, Writer out, ICategoryTree hierSource, ICategoryTree hierDest, int count, int total)
	{
		String sIterationName = hierSource.getName() + "  "  + hierDest.getName();
		context.getPerfLog().beginIteration("HierarchyMap Export: [" + sIterationName + ']');
		// abortXML, set true at the start of _export, is cleared only when a write succeeds, so it
		// stays true if every pair fails.
		if (writeHierMapToXML(context, out, hierSource, hierDest))
        {
            expimpLogger.logMessage(context,"exported [" + sIterationName + ']', count++, total);
			abortXML = false;
        } else {
            expimpLogger.logError(context,"exporting [" + sIterationName + ']');
        }
        context.getPerfLog().endIteration("HierarchyMap Export: [" + sIterationName + ']');
	}
    
	/**
	 * writes the hierarchymaps into XML files
	 *
	 * @param context AustinContext of the export.
	 * @param out Writer for the output.
	 * @param hierSource the source hierarchy.
	 * @param hierDest the destination hierarchy.
	 */
	private final boolean writeHierMapToXML(AustinContext context, Writer out, ICategoryTree hierSource, ICategoryTree hierDest)
	{
		int counter = 0;
		try {
			// The entity is built in a StringWriter and copied to the real writer only at the end,
			// so a failure partway through leaves no partial element in the output.
			Writer target = out;
			out = new StringWriter();
			writeEntityHeader(out);
			writeEntityAttribute(out, XML_SRC_HIERTREE, hierSource.getName());
			writeEntityAttribute(out, XML_DST_HIERTREE, hierDest.getName());

            ICategoryTreeMap cmap = hierSource.getCategoryTreeMap(hierDest);
			Iterator srcIter = cmap.getSrcCategoryIdSet().iterator();

			Integer catId;
			MultiTypeList catIdList;
            ArrayList listCategorys = null;
            ArrayList listCatNodes = null;
            int catId1;
            
			while (srcIter.hasNext())
			{
				catId = (Integer)srcIter.next();
                catId1 = Checks.checkCategoryId(catId.toString());
                ICategory srcCategory = hierSource.getCategory(catId1);
                // Only the first full path, joined with "/", names the source category.
                listCategorys = srcCategory.getFullPaths("/", true, true);
                writeGroupHeader(out, XML_SRC_HIER, (String)listCategorys.get(0));
                catIdList = cmap.getDstCategoryIdList(catId1);
                if (catIdList != null && catIdList.size() != 0) {
                    for (int ndx = 0; ndx < catIdList.size(); ++ndx)
                    {
                        ICategory dstCategory = hierDest.getCategory(catIdList.getInt(ndx));
                        listCategorys = dstCategory.getFullPaths("/", true, true);
                        // Paths are de-duplicated within each destination category, so ["A/B",
                        // "C/B", "A/B"] writes "A/B" and "C/B". The list is rebuilt for each
                        // destination, so a path shared by two destinations is written twice.
                        listCatNodes = new ArrayList();
                        for (int ndx1 = 0; ndx1 < listCategorys.size(); ++ndx1)
                        {
                           if (!listCatNodes.contains((String)listCategorys.get(ndx1)))
                              listCatNodes.add((String)listCategorys.get(ndx1));
                        }
                        for (int ndx1 = 0; ndx1 < listCatNodes.size(); ++ndx1) {
                            writeEntityAttribute(out, XML_DST_HIER, (String)listCatNodes.get(ndx1));
                        }
                    }
                }
                writeGroupFooter(out, XML_SRC_HIER);
			}
            
            writeEntityFooter(out);
            target.write(out.toString());
            return true;
		} catch(Exception e) {
			e.printStackTrace();
			logger.error(" Error while exporting Hierarchy Map " + e);
			return false;
		} 

	}

	/**
	 * Reads the xml fiels and imports into DB
	 *
	 * @param context AustinContext of the import.
	 * @param node AustinNode representing the xml node to be imported into DB.
	 */
	private final boolean buildHierMapFromXML(AustinContext context, AustinNode node) 
	{
		AustinNode[] hierNode, hierDestNode;
		int counter = 0;
        AustinNode node1;

		// The map is imported inside a database transaction, and the outer finally always calls
		// cleanUp.
		context.getDBContext().useTransaction();
		try
		{
			hierNode = null;
			hierDestNode = null;
			node1 = null;

			ICategoryTree hier = null;
			ICategoryTree hierDest = null;
            CategoryTreeMap catMap = null;

			String sourceHier = node.getValue(XML_SRC_HIERTREE);
			String destHier = node.getValue(XML_DST_HIERTREE);
			// Returning from this finally makes a missing tree end the import with false and drops
			// any exception the lookup threw, so the outer catch and its rollback do not run for
			// it.
			try {
				hier = context.getCatalogMgr().getCategoryTreeByName(sourceHier);
			} finally {
				if (hier == null) {
					expimpLogger.logInfo(context,"Hierarchy [" + sourceHier + "] not found");
					return false;
				}
			}
			try {
				hierDest = context.getCatalogMgr().getCategoryTreeByName(destHier);
			} finally {
				if (hierDest == null) {
					expimpLogger.logInfo(context,"Hierarchy [" + destHier + "] not found");
					return false;
				}
			}

            catMap = CategoryTreeMap.getMap(context, hier, hierDest, 999999999);

			hierNode = node.getNodes(XML_SRC_HIER);

			ArrayList alMappingTbl;
            String srcHier;

			for (int cnt = 0; cnt < hierNode.length ; cnt++) {

				alMappingTbl = new ArrayList();
				node1 = hierNode[cnt];
                // The source category's "/"-separated path comes from the element's name attribute
                // and is resolved in the source tree.
                srcHier = node1.getValue("@name", false, true);
				ICategory category = null;
				try{
					category = hier.getCategoryByNamePath(srcHier, "/");
				} finally {
					if (category == null) {
						expimpLogger.logInfo(context,"Source Hierarchy ["+ srcHier + "] not found");
						return false;				
					}
				}

				hierDestNode = node1.getNodes(XML_DST_HIER);
				String destHierStr; 

				// Every destination path must resolve; a single unknown path abandons the rest of
				// the entity with false.
				for (int cnt1 = 0; cnt1 < hierDestNode.length; cnt1++) {
                    destHierStr = hierDestNode[cnt1].getValue();
                    ICategory dstcategory = null;
					try{
						dstcategory = hierDest.getCategoryByNamePath(destHierStr, "/");
					} finally {
						if (dstcategory == null) {
            				expimpLogger.logInfo(context,"Destination Hierarchy ["+ destHierStr + "] not found");
							return false;
						}
					}
                    alMappingTbl.add(dstcategory);
				}
                // The source category's mappings are set to the listed destinations, and a commit
                // follows each source category. Categories handled before a later failure
                // therefore stay committed.
                catMap.setMappings(category, alMappingTbl);
				context.getDBContext().commit();
			}
            return true;
		} catch(Exception e) {
			context.getDBContext().rollback();
			logger.error(" Error while importing Hierarchy Map " + e);
			return false;
		} finally {
			context.getDBContext().cleanUp();
		}
	}
    
    /**
     * Null means no pending filter; the constructor calls this so a new instance imports every
     * map.
     */
    private final void clearPendingObjects() {
      alPendingObjList = null;
    }

    public HierarchyMapsExporterImporter() {
      super();
      clearPendingObjects();
    }
}
