/*
 * Robolectric tests of the contact screens: the call log, the contact list with its search, the
 * keypad and new-contact buttons, favorites, contact details and the house-ad dialog. Each test
 * starts from Device.register, inserts rows with Device.contact and Device.call, and opens
 * MainActivity with Device.main so its background loading finishes during setup. A screen reached
 * by a click is built from the intent that click started, taken with Device.next. Rows are read
 * through Device.row so the RecyclerView has laid them out.
 */
package backup.restore.contacts.number.phone.mcbackup.recent.details;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import backup.restore.contacts.number.phone.mcbackup.recent.details.adpter.RecentAdapter;
import backup.restore.contacts.number.phone.mcbackup.recent.details.model.AdModel;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static backup.restore.contacts.number.phone.mcbackup.recent.details.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    /**
     * Used to grant CALL_PHONE part-way through a test through its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Device.register();
    }

    @Test
    public void recentListsTheCallLogNewestFirstAndCallsWhenAllowed() {
        Device.contact("Alice Smith", "555-0101", 0);
        // The dates rise as 500000, 1000000, 1500000 and 2000000, so newest first puts the type-3
        // call at row 0, type 2 at row 1, type 1 at row 2 and type 5 at row 3.
        Device.call("5550188", 5, 500000L, 0);
        Device.call("555-0101", 1, 1000000L, 95);
        Device.call("5550177", 2, 1500000L, 3725);
        Device.call("5550199", 3, 2000000L, 0);
        MainActivity main = main(null);
        click(main.findViewById(R.id.llRecent));
        RecyclerView rvRecent = main.findViewById(R.id.rvRecent);
        // All four calls are listed, including the type-5 call, whose label is never asserted.
        assertEquals(4, rvRecent.getAdapter().getItemCount());
        View newest = row(rvRecent, 0), outgoing = row(rvRecent, 1), incoming = row(rvRecent, 2);
        // No contact has this number, so the row shows the number itself.
        assertEquals("5550199", text(newest, R.id.tvNumber));
        assertEquals("Missed", text(newest, R.id.tvType));
        assertEquals("Outgoing", text(outgoing, R.id.tvType));
        // 3725 seconds is 62 × 60 + 5, so the text reads 62m 5s; minutes are not carried into
        // hours.
        assertEquals("62m 5s", text(outgoing, R.id.tvTime));
        // The call's number 555-0101 matches Alice Smith's contact, so her name appears in
        // tvNumber.
        assertEquals("Alice Smith", text(incoming, R.id.tvNumber));
        assertEquals("Incoming", text(incoming, R.id.tvType));
        // 95 seconds is 60 + 35, which gives 1m 35s.
        assertEquals("1m 35s", text(incoming, R.id.tvTime));
        // Only the presence of date text is checked, not its format.
        assertFalse(text(incoming, R.id.tvDate).isEmpty());
        // The incoming call's row, reused for the call of no known type, keeps none of its icons.
        RecentAdapter.MyRecentView reused = (RecentAdapter.MyRecentView) rvRecent.findViewHolderForAdapterPosition(2);
        ((RecentAdapter) rvRecent.getAdapter()).onBindViewHolder(reused, 3);
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.ivType1).getVisibility());
        assertNull(((ImageView) reused.itemView.findViewById(R.id.ivType)).getDrawable());
        // Before CALL_PHONE is granted the tap queues no intent.
        newest.performClick();
        assertNull(next());
        shadowOf(app).grantPermissions("android.permission.CALL_PHONE");
        newest.performClick();
        // After the grant, the same tap starts ACTION_CALL with the row's number as given.
        Intent call = next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:5550199"), call.getData());
    }

    @Test
    public void anEmptyCallLogShowsItsEmptyText() {
        // With no calls inserted, the recent tab hides its list and shows tvEmptyRecent.
        MainActivity main = main(null);
        click(main.findViewById(R.id.llRecent));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvEmptyRecent).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rvRecent).getVisibility());
    }

    @Test
    public void contactsAreListedByNameSearchedAndOpened() {
        Device.contact("Bob Jones", "555-0102", 0);
        // The contacts are inserted out of order, so Alice Smith at row 0 shows the list is sorted
        // by name.
        Device.contact("Alice Smith", "555-0101", 0);
        MainActivity main = main(null);
        click(main.findViewById(R.id.llContact));
        RecyclerView rvContact = main.findViewById(R.id.rvContact);
        // The title carries the number of contacts in parentheses.
        assertEquals("Contacts(2)", text(main.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("Alice Smith", text(row(rvContact, 0), R.id.tvName));
        SearchView searchView = main.findViewById(R.id.searchView);
        // The filter runs as the query is set, without submitting; lowercase "bob" still finds Bob
        // Jones.
        searchView.setQuery("bob", false);
        assertEquals(1, rvContact.getAdapter().getItemCount());
        assertEquals("Bob Jones", text(row(rvContact, 0), R.id.tvName));
        // Only the first row is checked for the query 5550101, which lacks the dash of the stored
        // 555-0101.
        searchView.setQuery("5550101", false);
        assertEquals("Alice Smith", text(row(rvContact, 0), R.id.tvName));
        searchView.setQuery("zed", false);
        // A query that matches nothing shows tvEmpty.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvEmpty).getVisibility());
        // Clearing the query brings back the full sorted list, so row 1 is Bob Jones.
        searchView.setQuery("", false);
        row(rvContact, 1).performClick();
        Intent intent = next();
        assertEquals(ContactDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The details screen fills its views from Share, so the row click must have stored Bob
        // Jones's name and number there.
        ContactDetailsActivity details = Robolectric.buildActivity(ContactDetailsActivity.class, intent).setup().get();
        assertEquals("Bob Jones", text(details.getWindow().getDecorView(), R.id.tvName));
        assertEquals("555-0102", text(details.getWindow().getDecorView(), R.id.tvNumber));
        shadowOf(app).grantPermissions("android.permission.CALL_PHONE");
        details.findViewById(R.id.ivContact).performClick();
        assertEquals(Uri.parse("tel:555-0102"), next().getData());
    }

    @Test
    public void noContactsShowsTheEmptyText() {
        MainActivity main = main(null);
        click(main.findViewById(R.id.llContact));
        assertEquals("Contacts(0)", text(main.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvEmpty).getVisibility());
    }

    @Test
    public void keypadDialsAndNewContactReloadsTheList() {
        // start returns the controller so that the activity can be paused and resumed later in the
        // test.
        ActivityController<MainActivity> controller = start(null);
        MainActivity main = controller.get();
        click(main.findViewById(R.id.ll_Keypad));
        // The keypad opens the dialer with ACTION_DIAL, which needs no call permission.
        assertEquals(Intent.ACTION_DIAL, next().getAction());
        click(main.findViewById(R.id.ll_New));
        Intent insert = next();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("vnd.android.cursor.dir/contact", insert.getType());
        // Adding a contact between the insert intent and the resume imitates saving one in the
        // contacts app.
        Device.contact("Carol White", "555-0103", 0);
        // Pausing and resuming makes MainActivity reload, and idle runs the posted work so that
        // the list shows Carol White.
        controller.pause().resume();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.llContactsView).getVisibility());
        assertEquals("Contacts(1)", text(main.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("Carol White", text(row((RecyclerView) main.findViewById(R.id.rvContact), 0), R.id.tvName));
    }

    @Test
    public void favoritesListOnlyStarredContactsAndOpenOne() {
        // Only Alice Smith has starred set to 1, so the favorites query returns one row.
        Device.contact("Alice Smith", "555-0101", 1);
        Device.contact("Bob Jones", "555-0102", 0);
        MainActivity main = main(null);
        click(main.findViewById(R.id.ivFavorite));
        // The ivFavorite click starts FavoriteActivity, which is built here from that intent.
        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class, next()).setup().get();
        RecyclerView rvFavorite = favorites.findViewById(R.id.rvFavorite);
        assertEquals(1, rvFavorite.getAdapter().getItemCount());
        row(rvFavorite, 0).performClick();
        ContactDetailsActivity details = Robolectric.buildActivity(ContactDetailsActivity.class, next()).setup().get();
        assertEquals("Alice Smith", text(details.getWindow().getDecorView(), R.id.tvName));
    }

    @Test
    public void noFavoritesShowsTheEmptyText() {
        Device.contact("Bob Jones", "555-0102", 0);
        // FavoriteActivity is built without MainActivity; Bob Jones is not starred, so the list is
        // empty.
        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.tvEmpty).getVisibility());
    }

    @Test
    public void aHouseAdShowsBeforeTheContacts() {
        // PicassoProvider is registered so Picasso can initialise to load the ad image.
        Robolectric.setupContentProvider(PicassoProvider.class);
        AdModel ad = new AdModel();
        ad.name = "Other App";
        ad.imgurl = "file:///none.png";
        ad.playurl = "market://details?id=other.app";
        // Putting an entry in the static adslist makes a house ad available; register clears it
        // before the next test.
        SplashHomeActivity.adslist.add(ad);
        Device.contact("Alice Smith", "555-0101", 1);
        MainActivity main = main(null);
        main.findViewById(R.id.llContact).performClick();
        // With an ad in the list, the contacts click shows the ad dialog, and the test reads it
        // from the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Other App", text(dialog.getWindow().getDecorView(), R.id.tv_app_name));
        // The download button shakes for ever; Robolectric's clock stands still while it runs, so let it end.
        dialog.findViewById(R.id.btn_download).getAnimation().setAnimationListener(null);
        // Cancelling dismisses the dialog, and only then do the contacts view and its count
        // appear.
        click(dialog.findViewById(R.id.btn_cancel));
        assertFalse(dialog.isShowing());
        assertEquals("Contacts(1)", text(main.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.llContactsView).getVisibility());
        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        // A favorite tap with an ad present shows the dialog first; ContactDetailsActivity starts
        // only after cancel.
        row((RecyclerView) favorites.findViewById(R.id.rvFavorite), 0).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Other App", text(dialog.getWindow().getDecorView(), R.id.tv_app_name));
        dialog.findViewById(R.id.btn_download).getAnimation().setAnimationListener(null);
        click(dialog.findViewById(R.id.btn_cancel));
        assertEquals(ContactDetailsActivity.class.getName(), next().getComponent().getClassName());
    }
}
