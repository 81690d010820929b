/*
 * View contract for the video list screen: show the videos or an error, open the camera, and
 * remove one row by position.
 */
package co.uk.fenrevan.viewmyauto.mvp.views;

import co.uk.fenrevan.viewmyauto.model.Video;

import com.hannesdorfmann.mosby.mvp.MvpView;

import java.util.List;

public interface AddVideoView extends MvpView {

    void showVideos(List<Video> videos);
    void showError(String error);

    void openCamera();

    void removeVideo(int position);
}
