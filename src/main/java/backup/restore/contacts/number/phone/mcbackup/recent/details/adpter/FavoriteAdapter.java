/*
 * Shows favourite ContactModel entries in the same contact_list row layout, each row with a call
 * icon and a row tap that leads to ContactDetailsActivity. A row tap first tries the
 * application-wide interstitial. If none is requested, or the ad reports an error, AdsDialog shows
 * a full-screen promotion chosen at random from SplashHomeActivity.adslist. The details then open
 * only when that dialog's cancel button is pressed. Every route into the details writes the chosen
 * contact into Share statics and sets fev_position and fev_activity, not user_position. If adslist
 * is empty or any step in AdsDialog throws, the details open at once.
 */
package backup.restore.contacts.number.phone.mcbackup.recent.details.adpter;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import backup.restore.contacts.number.phone.mcbackup.recent.details.ContactDetailsActivity;
import backup.restore.contacts.number.phone.mcbackup.recent.details.MainApplication;
import backup.restore.contacts.number.phone.mcbackup.recent.details.R;
import backup.restore.contacts.number.phone.mcbackup.recent.details.SplashHomeActivity;
import backup.restore.contacts.number.phone.mcbackup.recent.details.model.ContactModel;
import backup.restore.contacts.number.phone.mcbackup.recent.details.share.Share;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.ContactView> {

    /**
     * The constructor replaces this initializer with the caller's list. setList swaps the
     * reference without notifying, so the caller has to refresh the view.
     */
    private ArrayList<ContactModel> list = new ArrayList<>();
    private Context context;

    public FavoriteAdapter(Context context, ArrayList<ContactModel> list){
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ContactView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_list,parent,false);
        return new ContactView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactView holder, int position) {

        // The icon is reset on every bind because holders are recycled.
        holder.ivContact.setImageResource(R.drawable.ic_call_black_48dp);

        // There is no emptiness guard here. This relies on RecyclerView only binding positions
        // below getItemCount, which is list.size().
        if(list.get(position).getPhoto() != null)
            holder.ivPhoto.setImageBitmap(list.get(position).getPhoto());
        else
            holder.ivPhoto.setImageResource(R.drawable.image);

        holder.tvName.setText(list.get(position).getName());
        holder.tvNumber.setText(list.get(position).getNumber());

        // The position captured here is read when the click happens, so it only matches the right
        // contact while the list stays unchanged since the last bind.
        holder.ivContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:"+list.get(position).getNumber()));
                // Without the CALL_PHONE grant the tap is silently ignored, because no permission
                // request is made here.
                if (ContextCompat.checkSelfPermission(context,Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    context.startActivity(callIntent);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true means navigation waits for the ad listener; false sends the user to the
                // house-ad dialog instead of straight to the details.
                if(MainApplication.getInstance().requestNewInterstitialfb()){
                    // This overwrites the shared ad's listener, so the last-tapped row decides
                    // what happens on dismissal or error.
                    MainApplication.getInstance().mInterstitialAdfb.setAdListener(new InterstitialAdListener() {

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // An ad error falls back to the house-ad dialog, not straight to the
                            // details.
                            AdsDialog(holder,position);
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
                            // The shared ad is re-armed before navigating so the next tap has one
                            // to request.
                            loadInterstialAdFb();
                            Share.user_image = list.get(position).getPhoto();
                            Share.user_name = list.get(position).getName();
                            Share.user_number = list.get(position).getNumber();
                            // Unlike the contact list, the favourites path stores fev_position and
                            // raises fev_activity. ContactDetailsActivity receives no extras, so
                            // these statics are its only input.
                            Share.fev_position = position;
                            Share.fev_activity = true;
                            Intent intent = new Intent(context,ContactDetailsActivity.class);
                            context.startActivity(intent);
                        }
                    });
                }else{
                    AdsDialog(holder,position);
                }
            }
        });
    }

    // Replaces the shared interstitial with a fresh one when the current one has not loaded.
    private void loadInterstialAdFb() {
        // Only an unloaded ad is replaced; a loaded one is left for the next tap.
        if (!MainApplication.getInstance().mInterstitialAdfb.isAdLoaded()) {
            MainApplication.getInstance().mInterstitialAdfb.setAdListener(null);
            MainApplication.getInstance().mInterstitialAdfb = null;
            // mInterstitialAdfb was just set to null and is dereferenced next, so LoadAdsFb must
            // assign a new instance.
            MainApplication.getInstance().LoadAdsFb();
            MainApplication.getInstance().mInterstitialAdfb.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // A dismissal or an error on the replacement triggers the same reload check
                    // again.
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
     * Here ivPhoto is a plain ImageView, so the shared layout's photo view only needs to be an
     * ImageView subtype.
     */
    public class ContactView extends RecyclerView.ViewHolder{
        ImageView ivPhoto;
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

    /**
     * The cancel handler reads this field when it is clicked, so it closes whichever dialog was
     * created most recently.
     */
    Dialog dialog1;

    // Shows a random full-screen house ad before opening the contact details.
    private void AdsDialog(FavoriteAdapter.ContactView holder,int position) {
        // The whole dialog setup is inside the try, so any exception, such as a missing view or a
        // bad entry, ends in the catch path, which opens the details directly.
        try {
            // An empty ad list skips the dialog and goes straight to the details.
            if (SplashHomeActivity.adslist.size() > 0) {
                int start = 0;
                int end = SplashHomeActivity.adslist.size();

                // With start at 0, nextInt(end) yields an index from 0 to size-1; for example,
                // three ads give 0, 1 or 2. The same index picks the name, the image and the store
                // link.
                int random = new Random().nextInt(end - start) + start;
                // The dialog is full screen and not cancelable, so the back button cannot close it
                // and only btn_cancel leads on to the details.
                dialog1 = new Dialog(context, android.R.style.Theme_Light);
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.activity_full_screen_ads);
                dialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog1.setCancelable(false);
                ImageView iv_ad_image = dialog1.findViewById(R.id.iv_ad_image);
                RelativeLayout fl_ad_image = dialog1.findViewById(R.id.fl_ad_image);
                ImageView iv_corner_ad = dialog1.findViewById(R.id.iv_corner_ad);
                ProgressBar progressBar = dialog1.findViewById(R.id.progressBar);
                TextView tv_app_name = dialog1.findViewById(R.id.tv_app_name);
                LinearLayout sfl_main = dialog1.findViewById(R.id.sfl_main);
                final RelativeLayout rll_ad_image = dialog1.findViewById(R.id.rll_ad_image);
                Button btn_cancel = dialog1.findViewById(R.id.btn_cancel);
                Button btn_download = dialog1.findViewById(R.id.btn_download);
                RelativeLayout relative = dialog1.findViewById(R.id.relative);

                // The ad frame stays invisible until Picasso reports success. On a load error
                // nothing changes, so the progress bar keeps showing and the image stays hidden.
                fl_ad_image.setVisibility(View.INVISIBLE);
                tv_app_name.setText(SplashHomeActivity.adslist.get(random).name);

                // This listener removes itself on the first layout pass and does nothing else. The
                // SDK check picks the API 16 method name over the older deprecated one.
                rll_ad_image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            rll_ad_image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            rll_ad_image.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });

                Picasso.get()
                        .load(SplashHomeActivity.adslist.get(random).imgurl)
                        .into(iv_ad_image, new Callback() {
                            @Override
                            public void onSuccess() {
                                System.gc();
                                fl_ad_image.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.INVISIBLE);
                                tv_app_name.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError(Exception e) {
                            }
                        });


                // Tapping the image opens the ad's playurl with ACTION_VIEW and leaves the dialog
                // open. FLAG_ACTIVITY_NEW_TASK allows the start from a context that may not be an
                // Activity.
                iv_ad_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.adslist.get(random).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });


                final Animation zoomin = AnimationUtils.loadAnimation(context, R.anim.zoomin);
                final Animation zoomout = AnimationUtils.loadAnimation(context, R.anim.zoomout);
                final Animation buttonanim = AnimationUtils.loadAnimation(context, R.anim.shake);



                // The shake restarts itself in onAnimationEnd, so the download button keeps
                // shaking while the dialog is shown.
                btn_download.setAnimation(buttonanim);
                buttonanim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }
                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        btn_download.startAnimation(buttonanim);
                    }
                });

                zoomin.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((ImageView) null).startAnimation(zoomout);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


                zoomout.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((ImageView) null).startAnimation(zoomin);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


                // The download button behaves exactly like tapping the ad image.
                btn_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.adslist.get(random).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
                // The dialog is dismissed before the details start, so it does not remain behind
                // the new activity.
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                        Share.user_image = list.get(position).getPhoto();
                        Share.user_name = list.get(position).getName();
                        Share.user_number = list.get(position).getNumber();
                        Share.fev_position = position;
                        Share.fev_activity = true;
                        Intent intent = new Intent(context,ContactDetailsActivity.class);
                        context.startActivity(intent);
                    }
                });
                // Showing the dialog is the last step, after every view, image load and listener
                // has been set up.
                dialog1.show();

            }
            else{
                // With no ads available, the same Share fields are written and the details open
                // without any dialog.
                Share.user_image = list.get(position).getPhoto();
                Share.user_name = list.get(position).getName();
                Share.user_number = list.get(position).getNumber();
                Share.fev_position = position;
                Share.fev_activity = true;
                Intent intent = new Intent(context,ContactDetailsActivity.class);
                context.startActivity(intent);
            }
        }
        catch (Exception exception){
            // This failure path repeats the no-ad navigation. If list.get itself was what threw,
            // this call throws again, outside the try.
            Share.user_image = list.get(position).getPhoto();
            Share.user_name = list.get(position).getName();
            Share.user_number = list.get(position).getNumber();
            Share.fev_position = position;
            Share.fev_activity = true;
            Intent intent = new Intent(context,ContactDetailsActivity.class);
            context.startActivity(intent);
        }

    }
}
