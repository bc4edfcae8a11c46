/*
 * Hosts an on-screen keyboard driven by bus events. A show event stores the dialog, line, word and
 * index, rebuilds the keyboard for the allowed letters, and reveals it along with a slow-speak
 * button; a hide event hides it. Key presses are filtered and forwarded as EcKeyboardEvent. The
 * slow-speak button posts the stored context back and then hides itself.
 */
package com.galteren.android.core.newdesign.fragment;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galteren.android.core.R;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.newdesign.events.EcKeyboardEvent;
import com.galteren.android.core.newdesign.events.EcKeyboardHideEvent;
import com.galteren.android.core.newdesign.events.EcKeyboardShowEvent;
import com.galteren.android.core.newdesign.events.EcSlowSpeakClickedEvent;
import com.galteren.android.core.util.EcKeyboardUtils;
import com.galteren.android.core.util.UITools;
import com.galteren.android.core.video.widget.EcKeyboardView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import java.util.Locale;

@EFragment(resName = "ec_keyboard_fragment")
public class EcKeyboardFragment extends EcBaseFragment
{
	@ViewById
	EcKeyboardView ecKeyboard;

	@ViewById
	ViewGroup ecKeyboardContainer;

	@ViewById
	ViewGroup ecKeyboardSlowSpeakContainer;

	@ViewById
	ImageView ecKeyboardSlowSpeak;

	/**
	 * Letters the keyboard accepts; each show event replaces it, and it must be set before any key
	 * press reaches the listener.
	 */
	private String enabledLetters;

	private EcDialog ecDialog;
	private EcLine ecLine;
	private int lineIndex;
	private EcWord ecWord;

	@Click(resName = "ecKeyboardSlowSpeak")
	public void slowSpeakClicked()
	{
		// Sends the context stored by the latest show event; before any show event these fields
		// are null and the index is 0.
		eventBus.post(new EcSlowSpeakClickedEvent(ecDialog, ecLine, ecWord, lineIndex, true));
		showLearnSlowSpeakButton(false);
	}

	private void initKeyBoard()
	{
		Keyboard kb = new Keyboard(getActivity(), R.xml.qwerty);
		ecKeyboard.setKeyboard(kb);
		ecKeyboard.setAllowableChars(enabledLetters);
		ecKeyboard.setPreviewEnabled(false);
		ecKeyboard.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener()
		{
			@Override
			public void onKey(int primaryCode, int[] ints)
			{

				// A key passes only if its letter is found in the uppercased enabled letters or it
				// is a function key; for example, enabled "ab" becomes "AB", so a key whose letter
				// is C posts nothing.
				if (enabledLetters.toUpperCase(Locale.US).contains(String.valueOf(EcKeyboardUtils.getKeyLetter(primaryCode)))
						|| EcKeyboardUtils.isFunctionKey(primaryCode))
				{
					eventBus.post(new EcKeyboardEvent(primaryCode));
				}
			}

			@Override
			public void onPress(int i)
			{

			}

			@Override
			public void onRelease(int i)
			{

			}

			@Override
			public void onText(CharSequence charSequence)
			{

			}

			@Override
			public void swipeLeft()
			{

			}

			@Override
			public void swipeRight()
			{

			}

			@Override
			public void swipeDown()
			{

			}

			@Override
			public void swipeUp()
			{

			}
		});

		ecKeyboard.invalidate();

	}

	public void onEventMainThread(EcKeyboardShowEvent event) {
		ecDialog = event.getEcDialog();
		ecLine = event.getEcLine();
		lineIndex = event.getLineIndex();
		ecWord = event.getEcWord();
		enabledLetters = event.getEnabledLetters();
		// The keyboard is rebuilt on every show, so each event's allowed letters take effect.
		initKeyBoard();
		UITools.show(ecKeyboardContainer);
		UITools.show(ecKeyboardContainer);
		showLearnSlowSpeakButton(true);
		// A clickable root view consumes touches while the keyboard is shown; the hide event makes
		// it non-clickable again.
		getView().setClickable(true);
	}

	public void onEventMainThread(EcKeyboardHideEvent event) {
		UITools.hide(ecKeyboardContainer);
		getView().setClickable(false);
	}

	private void showLearnSlowSpeakButton(boolean show) {
		if (show) {
			UITools.show(ecKeyboardSlowSpeak);
		} else {
			UITools.hide(ecKeyboardSlowSpeak);
		}
	}
}
