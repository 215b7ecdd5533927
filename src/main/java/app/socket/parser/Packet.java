package app.socket.parser;

import java.io.Serializable;

public final class Packet<T> {
    public final String type;
    public final T data;

    public Packet(Serializable data, String type) {
        this.type = type;
        // This is an unchecked cast, so T must match the runtime type of data.
        this.data = (T) data;
    }

    // Not meant to be used; always throws.
    public Packet() {
        throw null;
    }

}
