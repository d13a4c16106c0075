package com.baidu.screenlock.pwd;

public class RoundUtil {
    /**
     * if the point in a Round
     *
     * @param x
     * @param y
     * @param r
     * @param ox
     * @param oy
     * @return
     */
    public static boolean checkInRound(float x, float y, float r, float ox,
                                       float oy) {
        return Math.sqrt((x - ox) * (x - ox) + (y - oy) * (y - oy)) < r;
    }
}
