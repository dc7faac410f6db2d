/*
 * Builds a select drop-down whose options are the leaf nodes of a spec's path map, each labelled
 * by its display attribute name and valued by its flattened path. A static helper turns submitted
 * values of the form specId,nodeId,type,displayStr back into AttrInfo records. The constructor
 * checks its arguments and style, stores the context and spec, builds the options and only then
 * sets the style. If a check fails, this class sets no options.
 */
package alsanor.controls;

import austin.context.AustinContext;
import austin.enum_.gen.BasicTypeEnum;
import austin.error.AustinException;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import cyvalor.common.CategorySpecAttrib;
import cyvalor.interfaces.INode;
import cyvalor.interfaces.ISpec;

public class SpecAttrsCtrl extends SelectInputCtrl
{
    /**
     * Holds one parsed selection: spec id, node id, attribute type and display text.
     */
    static public class AttrInfo
    {
        public int getSpecId() {
            return _specId;
        }
        public int getNodeId() {
            return _nodeId;
        }
        public BasicTypeEnum getType() {
            return _type;
        }
        public String getDisplayStr() {
            return _displayStr;
        }

        public AttrInfo(int specId, int nodeId, BasicTypeEnum type, String displayStr) {
            _specId = specId;
            _nodeId = nodeId;
            _type = type;
            _displayStr = displayStr;
        }
        private int _specId;
        private int _nodeId;
        private BasicTypeEnum _type;
        private String _displayStr;
    }
    
    static public AttrInfo[] getSelectedAttrs(AustinContext ctx, HttpServletRequest request, String ctrlName) {
        // getParameterValues covers a multi-select, and the single-value lookup is a second try
        // for the same name.
        String[] choice = request.getParameterValues(ctrlName);
        if (choice == null) {
            String sChoice = request.getParameter(ctrlName);
            if (sChoice != null) {
                choice = new String[]{ sChoice };
            } else {
                choice = null;
            }
        }
        try {
            AttrInfo[] result;
            if (choice != null) {
                result = new AttrInfo[choice.length];
                for (int i = 0; i < choice.length; ++i) {
                    // Each choice needs at least three commas; text after the third, commas
                    // included, is the display string. E.g. "12,34,X,Color, red" gives spec 12,
                    // node 34, type looked up from "X", display "Color, red".
                    int index1 = choice[i].indexOf(',');
                    int index2 = choice[i].indexOf(',', index1 + 1);
                    int index3 = choice[i].indexOf(',', index2 + 1);
                    // A missing comma leaves an index at -1, so substring throws, as does parseInt
                    // on non-numeric text; the catch below handles both.
                    int specId = Integer.parseInt(choice[i].substring(0, index1));
                    int nodeId = Integer.parseInt(choice[i].substring(index1 + 1, index2));
                    BasicTypeEnum type =
                        BasicTypeEnum.getEnumFromStrValue(ctx, choice[i].substring(index2 + 1, index3));
                    String displayStr = choice[i].substring(index3 + 1, choice[i].length());
                    
                    result[i] = new AttrInfo(specId, nodeId, type, displayStr);
                }
            } else {
                result = new AttrInfo[0];
            }

            return result;
        }
        catch (Exception ex) {
            return new AttrInfo[0];
        }
    }
    
    /**
     * JavaScript that takes the selected option's text up to " [", dropping the type suffix
     * buildAttrsWidget adds when addType is true; "Color [String]" yields "Color".
     */
    public String getJSValueAccessor ( ) {
        return "((getSelectedValue(this).text).split(' ['))[0]";
    }
    
    //Builds the select options from the leaf nodes of the spec's path map
	private void buildAttrsWidget(boolean addType) throws AustinException
    {
        String[] names = null;
        String[] values = null;
        
        // With no spec, names and values stay null and are passed to setOptions as is.
        if( _spec != null){
        	Collection values2 = _spec.getPathMap().values();
        	List list = new ArrayList(values2);
        	ArrayList valsArray = new ArrayList();
        	ArrayList namesArray= new ArrayList();
        	
        	String itemPathString=null;
        	CategorySpecAttrib attr=null;
        	String name=null;
            int total = 0;
            
        	for (Iterator iter=list.iterator();iter.hasNext();){
        		INode node2=(INode)iter.next();
		        // Only non-null nodes with no children become options.
		        if (node2 != null && (node2.getChildren() == null || node2.getChildren().length == 0)) {
                    int node2Id = node2.getId();
                    BasicTypeEnum attrType = node2.getAttrType();
                    // The type label falls back to the string type's text when the node has no
                    // type.
                    String attrTypeName = BasicTypeEnum.STRING_ENUM.toString(_ctx);
                    attr = new CategorySpecAttrib(node2);
                    if (attrType != null) {
                        attrTypeName = attrType.toString(_ctx);
                    }
                    name=attr.getDisplayAttributeName();
					if (addType) {
						name = name+" ["+attrTypeName+"]";
					}
					// Nodes whose display name is null are left out, so the names and values lists
					// stay parallel index for index.
					if (name != null){
                        itemPathString= attr.flatten();
        		        namesArray.add(name);
				        valsArray.add(itemPathString);
        			}
		        }
                total++;
        	}
            int arraySize = -1;
            if (namesArray != null) {
                arraySize = namesArray.size();
            }
        	// Both lists are copied into parallel arrays in the iteration order of the path map's
        	// values.
        	names= new String[arraySize];
        	values= new String[arraySize];
        	for( int j=0; j < arraySize; ++j ){
        		names[j]= (String)namesArray.get(j);
        		values[j]= (String)valsArray.get(j);
			}
        }
		// Labels come first and values second, the same order SpecsCtrl uses.
		setOptions( names, values );
    }
    
    /**
     * Construct a SpecAttrsCtrl instance for the given tree context (spec), name instance, and style.
     * This method first tests the conditions of the constructor: name, context and spec must not
     * be null, and style must be valid.
     * If these conditions are met, it sets up to build the select options.
     *
     * It calls super(...) to get a SelectInputCtrl instance.
     */
    public SpecAttrsCtrl(AustinContext ctx, ISpec spec, String name, int style) {
        super(ctx, name);
        //Set the validity flag for this control
        _isCtrlValid = false;
		//Test conditions of constructor
        try {
            // If any check fails, no fields are set and _isCtrlValid stays false.
            if ((name != null) && (ctx != null) && (spec != null) && isStyleValid(style)) {
                _ctx = ctx;
                _spec = spec;
                setName(name);
                // Options are built without the type suffix and before the style is applied.
                buildAttrsWidget(false);
                setStyle(style);
                _isCtrlValid = true;
            }
        }
        catch (AustinException e) {
            // An AustinException is only printed, so the object is still built with _isCtrlValid
            // left false.
            e.printStackTrace();
        }
    }
    
    private boolean _isCtrlValid = false;
    private AustinContext _ctx;
    private ISpec _spec;
}
