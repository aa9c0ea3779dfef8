package apps.easylife.translator;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
