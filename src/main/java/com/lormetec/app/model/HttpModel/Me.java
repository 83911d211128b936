/*
 * Holds the member centre summary: the profile in UserInfo, the balance nested as
 * deposit.deposit.deposit, an item count as text, and the two int counters nupay and nudelivery.
 */
package com.lormetec.app.model.HttpModel;

/**
 * Member centre summary. MyFragment reads userInfo and deposit.deposit.deposit as fields.
 */
public class Me {
    /**
     * These two fields are public because they are read directly. Making them private breaks those
     * reads.
     */
    public UserInfo userInfo;
    public Deposit deposit;
    /**
     * itemcount is text, while the two counters below are ints that default to 0 when their keys
     * are missing.
     */
    private String itemcount;
    private int nupay;
    private int nudelivery;

    public String getItemcount() {
        return itemcount;
    }

    public int getNupay() {
        return nupay;
    }

    public int getNudelivery() {
        return nudelivery;
    }

    public static class UserInfo {
        /**
         * "names:codes", each part "/"-separated, e.g. "辽宁省/沈阳市/和平区:210000/210100/210102".
         */
        private String area;
        private String name;
        private String username;
        private String point;
        private String grade_name;
        private String mobile;
        private String email;
        private String addr;
        private String sex;
        private String birthday;

        /**
         * Splitting on ":" gives names and codes, and splitting each part on "/" pairs 辽宁省 with
         * 210000, 沈阳市 with 210100 and 和平区 with 210102.
         */
        public String getArea() {
            return area;
        }

        public String getName() {
            return name;
        }

        public String getUsername() {
            return username;
        }

        public String getPoint() {
            return point;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getAddr() {
            return addr;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }
    }

    /**
     * Deposit and DepositInfo form the three-level nesting. Any level may be null, so check each
     * step of deposit.deposit.deposit.
     */
    public static class Deposit {
        public DepositInfo deposit;
    }

    public static class DepositInfo {
        public String deposit;
    }
}
