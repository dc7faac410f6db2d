/*
 * Declares a bidirectional cursor over PO items that returns items and reports the current, next
 * and previous index.
 */
package daldelia.interfaces;

public interface IPOIterator
{
  public abstract IPOItem first ();
  public abstract IPOItem previous ();
  public abstract IPOItem current ();
  public abstract IPOItem next ();
  public abstract IPOItem last ();
  public abstract int nextIndex ();
  public abstract int currentIndex ();
  public abstract int previousIndex ();
}
