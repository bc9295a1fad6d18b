/*
 * Copies an Effect's id and timing, plus the start and end rectangles for Ken Burns effects, then
 * maps the effect to a small type code. Any other effect class, or a color type outside 2 to 4,
 * makes the constructor throw IllegalArgumentException. Equality and hashing use only the id.
 */
package com.prisario.videomaker.model;

import android.graphics.Rect;
import android.media.videoeditor.Effect;
import android.media.videoeditor.EffectColor;
import android.media.videoeditor.EffectKenBurns;

/**
 * The effect class to represent the effect elements in the timeline.
 */
public final class EffectInfo {
	private final String id;
	private long startTime;
	private long duration;
	private final int effectType;
	private Rect startRect;
	private Rect endRect;

	private EffectInfo() {
		this(null);
	}

	EffectInfo(Effect e) {
		id = e.getId();
		startTime = e.getStartTime();
		duration = e.getDuration();
		// Ken Burns start and end rectangles
		if (e instanceof EffectKenBurns) {
			startRect = ((EffectKenBurns) e).getStartRect();
			endRect = ((EffectKenBurns) e).getEndRect();
		} else {
			startRect = null;
			endRect = null;
		}

		// Set effect type
		if (e instanceof EffectKenBurns) {
			effectType = 0;
		} else if (e instanceof EffectColor) {
			// Color types shift down by one: type 2 gives 1, 3 gives 2 and 4 gives 3; Ken Burns
			// alone takes 0.
			switch (((EffectColor) e).getType()) {
			case 2:
				effectType = 1;
				break;
			case 3:
				effectType = 2;
				break;
			case 4:
				effectType = 3;
				break;
			default:
				throw new IllegalArgumentException(
						"Unsupported color type effect: "
								+ ((EffectColor) e).getType());
			}
		} else {
			throw new IllegalArgumentException("Unsupported effect: "
					+ e.getClass());
		}
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof EffectInfo)) {
			return false;
		}

		return id.equals(((EffectInfo) object).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}
}
