/*
 * Draws a soft keyboard that greys out keys not in an allowed set of letters. setAllowableChars
 * upper-cases the allowed letters and records every non-function key whose letter is missing.
 * onDraw lets KeyboardView draw normally, then paints the disabled drawable and the label over
 * each recorded key. init must create the paint before drawing, and a keyboard must be attached
 * before setAllowableChars reads its keys.
 */
package com.galteren.android.core.video.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import com.galteren.android.core.R;
import com.galteren.android.core.util.EcKeyboardUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.res.DrawableRes;

@EView
public class EcKeyboardView extends KeyboardView {

	public EcKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private Paint textPaint;
	private Rect textBounds;

	@DrawableRes
	Drawable btn_keyboard_key_disabled;

	private List<Keyboard.Key> disabledKeyList;

	@AfterViews
	protected void init() {
		textPaint = new Paint();
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(getResources().getDimension(R.dimen.ec_key_label_size));
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.DKGRAY);
		textBounds = new Rect();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (disabledKeyList != null && !disabledKeyList.isEmpty()) {
			for (Keyboard.Key key : disabledKeyList) {
				// Covers the full key rectangle, hiding the normal key face beneath.
				btn_keyboard_key_disabled.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
				btn_keyboard_key_disabled.draw(canvas);
				// Paint.Align.CENTER centres the label horizontally. Adding half the measured text
				// height to the key's vertical middle sets the baseline; a 40px key at y=100 with
				// 16px-high text draws at 128.
				textPaint.getTextBounds(key.label.toString(), 0, key.label.length(), textBounds);
				canvas.drawText(key.label.toString(),
					key.x + (key.width / 2),
					key.y + (key.height / 2) + textBounds.height() / 2.0f,
					textPaint);
			}
		}
	}

	public void setAllowableChars(String allowableChars) {
		// Upper-casing with Locale.US keeps the match independent of the device locale.
		allowableChars = allowableChars.toUpperCase(Locale.US);
		setDisabledKeyList(allowableChars);
	}

	private void setDisabledKeyList(final String allowableChars) {
		// Rebuilt on every call, so earlier disabled keys do not carry over. Only each key's
		// primary code is checked, and an empty string disables every non-function key.
		disabledKeyList = new ArrayList<Keyboard.Key>();
		List<Keyboard.Key> keys = getKeyboard().getKeys();
		for (Keyboard.Key key : keys) {
			int primaryKeyCode = key.codes[0];
			if (!allowableChars.contains(String.valueOf(EcKeyboardUtils.getKeyLetter(primaryKeyCode)))
				&& !EcKeyboardUtils.isFunctionKey(primaryKeyCode)) {
				disabledKeyList.add(key);
			}
		}
	}
}
