package austin.logger;

/**
 * A logger that drops debug messages; used where a script passes no logger
 * (e.g. the debug operation), other levels go to the log4j category of its name.
 */
public class DummyLogger extends Logger
{
    public DummyLogger(String name)
    {
        super(name);
    }

    /**
     * Both debug overloads are empty, so debug output is never written, whatever level log4j is
     * set to.
     */
    public void debug(Object message) { }
    public void debug(Object message, Throwable t) { }
}
