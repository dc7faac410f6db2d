/*
 * Script operation that drops one mapping from a category tree map. It reads the destination
 * category IDs mapped from the first category, rebuilds the list without the second category's ID,
 * and writes it back through setMappings, returning null.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.util.MultiTypeList;

import java.util.ArrayList;
import java.util.HashMap;

import alsanor.interfaces.ICategory;
import alsanor.interfaces.ICategoryTreeMap;

// Generated class - do not modify

public class GenRemoveCategoryTreeMappingOperation extends COperation {
    /**
     * Argument operations in order: the tree map, the source category, and the destination
     * category to unmap.
     */
    protected IOperation m_iopCm;
    protected IOperation m_iopCateg1;
    protected IOperation m_iopCateg2;
    
    protected void _init(ArrayList parms) throws AustinException {
        m_iopCm = (IOperation) parms.get(0);
        m_iopCateg1 = (IOperation) parms.get(1);
        m_iopCateg2 = (IOperation) parms.get(2);
    }

    protected Object _invoke(HashMap localmem) throws AustinException {
        ICategoryTreeMap cm = (m_iopCm != null ? (ICategoryTreeMap) m_iopCm.invoke(localmem) : null);
        ICategory categ1 = (m_iopCateg1 != null ? (ICategory) m_iopCateg1.invoke(localmem) : null);
        ICategory categ2 = (m_iopCateg2 != null ? (ICategory) m_iopCateg2.invoke(localmem) : null);
        // All three arguments are used without null checks, so each must evaluate to an object;
        // mappings holds destination IDs read back as ints.
        MultiTypeList mappings =  cm.getDstCategoryIdList(categ1.getId());
        
        // Keep every mapping of categ1 except the one to categ2
        ICategory delCategory;
        ArrayList mapList = new ArrayList();
        for (int i=0; i < mappings.size(); i++) {
            // IDs are compared as numbers, and each one other than categ2's is resolved to a
            // category in the map's destination tree. Example: mappings 4, 7, 9 with categ2 ID 7
            // keep categories 4 and 9.
            if (categ2.getId()!=mappings.getInt(i)) {
                delCategory = cm.getDst().getCategory(mappings.getInt(i));
                mapList.add(delCategory);
            }
        }
        // The whole list for categ1 is replaced; if categ2 was not mapped, the same set is written
        // back, and repeated IDs other than categ2's stay repeated.
        cm.setMappings(categ1, mapList);
        
        return null;
    }


    //////////////////////////////////////////////////
    // Constructors

    private void initFields() {
        m_iopCm = null;
        m_iopCateg1 = null;
        m_iopCateg2 = null;
    }
    
    public GenRemoveCategoryTreeMappingOperation() {
        super();
        initFields();
    }
}
