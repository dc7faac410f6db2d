/*
 * Base class for interpreter operations. These form a tree of nodes, each built once through init
 * and then evaluated any number of times through invoke against a shared map. That map holds
 * global variables and the stack of local frames. Subclasses supply _validateArguments, _init and
 * _invoke, and invoke adds interruption checks, constant short-circuiting, exception wrapping and
 * removal of any frames the operation pushed. The static getVariable and setVariable helpers
 * resolve names from the innermost frame outward and fall back to the shared map itself.
 */
package austin.interpreter.operation;

import austin.enum_.gen.ScriptContextEnum;
import austin.error.AustinException;
import austin.error.InterruptedAustinException;
import austin.error.ScriptException;
import austin.interpreter.engine.ReturnBreakContinueException;
import austin.interpreter.interfaces.IOperation;
import austin.interpreter.util.OperationInfo;
import austin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class COperation implements IOperation
{
	private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/interpreter/operation/COperation.java#9 $";
	private static final String cvsTagName = "$Name:  $";

	protected final static boolean B_STATIC = true;
  protected boolean m_bSet;
  protected int m_iLine;
  protected int m_iBegin;
  protected int m_iEnd;
  protected boolean m_bConstant;
  protected Object m_oConstantValue;
  /**
   * Operand operations as passed to init; getChildren hides them for constant nodes.
   */
  protected ArrayList m_alChildren;

  public void init(ArrayList alArguments) throws AustinException
  {
    m_alChildren = alArguments;

    // The list is stored before validation and _init, so the children are recorded even if the
    // arguments are rejected.
    if (!_validateArguments(alArguments))
    {
      throw new AustinException(new StringBuffer("Invalid arguments passed to ").append(OperationInfo.getAliasFromOperation(this)).toString());
    }
    
    // Subclass _init methods read arguments by index, so too few arguments surface as
    // IndexOutOfBoundsException and are reported here as a wrong argument count.
    try 
    {
      _init(alArguments);
    } 
    catch (IndexOutOfBoundsException e)
    {
      throw new AustinException(new StringBuffer("Invalid number arguments passed to ").append(OperationInfo.getAliasFromOperation(this)).toString());
    }
  }

  protected boolean _validateArguments(ArrayList alArguments) { return true; }
  protected void _init(ArrayList alArguments) throws AustinException {}
  public boolean isConstant() { return m_bConstant; }
  public Object getConstantValue() { return m_oConstantValue; }
  public ArrayList getChildren() { return m_bConstant ? null : m_alChildren; }

  public Object invoke(HashMap hmStackFrameMap) throws AustinException
  {
  	// An interrupted thread stops evaluation before any work is done, so a running script halts at
  	// the next operation it evaluates.
  	if (Thread.currentThread().isInterrupted()) 
  		throw new InterruptedAustinException();
  	
    // Constants return before the try block, so no stack frames are popped for them.
    if (m_bConstant) 
    	return m_oConstantValue;
    
    try
    {
			return _invoke(hmStackFrameMap);
    }
		catch (ReturnBreakContinueException e)
    {
			throw e;
		}
		catch(ScriptException e)
		{
			throw e;
		}
		catch(InterruptedAustinException e)
		{
			throw e;
		}
		catch(Throwable e)
    {
			e.printStackTrace();
			throw new ScriptException(this, e);
		}
    finally
    {
    	// Runs even when _invoke throws, so any frames this operation pushed during _invoke are
    	// always removed.
    	popStackFrame(hmStackFrameMap);
    }
  }

  protected Object _invoke(HashMap hmStackFrameMap) throws AustinException
  {
    return null;
  }

  public void pushStackFrame(HashMap hmStackFrameMap)
  {
    pushStackFrame(hmStackFrameMap, this);
  }

  public void pushStackFrame(HashMap hmStackFrameMap, Object oOwner)
  {
    ArrayList alStackFrames = (ArrayList) hmStackFrameMap.get(ScriptContextEnum.STACK_FRAMES_ENUM.db);

    // Records the new frame's index as text, keyed by owner; for example, pushing onto a list of
    // two frames stores "2". A second push by the same owner overwrites the earlier index.
    alStackFrames.add(new HashMap());
    ((HashMap) hmStackFrameMap.get(ScriptContextEnum.OPERATION_STACK_FRAMES_MAP_ENUM.db)).put(oOwner, new StringBuffer().append(alStackFrames.size() - 1).toString());
  }

  private final void popStackFrame(HashMap hmStackFrameMap)
  {
  	popStackFrame(hmStackFrameMap, this);
  }

  public void popStackFrame(HashMap hmStackFrameMap, Object oOwner)
  {
    ArrayList alStackFrames = (ArrayList) hmStackFrameMap.get(ScriptContextEnum.STACK_FRAMES_ENUM.db);
    HashMap hmObjectStackFrames = (HashMap) hmStackFrameMap.get(ScriptContextEnum.OPERATION_STACK_FRAMES_MAP_ENUM.db);
    // iStart is the owner's recorded index. Otherwise it is the current size passed as the
    // default, and then the loop removes nothing. For example, with four frames and "1" recorded,
    // frames 3, 2 and 1 are removed, leaving one frame.
    int iStart = StringUtils.checkInt((String) hmObjectStackFrames.get(oOwner), alStackFrames.size());

    for (int i = alStackFrames.size() - 1; i >= iStart; i--)
    {
      alStackFrames.remove(i);
    }

    hmObjectStackFrames.remove(oOwner);
  }

  /**
   * Searches the frames from innermost to outermost and returns the first match. A name found in
   * no frame is read from the shared map itself.
   */
  public static Object getVariable(HashMap hmStackFrameMap, String sName)
  {
    ArrayList alStackFrames = (ArrayList) hmStackFrameMap.get(ScriptContextEnum.STACK_FRAMES_ENUM.db);
    HashMap hmVar = hmStackFrameMap;

    for (int i = alStackFrames.size() - 1; i >= 0; i--)
    {  
      HashMap hmStackFrame = (HashMap) alStackFrames.get(i);

      if (hmStackFrame.containsKey(sName))
      {
        hmVar = hmStackFrame;
        break;
      }
    }

    return hmVar.get(sName);
  }

  /**
   * Updates the innermost frame that already holds the name. Otherwise the value goes into the
   * shared map, so it acts as a global rather than a local.
   */
  public static void setVariable(HashMap hmStackFrameMap, String sName, Object oValue)
  {
    ArrayList alStackFrames = (ArrayList) hmStackFrameMap.get(ScriptContextEnum.STACK_FRAMES_ENUM.db);
    HashMap hmVar = hmStackFrameMap;

    for(int i = alStackFrames.size() - 1; i >= 0; i--)
    {
      HashMap hmStackFrame = (HashMap) alStackFrames.get(i);

      if (hmStackFrame.containsKey(sName))
      {
        hmVar = hmStackFrame;
        break;
      }
    }

    hmVar.put(sName, oValue);
  }

  /**
   * Always writes into the innermost frame, shadowing any outer variable of the same name; with no
   * frames it writes to the shared map.
   */
  public void createVariable(HashMap hmStackFrameMap, String sName, Object oValue)
  {
    ArrayList alStackFrames = (ArrayList) hmStackFrameMap.get(ScriptContextEnum.STACK_FRAMES_ENUM.db);
    HashMap hmVar = (HashMap) ((alStackFrames.size() > 0) ? alStackFrames.get(alStackFrames.size() - 1) : hmStackFrameMap);

    hmVar.put(sName, oValue);
  }

  public void setOffset(int iLine, int iBegin, int iEnd)
  {
    m_bSet = true;
    m_iLine = iLine;
    m_iBegin = iBegin;
    m_iEnd = iEnd;
  }

	public int getLine()
	{
		return m_iLine;
	}

  public int getBeginOffset()
  {
    return m_iBegin;
  }

  public int getEndOffset()
  {
    return m_iEnd;
  }

  public boolean setOffsetWasCalled()
  {
    return m_bSet;
  }

  public String toString()
  {
  	String sName;
    StringBuffer sb = new StringBuffer();

    sName = StringUtils.checkString(OperationInfo.getAliasFromOperation(this), getClass().getName());
    sb.append(new StringBuffer().append(sName).append(" [line ").append(m_iLine).append("] [chars ").append(m_iBegin).append(" to ").append(m_iEnd).append(']').toString());
    return sb.toString();
  }

  /**
   * A value of -1 marks the position fields as unset until setOffset is called.
   */
  private final void this_()
  {
    m_bSet = false;
    m_iLine = -1;
    m_iBegin = -1;
    m_iEnd = -1;
    m_bConstant = false;
    m_oConstantValue = null;
    m_alChildren = null;
  }

  public COperation()
  {
    this_();
  }
}
