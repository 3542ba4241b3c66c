/*
 * Shows a list of suggested phrases as clickable rows and reports which row was tapped.
 * setCueWords copies the given strings into the adapter's own list and refreshes it. On each bind,
 * the row's text is set and its position is stored as the view tag. The click handler reads that
 * tag back to pass the index to the listener.
 */
package com.cybetra.yami.ui.live.im.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cybetra.yami.R;

import java.util.LinkedList;
import java.util.List;

public class CueWordsAdapter extends RecyclerView.Adapter {

    private List<String> cueWords;
    /**
     * Created lazily from the first parent's context and reused for every later row.
     */
    private LayoutInflater inflater;
    private OnItemClickListener listener;


    public CueWordsAdapter() {
        cueWords = new LinkedList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindCueWordHolder((CueWordViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCueWordHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return cueWords == null ? 0 : cueWords.size();
    }

    public interface OnItemClickListener {
        void onItemClick(CueWordsAdapter adapter, View view, int item);
    }

    class CueWordViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public CueWordViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    @NonNull
    public CueWordViewHolder createCueWordHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.item_cue_words, parent, false);
        return new CueWordViewHolder(view);
    }


    public void bindCueWordHolder(@NonNull CueWordViewHolder holder, int position) {

        // Out of range positions get empty text rather than throwing.
        if (cueWords != null && position < cueWords.size()) {
            holder.textView.setText(cueWords.get(position));
        } else {
            holder.textView.setText("");
        }

        // The position is stored as it was at bind time. A click reports this index, not the
        // adapter's current position.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    int index = -1;
                    // If the tag cannot be unboxed to an int, the index stays -1 and the click is
                    // not reported.
                    try {
                        index = (int) v.getTag();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (index != -1) {
                        listener.onItemClick(CueWordsAdapter.this, v, index);
                    }

                }
            }
        });

    }

    /**
     * A null argument leaves the current phrases unchanged but still refreshes the list. Otherwise
     * the old phrases are fully replaced by a copy of the new ones.
     */
    public void setCueWords(List<String> cueWords){
        if(cueWords!=null){
            this.cueWords.clear();
            this.cueWords.addAll(cueWords);
        }

        notifyDataSetChanged();
    }


    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.listener = listener;
    }

}
