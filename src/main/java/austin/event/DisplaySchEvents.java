package austin.event;

import austin.context.AustinContext;
import austin.db.QueryExec;

import java.util.Vector;

/** This class does the manipulations of the data that is required to obtain the
 * data displayed by the Item Usage Table on the Display Usage bean. 
 */
public class DisplaySchEvents {
	private final static String cvsHeader =
		"$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/event/DisplaySchEvents.java#9 $";
	private final static String cvsTagName = "$Name:  $";
    private AustinContext ctx;
    CountUsage cu;
    int itemMtd; //Variable to store usage of an item for given day.
    
    /** It uses the entered year and month to get the Average Schedule of a 
     * given item for each week of that month.
     * @param cmpid This is used to get the data from the correct database.
     * @param month
     * @param year
     * @return Vector
     */
    public Vector avgWeek(int cmpid, String sku,String month, String year)
    {
        Vector vSch = new Vector();
        int dayCtr, total, maxDay ;
        float avgItmMtd;
        total = 0;
        maxDay = cu.getMaxDays(month, year) ;

        //for 1st 7 days
        for(dayCtr = 1 ; dayCtr <= 7 ; dayCtr++)
        {
            // Each day is passed as "d-month-year" with no zero padding, for example "3-07-2004",
            // and netSchItmMtndPerDay converts it to the database date form.
            itemMtd = netSchItmMtndPerDay(cmpid, sku,
            dayCtr + "-" + month + "-" + year);
            total += itemMtd;
        }
        // Dividing by 7.0F keeps the fraction, so a week total of 10 gives about 1.43 rather than
        // 1.
        avgItmMtd = total / 7.0F ;
        vSch.addElement(new Float(avgItmMtd));

        //for next 7 days                        
        total = 0;
        for(dayCtr = 8 ; dayCtr <= 14 ; dayCtr++)
        {
            itemMtd = netSchItmMtndPerDay(cmpid, sku,
            dayCtr + "-" + month + "-" + year);
            total += itemMtd;
        }
        avgItmMtd = total / 7.0F ;
        vSch.addElement(new Float(avgItmMtd));


        //for next 7 days
        total = 0;
        for(dayCtr = 15 ; dayCtr <= 21 ; dayCtr++)
        {
            itemMtd = netSchItmMtndPerDay(cmpid, sku,
            dayCtr + "-" + month + "-" + year);
            total += itemMtd;
        }
        avgItmMtd = total / 7.0F ;
        vSch.addElement(new Float(avgItmMtd));


        //for next 7 days
        total = 0;
        for(dayCtr = 22 ; dayCtr <= 28 ; dayCtr++)
        {
            itemMtd = netSchItmMtndPerDay(cmpid, sku,
            dayCtr + "-" + month + "-" + year);
            total += itemMtd;
        }
        avgItmMtd = total / 7.0F ;
        vSch.addElement(new Float(avgItmMtd));


        //for remaining days
        if(maxDay > 28)
        {
            total = 0;
            for(dayCtr = 29 ; dayCtr <= maxDay ; dayCtr++)
            {
                itemMtd = netSchItmMtndPerDay(cmpid, sku,
                dayCtr + "-" + month + "-" + year);
                total += itemMtd;
            }
            // The leftover days are divided by their own count, so a 31-day month with 3 days
            // totalling 21 gives 7.0.
            avgItmMtd = (float)total / (maxDay - 28) ;
            vSch.addElement(new Float(avgItmMtd));
        }
        return vSch ;
    }

    /** It uses the entered year and month to get the Schedule of a 
     * given item for each day of the month.
     * @param cmpid This is used to get the data from the correct database.
     * @param month
     * @param year
     * @return Vector
     */
    public Vector avgSchDay(int cmpid, String sku, String month, String year)
    {
        Vector vSch = new Vector();

        int maxDay = cu.getMaxDays(month, year);
        for(int dayCtr = 1 ; dayCtr <= maxDay ; dayCtr++)
        {
            itemMtd = netSchItmMtndPerDay(cmpid,
            sku, dayCtr + "-" + month + "-" + year);
            vSch.addElement(new Integer(itemMtd));
        }
        return vSch ;
    }


    /** It uses the entered year and month to get the Average Schedule of a 
     * given item for the whole month.
     * @param cmpid This is used to get the data from the correct database.
     * @param month
     * @param year
     * @return float
     */
    public float avgSchMon(int cmpid, String sku, String month, String year)
    {

        int dayCtr, total;

        float tavgSchMon;
        total = 0;
        int maxDay = cu.getMaxDays(month, year);
        for(dayCtr = 1 ; dayCtr <= maxDay ; dayCtr++)
        {
            itemMtd = netSchItmMtndPerDay(cmpid,
            sku, dayCtr + "-" + month + "-" + year);
            total += itemMtd;
        }

        // The cast to float comes before the division, so a total of 10 over 30 days gives about
        // 0.33 instead of 0.
        tavgSchMon = (float)total/maxDay;
        return tavgSchMon ;
    }

    /* It uses the entered year and month to get the maximum schedule of a 
     * given item for the whole month.
     * @param cmpid This is used to get the data from the correct database.
     * @param month
     * @param year
     * @return int
     */
    public int maxSchMon(int cmpid, String sku, String month, String year)
    {
        int dayCtr, maxItmMtd;
        double maxMon;
        // The tiny start value works as a marker that no day beat it, so zero or negative usage
        // for every day gives 0.
        maxMon = 0.000000001 ;
        int maxDay = cu.getMaxDays(month, year);
        for(dayCtr = 1 ; dayCtr <= maxDay ; dayCtr++)
        {
            itemMtd = netSchItmMtndPerDay(cmpid,
            sku, dayCtr + "-" + month + "-" + year);
            if (itemMtd > maxMon)
            {
                maxMon = itemMtd ;
            }
        }

        // Exact comparison works here because maxMon is either the untouched start value or a
        // whole number taken from an int.
        if (maxMon != 0.000000001 )
            maxItmMtd = (int)maxMon ;
        else
            maxItmMtd = 0;

        return maxItmMtd ;
    }

    /** It uses the given item and day to return the Usage of that item for
     * given day.
     * @param cmpid This is used to get the data from the correct database.
     * @param select_day
     * @param sku
     * @return int
     */
    public int netSchItmMtndPerDay(int cmpid, String sku,  String select_day)
    {

        int dbSkue = 0;
        try
        {
            // The date is parsed by the date context before the query, so select_day must be in
            // the "d-month-year" form built by the callers.
            select_day=ctx.getDateContext().formatJava4DBDate(ctx.getDateContext().parseJava2DBDate(select_day));
            String[][] ulRs =
                QueryExec.getSkueForDay(ctx, cmpid,sku, select_day);
            // An empty result means no usage for that day, and only the first column of the first
            // row is read.
            if (ulRs.length != 0)
           dbSkue = Integer.parseInt(ulRs[0][0]);
        }
        catch(Exception e)
        {
            dbSkue = 0;
        }
        return dbSkue;
    }
    
	private final void initFields() {
		itemMtd = 0;
	}

    /**
     * Constructor
     */
    public DisplaySchEvents(AustinContext _ctx)
    {
		initFields();
        ctx = _ctx;
        // CountUsage shares the same context and provides the number of days in the month for
        // every method here.
        cu=new CountUsage(ctx);
    }
}
