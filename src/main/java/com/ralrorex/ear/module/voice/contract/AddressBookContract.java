/*
 * Declares the view/presenter pair for the address book: the presenter loads the friend list,
 * loads the block list and unblocks one entry. Each outcome reaches the view as a matching success
 * or failure call.
 */
package com.ralrorex.ear.module.voice.contract;

import com.ralrorex.ear.base.IBasePresenter;
import com.ralrorex.ear.base.IBaseView;
import com.ralrorex.ear.network.bean.AddressBookBean;
import com.ralrorex.ear.network.bean.UnBlockWriteBean;

public interface AddressBookContract {

    interface View extends IBaseView {

        void addressBookSuccess(AddressBookBean addressBookBean);

        void addressBookFail(String msg);

        void shieldListSuccess(AddressBookBean addressBookBean);

        void shieldListFail(String msg);

        /**
         * The int matches the pos argument given to unBlock.
         */
        void unBlockSuccess(int pos);

        void unBlockFail(String msg);
    }

    interface Presenter extends IBasePresenter {

        void addressBook(String tag, String userId, String nickName);

        void shieldList(String tag, String userId, int blackSearchStatus);

        void unBlock(String tag, UnBlockWriteBean bean, int pos);
    }
}
