package com.obdemex.smt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.kytool.TimerUtils;
import com.obdemex.smt.stub.StubServer;
import com.rallerel.library.http.listern.StringCallBack;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric as Android would: the stand-in server on the port of the
 * smt.base_url setting, the manifest's launcher first, and each activity the app starts brought
 * to the front, the one below paused and stopped, a finished one destroyed.
 */
public class AppDriver {

    private static StubServer server;

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private long lastStep;
    /**
     * Intents the app handed to other apps (dialer, browser...), oldest first.
     */
    public final List<Intent> outside = new ArrayList<>();
    /**
     * Screens started for a result: it goes to the screen below when they finish.
     */
    private final Set<Activity> forResult = new HashSet<>();

    /**
     * A fresh install against a freshly started server: no stored values (Robolectric keeps them
     * from test to test) and none of the server's changes of earlier tests.
     */
    public AppDriver() throws Exception {
        server().reset();
        freshInstall();
    }

    /**
     * The app installed afresh: no stored values; the server keeps its state.
     */
    public void freshInstall() {
        RuntimeEnvironment.getApplication().getSharedPreferences("smt_user", 0).edit().clear().commit();
    }

    /**
     * The server of this test run, started once on the port that smt.base_url names.
     */
    public static synchronized StubServer server() throws Exception {
        if (server == null) {
            int port = URI.create(System.getProperty("smt.base_url")).getPort();
            try {
                server = StubServer.start(port);
            } catch (BindException e) {
                throw new IllegalStateException("port " + port + " of smt.base_url is taken", e);
            }
        }
        return server;
    }

    /**
     * Logs in by account and password through the app's own call and keeps the answer as LoginAc
     * does; false when the server refuses.
     */
    public boolean logIn(String account, String password) throws Exception {
        boolean[] done = new boolean[2];
        HttpHelp.login(account, password, "", "1", false, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                SharePreUtils.putUserInfo(RuntimeEnvironment.getApplication(), data);
                done[0] = done[1] = true;
            }

            @Override
            public void onFail(String code, String msg) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0], 5000);
        return done[1];
    }

    public Activity launchLauncher() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        return launch(main.setClassName(info.activityInfo.packageName, info.activityInfo.name));
    }

    @SuppressWarnings("unchecked")
    public Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The answers of the top screen's calls land while it is still in front.
        settle();
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        if (stack.size() > 0) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            below.stop();
            // As on a device, a stopped screen's window no longer shows.
            below.get().getWindow().getDecorView().setVisibility(View.INVISIBLE);
            if (below.get().isFinishing()) {
                below.destroy();
                stack.remove(below);
            }
        }
        stack.add(controller);
        // Its first answers land before anyone goes on, as a person waits for a screen to load.
        settle();
        return controller.get();
    }

    /**
     * The top screen goes to the background and comes back, as after the home key.
     */
    public void pauseAndResumeTop() throws Exception {
        stack.get(stack.size() - 1).pause().stop().restart().resume();
        step();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * One step of the device: main-thread work runs, started activities come to the front,
     * finished ones go and the one below comes back.
     */
    public void step() throws Exception {
        // The answers of the calls on their way land first, however busy the machine is.
        settle();
        // The device's clock moves with the real one: animations and delayed work run in time.
        long now = System.currentTimeMillis();
        long passed = lastStep == 0 ? 0 : Math.min(now - lastStep, 200);
        lastStep = now;
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(passed));
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Robolectric logs every start a second time with its request code (-1 for a plain
            // start), in the same order.
            ShadowActivity.IntentForResult asked = top() == null ? null : shadowOf(top()).getNextStartedActivityForResult();
            // Intents for other apps (dialer, browser, WeChat...) are not launched here.
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                outside.add(next);
                continue;
            }
            launch(next);
            if (asked != null && asked.intent == next && asked.requestCode >= 0) {
                forResult.add(top());
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                // The answers of the screen's calls land while it is still there.
                settle();
                boolean wasTop = i == stack.size() - 1;
                if (wasTop) {
                    controller.pause().stop();
                }
                controller.destroy();
                stack.remove(i);
                if (wasTop && !stack.isEmpty()) {
                    ActivityController<? extends Activity> below = stack.get(stack.size() - 1).restart();
                    below.get().getWindow().getDecorView().setVisibility(View.VISIBLE);
                    Activity done = controller.get();
                    if (forResult.remove(done)) {
                        shadowOf(below.get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    }
                    below.resume();
                    settle();
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Steps the device until the condition holds; false when timeoutMs passes first.
     */
    public boolean waitFor(BooleanSupplier condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        step();
        return condition.getAsBoolean();
    }

    public boolean waitForTop(Class<? extends Activity> type, long timeoutMs) throws Exception {
        return waitFor(() -> type.isInstance(top()), timeoutMs);
    }

    /**
     * The windows on screen, bottom first: the top activity's and the dialogs over it.
     */
    public List<View> windows() {
        List<View> views = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Method getRootViews = global.getDeclaredMethod("getWindowViews");
            for (Object view : (List<?>) getRootViews.invoke(instance)) {
                View root = (View) view;
                if (root.getVisibility() == View.VISIBLE && root.isAttachedToWindow()) {
                    views.add(root);
                }
            }
        } catch (ReflectiveOperationException e) {
            views.clear();
        }
        if (views.isEmpty() && top() != null) {
            views.add(top().getWindow().getDecorView());
        }
        return views;
    }

    /**
     * The texts a person sees now, window by window.
     */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : windows()) {
            collect(root, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    public View find(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = windows.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /**
     * Taps the view of that id name once it is on screen; false when it does not show within 3 s.
     */
    public boolean tap(String idName) throws Exception {
        if (find(idName) == null && !waitFor(() -> find(idName) != null, 3000)) {
            return false;
        }
        View view = find(idName);
        view.performClick();
        step();
        return true;
    }

    /**
     * Picks the item of that text in the open list dialog (DialogFactory.showCheckItemsDialog);
     * false when no such item shows.
     */
    public boolean pick(String item) throws Exception {
        waitFor(() -> find("lv_lib_ui_dialog_items") != null, 3000);
        AdapterView<?> list = (AdapterView<?>) find("lv_lib_ui_dialog_items");
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                step();
                return true;
            }
        }
        return false;
    }

    /**
     * Draws the windows on screen, dialogs centred over the activity, into a PNG.
     */
    public void screenshot(File file) throws Exception {
        List<View> windows = windows();
        View base = windows.get(0);
        int width = base.getWidth() > 0 ? base.getWidth() : 720;
        int height = base.getHeight() > 0 ? base.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The first draw starts the fades (Fresco fades its pictures in over 300 ms); the second,
        // once they are over, is the one kept.
        for (int pass = 0; pass < 2; pass++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(pass * 400));
            canvas.drawColor(Color.WHITE);
            for (int i = 0; i < windows.size(); i++) {
                View view = windows.get(i);
                if (i > 0) {
                    canvas.drawColor(0x99000000);
                }
                canvas.save();
                canvas.translate((width - view.getWidth()) / 2f, i == 0 ? 0 : (height - view.getHeight()) / 2f);
                view.draw(canvas);
                canvas.restore();
            }
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Closes every screen, as leaving the app does.
     */
    public void finishAll() {
        try {
            // Answers still on their way land now, not in the next test.
            settle();
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> controller = stack.get(i);
                controller.get().finish();
                controller.pause().stop().destroy();
            }
            stack.clear();
            // The shared countdown outlives the screens, as it would until the app's process ends.
            TimerUtils.getIntance().destroy();
            shadowOf(Looper.getMainLooper()).idle();
            java.lang.reflect.Field thread = TimerUtils.class.getDeclaredField("thread");
            thread.setAccessible(true);
            if (thread.get(TimerUtils.getIntance()) != null) {
                ((Thread) thread.get(TimerUtils.getIntance())).join(5000);
            }
            settle();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Waits until the app's HTTP calls have all answered and their answers have run on the main
     * thread; fails after 20 s (the client's own time-outs are 15 s).
     */
    public void settle() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        do {
            while (httpCallsRunning() > 0) {
                if (System.currentTimeMillis() > end) {
                    throw new IllegalStateException("the app's HTTP calls are still running after 20 s");
                }
                Thread.sleep(10);
            }
            // An answer is handed to the main thread before its call counts as finished; it may
            // start another call.
            shadowOf(Looper.getMainLooper()).idle();
        } while (httpCallsRunning() > 0);
    }

    /**
     * The app's HTTP calls not answered yet, queued or running (RetrofitUtil is the library's
     * own, package-private).
     */
    private static int httpCallsRunning() {
        try {
            Method getInstance = Class.forName("com.rallerel.library.http.RetrofitUtil").getMethod("getInstance");
            getInstance.setAccessible(true);
            Object retrofitUtil = getInstance.invoke(null);
            java.lang.reflect.Field client = retrofitUtil.getClass().getDeclaredField("httpClient");
            client.setAccessible(true);
            okhttp3.Dispatcher dispatcher = ((okhttp3.OkHttpClient) client.get(retrofitUtil)).dispatcher();
            return dispatcher.queuedCallsCount() + dispatcher.runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
