/*
 * Gathers static helpers of three kinds: AES-CBC encryption of text and bytes, codec-specific data
 * for MediaFormat, and small Android view, cursor, intent and map helpers. Text encryption runs
 * from encryptText to encryptAes and then mixes the hex IV into the hex cipher text at fixed
 * positions. decryptText undoes that split and calls decryptAes, so the two position tables must
 * stay in step. Crypto failures are logged through CryptoLogger and reported as an empty string or
 * empty array rather than thrown. buildCsdList produces the list that setCsdBuffers stores on a
 * format, and newLatLngZoom reads the static cameraUpdateFactory, which has to be assigned first.
 */
package app.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.model.LatLng;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import crypto.RandomBytes;
import swipe.SwipeCallback;

public class CommonUtils {
    /**
     * Read by newLatLngZoom, which fails with a NullPointerException carrying "CameraUpdateFactory
     * is not initialized" while this is still null.
     */
    public static f8.a_2 cameraUpdateFactory;
    public static androidx.databinding.a_2 dataBinding;

        /**
         * Builds three codec-specific-data buffers from csd0: the input itself, a derived duration
         * and a fixed value, in the order that setCsdBuffers numbers csd-0 to csd-2. csd0 needs at
         * least 12 bytes, or the indexing throws ArrayIndexOutOfBoundsException.
         */
        public static List<byte[]> buildCsdList(byte[] csd0) {

        // Reads an unsigned 16-bit little-endian value from bytes 10 and 11; for byte 10 = 0x38
        // and byte 11 = 0x01 it is 0x0138 = 312.
        int sampleRate = ((csd0[11] & 0xFF) << 8) |
                (csd0[10] & 0xFF);

        // Converts that count of samples at 48000 per second into nanoseconds, and the long
        // literal keeps the product from overflowing int. With 312: 312 * 1,000,000,000 / 48000 =
        // 6,500,000.
        long csd1 = ((sampleRate * 1000000000L) / 48000);

        ArrayList<byte[]> csd = new ArrayList<>(3);

        csd.add(csd0);
        // Both numeric entries are written as 8-byte longs in native order, not as text.
        csd.add(toNativeLongBytes(csd1));
        csd.add(toNativeLongBytes(80000000));

        return csd;
    }

    /**
     * Packs n into 8 bytes in the platform's byte order, so on a little-endian device 1 becomes 01
     * 00 00 00 00 00 00 00.
     */
    public static byte[] toNativeLongBytes(long n) {
        return ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(n).array();
    }

        /**
         * Reverses encryptText: content is hex text whose first 48 characters mix cipher text and
         * IV, followed by the rest of the cipher text. Any failure ends in "" rather than an
         * exception, including content shorter than 48 characters, a short key, a bad IV or a
         * wrong key.
         */
        public static String decryptText(String content, byte[] key) {
        if (TextUtils.isEmpty(content)) {
            CryptoLogger.log("CBC", "decrypt 2 content is null");
            return "";
        }

        if (key.length < 16) {
            CryptoLogger.log("CBC", "decrypt 2 key lengh is not right");
            return "";
        }

        // The IV is interleaved with the cipher text at fixed positions
        String temp1 = "";
        // IV characters sit at 6-12, 16-26 and 32-48, giving 6 + 10 + 16 = 32 hex characters,
        // which must decode to the 16 bytes checked below. A shorter string makes substring throw,
        // which leaves temp1 empty.
        if (!TextUtils.isEmpty(content)) {
            try {
                String a = content.substring(6,12);
                String b = content.substring(16,26);
                String c = content.substring(32,48);
                temp1 = a + b + c;
            } catch (Exception e) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("getIv exception : ");
                stringBuilder.append(e.getMessage());
                CryptoLogger.log("CBC", stringBuilder.toString());
            }
        }

        String temp2 = "";
        if (!TextUtils.isEmpty(content)) {
            try {
                // The cipher text is the remaining gaps, 0-6, 12-16 and 26-32, plus everything
                // from 48 on. These spans complement the IV spans above, so each input character
                // is used once.
                String a = content.substring(0,6);
                String b = content.substring(12,16);
                String c = content.substring(26,32);
                temp2 = a + b + c + content.substring(48);
            } catch (Exception e) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("get encryptword exception : ");
                stringBuilder.append(e.getMessage());
                CryptoLogger.log("CBC", stringBuilder.toString());
            }
        }


        if (TextUtils.isEmpty(temp1)) {
            CryptoLogger.log("CBC", "decrypt 2 iv is null");
            return "";
        } else if (TextUtils.isEmpty(temp2)) {
            CryptoLogger.log("CBC", "decrypt 2 encrypt content is null");
            return "";
        } else {
            byte[] iv = TextCodec.hexToBytes(temp1);
            if (TextUtils.isEmpty(temp2)) {
                CryptoLogger.log("CBC", "decrypt 4 content is null");
                return "";
            } else if (key.length < 16) {
                CryptoLogger.log("CBC", "decrypt 4 key lengh is not right");
                return "";
            } else if (iv.length < 16) {
                CryptoLogger.log("CBC", "decrypt 4 iv lengh is not right");
                return "";
            } else {
                byte[] src = TextCodec.hexToBytes(temp2);
                // decryptAes returns an empty array on failure, which the UTF-8 decoding below
                // turns into "".
                byte[] temp = decryptAes(src, key, iv);

                try {
                    return new String(temp, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    CryptoLogger.log("CBC", " cbc decrypt data error" + e.getMessage());
                    return "";
                }
            }
        }
    }

        /**
         * Decrypts AES-CBC with PKCS5 padding and returns the plain bytes, or logs and returns an
         * empty array when the input checks or the cipher fail. Any key of 16 bytes or more passes
         * the length check, but AES accepts only 16, 24 or 32 bytes, so other lengths end in
         * InvalidKeyException and an empty result.
         */
        public static byte[] decryptAes(byte[] content, byte[] key, byte[] iv) {
        if (content.length == 0) {
            CryptoLogger.log("CBC", "decrypt 6 content length is 0");
            return new byte[0];
        } else if (key.length < 16) {
            CryptoLogger.log("CBC", "decrypt 6 key length is error");
            return new byte[0];
        } else if (iv == null) {
            CryptoLogger.log("CBC", "decrypt 6 iv is null");
            return new byte[0];
        } else if (iv.length < 16) {
            CryptoLogger.log("CBC", "decrypt 6 iv length is error");
            return new byte[0];
        } else {
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");

            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // Mode 2 is Cipher.DECRYPT_MODE.
                cipher.init(2, skeySpec, new IvParameterSpec(iv));
                return cipher.doFinal(content);
            } catch (NoSuchAlgorithmException e) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("NoSuchAlgorithmException: ");
                stringBuilder.append(e.getMessage());
                CryptoLogger.log("CBC", stringBuilder.toString());
            } catch (NoSuchPaddingException e) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("NoSuchPaddingException: ");
                stringBuilder.append(e.getMessage());
                CryptoLogger.log("CBC", stringBuilder.toString());
            } catch (InvalidKeyException e) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("InvalidKeyException: ");
                stringBuilder.append(e.getMessage());
                CryptoLogger.log("CBC", stringBuilder.toString());
            } catch (InvalidAlgorithmParameterException e) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("InvalidAlgorithmParameterException: ");
                stringBuilder.append(e.getMessage());
                CryptoLogger.log("CBC", stringBuilder.toString());
            } catch (IllegalBlockSizeException e) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("IllegalBlockSizeException: ");
                stringBuilder.append(e.getMessage());
                CryptoLogger.log("CBC", stringBuilder.toString());
            } catch (BadPaddingException e) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("BadPaddingException: ");
                stringBuilder.append(e.getMessage());
                CryptoLogger.log("CBC", stringBuilder.toString());
                CryptoLogger.log("CBC", "key is not right");
            }

            return new byte[0];
        }
    }

        /**
         * Encrypts UTF-8 text under a fresh random 16-byte IV and returns hex cipher text with the
         * hex IV mixed in at the positions decryptText reads back. It returns "" on empty content,
         * a short key or any encryption failure. Because the IV is random, the same text and key
         * give a different result on each call.
         */
        public static String encryptText(String content, byte[] key) {
        if (TextUtils.isEmpty(content)) {
            CryptoLogger.log("CBC", "encrypt 2 content is null");
            return "";
        } else if (key.length < 16) {
            CryptoLogger.log("CBC", "encrypt 2 key lengh is not right");
            return "";
        } else {
            byte[] iv = RandomBytes.generate(16);
            byte[] result;
            if (TextUtils.isEmpty(content)) {
                CryptoLogger.log("CBC", "encrypt 5 content is null");
                result = new byte[0];
            } else if (key.length < 16) {
                CryptoLogger.log("CBC", "encrypt 5 key lengh is not right");
                result = new byte[0];
            } else if (iv.length < 16) {
                CryptoLogger.log("CBC", "encrypt 5 iv lengh is not right");
                result = new byte[0];
            } else {
                try {
                    result = encryptAes(content.getBytes("UTF-8"), key, iv);
                } catch (UnsupportedEncodingException e) {
                    CryptoLogger.log("CBC", " cbc encrypt data error" + e.getMessage());
                    result = new byte[0];
                }
            }
            // encryptAes signals failure with an empty array, so a zero length here means nothing
            // usable was produced.
            if (result != null && result.length != 0) {
                String ivStr = TextCodec.bytesToHex(iv);
                String encryptContent = TextCodec.bytesToHex(result);
                if (!TextUtils.isEmpty(ivStr) && !TextUtils.isEmpty(encryptContent)) {
                        String value = "";

                        // Interleave the IV with the cipher text at fixed positions
                        try {
                            String a = encryptContent.substring(0, 6);
                            String b = ivStr.substring(0, 6);
                            String c = encryptContent.substring(6, 10);
                            String d = ivStr.substring(6, 16);
                            String e = encryptContent.substring(10, 16);
                            String f = ivStr.substring(16);
                            String g = encryptContent.substring(16);
                            value = a + b + c + d + e + f + g;
                        } catch (Exception ex) {
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("mix exception: ");
                            stringBuilder.append(ex.getMessage());
                            CryptoLogger.log("CBC", stringBuilder.toString());
                            return "";
                        }

                    return value;
                } else {
                    return "";
                }
            } else {
                return "";
            }
        }
    }

        /**
         * Prepends a fresh 16-byte IV to the AES-CBC cipher text, so a reader can take the first
         * 16 bytes as the IV. When encryptAes fails it returns an empty array, and the result is
         * then just the 16 IV bytes.
         */
        public static byte[] encryptWithRandomIv(byte[] content, byte[] key) {
        byte[] iv = RandomBytes.generate(16);
        byte[] encryptedContent = encryptAes(content, key, iv);
        byte[] ivAndContent = new byte[iv.length + encryptedContent.length];
        System.arraycopy(iv, 0, ivAndContent, 0, iv.length);
        System.arraycopy(encryptedContent, 0, ivAndContent, iv.length, encryptedContent.length);
        return ivAndContent;
    }

        /**
         * Mirrors decryptAes in encrypt mode, with the same kind of checks and an empty array on
         * any failure. The output length is the input length rounded up to the next multiple of
         * 16, and a full extra block is added when the input is already a multiple: 20 bytes give
         * 32, and 16 give 32.
         */
        public static byte[] encryptAes(byte[] content, byte[] key, byte[] iv) {
        if (content == null) {
            CryptoLogger.log("CBC", "encrypt 6 content is null");
            return new byte[0];
        } else if (content.length == 0) {
            CryptoLogger.log("CBC", "encrypt 6 content length is 0");
            return new byte[0];
        } else if (key == null) {
            CryptoLogger.log("CBC", "encrypt 6 key is null");
            return new byte[0];
        } else if (key.length < 16) {
            CryptoLogger.log("CBC", "encrypt 6 key length is error");
            return new byte[0];
        } else if (iv.length < 16) {
            CryptoLogger.log("CBC", "encrypt 6 iv length is error");
            return new byte[0];
        } else {
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");

            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // Mode 1 is Cipher.ENCRYPT_MODE.
                cipher.init(1, skeySpec, new IvParameterSpec(iv));
                return cipher.doFinal(content);
            } catch (NoSuchAlgorithmException e) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("NoSuchAlgorithmException: ");
                stringBuilder.append(e.getMessage());
                CryptoLogger.log("CBC", stringBuilder.toString());
            } catch (NoSuchPaddingException e) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("NoSuchPaddingException: ");
                stringBuilder.append(e.getMessage());
                CryptoLogger.log("CBC", stringBuilder.toString());
            } catch (InvalidKeyException e) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("InvalidKeyException: ");
                stringBuilder.append(e.getMessage());
                CryptoLogger.log("CBC", stringBuilder.toString());
            } catch (InvalidAlgorithmParameterException e) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("InvalidAlgorithmParameterException: ");
                stringBuilder.append(e.getMessage());
                CryptoLogger.log("CBC", stringBuilder.toString());
            } catch (IllegalBlockSizeException e) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("IllegalBlockSizeException: ");
                stringBuilder.append(e.getMessage());
                CryptoLogger.log("CBC", stringBuilder.toString());
            } catch (BadPaddingException e) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("BadPaddingException: ");
                stringBuilder.append(e.getMessage());
                CryptoLogger.log("CBC", stringBuilder.toString());
            }

            return new byte[0];
        }
    }
        /**
         * Hands swipe gestures on recyclerView's rows to a SwipeCallback that reports to listener.
         */
        public static final void attachSwipeHelper(
            RecyclerView recyclerView,
            Context context,
            SwipeCallback.Listener listener) {
        SwipeCallback callback = new SwipeCallback(context, listener);
        new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);
    }

        public static Charset utf8Charset() {
        // Falls back to the platform default charset when UTF-8 is not supported.
        return Charset.isSupported("UTF-8") ? Charset.forName("UTF-8") : Charset.defaultCharset();
    }

        /**
         * Returns the index of column name and, when the plain lookup gives -1, retries with the
         * name wrapped in backticks. If both lookups fail, getColumnIndexOrThrow throws
         * IllegalArgumentException.
         */
        public static int getColumnIndexSafe(Cursor cursor, String name) {

        final int index = cursor.getColumnIndex(name);

        if (index >= 0) {
            return index;
        }

        // Cursor#getColumnIndex "If not found, return -1". Fail fast
        return cursor.getColumnIndexOrThrow('`' + name + '`');
    }

        /**
         * Scans only the toolbar's direct children and returns the first TextView whose text
         * equals text, or null when none match. TextUtils.equals treats two nulls as equal.
         */
        public static TextView findToolbarTextView(Toolbar toolbar, CharSequence text) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (!(child instanceof TextView)) {
                continue;
            }
            TextView textView = (TextView) child;
            CharSequence childText = textView.getText();
            if (TextUtils.equals(childText, text)) {
                return textView;
            }
        }
        return null;
    }

        /**
         * Tries the store page through the market scheme first. The catch expects the call to
         * throw ActivityNotFoundException when nothing handles that scheme, and then retries with
         * the https page.
         */
        public static final void openPlayStore(Context context) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.garritra"));
            c0.a_2.a_3.b(context, intent, null);
        } catch (ActivityNotFoundException e) {
            // No store app installed, fall back to the web page
            Intent intent = new Intent("android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/details?id=com.garritra"));
            c0.a_2.a_3.b(context, intent, null);
        }
    }

        /**
         * Builds an explicit intent for activity that carries one Parcelable extra under name;
         * startActivityWithExtra uses it.
         */
        public static final <T> Intent createIntentWithExtra(Context context, Class<T> activity,
            String name, Parcelable value) {
        Intent intent = new Intent(context, activity).putExtra(name, value);
        return intent;
    }

        public static boolean isBlank(String str) {
        // Whitespace-only strings count as blank, so "  " gives true, as does null. trim drops
        // leading and trailing characters up to U+0020.
        return str == null || str.trim().isEmpty();
    }

        public static final <T> em.d_2<T> createLazy(kotlin.jvm.functions.Function0<? extends T> initializer) {
        return new em.g_2<>(initializer, null, 2);
    }

        public static void setIntegerIfValid(MediaFormat mediaFormat, String name, int value) {
        // -1 marks an unset value, so the key is left absent instead of set to -1.
        if (value != -1) {
            mediaFormat.setInteger(name, value);
        }
    }

        /**
         * Builds a camera update centred on latLng at the given zoom through the
         * cameraUpdateFactory delegate. A RemoteException from the delegate is rethrown wrapped in
         * h1.c_2.
         */
        public static e8.a_2 newLatLngZoom(LatLng latLng, float zoom) {
        try {
            f8.a_2 delegate = cameraUpdateFactory;
            Preconditions.checkNotNull(delegate, "CameraUpdateFactory is not initialized");
            q7.b_2 wrapper = delegate.s0(latLng, zoom);
            return new e8.a_2(wrapper, 0);
        } catch (RemoteException e) {
            throw new h1.c_2(e);
        }
    }
        /**
         * Calls listener with result only on the first call that shares a given counter. Because
         * getAndIncrement is atomic, exactly one of any number of threads sees 0. Later calls
         * still raise the counter but deliver nothing.
         */
        public static void deliverOnce(ll.d_2<?> result, AtomicInteger atomic, wl.b_2 listener) {
        if (atomic.getAndIncrement() == 0) {
            listener.b(result);
        }
    }

        /**
         * Stores each array under "csd-" plus its list index, so the list order from buildCsdList
         * decides which buffer becomes csd-0, csd-1 and csd-2. ByteBuffer.wrap shares the array,
         * so later changes to the array show in the format.
         */
        public static void setCsdBuffers(MediaFormat format, List<byte[]> csds) {
        for (int i = 0; i < csds.size(); i++) {
            ByteBuffer bb = ByteBuffer.wrap(csds.get(i));
            format.setByteBuffer("csd-" + i, bb);
        }
    }

        public static final <T> void startActivityWithExtra(Context context, Class<T> activity,
            String name, Parcelable any) {
        // Starts the intent built by createIntentWithExtra straight away from context.
        context.startActivity(createIntentWithExtra(context, activity, name, any));
    }

        /**
         * Keeps at most limit characters and treats a negative limit as 0: ("hello", 3) gives
         * "hel", ("hello", 10) gives "hello", and ("hello", -2) gives "".
         */
        public static String truncate(String input, int limit) {
        return input.length() > Math.max(0, limit) ? input.substring(0, Math.max(0, limit)) : input;
    }


}
