package austin.util;

import austin.context.AustinContext;
import austin.error.AustinException;

 /**
  *
  *	Utility functions for converting strings from/to HEX string. This can be useful to encode binary data
  *	into a string
  *
  */
public class BitMapUtils {
    private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/BitMapUtils.java#9 $";
    private static final String cvsTagName = "$Name:  $";
	/**
 	*
 	*	convert the byte[] to hex string
 	*
 	*/
	public static String convertByteArrayToHexString(byte[] ba) {

		// A null array throws NullPointerException here; an empty array yields an empty string.
		int len = ba.length;

		// Each byte becomes exactly two lower-case hex digits, so the output length is always
		// twice the input length, e.g. {0x1f, 0xa0} gives "1fa0".
		StringBuffer sb = new StringBuffer(len * 2);
		for (int i=0 ; i < len ; ++i) {
			byte b = ba[i];
			// the hi order 4 bits in a byte
			int hi = (b & 0x000000f0) >> 4;

			// get the low order 4 bits
			int lo = (b & 0x0000000f);

			char ch;

			// convert the 4 bit number to its hex string value
			ch = (char) ((hi<10) ? (hi + '0') : ((hi - 10) + 'a'));
			sb.append(ch);
			ch = (char) ((lo<10) ? (lo + '0') : ((lo - 10) + 'a'));
			sb.append(ch);
		}

		return sb.toString();
	}

 	/**
 	 *
 	 *	this takes an encoded string hex string and converts them to array of bytes
 	 *	@param hex_str the hex encoded string to be deconverted
 	 *
 	 */
    public static byte[] convertHexStringToByteArray(String hex_str) {

        byte [] result;

        int len = hex_str.length();
        // An odd length cannot split into two-digit pairs and is rejected before any byte is
        // decoded.
        if (len % 2 == 0)
            result = new byte[len/2];
        else
            throw new IllegalArgumentException("got invalid hex string length:"+len);

        for (int i=0;i<result.length;i++) {

            char hi = hex_str.charAt(2*i);
            char lo = hex_str.charAt(2*i+1);

            int v1;
            int v2;

            // Characters are not checked: anything at or below '9' counts as a digit and anything
            // at or above 'a' as lower case, so a non-hex character yields a wrong value rather
            // than an error.
            if (hi <= '9')
                v1 = hi - '0';
            else if (hi >= 'a')
                v1 = 10 + (hi - 'a');
            else
                v1 = 10 + (hi - 'A');

            if (lo <= '9')
                v2 = lo - '0';
            else if (lo >= 'a')
                v2 = 10 + (lo - 'a');
            else
                v2 = 10 + (lo - 'A');

            // The high digit is shifted into the top four bits, e.g. "c3" gives (12 << 4) | 3 =
            // 0xc3, stored as the signed byte -61.
            byte b = (byte) ((v1 << 4) | (byte) v2);

            result[i] = b;
        }

        return result;
    }

    /**
     * Each char outside min..max inclusive is replaced by hex_prefix and the upper-case hex of its
     * bytes in the given encoding, e.g. 'é' with min 32, max 127, UTF-8 and "%" gives "%C3%A9".
     */
    public static String replaceCharsNotInDecRangeWithHex(AustinContext ctx, String input, int min, int max,
                                                           String encoding,  String hex_prefix)
        throws AustinException {

        // A null input gives an empty result, and a null prefix adds nothing before each hex run.
        input = (input == null ) ? "" : input;
        hex_prefix = (hex_prefix == null) ? "" : hex_prefix;

        StringBuffer sb = new StringBuffer(input.length());

        for (int i=0;i<input.length();i++) {
            char ch = input.charAt(i);

            if ((ch < min) || (ch > max)) {
                sb.append(hex_prefix);
                // A null encoding falls back to Const.CHARSET_VALUE, and an unsupported one
                // surfaces as AustinException.
                sb.append(convertStringToHexString(ctx, ""+ch, encoding));
            }
            else {
                sb.append(ch);
            }
        }

        return sb.toString();
    }

	/**
 	*
 	*	this takes an input and converts it to an hex string encoded using the default
 	*	platform parameters [ ie it uses the default encoding and returns the HEX
 	*	string representation of each of the bytes it encounters.
 	*
 	*	@param input the input to be converted
 	*
 	*/
	public static String convertStringToHexString(AustinContext ctx, String input) throws AustinException {
        // A null encoding makes convertStringToByteArray use Const.CHARSET_VALUE, not the platform
        // default.
        return convertStringToHexString(ctx,input,null);
    }

	/**
 	*
 	*	this takes an input and converts it to an hex string encoded using the
 	*	encoding_scheme (as passed as the second parameter). Example candidate encoding
 	*	scheme is UTF-8
 	*
 	*	@param input the input to be converted
 	*	@param encoding_scheme the encoding scheme with which the input should be encoded
 	*
 	*/
	public static String convertStringToHexString(AustinContext ctx, String input, String encoding_scheme)
        throws AustinException {

		byte[] byte_array = convertStringToByteArray(ctx,input,encoding_scheme);

        // This path uses the upper-case hex form, unlike convertByteArrayToHexString, which writes
        // lower case.
        return convertByteArrayToHexStringAlt(byte_array);
	}

	/**
 	*
 	* 	this converts the souce string to the corressponding byte array belonging to
 	*	the appropriate encoding scheme
 	*/
	public static byte[] convertStringToByteArray(AustinContext ctx, String input, String
        encoding_scheme) throws AustinException {

		byte[] byte_array;

		byte_array = null;

		// if the encoding scheme is not set use the default one.
		try {

			// A null input throws NullPointerException inside the try, so it also comes back
			// wrapped in AustinException.
			if (encoding_scheme == null) {
				byte_array = input.getBytes(Const.CHARSET_VALUE);
			}
			else {
				byte_array = input.getBytes(encoding_scheme);
			}
		}
		catch (Exception any_exp) {

            throw new AustinException(any_exp);
		}

		return byte_array;

	}

    /**
     *  converts each byte to its two-digit upper case hex representation
     */
    public static String convertByteArrayToHexStringAlt(final byte [] buffer) {

        // Only the initial capacity; the buffer grows to twice the byte count.
        StringBuffer result = new StringBuffer(buffer.length);
        for (int i=0;i<buffer.length;i++) {

            result.append (byteToHex(buffer[i]));
        }

        return result.toString();
    }

    // a method to convert eight bits to a two-digit hexadecimal string
    private final static String byteToHex(byte b) {
        char hexDigit[] = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'
        };
        char [] array = {
            hexDigit[(b >>> 4) & 0x0f], hexDigit[b & 0x0f]
        };

        return (new StringBuffer().append(array[0]).append(array[1])).toString();
    }

    /**
     *  Turn ON a bit on a byte_map. The map is conceptually layed out with one bit
     *  per each ID. Hence the number of bytes required for a map of N records is
     *  N/8. The ID's have to start from 1 when storing in this map.
     */
    public static void setBit(byte[] byte_map, final int id) {

        // the array number can never exceed the index of this array (array_size-1)

        int max_index = byte_map.length;

        // IDs are 1-based: id 1 is bit 0 of byte 0 and id 9 is bit 0 of byte 1. An ID past the end
        // of the map is silently ignored.
        int byte_index = (id-1) / 8;
        int bit_index  = (id-1) % 8;

        if (max_index <= byte_index){
            // array index exceed the max index
            return;
        }

        // Bit i of the byte stands for ID 8*byte_index + i + 1, counting from the least
        // significant bit.
        byte_map[byte_index] |= (1 << bit_index);
    }

    /**
     *  Turn OFF a bit on a byte_map. The ID's have to start from 1 when storing in this map.
     *  The map is conceptually layed out with one bit per each ID. Hence the number of bytes
     *  required for a map of N records is N/8. The ID's have to start from 1
     */
    public static void unsetBit(byte[] byte_map, final int id) {
        // the array number can never exceed the index of this array (array_size-1)

        int max_index = byte_map.length;

        int byte_index = (id-1) / 8;
        int bit_index  = (id-1) % 8;

        if (max_index <= byte_index){
            // array index exceed the max index
            return;
        }

        // The mask keeps every bit except bit_index, e.g. bit 2 gives 255 - 4 = 251, which clears
        // just that bit.
        byte_map[byte_index] &= 255 - (int)Math.pow (2, bit_index);
    }

    /**
     *  The ID's have to start from 1 when storing in this map.
     *  The map is conceptually layed out with one bit per each ID. Hence the number of bytes
     *  required for a map of N records is N/8. The ID's have to start from 1
     */
    public static boolean isBitSet(byte[] byte_map, final int id) {

        // the array number can never exceed the index of this array (array_size-1)
        int max_index = byte_map.length;

        int byte_index = (id-1) / 8;
        int bit_index  = (id-1) % 8;

        if (max_index <= byte_index){
            // array index exceed the max index
            return false;
        }

         // The value is non-zero only when the bit for this ID is set, e.g. id 100 tests bit 3 of
         // byte 12.
         byte res =((byte)(byte_map[byte_index] & (int)Math.pow (2, bit_index)) );

         if (res == 0) {

            return false;
         }
        else
            return true;
    }

    /**
     * Manual check: round-trips hex, and sets and clears bit 100, which lands in byte 12.
     */
    public static void main(String args[]) {

        String a = new String("hello");
        byte[] ba = a.getBytes();

        System.err.println("1:"+BitMapUtils.convertByteArrayToHexString(ba));

        String str1 = convertByteArrayToHexString(ba);
        ba = BitMapUtils.convertHexStringToByteArray(str1);
        System.err.println("2:"+BitMapUtils.convertByteArrayToHexString(ba));

        str1 = convertByteArrayToHexString(ba);
        ba = BitMapUtils.convertHexStringToByteArray(str1);
        System.err.println("3:"+BitMapUtils.convertByteArrayToHexString(ba));

        int array_size = 200;
        byte[] byte_map = new byte[array_size];

        for (int i=0;i<byte_map.length;i++)
            byte_map[i] = 0;

        int bit_no = 100;
        setBit(byte_map,bit_no);
        boolean val = isBitSet(byte_map,bit_no);
        str1 = convertByteArrayToHexString(byte_map);
        System.err.println("bit set = "+val);
        System.err.println("4:"+str1+" length = "+str1.length());

        unsetBit(byte_map,bit_no);
        val = isBitSet(byte_map,bit_no);
        System.err.println("bit set = "+val);
        str1 = convertByteArrayToHexString(byte_map);
        System.err.println("5:"+str1+" length = "+str1.length());


        String str2,str3,str4;
        str2 = str3 = str4 = "";
        String str_vec [] = { ""};

        for (int i=0;i<str_vec.length ;i++)
            System.err.println("str1: "+str_vec[i]);

        AustinContext ctx = new AustinContext();

        String inp_str = "";
        String enc = "Cp1252";

        System.err.println("encoding: "+enc);

        byte ba1[] = {};
        try {
            ba1 = convertStringToByteArray(ctx,inp_str,enc);
            str4 = replaceCharsNotInDecRangeWithHex(ctx,inp_str,32,127,enc, "%");
        }
        catch (AustinException ae) {
            System.err.println("bad encoding ... exception thrown");
        }

        for (int i=0;i<ba1.length;i++)
            System.err.println("ba1["+i+"]: "+ba1[i]);

        str2 = convertByteArrayToHexStringAlt(ba1);
        System.err.println("str2: "+str2);
        System.err.println("str4: "+str4);

 	    String a1 = System.getProperty("file.encoding");
    	System.err.println(a1);

        byte[] ba2 = inp_str.getBytes();

        for (int i=0;i<ba2.length;i++)
            System.err.println("ba1["+i+"]: "+ba2[i]);


        str3 = convertByteArrayToHexString(ba2);

        System.err.println("str3: "+str3);

    }// end of main
}
