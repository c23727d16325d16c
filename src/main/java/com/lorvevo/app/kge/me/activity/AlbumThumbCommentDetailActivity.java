/*
 * Shows one album photo with its owner header, the users who liked it and a paged comment list,
 * and lets the signed-in user like or unlike, comment, reply, report and delete. Network work runs
 * in AsyncTasks here and in task classes that receive this activity. Each result comes back as a
 * Message whose what code handleResult switches on to show a toast, change the shared thumbUpUsers
 * and comments lists, notify adapters and refresh counters. onCreate wires the views, then either
 * binds a photo passed in the intent or starts a load by id; bindAlbumHeader attaches adapters and
 * starts the liker and first comment page loads. inputMode and selectedCommentIndex carry the open
 * input's state from the show methods to sendComment until hideCommentInput resets them.
 */
package com.lorvevo.app.kge.me.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.lifecycle.UiHelpers;

import app.account.AccountBindingManager;
import album.ui.AlbumCommentAdapter;
import album.ui.ThumbUpGridAdapter;
import album.AlbumPhoto;
import app.picker.ApiClient;
import app.ui3.SwipeBackActivity;
import app.callback.CountCallback;
import app.util4.CommonToast;
import app.dialog3.ActionSheet;
import app.dialog3.IosAlertBuilder;
import app.dialog3.ReportController;
import app.exception.DataException;
import app.exception.NetworkException;
import app.ui.handlers.ActivityCloseClickListener;
import app.ui.handlers.AlbumThumbCommentActionListener;
import app.ui.handlers.AlbumThumbCommentFocusListener;
import app.ui.handlers.AlbumThumbCommentListTask;
import app.ui.handlers.AlbumThumbCommentLoadTask;
import app.ui.handlers.AlbumThumbKeyboardListener;
import app.ui.handlers.KeyboardVisibilityListener;
import app.ui.handlers.ThumbCommentLoadTask;
import app.ui.handlers.ThumbCommentRemoveTask;
import app.ui.handlers.ThumbCommentUpdateTask;
import app.audio3.LoginUtil;
import app.audio3.Toaster;
import listener.AlbumActivityBase;
import app.data.ItemSpec;
import app.model4.AlbumComment;
import app.photo.PhotoRepository;
import app.ads.FileUtils;
import app.ads.ScreenSupport;
import app.util.AppLogger;
import app.util.AppUtils;
import app.util.ImageLoader;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册缩略图评论点赞详情的Activity
 *
 */
public class AlbumThumbCommentDetailActivity extends SwipeBackActivity implements View.OnKeyListener,
        View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AlbumActivityBase,
        CountCallback {

    //成员变量
    public static final int DEFAULT_INDEX = 0;

    //评论管理类
    public PhotoRepository commentManager = null;
    //当前用户ID
    public String currentUserId = null;

    //点赞用户列表
    public List<AlbumComment> thumbUpUsers = null;

    //评论列表
    public List<AlbumComment> comments = null;
    /**
     * Index into comments of the comment being acted on, or -1 for none; onItemClick derives it
     * from the list position minus one for the header row.
     */
    public int selectedCommentIndex = -1;

    /**
     * -1 means no input is open, 0 a new comment on the photo, 1 a reply to the comment at
     * selectedCommentIndex; sendComment receives it as its tag and ignores -1.
     */
    public int inputMode = -1;

    /**
     * Inflated in onCreate and added as the comment list's header in bindAlbumHeader, so list
     * position 0 is always this header and not a comment.
     */
    public android.view.View headerView = null;
    public FrameLayout rootLayout = null;
    public android.widget.TextView thumbTv = null;
    public android.widget.TextView thumbCountTv = null;
    public android.widget.TextView commentCountTv = null;
    public android.widget.EditText commentEdit = null;
    /**
     * Header row whose click opens the new-comment input through onClick.
     */
    public RelativeLayout commentEntryLayout = null;

    public RelativeLayout thumbCountLayout = null;
    public RelativeLayout commentCountLayout = null;
    /**
     * Its visibility doubles as the sign that an input is open: the show methods make it visible
     * and hideCommentInput hides it.
     */
    public RelativeLayout cancelCommentLayout = null;
    /**
     * Bottom input bar, hidden in onCreate and shown only once bindAlbumHeader has a photo to
     * comment on.
     */
    public RelativeLayout commentLayout = null;
    //输入框padding
    public RelativeLayout inputPaddingLayout = null;

    //是否正在loading
    public boolean loadingComments = false;
    //是否已经没有更多评论
    public boolean noMoreComments = false;

    //点赞用户列表
    public android.widget.GridView thumbUsersGrid = null;
    //点赞用户列表适配器
    public ThumbUpGridAdapter thumbUsersAdapter = null;

    //评论列表
    public android.widget.ListView commentListView = null;
    //评论列表适配器
    public AlbumCommentAdapter commentAdapter = null;

    //请求等待对象
    public LinearLayout progressBar = null;

    //相册ID
    public String albumId = null;
    //相册对象
    public AlbumPhoto album = null;
    //相册在列表中的位置
    public int albumPosition = -1;

    //初始请求页面
    public int startPage = 1;
    //当前页
    public int currentPage = 1;

    /**
     * Loader for the header avatar and photo through loadAvatar; the comment adapter keeps its own
     * loader, which onScrollStateChanged pauses and resumes.
     */
    public ImageLoader imageLoader = null;

    /**
     * Footer "more" text; clicking it starts the next page load, and handleResult hides it once
     * noMoreComments is set.
     */
    public android.widget.TextView moreText;
    /**
     * Footer loading row; while it is visible, scrolling to the list's end also starts the next
     * page load.
     */
    public LinearLayout moreLayout;

    public android.view.View footerView = null;
    /**
     * Kept so onDestroy can remove the very instance that onCreate registered on the content view.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;
    public View contentView = null;
    /**
     * Bottom of the window's visible display frame, measured once in onCreate before any keyboard
     * is up.
     */
    public int visibleBottom = 0;
    /**
     * -1 means the padding height is not yet known, and setInputPaddingHeight changes nothing
     * until another value is stored here.
     */
    public int inputPaddingHeight = -1;
    /**
     * Set true only when the photo delete succeeds; both the delete path and finish return it
     * under "PhotoDeleteFlag".
     */
    public boolean albumDeleted = false;

    /**
     * Resizes the spacer under the input bar: the full inputPaddingHeight while the keyboard
     * shows, else 1 pixel. With inputPaddingHeight 600, showKeyboard true gives height 600 and
     * false gives 1; while the height is still -1 the call does nothing.
     */
    public static void setInputPaddingHeight(AlbumThumbCommentDetailActivity deatailActivity, boolean showKeyboard) {
        if (deatailActivity.inputPaddingHeight != -1) {
            ViewGroup.LayoutParams layoutParams = deatailActivity.inputPaddingLayout.getLayoutParams();
            if (showKeyboard) {
                layoutParams.height = deatailActivity.inputPaddingHeight;
            } else {
                layoutParams.height = 1;
            }
            deatailActivity.inputPaddingLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Handle返回的消息
     *
     * @param msg
     */
    public static void handleResult(AlbumThumbCommentDetailActivity detailActivity, Message msg) {
        // Dispatcher for every result code from this activity's tasks; codes not listed here fall
        // through with no effect beyond hiding the progress bar, and a null message does not even
        // do that.
        if (msg == null) {
            return;
        }
        // Hidden before the switch so every non-null result ends the wait, including the -1000
        // default that sendComment and loadComments leave when no branch set a code.
        detailActivity.progressBar.setVisibility(android.view.View.GONE);
        String tip = null;
        switch (msg.what) {
            case -1:
                tip = detailActivity.getResources().getString(R.string.net_error);
                Toaster.showWarning(HeroApplication.instance, tip);
                break;
            case 0:
                // The loaded photo replaces album; a null object leaves album null and nothing is
                // bound.
                detailActivity.album = (AlbumPhoto) msg.obj;
                if (detailActivity.album != null) {
                    //UI数据更新
                    detailActivity.bindAlbumHeader();

                }
                break;
            case 1:
                tip = detailActivity.getResources().getString(R.string.photo_not_found);
                Toaster.showFailure(HeroApplication.instance, tip);
                break;
            case 3:
                // Liker pages are appended, not replaced; a null or empty list leaves the list and
                // adapter untouched.
                ArrayList<AlbumComment> thumbArr = (ArrayList<AlbumComment>) msg.obj;
                if (thumbArr != null && thumbArr.size() > 0) {
                    detailActivity.thumbUpUsers.addAll(thumbArr);
                    detailActivity.thumbUsersAdapter.notifyDataSetChanged();
                }
                break;
            case 5:
                // The cast assumes the message came from loadComments, which puts a List of
                // AlbumComment in obj for code 5.
                ArrayList<AlbumComment> commentArr = (ArrayList<AlbumComment>) msg.obj;
                if (commentArr != null && commentArr.size() > 0) {
                    detailActivity.comments.addAll(commentArr);
                    detailActivity.commentAdapter.notifyDataSetChanged();
                    // The page counter advances only when the page held at least one comment, so
                    // an empty page is asked for again next time. With currentPage 1 and twenty
                    // comments returned, the next request uses page 2.
                    detailActivity.currentPage++;
                }

                // noMoreComments is set on the worker thread in loadComments before this runs, so
                // the footer is hidden on the same result that delivered the last page.
                if (detailActivity.noMoreComments) {
                    detailActivity.moreLayout.setVisibility(View.GONE);
                    detailActivity.moreText.setVisibility(View.GONE);
                }
                break;
            case 6:
                tip = detailActivity.getResources().getString(R.string.get_comment_fail);
                Toaster.showFailure(HeroApplication.instance, tip);
                break;
            case 7:
                tip = detailActivity.getResources().getString(R.string.del_succ);
                Toaster.showSuccess(HeroApplication.instance, tip);

                // Photo deleted: the result carries "delete_position" and the flag, then
                // superFinish calls Activity.finish directly so this class's finish override does
                // not replace the result with its own extras.
                detailActivity.albumDeleted = true;
                //数据删除处理，跳转处理
                Intent intent = new Intent();
                intent.putExtra("delete_position", detailActivity.albumPosition);
                intent.putExtra("PhotoDeleteFlag", detailActivity.albumDeleted);
                detailActivity.setResult(RESULT_OK, intent);
                detailActivity.superFinish();
                break;
            case 8:
                tip = detailActivity.getResources().getString(R.string.del_fail);
                Toaster.showFailure(HeroApplication.instance, tip);
                break;
            case 9: // 点赞成功
                tip = AppUtils.getStringById(R.string.thumb_up_succ);
                Toaster.showSuccess(HeroApplication.instance, tip);

                // Liked: a local liker entry is built from the account's stored extra data and
                // appended; this branch itself changes neither album.thumbedUp nor
                // album.likeCount, which refreshCounters reads.
                if (detailActivity.currentUserId != null || detailActivity.currentUserId.trim().length() > 0) {
                    AlbumComment thumbUpUser = new AlbumComment();
                    thumbUpUser.userId = detailActivity.currentUserId;

                    //获取用户基本信息修改点赞列表
                    thumbUpUser.userInfo = AccountBindingManager.getInstance()
                            .getAccountExtra(detailActivity.currentUserId);

                    detailActivity.thumbUpUsers.add(thumbUpUser);
                }

                detailActivity.refreshCounters();

                break;
            case 10: // 点赞失败
                tip = AppUtils.getStringById(R.string.thumb_up_fail);
                Toaster.showFailure(HeroApplication.instance, tip);
                break;
            case 11: // 不能再点赞
                tip = AppUtils.getStringById(R.string.cant_thumb_up_again);
                Toaster.showFailure(HeroApplication.instance, tip);
                break;
            case 12: // 取消点赞成功
                tip = AppUtils.getStringById(R.string.cancel_thumb_up_succ);
                Toaster.showSuccess(HeroApplication.instance, tip);

                if (detailActivity.currentUserId != null || detailActivity.currentUserId.trim().length() > 0) {

                    // Removes the first liker whose userId matches the current user; the break
                    // right after remove stops the for-each loop before its iterator would step
                    // over the changed list.
                    for (AlbumComment user : detailActivity.thumbUpUsers) {
                        if (user.userId.equals(detailActivity.currentUserId)) {
                            detailActivity.thumbUpUsers.remove(user);
                            break;
                        }
                    }
                }

                detailActivity.refreshCounters();
                break;
            case 13: // 取消点赞失败
                tip = AppUtils.getStringById(R.string.cancel_thumb_up_fail);
                Toaster.showFailure(HeroApplication.instance, tip);
                break;
            case 14: // 没有点过赞
                tip = AppUtils.getStringById(R.string.not_thumb_up_yet);
                Toaster.showFailure(HeroApplication.instance, tip);
                break;
            case 15: // 评论发表成功
            case 17:
                // Codes 15 and 17 share this path: close the input, show the fitting toast, add
                // one to commentCount, then clear the list and reload from page 1 so the new
                // comment shows in server order.
                detailActivity.hideCommentInput();
                if (msg.what == 15) {
                    tip = AppUtils.getStringById(R.string.publish_comment_succ);
                    Toaster.showSuccess(HeroApplication.instance, tip);
                } else if (msg.what == 17) {
                    tip = AppUtils.getStringById(R.string.reply_comment_succ);
                    Toaster.showSuccess(HeroApplication.instance, tip);
                }

                // Counted locally at once so the header total is right before the reload returns.
                detailActivity.album.commentCount = detailActivity.album.commentCount + 1;

                // 重新加载数据
                detailActivity.comments.clear();

                // Page reset must precede loadComments, which reads currentPage on its worker
                // thread; if a load is already running, loadComments returns and no reload starts.
                detailActivity.currentPage = 1;
                detailActivity.loadComments();

                detailActivity.refreshCounters();
                break;
            case 16: // 评论发表失败
                tip = AppUtils.getStringById(R.string.publish_comment_fail);
                Toaster.showFailure(HeroApplication.instance, tip);
                break;
            case 18: // 回复相册评论失败
                tip = AppUtils.getStringById(R.string.reply_comment_fail);
                Toaster.showFailure(HeroApplication.instance, tip);
                break;
            case 19: // 评论删除成功
                tip = AppUtils.getStringById(R.string.del_succ);
                Toaster.showSuccess(HeroApplication.instance, tip);

                //本地删除
                int index = msg.arg1;
                // msg.arg1 is the removed comment's list index; an index outside the list skips
                // both the local removal and the count change, after the success toast has shown.
                if (index < 0 || detailActivity.comments == null || detailActivity.comments.size() <= index) {
                    break;
                }

                // commentCount drops only when a valid index was removed, so it stays in step with
                // the local list.
                detailActivity.album.commentCount = detailActivity.album.commentCount - 1;

                detailActivity.comments.remove(index);
                detailActivity.commentAdapter.notifyDataSetChanged();

                detailActivity.refreshCounters();
                break;
            case 20: // 评论删除失败
                tip = AppUtils.getStringById(R.string.del_fail);
                Toaster.showFailure(HeroApplication.instance, tip);
                break;
        }
    }

    /**
     * 发送评论
     */
    public final void sendComment(final int tag, final int position, final String content) {

        // tag is the caller's inputMode and position its selectedCommentIndex; tag -1 or empty
        // text sends nothing, and position is used only when tag is 1.
        if (tag == -1 || content == null || content.length() <= 0) {
            return;
        }

        new android.os.AsyncTask() {
            //在后台访问网络或进行其他无法在主线程执行的任务
            @Override
            public Object doInBackground(Object... arg0) {
                // what starts at -1000 and stays there when album is null, tag is neither 0 nor 1,
                // position is out of range or the server result is not 0; for a result of 2,
                // handleResult only hides the progress bar.
                Message msg = Message.obtain();
                msg.what = -1000;

                // Created lazily on the worker thread, though this task posts through ApiClient
                // rather than through commentManager.
                if (commentManager == null) {
                    commentManager = new PhotoRepository();
                }

                try {
                    if (album != null) {
                        int result = -1;
                        // Tag 0 posts a top-level comment, with "0" for both the parent comment id
                        // and the target user id; server result 0 maps to code 15.
                        if (tag == 0) {
                            // 点击评论-发表回复
                            result = ApiClient.getInstance().postReply(currentUserId, album.photoId, "0", "0",
                                    content);

                            if (result == 0) {
                                msg.what = 15;
                            }
                        } else if (tag == 1 && position >= 0 && comments != null && comments.size() > position) {
                            // 点击用户评论-回复某个评论
                            AlbumComment cm = comments.get(position);

                            // Tag 1 replies to the chosen comment by passing its id and its
                            // author's id; server result 0 maps to code 17.
                            result = ApiClient.getInstance().postReply(currentUserId, album.photoId,
                                    cm.id, cm.userId, content);

                            if (result == 0) {
                                msg.what = 17;
                            }
                        }
                    }

                } catch (NetworkException e) {
                    // A NetworkException maps to -1, the network error toast; a DataException maps
                    // to 16 for new comments and replies alike.
                    e.printStackTrace();
                    msg.what = -1;
                } catch (DataException e) {
                    e.printStackTrace();
                    msg.what = 16;
                }

                return msg;
            }

            //在主线程可以进行相关操作
            @Override
            public void onPostExecute(Object result) {
                Message msg = (Message) result;
                super.onPostExecute(msg);

                // destroyed guards against handleResult touching views and lists that onDestroy
                // has already released and set to null.
                if (destroyed) {
                    return;
                }
                // Closes the base class's loading indicator; handleResult separately hides this
                // screen's progressBar.
                dismissLoading();
                AlbumThumbCommentDetailActivity.handleResult(AlbumThumbCommentDetailActivity.this, msg);
            }

            //该方法将在执行实际的后台操作前被UI thread调用。可以在该方法中做一些准备工作，如在界面上显示一个进度条。
            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }
        }.execute();
    }

    /**
     * 加载评论
     */
    public final void loadComments() {
        // Both the footer click and scrolling to the list's end call this, so the flag keeps one
        // page request in flight at a time.
        if (loadingComments) {
            return;
        }
        loadingComments = true;

        new android.os.AsyncTask() {
            //在后台访问网络或进行其他无法在主线程执行的任务
            @Override
            public Object doInBackground(Object... arg0) {
                Message msg = Message.obtain();
                msg.what = -1000;

                if (commentManager == null) {
                    commentManager = new PhotoRepository();
                }

                try {
                    // The local list shadows the field; currentPage is read now, on the worker
                    // thread, and advanced only on the main thread in handleResult after a
                    // non-empty page.
                    List<AlbumComment> comments = commentManager.getComments(album.photoId, currentPage);

                    if (comments != null) {
                        // hasMore is read from the repository after the call; noMoreComments is
                        // only ever set to true, and nothing in this class sets it back to false.
                        if (!commentManager.hasMore) {
                            noMoreComments = true;
                        }

                        msg.what = 5;
                        msg.obj = comments;
                    } else {
                        // A null list is treated like a data error, code 6, the fetch-failed
                        // toast.
                        msg.what = 6;
                    }
                } catch (DataException e) {
                    e.printStackTrace();
                    msg.what = 6;
                } catch (NetworkException e) {
                    e.printStackTrace();
                    msg.what = -1;
                } finally {
                    // Cleared in finally on the worker thread as soon as the request ends, before
                    // onPostExecute has appended the page and advanced currentPage.
                    loadingComments = false;
                }

                return msg;
            }

            //在主线程可以进行相关操作
            @Override
            public void onPostExecute(Object result) {
                Message msg = (Message) result;
                super.onPostExecute(msg);

                if (destroyed) {
                    return;
                }
                dismissLoading();
                AlbumThumbCommentDetailActivity.handleResult(AlbumThumbCommentDetailActivity.this, msg);
            }

            //该方法将在执行实际的后台操作前被UI thread调用。可以在该方法中做一些准备工作，如在界面上显示一个进度条。
            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }
        }.execute();
    }

    /**
     * 相册数据更新UI界面
     */
    public final void bindAlbumHeader() {
        // Needs album set; it fills the header from album, attaches header, footer and adapters to
        // the lists, then starts the liker load and the first comment page. onCreate calls it for
        // a photo passed in the intent and handleResult for a loaded one.
        android.widget.ImageView headview_iv = (android.widget.ImageView) headerView.findViewById(R.id.headview_iv);
        android.widget.TextView nickTV = (android.widget.TextView) headerView.findViewById(R.id.nick_name_tv);

        android.widget.ImageView albumIv = (android.widget.ImageView) headerView.findViewById(R.id.album_iv);
        android.widget.TextView dateTv = (android.widget.TextView) headerView.findViewById(R.id.date_tv);

        android.widget.TextView commentTv = (android.widget.TextView) headerView.findViewById(R.id.comment_tv);

        RelativeLayout del_layout = (RelativeLayout) headerView.findViewById(R.id.delete_layout);
        del_layout.setOnClickListener(this);

        // Both images use position 0; the owner avatar is cached under the talent icon folder and
        // the photo under the album folder.
        loadAvatar(0, headview_iv, album.ownerAvatarUrl, true);
        loadAvatar(0, albumIv, album.photoUrl, false);
        nickTV.setText(album.ownerName);
        dateTv.setText(album.createTime);
        commentTv.setText(R.string.comment_str);

        // The delete entry shows only when the signed-in user owns the photo; otherwise it is
        // hidden.
        if (currentUserId != null && currentUserId.equals(album.ownerId)) {
            del_layout.setVisibility(android.view.View.VISIBLE);
            del_layout.setOnClickListener(this);
        } else {
            del_layout.setVisibility(android.view.View.GONE);
        }

        refreshCounters();

        commentLayout.setVisibility(android.view.View.VISIBLE);

        if (thumbUsersGrid != null) {
            // The grid adapter wraps the same thumbUpUsers list that handleResult appends to, so
            // changes appear after notifyDataSetChanged.
            thumbUsersAdapter = new ThumbUpGridAdapter(this, thumbUsersGrid, thumbUpUsers);
            thumbUsersGrid.setAdapter(thumbUsersAdapter);
            thumbUsersGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Bounds check against the current list, which can shrink when an unlike
                    // removes an entry.
                    if (thumbUpUsers != null && thumbUpUsers.size() > position) {
                        String userId = thumbUpUsers.get(position).userId;
                        //点赞评论头像点击处理
                        CommonToast.openUserPage(AlbumThumbCommentDetailActivity.this, userId);
                    }
                }
            });
        }

        //评论列表加载
        if (commentListView != null) {
            // Adding the header makes list positions one higher than comment indexes, which
            // onItemClick undoes by subtracting one.
            commentListView.addHeaderView(headerView);
            // The adapter shares the comments list, so handleResult edits to it show after
            // notifyDataSetChanged.
            commentAdapter = new AlbumCommentAdapter(this, commentListView, comments, this);
            commentListView.setAdapter(commentAdapter);

            //下拉按钮处理生成footview
            commentListView.addFooterView(footerView);
            // This activity drives paging from scroll state and opens menus or replies on item
            // clicks.
            commentListView.setOnScrollListener(this);
            commentListView.setOnItemClickListener(this);
        }

        //加载点赞用户
        new AlbumThumbCommentListTask(this).execute();

        //加载评论
        loadComments();
    }

    /**
     * head true uses the default user icon and the talent icon folder, false the default song icon
     * and the album folder; the cache file is storage root, folder, "/" and the encoded URL. The
     * third parameter holds an image URL in every call here.
     */
    public final void loadAvatar(int position, android.widget.ImageView imageView, String talentId, boolean head) {
        if (head) {
            String iconPath = FileUtils.getStorageRoot() + AppUtils.talentIconDir;

            imageLoader.show(position, R.drawable.user_default_icon, iconPath + "/" + FileUtils.encodeOrEmpty(talentId),
                    talentId, imageView);
        } else {
            String iconPath = FileUtils.getStorageRoot() + AppUtils.albumDir;

            imageLoader.show(position, R.drawable.song_default_icon, iconPath + "/" + FileUtils.encodeOrEmpty(talentId),
                    talentId, imageView);
        }

    }

    /**
     * 显示评论界面
     */
    public final void showCommentInput() {
        // 判断是否处于登录状态
        if (currentUserId == null || currentUserId.trim().length() == 0 || "0".equals(currentUserId)) {
            // The user counts as signed out when the id is null, blank or "0", and is sent to the
            // login prompt instead.
            showLoginPrompt();
            return;
        }

        if (album == null) {
            return;
        }

        // Mode 0 with the selection cleared makes sendComment post a top-level comment.
        inputMode = 0;
        selectedCommentIndex = -1;

        String hintStr = AppUtils.getStringById(R.string.comment_str);
        cancelCommentLayout.setVisibility(android.view.View.VISIBLE);
        commentEdit.setHint(hintStr);
        commentEdit.requestFocus();
        UiHelpers.showKeyboard(commentEdit, this);
    }

    /**
     * 显示回复界面
     */
    public final void showReplyInput() {
        // 判断是否处于登录状态
        if (currentUserId == null || currentUserId.trim().length() == 0 || "0".equals(currentUserId)) {
            showLoginPrompt();
            return;
        }

        // Needs a valid selection, set beforehand by onItemClick; otherwise nothing opens.
        if (selectedCommentIndex < 0 || comments == null || comments.size() <= selectedCommentIndex) {
            return;
        }

        inputMode = 1;

        AlbumComment cm = comments.get(selectedCommentIndex);
        // The hint reads the reply label, a space and the author's nickname; the trailing empty
        // string adds nothing.
        String hintStr = AppUtils.getStringById(R.string.reply) + " " + cm.nickname + "";
        cancelCommentLayout.setVisibility(android.view.View.VISIBLE);
        commentEdit.setHint(hintStr);
        commentEdit.requestFocus();
        UiHelpers.showKeyboard(commentEdit
                , this);
    }

    /**
     * 隐藏评论回复框
     */
    public final void hideCommentInput() {
        // Resetting both fields means a later send with no input open reaches sendComment as tag
        // -1 and is dropped.
        inputMode = -1;
        selectedCommentIndex = -1;

        cancelCommentLayout.setVisibility(android.view.View.GONE);
        commentEdit.setHint(AppUtils.getStringById(R.string.comment_str));
        commentEdit.setText("");
        commentEdit.clearFocus();
        UiHelpers.hideKeyboard(commentEdit, this);
    }

    /**
     * tag为0表示当前用户的评论
     *
     * @param tag
     */
    public final void showCommentMenu(int tag) {
        // This activity is the menu's callback, and each item's first number is the id onCount
        // receives. Tag 0 is for the user's own comment, tags 1 and 2 for others; item 0 takes an
        // extra 14 and has no branch in onCount.
        ActionSheet menu = new ActionSheet(this, this);
        ArrayList<ItemSpec> datas = new ArrayList<ItemSpec>();

        if (tag == 0) {
            datas.add(new ItemSpec(0, AppUtils.getStringById(R.string.del_my_comment), 14));
            datas.add(new ItemSpec(1, AppUtils.getStringById(R.string.delete)));

        } else if (tag == 1) {
            datas.add(new ItemSpec(2, AppUtils.getStringById(R.string.reply)));
            datas.add(new ItemSpec(3, AppUtils.getStringById(R.string.delete)));
        } else if (tag == 2) {
            datas.add(new ItemSpec(2, AppUtils.getStringById(R.string.reply)));
            datas.add(new ItemSpec(4, AppUtils.getStringById(R.string.msg_menu_report)));
        }

        menu.setItems(datas);
        menu.dialog.show();
    }

    /**
     * 显示登录提示
     */
    public final void showLoginPrompt() {
        // Hands off to the login flow with no callbacks, so nothing resumes here after login
        // except onResume re-reading the id.
        LoginUtil.invokeAfterLogin(this, null, null, null, 0);
    }

    /**
     * 刷新计数器
     */
    public final void refreshCounters() {
        // Needs album set. The like button reads as cancel while the photo is liked. Each count
        // row hides at zero; a likeCount of 3 shows the like-count format filled with 3.
        if (album.thumbedUp) {
            thumbTv.setText(AppUtils.getStringById(R.string.dia_cancel_str));
        } else {
            thumbTv.setText(AppUtils.getStringById(R.string.thumb));
        }

        if (album.likeCount == 0) {
            thumbCountLayout.setVisibility(android.view.View.GONE);
        } else {
            thumbCountLayout.setVisibility(android.view.View.VISIBLE);
            thumbCountTv.setText(String.format(AppUtils.getStringById(R.string.album_total_thumb_count),
                    album.likeCount));
        }

        if (album.commentCount == 0) {
            commentCountLayout.setVisibility(android.view.View.GONE);
        } else {
            commentCountLayout.setVisibility(android.view.View.VISIBLE);
            commentCountTv.setText(String.format(AppUtils.getStringById(R.string.album_total_comment_count),
                    album.commentCount));
        }
    }

    @Override
    public void finish() {
        // Every normal close returns the list position, the photo with its updated counts and the
        // delete flag; the photo delete path skips this through superFinish.
        Intent i = new Intent();
        i.putExtra("album_position", albumPosition);
        i.putExtra("album_from_detail", album);
        i.putExtra("PhotoDeleteFlag", albumDeleted);
        setResult(RESULT_OK, i);

        super.finish();
    }

    // 菜单项点击回调
    @Override
    public void onCount(int tag) {
        // Menu ids 1 and 3 both start ThumbCommentLoadTask, 2 opens the reply input for the
        // selected comment and 4 reports it; any other id does nothing.
        switch (tag) {
            case 1://删除
                new ThumbCommentLoadTask(this).execute();
                return;
            case 2://回复
                showReplyInput();
                return;
            case 3://删除
                new ThumbCommentLoadTask(this).execute();
                return;
            case 4://举报
                // 判断是否处于登录状态
                if (currentUserId == null || currentUserId.trim().length() == 0 || "0".equals(currentUserId)) {
                    showLoginPrompt();
                    return;
                }

                // Reporting needs a valid selection and sends the reporter, the comment author,
                // the comment text and the comment id.
                if (selectedCommentIndex >= 0 && comments != null && comments.size() > selectedCommentIndex) {
                    AlbumComment cm = comments.get(selectedCommentIndex);

                    ReportController reportController = new ReportController(this);

                    reportController.setReportInfo(currentUserId, cm.userId, 1, 0, "0", "0", cm.content,
                            cm.id);
                    reportController.showReportOptions();
                }
                return;
        }
    }

    @Override
    public void onClick(final View view) {
        int viewId = view.getId();

        // Photo deletion asks first; the dialog's listener gets this activity to act on the
        // choice.
        if (viewId == R.id.delete_layout) {
            //做删除处理
            IosAlertBuilder builder = new IosAlertBuilder(this, new AlbumThumbCommentActionListener(this));

            builder.setButtons(AppUtils.getStringById(R.string.del_pic),
                    AppUtils.getStringById(R.string.dia_cancel_str));

            builder.setTitle(AppUtils.getStringById(R.string.dia_prompt_str));
            builder.setMessage(AppUtils.getStringById(R.string.config_del_pic));

            builder.show();

            return;
        }

        if (viewId == R.id.zan_layout) {
            // 判断是否处于登录状态,已登录才开始点赞逻辑
            if (currentUserId == null || currentUserId.trim().length() == 0 || "0".equals(currentUserId)) {
                showLoginPrompt();
                return;
            }

            // album.thumbedUp picks between the like and unlike tasks; their outcomes come back as
            // codes 9 to 14.
            if (!album.thumbedUp) {
                // 发送点赞请求
                new ThumbCommentUpdateTask(AlbumThumbCommentDetailActivity.this).execute();
            } else {
                // 发送取消点赞请求
                new ThumbCommentRemoveTask(AlbumThumbCommentDetailActivity.this).execute();
            }

            return;
        }

        //评论点击
        if (viewId == R.id.comment_layout) {
            showCommentInput();
            return;
        }

        //发送按钮
        if (viewId == R.id.send_msg_btn) {
            // Mode, selection and text are read as arguments before hideCommentInput resets them
            // and clears the text, so this order keeps the send intact.
            sendComment(inputMode, selectedCommentIndex, commentEdit.getText().toString());
            hideCommentInput();

            return;
        }

        //取消回复按钮
        if (viewId == R.id.cancelCommentLayout) {
            hideCommentInput();
            return;
        }

        //更多点击
        if (viewId == R.id.moreTxt) {
            // Acts only while the text is visible, then swaps it for the loading row, so repeat
            // taps during a load do nothing.
            if (moreText.getVisibility() == android.view.View.VISIBLE) {
                loadComments();
                moreLayout.setVisibility(android.view.View.VISIBLE);
                moreText.setVisibility(android.view.View.GONE);
            }

            return;
        }
    }

/*** 系统回调 ***/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.album_thumb_comment_layout);

        // The intent may carry a full photo under "album", an id under "albumId" and the list
        // position under "position", which defaults to -1.
        if (getIntent().hasExtra("albumId")) {
            albumId = getIntent().getStringExtra("albumId");
        }

        if (getIntent().hasExtra("album")) {
            album = (AlbumPhoto) getIntent().getSerializableExtra("album");
        }

        albumPosition = getIntent().getIntExtra("position", -1);

        // Created before any adapter exists, because the adapters and handleResult all share these
        // same list instances.
        thumbUpUsers = new ArrayList<AlbumComment>();
        comments = new ArrayList<AlbumComment>();

        //设置等待框页面
        progressBar = (LinearLayout) findViewById(R.id.progress);
        commentListView = (ListView) findViewById(R.id.listView);
        commentListView.setVisibility(View.VISIBLE);

        //获取点赞和评论需要用户Id
        currentUserId = AccountBindingManager.getInstance().getLoginId();

        //imageloader初始化
        imageLoader = new ImageLoader();

        //初始化标题栏
        android.widget.TextView titleTv = (android.widget.TextView) findViewById(R.id.titleTV);

        titleTv.setText(AppUtils.getStringById(R.string.album_detail_title));

        //初始化标题栏返回按钮
        android.view.View backBtn = findViewById(R.id.topLeftLayout);
        backBtn.setVisibility(android.view.View.VISIBLE);
        backBtn.setOnClickListener(new ActivityCloseClickListener(this));

        //下拉按钮
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_more_view, null);
        moreLayout = (LinearLayout) footerView.findViewById(R.id.moreLayout);
        moreLayout.setVisibility(android.view.View.VISIBLE);
        moreText = (android.widget.TextView) footerView.findViewById(R.id.moreTxt);
        moreText.setOnClickListener(this);

        headerView = LayoutInflater.from(this).inflate(R.layout.album_thumb_comment_headview, null);

        RelativeLayout thumbLayout = (RelativeLayout) headerView.findViewById(R.id.zan_layout);
        thumbTv = (android.widget.TextView) headerView.findViewById(R.id.zan_tv);

        commentEntryLayout = (RelativeLayout) headerView.findViewById(R.id.comment_layout);

        thumbCountTv = (android.widget.TextView) headerView.findViewById(R.id.zan_count_tv);
        thumbUsersGrid = (android.widget.GridView) headerView.findViewById(R.id.zan_user_headview_layout);

        commentCountTv = (android.widget.TextView) headerView.findViewById(R.id.comment_count_tv);
        thumbCountLayout = (RelativeLayout) headerView.findViewById(R.id.zan_count_layout);
        commentCountLayout = (RelativeLayout) headerView.findViewById(R.id.comment_count_layout);

        // 评论发布相关
        rootLayout = (FrameLayout) findViewById(R.id.rootLayout);
        android.widget.Button sendCommentBtn = (android.widget.Button) findViewById(R.id.send_msg_btn);

        commentLayout = (RelativeLayout) findViewById(R.id.commentLayout);
        // Kept hidden until bindAlbumHeader shows it, so no comment can be typed before a photo is
        // bound.
        commentLayout.setVisibility(android.view.View.GONE);

        cancelCommentLayout = (RelativeLayout) findViewById(R.id.cancelCommentLayout);
        cancelCommentLayout.setVisibility(android.view.View.GONE);

        // Spacer that setInputPaddingHeight resizes when the keyboard shows or hides.
        inputPaddingLayout = (RelativeLayout) findViewById(R.id.rlInputPaddingll);

        commentEdit = (android.widget.EditText) findViewById(R.id.comment_edit);
        commentEdit.setFocusable(true);
        commentEdit.setOnFocusChangeListener(new AlbumThumbCommentFocusListener(this));

        cancelCommentLayout.setOnClickListener(this);

        thumbLayout.setOnClickListener(this);
        commentEntryLayout.setOnClickListener(this);

        commentEdit.setOnKeyListener(this);
        sendCommentBtn.setOnClickListener(this);

        contentView = getWindow().getDecorView().findViewById(android.R.id.content);

        // Measured once at creation as the frame's bottom with no keyboard showing.
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        visibleBottom = r.bottom;

        AppLogger.getInstance().writeLog("setListenerToRootView 初始高度 r.bottom =" + r.bottom);

        // add listener to show input box
        layoutListener = new KeyboardVisibilityListener(this);
        // Registered on the content view and removed in onDestroy with the same instance.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        //初始化界面
        if (album != null) {
            // A photo in the intent is bound at once; otherwise an id starts a load task. With
            // neither extra nothing loads and the input bar stays hidden.
            bindAlbumHeader();
        } else if (albumId != null) {
            //加载相册
            new AlbumThumbCommentLoadTask(this).execute();
        }

    }

    @Override
    public void onDestroy() {
        // Views are released and both lists cleared and set to null; running tasks check destroyed
        // before touching them.
        super.onDestroy();

        AppUtils.releaseViewAndGc(findViewById(R.id.rootLayout));

        if (thumbUpUsers != null) {
            thumbUpUsers.clear();
            thumbUpUsers = null;
        }

        if (comments != null) {
            comments.clear();
            comments = null;
        }

        System.gc();

        if (contentView != null) {
            // Removes the listener added in onCreate, using the stored instance.
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 判断是否处于登录状态
        if (currentUserId == null || currentUserId.trim().length() <= 0) {
            // Taps are ignored when no user id is known.
            return;
        }

        // Shifts past the header row. Tapping position 3 selects comment 2; the header at position
        // 0 gives -1 and the footer at position size+1 gives size, and the check below rejects
        // both.
        selectedCommentIndex = position - 1;

        // 弹出对话框
        if (position > 0 && comments != null && comments.size() > selectedCommentIndex) {

            AlbumComment comment = comments.get(selectedCommentIndex);

            // The user's own comment opens the menu with tag 0; anyone else's opens the reply
            // input directly, so tags 1 and 2 are never passed from here.
            if (currentUserId.equals(comment.userId)) {
                // 用户评论的内容
                showCommentMenu(0);
            } else {
                // 点击用户评论
                showReplyInput();
            }

        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Enter on key release sends the text and closes the input; returning false lets the event
        // reach the text field as usual.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                sendComment(inputMode, selectedCommentIndex, commentEdit.getText().toString());
                hideCommentInput();
            }
        }

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Makes the field unfocusable and hides the keyboard while paused; onResume makes it
        // focusable again.
        if (commentEdit != null) {
            commentEdit.setFocusable(false);
            UiHelpers.hideKeyboard(commentEdit, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Picks up a login that happened while this screen was in the background.
        if (currentUserId == null || currentUserId.trim().length() == 0) {
            currentUserId = AccountBindingManager.getInstance().getLoginId();
        }

        if (commentEdit != null) {
            commentEdit.setFocusable(true);
        }

        // The threshold is one third of the design height, passed to a layout-change listener
        // added to the root layout on each resume.
        int threshold = ScreenSupport.designHeight / 3;
        rootLayout.addOnLayoutChangeListener(new AlbumThumbKeyboardListener(this, threshold));

    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //评论列表图片滚动控制
        if (commentAdapter != null) {
            // When scrolling stops, the comment loader gets the visible range and resumes. The
            // last position is clamped because list positions include the header and footer: with
            // 10 adapter items and last visible 11, the range ends at 9.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                int firstVisiblePosition = commentAdapter.listView.getFirstVisiblePosition();
                int lastVisiblePosition = commentAdapter.listView.getLastVisiblePosition();
                if (lastVisiblePosition >= commentAdapter.getCount()) {
                    lastVisiblePosition = commentAdapter.getCount() - 1;
                }
                if (commentAdapter.imageLoader != null) {
                    commentAdapter.imageLoader.setVisibleRange(firstVisiblePosition, lastVisiblePosition);
                    commentAdapter.imageLoader.resume();
                }
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                    || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                // 滚动时暂停图片加载
                if (commentAdapter.imageLoader != null) {
                    // While touch-scrolling or flinging, the loader's state is set to 1; only the
                    // idle branch's resume call restarts it.
                    commentAdapter.imageLoader.state = 1;
                }
            }
        }

        // After the last page nothing more is loaded. Otherwise, when the footer is the last
        // visible row and its loading row is showing, the next page starts.
        if (noMoreComments) {
            return;
        }
        // getCount includes the header and footer, so count minus one is the footer's position.
        if (view.getLastVisiblePosition() == view.getCount() - 1) {
            if (moreLayout.getVisibility() == android.view.View.VISIBLE) {
                loadComments();
            }
        }

    }

    /**
     * Left empty; paging runs only on scroll state changes.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    // 直接结束页面, 保留已设置的删除结果
    private void superFinish() {
        // Calls Activity.finish without this class's override, so the delete result set just
        // before is what the caller receives.
        super.finish();
    }
}
