package com.galteren.android.core.video.fragments;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.galteren.android.core.video.PlayerPM;
import com.galteren.android.core.video.VideoPlayerActivity;

/**
 * Base fragment for the video player. Includes the following features:
 * -access to the VideoPlayer activity
 * -access to the PlayerPM
 */
public abstract class AbstractVideoFragment extends Fragment {

	/**
	 * Cached once found; stays null while the fragment is attached to another kind of activity.
	 */
	private VideoPlayerActivity activity = null;
	/**
	 * Set through init, not arguments, so it is null after the system recreates the fragment.
	 */
	PlayerPM playerPM = null;

	public void init(PlayerPM playerPM) {
		this.playerPM = playerPM;
	}

	public VideoPlayerActivity getVideoPlayerActivity() {
		// Keeps retrying on each call until a VideoPlayerActivity is found.
		if (activity == null) {
			Activity theActivity = getActivity();
			if (theActivity instanceof VideoPlayerActivity) {
				activity = (VideoPlayerActivity) getActivity();
			}
		}

		return activity;
	}

	public PlayerPM getPlayerPM() {
		return playerPM;
	}
}
