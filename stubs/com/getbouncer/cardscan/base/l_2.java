// Stands in for Bouncer CardScan's loaded-model holder (shrunk name): the two models stay null here.
package com.getbouncer.cardscan.base;

public final class l_2 {
    public static Object e_4;
    public static Object f;

    private l_2() {
    }
}
