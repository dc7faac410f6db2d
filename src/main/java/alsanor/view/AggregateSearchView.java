/*
 * Renders an aggregate search form over basic value types and reads it back. display writes one
 * table row per supported type (string and number), each with a type label, a search-string input,
 * a predicate chooser and a radio button in the shared include group, refilling earlier values
 * from the request. getCheckedAttributes later parses the submitted include values and the
 * matching input and predicate fields into AggregateSearchParameters. Both sides build field names
 * the same way, as formName_db_searchString and formName.db.op, so the two must stay in step.
 */
package alsanor.view;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.SearchPredicateEnum;
import austin.error.Assertion;
import austin.error.AustinException;
import austin.jspTools.TableBean;
import austin.locale.ResourceList;
import austin.screen.AggregateSearchParameters;
import austin.util.StringUtils;
import austin.view.HTMLWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.servlet.ServletRequest;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.IItem;

public class AggregateSearchView
{
  private static final String cvsHeader  =
    "$Header: //depot/dev/release/4_1_0/acmebreakfix/src/java/alsanor/view/AggregateSearchView.java#9 $";
  private static final String cvsTagName = "$Name:  $";
  /**
   * Request parameter names: INCLUDE is the radio group shared by all rows, and the other two are
   * suffixes in per-type field names.
   */
  private static final String INCLUDE = "include";
  private static final String PREDICATE = "op";
  private static final String SEARCH_STRING = "searchString";
  private IItem item;
  private String formName;
  /**
   * Read-only view of the request parameters, built in the constructor; only get is backed by the
   * request.
   */
  private Map parameters;
  private ServletRequest request;

  public void display(AustinContext ctx, TableBean table)
    throws AustinException
  {
    String[] columns = new String[4];

    // A null result means nothing was selected; it becomes an empty set so isChecked needs no null
    // check.
    String[] includeParam = request.getParameterValues(INCLUDE);

    Set checkedValues = null;
    if (includeParam != null)
    {
      checkedValues = new HashSet(Arrays.asList(includeParam));
    }
    else
    {
      checkedValues = new HashSet();
    }

    List basicTypesWeSupport = new ArrayList();
    basicTypesWeSupport.add(BasicTypeEnum.STRING_ENUM);
    basicTypesWeSupport.add(BasicTypeEnum.NUMBER_ENUM);

    for (Iterator it = basicTypesWeSupport.iterator(); it.hasNext();)
    {
      BasicTypeEnum basicType = (BasicTypeEnum) it.next();
      // The column index restarts at 0 for each type, so the same four-slot array is overwritten
      // row by row before addRow.
      int i = 0;

      columns[i++] = basicType.toString(ctx);

      // For formName "search" and db name "x" this gives "search_x_searchString", which
      // getCheckedAttributes reads back. A missing parameter is refilled as an empty string.
      String inputName = formName + '_' + basicType.db + '_' + SEARCH_STRING;

      columns[i++] =
        HTMLWidget.getInputWidget(null, basicType, formName, inputName,
          StringUtils.checkString((String) parameters.get(inputName), ""),
          20,null, HTMLWidget.AGG_SEARCH_VIEW,DirectoriesEnum.CATALOG_DIR_ENUM).toString();

      // Dot-separated here, for example "search.x.op", unlike the underscore-separated input name.
      String predicateName = formName + '.' + basicType.db + '.' + PREDICATE;

      columns[i++] =
        HTMLWidget.getPredicateWidgetForType(ctx, basicType, predicateName,
          StringUtils.checkString((String) parameters.get(predicateName)), true).toString();

      StringBuffer sb = new StringBuffer();
      // The radio value is the type's db name alone, so when getCheckedAttributes parses such a
      // value it yields the type and an empty value list.
      sb.append("<input type=radio name='").append(INCLUDE).append("' value='");
      sb.append(basicType.db).append('\'').append(isChecked(checkedValues,
          basicType.db) ? " checked" : "");
      sb.append('>');
      columns[i++] = sb.toString();

      table.addRow(columns);
    }
  }

  public static List getCheckedAttributes(AustinContext ctx,
    ServletRequest request, String formName,
    ICatalog catalog)
     throws AustinException
  {
    // Returns one AggregateSearchParameters per submitted include value, in request order. The
    // list is empty when no include parameter is present.
    List checkedValues = new LinkedList();

    String[] includeParams = request.getParameterValues(INCLUDE);

    if (includeParams != null)
    {
      for (int i = 0; i < includeParams.length; i++)
      {
        String intValueString = includeParams[i];

        BasicTypeEnum basicType = null;
        // Example: "x,a,b" gives the type whose db name is "x" and the values [a, b].
        StringTokenizer st = new StringTokenizer(intValueString, ",");
        List values = new LinkedList();
        boolean firstToken = true;

        // The first token names the basic type, the rest are values
        while (st.hasMoreTokens())
        {
          String value = st.nextToken();
          if (firstToken)
          {
            firstToken = false;
            basicType = BasicTypeEnum.getEnumFromDbName(value);
          }
          else
          {
            values.add(value);
          }
        }

        String inputName = formName + '_' + basicType.db + '_' + SEARCH_STRING;
        String searchString = request.getParameter(inputName);

        boolean valueFound = false;

        if (searchString != null)
          valueFound = true;
        else
          valueFound = false;

        // Fails with a localized message naming the type when the request lacks that type's
        // search-string field; an empty string still counts as found.
        Assertion.failIfNot(valueFound,
          ctx.getMessage(ResourceList.SEARCH_INFO_FAILED_TO_FIND_SEARCH_STRING,
            new Object[]
            {
              new StringBuffer().append(basicType).toString()
            }));

        String predicateName = formName + '.' + basicType.db + '.' + PREDICATE;

        // The predicate comes from the dot-separated field that display wrote.
        SearchPredicateEnum predicate =
          SearchPredicateEnum.getEnumFromStrValue(ctx, request
            .getParameter(predicateName));

        checkedValues.add(new AggregateSearchParameters(predicate, values,
          basicType, searchString));
      }
    }

    return checkedValues;
  }

  /**
   * Linear scan comparing each set member with equals; returns false for an empty set.
   */
  private final boolean isChecked(Set set, String token)
  {
    for (Iterator itset = set.iterator(); itset.hasNext();)
    {
      String checked = (String) itset.next();

      if (checked.equals(token))
        return true;
    }

    return false;
  }

  public AggregateSearchView(IItem item, ServletRequest request, String formName)
  {
    this.item = item;
    this.request = request;

    // Map view over the request parameters
    this.parameters =
      new HashMap()
    {
      // Only get is overridden, so the map itself stays empty. Each lookup returns the request's
      // first value for that name, or null.
      public final Object get(Object obj)
      {
        return request.getParameter((String) obj);
      }
    };
    this.formName = formName;
  }
}
