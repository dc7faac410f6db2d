/*
 * Value object for one workflow graph record, holding cmp id, workflow id, source step id, exit
 * value and destination step id. Both constructors first apply defaults of -1 for every id and an
 * empty exit value. The exit value passes through StringUtils.checkStringLength with a limit of
 * 200 whenever it is set.
 */
package austin.gendb;

import austin.util.StringUtils;

public class GenWflWfgWorkflowGraph implements Cloneable
{
   public static final GenWflWfgWorkflowGraph[] EMPTY_ARRAY = new GenWflWfgWorkflowGraph[0];
   protected int m_cmpId;
   protected int m_wflId;
   protected int m_srcStepId;
   protected String m_exitValue;
   protected int m_dstStepId;
   public int getCmpId()
   {
      return m_cmpId;
   }
   public void setCmpId(int p_cmpId)
   {
      m_cmpId = p_cmpId;
   }
   public int getWflId()
   {
      return m_wflId;
   }
   public void setWflId(int p_wflId)
   {
      m_wflId = p_wflId;
   }
   public int getSrcStepId()
   {
      return m_srcStepId;
   }
   public void setSrcStepId(int p_srcStepId)
   {
      m_srcStepId = p_srcStepId;
   }
   public String getExitValue()
   {
      return m_exitValue;
   }
   public void setExitValue(String p_exitValue)
   {
      // The constructor also runs the value through StringUtils.checkString with an empty default
      // before the length check, but this setter does not.
      m_exitValue = StringUtils.checkStringLength(p_exitValue, 200);
   }
   public int getDstStepId()
   {
      return m_dstStepId;
   }
   public void setDstStepId(int p_dstStepId)
   {
      m_dstStepId = p_dstStepId;
   }
   public String toString()
   {
      return new StringBuffer("<== object 'GenWflWfgWorkflowGraph'\n    m_cmpId = '").append(m_cmpId).
         append("'\n    m_wflId = '").append(m_wflId).
         append("'\n    m_srcStepId = '").append(m_srcStepId).
         append("'\n    m_exitValue = '").append(m_exitValue).
         append("'\n    m_dstStepId = '").append(m_dstStepId).
         append("'\n==>\n").toString();
   }
   /**
    * Shallow copy via Object.clone; the fields are ints and a String, so the copy and the original
    * share only the String.
    */
   public Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }
   private final void initFields()
   {
      m_cmpId = -1;
      m_wflId = -1;
      m_srcStepId = -1;
      m_exitValue = "";
      m_dstStepId = -1;
   }
   public GenWflWfgWorkflowGraph()
   {
      initFields();
   }
   public GenWflWfgWorkflowGraph(int p_cmpId, int p_wflId, int p_srcStepId, String p_exitValue, int p_dstStepId)
   {
      // Defaults are applied first, and the arguments then overwrite every field.
      initFields();
      m_cmpId = p_cmpId;
      m_wflId = p_wflId;
      m_srcStepId = p_srcStepId;
      m_exitValue = StringUtils.checkStringLength(StringUtils.checkString(p_exitValue, ""), 200);
      m_dstStepId = p_dstStepId;
   }
}
