package ixvitor.common;

import java.util.Comparator;

/**
 * Orders PerfData for the performance tables. whichKey picks the field: 0 name, 1 total, 2 count,
 * 3 average, 4 max, 5 min, 6 average db time, 7 db share, anything else last. Order 0 sorts
 * descending.
 */
class ComparePerf implements Comparator {
  int whichKey;
  
  
  /**
   * Define what it means for elements to be "equal" with respect to this comparator.
   * @param a Object or subclass
   * @param b Object or subclass
   * @return True if there is no difference between the objects
   */
  public boolean equals(Object a, Object b){
    boolean result = false;
    if(compare(a, b) == 0){
      result = true;
    }
    return result;
  }
  
  int order;
  
 
  public int compare(Object a, Object b) {
    PerfData datum1;
    PerfData datum2;
     // Swapping the operands reverses the sort direction without negating every result.
     if(order == 0){
       datum1 = (PerfData) b;
       datum2 = (PerfData) a;
     } else {
       datum1 = (PerfData) a;
       datum2 = (PerfData) b;
     }
     if(whichKey == 0){
       return datum1.name.compareTo(datum2.name);
     } else if (whichKey == 1){
       // Equal values return 1 rather than 0 so a TreeSet keeps both elements instead of dropping
       // one as a duplicate.
       if(datum1.total - datum2.total == 0){
         return 1;
       } else {
         // The long difference is cast to int, so very large gaps can overflow and flip the sign.
         return (int)(datum1.total - datum2.total);
       }
     } else if (whichKey == 2){
       if((datum1.count - datum2.count) == 0){
         return 1;
       } else {
         return (int)(datum1.count - datum2.count);
       }
     } else if (whichKey == 3){
       // A zero count would divide by zero, so such entries are simply placed after the other.
       if(datum1.count == 0 || datum2.count == 0){
         return 1;
       }
       if((datum1.total/datum1.count - datum2.total/datum2.count) == 0){
         return 1;
       } else {
         return (int)(datum1.total/datum1.count - datum2.total/datum2.count);
       }
     } else if (whichKey == 4){
       if((datum1.max - datum2.max) == 0){
         return 1;
       } else {
         return (int)(datum1.max - datum2.max);
       }
     } else if (whichKey == 5){
       if((datum1.min - datum2.min) == 0){
         return 1;
       } else {
         return (int)(datum1.min - datum2.min);
       }
     } else if (whichKey == 6){
       if(datum1.count == 0 || datum2.count == 0){
         return 1;
       }
       if((int)(datum1.dbTotal/datum1.count - datum2.dbTotal/datum2.count) == 0){
         return 1;
       } else {
         return (int)(datum1.dbTotal/datum1.count - datum2.dbTotal/datum2.count);
       }
     } else if (whichKey == 7){
       if(((float)datum1.dbTotal/(float)datum1.total) == ((float)datum2.dbTotal/(float)datum2.total)){
         return 1;
       } else {
         // Only the sign of the difference is returned, so even very small share differences
         // still sort, e.g. 0.30 against 0.25 gives 1.
         return (int)Math.signum(((float)datum1.dbTotal/(float)datum1.total) - ((float)datum2.dbTotal/(float)datum2.total));
       }
     } else {
       //last
       if((datum1.last - datum2.last) == 0){
         return 1;
       } else {
         return (int)(datum1.last - datum2.last);
       }
     }
  }
  
  /**
   * Constructor
   * @param whichKey Integer corresponding to what value of the objects to sort by.
   * @param order The order to sort by.
   */
  public ComparePerf(int whichKey, int order){
    this.whichKey = whichKey;
    this.order = order;
  }
}
