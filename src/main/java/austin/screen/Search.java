/*
 * Translates search parameters into two forms: rule text that accumulates in an instance buffer,
 * and an SQL query over the item, attribute and category tables, wrapped in an item-id source.
 * buildSelectQuery turns each attribute parameter's values, which may be pipe-separated, into rule
 * clauses. buildAggregateSelectQuery unions category subqueries with one self-joined attribute
 * query whose conditions come from getAttributeSearchString2 and the static formatting helpers.
 * Both methods append to the same rule buffer, which getTranslatedRule reads back. A static
 * initializer loads a class by name to get the logger's name before any method runs.
 */
package austin.screen;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.DbTypeEnum;
import austin.enum_.gen.SearchPredicateEnum;
import austin.enum_.gen.SortingOrderEnum;
import austin.error.Assertion;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.DateUtils;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import alsanor.common.ItemDataSource;
import alsanor.common.ItemIdSource;
import alsanor.interfaces.ICatalog;

import cyvalor.common.AttrValue;
import cyvalor.common.CategorySpecAttrib;

public class Search {
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbranch/src/java/austin/screen/Search.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	private static Logger logger;
	
	/**
	 * Matched case-insensitively by isOperator, so both the symbol operators and the word
	 * operators count.
	 */
	public static final String[] OPERATORS = new String[]{
		"+", "-", "*", "/", "=", "!=", "<", "<=", ">", ">=" ,  // arithmetic and comparison
		"AND", "OR", "NOT", // logic
    "BEGINSWITH","ENDSWITH", "CONTAINS", "ISEMPTY", // string ops
	};
	public static final String[] CONSTANTS = new String[] {
		"TRUE", "FALSE",
		"\"\"", "null"
	};
	 
	
	/**
	 * Shared by buildSelectQuery and the category branch of buildAggregateSelectQuery; nothing in
	 * this class clears it, so each call appends after whatever earlier calls wrote.
	 */
	StringBuffer rule_for_current_search = new StringBuffer("");
	
	/**
	 * Returns everything appended to the rule buffer so far, not only the text from the latest
	 * build call.
	 */
	public String getTranslatedRule(){
		return rule_for_current_search.toString();
	}

	static Class dynamicSelectionRuleClass;
	static {
		// The static field starts null in this class, so the load below always runs once when the
		// class initializes.
		Class logClass = dynamicSelectionRuleClass;
    if (logClass == null) {
      // The name is an array descriptor; passing false makes loadClass return the array's
      // component type, so the logger is named after the element class itself.
      logClass = loadClass("[Lalsanor.common.DynamicSelectionRule;", false);
      dynamicSelectionRuleClass = logClass;
    }
		logger = Logger.getLogger(logClass.getName());
	}
  
	/**
	 * Returns the value unchanged, or null when a numeric-typed value fails to parse; callers drop
	 * null tokens. For a numeric type, "12" passes, "12a" gives null, and "" passes so the later
	 * empty-value handling can turn it into ISEMPTY.
	 */
	private final String checkType( BasicTypeEnum type, String value){
    DbTypeEnum dbType = AttrValue.getDbTypeFor(type);
    if( DbTypeEnum.NUMBER_ENUM == dbType && value.equals("")) return value;
    // check if the value can be converted to a number without error
    if ( DbTypeEnum.NUMBER_ENUM == dbType ){
      try {
        Double.parseDouble(value);
      } catch (Exception ex) {
        return null;
      } 
    }
    return value; 
  }
	/**
	 * Each parameter adds one parenthesized group, and groups are joined by AND. Inside a group,
	 * each value token adds one clause. For a quoted type with tokens a and b and predicate 0, the
	 * result is ((name = "a") or (name = "b")).
	 */
	public void buildSelectQuery(
    AustinContext ctx,
		List parameters) throws AustinException {
		List junkTokens = new LinkedList();
    for (int attrIndex = 0; attrIndex < parameters.size(); attrIndex++) {      
      if (attrIndex > 0)
        rule_for_current_search.append(" AND ");
      rule_for_current_search.append("(");
      AttributeSearchParameters p = (AttributeSearchParameters) parameters.get(attrIndex);
      CategorySpecAttrib csa = p.getCsa();
      BasicTypeEnum atrType = BasicTypeEnum.getEnumFromDbName(csa.getType());
      Object opaqueSearchString = p.getSearchData();
      int predicate = p.getPredicate();
			String str = (String) opaqueSearchString;
			List tokens = new ArrayList(); // search value string token list
      // Only string and numeric columns split on the pipe delimiter; other types, and empty
      // strings, go through as one token.
      if ( (   DbTypeEnum.VARCHAR2_ENUM == AttrValue.getDbTypeFor(atrType)  
            || DbTypeEnum.INTEGER_ENUM == AttrValue.getDbTypeFor(atrType) 
            || DbTypeEnum.NUMBER_ENUM  == AttrValue.getDbTypeFor(atrType) )
          && !"".equals(str) ) {
          // StringTokenizer skips empty pieces, so "a||b" yields only a and b.
          StringTokenizer st = new StringTokenizer(str, "|");
          boolean inEscapedRun = false;
          StringBuffer escapedValue = null;
          while (st.hasMoreTokens()) {
            String t = st.nextToken();
            // handle escaped delimiters
            if (t.endsWith("\\")) {
              if (!inEscapedRun) {
                escapedValue = new StringBuffer();
              }
              escapedValue.append(t);
              escapedValue.append("|");
              inEscapedRun = true;
              continue;
            }
            if (inEscapedRun) {
              escapedValue.append(t);
              t = escapedValue.toString();
              String s = checkType( atrType, t );
              if (s != null) {
                tokens.add(s);
              }
              inEscapedRun = false;
              escapedValue = null;
            } else {
              String s = checkType( atrType, t );
              if (s != null) {
                tokens.add(s);
              }
            }
          } // end while (st.hasMoreToken())
      } else {
        String t = str;
        String sv = checkType( atrType, t );
        if( sv != null) tokens.add(sv);
      }
      // if numeric search with no values, the value should never be found
      if ( DbTypeEnum.NUMBER_ENUM == AttrValue.getDbTypeFor(atrType) &&  0==tokens.size() ) {
        rule_for_current_search.append(" (");      
        rule_for_current_search.append(csa.getRuleAttributeName());
        rule_for_current_search.append(" = -17291729.1729 )");
        rule_for_current_search.append(")");        
        continue;
      }
      // Tokens are ORed for a normal search. A negated search ANDs the negated comparisons
      // instead, so "not (a or b)" becomes "not a and not b".
      int c = 0;
      for (Iterator i = tokens.iterator(); i.hasNext(); ++c) {
        if (c > 0){
            if( p.getNegated() ) 
              rule_for_current_search.append(" and ");
            else
              rule_for_current_search.append(" or ");
        }
        rule_for_current_search.append("(");
        rule_for_current_search.append(csa.getRuleAttributeName() + ' ');
        Object nextValue = i.next();
        String value = "";
        // these types are written unquoted
        switch(atrType.num){ 
          case 2:
	        case 8:
	        case 10:        
	        case 11:          
        	case 14:          
        	case 15:          
          	value = ((String) nextValue).toString();
          	break;
        	default:
          	value = "\"" + StringUtils.replaceString (((String) nextValue).toString(), "\"", "\\\"" ) + '"'; 
        }
        // predicate is declared per attribute, so once a blank token switches it to ISEMPTY, the
        // remaining tokens of the same attribute also use ISEMPTY.
        if ("".equals(value.trim())) predicate = 4;
        switch(predicate) {
          case 0:
						rule_for_current_search.append (p.getNegated() ? "!=" : "=");
            break;
          case 1:
						rule_for_current_search.append (p.getNegated() ? "NOT CONTAINS" : "CONTAINS");
            break;
          case 2:
						rule_for_current_search.append (p.getNegated() ? "NOT BEGINSWITH" : "BEGINSWITH");
            break;
          case 3:
						rule_for_current_search.append (p.getNegated() ? "NOT ENDSWITH" : "ENDSWITH");
            break;
          case 4:
						rule_for_current_search.append (p.getNegated() ? "NOT ISEMPTY" : "ISEMPTY");
						// ISEMPTY takes no operand, so the value is cleared and only the closing
						// parenthesis follows.
						value = "";
            break;
          case 5:
						// Cases 5 to 8 negate by swapping to the opposite comparison, so a negated
						// ">=" becomes "<".
						rule_for_current_search.append (p.getNegated() ? "<" : ">=");
            break;
          case 6:
						rule_for_current_search.append (p.getNegated() ? ">" : "<=");
            break;
          case 7:
            rule_for_current_search.append (p.getNegated() ? "<=" : ">");
            break;
          case 8:
            rule_for_current_search.append (p.getNegated() ? ">=" : "<");
            break;
          case 9:
            rule_for_current_search.append (p.getNegated() ? "!=" : "=");
            break;
					///////////////////////
					// date based searches
					case 10:
					case 11:
					case 12:
        	{
						// For date predicates, DateUtils picks the operator text from the
						// predicate and the negation flag.
						String status = DateUtils.getDbSearchOpForDate( p.getNegated(), predicate); 
            rule_for_current_search.append(" " + status);
          	break;
					}
        default:
          Assertion.fellThroughSwitch (predicate);
        }
				// Closes the clause opened by the "(" written before the attribute name.
				rule_for_current_search.append(' ' + value + ')');
      } // end for tokens iterator
      rule_for_current_search.append(")");
    } // end for attributes
  } // end buildSelectQuery

	/**
	 * Wraps the id query inside an IN list and outer-joins it to the attribute rows of one node.
	 * Items without a value for that node are kept, and rows are ordered by the given column. An
	 * empty order string gives the default ascending order.
	 */
	static final String buildSortedItemQuery(int cat, 
                                           String items, 
																					 int node, 
                                           String attTableDbCol, 
																					 String order){
		
		return  "\n SELECT itm_id, "
				+ attTableDbCol
				+ "\n   FROM tctg_ita_item_attributes, tctg_itm_item \n  WHERE ita_node_id (+) = "
				+ String.valueOf(node)
				+ "\n    AND ita_catalog_id (+) = "
				+ cat
				+ "\n    AND ita_next_version_id (+) >= 999999999" 
        + "\n    AND ita_version_id (+) <= 999999999" 
				+ "\n    AND itm_id = ita_item_id (+) \n    AND itm_catalog_id = "
				+ cat
				+ "\n    AND itm_version_id <= 999999999" 
        + "\n    AND itm_next_version_id >= 999999999" 
        + "\n    AND itm_id in ( "
				+ items
				+ " ) \n  ORDER BY "
				+ attTableDbCol + ' ' + order;
	} /* buildSortedItemQuery() string */
	
	/**
	 * Category parameters each add a union branch. Flag parameters are skipped. All other
	 * parameters share one attribute query with one table alias each, all joined to t1, so they
	 * must all match the same item. The resulting query is only run later, through the returned
	 * source.
	 */
	public ItemDataSource buildAggregateSelectQuery(
		AustinContext ctx, ICatalog ctg, List parameters) throws AustinException{
				
		// form the queries that operate directly upon the tctg_ita_item_attributes
   	// table
		StringBuffer buf = new StringBuffer(1024);
		
		boolean categoryConstraint = false;
		int senseLogicSubQuery = 1;
		int itaRowsSub = 0;
		List tctg_ita_rows = new LinkedList();
		
		AggregateSearchParameters parameter;
    for (int attrIndex = 0; attrIndex < parameters.size(); ++attrIndex) {
      parameter = (AggregateSearchParameters) parameters.get(attrIndex);

			BasicTypeEnum atrType = parameter.getType();
			// Category parameters also add their operator and value to the rule buffer, without an
			// attribute name.
			if(atrType ==  BasicTypeEnum.CATEGORY_ENUM){
				categoryConstraint = true;
       	
        int predicate = parameter.getPredicate().num;
        String searchString = (String) parameter.getSearchData();
        switch (predicate) {
	        case 0:
					rule_for_current_search.append(" = " + searchString + ' ');
            break;
					
          case 1:
						rule_for_current_search.append(" CONTAINS " + searchString+ ' ' );
            break;
					
          case 2:
						rule_for_current_search.append(" BEGINSWITH " + searchString+ ' ');
            break;
					
          case 3:
						rule_for_current_search.append(" ENDSWITH " + searchString + ' ');
            break;
					
          case 4:
						rule_for_current_search.append(" ISEMPTY ");
						// Clearing the value routes ISEMPTY to the uncategorized-items branch
						// below.
						searchString = "";
            break;
					
          case 5:
						rule_for_current_search.append(" >= " + searchString+ ' ' );
            break;
					
          case 6:
						rule_for_current_search.append(" <= " + searchString+ ' ' );
            break;
					
          case 7:
            rule_for_current_search.append (" > " + searchString+ ' ' );
            break;
					
          case 8:
            rule_for_current_search.append (" < " + searchString+ ' ' );
            break;
					
          case 9:
            rule_for_current_search.append (" = " + searchString+ ' ' );
            break;

        default:
          Assertion.fellThroughSwitch (predicate);
        }
				
				// Every branch after the first is joined with UNION, so an item matching any
				// category branch is returned.
				if (buf.length() > 0) {
					buf.append("\nunion\n\n");
				}
				// A non-empty value matches the category display name through formatCaselessLike,
				// scoped to the context's company and this catalog.
				if(searchString.length()!=0){
					senseLogicSubQuery=1;
	       	buf.append ("\n select ".concat("icm_item_id as item_id ")
             .concat("\n   from tctg_icm_item_category_map, " )
             .concat("\n        tctg_cat_category ") 
             .concat("\n  where icm_category_id = cat_id ") 
             .concat("\n    and ")
						.concat( formatCaselessLike ("cat_display_name",searchString,predicate) )
             .concat("\n    and icm_company_id = "+ctx.getCompanyId() )
             .concat("\n    and icm_catalog_id = "+ctg.getId())
						); 
				}else{
					senseLogicSubQuery=0;
					// search for all uncategorized items 
					
					buf.append (
						"\n select itm_id as item_id from tctg_itm_item \n  where itm_company_id = "
              +ctx.getCompanyId()								
              +"\n    and itm_catalog_id = "+ctg.getId()
							+"\n    and not exists ( select icm_item_id \n                       from tctg_icm_item_category_map \n                      where icm_company_id = "+ctx.getCompanyId()
							+"\n                        and icm_catalog_id = "+ctg.getId()
							+"\n                        and icm_item_id = itm_id ) "
					 ); 
				}
				
			} else if (atrType==BasicTypeEnum.FLAG_ENUM) {
				// flag parameters are ignored
			} else {
				// parameter can be use to generate itaRows query
				tctg_ita_rows.add(parameter);
			}
    } 
	
		// check to see if any of the searchs require referencing the tctg_ita_item_attributes
		// table
		if(( itaRowsSub = tctg_ita_rows.size()) > 0 ){
		
			// The attribute query becomes one more union branch after any category branches.
			if ( categoryConstraint ){
				buf.append("\nunion\n\n");
			}

			// build select clause for attributes
			String distinctOrNone = "distinct ";
			
			// A catalog for which isLkp is true reads the attribute table alone; otherwise the
			// category map is joined in, and its outer join is added in the WHERE clause.
			if ( ctg.isLkp() ) 
				buf.append("\n select " 
				 	+ (distinctOrNone == null ?"":distinctOrNone)
					+"t1.ita_item_id as item_id \n   from tctg_ita_item_attributes t1 ");
			else
				buf.append("\n select " 
					+ (distinctOrNone == null ?"":distinctOrNone)
					+"t1.ita_item_id as item_id \n   from tctg_icm_item_category_map, "
					+ "\n        tctg_ita_item_attributes t1 ");
			
			// One alias of the attributes table is added per attribute parameter; each is joined to
			// t1 and compared below.
			for(int i=2; i<=itaRowsSub ; ++i){
				// Aliases t2 onward match the positions of the parameters in tctg_ita_rows,
				// starting with the second parameter.
				buf.append(", \n        tctg_ita_item_attributes t"+i);
			}
			
			/////////////////////////////////////////////////////////// 
			// WHERE CLAUSE
			int [] nodeIdsToSearch=((AggregateSearchParameters)tctg_ita_rows.get(0)).getNodeIdsToIncludeInSearch();
			
			String aliasPrefix="t1";	
			// The first parameter's node ids restrict t1 to rows of those nodes.
			String aliasString = formatNodeIds(nodeIdsToSearch,aliasPrefix);
			
			String strNodeIdsForNegatedRecordCheck=formatNodeIds(nodeIdsToSearch, null);
			
			buf.append(" where ");
			
			if(!ctg.isLkp())
				buf.append("                icm_item_id = t1.ita_item_id (+) \n"
					+"    and icm_company_id = "+ctx.getCompanyId() 
					+"\n    and icm_next_version_id = 999999999"
					+"\n    and icm_catalog_id = "+ctg.getId()
					+"\n    and ");

			
		 buf.append("                t1.ita_company_id = "+ctx.getCompanyId()
					+"\n    and t1.ita_next_version_id = 999999999"
					+"\n    and t1.ita_catalog_id = "+ctg.getId() 
					+"\n    and ( ");
			
			AggregateSearchParameters firsttctg_ita_row = (AggregateSearchParameters)tctg_ita_rows.get(0);
			

			// The EMPTY predicate opens no extra parenthesis, because its condition from
			// getAttributeSearchString2 is already balanced; other predicates return text that
			// closes this "( ".
			if(SearchPredicateEnum.EMPTY_ENUM !=firsttctg_ita_row.getPredicate()) 
				buf.append("( " + aliasString +" and ");
			
			buf.append(
				getAttributeSearchString2(
					firsttctg_ita_row.getPredicate(), 
					firsttctg_ita_row.getType(), 
					(String)firsttctg_ita_row.getSearchData(), 
					((AggregateSearchParameters)tctg_ita_rows.get(0)).getNodeIdsToIncludeInSearch(),
					ctg,
					aliasPrefix
				)
			);
			// Closes the "and ( " group opened after the t1 conditions.
			buf.append(" ) ");	
		} 
		
		// Each further attribute parameter constrains its own alias of the same item.
		for(int i=2; i<=itaRowsSub ; ++i){
			// The parameter at list index i-1 belongs to alias ti, which keeps it in step with the
			// FROM clause above.
			AggregateSearchParameters row = (AggregateSearchParameters)tctg_ita_rows.get(i-1);
			String alias = "t"+i;
			buf.append("\n    and "+alias+".ita_item_id = t1.ita_item_id"
				+"\n    and "+alias+".ita_company_id = "+ctx.getCompanyId()
				+"\n    and "+alias+".ita_next_version_id = 999999999"
				+"\n    and "+alias+".ita_catalog_id = "+ctg.getId()
				+"\n    and ( ");
			if(SearchPredicateEnum.EMPTY_ENUM != row.getPredicate())
				buf.append("( " + formatNodeIds(row.getNodeIdsToIncludeInSearch(), alias) +" and ");
			buf.append(getAttributeSearchString2(row.getPredicate(), row.getType(),
				(String)row.getSearchData(), row.getNodeIdsToIncludeInSearch(), ctg, alias));
			buf.append(" ) ");
		}
		
		ItemIdSource idSource;
		
		final String query = buf.toString();
		
		logger.debug("Aggregate search query is [" + query + ']');
		
		// Anonymous source that runs the finished query on demand; the fields it uses with a
		// leading underscore, and the sort checks, come from ItemIdSource.
		idSource = new ItemIdSource(ctx, ctg) {
			
			private int _size = -1;

      public final int size() throws AustinException {
        // -1 marks "not yet counted", so the count query runs at most once for each source.
        if (_size == -1) {
          _size =
          Integer.parseInt(
            _ctx.getDBContext().executeQuery(
              "select count(1) from("+ query +')')[0][0]);
        }
        return _size;
      } 

      public final int[] getIds(int start_offset, int ct)
	       throws AustinException {
          String qry = query;
          // Sorting applies only when a node type other than 0 and a sort order are both set;
          // otherwise rows come back in whatever order the database returns.
          if ( _nodeType.num != 0
          		&& isSortOrderDefined()) {
            String s1 = AttrValue.getColumnNameForType(_nodeType);
            String s2 =(_sortOrder == SortingOrderEnum.DESCENDING_ENUM) ? "desc" : "";
            qry = buildSortedItemQuery (_ctg.getId(), qry, _nodeId, s1, s2); 
          }         
          // Fetches ct rows starting at start_offset; only the first column, the item id, is
          // parsed into the result.
          String results[][] = _ctx.getDBContext().executeQuery(qry, start_offset, ct);
          int[] retval = new int[results.length];
          for (int i = 0; i < retval.length; ++i) {
            retval[i] = Integer.parseInt(results[i][0]);
          }                  
          return retval;
      } 

		}; /* end idSource */
		
		return new ItemDataSource(ctx, idSource);
	}
	
	/**
	 * Qualifies the column with the prefix when one is given. For prefix t2 and ids {5}, this
	 * gives "   t2.ita_node_id in  ( -1, 5 ) ".
	 */
	private static final String formatNodeIds(int[] nodeIds, String prefix){
		StringBuffer buf = new StringBuffer();
		buf.append("   " 
			+ (prefix==null? "" : prefix+'.')
			+ "ita_node_id in "
			+ formatAsList(nodeIds));
		return buf.toString();
	}
	
	/**
	 * Predicate 0 compares case-sensitively without wildcards. Other predicates uppercase both
	 * sides; 1 adds "%" at both ends, 2 adds it only after the value, and 3 only before. For
	 * example, predicate 2 with "ab" gives " upper(cat_display_name) like 'AB%' ".
	 */
	private final String formatCaselessLike (final String attr, String value, int predicate) {
    String lhs = attr;
    String rhs = value;
    if (0 != predicate) {
      lhs = new StringBuffer (40).append ("upper(").append (attr)
         .append(')').toString ();
      rhs = value.toUpperCase ();
    }
    // create the sql predicate for searches
    return new StringBuffer ()
      .append (' ').append (lhs).append (" like '")
      .append (1 == predicate
                || 3 == predicate ? "%" : "")
			.append (StringUtils.escapeSqlLike(rhs))
      .append (1 == predicate
                || 2 == predicate ? "%" : "")
      .append ("' ").toString ();
  } /* end formatCaselessLike() string */
	
	private static final String formatAsList(int[] nodeIds){
		StringBuffer buf = new StringBuffer();
		// The leading literal keeps the IN list non-empty even when nodeIds is null or empty, so
		// the SQL stays valid: {5, 7} gives " ( -1, 5, 7 ) ".
		buf.append(" ( -1");
		if(nodeIds!=null){
			for(int i=0; i<nodeIds.length ; ++i){
				buf.append(", "+ nodeIds[i]);
			}
		}
		buf.append(" ) ");
		return buf.toString();
	}

  /**
   * Builds one NOT EXISTS check per node id, joined by OR, matching items
   * that have no non-null value for that node. Returns an always-false
   * condition when no node ids are given.
   * @param nodeIds node ids to check
   */
  private static final String formatNotExistsClause(int[] nodeIds){ 
	  StringBuffer buf = new StringBuffer();
  	if ( null == nodeIds || nodeIds.length <= 0 ) {
  	  // A condition that is always false, so that an empty node list matches nothing.
  	  buf.append(" 2 = 1 ");
  	} else {
  		// Each check is correlated to alias t1 by item, company and catalog, whatever alias the
  		// caller is building.
  		for(int l =0; l< nodeIds.length ; ++l) {
        buf.append(l == 0 ? "" : "\n     OR ");
        buf.append( new StringBuffer()
				.append( "\n         " )
				.append( "NOT EXISTS ( select 1 \n                        " )
				.append( "from tctg_ita_item_attributes \n                       " )
	    		.append( "where ita_item_id = t1.ita_item_id \n                         " )
				.append( "and ita_company_id = t1.ita_company_id \n                         " )
				.append( "and ita_catalog_id = t1.ita_catalog_id \n                         " )
				.append( "and ita_next_version_id = 999999999\n                         " )
        .append( "and ita_node_id = " ).append( nodeIds[l] )
        .append( "\n                         and (    ita_value_string is not null \n                               or ita_value_numeric is not null \n                               or ita_value_date is not null ) \n                    ) ")
      .toString());
  	}
  }
    return buf.toString();
  }
  
	private final String getAttributeSearchString2(
			SearchPredicateEnum predicate, 
			BasicTypeEnum type, 
			String searchVal, 
			int[] nodeIds,
			ICatalog ctg,
			String alias)
		{

		// empty search: the item has no value for one of the nodes, or has
		// fewer attribute rows than specs for its categories
		if(SearchPredicateEnum.EMPTY_ENUM == predicate ) {
			// An item counts as empty if a node has no non-null value, or if its rows for these
			// nodes number fewer than the distinct specs mapped to its categories.
			return new StringBuffer("\n    ( "
          + formatNotExistsClause(nodeIds)
          + " ) \n"
          + " or ( ( select count(1) \n          from tctg_ita_item_attributes \n         where t1.ita_item_id = ita_item_id\n"
          +"           and ita_company_id = t1.ita_company_id \n           and ita_catalog_id = t1.ita_catalog_id \n"
          +"           and ita_next_version_id = 999999999\n           and "
          + formatNodeIds(nodeIds,null)+"\n"
          +"      ) < ( select count(distinct(csm_spec_id)) \n              from tctg_icm_item_category_map m, \n                   tctg_csm_category_spec_map, \n                   tctg_nod_node \n             where m.icm_item_id = t1.ita_item_id \n               and m.icm_category_id = csm_category_id \n               and m.icm_next_version_id = 999999999\n"
          +"               and csm_filter_catalog_id in ("+ctg.getId()+", -3 )\n"
          +"               and nod_id in "+formatAsList(nodeIds)+"\n"
          +"               and nod_spec_id = csm_spec_id ) ) ").toString();
		}

		String compareOp = " = ";
		String columnName = "";
		// Types 10 and 15 go to the numeric comparison below. Type 16 uses a LIKE match for
		// predicates 0 to 3 and the numeric comparison for the rest. Every other type gets an
		// always-false condition.
		switch(type.num) {
			case 10:	
			case 15:	
				break;
			
			case 16:
				// string search with a text predicate; other predicates use the numeric compare
				switch(predicate.num) {
					case 0:
					case 1:
					case 2:
					case 3:
						return new StringBuffer(formatCaselessLike(alias+".ita_value_string", searchVal, predicate.num))
							.append(" ) ").toString();
					default:
						break;
				}
				break;
				
			default: 
				return " 2 = 1 ) ";
		}

		// Only predicates 5 to 9 map to a numeric operator; any other predicate yields an
		// always-false condition.
		switch(predicate.num) {
			case 5:
				compareOp = " >= ";
				break;
			case 6:
				compareOp = " <= ";
				break;
			case 7:
				compareOp = " > ";
				break;
			case 8:
				compareOp = " < ";
				break;
			case 9:
				compareOp = " = ";
				break;
				
			default:
				return " 2 = 1 )";
		}

		// the value is put into the sql as is, so it must be a number
		try {
			// A value that does not parse gives an always-false condition rather than malformed
			// SQL.
			Double.parseDouble(searchVal);
		} catch (Exception ex) {
			return " 2 = 1 )";
		}
			
		// For alias t2, predicate 5 and value "10", this gives " t2.ita_value_numeric >= 10" plus
		// a new line and " and t2.ita_value_numeric >= 0 ) ".
		return 
			new StringBuffer()					
          .append(" "+alias+".ita_value_numeric")
				.append(compareOp)
				.append(searchVal)
				.append('\n') 
			.append(" and "+alias+".ita_value_numeric >= 0 ) ").toString();
		}
	
	
	/**
	 * Checks whether a string is one of the OPERATORS, ignoring case.
	 * 
	 * @param s1 string to test
	 * @return true if s1 is one of the operators, false otherwise
	 */
	public static boolean isOperator(String s1) {
	  
	  if (s1 == null) return false;
	  if ("".equals(s1)) return false;
	  
	  // Only OPERATORS is checked, so constants such as "TRUE" are not treated as operators.
	  for (int i = 0; i < OPERATORS.length; i++) {
	    if (s1.equalsIgnoreCase(OPERATORS[i])) {
	      return true;
	    } 
	  }
	  return false;
	}
	
  /**
   * With mantain false the loaded class is replaced by its component type. That is null for a
   * non-array class name, so callers pass array descriptors. A missing class is rethrown as
   * NoClassDefFoundError, which fails static initialization.
   */
  static Class loadClass(String cname, boolean mantain) {
    try {
      Class retval = Class.forName(cname);
      if (!mantain) {
        retval = retval.getComponentType();
      }
      return retval;
    } catch (ClassNotFoundException cnfe) {
      String msg = cnfe.getMessage();
      throw new NoClassDefFoundError(msg);
    }
  }

	
	
  public Search() {
  } // end constructor

} /* end Search class */
