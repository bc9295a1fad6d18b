package com.prisario.videomaker.model;

import com.prisario.videomaker.util.TimeUtils;

/**
 * Text settings for a clip. Defaults: scale 0.5, visible and enabled true, empty text, and the
 * default font path set to the creation timestamp. Setters store values with no range
 * checks, so endTime may precede startTime, and duration is not tied to either.
 */
public final class TextStyle {

	private int styleId;
	private float scale = 0.5f;
	private String defaultFontPath = TimeUtils.currentTimestamp();
	private long duration;
	private boolean outlined = false;
	/** 自定义字体路径 */
	private String customFontPath;
	private boolean visible = true;
	private String backgroundPath;
	/** 颜色索引值 */
	private int colorIndex;
	/** 描边颜色索引值 */
	private int strokeColorIndex;
	/** 额外参数，字符串类型 */
	private String extraPath;
	/** 整体对齐方式 */
	private int alignment;
	/** 文字内容 */
	private String text = "";
	private long startTime;
	private long endTime;
	private boolean enabled = true;

	public final int getStyleId() {
		return styleId;
	}

	public final void setScale(float scale) {
		this.scale = scale;
	}

	public final void setStyleId(int styleId) {
		this.styleId = styleId;
	}

	public final void setDuration(long duration) {
		this.duration = duration;
	}

	public final void setCustomFontPath(String customFontPath) {
		this.customFontPath = customFontPath;
	}

	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * customFontPath wins whenever it is non-null. Setting it back to null restores the default
	 * font.
	 */
	public final String getFontPath() {
		return customFontPath != null ? customFontPath : defaultFontPath;
	}

	public final void setColorIndex(int colorIndex) {
		this.colorIndex = colorIndex;
	}

	public final void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public final void setBackgroundPath(String backgroundPath) {
		this.backgroundPath = backgroundPath;
	}

	public final void setOutlined(boolean outlined) {
		this.outlined = outlined;
	}

	public final String getBackgroundPath() {
		return backgroundPath;
	}

	public final void setStrokeColorIndex(int strokeColorIndex) {
		this.strokeColorIndex = strokeColorIndex;
	}

	public final void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public final void setDefaultFontPath(String defaultFontPath) {
		this.defaultFontPath = defaultFontPath;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final int getColorIndex() {
		return colorIndex;
	}

	public final void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public final void setExtraPath(String extraPath) {
		this.extraPath = extraPath;
	}

	public final int getStrokeColorIndex() {
		return strokeColorIndex;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final String getDefaultFontPath() {
		return defaultFontPath;
	}

	public final long getDuration() {
		return duration;
	}

	public final String getExtraPath() {
		return extraPath;
	}

	public final int getAlignment() {
		return alignment;
	}

	public final String getText() {
		return text;
	}

	public final float getScale() {
		return scale;
	}

	public final boolean isVisible() {
		return visible;
	}

	public final boolean isOutlined() {
		return outlined;
	}

	public final long getStartTime() {
		return startTime;
	}

	public final long getEndTime() {
		return endTime;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	/**
	 * Every field except enabled is compared, so styles that differ only in enabled are equal.
	 * scale is compared by bit pattern, so NaN equals NaN but 0.0f and -0.0f differ.
	 */
	@Override
	public boolean equals(Object another) {
		if (this == another)
			return true;
		if (another == null)
			return false;
		if (getClass() != another.getClass())
			return false;
		TextStyle other = (TextStyle) another;
		if (endTime != other.endTime)
			return false;
		if (startTime != other.startTime)
			return false;
		if (text == null) {
			if (other.text != null)
				return false;
		} else if (!text.equals(other.text))
			return false;
		if (Float.floatToIntBits(scale) != Float.floatToIntBits(other.scale))
			return false;
		if (defaultFontPath == null) {
			if (other.defaultFontPath != null)
				return false;
		} else if (!defaultFontPath.equals(other.defaultFontPath))
			return false;
		if (duration != other.duration)
			return false;
		if (outlined != other.outlined)
			return false;
		if (styleId != other.styleId)
			return false;
		if (visible != other.visible)
			return false;
		if (customFontPath == null) {
			if (other.customFontPath != null)
				return false;
		} else if (!customFontPath.equals(other.customFontPath))
			return false;
		if (backgroundPath == null) {
			if (other.backgroundPath != null)
				return false;
		} else if (!backgroundPath.equals(other.backgroundPath))
			return false;
		if (colorIndex != other.colorIndex)
			return false;
		if (strokeColorIndex != other.strokeColorIndex)
			return false;
		if (extraPath == null) {
			if (other.extraPath != null)
				return false;
		} else if (!extraPath.equals(other.extraPath))
			return false;
		if (alignment != other.alignment)
			return false;
		return true;
	}
}
