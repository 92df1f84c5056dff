/*
 * Binds a Skin item to a row that shows its image and name. When the row is tapped, it sends an
 * apply-skin Intent to the action handler carrying the skin's package name, target app package
 * name and display name.
 */
package common.skin.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import common.skin.Intents;
import common.skin.item.Skin;

import jalrevex.skinui.R;

public class SkinHolder extends BaseHolder<Skin> {

    ImageView preview;
    TextView skinName;
    View container;

    public SkinHolder(View itemView) {
        super(itemView);
        preview = itemView.findViewById(R.id.preview);
        skinName = itemView.findViewById(R.id.skin_name);
        container = itemView.findViewById(R.id.container);
    }

    @Override
    public void update(final Skin data) {
        // The image is a resource id that Picasso decodes at the skin_item width and height
        // dimensions.
        Picasso.with(preview.getContext())
                .load(data.getImageRedId())
                .resizeDimen(R.dimen.skin_item_width, R.dimen.skin_item_height)
                .into(preview);
        skinName.setText(data.getName());
        // The listener sits on the container view and captures this bind's data, replacing any
        // listener left from an earlier item.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionHandler != null) {
                    Intent intent = new Intent(Intents.Action.ACTION_APPLY_SKIN);

                    intent.putExtra(Intents.Extra.SKIN_PACK_NAME, data.getSkinPackName());
                    // 应用包名
                    intent.putExtra(Intents.Extra.TARGET_APP_PACK_NAME, data.getTargetAppPackName());

                    intent.putExtra(Intents.Extra.SKIN_NAME, data.getName());
                    actionHandler.onAction(intent, v, null);
                }
            }
        });
    }
}
