/*
 * Defines the profile-edit pair. The presenter loads a user's base info and uploads files; the
 * view receives the loaded info, results of profile changes, upload results, and the data for a
 * sex-change dialog.
 */
package com.ralrorex.ear.module.mine.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.UploadFileBean;
import com.ralrorex.ear.network.bean.UserBaseInfoBean;
import com.ralrorex.ear.network.bean.user.UserInfoModifyResponse;
import com.ralrorex.ear.network.bean.user.UserSexLeftResponse;

public interface UserEditContract {

    interface View extends IBaseView {

        void getBaseUserInfoSuccess(UserBaseInfoBean userBaseInfoBean);

        void getBaseUserInfoFail(String msg);

        void userInfoModifySuccess(UserInfoModifyResponse.DataBean data);

        void hideLoading();

        void userInfoModifyFail(String msg);

        /**
         * Two overloads are chosen at compile time by the second argument: an int pos for a
         * positioned upload, or a String duration.
         */
        void uploadFileSuccess(UploadFileBean uploadFileBean, int pos);

        void uploadFileSuccess(UploadFileBean uploadFileBean, String duration);

        void uploadFileFail(String msg);

        void showModyDialog(UserSexLeftResponse.DataBean data, int choiceSex);
    }

    interface Presenter extends IBasePresenter {

        void getBaseUserInfo(String requestKey, String toUserId);

        /**
         * pos is the value that the int overload of uploadFileSuccess carries.
         */
        void uploadFile(String requestKey, int w, int h, String path, String folder, int pos);
    }
}
