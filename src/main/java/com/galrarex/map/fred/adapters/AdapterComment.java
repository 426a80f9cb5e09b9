/*
 * Feeds a list of comments into a RecyclerView, inflating one row layout per view holder. Each row
 * shows the comment's user in the title view and its text in the body view. The list is held by
 * reference, so the item count follows the list the caller passed in.
 */
package com.galrarex.map.fred.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrarex.map.fred.R;
import com.galrarex.map.fred.dtos.CommentsDto;

import java.util.List;

public class AdapterComment extends RecyclerView.Adapter<AdapterComment.ListCommentsViewHolder> {

    List<CommentsDto> list;
    Context context;
    private View view;

    public AdapterComment(List<CommentsDto> list, Context context) {
        this.list = list;
        this.context = context;

    }

    @Override
    public ListCommentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to the parent so that the RecyclerView can add
        // it itself. The view field keeps only the last inflated row.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_comment, parent, false);
        return new ListCommentsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListCommentsViewHolder holder, int position) {
        // The position indexes straight into the list.
        CommentsDto commentsDto = list.get(position);
        holder.titleComment.setText(commentsDto.getUsuario());
        holder.textComment.setText(commentsDto.getComentario());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the two text views once per row, so binding needs no further lookups.
     */
    public class ListCommentsViewHolder extends RecyclerView.ViewHolder {
        protected TextView titleComment;
        protected TextView textComment;

        public ListCommentsViewHolder(View itemView) {
            super(itemView);
            titleComment = itemView.findViewById(R.id.title_cardview);
            textComment = itemView.findViewById(R.id.text_cardview);
        }
    }
}
