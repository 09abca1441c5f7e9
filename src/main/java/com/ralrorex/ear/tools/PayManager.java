/*
 * Runs an in-app purchase from the first tap to the payment app. attemptPay picks a return deep
 * link from the hosting screen. getPayType asks the server which channel string each method uses
 * (1 Alipay, 2 WeChat, 3 UnionPay). pay then creates the order at a membership, treasure-box or
 * price endpoint, and the channel method fetches signing data and opens the Alipay SDK, WeChat, a
 * mini program, the SAND cashier or a browser. One process-wide instance holds the static
 * activity, channel strings, redirect link and treasure fields for every call, so getInstance must
 * be called with the current activity before attemptPay. Success reaches the single registered
 * PayCallBack from the Alipay SDK result on mHandler or from payResult.
 */
package com.ralrorex.ear.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.alipay.sdk.app.PayTask;
import com.ralrorex.ear.R;
import com.ralrorex.ear.dialog.ConfirmWithIconDialog;
import com.ralrorex.ear.dialog.LoadingDialog;
import com.ralrorex.ear.model.bean.user.reponse.HttpResponseDynamicPayType;
import com.ralrorex.ear.module.auth.AuthActivity;
import com.ralrorex.ear.module.mine.MemberActivity;
import com.ralrorex.ear.module.mine.WalletActivity;
import com.ralrorex.ear.module.room.RoomActivity;
import com.ralrorex.ear.module.web.AgreementActivity;
import com.ralrorex.ear.module.web.BrowserActivity;
import com.ralrorex.ear.network.bean.AgreementBean;
import com.ralrorex.ear.network.bean.MemberPayOrderBean;
import com.ralrorex.ear.network.bean.WeChatPayBean;
import com.ralrorex.ear.network.bean.WeChatPayWriteBean;
import com.ralrorex.ear.network.bean.ZhiFuBaoPayBean;
import com.ralrorex.ear.network.bean.ZhiFuBaoPayWriteBean;
import com.ralrorex.ear.network.bean.order.PayOrderResponse;
import com.ralrorex.ear.network.bean.order.WeChatPayResponse;
import com.ralrorex.ear.wxapi.WXManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.pay.paytypelibrary.OrderInfo;
import com.pay.paytypelibrary.PayUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.Map;

public class PayManager {
    private static final String TAG = "PayManager";

    private static PayManager payManager;
    private static Activity mActivity;
    private LoadingDialog loadingDialog;
    public String orderNo;
    String redirectUrl = "love://hybrid/page/mine/wallet";
    String cariPay;
    String cariPayAli;
    String cariPayUnion;
    int[] drawNum;

    /**
     * Replaces the static activity on every call, even when the instance already exists, so later
     * dialogs, intents and instanceof checks use whichever activity asked last. The instance is
     * built once under double-checked locking, and its mHandler binds to the looper of the thread
     * making that first call.
     */
    public static PayManager getInstance(Activity mActivity) {
        PayManager.mActivity = mActivity;
        if (payManager == null) {
            synchronized (PayManager.class) {
                if (payManager == null) {
                    payManager = new PayManager();
                }
            }
        }
        return payManager;
    }

    /**
     * Treasure-box entry point. The async chain through getPayType carries only the five common
     * arguments, so treasureType and drawNum are parked in fields for pay to read. A treasureType
     * above 0 sends pay to the dig/treasure endpoint.
     */
    public void attemptPay(int productId, int priceId, int payType, int amount, int payMeTh, int treasureType, int[] drawNum) {
        this.treasureType = treasureType;
        this.drawNum = drawNum;
        attemptPay(productId, priceId, payType, amount, payMeTh);
    }

    /**
     * Only these four screen types change redirectUrl. Because the instance is shared, any other
     * activity keeps the link left by the previous payment, or the wallet default if none ran. The
     * link is later passed to H5 and cashier flows as the place to return to.
     */
    public void attemptPay(int productId, int priceId, int payType, int amount, int payMeTh) {
        if (mActivity instanceof MemberActivity) {
            redirectUrl = "love://hybrid/page/mine/vip";
        } else if (mActivity instanceof RoomActivity) {
            redirectUrl = "love://hybrid/room/crash";
        } else if (mActivity instanceof BrowserActivity) {
            redirectUrl = "love://hybrid/page/browser";
        } else if (mActivity instanceof WalletActivity) {
            redirectUrl = "love://hybrid/page/mine/wallet";
        }
        getPayType(productId, priceId, payType, amount, payMeTh);
    }

    /**
     * Needs getPayType to have filled the channel strings first, because the success branch
     * chooses the launcher from them. MemberActivity is checked before treasureType, so a treasure
     * purchase started from that screen still goes to the nobility endpoint, with priceId sent as
     * nobilityWay.
     */
    public void pay(int productId, int priceId, int payType, int amount, int payMethod) {
        showLoadialog();
        JsonObject payJson = new JsonObject();
        payJson.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        payJson.addProperty("productId", productId);
        payJson.addProperty("amount", amount);
        payJson.addProperty("payType", payType);

        String url = "https://api.app.example";
        // 会员
        if (mActivity instanceof MemberActivity) {
            payJson.addProperty("nobilityWay", priceId);
            url += "/orderApi/payment/nobility";
        }
        // 开宝箱
        else if (treasureType > 0) {
            JsonArray jsonArray = new JsonArray();
            for (int i = 0; i < drawNum.length; i++) {
                jsonArray.add(drawNum[i]);
            }
            payJson.add("drawNum", jsonArray);
            payJson.addProperty("treasureType", treasureType);
            payJson.addProperty("priceId", priceId);
            url += "/orderApi/payment/dig/treasure";
        } else {
            payJson.addProperty("priceId", priceId);
            url += "/orderApi/payment/pricePayment";
        }

        HttpUtil.doPost(url, payJson.toString(), new BaseCallback() {

            @Override
            public void onSuccess(String result) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        hideLoadialog();
                        // Clears the treasure flag as soon as the order call returns. The next
                        // purchase then falls back to pricePayment unless the seven-argument
                        // attemptPay sets it again.
                        treasureType = 0;
                        PayOrderResponse json = (PayOrderResponse) JsonUtil.getBean(result, PayOrderResponse.class);
                        MemberPayOrderBean data = json.getData();
                        // The order number is kept in a public field so it can be read after the
                        // payment app has been launched.
                        orderNo = data.getOrderNo();
                        if (payMethod == 1) {
                            ZhiFuBaoPayWriteBean payWriteBean = new ZhiFuBaoPayWriteBean();
                            payWriteBean.setOrderNo(data.getOrderNo());
                            payWriteBean.setProductName(data.getProductName());
                            payWriteBean.setTotalAmount(data.getTotalAmount());

                            // The Alipay channel string decides the launch. ADA_ALI_PUB opens the
                            // life page inside Alipay, ADA_ALI_SUB opens the Alipay mini program
                            // whose app id comes with the order, and any other value goes through
                            // the server-signed flows in aliPay.
                            if ("ADA_ALI_PUB".equals(cariPayAli)) {
                                adaAliPubProgram(payWriteBean);
                            } else
                                if ("ADA_ALI_SUB".equals(cariPayAli)) {
                                aliMiniProgram(payWriteBean, data.getAlipayMiniSubAppId());
                            } else {
                                aliPay(payWriteBean);
                            }

                        } else if (payMethod == 2) {
                            WeChatPayWriteBean payWriteBean = new WeChatPayWriteBean();
                            payWriteBean.setOrderNo(data.getOrderNo());
                            payWriteBean.setProductName(data.getProductName());
                            payWriteBean.setTotalAmount(data.getTotalAmount());

                            // For WeChat, the ADA channel opens the mini program named by the
                            // order's ghOriId. Every other value asks the server for signing data
                            // in weChatPay.
                            if ("ADA".equals(cariPay)) {
                                wxMiniProgram(payWriteBean, data.getGhOriId());
                            } else {
                                weChatPay(payWriteBean);
                            }
                        } else if (payMethod == 3) {
                            // UnionPay reuses the WeChat request bean and adds the product code,
                            // which the other two methods do not send.
                            WeChatPayWriteBean payWriteBean = new WeChatPayWriteBean();
                            payWriteBean.setOrderNo(data.getOrderNo());
                            payWriteBean.setProductName(data.getProductName());

                            payWriteBean.setProductCode(data.getProductCode());
                            payWriteBean.setTotalAmount(data.getTotalAmount());

                            unionPay(payWriteBean);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadialog();
                        treasureType = 0;
                        // 实名认证
                        if (error.contains("1032")) {
                            ConfirmWithIconDialog auth = new ConfirmWithIconDialog(mActivity);
                            auth.setCallback(new ConfirmWithIconDialog.ConfirmWithIconDialogCallBack() {
                                @Override
                                public void ok(int viewId, Object data) {
                                    AuthActivity.start(mActivity);
                                }

                                @Override
                                public void cancel(int viewId, Object data) {

                                }
                            });
                            auth.show(R.id.dialog_auth,
                                    R.drawable.auth_label_ic,
                                    "实名认证后才可进行该操作，快去认证吧！",
                                    null,
                                    "去认证",
                                    null);
                        } else {
                            ToastUtil.show(error);
                        }
                    }
                });
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    Map<String, String> resultMap = (Map<String, String>) msg.obj;
                    String resultStatus = resultMap.get("resultStatus");
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.show("支付成功");
                        if (mPayCallBack != null) {
                            mPayCallBack.paySuccess();
                        }

                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.show("支付结果确认中");
                        } else {
                            ToastUtil.show("支付失败");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void showLoadialog() {
        // The dialog belongs to the activity it was made for; a payment from another screen needs its own.
        if (loadingDialog == null || loadingDialog.getOwnerActivity() != mActivity) {
            loadingDialog = new LoadingDialog(mActivity);
        }
        loadingDialog.show();
    }

    /**
     * Dismisses whichever dialog was last created. Several channel callbacks call this again after
     * pay's success handler already has, and the dialog simply stays dismissed.
     */
    private void hideLoadialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A nonzero value routes the next order to the treasure endpoint. It is reset to 0 after every
     * order response and when the pay-type lookup fails or returns no data, so it applies to one
     * purchase only.
     */
    int treasureType = 0;

    /**
     * goodsId is passed on to pay as priceId. The channel lookup runs before every order, so
     * channel changes on the server apply without a restart. On failure the message is toasted and
     * no order is created.
     */
    public void getPayType(int productId, int goodsId, int payType, int amount, int payMeTh) {
        JsonObject json = new JsonObject();
        json.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        HttpUtil.doPost("https://api.app.example/orderApi/product/dynamicPayType", json.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HttpResponseDynamicPayType payTypeBean = (HttpResponseDynamicPayType) JsonUtil.getBean(result, HttpResponseDynamicPayType.class);
                            if (payTypeBean == null || payTypeBean.getDataBean() == null) {
                                treasureType = 0;
                                return;
                            }
                            // Each entry's payExtra is stored by its payType code, and other codes
                            // are ignored. A repeated code keeps the last entry. A code missing
                            // from the reply leaves the value from an earlier lookup in place.
                            for (int i = 0; i < payTypeBean.getDataBean().size(); i++) {
                                if (payTypeBean.getDataBean().get(i).payType == 2) {
                                    cariPay = payTypeBean.getDataBean().get(i).payExtra;
                                    //支付类型改变
                                } else if (payTypeBean.getDataBean().get(i).payType == 1) {
                                    cariPayAli = payTypeBean.getDataBean().get(i).payExtra;
                                    //支付类型改变
                                } else if (payTypeBean.getDataBean().get(i).payType == 3) {
                                    cariPayUnion = payTypeBean.getDataBean().get(i).payExtra;
                                    //支付类型改变
                                }

                            }
                            // The order is created only here, after the channel strings have been
                            // updated on the UI thread.
                            pay(productId, goodsId, payType, amount, payMeTh);
                        }
                    });
                }
            }

            @Override
            public void onFailure(String message) {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            treasureType = 0;
                            ToastUtil.show(message);
                        }
                    });
                }
            }
        });
    }

    /**
     * The mini program receives the order through its page path, not through a server call from
     * this app.
     */
    public void wxMiniProgram(WeChatPayWriteBean payWriteBean, String userName) {
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        // Example: product Gold, order A1 and amount 6 give
        // "pages/zf/index?productName=Gold&orderNo=A1&totalAmount=6&ipAddress=" followed by the
        // bean's ip value. The values are concatenated without URL encoding.
        req.path = "pages/zf/index?productName=" + payWriteBean.getProductName() + "&orderNo=" + payWriteBean.getOrderNo() + "&totalAmount=" + payWriteBean.getTotalAmount() + "&ipAddress=" + payWriteBean.getIpAddress();
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    //小程序支付宝
    public void aliMiniProgram(ZhiFuBaoPayWriteBean payWriteBean, String appId) {
        // Opens the Alipay mini program with appId through the alipays scheme. The product name,
        // order number and amount are joined with "@" into one params value, and the mini program
        // page reads it from there.
        Intent aliIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startapp?appId=" + appId + "&page=pages/index/zf?params=" + payWriteBean.getProductName() + "@" + payWriteBean.getOrderNo() + "@" + payWriteBean.getTotalAmount()));
        mActivity.startActivity(aliIntent);
    }

    public void adaAliPubProgram(ZhiFuBaoPayWriteBean payWriteBean) {
        try {
            // Same "@"-joined params as the mini program, with redirectUrl appended as a fourth
            // field, passed as a qrcode page that Alipay opens. If no app handles the alipays
            // scheme, startActivity throws and the catch only prints the stack trace.
            Intent aliIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startapp?saId=10000007&qrcode=https://h5.app.example/ali_life?params=" + payWriteBean.getProductName() + "@" + payWriteBean.getOrderNo() + "@" + payWriteBean.getTotalAmount() + "@" + redirectUrl));
            mActivity.startActivity(aliIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 银联
    public void startUnionpay(Context context, String url) {
        // Hands the url string to the UnionPay SDK as its order argument, with "00" as the mode
        // argument and null for the two provider arguments.
        UPPayAssistEx.startPay(context, null, null, url, "00");
    }

    /**
     * 支付宝
     */
    private void aliPay(ZhiFuBaoPayWriteBean payWriteBean) {

        // Maps the Alipay channel to an endpoint. ALI_H5, ADA_H5 and SAND_H5 also send redirectUrl
        // so the web page can return to the app. SAND posts to the sandPay app endpoint, and every
        // other value, ALI included, posts to aliPay/app.
        String url = "";

        if ("ALI_H5".equals(cariPayAli)) {
            payWriteBean.setRedirectURL(redirectUrl);
            url = "/orderApi/payment/aliPay/phoneWeb";
        } else if ("SAND".equals(cariPayAli)) {
            url = "/orderApi/payment/sandPay/ali/app";
        } else if ("ADA_H5".equals(cariPayAli)) {
            payWriteBean.setRedirectURL(redirectUrl);
            url = "/orderApi/payment/adaPay/alipayWap";
        } else if ("SAND_H5".equals(cariPayAli)) {
            payWriteBean.setRedirectURL(redirectUrl);
            url = "/orderApi/payment/sandPay/ali/web";
        } else {
            url = "/orderApi/payment/aliPay/app";
        }
        HttpUtil.doPost("https://api.app.example" + url, JsonUtil.getJson(payWriteBean), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoadialog();
                            // Example: SAND_H5 posts to /orderApi/payment/sandPay/ali/web and
                            // opens the returned url in a browser. For a channel string matching
                            // none of these branches, the response only closes the loading dialog.
                            if ("ALI".equals(cariPayAli)) {
                                ZhiFuBaoPayBean zhiFuBaoPayBean = HttpUtil.parseData(result, ZhiFuBaoPayBean.class);
                                ZhiFuBaoPaySuccess(zhiFuBaoPayBean);
                            } else if ("SAND".equals(cariPayAli)) {
                                WeChatPayResponse response = HttpUtil.parseData(result, WeChatPayResponse.class);
                                WeChatPayBean bean = response.getData();
                                // The SAND cashier gets redirectUrl as its jump scheme before the
                                // bean is serialized and handed to PayUtil.CashierPay.
                                bean.setJump_scheme(redirectUrl);
                                PayUtil.CashierPay(mActivity, JsonUtil.getJson(bean));
                            } else if ("ALI_H5".equals(cariPayAli)) {
                                WeChatPayResponse response = HttpUtil.parseData(result, WeChatPayResponse.class);
                                WeChatPayBean bean = response.getData();
                                AgreementBean agreementBean = new AgreementBean();
                                // The ALI_H5 reply is a form, not a url, so it is shown as page
                                // content through AgreementActivity.
                                agreementBean.setContent(bean.getForm());
                                AgreementActivity.start(mActivity, agreementBean);
                            } else if ("SAND_H5".equals(cariPayAli) || "ADA_H5".equals(cariPayAli)) {
                                WeChatPayResponse response = HttpUtil.parseData(result, WeChatPayResponse.class);
                                WeChatPayBean bean = response.getData();
                                jumpToWeb(bean.getUrl());
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoadialog();
                            ToastUtil.show(message);
                        }
                    });
                }
            }
        });
    }

    /**
     * When some app resolves the VIEW intent, a chooser titled "please select a browser" is shown
     * and the resolved class is logged. Otherwise a plain VIEW intent is started directly.
     */
    private void jumpToWeb(String web) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(web);
        intent.setData(content_url);
        if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
            Logger.d("suyan = " + intent.resolveActivity(mActivity.getPackageManager()).getClassName());
            String title = "请选择浏览器";
            Intent chooser = Intent.createChooser(intent, title);
            mActivity.startActivity(chooser);
        } else {
            Uri uri = Uri.parse(web);
            Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
            mActivity.startActivity(intent1);
        }
    }

    /**
     * 支付宝支付成功
     */
    String aliPayData;

    /**
     * Opens the native Alipay SDK with the order string returned by the server. payV2 blocks until
     * the Alipay flow ends, so it runs on a new thread. The result map is then sent to mHandler as
     * what 1, where the status is shown to the user.
     */
    public void ZhiFuBaoPaySuccess(ZhiFuBaoPayBean bean) {
        hideLoadialog();
        aliPayData = bean.data;
        // Drops the first and last characters of the server value, so "\"abc\"" becomes abc. A
        // value shorter than two characters makes substring throw.
        aliPayData = aliPayData.substring(1, aliPayData.length() - 1);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(aliPayData, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     */
    private void weChatPay(WeChatPayWriteBean payWriteBean) {
        // Maps the WeChat channel to an endpoint. WX_H5 and H5 also send redirectUrl for the web
        // return. WX and any other value use the app signature endpoint.
        String url = "";
        if ("WX_H5".equals(cariPay)) {
            url = "/orderApi/payment/weChatPay/webSignSignatureAction";
            payWriteBean.setRedirectURL(redirectUrl);
        } else if ("SAND".equals(cariPay)) {
            url = "/orderApi/payment/sandPay/wechat/app";
        } else if ("H5".equals(cariPay)) {
            payWriteBean.setRedirectURL(redirectUrl);
            url = "/orderApi/payment/sandPay/wechat/miniPay";
        } else {
            url = "/orderApi/payment/weChatPay/appSignSignatureAction";
        }
        String finalUrl = url;
        HttpUtil.doPost("https://api.app.example" + finalUrl, JsonUtil.getJson(payWriteBean), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                WeChatPayResponse wechatPayBean = (WeChatPayResponse) JsonUtil.getBean(result, WeChatPayResponse.class);
                                hideLoadialog();
                                WeChatPayBean data = wechatPayBean.getData();

                                // A null cariPay throws here. The exception is caught below and
                                // only printed, so no payment app opens.
                                if (cariPay.equals("WX")) {
                                    PayReq req = new PayReq();
                                    // The appId must be the same id that WXManager registered with
                                    // WeChat, or the signed request is rejected.
                                    req.appId = "YOUR_WECHAT_APP_ID";
                                    req.partnerId = data.getPartnerId();
                                    req.prepayId = data.getPrepayId();
                                    req.packageValue = data.getPackageX();
                                    req.nonceStr = data.getNonceStr();
                                    req.timeStamp = data.getTimeStamp();
                                    req.sign = data.getPaySign();

                                    // The cast requires the last activity given to getInstance to
                                    // be an AppCompatActivity. Otherwise ClassCastException is
                                    // caught below and only printed.
                                    WXManager.pay((AppCompatActivity) mActivity, req);
                                } else if (cariPay.equals("SAND")) {
                                    PayUtil.CashierPay(mActivity, JsonUtil.getJson(data));
                                } else if (cariPay.equals("H5") || cariPay.equals("WX_H5")) {
                                    jumpToWeb(data.getUrl());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

            }

            @Override
            public void onFailure(String message) {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(message);
                            hideLoadialog();
                        }
                    });
                }

            }
        });
    }

    /**
     * 银联支付
     */
    private void unionPay(WeChatPayWriteBean payWriteBean) {
        // Only the SAND UnionPay channel is supported. Any other value, including null, shows a
        // channel-configuration error and sends no request.
        String url = "";
        if ("SAND".equals(cariPayUnion)) {
            url = "/orderApi/payment/sand-pay/unionpay/app";
        } else {
            ToastUtil.show("支付通道配置出错");
            return;
        }
        String finalUrl = url;
        HttpUtil.doPost("https://api.app.example" + finalUrl, JsonUtil.getJson(payWriteBean), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                WeChatPayResponse wechatPayBean = (WeChatPayResponse) JsonUtil.getBean(result, WeChatPayResponse.class);
                                hideLoadialog();
                                WeChatPayBean data = wechatPayBean.getData();

                                if (cariPayUnion.equals("SAND")) {
                                    // The signing data goes to the same SAND cashier call used by
                                    // the Alipay and WeChat SAND channels.
                                    PayUtil.CashierPay(mActivity, JsonUtil.getJson(data));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(String message) {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(message);
                            hideLoadialog();
                        }
                    });
                }

            }
        });
    }

    /**
     * Maps a result word, compared without case, to a toast: success, fail, cancel, or an abnormal
     * result for anything else. Only success fires the callback. Null is only logged, with no
     * toast and no callback.
     */
    public void payResult(String data) {

        Log.i(TAG, "result:" + data);
        String msg = "";
        if (data != null) {
            if (data.equalsIgnoreCase("success")) {
                if (mPayCallBack != null) {
                    mPayCallBack.paySuccess();
                }
                msg = "支付成功";
            } else if (data.equalsIgnoreCase("fail")) {
                msg = "支付失败";
            } else if (data.equalsIgnoreCase("cancel")) {
                msg = "用户取消支付";
            } else {
                msg = "支付异常";
            }
            ToastUtil.show(msg);
        }
    }

    /**
     * Opens a WeChat mini program from a cashier OrderInfo. A null order is ignored.
     */
    public void startWxpay(Context context, OrderInfo orderInfo) {
        if (orderInfo == null) {
            return;
        }
        Logger.d("orderInfo==>" + orderInfo.toString());
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = orderInfo.getGhOriId(); // 填小程序原始id
        // No separator is added before token_id, so the path url must already end in "?" or "&".
        // For example, "pages/pay?" gives "pages/pay?token_id=" followed by the token.
        req.path = orderInfo.getPathUrl() + "token_id=" + orderInfo.getTokenId();  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        // The mini program type arrives as a string, and a non-numeric value makes parseInt throw
        // NumberFormatException.
        req.miniprogramType = Integer.parseInt(orderInfo.getMiniProgramType());// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * There is a single callback slot on the shared instance, and it lasts across screens until
     * replaced. It fires on Alipay SDK status 9000 and on payResult "success".
     */
    private PayCallBack mPayCallBack;

    /**
     * Replaces any earlier callback. Set it before starting a payment, because both success paths
     * read it only when the result arrives.
     */
    public void setPayCallBack(PayCallBack payCallBack) {
        this.mPayCallBack = payCallBack;
    }

    public interface PayCallBack {
        void paySuccess();
    }
}
