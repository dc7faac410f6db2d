/*
 * Integer codes for token kinds: keywords, operators, punctuation, literals, identifiers, and
 * markers for end of input and the ends of code and non-code sections. The fifty constants take
 * distinct values that cover 0 through 49 with no gaps, so each code names exactly one token kind.
 */
package austin.interpreter.engine;

public class sym {
    /**
     * The codes fall into ranges. Keywords take 2 to 11 and operators 12 to 29. Punctuation takes
     * 31 to 42, including EQ, while literals and NULL take 43 to 47. IDENTIFIER is 48, and the
     * section end markers are 30 and 49.
     */
    public static final int LITERAL_INTEGER = 45;
    public static final int LBRACKET = 39;
    public static final int OPER_TODOUBLE = 28;
    public static final int LITERAL_DOUBLE = 44;
    public static final int QUESTIONMARK = 41;
    public static final int OPER_PLUSPLUS = 16;
    public static final int OPER_NEQ = 19;
    public static final int KEYWORD_FUNCTION = 6;
    public static final int LPAREN = 35;
    public static final int OPER_MINUSMINUS = 17;
    public static final int SEMI = 34;
    public static final int OPER_GT = 22;
    public static final int KEYWORD_NEW = 8;
    public static final int RPAREN = 36;
    public static final int KEYWORD_ELSE = 3;
    public static final int KEYWORD_CONTINUE = 11;
    public static final int COMMA = 33;
    public static final int OPER_MINUS = 13;
    public static final int LITERAL_BOOLEAN = 46;
    public static final int OPER_LEQ = 21;
    public static final int KEYWORD_RETURN = 9;
    public static final int DOT = 32;
    public static final int END_INLINECODE = 30;
    /**
     * EOF is 0 and error is 1, the two lowest codes.
     */
    public static final int EOF = 0;
    public static final int OPER_MULT = 15;
    public static final int RBRACKET = 40;
    public static final int error = 1;
    public static final int OPER_TOINTEGER = 27;
    public static final int KEYWORD_BREAK = 10;
    public static final int OPER_LT = 23;
    public static final int NULL = 43;
    public static final int OPER_OR = 26;
    public static final int EQ = 31;
    public static final int KEYWORD_VAR = 7;
    public static final int COLON = 42;
    public static final int KEYWORD_WHILE = 4;
    public static final int LBRACE = 37;
    public static final int OPER_TOSTRING = 29;
    public static final int LITERAL_STRING = 47;
    public static final int END_NONCODE = 49;
    public static final int RBRACE = 38;
    public static final int KEYWORD_IF = 2;
    public static final int OPER_PLUS = 12;
    public static final int OPER_NOT = 24;
    public static final int OPER_AND = 25;
    public static final int OPER_DIV = 14;
    public static final int KEYWORD_FOR = 5;
    public static final int OPER_GEQ = 20;
    public static final int IDENTIFIER = 48;
    public static final int OPER_EQEQ = 18;
}
