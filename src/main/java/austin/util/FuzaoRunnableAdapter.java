/*
 * Wraps an IFuzaoRunnable so its work runs between registering the current thread with a named
 * pool and unregistering it.
 */
package austin.util;

import austin.logger.Logger;

public final class FuzaoRunnableAdapter implements Runnable
{
	private static Logger logger = Logger.getLogger(FuzaoRunnableAdapter.class.getName());

	public final void run()
    {
        String sThreadName = m_fuzaoRunnable.getRunnableName();
        try
        {
        	// Registration sits inside the try, so the finally unregisters the thread even when
        	// registering or fuzaoRun fails. Any Exception is logged and not rethrown.
        	FuzaoThread.registerThreadWithPool(sThreadName, m_sPoolName, m_bBlock);
        	m_fuzaoRunnable.fuzaoRun();
        }
        catch (Exception e)
        {
        	logger.error("Error occured in FuzaoRunnableAdapter::run",e);
        }
        finally
        {
        	FuzaoThread.unregisterThread();
        }
    }

    public FuzaoRunnableAdapter(IFuzaoRunnable fuzaoRunnable, String sPoolName, boolean bBlock)
    {
        m_fuzaoRunnable = fuzaoRunnable;
        m_sPoolName = sPoolName;
        m_bBlock = bBlock;
    }

    private IFuzaoRunnable m_fuzaoRunnable;
    private String m_sPoolName;
    private boolean m_bBlock;
}
