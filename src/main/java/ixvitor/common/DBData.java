/*
 * Per-query timing record that keeps the PerfData totals and up to three distinct argument strings
 * from calls that set a new maximum time, newest first.
 */
package ixvitor.common;

class DBData extends PerfData {
	public String slowestArgs1;
	public String slowestArgs2;
	public String slowestArgs3;
	
	public void update(long dif, String[] args){
		String tmp = "";
		if(dif > max || slowestArgs3 == null){
			if(dif > max) max = dif;
			if(args != null && args.length != 0){
				// Arguments are joined with "|", so {"12","x"} becomes "12|x", and the result
				// enters the first slot only if no slot already holds it.
				StringBuffer sb = new StringBuffer();
				sb.append(args[0]);
				for(int i = 1; i < args.length; i++){
					sb.append("|" + args[i]);
				}
				tmp = sb.toString();
				//Double check...do not fill up slot with the same thing..
				if(!tmp.equals(slowestArgs1) && !tmp.equals(slowestArgs2) && !tmp.equals(slowestArgs3)){
					slowestArgs3 = slowestArgs2;
					slowestArgs2 = slowestArgs1;
					slowestArgs1 = tmp;
				}
			}
		}
		if(min < dif){
			min = min;
		} else {
			min = dif;
		}
		total += dif;
		count++;
		last = dif;
	}
	
	private final void init(){
		slowestArgs1 = "";
		slowestArgs2 = "";
		slowestArgs3 = "";
	}
	
	DBData(){
		init();
	}
}
