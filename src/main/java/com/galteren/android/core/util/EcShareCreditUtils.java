/*
 * Keeps a count of dialog share credits in Preferences: each increase adds three, each use takes
 * one without going below zero, and a one-time transfer seeds the count from EcProgressManager.
 * For example, 0 plus one increase gives 3, three decreases give 0, and a fourth decrease changes
 * nothing.
 */
package com.galteren.android.core.util;

import android.content.Context;

import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;

public class EcShareCreditUtils {

    private static final int CREDIT_INCREMENT = 3;                          // The amount of share credits added on each increase
    private static EcShareCreditUtils instance;

    private EcShareCreditUtils(){

    }

    /**
     * Lazily creates the shared instance; the count itself lives only in Preferences.
     */
    public static EcShareCreditUtils getInstance() {

        if(instance == null){
            instance = new EcShareCreditUtils();
        }
        return instance;
    }


//    ----------------------------------------------------------------------------------------------------
//    <Public Methods>

    public boolean hasDialogShareCredits(Context context){
        Preferences preferences = new Preferences(context);
        int shareCreditCount = preferences.getShareCreditCount();

        if(shareCreditCount > 0)
            return true;
        else
            return false;
    }

    public void increaseShareCredits(Context context){
        Preferences preferences = new Preferences(context);
        int shareCreditCount = preferences.getShareCreditCount();
        shareCreditCount += CREDIT_INCREMENT;

        // The sum is written back with no upper bound.
        preferences.setSharedCreditCount(shareCreditCount);
    }

    public void decreaseShareCredits(Context context){

        Preferences preferences = new Preferences(context);
        int currentShareCredits = preferences.getShareCreditCount();

        if(currentShareCredits > 0){
            preferences.setSharedCreditCount(currentShareCredits - 1);
        }
    }

    public void transferShareCredits(Context context){
        Preferences preferences = new Preferences(context);
        boolean hasTransferredCredits = preferences.hasTransferredShareCredits();

        try {
            // The transfer overwrites the stored count rather than adding to it. The flag is set
            // only after a successful read, so a failed getDialogCredit is retried on the next
            // call.
            if(!hasTransferredCredits){
                EcProgressManager ecProgressManager = EcProgressManager.getInstance();
                int shareCreditCount = ecProgressManager.getDialogCredit(context);

                preferences.setSharedCreditCount(shareCreditCount);
                preferences.setTransferredShareCredits(true);
            }
        } catch (EcException e) {
            e.printStackTrace();
        }
    }


//    </Public Methods>
//    ----------------------------------------------------------------------------------------------------
}
