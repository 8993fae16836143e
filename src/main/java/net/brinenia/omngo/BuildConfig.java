package net.brinenia.omngo;

public final class BuildConfig {
    public static final String APPLICATION_ID = "net.brinenia.omngo.fdroid";
    public static final String BUILD_TYPE     = "release";
    public static final String FLAVOR         = "fdroid";
    public static final int VERSION_CODE      = 26090620;
    public static final String VERSION_NAME   = "26.09.62-fdroid";

    public static final boolean DEBUG = false;

    public static final int DEFAULT_SERVER_PORT = 8081;
}
