package b.g.b;

import java.util.List;

/**
 * The last feature cut's closed path, in bitmap pixels; null until a cut is done.
 * SuitView lifts the cut picture by the smallest y.
 */
public class a_2 {
    public static List<Point> a;

    public static class Point {
        /** x */
        public float a;
        /** y */
        public float b;

        public Point(float a, float b) {
            this.a = a;
            this.b = b;
        }
    }
}
