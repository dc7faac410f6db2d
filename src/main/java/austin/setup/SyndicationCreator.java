/*
 * Creates one catalog export ("syndication") definition from command-line arguments. `main` parses
 * `-name=value` parameters and checks that the company and creator user exist, loading that user
 * into the security context. It then opens a transaction and runs the constructor, which does all
 * the work. The constructor resolves the market spec, catalog, spec map, optional selection,
 * export script path and optional distribution. When an approver is given, it also inserts an
 * approval request. Finally it inserts the syndication record built from those values. The
 * transaction commits on success and rolls back on any exception.
 */
package austin.setup;

import austin.context.AustinContext;
import austin.enum_.gen.DiffTypeEnum;
import austin.enum_.gen.RequestStatusEnum;
import austin.enum_.gen.RequestTypeEnum;
import austin.enum_.gen.ScriptTypeEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.enum_.gen.SyndicationTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenAppReqRequest;
import austin.gendb.GenAppReqRequestTable;
import austin.gendb.GenCtgCtgCatalog;
import austin.gendb.GenCtgCtgCatalogTable;
import austin.gendb.GenCtgSelSelection;
import austin.gendb.GenCtgSelSelectionTable;
import austin.gendb.GenCtgSynSyndication;
import austin.gendb.GenCtgSynSyndicationTable;
import austin.gendb.GenDisDstMktDistribution;
import austin.gendb.GenDisDstMktDistributionTable;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.util.Checks;
import austin.util.Const;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.util.HashMap;

import welvelix.common.Syndication;

import alsanor.common.ScriptManager;
import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ISpecMap;

import cyvalor.interfaces.ISpec;

public class SyndicationCreator {

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/setup/SyndicationCreator.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    Syndication syn;
    /**
     * Set first in the constructor from the security context, so it reflects the creator user
     * loaded by `main`.
     */
    int effCmpId;

    public static void main(String arg[]) throws AustinException {
        // With fewer than six arguments, this prints usage and exits with status 0 without doing
        // any work.
        if (arg.length < 6) {
            System.err.println("\nUsage: "
            + "java austin.setup.SyndicationCreator"
            + " -company_code=cmpCode"
            + " -market_spec_name=mktSpecName"
            + " -catalog_name=catalogName"
            + " -spec_map_name=specMapName"
            + " -export_script_name=exportScriptName"
            + " -creator_user_name=creatorUserName"
            + " -syndication_name=synName"
            + " [-approver_user_name=ApproverUserName]"
            + " [-charset_name=CharsetName]"
            + " [-distribution_name=NAME]"
            + " [-selection_name=NAME]"
            + " [-syn_type=TYPE]"
            + "[-diff_type=TYPE]"
            );
            System.exit(0);
        }

        HashMap params = TestUtils.parseInputParameters(arg);
        // Required values fall back to null here and are rejected later by the lookups that use
        // them.
        String companyCode = StringUtils.checkString((String) params.get("company_code"), null);
        String marketSpecName = StringUtils.checkString((String) params.get("market_spec_name"), null);
        String catalogName = StringUtils.checkString((String) params.get("catalog_name"), null);
        String specMapName = StringUtils.checkString((String) params.get("spec_map_name"), null);
        String exportScriptName = StringUtils.checkString((String) params.get("export_script_name"), null);
        String creatorUserName = StringUtils.checkString((String) params.get("creator_user_name"), null);
        String approverUserName = StringUtils.checkString((String) params.get("approver_user_name"), null);
        String charsetName = StringUtils.checkString((String) params.get("charset_name"), Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE);
        String paramsDocPath = StringUtils.checkString((String) params.get("params_doc_path"), "");
        String synName = StringUtils.checkString((String) params.get("syndication_name"), null);
        String distributionName = StringUtils.checkString((String) params.get("distribution_name"), null);
        String selectionName = StringUtils.checkString((String) params.get("selection_name"), null);
        // The syndication type is parsed from its database name and defaults to content-all. Only
        // content-all and content-diff are accepted later by the constructor.
        SyndicationTypeEnum ste = SyndicationTypeEnum.getEnumFromDbName(StringUtils.checkString((String) params.get("syn_type"), SyndicationTypeEnum.CONTENT_ALL_ENUM.db));
        DiffTypeEnum dte = null;
        // A diff type is read only for diff syndications. For every other type `dte` stays null,
        // and the record stores null for it.
        if (ste == SyndicationTypeEnum.CONTENT_DIFF_SYND_ENUM)
        	dte = DiffTypeEnum.getEnumFromDbName(StringUtils.checkString((String) params.get("diff_type"), DiffTypeEnum.ALL_ENUM.db));

        if (synName == null || synName.equals(""))
            throw new RuntimeException("syndication name not specified");

        //check user
        AustinContext context = new AustinContext();
        // The company is found by code and the user by name within that company, and then the
        // user's data is loaded into the security context. Any `AustinException` here, including
        // an unknown company, is reported as an invalid creator user.
        try {
        	GenSecCmpCompany company = GenSecCmpCompanyTable.getByCode(context, companyCode);
        	if ( company == null )
        		throw new AustinException("Invalid Company <" + companyCode + "> does not exist.");
        	GenSecScuUser user = GenSecScuUserTable.getByUserCompany(context, creatorUserName, company.getCompanyId());
        	if ( user == null )
        		throw new AustinException("Invalid User <" + creatorUserName + "> does not exist.");
        	context.getSecurityContext().getUserData(user.getUserId(), user.getCompanyId());
        } catch(AustinException ae) {
        	throw new AustinException("Invalid User <" + creatorUserName + "> does not exist.");
        }
        // The transaction starts only after validation, so the lookups above run outside it.
        context.getDBContext().useTransaction();
        try {
        	// The constructor performs the whole insert. The created object is not kept.
        	new SyndicationCreator(context, marketSpecName, catalogName, specMapName, exportScriptName, approverUserName, charsetName, paramsDocPath, synName, distributionName, selectionName, ste, dte);
            context.getDBContext().commit();
            System.out.println("The export was created successfully.");
        } catch (Exception e) {
            context.getDBContext().rollback();
            e.printStackTrace(System.err);
            System.exit(1);
        }
        System.exit(0);
    }

    /**
     * All lookups except the selection lookup and the syndication's company id use the effective
     * company. A missing spec, catalog, spec map or approver raises an `AustinException`.
     */
    public SyndicationCreator(AustinContext context, String marketSpecName, String catalogName, String specMapName, String exportScriptName, String approverUserName, String charsetName, String paramsDocPath, String synName, String distributionName, String selectionName, SyndicationTypeEnum ste, DiffTypeEnum dte) throws AustinException {
        effCmpId = context.getSecurityContext().getEffCmpId();
        ISpec mktSpec = null;
        ICatalog catalog = null;
        ISpecMap specMap = null;
        // The ids start from what `Checks` returns for null. Each is replaced only when a matching
        // selection or an approver is found.
        int selectionId = Checks.checkSelectionId(null);
        GenDisDstMktDistribution dstbExportDoc = null;
        int requestId = Checks.checkRequestId(null);

		mktSpec = context.getCatalogMgr().getSpecByName(marketSpecName, effCmpId);
		if ( mktSpec == null )
			throw new AustinException(SpecTypeEnum.MKT_SPEC_ENUM.toString(context) + " <" + marketSpecName + "> does not exist.");
		// A null catalog name means a new catalog is created. Otherwise the named catalog must
		// exist in the effective company.
		if ( catalogName == null )	{
		    catalog = context.getCatalogMgr().newCatalog();
		} else {
		    GenCtgCtgCatalog tempCatalog = GenCtgCtgCatalogTable.getByName(context, effCmpId, catalogName);
		    if (tempCatalog == null)
		        throw new AustinException("Catalog <" + catalogName + "> does not exist.");
		    catalog = context.getCatalogMgr().getCatalogById(tempCatalog.getId());
		}
	    specMap = context.getCatalogMgr().getSpecMapByName(specMapName);
	    if ( specMap == null )
	        throw new AustinException("Spec Map <" + specMapName + "> does not exist.");
		// Selections are looked up by name under the context company id, not the effective company
		// id.
		GenCtgSelSelection selections[] = GenCtgSelSelectionTable.getByName(context, context.getCompanyId(), selectionName);

        // Only the first match is used, and only if it belongs to the chosen catalog. For example,
        // a selection on catalog 7 is ignored when the catalog is 9, and `selectionId` keeps its
        // initial value.
        if (selections != null && selections.length > 0 && selections[0] != null
                && selections[0].getCatalogId() == catalog.getId()) {
            selectionId = selections[0].getSelectionId();
        }
        int jobId = 999999999;

        // The syndication type picks the export script type. Any type other than content-all or
        // content-diff aborts with a `RuntimeException`.
        ScriptTypeEnum scriptType;
        if ( ste == SyndicationTypeEnum.CONTENT_ALL_ENUM )
        	scriptType = ScriptTypeEnum.CTG_EXPORT_ENUM;
        else if ( ste == SyndicationTypeEnum.CONTENT_DIFF_SYND_ENUM )
        	scriptType = ScriptTypeEnum.CTG_DIFF_EXPORT_ENUM;
        else
        	throw new RuntimeException("unexpected syndication type [" + ste + ']');

        // The version stays -1 unless this is a diff export. A diff export takes the first entry
        // of the catalog's descending-ordered version list, which requires at least one version.
        int versionId = -1;
        if ( ste == SyndicationTypeEnum.CONTENT_DIFF_SYND_ENUM )
        	versionId = context.getCatalogMgr().getDescOrderedVersionListForObject(catalog)[0].getId();

        // The script path is resolved from the script type plus the given script name.
        String scriptPath = ScriptManager.getScriptPath(scriptType, exportScriptName);

        // The distribution id is stored as text. It is empty when no distribution name is given,
        // or the id converted to a string otherwise, for example 42 becomes "42".
        String distributionId = "";
        if ( distributionName != null && !distributionName.equals("") ) {
        	dstbExportDoc = GenDisDstMktDistributionTable.getByName(context, context.getSecurityContext().getEffCmpId(), distributionName);
			distributionId = "" + dstbExportDoc.getDistributionId();
        }

        // When an approver is named, an approval request with status NEW and type SYNDICATION is
        // inserted first. Its id comes from the table sequence, so the syndication below can
        // reference it.
        if ( approverUserName != null )	{
	    	GenSecScuUser user = GenSecScuUserTable.getByUserCompany(context, approverUserName, effCmpId);
    		if ( user == null )
    			throw new AustinException("Approver <" + approverUserName + "> does not exist.");
       		GenAppReqRequest request = new GenAppReqRequest();
       		request.setApproverId(user.getUserId());
       		request.setStatus(RequestStatusEnum.NEW_ENUM.db);
       		request.setType(RequestTypeEnum.SYNDICATION_ENUM.db);

       		request.setCmpId(effCmpId);

       		requestId = GenAppReqRequestTable.getSequence(context);
       		request.setId(requestId);
        	GenAppReqRequestTable.insertAll(context, request);
        }

        // The record combines the resolved ids and takes its category tree from the catalog's
        // primary tree. The syndication id is the table's default value.
        GenCtgSynSyndication synDb = new GenCtgSynSyndication(
        		context.getCompanyId(),
        		GenCtgSynSyndicationTable.SYNDICATION_ID_DEFAULT_VALUE,
        		ste.db,
        		mktSpec.getId(),
        		scriptPath,
        		exportScriptName,
        		catalog.getId(),
        		specMap.getId(),
        		jobId,
        		catalog.getPrimaryCategoryTreeId(),
        		versionId,
        		(dte!=null?dte.db:null),
        		selectionId,
        		Checks.checkJobId(null),
        		distributionId,
        		"",
        		requestId,
        		charsetName,
        		paramsDocPath,
        		synName);

        // The row is written through the `Syndication` wrapper rather than directly through the
        // table class.
        new Syndication(context, synDb).insert(context);
    }

}
