/*
 * Base RecyclerView holder typed by list item kind; the adapter injects an IActionHandler that
 * subclasses read when their views are tapped, and update binds one item to the views.
 */
package common.skin.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import common.skin.IActionHandler;
import common.skin.item.ListItem;

public abstract class BaseHolder<T extends ListItem> extends RecyclerView.ViewHolder {

    protected IActionHandler actionHandler;

    public void setActionHandler(IActionHandler actionHandler) {
        this.actionHandler = actionHandler;
    }

    public BaseHolder(View itemView) {
        super(itemView);
    }

    public abstract void update(T data);
}
