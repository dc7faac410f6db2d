package calrenor.common;

import austin.context.AustinContext;
import austin.db.QueryExec;
import austin.enum_.gen.CatalogAttributeEnum;
import austin.enum_.gen.CatalogTypeEnum;
import austin.enum_.gen.CatalogViewEnum;
import austin.enum_.gen.CategoryAttributeEnum;
import austin.enum_.gen.CategoryTreeAttributeEnum;
import austin.enum_.gen.CategoryTreeTypeEnum;
import austin.enum_.gen.ColAreaEventTypeEnum;
import austin.enum_.gen.ContainerTypeEnum;
import austin.enum_.gen.ScriptContextEnum;
import austin.enum_.gen.SessionBeanEnum;
import austin.enum_.gen.WorkEntryStateEnum;
import austin.enum_.gen.WorkflowDeadlineTypeEnum;
import austin.enum_.gen.WorkflowPerformerTypeEnum;
import austin.enum_.gen.WorkflowStepExitValueEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgIcmItemCategoryMapTable;
import austin.gendb.GenCtgItaItemAttributesTable;
import austin.gendb.GenCtgItmItemTable;
import austin.gendb.GenSecCviCtgView;
import austin.gendb.GenSecCviCtgViewTable;
import austin.gendb.GenSecObgObjectGroup;
import austin.gendb.GenSecObgObjectGroupTable;
import austin.gendb.GenWflCaeCollAreaEntry;
import austin.gendb.GenWflCaeCollAreaEntryTable;
import austin.gendb.GenWflCemCollEntryMapping;
import austin.gendb.GenWflCemCollEntryMappingTable;
import austin.gendb.GenWflCoaCollaborationArea;
import austin.gendb.GenWflCoaCollaborationAreaTable;
import austin.interpreter.engine.Script;
import austin.locale.ResourceList;
import austin.logger.Logger;
import austin.security.ObjectActionInfo;
import austin.util.Checks;
import austin.util.DelimitedStringTools;
import austin.util.Separator;
import austin.util.StringUtils;
import austin.util.TestUtils;
import austin.util.common.Attributes;
import austin.util.interfaces.IAttributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import alsanor.common.Category;
import alsanor.common.CategorySet;
import alsanor.common.CategoryTree;
import alsanor.common.CtgTab;
import alsanor.common.CtgView;
import alsanor.common.Item;
import alsanor.common.ItemSet;
import alsanor.common.ViewNodeHolder;
import alsanor.common.ViewValueHolder;
import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.ICtgView;
import alsanor.interfaces.IItem;

import cyvalor.common.AbstractEntrySet;
import cyvalor.common.ProcessingOptions;
import cyvalor.common.ValidationError;
import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntrySet;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

import calrenor.common.events.EnterStepsEvent;
import calrenor.common.steps.AndApprovalStep;
import calrenor.common.steps.InitialStep;
import calrenor.common.steps.StepAtPath;
import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IStepAtPath;
import calrenor.interfaces.IWorkflow;
import calrenor.interfaces.IWorkflowStep;

public class CollaborationArea implements ICollaborationArea
{
	private static final String cvsHeader =
		"$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/calrenor/common/CollaborationArea.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	private static Logger logger = Logger.getLogger(CollaborationArea.class.getName());

	/** Category structure ID assigned to nodes which drive recategorization in a collaboration area */
	public static final int RECATEGORIZATION_NODE_ID = -3;

	/** The view types of a catalog to be associated with a CATALOG type Collaboration Area */
	private static final CatalogViewEnum[] subViewEnumsCtg =
		new CatalogViewEnum[] {
			CatalogViewEnum.ITEM_EDIT_ENUM,
			CatalogViewEnum.BULK_EDIT_ENUM,
			CatalogViewEnum.ITEM_LIST_ENUM,
			CatalogViewEnum.ITEM_POPUP_ENUM };

	/** The view types of a catalog to be associated with a CTR type Collaboration Area */
	private static final CatalogViewEnum[] subViewEnumsCtr =
		new CatalogViewEnum[] {
			CatalogViewEnum.CATEGORY_EDIT_ENUM,
			CatalogViewEnum.CATEGORY_BULK_EDIT_ENUM };

	/** austin context */
	private AustinContext m_ctx;
	/** workflow driving steps */
	private IWorkflow m_wfl;
	/** source container */
	private IContainer m_srcContainer;
	/** collaboration area container */
	private IContainer m_colArea;
	/** Collaboration area id */
	private int m_iColAreaId;
	/** name of the collaboration area */
	private String m_sColAreaName;
	/** description of the collaboration area */
	private String m_sColAreaDesc;
	/** container Type */
	private String m_sContainerType;
	/** list of attribute ids participating in the collaboration area */
	private ArrayList m_nodeIds;
	/** list of WorkflowPerformers having admin rights over the collaboration area*/
	private ArrayList m_adminUsers;
	private ArrayList m_adminRoles;
	/** deadline */
	private WorkflowDeadline m_wflDeadline;
	/** if new entries can be added to the collaboration area */
	private boolean m_addEntriesAllowedFlag;
	/** if the collaboration area will be deleted on exit */
	private boolean m_deleteOnExitFlag;
	/** if its a collaboration area of container type Catalog */
	private boolean m_bCatalogContainer;
	/** the object group id of the collaboration area */
	private int m_objGroupId;

	/** method to return a collaboration area object by name 
	 * @param ctx austin context
	 * @param sName name of the collaboration area to retrieve
	 * @throws AustinException 
	 */
	static ICollaborationArea getByName(AustinContext ctx, String sName)
		throws AustinException
	{
		GenWflCoaCollaborationArea genCoa =
			GenWflCoaCollaborationAreaTable.getByName(ctx, ctx.getCompanyId(), sName);
		return getByCoaObject(ctx, genCoa);
	}

	/** method to return a collaboration area object by primary id 
	 * @param ctx austin context
	 * @param iColAreaId id of the collaboration area to retrieve
	 * @throws AustinException 
	 */
	static ICollaborationArea getById(AustinContext ctx, int iColAreaId) throws AustinException
	{
		return getById(ctx, iColAreaId, true);
	}

	/** method to return a collaboration area object by primary id 
	 * @param ctx austin context
	 * @param iColAreaId id of the collaboration area to retrieve
	 * @param bSetWFL whether to load the workflow into the Collaboration Area
	 * @throws AustinException 
	 */
	static ICollaborationArea getById(
		AustinContext ctx,
		int iColAreaId,
		boolean bSetWFL)
		throws AustinException
	{
		GenWflCoaCollaborationArea genCoa =
			GenWflCoaCollaborationAreaTable.getById(ctx, ctx.getCompanyId(), iColAreaId);
		return getByCoaObject(ctx, genCoa, bSetWFL);
	}

	/** Method to return the collaboration area name from the id.
	 * @param ctx austin context
	 * @param iColAreaId id of the collaboration area to retrieve
	 */
	public static String getNameFromId(AustinContext ctx, int iColAreaId)
		throws AustinException
	{
		GenWflCoaCollaborationArea genCoaObj =
			GenWflCoaCollaborationAreaTable.getById(ctx, ctx.getCompanyId(), iColAreaId);
		if (genCoaObj == null)
		{
			return null;
		}
		else
		{
			return genCoaObj.getName();
		}
	}

	public boolean getAddEntriesAllowedFlag()
	{
		return m_addEntriesAllowedFlag;
	}

	public boolean getDeleteOnExitFlag()
	{
		return m_deleteOnExitFlag;
	}

	/** Method to set if new entries can be added to this collaboration area */
	public void setAddEntriesAllowedFlag(boolean bFlag)
	{
		m_addEntriesAllowedFlag = bFlag;
	}

	/** Method to set if the collaboration area needs to be deleted on exit */
	public void setDeleteOnExitFlag(boolean bFlag)
	{
		m_deleteOnExitFlag = bFlag;
	}

	/** Method to retrieve the destination container associated with the collaboration area.
	 */
	public IContainer getContainer()
	{
		return m_colArea;
	}

	/**
	 * Method to return the collaboration areas associated with a source container
	 * @param ctx austin context
	 * @param srcCtg container for which the collaboration areas are to be retrieved
	 * @throws AustinException
	 */
	public static ICollaborationArea[] getBySrcContainer(
		AustinContext ctx,
		IContainer srcCtg)
		throws AustinException
	{
		return getBySrcContainer(ctx, srcCtg, true);
	}

	/**
	 * Method to return the collaboration areas associated with a source container
	 * @param ctx austin context
	 * @param srcCtg container for which the collaboration areas are to be retrieved
	 * @param bSetWFL whether to load the workflow into the Collaboration Area
	 * @throws AustinException
	 */
	public static ICollaborationArea[] getBySrcContainer(
		AustinContext ctx,
		IContainer srcCtg,
		boolean bSetWFL)
		throws AustinException
	{
		if (srcCtg == null)
			return null;
		GenWflCoaCollaborationArea[] genCoas =
			GenWflCoaCollaborationAreaTable.getBySrcContainer(
				ctx,
				ctx.getCompanyId(),
				srcCtg.getContainerType().db,
				srcCtg.getId());
		ICollaborationArea[] collAreaList = new ICollaborationArea[genCoas.length];
		for (int i = 0; i < genCoas.length; i++)
		{
			collAreaList[i] = getById(ctx, genCoas[i].getId(), bSetWFL);
		}
		return collAreaList;
	}

	/**
	 * This method accepts a GenWflCoaCollaborationArea object and constructs a
	 * ICollaborationArea object from it.
	 * @param ctx austin context
	 * @param genCoa GenWflCoaCollaborationArea object obtained from a collaboration area table
	 * @return The collaboration area is null if the genCoa object passed is null.
	 * @throws AustinException
	 */
	private final static ICollaborationArea getByCoaObject(
		AustinContext ctx,
		GenWflCoaCollaborationArea genCoa)
		throws AustinException
	{
		return getByCoaObject(ctx, genCoa, true);
	}

	/**
	 * This method accepts a GenWflCoaCollaborationArea object and constructs a
	 * ICollaborationArea object from it.
	 * @param ctx austin context
	 * @param genCoa GenWflCoaCollaborationArea object obtained from a collaboration area table
	 * @param bSetWFL whether to load the workflow into the Collaboration Area
	 * @return The collaboration area is null if the genCoa object passed is null.
	 * @throws AustinException
	 */
	private final static ICollaborationArea getByCoaObject(
		AustinContext ctx,
		GenWflCoaCollaborationArea genCoa,
		boolean bSetWFL)
		throws AustinException
	{
		if (genCoa == null)
			return null;
		ICollaborationArea coa_area = null;
		IContainer container;
		if (genCoa.getContainerType().equals(ContainerTypeEnum.CATALOG_ENUM.db))
		{
			container = ctx.getCatalogMgr().getCatalogById(genCoa.getDstContainerId());
		}
		else
		{
			// collaboration area of category Tree type
			container = ctx.getCatalogMgr().getCategoryTreeById(genCoa.getDstContainerId());
		}
		coa_area = CollaborationArea.getByContainer(ctx, container, bSetWFL);
		return coa_area;
	}

	/**
	 * This method accepts a container and constructs a
	 * ICollaborationArea object from it.
	 * @param ctx austin context
	 * @param container IContainer obtained from the Catalog manager
	 * @return The collaboration area is null if the container passed is null.
	 * @throws AustinException
	 */
	static ICollaborationArea getByContainer(
		AustinContext ctx,
		IContainer container)
		throws AustinException
	{
		return getByContainer(ctx, container, true);
	}

	/**
	 * This method accepts a container and constructs a
	 * ICollaborationArea object from it.
	 * @param ctx austin context
	 * @param container IContainer obtained from the Catalog manager
	 * @param bSetWFL whether to load the workflow into the Collaboration Area
	 * @return The collaboration area is null if the container passed is null.
	 * @throws AustinException
	 */
	static ICollaborationArea getByContainer(
		AustinContext ctx,
		IContainer container,
		boolean bSetWFL)
		throws AustinException
	{
		if (container == null)
			return null;

		ICollaborationArea coa_area = new CollaborationArea(ctx);

		// set the container first
		coa_area.setContainer(container);

		IContainer srcContainer = null;
		// get the collaboration area row stored for this container
		GenWflCoaCollaborationArea genCoa =
			GenWflCoaCollaborationAreaTable.getByDstContainer(
				ctx,
				ctx.getCompanyId(),
				container.getContainerType().db,
				container.getId());
		// This assumes the area row exists for the container. A container with no row is not
		// handled here.
		coa_area.setId(genCoa.getId());
		if (container instanceof ICatalog)
		{
			ICatalog catalog = (ICatalog) container;
			// first set the name of the container ..
			coa_area.setName(catalog.getName());
			// set the object Group ID
			coa_area.setObjectGroupId(catalog.getObjectGroupId());
			// get the source catalog
			srcContainer = ctx.getCatalogMgr().getCatalogById(genCoa.getSrcContainerId());
		}
		else if (container instanceof ICategoryTree)
		{
			ICategoryTree ctrColArea = (ICategoryTree) container;
			// first set the name of the container ..
			coa_area.setName(ctrColArea.getName());
			// set the object Group ID
			coa_area.setObjectGroupId(ctrColArea.getObjectGroupId());
			// get the source category Tree
			srcContainer = ctx.getCatalogMgr().getCategoryTreeById(genCoa.getSrcContainerId());
		}

		// set the workflow
		if (bSetWFL)
			coa_area.setWorkflow(
				ctx.getWorkflowMgr().getWorkflowById(genCoa.getWflId()));
			
		coa_area.setSrcContainer(srcContainer);

		// delete on empty
		coa_area.setDeleteOnExitFlag(
			(genCoa.getDeleteOnEmpty() + "").equalsIgnoreCase("Y") ? true : false);

		// get the desc of the collaboration area
		coa_area.setDesc(genCoa.getDesc());

		// set the admin performers' usernames
		ArrayList adminUsers = new ArrayList();
		String userNamesStr = genCoa.getAdminUsers();
		if (userNamesStr != null && !userNamesStr.equals(""))
		{
			ArrayList userNames = Separator.split(userNamesStr, ",");
			for (int i = 0; i < userNames.size(); i++)
			{
				adminUsers.add(
					new WorkflowPerformer(
						ctx,
						Checks.checkUserId((String) userNames.get(i)),
						WorkflowPerformerTypeEnum.USER_ENUM));
			}
		}
		coa_area.setAdminPerformers(adminUsers, WorkflowPerformerTypeEnum.USER_ENUM);

		// set the admin roles
		ArrayList adminRoles = new ArrayList();
		String roleNamesStr = genCoa.getAdminRoles();
		if (roleNamesStr != null && !roleNamesStr.equals(""))
		{
			ArrayList roleNames = Separator.split(roleNamesStr, ",");
			for (int i = 0; i < roleNames.size(); i++)
			{
				adminRoles.add(
					new WorkflowPerformer(
						ctx,
						Checks.checkRoleId((String) roleNames.get(i)),
						WorkflowPerformerTypeEnum.ROLE_ENUM));
			}
		}
		coa_area.setAdminPerformers(adminRoles, WorkflowPerformerTypeEnum.ROLE_ENUM);

		// deadline
		WorkflowDeadline wfDeadline = null;
		// A stored date wins over a duration. A duration of 0 with no date gives the default
		// deadline.
		if (genCoa.getDeadlineDate() == null)
			if (genCoa.getDeadlineDuration() == 0)
				wfDeadline = new WorkflowDeadline();
			else
				wfDeadline =
					new WorkflowDeadline(genCoa.getDeadlineDuration());
		else
			wfDeadline = new WorkflowDeadline(genCoa.getDeadlineDate());
		coa_area.setDeadline(wfDeadline);

		return coa_area;
	}

	public void setId(int iColAreaId)
	{
		m_iColAreaId = iColAreaId;
	}

	public int getId()
	{
		return m_iColAreaId;
	}

	/**
	 * Assumes a container is set. With none, the cast below gets null and the call throws.
	 */
	public int getCompanyId()
	{
		if (m_colArea instanceof ICatalog)
			return ((ICatalog) m_colArea).getCompanyId();
		else
			return ((ICategoryTree) m_colArea).getCompanyId();
	}

	public AustinContext getContext()
	{
		return m_ctx;
	}

	/**
	 * Method to retrieve the workflow associated with the collaboration area.
	 */
	public IWorkflow getWorkflow()
	{
		return m_wfl;
	}

	/**
	 * Method to get the source container associated with the collaboration area.
	 */
	public IContainer getSrcContainer()
	{
		return m_srcContainer;
	}

	/**
	 * Method to return the list of node IDs participating in the collaboration area.
	 */
	public ArrayList getAttributeIds()
	{
		// Computed once from the workflow's nodes and cached as id strings. Later changes to the
		// workflow are not picked up.
		if (m_nodeIds == null)
		{
			m_nodeIds = new ArrayList();
			// get all the nodes involved in all the steps in the workflow
			// the collaboration area is operating on
			ArrayList allNodes = getWorkflow().getUnionOfAllNodes();
			for (int i = 0; i < allNodes.size(); i++)
			{
				int nodeId = ((INode) allNodes.get(i)).getId();
				m_nodeIds.add("" + nodeId);
			}
		}
		return m_nodeIds;
	}

	/**
	 * Method to return the name of the collaboration area.
	 */
	public String getName()
	{
		return m_sColAreaName;
	}

	/**
	 * Method to return the object group ID of the collaboration area.
	 */
	public int getObjectGroupId()
	{
		return m_objGroupId;
	}

	/**
	 * Method to set the container of the collaboration area.
	 * @param container collaboration area container
	 */
	public void setContainer(IContainer container) throws AustinException
	{
		if (container == null)
		{
			return;
		}
		else if (
			(container instanceof ICatalog) || (container instanceof ICategoryTree))
		{
			m_colArea = container;
		}
		else
		{
			logger.error("Unknown type of container");
			throw new AustinException("Unknown type of container");
		}
	}

	/**
	 * Method to set the workflow object which the collaboration area operates on. This method
	 * also sets whether the collaboration area is of type Catalog.
	 * @param wfl workflow
	 */
	public void setWorkflow(IWorkflow wfl)
	{
		m_wfl = wfl;
		// A null workflow keeps the earlier container type and catalog flag.
		if (m_wfl != null)
		{
			m_sContainerType = m_wfl.getContainerType();
			if (m_sContainerType.equals(ContainerTypeEnum.CATALOG_ENUM.db))
			{
				m_bCatalogContainer = true;
			}
			else
			{
				m_bCatalogContainer = false;
			}
		}
	}

	/** Method to return the type of the container */
	public ContainerTypeEnum getContainerType()
	{
		return ContainerTypeEnum.getEnumFromDbName(m_sContainerType);
	}

	/** Method to return the container type as a String value */
	public String getContainerTypeString()
	{
			return m_sContainerType;
	}

	/** Method to return true if the collaboration area is of container type Catalog */
	public boolean isContainerTypeCatalog()
	{
		return m_bCatalogContainer;
	}

	/**
	 * Method to set the source container.
	 * @param srcContainer source container
	 */
	public void setSrcContainer(IContainer srcContainer) throws AustinException
	{
		if (srcContainer == null)
		{			// do nothing
			return;
		}
		else if (
			(srcContainer instanceof ICatalog)
				|| (srcContainer instanceof ICategoryTree))
		{
			m_srcContainer = srcContainer;
		}
		else
		{
			logger.error("Unknown type of source container");
			throw new AustinException("Unknown source container for creating a collaboration area");
		}
	}

	/**
	 * Method to add admins for the collaboration area.
	 * @param adminsList list of WorkflowPerformer objects
	 */
	public void setAdminPerformers(
		ArrayList adminsList,
		WorkflowPerformerTypeEnum adminType)
	{
		if (adminType == WorkflowPerformerTypeEnum.USER_ENUM)
		{
			m_adminUsers = adminsList;
		}
		else if (adminType == WorkflowPerformerTypeEnum.ROLE_ENUM)
		{
			m_adminRoles = adminsList;
		}
	}

	/**
	 * Method to return the list of workflow performers which administer the collaboration area.
	 */
	public ArrayList getAdminPerformers()
	{
		// A new list holding users first, then roles. Changes to it do not reach the stored lists.
		ArrayList adminList = new ArrayList();
		if (m_adminUsers != null)
			adminList.addAll(m_adminUsers);
		if (m_adminRoles != null)
			adminList.addAll(m_adminRoles);
		return adminList;
	}
	
	public ArrayList getAdminRoles()
	{
		return m_adminRoles;
	}
	
	public ArrayList getAdminUsers()
	{
		return m_adminUsers;
	}

	public boolean isUserAdmin(String sUserId)
	{
		return getContext().getWorkflowMgr().isUserPermissioned(sUserId, getAdminPerformers());
	}
	
	public boolean isUnlocked() throws AustinException
	{
		GenWflCoaCollaborationArea coa =
			GenWflCoaCollaborationAreaTable.getById(m_ctx, m_ctx.getCompanyId(), getId());
		// Any value other than 'Y' counts as unlocked.
		return (coa.getIsLocked() != 'Y');
	}
	
	public boolean lock()
	{
		return updateIsLocked('Y');
	}
	
	public boolean unlock()
	{
		return updateIsLocked('N');
	}
	
	/**
	 * Only the lock flag is meant to change in this row. Returns false if the update throws an
	 * AustinException.
	 */
	private final boolean updateIsLocked(char c)
	{
		boolean rc = true;
		try
		{
			GenWflCoaCollaborationArea coa = new GenWflCoaCollaborationArea(
				getCompanyId(),
				getId(),
				"",
				"",
				"",
				-1,
				-1,
				-1,
				"",
				"",
				null,
				-1,
				c,
				'N',
				-1 );
			GenWflCoaCollaborationAreaTable.updateIsLocked(getContext(), coa);			
		} 
		catch(AustinException e)
		{
			e.printStackTrace();
			rc = false;
		}
		return rc;
	}

	/** Returns true if user is a performer in CollaborationArea with id = areaId
	 */
	public static boolean isUserPerformer(AustinContext ctx, String 
		sUsername, int areaId) throws AustinException 
	{
		ArrayList performers = new ArrayList();
		GenWflCoaCollaborationArea genCoa =
			GenWflCoaCollaborationAreaTable.getById(ctx, ctx.getCompanyId(), areaId);
		// set the admin ids
		ArrayList adminUserIds = new ArrayList();
		String sAdminUsers = genCoa.getAdminUsers();
		if (sAdminUsers != null && !sAdminUsers.equals(""))
		{
			ArrayList alAdmins = Separator.split(sAdminUsers, ",");
			for (int i = 0; i < alAdmins.size(); i++)
			{
				performers.add(
					new WorkflowPerformer(
						ctx,
						Checks.checkUserId((String) alAdmins.get(i)),
						WorkflowPerformerTypeEnum.USER_ENUM));
			}
		}
		String sAdminRoles = genCoa.getAdminRoles();
		if (sAdminRoles != null && !sAdminRoles.equals(""))
		{
			ArrayList alRoles = Separator.split(sAdminRoles, ",");
			for (int i = 0; i < alRoles.size(); i++)
			{
				performers.add(
					new WorkflowPerformer(
						ctx,
						Checks.checkRoleId((String) alRoles.get(i)),
						WorkflowPerformerTypeEnum.ROLE_ENUM));
			}
		}
		return( ctx.getWorkflowMgr().isUserPermissioned(sUsername, performers) ); 
	}

	/**
	 * Method to set the deadline.
	 * @param deadline deadline
	 */
	public void setDeadline(WorkflowDeadline deadline)
	{
		m_wflDeadline = deadline;
	}

	/**
	 * Method to return the deadline.
	 */
	public WorkflowDeadline getDeadline()
	{
		return m_wflDeadline;
	}

	/**
	 * Method to set the name of the collaboration area.
	 */
	public void setName(String sName) throws AustinException
	{
		if (!StringUtils.checkValidChars(sName))
			throw new AustinException(
				m_ctx.getMessage(
					ResourceList.GENERIC_ERROR_INVALID_NAME,
					new String[] { "collaboration area", "[]{}:\\/\"'#@<>,*|" }));
		m_sColAreaName = sName;
	}

	/**
	 * Method to set the descripiton of the collaboration area.
	 * @param desc the description of the collaboration area
	 */
	public void setDesc(String desc) throws AustinException
	{
		m_sColAreaDesc = desc;
	}

	/**
	 * Method to return the description of the collaboration area.
	 */
	public String getDesc()
	{
		return m_sColAreaDesc;
	}

	public String getType()
	{
		return SessionBeanEnum.COLLABORATION_AREA_ENUM.db;
	}

	public ScriptContextEnum getScriptContextType()
	{
		return ScriptContextEnum.CURRENT_COLLABORATION_AREA_ENUM;
	}

	/**
	 * Method to set the object group ID of the collaboration area.
	 */
	public void setObjectGroupId(int iObjectGroupId)
	{
		m_objGroupId = iObjectGroupId;
	}

	/* Method to set the ACG ID of a collaboration area given its name.
	 * @param sName ACG name
	 */
	public void setACG(String sName)
	{
		try
		{
			GenSecObgObjectGroup objectGroup =
				GenSecObgObjectGroupTable.getByName(m_ctx, sName, m_ctx.getCompanyId());

			// set default ACG ID here to start with
			int iObjectGroupId = m_ctx.getSecurityContext().getDefaultObjectGroupId();
			// Falls back to the user's default object group when no group has that name.
			// Exceptions are only printed.
			if (objectGroup != null)
			{
				iObjectGroupId = objectGroup.getId();
			}
			this.setObjectGroupId(iObjectGroupId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public int getVersionId()
	{
		return (m_colArea.getVersionId());
	}

	// ================================================================

	public void setEntryBuildScript(String sName) {}

	public String getEntryBuildScriptName() throws AustinException
		{ return( null ); }

	public Script getEntryBuildScript() throws AustinException
		{ return( null ); }

	public IEntrySet getEntrySet() throws AustinException
		{ return( m_colArea.getEntrySet() ); }

	public ArrayList getSecondaryNodes() throws AustinException
		{ return( new ArrayList() ); }

	// ================================================================

	public SessionBeanEnum getTypeEnum()
	{
		return( m_colArea.getTypeEnum() );
	}

	public ISpec getSpec() throws AustinException
	{
		return( m_colArea.getSpec() );
	}

	public boolean canCheckoutEntries() throws AustinException
	{
		boolean rc = false;
		if (m_ctx
			.getSecurityContext()
			.hasAccess(
			ObjectActionInfo.CollaborationArea__checkout_entries,
			getObjectGroupId()) || isUserAdmin(m_ctx.getSecurityContext().getUsername()))
		{
			rc = true;
		}
		return rc;
	}

	/** Method to be invoked on a Collaboration Area for checking out a set of entries
	 * into the collaboration area from the source container starting from step '/'
	 * defined in the workflow.
	 * @param iCategoryIds category structure ids used as key in the OUT hashmap
	 */
	public HashMap checkOutEntries(ArrayList iCategoryIds)
		throws AustinException
	{
		try
		{
			// Returns null rather than throwing when the user has no checkout right and is not an
			// admin.
			if (!canCheckoutEntries())
				return null;
			
			InitialStep initialStep = getWorkflow().getInitialStep();
			IStepAtPath stepAtPath =
				new StepAtPath(
					m_ctx,
					StepAtPath.getChildPath(m_ctx, "/", initialStep),
					initialStep);

			return checkOutEntries(iCategoryIds, stepAtPath);
		}
		catch (Throwable t)
		{
			System.err.println("Critical Exception caught in checkOutEntries");
			t.printStackTrace();
			throw new AustinException(t);
		}
	}

	public HashMap checkOutEntries(ArrayList iCategoryIds, IStepAtPath step)
		throws AustinException
	{
		IEntrySet entrySet =
			AbstractEntrySet.getEntrySetByPk(m_ctx, getSrcContainer(), iCategoryIds);
		HashMap checkedOutMap = checkOutEntries(entrySet, step);
		
		// For any that the called method didn't add, add to map with the NEW state
		//
		for (int i = 0, n =iCategoryIds.size(); i<n; i ++)
		{
			String categoryId = (String) iCategoryIds.get(i);
			if (checkedOutMap.get(categoryId) == null)
				checkedOutMap.put(categoryId, WorkEntryStateEnum.NEW_ENUM.db);
		}
		
		return checkedOutMap;

	}

	public HashMap checkOutEntries(IEntrySet entrySet)
		throws AustinException
	{
		try
		{
			InitialStep initialStep = getWorkflow().getInitialStep();
			IStepAtPath stepAtPath =
				new StepAtPath(
					m_ctx,
					StepAtPath.getChildPath(m_ctx, "/", initialStep),
					initialStep);

			return checkOutEntries(entrySet, stepAtPath);
		}
		catch (Throwable t)
		{
			System.err.println("Critical Exception caught in checkOutEntries");
			t.printStackTrace();
			throw new AustinException(t);
		}
	}

	/** Method to be invoked on a Collaboration Area for checking out a set of entries
	 * into the collaboration area from the source container.
	 * @param entrySet entries to check out
	 * @param stepAtPath step to checkout to
	 */
	public HashMap checkOutEntries(IEntrySet entrySet, IStepAtPath stepAtPath)
		throws AustinException
	{
		final String PERF_IDENTIFIER = "CollaborationArea::checkOutEntries(IEntrySet, IStepAtPath)";

		//	time the process in the perf log
		m_ctx.getPerfLog().beginIteration(PERF_IDENTIFIER);

		// The map is sized for one state per entry. Every entry the iterator yields gets exactly
		// one state, whether or not its checkout succeeded.
		HashMap checkedOutMap = new HashMap(entrySet.getSize());
		try
		{
			ArrayList entries = new ArrayList();

			int caPerfId = -1;


			// initial step node
			InitialStep initialStepNode = getWorkflow().getInitialStep();

			Iterator iterator = entrySet.getIterator();
			while (iterator.hasNext())
			{
				IEntry entry = (IEntry) iterator.next();
				IEntry checkedOutEntry =
					this.checkOutEntry(entry, stepAtPath, checkedOutMap, false);
				//  add this entry to the list of entries checked out correctly
				if (entry != null && checkedOutEntry != null)
				{
					entries.add(checkedOutEntry);
				}
			} // iterator
			// One EnterSteps event covers every entry checked out in this call. When none
			// succeeded, no event is posted.
			postEventOnMoveEntriesToStep(entries, stepAtPath);
		}
		catch (Throwable t)
		{
			System.err.println("Critical Exception caught in checkOutEntries");
			t.printStackTrace();
			throw new AustinException(t);
		}
		finally
		{
			m_ctx.getPerfLog().endIteration(PERF_IDENTIFIER);
		}
		return checkedOutMap;
	}

	public void postEventOnMoveEntriesToStep(ArrayList entries)
		throws AustinException
	{
		InitialStep initialStepNode = getWorkflow().getInitialStep();
		postEventOnMoveEntriesToStep(
			entries,
			new StepAtPath(
				m_ctx,
				StepAtPath.getChildPath(m_ctx, "/", initialStepNode),
				initialStepNode));
	}

	/* Post an EnterSteps event to move clones of successfully checked out entries 
		to /
	
		@param entries				ArrayList of entries successfully checked out
		@param stepAtPath		destination step (probably /)
	 */
		public void postEventOnMoveEntriesToStep(ArrayList entries, IStepAtPath stepAtPath)
			throws AustinException
		{
		// With an empty list there is no entry set to build, so no event is posted.
		if (entries.size() > 0)
		{
					IEntrySet caEntrySet = AbstractEntrySet.getEntrySet(
									m_ctx,
									getContainer(),
									(IEntry[]) entries.toArray(new IEntry[0]));
					EnterStepsEvent eStepsEvent =
						new EnterStepsEvent(
							m_ctx,
							this,
							caEntrySet,
							"",
							null,
							new IStepAtPath[] { stepAtPath });
			logger.debug("CollaborationArea checkout, evt=" + eStepsEvent);
					m_ctx.getWorkflowMgr().postEvent(eStepsEvent);
		}
	}

	/** Method to be invoked on a Collaboration Area for checking out an entry
	 * into the collaboration area from the source container.
	 * @param entry entry which needs to be copied into the collaboration area
	 */
	public IEntry checkOutEntry(IEntry entry)
		throws AustinException
	{
		return checkOutEntry(entry, new HashMap(), true);
	}

	/** 
	 * @param entry 
	 * @param checkedOutMap 
	 * @param bSendEvent 
	 */
	public IEntry checkOutEntry(IEntry entry, HashMap checkedOutMap, boolean bSendEvent)
		throws AustinException
	{
		InitialStep initialStepNode = getWorkflow().getInitialStep();
		return checkOutEntry(
			entry,
			new StepAtPath(
				m_ctx,
				StepAtPath.getChildPath(m_ctx, "/", initialStepNode),
				initialStepNode),
			checkedOutMap,
			bSendEvent);
	}

	/** Method to be invoked on a Collaboration Area for checking out an entry
	 * into the collaboration area from the source container.
	 * @param entry entry which needs to be copied into the collaboration area
	 * @param stepAtPath save the step
	 */
	public IEntry checkOutEntry(
		IEntry entry,
		IStepAtPath stepAtPath,
		HashMap checkedOutMap,
		boolean bSendEvent)
		throws AustinException
	{
		int caId = getId();
		IContainer ctg = getContainer(), srcCtg = getSrcContainer();
		int ctgId = ctg.getId(), srcCtgId = srcCtg.getId();
		// collect the entries which have been checked out
		ArrayList entriesList = new ArrayList();
		// and this is where the result will go
		IEntry caEntry = null;

		// check to see if the entry is write locked
		IAttributes caInfo = entry.getColAreaInfo();

		// A failed write lock marks the entry ENTRY_LOCKED in the result map and returns null. The
		// caller then leaves the entry out of the batch, and nothing is cloned or saved.
		if (!m_ctx
			.getDBContext()
			.getLockingContext()
			.getWriteLockForEntity(entry.getId(), entry.getLockEntityType(), 5))
		{
			checkedOutMap.put(
				entry.getPrimaryKey(),
				WorkEntryStateEnum.ENTRY_LOCKED_ENUM.db);

			return caEntry;
		}

		// If the record was already checked out then record that state for the entry
		if (isAlreadyCheckedOut(caInfo))
		{
			checkedOutMap.put(
				entry.getPrimaryKey(),
				WorkEntryStateEnum.ALREADY_CHECKEDOUT_ENUM.db);

			return caEntry;
		}

		// check whether any of the entry's attributes are locked
		if (isAnyAttributeLocked(caInfo))
		{
			checkedOutMap.put(
				entry.getPrimaryKey(),
				WorkEntryStateEnum.ATTRIBUTE_LOCKED_ENUM.db);

			return caEntry;
		}

		/// and if all this passes queue entry for checkout.
		if (m_bCatalogContainer)
		{
			// When no workflow was set, m_bCatalogContainer keeps its default of true, so entries
			// are treated as items. Only setWorkflow switches it to the category-tree path.
			caEntry = ((Item) entry).cloneEntry(false, ctg);
		}
		else
		{
			caEntry = ((Category) entry).cloneEntry(false, ctg);
		}

		if (caEntry == null)
		{
			// the clone failed
			checkedOutMap.put(
				entry.getPrimaryKey(),
				WorkEntryStateEnum.CHECKOUT_FAILED_ENUM.db);
			return caEntry;
		}
		// The clone starts with empty collaboration info. The clone itself must not look checked
		// out; only the source entry carries this area's node markers.
		caEntry.setColAreaInfoString("");
		int caVersion = 0;
		ArrayList dbOpListResultHolder = new ArrayList();
		try
		{
			if (m_bCatalogContainer)
			{
				// save as new
				caVersion = ((IItem) caEntry).toDB(0, dbOpListResultHolder);
			}
			else
			{
				// save the tree as edited
				((ICategory) caEntry).getCategoryTree().toDB(
					2,
					dbOpListResultHolder);
			}
		}
		catch (AustinException e)
		{
			checkedOutMap.put(
				entry.getPrimaryKey(),
				WorkEntryStateEnum.CHECKOUT_FAILED_ENUM.db);

			logger.error(e);
			return null;
		}
		// Checkout succeeds only if the save returned 0 and left no results in the holder. On the
		// category path caVersion stays 0, so only the holder decides.
		if (caVersion == 0 && dbOpListResultHolder.size() <= 0)
		{ // no validation error
			int checkedOutEntryId = entry.getId();

			// set the col area info into the src entry and update the src catalog
			addColAreaInfo(caInfo);
			String caInfoString = caInfo.flatten();
			entry.setColAreaInfoString(caInfoString);

			// The filter on next-version id 999999999 limits the update to rows carrying that
			// value. The same condition appears in targetedCheckout and dropEntries and must stay
			// consistent across all three.
			String updateSql =
				"\nUPDATE "
					+ (m_bCatalogContainer ? "TCTG_ITM_ITEM \n" : "TCTG_CAT_CATEGORY \n")
					+ "  SET "
					+ (m_bCatalogContainer ? "ITM_COLLAB_INFO" : "CAT_COLLAB_INFO")
					+ " = '"
					+ caInfoString
					+ "' \n"
					+ "WHERE "
					+ (m_bCatalogContainer ? "ITM_COMPANY_ID" : "CAT_COMPANY_ID")
					+ " = "
					+ m_ctx.getCompanyId()
					+ "\n"
					+ "  AND "
					+ (m_bCatalogContainer ? "ITM_ID" : "CAT_ID")
					+ " = "
					+ checkedOutEntryId
					+ "\n"
					+ "  AND "
					+ (m_bCatalogContainer ? "ITM_CATALOG_ID" : "CAT_CAT_TREE_ID")
					+ " = "
					+ srcCtgId
					+ "\n"
					+ "  AND "
					+ (m_bCatalogContainer ? "ITM_NEXT_VERSION_ID" : "CAT_NEXT_VERSION_ID")
					+ " = "
					+ 999999999;

			m_ctx.getDBContext().executeUpdate(updateSql);
			//	update the col entry map
			insertIntoCem(caId, caEntry.getId(), srcCtgId, checkedOutEntryId);

			checkedOutMap.put(
				entry.getPrimaryKey(),
				WorkEntryStateEnum.CHECKOUT_SUCCESSFUL_ENUM.db);
			entriesList.add(caEntry);

			//  post the event moving the entry into the step
			if (bSendEvent)
			{
				IEntrySet caEntrySet = AbstractEntrySet.getEntrySet(
								m_ctx,
								getContainer(),
								(IEntry[]) entriesList.toArray(new IEntry[0]));
				EnterStepsEvent eStepsEvent =
					new EnterStepsEvent(
						m_ctx,
						this,
						caEntrySet,
						"",
						null,
						new IStepAtPath[] { stepAtPath });
				m_ctx.getWorkflowMgr().postEvent(eStepsEvent);
			}
			return caEntry;
		}
		else
		{ // validation error
			checkedOutMap.put(
				entry.getPrimaryKey(),
				WorkEntryStateEnum.CHECKOUT_FAILED_ENUM.db);
		}
	return null;
	}

	private final void copyCategoryFullPaths(ICategory oldCat, ICategory newCat)
		throws AustinException
	{
		// Paths are fetched with the same separator character that getChangedPathInColAreaCtr
		// splits on. The two must match.
		ArrayList oldList = oldCat.getFullPaths("\uf8ff", false, true);
		ArrayList alNewFullPath = new ArrayList(oldList.size());
		for (Iterator i = oldList.iterator(); i.hasNext();)
		{
			String oldPath = (String) i.next();
			alNewFullPath.add(getChangedPathInColAreaCtr(oldPath));
		}
		newCat.setSysAttributeValues(
			CategoryAttributeEnum.NAME_FULL_PATH_ENUM.db,
			alNewFullPath);

	}

	/**
	 * The root segment is replaced with this area's name. Example: with name "CA", "Src" + sep +
	 * "A" + sep + "B" becomes "CA" + sep + "A" + sep + "B". A path with no separator becomes just
	 * "CA".
	 */
	private final String getChangedPathInColAreaCtr(String oldFullPath)
		throws AustinException
	{
		// replace the root of the path with the collaboration area name
		String newFullPath = getName();
		int index = oldFullPath.indexOf("\uf8ff");
		if (index != -1)
		{
			int len = oldFullPath.length();
			String remFullPath = oldFullPath.substring(index + 1, len);
			newFullPath = newFullPath + "\uf8ff" + remFullPath;
		}
		return newFullPath;
	}

	/**
	 * This method will check out the source entry into the collaboration area
	 * without cloning it. The source entry is marked as checked out and mapped
	 * to the given entry in the collaboration area.
	 *
	 * @param caEntry clone of source entry in the CA
	 * @param srcEntry source entry to be checked out into the CA
	 * @return boolean true if the source entry has been successfully checked out;
	 *         		   false otherwise.
	 */
	public boolean targetedCheckout(IEntry caEntry, IEntry srcEntry)
		throws AustinException
	{
		try
		{
			// Every failure, including an entry already checked out, returns false rather than
			// throwing.
			IContainer ctg = getContainer(), srcCtg = getSrcContainer();

			/* return if any of the above object is null and throw an exception */
			if (ctg == null
				|| srcCtg == null
				|| caEntry == null
				|| srcEntry == null)
			{
				throw new AustinException(
					"Illegal null argument among (ctg, srcCtg, caEntry, srcEntry)"
						+ "=("
						+ ctg
						+ ", "
						+ srcCtg
						+ ", "
						+ caEntry
						+ ", "
						+ srcEntry);
			}
			int  ctgId = ctg.getId(), srcCtgId = srcCtg.getId();

			IAttributes caInfo = srcEntry.getColAreaInfo();

			// if someone has already checked out the source entry then bad luck!
			if (isAlreadyCheckedOut(caInfo))
				throw new AustinException(
					"INFO: Entry:["
						+ srcEntry.getId()
						+ "] already checked out");

			/* else go on and do the checkout */
			caEntry.setColAreaInfoString("");

			// assign the caInfo back to the source entry
			addColAreaInfo(caInfo);

			// update the collaboration area info string for the source entry and save it
			// in the database
			srcEntry.setColAreaInfoString(caInfo.flatten());
			String updateSql =
				"\nUPDATE "
					+ (m_bCatalogContainer ? "TCTG_ITM_ITEM \n" : "TCTG_CAT_CATEGORY \n")
					+ "  SET "
					+ (m_bCatalogContainer ? "ITM_COLLAB_INFO" : "CAT_COLLAB_INFO")
					+ " = '"
					+ caInfo.flatten()
					+ "' \n"
					+ "WHERE "
					+ (m_bCatalogContainer ? "ITM_COMPANY_ID" : "CAT_COMPANY_ID")
					+ " = "
					+ m_ctx.getCompanyId()
					+ "\n"
					+ "  AND "
					+ (m_bCatalogContainer ? "ITM_ID" : "CAT_ID")
					+ " = "
					+ srcEntry.getId()
					+ "\n"
					+ "  AND "
					+ (m_bCatalogContainer ? "ITM_CATALOG_ID" : "CAT_CAT_TREE_ID")
					+ " = "
					+ srcCtgId
					+ "\n"
					+ "  AND "
					+ (m_bCatalogContainer ? "ITM_NEXT_VERSION_ID" : "CAT_NEXT_VERSION_ID")
					+ " = "
					+ 999999999;
			m_ctx.getDBContext().executeUpdate(updateSql);

			// update the col entry map - we want to be able to refer to this during checkin
			insertIntoCem(getId(), caEntry.getId(), srcCtg.getId(), srcEntry.getId());
		}
		catch (AustinException e)
		{
			return false;
		}
		return true;
	}

	public void addEntryToStepAtPath(int caEntryId, int srcEntryId)
		throws AustinException
	{
		InitialStep initialStepNode = getWorkflow().getInitialStep();
		addEntryToStepAtPath(
			caEntryId,
			srcEntryId,
			new StepAtPath(
				m_ctx,
				StepAtPath.getChildPath(m_ctx, "/", initialStepNode),
				initialStepNode));
	}

	/* Given ID of CA/CA-Entry, create a CAE row for it at given path (initialized
	 * automatically)
	 * @param caEntryID primary key of CA entry
	 * @param srcEntryID primary key of corresponding source entry
	 */
	public void addEntryToStepAtPath(
		int caEntryID,
		int srcEntryID,
		IStepAtPath path)
		throws AustinException
	{
		// add an entry to the CEM to be clear on the uniqueness of what's in the CA
		IContainer dstCtg = getSrcContainer();
		// The CEM row is written before the CAE row, so the area's entry already maps to its
		// source when it appears in the step.
		insertIntoCem(getId(), caEntryID, dstCtg.getId(), srcEntryID);

		// initialize a CAEntry for start step
		WorkflowDeadline.StepAtPathIdAndDate deadline =
			WorkflowDeadline.effectiveDeadline(m_ctx, this, path);
		IWorkflowStep step = path.getStep();
		String initialData = caeRowInitialData(step);
		GenWflCaeCollAreaEntry caEntry =
			new GenWflCaeCollAreaEntry(
				getCompanyId(),
				getId(),
				caEntryID,
				path.getId(),
				deadline != null ? deadline.getId() : Checks.PATH_ID_DEFAULT_VALUE,
				deadline != null ? deadline.getDate() : null,
				initialData,
				'Y');
		GenWflCaeCollAreaEntryTable.insert(m_ctx, caEntry);
	}

	/**
	 * Method to find the initial data to use for a collaboration area entry
	 * 
	 * @param step 		the initial step
	 * @returns 			a String representing the data to save
	 * @see GenWflCaeCollAreaEntry
	 */
	public static String caeRowInitialData(IWorkflowStep step)
	{
		// "0" is stored for every step except AND-approval steps. Those get flattened attributes
		// listing the performers still pending, split into users and roles, with empty approved
		// lists.
		String data = "0"; // Default
		if (step instanceof AndApprovalStep)
		{
			ArrayList performers =
				step.getPerformers();
			IAttributes attrs = new Attributes();
			attrs.setValues(
				"Pending Approval (Users)",
				new ArrayList());
			attrs.setValues(
				"Pending Approval (Roles)",
				new ArrayList());
			attrs.setValues(
				"Approved (Users)",
				new ArrayList());
			attrs.setValues(
				"Approved (Roles)",
				new ArrayList());

			for (int nCount = 0; nCount < performers.size(); nCount++)
			{
				WorkflowPerformer wp =
					(WorkflowPerformer) performers.get(nCount);
				if (wp.getType() == WorkflowPerformerTypeEnum.USER_ENUM)
				{
					attrs.addToValues("Pending Approval (Users)", wp.getId());
				}
				else if (wp.getType() == WorkflowPerformerTypeEnum.ROLE_ENUM)
				{
					attrs.addToValues("Pending Approval (Roles)", wp.getId());
				}
			}

			data = attrs.flatten();
		}

		return data;
	}

	public int checkInEntries(IEntrySet entrySet)
		throws AustinException
	{
		try
		{
			IContainer ctg = getContainer(), srcCtg = getSrcContainer();
			int  ctgId = ctg.getId(), srcCtgId = srcCtg.getId();
			ArrayList sucessList = new ArrayList(), errList = new ArrayList();
			int retVal = -1, numEntries = 0, attrId = -1;

			ArrayList alPossibleNodes = getAttributeIds();

			/* Remove collaboration area locking constraints from the source
			 container. */
			srcCtg.setValidateOptions(
				srcCtg.getValidateOptions().remove(
					ProcessingOptions.COL_AREA_LOCKS_VALIDATION));

			boolean canRecategorize =
				getWorkflow().canAnyStepRecategorize();

			Iterator iterator = entrySet.getIterator();
			while (iterator.hasNext())
			{
				boolean hasErrors = false;
				
				if (m_bCatalogContainer)
				{
					IItem caItem = (IItem) iterator.next();
					GenWflCemCollEntryMapping cem =
						GenWflCemCollEntryMappingTable.getByCaEntryId(
							m_ctx,
							getCompanyId(),
							getId(),
							caItem.getId());
					IItem srcItem = null;
					// A default source id means the CEM has no source entry. The area entry is
					// then cloned back into the source as a new entry.
					if (cem.getSrcEntryId() == Checks.ITEM_ID_DEFAULT_VALUE)
					{
						// hmm. the checked out item's src isn't there any more.
						// so clone the entry on back to it.
							logger.debug(
								"INFO: source Entry for CA entry id="
								+ caItem.getId()
								+ " not found, so cloning CA entry over to source ctg");
							srcItem =
								(IItem) ((Item) caItem).cloneEntry(false, srcCtg);
							srcItem.setColAreaInfoString("");

						ArrayList alErrHolder = new ArrayList();
						// save as new
						retVal =
							srcItem.toDB(0,
								alErrHolder);
						// A result of -1 with no validation errors is not counted as a failure.
						// The entry still goes to the success list and is dropped.
						if (retVal == -1)
						{
							logger.debug("Cloned Item not added to the src ctg.");
							if (alErrHolder.size() > 0) {
								logger.debug("..because it has validation errors.");
								logError( caItem, alErrHolder );
								hasErrors = true;
							}
						}
					}
					else
					{
						srcItem = ((ICatalog) srcCtg).getItemById(cem.getSrcEntryId());
						if (srcItem == null)
						{
							logger.error(
								"Checkin failure: source item with id="
									+ cem.getSrcEntryId()
									+ " not found in source catalog id="
									+ ((ICatalog) srcCtg).getId());
							errList.add(caItem);
							// and go on to the next one
							continue;
						}
						try
						{
							// Categorization is copied per category tree of the source catalog
							// before attributes are copied. Both are saved together by one edit
							// save.
							if (canRecategorize)
							{
								ArrayList alCTRList = ((ICatalog) srcCtg).getCategoryTreeList(); 
								int size = alCTRList.size();
								// for each category structure copy the categorization from the checked in entry 
								for (int i = 0; i < size; i++)
								{
									ICategoryTree catTree = (ICategoryTree) alCTRList.get(i);
									ArrayList tmpCatsList = caItem.getCategoriesForCategoryTreeId(catTree.getId());
									srcItem.recategorizeToCategoriesWithinCtr(catTree, tmpCatsList );
									} // for: number of category structures
							}
							// copy all attributes from the caEntry to the src entry
							srcItem.copyAttributes(caItem, alPossibleNodes);
							ArrayList alErrHolder = new ArrayList();
							// save as edited
							int version = srcItem.toDB(2, alErrHolder);
							if (version == -1) {
								logger.debug("Source item not modified.");
								if (alErrHolder.size() > 0) {
									logger.debug("..because it has validation errors");
									logError( caItem, alErrHolder );
									hasErrors = true;
								}
							}
						}
						catch (AustinException e)
						{
							hasErrors = true;
							System.out.println(e);
							e.printStackTrace();
						}
					}
					if (hasErrors == false)
						sucessList.add(caItem);
					else 
						errList.add(caItem);
				} // if : entries are items in a catalog
				else
				{	// entries are categories in a category tree!
					ICategory caCat = (ICategory) iterator.next();
					GenWflCemCollEntryMapping cem =
						GenWflCemCollEntryMappingTable.getByCaEntryId(
							m_ctx,
							getCompanyId(),
							getId(),
							caCat.getId());
					ICategory srcCat = null;
					ArrayList alErrHolder = new ArrayList();
					if (cem.getSrcEntryId() == Checks.CATEGORY_ID_DEFAULT_VALUE)
					{
						// hmm. the checked out category's src isn't there any more.
						// so clone the entry on back to it.
							logger.debug(
								"INFO: source Entry for CA entry id="
								+ caCat.getId()
								+ " not found, so cloning CA entry over to source ctg");
						srcCat =
								(ICategory) ((Category) caCat).cloneEntry(false, srcCtg);
						srcCat.setColAreaInfoString("");
						srcCat.getCategoryTree().toDB(
								2,
								alErrHolder);
						if (alErrHolder.size() > 0)
						{
							logger.debug("Cloned CA entry not saved in source category tree because has validation errors");
							logError( caCat, alErrHolder );
							hasErrors = true;
						}
					}
					else
					{
						srcCat = ((ICategoryTree) srcCtg).getCategory(cem.getSrcEntryId());
						if (srcCat == null)
						{
							logger.error(
								"Checkin failure: source category with id="
									+ cem.getSrcEntryId()
									+ " not found in source category tree id="
									+ ((ICategoryTree) srcCtg).getId());
							errList.add(caCat);
							// and go on to the next one
							continue;
						}
						// copy all attributes from the caEntry to the src entry
						srcCat.copyAttributes(caCat, alPossibleNodes);
						srcCat.markForAttribUpdate();
						// and attempt an update
						try
						{
							srcCat.getCategoryTree().toDB(
									2,
									alErrHolder);
							// The category-tree save returns no version, so retVal is set by hand.
							// 1 means the save did not throw.
							retVal = 1;
						}
						catch (Exception e)
						{
							retVal = -1;
							hasErrors = true;
							logger.error(e);
						}
						if (retVal == -1) {
								logger.debug("Source category not modified.");
								if (alErrHolder.size() > 0) {
									logger.debug("..because it has validation errors");									
									logError( caCat, alErrHolder );								
									hasErrors = true;
								}							
						}
					}
					
					if (hasErrors == false)
						sucessList.add(caCat);
					else 
						errList.add(caCat);
					} // end handling of entries as categories 
			} // while there are entries to process
			// move entries that have failed checkin to the fixit step
			if (errList.size() > 0)
				{
					
					// Failed entries are posted as leaving the success step and entering the fixit
					// step. The fixit step can then find them in the event list.
					IStepAtPath stepAtPath = StepAtPath.getWorkflowSuccessStep(m_ctx, getWorkflow());
					// so the fixit can recognize it from the events list
					IEntrySet errEntrySet = AbstractEntrySet.getEntrySet(
										m_ctx,
										getContainer(),
										(IEntry[]) errList.toArray(new IEntry[0]));
					EnterStepsEvent eStepsEvent =
						new EnterStepsEvent(
							m_ctx,
							this,
							errEntrySet,
							"",
							stepAtPath,
							new IStepAtPath[] { StepAtPath.getWorkflowFixitStep(
										m_ctx,
										getWorkflow())});
											logger.debug(
												"CollaborationArea failed checkin, evt="
													+ eStepsEvent);
					m_ctx.getWorkflowMgr().postEvent(eStepsEvent);
				}

			// drop entries which have passed checkin
			if (sucessList.size() > 0)
				dropEntries(
					AbstractEntrySet.getEntrySet(
			m_ctx,
			getContainer(),
			(IEntry[]) sucessList.toArray(new IEntry[0])));
		}
		catch (Throwable t)
		{
			System.err.println("Critical Exception caught in dropEntries");
			t.printStackTrace();
			throw new AustinException(t);
		}
		// Always returns -1, whatever the outcome.
		return -1;
	}

	/** 
	 * Method to remove entries from the collaboration area.
	 *
	 * @param entrySet entries to remove from the collaboration area
	 * @return int number of entries removed.
	 * @throws AustinException
	 */
	public int dropEntries(IEntrySet entrySet)
		throws AustinException
	{
		int numEntries = 0;
		try
		{
			IContainer ctg = getContainer(), srcCtg = getSrcContainer();
			int  ctgId = ctg.getId();
			int retVal = -1;
			Iterator iterator = entrySet.getIterator();
			while (iterator.hasNext())
			{
				IEntry iEntry = (IEntry) iterator.next();
				GenWflCemCollEntryMapping cem =
					GenWflCemCollEntryMappingTable.getByCaEntryId(
						m_ctx,
						getCompanyId(),
						getId(),
						iEntry.getId());
				IItem srcItem = null;
				IEntry srcEntry = null;
				String updateSql = "";
				// The source entry's collaboration info is cleared before its mappings are
				// deleted. After the CEM row is gone, the source can no longer be found.
				if (m_bCatalogContainer)
				{ // first get the col area info from the src entry for this entry
					if (cem.getSrcEntryId() != Checks.ITEM_ID_DEFAULT_VALUE)
					{
						srcItem = ((ICatalog) srcCtg).getItemById(cem.getSrcEntryId());
						if (srcItem != null)
						{ // remove any col area stuff from it.
							IAttributes caInfo = srcItem.getColAreaInfo();
							delColAreaInfo(caInfo);
							// update the src item's col area info
							updateSql =
								"\nUPDATE TCTG_ITM_ITEM \n"
									+ "  SET ITM_COLLAB_INFO = '"
									+ caInfo.flatten()
									+ "' \n"
									+ "WHERE ITM_COMPANY_ID = "
									+ m_ctx.getCompanyId()
									+ "\n"
									+ "  AND ITM_ID = "
									+ srcItem.getId()
									+ "\n"
									+ "  AND ITM_CATALOG_ID = "
									+ srcCtg.getId()
									+ "\n"
									+ "  AND ITM_NEXT_VERSION_ID = "
									+ 999999999;
							m_ctx.getDBContext().executeUpdate(updateSql);
						}
					}
				} // if : entries are items in a catalog
				else
				{	// entries are categories in a category tree!
					if (cem.getSrcEntryId() != Checks.CATEGORY_ID_DEFAULT_VALUE)
					{
						srcEntry = ((ICategoryTree) srcCtg).getCategory(cem.getSrcEntryId());
						if (srcEntry != null)
						{ // remove any col area stuff from it.
							IAttributes caInfo = srcEntry.getColAreaInfo();
							delColAreaInfo(caInfo);
							// update the src category's col area info
							updateSql =
								"\nUPDATE TCTG_CAT_CATEGORY \n"
									+ "  SET CAT_COLLAB_INFO = '"
									+ caInfo.flatten()
									+ "' \n"
									+ "WHERE CAT_COMPANY_ID = "
									+ m_ctx.getCompanyId()
									+ "\n"
									+ "  AND CAT_ID = "
									+ srcEntry.getId()
									+ "\n"
									+ "  AND CAT_CAT_TREE_ID = "
									+ srcCtg.getId()
									+ "\n"
									+ "  AND CAT_NEXT_VERSION_ID = "
									+ 999999999;
							m_ctx.getDBContext().executeUpdate(updateSql);
						}
					}
				} // end handling of entries as categories

				// and then delete the item from the collaboration area
				GenWflCemCollEntryMappingTable.delByCaEntryId(
					m_ctx,
					getCompanyId(),
					getId(),
					iEntry.getId());
				// and all other entries in the entry table for this entry id
				GenWflCaeCollAreaEntryTable.delByCaEntryId(
					m_ctx,
					getCompanyId(),
					getId(),
					iEntry.getId());
				// and delete the entry from the Catalog/Category
				deleteEntry(iEntry);

				// and finally ...
				numEntries++;
			} // while there are entries to process
			
			// if there are no more entries and the collaboration area is specified for deletion on exit
			if (!hasEntries() && getDeleteOnExitFlag())
			{
				// delete
				toDB(1);
			}
		}
		catch (Throwable t)
		{
			System.err.println("Critical Exception caught in dropEntries");
			t.printStackTrace();
			throw new AustinException(t);
		}
		return numEntries;
	}

	public IEntrySet getSrcEntries(IEntrySet caEntrySet)
		throws AustinException
	{
		ArrayList srcEntries = new ArrayList();
		IContainer srcCtg = getSrcContainer();
		Iterator iterator = caEntrySet.getIterator();
		while (iterator.hasNext())
		{
			IEntry caEntry = (IEntry) iterator.next();
			GenWflCemCollEntryMapping cem =
				GenWflCemCollEntryMappingTable.getByCaEntryId(
					m_ctx,
					getCompanyId(),
					getId(),
					caEntry.getId());

			IEntry srcEntry = null;
			// Missing source entries are logged and skipped, so the result can be shorter than the
			// input.
			if (cem.getSrcEntryId() != Checks.ITEM_ID_DEFAULT_VALUE)
			{
				// first see if you can find the original
				if (getSrcContainer() instanceof ICatalog)
				{
					srcEntry = ((ICatalog) srcCtg).getItemById(cem.getSrcEntryId());
				}
				else if (getSrcContainer() instanceof ICategoryTree)
				{
					srcEntry = ((ICategoryTree) srcCtg).getCategory(cem.getSrcEntryId());
				} if (srcEntry == null)
				{ 	//log and skip the entry if you can't find it.
					logger.error(
						"CA.getSrcEntries, source entry lookup failure: source entry id="
							+ cem.getSrcEntryId()
							+ " not found in source container id="
							+ srcCtg.getId());
				}
				else
				{	//add to source entries...
					srcEntries.add(srcEntry);
				}
			}
		}
		return AbstractEntrySet.getEntrySet(
			m_ctx,
			srcCtg,
			srcEntries);
	}

	/** Method to delete an entry */
	private final void deleteEntry(IEntry entry) throws AustinException
	{
		if (m_bCatalogContainer)
		{
			GenCtgIcmItemCategoryMapTable.delByItemId(
				m_ctx,
				getCompanyId(),
				entry.getId());

			// Only catalog items are physically deleted. Category entries keep their rows in the
			// area's tree.
			GenCtgItmItemTable.delById(m_ctx, getCompanyId(), entry.getId());
			// and all attribute values ...
			GenCtgItaItemAttributesTable.delByItem(m_ctx, getCompanyId(), entry.getId());
		}
		else
		{
			// do nothing for now
		}
	}
	
	/** Method to log to colarea history a storage of validation errors on checkin 
	*  attempt
	*
	* @param caEntry entry associated with the errors
	* @param excs list of validation errors to store
	*/
	private final void logError( IEntry caEntry, List excs ) throws AustinException {
		if (excs == null) 
			return;
		StringBuffer sb = new StringBuffer();
		boolean first = true;
		for (Iterator e = excs.iterator(); e.hasNext();) {
			ValidationError err = (ValidationError)e.next();
			if (! first)
				sb.append(", ");
			sb.append(err.toString(m_ctx));
			first = false;
		}
		HashMap map = new HashMap(1);
		ArrayList list = new ArrayList();
		list.add(sb.toString());
		map.put("ERRORS", list);
		ColAreaHistory.logColAreaEntryEvent(
			m_ctx,
			ColAreaEventTypeEnum.FAILEDCHECKIN_ENUM,
			caEntry.getPrimaryKey(),
			getName(),
			getWorkflow().getName(),
			"Checkin",
			map
		);
	}

	/**
	 * Method to check if the collaboration area has entries in it or not.
	 */
	public boolean hasEntries() throws AustinException
	{
		if (getAllEntriesCount() > 0)
			return true;
		return false;
	}

	/**
	 * Method to refresh the collaboration area with attributes from its source container.
	 */
	public void refresh() throws AustinException
	{
		// re-populate the container with the attributes from the source container
		populateContainer(getContainer());
		// now copy all views from the source container into the collaboration area !
		copyCtgViews();

		// save the collaboration area container as edited
		if (getSrcContainer() instanceof ICatalog)
		{
			((ICatalog) getContainer()).toDB(2);
		}
		else if (getSrcContainer() instanceof ICategoryTree)
		{
			((CategoryTree) getContainer()).toDB(
				2,
				new ArrayList());
		}

		// Inheritance rules are deleted and copied again only after the container has been saved.
		updateInheritanceForCollaborationArea();
	}

	/**
	 * Method to save the collaboration area.
	 * @param mode mode of saving the collaboration area: 0 = new, 1 = delete, 2 = edit
	 */
	public void toDB(int mode) throws AustinException
	{
		// Modes: 0 new, 1 delete, 2 edit. Edit on an area without a valid id is handled as new,
		// including the check for duplicate names.
		boolean bSuccess = false;
		// TODO: Roll back operation if there is a failure!
		try
		{
			if (getSrcContainer() instanceof ICatalog)
			{
				IContainer ctg;
				// Set up the coa_area catalog entry by entry
				// check if the coa area catalog exists
				if (mode == 0
					|| (mode == 2
						&& Checks.isCollaborationAreaIdValid(getId()) == false))
				{
					ctg = m_ctx.getCatalogMgr().newCatalog();
					// check and see whether the container name is unique before creating
					if (m_ctx.getCatalogMgr().doesCatalogDuplicateNameExist(
						getName(),
						CatalogTypeEnum.COLLABORATION_AREA_ENUM)
						|| m_ctx.getCatalogMgr().doesCatalogDuplicateNameExist(
							getName(),
							CatalogTypeEnum.CATALOG_ENUM))
						throw new AustinException("Catalog or Col Area :[" + getName() + "] already exists");
				}
				else
				{
					ctg = (ICatalog) getContainer();
					if (mode == 1)
					{
						// remove the mapping in the table first
						m_ctx.getWorkflowMgr().uncacheCollaborationArea(this);
						GenWflCoaCollaborationAreaTable.delById(
							m_ctx,
							getCompanyId(),
							getId());
						m_ctx.getDBContext().commit();
						((ICatalog) ctg).deleteCatalog();
						return;
					}
					if (ctg == null)
					{
						ctg = m_ctx.getCatalogMgr().newCatalog();
					}
				}

				// set the catalog specific details
				((ICatalog) ctg).setName(getName());
				// set the container as well
				setContainer(ctg);
				// set the rest of the details from the source container
				populateContainer(ctg);

				// proceed with the creation/editing of the catalog
				if (Checks.isCatalogIdValid(ctg.getId())
					|| (mode != 0
						&& mode != 2))
				{
					((ICatalog) ctg).toDB(mode);
				}
				else
				{
					((ICatalog) ctg).toDB(0);
				}

				// save the collaboration area data
				saveCollaborationArea(ctg, mode);

			}
			else if (getSrcContainer() instanceof ICategoryTree)
			{
				IContainer ctg;
				// Set up the coa_area category tree entry by entry
				// check if the coa area catalog exists
				if (mode == 0
					|| (mode == 2
						&& Checks.isCollaborationAreaIdValid(getId()) == false))
				{
					ctg = m_ctx.getCatalogMgr().newCategoryTree();
					// check and see whether the container name is unique before creating
					if (m_ctx.getCatalogMgr().doesCategoryTreeDuplicateNameExist(
						getName(),
						CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM)
						|| m_ctx.getCatalogMgr().doesCategoryTreeDuplicateNameExist
						(getName(), CategoryTreeTypeEnum.CATEGORY_TREE_ENUM))
						throw new AustinException("CategoryTree or Col Area :["
							+ getName() + "] already exists");
				}
				else
				{
					ctg = (ICategoryTree) getContainer();
					if (ctg == null)
					{
						ctg = m_ctx.getCatalogMgr().newCategoryTree();
					}
					// For category trees, the container is passed to toDB with mode 1 after the
					// area's row is deleted, and no commit is made here.
					if (mode == 1)
					{
						GenWflCoaCollaborationAreaTable.delById(
								m_ctx,
								getCompanyId(),
								getId());
						((ICategoryTree) ctg).toDB(mode, new ArrayList());
						return;
					}
				}

				// set the category tree catalog specific details
				((ICategoryTree) ctg).setName(getName());
				// set the container as well
				setContainer(ctg);
				// set the rest of the details from the source container
				populateContainer(ctg);

				// proceed with the creation/editing of the category tree
				if (Checks.isCollaborationAreaIdValid(ctg.getId())
					|| (mode != 0
						&& mode != 2))
				{
					((CategoryTree) ctg).toDB(mode, new ArrayList());
				}
				else
				{
					((CategoryTree) ctg).toDB(0, new ArrayList());
				}

				// save the collaboration area data
				saveCollaborationArea(ctg, mode);

				// The spec is attached only after the tree has been saved. populateContainer
				// leaves out the spec id, so the tree has no spec until this step.
				attachSourceSpec();
			}

			// Views are copied on every save except delete. Inheritance rules are copied only when
			// the area is created.
			copyCtgViews();
			if(mode == 0)
				updateInheritanceForCollaborationArea();
			bSuccess = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			logger.error("CollaborationArea::toDB Failed ", e);
			throw new AustinException(e);
		}
	}

	/**
	 * Method to attach the Spec of the source container to the collaboration area.
	 */
	private final void attachSourceSpec() 
		throws AustinException
	{
		// if the container type is not category
		if(!(getSrcContainer() instanceof ICategoryTree))
            return;
			
		// Of the source tree's attributes, only the spec id is copied. The tree is saved again
		// only if the spec id was found.
		ICategoryTree ctrColArea = (ICategoryTree)getContainer();
		// first copy the attributes from the source container
		HashMap attributes = ((ICategoryTree)getSrcContainer()).getAttributes();
		Iterator iterator = attributes.keySet().iterator();
		boolean modified = false;
		while(iterator.hasNext())
		{
			String name = (String)iterator.next();
			ArrayList values = (ArrayList)attributes.get(name);
			if(values != null)
			{
                if(name != null)
                {	
                    if(name.equals(CategoryTreeAttributeEnum.SPEC_ID_ENUM.db))
                    {
                        // Set Spec Attributes only                           
                        modified = true;
                        ctrColArea.setAttributeValues(name, values);
                    }
                }	
			} // end if values != null
		}  
		if (modified)
            ((CategoryTree)ctrColArea).toDB(2, new ArrayList());
	}

	/** Method to copy the plug in the settings of all the views the src container is associated with */
	private final void copyCtgViews() throws AustinException
	{
		// first delete all the views the collaboration area container is currently plugged into
		GenSecCviCtgView[] coaViews =
			GenSecCviCtgViewTable.getByCmpObject(
				m_ctx,
				getCompanyId(),
				getContainer().getId(),
				getContainer().getType());

		for (int i = 0; i < coaViews.length; i++)
		{
			int viewId = coaViews[i].getViewId();
			m_ctx.getCtgViewMgr().delById(viewId);
		}

		// and then obtain the views from the source container
		GenSecCviCtgView[] viewList =
			GenSecCviCtgViewTable.getByCmpObject(
				m_ctx,
				getCompanyId(),
				getSrcContainer().getId(),
				getSrcContainer().getType());
		CatalogViewEnum[] subViews =
			SessionBeanEnum.CTG_ENUM.db.equals(getSrcContainer().getType()) // first decide whether they are catalog views
			? subViewEnumsCtg : subViewEnumsCtr;
		for (int i = 0; i < viewList.length; i++)
		{
			// iterate over the sub views and add to the collaboration area container
			int iViewId = viewList[i].getViewId();
			// The first sub view is created with id -1. Each later sub view of the same source
			// view is created with the id of the one before it.
			int prevViewId = -1;
			for (int v = 0; v < subViews.length; v++)
			{
				CatalogViewEnum viewType = subViews[v];
				ICtgView subViewObj =
					m_ctx.getCtgViewMgr().getById(getSrcContainer(), iViewId, viewType, true);

				// recreate the hashmap for the view
				HashMap srcMap = subViewObj.getHmHolderToValue();
				HashMap newMap = new HashMap(srcMap.size());
				Iterator iter = srcMap.entrySet().iterator();
				while (iter.hasNext())
				{
					Map.Entry mapEntry = (Map.Entry) iter.next();
					ViewNodeHolder viewNodeHolder = (ViewNodeHolder) mapEntry.getKey();
					ViewValueHolder viewValueHolder = (ViewValueHolder) mapEntry.getValue();
					int order = viewValueHolder.getOrder();
					// set all the nodes in the view as editable for the view of the collaboration area container
					viewValueHolder = new ViewValueHolder(order, 'E');
					newMap.put(viewNodeHolder, viewValueHolder);
				}
				// create the view
				ICtgView ctgView =
					new CtgView(
						m_ctx,
						prevViewId,
						subViewObj.getName(), // name same as that of the source view
						getContainer(),
						viewType,
						newMap,
						null,
						false);

				// save the view into the container
				ctgView.toDB(2);

				// copy the tabs
				ArrayList tabList = subViewObj.getTabs();
				for (int index = 0; index < tabList.size(); index++)
				{
					CtgTab tab = (CtgTab) tabList.get(index);
					// A tab is added only if the new view has no tab of that name yet.
					if (ctgView.getTabByName(tab.getTabName()) == null)
					{
						CtgTab viewTab =
							new CtgTab(
								m_ctx,
								Checks.TAB_VIEW_ID_DEFAULT_VALUE,
								tab.getTabOrder(),
								tab.getTabName(),
								ctgView,
								tab.getOrderedTabRow());
						viewTab.flagRowsForSave();
						viewTab.flagForSave();
						ctgView.addCtgTab(viewTab);
					}
				}
				// save the tabs
				ctgView.tabsToDB();

				// save the current view id as the previous view id
				prevViewId = ctgView.getViewId();
			} // for each sub view belonging to the views of the catalog/category tree
		}
	}

	/**
	 * Method to populate the collaboration area container from the source container.
	 * @param ctg catalog object representing the collaboration area container
	 */
	private final void populateContainer(IContainer ctg) throws AustinException
	{
		IContainer srcCtg = null;
		if (ctg instanceof ICatalog)
		{
			// set the col area catalog type
			((ICatalog) ctg).setCatalogType(
				CatalogTypeEnum.COLLABORATION_AREA_ENUM.db);
			// catalog details
			((ICatalog) ctg).setName(getName());
			// obtain all catalog data from the source catalog
			srcCtg = (ICatalog) getSrcContainer();
			((ICatalog) ctg).setSpec(((ICatalog) srcCtg).getSpec());
			// Set the object group for the catalog
			((ICatalog) ctg).setObjectGroupId(getObjectGroupId());
			// get the primary category tree
			((ICatalog) ctg).setPrimaryCategoryTree(((ICatalog) srcCtg).getPrimaryCategoryTree());
			// get the category trees
			if (((ICatalog) srcCtg).getCategoryTreeListIds() != null)
			{
				((ICatalog) ctg).setAttributeValues(
						CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db,
					((ICatalog) srcCtg).getCategoryTreeListIds());
			}

			// set the plugins - Pre Save and Post Save
			((ICatalog) ctg).setAttributeValue(
				CatalogAttributeEnum.PRE_SCRIPT_NAME_ENUM.db,
				((ICatalog) srcCtg).getAttributeValue(
					CatalogAttributeEnum.PRE_SCRIPT_NAME_ENUM.db));
			((ICatalog) ctg).setAttributeValue(
				CatalogAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM.db,
				((ICatalog) srcCtg).getAttributeValue(
					CatalogAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM.db));

			// set the catalog entry plugin
			((ICatalog) ctg).setAttributeValue(
				CatalogAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db,
				((ICatalog) srcCtg).getAttributeValue(
					CatalogAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db));

			// attach the preview plugin
			((ICatalog) ctg).setAttributeValue(
				CatalogAttributeEnum.PREVIEW_SCRIPT_NAME_ENUM.db,
				((ICatalog) srcCtg).getAttributeValue(
					CatalogAttributeEnum.PREVIEW_SCRIPT_NAME_ENUM.db));

			// set the inheritance key node ID info
			((ICatalog) ctg).setAttributeValue(
				CatalogAttributeEnum.INHERITANCE_KEY_NODE_ID_ENUM.db,
				((ICatalog) srcCtg).getAttributeValue(
					CatalogAttributeEnum.INHERITANCE_KEY_NODE_ID_ENUM.db));

		}
		else if (ctg instanceof ICategoryTree)
		{
			// set the category tree catalog type
			((ICategoryTree) ctg).setCategoryTreeType(
				CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM.db);
			// catalog details
			((ICategoryTree) ctg).setName(getName());
			// obtain all catalog data from the source catalog
			srcCtg = (ICategoryTree) getSrcContainer();
			
			// get all editable values of the source container and set it into the category tree
			HashMap attributes = ((ICategoryTree)srcCtg).getAttributes();
			Iterator iterator = attributes.keySet().iterator();
			while(iterator.hasNext())
			{
				String attribName = (String)iterator.next();
				ArrayList attribValues = (ArrayList)attributes.get(attribName);
				// The root category id and the spec id are not copied. The area tree keeps its own
				// root, and the spec comes later from attachSourceSpec.
				if((attribValues != null)
                    &&
					(attribName != null && 
                    (!attribName.equals(CategoryTreeAttributeEnum.ROOT_CATEGORY_ID_ENUM.db)))&&
                    (!attribName.equals(CategoryTreeAttributeEnum.SPEC_ID_ENUM.db)))
				{                    
						((ICategoryTree) ctg).setAttributeValues(attribName, attribValues);                    
				} // end if values != null  					                
			}             
			
			// Set the object group for the catalog
			((ICategoryTree) ctg).setObjectGroupId(getObjectGroupId());
			// Set the inheritance option
			((ICategoryTree) ctg).setInheritanceOption(
				((ICategoryTree) srcCtg).hasInheritanceDefined());
		}
	}

	private final void updateInheritanceForCollaborationArea() throws AustinException
	{
		// get the inheritance settings from the source container and set
		// it to that of the collaboration area container
		IContainer srcCtg = null;
		if (getContainer() instanceof ICatalog)
		{
			// The rules call takes a catalog id and a tree id; -1 fills the unused one.
			ICatalog ctrColArea = (ICatalog) getContainer();
			// obtain all catalog data from the source catalog
			srcCtg = (ICatalog) getSrcContainer();
			// delete all the inheritance rules previously defined for
			// the collaboration area catalog
			m_ctx.getInheritanceRulesMgr().deleteInheritanceRuleForContainer(
				ctrColArea.getId(),
				-1);
			// get all inheritance rules from the source catalog and update
			// the rule table with this information
			m_ctx.getInheritanceRulesMgr().copyInheritanceRuleForCatalog(
				srcCtg.getId(),
				-1,
				ctrColArea.getId(),
				-1);
		}
		else if (getContainer() instanceof ICategoryTree)
		{
			ICategoryTree ctrColArea = (ICategoryTree) getContainer();
			// obtain all catalog data from the source catalog
			srcCtg = (ICategoryTree) getSrcContainer();
			// delete all the inheritance rules previously defined for
			// the collaboration area catalog
			m_ctx.getInheritanceRulesMgr().deleteInheritanceRuleForContainer(
				-1,
				ctrColArea.getId());
			// get all inheritance rules from the source catalog and update
			// the rule table with this information
			m_ctx.getInheritanceRulesMgr().copyInheritanceRuleForCatalog(
				-1,
				srcCtg.getId(),
				-1,
				ctrColArea.getId());
		}
	}

	private final void saveCollaborationArea(IContainer ctg, int mode)
		throws AustinException
	{
		IContainer srcCtg = null;
		String containerType = "";
		if (ctg instanceof ICatalog)
		{
			srcCtg = (ICatalog) getSrcContainer();
			containerType = ContainerTypeEnum.CATALOG_ENUM.db;
		}
		else if (ctg instanceof ICategoryTree)
		{
			srcCtg = (ICategoryTree) getSrcContainer();
			containerType = ContainerTypeEnum.CATEGORY_TREE_ENUM.db;
		}
		// The area row is rewritten in full each time. For an existing id the old row is deleted
		// and a new one inserted under the same id.
		GenWflCoaCollaborationArea genCoaArea = new GenWflCoaCollaborationArea();
		genCoaArea.setName(getName());
		if (mode == 0
			|| (mode == 2
				&& Checks.isCollaborationAreaIdValid(getId()) == false))
		{
			// generate an ID for the collaboration area
			genCoaArea.setId(GenWflCoaCollaborationAreaTable.getSequence(m_ctx));
		}
		else
		{ // delete the old collaboration area entry from the table
			GenWflCoaCollaborationAreaTable.delById(
			m_ctx,
			m_ctx.getCompanyId(),
			getId());
			genCoaArea.setId(getId());
		}

		genCoaArea.setCmpId(m_ctx.getCompanyId());
		genCoaArea.setContainerType(containerType);
		genCoaArea.setSrcContainerId(srcCtg.getId());
		genCoaArea.setDstContainerId(ctg.getId());
		genCoaArea.setWflId(getWorkflow().getId());
		genCoaArea.setDesc(getDesc());
		if (getDeadline() != null)
		{
			genCoaArea.setDeadlineDuration(getDeadline().getDuration());
			genCoaArea.setDeadlineDate(getDeadline().getDate());
		}
		else
		{
			WorkflowDeadline dl = new WorkflowDeadline();
			genCoaArea.setDeadlineDuration(dl.getDuration());
			genCoaArea.setDeadlineDate(dl.getDate());
		}
		genCoaArea.setDeleteOnEmpty(getDeleteOnExitFlag() ? 'Y' : 'N');

		// set the collaboration area id ..
		m_iColAreaId = genCoaArea.getId();

		// add admins to the collaboration area
		ArrayList adminList = getAdminPerformers();
		// An area needs at least one admin user or role. Otherwise the save fails after the
		// containers were already saved.
		if (adminList.size() < 1)
			throw new AustinException("Cannot save a collaboration area without performers");

		// set the admin information - extract ids from the WorkflowPerfomer objects
		ArrayList userIds = new ArrayList();
		ArrayList roleIds = new ArrayList();

		for (int i = 0; i < adminList.size(); i++)
		{
			WorkflowPerformer wfPerf = (WorkflowPerformer) adminList.get(i);
			if (wfPerf.getType() == WorkflowPerformerTypeEnum.USER_ENUM)
			{
				userIds.add("" + wfPerf.getId());
			}
			else if (wfPerf.getType() == WorkflowPerformerTypeEnum.ROLE_ENUM)
			{
				roleIds.add("" + wfPerf.getId());
			}
		}

		genCoaArea.setAdminUsers(DelimitedStringTools.arrayListToDelim(userIds, ","));
		genCoaArea.setAdminRoles(DelimitedStringTools.arrayListToDelim(roleIds, ","));

		// set the object group id for the collaboration area
		genCoaArea.setObjectGroupId(getObjectGroupId());

		// set the deadline information
		WorkflowDeadline wfDeadline = getDeadline();
		// The deadline fields set above are set again here, depending on the deadline's type.
		if (wfDeadline != null)
		{	// set depending on the deadline type.
			if (WorkflowDeadlineTypeEnum.DURATION_ENUM == wfDeadline.getType())
			{
				genCoaArea.setDeadlineDuration(wfDeadline.getDuration());
			}
			else if (WorkflowDeadlineTypeEnum.DATE_ENUM == wfDeadline.getType())
			{
				genCoaArea.setDeadlineDate(wfDeadline.getDate());
			}
		}

		GenWflCoaCollaborationAreaTable.insertAll(m_ctx, genCoaArea);
	}

	public String toString()
	{
		StringBuffer text = new StringBuffer();
		ArrayList nodes = getAttributeIds();
		for (int i = 0; i < nodes.size(); i++)
		{
			text.append((String)nodes.get(i));
			text.append( "," );
		}
		return "<== object 'CollaborationArea'\nname [" 
					 + m_sColAreaName 
					 + "]\nsrc ctg: " 
					 + m_srcContainer 
					 + "\ncol area ctg: "
					 + m_colArea + "\n" 
					 + "==>\n";
	}

	public static void printUsage(int retval)
	{
		System.out.println(
			"Usage:\n"
				+ "-collaboration_area_name=xxx -source_catalog_id=yyy"
				+ " -workflow_id=zzz -node_id=aaa -object_group_id=bbb -company_id=ccc\n"
				+ "--help");
		System.exit(retval);
	}

	/**
	 * Markers are added in the same shape that delColAreaInfo removes: the default node key when
	 * the workflow has no nodes, otherwise one key per node. The recategorization key is added
	 * only when some step can recategorize.
	 */
	private final void addColAreaInfo(IAttributes attrs)
	{
		ArrayList alNodes = getAttributeIds();
		String colAreaIdString = "" + getId() ;

		if (alNodes.size() == 0)
		{	//	collaboration area with no nodes - designate it
			//	one at the catalog level
			attrs.setValue(
				"" + Checks.NODE_ID_DEFAULT_VALUE,
				colAreaIdString);
		}
		else
		{
			for( int i = 0; i < alNodes.size(); i++)
			{

				attrs.setValue( (String) alNodes.get( i ),
						colAreaIdString );

			} // for: attributes

			if ( getWorkflow().canAnyStepRecategorize())
			{
				attrs.setValue(
					"" + RECATEGORIZATION_NODE_ID,
					colAreaIdString);
			}

		}
	}

	/**
	 * This must mirror addColAreaInfo exactly. A key added there but not removed here would leave
	 * the source entry looking checked out after a drop.
	 */
	private final void delColAreaInfo(IAttributes attrs)
	{
		ArrayList alNodes = getAttributeIds();

		if (alNodes.size() == 0)
		{
			attrs.deleteAttribute("" + Checks.NODE_ID_DEFAULT_VALUE);
		}
		else
		{
			for( int i = 0; i < alNodes.size(); i++)
			{

				attrs.deleteAttribute( (String) alNodes.get( i ));

			} // for: attributes

			if ( getWorkflow().canAnyStepRecategorize())
			{
				attrs.deleteAttribute("" + RECATEGORIZATION_NODE_ID);
			}

		}
	}

	/**
	 * A map holding one name or none counts as not checked out. Otherwise the entry counts as
	 * checked out if any node's value equals this area's id as a string.
	 */
	private final boolean isAlreadyCheckedOut( IAttributes attrs )
	{
		Set nodeIds = attrs.getAllNames();
		if ( nodeIds.size() <= 1 )
			return(false);

		for ( Iterator e = nodeIds.iterator(); e.hasNext() ; )
		{
			String key = (String)e.next();
			String value = attrs.getValue( key );
			if ( value.equals(this.getId()+"") )
			{
				return(true);
			}
		}

		return(false);
	}


	/**
	 * The catalog-level key and the recategorization key lock only when they carry this area's id.
	 * Any node of interest that appears at all, under any area id, also counts as locked.
	 */
	private final boolean isAnyAttributeLocked( IAttributes attrs )
	{
		Set nodeIds = attrs.getAllNames();

		if (nodeIds.contains("" + Checks.NODE_ID_DEFAULT_VALUE)
				  && attrs.getValue("" + Checks.NODE_ID_DEFAULT_VALUE).equals(this.getId() + ""))

			return true;

		if (nodeIds.contains("" + RECATEGORIZATION_NODE_ID)
				  && attrs.getValue("" + RECATEGORIZATION_NODE_ID).equals(this.getId() + ""))

			return true;
			
		return isAnyNodeCheckedOut( nodeIds );
	}

	private final boolean isAnyNodeCheckedOut( Set nodeIds )
	{
		return isAnyNodeCheckedOut( nodeIds, getAttributeIds() );
	}


	/**
	 * Node ids are compared as strings. The list from getAttributeIds holds strings such as "12",
	 * not Integers.
	 */
	static public boolean isAnyNodeCheckedOut(  Set nodeIds, ArrayList nodesOfInterest )
	{
		for (int i = 0 ; i < nodesOfInterest.size(); i++)
		{
			if (nodeIds.contains((String) nodesOfInterest.get(i)))
				return(true);
		}
		return(false);
	}


	/** Method to insert a record into the Col Entry Mapping (CEM) table 
	  	@param srcEntryId primary key of entry in Src Ctg
	  	@param caEntryId primary key of entry in CA table
	*/
	public void  insertIntoCem( int caId, int caEntryId, int srcCtgId, int srcEntryId )
		throws AustinException
	{	// create an entry in the CEM
		GenWflCemCollEntryMapping cemEntry =
			new GenWflCemCollEntryMapping(
				getCompanyId(),
				caId,
				caEntryId,
				srcCtgId,
				srcEntryId );

		GenWflCemCollEntryMappingTable.insert(m_ctx, cemEntry);
	}

	/** Method to return all the entries whose next step is the collaboration area step passed as the
	 * parameter.
	 * @param pathAtStep the path of all the entries to be retrieved.
	 */
	public IEntrySet getAllEntriesInStep(IStepAtPath pathAtStep) throws AustinException
	{
		GenWflCaeCollAreaEntry[] caEntries =
			GenWflCaeCollAreaEntryTable.getByCaStepPathId(
				m_ctx,
				getCompanyId(),
				getId(),
				pathAtStep.getPathDb().getId());
		// Returned as a non-dirty set, so it is not taken as changed data to save.
		if (m_bCatalogContainer)
		{
			IItem[] items = new IItem[caEntries.length];
			for (int i = 0; i < caEntries.length; i++)
				items[i] =
					((ICatalog) getContainer()).getItemById(caEntries[i].getEntryId());
			// set the return list to be a non dirty set
			return new ItemSet(m_ctx, ((ICatalog) getContainer()), items, false);
		}
		else
		{	// collaboration area of category Tree type
			int caEntryId[] = new int[caEntries.length];
			for (int i = 0; i < caEntries.length; i++)
				caEntryId[i] =caEntries[i].getEntryId();
			return new CategorySet(m_ctx, 
				(ICategoryTree)getContainer(), 
				caEntryId,
				false);
		}
	}

	/** Method to return the total number of entries being checked out into the collaboration area */
	public int getAllEntriesCount() throws AustinException
	{
		// and finally return the number of entries
		return QueryExec.getCaEntryCount(m_ctx, m_ctx.getCompanyId(), getId());
	}

	/** Method to return the total number of entries in a step */
	public int getStepEntriesCount(IStepAtPath caPath) throws AustinException
	{
		// and finally return the number of entries
		return QueryExec.getCaStepEntryCount(
			m_ctx,
			m_ctx.getCompanyId(),
			getId(),
			caPath.getPathDb().getId());
	}
	
	//*************************************************************************************

	// very naive main, easily added to ...
	// add new collaboration tests here
	public static void main(String[] argv)
	{
		logger.error("CollaborationArea.main was here");

		if (argv.length < 5)
			printUsage(0);

		if ("--help".equals(argv[0]))
			printUsage(0);

		AustinContext ctx = null;
		try
		{
			ctx = AustinContext.getInitializedContext("trigo", ("Admin"));
		}
		catch(Exception e)
		{
			System.out.println("getInitializedContext failed: " + e);
			System.exit(0);
		}
		HashMap h = TestUtils.parseInputParameters(argv);

		// use transaction
		ctx.getDBContext().useTransaction(true);

		try
		{
			String coaName = (String) h.get("collaboration_area_name");
			int companyId = Integer.parseInt((String) h.get("company_id"));

			ctx.getSecurityContext().setEffCmpId(companyId);

			String sourceCatalogId = (String) h.get("source_catalog_id");

			CollaborationArea coaArea =
				((CollaborationArea) ctx.getWorkflowMgr().getCollaborationAreaByName(coaName));

			int coaNodeId = Integer.parseInt((String) h.get("node_id"));

			ArrayList alCatId = new ArrayList();
			alCatId.add("" + coaNodeId);

			AbstractEntrySet output = null;
			if (coaArea.isContainerTypeCatalog())
			{
				ICatalog srcCtg = (ICatalog) coaArea.getSrcContainer();
				output = new ItemSet(ctx, srcCtg, true);
			}
			else
			{
				ICategoryTree srcCtg = (ICategoryTree) coaArea.getSrcContainer();
				output = new CategorySet(ctx, srcCtg, alCatId, false);
			}
			coaArea.checkInEntries(output);

			// save as edited
			coaArea.toDB(2);

			System.exit(1);

			String tptStr = (String) h.get("workflow_id");
			IWorkflow workflow = null;
			if (tptStr != null && (tptStr.equals("null") == false))
			{
				int workflowId = Integer.parseInt(tptStr);
				if (Checks.isWorkflowIdValid(workflowId))
					workflow = Workflow.getById(ctx, workflowId);
			}

			CollaborationArea coaArea2 =
				(CollaborationArea) ctx.getWorkflowMgr().getCollaborationAreaByName(coaName);

			String status = WorkflowStepExitValueEnum.SUCCESS_ENUM.db;

			int testOp = 1;
		}
		catch (Exception e)
		{
			ctx.getDBContext().rollback();

			System.out.println("Failed to create Collaboration Area: " + e);
			e.printStackTrace();
		}
		finally
		{
			ctx.getDBContext().cleanUp();
		}

		System.exit(0);
	}

	private final void initDefaults()
	{
		//austin context
		m_ctx = null;
		//workflow driving steps
		m_wfl = null;
		//source container
		m_srcContainer = null;
		//collaboration area container
		m_colArea = null;
		//Collaboration area id
		m_iColAreaId = Checks.COLLABORATION_AREA_ID_DEFAULT_VALUE;
		//name of the collaboration area
		m_sColAreaName = null;
		//description of the collaboration area
		m_sColAreaDesc = null;
		//container Type
		m_sContainerType = null;
		//list of attribute ids participating in the collaboration area
		m_nodeIds = null;
		//list of USER names having admin rights over the collaboration area
		m_adminUsers = null;
		//list of ROLE names having admin rights over the collaboration area
		m_adminRoles = null;
		//deadline
		m_wflDeadline = null;
		//if new entries can be added to the collaboration area
		m_addEntriesAllowedFlag = false;
		//if the collaboration area will be deleted on exit
		m_deleteOnExitFlag = false;
		// if this is a collaboration area of container type Catalog
		m_bCatalogContainer = true;
		// the object group id of the collaboration area
		m_objGroupId = Checks.OBJECT_GROUP_ID_DEFAULT_VALUE;
	}

	protected CollaborationArea(AustinContext ctx) throws AustinException
	{
		// Defaults are set before the context is assigned, because initDefaults resets m_ctx to
		// null.
		initDefaults();
		// assign this param
		m_ctx = ctx;
	}

	/** CollaborationArea constructor. 
	 * @param ctx austin context
	 * @param sName name of the collaboration area
	 * @param wfl workflow driving the collaboration area
	 * @param container1 either catalog ot category tree
	 */
	protected CollaborationArea(
		AustinContext ctx,
		String sName,
		IWorkflow wfl,
		IContainer container1)
		throws AustinException
	{
		initDefaults();

		// assign this param
		m_ctx = ctx;

		if (sName != null)
			setName(sName);

		if (wfl != null)
			setWorkflow(wfl);

		
		if (container1 != null)
			setSrcContainer(container1);

		
		// set the object group ID to the default associated with the current user
		setObjectGroupId(m_ctx.getSecurityContext().getDefaultObjectGroupId());
				
	}
}
