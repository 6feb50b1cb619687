/*
 * Reads an asset line by line through a UTF-8 reader and appends '\n' after every line, so
 * non-empty text always ends in a newline and CRLF line endings come back as LF.
 */
package com.syvevan.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetReader {

    /**
     * The whole text of an asset file (UTF-8); "" when it can't be read.
     */
    public String readAsset(Context context, String name) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(name), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            // If reading fails partway, the lines already appended are still returned.
            Logger.log("readAsset " + name + ": " + e);
        } finally {
            if (reader != null) {
                try {
                    // Closing the outer reader also closes the asset stream; a failure to close is
                    // ignored because the text is already collected.
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return sb.toString();
    }
}
