package app.callbacks2;

import android.os.Bundle;

/** Rebuilds an object from the Bundle it was saved to. */
public interface MultiCreator {
    Object c(Bundle bundle);
}
