package cyvalor.common;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.logger.Logger;
import austin.util.Configuration;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import alsanor.common.CategorySet;
import alsanor.common.Item;
import alsanor.common.ItemSet;
import alsanor.interfaces.ICatalog;
import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTree;
import alsanor.interfaces.IItem;

import cyvalor.interfaces.IContainer;
import cyvalor.interfaces.IEntry;
import cyvalor.interfaces.IEntrySet;
import cyvalor.interfaces.IEntryStateListener;
import cyvalor.interfaces.IIdSource;

/**
 * Base for entry sets whose entries come either from a local array or from batches loaded through
 * fetchEntries, and are counted through the id source.
 */
public abstract class AbstractEntrySet implements IEntrySet
{
 private static final String cvsHeader="$Header: //depot/dev/release/4_1_0/custbranch/src/java/cyvalor/common/AbstractEntrySet.java#10 $";
 private static final String cvsTagName="$Name:  $";
 
   private static Logger logger = Logger.getLogger(
      AbstractEntrySet.class.getName());

   protected AustinContext m_ctx;

   // optional data set of entry ids in the set
   protected IIdSource _idSource;
   
   // optional data set of entries
   protected IEntry[] m_entries;

   // optional data set of object entries
   protected Object[] m_entryObjArray;
   
   /** The EntryDataSet of this set, released by clearEntryDataSet*/
   protected EntryDataSet m_EntryDataSet;

   // size of a fetch
   private int m_fetchSize;

   // whether or not it is allowed to modify entry values
   private boolean m_readOnly;

   // entries are sorted only once
   boolean m_iterator_gotten;

   // whether the entries were set locally
   private boolean m_local;

   public String getName()
   {
      return "AbstractEntrySet";
   }

   public String getType()
   {
      return "AbstractEntrySet";
   }

   public AbstractEntrySet()
   {
      m_iterator_gotten = false;
      m_local = false;
      // Falls back to a batch size of 100 when the max_fetch_value setting does not parse as an
      // int.
      m_fetchSize = 
         StringUtils.checkInt(Configuration.getValue("max_fetch_value"),100);
      m_readOnly = false;
   }

   
   /**
    * Subclasses load entries start (inclusive) to end (exclusive) into m_entryObjArray, starting
    * at index 0, because the iterator reads the batch by its offset within the batch.
    */
   protected abstract void fetchEntries(int start, int end) throws AustinException;
   
   /**
    * Marks the set as local so sortEntryIds leaves this array in the order given, and derives the
    * id source from the same array so getSize matches it.
    */
   protected void setLocalEntriesAndPopulateEntryIds(IEntry[] entries){
      m_local = true;
      m_entries = entries;
      _idSource = new ArrayIdSource(m_entries);
   }
   
   public IIdSource getIdSource(){
      return _idSource;
   }

   /**
    * Requires the id source to be set; a failure while counting surfaces as an unchecked exception
    * with no cause attached.
    */
   public int getSize()
   {
      try
      {
         return _idSource.size();
      }
      catch (AustinException e)
      {
         throw new RuntimeException();
      }
   }

   public boolean isEmpty()
   {
      boolean ret = false;
      if (getSize() == 0)
         ret = true;
      return ret;
   }

   protected void setReadOnly(boolean readOnly)
   {
      m_readOnly = readOnly;
   }

   public boolean isReadOnly()
   {
      return m_readOnly;
   }

   /**
    * Each call returns a fresh iterator whose end is fixed from getSize at creation.
    */
   public Iterator getIterator()
   {
      return new AbstractEntrySetIterator();
   }

   public IEntrySet cloneEntrySet(AustinContext ctx, boolean deepClone)
      throws AustinException
   {
      return AbstractEntrySet.cloneEntrySet(ctx, getContainer(),
         getIterator(), deepClone, false, false);
   }

   /**
    * Delegates to the iterator form, so a null list fails here before that method's null check is
    * reached.
    */
   public static IEntrySet cloneEntrySet(AustinContext ctx, IContainer container,
      ArrayList entries, boolean deepClone, boolean bPropagateExitValues,
      boolean bPropagateListeners) throws AustinException
   {
   	return cloneEntrySet(ctx, container, entries.iterator(), deepClone,
         bPropagateExitValues, bPropagateListeners);
   	
   }
     /**
     * creates an IEntrySet using the contents of the iterator with appropriate entry types.
     * 1. if bPropagateExitValues is true, then the ExitValues are explicitly copied from
     *    old entry to cloned one after cloning.
     * 2. if bPropagateListeners is true, then all listeners are copied from old entry to
     *    cloned one after cloning.
     */
   public static IEntrySet cloneEntrySet(AustinContext ctx, IContainer container,
      Iterator entries, boolean deepClone, boolean bPropagateExitValues,
      boolean bPropagateListeners) throws AustinException
   {
      // After the loop, entry holds the last non-null entry, and its type alone decides whether an
      // item set or a category set is built.
      IEntry entry = null, newEntry=null;
      IEntrySet newEntrySet = null;

      // A null iterator yields null. An iterator with no non-null entries also yields null, since
      // no set type can be chosen.
      if( entries == null )
         return null;

      // These maps are keyed by the id as a string, so values are matched back to the new entries
      // by id and not by position.
      Map hmExitValues = new HashMap();
      Map hmSingleListeners = new HashMap();
      Map hmListenerSets = new HashMap();
      ArrayList itemList = new ArrayList();
      ArrayList categoryIds = new ArrayList();
      
      logger.debug("AbstractEntrySet.cloneEntrySet ENTRY");

      while (entries.hasNext())
      {
         entry = (IEntry)entries.next();

         if( entry == null )
            continue;
         
         
         if (bPropagateExitValues)
            hmExitValues.put(entry.getId()+"", entry.getExitValue());

         // remember the single state listener (if param was specified)
         if (bPropagateListeners)
         {
            hmSingleListeners.put(entry.getId()+"", entry.getSingleStateListener());
         }

         // remember the listeners list (if param was specified)
         if (bPropagateListeners)
         {
            hmListenerSets.put(entry.getId()+"", entry.getListeners());
         }

         if(entry instanceof IItem)
         {
            // Items are cloned and keep the original id. That id is the key used to restore exit
            // values and listeners after the new set is built.
            if (entry != null)
            {
               newEntry = ((Item)entry).cloneEntry(false, container);
               ((Item)newEntry).setId(entry.getId() );
            }
            itemList.add(newEntry);
            logger.debug("AbstractEntrySet.cloneEntrySet, cloning entry("+ entry.getId() +
                  ").hashCode="+entry.hashCode() + " to new entry(" +
                  newEntry.getId() + ").hashCode=" + newEntry.hashCode());
         }
         else
         {
            // Categories are not cloned; only their ids are collected, and the category set is
            // built from them.
            categoryIds.add(entry.getId() +"");
            logger.debug("AbstractEntrySet.cloneEntrySet, (!bPropagateExitValues " +
                  "&& !bPropagateListeners) or CategorySet, retaining entry("+ 
                  entry.getId() +").hashCode="+entry.hashCode());
         }
      }
      
      if(entry instanceof IItem)
      {
         // create a new item set from the cloned items
         newEntrySet = new ItemSet(ctx, (ICatalog)container,
            (IItem[])itemList.toArray(new IItem[0]), deepClone);
      }
      else if(entry instanceof ICategory)
      {
         newEntrySet = new CategorySet(ctx, (ICategoryTree)container,
            categoryIds, deepClone) ;
      }
      

      // With neither flag set, the new set's entries get no propagation; with either flag set,
      // whatever was not requested is reset to null.
      if( newEntrySet != null &&
              ((bPropagateExitValues) || (bPropagateListeners)) )
      {
         Iterator newEntries = newEntrySet.getIterator();
         while (newEntries.hasNext())
         {
            entry = (IEntry)newEntries.next();
            

            if (bPropagateExitValues)
            {

               // An id missing from the map gives a null exit value.
               entry.setExitValue(
                  (String)hmExitValues.get(entry.getId()+""));

                logger.debug("AbstractEntrySet.cloneEntrySet, entry("+ 
                   entry.getId() +").hashCode="+entry.hashCode() +
                   ", propagating exitValue=" + entry.getExitValue());
            }
            else
            {
               // clear the exit values (from AbstractEntry)
               entry.setExitValue( null );
            }

            if (bPropagateListeners)
            {
               // propagate the single state listener
               entry.setSingleStateListener(
                  (IEntryStateListener)hmSingleListeners.get(entry.getId()+""));

               // propagate the listeners list
               entry.setListeners(
                  (Set)hmListenerSets.get(entry.getId()+""));
            }
            else
            {
               // clear the single state listener (from AbstractEntry)
               entry.setSingleStateListener( null );

               // clear the listeners list  (from AbstractEntry)
               entry.setListeners( null );
            }

         }
      }

      return newEntrySet;
   }
   

   public int getFetchSize()
   {
      return m_fetchSize;
   }

   public void setFetchSize(int fetchSize)
   {
      m_fetchSize = fetchSize;
   }

   public abstract EntryDataSet getEntryDataSet();
   
   /**
    * Clears the reference to the entry dataset objects
    * This should be called after everything is finshed with it
    * e.g. after an update
    *
    */
   public void clearEntryDataSet(){
   	if (m_EntryDataSet != null){
   		m_EntryDataSet.cleanUp();
   	}
   }
   
   /**
    * Sorts the entries once, unless they were set locally.
    *
    */
   protected void sortEntryIds()
   { 
   	// Sorts at most once per set, and only when entries were not set locally. It assumes m_entries
   	// is already populated.
   	if (!m_local && !m_iterator_gotten)
      {
         m_iterator_gotten = true;

         // do any preliminary sorting of the entries, if need be
         ArrayList list = new ArrayList(Arrays.asList(m_entries));
         Collections.sort(list,(new IEntry.CompareIEntry()));
         m_entries = (IEntry[])list.toArray(new IEntry[0] );
      }
   }

   /**
    * Walks the entries by position. A local array is read directly; otherwise entries are loaded
    * in batches of fetchSize through fetchEntries.
    */
   public class AbstractEntrySetIterator implements Iterator
   {
      int fetchCnt;
      int start;
      int end;
      int fetchSize;
      Object nextEntry;

      public AbstractEntrySetIterator()
      {
         fetchCnt = 0;
         start = 0;
         // The size is captured once, so entries added later are not visited by this iterator.
         end = getSize();
         fetchSize = m_fetchSize;
         nextEntry = null;
      }

      public boolean hasNext()
      {
         boolean ret = false;
         if (fetchCnt < end)
            ret = true;
         return ret;
      }

      public Object next()
      {
         if (hasNext())
         {
            if(m_entries != null)
            return m_entries[fetchCnt++];
            
            // fetch the next batch when the last one is used up
            int idx = fetchCnt % fetchSize;
            if (idx == 0)
            {
               try{
                  // A fetch failure is printed and rethrown unchecked, because the Iterator
                  // interface allows no checked exceptions.
                  fetchEntries(fetchCnt,
                     Math.min(fetchCnt+fetchSize, end));
               }
               catch(AustinException e){
                  e.printStackTrace();
                  throw new RuntimeException();
               }
            }
            
            fetchCnt++;
            nextEntry = m_entryObjArray[idx];
            return nextEntry;
         }
         else
            throw new NoSuchElementException();
      }

      public void remove()
      {
         throw new UnsupportedOperationException();
      }
   }
   
   /**
    * Sets the same exit value on every entry in the set, which may trigger fetches for non-local
    * sets.
    */
   public void setExitValues(String exitValue){
   	Iterator iter = getIterator();
   	while (iter.hasNext()){
   		IEntry entry = (IEntry)iter.next();
   		entry.setExitValue(exitValue);
   	}
   }
   
   /**
    * Only the first entry decides the set type, so an empty array fails here and a mixed array
    * fails on the cast. Null is returned when the first entry is neither an item nor a category.
    */
   public static IEntrySet getEntrySet(AustinContext ctx,
      IContainer container, IEntry[] entries) throws AustinException
   {
      IEntrySet new_entryset = null;

      // assume no mixed entry types
      if (entries[0] instanceof IItem)
      {
         IItem[] items = new IItem[entries.length];
         for (int i = 0; i < items.length; i++)
         {
            items[i] = (IItem)entries[i];
         }
         new_entryset =
            new ItemSet(ctx, (ICatalog)container, items, false);
      }
      else if (entries[0] instanceof ICategory)
      {
         ICategory[] categories = new ICategory[entries.length];
         for (int i = 0; i < categories.length; i++)
         {
            categories[i] = (ICategory)entries[i];
         }
         new_entryset =
            new CategorySet(ctx, (ICategoryTree)container,
              categories, false);
      }

      return new_entryset;
   }
   
   /**
    * Creates an IEntrySet using the contents of an ArrayList that contains entries.
    * The actual type of entry is determined by type of the underlying object.
    *
    * @param ctx	AustinContext from ctx of the action
    * @param container	The container that is either the ICategoryTree or ICatalog from the current tree or catalog as selected by the user.
    * @param list		Arraylist containing entries. 
    * @return the new entry set, or null if the list is empty or holds no items or categories
    * @throws AustinException
    */
   public static IEntrySet getEntrySet(AustinContext ctx,
      IContainer container, ArrayList list) throws AustinException
   {
      IEntrySet new_entryset = null;
      if(list == null || list.size() <= 0)
      {
         return null;
      }
      if (list.get(0) instanceof IItem)
      {
         IItem[] items = new IItem[list.size()];
         for (int i = 0; i < items.length; i++)
         {
            items[i] = (IItem)list.get(i);
         }
         new_entryset =
            new ItemSet(ctx, (ICatalog)container, items, false);
      }
      else if (list.get(0) instanceof ICategory)
      {
         ICategory[] categories = new ICategory[list.size()];
         for (int i = 0; i < categories.length; i++)
         {
            categories[i] = (ICategory)list.get(i);
         }
         new_entryset =
            new CategorySet(ctx, (ICategoryTree)container,
              categories, false);
      }
      return new_entryset;
   }
   
	/**
	 * Creates an IEntrySet using the contents of an ArrayList that contains entryIds. 
	 * For each element, this will create an IEntry and init it with its primary key.
	 * 
	 * Note: The passed ArrayList <code>entryIdArrayList</code> must be of size greater than 
	 * zero and must contain non-null values.
	 * 
	 * @param ctx The AustinContext in which to retrieve the entries. 
	 * @param container The container that is either the ICategoryTree or ICatalog from the 
	 * current tree or catalog as selected by the user.
	 * @param entryIdArrayList An ArrayList of entry primary keys.
	 * @return Returns an IEntrySet that contains UN-populated (except primary key) IEntry objects,
	 * or null if the container is not an ICatalog.
	 * @throws AustinException 
	 * @see AbstractEntrySet#getEntrySet
	 */
	public static IEntrySet getEntrySetByPk(AustinContext ctx,
		IContainer container, ArrayList entryIdArrayList) throws AustinException
   {
   	IEntrySet new_entryset = null;

   	// Only catalogs are handled. Each id maps to null, leaving the item set to create entries that
   	// carry only their key.
   	if (container instanceof ICatalog){
      	int numItemPks = entryIdArrayList.size();
   		
      	HashMap itemHashMap = new HashMap(numItemPks);
         
      	for (int i=0; i<numItemPks; ++i){
         	itemHashMap.put(entryIdArrayList.get(i), null);
         }
         
         new_entryset = new ItemSet(ctx, (ICatalog)container, itemHashMap, false);
      }
      
      return new_entryset;
   }
}
