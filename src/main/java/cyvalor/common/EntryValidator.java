/*
 * Checks an entry against the validation kinds enabled by eight flags, which come from the
 * constructor or from a container, and adds error objects to a caller's list. It returns whether
 * every check passed. validate first runs entry-level checks (name code, uniqueness, occurrence
 * counts and collaboration-area locks). _validate then walks the entry node tree and applies to
 * each leaf a list of validators that getValidators builds once per node id and caches. The flags
 * and the cache are instance state shared by every call.
 */
package cyvalor.common;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.DbTypeEnum;
import austin.enum_.gen.NodeValidationErrEnum;
import austin.error.AustinException;
import austin.util.Const;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import alsanor.interfaces.IItem;

import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntryValidator;
import cyvalor.interfaces.INode;
import cyvalor.validators.AttrTypeValidator;
import cyvalor.validators.MinMaxLengthValidator;
import cyvalor.validators.NameCodeValidator;
import cyvalor.validators.PatternValidator;
import cyvalor.validators.PossibleValueValidator;
import cyvalor.validators.ScriptValidator;
import cyvalor.validators.UniqueDataValidator;

public class EntryValidator
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/cyvalor/common/EntryValidator.java#9 $";
  private static final String cvsTagName = "$Name:  $";


  boolean processValidationRule;
  boolean processType;
  boolean processPossibleValues;
  boolean processOccur;
  boolean processLength;
  boolean processPattern;
  boolean processUnique;
  boolean processColAreaLocks;
  boolean processAny;

  protected AustinContext m_ctx;
  /**
   * Maps a node id, as a decimal string, to the ArrayList of validators built for it; it is filled
   * lazily by getValidators and never cleared here, so a cached list keeps the flags that were in
   * force when it was built.
   */
  protected HashMap m_hmNodeIdToValidators;

  /**
   * Copies the eight flags from the container and recomputes processAny; validator lists already
   * in the cache are left as they were built.
   */
  public void recalculateValidateOptions(IContainer container)
  {
    this.processValidationRule = container.bValidationRules();
    this.processType = container.bTypeValidation();
    this.processPossibleValues = container.bPossibleValueValidation();
    this.processOccur = container.bMinMaxOccurance();
    this.processLength = container.bMinMaxLength();
    this.processPattern = container.bPattern();
    this.processUnique = container.bUnique();
    this.processColAreaLocks = container.bColAreaLocks();

    this.processAny = (processValidationRule || processType || processPossibleValues || processOccur ||processLength ||processPattern ||processUnique ||processColAreaLocks);
  }

  public boolean validate(IEntry entry, List vErrorMsgs )
    throws AustinException
  {
    final String perfName = "EntryValidator::validate(EntryNode)";
    m_ctx.getPerfLog().beginIteration(perfName);

    boolean validated = true;
    // When every flag is false nothing is checked, not even the name code, and the result is true.
    if ( processAny )
    {
      if ( vErrorMsgs == null ) vErrorMsgs = new ArrayList();
      // Checking entry name
      validated = new NameCodeValidator(m_ctx, entry).isValid( vErrorMsgs );
      if ( processUnique )
        validated = (new UniqueDataValidator(m_ctx, entry).isValid( vErrorMsgs ) && validated);
      if ( processOccur )
        validated = (validateMinMaxOccurance( entry.getMasterNode(), vErrorMsgs ) && validated);
      if ( processColAreaLocks )
        validated = (validateCollaborationAreaLocks(entry, vErrorMsgs) && validated);

      validated = ( _validate( entry.getMasterNode(), vErrorMsgs ) && validated );
    }

    m_ctx.getPerfLog().endIteration(perfName);
    return validated;
  }

  /**
   * A node with no definition, a grouping node, or any node with children only passes the walk
   * down to its children; a childless leaf runs its cached validators, and each failing one
   * appends its own error. The result is true only if the whole subtree passes, so a grouping node
   * with no children yields true.
   */
  public boolean _validate( EntryNode pNode
                          , List vErrorMsgs
                          )
    throws AustinException
  {
    boolean validated = true;
    ArrayList vValidators = null;
    ArrayList childNodes = pNode.getChildren();
    if ( pNode.getNode() == null || pNode.getNode().isGrouping()
         || ( childNodes != null && childNodes.size() > 0 )  )
    {
      // y is 0 when the children list is null, so the loop is skipped.
      for ( int x=0, y=(childNodes == null ? 0 : childNodes.size()); x<y; x++ )
        validated = (_validate((EntryNode) childNodes.get(x),vErrorMsgs) && validated);
    }
    else
    {
      vValidators = getValidators( pNode );
      for ( int x=0, y=vValidators.size(); x<y; x++ )
      {
        IEntryValidator v = (IEntryValidator)vValidators.get(x);
        if ( !v.isValid( pNode ) )
        {
          vErrorMsgs.add( v.getValidationError() );
          validated = false;
        }
      }
    }

    return validated;
  }

  // Returns the list of IEntryValidators for a given node, cached by node id.
  public ArrayList getValidators(EntryNode pNode)
    throws AustinException
  {
    // The key is the id as a string (id 42 gives "42"), so entry nodes sharing an id share one
    // validator list.
    ArrayList l = (ArrayList)m_hmNodeIdToValidators.get(pNode.getId()+""); // get list for *this* node
    if ( l == null )
    {
      l = new ArrayList();
      INode n = pNode.getNode();

      // Nodes without a definition or attribute type get an empty list, which is still cached, so
      // later lookups return it without rebuilding.
      if ( n != null && n.getAttrType() != null )
      {
        // minmax length
        if (processLength && AttrValue.getDbTypeFor(n.getAttrType()) == DbTypeEnum.VARCHAR2_ENUM)
        {
          int minlength = n.getMinLength();
          int maxlength = n.getMaxLength();
          l.add(new MinMaxLengthValidator(m_ctx, minlength, maxlength));
        }

        // attribute type
        if ( processType )
          l.add(new AttrTypeValidator(m_ctx));

        // possible values
        if ( processPossibleValues )
        {
          BasicTypeEnum aa = n.getAttrType();
          // Possible-value checking applies only to string and number enumerations and lookup
          // tables.
          if ( aa == BasicTypeEnum.STRING_ENUMERATION_ENUM
               || aa == BasicTypeEnum.NUMBER_ENUMERATION_ENUM
               || aa == BasicTypeEnum.LOOKUP_TABLE_ENUM
             )
          {
            l.add(new PossibleValueValidator(m_ctx, n));
          }
        }

        // regexp
        if ( processPattern && n.hasPattern())
        {
          String pattern =n.getPattern();
          l.add(new PatternValidator(m_ctx,pattern));
        }

        if ( processValidationRule && n.isValidated())
        {
          // create a ScriptValidator for the node's validation rule
          String script = n.getValidationRule();
          l.add(new ScriptValidator(m_ctx,script));
        }
      }
    }
    // Runs on a cache hit as well, storing the same list again under its key.
    m_hmNodeIdToValidators.put(pNode.getId()+"",l); // put this nodes validators

    return l;
  }

  /**
   * Only entries that are items are checked; any other entry returns true. Every changed node
   * whose attribute is checked out adds an ATTRIBUTE_CHECKEDOUT error, so all such nodes are
   * reported, not just the first.
   */
  private final boolean validateCollaborationAreaLocks(IEntry entry, List vErrorMsgs)
    throws AustinException
  {
    boolean validated = true;

    if ( entry instanceof IItem )
    {
      IItem item = (IItem) entry;
      for ( Iterator it=item.getChangedEntryNodes().iterator() ; it.hasNext() ; )
      {
        EntryNode e = (EntryNode) it.next();
        if ( entry.isAttributeCheckedOut(e.getId()) )
        {
          vErrorMsgs.add(new ValidationError(m_ctx, NodeValidationErrEnum.ATTRIBUTE_CHECKEDOUT_ENUM, e));
          validated = false;
        }
      }
    }

    return validated;
  }




  /**
   * The first pass counts children per node id, counting non-leaf children always and leaf
   * children only when they hold a value. The second pass checks each child against its node's
   * occurrence bounds using that count, then recurses. Example: three children share an id, two
   * are leaves with values and one is empty, so each gets count 2; with max 1, each of the three
   * adds an error.
   */
  private final boolean validateMinMaxOccurance( EntryNode item, List vErrorMsgs )
  {
    HashMap hmData = new HashMap();
    boolean validated = true;

    ArrayList children = item.getChildren();
    if (children != null && children.size() > 0 )
    {
      for ( int x=0, y=children.size(); x<y; x++ )
      {

        //get node intance count frpm the entrynode;
        EntryNode pGroupChild = (EntryNode)children.get(x);
        boolean isLeaf = pGroupChild.getNode().isLeaf();
        if ( !isLeaf || pGroupChild.hasValue() )
        {
          Integer i = (Integer)hmData.get(pGroupChild.getId()+"");
          if ( i == null )
            hmData.put(pGroupChild.getId()+"",Const.getIntegerConstForint(1));
          else
            hmData.put(pGroupChild.getId()+"",Const.getIntegerConstForint(1+i.intValue()));
        }
      }

      for ( int x=0, y=children.size(); x<y; x++ )
      {
        //get node intance count from the entrynode;
        EntryNode pGroupChild = (EntryNode)children.get(x);
        Integer count = (Integer)hmData.get(pGroupChild.getId()+"");
        // Ids with no counted instance, such as empty leaves, get count 0, so an empty leaf whose
        // minimum is above 0 fails.
        if ( count == null ) count = Const.INT_0;
        int intcount = count.intValue();

        // do range check, if error occurs, add to Error Messages, and set success = false.
        // check for minmax occurance
        boolean valid =  minmaxValid( pGroupChild, intcount, vErrorMsgs );

        // recursively validate children
        valid = ( validateMinMaxOccurance(pGroupChild, vErrorMsgs) && valid );

        // The recursive call on the line above is always made before this combination, so every
        // child subtree is checked even after a failure.
        validated = validated && valid;
      }
    }
    return validated;
  }

  /**
   * A min or max of -1 disables the check. Example: min 1, max 1, count 0 returns false, and adds
   * an error unless the value's type conversion failed. An AustinException from the node or value
   * lookups returns false without adding an error.
   */
  private final boolean minmaxValid( EntryNode pNode,int count, List vErrorMsgs )
  {
    try
    {
      int min = pNode.getNode().getMinOccurrence();
      int max = pNode.getNode().getMaxOccurrence();
      // if -1 mean don't do any vaildate
      if ( min == -1 || max == -1 )
        return true;
      // if fail the conditn add the error msg quit and get out
      if ( count < min || count > max )
      {
        // no error when a required value is missing because its type conversion failed
        if ( !(count == 0 && min == 1 && pNode.getValue().didTypeConversionFail()) )
          vErrorMsgs.add( new ValidationError(m_ctx, NodeValidationErrEnum.MIN_OCCURENCE_ENUM, pNode) );
        return false;
      }
    }
    catch (AustinException ignored)
    {
      return false;
    }
    return true;
  }

  private final void initState()
  {
   processAny = true;
  }

  /**
   * Each boolean enables one kind of check, and processAny is derived from them as in
   * recalculateValidateOptions.
   */
  public EntryValidator(AustinContext ctx
                       , boolean type, boolean pval, boolean valrule
                       , boolean occur, boolean length, boolean pattern
                       , boolean unique, boolean colAreaLocks
                       )
  {
    initState();
    m_ctx = ctx;
    // Each validator starts with its own empty cache.
    m_hmNodeIdToValidators = new HashMap();

    processValidationRule = valrule;
    processType = type;
    processPossibleValues = pval;
    processOccur = occur;
    processLength = length;
    processPattern = pattern;
    processUnique = unique;
    processColAreaLocks = colAreaLocks;

    processAny = (processValidationRule || processType || processPossibleValues || processOccur ||processLength ||processPattern ||processUnique ||processColAreaLocks);
  }

}
