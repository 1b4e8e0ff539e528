package vn.briveren.digo.citizens.model.account;

import vn.briveren.digo.citizens.model.AddressNew;

/**
 * The logged-in user's account, as the account service returns it. Java, because callers read the id
 * both as a property and through getId().
 */
public class InfoUser {
    private String id;
    private String username;
    private String fullname;
    private String avatarId;
    private String placeId;
    private AddressNew place;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getFullname() {
        return fullname;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public String getPlaceId() {
        return placeId;
    }

    public AddressNew getPlace() {
        return place;
    }

    public void setPlace(AddressNew place) {
        this.place = place;
    }
}
