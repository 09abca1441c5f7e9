/*
 * Binds address-book friends to item_address_book rows. Each row shows a circular avatar and the
 * remark, or the nickname when the remark is empty. A letter header appears only on the first row
 * of each letter group. positionOfLetter finds the row where a letter's group starts. Both it and
 * the headers expect datas to be already grouped by letter.
 */
package com.ralrorex.ear.fragment.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.module.uiframe.adapter.QuickListAdapter;
import com.ralrorex.ear.R;
import com.ralrorex.ear.glide.ImageLoad;
import com.ralrorex.ear.network.bean.AddressBookBean;

import java.util.List;

/**
 * 好友列表：头像和备注（没有备注用昵称）；每个首字母的第一位好友上方显示该字母。
 */
public class AddressBookAdapter extends QuickListAdapter<AddressBookBean.DataBean> {

    public AddressBookAdapter(AppCompatActivity activity, List<AddressBookBean.DataBean> datas) {
        super(activity, datas);
    }

    /**
     * letter 下第一位好友的位置，没有返回 -1
     */
    public int positionOfLetter(String letter) {
        // Scans from the top and returns the first match. TextUtils.equals treats two nulls as
        // equal, so a null letter finds the first row that has no letter.
        for (int i = 0; i < datas.size(); i++) {
            if (TextUtils.equals(letter, datas.get(i).getLetter())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_address_book;
    }

    @Override
    public void doInitCustomerViews(VH viewHolder) {

    }

    @Override
    public void bind(VH holder, List<AddressBookBean.DataBean> list, int position) {
        AddressBookBean.DataBean bean = list.get(position);
        // The header shows when this row's letter differs from the previous row's. For letters A,
        // A, B, rows 0 and 2 get headers and row 1 does not. An empty letter never shows a header.
        boolean first = position == 0 || !TextUtils.equals(bean.getLetter(), list.get(position - 1).getLetter());
        holder.getView(R.id.tv_letter).setVisibility(first && !TextUtils.isEmpty(bean.getLetter()) ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_letter, bean.getLetter());
        ImageLoad.loadImageCircle(activity, bean.getThumbIconUrl(), (ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_name, TextUtils.isEmpty(bean.getRemark()) ? bean.getNickName() : bean.getRemark());
    }
}
