package app.socket.parser;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import app.net.error.IoFailureException;
import app.net.error.Parser;

public class PacketCodec {
        /**
         * Ten, the number of digits in 2147483647.
         */
        public static final int maxIntDigits = String.valueOf(Integer.MAX_VALUE).length();

        public static final Map<String, Integer> packetTypes = new HashMap<String, Integer>() {{
            put("open", 0);
            put("close", 1);
            put("ping", 2);
            put("pong", 3);
            put("message", 4);
            put("upgrade", 5);
            put("noop", 6);
        }};
        /**
         * A reverse lookup from code to name. The codes 0 to 6 are contiguous, which decode relies
         * on when it checks bounds against the map size.
         */
        public static final Map<Integer, String> packetTypeNames = new HashMap<>();
        static {
            for(Map.Entry<String, Integer> entry: packetTypes.entrySet()) {
                packetTypeNames.put(entry.getValue(), entry.getKey());
            }
        }
        /**
         * One shared instance is returned for every decode failure.
         */
        public static final Packet<String> errorPacket = new Packet<>("parser error", "error");

        public interface PacketCallback<T> {
            void onResult(Serializable packet);
        }

    /**
     * Decode transport packet.
     *
     * @param data The transport packet data; the first character is the packet type.
     * @param isUTF8 Whether the data must first be decoded from UTF-8 with {@link Parser}.
     * @return Decoded data.
     */
    public static Packet<String> decode(String data, boolean isUTF8)
    {
        if(data == null) {
            return errorPacket;
        }
        // An empty string throws here, so packetType stays -1 and the range check below returns
        // errorPacket.
        int packetType = -1;
        try {
            // A non-digit first char yields a negative value or one of 10 or more, and both are
            // rejected below.
            packetType = Character.getNumericValue(data.charAt(0));
        } catch(IndexOutOfBoundsException e) {

        }
        try {
            String packetData = isUTF8 ? Parser.decode(data, utf8Options) : data;
            // The check runs after decoding, so a Parser failure is caught below as errorPacket.
            if(packetType < 0 || packetType >= packetTypeNames.size())
                return errorPacket;
            // A packet of the type char alone, such as "2", gives null data. "4hi" gives type
            // "message" with data "hi".
            if(packetData.length() > 1) {
                return new Packet<>(packetData.substring(1), packetTypeNames.get(packetType));
            } else {
                return new Packet<>(null, packetTypeNames.get(packetType));
            }
        } catch(IoFailureException e) {
            return errorPacket;
        }
    }

    /**
     * Decode binary transport packet.
     *
     * @param buffer The binary packet; the first byte is the packet type.
     * @return Decoded data.
     */
    public static Packet<byte[]> decodeBinary(byte[] buffer)
    {
        // An empty buffer throws ArrayIndexOutOfBoundsException. A type byte outside 0 to 6 gives
        // a null type name rather than errorPacket.
        byte packetType = buffer[0];
        byte[] packetData = new byte[buffer.length - 1];
        System.arraycopy(buffer, 1, packetData, 0, packetData.length);
        return new Packet<>(packetData, packetTypeNames.get((int) packetType));
    }



    /**
     * Encode a transport packet. Byte array data is prefixed with the packet type byte.
     * Any other data is converted to a string, prefixed with the packet type number
     * and, if isUTF8 is set, encoded as UTF-8.
     *
     * @param packet The Packet to encode.
     * @param isUTF8 Whether string data is to be encoded as UTF-8.
     * @param callback Callback to receive the encoded packet data.
     */
    public static void encode(Packet packet, boolean isUTF8, PacketCallback<?> callback) throws IoFailureException {
        if(packet.data instanceof byte[]) {
            byte[] data = (byte[]) packet.data;
            byte[] outputBytes = new byte[data.length + 1];
            // A type missing from packetTypes makes get return null, and byteValue then throws
            // NullPointerException.
            outputBytes[0] = packetTypes.get(packet.type).byteValue();
            System.arraycopy(data, 0, outputBytes, 1, data.length);
            ((PacketCallback<byte[]>) callback).onResult(outputBytes);
        } else {
            // An unknown type becomes the text "null" here.
            String result = String.valueOf(packetTypes.get(packet.type));
            // Null data sends the type digit alone, which decode maps back to null data.
            if (packet.data != null) {
                StringBuilder builder = androidx.activity.e_2.d(result);
                String data = String.valueOf(packet.data);
                if (isUTF8) {
                    boolean strict = utf8Options.strict;
                    int[] codePoints = Parser.toCodePoints(data);
                    int length = codePoints.length;
                    StringBuilder encoded = new StringBuilder();
                    int index = -1;
                    // Each code point becomes one to four chars holding the UTF-8 byte values.
                    while (++index < length) {
                        int codePoint = codePoints[index];
                        StringBuilder symbol = new StringBuilder();
                        String bytes;
                        // A code point below 0x80 passes through as one char.
                        if ((codePoint & ~0x7f) == 0) {
                            bytes = symbol.append(Character.toChars(codePoint)).toString();
                        } else {
                            if ((codePoint & ~0x7ff) == 0) {
                                // This is the two-byte form. U+00E9 becomes 0xC3, 0xA9.
                                symbol.append(Character.toChars(codePoint >> 6 & 0x1f | 0xc0));
                            } else if ((~0xffff & codePoint) == 0) {
                                // A code point that Parser.isScalarValue rejects is replaced with
                                // U+FFFD before encoding.
                                if (!Parser.isScalarValue(codePoint, strict)) {
                                    codePoint = 65533;
                                }
                                symbol.append(Character.toChars(codePoint >> 12 & 0xf | 0xe0));
                                symbol.append(Character.toChars(codePoint >> 6 & 0x3f | 0x80));
                            } else if ((~0x1fffff & codePoint) == 0) {
                                // This is the four-byte form. U+1F600 becomes 0xF0, 0x9F, 0x98,
                                // 0x80.
                                symbol.append(Character.toChars(codePoint >> 18 & 7 | 0xf0));
                                symbol.append(Character.toChars(codePoint >> 12 & 0x3f | 0x80));
                                symbol.append(Character.toChars(codePoint >> 6 & 0x3f | 0x80));
                            }
                            // Every multi-byte form ends with the low six bits as a continuation
                            // byte.
                            bytes = symbol.append(Character.toChars(codePoint & 0x3f | 0x80)).toString();
                        }
                        encoded.append(bytes);
                    }
                    data = encoded.toString();
                }
                result = builder.append(data).toString();
            }
            ((PacketCallback<String>) callback).onResult(result);
        }
    }

    public static final Parser.Options utf8Options;

    static {
        utf8Options = new Parser.Options();
        // Both decode and encode use non-strict mode.
        utf8Options.strict = false;
    }


}
