package com.lormetec.app.model.HttpModel;

import java.util.ArrayList;

/**
 * Reasons a buyer may give for a trade's after-sales request.
 */
public class TradeCancel {
    private ReasonBean reason;

    public ReasonBean getReason() {
        return reason;
    }

    public static class ReasonBean {
        private ArrayList<String> user;

        public ArrayList<String> getUser() {
            return user;
        }
    }
}
