package austin.util.interfaces;

/**
 * Something a timer (TimerThread) calls back periodically.
 */
public interface ICallBack
{
    public void callBack();
}
