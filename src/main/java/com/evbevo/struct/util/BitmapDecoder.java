/*
 * Decodes images at reduced size in two passes to save memory. A bounds-only decode reads the
 * pixel size, a subsampling factor is derived from its ratio to the requested size, and a second
 * decode builds the bitmap. decodeSampledStream first buffers the whole stream into a byte array
 * and closes the stream, because a stream can be read only once; decodeSampledFile simply decodes
 * the path twice. reqWidth and reqHeight must be positive, since both are used as divisors.
 */
package com.evbevo.struct.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap解码类
 * 
 */
public final class BitmapDecoder {
    
    public static Bitmap decodeSampledStream(int reqWidth, int reqHeight,
            InputStream is) throws IOException {
        ByteArrayOutputStream tempBoas = new ByteArrayOutputStream();
        byte[] tempBuf = new byte[256];
        int read = 0;
        try {
            while ((read = is.read(tempBuf, 0, tempBuf.length)) != -1) {
                tempBoas.write(tempBuf, 0, read);
                tempBoas.flush();
            }
        } finally {
            is.close();
        }

        byte[] data = tempBoas.toByteArray();
        tempBoas.close();
        
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the decode fills only outWidth and outHeight and allocates
        // no pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        
        // The division is between ints, so it truncates before ceil runs: a 1000x600 image (height
        // x width) against a 300x300 request gives ratios 3 and 2.
        float heightRatio = (float) Math.ceil(options.outHeight / reqHeight);
        float widthRatio = (float) Math.ceil(options.outWidth / reqWidth);
        // Here subsampling applies when either ratio exceeds 1, and the larger ratio wins; in the
        // example above inSampleSize becomes 3.
        if (heightRatio > 1 || widthRatio > 1) {
            if (heightRatio > widthRatio) {
                options.inSampleSize = (int)heightRatio;
            } else {
                options.inSampleSize = (int)widthRatio;
            }
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
    
    /**
     * 低内存开销的解码方法
     */
    public static Bitmap decodeSampledFile(int reqWidth, int reqHeight, 
                                           String pathName) {
        // 避免手机内存不足
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        
        float heightRatio = 0;
        float widthRatio = 0;
        
        heightRatio = (float) Math.ceil(outHeight / reqHeight);
        widthRatio = (float) Math.ceil(outWidth / reqWidth);
        // Here both ratios must exceed 1. An image 1000 high and 200 wide against 300x300 gives
        // ratios 3 and 0, so it decodes at full size, while decodeSampledStream would use 3.
        if (heightRatio > 1 && widthRatio > 1) {
            if (heightRatio > widthRatio) {
                options.inSampleSize = (int)heightRatio;
            } else {
                options.inSampleSize = (int)widthRatio;
            }
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }
    
}
