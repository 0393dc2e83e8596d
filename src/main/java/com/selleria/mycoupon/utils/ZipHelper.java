package com.selleria.mycoupon.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;

/**
 * Packs the backup work folder into a zip and unpacks an export file into it.
 */
public class ZipHelper {

    /**
     * Writes every file under sourceDir to out as one zip, with paths relative to sourceDir.
     */
    public void zip(File sourceDir, OutputStream out) throws IOException {
        ZipOutputStream zipOut = new ZipOutputStream(out);
        addToZip(zipOut, sourceDir, "");
        zipOut.finish();
    }

    private void addToZip(ZipOutputStream zipOut, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            String entryName = prefix + file.getName();
            if (file.isDirectory()) {
                zipOut.putNextEntry(new ZipEntry(entryName + "/"));
                zipOut.closeEntry();
                addToZip(zipOut, file, entryName + "/");
            } else {
                zipOut.putNextEntry(new ZipEntry(entryName));
                try (InputStream in = new FileInputStream(file)) {
                    IOUtils.copy(in, zipOut);
                }
                zipOut.closeEntry();
            }
        }
    }

    /**
     * Unpacks zipFile into targetDir. An entry that would land outside targetDir is refused.
     */
    public void unzip(File zipFile, File targetDir) throws IOException {
        String targetPath = targetDir.getCanonicalPath() + File.separator;
        try (ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = zipIn.getNextEntry()) != null) {
                File outFile = new File(targetDir, entry.getName());
                if (!outFile.getCanonicalPath().startsWith(targetPath)) {
                    throw new IOException("Zip entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!outFile.isDirectory() && !outFile.mkdirs()) {
                        throw new IOException("Can not create folder: " + outFile);
                    }
                } else {
                    File parent = outFile.getParentFile();
                    if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException("Can not create folder: " + parent);
                    }
                    try (OutputStream out = new FileOutputStream(outFile)) {
                        IOUtils.copy(zipIn, out);
                    }
                }
                zipIn.closeEntry();
            }
        }
    }
}
