/*
 * Script operation that returns the horizontal bar chart drawn by HTMLBarChart.drawHorizontalBars.
 * Four arguments give the bar width, the bar height, a map of bar lengths and a map of labels.
 * Both maps are turned into parallel arrays by index and passed to the chart helper along with the
 * width and height.
 */
package austin.interpreter.operation.generated;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.operation.COperation;
import austin.jspTools.HTMLBarChart;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

// Generated class - do not modify

public class GenRenderHorizontalBarsOperation extends COperation {
    /**
     * Argument operations for width, height, the lengths map and the labels map, in script order.
     */
    protected IOperation m_iopBarWidth;
    protected IOperation m_iopBarHeight;
    protected IOperation m_iopHmLengths;
    protected IOperation m_iopHmLabels;
    
    /**
     * Arguments are taken by position, so the list needs at least four entries.
     */
    protected void _init(ArrayList parms) throws AustinException {
        m_iopBarWidth = (IOperation)parms.get(0);
        m_iopBarHeight = (IOperation)parms.get(1);
        m_iopHmLengths = (IOperation)parms.get(2);
        m_iopHmLabels = (IOperation)parms.get(3);
    }

    protected Object _invoke(HashMap localmem) throws AustinException {
        Integer barWidth = (m_iopBarWidth != null ? (Integer) m_iopBarWidth.invoke(localmem) : null);
        Integer barHeight = (m_iopBarHeight != null ? (Integer) m_iopBarHeight.invoke(localmem) : null);
        HashMap lengths = (m_iopHmLengths != null ? (HashMap) m_iopHmLengths.invoke(localmem) : null);
        HashMap labels = (m_iopHmLabels != null ? (HashMap) m_iopHmLabels.invoke(localmem) : null);
        
        
        // Both maps are keyed by the bar index as a string
        int[] lengthsArray = new int[lengths.size()];
        String[] labelsArray = new String[lengths.size()];
        
        for (int i=0; i<lengths.size(); i++) {
            Integer lIndex = (Integer) lengths.get("" + i);
            // Keys must be the strings "0" up to size minus one, and a missing length becomes 0.
            // Example: lengths {"0":5,"2":8} has size 2, so only "0" and "1" are read, giving [5,
            // 0] and dropping the 8.
            lengthsArray[i] = (lIndex != null ? lIndex.intValue() : 0);
            // Each label goes through checkString with an empty string as the fallback argument; a
            // label that is not a String fails the cast.
            labelsArray[i] = StringUtils.checkString((String)labels.get("" + i),"");
        }
        
        // The bar height is passed in the offset parameter of drawHorizontalBars; width, height
        // and both maps must be set, because none is null-checked.
        int barOffset = barHeight.intValue();
        return HTMLBarChart.drawHorizontalBars(lengthsArray, barWidth.intValue(), barOffset, labelsArray);
    
    }


    //////////////////////////////////////////////////
    // Constructors

    private void initFields() {
        m_iopBarWidth = null;
        m_iopBarHeight = null;
        m_iopHmLengths = null;
        m_iopHmLabels = null;
    }
    
    public GenRenderHorizontalBarsOperation() {
        super();
        initFields();
    }
}
