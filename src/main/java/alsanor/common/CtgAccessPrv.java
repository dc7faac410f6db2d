/*
 * Holds per-node view or edit permissions on a container, either for one role or for the current
 * user's combined roles, and writes a role's permissions back to the database. Permissions live in
 * m_hmHolderToValue, which maps node holders to holders of a 'V' or 'E' flag; mergeRoleCap folds
 * one role's stored capability rows into that map. When a role has no capability defined, the map
 * can be swapped for a FullHashMap, which answers every lookup with an editable value. toDB
 * replaces the stored rows for m_iRoleId with the map's contents.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.gendb.GenSecCapCtgAccessPrv;
import austin.gendb.GenSecCapCtgAccessPrvTable;
import austin.gendb.GenSecCmaCapRoleObjectMap;
import austin.gendb.GenSecCmaCapRoleObjectMapTable;
import austin.gendb.GenSecRolRole;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import alsanor.interfaces.ICtgAccessPrv;

import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.INode;

public class CtgAccessPrv implements ICtgAccessPrv
{
  /**
   * Role these permissions belong to; getByCtgUser leaves it at -1, and Integer.MIN_VALUE makes
   * toDB refuse to write.
   */
  int m_iRoleId;
  /**
   * Package-visible and reassigned by getByCtgUser and mergeRoleCap, so getHmHolderToValue can
   * return different map objects over time.
   */
  HashMap m_hmHolderToValue;

  /** a role in context of which a permission was allocated */
  public int getRoleId()
  { return m_iRoleId; }
  
  AustinContext m_ctx;
  IContainer m_container;
  public IContainer getContainer()
  { return m_container; }

  /**
   * @param ctx execution context.
   * @param roleId Role id.
   * @return A CtgAccessPrv object for the given catalog and role.
   */
  public static CtgAccessPrv getByCtgRole(
      AustinContext ctx, IContainer container, int roleId) throws AustinException
  {
    // Starts from an empty map and merges the single role; if that role has no stored capability,
    // the map becomes a FullHashMap.
    HashMap map = new HashMap();
    CtgAccessPrv ret = new CtgAccessPrv(ctx, container, roleId, map);
    ret.mergeRoleCap(roleId);
    return ret;
  }

  public static CtgAccessPrv getByCtgUser(AustinContext ctx, IContainer container) throws AustinException
  {
    int cmpId = ctx.getCompanyId();
    GenSecRolRole [] roles = 
      ctx.getSecurityContext().getAllRolesForUser(ctx.getSecurityContext().getUserId());

    // Role -1 is merged first as a base. If it has no capability, the full map is swapped for an
    // empty one and m_allRoleDefined stays false, so the first user role lacking a capability
    // makes the result a FullHashMap again. If it has one, m_allRoleDefined becomes true and roles
    // lacking a capability are simply skipped.
    CtgAccessPrv ret = getByCtgRole(ctx, container, -1);

    if (ret.isFullHashMap())
      ret.m_hmHolderToValue = new HashMap();
    else
      ret.m_allRoleDefined = true;

    for (int i = 0; i < roles.length; i++)
    {
      ret.mergeRoleCap(roles[i].getRoleId());
    }

    return ret;
  }
  /**
   * When true, a role without a capability no longer switches the map to a FullHashMap.
   */
  private boolean m_allRoleDefined;

  protected void mergeRoleCap(int role) throws AustinException
  {
    GenSecCmaCapRoleObjectMap map = GenSecCmaCapRoleObjectMapTable.getByObjectRole(m_ctx, m_container.getId(), m_container.getTypeEnum().db, role);
    if (map != null)
    {
      GenSecCapCtgAccessPrv[] ctgPrv = GenSecCapCtgAccessPrvTable.getByCapId(m_ctx, map.getCapId());
      for (int j = 0; j < ctgPrv.length; j++)
      {
        GenSecCapCtgAccessPrv prv = ctgPrv[j];
        ViewNodeHolder provideForHolder = new ViewNodeHolder(prv);

        // Once the map is a FullHashMap this lookup never returns null and nothing is stored, so
        // later roles cannot narrow it back.
        ViewValueHolder holder = 
          (ViewValueHolder) m_hmHolderToValue.get(provideForHolder);
        // A node seen for the first time takes this row's flag. For a repeat, the result is 'V'
        // only when both flags are 'V', so 'V' from one role and 'E' from another gives 'E'.
        if (holder == null) {
          // nothing was given by other roles yet
          holder = new ViewValueHolder(prv.getViewable());
          m_hmHolderToValue.put(provideForHolder, holder);
        } else {
          // merge with previous capability values
          if (holder.getViewable() == 'V' && prv.getViewable() == 'V')
            // both only allow viewing
            holder.setViewable('V');
          else
            // at least one allows editing
            holder.setViewable('E');
        }
      }
    } 
    else
    {
      // Replacing the map drops any permissions already merged from earlier roles.
      if (!m_allRoleDefined)
        // catalog privilege for at least one of the roles is not defined
        m_hmHolderToValue = new FullHashMap();
    }
  }

  public boolean isFullHashMap()
  { return (m_hmHolderToValue instanceof FullHashMap); }

  public boolean isPermissionAvailable(int nodeId)
  {
    boolean ret = false;

    ViewNodeHolder nodeHolder = new ViewNodeHolder(nodeId);
    // With a FullHashMap, every node counts as permitted.
    if (m_hmHolderToValue.get(nodeHolder) != null)
      ret = true;

    return ret;
  }
  public boolean isPermissionAvailable(INode node)
  {
    return isPermissionAvailable(node.getId());
  }

  public boolean isEditable(int nodeId)
  {
    boolean ret = false;

    ViewNodeHolder nodeHolder = new ViewNodeHolder(nodeId);
    // Expects an entry for the node, so check isPermissionAvailable first when the map is an
    // ordinary one; a FullHashMap always yields 'E'.
    ViewValueHolder valueHolder = (ViewValueHolder) m_hmHolderToValue.get(nodeHolder);
    if ('E' == valueHolder.getViewable())
      ret = true;

    return ret;
  }

  public boolean isEditable(INode node)
  {
    return isEditable(node.getId());
  }

  public HashMap getHmHolderToValue()
  {
    return m_hmHolderToValue;
  }

  public String toString()
  {
    return
      "CtgAccessPrv\n" + 
      "  m_hmHolderToValue [" + m_hmHolderToValue.toString() + ']';
  }

  public boolean toDB(int action) throws AustinException
  {
    // Only actions 0, 2 and 3 are written; any other action, or a role id of Integer.MIN_VALUE,
    // returns false without touching the database.
    if (action != 0 &&
      3 != action && 2 != action)
      return false;

    if (Integer.MIN_VALUE == m_iRoleId)
      return false;

    int cmpId = m_ctx.getCompanyId();

    // Cached views for the container are cleared before any rows change.
    m_ctx.getCtgViewMgr().cleanCacheForCtg(m_container.getTypeEnum(), m_container.getId());

    int capId;
    GenSecCmaCapRoleObjectMap map = GenSecCmaCapRoleObjectMapTable.getByObjectRole(m_ctx, m_container.getId(), m_container.getTypeEnum().db, m_iRoleId);
    // An existing capability keeps its id and loses its old privilege rows; otherwise a new id
    // from the sequence is mapped to this role and container.
    if (map != null)
    { // delete all permissions for the role,
      // and re-insert the current permissions
      capId = map.getCapId();

      GenSecCapCtgAccessPrvTable.delByCapId(m_ctx, map.getCapId());
    }
    else
    {
      capId = GenSecCmaCapRoleObjectMapTable.getSequence(m_ctx);

      GenSecCmaCapRoleObjectMap insertMap = new GenSecCmaCapRoleObjectMap
        (m_ctx.getCompanyId(), 
         m_iRoleId,
         m_container.getId(),
         m_container.getTypeEnum().db,
         capId);

      GenSecCmaCapRoleObjectMapTable.insertAll(m_ctx, insertMap);
    }

    // Writes one privilege row per map entry; a FullHashMap holds no entries, so in that case only
    // the role mapping is stored and no privilege rows follow.
    for (Iterator i = m_hmHolderToValue.entrySet().iterator(); i.hasNext(); )
    {
      Map.Entry entry = (Map.Entry) i.next();
      ViewNodeHolder nodeHolder = (ViewNodeHolder) entry.getKey();
      ViewValueHolder valueHolder = (ViewValueHolder) entry.getValue();

      GenSecCapCtgAccessPrv prv = new GenSecCapCtgAccessPrv(
          cmpId, 
          capId, 
          nodeHolder.getNodeId(), 
          nodeHolder.getSpecId(), 
          valueHolder.getViewable(), 
          nodeHolder.getType());

      GenSecCapCtgAccessPrvTable.insert(m_ctx, prv);
    }
    return true;
  }

  private final void init() {
    m_allRoleDefined = false;
  }

  public CtgAccessPrv(
      AustinContext ctx,
      IContainer container,
      int roleId, 
      HashMap hmHoldertoValue)
  {
    init();
    m_ctx = ctx;
    m_container = container;
    m_iRoleId = roleId;
    m_hmHolderToValue = hmHoldertoValue;
  }

  /**
   * Overrides only get and toString, so containsKey, size and iteration still see an empty map.
   */
  static class FullHashMap extends HashMap
  {
    /**
     * A single instance shared by every FullHashMap, so its flag is shared as well.
     */
    final static ViewValueHolder ALWAYS_EDITABLE = new ViewValueHolder('E');

    public Object get(Object o)
    { return ALWAYS_EDITABLE; } // every node is editable

    public String toString()
    { return "FullHashMap"; }
  }
}
