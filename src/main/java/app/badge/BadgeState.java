/*
 * Resolves the settings a badge draws with by merging a caller's SavedState with the badge style's
 * attributes and resource defaults. The constructor fills overrideState field by field. A value
 * the caller set wins; otherwise the styled attribute is used; otherwise a fixed default. The
 * caller's object itself is kept as defaultState. Getters read only overrideState, while setAlpha
 * writes both states so the kept original stays in step. SavedState carries these values through a
 * Parcel, and its reading constructor must consume fields in exactly the order writeToParcel
 * produces them.
 */
package app.badge;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.PluralsRes;
import androidx.annotation.Px;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;

import com.google.android.material.drawable.DrawableUtils;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.resources.TextAppearance;

import java.util.Locale;

import app.ui.attrs.AttrIds;
import com.app.tv.mediacasttv.R;

public final class BadgeState {

  /**
   * Holds badge settings in nullable boxed fields or sentinel ints so that "not set" can be told
   * apart from a real value; BadgeState treats null, -2 or 0 (depending on the field) as unset and
   * substitutes a default.
   */
  public static final class SavedState implements Parcelable {

    /**
     * Neither written to nor read from the parcel, so a restored state holds 0 here, which the
     * BadgeState constructor replaces with its default string resource.
     */
    private int contentDescriptionQuantityRes;

    public static final Creator<SavedState> CREATOR =
        new Creator<SavedState>() {
          @Override
          public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
          }

          @Override
          public SavedState[] newArray(int size) {
            return new SavedState[size];
          }
        };

    private int alpha = 255;

    /**
     * -2 marks the count as unset here; the resolved state uses -1 for "no number", which
     * hasNumber() checks.
     */
    private int number = -2;
    private int maxCharacterCount = -2;
    private CharSequence contentDescription;
    private int contentDescriptionRes;

    @StyleRes private int styleRes;

    @ColorInt private Integer backgroundColor;

    @ColorInt private Integer badgeTextColor;

    @StyleRes private Integer textAppearanceRes;

    @StyleRes private Integer topLeftRes;
    @StyleRes private Integer topRightRes;
    @StyleRes private Integer bottomLeftRes;
    @StyleRes private Integer bottomRightRes;

    private Integer gravity;
    private Integer horizontalOffsetWithText;
    private Integer verticalOffsetWithText;
    private Integer horizontalOffsetPx;
    private Integer verticalOffsetPx;
    private Integer extraPadding;
    private Integer padding;

    private Boolean visible = true;
    private Locale locale;

    public SavedState() {}

    /**
     * Reads in the same order writeToParcel writes. Boxed fields go through readSerializable, so a
     * null written for an unset value comes back as null rather than 0, and the constructor's
     * fallbacks still apply.
     */
    SavedState(@NonNull Parcel in) {
      styleRes = in.readInt();
      backgroundColor = (Integer) in.readSerializable();
      badgeTextColor = (Integer) in.readSerializable();
      textAppearanceRes = (Integer) in.readSerializable();
      topLeftRes = (Integer) in.readSerializable();
      topRightRes = (Integer) in.readSerializable();
      bottomLeftRes = (Integer) in.readSerializable();
      bottomRightRes = (Integer) in.readSerializable();
      alpha = in.readInt();
      number = in.readInt();
      maxCharacterCount = in.readInt();
      contentDescription = in.readString();
      contentDescriptionRes = in.readInt();
      gravity = (Integer) in.readSerializable();
      horizontalOffsetPx = (Integer) in.readSerializable();
      verticalOffsetPx = (Integer) in.readSerializable();
      horizontalOffsetWithText = (Integer) in.readSerializable();
      verticalOffsetWithText = (Integer) in.readSerializable();
      extraPadding = (Integer) in.readSerializable();
      padding = (Integer) in.readSerializable();
      visible = (Boolean) in.readSerializable();
      locale = (Locale) in.readSerializable();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
      dest.writeInt(styleRes);
      dest.writeSerializable(backgroundColor);
      dest.writeSerializable(badgeTextColor);
      dest.writeSerializable(textAppearanceRes);
      dest.writeSerializable(topLeftRes);
      dest.writeSerializable(topRightRes);
      dest.writeSerializable(bottomLeftRes);
      dest.writeSerializable(bottomRightRes);
      dest.writeInt(alpha);
      dest.writeInt(number);
      dest.writeInt(maxCharacterCount);
      // The content description is flattened to a String, so any spans on a CharSequence are lost
      // across a parcel round trip; null is written as null.
      dest.writeString(contentDescription == null ? null : contentDescription.toString());
      dest.writeInt(contentDescriptionRes);
      dest.writeSerializable(gravity);
      dest.writeSerializable(horizontalOffsetPx);
      dest.writeSerializable(verticalOffsetPx);
      dest.writeSerializable(horizontalOffsetWithText);
      dest.writeSerializable(verticalOffsetWithText);
      dest.writeSerializable(extraPadding);
      dest.writeSerializable(padding);
      dest.writeSerializable(visible);
      dest.writeSerializable(locale);
    }
  }

  // The state passed in by the caller, returned unchanged by getOriginalState().
  private final SavedState defaultState;

  // Resolved values: taken from the passed-in state where set, otherwise from the style attributes.
  private final SavedState overrideState = new SavedState();

  /**
   * These dimensions are read once in the constructor from the style or resource defaults;
   * badgeRadius and badgeHeight are -1 when their attributes are absent.
   */
  final float badgeRadius;
  int badgeMode;

  final float horizontalPadding;
  final float verticalPadding;
  final int horizontalMargin;
  final int verticalMargin;

  final float horizontalOffset;
  final float verticalOffset;

  final float badgeWidth;
  final float badgeHeight;

  /**
   * A null previousState is replaced by a fresh SavedState whose defaults (alpha 255, number and
   * maxCharacterCount -2, visible true) then behave like caller values or sentinels. A non-zero
   * badgeResId overwrites styleRes on the caller's object, which is later kept as defaultState, so
   * getOriginalState() reports the new style.
   */
  BadgeState(
      @NonNull Context context,
      @StyleRes int badgeResId,
      int defStyleAttr,
      @StyleRes int defStyleRes,
      @Nullable BadgeState.SavedState previousState) {
    if (previousState == null) {
      previousState = new BadgeState.SavedState();
    }
    if (badgeResId != 0) {
      previousState.styleRes = badgeResId;
    }
    // The TypedArray must stay open until every attribute read below is done; it is recycled just
    // before the locale step, which needs no attributes.
    TypedArray attributes = loadStyleAttributes(context, previousState.styleRes, defStyleAttr, defStyleRes);
    Resources res = context.getResources();
    badgeHeight = attributes.getDimensionPixelSize(AttrIds.ATTR_J, -1);
    badgeWidth = attributes.getDimensionPixelSize(AttrIds.ATTR_O, res.getDimensionPixelSize(R.dimen.mtrl_badge_long_text_horizontal_padding));
    horizontalMargin = context.getResources().getDimensionPixelSize(R.dimen.mtrl_badge_horizontal_edge_offset);
    verticalMargin = context.getResources().getDimensionPixelSize(R.dimen.mtrl_badge_text_horizontal_edge_offset);
    badgeRadius = attributes.getDimensionPixelSize(AttrIds.ATTR_R, -1);
    horizontalOffset = attributes.getDimension(AttrIds.ATTR_P, res.getDimension(R.dimen.m3_badge_size));
    verticalOffset = attributes.getDimension(AttrIds.ATTR_U, res.getDimension(R.dimen.m3_badge_with_text_size));
    horizontalPadding = attributes.getDimension(AttrIds.ATTR_I, res.getDimension(R.dimen.m3_badge_size));
    verticalPadding = attributes.getDimension(AttrIds.ATTR_Q, res.getDimension(R.dimen.m3_badge_with_text_size));
    badgeMode = attributes.getInt(AttrIds.ATTR_Z, 1);
    // A caller alpha of -2 becomes fully opaque 255; any other value, including the SavedState
    // default of 255, passes through unchanged.
    overrideState.alpha = previousState.alpha == -2 ? 255 : previousState.alpha;
    overrideState.contentDescription = previousState.contentDescription == null ? context.getString(R.string.mtrl_badge_numberless_content_description) : previousState.contentDescription;
    overrideState.contentDescriptionRes = previousState.contentDescriptionRes == 0 ? R.plurals.mtrl_badge_content_description : previousState.contentDescriptionRes;
    overrideState.contentDescriptionQuantityRes = previousState.contentDescriptionQuantityRes == 0 ? R.string.mtrl_exceed_max_badge_number_content_description : previousState.contentDescriptionQuantityRes;
    // Only an explicit false hides the badge; null and true both resolve to visible.
    overrideState.visible = previousState.visible == null || (previousState.visible);
    // With no caller count (-2), the style attribute supplies it, falling back to 4.
    overrideState.maxCharacterCount = previousState.maxCharacterCount == -2 ? attributes.getInt(AttrIds.ATTR_X, 4) : previousState.maxCharacterCount;
    // Number resolves in three steps: the caller value if it is not -2, else the style's attribute
    // if present, else -1. Example: the caller leaves -2 and the style omits the attribute, so
    // number becomes -1 and hasNumber() returns false.
    if (previousState.number != -2) {
      overrideState.number = previousState.number;
    } else {
      if (attributes.hasValue(AttrIds.ATTR_Y)) {
        overrideState.number = attributes.getInt(AttrIds.ATTR_Y, 0);
      } else {
        overrideState.number = -1;
      }
    }
    // When neither caller nor style sets them, topLeftRes and bottomLeftRes default to the
    // full-corner shape style and topRightRes and bottomRightRes to 0.
    overrideState.topLeftRes = previousState.topLeftRes == null ? attributes.getResourceId(AttrIds.ATTR_K, R.style.ShapeAppearance_M3_Sys_Shape_Corner_Full) : previousState.topLeftRes;
    overrideState.topRightRes = previousState.topRightRes == null ? attributes.getResourceId(AttrIds.ATTR_L, 0) : previousState.topRightRes;
    overrideState.bottomLeftRes = previousState.bottomLeftRes == null ? attributes.getResourceId(AttrIds.ATTR_S, R.style.ShapeAppearance_M3_Sys_Shape_Corner_Full) : previousState.bottomLeftRes;
    overrideState.bottomRightRes = previousState.bottomRightRes == null ? attributes.getResourceId(AttrIds.ATTR_T, 0) : previousState.bottomRightRes;
    overrideState.backgroundColor = previousState.backgroundColor == null ? resolveColor(context, attributes, AttrIds.ATTR_G) : previousState.backgroundColor;
    // textAppearanceRes is resolved before badgeTextColor because the text color falls back to
    // this appearance's default color when neither caller nor style gives one.
    overrideState.textAppearanceRes = previousState.textAppearanceRes == null ? attributes.getResourceId(AttrIds.ATTR_M, R.style.TextAppearance_MaterialComponents_Badge) : previousState.textAppearanceRes;
    overrideState.badgeTextColor =
        previousState.badgeTextColor == null
            ? attributes.hasValue(AttrIds.ATTR_N)
                ? resolveColor(context, attributes, AttrIds.ATTR_N)
                : new TextAppearance(context, overrideState.textAppearanceRes).getTextColor().getDefaultColor()
            : previousState.badgeTextColor;
    overrideState.gravity =
        previousState.gravity == null
            ? attributes.getInt(AttrIds.ATTR_H, Gravity.END | Gravity.TOP)
            : previousState.gravity;
    overrideState.horizontalOffsetPx =
        previousState.horizontalOffsetPx == null
            ? attributes.getDimensionPixelOffset(AttrIds.ATTR_V, 0)
            : previousState.horizontalOffsetPx;
    overrideState.verticalOffsetPx =
        previousState.verticalOffsetPx == null
            ? attributes.getDimensionPixelOffset(AttrIds.ATTR_a0, 0)
            : previousState.verticalOffsetPx;
    // Falls back to horizontalOffsetPx, so that field must be assigned first. Example: a style
    // offset of 8 px with no with-text attribute gives horizontalOffsetWithText 8.
    overrideState.horizontalOffsetWithText =
        previousState.horizontalOffsetWithText == null
            ? attributes.getDimensionPixelOffset(AttrIds.ATTR_W, overrideState.horizontalOffsetPx)
            : previousState.horizontalOffsetWithText;
    // Same fallback for the vertical axis, reading verticalOffsetPx assigned just above.
    overrideState.verticalOffsetWithText =
        previousState.verticalOffsetWithText == null
            ? attributes.getDimensionPixelOffset(AttrIds.ATTR_b0, overrideState.verticalOffsetPx)
            : previousState.verticalOffsetWithText;
    // Both paddings come only from the caller; no attribute is consulted, so unset means 0.
    overrideState.extraPadding =
        previousState.extraPadding == null ? 0 : previousState.extraPadding;
    overrideState.padding = previousState.padding == null ? 0 : previousState.padding;
    attributes.recycle();
    // The caller's locale wins; otherwise API 24 (N) and later take the default FORMAT locale, and
    // older versions the plain default locale.
    overrideState.locale = previousState.locale == null
            ? Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
            ? Locale.getDefault(Locale.Category.FORMAT)
            : Locale.getDefault()
            : previousState.locale;
    // Assigned last and not copied, so the styleRes written above and later setAlpha writes are
    // visible through getOriginalState().
    defaultState = previousState;
  }

  /**
   * Parses the badge XML resource only when badgeResId is non-zero and uses the style named in it.
   * When there is no resource, or it names no style, defStyleRes is used instead. The parsed
   * attribute set (or null) then goes with defStyleAttr to obtainStyledAttributes.
   */
  private TypedArray loadStyleAttributes(
          @NonNull Context context,
          @StyleRes int badgeResId,
          int defStyleAttr,
          @StyleRes int defStyleRes) {
    AttributeSet set = null;
    int themeAttrId = 0;
    if (badgeResId != 0) {
      set = DrawableUtils.parseDrawableXml(context, badgeResId, "badge");
      themeAttrId = set.getStyleAttribute();
    }
    if (themeAttrId == 0) {
      themeAttrId = defStyleRes;
    }
    return ThemeEnforcement.obtainStyledAttributes(
            context, set, AttrIds.STYLEABLE_F, defStyleAttr, themeAttrId);
  }

  /**
   * Reduces a color-state-list attribute to its default color, dropping any state-specific colors.
   */
  @ColorInt
  private static int resolveColor(
          @NonNull Context context,
          @NonNull TypedArray attributes,
          @StyleableRes int index) {
    return MaterialResources.getColorStateList(context, attributes, index).getDefaultColor();
  }

  /**
   * Writes both states so the value survives when the original state is parcelled and later fed
   * back into a new BadgeState.
   */
  void setAlpha(int alpha) {
    defaultState.alpha = alpha;
    overrideState.alpha = alpha;
  }

  /**
   * -1 is the "no number" value the constructor assigns when neither caller nor style gives one; 0
   * counts as a number.
   */
  boolean hasNumber() {
    return overrideState.number != -1;
  }

  boolean isVisible() {
    return overrideState.visible;
  }

  @Px
  int getExtraPadding() {
    return overrideState.extraPadding;
  }

  @Px
  int getPadding() {
    return overrideState.padding;
  }

  int getAlpha() {
    return overrideState.alpha;
  }

  /**
   * Unboxes a field the constructor always fills, so it is non-null here.
   */
  @ColorInt
  int getBackgroundColor() {
    return overrideState.backgroundColor;
  }

  int getGravity() {
    return overrideState.gravity;
  }

  /**
   * Reads the field resolved from topRightRes, whose default is 0.
   */
  @StyleRes
  int getBadgeShapeAltRes() {
    return overrideState.topRightRes;
  }

  /**
   * Reads the field resolved from topLeftRes, whose default is the full-corner shape style.
   */
  @StyleRes
  int getBadgeShapeRes() {
    return overrideState.topLeftRes;
  }

  @ColorInt
  int getBadgeTextColor() {
    return overrideState.badgeTextColor;
  }

  /**
   * Reads the field resolved from bottomRightRes, whose default is 0.
   */
  int getTopRightRes() {
    return overrideState.bottomRightRes;
  }

  /**
   * Reads the field resolved from bottomLeftRes, whose default is the full-corner shape style.
   */
  int getTopLeftRes() {
    return overrideState.bottomLeftRes;
  }

  @StringRes
  int getContentDescriptionQuantityRes() {
    return overrideState.contentDescriptionQuantityRes;
  }

  @Nullable
  CharSequence getContentDescription() {
    return overrideState.contentDescription;
  }

  @PluralsRes
  int getContentDescriptionRes() {
    return overrideState.contentDescriptionRes;
  }

  @Px
  int getHorizontalOffsetWithText() {
    return overrideState.horizontalOffsetWithText;
  }

  @Px
  int getHorizontalOffsetPx() {
    return overrideState.horizontalOffsetPx;
  }

  int getMaxCharacterCount() {
    return overrideState.maxCharacterCount;
  }

  int getNumber() {
    return overrideState.number;
  }

  @NonNull
  Locale getLocale() {
    return overrideState.locale;
  }

  /**
   * Returns the caller's object itself, including the styleRes and alpha writes made by this
   * class.
   */
  SavedState getOriginalState() {
    return defaultState;
  }

  @StyleRes
  int getTextAppearanceRes() {
    return overrideState.textAppearanceRes;
  }

  @Px
  int getVerticalOffsetWithText() {
    return overrideState.verticalOffsetWithText;
  }

  @Px
  int getVerticalOffsetPx() {
    return overrideState.verticalOffsetPx;
  }
}
