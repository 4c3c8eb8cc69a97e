// Stand-in for Glide (SimpleTarget): receives the loaded resource on the main thread.
package b.c.a.f.a;

public abstract class f<T> {
    public abstract void a(T resource, b.c.a.f.b.b_2<? super T> transition);
}
