package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import android.support.v7.app.AppCompatActivity;

/**
 * Injection target of StartScreenComponent; it has no injected members and nothing starts it.
 */
public class StartScreenActivity extends AppCompatActivity {
}
