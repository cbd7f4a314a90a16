package com.webank.faceaction.tools;

import android.content.res.AssetManager;

import com.webank.normal.tools.WLogger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Copies one asset to a file path; a missing asset or a failed write is logged and returns
     * false.
     */
    public static boolean copyAsset(AssetManager assets, String assetName, String destPath) {
        try (InputStream in = assets.open(assetName); OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            WLogger.e("FileUtils", "copy asset " + assetName + " failed: " + e.getMessage());
            return false;
        }
    }
}
