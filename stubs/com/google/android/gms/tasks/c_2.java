// Stands in for Google Play services Tasks' Task under its shrunk name.
package com.google.android.gms.tasks;

public class c_2<T> extends Task<T> {
}
