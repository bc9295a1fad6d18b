/*
 * Captures an AudioTrack's properties into a value object when it is built. Fixed attributes such
 * as file, duration and audio format are copied once. The adjustable settings (start time, volume,
 * mute, looping, ducking) are each also stored in a matching initial* field. Equality and hashing
 * use only the id, so two snapshots of the same track compare equal whatever their other fields
 * hold.
 */
package com.prisario.videomaker.model;

import android.media.videoeditor.AudioTrack;
import android.media.videoeditor.WaveformData;

/**
 * The audio track class to represent the audio track elements in the timeline.
 */
public final class AudioTrackInfo {
	private final String id;
	private final String filename;
	private final int kind;
	private long startTime;
	private final long duration;
	private long boundaryBeginTime;
	private long boundaryEndTime;
	private long trimmedDuration;
	private int volume;
	private boolean muted;
	private boolean looping;
	private final int audioChannels;
	private final int audioType;
	private final int audioBitrate;
	private final int samplingFrequency;
	private boolean duckingEnabled;
	private WaveformData waveformData;
	private long initialStartTime;
	private int initialVolume;
	private boolean initialMuted;
	private boolean initialLooping;
	private boolean initialDuckingEnabled;

	private AudioTrackInfo() {
		this(null);
	}

	public AudioTrackInfo(AudioTrack at) {
		id = at.getId();
		filename = at.getFilename();
		kind = 0;
		startTime = at.getStartTime();
		initialStartTime = startTime;
		duration = at.getDuration();
		boundaryBeginTime = at.getBoundaryBeginTime();
		boundaryEndTime = at.getBoundaryEndTime();
		audioChannels = at.getAudioChannels();
		audioType = at.getAudioType();
		audioBitrate = at.getAudioBitrate();
		samplingFrequency = at.getAudioSamplingFrequency();
		volume = at.getVolume();
		initialVolume = volume;
		muted = at.isMuted();
		initialMuted = muted;
		looping = at.isLooping();
		initialLooping = looping;
		duckingEnabled = at.isDuckingEnabled();
		initialDuckingEnabled = duckingEnabled;
		// Any exception while reading the waveform leaves waveformData null instead of failing
		// construction.
		try {
			waveformData = at.getWaveformData();
		} catch (Exception ex) {
			waveformData = null;
		}
		// Derived from the boundaries, not from duration: begin 2000 and end 7000 give 5000.
		trimmedDuration = boundaryEndTime - boundaryBeginTime;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof AudioTrackInfo)) {
			return false;
		}

		// Requires a non-null id on this object; other fields are ignored.
		return id.equals(((AudioTrackInfo) object).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}
}
