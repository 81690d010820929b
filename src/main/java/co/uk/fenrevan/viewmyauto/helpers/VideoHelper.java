/*
 * Reads a video's width and height through MediaMetadataRetriever and deletes recorded video files
 * from storage. Deletion can run on the calling thread or on an AsyncTask. resetDataAsync deletes
 * each file that the VideoUploadContainer lists as taken, then resets that container on the same
 * background thread.
 */
package co.uk.fenrevan.viewmyauto.helpers;

import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.util.Log;

import co.uk.fenrevan.viewmyauto.model.Video;
import co.uk.fenrevan.viewmyauto.services.VideoUploadContainer;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class VideoHelper {

    private final String TAG = getClass().getSimpleName();

    /**
     * Returns a two-element list, width first and then height. Either entry is null if the file
     * has no such metadata, so a 1920x1080 video gives [1920, 1080]. Non-numeric text would make
     * Long.valueOf throw.
     */
    public List<Long> getVideoDimensions(final String video) {
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        try {
            metaRetriever.setDataSource(video);

            String height = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String width = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);

            return Arrays.asList(width != null ? Long.valueOf(width) : null,
                    height != null ? Long.valueOf(height) : null);
        } finally {
            // This runs in finally, so the retriever is released whether extraction succeeds or
            // throws.
            try {
                metaRetriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    public void deleteVideo(Video video) {
        Log.i(TAG, "deleting files...");
        delete(video.getPath());
    }

    /**
     * Skips a null path and a file that no longer exists.
     */
    private void delete(String path) {
        if (path != null) {
            File file = new File(path);
            if(file.exists()) {
                file.delete();
            }
        }
    }

    public void deleteOriginal(Video video) {
        delete(video.getPath());
    }

    /**
     * The video is passed as the task parameter and read as videos[0] on the background thread.
     */
    public void deleteVideoAsync(final Video video) {
        AsyncTask<Video, Void, Void> task = new AsyncTask<Video, Void, Void>() {
            @Override
            protected Void doInBackground(Video... videos) {
                deleteVideo(videos[0]);
                return null;
            }
        };
        task.execute(video);
    }

    public void resetDataAsync(final VideoUploadContainer container) {
        AsyncTask<VideoUploadContainer, Void, Void> task = new AsyncTask<VideoUploadContainer, Void, Void>() {
            @Override
            protected Void doInBackground(VideoUploadContainer... container) {
                Log.i(TAG, "Deleting taken videos...");
                VideoUploadContainer videoUploadContainer = container[0];
                List<Video> videosTaken = videoUploadContainer.getVideosTaken();
                for(Video video: videosTaken) {
                    deleteVideo(video);
                }
                Log.i(TAG, "Videos deleted.");
                // reset() runs only after the loop has finished deleting, so the taken list is
                // read before the container is reset.
                videoUploadContainer.reset();
                return null;
            }
        };
        task.execute(container);
    }
}
