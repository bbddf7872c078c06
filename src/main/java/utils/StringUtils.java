package utils;

import com.jalladex.studentlifemobileapi.resource.AbstractResource;
import com.jalladex.studentlifemobileapi.resource.CommunityMemberInterface;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** The values separated by commas. */
    public static String join(Collection<?> values) {
        return join(values, ",");
    }

    public static String join(Collection<?> values, String separator) {
        StringBuilder joined = new StringBuilder();
        for (Object value : values) {
            if (joined.length() > 0) {
                joined.append(separator);
            }
            joined.append(value);
        }
        return joined.toString();
    }

    public static byte[] md5(String value) {
        try {
            return MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(String.format(Locale.US, "%02x", b));
        }
        return hex.toString();
    }

    /** The lower-case hexadecimal MD5 hash of the value, as the web API stores passwords. */
    public static String md5Hash(String value) {
        return toHexString(md5(value));
    }

    public static String getLanguageCode() {
        return Locale.getDefault().getLanguage();
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Waits on the lock until notified; the caller holds the lock. */
    public static void waitOn(Object lock) {
        try {
            lock.wait();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static boolean isNullOrEmpty(String value) {
        return isEmpty(value);
    }

    /** The values separated by commas, as join gives them. */
    public static String listToString(java.util.List<?> values) {
        return join(values);
    }

    /** The password as the web API takes it: its MD5 hash (see md5Hash). */
    public static String encodePassword(String password) {
        return md5Hash(password);
    }

    /** The resources that are community members (users, channel members), as a new list. */
    public static List<CommunityMemberInterface> toCommunityMembers(List<? extends AbstractResource> resources) {
        List<CommunityMemberInterface> members = new ArrayList<>();
        for (AbstractResource resource : resources) {
            if (resource instanceof CommunityMemberInterface) {
                members.add((CommunityMemberInterface) resource);
            }
        }
        return members;
    }
}
