/*
 * IBridge implementation that moves inheritance rules between the database and a "TrigoXML"
 * document. The first two constructors take a parsed AustinNode tree for import through toDB. The
 * third takes an InheritanceRule array for export through toXML. Both directions share m_anRoot
 * and m_inheritanceRules. toDB resolves the company and the source, stores one rule per Rule
 * element inside a single transaction, optionally reflattens paths, then commits or rolls back.
 * toXML writes a header, the source taken from the first rule, and a Rule element for each rule
 * whose spec and node can be found.
 */
package alsanor.impexp;

import austin.context.AustinContext;
import austin.enum_.gen.BridgeTypeEnum;
import austin.enum_.gen.InheritanceRuleType;
import austin.error.AustinException;
import austin.util.AustinNode;
import austin.util.Checks;
import austin.util.Companies;
import austin.util.Debug;
import austin.util.XMLUtils;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.w3c.dom.Document;

import cyvalor.common.InheritanceRule;
import cyvalor.common.MutableNode;
import cyvalor.common.MutableSpec;
import cyvalor.interfaces.INamed;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

import ixvitor.common.AustinTimer;

/**
 * <p>
 * Implemeantions of {@link IBridge} for trigo's inheritance rules.
 * </p>
 *  
 */
public class InheritanceRuleBridge implements IBridge {

  private static final String cvsHeader = "$Header $";

  private static final String cvsTagName = "$Name $";

  /**
   * XML root: toDB reads it as input, and toXML replaces it with the root of the new document.
   */
  private AustinNode m_anRoot;

  /**
   * Rules to export, or the rules built by toDB, where rules skipped as descendants keep a null
   * slot.
   */
  private InheritanceRule[] m_inheritanceRules;

  private AustinContext m_ctx;

  /**
   * Whether toDB reflattens all paths after inserting rules. The import constructors set it to
   * false only when the option map has flatten equal to "n".
   */
  private boolean m_flatten;

  /**
   * When true, toDB accepts a header company name that differs from the current company code. It
   * is set only by the four-argument constructor.
   */
  private boolean bIgnoreCmpChk;

  // methods

  public INamed toDB() throws AustinException {
    // Always returns null, since the result is the database writes. The timer measures the rule
    // insert phase and, separately, the flatten phase.
    AustinTimer timer = new AustinTimer();

    AustinNode anHeader = m_anRoot.getNode("Header");
    int companyId;
    // For company code "trigo", the target company is looked up by the header's CompanyName.
    if ("trigo".equals(m_ctx.getSecurityContext().getCompanyCode())) {
      companyId =
          Companies.getCmpIdFromName(m_ctx, anHeader
              .getValue("CompanyName"));
    }
    else {
      //exit if the passed company with the company in the file doesnt match
      // UNLESS the check for company code is asked to be ignored.
      String currentCmpCode = m_ctx.getSecurityContext().getCompanyCode();
      String companyName =
          anHeader.getValue("CompanyName");
      // A missing CompanyName is rejected even when bIgnoreCmpChk is true.
      if (companyName != null
          && (this.bIgnoreCmpChk || companyName.equals(currentCmpCode))) {
        companyId = m_ctx.getCompanyId();
      }
      else {
        throw new AustinException("The company code is the xml file is invalid");
      }
    }
    // Context state is cleaned only when the effective company actually changed. The id comparison
    // that follows catches a switch that did not take effect.
    boolean blModified = m_ctx.getSecurityContext().setEffCmpUsingId(companyId);
    if (blModified) {
      m_ctx.cleanContextForNewUser();
    } // else still same user
    if (companyId != m_ctx.getCompanyId()) {
      System.out.println(" -- could not set user correctly leaving -- ");
      throw new AustinException("could not set user correctly leaving");
    }

    // Every rule in this import is stored against this one current version.
    int versionId = m_ctx.getCatalogMgr().getCurrentVersion();

    int sourceType =
        InheritanceRuleType.getEnumFromDbName(
            m_anRoot.getValue("Attrib/SourceType")).num;

    int sourceId = -1;
    // type 0 is a catalog, anything else a category tree
    if (sourceType == 0) {
      sourceId =
          m_ctx.getCatalogMgr().getCatalogIdByName(
              m_anRoot.getValue("Attrib/SourceName"));
    }
    else {
      sourceId =
          m_ctx.getCatalogMgr().getCategoryTreeIdByName(
              m_anRoot.getValue("Attrib/SourceName"));
    }
    // A -1 from either name lookup means the source does not exist, and the import stops before
    // any transaction starts.
    if (sourceId == -1) {

      System.out
          .println(" -- catalog/categorytree doesn't exist -- ");
      throw new AustinException("catalog/categorytree doesn't exist");
    }
    try {

      m_ctx.getInheritanceRulesMgr().setFlatten(m_flatten);

      timer.start();
      // From here on, all writes share one transaction. Any exception, including failed lookups
      // below, rolls everything back and is rethrown wrapped in an AustinException.
      m_ctx.getDBContext().useTransaction();

      INode node;

      AustinNode anRules = m_anRoot.getNode("Rules");
      AustinNode[] anRuleArr = anRules.getNodes("Rule", true);

      m_inheritanceRules = new InheritanceRule[anRuleArr.length];

      AustinNode anRule, anTargets, anTarget;
      AustinNode[] anTargetArr;
      // Holds repeatable grouping nodes that already got a rule. A later rule whose node
      // isAncestor links to any of them is skipped entirely.
      HashSet processedNodes = new HashSet();
      int target, order;
      int[] targetTypes;
      String[] targets;
      boolean bAncessorFound;
      INode ancesstorNode;

      for (int ruleCtr = 0; ruleCtr < anRuleArr.length; ruleCtr++) {

        anRule = anRuleArr[ruleCtr];
        // The node is found by spec name within the current company, then by its full path inside
        // that spec.
        node =
            m_ctx.getCatalogMgr().getSpecByName(
                anRule.getValue("SpecName"),
                m_ctx.getCompanyId()).getINode(
                anRule.getValue("NodeFullPath"));

        bAncessorFound = false;
        for (Iterator iter = processedNodes.iterator(); iter.hasNext();) {
          ancesstorNode = (INode) iter.next();

          if (node.isAncestor(ancesstorNode)) {
            bAncessorFound = true;
            break;
          }

        }

        if (!bAncessorFound) {

          // remember only repeatable grouping nodes
          if (node.isGrouping() && node.getMaxOccurrence() > 1) {
            processedNodes.add(node);
          }

          m_inheritanceRules[ruleCtr] =
              new InheritanceRule(m_ctx, sourceId, sourceType, node.getId(),
                  false);

          anTargets = anRule.getNode("Targets");
          anTargetArr = anTargets.getNodes("Target", false);

          // Targets are placed by their Order value, not by document order, so Order values must
          // cover 0 to count-1. Targets with Order 1 then 0 fill targets[1], then targets[0].
          if (anTargetArr != null) { // there are targets
            targets = new String[anTargetArr.length];
            targetTypes = new int[anTargetArr.length];

            for (int i = 0; i < anTargetArr.length; i++) {
              anTarget = anTargetArr[i];
              order =
                  Integer.parseInt(anTarget.getValue("Order"));
              targets[order] =
                  anTarget.getValue("TargetName");
              target =
                  InheritanceRuleType.getEnumFromDbName(
                      anTarget.getValue("TargetType")).num;
              targetTypes[order] = target;
            }

            // Type 0 targets resolve through the catalog name lookup, and every other type through
            // the category tree name lookup.
            for (int i = 0; i < targets.length; i++) {
              target = -1;
              if (targetTypes[i] == 0) {
                target = m_ctx.getCatalogMgr().getCatalogIdByName(targets[i]);
              }
              else {
                target =
                    m_ctx.getCatalogMgr().getCategoryTreeIdByName(targets[i]);
              }
              m_inheritanceRules[ruleCtr].addTarget(target, targetTypes[i]);
            }
          }

          // A catalog source passes CATEGORY_TREE_ID_DEFAULT_VALUE as the tree id, and a category
          // tree source passes CATALOG_ID_DEFAULT_VALUE as the catalog id. Only the matching slot
          // carries the source id.
          if (m_inheritanceRules[ruleCtr].getSourceType() == 0) {
            m_ctx.getInheritanceRulesMgr().addOrUpdateRule(
                m_inheritanceRules[ruleCtr].getSourceId(),
                Checks.CATEGORY_TREE_ID_DEFAULT_VALUE,
                node, m_inheritanceRules[ruleCtr].getTargets(), versionId);
          }
          else {
            m_ctx.getInheritanceRulesMgr().addOrUpdateRule(
                Checks.CATALOG_ID_DEFAULT_VALUE,
                m_inheritanceRules[ruleCtr].getSourceId(),
                node, m_inheritanceRules[ruleCtr].getTargets(), versionId);
          }

        }
      }
      timer.stop();
      System.out.println("  Rule Insert Time  -> " + timer.getDiff());
      // Reflattening runs inside the same transaction, before the commit.
      if (m_flatten) {
        timer.start();
        System.out.println(" -- Flattening -- ");
        m_ctx.getInheritanceRulesMgr().reflattenAllPaths();
        timer.stop();
        System.out.println(" Flatten Time  -> " + timer.getDiff());
      }
      else {
        System.out.println(" -- DID NOT FLATTEN PATHS--  ");
      }

      m_ctx.getDBContext().commit();
      // Resets the manager's flatten setting to true after a successful commit, since
      // setFlatten(m_flatten) above may have turned it off.
      m_ctx.getInheritanceRulesMgr().setFlatten(true);
    }
    catch (Exception e) {
      e.printStackTrace();
      m_ctx.getDBContext().rollback();
      throw new AustinException(e);
    }
    return null;
  }

  /**
   * Returns null for an empty rule array. Source type and name come from the first rule only, so
   * one document holds a single source. Rules whose spec or node cannot be found are left out
   * without an error.
   */
  public Document toXML() throws AustinException {

    Document doc;
    INode node;
    ISpec spec;
    int targetSize;

    if (m_inheritanceRules.length < 1) {
      return null;
    }

    doc = XMLUtils.createDocument("TrigoXML");
    // Replaces m_anRoot, so the tree this object holds is now the generated document.
    m_anRoot = new AustinNode(doc);
    m_anRoot.setValue("Header/Type",
        BridgeTypeEnum.INHERITANCE_RULE_ENUM.db);
    m_anRoot.setValue("Header/CompanyName", Companies
        .getCmpNameFromId(m_ctx, m_ctx.getCompanyId()));

    m_anRoot.setValue("Attrib/SourceType",
        m_inheritanceRules[0].getSourceTypeStr());
    m_anRoot.setValue("Attrib/SourceName",
        m_inheritanceRules[0].getSourceName());

    AustinNode anTargets, anRule;

    for (int rulePos1 = 0; rulePos1 < m_inheritanceRules.length; rulePos1++) {
      spec =
          m_ctx.getCatalogMgr().getSpecByNodeIdVersion(
              (m_inheritanceRules[rulePos1]).getNodeId(), 999999999);
      if (spec != null) {
        node =
            spec.getINode(m_inheritanceRules[rulePos1].getNodeId());
        if (node != null) {
          anRule = m_anRoot.setValue("Rules/Rule#+");
          anRule.setValue("SpecName", spec
              .getName());
          anRule.setValue("NodeFullPath", node
              .getPath());

          targetSize = m_inheritanceRules[rulePos1].getTargetSize();
          if (targetSize != 0) {
            for (int targetNum1 = 0; targetNum1 < targetSize; targetNum1++) {
              anTargets = anRule.setValue("Targets/Target#+");
              anTargets.setValue("TargetType",
                  m_inheritanceRules[rulePos1]
                      .getTargetTypeStr(targetNum1));
              anTargets.setValue("TargetName",
                  m_inheritanceRules[rulePos1]
                      .getTargetName(targetNum1));
              // Order records each target's position, which toDB uses to rebuild the targets in
              // the same sequence.
              anTargets.setValue("Order",
                  Integer.toString(targetNum1));
            }
          }
          else {
            // A rule without targets still gets an empty Targets element, and toDB's null check on
            // the Target array handles that case.
            anRule.setValue("Targets");
          }
        }
      }
    }
    return doc;
  }

  /**
   * Sample run: builds two in-memory rules with two targets each, prints toXML's output to
   * standard output, then exits with status 0.
   */
  public static void main(String[] args) throws AustinException {
    AustinContext ctx = new AustinContext();
    ctx.getSecurityContext().setCompanyId(-2);

    MutableSpec spec = new MutableSpec(ctx, 10, -2, "New Spec", -1, null, -1);
    MutableNode node =
        new MutableNode(ctx, 9999, "Top Root Node/nodePath", "Node type",
            null, 10);
    node.setSpec(spec);
    InheritanceRule[] rules = new InheritanceRule[2];
    rules[0] = new InheritanceRule(ctx, 1, 1, 100, true);
    rules[0].addTarget(1, 0);
    rules[0].addTarget(0, 1);
    rules[1] = new InheritanceRule(ctx, 0, 0, 101, false);
    rules[1].addTarget(0, 0);
    rules[1].addTarget(1, 1);
    InheritanceRuleBridge bridge = new InheritanceRuleBridge(ctx, rules);
    System.out.println("Start toXML");
    XMLUtils.write(bridge.toXML(), new PrintWriter(System.out));
    System.out.println("End toXML");
    System.exit(0);
  } // end method main

  /**
   * Called first by every constructor so bIgnoreCmpChk starts false; the four-argument constructor
   * then overrides it.
   */
  private final void initFields() {
    this.bIgnoreCmpChk = false;
  } // end method initFields

  // constructors

  public InheritanceRuleBridge(AustinContext ctx, AustinNode root, HashMap h) {
    initFields();
    m_ctx = ctx;
    m_anRoot = root;
    // Only the string "n" turns flattening off. A null map, a missing key or any other value
    // leaves it on.
    if (h != null && "n".equals(h.get("flatten"))) {
      m_flatten = false;
    }
    else {
      m_flatten = true;
    }
    System.out
        .println(" 102 [InheritanceRuleBridge.java] m_flatten -> " + Debug.toStr(m_flatten));
  } // end constructor InheritanceRuleBridge(AustinContext, AustinNode,
  // HashMap)

  public InheritanceRuleBridge(AustinContext ctx, AustinNode root, HashMap h,
      boolean ignoreCmpChk) {
    initFields();
    m_ctx = ctx;
    m_anRoot = root;
    this.bIgnoreCmpChk = ignoreCmpChk;
    if (h != null && "n".equals(h.get("flatten"))) {
      m_flatten = false;
    }
    else {
      m_flatten = true;
    }
    System.out
        .println(" 102 [InheritanceRuleBridge.java] m_flatten -> " + Debug.toStr(m_flatten));
  } // end constructor InheritanceRuleBridge(AustinContext, AustinNode,
  // HashMap, boolean)

  public InheritanceRuleBridge(AustinContext ctx,
      InheritanceRule[] inheritanceRules) {
    // m_anRoot stays null until toXML creates it, and m_flatten keeps its default of false.
    initFields();
    m_ctx = ctx;
    m_inheritanceRules = inheritanceRules;
  }

}
