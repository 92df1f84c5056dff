/*
 * Binds an InstallButton item so that a tap sends an install-main-app Intent to the action handler
 * carrying the app's display name and package name.
 */
package common.skin.adapter;

import android.content.Intent;
import android.view.View;

import common.skin.Intents;
import common.skin.item.InstallButton;

import jalrevex.skinui.R;

public class InstallButtonHolder extends BaseHolder<InstallButton> {
    private View button;

    public InstallButtonHolder(View itemView) {
        super(itemView);
        button = itemView.findViewById(R.id.install);
    }

    @Override
    public void update(final InstallButton data) {

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null handler makes the tap a no-op, since nothing else receives the Intent.
                if (actionHandler != null) {
                    Intent intent = new Intent(Intents.Action.ACTION_INSTALL_MAIN_APP);

                    intent.putExtra(Intents.Extra.INSTALL_APP_NAME, data.getAppName());
                    intent.putExtra(Intents.Extra.INSTALL_APP_PACK_NAME, data.getAppPackName());

                    // Unlike the apply holders, it passes the item itself as the third argument,
                    // so the handler can read it directly.
                    actionHandler.onAction(intent, v, data);
                }
            }
        });
    }
}
