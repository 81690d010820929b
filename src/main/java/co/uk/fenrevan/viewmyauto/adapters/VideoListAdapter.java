/*
 * Shows recorded videos as cards, with a fixed add-video card at position 0 whose click asks the
 * AddVideoView to open the camera. Later positions show a thumbnail read from the video file and,
 * unless the sales type is SALES, a cost summary with a show/hide toggle. One card at a time can
 * be expanded: toggleCostDetails records it in expandedItemPosition and notifies the old and new
 * rows inside a delayed AutoTransition. That transition's end listener turns move animations back
 * on. initAnimator must run before toggleCostDetails, because that is where the transition is
 * created.
 */
package co.uk.fenrevan.viewmyauto.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import co.uk.fenrevan.viewmyauto.R;
import co.uk.fenrevan.viewmyauto.fragments.steps.AddVideoStep;
import co.uk.fenrevan.viewmyauto.model.CostDetails;
import co.uk.fenrevan.viewmyauto.model.SalesType;
import co.uk.fenrevan.viewmyauto.model.Video;
import co.uk.fenrevan.viewmyauto.mvp.views.AddVideoView;
import co.uk.fenrevan.viewmyauto.services.VideoUploadContainer;
import co.uk.fenrevan.viewmyauto.utils.TransitionUtils;

import com.google.inject.Inject;

import java.util.LinkedList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These payloads go to notifyItemChanged, but the two-argument onBindViewHolder here ignores
     * them and rebinds the whole card.
     */
    private static final int EXPAND = 1;
    private static final int COLLAPSE = 2;
    private final String TAG = getClass().getSimpleName();
    @Inject
    Context context;
    @Inject
    VideoUploadContainer container;
    AddVideoView addVideoView;
    /**
     * The field starts at 0, which is the add card, so no thumbnail card begins expanded.
     * NO_POSITION marks "none" after a collapse.
     */
    int expandedItemPosition;
    Transition expandCollapse;
    /**
     * A touch listener that consumes every touch event.
     */
    private View.OnTouchListener touchEater = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return true;
        }
    };
    List<Video> data;

    public VideoListAdapter() {
        // The adapter starts with one item, the add-video placeholder.
        addFirstCard();
    }

    public void initAnimator(final AddVideoStep.CostDetailsAnimator animator){
        expandCollapse = new AutoTransition();
        // Expanding or collapsing takes 200 ms.
        expandCollapse.setDuration(200);
        expandCollapse.setInterpolator(new FastOutLinearInInterpolator());
        expandCollapse.addListener(new TransitionUtils.TransitionListenerAdapter() {

            @Override
            public void onTransitionStart(Transition transition) {
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // Move animations are switched off in toggleCostDetails and switched back on only
                // here, once the expand/collapse transition ends.
                animator.setAnimateMoves(true);
            }
        });
    }

    private void addFirstCard() {
        data = new LinkedList<>();
        Video video = new Video();
        // The path is a marker, not a file. onBindViewHolder never reads it because it skips
        // position 0.
        video.setPath("add_video_item");
        data.add(video);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // getItemViewType returns the position itself. Type 0 is therefore always the add card,
        // every other position gets a ThumbnailHolder, and holders are reused only at the same
        // position.
        if (viewType > 0) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.video_card_view, parent, false);
            viewHolder = new ThumbnailHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.add_video_card_view, parent, false);
            viewHolder = new AddVideoHolder(v);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the add card and needs no binding. Other cards store their position in the
        // view tag.
        if(position > 0) {
            holder.itemView.setTag(position);
            // The thumbnail is decoded from the file on every bind, on the calling thread. If
            // decoding fails, ThumbnailUtils returns null and the image is left empty.
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(
                data.get(position).getPath(),
                MediaStore.Images.Thumbnails.MINI_KIND);

            ThumbnailHolder viewHolder = (ThumbnailHolder) holder;
            viewHolder.thumbnail.setImageBitmap(thumb);
            // SALES hides all the cost controls. In both branches, setExpanded at the end makes
            // the final choice of costDetailsText's visibility.
            if(SalesType.SALES.equals(container.getSalesType())){
                viewHolder.addCostsButton.setVisibility(View.GONE);
                viewHolder.costDetailsText.setVisibility(View.GONE);
                viewHolder.seeMoreButton.setVisibility(View.GONE);
            }else {
                viewHolder.costDetailsText.setVisibility(View.VISIBLE);
                String costsText = getCostsText(position);
                viewHolder.costDetailsText.setText(costsText);
                // The toggle appears only when there is cost text. No cost entries give an empty
                // string.
                if(!TextUtils.isEmpty(costsText)) {
                    viewHolder.seeMoreButton.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.seeMoreButton.setVisibility(View.GONE);

                }
            }
            setExpanded(viewHolder, position == expandedItemPosition);
        }
    }

    public void toggleCostDetails(RecyclerView recyclerView,int position, AddVideoStep.CostDetailsAnimator animator){

        // The delayed transition must start before the notify calls so that the layout changes
        // they cause are animated. expandCollapse is null until initAnimator has run.
        TransitionManager.beginDelayedTransition(recyclerView, expandCollapse);
        // disable moves animations during the transition
        animator.setAnimateMoves(false);

        // Example: card 2 is expanded and card 3 is tapped, so 2 collapses, 3 expands and the
        // field becomes 3. Tapping 3 again collapses it and sets the field to NO_POSITION.
        if(expandedItemPosition != RecyclerView.NO_POSITION){
            notifyItemChanged(expandedItemPosition, COLLAPSE);
        }

        if(expandedItemPosition != position){
            expandedItemPosition = position;
            notifyItemChanged(expandedItemPosition, EXPAND);
        }else{
            expandedItemPosition = RecyclerView.NO_POSITION;
        }
    }

    private void setExpanded(ThumbnailHolder holder, boolean expand) {
        holder.itemView.setActivated(expand);
        holder.costDetailsText.setVisibility(expand ? View.VISIBLE : View.GONE);
        holder.seeMoreButton.setText(expand ? context.getString(R.string.hide_details) : context.getString(R.string.show_details));
    }

    private String getCostsText(int position) {
        // Each entry becomes "description £cost suffix \n". For example, "Service", "120" and "inc
        // VAT" give "Service £120 inc VAT \n".
        StringBuilder stringBuilder = new StringBuilder("");
        if (data.get(position).getCostDetails() != null) {
            for (CostDetails costDetails : data.get(position).getCostDetails()) {
                stringBuilder.append(costDetails.getDescription())
                        .append(" ")
                        .append("£")
                        .append(costDetails.getCost())
                        .append(" ")
                        .append(costDetails.getPriceSuffix())
                        .append(" ")
                        .append("\n");
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ThumbnailHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        Button addCostsButton;
        TextView costDetailsText;
        TextView seeMoreButton;

        public ThumbnailHolder(View v) {
            super(v);
            thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
            addCostsButton = (Button) v.findViewById(R.id.add_costs_btn);
            costDetailsText = (TextView) v.findViewById(R.id.cost_details_text);
            seeMoreButton = (TextView) v.findViewById(R.id.see_more);
        }
    }

    public void setAddVideoView(AddVideoView addVideoView) {
        this.addVideoView = addVideoView;
    }

    public class AddVideoHolder extends RecyclerView.ViewHolder {
        ImageView addVideoIcon;
        TextView addVideoText;

        public AddVideoHolder(View v) {
            super(v);
            addVideoIcon = (ImageView) v.findViewById(R.id.add_video_icon);
            addVideoText = (TextView) v.findViewById(R.id.add_video_text);
            // setAddVideoView must have been called before the add card is tapped, because the
            // click calls addVideoView directly.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "Card click");
                    addVideoView.openCamera();
                }
            });
        }
    }

    public void addVideos(List<Video> videos) {
        // The list is rebuilt as a fresh placeholder plus the given videos, so earlier cards are
        // dropped. Passing null leaves only the add card.
        addFirstCard();
        if(videos != null){
            data.addAll(videos);
        }
        notifyDataSetChanged();
    }

    public void addVideo(Video video) {
        if(data == null){
            data = new LinkedList<>();
        }
        // The new video goes after the existing cards, and every row is redrawn.
        data.add(video);
        notifyDataSetChanged();
    }

    public Video getItem(int position) {
        return data.get(position);
    }

    public void remove(int pos) {
        // Removal shifts later cards down one place, so an expanded index after pos is decremented
        // to keep pointing at the same card: with 4 expanded, removing 2 gives 3. The range change
        // rebinds from pos so that the tags hold the new positions.
        data.remove(pos);
        if (pos < expandedItemPosition) {
            expandedItemPosition--;
        }
        notifyItemRemoved(pos);
        notifyItemRangeChanged(pos, getItemCount());
    }
}
