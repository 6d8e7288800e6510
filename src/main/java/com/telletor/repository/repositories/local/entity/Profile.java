/*
 * Flattens a child or the parent account into one entry with the same fields, so both kinds can be
 * listed together. Each constructor reads id, name, avatar and the active flag once. Later
 * reassignments on the source object do not reach the entry.
 */
package com.telletor.repository.repositories.local.entity;

import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.repository.repositories.remote.entity.user.User;

/**
 * One entry of the profile choice: a child (type 1) or the parent (type 2).
 */
public class Profile {

    private int type;
    private String id;
    private String name;
    private String avatar;
    private boolean isActive;

    public Profile(Child child) {
        // type tells the two sources apart: 1 for a Child, 2 for a User.
        this.type = 1;
        this.id = child.getId();
        this.name = child.getName();
        this.avatar = child.getAvatar();
        this.isActive = child.isActive();
    }

    public Profile(User user) {
        this.type = 2;
        this.id = user.getId();
        this.name = user.getName();
        this.avatar = user.getAvatar();
        this.isActive = user.isActive();
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isActive() {
        return isActive;
    }
}
