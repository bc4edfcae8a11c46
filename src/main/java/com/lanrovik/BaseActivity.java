/*
 * Base activity that shows a no-network alert when a local broadcast reports a lost connection and
 * hides it again on other events. The receiver is registered in onCreate and unregistered in
 * onDestroy. On every resume it compares the installed version with a configured minimum and, if
 * the app is older, shows an update dialog whose button is handled by this class's onClick, which
 * opens the store listing. It also builds a user-agent string from a resource template and clears
 * both WebView and java.net cookies.
 */
package com.lanrovik;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.WindowManager;
import android.webkit.CookieManager;

import com.lanrovik.util.ConnectionDetector;
import com.lanrovik.util.OEConfigurationManager;

import java.net.CookieHandler;
import java.net.CookieStore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseActivity extends Activity implements DialogInterface.OnClickListener {

    protected AlertDialog alertDialog;

    private BroadcastReceiver networkChangeMessageReceiver;
    public static final String OE_USER_AGENT = "oe-user-agent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        networkChangeMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle extras = intent.getExtras();
                if ( extras != null ) {
                    // Any event type other than CONNECTION_LOST hides the dialog; a missing
                    // EVENT_TYPE extra reaches handleNetworkChange as null.
                    final String eventType = (String) extras.get( "EVENT_TYPE" );
                    handleNetworkChange( eventType );
                }
            }
        };
        LocalBroadcastManager.getInstance( BaseActivity.this ).registerReceiver( networkChangeMessageReceiver,
            new IntentFilter( "NETWORK_CONNECTION_CHANGED_EVENT" ) );
    }

    protected void handleNetworkChange( final String eventType ) {
        if ( eventType.equalsIgnoreCase( "CONNECTION_LOST" ) ) {
            showNetworkAlertDialog( true );
        } else if ( alertDialog != null ) {
            showNetworkAlertDialog( false );
        }
    }

    protected void checkNetworkConnection() {
        if ( !ConnectionDetector.isConnected( BaseActivity.this ) ) {
            showNetworkAlertDialog( true );
        } else {
            showNetworkAlertDialog( false );
        }
    }

    protected void showNetworkAlertDialog( boolean show ) {
        if ( show ) {
            // The dialog is built once and kept in alertDialog; dismissing does not clear the
            // field, so later calls just show the same dialog again.
            if ( alertDialog == null ) {
                final String noNetworkTitle = getString( R.string.NO_NETWORK_ALERT_TITLE );
                final String noNetworkMessage = getString( R.string.NO_NETWORK_ALERT_MESSAGE );
                alertDialog = new AlertDialog.Builder( this )
                        .setTitle( noNetworkTitle )
                        .setMessage( noNetworkMessage )
                        .show();
                // let touches outside the dialog reach the window behind it
                alertDialog.getWindow().addFlags( WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL );
            } else {
                alertDialog.show();
            }
        } else {
            if ( alertDialog != null ) {
                alertDialog.dismiss();
            }
        }
    }
    
    public void checkForForcedUpdate() {
        PackageManager manager;
        try {
            manager = getPackageManager();
            if ( manager != null ) {
                // Only versionName is used here, not versionCode.
                final PackageInfo info = manager.getPackageInfo( getPackageName(), 0 );
                String versionName = info.versionName;
                // Group 1 keeps only major.minor, e.g. "3.4.12-beta" matches and becomes "3.4"; a
                // name with fewer than three numeric parts does not match and is compared whole.
                String pattern = "(\\d+\\.\\d+)\\.\\d+[-\\w+]?";
                Pattern p = Pattern.compile( pattern );
                Matcher m = p.matcher( versionName );
                if ( m.find() ) {
                    versionName = m.group( 1 );
                }
                // Compared part by part as integers, so "2.10" is above "2.9". A name that is not
                // numeric throws NumberFormatException, which the catch below does not handle.
                
                final String configVersionName = (String) OEConfigurationManager.getConfigValue( "minimumAppVersion" );
                
                if ( configVersionName != null ) {
                    // Prompts when the configured minimum is higher, e.g. minimum "3.5" against
                    // installed "3.4": the first parts are equal, then 5 > 4 returns 1; a null
                    // config value skips the check entirely.
                    if( compareVersionNames( configVersionName, versionName ) > 0 ) {
                       // need to update
                        new AlertDialog.Builder( this ).setTitle( getString( R.string.UPGRADE_TITLE_TEXT ) ).setMessage(
                                getString( R.string.UPGRADE_MESSAGE ) ).setNeutralButton(
                                getString( R.string.UPGRADE_BUTTON_TEXT ), this ).show();
                        
                    }
                }
            }
        } catch ( PackageManager.NameNotFoundException e ) {
            e.printStackTrace();
        }
    }

    private static int compareVersionNames( String a, String b ) {
        // Splits on literal dots; each part must parse as an int.
        String[] pa = a.trim().split( "\\." );
        String[] pb = b.trim().split( "\\." );
        for ( int i = 0; i < Math.max( pa.length, pb.length ); i++ ) {
            // A missing part counts as 0, so "2" and "2.0" compare equal and the result is 0.
            int va = i < pa.length ? Integer.parseInt( pa[i].trim() ) : 0;
            int vb = i < pb.length ? Integer.parseInt( pb[i].trim() ) : 0;
            if ( va != vb ) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the update dialog can appear again each time the activity
        // returns to the front.
        checkForForcedUpdate();
    }

    @Override
    public void onClick( DialogInterface dialogInterface, int i ) {
        // The neutral button of the update dialog is the only place this activity registers itself
        // as a click listener, so every click here opens the store page for this package.
        Uri uri = Uri.parse( "market://details?id=com.lanrovik" );
        Intent browserIntent = new Intent( Intent.ACTION_VIEW, uri );
        startActivity( browserIntent );
    }

    public String getUserAgentCustomValue() {
        // Both values stay -1 if the package lookup throws, because apiVersion is assigned after
        // the lookup inside the same try.
        Integer versionCode = -1;
        Integer apiVersion = -1;
        try {
            versionCode = getPackageManager().getPackageInfo( getPackageName(), 0 ).versionCode;
            apiVersion = Build.VERSION.SDK_INT;
        } catch ( PackageManager.NameNotFoundException e ) {
            e.printStackTrace();
        }

        // The template's %VERSIONCODE% and %APIVERSION% placeholders are replaced by the two
        // numbers; other text is kept as is.
        String userAgent = getString( R.string.user_agent_template );
        userAgent = userAgent.replace( "%VERSIONCODE%", versionCode.toString() );
        userAgent = userAgent.replace( "%APIVERSION%", apiVersion.toString() );

        return userAgent;
    }

    public void clearAllCookies() {
        CookieManager webCookieManager = CookieManager.getInstance();
        webCookieManager.removeAllCookie();
        // The cast requires the default CookieHandler to be a java.net.CookieManager, which
        // OEApp.onCreate installs at startup.
        java.net.CookieManager rawCookieManager = (java.net.CookieManager) CookieHandler.getDefault();
        CookieStore rawCookieStore = rawCookieManager.getCookieStore();
        rawCookieStore.removeAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance( BaseActivity.this ).unregisterReceiver( networkChangeMessageReceiver );
    }

}
