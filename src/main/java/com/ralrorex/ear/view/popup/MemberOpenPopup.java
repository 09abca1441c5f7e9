/*
 * Shows a membership purchase dialog: a two-column grid of VIP plans whose selection is tracked by
 * the adapter, a pay button, and a blank area that closes the popup. The constructor runs onCreate
 * right after the base class is built, so all views are looked up and wired there. Tapping a plan
 * moves the adapter's select index and redraws only the two affected cells. The pay button routes
 * to chancePayment.
 */
package com.ralrorex.ear.view.popup;

import android.chico.android.image.util.GridDecoration;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrorex.ear.R;
import com.ralrorex.ear.custom_view.view.impl.BackButton;
import com.ralrorex.ear.model.bean.member.VipCategory;
import com.ralrorex.ear.module.mine.adapter.MemberBuyAdapter;
import com.module.tools.util.PXUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 开通会员
 */
public class MemberOpenPopup extends BasePopupWindow implements View.OnClickListener {
    private ImageView iv_blank;
    private BackButton iv_back;
    private TextView tv_title, tv_money;
    private RecyclerView ry_guard;
    private Button tv_pay;
    private MemberBuyAdapter roomGuardBuyAdapter;
    private List<VipCategory> vipCategoryList = new ArrayList<>();


    public MemberOpenPopup(@NonNull Context context) {
        super(context);
        // Called only after super has returned, so the content from onCreateContentView exists and
        // findViewById in onCreate can find its views.
        onCreate();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.member_open_popup);
    }

    protected void onCreate() {
        iv_blank = findViewById(R.id.iv_blank);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        ry_guard = findViewById(R.id.ry_guard);
        tv_pay = findViewById(R.id.tv_pay);
        tv_money = findViewById(R.id.tv_money);

        
        iv_blank.setOnClickListener(this);
        tv_title.setText("开通会员");
        // INVISIBLE rather than GONE keeps the back button's space in the title bar, so the title
        // stays where the layout puts it.
        iv_back.setVisibility(View.INVISIBLE);
        tv_pay.setOnClickListener(this);

        // The adapter is backed by vipCategoryList itself, so the grid shows plans only once that
        // list is filled and the adapter is notified.
        roomGuardBuyAdapter = new MemberBuyAdapter(R.layout.guard_type_item, vipCategoryList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        ry_guard.setLayoutManager(gridLayoutManager);
        // Span count 2 matches the GridLayoutManager, and the 15dp gap is converted to pixels for
        // the current screen density.
        ry_guard.addItemDecoration(new GridDecoration(2, PXUtil.dip2px(getContext(), 15), false));
        ry_guard.setAdapter(roomGuardBuyAdapter);
        roomGuardBuyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the plan that is already selected does nothing. Otherwise, e.g. with
                // select at 0 and a tap on 1, select becomes 1 and only cells 0 and 1 are rebound
                // to redraw their selected state.
                if (roomGuardBuyAdapter.select != position) {
                    int oldP = roomGuardBuyAdapter.select;
                    roomGuardBuyAdapter.select = position;
                    roomGuardBuyAdapter.notifyItemChanged(oldP);
                    roomGuardBuyAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Tapping the blank area around the content closes the popup.
            case R.id.iv_blank:
                dismiss();
                break;
            case R.id.tv_pay:
                chancePayment();
                break;
        }
    }

    //支付方案选择
    private void chancePayment(){

    }
}
