/*
 * Gives a per-install id. The first call reads it from a file in the files dir, writing a fresh
 * random UUID there if the file is absent, and caches it in memory for later calls. If the file
 * cannot be read or written, a random id lasts only for this process.
 */
package com.core.sdk.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * An id made once per install and kept in the file INSTALLATION of the app's files dir.
 */
public class SDKInstallations {

    private static final String INSTALLATION = "INSTALLATION";
    /**
     * Cached for the process; null until the first id call.
     */
    private static String sID;

    /**
     * Synchronized so that two threads making the first call cannot each write a different UUID.
     */
    public static synchronized String id(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists()) {
                    writeInstallationFile(installation);
                }
                sID = readInstallationFile(installation);
            } catch (IOException e) {
                // not kept: this run still uses one id
                sID = UUID.randomUUID().toString();
            }
        }
        return sID;
    }

    private static String readInstallationFile(File installation) throws IOException {
        try (RandomAccessFile f = new RandomAccessFile(installation, "r")) {
            // The whole file is the id; a 36-character UUID written as UTF-8 is 36 bytes.
            byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    private static void writeInstallationFile(File installation) throws IOException {
        try (FileOutputStream out = new FileOutputStream(installation)) {
            out.write(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
