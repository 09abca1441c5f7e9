/*
 * Screen for opening a room: the user types a room name and picks a theme and a label from two
 * horizontal lists, then taps start to ask the presenter to create the room. roomThemeSuccess
 * fills both lists in place and preselects the first theme and its first label. refreshLabel swaps
 * in the labels of another theme by position. The chosen ids are read from public fields on the
 * two adapters when start is tapped.
 */
package com.ralrorex.ear.module.room;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.BaseNewActivity;
import com.ralrorex.ear.module.room.adapter.LabelAdapter;
import com.ralrorex.ear.module.room.adapter.ThemeAdapter;
import com.ralrorex.ear.module.room.presenter.RoomStartPresenter;
import com.ralrorex.ear.module.room.view.IViewRoomStart;
import com.ralrorex.ear.network.bean.RoomThemeBean;
import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 开启房间
 */
public class RoomStartActivity
    extends BaseNewActivity<RoomStartPresenter>
    implements IViewRoomStart{

  @BindView(R.id.comm_ll_title)
  LinearLayout commLlTitle;

  /**
   * Both lists keep the same objects for the activity's lifetime; their contents are replaced with
   * clear and addAll, and these objects are the ones handed to the adapters in doInitViews.
   */
  private List<RoomThemeBean.DataBean> mRoomTheme = new ArrayList<>();
  private List<RoomThemeBean.LabelBean> mRoomThemeLabel = new ArrayList<>();

  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.tv_start) TextView tv_start;
  @BindView(R.id.et_name) EditText et_name;
  @BindView(R.id.rv_theme) RecyclerView rvTheme;
  @BindView(R.id.ry_label) RecyclerView rvLabel;


  private ThemeAdapter mThemeAdapter;
  private LabelAdapter mLabelAdapter;
  /**
   * Launches this screen from another activity with no extras.
   */
  public static void start(Activity act) {
    Intent it = new Intent(act, RoomStartActivity.class);
    act.startActivity(it);
  }

  @Override
  protected void setStatusBar() {
    StatusBarUtil.setTransparentForImageView(this,null);
    StatusBarUtil.setDarkMode(this);//状态栏
  }

  @Override
  public void doSetContentView() {
    this.setContentView(R.layout.activity_romm_start);
    ButterKnife.bind(this);
  }

  @Override
  public void doRegisterSubViews() {
    // The back view is cast to IViewBase, so the view with id iv_back in this layout must
    // implement that interface or a ClassCastException is thrown.
    registerSubView((IViewBase) find_view(R.id.iv_back));
  }

  @Override
  public void doInitViews() {
    tvTitle.setText(getString(R.string.room_open));

    mThemeAdapter = new ThemeAdapter(getActivity_(), mRoomTheme);
    rvTheme.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
    rvTheme.setAdapter(mThemeAdapter);


    mLabelAdapter = new LabelAdapter(getActivity_(), mRoomThemeLabel);
    rvLabel.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
    rvLabel.setAdapter(mLabelAdapter);

    tv_start.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Checks run in order: trimmed name non-empty, name at most 12 characters, then a
        // non-empty label list; for example a 13-character name shows the length toast and nothing
        // is sent.
        String str = et_name.getText().toString().trim();
        if(TextUtils.isEmpty(str)){
          ToastUtil.show(getString(R.string.room_set_room_name));
          return;
        }

        if(str.length()>12){
          ToastUtil.show(getString(R.string.room_set_room_name_12));
          return;
        }

        if(mRoomThemeLabel == null || mRoomThemeLabel.size()==0) {
          ToastUtil.show("请选择标签");
          return;
        }

        showProgress();
        // Sends the ids the adapters currently hold as selected, which roomThemeSuccess and
        // refreshLabel set to the first entries.
        getPresenter().startRoom(str, mThemeAdapter.mThemeId, mLabelAdapter.mThemeLabelId);
      }
    });
  }

  @Override
  public void doSetPresenter() {
    setPresenter(new RoomStartPresenter(this, this));
  }

  /** 房间主题失败 */
  @Override
  public void roomThemeFail(String msg) {
    ToastUtil.show(msg);
  }

  /** 房间主题成功 */
  @Override
  public void roomThemeSuccess(RoomThemeBean onlines) {
    try{
      if(onlines !=null){
        if(onlines.getData()!=null){

          mRoomTheme.clear();
          mRoomTheme.addAll(onlines.getData());
          // An empty theme list, or a first theme with no labels, makes get(0) throw; the catch
          // only prints the trace, so later steps are skipped and the adapters may hold only part
          // of the update.
          mThemeAdapter.mThemeId = mRoomTheme.get(0).getId();
          mThemeAdapter.notifyDataSetChanged();

          mRoomThemeLabel.clear();
          mRoomThemeLabel.addAll(mRoomTheme.get(0).getLabelTypeList());
          mLabelAdapter.mThemeLabelId = ((RoomThemeBean.LabelBean) mRoomTheme.get(0).getLabelTypeList().get(0)).id;
          mLabelAdapter.notifyDataSetChanged();
        }
      }
    }catch (Exception e){
      e.printStackTrace();
    }

  }

  public void refreshLabel(int pos) {
    try{
      mRoomThemeLabel.clear();
      mRoomThemeLabel.addAll(mRoomTheme.get(pos).getLabelTypeList());

      // The label id and the adapter's current position are reset to the first label only when the
      // theme has labels; an invalid pos throws after the label list was cleared, and nothing is
      // notified.
      if(mRoomTheme.get(pos).getLabelTypeList().size()>0) {
        mLabelAdapter.mThemeLabelId = ((RoomThemeBean.LabelBean) mRoomTheme.get(pos).getLabelTypeList().get(0)).id;
        mLabelAdapter.current = 0;
      }

      mLabelAdapter.notifyDataSetChanged();
    }catch (Exception e){
      e.printStackTrace();
    }
  }
}
