/*
 * Declares both sides of the invite screen: the presenter fetches invitation data and the view
 * receives it.
 */
package com.drareza.xuejidao.ui.user_invite_friends;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.student.InvitationToRegisterBean;

public interface UserInviteFriendsContract {

    interface View extends BaseContract.IView {
        void invitationToRegister(InvitationToRegisterBean data);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void invitationToRegister();
    }
}
