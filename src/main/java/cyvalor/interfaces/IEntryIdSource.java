package cyvalor.interfaces;

import austin.enum_.gen.DbTypeEnum;
import austin.enum_.gen.SortingOrderEnum;

/**
 * The interface that must be implemented by entry id
 * source
 */


 
public interface IEntryIdSource extends IIdSource
{
	/** The id of the fake node to represent category name attribute. */

	public static final int FAKE_NODE_ID_CATEGORY_NAME = -100;

	/** The id of the fake node to represent category name path attribute. */

	public static final int FAKE_NODE_ID_CATEGORY_NAME_PATH = -101;

	/** The id of the fake node to represent category code attribute. */

	public static final int FAKE_NODE_ID_CATEGORY_CODE = -102;

	/** The id of the fake node to represent category code path attribute. */

	public static final int FAKE_NODE_ID_CATEGORY_CODE_PATH = -103;

	/** The id of the fake node to represent category level attribute. */

	public static final int FAKE_NODE_ID_CATEGORY_LEVEL = -104;
   
    /**
     * getContainer      
     * @return IContainer
     */
     public IContainer getContainer();
     
     /**
      * Returns true if this id source has sort order defined
      * @return Flag - true if sort order is defined
      */
      public boolean isSortOrderDefined();
      
    
    /**
     * getSortingNodeId      
     * @return The node id used for sorting this list or 0 if disabled
     */
     public int getSortingNodeId();
      
    /**
     * getSortingOrder     
     * @return The sorting order of this list or null if sorting is disabled
     */
     public SortingOrderEnum getSortingOrder();
    
    /**
     * setSortParameters     
     * @param i_nodeId The node id to use for sorting. 
     * If set to 0, considered the id will be null and sorting will be disabled.
     * @param i_enumDbType The database type for determining sort field
     * @param i_sortOrder The sorting order of the the list.
     * If set to SortType.NONE, sorting will be disabled.
     * Otherwise note that sorting will only apply for nodeId != 0.
     */
     public void setSortParameters(int i_nodeId, 
     	DbTypeEnum i_enumDbType, SortingOrderEnum i_sortOrder);
}
