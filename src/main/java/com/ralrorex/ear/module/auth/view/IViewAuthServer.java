/*
 * Callbacks from AuthServerPresenter to its view: the fetched auth state, and, as separate
 * callbacks, the UploadFileBean for a file upload and for a picture upload.
 */
package com.ralrorex.ear.module.auth.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.ear.model.bean.user.reponse.HttpResponseAuthInfo;
import com.ralrorex.ear.module.order.presenter.AuthServerPresenter;
import com.ralrorex.ear.network.bean.UploadFileBean;

public interface IViewAuthServer extends IViewProgress<AuthServerPresenter> {

    void resultAuthState(HttpResponseAuthInfo authInfo);

    void uploadFileSuccess(UploadFileBean fileBean);

    void uploadPicSuccess(UploadFileBean fileBean);
}
