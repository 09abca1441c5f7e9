/*
 * Defines the report screen's pair for three steps: loading reasons for a type id, uploading
 * evidence images, and committing the report.
 */
package com.ralrorex.ear.module.mine.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.ReportInfoWriteBean;
import com.ralrorex.ear.network.bean.ReportReasonBean;
import com.ralrorex.ear.network.bean.UploadFileBean;

public interface ReportContract {

    interface View extends IBaseView {

        void reportReasonSuccess(ReportReasonBean reportReasonBean);

        void reportReasonFail(String msg);

        /**
         * whichPic matches the value passed to uploadFile, so a response can be tied to the image
         * slot that started it.
         */
        void uploadFileSuccess(UploadFileBean uploadFileBean, int whichPic);

        void uploadFileFail(String msg);

        void reportCommitSuccess();

        void reportCommitFail(String msg);
    }

    interface Presenter extends IBasePresenter {

        void reportReason(int typeId);

        /**
         * The width, height, file name and target folder describe the image being uploaded.
         * whichPic is the slot index that the success callback carries.
         */
        void uploadFile(String token, int w, int h, String fileName, String folder, int whichPic);

        void reportCommit(String token, ReportInfoWriteBean writeBean);
    }
}
