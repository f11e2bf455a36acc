/*
 * Measures and empties a folder tree. getFolderSize walks subfolders recursively and sums file
 * lengths in bytes. The size methods turn that sum into megabytes and into a short text.
 * cleanInternalCache removes everything below the app's cache folder but keeps the folder itself.
 */
package com.caldanor.linyi.yidengji;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存大小与清理
 */
public class DataCleanManager {

    /**
     * 文件夹中文件的大小，单位 MB
     */
    public static double getCacheSizeint(File dir) {
        return getFolderSize(dir) / 1024.0 / 1024.0;
    }

    /**
     * 文件夹大小的文字，单位 m，如 "1.25m"、"0m"
     */
    public static String getCacheSize(File dir) {
        // Rounds half-up to two places, then drops trailing zeros: 2,621,440 bytes gives 2.5 MB,
        // which becomes "2.5m".
        return new BigDecimal(getCacheSizeint(dir)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "m";
    }

    /**
     * 清除本应用内部缓存 (/data/data/包名/cache)
     */
    public static void cleanInternalCache(Context context) {
        deleteFiles(context.getCacheDir());
    }

    private static long getFolderSize(File file) {
        long size = 0;
        // listFiles returns null for a path that is not a folder or cannot be read, and such a
        // path counts as zero bytes.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }

    private static void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteFiles(f);
                }
                // Children are removed before their folder because File.delete fails on a
                // non-empty directory; a failed delete is ignored.
                f.delete();
            }
        }
    }
}
