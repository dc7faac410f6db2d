/*
 * Builds one search condition as SQL from a predicate, a search value and a negation flag, on
 * behalf of subclasses that supply getId and getQuery. The setters and clear hold the condition's
 * state, and the getSQLForCondition overloads turn that state into a comparison fragment that
 * subclasses can use. appendToQuery then chains each criterion's query into a shared buffer with
 * INTERSECT or MINUS. State is read when the query is built, so the setters must run before
 * appendToQuery or toString.
 */
package alsanor.common;

import austin.enum_.gen.SearchPredicateEnum;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.StringUtils;

import cyvalor.interfaces.IContainer;

public  abstract class AbstractSearchCriteria
{
	private static Logger logger = Logger.getLogger(AbstractSearchCriteria.class.getName());
	protected IContainer		m_container = null;
	protected boolean			m_bIncluded = false;
	protected boolean			m_bNegated = false;
	protected String			m_sSearchData = "";
	protected String			m_sDisplayName = "";
	/**
	 * Starts as BEGINS_WITH, and clear restores that value.
	 */
	protected SearchPredicateEnum	m_enPredicate = SearchPredicateEnum.BEGINS_WITH_ENUM;
	
	public abstract String getId();
	
	protected  abstract String	getQuery();
	
	/**
	 * Accepts any search data unless a subclass overrides this check.
	 */
	public  boolean	isSearchDataValid() throws AustinException
	{
		return true;
	}

	
	public void setNegated(boolean bNegated)
	{
		m_bNegated = bNegated;
	}	
	public void setIncluded(boolean bIncluded)
	{
		m_bIncluded = bIncluded;
	}

	public void setPredicate(SearchPredicateEnum enPredicate)
	{
		m_enPredicate = enPredicate;
	}

	/**
	 * The value is stored through checkString with an empty default. An empty value later makes
	 * getSQLForCondition build a null check instead of a comparison.
	 */
	public void setSearchData(Object sSearchData)
	{
		m_sSearchData = StringUtils.checkString( sSearchData , "");
	}
	
	/**
	 * Resets only the condition; the container and display name set by the constructor are kept.
	 */
	public void clear()
	{
		m_bIncluded		= false;
		m_bNegated		= false;
		m_enPredicate	= SearchPredicateEnum.BEGINS_WITH_ENUM;
		m_sSearchData	= "";
	}
	public boolean isIncluded()
	{
		return m_bIncluded;
	}
	
	public boolean isNegated()
	{
		return m_bNegated;
	}
	
	public SearchPredicateEnum getPredicate()
	{
		return m_enPredicate;
	}
	
	public String getSearchData()
	{
		return m_sSearchData;
	}

	public String getDisplayName()
	{
		return m_sDisplayName;
	}
	/**
	 * appends query to given buffer based on negated value and pre-existing data
	 * @param sb
	 */
	public void	appendToQuery(StringBuffer sb)
	{
		// The first criterion goes into an empty buffer bare, and each later one is joined by
		// MINUS when negated or INTERSECT otherwise. For example, Q1 followed by a negated Q2
		// gives Q1 MINUS Q2.
		if (sb.toString().length() > 0)
		{
			sb.append( m_bNegated ? " MINUS" : " INTERSECT" );
		}
		sb.append(getQuery());
	}

	public String toString()
	{
			
		// Calls getQuery and m_container.getName(), so the container passed to the constructor
		// must be non-null here.
		return 	new StringBuffer()
				.append("QUERY=[").append(getQuery()).append("]\n")
				.append("CONTAINER=[").append(m_container.getName()).append("]\n")
				.append("NEGATED=[").append(m_bNegated).append("]\n")
				.append("SEARCH_DATA=[").append(m_sSearchData).append("]\n")
				.append("SEARCH_PREDICATE=[").append((m_enPredicate==null)?"null":m_enPredicate.db).append("]\n")
				.toString();
				
	}
	/**
	 * Each shorter overload fills its missing argument from m_sSearchData or m_bNegated.
	 */
	protected String getSQLForCondition()
	{
		return getSQLForCondition(m_sSearchData, m_bNegated);
	}	
	protected String getSQLForCondition(String sCriteriaValue)
	{
		return getSQLForCondition(sCriteriaValue, m_bNegated);
	}	
	protected String getSQLForCondition(boolean bNegated)
	{
		return getSQLForCondition(m_sSearchData, bNegated);
	}	

	/**
	 * sCriteriaValue must be non-null, since equals is called on it. The result always begins with
	 * a space, and a predicate num outside 0 to 9 leaves it as a single space.
	 */
	protected String getSQLForCondition(String sCriteriaValue, boolean bNegated)
	{
		String sRetValue = " ";
		// empty search data falls back to the null check
		int nPredicate = sCriteriaValue.equals("")?4:m_enPredicate.num;
		// Single quotes are doubled, so the value stays inside its literal; for like predicates
		// escapeSqlLike does that and also escapes the wildcards. For example, a'b_c becomes a''b\_c
		// for a like predicate, and a''b_c for the others.
		sCriteriaValue = (nPredicate >= 1 && nPredicate <= 3) ? StringUtils.escapeSqlLike(sCriteriaValue) : sCriteriaValue.replaceAll("'", "''");		
		// For example, with num 2, value ab and no negation, the result is " like 'ab%'  escape
		// '\' ". Negated, it is the same with not like.
		switch (nPredicate)
		{
			case 0:
				sRetValue += bNegated ? "!=" : "=";
				sRetValue += " '" + sCriteriaValue + "' ";
				break;
			case 1:
				sRetValue += bNegated ? "not like" : "like";
				sRetValue += " '%" + sCriteriaValue + "%' ";
				sRetValue += " escape '\\' ";
				break;
			case 2:
				sRetValue += bNegated ? "not like" : "like";
				sRetValue += " '" + sCriteriaValue + "%' ";
				sRetValue += " escape '\\' ";
				break;
			case 3:
				sRetValue += bNegated ? "not like" : "like";
				sRetValue += " '%" + sCriteriaValue + "' ";
				sRetValue += " escape '\\' ";
				break;
			case 4:
				sRetValue += bNegated ? "is not null" : "is null";
				break;
			case 5:
				// Cases 5 to 8 negate by taking the complementary comparison: >= 'x' becomes <
				// 'x', and > 'x' becomes <= 'x'.
				sRetValue += bNegated ? "<" : ">=";
				sRetValue += " '" + sCriteriaValue + "' ";
				break;
			case 6:
				sRetValue += bNegated ? ">" : "<=";
				sRetValue += " '" + sCriteriaValue + "' ";
				break;
			case 7:
				sRetValue += bNegated ? "<=" : ">";
				sRetValue += " '" + sCriteriaValue + "' ";
				break;
			case 8:
				sRetValue += bNegated ? ">=" : "<";
				sRetValue += " '" + sCriteriaValue + "' ";
				break;
			case 9:
				sRetValue += bNegated ? "!=" : "=";
				sRetValue += " '" + sCriteriaValue + "' ";
				break;
		}
					
		return sRetValue;
	}
	public AbstractSearchCriteria(IContainer container, String sDisplayName)
	{
		m_container		= container;
		m_sDisplayName	= sDisplayName;
	}
}
