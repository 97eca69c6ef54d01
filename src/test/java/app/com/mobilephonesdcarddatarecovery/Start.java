/*
 * Runs the app headlessly under Robolectric as a scripted session. It opens the launcher activity
 * and prints each screen's visible texts and clickable image descriptions. It then performs the
 * taps listed in the tap system property, in order. Open activities are kept on a stack whose top
 * receives each tap: a started explicit intent pushes a new screen, and a finishing screen is
 * popped so the one below is printed again.
 */
package app.com.mobilephonesdcarddatarecovery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start (not in the test run): prints each screen and taps the views named in -Dtap, split by '|'. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Deque<Activity> stack = new ArrayDeque<>();
        // The launch intent names the launcher activity explicitly, so open can load its class by
        // name.
        stack.push(open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        // An unset or empty property splits to one empty name, which is skipped, so only the start
        // screen prints; "Contact|back" taps Contact, then presses back.
        for (String name : System.getProperty("tap", "").split("\\|")) {
            if (name.isEmpty()) {
                continue;
            }
            Activity activity = stack.peek();
            System.out.println("> tap " + name);
            // The word back is reserved: it never matches a view, even one showing that text.
            if (name.equals("back")) {
                activity.onBackPressed();
            } else {
                View view = visit(activity.getWindow().getDecorView(), name);
                if (view == null) {
                    throw new IllegalArgumentException("Nothing named '" + name + "' on this screen");
                }
                view.performClick();
            }
            // Runs posted main-looper work so ad callbacks and click effects settle before the
            // started intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Only explicit intents open a screen; an implicit one, such as an email chooser, is
            // printed with its extras and the stack stays as it is.
            if (next != null && next.getComponent() != null) {
                stack.push(open(next));
            } else if (next != null) {
                System.out.println("started " + next + " " + next.getExtras());
            } else if (activity.isFinishing() && stack.size() > 1) {
                stack.pop();
                print(stack.peek());
            }
        }
    }

    private Activity open(Intent intent) throws ClassNotFoundException {
        // Needs an explicit component; asSubclass throws ClassCastException if the named class is
        // not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(activity);
        return activity;
    }

    private void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        visit(activity.getWindow().getDecorView(), null);
    }

    /** Prints the visible texts and clickable images under view, or returns the one named name. */
    private View visit(View view, String name) {
        // A hidden view hides its whole subtree: nothing under it is printed or can be tapped.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // An image shows as its content description in brackets only when it is clickable; other
        // views show nothing but their children are still searched.
        String shown = view instanceof TextView ? ((TextView) view).getText().toString()
                : view instanceof ImageView && view.isClickable() ? "[" + view.getContentDescription() + "]" : "";
        if (name == null && !shown.isEmpty()) {
            System.out.println(shown);
        } else if (name != null && (shown.equals(name) || shown.equals("[" + name + "]"))) {
            return view;
        }
        // The search is depth-first in child order, so when two views share a name, the first one
        // in layout order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = visit(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
