/*
 * Per-instance front end for creating, finding and deleting workflows and collaboration areas,
 * plus posting workflow events to one shared processor. Workflow calls pass the stored context to
 * static methods of Workflow. Collaboration area lookups first check per-instance HashMaps keyed
 * by id, destination container, source container or name. On a miss they load through
 * CollaborationArea and cache what they load. initContext must run before any method that uses
 * m_ctx. postEvent either handles an event on the calling thread or queues it, depending on the
 * synchronous flag.
 */
package calrenor.common;

import austin.context.AustinContext;
import austin.enum_.gen.ContainerTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenSecRolRole;
import austin.gendb.GenSecScuUser;
import austin.gendb.GenSecScuUserTable;
import austin.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import cyvalor.interfaces.IContainer;

import calrenor.interfaces.ICollaborationArea;
import calrenor.interfaces.IWorkflow;
import calrenor.interfaces.IWorkflowEvent;
import calrenor.interfaces.IWorkflowMgr;

public class WorkflowMgr implements IWorkflowMgr
{
   private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/calrenor/common/WorkflowMgr.java#9 $";
   private static final String cvsTagName = "$Name:  $";
   
   /**
    * Holds the Class used to name the logger; the expression below fills it on first use.
    */
   static Class workflowMgrClass;

   /**
    * loadClass with an array descriptor and false returns the array's component type, so the
    * logger is named after calrenor.common.WorkflowMgr itself.
    */
   protected static Logger logger = Logger.getLogger( ((workflowMgrClass == null) ?
   (workflowMgrClass = loadClass("[Lcalrenor.common.WorkflowMgr;", false)) :
   workflowMgrClass).getName());

   /**
    * One processor is shared by every WorkflowMgr instance.
    */
   private static WorkflowProcessor workflowProcessor = new WorkflowProcessor();
   /**
    * Runs once when the class initializes, after the static fields above, so the engine starts
    * before any instance can post events.
    */
   static 
   {
      // Start the workflow engine.
      WorkflowProcessor.startEngine();
   }
   AustinContext m_ctx;
   /**
    * Defaults to false, so events are queued unless processEventsSynchronously(true) is called.
    */
   private boolean m_bProcessEventsSync;
   /**
    * Maps a string made of the source container's type followed directly by its id to the array of
    * areas that share that source.
    */
   private HashMap m_hmSrcContainerIdType;
   /**
    * Maps the destination container's type plus id, in the same string form, to a single area.
    */
   private HashMap m_hmDstContainerIdType;
   private HashMap m_hmCaId;
   private HashMap m_hmWorkflowId;
   private HashMap m_hmCaName;
   
   /**
    * m_ctx stays null until initContext supplies it.
    */
   public WorkflowMgr()
   {
      initFields();
   }

   /**
    * @see calrenor.interfaces.IWorkflowMgr#initContext(AustinContext)
    */
   public void initContext(AustinContext ctx)
   {
      m_ctx = ctx;
   }

   /**
    * @see calrenor.interfaces.IWorkflowMgr#clearCollaborationAreaCache()
    */
   public void clearCollaborationAreaCache()
   {
      // Afterwards every lookup goes back to CollaborationArea and fills the caches again.
      m_hmSrcContainerIdType.clear();
      m_hmDstContainerIdType.clear();
      m_hmCaId.clear();
      m_hmWorkflowId.clear();
      m_hmCaName.clear();
   }

   /**
    * Caches one area by destination container key, by id string and by name. The source-container
    * map is filled only by the array overload. A null area is ignored.
    */
   private final void cacheCollaborationArea(ICollaborationArea ca)
   {
      if (null == ca) return;
      IContainer container = ca.getContainer();
      m_hmDstContainerIdType.put(new StringBuffer().append(container.getType()).append(
         container.getId()).toString(), ca);
      m_hmCaId.put(new StringBuffer().append(ca.getId()).toString(), ca);
      // Cache by name.
      m_hmCaName.put(ca.getName(), ca);
   }

   /**
    * Stores the whole array under the source container of its first element, then caches each
    * element on its own. An empty or null array caches nothing.
    */
   private final void cacheCollaborationArea(ICollaborationArea ca_[])
   {
      // ASSERT: All Collaboration areas in ca[] have same src container.
      if (null == ca_ || ca_.length == 0) return;
      IContainer container = ca_[0].getSrcContainer();
      m_hmSrcContainerIdType.put(new StringBuffer().append(container.getType()).append(
         container.getId()).toString(), ca_);

      for (int i=0; i<ca_.length; i++)
         cacheCollaborationArea(ca_[i]);
   }

   /**
    * @see calrenor.interfaces.IWorkflowMgr#uncacheCollaborationArea(ICollaborationArea)
    */
   public void uncacheCollaborationArea(ICollaborationArea ca)
   {
      // Removing the source-container entry drops the whole cached array, so other areas with the
      // same source are reloaded on their next source lookup.
      if (null == ca) return;
      IContainer container = ca.getContainer();
      IContainer src_container = ca.getSrcContainer();

      m_hmDstContainerIdType.remove(new StringBuffer().append(container.getType()).append(
         container.getId()).toString());
      m_hmSrcContainerIdType.remove(new StringBuffer().append(src_container.getType()).append(
         src_container.getId()).toString());
      m_hmCaId.remove(new StringBuffer().append(ca.getId()).toString());
      m_hmCaName.remove(ca.getName());
   }

   /**
    * @see calrenor.interfaces.IWorkflowMgr#isUserPermissioned(String, ArrayList)
    */
   public boolean isUserPermissioned(String user_name, ArrayList performers) 
   {
      // A failed lookup or an unknown user gives false.
      GenSecScuUser user = null;
      try{user = GenSecScuUserTable.getByUserCompany(m_ctx, user_name, m_ctx.getCompanyId());}
      catch(Exception ignore){}
      if (null == user) return false;

		GenSecRolRole[] roles = m_ctx.getSecurityContext().getRolesForUser(
			user.getUserId(), user.getCompanyId());
    	// Role names are gathered once so that each role performer needs only a contains check;
    	// null roles are skipped.
    	ArrayList roleNames = new ArrayList(roles.length);
		for (int i=0; i<roles.length; i++)
			if (roles[i] != null)
				roleNames.add(roles[i].getRoleName());

      boolean b_perm = false;

      // Check if user id and role name match any of the performers.
      for (int i=0; i<performers.size(); i++)
      {
         WorkflowPerformer perf = (WorkflowPerformer) performers.get(i);
         if (null == perf) continue;
         // Type code 0 compares user ids and code 1 compares role names. Other codes and null
         // performers are ignored. The first match returns true, and no match returns false.
         switch (perf.getType().num)
         {
            case 0: // user performer
               if (perf.getId() == user.getUserId())
               {
                  b_perm = true;
                  return b_perm;
               }
               break;

            case 1: // role performer
               if (roleNames.contains(perf.getRoleName()))
               {
                  b_perm = true;
                  return b_perm;
               }
               break;
         }
      }
      return b_perm;
   }

   /**
    * @see calrenor.interfaces.IWorkflowMgr#newWorkflow()
    */
   public IWorkflow newWorkflow() throws AustinException
   {
      // Each new workflow is bound to the context given to initContext.
      return new Workflow(m_ctx);
   }

   /**
    * @see calrenor.interfaces.IWorkflowMgr#newWorkflow(String)
    */
   public IWorkflow newWorkflow(String name) throws AustinException
   {
      // Without a container type, the catalog type is used.
      return new Workflow(m_ctx, name, ContainerTypeEnum.CATALOG_ENUM);
   }

   /**
    * @see calrenor.interfaces.IWorkflowMgr#newWorkflow(String, ContainerTypeEnum)
    */
   public IWorkflow newWorkflow(String name, ContainerTypeEnum default_container_type)
      throws AustinException
   {
      return new Workflow(m_ctx, name, default_container_type);
   }

   /**
    * @see calrenor.interfaces.IWorkflowMgr#getWorkflowByName(String)
    */
   public IWorkflow getWorkflowByName(String name)
   {
      return Workflow.getByName(m_ctx, name);
   }

   /**
    * @see calrenor.interfaces.IWorkflowMgr#getWorkflowById(int)
    */
   public IWorkflow getWorkflowById(int id)
   {
      return Workflow.getById(m_ctx, id);
   }

   /**
    * @see calrenor.interfaces.IWorkflowMgr#delWorkflowByName(String)
    */
   public void delWorkflowByName(String name) throws AustinException
   {
      Workflow.delByName(m_ctx, name);
   }

   /**
    * @see calrenor.interfaces.IWorkflowMgr#delWorkflowById(int)
    */
   public void delWorkflowById(int id) throws AustinException
   {
      Workflow.delById(m_ctx, id);
   }

   /**
    * @see calrenor.interfaces.IWorkflowMgr#newCollaborationArea()
    */
   public ICollaborationArea newCollaborationArea() throws AustinException
   {
      return new CollaborationArea(m_ctx);
   }

   /**
    * @see calrenor.interfaces.IWorkflowMgr#newCollaborationArea(String, IWorkflow, IContainer)
    */
   public ICollaborationArea newCollaborationArea(String name, IWorkflow workflow,
      IContainer info_object) throws AustinException
   {
      return new CollaborationArea(m_ctx, name, workflow, info_object);
   }

   /**
    * @see calrenor.interfaces.IWorkflowMgr#getCollaborationAreaById(int)
    */
   public ICollaborationArea getCollaborationAreaById(int id) throws AustinException
   {
      // The id is turned into the same string key that cacheCollaborationArea uses. On a miss the
      // area is loaded and cached; a null result is not cached, so a missing area is looked up
      // again on every call.
      ICollaborationArea ca = (ICollaborationArea) m_hmCaId.get(new StringBuffer().append(id).toString());
      if (null == ca)
      {
         ca = CollaborationArea.getById(m_ctx, id);
         cacheCollaborationArea(ca);
      }
      return ca;
   }

   /**
    * @see calrenor.interfaces.IWorkflowMgr#getCollaborationAreaByContainer(IContainer)
    */
   public ICollaborationArea getCollaborationAreaByContainer(IContainer trigo_container) throws AustinException
   {
      // The key is built the same way as in cacheCollaborationArea: container type followed
      // directly by container id.
      ICollaborationArea ca = (ICollaborationArea) m_hmDstContainerIdType.get(new StringBuffer().append(
         trigo_container.getType()).append(trigo_container.getId()).toString());
      if (null == ca)
      {
         ca = CollaborationArea.getByContainer(m_ctx, trigo_container);
         cacheCollaborationArea(ca);
      }
      return ca;
   }

   /**
    * @see calrenor.interfaces.IWorkflowMgr#getCollaborationAreasBySrcContainer(IContainer)
    */
   public ICollaborationArea[] getCollaborationAreasBySrcContainer(IContainer trigo_container)
      throws AustinException
   {
      // A hit returns the cached array itself. A null or empty loaded result is not cached.
      ICollaborationArea[] ca_ = (ICollaborationArea[]) m_hmSrcContainerIdType.get(new StringBuffer().append(
         trigo_container.getType()).append(trigo_container.getId()).toString());
      if (null == ca_)
      {
         ca_ = CollaborationArea.getBySrcContainer(m_ctx, trigo_container);
         cacheCollaborationArea(ca_);
      }
      return ca_;
   }

   /**
    * @see calrenor.interfaces.IWorkflowMgr#getCollaborationAreaByName(String)
    */
   public ICollaborationArea getCollaborationAreaByName(String name)
         throws AustinException
   {
      // Names are cached exactly as ca.getName() returns them, so lookups must use the same
      // spelling.
      ICollaborationArea ca = (ICollaborationArea) m_hmCaName.get(name);
      if (null == ca)
      {
         ca = CollaborationArea.getByName(m_ctx, name);
         cacheCollaborationArea(ca);
      }
      return ca;
   }

   /**
    * Package-level access to the shared processor that postEvent uses.
    */
   WorkflowProcessor getEventProcessor() throws AustinException
   {
      return workflowProcessor;
   }

   /**
    * @see calrenor.interfaces.IWorkflowMgr#getEventQueueSize()
    */
   public int getEventQueueSize() throws AustinException
   {
      // Reports the length of the shared static event queue, or 0 if the processor or queue is
      // absent.
      if (workflowProcessor == null)
	      return 0;
      
      if (WorkflowProcessor.workflowEventQueue == null)
	      return 0;
      
      return WorkflowProcessor.workflowEventQueue.size();
   }

   /**
    * @see calrenor.interfaces.IWorkflowMgr#postEvent(IWorkflowEvent)
    */
   public void postEvent(IWorkflowEvent event) throws AustinException
   {
      // In synchronous mode the event is fully handled before this call returns; otherwise it is
      // only queued and this call returns at once.
      if (this.isProcessingEventsSynchronously())
      {
         logger.debug("WorkflowMgr["+this.hashCode()+ "] is processing workflow events " +
                      "synchronously, handles event="+event);
         workflowProcessor.handleEvent(event);
      }
      else
	      workflowProcessor.postEvent(event);
   }

   /**
    * @see calrenor.interfaces.IWorkflowMgr#isProcessingEventsSynchronously()
    */
   public boolean isProcessingEventsSynchronously()
   {
      return m_bProcessEventsSync;
   }

   /**
    * @see calrenor.interfaces.IWorkflowMgr#processEventsSynchronously(boolean)
    */
   public void processEventsSynchronously(boolean bProcessEventsSync)
   {
      m_bProcessEventsSync = bProcessEventsSync;
   }

   /**
    * With bExactClass true, returns the named class. With false, returns its component type, which
    * is the element class for an array descriptor and null for a non-array class. A missing class
    * becomes NoClassDefFoundError.
    */
   static Class loadClass(String class_name, boolean bExactClass)
   {
      try
      {
         Class class_ = Class.forName(class_name);
         if (bExactClass) return class_;
			return class_.getComponentType();
      }
      catch(ClassNotFoundException e)
      {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * Gives every instance empty caches, no context and asynchronous event handling.
    */
   private final void initFields()
   {
      m_ctx = null;
      m_bProcessEventsSync = false;
      m_hmSrcContainerIdType = new HashMap();
      m_hmDstContainerIdType = new HashMap();
      m_hmCaId = new HashMap();
      m_hmWorkflowId = new HashMap();
      m_hmCaName = new HashMap();
   }
}
