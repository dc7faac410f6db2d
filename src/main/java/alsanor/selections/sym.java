/*
 * Integer codes for the terminal tokens that the lexer emits and the CUP parser consumes. EOF is 0
 * and error is 1, which match the parser's EOF_sym and error_sym. The codes cover 0 through 24
 * with no gaps, so changing one without regenerating the parser's tables would break parsing.
 */
package alsanor.selections;

/** CUP generated class containing symbol constants. */
public class sym {
  /* terminals */
  public static final int OPER_GT = 16;
  public static final int OPER_BEGINSWITH = 8;
  public static final int LITERAL_NULL = 20;
  public static final int LITERAL_STR = 21;
  public static final int SYNTAX_LPAREN = 23;
  public static final int EOF = 0;
  public static final int LITERAL_FALSE = 19;
  public static final int LITERAL_TRUE = 18;
  public static final int OPER_EQ = 12;
  public static final int OPER_LE = 15;
  public static final int OPER_CONTAINS = 10;
  public static final int PATH = 2;
  public static final int OPER_OR = 6;
  public static final int OPER_LT = 14;
  public static final int SYNTAX_RPAREN = 24;
  public static final int OPER_ISEMPTY = 11;
  public static final int PATH_END = 4;
  public static final int OPER_NE = 13;
  public static final int OPER_AND = 5;
  public static final int OPER_NOT = 7;
  public static final int OPER_ENDSWITH = 9;
  public static final int PATH_BEGIN = 3;
  public static final int OPER_GE = 17;
  public static final int LITERAL_NUMBER = 22;
  public static final int error = 1;
}
