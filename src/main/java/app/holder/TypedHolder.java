/*
 * Wraps one of many unrelated objects in the single field value, with kind recording which
 * constructor stored it. Each interface method casts value to the type it needs without checking,
 * so a method only works on an instance built by the matching constructor. The groups are: a
 * pooled-buffer stream-to-file writer; AES-CBC encrypt and decrypt using a key from p.d_2;
 * connection callbacks forwarded to a v0_2 under its lock; and a composite that merges an array of
 * l0_2 loaders. The rest are task continuations that delete report files or parse a registration
 * Bundle, a connection-pool sweeper, GRS URL builders and a gzip JSON POST upload.
 */
package app.holder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.common.ConnectionResult;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.GrsClient;
import com.onesignal.j_2;
import com.garritra.R;

import app.common.i_2;
import app.common.q_2;

import g7.d0_2;
import g7.v0_2;

import ga.a0_2;
import ga.k0_2;
import ga.x_2;

import hb.r_2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import o4.n_2;

import org.json.JSONObject;

import u4.p_2;
import u4.u_2;

import wm.p0_2;

import y7.k_2;
import y7.t_2;

import z5.l0_2;

/**
 * Holds one of several delegates; {@code kind} selects which behaviour applies.
 */
public class TypedHolder implements g2.a_2, v4.b_2.a_2, p_2.d_2, l0_2, d0_2, t_2,
        com.google.android.gms.tasks.a_2, m8.c_2, bd.b_2, lf.c_2, j_2 {
    /**
     * Declared volatile so a reference written by one thread is visible to others without locking.
     */
    public static volatile TypedHolder instance;
    /**
     * Tag chosen by the constructor; toString and p switch on it, and the int constructor stores
     * its argument here directly.
     */
    public int kind;
    /**
     * The wrapped object, whose runtime type depends on kind; a method called on the wrong kind
     * fails with ClassCastException at its cast.
     */
    public Object value;

    public TypedHolder(ScheduledFuture scheduledFuture) {
        this.kind = 17;
        this.value = scheduledFuture;
    }

    /**
     * Kind 9: the client whose lock and fields are updated by h, j and S; the source argument is
     * not stored.
     */
    public TypedHolder(v0_2 client, a7.g_2 source) {
        this.kind = 9;
        this.kind = 9;
        this.value = client;
    }

    /**
     * Kind 19: readScanModel picks the scan task, 0 giving jd.b_2, 1 ld.d_2 and 2 kd.b_2. Any
     * other number stores a j2.p_2 instead, so value is not a jd.d_2 then. Example: config "2"
     * yields kd.b_2, while a missing or non-numeric value reads as 0 and yields jd.b_2.
     */
    public TypedHolder(gd.a_2 scanParams) {
        this.kind = 19;
        int scanModel = readScanModel();
        jd.d_2 scanTask;
        if (scanModel != 0) {
            if (scanModel == 1) {
                scanTask = new ld.d_2(scanParams);
            } else if (scanModel != 2) {
                this.value = new j2.p_2(3);
                return;
            } else {
                scanTask = new kd.b_2(scanParams);
            }
        } else {
            scanTask = new jd.b_2(scanParams);
        }
        this.value = scanTask;
    }

    /**
     * Kind 20: a GRS client for the given service country, which both a() methods query for base
     * URLs.
     */
    public TypedHolder(Context context, String serCountry) {
        this.kind = 20;
        GrsBaseInfo baseInfo = new GrsBaseInfo();
        baseInfo.setSerCountry(serCountry);
        this.value = new GrsClient(context, baseInfo);
    }

    /**
     * Kind 25: the pool swept by closeIdleConnections.
     */
    public TypedHolder(en.j_2 connectionPool) {
        this.kind = 25;
        this.value = connectionPool;
    }

    /**
     * Kind 15: in p this kind takes the Bundle-parsing branch that logs under the
     * FirebaseInstanceId tag.
     */
    public TypedHolder(za.e_2 rpc) {
        this.kind = 15;
        this.value = rpc;
    }

    /**
     * Kind 16: p has no case for it, so it uses the default branch with the FirebaseMessaging tag.
     */
    public TypedHolder(r_2 rpc) {
        this.kind = 16;
        this.value = rpc;
    }

    /**
     * Kind 6: Y returns this manager's writable database.
     */
    public TypedHolder(u_2 schemaManager) {
        this.kind = 6;
        this.value = schemaManager;
    }

    /**
     * Kind 11: m calls R0 on this target whenever a failure is reported.
     */
    public TypedHolder(k_2 target) {
        this.kind = 11;
        this.value = target;
    }

    public TypedHolder(i7.j_2 delegate) {
        this.kind = 10;
        this.value = delegate;
    }

    /**
     * The argument becomes kind and decides the default value: 3 gives an ArrayList, 18 a p.d_2,
     * 25 a pool, 22 an empty JSONObject and 21 a Bundle. Any other number gives a HashSet, so kind
     * 0 gets the Set that getConnections reads.
     */
    public TypedHolder(int i10) {
        this.kind = i10;
        if (i10 != 3) {
            if (i10 == 18) {
                this.value = new p.d_2(3);
                return;
            }
            if (i10 == 25) {
                // Same pool type as the three-argument constructor, here built with 5, 5 and
                // minutes.
                this.value = new en.j_2(dn.d_2.h, 5, 5L, TimeUnit.MINUTES);
                return;
            }
            if (i10 == 22) {
                this.value = new JSONObject();
                return;
            }
            this.value = i10 != 21 ? new HashSet() : new Bundle();
            return;
        }
        this.value = new ArrayList();
    }

    /**
     * Kind 5: execute returns this delegate's l() result.
     */
    public TypedHolder(u4.c_2 delegate) {
        this.kind = 5;
        this.value = delegate;
    }

    public TypedHolder(p0_2 delegate) {
        this.kind = 24;
        this.value = delegate;
    }

    /**
     * Kind 22: toString embeds this object's text.
     */
    public TypedHolder(JSONObject jSONObject) {
        this.kind = 22;
        this.value = jSONObject;
    }

    /**
     * Kind 8: preferences come from the remote context, and value stays null if that context is
     * null or anything throws. getFlag then returns false for every key.
     */
    public TypedHolder(Context context) {
        this.kind = 8;
        SharedPreferences sh = null;
        try {
            Context remoteContext = com.google.android.gms.common.b_2.getRemoteContext(context);
            if (remoteContext != null) {
                sh = remoteContext.getSharedPreferences("google_ads_flags", 0);
            }
            this.value = sh;
        } catch (Throwable t) {
            Log.w("GmscoreFlag", "Error while getting SharedPreferences ", t);
            this.value = null;
        }
    }

    /**
     * Builds the pool from the given counts and duration with dn.d_2.h, through the pool
     * constructor.
     */
    public TypedHolder(int i10, long j10, TimeUnit timeUnit) {
        this(new en.j_2(dn.d_2.h, i10, j10, timeUnit));
        this.kind = 25;
    }

    /**
     * Kind 23: with attachToRoot true, inflate adds the badge layout to layout and returns layout
     * itself, so value holds the ConstraintLayout; setupBadge then adjusts the new child's
     * constraints.
     */
    public TypedHolder(Context context, ConstraintLayout layout) {
        this.kind = 23;
        View inflate = LayoutInflater.from(context).inflate(R.layout.notification_badge, layout, true);
        this.value = inflate;
        setupBadge(layout);
    }

    /**
     * Kind 4: the backend whose encoder and read timeout upload uses.
     */
    public TypedHolder(n4.b_2 backend) {
        this.kind = 4;
        this.value = backend;
    }

    /**
     * Kind 2: the array pool that l borrows its copy buffer from and returns it to.
     */
    public TypedHolder(k2.b_2 arrayPool) {
        this.kind = 2;
        this.value = arrayPool;
    }

    /**
     * Kind 7: the loaders that e, f, g, b and d combine.
     */
    public TypedHolder(l0_2[] loaders) {
        this.kind = 7;
        this.value = loaders;
    }

    /**
     * Copies the stream into the file in chunks of up to 65536 bytes and returns true only if
     * every read, write and the close succeed. Example: a 100,000-byte stream may take a
     * 65,536-byte read, then 34,464, then -1.
     */
    @Override
    public boolean l(Object obj, File file, g2.e_2 options) {
        InputStream inputStream = (InputStream) obj;
        byte[] inputByteArray = ((k2.b_2) this.value).e(65536, byte[].class);
        boolean written = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(inputByteArray);
                if (read == -1) {
                    break;
                }
                outputStream.write(inputByteArray, 0, read);
            }
            outputStream.close();
            written = true;
        } catch (IOException e) {
            // Level 3 is Log.DEBUG, so the failure is logged only when debug logging is on for
            // this tag.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            // Also reached after a failed write, so the file stream is closed on every path; a
            // second close error is ignored. The buffer is then returned to the pool whatever
            // happened.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            ((k2.b_2) this.value).d(inputByteArray);
        }
        return written;
    }

    /**
     * cancel(false) stops the future if it has not yet run but does not interrupt it while
     * running.
     */
    @Override
    public void I(com.google.android.gms.tasks.c_2 task) {
        ((ScheduledFuture) this.value).cancel(false);
    }

    /**
     * Decrypts str with the key from the kind 18 p.d_2. It returns "" for an empty input, a
     * missing key, a key shorter than 16 decoded bytes or any exception. Only a null value or an
     * exception reach the ACECipher log; the other cases log under CBC and return straight away.
     */
    @Override
    public String r(String str, String str2) {
        String message;
        String str3 = "";
        if (this.value != null) {
            if (str.isEmpty()) {
                return str3;
            }
            message = "AesCbc decrypt failed";
            try {
                String key = ((p.d_2) this.value).d();
                if (TextUtils.isEmpty(str)) {
                    i_2.a("CBC", "decrypt 1 content is null");
                } else if (TextUtils.isEmpty(key)) {
                    i_2.a("CBC", "decrypt 1 key is null");
                } else {
                    byte[] keyBytes = e.b_2.s(key);
                    // Keys that decode to fewer than 16 bytes are rejected, leaving str3 as "".
                    if (keyBytes.length < 16) {
                        i_2.a("CBC", "decrypt 1 key length is not right");
                    } else {
                        str3 = e.j_2.c(str, keyBytes);
                    }
                }
                // Returns "" whenever one of the checks above logged, without reaching the
                // ACECipher log below.
                return str3;
            } catch (Exception ignored) {
            }
        } else {
            message = "rootKey is null";
        }
        yc.a_2.a("ACECipher", message);
        return "";
    }

    /**
     * Toggles k under the client's lock. If k was set, the call clears it, forwards to b and
     * resets j and i; otherwise it sets k and reports a suspension to c. Two calls in a row
     * therefore alternate between the branches.
     */
    @Override
    public void h(int i10, boolean z) {
        ((v0_2) this.value).l.lock();
        try {
            if (((v0_2) this.value).k) {
                ((v0_2) this.value).k = false;
                v0_2 client = (v0_2) this.value;
                client.b.h(i10, z);
                client.j = null;
                client.i = null;
            } else {
                ((v0_2) this.value).k = true;
                ((v0_2) this.value).c.onConnectionSuspended(i10);
            }
        } finally {
            ((v0_2) this.value).l.unlock();
        }
    }

    /**
     * Copies the layout's current constraints into a set and edits the badge entry: t gets the
     * inBoxBtn id, s gets -1 and H gets 0. It then applies the set back to the layout and requests
     * a new layout pass.
     */
    public void setupBadge(ConstraintLayout targetView) {
        androidx.constraintlayout.widget.b_2 constraintSet = new androidx.constraintlayout.widget.b_2();
        constraintSet.b(targetView);
        HashMap<Integer, androidx.constraintlayout.widget.b_2.a_2> constraints = constraintSet.c;
        Integer badgeId = R.id.notificationsBadge;
        // Adds an empty entry when the badge id is absent, so the get below cannot return null.
        if (!constraints.containsKey(badgeId)) {
            constraintSet.c.put(badgeId, new androidx.constraintlayout.widget.b_2.a_2());
        }
        androidx.constraintlayout.widget.b_2.b_3 badgeLayout = constraintSet.c.get(badgeId).d;
        badgeLayout.t = R.id.inBoxBtn;
        badgeLayout.s = -1;
        badgeLayout.H = 0;
        constraintSet.a(targetView, true);
        // Clearing the layout's stored set lets it lay out from the child parameters that apply
        // just wrote.
        targetView.setConstraintSet(null);
        targetView.requestLayout();
    }

    /**
     * Encrypts str with the same key rules and return values as r: "" for empty input, a missing
     * or short key, a null value or any exception.
     */
    @Override
    public String u(String str, String str2) {
        String message;
        String str3 = "";
        if (this.value != null) {
            if (str.isEmpty()) {
                return str3;
            }
            message = "AesCbc encrypt failed";
            try {
                String key = ((p.d_2) this.value).d();
                if (TextUtils.isEmpty(str)) {
                    i_2.a("CBC", "encrypt 1 content is null");
                } else if (TextUtils.isEmpty(key)) {
                    i_2.a("CBC", "encrypt 1 key is null");
                } else {
                    byte[] keyBytes = e.b_2.s(key);
                    if (keyBytes.length < 16) {
                        i_2.a("CBC", "encrypt 1 key length is not right");
                    } else {
                        str3 = e.j_2.e(str, keyBytes);
                    }
                }
                return str3;
            } catch (Exception ignored) {
            }
        } else {
            message = "rootKey is null";
        }
        yc.a_2.a("ACECipher", message);
        return "";
    }

    public TypedHolder(k0_2 reportSender) {
        this.kind = 14;
        this.value = reportSender;
    }

    /**
     * Takes the set's own lock only while creating the read-only view. The view stays live, so
     * later changes show through it, and iterating it is not guarded by this lock.
     */
    public Set<e_2> getConnections() {
        synchronized ((Set) this.value) {
            return Collections.unmodifiableSet((Set) this.value);
        }
    }

    /**
     * Reads the configured model string and parses it as an int. An empty value or a parse failure
     * gives 0, so "1" returns 1 and "abc" returns 0. It runs inside the kind 19 constructor before
     * value is set.
     */
    public int readScanModel() {
        Object config = com.huawei.location.lite.common.config.a_2.b;
        String model = com.huawei.location.lite.common.config.a_2.a_3.a.b("location", "geo_position_type");
        yc.a_2.d("ScanTask", "getConfig, model is " + model);
        int i10 = 0;
        if (!TextUtils.isEmpty(model)) {
            try {
                i10 = Integer.parseInt(model);
            } catch (NumberFormatException unused) {
                yc.a_2.a("ScanTask", "scan model parse fail, NumberFormatException");
            }
        }
        yc.a_2.d("ScanTask", "final model is " + i10);
        return i10;
    }

    /**
     * True as soon as one loader reports true; an empty array gives false.
     */
    @Override
    public boolean e() {
        for (l0_2 loader : (l0_2[]) this.value) {
            if (loader.e()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Smallest f() across loaders, skipping Long.MIN_VALUE. If all are skipped or the array is
     * empty, the method itself returns Long.MIN_VALUE. Example: 200, MIN_VALUE and 150 give 150.
     */
    @Override
    public long f() {
        long minPosition = Long.MAX_VALUE;
        for (l0_2 loader : (l0_2[]) this.value) {
            long position = loader.f();
            if (position != Long.MIN_VALUE) {
                minPosition = Math.min(minPosition, position);
            }
        }
        return minPosition == Long.MAX_VALUE ? Long.MIN_VALUE : minPosition;
    }

    public TypedHolder(x_2 delegate) {
        this.kind = 13;
        this.value = delegate;
    }

    /**
     * Returns false when the preferences are null, the key is missing or the read throws.
     */
    public boolean getFlag(String str) {
        SharedPreferences sharedPreferences = (SharedPreferences) this.value;
        boolean flag = false;
        if (sharedPreferences != null) {
            try {
                flag = sharedPreferences.getBoolean(str, false);
                return flag;
            } catch (Throwable t) {
                Log.w("GmscoreFlag", "Error while reading from SharedPreferences ", t);
            }
        }
        return flag;
    }

    /**
     * Forwards the same value to every loader in array order.
     */
    @Override
    public void g(long j10) {
        for (l0_2 loader : (l0_2[]) this.value) {
            loader.g(j10);
        }
    }

    @Override
    public Object Y() {
        return ((u_2) this.value).getWritableDatabase();
    }

    /**
     * Root URL from the GRS client with the credentials path appended.
     */
    @Override
    public String a() {
        return ((GrsClient) this.value).synGetGrsUrl("com.huawei.tsms", "ROOT") + "/tsms/v2/credentials";
    }

    /**
     * The CDN URL with tsms/ appended is passed to the string helper together with str, a slash
     * and str2.
     */
    @Override
    public String a(String str, String str2) {
        return androidx.fragment.app.a_2.a(new StringBuilder()
                .append(((GrsClient) this.value).synGetGrsUrl("com.huawei.tsms", "CDN")).append("tsms/"), str, "/", str2);
    }

    @Override
    public Object execute() {
        return ((u4.c_2) this.value).l();
    }

    /**
     * Removes each connection whose o is empty, sets its i and captures its socket inside the
     * connection's lock. The socket goes to bn.c_2.e only after the lock is released. If the
     * pool's d ends up empty, pool.b.a() runs.
     */
    public void closeIdleConnections() {
        en.j_2 pool = (en.j_2) this.value;
        Iterator<en.i_2> it = pool.d.iterator();
        while (it.hasNext()) {
            en.i_2 connection = it.next();
            Socket socket = null;
            synchronized (connection) {
                if (connection.o.isEmpty()) {
                    it.remove();
                    connection.i = true;
                    socket = connection.c;
                }
            }
            if (socket != null) {
                bn.c_2.e(socket);
            }
        }
        if (pool.d.isEmpty()) {
            pool.b.a();
        }
    }

    /**
     * Kind 14 deletes the stored files of a successfully enqueued report and returns TRUE, or logs
     * and returns FALSE on failure. Other kinds parse a Bundle: registration_id wins, then
     * unregistered. An error of RST, any other error, or no usable key each become an IOException.
     */
    @Override
    public Object p(com.google.android.gms.tasks.c_2 task) {
        try {
            switch (this.kind) {
                case 14: {
                    k0_2 reportSender = (k0_2) this.value;
                    if (task.p()) {
                        a0_2 report = (a0_2) task.l();
                        String str = "Crashlytics report successfully enqueued to DataTransport: " + report.b();
                        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                            Log.d("FirebaseCrashlytics", str, null);
                        }
                        la.g_2 fileStore = reportSender.b;
                        String reportId = report.b();
                        la.a_2 filter = new la.a_2(reportId);
                        // The same id filter is applied to three directories of the file store,
                        // and every matching file is deleted.
                        for (File file : (ArrayList<File>) (ArrayList) la.g_2.a(la.g_2.e(fileStore.c, filter),
                                la.g_2.e(fileStore.e, filter), la.g_2.e(fileStore.d, filter))) {
                            file.delete();
                        }
                        return Boolean.TRUE;
                    }
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.k());
                    return Boolean.FALSE;
                }
                case 15: {
                    Bundle bundle = (Bundle) task.m(IOException.class);
                    if (bundle == null) {
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                    String string = bundle.getString("registration_id");
                    if (string != null) {
                        return string;
                    }
                    String string2 = bundle.getString("unregistered");
                    if (string2 != null) {
                        return string2;
                    }
                    String string3 = bundle.getString("error");
                    if ("RST".equals(string3)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    }
                    if (string3 != null) {
                        throw new IOException(string3);
                    }
                    String strValueOf = String.valueOf(bundle);
                    // The 21 added to the capacity is the length of "Unexpected response: ", so
                    // the builder fits the message exactly.
                    Log.w("FirebaseInstanceId", e.h_2.a(new StringBuilder(strValueOf.length() + 21), "Unexpected response: ", strValueOf), new Throwable());
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
                default: {
                    Bundle bundle2 = (Bundle) task.m(IOException.class);
                    if (bundle2 == null) {
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                    String string4 = bundle2.getString("registration_id");
                    if (string4 != null) {
                        return string4;
                    }
                    String string5 = bundle2.getString("unregistered");
                    if (string5 != null) {
                        return string5;
                    }
                    String string6 = bundle2.getString("error");
                    if ("RST".equals(string6)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    }
                    if (string6 != null) {
                        throw new IOException(string6);
                    }
                    String strValueOf2 = String.valueOf(bundle2);
                    Log.w("FirebaseMessaging", e.h_2.a(new StringBuilder(strValueOf2.length() + 21), "Unexpected response: ", strValueOf2), new Throwable());
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
            }
        } catch (Throwable t) {
            // The generic cast lets a checked IOException escape p, which declares none; the
            // RuntimeException return type only lets the call sit after throw.
            throw rethrow(t);
        }
    }

    /**
     * Same merge as f, applied to b(): the minimum position, or Long.MIN_VALUE when none is set.
     */
    @Override
    public long b() {
        long minPosition = Long.MAX_VALUE;
        for (l0_2 loader : (l0_2[]) this.value) {
            long position = loader.b();
            if (position != Long.MIN_VALUE) {
                minPosition = Math.min(minPosition, position);
            }
        }
        return minPosition == Long.MAX_VALUE ? Long.MIN_VALUE : minPosition;
    }

    public TypedHolder(f8.d_2 delegate) {
        this.kind = 12;
        this.value = delegate;
    }

    /**
     * Repeats rounds while any loader advanced. Each round calls d on loaders whose b() equals the
     * current minimum, or is set and at most j10. Example: positions 100 and 300 with j10 = 150
     * call only the first loader.
     */
    @Override
    public boolean d(long j10) {
        boolean madeProgress = false;
        boolean progressThisRound;
        do {
            long next = b();
            if (next == Long.MIN_VALUE) {
                break;
            }
            progressThisRound = false;
            for (l0_2 loader : (l0_2[]) this.value) {
                long position = loader.b();
                if (position == next || (position != Long.MIN_VALUE && position <= j10)) {
                    progressThisRound |= loader.d(j10);
                }
            }
            madeProgress |= progressThisRound;
        } while (progressThisRound);
        return madeProgress;
    }

    /**
     * Any failure is handled the same way, by calling R0 on the target.
     */
    @Override
    public void m(Throwable th2) {
        ((k_2) this.value).R0();
    }

    /**
     * Under the client's lock, stores ConnectionResult.e as j and lets v0_2.e act on the updated
     * client.
     */
    @Override
    public void j(Bundle bundle) {
        ((v0_2) this.value).l.lock();
        try {
            v0_2 client = (v0_2) this.value;
            client.j = ConnectionResult.e;
            v0_2.e(client);
        } finally {
            ((v0_2) this.value).l.unlock();
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t10) throws T {
        throw (T) t10;
    }

    /**
     * Same as j but stores the result that was passed in.
     */
    @Override
    public void S(ConnectionResult connectionResult) {
        ((v0_2) this.value).l.lock();
        try {
            v0_2 client = (v0_2) this.value;
            client.j = connectionResult;
            v0_2.e(client);
        } finally {
            ((v0_2) this.value).l.unlock();
        }
    }

    @Override
    public void putString(String str, String str2) {
        ((Bundle) this.value).putString(str, str2);
    }

    /**
     * Unboxes l10, so a null Long throws NullPointerException.
     */
    @Override
    public void q(String str, Long l10) {
        ((Bundle) this.value).putLong(str, l10);
    }

    /**
     * Only kind 22 gets the JSON form; every other kind uses Object.toString.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 22:
                StringBuilder sb2 = new StringBuilder();
                sb2.append("ImmutableJSONObject{jsonObject=");
                sb2.append((JSONObject) this.value);
                sb2.append('}');
                return sb2.toString();
            default:
                return super.toString();
        }
    }

    /**
     * POSTs the gzip-compressed JSON payload and maps the outcome to a result holding a code, a
     * redirect URL and a number. Connection failures give 500 and encoding or write failures 400.
     * A 301, 302 or 307 returns the Location URL. Any other non-200 code returns just that code,
     * and a 200 parses the body.
     */
    public Object upload(Object obj) {
        try {
            n4.b_2 backend = (n4.b_2) this.value;
            n4.b_2.a_2 request = (n4.b_2.a_2) obj;
            q_2.d("CctTransportBackend", "Making request to: %s", request.a);
            HttpURLConnection connection = (HttpURLConnection) request.a.openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(backend.g);
            connection.setDoOutput(true);
            // Redirects are not followed here, so they reach the status checks below as plain
            // codes.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "2.3.3"));
            connection.setRequestProperty("Content-Encoding", "gzip");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept-Encoding", "gzip");
            String apiKey = request.c;
            if (apiKey != null) {
                connection.setRequestProperty("X-Goog-Api-Key", apiKey);
            }
            // Closing the gzip stream at the end of this block writes the gzip trailer before the
            // response is read.
            try (OutputStream outputStream = connection.getOutputStream();
                 OutputStream gzipStream = new GZIPOutputStream(outputStream)) {
                ua.a_2 encoder = backend.a;
                o4.j_2 payload = request.b;
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipStream));
                ((wa.d_2) encoder).b(payload, bufferedWriter);
            } catch (ConnectException | UnknownHostException ex) {
                q_2.f("CctTransportBackend", "Couldn't open connection, returning with 500", ex);
                return new n4.b_2.b_3(500, null, 0L);
            } catch (ua.c_2 | IOException ex) {
                q_2.f("CctTransportBackend", "Couldn't encode request, returning with 400", ex);
                return new n4.b_2.b_3(400, null, 0L);
            }
            int responseCode = connection.getResponseCode();
            q_2.l("CctTransportBackend", "Status Code: " + responseCode);
            q_2.l("CctTransportBackend", "Content-Type: " + connection.getHeaderField("Content-Type"));
            q_2.l("CctTransportBackend", "Content-Encoding: " + connection.getHeaderField("Content-Encoding"));
            if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                String location = connection.getHeaderField("Location");
                return new n4.b_2.b_3(responseCode, new URL(location), 0L);
            }
            if (responseCode != 200) {
                return new n4.b_2.b_3(responseCode, null, 0L);
            }
            // Unwraps gzip only when the response header says gzip; otherwise the raw stream is
            // parsed.
            try (InputStream inputStream = connection.getInputStream();
                 InputStream responseStream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                         ? new GZIPInputStream(inputStream) : inputStream) {
                // The parsed response's field a becomes the third value of the result.
                long nextRequestMillis = ((o4.h_2) n_2.a(new BufferedReader(new InputStreamReader(responseStream)))).a;
                return new n4.b_2.b_3(responseCode, null, nextRequestMillis);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
}
