// Stand-in for the host platform's null-safe string helpers (kd.bos.dataentity.utils).
package kd.bos.dataentity.utils;

public class StringUtils {

    /** null, or an object whose text is empty or all blanks. */
    public static boolean isBlank(Object obj) {
        return obj == null || obj.toString().trim().isEmpty();
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static boolean contains(String str, String search) {
        return str != null && search != null && str.contains(search);
    }
}
