/*
 * Reads the device's shared media store to list media folders, the images and videos in one
 * folder, and music tracks. Each query builds a selection string, walks the cursor into model
 * objects, and closes the cursor in finally. Any exception, including one from a null cursor, is
 * logged and ends the walk. The caller then gets the items built before it instead of an error.
 */
package com.prisario.videomaker.manager;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.prisario.videomaker.model.ImageData;
import com.prisario.videomaker.model.MediaData;
import com.prisario.videomaker.model.MediaSet;
import com.prisario.videomaker.model.Music;
import com.prisario.videomaker.model.VideoData;
import com.prisario.videomaker.util.FileUtils;
import com.prisario.videomaker.util.LogUtil;

import java.util.ArrayList;

public final class MediaQuery {
	 /**
     * 查询出有哪些包含媒体的目录
     * @param type 媒体的类型, 0 表示图片和视频
     */
    public final ArrayList queryBuckets(Context context, int type)
    {
        String [] bucket = new String[] {MediaStore.Files.FileColumns.BUCKET_ID, MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME, MediaStore.Files.FileColumns.DATA};
        //需要搜索的媒体类型
        String mediaType = null;
        // Type 0 selects rows whose media_type is 1 or 3, the media store's image and video types;
        // any other value goes straight into the selection, so 1 gives images only.
        if(type == 0)
            mediaType = "media_type in (1,3)";
        else
            mediaType = "media_type = " + type; 
        ArrayList bucketList = new ArrayList();
        Cursor cursor = null;
        try
        {
            // Rows come ordered by folder name and then newest first, so the first row seen for a
            // folder is its most recent item.
            cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), bucket, mediaType, null, MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME + " asc, " + MediaStore.MediaColumns.DATE_TAKEN + " desc");
            while (cursor.moveToNext())
            {
                int bucketId = cursor.getInt(0);
                MediaSet vbucket = new MediaSet();
                vbucket.bucketId = bucketId;
                vbucket.name = cursor.getString(2);
                // indexOf finds an already-listed set through MediaSet's equals, with bucketId and
                // name just filled in; the first row of a folder supplies its type and cover path,
                // and each later row only increases the count.
                int index = bucketList.indexOf(vbucket);
                if(index < 0)
                {
                    vbucket.type = cursor.getInt(1);
                    vbucket.url = cursor.getString(3);
                    bucketList.add(vbucket);
                }else{
                    MediaSet mediaSet = (MediaSet)bucketList.get(index);
                    mediaSet.count++;
                }
            }
        }catch(Exception e)
        {
            LogUtil.logError(this, "Load MediaSet Wrong");
        }finally
        {
            if(cursor != null)
                cursor.close();
        }
        return bucketList;
    }
	
	
	/**
	 * 查询指定的目录下有哪些媒体数据
	 */
	public final ArrayList queryMediaItems(Context context, MediaSet mediaSet, int type)
	{
		 ArrayList itemList = new ArrayList();
		 String [] itemColumn = new String[] {MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DURATION, MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.SIZE, MediaStore.MediaColumns.RESOLUTION, MediaStore.Files.FileColumns.MIME_TYPE };
	        String itemCondition = null;
	        // Type 3 keeps only paths ending in mp4; any other type also keeps jpg and png, and
	        // the folder filter is appended to either one.
	        if(type == 3)
	            itemCondition ="_data like '%mp4'";
	        else
	            itemCondition = "(_data like '%jpg'  or _data like '%png'  or _data like '%mp4' )";
	        itemCondition += (" and bucket_id=" + mediaSet.bucketId);
	        Cursor cursor = null;
	        try
	        {
	            cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), itemColumn, itemCondition, null, MediaStore.MediaColumns.DATE_TAKEN + " desc");
	            while (cursor.moveToNext())
	            {
	                String path = cursor.getString(1);
	                // Rows whose file is no longer on disk are skipped.
	                if(FileUtils.fileExists(path))
	                {
	                    int itemType = cursor.getInt(3);
	                    MediaData item = null;
	                    // A row that is neither an image nor a video throws, and the catch below
	                    // turns that into an early end of the whole list, not a skip of that one
	                    // row.
	                    if(itemType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
	                        item = new ImageData();
	                    else if(itemType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
	                        item = new VideoData();
	                    else
	                        throw new IllegalArgumentException("Type " + itemType + "Is Illegal");
	                    item.name = cursor.getString(0);
	                    item.path = path;
	                    item.size = cursor.getLong(4);
	                    long duration = cursor.getLong(2);
	                    // A zero duration becomes 3000, the length given to images: a photo row
	                    // with duration 0 gets 3000, while a video with duration 0 is dropped
	                    // below.
	                    item.duration = duration != 0 ? duration : 3000;
	                    if(!item.isImage())
	                    {
	                    	if(duration == 0)
	                    		continue;
	                        VideoData video = (VideoData)item;
	                        // A video starts untrimmed, with its end time equal to its full
	                        // duration.
	                        video.endTime = item.duration;
	                        video.thumbnailPath = cursor.getString(5);
	                    }
	                    itemList.add(item);
	                }
	            }
	        }catch(Exception e)
	        {
	            LogUtil.logError(this, "Load MediaData Wrong");
	            e.printStackTrace();
	        }finally{
	            if(cursor != null)
	                cursor.close();
	        }
		return itemList;
	}
	
	public final ArrayList queryMusic(Context context)
    {
        Cursor cursor = null;
        ArrayList musicList = new ArrayList();
        try
        {
        	 // Only tracks longer than 1000 ms are returned, sorted by artist; columns are looked
        	 // up by name because the null projection returns every column.
        	 cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "duration>1000", null, "artist");
        	 while (cursor.moveToNext())
             {
                 Music music = new Music();
                 music.artist = cursor.getString(cursor.getColumnIndex("artist"));
                 music.title = cursor.getString(cursor.getColumnIndex("title"));
                 music.path = cursor.getString(cursor.getColumnIndex("_data"));
                 music.duration = cursor.getLong(cursor.getColumnIndex("duration"));
                // Only .mp3 paths are kept, matched case-insensitively, so "A.MP3" counts; a null
                // path is skipped.
                String lowerPath = String.valueOf(music.path).toLowerCase();
                if(lowerPath.endsWith(".mp3"))
                    musicList.add(music);
             }
        }catch(Exception e)
        {
            LogUtil.logError(this, "Load MusicData Wrong");
        }finally{
            if(cursor != null)
                cursor.close();
        }
        return musicList;
    }
	
	
}
