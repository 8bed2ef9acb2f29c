/*
 * Shows a list of ContactModel entries in the contact_list row layout, where tapping a row's phone
 * icon dials the contact and tapping the row opens ContactDetailsActivity. A row tap first asks
 * MainApplication for a new interstitial. If it gets one, opening the details waits for that ad's
 * listener to report a dismissal or an error; otherwise the details open at once. The chosen
 * contact reaches the details screen only through static fields on Share, since the intent has no
 * extras, so those fields are written before each startActivity call. After an interstitial is
 * dismissed, loadInterstialAdFb re-arms the application-wide ad.
 */
package backup.restore.contacts.number.phone.mcbackup.recent.details.adpter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import backup.restore.contacts.number.phone.mcbackup.recent.details.ContactDetailsActivity;
import backup.restore.contacts.number.phone.mcbackup.recent.details.MainApplication;
import backup.restore.contacts.number.phone.mcbackup.recent.details.R;
import backup.restore.contacts.number.phone.mcbackup.recent.details.model.ContactModel;
import backup.restore.contacts.number.phone.mcbackup.recent.details.share.Share;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactView> {


    /**
     * The constructor overwrites this initializer, so the adapter holds the caller's list object
     * itself. setList swaps the reference without any notify call, so the caller must refresh the
     * RecyclerView to see the change.
     */
    private ArrayList<ContactModel> list = new ArrayList<>();
    /**
     * This context serves the CALL_PHONE permission check and starts both the dialer and the
     * details activity.
     */
    private Context context;

    public ContactAdapter(Context context, ArrayList<ContactModel> list){
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ContactView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_list,parent,false);
        return new ContactView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactView holder, int position) {

        // The icon is set on every bind because holders are recycled between rows.
        holder.ivContact.setImageResource(R.drawable.ic_call_black_48dp);

        // getItemCount returns list.size(), so RecyclerView only binds when the list has entries,
        // and this check then always passes.
        if(list.size() > 0){
            // A contact with no bitmap gets the placeholder drawable. This also clears a photo
            // left on a recycled holder.
            if(list.get(position).getPhoto() != null)
                holder.ivPhoto.setImageBitmap(list.get(position).getPhoto());
            else
                holder.ivPhoto.setImageResource(R.drawable.image);

            holder.tvName.setText(list.get(position).getName());
            holder.tvNumber.setText(list.get(position).getNumber());
        }

        // The listeners capture position at bind time. If the list changes without a rebind, a
        // click reads whichever entry now sits at that index.
        holder.ivContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                // The number goes into the tel: URI as stored, with no escaping or normalisation.
                callIntent.setData(Uri.parse("tel:"+list.get(position).getNumber()));
                // ACTION_CALL needs the CALL_PHONE permission. When it is not granted the click
                // does nothing, because no permission request is made here.
                if (ContextCompat.checkSelfPermission(context,Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    context.startActivity(callIntent);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boolean result picks the path: true defers navigation to the listener below,
                // false opens the details immediately.
                if(MainApplication.getInstance().requestNewInterstitialfb()){
                    // This replaces any listener already on the application-wide ad, so only the
                    // most recently tapped row will navigate when the ad reports back.
                    MainApplication.getInstance().mInterstitialAdfb.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // An ad error still opens the details with the same data as the no-ad
                            // path.
                            Share.user_image = list.get(position).getPhoto();
                            Share.user_name = list.get(position).getName();
                            Share.user_number = list.get(position).getNumber();
                            Share.user_position = position;
                            Intent intent = new Intent(context,ContactDetailsActivity.class);
                            context.startActivity(intent);
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            Log.e("TAG","--> onAdLoaded");
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            Log.e("TAG","--> onAdClicked");
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            Log.e("TAG","--> onLoggingImpression");
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            Log.e("TAG","--> onInterstitialDisplayed");
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // The ad is re-armed before navigating so the next tap has something
                            // to request; the helper only replaces an ad that has not loaded.
                            loadInterstialAdFb();
                            Share.user_image = list.get(position).getPhoto();
                            Share.user_name = list.get(position).getName();
                            Share.user_number = list.get(position).getNumber();
                            Share.user_position = position;
                            Intent intent = new Intent(context,ContactDetailsActivity.class);
                            context.startActivity(intent);
                        }
                    });
                }else{
                    Share.user_image = list.get(position).getPhoto();
                    Share.user_name = list.get(position).getName();
                    Share.user_number = list.get(position).getNumber();
                    Share.user_position = position;
                    Intent intent = new Intent(context,ContactDetailsActivity.class);
                    context.startActivity(intent);
                }

            }
        });
    }

    // Replaces the shared interstitial with a fresh one when the current one has not loaded.
    private void loadInterstialAdFb() {
        // A loaded ad is kept as it is, and only an unloaded one is replaced.
        if (!MainApplication.getInstance().mInterstitialAdfb.isAdLoaded()) {
            // The old listener is detached before the reference is dropped, so callbacks from the
            // discarded ad no longer reach it.
            MainApplication.getInstance().mInterstitialAdfb.setAdListener(null);
            MainApplication.getInstance().mInterstitialAdfb = null;
            // The next line dereferences mInterstitialAdfb, which was just set to null, so
            // LoadAdsFb must leave a new instance in that field.
            MainApplication.getInstance().LoadAdsFb();
            MainApplication.getInstance().mInterstitialAdfb.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // A dismissal or an error on the replacement ad runs the reload check again,
                    // so the shared ad keeps being renewed.
                    loadInterstialAdFb();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    loadInterstialAdFb();
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        }
    }

    public void setList(ArrayList<ContactModel> list){
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The holder looks up its four views once so that binds can reuse them without further
     * findViewById calls.
     */
    public class ContactView extends RecyclerView.ViewHolder{
        CircleImageView ivPhoto;
        ImageView ivContact;
        TextView tvName,tvNumber;

        public ContactView(@NonNull View itemView) {
            super(itemView);

            ivPhoto = itemView.findViewById(R.id.ivPhoto);
            ivContact = itemView.findViewById(R.id.ivContact);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
