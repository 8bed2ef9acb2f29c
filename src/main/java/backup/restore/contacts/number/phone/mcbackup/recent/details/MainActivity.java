/*
 * The main screen of a contacts backup tool. A bottom menu switches between three panes: backup,
 * recent calls and contacts. Other menu items open the dialer, a blank new-contact editor or the
 * favorites screen. A backup writes the vCard of every contact into one timestamped .vcf file on
 * external storage. It runs on a background task behind a circular progress dialog, and it starts
 * from the backup button, from a "my_backups" local broadcast or from a launch extra. Several
 * actions wait behind the app-wide interstitial ad and run when it is dismissed or fails. The
 * single cursor field, the static contact list and selected_pos are state shared by the loaders,
 * the search filter and onResume.
 */
package backup.restore.contacts.number.phone.mcbackup.recent.details;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import backup.restore.contacts.number.phone.mcbackup.recent.details.adpter.ContactAdapter;
import backup.restore.contacts.number.phone.mcbackup.recent.details.adpter.RecentAdapter;
import backup.restore.contacts.number.phone.mcbackup.recent.details.model.ContactModel;
import backup.restore.contacts.number.phone.mcbackup.recent.details.model.RecentModel;
import backup.restore.contacts.number.phone.mcbackup.recent.details.share.AlarmBroadcastReceiver;
import backup.restore.contacts.number.phone.mcbackup.recent.details.share.DisplayMetricsHandler;
import backup.restore.contacts.number.phone.mcbackup.recent.details.share.Share;
import backup.restore.contacts.number.phone.mcbackup.recent.details.share.SharedPrefs;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.jesusm.holocircleseekbar.lib.HoloCircleSeekBar;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.suke.widget.SwitchButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity
        implements View.OnClickListener {
    private static final String TAG = "TAG";
    /**
     * Filled by ContactListData, read by the search filter and cleared when the user exits.
     * Because it is static, it outlives this activity instance unless one of the exit paths clears
     * it.
     */
    public static ArrayList<ContactModel> contact_list = new ArrayList<>();
    AdView adView;
    Dialog dialog;
    Dialog dialog1;
    private byte[] buf;
    /**
     * One cursor is shared by the backup, contact and call log loaders. The backup task reads the
     * cursor that backupContacts_ opened, so another loader must not replace it while a backup is
     * running.
     */
    private Cursor cursor;
    private ContactAdapter contactAdapter;
    private FileInputStream fis;
    private File imageFile;
    private ImageView ivBack;
    private ImageView ivBackup;
    private ImageView ivBackupMenu;
    private ImageView ivContactsMenu;
    private ImageView ivFavorite;
    private ImageView ivKeypadMenu;
    private ImageView ivNewMenu;
    private ImageView ivRecentMenu;
    private LinearLayout llBackup;
    private LinearLayout llBackupView;
    private LinearLayout llContact;
    private LinearLayout llContactsView;
    private LinearLayout llMyBackup;
    private LinearLayout llRecent;
    private LinearLayout llRecentView;
    private LinearLayout ll_Keypad;
    private LinearLayout ll_New;
    private RecyclerView rvContact;
    private RecyclerView rvRecent;
    private SwitchButton sbAutoBackup;
    private SearchView searchView;
    private TextView tvEmpty;
    private TextView tvEmptyRecent;
    private TextView tvLastBackup;
    private TextView tv_title;
    private Uri uri;
    private ArrayList<String> vCard;
    private String lookupKey;
    private FileOutputStream mFileOutputStream = null;
    private ProgressDialog progressDialog;
    /**
     * All four permissions are checked on every resume, and only the missing ones are requested,
     * together, with request code 10.
     */
    private String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_CONTACTS", "android.permission.READ_CONTACTS"};
    private ArrayList<RecentModel> recent_list = new ArrayList<>();
    /**
     * This starting value has minute precision. backupContacts_ replaces it with a
     * seconds-precision stamp, which becomes both the file name and the stored last-backup text.
     */
    private String timeStamp = new SimpleDateFormat("HH:mm dd-MM-yyyy").format(new Date());
    public SearchQueryListener queryListener = new SearchQueryListener();
    private boolean contact_flag = false;
    /**
     * Number of phone rows from the last contacts load, shown in the title as "Contacts(n)". It is
     * 0 until the first load finishes.
     */
    private int count_cont = 0;
    private int count_size = 0;
    /**
     * Parallel arrays indexed by menu position: 0 backup, 1 recent, 2 contacts, 3 keypad, 4 new.
     * selected_pos picks the highlighted icon from the second array.
     */
    private int[] unselected = {R.drawable.ic_backup, R.drawable.ic_recent, R.drawable.ic_contcts, R.drawable.ic_kepad, R.drawable.ic_new};
    private int[] selected = {R.drawable.ic_backup_select, R.drawable.ic_recent_select, R.drawable.ic_contcts_select, R.drawable.ic_kepad_select, R.drawable.ic_new_select};
    /**
     * Tracks the active menu item. onResume uses it to decide which pane to restore and whether to
     * reload data.
     */
    private int selected_pos = 0;
    private boolean SDK_FLAG = false;
    private String vcardstring = "";
    /**
     * Registered in initView for the local action "my_backups" and unregistered in onDestroy. Each
     * broadcast goes through the same ad-gated backup path as the backup button.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            MainActivity.this.backupContacts();
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The banner must be added to its container before loadAd so it has a place to render once
        // the ad arrives.
        this.adView = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(this.adView);
        this.adView.loadAd();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            this.SDK_FLAG = true;
        } else {
            this.SDK_FLAG = false;
        }
        initView();
    }

    /**
     * Binds views and listeners, restores the auto-backup switch and last-backup text from
     * preferences, registers the backup receiver, handles a launch request for backup, and finally
     * shows the backup pane.
     */
    private void initView() {
        this.sbAutoBackup = findViewById(R.id.sbAutoBackup);
        this.rvRecent = findViewById(R.id.rvRecent);
        this.rvRecent.setLayoutManager(new GridLayoutManager(this, 1));
        this.rvContact = findViewById(R.id.rvContact);
        this.rvContact.setLayoutManager(new GridLayoutManager(this, 1));
        this.searchView = findViewById(R.id.searchView);
        this.searchView.setQueryHint("Search...");
        this.searchView.setOnQueryTextListener(this.queryListener);
        this.llBackup = findViewById(R.id.llBackup);
        this.llMyBackup = findViewById(R.id.llMyBackup);
        this.llRecent = findViewById(R.id.llRecent);
        this.llContact = findViewById(R.id.llContact);
        this.ll_New = findViewById(R.id.ll_New);
        this.ll_Keypad = findViewById(R.id.ll_Keypad);
        this.llRecentView = findViewById(R.id.llRecentView);
        this.llBackupView = findViewById(R.id.llBackupView);
        this.llContactsView = findViewById(R.id.llContactsView);
        this.ivBack = findViewById(R.id.ivBack);
        this.ivFavorite = findViewById(R.id.ivFavorite);
        this.ivBackup = findViewById(R.id.ivBackup);
        this.ivBackupMenu = findViewById(R.id.ivBackupMenu);
        this.ivRecentMenu = findViewById(R.id.ivRecentMenu);
        this.ivContactsMenu = findViewById(R.id.ivContactsMenu);
        this.ivKeypadMenu = findViewById(R.id.ivKeypadMenu);
        this.ivNewMenu = findViewById(R.id.ivNewMenu);
        this.tvEmptyRecent = findViewById(R.id.tvEmptyRecent);
        this.tvEmpty = findViewById(R.id.tvEmpty);
        this.tv_title = findViewById(R.id.tv_title);
        this.tvLastBackup = findViewById(R.id.tvLastBackup);
        this.ivBack.setOnClickListener(this);
        this.llBackup.setOnClickListener(this);
        this.llMyBackup.setOnClickListener(this);
        this.llRecent.setOnClickListener(this);
        this.llContact.setOnClickListener(this);
        this.llRecentView.setOnClickListener(this);
        this.llBackupView.setOnClickListener(this);
        this.ll_New.setOnClickListener(this);
        this.ll_Keypad.setOnClickListener(this);
        this.ivBackup.setOnClickListener(this);
        this.ivFavorite.setOnClickListener(this);
        // The text is replaced only when a backup has been recorded. With an empty preference the
        // layout's own text stays.
        if (!SharedPrefs.getString(this, SharedPrefs.LAST_BACKUP).equals("")) {
            this.tvLastBackup.setText("Keep your contacts in safe area \nLast backup : " + SharedPrefs.getString(this, SharedPrefs.LAST_BACKUP));
        }
        if (SharedPrefs.getBoolean(this, SharedPrefs.AUTO_BACKUP)) {
            this.sbAutoBackup.setChecked(true);
        } else {
            this.sbAutoBackup.setChecked(false);
        }
        // The new state is saved first and then read back, and that stored value decides the
        // branch. Turning the switch on schedules a repeating alarm. Turning it off cancels that
        // alarm.
        this.sbAutoBackup.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                SharedPrefs.savePref(MainActivity.this, SharedPrefs.AUTO_BACKUP, isChecked);
                if (SharedPrefs.getBoolean(MainActivity.this, SharedPrefs.AUTO_BACKUP)) {
                    MainActivity.this.sbAutoBackup.setChecked(true);
                    Intent intent = new Intent(MainActivity.this, AlarmBroadcastReceiver.class);
                    // Request code 0 and the same receiver class are used in the cancel branch.
                    // That makes the two PendingIntents match, so cancel removes exactly this
                    // alarm.
                    PendingIntent alarmIntent = PendingIntent.getBroadcast(MainActivity.this, 0, intent, 0);
                    AlarmManager manager = (AlarmManager) MainActivity.this.getSystemService("alarm");
                    Calendar calendar = Calendar.getInstance();
                    Calendar now = Calendar.getInstance();
                    // The target is today at 03:30:00 local time. Calendar.getInstance starts from
                    // the current moment, so only hour, minute and second need overriding.
                    calendar.set(Calendar.HOUR_OF_DAY, 3);
                    calendar.set(Calendar.MINUTE, 30);
                    calendar.set(Calendar.SECOND, 0);
                    long firingCal = calendar.getTimeInMillis();
                    // Example: at 02:00 the target 03:30 is still ahead, so the first alarm fires
                    // today. At 10:00 today's 03:30 has passed, so one day is added and the first
                    // alarm fires tomorrow at 03:30. After that it repeats every INTERVAL_DAY.
                    if (firingCal >= now.getTimeInMillis()) {
                        // RTC uses wall-clock time and does not wake the device. An alarm due
                        // while the device sleeps is delivered when it next wakes.
                        manager.setRepeating(AlarmManager.RTC, firingCal, AlarmManager.INTERVAL_DAY, alarmIntent);
                    } else {
                        calendar.add(Calendar.DATE, 1);
                        manager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
                    }
                    return;
                }
                MainActivity.this.sbAutoBackup.setChecked(false);
                AlarmManager alarmManager = (AlarmManager) MainActivity.this.getSystemService("alarm");
                Intent intent1 = new Intent(MainActivity.this.getApplicationContext(), AlarmBroadcastReceiver.class);
                // Building an equal PendingIntent is enough to cancel. No reference to the
                // original is kept.
                alarmManager.cancel(PendingIntent.getBroadcast(MainActivity.this.getApplicationContext(), 0, intent1, 0));
            }
        });
        LocalBroadcastManager.getInstance(this).registerReceiver(this.mMessageReceiver, new IntentFilter("my_backups"));
        Intent intent = getIntent();
        if (intent != null) {
            // An intent whose "notification" extra equals "confirm_request" starts a backup as
            // soon as the screen is set up. Any other value, or no extra, is ignored.
            String notiType = intent.getStringExtra("notification");
            if (notiType != null && notiType.equals("confirm_request")) {
                backupContacts();
            }
        }
        // The first display is always the backup pane. selected_pos is still 0 here, so the backup
        // icon gets the highlighted image.
        this.llBackupView.setVisibility(View.VISIBLE);
        this.llRecentView.setVisibility(View.GONE);
        this.llContactsView.setVisibility(View.GONE);
        setMenuIconResource(this.ivBackupMenu);
    }

    /**
     * Resets all five icons to the normal image, then gives the passed view
     * selected[selected_pos]. Callers must set selected_pos first. For example, selected_pos 1
     * with ivRecentMenu shows the highlighted recent icon, but a stale selected_pos would put the
     * wrong image on the view.
     */
    private void setMenuIconResource(ImageView view) {
        this.ivBackupMenu.setImageResource(this.unselected[0]);
        this.ivRecentMenu.setImageResource(this.unselected[1]);
        this.ivContactsMenu.setImageResource(this.unselected[2]);
        this.ivKeypadMenu.setImageResource(this.unselected[3]);
        this.ivNewMenu.setImageResource(this.unselected[4]);
        view.setImageResource(this.selected[this.selected_pos]);
    }

    /**
     * Dispatches by comparing the clicked view with the stored view fields. A view that matches
     * none of them does nothing.
     */
    public void onClick(View v) {
        if (v == this.ivBackup) {
            backupContacts();
        } else if (v == this.llMyBackup) {
            // When requestNewInterstitialfb returns true, opening BackupActivity moves into the ad
            // listener. It opens after the ad is dismissed (which also reloads the ad) or when the
            // ad errors. When it returns false, the screen opens at once.
            if (MainApplication.getInstance().requestNewInterstitialfb()) {
                MainApplication.getInstance().mInterstitialAdfb.setAdListener(new InterstitialAdListener() {
                    public void onInterstitialDisplayed(Ad ad) {
                        Log.e(MainActivity.TAG, "--> onInterstitialDisplayed");
                    }

                    public void onInterstitialDismissed(Ad ad) {
                        MainActivity.this.loadInterstialAdFb();
                        Intent intent = new Intent(MainActivity.this, BackupActivity.class);
                        MainActivity.this.startActivity(intent);
                    }

                    public void onError(Ad ad, AdError adError) {
                        Intent intent = new Intent(MainActivity.this, BackupActivity.class);
                        MainActivity.this.startActivity(intent);
                    }

                    public void onAdLoaded(Ad ad) {
                        Log.e(MainActivity.TAG, "--> onAdLoaded");
                    }

                    public void onAdClicked(Ad ad) {
                        Log.e(MainActivity.TAG, "--> onAdClicked");
                    }

                    public void onLoggingImpression(Ad ad) {
                        Log.e(MainActivity.TAG, "--> onLoggingImpression");
                    }
                });
            } else {
                startActivity(new Intent(this, BackupActivity.class));
            }
        } else if (v == this.llBackup) {
            this.llBackupView.setVisibility(View.VISIBLE);
            this.llRecentView.setVisibility(View.GONE);
            this.llContactsView.setVisibility(View.GONE);
            this.tv_title.setText("My Backup");
            this.selected_pos = 0;
            setMenuIconResource(this.ivBackupMenu);
        } else if (v == this.llRecent) {
            this.llContactsView.setVisibility(View.GONE);
            this.llBackupView.setVisibility(View.GONE);
            this.llRecentView.setVisibility(View.VISIBLE);
            this.tv_title.setText("Recent");
            this.selected_pos = 1;
            setMenuIconResource(this.ivRecentMenu);
            // Call history is loaded only the first time the pane is shown while the list is
            // empty. Later refreshes come from onResume when selected_pos is 1.
            if (this.recent_list.size() == 0) {
                try {
                    new LoadRecentContacts().execute(new Void[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (v == this.llContact) {
            // The contacts pane is not shown here directly. AdsDialog shows it either right away
            // or after its full-screen promotion is closed.
            AdsDialog();
        } else if (v == this.ll_Keypad) {
            // The keypad sets position 3 but changes no pane or icon. onResume has no branch for
            // 3, so the current pane stays when the user returns.
            this.selected_pos = 3;
            // Above KitKat a plain DIAL intent is started without a guard. Older versions add an
            // empty tel: URI and turn a failure into a toast.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                startActivity(new Intent("android.intent.action.DIAL"));
            } else {
                try {
                    Intent localIntent = new Intent("android.intent.action.DIAL");
                    localIntent.setData(Uri.parse("tel:"));
                    startActivity(localIntent);
                } catch (Exception e2) {
                    Toast.makeText(this, "Not support this functionality", Toast.LENGTH_LONG).show();
                    e2.printStackTrace();
                }
            }
        } else if (v == this.ll_New) {
            // Position 4 makes onResume switch to the contacts pane and reload the list when the
            // user comes back from the editor, so a newly saved contact appears.
            this.selected_pos = 4;
            // An INSERT with the contacts directory type and empty name, phone and email extras
            // opens the system contact editor with blank fields.
            Intent intent = new Intent("android.intent.action.INSERT");
            intent.setType("vnd.android.cursor.dir/contact");
            intent.putExtra("name", "");
            intent.putExtra("phone", "");
            intent.putExtra("email", "");
            startActivity(intent);
        } else if (v == this.ivFavorite) {
            startActivity(new Intent(this, FavoriteActivity.class));
        } else if (v == this.ivBack) {
            onBackPressed();
        }
    }

    protected void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        // The interstitial belongs to the application and outlives this activity. Clearing its
        // listener stops ad callbacks from calling into a destroyed activity.
        MainApplication.getInstance().mInterstitialAdfb.setAdListener(null);
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.mMessageReceiver);
    }

    /**
     * Runs the backup behind the interstitial in the same way as the "my backups" button.
     * backupContacts_ runs after the ad is dismissed, on an ad error, or at once when no ad is
     * requested.
     */
    private void backupContacts() {
        if (MainApplication.getInstance().requestNewInterstitialfb()) {
            MainApplication.getInstance().mInterstitialAdfb.setAdListener(new InterstitialAdListener() {
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e(MainActivity.TAG, "--> onInterstitialDisplayed");
                }

                public void onInterstitialDismissed(Ad ad) {
                    MainActivity.this.loadInterstialAdFb();
                    MainActivity.this.backupContacts_();
                }

                public void onError(Ad ad, AdError adError) {
                    MainActivity.this.backupContacts_();
                }

                public void onAdLoaded(Ad ad) {
                    Log.e(MainActivity.TAG, "--> onAdLoaded");
                }

                public void onAdClicked(Ad ad) {
                    Log.e(MainActivity.TAG, "--> onAdClicked");
                }

                public void onLoggingImpression(Ad ad) {
                    Log.e(MainActivity.TAG, "--> onLoggingImpression");
                }
            });
        } else {
            backupContacts_();
        }
    }

    /**
     * Prepares the output file and the contacts cursor, then hands both to BackUpAsynTask_M_O
     * through the fields mFileOutputStream and cursor. The task walks that cursor, writes each
     * vCard to the stream and closes both when finished.
     */
    public void backupContacts_() {
        // The folder ContactsBackup/BackupFile under the external storage root is created with any
        // missing parents on first use.
        File folder = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "ContactsBackup" + File.separator + "BackupFile");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The pattern is hour:minute:second then day-month-year. Two backups started in the same
        // second get the same name, and because append is false the second replaces the first.
        this.timeStamp = new SimpleDateFormat("HH:mm:ss dd-MM-yyyy").format(new Date());
        this.imageFile = new File(folder.getPath(), this.timeStamp + ".vcf");
        try {
            if (!this.imageFile.exists()) {
                this.imageFile.createNewFile();
            }
            this.mFileOutputStream = new FileOutputStream(this.imageFile, false);
        } catch (IOException e) {
            e.printStackTrace();
            // A failure to create or open the file stops the backup before any contact query, so
            // no cursor is left open.
            Toast.makeText(this, "Backup failed", Toast.LENGTH_LONG).show();
            return;
        }
        this.vCard = new ArrayList();
        this.cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        // A null cursor or zero contacts counts as "no contacts". The empty file just created is
        // deleted so no blank backup stays behind.
        if (this.cursor == null || this.cursor.getCount() <= 0) {
            if (this.cursor != null) {
                this.cursor.close();
            }
            this.imageFile.delete();
            Toast.makeText(this, "No Contacts in Your Phone", Toast.LENGTH_LONG).show();
            return;
        }
        // The last-backup time is stored when the task is launched, before any vCard is written,
        // and the task's onPostExecute displays it.
        SharedPrefs.save(this, SharedPrefs.LAST_BACKUP, this.timeStamp);
        try {
            new BackUpAsynTask_M_O().execute(new String[0]);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing. A null or already hidden dialog is
     * ignored.
     */
    public void dismissProgressDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Looks the number up in the phone lookup table through a filter URI with the number
     * URI-encoded, reading only display_name. It returns the first match's name, or an empty
     * string when nothing matches. LoadRecentContacts calls it once for each call log row.
     */
    public String getContactName(String phoneNumber, Context context) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        String[] projection = new String[]{"display_name"};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        String contactName = "";
        if (cursor != null && cursor.moveToFirst()) {
            contactName = cursor.getString(0);
        }
        cursor.close();
        return contactName;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 10 matches hasAllPermissions. Only the first result is checked: if storage
        // was already granted and only the contacts permissions were requested, grantResults[0]
        // belongs to WRITE_CONTACTS, and refusing it closes the activity.
        if (requestCode == 10) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e(TAG, "granted");
            } else {
                finish();
            }
        }
    }

    private void waitBriefly() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
            }
        }, 1000);
    }

    /**
     * On every resume this requests missing permissions, makes sure the shared interstitial is
     * loading, refreshes the last-backup text and restores the pane that matches selected_pos.
     */
    protected void onResume() {
        super.onResume();
        if (hasAllPermissions()) {
            waitBriefly();
        }
        if (!MainApplication.getInstance().isLoaded()) {
            MainApplication.getInstance().LoadAdsFb();
        }
        if (!SharedPrefs.getString(this, SharedPrefs.LAST_BACKUP).equals("")) {
            this.tvLastBackup.setText("Keep your contacts in safe area \nLast backup : " + SharedPrefs.getString(this, SharedPrefs.LAST_BACKUP));
        }
        int i = this.selected_pos;
        // Positions 2 and 4 both lead to the contacts pane. 4 is turned into 2, and the list is
        // reloaded from the provider on every resume so edits made elsewhere appear.
        if (i == 2 || i == 4) {
            this.llBackupView.setVisibility(View.GONE);
            this.llRecentView.setVisibility(View.GONE);
            this.llContactsView.setVisibility(View.VISIBLE);
            this.selected_pos = 2;
            setMenuIconResource(this.ivContactsMenu);
            new ContactListData().execute(new Void[0]);
            return;
        }
        // Position 0 shows the backup pane again and resets the title.
        if (i == 0) {
            this.llBackupView.setVisibility(View.VISIBLE);
            this.llRecentView.setVisibility(View.GONE);
            this.llContactsView.setVisibility(View.GONE);
            this.tv_title.setText("My Backup");
            setMenuIconResource(this.ivBackupMenu);
        } else if (i == 1) {
            try {
                new LoadRecentContacts().execute(new Void[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Requests any missing permissions; returns true only if all are already granted.
    private boolean hasAllPermissions() {
        // Missing permissions are collected in the field's order, so the request array and
        // grantResults follow that order. Missing only READ_CONTACTS, for example, gives a
        // one-element request.
        List<String> permissionsNeeded = new ArrayList();
        for (String p : this.permissions) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), p) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(p);
            }
        }
        if (permissionsNeeded.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 10);
        return false;
    }

    /**
     * Back never closes the screen directly. It opens a confirmation dialog, and ivBack routes
     * here as well.
     */
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit_editing);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button rateApp = dialog.findViewById(R.id.rate_app);
        Button btnNo = dialog.findViewById(R.id.btnNo);
        Button btnYes = dialog.findViewById(R.id.btnYes);
        btnNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (MainApplication.getInstance().requestNewInterstitialfb()) {
                    MainApplication.getInstance().mInterstitialAdfb.setAdListener(new InterstitialAdListener() {
                        public void onInterstitialDisplayed(Ad ad) {
                            Log.e(MainActivity.TAG, "--> onInterstitialDisplayed");
                        }

                        public void onInterstitialDismissed(Ad ad) {
                            MainActivity.this.loadInterstialAdFb();
                            // The static contact list is cleared before finish, so the next launch
                            // loads contacts fresh instead of reusing this instance's rows.
                            MainActivity.contact_list.clear();
                            MainActivity.this.finish();
                        }

                        // Exit must not depend on the ad: on an ad error the screen still closes.
                        public void onError(Ad ad, AdError adError) {
                            Log.e("else", "else");
                            MainActivity.contact_list.clear();
                            MainActivity.this.finish();
                        }

                        public void onAdLoaded(Ad ad) {
                            Log.e(MainActivity.TAG, "--> onAdLoaded");
                        }

                        public void onAdClicked(Ad ad) {
                            Log.e(MainActivity.TAG, "--> onAdClicked");
                        }

                        public void onLoggingImpression(Ad ad) {
                            Log.e(MainActivity.TAG, "--> onLoggingImpression");
                        }
                    });
                } else {
                    MainActivity.contact_list.clear();
                    MainActivity.this.finish();
                }
            }
        });
        rateApp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    // The store app's market scheme is tried first. If no app handles it, the
                    // ActivityNotFoundException falls back to the store's web page for the same
                    // package name.
                    MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + MainActivity.this.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName())));
                }
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // The dialog is 90% of the screen width with content height. On a 1080 px wide screen that
        // is 972 px.
        window.setLayout((int) (DisplayMetricsHandler.getScreenWidth() * 0.9d), ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Acts only when the shared interstitial has no ad loaded. It detaches the old listener, drops
     * the old instance and asks the application to load a new one, then attaches a listener that
     * repeats this on dismissal or error. The next line dereferences mInterstitialAdfb, so
     * LoadAdsFb must have created the new instance by the time it returns.
     */
    private void loadInterstialAdFb() {
        if (!MainApplication.getInstance().mInterstitialAdfb.isAdLoaded()) {
            MainApplication.getInstance().mInterstitialAdfb.setAdListener(null);
            MainApplication.getInstance().mInterstitialAdfb = null;
            MainApplication.getInstance().LoadAdsFb();
            MainApplication.getInstance().mInterstitialAdfb.setAdListener(new InterstitialAdListener() {
                public void onInterstitialDismissed(Ad ad) {
                    MainActivity.this.loadInterstialAdFb();
                }

                public void onError(Ad ad, AdError adError) {
                    MainActivity.this.loadInterstialAdFb();
                }

                public void onAdLoaded(Ad ad) {
                }

                public void onAdClicked(Ad ad) {
                }

                public void onLoggingImpression(Ad ad) {
                }

                public void onInterstitialDisplayed(Ad ad) {
                }
            });
        }
    }

    /**
     * Shows a full-screen promotion for one entry chosen at random from SplashHomeActivity.adslist
     * before opening the contacts pane. If the list is empty, or anything throws while the dialog
     * is being built, the pane opens directly with the same steps.
     */
    private void AdsDialog() {
        try {
            if (SplashHomeActivity.adslist.size() > 0) {
                int max = SplashHomeActivity.adslist.size();
                // nextInt(max) returns 0 to max-1, so with three entries ran is 0, 1 or 2, and it
                // is always a valid index. The same ran is used for the name, image and link.
                final int ran = new Random().nextInt(max);
                this.dialog1 = new Dialog(this, android.R.style.Theme);
                this.dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                this.dialog1.setContentView(R.layout.activity_full_screen_ads);
                this.dialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Not cancelable, so back and outside taps are ignored and only btn_cancel closes
                // the dialog and moves on to the contacts pane.
                this.dialog1.setCancelable(false);
                final ImageView adimage = this.dialog1.findViewById(R.id.iv_ad_image);
                final RelativeLayout fl_ad_image = this.dialog1.findViewById(R.id.fl_ad_image);
                ImageView corner_ad = this.dialog1.findViewById(R.id.iv_corner_ad);
                final ProgressBar progressBar = this.dialog1.findViewById(R.id.progressBar);
                final TextView tv_app_name = this.dialog1.findViewById(R.id.tv_app_name);
                LinearLayout sfl_main = this.dialog1.findViewById(R.id.sfl_main);
                final RelativeLayout rll_ad_image = this.dialog1.findViewById(R.id.rll_ad_image);
                Button btnExit = this.dialog1.findViewById(R.id.btn_cancel);
                final Button btnDownLoad = this.dialog1.findViewById(R.id.btn_download);
                RelativeLayout rll_main = this.dialog1.findViewById(R.id.relative);
                // The image area stays hidden behind the progress bar until Picasso reports
                // success. On a load error nothing changes and the bar keeps showing.
                fl_ad_image.setVisibility(View.INVISIBLE);
                tv_app_name.setText(SplashHomeActivity.adslist.get(ran).name);
                // The layout listener removes itself on its first call. The removal method depends
                // on the API level.
                rll_ad_image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            rll_ad_image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            rll_ad_image.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
                Picasso.get().load(SplashHomeActivity.adslist.get(ran).imgurl).into(adimage, new Callback() {
                    public void onSuccess() {
                        System.gc();
                        fl_ad_image.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        tv_app_name.setVisibility(View.VISIBLE);
                    }

                    public void onError(Exception e) {
                    }
                });
                // Tapping the image and the download button do the same thing: open the entry's
                // playurl in a new task.
                adimage.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(SplashHomeActivity.adslist.get(ran).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
                final Animation animZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoomin);
                final Animation animZoomOut = AnimationUtils.loadAnimation(this, R.anim.zoomout);
                final Animation buttonanim = AnimationUtils.loadAnimation(this, R.anim.shake);
                // The shake animation restarts itself from its end callback, so the download
                // button keeps shaking while the dialog is open.
                btnDownLoad.setAnimation(buttonanim);
                buttonanim.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        btnDownLoad.startAnimation(buttonanim);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                animZoomIn.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        corner_ad.startAnimation(animZoomOut);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                animZoomOut.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        corner_ad.startAnimation(animZoomIn);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                btnDownLoad.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(SplashHomeActivity.adslist.get(ran).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
                // The title uses count_cont from the previous load. On the very first open it
                // reads "Contacts(0)" until ContactListData finishes and rewrites it. The list is
                // loaded only if it is still empty.
                btnExit.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        MainActivity.this.dialog1.dismiss();
                        MainActivity.this.llContactsView.setVisibility(View.VISIBLE);
                        MainActivity.this.llBackupView.setVisibility(View.GONE);
                        MainActivity.this.llRecentView.setVisibility(View.GONE);
                        MainActivity.this.tv_title.setText("Contacts(" + MainActivity.this.count_cont + ")");
                        MainActivity.this.selected_pos = 2;
                        MainActivity.this.setMenuIconResource(MainActivity.this.ivContactsMenu);
                        if (MainActivity.contact_list.size() == 0) {
                            new ContactListData().execute(new Void[0]);
                        }
                    }
                });
                this.dialog1.show();
                return;
            }
            // Reached when adslist is empty. It opens the contacts pane with no promotion.
            this.llContactsView.setVisibility(View.VISIBLE);
            this.llBackupView.setVisibility(View.GONE);
            this.llRecentView.setVisibility(View.GONE);
            this.tv_title.setText("Contacts(" + this.count_cont + ")");
            this.selected_pos = 2;
            setMenuIconResource(this.ivContactsMenu);
            if (contact_list.size() == 0) {
                new ContactListData().execute(new Void[0]);
            }
        } catch (Exception e) {
            // Any exception while building the promotion falls back to opening the contacts pane
            // directly.
            this.llContactsView.setVisibility(View.VISIBLE);
            this.llBackupView.setVisibility(View.GONE);
            this.llRecentView.setVisibility(View.GONE);
            this.tv_title.setText("Contacts(" + this.count_cont + ")");
            this.selected_pos = 2;
            setMenuIconResource(this.ivContactsMenu);
            if (contact_list.size() == 0) {
                new ContactListData().execute(new Void[0]);
            }
        }
    }

    /**
     * Filters the static contact list as the query changes and shows the matches in the contact
     * list.
     */
    class SearchQueryListener implements SearchView.OnQueryTextListener {
        SearchQueryListener() {
        }

        public boolean onQueryTextChange(String newText) {
            String searchString = newText.toLowerCase();
            ArrayList<ContactModel> temp = new ArrayList();
            for (int i = 0; i < MainActivity.contact_list.size(); i++) {
                // Names are matched case-insensitively. Numbers are compared with hyphens removed
                // from the stored number only: the query "51" matches "555-1234" because it
                // becomes "5551234", while the query "5-1" matches nothing.
                if (MainActivity.contact_list.get(i).getName().toLowerCase().contains(searchString) || MainActivity.contact_list.get(i).getNumber().toLowerCase().replace("-", "").contains(searchString)) {
                    temp.add(MainActivity.contact_list.get(i));
                }
            }
            // An empty result hides the list and shows the empty-state text. Any match brings the
            // list back.
            if (temp.size() != 0) {
                MainActivity.this.rvContact.setVisibility(View.VISIBLE);
                MainActivity.this.tvEmpty.setVisibility(View.GONE);
            } else {
                MainActivity.this.rvContact.setVisibility(View.GONE);
                MainActivity.this.tvEmpty.setVisibility(View.VISIBLE);
            }
            // contactAdapter is created by ContactListData, so filtering relies on a contacts load
            // having finished first.
            MainActivity.this.contactAdapter.setList(temp);
            MainActivity.this.rvContact.setAdapter(MainActivity.this.contactAdapter);
            MainActivity.this.contactAdapter.notifyDataSetChanged();
            return true;
        }

        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submit handling to the SearchView's default behavior.
            // Filtering already happens on every change.
            return false;
        }
    }

    private class BackUpAsynTask extends AsyncTask<Void, Void, Void> {
        private BackUpAsynTask() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(Void... voids) {
            if (!(MainActivity.this.cursor == null || MainActivity.this.cursor.isClosed())) {
                MainActivity.this.cursor.moveToFirst();
                for (int i = 0; i < MainActivity.this.cursor.getCount(); i++) {
                    get(MainActivity.this.cursor);
                    MainActivity.this.cursor.moveToNext();
                }
                try {
                    MainActivity.this.mFileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        public void get(Cursor cur) {
            MainActivity.this.lookupKey = cur.getString(cur.getColumnIndex("lookup"));
            MainActivity.this.uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, MainActivity.this.lookupKey);
            try {
                AssetFileDescriptor descriptor = MainActivity.this.getContentResolver().openAssetFileDescriptor(MainActivity.this.uri, "r");
                MainActivity.this.fis = descriptor.createInputStream();
                MainActivity.this.buf = new byte[((int) descriptor.getDeclaredLength())];
                MainActivity.this.fis.read(MainActivity.this.buf);
                String VCard = new String(MainActivity.this.buf);
                if (VCard.length() != 0) {
                    MainActivity.this.vCard.add(VCard);
                    MainActivity.this.mFileOutputStream.write(VCard.getBytes());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            MainActivity.this.progressDialog.dismiss();
            if (Share.CONTACT_EMPTY_OR_NOT) {
                Share.CONTACT_EMPTY_OR_NOT = false;
                Toast.makeText(MainActivity.this, "No Contacts in Your Phone", Toast.LENGTH_SHORT).show();
                return;
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("count_cont1 ");
            stringBuilder.append(MainActivity.this.count_cont);
            Log.e("TAG", stringBuilder.toString());
            Toast.makeText(MainActivity.this, "Backup successfully save", Toast.LENGTH_SHORT).show();
            MainActivity.this.tvLastBackup.setText("Keep your contacts in safe area \nLast backup : " + SharedPrefs.getString(MainActivity.this, SharedPrefs.LAST_BACKUP));
        }
    }

    /**
     * Writes the vCard of each row in the shared contacts cursor into the open backup stream and
     * shows percentage progress in a non-cancelable dialog. The stream and the cursor must both
     * have been opened by backupContacts_ before execute.
     */
    private class BackUpAsynTask_M_O extends AsyncTask<String, String, String> {
        HoloCircleSeekBar holoCircleSeekBar;

        private BackUpAsynTask_M_O() {
        }

        public void onPreExecute() {
            super.onPreExecute();
            try {
                MainActivity.this.dialog = new Dialog(MainActivity.this);
                MainActivity.this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                MainActivity.this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                MainActivity.this.dialog.setContentView(R.layout.dialog_contacts);
                MainActivity.this.dialog.setCancelable(false);
                this.holoCircleSeekBar = MainActivity.this.dialog.findViewById(R.id.holoCircleSeekbar);
                MainActivity.this.dialog.show();
                // The in-memory vCard list is emptied so it holds only this run's cards. The file
                // itself was already truncated when opened.
                MainActivity.this.vCard.clear();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        public String doInBackground(String... strings) {
            String str = "doInBackground: ";
            String str2 = "TAG";
            try {
                // The loop starts at the first row and runs getCount times. It publishes a 1-based
                // index, so the last row reports a count equal to the total.
                MainActivity.this.cursor.moveToFirst();
                for (int j = 0; j < MainActivity.this.cursor.getCount(); j++) {
                    get(MainActivity.this.cursor);
                    publishProgress(String.valueOf(j + 1));
                    MainActivity.this.cursor.moveToNext();
                }
                // The stream is closed only after all rows are written, which completes the .vcf
                // file.
                try {
                    MainActivity.this.mFileOutputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append(str);
                stringBuilder2.append(e.getMessage());
                Log.e(str2, stringBuilder2.toString());
            }
            return null;
        }

        /**
         * Builds the contact's vCard URI from its lookup key, reads the whole stream and appends
         * the bytes to the backup, so the file is a plain concatenation of vCards. An exception
         * for one contact is caught here, so the loop continues with the next one.
         */
        public void get(Cursor cur) {
            String str = "get: buffer not 0";
            String str2 = "TAG";
            try {
                MainActivity.this.lookupKey = cur.getString(cur.getColumnIndex("lookup"));
                MainActivity.this.uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, MainActivity.this.lookupKey);
                MainActivity.this.fis = MainActivity.this.getContentResolver().openAssetFileDescriptor(MainActivity.this.uri, "r").createInputStream();
                MainActivity.this.buf = readBytes(MainActivity.this.fis);
                MainActivity.this.fis.read(MainActivity.this.buf);
                MainActivity.this.fis.close();
                String VCard = new String(MainActivity.this.buf);
                Log.e(str2, str);
                MainActivity.this.vCard.add(VCard);
                MainActivity.this.mFileOutputStream.write(VCard.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Reads in 1024-byte chunks until read returns -1. A 2500-byte vCard is read as 1024, 1024
         * and 452 bytes, and 2500 bytes are returned.
         */
        public byte[] readBytes(InputStream inputStream) throws IOException {
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int len = inputStream.read(buffer);
                if (len == -1) {
                    return byteBuffer.toByteArray();
                }
                byteBuffer.write(buffer, 0, len);
            }
        }

        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            this.holoCircleSeekBar.setMax(100);
            // Integer percentage of rows done: the 37th of 200 contacts gives 37*100/200 = 18. The
            // max of 100 is set again on each update.
            this.holoCircleSeekBar.setValue((Integer.parseInt(values[0]) * 100) / MainActivity.this.cursor.getCount());
        }

        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismisses the progress dialog and closes the contacts cursor opened by
            // backupContacts_, then shows the stored last-backup time.
            MainActivity.this.dismissProgressDialog(MainActivity.this.dialog);
            MainActivity.this.cursor.close();
            Toast.makeText(MainActivity.this, "Backup successfully save", Toast.LENGTH_LONG).show();
            MainActivity.this.tvLastBackup.setText("Keep your contacts in safe area \nLast backup : " + SharedPrefs.getString(MainActivity.this, SharedPrefs.LAST_BACKUP));
        }
    }

    /**
     * Loads phone rows sorted by display name into the static contact list behind a blocking
     * progress dialog, then attaches a new adapter. The provider returns one row per phone number,
     * so a contact with two numbers appears twice.
     */
    private class ContactListData extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        private ContactListData() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(MainActivity.this);
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        protected Void doInBackground(Void... voids) {
            // The list is cleared on the background thread before the query, so results never pile
            // up across reloads.
            MainActivity.contact_list.clear();
            MainActivity.this.cursor = MainActivity.this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, "display_name ASC");
            MainActivity.this.count_cont = MainActivity.this.cursor.getCount();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("contact_list ");
            stringBuilder.append(MainActivity.this.count_cont);
            Log.e("TAG", stringBuilder.toString());
            if (MainActivity.this.cursor != null) {
                // An empty result only sets contact_flag here. onPostExecute reads it on the main
                // thread to show the empty state and then resets it.
                if (MainActivity.this.cursor.getCount() == 0) {
                    MainActivity.this.contact_flag = true;
                }
                while (MainActivity.this.cursor.moveToNext()) {
                    String name = MainActivity.this.cursor.getString(MainActivity.this.cursor.getColumnIndex("display_name"));
                    // On phone rows the data1 column holds the number.
                    String contact = MainActivity.this.cursor.getString(MainActivity.this.cursor.getColumnIndex("data1"));
                    String photoUri = MainActivity.this.cursor.getString(MainActivity.this.cursor.getColumnIndex("photo_thumb_uri"));
                    ContactModel objectModel = new ContactModel();
                    // A thumbnail URI is decoded into a bitmap. When the URI is missing or
                    // decoding fails, the model is left without a photo.
                    if (photoUri != null) {
                        try {
                            objectModel.setPhoto(MediaStore.Images.Media.getBitmap(MainActivity.this.getContentResolver(), Uri.parse(photoUri)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    objectModel.setName(name);
                    objectModel.setNumber(contact);
                    MainActivity.contact_list.add(objectModel);
                }
                MainActivity.this.cursor.close();
            }
            return null;
        }

        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            this.progressDialog.dismiss();
            // Even with no contacts an empty adapter is attached, so the search filter has an
            // adapter to update.
            if (MainActivity.this.contact_flag) {
                MainActivity.this.contact_flag = false;
                MainActivity.this.rvContact.setVisibility(View.GONE);
                MainActivity.this.tvEmpty.setVisibility(View.VISIBLE);
                Log.e("TAG", "if");
                MainActivity.contact_list.clear();
                MainActivity.this.tv_title.setText("Contacts(" + MainActivity.this.count_cont + ")");
                MainActivity.this.contactAdapter = new ContactAdapter(MainActivity.this, MainActivity.contact_list);
                MainActivity.this.rvContact.setAdapter(MainActivity.this.contactAdapter);
                return;
            }
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("contact_list ");
            stringBuilder2.append(MainActivity.contact_list.size());
            Log.e("TAG", stringBuilder2.toString());
            MainActivity.this.rvContact.setVisibility(View.VISIBLE);
            MainActivity.this.tvEmpty.setVisibility(View.GONE);
            MainActivity.this.tv_title.setText("Contacts(" + MainActivity.this.count_cont + ")");
            MainActivity.this.contactAdapter = new ContactAdapter(MainActivity.this, MainActivity.contact_list);
            MainActivity.this.rvContact.setAdapter(MainActivity.this.contactAdapter);
        }
    }

    /**
     * Reads the full call log. For each call it resolves the name through getContactName and
     * formats date, type and duration into a RecentModel. The list is reversed and shown in the
     * recent pane.
     */
    private class LoadRecentContacts extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        private LoadRecentContacts() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(MainActivity.this);
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        protected Void doInBackground(Void... voids) {
            MainActivity.this.recent_list.clear();
            MainActivity.this.cursor = MainActivity.this.getContentResolver().query(Uri.parse("content://call_log/calls"), null, null, null, null);
            while (MainActivity.this.cursor.moveToNext()) {
                String number = MainActivity.this.cursor.getString(MainActivity.this.cursor.getColumnIndex("number"));
                String name = MainActivity.this.getContactName(number, MainActivity.this);
                String callType = MainActivity.this.cursor.getString(MainActivity.this.cursor.getColumnIndex("type")); //For getting Recent Calls type
                // The date column is epoch milliseconds, shown as abbreviated month, day and
                // 12-hour time with seconds and AM/PM.
                String callDate = new SimpleDateFormat("MMM dd hh:mm:ss a").format(new Date(MainActivity.this.cursor.getLong(MainActivity.this.cursor.getColumnIndexOrThrow("date")))); //setting call date format
                long duration = MainActivity.this.cursor.getLong(MainActivity.this.cursor.getColumnIndexOrThrow("duration"));
                // The duration column is in seconds: 125 becomes "2m 5s" and 0 becomes "0m 0s".
                String formattedDuration = duration / 60 + "m " + duration % 60 + "s";
                String callType1 = null;
                // Only incoming, outgoing and missed calls get a label. Any other type code leaves
                // callType1 null.
                switch (Integer.parseInt(callType)) {
                    case CallLog.Calls.INCOMING_TYPE:
                        callType1 = "Incoming";
                        break;
                    case CallLog.Calls.OUTGOING_TYPE:
                        callType1 = "Outgoing";
                        break;
                    case CallLog.Calls.MISSED_TYPE:
                        callType1 = "Missed";
                        break;
                }

                RecentModel recentmodel = new RecentModel();
                recentmodel.setNumber(number);
                recentmodel.setName(name);
                recentmodel.setCallDate(callDate);
                recentmodel.setCallType(callType1);
                recentmodel.setCallDuration(formattedDuration);
                MainActivity.this.recent_list.add(recentmodel);

            }
            // The rows are reversed from the order the provider returned them, since the query
            // passed no sort order.
            Collections.reverse(MainActivity.this.recent_list);
            MainActivity.this.cursor.close();
            return null;
        }

        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            this.progressDialog.dismiss();
            // A non-empty list gets a new adapter and is shown. An empty one shows the empty-state
            // text.
            if (MainActivity.this.recent_list.size() != 0) {
                RecentAdapter recentAdapter = new RecentAdapter(MainActivity.this, MainActivity.this.recent_list);
                MainActivity.this.rvRecent.setAdapter(recentAdapter);
                MainActivity.this.rvRecent.setVisibility(View.VISIBLE);
                MainActivity.this.tvEmptyRecent.setVisibility(View.GONE);
                return;
            }
            MainActivity.this.rvRecent.setVisibility(View.GONE);
            MainActivity.this.tvEmptyRecent.setVisibility(View.VISIBLE);
        }
    }
}
