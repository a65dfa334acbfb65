/*
 * get creates the directory and wraps it. put writes a value with Java serialisation into a file
 * named from the key, and getAsObject reads that file back. Failures are logged and never thrown.
 */
package com.talvaro.dev.libs.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A key to object cache in a directory: each value is serialised into its own file.
 */
public class ACache {

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(File cacheDir) {
        // The result of mkdirs is ignored, so an existing directory is fine.
        cacheDir.mkdirs();
        return new ACache(cacheDir);
    }

    public void put(String key, Serializable value) {
        // Writing to the same key replaces the earlier file.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(newFile(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            LogUtils.e("ACache", "put " + key + ": " + e);
        }
    }

    /**
     * The stored object, or null when the key has none.
     */
    public Object getAsObject(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The result is returned untyped, and the caller casts it to what it stored.
            return in.readObject();
        } catch (Exception e) {
            // A corrupt or incompatible file gives null, just like a missing key.
            LogUtils.e("ACache", "get " + key + ": " + e);
            return null;
        }
    }

    private File newFile(String key) {
        // The file name is the key's hashCode in decimal, so a negative hash gives a name that
        // starts with "-".
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }
}
