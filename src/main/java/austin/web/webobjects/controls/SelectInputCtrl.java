package austin.web.webobjects.controls;

import austin.context.AustinContext;
import austin.jspTools.UtilBean;
import austin.util.Const;
import austin.util.StringUtils;
import austin.web.webactions.Exp;
import austin.web.webobjects.WebWidgetRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import junit.framework.TestCase;

/**
 * A V2 Select widget. Use it as a drop-down or a list box (single or multi-option).
 * Support for onChange and onClick handlers. Set how many rows you want the list to
 * display, what the selected text should be, and an initial selection value. Set the list options
 * with the setOptions method of pass the implementation arrays of text and value in the
 * constructor.
 */
public class SelectInputCtrl extends InputCtrl {
    /**
     * Revision-control keyword strings expanded by the repository; nothing in this class reads
     * them.
     */
    private static final String cvsHeader  = "$Header: //depot/dev/release/4_1_0/examplebranch/src/java/austin/web/webobjects/controls/SelectInputCtrl.java#9 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * The text that is displayed for no selection option.
     */
    public static final String NONE_SELECTION_DISPLAY_STRING = " -NONE- ";

    /**
     * The value that is treated as equal to a None Option
     */
    public static final String NONE_SELECTION_VALUE          = "";

    /**
     * Flag value for style drop down.
     */
    public static final boolean IS_DROP_DOWN                 = true;

    /**
     * Flag value for multiple selection.
     */
    public static final boolean IS_MULTI_SELECT              = true;

    /**
     * The default for size when style is multi select list.
     */
    public static final int SELECT_LIST_MAX_SIZE             = 10;

    /**
     * The value of sorted that disables sorting.
     */
    public static final boolean DONT_SORT                    = false;

    /**
     * The style single select drop down.
     */
    public static final int STYLE_DROP_DOWN                  = 0;

    /**
     * The style single select list.
     */
    public static final int STYLE_LIST                       = 1;

    /**
     * The style multiple select list.
     */
    public static final int STYLE_MULTI_LIST                 = 2;

    private static final int _STYLE_FIRST    = STYLE_DROP_DOWN;
    private static final int _STYLE_LAST     = STYLE_MULTI_LIST;

    /**
     * Property names this class handles itself; hasProperty reports these as well as those of the
     * superclass.
     */
    static private final String[] PROPERTY_STRINGS = {
            "options",
            "texts",
            "values",
            "selectedValue",
            "enabled",
            "value",
            "jsClearStmt",
            "sort"
    };

    /**
     * Starts with only "selectedValue". Each constructor replaces this shared static array with
     * the result of merging it with the superclass post-back properties, so every instance affects
     * it.
     */
    static private String[] POSTBACK_PROPERTIES                      = {
            "selectedValue"
    };

    protected List _optionLabels;
    protected List _optionValues;
    private boolean _isMultiSelect;
    private boolean _isDropDown;
	/**
	 * When true and there are no options, toString writes _emptyMsg instead of a select tag,
	 * unless a none option is included.
	 */
	private boolean _displayNoOptionsMessage;
    private boolean _sorted;
    private boolean _disabled;
    private int _size;
    private boolean _isNoneOptionIncluded;
    private String _emptyMsg;
    /**
     * Values that are currently selected. Multi-select rendering and getHidden read this set;
     * single-select rendering compares against _value instead.
     */
    private Set _selectedOptions;
        /**
         * When true, sorting and selection matching parse option texts and values as doubles
         * instead of comparing strings.
         */
        private boolean m_bNumberList ; 
        private String _title ; 
        String _width ;
        /**
         * If non-null, a leading option with this text is rendered, unless the none option is
         * included, in which case " -NONE- " is shown instead.
         */
        private String _selectStr ; 
        /**
         * Replaces the empty string as the value of the leading none or select-string option.
         */
        private String _legacyNone;
    private String _js;

    private static final Set PROPERTY_SET = initPropertySet(PROPERTY_STRINGS);

        /**
         * Width goes into the shared style map; a non-empty _width also overrides it with a "px"
         * suffix at render time.
         */
        public void setWidth(String s)
        {
                Map map = new HashMap();
                map.put("width", s);
                addToStyle(map);
        }

        public void setNumberList ( boolean bNumberList )
        {
                m_bNumberList = bNumberList ; 
        }

    /**
     * Initialize with a list of option values and set selected value.
     * @param values a list of values; the first is the default value
     */
    public void init(String[] values) {
        // A null array is ignored. Every entry becomes selected, and the first one also becomes
        // the single-select value.
        if (values != null) {
            if (values.length > 0) {
                _value = values[0];
            }
            for (int i = 0; i < values.length; i++) {
                _selectedOptions.add(values[i]);
            }
        }
    }

    /**
     * Initialize with an HTTPServletRequest object and set selected value.
     * @param request HTTPServletRequest object to use
     */
    public void init(HttpServletRequest request) {
        // Only a parameter that is present changes the value, so an absent field keeps the current
        // selection. Because getName may return "uniqueId/selectedValue", this reads the same name
        // that toString writes.
        String[] values = request.getParameterValues(getName());
        if (values != null) {
            init(values);
        }
    }

    /**
     * Get the hidden values related to this widget.
     * @return a string containing form fields that are HIDDEN and representative of the
     * selected values in a select tag
     */
    public String getHidden() {
        // Writes one hidden input per selected value, all with the same name, so the request
        // carries every selection as a repeated parameter. A null entry is written as a literal
        // pair of quotes.
        if (_selectedOptions != null) {
            String sel[] = (String [])_selectedOptions.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
            StringBuffer buf = new StringBuffer(sel.length * 64);
            for (int i = 0; i < sel.length; i++) {
                buf.append(new StringBuffer()
                               .append("<input type=\"hidden\" name=\"").append(getName())
                               .append("\" value=\"")
                               .append(sel[i] == null ? "\"\"" : WebWidgetRenderer.toHTMLAttributeValue(sel[i]))
                               .append("\">")
                               .toString());
            }
            return buf.toString();
        } else {
            return "";
        }
    }

    /**
     * Test whether a value representes a valid STYLE_XYZ value.
     * @param style The value to test.
     * @return true if it is in valid.
     */
    public static final boolean isStyleValid(int style) {
        boolean ret = false;
        if ((style >= _STYLE_FIRST) &&
            (style <= _STYLE_LAST)) {
            ret = true;
        }
        return ret;
    }

    /**
     * Style is a STYLE_XYZ value.
     * @param style The style of select. Use STYLE_* constant.
     */
    public void setStyle(int style) {
        // Out-of-range styles are ignored and the current flags stay unchanged. STYLE_DROP_DOWN
        // only sets the drop-down flag and leaves the multi-select flag as it was.
        if (isStyleValid(style)) {
            switch (style) {
            case STYLE_DROP_DOWN:
                setDropDown(IS_DROP_DOWN);
                break;
            case STYLE_LIST:
                setDropDown(! IS_DROP_DOWN);
                setMultiSelect(! IS_MULTI_SELECT);
                break;
            case STYLE_MULTI_LIST:
                setDropDown(! IS_DROP_DOWN);
                setMultiSelect(IS_MULTI_SELECT);
                break;
            default:
                break;
            }
        }
    }

    /**
     * A none option, a choice that is associated with the text "-NONE-"
     * and a value of "" (an empty string).
     */
    public boolean isNoneOptionIncluded() {
        return _isNoneOptionIncluded;
    }

    /**
     * Sets whether or not to include a none option.
     * @param noneOptionIncluded true to include, false to not include
     */
    public void setNoneOptionIncluded(boolean noneOptionIncluded) {
        _isNoneOptionIncluded = noneOptionIncluded;
    }

    /**
     * If true, options appear in sorted alphabetical order
     * @param sorted true to sort the options
     */
    public void setSorted(boolean sorted) {
        _sorted = sorted;
    }

    /**
     * You can set a message to display if the select list is empty. Will display
     * only if {@link #setDisplayNoOptionsMessage(boolean)} is set to true.
     * @param emptyMsg message to display instead of a select list
     * @see #setDisplayNoOptionsMessage(boolean)
     */
    public void setEmptyMsg(String emptyMsg) {
        _emptyMsg = emptyMsg;
    }

    /**
     * Set the value of the ctrl to one of the predetermined choices. Value can be null.<p>
     * For single-select only.
     * @param value the value
     */
    public void setValue(String value) {
        // In multi-select list mode this does nothing. Otherwise the value is also added to the
        // selected set, and earlier values are never removed from that set here.
        if (_isDropDown || ! _isMultiSelect) {
            _value = value;
            _selectedOptions.add(value);
        }
    }

    public String getJSName() {
        return "select_input_ctrl";
    }

    /**
     * Get the js handle of the selected option.
     * @return the Exp representing the selected option
     */
    public Exp getJSSelectedOption() {
        // Builds a client-side expression that calls the page function getSelectedValue with this
        // control's handle; the next two methods add .text or .value to the same call.
        return new Exp(new StringBuffer()
                           .append("getSelectedValue(")
                           .append(getJSHandle())
                           .append(')')
                           .toString());
    }

    /**
     * Get the js handle of the selected text string.
     * @return the Exp representing the text of the selected option
     */
    public Exp getJSSelectedOptionText() {
        return new Exp(new StringBuffer()
                           .append("getSelectedValue(")
                           .append(getJSHandle())
                           .append(").text")
                           .toString());
    }

    /**
     * Get the js handle of the selected value string.
     * @return the Exp representing the value of the selected option
     */
    public Exp getJSSelectedOptionValue() {
        return new Exp(new StringBuffer()
                           .append("getSelectedValue(")
                           .append(getJSHandle())
                           .append(").value")
                           .toString());
    }

    /**
     * Set the parallel arrays that fill the select list.
     * @param texts the strings to go on the right hand side of the select option
     * @param values the string values that are referenced by server side code
     */
    public void setOptions(String[] texts, String[] values) {
        // Copies the arrays into new modifiable lists so addOption can append later; null becomes
        // an empty list. Labels and values are paired by index, so the values list must be at
        // least as long as the labels list.
        _optionLabels = new ArrayList(Arrays.asList((texts != null) ? texts : Const.JAVA_LANG_STRING_EMPTY_ARRAY));
        _optionValues = new ArrayList(Arrays.asList((values != null) ? values : Const.JAVA_LANG_STRING_EMPTY_ARRAY));
    }

    /**
     * Set the values of the select lists.
     * @param values the string values that are referenced by server side code
     */
    public void setOptions(String[] values) {
        setOptions(values, values);
    }

    /**
     * Get the list of values.
     * @return the lsit of values
     */
    public String[] getOptionValues() {
        return (String[])_optionValues.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
    }

    /**
     * Get the list (and only the list) of labels.
     * @return a list of labels
     */
    public String[] getOptionLabels() {
        return (String[])_optionLabels.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
    }

    /**
     * Add another option to the labels and values.
     * @param text an option
     * @param value the option's value
     */
    public void addOption(String text, String value) {
        // Both lists must accept adds. The list constructor stores the caller's lists directly,
        // so those lists must be modifiable.
        _optionLabels.add(text);
        _optionValues.add(value);
    }

    /**
     * Add another option to the labels and values.
     * @param option an option
     */
    public void addOption(String option) {
        addOption(option, option);
    }

    /**
     * Returns true if option labels is empty.
     * @return true if empty
     */
    public boolean isEmpty() {
        boolean ret = false;
        if (_optionLabels.size() == 0) {
            ret = true;
        }
        return ret;
    }

    /**
     * Will return the label text of the selected option.
     * @return an empty string if no selection was made or the label text of the selected option
     */
    public String getSelectedLabel() {
        String ret = "";
        for (int i = 0; i < _optionValues.size(); i++) {
            // A null option value is treated as "" here, so a null _value never matches, while an
            // empty _value matches the first null or empty option.
            if (StringUtils.checkString((String)_optionValues.get(i), "").equals(_value)) {
                ret = (String)_optionLabels.get(i);
                break;
            }
        }
        return ret;
    }

    /**
     * Will return the selected value.
     * @return null if multiple select; otherwise value of selected option
     */
    public String getSelectedValue() {
        String ret = null;
        // single select styles
        if (_isDropDown || ! _isMultiSelect) {
            ret = _value;
        }
        return ret;
    }

    /**
     * Will return list of selected values.
     * @return null if it is not multi select; otherwise array of selected values.
     */
    public String[] getSelectedValues() {
        String[] ret = null;
        // multi select style
        if (_isMultiSelect) {
            ret = (String [])_selectedOptions.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
        }
        return ret;
    }

    /**
     * Set the size of the select list.
     * @param size Number of options to show.
     */
    public void setSize(int size) {
        _size = size;
    }

    /**
     * Get the number of options to show.
     * @return number of options
     */
    public int getSize() {
        return _size;
    }

    /**
     * True if the list widget should behave like a select drop-down.
     * If false, will behave like list box.
     * @param dropDown true for drop down
     */
    public void setDropDown(boolean dropDown) {
        _isDropDown = dropDown;
    }

    /**
     * Indicate if select list should behave like a drop-down.
     * @return true if list should behave like a drop-down
     */
    public boolean isDropDown() {
        return _isDropDown;
    }

    /**
     * <p>By default, if an empty array is passed as the options to the constructor then a message
     * indicating that no options are available is displayed. If you do not want to display this
     * message then set the <code>displayNoOptionsMessage</code> property to false.</p>
     * @param displayNoOptionsMessage whether to display a select list if no options are available
     * @see #setEmptyMsg(String)
     */
    public void setDisplayNoOptionsMessage(boolean displayNoOptionsMessage) {
        _displayNoOptionsMessage = displayNoOptionsMessage;
    }

    /**
     * Returns an indicator of whether the control will show a no options message if there are no
     * options provided.
     * @return whether a message will be shown if no options are available
     * @see #setDisplayNoOptionsMessage
     */
    public boolean willDisplayNoOptionsMessage() {
        return _displayNoOptionsMessage;
    }

    /**
     * False is default. Select lists that are drop-down can not be multiselects; however,
     * they may be false if you want to specify the selected value for server round-trip
     * purposes.
     * @param isMultiSelect true allows multi selections
     */
    public void setMultiSelect(boolean isMultiSelect) {
        _isMultiSelect = isMultiSelect;
    }

    /**
     * Indicate if more than one option can be selected.
     * @return true if multiple options can be selected at one time
     */
    public boolean isMultiSelect() {
        return _isMultiSelect;
    }

    public String getSelectStr() {
        return _selectStr ; 
    }

        public void setSelectStr( String selectStr )
        {
                _selectStr = selectStr ; 
        }

    /**
     * @param legacyNone value used for the none option instead of an empty string
     */
    protected void setLegacyNoneValue(String legacyNone) {
        _legacyNone = legacyNone;
    }

        public void setTitle( String title )
        {
                _title = title ; 
        }

    /**
     * Disabling the select lists sets its text color to gray and doesn't allow any
     * user interaction with it. Can be used in addition to {@link #setProperty(String, Object)} with
     * "enabled" which updates the widget page on the client side.
     * @param disabled true if list inoperable
     */
    public void setDisabled(boolean disabled) {
        _disabled = disabled;
    }

    /**
     * @return true is disabled
     */
    public boolean isDisabled() {
        return _disabled;
    }

    /**
     * If getUniqueId is being used, we need to manipulate getName so that it
     * is mapped to the handler for setProperty/getProperty.
     */
    public String getName() {
        // Appending "/selectedValue" makes the posted field name match the property name, so a
        // postback is routed to setProperty("selectedValue", ...).
        String uniqueId = getUniqueId();
        if (uniqueId != null) {
            return new StringBuffer().append(uniqueId).append("/selectedValue").toString();
        } else {
            return super.getName();
        }
    }

    /**
     * Must call {@link #init(HttpServletRequest)} before calling this method.
     * Get the HTML markup for the select list.
     * The css class for this widget is "form".
     * @return the HTML markup for this select list widget
     */
    public String toString() {
        // Read before any output is built; the client-side refresh script is only emitted when the
        // control is outside main.
        boolean inMain = isInMain() ; 
        StringBuffer ret = new StringBuffer();

        String name = getName();        // navigator style name (ctrl name with namespace)
        String uniqueId = getUniqueId();// navigator independent name (name==uniqueId)
        if (uniqueId != null) {
            name = new StringBuffer().append(uniqueId).append("/selectedValue").toString();        // fix name so navigator dependent
        }

        // build a title
        if (_title != null && ! "".equals(_title)) {
            ret.append(new StringBuffer().append("<b>").append(_title).append("</b><br>").toString());
        }

        int selectedIndex = 0;
        int offset = 0;
        // A select tag is rendered when there are options, when a none option will supply one, or
        // when the empty message is turned off. Otherwise only _emptyMsg is written.
        if (! isEmpty() || isNoneOptionIncluded() || ! willDisplayNoOptionsMessage()) {
            // if not a drop-down select list
            int size = 1;
            // A drop-down always renders with size 1, and _size applies only to list styles.
            if (! _isDropDown) {
                size = getSize();
            }

            // Open up the select list
            ret.append(new StringBuffer()
                           .append("<span id='").append(name).append("_span").append("'>")
                           .toString());
            ret.append(new StringBuffer()
                           .append("<select class=\"form\" name=\"").append(name).append("\" ")
                           .toString());
            ret.append(_disabled ? " disabled " : "");
            ret.append(new StringBuffer()
                           .append(" size=\"").append(size).append("\" ")
                           .toString());
        // Writes into the map returned by getStyle, so the width is in place before styleToString
        // serialises it.
        Map style = getStyle();
        if(!StringUtils.isEmpty(_width))
            style.put("width",  _width + "px"); 
            ret.append(styleToString());
            ret.append(" ");
            // The multiple attribute needs both list style and the multi-select flag.
            ret.append(! isDropDown() && isMultiSelect() ? "multiple " : "");
            ret.append(" ");
            ret.append(getHelpTextJS());
        if(_js != null && _js.length() != 0)
            ret.append(_js);

            // add any JavaScript is this is a v2 engine control
            WebWidgetRenderer.renderJSEventHandlers(ret, getMappedHandlers());
            ret.append(">\n");

            // With a leading option, every real option's index shifts by one. For example, the
            // third sorted option gets selectedIndex 3 instead of 2.
            if (isNoneOptionIncluded() || _selectStr != null) {
                    offset = 1;
                boolean isSelected = false;

                // Support an empty selection, shown as NONE_SELECTION_DISPLAY_STRING or the
                // select string, with an empty string value unless a legacy none value is set.
                String noneVal = NONE_SELECTION_VALUE;
                if (_legacyNone != null) {
                    noneVal = _legacyNone;
                }

                // The leading option is marked selected from the selected set, not from _value.
                if (_selectedOptions.contains(noneVal)) {
                    isSelected = true;
                }

                ret.append(new StringBuffer()
                               .append("<option value=\"").append(noneVal).append("\" ")
                               .append(isSelected ? "selected" : "").append('>')
                               .append(isNoneOptionIncluded() ? NONE_SELECTION_DISPLAY_STRING : _selectStr)
                               .append("</option>")
                               .toString());
            }

            int count = 0;
            if (_optionLabels != null) {
                count = _optionLabels.size();
            }
            // Sorting acts on these label/index pairs so that each label can still find its value
            // by its original index after reordering.
            Sorter [] sorterAry = new Sorter[count];
            for (int i = 0; i < _optionLabels.size(); i++) {
                sorterAry[i] = new Sorter((String)_optionLabels.get(i), i);
            }
            if (_sorted) {
                // Sorting happens on every render and does not change the stored lists.
                Arrays.sort(sorterAry, new Comparator() {
                    public final int compare(Object arg0, Object arg1) {
                        Sorter left = (Sorter)arg0;
                        Sorter right = (Sorter)arg1;
                        if (left.getText() == null || right.getText() == null) {
                            return (left.getText() == null ? 0 : 1) - (right.getText() == null ? 0 : 1);
                        }
                        try {
                            // In number mode a pair is compared as doubles only if both texts
                            // parse. Otherwise the parse throws and the pair falls through to a
                            // case-insensitive text comparison.
                            if ( m_bNumberList){
                                double leftValue = Double
                                        .parseDouble(left.getText());
                                double rightValue = Double
                                        .parseDouble(right.getText());
                                // Returns -1 if left is less, 0 if equal, and 1 otherwise. For
                                // example, 2 vs 10 gives -1, where text comparison would put "10"
                                // first.
                                return leftValue < rightValue ? -1 : 1 -
                                        (leftValue == rightValue ? 1 : 0);

                            }

                            } catch (NumberFormatException nfe){
                                    // getText may return empty string, use string
                                    // comparison instead
                            }

                        return left.getText().compareToIgnoreCase(right.getText());
                    }

                    public final boolean equals(Object obj) {
                        if (obj == this) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
            }
                    // Double.MIN_VALUE marks an unparsed or absent value, so the numeric match
                    // below is used only when _value parses to something else.
                    double selVal = Double.MIN_VALUE ; 
                    if ( m_bNumberList )
                    {
                            selVal = StringUtils.checkDouble ( _value, Double.MIN_VALUE ) ; 
                    }
            for (int i = 0; i < sorterAry.length; i++) {
                Sorter sorter = sorterAry[i];
                String text = sorter.getText();
                String value = (String)_optionValues.get(sorter.getOrder());
                // Options with a null label or value are skipped entirely, so no index is taken
                // and no tag is emitted for them.
                if ((value != null) && (text != null)) {
                    boolean isSelected = false;
                    if ( _isMultiSelect && !_isDropDown )
                    {
                        if ( _selectedOptions.contains(value))
                            isSelected = true;
                    }
                    else
                    {
                            // Numeric matching treats "2", "2.0" and "2.00" as the same option.
                            // Option values that do not parse become MIN_VALUE and cannot match.
                            if ( m_bNumberList && selVal != Double.MIN_VALUE )
                            {
                                    if ( selVal == StringUtils.checkDouble ( value, Double.MIN_VALUE ))
                                            isSelected = true ; 
                            }
                            else
                            {

                                if ( _value != null )
                                {
                                        if ( m_bNumberList ) {
                                            // Reached only when _value did not parse. The defaults
                                            // 0 and 1 differ so that an unparsable option does not
                                            // match it, but an option whose value is numerically 0
                                            // does match.
                                            double curValue = StringUtils
                                                    .checkDouble(_value, 0d);
                                            double newValue = StringUtils
                                                    .checkDouble(value, 1d);
                                            isSelected = curValue == newValue;
                                        } else {
                                            isSelected = _value.equals(value);
                                        }
                                }
                            }
                    }
                    if (isSelected) {
                        // If several options match, the last one wins for the script index,
                        // although each matching option still gets the selected attribute.
                        selectedIndex = i + offset;
                    }
                    ret.append(new StringBuffer()
                                   .append("   <option value=\"")
                                   .append(WebWidgetRenderer.toHTMLAttributeValue(value))
                                   .append('\"')
                                   .append(isSelected ? "selected" : "")
                                   .append('>')
                                   .append(WebWidgetRenderer.toHTMLAttributeValue(text))
                                   .append("</option>\n")
                                   .toString());
                }
            }

            // Close out the select list in both cases
            ret.append("</select></span>\n");
        } else {
            // there are no options and there is no NONE options allowed and a message
            // should be displayed.
            ret.append(_emptyMsg);
        }

            // The script pushes the disabled state and selected index to the existing element by
            // its unique id on a partial refresh, where the markup alone would not update the live
            // element.
            if ( renderLight() && !inMain ) {
                    ret.append("<span refresh='true'><script>\n");
                ret.append(new StringBuffer()
                               .append("setEltValue('").append(uniqueId).append("/selectedValue', 'disabled', ")
                               .append(isDisabled() ? "true" : "false").append(");")
                               .toString());
                ret.append(new StringBuffer()
                               .append("setEltValue('").append(uniqueId).append("/selectedValue', 'selectedIndex', '")
                                   .append(selectedIndex).append("');\n")
                               .toString());
                ret.append(getFocusJs(new StringBuffer().append(uniqueId).append("/selectedValue").toString()));
                ret.append("</script></span>\n");
            } 

        return ret.toString();
    }

        /**
         * True exactly when the "uniqueId" property is set.
         */
        private final boolean renderLight() {
                boolean bRet = false;
                Object uniqueId = getProperty( "uniqueId" ) ; 
                if ( uniqueId != null ) 
                        bRet = true ; 

                return bRet ; 
        }

    /**
     * @return true if NONE_SELECTION drop down value is selected
     * @see #setNoneOptionIncluded
     */
    public boolean isPrefixValueSelected() {
        boolean ret = false;
        if (isNoneOptionIncluded() || _selectStr != null) {
            // Compares getValue with "" and does not use _legacyNone, so with a legacy none value
            // this returns false even when the none option is chosen.
            if (NONE_SELECTION_VALUE.equals(getValue())) {
                ret = true;
            }
        }
        return ret;
    }

        /**
         * INTERNAL method. Sets javascript that is appended to the select tag.
         * Throws if called without the expected secret code.
         */
        public void setJs( int nSecret, String js )
        {
                // Throws unless the first argument is this exact constant, which keeps general
                // callers from setting raw script that goes into the tag.
                if ( nSecret != UtilBean.SECRET_JS_CODE )
                        throw new RuntimeException( "SelectInpuCtrl::setJs called with wrong secret code!!! don't call this method!!" );
        _js = js;
        }

/**
 * Implementation for the following properties:
 * <ul>
 *   <li>sort (must be true/TRUE to sort)</li>
 *   <li>options</li>
 *   <li>texts</li>
 *   <li>values</li>
 *   <li>selectedValue</li>
 *   <li>value (same as selectedValue)</li>
 *   <li>enabled</li>
 * </ul>
 * @param name The name of the property.
 * @param val The value of the property. Expects a Map that uses "0" as the first key and increments from there.
 * @see #hasProperty(String)
 * @see #getProperty(String)
 */
public void setProperty(String name, Object val) {
  if (name != null) {
      // Accepts "sorted" as well as "sort". Only the text "true" or "TRUE" turns sorting on, any
      // other text turns it off, and null leaves it unchanged.
      if (name.equals("sorted") || name.equals ( "sort" )) {
          if ( val != null )
              if ( "true".equals ( new StringBuffer ().append ( val ).toString() ) ||
                   "TRUE".equals ( new StringBuffer ().append ( val ).toString() ))
                  setSorted(true);
              else
                  setSorted(false);
      } else if (name.equals("options")) {
          // Expects keys "0", "1", ... up to size-1. A missing key adds the text "null". "options"
          // replaces labels and values together with identical entries.
          if ((val != null) && (val instanceof Map)) {
              Map map = (Map)val;
              _optionLabels = new ArrayList();
              _optionValues = new ArrayList();
              for (int i = 0, len = map.size(); i < len; i++) {
                  String optLabelValue = new StringBuffer().append(map.get(new StringBuffer().append(i).toString())).toString();
                  _optionLabels.add(optLabelValue);
                  _optionValues.add(optLabelValue);
              }
          }
      } else if (name.equals("texts")) {
          // Replaces only the labels. Values are left as they are and must be kept the same length
          // as the labels separately.
          if ((val != null) && (val instanceof Map)) {
              Map map = (Map)val;
              _optionLabels = new ArrayList();
              for (int i = 0, len = map.size(); i < len; i++) {
                  String optLabelValue = new StringBuffer().append(map.get(new StringBuffer().append(i).toString())).toString();
                  _optionLabels.add(optLabelValue);
              }
          }
      } else if (name.equals("values")) {
          if ((val != null) && (val instanceof Map)) {
              Map map = (Map)val;
              _optionValues = new ArrayList();
              for (int i = 0, len = map.size(); i < len; i++) {
                  String optLabelValue = new StringBuffer().append(map.get(new StringBuffer().append(i).toString())).toString();
                  _optionValues.add(optLabelValue);
              }
          }
      } else if (name.equals("selectedValue") || name.equals("value")) {
            // StringBuffer writes null as "null", so sValue is never null. In number mode "null"
            // and "" fail to parse and both become "". In text mode null is stored as "null".
            String sValue = new StringBuffer().append(val).toString();
            if ( sValue == null )
                    _value = "" ; 
            else if (m_bNumberList) {
                // A parsed value is stored in canonical double form. For example, "2" becomes
                // "2.0", which the numeric matching in toString still pairs with option "2".
                double dVal = StringUtils.checkDouble(sValue,
                        Double.MIN_VALUE);
                if (dVal == Double.MIN_VALUE)
                    _value = "";
                else
                    _value = new StringBuffer().append(dVal).toString();
            } else
                _value = sValue;

      }
      else if (name.equals("enabled")) {
          // A value that checkBoolean cannot read keeps the current enabled state, because the
          // default passed in is the current "enabled".
          setDisabled(! StringUtils.checkBoolean(new StringBuffer().append(val).toString(), ! isDisabled()));
      } else {
          super.setProperty(name, val);
      }
  }
}

/**
 * Implementation for the following properties:
 * <ul>
 *   <li>selectedValue</li>
 *   <li>value (same as selectedValue)</li>
 *   <li>enabled</li>
 *   <li>jsClearStmt</li>
 * </ul>
 * @param name The name of the property.
 * @return The value of the property or null.
 * @see #setProperty(String, Object)
 * @see #hasProperty(String)
 */
public Object getProperty(String name) {
  if (name != null) {
      if (name.equals("selectedValue") || name.equals("value")) {
          return _value;
      } else if (name.equals("enabled")) {
          return new StringBuffer().append(! isDisabled()).toString();
      } else if (name.equals("jsClearStmt")) {
          // Client script that resets the element to its first option, which is the none or
          // select-string option when one is rendered.
          return new StringBuffer()
              .append("var obj = document.all['").append(getUniqueId()).append("/selectedValue']; if(obj != null){obj.selectedIndex = 0;}")
              .toString();
      } else {
          return super.getProperty(name);
      }
  } else {
      return null;
  }
}

/**
 * Implementation supports the following property names:
 * <ul>
 *   <li>sort</li>
 *   <li>options</li>
 *   <li>texts</li>
 *   <li>values</li>
 *   <li>selectedValue</li>
 *   <li>value</li>
 *   <li>enabled</li>
 *   <li>jsClearStmt</li>
 * </ul>
 * @param name The property to check.
 * @see #getProperty(String)
 * @see #setProperty(String, Object)
 * @return The support for the property name.
 */
public boolean hasProperty(String name) {
  return (PROPERTY_SET.contains(name) || super.hasProperty(name));
}

/**
 * @return The list of properties that should be exchanged when validating this control during
 * the post back cycle after the dynamic generation of the action string.
 */
public String[] getPostBackProps() {
    return POSTBACK_PROPERTIES;
}

    /**
     * This is a temporary internal class used to sort the contents of the select list
     * which are initially held in parallel lists.
     */
    private class Sorter {
        /**
         * Holds one label and the index of that label in the original parallel lists.
         */
        public String getText() {
            return text;
        }
        public int getOrder() {
            return order;
        }
        public void setText(String text) {
            this.text = text;
        }
        public void setOrder(int order) {
            this.order = order;
        }

        String text;
        int order;

        public Sorter(String text1, int order1) {
            text = text1;
            order = order1;
        }
    }

    /**
     * Defaults are a single-select drop-down, sorted, with the empty message shown and a list size
     * of 10.
     */
    private final void initFields() {
        _optionLabels = new ArrayList();
        _optionValues = new ArrayList();
        _isMultiSelect       = ! IS_MULTI_SELECT;
        _isDropDown          = IS_DROP_DOWN;
        _displayNoOptionsMessage = true;
        _sorted              = true;
        _disabled            = false;
        _size                = SELECT_LIST_MAX_SIZE;
        _isNoneOptionIncluded= false;
        _emptyMsg            = "No options available.";
        _selectedOptions     = new HashSet();
                m_bNumberList = false ; 
                          _title = "" ; 
                            _width = null ; 
        _js = "";
    }

    /**
     * Use another constructor to set the values for the select list.
     * @param ctx implementation context
     * @param ctrlName name of control
     */
    protected SelectInputCtrl(AustinContext ctx, String ctrlName) {
        this(ctx, ctrlName,
             Const.JAVA_LANG_STRING_EMPTY_ARRAY);
    }

    /**
     * Create a select list widget and fill it with values.
     * The css class for this widget is "form".
     * @param ctx implementation context
     * @param ctrlName name of control
     * @param texts an array of strings that display on the right side of the components
     * @param values an array of strings that are the values of the components
     */
    public SelectInputCtrl(AustinContext ctx, String ctrlName,
                           String[] texts,
                           String[] values) {
        this(ctx, ctrlName,
             texts,
             values,
             IS_DROP_DOWN,
             ! IS_MULTI_SELECT);
    }

    /**
     * Create a select list widget and fill it with values.
     * @param ctx implementation context
     * @param ctrlName name of control
     * @param texts an array of strings that display on the right side of the components
     */
    public SelectInputCtrl(AustinContext ctx, String ctrlName,
                           String[] texts) {
        this(ctx, ctrlName,
             texts,
             texts,
             IS_DROP_DOWN,
             ! IS_MULTI_SELECT);
    }

    /**
     * Create a select list widget and fill it with values.
     * The css class for this widget is "form".
     * @param ctx implementation context
     * @param ctrlName name of control
     * @param texts an array of strings that display on the right side of the components
     * @param values an array of strings that are the values of the components
     * @param isDropDown true if control should be a drop-down
     * @param isMultiSelect true if list should allow multiple selections
     */
    public SelectInputCtrl(AustinContext ctx, String ctrlName,
                           String[] texts,
                           String[] values,
                           boolean isDropDown,
                           boolean isMultiSelect) {
        // The arrays are copied into modifiable lists so addOption can append later.
        this(ctx, ctrlName,
             new ArrayList(Arrays.asList((texts != null) ? texts : Const.JAVA_LANG_STRING_EMPTY_ARRAY)),
             new ArrayList(Arrays.asList((values != null) ? values : Const.JAVA_LANG_STRING_EMPTY_ARRAY)),
             isDropDown,
             isMultiSelect);
    }

    /**
     * Create a select list widget and fill it with values.
     * The css class for this widget is "form".
     * @param ctx implementation context
     * @param ctrlName name of control
     * @param texts an array of strings that display on the right side of the components
     * @param isDropDown true if control should be a drop-down
     * @param isMultiSelect true if list should allow multiple selections
     */
    public SelectInputCtrl(AustinContext ctx, String ctrlName,
                           String[] texts,
                           boolean isDropDown,
                           boolean isMultiSelect) {
        this(ctx, ctrlName,
             texts,
             texts,
             isDropDown,
             isMultiSelect);
    }

    /**
     * Create a select list widget and fill it with values.
     * The css class for this widget is "form".
     * @param ctx implementation context
     * @param ctrlName name of control
     * @param texts an array of strings that display on the right side of the components
     * @param values an array of strings that are the values of the components
     * @param isDropDown true if control should be a drop-down
     * @param isMultiSelect true if list should allow multiple selections
     */
    public SelectInputCtrl(AustinContext ctx, String ctrlName,
                           List texts,
                           List values,
                           boolean isDropDown,
                           boolean isMultiSelect) {
        // Fields are initialised before the lists and flags passed in override them. Reversing
        // this order would reset them to the defaults.
        super(ctx, ctrlName);
        initFields();

        // update post back properties
        POSTBACK_PROPERTIES = initPostBackProperties(POSTBACK_PROPERTIES, super.getPostBackProps());

        // The caller's lists are stored without copying, so later changes on either side are
        // shared.
        _optionLabels = texts;
        _optionValues = values;
        _isDropDown = isDropDown;
        _isMultiSelect = isMultiSelect;
    }

        public static class UnitTest01 extends TestCase {
                AustinContext ctx ; 

                public UnitTest01 ( String s )
                {
                super(s);
                initFields () ; 
                }

                private final void initFields ()
                {
                        ctx = new AustinContext () ; 
                }

                public void testValue ()
                {
                // Checks that in number mode both "" and null set the value to "", since null
                // would otherwise be rendered as "null".
                SelectInputCtrl sic = new SelectInputCtrl ( ctx, "test", new String [] { "0.0", "1.0", "2" } ) ; 
                        sic.setNumberList(true);
                        sic.setValue( "0.0" ) ; 
                        sic.setProperty( "value", "" ) ; 
                        assertEquals ( "error setting value to empty string in numeric mode", new StringBuffer().append(sic.getProperty("value")).toString(), "" ) ; 
                        sic.setProperty( "value", null ) ; 
                        assertEquals ( "error setting value to null in numeric mode", new StringBuffer().append(sic.getProperty("value")).toString(), "" ) ; 
        }
        }

}
