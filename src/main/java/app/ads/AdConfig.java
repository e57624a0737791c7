package app.ads;

/**
 * AdConfig
 *
 * Static ad configuration shared by the ad loaders and displayers.
 * Values are read from SharedPreferences and updated from the remote config.
 */
public class AdConfig {

    /** Banner placement values. */
    public static String fullBannerSpeedtest = "11";
    public static String fullBannerPassDetails = "11";

    /** Global ads loading flags. */
    public static String adsLoadingFlg = "1";
    /**
     * These "1" defaults hold only until loadConfig runs, which replaces them with the prefs
     * fallback "11".
     */
    public static String adsLoadingFlgAll = "1";

    /** App open ad settings. */
    public static String appOpen = "11";
    public static String appOpenMax = "11";
    public static String appOpenOnSplash = "11"; // "11" disables the splash countdown
    /**
     * Replaced by the prefs fallback "Full" once loadConfig runs.
     */
    public static String appOpenType = "max";
    /**
     * Not part of the remote config. The splash countdown runs for this many seconds; 30 gives
     * 30000 ms.
     */
    public static long splashDelaySeconds = 30; // duration for splash countdown

    /** Full screen / interstitial preload values (high / normal). */
    public static String fullscreenPreloadHigh = "11";
    public static String fullscreenPreloadNormal = "11";

    /** Online ad flags from the remote config. */
    public static String firstAdFlagOnline = "1";
    /**
     * Only the remote config changes these, and they are not cached in prefs.
     */
    public static String wifiDetailsAdFlagOnline = "1";

    /** Native ad placement values. */
    public static String fullNativeLanguage = "11";
    public static String fullNativeTutorial = "11";
    public static String fullNativeWifiDetails = "11";

    /** Banner placement values. */
    public static String fullBannerFirst = "11";

    /** Publisher id, also used by the consent form. */
    public static String pubId = "11";

    /** Native ad visual customization (default colors stored as hex strings). */
    public static String nativeBgColor = "#eaeaea";
    /**
     * Each color default matches the prefs fallback in loadConfig.
     */
    public static String nativeTextColorTitle = "#168DFB";
    public static String nativeTextColorBody = "#787676";
    public static String nativeTextColorAppName = "#ACACAC";
    public static String nativeButtonColor = "#0078f9";
    public static String nativeButtonTextColor = "#ffffff";
    public static String nativeAdTagBg = "#0078f9";
    public static String nativeAdTagText = "#E6FEFB";

    public static String fullSplashActivityNormal = "11";
    public static String fullSplashActivityHigh = "11";

    /** Full screen placement values for the first and Wi-Fi details screens. */
    public static String fullscreenFirst = "11";
    public static String fullscreenWifiDetails = "11";

    public static int adRequestCount = 0;
    public static int adRequestIndex = 0;

    /** Shared interstitial managers. */
    public static InterstitialAdManager preloaderFirst;
    public static InterstitialAdManager preloaderHigh;
    public static InterstitialAdManager preloaderNormal;
}
