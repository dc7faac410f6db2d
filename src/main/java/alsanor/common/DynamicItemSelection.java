/*
 * Turns a stored selection rule into SQL that picks item ids from a catalog, and runs that SQL to
 * give an id array, an item set or an id source. One constructor loads the selection record by id
 * and reads its rule text from the document store. The other builds an unsaved record from a
 * catalog and a rule supplied by the caller. processElementaryRule handles one elementary rule in
 * two passes: it first tokenizes the rule into attribute, operator and value nodes, then walks
 * those nodes to choose a SQL shape. toSqlQuery and getItemList wrap or run SQL produced by
 * inherited conversion methods. A command-line main and a JUnit test exercise the class.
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

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.IDynamicItemSelection;
import alsanor.interfaces.IItemSet;

import cyvalor.common.AttrValue;
import cyvalor.common.CategorySpecAttrib;
import cyvalor.common.DynamicEntrySelection;
import cyvalor.interfaces.IEntryIdSource;
import cyvalor.interfaces.IEntrySet;
import cyvalor.interfaces.INode;

/**
 * A dynamic selection whose container is always an ICatalog, since both constructors store one.
 * m_ctx, m_container, m_db_sel, m_rule and m_selection_doc_path are assigned here but declared in
 * the parent.
 */
public class DynamicItemSelection extends DynamicEntrySelection implements IDynamicItemSelection
{
  private static Logger logger = Logger.getLogger(DynamicItemSelection.class.getName());
  
  /**
   * Same as calling the id constructor. Each call reloads the record and the rule text, and
   * nothing is cached.
   */
  public static DynamicItemSelection getById(AustinContext a_ctx, ICatalog a_catalog, int a_dyn_sel_id) throws AustinException
  {
    return new DynamicItemSelection(a_ctx, a_catalog, a_dyn_sel_id);
  }
 
// public constructors
  public DynamicItemSelection (AustinContext a_ctx, ICatalog a_catalog, int a_dyn_sel_id) throws AustinException
  {

    // Context and container are assigned before the lookups below, which go through getContext(),
    // getCompanyId() and getName().
    m_ctx = a_ctx;
    m_container = a_catalog;
    
    // The selection record is looked up by the context's company id together with the given
    // selection id.
    GenCtgSelSelection selection = GenCtgSelSelectionTable.getById( getContext(), getCompanyId(), a_dyn_sel_id);
    setDBObj(selection);
    setObjectGroupId(selection.getObjectGroupId());
    // The document path is SELECTION_DOC_DIR followed directly by the selection name, with no
    // separator added. For a name "Sel1" the path is the directory prefix plus "Sel1". It is built
    // after setDBObj has installed the loaded record.
    m_selection_doc_path = new StringBuffer().append(SELECTION_DOC_DIR).append(getName()).toString();
    // The rule text lives in the document store rather than in the record, so a selection needs
    // both a database row and a document at this path.
    String rule = getContext().getDocStoreMgr().get(m_selection_doc_path).getContent();
    m_rule = rule;   
  }
  
  public DynamicItemSelection ( AustinContext a_ctx, ICatalog a_catalog, String a_sel_name, String a_rule )  throws AustinException
  {
     m_ctx       = a_ctx;
     m_container = a_catalog;
     
        // Builds a record that is not saved. It uses the default selection id from Checks, the
        // dynamic selection type, the catalog's primary category tree and the catalog's object
        // group. setId can later replace the id.
        setDBObj(new GenCtgSelSelection(
                                a_ctx.getCompanyId(),
                                a_catalog.getId(),
                                a_catalog.getVersionId(),
                                a_sel_name,
                                Checks.SELECTION_ID_DEFAULT_VALUE,
                                SelectionTypeEnum.DYNAMICSELECTION_ENUM.db,
                                a_catalog.getPrimaryCategoryTreeId(),
                                SelectionTypeEnum.VISIBLESELECTION_ENUM.db,
                                a_catalog.getObjectGroupId() ) );
        setObjectGroupId(a_catalog.getObjectGroupId());
        // The path is fixed here from the name given at construction, and calling setName later
        // does not rebuild it.
        m_selection_doc_path = new StringBuffer().append(SELECTION_DOC_DIR).append(getName()).toString();
        // Unlike the id constructor, this one takes the rule as given and never reads the document
        // store.
        m_rule = a_rule;  
      
      }

  /**
   * Casts the container, which both constructors set to the catalog that was passed in.
   */
  public ICatalog getCatalog() {
    return (ICatalog) getContainer();
  }
 
  public int getCatalogId() {
    return getContainerId();
  }
  
  /**
   * Returns the same catalog object as getCatalog; no separate tree object is held.
   */
  public ICatalog getCategoryTree() {
    return (ICatalog) getContainer();
  }
  
  
  /**
   * Writes straight into the record. m_selection_doc_path is not updated by this or by setName.
   */
  public void setId(int id) {
    m_db_sel.setSelectionId(id);
  }
  public void setName(String id) {
    m_db_sel.setSelectionName(id);
  }

  /**
   * Lazily builds and caches a map from rule attribute name (the bracketed form used in rules) to
   * CategorySpecAttrib. It gathers six sources: item specs, linked item specs, category specs,
   * category tree specs, linked category specs and linked category tree specs. After the first
   * call the cached map is returned, so later catalog changes are not reflected.
   */
  public HashMap getRuleAttributeNames() throws AustinException {
    if (hm_ruleAttributeNames == null)
    {
      hm_ruleAttributeNames = new HashMap();
      ArrayList value_ctg_specs = CategorySpecAttrib.getCtgSpecAttribs(getContext(), getCatalog(), true, false);
      value_ctg_specs.addAll(CategorySpecAttrib.getLinkCtgSpecAttribs(getContext(), getCatalog(), true, false));
      value_ctg_specs.addAll(CategorySpecAttrib.getCategorySpecAttribs(getContext(), getCatalog(), true, false));
      value_ctg_specs.addAll(CategorySpecAttrib.getCategoryTreeSpecAttribs(getContext(), getCatalog(), true, false));
      value_ctg_specs.addAll(CategorySpecAttrib.getLinkCategorySpecAttribs(getContext(), getCatalog(), true, false));
      value_ctg_specs.addAll(CategorySpecAttrib.getLinkCategoryTreeSpecAttribs(getContext(), getCatalog(), true, false));

      CategorySpecAttrib temp = null;
      for (int i = 0; i < value_ctg_specs.size(); i++)
      {
        temp = (CategorySpecAttrib) value_ctg_specs.get(i);
        // A name that is already present is only logged. The put below still runs, so the
        // attribute added later wins, which means sources appended later override earlier ones.
        if (hm_ruleAttributeNames.get(temp.getRuleAttributeName()) != null)
        {
          logger.error(new StringBuffer().append("uh oh!, DUPLICATE NAMES FOUND!!! For csa=[").append(temp).append(']').toString());
        }
        hm_ruleAttributeNames.put(temp.getRuleAttributeName(), temp);
      }
    }

    return hm_ruleAttributeNames;
  }
  /**
   * builds the query selecting the ids of the items matching the rule
   */
  public SelectFromWhere toSqlQuery() throws AustinException
  {
    String where_clause = convertRuleToSql();
    // An empty converted rule yields null instead of a query, so callers must be ready for null.
    if ( StringUtils.isEmpty (where_clause) )
    {
      return null;
    }
    // With company 5, catalog 12 and converted rule X, the result selects ITM_ID from
    // TCTG_ITM_ITEM where ITM_COMPANY_ID = 5 AND ITM_CATALOG_ID = 12 AND ITM_NEXT_VERSION_ID =
    // 999999999 AND ITM_ID IN ( X ).
    SelectFromWhere query = new SelectFromWhere(" ITM_ID "
      , " TCTG_ITM_ITEM  "
      , new StringBuffer().append(" ITM_COMPANY_ID = ").append(getCompanyId())
        .append("\n    AND ITM_CATALOG_ID = ").append(getContainerId())
        .append("\n    AND ITM_NEXT_VERSION_ID = 999999999\n    AND ITM_ID IN ( ").append(where_clause).append(" ) ").toString()
      );
    return query;
  }
  
  /**
   * Converts one elementary rule, such as "[Price] > 10", into a SELECT of item ids. The first
   * pass turns tokens into nodes: type 0 is the attribute, 1 is an operator and 3 is a value. The
   * second pass reads those nodes into flags, ids and values. These choose one of several SQL
   * shapes: an emptiness test on item attributes, a value test on item attributes, or a
   * category-tree test. The SQL is wrapped for linked or lookup catalogs.
   */
  public String processElementaryRule(String a_rule) throws AustinException {
    
    logger.debug("    entering processElementaryRule");    
    logger.debug(new StringBuffer().append("        currentElementaryRule is [").append(a_rule).append(']').toString()); 
    
    StringBuffer sql = new StringBuffer("");
    
    LiteralTokenizer literalTokenizer = new LiteralTokenizer(a_rule, false);
    ArrayList tokens = literalTokenizer.getTokens();
    ArrayList rule = new ArrayList();
    String elmrulePart = null; //replace with enumeration
    SearchPredicateEnum sp_enum = null;
   
    
    // isNot is flipped, not set, so two negations such as "NOT !" cancel out. isEmpty marks an
    // emptiness test and is set by ISEMPTY or by a zero-length token.
    boolean isNot = false;
    boolean isEmpty = false;
				
    // These defaults for catalog, tree and node id are overwritten in the second pass once the
    // attribute node is read.
    int partId = getContainerId();
    int treeId = getCatalog().getPrimaryCategoryTreeId();
    String nodeId = new StringBuffer().append(Checks.NODE_ID_DEFAULT_VALUE).toString();
		 
  
    // Only filled when the attribute has a lookup entry. insertLookupCatalogSql reads them further
    // down.
    int ccId = Checks.CATALOG_ID_DEFAULT_VALUE;
    int nId = Checks.NODE_ID_DEFAULT_VALUE;
    String lType = "";
    
    int attr_count = 0;
    // Becomes true once the bracketed attribute is seen and is never reset. Any tokens before it
    // that are not bracketed are only logged, and every token after it goes to the operator and
    // value branch.
    boolean last_token_was = false; //actually there should be two of these, one for 'attr' and 'value' AND 'operator'
    // Turns true after an operator, "!=" or ISEMPTY. From then on every remaining token, including
    // a bracketed one, is stored as a value node.
    boolean check_operator = false;
    String csaName = "";
    
    logger.debug(new StringBuffer().append("        currentTokens is [").append(tokens).append(']').toString());    
    logger.debug("        entering ElementaryDynamicRuleNode builder loop");    
    for (int i = 0; i < tokens.size(); i++) {
      String s = (String)tokens.get(i);
      logger.debug(new StringBuffer().append("token is [").append(s).append(']').toString());    
      // process token
      
       partId = getContainerId();
      
      // A zero-length token builds no node and turns the rule into an emptiness test.
      if (s.length() > 0) {
        logger.debug(new StringBuffer().append("token ").append(i).append(" is [").append(s).append(']').toString());    
        logger.debug(new StringBuffer().append("attributeComplete is [").append(last_token_was).append(']').toString());
        if (!last_token_was) {
          //we have received the column
          if (StringUtils.enclosedIn(s, "[", "]")) {
            // we have a bracket enclosed attribute
            logger.debug("we have found an attribute reference");
            logger.debug("before csa retrieval");
            // The token is passed with its brackets, for example "[Price]". A null result means no
            // attribute by that name exists any more, and this is reported with the deleted-node
            // message.
            CategorySpecAttrib csa = CategorySpecAttrib.getByRuleAttributeName(getContext(), getCatalog(), s);
            logger.debug("after csa retrieval");
            logger.debug(new StringBuffer().append("csa is [").append(csa).append(']').toString());
            if(csa == null){
            	throw new AustinException(getContext().
				getMessage(ResourceList.CATALOG_ERROR_DELETED_NODE_ENCOUNTERED, new Object[] {s}));
            	
            }
            attr_count++;
            last_token_was = true;
            // The attribute's type name is mapped to a basic type and then to a database type.
            // That type later chooses the value column and whether numeric, date or text
            // formatting applies.
            BasicTypeEnum basicTypeEnum = BasicTypeEnum.getEnumFromDbName(csa.getType());
            DbTypeEnum dbTypeEnum = AttrValue.getDbTypeFor(basicTypeEnum);
            // node type 0: attribute reference
            ElementaryDynamicRuleNode e_node = new ElementaryDynamicRuleNode(getCompanyId(), csa.getCtgId(), 0, csa.getId(), dbTypeEnum, null, attr_count, csa);
            rule.add(e_node);
    			} 
			else {
				logger.debug("not attributeComplete and not bound by []'s"); 
			}
        } 
		else {
          //we have either the operator or value
          if (!check_operator) {
            //is not operator or value
            if (s.equalsIgnoreCase("NOT") || s.equals("!=") || s.equals("!")) {
              logger.debug("found not"); 
              isNot = !isNot;

                  if (s.equals("!=")) {
                    check_operator = true;
                    // node type 1: operator
                    ElementaryDynamicRuleNode e_node_value_equal = new ElementaryDynamicRuleNode(getCompanyId(), -1, 1, -1, null, "=", -1, null);
                    rule.add(e_node_value_equal);
                  }
            } else if (s.equalsIgnoreCase("ISEMPTY") || s.equals("")) {
              logger.debug("found empty");             
              isEmpty = true;
              check_operator = true;              
              // node type 3: value
              ElementaryDynamicRuleNode e_node_empty = new ElementaryDynamicRuleNode(getCompanyId(), -1, 3, -1, null, "", -1, null);
              rule.add(e_node_empty);
            } else if (Search.isOperator(s)) {
              logger.debug("found an operator"); 
              check_operator = true;
    
              ElementaryDynamicRuleNode e_node = new ElementaryDynamicRuleNode(getCompanyId(), -1, 1, -1, null, s, -1, null);
              rule.add(e_node);
            }
          } 
		  else {
            logger.debug("found a value");    
            // Several value tokens produce several value nodes. The second pass keeps only the
            // last one.
            ElementaryDynamicRuleNode e_node = new ElementaryDynamicRuleNode(getCompanyId(), -1, 3, -1, null, s, -1, null);
            rule.add(e_node);
          }
        }
      } 
	  else {
        isEmpty = true;
      }
      logger.debug(new StringBuffer().append("attr_count is [").append(attr_count).append(']').toString());
    }
    
    boolean errorCondition = false;
    if (attr_count == 1) {
      errorCondition = true; 
    }
    // Because later bracketed tokens become values, attr_count is only ever 0 or 1. This check
    // therefore fails exactly when no bracketed attribute came before the other tokens.
    Assertion.failIfNot(errorCondition,
    	getContext(), 
    	ResourceList.CATALOG_ERROR_TOO_MANY_CATEGORIES, null);
    logger.debug("        exiting ElementaryDynamicRuleNode builder loop");
    logger.debug(new StringBuffer().append("        rule is [").append(rule).append(']').toString());
    
    boolean isCategoryTreeId = false;
    boolean isCategoryAttrib = false;
    boolean isPathAttrib = false;
    boolean needsNodeName = false;
    boolean isLinkedCatalog = false;
    boolean isLookupCatalog=false;
    
    String attr = null;
	BasicTypeEnum attr_btype_enum = null;
    DbTypeEnum node_type = null;
    String node_value = null;
    
    
    
    StringBuffer from_clause = new StringBuffer();
    StringBuffer select_clause = new StringBuffer();
    StringBuffer where_clause_toplevel = new StringBuffer();
    StringBuffer where_clause_sub = new StringBuffer();
    logger.debug("        entering sql builder loop");
    ElementaryDynamicRuleNode e_node = null;
      
    // Later nodes overwrite earlier ones, so the last value and the last operator win.
    for (int i = 0; i < rule.size(); i++) {
      e_node = (ElementaryDynamicRuleNode)rule.get(i);
      if (3 == e_node.getType()) {
        node_value = e_node.getValue(); 
      } 
	  else if (1 == e_node.getType()) {
        
        // CONTAINS, BEGINSWITH and ENDSWITH only set a text search predicate. Any other operator,
        // such as ">" or "=", gets the NONE predicate and is kept raw in elmrulePart for numeric
        // and date formatting. With the three text operators elmrulePart stays null.
        if ("CONTAINS".equalsIgnoreCase(e_node.getValue())) 
        {            
            sp_enum = SearchPredicateEnum.CONTAINS_ENUM;          
        } 
        else if ("BEGINSWITH".equalsIgnoreCase(e_node.getValue())) 
        {
            sp_enum = SearchPredicateEnum.BEGINS_WITH_ENUM;
        } 
        else if ("ENDSWITH".equalsIgnoreCase(e_node.getValue())) 
        {
            sp_enum = SearchPredicateEnum.ENDS_WITH_ENUM;
        } 
	else
	{
	    sp_enum = SearchPredicateEnum.NONE_ENUM;  
	    elmrulePart = e_node.getValue();
 
	}     
      } 
	  else if (e_node.getType() == 0) {
        CategorySpecAttrib t_csa = e_node.getCsa();
        if (t_csa != null) {
          boolean isLinkingSpec = false;
          // An attribute with a lookup entry is treated as a lookup. Its catalog, tree and node
          // ids are then taken from the lookup entry, not from the attribute.
          if (t_csa.getLkpEntry() != null) {
              isLinkingSpec = true;
          }
          isLookupCatalog = isLinkingSpec;
          
          // Falls back to the own catalog when the attribute's catalog is not a linked one. This
          // catalog is only used for the spec check in needsNodeName.
          ICatalog linkedCatalog = getCatalog().getLinkedCatalogById(t_csa.getCtgId());
          if (linkedCatalog == null) {
            linkedCatalog = getCatalog(); 
          }     
          isCategoryTreeId = Checks.isCategoryTreeIdValid(t_csa.getCtrId());
          // A tree attribute with no valid spec id, named as the display name or the code, is
          // matched against the category table itself. A tree attribute named as a full path or
          // level is matched through the path or system-attribute tables instead.
          isCategoryAttrib = isCategoryTreeId && !Checks.isSpecIdValid(t_csa.getSpecId())
              && (CategoryAttributeEnum.CAT_DISPLAY_NAME_ENUM.db.equals(t_csa.getName())
                  || CategoryAttributeEnum.CAT_CODE_ENUM.db.equals(t_csa.getName()));
          
          isPathAttrib = isCategoryTreeId && isCategoryAttrib == false && (CategoryAttributeEnum.NAME_FULL_PATH_ENUM.db.equals(t_csa.getName()) || CategoryAttributeEnum.CODE_FULL_PATH_ENUM.db.equals(t_csa.getName()) || CategoryAttributeEnum.LEVEL_ENUM.db.equals(t_csa.getName()));
          
          // item attribute whose node is not defined by the catalog spec
          needsNodeName = isCategoryTreeId == false && Checks.isSpecIdValid( t_csa.getSpecId() ) && (linkedCatalog.getSpec().definesNode(t_csa.getId()) == false);
          
          // An attribute from another catalog makes the rule span catalogs. The linked-catalog SQL
          // wrapper is then added.
          if (getContainerId() != t_csa.getCtgId()) {
            // RULE IS SPANNING 
            isLinkedCatalog = true;
          } 
		  else {
            isLinkedCatalog = false;
          }
          // In the lookup case attr stays null. In the other case attr gets the attribute's path
          // only for tree attributes, and that path later selects the category attribute kind.
          if (isLookupCatalog) {
            ccId = t_csa.getCtgId();
            nId =  t_csa.getId();
            lType = t_csa.getType();
            partId = t_csa.getLkpEntry().getCtgId();
            treeId = t_csa.getLkpEntry().getCtrId();
            nodeId = new StringBuffer().append(t_csa.getLkpEntry().getId()).toString();
          } 
          else {
          
            partId = t_csa.getCtgId();
            treeId = t_csa.getCtrId();
              if (isCategoryTreeId) {
                attr = t_csa.getPath();
              }
              nodeId = new StringBuffer().append(e_node.getId()).toString();
          }
          
          attr_btype_enum = BasicTypeEnum.getEnumFromDbName(e_node.getCsa().getType());

          
          node_type = e_node.getNodeType();
          
        }
      }
    }
    
     // Flag attributes are always searched as an exact match on TRUE. "[Active] = true" keeps
     // isEmpty false and uses the value branch. "[Active] = no", or a missing value, sets isEmpty
     // to true. That case then finds items with no TRUE value through the NOT EXISTS branch below.
     if (BasicTypeEnum.FLAG_ENUM == attr_btype_enum)
     {
        isEmpty = ! "TRUE".equalsIgnoreCase(node_value);
        sp_enum = SearchPredicateEnum.EXACT_MATCH_ENUM;
        node_value = "TRUE";
      }
    
    logger.debug("        exiting sql builder loop");
        
    // The linked-catalog SQL prefix opens here, before the lookup prefix. Each wrapper adds " ) )
    // " at the end, so the parentheses balance in either order.
    if (isLinkedCatalog) {
      INode innerNode = getCatalog().getLinkingNode(getCatalog().getLinkedCatalogById(partId)); 
      DbTypeEnum innerNodeType = AttrValue.getDbTypeFor(innerNode.getAttrType());
      sql.append(insertLinkedCatalogSql(innerNode.getId(), innerNodeType, partId,  getContainerId(), getCompanyId()));
    }
    if (isLookupCatalog) {
      DbTypeEnum lookupType = AttrValue.getDbTypeFor(BasicTypeEnum.getEnumFromDbName(lType));
      sql.append(insertLookupCatalogSql(ccId, nId, lookupType));
    }    
    String itemIdName = null; 
    // This handles an emptiness test on an item attribute, giving the ids of items that have no
    // matching attribute row.
    if (isCategoryTreeId == false && isEmpty) {
      // needsNodeName limits the candidates to items whose category spec defines the node. It does
      // so by joining the category map, the spec map and the node table, instead of reading the
      // plain item table.
      if (needsNodeName) {
        itemIdName = "t1.ICM_ITEM_ID";
        from_clause.append(" TCTG_ICM_ITEM_CATEGORY_MAP t1,                      TCTG_CSM_CATEGORY_SPEC_MAP,                      TCTG_NOD_NODE ");
        where_clause_toplevel.append(new StringBuffer().append(" ICM_CATALOG_ID = ").append(partId).append("                 AND ICM_NEXT_VERSION_ID = 999999999                 AND CSM_CATEGORY_ID = ICM_CATEGORY_ID                  AND CSM_CAT_TREE_ID = ICM_CAT_TREE_ID                  AND CSM_NEXT_VERSION_ID = 999999999                 AND NOD_ID = ").append(nodeId).append("                 AND NOD_SPEC_ID = CSM_SPEC_ID                 AND NOD_NEXT_VERSION_ID = 999999999").toString());
      } 
	  else {
        itemIdName = "t1.ITM_ID";
        from_clause.append(" TCTG_ITM_ITEM t1");
        where_clause_toplevel.append(new StringBuffer().append(" t1.ITM_COMPANY_ID = ").append(getCompanyId()).append("                 AND t1.ITM_CATALOG_ID = ").append(partId).append("                 AND t1.ITM_NEXT_VERSION_ID = 999999999").toString());
      }
      // The default emptiness test is that the type's value column is not null. The NOT EXISTS
      // around it keeps only items with no such value.
      String nodeIsNullClause = new StringBuffer().append(AttrValue.getColumnNameForType(node_type)).append(" is not null ").toString();
	      
      // For a flag attribute the non-null check is replaced by a match on TRUE, so the selected
      // items are those lacking a TRUE value.
      if (BasicTypeEnum.FLAG_ENUM == attr_btype_enum && isEmpty) 
      {
          //add the value is true or false to the where caluse        
          nodeIsNullClause = formatCaselessLike(AttrValue.getColumnNameForType(node_type), node_value, sp_enum, attr_btype_enum);
      }
      
      // Plain ISEMPTY gives NOT EXISTS. A negated ISEMPTY gives EXISTS, which selects items that
      // do have a value.
      where_clause_toplevel.append(new StringBuffer().append("                 AND ").append(isNot? "" : "NOT").append(" EXISTS (                      SELECT 1 FROM TCTG_ITA_ITEM_ATTRIBUTES                     WHERE ITA_CATALOG_ID = ").append(partId).append("                       AND ITA_ITEM_ID = ").append(itemIdName).append("                       AND ITA_NODE_ID = ").append(nodeId).append("                       AND ").append(nodeIsNullClause).append("                       AND ITA_NEXT_VERSION_ID = 999999999                                                         ) ").toString());
      sql.append(new StringBuffer().append("              SELECT ").append(itemIdName).append("                FROM ").append(from_clause).append("               WHERE ").append(where_clause_toplevel)
        // TODO: consider adding "AND ROWNUM = 1"

        .toString());
    } 
	else if (isCategoryTreeId == false) {
      itemIdName = "t1.ITA_ITEM_ID";        
      from_clause.append(" TCTG_ITA_ITEM_ATTRIBUTES t1");
      where_clause_toplevel.append(new StringBuffer().append(" t1.ITA_CATALOG_ID = ").append(partId).append("                 AND t1.ITA_NEXT_VERSION_ID = 999999999").toString());
      
      where_clause_toplevel.append(new StringBuffer().append("              AND t1.ITA_NODE_ID = ").append(nodeId).toString());
      attr = AttrValue.getColumnNameForType(node_type);
      // db type 1 and 2: numeric, 4: date
      if ((node_type.num == DbTypeEnum.NUMBER_ENUM.num) || (node_type.num == DbTypeEnum.INTEGER_ENUM.num)) 
	  {
        where_clause_sub.append(formatNumeric(attr, node_value, elmrulePart));
      } 
      else if (node_type.num == DbTypeEnum.DATE_ENUM.num) {
        where_clause_sub.append(
		formatDate(attr, node_value, elmrulePart));
          
      } 
	  else {
        where_clause_sub.append(formatCaselessLike(attr, node_value, sp_enum, attr_btype_enum));
      }
      // A negation puts NOT in front of the whole formatted condition, not in front of the SELECT.
      sql.append(new StringBuffer().append("              SELECT ").append(itemIdName).append("                 FROM ").append(from_clause).append("               WHERE ").append(where_clause_toplevel).append("                 AND ").append(isNot? "NOT " : "").append(where_clause_sub).append(' ').toString());
    } 
	else {
      
      // This handles a category-tree attribute. attr holds the attribute path. A full-name or
      // full-code path value is escaped before it is used in a match.
      CategoryAttributeEnum cae = CategoryAttributeEnum.getEnumFromDbName(attr);
      boolean isPathAttr = false;
      if (cae != null) {
          if ((cae == CategoryAttributeEnum.NAME_FULL_PATH_ENUM) || (cae == CategoryAttributeEnum.CODE_FULL_PATH_ENUM))
          {
            isPathAttr = true;

            // escape character if necessary
            node_value = DynamicEntrySelection.escaper(node_value);   
          }
      }      
      
      // An emptiness test on the display name, code, path or level selects the items mapped to
      // category -3 in this tree. With a negation it selects the items mapped to any other
      // category.
      if (isEmpty && (isCategoryAttrib || isPathAttrib)) {

    sql.append(new StringBuffer().append("                          SELECT ICM_ITEM_ID                             FROM TCTG_ICM_ITEM_CATEGORY_MAP                            WHERE ICM_COMPANY_ID = ").append(getCompanyId())
        .append(
            "                             AND ICM_CATALOG_ID = ").append(partId)
        .append(
            "                             AND ICM_CAT_TREE_ID = ").append(treeId)
        .append(
            "                             AND ICM_CATEGORY_ID ").append(isNot? "!" : "")
        .append(
            "= -3                             AND ICM_NEXT_VERSION_ID = 999999999").toString());


      } 
	  else {
        String innerQuery = "";
        String columnName = AttrValue.getCABColumnNameForType(node_type);
        // Each branch builds innerQuery, the ids of the matching categories. Display name and code
        // come from the category table. Full paths come from the full-path table, filtered by path
        // type. Level comes from the system-attribute table. Any other category attribute comes
        // from the category attribute table by node id.
        if (isCategoryAttrib) { //leaf name
            innerQuery = new StringBuffer().append("SELECT CAT_ID FROM TCTG_CAT_CATEGORY WHERE CAT_COMPANY_ID = ").append(getCompanyId()).append("  AND CAT_CAT_TREE_ID = ").append(treeId).append("  AND CAT_NEXT_VERSION_ID = 999999999  AND ").append(formatCaselessLike(attr, node_value, sp_enum, attr_btype_enum)).append(isEmpty ? " IS NULL" : "").toString();
        } else if (isPathAttrib) { 
             
            if (isPathAttr) {
                innerQuery = new StringBuffer().append("SELECT CFP_CATEGORY_ID FROM TCTG_CFP_CAT_FULL_PATHS WHERE CFP_COMPANY_ID = ").append(getCompanyId()).append("  AND CFP_CAT_TREE_ID = ").append(treeId).append("  AND CFP_NEXT_VERSION_ID = 999999999  AND CFP_FULL_PATH_TYPE = '").append(attr).append("'  ").append(" AND ").append(formatCaselessLike("CFP_FULL_PATH", node_value, sp_enum, attr_btype_enum)).toString();
            } else {
                // used for the level attribute
                innerQuery = new StringBuffer().append("SELECT CSA_CATEGORY_ID FROM TCTG_CSA_CAT_SYS_ATTR WHERE CSA_COMPANY_ID = ").append(getCompanyId()).append("  AND CSA_CAT_TREE_ID = ").append(treeId).append("  AND CSA_NEXT_VERSION_ID = 999999999  AND CSA_NAME = '").append(attr).append("'  ").append(" AND ").append(formatCaselessLike("CSA_VALUE", node_value, sp_enum, attr_btype_enum)).toString();
            }
        } else {
            
       // For category attribute values, an emptiness test puts NOT before the condition and " IS
       // NULL" after it.
       innerQuery = new StringBuffer().append("SELECT CAB_CATEGORY_ID FROM TCTG_CAB_CATEGORY_ATTRIBUTES WHERE CAB_COMPANY_ID = ").append(getCompanyId()).append("  AND CAB_CAT_TREE_ID = ").append(treeId).append("  AND CAB_NEXT_VERSION_ID = 999999999  AND CAB_NODE_ID = ").append(nodeId).append("  AND ").append(isEmpty ? " NOT " : "").toString();
            if (node_type.num == DbTypeEnum.NUMBER_ENUM.num) 
			{
                String numericColumnName = "to_number( CAB_VALUE_NUMERIC )";
                String formattedNum = formatNumeric(numericColumnName, node_value, elmrulePart);
                // If formatNumeric hands back just the column expression, the plain numeric column
                // is used instead. With isEmpty this yields "NOT CAB_VALUE_NUMERIC IS NULL".
                if (numericColumnName.equals(formattedNum)){
                  formattedNum = "CAB_VALUE_NUMERIC";
                }
              innerQuery = new StringBuffer().append(innerQuery).append(formattedNum).toString();
             
            } 
            else if (node_type.num == DbTypeEnum.DATE_ENUM.num) 
			{
                String formattedDate=formatDate(columnName, node_value, elmrulePart);
                innerQuery = new StringBuffer().append(innerQuery).append(formattedDate).toString();

            } 
		else 
		{
               innerQuery = new StringBuffer().append(innerQuery).append(formatCaselessLike(columnName, node_value, sp_enum, attr_btype_enum)).toString();
  
            }
            if (isEmpty) {
                  innerQuery = new StringBuffer().append(innerQuery).append(" IS NULL").toString();
            }
        }
        // Selects the items mapped in this tree to any matched category or to any of its
        // descendants. The descendants come from a CONNECT BY walk of the hierarchy started at the
        // matched categories, and UNION ALL adds the matched categories themselves. NOT IN is used
        // when exactly one of isNot and isEmpty is true. For example, a negation alone gives NOT
        // IN, while a negated emptiness test gives IN.
        sql.append(new StringBuffer().append("              SELECT ICM_ITEM_ID                 FROM TCTG_ICM_ITEM_CATEGORY_MAP              WHERE ICM_COMPANY_ID = ").append(getCompanyId()).append("                AND ICM_CATALOG_ID = ").append(partId).append("                AND ICM_CAT_TREE_ID = ").append(treeId).append("                AND ICM_NEXT_VERSION_ID = 999999999                AND ICM_CATEGORY_ID ").append((isNot && !isEmpty) || (!isNot && isEmpty) ? " NOT " : "").append(" IN                                         (                     SELECT CHI_CHILD_ID FROM TCTG_CHI_CATEGORY_HIERARCHY                     CONNECT BY CHI_COMPANY_ID = ").append(getCompanyId()).append("                       AND CHI_CAT_TREE_ID = ").append(treeId).append("                       AND CHI_PARENT_ID = PRIOR CHI_CHILD_ID                       AND CHI_NEXT_VERSION_ID = 999999999                     START WITH CHI_COMPANY_ID = ").append(getCompanyId()).append("                       AND CHI_CAT_TREE_ID = ").append(treeId).append("                       AND CHI_PARENT_ID IN (").append(innerQuery).append(")                       AND CHI_NEXT_VERSION_ID = 999999999                     UNION ALL ").append(innerQuery).append(')').toString());
      }
    }
    // Each wrapper opened above is closed with two parentheses.
    if (isLinkedCatalog) {
        sql.append(" ) ) ");
    
    }
    if (isLookupCatalog) {
        sql.append(" ) ) ");    
    }    
    logger.debug("    exiting processElementaryRule");
    return sql.toString();  
  } 

  /**
   * Builds the SQL with toSql(false) and runs it, reading the result into an int array of item
   * ids. toSql runs outside the try, so its exceptions pass through unchanged. Any exception from
   * the query is wrapped with the generation-failure message. The result is null if the query
   * returns null.
   */
  public int[] getItemList() throws AustinException 
  {
       String sql = null;
       int[] resultSetInt2DArrayi = null;
      
       sql = toSql(false);
       logger.info(new StringBuffer().append("executing sql = ").append(sql).toString());   

      try
      {
            String  errMsg = getContext().getMessage( ResourceList.CATALOG_ERROR_FAILED_TO_RETRIEVE_ITEM_SELECTION_LIST, null );
			IQuery query = getContext().getDBContext().newQuery(sql);
			query.setErrMsg(errMsg);
			resultSetInt2DArrayi = (int[]) query.execute(Int1DProcessor.inst()); 			
			if ( resultSetInt2DArrayi != null )
			{
			 logger.info("returned " + resultSetInt2DArrayi.length + " rows from db");
			 
			}   
      }
      catch(Exception e)
      {
        throw new AustinException(getContext().getMessage(ResourceList.CATALOG_ERROR_FAILED_ITEM_SELECTION_LIST_GENERATION, null), e); 
          
      }
      return resultSetInt2DArrayi;
  } 
  
  
  //
  // Implementation of IDynamicItemSelection interface
  //
  public IItemSet getItemSet(boolean loadAttrValues) throws AustinException
  { 
    return new ItemSet(getContext(), 
                              getCatalog(), 
                              getItemList(), 
                              loadAttrValues);
  }
  
  public IEntrySet getEntrySet() throws AustinException
  {
    // The entry view is the item set built without attribute values.
    return getItemSet(false);
  }
  
  public IEntryIdSource getEntryIdSource()
  {
    // Wraps this selection without running any query; ids are fetched later through the source.
    return new ItemSelectionIdSource(m_ctx, this);
  }
  
//
// Helper Methods
//
public static void printUsage()
  {
    System.out.println("Usage:\n-company_code=zzz\n-catalog_name=aaa\n-query_string=\"ccc\"\n--help");
  }

  /**
   * Command-line check of a rule. It prints the rule, the SQL and the count from validate() for a
   * rule given as query_string. The finally block always cleans up the database context and exits
   * with 0, even after an exception.
   */
  public static void main(String[] args)
  {
    // checks parameters
    if (args.length < 1 || "--help".equalsIgnoreCase(args[0]))
    {
      printUsage();
      System.exit(0);
    }

    HashMap inputParameters = TestUtils.parseInputParameters(args);

    AustinContext ctx = new AustinContext();
    // The company id is set to 1 first, then replaced through the company code below.
    ctx.getSecurityContext().setCompanyId(1) ;
 
    try {
    
      // company_code falls back to the default string given to checkString when it is missing.
      String sCompanyCode = StringUtils.checkString((String)inputParameters.get("company_code"),"trigo");
      String sCtgName = (String)inputParameters.get("catalog_name");
      String sQueryString = (String)inputParameters.get("query_string");
      

      System.err.println(new StringBuffer().append("sCompanyCode is [").append(sCompanyCode).append(']').toString());
      System.err.println(new StringBuffer().append("sCtgName is [").append(sCtgName).append(']').toString());
      System.err.println(new StringBuffer().append("sQueryString is [").append(sQueryString).append(']').toString());
      
      // query_string is required. catalog_name is optional, and null is passed through when it is
      // missing.
      if (sQueryString == null)
      {
        printUsage();
        System.exit(0);
      }
      
    if (!ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode))
      {
       System.err.println(new StringBuffer().append("--- Unknown company code <").append(sCompanyCode).append('>').toString());
      }
	else
	{
	      ICatalog ctg = (sCtgName != null) ? ctx.getCatalogMgr().getCatalogByName(sCtgName) : null;
        // The selection is built in memory under the name "tmp" and is never saved.
        DynamicItemSelection dis = new DynamicItemSelection(ctx, ctg, "tmp", sQueryString);          
        System.out.println(new StringBuffer().append("rule is [").append(dis.getRule()).append(']').toString());
        System.out.println(new StringBuffer().append("sql is [").append(dis.toSql(false) ).append(']').toString());
        System.out.println(new StringBuffer().append("would have returned ").append( dis.validate() ).append(" item(s)").toString());
        }//end else
      
} 
catch (Exception e) {
     e.printStackTrace();
    }
    finally {    
      ctx.getDBContext().cleanUp();
      System.exit(0);
    }    
  }
    
    
  /**
   * JUnit test that runs every stored dynamic selection of the context's company against its
   * catalog.
   */
  public static class UnitTest01 extends TestCase {
    
    private AustinContext m_ctx;

    public void setUp()
    {
      // create AustinContext
      // initialize austin context
      try {
        // Any failure to set up the context fails the test at once.
        m_ctx = AustinContext.getInitializedContext("xpedx", "Admin");
      } catch (AustinException e) {
        Assert.fail();
      }
    }


    /**
     * Retrieve all dynamic GenCtgSelSelection's and run them against their catalog.
     * 
     */
    public void testRunDbSelections()
    {
      try {
        int companyId = m_ctx.getCompanyId();

        // Loads all dynamic selections of the company. Each one is then rebuilt through getById
        // with its catalog, which also reads its rule from the document store.
        GenCtgSelSelection[] dss =    GenCtgSelSelectionTable.getByCompanyAndType(
                                          m_ctx,
                                          companyId,
                                          SelectionTypeEnum.DYNAMICSELECTION_ENUM.db);
        System.err.println( new StringBuffer().append("Found [").append( dss.length ).append("] dynamic selections to run.").toString());
        
        ICatalog catalog = null;
        DynamicItemSelection dis = null;
        for (int s = 0; s < dss.length; s++)
        {
          System.err.println( new StringBuffer().append("    Running [").append( dss[s].getSelectionName() ).append(" ] ").toString());
          catalog = m_ctx.getCatalogMgr().getCatalogById( dss[s].getCatalogId() );
          dis = DynamicItemSelection.getById(
                    m_ctx, 
                    catalog, 
                    dss[s].getSelectionId() ); // TODO: one day this constructor should pass in the GenSelSel object ie. DB data)
          // Asks the id source for ids with arguments 0 and 10, which forces the rule to be
          // converted and run. Any AustinException prints the error and fails the test.
          dis.getEntryIdSource().getIds(0,10); // test it does not blow up for now
        }          
      } catch (AustinException e) {
        System.err.println(new StringBuffer().append("" ).append( e ).toString());
        fail();
      }
    }
    
    /**
     * Passes the test method name to TestCase, which uses it to choose the method to run.
     */
    public UnitTest01(String a_testname)
    {
      super(a_testname);
    
    }  
  }    
}
