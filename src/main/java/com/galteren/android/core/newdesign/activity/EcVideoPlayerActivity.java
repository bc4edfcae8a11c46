package com.galteren.android.core.newdesign.activity;

import org.androidannotations.annotations.EActivity;

/**
 * Phone video player: the same Watch / Learn / Speak player as the tablet one, opened from the
 * lesson detail screen in the mode picked there (extra "activityType").
 */
@EActivity(resName = "ec_video_player_activity")
public class EcVideoPlayerActivity extends EcVideoPlayerActivityTablet {
}
