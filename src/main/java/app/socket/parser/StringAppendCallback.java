/*
 * Appends encoded string packets into a shared buffer, each one prefixed with its char length and
 * a colon.
 */
package app.socket.parser;

import java.io.Serializable;

public class StringAppendCallback implements PacketCodec.PacketCallback<String> {
    public final StringBuilder builder;

    public StringAppendCallback(StringBuilder sb) {
        builder = sb;
    }

    // Appends the packet as "<length>:<data>".
    @Override
    public void onResult(Serializable packet) {
        String data = (String) packet;
        StringBuilder sb = builder;
        // The length counts chars, so the packet "4hi" is appended as "3:4hi".
        sb.append(data.length());
        sb.append(":");
        sb.append(data);
    }
}
