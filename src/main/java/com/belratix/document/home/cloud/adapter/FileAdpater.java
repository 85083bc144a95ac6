/*
 * Binds FileModel rows to a RecyclerView and keeps a separate list of checked models. Outside
 * check state, a row tap, a long press or a "more" tap goes to the OnItemClickLitener with the row
 * position. In check state, a tap toggles the model in the checked list, refreshes the count
 * passed to MainActivity.ShowCheckedNum and reports onItemCheckedClick. Callers switch modes with
 * setCheckState, check or clear every row with setIsAllChecked, and read the result through
 * getSelectedFileModel or getSelectedFile.
 */
package com.belratix.document.home.cloud.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belratix.document.MainActivity;
import com.belratix.document.home.Interface.OnItemClickLitener;
import com.belratix.document.home.model.FileModel;
import com.belratix.document.tools.FileUtils;
import com.belratix.document.tools.TimeUtil;
import com.document.office360.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the file lists: icon, name, star mark, time and size, and a "more" button. In check
 * state a tap toggles the row's check box and the checked count is shown in the main screen's
 * check bar. isAllChecked: 1 all rows checked, 2 none.
 */
public class FileAdpater extends RecyclerView.Adapter<FileAdpater.Holder> {
    /**
     * The rows shown. setData only swaps this reference and calls no notify method, so the view
     * changes on the next notify.
     */
    private List<FileModel> mList;
    private Context mContext;
    private boolean checkState = false;
    private int isAllChecked = 2;
    /**
     * Checked models in tap order, matched by equals; getSelectedFileModel puts them back into
     * list order.
     */
    private List<FileModel> checked = new ArrayList<>();
    private OnItemClickLitener mListener;

    public FileAdpater(List<FileModel> list, Context context, boolean isCloud) {
        mList = list;
        mContext = context;
    }

    public void setData(List<FileModel> list) {
        mList = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        mListener = listener;
    }

    /** Leaving check state clears the checks. */
    public void setCheckState(boolean checkState) {
        this.checkState = checkState;
        if (!checkState) {
            checked.clear();
            isAllChecked = 2;
        }
    }

    /**
     * Any value other than 1 leaves the checked list empty, so 2 means none; the count label is
     * refreshed in both cases.
     */
    public void setIsAllChecked(int isAllChecked) {
        this.isAllChecked = isAllChecked;
        checked.clear();
        if (isAllChecked == 1) {
            checked.addAll(mList);
        }
        showCheckedNum();
    }

    public int getIsAllChecked() {
        return isAllChecked;
    }

    /** The checked rows in list order. */
    public ArrayList<FileModel> getSelectedFileModel() {
        // Walking mList rather than checked gives list order and drops checked models no longer in
        // mList. For example, mList [A,B,C] with checked [C,A] gives [A,C].
        ArrayList<FileModel> selected = new ArrayList<>();
        for (FileModel model : mList) {
            if (checked.contains(model)) {
                selected.add(model);
            }
        }
        return selected;
    }

    public File[] getSelectedFile() {
        ArrayList<FileModel> selected = getSelectedFileModel();
        File[] files = new File[selected.size()];
        for (int i = 0; i < files.length; i++) {
            // Each display path is wrapped as it is; the file need not exist.
            files[i] = new File(selected.get(i).getDisplayPath());
        }
        return files;
    }

    private void showCheckedNum() {
        // Outside check state no count is shown, so setIsAllChecked there only changes the checked
        // list.
        if (checkState) {
            MainActivity.ShowCheckedNum("已选择" + getSelectedFileModel().size() + "项");
        }
    }

    /** Time and size; a value that is not a number (a cloud time text, say) is shown as it is. */
    private static String info(FileModel model) {
        // A null time becomes empty; if the stamp conversion throws, the raw text is kept.
        String time = model.getTime() == null ? "" : model.getTime();
        try {
            time = TimeUtil.stampToDate3(time);
        } catch (Exception e) {
        }
        try {
            // Folders show only the time; if size formatting throws, the time alone is returned
            // rather than failing the bind.
            return model.isFolder() ? time : time + "  " + FileUtils.getFileSizeFormat(model.getSize());
        } catch (Exception e) {
            return time;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.yozo_ui_item_file_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        final FileModel model = mList.get(position);
        holder.icon.setImageResource(model.isFolder() ? R.drawable.yozo_ui_item_folder : R.drawable.yozo_ui_item_file);
        holder.name.setText(model.getName());
        holder.star.setVisibility(model.isIsstar() ? View.VISIBLE : View.GONE);
        holder.info.setText(info(model));
        // The check box and the more button are exclusive: check state shows the box, normal state
        // the button.
        holder.check.setVisibility(checkState ? View.VISIBLE : View.GONE);
        // Recycled holders keep the previous row's state, so the mark is set from the checked list
        // on every bind.
        holder.check.setChecked(checked.contains(model));
        holder.more.setVisibility(checkState ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing, not even toggling the check.
                if (mListener == null) {
                    return;
                }
                if (checkState) {
                    // remove returns true when the model was checked, so that branch is an uncheck
                    // and drops the all-checked flag to 2; otherwise the model is added.
                    if (!checked.remove(model)) {
                        checked.add(model);
                    } else {
                        isAllChecked = 2;
                    }
                    holder.check.setChecked(checked.contains(model));
                    showCheckedNum();
                    mListener.onItemCheckedClick(model, v);
                } else {
                    // The position is the one captured at bind time.
                    mListener.onItemClick(model, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null && !checkState) {
                    mListener.onLongClick(model, position);
                }
                // Returning true consumes the long press, in check state too, so no tap follows
                // it.
                return true;
            }
        });
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemMoreClick(model, v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView icon, more;
        TextView name, star, info;
        CheckBox check;

        Holder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.iv_item_file_icon);
            name = (TextView) view.findViewById(R.id.tv_item_file_name);
            star = (TextView) view.findViewById(R.id.tv_item_file_star);
            info = (TextView) view.findViewById(R.id.tv_item_file_info);
            check = (CheckBox) view.findViewById(R.id.cb_item_file);
            more = (ImageView) view.findViewById(R.id.iv_item_file_more);
        }
    }
}
