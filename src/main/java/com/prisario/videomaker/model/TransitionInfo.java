/*
 * Snapshots a Transition's id, duration, behavior and subclass details: sliding direction, alpha
 * mask file, blending percent and invert flag. It then derives transitionType from the exact
 * runtime class: crossfade 2, alpha 0 or 1 by mask file, fade-to-black 3, and sliding 4 to 7 by
 * direction. An unknown class, direction or mask name makes the constructor throw
 * IllegalArgumentException. Equality and hashing use only the id, and duration is also kept as
 * initialDuration.
 */
package com.prisario.videomaker.model;

import android.media.videoeditor.Transition;
import android.media.videoeditor.TransitionAlpha;
import android.media.videoeditor.TransitionCrossfade;
import android.media.videoeditor.TransitionFadeBlack;
import android.media.videoeditor.TransitionSliding;

import java.io.File;

import movie.video.videomakerdkjq.R;

/**
 * The transition class to represent the transitions in the timeline.
 */
public final class TransitionInfo {
	private final String id;

	private final int behavior;

	private long duration;

	private final int direction;

	// Alpha specific
	private final String maskFilename;

	private final int blendingPercent;

	private final boolean invert;

	private final Class transitionClass;

	private final int offset;

	public TransitionInfo(Transition transition) {
		// Read the Transition parameters
		transitionClass = transition.getClass();
		id = transition.getId();
		duration = transition.getDuration();
		initialDuration = duration;
		behavior = transition.getBehavior();

		// Read the subclass specific parameters
		if (transition instanceof TransitionSliding) {
			direction = ((TransitionSliding) transition).getDirection();
		} else {
			direction = -1;
		}
		if (transition instanceof TransitionAlpha) {
			maskFilename = ((TransitionAlpha) transition).getMaskFilename();
			// The offset is 0 in both branches.
			offset = 0;
			blendingPercent = ((TransitionAlpha) transition)
					.getBlendingPercent();
			invert = ((TransitionAlpha) transition).isInvert();
		} else {
			maskFilename = null;
			offset = 0;
			blendingPercent = 0;
			invert = false;
		}

		// Set the transition type
		int transitionType;
		if (TransitionCrossfade.class.equals(transitionClass)) {
			transitionType = 2;
		} else if (TransitionAlpha.class.equals(transitionClass)) {
			// Only the file name is matched, and exactly, so any directory works:
			// "/a/b/mask_diagonal.jpg" gives type 1.
			String filename = (new File(
					maskFilename)).getName();
			int resId = 0;

			if (filename.equals("mask_countour.jpg")) {
				resId = R.raw.mask_contour;
			} else if (filename.equals("mask_diagonal.jpg")) {
				resId = R.raw.mask_diagonal;
			} else {
				throw new IllegalArgumentException("Unknown file: "
						+ maskFilename);
			}

			// The unknown-name case has already thrown, so the default branch can only be the
			// contour mask, which gives 0.
			switch (resId) {
			case R.raw.mask_diagonal:
				transitionType = 1;
				break;

			default:
				transitionType = 0;
				break;
			}
		} else if (TransitionFadeBlack.class.equals(transitionClass)) {
			transitionType = 3;
		} else if (TransitionSliding.class.equals(transitionClass)) {
			// sliding directions map to types 4..7
			switch (direction) {
			// Direction 0 gives 4, 1 gives 5, 2 gives 6 and 3 gives 7; anything else throws.
			case 0:
				transitionType = 4;
				break;

			case 1:
				transitionType = 5;
				break;

			case 2:
				transitionType = 6;
				break;

			case 3:
				transitionType = 7;
				break;

			default:
				throw new IllegalArgumentException("Unknown direction: "
						+ direction);
			}
		} else {
			throw new IllegalArgumentException("Unknown type: "
					+ transitionClass);
		}

		// Assigning the final field once, after every branch has either set the local or thrown,
		// satisfies definite assignment.
		this.transitionType = transitionType;
	}

	private long initialDuration;

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof TransitionInfo)) {
			return false;
		}

		return id.equals(((TransitionInfo) object).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	/*
	 * The transitionType is set in the constructor. It is a custom attribute,
	 * not a SDK parameter and is calculated from the transitionClass
	 */
	private final int transitionType;
}
