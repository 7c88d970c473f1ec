/*
 * Reads a whole text file from the app's assets or raw resources into one String. Both methods use
 * the same read loop, and on failure or a null Context they return null instead of throwing.
 */
package com.bx.UeLauncher.Weather.json.CityJsonUtils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ResourceUtils {
    public static String geFileFromAssets(Context context, String fileName) {
        // A null Context or a file name that StringUtils.isEmpty rejects returns null without
        // opening anything.
        if (context == null || StringUtils.isEmpty(fileName)) return null;
        StringBuilder s = new StringBuilder("");
        try {
            InputStreamReader in = new InputStreamReader(context.getResources().getAssets().open(fileName));
            BufferedReader br = new BufferedReader(in);
            String line;
            try {
                // readLine drops line terminators and nothing is put back, so the lines are joined
                // directly: "a\nb" becomes "ab".
                while ((line = br.readLine()) != null) {
                    s.append(line);
                }
            } finally {
                // Closing in finally frees the stream even when a read fails partway.
                br.close();
            }
            return s.toString();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static String geFileFromRaw(Context context, int id) {
        if (context == null)
            return null;
        StringBuilder s = new StringBuilder();
        try {
            // An unknown id makes openRawResource throw Resources.NotFoundException, which this
            // IOException handler does not catch.
            InputStreamReader in = new InputStreamReader(context.getResources().openRawResource(id));
            BufferedReader br = new BufferedReader(in);
            String line;
            try {
                while ((line = br.readLine()) != null) {
                    s.append(line);
                }
            } finally {
                br.close();
            }
            return s.toString();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
