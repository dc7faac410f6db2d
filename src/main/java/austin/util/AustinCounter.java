package austin.util;

import austin.util.interfaces.IAustinCounter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * <p>Title: AustinCounter</p>
 * <p>Description: Auxiliary class to keep track of usage of Austin objects</p>
 */

public class AustinCounter implements IAustinCounter
{
  /**
   * Shared by all instances and guarded by synchronizing on itself in every access below.
   */
  static HashMap m_hmCount;

  /**
   * Current count and the highest count ever reached for one entity name.
   */
  public static class CountAndMax
  {
    int m_iCount;
    int m_iMax;
    public CountAndMax(int argCount, int argMax)
    { initFields(); m_iCount = argCount; m_iMax = argMax; }
    private final void initFields()
    {
      m_iCount = 0;
      m_iMax = 0;
    }
  }

  /**
   * Increment the number of usage of a particular object
   * @param argEntityName String: Name of the object
   */
  public void increment(String argEntityName)
  {
    synchronized(m_hmCount) {
      // A name seen for the first time starts at count 1 and max 1.
      CountAndMax cam = (CountAndMax)m_hmCount.get(argEntityName);
      if (cam == null) {
        /* add first one (starting count of 1) */
        m_hmCount.put(argEntityName, new CountAndMax(1,1));
      }
      else {
        /* increment usage count for an existing object */
        cam.m_iCount++;
        // The max only rises; decrement never lowers it, so it records the peak concurrent usage.
        if (cam.m_iCount > cam.m_iMax)
          cam.m_iMax = cam.m_iCount;
      }
    }
  }

  public void decrement(String argEntityName)
  {
    synchronized(m_hmCount) {
      CountAndMax cam = (CountAndMax)m_hmCount.get(argEntityName);
      // Decrementing a never-incremented name only prints a message and creates no entry; counts
      // may go below zero for known names.
      if (cam == null) {
        System.err.println("error with entity " + argEntityName);
      }
      else {
        /* decrement usage count for an existing object */
        cam.m_iCount--;
      }
    }
  }

  public static void dump() {
    String sDump = "";
    synchronized(m_hmCount) {
      // create list of entity names and sort it
      ArrayList al = new ArrayList(m_hmCount.keySet());
      Collections.sort(al);

      // dump out entity names
      Iterator iterEntities = al.iterator();
      while (iterEntities.hasNext()) {
        String sEntity = (String)iterEntities.next();
        CountAndMax cam = (CountAndMax)m_hmCount.get(sEntity);
        sDump = sDump + "  " + sEntity + ": " + cam.m_iCount +
          " (max: " + cam.m_iMax + ")\n";
      }
    }
    // Printed outside the lock so writing to the console does not hold up other threads counting.
    System.err.print("Usage Count:\n" + sDump);
  }

  public int[] getCounts()
  {
    // Slot order: 0 Catalog, 1 CategoryTree, 2 Item, 3 Category, 4 EntryNode, 5 AttrValue, 6
    // FileSystemDoc, 7 Spec; names matching none are ignored.
    int[] aiCounts = new int[8];
    synchronized(m_hmCount) {
      Iterator iterEntities = m_hmCount.keySet().iterator();
      while (iterEntities.hasNext()) {
        String sEntity = (String)iterEntities.next();
        CountAndMax cam = (CountAndMax)m_hmCount.get(sEntity);
        int iCount = cam.m_iCount;
        // Substring tests run in this order, so CategoryTree is checked before Category; a name
        // containing Catalog lands in slot 0 whatever else it contains. When several names map to
        // one slot, the last one iterated wins rather than being summed.
        if (sEntity.indexOf("Catalog") >= 0)
          aiCounts[0] = iCount;
        else if (sEntity.indexOf("CategoryTree") >= 0)
          aiCounts[1] = iCount;
        else if (sEntity.indexOf("Item") >= 0)
          aiCounts[2] = iCount;
        else if (sEntity.indexOf("Category") >= 0)
          aiCounts[3] = iCount;
        else if (sEntity.indexOf("EntryNode") >= 0)
          aiCounts[4] = iCount;
        else if (sEntity.indexOf("AttrValue") >= 0)
          aiCounts[5] = iCount;
        else if (sEntity.indexOf("FileSystemDoc") >= 0)
          aiCounts[6] = iCount;
        else if (sEntity.indexOf("Spec") >= 0)
          aiCounts[7] = iCount;
      }
    }
    return aiCounts;
  }

  public AustinCounter() {
  }

  static {
    // Created once when the class loads, so the map exists before any instance uses it.
    m_hmCount = new HashMap(100);
  }

} //End of AustinCounter class
