/*
 * Builds and runs a database query that lists spec names for a script, filtered by a map of
 * optional criteria. _init stores the operation that yields the filter map, and each _invoke
 * evaluates it and turns the spec type list into quoted database codes. It then picks one of two
 * query shapes, depending on whether a container is given together with SUB_SPEC. Spec id, name
 * pattern, type and row limit conditions are appended before the query runs. The names come back
 * as the map built by ScriptUtils.buildHashMapFromArray.
 */
package austin.interpreter.operation.generated;

import austin.context.AustinContext;
import austin.db.IQuery;
import austin.db.Query;
import austin.db.String1DProcessor;
import austin.enum_.gen.ScriptContextEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.interpreter.util.ScriptUtils;
import austin.util.AustinTokenizer;
import austin.util.DelimitedStringTools;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IContainer;

public class GenGetSpecNameListOperation extends COperation
{
  /** FILTERS - MAP with keys of
      SPECTYPE   comma delimited spec types: SUB_SPEC, CATALOG_SPEC, CATEGORYTREE_SPEC, SECONDARY_SPEC, LOOKUPTABLE_SPEC, FILE_SPEC, ORG_SPEC
      PATTERN    spec name pattern ('*' is wild card); if not provided no name filter is applied
      CONTAINER  if provided, only the container's spec and its secondary specs are searched
  **/


  protected IOperation m_iopFilters;

  /**
   * Only the first argument is read, and it must be an IOperation that evaluates to the filter
   * map; an empty argument list makes ArrayList.get throw IndexOutOfBoundsException.
   */
  protected void _init(ArrayList iArgList) throws AustinException
  {
    m_iopFilters = (IOperation) iArgList.get(0);
  }

  /**
   * Any exception while building or running the query is printed and rethrown. This includes a
   * null filter map.
   */
  protected Object _invoke(HashMap vars) throws AustinException
  {
    String[] result;
    // The context supplies the company id that every query shape filters on, and it is handed to
    // the Query that runs the SQL.
    AustinContext ictx = (AustinContext) getVariable(vars,ScriptContextEnum.CTX_ENUM.db);
    HashMap iFilters = m_iopFilters != null ? (HashMap) m_iopFilters.invoke(vars) : null;


      result = null;
      try
      {
        // An empty pattern means no name condition is appended later; a PATTERN value that is not
        // a String fails the cast and is wrapped by the catch below.
        String pattern = "";
        if ( iFilters.get("PATTERN") != null ) {  pattern = (String) iFilters.get("PATTERN"); }

        IContainer  container = null;
        Object o = iFilters.get("CONTAINER");
        // A CONTAINER value of any other type is ignored, so the search then runs as if no
        // container had been given.
        if ( o != null && o instanceof IContainer )
		{
		  container = (IContainer) o;
		}

		ArrayList outArray = new ArrayList();
		// catFlag records whether SUB_SPEC was requested; only together with a container does it
		// switch to the node query below.
		boolean catFlag = false;
		if (iFilters.get("SPECTYPE") != null)
		{
		  String specType = (String) iFilters.get("SPECTYPE");

      // Each comma-separated token is trimmed and compared case-sensitively, and a token matching
      // no known name adds nothing. For example "SUB_SPEC, FILE_SPEC" yields two quoted codes and
      // sets catFlag, while "sub_spec" yields none.
      AustinTokenizer tokenizer = new AustinTokenizer(specType,',');
      while ( tokenizer.hasMoreTokens() )
      {
          String type = tokenizer.nextToken().trim();

          if("SUB_SPEC".equals(type))
          {
            // Each code is wrapped in single quotes so that outArray can later be joined straight
            // into the SQL IN list.
            outArray.add(new StringBuffer("'").append(SpecTypeEnum.SUB_SPEC_ENUM.db).append('\'').toString());
            catFlag = true;
          }
          else if("CATALOG_SPEC".equals(type))
          {
            outArray.add(new StringBuffer("'").append(SpecTypeEnum.CAT_SPEC_ENUM.db).append('\'').toString());
          }

          else if("CATEGORYTREE_SPEC".equals(type))
          {
            outArray.add(new StringBuffer("'").append(SpecTypeEnum.CAT_TREE_SPEC_ENUM.db).append('\'').toString());
          }
          else if("SECONDARY_SPEC".equals(type))
          {
            outArray.add(new StringBuffer("'").append(SpecTypeEnum.CTG_SPEC_ENUM.db).append('\'').toString());
          }
          else if("LOOKUPTABLE_SPEC".equals(type))
          {
            outArray.add(new StringBuffer("'").append(SpecTypeEnum.LKP_SPEC_ENUM.db).append('\'').toString());
          }
          else if("FILE_SPEC".equals(type))
          {
            outArray.add(new StringBuffer("'").append(SpecTypeEnum.FILE_SPEC_ENUM.db).append('\'').toString());
          }
          else if("ORG_SPEC".equals(type))
          {
            outArray.add(new StringBuffer("'").append(SpecTypeEnum.ORG_SPEC_ENUM.db).append('\'').toString());
          }
      }

		}
        String query = "";
        String subSpecQuery = "";

        // Without a container, or without SUB_SPEC, specs are read from the specification table
        // joined to its TYPE attribute rows for the current company.
        if ( container == null || !catFlag )
        {
          query = new StringBuffer("\nSELECT spc_name\nFROM tctg_spc_specification, spa\nWHERE spa_spec_id = spc_id \n  AND spa_name = 'TYPE' \n  AND spc_company_id = ").append(ictx.getCompanyId()).append("\n  AND spa_company_id = ").append(ictx.getCompanyId()).append("\n  AND spa_version_id <= 999999999\n  AND spa_next_version_id >= 999999999").toString();
        }
        else
        {
          // With both a container and SUB_SPEC the query joins the noh and nod tables and keeps
          // only specs of nodes whose spec differs from the noh row's spec, with DISTINCT removing
          // repeats. The other join conditions wait in subSpecQuery so they can follow the spec id
          // restriction.
          query = new StringBuffer("\nSELECT distinct spc_name \nFROM noh,nod,tctg_spc_specification,spa \n WHERE nod_spec_id != noh_spec_id ").toString();
          subSpecQuery = new StringBuffer("\n AND noh_next_version_id >= 999999999\n AND noh_version_id <= 999999999\n AND noh_company_id = ").append(ictx.getCompanyId()).append("\n AND (noh_child_node_id = nod_id) \n AND nod_next_version_id >= 999999999\n AND nod_version_id <= 999999999\n AND nod_spec_id=spc_id \n AND spa_spec_id = spc_id \n AND spa_name = 'TYPE' \n AND nod_company_id = ").append(ictx.getCompanyId()).append("\n AND spc_company_id = ").append(ictx.getCompanyId()).append("\n AND spa_company_id = ").append(ictx.getCompanyId()).append("\n AND spa_version_id <= 999999999\n AND spa_next_version_id >= 999999999").toString();
        }


        if  ( container != null )
        {
          ArrayList secondarySpecList = container.getSecondarySpecIds();
          // The spec id restriction is added only when the container reports at least one
          // secondary spec; with a null or empty list no container condition is applied.
          if ( ( secondarySpecList != null ) && ( secondarySpecList.size() > 0 ) )
          {
            // The container's own spec id is added to that list, so secondary ids 11 and 12 with
            // spec id 10 give an IN list of 11, 12 and 10.
            secondarySpecList.add(new StringBuffer().append( container.getSpecId()).toString());
			if ( catFlag )
	        {
 			  // In the node query the ids restrict noh_spec_id instead of the listed spec's own
 			  // id.
 			  query = new StringBuffer().append(query).append("\n  AND noh_spec_id in( ").append(DelimitedStringTools.arrayListToDelim(secondarySpecList, ",") ).append(") ").toString();
			}
			else
			{
              query = new StringBuffer().append(query).append("\n  AND spc_id in( ").append(DelimitedStringTools.arrayListToDelim(secondarySpecList, ",") ).append(") ").toString();
			}
          }
        }

        // the sub-spec join conditions follow the spec id restriction
        if ( catFlag && container != null )
        {
          query = new StringBuffer().append(query).append(subSpecQuery).toString();
        }
        if ( !StringUtils.isEmpty(pattern) )
        {
          // Single quotes are doubled first, then each '*' becomes the SQL wildcard '%', so the
          // pattern Item*'s becomes like 'Item%''s'.
          query = new StringBuffer().append(query).append("\n  AND spc_name like '").append(StringUtils.replaceString(StringUtils.replaceString(pattern, "'", "''"), "*", "%")).append("' ").toString();
        }

        if ( outArray != null && outArray.size() > 0 )
        {
          // The quoted codes restrict the TYPE attribute value; when no token was recognised,
          // specs of any type are returned.
          query = new StringBuffer().append(query).append("\n  AND spa_value in( ").append(DelimitedStringTools.arrayListToDelim(outArray, ",") ).append(") ").toString();
	    }

        // Only the direct-table shape is capped: Oracle's ROWNUM < 1000 allows at most 999 rows,
        // while the node query has no limit.
        if ( !catFlag || container == null )
        {
          query = new StringBuffer().append(query).append("\n  AND ROWNUM < 1000").toString();
        }
        // String1DProcessor gives the query's result, which is cast to a String array of names;
        // setErrMsg supplies the message used if execution fails.
        IQuery q = new Query(ictx,query, null);
        q.setErrMsg("Failed to execute Spec Name Search query");
        result = (String[]) q.execute(String1DProcessor.inst());
      }
      catch (Exception e)
      {
		e.printStackTrace();
		// An AustinException keeps its type, and any other exception, such as a failed cast of a
		// filter value, is wrapped in one.
		if ( e instanceof AustinException ) { throw (AustinException) e; }
		throw new AustinException(e);
      }
      // The result array is passed on as is to build the returned map.
      return ScriptUtils.buildHashMapFromArray(result);

  }


  //
  // Private section
  //
  private void initFields()
  {
    m_iopFilters = null;
  }

  /**
   * The filter operation stays null until _init runs.
   */
  public GenGetSpecNameListOperation()
  {
    initFields();
  }
}
