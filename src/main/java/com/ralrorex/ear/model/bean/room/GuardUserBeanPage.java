package com.ralrorex.ear.model.bean.room;

import com.module.tools.network.bean.BaseHttpPageResponse;

import java.util.List;

/**
 * Adds a list of GuardUserBean to the fields inherited from BaseHttpPageResponse.
 */
public class GuardUserBeanPage extends BaseHttpPageResponse {
    public List<GuardUserBean> list;
}
