/*
 * Builds a text listing of a folder tree for logging, recursing into subfolders with deeper
 * indentation; BackupHelper logs it before unzipping.
 */
package com.selleria.mycoupon.utils;

import app.coupon.notify.AppUtils;

import java.io.File;

public abstract class FileTreeUtils {
    public static String buildFileTree(File path, final int depth) {
        StringBuilder sb = new StringBuilder();

        // The indent grows three spaces per level: depth 2 gives ". " followed by six spaces.
        String prefix = ". ";
        for (int i = 0; i < depth; i++) {
            prefix += "   ";
        }

        if (depth == 0) {
            sb.append("Print File Tree >> ");
            sb.append(path.getAbsolutePath());
            sb.append("\n");
        }

        // A plain file or a missing path yields a single Not Directory line.
        if (!path.isDirectory()) {
            return sb.append(prefix).append("Not Directory.\n").toString();
        }

        File[] fileList = path.listFiles();
        // A null listing, as for an unreadable folder, is shown the same way as an empty one.
        if (fileList != null && fileList.length > 0) {
            for (int i = 0; i < fileList.length; i++) {
                File file = fileList[i];
                if (file.isDirectory()) {
                    sb.append(prefix).append("- ").append(file.getName()).append(" ( Directory )\n");
                    sb.append(buildFileTree(file, depth + 1));
                } else {
                    sb.append(prefix).append("- ").append(file.getName())
                            .append(" (").append(AppUtils.formatBytes(file.length())).append(")")
                            .append("\n");
                }
            }
        } else {
            sb.append(prefix).append("<Empty Folder>").append("\n");
        }

        return sb.toString();
    }
}
