package com.galteren.android.core.video.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.galteren.android.core.R;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Class VUMeterView - Sound level VU Meter that uses a LinearLayout internally and
 * inflates one view per bar. */
public class VUMeterView extends LinearLayout {
  private static final int ALPHA_VALUE_OPAQUE = 255;
  private static final int ALPHA_VALUE_TRANSPARENT = 0;
  /**
   * Bars with index 0 to 2 always get one green, one yellow and one red, and no configuration can
   * produce fewer than three bars.
   */
  private static final int MINIMUM_BAR_COUNT = 3;
  private static final int VOLUME_DECREASE = 4;

  /**
   * A requested count of 3 or less leaves the default of 3.
   */
  private int barCount = MINIMUM_BAR_COUNT;
  private int emptyBarColor;
  private int greenBarColor;
  private int maxAudioValue;
  private int minAudioValue;
  private int previousVolume;
  private int redBarColor;
  private int yellowBarColor;

  private View view;

  private List<View> vuMeterUnitList;
  private List<UnitColor> colorList;

  private Handler handler;

  /** Enumeration object containing the possible VU Meter colors to be displayed. */
  private enum UnitColor {
    GREEN, YELLOW, RED
  }

  /**
   * This constructor leaves the lists and handler null and builds no bars, so update() on such an
   * instance throws.
   */
  public VUMeterView(Context context) {
    super(context);
  }

  public VUMeterView(Context context, int barCount, int minAudioValue, int maxAudioValue, int id) {
    super(context);
    this.vuMeterUnitList = new ArrayList<View>();
    this.colorList = new ArrayList<VUMeterView.UnitColor>();
    this.handler = new Handler();

    if (barCount > MINIMUM_BAR_COUNT) {
      this.barCount = barCount;
    }
    this.minAudioValue = minAudioValue;
    this.maxAudioValue = maxAudioValue;
    this.setId(id);
    setUI(context);
  }

  public VUMeterView(Context context, AttributeSet attrs) {
    super(context, attrs);

    this.vuMeterUnitList = new ArrayList<View>();
    this.colorList = new ArrayList<VUMeterView.UnitColor>();
    this.handler = new Handler();
    TypedArray styleAttributes = context.getTheme().obtainStyledAttributes(attrs,
        R.styleable.VUMeterView, 0, 0);

    try {
      int barCount = styleAttributes.getInteger(R.styleable.VUMeterView_barCount,
          MINIMUM_BAR_COUNT);
      if (barCount > MINIMUM_BAR_COUNT) {
        this.barCount = barCount;
      }
      this.minAudioValue = styleAttributes.getInteger(R.styleable.VUMeterView_minAudioValue, 0);
      this.maxAudioValue = styleAttributes.getInteger(R.styleable.VUMeterView_maxAudioValue, 0);
    } finally {
      styleAttributes.recycle();
    }
    setUI(context);
  }

  /**
   * Sets up/ inflates the VU meter bars and assigns the corresponding colors to each VU meter bar.
   * 
   * @param context
   */
  private void setUI(Context context) {
    this.greenBarColor = context.getResources().getColor(R.color.green_bar);
    this.yellowBarColor = context.getResources().getColor(R.color.yellow_bar);
    this.redBarColor = context.getResources().getColor(R.color.red_bar);
    this.emptyBarColor = context.getResources().getColor(R.color.gray_bar);

    for (int i = 0; i < barCount; i++) {
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          getDimensionInInt(R.dimen.ec_vu_meter_unit_width),
          getDimensionInInt(R.dimen.ec_vu_meter_unit_height));
      params.leftMargin = getDimensionInInt(R.dimen.ec_vu_meter_unit_spacing);
      params.rightMargin = getDimensionInInt(R.dimen.ec_vu_meter_unit_spacing);
      params.topMargin = getDimensionInInt(R.dimen.ec_vu_meter_unit_spacing);
      params.bottomMargin = getDimensionInInt(R.dimen.ec_vu_meter_unit_spacing);
      // The context must be an Activity for the inflater and for the id search.
      view = ((Activity) context).getLayoutInflater().inflate(R.layout.ec_vu_meter_unit, null,
          false);
      view.setId(findUnusedId(this.getId(), (Activity) context));
      vuMeterUnitList.add(view);
      this.addView(view, params);
    }
    assignColors();
  }

  /**
   * Assigns the colors to be displayed per VU meter bar.
   */
  private void assignColors() {
    // Each colour gets one bar up front; this counts the rest. Example: 10 bars gives 7 to share.
    int nonAssignedColorTotal = this.barCount - MINIMUM_BAR_COUNT;

    nonAssignedColorTotal = computeAndSaveColorCount(nonAssignedColorTotal, UnitColor.GREEN, 0.6f);
    nonAssignedColorTotal = computeAndSaveColorCount(nonAssignedColorTotal, UnitColor.YELLOW, 0.3f);
    computeAndSaveColorCount(nonAssignedColorTotal, UnitColor.RED, 0.1f);
  }

  /**
   * Computes the number of VU bars to assign to the specified color and saves the color associated
   * per bar.
   * 
   * @param nonAssignedColorTotal
   * @param color
   * @param percentage
   * @return the total number of VU bars to assign colors to.
   */
  private int computeAndSaveColorCount(int nonAssignedColorTotal, UnitColor color, float percentage) {
    int colorCount = 1;

    if (nonAssignedColorTotal > 0) {
      // Share of all bars minus the bar already given, capped at what is left. With 10 bars green
      // gets ceil(6)-1=5 more, so 6 in total, yellow gets ceil(3)-1=2 more, so 3, and red gets
      // nothing more, so 1. That makes 10 colours.
      int tempContainer = (int) Math.ceil(this.barCount * percentage) - 1;
      if (tempContainer > nonAssignedColorTotal) {
        tempContainer = nonAssignedColorTotal;
      }
      colorCount += tempContainer;
      nonAssignedColorTotal -= (colorCount - 1);
    }
    addToColorList(color, colorCount);
    return nonAssignedColorTotal;
  }

  /**
   * Adds the specified color on the colorCount.
   * 
   * @param color
   * @param colorCount
   */
  private void addToColorList(UnitColor color, int colorCount) {
    for (; colorCount > 0; colorCount--) {
      this.colorList.add(color);
    }
  }

  public void update(int volume) {
    update(volume, false);
  }

  /**
   * Updates the VU Meter with a different volume value.
   * 
   * @param volume
   * @param autoDecreaseMode - determines if this is used for automatic downward adjustment of volume
   *      VU Meter bars
   */
  public void update(int volume, boolean autoDecreaseMode) {
    volume = adjustToRange(volume);
    // Rising volume always redraws at once; falling volume is ignored unless it comes from the
    // auto-decay runnable, so the meter drops only at its own pace.
    boolean louder = volume > previousVolume ? true : false;

    if (louder) {
      if (handler != null) {
        // A louder reading cancels any pending decay step so that steps from an older peak do not
        // overlap it.
        handler.removeCallbacksAndMessages(null);
      }
    }

    if (louder || autoDecreaseMode) {
      previousVolume = volume;
      float normalizedNumber = normalize(volume, this.minAudioValue, this.maxAudioValue, 0,
          barCount);
      // Integer part is the count of fully lit bars. Example: 0..100 over 10 bars with volume 57
      // gives 5.7, so 5 full bars and alpha 70% of 255, which is 178.
      int fullBarCount = (int) normalizedNumber / 1;
      float fractionalPart = normalizedNumber % 1;
      int alphaPercentage = (int) (new BigDecimal(fractionalPart).floatValue() * 100);
      int alphaValue = (int) normalize(alphaPercentage, 0, 100, ALPHA_VALUE_TRANSPARENT,
          ALPHA_VALUE_OPAQUE);
      for (int i = 0; i < barCount; i++) {
        view = vuMeterUnitList.get(i);
        if (fullBarCount - 1 >= i) {
          setUnitBackground(view, getColor(i));
        } else {
          setUnitBackground(view, this.emptyBarColor);
        }
      }
      // At maximum volume the fraction is 0, so fullBarCount equals barCount and is never used as
      // an index here.
      if (alphaValue != ALPHA_VALUE_TRANSPARENT) {
        int alphaBarColor = getColor(fullBarCount);
        int blendedColor = combineColors(alphaBarColor, this.emptyBarColor, alphaValue);
        view = vuMeterUnitList.get(fullBarCount);
        setUnitBackground(
            view,
            Color.rgb(Color.red(blendedColor), Color.green(blendedColor), Color.blue(blendedColor)));
      }
      invalidate();
      // Schedules the next decay step 10 ms later; each step lowers the volume by VOLUME_DECREASE
      // until it reaches 0.
      decreaseVolumeGradually(volume);
    }
  }

  /**
   * Adjusts volume value to be in the min/max range case either the volume value is less than the
   * minAudioValue and greater than the maxAudioValue
   * 
   * @param volume
   * @return an integer
   */
  private int adjustToRange(int volume) {
    if (volume < minAudioValue) {
      volume = minAudioValue;
    }
    if (volume > maxAudioValue) {
      volume = maxAudioValue;
    }
    return volume;
  }

  /**
   * Re-runs the update method until this.previousVolume is zero. Used to cause
   * the VU meter to not stay fixed / still on the last recorded volume
   */
  Runnable autoUpdater = new Runnable() {
    public void run() {
      // The decay stops once previousVolume is 0 or below. Below min the volume is clamped, so
      // with minAudioValue greater than 0 the loop keeps rescheduling.
      if (previousVolume > 0) {
        update(previousVolume - VOLUME_DECREASE, true);
      }
    }
  };

  private void decreaseVolumeGradually(int volume) {
    if (volume > 0) {
      handler.postDelayed(autoUpdater, 10);
    }
  }

  /**
   * Sets all the VU meter bars back to the empty color.
   */
  public void clear() {
    if (vuMeterUnitList != null && !vuMeterUnitList.isEmpty()) {
      for (View view : vuMeterUnitList) {
        setUnitBackground(view, this.emptyBarColor);
      }
    }
    // Resetting makes the next positive reading count as louder.
    previousVolume = 0;
  }

  /**
   * Sets the specified color on the view.
   * 
   * @param view
   * @param color
   */
  private void setUnitBackground(View view, int color) {
    ((GradientDrawable) (view.getBackground())).setColor(color);
  }

  /**
   * Blends the two specified colors based on the alpha value
   * 
   * @param colorOverlay - represents the final /top color
   * @param colorBackground - represents the initial/ bottom color
   * @param alpha
   * @return an integer
   */
  private int combineColors(int colorOverlay, int colorBackground, int alpha) {
    // Linear blend per channel. Example: alpha 255 gives the overlay alone, and 0 gives the
    // background.
    float translucent = alpha / (float) ALPHA_VALUE_OPAQUE;
    int red = (int) (Color.red(colorBackground) * (1 - translucent) + Color.red(colorOverlay)
        * translucent);
    int green = (int) (Color.green(colorBackground) * (1 - translucent) + Color.green(colorOverlay)
        * translucent);
    int blue = (int) (Color.blue(colorBackground) * (1 - translucent) + Color.blue(colorOverlay)
        * translucent);
    return Color.rgb(red, green, blue);
  }

  /**
   * Gets the color associated on the specified index.
   * 
   * @param index
   * @return an integer
   */
  private int getColor(int index) {
    int color;
    switch (colorList.get(index)) {
      case GREEN:
        color = this.greenBarColor;
        break;
      case YELLOW:
        color = this.yellowBarColor;
        break;
      case RED:
        color = this.redBarColor;
        break;
      default:
        color = this.greenBarColor;
        break;
    }
    return color;
  }

  /**
   * Normalizes the un-normalized number from range minValue and maxValue to the range
   * minNormalizedValue and maxNormalizedValue, rounded to two significant digits.
   * 
   * @param unNormalizedNumber - value to be normalized
   * @param minValue - minimum value of the range where the un-normalized number resides in
   * @param maxValue - maximum value of the range where the un-normalized number resides in
   * @param minNormalizedValue - minimum value of the range where the normalized number should reside
   *      in
   * @param maxNormalizedValue - maximum value of the range where the normalized number should reside
   *      in
   * @return a float
   */
  private float normalize(int unNormalizedNumber, int minValue, int maxValue,
      int minNormalizedValue, int maxNormalizedValue) {
    // Integer product done before BigDecimal; large ranges can overflow int. If max equals min the
    // divide throws ArithmeticException.
    BigDecimal dividend = new BigDecimal((unNormalizedNumber - minValue) * (maxNormalizedValue - minNormalizedValue));
    BigDecimal divisor = new BigDecimal(maxValue - minValue);
    // Two significant digits, HALF_UP, so 5.74 becomes 5.7 and 12.3 becomes 12. With 10 or more
    // bars the fraction is therefore often lost.
    MathContext mathContext = new MathContext(2, RoundingMode.HALF_UP);
    return dividend.divide(divisor, mathContext).floatValue() + minNormalizedValue;
  }

  /**
   * Gets the barCount.
   * 
   * @return an integer
   */
  public int getBarCount() {
    return barCount;
  }

  /**
   * Sets the bar count.
   * 
   * @param barCount
   */
  public void setBarCount(int barCount) {
    // The bars and colours are built again for the new count, so update() stays within the lists.
    this.barCount = barCount;
    if (vuMeterUnitList != null) {
      removeAllViews();
      vuMeterUnitList.clear();
      colorList.clear();
      setUI(getContext());
    }
  }

  /**
   * Gets the minimum audio value.
   * 
   * @return an integer
   */
  public int getMinAudioValue() {
    return minAudioValue;
  }

  /**
   * Sets the minimum audio value.
   * 
   * @param minAudioValue
   */
  public void setMinAudioValue(int minAudioValue) {
    this.minAudioValue = minAudioValue;
  }

  /**
   * Gets the maximum audio value.
   * 
   * @return an integer
   */
  public int getMaxAudioValue() {
    return maxAudioValue;
  }

  /**
   * Sets the maximum audio value.
   * 
   * @param maxAudioValue
   */
  public void setMaxAudioValue(int maxAudioValue) {
    this.maxAudioValue = maxAudioValue;
  }

  /**
   * Gets the dimension in pixels for the specified dimension resource id, truncated to int.
   * 
   * @param dimensionValue
   * @return an integer
   */
  private int getDimensionInInt(int dimensionValue) {
    return (int) getResources().getDimension(dimensionValue);
  }

  /**
   * Finds an unused ID value.
   * 
   * @param idParent
   * @param activity
   * @return an integer
   */
  private int findUnusedId(int idParent, Activity activity) {
    // Scans upward from 1001 for an id that is absent from the activity and differs from the
    // parent. The views are not attached yet, so bars added in the same loop can receive the same
    // id.
    int unusedId = 1000;
    while (true) {
      unusedId++;
      View view = activity.findViewById(unusedId);
      if (view == null && idParent != unusedId) {
        break;
      }
    }
    return unusedId;
  }

  @Override
  protected void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    // Each time the meter becomes visible it starts empty.
    if (visibility == View.VISIBLE) {
      clear();
    }
  }
}
