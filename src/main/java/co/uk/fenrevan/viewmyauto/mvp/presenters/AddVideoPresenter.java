/*
 * Presenter for the screen that lists captured videos. It reads and edits the shared
 * VideoUploadContainer list, and after each removal it posts the updated list on the bus so
 * subscribers can redraw. Its constructor injects members through RoboGuice and registers on the
 * bus before any other call.
 */
package co.uk.fenrevan.viewmyauto.mvp.presenters;

import android.content.Context;
import android.util.Log;

import co.uk.fenrevan.viewmyauto.events.VideosTakenAvailable;
import co.uk.fenrevan.viewmyauto.model.Video;
import co.uk.fenrevan.viewmyauto.mvp.views.AddVideoView;
import co.uk.fenrevan.viewmyauto.services.VideoUploadContainer;

import com.google.inject.Inject;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.squareup.otto.Bus;

import roboguice.RoboGuice;

public class AddVideoPresenter extends MvpBasePresenter<AddVideoView> {

    private final String TAG = this.getClass().getSimpleName();

    @Inject VideoUploadContainer videoContainer;
    Context context;
    @Inject Bus bus;

    @Inject
    public AddVideoPresenter(Context context) {
        this.context = context;
        RoboGuice.getInjector(context).injectMembers(this);

        bus.register(this);
    }

    public void removeVideo(int position) {
        getView().removeVideo(position);

        // The view position is one ahead of the list index, so position 1 removes element 0 of the
        // container list.
        int videoIndex = position - 1;

        Video videoToBeRemoved = videoContainer.getVideosTaken().get(videoIndex);
        Log.i(TAG, "Will remove video: " + videoToBeRemoved);
        videoContainer.getVideosTaken().remove(videoIndex);

        bus.post(new VideosTakenAvailable(videoContainer.getVideosTaken()));
    }

    public boolean hasTakenVideos() {
        return videoContainer.getVideosTaken() != null && !videoContainer.getVideosTaken().isEmpty();
    }
}
