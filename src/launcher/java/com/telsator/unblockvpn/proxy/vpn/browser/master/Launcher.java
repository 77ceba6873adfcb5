/*
 * Drives the app headlessly through scripted steps and records what each step leaves on screen.
 * The controller stack mirrors the back stack: start pushes MainActivity, idle pushes activities
 * the app starts and pops finished ones, and every other helper reads the top entry, so they need
 * a non-empty stack. Each step is followed by idle, then frames, then report, in that order, so a
 * started activity is resumed and animations have run before its texts and PNG are taken. Toast
 * and screenshot counters persist across steps.
 */
package com.telsator.unblockvpn.proxy.vpn.browser.master;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telsator.unblockvpn.proxy.vpn.browser.master.functions.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start (see README): runs the app under Robolectric. MainActivity is launched under Mainsdk as
 * the manifest declares them, then each step of the system property "steps" is performed in order:
 * a view's id name taps it ("tvClick#3" taps the fourth view with that id; a showing dialog's views
 * count too), "back" presses Back, "wait:N" lets N seconds pass. Started activities of the app are
 * followed, finished ones closed. After each step the top screen's visible texts and new toasts are
 * printed and a PNG of it is written to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class Launcher {

    /**
     * Top entry is the visible activity; this class owns every controller it holds, and an empty
     * stack means the app has finished.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Index into the application's list of shown toasts, so each report prints only toasts not
     * printed before.
     */
    private int toastsSeen;
    /**
     * Screenshot counter used as a zero-padded prefix, so the PNG files sort in step order.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        addOutsideApps();
        // setup() runs create, start and resume, and idle then follows any activity MainActivity
        // starts at launch.
        stack.push(Robolectric.buildActivity(MainActivity.class).setup());
        idle();
        report("start");
        // Splits on whitespace or commas: "tvClick#3, back wait:2" gives three steps, while an
        // unset property gives one empty string that the next check skips.
        for (String step : System.getProperty("steps", "").trim().split("[\\s,]+")) {
            if (step.isEmpty()) {
                continue;
            }
            if (step.equals("back")) {
                top().onBackPressed();
            } else if (step.startsWith("wait:")) {
                // substring(5) drops "wait:", so "wait:2" advances the main looper clock by 2 s; a
                // non-numeric count throws NumberFormatException and ends the run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(step.substring(5))));
            } else {
                tap(step);
            }
            idle();
            frames();
            // Checked before report because report and top() need a live activity once the last
            // one is popped.
            if (stack.isEmpty()) {
                System.out.println("== " + step + ": the app has finished");
                return;
            }
            report(step);
        }
    }

    /** A browser and a share target, as a device has them, for the menu's outside links. */
    private void addOutsideApps() {
        // Registering these activities lets an https VIEW or a text/plain SEND intent resolve to a
        // component; idle then logs such starts as opened outside because their package differs
        // from the app's.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName("outside.browser", "outside.browser.Browser");
        pm.addActivityIfNotPresent(browser);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, view);
        ComponentName share = new ComponentName("outside.share", "outside.share.Share");
        pm.addActivityIfNotPresent(share);
        IntentFilter send = IntentFilter.create(Intent.ACTION_SEND, "text/plain");
        send.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(share, send);
    }

    /**
     * Precondition: the stack is non-empty; peek() returns null otherwise and get() throws.
     */
    private Activity top() {
        return stack.peek().get();
    }

    /**
     * The activity's decor view is always first and the dialog second, and report relies on index
     * 1 being the dialog; only the most recent dialog is considered.
     */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        roots.add(top().getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        return roots;
    }

    private void tap(String step) {
        String[] parts = step.split("#");
        // getIdentifier returns 0 for an unknown name, which is rejected below after collecting.
        int id = top().getResources().getIdentifier(parts[0], "id", top().getPackageName());
        // "tvClick#3" splits into "tvClick" and "3", giving index 3; a bare name picks index 0,
        // and a non-number after # throws.
        int index = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        List<View> found = new ArrayList<>();
        for (View root : roots()) {
            collect(root, id, found);
        }
        // An unknown id or too few matches prints a note and skips the tap instead of failing the
        // run.
        if (id == 0 || index >= found.size()) {
            System.out.println("== " + step + ": no such view on screen");
            return;
        }
        found.get(index).performClick();
    }

    /**
     * Depth-first pre-order, so matches are numbered in tree order, the activity's views before
     * the dialog's.
     */
    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** Draws frames for half a second, as a device does, so that slides such as the drawer's settle. */
    private void frames() throws Exception {
        // 30 frames of 16 ms come to 480 ms; the loop stops early if an activity finishing during
        // a frame empties the stack.
        for (int i = 0; i < 30 && !stack.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            View decor = top().getWindow().getDecorView();
            // Draws into a throwaway bitmap only so that draw-driven animations advance; idle
            // afterwards follows anything started during the frame.
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            idle();
        }
    }

    /** Runs the main looper, follows started activities and closes finished ones. */
    private void idle() throws Exception {
        // Loops until a pass sees neither a start nor a finish; each pass handles at most one of
        // them.
        boolean changed = true;
        while (changed && !stack.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            // Starts made from the activity are checked before those made from the application
            // context.
            Intent next = shadowOf(top()).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null) {
                changed = true;
                ComponentName component = next.getComponent();
                // A null component (implicit intent) or another package is only logged; changed
                // stays true, so the loop idles again and takes the next start.
                if (component == null || !component.getPackageName().equals(top().getPackageName())) {
                    System.out.println("== opened outside the app: " + next);
                    continue;
                }
                // Unknown class names throw ClassNotFoundException, and a non-Activity class
                // throws ClassCastException.
                Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
                // Pausing the old activity, resuming the new one and only then stopping the old
                // one follows the platform's transition order.
                stack.peek().pause();
                ActivityController<? extends Activity> started = Robolectric.buildActivity(type, next).setup();
                stack.peek().stop();
                stack.push(started);
            } else if (top().isFinishing()) {
                changed = true;
                // Pops the finished activity through pause, stop and destroy, then restarts and
                // resumes the one now on top.
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.peek().restart().resume();
                }
            }
        }
    }

    private void report(String step) throws Exception {
        StringBuilder texts = new StringBuilder();
        for (View root : roots()) {
            appendTexts(root, texts);
        }
        System.out.println("== " + step + " | " + top().getClass().getSimpleName() + texts);
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            // The toast's text is read reflectively from its shadow's "text" field.
            System.out.println("   toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsSeen)), "text"));
        }
        // Characters outside word characters, #, . and - become underscores, so the fourth shot
        // for "wait:2" is named 03-wait_2.png.
        File file = new File("target/screens", String.format("%02d-%s.png", shots++, step.replaceAll("[^\\w#.-]", "_")));
        file.getParentFile().mkdirs();
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        List<View> roots = roots();
        // Draws the dialog centred over the activity: a 1080-wide decor and an 880-wide dialog
        // shift it by 100 px horizontally.
        if (roots.size() > 1) {
            View dialog = roots.get(1);
            canvas.translate((decor.getWidth() - dialog.getWidth()) / 2f, (decor.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screen: " + file.getPath());
    }

    private static void appendTexts(View view, StringBuilder texts) {
        // isShown is false when the view or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, so blank labels add no " | " separator.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                appendTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
