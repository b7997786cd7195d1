// Stands in for Huawei Location Kit's report tracker (renamed): nothing is sent; it records the reports
// saved and uploaded.
package tracker;

import com.huawei.location.lite.common.report.ReportBuilder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ReportSender {
    private static final ReportSender INSTANCE = new ReportSender();

    public final List<Map<String, String>> saved = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> uploaded = Collections.synchronizedList(new ArrayList<>());

    public static ReportSender getInstance() {
        return INSTANCE;
    }

    public void save(ReportBuilder report) {
        saved.add(new LinkedHashMap<>(report.fields));
    }

    public void upload(ReportBuilder report) {
        uploaded.add(new LinkedHashMap<>(report.fields));
    }
}
