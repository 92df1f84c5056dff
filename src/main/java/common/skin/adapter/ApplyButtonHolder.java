/*
 * Binds an ApplyButton item to a button, so that a tap sends an apply-skin Intent to the shared
 * action handler carrying the item's skin and target app package names.
 */
package common.skin.adapter;

import android.content.Intent;
import android.view.View;

import common.skin.Intents;
import common.skin.item.ApplyButton;

import jalrevex.skinui.R;

public class ApplyButtonHolder extends BaseHolder<ApplyButton> {
    private View button;

    public ApplyButtonHolder(View itemView) {
        super(itemView);
        button = itemView.findViewById(R.id.apply);
    }

    @Override
    public void update(final ApplyButton data) {

        // The listener captures this call's data, so rebinding a recycled holder replaces it with
        // a listener for the new item.
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no handler set, the tap does nothing.
                if (actionHandler != null) {
                    Intent intent = new Intent(Intents.Action.ACTION_APPLY_SKIN);

                    intent.putExtra(Intents.Extra.SKIN_PACK_NAME, data.getSkinPackName());
                    // 应用包名
                    intent.putExtra(Intents.Extra.TARGET_APP_PACK_NAME, data.getTargetAppPackName());

                    actionHandler.onAction(intent, v, null);
                }
            }
        });
    }
}
