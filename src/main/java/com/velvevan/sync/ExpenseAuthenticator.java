/*
 * Lets AccountManager host the sync account type. SyncAdapter.obtenerCuentaASincronizar creates
 * the account itself with addAccountExplicitly, so no method here takes part in making it.
 * Requests to add an account or confirm credentials get no result, editing properties and any
 * token or credential request throws, and a feature query answers false.
 */
package com.velvevan.sync;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;

/**
 * Stub authenticator for the sync account (Constantes.ACCOUNT_TYPE). The account needs no
 * credentials, so nothing here is implemented: the methods return null, or throw
 * UnsupportedOperationException where the framework would expect real account handling.
 */
public class ExpenseAuthenticator extends AbstractAccountAuthenticator {

    /**
     * The context goes only to the framework base class; the authenticator keeps no state of its
     * own.
     */
    public ExpenseAuthenticator(Context context) {
        super(context);
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
                             String authTokenType, String[] requiredFeatures, Bundle options) throws NetworkErrorException {
        // Gives no result Bundle; the only account this app uses is added directly by SyncAdapter,
        // not through this method.
        return null;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account,
                                     Bundle options) throws NetworkErrorException {
        // Confirms nothing and returns no result, since the account holds no credentials to check.
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
                               String authTokenType, Bundle options) throws NetworkErrorException {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
                                    String authTokenType, Bundle options) throws NetworkErrorException {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account,
                              String[] features) throws NetworkErrorException {
        Bundle result = new Bundle();
        // Reports that the account has none of the requested features, whatever was asked, so
        // callers filtering accounts by feature get no match.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }
}
