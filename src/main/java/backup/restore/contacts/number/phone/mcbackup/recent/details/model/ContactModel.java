/*
 * Holds one contact for display: name, phone number and an optional photo bitmap, filled through
 * setters as FavoriteActivity does from the contacts provider; the photo stays null when there is
 * no thumbnail.
 */
package backup.restore.contacts.number.phone.mcbackup.recent.details.model;

import android.graphics.Bitmap;

public class ContactModel {
    private String name;
    private String number;
    private Bitmap photo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }
}
