/*
 * Lets the user bind a bank card by entering a name, a card number and an ID number and by picking
 * a bank from a list that the presenter supplies through refreshBankList. Tapping the bank row
 * opens a bottom list of bank names, and the chosen index selects the bank code that is stored as
 * the tag of tv_card. Tapping the bind button checks the four inputs in order. When all of them
 * are filled, it shows progress and passes them, together with that code, to
 * BankBindPresenter.bindCard.
 */
package com.ralrorex.ear.module.guild;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewActivity;
import com.ralrorex.ear.custom_view.recyclerview_gallery.ScreenUtil;
import com.ralrorex.ear.model.bean.guild.Bank;
import com.ralrorex.ear.module.guild.presenter.BankBindPresenter;
import com.ralrorex.ear.module.guild.view.IViewBankBind;
import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.ToastUtil;

import java.util.List;

public class BindCardActivity extends BaseNewActivity<BankBindPresenter> implements IViewBankBind {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_card)
    EditText etCard;
    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.ll_card)
    LinearLayout ll_card;
    @BindView(R.id.tv_bind)
    TextView tvBind;
    @BindView(R.id.tv_card)
    TextView tv_card;
    @BindView(R.id.vv_line)
    View vv_line;
    /**
     * mBankList and bankList share indexes: bankList[i] is the name of mBankList.get(i), so a
     * position from the popup maps straight back to a Bank.
     */
    List<Bank> mBankList;
    String[] bankList;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BindCardActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Same as start(Activity), but also passes type as an int extra under "type".
     */
    public static void start(Activity activity,int type) {
        Intent intent = new Intent(activity, BindCardActivity.class);
        intent.putExtra("type",type);
        activity.startActivity(intent);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.bg_FFFFFF), 1);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_bind_card);
        ButterKnife.bind(this);
    }

    @Override
    public void doInitViews() {
        tvTitle.setText("");
        // INVISIBLE hides the divider but keeps its space in the layout.
        vv_line.setVisibility(View.INVISIBLE);
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.iv_back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new BankBindPresenter(this, this));
    }

    @OnClick({R.id.ll_card, R.id.tv_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_card:
                // Until the presenter has delivered a non-empty list, a tap on the bank row does
                // nothing.
                if (mBankList != null && mBankList.size() > 0) {
                    moreOperator(bankList);
                }
                break;
            case R.id.tv_bind:
                // The checks run in the order name, card number, bank, ID number; the first empty
                // field shows its own toast and ends the handler.
                String trueName = etName.getText().toString();
                if (TextUtils.isEmpty(trueName)) {
                    ToastUtil.show(getString(R.string.bind_card_enter_name));
                    return;
                }
                String bankNo = etCard.getText().toString();
                if (TextUtils.isEmpty(bankNo)) {
                    ToastUtil.show(getString(R.string.bind_card_enter_card));
                    return;
                }
                // onSelect sets the text and the tag together, so this check on the bank text is
                // what guards the getTag call below.
                if (TextUtils.isEmpty(tv_card.getText().toString())) {
                    ToastUtil.show(getString(R.string.bind_card_enter_bank));
                    return;
                }
                String cardNumber = etId.getText().toString();
                if (TextUtils.isEmpty(cardNumber)) {
                    ToastUtil.show("请输入持卡人身份证号");
                    return;
                }
                showProgress();
                // Arguments go in the order name, ID number, card number, bank code.
                getPresenter().bindCard(trueName,cardNumber,bankNo,tv_card.getTag().toString());
                break;
        }
    }

    private void moreOperator(final String[] array) {
        // The bottom list is capped at a third of the screen height, has drag disabled and shows
        // an empty title.
        new XPopup.Builder(mActivity)
                .enableDrag(false)
                .maxHeight(ScreenUtil.getScreenHeight(getActivity_()) / 3)
                .asBottomList("", array, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        tv_card.setText(text);
                        // position indexes the same list the names were built from, so the tag
                        // gets the matching bank's code.
                        tv_card.setTag(mBankList.get(position).bankCode);
                    }
                })
                .show();
    }

    @Override
    public void refreshBankList(List<Bank> bankList) {
        this.mBankList = bankList;
        if (mBankList != null && mBankList.size() > 0) {
            this.bankList = new String[mBankList.size()];
            for (int i = 0; i < mBankList.size(); i++) {
                this.bankList[i] = mBankList.get(i).bankName;
            }
        }
    }
}
