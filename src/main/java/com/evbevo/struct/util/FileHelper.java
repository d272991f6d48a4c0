/*
 * Copies an InputStream into a file on external storage after checking that the card is mounted
 * and has at least minFreeSpace KB free. Once a copy is attempted, the finally block closes both
 * the input and the output streams. Failures are logged or printed, never thrown.
 */
package com.evbevo.struct.util;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileHelper {
    
    public static int bufferSize = 10 * 1024;
    /**
     * The minimum free space in KB: 15 * 1024 = 15360 KB, which is 15 MB.
     */
    public static int minFreeSpace = 15 * 1024;
    
    /**
     * SD卡是否存在
     */
    public static boolean isSdCardMounted() {
        // Only the exact mounted state counts; a read-only mount reports a different state and is
        // treated as not mounted.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    
    /**
     * </p>
     * 保存文件到SD卡
     */
    public static void saveToSdCard(InputStream stream, String filePath,
                                    String fileName) {
        FileOutputStream fos = null;
        if (stream == null) {
            return;
        }
        
        // SD卡可用空间，单位KB，未挂载时为 -1
        float freeSpace;
        if (isSdCardMounted()) {
            String status = Environment.getExternalStorageDirectory().getPath();
            StatFs statFs = new StatFs(status);
            // Block size times available blocks is computed in long, then divided by 1024 to give
            // KB. For example, 4096-byte blocks x 10000 available = 40960000 bytes = 40000 KB,
            // which passes the 15360 KB minimum.
            long blockSize = statFs.getBlockSize();
            long availableBlocks = statFs.getAvailableBlocks();
            freeSpace = (blockSize * availableBlocks) / 1024L;
        } else {
            // -1 is below the minimum, so unmounted storage leads to an early return.
            freeSpace = -1.0F;
        }
        if (freeSpace < minFreeSpace) {
            Log.i("FileHelper", "");
            return;
        }
        
        Log.i("FileHelper", "");
        
        File file = null;
        try {
            if (isSdCardMounted()) {
                File tsFolder = new File(filePath);
                if (!tsFolder.exists()) {
                    // Missing parent directories along filePath are created before the file is
                    // opened.
                    tsFolder.mkdirs();
                }
                file = new File(filePath, fileName);
            }
            fos = new FileOutputStream(file);
            
            // Copies in 1 KB chunks until read returns -1. FileOutputStream truncates any existing
            // file of the same name.
            byte[] buffer = new byte[1024];
            while (true) {
                int count = stream.read(buffer);
                if (count == -1) {
                    break;
                }
                fos.write(buffer, 0, count);
            }
        } catch (FileNotFoundException e) {
            Log.i("FileHelper", "");
            Log.i("FileHelper", "");
        } catch (IOException e) {
            Log.i("FileHelper", "");
            Log.i("FileHelper", "");
        } finally {
            // Closing in finally releases the input even when opening or writing the file fails.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
}
