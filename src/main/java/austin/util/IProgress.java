package austin.util;

/**
 * Interface for tracking how much processing time has elapsed for any given amount of work.
 * 
 */
public interface IProgress
{
	/**
	 * A percentage of work done, from 0 to 100.
	 */
	public int getPercentCompleted();
	public void setPercentCompleted(int newPercent);
}
