/*
 * Keeps strings and serializable objects as files in a folder of the app's cache directory. Each
 * put turns its value into bytes for write along with an expiry time; each getter goes through
 * read, which drops expired entries before decoding.
 */
package com.ak.jhg.utils;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * A small file cache in the app's cache dir ("ACache"): one file per key, holding the time the
 * entry expires (0 for never) and the value. Strings are stored as UTF-8, other values by Java
 * serialization. An expired entry reads as null and is deleted.
 */
public class ACache {

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // The result is ignored; write repeats it because the system may clear the cache directory
        // later.
        dir.mkdirs();
        return new ACache(dir);
    }

    public void put(String key, String value) {
        write(key, value.getBytes(StandardCharsets.UTF_8), 0);
    }

    /**
     * Stores value for saveTime seconds.
     */
    public void put(String key, String value, int saveTime) {
        // Expiry is absolute epoch milliseconds; saveTime 60 gives now plus 60000, and the 1000L
        // keeps the product in long, where an int would overflow past about 2147483 seconds.
        write(key, value.getBytes(StandardCharsets.UTF_8), System.currentTimeMillis() + saveTime * 1000L);
    }

    public void put(String key, Serializable value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            // When serialization fails nothing is written, so an earlier entry under the key
            // stays.
            return;
        }
        write(key, bytes.toByteArray(), 0);
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            // A string entry has no serialization header and fails here, returning null.
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean remove(String key) {
        return file(key).delete();
    }

    private File file(String key) {
        // The file name is the key's hashCode, so two keys with equal hashes share one file and
        // the later write replaces the earlier.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    private void write(String key, byte[] data, long expiresAt) {
        dir.mkdirs();
        // FileOutputStream truncates any old file; the layout is an 8-byte expiry followed by the
        // raw value.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file(key)))) {
            out.writeLong(expiresAt);
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private byte[] read(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            long expiresAt = in.readLong();
            if (expiresAt != 0 && System.currentTimeMillis() > expiresAt) {
                file.delete();
                return null;
            }
            // Value length is the file size minus the 8-byte header; a file under 8 bytes already
            // fails in readLong and yields null.
            byte[] data = new byte[(int) file.length() - 8];
            in.readFully(data);
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
