/*
 * Gives each activity a string handle through class-name constants and moves screen arguments
 * through a Bundle. The prepare methods start from a fresh Bundle and delegate to putURL or
 * putAccount, and the receiving screen reads the value back with getURL or getAccount, so each put
 * and get pair must keep using the same key.
 */
package com.braririx.app.activities;

import android.os.Bundle;

import com.braririx.app.activities.addAccount.AttachAccountActivity;
import com.braririx.app.activities.authenticationProblems.AuthenticationHealthProblemsActivity;
import com.braririx.app.activities.bundleIntro.BundleIntroActivity;
import com.braririx.app.activities.gaining.GainingActivity;
import com.braririx.app.activities.logout.LogoutActivity;
import com.braririx.app.activities.main.MainActivity;
import com.braririx.app.activities.reauth.ReauthActivity;
import com.braririx.app.activities.registerBundle.RegisterBundleActivity;
import com.braririx.app.activities.splash.SplashActivity;
import com.braririx.app.activities.web.WebActivity;
import com.braririx.app.model.account.AccountInfo;

public class Screen {
    public static final int REQUEST_CODE_ADD_ACCOUNT_ACTIVITY = 1;
    public static final String OPEN_INSTAGRAM_ACCOUNT = "open_instagram_account";

    /**
     * Each name comes from Class.getName(), so it is the fully qualified class name and follows
     * the class if it is renamed or moved to another package.
     */
    public static final String MAIN_ACTIVITY = MainActivity.class.getName();
    public static final String SIGN_IN_ACTIVITY = SplashActivity.class.getName();
    public static final String BUNDLE_INTRO_ACTIVITY = BundleIntroActivity.class.getName();

    public static final String REAUTH_ACTIVITY = ReauthActivity.class.getName();

    public static final String REGISTER_BUNDLE_ACTIVITY = RegisterBundleActivity.class.getName();
    public static final String WEB_ACTIVITY = WebActivity.class.getName();

    public static final String GAINING_ACTIVITY = GainingActivity.class.getName();

    public static final String AUTHENTICATION_SICK_ACTIVITY = AuthenticationHealthProblemsActivity.class.getName();

    public static final String LOGOUT = LogoutActivity.class.getName();
    public static final String ADD_ACCOUNT_ACTIVITY = AttachAccountActivity.class.getName();


    /********************* METHODS *********************/




    public static Bundle prepareArgumentsForWebScreen(
            String url,
            String backupUrl
    ) {
        Bundle bundle = new Bundle();
        Screen.putURL(bundle, url);
        return bundle;
    }

    public static Bundle prepareArgumentsForCreateBundleScreen(
            AccountInfo account
    ) {
        Bundle bundle = new Bundle();
        Screen.putAccount(bundle, account);
        return bundle;
    }

    /**
     * Writes under the key "url" and returns the same Bundle so calls can be chained; getURL reads
     * that same key back.
     */
    public static Bundle putURL(Bundle bundle, String url){
        bundle.putString("url", url);
        return bundle;
    }

    public static Bundle putAccount(Bundle bundle, AccountInfo account){
        bundle.putParcelable("account", account);
        return bundle;
    }

    /**
     * Returns null when the Bundle holds no "url" entry, for example a Bundle filled only by
     * putAccount.
     */
    public static String getURL(Bundle bundle){
        return bundle.getString("url");
    }

    /**
     * Reads the Parcelable stored by putAccount under "account"; on a Bundle without that key it
     * returns null.
     */
    public static AccountInfo getAccount(Bundle bundle){
        return bundle.getParcelable("account");
    }
}
