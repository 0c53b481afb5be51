/*
 * Lists the colour adjustments in a RecyclerView, binding each ColorTypeItem's icon, text and
 * selected flag to one row. Selection is kept in the items themselves, not in the adapter. select
 * rewrites every item's flag and redraws all rows. Rows only forward clicks to clickListener, so
 * the listener has to call select with the position it hears for the mark to move.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.photovideo.photodev.Modls.ColorTypeItem;
import com.jalvomex.photovideo.photodev.R;

import java.util.ArrayList;

/** The colour screen's adjustments, each an icon over its text, the selected one marked. */
public class ColorTypeAdapter extends RecyclerView.Adapter<ColorTypeAdapter.Holder> {
    private final Context context;
    /**
     * The caller's list is held as given, so select writes the selected flags straight into it.
     */
    private final ArrayList<ColorTypeItem> items;
    /**
     * Null until a screen sets it; while null, row clicks are ignored.
     */
    public OnItemClickListener clickListener;

    public ColorTypeAdapter(Context context, ArrayList<ColorTypeItem> items) {
        this.context = context;
        this.items = items;
    }

    /** Marks the item at position as the only one selected, and gives it. */
    public ColorTypeItem select(int position) {
        // Every item is rewritten, so at most one stays selected. A position outside the list
        // leaves none selected, and the get below then throws.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == position);
        }
        // Every row is rebound, so the row that lost the selection also loses its selected look.
        notifyDataSetChanged();
        return items.get(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_color_type, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ColorTypeItem item = items.get(position);
        holder.icon.setImageDrawable(item.getDrawableIcon());
        holder.text.setText(item.getColorAtrubuteText());
        holder.itemView.setSelected(item.isSelected());
        // The position is read when the click happens rather than captured here, so a row that has
        // been rebound reports where it is now.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Hears a click on an item. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_color_type);
            text = itemView.findViewById(R.id.tv_color_type);
        }
    }
}
