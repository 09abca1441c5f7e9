/*
 * Drives the app's feed screens end to end under Robolectric against an in-process StandInServer,
 * and checks both what the screens show and what the server's FeedApi and State models hold
 * afterwards (posts, comments, praises, reports, hidden posts, follows and blacklists). Each test
 * first runs openFeed, which goes Splash, then MainActivity, then the feed tab, and waits for the
 * first page. After that it moves through activities with open, which builds whatever activity
 * TestSupport.nextStarted reports. Helpers read rows from the adapter data (indexOf) or from views
 * scrolled into place (row, texts) and tap popup menu rows (choose). Other users' actions are
 * simulated by editing FeedApi state or calling the server directly.
 */
package com.ralrorex.ear.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lxj.xpopup.core.BasePopupView;
import com.ralrorex.ear.R;
import com.ralrorex.ear.TestSupport;
import com.ralrorex.ear.activity.MainActivity;
import com.ralrorex.ear.module.dynamic.DynamicDetailActivity;
import com.ralrorex.ear.module.dynamic.DynamicMainFragment;
import com.ralrorex.ear.module.dynamic.DynamicPublishActivity;
import com.ralrorex.ear.module.dynamic.adapter.SquareNewAdapter;
import com.ralrorex.ear.module.message.MessageInteractiveActivity;
import com.ralrorex.ear.module.mine.ReportActivity;
import com.ralrorex.ear.module.mine.UserInfoActivity;
import com.ralrorex.ear.module.splash.SplashActivity;
import com.ralrorex.ear.module.voice.ReplyDetailActivity;
import com.ralrorex.ear.module.voice.TopicDetailActivity;
import com.ralrorex.ear.network.bean.DynamicBean;
import com.ralrorex.ear.network.location.DynamicPublishBundle;
import com.ralrorex.ear.server.Answer;
import com.ralrorex.ear.server.FeedApi;
import com.ralrorex.ear.server.StandInServer;
import com.ralrorex.ear.server.State;
import com.ralrorex.ear.service.NotificationService;
import com.ralrorex.ear.socketmanager.WsManagerRoomAndChat;
import com.ralrorex.ear.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * The post feed from the app's start (the 动态 tab): the square and the followed feed, a post's detail,
 * publishing, topics, and a user's posts on the profile. The stand-in seeds 3 topics, 3 authors and
 * 12 posts (post n is "第n条动态"; post 12 has a comment with a reply).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FeedJobsTest {
    /**
     * A new server per test, created in setUp, so no posts, likes, follows or reports carry over
     * from one test to the next.
     */
    private StandInServer server;
    private FeedApi feed;
    private State.User user;
    /**
     * Set only for the MainActivity built by openFeed (open with main=true), so tearDown can take
     * it through pause, stop and destroy; other activities the tests build are left as they are.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        server.start();
        feed = FeedApi.of(server);
        // The login goes to the server started just above; the returned State.User is the same
        // object the server edits, so its follows and blacklist can be asserted directly.
        user = TestSupport.login(server, "小明");
        // the place the login reported: about 1 km from the seeded authors
        user.latitude = 22.54;
        user.longitude = 114.06;
    }

    @After
    public void tearDown() throws Exception {
        ShadowLooper.idleMainLooper(); // lets ButterKnife's click debounce end before the next test
        // Stays null if a test failed before openFeed built the main activity.
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    /** Starts the app with the stored login and opens the 动态 tab. */
    private DynamicMainFragment openFeed() {
        // The splash activity's started intent, read by nextStarted on the next line, must target
        // MainActivity, or open fails its class-name assertion.
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = open(MainActivity.class, TestSupport.nextStarted(), true);
        click(main.findViewById(R.id.item_dynamic));
        // A one-element array, because the lambda below cannot assign a local variable.
        DynamicMainFragment[] found = new DynamicMainFragment[1];
        // Polls until a visible DynamicMainFragment exists and its square list has an adapter with
        // at least one row, meaning the first page has loaded; if waitFor gives up, assertTrue
        // fails the test here.
        assertTrue(TestSupport.waitFor(() -> {
            // The fragment list is scanned again on every poll because the tab's fragment may be
            // added after the click; when several match, the last visible one wins.
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof DynamicMainFragment && f.isVisible()) found[0] = (DynamicMainFragment) f;
            return found[0] != null && found[0].mDynamicFragment != null && found[0].mDynamicFragment.mRvSquare.getAdapter() != null
                    && found[0].mDynamicFragment.mRvSquare.getAdapter().getItemCount() > 0;
        }));
        return found[0];
    }

    private <T extends Activity> T open(Class<T> type, Intent intent, boolean main) {
        // Checking the intent before building the activity makes a wrong or missing navigation
        // fail with a clear message instead of a crash inside the activity.
        assertNotNull("an activity was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        // The double cast goes through a wildcard because ActivityController<T> cannot be cast
        // straight to ActivityController<MainActivity>; it is unchecked and only correct when type
        // is MainActivity.
        if (main) controller = (ActivityController<MainActivity>) (ActivityController<?>) c;
        return c.get();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        return open(type, intent, false);
    }

    private static void click(View v) {
        ShadowLooper.idleMainLooper(); // ButterKnife's click debounce ends on the looper
        // Zeroing StringUtils.lastClickTime clears the app's fast-click guard, so taps made
        // quickly one after another in a test are not swallowed.
        StringUtils.lastClickTime = 0;
        v.performClick();
    }

    /** Taps the row of the shown bottom list (XPopup) with this text. */
    private static void choose(Activity activity, String text) {
        // Starts outside any popup (false), so only TextViews inside a BasePopupView can match and
        // the same text elsewhere on screen, such as a title, is never tapped.
        View item = find(activity.getWindow().getDecorView(), text, false);
        assertNotNull("menu item " + text, item);
        item.performClick();
    }

    private static View find(View v, String text, boolean inPopup) {
        // Once the walk enters a BasePopupView, the flag stays true for its whole subtree; a match
        // is the first one in depth-first order, and null means no popup row shows the text.
        inPopup |= v instanceof BasePopupView;
        if (inPopup && v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text, inPopup);
            if (found != null) return found;
        }
        return null;
    }

    private static List<String> texts(View root) {
        // Texts come in depth-first view order, which the tests rely on when they compare exact
        // lists, for example the four topic labels of row 0.
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Non-VISIBLE views end the walk for their whole subtree (both INVISIBLE and GONE), and
        // empty TextViews are skipped, so hidden labels never appear in assertions.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static List<String> screen(Activity a) {
        // Reads the decor view, the same root choose searches, so text in popups shown over the
        // activity is included as well.
        return texts(a.getWindow().getDecorView());
    }

    /** The row at pos of a list, scrolled into view. */
    private static View row(RecyclerView rv, int pos) {
        ((LinearLayoutManager) rv.getLayoutManager()).scrollToPositionWithOffset(pos, 0);
        // The scroll takes effect only at the next layout, so this waits until the holder is bound
        // and no layout is pending; the result is not checked here because the assertion below
        // reports the failure.
        TestSupport.waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null && !rv.isLayoutRequested());
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull("row " + pos, h);
        return h.itemView;
    }

    /** The first row of a list that shows this text. */
    private static View row(RecyclerView rv, String text) {
        // Scrolls through every position in turn and calls row again on a match; the cost is
        // linear in the item count, and an AssertionError is thrown when no row shows the text.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) if (texts(row(rv, i)).contains(text)) return row(rv, i);
        throw new AssertionError("no row shows " + text);
    }

    private static int indexOf(RecyclerView rv, String content) {
        // Reads SquareNewAdapter.datas instead of views, so off-screen posts are found too; the -1
        // result is what the tests use to mean a post has left the list. The cast limits this to
        // post lists.
        List<DynamicBean> rows = ((SquareNewAdapter) rv.getAdapter()).datas;
        for (int i = 0; i < rows.size(); i++) if (content.equals(rows.get(i).getContent())) return i;
        return -1;
    }

    /** The like count of a post's row and whether it shows as liked. */
    private static String likes(RecyclerView rv, String content) {
        // When the post is gone, indexOf gives -1 and row fails its assertion, so this is only for
        // posts still listed; a liked post gives for example "1 true".
        TextView like = row(rv, indexOf(rv, content)).findViewById(R.id.tv_like);
        return like.getText() + " " + like.isSelected();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A picture file, as the image picker hands it over. */
    private static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Writes a 40×30 PNG into the app cache; the width of 40 is what the publish test later
        // finds in the uploaded resource's "width".
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getAbsolutePath();
    }

    // The square shows the topics, the posts (newest first, with their comments and pictures),
    // people nearby after the third post, and loads the next page; a refresh brings a new post
    @Test
    public void squareListsTopicsPostsAndNearby() {
        DynamicMainFragment tab = openFeed();
        RecyclerView rv = tab.mDynamicFragment.mRvSquare;
        // Row 0 is the topic strip: "#全部话题" first, then the three seeded topics in order.
        assertEquals(List.of("#全部话题", "#今日份心情", "#晒晒我的宠物", "#声音交友"), texts(row(rv, 0)));
        // Row 1 holds the newest post, 12, with its seeded comment shown as "晴天: " and "写得真好".
        assertTrue(texts(row(rv, 1)).containsAll(List.of("第12条动态", "小鹿", "晴天: ", "写得真好", "1小时前")));
        // Rows 1 to 3 are posts 12, 11 and 10, so the people-nearby block lands at row 4 with the
        // seeded author at 1 km.
        assertEquals(List.of("加好友", "1 km", "晴天"), texts(row(rv, 4)));

        ViewGroup pictures = row(rv, indexOf(rv, "第11条动态")).findViewById(R.id.dynamic_more_image);
        assertEquals(2, pictures.getChildCount());
        // Post 11 carries two pictures; tapping the second opens the picture viewer at "2/2", and
        // the back press below closes it again.
        pictures.getChildAt(1).performClick();
        assertEquals(List.of("2/2"), texts(TestSupport.popup(tab.getActivity()).findViewById(R.id.tv_pager_indicator)));
        tab.getActivity().getOnBackPressedDispatcher().onBackPressed();

        row(rv, rv.getAdapter().getItemCount() - 1);
        assertTrue("reaching the end loads page 2", TestSupport.waitFor(() -> indexOf(rv, "第1条动态") > 0));
        // 14 = the topic strip + all 12 seeded posts + the nearby row, so the second page added
        // the remaining posts and no duplicates.
        assertEquals(14, rv.getAdapter().getItemCount());

        // Written straight into the server state as the author of post 1, so only the refresh can
        // bring it to the screen.
        feed.addPost(feed.posts.get(1).userId, "刚发的动态", null);
        tab.mDynamicFragment.pageRefreshLayout.autoRefresh();
        // Index 1 puts the new post directly under the topic strip, ahead of post 12.
        assertTrue(TestSupport.waitFor(() -> indexOf(rv, "刚发的动态") == 1));

        // people nearby failing before the posts arrive still leaves the new posts shown
        CountDownLatch nearbyFailed = new CountDownLatch(1);
        StandInServer.Handler moments = server.handler("/postApi/post/getMoments");
        server.on("/userApi/user/nearbyList", req -> {
            nearbyFailed.countDown();
            return Answer.fail(500, "附近的人加载失败");
        });
        // If the nearby request never comes within 5 seconds, the handler returns null instead of
        // the posts.
        server.on("/postApi/post/getMoments", req -> nearbyFailed.await(5, TimeUnit.SECONDS) ? moments.handle(req) : null);
        feed.addPost(feed.posts.get(1).userId, "又一条动态", null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the last refresh ends 2 s after it starts
        tab.mDynamicFragment.pageRefreshLayout.autoRefresh();
        assertTrue(TestSupport.waitFor(() -> indexOf(rv, "又一条动态") >= 0));
    }

    // Like and unlike, hide a post, stop seeing an author, delete one's own post, add a user nearby
    @Test
    public void squareLikesHidesBlocksDeletesAndAddsFriend() {
        // Added before openFeed so that the user's own post is on the first page and offers the
        // delete option.
        feed.addPost(user.userId, "我的第一条动态", null);
        RecyclerView rv = openFeed().mDynamicFragment.mRvSquare;
        Activity main = controller.get();
        // posts is keyed by post id, so get(12) is "第12条动态"; its praises set is the server-side
        // record of likes.
        FeedApi.Post twelve = feed.posts.get(12);

        // Each tap must change both the count and the selected state of tv_like and the praises
        // set: 0 to "1 true", then back to "0 false".
        click(row(rv, indexOf(rv, "第12条动态")).findViewById(R.id.tv_like));
        assertTrue(TestSupport.waitFor(() -> likes(rv, "第12条动态").equals("1 true")));
        assertEquals(Set.of(user.userId), twelve.praises);
        click(row(rv, indexOf(rv, "第12条动态")).findViewById(R.id.tv_like));
        assertTrue(TestSupport.waitFor(() -> likes(rv, "第12条动态").equals("0 false")));
        assertTrue(twelve.praises.isEmpty());

        click(row(rv, indexOf(rv, "第11条动态")).findViewById(R.id.iv_more));
        choose(main, main.getString(R.string.hide_post));
        assertTrue(TestSupport.waitFor(() -> indexOf(rv, "第11条动态") < 0));
        // Hiding a single post is recorded per user in feed.hidden as a set of post ids, here just
        // {11}.
        assertEquals(Set.of(11), feed.hidden.get(user.userId));

        click(row(rv, indexOf(rv, "第12条动态")).findViewById(R.id.iv_more));
        choose(main, main.getString(R.string.hide_post_all));
        assertTrue(TestSupport.waitFor(() -> indexOf(rv, "第12条动态") < 0));
        assertTrue(user.blacklist.contains(twelve.userId));
        // Hiding an author's posts must drop every row by that author, not only the tapped one,
        // and put the author on the user's blacklist.
        for (DynamicBean b : ((SquareNewAdapter) rv.getAdapter()).datas) assertTrue(b.getUserId() != twelve.userId);

        click(row(rv, indexOf(rv, "我的第一条动态")).findViewById(R.id.iv_more));
        choose(main, main.getString(R.string.message_delete));
        assertTrue(TestSupport.waitFor(() -> indexOf(rv, "我的第一条动态") < 0));
        // 13 posts before the delete (12 seeded plus the user's own), 12 after, so the delete
        // reached the server.
        assertEquals(12, feed.posts.size());

        // The nearby block is found by its "加好友" text; its first person is the author of post 1,
        // who must end up in the user's follows.
        RecyclerView people = row(rv, "加好友").findViewById(R.id.rv_nearby);
        click(people.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_add_friend));
        assertTrue(TestSupport.waitFor(() -> main.getString(R.string.message_add_friend_success).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(user.follows.contains(feed.posts.get(1).userId));
    }

    // Jobs 1 and 2, a post its author deleted meanwhile: liking it in the feed says so and drops the row;
    // refreshing its detail shows it is gone and drops it from the feed too
    @Test
    public void postDeletedMeanwhileLeavesTheFeed() {
        RecyclerView rv = openFeed().mDynamicFragment.mRvSquare;
        // Posts 11 and 12 are removed on the server after the feed has loaded, so their rows are
        // still on screen when they are tapped.
        feed.posts.remove(12);
        feed.posts.remove(11);
        click(row(rv, indexOf(rv, "第12条动态")).findViewById(R.id.tv_like));
        assertTrue(TestSupport.waitFor(() -> indexOf(rv, "第12条动态") < 0));
        // The failed like must both remove the row and show the server's "动态不存在" message as a
        // toast.
        assertEquals("动态不存在", ShadowToast.getTextOfLatestToast());

        click(row(rv, indexOf(rv, "第11条动态")));
        DynamicDetailActivity detail = open(DynamicDetailActivity.class, TestSupport.nextStarted());
        ((SmartRefreshLayout) detail.findViewById(R.id.page_refreshLayout)).autoRefresh();
        // A refreshed detail of a missing post shows the no_date empty text, and the feed must
        // then drop the post as well, without a refresh of its own.
        assertTrue(TestSupport.waitFor(() -> detail.getString(R.string.no_date).equals(text(detail, R.id.tv_empty_text))));
        assertTrue(TestSupport.waitFor(() -> indexOf(rv, "第11条动态") < 0));
    }

    // A post's detail: its comments and replies, an empty comment refused, a new comment, a like,
    // a reply in the reply detail, deleting one's comment, reporting the author
    @Test
    public void detailCommentsRepliesLikesAndReports() {
        RecyclerView rv = openFeed().mDynamicFragment.mRvSquare;
        click(row(rv, indexOf(rv, "第12条动态")));
        DynamicDetailActivity detail = open(DynamicDetailActivity.class, TestSupport.nextStarted());
        assertTrue(TestSupport.waitFor(() -> screen(detail).contains("写得真好")));
        assertTrue(screen(detail).containsAll(List.of("第12条动态", "小鹿", "谢谢")));
        FeedApi.Post post = feed.posts.get(12);

        click(detail.findViewById(R.id.tv_send));
        // Sending with an empty box is refused on the client with the input_comment toast.
        assertEquals(detail.getString(R.string.input_comment), ShadowToast.getTextOfLatestToast());
        ((TextView) detail.findViewById(R.id.et_send_content)).setText("真不错");
        click(detail.findViewById(R.id.tv_send));
        RecyclerView comments = detail.findViewById(R.id.rv_comment);
        // 2 = the seeded comment "写得真好" + the new one, and the server now holds two comments on
        // post 12.
        assertTrue(TestSupport.waitFor(() -> comments.getAdapter().getItemCount() == 2));
        row(comments, "真不错");
        assertEquals(2, feed.comments.values().stream().filter(c -> c.postId == 12).count());
        // In screen order the "评论" label must be followed directly by the count "2", which shows
        // the header count was updated.
        assertTrue("评论 2", TestSupport.waitFor(() -> screen(detail).indexOf("评论") + 1 == screen(detail).indexOf("2")));

        click(detail.findViewById(R.id.tv_like));
        assertTrue(TestSupport.waitFor(() -> "1".equals(text(detail, R.id.tv_like))));
        assertEquals(Set.of(user.userId), post.praises);

        // Tapping the comment's reply area opens the reply detail, which already lists the seeded
        // reply "谢谢".
        row(comments, "写得真好").findViewById(R.id.rl_reply).performClick();
        ReplyDetailActivity replies = open(ReplyDetailActivity.class, TestSupport.nextStarted());
        assertTrue(TestSupport.waitFor(() -> screen(replies).contains("谢谢")));
        ((TextView) replies.findViewById(R.id.et_send_content)).setText("不客气");
        click(replies.findViewById(R.id.tv_send));
        RecyclerView replyList = replies.findViewById(R.id.rv_item);
        assertTrue(TestSupport.waitFor(() -> replyList.getAdapter().getItemCount() == 2));
        row(replyList, "不客气");
        FeedApi.Comment first = feed.comments.values().stream().filter(c -> "写得真好".equals(c.content)).findFirst().get();
        // The new reply is appended after the seeded one, so it is at replies index 1.
        assertEquals("不客气", first.replies.get(1).content);

        // A long press on one's own comment offers the delete menu; the check polls the server
        // until the comment is gone.
        row(comments, "真不错").performLongClick();
        choose(detail, detail.getString(R.string.message_delete));
        assertTrue(TestSupport.waitFor(() -> feed.comments.values().stream().noneMatch(c -> "真不错".equals(c.content))));

        click(detail.findViewById(R.id.iv_more));
        choose(detail, detail.getString(R.string.report));
        ReportActivity report = open(ReportActivity.class, TestSupport.nextStarted());
        RadioGroup reasons = report.findViewById(R.id.rg_reason);
        assertTrue(TestSupport.waitFor(() -> reasons.getChildCount() > 0));
        reasons.check(reasons.getChildAt(0).getId());
        click(report.findViewById(R.id.tv_commit));
        assertTrue(TestSupport.waitFor(() -> !feed.reports.isEmpty()));
        // The report names the post's author as its target, with the user id sent as a string.
        assertEquals(String.valueOf(post.userId), feed.reports.get(0).targetId);
    }

    // Deleting one's own post from its detail removes it on the server and from the feed
    @Test
    public void detailDeletesMyPost() {
        feed.addPost(user.userId, "我的第一条动态", null);
        RecyclerView rv = openFeed().mDynamicFragment.mRvSquare;
        click(row(rv, indexOf(rv, "我的第一条动态")));
        DynamicDetailActivity detail = open(DynamicDetailActivity.class, TestSupport.nextStarted());
        click(detail.findViewById(R.id.iv_more));
        choose(detail, detail.getString(R.string.message_delete));
        // Deleting from the detail closes the screen; the post count drops from 13 back to 12, and
        // the feed row must go too.
        assertTrue(TestSupport.waitFor(detail::isFinishing));
        assertEquals(12, feed.posts.size());
        assertTrue(TestSupport.waitFor(() -> indexOf(rv, "我的第一条动态") < 0));
    }

    // Publishing from the 动态 tab: an empty post is refused; text and two pictures (uploaded first)
    // make a post that tops the followed feed; a forward of a square post shows the post it forwards
    @Test
    public void publishTextAndPicturesShowsInFollowedFeed() throws Exception {
        DynamicMainFragment tab = openFeed();
        RecyclerView square = tab.mDynamicFragment.mRvSquare;
        click(row(square, indexOf(square, "第12条动态")).findViewById(R.id.tv_transmit));
        DynamicPublishActivity forward = open(DynamicPublishActivity.class, TestSupport.nextStarted());
        // The forward screen quotes the source post as "@author：content", here with a full-width
        // colon.
        assertEquals("@小鹿：第12条动态", text(forward, R.id.tv_forward));
        ((TextView) forward.findViewById(R.id.et_content)).setText("转给大家看");
        click(forward.findViewById(R.id.tv_publish));
        assertTrue(TestSupport.waitFor(forward::isFinishing));
        // rootId 12 ties the forward to the square post it was made from.
        assertTrue(feed.posts.values().stream().anyMatch(p -> "转给大家看".equals(p.content) && p.rootId == 12));

        click(tab.getView().findViewById(R.id.tv_dynamic_publish));
        DynamicPublishActivity publish = open(DynamicPublishActivity.class, TestSupport.nextStarted());
        click(publish.findViewById(R.id.tv_publish));
        // Publishing with no text and no pictures is refused with the publish_empty toast.
        assertEquals(publish.getString(R.string.publish_empty), ShadowToast.getTextOfLatestToast());

        click(publish.findViewById(R.id.tv_add_pic));
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        assertNotNull("the picker opens", pick);
        // The picker's result is delivered by hand, carrying the two file paths under "output" as
        // the screen reads them.
        shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("output", new ArrayList<>(List.of(picture("a.png"), picture("b.png")))));
        // With two pictures picked, ll_pic has three children.
        assertEquals(3, ((ViewGroup) publish.findViewById(R.id.ll_pic)).getChildCount());
        ((TextView) publish.findViewById(R.id.et_content)).setText("周末去爬山");
        click(publish.findViewById(R.id.tv_publish));
        assertTrue(TestSupport.waitFor(publish::isFinishing));
        FeedApi.Post post = feed.posts.values().stream().filter(p -> "周末去爬山".equals(p.content)).findFirst().get();
        assertEquals(user.userId, post.userId);
        // Each picture becomes one resource on the post; width 40 and a URL under the server's
        // /img/post/ show the files were uploaded before the post was created.
        assertEquals(2, post.resources.size());
        assertEquals(40, post.resources.get(0).get("width").getAsInt());
        assertTrue(post.resources.get(0).get("url").getAsString().startsWith(server.baseUrl() + "/img/post/"));

        // The tab label is found with inPopup=true so any TextView can match, and its parent, the
        // tab view, receives the click.
        click((View) find(tab.getView().findViewById(R.id.tab_layout_dynamic), tab.getString(R.string.room_attention), true).getParent());
        RecyclerView friends = tab.mFriendDynamicFragment.mRvSquare;
        // The user's own new post tops the followed feed at 0, the earlier forward follows at 1,
        // and the forward row shows its source as "@小鹿:第12条动态".
        assertTrue(TestSupport.waitFor(() -> indexOf(friends, "周末去爬山") == 0));
        assertEquals(2, ((ViewGroup) row(friends, 0).findViewById(R.id.dynamic_more_image)).getChildCount());
        assertEquals(1, indexOf(friends, "转给大家看"));
        assertTrue(texts(row(friends, 1)).contains("@小鹿:第12条动态"));
        // forwarding the forward again hands on the same chain each time
        List<List<String>> chains = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Thread.sleep(600); // past the fast-click guard
            click(row(friends, 1).findViewById(R.id.tv_transmit));
            chains.add(((DynamicPublishBundle) TestSupport.nextStarted().getSerializableExtra("bundle")).getForwardIdList());
        }
        assertEquals(chains.get(0), chains.get(1));
    }

    // The topic list (全部话题), a topic's detail with its posts, and publishing in the topic
    @Test
    public void topicListDetailAndPublishInTopic() {
        RecyclerView rv = openFeed().mDynamicFragment.mRvSquare;
        RecyclerView topicRow = row(rv, 0).findViewById(R.id.rv_topic);
        // Position 0 of the topic strip is "#全部话题", which opens the topic list, itself a
        // TopicDetailActivity.
        click(row(topicRow, 0));
        TopicDetailActivity all = open(TopicDetailActivity.class, TestSupport.nextStarted());
        assertTrue(TestSupport.waitFor(() -> screen(all).contains("#晒晒我的宠物")));
        assertTrue(screen(all).containsAll(List.of("#今日份心情", "#声音交友")));

        click(row(all.findViewById(R.id.rv_item), "#晒晒我的宠物"));
        TopicDetailActivity topic = open(TopicDetailActivity.class, TestSupport.nextStarted());
        RecyclerView posts = topic.findViewById(R.id.rv_item);
        // In the pet topic, row 0 is the topic header and post 5 is at index 1, its only post,
        // which is why the header shows "1人参与" and "1条动态".
        assertTrue(TestSupport.waitFor(() -> indexOf(posts, "第5条动态") == 1 && texts(row(posts, 0)).contains("1人参与")));
        assertTrue(texts(row(posts, 0)).containsAll(List.of("晒晒我的宠物", "1条动态", "猫猫狗狗都可以")));

        click(topic.findViewById(R.id.tv_publish));
        DynamicPublishActivity publish = open(DynamicPublishActivity.class, TestSupport.nextStarted());
        // Publishing from a topic fills in the topic, and the new post must appear in that topic's
        // list at index 1 with topicId "2".
        assertEquals("#晒晒我的宠物", text(publish, R.id.tv_topic));
        ((TextView) publish.findViewById(R.id.et_content)).setText("我家的猫");
        click(publish.findViewById(R.id.tv_publish));
        assertTrue(TestSupport.waitFor(() -> indexOf(posts, "我家的猫") == 1));
        assertTrue(feed.posts.values().stream().anyMatch(p -> "我家的猫".equals(p.content) && "2".equals(p.topicId)));
    }

    // Told to the author: another user's like and comment on the user's post come as notices (10001/1) and
    // notifications; tapping one opens the interactive messages with both rows
    @Test
    public void likeAndCommentOnMyPostAreNotified() throws Exception {
        WsManagerRoomAndChat.getInstance().disconnect(); // a socket an earlier test left open points at that server
        // Clearing ws, in addition to disconnecting, lets the app open a new socket to this test's
        // server.
        WsManagerRoomAndChat.getInstance().ws = null;
        FeedApi.Post post = feed.addPost(user.userId, "今天好开心", null);
        // 小红 is logged in only on the server; her like and comment are sent directly through
        // TestSupport.call, not through the app.
        State.User red = server.state.loggedInUser("小红");
        MainActivity main = (MainActivity) openFeed().getActivity();
        // Waits until this user's socket is registered on the server, so the notices pushed below
        // have a connection to reach.
        assertTrue(TestSupport.waitFor(() -> server.socket.users.containsKey(user.userId)));
        ShadowNotificationManager notices = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE));
        JsonObject like = new JsonObject();
        like.addProperty("postId", post.id);
        like.addProperty("type", 0);
        like.addProperty("giveOrCancel", 1);
        TestSupport.call(server, red, "/postApi/post/giveOrCancelPraise", like);
        assertTrue(TestSupport.waitFor(() -> notices.size() == 1 && "小红赞了你的动态".equals(notices.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE))));
        JsonObject comment = new JsonObject();
        comment.addProperty("postId", post.id);
        comment.addProperty("content", "真棒");
        TestSupport.call(server, red, "/postApi/post/createCommentOrReply", comment);
        // Only the first notification's title is checked, and after the comment it must read
        // "小红评论了你的动态".
        assertTrue(TestSupport.waitFor(() -> "小红评论了你的动态".equals(notices.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE))));

        // Replays the notification's content intent into NotificationService, which must start the
        // interactive messages screen.
        Robolectric.buildService(NotificationService.class, shadowOf(notices.getAllNotifications().get(0).contentIntent).getSavedIntent())
                .create().startCommand(0, 1);
        Intent next;
        while ((next = TestSupport.nextStarted()) != null && !MessageInteractiveActivity.class.getName().equals(next.getComponent().getClassName())) ;
        RecyclerView list = open(MessageInteractiveActivity.class, next).findViewById(R.id.rv_item);
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2));
        // Newest first: the comment is in row 0 and the like in row 1.
        assertTrue(texts(row(list, 0)).containsAll(List.of("小红", "评论了你的动态")));
        assertTrue(texts(row(list, 1)).containsAll(List.of("小红", "赞了你的动态")));
    }

    // An author's profile (opened from the feed) lists the author's own posts
    @Test
    public void profileListsTheUsersPosts() {
        RecyclerView rv = openFeed().mDynamicFragment.mRvSquare;
        click(row(rv, indexOf(rv, "第12条动态")).findViewById(R.id.iv_user_portrait));
        UserInfoActivity profile = open(UserInfoActivity.class, TestSupport.nextStarted());
        // The profile's post list lives in a DynamicMineFragment, found by polling the fragment
        // manager until it has rows.
        DynamicMineFragment[] mine = new DynamicMineFragment[1];
        assertTrue(TestSupport.waitFor(() -> {
            for (Fragment f : profile.getSupportFragmentManager().getFragments())
                if (f instanceof DynamicMineFragment) mine[0] = (DynamicMineFragment) f;
            return mine[0] != null && mine[0].mRvSquare.getAdapter().getItemCount() > 0;
        }));
        List<String> contents = new ArrayList<>();
        for (DynamicBean b : ((SquareNewAdapter) mine[0].mRvSquare.getAdapter()).datas) contents.add(b.getContent());
        // The author of post 12 wrote every third seeded post, listed newest first: 12, 9, 6 and
        // 3.
        assertEquals(List.of("第12条动态", "第9条动态", "第6条动态", "第3条动态"), contents);
    }
}
