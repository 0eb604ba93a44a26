/*
 * Holds a login reply's user and settings list. Both start as empty objects, so the getters are
 * non-null unless a setter stores null.
 */
package com.gt.core.model;

import java.util.ArrayList;
import java.util.List;

public class LoginRes {

    private UserRes user = new UserRes();
    private List<SetsRes> sets = new ArrayList<>();

    public UserRes getUser() {
        return user;
    }

    public void setUser(UserRes user) {
        this.user = user;
    }

    public List<SetsRes> getSets() {
        return sets;
    }

    public void setSets(List<SetsRes> sets) {
        this.sets = sets;
    }

}
