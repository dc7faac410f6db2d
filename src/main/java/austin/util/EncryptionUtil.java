package austin.util;

import austin.error.AustinException;

import java.security.MessageDigest;

/**
  * EncryptionUtil is static.
  */
public class EncryptionUtil
{
    // CVS tag and header keywords: -->
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/EncryptionUtil.java#9 $";
    private static final String cvsTagName = "$Name:  $";
    // <-- CVS tag and header keywords.

  /** Converts the bytes to a lowercase hex string. */
  public static String convertByteArrayToHexString(byte[] byteArr)
  {
    StringBuffer result = new StringBuffer("");
    int i;

    // Each byte gives exactly two lowercase digits, so a 16-byte MD5 digest becomes 32 characters.
    // For example, 0x0a gives "0a" and 0xff gives "ff".
    for(i=0; i < byteArr.length; ++i)
    {
      //Higher 4 bits.
      int v1 = byteArr[i] & 0xf0;
      //Lower 4 bits.
      int v2 = byteArr[i] & 0x0f;

      result.append( Integer.toHexString(v1>>4) );
      result.append( Integer.toHexString(v2) );
    }

    return result.toString();
  }//eof convertByteArrayToHexString()

  /**
    * Returns the MD5 hash of clrText as a hex string.
    */
  public static String encrypt(String clrText) throws AustinException
  {
    MessageDigest digest;
    try
    {
      digest = MessageDigest.getInstance("MD5");
      // getBytes() uses the platform default charset, so non-ASCII text can hash differently on
      // different machines.
      digest.update(clrText.getBytes());
      return convertByteArrayToHexString(digest.digest());
    }
    catch(Exception e)
    {
      // A null clrText also ends up here, wrapped in AustinException.
      throw new AustinException("Failed to generate an encrypted msg.",e);
    }
  }//eof encrypt()

  /**
    * Returns clrText if its hash equals encryptedText, otherwise an empty string.
    */
  public static String decrypt(String encryptedText, String clrText) throws AustinException
  {
    try
    {
      // The hash cannot be reversed. This only checks that clrText hashes to encryptedText and
      // returns "" when it does not.
      if (encrypt(clrText).equals(encryptedText))
        return clrText;
      else
        return "";
    }
    catch(Exception e)
    {
      throw new AustinException("Failed to decrypt the crypted msg.",e);
    }
  }//eof decrypt()
}//eof
