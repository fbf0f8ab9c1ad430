/*
 * Static helpers shared by the ad and app code, with no state between them beyond the lazily
 * created ConfigStore singleton. getAdConfigs reads a JSON ad configuration through SpUtils,
 * falling back to a built-in list, parses it with Moshi, keeps only open entries and orders them
 * by height. encrypt and decrypt apply AES-CBC with Base64 text, and saveEncrypted and
 * readEncrypted pair them with app-private files. The rest cover reflective method calls (used to
 * pull optional IMEI and OAID parameters), sRGB color blending, flag image loading with a US
 * fallback, proxy lookup, URI and size checks, tag-gated logging and opening a URL.
 */
package app.ads;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.example.app.bean.AdContent;
import com.example.app.bean.Adconfigss;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.Moshi;

import kotlin.comparisons.ComparisonsKt;

import kotlin.collections.CollectionsKt;
import com.squareup.moshi.Types;
import okio.Buffer;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;
import com.example.app.util.SpUtils;
import com.blankj.utilcode.util.EncodeUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class IntentUtils {
    /**
     * Shared singleton slot, filled on the first getInstance call; being public, it can also be
     * replaced directly.
     */
    public static ConfigStore configStore;

    public static final ArrayList<Adconfigss> getAdConfigs() {
        Log.d("Admanage", "更新配置");
        // The second argument is used when no "adConfig" value is stored: a JSON array of five
        // open placements, each with one ad entry of height 0.
        String json = SpUtils.getString(
                "adConfig",
                "[{\"isopen\":true,\"loc\":\"start\",\"adContent\":[{\"adtype\":\"start\",\"btsize\":0,\"id\":\"ca-app-pub-00000000000000000000000000\",\"height\":0}]},{\"isopen\":true,\"loc\":\"finish\",\"adContent\":[{\"adtype\":\"int\",\"btsize\":0,\"id\":\"ca-app-pub-00000000000000000000000000\",\"height\":0}]},{\"isopen\":true,\"loc\":\"home\",\"adContent\":[{\"adtype\":\"nav\",\"btsize\":0,\"id\":\"ca-app-pub-00000000000000000000000000\",\"height\":0}]},{\"isopen\":true,\"loc\":\"report\",\"adContent\":[{\"adtype\":\"nav\",\"btsize\":0,\"id\":\"ca-app-pub-00000000000000000000000000\",\"height\":0}]},{\"isopen\":true,\"loc\":\"ssbanner\",\"adContent\":[{\"adtype\":\"ssbanner\",\"btsize\":0,\"id\":\"ca-app-pub-00000000000000000000000000\",\"height\":0}]}]"
        );

        List<Adconfigss> adconfigss;
        try {
            // Moshi needs the full List<Adconfigss> type, and KotlinJsonAdapterFactory lets it
            // build the Kotlin bean classes by reflection.
            ParameterizedType type = Types.newParameterizedType(List.class, Adconfigss.class);
            Moshi.Builder builder = new Moshi.Builder();
            builder.add(new KotlinJsonAdapterFactory());
            JsonAdapter adapter = builder.build().adapter(type);
            Buffer buffer = new Buffer();
            buffer.writeUtf8(json);
            JsonReader reader = JsonReader.of(buffer);
            Object parsed = adapter.fromJson(reader);
            // Rejects trailing content after the array; JsonDataException is unchecked, so it
            // escapes the IOException catch below and reaches the caller.
            if (reader.peek() != JsonReader.Token.END_DOCUMENT) {
                throw new JsonDataException("JSON document was not fully consumed.");
            }
            adconfigss = (List) parsed;
        } catch (IOException e) {
            // An IOException from the reader is rethrown unchanged but undeclared, so callers get
            // a checked exception with no throws clause.
            throw sneakyThrow(e);
        }

        ArrayList<Adconfigss> arrayList = null;
        // A stored literal null parses to null, and the method then returns null rather than an
        // empty list.
        if (adconfigss != null) {
            List<Adconfigss> configs = new ArrayList();
            for (Object obj : adconfigss) {
                // Closed placements (isopen false) are dropped before any sorting.
                if (((Adconfigss) obj).getIsopen()) {
                    configs.add((Adconfigss) obj);
                }
            }
            arrayList = (ArrayList<Adconfigss>) configs;
        }

        if (arrayList != null) {
            for (Adconfigss config : arrayList) {
                List<AdContent> adContents = config.getAdContent();
                if (adContents != null && adContents.size() > 1) {
                    // Sorts each placement's ads in place by height, largest first, because the
                    // comparator compares the second argument against the first; Kotlin's
                    // compareValues treats a null height as smaller than any number.
                    CollectionsKt.sortWith(adContents, new Comparator() {
                        @Override
                        public final int compare(Object obj, Object obj2) {
                            return ComparisonsKt.compareValues(
                                    ((AdContent) obj2).getHeight(),
                                    ((AdContent) obj).getHeight()
                            );
                        }
                    });
                }
            }
        }

        if (arrayList != null && arrayList.size() > 1) {
            CollectionsKt.sortWith(arrayList, new Comparator() {
                @Override
                public final int compare(Object obj, Object obj2) {
                    // Despite the local names, this compares the second config's first-ad height
                    // against the first's, so placements end up in descending order of that
                    // height, and a placement with no ads counts as 0. Because each ad list was
                    // just sorted, that first ad is the tallest; first heights 0, 250 and 100 come
                    // out as 250, 100, 0.
                    Adconfigss adconfigss = (Adconfigss) obj2;

                    int secondHeight = 0;
                    Integer firstHeight = !adconfigss.getAdContent().isEmpty()
                            ? ((AdContent) adconfigss.getAdContent().get(0)).getHeight()
                            : 0;

                    Adconfigss adconfigss2 = (Adconfigss) obj;

                    if (!adconfigss2.getAdContent().isEmpty()) {
                        secondHeight = ((AdContent) adconfigss2.getAdContent().get(0)).getHeight();
                    }

                    return ComparisonsKt.compareValues(firstHeight, secondHeight);
                }
            });
        }

        return arrayList;
    }

    /**
     * Looks up a public method, own or inherited, with exactly these parameter types on the
     * object's runtime class; a missing method throws NoSuchMethodException, and anything the
     * target throws arrives wrapped in InvocationTargetException.
     */
    public static Object invokeInstanceMethod(Object object, String methodName, Class[] paramTypes, Object... args)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = object.getClass().getMethod(methodName, paramTypes);
        if (method == null) return null;
        return method.invoke(object, args);
    }

    /**
     * Loads the class by name with Class.forName and calls the public static method with a null
     * receiver; an absent class throws ClassNotFoundException.
     */
    public static Object invokeStaticMethod(String className, String methodName, Class[] paramTypes, Object... args)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = Class.forName(className).getMethod(methodName, paramTypes);
        if (method == null) return null;
        return method.invoke(null, args);
    }

    /**
     * Stores the Base64 text produced by encrypt in an app-private file, replacing earlier
     * contents. Failures are only printed; if encrypt returns null, requireNonNull throws after
     * the file was opened, so the file is left empty.
     */
    public static void saveEncrypted(Context context, String fileName, String data) {
        try {
            FileOutputStream outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            byte[] dataBytes = data.getBytes();
            outputStream.write(Objects.requireNonNull(encrypt(data)).getBytes());
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Standard sRGB decoding to linear light for a channel in 0..1: a linear segment up to
     * 0.04045, a 2.4 power curve above it; 0.5 maps to about 0.214.
     */
    public static float srgbToLinear(float c) {
        if (c <= 0.04045F) {
            return c / 12.92F;
        } else {
            return (float) Math.pow((c + 0.055F) / 1.055F, 2.4000000953674316);
        }
    }

    /**
     * Inverse of srgbToLinear with exponent 1/2.4, so 0.214 maps back to about 0.5.
     */
    public static float linearToSrgb(float c) {
        if (c <= 0.0031308F) {
            return c * 12.92F;
        } else {
            return (float) (1.0549999475479126 * Math.pow(c, 0.4166666567325592) - 0.054999999701976776);
        }
    }

    /**
     * Base64-decodes the input, then AES-CBC decrypts with the same fixed IV and key as encrypt;
     * the plaintext bytes become a String in the platform charset. Any failure, such as bad
     * Base64, bad padding or a wrong key, is printed and yields null.
     */
    public static String decrypt(String encrypted) {
        try {
            String iv = "1234567890123456";
            String key = "AES_KEY_PLACEHOLDER_32_BYTES_000";
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes("UTF-8"));
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            return new String(cipher.doFinal(EncodeUtils.base64Decode(encrypted)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Encrypts the platform-charset bytes of plain and returns the ciphertext as Base64 text; with
     * a fixed IV, equal inputs always give equal outputs. Returns null on any failure, a null
     * plain included.
     */
    public static String encrypt(String plain) {
        try {
            String iv = "1234567890123456";
            String key = "AES_KEY_PLACEHOLDER_32_BYTES_000";
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes("UTF-8"));
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            return new String(EncodeUtils.base64Encode(cipher.doFinal(plain.getBytes())));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Synchronized so concurrent first calls create only one ConfigStore.
     */
    public static synchronized ConfigStore getInstance() {
        if (configStore == null) {
            configStore = new ConfigStore();
        }
        return configStore;
    }

    public static SharedPreferences getPreferences(Context context) {
        // Opens the file named after the package plus "_preferences", the name Android's default
        // shared preferences use, so values are shared with code reading those defaults.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS);
    }

    // Interpolates two ARGB colors in linear color space
    public static int blendColors(float fraction, int startColor, int endColor) {
        // Equal colors return unchanged, avoiding rounding drift from the round trip through
        // linear space.
        if (startColor == endColor) {
            return startColor;
        }
        // Channels are unpacked from 0xAARRGGBB; alpha is interpolated as it is, while red, green
        // and blue are first converted to linear light.
        float startAlpha = ((startColor >> 24) & 255) / 255.0f;
        float startRed = srgbToLinear(((startColor >> 16) & 255) / 255.0f);
        float startGreen = srgbToLinear(((startColor >> 8) & 255) / 255.0f);
        float startBlue = srgbToLinear((startColor & 255) / 255.0f);
        float endAlpha = ((endColor >> 24) & 255) / 255.0f;
        float endRed = srgbToLinear(((endColor >> 16) & 255) / 255.0f);
        float endGreen = srgbToLinear(((endColor >> 8) & 255) / 255.0f);
        float endBlue = srgbToLinear((endColor & 255) / 255.0f);
        // fraction is not clamped: 0 gives the start color, 1 the end color, and values outside
        // 0..1 extrapolate.
        float blendedAlpha = startAlpha + fraction * (endAlpha - startAlpha);
        float blendedRed = startRed + fraction * (endRed - startRed);
        float blendedGreen = startGreen + fraction * (endGreen - startGreen);
        float blendedBlue = startBlue + fraction * (endBlue - startBlue);
        float red = linearToSrgb(blendedRed) * 255.0f;
        float green = linearToSrgb(blendedGreen) * 255.0f;
        // Repacks the channels as ARGB. Blending opaque black and white at 0.5 gives linear 0.5
        // per channel, which converts back to about 0.735 and rounds to 188, so the result is
        // 0xFFBCBCBC rather than the 0xFF808080 of a plain sRGB average.
        return Math.round(linearToSrgb(blendedBlue) * 255.0f) | (Math.round(blendedAlpha * 255.0f) << 24) | (Math.round(red) << 16) | (Math.round(green) << 8);
    }


    public static final Bitmap loadFlagBitmap(String country) {
        try {
            InputStream input;
            Bitmap bitmap;
            try {
                // A null or empty country uses the US flag; otherwise the code is upper-cased with
                // Locale.ROOT so lowercase input still matches the asset name.
                if (country == null || country.length() == 0) {
                    input = Utils.getApp().getAssets().open("flag/US.webp");
                    bitmap = BitmapFactory.decodeStream(input);
                } else {
                    AssetManager assets = Utils.getApp().getAssets();
                    String upperCase = country.toUpperCase(Locale.ROOT);
                    input = assets.open("flag/" + upperCase + ".webp");
                    bitmap = BitmapFactory.decodeStream(input);
                }
                input.close();
                return bitmap;
            } catch (Exception e) {
                // Any exception, such as a missing asset, loads the US flag instead; a decode that
                // just returns null throws nothing, so that null bitmap is returned as it is.
                try (InputStream fallback = Utils.getApp().getAssets().open("flag/US.webp")) {
                    return BitmapFactory.decodeStream(fallback);
                }
            }
        } catch (Throwable thrown) {
            // Anything thrown while loading the fallback, IOException included, propagates
            // unchecked.
            throw sneakyThrow(thrown);
        }
    }


    public static Proxy findProxy(final URL url) throws URISyntaxException {
        // Sets a JVM-wide property so the default ProxySelector consults system proxy settings; it
        // stays set for the rest of the process.
        System.setProperty("java.net.useSystemProxies", "true");
        final List<Proxy> list = ProxySelector.getDefault().select(url.toURI());

        if (list != null) {
            for (final Proxy proxy : list) {
                final SocketAddress address = proxy.address();
                // A DIRECT entry has no address and is skipped; the first proxy with an address
                // wins, and null means none was found.
                if (address != null) {
                    return proxy;
                }
            }
        }
        return null;
    }

    public static Map<String, String> getImeiParameters(final Context context, final LogSink logSink) {
        try {
            // Calls an optional module by class name, so the app runs without it: an absent class,
            // any failure or a result that is not a Map all give null. The map's entries are not
            // checked.
            final Object result = invokeStaticMethod("com.adjust.sdk.imei.Util", "getImeiParameters", new Class[]{Context.class, LogSink.class}, context, logSink);
            return result instanceof Map ? (Map<String, String>) result : null;
        } catch (final Exception e) {
            return null;
        }
    }

    public static Map<String, String> getOaidParameters(final Context context, final LogSink logSink) {
        try {
            // Same lookup as getImeiParameters, against the OAID module's class.
            final Object result = invokeStaticMethod("com.adjust.sdk.oaid.Util", "getOaidParameters", new Class[]{Context.class, LogSink.class}, context, logSink);
            return result instanceof Map ? (Map<String, String>) result : null;
        } catch (final Exception e) {
            return null;
        }
    }

    public static boolean isMediaUri(final Uri uri) {
        return null != uri && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    public static boolean isValidSize(final int width, final int height) {
        // Integer.MIN_VALUE is rejected as an unknown size; otherwise both bounds are inclusive,
        // so 512x384 passes and 513x384 fails, while negative sizes other than MIN_VALUE pass.
        return (width != Integer.MIN_VALUE) && (height != Integer.MIN_VALUE) && width <= 512 && height <= 384;
    }

    public static void logVerbose(final String tag, final String message) {
        // Log.isLoggable defaults to INFO and above for each tag, so verbose output appears only
        // after the tag's level is lowered on the device.
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, message);
        }
    }

    public static void logWarning(final String tag, final String message) {
        // Warnings pass the default per-tag level, so these are written unless the tag has been
        // set above WARN.
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, message);
        }
    }

    public static String readEncrypted(Context context, String fileName) {
        try {
            FileInputStream inputStream = context.openFileInput(fileName);
            // Sizes the buffer from available() and reads once, then treats the bytes as UTF-8
            // Base64 text for decrypt. A read failure returns an empty string, but a decrypt
            // failure returns null, so callers must handle both.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            return decrypt(new String(buffer, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    public static final void openUrl(Context context, String url) {
        try {
            // ACTION_VIEW lets the system pick a handler; if none exists or the start fails, the
            // exception is printed and nothing opens.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e), and the
        // method never returns.
        throw (T) thrown;
    }
}
