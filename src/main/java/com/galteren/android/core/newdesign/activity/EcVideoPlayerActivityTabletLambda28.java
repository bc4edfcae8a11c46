/*
 * An RxJava Consumer that hands each emitted String to the activity's
 * lambdaCacheSelectedContents25, together with a progress object and a flag captured when the
 * Consumer was made. The captured values stay fixed for this object's lifetime, so different
 * progress or flag values need a new lambdaFactory$ call.
 */
package com.galteren.android.core.newdesign.activity;

import com.galteren.android.core.data.db.progress.EcDialogProgress;

import io.reactivex.functions.Consumer;

final class EcVideoPlayerActivityTabletLambda28 implements Consumer {
    private final EcVideoPlayerActivityTablet activity;
    private final EcDialogProgress dialogProgress;
    private final boolean flag;

    private EcVideoPlayerActivityTabletLambda28(final EcVideoPlayerActivityTablet activity, final EcDialogProgress dialogProgress, final boolean flag) {
        this.activity = activity;
        this.dialogProgress = dialogProgress;
        // The three captured values are final, so every accept call on this object passes the same
        // progress and flag.
        this.flag = flag;
    }

    private static Consumer get$Lambda(final EcVideoPlayerActivityTablet ecVideoPlayerActivityTablet, final EcDialogProgress ecDialogProgress, final boolean b) {
        return new EcVideoPlayerActivityTabletLambda28(ecVideoPlayerActivityTablet, ecDialogProgress, b);
    }

    public void accept(final Object o) throws Exception {
        // The captured progress and flag come first and the emitted String comes last. A
        // non-String item fails the cast, and exceptions from the activity method propagate.
        this.activity.lambdaCacheSelectedContents25(this.dialogProgress, this.flag, (String)o);
    }

    public static Consumer lambdaFactory$(final EcVideoPlayerActivityTablet ecVideoPlayerActivityTablet, final EcDialogProgress ecDialogProgress, final boolean b) {
        return new EcVideoPlayerActivityTabletLambda28(ecVideoPlayerActivityTablet, ecDialogProgress, b);
    }
}
