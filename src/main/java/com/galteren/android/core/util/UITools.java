/*
 * Static Android UI helpers for visibility changes, key simulation, post-roll result screens,
 * custom toasts and small platform checks. The overloads that take an Activity and a view id
 * resolve the view with findViewById and forward to the View overloads. show, hide, softHide and
 * the overloads built on them all end in a private setVisibility, which posts the change to the
 * view's queue, so the call returns before the view changes. The post-roll builder inflates a
 * layout chosen by whether the quiz was taken, then fills it from mode-keyed lookups (points,
 * icons, grade images) and ECStringUtils text. The two toast builders size a FrameLayout from the
 * display metrics when given -1, wrap the caller's view in it and show a long Toast on the UI
 * thread.
 */
package com.galteren.android.core.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galteren.android.core.R;

public class UITools {
	
	/**
	 * "Simulate" a key press at the framework level; specifically, this method dispatches a KEYDOWN 
	 * and KEYUP KeyEvent via a target view.
	 */
	public static final void simulateKeyPress(View v, int code, int flags) {
	    
		// Both events use the same fixed timestamps and a repeat count of 0. flags is passed as
		// the meta state, so the DOWN and the UP carry the same modifiers.
		KeyEvent ev = new KeyEvent(9L, 9L, 
	    		                KeyEvent.ACTION_DOWN, code, 0, flags);
		// Dispatch runs synchronously through v's hierarchy, and whether any view handled the
		// event is not checked.
		v.dispatchKeyEvent(ev);
		
	    ev = new KeyEvent(9L, 9L, 
                       KeyEvent.ACTION_UP, code, 0, flags);
	    v.dispatchKeyEvent(ev);
	}
	
	public static final void bringToFront( final Activity a, int viewId ){
		bringToFront( a.findViewById(viewId) );		
	}

	public static final void bringToFront( final View v ){
		// The raise is posted and not run directly, so it happens on the UI thread when the view's
		// queue reaches it.
		v.post(new Runnable(){
			@Override
			public void run() {
				v.bringToFront();
			}
		});
	}
	
	public static final void setVisibility( Activity a, int viewId, boolean viewVisible ){
		setVisibility( a.findViewById(viewId), viewVisible );
	}

	public static final void showInFrontAndDoNothingOnTouch( Activity a, int viewId ){
		showInFrontAndDoNothingOnTouch( a.findViewById(viewId) );
	}
	
	public static final void show( Activity a, int viewId ){
		show( a.findViewById(viewId) );		
	}

	public static final void hide( Activity a, int viewId ){
		hide( a.findViewById(viewId) );		
	}

	public static final void softHide( Activity a, int viewId ){
		softHide( a.findViewById(viewId) );				
	}

	public static final void softHide( Activity a, int viewId, boolean softHide ){
		// Use boolean flag as a toggle between soft hide and be shown.
		if ( softHide ) {
			softHide( a.findViewById(viewId) );
		} else {
			show( a.findViewById(viewId) );
		}
	}
	
	/**
	 * Only VISIBLE counts, so INVISIBLE and GONE both return false. A view whose change is still
	 * posted reports its old state.
	 */
	public static final boolean isVisible( View view ){
		return view.getVisibility() == View.VISIBLE;
	}

	/**
	 * The touch listener is set at once, while the raise and the VISIBLE change are both posted to
	 * the same queue, so the view is brought to the front before it becomes visible.
	 */
	public static final void showInFrontAndDoNothingOnTouch( View v ){
		bringToFront(v);
		setDoNothingOnTouch( v );
		setVisibility( v, View.VISIBLE );		
	}

	public static final void show( View v ){
		setVisibility( v, View.VISIBLE );		
	}
	
	/**
	 * GONE removes the view from layout, while softHide's INVISIBLE keeps the view's space.
	 */
	public static final void hide( View v ){
		setVisibility( v, View.GONE );
	}

	public static final void softHide( View v ){
		setVisibility( v, View.INVISIBLE );				
	}

	// Convenience methods for boolean flip.
	public static final void setVisibility( View v, boolean viewVisible ){
		// false maps to hide (GONE), not to softHide.
		if ( viewVisible ) {
			show(v);
		} else {
			hide(v);
		}
	}

	/**
	 * The animation is cleared at once, but INVISIBLE applies only when the posted runnable runs.
	 */
	public static final void clearAndHide(View view){
		if(view != null){
			view.clearAnimation();
			softHide(view);
		}
	}

	public static final void clearAndShow(View view){
		if(view != null){
			view.clearAnimation();
			show(view);
		}
	}

	/**
	 * Unlike clearAndHide, this changes visibility at once on the calling thread, which must be
	 * the UI thread, and it does so before the animation is cleared.
	 */
	public static final void immediateHideAndClear(View view){
		if(view != null){
			view.setVisibility(View.INVISIBLE);
			view.clearAnimation();
		}
	}

	// Consumes every touch event so it does not reach the views underneath.
	private static final void setDoNothingOnTouch( View v ){
	    // The new listener replaces any touch listener that was already set on v.
	    if( v != null ){
		    v.setOnTouchListener(new View.OnTouchListener(){
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Do nothing.
					return true;
				}		    	
		    });
	    }		
	}
	
	// added 'final' for inline reference from within the 'post( Runnable )' impl
	private static final void setVisibility(
		final View v, 
		final int visibility ) 
	{
		// A null view is ignored, so the Activity-and-id overloads of show, hide and softHide do
		// nothing when findViewById finds no view.
		if( v != null ){
			v.post(new Runnable(){
				@Override
				public void run(){
					v.setVisibility(visibility);
				}			
			});
		}
	}

	public static final View getPostRollView( Activity caller, String postRollMode, boolean isQuizTaken, int quizSize, int numberOfLines, String speakGradeString) {

	    LayoutInflater inflater = caller.getLayoutInflater();

		// The layout is inflated with no parent, so the XML root's layout params stay unapplied
		// until the caller attaches the view.
		View player = inflater.inflate(getResourceLayout(postRollMode, isQuizTaken), null);

		ImageView postRollMode_ImageView = (ImageView) player.findViewById(R.id.postroll_mode);

		TextView postRollMsg2 = (TextView) player.findViewById(R.id.postroll_msg2);

		TextView postRollCoinPoints = (TextView) player.findViewById(R.id.postroll_coin_points);
		ImageView postRollSpeakGrade_ImageView;
		TextView postRollSpeakGrade_TextView;

		// Set quiz size message for a video taken for the first time, line count message for a repeated one.
		if(!isQuizTaken){
			// On the first viewing the message is built from quizSize, and the coin points and
			// background are set. A repeated viewing passes numberOfLines twice and keeps the
			// layout's own coin text and background.
			postRollMsg2.setText(ECStringUtils.getPostRollMessage(caller, quizSize, null, postRollMode, isQuizTaken));
			// For example, mode "learn" shows "+20", and an unknown mode shows "+0".
			postRollCoinPoints.setText("+" + getCoinPoints(postRollMode));
			player.setBackgroundResource(R.drawable.post_roll_bg);
		} else {
			postRollMsg2.setText(ECStringUtils.getPostRollMessage(caller, numberOfLines, numberOfLines, postRollMode, isQuizTaken));
		}

		// The same id is cast to ImageView in the repeated layout and to TextView in the
		// first-time layout, so each layout must declare that id with the matching type.
		if(postRollMode.equalsIgnoreCase("SPEAK")) {
			if( isQuizTaken ) {
				postRollSpeakGrade_ImageView = (ImageView) player.findViewById(R.id.postroll_speak_grade);
				// speakGradeString must not be null here, because getImageResources calls equals
				// on it.
				postRollSpeakGrade_ImageView.setImageResource(getImageResources(caller, speakGradeString));
				postRollSpeakGrade_ImageView.setVisibility(View.VISIBLE);
			} else {
				postRollSpeakGrade_TextView = (TextView) player.findViewById(R.id.postroll_speak_grade);
				postRollSpeakGrade_TextView.setText(speakGradeString);
				postRollSpeakGrade_TextView.setVisibility(View.VISIBLE);
			}

			postRollMsg2.setVisibility(View.GONE);
		}

		// This runs after the points text was filled in, so the config setting wins.
		if(!Config.getShowModePoints(caller)){
			postRollCoinPoints.setVisibility(View.GONE);
		}

		// Set LWS icon.
		postRollMode_ImageView.setImageResource(getPostRollImage(postRollMode, isQuizTaken));
	    
	    return player;
	}

	/**
	 * Matching is exact and case-sensitive, so any other string, such as "a" or "A-", gets the F
	 * drawable.
	 */
	private static int getImageResources( Context caller, String speakGrade ){
		int imageResource;

		if( speakGrade.equals("A") ){
			imageResource = R.drawable.grade_a;
		} else if( speakGrade.equals("A+") ){
			imageResource = R.drawable.grade_a_plus;
		} else if( speakGrade.equals("B") ){
			imageResource = R.drawable.grade_b;
		} else if( speakGrade.equals("B+") ){
			imageResource = R.drawable.grade_b_plus;
		} else if( speakGrade.equals("C") ){
			imageResource = R.drawable.grade_c;
		} else if( speakGrade.equals("C+") ){
			imageResource = R.drawable.grade_c_plus;
		} else if( speakGrade.equals("D") ){
			imageResource = R.drawable.grade_d;
		} else if( speakGrade.equals("D+") ){
			imageResource = R.drawable.grade_d_plus;
		} else {
			imageResource = R.drawable.grade_f;
		}

		return imageResource;
	}

    /**
     * Only isQuizTaken picks the layout; postRollMode has no effect on the choice.
     */
    private static int getResourceLayout( String postRollMode, boolean isQuizTaken ){
		return isQuizTaken ? R.layout.ec_video_repeated_wl_postroll : R.layout.ec_video_postroll;
	}

	/**
	 * Matching ignores case; for example, "Speak" gives 30, and any other mode gives 0.
	 */
	private static int getCoinPoints( String postRollMode ){
		int points;

		if( postRollMode.equalsIgnoreCase("WATCH") ){
			points = 10;
		}else if( postRollMode.equalsIgnoreCase("LEARN") ){
			points = 20;
		}else if( postRollMode.equalsIgnoreCase("SPEAK") ){
			points = 30;
		}else{
			points = 0;
		}

		return points;
	}

    private static int getPostRollImage( String postRollMode, boolean isQuizTaken ){
    	if( !isQuizTaken ){
    		return getPostRollImageVideoJustTaken( postRollMode );
    	}else{
			return getPostRollImageAlreadyTaken( postRollMode );
    	}
	}

    /**
     * Unlike getCoinPoints, which gives 0 for an unknown mode, this falls back to the speak icon
     * for any mode that is not WATCH or LEARN.
     */
    public static int getPostRollImageVideoJustTaken( String postRollMode ){
    	int imageID;
		if( postRollMode.equalsIgnoreCase("WATCH") ){
			imageID = R.drawable.watch_icon;
		}else if( postRollMode.equalsIgnoreCase("LEARN") ){
			imageID = R.drawable.learn_icon;
		}else{
			imageID = R.drawable.speak_icon;
		}
		return imageID;    	
    }
    
    private static int getPostRollImageAlreadyTaken( String postRollMode ){
		int imageID;
		if( postRollMode.equalsIgnoreCase("WATCH") ){
			imageID = R.drawable.postroll_watch;
		}else if( postRollMode.equalsIgnoreCase("LEARN") ){
			imageID = R.drawable.postroll_learn;
		}else{
			imageID = R.drawable.postroll_speak;
		}
		return imageID;
	} 
    
   public static final void showToast(
    	final Activity caller, 
    	View view, 
    	int viewGravity, 
    	int toastWidth, 
    	int toastHeight, 
    	final int toastXOffset, 
    	final int toastYOffset,
    	int bgColor )
    {
    	int width;
    	int height;
    	
    	// A size of -1 means that screen dimension in pixels. For example, width -1 and height 200
    	// on a 1080x1920 screen give 1080x200.
    	if( toastWidth == -1 || toastHeight == -1 ) {
    		DisplayMetrics dm = new DisplayMetrics();
    		caller.getWindowManager().getDefaultDisplay().getMetrics(dm);
    		height = dm.heightPixels;
    		width = dm.widthPixels;
    	}else{
    		// These zeros are placeholders, because the next two lines always take the given sizes
    		// when neither one is -1.
    		width = 0;
    		height = 0;
    	}
    	
    	width = (toastWidth == -1) ? width : toastWidth;
    	height = (toastHeight == -1) ? height : toastHeight;
       
    	// top becomes the Toast's root view, inner carries the size and the background color, and
    	// view sits inside inner at viewGravity.
    	FrameLayout top = new FrameLayout(caller);
    	FrameLayout inner = new FrameLayout(caller);
    	inner.setLayoutParams( new FrameLayout.LayoutParams(width, height) );
    	inner.setBackgroundColor( bgColor );
    	
    	// Gravity is written onto a copy of the shared StandardLayoutParams instance, so other views
    	// using FrameLayout.WRAP_BOTH keep their own gravity.
    	FrameLayout.LayoutParams dstLP = new FrameLayout.LayoutParams( (ViewGroup.MarginLayoutParams) StandardLayoutParams.FrameLayout.WRAP_BOTH );
    	dstLP.gravity = viewGravity;
		view.setLayoutParams( dstLP );
		
		inner.addView( view );
		top.addView( inner );
		
		// Final so the Runnable below can capture it.
		final View theView = top;
		
		// The views are built on the calling thread, and only creating and showing the Toast moves
		// to the UI thread.
		caller.runOnUiThread(new Runnable(){ 
			@Override
			public void run() {		
				Toast t = new Toast( caller );
				t.setView( theView ); 
				t.setDuration( Toast.LENGTH_LONG );
				// FILL gravity stretches the toast across the screen, and the offsets shift it.
				t.setGravity( Gravity.FILL, toastXOffset, toastYOffset );
				t.show();				
			}			
		});													
   }

	// Difficulty drawable for the given difficulty level.
	public static int getDifficultyDrawableRes( Context context, int wfc ) {
		int res;

		// For example, wfc 2 gives easy, 3 or 4 give intermediate, and 5 or more give hard.
		if( wfc < 3 ){
			res = R.drawable.easy;
		}else if( wfc < 5 ){
			res = R.drawable.intermediate;
		}else{
			res = R.drawable.hard;
		}

		return res;		
	}
   
   public static View getNonVideoPlayerPostRollView( Activity activity, int postRollResID ){
		LayoutInflater inflater = activity.getLayoutInflater();
		// With no parent given, the caller must set the layout params, as
		// toastNonVideoPlayerPostRollView does.
		View view = inflater.inflate( postRollResID, null );
		return view;
   }
   
   public static final void toastNonVideoPlayerPostRollView(
    	final Activity activity, 
    	View view, 
    	int viewGravity, 
    	int toastWidth, 
    	int toastHeight, 
    	final int toastXOffset, 
    	final int toastYOffset,
    	Drawable bgDrawable ){
    	
    	final int width;
    	final int height;
    	
    	// Each -1 is replaced by the screen dimension independently, giving the same sizes as
    	// showToast.
    	if( toastWidth == -1 || toastHeight == -1 ) {
    		DisplayMetrics dm = new DisplayMetrics();
    		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    		height = (toastHeight == -1) ? dm.heightPixels : toastHeight;
    		width = (toastWidth == -1) ? dm.widthPixels : toastWidth;
    	}else{
    		width = toastWidth;
    		height = toastHeight;
    	}
    	
    	// As in showToast, gravity is set on a copy of the shared WRAP_BOTH instance, so it does
    	// not leak to other users.
    	FrameLayout.LayoutParams dstLP = new FrameLayout.LayoutParams( (ViewGroup.MarginLayoutParams) StandardLayoutParams.FrameLayout.WRAP_BOTH );
    	dstLP.gravity = viewGravity;
		view.setLayoutParams( dstLP );
		 
    	FrameLayout noVectorAnimation = new FrameLayout(activity);
    	noVectorAnimation.setLayoutParams( new FrameLayout.LayoutParams(width, height) );

    	// setBackground exists from API 16, so older devices use setBackgroundDrawable.
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
    		noVectorAnimation.setBackground(bgDrawable);
    	} else {
			//noinspection deprecation
			noVectorAnimation.setBackgroundDrawable(bgDrawable);
    	}

		noVectorAnimation.addView(view);
    	
		// Final so the Runnable below can capture it.
		final View theView = new FrameLayout(activity);
		((FrameLayout) theView).addView(noVectorAnimation);

		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {		
				Toast t = new Toast( activity );
				t.setView( theView ); 
				t.setDuration( Toast.LENGTH_LONG );
				t.setGravity( Gravity.FILL, toastXOffset, toastYOffset );
				t.show();				
			}			
		});													
   }
	/**
	 * A null context returns false. A missing setting reads as 0, which counts as disabled. From
	 * API 17 the key name comes from Settings.Global.
	 */
	public static boolean isAnimationDisabled(Context context) {
		boolean animationsDisabled = false;
		if(context != null){
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1){
				float animationScale = Settings.System.getFloat(context.getContentResolver(), Settings.Global.WINDOW_ANIMATION_SCALE, 0f);
				animationsDisabled = animationScale == 0.0f;
			} else{
				float animationScale = Settings.System.getFloat(context.getContentResolver(), Settings.System.WINDOW_ANIMATION_SCALE, 0f);
				animationsDisabled = animationScale == 0.0f;
			}
		}
		return animationsDisabled;
	}

	public static void showAlertDialog(Context context, String title, String message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		// The OK button only dismisses the dialog; no result goes back to the caller.
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	public static void hideKeyboard(Activity activity) {
		if (activity != null) {
			View view = activity.getCurrentFocus();
			// A new View that is not attached has a null window token, and that null token is what
			// gets passed to hideSoftInputFromWindow.
			if (view == null) {
				view = new View(activity);
			}
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	// Lollipop and later get the silhouette icon, older versions the launcher icon.
	public static int getNotificationIcon() {
		boolean higherThanLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
		return higherThanLollipop ? R.drawable.ic_silhouette : R.drawable.ic_launcher;
	}

	public static boolean isActivityValid(Activity activity) {
		boolean isValid = false;
		if (activity != null) {
			// isDestroyed is checked only from API 17, so on older devices a destroyed activity
			// that is not finishing still counts as valid.
			isValid = !activity.isFinishing() && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
		}
		return isValid;
	}

}
