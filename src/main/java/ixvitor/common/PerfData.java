/*
 * Holds running timing statistics for one measurement; update folds each sample into max, min,
 * total, count and last, leaving dbTotal unchanged.
 */
package ixvitor.common;

class PerfData {

    public String name;
    public long min = 10000;
    public long max = 0;
    public long total = 0;
    public long dbTotal = 0;
    public long count = 0;
    public long last = 0;

    public PerfData() {
    }

    public void update(long time, String[] t) {
        max = max > time ? max : time;
        min = min < time ? min : time;
        total += time;
        count++;
        last = time;
    }
}
