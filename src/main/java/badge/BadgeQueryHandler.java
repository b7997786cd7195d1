/*
 * Passes the ContentResolver to AsyncQueryHandler, which runs content operations on a worker
 * thread and reports results on the handler's thread.
 */
package badge;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;

import com.onesignal.shortcutbadger.impl.SonyHomeBadger;

public class BadgeQueryHandler extends AsyncQueryHandler {

    public BadgeQueryHandler(SonyHomeBadger sonyHomeBadger, ContentResolver cr) {
        super(cr);
    }
}
