package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * operation that intersects values of a hashmap
 */
public class IntersectValuesOperation extends COperation
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/IntersectValuesOperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	protected Object _invoke(HashMap hm_runtime_context) throws AustinException
	{
		//result of the operation
		HashMap hm_result = new HashMap();
		//intersected value set
		HashSet hsIntersectedValues = new HashSet();
		
		// Each child must return a HashMap; only its values take part, and keys are ignored.
		for (int i=0; i<m_alChildren.size(); i++)
		{
			HashSet hsCurrentHashmapValues = new HashSet();
			IOperation iop = (IOperation) m_alChildren.get(i);
			HashMap hmLocal = (HashMap) iop.invoke(hm_runtime_context);
			
			//get all values for the hashmap, build them into a set
			for (Iterator iv=hmLocal.keySet().iterator(); iv.hasNext(); )
				hsCurrentHashmapValues.add(hmLocal.get(iv.next()));

			//now intersect that over the running list
			HashSet hsWorking = new HashSet();
			for (Iterator i2=hsCurrentHashmapValues.iterator(); i2.hasNext(); )
			{
				Object oValue = i2.next();
				// The first map seeds the set. For example, values {a,b,c} then {b,c,d} leave
				// {b,c}.
				if (i == 0 || hsIntersectedValues.contains(oValue))
				{
					//we are at the first set || 
					//we are past the first set and there is an intersection between
					//present set and past set
					hsWorking.add(oValue);
				}
			}
			hsIntersectedValues = hsWorking;
		}	
		//ok, now we have the intersected values,
		//build the results
		int i=0;
		// Result keys are "0", "1" and so on, in HashSet iteration order, which is not stable; no
		// children give an empty map.
		for (Iterator iv=hsIntersectedValues.iterator(); iv.hasNext(); )
		{
			hm_result.put(""+(i++), iv.next());
		}
		
		//done
		return hm_result;
	}
}
