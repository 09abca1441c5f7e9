/*
 * Generic RecyclerView adapter. onCreateViewHolder inflates the subclass's layout, makes this
 * adapter the click listener of each row, and calls doInitCustomerViews once per holder.
 * onBindViewHolder passes the whole datas list and the position to bind. datas is the caller's own
 * list by reference, so edits to it appear after the next notify call.
 */
package com.module.uiframe.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 通用列表适配器：子类给出布局（getLayoutId）和绑定逻辑（bind），条目点击交给 onItemClickListener。
 */
public abstract class QuickListAdapter<T> extends RecyclerView.Adapter<QuickListAdapter.VH> implements View.OnClickListener {

    protected AppCompatActivity activity;
    /**
     * 即构造时传入的列表；setDatas/addDatas 都在这个列表上修改，不会换成别的列表。
     */
    public List<T> datas;
    public OnItemClickListener onItemClickListener;

    public QuickListAdapter(AppCompatActivity activity, List<T> datas) {
        this.activity = activity;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 用 list 的内容替换当前数据并刷新。
     */
    public void setDatas(List<T> list) {
        // Passing datas itself skips the clear, which would otherwise empty the very list being
        // copied. The refresh still runs, so callers can edit datas in place and then call
        // setDatas(datas).
        if (list != datas) {
            datas.clear();
            // A null list leaves the adapter empty.
            if (list != null) {
                datas.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 把 list 追加到末尾并刷新。
     */
    public void addDatas(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = datas.size();
        datas.addAll(list);
        // Only the new range is announced: 10 existing items plus 5 new ones gives
        // notifyItemRangeInserted(10, 5).
        notifyItemRangeInserted(start, list.size());
    }

    public abstract int getLayoutId(int viewType);

    /**
     * 新建 ViewHolder 后调用一次，可在此做只需一次的初始化。
     */
    public abstract void doInitCustomerViews(VH viewHolder);

    public abstract void bind(VH viewHolder, List<T> list, int position);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the row's layout params without
        // adding it; RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(activity).inflate(getLayoutId(viewType), parent, false);
        itemView.setOnClickListener(this);
        VH viewHolder = new VH(itemView);
        doInitCustomerViews(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH viewHolder, int position) {
        bind(viewHolder, datas, position);
    }

    @Override
    public int getItemCount() {
        // A null datas shows no rows.
        return datas == null ? 0 : datas.size();
    }

    /**
     * 条目（itemView）被点击：按它在列表中的位置回调 onItemClickListener。
     */
    @Override
    public void onClick(View view) {
        // A position can only be resolved for a row whose parent is a RecyclerView.
        if (onItemClickListener == null || !(view.getParent() instanceof RecyclerView)) {
            return;
        }
        int position = ((RecyclerView) view.getParent()).getChildAdapterPosition(view);
        // NO_POSITION covers rows that are pending removal or layout, and the size check covers a
        // list that was shortened before the adapter was notified.
        if (position != RecyclerView.NO_POSITION && position < datas.size()) {
            onItemClickListener.onItemClick(view, position, datas.get(position));
        }
    }

    public static class VH extends RecyclerView.ViewHolder {

        private final SparseArray<View> views = new SparseArray<>();

        public VH(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * 按 id 查找条目里的控件，查到后缓存。
         */
        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            // findViewById runs once per id for each holder. An id that is not found caches null
            // and is looked up again on the next call.
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            // The cast is unchecked, so asking for the wrong view type V throws ClassCastException
            // at the call site.
            return (V) view;
        }

        public void setText(int id, CharSequence text) {
            TextView textView = getView(id);
            textView.setText(text);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Object data);
    }
}
