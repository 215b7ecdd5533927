/*
 * Frames an encoded packet, either a string or a byte array, into a single byte array and passes
 * it on to a ByteArrayCollector.
 */
package app.socket.parser;

import java.io.Serializable;

import app.util.ByteUtils;

public class PacketEncoderCallback implements PacketCodec.PacketCallback {
    public final PacketCodec.PacketCallback callback;

    public PacketEncoderCallback(ByteArrayCollector byteArrayCollector) {
        callback = byteArrayCollector;
    }

    // Frames the packet as: 0 (string) or 1 (binary), the decimal digits of its length, -1, then the payload.
    @Override
    public void onResult(Serializable data) {
        if (data instanceof String) {
            String text = (String) data;
            // Length digits are single byte values, not ASCII: a 12-char string gives the header
            // 0, 1, 2, -1.
            String lengthDigits = String.valueOf(text.length());
            byte[] header = new byte[lengthDigits.length() + 2];
            header[0] = 0;
            for (int i = 0; i < lengthDigits.length(); i++) {
                // getNumericValue turns each decimal digit char into its value from 0 to 9.
                header[i + 1] = (byte) Character.getNumericValue(lengthDigits.charAt(i));
            }
            header[header.length - 1] = -1;
            byte[] body = new byte[text.length()];
            for (int i2 = 0; i2 < text.length(); i2++) {
                // Each char's code point is cast to byte, which keeps only its low 8 bits; this is
                // lossless for the 0 to 255 chars that encode's UTF-8 step produces.
                body[i2] = (byte) Character.codePointAt(text, i2);
            }
            callback.onResult(ByteUtils.concat(new byte[][]{header, body}));
            return;
        }
        byte[] bytes = (byte[]) data;
        // Uses the same header layout as the string case, with type byte 1: 300 bytes of data give
        // 1, 3, 0, 0, -1 ahead of the data.
        String binaryLengthDigits = String.valueOf(bytes.length);
        byte[] binaryHeader = new byte[binaryLengthDigits.length() + 2];
        binaryHeader[0] = 1;
        for (int i3 = 0; i3 < binaryLengthDigits.length(); i3++) {
            binaryHeader[i3 + 1] = (byte) Character.getNumericValue(binaryLengthDigits.charAt(i3));
        }
        binaryHeader[binaryHeader.length - 1] = -1;
        callback.onResult(ByteUtils.concat(new byte[][]{binaryHeader, bytes}));
    }
}
