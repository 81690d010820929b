/*
 * Shows a list of cost entries in a RecyclerView, one row per CostDetails with its cost,
 * description and price suffix. The list is shared by reference with the caller: setData stores it
 * as given and addItem appends to that same list.
 */
package co.uk.fenrevan.viewmyauto.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.uk.fenrevan.viewmyauto.R;
import co.uk.fenrevan.viewmyauto.model.CostDetails;

import java.util.List;

public class CostsAdapter extends RecyclerView.Adapter<CostsAdapter.VideoCostsHolder> {


    /**
     * This stays null until setData is called. getItemCount reports 0 in that case, but addItem
     * appends to it directly, so setData must come first.
     */
    List<CostDetails> data;

    @Override
    public VideoCostsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cost_details_item, parent, false);
        return new VideoCostsHolder(v);
    }

    @Override
    public void onBindViewHolder(VideoCostsHolder holder, int position) {
        // All three texts come from the same entry at this position, looked up once per field.
        holder.costs.setText(data.get(position).getCost());
        holder.description.setText(data.get(position).getDescription());
        holder.costsSuffix.setText(data.get(position).getPriceSuffix());
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setData(List<CostDetails> costDetails) {
        this.data = costDetails;
        notifyDataSetChanged();
    }

    public void addItem(CostDetails costDetails) {
        this.data.add(costDetails);
        // notifyDataSetChanged redraws every row, not only the appended one.
        notifyDataSetChanged();
    }

    public class VideoCostsHolder extends RecyclerView.ViewHolder {
        TextView costs;
        TextView description;
        TextView costsSuffix;

        public VideoCostsHolder(View v) {
            super(v);
            costs = (TextView) v.findViewById(R.id.cost_text);
            description = (TextView) v.findViewById(R.id.description);
            costsSuffix = (TextView) v.findViewById(R.id.cost_suffix);
        }
    }
}
