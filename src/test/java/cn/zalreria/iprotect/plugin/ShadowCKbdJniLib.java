// Stand-in for the secure keyboard's native library (libiProtectLAKALA.so), which can't be loaded
// here: a Robolectric shadow that gives CKbdJniLib's native methods a plain Java keyboard session.
package cn.zalreria.iprotect.plugin;

import android.util.Base64;
import android.view.MotionEvent;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Sessions are kept by name, so the CEditText and the CKbdActivity that open the same name share one
 * session (one handle), as with the native library. A touch released on the keyboard surface
 * (setSurfaceChanged gives its size) is the key CKbdLayout places there: a character is appended
 * (up to maxLength, when the accepts filter allows it), DELETE removes the last one, DONE returns 1
 * (input finished). The plaintext never leaves the session: content and pin content are the
 * Base64 HMAC-SHA256 of the plaintext under the given key, the measure value its SHA-256 hex (equal
 * inputs give equal values), verify is -1 while empty and the length otherwise.
 * Use with {@code @Config(shadows = ShadowCKbdJniLib.class)}.
 */
@Implements(CKbdJniLib.class)
public class ShadowCKbdJniLib {

    /**
     * Both maps hold the same Session objects: by name so createNativeSession can reuse a session,
     * and by handle for every other call. destroyNativeSession removes a session from both,
     * keeping them in step.
     */
    private static final Map<String, Session> SESSIONS_BY_NAME = new HashMap<>();
    private static final Map<Integer, Session> SESSIONS = new HashMap<>();
    /**
     * Handles start at 1 and only grow, so a destroyed handle is not handed out again until reset
     * restarts the count.
     */
    private static int nextHandle = 1;

    /**
     * Per-name state; plain holds the typed text, and only its hash, MAC, length and degree are
     * returned.
     */
    static final class Session {
        final int handle;
        final String name;
        final StringBuilder plain = new StringBuilder();
        short kbdType;
        /**
         * Defaults before any setter runs: at most 12 characters, any printable character
         * accepted.
         */
        short maxLength = 12;
        short minLength;
        String accepts = "[:print:]+";
        boolean vibrator;
        int width;
        int height;

        Session(int handle, String name) {
            this.handle = handle;
            this.name = name;
        }
    }

    /**
     * Robolectric runs this between tests, so sessions and handle numbers do not carry from one
     * test into the next.
     */
    @Resetter
    public static synchronized void reset() {
        SESSIONS_BY_NAME.clear();
        SESSIONS.clear();
        nextHandle = 1;
    }

    /**
     * Runs in place of CKbdJniLib's static initializer, which therefore does nothing while this
     * shadow is active.
     */
    @Implementation
    protected static void __staticInitializer__() {
        // The native library is not loaded; this class stands in for it.
    }

    /**
     * An unknown or destroyed handle throws IllegalStateException instead of returning defaults,
     * so a test holding a stale handle fails at that call.
     */
    private static synchronized Session session(int handle) {
        Session session = SESSIONS.get(handle);
        if (session == null) {
            throw new IllegalStateException("no keyboard session " + handle);
        }
        return session;
    }

    @Implementation
    protected int createNativeSession(String sessionName) {
        // The class lock guards both maps and nextHandle together; the static helper session()
        // takes the same lock.
        synchronized (ShadowCKbdJniLib.class) {
            Session session = SESSIONS_BY_NAME.get(sessionName);
            if (session == null) {
                // Example: the first name "pwd" gets handle 1, a second call with "pwd" returns 1
                // again, and a new name gets 2.
                session = new Session(nextHandle++, sessionName);
                SESSIONS_BY_NAME.put(sessionName, session);
                SESSIONS.put(session.handle, session);
            }
            return session.handle;
        }
    }

    @Implementation
    protected void destroyNativeSession(int handle) {
        synchronized (ShadowCKbdJniLib.class) {
            Session session = SESSIONS.remove(handle);
            if (session != null) {
                SESSIONS_BY_NAME.remove(session.name);
            }
        }
    }

    @Implementation
    protected void setNativeSurfaceChanged(int handle, int format, int width, int height) {
        Session session = session(handle);
        // CKeyBoardView passes (width, height, 1); CKbdActivity passes (format, width, height).
        if (height <= 1) {
            // Worked example: CKeyBoardView's (1080, 600, 1) arrives as format 1080, width 600 and
            // height 1, and is stored as width 1080 and height 600. A real height of 0 or 1 also
            // takes this branch.
            session.width = format;
            session.height = width;
        } else {
            session.width = width;
            session.height = height;
        }
    }

    @Implementation
    protected void setNativeInputSurfaceChanged(int handle, int width, int height) {
        Session session = session(handle);
        session.width = width;
        session.height = height;
    }

    @Implementation
    protected int setNativeTouchPos(int handle, int pointerId, float xpos, float ypos) {
        Session session = session(handle);
        // Only a release selects a key, and the argument compared with ACTION_UP is pointerId;
        // downs and moves return 0 and leave the text unchanged.
        if (pointerId != MotionEvent.ACTION_UP) {
            return 0;
        }
        String key = CKbdLayout.keyAt(session.kbdType, session.width, session.height, xpos, ypos);
        // A release outside every key gives null and changes nothing.
        if (key == null) {
            return 0;
        }
        if (CKbdLayout.DONE.equals(key)) {
            // DONE returns 1 and leaves the text as it is.
            return 1;
        }
        if (CKbdLayout.DELETE.equals(key)) {
            if (session.plain.length() > 0) {
                session.plain.setLength(session.plain.length() - 1);
            }
            return 0;
        }
        // A character past maxLength or rejected by accepts is dropped, and the call still returns
        // 0.
        if (session.plain.length() < session.maxLength && accepted(session, key)) {
            session.plain.append(key);
        }
        return 0;
    }

    private static boolean accepted(Session session, String key) {
        // The POSIX class [:print:] becomes Java's \p{Print}, so the default "[:print:]+" turns
        // into "\p{Print}+". A null or empty filter accepts any key, and a pattern Java cannot
        // compile also accepts because the catch returns true.
        String regex = session.accepts == null ? "" : session.accepts.replace("[:print:]", "\\p{Print}");
        try {
            return regex.isEmpty() || Pattern.matches(regex, key);
        } catch (RuntimeException e) {
            return true;
        }
    }

    @Implementation
    protected void setNativeKbdType(int handle, short kbdType) {
        session(handle).kbdType = kbdType;
    }

    @Implementation
    protected void setNativeMaxLength(int handle, short maxLength) {
        session(handle).maxLength = maxLength;
    }

    @Implementation
    protected void setNativeMinLength(int handle, short minLength) {
        session(handle).minLength = minLength;
    }

    @Implementation
    protected void setNativeAccepts(int handle, String accepts) {
        session(handle).accepts = accepts;
    }

    @Implementation
    protected void setNativeKbdVibrator(int handle, boolean vibrator) {
        session(handle).vibrator = vibrator;
    }

    @Implementation
    protected boolean getNativeKbdVibrator(int handle) {
        return session(handle).vibrator;
    }

    @Implementation
    protected short getNativeContentLen(int handle) {
        return (short) session(handle).plain.length();
    }

    @Implementation
    protected int clearNativePlaintext(int handle) {
        // Clears only the text; settings and surface size stay for the next input.
        session(handle).plain.setLength(0);
        return 0;
    }

    @Implementation
    protected short getNativeVerify(int handle) {
        int length = session(handle).plain.length();
        // Example: no text gives -1, and "ab12" gives 4.
        return (short) (length == 0 ? -1 : length);
    }

    @Implementation
    protected String getNativeContent(int handle, String key) {
        return cipher(session(handle), key);
    }

    @Implementation
    protected String getNativePinContent(int handle, String key) {
        return cipher(session(handle), key);
    }

    @Implementation
    protected byte[] getNativeEncryptedPinCode(int handle) {
        // Passing "" makes cipher use its default key, so these bytes are the UTF-8 form of
        // getNativeContent with a null or empty key; no text gives null.
        String cipher = cipher(session(handle), "");
        return cipher == null ? null : cipher.getBytes(StandardCharsets.UTF_8);
    }

    @Implementation
    protected String getNativeMeasureValue(int handle) {
        Session session = session(handle);
        try {
            // Unlike cipher, no text still yields a hash here rather than null.
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            StringBuilder hex = new StringBuilder();
            for (byte b : sha.digest(session.plain.toString().getBytes(StandardCharsets.UTF_8))) {
                // %02x of b & 0xff gives two lowercase hex digits per byte, 64 characters in all.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected char getNativeDegree(int handle) {
        String plain = session(handle).plain.toString();
        // Counts the character classes present (digits, lowercase, uppercase, anything else) and
        // returns the count as a digit char. "ab12" gives '2', "aB1!" gives '4', and no text gives
        // '0'.
        int kinds = 0;
        kinds += plain.matches(".*\\d.*") ? 1 : 0;
        kinds += plain.matches(".*[a-z].*") ? 1 : 0;
        kinds += plain.matches(".*[A-Z].*") ? 1 : 0;
        kinds += plain.matches(".*[^a-zA-Z0-9].*") ? 1 : 0;
        return (char) ('0' + kinds);
    }

    /**
     * Fixed answers from here down: version 1, an empty last error, no messages, and every public
     * key setter returns true without storing its key.
     */
    @Implementation
    protected long getNativeVersion(int handle) {
        return 1L;
    }

    @Implementation
    protected String getNativeLastError(int handle) {
        return "";
    }

    @Implementation
    protected String[] getNativeMessages() {
        return new String[0];
    }

    @Implementation
    protected boolean setNativePublicKeyECC(int handle, String modull, String exponent) {
        return true;
    }

    @Implementation
    protected boolean setNativePublicKeyModulus(int handle, String key) {
        return true;
    }

    @Implementation
    protected boolean setNativePublicKeyDER(int handle, String key) {
        return true;
    }

    @Implementation
    protected boolean setNativePublicKeyBlob(int handle, String key) {
        return true;
    }

    @Implementation
    protected boolean setNativePublicKeyAppModulus(int handle, String key) {
        return true;
    }

    @Implementation
    protected boolean setNativePublicKeyAppDER(int handle, String key) {
        return true;
    }

    @Implementation
    protected boolean setNativePublicKeyAppBlob(int handle, String key) {
        return true;
    }

    private static String cipher(Session session, String key) {
        // No text yields null rather than a MAC; both content getters and
        // getNativeEncryptedPinCode pass that null on.
        if (session.plain.length() == 0) {
            return null;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // A null or empty key falls back to "iProtect", so a test that sets no key still gets
            // a repeatable value; the same text and key always give the same result.
            mac.init(new SecretKeySpec((key == null || key.isEmpty() ? "iProtect" : key)
                    .getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] digest = mac.doFinal(session.plain.toString().getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the 32-byte digest as a single 44-character line.
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
