/*
 * Collects each byte array it receives into a shared list, which is the sink that
 * PacketEncoderCallback forwards its framed packets to.
 */
package app.socket.parser;

import java.io.Serializable;
import java.util.ArrayList;

public class ByteArrayCollector implements PacketCodec.PacketCallback<byte[]> {
    /**
     * The caller owns this list and reads the packets from it.
     */
    public final ArrayList packets;

    public ByteArrayCollector(ArrayList packets) {
        this.packets = packets;
    }

    @Override
    public void onResult(Serializable data) {
        byte[] bytes = (byte[]) data;
        packets.add(bytes);
    }
}
