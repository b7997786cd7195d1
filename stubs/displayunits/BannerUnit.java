// Stands in for CleverTap's CleverTapDisplayUnit (renamed): one display unit and its contents.
package displayunits;

import java.util.ArrayList;
import java.util.List;

public class BannerUnit {
    public final String unitId;
    public final ArrayList<Content> contents = new ArrayList<>();

    public BannerUnit(String unitId, List<Content> contents) {
        this.unitId = unitId;
        if (contents != null) {
            this.contents.addAll(contents);
        }
    }

    /** CleverTapDisplayUnitContent: title, message text and media URL. */
    public static class Content {
        public final String title;
        public final String text;
        public final String media;

        public Content(String title, String text, String media) {
            this.title = title;
            this.text = text;
            this.media = media;
        }
    }
}
