/*
 * Wraps an EcContentDb, a boolean and an id as a FlowableOnSubscribe, so each subscription calls
 * getCourseAccess with those values and the subscriber's emitter.
 */
package com.galteren.android.core.data.processor;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

final class EcContentDbLambda2 implements FlowableOnSubscribe {
    private final EcContentDb db;
    private final boolean flag;
    private final long id;

    private EcContentDbLambda2(EcContentDb db, boolean flag, long id) {
        this.db = db;
        this.flag = flag;
        this.id = id;
    }

    private static FlowableOnSubscribe create(EcContentDb db, boolean flag, long id) {
        return new EcContentDbLambda2(db, flag, id);
    }

    public static FlowableOnSubscribe of(EcContentDb db, boolean flag, long id) {
        return new EcContentDbLambda2(db, flag, id);
    }

    @Override
    public void subscribe(FlowableEmitter emitter) throws Exception {
        // The database call runs at subscribe time, not when of is called, so each new subscriber
        // triggers it again.
        db.getCourseAccess(this.flag, this.id, emitter);
    }
}
