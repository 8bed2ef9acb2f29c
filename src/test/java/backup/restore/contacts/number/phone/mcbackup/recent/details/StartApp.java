/*
 * Seeds the registered provider with two contacts and two calls and replays the splash screen's
 * started intent into MainActivity. It then walks the content view tree depth-first, printing one
 * indented line for each visible view.
 */
package backup.restore.contacts.number.phone.mcbackup.recent.details;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

// The README's start command: launches the app under Robolectric on a few sample contacts and calls, follows the
// launcher to MainActivity and prints what its main screen shows.
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Device.register();
        Device.contact("Alice Smith", "555-0101", 1);
        Device.contact("Bob Jones", "555-0102", 0);
        // "5550101" equals Alice's "555-0101" only once dashes are dropped, which is how the
        // provider's phone lookup compares numbers. The two calls are one minute apart.
        Device.call("5550101", 1, System.currentTimeMillis() - 60000, 95);
        Device.call("5550199", 3, System.currentTimeMillis(), 0);
        SplashHomeActivity splash = Robolectric.buildActivity(SplashHomeActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric only records started activities, so the splash screen's intent is built into
        // a MainActivity here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("Started " + next.getComponent().getShortClassName() + "; its main screen shows:");
        // Starting at android.R.id.content prints the app's own layout and leaves out the window
        // decor around it.
        print(main.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // A view that is invisible or gone is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id (View.NO_ID, -1) print no name, since there is no resource entry to
        // look up.
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        System.out.println(indent + view.getClass().getSimpleName() + " " + name
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level down adds two spaces, so a child of the content frame prints with two
                // spaces of indent and its own children with four.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
