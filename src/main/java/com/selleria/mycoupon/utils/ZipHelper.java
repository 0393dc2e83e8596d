/*
 * Zips a directory tree into a stream and extracts a zip file into a directory. zip walks the tree
 * recursively through addToZip, writing one entry per folder and per file with names relative to
 * the source root. unzip reads the entries in order and recreates them under the target folder.
 */
package com.selleria.mycoupon.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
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
        // finish writes the zip's central directory but leaves out open, so the caller still owns
        // the stream and must close it.
        zipOut.finish();
    }

    private void addToZip(ZipOutputStream zipOut, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a readable folder; that folder then adds nothing.
        if (files == null) return;
        for (File file : files) {
            // For example, sourceDir/img/a.png produces the entry img/ and then img/a.png; the
            // trailing slash marks a folder entry.
            String entryName = prefix + file.getName();
            if (file.isDirectory()) {
                // The folder entry is written even for an empty folder, so unzip recreates empty
                // folders too.
                zipOut.putNextEntry(new ZipEntry(entryName + "/"));
                zipOut.closeEntry();
                addToZip(zipOut, file, entryName + "/");
            } else {
                zipOut.putNextEntry(new ZipEntry(entryName));
                try (InputStream in = new FileInputStream(file)) {
                    // IOUtils.copy does not close zipOut; only the file stream is closed by the
                    // try.
                    IOUtils.copy(in, zipOut);
                }
                zipOut.closeEntry();
            }
        }
    }

    /**
     * Unpacks zipFile into targetDir.
     */
    public void unzip(File zipFile, File targetDir) throws IOException {
        try (ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = zipIn.getNextEntry()) != null) {
                // Entry names are joined under targetDir as they are, so img/a.png becomes
                // targetDir/img/a.png.
                File outFile = new File(targetDir, entry.getName());
                if (entry.isDirectory()) {
                    outFile.mkdirs();
                } else {
                    // openOutputStream creates the missing parent folders.
                    try (OutputStream out = FileUtils.openOutputStream(outFile)) {
                        // Copies only the current entry, because ZipInputStream reports end of
                        // stream at the end of each entry.
                        IOUtils.copy(zipIn, out);
                    }
                }
            }
        }
    }
}
