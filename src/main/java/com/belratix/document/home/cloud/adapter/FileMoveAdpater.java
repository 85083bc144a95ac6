/*
 * Binds FileModel rows of the folder picker as a name with a folder or file icon drawn to its
 * left. Only folder rows react to a tap, reporting the model and its bind-time position through
 * this class's own OnItemClickLitener; files are listed but inert. setData swaps the list without
 * notifying.
 */
package com.belratix.document.home.cloud.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belratix.document.home.model.FileModel;
import com.document.office360.R;

import java.util.List;

/**
 * Rows of the cloud folder picker; tapping a folder reports it, files are shown only.
 */
public class FileMoveAdpater extends RecyclerView.Adapter<FileMoveAdpater.Holder> {
    private List<FileModel> mList;
    private Context mContext;
    private OnItemClickLitener mListener;

    public FileMoveAdpater(List<FileModel> list, Context context, boolean isCloud) {
        mList = list;
        mContext = context;
    }

    public void setData(List<FileModel> list) {
        mList = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        mListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.yozo_ui_item_filemove, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final FileModel model = mList.get(position);
        holder.name.setText(model.getName());
        // The icon is the left compound drawable of the name text, so a row needs a single view;
        // the zeros leave the other sides empty.
        holder.name.setCompoundDrawablesWithIntrinsicBounds(model.isFolder() ? R.drawable.yozo_ui_item_folder : R.drawable.yozo_ui_item_file, 0, 0, 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a file row, or any tap with no listener set, is ignored.
                if (model.isFolder() && mListener != null) {
                    mListener.onItemClick(model, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;

        Holder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_item_filemove_name);
        }
    }

    /**
     * This is separate from the main list's listener, and folder taps are its only event.
     */
    public interface OnItemClickLitener {
        void onItemClick(FileModel model, int position);
    }
}
