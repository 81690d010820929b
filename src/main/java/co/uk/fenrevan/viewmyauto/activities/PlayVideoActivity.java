/*
 * Plays one of the videos held in the injected VideoUploadContainer in a VideoView with standard
 * media controls. On each resume the video is picked by a 1-based number taken from the launching
 * intent's VIDEO_CLICKED extra. That number is kept across recreation through the saved state, so
 * it can replay when the intent has no extras. The toolbar's up arrow acts as Back.
 */
package co.uk.fenrevan.viewmyauto.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.uk.fenrevan.viewmyauto.R;
import co.uk.fenrevan.viewmyauto.fragments.steps.AddVideoStep;
import co.uk.fenrevan.viewmyauto.model.Video;
import co.uk.fenrevan.viewmyauto.services.VideoUploadContainer;

import com.google.inject.Inject;

import roboguice.RoboGuice;

public class PlayVideoActivity extends AppCompatActivity {
    @BindView(R.id.video_player)
    VideoView videoView;

    @Inject
    VideoUploadContainer container;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private final String TAG = getClass().getSimpleName();

    /**
     * 1-based number of the video in the container, still 0 if nothing has been chosen or
     * restored.
     */
    int position = 0;
    private final String VIDEO_POSITION = "VIDEO_POSITION";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //      Inject dependencies
        RoboGuice.getInjector(getApplicationContext()).injectMembers(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);

        // Bind views with ButterKnife annotations
        ButterKnife.bind(this);

        if (savedInstanceState != null) {
            // Falls back to 0 when the bundle has no saved number, which onResume treats as
            // nothing to replay.
            position = savedInstanceState.getInt(VIDEO_POSITION, 0);
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt(VIDEO_POSITION, position);
    }


    public void playVideo(int position) {
        // The number is 1-based: position 1 plays element 0 of getVideosTaken, and position 3
        // plays element 2.
        Video video = container.getVideosTaken().get(position - 1);
        Log.i(TAG, "Playing video: " + video);
        Uri uri = Uri.parse(video.getPath());
        videoView.setVideoURI(uri);
        // A new MediaController is attached each time a video plays, giving pause and seek
        // controls.
        videoView.setMediaController(new MediaController(this));
        videoView.requestFocus();
        videoView.start();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Intent extras take precedence over the restored number, so a launch carrying
        // VIDEO_CLICKED replays that video. Without extras, a restored number above 0 is replayed
        // instead.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            position = args.getInt(AddVideoStep.VIDEO_CLICKED);
            playVideo(position);
        } else if (position > 0){
            playVideo(position);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean value = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                value = true;
                break;
            default:
                value = super.onOptionsItemSelected(item);
                break;
        }
        return value;
    }
}
