/*
 * Turns a whole script into java_cup Symbols: fill() reads the reader once into a char buffer on
 * the first next_token call, and every later token is scanned from that buffer by position.
 * next_token loops on the current state. In text state it gathers text up to "<%" and switches
 * state on the opener. In code states it skips blanks and comments, then tries identifiers and
 * keywords, numbers, quoted strings, two-character operators and one-character operators in that
 * order, and throws AustinException for anything else. Only advance() moves the position, and it
 * counts newlines, so line numbers stay right. setMode sets the start state, so it belongs before
 * the first next_token call.
 */
package austin.interpreter.engine;

import austin.error.AustinException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;

import java_cup.runtime.Symbol;

/**
 * Scanner of the script language, feeding the tokens of sym.java to the Parser.
 * <p>
 * It has three lexical states. YYINITIAL is the text of a JSP-like script: everything up to the
 * next <code>&lt;%</code> is returned as one END_NONCODE token holding the text. <code>&lt;%</code>
 * enters CODE and <code>&lt;%=</code> enters INLINE; <code>%&gt;</code> goes back to text, and in
 * INLINE it is returned as END_INLINECODE. A normal (not JSP-like) script starts in CODE.
 * Symbols carry the character offsets of the token in the script as left and right.
 */
public class Lexer implements java_cup.runtime.Scanner {

    /** Text outside script code (JSP-like scripts start here). */
    public static final int YYINITIAL = 0;
    /** Script code. */
    public static final int CODE = 2;
    /** Script expression started by <code>&lt;%=</code>. */
    public static final int INLINE = 4;

    /**
     * Lookup is case-sensitive, so "If" is an identifier. "true" and "false" share
     * LITERAL_BOOLEAN; next_token turns the word into its Boolean value.
     */
    private static final HashMap ms_hmKeywords = new HashMap();

    static {
        ms_hmKeywords.put("if", new Integer(sym.KEYWORD_IF));
        ms_hmKeywords.put("else", new Integer(sym.KEYWORD_ELSE));
        ms_hmKeywords.put("while", new Integer(sym.KEYWORD_WHILE));
        ms_hmKeywords.put("for", new Integer(sym.KEYWORD_FOR));
        ms_hmKeywords.put("function", new Integer(sym.KEYWORD_FUNCTION));
        ms_hmKeywords.put("var", new Integer(sym.KEYWORD_VAR));
        ms_hmKeywords.put("new", new Integer(sym.KEYWORD_NEW));
        ms_hmKeywords.put("return", new Integer(sym.KEYWORD_RETURN));
        ms_hmKeywords.put("break", new Integer(sym.KEYWORD_BREAK));
        ms_hmKeywords.put("continue", new Integer(sym.KEYWORD_CONTINUE));
        ms_hmKeywords.put("null", new Integer(sym.NULL));
        ms_hmKeywords.put("true", new Integer(sym.LITERAL_BOOLEAN));
        ms_hmKeywords.put("false", new Integer(sym.LITERAL_BOOLEAN));
        ms_hmKeywords.put("toInteger", new Integer(sym.OPER_TOINTEGER));
        ms_hmKeywords.put("toDouble", new Integer(sym.OPER_TODOUBLE));
        ms_hmKeywords.put("toString", new Integer(sym.OPER_TOSTRING));
    }

    /** Two-character operators, tried before the one-character ones. */
    private static final String[] OPERATORS2 = {"++", "--", "==", "!=", ">=", "<=", "&&", "||"};
    /**
     * Matched by index with OPERATORS2, so both arrays must change together; because they are
     * tried first, "++" wins over two "+" tokens.
     */
    private static final int[] OPERATORS2_SYM = {sym.OPER_PLUSPLUS, sym.OPER_MINUSMINUS, sym.OPER_EQEQ,
        sym.OPER_NEQ, sym.OPER_GEQ, sym.OPER_LEQ, sym.OPER_AND, sym.OPER_OR};
    private static final String OPERATORS1 = "+-*/><!=.,;(){}[]?:";
    /**
     * The symbol at index i belongs to the character at index i of OPERATORS1, e.g. '=' is at
     * index 7 and gives sym.EQ; the string and the array must change together.
     */
    private static final int[] OPERATORS1_SYM = {sym.OPER_PLUS, sym.OPER_MINUS, sym.OPER_MULT, sym.OPER_DIV,
        sym.OPER_GT, sym.OPER_LT, sym.OPER_NOT, sym.EQ, sym.DOT, sym.COMMA, sym.SEMI, sym.LPAREN, sym.RPAREN,
        sym.LBRACE, sym.RBRACE, sym.LBRACKET, sym.RBRACKET, sym.QUESTIONMARK, sym.COLON};

    protected Reader m_reader;
    /**
     * Null until fill() runs; fill() uses the null test to read the input only once.
     */
    protected char[] m_buf;
    protected int m_iLength;
    /** position of the next character to read */
    protected int m_iPos;
    /** line (0-based) of m_iPos */
    protected int m_iPosLine;
    /** line (0-based) where the last returned token began */
    protected int m_iLine;
    protected int m_iState;
    /**
     * True by default, so a Lexer that is never given setMode starts in text state.
     */
    protected boolean m_bMode;
    /** id of the last returned token, so a name after a dot is never a keyword */
    protected int m_iLastSym;

    public Lexer(Reader reader) {
        m_reader = reader;
        m_buf = null;
        m_iPos = 0;
        m_iPosLine = 0;
        m_iLine = 0;
        m_iState = YYINITIAL;
        m_bMode = true;
        m_iLastSym = -1;
    }

    public Lexer(InputStream in) {
        this(new InputStreamReader(in));
    }

    /**
     * @param bMode true for a JSP-like script (starts with text), false for plain script code
     */
    public void setMode(boolean bMode) {
        m_bMode = bMode;
        // Overwrites the current state, so calling this after tokens have been read would restart
        // scanning in the start state of the chosen mode.
        yybegin(bMode ? YYINITIAL : CODE);
    }

    public boolean getMode() {
        return m_bMode;
    }

    /**
     * Returns the line (0-based) where the last returned token began.
     */
    public int getLine() {
        return m_iLine;
    }

    public void yybegin(int iState) {
        m_iState = iState;
    }

    public int yystate() {
        return m_iState;
    }

    /**
     * Reads the reader to its end in 8192-character chunks. An empty input gives length 0, so the
     * first next_token returns EOF.
     */
    private final void fill() throws IOException {
        if (m_buf != null) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        char[] chunk = new char[8192];
        int n;
        while ((n = m_reader.read(chunk)) != -1) {
            sb.append(chunk, 0, n);
        }
        m_iLength = sb.length();
        m_buf = new char[m_iLength];
        sb.getChars(0, m_iLength, m_buf, 0);
    }

    private final char peek(int iOffset) {
        int i = m_iPos + iOffset;
        // Returns char 0 past the end, so lookahead such as peek(1) on the last character never
        // throws; the isDigit and isJavaIdentifierPart tests are false for it.
        return (i < m_iLength) ? m_buf[i] : (char) 0;
    }

    private final boolean lookingAt(String s) {
        // The length check comes first, so a lone '<' as the last character fails lookingAt("<%")
        // without reading past the buffer.
        return m_iPos + s.length() <= m_iLength && new String(m_buf, m_iPos, s.length()).equals(s);
    }

    private final void advance(int n) {
        // Stops at the buffer end, so advance(2) after an unterminated comment cannot overrun.
        for (int i = 0; i < n && m_iPos < m_iLength; i++) {
            if (m_buf[m_iPos++] == '\n') {
                m_iPosLine++;
            }
        }
    }

    private final Symbol token(int iSym, int iLeft, Object value) {
        m_iLastSym = iSym;
        // The right offset is the current position, so the token spans from iLeft up to but not
        // including m_iPos.
        return new Symbol(iSym, iLeft, m_iPos, value);
    }

    public Symbol next_token() throws Exception {
        fill();
        while (true) {
            if (m_iState == YYINITIAL) {
                int iStart = m_iPos;
                int iStartLine = m_iPosLine;
                // All text up to the next "<%", or to the end of the input, becomes one token.
                while (m_iPos < m_iLength && !lookingAt("<%")) {
                    advance(1);
                }
                // Text before "<%" is returned first; the opener is consumed on the next call,
                // when this gather finds no text.
                if (m_iPos > iStart) {
                    m_iLine = iStartLine;
                    return token(sym.END_NONCODE, iStart, new String(m_buf, iStart, m_iPos - iStart));
                }
                if (m_iPos >= m_iLength) {
                    m_iLine = m_iPosLine;
                    return token(sym.EOF, m_iPos, null);
                }
                // peek(2) is the character after "<%": "<%=" consumes three characters and enters
                // INLINE, any other opener consumes two and enters CODE.
                if (peek(2) == '=') {
                    advance(3);
                    m_iState = INLINE;
                } else {
                    advance(2);
                    m_iState = CODE;
                }
                // Loops to scan in the new state instead of returning a token for the opener.
                continue;
            }

            skipBlanksAndComments();
            int iStart = m_iPos;
            // Set after skipping blanks and comments, so getLine reports the token's own line, not
            // the line of leading white space.
            m_iLine = m_iPosLine;
            if (m_iPos >= m_iLength) {
                return token(sym.EOF, m_iPos, null);
            }
            char c = peek(0);
            // Checked before the operators because '%' is not in OPERATORS1. In CODE the closer
            // gives no token and scanning goes on in text; in INLINE it returns END_INLINECODE.
            if (c == '%' && peek(1) == '>') {
                advance(2);
                boolean bInline = (m_iState == INLINE);
                m_iState = YYINITIAL;
                if (bInline) {
                    return token(sym.END_INLINECODE, iStart, null);
                }
                continue;
            }
            if (Character.isJavaIdentifierStart(c)) {
                while (m_iPos < m_iLength && Character.isJavaIdentifierPart(peek(0))) {
                    advance(1);
                }
                String sWord = new String(m_buf, iStart, m_iPos - iStart);
                Integer keyword = (Integer) ms_hmKeywords.get(sWord);
                // A keyword right after a dot is an identifier, e.g. "a.toString" gives IDENTIFIER
                // "toString", not OPER_TOSTRING.
                if (keyword == null || m_iLastSym == sym.DOT) {
                    return token(sym.IDENTIFIER, iStart, sWord);
                }
                if (keyword.intValue() == sym.LITERAL_BOOLEAN) {
                    return token(sym.LITERAL_BOOLEAN, iStart, new Boolean(sWord));
                }
                return token(keyword.intValue(), iStart, null);
            }
            if (Character.isDigit(c)) {
                while (Character.isDigit(peek(0))) {
                    advance(1);
                }
                // A fraction needs a digit after the dot: "12.5" gives Double 12.5, but "12.x"
                // gives Integer 12 followed by DOT.
                if (peek(0) == '.' && Character.isDigit(peek(1))) {
                    advance(1);
                    while (Character.isDigit(peek(0))) {
                        advance(1);
                    }
                    return token(sym.LITERAL_DOUBLE, iStart, new Double(new String(m_buf, iStart, m_iPos - iStart)));
                }
                // The Integer constructor throws NumberFormatException for a literal beyond int
                // range, e.g. "3000000000".
                return token(sym.LITERAL_INTEGER, iStart, new Integer(new String(m_buf, iStart, m_iPos - iStart)));
            }
            if (c == '"' || c == '\'') {
                return token(sym.LITERAL_STRING, iStart, readString(c));
            }
            // Two-character operators are tried first, so "<=" becomes OPER_LEQ and not OPER_LT
            // followed by EQ.
            for (int i = 0; i < OPERATORS2.length; i++) {
                if (lookingAt(OPERATORS2[i])) {
                    advance(2);
                    return token(OPERATORS2_SYM[i], iStart, null);
                }
            }
            int iOp = OPERATORS1.indexOf(c);
            if (iOp >= 0) {
                advance(1);
                return token(OPERATORS1_SYM[iOp], iStart, null);
            }
            // The line is reported 1-based, while the char value is the 0-based offset from the
            // start of the script.
            throw new AustinException("Illegal character '" + c + "' at line " + (m_iLine + 1) + ", char " + iStart);
        }
    }

    /**
     * Skips white space, // comments and /* comments.
     */
    private final void skipBlanksAndComments() {
        while (m_iPos < m_iLength) {
            char c = peek(0);
            if (Character.isWhitespace(c)) {
                advance(1);
            } else if (c == '/' && peek(1) == '/') {
                // Stops before the newline; the white-space branch then consumes it.
                while (m_iPos < m_iLength && peek(0) != '\n') {
                    advance(1);
                }
            } else if (c == '/' && peek(1) == '*') {
                advance(2);
                while (m_iPos < m_iLength && !lookingAt("*/")) {
                    advance(1);
                }
                advance(2);
            } else {
                return;
            }
        }
    }

    /**
     * Reads a quoted string literal; backslash escapes \n, \t, \r, \b, \f, and any other escaped
     * character stands for itself.
     */
    private final String readString(char cQuote) throws AustinException {
        // Saved before scanning because the position moves; the error message reports the line
        // where the string began.
        int iStartLine = m_iPosLine;
        StringBuffer sb = new StringBuffer();
        // Skips the opening quote. Only the same quote character ends the string, so in 'a"b' the
        // double quote is kept as text.
        advance(1);
        while (true) {
            if (m_iPos >= m_iLength) {
                throw new AustinException("Unterminated string starting at line " + (iStartLine + 1));
            }
            char c = peek(0);
            advance(1);
            if (c == cQuote) {
                return sb.toString();
            }
            // A backslash as the last character is kept as is, and the next loop pass throws the
            // unterminated-string error.
            if (c == '\\' && m_iPos < m_iLength) {
                c = peek(0);
                advance(1);
                switch (c) {
                    case 'n': c = '\n'; break;
                    case 't': c = '\t'; break;
                    case 'r': c = '\r'; break;
                    case 'b': c = '\b'; break;
                    case 'f': c = '\f'; break;
                    // Any other escaped character stands for itself, e.g. \\ gives a backslash and
                    // \" a double quote.
                    default: break;
                }
            }
            sb.append(c);
        }
    }
}
