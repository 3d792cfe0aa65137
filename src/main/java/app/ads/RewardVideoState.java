package app.ads;

import com.app.ads.loader.RewardAdLoader;

/**
 * Where the current reward ad stands: loading, cached (ready to show) or started.
 */
public class RewardVideoState {
    public static boolean loading;
    public static boolean cached;
    public static boolean started;
    public static RewardAdLoader loader;
}
