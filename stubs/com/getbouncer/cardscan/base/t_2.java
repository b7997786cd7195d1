// Stands in for Bouncer CardScan's machine-learning worker (shrunk name): c() gives the shared
// worker; a holds queued run requests. No thread runs and no model is loaded here.
package com.getbouncer.cardscan.base;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Stack;

public class t_2 {
    private static final t_2 INSTANCE = new t_2();

    public final Stack<Request> a = new Stack<>();

    public static t_2 c() {
        return INSTANCE;
    }

    public Request b_2(Bitmap frame, int width, int height, int format, int sensorOrientation, Object listener,
            Context context, float roiCenterYRatio) {
        return new Request(frame, width, height, format, sensorOrientation, listener, context, roiCenterYRatio);
    }

    /** One queued run request. */
    public static final class Request {
        public final Bitmap frame;
        public final int width;
        public final int height;
        public final int format;
        public final int sensorOrientation;
        public final Object listener;
        public final Context context;
        public final float roiCenterYRatio;

        Request(Bitmap frame, int width, int height, int format, int sensorOrientation, Object listener,
                Context context, float roiCenterYRatio) {
            this.frame = frame;
            this.width = width;
            this.height = height;
            this.format = format;
            this.sensorOrientation = sensorOrientation;
            this.listener = listener;
            this.context = context;
            this.roiCenterYRatio = roiCenterYRatio;
        }
    }
}
