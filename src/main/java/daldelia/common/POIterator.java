/*
 * Moves a cursor over a list of PO items. The index starts at -1, before the first item; next
 * stops at size, one past the end, and previous stops at -1, and current returns null outside 0 to
 * size-1. With two items, three calls to next give index 2 and null, and a following previous
 * gives index 1.
 */
package daldelia.common;

import java.util.ArrayList;

import daldelia.interfaces.IPOItem;
import daldelia.interfaces.IPOIterator;

/**
 * POIterator.java   $Name:  $
 */


public class POIterator implements IPOIterator {
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/daldelia/common/POIterator.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	protected int m_index;
	
	protected ArrayList m_alItems;
	
	public IPOItem first() {
		m_index = 0;
		return current();
	}

	public IPOItem previous() {
		--m_index;

		if (m_index < -1)
			m_index = -1;

		return current();
	}

	public IPOItem current() {
		if ((m_index >= 0) && (m_index < m_alItems.size()))
			return (IPOItem) m_alItems.get(m_index);
		else
			return null;
	}

	public IPOItem next() {
		++m_index;

		if (m_index > m_alItems.size())
			m_index = m_alItems.size();

		return current();
	}

	/**
	 * On an empty list this sets the index to -1, so current returns null.
	 */
	public IPOItem last() {
		m_index = m_alItems.size() - 1;

		return current();
	}

	/**
	 * These return plain offsets of the index with no bounds check, so the results may fall
	 * outside the list.
	 */
	public int nextIndex() {
		return m_index + 1;
	}

	public int currentIndex() {
		return m_index;
	}

	public int previousIndex() {
		return m_index - 1;
	}

	public POIterator(ArrayList alItems) {
		this.m_alItems = alItems;
		this.m_index = -1;
	}
}
