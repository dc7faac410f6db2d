package austin.util;

/**
 * Combines the progress of several sub-tasks, each weighted by its share of 100.
 */

public class MultiTaskProgress implements IProgress {
     
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/acmebreakfix/src/java/austin/util/MultiTaskProgress.java#9 $"; 
    private static final String cvsTagName = "$Name:  $";
    
    private IProgress[] _tasks;
    private int[] _weightOfTasks;

    /**
     * Specifies a current sub-task. Indexes 0..taskcount-1.
     * @param taskIndex Task index.
     * @param task Task.
     */
    public void setTask(int taskIndex, IProgress task) {
        _tasks[taskIndex] = task;
    }
    
    /**
     * Get the number of percent complete as an int.
     * @return Number of percent complete.
     */
    public int getPercentCompleted() {
        int result = 0;
        for (int i = 0; i < _tasks.length; i ++) {
            IProgress task = _tasks[i];
            if (task != null) {
                // Each task adds weight × percent / 100, truncated. For example, weight 30 at 50%
                // adds 15. Tasks that are still null add nothing, and truncation can keep the
                // total below 100.
                result += (int) ((task.getPercentCompleted() / 100.0) * _weightOfTasks[i]);
            }
        }
        return result;
    }
    
    /* (non-Javadoc)
     * @see austin.util.IProgress#setPercentCompleted(int)
     */
    public void setPercentCompleted(int percentComplete) {
    }
    
    /**
     * @param tasks IProgress[]
     * @param weightOfTasks int[]
     */
    public MultiTaskProgress(IProgress[] tasks, int[] weightOfTasks) {
        // Tasks and weights are paired by index, and weights must sum to exactly 100 so the result
        // can reach 100 percent.
        if (tasks != null && weightOfTasks != null) {
            if (tasks.length != weightOfTasks.length) {
                throw new IllegalArgumentException("Arrays not of equal length "
                                                   + "[tasks: " + tasks.length
                                                   + ", weightOfTasks: " + weightOfTasks.length
                                                   + ']');
            }
            int totalWeight = 0;
            for (int i = 0; i < weightOfTasks.length; i++) {
                totalWeight += weightOfTasks[i];
            }
            if(totalWeight != 100) {
                throw new IllegalArgumentException("weightOfTasks don't add up to 100");
            }
            _tasks = tasks;
            _weightOfTasks = weightOfTasks;
        }
        else {
            throw new IllegalArgumentException("Tasks or weightOfTasks is null "
                                               + "[tasks: " + tasks
                                               + ", weightOfTasks: " + weightOfTasks
                                               + ']');
        }
    }
}
