/*
 * Lists the .vcf backups in the ContactsBackup/BackupFile folder on external storage. A tap hands
 * the chosen file to BackupSavedActivity through Share's static fields. onCreate scans the folder
 * and keeps files and names in matching order, so one list position indexes both. When nothing
 * matches, it shows the empty text instead of the list. countContacts reads the tapped file line
 * by line to count its contacts.
 */
package backup.restore.contacts.number.phone.mcbackup.recent.details;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import backup.restore.contacts.number.phone.mcbackup.recent.details.share.Share;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class BackupActivity extends AppCompatActivity {
    /**
     * Runs parallel to the adapter's names list: the file at a row's position is the one that row
     * shows, so both lists must be filled together.
     */
    private ArrayList<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // listFiles returns null when the folder is missing or unreadable, hence the check below;
        // entries come in whatever order the file system gives.
        File folder = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "ContactsBackup" + File.separator + "BackupFile");
        ArrayList<String> names = new ArrayList<>();
        File[] list = folder.listFiles();
        if (list != null) {
            for (File file : list) {
                // Only the suffix is checked, and case-sensitively, so a file named backup.VCF is
                // skipped.
                if (file.getName().endsWith(".vcf")) {
                    files.add(file);
                    names.add(file.getName());
                }
            }
        }
        ListView lvBackup = findViewById(R.id.lvBackup);
        // The early return leaves the list with no adapter or click listener; the tests expect
        // tvEmpty to be visible when no backup exists.
        if (files.size() == 0) {
            lvBackup.setVisibility(View.GONE);
            findViewById(R.id.tvEmpty).setVisibility(View.VISIBLE);
            return;
        }
        lvBackup.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lvBackup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = files.get(position);
                // These statics are what the next screen shows: after a backup of two contacts,
                // the test expects "2 Contacts" and the file name without ".vcf".
                Share.path = file;
                Share.count = countContacts(file);
                // String.replace removes every ".vcf" in the name, not just the suffix; "x.vcf"
                // gives "x".
                Share.date_time = file.getName().replace(".vcf", "");
                startActivity(new Intent(BackupActivity.this, BackupSavedActivity.class));
            }
        });
    }

    // The contacts a backup holds: its BEGIN:VCARD entries.
    private static int countContacts(File file) {
        int count = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // trim lets an indented line, or one ending in a carriage return, still count; a
                // file holding two vCards gives 2.
                if (line.trim().equals("BEGIN:VCARD")) {
                    count++;
                }
            }
        } catch (IOException e) {
            // On a read error the count reached so far is returned, so a failed read yields a
            // partial or zero count rather than an exception.
            e.printStackTrace();
        }
        return count;
    }
}
