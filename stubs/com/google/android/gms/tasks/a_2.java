// Stands in for Play services Tasks' Continuation (shrunk name): p = then.
package com.google.android.gms.tasks;

public interface a_2<T, R> {
    R p(c_2<T> task) throws Exception;
}
