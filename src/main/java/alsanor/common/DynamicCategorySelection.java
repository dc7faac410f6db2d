/*
 * Defines dynamic category selections: saved rules that pick categories of one category tree by
 * attribute value. processElementaryRule turns one elementary rule, such as a bracketed attribute
 * name followed by an operator and a value, into an Oracle-style SQL subquery that yields category
 * ids. toSqlQuery wraps the SQL from the inherited convertRuleToSql in a query limited to this
 * company and tree, and getItemList runs the inherited toSql text through the database context.
 * Rule text is held in m_rule: it is passed to one constructor, and the other reads it from the
 * document store at a path built from the selection name. getRuleAttributeNames lazily caches the
 * tree's stand-alone attribute nodes by rule name; a JUnit case and a command-line driver exercise
 * the selections.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.db.IQuery;
import austin.db.Int1DProcessor;
import austin.db.SelectFromWhere;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.CategoryAttributeEnum;
import austin.enum_.gen.DbTypeEnum;
import austin.enum_.gen.SearchPredicateEnum;
import austin.enum_.gen.SelectionTypeEnum;
import austin.error.Assertion;
import austin.error.AustinException;
import austin.gendb.GenCtgSelSelection;
import austin.gendb.GenCtgSelSelectionTable;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.screen.Search;
import austin.util.Checks;
import austin.util.LiteralTokenizer;
import austin.util.StringUtils;
import austin.util.TestUtils;

import java.util.ArrayList;
import java.util.HashMap;

import junit.framework.Assert;
import junit.framework.TestCase;

import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.IDynamicCategorySelection;

import cyvalor.common.AttrValue;
import cyvalor.common.CategorySpecAttrib;
import cyvalor.common.DynamicEntrySelection;
import cyvalor.interfaces.IEntryIdSource;
import cyvalor.interfaces.IEntrySet;

/**
 * Category-tree form of DynamicEntrySelection: both constructors store the given ICategoryTree as
 * the container, and the inherited id and container accessors are reused under tree names.
 */
public class DynamicCategorySelection 
extends DynamicEntrySelection 
implements IDynamicCategorySelection
{
    /**
     * The container id is returned unchanged, so the selection's tree id and container id are
     * always the same number.
     */
    public int getCategoryTreeId()
    {
        return this.getContainerId();
    }
    
    /**
     * The cast works because the constructors only ever store an ICategoryTree in m_container; a
     * container of another type set through inherited code would throw ClassCastException here.
     */
    public ICategoryTree getCategoryTree()
    {
        return (ICategoryTree) this.getContainer();
    }
    
    /**
     * Thin factory over the loading constructor: it reads the stored selection row by id and then
     * its rule document, so it throws AustinException if either lookup fails.
     */
    public static DynamicCategorySelection getById( 
        AustinContext ctx, ICategoryTree ctr, int sel_id ) 
    throws AustinException
    {
        return new DynamicCategorySelection( ctx, ctr, sel_id );
    }
    
    /** key = rule_attribute_name, value = CategorySpecAttrib */
    public HashMap getRuleAttributeNames() throws AustinException
    {
        // The map is built once and reused on later calls; nothing in this class resets it, so
        // nodes added to the tree afterwards do not appear in it.
        if( this.hm_ruleAttributeNames == null )
        {
            this.hm_ruleAttributeNames = new HashMap();
            ArrayList queue = new ArrayList();
            // Primary stand-alone nodes are queued before secondary ones. Because put overwrites,
            // a secondary node with the same rule name replaces the primary one in the map.
            queue.addAll( this.getContainer().getPrimaryAttributeStandAloneNodes() );
            queue.addAll( this.getContainer().getSecondaryAttributeStandAloneNodes() );
            CategorySpecAttrib one_csa;
            Object tmp;
            for( int i = 0; i < queue.size(); i++ )
            {
                one_csa = (CategorySpecAttrib)queue.get(i);
                // A non-null earlier entry means two nodes share a rule attribute name; this is
                // only logged, and processing continues with the later node.
                tmp = this.hm_ruleAttributeNames.get( one_csa.getRuleAttributeName() );
                if( tmp != null )
                {
                    logger.error( 
                        new StringBuffer()
                        .append( "uh oh!, DUPLICATE NAMES FOUND" )
                        .append( "!!! For csa=[" )
                        .append( one_csa )
                        .append( ']' ).toString()
                    );
                }
                // Keys are the rule attribute names that appear bracketed in rule text, and values
                // are the CategorySpecAttrib nodes themselves.
                this.hm_ruleAttributeNames.put( one_csa.getRuleAttributeName(), one_csa );
            }
        }
        return this.hm_ruleAttributeNames;
    }
    
    private static Logger logger
    = Logger.getLogger( DynamicCategorySelection.class.getName() );
    
    /**
     * JUnit case that loads every dynamic selection of the context's company and asks each one for
     * its first page of entry ids.
     */
    public static class UnitTest01 extends TestCase
    {
        private AustinContext   m_ctx;
        
        public void setUp()
        {
            try 
            {
                // Any AustinException while building the context fails the test at once, so the
                // test method never runs without a context.
                this.m_ctx = AustinContext.getInitializedContext( "xpedx", "Admin" );
            } 
            catch (AustinException e) 
            {
                Assert.fail();
            }
        }
        
        public void testRunDbSelections()
        {
            try
            {
                // Selects only rows whose selection type is the dynamic-selection database code,
                // for the company held by the context.
                GenCtgSelSelection[] rses 
                = GenCtgSelSelectionTable.getByCompanyAndType( 
                    this.m_ctx, 
                    this.m_ctx.getCompanyId(), 
                    SelectionTypeEnum.DYNAMICSELECTION_ENUM.db );
                
                System.err.println( 
                    new StringBuffer()
                    .append( "Found [" ).append( rses.length )
                    .append( "] dynamic selections to run." )
                    .toString() 
                );
                
                for( int i = 0; i < rses.length; i++ )
                {
                    System.err.println( 
                        new StringBuffer()
                        .append( "    Running [" )
                        .append( rses[i].getSelectionName() )
                        .append( " ] " ).toString() 
                    );
                    
                    // Each selection is rebuilt through getById with the tree looked up by the
                    // row's catalog id, which also reads the rule document stored for it.
                    DynamicCategorySelection 
                    dcs = DynamicCategorySelection.getById( 
                        this.m_ctx, 
                        this.m_ctx.getCatalogMgr().getCategoryTreeById( 
                            rses[i].getCatalogId() ), 
                        rses[i].getSelectionId() 
                    );
                    IEntryIdSource eis = dcs.getEntryIdSource();
                    // Requests ids 0 through 10 from the source; the returned array is not
                    // checked, so the test only shows that the call finishes without an
                    // AustinException.
                    eis.getIds( 0, 10 );
                }
            }
            catch( AustinException ae )
            {
                System.err.println( new StringBuffer().append( ae ).toString() );
                // Any AustinException from loading or running a selection prints the exception and
                // fails the whole test, even if earlier selections succeeded.
                fail();
            }
        }
        
        public UnitTest01( String sName )
        {
            super( sName );
        }
    }
    
    /**
     ***********************************************************************
     *
     *
     *  returns
     *  a sql query which will yield a set of cat_ids which
     *  meet the criteria for this category selection.
     *
     ***********************************************************************
     */
    public SelectFromWhere toSqlQuery() throws AustinException
    {
        // The inherited convertRuleToSql produces the rule's SQL; when it is empty there is
        // nothing to filter on, so null is returned instead of a query that would match every
        // category.
        String rule_sql = this.convertRuleToSql();
        if( StringUtils.isEmpty( rule_sql ) )
        {
            return null;
        }
        // The rule SQL is nested in an IN clause, so the result is limited to categories of this
        // company and tree that carry the same CAT_NEXT_VERSION_ID value every query in this class
        // filters on.
        return new SelectFromWhere( 
            " CAT_ID ",
            " TCTG_CAT_CATEGORY ",
            new StringBuffer()
            .append( " CAT_COMPANY_ID = " )
            .append( this.getCompanyId() )
            .append( "\n    AND CAT_CAT_TREE_ID = " )
            .append( this.getContainerId() )
            .append( "\n    AND CAT_NEXT_VERSION_ID = 999999999" )
            .append( "\n    AND CAT_ID IN ( " )
            .append( rule_sql )
            .append( " ) " )
            .toString()
        );
    }
    
    /**
     *************************************************************
     *
     *  builds the sql yielding the category ids which
     *  meet a single elementary rule of this selection.
     *  
     ************************************************************
     */
    public String processElementaryRule( String eq )
    throws AustinException
    {
        // Works in two passes. The first pass tokenizes the elementary rule into a list of nodes:
        // type 0 is the attribute, type 1 is the comparator and type 3 is the value. The second
        // pass reads those nodes into flags and ids, and the last step picks one of three SQL
        // shapes. Example: "[Color] CONTAINS red" yields an attribute node for Color, a CONTAINS
        // comparator if Search.isOperator accepts it, and a value node "red", which becomes a
        // caseless match on the attribute-value table.
        logger.debug( "    entering processElementaryRule" );
        logger.debug( 
            new StringBuffer()
            .append( "        currentElementaryRule is [" )
            .append( eq ).append( ']' )
            .toString() 
        );
        StringBuffer sql = new StringBuffer( "" );
        LiteralTokenizer lt = new LiteralTokenizer(eq,false);
        ArrayList tokens = lt.getTokens();
        ArrayList rule = new ArrayList();
        // Stays null unless a comparator node is seen, so a rule without an operator passes null
        // to the format helpers.
        SearchPredicateEnum search_on_what 
        = null;
        // negate is toggled, not set, so two negation tokens such as "NOT !" cancel each other
        // out.
        boolean negate = false;
        boolean isEmpty = false;
        // These defaults describe the selection's own tree and are replaced from the attribute
        // node in the second pass; the lookup branch replaces the value-side ids with those of the
        // lookup entry.
        int ctg_id_of_attr_ref = Checks.CATALOG_ID_DEFAULT_VALUE;
        int ctr_id_of_value_ref = this.getContainerId();
        String node_id_of_value_ref = 
            new StringBuffer().append( Checks.NODE_ID_DEFAULT_VALUE ).toString();
        
        int ctg_id_of_value_ref = Checks.CATALOG_ID_DEFAULT_VALUE;
        int node_id_of_attr_ref = Checks.NODE_ID_DEFAULT_VALUE;
        String attr_type = "";
        int num_attributes = 0;
        boolean seen_the_attribute = false;
        boolean seen_the_value = false;
        CategorySpecAttrib this_csa = null;
        logger.debug( 
            new StringBuffer()
            .append( "        currentTokens is [" )
            .append( tokens ).append( ']' )
            .toString() 
        );
        logger.debug( "        entering ElementaryDynamicRuleNode builder loop" );
        String be_token = null;
        // The first pass is a small state machine. Tokens are skipped until a bracketed attribute
        // is found; after that, negations, ISEMPTY or an operator are handled until a comparator
        // or empty marker is seen; every token after that becomes a value node.
        for(int i=0; i<tokens.size(); i++)
        {
            be_token = (String) tokens.get(i);
            logger.debug( 
                new StringBuffer()
                .append( "token is [" ).append( be_token ).append(']').toString() );
            
            this.getContainerId();
            
            // A zero-length token does not advance the state machine but marks the rule as an
            // emptiness test, the same as ISEMPTY.
            if( be_token.length()>0 )
            {
                logger.debug( 
                    new StringBuffer()
                    .append( "token " ).append( i )
                    .append( " is [" ).append( be_token ).append(']' ).toString()
                );
                
                logger.debug( 
                    new StringBuffer()
                    .append( "attributeComplete is [" )
                    .append( seen_the_attribute ).append( ']' ).toString() );
                
                // Only one attribute is ever taken: once seen_the_attribute is true, a later
                // bracketed token is treated as a negation, an operator or a value.
                if( !seen_the_attribute )
                {
                    if( StringUtils.enclosedIn( be_token, "[", "]" ) )
                    {
                        logger.debug( "we have found an attribute reference" );
                        
                        logger.debug( "before csa retrieval" );
                        // The whole bracketed token, brackets included, is passed as the rule
                        // attribute name. A null result means the referenced node no longer
                        // exists, and the rule is rejected with the deleted-node message.
                        this_csa = CategorySpecAttrib.getByRuleAttributeName(
                            this.getContext(), 
                            this.getContainer(), 
                            be_token );
                        logger.debug( "after csa retrieval" );
                        logger.debug( 
                            new StringBuffer()
                            .append( "csa is [" )
                            .append( this_csa ).append( ']' ).toString() );
                        
                        if( this_csa == null )
                        {
                            throw new AustinException( 
                                this.getContext().getMessage( 
                                    ResourceList.CATALOG_ERROR_DELETED_NODE_ENCOUNTERED, 
                                    new Object[] { be_token } ) );
                        }
                        num_attributes++;
                        seen_the_attribute = true;
                        
                        // The node's database type comes from the attribute's basic type, and the
                        // second pass uses it later to pick numeric, date or text formatting.
                        BasicTypeEnum attr_btype_enum 
                        = BasicTypeEnum.getEnumFromDbName( this_csa.getType() );
                        
                        // node type 0: attribute reference
                        rule.add( 
                            new ElementaryDynamicRuleNode( 
                                this.getCompanyId(), 
                                this_csa.getCtgId(), 
                                0, 
                                this_csa.getId(), 
                                AttrValue.getDbTypeFor( attr_btype_enum ), 
                                null, 
                                num_attributes, 
                                this_csa ) 
                        );
                        
                    }
                    else
                    {
                        // Text before the attribute reference is dropped silently, so words
                        // written before the bracketed name have no effect.
                        logger.debug( "not attributeComplete and not bound by []'s" );
                        // ignore this token
                    }
                }
                else
                {
                    if( !seen_the_value )
                    {
                        // "NOT", "!" and "!=" all flip the negation; only "!=" also closes the
                        // comparator stage, by adding an "=" comparator, so "!= 5" becomes a
                        // negated equality.
                        if( 
                            be_token.equalsIgnoreCase( "NOT" )
                            ||
                            be_token.equals( "!=" )
                            ||
                            be_token.equals( "!" )
                        )
                        {
                            logger.debug( "found not" );
                            negate = !negate;
                            if( be_token.equals( "!=" ) )
                            {
                                // node type 1: comparator
                                seen_the_value = true;
                                rule.add( 
                                    new ElementaryDynamicRuleNode( 
                                        this.getCompanyId(), 
                                        -1, 
                                        1, 
                                        -1, 
                                        null, 
                                        "=", 
                                        -1, 
                                        null ) );
                            }
                        }
                        else if( 
                            be_token.equalsIgnoreCase( "ISEMPTY" )
                            ||
                            be_token.equals( "" )
                        )
                        {
                            logger.debug( "found empty" );
                            // ISEMPTY adds an empty value node and ends the comparator stage, so
                            // any later tokens are added as further value nodes.
                            isEmpty = true;
                            seen_the_value = true;
                            // node type 3: value
                            rule.add( 
                                new ElementaryDynamicRuleNode( 
                                    this.getCompanyId(), 
                                    -1,
                                    3, 
                                    -1, 
                                    null, 
                                    "", 
                                    -1, 
                                    null ) );
                        }
                        else
                        {
                            // Tokens between the attribute and the first operator that
                            // Search.isOperator recognises are ignored, and the recognised
                            // operator is kept verbatim as the comparator.
                            if( Search.isOperator( be_token ) )
                            {
                                logger.debug( "found an operator" );
                                seen_the_value = true;
                                rule.add( 
                                    new ElementaryDynamicRuleNode( 
                                        this.getCompanyId(), 
                                        -1, 
                                        1, 
                                        -1, 
                                        null, 
                                        be_token, 
                                        -1, 
                                        null ) );
                            }
                            //ignore any tokens up to the operator
                        }
                    }
                    else
                    {
                        // Every token after the comparator becomes its own value node; the second
                        // pass keeps only the last one, so "[A] = x y" compares against "y".
                        logger.debug( "found a value" );
                        rule.add( 
                            new ElementaryDynamicRuleNode( 
                                this.getCompanyId(), 
                                -1, 
                                3, 
                                -1, 
                                null, 
                                be_token, 
                                -1, 
                                null ) );
                    }
                }
            }
            else
            {
                isEmpty = true;
            }
            logger.debug( 
                new StringBuffer()
                .append( "attr_count is [" )
                .append( num_attributes ).append( ']' ).toString() );
        }
        boolean attribute_found = false;
        // num_attributes can only be 0 or 1 here, because a second bracketed token is never taken
        // as an attribute; the assertion therefore rejects rules that lack an attribute reference.
        if( num_attributes == 1 )
        {
            attribute_found = true;
        }
        Assertion.failIfNot( 
            attribute_found, 
            this.getContext(), 
            ResourceList.CATALOG_ERROR_TOO_MANY_CATEGORIES, 
            null );
        
        logger.debug( "        exiting ElementaryDynamicRuleNode builder loop" );
        logger.debug( 
            new StringBuffer()
            .append( "        rule is [" )
            .append( rule ).append( ']' ).toString() );
        
        // search_by_spec_map and ignore_close_parens are never set to true in this method, so they
        // keep their false value through the branches below.
        boolean ignore_catalog_select = false;
        boolean do_look_for_display_name = false;
        boolean do_look_for_full_path = false;
        boolean search_by_spec_map = false;
        boolean ignore_close_parens = false;
        boolean ignore_catalog_view = false;
        StringBuffer catalog_select_sql = new StringBuffer();
        StringBuffer select_column = new StringBuffer();
        StringBuffer where_clause = new StringBuffer();
        StringBuffer final_predicate = new StringBuffer();
        ElementaryDynamicRuleNode el_node = null;
        String attr_ctr_path = null;
        DbTypeEnum node_dbf = null;
        BasicTypeEnum node_cf = null;
        String cmp_value = null;
        String value_value = null;
        logger.debug( "        entering sql builder loop" );
        // The second pass walks the nodes in order. When several nodes of one type exist, the last
        // one decides the value, the comparator and the attribute fields.
        for( int i = 0; i < rule.size(); i++ )
        {
            el_node = (ElementaryDynamicRuleNode)rule.get(i);
            
            if( 3 == el_node.getType() )
            {
                value_value = el_node.getValue();
            }
            else if( 1 == el_node.getType() )
            {
                // CONTAINS, BEGINSWITH and ENDSWITH become match modes with no cmp_value; any
                // other comparator sets NONE_ENUM and keeps the operator text, such as ">=", in
                // cmp_value for the numeric and date formatters.
                if( "CONTAINS".equalsIgnoreCase( el_node.getValue() ) )
                {
                    search_on_what 
                    = SearchPredicateEnum.CONTAINS_ENUM;
                }
                else if( "BEGINSWITH".equalsIgnoreCase( el_node.getValue() ) )
                {
                    search_on_what 
                    = SearchPredicateEnum.BEGINS_WITH_ENUM;
                }
                else if( "ENDSWITH".equalsIgnoreCase( el_node.getValue() ) )
                {
                    search_on_what 
                    = SearchPredicateEnum.ENDS_WITH_ENUM;
                }
                else
                {
                    search_on_what 
                    = SearchPredicateEnum.NONE_ENUM;
                    
                    cmp_value = el_node.getValue();
                }
            }
            else if( el_node.getType() == 0 )
            {
                // Only attribute nodes carry a csa, so the comparator and value nodes, built with
                // a null csa, never reach this branch.
                this_csa = el_node.getCsa();
                
                if( this_csa != null )
                {
                    // An attribute with a lookup entry is compared through the lookup catalog, so
                    // the value-side ids come from the lookup entry instead of the attribute
                    // itself.
                    ignore_catalog_view = ( this_csa.getLkpEntry() != null );
                    
                    boolean is_tree_attr = Checks.isCategoryTreeIdValid( this_csa.getCtrId() );
                    
                    // Display name or code of a tree attribute with no valid spec id is treated as
                    // a category column and not as a stored attribute value.
                    do_look_for_display_name =
                        is_tree_attr
                        &&
                        !Checks.isSpecIdValid( this_csa.getSpecId() )
                        &&
                        ( CategoryAttributeEnum
                            .CAT_DISPLAY_NAME_ENUM.db
                            .equals( this_csa.getName() ) 
                        ||
                            CategoryAttributeEnum
                            .CAT_CODE_ENUM.db
                            .equals( this_csa.getName() ) );
                    
                    // Full-path name, full-path code and level are tree system attributes; they
                    // are excluded when the display-name case already matched, so at most one of
                    // the two flags is true.
                    do_look_for_full_path =
                        is_tree_attr
                        &&
                        !do_look_for_display_name
                        &&
                        ( CategoryAttributeEnum
                            .NAME_FULL_PATH_ENUM.db
                            .equals( this_csa.getName() ) 
                        || 
                            CategoryAttributeEnum
                            .CODE_FULL_PATH_ENUM.db
                            .equals( this_csa.getName() ) 
                        || 
                            CategoryAttributeEnum
                            .LEVEL_ENUM.db
                            .equals( this_csa.getName() ) );
                    
                    // When either system-attribute flag is set, the generic attribute-table
                    // branches are skipped and the hierarchy branch further down is used instead.
                    ignore_catalog_select = do_look_for_display_name || do_look_for_full_path;
                    
                    if( ignore_catalog_view )
                    {
                        // In lookup mode the attribute's node id and type are kept for
                        // insertLookupCatalogSql, while the tree, catalog and node used for value
                        // matching switch to the lookup entry.
                        ctg_id_of_value_ref = this_csa.getCtgId();
                        node_id_of_attr_ref = this_csa.getId();
                        attr_type = this_csa.getType();
                        ctg_id_of_attr_ref = this_csa.getLkpEntry().getCtgId();
                        ctr_id_of_value_ref = this_csa.getLkpEntry().getCtrId();
                        node_id_of_value_ref = new StringBuffer()
                        .append( this_csa.getLkpEntry().getId() ).toString();
                    }
                    else
                    {
                        // stand alone node reference..
                        ctg_id_of_attr_ref = this_csa.getCtgId();
                        // A stand-alone node is matched in its own tree; its path is kept only for
                        // tree attributes, where it is later used both as a column name and as a
                        // system-attribute name.
                        ctr_id_of_value_ref = this_csa.getCtrId();
                        if( is_tree_attr )
                        {
                            attr_ctr_path = this_csa.getPath();
                        }
                        node_id_of_value_ref = new StringBuffer()
                        .append( el_node.getId() ).toString();
                    }
                    // node_dbf picks the value column and formatter, and node_cf, the basic type,
                    // is what the flag conversion below checks.
                    node_dbf = el_node.getNodeType();
                    node_cf = BasicTypeEnum.getEnumFromDbName( 
                        el_node.getCsa().getType() );
                }
            }
        }
        
        //convert boolean value of node to standard for its nodeType
        if( BasicTypeEnum.FLAG_ENUM == node_cf )
        {
            // Flags are normalised to a match on TRUE: the value "FALSE" sets isEmpty, so the rule
            // selects categories that have no TRUE value, while "TRUE" keeps isEmpty false and
            // looks for an exact TRUE match.
            isEmpty = !"TRUE".equalsIgnoreCase( value_value );
            search_on_what = SearchPredicateEnum.EXACT_MATCH_ENUM;
            value_value = "TRUE";
        }
        
        logger.debug( "        exiting sql builder loop" );
        
        // The lookup prefix opened here is closed by the " ) ) " appended at the end of this
        // method, so the two blocks must stay paired.
        if( ignore_catalog_view )
        {
            sql.append( 
                insertLookupCatalogSql( 
                    ctg_id_of_value_ref, 
                    node_id_of_attr_ref, 
                    AttrValue.getDbTypeFor( 
                        BasicTypeEnum.getEnumFromDbName( attr_type ) ) ) );
        }
        
        // Emptiness test on an ordinary attribute: starts from every category of the tree and
        // keeps those for which no attribute row with a value exists, or for which one does exist
        // when negated.
        if( !ignore_catalog_select && isEmpty )
        {
            // This spec-map form joins the item-category map, spec map and node tables; it is only
            // built when search_by_spec_map is true.
            if( search_by_spec_map )
            {
                select_column.append( "t1.ICM_CATEGORY_ID" );
                catalog_select_sql.append( " TCTG_ICM_ITEM_CATEGORY_MAP t1,                      TCTG_CSM_CATEGORY_SPEC_MAP,                      TCTG_NOD_NODE " );
                where_clause.append( 
                    new StringBuffer()
                    .append( " ICM_NEXT_VERSION_ID = 999999999                 AND CSM_CATEGORY_ID = ICM_CATEGORY_ID                  AND CSM_CAT_TREE_ID = " )
                    .append( ctr_id_of_value_ref )
                    .append( "                 AND ICM_CAT_TREE_ID = " )
                    .append( ctr_id_of_value_ref )
                    .append( "                 AND CSM_NEXT_VERSION_ID = 999999999                 AND NOD_ID = " )
                    .append( node_id_of_value_ref )
                    .append( "                 AND NOD_SPEC_ID = CSM_SPEC_ID                 AND NOD_NEXT_VERSION_ID = 999999999" )
                    .toString() );
            }
            else
            {
                // The outer select lists every category of the value tree, so a category with no
                // attribute rows at all counts as empty.
                select_column.append( "t1.CAT_ID" );
                catalog_select_sql.append( " TCTG_CAT_CATEGORY t1" );
                where_clause.append( 
                    new StringBuffer()
                    .append( " t1.CAT_COMPANY_ID = " )
                    .append( this.getCompanyId() )
                    .append( "                 AND t1.CAT_CAT_TREE_ID = " )
                    .append( ctr_id_of_value_ref )
                    .append( "                 AND t1.CAT_NEXT_VERSION_ID = 999999999" )
                    .toString() );
            }
            
            // By default a row counts as non-empty when its typed value column is not null.
            String value_condition = new StringBuffer()
            .append( AttrValue.getCABColumnNameForType( node_dbf ) )
            .append( " is not null " )
            .toString();
            // For a flag that normalised to empty, a row only counts when it matches TRUE, so a
            // category whose flag row holds FALSE still qualifies as empty.
            if( BasicTypeEnum.FLAG_ENUM == node_cf && isEmpty )
            {
                value_condition = formatCaselessLike( 
                    AttrValue.getCABColumnNameForType( node_dbf ), 
                    value_value, 
                    search_on_what, 
                    node_cf );
            }
            
            // Without negation this emits NOT EXISTS, which selects categories lacking a value;
            // negation turns it into EXISTS. select_column ties the subquery to the outer row
            // alias.
            where_clause.append( 
                new StringBuffer()
                .append( "                 AND " )
                .append( ( negate == true ? "" : "NOT" ) )
                .append( " EXISTS (                      SELECT 1 FROM TCTG_CAB_CATEGORY_ATTRIBUTES                      WHERE CAB_COMPANY_ID = " )
                .append( this.getCompanyId() )
                .append( "                       AND CAB_CAT_TREE_ID = " )
                .append( ctr_id_of_value_ref )
                .append( "                       AND CAB_CATEGORY_ID = " )
                .append( select_column )
                .append( "                       AND CAB_NODE_ID = " )
                .append( node_id_of_value_ref )
                .append( "                       AND " )
                .append( value_condition )
                .append( "                       AND CAB_NEXT_VERSION_ID = 999999999                                                         ) " )
                .toString() );
            
            // The three parts are joined in fixed order; where_clause already holds the tree
            // filters followed by the EXISTS clause built above.
            sql.append( 
                new StringBuffer()
                .append( "              SELECT " ).append( select_column )
                .append( "                FROM " ).append( catalog_select_sql )
                .append( "               WHERE " ).append( where_clause )
                .toString() );
        }
        else if( !ignore_catalog_select )
        {
            // Value test on an ordinary attribute: selects the categories of rows for this node
            // whose value satisfies the predicate, and a leading NOT inverts only the predicate,
            // not the row filter.
            catalog_select_sql.append( " TCTG_CAB_CATEGORY_ATTRIBUTES t1" );
            where_clause.append( 
                new StringBuffer()
                .append( " t1.CAB_COMPANY_ID = " )
                .append( this.getCompanyId() )
                .append( "                 AND t1.CAB_CAT_TREE_ID = " )
                .append( ctr_id_of_value_ref )
                .append( "                 AND t1.CAB_NEXT_VERSION_ID = 999999999" )
                .toString() );
            where_clause.append( 
                new StringBuffer()
                .append( "              AND t1.CAB_NODE_ID = " )
                .append( node_id_of_value_ref )
                .toString() );
            
            String abs_value_col = AttrValue.getCABColumnNameForType( node_dbf );
            // NUMBER and INTEGER columns go through formatNumeric and DATE through formatDate,
            // both of which use cmp_value; all other types, flags included, use the caseless like
            // formatter with the match mode.
            if( node_dbf.num == DbTypeEnum.NUMBER_ENUM.num || node_dbf.num == DbTypeEnum.INTEGER_ENUM.num )
            {
                final_predicate.append( formatNumeric( abs_value_col, value_value, cmp_value ) );
            }
            else if( node_dbf.num == DbTypeEnum.DATE_ENUM.num )
            {
                final_predicate.append( formatDate( abs_value_col, value_value, cmp_value ) );
            }
            else
            {
                final_predicate.append( 
                    formatCaselessLike( 
                        abs_value_col, 
                        value_value, 
                        search_on_what, 
                        node_cf ) );
            }
            
            // Because NOT is applied to the predicate, a negated rule still needs a row for the
            // node to exist; categories with no row for it are not returned.
            sql.append( 
                new StringBuffer()
                .append( "              SELECT t1.CAB_CATEGORY_ID                 FROM " )
                .append( catalog_select_sql )
                .append( "               WHERE " ).append( where_clause )
                .append( "                 AND " )
                .append( ( negate == true ? "NOT " : "" ) )
                .append( final_predicate )
                .append( ' ' ).toString() );
        }
        else
        {
            // Hierarchy branch for system attributes. The stored path is looked up as a system
            // attribute enum, and only the full-path kinds have their value escaped for the
            // full-path table.
            CategoryAttributeEnum sys_attr = CategoryAttributeEnum.getEnumFromDbName( attr_ctr_path );
            boolean is_full_path_attr = false;
            if( sys_attr != null 
                && ( sys_attr == CategoryAttributeEnum.NAME_FULL_PATH_ENUM
                    || sys_attr == CategoryAttributeEnum.CODE_FULL_PATH_ENUM ) )
            {
                is_full_path_attr = true;
                // The escaping is applied only to full-path name and code values, not to level or
                // display-name values.
                value_value = DynamicEntrySelection.escaper( value_value );
            }
            
            // An emptiness test on a system attribute does not check values: it compares
            // ICM_CATEGORY_ID with the fixed value -3, using "=" or, when negated, "!=".
            if( isEmpty == true
            &&
            (    do_look_for_full_path == true
                ||
                do_look_for_display_name == true
            ) )
            {
                // Unlike the other branches, this form depends only on company and tree, not on
                // the attribute's node or value.
                sql.append(
                    new StringBuffer()
                        .append( "                          SELECT ICM_CATEGORY_ID                             FROM TCTG_ICM_ITEM_CATEGORY_MAP                            WHERE ICM_COMPANY_ID = " )
                        .append( this.getCompanyId() )
                        .append( "                             AND ICM_CAT_TREE_ID = " )
                        .append( ctr_id_of_value_ref )
                        .append( "                             AND ICM_CATEGORY_ID " )
                        .append( ( negate == true ? "!" : "" ) )
                        .append( "= -3                             AND ICM_NEXT_VERSION_ID = 999999999" )
                    .toString() );
            }
            else
            {
                // Builds final_condition as a query of matching category ids, then returns map
                // rows whose category is in, or not in, those categories together with every
                // descendant reached through CONNECT BY over the hierarchy table. NOT is used when
                // exactly one of negate and isEmpty holds: negate true with isEmpty false gives
                // NOT IN.
                String final_condition = "";
                
                String abs_value_col = 
                AttrValue.getCABColumnNameForType( node_dbf );
                
                // The path string is used as the column name of the category table, so the match
                // runs directly against that category column.
                if( do_look_for_display_name == true )
                {
                    final_condition = new StringBuffer()
                    .append( "SELECT CAT_ID FROM TCTG_CAT_CATEGORY WHERE CAT_COMPANY_ID = " )
                    .append( this.getCompanyId() )
                    .append( "  AND CAT_CAT_TREE_ID = " )
                    .append( ctr_id_of_value_ref )
                    .append( "  AND CAT_NEXT_VERSION_ID = 999999999  AND " )
                    .append( formatCaselessLike( 
                        attr_ctr_path, 
                        value_value, 
                        search_on_what, 
                        node_cf ) )
                    .append( ( isEmpty == true ? " IS NULL" : "" ) )
                    .toString();
                }
                else if( do_look_for_full_path == true )
                {
                    // The full-path type column is matched against the path string, so name paths
                    // and code paths are told apart inside the one full-path table.
                    if( is_full_path_attr )
                    {
                        final_condition = new StringBuffer()
                            .append( "SELECT CFP_CATEGORY_ID FROM TCTG_CFP_CAT_FULL_PATHS WHERE CFP_COMPANY_ID = " )
                            .append( this.getCompanyId() )
                            .append( "  AND CFP_CAT_TREE_ID = " )
                            .append( ctr_id_of_value_ref )
                            .append( "  AND CFP_NEXT_VERSION_ID = 999999999  AND CFP_FULL_PATH_TYPE = '" )
                            .append( attr_ctr_path )
                            .append( "'   AND " )
                            .append( formatCaselessLike( 
                                "CFP_FULL_PATH", 
                                value_value, 
                                search_on_what, 
                                node_cf ) )
                        .toString();
                    }
                    else
                    {
                        // Level and any other non-full-path system attribute are looked up by name
                        // in the system-attribute table and matched on its value column.
                        final_condition = new StringBuffer()
                            .append( "SELECT CSA_CATEGORY_ID FROM TCTG_CSA_CAT_SYS_ATTR WHERE CSA_COMPANY_ID = " )
                            .append( this.getCompanyId() )
                            .append( "  AND CSA_CAT_TREE_ID = " )
                            .append( ctr_id_of_value_ref )
                            .append( "  AND CSA_NEXT_VERSION_ID = 999999999  AND CSA_NAME = '" )
                            .append( attr_ctr_path )
                            .append( "'   AND " )
                            .append( formatCaselessLike( 
                                "CSA_VALUE", 
                                value_value, 
                                search_on_what, 
                                node_cf ) )
                        .toString();
                    }
                }
                else
                {
                    // Generic attribute-value form for this branch; when isEmpty is set, the
                    // prefix ends with NOT before the predicate.
                    String final_condition_prefix 
                    = new StringBuffer()
                    .append( "SELECT CAB_CATEGORY_ID FROM TCTG_CAB_CATEGORY_ATTRIBUTES WHERE CAB_COMPANY_ID = " )
                    .append( this.getCompanyId() )
                    .append( "  AND CAB_CAT_TREE_ID = " )
                    .append( ctr_id_of_value_ref )
                    .append( "  AND CAB_NEXT_VERSION_ID = 999999999  AND CAB_NODE_ID = " )
                    .append( node_id_of_value_ref )
                    .append( "  AND " )
                    .append( ( isEmpty == true ? " NOT " : "" ) )
                    .toString();
                    
                    // Numbers are compared through to_number on the raw value column. If
                    // formatNumeric hands back the bare expression unchanged, the plain CAB_VALUE
                    // column is used instead.
                    if( node_dbf.num == DbTypeEnum.NUMBER_ENUM.num )
                    {
                        String numeric_value_col = "to_number( CAB_VALUE )";

                        String formatted_value_col = formatNumeric( 
                            numeric_value_col, 
                            value_value, 
                            cmp_value 
                        );
                        
                        if( numeric_value_col.equals( formatted_value_col ) )
                        {
                            formatted_value_col = "CAB_VALUE";
                        }
                        
                        final_condition = new StringBuffer()
                        .append( final_condition_prefix )
                        .append( formatted_value_col ).toString();
                    }
                    else if( node_dbf.num == DbTypeEnum.DATE_ENUM.num )
                    {
                        final_condition = new StringBuffer()
                        .append( final_condition_prefix )
                        .append( formatDate( abs_value_col, value_value, cmp_value ) ).toString();
                    }
                    else
                    {
                        final_condition = new StringBuffer()
                        .append( final_condition_prefix )
                        .append( 
                            formatCaselessLike( 
                                abs_value_col, 
                                value_value, 
                                search_on_what, 
                                node_cf ) ).toString();
                    }

                    // For emptiness the generated condition is followed by IS NULL, after the NOT
                    // already placed in the prefix.
                    if( isEmpty == true )
                    {
                        final_condition = new StringBuffer()
                        .append( final_condition ).append( " IS NULL" ).toString();
                    }
                }
                
                // the matching categories and all of their descendants
                sql.append( 
                    new StringBuffer()
                    .append( "              SELECT ICM_CATEGORY_ID                 FROM TCTG_ICM_ITEM_CATEGORY_MAP              WHERE ICM_COMPANY_ID = " )
                    .append( this.getCompanyId() )
                    .append( "                AND ICM_CAT_TREE_ID = " )
                    .append( ctr_id_of_value_ref )
                    .append( "                AND ICM_NEXT_VERSION_ID = 999999999                AND ICM_CATEGORY_ID " )
                    .append( ( negate == true && isEmpty == false ) 
                        || ( negate == false && isEmpty == true ) ? " NOT " : "" )
                    .append( " IN                                         (                     SELECT CHI_CHILD_ID FROM TCTG_CHI_CATEGORY_HIERARCHY                     CONNECT BY CHI_COMPANY_ID = " )
                    .append( this.getCompanyId() )
                    .append( "                       AND CHI_CAT_TREE_ID = " )
                    .append( ctr_id_of_value_ref )
                    .append( "                       AND CHI_PARENT_ID = PRIOR CHI_CHILD_ID                       AND CHI_NEXT_VERSION_ID = 999999999                     START WITH CHI_COMPANY_ID = " )
                    .append( this.getCompanyId() )
                    .append( "                       AND CHI_CAT_TREE_ID = " )
                    .append( ctr_id_of_value_ref )
                    .append( "                       AND CHI_PARENT_ID IN (" )
                    .append( final_condition )
                    .append( ")                       AND CHI_NEXT_VERSION_ID = 999999999                     UNION ALL " )
                    .append( final_condition )
                    .append( ')' ).toString() );
            }
        }
        
        // Paired with an opening prefix that this method never builds; since the flag stays false,
        // nothing is appended here.
        if( ignore_close_parens == true )
        {
            sql.append( " ) ) " );
        }
        // Closes the two parentheses left open by the lookup prefix added before the main SQL.
        if( ignore_catalog_view == true )
        {
            sql.append( " ) ) " );
        }
        logger.debug( "    exiting processElementaryRule" );
        return sql.toString();
    }

    /**
     * No category id source is built for this class; callers get null.
     */
    public CategoryIdSource getCategoryIdSource()
    {
        return null;
    }
    
    /**
     *  runs the sql of this selection and returns the resulting ids.
     */
    public int[] getItemList() throws AustinException
    {
        // The whole selection is rendered through the inherited toSql with a false argument before
        // it is logged and run.
        String sql = this.toSql( false );
        int[] list = null;
        
        logger.info( 
            new StringBuffer()
            .append( "executing sql = " ).append( sql ).toString() );
        
        try
        {
            String error_message = 
            this.getContext().getMessage( 
                ResourceList.CATALOG_ERROR_FAILED_TO_RETRIEVE_ITEM_SELECTION_LIST, 
                null );
            
            // The retrieve-failure message is attached to the query, while any exception escaping
            // the block is rewrapped below with the generation-failure message, the original kept
            // as its cause.
            IQuery q 
            = this.getContext().getDBContext().newQuery( sql );
            q.setErrMsg( error_message );
            // Int1DProcessor turns the result into a one-dimensional int array; the array may be
            // null, so the row count is logged only when it is present.
            list = (int[]) q.execute( Int1DProcessor.inst() );
            if( list != null )
            {
                logger.info( 
                    new StringBuffer()
                    .append( "returned " )
                    .append( list.length )
                    .append( " rows from db" )
                    .toString() );
            }
        }
        catch( Exception x )
        {
            String error_message 
            = this.getContext().getMessage( 
                ResourceList
                .CATALOG_ERROR_FAILED_ITEM_SELECTION_LIST_GENERATION, null );
            throw new AustinException( error_message, x );
        }
        return list;
    }
    
    public CategorySet getCategorySet() throws AustinException
    {
        // Wraps the inherited entry ids in a set bound to this selection's tree; the final false
        // is passed through to CategorySet as is.
        CategorySet cs 
        = new CategorySet( 
            this.getContext(), 
            this.getCategoryTree(), 
            this.getEntryIds(), 
            false );
        return cs;
    }
    
    public IEntrySet getEntrySet() throws AustinException
    {
        return this.getCategorySet();
    }
    
    public IEntryIdSource getEntryIdSource()
    {
        return null;
    }
    
    /**
     * Lists the name=value switches that TestUtils.parseInputParameters reads in main.
     */
    public static void printUsage()
    {
        System.out.println( 
            new StringBuffer()
            .append( "Usage:" )
            .append( "\n-company_code=zzz" )
            .append( "\n-category_tree_name=aaa" )
            .append( "\n-query_string=\"ccc\"" )
            .append( "\n--help" )
            .toString() 
        );
    }
    
    // command line test driver
    public static void main( String m_args[] )
    {
        // With no arguments, or "--help" as the first one, the usage text is printed and the
        // process ends with status 0.
        if( m_args.length < 1 || "--help".equalsIgnoreCase( m_args[0] ) )
        {
            printUsage();
            
            System.exit( 0 );
        }
        
        // Switches arrive as -name=value pairs, and parseInputParameters returns them keyed by
        // name, which is how the input.get calls below read them.
        HashMap input = TestUtils.parseInputParameters( m_args );
        
        AustinContext ctx = new AustinContext();
        
        // Company id 1 is set before parsing; setEffCmpUsingCode later switches the effective
        // company from the supplied code.
        ctx.getSecurityContext().setCompanyId(1);
        
        try
        {
            // The company code is read through StringUtils.checkString, which receives a literal
            // second argument along with the switch value.
            String sCompanyCode
            = StringUtils.checkString( (String) input.get( "company_code" ), "trigo" );
            String sCtrName
            = (String) input.get( "category_tree_name" );
            String sQueryString
            = (String) input.get( "query_string" );
            
            System.err.println( 
                new StringBuffer()
                .append( "sCompanyCode is [" ).append( sCompanyCode )
                .append( ']' ).toString() );
            System.err.println( 
                new StringBuffer().append( "sCtrName is [" ).append( sCtrName )
                .append( ']' ).toString() );
            System.err.println( 
                new StringBuffer().append( "sQueryString is [" )
                .append( sQueryString )
                .append( ']' ).toString() );
            
            // A query string is required; without one, usage is printed and the process ends
            // before any database work.
            if( sQueryString == null )
            {
                DynamicCategorySelection.printUsage();
                
                System.exit( 0 );
            }
            
            // An unknown company code is reported on stderr and no selection is built.
            if( !( ctx.getSecurityContext().setEffCmpUsingCode( 
                sCompanyCode ) ) ) 
            { 
                System.err.println( 
                    new StringBuffer().append( 
                        "--- Unknown company code <" )
                        .append( sCompanyCode ).append( '>' ).toString() ); 
            }
            else
            {
                ICategoryTree ctr = null;
                
                // The constructor below calls ctr.getId(), so a run without category_tree_name
                // fails there and the exception is printed by the catch block.
                if( sCtrName != null )
                {
                    ctr = ctx.getCatalogMgr().getCategoryTreeByName( sCtrName );
                }
                
                // The selection is built in memory under the name "tmp" with the query string as
                // its rule, so nothing is loaded from the store first.
                DynamicCategorySelection dcs
                = new DynamicCategorySelection(
                    ctx, 
                    ctr, 
                    "tmp", 
                    sQueryString 
                );
                
                // validate is inherited; its return value is printed as the number of categories
                // the rule would match.
                int hit_count = dcs.validate();
                System.out.println(
                    new StringBuffer()
                    .append( "would have returned " )
                    .append( hit_count )
                    .append( hit_count == 1 ? " category" : " categories" )
                    .toString() );
            }
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
        finally
        {
            // The database context is cleaned up and the process exits with status 0 whether the
            // run succeeded or threw.
            ctx.getDBContext().cleanUp();
            System.exit( 0 );
        }
    }
    
    /**
     * Builds a new selection that is not yet stored: the row gets the default selection id, the
     * dynamic type, the tree as both tree and container id, the visible type and the user's
     * default object group. The rule text is kept in memory.
     */
    public DynamicCategorySelection(
        AustinContext m_ctx, ICategoryTree ctr, 
        String sName, String sRule
    )
    throws AustinException
    {
        this.m_ctx = m_ctx;
        this.m_container = ctr;
        // The DB object is set before the document path is built, because the path is built from
        // getName().
        this.setDBObj( 
            new GenCtgSelSelection( 
                m_ctx.getCompanyId(), 
                ctr.getId(), 
                ctr.getVersionId(), 
                sName, 
                Checks.SELECTION_ID_DEFAULT_VALUE, 
                SelectionTypeEnum.DYNAMICSELECTION_ENUM.db, 
                ctr.getId(), 
                SelectionTypeEnum.VISIBLESELECTION_ENUM.db, 
                m_ctx.getSecurityContext().getDefaultObjectGroupId() 
            ) 
        );
        // The rule document path is SELECTION_DOC_DIR followed by the selection name, so
        // selections with the same name share one path.
        this.m_selection_doc_path = new StringBuffer()
        .append( SELECTION_DOC_DIR )
        .append( this.getName() )
        .toString();
        this.m_rule = sRule;
    }
    
    /**
     * Loads an existing selection: the row is read by company and id, and the rule text is then
     * read from the document store, so both lookups must succeed.
     */
    public DynamicCategorySelection( 
        AustinContext m_ctx, ICategoryTree ctr, int sel_id )
    throws AustinException
    {
        this.m_ctx = m_ctx;
        this.m_container = ctr;
        // getCompanyId is called here right after m_ctx has been set, which is why the context is
        // assigned first.
        this.setDBObj(
            GenCtgSelSelectionTable.getById(
                this.getContext(),
                this.getCompanyId(),
                sel_id ) 
        );
        this.m_selection_doc_path = new StringBuffer()
        .append( SELECTION_DOC_DIR )
        .append( this.getName() ).toString();
        // The rule is the content of the document stored under the selection's name path; it is
        // read once, when the selection is built.
        this.m_rule = 
            this.getContext().getDocStoreMgr().get( this.m_selection_doc_path ).getContent();
    }
}
