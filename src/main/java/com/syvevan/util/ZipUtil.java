/*
 * Extracts a zip file into a folder, one entry at a time, streaming each entry to its own file.
 */
package com.syvevan.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {

    /**
     * Extracts every entry of the zip into destDir, keeping its folders. A filter, when given,
     * picks the entries by name.
     */
    public static void unzip(String zipPath, String destDir, FilenameFilter filter) throws IOException {
        File dest = new File(destDir);
        // Makes the target folder first, so top-level files have a place to go.
        dest.mkdirs();
        // Both streams are closed in the finally block, even when an entry fails; the first
        // IOException stops the whole extraction.
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)));
        try {
            ZipEntry entry;
            // One buffer is shared by all entries.
            byte[] buf = new byte[8192];
            while ((entry = zis.getNextEntry()) != null) {
                // The filter gets the target folder and the entry's full name inside the zip.
                if (filter != null && !filter.accept(dest, entry.getName())) {
                    continue;
                }
                // The entry name may contain folders, and it is resolved under the target folder.
                File out = new File(dest, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Zips do not always hold separate folder entries, so the parent folders are made
                // here.
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    copy(zis, os, buf);
                } finally {
                    os.close();
                }
            }
        } finally {
            zis.close();
        }
    }

    /**
     * Called with the ZipInputStream positioned on one entry, whose read returns -1 at that
     * entry's end, so only that entry is copied.
     */
    private static void copy(InputStream in, OutputStream out, byte[] buf) throws IOException {
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
    }
}
