/*
 * Outer RecyclerView adapter that renders a mixed list of ListItem objects. getItemViewType
 * returns each item's type constant, onCreateViewHolder maps that constant to the matching holder
 * and layout, and onBindViewHolder hands the item to the holder's update. The handler is copied
 * into each holder when the holder is created, so setActionHandler reaches only holders made after
 * the call.
 */
package common.skin.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import common.skin.IActionHandler;
import common.skin.item.ApplyButton;
import common.skin.item.InstallButton;
import common.skin.item.ListItem;
import common.skin.item.Preview;
import common.skin.item.Skin;

import jalrevex.skinui.R;

import java.util.List;

public class SkinAdapter extends RecyclerView.Adapter<BaseHolder<ListItem>> {

    private List<ListItem> skins;
    private IActionHandler actionHandler;

    public SkinAdapter(List<ListItem> skins,IActionHandler actionHandler) {
        this.skins=skins;
        this.actionHandler=actionHandler;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder baseHolder = null;
        // Each check compares against a class-hash type constant; a type that matches none of the
        // four leaves baseHolder null, and null is returned.
        if (viewType == Skin.SKN_TYPE) {
            baseHolder=new SkinHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.skin_item, null));
        } else if (viewType == InstallButton.BUTTON_TYPE) {
            baseHolder=new InstallButtonHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.install_button_item, null));
        } else if (viewType == Preview.PREVIEW_TYPE) {
            baseHolder=new PreviewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.preview_item, null));
        } else if (viewType == ApplyButton.BUTTON_TYPE) {
            baseHolder=new ApplyButtonHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.apply_button_item, null));
        }
        if (baseHolder!=null){
            baseHolder.setActionHandler(actionHandler);
        }
        return baseHolder;
    }

    @Override
    public void onBindViewHolder(BaseHolder<ListItem> holder, int position) {
        // The holder's typed update accepts this item because it was created from the view type
        // that getItemViewType read from the item at this same position.
        holder.update(skins.get(position));
    }

    @Override
    public int getItemCount() {
        return skins.size();
    }

    @Override
    public int getItemViewType(int position) {
        return skins.get(position).getType();
    }

    public void setActionHandler(IActionHandler actionHandler) {
        this.actionHandler = actionHandler;
    }
}
