/*
 * Finds a width-height pair in a fixed size table and returns its index, or -1; 480x800 gives 3,
 * but 800x480 gives -1.
 */
package com.evbevo.struct.util;

/**
 * 常见屏幕尺寸
 * </p>
 * 
 */
public final class ScreenSizes {
    private static int[][] sizes = {
        {240, 320},
        {320, 480},
        {360, 480},
        {480, 800},
        {480, 854},
        {540, 960},
        {640, 960}
    };
    
    public static int indexOfSize(int width, int height) {
        for (int i = 0; i < sizes.length; i++) {
            if (sizes[i][0] == width && sizes[i][1] == height) {
                return i;
            }
        }
        return -1;
    }
}
