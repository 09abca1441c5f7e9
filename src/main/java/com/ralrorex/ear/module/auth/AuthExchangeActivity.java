/*
 * Opens the same form as AuthActivity, with the name and ID number passed in as extras already
 * filled in.
 */
package com.ralrorex.ear.module.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 兑换前的实名认证：与 AuthActivity 相同，预先填入已登记的姓名和身份证号。
 */
public class AuthExchangeActivity extends AuthActivity {

    public static void start(Activity activity, String userName, String iDCard) {
        Intent intent = new Intent(activity, AuthExchangeActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("iDCard", iDCard);
        activity.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // super.initData must run first because it assigns both fields; a missing extra passes
        // null to setText.
        super.initData(savedInstanceState);
        mEtName.setText(getIntent().getStringExtra("userName"));
        mEtCard.setText(getIntent().getStringExtra("iDCard"));
    }
}
