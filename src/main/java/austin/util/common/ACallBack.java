/*
 * Abstract base for ICallBack implementations; concrete subclasses supply callBack() with the
 * action to run.
 */
package austin.util.common;

import austin.util.interfaces.ICallBack;

public abstract class ACallBack implements ICallBack{
  private static final String cvsHeader =
  "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/common/ACallBack.java#9 $";
  private static final String cvsTagName = "$Name$";

  abstract public void callBack();
}
