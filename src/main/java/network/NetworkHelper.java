package network;

/** The analytics SDK's network manager (CleverTap's NetworkManager); no calls reach it here. */
public class NetworkHelper {
}
