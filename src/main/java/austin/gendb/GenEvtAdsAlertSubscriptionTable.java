/*
 * Maps rows of tevt_ads_alert_subscription to GenEvtAdsAlertSubscription objects and holds the
 * table's schema metadata. One shared instance acts as the result-set processor: the static query
 * methods hand it to the database context, which calls process, and process calls processRecord
 * once per row and collects a typed array. insert, delById and getById run statements chosen by
 * QueryXML constants, with separate int and String parameter arrays. The static block fills the
 * column, index and DDL maps that the IGenDBTable getters return, and it sets the defaults that
 * replace SQL NULLs.
 */
package austin.gendb;

import austin.context.AustinContext;
import austin.db.IGenDBTable;
import austin.db.IQuery;
import austin.db.IRsProcessor;
import austin.db.QueryXML;
import austin.error.AustinException;
import austin.logger.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class GenEvtAdsAlertSubscriptionTable implements IRsProcessor, IGenDBTable
{
	private static Logger logger = Logger.getLogger(GenEvtAdsAlertSubscriptionTable.class.getName());
	
	public String getTableName()
	{
		return TABLE_NAME;
	}
	
	public ArrayList getColumns()
	{
		return tableColumns;
	}
	
	public HashMap getIndexes()
	{
		return indexes;
	}

	public ArrayList getIndexList()
	{
		return indexList;
	}
	
	/**
	 * Looks up the index's info map and reads its type entry. INDEX_TYPE and TYPE are both the
	 * string "TYPE", so this finds the value stored under TYPE. Keys are upper case: "IEVT_ADS_0"
	 * gives NON_UNIQUE_INDEX, while "ievt_ads_0" gives null.
	 */
	public String getIndexType(String indexName)
	{
		HashMap map = (HashMap)indexInfo.get(indexName);
		if(map != null)
			return (String)map.get(INDEX_TYPE);
		else
			return null;
	}
	
	/**
	 * An unknown name gives a null type and therefore false. IEVT_ADS_0, the one index defined
	 * here, is non-unique, so it also gives false.
	 */
	public boolean isIndexUnique(String indexName)
	{
		String type = getIndexType(indexName);
		return (UNIQUE_KEY.equals(type) || UNIQUE_INDEX.equals(type));
	}
	
	/**
	 * Returns the stored list itself, or null for an unknown name. For IEVT_ADS_0 the list is
	 * ADS_ARL_DESC_ID then ADS_CMP_ID.
	 */
	public ArrayList getIndexColumns(String indexName)
	{
		return (ArrayList)getIndexes().get(indexName);
	}
	
	public String getDropSql()
	{
		if(tableInfo != null)
			return (String)tableInfo.get(DROP_STMT);
		else
			return null;
	}
	
	public String getCreateSql()
	{
		if(tableInfo != null)
			return (String)tableInfo.get(CREATE_STMT);
		else
			return null;
	}
	
	public String getSynonymSql()
	{
		if(tableInfo != null)
			return (String)tableInfo.get(SYNONYM_STMT);
		else
			return null;
	}
	
	public String getIndexDropSql(String indexName)
	{
		HashMap map = (HashMap)indexInfo.get(indexName);
		if(map != null)
			return (String)map.get(DROP_STMT);
		else
			return null;
	}
	
	public String getIndexCreateSql(String indexName)
	{
		HashMap map = (HashMap)indexInfo.get(indexName);
		if(map != null)
			return (String)map.get(CREATE_STMT);
		else
			return null;
	}
    
    private static GenEvtAdsAlertSubscriptionTable _inst = new GenEvtAdsAlertSubscriptionTable();

    /**
     * Template for toArray, so that process returns a GenEvtAdsAlertSubscription[] rather than an
     * Object[]. The casts in execDynQuery and getById depend on that runtime type.
     */
    private Object[] _arrayTypeObj;
    
    public static IRsProcessor inst()
    {
        return _inst;
    }
    
    /**
     * Consumes every remaining row inside a perf-log iteration. With no rows the result is the
     * zero-length typed array, not null.
     */
    public Object process(AustinContext context, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList list = new ArrayList();
        int rows = 0;
        GenEvtAdsAlertSubscription vo;
        
        // Get the results from the result set
        context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        while (rs.next())
        {
			rows++;
			vo = processRecord(context, rs);
			if(vo != null)
				list.add(vo);
        }
        Object[] param = list.toArray(_arrayTypeObj);
        context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        
        return param;
    }
    
    /**
     * Reads columns by position 1 to 5, so the select list must run arl_desc_id, user_id_list,
     * cmp_id, dist_grps, dists. getInt returns 0 for SQL NULL, so wasNull is checked only when the
     * result is 0. A NULL id becomes -1, while a stored 0 stays 0. A NULL string becomes "".
     */
    public GenEvtAdsAlertSubscription processRecord(AustinContext context, ResultSet rs) throws AustinException, SQLException
    {
        int i = 1;
        
		int v_arlDescId;
		if((v_arlDescId = rs.getInt(i++)) == 0 && rs.wasNull())
			v_arlDescId = ARL_DESC_ID_DEFAULT_VALUE;
		
		String v_userIdList;
		if((v_userIdList = rs.getString(i++)) == null)
			v_userIdList = USER_ID_LIST_DEFAULT_VALUE;
		
		int v_cmpId;
		if((v_cmpId = rs.getInt(i++)) == 0 && rs.wasNull())
			v_cmpId = CMP_ID_DEFAULT_VALUE;
		
		String v_distGrps;
		if((v_distGrps = rs.getString(i++)) == null)
			v_distGrps = DIST_GRPS_DEFAULT_VALUE;
		
		String v_dists;
		if((v_dists = rs.getString(i++)) == null)
			v_dists = DISTS_DEFAULT_VALUE;
		
        
        return new GenEvtAdsAlertSubscription(
			v_arlDescId, 
			v_userIdList, 
			v_cmpId, 
			v_distGrps, 
			v_dists 
        );
    }

    public static GenEvtAdsAlertSubscription[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        return (GenEvtAdsAlertSubscription[])ctx.getDBContext().newQuery(query).execute(inst());
    }
    
    /**
     * Numbers and strings go in separate arrays in field order: arlDescId and cmpId, then
     * userIdList, distGrps and dists. A row count of zero becomes an AustinException that carries
     * errMsg.
     */
    public static int insert(AustinContext ctx, GenEvtAdsAlertSubscription vo) throws AustinException
    {
        String errMsg = "Failed to insert 'GenEvtAdsAlertSubscription' object.";
        
        int rowCount = 0;
        int[] nParams = new int[] {
			vo.getArlDescId(),
			vo.getCmpId()
        };
        
        String[] sParams = new String[] {
			vo.getUserIdList(),
			vo.getDistGrps(),
			vo.getDists()
        };
            
        int sQuery = austin.db.QueryXML.GEN_EVT_ADS_ALERT_SUBSCRIPTION_INSERT;
        
        rowCount = ctx.getDBContext().executeUpdate(sQuery, nParams, sParams, errMsg);
        if(rowCount == 0)
        {
            // Cannot insert !!!
            throw new AustinException(errMsg);
        }
		
		return rowCount;
    }
    
	/**
	 * Returns the affected row count without checking it, so zero rows raises no error, unlike
	 * insert.
	 */
	public static int delById(AustinContext ctx, int v_arlDescId, int v_cmpId) throws AustinException
	{
		String errMsg = "Failed to execute 'delById' on 'GenEvtAdsAlertSubscription'.";
		
		int sQuery = austin.db.QueryXML.GEN_EVT_ADS_ALERT_SUBSCRIPTION_DELBYID;
		
		int[] nParams = new int[] {
			v_arlDescId,
			v_cmpId
		};
		
		return (ctx.getDBContext().executeUpdate(sQuery, nParams, null, errMsg));
	}
	
	public static GenEvtAdsAlertSubscription getById(AustinContext ctx, int v_arlDescId, int v_cmpId) throws AustinException
	{
		String errMsg = "Failed to execute 'getById' on 'GenEvtAdsAlertSubscription'.";
		
		int sQuery = austin.db.QueryXML.GEN_EVT_ADS_ALERT_SUBSCRIPTION_GETBYID;
		
		int[] nParams = new int[] {
			v_arlDescId,
			v_cmpId
		};
		
		IQuery q = ctx.getDBContext().newQuery(sQuery, nParams, null);
		q.setErrMsg(errMsg);
		GenEvtAdsAlertSubscription[] result = (GenEvtAdsAlertSubscription[])q.execute(inst());
		// The index on these two columns is non-unique, so duplicates are possible. More than one
		// row throws, exactly one row is returned, and no rows returns null.
		if(result.length > 1)
			throw new AustinException("Too many values returned by GenEvtAdsAlertSubscription.getById(...).");
		else if(result.length == 1)
			return result[0];
		else
			return null;
	}
	
	private final static String INDEX_TYPE = "TYPE";
	private final static String DROP_STMT = "DROP_STMT";
	private final static String CREATE_STMT = "CREATE_STMT";
	private final static String SYNONYM_STMT = "SYNONYM_STMT";
	private final static String NON_UNIQUE_INDEX = "NON_UNIQUE_INDEX";
	private final static String UNIQUE_KEY = "UNIQUE_KEY";
	private final static String UNIQUE_INDEX = "UNIQUE_INDEX";
	private final static String NAME = "NAME";
	private final static String TYPE = "TYPE";
	private final static String LENGTH = "LENGTH";
	private final static String TABLE_NAME = "tevt_ads_alert_subscription";
	
	/**
	 * These collections are public and mutable, and the getters hand out these same objects, so a
	 * change made by any caller is seen by all. They are initialised above the static block so
	 * they exist before it fills them.
	 */
	public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
	public static ArrayList tableColumns = new ArrayList();
	public static HashMap tableInfo = new HashMap();
	public static HashMap indexInfo = new HashMap();
	
	static
	{
		HashMap item;
		/************ Columns ************/
		
		item = new HashMap();
		item.put(NAME, "ads_arl_desc_id");
		item.put(TYPE, "number");
		item.put(LENGTH, "");
		tableColumns.add(item);
		
		item = new HashMap();
		item.put(NAME, "ads_user_id_list");
		item.put(TYPE, "varchar2");
		item.put(LENGTH, "300");
		tableColumns.add(item);
		
		item = new HashMap();
		item.put(NAME, "ads_cmp_id");
		item.put(TYPE, "number");
		item.put(LENGTH, "9, 0");
		tableColumns.add(item);
		
		item = new HashMap();
		item.put(NAME, "ads_dist_grps");
		item.put(TYPE, "varchar2");
		item.put(LENGTH, "300");
		tableColumns.add(item);
		
		item = new HashMap();
		item.put(NAME, "ads_dists");
		item.put(TYPE, "varchar2");
		item.put(LENGTH, "300");
		tableColumns.add(item);
		
		tableInfo.put(DROP_STMT, "\n drop table tevt_ads_alert_subscription cascade constraints;");
		tableInfo.put(CREATE_STMT, "\n create table tevt_ads_alert_subscription\n ( \n     ads_arl_desc_id               number,\n     ads_user_id_list              varchar2(300),\n     ads_cmp_id                    number(9, 0),\n     ads_dist_grps                 varchar2(300),\n     ads_dists                     varchar2(300)\n ) {0}\n ;\n ");
		// One string that both drops and recreates a synonym named ads for the table.
		tableInfo.put(SYNONYM_STMT, "\n drop synonym ads;\n create synonym ads for tevt_ads_alert_subscription;\n \n ");
		
		/************ Indexes ************/
		
		/* Index: ievt_ads_0 */
		ArrayList indexCols = new ArrayList();
		HashMap indexItem = new HashMap();
		
		indexCols.add("ADS_ARL_DESC_ID");
		indexCols.add("ADS_CMP_ID");
		
		indexes.put("IEVT_ADS_0", indexCols);
        indexList.add("IEVT_ADS_0");
		
		indexItem.put(TYPE, NON_UNIQUE_INDEX);
		indexItem.put(DROP_STMT, "drop index ievt_ads_0;");
		indexItem.put(CREATE_STMT, "create index ievt_ads_0 on tevt_ads_alert_subscription (\n         ads_arl_desc_id,\n         ads_cmp_id\n )\n {0};");
		
		indexInfo.put("IEVT_ADS_0", indexItem);
		
        // These assignments come before the field declarations below. The values survive only
        // because those fields have no initialisers; an initialiser would run after this block and
        // overwrite the value.
        ARL_DESC_ID_DEFAULT_VALUE = -1;
		USER_ID_LIST_DEFAULT_VALUE = "";
		CMP_ID_DEFAULT_VALUE = -1;
		DIST_GRPS_DEFAULT_VALUE = "";
		DISTS_DEFAULT_VALUE = "";
	}
    
    private final void initDefaults()
    {
        _arrayTypeObj = GenEvtAdsAlertSubscription.EMPTY_ARRAY;
    }
    
    public GenEvtAdsAlertSubscriptionTable()
    {
        initDefaults();
    } 	
   
    public static int ARL_DESC_ID_DEFAULT_VALUE;
    public static String USER_ID_LIST_DEFAULT_VALUE;
    public static int CMP_ID_DEFAULT_VALUE;
    public static String DIST_GRPS_DEFAULT_VALUE;
    public static String DISTS_DEFAULT_VALUE;
}
