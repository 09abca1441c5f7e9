/*
 * Declares the profile-registration page's view and presenter: submitting registration data,
 * uploading a file and fetching the base profile. Each is answered by one Success or Fail call,
 * and failures carry only a message.
 */
package com.ralrorex.ear.module.login.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.RegisterInfoBean;
import com.ralrorex.ear.network.bean.RegisterInfoWriteBean;
import com.ralrorex.ear.network.bean.UploadFileBean;
import com.ralrorex.ear.network.bean.UserBaseInfoBean;

public interface RegisterInfoContract {

    interface View extends IBaseView {

        void registerInfoSuccess(RegisterInfoBean registerInfoBean);

        void registerInfoFail(String msg);

        void uploadFileSuccess(UploadFileBean uploadFileBean);

        void uploadFileFail(String msg);

        void getBaseUserInfoSuccess(UserBaseInfoBean userBaseInfoBean);

        void getBaseUserInfoFail(String msg);
    }

    interface Presenter extends IBasePresenter {

        void registerInfo(RegisterInfoWriteBean infoWriteBean);

        /**
         * Takes userId as an int, while getBaseUserInfo takes it as a String.
         */
        void uploadFile(String token, int userId, int type, String filePath, String fileType);

        void getBaseUserInfo(String token, String userId);
    }
}
