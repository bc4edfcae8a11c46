package com.galteren.android.core.newarchitecture.presentation.words;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galteren.android.core.R;
import com.galteren.android.core.newarchitecture.injection.components.MyWordDetailsComponent;
import com.galteren.android.core.newarchitecture.injection.modules.MyWordDetailsModule;
import com.galteren.android.core.newarchitecture.presentation.base.BaseActivity;

/**
 * Hosts MyWordDetailsFragment for the word the intent names, and owns the component that injects it.
 */
public class MyWordDetailsActivity extends BaseActivity {

    private MyWordDetailsComponent myWordDetailsComponent;

    public static Intent createIntent(Context context, boolean isFavorite, long wordHeadId, String wordName, int level) {
        Intent intent = new Intent(context, MyWordDetailsActivity.class);
        intent.putExtra("isFavorite", isFavorite);
        intent.putExtra("wordHeadId", wordHeadId);
        intent.putExtra("wordName", wordName);
        intent.putExtra("level", level);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.my_word_details_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            MyWordDetailsFragment fragment = new MyWordDetailsFragment();
            fragment.setArguments(getIntent().getExtras());
            showFragment(R.id.main_container, fragment, false);
        }
    }

    public synchronized MyWordDetailsComponent getMyWordDetailComponent() {
        if (myWordDetailsComponent == null) {
            myWordDetailsComponent = getActivityComponent().plus(new MyWordDetailsModule());
        }
        return myWordDetailsComponent;
    }
}
