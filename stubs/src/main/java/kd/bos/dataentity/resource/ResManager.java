// Stand-in for the host platform's ResManager: holds no translations, so every text is its default text.
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String defaultText, String resId, String appId, Object... args) {
        return defaultText;
    }
}
