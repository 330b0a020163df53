/*
 * Groups the device's videos by folder from a MediaStore query run on an AsyncTask, fills list
 * rows with thumbnails through the image loader, and turns one file into a MediaObjectWarpper for
 * the import screen. A single shared instance holds the display options used for every thumbnail.
 * Only getAsyncVideoList queries. loadThumbnail and openVideo each take one file, such as one from
 * those results.
 */
package com.drarono.videocommunity.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.drarono.videocommunity.base.controller.UpdateViewCallback;
import com.drarono.videocommunity.hot.activity.ImportVideoActivity;
import com.drarono.videocommunity.model.MediaObjectWarpper;
import com.drarono.videocommunity.model.VideoInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's videos from MediaStore, loads their thumbnails and opens one for import.
 */
public class VideoListUtil {

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final VideoListUtil INSTANCE = new VideoListUtil();

    /**
     * Built once and shared by every thumbnail request, because the same options object can be
     * reused across loads.
     */
    private DisplayImageOptions options = DisplayImageOptionsUtils.getLocalBuilder().build();

    public static VideoListUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Queries on a worker thread and delivers on the UI thread one map per folder (folder path to
     * its videos), the folder of the newest video first.
     */
    public void getAsyncVideoList(final Context context,
            final UpdateViewCallback<List<Map<String, List<VideoInfo>>>> callback) {
        // AsyncTask runs onPreExecute, onPostExecute and onCancelled on the UI thread, so the
        // callback may touch views. execute() must itself be called from the UI thread.
        new AsyncTask<Void, Void, List<Map<String, List<VideoInfo>>>>() {
            // Written on the worker thread and read in onPostExecute. AsyncTask makes that write
            // visible to the UI thread.
            private Exception error;

            @Override
            protected void onPreExecute() {
                callback.onPreExecute();
            }

            @Override
            protected List<Map<String, List<VideoInfo>>> doInBackground(Void... params) {
                try {
                    return queryVideoList(context);
                } catch (Exception e) {
                    // Any exception from the query is kept and null is returned, so it reaches the
                    // caller through onException instead of ending the worker.
                    error = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<Map<String, List<VideoInfo>>> result) {
                // Exactly one of onException and onPostExecute runs. A cancelled task gets
                // onCancelled and neither of them.
                if (error != null) {
                    callback.onException(error);
                } else {
                    callback.onPostExecute(result);
                }
            }

            @Override
            protected void onCancelled() {
                callback.onCancelled();
            }
        }.execute();
    }

    private List<Map<String, List<VideoInfo>>> queryVideoList(Context context) {
        // LinkedHashMap keeps folders in the order they are first met. With rows sorted newest
        // first, the folder holding the newest video comes first.
        Map<String, List<VideoInfo>> folders = new LinkedHashMap<String, List<VideoInfo>>();
        // Only the path (column 0) and the title (column 1) are read. A null cursor leaves the
        // result empty.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE}, null, null,
                MediaStore.Video.Media.DATE_MODIFIED + " desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows without a path are skipped, because the folder key is taken from the path.
                if (path == null) {
                    continue;
                }
                // For example, /storage/Movies/a.mp4 and /storage/Movies/b.mp4 both give the key
                // /storage/Movies and land in one list.
                String folder = new File(path).getParent();
                List<VideoInfo> videos = folders.get(folder);
                if (videos == null) {
                    // VideoListActivity casts the lists to ArrayList
                    videos = new ArrayList<VideoInfo>();
                    folders.put(folder, videos);
                }
                // Within a folder, videos keep the query's newest-first order.
                videos.add(new VideoInfo(path, cursor.getString(1)));
            }
            cursor.close();
        }
        // Each folder gets its own map with a single entry, so the order of the list is the folder
        // order; a HashMap's ordering has no effect with only one key.
        List<Map<String, List<VideoInfo>>> result = new ArrayList<Map<String, List<VideoInfo>>>();
        for (Map.Entry<String, List<VideoInfo>> entry : folders.entrySet()) {
            Map<String, List<VideoInfo>> map = new HashMap<String, List<VideoInfo>>();
            map.put(entry.getKey(), entry.getValue());
            result.add(map);
        }
        return result;
    }

    /**
     * Loads the video's thumbnail into imageView. The caller tags imageView with the file path
     * first; a row recycled for another video by the time the image arrives is left alone.
     */
    public void loadThumbnail(VideoInfo info, final ImageView imageView, View listView) {
        final String path = info.getFilePath();
        // Clearing first keeps a recycled row from showing the previous video's picture while the
        // new one loads.
        imageView.setImageDrawable(null);
        // loadImage doesn't bind the result to a view, so the listener below sets the bitmap
        // itself.
        ImageLoader.getInstance().loadImage(ImageDownloader.Scheme.FILE.wrap(path), options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // For example, a row asks for a.mp4 and is retagged b.mp4 before a.mp4
                        // finishes loading. The tag no longer equals a.mp4's path, so the late
                        // bitmap is dropped.
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(loadedImage);
                        }
                    }
                });
    }

    /**
     * Reads the video's size, duration and rotation, as SearchActivity does for a picked video,
     * and opens ImportVideoActivity with them. ImportVideoActivity refuses clips under 8 s.
     */
    public void openVideo(String filePath, Context context) {
        MediaMetadataRetriever mr = new MediaMetadataRetriever();
        // extractMetadata gives null for a key the file lacks. ConvertToUtils.toInt later turns
        // that null into 0.
        String height, width, rotation, time;
        try {
            mr.setDataSource(filePath);
            height = mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            width = mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            rotation = mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // 毫秒
            time = mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (RuntimeException e) {
            // a file that can't be opened (gone, or not readable) is not imported
            e.printStackTrace();
            // The finally block still runs on this return, so the retriever is released on this
            // path too.
            return;
        } finally {
            // release() declares IOException from API 29 on.
            try {
                mr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The id is the path's hashCode as text, so the same path always gives the same id; a
        // negative hash gives text starting with '-'.
        MediaObjectWarpper mediaObject = new MediaObjectWarpper("" + filePath.hashCode(), filePath,
                ConvertToUtils.toInt(width), ConvertToUtils.toInt(height),
                ConvertToUtils.toInt(time), ConvertToUtils.toInt(rotation));
        // Starting an activity from a context that isn't an activity, without
        // FLAG_ACTIVITY_NEW_TASK, fails on Android, so the context passed in should be an
        // activity.
        context.startActivity(new Intent(context, ImportVideoActivity.class)
                .putExtra("MediaObjectWarpper", mediaObject));
    }
}
