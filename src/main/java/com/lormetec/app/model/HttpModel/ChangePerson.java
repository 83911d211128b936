package com.lormetec.app.model.HttpModel;

/**
 * Answer of a profile change: the user as saved.
 */
public class ChangePerson {
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private String username;
        private String name;
        /**
         * "1" male, "0" female, anything else undisclosed.
         */
        private String sex;
        private String birthday;

        public String getUsername() {
            return username;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }
    }
}
