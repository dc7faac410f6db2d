package austin.gendb;

import austin.context.AustinContext;
import austin.db.IGenDBTable;
import austin.db.IQuery;
import austin.db.IRsProcessor;
import austin.db.Int1DProcessor;
import austin.db.QueryXML;
import austin.error.AustinException;
import austin.logger.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Describes table torg_org_organization in two ways: the static metadata (columns, indexes, DDL
 * text) read through IGenDBTable, and the row mapping plus static query helpers that turn result
 * rows into GenOrgOrgOrganization objects. All metadata is static, so every instance reports the
 * same maps and lists.
 */
public class GenOrgOrgOrganizationTable implements IRsProcessor,IGenDBTable {
    private static Logger logger = Logger.getLogger(GenOrgOrgOrganizationTable.class.getName());

    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();



public String getTableName()
{
 return "torg_org_organization";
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
 * Returns null for an index name that has no entry in indexInfo.
 */
public String getIndexType(String indexName)
{
 String indexType;
 HashMap indexDetails;
  indexDetails = (HashMap) indexInfo.get(indexName);
  if(indexDetails != null)
  {
   indexType = (String) indexDetails.get("TYPE");
   return indexType;
  }
  return null;
}


/**
 * An unknown index name gives a null type, so it is reported as not unique. Both "UNIQUE_INDEX"
 * and "UNIQUE_KEY" count as unique.
 */
public boolean isIndexUnique(String indexName)
{
 String indexType;
 indexType = getIndexType(indexName);
 return "UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType);
}


/**
 * Returns null when the name is not in indexes. The column names are stored in upper case.
 */
public ArrayList getIndexColumns(String indexName)
{
 ArrayList columns;
  columns = (ArrayList) getIndexes().get(indexName);
  return columns;
}


/**
 * The DROP_STMT, CREATE_STMT and SYNONYM_STMT lookups return null when the key is absent.
 */
public String getDropSql()
{
 if(tableInfo != null)
   return (String) tableInfo.get("DROP_STMT");
  else
   return null;
}


public String getCreateSql()
{
 if(tableInfo != null)
   return (String) tableInfo.get("CREATE_STMT");
  else
   return null;
}


public String getSynonymSql()
{
 if(tableInfo != null)
   return (String) tableInfo.get("SYNONYM_STMT");
  else
   return null;
}


public String getIndexDropSql(String indexName)
{
 HashMap indexDetails;
  indexDetails = (HashMap) indexInfo.get(indexName);
  if(indexDetails != null)
   return (String) indexDetails.get("DROP_STMT");
  else
   return null;
}


public String getIndexCreateSql(String indexName)
{
 HashMap indexDetails;
  indexDetails = (HashMap) indexInfo.get(indexName);
  if(indexDetails != null)
   return (String) indexDetails.get("CREATE_STMT");
  else
   return null;
}


public static int COMPANY_ID_DEFAULT_VALUE = -1;

public static int ORGANIZATION_ID_DEFAULT_VALUE = -1;

public static String NAME_DEFAULT_VALUE = "";

public static String REFERENCE_ID_DEFAULT_VALUE = "";

public static int ORG_TYPE_ID_DEFAULT_VALUE = -1;

public static int PARENT_ORGANIZATION_ID_DEFAULT_VALUE = -1;

public static String ORG_ICON_DEFAULT_VALUE = "";

public static int OBJECT_GROUP_ID_DEFAULT_VALUE = -1;


    public static IRsProcessor inst()
    {
        return _inst;
    }


    /**
     * Reads every remaining row through processRecord. A null record is skipped but still counted.
     * An empty result set gives a zero-length array, never null.
     */
    public Object process(AustinContext context, ResultSet rs) throws AustinException, SQLException
    {
        GenOrgOrgOrganization geneejorgorg;
        ArrayList list;
        list = new ArrayList();
        int cnt;
        cnt = 0;
        context.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
        do
        {
            if(!rs.next())
                break;
            cnt++;
            geneejorgorg = processRecord(context, rs);
            if(geneejorgorg != null)
                list.add(geneejorgorg);
        } while(true);
        Object geneejorgorg1[];
        // The array passed to toArray fixes the runtime component type of the result. The casts to
        // GenOrgOrgOrganization[] in execDynQuery and the finders depend on it, and a plain
        // Object[] would make them throw ClassCastException.
        geneejorgorg1 = list.toArray(_arrayTypeObj);
        context.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
        return geneejorgorg1;
    }


    /**
     * Reads the columns by position, so the select list of every query run through this processor
     * must return these eight columns in exactly this order.
     */
    public GenOrgOrgOrganization processRecord(AustinContext context, ResultSet rs) throws AustinException, SQLException
    {
        int company_id;
        int organization_id;
        String name;
        String reference_id;
        int org_type_id;
        int parent_organization_id;
        String org_icon;
        int object_group_id;
        // getInt returns 0 for SQL NULL, so wasNull decides whether the default applies
        company_id = rs.getInt(1);
        // A real stored 0 is kept. Only SQL NULL becomes the default of -1. The wasNull check must
        // come directly after its getInt, before any other column is read.
        if(company_id == 0)
            company_id = rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : company_id;
        organization_id = rs.getInt(2);
        if(organization_id == 0)
            organization_id = rs.wasNull() ? ORGANIZATION_ID_DEFAULT_VALUE : organization_id;
        name = rs.getString(3);
        // NULL strings become "" so callers never receive null for these fields.
        if(name == null)
            name = NAME_DEFAULT_VALUE;
        reference_id = rs.getString(4);
        if(reference_id == null)
            reference_id = REFERENCE_ID_DEFAULT_VALUE;
        org_type_id = rs.getInt(5);
        if(org_type_id == 0)
            org_type_id = rs.wasNull() ? ORG_TYPE_ID_DEFAULT_VALUE : org_type_id;
        parent_organization_id = rs.getInt(6);
        if(parent_organization_id == 0)
            parent_organization_id = rs.wasNull() ? PARENT_ORGANIZATION_ID_DEFAULT_VALUE : parent_organization_id;
        org_icon = rs.getString(7);
        if(org_icon == null)
            org_icon = ORG_ICON_DEFAULT_VALUE;
        object_group_id = rs.getInt(8);
        if(object_group_id == 0)
            object_group_id = rs.wasNull() ? OBJECT_GROUP_ID_DEFAULT_VALUE : object_group_id;
        return new GenOrgOrgOrganization(company_id, organization_id, name, reference_id, org_type_id, parent_organization_id, org_icon, object_group_id);
    }

    /**
     *     @param context the context for this call.
     *     @param dynqry The Dynamic Query you wish to run on this object
     *     @return a <code>GenOrgOrgOrganization[]</code> result.
     *     @exception AustinException the generic Austin exception.
     */

    public static GenOrgOrgOrganization[] execDynQuery(AustinContext context, String dynqry ) throws AustinException
    {
        IQuery query = context.getDBContext().newQuery(dynqry);

        Object[] results = (Object[]) query.execute(inst());         

        return (GenOrgOrgOrganization[]) results;
    }


    /**
     *     This method will insert the an object into the database table associated with this object.
     *     @param context the context for this call.
     *     @param geneejorgorg The GenOrgOrgOrganization object to insert.
     *
     *     @return an  <code>int</code> result.
     *     @exception AustinException the generic Austin exception.
     */

    public static int insert(AustinContext context, GenOrgOrgOrganization geneejorgorg ) throws AustinException
    {
        // The organization id is not bound here, unlike insertAll. The value order in both arrays
        // must match the placeholders of the INSERT statement.
        int result;

        final String errorMessage = "Failed to insert \'GenOrgOrgOrganization\' object.";

        int[] iVals = new int[] {
            geneejorgorg.getCompanyId(), 
            geneejorgorg.getOrgTypeId(), 
            geneejorgorg.getParentOrganizationId(), 
            geneejorgorg.getObjectGroupId()
            };
        String[] sVals = new String[] {
            geneejorgorg.getName(), 
            geneejorgorg.getReferenceId(), 
            geneejorgorg.getOrgIcon()
            };

        result = context.getDBContext().executeUpdate(QueryXML.GEN_ORG_ORG_ORGANIZATION_INSERT, iVals, sVals, errorMessage);

        // Zero affected rows is treated as a failure rather than returned to the caller.
        if(result == 0)
        {
            throw new AustinException( errorMessage );
        }
        return result;
    }


    /**
     *     This method will insert the an object into the database table associated with this object.
     *     @param context the context for this call.
     *     @param geneejorgorg The GenOrgOrgOrganization object to insert.
     *
     *     @return an  <code>int</code> result.
     *     @exception AustinException the generic Austin exception.
     */

    public static int insertAll(AustinContext context, GenOrgOrgOrganization geneejorgorg ) throws AustinException
    {
        int result;

        final String errorMessage = "Failed to insert \'GenOrgOrgOrganization\' object using insertAll().";

        // Same as insert, but it also binds the organization id as the second int, so the caller
        // supplies the key, for example one taken from getSequence.
        int[] iVals = new int[] {
            geneejorgorg.getCompanyId(), 
            geneejorgorg.getOrganizationId(), 
            geneejorgorg.getOrgTypeId(), 
            geneejorgorg.getParentOrganizationId(), 
            geneejorgorg.getObjectGroupId()
            };
        String[] sVals = new String[] {
            geneejorgorg.getName(), 
            geneejorgorg.getReferenceId(), 
            geneejorgorg.getOrgIcon()
            };

        result = context.getDBContext().executeUpdate(QueryXML.GEN_ORG_ORG_ORGANIZATION_INSERTALL, iVals, sVals, errorMessage);

        if(result == 0)
        {
            throw new AustinException( errorMessage );
        }
        return result;
    }


    /**
     *     This method will return the sequence associated using this object..
     *     @param context the context for this call.
     *     @return an  <code>int</code> result.
     *     @exception AustinException the generic Austin exception.
     */

    public static int getSequence(AustinContext context ) throws AustinException
    {
        int[] result;

        final String errorMessage = "Failed to get sequence for \'GenOrgOrgOrganization\'";

        IQuery query = context.getDBContext().newQuery(QueryXML.GEN_ORG_ORG_ORGANIZATION_GETSEQUENCE, null, null);

        query.setErrMsg(errorMessage);

        result = (int[]) query.execute(Int1DProcessor.inst());

        // Anything other than exactly one value, including an empty result, is reported as a
        // failure.
        if(result.length == 1)
        {
            return result[0];
        } else {
            throw new AustinException( errorMessage );
        }
    }


    /**
     *     This method will return the an object from the database table associated with this object..
     *     @param context the context for this call.
     *     @param orgId The Org Id.
     *
     *     @return a <code>GenOrgOrgOrganization</code> result.
     *     @exception AustinException the generic Austin exception.
     */

    public static GenOrgOrgOrganization getByOrgId(AustinContext context, int orgId ) throws AustinException
    {
        int[] iVals = new int[] {orgId};
        String[] sVals = null;
        final String errorMessage = "Failed to execute \'getByOrgId\' on \'GenOrgOrgOrganization\'.";

        IQuery query = context.getDBContext().newQuery(QueryXML.GEN_ORG_ORG_ORGANIZATION_GETBYORGID, iVals, sVals);

        query.setErrMsg(errorMessage);
 
        GenOrgOrgOrganization[] results = (GenOrgOrgOrganization [])query.execute(GenOrgOrgOrganizationTable.inst()); 

        // The single-row finders return null when no row matches, return the row when exactly one
        // matches, and throw when more than one matches.
        if(results.length > 1)
        {
            throw new AustinException("Too many values returned by GenOrgOrgOrganization.getByOrgId(...).");
        } else if(results.length == 1) {
            return results[0];
        }
        return null;
    }


    /**
     *     This method will return the an object from the database table associated with this object..
     *     @param context the context for this call.
     *     @param companyId The Company Id.
     *     @param organizationId The Organization Id.
     *
     *     @return a <code>GenOrgOrgOrganization</code> result.
     *     @exception AustinException the generic Austin exception.
     */

    public static GenOrgOrgOrganization getById(AustinContext context, int companyId, int organizationId ) throws AustinException
    {
        int[] iVals = new int[] {companyId, organizationId};
        String[] sVals = null;
        final String errorMessage = "Failed to execute \'getById\' on \'GenOrgOrgOrganization\'.";

        IQuery query = context.getDBContext().newQuery(QueryXML.GEN_ORG_ORG_ORGANIZATION_GETBYID, iVals, sVals);

        query.setErrMsg(errorMessage);
 
        GenOrgOrgOrganization[] results = (GenOrgOrgOrganization [])query.execute(GenOrgOrgOrganizationTable.inst()); 

        if(results.length > 1)
        {
            throw new AustinException("Too many values returned by GenOrgOrgOrganization.getById(...).");
        } else if(results.length == 1) {
            return results[0];
        }
        return null;
    }


    /**
     *     This method will return the an object from the database table associated with this object..
     *     @param context the context for this call.
     *     @param companyId The Company Id.
     *     @param referenceId The Reference Id.
     *
     *     @return a <code>GenOrgOrgOrganization</code> result.
     *     @exception AustinException the generic Austin exception.
     */

    public static GenOrgOrgOrganization getByReferenceId(AustinContext context, int companyId, String referenceId ) throws AustinException
    {
        // The int and string parameters travel in separate arrays. How they are bound to the
        // placeholders is decided by the query, not by the order of the arguments here.
        int[] iVals = new int[] {companyId};
        String[] sVals = new String[] {referenceId};
        final String errorMessage = "Failed to execute \'getByReferenceId\' on \'GenOrgOrgOrganization\'.";

        IQuery query = context.getDBContext().newQuery(QueryXML.GEN_ORG_ORG_ORGANIZATION_GETBYREFERENCEID, iVals, sVals);

        query.setErrMsg(errorMessage);
 
        GenOrgOrgOrganization[] results = (GenOrgOrgOrganization [])query.execute(GenOrgOrgOrganizationTable.inst()); 

        if(results.length > 1)
        {
            throw new AustinException("Too many values returned by GenOrgOrgOrganization.getByReferenceId(...).");
        } else if(results.length == 1) {
            return results[0];
        }
        return null;
    }


    /**
     *     This will return a list of all the objects in this table for the given company.
     *     @param context the context for this call.
     *     @param companyId The Company Id.
     *
     *     @return a <code>GenOrgOrgOrganization[]</code> result.
     *     @exception AustinException the generic Austin exception.
     */

    public static GenOrgOrgOrganization[] getOrgs(AustinContext context, int companyId ) throws AustinException
    {
        int[] iVals = new int[] {companyId};
        String[] sVals = null;
        final String errorMessage = "Failed to execute \'getOrgs\' on \'GenOrgOrgOrganization\'.";

        IQuery query = context.getDBContext().newQuery(QueryXML.GEN_ORG_ORG_ORGANIZATION_GETORGS, iVals, sVals);

        query.setErrMsg(errorMessage);
 
        return (GenOrgOrgOrganization [])query.execute(GenOrgOrgOrganizationTable.inst());
    }


    /**
     *     This method will return the an object from the database table associated with this object..
     *     @param context the context for this call.
     *     @param companyId The Company Id.
     *     @param name The Name.
     *
     *     @return a <code>GenOrgOrgOrganization</code> result.
     *     @exception AustinException the generic Austin exception.
     */

    public static GenOrgOrgOrganization getByName(AustinContext context, int companyId, String name ) throws AustinException
    {
        int[] iVals = new int[] {companyId};
        String[] sVals = new String[] {name};
        final String errorMessage = "Failed to execute \'getByName\' on \'GenOrgOrgOrganization\'.";

        IQuery query = context.getDBContext().newQuery(QueryXML.GEN_ORG_ORG_ORGANIZATION_GETBYNAME, iVals, sVals);

        query.setErrMsg(errorMessage);
 
        GenOrgOrgOrganization[] results = (GenOrgOrgOrganization [])query.execute(GenOrgOrgOrganizationTable.inst()); 

        if(results.length > 1)
        {
            throw new AustinException("Too many values returned by GenOrgOrgOrganization.getByName(...).");
        } else if(results.length == 1) {
            return results[0];
        }
        return null;
    }


    /**
     *     This method will return the objects from the database table associated with this object..
     *     @param context the context for this call.
     *     @param companyId The Company Id.
     *     @param orgTypeId The Org Type Id.
     *
     *     @return a <code>GenOrgOrgOrganization[]</code> result.
     *     @exception AustinException the generic Austin exception.
     */

    public static GenOrgOrgOrganization[] getByOrgTypeId(AustinContext context, int companyId, int orgTypeId ) throws AustinException
    {
        int[] iVals = new int[] {companyId, orgTypeId};
        String[] sVals = null;
        final String errorMessage = "Failed to execute \'getByOrgTypeId\' on \'GenOrgOrgOrganization\'.";

        IQuery query = context.getDBContext().newQuery(QueryXML.GEN_ORG_ORG_ORGANIZATION_GETBYORGTYPEID, iVals, sVals);

        query.setErrMsg(errorMessage);
 
        return (GenOrgOrgOrganization [])query.execute(GenOrgOrgOrganizationTable.inst());
    }


    /**
     *     This method will return the objects from the database table associated with this object..
     *     @param context the context for this call.
     *     @param companyId The Company Id.
     *     @param orgTypeId The Org Type Id.
     *     @param parentOrganizationId The Parent Organization Id.
     *
     *     @return a <code>GenOrgOrgOrganization[]</code> result.
     *     @exception AustinException the generic Austin exception.
     */

    public static GenOrgOrgOrganization[] getByOrgTypeIdAndParent(AustinContext context, int companyId, int orgTypeId, int parentOrganizationId ) throws AustinException
    {
        int[] iVals = new int[] {companyId, orgTypeId, parentOrganizationId};
        String[] sVals = null;
        final String errorMessage = "Failed to execute \'getByOrgTypeIdAndParent\' on \'GenOrgOrgOrganization\'.";

        IQuery query = context.getDBContext().newQuery(QueryXML.GEN_ORG_ORG_ORGANIZATION_GETBYORGTYPEIDANDPARENT, iVals, sVals);

        query.setErrMsg(errorMessage);
 
        return (GenOrgOrgOrganization [])query.execute(GenOrgOrgOrganizationTable.inst());
    }


    /**
     *     This will return the a list of children for a particular organization based on the parent organization id..
     *     @param context the context for this call.
     *     @param companyId The Company Id.
     *     @param parentId The Parent ID.
     *
     *     @return a <code>GenOrgOrgOrganization[]</code> result.
     *     @exception AustinException the generic Austin exception.
     */

    public static GenOrgOrgOrganization[] getByParentId(AustinContext context, int companyId, int parentId ) throws AustinException
    {
        int[] iVals = new int[] {companyId, parentId};
        String[] sVals = null;
        final String errorMessage = "Failed to execute \'getByParentId\' on \'GenOrgOrgOrganization\'.";

        IQuery query = context.getDBContext().newQuery(QueryXML.GEN_ORG_ORG_ORGANIZATION_GETBYPARENTID, iVals, sVals);

        query.setErrMsg(errorMessage);
 
        return (GenOrgOrgOrganization [])query.execute(GenOrgOrgOrganizationTable.inst());
    }


    /**
     *     This method will delete the an object from the database table associated with this object..
     *     @param context the context for this call.
     *     @param companyId The Company Id.
     *     @param organizationId The Organization Id.
     *
     *     @return an  <code>int</code> result.
     *     @exception AustinException the generic Austin exception.
     */

    public static int deleteById(AustinContext context, int companyId, int organizationId ) throws AustinException
    {
        int result;

        int[] iVals = new int[] {companyId, organizationId};
        String[] sVals = null;
        final String errorMessage = "Failed to execute \'deleteById\' on \'GenOrgOrgOrganization\'.";

        // Unlike insert and updateById, zero deleted rows is not an error. The count is returned
        // and the caller must check it.
        result =  context.getDBContext().executeUpdate(QueryXML.GEN_ORG_ORG_ORGANIZATION_DELETEBYID, iVals, sVals, errorMessage);

        return result;
    }


    /**
     *     This method will return the an object from the database table associated with this object..
     *     @param context the context for this call.
     *     @param companyId The Company Id.
     *     @param organizationId The Organization Id.
     *
     *     @return a <code>GenOrgOrgOrganization</code> result.
     *     @exception AustinException the generic Austin exception.
     */

    public static GenOrgOrgOrganization getByOrganizationId(AustinContext context, int companyId, int organizationId ) throws AustinException
    {
        int[] iVals = new int[] {companyId, organizationId};
        String[] sVals = null;
        final String errorMessage = "Failed to execute \'getByOrganizationId\' on \'GenOrgOrgOrganization\'.";

        IQuery query = context.getDBContext().newQuery(QueryXML.GEN_ORG_ORG_ORGANIZATION_GETBYORGANIZATIONID, iVals, sVals);

        query.setErrMsg(errorMessage);
 
        GenOrgOrgOrganization[] results = (GenOrgOrgOrganization [])query.execute(GenOrgOrgOrganizationTable.inst()); 

        if(results.length > 1)
        {
            throw new AustinException("Too many values returned by GenOrgOrgOrganization.getByOrganizationId(...).");
        } else if(results.length == 1) {
            return results[0];
        }
        return null;
    }


    /**
     *     This method will return the an object from the database table associated with this object..
     *     @param context the context for this call.
     *     @param companyId The Company Id.
     *     @param organizationName The Organization Name.
     *
     *     @return a <code>GenOrgOrgOrganization</code> result.
     *     @exception AustinException the generic Austin exception.
     */

    public static GenOrgOrgOrganization getByOrganizationName(AustinContext context, int companyId, String organizationName ) throws AustinException
    {
        int[] iVals = new int[] {companyId};
        String[] sVals = new String[] {organizationName};
        final String errorMessage = "Failed to execute \'getByOrganizationName\' on \'GenOrgOrgOrganization\'.";

        IQuery query = context.getDBContext().newQuery(QueryXML.GEN_ORG_ORG_ORGANIZATION_GETBYORGANIZATIONNAME, iVals, sVals);

        query.setErrMsg(errorMessage);
 
        GenOrgOrgOrganization[] results = (GenOrgOrgOrganization [])query.execute(GenOrgOrgOrganizationTable.inst()); 

        if(results.length > 1)
        {
            throw new AustinException("Too many values returned by GenOrgOrgOrganization.getByOrganizationName(...).");
        } else if(results.length == 1) {
            return results[0];
        }
        return null;
    }


    /**
     *     This method will return the objects from the database table associated with this object..
     *     @param context the context for this call.
     *     @param companyId The Company Id.
     *     @param parentOrganizationId The Parent Organization Id.
     *
     *     @return a <code>GenOrgOrgOrganization[]</code> result.
     *     @exception AustinException the generic Austin exception.
     */

    public static GenOrgOrgOrganization[] getByParentOrganizationId(AustinContext context, int companyId, int parentOrganizationId ) throws AustinException
    {
        int[] iVals = new int[] {companyId, parentOrganizationId};
        String[] sVals = null;
        final String errorMessage = "Failed to execute \'getByParentOrganizationId\' on \'GenOrgOrgOrganization\'.";

        IQuery query = context.getDBContext().newQuery(QueryXML.GEN_ORG_ORG_ORGANIZATION_GETBYPARENTORGANIZATIONID, iVals, sVals);

        query.setErrMsg(errorMessage);
 
        return (GenOrgOrgOrganization [])query.execute(GenOrgOrgOrganizationTable.inst());
    }


    /**
     *     This method will update an existing the an object from the database table associated with this object..
     *     @param context the context for this call.
     *     @param geneejorgorg The GenOrgOrgOrganization object to update.
     *
     *     @return an  <code>int</code> result.
     *     @exception AustinException the generic Austin exception.
     */

    public static int updateById(AustinContext context, GenOrgOrgOrganization geneejorgorg ) throws AustinException
    {
        int result;

        // The changed values come first and the key (company id, organization id) comes last. This
        // order must stay in step with the UPDATE statement's placeholders.
        int[] iVals = new int[] {
            geneejorgorg.getOrgTypeId(), 
            geneejorgorg.getParentOrganizationId(), 
            geneejorgorg.getObjectGroupId(), 
            geneejorgorg.getCompanyId(), 
            geneejorgorg.getOrganizationId()
            };
        String[] sVals = new String[] {
            geneejorgorg.getName(), 
            geneejorgorg.getReferenceId(), 
            geneejorgorg.getOrgIcon()
            };
        final String errorMessage = "Failed to execute \'updateById\' on \'GenOrgOrgOrganization\'.";

        result =  context.getDBContext().executeUpdate(QueryXML.GEN_ORG_ORG_ORGANIZATION_UPDATEBYID, iVals, sVals, errorMessage);

        // Zero updated rows means no row had that key, and this is raised as an exception.
        if(result == 0)
        {
            throw new AustinException( errorMessage );
        }
        return result;
    }

    /**
     * Static initialisers run in textual order, so this instance is created after the field
     * initialisers above and before the static block below. The constructor only sets
     * _arrayTypeObj, so it does not depend on the metadata being filled in yet.
     */
    private static GenOrgOrgOrganizationTable _inst = new GenOrgOrgOrganizationTable();

    static {
        // Reassigns the collections that were already created at declaration, so any reference
        // taken to the old ones before this point would no longer see the entries added below.
        GenOrgOrgOrganizationTable.indexes = new HashMap();
        GenOrgOrgOrganizationTable.indexList = new ArrayList();
        GenOrgOrgOrganizationTable.tableColumns = new ArrayList();
        GenOrgOrgOrganizationTable.tableInfo = new HashMap();
        GenOrgOrgOrganizationTable.indexInfo = new HashMap();

        HashMap hmColumn = null;
        ArrayList aryListExport = null;

        // Column maps are added in the order of the result set columns read by processRecord (1 to
        // 8). Anything that reads tableColumns by position relies on that order.
        hmColumn = new HashMap();
        hmColumn.put("NAME", "org_company_id");
        hmColumn.put("TYPE", "number");
        hmColumn.put("LENGTH", "9, 0");
        tableColumns.add(hmColumn);

        hmColumn = new HashMap();
        hmColumn.put("NAME", "org_organization_id");
        hmColumn.put("TYPE", "number");
        hmColumn.put("LENGTH", "9, 0");
        tableColumns.add(hmColumn);

        hmColumn = new HashMap();
        hmColumn.put("NAME", "org_name");
        hmColumn.put("TYPE", "varchar2");
        hmColumn.put("LENGTH", "100");
        tableColumns.add(hmColumn);

        hmColumn = new HashMap();
        hmColumn.put("NAME", "org_reference_id");
        hmColumn.put("TYPE", "varchar2");
        hmColumn.put("LENGTH", "100");
        tableColumns.add(hmColumn);

        hmColumn = new HashMap();
        hmColumn.put("NAME", "org_org_type_id");
        hmColumn.put("TYPE", "number");
        hmColumn.put("LENGTH", "9, 0");
        tableColumns.add(hmColumn);

        hmColumn = new HashMap();
        hmColumn.put("NAME", "org_parent_organization_id");
        hmColumn.put("TYPE", "number");
        hmColumn.put("LENGTH", "9,0");
        tableColumns.add(hmColumn);

        hmColumn = new HashMap();
        hmColumn.put("NAME", "org_org_icon");
        hmColumn.put("TYPE", "varchar2");
        hmColumn.put("LENGTH", "500");
        tableColumns.add(hmColumn);

        hmColumn = new HashMap();
        hmColumn.put("NAME", "org_object_group_id");
        hmColumn.put("TYPE", "number");
        hmColumn.put("LENGTH", "9, 0");
        tableColumns.add(hmColumn);

        // Both unique keys are registered only in indexInfo here, so getIndexType, getIndexDropSql
        // and getIndexCreateSql can find them. Their column lists are added to indexes further
        // down. The same constraints also appear inline in the table's CREATE_STMT.
        hmColumn = new HashMap();
        hmColumn.put("TYPE", "UNIQUE_KEY");
        hmColumn.put("DROP_STMT", "alter table torg_org_organization drop \n     constraint org_0_uk;");
        hmColumn.put("CREATE_STMT", "alter table torg_org_organization add \n     constraint org_0_uk\n         unique (org_name, org_company_id);");
        indexInfo.put("ORG_0_UK", hmColumn);

        hmColumn = new HashMap();
        hmColumn.put("TYPE", "UNIQUE_KEY");
        hmColumn.put("DROP_STMT", "alter table torg_org_organization drop \n     constraint org_1_uk;");
        hmColumn.put("CREATE_STMT", "alter table torg_org_organization add \n     constraint org_1_uk\n         unique (org_organization_id, org_company_id);");
        indexInfo.put("ORG_1_UK", hmColumn);

        GenOrgOrgOrganizationTable.tableInfo.put("DROP_STMT", "\n drop table torg_org_organization cascade constraints;");
        // The {0} placeholder is left in the create text for the caller to substitute before the
        // statement is run. The index create statement below carries the same placeholder.
        GenOrgOrgOrganizationTable.tableInfo.put("CREATE_STMT", "\n create table torg_org_organization\n ( \n     org_company_id                number(9, 0),\n     org_organization_id           number(9, 0),\n     org_name                      varchar2(100),\n     org_reference_id              varchar2(100),\n     org_org_type_id               number(9, 0),\n     org_parent_organization_id    number(9,0),\n     org_org_icon                  varchar2(500),\n     org_object_group_id           number(9, 0),\n     constraint org_0_uk\n         unique (org_name, org_company_id),\n     constraint org_1_uk\n         unique (org_organization_id, org_company_id)\n ) {0}\n ;\n ");
        GenOrgOrgOrganizationTable.tableInfo.put("SYNONYM_STMT", "\n drop synonym org;\n create synonym org for torg_org_organization;\n \n ");

        // An index needs entries in three places, indexes (its column list), indexList (its order)
        // and indexInfo (its type and DDL), under the same upper-case name, or some lookups will
        // return null for it.
        aryListExport = new ArrayList();
        hmColumn = new HashMap();

        aryListExport.add("ORG_ORGANIZATION_ID");
        aryListExport.add("ORG_ORG_TYPE_ID");
        GenOrgOrgOrganizationTable.indexes.put("IORG_ORG_0", aryListExport);
        GenOrgOrgOrganizationTable.indexList.add("IORG_ORG_0");
        hmColumn.put("TYPE", "NON_UNIQUE_INDEX");
        hmColumn.put("DROP_STMT", "drop index iorg_org_0;");
        hmColumn.put("CREATE_STMT", "create index iorg_org_0 on torg_org_organization (\n         org_organization_id,\n         org_org_type_id\n )\n {0};");
        GenOrgOrgOrganizationTable.indexInfo.put("IORG_ORG_0", hmColumn);

        aryListExport = new ArrayList();
        aryListExport.add("ORG_NAME");
        aryListExport.add("ORG_COMPANY_ID");
        // No new indexInfo map is put for ORG_0_UK or ORG_1_UK here. The entries created above are
        // reused, which is why isIndexUnique returns true for both.
        GenOrgOrgOrganizationTable.indexes.put("ORG_0_UK", aryListExport);
        GenOrgOrgOrganizationTable.indexList.add("ORG_0_UK");

        aryListExport = new ArrayList();
        aryListExport.add("ORG_ORGANIZATION_ID");
        aryListExport.add("ORG_COMPANY_ID");
        GenOrgOrgOrganizationTable.indexes.put("ORG_1_UK", aryListExport);
        GenOrgOrgOrganizationTable.indexList.add("ORG_1_UK");

}
    /**
     * Typed template array for toArray in process. It is set in the constructor, so it is ready
     * before any query uses this instance.
     */
    private Object[] _arrayTypeObj;
private final void initArrayTypeObj()
{
    _arrayTypeObj =  GenOrgOrgOrganization.EMPTY_ARRAY ;
}

    public GenOrgOrgOrganizationTable()
    {
        initArrayTypeObj();
    }
}
