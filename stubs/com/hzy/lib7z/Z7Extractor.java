// Stand-in for com.hzy.lib7z.Z7Extractor (un7zip, native): unpacks .7z archives through commons-compress.
package com.hzy.lib7z;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class Z7Extractor {
    public static final int ERROR_CODE_PATH_ERROR = 999;
    public static final int ERROR_CODE_EXTRACT = 1;

    private Z7Extractor() {
    }

    /**
     * Unpacks {@code archivePath} into {@code outPath} and reports the end to the callback; entries
     * that would land outside outPath fail the extraction. The two flags of the original library
     * are taken and not used.
     */
    public static int extract7z(String archivePath, String outPath, IExtractCallback callback, boolean flag1, boolean flag2) {
        File archive = new File(archivePath);
        File outDir = new File(outPath);
        if (!archive.isFile() || !(outDir.isDirectory() || outDir.mkdirs())) {
            callback.onError(ERROR_CODE_PATH_ERROR, "bad path: " + archivePath + " -> " + outPath);
            return ERROR_CODE_PATH_ERROR;
        }
        try (SevenZFile sevenZ = SevenZFile.builder().setFile(archive).get()) {
            String root = outDir.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            SevenZArchiveEntry entry;
            while ((entry = sevenZ.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the output folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    int n;
                    while ((n = sevenZ.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            callback.onError(ERROR_CODE_EXTRACT, e.getMessage());
            return ERROR_CODE_EXTRACT;
        }
        callback.onSucceed();
        return 0;
    }
}
