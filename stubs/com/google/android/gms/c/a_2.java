// Stand-in for Google Play services Tasks: OnCompleteListener.
package com.google.android.gms.c;

public interface a_2<T> {
    void a(e<T> task);
}
