/*
 * Rule-based selection whose rule text lives in a document store and whose header row lives in the
 * selection table. save writes both, reusing the row of a same-named selection, and delete removes
 * the document and rows in four tables unless an in-use check finds references. convertRuleToSql
 * runs the rule through getRuleTokens, which wraps every operand of AND/OR in parentheses. It then
 * maps AND to INTERSECT and OR to UNION, and hands each bracketed block to the subclass's
 * processElementaryRule. The other public helpers build SQL text fragments for subclasses to use
 * when translating those blocks.
 */
package cyvalor.common;

import austin.db.QueryExec;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.DbTypeEnum;
import austin.enum_.gen.SearchPredicateEnum;
import austin.enum_.gen.SelectionTypeEnum;
import austin.error.AustinException;
import austin.event.Enqueue;
import austin.gendb.GenCtgCtrCategoryTreeTable;
import austin.gendb.GenCtgScaSelectedCategoryTable;
import austin.gendb.GenCtgSelSelection;
import austin.gendb.GenCtgSelSelectionTable;
import austin.gendb.GenCtgSitSelectedItemTable;
import austin.gendb.GenCtgSynSyndicationTable;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.screen.Search;
import austin.util.Checks;
import austin.util.LiteralTokenizer;
import austin.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import cyvalor.interfaces.IEntrySelection;

public abstract class DynamicEntrySelection extends AbstractEntrySelection implements
        IEntrySelection
{
    private static Logger                logger = Logger
                                                        .getLogger(DynamicEntrySelection.class
                                                                .getName());
    /**
     * Delimiter and escape character recognized by escaper; a backslash before either one makes it
     * literal.
     */
    public static char                   M_DEFAULT_DELIM = '/';
    public static char                   M_DEFAULT_ESCAPER = '\\';
    public static String                 SELECTION_DOC_DIR = "selections/advanced/";

    /**
     * Rule text that save writes to the document store and convertRuleToSql tokenizes; it is empty
     * after construction.
     */
    public String                        m_rule;
    /**
     * Document-store path of the rule: save creates content at it and delete removes it. It starts
     * as null.
     */
    public String                        m_selection_doc_path;
    public HashMap                       hm_ruleAttributeNames;

    public abstract HashMap getRuleAttributeNames() throws AustinException;

    /**
     * Receives the space-joined tokens of one innermost parenthesized block, e.g. "color = red ",
     * and returns the SQL that convertRuleToSql places between that block's parentheses.
     */
    public abstract String processElementaryRule(String elemRule)
            throws AustinException;

    public String getRule()
    {
        return m_rule;
    }

    public void toDB() throws AustinException
    {
        // Persisting is the same operation as save, including the name check and the choice
        // between insert and update.
        save();
        return;
    }

    public int delete(boolean checkInUse) throws AustinException
    {
        int deleted_recs = 0;
        // When asked, a selection referenced by a syndication or an aggregate update is left
        // untouched and 0 is returned; a count that does not parse to a positive int lets deletion
        // go ahead.
        if (checkInUse)
        {

            if (StringUtils.checkInt(QueryExec.getSelectionUseCountInSyn(
                    m_ctx, getId())[0][0], -1) > 0) return (0);
            if (StringUtils.checkInt(QueryExec.getSelectionUseCountInAggregateUpdate(
                    m_ctx, getId() + "")[0][0], -1) > 0) return (0);
        }
        // The rule document goes first, then the rows. The return value counts only table rows,
        // summed over the selection, selected item, selected category and syndication tables.
        m_ctx.getDocStoreMgr().delete(m_selection_doc_path);
        deleted_recs += GenCtgSelSelectionTable.delById(m_ctx,
                getCompanyId(), getId());
        deleted_recs += GenCtgSitSelectedItemTable.delBySelection(m_ctx,
                getId(), getCompanyId());
        deleted_recs += GenCtgScaSelectedCategoryTable.delBySelection(m_ctx,
                getCompanyId(), getId());
        deleted_recs += GenCtgSynSyndicationTable.delBySelectionId(m_ctx,
                getCompanyId(), getId());
        return deleted_recs;
    }

    public void save() throws AustinException
    {
        // A lookup by company and name decides whether this object maps to an existing selection
        // row.
        GenCtgSelSelection selExists[] = GenCtgSelSelectionTable.getByName(
                m_ctx, getCompanyId(), getName());
        if (selExists != null && selExists.length > 0 && selExists[0] != null)
        {
            // The name counts as taken only when this object holds a valid id that differs from
            // the found row's. With an invalid id it adopts the found row's id, so saving a new
            // selection under an existing name updates that row instead of inserting.
            if (Checks.isSelectionIdValid(getId())
                    && selExists[0].getSelectionId() != getId())
                throw new AustinException(
                        m_ctx.getMessage(ResourceList.CATALOG_ERROR_DUPLICATE_SELECTION_NAME, null));
            else setId(selExists[0].getSelectionId());
        }
        // The rule document is written before the row, on both the update and the insert path.
        m_ctx.getDocStoreMgr()
                .create(m_selection_doc_path).setContent(getRule());
        GenCtgSelSelection selection;
        if (Checks.isSelectionIdValid(getId()))
        {
            selection = new GenCtgSelSelection(m_ctx.getSecurityContext()
                    .getEffCmpId(), getContainerId(), getVersionId(),
                    getName(), getId(),
                    SelectionTypeEnum.DYNAMICSELECTION_ENUM.db,
                    GenCtgCtrCategoryTreeTable.ID_DEFAULT_VALUE,
                    SelectionTypeEnum.VISIBLESELECTION_ENUM.db,
                    m_object_group_id);
            GenCtgSelSelectionTable.updateSelection(m_ctx, selection);
        }
        else
        {
            // A new row takes its id from the table sequence, and only this insert path queues the
            // stored-successfully message, with the name as its argument.
            setId(GenCtgSelSelectionTable.getSequence(m_ctx));
            selection = new GenCtgSelSelection(m_ctx.getSecurityContext()
                    .getEffCmpId(), getContainerId(), getVersionId(),
                    getName(), getId(),
                    SelectionTypeEnum.DYNAMICSELECTION_ENUM.db,
                    GenCtgCtrCategoryTreeTable.ID_DEFAULT_VALUE,
                    SelectionTypeEnum.VISIBLESELECTION_ENUM.db,
                    m_object_group_id);
            GenCtgSelSelectionTable.insertAll(m_ctx, selection);
            Enqueue.enQueueAdvancedSelStored(m_ctx, m_ctx
                    .getMessage(
                            ResourceList.CATALOG_INFO_DYNAMIC_SELECTION_STORED_SUCCESSFULLY,
                            new Object[] { getName() }), getName(), getName());
        }
    }

    /**
     * Normalizes the rule tokens so each operand of AND/OR sits in its own parentheses; e.g.
     * tokens a AND b become ( a ) AND ( b ). A "(" opens the list, a ")" goes before and a "("
     * after every conjunction, and openParen tracks the net depth so the trailing loop can close
     * what is left.
     */
    private final ArrayList getRuleTokens()
    {
        // these should not be null, for now allow NPE
        LiteralTokenizer tokenizer = new LiteralTokenizer(getRule(), true);
        ArrayList ruleTokens = tokenizer.getTokens();
        int openParen = 0;
        ArrayList goodRule = new ArrayList();
        String currentToken = "";
        String prevToken = "";
        // parse through the tokens, and balance the parens around logical
        // conjunctions
        for (int index = 0; index < ruleTokens.size(); index++)
        {
            prevToken = currentToken;
            currentToken = (String) ruleTokens.get(index);
            if (index == 0)
            {
                // insert a "(" before the first token, the matching ")" is
                // added at the end
                goodRule.add("(");
                ++openParen;
            }

            if ("(".equals(currentToken))
            // a block paren, store it
            ++openParen;
            else if (")".equals(currentToken))
            // an explicit block paren
            --openParen;
            else if ("AND".equalsIgnoreCase(currentToken)
                    || "OR".equalsIgnoreCase(currentToken))
            {
                // a logical conjunction, add a close paren
                goodRule.add(")");
                --openParen;
            }

            if ("AND".equalsIgnoreCase(prevToken)
                    || "OR".equalsIgnoreCase(prevToken))
            {
                // a logical conjunction, add an open paren
                goodRule.add("(");
                ++openParen;
            }
            goodRule.add(currentToken);

        }
        // The post-decrement adds exactly as many ")" as openParen was above zero; a surplus of
        // explicit ")" leaves it at or below zero, and then none are added.
        while (openParen-- > 0)
        {
            // add end parens to make up for any missing ones
            goodRule.add(")");
        }
        for (int index = 0; index < goodRule.size(); index++)
        {
            logger.debug(index + "th token is = ["
                    + (String) goodRule.get(index) + "]");
        }

        return goodRule;
    }

    /**
     * For each "(" it gathers tokens up to the next ")", restarting the gathered text at every
     * further "(", so only the innermost block reaches processElementaryRule. Example: ( a ) AND (
     * b ) yields " ( A )  INTERSECT  ( B ) ", where A and B are the subclass translations. Tokens
     * outside blocks, such as extra ")", are copied unchanged.
     */
    public String convertRuleToSql() throws AustinException
    {
        logger.debug("entering convertRuleToSql");
        ArrayList ruleTokens = getRuleTokens();

        StringBuffer selectedItems = new StringBuffer("");
        StringBuffer attributeRule = new StringBuffer("");
        String prevToken = "";
        Iterator iter = ruleTokens.iterator();
        while (iter.hasNext())
        {
            prevToken = (String) iter.next();
            if (prevToken.equalsIgnoreCase("AND"))
                // a logical conjunction, intersect
                selectedItems.append(" INTERSECT ");
            else if (prevToken.equalsIgnoreCase("OR"))
                // a logical conjunction, union
                selectedItems.append("     UNION ");

            else if (prevToken.equals("("))
            {
                // a block paren, collect the elementary rule up to the
                // closing paren
                for (; !prevToken.equals(")") && iter.hasNext(); prevToken = (String) iter
                        .next())
                {
                    if (prevToken.equals("("))
                    {
                        selectedItems.append(" " + prevToken + " ");
                        // reset to start the next elementary rule
                        attributeRule = new StringBuffer("");
                    }
                    else
                    // translate. WARNING: (, ), are tokenized as found!!
                    attributeRule.append(prevToken + " ");
                }
                // The closing paren is appended only when the gathering loop stopped on a ")";
                // otherwise the token list ran out first.
                selectedItems.append(processElementaryRule(attributeRule
                        .toString()));
                // wrap items in parens
                if (prevToken.equals(")")) selectedItems.append(" " + prevToken
                        + " ");

            }
            else
                // don't know what to do with it, pass on
                selectedItems.append(prevToken);

        }
        logger.debug("exiting convertRuleToSql");
        return selectedItems.toString();
    }

    /**
     * Returns an open-ended subquery: item ids in catalogId whose attribute at nodeId matches a
     * primary key of an item in linkedCatalogId for companyId. It ends in "ITM_ID IN ( " with two
     * parentheses still open, so the caller appends the id list and two ")".
     */
    public String insertLinkedCatalogSql(int nodeId, DbTypeEnum dbType,
            int catalogId, int linkedCatalogId, int companyId)
            throws AustinException
    {
        return new StringBuffer("              SELECT ITA_ITEM_ID                 FROM TCTG_ITA_ITEM_ATTRIBUTES                WHERE ITA_CATALOG_ID = ")
                .append(catalogId).append("                 AND ITA_NODE_ID = ").append(nodeId)
                .append("                 AND ITA_NEXT_VERSION_ID = 999999999                 AND ")
                .append(AttrValue.columnToString(dbType, AttrValue.getColumnNameForType(dbType)))
                .append(" IN (                                            SELECT ITM_PRIMARY_KEY                                              FROM TCTG_ITM_ITEM                                             WHERE ITM_NEXT_VERSION_ID = 999999999                                              AND ITM_CATALOG_ID = ")
                .append(linkedCatalogId).append("                                              AND ITM_COMPANY_ID = ").append(companyId)
                .append("                                              AND ITM_ID IN ( ").toString();
    }

    /**
     * Same open-ended shape as insertLinkedCatalogSql, but the inner item query filters only on
     * ITM_ID, with no catalog or company filter; the caller again closes two parentheses.
     */
    public String insertLookupCatalogSql(int catalogId, int nodeId,
            DbTypeEnum dbType) throws AustinException
    {
        return new StringBuffer("              SELECT ITA_ITEM_ID                 FROM TCTG_ITA_ITEM_ATTRIBUTES                WHERE ITA_CATALOG_ID = ")
                .append(catalogId).append("                 AND ITA_NODE_ID = ").append(nodeId)
                .append("                 AND ITA_NEXT_VERSION_ID = 999999999                 AND ")
                .append(AttrValue.columnToString(dbType, AttrValue.getColumnNameForType(dbType)))
                .append(" IN (                                            SELECT ITM_PRIMARY_KEY                                              FROM TCTG_ITM_ITEM                                             WHERE ITM_ID IN ( ")
                .toString();
    }

    /**
     * Builds a text predicate; an empty searchStr or a null predicate returns the bare column
     * name. Flag types compare UPPER(column) to 'TRUE', negated with NOT unless the text is "true"
     * in any case. Otherwise a LIKE with backslash as escape is emitted: EXACT_MATCH and NONE keep
     * case and the plain column, and all other predicates upper-case both sides. Example: CONTAINS
     * "ab" gives " UPPER(col)  LIKE '%AB%' ESCAPE '\' "; BEGINS_WITH gives 'AB%' and ENDS_WITH
     * '%AB'.
     */
    public String formatCaselessLike(String columnName, String searchStr,
            SearchPredicateEnum searchPredicate, BasicTypeEnum typeEnum)
    {

        if (StringUtils.isEmpty(searchStr)) return columnName;
        if (searchPredicate != null)
        {

            searchStr = searchStr.trim();
            // An EMPTY predicate on a flag column skips this branch and takes the LIKE path,
            // upper-cased and without wildcards.
            if (BasicTypeEnum.FLAG_ENUM == typeEnum
                    && SearchPredicateEnum.EMPTY_ENUM != searchPredicate)
            {
                // Satisfy "not equal" conditions by using the "not" clause on
                // the regular "equal" condition
                return new StringBuffer().append(
                        "TRUE".equalsIgnoreCase(searchStr) ? "" : "NOT").append(
                        " ( UPPER ( ").append(columnName).append(
                        " ) = 'TRUE' )").toString();
            }
            else
            {
                String likeToReturn = "";
                // default to case in-sensitive searches
                likeToReturn = new StringBuffer().append(
                        SearchPredicateEnum.EXACT_MATCH_ENUM != searchPredicate
                                && SearchPredicateEnum.NONE_ENUM != searchPredicate ? new StringBuffer(
                                " UPPER(").append(columnName).append(") ")
                                .toString()
                                : new StringBuffer().append(columnName).append(
                                        ' ').toString()).append(" LIKE '")
                        .append(
                                SearchPredicateEnum.CONTAINS_ENUM != searchPredicate
                                        && SearchPredicateEnum.ENDS_WITH_ENUM != searchPredicate ? ""
                                        : "%")
                        .append(
                                SearchPredicateEnum.EXACT_MATCH_ENUM != searchPredicate
                                        && SearchPredicateEnum.NONE_ENUM != searchPredicate ? StringUtils
                                        .escapeSqlLike(searchStr.toUpperCase())
                                        : StringUtils.escapeSqlLike(searchStr))
                        .append(
                                SearchPredicateEnum.CONTAINS_ENUM != searchPredicate
                                        && SearchPredicateEnum.BEGINS_WITH_ENUM != searchPredicate ? ""
                                        : "%").append("' ESCAPE '\\' ")
                        .toString();
                return likeToReturn;
            }

        }
        else
            return columnName;

    }

    /**
     * Compares columnName, cut to the day through a DD-MON-YYYY round trip, against the
     * upper-cased, quote-doubled search text using opCode. A null or empty value or operator
     * returns the bare column.
     */
    public String formatDate(String columnName, String searchStr, String opCode)
    {
        if(searchStr==null || opCode ==null || "".equals(searchStr) ||  "".equals(opCode)){
          return columnName;    
        }else{
          searchStr =  searchStr.trim();
          return new StringBuffer("to_date(to_char(").append(columnName).append(", 'DD-MON-YYYY'), 'DD-MON-YYYY') ")
                  .append(opCode).append(" '").append(quoteSqlText(searchStr.toUpperCase())).append("' ").toString();
        }
          
    }

    /**
     * Numbers that BigDecimal accepts are emitted bare, anything else as a quoted string: ">" with
     * " 12.5 " gives "col > 12.5 ", and "=" with "o'k" gives "col = 'O''K' ". A null or empty
     * value or operator returns the bare column.
     */
    public String formatNumeric(String columnName, String searchStr,
            String opCode)
    {
        if(searchStr==null || opCode ==null || "".equals(searchStr) ||  "".equals(opCode)){
          return columnName;
        }else{
          searchStr =  searchStr.trim();
          String value = searchStr.toUpperCase();
          try
          {
              // Only whether the parse throws matters; the parsed value is discarded.
              new BigDecimal(value);
          }
          catch (NumberFormatException e)
          {
              value = "'" + quoteSqlText(value) + "'";
          }
          return new StringBuffer().append(columnName).append(' ').append(
                    opCode).append(' ').append(value)
                    .append(' ').toString();
        }
    }

    /**
     * Doubles every single quote so the text fits inside a SQL string literal, e.g. IT'S becomes
     * IT''S.
     */
    private static String quoteSqlText(String text)
    {
        StringBuffer quoted = new StringBuffer();
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (c == '\'') quoted.append('\'');
            quoted.append(c);
        }
        return quoted.toString();
    }

    /**
     * A token is a value when it is non-empty and Search.isOperator does not classify it as an
     * operator.
     */
    public boolean isValue(String token) throws AustinException
    {
        return token != null && !"".equals(token)
                && !Search.isOperator(token);
    }

    /**
     * Rewrites text for use in paths: a doubled backslash becomes one backslash, backslash-slash
     * becomes a literal "/", and any other "/" becomes the private-use character U+F8FF. Example:
     * a\/b/c becomes "a/b", U+F8FF, "c". Null or empty input yields an empty string.
     */
    public static String escaper(String originalText)
    {
        if (originalText == null || "".equals(originalText))
            return "";
        StringBuffer stringbuffer = new StringBuffer();
        for (int i = 0; i < originalText.length(); i++)
        {
            // make up a unicode char to use internally as a filesystem delim
            if (originalText.startsWith(M_DEFAULT_ESCAPER + ""
                    + M_DEFAULT_ESCAPER, i))
            {
                stringbuffer.append(M_DEFAULT_ESCAPER);
                // The extra increment skips the second character of the two-character escape pair.
                i++;
            }
            else if (originalText.startsWith(M_DEFAULT_ESCAPER + ""
                    + M_DEFAULT_DELIM, i))
            {
                stringbuffer.append(M_DEFAULT_DELIM);
                i++;
            }
            else if (originalText.startsWith(M_DEFAULT_DELIM + "", i))
                stringbuffer.append("\uf8ff");
            else
                stringbuffer.append(originalText.charAt(i));
        }

        String stringToReturn = stringbuffer.toString();
        logger.debug( new StringBuffer(" escaping text for full paths, came in with [").append(originalText)
                .append("] left with [").append(stringbuffer.toString()).append(']').toString());
        return stringToReturn;
    }

    /**
     * Resets the rule to empty and both the path and the attribute-name map to null; the
     * constructor calls it.
     */
    private final void initDefaults()
    {
        m_rule = "";
        m_selection_doc_path = null;
        hm_ruleAttributeNames = null;
    }

    public DynamicEntrySelection()
    {
        initDefaults();
    }
}
