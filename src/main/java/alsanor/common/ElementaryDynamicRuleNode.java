/*
 * Holds one element of a rule as a read-only value. The constructor sets every field, and only
 * getters and toString read them afterwards. The three TYPE_ constants are declared here, but the
 * class never checks the type field against them.
 */
package alsanor.common;

import austin.enum_.gen.DbTypeEnum;

import cyvalor.common.CategorySpecAttrib;

public class ElementaryDynamicRuleNode {
	public static final int TYPE_ATTRIBUTE = 0;
	public static final int TYPE_OPERATOR = 1;
	public static final int TYPE_VALUE = 3;

	private int _company_id;
	private int _ctg_id;
	private int _type;
	private int _id;
	private DbTypeEnum _node_type;
	private String _value;
	private int _order;
	private CategorySpecAttrib _csa;

	public int getCompanyId() {
		return _company_id;
	}

	public int getCtgId() {
		return _ctg_id;
	}

	public int getType() {
		return _type;
	}

	public DbTypeEnum getNodeType() {
		return _node_type;
	}

	public String getValue() {
		return _value;
	}

	public int getId() {
		return _id;
	}

	public int getOrder() {
		return _order;
	}

	public CategorySpecAttrib getCsa() {
		return _csa;
	}

	/**
	 * Prints ctg id, type, id, the node type's db code (or "null"), value and csa. It leaves out
	 * company id and order, and it starts with a newline and an indented bracket.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("\n                [");
		sb.append(_ctg_id);
		sb.append(", ");
		sb.append(_type);
		sb.append(", ");
		sb.append(_id);
		sb.append(", ");
		sb.append(_node_type != null ? _node_type.db : "null");
		sb.append(", ");
		sb.append(_value);
		sb.append(", ");
		sb.append(_csa);
		sb.append("]\n");

		return sb.toString();
	}

  /**
   * Stores each argument as given with no checks, so null node_type, value or csa are accepted and
   * later returned unchanged.
   */
  public ElementaryDynamicRuleNode (
    int company_id,
    int ctg_id,
    int type,
    int id,
    DbTypeEnum node_type,
    String value,
    int order,
    CategorySpecAttrib csa
  ) {
    _company_id = company_id;
    _ctg_id = ctg_id;
    _type = type;
    _id = id;
    _node_type = node_type;
    _value = value;
    _order = order;
    _csa = csa;
  }
}
