package cyvalor.common;

import austin.context.AustinContext;
import austin.enum_.gen.BridgeTypeEnum;
import austin.enum_.gen.InheritanceRuleType;
import austin.error.AustinException;
import austin.gendb.GenCtgCtcCattocatInhrule;
import austin.gendb.GenCtgCtcCattocatInhruleTable;
import austin.gendb.GenCtgRulInheritanceRule;
import austin.gendb.GenCtgRulInheritanceRuleTable;
import austin.gendb.GenCtgTarInheritanceTargets;
import austin.gendb.GenCtgTarInheritanceTargetsTable;
import austin.logger.Logger;
import austin.util.Checks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import cyvalor.interfaces.INamed;

/**
 *  Inheritance rule from a source catalog/category to an ordered list of target catalogs/categories
 */
public class InheritanceRule implements INamed
{
    /**
     * Rule from a source catalog or category tree to targets in order. Type 0 means catalog and 1
     * means category tree, for the source and for each target.
     */
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/cyvalor/common/InheritanceRule.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    static Class classCache;

    /**
     * The class lookup loads the array class by name and takes its component type, so the logger
     * is named after InheritanceRule.
     */
    private static Logger logger = Logger.getLogger(
        (classCache == null ? (classCache = classForName( "[Lcyvalor.common.InheritanceRule;",false)):classCache).getName()
    );
  private AustinContext m_ctx;

  private int m_ruleId;
  private int m_sourceId;
  private int m_sourceType;

  private int m_nodeId;
  private boolean m_accumulate;
  /**
   * The two lists run in parallel: index i holds the id and type of the target at order i.
   */
  private ArrayList m_targetTypes;
  private ArrayList m_targetIds;

  /**
   * Retrieves an inheritance rule by version from the database
   * @param ctx austin context
   * @param ruleId rule identifier
   * @param versionId catalog version
   * @return InheritanceRule object matching the specified rule identifier and version
   * @throws AustinException thrown upon failure.
   */
  public static InheritanceRule getByIdVersion( AustinContext ctx, int ruleId, int versionId )
    throws AustinException
  {
    // Passing versionId as both version bounds picks the rows for that one version.
    InheritanceRule rule = new InheritanceRule( ctx );
    int companyId = ctx.getCompanyId();
    rule.populateRule( GenCtgRulInheritanceRuleTable.getById( ctx, companyId, ruleId, versionId, versionId ),
      GenCtgTarInheritanceTargetsTable.getByRuleId( ctx, companyId, ruleId, versionId, versionId )
    );
    return rule;
  }

  /**
   * Populates the rule based on the supplied parameters
   * @param rule rule
   * @param targets array of inheritance rule targets
   * @throws AustinException thrown upon failure.
   */
  public void populateRule( GenCtgRulInheritanceRule rule, GenCtgTarInheritanceTargets[] targets )
    throws AustinException
  {
    if ( rule != null )
    {
      setId( rule.getId() );
      // A source with a valid catalog id is a catalog (type 0); otherwise the category tree id is
      // used (type 1).
      if ( Checks.isCatalogIdValid(rule.getSrcCtgId() ) )
      {
        setSourceId( rule.getSrcCtgId() );
        setSourceType( 0 );
      }
      else
      {
        setSourceId( rule.getSrcCtrId() );
        setSourceType( 1 );
      }
    }
    if ( targets != null )
    {
      // clear out the existing targets
      resetTarget();
      // create a mapping of target orders to targets
      TreeMap targetMapping = new TreeMap();
      // Sorted by order, so gaps and a start other than 0 keep every target; two targets with the
      // same order keep only the last.
      for( int i=0;i<targets.length;i++ )
        targetMapping.put( new Integer( targets[i].getOrder() ), targets[i] );
      // add each target in the correct order
      for ( Iterator it = targetMapping.values().iterator(); it.hasNext(); )
      {
        GenCtgTarInheritanceTargets target = (GenCtgTarInheritanceTargets)it.next();
        // A default catalog id marks a target that is a category tree.
        if ( target.getDstCtgId() == Checks.CATALOG_ID_DEFAULT_VALUE )
          addTarget( target.getDstCtrId(), 1 );
        else
          addTarget( target.getDstCtgId(), 0 );
      }
    }
  }
  ////////////////////////////////////////
  // Constructors
  ////////////////////////////////////////
  private final void initState()
  {
    m_targetTypes = new ArrayList();
    m_targetIds = new ArrayList();
  }

  public InheritanceRule( AustinContext ctx )
    throws AustinException
  {
    // -1 marks the rule id, source, type and node as not set.
    this(ctx,-1,-1,-1,-1,false);
  }

  /**
   * Creates a new inheritance rule based on the specified parameters
   */
  public InheritanceRule( AustinContext ctx, int sourceId, int sourceType, int nodeId, boolean accumulate )
    throws AustinException
  {
    this(ctx,-1,sourceId,sourceType,nodeId,accumulate);
  }

  public InheritanceRule( AustinContext ctx, int ruleId, int sourceId, int sourceType, int nodeId, boolean accumulate )
    throws AustinException
  {
    initState();
    m_ctx = ctx;
    m_ruleId = ruleId;
    m_sourceId = sourceId;
    m_sourceType = sourceType;
    m_nodeId = nodeId;
    m_accumulate = accumulate;
  }

  /**
   * Creates a new inheritance rule based on the supplied rule (fetches the actual
   * targets of the latest version from the database automatically)
   * @param ctxp m_ctx
   * @param rule supplied rule object
   */
  public InheritanceRule( AustinContext ctxp, GenCtgRulInheritanceRule rule )
    throws AustinException
  {
    initState();
    // Targets must be set up first because setTargets and addTarget use the lists from initState.
    if ( rule == null ) throw new AustinException("invalid Rule");
    // check to see if ctr id or ctg id is being used
    if ( rule.getSrcCtgId() == Checks.CATALOG_ID_DEFAULT_VALUE )
    {
      m_sourceId = rule.getSrcCtrId();
      m_sourceType = 1;
    }
    else
    {
      m_sourceId = rule.getSrcCtgId();
      m_sourceType = 0;
    }

    GenCtgTarInheritanceTargets targets[] = null;
    if ( m_sourceType == 0 )
    {
      // get max version id of the rule, and get versionid and next version id for targets.
      String sps = "SELECT MAX(TAR_VERSION_ID) FROM TAR WHERE TAR_RULE_ID= "+rule.getId()
              +" AND TAR_COMPANY_ID= "+ctxp.getCompanyId();

      String pp[][] = ctxp.getDBContext().executeQuery(sps);
      int version = -1; // if -1 no version is avaialble, since no rules/targets are created or setup yet.
        // get max version id of this rule
      if ( pp == null || pp[0][0] == null )
      {} // no rule for this target
      else
        version = (new Integer(pp[0][0])).intValue();

      if ( version != -1 )
      {
        targets = GenCtgTarInheritanceTargetsTable.getByRuleId(ctxp,ctxp.getCompanyId(),rule.getId(),version,999999999);
      }
    }
    if ( m_sourceType == 1 )
    {
      // get max version id of the rule, and get versionid and next version id for targets.
      String sps = "SELECT MAX(CTC_VERSION_ID) FROM CTC WHERE CTC_SRC_CTR_ID = "+rule.getSrcCtrId()+" AND CTC_COMPANY_ID = "+rule.getCompanyId();

      String pp[][] = ctxp.getDBContext().executeQuery(sps);
      int version = -1; // if -1 no version is avaialble, since no rules/targets are created or setup yet.
        // get max version id of this rule
      if ( pp == null || pp[0][0] == null )
      {} // no rule for this target
      else
        version = (new Integer(pp[0][0])).intValue();

      if ( version != -1 )
      {
        GenCtgCtcCattocatInhrule cts[] = GenCtgCtcCattocatInhruleTable.getBySrcCtrId(ctxp,rule.getSrcCtrId(),version,999999999);
        if ( cts != null && cts.length != 0 )
        {
          targets = new GenCtgTarInheritanceTargets[cts.length];
         for ( int i=0; i<cts.length;i++ )
          {
            GenCtgCtcCattocatInhrule ctr = cts[i];
            // Wraps each CTC row as a TAR target with rule id and catalog id -1 so setTargets can
            // treat both sources alike.
            GenCtgTarInheritanceTargets tar = new GenCtgTarInheritanceTargets(ctr.getCompanyId(),-1,-1,ctr.getDstCtrId(),ctr.getOrder(),ctr.getVersionId(),ctr.getNextVersionId());
            targets[i] = tar;
          }

        }
      }
    }

    // Null targets leave the empty lists from initState, so the rule has no targets.
    setTargets(targets);

    m_ctx = ctxp;
    m_ruleId = rule.getId();
    m_nodeId = rule.getNodeId();
    // Only the exact string "T" turns accumulation on.
    m_accumulate = "T".equals(rule.getAccum());
  }


  ////////////////////////////////////////
  // init and helpful methods
  ////////////////////////////////////////
  public String getType()
  {
    return BridgeTypeEnum.INHERITANCE_RULE_ENUM.db;
  }

  public String getName()
  {
    // Combines the bridge type, source type name and source id, e.g. type, "_", type name, "_",
    // 42.
    return (getType() + "_" + getSourceTypeStr() + "_" + getSourceId());
  }

  //////////////////////////////////
  // get methods
  //////////////////////////////////
  public int getSourceId()
  {
    return m_sourceId;
  }

  public String getSourceName()
    throws AustinException
  {
    if ( getSourceType() == 0 )
    {
      return m_ctx.getCatalogMgr().getCatalogNameById(getSourceId());
    }
    else
    {
      return m_ctx.getCatalogMgr().getCategoryTreeNameById(getSourceId());
    }
  }

   public int getSourceType()
   {
     return m_sourceType;
   }

   public String getSourceTypeStr()
   {
     // Indexed by source type, so the type must be 0 or 1; -1 from the default constructor would
     // fail here.
     return InheritanceRuleType.dbNames[m_sourceType];
   }

   public int getNodeId()
    throws AustinException
  {
    return m_nodeId;
  }

   public boolean isAccumulate()
   {
     return m_accumulate;
   }

  public int getId()
  {
    return m_ruleId;
  }

  //////////////////////////////////
  // target methods
  //////////////////////////////////
  public int getTargetSize()
  {
    return m_targetIds.size();
  }

  public int getTargetId(int pos)
  {
    // Out-of-range positions at the top give -1; negative positions are not checked and reach the
    // list.
    if ( pos >= m_targetIds.size() )
      return -1;
    return ((Integer)m_targetIds.get(pos)).intValue();
  }


  public String getTargetName(int pos)
    throws AustinException
  {
   if ( getTargetType(pos) == 0 )
    {
      return m_ctx.getCatalogMgr().getCatalogNameById(getTargetId(pos));
    }
    else
    {
      return m_ctx.getCatalogMgr().getCategoryTreeNameById(getTargetId(pos));
    }
  }

  public int getTargetType( int pos)
     {
      if ( pos >= m_targetTypes.size() )
        return -1;
      return ((Integer)m_targetTypes.get(pos)).intValue();
     }


  public String getTargetTypeStr(int i)
     {
       // A position past the end gives type -1, which is not a valid array index.
       return InheritanceRuleType.dbNames[getTargetType(i)];
     }

  /**
   * Builds fresh target rows for saving: order is the list position, valid from the current
   * catalog version with the open bound 999999999.
   */
  public GenCtgTarInheritanceTargets[] getTargets()
    throws AustinException
  {
    GenCtgTarInheritanceTargets[] targets=new GenCtgTarInheritanceTargets[m_targetTypes.size()];
    for(int i=0;i<targets.length;i++)
    {
      GenCtgTarInheritanceTargets t= new GenCtgTarInheritanceTargets();
      t.setCompanyId( m_ctx.getCompanyId() );
      t.setRuleId( this.m_ruleId );
      if ( ((Integer)m_targetTypes.get(i)).intValue() == 0 )
        t.setDstCtgId( (Integer)this.m_targetIds.get(i) );
      else
        t.setDstCtrId( (Integer)this.m_targetIds.get(i) );
      t.setOrder( i );
      t.setVersionId( m_ctx.getCatalogMgr().getCurrentVersion() );
      t.setNextVersionId( 999999999 );
      targets[i] = t;
    }
    return targets;
  }

  public int getCompanyId()
    throws AustinException
  {
    return m_ctx.getCompanyId();
  }

  /////////////////////////////////////////
  // set methods
  /////////////////////////////////////////
  public void setId( int id )
  {
    m_ruleId=id;
  }

  public void setSourceId( int id )
  {
    m_sourceId=id;
  }

   public void setSourceType( int type )
   {
     m_sourceType = type;
   }

  public void setNodeId( int id )
  {
    m_nodeId=id;
  }

  public void setAccumulate( boolean b )
  {
    m_accumulate = b;
  }

  public void setTarget(int i, int val, int type )
    throws AustinException
  {
    // Only replaces an existing position; an index past the end is ignored and the list does not
    // grow.
    if (  i < m_targetIds.size() )
    {
      m_targetIds.set(i,new Integer(val));
      m_targetTypes.set(i,new Integer(type));
    }
  }

  public void resetTarget()
    throws AustinException
  {
    m_targetTypes = new ArrayList();
    m_targetIds = new ArrayList();
  }

  /**
   * Replaces the targets only when the array is not null. Targets whose order is outside 0..n-1
   * are skipped, so gaps in the order drop entries.
   */
  public void setTargets( GenCtgTarInheritanceTargets[] targets )
    throws AustinException
  {
    if ( targets != null )
    {
      m_targetTypes = new ArrayList();
      m_targetIds = new ArrayList();
      // create a mapping of target orders to targets
      HashMap targetMapping = new HashMap();
      for( int i=0;i<targets.length;i++ )
        targetMapping.put( Integer.toString( targets[i].getOrder() ), targets[i] );
      // add each target in the correct order
      for ( int i=0; i<targets.length;i++ )
      {
        // retrieve the target based on its order value
        GenCtgTarInheritanceTargets target =
          (GenCtgTarInheritanceTargets)targetMapping.get( Integer.toString( i ) );
        if ( target != null )
        {
          if ( target.getDstCtgId() == Checks.CATALOG_ID_DEFAULT_VALUE )
            addTarget( target.getDstCtrId(), 1 );
          else
            addTarget( target.getDstCtgId(), 0 );
        }
      }
    }
  }

  /**
   * Adds at the end, so the position in the list becomes the target's order in getTargets.
   */
  public void addTarget( int val, int type )
    throws AustinException
  {
    m_targetIds.add( new Integer(val) );
    m_targetTypes.add( new Integer(type) );
  }

  public String toString()
  {
    StringBuffer sb = new StringBuffer();

    sb.append("\nruleId->").append(m_ruleId)
      .append("\nsourceId->").append(m_sourceId)
      .append("\nsourceType->").append(m_sourceType)
      .append("\nnodeId->").append(m_nodeId)
      .append("\naccumulate->").append(m_accumulate)
      .append("\n targetTypes->").append(m_targetTypes)
      .append("\n targetIds->").append(m_targetIds);

    return sb.toString();
  }

  public static void main(String args[] )
    throws AustinException
  {
  	new AustinContext();
    System.exit(1);
  }

  // Loads the named class; for an array name with forName false, returns its component type
  static Class classForName(String name, boolean forName)
  {
      try
      {
          Class aClass = Class.forName(name);
          return forName ? aClass : aClass.getComponentType();
      }
      catch(ClassNotFoundException ex)
      {
          final String message = ex.getMessage();
          throw new NoClassDefFoundError(message);
      }
  }

}
