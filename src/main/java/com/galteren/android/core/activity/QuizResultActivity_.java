package com.galteren.android.core.activity;

import android.content.Context;
import android.content.Intent;

public final class QuizResultActivity_
    extends QuizResultActivity
{

    public static Intent intent(Context context) {
        return new Intent(context, QuizResultActivity_.class);
    }

}
