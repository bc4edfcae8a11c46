package com.galteren.android.core.video.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.fragments.AbstractDialogFragment;
import com.galteren.android.core.util.Colors;
import com.galteren.android.core.util.LibUtils;
import com.galteren.android.core.util.UITools;

/**
 * Instruction dialog shown before a mode starts. The mode argument picks the title and icon:
 * SPEAK, LEARN, or watch for anything else.
 */
public class PrerollDialogFragment extends  AbstractDialogFragment {

	public static final String MODE = "mode";
	public static final String TEXT = "text";

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		String playerMode = args.getString(MODE);

		Activity activity = getActivity();

		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View content = inflater.inflate(R.layout.ec_video_preroll, null);

		ImageView iv = (ImageView) content.findViewById(R.id.preroll_image);
		TextView tv = (TextView) content.findViewById(R.id.preroll_text);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		if ("SPEAK".equals(playerMode)) {
			builder.setTitle(R.string.speak_instructions);

			iv.setImageResource(R.drawable.speak_icon);
			populateSpeakText(args.getString(TEXT), tv);
		} else if ("LEARN".equals(playerMode)) {
			builder.setTitle(R.string.learn_instructions);

			iv.setImageResource(R.drawable.learn_icon);
		} else {
			builder.setTitle(R.string.watch_instructions);

			iv.setImageResource(R.drawable.watch_icon);
		}



		//TODO: re-add this text
		UITools.hide(tv);
		builder.setView(content);

		setPositiveButton(builder, R.string.continue_button);
		// Tablets get only the continue button. On phones there is also a cancel button.
		if (!LibUtils.isTablet(activity)) { 
			setNegativeButton(builder, R.string.cancel);
		}
		setCancelable(builder, false);
		// Even though the builder helper is set to not cancelable, the fragment is made cancelable
		// afterwards, so back still dismisses it and goes through onCancel.
		builder.setCancelable(true);
		setCancelable(true);
		return builder.create();
	}
	// cancelling (e.g. with the back button) continues like the positive button
	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling counts as continuing, so a back press still starts the mode.
		mListener.positiveDialogClick(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// On tablets, shift the dialog towards the left side of the screen
		// so the video stays visible.
		final Activity activity = getActivity();
		if (LibUtils.isTablet(activity)) {
			Dialog dialog = getDialog();
			Window window = dialog.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			// A negative x moves the dialog left of center by a third of the screen width; for
			// example, on a 1200px-wide screen it moves 400px left.
			params.x = -dm.widthPixels / 3;
			window.setAttributes(params);
		}
		
		return super.onCreateView(inflater, container, savedInstanceState);
		
	}

	/**
	 * when the user selects SPEAK mode <br>
	 * we display the first several words of line <br>
	 * to try to catch students attention cause if not, its easy for them to <br>
	 * think they are doing speak mode when they aren't.
	 * 
	 * @param text
	 * @param tv
	 */
	private void populateSpeakText(String text, TextView tv) {
		Resources res = getResources();
		Colors colors = new Colors(res);
		if (text == null) {
			// use default speak prompt if a transcript is missing
			text = res.getString(R.string.speak_instructions);
		}

		// Always true at this point, because null has already been swapped for the default prompt.
		if (text != null) {
			SpannableStringBuilder builder = new SpannableStringBuilder();
			String[] splitWords = text.split(" ");
			int start;
			// Shows at most five words followed by an ellipsis. The first three are colored green,
			// red and yellow, matching the spoken-state colors.
			for (int x = 0; x < 5 && x < splitWords.length; x++) {
				start = builder.length();
				builder.append(splitWords[x]).append(' ');

				switch (x) {
				case 0:
					builder.setSpan(new ForegroundColorSpan(colors.green), start, start + splitWords[x].length(), 0);
					break;
				case 1:
					builder.setSpan(new ForegroundColorSpan(colors.red), start, start + splitWords[x].length(), 0);
					break;
				case 2:
					builder.setSpan(new ForegroundColorSpan(colors.yellow), start, start + splitWords[x].length(), 0);
					break;
				default:
					break;
				}
			}
			builder.append('\u2026');
			tv.setText(builder);
		}
	}
}
