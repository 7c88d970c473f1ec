/*
 * Keeps small strings in files under the app's cache directory, one file per key, so they survive
 * restarts. Callers get a handle with get(Context), then store text with put and read it with
 * getAsString. Each call opens, reads or writes, and closes its own file. No state is held between
 * calls except the directory.
 */
package com.bx.UeLauncher.Weather.json.CityJsonUtils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * A small file cache: one file per key under getCacheDir()/ACache. Strings are read and written
 * whole as UTF-8.
 */
public class ACache {
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        // mkdirs makes the folder on first use and does nothing when it already exists.
        cacheDir.mkdirs();
    }

    public static ACache get(Context ctx) {
        return new ACache(new File(ctx.getCacheDir(), "ACache"));
    }

    private File newFile(String key) {
        // The file name is the key's decimal hashCode, so the key text itself is never written.
        return new File(cacheDir, key.hashCode() + "");
    }

    /**
     * Stores value under key, replacing what was there.
     */
    public void put(String key, String value) {
        File file = newFile(key);
        Writer out = null;
        try {
            // FileOutputStream without append truncates the file, so a put replaces the whole old
            // value. Write errors are only printed, not passed to the caller.
            out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the stored text, or null when the key was never put or cannot be read.
     */
    public String getAsString(String key) {
        File file = newFile(key);
        // A key that was never put has no file and gives null without opening anything.
        if (!file.exists())
            return null;
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[1024];
            int n;
            // Reads in 1024-char chunks until the end, so values of any length come back whole.
            while ((n = in.read(buf)) != -1) {
                sb.append(buf, 0, n);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
