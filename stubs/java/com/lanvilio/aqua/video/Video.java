package com.lanvilio.aqua.video;

/**
 * Stand-in for the native core's Video module, as far as settings go: the largest resolution the
 * SVC (scalable) encoder may send.
 */
public class Video {
    private static int sSvcMaxWidth;
    private static int sSvcMaxHeight;

    public static void setSvcMaxResolution(int width, int height) {
        sSvcMaxWidth = width;
        sSvcMaxHeight = height;
    }
}
