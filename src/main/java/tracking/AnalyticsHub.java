package tracking;

/** The analytics SDK's manager of the events it records (CleverTap's AnalyticsManager); no calls reach it here. */
public class AnalyticsHub {
}
