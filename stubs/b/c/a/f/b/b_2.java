// Stand-in for Glide (Transition); the stand-in passes none (null).
package b.c.a.f.b;

public interface b_2<R> {
}
