/*
 * Shows a skin's preview images as a nested horizontal strip inside one row of the outer list.
 * Each update rebuilds the inner layout manager and adapter from the Preview item, while the
 * spacing decoration is added only once per RecyclerView. A tap on any image sends the same
 * apply-skin Intent, built from the Preview's skin and target package names, to the handler passed
 * down from the outer holder.
 */
package common.skin.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import common.skin.IActionHandler;
import common.skin.Intents;
import common.skin.item.Preview;

import jalrevex.skinui.R;

public class PreviewHolder extends BaseHolder<Preview> {

    private RecyclerView recyclerView;

    public PreviewHolder(View itemView) {
        super(itemView);
        recyclerView= itemView.findViewById(R.id.list);

    }

    @Override
    public void update(Preview data) {
        // A grid with one span and horizontal orientation lays the images out in a single
        // scrolling row.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 1, LinearLayoutManager.HORIZONTAL, false));
        // Guarded by the decoration count, so that a recycled holder does not stack another
        // divider of size 5 on each bind; offsets apply to every side except the first one in the
        // returned array.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new Y_DividerItemDecoration(recyclerView.getContext(), 5, Color.TRANSPARENT) {
            @Override
            public boolean[] getItemSidesIsHaveOffsets(int itemPosition) {
                return new boolean[]{
                        false, true, true, true
                };
            }
        });
        recyclerView.setAdapter(new PreviewAdapter(actionHandler,data));
    }

    /**
     * Inner adapter whose item count and images come from the ids array read once at construction,
     * while taps read the preview field.
     */
    public static class PreviewAdapter extends RecyclerView.Adapter<Holder> {

        private int[] ids;
        private IActionHandler actionHandler;
        private Preview preview;

        public PreviewAdapter(IActionHandler actionHandler,Preview data) {
            this.preview=data;
            ids=data.getPreviews();
            this.actionHandler=actionHandler;
        }

        public void setPreview(Preview preview) {
            this.preview = preview;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.preview_list_item, null));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Position n shows ids[n], which Picasso decodes at the preview_list_item width and
            // height dimensions before setting it into the ImageView.
            Picasso.with(holder.preview.getContext()).load(ids[position]).resizeDimen(R.dimen.preview_list_item_width, R.dimen.preview_list_item_height).into(holder.preview);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null handler or a null preview makes the tap a no-op.
                    if (actionHandler != null&&preview!=null) {
                        Intent intent = new Intent(Intents.Action.ACTION_APPLY_SKIN);

                        intent.putExtra(Intents.Extra.SKIN_PACK_NAME, preview.getSkinPackName());
                        // 应用包名
                        intent.putExtra(Intents.Extra.TARGET_APP_PACK_NAME, preview.getTargetAppPackName());

                        actionHandler.onAction(intent, v, null);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return ids.length;
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {

        private ImageView preview;

        public Holder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.preview_list_item);
        }
    }
}
