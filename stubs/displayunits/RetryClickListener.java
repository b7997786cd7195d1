// Stands in for CleverTap's CleverTapDisplayUnit under a second renamed name used by the app.
package displayunits;

import java.util.List;

public class RetryClickListener extends BannerUnit {
    public RetryClickListener(String unitId, List<Content> contents) {
        super(unitId, contents);
    }
}
