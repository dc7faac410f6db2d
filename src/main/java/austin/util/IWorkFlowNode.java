/*
 * A workflow step set up from a parameter map, which names the parameters it needs and adds, and
 * is then executed.
 */
package austin.util;

import java.util.HashMap;

public interface IWorkFlowNode {
    
    public void init(HashMap parameters);
    public String[] requiredParams();
    public String[] paramsAdded();
    public String desc();
    public boolean executeNode() throws Exception;
}
