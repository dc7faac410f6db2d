/*
 * Builds the HTML controls and read-only markup used to edit, search and display attribute values,
 * choosing each one by the numeric code of a BasicTypeEnum. getPredicateWidgetForType yields a
 * drop-down of search operators, getInputWidget yields an editable control whose kind can also
 * depend on the view mode, and getViewWidget yields a display string, often raw HTML. Image and
 * upload output resolves the doc store web directory through getImageBaseURL, which caches it in
 * the session per directory. Text placed inside inline script passes through escapeJsString and
 * then escapeAttribute, in that order.
 */
package austin.view;

import austin.context.AustinContext;
import austin.context.interfaces.ISessionContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.DirectoriesEnum;
import austin.enum_.gen.SearchPredicateEnum;
import austin.error.Assertion;
import austin.error.AustinException;
import austin.gendb.GenSecCmpCompanyTable;
import austin.gendb.GenSecCmpCompany;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.util.FileUtils;
import austin.util.StringUtils;
import austin.web.webobjects.WebWidgetRenderer;
import austin.web.webobjects.controls.BinaryInputCtrl;
import austin.web.webobjects.controls.CheckboxInputCtrl;
import austin.web.webobjects.controls.CurrencyInputCtrl;
import austin.web.webobjects.controls.DateInputCtrl;
import austin.web.webobjects.controls.InputCtrl;
import austin.web.webobjects.controls.SelectInputCtrl;
import austin.web.webobjects.controls.TextInputCtrl;
import austin.web.webobjects.controls.URLInputCtrl;

import alsanor.controls.LookupTableEntryInputCtrl;

import cyvalor.common.AttrValue;

/**
 * This class controls how a given type-enum should be displayed.
 */
public class HTMLWidget {
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/custbranch/src/java/austin/view/HTMLWidget.java#9 $";
  private static final String cvsTagName = "$Name:  $";
  /**
   * Only getPredicateWidgetForType logs, to warn when a db type has no predicate list.
   */
  private static Logger logger = Logger.getLogger(HTMLWidget.class.getName());

  public static boolean ADD_IS_EMPTY_SELECT = true;
  public static boolean DONT_ADD_IS_EMPTY_SELECT = false;

  // session key under which the supplier's doc store URL is cached
  private static String CMP_DOC_STORE_URL = "doc_store_url";

  /**
   * The only modes getInputWidget accepts; any other modeView is reported through
   * Assertion.fellThroughSwitch before the type switch.
   */
  public static int EDIT_VIEW = 0;
  public static int AGG_SEARCH_VIEW = 1;
  public static int BULK_VIEW = 2;

  // symbol prefixed to formatted currency values
  private static String CURRENCY_SYMBOL = "$";

  /**
   * Returns the web directory of the supplier's doc store, cached in the session.
   */
  public static String getImageBaseURL(AustinContext context, DirectoriesEnum dir) throws AustinException {
    ISessionContext sessionCtx = context.getSessionContext();
    // The cache key is the base key with dir.str appended, so each directory has its own session
    // entry; a dir whose str is "img" would be stored under "doc_store_urlimg".
    String webDir = (String) sessionCtx.getFromSession(CMP_DOC_STORE_URL + dir.str);

    // On a miss the company row is read and the web directory is derived from the supplier base,
    // then saved so later calls in the same session skip both lookups.
    if (webDir == null) {
      GenSecCmpCompany cmpBean = GenSecCmpCompanyTable.getById(context, context.getCompanyId());
      cmpBean.getDirectory();
      webDir = FileUtils.getWebDirOffSupplierBase(context, context.getCompanyId(), dir.str);
      sessionCtx.saveIntoSession(CMP_DOC_STORE_URL + dir.str, webDir);
    }

    return webDir;
  }

  /**
   * Returns a select of localized operator labels for searching one attribute. Type numbers 4, 1
   * and 14 are matched directly; any other type is mapped to its db type by AttrValue. When
   * isEmptyPredicate is true the EMPTY operator is added as the last choice.
   */
  public static SelectInputCtrl getPredicateWidgetForType(AustinContext context,
      BasicTypeEnum type, String attrName, String value, boolean isEmptyPredicate) {
    SelectInputCtrl widget = null;

    // Types 4 and 14 get the same list: exact match, plus empty when requested.
    if (type.num == 4) {
      widget = isEmptyPredicate
          ? new SelectInputCtrl(context, attrName, new String[] {
              SearchPredicateEnum.EXACT_MATCH_ENUM.toString(context),
              SearchPredicateEnum.EMPTY_ENUM.toString(context)
          }
      )
          : new SelectInputCtrl(context, attrName, new String[] {
              SearchPredicateEnum.EXACT_MATCH_ENUM.toString(context)
          }
      );
    } else if (type.num == 1) {
      // Type 1 gets the same four string operators as db type 3 below.
      widget = isEmptyPredicate
          ? new SelectInputCtrl(context, attrName, new String[] {
              SearchPredicateEnum.BEGINS_WITH_ENUM.toString(context),
              SearchPredicateEnum.CONTAINS_ENUM.toString(context),
              SearchPredicateEnum.ENDS_WITH_ENUM.toString(context),
              SearchPredicateEnum.EXACT_MATCH_ENUM.toString(context),
              SearchPredicateEnum.EMPTY_ENUM.toString(context)
          }
      )
          : new SelectInputCtrl(context, attrName, new String[] {
              SearchPredicateEnum.BEGINS_WITH_ENUM.toString(context),
              SearchPredicateEnum.CONTAINS_ENUM.toString(context),
              SearchPredicateEnum.ENDS_WITH_ENUM.toString(context),
              SearchPredicateEnum.EXACT_MATCH_ENUM.toString(context)
          }
      );
    } else if (type.num == 14) {
      widget = isEmptyPredicate
          ? new SelectInputCtrl(context, attrName, new String[] {
              SearchPredicateEnum.EXACT_MATCH_ENUM.toString(context),
              SearchPredicateEnum.EMPTY_ENUM.toString(context)
          }
      )
          : new SelectInputCtrl(context, attrName, new String[] {
              SearchPredicateEnum.EXACT_MATCH_ENUM.toString(context)
          }
      );
    } else {
      // Db types 1 and 2 share the comparison operators; an unlisted db type leaves widget null
      // after the warning.
      switch (AttrValue.getDbTypeFor(type).num) {
        // numeric db types
        case 1 :
        case 2 :
          widget = isEmptyPredicate
              ? new SelectInputCtrl(context, attrName, new String[] {
                  SearchPredicateEnum.EQ_ENUM.toString(context),
                  SearchPredicateEnum.LE_ENUM.toString(context),
                  SearchPredicateEnum.GE_ENUM.toString(context),
                  SearchPredicateEnum.LT_ENUM.toString(context),
                  SearchPredicateEnum.GT_ENUM.toString(context),
                  SearchPredicateEnum.EMPTY_ENUM.toString(context)
              }
          )
              : new SelectInputCtrl(context, attrName, new String[] {
                  SearchPredicateEnum.EQ_ENUM.toString(context),
                  SearchPredicateEnum.LE_ENUM.toString(context),
                  SearchPredicateEnum.GE_ENUM.toString(context),
                  SearchPredicateEnum.LT_ENUM.toString(context),
                  SearchPredicateEnum.GT_ENUM.toString(context)
              }
          );
          break;

        // string db type
        case 3 :
          widget = isEmptyPredicate
              ? new SelectInputCtrl(context, attrName, new String[] {
                  SearchPredicateEnum.BEGINS_WITH_ENUM.toString(context),
                  SearchPredicateEnum.CONTAINS_ENUM.toString(context),
                  SearchPredicateEnum.ENDS_WITH_ENUM.toString(context),
                  SearchPredicateEnum.EXACT_MATCH_ENUM.toString(context),
                  SearchPredicateEnum.EMPTY_ENUM.toString(context)
              }
          )
              : new SelectInputCtrl(context, attrName, new String[] {
                  SearchPredicateEnum.BEGINS_WITH_ENUM.toString(context),
                  SearchPredicateEnum.CONTAINS_ENUM.toString(context),
                  SearchPredicateEnum.ENDS_WITH_ENUM.toString(context),
                  SearchPredicateEnum.EXACT_MATCH_ENUM.toString(context)
              }
          );
          break;

        // date db type: the empty predicate is always offered
        case 4 :
          // Dates ignore isEmptyPredicate, so EMPTY is offered even when the caller passed false.
          widget = new SelectInputCtrl(context, attrName, new String[] {
              SearchPredicateEnum.AFTER_ENUM.toString(context),
              SearchPredicateEnum.BEFORE_ENUM.toString(context),
              SearchPredicateEnum.EXACT_DATE_ENUM.toString(context),
              SearchPredicateEnum.EMPTY_ENUM.toString(context)
          }
      );
          break;

        default:
          logger.warn("Fell through switch [type:" + type + ']');
          break;
      }
    }

    // Value and a fixed width are applied only to a built widget; for an unhandled type the caller
    // receives null and must check for it.
    if (widget != null) {
      widget.setValue(value);
      widget.setWidth("120");

    }
    return widget;
  }

  public static InputCtrl getInputWidget(AustinContext context, BasicTypeEnum type,
      String key, String attrName, String value, int size, String[] options, int modeView,
      DirectoriesEnum dir) throws AustinException {
    // Passes no vocabulary table and a maxLength of 0, which the full overload treats as no length
    // limit.
    return getInputWidget(context, type, key, attrName, value, size, options, modeView, dir, null, 0);
  }

  public static InputCtrl getInputWidget(AustinContext context, BasicTypeEnum type,
      String key, String attrName, String value, int size, String[] options, int modeView,
      DirectoriesEnum dir, String vocabTableName) throws AustinException {
    // Same as the shorter overload but keeps the vocabulary table, so type 9 can use a
    // lookup-table control.
    return getInputWidget(context, type, key, attrName, value, size, options, modeView, dir, vocabTableName, 0);
  }

  /**
   * Builds the edit control for one attribute value. The switch picks a control class per type
   * number; a few types choose by mode, and a positive maxLength is applied afterwards to any text
   * box that results.
   */
  public static InputCtrl getInputWidget(AustinContext context, BasicTypeEnum type,
                                         String key, String attrName, String value, int size, String[] options, int modeView,
                                         DirectoriesEnum dir, String vocabTableName, int maxLength) throws AustinException {
    InputCtrl widget = null;
    if ((modeView != EDIT_VIEW) && (modeView != AGG_SEARCH_VIEW) && (modeView != BULK_VIEW))
      Assertion.fellThroughSwitch(modeView);


    switch (type.num) {
      // binary types: upload control only when editing
      case 0 :
      case 6 :
      case 18 :
        // Editing and bulk modes get an upload control, which needs the doc store URL and may
        // query the database on the first call of a session; search mode gets a plain 40-wide text
        // box.
        if ((modeView == EDIT_VIEW) || (modeView == BULK_VIEW))
          widget = new BinaryInputCtrl(context, type, attrName, value, getImageBaseURL(context, dir), key, dir.str);
        else
          widget = new TextInputCtrl(context, attrName, value, 40);
        break;

      case 1 :
        widget = new TextInputCtrl(context, attrName, value, 40);
        break;

      case 2 :
        widget = new CurrencyInputCtrl(context, attrName, value);
        break;

      case 3 :
        // The date control is created with null and then receives the value as the single element
        // of its init array.
        widget = new DateInputCtrl(context, attrName, null);
        String limitDates[] = { value };
        widget.init(limitDates);
        break;

      case 4 :
        // Checked only when the value reads "true" in any letter case.
        widget = makeCheckboxWidget(context, attrName, value, "");
        break;

      // URL types: URL control only when editing
      case 7 :
      case 19 :
      case 20 :
        if ((modeView == EDIT_VIEW) || (modeView == BULK_VIEW))
          widget = new URLInputCtrl(context, attrName, value, null, key);
        else
          widget = new TextInputCtrl(context, attrName, value, 40);
        break;

      case 8 :
        widget = new TextInputCtrl(context, attrName, WebWidgetRenderer.formatAsInteger(value), 20);
        break;

      case 9 :
        // With no vocabulary table the caller's options become a plain select; otherwise a
        // lookup-table control is built. The value is set after either branch.
        if (vocabTableName == null) {
          widget = new SelectInputCtrl(context, attrName, options);
        } else {
          widget = LookupTableEntryInputCtrl.newCtrl(context, vocabTableName, key, attrName, options, false);
        }
        widget.setValue(value);
        break;

      case 10 :
        widget = new TextInputCtrl(context, attrName, value, 20);
        break;

      case 11 :
      case 17 :
        widget = new SelectInputCtrl(context, attrName, options);
        ((SelectInputCtrl) widget).setValue(value);
        break;

      case 12 :
        widget = new TextInputCtrl(context, attrName, value, size, true);
        break;

      case 15 :
        // The integer is formatted for display and the box disabled, so it shows but cannot be
        // edited.
        widget = new TextInputCtrl(context, attrName, WebWidgetRenderer.formatAsInteger(value), 40);
        ((TextInputCtrl) widget).setDisabled(true);
        break;

      case 16 :
        widget = new TextInputCtrl(context, attrName, value, size);
        break;

      case 21 :
        widget = new TextInputCtrl(context, attrName, value, size);
        break;

      // Unlisted type numbers, such as 5, 13 or 14, return null.
      default:
        break;
    }

    // maxLength reaches only text boxes, including the search-mode fallbacks for upload and URL
    // types; selects, dates and checkboxes ignore it.
    if (widget != null && widget instanceof TextInputCtrl && maxLength > 0) {
      ((TextInputCtrl) widget).setMaxLength(maxLength);
    }

    return widget;
  }

  /**
   * The checkbox submits "TRUE" when ticked; only a value of "true" in any case pre-checks it, so
   * null or "yes" leave it clear.
   */
  private static final CheckboxInputCtrl makeCheckboxWidget(AustinContext context,
      String attrName, String value, String ignore) {
    boolean checkIt = false;
    if (value != null && (value.toUpperCase().equals("TRUE"))) {
      checkIt = true;
    }
    return new CheckboxInputCtrl(context, attrName, "TRUE", checkIt);
  }

  /**
   * Returns the read-only form of a value, either text or an HTML fragment. folder is inserted as
   * raw extra attribute text in the checkbox, image and link tags. Types 3, 10 and 11 return the
   * value as given, and unlisted types return null.
   */
  public static String getViewWidget(AustinContext context, BasicTypeEnum type,
                                     String value, String folder, DirectoriesEnum dir)
      throws AustinException {
    String widget = null;
    switch (type.num) {
      case 0 :
        // escapeAttribute calls length() on its argument, so each branch that escapes first rules
        // out a null value.
        if (StringUtils.checkString(value, null) == null)
          widget = "";
        else
          widget = escapeAttribute(value);
        break;

      case 1 :
        widget = (value == null) ? "" : escapeAttribute(value);
        break;

      case 2 : {
        // An empty formatted price yields an empty cell rather than a bare "$".
        String formatted = CurrencyInputCtrl.formatAsPrice(value);
        widget = "".equals(formatted) ? "" : CURRENCY_SYMBOL + formatted;
        break;
      }

      case 3 :
        widget = value;
        break;

      case 4 :
        // Unlike makeCheckboxWidget, "yes" also counts as checked here; disabled keeps the box
        // read-only.
        if (value != null && ("YES".equals(value.toUpperCase()) || "TRUE".equals(value.toUpperCase()))) {
          widget = "<input type=checkbox " + folder + " checked disabled>";
        } else
          widget = "<input type=checkbox " + folder + " disabled>";
        break;

      // images stored in the supplier's doc store
      case 6 :
      case 18 : {
        String thumbImage = null;
        thumbImage = StringUtils.checkString(value, null);
        // No file name gives a fixed 30x30 placeholder image from the resource list.
        if (thumbImage == null) {
          String onErr = "<img alt=\"" + context.getImageAlt(ResourceList.COMMON_IMAGE_NO_IMAGE) +
              "\"  src=\"" + context.getImageSrc(ResourceList.COMMON_IMAGE_NO_IMAGE) +
              "\"  border=0 align=absmiddle width=30 height=30>";
          widget = onErr;
        } else {
          // The src is the doc store base followed by the escaped name. In onError the name is
          // JS-escaped and then attribute-escaped: O'Brien.jpg becomes O\'Brien.jpg, then
          // O\&#39;Brien.jpg, which the browser decodes back to O\'Brien.jpg inside the script
          // string.
          String encoded = escapeAttribute(value);
          String src = "\"" + getImageBaseURL(context, dir) + "" + encoded + " " + folder + "\"  border=0 align=absmiddle" +
              "  onError='this.src=\"" + context.getImageSrc(ResourceList.COMMON_IMAGE_BAD_IMAGE) +
              "\";this.alt=\"" + context.getImageAlt(ResourceList.COMMON_IMAGE_BAD_IMAGE) + ": " + escapeAttribute(escapeJsString(value)) + "\"'>";
          // The escaped name also appears in brackets after the tag as visible text.
          widget = "<img alt=\"" + encoded + "\"  src=" + src + " [" + encoded + "]";
        }
        break;
      }

      // images referenced by their own URL
      case 7 :
      case 19 : {
        String thumbImage = null;
        thumbImage = StringUtils.checkString(value, null);
        if (thumbImage == null) {
          String onErr = "<img alt=\"" + context.getImageAlt(ResourceList.COMMON_IMAGE_NO_IMAGE) +
              "\"  src=\"" + context.getImageSrc(ResourceList.COMMON_IMAGE_NO_IMAGE) +
              "\"  border=0 align=absmiddle width=30 height=30>";
          widget = onErr;
        } else {
          // Same markup as the doc store case, but the value itself is the src, so no base
          // directory is fetched.
          String encoded = escapeAttribute(value);
          String src = "\"" + encoded + " " + folder + "\"  border=0 align=absmiddle" +
              "  onError='this.src=\"" + context.getImageSrc(ResourceList.COMMON_IMAGE_BAD_IMAGE) +
              "\"; this.alt=\"" + context.getImageAlt(ResourceList.COMMON_IMAGE_BAD_IMAGE) + ": " + escapeAttribute(escapeJsString(value)) + "\"'>";
          widget = "<img alt=\"" + encoded + "\"  src=" + src + " [" + encoded + "]";
        }
        break;
      }

      case 8 :
        widget = WebWidgetRenderer.formatAsInteger(value);
        break;

      case 9 :
      case 17 :
        widget = StringUtils.escapeForHTML(value);
        break;

      case 10 :
        widget = value;
        break;

      case 11 :
        widget = value;
        break;

      case 12 :
        // Shows a '*' fill sized by the value's length, so the length is visible but not the
        // content.
        widget = (value == null) ? "" : StringUtils.padString("", value.length(), '*', false);
        break;

      case 15 :
        // A null or empty value shows nothing instead of being formatted.
        if (value != null && value.length() > 0)
          widget = WebWidgetRenderer.formatAsInteger(value);
        else
          widget = "";
        break;

      case 16 :
        // Escaping must come before the newline replacement, or the inserted <BR> tags would
        // themselves be turned into text.
        widget = StringUtils.replaceString(StringUtils.escapeForHTML(value), "\n", "<BR>");
        break;

      case 20 :
        // No URL shows a localized message; otherwise a link opens the URL in a popup, with the
        // URL escaped for the script string and then for the attribute.
        if (StringUtils.checkString(value, null) == null)
          widget = context.getMessage(ResourceList.GENERAL_INFO_NO_URL, null);
        else
          widget = "<a href='#' onclick='javascript:var image_win = openTrigoPopupWin(\"" + escapeAttribute(escapeJsString(value)) + "\")' border='0'" + folder + '>' + escapeAttribute(value) + "</a>";
        break;

      default:
        break;
    }
    return widget;
  }

  /**
   * Replaces the five characters special in HTML text and quoted attributes with entities; a"b
   * becomes a&quot;b. A null argument throws NullPointerException.
   */
  private static String escapeAttribute(String s) {
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&' : sb.append("&amp;"); break;
        case '<' : sb.append("&lt;"); break;
        case '>' : sb.append("&gt;"); break;
        case '"' : sb.append("&quot;"); break;
        case '\'' : sb.append("&#39;"); break;
        default: sb.append(c); break;
      }
    }
    return sb.toString();
  }

  private static String escapeJsString(String s) {
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '\\' : sb.append("\\\\"); break;
        case '"' : sb.append("\\\""); break;
        case '\'' : sb.append("\\'"); break;
        case '\n' : sb.append("\\n"); break;
        case '\r' : sb.append("\\r"); break;
        case '<' : sb.append("\\u003C"); break;
        case '>' : sb.append("\\u003E"); break;
        default:
          if (c < 0x20)
            sb.append(String.format("\\u%04X", (int) c));
          else
            sb.append(c);
          break;
      }
    }
    return sb.toString();
  }

}
