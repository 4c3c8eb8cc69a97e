package lib.featurecut.data;

import java.util.List;

/**
 * The last feature cut's closed path, in bitmap pixels; null until a cut is done.
 * SuitView lifts the cut picture by the smallest y.
 */
public class FeatureCutPath {
    /**
     * Static and shared, not copied: every reader sees the list the last cut set.
     */
    public static List<Point> points;

    public static class Point {
        public float x;
        public float y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
