// Stands in for Firebase Dynamic Links' link data (renamed): the deep link.
package linkdata;

public final class DeepLinkData {
    public final String link;

    public DeepLinkData(String link) {
        this.link = link;
    }
}
