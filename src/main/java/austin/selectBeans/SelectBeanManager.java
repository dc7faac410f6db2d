/*
 * Drives a numbered, multi-step selection page over an ordered array of ISelectBean objects. The
 * constructor indexes each bean by its select string, marks every bean visible, hands each one the
 * context, URL and back links, and runs doSelect on any bean named by the request's doit
 * parameter. display() then renders a hidden step form plus one row per visible bean. The current
 * step shows getCurrent, earlier steps show getAfter behind a clickable number, and later steps
 * show getBefore. The current step comes from the sequence request parameter, read lazily by
 * getSequence, until setSequence fixes it and the request value is then ignored.
 */
package austin.selectBeans;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.locale.ResourceList;
import austin.menu.Tools;
import austin.util.StringUtils;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

public class SelectBeanManager
{

    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/examplebreakfix/src/java/austin/selectBeans/SelectBeanManager.java#9 $";

    private static final String cvsTagName = "$Name:  $";


    /** query execution step by step parameter name */
    public static final String SEQUENCE = "sequence"; 
    /** Austin Context object - instantiated in the constructor */
    private AustinContext m_ctx;
    /**
     * Request whose doit, doit2 and sequence parameters decide which bean was just selected and
     * which step is current.
     */
    private HttpServletRequest m_request;
    private String m_url;
    /**
     * Starts as an empty BackLink and is replaced by m_backLink only when the request carries a
     * current back link; it is written into the step form and given to every bean.
     */
    private BackLink m_current_back_links;
    /**
     * Holds only the most recently built link, overwritten per bean in the constructor and again
     * in display.
     */
    private BackLink m_new_back_links;
    private String m_back_message;
    private String m_default_doit;
    /**
     * Array order defines the steps; the k-th visible bean is shown as step k.
     */
    private ISelectBean[] m_select_beans;
    private boolean[] m_displayBean;
    private boolean m_noSelect;
    /** The sub-menu id for the URL returned to in an exceptional circumstance when the URL could not be recreated. */
    private int m_subMenu;
    private BackLink m_backLink;
    /**
     * Current step, 1-based among visible beans; -1 until a positive value is read, set or
     * derived.
     */
    private int m_sequence;
    /**
     * Per-bean sequence written into that bean's back link; -1 means use the bean's visible
     * position instead.
     */
    private int[] m_nextBackSequence;
    /**
     * True once setSequence has run; getSequence then stops reading the request, and display takes
     * the fixed-sequence branch.
     */
    private boolean m_sequenceSet;
	/**
	 * Maps select string to array index stored as a decimal String; created on the first
	 * constructor pass, so it stays null for an empty bean array.
	 */
	private HashMap m_name_to_index;

	/**
	 * Parses the stored index back to an int; returns -1 when the map is null, the name is absent
	 * or anything throws. With duplicate names the map keeps the last index, whereas
	 * containsSelectBean returns the first.
	 */
	public int getIndexForBean( ISelectBean iSelectBean ) {
		if (null != m_name_to_index ) {
			try {
				String sIndex = (String)m_name_to_index.get( iSelectBean.getSelectBeanString() );
				if ( null == sIndex ) return -1;
				return Integer.parseInt( sIndex );
			} catch ( Exception e ) { e.printStackTrace(); }
		}
		return -1;
	}

    /**
     * A value above 0 replaces the position-based sequence in the bean's back link during display.
     * An unknown name passed to the overloads below gives -1, and that throws
     * ArrayIndexOutOfBoundsException here.
     */
    public void setNextBackSequenceForBean( int whichBean, int sequence )
    {
        m_nextBackSequence[whichBean] = sequence;
    }

    public void setNextBackSequenceForBean( String beanName, int sequence )
    {
         setNextBackSequenceForBean( containsSelectBean( beanName ), sequence );
    }
    
    public void setNextBackSequenceForBean( austin.selectBeans.ISelectBean selectBean, int sequence )
    {
        setNextBackSequenceForBean( containsSelectBean( selectBean.getSelectBeanString() ), sequence );
    }
    
    /**
     * Indexes at or past the array length are ignored, but a negative index passes the check and
     * throws.
     */
    private final void setDisplayOptionForBean( int whichBean, boolean bDisplayOption )
    {
        if( m_displayBean != null && m_displayBean.length > whichBean )
        {
            m_displayBean[whichBean] = bDisplayOption;
        }
    }
    
    public void hideBean( int whichBean )
    {
        setDisplayOptionForBean( whichBean, false );
    }
    
    public void showBean( int whichBean )
    {
        setDisplayOptionForBean( whichBean, true );
    }
    
    /**
     * Out-of-range high indexes report false rather than throwing.
     */
    public boolean isBeanVisible( int whichBean )
    {
        boolean b = false;
        
        if( null != m_displayBean && m_displayBean.length > whichBean )
        {
            b = m_displayBean[whichBean];
        }
        return b;
    }
    
    public String render( int beanStyle, String type, String description )throws AustinException
    {
        StringBuffer ret = new StringBuffer(128);
        ret.append(m_ctx.getGUIContext().getLook().startParagraph(beanStyle, type, -1));
        ret.append(new StringBuffer( "<table border=0 width=100%><tr><td>&nbsp;").append(description).append(".</td></tr>").append("</table>").toString());
        ret.append(display());
        ret.append(m_ctx.getGUIContext().getLook().endParagraph());
        return ret.toString();
    }
    
    /**
     * Returns the whole step table, so render and any other caller can embed it.
     */
    public StringBuffer display() throws AustinException
    {
        StringBuffer sb = new StringBuffer("");
        int beanString = 0, count = 0;
        ISelectBean bean = null;
        String strNewBean = null;
        // doit names the bean whose choice was just posted; the default "-1" is not a name
        // expected to match any bean.
        String strCommand = StringUtils.checkString( m_request.getParameter("doit"), "-1" );
		String strCommand2 = StringUtils.checkString( m_request.getParameter("doit2"), "-1");

        sb.append("<table border=0 cellspacing=0 cellpadding=2 width=100%>");
        // The numbered steps' onclick handlers fill this form's sequence field and submit it,
        // posting doit=select_step with the current back links; doit2 is echoed from the request,
        // so it is escaped.
        sb.append(new StringBuffer( "<form method=post name=select_step_form action='" ).append(m_url).append("' >")
            .append("<input type=hidden name=doit value=select_step>")            
            .append("<input type=hidden name=doit2 value='").append(escapeAttribute(strCommand2)).append("'>")
            .append(m_current_back_links.getIntoForm())
            .append("\n<input type=hidden name=sequence></form>").toString());
        
        // In no-select mode every visible bean is drawn with getCurrent, without numbers or any
        // sequence lookup.
        if( m_noSelect ) // no second sequence option
        {
            for( beanString = 0; beanString < m_select_beans.length; ++beanString )
            {
                if( m_displayBean[beanString] )
                {
                    sb.append( "<tr><td nowrap align=left width=100%>" );
                    sb.append( m_select_beans[beanString].getCurrent(m_request) );
                    sb.append( "</td></tr>" );
                }
            }
            sb.append( "</table>" );
            return sb;
        }
        
        // When no positive sequence is available, the step after the bean named by doit becomes
        // current. For array index 1 that gives 3; for an unknown name it gives -1+2 = 1. This
        // uses the raw array index, not the visible position.
        getSequence();
        if( m_sequence < 0 )
        {
            m_sequence = containsSelectBean( strCommand ) + 2;
        }
        
        for( beanString = 0; beanString < m_select_beans.length; ++beanString )
        {
            if( m_displayBean[beanString] )
            {
                strNewBean = "";
                // For example, the third visible bean with no explicit value gets sequence=3, so
                // following its back link reopens that step.
                if( m_nextBackSequence[beanString] > 0 )
                {
                    strNewBean = new StringBuffer("<input type=hidden name=sequence value=").append(m_nextBackSequence[beanString]).append('>').toString();
                }
                else
                {
                    strNewBean = new StringBuffer("<input type=hidden name=sequence value=").append(count + 1).append('>').toString();
                }
                // Carrying the default action lets the return link post it again.
                if( ( m_default_doit != null ) && ! m_default_doit.equals( "" ) )
                {
                    strNewBean = new StringBuffer().append(strNewBean).append("<input type=hidden name=doit value=")
                        .append(m_default_doit).append('>').toString();
                }
                // Each visible bean gets a fresh back link built from the request's links,
                // replacing the one set in the constructor.
                m_new_back_links = m_backLink.addNewLink( Tools.getURL( m_ctx, m_subMenu ), m_back_message, strNewBean );
                m_select_beans[beanString].setNewBackLinks( m_new_back_links );
                bean = m_select_beans[beanString];
                // strNewBean is reused for the bean's select string, which is compared with doit
                // below.
                strNewBean = bean.getSelectBeanString();

                // With a fixed sequence, the loop finds the visible bean at that position and
                // takes the bean just before it in the array (index 0 for the first). That bean's
                // name replaces strNewBean and its next sequence becomes the fixed value. For
                // example, with sequence 3 and visible beans at indexes 0, 1 and 2, bean 1 gets
                // setNextSequence(3). The same update repeats for each visible bean of the outer
                // loop.
                if( m_sequenceSet )
                {
                    int beanCount = 0;
                    for( int beanCheck = 0; beanCheck < m_select_beans.length; ++beanCheck )
                    {
                        if( m_displayBean[beanCheck] )
                        {
                            ++beanCount;
                            if( beanCount == getSequence() )
                            {
                                strNewBean = m_select_beans[(beanCheck>0?(beanCheck-1):0)].getSelectBeanString();
                                m_select_beans[(beanCheck>0?(beanCheck-1):0)].setNextSequence( m_sequence );
                            }
                        }
                    }
                }

				// The bean just selected moves the current step to the next visible position;
				// count 1 gives 3. Rows already drawn were compared with the older m_sequence,
				// because this changes mid-loop.
				if( strCommand.equals( strNewBean ) && ! m_sequenceSet )
				{
					m_sequence = count+1+1;
					m_select_beans[beanString].setNextSequence( m_sequence );
				}

				sb.append("<tr><td valign='middle'>");
				
				// Equal means the current step, shown with a light box and getCurrent. Greater
				// means an earlier step, shown with a dark clickable number and getAfter.
				// Otherwise it is a later step, shown with plain getBefore.
				if(m_sequence == count+1)
				{
					sb.append(new StringBuffer("<table border=0 cellspacing=0 cellpadding=1 style='")
							  .append("border-style:solid; border-width:1px; ")
							  .append("border-left-color:ffffff; border-right-color:000000; border-top-color:ffffff; border-bottom-color:000000'>")
							  .append("<tr>").append("<td width=16 valign='middle' align='center' bgcolor='b4b4b4'><font size=1 color='#000000'><b>&nbsp;")
							  .append( count+1 ).append("&nbsp;</b></font></td>")
							  .append("</tr></table>\n").toString());
					sb.append("</td>");
					sb.append("<td nowrap align='left' valign='middle' width='100%'>");
					sb.append(m_select_beans[beanString].getCurrent(m_request));
				} 
				else
				{
					if( m_sequence > count+1 )
					{
						// Clicking sets the form's sequence to this step's number and submits it,
						// making this step current again.
						sb.append(new StringBuffer("<table border=0 cellspacing=0 cellpadding=1 style='")
								  .append("border-style:solid; border-width:1px; ")
								  .append("border-left-color:ffffff; border-right-color:000000; border-top-color:ffffff; border-bottom-color:000000'>")
								  .append("<tr>").append("<td width=16 valign='middle' align='center' bgcolor='646464'><b>")
								  .append("<div style='cursor:hand' onclick='document.select_step_form.sequence.value=").append(count+1).append("; ")
								  .append("document.select_step_form.submit(); return false'>")
								  .append("<font size=1 color=ffffff><b>&nbsp;").append( count+1 ).append("&nbsp;</b><font></div>").toString());
						sb.append("</b></td>");
						sb.append("</tr></table>");
						sb.append("</td>");
						sb.append("<td nowrap align='left' valign='middle' width='100%'>");
						sb.append(m_select_beans[beanString].getAfter());
					} 
					else
					{
						sb.append(new StringBuffer("<table border=0 cellspacing=0 cellpadding=1 style='")
								  .append("border-style:solid; border-width:1px; ")
								  .append("border-left-color:ffffff; border-right-color:000000; border-top-color:ffffff; border-bottom-color:000000'>")
								  .append("<tr>").append("<td width=16 valign='middle' align='center' bgcolor='b4b4b4'><font size=1><b>").append( count+1 )
								  .append("</b></font></td>").toString());
						sb.append("</tr></table>");
						sb.append("</td>");
						sb.append("<td nowrap align='left' valign='middle' width='100%'>");
						sb.append(m_select_beans[beanString].getBefore());
					}
				}
				sb.append("</td></tr>");
				// count advances only for visible beans, so hidden beans consume no step number.
				++count;
			}
		}
		sb.append("</table>");
		return sb;
	}

    /**
     * Replaces the five HTML-special characters with entities, e.g. a'b<c becomes a&#39;b&lt;c. A
     * null value throws NullPointerException.
     */
    private static String escapeAttribute( String value )
    {
        StringBuffer out = new StringBuffer( value.length() + 16 );
        for( int i = 0; i < value.length(); ++i )
        {
            char c = value.charAt( i );
            switch( c )
            {
                case '&': out.append( "&amp;" ); break;
                case '<': out.append( "&lt;" ); break;
                case '>': out.append( "&gt;" ); break;
                case '"': out.append( "&quot;" ); break;
                case '\'': out.append( "&#39;" ); break;
                default: out.append( c );
            }
        }
        return out.toString();
    }

    public int getSelectBeanSequenceId( austin.selectBeans.ISelectBean selectBean )
    {
        return containsSelectBean( selectBean.getSelectBeanString() );
    }
    
    public int getSelectBeanSequenceId( String beanName )
    {
        return containsSelectBean( beanName );
    }
    
    /**
     * Linear search returning the first array index whose select string equals strCommand, or -1.
     * A null strCommand throws NullPointerException.
     */
    private final int containsSelectBean( String strCommand )
    {
        int iBeanLocation = -1;
        
        for( int i = 0; i < m_select_beans.length; ++i )
        {
            if( strCommand.equals( m_select_beans[i].getSelectBeanString() ) )
            {
                iBeanLocation = i;
                break;
            }
        }
        
        return iBeanLocation;
    }
    
    /**
     * The getSequence call also loads a positive request sequence into m_sequence as a side
     * effect.
     */
    public boolean isActive()
    {
        String strBean = getSelectedBean();
        getSequence();
        getDoIt();
        boolean bActive = false;
        
        // Any managed bean named by doit counts here. A positive sequence alone makes the manager active.
        if((containsSelectBean(strBean)>=0)||(m_sequence>0))
            bActive = true;
        return bActive;
    }

    /**
     * True only when doit equals strBean and strBean names one of the managed beans.
     */
    public boolean isBeanSelected( String strBean )
    {
        if( getSelectedBean().equals( strBean ) )
        {
            boolean bSelected = false;

            if( containsSelectBean( strBean ) >= 0 )
            {
                bSelected = true;
            }

            return bSelected;
        }
        else
        {
            return( false );
        }
    }

    /**
     * Converts the array index to a step number by adding 1; this matches the visible step only
     * while no earlier bean is hidden.
     */
    public boolean isCurrentBean( ISelectBean sb ) {
    	return isCurrentSequence( getSelectBeanSequenceId( sb ) + 1 );
    }

    public boolean isCurrentBean( String sb ) {
    	return isCurrentSequence( getSelectBeanSequenceId( sb ) + 1 );
    }

    /**
     * beanId is not range-checked, so an invalid index throws.
     */
    public boolean isBeanSelected( int beanId )
    {
        return isBeanSelected( m_select_beans[beanId].getSelectBeanString() );
    }

    public boolean isBeanSelected( austin.selectBeans.ISelectBean selectBean )
    {
        return isBeanSelected( selectBean.getSelectBeanString() );
    }

    public String getSelectedBean()
    {
        return( StringUtils.checkString( m_request.getParameter("doit"), "-1" ) );
    }

    public boolean isCurrentSequence( int sequence )
    {
        getSequence();
        if( m_sequence == sequence )
        {
            return( true );
        }
        else
        {
            return( false );
        }
    }

    /**
     * A request value is adopted only when positive and not fixed. Zero, negative or unparsable
     * input leaves m_sequence unchanged, and once a positive value is adopted it is not reset.
     */
    public int getSequence()
    {
        if( ! m_sequenceSet )
        {
            int sequence = StringUtils.checkInt( m_request.getParameter( SEQUENCE ), -1 );
            if( sequence > 0 )
            {
                m_sequence = sequence;
            }
        }
        return( m_sequence );
    }
	
    /**
     * Reads the raw parameter each time with -1 as the default; zero or negative values are
     * returned as they are.
     */
    public static int getSequence( HttpServletRequest request ){
            return StringUtils.checkInt( request.getParameter( SEQUENCE ), -1 );
    }

    public void setSequence( int sequence )
    {
        m_sequenceSet = true;
        m_sequence = sequence;
    }

    /**
     * Complete once the step passes the total bean count, hidden beans included; with 3 beans,
     * sequence 4 is complete.
     */
    public boolean isComplete()
    {
        boolean bComplete = false;
        if( m_select_beans.length < getSequence() )
        {
            bComplete = true;
        }
        return( bComplete );
    }

    private final String getDoIt()
    {
        return( StringUtils.checkString( m_request.getParameter("doit"), "-1" ) );
    }

    public int getBeanCount()
    {
        if( m_select_beans == null )
        {
            return( 0 );
        }
        else
        {
            return( m_select_beans.length );
        }
    }

    private final void initFields()
    {
        m_ctx = null;
        m_request = null;
        m_url = null;
        m_current_back_links = new BackLink("");
        m_new_back_links = new BackLink("");
        m_back_message = null;
        m_default_doit = null;
        m_select_beans = null;
        m_displayBean = null;
        m_noSelect = false;
        m_subMenu = -1;
        m_backLink = null;
        m_sequence = -1;
        m_nextBackSequence = null;
        m_sequenceSet = false;
    }

    /**
     * Construct a manager for a set a commands and actions.
     * @param ctx A reference to the Austin Context object.
     * @param request The Servlet request object.
     * @param subMenu The sub-menu id for the URL returned to in an exceptional circumstance when the URL could not be recreated.
     * @param back_message An introductory message that will be displayed when the 'return' link is selected.
     * @param default_doit The default action for the select beans.
     * @param noSelect A flag indicating that no sequence should be selected, overrides the <code>doit</code> command.
     * @param select_beans SelectBeans that will be returned back to the SelectBeanManager for display, selection, and action routing.
     * @exception austin.error.AustinException The URL could not be built, or a select bean does not accept the selection mode.
     */
    public SelectBeanManager( AustinContext ctx, HttpServletRequest request, int subMenu, String back_message, String default_doit, boolean noSelect, ISelectBean[] select_beans ) throws AustinException
    {
        // Runs first so both back-link fields hold empty BackLinks when the request supplies none.
        initFields(); 
        m_ctx = ctx;
        m_request = request;
        m_subMenu = subMenu;
        m_url = Tools.getURL( ctx, subMenu );
        m_backLink = new BackLink( request );
        // The request's links are used only when they contain a current entry.
        if( m_backLink.getCurrent() != null )
        {
            m_current_back_links = m_backLink;
        }
        
        m_back_message = back_message;
        m_default_doit = default_doit;
        m_select_beans = select_beans;
        m_noSelect = noSelect;
        // Both parallel arrays are sized from select_beans, so a null array throws here.
        m_displayBean = new boolean[select_beans.length];
        m_nextBackSequence = new int[select_beans.length];
        
        int iSelectBeanLength = m_select_beans.length;
        String strCommand = StringUtils.checkString( m_request.getParameter("doit"), "-1" );
        
        for( int i = 0; i < iSelectBeanLength; ++i )
        {
            if( m_name_to_index == null )
                m_name_to_index = new HashMap();
            // The index is stored as a String and parsed back by getIndexForBean.
            m_name_to_index.put( m_select_beans[i].getSelectBeanString(),  new StringBuffer().append(i).toString() );
            m_displayBean[i] = true;
            m_nextBackSequence[i] = -1;
            if( ! m_noSelect )
            { // In a 'no selection' case, the sequence should/could be set elsewhere.
                // Defaults each bean's next step to the one after it; bean 0 gets 2. display may
                // overwrite this later.
                m_select_beans[i].setNextSequence( i + 2 );
            }
            m_select_beans[i].setAustinContext( m_ctx );
            m_select_beans[i].setURL( m_url );
            m_select_beans[i].setCurrentBackLinks( m_current_back_links );
            
            String strHTML = "";
            if( ( m_default_doit != null ) && ! m_default_doit.equals( "" ) )
            {
                strHTML = new StringBuffer("<input type=hidden name=doit value=").append(m_default_doit).append('>').toString();
            }
            
            m_new_back_links = m_backLink.addNewLink( Tools.getURL( ctx, subMenu ), back_message, strHTML );
            m_select_beans[i].setNewBackLinks( m_new_back_links );

            // Every bean must accept the mode. A refusal aborts construction with a localized
            // error naming the bean, after the earlier beans are already configured.
            if( ! m_select_beans[i].setNoSelect( m_noSelect ) )
            {
                throw new AustinException( m_ctx.getMessage( ResourceList.SELECTBEANS_ERROR_NO_SEQUENCE, new Object[] { m_select_beans[i].getSelectBeanString() } ) );
            }
            
            // Selection runs during construction, before display, so the chosen bean already holds
            // the posted value when rendered. Every bean whose name matches doit is selected.
            if( strCommand.equals( m_select_beans[i].getSelectBeanString() ) )
            {
                m_select_beans[i].doSelect( m_request );
            }
        }
    }
}
