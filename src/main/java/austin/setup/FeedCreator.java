/*
 * Command-line tool that creates a data feed record for a company, or deletes one by name. main
 * resolves the company and user from the arguments and loads that user into one AustinContext. It
 * then opens a transaction, runs the constructor, and commits, or rolls back and exits with status
 * 1 on any exception. The constructor turns each named dependency into an id held in the fields:
 * the data source, file spec, catalog, category tree, spec map, object group and an optional
 * approver request. It also picks the feed semantics for the feed type and inserts a Feed built
 * from those ids. The constructor expects the context's security data to be loaded already,
 * because it reads the effective company, user and default object group from it.
 */
package austin.setup;

import austin.austinBeans.DataFeedBean;
import austin.austinBeans.DataSourceBean;
import austin.context.AustinContext;
import austin.enum_.gen.CtrFeedSemanticsEnum;
import austin.enum_.gen.FeedTypeEnum;
import austin.enum_.gen.IcmFeedSemanticsEnum;
import austin.enum_.gen.ImgFeedSemanticsEnum;
import austin.enum_.gen.ItmFeedSemanticsEnum;
import austin.enum_.gen.RequestStatusEnum;
import austin.enum_.gen.RequestTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenAppReqRequest;
import austin.gendb.GenAppReqRequestTable;
import austin.gendb.GenCtgDsoDataSource;
import austin.gendb.GenCtgDsoDataSourceTable;
import austin.gendb.GenCtgFeeFeedTable;
import austin.gendb.GenSecCmpCompany;
import austin.gendb.GenSecCmpCompanyTable;
import austin.gendb.GenSecObgObjectGroup;
import austin.gendb.GenSecObgObjectGroupTable;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.util.Checks;
import austin.util.StringUtils;
import austin.util.TestUtils;
import austin.util.common.Attributes;
import austin.util.interfaces.IAttributes;

import java.util.HashMap;

import welvelix.common.Feed;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.ISpecMap;

import cyvalor.interfaces.ISpec;

/**
 *  This will create a feed
 */
public class FeedCreator {

	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/setup/FeedCreator.java#9 $";
	private static final String cvsTagName = "$Name:  $";
	
	DataSourceBean dataSource;
	DataFeedBean dataFeed;
	AustinContext ctx;

    int effCmpId;

	// data source
	int dsId;
	// data feed
	int feedId;
	String feedSemantics;
	int fileSpecId;
	int ctgId;
	int specMapId;

	String objectGroupName;
    String catalogId;
    String categTreeName;
    String docStorePath;

    /**
     * Ends the JVM with status 1, so execution never continues past a call to this method.
     */
    private static final void printUsage() {
        System.err.println("\n" + "Usage: java austin.setup.FeedCreator -companyCode=cmpCode -username=creatorUsername \n\t" +
        "-feed_name=feedName -feed_type=feedType{ one of ITM, ICM, CTR, CCM, IMG } \n\t" +
        "-data_src_name=sourceName " +
        "[-feed_semantic={U,R,D}] [-delete=true|false] [-file_spec_name=fileSpecName] [-catalog_name=catalogName] \n\t" +
        "[-spec_map_name=specMapName] [-category_tree_name=categTreeName] [-script_name=scriptName] \n\t" +
        "[-charset_name=CharsetName] [-approver_name=approverName] [-params_doc_path=paramsDocPath] " +
        "[-acg_name=acgName] [-wfl_step_path=wflStepPath]" );
        System.exit(1);
    }

    public static void main(String[] args) throws AustinException {
		// With no arguments or a lone --help, the tool prints usage and exits before any parsing.
		if (args.length == 0 || (args.length == 1 && "--help".equals(args[0]))) {
			printUsage();
		}
        HashMap hashMap = TestUtils.parseInputParameters(args);
        String companyCode = StringUtils.checkString((String)hashMap.get("company_code"), null);
        String username = StringUtils.checkString((String)hashMap.get("username"), null);
        String feed_name = StringUtils.checkString((String)hashMap.get("feed_name"), null);
        String feed_semantic = StringUtils.checkString((String)hashMap.get("feed_semantic"), null);
        String feed_type = StringUtils.checkString((String)hashMap.get("feed_type"), null);
        String data_src_name = StringUtils.checkString((String)hashMap.get("data_src_name"), null);
        // checkString is given a default per option: charset gets "Cp1252", while params_doc_path,
        // acg_name and wfl_step_path get the empty string and the rest get null.
        String charset_name = StringUtils.checkString((String)hashMap.get("charset_name"), "Cp1252");
        String file_spec_name = StringUtils.checkString((String)hashMap.get("file_spec_name"), null);
        String catalog_name = StringUtils.checkString((String)hashMap.get("catalog_name"), null);
        String spec_map_name = StringUtils.checkString((String)hashMap.get("spec_map_name"), null);
        String category_tree_name = StringUtils.checkString((String)hashMap.get("category_tree_name"), null);
        String script_name = StringUtils.checkString((String)hashMap.get("script_name"), null);
        String approver_name = StringUtils.checkString((String)hashMap.get("approver_name"), null);
        String params_doc_path = StringUtils.checkString((String)hashMap.get("params_doc_path"), "");
        String acg_name = StringUtils.checkString((String)hashMap.get("acg_name"), "");
        String wfl_step_path = StringUtils.checkString((String)hashMap.get("wfl_step_path"), "");
        boolean delete = StringUtils.checkBoolean((String)hashMap.get("delete"), false);        
		AustinContext austinCtx = new AustinContext();
        try {
			GenSecCmpCompany gsCmp = GenSecCmpCompanyTable.getByCode(austinCtx, companyCode);
	        if (gsCmp == null) {
	            throw new AustinException("Invalid Company <" + companyCode + "> does not exist.");
	        }
	        GenSecScuUser gsSecUser = GenSecScuUserTable.getByUserCompany(austinCtx, username, gsCmp.getCompanyId());
	        if (gsSecUser == null) {
	            throw new AustinException("Invalid User <" + username + "> does not exist.");
	        }
	        // The constructor reads the effective company, user id and default object group from
	        // this security context, so the user's data is loaded here first.
	        austinCtx.getSecurityContext().getUserData(gsSecUser.getUserId(), gsSecUser.getCompanyId());
		} catch (AustinException aex) {
			aex.printStackTrace();
			System.exit(1);
		}
        // Every insert the constructor makes, such as the approver request and the feed, shares
        // this transaction and is committed or rolled back together.
        austinCtx.getDBContext().useTransaction();
		try {
            if (!delete) {
                new FeedCreator(austinCtx, feed_name, feed_type, feed_semantic, data_src_name, file_spec_name,
                                                catalog_name, spec_map_name, category_tree_name, script_name, approver_name, charset_name, params_doc_path, acg_name, wfl_step_path );
                austinCtx.getDBContext().commit();
                System.err.println("The dataFeed <" + feed_name + "> was created successfully");
            } else {
                // delete a feed
                Feed feed = Feed.getByName(austinCtx, feed_name);
                // In delete mode, an unknown feed name is ignored: nothing is committed and the
                // tool still exits with 0.
                if (feed != null) {
                    Feed.deleteById(austinCtx, feed.getFeedId());
                    austinCtx.getDBContext().commit();
                }
            }
        } catch (Exception ae) {
            austinCtx.getDBContext().rollback();
            ae.printStackTrace(System.err);
            System.exit(1);
		}
		System.exit(0);

	}
 
    public FeedCreator(AustinContext austinCtx, String feed_name, String feed_type, String feed_semantic, String data_src_name, String file_spec_name, String catalog_name,
        String spec_map_name, String category_tree_name, String script_name, String approver_name, String charset_name, String params_doc_path, String acg_name,
        String wfl_step_path) throws AustinException {
		// Passes null attributes, so the main constructor builds an Attributes holding only
		// params_doc_path.
		this(austinCtx, feed_name, feed_type, feed_semantic, data_src_name, file_spec_name, catalog_name, spec_map_name, category_tree_name, script_name, approver_name, charset_name, params_doc_path, null, acg_name, wfl_step_path);
    }
              
    public FeedCreator(AustinContext austinCtx, String feed_name, String feed_type, String feed_semantic, String data_src_name, String file_spec_name, String catalog_name, 
        String spec_map_name, String category_tree_name, String script_name, String approver_name, String charset_name, String params_doc_path, 
        IAttributes attributes, String acg_name, String wfl_step_path) throws AustinException {
		// The data source, spec and approver lookups below are scoped to this effective company
		// id.
		effCmpId = austinCtx.getSecurityContext().getEffCmpId();
		dataSource = new DataSourceBean(austinCtx, effCmpId);
	    dataFeed = new DataFeedBean();
		dataFeed.init();
		// The feed id is taken from the sequence before any validation, so a later exception
		// leaves that sequence value unused.
		feedId = GenCtgFeeFeedTable.getSequence(austinCtx);
		docStorePath = dataFeed.getDocStorePath(); 
		
        // For each of the four handled types, a null or unrecognised semantic falls back to that
        // type's update value; for example, an ITM feed with a semantic unknown to
        // ItmFeedSemanticsEnum gets FEED_UPDATE_ENUM.db. Any other feed type throws.
        if (feed_type.equals(FeedTypeEnum.ITEM_FEED_ENUM.db)) {
			if ((feed_semantic == null) || (ItmFeedSemanticsEnum.getEnumFromDbName(feed_semantic) == null)) {
				feedSemantics = ItmFeedSemanticsEnum.FEED_UPDATE_ENUM.db;
            } else {
				feedSemantics = feed_semantic;    
			}
        } else if (feed_type.equals(FeedTypeEnum.ITEM_TO_CATEGORY_MAP_FEED_ENUM.db)) {
			if ((feed_semantic == null) || (IcmFeedSemanticsEnum.getEnumFromDbName(feed_semantic) == null)) {
				feedSemantics = IcmFeedSemanticsEnum.FEED_UPDATE_ENUM.db;         
            } else {
				feedSemantics = feed_semantic;
			}
        } else if (feed_type.equals(FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db)) {
            if ((feed_semantic == null) || (CtrFeedSemanticsEnum.getEnumFromDbName(feed_semantic) == null)) {
                feedSemantics = CtrFeedSemanticsEnum.FEED_UPDATE_ENUM.db;
            } else {
                feedSemantics = feed_semantic;
            }
        } else if (feed_type.equals(FeedTypeEnum.BINARY_FEED_ENUM.db)) {
                if ((feed_semantic == null) || (ImgFeedSemanticsEnum.getEnumFromDbName(feed_semantic) == null)) {
                    feedSemantics = ImgFeedSemanticsEnum.FEED_UPDATE_ENUM.db;
                } else {
                    feedSemantics = feed_semantic;
                }
        } else {
            throw new AustinException("Unknown feed type.");
        }

        // Starts from the value Checks.checkRequestId returns for null, which is kept when no
        // approver is named.
        int approverRequestId = Checks.checkRequestId(null);
        if (approver_name != null) {
            GenSecScuUser gssu = GenSecScuUserTable.getByUserCompany(austinCtx, approver_name, effCmpId);
	        if (gssu == null) {
	            throw new AustinException("Approver <" + approver_name + "> does not exist.");
            }
            // With an approver, a NEW aggregation request assigned to that user is inserted, and
            // its id is stored on the feed.
            GenAppReqRequest gen_request = new GenAppReqRequest();
            gen_request.setApproverId(gssu.getUserId());
            gen_request.setStatus(RequestStatusEnum.NEW_ENUM.db);
            gen_request.setType(RequestTypeEnum.AGGREGATION_ENUM.db);
            gen_request.setCmpId(effCmpId);
            approverRequestId  = GenAppReqRequestTable.getSequence(austinCtx);
            gen_request.setId(approverRequestId);
            GenAppReqRequestTable.insertAll(austinCtx, gen_request);
        }
        GenCtgDsoDataSource dataSources[] = GenCtgDsoDataSourceTable.getByName(austinCtx, effCmpId, data_src_name);
		if ((dataSources == null) || (dataSources.length < 1)) {
            throw new AustinException("DataSource <" + data_src_name + "> does not exist.");
		} else {
			// When several data sources share the name, the first one returned is used.
			dsId = dataSources[0].getId();
			dataSource.getById(dsId);
		}         		  

        ISpec fileSpec = null;
        // "-1" means no file spec and stores id -1. Null creates a new spec through newSpec; any
        // other name is looked up in the effective company.
        if ("-1".equals(file_spec_name)) {
            fileSpecId = -1;
        } else {
            if (file_spec_name == null) {
                fileSpec = austinCtx.getCatalogMgr().newSpec();
            } else {
                fileSpec = austinCtx.getCatalogMgr().getSpecByName(file_spec_name, effCmpId);
            }
            if (fileSpec == null) {
                throw new AustinException("FileSpec" + " <" + file_spec_name + "> does not exist.");
            }
            fileSpecId = fileSpec.getId();
        }
        
        ICatalog catalog = null;
        ISpec catalogSpec = null;
        // Same three cases as the file spec, but an existing catalog is looked up by name alone.
        // catalogSpec is used afterwards only in the spec map error message.
        if ("-1".equals(catalog_name)) {
            ctgId = -1;
        } else {
            if (catalog_name == null) {
                catalog = austinCtx.getCatalogMgr().newCatalog();
                catalogSpec   = austinCtx.getCatalogMgr().newSpec();
            } else {
                catalog = austinCtx.getCatalogMgr().getCatalogByName(catalog_name);
                catalogSpec = catalog.getSpec();
            }
            ctgId = catalog.getId();
        }
        
        // category tree
        ICategoryTree categoryTree = null;
        int treeId = -1;
        // Lookup exceptions are printed and swallowed, leaving categoryTree null and treeId -1 so
        // that the check below decides.
        try {
            if (category_tree_name == null) {
                categoryTree  = austinCtx.getCatalogMgr().newCategoryTree();
            } else {
                categoryTree =  austinCtx.getCatalogMgr().getCategoryTreeByName(category_tree_name);
            }
            if (categoryTree != null) {
                treeId = categoryTree.getId();
            }
        } catch (Exception e) {
            e.printStackTrace();            
        }
        // a category tree is required unless this is an item feed or a params doc path is given
        if ((categoryTree == null) 
            && (!feed_type.equals(FeedTypeEnum.ITEM_FEED_ENUM.db))
            && ((params_doc_path == null) || (params_doc_path.equals("")))) {
            // For example, an ICM feed with an unknown tree and an empty params_doc_path fails
            // here, while an ITM feed continues with treeId -1.
            throw new AustinException("Category Tree <" + category_tree_name + "> does not exist.");
        }

        ISpecMap specMap = null;
        // A spec map is required only when both a catalog and a file spec are in use and the type
        // is neither binary nor category tree. Otherwise specMapId keeps its field default of 0.
        if ((!"-1".equals(catalog_name))
            && (!"-1".equals(file_spec_name))
            && (!feed_type.equals(FeedTypeEnum.BINARY_FEED_ENUM.db))
            && (!feed_type.equals(FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db))) {
            specMap = austinCtx.getCatalogMgr().getSpecMapByName(spec_map_name);
            if (specMap == null) { 
                specMapId = -1;
                throw new AustinException("No fileSpec map exists. fileSpecName:" + file_spec_name + ", ctgSpecName:" + catalogSpec.getName());
            } else {
                specMapId = specMap.getId();
            }

        }
        // The object group is looked up in austinCtx.getCompanyId(), not effCmpId. An unmatched
        // name, including the default empty string, keeps the security context's default group.
        GenSecObgObjectGroup gs_search_group = GenSecObgObjectGroupTable.getByName(austinCtx, acg_name, austinCtx.getCompanyId());
        int search_group_id = austinCtx.getSecurityContext().getDefaultObjectGroupId();
        objectGroupName = austinCtx.getSecurityContext().getDefaultObjectGroup().getName();
        
        if (gs_search_group != null) {
            search_group_id = gs_search_group.getId();
            objectGroupName = gs_search_group.getName();
        }
        // Caller-supplied attributes are passed through unchanged, and params_doc_path is not
        // added to them.
        if (attributes == null) {
            attributes = new Attributes();
            attributes.setValue("params_doc_path", params_doc_path);
        }
        // This local dataFeed shadows the DataFeedBean field, which only supplied docStorePath.
        Feed dataFeed = new Feed(austinCtx, feedId, feed_name, feed_type, feedSemantics, dsId, fileSpecId, docStorePath, ctgId, specMapId, treeId,
                austinCtx.getSecurityContext().getUserId(), script_name, approverRequestId, charset_name, attributes, search_group_id, wfl_step_path );
        // The insert runs inside the caller's transaction; the constructor itself never commits.
        dataFeed.insert(austinCtx);
         
	}

}
