package cyvalor.common;

import austin.enum_.gen.ContainerTypeEnum;
import austin.error.AustinException;

/**
 * Wrap a value with extra data relevant to inheritance.
 **/
public final class InheritanceValue
{
  private static final String cvsHeader = "$Header: $";

  private static final String cvsTagName = "$Name:  $";

  static Class classCache;

  /**
   * Loads the array class and takes its component type, so CLASSNAME is this class's name.
   */
  private static final String CLASSNAME = (
      (classCache == null ? (classCache = classForName( "[Lcyvalor.common.InheritanceValue;", false)):classCache)
    ).getName();

  //*************************************************************************
  // items instantiated with the object
  //*************************************************************************

  private final AttrValue _val;
  private final int _entryId;
  private final int _containerId;
  private final ContainerTypeEnum _containerType;
  /**
   * Orders values for inheritance; a lower or higher value is compared by callers only through
   * getInheritanceOrder.
   */
  private final int _inheritanceOrder;

  /**
   * Obtain the entry id for the value.
   * @return int entry id
   **/
  public final int getEntryId() { return _entryId; }

  /**
   * Obtain the container id for the value.
   * @return int container id
   **/
  public final int getContainerId() { return _containerId; }

  /**
   * Calculate an order value based on the group value input and two places of optional sub-order.
   * Order value = (<code>g</code>) * 100 [ + <code>o</code> ]
   * @param g group number
   * @param o sub-order number, or -1 for none
   * @return inheritance order
   **/
  private static final int computeOrder(int g, int o)
  {
    // Group 3 with sub-order 5 gives 305; with -1 it gives 300. A sub-order of 100 or more runs
    // into the next group.
    int inhOrder = (100 * g);
    if ( o != -1 )
      inhOrder = inhOrder + o;
    return inhOrder;
  }

  /**
   * Obtains the internal value used for comparing order of values.
   **/
  public final int getInheritanceOrder() { return _inheritanceOrder; }

  public final boolean isContainerCatalog()
  {
    boolean ret = false;
    if ( _containerType == ContainerTypeEnum.CATALOG_ENUM )
    {
      ret = true;
    }
    return ret;
  }

  /**
   * Obtain the attr value.
   **/
  public final AttrValue getAttrValue() { return _val; }

  /**
   * Create a string identifying the value.
   * @return String form of the wrapped attr value
   **/
  public final String toString()
  {
    return _val.toString();
  }

// Loads the named class; for an array name with forName false, returns its component type
static Class classForName(String name, boolean forName)
{
    try
    {
        Class aClass = Class.forName(name);
        return forName ? aClass : aClass.getComponentType();
    }
    catch(ClassNotFoundException ex)
    {
        final String message = ex.getMessage();
        throw new NoClassDefFoundError(message);
    }
}

  /**
   * Construct a wrapper for an input value.
   * @param val value to wrap
   * @param eid entry that owns the value
   * @param cid container that contains the value
   * @param type type of the container
   * @param o order group
   **/
  public InheritanceValue(AttrValue val, int eid, int cid, ContainerTypeEnum type, int o)
    throws AustinException
  {
    // Sub-order -1 means the order is group times 100 with nothing added.
    this(val, eid, cid, type, o, -1);
  }
  public InheritanceValue(AttrValue val, int eid, int cid, ContainerTypeEnum type, int o, int o2)
    throws AustinException
  {
    super();

    // Value and container type must not be null; toString and isContainerCatalog rely on them.
    if (val == null)
      throw new IllegalArgumentException("Got null value for val");
    if (type == null)
      throw new IllegalArgumentException("Got null value for type");

    _val = val;
    _entryId = eid;
    _containerId = cid;
    _containerType = type;
    _inheritanceOrder = computeOrder(o,o2);
  }
}
