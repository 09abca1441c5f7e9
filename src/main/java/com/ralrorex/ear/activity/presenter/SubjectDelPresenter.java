/*
 * Drives the question-submission screen for three games. The intent's "type" picks the game.
 * onStart first fills the page from a fixed table in getData, which also sets gameCode. getTypes
 * then posts gameCode and the user id to fetch the label list, keeps it in dataBean and shows the
 * first label. The view later calls sendHua, sendWoDi or sendYiZhan with a label code and the
 * typed words. Each of these posts to its own endpoint, calls showTips on success and toasts the
 * error on failure, always on the activity's UI thread.
 */
package com.ralrorex.ear.activity.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.R;
import com.ralrorex.ear.activity.view.IViewSubjectDel;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.help.SubjectType;
import com.ralrorex.ear.model.bean.help.response.HttpResponseSubjectType;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.List;

/**
 * 题目 发布页面
 */
public class SubjectDelPresenter extends ProgressPresenter<IViewSubjectDel> {

    /**
     * Game selector taken from the intent: 1, 2 or 3 match the switch cases in getData, and it is
     * -1 when the extra is absent.
     */
    public int type;
    /**
     * Set only by getData and sent by getTypes; stays 0 when type matches no case.
     */
    public int gameCode;
    /**
     * Label list from the last successful getTypes reply; null until one arrives.
     */
    public List<SubjectType> dataBean;

    public SubjectDelPresenter(AppCompatActivity context, IViewSubjectDel view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        // There is no null check here, so the intent must be non-null.
        type = intent.getIntExtra("type", -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
    }

    @Override
    public void onStart() {
        // getData must come first because it sets gameCode, which getTypes sends; in the reverse
        // order the label request would carry 0.
        getData();
        getTypes();
    }

    public void getData() {
        String title = null;
        int bgId = 0;
        String gameRules = null;
        String s_1 = null;
        String s_2 = null;
        String t_1 = null;
        String t_2 = null;
        // Any other type, such as the default -1, leaves every local at null or 0, so the view
        // gets bgId 0 and null texts. Case 3 sets no example or field-title texts, so s_1, s_2,
        // t_1 and t_2 stay null for it. Example: type 2 gives gameCode 30051 and the 1-5 character
        // hints.
        switch (type) {
            case 1:
                gameCode = 30061;
                title = "你说我猜";
                bgId = R.drawable.help_bg_1;
                gameRules = "征题奖励：每贡献一题奖励30金币";
                s_1 = "例：苹果(1-6个字)";
                s_2 = "例：一种水果(1-10个字)";
                t_1 = "词汇";
                t_2 = "提示内容";
                break;
            case 2:
                gameCode = 30051;
                title = "谁是卧底";
                bgId = R.drawable.help_bg_2;
                gameRules = "征题奖励：每贡献一题奖励50金币";
                s_1 = "例：苹果(1-5个字)";
                s_2 = "例：蛇果(1-5个字)";
                t_1 = "平民词汇";
                t_2 = "卧底内容";
                break;
            case 3:
                gameCode = 30071;
                title = "一站到底";
                bgId = R.drawable.help_bg_3;
                gameRules = "征题奖励：每贡献一题奖励100金币";
                break;
        }
        // The argument order differs from the order the locals are declared in: the first example
        // and first field title come before the second pair.
        getView().setViewDatas(bgId, gameRules, title, s_1, t_1, s_2, t_2);
    }

    public void getTypes() {

        JsonObject object = new JsonObject();
        object.addProperty("gameCode", gameCode);
        object.addProperty("userId", UserCache.userId);

        HttpUtil.doPost("https://api.service.example/gameApi/questions/getQuestionsLabel", object.toString(), new BaseCallback() {

            @Override
            public void onSuccess(String data) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    public void run() {
                        HttpResponseSubjectType bean = JsonUtil.getBean(data, HttpResponseSubjectType.class);

                        // Kept in the public field for later reads. Only entry 0 is shown, so the
                        // reply must carry at least one label or get(0) throws.
                        dataBean = bean.getDataBean();
                        getView().setTypeData(dataBean.get(0));
                    }
                });

            }

            @Override
            public void onFailure(String error) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    public void run() {
                        ToastUtil.show(error);
                    }
                });
            }
        });
    }

    /**
     * 你说我猜
     *
     * @param typeId
     * @param words1
     * @param words2
     */
    public void sendHua(Object typeId, String words1, String words2) {
        JsonObject object = new JsonObject();
        // typeId may be an Integer or a numeric String because it is converted through toString,
        // e.g. "7" and 7 both send 7. Anything non-numeric throws NumberFormatException before any
        // request is made.
        object.addProperty("labelCode", Integer.parseInt(typeId.toString()));
        object.addProperty("userId", UserCache.userId);
        object.addProperty("newWords", words1);
        object.addProperty("wordsHint", words2);

        HttpUtil.doPost("https://api.service.example/gameApi/questions/submitDrawingQuestions", object.toString(), new BaseCallback() {

            @Override
            public void onSuccess(String data) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    public void run() {
                        getView().showTips();
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    public void run() {
                        ToastUtil.show(error);
                    }
                });
            }
        });
    }

    /**
     * 谁是卧底
     *
     * @param label_type
     * @param words1
     * @param words2
     */
    public void sendWoDi(Object label_type, String words1, String words2) {
        JsonObject object = new JsonObject();
        // Same label conversion as sendHua; words1 goes out as the civilian word and words2 as the
        // spy word.
        object.addProperty("labelCode", Integer.parseInt(label_type.toString()));
        object.addProperty("userId", UserCache.userId);
        object.addProperty("massWords", words1);
        object.addProperty("spyWords", words2);

        HttpUtil.doPost("https://api.service.example/gameApi/questions/submitWhoIsSpyQuestions", object.toString(), new BaseCallback() {

            @Override
            public void onSuccess(String data) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    public void run() {
                        getView().showTips();
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    public void run() {
                        ToastUtil.show(error);
                    }
                });
            }
        });
    }

    /**
     * 一站到底
     *
     * @param label_type
     * @param words1
     * @param words2
     * @param words3
     * @param words4
     * @param words5
     */
    public void sendYiZhan(Object label_type, String words1, String words2, String words3, String words4, String words5) {
        JsonObject object = new JsonObject();
        // words1 is the question, words2 its answer and words3 the one required wrong option.
        object.addProperty("labelCode", Integer.parseInt(label_type.toString()));
        object.addProperty("userId", UserCache.userId);
        object.addProperty("newProblem", words1);
        object.addProperty("problemAnswer", words2);
        object.addProperty("wrongOne", words3);
        // The second and third wrong options are optional: null or empty strings leave those keys
        // out of the request instead of sending blanks.
        if (!TextUtils.isEmpty(words4)) {
            object.addProperty("wrongTwo", words4);
        }
        if (!TextUtils.isEmpty(words5)) {
            object.addProperty("wrongThree", words5);
        }

        HttpUtil.doPost("https://api.service.example/gameApi/questions/submitMustStandQuestions", object.toString(), new BaseCallback() {

            @Override
            public void onSuccess(String data) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    public void run() {
                        getView().showTips();
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    public void run() {
                        ToastUtil.show(error);
                    }
                });
            }
        });
    }
}
