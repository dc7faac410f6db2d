/*
 * Offers a drop-down of container types, listing the names and int values of ContainerTypeEnum in
 * matching order. getCurrent builds the option arrays and lets the base class render them.
 * doSelect turns the submitted name back into an enum constant and stores it in the
 * ContainerTypeBean. A static helper reads the submitted type id straight from any request.
 */
package austin.selectBeans;

import austin.austinBeans.ContainerTypeBean;
import austin.context.AustinContext;
import austin.enum_.gen.ContainerTypeEnum;
import austin.error.AustinException;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectContainerType
  extends DropDownSelectBean
{
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/SelectContainerType.java#9 $";
  private static final String cvsTagName = "$Name:  $";
  /**
   * Request parameter names: getCurrent maps both into the select form, and doSelect and
   * getSelectedContainerTypeId read them.
   */
  public static final String SELECT_CONTAINER_TYPE_NAME = "SELECT_CONTAINER_TYPE_NAME";
  public static final String SELECT_CONTAINER_TYPE_ID = "SELECT_CONTAINER_TYPE_ID";
  public static final String PREFIX = "containerType";
  
  public SelectContainerType(AustinContext ctx, ContainerTypeBean bean)
    throws AustinException
  {
    super(ctx, bean);
    prefix = "containerType";
  }
  
  public StringBuffer getCurrent(HttpServletRequest request)
    throws AustinException
  {
    // The form carries two fields, the type name and the type id.
    fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, 
      new String[] { "SELECT_CONTAINER_TYPE_NAME", SELECT_CONTAINER_TYPE_ID });
    fmNew = null;
    fmEdit = null;
    selectTxts = ContainerTypeEnum.dbNames;
    int[] intValues = ContainerTypeEnum.intValues;
    // The int values become strings at the same indexes as the names; for example intValues {1, 4}
    // give selectValues {"1", "4"}.
    selectValues = new String[intValues.length];
    for (int i = 0; i < intValues.length; i++) {
      selectValues[i] = Integer.toString(intValues[i]);
    }
    return super.getCurrent(request);
  }
  
  public void doSelect(HttpServletRequest request)
    throws AustinException
  {
    setRequest(request);
    // A missing or rejected name falls back to the catalog type's database name, so
    // getEnumFromDbName always gets a string.
    String containerName = StringUtils.checkString(request
      .getParameter("SELECT_CONTAINER_TYPE_NAME"), 
      ContainerTypeEnum.CATALOG_ENUM.db);
    
    ContainerTypeEnum containerType = ContainerTypeEnum.getEnumFromDbName(containerName);
    
    ContainerTypeBean jBean = (ContainerTypeBean)bean;
    jBean.setBean(containerType);
    jBean.setName(containerName);
  }
  
  /**
   * Needs no instance, and returns -1 when checkInt rejects the id parameter.
   */
  public static int getSelectedContainerTypeId(HttpServletRequest request)
  {
    return StringUtils
      .checkInt(request
      .getParameter(SELECT_CONTAINER_TYPE_ID), -1);
  }
}
