// Stands in for android-pdf-viewer's PDFView (JitPack-only library): a plain View that records the
// document it is told to show (fromFile/fromUri(...).load()); it does not render pages.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;

public class PDFView extends View {
    /** The document passed to the last load(): a File or a Uri. */
    public Object loadedSource;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    /** Collects the document to show; load() hands it to the view. */
    public class Configurator {
        private final Object source;

        Configurator(Object source) {
            this.source = source;
        }

        public void load() {
            loadedSource = source;
            setContentDescription(String.valueOf(source));
            invalidate();
        }
    }
}
