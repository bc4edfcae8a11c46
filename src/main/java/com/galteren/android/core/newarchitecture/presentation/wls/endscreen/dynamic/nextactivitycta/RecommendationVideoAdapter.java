package com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.nextactivitycta;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.newarchitecture.presentation.OnItemClickListener;
import com.galteren.android.core.newarchitecture.presentation.contract.DialogModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Recommended videos: thumbnail and title of each dialog; a tap reports the dialog id.
 */
public class RecommendationVideoAdapter extends RecyclerView.Adapter<RecommendationVideoAdapter.ItemHolder> {

    private final Context context;
    private List<DialogModel> items = new ArrayList<>();
    private OnItemClickListener itemClick;

    @Inject
    public RecommendationVideoAdapter(Context context) {
        this.context = context;
    }

    public void setItemClick(OnItemClickListener itemClick) {
        this.itemClick = itemClick;
    }

    public void setItems(List<DialogModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recommendation_video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        DialogModel dialog = items.get(position);
        holder.tvTitle.setText(dialog.getTitle());
        holder.ivThumbnail.setImageResource(R.drawable.ec_thumbnail_placeholder);
        if (!TextUtils.isEmpty(dialog.getThumbnailUrl())) {
            Picasso.with(context).load(dialog.getThumbnailUrl()).placeholder(R.drawable.ec_thumbnail_placeholder).into(holder.ivThumbnail);
        }
        holder.itemView.setOnClickListener(v -> {
            if (itemClick != null) {
                itemClick.onItemClicked(dialog.getDialogId(), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView ivThumbnail;
        final TextView tvTitle;

        ItemHolder(View itemView) {
            super(itemView);
            ivThumbnail = itemView.findViewById(R.id.iv_thumbnail);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
