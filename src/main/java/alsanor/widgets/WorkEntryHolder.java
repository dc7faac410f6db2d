package alsanor.widgets;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.enum_.gen.CategoryCommonAttrsEnum;
import austin.enum_.gen.WorkEntryStateEnum;
import austin.error.AustinException;
import austin.jspTools.UtilBean;
import austin.logger.Logger;
import austin.security.ObjectActionInfo;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.ICtgView;
import alsanor.view.EntryNodeView;

import cyvalor.common.AttrValue;
import cyvalor.common.EntryNode;
import cyvalor.common.EntryPopulator;
import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.IWorkEntry;

import quaneza.interfaces.IWidget;
import quaneza.widgets.AbstractWidget;

import calrenor.interfaces.ICollaborationArea;

public class WorkEntryHolder extends AbstractWidget
{
	private static Logger  logger = Logger.getLogger(WorkEntryHolder.class.getName());
	public static final IPropertyName PROPERTY_WORKLIST_HOLDER             = new PropertyName("workListHolder");
	public static final IPropertyName PROPERTY_WORKENTRY                   = new PropertyName("workEntry");
	public static final IPropertyName PROPERTY_WORKENTRY_STATE             = new PropertyName("workEntryState");
	public static final IPropertyName PROPERTY_WORKENTRY_MARKED            = new PropertyName("workEntryMarked");
	public static final IPropertyName PROPERTY_ENTRY                       = new PropertyName("entry");
	public static final IPropertyName PROPERTY_ENTRYNODE_CHANGED           = new PropertyName("entryNodeChanged");
	
	public static final IPropertyName PROPERTY_RELATIVE_INDEX              = new PropertyName("relativeIndex");
	public static final IPropertyName PROPERTY_ABSOLUTE_INDEX              = new PropertyName("absoluteIndex");
	public static final IPropertyName PROPERTY_SINGLE_VIEW                 = new PropertyName("singleView");
	public static final IPropertyName PROPERTY_MULTI_VIEW                  = new PropertyName("multiView");
	public static final IPropertyName PROPERTY_SEARCH_MODE                 = new PropertyName("bSearchMode");
	public static final IPropertyName PROPERTY_HIGHLIGHTED_ENTRYNODE       = new PropertyName("highlight_entrynode");
	
	private WorkListHolder     m_wWorkListHolder;
	private int                m_nEntryNodeChanged;
	private IWorkEntry         m_workEntry;
	private IEntry             m_entry; 
	private EntryNode          m_highlightEntryNode;
	
	private HashMap            m_hmEntryNodeUIDs;
	
	private static HashMap m_hmLocFakeAttribPath;
	static
	{
		m_hmLocFakeAttribPath = new HashMap();
	}
	
	/**
	 * Gets a unique metadata entry node uid.  This is unique for every field of an entry, and can be used in the UI to create 
	 * unique field widget names.  The same entry node will have the same uid for the life of this holder.
	 * @param node
	 * @return
	 */
	public String getUID(EntryNode node)
	{
		// UIDs are handed out in order of first request, based on the map size. The first node
		// gets "0" and the second gets "1". Nodes whose hashCode is equal share one UID.
		Integer hashCode = new Integer(node.hashCode());
		Integer nUID = ((Integer)m_hmEntryNodeUIDs.get(hashCode));
		if(nUID==null)
		{
			nUID = new Integer(m_hmEntryNodeUIDs.size());
			m_hmEntryNodeUIDs.put(hashCode, nUID);
		}
		return new StringBuffer().append(nUID).toString();
	}
	
	/**
	 * Tests to see if a fake path based on localized display name is used
	 * @param sAttribPath
	 * @return
	 */
	public static boolean isCategoryLocalizedDisplayName(String sAttribPath)
	{
		boolean bCtgLoc = false;
        if(m_hmLocFakeAttribPath.get(sAttribPath)!=null)
        	bCtgLoc = true;
        return bCtgLoc;
	}
	
	/**
	 * Tests to see if a path is a default category attribute
	 * @param sAttribPath
	 * @return
	 */
	public static boolean isCategoryCommonAttribute(String sAttribPath)
	{
		boolean bCtgLoc = false;
        if(CategoryCommonAttrsEnum.getEnumFromDbName(sAttribPath)!=null)
        	bCtgLoc = true;
        return bCtgLoc;
	}
	
	/**
	 * Gets a fake path for a category display name for a locale
	 * @param locale
	 * @return
	 */
	public static String getFakeAttribPathForLocale(Locale locale)
	{
        String sAttribPath = new StringBuffer("Display Name ").append(locale.toString()).toString();
        
        // The map is static, so every holder sees every registered locale path. For example, a
        // fr_FR locale gives the path "Display Name fr_FR". Registering the same locale again just
        // replaces the entry.
        m_hmLocFakeAttribPath.put(sAttribPath, locale);
        
        return sAttribPath;
	}
	
	/**
	 * Gets a locale from a fake path
	 * @param sFakeAttribPath
	 * @return
	 */
	public static Locale getLocaleFromFakeAttribPath(String sFakeAttribPath)
	{
        // Returns null for any path that was never registered through getFakeAttribPathForLocale.
        return (Locale) m_hmLocFakeAttribPath.get(sFakeAttribPath);
	}
	
	/**
	 * Set an entry node value
	 * @param sPath
	 * @param sValue
	 * @return
	 * @throws AustinException
	 */
	public boolean setEntryNodeValue(String sPath, String sValue) throws AustinException
	{
		return WorkEntryHolder.setEntryNodeValue(m_ctx, m_entry, sPath, sValue, this, m_workEntry);
	}
	/**
	 * Set an entry node value
	 * @param ctx
	 * @param ientry
	 * @param sPath
	 * @param sValue
	 * @param widget
	 * @param workEntry
	 * @return
	 * @throws AustinException
	 */
	public static boolean setEntryNodeValue(AustinContext ctx, IEntry ientry, String sPath, String sValue, WorkEntryHolder widget, IWorkEntry workEntry) throws AustinException
	{
        boolean bEntryChanged = false;
        EntryNode eNode = ientry.getMasterNode();
        // Category name and code are held on the category itself, not in the node tree. Level and
        // parent (nums 1 and 0) are read-only here, so they never report a change.
        if((ientry instanceof ICategory) && isCategoryCommonAttribute(sPath))
        {
        	CategoryCommonAttrsEnum categoryCommonAttrsEnum = CategoryCommonAttrsEnum.getEnumFromDbName(sPath);
        	ICategory ictgCategory = (ICategory)ientry;
        	 
        	// 3 = name, 2 = code
        	if(categoryCommonAttrsEnum.num==3)
        	{
                if(!sValue.equals(ictgCategory.getName()))
                {
                	ictgCategory.setName(sValue);
                	bEntryChanged = true;
                }
        	}
        	else if(categoryCommonAttrsEnum.num==2)
        	{
                if(!sValue.equals(ictgCategory.getCode()))
                {
                	ictgCategory.setCode(sValue);
                	bEntryChanged = true;
                }
        	}
        }
        else if((ientry instanceof ICategory) && isCategoryLocalizedDisplayName(sPath))
        {
        	Locale locale = getLocaleFromFakeAttribPath(sPath);
        	
        	ICategory ictgCategory = (ICategory)ientry;
            // A missing display name is compared as "". Setting it to "" is therefore not a
            // change.
            if(!StringUtils.checkString(ictgCategory.getLocaleDisplayName(locale),"").equals(sValue))
            {
            	ictgCategory.setLocaleDisplayName(locale, sValue);
    			bEntryChanged = true;
            }
        }
        else
        {
    		// The node is looked up by path. If no node exists at that path, the node-level
    		// overload returns false and nothing changes.
    		bEntryChanged = setEntryNodeValue(ctx, ientry, ientry.getMasterNode().getEntryNode(sPath), sValue, widget, workEntry);
    		// The node is fetched again after the write so that the change notification names the
    		// node now at that path, not the master node.
    		eNode = ientry.getMasterNode().getEntryNode(sPath);
        }
        
        //
        //  If the entry was changed, mark it dirty and notify listeners
        //
        if(bEntryChanged)
        {
            // Only one target is notified. A widget is preferred, and the work entry is marked
            // directly only when there is no widget.
            if(widget!=null)
            {
               	widget.markDirty();
               	widget.notifyEntryChanged(eNode);
            }
            else if(workEntry!=null)
            {
            	workEntry.markEntryDirty();
            }
        }
        
        return bEntryChanged;
	}
	
	/**
	 * Set an entry node value
	 * @param eNode
	 * @param sValue
	 * @return
	 * @throws AustinException
	 */
	public boolean setEntryNodeValue(EntryNode eNode, String sValue) throws AustinException
	{
		return WorkEntryHolder.setEntryNodeValue(m_ctx, m_entry, eNode, sValue, this, m_workEntry);
	}
	
	/**
	 * Set an entry node value
	 * @param ctx
	 * @param ientry
	 * @param eNode
	 * @param sValue
	 * @param widget
	 * @param workEntry
	 * @return
	 * @throws AustinException
	 */
	public static boolean setEntryNodeValue(AustinContext ctx, IEntry ientry, EntryNode eNode, String sValue, WorkEntryHolder widget, IWorkEntry workEntry) throws AustinException
	{
		if(eNode==null)
			return false;
		
        INode node = eNode.getNode();
        AttrValue valueOld = eNode.getValue();
        AttrValue valueNew = new AttrValue(sValue, node.getAttrType(), false);
        boolean bValueChanged = false;

        //
        //  If it is a flag (type 4), and we are setting it to "FALSE",
        //  and the current value is blank, treat the blank value
        //  as "FALSE" so it does not count as a change
        //
        if(node.getAttrType().num==4)
        {
        	// A blank flag compared with a new FALSE counts as equal. Setting an unset flag to
        	// FALSE therefore does not mark the entry dirty.
        	if(valueOld.getValueString().equals("") && valueNew.getValueString().equals("FALSE"))
        	{
                valueOld = new AttrValue("FALSE", node.getAttrType(), false);
        	}
        }
        
        // A failed type conversion on either side always forces the write. This holds even if the
        // two values would compare equal.
        if(valueNew.didTypeConversionFail()==true || valueOld.didTypeConversionFail()==true || !valueNew.equals(valueOld))
        {
            ientry.setAttributeValueUsingPath(eNode.getExactPath(), valueNew);
            bValueChanged = true;
        }

        //
        //  If the entry was changed, mark it dirty and notify listeners
        //
        if(bValueChanged)
        {
            if(widget!=null)
            {
               	widget.markDirty();
               	widget.notifyEntryChanged(eNode);
            }
            else if(workEntry!=null)
            {
            	workEntry.markEntryDirty();
            }
        }
        
        return bValueChanged;
	}
	
	/**
	 * Test to see if the entry field is read only or editable
	 * @param sPath
	 * @return
	 * @throws AustinException
	 */
	public boolean isReadOnly(String sPath) throws AustinException
	{
        boolean bNew = false;
        if(m_workEntry!=null)
        	bNew = m_workEntry.isMarkedNew();
        
        // The stored state string decides whether the entry is in PROCESSING. While it is, every
        // field is read-only.
        return isReadOnly(m_ctx, m_entry, getPropertyAsString(PROPERTY_WORKENTRY_STATE), m_wWorkListHolder, bNew, sPath);
	}
	
	/**
	 * Test to see if the entry field is read only or editable
	 * @param ctx
	 * @param ientry
	 * @param sWorkstate
	 * @param worklistHolder
	 * @param bNew
	 * @param sPath
	 * @return
	 * @throws AustinException
	 */
	public static boolean isReadOnly(AustinContext ctx, IEntry ientry, String sWorkstate, WorkListHolder worklistHolder, boolean bNew, String sPath) throws AustinException
	{
		ICtgView ictgView = null;
		ICollaborationArea ca = null;
		
		if(worklistHolder!=null)
		{
            // Pane 2 is checked against the multi view. Any other pane uses the single view.
            int nActivePane = worklistHolder.getPropertyAsInt(WorkListHolder.PROPERTY_ACTIVE_PANE);
            // Pane 2 uses the multi-entry view
            if(nActivePane==WorkListHolder.MULTI_EDIT_PANE)
            	ictgView = worklistHolder.getMultiView();
            else
            	ictgView = worklistHolder.getSingleView();
            
            // With no worklist holder, both the view and the collaboration area stay null. A null
            // view puts no limit on node editing.
            ca = (ICollaborationArea)worklistHolder.getProperty(WorkListHolder.PROPERTY_COLLABORATION_AREA);
		}
		
		return isReadOnly(ctx, ientry, sWorkstate, ictgView, ca, bNew, sPath);
	}	
	/**
	 * Test to see if the entry field is read only or editable
	 * @param ctx
	 * @param ientry
	 * @param sWorkstate
	 * @param ictgView
	 * @param ca
	 * @param bNew
	 * @param sPath
	 * @return
	 * @throws AustinException
	 */
	public static boolean isReadOnly(AustinContext ctx, IEntry ientry, String sWorkstate, ICtgView ictgView, ICollaborationArea ca, boolean bNew, String sPath) throws AustinException
	{
		// With no entry, every field is read-only.
		if(ientry==null)
			return true;
		
		IContainer container = ientry.getContainer();
        boolean bLatest = container.isLatest();
        boolean bNewContainer = false;
        // An id of -1 marks a container that has not been saved yet. Security is not checked for
        // it, and all access flags stay true.
        if(container.getId()==-1)
        	bNewContainer = true;
        boolean bHasModifyAccess = bNewContainer;
        boolean bHasModifyNamesAccess = true;
        boolean bHasModifyAttributesAccess = true;
        if(!bNewContainer)
        {
            // Container type 0 = catalog, 1 = category tree
            if(container.getContainerType().num==0)
            	bHasModifyAccess = ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__modify_items, ((ICatalog)container).getObjectGroupId());
            else if(container.getContainerType().num==1)
            {
            	int nObjectGroupId = ((ICategoryTree)container).getObjectGroupId();
            	bHasModifyNamesAccess = ctx.getSecurityContext().hasAccess(ObjectActionInfo.CategoryTree__modify_category_names, nObjectGroupId);
            	bHasModifyAttributesAccess = ctx.getSecurityContext().hasAccess(ObjectActionInfo.CategoryTree__modify_category_attributes, nObjectGroupId);
            	// A category tree counts as modifiable if either right is held. The name and
            	// attribute rights are still checked on their own below.
            	bHasModifyAccess = bHasModifyNamesAccess || bHasModifyAttributesAccess;
            }
            else
            	bHasModifyAccess = true;
        }
    	boolean bCollaborationArea = ientry.getContainer().isCollaborationArea();
    	// Entries in a collaboration area always get general modify access. The name and attribute
    	// rights from the category tree still apply.
    	if(bHasModifyAccess==false && bCollaborationArea==true)
    		bHasModifyAccess = true;
    	
        boolean bWorkStateProcessing = false;
        if(sWorkstate!=null && sWorkstate.equals(WorkEntryStateEnum.PROCESSING_ENUM.db)==true)
        	bWorkStateProcessing = true;
        
        boolean bReadOnly = true;
        if(ientry instanceof ICategory && isCategoryCommonAttribute(sPath))
        {
        	boolean bNameOrCode = false;
        	// Only name and code can be edited. Level and parent are derived, so they stay
        	// read-only. The root category can never be renamed.
        	if(sPath.equals(CategoryCommonAttrsEnum.NAME_ENUM.db) || sPath.equals(CategoryCommonAttrsEnum.CODE_ENUM.db))
        		bNameOrCode = true;
        	
        	if(bWorkStateProcessing==false && bLatest==true && bHasModifyAccess==true && bNameOrCode==true && bHasModifyNamesAccess==true && ((ICategory)ientry).isRoot()==false)
        	{
        		// Inside a collaboration area, name and code can be edited only on entries that
        		// are marked new.
        		if(ca==null || bNew==true)
        		    bReadOnly = false;
        	}
        }
        else if((ientry instanceof ICategory) && isCategoryLocalizedDisplayName(sPath))
        {
        	if(bWorkStateProcessing==false && bLatest==true && bHasModifyAccess==true && bHasModifyNamesAccess==true)
        	{
        		bReadOnly = false;
        	}
		}
        else
        {
        	EntryNode eNode = ientry.getMasterNode().getEntryNode(sPath);
        	INode node = null;
        	boolean bEditable = false;
        	if(eNode!=null)
        		node = eNode.getNode();
        	if(node!=null && node.isEditable()==true)
        		bEditable = true;
        	
        	boolean bCalculated = false;
        	if(node!=null && node.isCalculated()==true)
        		bCalculated = true;
        	
        	boolean bIcaNodeEditable = true;
        	// The view is asked only about nodes that are already editable and not calculated.
        	// Otherwise the node flags alone decide.
        	if(ictgView!=null && bEditable==true && bCalculated==false)
        		bIcaNodeEditable = ictgView.isEditable(node, ientry); 
        		
        	if(bWorkStateProcessing==false && bLatest==true && bHasModifyAccess==true && bHasModifyAttributesAccess==true && bEditable==true && bCalculated==false && bIcaNodeEditable==true)
        		bReadOnly = false;
        }
        return bReadOnly;
	}
	
	/**
	 * Gets an attribute value for an entry
	 * @param sPath
	 * @return
	 * @throws AustinException
	 */
	public AttrValue getEntryAttrValue(String sPath) throws AustinException
	{
		return getEntryAttrValue(m_ctx, m_entry, sPath);
	}
	
	/**
	 * Gets an attribute value for an entry
	 * @param ctx
	 * @param ientry
	 * @param sPath
	 * @return
	 * @throws AustinException
	 */
	public static AttrValue getEntryAttrValue(AustinContext ctx, IEntry ientry, String sPath) throws AustinException
	{
        if(ientry instanceof ICategory && isCategoryCommonAttribute(sPath))
        {
        	CategoryCommonAttrsEnum categoryCommonAttrsEnum = CategoryCommonAttrsEnum.getEnumFromDbName(sPath);
        	ICategory ictgCategory = (ICategory)ientry;
        	String sPath0 = "";
        	String sParent = "";
        	String sName = ""; 
        	String sCode = "";
        	String sLevel = "";
        	ArrayList altAllPaths = null;
        	
        	// Paths use the display locale when one is set, otherwise the default names.
        	Locale displayLocale = UtilBean.getEntryDisplayLocale(ctx);
        	if (displayLocale==null)
        		altAllPaths = ictgCategory.getFullPaths("\uf8ff", false, true);
        	else
        		altAllPaths = ictgCategory.getFullPathsForLocale(displayLocale, "\uf8ff", false, true);
        	// Sorting makes the first path stable when a category has several paths. That first
        	// path is the one used for parent and level.
        	Collections.sort(altAllPaths);
        	// A category with no paths gives an empty parent and "Level 0".
        	if(altAllPaths.size()>0)
        	    sPath0 = (String)altAllPaths.get(0);
        	sParent = StringUtils.getParentFromDelimitedPath(sPath0, "\uf8ff");
        	sName = ictgCategory.getName();
        	sCode = ictgCategory.getCode();
        	// The level is the number of delimiters in the path. For example, a path of three
        	// names has two delimiters and gives "Level 2".
        	sLevel = new StringBuffer("Level ").append(StringUtils.countOccurences(sPath0, "\uf8ff")).toString();
        	
        	// 3 = name, 2 = code, 1 = level, 0 = parent
        	switch(categoryCommonAttrsEnum.num)
        	{
        	case 3: return new AttrValue(sName);
        	case 2: return new AttrValue(sCode);
        	case 1: return new AttrValue(sLevel);
        	case 0: return new AttrValue(sParent);
        	}
        	
        	// Reached only for common attributes whose num is not 0 to 3.
        	return null;
        }
        else if((ientry instanceof ICategory) && isCategoryLocalizedDisplayName(sPath))
        {
        	Locale locale = getLocaleFromFakeAttribPath(sPath);
        	
        	ICategory ictgCategory = (ICategory)ientry;
            return new AttrValue(ictgCategory.getLocaleDisplayName(locale));
		}
        
        return ientry.getMasterNode().getEntryNode(sPath).getValue();
	}
	/**
	 * Get the work entry
	 * @return
	 */
	public IWorkEntry getWorkEntry()
	{
		return m_workEntry;
	}
	
	/**
	 * Get the entry
	 * @return
	 */
	public IEntry getEntry()
	{
		return m_entry;
	}
	
	/**
	 * Get the single-entry catalog view
	 * @return
	 */
	public ICtgView getSingleView()
	{
		return (ICtgView)getProperty(PROPERTY_SINGLE_VIEW);
	}
	
	/**
	 * Get the multi-entry catalog view
	 * @return
	 */
	public ICtgView getMultiView()
	{
		return (ICtgView)getProperty(PROPERTY_MULTI_VIEW);
	}
	
	/**
	 * Gets the property name that changes when an entry node is changed.  The property 
	 * name for the entry node is built from PROPERTY_ENTRYNODE_CHANGED and the path of the entry node.
	 * @param eNode
	 * @return
	 */
	public IPropertyName getPropertyForEntryNode(EntryNode eNode)
	{
		// Each node path gets its own change property, so listeners can watch one field at a time.
		return new PropertyName(PROPERTY_ENTRYNODE_CHANGED, eNode.getPath());
	}
	
	/**
	 * Sets the marked flag
	 * @param b
	 */
	public void setMarked(boolean b)
	{
		m_workEntry.setMarked(b);
        // The property is set from the work entry after the call, so it shows the flag the work
        // entry really holds.
        setProperty(PROPERTY_WORKENTRY_MARKED, m_workEntry.isMarked());
	}
	
	/**
	 * Deletes an entry node
	 * @param eNode
	 * @throws AustinException
	 */
    public void delEntryNode(EntryNode eNode) throws AustinException
    {
    	// The node's ordering is rebuilt after the delete so the remaining siblings stay in
    	// sequence.
    	EntryNodeView.delEntryNode(eNode, eNode.getNode().getId(), eNode.getOrder());
        m_entry.rebuildOrdering();
        markDirty();
        notifyEntryChanged(eNode);
    }
    
    /**
     * Sets whether the field uses its overridden value
     * @param eNode
     * @param bUseOverriden
     * @throws AustinException
     */
    public void setUseOverriden(EntryNode eNode, boolean bUseOverriden) throws AustinException
    {
    	AttrValue av;
    	
    	eNode.getEntry().setUseOverridenFlag(eNode, bUseOverriden);
    	
    	// Only flags are handled this way. Other types just switch the override flag.
    	if(bUseOverriden==true && eNode.getNode().getAttrType()==BasicTypeEnum.FLAG_ENUM)
    	{
    		//
    		// If the flag is blank and we override it, set the value to FALSE.
    		//
    		av = eNode.getLocalizedValue();
    		if(av!=null && av.getValueString().equals(""))
    		{
    			// Writing TRUE first makes the next call see a real change. Without it, the
    			// blank-to-FALSE rule in the node-level setEntryNodeValue would count FALSE as no
    			// change, and the value would never be stored.
    			eNode.getEntry().setAttributeValueUsingPath(eNode.getExactPath(), "TRUE");
    			setEntryNodeValue(eNode, "FALSE");
    		}
    	}
    	
    	markDirty();
    	notifyEntryChanged(eNode);
    }
    
    /**
     * Adds an entry node to the work entry
     * @param eNode
     * @param node
     * @return
     * @throws AustinException
     */
    public EntryNode addEntryNode(EntryNode eNode, INode node) throws AustinException
    {
       	// The new child is filled with an empty node before ordering and notification, so
       	// listeners see a complete node.
       	EntryNode childNew = m_entry.addEntryNode(eNode, node, true);
    	//Need to populate the new child with an empty node...
    	EntryPopulator entryPopulatorEmpty = new EntryPopulator(m_ctx, false, false,false, false, true);
    	entryPopulatorEmpty.populateEntryNode(childNew);
       	m_entry.rebuildOrdering();
        markDirty();

        // Listeners are told about the parent node, not the new child.
        notifyEntryChanged(eNode);
        return childNew;
    }
    
    /**
     * Gets the current worklist holder
     * @return
     */
    public WorkListHolder getWorkListHolder()
    {
    	return m_wWorkListHolder;
    }
    
    /**
     * If the state of the work entry changed, reload this widget.
     */
    public void refreshIfStateChanged()
    {
    	if(m_workEntry==null)
    		return;
    	// FORCE sets the work entry again even though it is the same object. That refreshes the
    	// entry, the marked flag and the state.
    	if(m_workEntry.getState().db.equals(getPropertyAsString(PROPERTY_WORKENTRY_STATE))==false)
    		setProperty(PROPERTY_WORKENTRY, m_workEntry, IWidget.FORCE);
    }

	//
	// Initializes the properties
	//
	@Override
	protected void _init() throws Exception 
	{
		setProperty(PROPERTY_WORKLIST_HOLDER           , (WorkListHolder)null);
		// Indexes start at "-1" until a work entry is placed.
		setProperty(PROPERTY_RELATIVE_INDEX            , "-1");
		setProperty(PROPERTY_ABSOLUTE_INDEX            , "-1");
		setProperty(PROPERTY_WORKENTRY                 , (IWorkEntry)null);
		setProperty(PROPERTY_WORKENTRY_STATE           , "");
		setProperty(PROPERTY_WORKENTRY_MARKED          , false);
		setProperty(PROPERTY_ENTRY                     , (IEntry)null);
		// CANCEL sets the starting counter value without notifying anyone.
		setProperty(PROPERTY_ENTRYNODE_CHANGED         , m_nEntryNodeChanged, IWidget.CANCEL);
		setProperty(PROPERTY_SINGLE_VIEW               , (Object)null);
		setProperty(PROPERTY_MULTI_VIEW                , (Object)null);
		setProperty(PROPERTY_SEARCH_MODE               , false);

		// Both views are pulled from the worklist holder and follow it whenever it changes.
		pullPropertyFromWidget(PROPERTY_SINGLE_VIEW,     WorkEntryHolder.PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_SINGLE_VIEW);
		pullPropertyFromWidget(PROPERTY_MULTI_VIEW,      WorkEntryHolder.PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_MULTI_VIEW);
	}

    //
	// Processes property events
	//
	protected void _setProperty(IPropertyName propName,
                                Object        value,
                                ISetPropertyFlag        setPropFlag) throws Exception 
    {
		if(propName.equals(PROPERTY_WORKENTRY))
		{
			//
			// Setting the work entry also sets the entry, the marked flag and the state.
			//
			m_workEntry = (IWorkEntry)value;
			// Clearing the work entry keeps the previous entry, marked flag and state.
			if(m_workEntry!=null)
			{
			    // The caller's flag is passed on, so FORCE or CANCEL also applies to the dependent
			    // properties.
			    setProperty(PROPERTY_ENTRY            , m_workEntry.getEntry()      , setPropFlag);
			    setProperty(PROPERTY_WORKENTRY_MARKED , m_workEntry.isMarked()      , setPropFlag);
			    setProperty(PROPERTY_WORKENTRY_STATE  , m_workEntry.getState().db   , setPropFlag);
			}
		}
		else if(propName.equals(PROPERTY_ENTRY))
		{
			m_entry = (IEntry)value;
		}
		else if(propName.equals(PROPERTY_WORKLIST_HOLDER))
		{
			m_wWorkListHolder = (WorkListHolder)value;
		}
		else if(propName.equals(PROPERTY_WORKLIST_HOLDER))
		{
			m_wWorkListHolder = (WorkListHolder)value;
		}
		else if(propName.equals(PROPERTY_HIGHLIGHTED_ENTRYNODE))
		{
			m_highlightEntryNode = (EntryNode)value;
		}
    }

	protected void markDirty()
	{
		// Work entries in states 6, 5 and 0 are not marked dirty
		int nWorkEntryState = m_workEntry.getState().num;
		// In these states the entry is neither marked nor flagged dirty. markDirty expects a work
		// entry to be set.
		if(nWorkEntryState == 6 || nWorkEntryState == 5 ||
		   nWorkEntryState == 0)
		{
			return;
		}
		
		setMarked(true);
		m_workEntry.markEntryDirty();
		// The state is set again because marking the entry dirty may change its state.
		setProperty(PROPERTY_WORKENTRY_STATE, m_workEntry.getState().db);
	}
	
	protected void notifyEntryChanged(EntryNode eNode)
	{
		// The counter always grows, so every notification sets a new value and fires a change,
		// even for the same node twice.
		m_nEntryNodeChanged++;
    	setProperty(getPropertyForEntryNode(eNode), m_nEntryNodeChanged);
	}
	
	private final void initFields()
	{
	    m_wWorkListHolder = null;
		m_nEntryNodeChanged = 0;
		m_workEntry = null;
		m_entry = null;
		m_highlightEntryNode = null;
		// Each holder has its own UID map, so UIDs stay stable only for the life of that holder.
		m_hmEntryNodeUIDs = new HashMap();
	}
	
	public WorkEntryHolder()
	{
		super();
		initFields();
	}

}
