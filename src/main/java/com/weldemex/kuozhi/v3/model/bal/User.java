/*
 * Plain fields that Gson fills from the teachers JSON, so each name must match its JSON key.
 */
package com.weldemex.kuozhi.v3.model.bal;

public class User {
    public int id;
    public String nickname;
    public String title;
    public String about;
    public String mediumAvatar;

    public String getMediumAvatar() {
        return mediumAvatar;
    }
}
