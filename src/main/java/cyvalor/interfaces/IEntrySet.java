/*
 * Declares a named, iterable set of entries in a container whose ids come from an IIdSource. It
 * can be cloned into another context and hands out a queue and a processing formatter.
 */
package cyvalor.interfaces;

import austin.context.AustinContext;
import austin.error.AustinException;

import java.util.Iterator;

import norvano.common.LockingContext;

public interface IEntrySet extends INamed {
	/**
	 * Shared default fetch size of 100.
	 */
	public static final int ENTRYSET_DEFAULT_FETCH_SIZE = 100;

	public Iterator getIterator();
	public boolean isEmpty();
	public boolean isReadOnly();
	public IContainer getContainer();
	public int getSize();
	
	public void setFetchSize(int cacheWindowSize);
	/**
	 * The flag chooses whether the set's members are copied along with the set.
	 */
	public IEntrySet cloneEntrySet(AustinContext copyContext, boolean copySetMembers) throws AustinException;
	public IIdSource getIdSource();

	public IEntryQueue newQueue(LockingContext lockContext) throws AustinException;
	public IEntryProcessingFormatter newProcessingFormatter() throws AustinException;
	public void setExitValues(String exitJSParams);
}
