/*
 * Creates or replaces a test spec with a given name, type and number of generated attributes,
 * saves it, and returns the spec as read back from the catalog. An existing spec of the same name
 * for the current company is looked up first. Its id is copied onto the new spec so that saving
 * updates it instead of inserting a new one. Attribute types follow a fixed pattern by index, and
 * attr_0 is always a string.
 */
package austin.interpreter.operation;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.NodeTypeEnum;
import austin.enum_.gen.SchemaFacetEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.enum_.gen.SpecAttributeEnum;
import austin.enum_.gen.SpecFileTypeEnum;
import austin.enum_.gen.SpecTypeEnum;
import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IMutableNode;
import cyvalor.interfaces.IMutableSpec;

public class BuildTestSpecOperation extends COperation
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/BuildTestSpecOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";

  IOperation m_iopSpecName;
  IOperation m_iopSpecType;
  IOperation m_iopNbFields;

  /**
   * All three operands are required; a missing one surfaces as an AustinException from
   * COperation.init.
   */
  protected void _init(ArrayList alArguments) throws AustinException
  {
    m_iopSpecName = (IOperation) alArguments.get(0);
    m_iopSpecType = (IOperation) alArguments.get(1);
    m_iopNbFields = (IOperation) alArguments.get(2);
  }

  protected Object _invoke(HashMap hmStackFrameMap) throws AustinException
  {
    IMutableNode mn;
    IMutableSpec nfspec;
    IMutableSpec lfspec;
    IMutableSpec spec;
    String specName;
    String specType;
    Integer nbFields;

    AustinContext acContext = (AustinContext) getVariable(hmStackFrameMap,ScriptContextEnum.CTX_ENUM.db);
    acContext.getPerfLog().begin("Script::run::buildTestSpec");

    specName = (String) m_iopSpecName.invoke(hmStackFrameMap);
    specType = (String) m_iopSpecType.invoke(hmStackFrameMap);
    nbFields = (Integer) m_iopNbFields.invoke(hmStackFrameMap);

    // This is null when no spec of that name exists for the company, and that case decides both
    // the id copy and the toDB mode below.
    lfspec = acContext.getCatalogMgr().getMutableSpecByName(specName, acContext.getCompanyId());
    nfspec = acContext.getCatalogMgr().newSpec();
    if (lfspec != null) nfspec.setId(lfspec.getId());
    nfspec.setCompanyId(acContext.getCompanyId());
    nfspec.setName(specName);
    nfspec.setType(specType);

    // File specs are marked as CSV. Catalog specs get "<name>/attr_0" as their primary key, so the
    // first generated attribute is the key.
    if (specType.equals(SpecTypeEnum.FILE_SPEC_ENUM.db)) nfspec.setAttributeValue(SpecAttributeEnum.FILE_TYPE_ENUM.db, SpecFileTypeEnum.CSV_ENUM.db);
    if (specType.equals(SpecTypeEnum.CAT_SPEC_ENUM.db)) nfspec.setAttributeValue(SpecAttributeEnum.PRIMARY_KEY_ENUM.db, new StringBuffer().append(specName).append("/attr_0").toString());

    // Attributes are named attr_0 to attr_{n-1}, and each is optional, single-valued and limited
    // to 100 characters. A count of 0 or less creates no attributes.
    for (int j = 0; j < nbFields.intValue(); j++)
    {
      mn = nfspec.newNode(new StringBuffer("attr_").append(j).toString());

      mn.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
      mn.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
      mn.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "0");
      mn.addToAttributeValues(SchemaFacetEnum.MAXLENGTH_ENUM.db,"100");

      // Date is tested before number, so an index divisible by both, such as 15 or 30, becomes a
      // date. Indexes 3, 6, 9 and 12 become numbers, 5 and 10 become dates, and all others become
      // strings.
      if (j == 0) mn.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.STRING_ENUM.db);
			else if( j % 5 == 0 && j != 0 ) mn.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.DATE_ENUM.db);
      else if ( j % 3 == 0) mn.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.NUMBER_ENUM.db);
      else mn.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.STRING_ENUM.db);

      // Order is one-based, so attr_0 gets order 1.
      mn.setOrder(j + 1);
    }

    // 2 updates the existing spec, 0 inserts a new one
    if (lfspec != null) nfspec.toDB(2);
    else nfspec.toDB(0);

    // The returned spec is the one read back after saving, not nfspec.
    spec = acContext.getCatalogMgr().getMutableSpecByName(specName, acContext.getCompanyId());
		spec.getNodes();
    acContext.getPerfLog().end("Script::run::buildTestSpec");
    return spec;
  }

  private final void this_()
  {
    m_iopSpecName = null;
    m_iopSpecType = null;
    m_iopNbFields = null;
  }
  
  public BuildTestSpecOperation()
  {
    this_();
  }
}
