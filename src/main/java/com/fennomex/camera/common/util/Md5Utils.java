/*
 * Hashes a file's bytes with MD5, streaming them in 8 KB blocks so that large files are never held
 * in memory.
 */
package com.fennomex.camera.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests of files. */
public final class Md5Utils {
    private Md5Utils() {
    }

    /** The file's MD5 in lower-case hex, or null when it cannot be read. */
    public static String getFileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of file, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // "%02x" keeps the leading zero and formats a negative byte unsigned, so -1 gives
                // "ff" and 10 gives "0a", making 32 characters in all.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            // A missing or unreadable file, or a runtime without MD5, yields null rather than an
            // exception.
            return null;
        }
    }
}
