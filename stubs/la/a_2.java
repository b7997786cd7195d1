// Stands in for Firebase Crashlytics' report-file filter (shrunk name): accepts the files of one report.
package la;

import java.io.File;
import java.io.FilenameFilter;

public final class a_2 implements FilenameFilter {
    private final String reportId;

    public a_2(String reportId) {
        this.reportId = reportId;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(reportId);
    }
}
