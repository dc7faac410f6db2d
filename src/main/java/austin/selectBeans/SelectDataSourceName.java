/*
 * Edits the name of a data source through a text-field step. The constructor wraps the
 * DataSourceBean in a NamedBean labelled "data source name", with element name "dso_name" and a
 * fixed set of punctuation characters passed to the superclass. getCurrent seeds the field from
 * the stored SOURCE_NAME value, and doSelect writes a non-empty submission back into the
 * DataSourceBean.
 */
package austin.selectBeans;

import austin.austinBeans.DataSourceBean;
import austin.austinBeans.NamedBean;
import austin.context.AustinContext;
import austin.enum_.gen.DataSourceEnum;
import austin.error.AustinException;
import austin.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Text field bean that reads the name of a DataSourceBean and stores it
 * back into that bean.
 *
 */
public class SelectDataSourceName extends SelectTextFieldBean {

  private static final String cvsHeader =
      "$Header: //depot/dev/release/4_1_0/custbreakfix/src/java/austin/selectBeans/SelectDataSourceName.java#9 $";
  private static final String cvsTagName = "$Name:  $";

  public StringBuffer getCurrent(HttpServletRequest request) throws
      AustinException {
    // The NamedBean's name is refreshed from the data source before rendering, so it follows the
    // stored value; initialValue falls back to "".
    DataSourceBean dataSource=(DataSourceBean)((NamedBean)bean).getBean();
    ((NamedBean)bean).setName(dataSource.get(DataSourceEnum.SOURCE_NAME_ENUM.db));
    initialValue=StringUtils.checkString(dataSource.get(DataSourceEnum.SOURCE_NAME_ENUM.db),"");
    return super.getCurrent(request);
  }

  public void doSelect(HttpServletRequest request) throws AustinException {
    setRequest(request);
    super.doSelect(request);
    // An empty submission leaves the stored name and the element value unchanged.
    String s = StringUtils.checkString(request.getParameter(elementName), "");
    if (s != null && !s.equals("")) {
      DataSourceBean dataSource=(DataSourceBean)((NamedBean)bean).getBean();
      dataSource.set(DataSourceEnum.SOURCE_NAME_ENUM.db, s);
      setElementValue(s);
    }
  }

  public SelectDataSourceName(AustinContext context, DataSourceBean bean) throws AustinException {
    super(context, new NamedBean(bean,"data source name",bean.get(DataSourceEnum.SOURCE_NAME_ENUM.db))
          , "dso_name", "[]{}:\\/\"\'#@<>,*|");
  }

}
