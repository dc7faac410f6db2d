/*
 * Passes on only the data fork of a MacBinary stream. It counts every byte written, decodes the
 * big-endian fork length from header bytes 83 to 86, and forwards only the bytes from position 128
 * up to 128 plus that length.
 */
package austin.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**	
 * This filter takes raw macBinary data and outputs only the data fork.
 */

class MacBinaryDecoderOutputStream extends FilterOutputStream {

    //==============================  DATA  ===============================
    
    int bytesFiltered;
    int dataForkLength;

    //==============================  CODE  ===============================

    public MacBinaryDecoderOutputStream(OutputStream out) {
        super(out);
        initialize();
    }

    private final void initialize() {
        bytesFiltered = 0;
        dataForkLength = 0;
    }

    public void write(int b) throws IOException {
        // Bytes 83..86 of the header hold the data fork length, big-endian
        if (bytesFiltered <= 86 && bytesFiltered >= 83) {
            // Example: header bytes 00 00 01 00 at 83 to 86 use shifts 24, 16, 8 and 0, giving a
            // length of 256.
            dataForkLength |= ((b & 0xff) << ((86 - bytesFiltered) * 8));
        }
        else if (bytesFiltered < 128 + dataForkLength && bytesFiltered >= 128) {
            out.write(b);
        }
        bytesFiltered++;
        
    }
    
    public void write(byte[] buffer) throws IOException {
        write(buffer, 0, buffer.length);
    }

    public void write(byte[] buffer, int offset, int count) throws IOException {
        // Bulk writes skip the per-byte checks when the chunk lies wholly past the fork or wholly
        // inside it. Other chunks, such as ones touching the header or crossing the fork's end, go
        // byte by byte.
        if (bytesFiltered >= 128 + dataForkLength) {
            bytesFiltered += count;
        } 
        else if (bytesFiltered >= 128 && (bytesFiltered + count <= (128 + dataForkLength))) {
            out.write(buffer, offset, count);
            bytesFiltered += count;
        }
        else {
            for (int i=0; i<count; i++) {
                write(buffer[offset+i]);
            }
        }
    }
}
