/*
 * Holds the state that ISelectBean implementations share and gives default behaviour for most of
 * its methods; subclasses supply getCurrent, getBefore and getAfter. Fields start from safe
 * defaults: empty back-link chains, an empty prefix, and -1 sequences. setAustinContext copies the
 * company and user ids out of the context. getSelectBeanString builds the bean's id from the
 * prefix.
 */
package austin.selectBeans;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.util.Checks;

import javax.servlet.http.HttpServletRequest;

/**
 * default implementation of ISelectBean
 */



public abstract class ISelectBeanAdapter implements ISelectBean {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/selectBeans/ISelectBeanAdapter.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    protected AustinContext ctx;
    protected int eff_comp_id, user_id;
    protected String url;
    protected BackLink currentBackLinks;
    protected BackLink newBackLinks ;
    /**
     * Used both in the "sel_<prefix>" bean string and in subclass form names. With prefix "cust"
     * the bean string is "sel_cust".
     */
    protected String prefix;
    protected boolean noSelect ;
    protected int sequence;

    protected int nextSequence;

    protected HttpServletRequest request;

    protected String m_handle;

    public abstract StringBuffer getCurrent(HttpServletRequest request)throws AustinException;
    public abstract StringBuffer getBefore();
    public abstract StringBuffer getAfter();
    /**
    * get the string that distinguishes it from other selectbeans
    */
    public  String getSelectBeanString(){return new StringBuffer().append("sel_").append(prefix).toString();}

    /**
    * basic do select
    */
    public void doSelect(HttpServletRequest request)throws AustinException
    {setRequest(request);}



    /**
     * The default doSelect only stores the request through here.
     */
    public void setRequest(HttpServletRequest request){
       this.request=request;

    }
    /**
     * ctx must not be null. The ids are copied as they are now, so later changes inside the
     * context do not reach these fields.
     */
    public void setAustinContext( AustinContext ctx){
       this.ctx=ctx;
       eff_comp_id=ctx.getCompanyId();
       user_id=ctx.getSecurityContext().getUserId();
    }
    public void setURL(String url){ this.url=url;}

    /**
    * backlinks for current select
    */
    public void setCurrentBackLinks(BackLink currentBackLinks){
        this.currentBackLinks= currentBackLinks;
    }
    /**
    * backlinks for new (or skip)
    */
    public void setNewBackLinks(BackLink newBackLinks ) {this.newBackLinks=newBackLinks;}


        /**
        * set to true when there is nothing to select
        *
        * @return false if noSelect is set on a bean that has to be sequenced
        */
    public boolean setNoSelect(boolean noSelect) {
   // The flag is stored even when false is returned. False comes only when noSelect is true and
   // hasToBeSequenced is true, which the default here never is.
   this.noSelect=noSelect;
   if(noSelect && hasToBeSequenced())return false;
   return true;
    }



    public void setNextSequence(int nextSequence){
        this.nextSequence=nextSequence;
        // The current step is one before the next, so nextSequence 5 gives sequence 4.
        this.sequence=nextSequence-1; //SEQUENTIAL
    }
    public boolean hasToBeSequenced(){return false;}

    private final void this_()
    {
        ctx=null;
        eff_comp_id  = Checks.checkUserId( null);
        user_id      = Checks.checkUserId( null);


        url=null ;
        // Empty chains let getIntoForm run before the setters are called. Each one still uses up a
        // form number from BackLink's counter.
        currentBackLinks = new BackLink("" );
        newBackLinks  = new BackLink("");
        prefix ="";

        noSelect = false;


        // -1 marks no sequence; FormMapping writes no sequence field for -1.
        sequence = -1 ;
        nextSequence = -1 ;

        request=null;

        m_handle = null;
    }
    public ISelectBeanAdapter()
    {
        this_();
    }
}
