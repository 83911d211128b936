/*
 * Wraps one User object; getUser returns null until setUser has been called.
 */
package com.lormetec.app.model.HttpModel;

import com.lormetec.app.model.BaseModel.User;

public class UserInit {

    User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

}
