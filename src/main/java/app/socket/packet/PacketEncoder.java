/*
 * Groups the types used to turn a Packet into text. PacketBundle pairs a packet with an
 * attachments list, EncodeState holds a sink and an optional bundle, and StringEncoder builds the
 * string form of a packet.
 */
package app.socket.packet;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class PacketEncoder {

    public static final Logger LOG = Logger.getLogger(PacketEncoder.class.getName());

    public static final class PacketBundle {
        public Packet packet;
        public ArrayList attachments;

        public PacketBundle(Packet packet) {
            this.packet = packet;
            this.attachments = new ArrayList();
        }
    }

    public static final class EncodeState {
        public PacketSink sink;
        public PacketBundle bundle = null;
    }

    public static final class StringEncoder {

        /**
         * Builds the type, then the attachment count and a dash for types 5 and 6, then the
         * namespace and a comma unless it is empty or /, then the id if it is 0 or more, then data
         * via toString; e.g. type 5, 1 attachment, namespace /chat, id 7, data ["a"] gives
         * 51-/chat,7["a"].
         */
        public static String encode(Packet packet) {
            StringBuilder encodedPacket = new StringBuilder(packet.type + "");

            boolean isBinaryEvent = packet.type == 5 ||
                    packet.type == 6;

            /*
            Add attachmentCount...
             */
            if (isBinaryEvent) {
                encodedPacket.append(packet.attachmentCount);
                encodedPacket.append("-");
            }
            if (!(packet.namespace == null || packet.namespace.length() == 0 || "/".equals(packet.namespace))) {
                encodedPacket.append(packet.namespace);
                encodedPacket.append(",");
            }
            if (packet.id >= 0) {
                encodedPacket.append(packet.id);
            }

            if (packet.data != null) {
                encodedPacket.append(packet.data);
            }

            // The guard skips building the log text unless FINE logging is enabled.
            if (LOG.isLoggable(Level.FINE)) {
                LOG.fine(String.format("encoded %s as %s", packet, encodedPacket));
            }

            return encodedPacket.toString();
        }
    }
}
