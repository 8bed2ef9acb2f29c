package backup.restore.contacts.number.phone.mcbackup.recent.details.model;

// A house ad of SplashHomeActivity.adslist.
public class AdModel {
    /**
     * name is shown as the app name in the ad dialog.
     */
    public String name;
    public String imgurl;
    public String playurl;
}
