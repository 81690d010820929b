/*
 * Stepper form step that lists the captured videos and lets the user record more, swipe rows away,
 * play one or open its cost details. The list is filled through the AddVideoView methods, which
 * the attached AddVideoPresenter can call, and through Otto bus events received while the fragment
 * is resumed. A capture runs openCamera, then the storage permission request, the optional
 * landscape hint and the camera intent, and ends in onActivityResult, which posts a VideoCaptured
 * event with the file path. The step may advance only when the presenter reports taken videos. One
 * CostDetailsAnimator instance is shared by the RecyclerView and the adapter.
 */
package co.uk.fenrevan.viewmyauto.fragments.steps;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.uk.fenrevan.viewmyauto.R;
import co.uk.fenrevan.viewmyauto.activities.AddCostDetailsActivity;
import co.uk.fenrevan.viewmyauto.activities.PlayVideoActivity;
import co.uk.fenrevan.viewmyauto.adapters.SlideInItemAnimator;
import co.uk.fenrevan.viewmyauto.adapters.VideoListAdapter;
import co.uk.fenrevan.viewmyauto.events.VideoCaptured;
import co.uk.fenrevan.viewmyauto.events.VideoStartedToProcess;
import co.uk.fenrevan.viewmyauto.events.VideoUploadException;
import co.uk.fenrevan.viewmyauto.events.VideosTakenAvailable;
import co.uk.fenrevan.viewmyauto.helpers.LoginHelper;
import co.uk.fenrevan.viewmyauto.model.Video;
import co.uk.fenrevan.viewmyauto.mvp.presenters.AddVideoPresenter;
import co.uk.fenrevan.viewmyauto.mvp.views.AddVideoView;

import com.google.inject.Inject;
import com.hudomju.swipe.OnItemClickListener;
import com.hudomju.swipe.SwipeToDismissTouchListener;
import com.hudomju.swipe.SwipeableItemClickListener;
import com.hudomju.swipe.adapter.RecyclerViewAdapter;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import roboguice.RoboGuice;

import uk.co.fenrevan.materialstepper.steps.Step;

/**
 * Form step displaying a list of videos to be uploaded
 */

public class AddVideoStep extends Step implements AddVideoView {
    /**
     * Request codes that match replies to this fragment: 1 for the camera result and 111 for the
     * storage permission result.
     */
    static final int REQUEST_VIDEO_CAPTURE = 1;
    static final int READ_DATA_PERMISSION = 111;

    /**
     * Intent extra key under which the clicked row position is passed to the started activity.
     */
    public static final String VIDEO_CLICKED = "VIDEO_CLICKED";

    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.video_list)
    RecyclerView recyclerView;

    RecyclerView.LayoutManager layoutManager;

    CostDetailsAnimator animator;
    @Inject
    VideoListAdapter adapter;

    @Inject
    AddVideoPresenter videoPresenter;
    @Inject
    LoginHelper loginHelper;
    @Inject
    Context context;

    @Inject
    Bus bus;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
       // Injection has to come first, because the presenter, adapter and helpers used below are
       // injected fields.
       RoboGuice.getInjector(getActivity().getApplicationContext()).injectMembers(this);

      super.onCreateView(inflater, container, savedInstanceState);
      View view = inflater.inflate(R.layout.fragment_add_video, container, false);
      ButterKnife.bind(this, view);

      // The view is attached before the list is set up, so the presenter can call back into this
      // fragment.
      videoPresenter.attachView(this);

      recyclerView.setHasFixedSize(true);

      layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        adapter.setAddVideoView(this);
        recyclerView.setAdapter(adapter);


        // The same animator goes to the RecyclerView and the adapter, so cost-detail toggles and
        // move suppression act on the animator that is actually running.
        animator = new CostDetailsAnimator();

        recyclerView.setItemAnimator(animator);
        adapter.initAnimator(animator);

        final SwipeToDismissTouchListener<RecyclerViewAdapter> touchListener =
                new SwipeToDismissTouchListener<>(
                        new RecyclerViewAdapter(recyclerView),
                        new SwipeToDismissTouchListener.DismissCallbacks<RecyclerViewAdapter>() {
                            // Row 0 can never be swiped away; any row after it can.
                            @Override
                            public boolean canDismiss(int position) {
                                //don't delete first element
                                return position > 0;
                            }

                            @Override
                            public void onPendingDismiss(RecyclerViewAdapter recyclerViewAdapter, int position) {

                            }

                            @Override
                            public void onDismiss(RecyclerViewAdapter recyclerViewAdapter, int position) {


                                // The presenter is told which position was dismissed; this
                                // fragment's removeVideo is what updates the adapter.
                                videoPresenter.removeVideo(position);
                            }
                        });

        // A swiped row stays pending, with delete and undo, for 3000 ms before the dismissal goes
        // through.
        touchListener.setDismissDelay(3000);
        recyclerView.setOnTouchListener(touchListener);
        recyclerView.addOnScrollListener((RecyclerView.OnScrollListener) touchListener.makeScrollListener());

        recyclerView.addOnItemTouchListener(new SwipeableItemClickListener(getContext(),
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // One item listener serves every row, and the id of the touched child view
                        // decides the action.
                        if (view.getId() == R.id.txt_delete) {
                            // Delete commits the pending dismissal now instead of waiting for the
                            // delay.
                            touchListener.processPendingDismisses();
                        } else if (view.getId() == R.id.txt_undo) {
                            touchListener.undoPendingDismiss();
                        } else if (view.getId() == R.id.add_costs_btn) {
                            Log.d(TAG, "Will add costs for : " + position);

                            // The card is found by a tag equal to its position; if no view carries
                            // that tag, cardView is null and the next call fails.
                            View cardView = recyclerView.findViewWithTag(position);



                            // The thumbnail is paired with the name "thumbNail" so the scene
                            // transition can move it into the view of the same name in the started
                            // activity.
                            ActivityOptionsCompat options = ActivityOptionsCompat
                                    .makeSceneTransitionAnimation(getActivity(),
                                            Pair.create(cardView.findViewById(R.id.thumbnail), "thumbNail"));



                            Intent intent = getIntentForVideo(position - 1, AddCostDetailsActivity.class);

                            ActivityCompat.startActivity(getActivity(), intent, options.toBundle());


                        } else if (view.getId() == R.id.cost_details_text || view.getId() == R.id.see_more || view.getId() == R.id.add_details_layout) {
                            // Expands or collapses this row's cost details, animated by the shared
                            // animator.
                            adapter.toggleCostDetails(recyclerView, position, animator);
                        } else {
                            // Row 0 is never played, just as it can never be dismissed.
                            if (position > 0) {
                                Log.i(TAG, "Will play video: " + position);

                                startActivity(getIntentForVideo(position, PlayVideoActivity.class));
                            }

                        }
                    }
                }) {
            // Left empty, so requests from child views to stop interception are ignored.
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        return view;
    }

    /**
     * Builds an explicit intent for the given activity class, with the position stored under
     * VIDEO_CLICKED.
     */
    private Intent getIntentForVideo(final int position, Class clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra(VIDEO_CLICKED, position);
        return intent;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registering on resume and unregistering on pause keeps the Otto calls balanced, and the
        // subscribers below only get events while the fragment is in the foreground.
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Subscribe
    public void videosTakenAvailable(VideosTakenAvailable event) {
        Log.d(TAG, "Event: " + event);
        // Appends the videos the event carries to the adapter.
        adapter.addVideos(event.getVideos());

    }

    @Subscribe
    public void videoStartedToProcess(VideoStartedToProcess event) {
        Log.i(TAG, "Event: " + event);
        // The event carries one video, but the whole list is redrawn so its state shows.
        adapter.notifyDataSetChanged();

    }

    @Subscribe
    public void videoUploadExeption(VideoUploadException event) {
        Log.i(TAG, "Event: " + event);
        // An upload failure is handled like a processing change: the list is redrawn and nothing
        // else happens.
        adapter.notifyDataSetChanged();


    }

    @Override
    public boolean nextIf() {
        // Forward navigation is allowed only once the presenter holds at least one taken video;
        // error() supplies the empty-list message.
        return videoPresenter.hasTakenVideos();
    }

    @Override
    public void onNext() {
        Log.d(TAG, "onNext");


    }

    @Override
    public String error() {
        return context.getString(R.string.videos_empty);
    }


    @Override
    public void openCamera() {
        // Read-storage permission is requested first; when it is granted,
        // onRequestPermissionsResult continues the same flow with code 111.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_DATA_PERMISSION);
        } else {
            Log.d(TAG, "Clicked on video");

            showAlertOrCamera();
        }

    }

    private void showAlertOrCamera() {
        // While loginHelper.needAlert() is true the landscape hint comes first; its Ok button
        // clears the flag and then opens the camera.
        if (loginHelper.needAlert()) {
            showAlert();
        } else {
            dispatchTakeVideoIntent();
        }
    }

    public void dispatchTakeVideoIntent() {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        // If no app can handle video capture, resolveActivity returns null and the tap does
        // nothing.
        if (takeVideoIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(takeVideoIntent, REQUEST_VIDEO_CAPTURE);
        }
    }

    private void showAlert() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("Please shoot videos in landscape mode");


        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        loginHelper.setNotNeedAlert();
                        dialog.cancel();

                        dispatchTakeVideoIntent();
                    }
                }
        );

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        Log.d(TAG, "Request permission code: " + requestCode);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Continues into the hint or camera flow once the user grants the permission.
            case READ_DATA_PERMISSION: {
                // An interrupted request can return an empty grantResults array, so the length is
                // checked first; on a denial nothing happens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showAlertOrCamera();
                }

                break;
            }
            default:
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful result for the camera request is handled; a cancelled capture is
        // ignored.
        if (requestCode == REQUEST_VIDEO_CAPTURE && resultCode == Activity.RESULT_OK) {
            Uri videoUri = intent.getData();
            Log.i(TAG, "captured video: " + videoUri);
            Log.d(TAG, "Uri scheme: " + videoUri.getScheme());
            String path;
            String scheme = videoUri.getScheme();
            if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                path = getRealPathFromURI(getActivity(), videoUri);
            } else {
                path = videoUri.getPath();
            }
            Log.d(TAG, "Got file path: " + path);

            // The captured path goes out as a VideoCaptured event instead of being added to the
            // adapter here.
            bus.post(new VideoCaptured(new Video(path)));
        }
    }

    /**
     * Queries only the DATA column for the Uri and returns the first row's value; the finally
     * block closes the cursor on return and on any exception.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Log.d(TAG, "Reading file path from content provider");
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            // getColumnIndexOrThrow throws IllegalArgumentException if the provider does not
            // expose the DATA column.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void showError(String s) {
        // An indefinite Snackbar stays until it is dismissed or replaced.
        Snackbar.make(getView(), s, Snackbar.LENGTH_INDEFINITE).show();
    }


    @Override
    public void showVideos(List<Video> videoFiles) {
        adapter.addVideos(videoFiles);
    }

    @Override
    public void removeVideo(int position) {

        adapter.remove(position);
    }


    /**
     * Item animator that skips move animations unless setAnimateMoves(true) has been called; the
     * default is false.
     */
    public static class CostDetailsAnimator extends SlideInItemAnimator {


        private boolean animateMoves = false;

        CostDetailsAnimator() {
            super();
        }

        public void setAnimateMoves(boolean animateMoves) {
            this.animateMoves = animateMoves;
        }

        @Override
        public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            // With moves off, the move is reported as finished right away so RecyclerView does not
            // wait on it, and returning false means no pending animation needs running.
            if (!animateMoves) {
                dispatchMoveFinished(holder);
                return false;
            }
            return super.animateMove(holder, fromX, fromY, toX, toY);

        }

    }

}
