// Stand-in for the account (sign-in) module: no one is signed in.
package com.fennomex.camera.account;

public final class AccountManager {
    public static final AccountManager INSTANCE = new AccountManager();

    private AccountManager() {
    }

    public boolean isLoggedIn() {
        return false;
    }

    public String getUserId() {
        return null;
    }
}
