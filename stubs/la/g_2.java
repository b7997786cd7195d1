// Stands in for Firebase Crashlytics' FileStore (shrunk name): c, d and e are the report folders;
// e(folder, filter) lists matching files, a joins lists.
package la;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class g_2 {
    public final File c;
    public final File d;
    public final File e;

    public g_2(File root) {
        this.c = new File(root, "reports");
        this.d = new File(root, "priority-reports");
        this.e = new File(root, "native-reports");
    }

    public static List<File> e(File folder, FilenameFilter filter) {
        File[] files = folder.listFiles(filter);
        return files == null ? Collections.emptyList() : Arrays.asList(files);
    }

    @SafeVarargs
    public static List<File> a(List<File>... lists) {
        ArrayList<File> all = new ArrayList<>();
        for (List<File> list : lists) {
            all.addAll(list);
        }
        return all;
    }
}
