/*
 * Mutable holder for one packet with a typed payload; id stays -1 unless set, and the encoder
 * writes the id only when it is 0 or more.
 */
package app.socket.packet;

public final class Packet<T> {

    public int id = -1;
    public String tag;
    public String namespace;
    public int type = -1;
    public T data;
    public int attachmentCount;

    public Packet() {
    }

    public Packet(int type) {
        this.type = type;
    }

    public Packet(int type, T data) {
        this.type = type;
        this.data = data;
    }
}
