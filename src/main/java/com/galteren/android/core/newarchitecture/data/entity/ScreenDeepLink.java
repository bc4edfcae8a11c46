/*
 * Holds a screen value, constrained by the SCREEN annotation, as a deep link that cannot be
 * changed after construction.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.newarchitecture.data.entity.contracts.DeepLink;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

public class ScreenDeepLink extends Model implements DeepLink.ScreenLink{
@DeepLink.ScreenLink.SCREEN
private int screen;

public ScreenDeepLink(@DeepLink.ScreenLink.SCREEN int screen){
	this.screen = screen;
}

@Override
public int getScreen(){
	return this.screen;
}

/**
 * The type code is the constant 2 for every instance, whatever screen it holds.
 */
@Override
public int getType(){
	return 2;
}
}
