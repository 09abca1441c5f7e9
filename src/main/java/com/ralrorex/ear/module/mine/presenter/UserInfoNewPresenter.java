/*
 * Drives a user profile screen. In onCreate it reads the target user's id from the view, records a
 * visit when that user is not the signed-in one, and then loads the stranger detail. The follow
 * and unfollow methods post a body holding mUserId and the cached current user id. On the UI
 * thread they hide progress, show a toast and notify the view. Because mUserId is only set in
 * onCreate, every request method depends on onCreate having run first.
 */
package com.ralrorex.ear.module.mine.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.module.mine.view.IViewUserInfoNew;
import com.ralrorex.ear.network.bean.AddFriendWriteBean;
import com.ralrorex.ear.network.bean.AddVisitorRecordWriteBean;
import com.ralrorex.ear.network.bean.user.StrangerResponse;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class UserInfoNewPresenter extends ProgressPresenter<IViewUserInfoNew> {


	/**
	 * The profile's user id, assigned in onCreate. Every request uses it as the other party.
	 */
	private        String mUserId;//用户userId


	public UserInfoNewPresenter(AppCompatActivity activity_, IViewUserInfoNew view) {
		super(activity_, view);
	}

	@Override
	public void doGetArgsFromIntent(Intent intent) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState, Intent intent) {
		super.onCreate(savedInstanceState, intent);
		mUserId = getView().getUserId_2();
		// The comparison is done on strings: appending "" to the cached id turns, for example, 42
		// into "42". A null id from the view throws NullPointerException here.
		if (!mUserId.equals(UserCache.userId + "")) { //如果点击的人不是自己，则添加访客记录
			AddVisitorRecordWriteBean writeBean = new AddVisitorRecordWriteBean();
			writeBean.setToUserId(mUserId);
			writeBean.setUserId(UserCache.userId + "");
			// Nothing handles the result: both callbacks are empty, so a failed visit record has
			// no effect on the screen.
			addVisitorRecord(writeBean);
		}
		// The detail is loaded for every profile, including the user's own.
		getStranger();
	}

	/**
	 * 添加访客记录
	 */
	private void addVisitorRecord(AddVisitorRecordWriteBean record) {
		HttpUtil.doPost("https://api.app.example/userApi/visitor/save", JsonUtil.getJson(record), new BaseCallback() {
			@Override
			public void onSuccess(String json) {

			}

			@Override
			public void onFailure(String error) {

			}
		});
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onStart() {

	}

	/**
	 * 陌生人详情
	 */
	public void getStranger() {
		JsonObject json = new JsonObject();
		json.addProperty("userId", UserCache.userId);
		json.addProperty("toUserId", mUserId);

		HttpUtil.doPost("https://api.app.example/userApi/user/getStrangerDetail", json.toString(), new BaseStringCallback() {
			@Override
			public void onSuccess(String json) {
				if (getView() != null && getView().getActivity_() != null) {
					getView().getActivity_().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							StrangerResponse response = JsonUtil.getBean(json, StrangerResponse.class);
							getView().successPersionStranger(response.getData());
						}
					});
				}
			}

			@Override
			public void onFailure(final int code, final String message) {

				if (getView() != null && getView().getActivity_() != null) {
					getView().getActivity_().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Code 1024 shows the empty-state view in place of a toast. Every
							// other code shows the server message.
							if (code == 1024) {
								getView().showDefaultEmpty();
							}else{
								ToastUtil.show(message);
							}
						}
					});
				}
			}
		});
	}


	/**
	 * 加好友
	 */
	public void addFriend(int id) {
		AddFriendWriteBean friend = new AddFriendWriteBean();
		friend.setFriendId(mUserId);
		friend.setUserId(UserCache.userId + "");
		// This body is identical to the one makeFriend sends. The two methods differ only in what
		// they do on success. Here id is a view id: the toast is skipped when it is
		// tv_bottom_left, and id is passed back to addFriendSuccess.
		friend.setType(1);
		HttpUtil.doPost("https://api.app.example/userApi/friend/makeFriend", JsonUtil.getJson(friend), new BaseStringCallback() {

			@Override
			public void onSuccess(String json) {
				if (getView() != null && getView().getActivity_() != null) {
					getView().getActivity_().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (id!=R.id.tv_bottom_left){
								ToastUtil.show("添加成功");
							}

							getView().addFriendSuccess(id);
						}
					});
				}
			}

			@Override
			public void onFailure(int erroCode, String errorMsg) {
				if (getView() != null && getView().getActivity_() != null) {
					getView().getActivity_().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							getView().hideProgress();
							// On failure the progress indicator is hidden and the server message
							// is shown.
							ToastUtil.show(errorMsg);
						}
					});
				}
			}


		});
	}

	/**   关注
	 */
	public void makeFriend() {
		AddFriendWriteBean friend = new AddFriendWriteBean();
		friend.setFriendId(mUserId);
		friend.setUserId(UserCache.userId + "");
		friend.setType(1);
		HttpUtil.doPost("https://api.app.example/userApi/friend/makeFriend", JsonUtil.getJson(friend), new BaseStringCallback() {

			@Override
			public void onSuccess(String json) {
				if (getView() != null && getView().getActivity_() != null) {
					getView().getActivity_().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							getView().hideProgress();
							ToastUtil.show("关注成功");
							getView().makeFriendSuccess();
						}
					});
				}
			}

			@Override
			public void onFailure(final int code, final String errorMsg) {
				if (getView() != null && getView().getActivity_() != null) {
					getView().getActivity_().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							getView().hideProgress();
							ToastUtil.show(errorMsg);
							// Code 1060 shows the server message and then still calls
							// makeFriendSuccess, so the view takes the same follow-success path as
							// on a successful response.
							if (code ==1060){
								getView().makeFriendSuccess();
							}
						}
					});
				}
			}


		});
	}

	/**  取消关注
	 */
	public void deleteFriend() {
		AddFriendWriteBean friend = new AddFriendWriteBean();
		friend.setFriendId(mUserId);
		friend.setUserId(UserCache.userId + "");
		// Unlike the follow requests, no type is set on this body.
		HttpUtil.doPost("https://api.app.example/userApi/friend/unFriend", JsonUtil.getJson(friend), new BaseStringCallback() {

			@Override
			public void onSuccess(String json) {
				if (getView() != null && getView().getActivity_() != null) {
					getView().getActivity_().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							getView().hideProgress();
							ToastUtil.show("取消关注成功");
							getView().deleteFriendSuccess();
						}
					});
				}
			}

			@Override
			public void onFailure(int erroCode, final String errorMsg) {
				if (getView() != null && getView().getActivity_() != null) {
					getView().getActivity_().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							getView().hideProgress();
							ToastUtil.show(errorMsg);
						}
					});
				}
			}


		});
	}

}
