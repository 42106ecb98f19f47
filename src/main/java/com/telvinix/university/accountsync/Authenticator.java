/*
 * Serves AccountManager requests for the com.telvinix.university account type, mostly with stubs:
 * editProperties throws, addAccount returns an empty Bundle, and confirmCredentials,
 * getAuthTokenLabel and updateCredentials return null. Only getAuthToken and hasFeatures build
 * real results. getAuthToken ignores the Account it is given and returns the name saved in
 * SpManager as both the account name and the token, so the token follows that saved name.
 */
package com.telvinix.university.accountsync;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;

import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;

/**
 * Authenticator for the "com.telvinix.university" account type. Every callback logs through MyLog.e,
 * so each call from AccountManager shows up in the error log.
 */
class Authenticator extends AbstractAccountAuthenticator {

    private static final String TAG = "Authenticator";
    private final Context mContext;


    public Authenticator(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse accountAuthenticatorResponse, String s) {
        MyLog.e(TAG, "editProperties()");
        // Any request to edit this account type's properties ends in an exception rather than a
        // result Bundle.
        throw new UnsupportedOperationException();
    }

    /**
     * 设置一个账户的验证方式
     */
    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {

        MyLog.e(TAG, "addAccount()");

        // The Bundle carries neither KEY_INTENT nor an account name, so no login screen is started
        // from here.
        return new Bundle();
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response,
                                     Account account, Bundle options) {
        MyLog.e(TAG,"confirmCredentials()");
        return null;
    }

    /**
     * 这个AuthToken是使用什么token验证账号，这个token很重要，
     * 他可以使用AccountManage.blockingGetAuthToken方法获得。
     */
    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
                               String authTokenType, Bundle loginOptions) throws NetworkErrorException {
        //如果能够找到authTokenType就给与一个相应的Login_Token否则返回错误信息
        MyLog.e(TAG, "getAuthToken()");
        // Only the account type string itself is accepted as a token type; a null authTokenType
        // throws NullPointerException because equals is called on it.
        if (!authTokenType.equals("com.telvinix.university")) {
            final Bundle result = new Bundle();
            // The error Bundle holds only a message, with no error code, account or token.
            result.putString(AccountManager.KEY_ERROR_MESSAGE, "invalid authTokenType");
            return result;
        }

        final Bundle result = new Bundle();

        result.putString(AccountManager.KEY_ACCOUNT_NAME, SpManager.getSavedName());
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.telvinix.university");
        // The token is the same saved name put under KEY_ACCOUNT_NAME, and the account argument is
        // never read.
        result.putString(AccountManager.KEY_AUTHTOKEN, SpManager.getSavedName());
        return result;

    }

    /**
     * 通过返回一个String命名的authToken术语如"Full access"或者"Read-only access"，
     * 如果authTokenType参数不能被处理,返回null
     */
    @Override
    public String getAuthTokenLabel(String authTokenType) {
        MyLog.e(TAG, "getAuthTokenLabel()");
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle loginOptions) {
        MyLog.e(TAG, "updateCredentials()");
        return null;
    }

    /**
     * 测试特殊的feature，返回boolean值表明true或者false，
     * accountManagerCallback
     */
    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        MyLog.e(TAG, "hasFeatures()");
        final Bundle result = new Bundle();
        // False is reported for every feature list, empty or not.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }
}
