/*
 * Holds one configured lexicon: SpellService parses each lexicon.xml, loads its text and
 * compressed word lists, stores an instance by name, and a new check places both lists after a
 * per-user temporary lexicon.
 */
package lornevik.spell;

import com.wintertree.ssce.Lexicon;

import java.util.Locale;

//*************************************************************

public class TrigoLexicon
{
    private String  m_name;
    private Locale  m_locale;
    private String  m_description;
    /**
     * Null when lexicon.xml gives no text lexicon file name, and likewise for the compressed one.
     */
    private Lexicon m_textLexicon;
    private Lexicon m_compressedLexicon;

    public String getName() {
	      return m_name;
    }

    public Locale getLocale() {
	      return m_locale;
    }

    public String getDescription() {
	      return m_description;
    }

    public Lexicon getTextLexicon() {
	      return m_textLexicon;
    }
    
    public Lexicon getCompressedLexicon() {
	      return m_compressedLexicon;
    }

    /**
     * Package-private, so only classes in this package can create one.
     */
    TrigoLexicon(String name, Locale locale, String desc, Lexicon tl, Lexicon cl)
    {
	      this.m_name              = name;
	      this.m_locale            = locale;
	      this.m_description       = desc;
	      this.m_textLexicon       = tl;
	      this.m_compressedLexicon = cl;

    }
}
