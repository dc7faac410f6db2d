/*
 * Holds keyboard shortcut keys as String constants grouped by screen area: pane switches use
 * digits, pager and column-pager moves use function keys F8 to F12, refresh uses F5, and the other
 * commands use single letters.
 */
package alsanor.interfaces;

public interface IContentShortcuts
{
	/**
	 * The three pane shortcuts take the digits 0, 1 and 2, so they never collide with the letter
	 * keys used elsewhere.
	 */
	public final static String SHORTCUT_RICHSEARCHPANE = "0";
	public final static String SHORTCUT_SINGLEDITPANE = "1";
	public final static String SHORTCUT_MULTIEDITPANE = "2";

	// Pager commands
	public final static String SHORTCUT_PAGER_NEXT = "F9";
	/**
	 * F8 for previous and F9 for next are declared in reverse numeric order, with F10 for go; the
	 * column pager further down uses F11 and F12.
	 */
	public final static String SHORTCUT_PAGER_PREVIOUS = "F8";
	public final static String SHORTCUT_PAGER_GO = "F10";
	
	// Top bar
	public final static String SHORTCUT_SELECTVIEW = "V";
	public final static String SHORTCUT_SELECTVIEW_GO = "I";
	public final static String SHORTCUT_SORTBYSTATE = "O";
	public final static String SHORTCUT_PREVIEW = "W";
	
	// Bottom bar
	public final static String SHORTCUT_REVERT = "U";
	public final static String SHORTCUT_SAVE = "S";
	public final static String SHORTCUT_ADD = "A";
	public final static String SHORTCUT_CLONE = "N";
	public final static String SHORTCUT_DELETE = "D";
	public final static String SHORTCUT_DROP = "R";
	public final static String SHORTCUT_EXIT = "X";
	/**
	 * REFRESH is the only function key among the bottom-bar shortcuts.
	 */
	public final static String SHORTCUT_REFRESH = "F5";
	public final static String SHORTCUT_MACRO = "M";
	public final static String SHORTCUT_CHECKOUT = "C";
	public final static String SHORTCUT_SPECS = "P";
	public final static String SHORTCUT_CATEGORIES = "T";
	public final static String SHORTCUT_USERDEFINEDLOGS = "L";
	public final static String SHORTCUT_VERSIONSUMMARY = "E";
	
	
	// Multi-edit pane 
	public final static String SHORTCUT_MULTIEDITCHECKROW = "K";
	public final static String SHORTCUT_COLPAGER_PREVIOUS = "F11";
	public final static String SHORTCUT_COLPAGER_NEXT = "F12";
	
	// Rich-search pane
	public final static String SHORTCUT_SORTATTRIB = "O";
	public final static String SHORTCUT_SHOWRESULTS = "W";
	public final static String SHORTCUT_SEARCH = "H";
	public final static String SHORTCUT_CLEAR = "R";
	public final static String SHORTCUT_SORTDIRECTION = "D";
	public final static String SHORTCUT_SEARCHCONTEXT = "N";
	
	
	
    
	

}
