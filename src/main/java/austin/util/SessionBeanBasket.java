/*
 * Lazily creates and caches per-session beans that hold user-interface and editing state. Every
 * public accessor passes a fixed int selector, plus any name or objects, to the private getBean
 * overloads. Those overloads pad missing arguments with null and end in the six-argument getBean.
 * Its switch builds a session key, looks it up in the session context taken from the
 * AustinContext, and on a miss creates the bean (often through the catalog or workflow manager),
 * saves it and returns it. Some keys carry a suffix (a name, a script type, a search type or class
 * names) so that several beans of one kind can coexist; clearContainerInfo removes the
 * container-type entry together with the cached catalog or category-tree entries.
 */
package austin.util;

import austin.austinBeans.BooleanBean;
import austin.austinBeans.CatalogBean;
import austin.austinBeans.CatalogCatalogExportTypeBean;
import austin.austinBeans.CatalogVersionBean;
import austin.austinBeans.CategoryTreeBean;
import austin.austinBeans.CollaborationAreaBean;
import austin.austinBeans.ContainerTypeBean;
import austin.austinBeans.CtgViewBean;
import austin.austinBeans.DataFeedBean;
import austin.austinBeans.DataSourceBean;
import austin.austinBeans.DiffCatItemsBean;
import austin.austinBeans.DiffTypeBean;
import austin.austinBeans.DistributionGroupBean;
import austin.austinBeans.EventConditionsBean;
import austin.austinBeans.EventGroupBean;
import austin.austinBeans.EventTypeBean;
import austin.austinBeans.FileBean;
import austin.austinBeans.InputParamsDocBean;
import austin.austinBeans.LookupTableBean;
import austin.austinBeans.MapBean;
import austin.austinBeans.MktBean;
import austin.austinBeans.MktCategTreeBean;
import austin.austinBeans.MktsBean;
import austin.austinBeans.NameValuePairBean;
import austin.austinBeans.ObjectBean;
import austin.austinBeans.ObjectGroupBean;
import austin.austinBeans.ObjectTypeBean;
import austin.austinBeans.POSelectionBean;
import austin.austinBeans.POStatusBean;
import austin.austinBeans.RemoteDataBean;
import austin.austinBeans.RoleBean;
import austin.austinBeans.ScriptBean;
import austin.austinBeans.ScriptTypeBean;
import austin.austinBeans.SearchBean;
import austin.austinBeans.SearchParametersBean;
import austin.austinBeans.SelectionBean;
import austin.austinBeans.ServerBean;
import austin.austinBeans.SpecAttributeBean;
import austin.austinBeans.SpecBean;
import austin.austinBeans.SpecMapTypeBean;
import austin.austinBeans.SpecTypeBean;
import austin.austinBeans.StringBean;
import austin.austinBeans.SyndicationTypeBean;
import austin.austinBeans.UniqueObjectVersionBean;
import austin.austinBeans.UserIdsBean;
import austin.austinBeans.WorkflowBean;
import austin.austinBeans.WorkflowInstanceBean;
import austin.austinBeans.WorkflowStepBean;
import austin.austinBeans.WorkflowStepObjectBean;
import austin.austinBeans.ZipPathBean;
import austin.context.AustinContext;
import austin.enum_.gen.ContainerTypeEnum;
import austin.enum_.gen.SessionBeanEnum;
import austin.enum_.gen.SpecMapType;
import austin.enum_.gen.SpecTypeEnum;
import austin.error.AustinException;

import welvelix.common.Distribution;

import alsanor.common.EntireCatalogSelection;
import alsanor.interfaces.ICatalog;

import cyvalor.interfaces.INamed;
import cyvalor.interfaces.ISpec;

import daldelia.common.OrderImport;

import ralsanix.common.Schedule;

import calrenor.interfaces.ICollaborationArea;

/**
 * The class has no instance state: every member is static. All state lives in the session context
 * reached through the AustinContext passed to each call, so repeated calls with the same key
 * return whatever getFromSession holds for it.
 */
public class SessionBeanBasket {

  private final static String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/SessionBeanBasket.java#9 $";
  private final static String cvsTagName = "$Name:  $";

  /**
   * Case 6 keeps one container-type bean under the bare CONTAINER_TYPE_ENUM key. A default
   * ContainerTypeBean is created and saved when the session has none, so this accessor never
   * returns null.
   */
  public static ContainerTypeBean getContainerTypeBean(AustinContext scope) throws AustinException {
    return (ContainerTypeBean) getBean(scope, 6);
  }

  /**
   * Reads the container-type entry straight from the session rather than through getBean. A
   * session that never chose a container is then left untouched, instead of gaining a fresh
   * default bean only to have it flushed again.
   */
  public static void clearContainerInfo(AustinContext scope) throws AustinException {
    ContainerTypeBean bean =
        (ContainerTypeBean) scope.getSessionContext().getFromSession(
            SessionBeanEnum.CONTAINER_TYPE_ENUM.db);
    // When no container type was ever stored there is nothing to clear, and the method returns
    // without flushing any cache.
    if (bean != null) {
      // The stored type picks which cache goes. A catalog type, compared by its db value with
      // CATALOG_ENUM, flushes the CTG_ENUM cache type; any other value flushes the CATTREE_ENUM
      // cache type.
      if (bean.getBean().db.equals(ContainerTypeEnum.CATALOG_ENUM.db)) {
        scope.getSessionContext().flushSessionCacheByType(SessionBeanEnum.CTG_ENUM.db);
      } else {
        scope.getSessionContext().flushSessionCacheByType(SessionBeanEnum.CATTREE_ENUM.db);
      }
      // The container-type entry is flushed last, after its value has been used above to choose a
      // cache. The next getContainerTypeBean call then builds a new default bean.
      scope.getSessionContext().flushSessionCacheByType(
          SessionBeanEnum.CONTAINER_TYPE_ENUM.db);
    }
  }

  /**
   * Case 39: one ObjectBean per session under OBJECT_ENUM, created with no arguments on first use.
   */
  public static ObjectBean getObjectBean(AustinContext scope) throws AustinException {
    return (ObjectBean) getBean(scope, 39);
  }

  /**
   * Case 40: one ObjectGroupBean per session under OBJECT_GROUP_ENUM.
   */
  public static ObjectGroupBean getObgBean(AustinContext scope) throws AustinException {
    return (ObjectGroupBean) getBean(scope, 40);
  }

  /**
   * Case 41: one ObjectTypeBean per session under OBJECT_TYPE_ENUM.
   */
  public static ObjectTypeBean getObtBean(AustinContext scope) throws AustinException {
    return (ObjectTypeBean) getBean(scope, 41);
  }

  /**
   * Case 69: one UserIdsBean per session under USERIDS_ENUM, created with no arguments.
   */
  public static UserIdsBean getUserIdsBean(AustinContext scope) throws AustinException {
    return (UserIdsBean) getBean(scope, 69);
  }

  /**
   * Case 21 stores the event-conditions bean under EVENTCONDITION_ENUM; the group and type
   * accessors below use cases 22 and 23 with their own keys.
   */
  public static EventConditionsBean getEventConditionBean(AustinContext scope) throws AustinException {
    return (EventConditionsBean) getBean(scope, 21);
  }

  public static EventGroupBean getEventGroupBean(AustinContext scope) throws AustinException {
    return (EventGroupBean) getBean(scope, 22);
  }

  public static EventTypeBean getEventTypeBean(AustinContext scope) throws AustinException {
    return (EventTypeBean) getBean(scope, 23);
  }

  /**
   * Case 54 builds the SearchBean with the scope on first use. getSearchParametersBean takes a
   * SearchBean such as this one and uses its getSearchType() as part of its own key.
   */
  public static SearchBean getSearch(AustinContext scope) throws AustinException {
    return (SearchBean) getBean(scope, 54);
  }

  /**
   * The unnamed tree reaches case 3 with a null name.
   */
  public static CategoryTreeBean getCatTree(AustinContext scope) throws AustinException {
    return (CategoryTreeBean) getBean(scope, 3);
  }

  /**
   * A named tree, for example sessionName "left", is stored under CATTREE_ENUM.db followed by
   * "left", so several trees can sit side by side in one session. Each new one wraps a fresh
   * category tree from the catalog manager.
   */
  public static CategoryTreeBean getCatTree(AustinContext scope, String sessionName)
      throws AustinException {
    return (CategoryTreeBean) getBean(scope, 3, sessionName);
  }

  /**
   * The unnamed selection reaches case 56 with a null name.
   */
  public static SelectionBean getSelectionBean(AustinContext scope) throws AustinException {
    return (SelectionBean) getBean(scope, 56);
  }

  /**
   * A named selection is stored under SELECTION_ENUM.db plus the name; each new one wraps an
   * EntireCatalogSelection over a newly created catalog.
   */
  public static SelectionBean getSelectionBean(AustinContext scope, String sessionName)
      throws AustinException {
    return (SelectionBean) getBean(scope, 56, sessionName);
  }

  /**
   * The name both suffixes the key and goes to the StringBean constructor, together with an empty
   * second argument, when the bean is first created.
   */
  public static StringBean getStringBean(AustinContext scope, String name) throws AustinException {
    return (StringBean) getBean(scope, 64, name);
  }

  /**
   * Delegates with "" as the name, so this call and getCollaborationArea(scope, "") resolve to the
   * same session entry.
   */
  public static CollaborationAreaBean getCollaborationArea(AustinContext scope)
      throws AustinException {
    return getCollaborationArea(scope, "");
  }

  /**
   * Case 5 appends the name to COLLABORATION_AREA_ENUM.db; on a miss the workflow manager creates
   * a new collaboration area, which is wrapped with the name.
   */
  public static CollaborationAreaBean getCollaborationArea(AustinContext scope, String name)
      throws AustinException {
    return (CollaborationAreaBean) getBean(scope, 5, name);
  }

  /**
   * Delegates with "" as the name, so this call and getCtg(scope, "") share one catalog entry.
   */
  public static CatalogBean getCtg(AustinContext scope) throws AustinException {
    return getCtg(scope, "");
  }

  /**
   * Case 7 appends the name to CTG_ENUM.db; a miss wraps a catalog newly created by the catalog
   * manager, together with the name.
   */
  public static CatalogBean getCtg(AustinContext scope, String name) throws AustinException {
    return (CatalogBean) getBean(scope, 7, name);
  }

  /**
   * Case 72: one WorkflowStepObjectBean under WORKFLOW_STEP_OBJECT_ENUM, created with no
   * arguments.
   */
  public static WorkflowStepObjectBean getWorkflowStepObjectBean(AustinContext scope)
      throws AustinException {
    return (WorkflowStepObjectBean) getBean(scope, 72);
  }

  /**
   * Case 8 keeps one catalog spec per session and sets its type to CAT_SPEC_ENUM when it is
   * created. getFileSpec and getMktSpec follow the same pattern with FILE_SPEC_ENUM and
   * MKT_SPEC_ENUM.
   */
  public static SpecBean getCtgSpec(AustinContext scope) throws AustinException {
    return (SpecBean) getBean(scope, 8);
  }

  /**
   * Case 25 returns a NameValuePairBean built from three empty strings on first use and held under
   * FEED_CHARSET_ENUM.
   */
  public static NameValuePairBean getFeedCharset(AustinContext scope) throws AustinException {
    return (NameValuePairBean) getBean(scope, 25);
  }

  /**
   * The int is turned into its decimal text, for example 4 becomes "4", and passed to case 10 as
   * the first parameter. The session key used by case 10 is the bare CTGSPECATTRIBUTEBEAN_ENUM
   * value.
   */
  public static SpecAttributeBean getCtgSpecAttributeBean(AustinContext scope, int type)
      throws AustinException {
    return (SpecAttributeBean) getBean(scope, 10,
        new StringBuffer().append(type).toString());
  }

  /**
   * The unnamed catalog version reaches case 11 with a null name.
   */
  public static CatalogVersionBean getCtgVer(AustinContext scope) throws AustinException {
    return (CatalogVersionBean) getBean(scope, 11);
  }

  /**
   * Case 11 suffixes CTGVER_ENUM.db with the name and hands the same name to the new
   * CatalogVersionBean.
   */
  public static CatalogVersionBean getCtgVer(AustinContext scope, String name)
      throws AustinException {
    return (CatalogVersionBean) getBean(scope, 11, name);
  }

  /**
   * The unnamed version reaches case 68 with a null name.
   */
  public static UniqueObjectVersionBean getUniqueObjectVersion(AustinContext scope)
      throws AustinException {
    return (UniqueObjectVersionBean) getBean(scope, 68);
  }

  /**
   * Case 68 suffixes UNIQUE_OBJECT_VERSION_ENUM.db with the name and gives the name to the new
   * UniqueObjectVersionBean.
   */
  public static UniqueObjectVersionBean getUniqueObjectVersion(AustinContext scope, String name)
      throws AustinException {
    return (UniqueObjectVersionBean) getBean(scope, 68, name);
  }

  /**
   * Case 14: one DataFeedBean under DATAFEED_ENUM, created with no arguments.
   */
  public static DataFeedBean getDataFeed(AustinContext scope) throws AustinException {
    return (DataFeedBean) getBean(scope, 14);
  }

  /**
   * Case 15 is the only case that uses the company id read at the top of getBean; it passes that
   * id with the scope to the DataSourceBean constructor.
   */
  public static DataSourceBean getDataSource(AustinContext scope) throws AustinException {
    return (DataSourceBean) getBean(scope, 15);
  }

  /**
   * Case 16 keeps the DiffCatItemsBean under DIFF_ENUM; getDiffType uses case 17 and
   * DIFFTYPE_ENUM.
   */
  public static DiffCatItemsBean getDiff(AustinContext scope) throws AustinException {
    return (DiffCatItemsBean) getBean(scope, 16);
  }

  public static DiffTypeBean getDiffType(AustinContext scope) throws AustinException {
    return (DiffTypeBean) getBean(scope, 17);
  }

  /**
   * Case 18 caches a library Distribution object, created with its no-argument constructor, under
   * DISTRIBUTION_ENUM.
   */
  public static Distribution getDistribution(AustinContext scope) throws AustinException {
    return (Distribution) getBean(scope, 18);
  }

  /**
   * Case 19: one DistributionGroupBean under DISTRIBUTIONGROUP_ENUM.
   */
  public static DistributionGroupBean getDistributionGroup(AustinContext scope)
      throws AustinException {
    return (DistributionGroupBean) getBean(scope, 19);
  }

  /**
   * The type is boxed as an Integer because getBean's parameters are Objects, and case 52 unboxes
   * it. This overload and the named one below are the only calls that reach case 52, and both pass
   * a non-null Integer.
   */
  public static ScriptBean getScriptBean(AustinContext scope, int type) throws AustinException {
    return (ScriptBean) getBean(scope, 52, new Integer(type));
  }

  public static ScriptBean getScriptBean(AustinContext scope, int type, String name)
      throws AustinException {
    // Script beans are keyed by script type and then name. For example, type 3 with name "edit"
    // uses SCRIPT_ENUM.db + "3edit", while the unnamed overload reaches case 52 with a null name.
    return (ScriptBean) getBean(scope, 52, new Integer(type), name);
  }

  /**
   * Case 55 keys the bean only by the search bean's search type. The catalog is used just when the
   * parameters bean is first built, so a later call with the same search type returns the existing
   * bean whatever catalog is passed. search must be non-null, since getSearchType() is called on
   * it.
   */
  public static SearchParametersBean getSearchParametersBean(AustinContext scope,
      SearchBean search, CatalogBean ctg) throws AustinException {
    return (SearchParametersBean) getBean(scope, 55,
        search, ctg);
  }

  /**
   * Case 46 creates the POSelectionBean with the scope and keeps it under POSELECTION_ENUM.
   */
  public static POSelectionBean getPOSelectionBean(AustinContext scope) throws AustinException {
    return (POSelectionBean) getBean(scope, 46);
  }

  /**
   * Case 29: one InputParamsDocBean under INPUTPARAMSDOC_ENUM.
   */
  public static InputParamsDocBean getInputParamsDocBean(AustinContext scope)
      throws AustinException {
    return (InputParamsDocBean) getBean(scope, 29);
  }

  /**
   * Case 33 creates the LookupTableBean with the scope on first use.
   */
  public static LookupTableBean getLookupTableBean(AustinContext scope) throws AustinException {
    return (LookupTableBean) getBean(scope, 33);
  }

  /**
   * Case 26 creates the FileBean with the scope and stores it under FILE_ENUM.
   */
  public static FileBean getFile(AustinContext scope) throws AustinException {
    return (FileBean) getBean(scope, 26);
  }

  /**
   * Case 62 keeps one SpecMapTypeBean under SPECMAPTYPE_ENUM. The two specs and two catalogs reach
   * its constructor only on first use, in the order fileSpec, mktSpec, ctg, mkt; later calls
   * return the cached bean.
   */
  public static SpecMapTypeBean getSpecMapType(AustinContext scope, SpecBean fileSpec,
      SpecBean mktSpec, CatalogBean ctg, CatalogBean mkt) throws AustinException {
    return (SpecMapTypeBean) getBean(scope, 62, fileSpec,
        mktSpec, ctg, mkt);
  }

  /**
   * A named spec from case 59: for example, name "import" is stored under SPEC_ENUM.db + "import".
   * Unlike the catalog, file and market specs, its type is not set when it is created.
   */
  public static SpecBean getSpec(AustinContext scope, String name) throws AustinException {
    return (SpecBean) getBean(scope, 59, name);
  }

  /**
   * Case 27 creates the file spec from a new catalog-manager spec and types it FILE_SPEC_ENUM on
   * creation.
   */
  public static SpecBean getFileSpec(AustinContext scope) throws AustinException {
    return (SpecBean) getBean(scope, 27);
  }

  /**
   * Case 42 caches a library OrderImport object under ORDERIMPORT_ENUM.
   */
  public static OrderImport getOrderImport(AustinContext scope) throws AustinException {
    return (OrderImport) getBean(scope, 42);
  }

  /**
   * Case 61 builds its key from the runtime class names of both arguments, so both must be
   * non-null. Which kind of spec map gets created depends on whether each argument is a SpecBean
   * or a CatalogBean, and, for two specs, on their spec types.
   */
  public static MapBean getSpecMap(AustinContext scope, Object mapping, Object mapped)
      throws AustinException {
    return (MapBean) getBean(scope, 61, mapping, mapped);
  }

  /**
   * Case 34: one MktBean under MKT_ENUM; the category-tree and list accessors below use cases 35
   * and 36.
   */
  public static MktBean getMkt(AustinContext scope) throws AustinException {
    return (MktBean) getBean(scope, 34);
  }

  public static MktCategTreeBean getMktCategTree(AustinContext scope) throws AustinException {
    return (MktCategTreeBean) getBean(scope, 35);
  }

  public static MktsBean getMkts(AustinContext scope) throws AustinException {
    return (MktsBean) getBean(scope, 36);
  }

  /**
   * Case 37 creates the market spec from a new catalog-manager spec and types it MKT_SPEC_ENUM on
   * creation.
   */
  public static SpecBean getMktSpec(AustinContext scope) throws AustinException {
    return (SpecBean) getBean(scope, 37);
  }

  /**
   * Case 47: one POStatusBean under POSTATUS_ENUM.
   */
  public static POStatusBean getPoStatus(AustinContext scope) throws AustinException {
    return (POStatusBean) getBean(scope, 47);
  }

  /**
   * Case 48: one RemoteDataBean under REMOTEDATA_ENUM.
   */
  public static RemoteDataBean getRemoteData(AustinContext scope) throws AustinException {
    return (RemoteDataBean) getBean(scope, 48);
  }

  /**
   * Case 50: one RoleBean under ROLE_ENUM.
   */
  public static RoleBean getRoleBean(AustinContext scope) throws AustinException {
    return (RoleBean) getBean(scope, 50);
  }

  /**
   * Case 51 caches a library Schedule object that is built with the scope.
   */
  public static Schedule getSchedule(AustinContext scope) throws AustinException {
    return (Schedule) getBean(scope, 51);
  }

  /**
   * Case 58 creates the ServerBean with the scope and keeps it under SERVERINFO_ENUM.
   */
  public static ServerBean getServerInfo(AustinContext scope) throws AustinException {
    return (ServerBean) getBean(scope, 58);
  }

  /**
   * Case 63: one SpecTypeBean under SPECTYPE_ENUM.
   */
  public static SpecTypeBean getSpecType(AustinContext scope) throws AustinException {
    return (SpecTypeBean) getBean(scope, 63);
  }

  /**
   * Case 66: one SyndicationTypeBean under SYNTYPE_ENUM.
   */
  public static SyndicationTypeBean getSynType(AustinContext scope) throws AustinException {
    return (SyndicationTypeBean) getBean(scope, 66);
  }

  /**
   * Case 67: one CatalogCatalogExportTypeBean under EXPORTTYPE_ENUM.
   */
  public static CatalogCatalogExportTypeBean getExportType(AustinContext scope)
      throws AustinException {
    return (CatalogCatalogExportTypeBean) getBean(scope, 67);
  }

  /**
   * Case 53: one ScriptTypeBean under SCRIPT_TYPE_BEAN_ENUM.
   */
  public static ScriptTypeBean getScriptTypeBean(AustinContext scope) throws AustinException {
    return (ScriptTypeBean) getBean(scope, 53);
  }

  /**
   * Case 12: one CtgViewBean under CTG_VIEW_ENUM.
   */
  public static CtgViewBean getCtgViewBean(AustinContext scope) throws AustinException {
    return (CtgViewBean) getBean(scope, 12);
  }

  /**
   * The unnamed boolean reaches case 1 with a null name.
   */
  public static BooleanBean getBooleanBean(AustinContext scope) throws AustinException {
    return (BooleanBean) getBean(scope, 1);
  }

  /**
   * A named boolean, for example "flag", is stored under BOOLEAN_BEAN_ENUM.db + "flag", so
   * independent flags can share one session.
   */
  public static BooleanBean getBooleanBean(AustinContext scope, String name)
      throws AustinException {
    return (BooleanBean) getBean(scope, 1, name);
  }

  /**
   * Case 70 creates the WorkflowBean with the scope under WORKFLOW_ENUM.
   */
  public static WorkflowBean getWorkflowBean(AustinContext scope) throws AustinException {
    return (WorkflowBean) getBean(scope, 70);
  }

  /**
   * Case 71 creates the WorkflowStepBean with the scope under WORKFLOW_STEP_ENUM.
   */
  public static WorkflowStepBean getWorkflowStepBean(AustinContext scope) throws AustinException {
    return (WorkflowStepBean) getBean(scope, 71);
  }

  /**
   * Reaches case 73 with a null first parameter, so an instance first created through this
   * overload is built with a null workflow bean.
   */
  public static WorkflowInstanceBean getWorkflowInstanceBean(AustinContext scope)
      throws AustinException {
    return (WorkflowInstanceBean) getBean(scope, 73);
  }
  
  /**
   * The argument becomes param1, which case 73 casts to WorkflowBean before the lookup, so it must
   * be null or a WorkflowBean. The key is the bare WORKFLOW_INSTANCE_ENUM value, so once an
   * instance is cached it is returned whatever argument is passed.
   */
  public static WorkflowInstanceBean getWorkflowInstanceBean(AustinContext scope, Object name)
      throws AustinException {
    return (WorkflowInstanceBean) getBean(scope, 73, name, null);
  }
  
  /**
   * Case 74: one ZipPathBean under ZIP_PATH_BEAN_ENUM.
   */
  public static ZipPathBean getZipPathBean(AustinContext scope) throws AustinException {
    return (ZipPathBean) getBean(scope, 74);
  }

  /**
   * The shorter overloads pad unused parameters with null and forward to the six-argument form, so
   * each case reads only the parameters it needs.
   */
  private static final Object getBean(AustinContext scope, int type) throws AustinException {
    return getBean(scope, type, null, null);
  }

  private static final Object getBean(AustinContext scope, int type, Object param1)
      throws AustinException {
    return getBean(scope, type, param1, null);
  }

  private static final Object getBean(AustinContext scope, int type, Object param1, Object param2)
      throws AustinException {
    return getBean(scope, type, param1, param2, null, null);
  }

  // Returns the session-cached bean of the given type, creating and storing it on first use.
  private static final Object getBean(AustinContext scope, int type, Object param1, Object param2,
      Object param3, Object param4) throws AustinException {
    // Read on every call but used only by case 15.
    int companyId = scope.getCompanyId();
    // Each case follows one pattern: build the key, look it up, and on a miss create the bean and
    // save it under the same key before returning it. A selector with no case, or one that breaks
    // out, reaches the exception after the switch.
    switch (type) {
    case 1: {
      // The name suffixes the key; the no-name accessor passes null here.
      String name = StringUtils.checkString((String) param1, "");

      BooleanBean bean =
          (BooleanBean) scope.getSessionContext().getFromSession(
              new StringBuffer().append(SessionBeanEnum.BOOLEAN_BEAN_ENUM.db).append(name)
                  .toString());
      // The key is built twice, for the lookup and for the save, and the two strings must stay
      // identical; otherwise the saved bean would never be found, and a new one would be created
      // on every call.
      if (bean == null) {
        bean = new BooleanBean();
        scope.getSessionContext().saveIntoSession(
            new StringBuffer().append(SessionBeanEnum.BOOLEAN_BEAN_ENUM.db).append(name)
                .toString(), bean);
      }

      return bean;
    }
    case 3: {
      String name = StringUtils.checkString((String) param1, "");
      CategoryTreeBean bean =
          (CategoryTreeBean) scope.getSessionContext().getFromSession(
              new StringBuffer().append(SessionBeanEnum.CATTREE_ENUM.db).append(name)
                  .toString());
      if (bean == null) {
        // The new bean wraps a category tree freshly created by the catalog manager, together with
        // the name used in the key.
        bean = new CategoryTreeBean(scope.getCatalogMgr().newCategoryTree(), name);
        scope.getSessionContext().saveIntoSession(
            new StringBuffer().append(SessionBeanEnum.CATTREE_ENUM.db).append(name)
                .toString(), bean);
      }
      return bean;
    }

    case 5: {
      String name = StringUtils.checkString((String) param1, "");
      CollaborationAreaBean bean =
          (CollaborationAreaBean) scope.getSessionContext().getFromSession(
              new StringBuffer().append(SessionBeanEnum.COLLABORATION_AREA_ENUM.db)
                  .append(name).toString());
      if (bean == null) {
        // Unlike catalog objects, the collaboration area comes from the workflow manager.
        ICollaborationArea collaborationArea = scope.getWorkflowMgr().newCollaborationArea();
        bean = new CollaborationAreaBean(collaborationArea, name);
        scope.getSessionContext().saveIntoSession(
            new StringBuffer().append(SessionBeanEnum.COLLABORATION_AREA_ENUM.db)
                .append(name).toString(), bean);
      }
      return bean;
    }
    case 6: {

      // No name suffix: the container type is a single entry per session, which clearContainerInfo
      // also reads and flushes.
      ContainerTypeBean bean =
          (ContainerTypeBean) scope.getSessionContext().getFromSession(
              SessionBeanEnum.CONTAINER_TYPE_ENUM.db);
      if (bean == null) {
        bean = new ContainerTypeBean();
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.CONTAINER_TYPE_ENUM.db,
            bean);
      }
      return bean;
    }

    case 7: {
      String name = StringUtils.checkString((String) param1, "");
      CatalogBean bean =
          (CatalogBean) scope.getSessionContext().getFromSession(
              new StringBuffer().append(SessionBeanEnum.CTG_ENUM.db).append(name).toString());
      if (bean == null) {
        // The new catalog comes from the catalog manager and is wrapped with the name, so named
        // catalogs stay distinct objects.
        bean = new CatalogBean(scope.getCatalogMgr().newCatalog(), name);
        scope.getSessionContext().saveIntoSession(
            new StringBuffer().append(SessionBeanEnum.CTG_ENUM.db).append(name).toString(),
            bean);
      }
      return bean;
    }
    case 8: {
      SpecBean bean =
          (SpecBean) scope.getSessionContext().getFromSession(
              SessionBeanEnum.CTGSPEC_ENUM.db);
      if (bean == null) {
        bean = new SpecBean(scope.getCatalogMgr().newSpec());
        // The type is set only on creation, so a SpecBean already in the session keeps whatever
        // type it holds.
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.CTGSPEC_ENUM.db, bean);
        bean.setType(SpecTypeEnum.CAT_SPEC_ENUM.db);
      }
      return bean;
    }
    case 25: {
      NameValuePairBean bean =
          (NameValuePairBean) scope.getSessionContext().getFromSession(
              SessionBeanEnum.FEED_CHARSET_ENUM.db);
      if (bean == null) {
        // The feed-charset pair starts with all three values empty.
        bean = new NameValuePairBean("", "", "");
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.FEED_CHARSET_ENUM.db,
            bean);
      }
      return bean;
    }
    case 10: {
      StringUtils.checkString((String) param1, "");
      SpecAttributeBean bean =
          (SpecAttributeBean) scope.getSessionContext().getFromSession(
              SessionBeanEnum.CTGSPECATTRIBUTEBEAN_ENUM.db);
      if (bean == null) {
        // The attribute bean wraps a node with an empty name from a newly created spec.
        bean = new SpecAttributeBean(scope.getCatalogMgr().newSpec().newNode(""));
        scope.getSessionContext().saveIntoSession(
            SessionBeanEnum.CTGSPECATTRIBUTEBEAN_ENUM.db, bean);
      }
      return bean;
    }
    case 11: {
      String name = StringUtils.checkString((String) param1, "");
      CatalogVersionBean bean =
          (CatalogVersionBean) scope.getSessionContext().getFromSession(
              new StringBuffer().append(SessionBeanEnum.CTGVER_ENUM.db).append(name)
                  .toString());
      if (bean == null) {
        // The catalog version carries the same name that suffixes its key.
        bean = new CatalogVersionBean(name);
        scope.getSessionContext().saveIntoSession(
            new StringBuffer().append(SessionBeanEnum.CTGVER_ENUM.db).append(name)
                .toString(), bean);
      }
      return bean;
    }

    case 12: {
      CtgViewBean bean =
          (CtgViewBean) scope.getSessionContext().getFromSession(
              SessionBeanEnum.CTG_VIEW_ENUM.db);
      if (bean == null) {
        bean = new CtgViewBean();
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.CTG_VIEW_ENUM.db, bean);
      }
      return bean;
    }

    case 14: {
      DataFeedBean bean =
          (DataFeedBean) scope.getSessionContext().getFromSession(
              SessionBeanEnum.DATAFEED_ENUM.db);
      if (bean == null) {
        bean = new DataFeedBean();
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.DATAFEED_ENUM.db, bean);
      }
      return bean;
    }

    case 15: {
      DataSourceBean bean =
          (DataSourceBean) scope.getSessionContext().getFromSession(
              SessionBeanEnum.DATASOURCE_ENUM.db);
      if (bean == null) {
        // The data source is built with both the scope and the company id read before the switch.
        bean = new DataSourceBean(scope, companyId);
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.DATASOURCE_ENUM.db, bean);
      }
      return bean;
    }
    case 16: {
      DiffCatItemsBean bean =
          (DiffCatItemsBean) scope.getSessionContext().getFromSession(
              SessionBeanEnum.DIFF_ENUM.db);
      if (bean == null) {
        bean = new DiffCatItemsBean();
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.DIFF_ENUM.db, bean);
      }
      return bean;
    }
    case 17: {
      DiffTypeBean bean =
          (DiffTypeBean) scope.getSessionContext().getFromSession(
              SessionBeanEnum.DIFFTYPE_ENUM.db);
      if (bean == null) {
        bean = new DiffTypeBean();
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.DIFFTYPE_ENUM.db, bean);
      }
      return bean;
    }
    case 18: {
      Distribution bean =
          (Distribution) scope.getSessionContext().getFromSession(
              SessionBeanEnum.DISTRIBUTION_ENUM.db);
      if (bean == null) {
        // Distribution is a library class, created here with no arguments.
        bean = new Distribution();
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.DISTRIBUTION_ENUM.db,
            bean);
      }
      return bean;
    }
    case 19: {
      DistributionGroupBean bean =
          (DistributionGroupBean) scope.getSessionContext().getFromSession(
              SessionBeanEnum.DISTRIBUTIONGROUP_ENUM.db);
      if (bean == null) {
        bean = new DistributionGroupBean();
        scope.getSessionContext().saveIntoSession(
            SessionBeanEnum.DISTRIBUTIONGROUP_ENUM.db, bean);
      }
      return bean;
    }
    case 23: {
      EventTypeBean bean =
          (EventTypeBean) scope.getSessionContext().getFromSession(
              SessionBeanEnum.EVENTTYPE_ENUM.db);
      if (bean == null) {
        bean = new EventTypeBean();
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.EVENTTYPE_ENUM.db, bean);
      }
      return bean;
    }
    case 22: {
      EventGroupBean bean =
          (EventGroupBean) scope.getSessionContext().getFromSession(
              SessionBeanEnum.EVENTGROUP_ENUM.db);
      if (bean == null) {
        bean = new EventGroupBean();
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.EVENTGROUP_ENUM.db, bean);
      }
      return bean;
    }
    case 21: {
      EventConditionsBean bean =
          (EventConditionsBean) scope.getSessionContext().getFromSession(
              SessionBeanEnum.EVENTCONDITION_ENUM.db);
      if (bean == null) {
        bean = new EventConditionsBean();
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.EVENTCONDITION_ENUM.db,
            bean);
      }
      return bean;
    }
    case 26: {
      FileBean bean =
          (FileBean) scope.getSessionContext().getFromSession(SessionBeanEnum.FILE_ENUM.db);
      if (bean == null) {
        // The file bean receives the scope when it is created.
        bean = new FileBean(scope);
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.FILE_ENUM.db, bean);
      }
      return bean;
    }
    case 27: {
      SpecBean bean =
          (SpecBean) scope.getSessionContext().getFromSession(
              SessionBeanEnum.FILESPEC_ENUM.db);
      if (bean == null) {
        bean = new SpecBean(scope.getCatalogMgr().newSpec());
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.FILESPEC_ENUM.db, bean);
        // Typed FILE_SPEC_ENUM at creation; getSpecMap later compares this type value when pairing
        // two specs.
        bean.setType(SpecTypeEnum.FILE_SPEC_ENUM.db);
      }
      return bean;
    }
    case 29: {
      InputParamsDocBean bean =
          (InputParamsDocBean) scope.getSessionContext().getFromSession(
              SessionBeanEnum.INPUTPARAMSDOC_ENUM.db);
      if (bean == null) {
        bean = new InputParamsDocBean();
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.INPUTPARAMSDOC_ENUM.db,
            bean);
      }
      return bean;
    }
    // No bean exists for selector 32; breaking here leads to the exception thrown after the
    // switch.
    case 32:
      break;
    case 33: {
      LookupTableBean bean =
          (LookupTableBean) scope.getSessionContext().getFromSession(
              SessionBeanEnum.LOOKUPTABLE_ENUM.db);
      if (bean == null) {
        // The lookup table bean is created with the scope.
        bean = new LookupTableBean(scope);
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.LOOKUPTABLE_ENUM.db, bean);
      }
      return bean;
    }
    case 34: {
      MktBean bean =
          (MktBean) scope.getSessionContext().getFromSession(SessionBeanEnum.MKT_ENUM.db);
      if (bean == null) {
        bean = new MktBean();
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.MKT_ENUM.db, bean);
      }
      return bean;
    }
    case 35: {
      MktCategTreeBean bean =
          (MktCategTreeBean) scope.getSessionContext().getFromSession(
              SessionBeanEnum.MKTCATEGTREE_ENUM.db);
      if (bean == null) {
        bean = new MktCategTreeBean();
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.MKTCATEGTREE_ENUM.db,
            bean);
      }
      return bean;
    }
    case 36: {
      MktsBean bean =
          (MktsBean) scope.getSessionContext().getFromSession(SessionBeanEnum.MKTS_ENUM.db);
      if (bean == null) {
        bean = new MktsBean();
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.MKTS_ENUM.db, bean);
      }
      return bean;
    }
    case 37: {
      SpecBean bean =
          (SpecBean) scope.getSessionContext().getFromSession(SessionBeanEnum.MKTSPEC_ENUM.db);
      if (bean == null) {
        bean = new SpecBean(scope.getCatalogMgr().newSpec());
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.MKTSPEC_ENUM.db, bean);
        // Typed MKT_SPEC_ENUM at creation; it is one of the spec types that case 61 compares.
        bean.setType(SpecTypeEnum.MKT_SPEC_ENUM.db);
      }
      return bean;
    }
    case 39: {
      ObjectBean bean =
          (ObjectBean) scope.getSessionContext().getFromSession(SessionBeanEnum.OBJECT_ENUM.db);
      if (bean == null) {
        bean = new ObjectBean();
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.OBJECT_ENUM.db, bean);
      }
      return bean;
    }
    case 40: {
      ObjectGroupBean bean =
          (ObjectGroupBean) scope.getSessionContext().getFromSession(SessionBeanEnum.OBJECT_GROUP_ENUM.db);
      if (bean == null) {
        bean = new ObjectGroupBean();
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.OBJECT_GROUP_ENUM.db, bean);
      }
      return bean;
    }
    case 41: {
      ObjectTypeBean bean =
          (ObjectTypeBean) scope.getSessionContext().getFromSession(SessionBeanEnum.OBJECT_TYPE_ENUM.db);
      if (bean == null) {
        bean = new ObjectTypeBean();
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.OBJECT_TYPE_ENUM.db, bean);
      }
      return bean;
    }

    case 42: {
      OrderImport bean =
          (OrderImport) scope.getSessionContext().getFromSession(
              SessionBeanEnum.ORDERIMPORT_ENUM.db);
      if (bean == null) {
        bean = new OrderImport();
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.ORDERIMPORT_ENUM.db, bean);
      }
      return bean;
    }
    case 46: {
      POSelectionBean bean =
          (POSelectionBean) scope.getSessionContext().getFromSession(
              SessionBeanEnum.POSELECTION_ENUM.db);
      if (bean == null) {
        bean = new POSelectionBean(scope);
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.POSELECTION_ENUM.db, bean);
      }
      return bean;
    }
    case 47: {
      POStatusBean bean =
          (POStatusBean) scope.getSessionContext().getFromSession(
              SessionBeanEnum.POSTATUS_ENUM.db);
      if (bean == null) {
        bean = new POStatusBean();
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.POSTATUS_ENUM.db, bean);
      }
      return bean;
    }
    case 48: {
      RemoteDataBean bean =
          (RemoteDataBean) scope.getSessionContext().getFromSession(
              SessionBeanEnum.REMOTEDATA_ENUM.db);
      if (bean == null) {
        bean = new RemoteDataBean();
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.REMOTEDATA_ENUM.db, bean);
      }
      return bean;
    }
    case 50: {
      RoleBean bean =
          (RoleBean) scope.getSessionContext().getFromSession(SessionBeanEnum.ROLE_ENUM.db);
      if (bean == null) {
        bean = new RoleBean();
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.ROLE_ENUM.db, bean);
      }
      return bean;
    }
    case 51: {
      Schedule bean =
          (Schedule) scope.getSessionContext().getFromSession(SessionBeanEnum.SCHEDULE_ENUM.db);
      if (bean == null) {
        // Schedule is a library class built with the scope.
        bean = new Schedule(scope);
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.SCHEDULE_ENUM.db, bean);
      }
      return bean;
    }
    case 52: {
      // param1 must be an Integer; unboxing a null would throw a NullPointerException. Both public
      // script accessors supply one.
      int scriptType = ((Integer) param1).intValue();
      String name = StringUtils.checkString((String) param2, "");
      // The key joins prefix, script type and name; for example, type 2 with name "x" gives
      // SCRIPT_ENUM.db + "2x".
      ScriptBean bean =
          (ScriptBean) scope.getSessionContext().getFromSession(
              new StringBuffer().append(SessionBeanEnum.SCRIPT_ENUM.db).append(scriptType).append(
                  name).toString());

      if (bean == null) {
        // The bean receives the scope and the script type but not the name, which only tells
        // cached beans apart.
        bean = new ScriptBean(scope, scriptType);
        scope.getSessionContext().saveIntoSession(
            new StringBuffer().append(SessionBeanEnum.SCRIPT_ENUM.db).append(scriptType).append(
                name).toString(), bean);
      }
      return bean;
    }
    case 53: {
      ScriptTypeBean bean =
          (ScriptTypeBean) scope.getSessionContext().getFromSession(
              SessionBeanEnum.SCRIPT_TYPE_BEAN_ENUM.db);
      if (bean == null) {
        bean = new ScriptTypeBean();
        scope.getSessionContext().saveIntoSession(
            SessionBeanEnum.SCRIPT_TYPE_BEAN_ENUM.db, bean);
      }
      return bean;
    }
    case 54: {
      SearchBean bean =
          (SearchBean) scope.getSessionContext().getFromSession(
              SessionBeanEnum.SEARCHBEAN_ENUM.db);
      if (bean == null) {
        bean = new SearchBean(scope);
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.SEARCHBEAN_ENUM.db, bean);
      }
      return bean;
    }

    case 55: {
      SearchBean searchBean = (SearchBean) param1;
      // The catalog is read only for construction; it plays no part in the key.
      CatalogBean selectedCatalogBean = (CatalogBean) param2;

      // The key is the SEARCH_PARAMETERS_ENUM prefix followed by searchBean.getSearchType(), so
      // each search type has its own parameters bean.
      SearchParametersBean bean =
          (SearchParametersBean) scope.getSessionContext().getFromSession(
              new StringBuffer().append(SessionBeanEnum.SEARCH_PARAMETERS_ENUM.db).append(
                  searchBean.getSearchType()).toString());
      if (bean == null) {
        bean = new SearchParametersBean(scope, searchBean, selectedCatalogBean);
        scope.getSessionContext().saveIntoSession(
            new StringBuffer().append(SessionBeanEnum.SEARCH_PARAMETERS_ENUM.db).append(
                searchBean.getSearchType()).toString(), bean);
      }
      return bean;
    }

    case 56: {
      String name = StringUtils.checkString((String) param1, "");

      SelectionBean bean =
          (SelectionBean) scope.getSessionContext().getFromSession(
              new StringBuffer().append(SessionBeanEnum.SELECTION_ENUM.db).append(name)
                  .toString());
      if (bean == null) {
        // A new selection wraps an EntireCatalogSelection over a newly created catalog, plus the
        // name used in the key.
        bean =
            new SelectionBean(new EntireCatalogSelection(scope, scope.getCatalogMgr().newCatalog()),
                name);
        scope.getSessionContext().saveIntoSession(
            new StringBuffer().append(SessionBeanEnum.SELECTION_ENUM.db).append(name)
                .toString(), bean);
      }

      return bean;
    }
    case 58: {
      ServerBean bean =
          (ServerBean) scope.getSessionContext().getFromSession(
              SessionBeanEnum.SERVERINFO_ENUM.db);
      if (bean == null) {
        bean = new ServerBean(scope);
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.SERVERINFO_ENUM.db, bean);
      }
      return bean;
    }
    case 59: {
      String name = StringUtils.checkString((String) param1, "");
      SpecBean bean =
          (SpecBean) scope.getSessionContext().getFromSession(
              new StringBuffer().append(SessionBeanEnum.SPEC_ENUM.db).append(name)
                  .toString());
      if (bean == null) {
        // A new spec from the catalog manager; no type is assigned here.
        bean = new SpecBean(scope.getCatalogMgr().newSpec());
        scope.getSessionContext().saveIntoSession(
            new StringBuffer().append(SessionBeanEnum.SPEC_ENUM.db).append(name).toString(),
            bean);
      }
      return bean;
    }

    case 61: {
      // The key suffix is the two runtime class names joined by '_'. A SpecBean with a CatalogBean
      // gives "austin.austinBeans.SpecBean_austin.austinBeans.CatalogBean", so one map is cached
      // per pairing of classes.
      String name =
          new StringBuffer().append(param1.getClass().getName()).append('_').append(
              param2.getClass().getName()).toString();
      MapBean bean =
          (MapBean) scope.getSessionContext().getFromSession(
              new StringBuffer().append(SessionBeanEnum.SPECMAP_ENUM.db).append(name)
                  .toString());

      if (bean == null) {
        Object mapping = param1;
        Object mapped = param2;
        // A spec followed by a catalog produces a FILE_SPEC_CATALOG_MAP spec map built from the
        // underlying spec and catalog.
        if (mapping instanceof SpecBean && mapped instanceof CatalogBean) {
          ISpec fileSpec = ((SpecBean) mapping).getBean();
          ICatalog catalog = ((CatalogBean) mapped).getBean();
          bean =
              new MapBean(scope.getCatalogMgr().newSpecMap(
                  SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db, fileSpec, catalog), (INamed) mapping,
                  (INamed) mapped);
        } else if (mapping instanceof CatalogBean && mapped instanceof SpecBean) {
          // A catalog followed by a spec produces a CATALOG_MARKET_SPEC_MAP spec map.
          ICatalog catalog = ((CatalogBean) mapping).getBean();
          ISpec specMkt = ((SpecBean) mapped).getBean();
          bean =
              new MapBean(scope.getCatalogMgr().newSpecMap(
                  SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db, catalog, specMkt), (INamed) mapping,
                  (INamed) mapped);
        } else if (mapping instanceof CatalogBean && mapped instanceof CatalogBean) {
          // Two catalogs produce a CATALOG_CATALOG_MAP spec map.
          ICatalog catalog = ((CatalogBean) mapping).getBean();
          ICatalog catalogMKT = ((CatalogBean) mapped).getBean();
          bean =
              new MapBean(scope.getCatalogMgr().newSpecMap(
                  SpecMapType.CATALOG_CATALOG_MAP_ENUM.db, catalog, catalogMKT), (INamed) mapping,
                  (INamed) mapped);
        } else if (mapping instanceof SpecBean && mapped instanceof SpecBean) {
          // For two specs, the map kind comes from the spec types read from the underlying ISpec
          // objects.
          ISpec fileSpec = ((SpecBean) mapping).getBean();
          ISpec specMkt = ((SpecBean) mapped).getBean();

          // A file spec with a catalog spec gives FILE_SPEC_CATALOG_SPEC_MAP, and a catalog spec
          // with a market spec gives CATALOG_SPEC_MARKET_SPEC_MAP. All SpecBean pairs share the
          // single key "…SpecBean_…SpecBean", so the first pair seen decides the cached map.
          if (SpecTypeEnum.FILE_SPEC_ENUM.db.equals(fileSpec.getType())
              && SpecTypeEnum.CAT_SPEC_ENUM.db.equals(specMkt.getType())) {
            bean =
                new MapBean(scope.getCatalogMgr().newSpecMap(
                    SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM.db, fileSpec, specMkt),
                    (INamed) mapping, (INamed) mapped);
          } else if (SpecTypeEnum.CAT_SPEC_ENUM.db.equals(fileSpec.getType())
              && SpecTypeEnum.MKT_SPEC_ENUM.db.equals(specMkt.getType())) {
            bean =
                new MapBean(scope.getCatalogMgr().newSpecMap(
                    SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP_ENUM.db, fileSpec, specMkt),
                    (INamed) mapping, (INamed) mapped);
          }
        }
        // The save happens after the branches, under the same class-name key used for the lookup.
        scope.getSessionContext().saveIntoSession(
            new StringBuffer().append(SessionBeanEnum.SPECMAP_ENUM.db).append(name)
                .toString(), bean);
      }
      return bean;

    }

    case 62: {
      SpecMapTypeBean bean =
          (SpecMapTypeBean) scope.getSessionContext().getFromSession(
              SessionBeanEnum.SPECMAPTYPE_ENUM.db);
      if (bean == null) {
        // The constructor receives the four parameters in call order: two SpecBeans, then two
        // CatalogBeans.
        bean =
            new SpecMapTypeBean(scope, (SpecBean) param1, (SpecBean) param2, (CatalogBean) param3,
                (CatalogBean) param4);
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.SPECMAPTYPE_ENUM.db, bean);
      }
      return bean;
    }
    case 63: {
      SpecTypeBean bean =
          (SpecTypeBean) scope.getSessionContext().getFromSession(
              SessionBeanEnum.SPECTYPE_ENUM.db);
      if (bean == null) {
        bean = new SpecTypeBean();
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.SPECTYPE_ENUM.db, bean);
      }
      return bean;
    }
    case 64: {
      String name = StringUtils.checkString((String) param1, "");
      StringBean bean =
          (StringBean) scope.getSessionContext().getFromSession(
              new StringBuffer().append(SessionBeanEnum.STRINGBEAN_ENUM.db).append(name)
                  .toString());
      if (bean == null) {
        // The new StringBean gets the name and an empty second argument.
        bean = new StringBean(name, "");
        scope.getSessionContext().saveIntoSession(
            new StringBuffer().append(SessionBeanEnum.STRINGBEAN_ENUM.db).append(name)
                .toString(), bean);
      }
      return bean;
    }

    case 66: {
      SyndicationTypeBean bean =
          (SyndicationTypeBean) scope.getSessionContext().getFromSession(
              SessionBeanEnum.SYNTYPE_ENUM.db);
      if (bean == null) {
        bean = new SyndicationTypeBean();
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.SYNTYPE_ENUM.db, bean);
      }
      return bean;
    }

    case 67: {
      CatalogCatalogExportTypeBean bean =
          (CatalogCatalogExportTypeBean) scope.getSessionContext().getFromSession(
              SessionBeanEnum.EXPORTTYPE_ENUM.db);
      if (bean == null) {
        bean = new CatalogCatalogExportTypeBean();
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.EXPORTTYPE_ENUM.db, bean);
      }
      return bean;
    }

    case 68: {
      String name = StringUtils.checkString((String) param1, "");
      UniqueObjectVersionBean bean =
          (UniqueObjectVersionBean) scope.getSessionContext().getFromSession(
              new StringBuffer().append(SessionBeanEnum.UNIQUE_OBJECT_VERSION_ENUM.db).append(name)
                  .toString());
      if (bean == null) {
        // The unique-object version carries the same name that suffixes its key.
        bean = new UniqueObjectVersionBean(name);
        scope.getSessionContext().saveIntoSession(
            new StringBuffer().append(SessionBeanEnum.UNIQUE_OBJECT_VERSION_ENUM.db).append(name)
                .toString(), bean);
      }
      return bean;
    }

    case 69: {
      UserIdsBean bean =
          (UserIdsBean) scope.getSessionContext().getFromSession(
              SessionBeanEnum.USERIDS_ENUM.db);
      if (bean == null) {
        bean = new UserIdsBean();
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.USERIDS_ENUM.db, bean);
      }
      return bean;
    }

    case 70: {
      WorkflowBean bean =
          (WorkflowBean) scope.getSessionContext().getFromSession(
              SessionBeanEnum.WORKFLOW_ENUM.db);
      if (bean == null) {
        bean = new WorkflowBean(scope);
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.WORKFLOW_ENUM.db, bean);
      }
      return bean;
    }

    case 73: {
      // The cast runs before the lookup, on every call through case 73.
      WorkflowBean workflowBean = (WorkflowBean) param1;
      WorkflowInstanceBean bean =
          (WorkflowInstanceBean) scope.getSessionContext().getFromSession(
              SessionBeanEnum.WORKFLOW_INSTANCE_ENUM.db);
      if (bean == null) {
        // The instance bean is built from the scope and the workflow bean, which is null when it
        // comes from the no-argument accessor.
        bean = new WorkflowInstanceBean(scope,workflowBean);
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.WORKFLOW_INSTANCE_ENUM.db,
            bean);
      }
      return bean;
    }
    
    case 71: {
      WorkflowStepBean bean =
          (WorkflowStepBean) scope.getSessionContext().getFromSession(
              SessionBeanEnum.WORKFLOW_STEP_ENUM.db);
      if (bean == null) {
        // The step bean receives the scope on creation.
        bean = new WorkflowStepBean(scope);
        scope.getSessionContext().saveIntoSession(SessionBeanEnum.WORKFLOW_STEP_ENUM.db,
            bean);
      }
      return bean;
    }

    case 72: {
      WorkflowStepObjectBean bean =
          (WorkflowStepObjectBean) scope.getSessionContext().getFromSession(
              SessionBeanEnum.WORKFLOW_STEP_OBJECT_ENUM.db);
      if (bean == null) {
        // The step-object bean is created with no arguments.
        bean = new WorkflowStepObjectBean();
        scope.getSessionContext().saveIntoSession(
            SessionBeanEnum.WORKFLOW_STEP_OBJECT_ENUM.db, bean);
      }
      return bean;
    }
    
    case 74: {
      ZipPathBean bean =
          (ZipPathBean) scope.getSessionContext().getFromSession(
              SessionBeanEnum.ZIP_PATH_BEAN_ENUM.db);
      if (bean == null) {
        // The zip-path bean is created with no arguments.
        bean = new ZipPathBean();
        scope.getSessionContext().saveIntoSession(
            SessionBeanEnum.ZIP_PATH_BEAN_ENUM.db, bean);
      }
      return bean;
    }
    }
    // Reached only for selectors that have no case, or that break out of one. Throwing the
    // returned exception keeps AustinException as the only checked failure that callers see.
    throw reportError(type);
  }

  /**
   * Builds the exception rather than throwing it, so the caller can write throw and the method
   * visibly ends there. For selector 99 the message is "Type 99 not supported yet".
   */
  private static final AustinException reportError(int type) {
    return new AustinException(new StringBuffer().append("Type ").append(type).append(
        " not supported yet").toString());
  }
}
