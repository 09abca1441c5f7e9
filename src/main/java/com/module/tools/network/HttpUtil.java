/*
 * Builds and sends HTTP requests to one backend host through a single lazily built OkHttp client,
 * and holds that backend's endpoint URLs. The POST helpers encrypt the body with
 * AESEncoder.encryptArgs and add token, platform, version and language headers, which are read
 * from shared preferences and package info. getResponse and parseData turn a reply into a
 * BaseHttpResponse and decrypt its data field with its own signature. init must run before any
 * request, toast, version lookup or certificate read, because all of these use the stored context.
 * The shared client passes every request URL through serverUrl, so the system property ear.server
 * can move traffic to another scheme, host and port.
 */
package com.module.tools.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.AppCrashReport;
import com.module.tools.util.Logger;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class HttpUtil {
    public static boolean isDebug() {
        return false;
    }

    /**
     * Base of every endpoint constant below and of the URL that getResponse builds; serverUrl can
     * still change its scheme, host and port when a request is sent.
     */
    public static final String HOST_VOICE = "https://voice.example";
    public static final String HOST_WX = "https://api.weixin.qq.com";
    public static final String KEY_ROOM_CHAT_URL = "wss://voice.example/visit";
    public static final boolean SUB_GAME_KISTESTENV = false;//测试环境游戏相对地址
    /**
     * Set by init; getResponse calls its loginInvalid when a reply carries code 1010, and skips
     * the call while this is null.
     */
    public static LoginInvalidCallback callback;

    /**
     * Holds the last value that getToken read; getToken reloads it from the login_token preference
     * on every call.
     */
    public static String token;
    /**
     * Last language header built by getLanguage; each call overwrites it.
     */
    public static String sta;


    /**
     * Built on the first getUnsafeOkHttpClient call, then shared by every request method here.
     */
    private static OkHttpClient okHttpClient;

    /**
     * Stored by init and read for strings, assets, the cache directory and package info, so those
     * paths throw NullPointerException if init has not run.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    public static void init(Context ctx, LoginInvalidCallback cb) {
        callback = cb;
        context = ctx;
    }

    /**
     * Same as the four-argument form with isShowToast true, so any non-zero code yields null after
     * a toast.
     */
    public static <T extends BaseHttpResponse> T getResponse(String service, String args, Class clazz) {
        return getResponse(service, args, clazz, true);
    }

    /**
     * 用来处理弹窗
     */
    public static <T extends BaseHttpResponse> T getResponse(String service, String args, Class clazz, boolean isShowToast) {
        // Prefixes HOST_VOICE to service, posts synchronously, then filters by code. With
        // isShowToast true: code 0 returns the bean; code 1010 toasts msg, notifies callback and
        // returns null; code 5 toasts msg and returns null. With isShowToast false the bean is
        // returned whatever its code.
        T br = null;
        String url = HOST_VOICE + service;
        try {
            br = doPost(url, args, clazz);
        } catch (Exception e) {
            // Any exception from doPost, network errors included, ends here with a generic toast,
            // a crash report and null. br is assigned only when doPost returns normally, so the
            // report always shows null for it.
            ToastUtil.show(context.getString(R.string.response_error));
            AppCrashReport.reportNativeCrash(new HttpException("接口返回异常: ## " + url + " ## " + br + "##" + e.getMessage()));
            return null;
        }
        try {
            // doPost returns null for non-200 replies without throwing, so br can be null here;
            // reading its code then throws into the catch below, which reports and returns that
            // null.
            if (br.code == 1010) {
                //无效的token
                ToastUtil.show(br.msg);
                if (callback != null)
                    callback.loginInvalid();
            }
        } catch (Exception e) {
            AppCrashReport.reportNativeCrash(new HttpException(e));
            return br;
        }
        if (isShowToast) {
            if (br.code == 0)
                return br;
            // Code 1010 was already toasted above, so it is not shown a second time.
            if (br.code != 1010)
                ToastUtil.show(br.msg);
            return null;
        }
        return br;
    }


    /**
     * Synchronous form; service must already be a full URL, unlike getResponse, which adds the
     * host itself.
     */
    public static <T extends BaseHttpResponse> T doPost(String service, String args, Class clazz) throws Exception {
        return doPost(service, args, true, clazz);
    }

    /**
     * On a 200 reply with isSync true, parses the body into clazz and replaces data with its
     * decrypted form; any other status toasts when offline, otherwise reports, and returns null.
     * With isSync false the call still runs on this thread, its response is discarded, and the
     * result is null.
     */
    public static <T extends BaseHttpResponse> T doPost(String service, String args, boolean isSync, Class clazz) throws Exception {

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // TextUtils.isEmpty treats null and empty alike, so null args becomes an empty string with
        // no media type before encryption.
        if (TextUtils.isEmpty(args)) {
            JSON = null;
            args = "";
        }
        Logger.d("url===>" + service);
        Logger.d("arg===>" + args);

        //增加对参数的encrypt操作
        RequestBody requestBody = RequestBody.create(JSON, AESEncoder.encryptArgs(args));
        Request request = new Request.Builder()
                .url(service)
                .addHeader("token", TextUtils.isEmpty(getToken()) ? "" : getToken())
                .addHeader("platform", "Android")
                .addHeader("version", getVersionName())
                .addHeader("Accept-Language", getLanguage())
                .post(requestBody).build();
        // Masks the token only in a copied header set for the log; the request that is sent keeps
        // the real token.
        Logger.d("header===>" + request.headers().newBuilder().set("token", "***").build().toString());
        // getDefaultOkHttp ignores its argument and returns the shared client.
        Call call = getDefaultOkHttp(service).newCall(request);
        if (isSync) {
            Response response = call.execute();
            // Only status 200 counts as success; other 2xx codes fall into the error branch.
            if (200 == response.code()) {
                // A null from getBean makes the next line throw NullPointerException, which
                // getResponse catches.
                T bean = (T) JsonUtil.getBean(response.body().string(), clazz);

                // The server sends data encrypted; it is decrypted with the reply's own signature
                // field before logging, so the log shows the plain data.
                bean.data = AESEncoder.decrypt(bean.signature, bean.data);
                Logger.d("HttpUtils===>resultStr=" + JsonUtil.getJson(bean));

                return bean;
            } else {
                if (!NetWorkUtil.isNetworkAvailable()) {
                    ToastUtil.show("网络连接失败");
                } else {
                    AppCrashReport.reportNativeCrash(new HttpException("接口返回异常: ## " + response.code() + " ## " + response));
                }
            }
        } else {
            // Runs the call on the calling thread and drops the response.
            call.execute();
        }

        return null;
    }


    /**
     * doGet without args
     */
    public static void doGet(String service, String owner, String token, Callback cb) {
        // owner is used as the header name and token as its value; OkHttp runs cb on its
        // dispatcher thread.
        Request request = new Request.Builder().url(service).addHeader(owner, token).get().build();
        Call call = getDefaultOkHttp(service).newCall(request);
        call.enqueue(cb);
    }

    /**
     * Synchronous form; returns the raw body on a 200 reply, otherwise null.
     */
    public static String doGet(String service) throws Exception {
        return doGet(service, true);
    }

    /**
     * doGet without args
     *
     */
    public static String doGet(String service, boolean isSync) throws Exception {
        // Passes getToken() straight through, while the POST helpers send an empty string when it
        // is empty or null.
        Request request = new Request.Builder()
                .addHeader("token", getToken())
                .url(service).get().build();
        Call call = getDefaultOkHttp(service).newCall(request);
        if (isSync) {
            Response response = call.execute();
            if (200 == response.code()) {
                // Returned without the decryption that doPost applies; parseData can do that step
                // afterwards.
                String resultStr = response.body().string();
                Logger.d("HttpUtils===>resultStr=" + resultStr);
                return resultStr;
            } else {
                if (!NetWorkUtil.isNetworkAvailable()) {
                    ToastUtil.show("网络连接失败");
                } else {
                    // Appends the status code to the localized error text, for example that text
                    // followed by 404.
                    ToastUtil.show(context.getString(R.string.net_error) + response.code());
                }
            }
        } else {
            call.execute();
        }
        return null;
    }

    /**
     * Plain GET with no headers, not even the token.
     */
    public static void doGet(String service, Callback cb) {
        Request request = new Request.Builder().url(service).get().build();
        Call call = getDefaultOkHttp(service).newCall(request);
        call.enqueue(cb);
    }

    /**
     * doPost async
     */
    public static void doPost(String service, @Nullable String args, Callback cb) {
        // Null args drops the request silently and cb is never called. Empty args still sends an
        // encrypted empty body with the JSON media type, unlike the synchronous doPost, which uses
        // no media type.
        if (args == null) return;
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        Logger.d("doPost url==>" + service);
        Logger.d("doPost arg==>" + args);
        RequestBody requestBody = RequestBody.create(JSON, AESEncoder.encryptArgs(args));
        Request request = new Request.Builder()
                .url(service)
                .addHeader("token", TextUtils.isEmpty(getToken()) ? "" : getToken())
                .addHeader("platform", "Android")
                .addHeader("version", getVersionName())
                .addHeader("Accept-Language", getLanguage())
                .post(requestBody)
                .build();
        Logger.d("doPost header==>" + request.headers().newBuilder().set("token", "***").build().toString());
        Call call = getDefaultOkHttp(service).newCall(request);
        call.enqueue(cb);
    }

    /**
     * 上传文件
     */
    public static void doUploadFile(String service, @Nullable String args, String fileName, Callback cb) {
        // Returns without calling cb when args or fileName is null.
        if (args == null || fileName == null) return;
        Logger.d("doPost url==>" + service);
        Logger.d("doPost arg==>" + args);
        File file = null;
        try {
            // fileName is URL-decoded before the File is made, so for example my%20file.jpg
            // becomes my file.jpg.
            file = new File(URLDecoder.decode(fileName, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        MultipartBody.Builder requestBody = new MultipartBody.Builder();
        requestBody.setType(MultipartBody.FORM);

        try {
            // Each top-level JSON key becomes a form field whose value is sent as text. If args is
            // not valid JSON, the error is only printed and the upload goes on with the file part.
            JSONObject json = new JSONObject(args);
            for (Iterator iterator = json.keys(); iterator.hasNext(); ) {
                String key = iterator.next().toString();
                String value = json.getString(key);
                requestBody.addFormDataPart(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Only the file's own name, without its directory, goes into the part's filename,
            // URL-encoded again, so my file.jpg is sent as my+file.jpg. The file part has no media
            // type, and unlike the JSON POSTs nothing in this upload is encrypted.
            String name = (URLEncoder.encode(file.getName(), "UTF-8"));
            requestBody
                    .addFormDataPart("file", name, RequestBody.create(null, file));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        MultipartBody multipartBody = requestBody.build();

        Request request = new Request.Builder()
                .url(service)
                .addHeader("token", TextUtils.isEmpty(getToken()) ? "" : getToken())
                .addHeader("platform", "Android")
                .addHeader("version", getVersionName())
                .addHeader("Accept-Language", getLanguage())
                .post(multipartBody)
                .build();
        Call call = getDefaultOkHttp(service).newCall(request);
        call.enqueue(cb);
    }

    /**
     * Sends an encrypted empty string, because empty args passes the null check in the
     * three-argument form.
     */
    public static void doPost(String service, Callback cb) {
        doPost(service, "", cb);
    }


    /**
     * service is ignored; every caller gets the one shared client.
     */
    public static OkHttpClient getDefaultOkHttp(String service) {
        return getUnsafeOkHttpClient();
    }

    /**
     * Reads the preference on every call instead of using the static field, so a new login applies
     * from the next request on.
     */
    public static String getToken() {
        token = SharedPreferenceUtil.getString("login_token");
        return token;
    }

    /**
     * -1 means not loaded yet; getVersionCode fills it from package info.
     */
    public static int versionCode = -1;

    /**
     * If the package lookup fails, the value stays -1 and the lookup is tried again on the next
     * call.
     */
    public static int getVersionCode() {
        if (versionCode == -1) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionCode;
    }

    public static String versionName;

    /**
     * Cached after the first successful lookup and tried again while still empty; the POST helpers
     * send it as the version header.
     */
    public static String getVersionName() {
        // 获取packagemanager的实例
        if (TextUtils.isEmpty(versionName))
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        return versionName;
    }

    /**
     * Builds a locale tag from the key_language preference: en becomes en_US, and any other value
     * gets _CN appended, so zh becomes zh_CN and an empty value becomes _CN.
     */
    public static String getLanguage() {
        sta = SharedPreferenceUtil.getString("key_language");
        if (sta.equals("en")) {
            sta += "_US";
        } else {
            sta += "_CN";
        }
        return sta;
    }

    /**
     * Parses resultStr, such as a doGet body, into type and decrypts its data the way doPost does;
     * a null parse result is returned as is.
     */
    public static <T extends BaseHttpResponse> T parseData(String resultStr, Type type) {
        T baseHttpResponse = (T) JsonUtil.getBean(resultStr, type);
        if (baseHttpResponse != null)
            baseHttpResponse.data = AESEncoder.decrypt(baseHttpResponse.signature, baseHttpResponse.data);
        return baseHttpResponse;
    }

    /**
     * These constants already include HOST_VOICE, so they fit doPost and doGet directly;
     * getResponse would put the host in front a second time.
     */
    public static final String MODIFYPWD = HOST_VOICE + "/manageApi/teens/modifyPWD";
    public static final String COUPONLIST = HOST_VOICE + "/voiceApi/gift/getUserCouponList";
    public static final String GAMEPROPLIST = HOST_VOICE + "/orderApi/gameProp/storeCategory";
    public static final String GOODLIST = HOST_VOICE + "/orderApi/gameProp/goodsList";
    public static final String ALIPAY = HOST_VOICE + "/orderApi/payment/aliPay/app";
    public static final String RRESHLOGIN = HOST_VOICE + "/userApi/common/refreshLogin";
    public static final String BACKPACK = HOST_VOICE + "/orderApi/gameProp/backpack";
    public static final String BACKPACKCONS = HOST_VOICE + "/orderApi/productBackpack/consumption";
    public static final String ISTIP = HOST_VOICE + "/userApi/tip/isTip";
    public static final String MUSTSTAND = HOST_VOICE + "/gameApi/questions/submitMustStandQuestions";
    public static final String QUESTIONSLABEL = HOST_VOICE + "/gameApi/questions/getQuestionsLabel";
    public static final String SUBMITDRAW = HOST_VOICE + "/gameApi/questions/submitDrawingQuestions";
    public static final String WHOISSPY = HOST_VOICE + "/gameApi/questions/submitWhoIsSpyQuestions";
    public static final String ROOMSET = HOST_VOICE + "/voiceApi/room/setting";
    public static final String ROOMOPEN = HOST_VOICE + "/gameApi/room/open";
    public static final String ROOMRELATE = HOST_VOICE + "/voiceApi/room/relation";
    public static final String ROOMSTARTBROADCAST = HOST_VOICE + "/voiceApi/room/startBroadcast";
    public static final String UPPLAYNUM = HOST_VOICE + "/voiceApi/radio/upPlayNum";
    public static final String GETRESOURCES = HOST_VOICE + "/voiceApi/radio/getResources";
    public static final String GETSTRANGER = HOST_VOICE + "/userApi/user/getStrangerDetail";
    public static final String ENJOYCHAT = HOST_VOICE + "/chatApi/emoticon/get";
    public static final String GAMERANKING = HOST_VOICE + "/gameApi/home/gameRanking";
    public static final String GETHOMEGAME = HOST_VOICE + "/gameApi/home/getHomeGameList";
    public static final String GETNOTICELIST = HOST_VOICE + "/chatApi/notice/getNoticeList";
    public static final String GETGIFTNUMLIST = HOST_VOICE + "/voiceApi/gift/getGiveNumList";
    public static final String GETUSERBASE = HOST_VOICE + "/userApi/user/getBase";
    public static final String FRIENDROSTER = HOST_VOICE + "/userApi/friend/roster";
    public static final String PULLBLACK = HOST_VOICE + "/userApi/blacklist/pullBlack";
    public static final String GIFTLIST = HOST_VOICE + "/voiceApi/gift/getList";
    public static final String GIVEORCANCELPRAISE = HOST_VOICE + "/postApi/post/giveOrCancelPraise";
    public static final String MOMENTLIST = HOST_VOICE + "/postApi/post/getMoments";
    public static final String DELETEPOST = HOST_VOICE + "/postApi/post/deletePost";
    public static final String DELETECOMMENTANDRELY = HOST_VOICE + "/postApi/post/deleteCommentAndReply";
    public static final String GIFTGIVE = HOST_VOICE + "/voiceApi/gift/give";
    public static final String GIFTALL = HOST_VOICE + "/voiceApi/gift/giveAll";
    public static final String INVITETOGET = HOST_VOICE + "/userApi/invite/toGet";
    public static final String MYREWARD = HOST_VOICE + "/userApi/invite/myReward";
    public static final String INVITERECORD = HOST_VOICE + "/userApi/invite/record";
    public static final String TOGETALL = HOST_VOICE + "/userApi/level/toGetAll";
    public static final String BINDLIST = HOST_VOICE + "/userApi/account/bindList";
    public static final String BINDPAY = HOST_VOICE + "/userApi/weChat/bindPay";
    public static final String FreshPoint = HOST_VOICE + "/userApi/common/refreshPoint";
    public static final String DELETENOTICE = HOST_VOICE + "/chatApi/notice/deleteNotice";
    public static final String NERABYLIST = HOST_VOICE + "/userApi/user/nearbyList";
    public static final String SYSTEMNOTICE = HOST_VOICE + "/chatApi/notice/systemNotice";
    public static final String SENDGAMEINVATE = HOST_VOICE + "/gameApi/invite/sendGameInvite";
    public static final String GETACTIVITY = HOST_VOICE + "/activityApi/activity/list";
    public static final String GETACTIVITYPOP = HOST_VOICE + "/activityApi/activity/popups";
    public static final String SHIELDPOST = HOST_VOICE + "/postApi/post/shield";
    public static final String TOPICLIST = HOST_VOICE + "/postApi/topic/list";

    /**
     * Builds a TLS context that trusts only the one CA certificate read from assets, stored under
     * alias 0 in an empty keystore. Every failure is only printed; the result is null if
     * getInstance failed, or a context that was never initialised if a later step failed.
     */
    private static SSLContext getSLLContext() {
        CertificateFactory certificateFactory = null;
        SSLContext sslcontext = null;
        try {
            certificateFactory = CertificateFactory.getInstance("X.509");
            //从资产目录下读取证书文件
            InputStream caInput = context.getAssets().open("gdroot-g2.crt");
            //创建一个证书库
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) creates an empty keystore, so the bundled certificate is its only entry.
            keyStore.load(null);
            //得到证书
            Certificate ca = certificateFactory.generateCertificate(caInput);
            keyStore.setCertificateEntry(Integer.toString(0), ca);
            //创建一个ssl套接字工厂，使其信任我们指定的证书
            sslcontext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            //仅信任证书库中的证书
            sslcontext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return sslcontext;
    }

    /**
     * Checks the server in three stages, in this order: the chain and auth type must be present
     * and valid, the platform's default trust managers must accept the chain, and the leaf
     * certificate's public key, subject and issuer must equal those of a certificate bundled in
     * assets.
     */
    public static class MyX509TrustManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (chain == null) {
                throw new CertificateException("checkServerTrusted: X509Certificate array is null");
            }

            if (!(chain.length > 0)) {
                throw new CertificateException("checkServerTrusted: X509Certificate is empty");
            }

            // Only the ECDHE_RSA key exchange passes; any other authType, for example ECDHE_ECDSA,
            // is rejected before any certificate is looked at.
            if (!(null != authType && authType.equals("ECDHE_RSA"))) {
                throw new CertificateException("checkServerTrusted: AuthType is not ECDHE_RSA");
            }
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
                // A null keystore loads the platform's default trusted CAs, and each resulting
                // manager throws CertificateException out of this method if it rejects the chain.
                // Errors while looking up the factory are only printed, and the check goes on.
                tmf.init((KeyStore) null);

                for (TrustManager tm : tmf.getTrustManagers()) {
                    ((X509TrustManager) tm).checkServerTrusted(chain, authType);
                }

            } catch (NoSuchAlgorithmException e2) {
                e2.printStackTrace();
            } catch (KeyStoreException e2) {
                e2.printStackTrace();
            }

            String pubKey = "";
            String dn = "";
            String dnIssuser = "";


            //读取本地证书的公钥、主题和颁发者，用于与服务器证书比对
            try {
                X509Certificate X509Cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(context.getAssets().open("user.didiyuyin.cer"));
                PublicKey publicKey = X509Cert.getPublicKey();
                byte[] publicKeyByte = publicKey.getEncoded();

                // The encoded key bytes become a positive BigInteger and then lowercase hex, so
                // the keys are compared as text; the server key below goes through the same
                // conversion.
                BigInteger n = new java.math.BigInteger(1, publicKeyByte);

                pubKey = n.toString(16);

                dn = X509Cert.getSubjectDN().getName();
                dnIssuser = X509Cert.getIssuerDN().getName();
            } catch (IOException e) {
                e.printStackTrace();
            }


            // Only the leaf certificate, chain[0], is compared; the rest of the chain is checked
            // only by the default managers above.
            X509Certificate cert = chain[0];
            PublicKey pub = cert.getPublicKey();


            BigInteger temp = new java.math.BigInteger(1, pub.getEncoded());
            if (!pubKey.equals(temp.toString(16))) {
                throw new CertificateException("server's PublicKey is not equals to client's PublicKey");
            }

            if (!dn.equals(cert.getSubjectDN().getName())) {
                throw new CertificateException("server's subject is not equals to client's subject");
            }

            if (!dnIssuser.equals(cert.getIssuerDN().getName())) {
                throw new CertificateException("server's issuser is not equals to client's issuser");
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    public static class SevenLeException extends Exception {
        public SevenLeException() {
            super();
        }

        public SevenLeException(String message, Throwable cause) {
            super(message, cause);
        }

        public SevenLeException(String detailMessage) {
            super(detailMessage);
        }

        public SevenLeException(Throwable throwable) {
            super(throwable);
        }
    }

    /**
     * getResponse and doPost wrap the failures they pass to AppCrashReport.reportNativeCrash in
     * this type; nothing in this class throws it.
     */
    public static class HttpException extends Exception {
        public HttpException() {
            super();
        }

        public HttpException(String message, Throwable cause) {
            super(message, cause);
        }

        public HttpException(String detailMessage) {
            super(detailMessage);
        }

        public HttpException(Throwable throwable) {
            super(throwable);
        }
    }

    /**
     * With no network, marks the request FORCE_CACHE so OkHttp answers only from its cache, giving
     * a 504 response when nothing cached matches; with a network the request passes through
     * unchanged.
     */
    public static class CacheInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            //无网络时强制使用缓存
            if (!NetWorkUtil.isNetworkAvailable(context)) {
                builder.cacheControl(CacheControl.FORCE_CACHE);
            }
            return chain.proceed(builder.build());
        }
    }

    /**
     * 为每个请求添加 Connection: close 请求头
     */
    public static class NetInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {

            Request original = chain.request();

            // Request customization: add request headers
            Request.Builder requestBuilder = original.newBuilder()
                    .addHeader("Connection", "close");
            Request request = requestBuilder.build();

            return chain.proceed(request);
        }
    }

    /**
     * 系统属性 ear.server（如 http://127.0.0.1:PORT）设置时，把 url 改发到它的协议、主机和端口，路径不变；
     * ws/wss 地址得到同一主机端口的 ws/wss 地址。未设置时原样返回。
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("ear.server");
        if (server == null || server.isEmpty() || url == null) return url;
        // HttpUrl.get throws IllegalArgumentException when ear.server is not a valid http or https
        // URL.
        HttpUrl to = HttpUrl.get(server);
        boolean ws = url.startsWith("ws");
        String out = HttpUrl.get(ws ? "http" + url.substring(2) : url).newBuilder()
                .scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
        return ws ? "ws" + out.substring(4) : out;
    }

    /**
     * Builds the shared client once, with 30-second connect, read and write timeouts, no automatic
     * retry on connection failure, HTTP/2 with HTTP/1.1 as fallback, and a URL-rewriting
     * interceptor. Any build error is rethrown as a RuntimeException.
     */
    private static OkHttpClient getUnsafeOkHttpClient() {
        try {
            if (okHttpClient == null) {
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // The disk cache is 5 * 1024 * 1024 = 5,242,880 bytes under http_cache in the app
                // cache directory, which is why context must be set first.
                builder.connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(false)
                        .cache(new Cache(new File(context.getCacheDir(), "http_cache"), 5 * 1024 * 1024))
                        .eventListener(new EventListener() {
                            @Override
                            public void responseBodyStart(Call call) {
                                super.responseBodyStart(call);
                            }

                            @Override
                            public void responseBodyEnd(Call call, long byteCount) {
                                super.responseBodyEnd(call, byteCount);
                            }
                        })
                        .protocols(Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1))
                        .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                                .url(serverUrl(chain.request().url().toString())).build()));

                okHttpClient = builder.build();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return okHttpClient;
    }
}
