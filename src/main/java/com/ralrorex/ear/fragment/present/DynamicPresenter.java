/*
 * Loads a paged feed of posts and, for feed type 3, merges it with a topic list and a
 * nearby-people list into one list for the view. It also sends like, hide, block, add-friend and
 * delete actions for single posts. For a type 3 first page, getData starts three requests
 * together: topics, nearby people and posts. Their responses can arrive in any order, and each
 * success stores its part in a field and calls combinedData, which builds the list only once
 * posts, nearby data and topics are all present. nearbyFailed lets the posts response refresh the
 * view alone when the nearby request has failed. Every callback updates the view and the shared
 * fields through the view activity's runOnUiThread.
 */
package com.ralrorex.ear.fragment.present;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.R;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.fragment.view.IViewDynamic;
import com.ralrorex.ear.model.bean.dynamic.response.HttpResponseBarrage;
import com.ralrorex.ear.network.bean.AddFriendWriteBean;
import com.ralrorex.ear.network.bean.BlockShieldWriteBean;
import com.ralrorex.ear.network.bean.DynamicBean;
import com.ralrorex.ear.network.bean.LikeWriteBean;
import com.ralrorex.ear.network.bean.PeopleNearbyBean;
import com.ralrorex.ear.network.bean.TopicListBean;
import com.ralrorex.ear.network.bean.home.SquareResponse;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.ArrayList;
import java.util.List;

public class DynamicPresenter extends ProgressPresenter<IViewDynamic> {
    /**
     * Page size sent by getDynamic; squareTopOne requests a page size of 1 instead.
     */
    private final int pageSize=10;
    /*总条数*/
    public int mAllPages;
    /**
     * Topic header entries: a synthetic "all topics" entry at index 0, followed by the server's
     * topics. It is null until the first usable topic response.
     */
    public List<TopicListBean.DataBean> mTopicListBean;
    /**
     * Feed selector sent as "moments"; 3 turns on the topic and nearby merge, and 0 adds toUserId
     * to the posts request.
     */
    public int type;
    public int toUserId;
    /**
     * Page count from the latest posts response, while mAllPages keeps that response's total.
     */
    public int mAllSquarePages;
    /**
     * Latest nearby response; null until it arrives and reset by getData on a type 3 first page.
     */
    private PeopleNearbyBean peopleNearbyBean;
    /**
     * Set when the nearby request fails, so the posts response refreshes the view directly instead
     * of waiting in combinedData.
     */
    private boolean nearbyFailed;
    /**
     * Posts of the most recently loaded page; combinedData inserts the topic marker into this list
     * in place.
     */
    List<DynamicBean> list = new ArrayList<>();

    public DynamicPresenter(AppCompatActivity activity, IViewDynamic view) {
        super(activity, view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
    }
    @Override
    public void onStart() { }
    @Override
    public void doGetArgsFromIntent(Intent intent) { }

    /*获取动态数据*/
    public void getData(int pageNum){
        // A type 3 first page starts the three requests, then clears list, peopleNearbyBean and
        // nearbyFailed so the merge waits for this round's results. mTopicListBean is not cleared,
        // so an earlier topic list still counts as present. Other pages and types fetch posts
        // only.
        if (type==3&&pageNum==1)
        {
            getTopicData();
            getNearby();
            getDynamic(pageNum);
            list=new ArrayList<>();
            peopleNearbyBean=null;
            nearbyFailed=false;
        }
        else
           getDynamic(pageNum);
    }
    /**
     * Fetches barrage entries for the hot square and passes the parsed data section straight to
     * the view; failure shows a toast and ends the loading state.
     */
    public void getHotBanner(){
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        HttpUtil.doPost("https://api.app.example/chatApi/hotSquare/barrage", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                getView().getActivity_().runOnUiThread(() -> {
                    HttpResponseBarrage httpResponseBarrage = HttpUtil.parseData(response, HttpResponseBarrage.class);
                    getView().setBarrageData(httpResponseBarrage.getDataBean());

                });
            }

            @Override
            public void onFailure(String error) {
                getView().getActivity_().runOnUiThread(() -> {
                    ToastUtil.show(error);
                    getView().finishLoading();
                });
            }
        });
    }
    public void getTopicData(){
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        HttpUtil.doPost("https://api.app.example/postApi/topic/list", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                getView().getActivity_().runOnUiThread(() -> {
                    TopicListBean topicListBean = HttpUtil.parseData(response, TopicListBean.class);
                    // A null bean or null data returns early and leaves mTopicListBean as it was.
                    if (null==topicListBean||null==topicListBean.getData())
                        return;
                    // A new list is built on each response, so the "all" entry is never added
                    // twice.
                    mTopicListBean=new ArrayList<>();
                    List<TopicListBean.DataBean> dataBeans = topicListBean.getData();
                    TopicListBean.DataBean dataBean=new TopicListBean.DataBean();
                    dataBean.setTopicName(getView().getActivity_().getResources().getString(R.string.topic_all));
                    dataBean.setLocationIcon(R.mipmap.ic_topic_bg);
                    mTopicListBean.add(dataBean);
                    mTopicListBean.addAll(dataBeans);
                    combinedData();
                });
            }

            @Override
            public void onFailure(String error) {
                getView().getActivity_().runOnUiThread(() -> {
                    ToastUtil.show(error);
                    getView().finishLoading();
                });
            }
        });
    }
    private void getDynamic(int pageNum) {
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        object.addProperty("pageNum", pageNum);
        object.addProperty("pageSize", pageSize);
        object.addProperty("moments", type);
        // toUserId is sent only for type 0; squareTopOne builds the same body with page 1 and size
        // 1.
        if (type==0)
            object.addProperty("toUserId", toUserId);
        HttpUtil.doPost("https://api.app.example/postApi/post/getMoments", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String response) {
                getView().getActivity_().runOnUiThread(() -> {
                    SquareResponse squareResponse = HttpUtil.parseData(response, SquareResponse .class);
                    list = squareResponse.getData().getList();
                    mAllSquarePages = squareResponse.getData().getPages();
                    mAllPages=squareResponse.getData().getTotal();
                    // Page 1 replaces the view's list. For type 3 that goes through combinedData
                    // unless nearby already failed. Later pages are appended through addDynimic.
                    if (pageNum==1){
                        if (type==3) {
                            if (nearbyFailed)
                                getView().refreshDynamic(list,peopleNearbyBean);
                            else
                                combinedData();
                        }else {
                            getView().refreshDynamic(list,peopleNearbyBean);
                        }
                    }
                    else
                    {
                        getView().addDynimic(list);
                    }
                });
            }

            @Override
            public void onFailure(int retCode,String error) {
                getView().getActivity_().runOnUiThread(() -> {
                    ToastUtil.show(error);
                    getView().finishLoading();
                    // A network-level failure on the first page also shows the empty network view;
                    // on later pages only the toast appears and items already loaded stay.
                    if (retCode==BaseStringCallback.CODE_NET_ERROR&&pageNum==1)
                        getView().showNetEmptyView();
                });
            }
        });

    }

    /**
     * Does nothing until list is non-empty, peopleNearbyBean and mTopicListBean are set and type
     * is 3. As a result, whichever of the posts, nearby and topic responses arrives last is the
     * one that refreshes the view.
     */
    private void combinedData(){
        if (null!=list&&list.size()>0&&peopleNearbyBean!=null&&mTopicListBean!=null&&type==3){
            List<DynamicBean> newList=new ArrayList<>();
            // Each response may call this again on the same list, so an existing topic marker at
            // index 0 is removed before a new one is inserted; otherwise markers would stack up.
            if (list.get(0).isTopicItem())
            {
                list.remove(0);
            }
            DynamicBean newDynamicBean=new DynamicBean();
            newDynamicBean.setTopicItem(true);
            list.add(0,newDynamicBean);
            DynamicBean nearby=new DynamicBean();
            nearby.setNearbyItem(true);
            // With nearby people present and at least four entries after the marker, the nearby
            // marker goes at index 4. For example, [topic, p1, p2, p3, p4, p5] becomes [topic, p1,
            // p2, p3, nearby, p4, p5]. Otherwise the view gets a copy of list with no nearby
            // marker.
            if (null!=peopleNearbyBean&&peopleNearbyBean.getData().size()>0&&list.size()>=4){
                newList.add(list.get(0));
                newList.add(list.get(1));
                newList.add(list.get(2));
                newList.add(list.get(3));
                newList.add(nearby);
                for (int i=4;i< list.size();i++){
                    newList.add(list.get(i));
                }
                getView().refreshDynamic(newList,peopleNearbyBean);
            }else{
                newList.addAll(list);
                getView().refreshDynamic(newList,peopleNearbyBean);
            }
        }
    }

    private void getNearby() {
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        HttpUtil.doPost("https://api.app.example/userApi/user/nearbyList", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                getView().getActivity_().runOnUiThread(() -> {
                    // The response is stored before merging, so a posts or topic response that
                    // comes later can still complete the merge.
                    peopleNearbyBean = HttpUtil.parseData(response, PeopleNearbyBean.class);
                    combinedData();
                });
            }

            @Override
            public void onFailure(String error) {
                getView().getActivity_().runOnUiThread(() -> {
                    ToastUtil.show(error);
                    getView().finishLoading();
                    // If posts have already arrived, the view is refreshed right away with
                    // peopleNearbyBean as it stands, which is null after a getData reset. If posts
                    // have not arrived, the flag makes their response refresh the view directly.
                    nearbyFailed=true;
                    if (null!=list&&list.size()>0)
                        getView().refreshDynamic(list,peopleNearbyBean);
                });
            }
        });
    }

    /*点赞,取消点赞*/
    public void likeOperator(final int pos, LikeWriteBean likeBean) {
        // Toggles the like on the post at pos. On success, the view updates the like state at that
        // position.
        HttpUtil.doPost("https://api.app.example/postApi/post/giveOrCancelPraise", JsonUtil.getJson(likeBean), new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                getView().getActivity_().runOnUiThread(() -> getView().refreshPraise(pos));
            }

            @Override
            public void onFailure(String error) {
                getView().getActivity_().runOnUiThread(() -> {
                    ToastUtil.show(error);
                    // An error mentioning "不存在" removes the item at pos through
                    // hideOrBlockSuccess, the same way as a hidden post.
                    if (error.contains("不存在"))
                        getView().hideOrBlockSuccess(pos);
                });
            }
        });
    }

    /*隐藏或拉黑*/
    public void hideOrBlock(final int pos, String userId, String postId) {
        // userId must parse as an int, or NumberFormatException is thrown before the request is
        // sent. On success, the view removes the item at pos.
        JsonObject object = new JsonObject();
        object.addProperty("userId", Integer.parseInt(userId));
        object.addProperty("postId", postId);
        HttpUtil.doPost("https://api.app.example/postApi/post/shield", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                getView().getActivity_().runOnUiThread(() -> getView().hideOrBlockSuccess(pos));
            }

            @Override
            public void onFailure(String error) {
                getView().getActivity_().runOnUiThread(() -> ToastUtil.show(error));
            }
        });
    }

    /*拉黑或屏蔽*/
    public void blockOrShield(BlockShieldWriteBean blockShieldWriteBean) {
        // The body is the bean serialized by JsonUtil. Success only notifies the view, without a
        // position, and failure shows a toast.
        HttpUtil.doPost("https://api.app.example/userApi/blacklist/pullBlack", JsonUtil.getJson(blockShieldWriteBean), new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                getView().getActivity_().runOnUiThread(() -> getView().blockOrShieldSuccess());
            }

            @Override
            public void onFailure(String error) {
                getView().getActivity_().runOnUiThread(() -> ToastUtil.show(error));
            }
        });
    }

    /*加好友*/
    public void addFriend(AddFriendWriteBean addFriendWriteBean, int pos) {
        // pos is captured and passed to the view only on success; failure shows just the error
        // toast.
        HttpUtil.doPost("https://api.app.example/userApi/friend/makeFriend", JsonUtil.getJson(addFriendWriteBean), new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                getView().getActivity_().runOnUiThread(() -> getView().addFriendSuccess(pos));
            }

            @Override
            public void onFailure(String error) {
                getView().getActivity_().runOnUiThread(() -> ToastUtil.show(error));
            }
        });
    }

    /*直接删除*/
    public void deleteDynamic(final int pos, String userId, String postId) {
        // The post id goes under the key "id", not "postId" as in hideOrBlock. An error containing
        // "不存在" removes the item at pos, just as a successful delete would through
        // deleteDynamicSuccess.
        JsonObject object = new JsonObject();
        object.addProperty("userId", Integer.parseInt(userId));
        object.addProperty("id", postId);
        HttpUtil.doPost("https://api.app.example/postApi/post/deletePost", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                getView().getActivity_().runOnUiThread(() -> getView().deleteDynamicSuccess(pos));
            }

            @Override
            public void onFailure(String error) {
                getView().getActivity_().runOnUiThread(() -> {
                    ToastUtil.show(error);
                    if (error.contains("不存在"))
                        getView().hideOrBlockSuccess(pos);
                });
            }
        });
    }

    /*圈子请求刷新一条*/
    public void squareTopOne() {
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        object.addProperty("pageNum", 1);
        object.addProperty("pageSize", 1);
        object.addProperty("moments", type);
        if (type==0)
            object.addProperty("toUserId", toUserId);
        // Fetches only the newest post of the current feed type and passes its first entry to the
        // view. It does not touch list or the page fields.
        HttpUtil.doPost("https://api.app.example/postApi/post/getMoments", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                getView().getActivity_().runOnUiThread(() -> {
                    SquareResponse squareResponse = HttpUtil.parseData(response, SquareResponse.class);
                    List<DynamicBean> list = squareResponse.getData().getList();
                    getView().squareSuccessOne(list.get(0));
                });
            }
            @Override
            public void onFailure(String error) {
                getView().getActivity_().runOnUiThread(() -> ToastUtil.show(error));
            }
        });
    }
}
