// Stands in for Huawei UCS credential's server URL provider (renamed).
package credential;

public interface UrlProvider {
    String getCredentialUrl();

    String getCdnUrl(String path, String file);
}
