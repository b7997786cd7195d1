/*
 * Holds the process-wide application context and static helpers built around it: prefixed log
 * tags, sign-aware number formatting, reflective system property reads with a key fallback table,
 * Bundle binder access on old API levels, hint propagation for input connections and fragment
 * merging. init must be called before getContext, and StoragePaths and AirplaneModeUtils rely on
 * that too. Several getters cache their results in volatile static fields, so later calls skip the
 * property lookup. getSystemProperty builds systemPropertyMapping lazily under a lock on the class
 * and consults it when the first lookup yields only the default.
 */
package app.system;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.WithHint;

import app.common.CryptoLogger;
import app.common.Strings;
import app.common.TextCodec;

import util.ApiCompat;
import util.LogHelper;

import grouping.GroupItemFragment;

import runtime.Checks;

import logging.ErrorLogger;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * 系统工具类
 */
public class SystemUtils {
    /**
     * Application context stored by init; it stays null until then, and getContext throws in that
     * state.
     */
    public static Context appContext;

    /**
     * Cached by getEmuiVersion; once a non-empty value (the "NULL" default included) is stored,
     * the property is not read again.
     */
    public static volatile String emuiVersion;

    /**
     * Cached by getBoardPlatform; its default is empty, so a missing property is looked up again
     * on every call.
     */
    public static volatile String boardPlatform;

    /**
     * Cached by getDisplayVersion after it chooses among three properties and Build.DISPLAY.
     */
    public static volatile String displayVersion;

    /**
     * Reflective handle for the Bundle getter below API 18; getBinderCompat looks it up on first
     * use and reuses it afterwards.
     */
    public static Method getIBinderMethod;

    /**
     * Reflective handle for the Bundle setter below API 18; putBinderCompat fills it lazily in the
     * same way.
     */
    public static Method putIBinderMethod;

    /**
     * Every tag gets the same fixed prefix, so output from logError and logInfo shares one tag
     * prefix.
     */
    public static String buildLogTag(String tag) {
        return Strings.concat("SecurityComp10105310: ", tag);
    }

    /**
     * closeQuietly
     *
     * @param in InputStream
     */
    public static void closeQuietly(InputStream in) {
        // A null stream is ignored, and a failing close is logged rather than rethrown, so callers
        // can use this in finally blocks.
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
                CryptoLogger.error("IOUtil", "closeSecure IOException");
            }
        }
    }

    public static void logError(String tag, String msg) {
        Log.e(buildLogTag(tag), msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(buildLogTag(tag), msg);
    }

    /**
     * formatNumber
     *
     * @param value a double value
     * @return the string of value
     */
    public static final String formatNumber(double value) {
        // US symbols fix the grouping comma and the decimal point whatever the device locale; the
        // pattern keeps at most two fraction digits, so 1234.567 becomes 1,234.57 before the sign
        // is attached.
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
        DecimalFormat decimal = new DecimalFormat("#,###.##", otherSymbols);
        // When FeatureFlags.isLanguage("ar", true) holds, the sign goes after the number: 1234.5
        // gives "1,234.5+" and -3 gives "3-". Otherwise they give "+1,234.5" and "-3".
        if (FeatureFlags.isLanguage("ar", true)) {
            decimal.setNegativeSuffix("-");
            decimal.setNegativePrefix("");
            decimal.setPositiveSuffix("+");
            decimal.setPositivePrefix("");
        } else {
            decimal.setNegativeSuffix("");
            decimal.setNegativePrefix("-");
            decimal.setPositiveSuffix("");
            decimal.setPositivePrefix("+");
        }

        String result = decimal.format(value);
        Checks.checkNotNull(result, "decimal.format(this)");
        return result;
    }

    /**
     * get SystemProperties Value
     *
     * @param key key name
     * @param defaultValue default value
     * @return System Property
     */
    public static String getSystemProperty(String key, String defaultValue) {
        String propertyValue;
        try {
            // The class and its get method are reached through TextCodec.loadClass and findMethod;
            // a null method or a failing invoke ends in the outer catch, which yields
            // defaultValue.
            Class<?> spClass = TextCodec.loadClass("android.os.SystemProperties");
            Method method = TextCodec.findMethod(spClass, "get",
                    String.class, String.class);
            Object[] paramsObject = {key, defaultValue};
            if (method != null) {
                try {
                    // The method is static, so the receiver is null; a result that is not a String
                    // is treated as missing.
                    Object returnValue = method.invoke(null, paramsObject);
                    if (returnValue instanceof String) {
                        propertyValue = (String) returnValue;
                    } else {
                        propertyValue = defaultValue;
                    }
                } catch (InvocationTargetException | IllegalAccessException
                        | IllegalArgumentException ex) {
                    ErrorLogger.error("ReflectionUtils",
                            "invoke Exception");
                    // Rethrown so that the outer catch logs the failure again and falls back to
                    // defaultValue.
                    throw new UnsupportedOperationException();
                }
            } else {
                throw new UnsupportedOperationException();
            }
        } catch (Exception exception) {
            ErrorLogger.error("SystemPropertiesUtil",
                    "get SystemProperties Exception");
            propertyValue = defaultValue;
        }

        // fall back to the alternative property name when the value was not found
        if (TextUtils.equals(propertyValue, defaultValue)) {
            String mappedKey = null;
            // The lock guards lazy creation of the table, so concurrent first callers build it
            // only once. A real value that happens to equal defaultValue also triggers this retry.
            // No mapped key is itself a key in the table, so the recursion goes at most one level
            // deep: a miss on "ro.hw.country" retries "msc.sys.country" and stops there.
            synchronized (SystemUtils.class) {
                if (systemPropertyMapping == null) {
                    initPropertyMap();
                }
                mappedKey = systemPropertyMapping.get(key);
            }
            // A key without an entry returns the first result unchanged.
            if (!TextUtils.isEmpty(mappedKey)) {
                propertyValue = getSystemProperty(mappedKey, defaultValue);
            }
        }
        return propertyValue;
    }

    public static volatile String cachedBrand;

    public static volatile String cachedModel;

    public static volatile String cachedManufacturer;

    /**
     * Filled lazily by initPropertyMap when getSystemProperty first needs it; maps a property key
     * to the alternative key that is tried next.
     */
    public static Map<String, String> systemPropertyMapping;

    /**
     * getBinderCompat from bundle
     *
     * @param bundle bundle
     * @param key binderKey
     * @return an IBinder instance
     */
    public static IBinder getBinderCompat(Bundle bundle, String key) {
        // From API 18 the public Bundle.getBinder is used; below that, getIBinder is called
        // through reflection.
        if (ApiCompat.SDK_INT >= 18) {
            return bundle.getBinder(key);
        }
        if (getIBinderMethod == null) {
            try {
                getIBinderMethod = Bundle.class.getMethod("getIBinder",
                        String.class);
                getIBinderMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                LogHelper.error("BundleUtil",
                        "Failed to retrieve getIBinder method", e);
                // Returns null when the method cannot be found; the field stays null, so the next
                // call tries the lookup again.
                return null;
            }
        }
        IBinder binderInstance = null;
        try {
            // Invocation failures are logged and leave null, so callers must handle a null binder.
            binderInstance = (IBinder) getIBinderMethod.invoke(bundle, key);
        } catch (InvocationTargetException | IllegalAccessException
                | IllegalArgumentException e) {
            LogHelper.error("BundleUtil", "Failed to invoke getIBinder via reflection", e);
        }
        return binderInstance;
    }

    /**
     * get staticFieldValue
     * the param obj is ignored, only static fields can be read.
     *
     * @param classIns class instance
     * @param fieldName field name
     * @param obj obj param
     * @return Object
     */
    public static Object getStaticField(Class<?> classIns,
                                        String fieldName, Object obj) {
        try {
            // getField finds only public fields, inherited ones included. get(null) throws for an
            // instance field, and every such Throwable becomes null, so null here cannot be told
            // apart from a field that holds null.
            Field field = classIns.getField(fieldName);
            return field.get(null);
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * isClassAvailable
     *
     * @param className class name
     * @return boolean is class available
     */
    public static boolean isClassAvailable(String className) {
        try {
            // Class.forName also initializes the class, so a failing static initializer counts as
            // unavailable, just as a missing class does.
            Class<?> spClass = Class.forName(className);
            return !spClass.getName().isEmpty();
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * attachHintText
     *
     * @param inputConnection InputConnection instance
     * @param editorInfo EditorInfo instance
     * @param parentView view whose ancestors may provide a hint
     * @return InputConnection
     */
    public static InputConnection attachHintText(
        InputConnection inputConnection, EditorInfo editorInfo, View parentView) {
        // An existing hint is never overwritten, and a null connection is passed back without
        // touching editorInfo.
        if (inputConnection == null || editorInfo.hintText != null)
            return inputConnection;
        // The search starts at the parent, not at parentView itself. It stops at the first parent
        // that is not a View, so the nearest WithHint ancestor supplies the hint.
        ViewParent vp = parentView.getParent();
        while (vp instanceof View) {
            if (vp instanceof WithHint) {
                editorInfo.hintText =
                        ((WithHint) vp).getHint();
                break;
            } else {
                vp = vp.getParent();
            }
        }
        return inputConnection;
    }

    /**
     * putBinderCompat
     *
     * @param bundle bundle instance
     * @param key binder key
     * @param binderInstance binder instance to bundle
     */
    public static void putBinderCompat(Bundle bundle, String key,
                                       IBinder binderInstance) {
        if (ApiCompat.SDK_INT >= 18) {
            bundle.putBinder(key, binderInstance);
            return;
        }
        if (putIBinderMethod == null) {
            try {
                putIBinderMethod = Bundle.class.getMethod("putIBinder",
                        String.class, IBinder.class);
                putIBinderMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                LogHelper.error("BundleUtil",
                        "Failed to retrieve putIBinder method", e);
                return;
            }
        }
        try {
            // As in getBinderCompat, a failed lookup or invoke is only logged, so the binder may
            // silently not be stored.
            putIBinderMethod.invoke(bundle, key, binderInstance);
        } catch (InvocationTargetException | IllegalAccessException
                | IllegalArgumentException e) {
            LogHelper.error("BundleUtil", "Failed to invoke putIBinder via reflection", e);
        }
    }

    /**
     * merge GroupItemFragment
     *
     * @param firstFragment The first GroupItemFragment
     * @param fragmentArrays  The array of GroupItemFragment
     * @param resultArrays The map of GroupItemFragment
     * @return GroupItemFragment
     */
    public static GroupItemFragment mergeFromMap(GroupItemFragment firstFragment,
                                                 String[] fragmentArrays, Map<String, GroupItemFragment> resultArrays) {
        // With no first fragment, a null array gives null and a single name returns the map entry
        // object itself. Several names build a new fragment merged in array order, so ["a","b"]
        // merges map.get("a") and then map.get("b"). An empty array falls through and returns
        // null.
        if (firstFragment == null) {
            if (fragmentArrays == null) {
                return null;
            } else if (fragmentArrays.length == 1) {
                return resultArrays.get(fragmentArrays[0]);
            } else if (fragmentArrays.length > 1) {
                GroupItemFragment fragment = new GroupItemFragment();
                for (String configName : fragmentArrays) {
                    fragment.merge(resultArrays.get(configName));
                }
                return fragment;
            }
        } else {
            // With a first fragment, the named entries are merged into it in place and that same
            // object is returned; a null or empty array leaves it untouched.
            if (fragmentArrays != null && fragmentArrays.length == 1) {
                firstFragment.merge(resultArrays.get(fragmentArrays[0]));
            } else if(fragmentArrays != null && fragmentArrays.length > 1) {
                for (String configName : fragmentArrays) {
                    firstFragment.merge(resultArrays.get(configName));
                }
            }
        }
        return firstFragment;
    }

    /**
     * Only the first call stores a context, and later calls are ignored even when they pass a
     * different one; the application context of the argument is kept, not the argument itself.
     */
    public static void init(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * getContext
     *
     * @return Context
     */
    public static Context getContext() {
        // Throws NullPointerException with this message until init has run, which also covers the
        // StoragePaths static initializer.
        Objects.requireNonNull(appContext, "Context is null , must init first!");
        return appContext;
    }

    public static String getEmuiVersion() {
        if (!TextUtils.isEmpty(emuiVersion)) {
            return emuiVersion;
        }
        // The "NULL" default is non-empty, so a missing property is cached too and is not queried
        // again.
        emuiVersion = getSystemProperty("ro.build.version.emui", "NULL");
        return emuiVersion;
    }

    public static String getBoardPlatform() {
        if (!TextUtils.isEmpty(boardPlatform)) {
            return boardPlatform;
        }
        // An empty default is not cached, so on devices without this property every call repeats
        // the lookup.
        boardPlatform = getSystemProperty("ro.board.platform", "");
        return boardPlatform;
    }

    public static String getDisplayVersion() {
        if (!TextUtils.isEmpty(displayVersion)) {
            return displayVersion;
        }

        // All three properties are read on each uncached call, even when the first one is set.
        String[] versions = new String[]{
                getSystemProperty("ro.build.realversion.id", "NULL"),
                getSystemProperty("ro.build.cust.id", "NULL"),
                getSystemProperty("ro.build.display.id", "NULL")
        };

        displayVersion = Build.DISPLAY;
        // The first entry that differs from the "NULL" sentinel wins, in array order; if all three
        // miss, Build.DISPLAY is kept.
        for (String version : versions) {
            if (!("NULL").equals(version)) {
                displayVersion = version;
                break;
            }
        }
        return displayVersion;

    }

    public static void initPropertyMap() {
        // Replaces the whole table, with capacity sized for its four entries; getSystemProperty
        // calls this while holding the class lock.
        systemPropertyMapping = new HashMap<>(4);
        systemPropertyMapping.put("ro.hw.country", "msc.sys.country");
        systemPropertyMapping.put("ro.build.hw_emui_api_level",
                "ro.build.magic_api_level");
        systemPropertyMapping.put("ro.build.version.emui",
                "ro.build.version.magic");
        systemPropertyMapping.put("ro.config.hw_nlp", "msc.config.nlp");
    }

}
