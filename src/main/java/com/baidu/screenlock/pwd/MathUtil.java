package com.baidu.screenlock.pwd;

public class MathUtil {
    /**
     * return distance between 2 point
     *
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @return distance
     */
    public static double distance(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.abs(x1 - x2) * Math.abs(x1 - x2) + Math.abs(y1 - y2) * Math.abs(y1 - y2));
    }
    /**
     * 
     * @return degrees
     */
    public static double pointTotoDegrees(double dx, double dy) {
        return Math.toDegrees(Math.atan2(dx, dy));
    }

}
