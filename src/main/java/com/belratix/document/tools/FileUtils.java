package com.belratix.document.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.DecimalFormat;

public class FileUtils {
    /**
     * MD5 of the file as lowercase hex without leading zeros; "" if it cannot be read.
     */
    public static String getFileMD5(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, len);
                }
            } finally {
                in.close();
            }
            return new BigInteger(1, digest.digest()).toString(16);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Size in bytes, as a decimal string, to a text such as "512B", "1.5KB" or "2.31MB".
     */
    public static String getFileSizeFormat(String bytes) {
        double size = Double.parseDouble(bytes);
        DecimalFormat df = new DecimalFormat("#.##");
        if (size < 1024) {
            return df.format(size) + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024 * 1024)) + "MB";
        }
        return df.format(size / (1024 * 1024 * 1024)) + "GB";
    }
}
