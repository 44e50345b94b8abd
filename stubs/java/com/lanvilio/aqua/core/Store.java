package com.lanvilio.aqua.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for a settings database of the native core: keys and values in a properties file
 * under the work dir, written through on every change.
 */
public final class Store {
    private final File mFile;
    private final Properties mValues = new Properties();

    Store(File file) {
        mFile = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                mValues.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
    }

    public synchronized String getString(String key, String def) {
        return mValues.getProperty(key, def);
    }

    public synchronized boolean contains(String key) {
        return mValues.containsKey(key);
    }

    public boolean getBoolean(String key, boolean def) {
        String value = getString(key, null);
        return value == null ? def : Boolean.parseBoolean(value);
    }

    public int getInt(String key, int def) {
        String value = getString(key, null);
        return value == null ? def : Integer.parseInt(value);
    }

    public long getLong(String key, long def) {
        String value = getString(key, null);
        return value == null ? def : Long.parseLong(value);
    }

    public synchronized void put(String key, Object value) {
        if (value == null) {
            mValues.remove(key);
        } else {
            mValues.setProperty(key, String.valueOf(value));
        }
        save();
    }

    /**
     * Removes every key that starts with the prefix.
     */
    public synchronized void removePrefix(String prefix) {
        List<String> keys = new ArrayList<>();
        for (String key : mValues.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                keys.add(key);
            }
        }
        for (String key : keys) {
            mValues.remove(key);
        }
        save();
    }

    private void save() {
        mFile.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(mFile)) {
            mValues.store(out, null);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + mFile, e);
        }
    }
}
