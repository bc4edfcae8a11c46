package com.galteren.android.core.newarchitecture.presentation.words;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galteren.android.core.R;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.newarchitecture.interactors.usecase.contract.WordCardDetailsPlayerUseCase;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per meaning of the word: spelling with its superscript, part of speech, definition and
 * example, and a speaker that plays the word's audio.
 */
public class MyWordDetailsAdapter extends RecyclerView.Adapter<MyWordDetailsAdapter.ItemHolder> {

    private final WordCardDetailsPlayerUseCase wordCardDetailsPlayerUseCase;
    private List<MyWordDetailsPresenter.WordItem> items = new ArrayList<>();

    public MyWordDetailsAdapter(Context context, WordCardDetailsPlayerUseCase wordCardDetailsPlayerUseCase) {
        this.wordCardDetailsPlayerUseCase = wordCardDetailsPlayerUseCase;
        wordCardDetailsPlayerUseCase.setContext(context);
    }

    public void setMyWordDetails(List<MyWordDetailsPresenter.WordItem> myWordDetails) {
        this.items = myWordDetails;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_word_details_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        MyWordDetailsPresenter.WordItem item = items.get(position);
        EcWord ecWord = item.getEcWord();
        String superScript = item.getSuperScript() > 0 ? " " + item.getSuperScript() : "";
        holder.tvWord.setText(ecWord.getOrthography() + superScript);
        holder.tvPartOfSpeech.setText(ecWord.getPartOfSpeech());
        holder.tvDefinition.setText(ecWord.getDefinition());
        holder.tvExample.setText(ecWord.getExample());
        holder.ivSpeaker.setOnClickListener(v -> wordCardDetailsPlayerUseCase.playWordAudio(ecWord.getAudioUrl()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView tvWord;
        final TextView tvPartOfSpeech;
        final TextView tvDefinition;
        final TextView tvExample;
        final ImageView ivSpeaker;

        ItemHolder(View itemView) {
            super(itemView);
            tvWord = itemView.findViewById(R.id.tv_word);
            tvPartOfSpeech = itemView.findViewById(R.id.tv_part_of_speech);
            tvDefinition = itemView.findViewById(R.id.tv_word_definition);
            tvExample = itemView.findViewById(R.id.tv_example);
            ivSpeaker = itemView.findViewById(R.id.iv_speaker);
        }
    }
}
