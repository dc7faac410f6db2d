/*
 * Works out, for each attribute path of one category, whether the attribute was added, deleted,
 * modified or unchanged between two versions of its category tree. The constructor loads the same
 * category id from the tree at the end version and keeps it as the old category. getDifferences
 * runs calculateDifferences, which fills m_attributeStatus, and returns that map. When one side is
 * missing, or both version ids match, setAllStatus gives every attribute of the other category a
 * single status; otherwise each path in the union of both attribute sets is compared value by
 * value.
 */
package alsanor.common;

import austin.context.AustinContext;
import austin.enum_.gen.DiffTypeEnum;
import austin.error.AustinException;
import austin.gendb.GenCtgVerVersion;
import austin.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;

import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryDifferences;
import alsanor.interfaces.ICategoryTree;

import cyvalor.common.AttrValue;
import cyvalor.common.EntryNode;

/**
*CategoryDifferences is a class for representing a ICategory Differences data  
* @see austin.context.AustinContext
*/
public class CategoryDifferences implements ICategoryDifferences {
	private static final String cvsHeader  =  "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/alsanor/common/CategoryDifferences.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	private static Logger logger;

	// austin context
	// @see austin.context.AustinContext
	private AustinContext m_ctx;

	private ICategory m_newCategory;
	private ICategory m_oldCategory;
	private GenCtgVerVersion m_startVersion;
	private GenCtgVerVersion m_endVersion;
	private ArrayList m_addedAttributes;
	private ArrayList m_deletedAttributes;
	private ArrayList m_modifiedAttributes;
	private ArrayList m_unchangedAttributes;
	// HashMap where the attribute path is the key and the status is the
	// value which is one of - ADDED, DELETED, MODIFIED, UNCHANGED
	private HashMap m_attributeStatus;

	private final void calculateDifferences() throws AustinException {
		if(m_newCategory == null && m_oldCategory == null) {
			logger.error("both versions of the category are null...something is wrong");
			return;
		}
		if(m_oldCategory == null) {
			setAllStatus(m_newCategory, DiffTypeEnum.ADDED_ENUM);
			return;
		}
		if(m_newCategory == null) {
			setAllStatus(m_oldCategory, DiffTypeEnum.DELETED_ENUM);
			return;
		}
		// Matching start and end version ids mark every attribute of the new category UNCHANGED
		// without comparing any values.
		if(m_startVersion.getId() == m_endVersion.getId()) {
			setAllStatus(m_newCategory, DiffTypeEnum.UNCHANGED_ENUM);
			return;
		}
		// Get the union of attributes
		HashSet hs = m_newCategory.getUnionOfAttributes(m_oldCategory);
		for(Iterator it=hs.iterator(); it.hasNext(); ) {
			EntryNode en = (EntryNode) it.next();
			AttrValue newAv = m_newCategory.getAttributeValueUsingPath(en.getPath());
			AttrValue oldAv = m_oldCategory.getAttributeValueUsingPath(en.getPath());
			// A path from the union that neither category can resolve is logged and skipped, so it
			// gets no entry in the result map.
			if(newAv == null && oldAv == null) {
				logger.error("node not found in both versions of the category...something is wrong");
				continue;
			}
			if(oldAv == null) {
				m_attributeStatus.put(en.getPath(), DiffTypeEnum.ADDED_ENUM.db);
				continue;
			}
			if(newAv == null) {
				m_attributeStatus.put(en.getPath(), DiffTypeEnum.DELETED_ENUM.db);
				continue;
			}
			// Now check if modified or unchanged by comparison
			if(newAv.equals(oldAv) == false) {
				m_attributeStatus.put(en.getPath(), DiffTypeEnum.MODIFIED_ENUM.db);
				continue;
			}
			m_attributeStatus.put(en.getPath(), DiffTypeEnum.UNCHANGED_ENUM.db);
		}
	}

	private final void setAllStatus(ICategory cat, DiffTypeEnum itemStatus) throws AustinException {
		TreeSet ts = cat.getAttributeSet();
		HashSet hs = new HashSet(ts);
		for(Iterator it = hs.iterator(); it.hasNext(); ) {
			EntryNode en = (EntryNode) it.next();
			// The switch below overwrites this entry for the same path, choosing the stored code
			// by itemStatus.num: 0, 1 and 2 store the ADDED, DELETED and MODIFIED codes, and any
			// other number stores UNCHANGED.
			m_attributeStatus.put(en.getPath(), itemStatus.db);
			switch(itemStatus.num)
			{
				case 0:
					m_attributeStatus.put(en.getPath(), DiffTypeEnum.ADDED_ENUM.db);
					break;
				case 1:
					m_attributeStatus.put(en.getPath(), DiffTypeEnum.DELETED_ENUM.db);
					break;
				case 2:
					m_attributeStatus.put(en.getPath(), DiffTypeEnum.MODIFIED_ENUM.db);
					break;
				default:
					m_attributeStatus.put(en.getPath(), DiffTypeEnum.UNCHANGED_ENUM.db);
					break;
			}
		}
	}

	/**
	 * Each call reruns the comparison into the same map and returns that map object itself, so
	 * repeated calls overwrite entries per path rather than starting from an empty map.
	 */
	public HashMap getDifferences() throws AustinException {
		calculateDifferences();
		return m_attributeStatus;
	}

	/**
	* returns the Class object associated with the class or interface with the given string name
	* @param classname String class name
	* @param returnSelfClass boolean
	* @return Class object wing class
	**/

	static Class loadClass(String classname, boolean returnSelfClass)
	{
		// When returnSelfClass is false, the component type of the named array class is returned,
		// so "[Lalsanor.common.CategoryDifferences;" resolves to CategoryDifferences. A missing
		// class becomes NoClassDefFoundError, which fails class initialization.
		try
		{
			Class cls =  Class.forName( classname );
			if (returnSelfClass)
				return cls;
			else
				return cls.getComponentType();

		}

		catch (ClassNotFoundException e) 
		{
			String s = e.getMessage();
			NoClassDefFoundError err = new NoClassDefFoundError( s );
			throw err;
		}

	}

	static Class categoryDifferencesClass;
	//  resolves to alsanor.common.CategoryDifferences
	static {categoryDifferencesClass = categoryDifferencesClass != null ? categoryDifferencesClass : CategoryDifferences.loadClass("[Lalsanor.common.CategoryDifferences;", false);}

        /**
         * Static initializers run in textual order, so categoryDifferencesClass is already set by
         * the block above when the logger is named here.
         */
        static
        {
                logger = Logger.getLogger(categoryDifferencesClass.getName());
        }
	public CategoryDifferences(AustinContext ctx, ICategory newCategory, GenCtgVerVersion startVer, GenCtgVerVersion endVer) throws AustinException {
		// newCategory and endVer must be non-null, because the tree lookup below dereferences both
		// of them.
		m_ctx = ctx;
		m_newCategory = newCategory;
		m_startVersion = startVer;
		m_endVersion = endVer;

		// Get the category from the end version of the tree
		ICategoryTree oldCtr = m_ctx.getCatalogMgr().getCategoryTreeByIdVersion(m_newCategory.getCategoryTreeId(), m_endVersion.getId());
		// If this lookup yields null, calculateDifferences marks every attribute of the new
		// category ADDED.
		m_oldCategory = oldCtr.getCategory(m_newCategory.getId());

		m_addedAttributes = new ArrayList();
		m_deletedAttributes = new ArrayList();
		m_modifiedAttributes = new ArrayList();
		m_unchangedAttributes = new ArrayList();

		m_attributeStatus = new HashMap();
	}
}
