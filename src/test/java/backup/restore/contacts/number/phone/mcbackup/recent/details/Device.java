/*
 * Test helpers shared by the Robolectric tests. register resets statics and maps the contacts and
 * call-log authorities to DeviceProvider; contact and call insert rows through the
 * ContentResolver. main and start build MainActivity with permissions granted and AsyncTasks run
 * inline. The other helpers drain the main looper after a click, take started intents in order,
 * read TextViews and lay out RecyclerView rows. register must run before any row is inserted,
 * since inserts go to the provider it sets up.
 */
package backup.restore.contacts.number.phone.mcbackup.recent.details;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import device.DeviceProvider;

import static org.robolectric.Shadows.shadowOf;

// Registers the device stand-in (stubs/) and puts contacts and calls into it, as the start command and tests do.
public class Device {
    // A new process: the device stand-in registered, and no statics left from an earlier test.
    public static void register() {
        // Nulling LocalBroadcastManager's singleton drops receivers an earlier test's activity
        // registered, so a later "my_backups" broadcast sees only this test's receivers.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // contact_list and adslist are statics that would otherwise carry over between tests in
        // the same JVM.
        MainActivity.contact_list.clear();
        SplashHomeActivity.adslist.clear();
        // Both authorities point at one DeviceProvider, so every contacts and call-log query and
        // insert the app makes reaches it.
        Robolectric.setupContentProvider(DeviceProvider.class, "com.android.contacts");
        Robolectric.setupContentProvider(DeviceProvider.class, "call_log");
    }

    /**
     * starred is 1 for a favorite and 0 otherwise, matching FavoriteActivity's "starred = 1"
     * selection.
     */
    public static void contact(String name, String number, int starred) {
        ContentValues values = new ContentValues();
        values.put("display_name", name);
        values.put("data1", number);
        values.put("starred", starred);
        RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
    }

    /**
     * The tests use date only for ordering and give duration in seconds, which the recent list
     * formats as minutes and seconds.
     */
    public static void call(String number, int type, long date, long duration) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("type", type);
        values.put("date", date);
        values.put("duration", duration);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
    }

    // MainActivity as the launcher opens it, with its permissions granted and its AsyncTasks run in turn.
    static MainActivity main(Intent intent) {
        return start(intent).get();
    }

    static ActivityController<MainActivity> start(Intent intent) {
        // Storage and contacts permissions are granted up front; CALL_PHONE is left for tests to
        // grant when they need it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_CONTACTS", "android.permission.READ_CONTACTS");
        // AsyncTask work runs inline, and the idle below delivers its posted results, so
        // MainActivity has loaded its lists when start returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return main;
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static void idle() {
        // In Robolectric's paused looper mode, posted runnables wait until the main looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next() {
        // Each call removes the intent it returns, so successive calls see successive starts; it
        // returns null when none is queued.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    // The view of a RecyclerView's row, laid out as on the screen.
    static View row(RecyclerView rv, int position) {
        // Measuring and laying out at 1000 by 3000 pixels makes the RecyclerView create holders
        // for the rows that fit. Without this, findViewHolderForAdapterPosition finds no holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
