package com.lormetec.app.model.HttpModel;

/**
 * Log-in answer (code "200" on success); saved to the preferences.
 */
public class Login {
    private String account;
    private String password;
    private String session_id;

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getSession_id() {
        return session_id;
    }
}
