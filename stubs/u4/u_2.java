// Stands in for Google datatransport's SchemaManager (shrunk name): an SQLiteOpenHelper for the
// event store; the store's tables are not kept here.
package u4;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class u_2 extends SQLiteOpenHelper {
    public u_2(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
