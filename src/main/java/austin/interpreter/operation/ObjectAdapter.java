/*
 * Calls a named public method by reflection on the object produced by the first child, using the
 * results of the remaining children as arguments.
 */
package austin.interpreter.operation;

import austin.error.AustinException;
import austin.interpreter.interfaces.IOperation;

import java.lang.reflect.Method;
import java.util.HashMap;

public class ObjectAdapter extends COperation
{
  public static final String SCRIPT_PREFIX = "";
  private String m_sMethodName;

  protected Object _invoke(HashMap _hm) throws AustinException
  {
    // Invoke the registered method on the result of the first child,
    // passing the results of the remaining children as arguments.
    try
    {
      Object o = ((IOperation)m_alChildren.get(0)).invoke(_hm);
      Object [] args = new Object[m_alChildren.size() - 1];
      Class [] signature = new Class[args.length];
      for(int i = 0;i < args.length;i++)
      {
        args[i] = ((IOperation)m_alChildren.get(i + 1)).invoke(_hm);
        // getMethod needs an exact parameter match, so the runtime class of each argument decides
        // which method is found; a method declared with an interface or primitive parameter is not
        // matched, and a null argument throws here.
        signature[i] = args[i].getClass();
      }

      Method method = o.getClass().getMethod(m_sMethodName,signature);
      System.out.println("o.getClass() is [" + o.getClass() + "]");
      System.out.println("method is [" + method + "]");
      return (method.invoke(o, args));
    }
    catch(AustinException ex)
    {
      // Errors from child operations pass through unchanged; anything else, including lookup and
      // invocation failures, is wrapped below.
      throw ex;
    }
    catch(Throwable t)
    {
      t.printStackTrace();
      throw new AustinException("Adapted Object Invokation Failed", t);
    }
  }

  public ObjectAdapter(String _sMethodName)
  {
    m_sMethodName = SCRIPT_PREFIX + _sMethodName;
  }

}
