package austin.util;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * <p>Title: ArraySet</p>
 * <p>Description: An implementation of the <code>Set</code> interface that
 *   relies on an underlying <code>ArrayList</code>.  This class does not
 *   enforce uniqueness of its members like a real <code>Set</code>.  Note this
 *   class' main advantage over <code>HashSet</code> is that it maintains the
 *   order of insertion.</p>
 */
public class ArraySet extends AbstractSet implements Set, Cloneable, Serializable
{
  /**
   * Underlying <code>ArrayList</code> where the members of the collection will
   * be stored.
   */
  protected ArrayList _al;

  //============================================================================
  // Abstract Collection methods overrides
  //============================================================================

  /**
   * Ensures that this collection contains the specified element.
   *
   * @param   obj object whose presence in this collection is to be ensured.
   * @return <tt>true</tt> if this collection changed as a result of the
   *         call.
   */
  public boolean add(Object obj)
  {
    // Duplicates are accepted and kept, so this always returns true and size grows even when an
    // equal element is already present.
    return _al.add(obj);
  }

  /**
   * Adds all of the elements in the specified collection to this collection
   * (optional operation).  The behavior of this operation is unspecified if
   * the specified collection is modified while the operation is in progress
   * (which implies that the behavior of this call is undefined if the
   * specified collection is this collection, and this collection is
   * nonempty).<p>
   *
   * @param   collection collection whose elements are to be added to this collection.
   * @return <tt>true</tt> if this collection changed as a result of the call.
   */
  public boolean addAll(Collection collection)
  {
    // Appends every element of the argument in its iteration order, duplicates included; an empty
    // argument leaves the list unchanged and returns false.
    return _al.addAll(collection);
  }

  /**
   * Removes all of the elements from this collection (optional operation).
   * This collection will be empty after this call returns (unless it throws
   * an exception).
   *
   */
  public void clear()
  {
    _al.clear();
  }

  /**
   * Creates and returns a copy of this object.<p>
   *
   * @return a clone of this instance.
   */
  public Object clone()
  {
    // The copy shares no list with this instance because the underlying list is cloned below; the
    // elements themselves are shared between both copies.
    ArraySet as = null;
    try
    {
      as = (ArraySet)super.clone();
    }
    catch (CloneNotSupportedException e) {}
    // Without this line the clone would keep a reference to the same list, and adding to one copy
    // would show up in the other.
    as._al = (ArrayList)this._al.clone();
    return as;
  }

  /**
   * Returns <tt>true</tt> if this collection contains the specified
   * element.
   *
   * @param   obj object whose presence in this collection is to be tested.
   * @return <tt>true</tt> if this collection contains the specified
   *         element.
   */
  public boolean contains(Object obj)
  {
    // Membership uses equals on each element in turn, so the cost grows linearly with size.
    return _al.contains(obj);
  }

  /**
   * Returns <tt>true</tt> if this collection contains all of the elements
   * in the specified collection.
   *
   * @param   collection collection to be checked for containment in this collection.
   * @return <tt>true</tt> if this collection contains all of the elements
   *         in the specified collection.
   *
   */
  public boolean containsAll(Collection collection)
  {
    // Stops at the first element not found; an empty argument always yields true.
    Iterator iter = collection.iterator();
    while (iter.hasNext())
    {
      Object obj = iter.next();
      boolean objFound = this._al.contains(obj);
      if (!objFound) return false;
    }
    return true;
  }

  /**
   * Compares the specified object with this collection for equality.<p>
   *
   * While the <tt>Collection</tt> interface adds no stipulations to the
   * general contract for the <tt>Object.equals</tt>, programmers who
   * implement the <tt>Collection</tt> interface "directly" (in other words,
   * create a class that is a <tt>Collection</tt> but is not a <tt>Set</tt>
   * or a <tt>List</tt>) must exercise care if they choose to override the
   * <tt>Object.equals</tt>.  It is not necessary to do this, and the
   * simplest course of action is to rely on <tt>Object</tt>'s implementation,
   * but the implementer may wish to implement a "value comparison" in place of
   * the default "reference comparison."  (The <tt>List</tt> and
   * <tt>Set</tt> interfaces mandate such value comparisons.)<p>
   *
   * The general contract for the <tt>Object.equals</tt> method states that
   * equals must be symmetric (in other words, <tt>a.equals(b)</tt> if and only
   * if <tt>b.equals(a)</tt>).  The contracts for <tt>List.equals</tt>
   * and <tt>Set.equals</tt>
   * state that lists are only equal to other lists, and sets to other sets.
   * Thus, a custom <tt>equals</tt> method for a collection class that
   * implements neither the <tt>List</tt> nor <tt>Set</tt> interface must
   * return <tt>false</tt> when this collection is compared to any list or set.
   * (By the same logic, it is not possible to write a class that correctly
   * implements both the <tt>Set</tt> and <tt>List</tt> interfaces.)<p>
   *
   * @param o Object to be compared for equality with this collection.
   * @return <code>true</code> if the specified object is equal to this
   * collection
   * @see Object#equals(Object)
   * @see Set#equals(Object)
   * @see List#equals(Object)
   *
   */
  public boolean equals(Object o)
  {
    // Set equality: equal to any Set of the same size containing all of its members, in any order.
    return super.equals(o);
  }

  /**
   * Returns the hash code value for this collection.  While the
   * <tt>Collection</tt> interface adds no stipulations to the general contract
   * for the <tt>Object.hashCode</tt> method, programmers should take note
   * that any class that overrides the <tt>Object.equals</tt> method must
   * also override the <tt>Object.hashCode</tt> method in order to satisfy the
   * general contract for the <tt>Object.hashCodehashCode</tt> method.
   * In particular, <tt>c1.equals(c2)</tt> implies that
   * <tt>c1.hashCode()==c2.hashCode()</tt>.
   *
   * @return the hash code value for this collection.
   * @see Object#hashCode()
   * @see Object#equals(Object)
   *
   */
  public int hashCode()
  {
    // Set hash code (sum of member hash codes), consistent with the set-based equals above.
    return super.hashCode();
  }

  /**
   * Returns <tt>true</tt> if this collection contains no elements.
   *
   * @return <tt>true</tt> if this collection contains no elements.
   */
  public boolean isEmpty()
  {
    return _al.isEmpty();
  }

  /**
   * Returns an iterator over the elements contained in this collection.  There
   * are no guarantees concerning the order in which the elements are
   * returned (unless this collection is an instance of some class that
   * provides a guarantee).
   *
   * @return an <tt>Iterator</tt> over the elements contained in this
   *           collection.
   *
   */
  public Iterator iterator()
  {
    // Iterates in insertion order; removing through this iterator changes the underlying list
    // directly.
    return _al.iterator();
  }

  /**
   * Removes a single instance of the specified element from this
   * collection, if it is present (optional operation).
   *
   * @param   obj object to be removed from this collection, if present.
   * @return <tt>true</tt> if the collection contained the specified element.
   */
  public boolean remove(Object obj)
  {
    // Removes only the first equal occurrence; later duplicates stay.
    return _al.remove(obj);
  }

  /**
   * Removes all this collection's elements that are also contained in the
   * specified collection (optional operation).
   *
   * @param   collection elements to be removed from this collection.
   * @return <tt>true</tt> if this collection changed as a result of the
   *         call.
   *
   */
  public boolean removeAll(Collection collection)
  {
    // Every occurrence of each matching element is removed, not just one.
    return _al.removeAll(collection);
  }

  /**
   * Retains only the elements in this collection that are contained in the
   * specified collection (optional operation).  In other words, removes from
   * this collection all the elements that are not contained in the specified
   * collection.
   *
   * @param   collection elements to be retained in this collection.
   * @return <tt>true</tt> if this collection changed as a result of the
   *         call.
   *
   */
  public boolean retainAll(Collection collection)
  {
    return _al.retainAll(collection);
  }

  /**
   * Returns the number of elements in this collection.  If the collection
   * contains more than <tt>Integer.MAX_VALUE</tt> elements, returns
   * <tt>Integer.MAX_VALUE</tt>.
   *
   * @return the number of elements in this collection.
   */
  public int size()
  {
    return _al.size();
  }

  /**
   * Returns an array containing all of the elements in this collection.
   * If the collection makes any guarantees as to what order its elements
   * are returned by its iterator, this method must return the elements
   * in the same order.
   *
   * @return an array containing all of the elements in this collection.
   */
  public Object[] toArray()
  {
    return _al.toArray();
  }

  /**
   * Returns an array containing all of the elements in this collection
   * whose runtime type matches that of the specified array.  If the
   * collection makes any guarantees as to what order its elements
   * are returned by its iterator, this method must return the elements
   * in the same order.<p>
   *
   * If this collection fits in the specified array with room to spare
   * (in other words, if the array has more elements than the collection),
   * the element in the array immediately following the end of the
   * collection is set to <tt>null</tt>.
   *
   * @param a the array into which the elements of this collection are to
   *            be stored, if it is big enough.
   * @return  an array containing the elements of the collection.
   *
   */
  public Object[] toArray(Object[] a)
  {
    return _al.toArray(a);
  }

  //============================================================================
  // Constructors
  //============================================================================

  /**
   * Initializes a new instance of this class.
   */
  public ArraySet()
  {
    // Default constructor starts with an empty list of the default capacity.
    super();
    _al = new ArrayList();
  }

  /**
   * Initializes a new instance of this class.
   *
   * @param al {@link ArrayList} that will hold the collection members of
   *   this instance.
   */
  public ArraySet(ArrayList al)
  {
    super();
    // The given list is used as is, so later changes made through it by the caller are visible
    // here and vice versa; passing null leaves every operation failing with a null reference.
    _al = al;
  }

  /**
   * Initializes a new instance of this class.
   *
   * @param col collection that is copied to this collection.
   */
  public ArraySet(Collection col)
  {
    super();
    // Presizes the list to the source size so the copy below does not need to grow it; duplicates
    // in the source are kept.
    _al = new ArrayList(col.size());
    _al.addAll(col);
  }

  /**
   * Initializes a new instance of this class.
   *
   * @param carac initial capacity of the underlying list.
   */
  public ArraySet(int carac)
  {
    super();
    // Only sets the starting capacity; the set is still empty, and a negative value is rejected by
    // ArrayList.
    _al = new ArrayList(carac);
  }
}
