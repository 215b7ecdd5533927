/*
 * Moves byte arrays out of a JSON tree into a side list and puts them back. deconstructPacket
 * walks arrays and objects recursively and builds copies of the containers, replacing each byte[]
 * with a placeholder object holding _placeholder true and num, its index in buffers.
 * reconstructPacket walks the tree in place and swaps each placeholder for buffers[num]. The round
 * trip works only if the buffers keep the order in which they were collected.
 */
package app.socket.packet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BinaryPacketUtils {

    public static final Logger LOG = Logger.getLogger(BinaryPacketUtils.class.getName());

    /**
     * The buffers list is appended to, so an empty list gives indices from 0. A JSON error returns
     * null from the level where it happened.
     */
    public static Object deconstructPacket(Object data, ArrayList buffers) {
        if (data == null) {
            return null;
        }

        if (data instanceof byte[]) {
            JSONObject placeholder = new JSONObject();
            try {
                placeholder.put("_placeholder", true);
                // num is taken before the add, so the first byte[] gets 0 and the second 1; e.g.
                // [bytesA, {x: bytesB}] becomes [{_placeholder:true,num:0},
                // {x:{_placeholder:true,num:1}}] with buffers [bytesA, bytesB].
                placeholder.put("num", buffers.size());
            } catch (JSONException e) {
                LOG.log(Level.WARNING, "An error occured while putting data to JSONObject", e);
                return null;
            }
            buffers.add(data);
            return placeholder;
        } else if (data instanceof JSONArray) {
            JSONArray newData = new JSONArray();
            JSONArray _data = (JSONArray) data;
            int len = _data.length();
            for (int i = 0; i < len; i++) {
                try {
                    newData.put(i, deconstructPacket(_data.get(i), buffers));
                } catch (JSONException e) {
                    LOG.log(Level.WARNING, "An error occured while putting packet data to JSONObject", e);
                    return null;
                }
            }

            return newData;
        } else if (data instanceof JSONObject) {
            JSONObject newData = new JSONObject();
            JSONObject _data = (JSONObject) data;
            Iterator<String> iterator = _data.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    newData.put(key, deconstructPacket(_data.get(key), buffers));
                } catch (JSONException e) {
                    LOG.log(Level.WARNING, "An error occured while putting data to JSONObject", e);
                    return null;
                }
            }

            return newData;
        } else {
            // Any other value, such as a string, number or boolean, is returned as is.
            return data;
        }

    }

    /**
     * Unlike deconstructPacket, this changes the given arrays and objects in place and returns the
     * same root, unless the root itself is a placeholder.
     */
    public static Object reconstructPacket(Object data, byte[][] buffers) {
        if (data instanceof JSONArray) {
            JSONArray _data = (JSONArray) data;
            int len = _data.length();
            for (int i = 0; i < len; i++) {
                try {
                    _data.put(i, reconstructPacket(_data.get(i), buffers));
                } catch (JSONException e) {
                    LOG.log(Level.WARNING, "An error occured while putting packet data to JSONObject", e);
                    return null;
                }
            }
        } else if (data instanceof JSONObject) {
            JSONObject _data = (JSONObject) data;
            if (_data.optBoolean("_placeholder")) {
                // A placeholder whose num is missing or out of range, e.g. num 3 with two buffers,
                // yields null instead of throwing.
                int num = _data.optInt("num", -1);
                if (num >= 0 && num < buffers.length) {
                    return buffers[num];
                } else {
                    return null;
                }
            } else {
                Iterator<String> iterator = _data.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    try {
                        _data.put(key, reconstructPacket(_data.get(key), buffers));
                    } catch (JSONException e) {
                        LOG.log(Level.WARNING, "An error occured while putting data to JSONObject", e);
                        return null;
                    }
                }
            }
        }

        return data;
    }
}
