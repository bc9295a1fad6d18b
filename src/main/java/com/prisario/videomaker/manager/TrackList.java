/*
 * Holds the ordered media items of one project and the project record, a TextStyle, and saves both
 * through ProjectDao. Callers supply the project with setProject or getProject and the items with
 * setTracks. exportTracks then writes the project's thumbnail, total duration and row, followed by
 * one media row per item in list order. reset clears both.
 */
package com.prisario.videomaker.manager;

import android.content.Context;

import com.prisario.videomaker.data.ProjectDao;
import com.prisario.videomaker.model.MediaData;
import com.prisario.videomaker.model.TextStyle;
import com.prisario.videomaker.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public final class TrackList {
    private final Vector tracks = new Vector();
    private TextStyle project;

    public final ArrayList getTracks() {
        return new ArrayList(tracks);
    }
    
    /**
     * Needs a project already set, since it reads the field directly rather than through
     * getProject.
     */
    public final void exportTracks(Context context) {
        ProjectDao dao = new ProjectDao(context);
        if (tracks.size() > 0) {
        	 // The first item's path and type become the project's thumbnail; with no items, the
        	 // thumbnail is left as it was.
        	 project.setThumbPath(((MediaData)tracks.get(0)).path);
             project.setThumbType(((MediaData)tracks.get(0)).getType());
        }
        long time = 0;
        for (Iterator iterator = tracks.iterator(); iterator.hasNext();) {
        	MediaData mediaData = (MediaData) iterator.next();
        	time += mediaData.getDuration();
        }
        project.setDuration(time);
    	// An id of 0 marks a project that was never saved, so it is inserted; a saved one is
    	// updated and its old media rows are deleted, so inserting them again below does not
    	// duplicate them.
    	if (project.getId() == 0) {
            dao.insertProject(project);
        } else {
            dao.updateProject(project);
            dao.deleteMediaOfProject(project.getId());
        }
    	// Order and project id are assigned after the project row is written, so each item takes
    	// the id the project holds at that point.
    	for (int i = 0; i < tracks.size(); i++) {
    		MediaData mediaData = (MediaData) tracks.get(i);
    		mediaData.order = i;
    		mediaData.projectId = project.getId();
    	}
    	for (int i = 0; i < tracks.size(); i++) {
            dao.insertMedia((MediaData) tracks.get(i));
    	}
    }

    public final void setProject(TextStyle project) {
        this.project = project;
    }
    
    public final void setTracks(ArrayList tracks) {
        this.tracks.clear();
        if (tracks != null) {
        	this.tracks.addAll(tracks);
        }
        LogUtil.logInt(this, this.tracks.size());
    }

    public final void setAllSelected(boolean z) {
        project.setHasTransition(z);
        for (int i = 0; i < tracks.size(); i++) {
            MediaData track = (MediaData) tracks.get(i);
            track.setRandomTransition(z);
        }
    }

    public final boolean hasTracks() {
        return !tracks.isEmpty();
    }

    /**
     * Creates an empty project on the first call, unlike hasProject, which never creates one.
     */
    public final TextStyle getProject() {
        if (project == null) {
            project = new TextStyle();
        }
        return project;
    }

    public final boolean hasProject() {
        return project != null;
    }

    public final void reset() {
        project = null;
        tracks.clear();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        TrackList trackList = (TrackList) obj;
        if (project == null) {
            if (trackList.project != null) {
                return false;
            }
        } else if (!project.equals(trackList.project)) {
            return false;
        }
        if (tracks == null) {
            if (trackList.tracks != null) {
                return false;
            }
        } else if (!tracks.equals(trackList.tracks)) {
            return false;
        }
        return true;
    }
}
