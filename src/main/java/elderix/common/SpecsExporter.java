/*
 * Writes each selected spec to its own XML file, in a sub-directory per spec type under SPECS/.
 * exportEnv turns the names selected for the container's current type into spec ids through
 * getSpecIdsFromName and passes each id to exportSpec. exportSpec builds the path, opens the file
 * and calls writeSpectoXML, which writes the header, the spec attributes (through
 * setSpecAttribsToXML) and the sorted non-root nodes. The helpers use expimpLogger and
 * m_nNumOfSpecs, which only exportEnv sets, so exportEnv must run first. The returned list holds
 * the paths of the files that were written successfully.
 */
package elderix.common;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.ExportTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.SpecAttributeEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgSpcSpecification;
import austin.gendb.GenCtgSpcSpecificationTable;
import austin.logger.Logger;
import austin.util.Checks;
import austin.util.Companies;
import austin.util.StringUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import alsanor.interfaces.ILookupTable;

import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

import elderix.interfaces.IEnvExporter;
import elderix.utils.ExportImportLogger;

/**
 * Exports specs to XML files.
 * <br>The output will be divided into sub-directories based on the spec type.
 */
public class SpecsExporter implements IEnvExporter {
    /**
     * Element names of the output, indented to show nesting: TrigoXML wraps Header (Type, Action,
     * CompanyName, SpecName and an Attribs group) and Nodes, whose Node entries may carry a
     * SharedNodeSpec element.
     */
    private static final String XML_SPECS = "TrigoXML";
        private static final String XML_HEADER = "Header";
            private static final String XML_ACTION = "Action";
            private static final String XML_COMPANY = "CompanyName";
            private static final String XML_SPEC_NAME = "SpecName";
        private static final String XML_ATTRIBS = "Attribs";
            private static final String XML_ATTRIB = "Attrib";
        private static final String XML_NODES = "Nodes";
            private static final String XML_NODE = "Node";
                private static final String XML_SHARED_NODE = "SharedNodeSpec";
    /**
     * Tags used at several levels: Name and Value inside Attrib and Node groups, and Type both in
     * the Header and in each Node.
     */
    private static final String XML_NAME = "Name";
    private static final String XML_TYPE="Type";
    private static final String XML_VALUE = "Value";

    private static Logger logger = Logger.getLogger(SpecsExporter.class.getName());
    /** Maps ExportTypeEnum to SpecTypeEnum */
    private static HashMap specTypeEnumMap;
    static {
        // Keyed by the ExportTypeEnum db string, so getSpecIdsFromName can turn the requested
        // export type into the SpecTypeEnum that getSpecIdsByType expects. The generic SPEC_ENUM
        // type has no entry here; it is expanded to every value of this map.
        specTypeEnumMap = new HashMap();
        specTypeEnumMap.put(ExportTypeEnum.SUBSPEC_ENUM.db, SpecTypeEnum.SUB_SPEC_ENUM);
        specTypeEnumMap.put(ExportTypeEnum.SECONDARYSPEC_ENUM.db, SpecTypeEnum.CAT_SPEC_ENUM);
        specTypeEnumMap.put(ExportTypeEnum.FILESPEC_ENUM.db, SpecTypeEnum.FILE_SPEC_ENUM);
        specTypeEnumMap.put(ExportTypeEnum.PRIMARYSPEC_ENUM.db, SpecTypeEnum.CTG_SPEC_ENUM);
        specTypeEnumMap.put(ExportTypeEnum.LOOKUPTBLSPEC_ENUM.db, SpecTypeEnum.LKP_SPEC_ENUM);
        specTypeEnumMap.put(ExportTypeEnum.DESTINATIONSPEC_ENUM.db, SpecTypeEnum.MKT_SPEC_ENUM);
        specTypeEnumMap.put(ExportTypeEnum.SCRIPTINPUTSPEC_ENUM.db, SpecTypeEnum.SCRIPT_INPUT_SPEC_ENUM);
        specTypeEnumMap.put(ExportTypeEnum.CTRSPEC_ENUM.db, SpecTypeEnum.CAT_TREE_SPEC_ENUM);
        specTypeEnumMap.put(ExportTypeEnum.ORGSPEC_ENUM.db, SpecTypeEnum.ORG_SPEC_ENUM);
    };

    /** companyId in use */
    private String companyCode;

    /** an object used to log information to log file*/
    private ExportImportLogger expimpLogger;

    /** number of specs to export */
    private int m_nNumOfSpecs;

    /**
     * Joins the spec type's db code, the spec name and a _SPEC.xml suffix with underscores, then
     * removes all spaces. For a db code X and a spec named "My Spec" this gives X_MySpec_SPEC.xml.
     */
    private static final String getFileName(IMutableSpec spec) {
        return StringUtils.removeSpaces(spec.getSpecType().db + "_" + spec.getName() + "_SPEC.xml");
    }

    /**
     * Get specs IDs from names
     * @return valid spec ids
     */
    private final List getSpecIdsFromName( ArrayList objToExport, String specType, AustinContext context ) throws AustinException {
        // Collects Integer ids; the caller converts each one back to a string and hands it to
        // exportSpec.
        ArrayList alIds = new ArrayList();

        // A "*" anywhere in the list selects every spec of the type, and any names listed next to
        // it are ignored.
        if (!objToExport.contains("*")) {
            String sObjName;

            for (Iterator iter = objToExport.iterator() ; iter.hasNext() ;) {
                sObjName = (String)iter.next();
                try {
                    // Each name is resolved on its own. A lookup that throws only logs "Invalid
                    // <type> name [...]" and skips that name, so the result can be shorter than
                    // the input or empty.
                    alIds.add(new Integer(context.getCatalogMgr().getSpecIdByName(sObjName )));
                }
                catch (Exception e) {
                    expimpLogger.logError(context,  new StringBuffer("Invalid ").append(specType).append(" name [").append(sObjName).append(']').toString());
                }
            } //for
        }
        else {// all
            ArrayList alSpecTypes = new ArrayList();
            
            // The generic spec type asks for all mapped spec types; any other export type
            // contributes only its single mapped SpecTypeEnum.
            if( specType.equals( ExportTypeEnum.SPEC_ENUM.db ) )
                for (Iterator type = specTypeEnumMap.keySet().iterator() ; type.hasNext() ;)
                    alSpecTypes.add(specTypeEnumMap.get(type.next()));
            else
                alSpecTypes.add(specTypeEnumMap.get(specType));

            // A single catalog call returns the ids of all specs of the collected types.
            alIds.addAll(context.getCatalogMgr().getSpecIdsByType( alSpecTypes
                                                                 , false ));
        }

        return alIds;
    }

    /**
     * Entry point. It keeps the logger for the helpers, exports every resolved id and returns the
     * written file paths. It returns null when no id resolves or no spec is written. When an
     * exception is caught here, it is printed and logged instead of thrown, and the list built so
     * far is returned, which is null if the failure came before the list was created.
     */
    public List exportEnv(  AustinContext context
                          , EnvObjectContainer objToExport
                          , String xmlDirectory
                          , ExportImportLogger expimpLogger ) throws AustinException {

        ArrayList alFilePaths = null;

        this.expimpLogger = expimpLogger;

        try{
        companyCode = String.valueOf(context.getCompanyId());

        // xmlDirectory is joined directly to SPECS/, so it must end with its own separator.
        StringBuffer sbExportDir = new StringBuffer().append(xmlDirectory).append("SPECS/");

        if (!StringUtils.isEmpty(sbExportDir.toString())) {
            File f = new File(sbExportDir.toString());
            f.mkdirs();
        }

        String sFile;
        int nCounter = 0;

        expimpLogger.logStartAction( context, "export of Specs" );

        String sSpecsType;
        List specIds;

        // One call exports only the container's current type; the object list for that type holds
        // the spec names, and the cast below requires each entry to be a String.
        sSpecsType = objToExport.getCurrentType();

        List alObjToExport = (List) objToExport.getObjList(sSpecsType);

        ArrayList objToExportName = new ArrayList();

        for (Iterator it = alObjToExport.iterator(); it.hasNext();)
            objToExportName.add((String)it.next());

        specIds = getSpecIdsFromName(objToExportName, sSpecsType, context);

        // A null or empty id list ends the action as failed and returns null before any directory
        // below SPECS/ or any file is created.
        if ((specIds != null) && (specIds.size() == 0) || (specIds == null)) {
            expimpLogger.logInfo(context, new StringBuffer("No ").append(sSpecsType).append(" defined").toString());
            expimpLogger.logFailedEndAction( context, "export of Specs" );
            return null;
        }

        // The specs of company -2 are read once. They are used only for the "skipping export" log
        // lines below and do not change which ids are exported.
        GenCtgSpcSpecification[] specsToClnSpecs = GenCtgSpcSpecificationTable.getByCompany(context, -2);

        HashMap typeToSpec = new HashMap();

        alFilePaths = new ArrayList();

        ISpec specToExport;
        ISpec clnSpec;
        // Starts at 1 and goes up only after a successful write, so it is both the progress index
        // given to logMessage and the success test after the loop: a value still at 1 means
        // nothing was written.
        int currentSpecIndex = 1;
        String exportFilePath = null;

        // Holds the type of the previous spec, so the skip lines are logged each time the type
        // changes between consecutive ids.
        String sSpecToExport = "";
        int nNumOfSpecsToExport = 0;

        // The total used as the denominator of the progress messages in exportSpec, for example 3
        // of 10.
        m_nNumOfSpecs = specIds.size();
            //export all specs
        for (Iterator it = specIds.iterator(); it.hasNext();) {
            sFile = it.next().toString();
            if (sFile != null) {
                specToExport = context.getCatalogMgr().getSpecById(Integer.parseInt(sFile));

                // once per spec type, log the specs of company -2 having that type
                if (!specToExport.getType().equals(sSpecToExport)) {
                    sSpecToExport = specToExport.getType();
                    for (int xmlCnt = 0; xmlCnt < specsToClnSpecs.length; xmlCnt++) {
                        clnSpec = context.getCatalogMgr().getSpecById(specsToClnSpecs[xmlCnt].getId());
                        if (sSpecToExport.equals(clnSpec.getType()))
                            expimpLogger.logInfo(context, new StringBuffer("skipping export of [").append(specToExport.getSpecType().toString(context)).append(':').append(clnSpec.getName()).append(']').toString());
                    }
                }

                // exportSpec returns null both for specs it skips (generated specs and the default
                // primary spec) and for failures; in either case neither the index nor the path
                // list changes.
                exportFilePath = exportSpec(context, sFile, sbExportDir.toString(), currentSpecIndex);
                if( exportFilePath != null ){
                    ++currentSpecIndex;
                    alFilePaths.add( exportFilePath );
                 }
            } //if
       }

        // With three ids of which two were written, currentSpecIndex ends at 3 and the action is
        // logged as successful; only when all of them fail or are skipped is null returned.
        if( currentSpecIndex == 1 ){//if none succceeded
            expimpLogger.logFailedEndAction( context, "export of Specs" );
            alFilePaths = null;
        }
        else //at least one succceeded
            expimpLogger.logSuccessEndAction( context, "export of Specs" );

    } catch (Exception exc) {
        exc.printStackTrace();
        this.expimpLogger.logFailedEndAction( context, "export of Specs" );

        logger.error("FAILED export of Specs", exc);
    }

    return alFilePaths;
    }

    private final String exportSpec( AustinContext context
                              , String sSpecId
                              , String sTmpDirName
                              , int crntSpecIndx ) throws AustinException {

        int nSpecId = StringUtils.checkInt(sSpecId, Checks.SPEC_ID_DEFAULT_VALUE);
        String typeName = null;
        String sFilePath = null, sTmpSpcType;
        IMutableSpec spec = null;

        try {
            // A failed lookup is only printed here; the null check below then ends the call.
            spec = context.getCatalogMgr().getMutableSpecById(nSpecId);
        } catch (Exception ex) {
            ex.printStackTrace();
            System.err.println( new StringBuffer("FAILED to find spec with id [").append( sSpecId ).append(']').toString());
        }

        if (spec == null) {
            System.err.println( new StringBuffer("FAILED to find spec with id [").append( sSpecId ).append(']').toString());
            return null;
        }

        String specName = null;
        FileWriter exportFile = null;
        BufferedWriter bw = null;
        boolean dumpSuccful = false;

        try {
            typeName = spec.getSpecType().toString(context);
            specName = spec.getName();
            // Generated specs and the spec named "Default Hierarchy Primary Spec" are logged as
            // skipped. They are counted neither as exported nor as errors.
            if( spec.isGenerated() || spec.getName().equals( "Default Hierarchy Primary Spec" ) ){// dont export clones and out of box primary specs
                expimpLogger.logInfo(context, new StringBuffer("skipping export of [").append(typeName).append(':').append(spec.getName()).append(']').toString());
                return null;
            }

            sTmpSpcType = StringUtils.removeSpaces(typeName).toUpperCase();

            // One sub-directory per type display name, with spaces removed; a type shown as
            // "Primary Spec" goes to PrimarySpec/ under the SPECS directory.
            StringBuffer sbTmpDirName = new StringBuffer(sTmpDirName).append(StringUtils.removeSpaces(typeName)).append('/');

            if (!StringUtils.isEmpty(sbTmpDirName.toString())) {
                File f = new File(sbTmpDirName.toString());
                f.mkdirs();
            }

            sFilePath = new StringBuffer(sbTmpDirName.toString()).append(getFileName(spec)).toString();

            // FileWriter truncates any existing file at this path, so a repeated export overwrites
            // the earlier file.
            exportFile  = new FileWriter( sFilePath );
            bw = new BufferedWriter(exportFile);

            // A false result still leaves the partial file on disk, but its path is not returned;
            // the log records the failure.
            dumpSuccful = writeSpectoXML( bw, context, spec );

            bw.flush();

            bw.close();

            exportFile = null;
            bw = null;
       }
       catch (Exception e) {
            // Any exception from the directory, file or XML steps, including unchecked ones from
            // writeSpectoXML, is reported as a failed export of this spec rather than thrown.
            dumpSuccful = false;
        }

        // On success the message carries the running index and the total, such as "exported
        // [Primary Spec:Items]" 3 of 10; on failure an error line is logged.
        if( dumpSuccful )
           expimpLogger.logMessage( context, new StringBuffer("exported [").append(typeName).append(':').append(specName).append(']').toString(), crntSpecIndx, m_nNumOfSpecs );
        else//export failure
           expimpLogger.logError( context, new StringBuffer("exporting [").append(typeName).append(':').append(specName).append(']').toString() );

        typeName = specName = null;
        sTmpSpcType = null;
        exportFile = null;
        bw = null;

        return dumpSuccful ? sFilePath : null;
    }

    /**
     * Writes the document in a fixed order: the XML declaration and root, then Header (type,
     * action, company name, escaped spec name and spec attributes), then Nodes, then the closing
     * root tag. It returns false if the spec attributes fail or an IOException occurs; in the
     * first case the output stops inside the Header.
     */
    private final boolean writeSpectoXML( Writer writter, AustinContext context, ISpec spec  )throws AustinException{
        try {
            writeHeader(writter);

            writeGroupHeader( writter, XML_HEADER );
                 writeEntityAttribute( writter, XML_TYPE, "Spec" );
                 writeEntityAttribute( writter, XML_ACTION, "Create" );
                 writeEntityAttribute( writter, XML_COMPANY, Companies.getCmpNameFromId(context, spec.getCompanyId()) );
                 writeEntityAttribute( writter, XML_SPEC_NAME, StringUtils.escapeForHTML( spec.getName() ) );
                 if( !setSpecAttribsToXML( writter, context, spec ) )
                     return false;
            writeGroupFooter( writter, XML_HEADER );

            HashMap mapPathMap = spec.getPathMap();
            // The array is sized to the whole path map, but null map values are not stored, so any
            // slots left at the end stay null.
            IMutableNode[] nodes = new IMutableNode[mapPathMap.size()];
            IMutableNode node;

            int counter = 0;
            for( Iterator it = mapPathMap.keySet().iterator(); it.hasNext(); ){
                node = (IMutableNode)mapPathMap.get((String)it.next());
                if( null != node ){
                    nodes[ counter++ ] = node;
                }
            } //for

            // Sorts by getOrder so nodes appear in spec order; orders 3, 1, 2 are written as 1, 2,
            // 3. The subtraction requires order values that cannot overflow when one is subtracted
            // from another.
            Arrays.sort(nodes, new Comparator(){
                   public final int compare(Object obj0, Object obj1) {
                       return ( ((INode)obj0).getOrder() - ((INode)obj1).getOrder() );
                   }

                   public final boolean equals(Object obj1, Object obj2) {
                       return (compare(obj1, obj2) == 0);
                   }
            } );

           writeGroupHeader( writter, XML_NODES );
           String sTmpPath;

           for( int nodesCnt = 0; nodesCnt < nodes.length; nodesCnt++ ){
               node = nodes[ nodesCnt ];

               if( null == node )
                   continue;

               sTmpPath = node.getRelativePath();
               // The root node is not written. Every other node's relative path becomes its Name,
               // with backslashes turned into forward slashes, so a\b is written as a/b.
               if( !node.isRoot() ){
                  writeGroupHeader( writter, XML_NODE );
                      writeEntityAttribute( writter, XML_NAME, StringUtils.escapeForHTML( StringUtils.replaceString(sTmpPath, "\\", "/") ) );
                      writeEntityAttribute( writter, XML_TYPE, node.getNodeType().db );

                 // Only non-shared nodes get an Attribs block; a shared node is written as a
                 // SharedNodeSpec element that names its owning spec.
                 if ( !node.isSharedNode() ) {
		 	HashMap hashMapAttributes = node.getAttributes();
			// -1 marks a node without a lookup-table attribute or with one that does not parse as
			// an integer.
			int nLookupTableId = StringUtils.checkInt( node.getAttributeValue( BasicTypeEnum.LOOKUP_TABLE_ENUM.db ), -1 );

			if( -1 != nLookupTableId ) {
				ILookupTable lookupTable = context.getLkpMgr().getById(nLookupTableId, 999999999);
				// When the table is found, its name is added to the values of the lookup-table
				// facet before the attribute block is written.
				if( null != lookupTable )
					node.addToAttributeValues( SchemaFacetEnum.LOOKUP_TABLE_ENUM.db, lookupTable.getName() );
			}

			writeGroupHeader( writter, XML_ATTRIBS );
			// Each attribute key opens one Attrib group, and the group repeats a Name/Value pair
			// for every value of that key. Values are wrapped in CDATA, while the key is written
			// as it is.
			for( Iterator it = hashMapAttributes.keySet().iterator(); it.hasNext(); ) {
				String sKey = (String)it.next();
				Set alValues = (Set)hashMapAttributes.get( sKey );

				writeGroupHeader( writter, XML_ATTRIB );
				for( Iterator itTmp = alValues.iterator(); itTmp.hasNext();) {
					writeEntityAttribute( writter, XML_NAME, sKey );
					writeEntityAttribute( writter, XML_VALUE, new StringBuffer("<![CDATA[").append( (String)itTmp.next()).append("]]>").toString() );
				}
				writeGroupFooter( writter, XML_ATTRIB );
			}
		writeGroupFooter( writter, XML_ATTRIBS );

		// After the block is written, the numeric id is added as a string to the same facet's
		// values.
		if( -1 != nLookupTableId )
			node.addToAttributeValues( SchemaFacetEnum.LOOKUP_TABLE_ENUM.db, new StringBuffer().append( nLookupTableId).toString() );
		}
		else{
                    int nOwningSpec = node.getOwningSpecId();
                    // The owning spec's name is escaped like the header's spec name.
                    writeEntityAttribute( writter, XML_SHARED_NODE, StringUtils.escapeForHTML( context.getCatalogMgr().getSpecNameById( nOwningSpec ) ) );
               }
               writeGroupFooter( writter, XML_NODE );
           }
       }
       writeGroupFooter( writter, XML_NODES );
       writeFooter(writter);
       return true;
      } catch (IOException exc) {
          // Only an IOException ends up here; other exceptions go on to exportSpec, which reports
          // them as a failed export.
          expimpLogger.logError( context, new StringBuffer("exporting [").append(spec.getName()).append(']').toString() );
          logger.error(new StringBuffer("ERROR exporting [").append(spec.getName()).append(']').toString(), exc);
      }
      return false;
   }

   /**
    * Writes one Attrib group for each value of each spec attribute, so an attribute with several
    * values appears several times under the same name. For the primary-key attribute the stored
    * value is looked up as a node and that node's path is written instead, so getINode must return
    * a node for it. An IOException is logged and gives false.
    */
   private final boolean setSpecAttribsToXML( Writer writter, AustinContext context, ISpec spec )throws AustinException{
      try{
          writeGroupHeader( writter, XML_ATTRIBS );

          String[] asAttributeName = spec.getAttributeNames();
          String sAttribName;
          ArrayList nSpecAttributeValues;
          int nValIdx;
          INode primaryKeyNode;

          for( int nSpecAttrCnt = 0; nSpecAttrCnt < asAttributeName.length; nSpecAttrCnt++ ){
               sAttribName = asAttributeName[ nSpecAttrCnt ];
                 nSpecAttributeValues = spec.getAttributeValues(sAttribName);

                  for( nValIdx = 0; nValIdx < nSpecAttributeValues.size(); nValIdx++ ){
                   writeGroupHeader( writter, XML_ATTRIB );
                   writeEntityAttribute( writter, XML_NAME, sAttribName );
                   String sValue = ((String)nSpecAttributeValues.get(nValIdx));

                   if( SpecAttributeEnum.PRIMARY_KEY_ENUM.db.equals( sAttribName ) ){
                        primaryKeyNode = spec.getINode(sValue);
                        sValue = primaryKeyNode.getPath();
                   }

                   writeEntityAttribute( writter, XML_VALUE, StringUtils.escapeForHTML( sValue ) );

                   writeGroupFooter( writter, XML_ATTRIB );
                 }
	   }
	  writeGroupFooter( writter, XML_ATTRIBS );
	return true;
          } catch (IOException exc) {
               expimpLogger.logError( context, new StringBuffer("exporting [").append(spec.getName()).append(']').toString() );
               logger.error(new StringBuffer("ERROR exporting [").append(spec.getName()).append(']').toString(), exc);
          }
          return false;
       }

    /*
     * Write the top of the Xml file
     */
    protected void writeHeader(Writer wtr) throws IOException {
       // The declaration states UTF-8. The root element gets a version attribute taken from a
       // fixed string with its surrounding spaces trimmed.
       wtr.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");

       String sTrigoVersion = "4.1.0.12a#03 ";

       wtr.write(new StringBuffer("<").append( XML_SPECS ).append(" version=\"").append(sTrigoVersion.trim()).append("\">\n" ).toString() );
   }

    /*
     * Write the end of the Xml file
     */
    protected void writeFooter(Writer wtr) throws IOException {
        wtr.write(new StringBuffer("</").append( XML_SPECS ).append(">\n" ).toString());
    }

    /*
     * Write group header in Xml format: <strGroup>
     */
    protected void writeGroupHeader(Writer wtr, String strGroup) throws IOException {
        // Group tags are written without indentation, one per line; every header must be matched
        // by a footer with the same name for the file to stay well formed.
        wtr.write(new StringBuffer("<").append(strGroup).append(">\n").toString());
    }

    /*
     * Write group footer in Xml format: </strGroup>
     */
    protected void writeGroupFooter(Writer wtr, String strGroup) throws IOException {
        wtr.write(new StringBuffer("</").append(strGroup).append(">\n").toString());
           }

    /*
     * Write field in Xml format: <strTag>strValue</strTag>
     */
    protected void writeEntityAttribute(Writer wtr, String strTag, String strValue) throws IOException {
        // strValue is written as it is, with no escaping; the callers escape it or wrap it in
        // CDATA where needed.
        wtr.write(new StringBuffer("<").append(strTag).append('>').append( strValue ).append("</").append( strTag ).append( ">\n" ).toString() );
        }

    private final void initFields(){
        // exportEnv sets the real total before any progress message reads this value.
        m_nNumOfSpecs = 0;
    }

    public SpecsExporter(){
        initFields();
    }
}
