/*
 * Robolectric checks of small entry points: module data merging, line-by-line logging, binder
 * calls, device facts read from the platform, and small parsing and ordering rules. data builds an
 * IdentifierEditor that parses its JSON text again on each toJsonObject call and returns the text
 * unchanged from asString. Each test builds its own objects; only the application context is
 * shared.
 */
package app.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Process;
import android.provider.Settings;
import android.util.Log;

import com.garvatro.eventlogger.data.dto.LogEvent;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.data.IdentifierEditor;
import app.ipc.BinderProxy;
import app.ipc.BinderStub;
import app.logging.Logger;
import app.logging.TaggedLogger;
import app.model.AnnotatedValue;
import app.packageinfo.PackageUtils;
import app.storage2.PrefsStore;
import app.storage2.StreamReader;
import app.system.AirplaneModeUtils;
import app.system.SystemUtils;
import app.tilecache.FileAgeComparator;
import clipdata.UriSelection;
import consent.ConsentState;
import kochava.KochavaDiagnostics;

/** The public entry points of the smaller group-1 packages, where they do more than hold a value. */
@RunWith(RobolectricTestRunner.class)
public class EntryPointsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Bad JSON surfaces as IllegalStateException only when toJsonObject is called, not when data
     * is built.
     */
    private static IdentifierEditor data(String json) {
        return new IdentifierEditor() {
            @Override
            public JSONObject toJsonObject() {
                try {
                    return new JSONObject(json);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public String asString() {
                return json;
            }
        };
    }

    @Test
    public void modulesMergeTheirDataLaterOnesWinning() throws Exception {
        ModuleCollector collector = new ModuleCollector(app);
        // With no module set, the collected data is the empty object.
        assertEquals("{}", collector.collectData().asString());
        collector.firstModule = () -> data("{\"os\":\"android\",\"ver\":1}");
        // Both modules set ver, and the merge keeps 2, so the later module wins; os, set by one
        // module only, survives.
        collector.thirdModule = () -> data("{\"ver\":2}");
        // Parsed from toString() rather than asString(), so toString must also give the JSON text.
        JSONObject merged = new JSONObject(collector.collectData().toString());
        assertEquals("android", merged.getString("os"));
        assertEquals(2, merged.getInt("ver"));
        // loadSingleton returns the shared instance for a class name, and null rather than an
        // exception for a class that cannot be found.
        assertSame(KochavaDiagnostics.getInstance(), collector.loadSingleton("kochava.KochavaDiagnostics"));
        assertNull(collector.loadSingleton("no.such.Module"));
    }

    @Test
    public void loggerPrintsStructuredTextLineByLineAndDebugOnlyWhenForced() {
        // Without forced logging, this logger drops its debug line but writes error and info
        // lines.
        TaggedLogger quiet = new TaggedLogger(new Logger(), "Tracker", "Job");
        quiet.debug("hidden");
        // JSON text is printed indented, one log entry per line, each prefixed with the second
        // name: the brace becomes "Job: {".
        quiet.error("{\"a\":1}");
        KochavaDiagnostics.logInfo(quiet, "ready");
        // Making the tag kochava.forcelogging loggable at VERBOSE turns debug output on for the
        // logger made next.
        ShadowLog.setLoggable("kochava.forcelogging", Log.VERBOSE);
        new TaggedLogger(new Logger(), "Tracker", "Job").debug("shown");
        List<String> lines = new ArrayList<>();
        // Every line is logged under "KVA/" plus the first name.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("KVA/Tracker")) {
            lines.add(item.type + " " + item.msg);
        }
        // Five entries in order: the three JSON lines at ERROR, the diagnostic at INFO, then only
        // the forced debug line.
        assertEquals(Arrays.asList(Log.ERROR + " Job: {", Log.ERROR + "   \"a\": 1", Log.ERROR + " }",
                Log.INFO + " Job: Kochava Diagnostic - ready", Log.DEBUG + " Job: shown"), lines);
    }

    @Test
    public void binderCallsCarryTheInterfaceTokenAndRemoteErrors() throws Exception {
        BinderStub stub = new BinderStub("app.ipc.Echo") {
            @Override
            public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
                if (code == 2) {
                    reply.writeException(new IllegalStateException("busy"));
                    return true;
                }
                reply.writeNoException();
                reply.writeString("echo " + data.readString());
                return true;
            }
        };
        BinderProxy proxy = new BinderProxy(stub, "app.ipc.Echo");
        // The request parcel is taken from the proxy, which was made with the same interface name
        // as the stub.
        Parcel request = proxy.obtainRequestParcel();
        request.writeString("hi");
        Parcel reply = proxy.transact(1, request);
        assertEquals("echo hi", reply.readString());
        reply.recycle();
        // The exception the stub wrote comes back out of transact as an IllegalStateException.
        assertThrows(IllegalStateException.class, () -> proxy.transact(2, proxy.obtainRequestParcel()));
    }

    @Test
    public void deviceFactsComeFromThePlatform() throws Exception {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo("com.garritra:push", Process.myPid(), null);
        // Robolectric is given one running process with the current pid, and the process name is
        // found by that pid.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        assertEquals("com.garritra:push", PackageUtils.getCurrentProcessName(app));

        SystemUtils.init(app);
        assertFalse(AirplaneModeUtils.isAirplaneModeOn());
        // Setting AIRPLANE_MODE_ON to 1 flips the result without another init, so the setting is
        // read on each call.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        assertTrue(AirplaneModeUtils.isAirplaneModeOn());

        PrefsStore.putString2("region", "riyadh", app);
        // putString2 writes to the "ucs.sdk" preferences of the device-protected storage context,
        // which are read directly here.
        assertEquals("riyadh", app.createDeviceProtectedStorageContext().getSharedPreferences("ucs.sdk", 0).getString("region", null));
        assertEquals("ok", StreamReader.readToString(new ByteArrayInputStream("ok".getBytes(StandardCharsets.UTF_8)), "UTF-8"));
    }

    @Test
    public void smallRulesOfSelectionConsentAndTileAge() throws Exception {
        // A numeric string gives its index, and a non-number falls back to 0.
        assertEquals(3, new UriSelection("3", new Uri[0]).getIndex());
        assertEquals(0, new UriSelection("third", new Uri[0]).getIndex());
        assertEquals(ConsentState.GRANTED, ConsentState.fromValue("granted"));
        // Unknown consent text maps to NOT_ANSWERED instead of throwing.
        assertEquals(ConsentState.NOT_ANSWERED, ConsentState.fromValue("maybe"));

        File old = File.createTempFile("tile", "old");
        File recent = File.createTempFile("tile", "new");
        // Modification times are set explicitly so the order does not rest on when the files were
        // made.
        old.setLastModified(1_000_000L);
        recent.setLastModified(2_000_000L);
        List<File> tiles = new ArrayList<>(Arrays.asList(old, recent));
        tiles.sort(new FileAgeComparator());
        // The comparator puts the more recently modified file first.
        assertEquals(Arrays.asList(recent, old), tiles);
    }

    @Test
    public void logDataIsWrittenUnderItsJsonNames() {
        String event = new Gson().toJson(new LogEvent("1.0", "prod", "com.garritra", "3.3.3", "install-1",
                "Pixel", "android", "15", Collections.singletonMap("name", "opened")));
        // The Gson output must use the JSON name appInstallID, and the event text is the failure
        // message.
        assertTrue(event, event.contains("\"appInstallID\":\"install-1\""));
        // AnnotatedValue writes its one value under the name "type".
        assertEquals("{\"type\":\"card\"}", new Gson().toJson(new AnnotatedValue("card")));
    }
}
