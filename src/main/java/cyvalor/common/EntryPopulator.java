/*
 * Fills in the values of an entry's attribute nodes and runs its container scripts, collecting
 * per-node problems as ValidationError objects instead of throwing. populateEntry walks the
 * master-node tree once per enabled mode, in a fixed order: sequences, then defaults, then the
 * pre-script, then value rules, then the post-script. Primary-key nodes are skipped by the tree
 * walk and handled by populatePrimaryKey, whose failures are thrown rather than collected. The
 * static per-node helpers take the context explicitly, so they can be called without an instance;
 * the instance only carries the context and the on/off flags that choose which modes run.
 */
package cyvalor.common;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.CatalogAttributeEnum;
import austin.enum_.gen.CategoryTreeAttributeEnum;
import austin.enum_.gen.NodeValidationErrEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.interpreter.engine.Script;
import austin.interpreter.util.ScriptUtils;
import austin.util.Const;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.IItem;

import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISequence;

public class EntryPopulator
{
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/cyvalor/common/EntryPopulator.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Mode flags passed to _applyToAllEntryNodes and populatePrimaryKey; ALL is accepted only by
     * populatePrimaryKey, where it runs both the SEQ and VAL steps.
     */
    private static final int SEQ = 0;
    private static final int DEF = 1;
    private static final int VAL = 2;
    private static final int ALL = -1;

    /**
     * Context handed to every static helper called from the instance methods.
     */
    private AustinContext m_ctx = null;
    /**
     * Mode switches read by populateEntry and populateEntryNode; they start from the constructor
     * and may be reset from a container.
     */
    boolean runPre;
    boolean runPost;
    boolean runValueRules;
    boolean populateSeq;
    boolean populateDefaults;

    /**
     * Copies four switches from the container's own settings; populateDefaults keeps whatever
     * value the constructor gave it.
     */
    public void recalculateValidateOptions(IContainer container)
    {
        this.runPre = container.bPreScript();
        this.runPost = container.bPostScript();
        this.runValueRules = container.bValueRules();
        this.populateSeq = container.bSequences();
    }

    /**
     * Runs both the sequence and the value-rule steps on the primary key; the entry must be an
     * IItem, since the cast to reach its catalog spec fails otherwise.
     */
    public void populatePrimaryKey(IEntry entry) throws AustinException
    {
        populatePrimaryKey(entry, ALL);
    }

    /**
     * Unlike the tree walk, a failure here is thrown as AustinException, so a primary key that
     * cannot be filled stops processing of the whole entry.
     */
    private final void populatePrimaryKey(IEntry entry, int modeFlag)
        throws AustinException
    {
        INode pKeyNode;
        EntryNode entryNode;
        ValidationError error;

        pKeyNode = ((IItem)entry).getCatalog().getSpec().getPrimaryKeyNode();
        entryNode = entry.getEntryNode(pKeyNode.getId(), SEQ);

        // The sequence is drawn only when the key has no value yet and its type is a sequence, so
        // re-running on a saved item keeps its number.
        if ((modeFlag == SEQ || modeFlag == ALL)
            &&!entryNode.hasValue()
            && BasicTypeEnum.SEQUENCE_ENUM == pKeyNode.getAttrType())
        {
            if (null
                != (error = populateSequence(m_ctx, entryNode)))
                throw new AustinException("COULD NOT POPULATE PKEY SEQUENCE"
                    + error.toString());
        }

        // The value rule runs whenever one is defined, even if the key already has a value, and
        // may overwrite it.
        if ((modeFlag == VAL || modeFlag == ALL)
            &&pKeyNode.hasValueRule())
        {
            if (null != (error = computeAttrValues(m_ctx, entryNode)))
                throw new AustinException("COULD NOT POPULATE PKEY SEQUENCE WITH VALUE RULE"
                    + error.toString());
        }
    }

    /**
     * Returns the ValidationErrors gathered from all nodes, empty when nothing failed; script
     * exceptions and primary-key failures are thrown instead of listed.
     */
    public List populateEntry(IEntry entry) throws AustinException
    {
        List retVal = new ArrayList();

        // Sequences and defaults are filled before the pre-script so that the script sees them,
        // and value rules run after it so they can use what it set.
        if (this.populateSeq)
        {
            // Only catalog items have a primary key handled here; category entries go straight to
            // the tree walk.
            if (entry instanceof IItem)
                populatePrimaryKey(entry, SEQ);

            _applyToAllEntryNodes(entry.getMasterNode(), (ArrayList)retVal, SEQ);
        }

        if (this.populateDefaults)
            _applyToAllEntryNodes(entry.getMasterNode(), (ArrayList)retVal, DEF);

        if (this.runPre)
        {
            if (entry instanceof IItem)
            {
                runCatalogScript(m_ctx, CatalogAttributeEnum.PRE_SCRIPT_NAME_ENUM, entry);
            }
            else if (entry instanceof ICategory)
            {
                runCategoryTreeScript(m_ctx, CategoryTreeAttributeEnum.PRE_SCRIPT_NAME_ENUM, entry);
            }
        }

        if (this.runValueRules)
        {
            if (entry instanceof IItem)
                populatePrimaryKey(entry, VAL);

            _applyToAllEntryNodes(entry.getMasterNode(), (ArrayList)retVal, VAL);
        }

        // The post-script runs last, after every value rule, so it sees the final computed values.
        if (this.runPost)
        {
            if (entry instanceof IItem)
            {
                runCatalogScript(m_ctx, CatalogAttributeEnum.SCRIPT_NAME_ENUM, entry);
            }
            else if (entry instanceof ICategory)
            {
                runCategoryTreeScript(m_ctx, CategoryTreeAttributeEnum.SCRIPT_NAME_ENUM, entry);
            }
        }

        return retVal;
    }

    /**
     * Same modes as populateEntry but for one subtree only: no scripts and no primary-key step; a
     * null node gives an empty list.
     */
    public List populateEntryNode(EntryNode entryNode) throws AustinException
    {
        List retVal = new ArrayList();

        if (entryNode == null) return retVal;

        if (this.populateSeq)
            _applyToAllEntryNodes(entryNode, (ArrayList)retVal, SEQ);

        if (this.populateDefaults)
            _applyToAllEntryNodes(entryNode, (ArrayList)retVal, DEF);

        if (this.runValueRules)
            _applyToAllEntryNodes(entryNode, (ArrayList)retVal, VAL);

        return retVal;
    }

    /**
     * Depth-first walk: nodes with children, nodes with no attribute definition, and primary-key
     * nodes are only descended into, while every other leaf gets the step for modeFlag. A
     * primary-key leaf has no children, so it gets nothing here. Each non-null result is appended
     * to errList in visit order.
     */
    private final void _applyToAllEntryNodes(EntryNode eNode, ArrayList errList, int modeFlag)
        throws AustinException
    {
        ArrayList children;
        int i, size;
        ValidationError error;

        if (eNode == null) return;

        // Example: a group node with children [a, b] recurses into a then b; a leaf c with a
        // definition that is not a key gets the mode's step.
        children = eNode.getChildren();
        if (children != null && children.size() != 0
            ||eNode.getNode() == null || eNode.getNode().isPrimaryKey())
        {
            for (i = 0, size = (children != null) ? children.size() : 0; i < size; i++)
            {
                _applyToAllEntryNodes((EntryNode)children.get(i), errList, modeFlag);
            }
        }
        else
        {
            error = null;

            // Any modeFlag other than DEF, SEQ or VAL, including ALL, matches no case, so leaves
            // are visited but left unchanged.
            switch (modeFlag)
            {
                case DEF :
                    error = populateDefaultValue(m_ctx, eNode);
                    break;
                case SEQ :
                    error = populateSequence(m_ctx, eNode);
                    break;
                case VAL :
                    error = computeAttrValues(m_ctx, eNode);
                    break;
            }
            if (error != null)
                errList.add(error);
        }
    }

    /**
     * Sets the node's default when it has one, is not a sequence, and its current value is
     * missing, null-valued or prints as an empty string; returns a DEFAULT_VALUE error if the
     * default cannot be turned into the node's type, else null.
     */
    public static ValidationError populateDefaultValue(AustinContext ctx,
        EntryNode node)
        throws AustinException
    {
        String defReferenceIndexValue = null;
        AttrValue currentValue = null;
        INode node_1 = null;

        node_1 = node.getNode();
        if (node_1 == null)
            return null;

        defReferenceIndexValue = node_1.getDefaultValue();
        currentValue = node.getValue();

        if (defReferenceIndexValue != null
            && !node_1.isSequence()
            && ((currentValue == null)
                    || currentValue.isNull()
                    || "".equals(currentValue.toString())))
        {
            try
            {
                node.setValue(
                    new AttrValue(node_1.getDefaultValue(), node_1.getAttrType()));
            }
            catch (AustinException e)
            {
                return new ValidationError(ctx,
                    NodeValidationErrEnum.DEFAULT_VALUE_ENUM, node);
            }
        }

        return null;
    }

    /**
     * Gives an empty sequence node its next number; nodes that are not sequences or already hold a
     * value are left alone. Every exception, including one from the lookups, is turned into an
     * INVALID_SEQUENCE error, so this method returns rather than throws in practice.
     */
    public static ValidationError populateSequence(AustinContext ctx, EntryNode node)
        throws AustinException
    {
        boolean isNull;
        IContainer container;
        ISequence sequence;
        long nextSeqNbr;
        INode node_2;

        try
        {
            node_2 = node.getNode();
            if (node_2 == null)
                return null;

            {
                AttrValue value = node.getValue();

                isNull = value == null || value.isNull() || "".equals(value.toString());
            }

            if (node_2.isSequence() && isNull)
            {
                try
                {
                    container = node.getEntry().getContainer();

                    // An entry in a collaboration area draws numbers from its source container's
                    // sequence, so both share one number series.
                    if (container.isCollaborationArea())
                    {
                        container = ctx.getWorkflowMgr().
                            getCollaborationAreaByContainer(container).getSrcContainer();
                    }

                    sequence = Sequence.getSequence(ctx, node_2, container);
                    // When the sequence does not exist yet, the value returned by starting it is
                    // used as this node's number.
                    if (sequence == null)
                        nextSeqNbr = Sequence.startSequence(ctx, node_2, container);
                    else
                        nextSeqNbr = sequence.getNextValue();
                }
                catch (AustinException e)
                {
                    return new ValidationError(ctx,
                        NodeValidationErrEnum.INVALID_SEQUENCE_ENUM, node);
                }

                try
                {
                    node.setValue(new AttrValue(nextSeqNbr));
                }
                catch (AustinException e)
                {
                    return new ValidationError(ctx,
                        NodeValidationErrEnum.INVALID_SEQUENCE_ENUM, node);
                }
            }
        }

        catch (Exception e)
        {
            return new ValidationError(ctx,
                NodeValidationErrEnum.INVALID_SEQUENCE_ENUM, node);
        }
        return null;
    }

    /**
     * Runs the node's value-rule script and stores its result through the entry by exact path. The
     * script reads the current value under the rule-value key and is expected to put its answer
     * under the rule-result key, which starts null. A null result still gets stored, as an
     * AttrValue made from null. Any exception is printed and returned as a VALUE_RULE error.
     */
    public static ValidationError computeAttrValues(AustinContext ctx,
        EntryNode node)
        throws AustinException
    {
        String valueRuleScript = null;
        String exactPath = null;
        AttrValue newValue = null;
        AttrValue attrValue = null;
        INode node_3 = null;

        node_3 = node.getNode();
        if (node_3 == null)
            return null;

        if (!node_3.hasValueRule())
            return null;

        try
        {
            valueRuleScript = node_3.getValueRule();
            attrValue = node.getValue();
            {
                // An empty rule is skipped and does not reach the script.
                if (valueRuleScript != null && !"".equals(valueRuleScript))
                {
                    {
                        HashMap map = new HashMap();
                        StringBuffer s = node.getEntry().getScriptResults();
                        // Script error output is appended to the entry's script results, labelled
                        // with the node path, so rule failures show up with the entry.
                        map.put(ScriptContextEnum.ERR_ENUM.db,
                            ScriptUtils.getPrintWriter(s, node_3.getPath(), "VALUE RULE"));
                        map.put(node.getEntry().getScriptContextType().db, node.getEntry());
                        map.put(ScriptContextEnum.CURRENT_ENTRY_ENUM.db, node.getEntry());
                        map.put(ScriptContextEnum.CURRENT_ENTRY_NODE_ENUM.db, node);
                        map.put(ScriptContextEnum.RULE_RESULT_ENUM.db, null);
                        map.put(ScriptContextEnum.RULE_VALUE_ENUM.db, (attrValue != null) ?
                                attrValue.getValue() : null);

                        Script scpt;

                        scpt =
                            Script.getScript(
                                ctx,
                                new StringReader(valueRuleScript),
                                false);

                        scpt.run(ctx, "VALUE RULE []", map);

                        Object objResult = map.get(ScriptContextEnum.RULE_RESULT_ENUM.db);

                        // The result is converted through its string form to the node's declared
                        // type; a type mismatch throws and ends up as a VALUE_RULE error.
                        newValue =
                            new AttrValue(
                                (objResult != null) ? objResult.toString() : null,
                                node_3.getAttrType());

                        exactPath = node.getExactPath();

                        node.getEntry().setAttributeValueUsingPath(
                            exactPath,
                            newValue);

                        map.put(ScriptContextEnum.RULE_VALUE_ENUM.db, (attrValue != null) ?
                                attrValue.getValue() : null);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return new ValidationError(ctx,
                NodeValidationErrEnum.VALUE_RULE_ENUM, node);
        }

        return null;
    }

    /**
     * Runs the rule of a non-persisted node and sets the node's value from it; unlike value rules,
     * a null result leaves the current value unchanged. Nodes that are not non-persisted return
     * null without running anything.
     */
    public static ValidationError computeNonPersistedAttributeRule(
        AustinContext ctx,
        EntryNode node
    )
    throws AustinException
    {
        String npaScript = null;
        INode node_4 = null;

        node_4 = node.getNode();
        if (node_4 == null)
            return null;


        {
            if (node_4.isNonPersisted())
            {
                try
                {
                    npaScript = node_4.getNonPersistedAttributeRule();
                    {
                        if (npaScript != null && npaScript != "")
                        {
                            {
                                HashMap map = new HashMap();
                                StringBuffer s = node.getEntry().getScriptResults();
                                map.put(ScriptContextEnum.ERR_ENUM.db,
                                    ScriptUtils.getPrintWriter(s, node_4.getPath(),
                                        "NON PERSISTED ATTRIBUTE RULE"));
                                map.put(node.getEntry().getScriptContextType().db,
                                    node.getEntry());
                                map.put(ScriptContextEnum.CURRENT_ENTRY_ENUM.db, node.getEntry());
                                map.put(ScriptContextEnum.CURRENT_ENTRY_NODE_ENUM.db, node);
                                map.put(ScriptContextEnum.RULE_RESULT_ENUM.db, null);

                                Script scpt;

                                scpt = Script.getScript(ctx, new StringReader(npaScript), false);

                                scpt.run(ctx, "NON PERSISTED ATTRIBUTE RULE []", map);

                                Object objResult = map.get(ScriptContextEnum.RULE_RESULT_ENUM.db);

                                if (objResult != null)
                                {
                                    node.setValue(new AttrValue(
                                        objResult.toString(),
                                        node_4.getAttrType()));
                                }
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    return new ValidationError(ctx,
                        NodeValidationErrEnum.NON_PERSISTED_ATTRIBUTE_RULE_ENUM,
                        node);
                }

            }
        }
        return null;
    }

    /**
     * Runs the catalog script named by the attribute on the entry, whose container must be an
     * ICatalog; when the catalog has no such script nothing happens. Exceptions from the script
     * are not caught and reach the caller.
     */
    public static void runCatalogScript(AustinContext ctx,
        CatalogAttributeEnum attribute,
        IEntry entry)
        throws AustinException
    {
        String scriptName;
        Script script;

        scriptName = ((ICatalog)entry.getContainer()).getAttributeValue(attribute.db);
        script = ((ICatalog)entry.getContainer()).getScript(attribute);
        if (script != null)
        {
            {
                HashMap map = new HashMap();
                StringBuffer s = entry.getScriptResults();
                // Error output goes into the entry's script results, while normal and warning
                // output both go to the shared system error writer.
                map.put(ScriptContextEnum.ERR_ENUM.db, ScriptUtils.getPrintWriter(s, scriptName, attribute.db));
                map.put(ScriptContextEnum.OUT_ENUM.db, Const.SYSTEM_ERR_PW);
                map.put(ScriptContextEnum.WRN_ENUM.db, Const.SYSTEM_ERR_PW);
                map.put(ScriptContextEnum.CURRENT_ENTRY_ENUM.db, entry);
                map.put(entry.getScriptContextType().db, entry);

                // The run label is the attribute's display text plus the script name in brackets,
                // for example "Pre-script [myScript]".
                script.run(ctx, new StringBuffer().append(attribute.toString(ctx)).append(
                        " [").append(scriptName).append(']').toString(), map);
            }
        }
    }

    /**
     * Same as runCatalogScript, but for entries whose container is an ICategoryTree.
     */
    public static void runCategoryTreeScript(AustinContext ctx,
        CategoryTreeAttributeEnum attribute, IEntry entry)
        throws AustinException
    {
        String scriptName;
        Script script;

        scriptName = ((ICategoryTree)entry.getContainer()).getAttributeValue(attribute.db);

        script = ((ICategoryTree)entry.getContainer()).getScript(attribute);
        if (script != null)
        {
            {
                HashMap map = new HashMap();
                StringBuffer s = entry.getScriptResults();
                map.put(ScriptContextEnum.ERR_ENUM.db, ScriptUtils.getPrintWriter(s, scriptName, attribute.db));
                map.put(ScriptContextEnum.OUT_ENUM.db, Const.SYSTEM_ERR_PW);
                map.put(ScriptContextEnum.WRN_ENUM.db, Const.SYSTEM_ERR_PW);
                map.put(ScriptContextEnum.CURRENT_ENTRY_ENUM.db, entry);
                map.put(entry.getScriptContextType().db, entry);

                script.run(ctx, new StringBuffer().append(attribute.toString(ctx)).append(
                        " [").append(scriptName).append(']').toString(), map);
            }
        }
    }

    /**
     * Stores the context and the initial mode switches; recalculateValidateOptions can later
     * replace all of them except populateDefaults.
     */
    public EntryPopulator(
        AustinContext ctx,
        boolean processPre,
        boolean processPost,
        boolean processValueRules,
        boolean populateSequence,
        boolean populateDefaultVal)
    {
        m_ctx = ctx;
        this.runPre = processPre;
        this.runPost = processPost;
        this.runValueRules = processValueRules;
        this.populateSeq = populateSequence;
        this.populateDefaults = populateDefaultVal;
    }

}
