package app.jobs.tasks;

import java.util.Arrays;
import java.util.List;

/** Job identifier, group and dependency constants. */
public final class JobConstants {
    /** Ordered list of job identifiers. */
    public static List<String> orderedJobTypes = Arrays.asList(
            "JobInit",
            "JobInitCompleted",
            "JobBackFillPayloads",
            "JobGoogleReferrer",
            "JobGoogleAdvertisingId",
            "JobGoogleAppSetId",
            "JobAmazonAdvertisingId",
            "JobHuaweiReferrer",
            "JobHuaweiAdvertisingId",
            "JobSamsungReferrer",
            "JobInstall",
            "JobUpdateInstall",
            "JobUpdatePush",
            "JobPayloadQueueClicks",
            "JobPayloadQueueUpdates",
            "JobPayloadQueueTokens",
            "JobPayloadQueueIdentityLinks",
            "JobPayloadQueueSessions",
            "JobPayloadQueueEvents"
    );

    /** Job group identifier for public API priority jobs. */
    public static String groupPublicApiPriority = "JobGroupPublicApiPriority";
    /** Job group identifier for public API setter jobs. */
    public static String groupPublicApiSetters = "JobGroupPublicApiSetters";
    /** Job group identifier for sleep jobs. */
    public static String groupSleep = "JobGroupSleep";
    /** Job group identifier for gathered async datapoints. */
    public static String groupAsyncDatapointsGathered = "JobGroupAsyncDatapointsGathered";
    /** Job group identifier for payload queue jobs. */
    public static String groupPayloadQueueBase = "JobGroupPayloadQueueBase";

        /** Execute advanced instruction. */
        public static String executeAdvancedInstruction = "JobExecuteAdvancedInstruction";
        /** Register deeplinks augmentation. */
        public static String registerDeeplinksAugmentation = "JobRegisterDeeplinksAugmentation";
        /** Register custom identifier. */
        public static String registerCustomIdentifier = "JobRegisterCustomIdentifier";
        /** Register custom value. */
        public static String registerCustomValue = "JobRegisterCustomValue";
        /** Register identity link. */
        public static String registerIdentityLink = "JobRegisterIdentityLink";
        /** Set app limit ad tracking. */
        public static String setAppLimitAdTracking = "JobSetAppLimitAdTracking";
        /** Set consent state. */
        public static String setConsentState = "JobSetConsentState";
        /** Update privacy profile. */
        public static String updatePrivacyProfile = "JobUpdatePrivacyProfile";
        /** Set push state. */
        public static String setPushState = "JobSetPushState";

        /** Build event. */
        public static String buildEvent = "JobBuildEvent";

        /** Dependency identifier for host sleep. */
        public static String dependencyHostSleep = "DependencyHostSleep";
        /** Dependency identifier for privacy profile sleep. */
        public static String dependencyPrivacyProfileSleep = "DependencyPrivacyProfileSleep";
        /** Dependency identifier for attribution wait. */
        public static String dependencyAttributionWait = "DependencyAttributionWait";
        /** Dependency identifier for post install readiness. */
        public static String dependencyPostInstallReady = "DependencyPostInstallReady";
        /** Dependency identifier for a processed instant app deeplink. */
        public static String dependencyInstantAppDeeplinkProcessed = "DependencyInstantAppDeeplinkProcessed";
        /** Dependency identifier for rate limiting. */
        public static String dependencyRateLimit = "DependencyRateLimit";
        /** Dependency identifier for install tracking wait. */
        public static String dependencyInstallTrackingWait = "DependencyInstallTrackingWait";
        /** Dependency identifier for click tracking wait. */
        public static String dependencyClickTrackingWait = "DependencyClickTrackingWait";
        /** Dependency identifier for identity link tracking wait. */
        public static String dependencyIdentityLinkTrackingWait = "DependencyIdentityLinkTrackingWait";
        /** Order identifier for events. */
        public static String orderIdEvents = "OrderIdEvents";
}
