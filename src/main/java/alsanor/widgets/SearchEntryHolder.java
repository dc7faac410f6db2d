/*
 * Holds search state for a widget: a set of criteria, a stack of saved entry selections, and a
 * placeholder entry shown in the search pane. runSearch turns the included criteria into one
 * selection, optionally composes it with a selection already on the stack, and pushes the result
 * through pushSelection. The resulting work list goes to the work list holder, which is then
 * switched to the result pane. Setting the container resets the stack to the subclass's base
 * selection. Container, single view and active pane changes rebuild the placeholder entry while
 * the rich search pane is active. Subclasses supply the search entry, the base selection, the work
 * lists and the form in which a selection is saved.
 */
package alsanor.widgets;

import austin.enum_.gen.SortingOrderEnum;
import austin.error.AustinException;
import austin.logger.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Stack;

import alsanor.common.AbstractSearchCriteria;
import alsanor.common.CompositeEntrySelection;
import alsanor.common.NodeSearchCriteria;
import alsanor.common.SQLEntrySelection;
import alsanor.common.SearchByExampleBuilder;
import alsanor.interfaces.ICtgView;

import cyvalor.common.AttrPath;
import cyvalor.common.AttrValue;
import cyvalor.common.Node;
import cyvalor.common.WorkEntry;
import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntryIdSource;
import cyvalor.interfaces.IEntrySelection;
import cyvalor.interfaces.IWorkEntryList;

import quaneza.interfaces.IWidget;

abstract public class SearchEntryHolder extends WorkEntryHolder
{
    private static Logger logger                  =Logger.getLogger(SearchEntryHolder.class.getName());
    
    static public final IWidget.IPropertyName PROPERTY_CRITERIA_CLEARED     =new IWidget.PropertyName("criteriaCleared");
    static public final IWidget.IPropertyName PROPERTY_SELECTIONS_STACK   =new IWidget.PropertyName("selectionsStack");
    static public final IWidget.IPropertyName PROPERTY_CONTAINER     =new IWidget.PropertyName("container");
    static public final IWidget.IPropertyName PROPERTY_ACTIVE_PANE =new IWidget.PropertyName("activePane");
    
    /**
     * After resetStack the bottom element is the base selection. Each later element is the
     * subclass's saved form of a search result, named with its entry count.
     */
    private Stack m_stackSelections;
    private HashSet m_hsCriteria;
    private IEntry m_dummySearchEntry;
    /**
     * Incremented on every clearSearch and republished, so each clear produces a new property
     * value.
     */
    private int m_nCriteriaCleared;
    private boolean m_bDescending;
    /**
     * -1 makes pushSelection leave the entry id source's sort settings untouched.
     */
    private int m_sortNodeId;
    private int m_nResultPane;
    /**
     * Stack index that a new search is composed with. A negative or out-of-range index runs the
     * search on its own. The default 0 targets the base selection.
     */
    private int m_nIntersectWith;
    /**
     * Stays -1 until PROPERTY_ACTIVE_PANE is first set, so no pane matches the rich search pane
     * before then.
     */
    private int m_iActivePane;
    
    /** Creates a new instance of SearchEntryHolder */
    public SearchEntryHolder()
    {
        super();
        initializeFields();
    }

    /**
     * Overloads without sort arguments pass -1, so no sort is applied, and they name the saved
     * selection after the selection itself.
     */
    public IWorkEntryList pushSelection(final IEntrySelection sel)
        throws AustinException
    {return pushSelection(sel,sel.getName(),true,-1);}

    public IWorkEntryList pushSelection(final IEntrySelection sel,boolean bDescending,int sortNodeId)
        throws AustinException
    {return pushSelection(sel,sel.getName(),bDescending,sortNodeId);}

    public IWorkEntryList pushSelection(final IEntrySelection sel,String strSelectionName)
        throws AustinException
    {return pushSelection(sel,strSelectionName,true,-1);}
    
    public IWorkEntryList pushSelection(final IEntrySelection sel,String strSelectionName,boolean bDescending,int sortNodeId)
        throws AustinException
    {
        IEntryIdSource eis=sel.getEntryIdSource();
        // -1 skips sorting. Any other negative id sets the sort with a null database type, while
        // ids of zero or more look up the node's type.
        if(sortNodeId!=-1)
            eis.setSortParameters(sortNodeId,(sortNodeId>=0?AttrValue.getDbTypeFor(Node.getNodeTypeById(m_ctx,sortNodeId)):null),(bDescending?SortingOrderEnum.DESCENDING_ENUM:SortingOrderEnum.ASCENDING_ENUM));
        IWorkEntryList wel=buildWorkList(sel,eis);
        IEntrySelection sel2save=buildSelectionToSave(wel);
        // For example, "Search" with 12 work entries becomes "Search[12]". An empty work list
        // keeps the bare name.
        sel2save.setName(new StringBuffer().append(strSelectionName).append(wel.size()>0?(new StringBuffer("[").append(wel.size()).append(']').toString()):"").toString());
        m_stackSelections.push(sel2save);
        // The same Stack instance is published every time, with IWidget.FORCE.
        setProperty(PROPERTY_SELECTIONS_STACK,m_stackSelections,IWidget.FORCE);
        return wel;
        }
    
    public void setWorkListOnWorkListHolder(IWorkEntryList wel)
    {getWorkListHolder().setProperty(WorkListHolder.PROPERTY_WORKLIST,wel);}
    
    public IContainer getContainer()
    {return(IContainer)getProperty(PROPERTY_CONTAINER);}

    /**
     * Counts only criteria marked included, whereas the size of getCriteriaSet counts every
     * criterion added.
     */
    public int countCriteria()
    {
        int i=0;
        Iterator it=m_hsCriteria.iterator();
        AbstractSearchCriteria sc=null;
        while(it.hasNext())
        {
            sc=(AbstractSearchCriteria)it.next();
            if(sc.isIncluded())
                i++;
        }
        return i;
    }

    public HashSet getCriteriaSet()
    {return m_hsCriteria;}

    public void addCriteria(AbstractSearchCriteria sc)
        throws AustinException
    {m_hsCriteria.add(sc);}

    public void setDirection(boolean b)
    {m_bDescending=b;}

    public void setSortNodeId(int sortNodeId)
    {m_sortNodeId=sortNodeId;}

    public void setResultPane(int b)
    {m_nResultPane=b;}

    public void setIntersect(int b)
    {m_nIntersectWith=b;}


    public int runSearch()
        throws AustinException
    {
        // Returns 0 without searching when there is no container or no criterion has been added at
        // all.
        if((getContainer()==null)||(m_hsCriteria.size()==0))
            return 0;
        IEntrySelection sel=null;
        // Trace: with a stack of size 3 and m_nIntersectWith of 1, one pop leaves size 2, and peek
        // returns the element at index 1. Selections above that index are discarded even if the
        // search finds nothing.
        if((m_nIntersectWith>=0)&&(m_nIntersectWith<m_stackSelections.size()))
        {
            while(m_nIntersectWith<m_stackSelections.size()-1)
                m_stackSelections.pop();
            sel=new CompositeEntrySelection(m_ctx,(IEntrySelection)m_stackSelections.peek(),buildSelectionForAllConstraints());
        }
        else
            sel=buildSelectionForAllConstraints();
        // Only a non-empty result is pushed and shown, so an empty search leaves the work list as
        // it was.
        int size=sel.getEntryIdSource().size();
        if(size>0)
        {
            setWorkListOnWorkListHolder(pushSelection(sel,"Search",m_bDescending,m_sortNodeId));
            // Moves the work list holder to the result pane, which is 1 unless setResultPane
            // changed it.
            getWorkListHolder().setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE,m_nResultPane);
        }
        return size;
    }

    public IEntry getDummySearchEntry()
    {return m_dummySearchEntry;}

    /**
     * Nulling the placeholder makes updateSearchEntry build a fresh one instead of reusing the old
     * entry.
     */
    public void clearSearch()
        throws AustinException
    {
        m_dummySearchEntry=null;
        Iterator it=m_hsCriteria.iterator();
        while(it.hasNext())
            ((AbstractSearchCriteria)it.next()).clear();
        updateSearchEntry();
        notifyCriteriaCleared();
    }

    /**
     * The last two calls take this widget's container and active pane from the widget held under
     * PROPERTY_WORKLIST_HOLDER, using that holder's property names.
     */
    protected void _init()
        throws Exception
    {
        super._init();
        setProperty(PROPERTY_CONTAINER,null);
        setProperty(PROPERTY_WORKENTRY,new WorkEntry());
        setProperty(PROPERTY_SEARCH_MODE,true);
        setProperty(PROPERTY_SELECTIONS_STACK,m_stackSelections);
        // Publishes the initial count of 0 with IWidget.CANCEL.
        setProperty(PROPERTY_CRITERIA_CLEARED,m_nCriteriaCleared,IWidget.CANCEL);
        pullPropertyFromWidget(PROPERTY_CONTAINER,PROPERTY_WORKLIST_HOLDER,WorkListHolder.PROPERTY_CONTAINER);
        pullPropertyFromWidget(PROPERTY_ACTIVE_PANE,PROPERTY_WORKLIST_HOLDER,WorkListHolder.PROPERTY_ACTIVE_PANE);
    }

    protected void _setProperty(IWidget.IPropertyName name, final Object value, final IWidget.ISetPropertyFlag flag)
        throws Exception
    {
        // The superclass stores the value first, so getContainer and getSingleView already return
        // it when the branches below react.
        super._setProperty(name, value, flag);
        
        if(name.equals(PROPERTY_CONTAINER))
        {
            // Any container change discards every saved selection and reloads the work list from
            // the new base selection.
            resetStack();
            if(m_iActivePane==WorkListHolder.RICH_SEARCH_PANE)
            {
                updateSearchEntry();
            }
        }
        else
        {
            if(name.equals(PROPERTY_SINGLE_VIEW))
            {
                // The placeholder entry depends on the view, so it is dropped and rebuilt for the
                // new view.
                m_dummySearchEntry=null;
                if(m_iActivePane==WorkListHolder.RICH_SEARCH_PANE)
                {
                    updateSearchEntry();
                }   
            }
            else
            {
                if(name.equals(PROPERTY_ACTIVE_PANE))
                {
                    m_iActivePane=extractInt(value);
                    // pane 0 is the search pane
                    if(m_iActivePane==WorkListHolder.RICH_SEARCH_PANE)
                    {
                        updateSearchEntry();
                    }
                }
            }   
        }
    }
    
    protected abstract IEntry buildSearchEntry() throws AustinException;

    protected abstract IWorkEntryList buildWorkList() throws AustinException;
    
    protected abstract IWorkEntryList buildWorkList(final IEntrySelection sel,final IEntryIdSource eis) throws AustinException;

    protected abstract IEntrySelection buildBaseSelection() throws AustinException;
    
    protected abstract IEntrySelection buildSelectionToSave(final IWorkEntryList wel) throws AustinException;
    

    private void notifyCriteriaCleared()
    {setProperty(PROPERTY_CRITERIA_CLEARED,++m_nCriteriaCleared);}

    /**
     * Does nothing until both a single view and a container exist. The placeholder is built once
     * and reused until clearSearch or a view change nulls it.
     */
    private void updateSearchEntry()
        throws AustinException
    {
        if((getSingleView()==null)||(getContainer()==null))
            return;
        if(m_dummySearchEntry==null)
        {
            m_dummySearchEntry=buildSearchEntry();
            m_dummySearchEntry.setEnabledForAllAttributes(true);
        }
        ICtgView cv=getSingleView();
        // For a non-system view, each category-specific attribute path is set to an empty string
        // on the placeholder, starting from the path strings the view returns.
        if(!cv.isSystemView())
        {
            String[] asNodePaths=cv.getCatSpecAttribPaths();
            int[] anNodeIds=cv.getCatSpecAttribIds();
            if((asNodePaths!=null)&&(asNodePaths.length>0))
            {
                for(int i=0;i<asNodePaths.length;i++)
                {
                    AttrPath ap=new AttrPath(m_ctx,asNodePaths[i]);
                    m_dummySearchEntry.setAttributeValueUsingPath(ap.getAttrPath(),"");
                }
            }
        }
        
        // The placeholder becomes the work entry's entry and is then published as PROPERTY_ENTRY
        // with IWidget.FORCE.
        getWorkEntry().setEntry(m_dummySearchEntry);
        
        setProperty(PROPERTY_ENTRY,m_dummySearchEntry,IWidget.FORCE);
    }

    private void resetStack()
        throws AustinException
    {
        m_stackSelections.clear();
        m_stackSelections.push(buildBaseSelection());
        setProperty(PROPERTY_SELECTIONS_STACK,m_stackSelections,IWidget.FORCE);
        // The work list comes from the no-argument buildWorkList, not from a pushed selection.
        getWorkListHolder().setProperty(WorkListHolder.PROPERTY_WORKLIST,buildWorkList());
    }


    /**
     * Uses only included NodeSearchCriteria. Returns null when none are included, so the caller
     * can tell that no example-based part exists.
     */
    private IEntrySelection buildSelectionForBasicConstraints()
        throws AustinException
    {
        SearchByExampleBuilder sbeb=new SearchByExampleBuilder(m_ctx,getContainer());
        for(Iterator it=m_hsCriteria.iterator();it.hasNext();)
        {
            AbstractSearchCriteria sc=(AbstractSearchCriteria)it.next();
            if(!sc.isIncluded())
                continue;
            if(!(sc instanceof NodeSearchCriteria))
                continue;
            sbeb.addSearchConstraint(((NodeSearchCriteria)sc).getASP());
        }
        return(sbeb.countConstraints()>0?sbeb.buildEntrySelection():null);
    
    }
    
    /**
     * Included criteria that are not NodeSearchCriteria extend the SQL text of the basic
     * selection, or an empty buffer when there is none. If there are no such criteria, the basic
     * selection is returned unchanged, which may be null.
     */
    private IEntrySelection buildSelectionForAllConstraints()
        throws AustinException
    {
        IEntrySelection esBasic=buildSelectionForBasicConstraints();
        ArrayList alSqlConstraints=new ArrayList();
        {
            for(Iterator it=m_hsCriteria.iterator();it.hasNext();)
            {
                AbstractSearchCriteria sc=(AbstractSearchCriteria)it.next();
                if(!sc.isIncluded())
                    continue;               
                if(sc instanceof NodeSearchCriteria)
                    continue;
                alSqlConstraints.add(sc);
            }
                    
        }
        if(alSqlConstraints.size()<=0)
            return esBasic;
        StringBuffer sbQuery=new StringBuffer();
        sbQuery.append(esBasic!=null?esBasic.toSql(false):"");
        for(int i=0;i<alSqlConstraints.size();i++)
            ((AbstractSearchCriteria)alSqlConstraints.get(i)).appendToQuery(sbQuery);
        // Prints the combined query to standard output before it is wrapped in an
        // SQLEntrySelection.
        System.out.println(new StringBuffer("sbQuery with all constraints is [").append(sbQuery).append(']').toString());
        return(new SQLEntrySelection(m_ctx,getContainer(),sbQuery.toString()));
    }

    /**
     * Defaults: ascending order, no sort node, results shown in pane 1, intersection with the base
     * selection, and no active pane.
     */
    private void initializeFields()
    {
        m_stackSelections=new Stack();
        m_hsCriteria=new HashSet();
        m_dummySearchEntry=null;
        m_nCriteriaCleared=0;
        m_bDescending=false;
        m_sortNodeId=-1;
        m_nResultPane=1;
        m_nIntersectWith=0;
        m_iActivePane=-1;
    }
}
