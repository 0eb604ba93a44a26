/*
 * Shared base for the app tests. A static initializer starts one DdsServer and sets its URLs as
 * system properties. Before each test, utilcodex's static instance maps are emptied and its file
 * provider is created again, so preferences and caches bind to the current test's application.
 * Helpers add server data over HTTP, launch activities, type and click, then poll with waitFor,
 * which mixes short real sleeps with idling the main looper so network replies arrive and get
 * handled.
 */
package com.gt.doumaster;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.CacheMemoryUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.UtilsFileProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gt.doumaster.activity.LoginActivity;
import com.gt.photopicker.PhotoPickerActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.Predicate;
import com.gt.doumaster.activity.MainActivity;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import stub.server.DdsServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in once per test JVM, points the app at it, and resets utilcodex's
 * static caches before each test. Helpers wait for the app's requests by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static DdsServer server;
    /**
     * Seeded from the clock, modulo one million, and only ever incremented, so numbers are unique
     * within a JVM and vary between runs.
     */
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000));

    static {
        try {
            server = DdsServer.start();
        } catch (Exception e) {
            // Rethrowing here fails class initialisation, so every test in the subclass fails
            // rather than running without a server.
            throw new IllegalStateException(e);
        }
        System.setProperty("dds.base.url", server.baseUrl());
        System.setProperty("dds.file.url", server.fileUrl());
    }

    @Before
    public void resetUtilcodeStatics() throws Exception {
        for (Class<?> c : new Class<?>[]{SPUtils.class, CacheDoubleUtils.class, CacheMemoryUtils.class, CacheDiskUtils.class}) {
            // SPUtils keeps its instances in SP_UTILS_MAP and the cache utilities keep theirs in
            // CACHE_MAP. A renamed field throws NoSuchFieldException and fails every test here.
            Field field = c.getDeclaredField(c == SPUtils.class ? "SP_UTILS_MAP" : "CACHE_MAP");
            field.setAccessible(true);
            ((Map<?, ?>) field.get(null)).clear();
        }
        // Building the provider runs its onCreate against this test's application, as it would at
        // app start-up.
        Robolectric.buildContentProvider(UtilsFileProvider.class).create();
    }

    /** Registers a user with login and transaction password "123456" the way the app does it over HTTP. */
    protected static String registerUser(String inviteCode) throws Exception {
        String phone = newPhone();
        OkHttpClient client = new OkHttpClient();
        // Asks for a type 1 code first, so that the server holds a code it can hand back through
        // verifyCode.
        client.newCall(new Request.Builder().url(server.baseUrl() + "dds/user/loadTextMessage")
                .post(new FormBody.Builder().add("phone", phone).add("type", "1").build()).build()).execute().close();
        // The JSON is built by concatenation. An empty inviteCode is sent as "" and the account
        // gets no inviter.
        String body = "{\"phone\":\"" + phone + "\",\"code\":\"" + server.verifyCode(phone, 1)
                + "\",\"password\":\"" + md5("123456") + "\",\"transactionPassword\":\"" + md5("123456")
                + "\",\"inviteCode\":\"" + inviteCode + "\"}";
        client.newCall(new Request.Builder().url(server.baseUrl() + "dds/user/register")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().close();
        return phone;
    }

    /** Logs in as {@code phone} through LoginActivity's saved-password start; returns the MainActivity intent. */
    protected static Intent signIn(String phone) {
        SPUtils.getInstance().put("phone", phone);
        // LoginActivity signs in with these saved values when it starts. The user must already
        // have the password 123456 on the server.
        SPUtils.getInstance().put("password", md5("123456"));
        LoginActivity login = launch(LoginActivity.class, null);
        return waitForStart(login, MainActivity.class);
    }

    protected static String md5(String text) {
        // Lowercased to match the form of the passwords stored on the server.
        return EncryptUtils.encryptMD5ToString(text).toLowerCase();
    }

    /** A phone number no other test uses. */
    protected static String newPhone() {
        // Gives "139" plus eight zero-padded digits. For example, counter 123457 becomes
        // 13900123457.
        return "139" + String.format("%08d", PHONES.incrementAndGet() % 100000000);
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                // fail throws an AssertionError, which is an Error rather than an Exception, so it
                // passes the catch below unchanged.
                if (System.currentTimeMillis() > end) fail("condition not met in time");
                // The real sleep gives OkHttp threads time to post replies, and idleFor then runs
                // them and moves the looper's clock forward 20 ms, so countdowns and delayed posts
                // advance too.
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        } catch (Exception e) {
            // Wraps exceptions thrown by the condition so that they fail the test.
            throw new AssertionError(e);
        }
    }

    /** Idles until the latest toast reads {@code text}. */
    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(latestToast()));
    }

    protected static String latestToast() {
        if (ShadowToast.getLatestToast() == null) return null;
        View view = ShadowToast.getLatestToast().getView();
        // A toast with no custom view is read from the shadow's stored text. A custom view without
        // android.R.id.message gives null.
        if (view == null) return ShadowToast.getTextOfLatestToast();
        TextView message = view.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Idles until {@code activity} has started an activity of {@code target}; returns that intent. */
    protected static Intent waitForStart(Activity activity, Class<? extends Activity> target) {
        waitFor(() -> {
            // Only the head of the queue is peeked, so the target must be the next unconsumed
            // start. If another start comes first, the wait times out.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(target.getName());
        });
        // Pops the intent, so a later call sees only newer starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Idles until {@code activity} (or the application) has started an intent matching {@code test}. */
    protected static Intent waitForIntent(Activity activity, Predicate<Intent> test) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent next : new Intent[]{shadowOf(activity).peekNextStartedActivity(),
                    shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()}) {
                // Nothing is consumed, and if both queue heads match, the application's intent
                // wins because it is checked last.
                if (next != null && test.test(next)) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Signs in as a new user and opens MainActivity as LoginActivity does. */
    protected static MainActivity openMain(String phone) {
        // Launches MainActivity with the intent that LoginActivity started, because Robolectric
        // does not follow it.
        return launch(MainActivity.class, signIn(phone));
    }

    protected static void grantPermissions() {
        // Granted before the app asks, so no permission screen is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Answers the photo picker that {@code host} opened with a small PNG from the device. */
    protected static void pickImage(Activity host) throws Exception {
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class,
                waitForStart(host, PhotoPickerActivity.class)).setup().get();
        File png = File.createTempFile("shot", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker must have started an activity for result during setup; the test answers that
        // request with the temporary PNG's file Uri.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        ShadowLooper.idleMainLooper();
    }

    /** The dialog that is showing now; clicks its positive button. */
    protected static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Row {@code position} of a list, created and bound by the list's own adapter. */
    @SuppressWarnings("unchecked")
    protected static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A fresh holder is created and bound through the adapter, so rows can be read even when
        // the RecyclerView was never laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume to visible, and the idle that
        // follows runs work it posted.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click posted before the test checks the result.
        ShadowLooper.idleMainLooper();
    }
}
