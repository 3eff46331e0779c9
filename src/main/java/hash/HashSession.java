/*
 * Hashes a content Uri on a new background thread for each call. It reads the stream in 8 KiB
 * chunks into a MessageDigest, then posts to the main looper to clear loading and deliver the hex
 * string. Read, permission and unknown-algorithm failures are swallowed, so the caller sees
 * loading end with no callback.
 */
package hash;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.function.Consumer;

/**
 * Computes the digest of a file off the main thread and hands its lowercase hex, as sha256sum
 * prints it, to the main thread.
 */
public final class HashSession {
    /**
     * Tied to the main looper, so the finishing steps run on the UI thread whichever thread did
     * the work.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Loading is shown before and hidden after; a file that can't be read gives no hash.
     */
    public void start(final HashInfoListener listener, final ContentResolver resolver, final Uri uri,
            final String algorithm, final Consumer<String> onHash) {
        listener.setLoading(true);
        // Each call gets its own thread, and nothing cancels an earlier one.
        new Thread(() -> {
            String hash = null;
            try (InputStream input = resolver.openInputStream(uri)) {
                MessageDigest digest = MessageDigest.getInstance(algorithm);
                byte[] buffer = new byte[8192];
                for (int read = input.read(buffer); read != -1; read = input.read(buffer)) {
                    digest.update(buffer, 0, read);
                }
                // The width is two hex digits per digest byte, zero-padded, so leading zero bytes
                // are kept: signum 1 makes the bytes unsigned, and for SHA-256's 32 bytes the
                // format is %064x.
                hash = String.format("%0" + digest.getDigestLength() * 2 + "x", new BigInteger(1, digest.digest()));
            } catch (IOException | NoSuchAlgorithmException | SecurityException e) {
                // The hash stays null
            }
            final String result = hash;
            mainHandler.post(() -> {
                listener.setLoading(false);
                if (result != null) {
                    onHash.accept(result);
                }
            });
        }).start();
    }
}
