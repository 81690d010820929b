/*
 * Shows one recorded video's thumbnail with its cost lines and lets the user add more lines.
 * onCreate takes the video from the shared VideoUploadContainer at the index passed in the intent
 * and hands that video's cost list to the adapter. addCosts turns the three input fields into a
 * new CostDetails, gives it to the adapter, then empties the fields.
 */
package co.uk.fenrevan.viewmyauto.activities;

import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.uk.fenrevan.viewmyauto.R;
import co.uk.fenrevan.viewmyauto.adapters.CostsAdapter;
import co.uk.fenrevan.viewmyauto.fragments.steps.AddVideoStep;
import co.uk.fenrevan.viewmyauto.model.CostDetails;
import co.uk.fenrevan.viewmyauto.model.Video;
import co.uk.fenrevan.viewmyauto.services.VideoUploadContainer;

import com.google.inject.Inject;

import java.util.LinkedList;

import roboguice.RoboGuice;

/**
 * Shows a video's thumbnail and cost lines, and adds new lines to that video. VIDEO_CLICKED is the
 * video's index in the container's list.
 */
public class AddCostDetailsActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.thumbnail)
    ImageView thumbnail;

    @BindView(R.id.costs_list)
    RecyclerView recyclerView;

    @Inject
    CostsAdapter adapter;

    @Inject
    VideoUploadContainer videoContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //      Inject dependencies
        RoboGuice.getInjector(getApplicationContext()).injectMembers(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cost_details);
        // Binding has to come after setContentView, because it looks up toolbar, thumbnail and
        // recyclerView in the layout that was just set.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // If the extra is missing, the index is 0 and the first video is used. An index outside
        // the list makes this lookup fail.
        Video video = videoContainer.getVideosTaken().get(getIntent().getIntExtra(AddVideoStep.VIDEO_CLICKED, 0));
        // MINI_KIND asks for a small thumbnail. If the file can't be read, createVideoThumbnail
        // returns null, and the image is left empty.
        thumbnail.setImageBitmap(ThumbnailUtils.createVideoThumbnail(video.getPath(),
                MediaStore.Images.Thumbnails.MINI_KIND));
        // The adapter holds the video's own list, so added lines go with the video.
        if (video.getCostDetails() == null) {
            video.setCostDetails(new LinkedList<CostDetails>());
        }
        adapter.setData(video.getCostDetails());
        // The cost lines are laid out as a single vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    public void addCosts() {
        EditText description = (EditText) findViewById(R.id.new_description);
        EditText cost = (EditText) findViewById(R.id.new_cost);
        EditText priceSuffix = (EditText) findViewById(R.id.new_price_suffix);
        // The fields are read as typed, with no checks, so empty strings still make a line and
        // cost stays plain text.
        adapter.addItem(new CostDetails(description.getText().toString(), cost.getText().toString(),
                priceSuffix.getText().toString()));
        // The fields are cleared only after the line has gone to the adapter, so the next entry
        // starts blank.
        description.setText("");
        cost.setText("");
        priceSuffix.setText("");
    }
}
